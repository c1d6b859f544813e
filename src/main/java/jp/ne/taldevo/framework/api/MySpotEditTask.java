/*
 * Background task for the edit call. doInBackground() creates a fresh MySpotEditResponse before
 * passing the params to the base implementation. parseData() reads the body as text, parses it
 * with MySpotEditSax, and copies the handler's status, error code and point list onto that
 * response. A missing or empty body, and any IO, SAX or parser-setup error, sets apiResultCode to
 * the internal-error code instead.
 */
package jp.ne.taldevo.framework.api;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import jp.ne.taldevo.framework.api.abstracts.ApiError;
import jp.ne.taldevo.framework.connect.CertificationHttpTask;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;
import jp.ne.taldevo.framework.sax.MySpotEditSax;
import jp.ne.taldevo.framework.util.LogO;
import jp.ne.taldevo.framework.util.Utility;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class MySpotEditTask extends CertificationHttpTask<Void, MySpotEditResponse> {
	// === メンバ変数 ===
	private MySpotEditResponse response;
	
	@Override
	protected MySpotEditResponse doInBackground(ApiRequestIF... params) {
		// Created first so that parseData(), which writes into this field, has an object to fill.
		response = new MySpotEditResponse();
		
		// 親クラスのdoInBackroundメソッド呼び出し
		super.doInBackground(params);

		return response;
	}

	@Override
	protected void parseData(InputStream result) throws Exception {
		
		if (result != null){
			try {
				// SAXParserオブジェクトを生成
				SAXParserFactory parserFactory = SAXParserFactory.newInstance();
				SAXParser saxParser = parserFactory.newSAXParser();
				XMLReader xmlReader = saxParser.getXMLReader();
				// ハンドラを登録
				MySpotEditSax mySpotEditSax = new MySpotEditSax();
				xmlReader.setContentHandler(mySpotEditSax);

				// InputStreamをStringに変換
				String buffer = Utility.inputStreamToRawString(result, "UTF-8");
				
				// An empty body marks an internal error and leaves status, error code and data
				// unset, but the status line is still recorded.
				if(buffer != null && buffer.length() > 0){
					// パース実行
					ByteArrayInputStream bis = new ByteArrayInputStream(buffer.getBytes());
					InputSource inputSource = new InputSource(bis);
					xmlReader.parse(inputSource);
					// 取得したデータをresponseに設定
					response.setStatus(mySpotEditSax.getStatus());
					response.setErrorCode(mySpotEditSax.getErrorCode());
					response.setData(mySpotEditSax.getData());
				} else {
					// サーバーからのデータがおかしい場合
					apiResultCode = ApiError.ApiErrorCodeInternalError;
				}
				
				// メンバ変数に設定
				response.setStatusLine(responseStatus);
				
			} catch (IOException e) {
				// サーバーからのデータがおかしい場合
				apiResultCode = ApiError.ApiErrorCodeInternalError;
				// On an exception setStatusLine() is skipped, so the response carries no status
				// line from this run.
				LogO.t(LogO.exceptionToString(e));
			} catch (SAXException e) {
				// サーバーからのデータがおかしい場合
				apiResultCode = ApiError.ApiErrorCodeInternalError;
				LogO.t(LogO.exceptionToString(e));
			} catch (ParserConfigurationException e) {
				// サーバーからのデータがおかしい場合
				apiResultCode = ApiError.ApiErrorCodeInternalError;
				LogO.t(LogO.exceptionToString(e));
			}
		} else {
			// サーバーからのデータがおかしい場合
			apiResultCode = ApiError.ApiErrorCodeInternalError;
		}
	}

	@Override
	public ApiResponseIF getResponse() {
		// Null before doInBackground() runs; MySpotEdit casts it back to MySpotEditResponse.
		return response;
	}

}
