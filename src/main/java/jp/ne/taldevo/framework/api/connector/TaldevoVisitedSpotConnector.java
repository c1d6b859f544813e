/*
 * Fetches visited-spot information for a search condition through a TaldevoVisitedSpot manager.
 * The caller sets the condition and calls execute, then reads the status, the error fields, the
 * spot list and the total count once the inherited receive event fires. start rejects missing
 * connection fields and, for a distance-ascending sort, a condition without both latitude and
 * longitude. Otherwise it creates the manager with the condition, registers as its listener and
 * starts it. checkResponse maps the API result code onto this connector's fields, then the
 * manager's status "1" or "0" and its error code.
 */
package jp.ne.taldevo.framework.api.connector;

import java.util.ArrayList;

import jp.ne.taldevo.framework.api.TaldevoVisitedSpot;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.bean.TaldevoVisitedSpotCondition;
import jp.ne.taldevo.framework.bean.TaldevoVisitedSpotInfo;

/**
 * 訪問スポット情報の取得
 */
public class TaldevoVisitedSpotConnector extends BaseApiManager implements FrameworkError{

	/**訪問スポットBOM*/
	private TaldevoVisitedSpot visitedSpot;
	/**アプリケーション実行ステータス**/
	private TaldevoVisitedSpotConnectorStatus status;
	/**エラーコード**/
	private TaldevoFrameworkErrorCode errorCode;
	/**エラーメッセージ**/
	private TaldevoFrameworkErrorMsg errorMsg;
	/** 入力訪問スポット条件クラス */
	private TaldevoVisitedSpotCondition inpVisitedSpot;
	/** 出力訪問スポットリスト */
	private ArrayList<TaldevoVisitedSpotInfo> outVisitedSpot;
	/** システムで保持している全訪問スポット件数 */
	private Integer resultVisitedSpotCount;
	// エラーコード
	private final String ERROR_CODE_ONE = "1";
	private final String ERROR_CODE_TWO = "2";
	private final String ERROR_CODE_THREE = "3";
	private final String ERROR_CODE_FIVE = "5";
	private final String ERROR_CODE_NINE = "9";

	/**
	 * コンストラクタ.
	 */
	public TaldevoVisitedSpotConnector() {
	}

	/**
	 * 訪問スポット情報取得メイン処理
	 */
	public void execute(){
		start();
	}

	/**
	 * A null condition passes the check and is handed to the manager as it is. Example: sort
	 * DistanceAsc with latitude set and longitude null fails as an input error; the same sort with
	 * both set, or any other sort type, goes on to the request.
	 */
	@Override
	protected void start() {
		// 距離昇順ソートの場合は緯度経度が必須
		if (	(sessionKey == null) ||
				(appId == null) ||
				(appVer == null) ||
				(applicationContext == null) ||
				((inpVisitedSpot != null) && (inpVisitedSpot.getRequestSortType() != null) &&
				 (inpVisitedSpot.getRequestSortType().equals(TaldevoVisitedSpotCondition.TaldevoVisitedSpotSortType.TaldevoVisitedSpotSortTypeDistanceAsc))
				  && (!((inpVisitedSpot.getRequestLatitude()!= null) &&
				  		 (inpVisitedSpot.getRequestLongitude()!= null)))) ){
			// errorMsg is left unset on the input-error path.
			status = TaldevoVisitedSpotConnectorStatus.TaldevoVisitedSpotConnectorStatusError;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkInputParameterErrorCode;
			endEvent();
		}else{
			TaldevoApiURLManager.loadApiUrls();
			// The condition is given to the manager's constructor, so setInpVisitedSpot must be
			// called before execute.
			visitedSpot = new TaldevoVisitedSpot(inpVisitedSpot);
			// The listener is registered before start so the reply reaches receiveEvent.
			visitedSpot.addManagerListener(this);
			visitedSpot.start();
		}
	}

	/**
	 * イベント終了通知
	 */
	private void endEvent(){
		fireReceiveEvent();
	}

	/**
	 * リスナー受信
	 * @param mif ManagerIFマネージャ
	 */
	@Override
	public void receiveEvent(ManagerIF mif) {
		// Replies from other manager types are ignored and fire no event.
		if (mif instanceof TaldevoVisitedSpot){
			checkResponse((TaldevoVisitedSpot) mif);
			endEvent();
		}
	}

