/*
 * Runs the route-calculation framework request for one drive condition and keeps the response's
 * status, error code and messages. When the response succeeds, it also writes the returned
 * unzipped route files to disk. The constructor gives the condition to a new connector and
 * installs that connector as the base class's API manager. execute registers this object as the
 * connector's listener and starts the request. receiveEvent hands the response to chkRes, which
 * acts only on a success status with a success error code: it saves the current route point list
 * locally, copies every returned entry into two directories and records where each entry landed.
 */
package jp.ne.taldevo.drivelocator.fwConnect;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.navi.NaviIF;
import jp.ne.taldevo.drivelocator.navi.data.JNIString;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.connector.TaldevoRouteCalcConnector;
import jp.ne.taldevo.framework.bean.TaldevoDriveCondition;

public class RouteCalcManager extends FwConnectManager {

	/**********************************************************************
	 *
	 * 定数
	 *
	 **********************************************************************
	 */
	private static final String TAG = "RouteCalcManager";

	/**********************************************************************
	 *
	 * メンバ変数
	 *
	 **********************************************************************
	 */
	//APIマネージャ
	TaldevoRouteCalcConnector connector;

	//レスポンス情報
	private TaldevoRouteCalcConnector.TaldevoRouteCalcConnectorStatus		status;
	/**
	 * Together with the status above and the inherited errorCode, these hold the last response and
	 * stay null until chkRes or setErrorInfo sets them.
	 */
	private FrameworkError.TaldevoFrameworkErrorMsg  							errorMsg;

	//解凍データ(Key:データ名 Value:データ)
	private HashMap<String, Object> unzipDatas = null;

	// 解凍データの保存先(Key:データ名 Value:ファイルパス)
	private HashMap<String, String> unzipDatasPath = null;

	private String routeCalcErrorMessage;
	/**
	 * Only stored by setRequestID and returned by getRequestID; nothing else in this class reads
	 * it.
	 */
	private int requestID;


	/**********************************************************************
	 *
	 * コンストラクタ
	 * @param condition ルート探索情報
	 *
	 **********************************************************************
	 */
	public RouteCalcManager(TaldevoDriveCondition condition) {
		zLog.d(TAG, "<fwConnect>RouteCalcManager");

		// The same connector object serves as the base class's API manager and as the typed field,
		// so the condition set on it is what execute sends.
		baseApiManager = new TaldevoRouteCalcConnector();
		connector = (TaldevoRouteCalcConnector)baseApiManager;
		connector.setCondition(condition);
		zLog.d(TAG, condition.toString());
	}


	/**********************************************************************
	 *
	 * フレームワークAPI実行
	 *
	 **********************************************************************
	 */
	@Override
	public void execute() {
		zLog.d(TAG, "<fwConnect>execute start");

		//基底クラス
		super.execute();

		// リスナー登録
		connector.addManagerListener(this);

		//フレームワークAPI実行
		connector.execute();

		zLog.d(TAG, "<fwConnect>execute end");
	}


	/**********************************************************************
	 *
	 * フレームワークAPI結果受信後の処理
	 * @param manager
	 *
	 **********************************************************************
	 */
	@Override
	public void receiveEvent(ManagerIF manager) {
		zLog.d(TAG, "<fwConnect>receiveEvent");

		// 基底クラス
		super.receiveEvent(manager);

		// With no listener registered, the response is neither inspected nor passed on, so every
		// result field keeps its previous value.
		if(listener != null) {

			//レスポンス情報チェック
			if (manager instanceof TaldevoRouteCalcConnector) {
				chkRes((TaldevoRouteCalcConnector)manager);
			}

			//フレームワーク受信後の処理
			super.sendReceiveFramework();
		}
	}

