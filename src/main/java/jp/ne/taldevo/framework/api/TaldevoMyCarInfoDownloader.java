/*
 * Runs one car-info download. Callers set the query fields, then call start(), which reads them
 * once into a request, turning enums, numbers and dates into strings, and runs it on a task. When
 * the task finishes, didReceiveResponse is called back. It copies the parsed list and server
 * status into this manager and then notifies listeners through fireReceiveEvent(). The result
 * fields stay null until a successful response arrives. A successful call that returns no rows is
 * reported as an individual error code.
 */
package jp.ne.taldevo.framework.api;

import java.util.Date;
import java.util.List;

import jp.ne.taldevo.framework.api.abstracts.ApiError;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.bean.TaldevoMyCarInfo;
import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.interfaces.ApiDelegateIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiTaskIF;
import jp.ne.taldevo.framework.local.Constants;
import jp.ne.taldevo.framework.sax.TsvParser;
import jp.ne.taldevo.framework.util.Utility;

/**
 * Acts as the delegate of its own task, so the task's completion comes back to didReceiveResponse
 * on this object.
 */
public class TaldevoMyCarInfoDownloader extends BaseApiManager implements ApiDelegateIF {

	/** コマンドタイプ */
	public enum CmdType {
		/** コマンドタイプ:indexをキーとして情報を取得 */
		CmdTypeSelect,
		/** コマンドタイプ:全c_b_m_master情報を取得*/
		CmdTypeSelectAll,
		/** コマンドタイプ:toroku_ydをキーとして情報を取得 */
		CmdTypeSelectList;
		/** 内部値:コマンドタイプ:indexをキーとして情報を取得 */
		public static final String STR_CmdTypeSelect	= "select";
		
		/** 内部値:コマンドタイプ:全c_b_m_master情報を取得*/
		public static final String STR_CmdTypeSelectAll	= "selectAll";
		
		/** 内部値:コマンドタイプ:toroku_ydをキーとして情報を取得 */
		public static final String STR_CmdTypeSelectList	= "selectList";

		/**内部利用用 サーバーに渡す形式に変換*/
		public String getStringValue() {
			// Maps each constant to the cmd value sent to the server; CmdTypeSelect and any
			// unmatched case both give "select".
			switch (this) {
				case CmdTypeSelectAll:
					return STR_CmdTypeSelectAll;
				case CmdTypeSelectList:
					return STR_CmdTypeSelectList;
				case CmdTypeSelect:
				default:
					return STR_CmdTypeSelect;
			}
		}
	}

	/** 廃車フラグ */
	public enum HaisyaFlag {
		/** 廃車フラグ:車両情報提供(0:通常、1:廃車)対象車両のみ提供 (規定値なし)*/
		HaisyaFlag0,
		/** 廃車フラグ:車両情報提供(0:通常、1:廃車)対象車両のみ提供 (規定値なし)*/
		HaisyaFlag1;
		/** 内部値:廃車フラグ:車両情報提供(0:通常、1:廃車)対象車両のみ提供 (規定値なし)*/
		public static final String STR_HaisyaFlag0	= "0";
		/** 内部値:廃車フラグ:車両情報提供(0:通常、1:廃車)対象車両のみ提供 (規定値なし)*/
		public static final String STR_HaisyaFlag1	= "1";

		/**内部利用用 サーバーに渡す形式に変換*/
		public String getStringValue() {
			// Gives "0" or "1" for the two flag constants; the downloader never calls this when no
			// flag is set.
			switch (this) {
				case HaisyaFlag0:
					return STR_HaisyaFlag0;
				case HaisyaFlag1:
					return STR_HaisyaFlag1;
				default:
					return null;
			}
		}
	}

	/** コマンドタイプ 必須*/
	private CmdType cmd = CmdType.CmdTypeSelectAll;
	/** アプリケーションコード 必須*/
	private String applCode = Constants.INS_UPD_CD_ZDC_SMP_DL;
	/**     廃車フラグ:車両情報提供(0:通常、1:廃車)対象車両のみ提供 (規定値なし)*/
	private HaisyaFlag haisyaFlg = null;
	/** car_id*/
	private Number carId;
	/** severe*/
	private String severe;
	/** toroku_yd*/
	private Date torokuYd;
	/** reg_date*/
	private Date regDate;
	/** 	registration_number*/
	private String registrationNumber;
	
