/*
 * Holds the enums used when registering and reading my-spots, each declared inside one holder
 * class with no shared state. The error-type enum only lists outcomes and declares string codes
 * for four of them. The category, charset, datum and unit enums pair each constant with a numeric
 * string code held as a static final field. getStringValue turns a constant into its code, and
 * fromStringValue turns a code back into a constant. The category lookup returns null for any
 * unknown code, while the other three fall back to their second constant.
 */
package jp.ne.taldevo.framework.bean;

/**
 * マイスポット登録/取得の処理で利用される独自列挙体です。
 *
 */
public class TaldevoMySpotRegisterTypes {

	/** 登録時のエラー種別の列挙 */
	public enum TaldevoMySpotRegisterResultErrorType {
		/** エラー無し */
		TaldevoMySpotRegisterResultErrorTypeNone,
        /** 登録パラメータ異常 */
        TaldevoMySpotRegisterResultErrorTypeRegistrationParameter,
        /** サーバ内部エラー */
        TaldevoMySpotRegisterResultErrorTypeInternalServer,
        /** 重複登録エラー */
        TaldevoMySpotRegisterResultErrorTypeDuplicationPoint,
        /** 登録超過エラー */
        TaldevoMySpotRegisterResultErrorTypeTotalPointOver,
        /** xml解析エラー */
        TaldevoMySpotRegisterResultErrorTypeXmlParse,
        /** ゲートウェイからの認証エラー */
        TaldevoMySpotRegisterResultErrorTypeGatewayAuthenticate,
        /** ネットワークエラー */
        TaldevoMySpotRegisterResultErrorTypeNetwork,
        /** 不明 */
        TaldevoMySpotRegisterResultErrorTypeUnknown,
        /**
         * The semicolon ends the constant list so static fields can follow. Only
         * RegistrationParameter, InternalServer, DuplicationPoint and TotalPointOver get a code
         * below. No method in this enum maps between codes and constants.
         */
        ;

		// 登録時のエラー種別の列挙定数（文字列）
		/** 登録パラメータ異常 */
		public static final String STR_TaldevoMySpotRegisterResultErrorTypeRegistrationParameter = "01";
		/** サーバ内部エラー */
		public static final String STR_TaldevoMySpotRegisterResultErrorTypeInternalServer = "02";
		/** 重複登録エラー */
		public static final String STR_TaldevoMySpotRegisterResultErrorTypeDuplicationPoint = "03";
		/** 登録超過エラー */
		public static final String STR_TaldevoMySpotRegisterResultErrorTypeTotalPointOver = "04";
	}

	/** 登録カテゴリ種別 */
	public enum TaldevoMySpotRegisterRegistrationCicon1Type {
		/** ドライブインフォ　*/
		TaldevoMySpotRegisterRegistrationCicon1TypeDriveInfo,
		/** ドライブプランニング */
		TaldevoMySpotRegisterRegistrationCicon1TypeDrivePlanning,
		/** スポットのみんなの保存先 */
		TaldevoMySpotRegisterRegistrationCicon1TypeSpotCommunity,
		/** Yahoo! Japanの保存先 */
		TaldevoMySpotRegisterRegistrationCicon1TypeYahooJapan,
		/**
		 * The codes "1" to "4" follow declaration order, but the methods below map each one
		 * explicitly, so reordering the constants does not change any code.
		 */
		;

		// 登録カテゴリ種別の列挙定数（文字列）
		/** ドライブインフォ　*/
		public static final String STR_TaldevoMySpotRegisterRegistrationCicon1TypeDriveInfo = "1";
		/** ドライブプランニング */
		public static final String STR_TaldevoMySpotRegisterRegistrationCicon1TypeDrivePlanning = "2";
		/** スポットのみんなの保存先 */
		public static final String STR_TaldevoMySpotRegisterRegistrationCicon1TypeSpotCommunity = "3";
		/** Yahoo! Japanの保存先 */
		public static final String STR_TaldevoMySpotRegisterRegistrationCicon1TypeYahooJapan = "4";

		/**
		 * 本IENUMの対応する文字列を取得します。
		 * @return　本IENUMの対応する文字列
		 */
		public String getStringValue(){
			// Each of the four constants returns its own code; for example YahooJapan gives "4".
			switch (this) {
			case TaldevoMySpotRegisterRegistrationCicon1TypeDriveInfo:
				return TaldevoMySpotRegisterRegistrationCicon1Type.STR_TaldevoMySpotRegisterRegistrationCicon1TypeDriveInfo;
			case TaldevoMySpotRegisterRegistrationCicon1TypeDrivePlanning:
				return TaldevoMySpotRegisterRegistrationCicon1Type.STR_TaldevoMySpotRegisterRegistrationCicon1TypeDrivePlanning;
			case TaldevoMySpotRegisterRegistrationCicon1TypeSpotCommunity:
				return TaldevoMySpotRegisterRegistrationCicon1Type.STR_TaldevoMySpotRegisterRegistrationCicon1TypeSpotCommunity;
			case TaldevoMySpotRegisterRegistrationCicon1TypeYahooJapan:
				return TaldevoMySpotRegisterRegistrationCicon1Type.STR_TaldevoMySpotRegisterRegistrationCicon1TypeYahooJapan;
			default:
				break;
			}
			// Reached only if a constant has no case above; this enum then yields null, unlike the
			// charset, datum and unit enums, which return "2".
			return null;
		}