	/**********************************************************************
	 *
	 * レスポンス情報チェック
	 * @param manager フレームワークマネージャ
	 *
	 **********************************************************************
	 */
	@SuppressWarnings("resource")
	private void chkRes(TaldevoRouteCalcConnector manager) {
		zLog.d(TAG, "chkRes manager.getStatus() = " + manager.getStatus());
		zLog.d(TAG, "chkRes manager.getErroCode() = " + manager.getErrorCode());
		zLog.d(TAG, "chkRes manager.getErrorMsg() = " + manager.getErrorMsg());

		//ステータス情報
		this.status		= manager.getStatus();
		this.errorCode	= manager.getErrorCode();
		this.errorMsg	= manager.getErrorMsg();
		this.routeCalcErrorMessage = manager.getRouteCalcErrorMessage();

        // Any of the four success statuses counts, including those where weather or control data
        // failed; every other status leaves saved files and paths untouched.
        if((manager.getStatus() != TaldevoRouteCalcConnector.TaldevoRouteCalcConnectorStatus.TaldevoRouteCalcConnectorStatusSuccess)&&
           (manager.getStatus() != TaldevoRouteCalcConnector.TaldevoRouteCalcConnectorStatus.TaldevoRouteCalcConnectorStatusSuccessButFailWeather)&&
           (manager.getStatus() != TaldevoRouteCalcConnector.TaldevoRouteCalcConnectorStatus.TaldevoRouteCalcConnectorStatusSuccessButNoControl)&&
           (manager.getStatus() != TaldevoRouteCalcConnector.TaldevoRouteCalcConnectorStatus.TaldevoRouteCalcConnectorStatusSuccessButFailWeatherAndNoControl)) {
			//失敗の場合
			return;
		}

		// Even with a success status, a non-success error code stops here, before anything is
		// saved or written.
		if (manager.getErrorCode() != FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess) {
			return;
		}

		//途中地点リスト保存
		// Null ポインタ対応 
		if( RouteGuideModel.sharedManager().RouteArray.RoutePointArray != null ){
			// A shallow copy of the route model's list is saved, so later changes to the list
			// itself don't alter it; an empty list is not saved at all.
			Vector cpRoutePoint = (Vector)RouteGuideModel.sharedManager()
					.RouteArray.RoutePointArray.clone();
			if (cpRoutePoint.size()>0) {
				InpLocalData.getInstance().setRoutePointArray(cpRoutePoint);
				InpLocalData.getInstance().flush(AppModel.sharedManager().getApplicationContext());
			}
		}

		JNIString strAddress = new JNIString();
		// The native layer fills strAddress with the directory for route results; only a return of
		// zero leads to writing, and any other value skips the whole file step.
		long JNerr=NaviIF.GetNaviIFObj().NaviIF_RouteIF_GetCalculateRouteResultSavePath(strAddress);
		if(JNerr==0L){
			zLog.d(TAG, "******** [ルート計算] NaviIF_RouteIF_GetCalculateRouteResultSavePath : OK");
			HashMap<String, Object> unzipDatas = manager.getUnzipDatas();
			HashMap<String, String> unzipDataMap = new HashMap<String,String>();
			// Second destination, created with any missing parent directories before the first
			// entry is written.
			File fileName2 = new File( FwConnectUtility.getUnzipDatasRouteCalcPath() );
			if(!fileName2.exists())
			{
				fileName2.mkdirs();
			}
			Iterator<String> keyIt = unzipDatas.keySet().iterator();
			while (keyIt.hasNext()) {
			    String key = keyIt.next();
				zLog.d("[ルート計算実行]" + key + " = " + unzipDatas.get(key));
				// Each entry is written twice: once under the native save path and once under the
				// local unzip directory, both using the key as the file name.
				String filePath = strAddress.getM_StrAddressString() + "/" + key;
				String filePath2 = fileName2.getPath() + "/" + key;

				zLog.d("RoutePlanningModel filePath = " + filePath);
				zLog.d("RoutePlanningModel filePath2 = " + filePath2);

				File fileName3 = new File( filePath );
				File fileName4 = new File( filePath2 );

				// Both targets must stay inside their base directory; a key such as ../x that
				// resolves outside is logged and skipped, and nothing is written for it.
				if (!isInDirectory(new File(strAddress.getM_StrAddressString()), fileName3)
						|| !isInDirectory(fileName2, fileName4)) {
					zLog.e(TAG, "chkRes: invalid entry name[" + key + "]");
					continue;
				}

				BufferedOutputStream bo = null;
				BufferedOutputStream bo2 = null;

				try {
					FileOutputStream filewriter = new FileOutputStream(fileName3);
					bo = new BufferedOutputStream(filewriter);
					FileOutputStream filewriter2 = new FileOutputStream(fileName4);
					bo2 = new BufferedOutputStream(filewriter2);

					// Keys with these extensions are cast to byte arrays; any other key is cast to
					// String and written as bytes in the platform default charset, so a value of
					// the wrong type throws and is caught below.
					if (key.endsWith(".bin") || key.endsWith(".rlnk") || key.endsWith(".vlnk") || key.endsWith(".rte") || key.endsWith(".jpg") || key.endsWith(".wet")) {
						byte[] unzipData = (byte[])unzipDatas.get(key);
						bo.write(unzipData);
						bo2.write(unzipData);
					} else {
						String unzipData = (String)unzipDatas.get(key);
						filewriter.write(unzipData.getBytes());
						filewriter2.write(unzipData.getBytes());
					}

					bo.flush();
					bo2.flush();

					// Only the second path is recorded, so getUnzipDatasPath points into the local
					// unzip directory, not the native save path.
					unzipDataMap.put(key, filePath2);

					// The fields are set after each successfully written entry; if no entry
					// succeeds, they keep their previous values.
					this.unzipDatas = unzipDatas;
					this.unzipDatasPath = unzipDataMap;
				} catch (Exception e) {
					zLog.e(TAG, "chkRes: Exception[" + e.toString() + "]");
				} finally {
					try {
						if (bo != null) bo.close();
						if (bo2 != null) bo2.close();
					} catch (IOException e) {
						zLog.e(TAG, "chkRes: Exception[" + e.toString() + "]");
					}
				}
			}
		}
	}


