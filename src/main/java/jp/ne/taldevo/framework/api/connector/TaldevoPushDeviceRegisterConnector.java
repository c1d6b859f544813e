/*
 * Registers a device for push notifications on the server, along with an optional earlier token,
 * the device model, its version, and the badge, alert and sound permissions. The nested enums give
 * callers typed choices and turn each one into the string code the request carries: model codes
 * "1" to "4" and permission codes "0" or "1". The caller sets these through the setters along with
 * the inherited session and app values, calls execute, and reads status, error code and message
 * after the receive event. start either stops on missing values or fills a TaldevoPushDeviceReg
 * from the fields and starts it with this connector listening. receiveEvent and checkResponse then
 * set the results.
 */
package jp.ne.taldevo.framework.api.connector;

import jp.ne.taldevo.framework.api.TaldevoPushDeviceReg;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;

/**
 * TaldevoPushDeviceRegisterConnectorクラス
 */
public class TaldevoPushDeviceRegisterConnector extends BaseApiManager implements FrameworkError{

	/**
	 * ConnectorのEnum
	 */
	public enum TaldevoPushDeviceRegisterConnectorStatus {
		/** 失敗 **/
		TaldevoPushDeviceRegisterConnectorStatusError,
		/** 成功 **/
		TaldevoPushDeviceRegisterConnectorStatusSuccess;
		
		/** エラー */
		private static final String ERROR = "0";
		/** 成功 */
		private static final String SUCCESS = "1";
	};
	/** deviceModelのEnum */
	public enum TaldevoPushDeviceRegisterDeviceModel {
		/** iPhone */
		TaldevoPushDeviceRegisterDeviceModeliPhone,
		/** iPodtouch */
		TaldevoPushDeviceRegisterDeviceModeliPod,
		/** iPad */
		TaldevoPushDeviceRegisterDeviceModeliPad,
		/** Android */
		TaldevoPushDeviceRegisterDeviceModelAndroid;

		/**
		 * DeviceModelのString値を返す
		 * @return 返したい文字
		 */
		public String getStringValue(){
			// Each model maps to its string code; for example,
			// TaldevoPushDeviceRegisterDeviceModeliPad gives "3". The default branch takes
			// Android, and it would also give "4" for any constant added later without its own
			// case.
			String string;
			switch (this) {
			case TaldevoPushDeviceRegisterDeviceModeliPhone:
				string = DeviceModelIphone;
				break;
			case TaldevoPushDeviceRegisterDeviceModeliPod:
				string = DeviceModelIpodtouch;
				break;
			case TaldevoPushDeviceRegisterDeviceModeliPad:
				string = DeviceModelIpad;
				break;
			default:
				string = DeviceModelAndroid;
				break;
			}
			return string;
		}
		
		/** DeviceModel iPhone */
		public static final String DeviceModelIphone = "1";
		/** DeviceModel iPod Touch */
		public static final String DeviceModelIpodtouch = "2";
		/** DeviceModel iPad */
		public static final String DeviceModelIpad = "3";
		/** DeviceModel Android */
		public static final String DeviceModelAndroid = "4";
	};
	/** pushBadgeのEnum */
	public enum TaldevoPushDeviceRegisterPushBudge {
		/** Disabled */
		TaldevoPushDeviceRegisterPushBudgeDisabled,
		/** Enabled */
		TaldevoPushDeviceRegisterPushBudgeEnabled;

		/**
		 * pushBadgeのString値を返す
		 * @return 返したい文字
		 */
		public String getStringValue(){
			// Both constants have a case, so the null start value is returned only for a constant
			// added later without one. Enabled gives "1" and Disabled gives "0".
			String string = null;
			switch (this) {
			case TaldevoPushDeviceRegisterPushBudgeDisabled:
				string = PermissionDisabled;
				break;
			case TaldevoPushDeviceRegisterPushBudgeEnabled:
				string = PermissionEnabled;
				break;
			}
			return string;
			
		}
		
		/** Permission Disabled */
		public static final String PermissionDisabled = "0";
		/** Permission Enabled */
		public static final String PermissionEnabled  = "1";
	};
	/** pushAlertのEnum */
	public enum TaldevoPushDeviceRegisterPushAlert {
		/** Disabled */
		TaldevoPushDeviceRegisterPushAlertDisabled,
		/** Enabled */
		TaldevoPushDeviceRegisterPushAlertEnabled;