	/** cmd:必須*/
	public CmdType getCmd() {
		return cmd;
	}
	/** cmd:必須*/
	public void setCmd(CmdType cmd) {
		this.cmd = cmd;
	}
	/** appl_code:必須*/
	public String getApplCode() {
		return applCode;
	}
	/** appl_code:必須*/
	public void setApplCode(String applCode) {
		this.applCode = applCode;
	}
	/** haisya_flg:規定値なし*/
	public HaisyaFlag getHaisyaFlg() {
		return haisyaFlg;
	}
	/** haisya_flg:規定値なし*/
	public void setHaisyaFlg(HaisyaFlag haisyaFlg) {
		this.haisyaFlg = haisyaFlg;
	}
	/** car_id*/
	public Number getCarId() {
		return carId;
	}
	/** car_id*/
	public void setCarId(Number carId) {
		this.carId = carId;
	}
	/** severe*/
	public String getSevere() {
		return severe;
	}
	/** severe*/
	public void setSevere(String severe) {
		this.severe = severe;
	}
	/** toroku_yd*/
	public Date getTorokuYd() {
		return torokuYd;
	}
	/** toroku_yd*/
	public void setTorokuYd(Date torokuYd) {
		this.torokuYd = torokuYd;
	}
	/** reg_date*/
	public Date getRegDate() {
		return regDate;
	}
	/** reg_date*/
	public void setRegDate(Date regDate) {
		this.regDate = regDate;
	}
	/** registration_number*/
	public String getRegistrationNumber() {
		return registrationNumber;
	}
	/** registration_number*/
	public void setRegistrationNumber(String registrationNumber) {
		this.registrationNumber = registrationNumber;
	}

	/** レスポンス：自動車登録番号リスト*/
	private List<TaldevoMyCarInfo> carInfoList = null;
	
	/** 自動車登録番号リスト*/
	public List<TaldevoMyCarInfo> getCarInfoList() {
		return carInfoList;
	}

	/**レスポンス：サーバーステータス*/
	private TsvParser.TaldevoTsvParserStatus serverStatus = null;

	/**
	 * Stays null until a response with a success code has been handled.
	 */
	public TsvParser.TaldevoTsvParserStatus getServerStatus() {
		return serverStatus;
	}

	/** 開始*/
	public void start() {
		// URLを取得
		String urlStr = TaldevoApiURLManager.getUrlMycarInfo();
		// Set before setupManager so the base manager handles authentication for this call; the
		// early return in didReceiveResponse depends on that base state.
		setAutoAuthenticate(true);
		
		// リクエストオブジェクト生成
		TaldevoMyCarInfoDownloaderRequest request = new TaldevoMyCarInfoDownloaderRequest();
		request.setUriString(urlStr);
		request.setMethodType(CertificationHttpRequest.MethodType.POST);
		
		request.setCmd(cmd.getStringValue());
		request.setApplCode(applCode);
		// A null flag passes null, and the request leaves any null or empty field out of the body.
		String haisyaFlgStr = (this.haisyaFlg != null) ? this.haisyaFlg.getStringValue() : null;
		request.setHaisyaFlg(haisyaFlgStr);
		// Number.toString decides the text, so an Integer 42 is sent as "42" but a Double 42.0 as
		// "42.0".
		String carIdStr = (this.carId != null) ? this.carId.toString() : null;
		request.setCarId(carIdStr);
		request.setSevere(severe);
		// Both dates are formatted by the utility; if the result is null or empty, the request
		// omits the field.
		request.setTorokuYd(Utility.formatDateStringToYYYYMMDD(torokuYd));
		request.setRegDate(Utility.formatDateStringToYYYYMMDD(regDate));
		request.setRegistrationNumber(registrationNumber);
		
		// タスク実行
		this.task = new TaldevoMyCarInfoDownloaderTask();
		// The delegate must be set before execute so the finished task calls back into this
		// manager.
		task.setDelegate(this);

		// If setup fails, the task is never executed; listeners are notified at once with the
		// no-network code, still on the caller's thread.
		if (!setupManager(request)) {
			apiResultCode = ApiError.ApiErrorNotAttachNetwork;
			fireReceiveEvent();
			return;
		}
		task.execute(new ApiRequestIF[]{request});
	}

	/** 通信終了*/
	public void didReceiveResponse(ApiTaskIF task) {
		// The base handling runs first, and the checks below read apiResultCode and
		// authenticateConnecting as it leaves them.
		super.didReceiveResponse(task);

		// 認証中の場合は何もしない
		if (authenticateConnecting) {
			return;
		}
		if (apiResultCode == ApiError.ApiErrorCodeSuccess) {
			// For any other task type, nothing is copied and only the event is fired.
			if (task instanceof TaldevoMyCarInfoDownloaderTask) {
				TaldevoMyCarInfoDownloaderTask downloaderTask = (TaldevoMyCarInfoDownloaderTask)task;
				TaldevoMyCarInfoDownloaderResponse downloaderResponse = (TaldevoMyCarInfoDownloaderResponse)downloaderTask.getResponse();
				carInfoList = downloaderResponse.getCarInfoList();
				serverStatus = downloaderResponse.getServerStatus();
				// Null or empty data turns a success into ApiErrorCodeIndividual, while the list
				// and status just copied stay readable by listeners.
				if(carInfoList == null || carInfoList.size() <= 0){
					apiResultCode = ApiError.ApiErrorCodeIndividual;
				}
			}
		}
		// Reached on every path except the authenticating one, so listeners hear about both
		// successes and failures.
		fireReceiveEvent();
	}

}
