/*
 * Builds the read notice request. Each getRequest clears earlier headers and adds the app message
 * key header when the key is not null. It also adds a message ID header listing every message
 * identifier, before the parent class creates the client.
 */
package jp.ne.taldevo.framework.api;

import java.util.List;

import jp.ne.taldevo.framework.bean.TaldevoMessage;
import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.HttpRequestClient;

/**
 * メッセージ既読通知のリクエスト
 */
public class TaldevoMessageUploaderRequest extends CertificationHttpRequest{
	
	private static final String HEADER_KEY_X_APP_MSG_API_KEY = "X-App-Msg-Api-Key";
	private static final String HEADER_KEY_X_APP_MESSAGE_ID = "X-App-Message-Id";

	private String xAppMsgApiKey = null;
	private List<TaldevoMessage> messages;

	/**
	 * リクエスト生成
	 * @return リクエストクライアント
	 */
	@Override
	public HttpRequestClient getRequest(){
		removeAllHeader();	// ヘッダーの全消去

		// Only null is skipped here, so an empty key is still passed to addHeader.
		if(xAppMsgApiKey != null)
			addHeader(HEADER_KEY_X_APP_MSG_API_KEY, xAppMsgApiKey);

		// メッセージIDをカンマ区切りでヘッダーに設定する
		if(messages != null && messages.size() > 0) {
			// The first identifier is written bare and each later one gets a leading comma, so
			// identifiers a, b and c give "a,b,c"; an empty or null list adds no ID header.
			StringBuilder identifiers = new StringBuilder();
			identifiers.append(messages.get(0).getIdentifier());

			for(int i = 1; i < messages.size(); i++) {
				identifiers.append("," + messages.get(i).getIdentifier());
			}

			addHeader(HEADER_KEY_X_APP_MESSAGE_ID, identifiers.toString());
		}

		// リクエストオブジェクト生成のための親を呼び出す。
		return super.getRequest();
	}

	public String getxAppMsgApiKey() {
		return xAppMsgApiKey;
	}

	public void setxAppMsgApiKey(String xAppMsgApiKey) {
		this.xAppMsgApiKey = xAppMsgApiKey;
	}

	public List<TaldevoMessage> getMessages() {
		return messages;
	}

	public void setMessages(List<TaldevoMessage> messages) {
		this.messages = messages;
	}
}