		/**
		 * 文字列から本IENUMの対応する値を取得します。
		 * @param account 文字列
		 * @return 本IENUMの対応する値
		 */
		public static TaldevoMySpotRegisterRegistrationCicon1Type fromStringValue(String account) {
			// Stays null both for null input and for any string that matches no code, such as "5".
			TaldevoMySpotRegisterRegistrationCicon1Type retType = null;
			// Null returns null at once; the equals calls below would also be false for null, so
			// the result is the same either way.
			if(account == null){return retType;}
			// Matching uses String.equals, so it is exact: "01" or " 1" does not match "1".
			if(STR_TaldevoMySpotRegisterRegistrationCicon1TypeDriveInfo.equals(account)){
				retType = TaldevoMySpotRegisterRegistrationCicon1Type.TaldevoMySpotRegisterRegistrationCicon1TypeDriveInfo;
			}else if(STR_TaldevoMySpotRegisterRegistrationCicon1TypeDrivePlanning.equals(account)){
				retType = TaldevoMySpotRegisterRegistrationCicon1Type.TaldevoMySpotRegisterRegistrationCicon1TypeDrivePlanning;
			}else if(STR_TaldevoMySpotRegisterRegistrationCicon1TypeSpotCommunity.equals(account)){
				retType = TaldevoMySpotRegisterRegistrationCicon1Type.TaldevoMySpotRegisterRegistrationCicon1TypeSpotCommunity;
			}else if(STR_TaldevoMySpotRegisterRegistrationCicon1TypeYahooJapan.equals(account)){
				retType = TaldevoMySpotRegisterRegistrationCicon1Type.TaldevoMySpotRegisterRegistrationCicon1TypeYahooJapan;
			}
			return retType;
		}
	}

	/** 登録文字コード種別 */
	public enum TaldevoMySpotRegisterRegistrationCharsetType {
		/** EUC-JP　*/
		TaldevoMySpotRegisterRegistrationCharsetTypeEucJp,
		/** UTF-8 */
		TaldevoMySpotRegisterRegistrationCharsetTypeUtf8,
		;

		// 登録文字コード種別の列挙定数（文字列）
		/** EUC-JP　*/
		public static final String STR_TaldevoMySpotRegisterRegistrationCharsetTypeEucJp = "1";
		/** UTF-8 */
		public static final String STR_TaldevoMySpotRegisterRegistrationCharsetTypeUtf8 = "2";

		/**
		 * 本IENUMの対応する文字列を取得します。
		 * @return　本IENUMの対応する文字列
		 */
		public String getStringValue(){
			// EucJp maps to "1" and Utf8 to "2".
			switch (this) {
			case TaldevoMySpotRegisterRegistrationCharsetTypeEucJp:
				return TaldevoMySpotRegisterRegistrationCharsetType.STR_TaldevoMySpotRegisterRegistrationCharsetTypeEucJp;
			case TaldevoMySpotRegisterRegistrationCharsetTypeUtf8:
				return TaldevoMySpotRegisterRegistrationCharsetType.STR_TaldevoMySpotRegisterRegistrationCharsetTypeUtf8;
			default:
				break;
			}
			// The fallback "2" is the same code as Utf8, so an unmatched constant is written as
			// UTF-8.
			return "2";
		}

		/**
		 * 文字列から本IENUMの対応する値を取得します。
		 * @param account 文字列
		 * @return 本IENUMの対応する値
		 */
		public static TaldevoMySpotRegisterRegistrationCharsetType fromStringValue(String account) {
			// Null input returns null, but any other unmatched text falls back to Utf8, so a
			// caller can tell a missing code from an unknown one.
			TaldevoMySpotRegisterRegistrationCharsetType retType = null;
			if(account == null){return retType;}
			if(STR_TaldevoMySpotRegisterRegistrationCharsetTypeEucJp.equals(account)){
				retType = TaldevoMySpotRegisterRegistrationCharsetType.TaldevoMySpotRegisterRegistrationCharsetTypeEucJp;
			}else if(STR_TaldevoMySpotRegisterRegistrationCharsetTypeUtf8.equals(account)){
				retType = TaldevoMySpotRegisterRegistrationCharsetType.TaldevoMySpotRegisterRegistrationCharsetTypeUtf8;
			}else{
				// Any other non-null string, for example "3" or "utf8", is treated as UTF-8.
				retType = TaldevoMySpotRegisterRegistrationCharsetType.TaldevoMySpotRegisterRegistrationCharsetTypeUtf8;
			}
			return retType;
		}
	}

