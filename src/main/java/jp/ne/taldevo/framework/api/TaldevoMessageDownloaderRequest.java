/*
 * Request for the message download: each getRequest clears earlier headers and adds the app
 * message key header only when the key is neither null nor empty. It then lets the parent class
 * build the client.
 */
package jp.ne.taldevo.framework.api;

import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.HttpRequestClient;

public class TaldevoMessageDownloaderRequest extends CertificationHttpRequest{
	
	private static final String HEADER_KEY_X_APP_MSG_API_KEY = "X-App-Msg-Api-Key";

	private String xAppMsgApiKey;

	public TaldevoMessageDownloaderRequest(String xAppMsgApiKey) {
		this.xAppMsgApiKey = xAppMsgApiKey;
	}

	@Override
	public HttpRequestClient getRequest() {
		removeAllHeader();

		if (xAppMsgApiKey != null && xAppMsgApiKey.length() > 0) {
			addHeader(HEADER_KEY_X_APP_MSG_API_KEY, xAppMsgApiKey);
		}

		// リクエストオブジェクト生成のための親を呼び出す。
		return super.getRequest();
	}
	
}
