/*
 * Runs the read notice call and classifies its plain text reply. doInBackground makes a fresh
 * response, lets the inherited task perform the call, and returns it. By then parseData has set
 * the status, error code and inherited result code from the body.
 */
package jp.ne.taldevo.framework.api;

import java.io.InputStream;

import jp.ne.taldevo.framework.api.abstracts.ApiError;
import jp.ne.taldevo.framework.connect.CertificationHttpTask;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;
import jp.ne.taldevo.framework.util.LogO;
import jp.ne.taldevo.framework.util.Utility;

/**
 * 指定メッセージの既読結果ハンドラ
 */
public class TaldevoMessageUploaderTask extends CertificationHttpTask<Void, TaldevoMessageUploaderResponse>{
	
	private TaldevoMessageUploaderResponse response;	// レスポンスオブジェクト。

	@Override
	protected TaldevoMessageUploaderResponse doInBackground(ApiRequestIF... params) {
		response = new TaldevoMessageUploaderResponse();
		super.doInBackground(params);
		return response;	
	}

	/********** http結果のパース　**********/

	@Override
	protected void parseData(InputStream httpStream) throws Exception {
		// No body means an internal error, with the response left empty.
		if (httpStream == null) {
			apiResultCode = ApiError.ApiErrorCodeInternalError;
			LogO.t(this,"HTTPレスポンスなしエラー");
			return;
		}

		// Line breaks are removed anywhere in the body, not only at the ends, so a body of "0",
		// CR, LF, "0" still reads as "00".
		String res = Utility.inputStreamToString(httpStream, "UTF-8").toString().trim().replace("\r", "").replace("\n", "");

		if(res.equals(TaldevoMessageUploader.TaldevoMessageUploaderStatus.SUCCESS)) {
			LogO.t("正常終了");
			response.setStatus(TaldevoMessageUploader.TaldevoMessageUploaderStatus.SUCCESS);
		} else if(res.equals(TaldevoMessageUploader.TaldevoMessageUploaderErrorCode.PARAM)) {
			LogO.t("パラメータエラー");
			apiResultCode = ApiError.ApiErrorCodeIndividual;
			response.setErrorCode(TaldevoMessageUploader.TaldevoMessageUploaderErrorCode.PARAM);
		} else if(res.equals(TaldevoMessageUploader.TaldevoMessageUploaderErrorCode.INTERNAL)) {
			LogO.t("内部エラー");
			apiResultCode = ApiError.ApiErrorCodeIndividual;
			response.setErrorCode(TaldevoMessageUploader.TaldevoMessageUploaderErrorCode.INTERNAL);
		} else {
			// Any other text counts as a server error, and both status and error code are cleared
			// so the manager sees null for both.
			LogO.t("その他のエラー");
			apiResultCode = ApiError.ApiErrorServerError;
			response.setStatus(null);
			response.setErrorCode(null);
		}
	}

	/****** レスポンスアクセサ　*******/

	@Override
	public ApiResponseIF getResponse(){
		return response;
	}

}
