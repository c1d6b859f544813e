/*
 * Registers one spot on the remote service through the framework's remote-spot connector.
 * setRemoteSpotInfo or setTestData builds the request; setRemoteSpotInfo converts the point's
 * coordinates from milliseconds of arc to degrees, shifts them from the Tokyo datum to the world
 * datum, and writes them as seconds of arc. execute hands that request to the connector, registers
 * this object as listener and starts it. receiveEvent stores status, error code, error message and
 * the returned spot, which showMessage turns into a dialog or passes to common error handling. The
 * request must be set before execute, otherwise a null input is passed.
 */
package jp.ne.taldevo.drivelocator.fwConnect;

import android.content.res.Resources;
import android.os.Bundle;

import java.math.BigDecimal;

import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.model.CustomPoint;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError.TaldevoFrameworkErrorCode;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError.TaldevoFrameworkErrorMsg;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.connector.TaldevoRemoteSpotConnector;
import jp.ne.taldevo.framework.api.connector.TaldevoRemoteSpotConnector.TaldevoRemoteSpotConnectorStatus;
import jp.ne.taldevo.framework.bean.TaldevoRemoteSpot;

public class RemoteSpotManager extends FwConnectManager {
	// =========================================================================
	// フィールド
	// =========================================================================
	private final static String TAG = "RemoteSpotManager";

	TaldevoRemoteSpotConnector connector = new TaldevoRemoteSpotConnector();

	// フレームワーク入力値
	private TaldevoRemoteSpot inpRemoteSpot;

	// フレームワーク出力値
	private TaldevoRemoteSpotConnectorStatus status;
	private TaldevoFrameworkErrorMsg errorMsg;
	private TaldevoRemoteSpot outRemoteSpot;

	// =========================================================================
	// コンストラクタ
	// =========================================================================
	public RemoteSpotManager() {
		zLog.d(TAG, "<fwConnect>RemoteSpotManager");

		// baseApiManager gets a separate new connector, not the connector field that execute
		// configures and runs.
		baseApiManager = new TaldevoRemoteSpotConnector();// 親クラスに値をセット
	}
	// =========================================================================
	// メソッド
	// =========================================================================

