/*
 * Receives DAConnect notifications as static callbacks and applies them to the DAActionManager and
 * MapModel singletons, to map settings and to screens. Most callbacks act only when
 * DAActionManager reports that DA is in use. Connect and close notifications set a message state
 * and start DAMessageActivity; car-info notifications drive regulation state, detailed-street
 * display, regulation dialogs and map colouring; hardware buttons become knob, select and return
 * actions. Two static fields carry state across calls: mainactivity, set by setActivity or by
 * onConnected from a MainActivity and used to host regulation dialogs, and minorStreetOffFlg,
 * which records whether detailed streets were hidden for regulation.
 */
package jp.ne.taldevo.drivelocator.daConnect;

import android.app.Activity;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Date;

import jp.co.belnonex.ten.AvnCANData;
import jp.co.belnonex.ten.DAConstants;
import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.TaldevoDriveApplication;
import jp.ne.taldevo.drivelocator.map.MapViewManager;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.navi.NE_ExternTypes.ZNE_VehicleSpeedData;
import jp.ne.taldevo.drivelocator.navi.NaviIF;
import jp.ne.taldevo.drivelocator.utility.DALog;

/**
 * DAConnect識別ブロードキャストを受信するためのクラス
 */
public class DAConnectController {
	
	private static MainActivity mainactivity;

	/**
	 * Collapses the application's DA status to three values: 0 and 2 both give 0, 1 gives 1, and
	 * any other value gives 2. onRequestAck grants start-up for exactly the statuses that map to 0
	 * here.
	 */
	public static int getPhoneAppStatus(Activity activity){
		TaldevoDriveApplication app;
		app = (TaldevoDriveApplication)activity.getApplication();
		switch(app.getDaApplicationStatus()){
		case 0:
			return 0;
		case 1:
			return 1;
		case 2:
			return 0;
		default:
			return 2;
		}
	}
	
	private static final String TAG = "DAConnect";

	public static	void	onUnsupported(int code, String detail) {
	}

	/**
	 * 通信断時に送信されるブロードキャストを受信したときに呼び出される。
	 */
	public static void onClosed(Activity activity) {
		// Everything inside this block depends on DA being in use; the map-colour reset below runs
		// either way.
		if(DAActionManager.getInstance().isUseingDA()){
			
			MapModel.getInstance().setGPSReceiveStatus(false);
			// An TaldeVoBaseActivity shows the close message only if DA is not already closed.
			// Any other activity always shows it.
			if(activity instanceof TaldeVoBaseActivity){
				if(!DAActionManager.getInstance().isDAClose()){
					DAActionManager.getInstance().setKeepOnDACon(true);
					DAActionManager.getInstance().setState(DAActionManager.daStateType.MESSAGE_CLOSE);
					Intent intent = new Intent(activity, DAMessageActivity.class);
					activity.startActivity(intent);
				}
			}else{
				DAActionManager.getInstance().setKeepOnDACon(true);
				DAActionManager.getInstance().setState(DAActionManager.daStateType.MESSAGE_CLOSE);
				Intent intent = new Intent(activity, DAMessageActivity.class);
				activity.startActivity(intent);
				if(activity instanceof MainActivity){
					MainActivity act = (MainActivity)activity;
				}
			}
		}

		// Drops the map-type override that an ILL_ON or ILL_DIMMER_ON notification set in
		// onReceiveCarInfo, then refreshes the map colours; this runs even when DA is not in use.
		if(MapModel.getInstance().getMapTypeSettingOverWriteFlg() == true){
			DALog.d(TAG, "ILLPARAM_ILL_OFF_onClosed");
			MapModel.getInstance().ClearMapTypeSettingOverWrite();
			MapModel.getInstance().updateMapColor();
		}
	}

