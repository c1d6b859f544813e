/*
 * Requests the list of visited spots through TaldevoVisitedSpotConnector and keeps the result.
 * Callers set the sort type and limits, plus latitude and longitude for sort types that need a
 * position. execute packs these into a new TaldevoVisitedSpotCondition, registers this object as
 * listener and starts the connector. receiveEvent copies the status, error code and message on
 * every reply. On success it also copies the spot list and total count, then hands control on
 * through sendReceiveFramework.
 */
package jp.ne.taldevo.drivelocator.fwConnect;

import java.util.ArrayList;

import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.connector.TaldevoVisitedSpotConnector;
import jp.ne.taldevo.framework.bean.TaldevoVisitedSpotCondition;
import jp.ne.taldevo.framework.bean.TaldevoVisitedSpotInfo;

/**
 * 訪問地点一覧情報取得API Manager
 */
public class VisitSpotManager extends FwConnectManager{

	/** タグ */
	private static final String TAG = "VisitSpotManager";

	
	/** コネクタ */
	TaldevoVisitedSpotConnector connector = new TaldevoVisitedSpotConnector();
	
	/** 戻り値：ステータス */
	private TaldevoVisitedSpotConnector.TaldevoVisitedSpotConnectorStatus status;
	private FrameworkError.TaldevoFrameworkErrorMsg errorMsg;
	/** 返却値 */
	private ArrayList<TaldevoVisitedSpotInfo> visitedSpotInfos;
	/**
	 * This is the total reported by the connector. A successful reply without a count sets it to
	 * 0, and a failed reply leaves it unchanged.
	 */
	private int allRegisterSpotCount;
	/** 訪問履歴取得件数 */
	private Integer historyLimit;
	/** 緯度 */
	private Double lat;
	/** 経度 */
	private Double lon;
	/** 取得件数 */
	private Integer recordLimit;
	/** 訪問地点一覧取得API 制限範囲種別 */
	private TaldevoVisitedSpotCondition.TaldevoVisitedSpotSortType sortType;
	
	/**
	 * コンストラクタ
	 */
	public VisitSpotManager() {
		zLog.d(TAG, "VisitSpotManager");
		// baseApiManager receives its own new connector instance. That instance is separate from
		// the connector field that execute configures and starts.
		baseApiManager = new TaldevoVisitedSpotConnector();
	}

	/**
	 * 訪問地点一覧情報取得APIを実行する。
	 */
	@Override
	public void execute() {
		// 処理開始
		zLog.d(TAG, "<VisitSpotManager>execute start");

		super.execute();

        // 詳細条件の設定
		TaldevoVisitedSpotCondition cond = new TaldevoVisitedSpotCondition();

		// 制限範囲種別(必須)
		cond.setRequestSortType(sortType);
		// Both limits are Integer, so a limit that was never set is passed on as null.
		cond.setRequestRecordLimit(recordLimit);				// 取得件数(任意)
        cond.setHistoryLimit(historyLimit);					// 訪問履歴取得件数(任意)
		
		// A switch on a null enum throws NullPointerException, so setSortType must be called
		// before execute.
		switch(getSortType()) {
		// Only the newest-visit and visit-count orders go without a position. Every other sort
		// type adds lat and lon, which are sent as null if they were never set.
		case TaldevoVisitedSpotSortTypeVisitDateTimeDesc:		// 新しい訪問日順
		case TaldevoVisitedSpotSortTypeVisitCountDesc:		// 訪問回数順
			// (なにもなし)
			break;
		default:
			// 緯度・経度が必要なとき
	        cond.setRequestLatitude(lat);
	        cond.setRequestLongitude(lon);
			break;
		}
		
		// The condition is built fresh on each run, but it is filled from fields that keep their
		// values between runs.
		connector.setInpVisitedSpot(cond);

		// セッションキーの値はログに出さない
		zLog.d(TAG, "connector.getSessionKey() = " + (connector.getSessionKey() != null ? "****" : "null"));
		zLog.d(TAG, "connector.getAppId() = " + connector.getAppId());
		zLog.d(TAG, "connector.getAppVer() = " + connector.getAppVer());
		zLog.d(TAG, "connector.getApplicationContext() = " + TaldevoVisitedSpotConnector.getApplicationContext());
		zLog.d(TAG, "connector.getProductOwnId() = " + connector.getProductOwnId());
		
		zLog.d(TAG, "getSortType() = " + getSortType());
		zLog.d(TAG, "getLat() = " + getLat());
		zLog.d(TAG, "getLon() = " + getLon());
		zLog.d(TAG, "getRecordLimit() = " + getRecordLimit());
		zLog.d(TAG, "getHistoryLimit() = " + getHistoryLimit());
		
		// リスナ設定とAPI実行
		connector.addManagerListener(this);
		// This object must be registered before execute so that the reply reaches receiveEvent.
		connector.execute();

		zLog.d(TAG, "<VisitSpotManager>execute end");
	}

