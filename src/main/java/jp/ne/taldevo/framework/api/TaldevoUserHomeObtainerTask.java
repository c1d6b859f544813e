/*
 * Runs the home-info request in the background and parses the XML body into a TaldevoUserHome.
 * doInBackground creates a fresh response before the superclass runs the exchange. parseData reads
 * the whole body as UTF-8 text and feeds it to a SAX reader whose handler is
 * TaldevoUserHomeObtainerSax. A null or empty body, and any I/O, SAX or parser-configuration
 * exception, set apiResultCode to ApiErrorCodeInternalError.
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
import jp.ne.taldevo.framework.sax.TaldevoUserHomeObtainerSax;
import jp.ne.taldevo.framework.util.LogO;
import jp.ne.taldevo.framework.util.Utility;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * 自宅登録情報取得APIタスククラス.<br>
 *
 */
public class TaldevoUserHomeObtainerTask extends CertificationHttpTask<Void, TaldevoUserHomeObtainerResponse> {
	private TaldevoUserHomeObtainerResponse response;

	public TaldevoUserHomeObtainerTask() {
		super();
	}

	@Override
	protected TaldevoUserHomeObtainerResponse doInBackground(ApiRequestIF... params) {
		// Created before super.doInBackground so that parseData has a response to fill.
		response = new TaldevoUserHomeObtainerResponse();

		super.doInBackground(params);

		return response;
	}

	/**
	 * 本文データを解析して、各メンバ変数に文字列を設定. 処理終了
	 */
	@Override
	protected void parseData(InputStream responseStream) throws Exception{
		if(responseStream != null){
			//パース・サックス準備
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser;
			try {
				parser = factory.newSAXParser();
				XMLReader reader = parser.getXMLReader();
				TaldevoUserHomeObtainerSax sax = new  TaldevoUserHomeObtainerSax();
				reader.setContentHandler(sax);

				// The stream is read into a string first so that an empty body can be caught
				// before parsing.
				String result = Utility.inputStreamToString(responseStream, "UTF-8").toString();

				String xmlData = result;
				LogO.t("通った"+xmlData);
				if(xmlData != null && xmlData.length() > 0){

					// The text is turned back into bytes because the SAX reader takes an
					// InputSource built on a stream.
					byte[] word = xmlData.getBytes();
					ByteArrayInputStream bais = new ByteArrayInputStream(word);

					reader.parse(new InputSource(bais));
					//sax解析後のデータ取得
					response.setData(sax.getData());
				}else{
					// An empty body counts as an internal error, and no data is set on the
					// response.
					apiResultCode = ApiError.ApiErrorCodeInternalError;
				}
				// Runs after both branches above, but an exception thrown earlier in the try block
				// jumps past it, so the status is not copied in that case.
				response.setStatusLine(responseStatus);

			} catch (IOException e) {
				// Each of the three exceptions is logged and recorded as an internal error instead
				// of being rethrown.
				apiResultCode = ApiError.ApiErrorCodeInternalError;
				LogO.t(LogO.exceptionToString(e));
			} catch (SAXException e) {
				apiResultCode = ApiError.ApiErrorCodeInternalError;
				LogO.t(LogO.exceptionToString(e));
			} catch (ParserConfigurationException e) {
				apiResultCode = ApiError.ApiErrorCodeInternalError;
				LogO.t(LogO.exceptionToString(e));
			}
		}else{
			//レスポンスが取れない時
			apiResultCode = ApiError.ApiErrorCodeInternalError;
		}

	}

	@Override
	public ApiResponseIF getResponse() {
		return response;
	}
}
