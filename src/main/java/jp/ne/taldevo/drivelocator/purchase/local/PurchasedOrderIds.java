/*
 * Keeps a list of purchase order IDs so each can be recorded once, checked and removed, and saves
 * it under "PURCHASE-ORDERID-DATA". The list is a static field shared by every instance.
 * getInstance, setInstance and load change which object is returned, but all of them read and
 * write the same list.
 */
package jp.ne.taldevo.drivelocator.purchase.local;

import android.content.Context;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

import jp.ne.taldevo.framework.local.SerializeData;

/**
 * OrderId保存のクラス<br>
 * 保存処理なので、復元と同期化を行う
 * SerializableとSerializeDataを継承済み
 *
 */
public class PurchasedOrderIds extends SerializeData {

    //*******************************************
    // プライベート定数フィールド
    //*******************************************
    /** シリアライズキー(デフォルト) */
    private static final String KEY_PURCHASE_ORDERID_DATA = "PURCHASE-ORDERID-DATA";

    /** シリアライズID */
    private static final long serialVersionUID = -1L;

    /** OrderIdを保存するリスト*/
    private static List<String> idList = new ArrayList<String>();

    //*******************************************
    // プライベートフィールド
    //*******************************************
    /** 自信のインスタンス */
    private static PurchasedOrderIds instance = null;


    //*******************************************
    // パブリックメソッド
    //*******************************************
    /**
     * インスタンスを取得する。
     * @return 自信のインスタンス
     */
    public static PurchasedOrderIds getInstance() {
        if(instance==null) {
            instance = new PurchasedOrderIds();
        }
        return instance;
    }


    public static void setInstance(PurchasedOrderIds newInstance) {
        instance= newInstance;
    }

    /**
     * Replaces the shared list with a new empty one for every instance.
     */
    public void clearList() {
        idList = null;
        idList = new ArrayList<String>();
    }


    /**
     * Adds nothing and returns false when the ID is already present; adding "A" twice returns
     * true, then false, and leaves one entry.
     */
    public boolean addId(String id) {
        boolean result = true;
        if(!checkId(id)) {
            idList.add(id);
        }else {
            result = false;
        }
        return result;

    }


    public boolean checkId(String id) {
        boolean result = false;
        // Scans the list in order, calling equals on each stored ID, so a null argument matches no
        // stored value.
        for (String value : idList) {
            if (value.equals(id)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public void deleteId(String id) {
        // List.remove(Object) drops the first equal entry and does nothing if none matches.
        idList.remove(id);
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // Assigning here replaces the static list, so deserializing any instance changes the list
        // seen by all instances, even before load calls setInstance.
        idList = (List<String>) in.readObject();
    }


    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // Static fields are skipped by default serialization, so this explicit write is what puts
        // the IDs in the stream.
        out.writeObject(idList);
    }


    /**
     * PurchasedOrderIdsクラスを保存する<br>
     * PURCHASE-ORDERID-DATAが保存先
     * @return 保存の正否
     */
    @Override
    public boolean flush(Context context) {
        boolean result = flush(context, KEY_PURCHASE_ORDERID_DATA);
        return result;
    }

    @Override
    public boolean load(Context context) {
        boolean b = true;
        PurchasedOrderIds load = (PurchasedOrderIds) load(context, KEY_PURCHASE_ORDERID_DATA);
        if(load==null) {
            PurchasedOrderIds.getInstance();
        }else {
            PurchasedOrderIds.setInstance(load);
        }
        // true is returned whether or not stored data was found.
        return b;
    }

}
