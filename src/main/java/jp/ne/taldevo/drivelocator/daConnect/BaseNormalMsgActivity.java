/*
 * Base screen that ties the activity in front to the shared DA connection and passes device
 * callbacks on to DAConnectController's static handlers. onResume creates or reuses the DAConnect
 * held by DAActionManager, then registers this activity as a listener and as a push receiver.
 * onPause undoes these steps, but MainActivity keeps its listener until onDestroy. When the link
 * connects or closes, only MainActivity switches the app into or out of DA drive mode and stops
 * any route guidance. It then finishes itself unless it was paused in drive mode, and a static
 * flag keeps this from running twice. A static timer logs the link data update time once a minute
 * for the whole process.
 */
package jp.ne.taldevo.drivelocator.daConnect;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import java.util.Timer;
import java.util.TimerTask;

import jp.co.belnonex.ten.AvnCANData;
import jp.co.belnonex.ten.DAConnect;
import jp.co.belnonex.ten.DAReceiveListener;
import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.UIFramework.CustomDialogFragment;
import jp.ne.taldevo.drivelocator.UIFramework.TaldevoDriveApplication;
import jp.ne.taldevo.drivelocator.UIFramework.LocalData;
import jp.ne.taldevo.drivelocator.map.MapViewManager;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.navi.NaviIF;
import jp.ne.taldevo.drivelocator.push.PushBroadcastReceiver;
import jp.ne.taldevo.drivelocator.push.accident.AccidentAlertListenerIF;
import jp.ne.taldevo.drivelocator.utility.DALog;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.TaldevoAuthenticate;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.bean.TaldevoAccidentInfo;