	/**
	 * 通信接続時に送信されるブロードキャストを受信したときに呼び出される。
	 */
	public static void onConnected(Activity activity) {	
		if(DAActionManager.getInstance().isUseingDA()){
			
			// GPS reception is marked available before the message decision, so it is updated even
			// when the message is skipped.
			MapModel.getInstance().setGPSReceiveStatus(true);
			if(activity instanceof TaldeVoBaseActivity){
				// Same as onClosed: an TaldeVoBaseActivity skips the message when DA is already
				// connected.
				if(!DAActionManager.getInstance().isDAConnect()){
					DAActionManager.getInstance().setKeepOnDACon(true);
					DAActionManager.getInstance().setState(DAActionManager.daStateType.MESSAGE_CONNECT);
					Intent intent = new Intent(activity, DAMessageActivity.class);
					activity.startActivity(intent);
					DALog.d(TAG, "DAMessageActivity起動");
				}
			}
			else
			{
				// When a MainActivity receives the connection, it is recorded as the host for
				// later regulation dialogs in onReceiveCarInfo.
				if(activity instanceof MainActivity){
					MainActivity act = (MainActivity)activity;
					mainactivity = act;
				}

					TaldevoDriveApplication app = (TaldevoDriveApplication)activity.getApplication();					
					DAActionManager.getInstance().setKeepOnDACon(true);
					DAActionManager.getInstance().setState(DAActionManager.daStateType.MESSAGE_CONNECT);
					Intent intent = new Intent(activity, DAMessageActivity.class);
					activity.startActivity(intent);
					DALog.d(TAG, "DAConnectController-daStateType.MESSAGE_CONNECT)");
			}
			
		}
	}

	/**
	 * USB接続時に送信されるブロードキャストを受信したときに呼び出される。
	 */
	public static void onUsbConnected() {
		// Opens the session on the object returned by getDacon, whereas onServiceConnected asks
		// DAActionManager itself to open it.
		if(DAActionManager.getInstance().isUseingDA()){
			DAActionManager.getInstance().getDacon().openSession();
		}	
	}

	/**
	 * DAConnectアプリより車両IDの通知を受けたときに呼び出される。
	 * @param odometer
	 * @param activity Activity
	 */
	public static void onOdometer(String odometer , Activity activity) {
		if(DAActionManager.getInstance().isUseingDA()){
			if(activity instanceof MainActivity ){
			}
		}		
	}
	
	/**
	 * DAConnectアプリより起動許可要求を受けたときに呼び出される。<br>
	 * アプリの状態によって起動許可を判断する。
	 * @param activity　Activity
	 * @return true or false
	 */
	public static boolean onRequestAck(Activity activity) {
		// Status 0 or 2 allows start-up and any other status refuses it; for example, status 1
		// returns false.
		TaldevoDriveApplication app = (TaldevoDriveApplication)activity.getApplication();
		DALog.d("DA連携", "onRequestAck = "+app.getDaApplicationStatus());

		int status = app.getDaApplicationStatus();
		if(status == 0 || status == 2){
			return true;
		}
		return false;
	}

	/**
	 * DAConnectサービスに接続されたときに呼び出される。
	 */
	public static void onServiceConnected() {
		if(DAActionManager.getInstance().isUseingDA()){
			DAActionManager.getInstance().openSession();
		}	
	}

