/*
 * Lists the error kinds of a registration reply from the personalization server as an enum of four
 * values. String codes "01" to "03" are each named after one of the three non-None values, and
 * nothing here maps between codes and constants.
 */
package jp.ne.taldevo.drivelocator.purchase.local;

/**
 * パーソナライズサーバからの返答のエラー内容の列挙型<br>
 *
 */
public class PurchaseOptionRegisterTypes {

    public static enum PurchaseOptionRegisterResultErrorType {
        PurchaseOptionRegisterResultErrorTypeNone
        ,PurchaseOptionRegisterResultErrorTypeRegistrationParameter
        ,PurchaseOptionRegisterResultErrorTypeInternalServer
        ,PurchaseOptionRegisterResultErrorTypeSignature;

        /** オプション内容をリクエストするエラーについての列挙子定数*/
        public static final String STR_PurchaseOptionRegisterResultErrorTypeRegistrationParameter = "01";
        public static final String STR_PurchaseOptionRegisterResultErrorTypeInternalServer = "02";
        public static final String STR_PurchaseOptionRegisterResultErrorTypeSignature = "03";
    }
}
