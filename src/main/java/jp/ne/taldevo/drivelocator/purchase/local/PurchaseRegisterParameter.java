/*
 * Carries one purchase record to send to the server: purchase date, terminal ID, item ID, purchase
 * data and signature, all strings that start as null. It is Serializable, and
 * PurchaseErrorCtrlData writes instances with writeObject into its saved file. Changing
 * serialVersionUID or the fields therefore affects reading copies already saved there.
 */
package jp.ne.taldevo.drivelocator.purchase.local;

import java.io.Serializable;

/**
 *  サーバーに送るパラメータ
 *
 */
public class PurchaseRegisterParameter implements Serializable{

    /**シリアルバージョン*/
    private static final long serialVersionUID = -625500856022722665L;

    /** 購入日 */
    private String purchaseDate=null;

    /** 端末ID */
    private String purchaseTerminalId=null;

    /** アイテムID */
    private String purchaseItemId=null;

    /** 購入データの中身 */
    private String purchaseData=null;

    /** 購入署名の中身 */
    private String purchaseSign=null;

    public String getPurchaseDate() {
        return purchaseDate;
    }
    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }
    public String getPurchaseTerminalId() {
        return purchaseTerminalId;
    }
    public void setPurchaseTerminalId(String purchaseTerminalId) {
        this.purchaseTerminalId = purchaseTerminalId;
    }
    public String getPurchaseItemId() {
        return purchaseItemId;
    }
    public void setPurchaseItemId(String purchaseItemId) {
        this.purchaseItemId = purchaseItemId;
    }
    public String getPurchaseData() {
        return purchaseData;
    }
    /**
     * purchaseData and purchaseSign are stored as given; nothing here checks that the signature
     * matches the data.
     */
    public void setPurchaseData(String purchaseData) {
        this.purchaseData = purchaseData;
    }
    public String getPurchaseSign() {
        return purchaseSign;
    }
    public void setPurchaseSign(String purchaseSign) {
        this.purchaseSign = purchaseSign;
    }
}
