/*
 * Downloads guide data, either image or voice according to the request type given at construction.
 * The download runs through a TaldevoGuideDataDownloader built from a TaldevoGuideDataInfo. A
 * caller supplies the info through setGuideDataInfo, sets the inherited session and app fields and
 * calls execute. start fails at once on missing input or starts the downloader with this connector
 * as its listener. When the downloader reports back, receiveEvent maps its transport code and
 * four-digit status into status, errorCode and errorMsg, keeps the unzipped data on success, and
 * fires this connector's event.
 */
package jp.ne.taldevo.framework.api.connector;

import java.util.HashMap;

import jp.ne.taldevo.framework.api.TaldevoGuideDataDownloader;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.bean.TaldevoGuideDataInfo;

public class TaldevoGuideDataConnector extends BaseApiManager implements FrameworkError {

	public enum TaldevoGuideDataRequestType{
		TaldevoGuideDataRequestTypeGetImage,
		TaldevoGuideDataRequestTypeGetVoice
	}

	private TaldevoGuideDataRequestType requestType;
	private TaldevoGuideDataInfo guideDataInfo;
	/**
	 * Unzipped data from a successful download; null until then.
	 */
	private HashMap<String, Object> responseRecords;
	
	private TaldevoGuideDataConnectorStatus status = null;
	private TaldevoFrameworkErrorCode errorCode = null;
	private TaldevoFrameworkErrorMsg errorMsg = null;
	
	private TaldevoGuideDataDownloader guideDataDownloader = null;
	
	public enum TaldevoGuideDataConnectorStatus {
		TaldevoGuideDataConnectorStatusSuccess,
		TaldevoGuideDataConnectorStatusError;

		/**
		 * Four-digit statuses returned by the downloader. Both server-fail codes give the same
		 * result, and every error code maps to the server error code, differing only in the
		 * message.
		 */
		private static final String SUCCESS = "0000";
		private static final String ERROR_SERVER_FAIL1 = "0001";
		private static final String ERROR_SERVER_FAIL2 = "0003";
		private static final String ERROR_COMMUNICATION = "0002";
		private static final String ERROR_SERVER_BUSY = "0004";
	}
	
	public TaldevoGuideDataConnector(TaldevoGuideDataRequestType type){
		requestType = type;
	}

	@Override
	protected void start() {
		
		// The info must carry both a file number and a file name. For example, info with a name
		// but a null number fails here before any URL is loaded; errorMsg is not set on this path.
		if (sessionKey == null || appId == null || appVer == null || applicationContext == null || requestType == null
				|| guideDataInfo == null || guideDataInfo.getRequestFileNum() == null 
				|| guideDataInfo.getRequestFileName() == null) {
			status = TaldevoGuideDataConnectorStatus.TaldevoGuideDataConnectorStatusError;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkInputParameterErrorCode;
			endEvent();
			return;
		}
		
		TaldevoApiURLManager.loadApiUrls();
		// The request type and the info go to the downloader together, so the type decides image
		// or voice for this download.
		guideDataDownloader = new TaldevoGuideDataDownloader(guideDataInfo, requestType);
		guideDataDownloader.addManagerListener(this);
		guideDataDownloader.start();
		
	}

	public void execute() {

		start();
	}

	private void endEvent() {

		fireReceiveEvent();
	}

	@Override
	public void receiveEvent(ManagerIF mif) {

		if (mif instanceof TaldevoGuideDataDownloader) {
			TaldevoGuideDataDownloader guideDataDownloader = (TaldevoGuideDataDownloader) mif;
			checkResponse(guideDataDownloader);
			endEvent();
		}
	}

	private void checkResponse(TaldevoGuideDataDownloader guideDataDownloader) {
		// The transport code is checked before the downloader's own status is read.
		errorCode = TaldevoConnectorErrorCodeCheck.errorCheck(guideDataDownloader.getApiResultCode());
		if(!errorCode.equals(TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess)){
			status = TaldevoGuideDataConnectorStatus.TaldevoGuideDataConnectorStatusError;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
			return;
		}
		if (guideDataDownloader.getStatus().equals(TaldevoGuideDataConnectorStatus.SUCCESS)) {
			status = TaldevoGuideDataConnectorStatus.TaldevoGuideDataConnectorStatusSuccess;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgSuccess;
			responseRecords = guideDataDownloader.getUnzipDatas();
		} else if (guideDataDownloader.getStatus().equals(TaldevoGuideDataConnectorStatus.ERROR_SERVER_FAIL1)
				|| guideDataDownloader.getStatus().equals(TaldevoGuideDataConnectorStatus.ERROR_SERVER_FAIL2)) {
			status = TaldevoGuideDataConnectorStatus.TaldevoGuideDataConnectorStatusError;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
		} else if (guideDataDownloader.getStatus().equals(TaldevoGuideDataConnectorStatus.ERROR_COMMUNICATION)) {
			status = TaldevoGuideDataConnectorStatus.TaldevoGuideDataConnectorStatusError;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgCommunication;
		} else if (guideDataDownloader.getStatus().equals(TaldevoGuideDataConnectorStatus.ERROR_SERVER_BUSY)) {
			status = TaldevoGuideDataConnectorStatus.TaldevoGuideDataConnectorStatusError;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServerBusy;
		}
	}

	public void setGuideDataInfo(TaldevoGuideDataInfo datainfo){
		guideDataInfo = datainfo;
	}

	public TaldevoGuideDataConnectorStatus getStatus() {
		return status;
	}

	public TaldevoFrameworkErrorCode getErrorCode() {
		return errorCode;
	}

	public TaldevoFrameworkErrorMsg getErrorMsg() {
		return errorMsg;
	}

	/**
	 * Returns the map from getUnzipDatas on the last successful download, or null.
	 */
	public HashMap<String, Object> getResultGuiDatas() {
		return responseRecords;
	}

}