	/**
	 * 車両状態の通知の受信時に呼び出される。<br>
	 * @param mask
	 * @param regulation 走行規制
	 * @param cautionSound 未使用
	 * @param reverse リバース検知
	 * @param ill ILL検知
	 * @param dimmer 未使用
	 * @param imageSend 映像送信抑止フラグ
	 */
	public static void onReceiveCarInfo(int mask, int regulation, int cautionSound, int reverse, int ill,	int dimmer, int imageSend) {
		if(DAActionManager.getInstance().isUseingDA()){
			
			final DAActionManager daAct = DAActionManager.getInstance();
			
			DALog.d(TAG, "*** onReceiveCarInfo: "+"走行規制: "+regulation+" ,リバース検知: "+reverse+" ,ILL検知: "+ill+" ,画像送信状態: "+imageSend);
			DALog.d(TAG, " daAct.getState() =="+daAct.getState());

			// Any imageSend value other than SEND_STATUS_STOP turns image sending on.
			if(imageSend == DAConstants.SEND_STATUS_STOP){
				daAct.setSendImage(false);
			}else{
				daAct.setSendImage(true);
			}

			if (1 == regulation) { //　走行規制 走行規制フラグ		    
				DAActionManager.getInstance().setIsRegulation(true);
				
				//走行規制時詳細道路を非表示にする
			    int scale_level = MapModel.getInstance().getScaleLevel();
			    // Hides detailed streets only above scale level 2 and only when the route guide's
			    // MinorRoad is false. Example: scale 3, MinorRoad false and flag false hides the
			    // streets and sets the flag, and a repeat notification at scale 3 changes nothing.
			    // A later one at scale 2 takes the else branch and shows the streets again because
			    // the flag is set.
			    if (2 < scale_level && RouteGuideModel.sharedManager().MinorRoad == false)
			    {
			        if (false == DAConnectController.minorStreetOffFlg)
			        {   //詳細道路表示指示 一度 ON=>OFFの切り替え時のみ実施
			        	DALog.d(TAG, "細街路非表示" +" scaleLevel: +" + scale_level + " MinorRoad: " + RouteGuideModel.sharedManager().MinorRoad );
			            MapViewManager.getInstance().setConfigMinorStreet(false);
			            DAConnectController.minorStreetOffFlg = true;
			        }
			    }
			    else
			    {
			    	if (true == DAConnectController.minorStreetOffFlg)
			        {    //詳細道路表示指示 一度 OFF=>ONの切り替え時のみ実施
			    		DALog.d(TAG, "細街路表示" +" scaleLevel: +" + scale_level + " MinorRoad: " + RouteGuideModel.sharedManager().MinorRoad );
			            MapViewManager.getInstance().setConfigMinorStreet(true);
			            DAConnectController.minorStreetOffFlg = false;
			        }
			    }
				
				// Only the ACCIDENT_DETAIL and WEATHER screens get a regulation dialog, and
				// neither recreates it while the dialog state is already REGULATION_DIALOG; both
				// use the stored mainactivity.
				switch (daAct.getState()) {
				case ACCIDENT_DETAIL:
					if(daAct.getDialogState() !=DAActionManager.daDialogStateType.REGULATION_DIALOG){
						// Any existing message dialog is removed before the regulation dialog is
						// created on mainactivity.
						DADialogManager manager = new DADialogManager();
						manager.removeMessageDialog(mainactivity);
						manager.createRegurationDialog(mainactivity);
					}
					break;
				case WEATHER:
					if(daAct.getDialogState() !=DAActionManager.daDialogStateType.REGULATION_DIALOG){
						// On the weather screen the dialog comes from the activity's weather
						// action; when that action is null, only a log line is written.
						if(mainactivity.getwetherAction()!=null){
							DALog.d(TAG, "mainactivity.getwetherAction() != null");
							mainactivity.getwetherAction().createDARegulationDialog();
						}else{
							DALog.d(TAG, "mainactivity.getwetherAction() == null");
						}
					}
					break;
				default:
					break;
				}
			} else {
				// Lifting regulation shows detailed streets again only if this class hid them,
				// then removes the regulation dialog if it is the one being shown.
				DAActionManager.getInstance().setIsRegulation(false);
			    //走行規制解除時に詳細道路の表示を戻す
			    if ((true == DAConnectController.minorStreetOffFlg))
			    {
			    	DALog.d(TAG, "細街路表示");
			        MapViewManager.getInstance().setConfigMinorStreet(true);
			        DAConnectController.minorStreetOffFlg = false;
			    }
				if(daAct.getDialogState() ==DAActionManager.daDialogStateType.REGULATION_DIALOG){
					DADialogManager manager = new DADialogManager();
					manager.removeMessageDialog(mainactivity);
				}
			}

			// Telop handling runs for both regulated and unregulated notifications, but only while
			// a telop state other than NONE is set.
			if(daAct.getTelopStateType() != DAActionManager.daTelopStateType.NONE){
				boolean blRegulation;
				if ( regulation == DAConstants.REGULATION_YES) { //　走行規制 走行規制フラグ
					blRegulation = true;
				}else{
					blRegulation = false;
				}
				daAct.daRegulationAction(blRegulation);
			}
			
			// ILL values other than the three listed leave the map colouring unchanged.
			switch (ill){
			case DAConstants.ILL_OFF: // ILL消灯
				DALog.d(TAG, "ILLPARAM_ILL_OFF");
				MapModel.getInstance().ClearMapTypeSettingOverWrite();
				MapModel.getInstance().updateMapColor();
				break;
			case DAConstants.ILL_ON: // ILL点灯
			case DAConstants.ILL_DIMMER_ON:
				DALog.d(TAG, "ILLPARAM_ILL_ON");
				MapModel.getInstance().setMapTypeSettingOverWrite(1);
				MapModel.getInstance().updateMapColor();
				break;
			}

		}		
	}
	
