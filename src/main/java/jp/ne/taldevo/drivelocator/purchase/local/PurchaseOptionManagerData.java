/*
 * Carries an option-status reply exchanged with the personalization server: status, availability,
 * reason, error code, two dates, lists of usufruct and extend entries, and a total entry. It is a
 * plain Serializable holder through ActivityParamIF. Its fields are protected, and nothing here
 * checks or parses them, so each value stays exactly the string or object that was set.
 */
package jp.ne.taldevo.drivelocator.purchase.local;

import java.util.List;

/**
 * パーソナライズサーバ-とのデータのやり取りと保存を行うクラス
 * Serializableを継承済み
 *
 */
public class PurchaseOptionManagerData implements ActivityParamIF {

    /**
     * Kept fixed so serialized copies passed between screens stay readable while the class shape
     * is unchanged.
     */
    protected static final long serialVersionUID = 1L;

    protected String status;

    protected String available;

    protected String reason;

    /**
     * Read and written through getErrorCode and setErrorCode.
     */
    protected String error_code;

    /** 詳細な配信利用期限 */
    protected String available_date;


    protected String start_date;

    /** 使用権利のリスト */
    protected List<PurchaseOptionManagerUsufructData> usufruct_list;

    /** 延期権利のリスト */
    protected List<PurchaseOptionManagerExtendData> extend_list;

    /** total */
    protected PurchaseOptionManagerTotalData total_list;

    //*******************************************
    // パブリックメソッド
    //*******************************************
    public String getStatus() {
        return status;
    }


    public void setStatus(String status) {
        this.status = status;
    }


    public String getAvailable() {
        return available;
    }


    public void setAvailable(String available) {
        this.available = available;
    }


    public String getReason() {
        return reason;
    }


    /**
     * setReason_id stores into reason, the field that getReason returns.
     */
    public void setReason_id(String reason) {
        this.reason = reason;
    }
    public String getErrorCode() {
        return error_code;
    }


    public void setErrorCode(String error_code) {
        this.error_code = error_code;
    }

    public String getAvailable_date() {
        return available_date;
    }


    public void setAvailable_date(String available_date) {
        this.available_date = available_date;
    }


    public String getStart_date() {
        return start_date;
    }


    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }


    public List<PurchaseOptionManagerUsufructData> getUsufruct_list() {
        return usufruct_list;
    }


    /**
     * The list reference is stored as given, so later changes the caller makes to that list show
     * through here.
     */
    public void setUsufruct_list(List<PurchaseOptionManagerUsufructData> usufruct_list) {
        this.usufruct_list = usufruct_list;
    }


    public List<PurchaseOptionManagerExtendData> getExtend_list() {
        return extend_list;
    }


    public void setExtend_list(List<PurchaseOptionManagerExtendData> extend_list) {
        this.extend_list = extend_list;
    }

    public PurchaseOptionManagerTotalData getTotal_list() {
        return total_list;
    }


    public void setTotal_list(PurchaseOptionManagerTotalData total_list) {
        this.total_list = total_list;
    }

}
