/*
 * Holds purchase-error state for two products, navi and vics. Each has an error flag plus the
 * PurchaseRegisterParameter to resend, and there is also a list of checkout results with unknown
 * outcome, matched by product and user ID. One shared instance is reached through getInstance,
 * replaced by load from "PURCHASE-ERROR-CTRL-DATA", and written back by flush through
 * SerializeHelper. Setting a flag to false also drops that product's parameter. writeExternal and
 * readExternal fix the stored order of the five values.
 */
package jp.ne.taldevo.drivelocator.purchase.local;

import android.content.Context;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.ne.taldevo.drivelocator.purchase.util.PurchaseCheckoutResultUnknownError;
import jp.ne.taldevo.framework.local.SerializeData;
import jp.ne.taldevo.framework.util.LogO;
import jp.ne.taldevo.framework.util.SerializeHelper;

/**
 * 購入時のエラーをローカルファイルに保存すや、復元と同期化を行う
 * SerializableとSerializeDataを継承済み
 *
 */
public class PurchaseErrorCtrlData extends SerializeData {

    //*******************************************
    // プライベート定数フィールド
    //*******************************************
    /** シリアライズキー(デフォルト) */
    private static final String KEY_PURCHASE_CTRL_DATA = "PURCHASE-ERROR-CTRL-DATA";

    /** シリアライズID */
    private static final long serialVersionUID = 1L;

    /** ナビのエラーフラグ*/
    private boolean navigationError = false;

    /** vicsのエラーフラグ*/
    private boolean vicsError = false;

    /** ナビの製品に対するエラー情報を保存するクラス*/
    private PurchaseRegisterParameter naviParam = null;

    /** vicsの製品に対するエラー情報を保存するクラス*/
    private PurchaseRegisterParameter vicsParam = null;

    /** 購入の譲歩がないエラーなデータに対するエラー情報を保存するクラス*/
    private List<PurchaseCheckoutResultUnknownError> checkoutResultUnknown = new ArrayList<PurchaseCheckoutResultUnknownError>();

    //*******************************************
    // プライベートフィールド
    //*******************************************
    /** 自信のインスタンス */
    private static PurchaseErrorCtrlData instance = null;


    //*******************************************
    // パブリックメソッド
    //*******************************************
    /**
     * インスタンスを取得する。
     * @return 自信のインスタンス
     */
    public static PurchaseErrorCtrlData getInstance() {
        // Created on first use with both flags false, both parameters null and an empty list.
        if(instance==null) {
            instance = new PurchaseErrorCtrlData();
        }
        return instance;
    }


    /**
     * Any object is accepted, null included; after null, the next getInstance builds a new default
     * one.
     */
    public static void setInstance(PurchaseErrorCtrlData newInstance) {
        instance= newInstance;
    }


    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // The two flags, the two parameters and the list are read in exactly the order
        // writeExternal writes them.
        navigationError = in.readBoolean();
        vicsError = in.readBoolean();
        // Unchecked casts: a stored object of another class fails here with a ClassCastException,
        // which is not caught.
        naviParam = (PurchaseRegisterParameter) in.readObject();
        vicsParam = (PurchaseRegisterParameter) in.readObject();

