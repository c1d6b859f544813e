/*
 * Holds one message download reply as the task parses it. It keeps the HTTP connection and status
 * line and the raw status and error code texts. For a full XML reply it also keeps the app message
 * key and the message list, which the manager reads after the task finishes.
 */
package jp.ne.taldevo.framework.api;

import java.net.HttpURLConnection;
import java.util.List;

import jp.ne.taldevo.framework.bean.TaldevoMessage;
import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;

public class TaldevoMessageDownloaderResponse implements ApiResponseIF {

	private HttpURLConnection response;	// httpレスポンスオブジェクト
	private int responseStatus;

	/**
	 * Stays null unless the body was parsed as XML; a bare code reply sets neither this nor the
	 * message list.
	 */
	private String xAppMsgApiKey = null;
	// 取得したメッセージ一覧
	private List<TaldevoMessage> messages = null;

	/**
	 * Set to "11" or "00" by the task, while errorCode is set instead for the "01" and "02"
	 * replies.
	 */
	private String status;
	private String errorCode;

	@Override
	public void setStatusLine(int responseStatus) {
		this.responseStatus = responseStatus;
	}

	@Override
	public int getStatusLine() {
		return this.responseStatus;
	}

	@Override
	public void setHttpResponse(HttpURLConnection response) {
		this.response = response;
	}

	@Override
	public HttpURLConnection getHttpResponse() {
		return response;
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

	public void setMessages (List<TaldevoMessage> messages) {
		this.messages = messages;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
}
