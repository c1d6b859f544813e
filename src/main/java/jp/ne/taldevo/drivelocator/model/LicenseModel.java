/*
 * Tracks the license mode derived from purchase notifications and sets the navigation terminal ID.
 * It observes Purchase, copies each notification into a Handler message and handles that message
 * in onUpdate. onUpdate updates the static GuidingLicense and, for expiry-data or terminal-ID
 * notifications, sets the terminal ID and refreshes the VICS status. sharedManager must run before
 * notifications arrive, because init registers the observer.
 */
package jp.ne.taldevo.drivelocator.model;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import jp.ne.taldevo.drivelocator.navi.NaviIF;
import jp.ne.taldevo.drivelocator.navi.common.AppIdentity;
import jp.ne.taldevo.drivelocator.purchase.Purchase;
import jp.ne.taldevo.drivelocator.purchase.PurchaseConstants.PurchaseNotifyType;
import jp.ne.taldevo.drivelocator.utility.CommonUtils;
import jp.ne.taldevo.drivelocator.utility.Converter;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class LicenseModel implements Observer {

	static public final String TAG = "V3MAP";

    // ライセンスモード
    public enum PurchaseModeType {
	// ライセンスなし
	PURCHASE_MODE_INVALID,
	// ライセンス有効
	PURCHASE_MODE_VALID,
	// トライアル
	PURCHASE_MODE_TRIAL
    }

    /**
     * Static, and PURCHASE_MODE_INVALID until a notification sets it.
     */
    private static PurchaseModeType GuidingLicense;
    private static Handler licenseHandler;
    private static LicenseModel sharedInstance = null;

    /**
     * The instance is created and initialised on the first call; the Handler made in init uses
     * that thread's Looper, so the first call must come from a thread that has one.
     */
    public static LicenseModel sharedManager() {
	if(sharedInstance == null) {
	    sharedInstance = new LicenseModel();
	    sharedInstance.init();
	}
	return sharedInstance;
    }

    private void init() {
    	GuidingLicense = PurchaseModeType.PURCHASE_MODE_INVALID;
	Purchase.getInstance().addObserver(this);

	licenseHandler = new Handler(new LicenseHandlerCallback());
    }

    public PurchaseModeType getGuidingLicense() {
	return GuidingLicense;
    }

    /*
     * 購入周りの変化を検知
     */
    @Override
    public void update(Observable obs, Object obj) {			
	// 購入オブジェクトからの通知
	if (obs instanceof Purchase) {
	    Message msg = new Message();
	    Bundle bundle = new Bundle();

	    // The payload must be a HashMap<String,String> holding notifyType as a numeric string; a
	    // wrong type or a missing or non-numeric notifyType throws, the error is logged and no
	    // message is posted.
	    try{
		// HashMap get
		@SuppressWarnings("unchecked")
		HashMap<String, String> hashmap = (HashMap<String, String>) obj;

		bundle.putInt("notifyType", Integer.parseInt(hashmap.get("notifyType")));
		bundle.putString("salesType",hashmap.get("salesType"));
		bundle.putString("purchaseToken",hashmap.get("purchaseToken"));

		msg.setData(bundle);
		// Posting defers onUpdate to the handler's thread instead of the notifier's thread.
		licenseHandler.sendMessage(msg);
	    } catch( Exception e ){
		zLog.e(TAG, "Exception is occurred[" + e.toString() + "]");
	    }
	}
    }

    class LicenseHandlerCallback implements Handler.Callback {	// 購入通知をonUpdateに渡すハンドラ
	@Override
	public boolean handleMessage(Message msg) {
	    Bundle bundle = msg.getData();
	    onUpdate(bundle.getInt("notifyType"),
		     bundle.getString("salesType"),
		     bundle.getString("purchaseToken"));
	    return true;
	}
    };

    /*
     * 購入通知を受けてライセンスモードとTerminalIDを設定する
     **/
    private void onUpdate(int notifyType, String salesType, String purchaseToken) {
	// notifyType carries the ordinal of a PurchaseNotifyType constant.
	PurchaseNotifyType pntype = Converter.convertOrdinalToEnum(PurchaseNotifyType.class, notifyType);

	if(pntype == PurchaseNotifyType.PurchaseNotifyTypeGetInfoError){
	    // 購入データ取得失敗
	    zLog.e(TAG, "PurchaseNotifyTypeGetInfoError");
	    return;
	}

	// 通知数ライセンスモードの設定
	PurchaseModeType mode = PurchaseModeType.PURCHASE_MODE_INVALID;
	// salesType "11" gives trial and "4" gives valid; any other number, an empty, null or
	// non-numeric value leaves invalid, and every notification other than GetInfoError overwrites
	// the mode.
	if (salesType != null && salesType.length() > 0) {
	    try {
		int sales = Integer.valueOf(salesType);
		// 販売種別
		switch (sales) {
		case 11:
		    mode = PurchaseModeType.PURCHASE_MODE_TRIAL;
		    break;
		case 4:
		    // モードOK
		    mode = PurchaseModeType.PURCHASE_MODE_VALID;
		    break;
		default:
		    break;
		}
	    } catch (NumberFormatException e) {
		zLog.e("salesType error[" + salesType + "]");
	    }
	} 
	GuidingLicense = mode;

	if (pntype == PurchaseNotifyType.PurchaseCollectPurchaseExpireData
	    || pntype == PurchaseNotifyType.PurchaseNotifyTypeGetUserTerminalId) {
	    // purchaseTokenのMD5をTerminalIDにする (無ければUUID)

	    if (null == purchaseToken || purchaseToken.isEmpty()) {
		zLog.w(TAG, "PurchaseTokenData is none");
		purchaseToken = AppIdentity.getIdentity();
		zLog.d(TAG, "TerminalID is UUID:" + purchaseToken);
		NaviIF.GetNaviIFObj().setTerminalID(purchaseToken);
	    } else {

		try {
		    purchaseToken = CommonUtils.getStringTransferMD5(purchaseToken);
		    zLog.d(TAG, "TerminalID is purchaseToken md5:" + purchaseToken);
		    NaviIF.GetNaviIFObj().setTerminalID(purchaseToken);
		} catch(Exception e){
		    zLog.e(TAG, "Exception is occurred[" + e.toString() + "]");
		}
	    }
	    MapModel.getInstance().setVicsStatus();
	}
    }
}
