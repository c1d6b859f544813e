/*
 * Groups the error kinds of a personalization server reply into an enum of three values, plus the
 * string codes "01" and "02", each named after one of the two non-None values.
 */
package jp.ne.taldevo.drivelocator.purchase.local;

/**
 * パーソナライズサーバからの返答のエラー内容の列挙型<br>
 *
 */
public class PurchaseOptionManagerTypes {

    public static enum PurchaseOptionManagerResultErrorType {
        PurchaseOptionManagerResultErrorTypeNone
        ,PurchaseOptionManagerResultErrorTypeRegistrationParameter
        ,PurchaseOptionManagerResultErrorTypeInternalServer;

        /** オプション内容をリクエストするエラーについての列挙子定数*/
        public static final String STR_PurchaseOptionManagerResultErrorTypeRegistrationParameter = "01";
        public static final String STR_PurchaseOptionManagerResultErrorTypeInternalServer = "02";
    }
}
