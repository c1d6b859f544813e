/*
 * Tracks the app's state toward the DA service and turns DA input into actions on the app's
 * screens: a knob, select, return or USB-disconnect event goes through stateToAction, which picks
 * a handler by checking the dialog state first, then the telop state, then the screen state. The
 * same object drives session opening and closing and the pause and resume app-info messages
 * through a held DAConnect. It also runs the destination searches started from DA menus (home, My
 * Spot, history, route type) and a voice-playback handshake that spans daPlaySound and the
 * onEndChangeSound and onSoundComplete callbacks. All of this lives in fields of one lazily built
 * instance returned by getInstance.
 */
package jp.ne.taldevo.drivelocator.daConnect;

import android.app.Activity;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import jp.co.belnonex.ten.DAConnect;
import jp.co.belnonex.ten.DAConstants;
import jp.co.belnonex.ten.DAReceiveListener;
import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.TaldevoDriveApplication;
import jp.ne.taldevo.drivelocator.UIFramework.LocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.daConnect.daStateAction.DAAccidentStateAction;
import jp.ne.taldevo.drivelocator.daConnect.daStateAction.DAAccidentTelopStateAction;
import jp.ne.taldevo.drivelocator.daConnect.daStateAction.DACustomDialogStateAction;
import jp.ne.taldevo.drivelocator.daConnect.daStateAction.DAMenuHdmiFirstStateAction;
import jp.ne.taldevo.drivelocator.daConnect.daStateAction.DAMenuHdmiSecondStateAction;
import jp.ne.taldevo.drivelocator.daConnect.daStateAction.DAMenuStateAction;
import jp.ne.taldevo.drivelocator.daConnect.daStateAction.DAMessageStateAction;
import jp.ne.taldevo.drivelocator.daConnect.daStateAction.DANoneStateAction;
import jp.ne.taldevo.drivelocator.daConnect.daStateAction.DANormalStateAction;
import jp.ne.taldevo.drivelocator.daConnect.daStateAction.DARegulationStateAction;
import jp.ne.taldevo.drivelocator.daConnect.daStateAction.DAStartNaviDialogStateAction;
import jp.ne.taldevo.drivelocator.daConnect.daStateAction.DAStateActionIF;
import jp.ne.taldevo.drivelocator.daConnect.daStateAction.DAWeatherStateAction;
import jp.ne.taldevo.drivelocator.fwConnect.FwConnectUtility;
import jp.ne.taldevo.drivelocator.map.InpMapd001Action;
import jp.ne.taldevo.drivelocator.map.InpMapd011Action;
import jp.ne.taldevo.drivelocator.map.MapView;
import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.model.CustomPoint;
import jp.ne.taldevo.drivelocator.model.LocationModel;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.model.PlanRouteModelDeletgate;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.model.RoutePlan.RouteResultData;
import jp.ne.taldevo.drivelocator.model.RoutePlanningModel;
import jp.ne.taldevo.drivelocator.utility.DALog;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.bean.TaldevoDSpotHistoryPoint;
import jp.ne.taldevo.framework.bean.TaldevoMySpotPoint;
import jp.ne.taldevo.framework.bean.LocationCoordinate2D;

/**
 * DA実行状況についての情報を保持するクラス.
 *
 */
public class DAActionManager {

    /**
     * Screen-level DA state held in state; stateToAction maps each value to a handler, and only
     * MESSAGE_CONNECT and MESSAGE_CLOSE are reported by isDAConnect and isDAClose.
     */
    public enum daStateType {
    	NORMAL,
        NONE,
        MENU,
        ACCIDENT_DETAIL,
        MESSAGE_CONNECT,
        MESSAGE_CLOSE,
        MESSAGE_LOCATION_ERROR,
        MENU_HDMI_FIRST,
        MENU_HDMI_SECOND,
        WEATHER,
    }

    /**
     * Overlay state that stateToAction checks before the screen state; only ACCIDENT_TELOP
     * produces a handler.
     */
    public enum daTelopStateType {
        NONE,
        ACCIDENT_TELOP,
    }

    /**
     * Dialog state checked first by stateToAction; NONE and MENU_DIALOG yield no dialog handler,
     * so input falls through to the telop and screen handlers.
     */
    public enum daDialogStateType {
        NONE,
        CUSTOM_DIALOG,
        START_NAVI_DIALOG,
        REGULATION_DIALOG,
        MENU_DIALOG,
        MENU_DIALOG_LOCK,
    }

    /**
     * Records which sub-menu a menu entry chose, set in listSelectedNoAction just before
     * selectButtonAction is dispatched.
     */
    public static enum MenuStatus {
    	NORMAL,
    	MYSPOT,
    	HISTORY,
        TRAFFICINFO,
        ROUTETYPE,
        CONNECTROUTERESULT,
    }

    /**
     * App status codes; only suspension (1) and resume (2) are written to the application here,
     * and the same numbers are passed as the status argument of sendAppInfo.
     */
    public enum DAAppStatus {
        start(0),
        suspension(1),
        resume(2),
        end(3);

        private int value;