	// フレームワーク入力値セット
	public void setRemoteSpotInfo(CustomPoint point) {
		zLog.d(TAG, "start");
		TaldevoRemoteSpot inp = new TaldevoRemoteSpot();
		if (point.getName() != null)
			inp.setName(point.getName());
		inp.setFurigana("");
		// Both coordinates must be non-zero. If either is 0, latitude and longitude stay unset on
		// the request while the other fields are still filled.
		if (point.getLat() != 0 && point.getLon() != 0) {
			BigDecimal b_lati, b_longi;
			long lati, longi;
			lati = point.getLat();
			b_lati = new BigDecimal(lati);
			longi = point.getLon();
			b_longi = new BigDecimal(longi);
			// 3600000 is the number of milliseconds of arc in one degree. Dividing to 6 places
			// with half-up rounding turns 128401000 into 35.666944.
			BigDecimal width = new BigDecimal(3600000);
			// ミリ秒を度に変換
			b_lati = b_lati.divide(width, 6, BigDecimal.ROUND_HALF_UP);
			b_longi = b_longi.divide(width, 6, BigDecimal.ROUND_HALF_UP);
			zLog.d("convertTest", "(日本測地系)緯度 = " + b_lati.doubleValue());
			zLog.d("convertTest", "(日本測地系)経度 = " + b_longi.doubleValue());
			// 世界測地系に変換
			BigDecimal[] bd = FwConnectUtility.tokyo2World(b_lati, b_longi);

			double dLati = bd[0].doubleValue();
			double dLongi = bd[1].doubleValue();
			// The converted degrees are multiplied by 3600 to get seconds of arc, then rounded
			// half-up to 3 places, e.g. 35.67 → 128412.0 → "128412.000". Going through
			// String.valueOf makes the BigDecimal start from the double's printed value rather
			// than its full binary expansion.
			String lati_str = String.valueOf(dLati * 3600);
			BigDecimal lati_round = new BigDecimal(lati_str);
			lati_round = lati_round.setScale(3, BigDecimal.ROUND_HALF_UP);
			inp.setLatitude(lati_round.toString());
			String longi_str = String.valueOf(dLongi * 3600);
			BigDecimal longi_round = new BigDecimal(longi_str);
			longi_round = longi_round.setScale(3, BigDecimal.ROUND_HALF_UP);
			inp.setLongitude(longi_round.toString());
		}
		// The remaining text fields are set to empty strings; the phone field is not touched here.
		inp.setZip("");
		inp.setAddress("");
		inp.setNote("");
		inp.setPageUrl("");
		inp.setCouponUrl("");
		inp.setImgUrl("");
		inp.setNote2("");

		zLog.d(TAG, "inpRemoteSpot set input");
		zLog.d(TAG, "inpRemoteSpot.getPointName() = " + inp.getName());
		zLog.d(TAG, "inpRemoteSpot.getPointNameKana() = " + inp.getFurigana());
		zLog.d(TAG, "inpRemoteSpot.getLat() = " + inp.getLatitude());
		zLog.d(TAG, "inpRemoteSpot.getLon() = " + inp.getLongitude());
		zLog.d(TAG, "inpRemoteSpot.getZipCode() = " + inp.getZip());
		zLog.d(TAG, "inpRemoteSpot.getAddrs() = " + inp.getAddress());
		zLog.d(TAG, "inpRemoteSpot.getPhone() = " + inp.getTel());
		zLog.d(TAG, "inpRemoteSpot.getNote() = " + inp.getNote());
		zLog.d(TAG, "inpRemoteSpot.getNote2() = " + inp.getNote2());
		zLog.d(TAG, "inpRemoteSpot.getPageUrl() = " + inp.getPageUrl());
		zLog.d(TAG, "inpRemoteSpot.getCuponUrl() = " + inp.getCouponUrl());
		zLog.d(TAG, "inpRemoteSpot.getImageUrl() = " + inp.getImgUrl());
		// The built object replaces any earlier input, including one from setTestData.
		inpRemoteSpot = inp;
		zLog.d(TAG, "end");

	}

	@Override
	public void execute() {
		zLog.d(TAG, "<fwConnect>execute start");
		// 親クラスのexecuteを呼ぶ
		super.execute();

		// The input is handed over only at execute time, so a later setRemoteSpotInfo does not
		// change a request already started. The listener is registered before connector.execute so
		// the completion callback arrives in receiveEvent.
		connector.setInpRemoteSpot(inpRemoteSpot);// フレームワーク入力値セット
		// リスナーをManagerに変更
		connector.addManagerListener(this);
		// フレームワーク処理開始
		connector.execute();
		zLog.d(TAG, "<fwConnect>execute end");
	}

	@Override
	public void receiveEvent(ManagerIF manager) {
		zLog.d(TAG, "<fwConnect>receiveEvent");

		super.receiveEvent(manager);

		// Results are copied only from a remote-spot connector, while sendReceiveFramework runs
		// for any event.
		if (manager instanceof TaldevoRemoteSpotConnector) {
			chkRes((TaldevoRemoteSpotConnector) manager);
		}
		sendReceiveFramework();
	}

	// レスポンスチェック
	private void chkRes(TaldevoRemoteSpotConnector manager) {
		zLog.d(TAG, "chkRes manager.getStatus() = " + manager.getStatus());
		zLog.d(TAG, "chkRes manager.getErroCode() = " + manager.getErrorCode());
		zLog.d(TAG, "chkRes manager.getErrorMsg() = " + manager.getErrorMsg());

		status = manager.getStatus();
		errorCode = manager.getErrorCode();
		errorMsg = manager.getErrorMsg();
		// The returned spot is replaced only when non-null, so an earlier result survives a
		// response without one.
		if (manager.getRemoteSpot() != null) {
			outRemoteSpot = manager.getRemoteSpot();
		}
	}

