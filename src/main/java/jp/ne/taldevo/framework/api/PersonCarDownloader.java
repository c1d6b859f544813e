/*
 * Downloads the car list for a person and turns it into a result code and a list for listeners.
 * start() puts cmd, outputMode and applCode into a POST PersonCarDownloaderRequest and runs a
 * PersonCarDownloaderTask with this object as delegate. The task parses the body into a
 * PersonCarDownloaderResponse, and didReceiveResponse copies its list and parser status here
 * before fireReceiveEvent. Set cmd, outputMode and applCode before start(), because they are read
 * only when the request is built.
 */
package jp.ne.taldevo.framework.api;

import java.util.List;

import jp.ne.taldevo.framework.api.abstracts.ApiError;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.bean.PersonCarInfo;
import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.interfaces.ApiDelegateIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiTaskIF;
import jp.ne.taldevo.framework.local.Constants;
import jp.ne.taldevo.framework.sax.TsvParser;

public class PersonCarDownloader extends BaseApiManager implements ApiDelegateIF {

	public enum personCarOutputMode {
		personCarOutputModeNormal,

		personCarOutputModeDetails;

		public final static String STR_CpersonCarOutputModeNormal = "0";

		public final static String STR_personCarOutputModeDetails = "1";

		/**
		 * Maps the constant to the string sent as output_mode: normal gives "0" and details gives
		 * "1", and the default branch also falls back to "0".
		 */
		public String getStringValue() {
			String result = null;

			switch(this) {
			case personCarOutputModeNormal:
				result = STR_CpersonCarOutputModeNormal;
				break;

			case personCarOutputModeDetails:
				result = STR_personCarOutputModeDetails;
				break;

			default:
				result = STR_CpersonCarOutputModeNormal;
				break;
			}

			return result;
		}
	}
	
	/**
	 * Sent as the cmd parameter, and callers may replace it through setCmd before start().
	 */
	private String cmd = "selectCarList";

	private personCarOutputMode outputMode = personCarOutputMode.personCarOutputModeNormal;

	private String applCode = Constants.INS_UPD_CD_ZDC_SMP_DL;

	private List<PersonCarInfo> personCarList = null;
	
	private int status;

	private TsvParser.TaldevoTsvParserStatus serverStatus = null;

	@Override
	public void start() {

		String urlString = TaldevoApiURLManager.getUrlPersonCarInfo();

		setAutoAuthenticate(true);

		PersonCarDownloaderRequest request = new PersonCarDownloaderRequest();
		request.setUriString(urlString);
		request.setMethodType(CertificationHttpRequest.MethodType.POST);

		request.setCmd(cmd);
		request.setOutputMode(outputMode.getStringValue());
		request.setApplCode(applCode);

		this.task = new PersonCarDownloaderTask();
		task.setDelegate(this);
		
		// タスクを実行する
		if(!setupManager(request)) {
			// When setupManager rejects the request, listeners get ApiErrorNotAttachNetwork at
			// once and the task is never executed.
			apiResultCode = ApiError.ApiErrorNotAttachNetwork;
			fireReceiveEvent();
			return;
		}
		task.execute(request);
	}


	@Override
	public void didReceiveResponse(ApiTaskIF apiTask) {

		super.didReceiveResponse(apiTask);
		// Returns without notifying listeners while authenticateConnecting is still set after the
		// base handling.
		if(authenticateConnecting) {
			return ;
		}

		if(this.apiResultCode == ApiError.ApiErrorCodeSuccess) {

			if(apiTask instanceof PersonCarDownloaderTask) {

				PersonCarDownloaderTask task = (PersonCarDownloaderTask)apiTask;

				PersonCarDownloaderResponse response = (PersonCarDownloaderResponse) task.getResponse();

				this.serverStatus = response.getServerStatus();

				this.personCarList = response.getPersonCarList();
				// A successful call is turned into ApiErrorCodeIndividual when the list is null or
				// empty, or when its first entry has a null or empty productOwnId. For example,
				// one entry with productOwnId "" gives ApiErrorCodeIndividual. Only the first
				// entry is checked.
				if(this.personCarList == null || this.personCarList.size() <= 0) {
					apiResultCode = ApiError.ApiErrorCodeIndividual;
				}
				else if(this.personCarList.get(0).getProductOwnId() == null || "".equals(this.personCarList.get(0).getProductOwnId())) {
					apiResultCode = ApiError.ApiErrorCodeIndividual;
				}
			}
		}

		// Every path that gets past the authentication check notifies listeners, whatever the
		// result code.
		fireReceiveEvent();
	}
	
	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public String getCmd() {
		return cmd;
	}

	public String getApplCode() {
		return applCode;
	}

	public void setApplCode(String applCode) {
		this.applCode = applCode;
	}

	public personCarOutputMode getOutputMode() {
		return outputMode;
	}

	public void setOutputMode(personCarOutputMode outputMode) {
		this.outputMode = outputMode;
	}

	public List<PersonCarInfo> getPersonCarList() {
		return personCarList;
	}

	public void setPersonCarList(List<PersonCarInfo> personCarList) {
		this.personCarList = personCarList;
	}

	public TsvParser.TaldevoTsvParserStatus getServerStatus() {
		return serverStatus;
	}
}
