/*
 * Runs the safety-confirmation screen: on start it requests the current disaster status through a
 * SafetyCheckManager, and receiveFramework routes the asynchronous result to chkResSafetyCheck,
 * which fills the layout with earthquake and/or tsunami messages or a text-only notice. When a
 * disaster is shown, the safe and support buttons start a SafetyHistoryManager request built from
 * the cached or last known location, and its result comes back through the same receiveFramework
 * to a result dialog. The isLock flag, lockLayout and the static isEnableBackKey keep a second
 * request and back navigation out while a request is in flight, and the dialog's OK handler
 * releases the lock.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.math.BigDecimal;
import java.util.Calendar;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.UIFramework.PageChangeAction;
import jp.ne.taldevo.drivelocator.UIFramework.ProgressBlockerLayout;
import jp.ne.taldevo.drivelocator.fwConnect.FwConnectUtility;
import jp.ne.taldevo.drivelocator.fwConnect.SafetyCheckManager;
import jp.ne.taldevo.drivelocator.fwConnect.SafetyHistoryManager;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectIF;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectListener;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.utility.LocationUtil;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.connector.TaldevoSafetyCheckConnector;
import jp.ne.taldevo.framework.api.connector.TaldevoSafetyHistoryConnector;
import jp.ne.taldevo.framework.bean.TaldevoSafetyConfig;
import jp.ne.taldevo.framework.bean.LocationCoordinate2D;
import jp.ne.taldevo.framework.bean.SafetyHistoryInfoRegistrationData;

public class InpConf009Action extends AbstractAction implements FwConnectListener, View.OnClickListener {

	private static final String TAG = "InpConf009";
	/**
	 * Values stored in buttonStatus; they select the registration state sent with the request and
	 * the success message shown afterwards.
	 */
	private static final String BUTTON_STATUS_SAFE = "0";
	private static final String BUTTON_STATUS_SUPPORT = "1";
	protected ProgressBlockerLayout blocker;
	/**
	 * Set when a registration request starts and cleared only when a dialog OK is handled or the
	 * request returns a framework error, so repeated taps cannot start a second request.
	 */
	private boolean isLock = false;
	private String buttonStatus;
	/**
	 * Converted position reused by every later registration once a last known location has been
	 * obtained; stays null while no location is available.
	 */
	private LocationCoordinate2D curLocation = null;
	private int curAccuracy;
	private MainActivity activity;
	private TaldevoSafetyConfig safetyData = null;
	/**
	 * Window codes written into the result dialog bundle and compared again in
	 * onCustomDialogOkClick to decide what happens after OK.
	 */
	private final String windowCode = "SUCCESS";
	private final String MSG_50 = "inp_msgd_050_msg";
	private final String windowCode_failure = "FAILURE";
	private static final int REQUEST_CODE_WEBVIEW = 1;
	/**
	 * Status from the last safety check; it decides which disaster times are copied into the
	 * registration request.
	 */
	TaldevoSafetyCheckConnector.TaldevoSafetyCheckConnectorStatus safetyCheckStatus = null;
	private Button safeBtn = null;
	private Button supportBtn = null;

	/**
	 * Static, so the flag is shared by all instances; previous() does nothing while it is false.
	 */
	private static boolean isEnableBackKey = true;


    public InpConf009Action(){

	}
    private void unLock(){
    	isLock=false;
    }
    private void Lock(){
    	isLock=true;
    }

    @Override
	public void init(AbstractFragmentController controller) {
		super.init(controller);

	}

	@Override
	public void onStart() {
		zLog.i(TAG, ":Start");
        // Back navigation stays blocked from here until the safety check result arrives and a
        // result handler sets the flag back to true.
        isEnableBackKey = false;
		super.onStart();

		activity = (MainActivity)getController().getActivity();

		TextView header = (TextView) activity.findViewById(R.id.header)
                .findViewById(R.id.inp_header1_text);
		header.setText(activity.getString(R.string.ttl_safety_contact_confirmation));
		startSafetyRegister();
		zLog.i(TAG, ":End");
	}

	// 安否確認登録要求

	private void startSafetyRegister() {
		// The result is delivered asynchronously to receiveFramework with this object as listener.
		FwConnectManager.startManager(new SafetyCheckManager(), this);
	}

	@Override
	public void receiveFramework(FwConnectIF connectIf) {

		// Both requests report to this one callback, so the manager's concrete type tells which
		// request finished.
		if (connectIf instanceof SafetyCheckManager) {
			SafetyCheckManager apicon = (SafetyCheckManager) connectIf;
			chkResSafetyCheck(apicon);
		} else if (connectIf instanceof SafetyHistoryManager) {
			SafetyHistoryManager apicon = (SafetyHistoryManager) connectIf;
			chkResSafetyHistory(apicon);
		}
	}

	private void chkResSafetyCheck(SafetyCheckManager apicon) {
		if (apicon.getErrorCode() == FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess) {
			showLayout(apicon);
		} else {
			// On a failed check no disaster layout is shown; the blocker is released and back
			// navigation re-enabled so the user can leave the screen.
			receiveEventErrorHandling(apicon.getErrorCode());
			blocker = (ProgressBlockerLayout) activity.findViewById(R.id.blocker);
			blocker.clearLock();
            isEnableBackKey = true;
		}
	}

	/**
	 * Three outcomes: a success status shows the success dialog, any other status shows the
	 * failure dialog, and a framework error goes to the shared error handling and re-enables the
	 * buttons without a dialog.
	 */
	private void chkResSafetyHistory(SafetyHistoryManager apicon) {
		// 成功
		if (apicon.getErrorCode() == FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess) {
			// 成功
			if (apicon.getStatus() == TaldevoSafetyHistoryConnector.TaldevoSafetyHistoryConnectorStatus.TaldevoSafetyHistoryConnectorStatusSuccess) {
				showDialogSafeSupportMessage(true);

				// 引数に“通信に成功した”旨を設定して避難安否通信結果表示ダイアログを再構築
				// ダイアログ表示

			} else {
				// 失敗
				showDialogSafeSupportMessage(false);

			}
		} else {
			receiveEventErrorHandling(apicon.getErrorCode());
			// Unlocking here lets the user retry directly, since no dialog OK will arrive to
			// release the lock.
			unLock();
			lockLayout(false);

		}
	}

	private void showLayout(SafetyCheckManager apicon) {
		zLog.i(TAG, "[ Start]");

		ImageView disasterImage = (ImageView)activity.findViewById(R.id.disasterImage);
		ImageView disasterImage2 = (ImageView)activity.findViewById(R.id.disasterImage2);
		TextView tvDisasterMessage = (TextView)activity.findViewById(R.id.disasterMessageText);
		TextView tvDisasterText = (TextView)activity.findViewById(R.id.disasterText);
		// A null status from the manager keeps any earlier safetyData instead of clearing it.
		if(apicon.getSafetyCheckStatus() != null){
			this.safetyData = apicon.getSafetyCheckStatus();
		}

		safetyCheckStatus = apicon.getStatus();
		// Ok shows both earthquake and tsunami images with the two messages joined by a newline,
		// OkEq and OkTw show one image and one message, Empty and Other show only a text notice
		// with no buttons, and any other status leaves the layout unchanged.
		switch (safetyCheckStatus) {
		case TaldevoSafetyCheckConnectorStatusOk:

			disasterImage.setImageResource(R.drawable.navi_icon_earthquake);
			disasterImage2.setImageResource(R.drawable.navi_icon_tsunami);
			tvDisasterMessage.setText(getEarthquakeMessage(safetyData.getGenTime(), safetyData.getCenterName(), safetyData.getIntensity().intValue()) +"\n"+
                    getTsunamiMessage(safetyData.getAnnounceTime()));
			tvDisasterText.setText("地震・津波");

			setVisibleDisaster(disasterImage, disasterImage2);
			break;

		case TaldevoSafetyCheckConnectorStatusOkEq:
			disasterImage.setImageResource(R.drawable.navi_icon_earthquake);
			tvDisasterMessage.setText(getEarthquakeMessage(safetyData.getGenTime(), safetyData.getCenterName(), safetyData.getIntensity().intValue()));

			tvDisasterText.setText("地震");

			setVisibleDisaster(disasterImage, null);
			break;

		case TaldevoSafetyCheckConnectorStatusOkTw:
			disasterImage.setImageResource(R.drawable.navi_icon_tsunami);
			tvDisasterMessage.setText(getTsunamiMessage(safetyData.getAnnounceTime()));

			tvDisasterText.setText("津波");

			setVisibleDisaster(disasterImage, null);
			break;

		case TaldevoSafetyCheckConnectorStatusEmpty:
			setVisibleTextOnly(activity.getString(R.string.safety_check_no_disaster));
			break;

		case TaldevoSafetyCheckConnectorStatusOther:
			setVisibleTextOnly(activity.getString(R.string.safety_check_no_registration));
			break;

		default:
			break;
		}

		// The blocker is cleared for every status, including those that show nothing, and the
		// field kept here is later used by lockLayout.
		blocker = (ProgressBlockerLayout) activity.findViewById(R.id.blocker);
		blocker.clearLock();
        isEnableBackKey = true;
		zLog.i(TAG, "[" + "apicon.getStatus():" +apicon.getStatus()+ "]");
		zLog.i(TAG,"[" + "apicon.getErrorCode():" +apicon.getErrorCode()+ "]");
		zLog.i(TAG,"[" + "apicon.getErrorMsg():" +apicon.getErrorMsg()+ "]");
		zLog.i(TAG,"[" + "disasterImage.getVisibility():" +disasterImage.getVisibility()+ "]");
		zLog.i(TAG,"[" + "disasterImage2.getVisibility():" +disasterImage2.getVisibility()+ "]");
		zLog.i(TAG,"[" + "tvDisasterMessage.getVisibility():" +tvDisasterMessage.getVisibility()+ "]");

		zLog.i(TAG, "[******** showLayout Start]");
	}


	// 地震情報のメッセージを作成
	private String getEarthquakeMessage(String genTimeStr, String spShortName, int maxInt) {
		// genTimeStr holds whole seconds; Integer.parseInt throws NumberFormatException for
		// non-numeric text or values outside the int range, and that exception is not caught in
		// this method.
		String result;

		// 発生時分を取得
		long time = Integer.parseInt(genTimeStr);
		Calendar calender = Calendar.getInstance();


		// Multiplying the long by 1000 gives milliseconds without int overflow; hour and minute
		// are read in the device's default time zone.
		calender.setTimeInMillis(time * 1000);

		long hour = calender.get(Calendar.HOUR_OF_DAY);
		long min = calender.get(Calendar.MINUTE);

		// 震度の表記
		String strInt;
		// Intensity codes 5 to 9 map to the five labels below in order, e.g. 7 gives 震度6弱; any
		// other code leaves the intensity label empty.
		switch (maxInt) {
		case 5:
			strInt = "震度5弱";
			break;
		case 6:
			strInt = "震度5強";
			break;
		case 7:
			strInt = "震度6弱";
			break;
		case 8:
			strInt = "震度6強";
			break;
		case 9:
			strInt = "震度7";
			break;
		default:
			strInt = "";
			break;
		}

		// The minute is zero-padded and the hour is not, so 9:05 renders as 9時05分.
		result = String.format("%d時%02d分に%sで%sの地震が発生しました。", hour, min, spShortName, strInt);

		return result;
	}

	// 津波情報のメッセージを作成
	private String getTsunamiMessage(String postTimeStr) {
		// Uses the same seconds-to-clock conversion as getEarthquakeMessage, applied to the
		// announcement time, with the same NumberFormatException on unparsable input.
		String result;

		// 発生時分を取得
		long time = Integer.parseInt(postTimeStr);
		Calendar calender = Calendar.getInstance();
		calender.setTimeInMillis(time * 1000);
		long hour = calender.get(Calendar.HOUR_OF_DAY);
		long min = calender.get(Calendar.MINUTE);

		result = String.format("%d時%02d分に津波警報・注意報が発表されました。", hour, min);

		return result;
	}

	// 安否登録関連の表示をする
	private void setVisibleDisaster(ImageView disasterImage, ImageView disasterImage2) {
    	// The button fields are assigned only here, so lockLayout and onCustomDialogOkClick depend
    	// on a disaster status having been shown first.
    	safeBtn = (Button)activity.findViewById(R.id.CUSTOM_BUTTON_SAFE);
    	supportBtn = (Button)activity.findViewById(R.id.CUSTOM_BUTTON_SUPPORT);
    	safeBtn.setOnClickListener(this);
		supportBtn.setOnClickListener(this);
    	safeBtn.setVisibility(View.VISIBLE);
		supportBtn.setVisibility(View.VISIBLE);


		disasterImage.setVisibility(View.VISIBLE);

		// A null second image means a single-disaster status, where only the first image is shown.
		if (disasterImage2 != null) {
			disasterImage2.setVisibility(View.VISIBLE);
		}
		// メッセージとボタンを表示
		ScrollView sv = (ScrollView) activity.findViewById(R.id.scrollView1);
		sv.setVisibility(View.VISIBLE);
	}

	// ボタン予定場所に表示するテキストだけ表示
	private void setVisibleTextOnly(String str) {
		// Used for statuses with nothing to register; the buttons stay hidden, so no registration
		// can start.
		TextView tv = (TextView) activity.findViewById(R.id.messageText);
		tv.setText(str);

		LinearLayout ll = (LinearLayout) activity.findViewById(R.id.messageLayout);
		ll.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Each button takes the lock and starts one registration; while isLock is set, taps start
		// nothing.
		if( v.getId() == R.id.CUSTOM_BUTTON_SAFE){
			buttonStatus = BUTTON_STATUS_SAFE;
			if (!isLock) {
				Lock();
				startSafetyHistory();
		}
		} else if( v.getId() == R.id.CUSTOM_BUTTON_SUPPORT){
			if (!isLock) {
			Lock();
			buttonStatus = BUTTON_STATUS_SUPPORT;
			startSafetyHistory();
		}

		}


	}

	// 安否登録通信開始
	private void startSafetyHistory() {
		// Buttons, the blocker and back navigation are locked before the request so nothing else
		// runs until a result returns.
		lockLayout(true);

		// ＜通信パラメータ作成＞

		LocationCoordinate2D sendLocation = curLocation;
		// Only the first successful lookup fills curLocation; later taps send that same position.
		if (curLocation == null) {
			Location location = LocationUtil.getLastLocation(activity);

			if (location != null) {

				BigDecimal latB = new BigDecimal(location.getLatitude());
				BigDecimal lonB = new BigDecimal(location.getLongitude());

				// 日本測地座標を世界測地座標(APIへの渡し値)へ変換
				BigDecimal[] result = FwConnectUtility.tokyo2World(latB, lonB);
				// result[0] holds the converted latitude and result[1] the longitude; the Location
				// values are wrapped in BigDecimal before the conversion.
				double workLatDecimal = result[0].doubleValue();
				double workLonDecimal = result[1].doubleValue();

				curLocation = new LocationCoordinate2D("", workLatDecimal, workLonDecimal);
				curAccuracy = (int) location.getAccuracy();
				sendLocation = curLocation;
			} else {
				// Without any known location the request carries 0.0, 0.0 and accuracy 0, and
				// curLocation stays null, so the next tap looks up the location again.
				sendLocation = new LocationCoordinate2D("", 0.0, 0.0);
				curAccuracy = 0;
			}
		}

		SafetyHistoryInfoRegistrationData safetyRegData = new SafetyHistoryInfoRegistrationData();
		// The generation time is sent unless the check was tsunami-only, and the announcement time
		// unless it was earthquake-only; null or empty times are left unset.
		if(safetyCheckStatus != TaldevoSafetyCheckConnector.TaldevoSafetyCheckConnectorStatus.TaldevoSafetyCheckConnectorStatusOkTw){
			if(safetyData.getGenTime() != null && !"".equals(safetyData.getGenTime())){
			safetyRegData.setGenTime(safetyData.getGenTime());
			}
		}
		if(safetyCheckStatus != TaldevoSafetyCheckConnector.TaldevoSafetyCheckConnectorStatus.TaldevoSafetyCheckConnectorStatusOkEq){
			if(safetyData.getAnnounceTime() !=null && !"".equals(safetyData.getAnnounceTime())){
			safetyRegData.setAnnounceTime(safetyData.getAnnounceTime());
			}
		}
		// Latitude goes into the Y field and longitude into the X field.
		safetyRegData.setSpLocY(Double.toString(sendLocation.getLocationLatitude()));
		safetyRegData.setSpLocX(Double.toString(sendLocation.getLocationLongitude()));
		safetyRegData.setAccuracy(Integer.toString(curAccuracy));
		safetyRegData.setTermKind(SafetyHistoryInfoRegistrationData.TermKind.ANDROID);

		// AボタンかBボタンでstateを分ける
		if (buttonStatus.equals(BUTTON_STATUS_SAFE)) {

			safetyRegData.setState(SafetyHistoryInfoRegistrationData.SupportState.SAFE);
		} else if (buttonStatus.equals(BUTTON_STATUS_SUPPORT)) {

			safetyRegData.setState(SafetyHistoryInfoRegistrationData.SupportState.SUPPORT);
		}

		zLog.i(TAG,  getClass().getName() + "[" + "safetyRegData.toString():" +safetyRegData.toString()+ "]");
		zLog.i(TAG, getClass().getName() + "[" + "safetyRegData.getGenTime():" +safetyRegData.getGenTime()+ "]");
		zLog.i(TAG, getClass().getName() + "[" + "safetyRegData.getAnnounceTime():" +safetyRegData.getAnnounceTime()+ "]");
		zLog.i(TAG, getClass().getName() + "[" + "safetyRegData.getLat():" +safetyRegData.getWorldGeodeticLat()+ "]");
		zLog.i(TAG, getClass().getName() + "[" + "safetyRegData.getLon():" +safetyRegData.getWorldGeodeticLon()+ "]");
		zLog.i(TAG, getClass().getName() + "[" + "safetyRegData.getAccuracy():" +safetyRegData.getAccuracy()+ "]");
		zLog.i(TAG, getClass().getName() + "[" + "safetyRegData.getTermKind():" +safetyRegData.getTermKind()+ "]");
		zLog.i(TAG, getClass().getName() + "[" + "safetyRegData.getState():" +safetyRegData.getState()+ "]");

		// The result returns to receiveFramework, which passes it to chkResSafetyHistory.
		FwConnectManager.startManager(new SafetyHistoryManager(safetyRegData), this);

	}

	/**
	 * Maps a connector's status to the success or failure dialog in the same way
	 * chkResSafetyHistory does.
	 */
	private void checkResposeSafetyHist(TaldevoSafetyHistoryConnector connector) {
		if (connector.getStatus() == TaldevoSafetyHistoryConnector.TaldevoSafetyHistoryConnectorStatus.TaldevoSafetyHistoryConnectorStatusSuccess) {
			showDialogSafeSupportMessage(true);
		} else {
			showDialogSafeSupportMessage(false);
		}
	}

	private void showDialogSafeSupportMessage(boolean isSuccess) {
		Resources res = activity.getResources();
		Bundle bundle = new Bundle();
		
		// Every result uses the OK-only dialog layout; the window code set below is what
		// onCustomDialogOkClick reads back.
		bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);

		if (isSuccess) {
			// 安否登録/支援者登録に対する通信が成功した場合
			// ボタンが押下されたボタン（安否/支援）によって表示を変える必要あり
			// buttonStatusで判断
			if (buttonStatus.equals(BUTTON_STATUS_SAFE)) {

				bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", windowCode);
				bundle.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.inp_msgd_048_msg));
			} else if (buttonStatus.equals(BUTTON_STATUS_SUPPORT)) {
				bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", windowCode);
				bundle.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.inp_msgd_049_msg));
			}

		} else {

			// 安否登録/支援者登録に対する通信が失敗した場合
			// ボタンが押下されたボタン（安否/支援）に関係なく、
			// 「通信に失敗しました」のメッセージを表示
			bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", windowCode_failure);
			// A failed request shows one failure message whichever button was pressed.
			bundle.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.inp_msgd_050_msg));
		}
		
		// The buttons are re-enabled before the dialog appears, but isLock stays set until the
		// dialog's OK is handled.
		lockLayout(false);

		getController().showDialog(bundle);

	}

	// 通信中はボタン押下によるイベント発生を抑制する。
	private void lockLayout(boolean lock) {

		// With lock true the buttons are disabled, the blocker shown and back navigation blocked;
		// false reverses all three. safeBtn, supportBtn and blocker must already be assigned.
		if (lock) {
			safeBtn.setEnabled(false);
			supportBtn.setEnabled(false);
			blocker.setLock("");
            isEnableBackKey = false;
		} else {
			safeBtn.setEnabled(true);
			supportBtn.setEnabled(true);
			blocker.clearLock();
            isEnableBackKey = true;
		}

	}

	@Override
	public void onCustomDialogOkClick(Bundle bundle) {
		
		// Clearing isLock here makes further taps possible again after any dialog.
		unLock();
		// After a successful registration both buttons are disabled and greyed out, so only one
		// registration is sent from this screen; after a failure the dialog just closes and the
		// buttons stay enabled for a retry.
		if(windowCode.equals(bundle.getString("CUSTOM_DIALOG_WINDOW_CODE"))){
			
			safeBtn.setEnabled(false);
			safeBtn.setTextColor(ContextCompat.getColor(activity, R.color.ToggleText_Disable));
			supportBtn.setEnabled(false);
			supportBtn.setTextColor(ContextCompat.getColor(activity, R.color.ToggleText_Disable));
		}
		   else if(MSG_50.equals(bundle.getString("CUSTOM_DIALOG_WINDOW_CODE"))){
			   getController().closeDialog();
			   
			//通信に失敗しました。
		}
			else if(windowCode_failure.equals(bundle.getString("CUSTOM_DIALOG_WINDOW_CODE"))){
			getController().closeDialog();
			   
			
		}
		else {

			// Dialog codes this class does not recognize fall back to the base class.
			super.onCustomDialogOkClick(bundle);

			}


	}

	@Override
	public void previous() {

        // While a request or the initial check is running, the back action is ignored.
        if (!isEnableBackKey) {
            zLog.i(TAG, "skip previous()");
            return;
        }

		super.previous();
        // If a disaster warning dialog is pending, the flag is cleared first so it is shown once
        // after leaving this screen.
        if (PageChangeAction.isReMakeDisasterDialog) {
			PageChangeAction.isReMakeDisasterDialog = false;
			PageChangeAction.showDialog(activity);
		}
	}

	protected InpConf009Action(Parcel in) {
		super(in);
	}

	public static final Parcelable.Creator<InpConf009Action> CREATOR = new Parcelable.Creator<InpConf009Action>() {
		@Override
		public InpConf009Action createFromParcel(Parcel in) {
			return new InpConf009Action(in);
		}

		@Override
		public InpConf009Action[] newArray(int size) {
			return new InpConf009Action[size];
		}
	};

    @Override
    public void onViewClick(View v) {
        // Any exception while handling the click is only logged.
        try {
        	MainActivity ma = (MainActivity)getController().getActivity();
            switch(v.getId()) {
                case R.id.BTN_HEADER_LEFT:
                    this.previous();
                    break;
                default:
                    super.onViewClick(v);
            }
        } catch(Exception e) {
            zLog.e(e);
        }
    }

	@Override
	public boolean onViewTouch(View v, MotionEvent e) {
		// Touches are never consumed here.
		return false;
	}

	@Override
	public boolean onKeyEvent(KeyEvent e) {

		zLog.d("InpMapd005Action#onKeyEvent() Start");
		try {
			switch(e.getAction()) {
				case KeyEvent.ACTION_UP:
					switch(e.getKeyCode()) {
						// When the warning dialog must be shown again, releasing back goes through
						// previous() and the event is consumed; other keys and actions fall
						// through to the base class.
						case KeyEvent.KEYCODE_BACK:
							if (PageChangeAction.isReMakeDisasterDialog) {
								// 警報ダイアログ再表示条件の場合
								// 戻る処理を実行
								this.previous();
								return true;
							}
							break;
						default:
							break;
					}
					break;
			}
		} catch(Exception ex) {
			zLog.e(ex);
		}
		zLog.d("InpMapd005Action#onKeyEvent() End");
		return super.onKeyEvent(e);
	}
}
