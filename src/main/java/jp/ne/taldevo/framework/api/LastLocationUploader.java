/*
 * Uploads the device's last known location and keeps the server's reply as a status string. start
 * builds a LastLocationUploaderRequest from the stored upload data, creates a
 * LastLocationUploaderTask, registers this object as its delegate and runs it in the background.
 * didReceiveResponse then copies the task's parsed result and notifies listeners through
 * fireReceiveEvent. setUploadData must be called before start, because the request reads that data
 * when it builds its headers.
 */
package jp.ne.taldevo.framework.api;

import jp.ne.taldevo.framework.api.abstracts.ApiError;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.bean.LastLocationUploadData;
import jp.ne.taldevo.framework.connect.interfaces.ApiDelegateIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiTaskIF;

/**
 * 最終位置アップロードAPI
 */
public class LastLocationUploader extends BaseApiManager implements ApiDelegateIF {

	/** 本文文字列(OK) */
	public static final String RESULT_OK = "OK";
	
	/** 本文文字列(NG) */
	public static final String RESULT_NG = "NG";
	
	/** アップロード情報 */
	private LastLocationUploadData uploadData;

	/** 本文文字列 */
	private String result;

	@Override
	public void start() {
		// 接続先の設定
		String urlString = TaldevoApiURLManager.getUrlLastLocationUpdate();

		// リクエストクラス設定
		setAutoAuthenticate(true);
		LastLocationUploaderRequest request = new LastLocationUploaderRequest(urlString);
		request.setUploadData(uploadData);

		// タスククラス設定
		task = new LastLocationUploaderTask();

		// 背景情報処理(通信中スレッド処理)をセットアップ
		if( setupManager(request) == false){
			// When the manager cannot be set up, the network-unavailable code is reported through
			// the normal receive event and no task is executed.
			apiResultCode = ApiError.ApiErrorNotAttachNetwork;
			fireReceiveEvent();
			return;
		}

		// 背景情報処理(通信中スレッド処理)をセットアップ
		setupManager(request);

		// リスナーのセット
		task.setDelegate(this);

		// 検索背景情報処理(通信中スレッド処理)を実行
		task.execute(new ApiRequestIF[] {request});
	}

	/* (非 Javadoc)
	 * @see jp.ne.taldevo.framework.connect.interfaces.ApiDelegateIF#didReceiveResponse(jp.ne.taldevo.framework.connect.interfaces.ApiTaskIF)
	 */
	@Override
	public void didReceiveResponse(ApiTaskIF task) {
		super.didReceiveResponse(task);

		// While authenticateConnecting is set by the base class, the method returns without
		// touching result or notifying listeners.
		if (authenticateConnecting) {
			return;
		}

		if (task instanceof LastLocationUploaderTask) {
			LastLocationUploaderResponse uploaderResponse = (LastLocationUploaderResponse) ((LastLocationUploaderTask) task).getResponse();

			// The task sets the result to RESULT_NG first and overwrites it only if it finds a
			// STATUS line, so after a parsed reply this is never null.
			this.result = uploaderResponse.getResult();
		}

		fireReceiveEvent();
	}

	/**
	 * アップロードデータを入れ込む
	 * @param uploadData   アップロード情報
	 */
	public void setUploadData(LastLocationUploadData uploadData) {
		this.uploadData = uploadData;
	}

	/**
	 * @return result
	 */
	public String getResult() {
		return result;
	}

	/**
	 * @param result セットする result
	 */
	public void setResult(String result) {
		this.result = result;
	}
}
