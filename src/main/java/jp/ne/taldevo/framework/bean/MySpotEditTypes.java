/*
 * Groups enums for my-spot edit requests and results. Each request enum (charset, unit and datum)
 * converts a constant to its string code with getStringValue and back with fromStringValue. In
 * every fromStringValue, null gives null and an unrecognized string gives the second constant, so
 * callers never get null for non-null input. The error-type enum has eight constants, but string
 * codes exist for only three of them.
 */
package jp.ne.taldevo.framework.bean;

public class MySpotEditTypes {
	
	//マイスポット編集パラメータエラーコード
	public static enum MySpotEditResultErrorType {
		MySpotEditResultErrorTypeNone,							/*エラーなし*/
		MySpotEditResultErrorTypeRegistrationParameter,         /* 登録時パラメータエラー */
		MySpotEditResultErrorTypeInternalServer,                /* 登録時内部サーバーエラー */
		MySpotEditResultErrorTypeDuplicationPoint,              /* 登録済みスポットエラー */
		MySpotEditResultErrorTypeXmlParse,						/* XMLパースエラー */
		MySpotEditResultErrorTypeGatewayAuthenticate,			/* 認証エラー */
		MySpotEditResultErrorTypeNetwork,						/* ネットワークエラー */
		MySpotEditResultErrorTypeUnknown;						/* 不明なエラー */
		/**
		 * Only the registration-parameter, internal-server and duplication errors have string
		 * codes; the other five constants have none, and no method here maps codes to constants.
		 */
		public static final String STR_MySpotEditResultErrorTypeRegistrationParameter = "01";      
		public static final String STR_MySpotEditResultErrorTypeInternalServer = "02";             
		public static final String STR_MySpotEditResultErrorTypeDuplicationPoint = "03";                 
	}
 
	//リクエスト系パラメータ CharsetType 文字種類区分
	public static enum MySpotEditRegistrationCharsetType {
		MySpotEditRegistrationCharsetTypeEucJp,
		MySpotEditRegistrationCharsetTypeUtf8;
		public static final String STR_MySpotEditRegistrationCharsetTypeEucJp = "1";
		public static final String STR_MySpotEditRegistrationCharsetTypeUtf8 = "2";
		
		public String getStringValue(){
			switch (this) {
				case MySpotEditRegistrationCharsetTypeEucJp : return STR_MySpotEditRegistrationCharsetTypeEucJp;
				case MySpotEditRegistrationCharsetTypeUtf8 : return STR_MySpotEditRegistrationCharsetTypeUtf8; 
			}
			// Needed because the compiler does not treat a switch statement over an enum as
			// exhaustive, even though both constants are handled.
			return "";
		}
		
		/**
		 * "1" gives EucJp; "2" or any other non-null value, for example "9", gives Utf8.
		 */
		public static MySpotEditRegistrationCharsetType fromStringValue(String exp){
			if(exp == null) {
				return null;
			}
			
			if(STR_MySpotEditRegistrationCharsetTypeEucJp.equals(exp))
				return MySpotEditRegistrationCharsetTypeEucJp;
			else if(STR_MySpotEditRegistrationCharsetTypeUtf8.equals(exp))
				return MySpotEditRegistrationCharsetTypeUtf8;
			return MySpotEditRegistrationCharsetTypeUtf8;
		}
		
	}
	

	//リクエスト系パラメータ UnitType 測地系区分パラメータ
	public static enum MySpotEditRegistrationUnitType {
		MySpotEditRegistrationUnitTypeDms,
		MySpotEditRegistrationUnitTypeDegree;
		public static final String STR_MySpotEditRegistrationUnitTypeDms = "1";
        public static final String STR_MySpotEditRegistrationUnitTypeDegree = "2";
        
		public String getStringValue() {
			switch (this) {
			case MySpotEditRegistrationUnitTypeDms:
				return STR_MySpotEditRegistrationUnitTypeDms;
			case MySpotEditRegistrationUnitTypeDegree:
				return STR_MySpotEditRegistrationUnitTypeDegree;
			}
			return "";
		}

		/**
		 * "1" gives Dms; any other non-null string, "2" included, ends at the final return and
		 * gives Degree.
		 */
		public static MySpotEditRegistrationUnitType fromStringValue(String exp){
			if (exp == null) {
				return null;
			}
			
			if (STR_MySpotEditRegistrationUnitTypeDms.equals(exp))
				return MySpotEditRegistrationUnitTypeDms;
			else if (STR_MySpotEditRegistrationUnitTypeDms.equals(exp))
				return MySpotEditRegistrationUnitTypeDegree;
			return MySpotEditRegistrationUnitTypeDegree;
		}

	}
	
	//リクエスト系パラメータ DatumType 座標系区分パラメータ
	public static enum MySpotEditRegistrationDatumType {
		MySpotEditRegistrationDatumTypeTokyo,
		MySpotEditRegistrationDatumTypeWGS84;
        
		public static final String STR_MySpotEditRegistrationDatumTypeTokyo = "1";
        public static final String STR_MySpotEditRegistrationDatumTypeWGS84 = "2";

        public String getStringValue() {
			switch (this) {
			case MySpotEditRegistrationDatumTypeTokyo:
				return STR_MySpotEditRegistrationDatumTypeTokyo;
			case MySpotEditRegistrationDatumTypeWGS84:
				return STR_MySpotEditRegistrationDatumTypeWGS84;
			}
			return "";
		}

		/**
		 * "1" gives Tokyo; "2" and any unrecognized string give WGS84, so an unknown code is read
		 * as WGS84.
		 */
		public static MySpotEditRegistrationDatumType fromStringValue(String exp){
			if (exp == null) {
				return null;
			}
			
			if (STR_MySpotEditRegistrationDatumTypeTokyo.equals(exp))
				return MySpotEditRegistrationDatumTypeTokyo;
			else if (STR_MySpotEditRegistrationDatumTypeWGS84.equals(exp))
				return MySpotEditRegistrationDatumTypeWGS84;
			return MySpotEditRegistrationDatumTypeWGS84;
		}

	}
}
