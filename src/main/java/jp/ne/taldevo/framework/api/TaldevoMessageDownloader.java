/*
 * Drives one message download and turns the outcome into enum results for the caller. start builds
 * a request carrying the stored app message key, attaches a new task with this object as delegate
 * and runs it. When setupManager refuses, start instead reports a network error without running
 * anything. When the task finishes, didReceiveResponse copies the raw server status and error code
 * and maps them to result and errorCode. On a full reply it also keeps the message list and the
 * key, so listeners hear back through fireReceiveEvent on both the refused and the completed path.
 */
package jp.ne.taldevo.framework.api;

import java.util.List;

import jp.ne.taldevo.framework.api.abstracts.ApiError;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.bean.TaldevoMessage;
import jp.ne.taldevo.framework.connect.interfaces.ApiDelegateIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiTaskIF;

public class TaldevoMessageDownloader extends BaseApiManager implements ApiDelegateIF {

	/**
	 * The constants are the mapped results; CHECKED is the raw body text the task compares against
	 * and stores as the status.
	 */
	public static enum TaldevoMessageDownloaderStatus {
		TaldevoMessageDownloaderError,
		TaldevoMessageDownloaderChecked;
		public static final String CHECKED = "11";
	}

	/**
	 * PARAM and INTERNAL are the raw body texts the task stores as the server error code, and
	 * didReceiveResponse maps them to the two constants.
	 */
	public static enum TaldevoMessageDownloaderErrorCode {
		ErrorCodeParam,
		ErrorCodeInternal;
		public static final String PARAM = "01";
		public static final String INTERNAL = "02";
	}

	/**
	 * Sent as a header by start when it is neither null nor empty, so after a full download the
	 * next start carries the key that reply returned.
	 */
	private String xAppMsgApiKey = null;

	private TaldevoMessageDownloaderStatus result;
	private TaldevoMessageDownloaderErrorCode errorCode;

	private String serverStatus;
	private String serverErrorCode;

	private List<TaldevoMessage> messages;

	@Override
	public void start() {

		String serviceUrl = TaldevoApiURLManager.getUrlMessageGet();

		setAutoAuthenticate(false);

		TaldevoMessageDownloaderRequest request = new TaldevoMessageDownloaderRequest(xAppMsgApiKey);
		request.setUriString(serviceUrl);

		this.task = new TaldevoMessageDownloaderTask();
		this.task.setDelegate(this);

		//認証＋API実施
		boolean isExec = setupManager(request);

		if (!isExec){
			this.apiResultCode = ApiError.ApiErrorNotAttachNetwork;
			this.result = null;
			this.errorCode = null;

			fireReceiveEvent();
			return;
		}

		this.task.execute(request);
	}

	@Override
	public void didReceiveResponse(ApiTaskIF task) {
		super.didReceiveResponse(task);

		if(task instanceof TaldevoMessageDownloaderTask) {
			TaldevoMessageDownloaderTask messageDownloaderTask = (TaldevoMessageDownloaderTask) task;
			TaldevoMessageDownloaderResponse res = (TaldevoMessageDownloaderResponse) messageDownloaderTask.getResponse();
			String status = res.getStatus();
			serverStatus = res.getStatus();
			serverErrorCode = res.getErrorCode();

			// Both are cleared first so values from a previous run do not carry into this one; if
			// the server error code is neither "01" nor "02", errorCode stays null.
			this.result = null;
			this.errorCode = null;
			if (this.apiResultCode == ApiError.ApiErrorCodeSuccess){

				// "11" sets Checked. Status "00" leaves result null.
				if (TaldevoMessageDownloaderStatus.CHECKED.equals(status)) {
					this.result = TaldevoMessageDownloaderStatus.TaldevoMessageDownloaderChecked;
				} else {
					this.messages = res.getMessages();
					// A bare "11" reply carries no key, so the stored key is only replaced here.
					this.xAppMsgApiKey = res.getxAppMsgApiKey();
				}
			} else {
				// On this path the message list and the key keep their values from the last full
				// download.
				this.result = TaldevoMessageDownloaderStatus.TaldevoMessageDownloaderError;
				if (TaldevoMessageDownloaderErrorCode.PARAM.equals(serverErrorCode)) {
					this.errorCode = TaldevoMessageDownloaderErrorCode.ErrorCodeParam;
				} else if (TaldevoMessageDownloaderErrorCode.INTERNAL.equals(serverErrorCode)) {
					this.errorCode = TaldevoMessageDownloaderErrorCode.ErrorCodeInternal;
				}
			}
		}
		//fire receive event
		fireReceiveEvent();
	}

	// accessor
	public TaldevoMessageDownloaderStatus getResult() {
		return result;
	}

	public TaldevoMessageDownloaderErrorCode getErrorCode() {
		return errorCode;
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

	public String getServerErrorCode() {
		return serverErrorCode;
	}

	public String getServerStatus() {
		return serverStatus;
	}

}
