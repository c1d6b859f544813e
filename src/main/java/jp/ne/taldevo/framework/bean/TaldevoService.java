package jp.ne.taldevo.framework.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * サービスの状態情報
 *
 */
public class TaldevoService implements Serializable {

	private static final long serialVersionUID = 1L;

	/** サービスID */
	private String serviceId = null;

	/** 利用可能か. */
	private TaldevoServiceAvailableType serviceAvailableType = null;

	/** 利用サービス開始日 */
	private Date startDate = null;

	/** 利用可能日 */
	private Date availableDate = null;

	/**
	 * 利用不可事由.
	 */
	private TaldevoServiceNotAvailableReasonType reasonType = null;

	/** サービスIDを取得しします。
	 * @return サービスIDを返却します。
	 */
	public String getServiceId() {
		return serviceId;
	}

	/** サービスIDを設定します。
	 * @param {@link String} サービスIDを payloadにセットします。
	 */
	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	/**
	 * 利用可能かを返します。
	 *  @return 利用可能かを返却します。
	 */
	public TaldevoServiceAvailableType getServiceAvailableType() {
		// This is null until set. The conversion also returns null for an unknown value, so a null
		// here does not show which of the two happened.
		return this.serviceAvailableType;
	}

	/**
	 * 利用可能を設定します。
	 * @param available 利用可能を payloadにセットします
	 */
	public void setServiceAvailableType(TaldevoServiceAvailableType available) {
		this.serviceAvailableType = available;
	}

	/** 利用サービス開始日を取得します。
	 * @return 利用サービス開始日を返却します。
	 */
	public Date getStartDate() {
		return startDate;
	}

	/** 利用サービス開始日を設定します。
	 * @param {@link Date} 利用サービス開始日を payloadにセットします
	 */
	public void setStartDate(Date startDate) {
		// Date is mutable and is stored by reference, so changes the caller makes afterwards show
		// here. The same applies to availableDate.
		this.startDate = startDate;
	}

	/**
	 * 利用可能日を返します。
	 *  @return 利用可能日を返却します。
	 */
	public Date getAvailableDate() {
		return this.availableDate;
	}

	/**
	 * 利用可能日を設定します。
	 * @param availableDate 利用可能日を payloadにセットします
	 */
	public void setAvailableDate(Date availableDate) {
		this.availableDate = availableDate;
	}

	/**
	 * 利用不可事由を返します。
	 *  @return 利用不可事由を返却します。
	 */
	public TaldevoServiceNotAvailableReasonType getReason() {
		return reasonType;
	}

	/**
	 * 利用不可事由を設定します。
	 * @param reason 利用不可事由を payloadにセットします
	 */
	public void setReason(TaldevoServiceNotAvailableReasonType reason) {
		this.reasonType = reason;
	}


	/* (非 Javadoc)
	 *  親クラスのメソッドをオーバーライドします。
	 */
	@Override
	public String toString() {
		return "AccountingServiceInfo [serviceId=" + serviceId + ", available="
				+ getServiceAvailableType() + ", startDate=" + startDate
				+ ", availableDate=" + availableDate + ", reasonType="
				+ reasonType + "]";
	}


	/**
	 * 利用可不可.
	 *
	 */
	public enum TaldevoServiceAvailableType {
		AccountingServiceInfoAvailableNo,
		AccountingServiceInfoAvailableYes;

		/** 否. */
		public static final String NO = "0";
		/** 可. */
		public static final String YES = "1";

		/** 定数保持用の値を本クラスのEnumに変換します。
		 * @param val 変換元の値
		 * @return 本クラスのEnum値
		 */
		public static TaldevoServiceAvailableType getAccountingServiceInfoAvailable(
				String val) {
			// val must not be null, because switching on a null String throws
			// NullPointerException. Any value other than NO or YES returns null.
			switch (val) {
			case NO:
				return AccountingServiceInfoAvailableNo;
			case YES:
				return AccountingServiceInfoAvailableYes;
			}
			return null;
		}
	}

	/** 利用不可事由.
	 *
	 */
	public enum TaldevoServiceNotAvailableReasonType {
		TaldevoServiceNotAvailableReasonNotRight,
		TaldevoServiceNotAvailableReasonTypeOtherTerminalEngaged,
		TaldevoServiceNotAvailableReasonExpiration;

		/** 使用権なし. */
		public static final String RIGHT_NONE = "0";
		/** 他端末が使用中. */
		public static final String OTHER_DEVICE_USED = "1";
		/** 期限切れ. */
		public static final String EXPIRATION = "2";

		/** 定数保持用の値を本クラスのEnumに変換します。
		 * @param val 変換元の値
		 * @return 本クラスのEnum値
		 */
		public static TaldevoServiceNotAvailableReasonType getAccountingServiceInfoReason(
				String val) {
			// The same rules apply: a null val throws NullPointerException, and codes other than
			// RIGHT_NONE, OTHER_DEVICE_USED and EXPIRATION return null.
			switch (val) {
			case RIGHT_NONE:
				return TaldevoServiceNotAvailableReasonNotRight;
			case OTHER_DEVICE_USED:
				return TaldevoServiceNotAvailableReasonTypeOtherTerminalEngaged;
			case EXPIRATION:
				return TaldevoServiceNotAvailableReasonExpiration;
			}
			return null;
		}
	}
}
