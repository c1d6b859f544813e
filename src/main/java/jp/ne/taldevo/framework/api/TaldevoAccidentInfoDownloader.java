/*
 * Fetches traffic regulation data for one position: the caller fills the query fields through the
 * setters, and start() copies them into a TaldevoAccidentInfoDownloaderRequest that is posted to
 * the link-data URL by a TaldevoAccidentInfoDownloaderTask. The manager registers itself as the
 * task's delegate, so the response comes back through didReceiveResponse. That method keeps the
 * server status and, only when the status equals STS_NORMAL, keeps the unzipped data map.
 * Listeners are notified through fireReceiveEvent on every path, including the early exit in
 * start().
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
 * 交通規制情報（アクセントなどによる車線規制や片側通行などの情報）を取得する。
 */
public class TaldevoAccidentInfoDownloader extends BaseApiManager {
	/** 緯度 */
	private String lat;
	/** 経度 */
	private String lon;
	/**
	 * Sent as WTHR_TYPE only when non-null, because the request skips null optional fields.
	 */
	private String wthrType;
	/** 検索種別 */
	private String type;
	/** 規制区間情報JAM */
	private String trfInfoJam;
	/** 受信範囲 */
	private String att;
	/** 取得数 */
	private String num;
	/** データ有効日時 */
	private String date;
	/**
	 * Sent as V_YEAR only when non-null.
	 */
	private String vYear;
	/** XML出力方式 */
	private String outMode;
	/** 出力形式 */
	private String json;
	/** 要求機器区分 */
	private String reqDev;

	/** ZIP解凍後のデータ */
	private HashMap<String, Object> unzipDatas;
	/** サーバー側の処理結果 */
	private String serverStatus;

	@Override
	public void start() {
		// The URL is the same for every search type; type only changes the parameters and how the
		// task handles the Date header.
		String url = TaldevoApiURLManager.getUrlGetLnkData();

		// The arguments are positional and must follow the request constructor's order: lat, lon,
		// wthrType, type, trfInfoJam, att, num, date, vYear, outMode, json, reqDev.
		TaldevoAccidentInfoDownloaderRequest request
			= new TaldevoAccidentInfoDownloaderRequest(
				lat, lon, wthrType, type, trfInfoJam, att, num, date, vYear, outMode, json, reqDev
			);
		request.setUriString(url);
		// The request attaches its parameter map only for POST, so changing the method would drop
		// every query field.
		request.setMethodType(CertificationHttpRequest.MethodType.POST);

		// 認証接続を行う
		setAutoAuthenticate(true);

		// The task receives type so it can tell when type is "5" and must add the server time to
		// the unzipped data.
		this.task = new TaldevoAccidentInfoDownloaderTask(type);
		// Registering this manager as delegate routes the task's result into didReceiveResponse
		// below.
		this.task.setDelegate(this);

		setupManager(request);

		// When setupManager returns false, the result code becomes ApiErrorNotAttachNetwork,
		// listeners are notified and the task is never executed.
		if (!setupManager(request)) {
		    this.apiResultCode = ApiError.ApiErrorNotAttachNetwork;
		    fireReceiveEvent();
		    return;
		}

		this.task.execute(request);

	}

	/**
	 * レスポンスのデータを処理する
	 */
	@Override
	public void didReceiveResponse(ApiTaskIF task) {
		// Three conditions must all hold: the task reports success, it is this downloader's task
		// type, and this manager's own result code is still success after the super call.
		super.didReceiveResponse(task);
		if (task.getApiResultCode() == ApiError.ApiErrorCodeSuccess
			&& task instanceof TaldevoAccidentInfoDownloaderTask
			&& this.apiResultCode == ApiError.ApiErrorCodeSuccess) {			//通信に成功したら

			TaldevoAccidentInfoDownloaderResponse response
				= (TaldevoAccidentInfoDownloaderResponse) ((TaldevoAccidentInfoDownloaderTask)task).getResponse();

			// The server status is kept even when it is not normal, so callers can read the raw
			// code through getServerStatus.
			serverStatus = response.getResultAnalyze();
			// With any status other than STS_NORMAL the call is reported as an internal error, and
			// unzipDatas keeps whatever value it held before.
			if (response.getResultAnalyze().equals(TrafficDataDelivery.ResultStatus.STS_NORMAL.getValue())) {
				unzipDatas = response.getUnzipDatas();
			} else {
				this.apiResultCode = ApiError.ApiErrorCodeInternalError;
			}
		}

		// Runs on success and on failure, so listeners must check the result code before reading
		// getUnzipDatas.
		fireReceiveEvent();

		return;
	}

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

	public void setAtt(String att) {
		this.att = att;
	}

	public void setNum(String num) {
		this.num = num;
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

	public void setReqDev(String reqDev) {
		this.reqDev = reqDev;
	}

	/**
	 * @return サーバー側の処理結果が取得される。
	 */
	public String getServerStatus() {
		// Null until a successful response has passed the check in didReceiveResponse.
		return serverStatus;
	}

	/**
	 * Returns the stored map itself, not a copy; it is null until a response with normal status
	 * arrives.
	 */
	public HashMap<String, Object> getUnzipDatas() {
		return unzipDatas;
	}
}