        // If the stream holds no readable list after the two parameters, for example because it
        // ends there, the IOException is caught and an empty list is used, so the flags and
        // parameters still load. A ClassNotFoundException still propagates.
        try {
            checkoutResultUnknown = (List<PurchaseCheckoutResultUnknownError>) in.readObject();
        }catch (IOException e) {
            checkoutResultUnknown = new ArrayList<PurchaseCheckoutResultUnknownError>();
        }

    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeBoolean(navigationError);
        out.writeBoolean(vicsError);
        // Null parameters are written as null references and come back as null.
        out.writeObject(naviParam);
        out.writeObject(vicsParam);
        out.writeObject(checkoutResultUnknown);

    }


    /**
     * PurchaseErrorCtrlDataクラスを保存する<br>
     * PURCHASE-ERROR-CTRL-DATAが保存先
     * @return 保存の正否
     */
    @Override
    public boolean flush(Context context) {
        boolean result = flush(context, KEY_PURCHASE_CTRL_DATA);
        return result;
    }

    /**
     * PurchaseErrorCtrlDataを保存する<br>
     * PURCHASE-ERROR-CTRL-DATAが保存先
     * @param context
     * @param key
     * @return 保存の正否
     */
    @Override
    protected boolean flush(Context context, String key) {
        // LogO.t is called with the package name before storing. On an IOException the exception
        // text goes to LogO.d and false is returned instead of the exception being thrown.
        LogO.t(context.getPackageName());
        boolean result = false;
        try {
            SerializeHelper.storeToLocalStorage(context, key, this);
            result = true;
        } catch (IOException e) {
            LogO.d(context.getPackageName(), LogO.exceptionToString(e));
        }

        return result;
    }

    @Override
    public boolean load(Context context) {
        boolean b = true;
        // Goes through the inherited load(context, key); when that yields null, getInstance keeps
        // or creates the current shared object.
        PurchaseErrorCtrlData load = (PurchaseErrorCtrlData) load(context, KEY_PURCHASE_CTRL_DATA);
        if(load==null) {
            PurchaseErrorCtrlData.getInstance();
        }else {
            // References taken before load still point at the old object, so callers must call
            // getInstance again.
            PurchaseErrorCtrlData.setInstance(load);
        }
        // b never changes, so true is returned whether or not stored data was found.
        return b;
    }


    //*******************************************
    // privateメソッド
    //*******************************************

    /**
     * ナビ情報をクリアする
     */
    private void clearNaviData() {
        naviParam = null;
    }


    /**
     * vics情報をクリアする
     */
    private void clearVicsData() {
        vicsParam = null;

    }


    /**
     * ナビ情報のエラーフラグの判定
     */
    public boolean isNavigationError() {
        return navigationError;
    }


    /**
     * ナビ情報のエラーフラグの設定
     * @param navigationError エラーフラグ
     */
    public void setNavigationError(boolean navigationError) {
        this.navigationError = navigationError;
        // Only false clears data: it drops naviParam, while true leaves whatever setNaviParam
        // stored.
        if(!navigationError) {
            clearNaviData();
        }
    }



    /**
     * vics情報のエラーフラグの判定
     * @return エラーフラグ
     */
    public boolean isVicsError() {
        return vicsError;
    }

    /**
     * vics情報のエラーフラグの設定
     * @param vicsError エラーフラグ
     */
    public void setVicsError(boolean vicsError) {
        this.vicsError = vicsError;
        // Same rule for vics: false drops vicsParam.
        if(!vicsError) {
            clearVicsData();
        }
    }

    /**
     * ナビ情報のエラーの取得
     * @return 購入履歴送信するデータ
     */
    public PurchaseRegisterParameter getNaviParam() {
        return naviParam;
    }

    /**
     * ナビ情報のエラーの設定
     * @param naviParam 購入履歴送信するデータ
     */
    public void setNaviParam(PurchaseRegisterParameter naviParam) {
        // Independent of the flag: a parameter set while navigationError is false stays until
        // setNavigationError(false) is next called.
        this.naviParam = naviParam;
    }
    /**
     * vics情報のエラーの取得
     * @return 購入履歴送信するデータ
     */
    public PurchaseRegisterParameter getVicsParam() {
        return vicsParam;
    }

    /**
     * vics情報のエラーの設定
     * @param vicsParam 購入履歴送信するデータ
     */
    public void setVicsParam(PurchaseRegisterParameter vicsParam) {
        this.vicsParam = vicsParam;
    }
    /**
     * 購入の譲歩がないエラーなデータを取得
     * @return 購入の譲歩がないエラーなデータのList
     */
    public List<PurchaseCheckoutResultUnknownError> getCheckoutResultUnknownError() {
        // Returns the field itself, so entries added or removed through it are what writeExternal
        // stores.
        return checkoutResultUnknown;
    }
    /**
     * Searches the list in order and returns the first entry whose product ID and user ID both
     * equal the arguments, or null. target is reset after each miss, so an exhausted list yields
     * null. With entries (p1,u1) and (p1,u2), asking for (p1,u2) skips the first entry and returns
     * the second.
     */
    public PurchaseCheckoutResultUnknownError getResultUnknownErrorData(String targetProductId,String targetUserId) {
        PurchaseCheckoutResultUnknownError target = null;
        Iterator<PurchaseCheckoutResultUnknownError> it = checkoutResultUnknown.iterator();
        while (it.hasNext()) {
            target =  it.next();
            // equals is called on the stored IDs, so a null argument never matches a non-null
            // stored ID.
            if(target.getProductId().equals(targetProductId)
                    &&target.getUserId().equals(targetUserId) ) {
                return target;
            }
            target = null;
        }
        return target;
    }

    /*
     * (非 Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();
        str.append("PurchaseErrorCtrlData [");
        str.append("navigationError=");
        str.append(navigationError);
        str.append(", vicsError=");
        str.append(vicsError);
        str.append(", naviParam.getPurchaseData()=");
        // Each parameter access is guarded, so a null naviParam or vicsParam prints "null" instead
        // of failing.
        str.append(naviParam==null?"null":naviParam.getPurchaseData());
        str.append(", naviParam.getPurchaseDate()=");
        str.append(naviParam==null?"null":naviParam.getPurchaseDate());
        str.append(", naviParam.getPurchaseItemId()=");
        str.append(naviParam==null?"null":naviParam.getPurchaseItemId());
        str.append(", naviParam.getPurchaseSign()=");
        str.append(naviParam==null?"null":naviParam.getPurchaseSign());
        str.append(", naviParam.getPurchaseTerminalId()=");
        str.append(naviParam==null?"null":naviParam.getPurchaseTerminalId());
        str.append(", vicsParam.getPurchaseData()=");
        str.append(vicsParam==null?"null":vicsParam.getPurchaseData());
        str.append(", vicsParam.getPurchaseDate()=");
        str.append(vicsParam==null?"null":vicsParam.getPurchaseDate());
        str.append(", vicsParam.getPurchaseItemId()=");
        str.append(vicsParam==null?"null":vicsParam.getPurchaseItemId());
        str.append(", vicsParam.getPurchaseSign()=");
        str.append(vicsParam==null?"null":vicsParam.getPurchaseSign());
        str.append(", vicsParam.getPurchaseTerminalId()=");
        str.append(vicsParam==null?"null":vicsParam.getPurchaseTerminalId());

        // count numbers the list entries in the text, so two entries print as [0] and [1].
        int count = 0;
        Iterator<PurchaseCheckoutResultUnknownError> it = checkoutResultUnknown.iterator();
        while (it.hasNext()) {
            PurchaseCheckoutResultUnknownError value = it.next();
            str.append(", checkoutResultUnknown.getUserId()[" + count + "]=");
            str.append(value.getUserId());
            str.append(", checkoutResultUnknown.getProductId()[" + count + "]=");
            str.append(value.getProductId());
            count ++;
        }
        str.append("]");
        return str.toString();
    }
}