		/**
		 * pushAlertのString値を返す
		 * @return 返したい文字
		 */
		public String getStringValue(){
			// Same mapping as for the badge: Enabled gives "1" and Disabled gives "0". Null is
			// left only for a constant that has no case.
			String string = null;
			switch (this) {
			case TaldevoPushDeviceRegisterPushAlertDisabled:
				string = PermissionDisabled;
				break;
			case TaldevoPushDeviceRegisterPushAlertEnabled:
				string = PermissionEnabled;
				break;
			}
			return string;
		}
		
		/** Permission Disabled */
		public static final String PermissionDisabled = "0";
		/** Permission Enabled */
		public static final String PermissionEnabled  = "1";
	};
	/** pushSoundのEnum */
	public enum TaldevoPushDeviceRegisterPushSound {
		/** Disabled */
		TaldevoPushDeviceRegisterPushSoundDisabled,
		/** Enabled */
		TaldevoPushDeviceRegisterPushSoundEnabled;

		/**
		 * pushSoundのString値を返す
		 * @return 返したい文字
		 */
		public String getStringValue(){
			// Enabled maps to "1" and Disabled to "0"; a constant added without a case would
			// return null.
			String string = null;
			switch (this) {
			case TaldevoPushDeviceRegisterPushSoundDisabled:
				string = PermissionDisabled;
				break;
			case TaldevoPushDeviceRegisterPushSoundEnabled:
				string = PermissionEnabled;
				break;
			}
			return string;
		}
		
		/** Permission Disabled */
		public static final String PermissionDisabled = "0";
		/** Permission Enabled */
		public static final String PermissionEnabled  = "1";
	};

	/** Connector status */
	private TaldevoPushDeviceRegisterConnectorStatus status;
	/** ApiManagerの宣言 */
	private TaldevoPushDeviceReg pushDeviceReg;
	/** レスポンスのエラーコード */
	private TaldevoFrameworkErrorCode errorCode;
	/** レスポンスのエラーメッセージ */
	private TaldevoFrameworkErrorMsg errorMsg;
	/** デバイストークン */
	private String deviceToken;
	/** 旧デバイストークン */
	private String oldDeviceToken;
	/** 機器番号 */
	private TaldevoPushDeviceRegisterDeviceModel deviceModel;
	/** 機器バージョン */
	private String deviceVersion;
	/** PUSH通知許可:バッジ */
	private TaldevoPushDeviceRegisterPushBudge pushBadge;
	/** PUSH通知許可:アラート */
	private TaldevoPushDeviceRegisterPushAlert pushAlert;
	/** PUSH通知許可:サウンド*/
	private TaldevoPushDeviceRegisterPushSound pushSound;
	
	/**
	 * コンストラクタ
	 */
	public TaldevoPushDeviceRegisterConnector(){
		// Status, the error fields and the request object start null; the input fields are left
		// for the setters.
		status = null;
		errorCode = null;
		errorMsg = null;
		pushDeviceReg = null;
	}
	
	/**
	 * 登録を実行する
	 */
	public void execute(){
		// The outcome arrives through the receive event: inside this call when input is missing,
		// and later when the request has been started.
		start();
	}
	
	@Override
	protected void start() {
		// oldDeviceToken is the only input that is not required. When any other value is missing,
		// errorMsg is not set on this path, so getErrorMsg returns null on a first run.
		if(sessionKey == null
				|| appId == null
				|| appVer == null
				|| applicationContext == null
				|| deviceToken == null
				|| deviceModel == null
				|| deviceVersion == null
				|| pushBadge == null
				|| pushAlert == null
				|| pushSound == null){
			
			status = TaldevoPushDeviceRegisterConnectorStatus.TaldevoPushDeviceRegisterConnectorStatusError;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkInputParameterErrorCode;
			endEvent();
			
		} else {
			
			TaldevoApiURLManager.loadApiUrls();
			
			// Fields are copied into a new request on each run, and the enums are turned into
			// their string codes. For example, a device set to iPhone with badge Enabled, alert
			// Disabled and sound Enabled sends model "1" and flags "1", "0" and "1".
			pushDeviceReg = new TaldevoPushDeviceReg();
			pushDeviceReg.setDeviceToken(deviceToken);
			// Passed through even when null, since start does not require it.
			pushDeviceReg.setOldDeviceToken(oldDeviceToken);
			pushDeviceReg.setDeviceModel(deviceModel.getStringValue());
			pushDeviceReg.setDeviceVersion(deviceVersion);
			pushDeviceReg.setPushBadge(pushBadge.getStringValue());
			pushDeviceReg.setPushAlert(pushAlert.getStringValue());
			pushDeviceReg.setPushSound(pushSound.getStringValue());
			// The listener is added after all values are set and before start, so the request's
			// callback reaches receiveEvent.
			pushDeviceReg.addManagerListener(this);
			pushDeviceReg.start();
		}
	}
	
