/*
 * Runs the last-location upload in the background and reads the server's plain-text reply.
 * doInBackground creates a fresh response before delegating to the parent, so parseData has an
 * object to fill; parseData scans CRLF-separated key=value lines for a STATUS key.
 */
package jp.ne.taldevo.framework.api;

import java.io.InputStream;

import jp.ne.taldevo.framework.connect.CertificationHttpTask;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;
import jp.ne.taldevo.framework.util.Utility;

/**
 * 最終位置アップロードAPI通信タスク
 */
public class LastLocationUploaderTask extends CertificationHttpTask<Void, LastLocationUploaderResponse> {

	/** レスポンスデータ */
	private LastLocationUploaderResponse response;

	/** 応答ボディ */
	InputStream responseBodyStream;

	@Override
	protected LastLocationUploaderResponse doInBackground(ApiRequestIF... request) {

		response = new LastLocationUploaderResponse();
		super.doInBackground(request);
		return response;
	}

	@Override
	public ApiResponseIF getResponse() {
		return response;
	}

	@Override
	protected void parseData(InputStream is) throws Exception {
		super.parseData(is);

		// Defaulting to RESULT_NG means a null body, or one without a STATUS line, reads as
		// failure.
		response.setResult(LastLocationUploader.RESULT_NG);

		if (is == null) {
			return;
		}

		String getResult = Utility.inputStreamToString(is, charset).toString();

		// Example: the body "CODE=1\r\nSTATUS=OK" splits into two lines and sets the result to OK;
		// a later STATUS line would overwrite an earlier one, and lines without "=" are ignored.
		String[] allResult = getResult.split("\r\n");
		for(int i = 0; i < allResult.length; i++){
			String[] keyValue = allResult[i].split("=");

			if(keyValue.length >= 2){
				if("STATUS".equals(keyValue[0])){  // キーが「STATUS」の場合
					response.setResult(keyValue[1]); // 値を取得（OKもしくはNG等）
				}
			}
		}
	}

	/**
	 * @return responseBodyStream
	 */
	public InputStream getResponseBodyStream() {
		return responseBodyStream;
	}

	/**
	 * @param responseBodyStream セットする responseBodyStream
	 */
	public void setResponseBodyStream(InputStream responseBodyStream) {
		this.responseBodyStream = responseBodyStream;
	}
}