	/**
	 * Replaces the request with fixed sample values. Unlike setRemoteSpotInfo, it also sets the
	 * phone and non-empty text and URL fields, and its coordinate strings carry no decimal places.
	 */
	public void setTestData() {
		inpRemoteSpot = new TaldevoRemoteSpot();
		inpRemoteSpot.setName("テスト１");
		inpRemoteSpot.setFurigana("てすといち");
		inpRemoteSpot.setLatitude("128401");
		inpRemoteSpot.setLongitude("503163");
		inpRemoteSpot.setZip("1040061");
		inpRemoteSpot.setAddress("住所１");
		inpRemoteSpot.setTel("*");
		inpRemoteSpot.setNote("ほんぶん");
		inpRemoteSpot.setNote2("ひっすほんぶん");
		inpRemoteSpot.setPageUrl("http://firstUrl");
		inpRemoteSpot.setCouponUrl("http://cuponUrl");
		inpRemoteSpot.setImgUrl("http://imageUrl");
	}

	/**
	 * Reads results from the given manager m rather than from this instance, checking error code
	 * first and status second. A success code with success status shows the OK dialog with the
	 * success title and text, while a success code with any other status only logs. The network
	 * error shows the dialog registered under a window code, and the server error shows an OK
	 * dialog with the server text and no title. Every other code goes to the controller's common
	 * error handling.
	 */
	public void showMessage(RemoteSpotManager m, AbstractFragmentController fc) {

		zLog.d(TAG, "start");
		TaldevoRemoteSpotConnectorStatus status = m.getStatus();
		TaldevoFrameworkErrorCode errorCode = m.getErrorCode();
		TaldevoFrameworkErrorMsg errorMsg = m.getErrorMsg();

		zLog.d(TAG, "status = " + status);
		zLog.d(TAG, "errorCode = " + errorCode);
		zLog.d(TAG, "errorMsg = " + errorMsg);

		Resources res = fc.getActivity().getResources();

		Bundle b = new Bundle();
		String fileName = null;
		if (m.getOutRemoteSpot() != null) {
			fileName = m.getOutRemoteSpot().getName();
		}
		if (errorCode == TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess) {
			if (status == TaldevoRemoteSpotConnectorStatus.TaldevoRemoteSpotConnectorStatusSuccess) {
				// 処理成功
				zLog.d(TAG, "正常終了");
				b.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok); // 表示するレイアウトを指定します。
				b.putString("CUSTOM_DIALOG_WINDOW_CODE", "RemoteSpotManager_success"); // ウィンドウコードを指定します。
				b.putString("CUSTOM_DIALOG_TITLE", res.getString(R.string.inp_msgd_008_title)); // タイトルのテキストを指定します。
				b.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.inp_msgd_008_msg)); // 本文のテキストを指定します。
				fc.showDialog(b);

			} else {
				// 処理失敗
				zLog.d(TAG, "異常終了");
			}
		}
		// 通信Nw接続エラー
		else if (errorCode == TaldevoFrameworkErrorCode.TaldevoFrameworkNotAttachNetworkErrorCode) {
			fc.showDialog("INP_MSGD-032");
		}
		// サーバエラー
		else if (errorCode == TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode) {
			// メッセージ表示
			b.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok); // 表示するレイアウトを指定します。
			b.putString("CUSTOM_DIALOG_WINDOW_CODE", "RemoteSpotManager_server"); // ウィンドウコードを指定します。
			b.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.inp_msgd_033_msg)); // 本文のテキストを指定します。
			fc.showDialog(b);
		}

		else {
			// 共通エラーハンドリング
			fc.getAction().receiveEventErrorHandling(errorCode);
		}

		zLog.d(TAG, "end");

	}

	// =========================================================================
	// getterメソッド
	// =========================================================================

	public TaldevoRemoteSpotConnectorStatus getStatus() {
		return status;
	}

	public TaldevoFrameworkErrorMsg getErrorMsg() {
		return errorMsg;
	}

	public TaldevoRemoteSpot getOutRemoteSpot() {
		return outRemoteSpot;
	}
}
