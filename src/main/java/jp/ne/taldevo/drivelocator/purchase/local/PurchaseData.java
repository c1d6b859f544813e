/*
 * Keeps one shared purchase-state record (a timestamp, a purchase-in-progress flag and an in-app
 * count) and saves it under the key "PURCHASE-SETTINGS" through the inherited flush, load and
 * clear helpers. getInstance creates the shared object on first use. load swaps it for the stored
 * copy when one exists, and clear drops it so the next getInstance starts from defaults.
 * readExternal and writeExternal fix the stored layout, and writing also stamps updateTime with
 * the current time.
 */
package jp.ne.taldevo.drivelocator.purchase.local;

import android.content.Context;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Calendar;

import jp.ne.taldevo.framework.local.SerializeData;

/**
 * PURCHASE-SETTINGS ファイルから読み込みと書き込み
 */
public class PurchaseData extends SerializeData {

    //*******************************************
    // プライベートフィールド
    //*******************************************
    /** 自信のインスタンス */
    private static PurchaseData instance = null;

    /** 日時*/
    private long updateTime = 0;

    /** 購入処理のフラグ*/
    private boolean purchaseFinish = true;

    /** App内購入した個数*/
    private int inAppCount = 0;


    //*******************************************
    // パブリックメソッド(インスタンス)
    //*******************************************
    /**
     * インスタンスを取得する。
     * @return 自信のインスタンス
     */
    public static PurchaseData getInstance() {
        // Created on first use with updateTime 0, purchaseFinish true and inAppCount 0.
        if(instance==null) {
            instance = new PurchaseData();
        }
        return instance;
    }


    public static void setInstance(PurchaseData newInstance) {
        instance= newInstance;
    }


    public long getUpdateTime() {
        // Locks on the shared instance rather than on this, so getInstance or load must have set
        // that instance before this is called.
        synchronized (instance) {
            return updateTime;
        }
    }

    public void setUpdateTime(long updateTime) {
        synchronized (instance) {
            this.updateTime = updateTime;
        }
    }

    @Override
    public boolean flush(Context context) {
        return flush(context, "PURCHASE-SETTINGS");
    }

    @Override
    public boolean load(Context context) {
        // load replaces the static instance, not this object, so callers must call getInstance
        // again afterwards to see the loaded values.
        PurchaseData load = (PurchaseData) load(context, "PURCHASE-SETTINGS");
        if(load==null) {
            PurchaseData.getInstance();
        }else {
            PurchaseData.setInstance(load);
        }
        return false;
    }
    /**
     * インスタンスをクリアする
     * @param context Context
     * @return 処理の正否
     */
    public boolean clear(Context context) {
        // Dropping the reference means the next getInstance builds a fresh default object instead
        // of handing out the cleared one.
        instance = null;
        return clear(context, "PURCHASE-SETTINGS");
    }

    //*******************************************
    // パブリックメソッド(Externalizable)
    //*******************************************
    /* (非 Javadoc)
     * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // Fields are read in the order writeExternal writes them (long, boolean, int); changing
        // only one side breaks reading of saved files.
        updateTime = in.readLong();
        purchaseFinish = in.readBoolean();
        inAppCount = in.readInt();

    }
    /* (非 Javadoc)
     * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // The stored time is the moment of writing, and the in-memory field is overwritten too, so
        // getUpdateTime afterwards returns the write time rather than any value set earlier.
        updateTime = Calendar.getInstance().getTimeInMillis();
        out.writeLong(updateTime);
        out.writeBoolean(purchaseFinish);
        out.writeInt(inAppCount);

    }

    /* (非 Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "PurchaseData [updateTime=" + updateTime + ", purchaseFinish=" + purchaseFinish + ", inAppCount=" + inAppCount
                +  "]";
    }



    /**
     * 購入処理のロックと解除
     * @return true 処理完了 false 処理中
     */
    public boolean isPurchaseFinish() {
        return purchaseFinish;
    }



    /**
     * 購入処理のロックと解除
     * @param purchaseFinish true 処理完了 false 処理中
     */
    public void setPurchaseFinish(boolean purchaseFinish) {
        this.purchaseFinish = purchaseFinish;
    }

    /**
     * 月間のカウント数を設定する
     * @param inAppCount
     */
    public void setInAppCount(int inAppCount) {
        this.inAppCount = inAppCount;

    }

    /**
     * 月間のカウント数を取得する
     * @return 月間のカウント数
     */
    public int getInAppCount() {
        return inAppCount;
    }
}
