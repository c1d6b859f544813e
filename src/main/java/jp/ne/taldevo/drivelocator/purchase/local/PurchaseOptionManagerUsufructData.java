/*
 * Holds one usufruct entry of a personalization server reply: availability, disable reason,
 * platform ID and two dates, all kept as plain strings with no parsing or checks.
 */
package jp.ne.taldevo.drivelocator.purchase.local;

/**
 *
 * パーソナライズサーバの使用権利
 *
 */
public class PurchaseOptionManagerUsufructData {

    /**
     * available is a string, not a boolean, so callers must compare its text.
     */
    private String available;

    private String disable_reason;

    private String platform_id;

    /**
     * available_date and start_date are stored as given; nothing here checks their format or
     * order.
     */
    private String available_date;
    private String start_date;

    public String getAvailable() {
        return available;
    }
    public void setAvailable(String available) {
        this.available = available;
    }
    public String getDisable_reason() {
        return disable_reason;
    }
    public void setDisable_reason(String disable_reason) {
        this.disable_reason = disable_reason;
    }
    public String getPlatform_id() {
        return platform_id;
    }
    public void setPlatform_id(String platform_id) {
        this.platform_id = platform_id;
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

}
