/*
 * Reads status and, when present, error_code from a log receive JSON response into fields for the
 * getters.
 */
package jp.ne.taldevo.framework.sax;

import org.json.JSONException;
import org.json.JSONObject;

public class TaldevoLogReceiveJsonParser {

    /** ステータス */
	private final String KEY_STATUS = "status";

	/** ステータス */
	private String status;

	/** エラーコード */
	private final String KEY_ERROR_CODE = "error_code";

	/** エラーコード */
	private String errorCode;

	public void parseJson(JSONObject json) throws JSONException{

		// ステータス設定
		this.status = json.getString(this.KEY_STATUS);
		// エラーコード設定
		if (json.has(this.KEY_ERROR_CODE)){
			// Not reset when the key is absent, so a second parseJson keeps the earlier error
			// code.
			this.errorCode = json.getString(this.KEY_ERROR_CODE);
		}
	}

	public String getStatus() {
		return status;
	}

	public String getErrorCode() {
		return errorCode;
	}
}
