/*
 * Runs one HTTP request off the UI thread and collects its outcome for a delegate. doInBackground
 * takes the request's prepared client, applies the timeouts, executes it and records the status,
 * then checks the gateway version header, reads the body with the charset from Content-Type and
 * hands bodies with a status below 400 to parseData, which subclasses override. Failures are not
 * thrown: each becomes an ApiError code in apiResultCode, and onPostExecute passes the whole task
 * to the delegate, which reads the code, status and body text through the getters. Cancellation
 * clears the delegate, so no callback or log message reaches it afterward.
 */
package jp.ne.taldevo.framework.connect;

import android.net.ParseException;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import jp.ne.taldevo.framework.api.abstracts.ApiError;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.connect.interfaces.ApiDelegateIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiTaskIF;
import jp.ne.taldevo.framework.util.LogO;
import jp.ne.taldevo.framework.util.Utility;

/**
 *
 * 認証ＷＳ用HTTP通信抽象クラス
 *
 *
 */
public abstract class CertificationHttpTask<Progress, Result extends ApiResponseIF> extends
		AsyncTask<ApiRequestIF, Progress, Result> implements ApiTaskIF {

	/** http response log file output flag. */
	protected static boolean httpResponseLogToFile = false;

	/**
	 * Receives didReceiveResponse after a normal finish and log text through sendMessage; it is
	 * set to null on cancellation.
	 */
	protected ApiDelegateIF		delegate;
	protected ApiRequestIF			request;
	protected HttpURLConnection originalResponse;
	/**
	 * Set in doInBackground once the connection answers, for example 200 or 404, and read back
	 * through getResponseStatus.
	 */
	protected int				responseStatus;

	private String				username				= null;
	private String				password				= null;
	/**
	 * Both default to 60 * 1000 = 60000 and are handed to the client at the start of
	 * doInBackground, so they must be changed before the task is executed.
	 */
	private int					connectionTimeout		= 60 * 1000;
	private int					responseTimeout			= 60 * 1000;
	/**
	 * executed becomes true in onPreExecute and stays true; executing is true from the start of
	 * doInBackground until onPostExecute or onCancelled.
	 */
	private boolean				executing				= false;
	private boolean				executed				= false;
	private String				proxy1Uri				= null;
	private int					proxy1Port				= 0;

	/**
	 * Holds the decoded body of the last response, whatever its status.
	 */
	public  String versionErrorMessage;

	/** レスポンスボディの文字コード */
	protected String charset = "UTF-8";

	/** APIコード */ 
	protected int apiResultCode=0;

	
	/* (非 Javadoc)
	 * フレームワーク内部処理用
	 * HTTP処理スレッド（※UIスレッドと分離）
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected Result doInBackground(ApiRequestIF... requestIFs) {
		
		InputStream			responseStream = null;
		String body;
		executing = true;

		// A null first request skips the whole exchange, leaving apiResultCode unchanged, and null
		// is still returned.
		if (requestIFs[0] != null) {
			try{
				this.request = requestIFs[0]; 
				
				// HTTPリクエストクライアント準備 
				HttpRequestClient client = requestIFs[0].getRequest(); 	// GET or POST

				client.setConnectionTimeout(this.connectionTimeout);
				client.setConnectTimeout(this.responseTimeout);
				
				/* ＨＴＴＰリクエストヘッダー出力 */
				LogO
						.t(this,
								"--------------------------------------------------");
				LogO
						.t(this,
								"HTTP RESPONSE HEADERS ----------------------------");
				LogO
						.t(this,
								"--------------------------------------------------");
				LogO.t(this, "-----URL : " + client.getUrl() + "---Method Type : " + client.getMethodType());
				Map<String, String> headers = client.getHeaders();
				for (String key : headers.keySet()) {
					LogO.t(this, key + ":" + headers.get(key));
				}
				LogO
						.t(this,
								"--------------------------------------------------");
				
				/* 接続処理 */
				HttpURLConnection connection = client.execute(); // get or post
				// Stored before anything else is read, so subclasses can reach the raw connection
				// even if a later step throws.
				originalResponse = connection; 
				// An IOException here, as anywhere in this try, is reported as
				// ApiErrorNotAttachNetwork, and a SocketTimeoutException as ApiErrorCodeTimeout.
				responseStatus = connection.getResponseCode(); 	 
				
				this.getResponse().setHttpResponse(connection);

				Map<String, List<String>> headerFields = connection.getHeaderFields();
				// Must run before the status branch below: it may set ApiErrorOutOfVersion, which
				// that branch keeps instead of overwriting it with ApiErrorServerError.
				versionErrorCheku(connection);
				
				if (headerFields != null) {
					/* ＨＴＴＰレスポンスヘッダー出力 */
					LogO
							.t(this,
									"--------------------------------------------------");
					LogO
							.t(this,
									"HTTP RESPONSE HEADERS ----------------------------");
					LogO
							.t(this,
									"--------------------------------------------------");
					for (String key : headerFields.keySet()) {
						// Only the first value of each header is logged.
						LogO.t(this, key + ":"
								+ headerFields.get(key).get(0));
					}
					LogO
							.t(this,
									"--------------------------------------------------");
				} else {
					LogO
							.t(this,
									"--------------------------------------------------");
					LogO
							.t(this,
									"HTTP RESPONSE HEADERS IS EMPTY -------------------");
					LogO
							.t(this,
									"--------------------------------------------------");
				}
				
				/* ＨＴＴＰレスポンスボディを取り出す */
				// 4xx/5xx の本体はエラーストリームから読み、バージョンエラー以外はサーバーエラーとする
				if (responseStatus >= HttpURLConnection.HTTP_BAD_REQUEST) {
					// getErrorStream can be null when the server sent no error body; that case
					// ends in the empty-body log below.
					responseStream = connection.getErrorStream();
					// For example, a 503 whose gateway header reported OUTOFVERSION stays
					// ApiErrorOutOfVersion, while a plain 503 becomes ApiErrorServerError.
					if (apiResultCode != ApiError.ApiErrorOutOfVersion) apiResultCode = ApiError.ApiErrorServerError;
				} else {
					responseStream = connection.getInputStream();
				}


				/* ＨＴＴＰレスポンスボディ処理 */
				if (responseStream != null) {
					this.charset = "UTF-8";
					
					// getContentCharSet returns null when Content-Type names no supported charset,
					// and the next line falls back to UTF-8 so the String constructor gets a valid
					// name.
					charset = getContentCharSet(connection);
					if (charset == null || charset.length() <= 0)
						this.charset = "UTF-8";
					
					
					// The whole body is read into memory once. respData feeds both the log text
					// and, through a fresh ByteArrayInputStream, parseData, because the network
					// stream cannot be read twice.
					byte[] respData = Utility
							.inputStreamToByteArray(responseStream);
					
					/* ＨＴＴＰレスポンスボディを文字列に変換 */
					String s = new String(respData, charset);
					versionErrorMessage=s;
					body = s;			
					
					/* 生成したHTTPレスポンスボディ文字列出力 */
					LogO
							.t(this,
									"--------------------------------------------------");
					LogO
							.t(this,
									"HTTP RESPONSE BODY (charaset=" + charset
											+ ")--------");
					LogO
							.t(this,
									"--------------------------------------------------");
					
					// Bodies of 1024 characters or more are not logged.
					if (body.length() < 1024) {
						LogO.t(body);
					}
					LogO
							.t(this,
									"--------------------------------------------------");
					// Only requests whose URI contains "/purchasereg/" forward their headers and
					// body to the delegate's log.
					if (this.request.getUriString().contains("/purchasereg/")) {
						// 課金連携のレスポンス
						/* 生成したHTTPレスポンスヘッダー文字列をログに送る */
						sendResponseLog(headerFields, body);
					}
		
					// Error bodies are decoded and logged but never parsed, so a subclass's
					// parseData sees only responses with a status below 400.
					if (responseStatus < HttpURLConnection.HTTP_BAD_REQUEST) {
						parseData(new ByteArrayInputStream(respData));
					}
				} else {
					LogO
							.t(this,
									"--------------------------------------------------");
					LogO
							.t(this,
									"HTTP RESPONSE BODY IS EMPTY ----------------------");
					LogO
							.t(this,
									"--------------------------------------------------");
				}


			} catch (ParseException e) {
                
				/* レスポンス用データのマッピングクラスでエラーが発生（パースエラー）
				 * →その他エラーとして処理(終了) */
				apiResultCode = ApiError.ApiErrorCodeInternalError;
				// android.net.ParseException is unchecked; like IllegalArgumentException and any
				// other unexpected Exception, it maps to ApiErrorCodeInternalError.
				LogO.t(this, "FrameWorkError exception : " + e.toString());
				LogO.t(this, "FrameWorkError errorCode : ApiErrorCodeInternalError");
                LogO.t(this, LogO.exceptionToString(e));
				
			} catch (SocketTimeoutException e) {
                
				/* タイムアウトエラー */
				apiResultCode = ApiError.ApiErrorCodeTimeout;
				// SocketTimeoutException is caught before IOException, which it extends, so
				// timeouts keep their own code.
				LogO.t(this, "FrameWorkError exception : " + e.toString());
				LogO.t(this, "FrameWorkError errorCode : ApiErrorCodeTimeout");
                LogO.t(this, LogO.exceptionToString(e));
				
			} catch (IOException e) {
                
				/* ここでエラーになるときは、ネットワークに接続できない */
	            apiResultCode = ApiError.ApiErrorNotAttachNetwork;
	            LogO.t(this, "FrameWorkError exception : " + e.toString());
	            LogO.t(this, "FrameWorkError errorCode : ApiErrorNotAttachNetwork");
	            LogO.t(this, LogO.exceptionToString(e));
				
			} catch (IllegalArgumentException e) {
                
				/* エラーになるときはその他エラーで処理 */
				apiResultCode = ApiError.ApiErrorCodeInternalError;
				LogO.t(this, "FrameWorkError exception : " + e.toString());
				LogO.t(this, "FrameWorkError errorCode : ApiErrorCodeInternalError");
                LogO.t(this, LogO.exceptionToString(e));

			} catch (Exception e) {
                
				/* エラーになるときはその他エラーとして */
				apiResultCode = ApiError.ApiErrorCodeInternalError;
				LogO.t(this, "FrameWorkError exception : " + e.toString());
				LogO.t(this, "FrameWorkError errorCode : ApiErrorCodeInternalError");
                LogO.t(this, LogO.exceptionToString(e));

			} finally {
				
				// Closes whichever stream was opened, normal or error, even after an exception; a
				// failure to close is only logged.
				if (responseStream != null) {
					try {
						responseStream.close(); 	// InputStreamを閉じる。
					} catch (Exception e) {
                        LogO.t(this, LogO.exceptionToString(e));
					}
				}
			}
		}

		// doInBackground終了のためのリターン
		// (この値はonPostExecuteの引数として渡される)
		return null;
	}

	//******************************************************************
	//☆Version Check====================================================
	//名称：versionErrorCheku()
	//機能：versionのチェック。
	//機能説明：ヘッダーのステータスが3ならバージョンエラーとする
	//引数：connection
	//戻り値：
	//******************************************************************
	private void versionErrorCheku(HttpURLConnection connection)
	{
		// ヘッダーステータス　バージョン
		String status = connection.getHeaderField("X-Smartp-Appgw-Status");

		// A missing or empty header leaves apiResultCode unchanged.
		if(!TextUtils.isEmpty(status))
		{
			// A non-numeric header makes parseInt throw NumberFormatException, which extends
			// IllegalArgumentException, so doInBackground reports ApiErrorCodeInternalError.
			if(Integer.parseInt(status) == BaseApiManager.TaldevoGatewayStatus.OUTOFVERSION){
				apiResultCode = ApiError.ApiErrorOutOfVersion;
			}
		}
	}

	//******************************************************************
	//☆ResponseLogOutput Name========================================
	//名称：responseLogOutputNemaGet()
	//機能：responseLogOutput名を返す
	//機能説明：レスポンスログ用の名前（クラス名）
	//引数：
	//戻り値：
	//******************************************************************
	protected String responseLogOutputNemaGet() {
		// getClass gives the concrete subclass's name, not CertificationHttpTask.
		return getClass().getName();
	}
	
	//******************************************************************
	//☆ResponseLogOutput Check========================================
	//名称：responseLogCheck()
	//機能：responseLogOutputを書き出す方式か？
	//機能説明：レスポンスLOG
	//引数：
	//戻り値：
	//******************************************************************
	protected boolean responseLogCheck() {
		// Reads the class-wide static flag, so one setHttpResponseLogToFile call affects every
		// task instance.
		return CertificationHttpTask.isHttpResponseLogToFile();
	}

	/* (非 Javadoc)
	 * @see android.os.AsyncTask#onCancelled()
	 */
	@Override
	protected void onCancelled() {
		// AsyncTask calls onCancelled instead of onPostExecute for a cancelled task, so this is
		// where the error code and the executing flag are settled in that case.
		super.onCancelled();
		// キャンセル時はpostExecuteへの引き継ぎ処理なし
		// キャンセルによるエラーとする
		apiResultCode = ApiError.ApiErrorCodeInternalError;
		delegate = null;		// キャンセル発生で Observerリンク断とする
		executing = false;
	}

	/* (非 Javadoc)
	 * フレームワーク内部処理用
	 * UIスレッドでの非同期処理前処理
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		executed = true;
	}

	/*　以下は、各 API 固有の処理なため、各クラスで実装 */
	protected void parseData(InputStream stream) throws Exception {
		//ここは、子クラスの処理
	}
	
	/* (非 Javadoc)	
	 * フレームワーク内部処理用
	 * UIスレッドでの非同期処理終了処理
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(Result result) {
		super.onPostExecute(result);
		
		if (!isCancelled()) {
			
			if (delegate != null) {
				// The delegate receives the task itself rather than result, which doInBackground
				// always returns as null; it reads apiResultCode, status and body through the
				// getters.
				delegate.didReceiveResponse(this);
			}
		} else {
			/* キャンセル発生！ */
			
  			// キャンセルによるエラーとする
            apiResultCode = ApiError.ApiErrorCodeInternalError;
            delegate = null;		// キャンセル発生で Observerリンク断とする
            LogO.t(this, "キャンセルを検知しました。");
		}
		executing = false;
	}
	
	
	/**
	 * Splits Content-Type on ";" and then on "=": "text/html; charset=Shift_JIS" yields " charset"
	 * and "Shift_JIS", the trimmed key matches, and Shift_JIS is returned if the platform supports
	 * it. The value is neither trimmed nor unquoted, so a quoted name is not supported and gives
	 * null.
	 */
	private String getContentCharSet(HttpURLConnection connection) {
        if (connection == null) {
            return null;
        }
        
        try
        {
	        /* HTTPResponseのヘッダを取り出す */
			String contentType = connection.getContentType();		
			if (TextUtils.isEmpty(contentType)) {
				return null;
			}
	
		
			String[] values = contentType.split(";");
	
			for (String value1 : values) {
				String[] arr = value1.split("=");
				if (arr.length == 2 && arr[0].trim().equals("charset")
						&& Charset.isSupported(arr[1])) {
					return arr[1];
				}
	
			}
        }catch (Exception ex){
        	// Charset.isSupported throws on an illegal name; that and any other failure give null,
        	// and the caller falls back to UTF-8.
        	return null;
        }
		
		return null;
	}	
	

    public static boolean isHttpResponseLogToFile() {
        return httpResponseLogToFile;
    }
    public static void setHttpResponseLogToFile(boolean enabled) {
        httpResponseLogToFile = enabled;
    }

	//------------------------------------------------------------------
	// getter||setter
	//------------------------------------------------------------------

	@Override
	public ApiDelegateIF getDelegate() {
		return delegate;
	}

	@Override
	public void setDelegate(ApiDelegateIF delegate) {
		this.delegate = delegate;
	}

	public ApiRequestIF getRequest() {
		return request;
	}
	
	public void setRequest(ApiRequestIF request) {
		this.request = request;
	}

	@Override
	public int getResponseStatus() {
		return responseStatus;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getConnectionTimeout() {
		return connectionTimeout;
	}

	public void setConnectionTimeout(int connectionTimeout) {
		this.connectionTimeout = connectionTimeout;
	}

	public int getResponseTimeout() {
		return responseTimeout;
	}

	public void setResponseTimeout(int responseTimeout) {
		this.responseTimeout = responseTimeout;
	}

	public boolean isExecuting() {
		return executing;
	}

	/**
	 * Protected so subclasses can change the flag that the lifecycle methods otherwise manage.
	 */
	protected void setExecuting(boolean executing) {
		this.executing = executing;
	}

	public boolean isExecuted() {
		return executed;
	}

	public String getProxy1Uri() {
		return proxy1Uri;
	}
	public void setProxy1Uri(String proxy1Uri) {
		this.proxy1Uri = proxy1Uri;
	}
	public int getProxy1Port() {
		return proxy1Port;
	}
	public void setProxy1Port(int proxy1Port) {
		this.proxy1Port = proxy1Port;
	}

	/**
	 *
	 * エラーメッセージを返す
	 * @return
	 */
	@Override
	public String getVersionErrorMessage() {
		return versionErrorMessage;
	}

	/**
	 *
	 * APIコードを返す
	 * @return
	 */
	@Override
	public int getApiResultCode() {
		return apiResultCode;
	}
	
	/**
	 * リクエストログ出力
	 * @param client
	 */
	public void sendRequestLog(HttpRequestClient client) {
		
		// Dumps URL, method, headers and POST parameters, with each key and value URL-encoded as
		// UTF-8 and the "signed_data" parameter left out. Any failure while building, such as a
		// null map, is appended as text, and the partial log is still sent from the finally block.
		StringBuilder sb = new StringBuilder();
		try {
			sb.append("REQUEST_URL").append("\n");
			sb.append("URL : " + client.getUrl());
			sb.append("Request Method : " + client.getMethodType().toString() + "\n");
			
			sb.append("REQUEST_HEADER").append("\n");					
			sb.append("{").append("\n");
			
			Map<String, String> headers = client.getHeaders();
			for (Map.Entry<String, String> entry : headers.entrySet()) {
				sb.append("   ").append(entry.getKey()).append(":")
						.append(entry.getValue()).append("\n");
			}
			sb.append("}").append("\n");
				
			sb.append("REQUEST_BODY").append("\n");
			Map<String, String> param = client.getPostParams();
			for (Map.Entry<String, String> entry : param.entrySet()) {
				if (entry.getKey().equals("signed_data") == false) {
					sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(entry.getValue(), "UTF-8")).append("\n");
				}
			}
			

		} catch (Exception ex) {
			sb.append("Exception Error:" + ex + "\n");
		} finally {
			sendMessage(sb.toString());
		}		
		
	}
	
	/**
	 * レスポンスログ出力
	 * @param headers
	 * @param response
	 */
	public void sendResponseLog(Map<String, List<String>> headers, String response) {
		StringBuilder sb = new StringBuilder();
		// header
		sb.append("RESPONSE_HEADER").append("\n");
		sb.append("{").append("\n");
		// As in the console log, only the first value of each header is written.
		for (String key : headers.keySet()) {
			sb.append("   ").append(key).append(":")
					.append(headers.get(key).get(0)).append("\n");
		}
		sb.append("}").append("\n");
		
		// body
		sb.append("RESPONSE_BODY").append("\n");
		sb.append("charaset=" + charset).append("\n");
		
		// 1K未満しか出力しない
		if (response.length() < 1024) {
			// Same 1024-character limit as the console log; for a longer body only the header and
			// charset lines are sent.
			sb.append(response).append("\n");
		}

		sendMessage(sb.toString());
	}
	
	/**
	 * ログを出力
	 * @param text
	 */
	public void sendMessage(String text) {
		// Messages are dropped once the task is cancelled or when no delegate is set, so a
		// cancelled task never reaches its delegate.
		if (!isCancelled() && null != delegate) {
			// delegateにログ出力を依頼する（異常系でなくとも出力）
			delegate.logReceiveResponse(text);
		}
	}
}