	@Override
	public void receiveEvent(ManagerIF mif) {
		
		// Only TaldevoPushDeviceReg callbacks are handled; others fire no end event.
		if(mif instanceof TaldevoPushDeviceReg){
			checkResponse((TaldevoPushDeviceReg) mif);
			endEvent();
		}
	}
	
	/**
	 * レスポンスの処理部分
	 * @param ipdr TaldevoPushDeviceRegクラス
	 */
	private void checkResponse(TaldevoPushDeviceReg ipdr) {
		// A non-success mapped code is kept as the result, with an Error status and the generic
		// server message.
		errorCode = TaldevoConnectorErrorCodeCheck.errorCheck(ipdr.getApiResultCode());
		if(!errorCode.equals(TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess)) {
			status = TaldevoPushDeviceRegisterConnectorStatus.TaldevoPushDeviceRegisterConnectorStatusError;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
			return;
		}
		// Status "1" means success and "0" means a server error. Any other value leaves status and
		// errorMsg as they were, with errorCode at the success code from errorCheck.
		if(ipdr.getStatus().equals(TaldevoPushDeviceRegisterConnectorStatus.SUCCESS)){

			status = TaldevoPushDeviceRegisterConnectorStatus.TaldevoPushDeviceRegisterConnectorStatusSuccess;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgSuccess;
			
		} else if(ipdr.getStatus().equals(TaldevoPushDeviceRegisterConnectorStatus.ERROR)){

			status = TaldevoPushDeviceRegisterConnectorStatus.TaldevoPushDeviceRegisterConnectorStatusError;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;

		}
		
	}

	/**
	 * 終了イベント
	 */
	private void endEvent(){
		
		// Tells the listeners added to this connector that the run is over.
		fireReceiveEvent();
	}

	/**
	 * @param deviceToken デバイストークン
	 */
	public void setDeviceToken(String deviceToken) {
		// Required by start; null fails the input check.
		this.deviceToken = deviceToken;
	}

	/**
	 * @param oldDeviceToken 旧デバイストークン
	 */
	public void setOldDeviceToken(String oldDeviceToken) {
		// Optional; start sends it as it is, null included.
		this.oldDeviceToken = oldDeviceToken;
	}

	/**
	 * @param deviceModel 機器番号
	 */
	public void setDeviceModel(
			TaldevoPushDeviceRegisterDeviceModel deviceModel) {
		// Required; start converts it to its string code.
		this.deviceModel = deviceModel;
	}

	/**
	 * @param deviceVersion 機器バージョン
	 */
	public void setDeviceVersion(String deviceVersion) {
		// Required; sent unchanged.
		this.deviceVersion = deviceVersion;
	}

	/**
	 * @param pushBadge PUSH通知許可:バッジ
	 */
	public void setPushBadge(TaldevoPushDeviceRegisterPushBudge pushBadge) {
		// Required, like alert and sound; each is sent as "0" or "1".
		this.pushBadge = pushBadge;
	}

	/**
	 * @param pushAlert PUSH通知許可:アラート
	 */
	public void setPushAlert(TaldevoPushDeviceRegisterPushAlert pushAlert) {
		this.pushAlert = pushAlert;
	}

	/**
	 * @param pushSound PUSH通知許可:サウンド
	 */
	public void setPushSound(TaldevoPushDeviceRegisterPushSound pushSound) {
		this.pushSound = pushSound;
	}

	/**
	 * @return status
	 */
	public TaldevoPushDeviceRegisterConnectorStatus getStatus() {
		return status;
	}

	/**
	 * @return errorCode
	 */
	public TaldevoFrameworkErrorCode getErrorCode() {
		return errorCode;
	}

	/**
	 * @return errorMsg
	 */
	public TaldevoFrameworkErrorMsg getErrorMsg() {
		return errorMsg;
	}
	
}
