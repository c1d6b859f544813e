/*
 * Handles the reply to a log upload. Each run of doInBackground makes a new response object, lets
 * the inherited task do the HTTP work, then copies the X-Status-Code response header into it.
 * parseData, fed the body, fills the status and error code from the JSON parser. getResponse hands
 * that same object to the caller.
 */
package jp.ne.taldevo.framework.api;

import android.text.TextUtils;

import java.io.InputStream;

import jp.ne.taldevo.framework.connect.CertificationHttpTask;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;
import jp.ne.taldevo.framework.sax.TaldevoLogReceiveJsonParser;
import jp.ne.taldevo.framework.util.LogO;
import jp.ne.taldevo.framework.util.Utility;

import org.json.JSONObject;

/**
 * ログ収集のリクエスト結果ハンドラ
 */
public class TaldevoLogReceiveTask extends CertificationHttpTask<Void, TaldevoLogReceiveResponse>{
	
	private final TaldevoLogReceiveJsonParser parser = new TaldevoLogReceiveJsonParser(); // パース用
	private TaldevoLogReceiveResponse response;	// レスポンスオブジェクト。
	
	/**
	 * 未パースのHttpURLConnectionを取得するメソッド
	 */
	@Override
	protected TaldevoLogReceiveResponse doInBackground(ApiRequestIF... params) {
		// parseData writes into this field, so it has to exist before any parse runs; a fresh
		// object per run keeps values from an earlier run out of this one.
		response = new TaldevoLogReceiveResponse();
		super.doInBackground(params);
		
		// レスポンスヘッダ部分のパースを行う
		response.setHeaderStatus(getHeaderItem("X-Status-Code")); 
		
		return response;	
	}
	
	/**
	 * responseObjectのparse処理
	 */
	@Override
	protected void parseData(InputStream inStream) throws Exception {
		String jsonString = Utility.inputStreamToString(inStream, charset).toString();

		// 空のレスポンスはパースしない
		if (jsonString == null || jsonString.length() == 0)
			return;

		// JSONのparse処理
		JSONObject root = new JSONObject(jsonString);
		// An empty body has already returned above, and a JSON object with no keys also leaves
		// status and error code unset.
		if (root.length() > 0) {
			parser.parseJson(root);
			response.setStatus(parser.getStatus());
			response.setErrorCode(parser.getErrorCode());
		}
		return;	
	}
	
	/**
	 * パースしたレスポンスを返却する
	 */
	@Override
	public ApiResponseIF getResponse() {
		return response;
	}
	
	private String getHeaderItem(String key) {
		String value = null;
		if (this.originalResponse != null) {
			value = originalResponse.getHeaderField(key);
			// A header that is missing or empty is logged and reported as null, and with no
			// connection at all the result is null as well.
			if (TextUtils.isEmpty(value)) {
				LogO.d("KEY NOT FOUND IN RESPONSE HEADER:[" + key + "]");
				return null;
			}
		}
		return value;
	}
	
}
