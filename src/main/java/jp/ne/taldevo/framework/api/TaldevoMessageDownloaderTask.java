/*
 * Runs the message download and decodes its body. doInBackground creates a fresh response, lets
 * the inherited task perform the call, and returns the response that parseData filled. parseData
 * reads the whole body as UTF-8 text and trims it. It treats an exact "11", "01" or "02" as a bare
 * code and anything else as XML listing messages and a new app message key.
 */
package jp.ne.taldevo.framework.api;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import jp.ne.taldevo.framework.api.abstracts.ApiError;
import jp.ne.taldevo.framework.bean.TaldevoMessage;
import jp.ne.taldevo.framework.connect.CertificationHttpTask;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;
import jp.ne.taldevo.framework.sax.TaldevoMessageDownloaderSax;
import jp.ne.taldevo.framework.util.LogO;
import jp.ne.taldevo.framework.util.Utility;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class TaldevoMessageDownloaderTask extends CertificationHttpTask<Void, TaldevoMessageDownloaderResponse>{

	private TaldevoMessageDownloaderResponse response;

	/**
	 * 未パースのHttpURLConnectionを取得するメソッド
	 */
	@Override
	protected TaldevoMessageDownloaderResponse doInBackground(ApiRequestIF... params) {
		response = new TaldevoMessageDownloaderResponse();
		super.doInBackground(params);

		return response;	
	}

	@Override
	public ApiResponseIF getResponse() {
		return response;
	}

	@Override
	protected void parseData(InputStream httpStream) throws Exception {
		// With no body stream the response stays empty and the result code becomes an internal
		// error; the status line is not recorded on this path.
		if (httpStream == null) {
			apiResultCode = ApiError.ApiErrorCodeInternalError;
			LogO.t(this,"HTTPレスポンスなしエラー");
			return;
		}

		// xml parser生成
		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser parser         = factory.newSAXParser();
		XMLReader xmlreader      = parser.getXMLReader();

		// contentHandler（xmlのtagの内容保持）生成
		TaldevoMessageDownloaderSax parsehandler = new TaldevoMessageDownloaderSax();	
		xmlreader.setContentHandler(parsehandler);

		String res = Utility.inputStreamToString(httpStream, "UTF-8").toString().trim();
		// Trimming first lets a reply such as "11" followed by a newline still match the bare
		// code.
		if(res.equals(TaldevoMessageDownloader.TaldevoMessageDownloaderStatus.CHECKED)) {
			response.setStatus(TaldevoMessageDownloader.TaldevoMessageDownloaderStatus.CHECKED);
		} else if(res.equals(TaldevoMessageDownloader.TaldevoMessageDownloaderErrorCode.PARAM)) {
			// Both error codes mark the result as an individual API error and store the raw code
			// for the manager to map.
			apiResultCode = ApiError.ApiErrorCodeIndividual;
			response.setErrorCode(TaldevoMessageDownloader.TaldevoMessageDownloaderErrorCode.PARAM);
		} else if(res.equals(TaldevoMessageDownloader.TaldevoMessageDownloaderErrorCode.INTERNAL)) {
			apiResultCode = ApiError.ApiErrorCodeIndividual;
			response.setErrorCode(TaldevoMessageDownloader.TaldevoMessageDownloaderErrorCode.INTERNAL);
		} else {
			// Status "00" is set before parsing, so it remains in the response even if the XML
			// parse then throws.
			response.setStatus("00");
			// The trimmed text is turned back into bytes because the SAX reader takes a stream and
			// the original stream has already been consumed into the string.
			InputStream resStream = new ByteArrayInputStream(res.getBytes());
			xmlreader.parse(new InputSource(resStream));

			response.setxAppMsgApiKey(parsehandler.getAppMsgApiKeyTag());

			List<TaldevoMessage> messages = parsehandler.getMessages();
			response.setMessages(messages);
		}

		// responsの内容を設定
		response.setStatusLine(responseStatus);
	}

}
