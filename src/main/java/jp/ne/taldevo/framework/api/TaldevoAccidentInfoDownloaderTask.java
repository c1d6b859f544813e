/*
 * Runs the traffic regulation request in the background and turns the reply into a
 * TaldevoAccidentInfoDownloaderResponse. The Getlnkdata-Status response header decides the path: a
 * normal status sends the body to TaldevoAccidentInfoAnalyzer for unzipping, and any other status
 * is stored as the result unchanged. For type "5" the server's Date header is converted into an
 * "HH:mm" line and added to the unzipped data under "vicstime.txt".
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
import jp.ne.taldevo.framework.sax.TaldevoAccidentInfoAnalyzer;

/**
 * 交通規制情報（アクセントなどによる車線規制や片側通行などの情報）を取得する。
 */
public class TaldevoAccidentInfoDownloaderTask extends CertificationHttpTask<Void, TaldevoAccidentInfoDownloaderResponse> {
	/**
	 * Compared against the type given to the constructor; only this value triggers the server time
	 * entry.
	 */
	private final String TYPE_PROBE = "5";
	private String type;
	private TaldevoAccidentInfoDownloaderResponse response;
	private Context context;

	public TaldevoAccidentInfoDownloaderTask(String type) {
		super();
		this.type = type;
	}

	@Override
	protected TaldevoAccidentInfoDownloaderResponse doInBackground(
			ApiRequestIF... requests) {
		// A new response is created before the base class runs the request, because parseData
		// writes into this field; each run replaces the previous object.
		response = new TaldevoAccidentInfoDownloaderResponse();
		super.doInBackground(requests);
		return response;
	}

	@Override
	protected void parseData(InputStream inputStream) throws Exception {
		// Used when the status header is missing, so a reply without Getlnkdata-Status is recorded
		// as RESULT_ERROR.
		String resultAnalyze = TaldevoAccidentInfoAnalyzer.RESULT_ERROR;
		String headerField = null;

		// With a null stream the response keeps its initial result code "0000" and no data map.
		if (inputStream != null) {
			//--------------------------------
			//レスポンスヘッダの取得(Getlnkdata-Status)
			headerField = response.getHttpResponse()
				.getHeaderField("Getlnkdata-Status");
			// Only the normal status value reaches the analyzer; every other non-null header value
			// is copied into the result.
			if (headerField != null && headerField.equals(TrafficDataDelivery.ResultStatus.STS_NORMAL.getValue())) {
				//zip解凍後のデータ処理
				TaldevoAccidentInfoAnalyzer analyzer
					= new TaldevoAccidentInfoAnalyzer(inputStream);
				// The analyzer's own result replaces RESULT_ERROR, so a failed unzip can still be
				// reported even though the header was normal.
				resultAnalyze = analyzer.analyze();
				HashMap<String, Object> unzipDatas = analyzer.getUnzipDatas();

				//レスポンスヘッダのサーバー現在時間をunzipDatasにセットする
				if (type.equals(TYPE_PROBE)) {   //プローブ情報の時

					// Without a Date header the data map is stored without the server time entry.
					if (response.getHttpResponse().getHeaderField("Date") != null) {

						//レスポンスヘッダのサーバー現在時間を取得
						String strDate = response.getHttpResponse().getHeaderField("Date");

						//サーバー現在時間のタイムゾーン
						String tZone = "JST";
						//解析用
						SimpleDateFormat analyzeFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
						// The parse reads the zone written in the header itself; the JST zone set
						// here is only the formatter's default.
						analyzeFormat.setTimeZone(TimeZone.getTimeZone(tZone));
						// An unparsable Date header raises ParseException out of parseData, and
						// the data map is not stored.
						Date date = analyzeFormat.parse(strDate);

						//レスポンスヘッダの時分
						Calendar calendar = Calendar.getInstance();
						// Calendar.getInstance uses the device's default zone, so the hours and
						// minutes are local to the device; for example 03:05 GMT on a device set
						// to JST gives "12:05".
						calendar.setTime(date);
						// %1$02d pads to two digits, so hour 9 and minute 5 become "09" and "05",
						// and serverTime becomes "09:05\n".
						String hour = String.format("%1$02d", calendar.get(Calendar.HOUR_OF_DAY));
						String min = String.format("%1$02d", calendar.get(Calendar.MINUTE));
						String serverTime = hour + ":" + min + "\n";

						// Added to the same map the analyzer returned; an entry the analyzer
						// already stored under this key is overwritten.
						unzipDatas.put("vicstime.txt", serverTime);

					}
				}

				response.setUnzipDatas(unzipDatas);
			} else if (headerField != null) {
				//正常以外のステータスはそのまま処理結果とする
				resultAnalyze = headerField;
			}

			// Runs on every path that had a body, so the result code always reflects this reply.
			response.setResultAnalyze(resultAnalyze);
		}
	}

	@Override
	public ApiResponseIF getResponse() {
		return response;
	}

}