	/**********************************************************************
	 *
	 * ファイルが指定ディレクトリ配下にあるか判定
	 *
	 **********************************************************************
	 */
	private static boolean isInDirectory(File dir, File file) {
		try {
			// Canonical paths resolve .. segments and symbolic links before comparing, and any
			// IOException counts as being outside.
			String base = dir.getCanonicalPath();
			// The trailing separator stops a sibling from matching on a shared prefix: with base
			// /data/route, the file /data/route2/a would pass, but against /data/route/ it fails.
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}


	/***********************************************************************
	 * エラー時用に、情報を設定
	 **********************************************************************/
	public void setErrorInfo(){
		// Overwrites any earlier response with an error status and the server error code and
		// clears both messages; the unzipped data and its paths are left as they were.
		status		= TaldevoRouteCalcConnector.TaldevoRouteCalcConnectorStatus.TaldevoRouteCalcConnectorStatusError;
		errorCode	= FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
		errorMsg	= null;
		routeCalcErrorMessage = null;
	}

    public void setRequestID(int requestID) {
       this.requestID = requestID;
	}

	public TaldevoRouteCalcConnector.TaldevoRouteCalcConnectorStatus getStatus() {
		return status;
	}

	@Override
	public FrameworkError.TaldevoFrameworkErrorCode getErrorCode() {
		return errorCode;
	}

	public FrameworkError.TaldevoFrameworkErrorMsg getErrorMsg() {
		return errorMsg;
	}

	public HashMap<String, Object> getUnzipDatas() {
		return unzipDatas;
	}

	public HashMap<String, String> getUnzipDatasPath() {
		return unzipDatasPath;
	}

	public String getRouteCalcErrorMessage() {
		return routeCalcErrorMessage;
	}

    public int getRequestID() {
       return requestID;
	}

}
