/*
 * Base for framework requests that holds the result listener and the error code. execute records
 * this instance's toString in the connecting list, notifies observers that a connection has
 * started, and copies the session key, app id, version, context and optional product id into the
 * API manager. receiveEvent removes that same string and notifies observers that the connection
 * has ended, so both calls must be made on the same instance. startManager runs execute directly
 * only when SessionKeyManager does not begin session-key auth.
 */
package jp.ne.taldevo.drivelocator.fwConnect.abstracts;

import jp.ne.taldevo.drivelocator.UIFramework.LocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.abstracts.ManagerListenerIF;
import jp.ne.taldevo.framework.api.abstracts.NoAuthBaseApiManager;

/**
 * リクエストクラスのテンプレートクラス
 * リスナー保持を行う
 * パラメータ設定など各種リクエスト時に共通する処理を行う
 * マネージャークラス生成→セッションキー取得→アプリIDセット→リクエスト実行
 *
 */
public abstract class FwConnectManager implements
ManagerListenerIF ,FwConnectIF {

	private static final String TAG = "FwConnectManager";

	/*FW共通情報*/
	//FWサーバーからの結果コード
	protected FrameworkError.TaldevoFrameworkErrorCode errorCode;

	/**マネージャ*/
	protected NoAuthBaseApiManager baseApiManager;


	/*その他*/
	protected FwConnectListener listener = null;


	/**
	 * セッションキー認証を開始し、認証を開始しなかった場合は
	 * リスナーをセットしてすぐに実行する
	 * 
	 * @param listener リスナー
	 */
	public static void startManager (FwConnectManager fm, FwConnectListener listener){
		SessionKeyManager sessionKeyManager = new SessionKeyManager(fm, listener);
		
		// A false result means no auth was started, so the request runs now. Otherwise fm and
		// listener were already given to the session manager when it was built.
		if(!sessionKeyManager.StartSessionKeyAuth()) {
			fm.setFwConnectListener(listener);
			fm.execute();
		}
	}


	/**
	 * リスナーセット後の実行処理.
	 */
	public void execute() {

		//フレームワーク通信が開始された事をローカルデータに追加
		LocalData.getInstance().connectingManager.add(this.toString());
		//ダイアログに変化があった事を通知
		FwConnectObserve.getInstance().notifyObservers(FwConnectObserve.FwConnect.CONNECT_START);

		//セッションキーセット
		baseApiManager.setSessionKey(InpLocalData.getInstance().getSessionKey());
		//アプリIDセット
		baseApiManager.setAppId(InpLocalData.getInstance().getAppId());
		//アプリVerセット
		baseApiManager.setAppVer(InpLocalData.getInstance().getAppVer());
		//アプリコンテキストセット
		baseApiManager.setApplicationContext(AppModel.sharedManager().getApplicationContext());


		// The product own id is optional; when it is null the setter is skipped and the API
		// manager keeps whatever value it already had.
		if(InpLocalData.getInstance().getProductOwnId() != null){
			baseApiManager.setProductOwnId(InpLocalData.getInstance().getProductOwnId());
		}
	}

	@Override
	public void receiveEvent(final ManagerIF fwManager) {
		zLog.d("<fwConnect>"+"receiveEvent");

		//FWの処理が終わったの意味を込めて、ローカルデータのリクエスト中リストからこのインスタンスの情報を削除
		LocalData.getInstance().connectingManager.remove(this.toString());
		//ダイアログに変化があった事を通知
		FwConnectObserve.getInstance().notifyObservers(FwConnectObserve.FwConnect.CONNECT_END);
	}


	@Override
	public void logReceiveEvent(String logMessage) {
		// 処理なし
	}

	/**
	 * リスナー処理を実行する
	 */
	public void sendReceiveFramework(){
		// With no listener, or after removeLinkDataListener, the result is dropped without notice.
		if(listener != null){
			listener.receiveFramework(this);
		}
	}

	/**
	 * リスナーセットメソッド
	 * @param listener エレメントアローテット処理リスナー
	 */
	public void setFwConnectListener(FwConnectListener listener){
		this.listener = listener;
	}


	/**
	 * リスナーの保持を削除するメソッド.
	 */
	public void removeLinkDataListener(){
		listener = null;
	}

	/**
	 * FWからレスポンスされたエラーコードを取得するメソッド
	 * @return FWからレスポンスされたエラーコード
	 */
	public FrameworkError.TaldevoFrameworkErrorCode getErrorCode(){
		return errorCode;
	}
}
