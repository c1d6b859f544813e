/*
 * Collects traffic-data request parameters through setters. start copies them into a
 * TaldevoTrfDataDownloaderRequest, posts it to the traffic-data URL through a
 * TaldevoTrfDataDownloaderTask, and reports completion through fireReceiveEvent. When the task
 * ends, didReceiveResponse copies the server status, and the unpacked data map only for a normal
 * status, into fields read by the two getters. Every setter must be called before start, because
 * the request copies the field values when it is built. If setupManager returns false, no request
 * is sent and the listener is called at once with ApiErrorNotAttachNetwork.
 */
package jp.ne.taldevo.framework.api;

import java.util.HashMap;

import jp.ne.taldevo.framework.api.abstracts.ApiError;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiTaskIF;
import jp.ne.taldevo.framework.model.TrafficDataDelivery;

/**
 * 交通情報ダウンロードAPI.<br>
 * 内部でタスク処理を使用し<br>
 * 完了をActionListnerでコールバックを行う.<br>
 *
 */
public class TaldevoTrfDataDownloader extends BaseApiManager{
	/**
	 * Request parameters, all held as strings. The request leaves out the ones it treats as
	 * optional when they are null, but always sends type, lat, lon and num.
	 */
	private String lat;
	private String lon;
	private String wthrType;
	private String type;
	private String trfInfoJam;
	private String num;
	private String offset;
	private String roadMapOffset;
	private String date;
	private String vYear;
	private String outMode ;
	private String json;
	private String rainAlarm;

	/**
	 * Set only when the server status equals STS_NORMAL and never cleared, so it keeps its
	 * previous value (null before the first normal result) when a later call is not normal.
	 */
	private HashMap<String, Object> unzipDatas;
	/**
	 * Taken from the response on every successful task result, whether or not the status is
	 * normal.
	 */
	private String serverStatus;

	/**
	 * 内部動作開始.<br>
	 */
	@Override
	public void start() {
		String strUrl = TaldevoApiURLManager.getUrlGetTrfData();

		// The argument order must match the request constructor, and all are strings, so a swap
		// still compiles. The values are copied now, so later setter calls do not reach this
		// request.
		TaldevoTrfDataDownloaderRequest request = new TaldevoTrfDataDownloaderRequest(
				lat, lon,wthrType,type,trfInfoJam,num,offset,roadMapOffset,
				date,vYear,outMode,json,rainAlarm);

		request.setUriString(strUrl);
		request.setMethodType(CertificationHttpRequest.MethodType.POST);

		//認証処理は自動で行う
		setAutoAuthenticate(true);
		// 状態管理タスクに以降
		this.task = new TaldevoTrfDataDownloaderTask(type);
		this.task.setDelegate(this);

		setupManager(request);

		//タスクセットが成功した時
		if (setupManager(request)) {
			//リクエストを非同期で投げる
			this.task.execute(request);

			//タスクセットが失敗した時
		} else {
			//エラーコードの取得
			apiResultCode = ApiError.ApiErrorNotAttachNetwork;
			//リスナーコールバック
			fireReceiveEvent();
		}
	}

	/**
	 * 通信受信のコールバック.<br>
	 * この中で必要なresopnseを取得する.<br>
	 *
	 */
	@Override
	public void didReceiveResponse(ApiTaskIF task) {
		super.didReceiveResponse(task);

		// The response is read only when both the task's own result code and this manager's
		// apiResultCode are success; otherwise only the listener fires.
		if (task.getApiResultCode() == ApiError.ApiErrorCodeSuccess) {
			if (task instanceof TaldevoTrfDataDownloaderTask && apiResultCode == ApiError.ApiErrorCodeSuccess) {
					//レスポンスの取得
					TaldevoTrfDataDownloaderResponse res = (TaldevoTrfDataDownloaderResponse) ((TaldevoTrfDataDownloaderTask) task).getResponse();
					serverStatus = res.getResultAnalyze();
					// serverStatus is kept for any status, but unzipDatas is replaced only for a
					// normal one, so callers should check getServerStatus before using the map.
					if(TrafficDataDelivery.ResultStatus.STS_NORMAL.getValue().equals(res.getResultAnalyze())){
						unzipDatas = res.getUnzipDatas();
					}
			}
		}

		//リスナーコールバック
		fireReceiveEvent();
	}

	//ゲッター・セッター

	public void setWthrType(String wthrType) {
		this.wthrType = wthrType;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTrfInfoJam(String trfInfoJam) {
		this.trfInfoJam = trfInfoJam;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setOffset(String offset) {
		this.offset = offset;
	}

	public void setRoadMapOffset(String roadMapOffset) {
		this.roadMapOffset = roadMapOffset;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setVYear(String vYear) {
		this.vYear = vYear;
	}

	public void setOutMode(String outMode) {
		this.outMode = outMode;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public void setRainAlarm(String rainAlarm) {
		this.rainAlarm = rainAlarm;
	}

	//getter
	public String getServerStatus() {
		return serverStatus;
	}

	/**
	 * Returns the same map object the response held, not a copy; null until a normal response has
	 * arrived.
	 */
	public HashMap<String, Object> getUnzipDatas() {
		return unzipDatas;
	}
}
