/*
 * Shares one TaldevoUserInfoConnector with the base class through baseApiManager. execute sets no
 * request values and only registers this object as listener before starting the connector.
 * receiveEvent copies the status, error code, error message and home information, then passes
 * control on through sendReceiveFramework.
 */
package jp.ne.taldevo.drivelocator.fwConnect;

import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.connector.TaldevoUserInfoConnector;
import jp.ne.taldevo.framework.bean.TaldevoUserHome;

/**
 * Fetches user information through TaldevoUserInfoConnector without request parameters.
 * getUserHomeInfo holds the returned home information once receiveEvent has run.
 */
public class UserInfoManager extends FwConnectManager{

	/** タグ */
	private static final String TAG = "UserInfoManager";

	
	/** コネクターAPI */
	TaldevoUserInfoConnector connector = new TaldevoUserInfoConnector();
	
	/** 戻り値：ステータス */
	private TaldevoUserInfoConnector.TaldevoUserInfoConnectorStatus status;
	private FrameworkError.TaldevoFrameworkErrorMsg errorMsg;
	/** 返却値 */
	private TaldevoUserHome userHomeInfo;
	
	public UserInfoManager() {
		zLog.d(TAG, "<fwConnect>UserInfoManager");
		// The inherited code that uses baseApiManager works on the same connector that execute
		// starts.
		baseApiManager = connector;
	}

	/**
	 * APIを実行する
	 */
	@Override
	public void execute() {
		// 処理開始
		zLog.d(TAG, "<fwConnect>execute start");

		super.execute();

		// リスナ設定とAPI実行
		connector.addManagerListener(this);
		// Nothing is configured on the connector before it starts, so each run issues the same
		// request.
		connector.execute();

		zLog.d(TAG, "<fwConnect>execute end");
	}

    /**
     * ユーザー情報ロケータ取得APIから制御が戻ってきたときに呼ばれる
     *
     * @param mif TaldevoCommonXXXXManager
     */
    @Override
    public void receiveEvent(final ManagerIF mif) {
        zLog.d(TAG, "<fwConnect>receiveEvent");
        super.receiveEvent(mif);

        // Results are copied only for TaldevoUserInfoConnector events. sendReceiveFramework runs
        // afterwards for any event.
        if (mif instanceof TaldevoUserInfoConnector) {
        	TaldevoUserInfoConnector manager = (TaldevoUserInfoConnector) mif;
            chkRes(manager);
        }
        // 処理終了
        super.sendReceiveFramework();
    }

	private void chkRes(final TaldevoUserInfoConnector connector) {
		zLog.d(TAG, "chkRes manager.getStatus() = " + connector.getStatus());
		zLog.d(TAG, "chkRes manager.getErroCode() = " + connector.getErrorCode());
		zLog.d(TAG, "chkRes manager.getErrorMsg() = " + connector.getErrorMsg());

        status = connector.getStatus();
        // errorCode is not declared in this class. It is the field inherited from
        // FwConnectManager, and getErrorCode returns it.
        errorCode = connector.getErrorCode();
        errorMsg = connector.getErrorMsg();
        // Home information is copied whatever the status, so after a failure it holds whatever the
        // connector then returns.
        userHomeInfo = connector.getUserHomeInfo();

	}

	public TaldevoUserInfoConnector.TaldevoUserInfoConnectorStatus getStatus() {
		return status;
	}

	@Override
	public FrameworkError.TaldevoFrameworkErrorCode getErrorCode() {
		return errorCode;
	}

	public FrameworkError.TaldevoFrameworkErrorMsg getErrorMsg() {
		return errorMsg;
	}
	
	public TaldevoUserHome getUserHomeInfo() {
		// This stays null until a reply from TaldevoUserInfoConnector has been handled.
		return userHomeInfo;
	}

}