	/** 登録測地系種別 */
	public enum TaldevoMySpotRegisterRegistrationDatumType {
		/** 東京　*/
		TaldevoMySpotRegisterRegistrationDatumTypeTokyo,
		/** WGS84 */
		TaldevoMySpotRegisterRegistrationDatumTypeWGS84,
		;

		// 登録測地系種別の列挙定数（文字列）
		/** 東京　*/
		public static final String STR_TaldevoMySpotRegisterRegistrationDatumTypeTokyo = "1";
		/** WGS84 */
		public static final String STR_TaldevoMySpotRegisterRegistrationDatumTypeWGS84 = "2";

		/**
		 * 本IENUMの対応する文字列を取得します。
		 * @return　本IENUMの対応する文字列
		 */
		public String getStringValue(){
			// Tokyo maps to "1" and WGS84 to "2".
			switch (this) {
			case TaldevoMySpotRegisterRegistrationDatumTypeTokyo:
				return TaldevoMySpotRegisterRegistrationDatumType.STR_TaldevoMySpotRegisterRegistrationDatumTypeTokyo;
			case TaldevoMySpotRegisterRegistrationDatumTypeWGS84:
				return TaldevoMySpotRegisterRegistrationDatumType.STR_TaldevoMySpotRegisterRegistrationDatumTypeWGS84;
			default:
				break;
			}
			// The fallback "2" matches the WGS84 code, in line with fromStringValue's default.
			return "2";
		}

		/**
		 * 文字列から本IENUMの対応する値を取得します。
		 * @param account 文字列
		 * @return 本IENUMの対応する値
		 */
		public static TaldevoMySpotRegisterRegistrationDatumType fromStringValue(String account) {
			TaldevoMySpotRegisterRegistrationDatumType retType = null;
			// Null returns null, while an unrecognised code selects WGS84 below.
			if(account == null){return retType;}
			if(STR_TaldevoMySpotRegisterRegistrationDatumTypeTokyo.equals(account)){
				retType = TaldevoMySpotRegisterRegistrationDatumType.TaldevoMySpotRegisterRegistrationDatumTypeTokyo;
			}else if(STR_TaldevoMySpotRegisterRegistrationDatumTypeWGS84.equals(account)){
				retType = TaldevoMySpotRegisterRegistrationDatumType.TaldevoMySpotRegisterRegistrationDatumTypeWGS84;
			}else{
				// For example, "9" becomes WGS84.
				retType = TaldevoMySpotRegisterRegistrationDatumType.TaldevoMySpotRegisterRegistrationDatumTypeWGS84;
			}
			return retType;
		}
	}

	/** 登録測位単位種別 */
	public enum TaldevoMySpotRegisterRegistrationUnitType {
		/** 度分秒形式　*/
		TaldevoMySpotRegisterRegistrationUnitTypeDms,
		/** 度形式 */
		TaldevoMySpotRegisterRegistrationUnitTypeDegree,
		;

		// 登録測位単位種別の列挙定数（文字列）
		/** 度分秒形式　*/
		public static final String STR_TaldevoMySpotRegisterRegistrationUnitTypeDms = "1";
		/** 度形式 */
		public static final String STR_TaldevoMySpotRegisterRegistrationUnitTypeDegree = "2";

		/**
		 * 本IENUMの対応する文字列を取得します。
		 * @return　本IENUMの対応する文字列
		 */
		public String getStringValue(){
			// Dms maps to "1" and Degree to "2".
			switch (this) {
			case TaldevoMySpotRegisterRegistrationUnitTypeDms:
				return TaldevoMySpotRegisterRegistrationUnitType.STR_TaldevoMySpotRegisterRegistrationUnitTypeDms;
			case TaldevoMySpotRegisterRegistrationUnitTypeDegree:
				return TaldevoMySpotRegisterRegistrationUnitType.STR_TaldevoMySpotRegisterRegistrationUnitTypeDegree;
			default:
				break;
			}
			// The fallback "2" is the Degree code.
			return "2";
		}

		/**
		 * 文字列から本IENUMの対応する値を取得します。
		 * @param account 文字列
		 * @return 本IENUMの対応する値
		 */
		public static TaldevoMySpotRegisterRegistrationUnitType fromStringValue(String account) {
			TaldevoMySpotRegisterRegistrationUnitType retType = null;
			if(account == null){return retType;}
			// Only "1" selects Dms. Every other non-null string, including "2", reaches the final
			// else and gets Degree.
			if(STR_TaldevoMySpotRegisterRegistrationUnitTypeDms.equals(account)){
				retType = TaldevoMySpotRegisterRegistrationUnitType.TaldevoMySpotRegisterRegistrationUnitTypeDms;
			}else if(STR_TaldevoMySpotRegisterRegistrationUnitTypeDms.equals(account)){
				retType = TaldevoMySpotRegisterRegistrationUnitType.TaldevoMySpotRegisterRegistrationUnitTypeDegree;
			}else{
				// Degree is the default for any non-null code other than "1".
				retType = TaldevoMySpotRegisterRegistrationUnitType.TaldevoMySpotRegisterRegistrationUnitTypeDegree;
			}
			return retType;
		}
	}
}
