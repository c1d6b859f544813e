/*
 * Holds the summed month count for one service id, with both values as strings.
 */
package jp.ne.taldevo.framework.bean;

import java.io.Serializable;

/**
 * サービスごとのチケット月数合計
 */
public class TaldevoTicketTotal implements Serializable {

	/**
	 * A fixed serialization version. Data written under another value will not deserialize into
	 * this class.
	 */
	private static final long serialVersionUID = 1L;

	/** サービスID */
	private String serviceId;
	/** 月数合計 */
	private String month;

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	@Override
	public String toString() {
		return "TaldevoTicketTotal [serviceId=" + serviceId + ", month=" + month + "]";
	}
}
