/*
 * Requests traffic data for the current map centre through TaldevoTrfDataConnector and keeps the
 * reply. execute reads the centre point from the MapModel singleton and turns it into latitude and
 * longitude strings. It sends these with the caller-set type and jam options, plus a fixed count
 * and output mode, and registers this object as listener. receiveEvent copies the status, error
 * code and message. When the reply carries extracted data, it has FwConnectUtility store that data
 * under the traffic data directory and keeps the returned path map.
 */
package jp.ne.taldevo.drivelocator.fwConnect;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.model.CustomPoint;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.connector.TaldevoTrfDataConnector;
import jp.ne.taldevo.framework.bean.LocationCoordinate2D;

/**
 * 交通情報Managerクラス
 */
public class TrfDataManager extends FwConnectManager{

	/** タグ */
	private static final String TAG = "TrfDataManager";

	public static final String USER_DIVISION_PREMIUM = "2";

	/** コネクタ */
	TaldevoTrfDataConnector connector = new TaldevoTrfDataConnector();

	/** 戻り値：ステータス */
	private TaldevoTrfDataConnector.TaldevoTrfDataConnectorStatus status;
	/** エラーコード */
	private FrameworkError.TaldevoFrameworkErrorCode erroCode;
	/** エラーメッセージ */
	private TaldevoTrfDataConnector.TaldevoTrfDataConnectorErrorMsg errorMsg;

	/** 交通渋滞情報 */
	private TaldevoTrfDataConnector.TaldevoTrfDataConnectorTrfInfoJam trfInfoJam;

	/** 限定条件 */
	private String type;

	/** 中心緯度 */
	private String lat;
	/** 中心経度 */
	private String lon;
	/** 必要情報ファイル数 */
	private TaldevoTrfDataConnector.TaldevoTrfDataConnectorNum num;
	/** 圧縮形式 */
	private String outMode;

	/** 交通渋滞データ */
	private HashMap<String, Object> unzipDatas;
	
	/** ファイル保存パス */
	private HashMap<String, String> unzipDatasPath = null;
	
	private boolean jsonFlg;
	private boolean rainAlarmFlg;
	
	private Long offset;
	private String wthrType;
	private String date;
	
	private String vYear;
	
	private Long roadMapOffset;

	/**
	 * コンストラクタ
	 */
	public TrfDataManager() {
		// do nothing
	}

	/**
	 * 交通ロケータAPIを実行する
	 */
	@Override
	public void execute() {
		super.execute();

        // 設定値の算出
        wthrType = "0001B1E7";
        // The centre is read again on every execute, so the request follows the map position at
        // the moment of the call.
        CustomPoint point = MapModel.getInstance().getCenterPoint();

	    LocationCoordinate2D location = new LocationCoordinate2D();
	    // Both stored coordinates are divided by 3.6E06 before they go to LocationCoordinate2D.
	    // For example, a stored latitude of 126000000 becomes 35.0.
	    location.setLocationLatitude(point.getLat() / 3.6E06F);
	    location.setLocationLongitude(point.getLon() / 3.6E06F);

	    // Each coordinate string is built from four LocationCoordinate2D getters as "a,b,c.d". For
	    // example, values 35, 41, 22 and 5 give "35,41,22.5".
	    lat = String.format("%d,%d,%d.%d", location.getLatitudeDegree(), location.getLatitudeMinute(), location.getLatitudeSecond(), location.getLatitudeUnderSecond());
	    lon = String.format("%d,%d,%d.%d", location.getLongitudeDegree(), location.getLongitudeMinute(), location.getLongitudeSecond(), location.getLongitudeUnderSecond());
		// The count and output mode are overwritten with the same constants on every run, so
		// callers cannot change them.
		num = TaldevoTrfDataConnector.TaldevoTrfDataConnectorNum.TaldevoTrfDataConnectorNumFour;	// 固定
		outMode = "f";		// 固定

        // 詳細条件の設定
        connector.setType(type);
        // type and trfInfoJam are sent as last set through their setters, and as null if they were
        // never set.
        connector.setTrfInfoJam(trfInfoJam);
        connector.setLat(lat);
        connector.setLon(lon);
        connector.setNum(num);
        connector.setOutMode(outMode);
		zLog.d(TAG, "trfDataConnector Input Value");
		zLog.d(TAG, "trfDataConnector setType = " + type);
		zLog.d(TAG, "trfDataConnector trfInfoJam = " + trfInfoJam);
		zLog.d(TAG, "trfDataConnector setLat = " + lat);
		zLog.d(TAG, "trfDataConnector setLon = " + lon);
		zLog.d(TAG, "trfDataConnector setNum = " + num);
		zLog.d(TAG, "trfDataConnector outMode = " + outMode);

		// リスナ設定とAPI実行
		zLog.d(TAG, " trfDataConnector Listener set");
		// This object must be registered before execute so that the connector's reply reaches
		// receiveEvent.
		connector.addManagerListener(this);
		zLog.d(TAG, " trfDataConnector execute");
		connector.execute();
	}