	/**
	 * DAConnectから時刻要求を受けたときに呼び出される。
	 * @param activity　Activity
	 */
	public static void onRequestClockInfo(Activity activity) {
		// Replies with the current device time formatted by the format_dl_da_date_time_24 pattern,
		// in the default locale and time zone.
		if(DAActionManager.getInstance().isUseingDA()){
			Date date = new Date();
			SimpleDateFormat format;
			format = new SimpleDateFormat(activity.getString(R.string.format_dl_da_date_time_24));
			DAActionManager.getInstance().getDacon().sendClockInfo(format.format(date));
		}	
	}

	/**
	 * DAConnectから画像要求を受けたときに呼び出される。
	 * @param activity　Activity
	 */
	public static void onRequestImage(Activity activity) {
		//MainActivityに限った処理（他画面では機能なし）
		if(activity instanceof MainActivity ){
			// Requests from any other activity, or outside DA drive mode, are ignored.
			TaldevoDriveApplication app = (TaldevoDriveApplication)activity.getApplication();
			//アプリがDAConnectドライブモードの場合
			if(app.isDADriveMode() == true ){
				// Image sending is turned on whether or not HDMI is connected; only the capture
				// cancel-and-start depends on HDMI.
				DAActionManager.getInstance().setSendImage(true);
				//HDMI接続時のみキャプチャーを取得する
				if( DAActionManager.getInstance().isHdmiConnect() == true ){
					((MainActivity)activity).cancelViewCapture();
					((MainActivity)activity).startViewCapture();
				}
			}
		}
	}
	
	/**
	 * DAConnectから音声調整値設定要求を受けたときに呼び出される。
	 */
	public static void onRequestAdjustSoundData() {

	}
	
	/**
	 * DAConnectから音声調整要求を受けたときに呼び出される。
	 */
	public static void onRequestPlayAdjustSound() {

	}
	
	/**
	 * DAConnectから音声再生完了を受けたときに呼び出される。
	 */
	public static void onSoundComplete() {
		DAActionManager.getInstance().onSoundComplete();
	}

	/**
	 * DAConnectから音声設定変更完了を受けたときに呼び出される。
	 * @param selType
	 * @param note
	 */
	public static void onEndChangeSound(int selType, int note) {
		DAActionManager.getInstance().onEndChangeSound(selType, note);
	}
	
	/**
	 * DAConnectアプリよりAVN情報の通知を受けたときに呼び出される。
	 */
	public static void onReceiveAVNInfo(String tenProductNumber , String serialNumber , int avnVersionMajor ,
			int avnVersionMinor , int avnVersionRevision , int tranceMode , int displaySizeVertical, int displaySizeHorizontal , int hardwareFlag) {
	}
	
	

	/**
	 * DAConnectアプリよりCANデータの通知を受けたときに呼び出される。
	 * @param avnCANData CANデータ
	 */
	public static void onReceiveCANData(AvnCANData avnCANData) {
	}
	
	/**
	 * Always returns 0 and ignores its arguments.
	 */
	public static int	onTouchPoint(String imageId, int touchType, int touchPointX, int touchPointY) {
		return 0;
	}

	/**
	 * DAConnectアプリよりAVNの動作モード変更の通知を受けたときに呼び出される。
	 * @param mode 機能モード
	 */
	public static void onAVNModeChanged(int mode) {
	}

	/**
	 * DAConnectアプリより車両ステータスの通知を受けたときに呼び出される。
	 */
	public static void onReceiveCarStatus(int shift, int binType) {
	}
	
