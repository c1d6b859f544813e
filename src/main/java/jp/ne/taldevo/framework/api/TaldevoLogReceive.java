/*
 * Sends one log record to the server by POST and keeps the status and error code from the reply.
 * Callers set the log fields through the setters and then call start. start clears the previous
 * reply and copies the fields, plus the OS name and version, into a TaldevoLogReceiveRequest. It
 * then runs a TaldevoLogReceiveTask with this object as its delegate. didReceiveResponse stores
 * the response values and notifies listeners through fireReceiveEvent.
 */
package jp.ne.taldevo.framework.api;

import android.os.Build;

import jp.ne.taldevo.framework.api.abstracts.ApiError;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.interfaces.ApiDelegateIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiTaskIF;

/**
 *  ログ受信マネージャ
 *
 */
public class TaldevoLogReceive extends BaseApiManager implements ApiDelegateIF {

	/** ログ保持日時 */
	private String logDate;

	/** ログカテゴリ */
	private String logCategory;

	/** ログデータ */
	private String logData;

	/** ファイル名 */
	private String fileName;

	/** ログ送信時の状態 */
	private String logStatus;

	/** 端末Id */
	private String terminalId;

	/** 保持ステータス */
	private String status;

	/** エラーコード */
	private String errorCode;

    @Override
    public void start() {

        // Clearing status and errorCode first means the getters return null, rather than the
        // previous call's reply, until a new reply arrives. This also holds when setupManager
        // refuses the request.
        this.init();

        //認証自動実行ＯＮ
        super.setAutoAuthenticate(true);

        //URL取得
        String url = TaldevoApiURLManager.getUrlLogReceive();

        //リクエストデータの設定
        TaldevoLogReceiveRequest request = new TaldevoLogReceiveRequest();

        request.setUriString(url);

        //ヘッダ及びボディ
        //リクエストメソット
        request.setMethodType(CertificationHttpRequest.MethodType.POST);

        //ログ保持日時
        request.setLogDate(this.logDate);
        //ログカテゴリ
        request.setLogCategory(this.logCategory);
        //ログデータ
        request.setLogData(this.logData);
        //ファイル名
        request.setFileName(this.fileName);
        //ログ送信時の状態を保持
        request.setLogStatus(this.logStatus);
        //端末Id
        request.setTerminalId(this.terminalId);

        //タスク
        task = new TaldevoLogReceiveTask();
        task.setDelegate(this);
        // The OS name and version are set on the same request object after setupManager but before
        // execute, so they are in place when the task runs.
        boolean isTask = setupManager(request);
        //OS名を設定する
		request.setOsName("Android OS");
		//OSバージョンを設定する
        request.setOsVer(Build.VERSION.RELEASE);

        // When setupManager refuses, nothing is sent, and listeners get ApiErrorNotAttachNetwork
        // through fireReceiveEvent.
        if (!isTask) {
            apiResultCode = ApiError.ApiErrorNotAttachNetwork;
            fireReceiveEvent();
            return;
        }
        //接続開始
        task.execute(request);

    }

    private void init() {
    	this.status = null;
    	this.errorCode = null;
    }

    @Override
    public void didReceiveResponse(ApiTaskIF apiTask) {

        super.didReceiveResponse(apiTask);

        // While authenticateConnecting is true, the method returns without notifying listeners.
        if (authenticateConnecting)
            return;

        // apiResultCode is not checked here, so status and errorCode are copied from any log
        // receive response, whether the call succeeded or not.
        if (apiTask instanceof TaldevoLogReceiveTask) {
            TaldevoLogReceiveResponse response = (TaldevoLogReceiveResponse) ((TaldevoLogReceiveTask) apiTask).getResponse();
            //レスポンスデータを格納
            this.status = response.getStatus();
            this.errorCode = response.getErrorCode();
        }

        fireReceiveEvent();

    }


	/**
	 * Each setter only stores its value. The values are copied into the request when start runs,
	 * so they must be set before that call.
	 */
	public void setLogDate(String val) {
		this.logDate = val;
	}

	public void setLogCategory(String val) {
		this.logCategory = val;
	}

	public void setLogData(String val) {
		this.logData = val;
	}

	public void setFileName(String val) {
		this.fileName = val;
	}

	public void setLogStatus(String val) {
		this.logStatus = val;
	}

	public void setTerminalId(String val) {
		this.terminalId = val;
	}

	public String getStatus() {
		return this.status;
	}

	public String getErrorCode() {
		return this.errorCode;
	}

}
