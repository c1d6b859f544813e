/*
 * Groups enums for category-related my-spot requests: a charset type that converts to and from its
 * string code, an error-code enum with string codes beside it, and a result enum with int codes
 * beside it.
 */
package jp.ne.taldevo.framework.bean;

public class MySpotCategoryTypes {

    public static enum MySpotCategoryCharsetType {
        MySpotCategoryCharsetTypeEucJp,
        MySpotCategoryCharsetTypeUtf8;

        public static final String STR_MySpotCategoryCharsetTypeEucJp = "1";
        public static final String STR_MySpotCategoryCharsetTypeUtf8 = "2";

        public String getStringValue() {
            switch (this) {
                case MySpotCategoryCharsetTypeEucJp:
                    return STR_MySpotCategoryCharsetTypeEucJp;
                case MySpotCategoryCharsetTypeUtf8:
                    return STR_MySpotCategoryCharsetTypeUtf8;
                default:
                    // Unreachable for the two constants; it is only there so the switch always
                    // returns.
                    return "";
            }
        }

        /**
         * Null maps to null and "1" maps to EucJp; "2" and every other string, for example "3",
         * fall through to Utf8.
         */
        public static MySpotCategoryCharsetType fromStringValue(String exp) {
            if (exp == null)
                return null;

            if (STR_MySpotCategoryCharsetTypeEucJp.equals(exp))
                return MySpotCategoryCharsetTypeEucJp;
            else if (STR_MySpotCategoryCharsetTypeUtf8.equals(exp))
                return MySpotCategoryCharsetTypeUtf8;
            return MySpotCategoryCharsetTypeUtf8;
        }
    }
    
    public static enum MySpotCategoryErrorCode {
        ErrorCodeNone,				/** 正常 */
        ErrorCodeParameter,         /** パラメータエラー */
        ErrorCodeInternalServer,    /** 内部サーバーエラー登録時 */
        ErrorCodeDuplication,       /** スポット重複エラー */
        ErrorCodeTotalOver; 		/** スポット登録数超過エラー */

        /**
         * These string codes are kept next to the constants but no method here converts between
         * them, so a code such as "05" must be compared by equals.
         */
        public static final String PARAM = "01";
        public static final String INTERNAL = "02";
        public static final String DUPLICATION = "03";
        public static final String TOTAL_OVER = "05";
    }

    public static enum MySpotCategoryResult {
    	MySpotCategoryResultError,
    	MySpotCategoryResultSuccess;
    	
        /**
         * Plain int codes that sit beside the two constants without being linked to them.
         */
        public static final int ERROR = 0;
        public static final int SUCCESS = 1;
    }
}
