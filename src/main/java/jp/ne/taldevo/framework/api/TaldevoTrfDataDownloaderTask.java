/*
 * Runs the traffic-data request in the background and turns the body into a
 * TaldevoTrfDataDownloaderResponse. doInBackground creates a fresh response before the superclass
 * runs the exchange, because parseData writes into that field and reads headers from its
 * connection. The body goes to TaldevoTrfDataAnalyzer only when the GetTrfData-Status header
 * equals STS_NORMAL. For the probe type, the hour and minute from the server's Date header are
 * added to the unpacked data.
 */
package jp.ne.taldevo.framework.api;

import android.content.Context;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import jp.ne.taldevo.framework.connect.CertificationHttpTask;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;
import jp.ne.taldevo.framework.model.TrafficDataDelivery;
import jp.ne.taldevo.framework.sax.TaldevoTrfDataAnalyzer;

/**
 * 交通情報ダウンロードAPI　タスククラス.<br>
 *
 */
public class TaldevoTrfDataDownloaderTask extends	CertificationHttpTask<Void, TaldevoTrfDataDownloaderResponse> {

	private Context context;
	/**
	 * When type equals this value, parseData adds the server time entry.
	 */
	private final String TYPE_PROBE = "5";

	private TaldevoTrfDataDownloaderResponse response;

	private String type;

	public TaldevoTrfDataDownloaderTask(String type) {
		super();
		this.type = type;
	}

	@Override
	protected TaldevoTrfDataDownloaderResponse doInBackground(ApiRequestIF... params) {
		// Created before super.doInBackground so that parseData has a response to fill;
		// getResponse later returns this same object.
		response = new TaldevoTrfDataDownloaderResponse();

		super.doInBackground(params);

		return response;
	}

	/**
	 * 本文データを解析して、各メンバ変数に文字列を設定.<br>
	 */
	@Override
	protected void parseData(InputStream responseStream) throws Exception{
		String status = TaldevoTrfDataAnalyzer.RESULT_ERROR;

		if(responseStream != null){
			//ヘッダーのGetTrfData-Statusを取得
			String dataStatus = response.getHttpResponse().getHeaderField("GetTrfData-Status");
			String vicstime = null;

			// A missing or non-normal header skips analysis, and the header value itself becomes
			// resultAnalyze. For a normal header, the analyzer's return value replaces it.
			if(dataStatus != null && dataStatus.equals(TrafficDataDelivery.ResultStatus.STS_NORMAL.getValue())){
				//解析クラスへ
				TaldevoTrfDataAnalyzer analyzeClass = new TaldevoTrfDataAnalyzer(responseStream);
				dataStatus = analyzeClass.analyze();
				//データ解凍済みのHashMapを取得
				HashMap<String,Object> unzipDatas = analyzeClass.getUnzipDatas();

				//probeの場合の処理
				if(type.equals(TYPE_PROBE)){

					//結果読み出し
					if(response.getHttpResponse().getHeaderField("Date") != null){

						//ヘッダーからの時刻
						String serverDate =
								response.getHttpResponse().getHeaderField("Date");
						// Parses the English HTTP Date header. The zone written in the text fixes
						// the instant, and Calendar.getInstance then reads hour and minute in the
						// device's default zone.
						SimpleDateFormat sdf = new SimpleDateFormat(
								"EEE, dd MMM yyyy HH:mm:ss z",
									Locale.ENGLISH );
						sdf.setTimeZone( TimeZone.getTimeZone("JST") );
						Date dt = sdf.parse(serverDate);

						Calendar calendar = Calendar.getInstance();
						calendar.setTime(dt);
						// %1$02d pads to two digits, so hour 5 and minute 7 give the entry "05:07"
						// followed by a newline.
						String hour = String.format("%1$02d", calendar.get(Calendar.HOUR_OF_DAY));
						String min = String.format("%1$02d", calendar.get(Calendar.MINUTE));
						vicstime = (hour + ":" + min + "\n");

						// Stored under the key vicstime.txt in the same map that is passed to the
						// response below.
						unzipDatas.put("vicstime.txt", vicstime);
					}
					
				}

				//解凍データ渡し
				response.setUnzipDatas(unzipDatas);
			}
			//結果渡し
			response.setResultAnalyze(dataStatus);
		}
	}

	@Override
	public ApiResponseIF getResponse() {
		return response;
	}
}