        DAAppStatus(int value) {
            // The number stored is the one getValue returns, so callers compare the application's
            // stored status against it.
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ConnectStatus {
    	NOCASH,
        ARROW,
    	GOALCASH,
    }
    private static final String TAG = "DAAction";
    /**
     * Singleton slot filled by getInstance on first use and emptied by resetInstance.
     */
    private static DAActionManager instance = null;
    private boolean isShowNavigateDialog = false;
    private boolean isDisclaimerAlert = false;
    private MenuStatus menuStatus = MenuStatus.NORMAL;
    /**
     * These three numbers are sent as the app version in both the pause and the resume sendAppInfo
     * calls.
     */
    public static final int APP_VERSION_MAJOR = 5;
    public static final int APP_VERSION_MINOR = 0;
    public static final int APP_VERSION_REVISION = 0;

    private static final boolean START_SELL_DASERVICE = true;//DAサービス立ち上げ
    private DAConnect dacon = null;
    /**
     * When true, both onPauseDACloseAction and onResumeDAInfoAction skip all work, so the session
     * is left as it is.
     */
    private boolean keepOnDACon = false;

    /**
     * Starts at NONE, so until setState is called stateToAction returns a DANoneStateAction and
     * input is ignored.
     */
    private daStateType	state = daStateType.NONE;
    /**
     * Screen handler cached between calls; setState drops it whenever the state changes, which
     * matters because only ACCIDENT_DETAIL reuses an existing handler.
     */
    private DAStateActionIF daStateAction = null;
    private boolean sendImage = true;

    private Activity activity = null;
    /**
     * Default DA display size of 480 wide by 272 high until the setters replace it.
     */
    private int displaySizeVervical = 272;
    private int displaySizeHorizontal = 480;

    private boolean isRegulation = false;

    private boolean isMenuSelect = false;

    private boolean hdmiConnect = false;

    /**
     * Static, so the USB flag outlives resetInstance and is shared with any new instance.
     */
    private static boolean usbConnectState = false;

    private MainActivity mainMapAct = null;
    private DANavigationSound dasound = null;
    private boolean daLoginConnectFlg = false;
    /**
     * Set by onConnected and by a successful openSession, cleared by closeSession and dispose;
     * onPauseDACloseAction reads it to decide whether to close the session.
     */
    private boolean daOpenSessionFlg = false;

    /**
     * Upper bound for playIndex: the index climbs from 1 to 16 and then wraps to 0.
     */
    private static final int PLAY_SOUND_DATA_MAX = 16;

    // 表示メニュー格納用
    public List<DANormalStateAction.daMenuClass> m_MenuList = null;

    private daTelopStateType daTelopState = daTelopStateType.NONE;
    private DAStateActionIF daStateTelopAction = null;
    public boolean isRegulation() {
        return isRegulation;
    }

    public void setIsRegulation(boolean isRegulation) {
        this.isRegulation = isRegulation;
    }

    public daTelopStateType getTelopStateType() {
        return daTelopState;
    }

    public void setTelopState(daTelopStateType daState) {
        DALog.d(TAG, "DAsetTelopState = " + daState);
    	// Setting NONE drops the cached telop handler; any other value keeps it so stateToAction
    	// can reuse an accident telop handler already built.
    	daTelopState = daState;
    	switch (daState) {
		case NONE:
			daStateTelopAction = null;
			break;
		default:
			break;
		}
    }

    public DAStateActionIF getTelopAction() {
    	return daStateTelopAction;
    }

    public void setTelopAction(DAStateActionIF action) {
    	daStateTelopAction = action;
    }


    public void daRegulationAction(boolean isRegulation) {
    	// A regulation change reaches only an accident telop handler that stateToAction has
    	// already built; in every other case the call is ignored.
    	switch (daTelopState) {
    	case ACCIDENT_TELOP:
    		if (daStateTelopAction instanceof DAAccidentTelopStateAction) {
    			((DAAccidentTelopStateAction) daStateTelopAction).regulationAction(isRegulation);
    		}
    		break;
    	default:
    		break;
    	}
    }

    private daDialogStateType daDialogState = daDialogStateType.NONE;
    private String daCustomDialogWindowCode = null;
    /**
     * Two window-code slots let a normal custom dialog and a progress dialog be tracked at the
     * same time; the dialog state falls back to NONE only when both are cleared.
     */
    private String daCustomProgressDialogWindowCode = null; // 通信中ダイアログWINDOWコード
    private DAStateActionIF daStateDialogAction = null;
    public daDialogStateType getDialogState() {
        return daDialogState;
    }

    public void setDialogState(daDialogStateType daDialogState) {
        DALog.d(TAG, "DAsetDialogState = " + daDialogState);
    	this.daDialogState = daDialogState;
    	// Leaving the dialog state clears both window codes and the handler, so a later
    	// CUSTOM_DIALOG starts with no stale code.
    	if(daDialogStateType.NONE == daDialogState) {
    	    this.daStateDialogAction = null;
    	    this.daCustomDialogWindowCode = null;
    	    this.daCustomProgressDialogWindowCode = null;
    	}
    }

    public void removeDialogState() {
        DALog.d(TAG, "DAremoveDialogState");
    	this.daCustomDialogWindowCode = null;
    	// Example: with "A" in the normal slot and "B" in the progress slot, this clears only "A"
    	// and the state stays as it was; a later removeProgressDialogState then finds the normal
    	// slot empty and resets to NONE.
    	if(null == daCustomProgressDialogWindowCode) {
    	    setDialogState(daDialogStateType.NONE);
    	}
    }

    public void removeProgressDialogState() {
        DALog.d(TAG, "DAremoveProgressDialogState");
        this.daCustomProgressDialogWindowCode = null;
        // Mirror of removeDialogState: the state resets only if no normal dialog code remains.
        if(null == daCustomDialogWindowCode) {
            setDialogState(daDialogStateType.NONE);
        }
    }

    public void setDialogState(daDialogStateType dialogState, String dialogWindowCode) {
        DALog.d(TAG, "DAsetDialogWindowCode = " + dialogWindowCode);
        // The code is stored before the state is applied; if dialogState is NONE, setDialogState
        // immediately clears it again.
        this.daCustomDialogWindowCode = dialogWindowCode;
        setDialogState(dialogState);
    }

    public void setProgressDialogState(daDialogStateType dialogState, String dialogWindowCode) {
        DALog.d(TAG, "DAsetDialogWindowCode = " + dialogWindowCode);
        this.daCustomProgressDialogWindowCode = dialogWindowCode;
        setDialogState(dialogState);
    }

    public boolean isCustomDialogShowing(String dialogWindowCode) {
        // A null code never matches, even while both slots are empty.
        if(null == dialogWindowCode) {
            return false;
        }
        // A match in either slot counts, so a progress dialog and a normal dialog are reported the
        // same way.
        if(null != this.daCustomDialogWindowCode && this.daCustomDialogWindowCode.equals(dialogWindowCode)) {
            return true;
        }
        if(null != this.daCustomProgressDialogWindowCode && this.daCustomProgressDialogWindowCode.equals(dialogWindowCode)) {
            return true;
        }
        return false;
    }

    public String getCustomDialogWindowCode() {
        return this.daCustomDialogWindowCode;
    }

    public String getCustomProgressDialogWindowCode() {
        return this.daCustomProgressDialogWindowCode;
    }

    public static DAActionManager getInstance() {
    	// Lazily creates the shared instance on first call; after resetInstance the next call
    	// builds a fresh instance with default fields.
    	if (instance == null) {
    		instance = new DAActionManager();
    	}
    	return instance;
    }


    /**
     * DAサービスとの通信管理クラスを取得.
     * @return DAサービスとの通信管理クラス
     */
    public DAConnect getDacon() {
    	// Holds the connection used by the session, listener, sound and list-screen calls below;
    	// most of those wrappers return early or report false while it is null.
    	return this.dacon;
    }
    /**
     * DAサービスとの通信管理クラスを設定.
     * @param dacon DAサービスとの通信管理クラス
     */
    public void setDacon(DAConnect dacon) {
    	this.dacon = dacon;
    }

    /**
     * DAサービスとの通信管理クラスを維持するかのフラグを取得.
     */
    public boolean isKeepOnDACon() {
    	return keepOnDACon;
    }
    /**
     * DAサービスとの通信管理クラスを維持するかのフラグを設定.
     */
    public void setKeepOnDACon(boolean keepOnDACon) {
    	this.keepOnDACon = keepOnDACon;
    }

    public boolean isdaLoginConnect() {
        return daLoginConnectFlg;
    }

    public void setdaLoginConnect(boolean flg) {
        daLoginConnectFlg = flg;
    }

    /**
     * USB接続切断状態
     */
    public boolean isUsbConnectState() {
        return usbConnectState;
    }

    public void setUsbConnectState(boolean usbConnectState) {
        // Writes the static field, so the value is seen by every instance.
        this.usbConnectState = usbConnectState;
    }

    public void onPauseDACloseAction(Activity activity,DAConnect dacon) {

        // Skipped when the connection is to be kept or none is passed; the resume path uses the
        // same guard.
        if((!isKeepOnDACon()) && (dacon != null)){

        	// ポーズ時だけresultIndexを初期化
            zLog.d(TAG, "isResultIndex初期化");
            // Only this pause path resets resultIndex to 0; the resume path leaves it alone.
            RouteGuideModel.sharedManager().isResultIndex = 0;

            TaldevoDriveApplication app=(TaldevoDriveApplication)activity.getApplication();

            // Guards against sending the suspension notice twice: once the application already
            // holds 1, the status update and the sendAppInfo are skipped.
            if (app.getDaApplicationStatus() != DAAppStatus.suspension.getValue()) {
	        	// アプリ状態区分を一時停止(１)に変更
	        	app.setDaApplicationStatus(DAAppStatus.suspension.getValue());

	        	// This opens a session on the passed connection directly, so daOpenSessionFlg is
	        	// not set here; sendAppInfo runs only if the open succeeds.
	        	boolean daResult = dacon.openSession();
    	    	if (daResult){
	        		dacon.sendAppInfo(
	        				activity.getPackageName(),
	        				1/*状態区分*/,
	        				APP_VERSION_MAJOR,
	        				APP_VERSION_MINOR,
	        				APP_VERSION_REVISION,
	        				32/* DAバージョン */
	        		);
	        	}
        	}
            // Closing goes through closeSession, which acts on the held dacon field rather than
            // the parameter; it runs if a session was recorded as open or the DA state is not
            // NONE.
            if(daOpenSessionFlg || (state != daStateType.NONE)) {
                closeSession();

            }
    	}
    }


    public boolean isDAConnect() {
    	// True only for MESSAGE_CONNECT; every other state, NONE included, gives false.
    	boolean rtnVal = false;
    	switch (state) {
    	case MESSAGE_CONNECT:
    		rtnVal = true;
    		break;
		default:
			break;
		}
    	return rtnVal;
    }

    public boolean isMenuSelect() {
        return isMenuSelect;
    }

    public void setMenuSelect(boolean isMenuSelect) {
        this.isMenuSelect = isMenuSelect;
    }

    public daStateType getState() {
    	return state;
    }

	/**
	 * PCS(DA操作状態)ステート変更.
	 * @param state DA操作状態
	 */
	public void setState(daStateType state) {
        DALog.d(TAG, "DAsetState = " + state);
		// A changed state drops the cached screen handler so stateToAction builds one for the new
		// state; setting the same state again keeps the cache.
		if (this.state != state) {
			daStateAction = null;
		}
	    this.state = state;
        // NONE also resets the telop and dialog states, which clears their handlers and both
        // dialog window codes, so no overlay keeps taking input.
        if(state == daStateType.NONE){
            this.setTelopState(daTelopStateType.NONE);
            this.setDialogState(daDialogStateType.NONE);
        }

	}

	/**
	 * PCS(DA操作状態)ステート変更.
	 * @param state DA操作状態
	 * @param list 表示メニュー
	 */
	public void setState(daStateType state,List<DANormalStateAction.daMenuClass> list) {
        DALog.d(TAG, "DAsetState = " + state);
        // Unlike the one-argument overload, this neither drops the cached handler nor resets telop
        // and dialog on NONE; it only stores the state and the menu list.
        this.state = state;
        m_MenuList = list;
	}

	public boolean isSendImage() {
		return sendImage;
	}

	public void setSendImage(boolean sendImage) {
		this.sendImage = sendImage;
	}

	public void setActivity(Activity activity) {
        this.activity = activity;
	}

	public Activity getActivity() {
        return this.activity;
	}

    /**
     * 切断状態チェック
     * @return true:切断メッセージ状態
     */
    public boolean isDAClose() {
    	// True only in MESSAGE_CLOSE.
    	boolean rtnVal = false;
    	switch (state) {
    	case MESSAGE_CLOSE:
    		rtnVal = true;
    		break;
    	default:
    		break;
    	}
    	return rtnVal;
    }

	/**
	 * アプリ状態区分とバージョン号の変更指示を送信します。<br>
	 * アプリ状態区分を「再開(２)」にして、DAサービスへ変更指示を送信。<br>
	 * ※通信管理クラスを維持中、または通信管理クラスがない場合は、処理しません。<br>
	 * @param activity アクティビティ
	 * @param dacon DAサービスとの通信管理クラス
	 * @return セッションを開けなかった場合false
	 */
    public boolean onResumeDAInfoAction(Activity activity,DAConnect dacon) {
    	// Starts true so a skipped call (connection kept or none given) reports success; false
    	// means openSession failed.
    	boolean ret = true;

    	if((!isKeepOnDACon()) && (dacon != null)){

	        // アプリ状態区分を「再開(２)」に更新
	        ((TaldevoDriveApplication)activity.getApplication()).setDaApplicationStatus(DAAppStatus.resume.getValue());

	        // 処理開始
	        ret = dacon.openSession();
	        // Status 2 (resume) is sent only after the session opens; the application status was
	        // already set to resume before the attempt, even when the open fails.
	        if(true == ret){
                // 状態区分: 2=再開
                dacon.sendAppInfo(activity.getPackageName(), 2, APP_VERSION_MAJOR, APP_VERSION_MINOR, APP_VERSION_REVISION, 32);
	        }
    	}

        return ret;
    }

    /**
     * 左ノブ操作を処理する.
     */
    public void leftKnobAction() {
        // Each input is routed to whatever stateToAction picks at that moment, so a dialog or
        // telop shown since the last input takes priority.
        stateToAction().leftKnobAction();
    }

    /**
     * 右ノブ操作を処理する.
     */
    public void rightKnobAction() {
        stateToAction().rightKnobAction();
    }

    /**
     * 確定処理を行う.
     */
    public void selectButtonAction() {
        stateToAction().selectButtonAction();
    }

    /**
     * 戻る処理を行う.
     */
    public void returnButtonAction() {
        stateToAction().returnButtonAction();
    }


    public void setDisplaySizeVervical(int displaySizeVervical) {
        this.displaySizeVervical = displaySizeVervical;
    }

	public int getDisplaySizeHorizontal() {
		return displaySizeHorizontal;
	}

	public int getDisplaySizeVervical() {
        return displaySizeVervical;
    }

	public boolean isHdmiConnect() {
		return hdmiConnect;
	}

	public void setHdmiConnect(boolean hdmiConnect) {
		this.hdmiConnect = hdmiConnect;
	}

    /**
     * USB切断処理を行う.
     */
    public void usbDisconnectAction() {
        // Ignored unless the USB flag is set; otherwise the current handler receives the
        // disconnect.
        if(isUsbConnectState()) {
            stateToAction().usbDisconnectAction();
        }
    }

	/**
     * 次の処理を行うクラスを返す.
     */
    public DAStateActionIF stateToAction() {
    	//ダイアログ
    	switch (daDialogState) {
    	// Dialog handlers come first: a custom dialog gets a new handler on every call, while
    	// start-navigation and regulation dialogs reuse one of the matching type; without a
    	// MainActivity each gets a DANoneStateAction.
    	case CUSTOM_DIALOG:
    		if (activity instanceof MainActivity) {
    			daStateDialogAction = new DACustomDialogStateAction((MainActivity)activity);
    		} else {
    			daStateDialogAction = new DANoneStateAction();
    		}
    		break;
    	case START_NAVI_DIALOG:
    		if (activity instanceof MainActivity) {
    			if(!(daStateDialogAction instanceof DAStartNaviDialogStateAction)){
    				daStateDialogAction = new DAStartNaviDialogStateAction((MainActivity)activity);
    			}
    		} else {
    			daStateDialogAction = new DANoneStateAction();
    		}
    		break;
    	case REGULATION_DIALOG:
    		if (activity instanceof MainActivity) {
    			if(!(daStateDialogAction instanceof DARegulationStateAction)){
    				daStateDialogAction = new DARegulationStateAction((MainActivity)activity);
    			}
    		} else {
    			daStateDialogAction = new DANoneStateAction();
    		}
    		break;
    	// A locked menu dialog returns a handler that takes no action, so input does not reach the
    	// telop or the screen.
    	case MENU_DIALOG_LOCK:
    		daStateDialogAction = new DANoneStateAction();
    		break;
		default:
			// NONE and MENU_DIALOG both land here with no dialog handler, so the telop and screen
			// checks run.
			daStateDialogAction = null;
			break;
		}
    	// Any dialog handler ends the search here, even a DANoneStateAction, so telop and screen
    	// handlers are not consulted.
    	if (daStateDialogAction != null) return daStateDialogAction;

    	//テロップ
    	switch (daTelopState) {
    	case ACCIDENT_TELOP:
    		if (activity instanceof MainActivity) {
    			// The accident telop handler is reused while its type still matches, keeping
    			// whatever position it holds across knob events.
    			if(!(daStateTelopAction instanceof DAAccidentTelopStateAction)){
    			    daStateTelopAction = new DAAccidentTelopStateAction((MainActivity)activity);
    			}
    		} else {
    			daStateTelopAction = new DANoneStateAction();
    		}
    		break;
		default:
			daStateTelopAction = null;
			break;
    	}
    	if (daStateTelopAction != null) return daStateTelopAction;

    	//画面

    	switch (state) {
        case NONE:
            daStateAction = new DANoneStateAction();
            break;
        case NORMAL:
        	if (activity instanceof DAMessageActivity) {
        	    DALog.d("DAConnect", "stateToAction()-DANoneStateAction()  state = " + state);
                daStateAction = new DANoneStateAction();
        	} else {
                DALog.d("DAConnect", "stateToAction()-DANormalStateAction    state = " + state);
	            daStateAction = new DANormalStateAction((MainActivity)activity);
        	}
            break;
        case MENU:
        	if (activity instanceof DAMessageActivity) {
        	    DALog.d("DAConnect", "stateToAction()-DANoneStateAction()  state = " + state);
                daStateAction = new DANoneStateAction();
        	} else {
                DALog.d("DAConnect", "stateToAction()-DANormalStateAction    state = " + state);
        		daStateAction = new DAMenuStateAction((MainActivity)activity);
        	}
            break;
        case ACCIDENT_DETAIL:
        	if (activity instanceof DAMessageActivity) {
        		daStateAction = new DANoneStateAction();
        	} else {
    	    	// Only the accident detail screen keeps its handler between inputs; setState
    	    	// clears it when the state changes so a new one is made next time.
    	    	if (!(daStateAction instanceof DAAccidentStateAction)) {
    	    		daStateAction = new DAAccidentStateAction((MainActivity)activity);
    	    	}
        	}
        	break;
        // The three message states work the other way round: they get a real handler only under
        // DAMessageActivity.
        case MESSAGE_CONNECT:
        	if (activity instanceof DAMessageActivity) {
        		daStateAction = new DAMessageStateAction((DAMessageActivity) activity);
        	} else {
        		daStateAction = new DANoneStateAction();
        	}
        	break;
        case MESSAGE_CLOSE:
        	if (activity instanceof DAMessageActivity) {
        		daStateAction = new DAMessageStateAction((DAMessageActivity) activity);
        	} else {
        		daStateAction = new DANoneStateAction();
        	}
            break;
        case MESSAGE_LOCATION_ERROR:
            if (activity instanceof DAMessageActivity) {
                daStateAction = new DAMessageStateAction((DAMessageActivity) activity);
            } else {
                daStateAction = new DANoneStateAction();
            }
            break;
        case MENU_HDMI_FIRST:
            if (activity instanceof DAMessageActivity) {
                daStateAction = new DANoneStateAction();
            } else {
                daStateAction = new DAMenuHdmiFirstStateAction((MainActivity) activity);
            }
            break;
        case MENU_HDMI_SECOND:
            if (activity instanceof DAMessageActivity) {
                daStateAction = new DANoneStateAction();
            } else {
                daStateAction = new DAMenuHdmiSecondStateAction((MainActivity) activity);
            }
            break;
        case WEATHER:
        	// The weather screen is built with no check of the activity type.
        	daStateAction = new DAWeatherStateAction((MainActivity)activity);
        	break;
        default:
        	daStateAction = new DANoneStateAction();
        	break;
    	}
        // The cached field is returned, so the next call for ACCIDENT_DETAIL can find and reuse
        // it.
        return daStateAction;
    }

    public void setDisplaySizeHorizontal(int displaySizeHorizontal) {
		this.displaySizeHorizontal = displaySizeHorizontal;
	}

	public MainActivity getMainMapAct() {
	    return this.mainMapAct;
    }

    public void setMainMapAct(MainActivity mainMapAct) {
        // Only the first non-null activity is kept; later calls are ignored while a value is held.
        if (this.mainMapAct == null) {
            this.mainMapAct = mainMapAct;
        }
    }

    /**
     * 選択したメニューの処理実行.
     */
	public void listSelectedNoAction(int selectNo) {

	    // Marks that a menu entry was chosen and asks the DA side to end its list screen before
	    // the entry is handled.
	    setMenuSelect(true);

	    getDacon().requestEndListScreen(0);

	    boolean rerouteFlag = false;
    	MainActivity mainAct = (MainActivity) activity;
	    // A menu dialog still registered here is removed before the state is reset.
	    if (daDialogStateType.MENU_DIALOG == getInstance().getDialogState()) {
    		DADialogManager.removeDialog(mainAct);
    	}
        // State and menu status return to NORMAL before the switch, so entries that set menuStatus
        // do so on top of the NORMAL state.
        setState(daStateType.NORMAL);
		setMenuStatus(MenuStatus.NORMAL);
		// selectNo is one-based; for example 3 becomes index 2 of m_MenuList, and 0 or values
		// above 65000 skip the switch and only re-enable image sending.
		if (1 <= selectNo && selectNo <= 65000) {
			MainActivity activity = (MainActivity) this.activity;
			selectNo--;
			switch (m_MenuList.get(selectNo).m_MenuType) {
	        case GO_HOME:
	        	startRouteSearch(m_MenuList.get(selectNo).m_MenuType, selectNo);
	            break;
            case MYSPOT:
            	// The sub-menu kind is set before selectButtonAction, which goes through
            	// stateToAction; with state NORMAL, and no dialog or telop under MainActivity,
            	// that yields a new DANormalStateAction.
            	menuStatus = MenuStatus.MYSPOT;
            	DAActionManager.getInstance().selectButtonAction();
            	break;
            case HISTORY:
            	menuStatus = MenuStatus.HISTORY;
            	DAActionManager.getInstance().selectButtonAction();
	        	break;
            case WEATHER:
                // 0:非案内中 1:ルート案内中
                if(!RouteGuideModel.sharedManager().isGuide()) {
                    InpMapd001Action.mapMode = 0;
                } else {
                    InpMapd001Action.mapMode = 1;
                }
                gotoWeather();
            	break;
            case CHG_MAPMODE:
            	chgMapMode();
            	break;
            case CHG_TRAFFIC:
            	menuStatus = MenuStatus.TRAFFICINFO;
            	DAActionManager.getInstance().selectButtonAction();
            	break;
            case STOP_GUIDANCE:
            {
        	    // Moves to the current position, then stops guidance only while guiding, removing
        	    // the route guide listener first.
        	    activity.getAction().current_position();
                RouteGuideModel model = RouteGuideModel.sharedManager();
                if(model.isGuide() == true)
                {
                    RouteGuideModel.sharedManager().removeListener();
                    model.kickStopGuidance();
                }
            	break;
            }
            case REROUTE:
                // rerouteFlag stays false on this path; the progress dialog appears only when the
                // reroute request is accepted.
                if(activity.getAction().kickManualRerouteAction(rerouteFlag) == PlanRouteModelDeletgate.PR_RESULT.PR_RESULT_OK)
                {
                    activity.getAction().getController().showDialog("INP_MSGD-021");
                }
            	break;
            case SKIP:
                boolean isSkip = RouteGuideModel.sharedManager().pre_skipRoute();
                if(isSkip == true)
                {
                    activity.getAction().skipPoint();
                }
            	break;
            case CHG_HIGHWAY:
                // A manual reroute is requested only when switchRoad returns false; passed via
                // points are deleted first.
                boolean isRR = LocationModel.getInstance().switchRoad();
                if(isRR == false)
                {
                    RouteGuideModel.sharedManager().delPassedVia();
                    rerouteFlag = false;
                    if(activity.getAction().kickManualReroute(rerouteFlag) == PlanRouteModelDeletgate.PR_RESULT.PR_RESULT_OK)
                    {
                        activity.getAction().getController().showDialog("INP_MSGD-021");
                    }
                }
            	break;
            case CHG_ROUTE_CONDITION:
            	menuStatus = MenuStatus.ROUTETYPE;
            	DAActionManager.getInstance().selectButtonAction();
            	break;
            case ALL_ROUTE:
            	DALog.d(TAG,"ルート全体図表示　menuStatus = " + menuStatus  + " state = " + state);
            	LocalData.getInstance().setRouteOverall(true);
                // Auto scroll is switched off so the overall route drawing is not moved back to
                // the current position.
                if (MapModel.getInstance().isAutoScroll()) {
                	MapModel.getInstance().setAutoScroll(false);
                }
                boolean result = mainAct.getAction().drawRouteOverall();
                DALog.d(TAG,"ルート全体図表示結果　" + result);
            	break;
            case MYSPOT_LIST:
            	DALog.d("DAConnect", "MYSPOT-selectNo = " + selectNo);
            	// selectNo is already zero-based here; an index past the end of the My Spot list
            	// is ignored.
            	if (selectNo < LocatorShareInfo.getInstance().getMySpotPoint().size()) {
            		startRouteSearch(m_MenuList.get(selectNo).m_MenuType, selectNo);
            	}
            	break;
            case HISTORY_LIST:
                DALog.d("DAConnect", "HISTORY-selectNo = " + selectNo);
                // Same bound check against the history list.
                if (selectNo < LocatorShareInfo.getInstance().getDSpotHistoryPoint().size()) {
                	startRouteSearch(m_MenuList.get(selectNo).m_MenuType, selectNo);
                }
            	break;
            case TRAFFIC_NONE:
                // The traffic display is toggled through changeTrafficInfo only while the VICS
                // display preference is true.
                if (PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_VICS_DISP_KEY)) {
                    ((MainActivity) activity).getAction().changeTrafficInfo();
                }
            	break;
            case TRAFFIC_JAM:
                // Traffic-jam display mode 0 is stored; if the VICS display is off it is turned
                // on, otherwise the congestion lines are marked for redraw, saved and the button
                // refreshed.
                if (PreferenceModel.sharedManager().readIntegerData(PreferenceModel.PRE_TRAFFIC_JAM_DISP_KEY) != 0) {
                    PreferenceModel.sharedManager().writeIntegerData(0, PreferenceModel.PRE_TRAFFIC_JAM_DISP_KEY);
                }
                if (!PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_VICS_DISP_KEY)) {
                    ((MainActivity) activity).getAction().changeTrafficInfo();
                } else {
                    InpLocalData.getInstance().setIsNeedUpdateCongestionLine(true);
                    InpLocalData.getInstance().flush(AppModel.sharedManager().getApplicationContext());
                    ((MainActivity) activity).getAction().setTrafficButton();
                }
            	break;
            case TRAFFIC_ALL:
                // Same as TRAFFIC_JAM but stores mode 1.
                if (1 != PreferenceModel.sharedManager().readIntegerData(PreferenceModel.PRE_TRAFFIC_JAM_DISP_KEY)) {
                    PreferenceModel.sharedManager().writeIntegerData(1, PreferenceModel.PRE_TRAFFIC_JAM_DISP_KEY);
                }
                if (!PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_VICS_DISP_KEY)) {
                    ((MainActivity) activity).getAction().changeTrafficInfo();
                } else {
                    InpLocalData.getInstance().setIsNeedUpdateCongestionLine(true);
                    InpLocalData.getInstance().flush(AppModel.sharedManager().getApplicationContext());
                    ((MainActivity) activity).getAction().setTrafficButton();
                }
            	break;
            case ROUTE_01:
                // Each route entry stores its search type on the shared route array before the
                // search, where startRouteCalculating reads it.
                RouteGuideModel.sharedManager().RouteArray.SearchType = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_SMART;
            	DALog.d("DAConnect", "ROUTETYPE-ルート計算スタート");
            	startRouteSearch(m_MenuList.get(selectNo).m_MenuType, selectNo);
            	break;
            case ROUTE_02:
                RouteGuideModel.sharedManager().RouteArray.SearchType = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_FAST;
            	DALog.d("DAConnect", "ROUTETYPE-ルート計算スタート");
            	startRouteSearch(m_MenuList.get(selectNo).m_MenuType, selectNo);
            	break;
            case ROUTE_03:
                RouteGuideModel.sharedManager().RouteArray.SearchType = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_FAST_FREE;
            	DALog.d("DAConnect", "ROUTETYPE-ルート計算スタート");
            	startRouteSearch(m_MenuList.get(selectNo).m_MenuType, selectNo);
            	break;
            case ROUTE_04:
                RouteGuideModel.sharedManager().RouteArray.SearchType = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_ETC;
            	DALog.d("DAConnect", "ROUTETYPE-ルート計算スタート");
            	startRouteSearch(m_MenuList.get(selectNo).m_MenuType, selectNo);
            	break;
            case ROUTE_05:
            	RouteGuideModel.sharedManager().RouteArray.SearchType = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_ECO;
            	DALog.d("DAConnect", "ROUTETYPE-ルート計算スタート");
            	startRouteSearch(m_MenuList.get(selectNo).m_MenuType, selectNo);
            	break;
            case ROUTE_06:
            	RouteGuideModel.sharedManager().RouteArray.SearchType = RouteResultData.PLAN_ROUTE_SEARCH_TYPE.PLAN_ROUTE_SEARCH_TYPE_FAST_GENERAL;
            	DALog.d("DAConnect", "ROUTETYPE-ルート計算スタート");
            	startRouteSearch(m_MenuList.get(selectNo).m_MenuType, selectNo);
            	break;
            default:
            	break;
			}
			// Image sending is turned back on whether or not the selection was in range.
			getInstance().setSendImage(true);
		} else {
			getInstance().setSendImage(true);
		}
	}

    public MenuStatus getMenuStatus() {
        return menuStatus;
    }

    public void setMenuStatus(MenuStatus menuStatus) {
        // The log line prints the DA state, not the new menu status.
        DALog.d(TAG, "DAsetmenuStatus = " + state);
        this.menuStatus = menuStatus;
    }

    /**
     * 周辺天気へ遷移する.
     */
    public void gotoWeather() {
        MainActivity mainAct = (MainActivity) activity;
        DALog.d("DAConnect", "[weather]state = " + state);
        Bundle bundle = new Bundle();
        LocationCoordinate2D weatherlocation =new LocationCoordinate2D();

        // Mode 1 takes the last route point as the weather target and divides its stored integers
        // by 3,600,000, the reverse of goHome's scaling; the route point vector must hold at least
        // one point.
        if (InpMapd001Action.mapMode == 1) {
            DALog.d("DAConnect", "[weather]state = " + state);
            bundle.putString("WEATHER_INFOMATION_TITLE", "目的地");
            Vector<CustomPoint> v_pRoutePoint = RouteGuideModel.sharedManager().RouteArray.RoutePointArray;
            CustomPoint goal = v_pRoutePoint.get(v_pRoutePoint.size() - 1);
            if(goal != null) {
            weatherlocation.setLocationLatitude((double)goal.getLat() / 3.6E06);
            weatherlocation.setLocationLongitude((double)goal.getLon() / 3.6E06);
            bundle.putSerializable("WEATHER_INFOMATION", weatherlocation);
            }
            DALog.d("DAConnect", "[weather]state = " + state);
        } else if (InpMapd001Action.mapMode == 0) {
            bundle.putString("WEATHER_INFOMATION_TITLE", "現在地");
            MapView.Location currentlocation = MapModel.getInstance().getMainMapLocation();
            weatherlocation.setLocationLatitude(currentlocation.lat);
            weatherlocation.setLocationLongitude(currentlocation.lon);
            bundle.putSerializable("WEATHER_INFOMATION", weatherlocation);
            DALog.d("DAConnect", "currentlocation.lat = " + currentlocation.lat);
            DALog.d("DAConnect", "currentlocation.lon = " + currentlocation.lon);
        }
        DALog.d("DAConnect", "[weather]state = " + state);
        // Assigned directly rather than through setState, so the cached screen handler and the
        // telop and dialog states are untouched.
        state = daStateType.WEATHER;
        DALog.d("DAConnect", "[weather]state = " + state);
        // Opens the surrounding-weather screen with the title and location bundle built above.
        mainAct.getAction().forward(InpMapd011Action.class.getName(),
                R.layout.inp_mapd_011, "周辺天気", null,
                bundle, 0, false,
                false,
                false,
                    false);
    }

    public void setShowNavigateDialog(boolean isShowNavigateDialog) {
        this.isShowNavigateDialog = isShowNavigateDialog;
    }

    public boolean getShowNavigateDialog() {
        return this.isShowNavigateDialog;
    }

    public void setDisclaimerAlert(boolean isDisclaimerAlert) {
        this.isDisclaimerAlert = isDisclaimerAlert;
    }

    public boolean getDisclaimerAlert() {
        return isDisclaimerAlert;
    }

    public void resetInstance() {
        // Clears only the static slot; this object keeps its fields, and the next getInstance
        // builds a new manager with default state.
        instance = null;
    }
    /**
     * Selection held while guidance is stopped so the no-argument startRouteSearch can replay it.
     */
    private DANormalStateAction.MenuType startRouteMenu = null;
    private int startRouteSelectNum = 0;

    public void startRouteSearch() {
        // Replays the saved menu entry; after a completed search the menu is null, so a second
        // replay returns at once.
        startRouteSearch(startRouteMenu, startRouteSelectNum);
    }

    public void startRouteSearch(DANormalStateAction.MenuType menuType, int selectNum) {
        DALog.d("DAAction", "startRouteSearch MenuType = " + menuType + " selectNum = " + selectNum);
        // A null menu type, as left after a completed search, does nothing.
        if (menuType == null) return;
        // While guiding, the request is saved and guidance is stopped instead of searching now.
        if(RouteGuideModel.sharedManager().isGuide()) {
            // 案内停止後に再度探索するため保持
            ((MainActivity)activity).getAction().getController().showDialog("INP_MSGD-021");
            startRouteMenu = menuType;
            startRouteSelectNum = selectNum;
            RouteGuideModel.sharedManager().kickStopGuidance();
        } else {
            // With no guidance, home, My Spot, history and the six route types start a search;
            // other types do nothing.
            switch (menuType) {
            case GO_HOME:
            	goHome();
            	break;
            case MYSPOT_LIST:
            	setGoalMyspot(selectNum);
                break;
            case HISTORY_LIST:
            	setGoalHistory(selectNum);
                break;
            case ROUTE_01:
            case ROUTE_02:
            case ROUTE_03:
            case ROUTE_04:
            case ROUTE_05:
            case ROUTE_06:
            	startRouteCalculating();
            	break;
            default:
                break;
            }
            // Clearing the saved menu stops a later replay from repeating this search.
            startRouteMenu = null;
        }
    }

    /**
     * 自宅に戻る
     */
    private void goHome() {
        MainActivity mainactivity = (MainActivity) activity;
    	mainactivity.getAction().current_position();
        // Home coordinates are scaled by 3,600,000 and truncated by longValue; for example 35.5
        // becomes 127,800,000.
        BigDecimal numLat = new BigDecimal(InpLocalData.getInstance().getUserHome().getHomeLatitude());
        BigDecimal numLon = new BigDecimal(InpLocalData.getInstance().getUserHome().getHomeLongitude());

        BigDecimal coefficient = new BigDecimal(3600000);
        long lat = numLat.multiply(coefficient).longValue();
        long lon = numLon.multiply(coefficient).longValue();

        CustomPoint goal = new CustomPoint();
        goal.setName(getActivity()
                .getString(R.string.gohome_point_as_routeedit));
        goal.setLat(lat);
        goal.setLon(lon);

        // The goal is registered as a spot before the search starts on it.
        mainactivity.getAction().registrationSpot(goal);
        mainactivity.getAction().StartRouteSearch(goal);
    }

    private void setGoalMyspot(int selectNo) {
        CustomPoint goal = new CustomPoint();
    	// selectNo must be a valid index into the My Spot list; listSelectedNoAction checks this
    	// before calling.
    	TaldevoMySpotPoint mySpotPoint = (TaldevoMySpotPoint) LocatorShareInfo.getInstance()
                .getMySpotPoint().get(selectNo);
        // The name falls back to the address; if both are null or empty the search is not started.
        if (mySpotPoint.getName() != null && !"".equals(mySpotPoint.getName())) {
        	DALog.d("DAConnect", "Myスポット名称設定");
        	goal.setName(mySpotPoint.getName());
        } else if (mySpotPoint.getAddress() != null && !"".equals(mySpotPoint.getAddress())) {
        	DALog.d("DAConnect", "Myスポット名称設定");
            goal.setName(mySpotPoint.getAddress());
        } else {
            DALog.d("DAConnect", "エラー");
            return;
        }
        // The stored coordinates are text; parseDouble throws NumberFormatException if they are
        // not numbers.
        double lat = Double.parseDouble(mySpotPoint.getLatitude());
        double lon = Double.parseDouble(mySpotPoint.getLongitude());
        DALog.d("DAConnect", "[Myスポットから目的地設定]lat = " + lat + "  lon = " + lon);
        //世界測地系を日本測地系に変換
        DALog.d("convertTest", "日本測地系に変換");
        BigDecimal numLat = new BigDecimal(lat);
        BigDecimal numLon = new BigDecimal(lon);

        DALog.d("convertTest", "********地図表示用*********");
        DALog.d("convertTest", "(世界測地系)緯度 = " + lat);
        DALog.d("convertTest", "(世界測地系)経度 = " + lon);

        // The two returned values are used as latitude then longitude, each scaled by 3,600,000
        // and truncated to a long.
        BigDecimal[] bigTokyo = FwConnectUtility.world2Tokyo(numLat, numLon);
        BigDecimal coefficient = new BigDecimal(3600000);

        DALog.d("convertTest", "(日本測地系)緯度 = " + bigTokyo[0].doubleValue());
        DALog.d("convertTest", "(日本測地系)経度 = " + bigTokyo[1].doubleValue());

        long latlon[] = {bigTokyo[0].multiply(coefficient).longValue(), bigTokyo[1].multiply(coefficient).longValue()};

        DALog.d("DAConnect", "[Myスポットから目的地設定]lat = " + latlon[0] + "  lon = " + latlon[1]);
        goal.setLat(latlon[0]);
        goal.setLon(latlon[1]);
        DALog.d("DAConnect", "[Myスポットから目的地設定]goal.setLat = " + goal.getLat() + "  goal.setLon = " + goal.getLon());
        DALog.d("DAConnect", "[Myスポットから目的地設定] 目的地名称：" + goal.getName());
        MainActivity mainactivity = (MainActivity)activity;
        mainactivity.getAction().current_position();
        mainactivity.getAction().registrationSpot(goal);
        mainactivity.getAction().StartRouteSearch(goal);
    }

    private void setGoalHistory(int selectNo) {
        CustomPoint goal = new CustomPoint();
        TaldevoDSpotHistoryPoint dSpotHistoryPoint =
            (TaldevoDSpotHistoryPoint) LocatorShareInfo.getInstance().getDSpotHistoryPoint().get(selectNo);
        // History entries need a point name; without one the search is not started.
        if (null != dSpotHistoryPoint.getPointName() && !"".equals(dSpotHistoryPoint.getPointName())) {
        	DALog.d("DAConnect", "Myスポット名称設定");
            goal.setName(dSpotHistoryPoint.getPointName());
        } else {
            DALog.d("DAConnect", "エラー");
            return;
        }
        double lat = Double.parseDouble(dSpotHistoryPoint.getLat());
        double lon = Double.parseDouble(dSpotHistoryPoint.getLon());
        DALog.d("DAConnect", "[Myスポットから目的地設定]lat = " + lat + "  lon = " + lon);
        //世界測地系を日本測地系に変換
        DALog.d("convertTest", "日本測地系に変換");
        BigDecimal numLat = new BigDecimal(lat);
        BigDecimal numLon = new BigDecimal(lon);

        DALog.d("convertTest", "********地図表示用*********");
        DALog.d("convertTest", "(世界測地系)緯度 = " + lat);
        DALog.d("convertTest", "(世界測地系)経度 = " + lon);

        BigDecimal[] bigTokyo = FwConnectUtility.world2Tokyo(numLat, numLon);
        BigDecimal coefficient = new BigDecimal(3600000);

        DALog.d("convertTest", "(日本測地系)緯度 = " + bigTokyo[0].doubleValue());
        DALog.d("convertTest", "(日本測地系)経度 = " + bigTokyo[1].doubleValue());

        // Same scaling as for My Spot: value times 3,600,000, fractional part dropped by
        // longValue.
        long latlon[] = {bigTokyo[0].multiply(coefficient).longValue(), bigTokyo[1].multiply(coefficient).longValue()};

        DALog.d("緯度 : " + String.valueOf(latlon[0]) + "経度" + String.valueOf(latlon[1]));
        goal.setLat(latlon[0]);
        goal.setLon(latlon[1]);
        DALog.d("DAConnect", "[Myスポットから目的地設定]goal.setLat = " + goal.getLat() + "  goal.setLon = " + goal.getLon());

        // The error-dialog flag is reset before the search from history starts.
        RoutePlanningModel.isShowErrorDialog = false;
        MainActivity mainactivity = (MainActivity)activity;
        mainactivity.getAction().current_position();
        mainactivity.getAction().registrationSpot(goal);
        mainactivity.getAction().StartRouteSearch(goal);
    }

    /**
     * Returns true only when the route request is accepted; startRouteSearch ignores the result.
     */
    private boolean startRouteCalculating() {

        zLog.d("InpRgdp009Action#startRouteCalculating Start");


        MainActivity mainactivity = (MainActivity)activity;
        // Moves to the current position before searching.
        mainactivity.getAction().current_position();


        RouteGuideModel rg_model = RouteGuideModel.sharedManager();

        if(rg_model != null)
        {
            // The main action is set as delegate before clear, copyRouteArray and calclate run on
            // the shared route array, which holds the search type chosen from the menu.
            rg_model.setPlanRoutedelegate(mainactivity.getAction());

            // search clear
            rg_model.clear();
            rg_model.copyRouteArray(RouteGuideModel.sharedManager().RouteArray);
            PlanRouteModelDeletgate.PR_RESULT result = rg_model.calclate(RouteGuideModel.sharedManager().RouteArray);

            if(result == PlanRouteModelDeletgate.PR_RESULT.PR_RESULT_OK)
            {
            	// search start
                zLog.i("Route リクエスト　成功");
                mainactivity.getAction()
                        .getController().showDialog("INP_MSGD-021");
                return true;
            }
            else
            {
            	zLog.d("Route リクエスト　失敗");
                // On failure any running guidance is stopped and the route flag cleared.
                if(RouteGuideModel.sharedManager().isGuide() == true)
                {
                    RouteGuideModel.sharedManager().kickStopGuidance();
                    RouteGuideModel.sharedManager().isRoute = false;
                }
                // If the flag is already set, no dialog is shown here and the flag is reset;
                // otherwise a dialog is picked by result: near point, near destination, or a
                // general failure.
                if (RoutePlanningModel.isShowErrorDialog == true) {
                	RoutePlanningModel.isShowErrorDialog = false;
                } else {
                    zLog.e("リクエスト　失敗[" + result + "]");
                    if (result == PlanRouteModelDeletgate.PR_RESULT.PR_RESULT_NEAR_POINT_NG) {
                        mainactivity.getAction().getController()
                        .showDialog("ROUTE_CALC_FAILED_NEAR_POINT");
                    } else
                    if (result == PlanRouteModelDeletgate.PR_RESULT.PR_RESULT_NEAR_DESTINATION_NG) {
                        mainactivity.getAction().getController()
                        .showDialog("ROUTE_CALC_FAILED_NEAR_WAYPOINT");
                    } else {
                        mainactivity.getAction().getController()
                                .showDialog("ROUTE_CALC_FAILD");
                    }
                }
            }
        }
        zLog.d("InpRgdp009Action#startRouteCalculating End(false)");
        return false;
    }


    /**
     * Passed as the mode argument of every requestPlaySound call.
     */
    private static final boolean    SOUND_PLAY_SYNC_MODE = true;
    /**
     * True between a play start reported by requestPlaySound and its completion or stop;
     * daPlaySound stops that sound before switching output again.
     */
    private boolean         playSoundRun = false;
    private int             playIndex = 0;
    /**
     * changeSoundOn marks a pending switch of output to playback and changeSoundOff a pending
     * switch back; requestChangeSound checks both before asking again.
     */
    private boolean         changeSoundOn = false;
    private boolean         changeSoundOff = false;



    /**
        DAインフォメーション再生ステータス初期化
    */
    public void initDaPlaySoundData() {

        // playIndex is not reset, so the next sound keeps moving through the index range.
        playSoundRun = false;
        changeSoundOn = false;
        changeSoundOff = false;
    }


    /**
        DAインフォメーション音声再生
        @param voiceFilePath : MP3ファイル名（FullPath）
        @return true：成功 false：失敗
    */
    public boolean daPlaySound(String voiceFilePath){


        // The sequence is: convert to WAV, upload it under the next index, stop any sound playing,
        // then request the output switch; playback itself starts later from onEndChangeSound.
        boolean rtnCd;

        // MP3-->WAV変換
        rtnCd = DANavigationSound.getInstance().conversionMP3(voiceFilePath);

        // A failed conversion returns before anything is sent.
        if(!rtnCd){
            DALog.d(TAG, "DAPlaySound conversionMP3 false");
            return false;
        }
        // Wavデータをメモリー上に格納
        try{
            // Wavファイルよりデータ読み込み
            FileInputStream in = new FileInputStream(DANavigationSound.getInstance().mEncodedFile);

            // DAサーバーへ転送（インデックス番号を1つインクリメント）
            if(playIndex < PLAY_SOUND_DATA_MAX)
                playIndex = playIndex + 1;
            else
                playIndex = 0;

            // The stream is closed in finally because inputStreamToByteArray does not close it.
            try {
                rtnCd = getInstance().getDacon().sendSoundData(playIndex, inputStreamToByteArray(in));
            } finally {
                in.close();
            }
            // The upload result is only logged; the value returned comes from requestChangeSound.
            DALog.d(TAG, "DAPlaySound sendSoundData "
                                + rtnCd + " : " + playIndex);

            // The converted file is deleted after each upload, and a failed delete is only logged.
            if(!DANavigationSound.getInstance().mEncodedFile.delete()){
                DALog.d(TAG, "DAPlaySound EncodedFileDelete Failed");
            }

        }catch(IOException e){
        	DALog.d(TAG, "DAPlaySound Transfer Failed");
            zLog.e(TAG, "daPlaySound: Exception[" + e.toString() + "]");
        }


        // A sound still playing is stopped first; if the stop request fails, false is returned and
        // no output switch is asked for.
        if(playSoundRun == true) {
            if(getInstance().getDacon().requestStopSound() == false) {
                DALog.d(TAG, "DAPlaySound requestStopSound : false");
                return false;
            }
            playSoundRun = false;
            DALog.d(TAG, "DAPlaySound requestStopSound : true");
        }

        // サウンド出力切り替え指示
        rtnCd = requestChangeSound();
        return rtnCd;
    }


    /**
        DAインフォメーション再生コールバック
        @param type : 0:切換完了	1:切換失敗
        @param note : type=0 : 失敗回数(リトライ中)	type=1 : 成功回数
    */
    public void onEndChangeSound(int type , int note){
        // Callback of the output switch request: success goes on to play the uploaded sound, and
        // failure clears the pending-off flag and retries the switch if one was pending.
        DALog.d(TAG, "DAPlaySound onEndChangeSound : type : " + type + " note : " + note);

        // A failure with a switch to playback pending clears that flag before retrying, so
        // requestChangeSound is not blocked by its own pending state.
        if(type != 0){ /* 切換失敗 */
            changeSoundOff = false;
            if(changeSoundOn == true){
                changeSoundOn = false;
                requestChangeSound();
            }
        }else{  /* 切換完了 */
            // On success the pending flag is cleared and play is requested for the current
            // playIndex.
            changeSoundOn = false;
            requestPlaySound();
        }
    }



    /**
        DAインフォメーション再生コールバック
    */
    public void onSoundComplete(){

        // When a playing sound ends, the output is switched back (first argument 1) and
        // changeSoundOff records whether that request was accepted.
        DALog.d(TAG, "DAPlaySound onSoundComplete");

        if(playSoundRun == true) {
            playSoundRun = false;
            changeSoundOff = getInstance().getDacon().requestChangeSound(1,
                    (byte) 0,
                    DAConstants.SP_SOUND_KIND2_FILE
            );

            if(!changeSoundOff){
                DALog.d(TAG, "DAPlaySound requestChangeSound OFF : false");
            }
        }
    }

    /**
        DAインフォメーションサウンド切り替え指示
        @return true：成功 false：失敗
    */
    private boolean requestChangeSound(){

        // サウンド切替中の場合は待避
        if(changeSoundOn == false){
            // While a switch back is pending, a new request returns true without asking again.
            if(changeSoundOff == true){
                DALog.d(TAG, "DAPlaySound requestChangeSound Wait");
                return true;
            }
            // サウンド出力切り替え指示
            changeSoundOn = getInstance().getDacon().requestChangeSound(0,
                    (byte)(DAConstants.SP_SOUND_KIND1_DRIVER_SEAT & DAConstants.SP_SOUND_KIND1_PASSENGER_SEAT),
                    DAConstants.SP_SOUND_KIND2_FILE
            );

            if(!changeSoundOn){
                DALog.d(TAG, "DAPlaySound requestChangeSound ON : false");
                return false;
            }
            DALog.d(TAG, "DAPlaySound requestChangeSound ON : true");
        }
        return true;
    }


    /**
        DAインフォメーション音声再生指示
    */
    private void requestPlaySound(){
        // Plays the sound uploaded under the current playIndex.
        int rtnCd = getInstance().getDacon().requestPlaySound(playIndex, SOUND_PLAY_SYNC_MODE);

        if(rtnCd == DAConstants.RESULT_PLAY_SOUND_START){
            DALog.d(TAG, "DAPlaySound requestPlaySound RESULT_PLAY_SOUND_START : " + playIndex);
            // Only this result marks a sound as running, which lets onSoundComplete switch the
            // output back.
            playSoundRun = true;
        }else if(rtnCd == DAConstants.RESULT_PLAY_SOUND_NONE){
            /* 対象音声なし */
            DALog.d(TAG, "DAPlaySound requestPlaySound RESULT_PLAY_SOUND_NONE : " + playIndex);
            // With no sound under this index, the output is switched straight back.
            changeSoundOff = getInstance().getDacon().requestChangeSound(1,
                                    (byte) 0,
                                    DAConstants.SP_SOUND_KIND2_FILE
            );

            if(!changeSoundOff){
                DALog.d(TAG, "DAPlaySound requestChangeSound OFF : false");
            }

        }else{
            // Any other result is only logged, so the pending flags are left as they are.
            DALog.d(TAG, "DAPlaySound requestPlaySound IO_FAIL : " + playIndex);
        }
    }



	// InputStream -> byte配列に変換
	public static byte[] inputStreamToByteArray(InputStream in) throws IOException {
		// Returns null for a null stream, and also when reading fails, since the exception is
		// caught and data is never assigned.
		byte[] data = null;
		if (in != null) {
			final int BUF_SIZE = 1024;
			byte[] buf = new byte[BUF_SIZE];
			ByteArrayOutputStream baos = null;
			try {
				baos = new ByteArrayOutputStream();
				int size = 0;
				// Copies in 1,024-byte chunks until read returns -1; a 2,500-byte stream takes
				// reads of 1,024, 1,024 and 452 bytes.
				while ((size = in.read(buf)) != -1) {
					baos.write(buf, 0, size);
				}
				data = baos.toByteArray();
			} catch (Exception e) {
                DALog.d(TAG, "DAPlaySound Transfer Failed");
				zLog.e(TAG, "inputStreamToByteArray: Exception[" + e.toString() + "]");
			} finally {
				if(baos != null){
					try{
					    baos.close();
					}catch(IOException e){
						DALog.d(TAG, "DAPlaySound Transfer Failed");
						zLog.e(TAG, "inputStreamToByteArray: Exception[" + e.toString() + "]");
					}
				}
			}
		}
		return data;
	}

	public void chgMapMode() {
		// Does nothing unless the current activity is MainActivity.
		if (activity instanceof MainActivity){
	    	MainActivity mainAct = (MainActivity) activity;
	    	mainAct.beep4();
	    	MapView.Event event = MapModel.getInstance().getCompassMapEvent();
	        // The shared compass event is given type 5 and handed to the action's compass handler
	        // after the beep.
	        event.type = 5;
	        mainAct.getAction().onCompassMapEvent(event);
		}
	}

	/**
	 * Holds the toString of each listener registered through this class, used to skip duplicate
	 * adds and to decide whether dispose acts.
	 */
	private ArrayList<String> daReceiveListenerList = new ArrayList<String>();

    /**
     * DA走行モード判定処理.
     * @return DA走行モード
     */
    public boolean isDADriveMode() {
    	boolean isDADriveMode = false;
    	Activity act = getActivity();
    	if(act != null) {
    		// Reads the drive mode from the application; with no activity set the result is false.
    		isDADriveMode = ((TaldevoDriveApplication) act.getApplication()).isDADriveMode();
    	}
    	return isDADriveMode;
    }

    /**
     * DAConnect.CallBack Implementation
     */
    public void onConnected() {
        daOpenSessionFlg = true;
    }

    /**
     * DAConnect#openSession
     */
    public boolean openSession() {
        // With no connection it returns false and the open flag is left alone.
        if(null == dacon) {
            return false;
        }
        boolean ret = dacon.openSession();
        // Only a successful open sets the flag that onPauseDACloseAction checks.
        if(true == ret) {
            daOpenSessionFlg = true;
        }
        return ret;
    }

    /**
     * DAConnect#closeSession
     */
    public void closeSession() {
        if(null == dacon) {
            return;
        }
        dacon.closeSession();
        // The flag is cleared even though closeSession's own result is not checked.
        daOpenSessionFlg = false;
    }

    //DAConnect#isServiceConnected
    public boolean isServiceConnected() {
        if(dacon == null) return false;
        return dacon.isServiceConnected();
    }

    //DAConnect#isConnected
    public boolean isConnected() {
        if(dacon == null) return false;
        return dacon.isConnected();
    }

    //DAConnect#addDAReceiveListener
    public void addDAReceiveListener(DAReceiveListener daReceiveListener) {
    	if(dacon == null) return;
    	// A listener whose toString is already recorded is not added again; otherwise it is added
    	// to the connection and its string recorded.
    	if(!(-1 != daReceiveListenerList.indexOf(daReceiveListener.toString()))) {
	        dacon.addDAReceiveListener(daReceiveListener);
	        daReceiveListenerList.add(daReceiveListener.toString());
	        DALog.d(TAG, "daReceiveListenerList.add : " + daReceiveListenerList.size());
    	}
    }

    //DAConnect#removeDAReceiveListener
    public void removeDAReceiveListener(DAReceiveListener daReceiveListener) {
    	if(dacon == null) return;
        // The connection is asked to remove the listener even if it was never added here; removing
        // the string from the list then does nothing.
        dacon.removeDAReceiveListener(daReceiveListener);
    	daReceiveListenerList.remove(daReceiveListener.toString());
    	DALog.d(TAG, "daReceiveListenerList.remove : " + daReceiveListenerList.size());
    }

    //DAConnect#dispose
    public void dispose() {
    	if(dacon == null) return;
    	// The connection is disposed only while at least one listener is recorded; disposing also
    	// clears the open flag and the list.
    	if(daReceiveListenerList.size() > 0) {
    	    DALog.d(TAG, "dispose()");
    	    dacon.dispose();
    	    daOpenSessionFlg = false;
    		daReceiveListenerList.clear();
    	}
    }

    public boolean isUseingDA() {
    	// Returns the constant START_SELL_DASERVICE, which is true.
    	return START_SELL_DASERVICE;
    };
}
