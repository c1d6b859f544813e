/*
 * Runs the car-info HTTP call in the background and turns its TSV body into a response object.
 * doInBackground creates the response and then lets the base task do the call. parseData fills
 * that response and flags an empty result, and getResponse hands it to the downloader.
 */
package jp.ne.taldevo.framework.api;

import java.io.InputStream;
import java.util.List;

import jp.ne.taldevo.framework.api.abstracts.ApiError;
import jp.ne.taldevo.framework.bean.TaldevoMyCarInfo;
import jp.ne.taldevo.framework.connect.CertificationHttpTask;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;
import jp.ne.taldevo.framework.sax.TaldevoMyCarInfoDownloaderParser;
import jp.ne.taldevo.framework.util.Utility;

/**
 * API通信
 */
public class TaldevoMyCarInfoDownloaderTask extends CertificationHttpTask<Void, TaldevoMyCarInfoDownloaderResponse> {

	/** レスポンス*/
	private TaldevoMyCarInfoDownloaderResponse response;

	@Override
	protected TaldevoMyCarInfoDownloaderResponse doInBackground(ApiRequestIF... params) {
		// Must be created before super.doInBackground, because parseData writes into this field
		// during that call.
		response = new TaldevoMyCarInfoDownloaderResponse();
		// 通信とデータ解析
		super.doInBackground(params);
		
		return response;
	}

	@Override
	protected void parseData(InputStream is) throws Exception {
		// TSV 文字列取得
		StringBuilder sb = Utility.inputStreamToString(is, charset);
		String tsv = sb.toString();
		// TSV解析
		TaldevoMyCarInfoDownloaderParser parser = new TaldevoMyCarInfoDownloaderParser();
		parser.parse(tsv);

		List<TaldevoMyCarInfo> carInfoList =  parser.getData();
		response.setCarInfoList(carInfoList);

		response.setServerStatus(parser.getStatus());
		// A null or empty list sets ApiErrorCodeIndividual on the task, even though the body was
		// read and parsed.
		if (carInfoList == null || carInfoList.size() <= 0) {
			apiResultCode = ApiError.ApiErrorCodeIndividual;
		}
	}

	@Override
	public ApiResponseIF getResponse() {
		return response;
	}

}