	/**
	 * レスポンスチェック処理
	 * @param mif マネージャ
	 */
	private void checkResponse(TaldevoVisitedSpot mif) {
		// A non-success API result code gives a server message, and the list and count keep any
		// earlier values.
		errorCode = TaldevoConnectorErrorCodeCheck.errorCheck(mif.getApiResultCode());
		if(!errorCode.equals(TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess)){
			status = TaldevoVisitedSpotConnectorStatus.TaldevoVisitedSpotConnectorStatusError;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
			return;
		}
		// On status "1" the list and count are taken only when the total count is non-zero, so a
		// zero count leaves both as they were, null on a first run. A status other than "1" or "0"
		// leaves status and errorMsg unchanged, while errorCode keeps the success value from
		// errorCheck.
		if (mif.getStatus().equals("1")) {
			status = TaldevoVisitedSpotConnectorStatus.TaldevoVisitedSpotConnectorStatusSuccess;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgSuccess;
			if (mif.getAllRegisterSpotCount() != 0){
				resultVisitedSpotCount = mif.getAllRegisterSpotCount();
				outVisitedSpot = mif.getOutVisitedSpot();
			}
		}else if (mif.getStatus().equals("0")){
			// Code 5 gives ServiceNone, and any other code a server message.
			switch (mif.getErrorCode()) {
			case ERROR_CODE_ONE:
			case ERROR_CODE_TWO:
			case ERROR_CODE_THREE:
			case ERROR_CODE_NINE:
			default:
				status = TaldevoVisitedSpotConnectorStatus.TaldevoVisitedSpotConnectorStatusError;
				errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
				errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
				break;

			// This branch differs from the server-error branch only in errorMsg; status and
			// errorCode are the same in both.
			case ERROR_CODE_FIVE:
				status = TaldevoVisitedSpotConnectorStatus.TaldevoVisitedSpotConnectorStatusError;
				errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
				errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServiceNone;
				break;
			}
		}
	}

	/**
	 * 取得する訪問スポット情報の検索条件のセット
	 * @param inpVisitedSpot 入力訪問スポット条件クラス
	 */
	public void setInpVisitedSpot(TaldevoVisitedSpotCondition inpVisitedSpot) {
		// Stored as given; start reads it for the distance-sort check and then hands it to the
		// manager.
		this.inpVisitedSpot = inpVisitedSpot;
	}

	/**
	 * ステータスの取得
	 * <div lang="ja">
	 *   <ul>
	 *     <li>TaldevoVisitedSpotConnectorStatusSuccess: ステータス1(成功)</li>
	 *     <li>TaldevoVisitedSpotConnectorStatusError: ステータス0(失敗)</li>
	 *   </ul>
	 * </div>
	 * @return ステータスを返す
	 */
	public TaldevoVisitedSpotConnectorStatus getStatus() {
		return status;
	}

	/**
	 * 共通エラーコード取得
	 * @return エラーコード
	 */
	public TaldevoFrameworkErrorCode getErrorCode() {
		return errorCode;
	}

	/**
	 * ユーザ通知エラーメッセージ取得
	 * @return エラーメッセージ
	 */
	public TaldevoFrameworkErrorMsg getErrorMsg() {
		return errorMsg;
	}

	/**
	 * 登録訪問スポット情報を取得
	 * @return 出力訪問スポットリスト
	 */
	public ArrayList<TaldevoVisitedSpotInfo> getOutVisitedSpot() {
		return outVisitedSpot;
	}

	/**
	 * システムで保持している全訪問スポット件数を取得
	 * @return システムで保持している全訪問スポット件数
	 */
	public Integer getResultVisitedSpotCount() {
		return resultVisitedSpotCount;
	}

	/**
	 * アプリケーション実行ステータス列挙子
	 * <div lang="ja">
	 * ステータス0:異常
	 * ステータス1:正常
	 * </div>
	 */
	public enum TaldevoVisitedSpotConnectorStatus{
		TaldevoVisitedSpotConnectorStatusSuccess,
		TaldevoVisitedSpotConnectorStatusError;

		//ステータス0:異常
		private static final String ERROR    = "0";
		//ステータス1:正常
		private static final String SUCCESS  = "1";
	}

}
