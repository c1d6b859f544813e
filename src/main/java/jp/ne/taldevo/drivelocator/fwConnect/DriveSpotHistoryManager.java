/*
 * Sends one drive spot history request, either a fetch or a registration, chosen by the type given
 * to the constructor. Spots queued with addPoint are handed to the connector when execute runs,
 * after which this manager registers as the connector's listener and starts it. The reply comes
 * back through receiveEvent, which copies the status, error code, message and returned history
 * list into fields and then notifies this manager's own listener.
 */
package jp.ne.taldevo.drivelocator.fwConnect;

import java.util.ArrayList;
import java.util.List;

import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.connector.TaldevoDriveSpotHistoryConnector;
import jp.ne.taldevo.framework.bean.TaldevoDSpotHistoryPoint;
import jp.ne.taldevo.framework.bean.TaldevoRegistHistorySpot;

/**
 * ドライブスポット履歴の取得・登録を行う
 */
public class DriveSpotHistoryManager extends FwConnectManager {
	private static final String TAG = "DriveSpotHistoryManager";


	// ドライブスポット履歴のconnector
	TaldevoDriveSpotHistoryConnector connector;
	
	// 登録したい地点
	private List<TaldevoRegistHistorySpot> registSpots;
	
	// ドライブスポット履歴の取得結果
	private TaldevoDriveSpotHistoryConnector.TaldevoDriveSpotHistoryConnectorStatus status;
	private FrameworkError.TaldevoFrameworkErrorMsg errorMsg;
	private List<TaldevoDSpotHistoryPoint> spotHistories;
	
	// コンストラクタ
	public DriveSpotHistoryManager(TaldevoDriveSpotHistoryConnector.TaldevoDriveSpotHistoryRequestType type) {
		zLog.d(TAG, "DriveSpotHistoryManager");
		// The request type reaches only the connector; the switch below changes nothing in this
		// manager for either type.
		connector = new TaldevoDriveSpotHistoryConnector(type);
		// Starts empty, so a request built without addPoint passes an empty list rather than null.
		this.registSpots = new ArrayList<TaldevoRegistHistorySpot>();
		baseApiManager = connector;
		switch (type) {
		case TaldevoDriveSpotHistoryRequestGet: // 取得
			break;
		case TaldevoDriveSpotHistoryRequestReg: // 登録
			break;
		}
	}
		
	// 登録地点を追加
	public void addPoint(String name, String lat, String lon, Integer contid) {
		TaldevoRegistHistorySpot spot = new TaldevoRegistHistorySpot();
		spot.setRegInpPointName(name);
		spot.setRegInpLat(lat);
		spot.setRegInpLon(lon);
		spot.setRegInpContid(contid);
		// Spots are appended in call order with no duplicate check, and the latitude and longitude
		// are kept as the strings given.
		registSpots.add(spot);
	}
	
	// 処理を実行
	@Override
	public void execute() {
		// All addPoint calls must come before this one, because the list is handed to the
		// connector here.
		zLog.d(TAG, "execute start");
		super.execute();
		
		// 登録情報をコネクタにセット
		connector.setRegistSpots(registSpots);
						
		// イベントの受け取りを開始する
		connector.addManagerListener(this);
		
		// API処理開始
		connector.execute();
		
		zLog.d(TAG, "execute end");
	}	

	// イベントの受信時に呼び出される
	@Override
	public void receiveEvent(ManagerIF mif) {
		zLog.d(TAG, "receiveEvent");
		// sendReceiveFramework below runs for every event; results are copied only when the source
		// is the drive spot history connector.
		super.receiveEvent(mif);

		// 受信したInternaviManagerのタイプに合わせて処理を分ける
		if (mif instanceof TaldevoDriveSpotHistoryConnector) {
			chkRes((TaldevoDriveSpotHistoryConnector) mif);
		}	
		// イベントを通知する
		sendReceiveFramework();
	}

	// 結果をメンバ変数にセット
	private void chkRes(TaldevoDriveSpotHistoryConnector conn) {
		zLog.d(TAG, "connector.getStatus() = " + conn.getStatus());
		zLog.d(TAG, "connector.getErrorCode() = " + conn.getErrorCode());
		zLog.d(TAG, "connector.getErrorMsg() = " + conn.getErrorMsg());
		
		this.status = conn.getStatus();
		this.errorCode = conn.getErrorCode();
		this.errorMsg =conn.getErrorMsg();
		
		// 結果詰め～
		this.spotHistories = conn.getSpotHistories();
	}
	
	public TaldevoDriveSpotHistoryConnector.TaldevoDriveSpotHistoryConnectorStatus getStatus() {
		return status;
	}

	@Override
	public FrameworkError.TaldevoFrameworkErrorCode getErrorCode() {
		return errorCode;
	}

	public FrameworkError.TaldevoFrameworkErrorMsg getErrorMsg() {
		return errorMsg;
	}

	/**
	 * Null until a connector event arrives; the held list reference is returned as it is.
	 */
	public List<TaldevoDSpotHistoryPoint> getSpotHistories() {
		return spotHistories;
	}
}
