/*
 * Builds the form parameters for a log upload request. Callers fill the six string fields through
 * the setters. getRequest then clears any headers left from an earlier build and copies each field
 * that is not null into a map under its fixed key. It lets the parent class create the client and
 * attaches the map with UTF-8 encoding only when the inherited method type is POST.
 */
package jp.ne.taldevo.framework.api;

import java.util.HashMap;
import java.util.Map;

import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.HttpRequestClient;

/**
 * ログを収集する場合のAPIリクエスト
 */
public class TaldevoLogReceiveRequest extends CertificationHttpRequest{
	
	private static final String KEY_LOG_DATE = "log_date";
	private static final String KEY_LOG_CATEGORY = "log_category";
	private static final String KEY_LOG_DATA = "log_data";
	private static final String KEY_FILE_NAME = "file_name";
	private static final String KEY_LOG_STATUS = "log_status";
	private static final String KEY_TERMINAL_ID = "terminal_id";
	
	
	/* ************************************************   */
	/*  TaldevoLogReceiveRequest のリクエスト部分に定義  */
	/* ************************************************   */
	private String logDate;			// パラメータ 1
	private String logCategory;		// パラメータ 2
	private String logData;			// パラメータ 3
	private String fileName;		// パラメータ 4
	private String logStatus;		// ログ送信ステータス
	private String terminalId;		// 端末ID
	
	// [リクエスト生成]
	public TaldevoLogReceiveRequest(){
		// 全項目は手動でセットする。
	}
	
	/**
	 * リクエスト生成
	 * @return リクエストクライアント
	 */
	@Override
	public HttpRequestClient getRequest(){
		removeAllHeader();	// ヘッダーの全消去
		// Only null is left out, so an empty string is still sent. For example, with only
		// setLogDate and setTerminalId called, the map holds just "log_date" and "terminal_id".
		Map<String, String> postParams = new HashMap<String, String>();
		
		// 送信対象パラメータがnullでない場合のみリクエストに含める。
		// パラメータのkeyは静的変数を使う。
		if(logDate != null)
			postParams.put(KEY_LOG_DATE, logDate);
		if(logCategory != null)
			postParams.put(KEY_LOG_CATEGORY, logCategory);
		if(logData != null)
			postParams.put(KEY_LOG_DATA, logData);
		if(fileName != null)
			postParams.put(KEY_FILE_NAME, fileName);
		if(logStatus != null)
			postParams.put(KEY_LOG_STATUS, logStatus);
		if(terminalId != null)
			postParams.put(KEY_TERMINAL_ID, terminalId);
		
		// リクエストオブジェクト生成のための親を呼び出す。
		HttpRequestClient req = super.getRequest();	
		// For any other method type the collected values are not attached, so such a request
		// carries none of the log fields.
		if(methodType == MethodType.POST){
			req.setPostEncode("UTF-8");	// POSTである時に
			req.setPostParams(postParams);
			
		}	

		return req;
	}
	
	// リクエストアクセサ
	public void setLogDate(String logDate) {
		this.logDate = logDate;
	}
	public void setLogCategory(String logCategory) {
		this.logCategory = logCategory;
	}
	public void setLogData(String logData) {
		this.logData = logData;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public void setLogStatus(String stat) {
		logStatus = stat;
	}
	public void setTerminalId(String id) {
		terminalId = id;
	}
	
}
