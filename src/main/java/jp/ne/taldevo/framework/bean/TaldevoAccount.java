package jp.ne.taldevo.framework.bean;

import java.io.Serializable;
import java.util.Calendar;

import jp.ne.taldevo.framework.api.TaldevoAuthenticate;

/**
 * アカウント情報
 */
public class TaldevoAccount implements Serializable {

	private static final long serialVersionUID = 1L;

	/** アカウント区分 */
	private userCategory accountCategory;

	/** ユーザID */
	private String userId;

	/** パスワード */
	private String password;

	/** 車両名称 */
	private String carName;

	/** デバイスニックネーム */
	private String carNickName;

	/** 登録日 */
	private Calendar entryDate;

	/** Idクラス */
	private TaldevoAuthenticate.TaldevoAuthenticatorIdClass idClass;

	/**
	 * Constructor
	 * 
	 * @param userCategory
	 * @param userId
	 * @param password
	 */
	public TaldevoAccount(TaldevoAuthenticate.TaldevoAuthenticatorUserDivision userCategory, String userId, String password) {
		// The division is mapped to a userCategory before it is stored. Any division other than
		// Lite, Premium or Moto leaves accountCategory null.
		setInitValue(getCategoryFromUserDivision(userCategory), userId, password);
	}

	/**
	 * Constructor
	 * 
	 * @param userCategory
	 * @param userId
	 * @param password
	 */
	public TaldevoAccount(userCategory userCategory, String userId, String password) {
		setInitValue(userCategory, userId, password);
	}

	/**
	 * 初期設定
	 * 
	 * @param userCategory
	 * @param userId
	 * @param password
	 */
	private void setInitValue(userCategory userCategory, String userId, String password) {
		// Values are stored as given, with no copy and no null check.
		accountCategory = userCategory;
		this.userId = userId;
		this.password = password;
	}

	/**
	 * ユーザ区分IDからユーザ区分に変換する
	 * 
	 * @param userDivision
	 * @return
	 */
	private userCategory getCategoryFromUserDivision(TaldevoAuthenticate.TaldevoAuthenticatorUserDivision userDivision) {

		// Lite maps to Linc, Premium to Preminum and Moto to Moto; anything else returns null.
		// userDivision must not be null, because equals is called on it.
		userCategory category = null;

		if (userDivision.equals(TaldevoAuthenticate.TaldevoAuthenticatorUserDivision.TaldevoAuthenticatorUserDivisionLite)) {
			category = userCategory.Linc;
		} else if (userDivision.equals(TaldevoAuthenticate.TaldevoAuthenticatorUserDivision.TaldevoAuthenticatorUserDivisionPremium)) {
			category = userCategory.Preminum;
		} else if (userDivision.equals(TaldevoAuthenticate.TaldevoAuthenticatorUserDivision.TaldevoAuthenticatorUserDivisionMoto)) {
			category = userCategory.Moto;
		}
		return category;
	}

	/**
	 * アカウント区分設定
	 * 
	 * @param accountCategory
	 *            アカウント区分
	 */
	public void setAccountCategory(userCategory accountCategory) {
		this.accountCategory = accountCategory;
	}

	/**
	 * アカウント区分取得
	 * 
	 * @return アカウント区分
	 */
	public userCategory getAccountCategory() {
		return accountCategory;
	}

	/**
	 * ユーザID設定
	 * 
	 * @param userId
	 *            ユーザID
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * ユーザID取得
	 * 
	 * @return ユーザID
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * パスワード設定
	 * 
	 * @param password
	 *            パスワード
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * パスワード取得
	 * 
	 * @return パスワード
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * 車種名称設定
	 * 
	 * @param carName
	 *            車種名称
	 */
	public void setCarName(String carName) {
		this.carName = carName;
	}

	/**
	 * 車種名称取得
	 * 
	 * @return 車種名称
	 */
	public String getCarName() {
		return carName;
	}

	/**
	 * デバイス名設定
	 * 
	 * @param carNickName
	 *            デバイス名
	 */
	public void setCarNickName(String carNickName) {
		this.carNickName = carNickName;
	}

	/**
	 * デバイス名取得
	 * 
	 * @return デバイス名
	 */
	public String getCarNickName() {
		return carNickName;
	}

	/**
	 * エントリー日時記憶
	 * 
	 */
	public void SetEntryDate() {
		// Captures the current time in the default time zone and locale. Calling this again
		// overwrites the earlier value.
		entryDate = Calendar.getInstance();
	}

	/**
	 * エントリー日時取得
	 * 
	 * @return エントリー日時
	 */
	public Calendar getEntryDate() {
		return entryDate;
	}

	/**
	 * エントリー日時クリア
	 */
	public void clearEntryDate() {
		entryDate = null;
	}

	/**
	 * @return idClass
	 */
	public TaldevoAuthenticate.TaldevoAuthenticatorIdClass getIdClass() {
		return idClass;
	}

	/**
	 * @param idClass
	 *            セットする idClass
	 */
	public void setIdClass(TaldevoAuthenticate.TaldevoAuthenticatorIdClass idClass) {
		this.idClass = idClass;
	}

	/**
	 * データクリア
	 * 
	 */
	public void clearData() {
		accountCategory = null;
		// After clearing, the String fields hold "" rather than null, while category, entry date
		// and idClass become null. The String getters therefore return empty strings, not null.
		userId = "";
		password = "";
		carName = "";
		carNickName = "";
		entryDate = null;
		idClass = null;
	}

	/**
	 * アカウント区分
	 */
	public enum userCategory {
		/** プレミアムユーザ */
		Preminum(1),
		/** リンクステーションユーザ */
		Linc(2),
		/** モトユーザ */
		Moto(3);

		/**
		 * Preminum is 1, Linc is 2 and Moto is 3. getEnum matches on these numbers.
		 */
		private int value;

		/**
		 * @param value
		 *            値
		 */
		private userCategory(int value) {

			this.value = value;
		}

		/**
		 * 値取得
		 * 
		 * @return 値
		 */
		public int getValue() {
			return value;
		}

		/**
		 * @param value
		 *            値
		 * @return 列挙型ステータスタイプ<br>
		 *         該当なし=null
		 */
		public userCategory getEnum(int value) {

			// getEnum is an instance method, so it has to be called on a constant. For example,
			// Preminum.getEnum(2) returns Linc, and a value such as 0 returns null.
			if (Preminum.getValue() == value) {
				return Preminum;
			} else if (Linc.getValue() == value) {
				return Linc;
			} else if (Moto.getValue() == value) {
				return Moto;
			}
			return null;

		}
	}
}
