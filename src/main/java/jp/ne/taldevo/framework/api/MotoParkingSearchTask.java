/*
 * Runs the motorcycle parking search in the background and converts the JSON reply into parking
 * records. doInBackground creates a fresh response before delegating to the parent. parseData
 * records the X-Api-Status header, then hands a non-empty JSON object to
 * MotoParkingSearchJsonParser and marks success.
 */
package jp.ne.taldevo.framework.api;

import java.io.InputStream;
import java.util.List;

import jp.ne.taldevo.framework.api.abstracts.ApiError;
import jp.ne.taldevo.framework.bean.MotoParkingRecord;
import jp.ne.taldevo.framework.connect.CertificationHttpTask;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;
import jp.ne.taldevo.framework.sax.MotoParkingSearchJsonParser;
import jp.ne.taldevo.framework.util.Utility;

import org.json.JSONObject;

/**
 * 二輪駐車場情報検索API通信タスク
 *
 */

public class MotoParkingSearchTask extends CertificationHttpTask<Void, MotoParkingSearchResponse> {

    /** X-Api-Status */
    private static final String KEY_APP_STATUS = "X-Api-Status";

    /** 解析結果最小サイズ */
    private static final int MINIMUM_LENGTH = 0;

	/** レスポンスデータ */
	private MotoParkingSearchResponse response;

	/** JSONパーサー */
	private final MotoParkingSearchJsonParser parser = new MotoParkingSearchJsonParser();

	@Override
	public ApiResponseIF getResponse() {
		return response;
	}

	@Override
	protected MotoParkingSearchResponse doInBackground(ApiRequestIF... request) {

		response = new MotoParkingSearchResponse();

		super.doInBackground(request);

		return response;
	}

	@Override
	protected void parseData(InputStream is) throws Exception {

		// サーバステータスコード取り出し
		response.setServerStatus(response.getHttpResponse().getHeaderField(KEY_APP_STATUS));

		// 駐車場情報JSONオブジェクト
		String motoParkingSearchJsonText = Utility.inputStreamToString(is, charset).toString();

		// MINIMUM_LENGTH is 0, so this skips only a null or empty body; in that case apiResultCode
		// is not set here.
		if( motoParkingSearchJsonText != null && motoParkingSearchJsonText.length() != MINIMUM_LENGTH ){
			JSONObject motoParkingSearchJson = new JSONObject(motoParkingSearchJsonText);

			// 駐車場情報を設定
			if ( motoParkingSearchJson.length() > 0) {
				List<MotoParkingRecord> motoParkingtArray = parser.parseJson(motoParkingSearchJson);
				response.setData(motoParkingtArray);
				// Success is set only after records come from a non-empty JSON object; an empty
				// object {} leaves data null and the result code unchanged.
				apiResultCode = ApiError.ApiErrorCodeSuccess;
			}
		}
	}

}
