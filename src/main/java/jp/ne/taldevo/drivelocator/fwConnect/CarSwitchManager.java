/*
 * Drives a chain of four framework requests, each run by its own child manager with this object as
 * listener: authentication, owned navigation master, member info and owned car info. Without
 * setIdAndPwd the chain starts at the navigation master and relies on the session key kept in
 * InpLocalData; after setIdAndPwd, execute begins with authentication. receiveFramework routes
 * each child's completion to a handler, which either stores that step's result and starts the next
 * step or, on a non-success code, stops the chain and notifies this manager's listener. The last
 * step always notifies.
 */
package jp.ne.taldevo.drivelocator.fwConnect;

import android.graphics.Bitmap;

import java.util.List;

import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectIF;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectListener;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.bean.TaldevoCarNaviMaster;
import jp.ne.taldevo.framework.bean.TaldevoMyCarInfo;
import jp.ne.taldevo.framework.bean.TaldevoUserHome;

/**
 * 車両切替を処理する
 */
public class CarSwitchManager extends FwConnectManager implements FwConnectListener {
	private static final String TAG = "CarSwitchManager";

	private static final int MODE_START_AUTH = 0;
	private static final int MODE_START_CARNAVI = 1;
	/**
	 * Once setIdAndPwd switches this to MODE_START_AUTH, nothing switches it back, so later runs
	 * of the same instance also begin with authentication.
	 */
	private int mode = MODE_START_CARNAVI;
	private String loginId = null;
	private String password = null;
	// 結果
	private String sessionKey = null;
	private List<TaldevoCarNaviMaster> carNaviMasters = null;
	private TaldevoUserHome userHome = null;
	private List<TaldevoMyCarInfo> carInfoList = null;
	private Bitmap myCarImage = null;

	// コンストラクタ
	public CarSwitchManager() {
		zLog.d(TAG, "<fwConnect>CarSwitchManager");
	}
	
	// 認証モードに変更→認証から始める
	public void setIdAndPwd(String loginId, String password) {
		mode = MODE_START_AUTH;
		this.loginId = loginId;
		this.password = password;
	}
	
	public List<TaldevoCarNaviMaster> getCarNaviMasters() {
		return carNaviMasters;
	}
	
	public TaldevoUserHome getUserHome() {
		return userHome;
	}

	public List<TaldevoMyCarInfo> getCarInfoList() {
		return carInfoList;
	}
	
	public Bitmap getMyCarImage() {
		return myCarImage;
	}
	
	/**
	 * In auth mode this returns the key from this run's authentication, which is null until that
	 * succeeds; in the other mode it returns the key stored in InpLocalData.
	 */
	private String getSessionKey() {
		String key = sessionKey;
		if (mode != MODE_START_AUTH) {
			// セッションキーの取得
			key = InpLocalData.getInstance().getSessionKey();
		}
		return key;
	}
	
	// 認証の開始
	private void startAuth(String loginId, String password) {
		AuthManager auth = new AuthManager();
		// A null argument keeps the ID or password that AuthManager loaded from InpLocalData in
		// its constructor.
		if (loginId != null) auth.setLoginId(loginId);
		if (password != null) auth.setPassword(password);
		
		zLog.d(TAG, "******** [認証] 開始");
		
		// 認証処理を実行、その後このクラスに結果が送信される
		startManager(auth, this);
	}

	// 所有カーナビマスタ取得の開始
	private void startGetCarNaviMaster() {
		zLog.d(TAG, "******** [所有カーナビマスタ取得] 開始");
		startManager(new CarNaviMasterManager(), this);
	}
	
	// 会員情報取得の開始
	protected void startGetUserInfo() {
		zLog.d(TAG, "******** [会員情報取得] 開始");
		startManager(new UserInfoManager(), this);
	}

	// 所有車情報取得の開始
	protected void startGetMyCarInfo() {
		zLog.d(TAG, "******** [所有車情報取得] 開始");
		startManager(new MyCarInfoManager(), this);
	}
	
	// 車両切替処理を実行
	  public void startManager(CarSwitchManager manager, FwConnectListener listener) {
		  // The listener is set before execute so the completion notice has a receiver.
		  manager.setFwConnectListener(listener);
		  manager.execute();
	  }
	    
	// 処理を実行
	@Override
	public void execute() {
		zLog.d(TAG, "<fwConnect>execute start");
		
		// 最初にやるべき事を実行
		if (mode == MODE_START_AUTH) {
			// セッションキーの初期化
			sessionKey = null;
			// 認証から開始
			startAuth(loginId, password);
		} else {
			// セッションキーがあるので、直接カーナビ取得から実行
			startGetCarNaviMaster();
		}

		zLog.d(TAG, "<fwConnect>execute end");
	}	
	
	// 子Managerからの処理完了通知時に呼び出される
	@Override
	public void receiveFramework(FwConnectIF fwConnect) {

		// Events from any other manager type match none of the branches and are ignored.
		if (fwConnect instanceof AuthManager) {
			// 認証の通知時
			chkResAuth((AuthManager) fwConnect);
		} else if (fwConnect instanceof CarNaviMasterManager) {
			// カーナビマスタ通知時
			chkResCarNaviMaster((CarNaviMasterManager) fwConnect);
		} else if (fwConnect instanceof UserInfoManager) {
			// 会員情報取得の通知時
			chkResUserInfo((UserInfoManager) fwConnect);
		} else if (fwConnect instanceof MyCarInfoManager) {
			// 所有車情報取得の通知時
			chkResMyCarInfo((MyCarInfoManager) fwConnect);
		}
	}

	/* 各マネージャからの結果を集計して保持する */

	private void chkResAuth(AuthManager manager) {
		zLog.d(TAG, "******** [認証] ReceiveEvent");
		if (manager.getErrorCode() == FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess) {
			// Kept for getSessionKey. The chain continues only on the success code; any other code
			// ends it here and skips the later steps.
			sessionKey = manager.getSessionKey();
			// カーナビ一覧取得、へ
			startGetCarNaviMaster();
		} else {
			sendReceiveFramework();
		}
	}
	
	private void chkResCarNaviMaster(CarNaviMasterManager manager) {
		zLog.d(TAG, "******** [所有カーナビマスタ取得] ReceiveEvent");
		if (manager.getErrorCode() == FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess) {
			// 次は会員情報を取得しにいく
			carNaviMasters = manager.getCarnaviList();
			startGetUserInfo();
		} else {
			sendReceiveFramework();
		}
	}

	private void chkResUserInfo(UserInfoManager manager) {
		zLog.d(TAG, "******** [会員情報取得] ReceiveEvent");
		if (manager.getErrorCode() == FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess) {
			// 次はマイカー情報を取得しにいく
			userHome = manager.getUserHomeInfo();
			startGetMyCarInfo();
		} else {
			// Example: a failure at this member-info step leaves carNaviMasters set but userHome
			// and carInfoList untouched, so a listener has to check which fields are present.
			sendReceiveFramework();
		}
	}

	private void chkResMyCarInfo(MyCarInfoManager manager) {
		zLog.d(TAG, "******** [所有車情報取得] ReceiveEvent");
		// 車情報をGet
		carInfoList = manager.getCarInfoList();
		// There is no error check here: the car list and image are copied whatever the code, and
		// the listener is notified in every case.
		myCarImage = manager.getMyCarImage();

		sendReceiveFramework();
	}
}
