/*
 * Looks up a place name for one coordinate through the framework's reverse-geocode connector. The
 * constructor wraps the longitude and latitude strings into one-element lists. execute fixes the
 * request options, passes lists and options to the connector, registers this object as listener
 * and starts it. receiveEvent stores status, error code, error message and the returned records,
 * and the static chkSuccess then reports whether the lookup succeeded and shows an error dialog
 * when it did not.
 */
package jp.ne.taldevo.drivelocator.fwConnect;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError.TaldevoFrameworkErrorCode;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError.TaldevoFrameworkErrorMsg;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.connector.TaldevoGeocodeSearchConnector;
import jp.ne.taldevo.framework.api.connector.TaldevoReverseGeocodeSearchConnector;
import jp.ne.taldevo.framework.api.connector.TaldevoReverseGeocodeSearchConnector.TaldevoReverseGeocodeRequestCharsetType;
import jp.ne.taldevo.framework.api.connector.TaldevoReverseGeocodeSearchConnector.TaldevoReverseGeocodeRequestDatumType;
import jp.ne.taldevo.framework.api.connector.TaldevoReverseGeocodeSearchConnector.TaldevoReverseGeocodeRequestUnitType;
import jp.ne.taldevo.framework.api.connector.TaldevoReverseGeocodeSearchConnector.TaldevoReverseGeocodeSearchConnectorStatus;

public class RevGeoCodeManager extends FwConnectManager {
	// =========================================================================
	// フィールド
	// =========================================================================
	private final static String TAG = "RevGeoCodeManager";

	TaldevoReverseGeocodeSearchConnector connector = new TaldevoReverseGeocodeSearchConnector();

	// フレームワーク入力値
	private TaldevoReverseGeocodeRequestDatumType datum;
	private TaldevoReverseGeocodeRequestUnitType unit;
	private TaldevoReverseGeocodeRequestCharsetType charset;
	/**
	 * One-element lists built in the constructor. getLon and getLat return these same list
	 * objects, so changes made through them reach the next execute.
	 */
	private List<String> lon = new ArrayList<String>();
	private List<String> lat = new ArrayList<String>();

	// フレームワーク出力値
	private TaldevoReverseGeocodeSearchConnectorStatus status = null;
	private List<String> name;
	private TaldevoFrameworkErrorMsg errorMsg = null;

	// =========================================================================
	// コンストラクタ
	// =========================================================================
	public RevGeoCodeManager(String inpLongi, String inpLati) {
		zLog.d(TAG, "<fwConnect>RevGeoCodeManager");

		// フレームワーク入力値セット
		lon.add(inpLongi);
		lat.add(inpLati);

		// baseApiManager gets a new forward-geocode connector, a different object and type from
		// the connector field that execute runs.
		baseApiManager = new TaldevoGeocodeSearchConnector();// 親クラスに値をセット
	}

	// =========================================================================
	// メソッド
	// =========================================================================

	// フレームワーク処理実行
	@Override
	public void execute() {
		super.execute();
		// The options are reset on every call to the Tokyo datum, degree unit and UTF-8 constants,
		// so the coordinates are sent with those settings.
		datum = TaldevoReverseGeocodeRequestDatumType.TaldevoReverseGeocodeRequestDatumTypeTokyo;
		unit = TaldevoReverseGeocodeRequestUnitType.TaldevoReverseGeocodeRequestUnitTypeDegree;
		charset = TaldevoReverseGeocodeRequestCharsetType.TaldevoReverseGeocodeRequestCharsetTypeUtf8;

		// フレームワーク入力値セット
		connector.setLat(lat);
		connector.setLon(lon);
		connector.setDatumType(datum);
		connector.setUnitType(unit);
		connector.setCharsetType(charset);

		zLog.d(TAG, " GeoCodeManager Input Value");
		zLog.d(TAG, " GeoCodeManager this.lat = " + lat);
		zLog.d(TAG, " GeoCodeManager this.lon = " + lon);
		zLog.d(TAG, " GeoCodeManager this.datum = " + datum);
		zLog.d(TAG, " GeoCodeManager this.unit = " + unit);
		zLog.d(TAG, " GeoCodeManager this.charset = " + charset);

		// リスナーをManagerに変更
		zLog.d(TAG, " GeoCodeManager Listener set");
		// Registering before connector.execute makes the completion callback arrive in
		// receiveEvent.
		connector.addManagerListener(this);
		// フレームワーク処理開始
		zLog.d(TAG, " GeoCodeManager execute");
		connector.execute();
	}