    /**
     * 交通ロケータ取得APIから制御が戻ってきたときに呼ばれる
     *
     * @param mif TaldevoCommonXXXXManager
     */
    @Override
    public void receiveEvent(final ManagerIF mif) {
		zLog.d(TAG, "receiveEvent");

        super.receiveEvent(mif);

        // Results are copied only for TaldevoTrfDataConnector events. sendReceiveFramework runs
        // afterwards, so the getters already reflect this reply.
        if (mif instanceof TaldevoTrfDataConnector) {
        	TaldevoTrfDataConnector manager = (TaldevoTrfDataConnector) mif;
            setRes(manager);
        }

        super.sendReceiveFramework();
    }

    /**
     * 返却値のセット
     *
     * @param apicon 交通ロケータ取得API
     */
	private void setRes(final TaldevoTrfDataConnector apicon) {
		zLog.d(TAG, "apicon.getStatus() = " + apicon.getStatus());
		zLog.d(TAG, "apicon.getErrorCode() = " + apicon.getErrorCode());
		zLog.d(TAG, "apicon.getErrorMsg() = " + apicon.getErrorMsg());

		// Status, error code and message are replaced on every reply, including failed ones.
		status = apicon.getStatus();
		erroCode = apicon.getErrorCode();
		errorMsg = apicon.getErrorMsg();

		// 渋滞情報取得
		if (apicon.getUnzipDatas() != null) {
			// This runs only when the reply has extracted data. Otherwise unzipDatas and
			// unzipDatasPath keep the values from an earlier reply, or stay null if there was
			// none.
			unzipDatas = apicon.getUnzipDatas();

			String dstDir = FwConnectUtility.getUnzipDatasTrfDataPath();
			// The map that FwConnectUtility returns replaces unzipDatasPath and becomes what
			// getUnzipDatasPath hands out.
			unzipDatasPath = FwConnectUtility.setUnzipDatas(dstDir, unzipDatas);
		}

	}