    /**
     * 訪問地点一覧情報取得APIから制御が戻ってきたときに呼ばれる
     *
     * @param mif TaldevoCommonXXXXManager
     */
    @Override
    public void receiveEvent(final ManagerIF mif) {
        zLog.d(TAG, "<VisitSpotManager>receiveEvent");
        super.receiveEvent(mif);

        // Results are copied only for TaldevoVisitedSpotConnector events. sendReceiveFramework
        // runs after the copy.
        if (mif instanceof TaldevoVisitedSpotConnector) {
        	TaldevoVisitedSpotConnector manager = (TaldevoVisitedSpotConnector) mif;
            chkRes(manager);
        }
        // 処理終了
        super.sendReceiveFramework();
    }

	private void chkRes(final TaldevoVisitedSpotConnector connector) {
		zLog.d(TAG, "chkRes connector.getStatus() = " + connector.getStatus());
		zLog.d(TAG, "chkRes connector.getErrorCode() = " + connector.getErrorCode());
		zLog.d(TAG, "chkRes connector.getErrorMsg() = " + connector.getErrorMsg());

        // Status, error code and message are replaced on every reply. The spot list and count
        // below change only on success.
        status = connector.getStatus();
        errorCode = connector.getErrorCode();
        errorMsg = connector.getErrorMsg();

		// On any other status, visitedSpotInfos and allRegisterSpotCount keep the values from an
		// earlier reply, or their initial null and 0.
		if(connector.getStatus() == TaldevoVisitedSpotConnector.TaldevoVisitedSpotConnectorStatus.TaldevoVisitedSpotConnectorStatusSuccess) {
		
			// A null count means no data: the list is not read and the count becomes 0, while
			// visitedSpotInfos keeps its previous value.
			Integer iInteger = connector.getResultVisitedSpotCount();
			if(iInteger != null) {
	        	// メソッドの返却-情報リスト
	        	visitedSpotInfos = connector.getOutVisitedSpot();

	        	// The loop only logs each spot's fields; the list is kept exactly as the connector
	        	// returned it.
	        	for(int i = 0; i < visitedSpotInfos.size(); i++) {
	        		// リストから訪問地点情報取得
	        		zLog.d(TAG, "chkRes ***** " + "visitedSpotInfos - " + i);
	        		zLog.d(TAG, "chkRes " + "getVisitSpotId() = " + visitedSpotInfos.get(i).getId());
	        		zLog.d(TAG, "chkRes " + "getVisitSpotName() = " + visitedSpotInfos.get(i).getName());
	        		zLog.d(TAG, "chkRes " + "getVisitSpotNameRead() = " + visitedSpotInfos.get(i).getVisitSpotNameRead());
	        		zLog.d(TAG, "chkRes " + "getVisitSpotAddres() = " + visitedSpotInfos.get(i).getVisitSpotAddres());
	        		zLog.d(TAG, "chkRes " + "getLastVisitDateTime() = " + visitedSpotInfos.get(i).getLastVisitDateTime());
	        		zLog.d(TAG, "chkRes " + "getVisitCount() = " + visitedSpotInfos.get(i).getVisitCount());
	        		zLog.d(TAG, "chkRes " + "getDistance() = " + visitedSpotInfos.get(i).getDistance());
	          		zLog.d(TAG, "chkRes " + "getLat() = " + visitedSpotInfos.get(i).getLatitude());
	          		zLog.d(TAG, "chkRes " + "getLon() = " + visitedSpotInfos.get(i).getLongitude());
	        		zLog.d(TAG, "chkRes " + "getPointNum() = " + visitedSpotInfos.get(i).getPointNum());
	        		zLog.d(TAG, "chkRes " + "getPhone() = " + visitedSpotInfos.get(i).getPhone());
	        		zLog.d(TAG, "chkRes " + "getComment() = " + visitedSpotInfos.get(i).getComment());
	        		zLog.d(TAG, "chkRes " + "getUrl() = " + visitedSpotInfos.get(i).getUrl());
	        		zLog.d(TAG, "chkRes " + "getCatId() = " + visitedSpotInfos.get(i).getCatId());
	        		zLog.d(TAG, "chkRes " + "getCatId() = " + visitedSpotInfos.get(i).getCatName());

	        		// A spot may have no visit date-time list, and in that case "null" is logged
	        		// instead of the entries.
	        		String[] visitDateTimeList = visitedSpotInfos.get(i).getDateTimeList();
	        		if (visitDateTimeList != null) {
		            	for(int j = 0; j < visitDateTimeList.length; j++) {
		            		zLog.d(TAG, "chkRes " + "visitDateTimeList[" + j + "] = " + visitDateTimeList[j]);
		            	}	// End For j
	        		} else {
		        		zLog.d(TAG, "chkRes " + "visitDateTimeList = null");
	        		}
	        	}
			
				// The total comes from the connector's count, not from the size of the list. It is
				// unboxed safely because it was checked non-null above.
				this.allRegisterSpotCount = connector.getResultVisitedSpotCount();
			}
			else {
				zLog.d(TAG, "chkRes " + "No Data");
				this.allRegisterSpotCount = 0;
			}
       		zLog.d(TAG, "chkRes " + "getAllRegisterSpotCount() = " + connector.getResultVisitedSpotCount());

		}
	}
	