	@Override
	public void receiveEvent(ManagerIF manager) {
		zLog.d(TAG, "receiveEvent");
		super.receiveEvent(manager);
		// Results are copied only from a reverse-geocode connector, but sendReceiveFramework runs
		// for any event.
		if (manager instanceof TaldevoReverseGeocodeSearchConnector) {
			setRes((TaldevoReverseGeocodeSearchConnector) manager);
		}
		sendReceiveFramework();
	}

	// フレームワーク出力値セット
	private void setRes(TaldevoReverseGeocodeSearchConnector manager) {
		zLog.d(TAG, "connector.getStatus() = " + manager.getStatus());
		zLog.d(TAG, "connector.getErrorCode() = " + manager.getErrorCode());
		zLog.d(TAG, "connector.getErrorMsg() = " + manager.getErrorMsg());

		status = manager.getStatus();
		errorCode = manager.getErrorCode();
		errorMsg = manager.getErrorMsg();
		// Unlike the sibling managers, there is no null check here, so whatever the connector
		// returns replaces any earlier record list.
		name = manager.getResponseRecords();
	}

	// =========================================================================
	// getterメソッド
	// =========================================================================

	public TaldevoReverseGeocodeSearchConnectorStatus getStatus() {
		return status;
	}

	@Override
	public TaldevoFrameworkErrorCode getErrorCode() {
		return errorCode;
	}

	public TaldevoFrameworkErrorMsg getErrorMsg() {
		return errorMsg;
	}

	public List<String> getName() {
		return name;
	}

	public List<String> getLon() {
		return lon;
	}

	public List<String> getLat() {
		return lat;
	}

	/**
	 * Returns true only when the status is success, whatever the error code. Any other status logs
	 * a failure and shows one dialog through fc.
	 */
	public static boolean chkSuccess(RevGeoCodeManager m, AbstractFragmentController fc) {
		boolean result = false;
		zLog.d(TAG, "start");
		TaldevoReverseGeocodeSearchConnectorStatus status = m.getStatus();
		TaldevoFrameworkErrorCode errorCode = m.getErrorCode();
		TaldevoFrameworkErrorMsg errorMsg = m.getErrorMsg();

		zLog.d(TAG, "status = " + status);
		zLog.d(TAG, "errorCode = " + errorCode);
		zLog.d(TAG, "errorMsg = " + errorMsg);

		Activity activity = fc.getActivity();
		Resources res = activity.getResources();

		Bundle b = new Bundle();
		if (status == TaldevoReverseGeocodeSearchConnectorStatus.TaldevoReverseGeocodeSearchConnectorStatusSuccess) {
			// 処理成功
			result = true;
			zLog.d(TAG, "正常終了");
		} else {
			// 処理失敗
			zLog.d(TAG, "異常終了");

			// 通信Nw接続エラー
			if (errorCode == TaldevoFrameworkErrorCode.TaldevoFrameworkNotAttachNetworkErrorCode) {
				// Network failure uses a cancel/OK layout whose OK button carries the retry label,
				// under window code INP_MSGD-032.
				b.putInt("KEY_LAYOUT_ID", R.layout.dialog_custom_cancel_ok); // 表示するレイアウトを指定します。
				b.putString("CUSTOM_DIALOG_WINDOW_CODE", "INP_MSGD-032"); // ウィンドウコードを指定します。
				b.putString("CUSTOM_DIALOG_OK_BTN", res.getString(R.string.inp_msgd_btn_retry));
				b.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.inp_msgd_032_msg)); // 本文のテキストを指定します。

			}
			// サーバエラー
			else if (errorCode == TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode) {
				// メッセージ表示
				b.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok); // 表示するレイアウトを指定します。
				// Server failure uses an OK layout with the server text and no title. For any
				// other failure code the bundle stays empty, yet it is still passed to showDialog.
				b.putString("CUSTOM_DIALOG_WINDOW_CODE", "RevGeoCodeManager_server"); // ウィンドウコードを指定します。
				b.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.inp_msgd_033_msg)); // 本文のテキストを指定します。
			}

		}
		zLog.d(TAG, "end");
		// Showing the dialog after the branches gives each failure path exactly one dialog and
		// success none.
		if (!result) {
			// ダイアログ表示
			fc.showDialog(b);
		}
		return result;
	}
}
