/*
 * Runs the visited-spot request in the background and unpacks both header status and JSON body
 * into a TaldevoVisitedSpotResponse. doInBackground creates a fresh response before delegating to
 * the parent. parseData copies X-Api-Status, adds X-Api-Error-Code when the status is "0", then
 * parses a non-empty JSON object with TaldevoVisitedSpotJsonParser.
 */
package jp.ne.taldevo.framework.api;

import java.io.InputStream;
import java.util.ArrayList;

import jp.ne.taldevo.framework.bean.TaldevoVisitedSpotInfo;
import jp.ne.taldevo.framework.connect.CertificationHttpTask;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;
import jp.ne.taldevo.framework.sax.TaldevoVisitedSpotJsonParser;
import jp.ne.taldevo.framework.util.Utility;

import org.json.JSONObject;

/**
 * 立寄スポットPOI取得API通信タスク
 */
public class TaldevoVisitedSpotTask extends CertificationHttpTask<Void, TaldevoVisitedSpotResponse> {

	/** サーバから応答されるステータスコード	 */
	private static final String KEY_APP_STATUS = "X-Api-Status";

	/** エラー応答のステータスコード */
	private static final String STATUS_ERROR = "0";

	/** 失敗時エラーステータス */
	private static final String KEY_APP_ERROR_CODE = "X-Api-Error-Code";

	/** 解析結果最小サイズ */
	private static final int MINIMUM_LENGTH = 0;

	/** レスポンスデータ */
	private TaldevoVisitedSpotResponse response;

	/** JSON解析クラス */
	private final TaldevoVisitedSpotJsonParser parser = new TaldevoVisitedSpotJsonParser();

	@Override
	public ApiResponseIF getResponse() {
		return response;
	}

	@Override
	protected TaldevoVisitedSpotResponse doInBackground(ApiRequestIF... request) {
		response = new TaldevoVisitedSpotResponse();

		super.doInBackground(request);

		return response;
	}

	@Override
	protected void parseData(InputStream is) throws Exception {

		// サーバステータスコード取り出し
		response.setStatus(response.getHttpResponse().getHeaderField(KEY_APP_STATUS));
		// Only the status "0" counts as an error here; any other value leaves errorCode null.
		if (response.getStatus().equals(STATUS_ERROR)) {
			response.setErrorCode(response.getHttpResponse().getHeaderField(KEY_APP_ERROR_CODE));
		}

		// 応答データ
		String jsonText = Utility.inputStreamToString(is, charset).toString();

		// MINIMUM_LENGTH is 0, so only a null or empty body is skipped, leaving the spot list and
		// count null.
		if (jsonText != null && jsonText.length() != MINIMUM_LENGTH) {

			JSONObject json = new JSONObject(jsonText);
			if (json.length() > 0) {
				ArrayList<TaldevoVisitedSpotInfo> visitedSpotList = parser.parseJson(json);

				response.setOutVisitedSpot(visitedSpotList);
				// The count is read from the parser after parseJson, because the parser keeps it
				// as its own state from the body it just parsed.
				response.setAllRegisterSpotCount(parser.getAllRegisterSpotCount());

			}
		}

	}


}