public class BaseNormalMsgActivity extends FragmentActivity
		implements DAReceiveListener, AccidentAlertListenerIF {
	private static final String TAG = "BaseNormalMsgActivity";
	/**
	 * Repeat period in milliseconds used by the link data timer.
	 */
	private static final int TIMER_PERIOD = 60 * 1000;	// 1 minute
	
	/**
	 * Public and static, so it is shared by all screens; it is set back to true whenever
	 * MainActivity handles a connect or a close.
	 */
	public static boolean isStartCapture = true;

	/**
	 * Set in onPause while in DA drive mode. The next startDAConnect clears it and calls onClosed,
	 * and an onClosed that arrives while it is still set leaves the activity open.
	 */
	private boolean daPauseFlg = false;
	
	// whether the main screen has already been finished
	private static Boolean mainActivityFinishFlg = false;
	/**
	 * Local copy of the DAConnect held by DAActionManager; createDaConn fills it, and it is passed
	 * to the resume and pause actions.
	 */
	private DAConnect dacon = null;
	
	/**
	 * A new receiver is created in each onResume and unregistered in onPause.
	 */
	PushBroadcastReceiver receiver;

	protected boolean isFCDContinueAtParking = false;

	// result of the last authentication check in receiveEvent
	protected Boolean isChk = true;

	protected Handler handler;
	
	// timer for the LinkData2 log
	public static boolean isStartTimerLinkData = true;
	/**
	 * Static handler that moves each timer tick onto the looper of the thread that loaded this
	 * class, because Timer runs its tasks on its own thread.
	 */
	private static Handler LinkdataHandler = new Handler();
	/**
	 * Timer(false) starts a non-daemon timer thread that is shared by the whole process.
	 */
	private static Timer timer = new Timer(false);

	public BaseNormalMsgActivity() {
		// Every construction calls this, but the static flag lets only the first instance schedule
		// the timer.
		startTimerLinkData();
	}
	
	/** starts the periodic LinkData2 update log once per process **/
	private static void startTimerLinkData() {
		if(isStartTimerLinkData) {
			isStartTimerLinkData = false;
			// The first run comes after 10000 ms, then one follows every TIMER_PERIOD (60000 ms).
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					LinkdataHandler.post(new Runnable() {
						@Override
						public void run() {
							// The update time is read only while NaviIF reports that it is
							// running.
							if(!NaviIF.isRunning()) return;
							zLog.d("LinkData2", "\uff11\u5206\u3054\u3068\u306b\u66f4\u65b0 :" + NaviIF.GetNaviIFObj().NaviIF_DI_UpdateTime());
						}
					});
				}
			}, 1000 * 10, TIMER_PERIOD);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (this instanceof MainActivity) {
			// Only MainActivity resets the shared finish flag, so a new main screen can handle the
			// next connect or close.
			setMainActivityFinishFlg(false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		zLog.d("\u30ad\u30e3\u30c3\u30b7\u30e5", " "+getCacheDir().getPath());
		// This runs before the receiver is registered; it may call onClosed or onConnected, which
		// can finish the activity during onResume.
		startDAConnect();
		// answers PushBroadcastSender's alive check while this screen is in front
		receiver = new PushBroadcastReceiver();
		receiver.registerReceiver(this);
	}
	
	@Override
	protected void onPause() {

		if (((TaldevoDriveApplication) getApplication()).isDADriveMode()) {
			daPauseFlg = true;
		}

		// The listener is removed here only for screens other than MainActivity, which keeps
		// receiving device callbacks while paused.
		stopDAConnect();
		receiver.unregisterReceiver(this);
		
		super.onPause();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void finish() {
		super.finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == event.KEYCODE_BACK){
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}
	
	@Override	
	 public boolean onOptionsItemSelected(MenuItem item) {
	        return super.onOptionsItemSelected(item);
	 }
	@Override
	protected void onDestroy() {
		// Runs for every subclass, which also covers MainActivity, since it keeps its listener
		// through onPause.
		DAActionManager.getInstance().removeDAReceiveListener(this);
		
		if (this instanceof MainActivity) {
			setMainActivityFinishFlg(false);
			// Clears the activity held by DAConnectController, so the controller no longer holds
			// this destroyed screen.
			DAConnectController.setActivity(null);
		}

		super.onDestroy();
	}
		
	public void createDaConn() {
		// Reuses the connection stored in DAActionManager; a new DAConnect on the application
		// context is created and stored only when none exists there.
		dacon = DAActionManager.getInstance().getDacon();
		if (DAActionManager.getInstance().getDacon() == null) {
			DALog.d(TAG, "createDaConn");
			dacon = new DAConnect(getApplicationContext());
			DAActionManager.getInstance().setDacon(dacon);
		}
	}

	
	private void startDAConnect() {
		// Link setup is skipped when DA use is off, but the keep-on flag, the login-connect check
		// and the route cleanup below still run.
		if(DAActionManager.getInstance().isUseingDA()) {
			DALog.d("DA\u9023\u643a","DA\u9023\u643a\u958b\u59cb NormalMsgActivity\uff09");
			createDaConn();
			TaldevoDriveApplication application = (TaldevoDriveApplication) getApplication();
			application.setDaApplicationStatus(DAActionManager.DAAppStatus.start.getValue());
			DAActionManager.getInstance().addDAReceiveListener(this);
			boolean isDAConeectOnResume = DAActionManager.getInstance().onResumeDAInfoAction(this, dacon);
			DAActionManager.getInstance().setUsbConnectState(true);
		
			// If onResumeDAInfoAction returns false while in drive mode, or a drive-mode pause is
			// pending, the screen runs onClosed to leave drive mode; the flag is cleared first so
			// onClosed can finish the activity.
			if ((!isDAConeectOnResume && application.isDADriveMode()) || daPauseFlg) {
				daPauseFlg = false;
				onClosed();
		    }
		}
		
		DAActionManager.getInstance().setKeepOnDACon(false);
		
		// A connection left pending from login is handled once: the flag is cleared first, and
		// onConnected runs only if the link is up.
		if (DAActionManager.getInstance().isdaLoginConnect()) {
			DAActionManager.getInstance().setdaLoginConnect(false);
			if (DAActionManager.getInstance().isConnected()) {
				onConnected();
			}
		} 		
		
		// Without active guidance, any leftover route and the result index are cleared on every
		// resume.
		if (!RouteGuideModel.sharedManager().isGuide()) {
			MapModel.getInstance().removeRoute();
			RouteGuideModel.sharedManager().isResultIndex = 0;
			MapModel.getInstance().clearRouteGroup();
		}
	}
	
	private void stopDAConnect() {
		if(DAActionManager.getInstance().isUseingDA()) {
			DAActionManager.getInstance().onPauseDACloseAction(this, dacon);
			
			if(dacon != null) {
				if(!(this instanceof MainActivity)) {
					DAActionManager.getInstance().removeDAReceiveListener(this);
				}
			}
		}
		
		// Runs whether or not DA is in use, unlike the true value set in startDAConnect.
		DAActionManager.getInstance().setUsbConnectState(false);
	}
	
	/**
	 * Enters drive mode. It forces landscape, sets the shared finish state to START, and cancels a
	 * pending route search when dialog INP_MSGD-021 shows or isDoCalcRoute is false. It then stops
	 * guidance, simulation or the route, and resets the sound data.
	 */
	protected void daStartCommonSetting() {
		TaldevoDriveApplication application = (TaldevoDriveApplication)getApplication();
		DALog.d(TAG, "setDADriveMode(true);");
		application.setDADriveMode(true);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		// mainActivityFinish is shared with DAMessageActivity, so it is written under that class's
		// lock.
		synchronized (DAMessageActivity.lockMainActivityFinish) {
			DAMessageActivity.mainActivityFinish = DAMessageActivity.MainActivityFinish.START;
		}
	
		if (CustomDialogFragment.isDialogShowing("INP_MSGD-021")
				|| !LocalData.getInstance().isDoCalcRoute()) {
			// cancel the route search while in DA mode
			RouteGuideModel.sharedManager().daCancelRouteCalculation();
		}
		// Only one branch runs: guidance takes priority over demo, and the route calculation is
		// stopped and the route removed only when neither is active.
		if (RouteGuideModel.sharedManager().isGuide()) {
			RouteGuideModel.sharedManager().kickStopGuidance();
		} else if (RouteGuideModel.sharedManager().isDemo()) {
			RouteGuideModel.sharedManager().kickStopSimulation();
		} else {
			LocalData.getInstance().stopRouteCalc(true);
			MapModel.getInstance().removeRoute();
		}
		
		DAActionManager.getInstance().initDaPlaySoundData();
	}
	
	/**
	 * Counterpart of daStartCommonSetting for leaving drive mode. It sets the state to END, checks
	 * the dialog through DAActionManager, and leaves the orientation unchanged.
	 */
	protected void daFinishCommonSetting() {
		  TaldevoDriveApplication application = (TaldevoDriveApplication)getApplication();
			DALog.d(TAG, "setDADriveMode(false);");
			application.setDADriveMode(false);
		
		synchronized (DAMessageActivity.lockMainActivityFinish) {
			DAMessageActivity.mainActivityFinish = DAMessageActivity.MainActivityFinish.END;
		}
		
		if (DAActionManager.getInstance().isCustomDialogShowing("INP_MSGD-021")
				|| !LocalData.getInstance().isDoCalcRoute()) {
			// cancel the route search while in DA mode
			RouteGuideModel.sharedManager().daCancelRouteCalculation();
		}
		if (RouteGuideModel.sharedManager().isGuide()) {
			RouteGuideModel.sharedManager().kickStopGuidance();
		} else if (RouteGuideModel.sharedManager().isDemo()) {
			RouteGuideModel.sharedManager().kickStopSimulation();
		} else {
			LocalData.getInstance().stopRouteCalc(true);
			MapModel.getInstance().removeRoute();
		}
		DAActionManager.getInstance().initDaPlaySoundData();
	}
	
	@Override
	public int getPhoneAppStatus() {
		DALog.d("DA\u9023\u643a","getPhoneAppStatus ="+DAConnectController.getPhoneAppStatus(this));
		return DAConnectController.getPhoneAppStatus(this);
	}

	@Override
	public void onAVNModeChanged(int mode) {
		DALog.d("DA\u9023\u643a","onAVNModeChanged");
		DAConnectController.onAVNModeChanged(mode);
	}

	@Override
	public void onClosed() {
		DALog.d("DA\u9023\u643a","onClosed");
		// Only a MainActivity that has not yet been finished by a connect or close reacts; other
		// screens only log.
		if ((this instanceof MainActivity) && !getMainActivityFinishFlg()) {
			daFinishCommonSetting();
			isStartCapture =true;
			MapViewManager.getInstance().setisDA(false);
			// While daPauseFlg is set, drive mode is left, but the manager is not disposed and the
			// activity stays open.
			if(!daPauseFlg){
				DALog.d(TAG, "DA Front onClosed() onClosed View");
				DAActionManager.getInstance().dispose();
				DAConnectController.onClosed(this);
				// The static flag is set before finish(), so another callback does not run this
				// path again.
				setMainActivityFinishFlg(true);
				DAActionManager.getInstance().removeDAReceiveListener(this);
				finish();
			}
		}
	}

	@Override
	public void onConnected() {
		DALog.d("DA\u9023\u643a","onConnected");
		// Same guard as onClosed: only an unfinished MainActivity enters drive mode and hands the
		// link to the controller.
		if ((this instanceof MainActivity) && !getMainActivityFinishFlg()) {
			daStartCommonSetting();
			MapViewManager.getInstance().setisDA(true);
			isStartCapture =true;
			DAConnectController.onConnected(this);
			DAActionManager.getInstance().onConnected();
			
			// The screen is marked finished and unregistered before finish(), so later callbacks
			// on this instance do nothing.
			setMainActivityFinishFlg(true);
			DAActionManager.getInstance().removeDAReceiveListener(this);
			finish();
		}
	}

	@Override
	public void onEndChangeSound(int selType, int note) {
		DALog.d("DA\u9023\u643a","onEndChangeSound");
		DAConnectController.onEndChangeSound(selType, note);
	}

	@Override
	public void onHWCommand01(int[] kind, int[] parameter) {
		DALog.d("DA\u9023\u643a","onHWCommand01");
		DAConnectController.onHWCommand01(kind, parameter);
	}

	@Override
	public void onOdometer(String rawData) {
		DALog.d("DA\u9023\u643a","onOdometer");
		DAConnectController.onOdometer(rawData, this);
	}

	@Override
	public void onReceiveAVNInfo(String tenProductNumber, String serialNumber, int avnVersionMajor,
			int avnVersionMinor, int avnVersionRevision, int tranceMode, int displaySizeVertical, int displaySizeHorizontal,
			int hardwareFlag) {
		DALog.d("DA\u9023\u643a","onReceiveAVNInfo'()");
		DAConnectController.onReceiveAVNInfo(tenProductNumber, serialNumber, avnVersionMajor, avnVersionMinor,
				avnVersionRevision, tranceMode, displaySizeVertical, displaySizeHorizontal, hardwareFlag);
	}

	@Override
	public void onReceiveCarInfo(int mask, int regulation, int cautionSound, int reverse,
			int ill, int dimmer, int sendStatus) {
		DALog.d("DA\u9023\u643a","onReceiveCarInfo");
		DAConnectController.onReceiveCarInfo(mask, regulation, cautionSound, reverse, ill, dimmer,
				sendStatus);
	}

	@Override
	public void onReceiveCarStatus(int shift, int binType) {
		DALog.d("DA\u9023\u643a","onReceiveCarStatus");
		DAConnectController.onReceiveCarStatus(shift, binType);
	}

	@Override
	public void onReceiveListSelectedNo(int no) {
		DALog.d("DA\u9023\u643a","onReceiveListSelectedNo = "+no);
		DALog.d("DA\u9023\u643a","stastus = "+DAActionManager.getInstance().getState());
		DALog.d("DA\u9023\u643a","getMenuStatus = "+DAActionManager.getInstance().getMenuStatus());
		// Any list selection forces the state to MENU before the controller handles the number.
		DAActionManager.getInstance().setState(DAActionManager.daStateType.MENU);
		DAConnectController.onReceiveListSelectedNo(no);
	}

	@Override
	public void onReceiveVspNeInfo(int vsp, int ne) {
		DALog.d("DA\u9023\u643a","onReceiveVspNeInfo");
		DAConnectController.onReceiveVspNeInfo(vsp, ne);
	}

	@Override
	public boolean onRequestAck() {
		DALog.d("DA\u9023\u643a","onRequestAck ="+DAConnectController.onRequestAck(this));
		return DAConnectController.onRequestAck(this);
	}

	@Override
	public void onRequestAdjustSoundData() {
		DALog.d("DA\u9023\u643a","onRequestAdjustSoundData");
		DAConnectController.onRequestAdjustSoundData();
	}

	@Override
	public void onRequestClockInfo() {
		DALog.d("DA\u9023\u643a","onRequestClockInfo");
		DAConnectController.onRequestClockInfo(this);
	}

	@Override
	public void onRequestImage() {
		DALog.d("DA\u9023\u643a","onRequestImage");
		DAConnectController.onRequestImage(this);
	}

	@Override
	public void onRequestPlayAdjustSound() {
			DAConnectController.onRequestPlayAdjustSound();
	}

	@Override
	public void onServiceConnected() {
		DALog.d("DA\u9023\u643a","onServiceConnected\uff08BaseNormalMsgActivity\uff09");
		TaldevoDriveApplication application = (TaldevoDriveApplication)getApplication();
		boolean isDAConnected =DAActionManager.getInstance().isConnected();
		DALog.d(TAG, "isConnected() : " + isDAConnected
				+ " isDADriveMode() : " + application.isDADriveMode());
		// The controller handles the service connect when the link is down or drive mode is
		// already on; a link that is up outside drive mode goes straight to onConnected.
		if (!isDAConnected || application.isDADriveMode()) {
			DAConnectController.onServiceConnected();
		} else {
			onConnected();
		}
	}

	@Override
	public void onSoundComplete() {
		DAConnectController.onSoundComplete(); 
	}

	@Override
	public int onTouchPoint(String imageId, int touchType,
			int touchPointX, int touchPointY) {
		return DAConnectController.onTouchPoint(imageId, touchType,
				touchPointX, touchPointY);
	}

	@Override
	public void onUnsupported(int command, String uniqueCode) {
		DAConnectController.onUnsupported(command, uniqueCode);
	}

	@Override
	public void onUsbConnected() {
		DALog.d("DA\u9023\u643a","onUsbConnected\uff08BaseNormalMsgActivity\uff09");
		// Makes sure a shared DAConnect exists before the controller handles the USB connect.
		createDaConn();
		DAConnectController.onUsbConnected();
	}

	@Override
	public void onReceiveCANData(AvnCANData data) {
		DAConnectController.onReceiveCANData(data);
	}
	
	protected boolean getMainActivityFinishFlg() {
		return mainActivityFinishFlg;
	}

	protected void setMainActivityFinishFlg(boolean flg) {
		mainActivityFinishFlg = flg;
	}

	/**
	 * Does nothing in this class.
	 */
	public void receiveAccidentInfo(TaldevoAccidentInfo accidentInfo, boolean supportFlag) {
		
	}
	
	protected void onNextActivity(Intent intent, int requestCode, int resultCode) {
		
	}

	public void receiveEvent(ManagerIF manager) {
		// Maps the authentication status and the API result code to isChk. An expired status,
		// transition end, failed, old ID unavailable, result -1 or result -6 gives false, and
		// anything else gives true. For example, a normal status with code -6 gives false, and the
		// same status with code 0 gives true.
		TaldevoAuthenticate.TaldevoAuthenticatorStatus status = manager.getAuthenticatorStatus();
		if(status == TaldevoAuthenticate.TaldevoAuthenticatorStatus.TaldevoAuthenticatorStatusExpire)
		{
			zLog.d("DAConnect", "receiveEvent-TaldevoAuthenticatorStatusExpire");
			isChk = false;
			return;
		}
		else if(status == TaldevoAuthenticate.TaldevoAuthenticatorStatus.TaldevoAuthenticatorStatusTransitionEnd)
		{
			zLog.d("DAConnect", "receiveEvent-TaldevoAuthenticatorStatusTransitionEnd");
			isChk = false;
			return;
		}
		else if(manager.getApiResultCode() == -1
		|| status == TaldevoAuthenticate.TaldevoAuthenticatorStatus.TaldevoAuthenticatorStatusFailed
		|| status == TaldevoAuthenticate.TaldevoAuthenticatorStatus.TaldevoAuthenticatorStatusOldIdUnavailable)
		{
			zLog.d("DAConnect", "receiveEvent-ApiErrorCodeGwAuthError");
			isChk = false;
			return;
		}
		else if(manager.getApiResultCode() == -6)
		{
			zLog.d("DAConnect", "receiveEvent-ApiErrorOutOfVersion");
			isChk = false;
			return;
		}
		isChk = true;
	}
	
	/**
	 * Returns the shared DAConnect, creating it if needed.
	 * @return DAConnect
	 */
	public DAConnect getConn() {
		return getConn(true);
	}
	
	/**
	 * Returns the shared DAConnect.
	 * @param create true : create and share a new DAConnect if none exists yet
	 * @return DAConnect
	 */
	public DAConnect getConn(boolean create) {
		// Uses the DAConnect stored in LocatorShareInfo, which is a different holder from the
		// DAActionManager one that createDaConn fills; with create false this can return null.
		LocatorShareInfo shareInfo = LocatorShareInfo.getInstance();
		DAConnect _conn = shareInfo.getDAConnect();
		if (create && _conn == null) {
			_conn = new DAConnect(getApplication());
			shareInfo.setDAConnect(_conn);
		}
		return _conn;
	}
	
	/**
	 * BEEP sound
	 */
	protected void downBeep() {
		zLog.d("DOWN-BEEP");
		beep(5);
	}

	/**
	 * BEEP sound IV
	 */
	protected void beep4() {
		zLog.d("BEEP\u97f3IV");
		beep(6);
	}

	protected void beep5() {
		zLog.d("BEEP\u97f3V");
		beep(7);
	}
	
	private void beep(int type) {
		// Goes through getConn(), so a beep creates the shared connection if none exists;
		// downBeep, beep4 and beep5 pass 5, 6 and 7.
		getConn().playBeep(type);
	}
	
}
