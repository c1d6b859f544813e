/*
 * Downloads car navigation master rows with a single POST call. The caller sets the command and
 * optional filters, then calls start(), which copies them into a
 * TaldevoCarNaviMasterDownloaderRequest and runs it on a TaldevoCarNaviMasterDownloaderTask with
 * this object as delegate. When the task calls back into didReceiveResponse, the parser status
 * and, on success, the list are copied here and fireReceiveEvent reports the outcome. Listeners
 * then read getCarnaviList and getServerStatus.
 */
package jp.ne.taldevo.framework.api;

import java.util.List;

import jp.ne.taldevo.framework.api.abstracts.ApiError;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.bean.TaldevoCarNaviMaster;
import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.interfaces.ApiDelegateIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiTaskIF;
import jp.ne.taldevo.framework.local.Constants;
import jp.ne.taldevo.framework.sax.TsvParser;

public class TaldevoCarNaviMasterDownloader extends BaseApiManager implements ApiDelegateIF {

	/**
	 * Command sent as the "cmd" parameter; getStringValue maps each constant to the wire string,
	 * for example CmdTypeSelectList gives "selectList".
	 */
	public static enum CmdType{
		CmdTypeSelect,
		CmdTypeSelectList;

		public static final String STR_CmdTypeSelect = "select";
		public static final String STR_CmdTypeSelectList = "selectList";

		public String getStringValue(){
			String wk;
			switch (this) {
			case CmdTypeSelect:
				wk = STR_CmdTypeSelect;
				break;
			case CmdTypeSelectList:
				wk = STR_CmdTypeSelectList;
				break;
			// Only here so that wk is definitely assigned; the two constants are both handled
			// above.
			default:
				wk = STR_CmdTypeSelect;
				break;
			}
			return wk;
		}
	}

	/**
	 * Defaults to CmdTypeSelect in the constructor, so start() never dereferences a null command
	 * unless setCmd(null) is called.
	 */
	private CmdType cmd;
	private String appl_code;
	private String naviId;
	private String discSeries;
	private String naviType;
	private String mediaType;
	private String updateMeans;
	private String maker;
	private String optionType;
	/**
	 * Sent as "1" when true; when false the pub_flg parameter is left out of the request.
	 */
	private boolean pubFlg;

	/**
	 * Stays null until a response arrives with ApiErrorCodeSuccess.
	 */
	private List<TaldevoCarNaviMaster> carnaviList = null;
	private TsvParser.TaldevoTsvParserStatus serverStatus = null;

	/**
	 * Only cmd, appl_code and pubFlg get defaults; the other filters stay null and are omitted
	 * from the request unless set.
	 */
	public TaldevoCarNaviMasterDownloader() {
		cmd = CmdType.CmdTypeSelect;
		appl_code = Constants.INS_UPD_CD_ZDC_SMP_DL;
		pubFlg = false;
		carnaviList = null;
		serverStatus = null;
	}

	@Override
	public void start() {
		String urlString = TaldevoApiURLManager.getUrlCarNaviMaster();
		setAutoAuthenticate(true);

		TaldevoCarNaviMasterDownloaderRequest carRequest = new TaldevoCarNaviMasterDownloaderRequest();
		carRequest.setUriString(urlString);
		carRequest.setMethodType(CertificationHttpRequest.MethodType.POST);
		carRequest.setCmd(cmd.getStringValue());
		carRequest.setAppl_code(appl_code);
		carRequest.setNaviId(naviId);
		carRequest.setDiscSeries(discSeries);
		carRequest.setNaviType(naviType);
		carRequest.setMediaType(mediaType);
		carRequest.setUpdateMeans(updateMeans);
		carRequest.setMaker(maker);
		carRequest.setOptionType(optionType);
		// Mapping false to null rather than "0" makes the request skip pub_flg, because it drops
		// null or empty values.
		carRequest.setPubFlg(pubFlg ? "1" : null);
		task = new TaldevoCarNaviMasterDownloaderTask();
		task.setDelegate(this);
		// The task and request are prepared first; if setupManager returns false, the failure is
		// reported as ApiErrorNotAttachNetwork without executing the task.
		if(!setupManager(carRequest)){
			apiResultCode = ApiError.ApiErrorNotAttachNetwork;
			fireReceiveEvent();
			return;
		}
		
		task.execute(new ApiRequestIF[]{carRequest});
	}

	@Override
	public void didReceiveResponse(ApiTaskIF task) {
		super.didReceiveResponse(task);
		// While authenticateConnecting is set, the callback returns early, so no data is copied
		// and no event fires for it.
		if(authenticateConnecting) return;
		if (task instanceof TaldevoCarNaviMasterDownloaderTask) {
			TaldevoCarNaviMasterDownloaderResponse carResponse = (TaldevoCarNaviMasterDownloaderResponse)((TaldevoCarNaviMasterDownloaderTask) task).getResponse();
			// The parser status is kept even on failure, so listeners can see why the list is
			// missing.
			serverStatus = carResponse.getTsvStatus();
			
			// The list is replaced only on success; after a failure it keeps whatever it held
			// before.
			if(task.getApiResultCode() == ApiError.ApiErrorCodeSuccess){
				carnaviList = carResponse.getCarnaviList();
			}
		}
		// Fires for every callback that passes the authenticateConnecting check, including one
		// from an unexpected task type.
		fireReceiveEvent();
	}

	public CmdType getCmd() {
		return cmd;
	}
	public void setCmd(CmdType cmd) {
		this.cmd = cmd;
	}
	public String getAppl_code() {
		return appl_code;
	}
	public void setAppl_code(String appl_code) {
		this.appl_code = appl_code;
	}
	public String getNaviId() {
		return naviId;
	}
	public void setNaviId(String naviId) {
		this.naviId = naviId;
	}
	public String getDiscSeries() {
		return discSeries;
	}
	public void setDiscSeries(String discSeries) {
		this.discSeries = discSeries;
	}
	public String getNaviType() {
		return naviType;
	}
	public void setNaviType(String naviType) {
		this.naviType = naviType;
	}
	public String getMediaType() {
		return mediaType;
	}
	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}
	public String getUpdateMeans() {
		return updateMeans;
	}
	public void setUpdateMeans(String updateMeans) {
		this.updateMeans = updateMeans;
	}
	public String getMaker() {
		return maker;
	}
	public void setMaker(String maker) {
		this.maker = maker;
	}
	public String getOptionType() {
		return optionType;
	}
	public void setOptionType(String optionType) {
		this.optionType = optionType;
	}
	public boolean isPubFlg() {
		return pubFlg;
	}
	public void setPubFlg(boolean pubFlg) {
		this.pubFlg = pubFlg;
	}
	public List<TaldevoCarNaviMaster> getCarnaviList() {
		return carnaviList;
	}
	public TsvParser.TaldevoTsvParserStatus getServerStatus() {
		return serverStatus;
	}
}