    /**
     * ファイルの書き込み
     * 
     */
    @SuppressWarnings("unused")
	private void setUnzipDatas(HashMap<String, Object> unzipDatas) {
    	// Each map entry is written to a file in the traffic data directory, named by its key, and
    	// the key and file path are recorded in unzipDatasPath.
    	boolean isBin;
    	
    	File dir = null;
    	File file = null;
		String text = null;

		// 渡されてきなかったらエラー
        if(unzipDatas == null) {
        	// A null map is only logged, and every field is left as it was.
        	zLog.d(TAG, "setUnzipDatas unzipDatas == null");
        	
        } else {

        	this.unzipDatas = unzipDatas;

        	// A fresh path map is created before any file is written, so after this call it lists
        	// only files that this call wrote.
        	unzipDatasPath = new HashMap<String, String>();
        	
        	// 宛先ディレクトリがない場合は作成する
        	String linkDataPath = FwConnectUtility.getUnzipDatasTrfDataPath();
        	dir = new File(linkDataPath);
        	// The result of mkdirs is not checked. If the directory still does not exist, each
        	// file open below throws, and the catch logs it.
        	if(dir.exists() == false) {
        		dir.mkdirs();
        		zLog.d(TAG, "make dir");
        	}

            for (String key : this.unzipDatas.keySet()) {
        		zLog.d(TAG, " linkDataPath = " + dir);
            	BufferedOutputStream bos = null;
            	try {
            		// The key is appended to the directory path unchanged and used as the file
            		// name.
            		file = new File(dir + "/" + key);
        			zLog.d(TAG, " linkDataFile = " + file);

        			// ファイル宛先
            		FileOutputStream fos = new FileOutputStream(file);
            		bos = new BufferedOutputStream(fos);

        			zLog.d(TAG, " bos start");

            		// BINデータはbyte配列で取得
            		if(key.endsWith(".bin") == true || key.endsWith(".wet") == true || key.endsWith(".jpg") == true) {
            			// Keys ending in .bin, .wet or .jpg must map to byte[], and all other keys
            			// to String. A value of the other type throws ClassCastException, which
            			// the catch logs, and that key gets no path entry.
            			isBin = true;
            		} else {
            			isBin = false;
            		}

            		if(isBin == true) {
            			byte bin[] = (byte[]) unzipDatas.get(key);
            			bos.write(bin);
            		} else {
            			text = (String) unzipDatas.get(key);
            			// Text is written straight to the FileOutputStream, not through bos, and
            			// String.getBytes uses the platform default charset.
            			fos.write(text.getBytes());
            		}

        			zLog.d(TAG, " bos end");
        			bos.flush();
        			// A path is recorded only after the write and flush have succeeded, so keys
        			// that failed are missing from unzipDatasPath.
        			unzipDatasPath.put(key, file.getPath());

            	} catch (Exception e) {
            		// A failing entry does not stop the loop, and the remaining keys are still
            		// written.
            		zLog.e(TAG, "setUnzipDatas: Exception[" + e.toString() + "]");

            	} finally {
    				if(bos != null) {
    					try {
    						// Closing the BufferedOutputStream also closes the FileOutputStream it
    						// wraps.
    						bos.close();
    					} catch (IOException e) {
    						zLog.e(TAG, "setUnzipDatas: Exception[" + e.toString() + "]");
    					}
    				}
            	}
            } // End For

        } // End Else

    } // End setUnzipDatas

	/**
	 * 交通情報データ種別をセット
	 */
	public void setType (String type){
		// The stored value is sent to the connector on the next execute and stays in use until it
		// is set again.
		this.type = type;
	}

	/**
	 * 交通渋滞情報をセット
	 */
	public void setTrfInfoJam (TaldevoTrfDataConnector.TaldevoTrfDataConnectorTrfInfoJam trfInfoJam){
		this.trfInfoJam = trfInfoJam;
	}

    /**
     * ステータス取得
     *
     * @return ステータス
     */
    public TaldevoTrfDataConnector.TaldevoTrfDataConnectorStatus getStatus() {
        return status;
    }

    /**
     * エラーコード取得
     *
     * @return エラーコード
     */
    @Override
    public FrameworkError.TaldevoFrameworkErrorCode getErrorCode() {
        // This overrides the base accessor and stays null until a reply from
        // TaldevoTrfDataConnector has been handled.
        return erroCode;
    }

    /**
     * エラーメッセージ取得
     *
     * @return エラーメッセージ
     */
    public TaldevoTrfDataConnector.TaldevoTrfDataConnectorErrorMsg getErrorMsg() {
        return errorMsg;
    }

    /**
     * ファイルリストを取得
     *
     * @return ファイルリスト
     */
    public HashMap<String, Object> getUnzipDatas() {
		// The field itself is returned, not a copy, so changes a caller makes to the map show here
		// as well.
		return unzipDatas;
    }

    /**
     * ファイルパスリストを取得
     *
     * @return ファイルリスト
     */
    public HashMap<String, String> getUnzipDatasPath() {
		// This stays null until a reply with extracted data has been stored.
		return unzipDatasPath;
    }

}