	/**
	 * DAConnectアプリよりハードウェアボタン操作を受信したときに呼び出される。<br>
	 * @param option	ボタン種別
	 * @param press	押下状態
	 */
	public static void onHWCommand01(int[] option, int[] press)
	{
		int[] daopt = option;
		
		if(DAActionManager.getInstance().isUseingDA()){
			
			// Knob turns act whatever the press state; SELECT and RETURN act only on the press
			// states tested below, and other combinations of button and state are ignored.
			if( ParamConverter.getHWCommand01BtnName(daopt) == ParamConverter.dabutton.RIGHT_TURN ){
				DAActionManager.getInstance().rightKnobAction();
			}
			else if( ParamConverter.getHWCommand01BtnName(daopt) == ParamConverter.dabutton.LEFT_TURN ){
				DAActionManager.getInstance().leftKnobAction();
			}
			else if( ParamConverter.getHWCommand01BtnName(daopt) == ParamConverter.dabutton.SELECT
	 				&&  ParamConverter.getHWCommand01BtnPress(press)	==	ParamConverter.dabuttonstat.RELEASE	){

				DALog.d(TAG, "SelectButton検出");

				DALog.d(TAG, "isMenuSelect　= "+DAActionManager.getInstance().isMenuSelect());

				// While the menu-select flag is set, a SELECT release only clears it instead of
				// calling selectButtonAction. Example: with the flag true, the first release
				// clears it and the next release selects.
				if(DAActionManager.getInstance().isMenuSelect()){
					DAActionManager.getInstance().setMenuSelect(false);
				}else{
					DAActionManager.getInstance().selectButtonAction();
				}

			}else if(	ParamConverter.getHWCommand01BtnName(daopt) == ParamConverter.dabutton.SELECT
	 				&&  ParamConverter.getHWCommand01BtnPress(press)	==	ParamConverter.dabuttonstat.PUSH	){

				// A SELECT push clears the flag, so the release that follows calls
				// selectButtonAction unless the flag is set again between them.
				DALog.d(TAG, "戻るボタン検出");
				DAActionManager.getInstance().setMenuSelect(false);
				
			}else if(	ParamConverter.getHWCommand01BtnName(daopt) == ParamConverter.dabutton.RETURN
		 				&&  ParamConverter.getHWCommand01BtnPress(press)	==	ParamConverter.dabuttonstat.RELEASE	){
				DALog.d(TAG, "returnButtonAction()   ");
				DAActionManager.getInstance().returnButtonAction();
			}
		}		
	}

	/**
	 * リスト選択時の対象文字列位置の受信時に呼び出される。<br>
	 * @param selectedNo	選択位置（リスト群の何番目を選択したかの通知）
	 */
	public static void onReceiveListSelectedNo(int selectedNo)
	{
		// List positions are forwarded only while DA is in use and the state is MENU, and are
		// dropped otherwise.
		if(DAActionManager.getInstance().isUseingDA() && DAActionManager.getInstance().getState() == DAActionManager.daStateType.MENU){
			DALog.d(TAG, "onReceiveListSelectedNo = "+selectedNo);
			DAActionManager.getInstance().listSelectedNoAction(selectedNo);
		}
	}

	/**
	 * 今の車速、回転数を受信する。<br>
	 */
	public static void onReceiveVspNeInfo(int vspKmh, int neRpm100) {

		if( false == NaviIF.isRunning() ) {
			//未だNavi Engineが起動されていない間は何もせずリターン
			return;
		}

		DALog.d(TAG, "*** onReceiveVspNeInfo: "+"速度(km/h): "+vspKmh+", 回転数(rpm/100): "+neRpm100);

		// Samples with a reported engine speed of zero or less are dropped before they reach the
		// navigation engine.
		if( neRpm100 <= 0 )
			return;
		
		ZNE_VehicleSpeedData obj = new ZNE_VehicleSpeedData();
		obj.timestamp = System.currentTimeMillis();
		// Multiplying wall-clock milliseconds by 1,000,000 gives nanoseconds; for example, 1,500
		// ms becomes 1,500,000,000.
		obj.sensor_timestamp = obj.timestamp * 1000000L;
		// Speed is passed through in km/h without conversion.
		obj.total_speed = vspKmh;

		//バッファ追加処理
		NaviIF.GetNaviIFObj().NaviIF_VP_SetVehicleSpeed(obj);
	}

	
	/**
	 * Sets the activity that onReceiveCarInfo uses to host regulation dialogs; onConnected may
	 * replace it later.
	 */
	public static void setActivity(MainActivity activity){
	
		mainactivity = activity;
	}
	
	// 走行規制時の詳細道路を非表示にしたとき、表示に戻す必要があるか判断する為のフラグ
	 private static boolean minorStreetOffFlg = false;	
}