	/**
	 * 訪問履歴取得件数
	 * @return
	 */
	public Integer getHistoryLimit() {
		return historyLimit;
	}

	/**
	 * 訪問履歴取得件数
	 * @param historyLimit
	 */
	public void setHistoryLimit(Integer historyLimit) {
		this.historyLimit = historyLimit;
	}

	/**
	 * 緯度
	 * @return
	 */
	public Double getLat() {
		return lat;
	}

	/**
	 * 緯度
	 * @param lat
	 */
	public void setLat(Double lat) {
		this.lat = lat;
	}

	/**
	 * 経度
	 * @return
	 */
	public Double getLon() {
		return lon;
	}

	/**
	 * 経度
	 * @param lon
	 */
	public void setLon(Double lon) {
		this.lon = lon;
	}

	/**
	 * 取得件数
	 * @return
	 */
	public Integer getRecordLimit() {
		return recordLimit;
	}

	/**
	 * 取得件数
	 * @param recordLimit
	 */
	public void setRecordLimit(Integer recordLimit) {
		this.recordLimit = recordLimit;
	}

	/**
	 * 制限範囲種別取得
	 */
	public TaldevoVisitedSpotCondition.TaldevoVisitedSpotSortType getSortType() {
		return sortType;
	}

	/**
	 * 制限範囲種別
	 */
	public void setSortType(TaldevoVisitedSpotCondition.TaldevoVisitedSpotSortType sortType) {
		this.sortType = sortType;
	}

	public TaldevoVisitedSpotConnector.TaldevoVisitedSpotConnectorStatus getStatus() {
		return status;
	}

	@Override
	public FrameworkError.TaldevoFrameworkErrorCode getErrorCode() {
		// This returns the inherited errorCode field that chkRes fills.
		return errorCode;
	}

	public FrameworkError.TaldevoFrameworkErrorMsg getErrorMsg() {
		return errorMsg;
	}
	
	public ArrayList<TaldevoVisitedSpotInfo> getVisitedSpotInfos() {
		// The list itself is returned, not a copy, and it is null until a successful reply that
		// carried a count.
		return visitedSpotInfos;
	}

	public int getAllRegisterSpotCount() {
		return allRegisterSpotCount;
	}

	/**
	 * Lets a caller overwrite the count; the next successful reply replaces it again.
	 */
	public void setAllRegisterSpotCount(int allRegisterSpotCount) {
		this.allRegisterSpotCount = allRegisterSpotCount;
	}
}
