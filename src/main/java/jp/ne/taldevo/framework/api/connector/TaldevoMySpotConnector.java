/*
 * Runs one MySpot server request (get, register, edit or delete), chosen by the request type given
 * to the constructor. The caller sets the request inputs and calls execute(). start() checks
 * preconditions, loads the API URLs, then builds the matching API object. It fixes the datum, unit
 * and charset, registers this connector as that object's listener and starts it. When the API
 * object reports back through receiveEvent, the matching check method turns its result codes into
 * status, errorCode and errorMsg and stores any returned data. endEvent then notifies this
 * connector's own listeners, which read the outcome through the getters.
 */
package jp.ne.taldevo.framework.api.connector;

import java.util.ArrayList;
import java.util.List;

import jp.ne.taldevo.framework.api.TaldevoMySpotObtainer;
import jp.ne.taldevo.framework.api.TaldevoMySpotRegister;
import jp.ne.taldevo.framework.api.MySpotDelete;
import jp.ne.taldevo.framework.api.MySpotEdit;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.bean.TaldevoMySpotCate;
import jp.ne.taldevo.framework.bean.TaldevoMySpotPoint;
import jp.ne.taldevo.framework.bean.TaldevoMySpotRegisterTypes;
import jp.ne.taldevo.framework.bean.MySpotEditTypes;

public class TaldevoMySpotConnector extends BaseApiManager implements
		FrameworkError {

	/**
	 * Picks which of the four API objects start() creates; it is fixed once, in the constructor.
	 */
	public static enum TaldevoMySpotRequestType {
		TaldevoMySpotRequestGet, TaldevoMySpotRequestReg,
		TaldevoMySpotRequestEdit, TaldevoMySpotRequestDel
	}

	/**
	 * Overall outcome reported through getStatus(); it is set both by failed preconditions and by
	 * the response checks.
	 */
	public static enum TaldevoMySpotConnectorStatus {
		TaldevoMySpotConnectorStatusError, TaldevoMySpotConnectorStatusSucsess;

		// レスポンスのステータス
		private static final String SUCCESS = "1";
		/**
		 * SUCCESS and ERROR are compared with each API object's server status string; a status
		 * equal to neither matches no branch in the check methods.
		 */
		private static final String ERROR = "0";
	}

	// 状態遷移ステータス
	private TaldevoMySpotConnectorStatus status = null;
	// エラーコード
	private TaldevoFrameworkErrorCode errorCode = null;
	// エラーメッセージ
	private TaldevoFrameworkErrorMsg errorMsg = null;

	// MySpotの取得
	private TaldevoMySpotObtainer mySpotObtainer = null;
	// MySpotの登録
	private TaldevoMySpotRegister mySpotRegister = null;
	// MySpotの更新
	private MySpotEdit mySpotEdit = null;
	// MySpotの削除
	private MySpotDelete mySpotDelete = null;

	// 接続系のエラーコードチェック
	private TaldevoConnectorErrorCodeCheck connectorErrCheck = null;

	// 送信要求
	private boolean requestParamPointCategoryId;
	/**
	 * Each flag defaults to false and is read only by startMySpotSelect, where a true flag adds
	 * its parameter name to the fields requested from the server.
	 */
	private boolean requestParamPointNumber;
	private boolean requestParamPointName;
	private boolean requestParamPointLocation;
	private boolean requestParamPointAddress;
	private boolean requestParamPointPhone;
	private boolean requestParamPointRt;
	private boolean requestParamPointEmail;
	private boolean requestParamPointSyncFlg;

	// 取得した分類情報(取得要求発行時)
	private List<TaldevoMySpotCate> resultGetCategories;
	// 取得したマイスポット情報(取得要求発行時)
	private List<TaldevoMySpotPoint> resultGetMySpots;

	// マイスポット登録依頼情報(登録要求発行時)
	private TaldevoMySpotPoint requestRegistMySpot;
	// 登録マイスポット情報(登録要求結果受信時)
	private TaldevoMySpotPoint resultRegistMySpot;

	// マイスポット変更依頼情報(変更要求発行時)
	private ArrayList<TaldevoMySpotPoint> requestEditMySpots;
	// 変更マイスポット情報(変更要求結果受信時)
	private ArrayList<TaldevoMySpotPoint> resultEditMySpots;

	// マイスポット削除依頼情報(削除要求発行時)
	private ArrayList<String> requestDeletePointNums;
	// 削除マイスポット情報(削除要求結果受信時)
	private ArrayList<String> resultDeletePointNums;

	// API通信種別
	private TaldevoMySpotRequestType requestType;

	// パラメータ群
	private final String CAT_ID = "cat_id";
	/**
	 * Parameter names sent in the get request's field list; startMySpotSelect adds them in the
	 * order of the flags, not the order declared here.
	 */
	private final String POINT_NUM = "point_num";
	private final String POINT_NAME = "point_name";
	private final String LOCATION = "location";
	private final String ADDRS = "addrs";
	private final String PHONE = "phone";
	private final String RT = "rt";
	private final String EMAIL = "email";
	private final String SYNC_FLG = "sync_flg";

	// //////////////////////////////////////////////////////
	// ■コンストラクタ

	public TaldevoMySpotConnector(TaldevoMySpotRequestType requestType) {
		// A null type is not rejected here; start() later fails the common precondition check and
		// reports an input parameter error.
		this.requestType = requestType;
	}

	// //////////////////////////////////////////////////////
	// ■パブリックメソッド

	public void execute() {
		// The public entry point; start() is the protected override that does the work.
		start();
	}

	// //////////////////////////////////////////////////////
	// ■開始処理
	@Override
	protected void start() {

		// 事前条件チェック(共通パラメータ)
		if (sessionKey == null || appId == null || appVer == null
				|| applicationContext == null || requestType == null) {

			// エラーステータスをセット
			status = TaldevoMySpotConnectorStatus.TaldevoMySpotConnectorStatusError;
			// エラーコードをセット
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkInputParameterErrorCode;
			// 終了処理
			endEvent();

			// Returning after endEvent means listeners are told of the error once and no URL
			// loading or request follows; on this path errorMsg is never set.
			return;
		}

		// APIのURLロード
		TaldevoApiURLManager.loadApiUrls();

		// 取得処理
		if (requestType
				.equals(TaldevoMySpotRequestType.TaldevoMySpotRequestGet)) {

			// 取得処理開始
			startMySpotSelect();

		} // 登録処理
		else if (requestType
				.equals(TaldevoMySpotRequestType.TaldevoMySpotRequestReg)) {

			// 事前条件チェック(登録パラメータ)
			if (requestRegistMySpot == null
					|| requestRegistMySpot.getName() == null
					|| requestRegistMySpot.getLatitude() == null
					|| requestRegistMySpot.getLongitude() == null) {

				// エラーステータスをセット
				status = TaldevoMySpotConnectorStatus.TaldevoMySpotConnectorStatusError;
				// エラーコードをセット
				errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkInputParameterErrorCode;
				// 終了処理
				endEvent();

				// Only name, latitude and longitude are required for registration; address, phone,
				// rt, email, sync flag and category may be null and are passed to the register
				// object as they are.
				return;
			}

			// 登録処理開始
			startMySpotInsert();

		} // 更新処理
		else if (requestType
				.equals(TaldevoMySpotRequestType.TaldevoMySpotRequestEdit)) {

			// 事前条件チェック(更新パラメータ)
			if (requestEditMySpots == null) {

				// エラーステータスをセット
				status = TaldevoMySpotConnectorStatus.TaldevoMySpotConnectorStatusError;
				// エラーコードをセット
				errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkInputParameterErrorCode;
				// 終了処理
				endEvent();

				// Only a null list is rejected; an empty list passes the loop below unchanged and
				// is sent as an edit request with no points.
				return;
			}

			// 指定されたポイントの必須項目がnullでないか
			for (TaldevoMySpotPoint point : requestEditMySpots) {
				// Every point must carry its number as well as name and coordinates; the first
				// point that lacks one fails the whole batch, so no point is sent.
				if (point.getNumber() == null || point.getName() == null
						|| point.getLatitude() == null
						|| point.getLongitude() == null) {

					// エラーステータスをセット
					status = TaldevoMySpotConnectorStatus.TaldevoMySpotConnectorStatusError;
					// エラーコードをセット
					errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkInputParameterErrorCode;
					// 終了処理
					endEvent();

					// Leaving the method here stops the loop too, so startMySpotUpdate is not
					// reached for any point.
					return;
				}
			}

			// 変更処理開始
			startMySpotUpdate();

		} // 削除処理
		else if (requestType
				.equals(TaldevoMySpotRequestType.TaldevoMySpotRequestDel)) {

			// 事前条件チェック(削除パラメータ)
			if (requestDeletePointNums == null) {

				// エラーステータスをセット
				status = TaldevoMySpotConnectorStatus.TaldevoMySpotConnectorStatusError;
				// エラーコードをセット
				errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkInputParameterErrorCode;
				// 終了処理
				endEvent();

				// Only a null list is checked; an empty list or empty point numbers are passed on
				// to the delete object.
				return;
			}

			// 削除処理開始
			startMySpotDelete();

		}
	}

	// //////////////////////////////////////////////////////
	// ■プライベートメソッド群

	/***** マイスポット取得リクエスト *****/
	private void startMySpotSelect() {

		// インスタンス生成
		mySpotObtainer = new TaldevoMySpotObtainer();
		// 共通パラメータセット
		mySpotObtainer.setDatum(TaldevoMySpotObtainer.TaldevoMySpotObtainerDatum.TaldevoMySpotObtainerDatumTypeWGS84);
		// With the datum set above, the get request always uses WGS84, degrees and UTF-8; the
		// register and edit requests set the same three values through their own type enums.
		mySpotObtainer.setUnit(TaldevoMySpotObtainer.TaldevoMySpotObtainerUnit.TaldevoMySpotObtainerUnitDegree);
		mySpotObtainer.setCharset(TaldevoMySpotObtainer.TaldevoMySpotObtainerCharset.TaldevoMySpotObtainerCharsetUtf8);

		// 要求項目
		ArrayList<String> targetPoints = new ArrayList<String>();
		// Example: with only the number and name flags true, targetPoints becomes [point_num,
		// point_name]; with no flag set it stays empty and an empty array is sent.
		if (requestParamPointCategoryId) {
			targetPoints.add(CAT_ID);
		}
		if (requestParamPointNumber) {
			targetPoints.add(POINT_NUM);
		}
		if (requestParamPointName) {
			targetPoints.add(POINT_NAME);
		}
		if (requestParamPointLocation) {
			targetPoints.add(LOCATION);
		}
		if (requestParamPointAddress) {
			targetPoints.add(ADDRS);
		}
		if (requestParamPointPhone) {
			targetPoints.add(PHONE);
		}
		if (requestParamPointRt) {
			targetPoints.add(RT);
		}
		if (requestParamPointEmail) {
			targetPoints.add(EMAIL);
		}
		if (requestParamPointSyncFlg) {
			targetPoints.add(SYNC_FLG);
		}

		// 要求項目をセット
		String[] parmNm = new String[targetPoints.size()];
		// The array is presized to the list length, so toArray fills parmNm itself and its return
		// value can be ignored.
		targetPoints.toArray(parmNm);
		// Listener registration and start() follow the parameter setup, so the request is sent
		// with all fields in place.
		mySpotObtainer.setParmNm(parmNm);

		// リスナー登録
		mySpotObtainer.addManagerListener(this);
		// マイスポット取得開始
		mySpotObtainer.start();

	}

	/***** マイスポット登録リクエスト *****/
	private void startMySpotInsert() {

		// インスタンス生成
		mySpotRegister = new TaldevoMySpotRegister();

		// 共通パラメータセット
		mySpotRegister.setDatum(TaldevoMySpotRegisterTypes.TaldevoMySpotRegisterRegistrationDatumType.TaldevoMySpotRegisterRegistrationDatumTypeWGS84);
		// The registration datum, unit and charset match the get request: WGS84, degrees and
		// UTF-8.
		mySpotRegister.setUnit(TaldevoMySpotRegisterTypes.TaldevoMySpotRegisterRegistrationUnitType.TaldevoMySpotRegisterRegistrationUnitTypeDegree);
		mySpotRegister.setCharset(TaldevoMySpotRegisterTypes.TaldevoMySpotRegisterRegistrationCharsetType.TaldevoMySpotRegisterRegistrationCharsetTypeUtf8);

		// マイスポットセット
		mySpotRegister.setPointName(requestRegistMySpot.getName());
		// Latitude and longitude were checked as non-null in start(); the optional fields set
		// below may be null.
		mySpotRegister.setLat(requestRegistMySpot.getLatitude());
		mySpotRegister.setLon(requestRegistMySpot.getLongitude());
		mySpotRegister.setAddrs(requestRegistMySpot.getAddress());
		mySpotRegister.setPhone(requestRegistMySpot.getPhone());
		mySpotRegister.setRt(requestRegistMySpot.getRt());
		mySpotRegister.setEmail(requestRegistMySpot.getEmail());
		mySpotRegister.setSyncFlg(requestRegistMySpot.getSyncFlg());
		// Besides these user fields, every registered spot gets the same fixed icon type set
		// below.
		mySpotRegister.setCat_id(requestRegistMySpot.getCategoryId());

		// アイコンをセット
		mySpotRegister.setCicon1(TaldevoMySpotRegisterTypes.TaldevoMySpotRegisterRegistrationCicon1Type.TaldevoMySpotRegisterRegistrationCicon1TypeDrivePlanning);

		// リスナー登録
		mySpotRegister.addManagerListener(this);
		// マイスポット登録開始
		mySpotRegister.start();

	}

	/***** マイスポット更新リクエスト *****/
	private void startMySpotUpdate() {

		// インスタンス生成
		mySpotEdit = new MySpotEdit();

		// 共通パラメータセット
		mySpotEdit.setDatum(MySpotEditTypes.MySpotEditRegistrationDatumType.MySpotEditRegistrationDatumTypeWGS84);
		// Edit uses the same datum, unit and charset choice, through its own type enums.
		mySpotEdit.setUnit(MySpotEditTypes.MySpotEditRegistrationUnitType.MySpotEditRegistrationUnitTypeDegree);
		mySpotEdit.setCharset(MySpotEditTypes.MySpotEditRegistrationCharsetType.MySpotEditRegistrationCharsetTypeUtf8);

		// 更新用マイスポットリストセット
		mySpotEdit.setEditPoints(requestEditMySpots);

		// リスナー登録
		mySpotEdit.addManagerListener(this);
		// マイスポット更新開始
		mySpotEdit.start();

	}

	/***** マイスポット削除リクエスト *****/
	private void startMySpotDelete() {

		// インスタンス生成
		mySpotDelete = new MySpotDelete();

		// 削除対象のポイント番号をセット
		mySpotDelete.setDelPoint_num(requestDeletePointNums);

		// リスナー登録
		mySpotDelete.addManagerListener(this);
		// マイスポット削除開始
		mySpotDelete.start();

	}

	// //////////////////////////////////////////////////////
	// ■イベント受信
	@Override
	public void receiveEvent(ManagerIF mif) {

		// 新規チェッククラス
		connectorErrCheck = new TaldevoConnectorErrorCodeCheck();

		// Called back by whichever API object this connector started. The instanceof tests pick
		// the matching result handler, and endEvent runs only after that handler has set status,
		// codes and data, so listeners never see partial results.
		if (mif instanceof TaldevoMySpotObtainer) {
			// Only one API object is created per execute, so in practice one branch runs per
			// callback.
			checkResponseSelect((TaldevoMySpotObtainer) mif);
			endEvent();
		}

		if (mif instanceof TaldevoMySpotRegister) {
			checkResponseInsert((TaldevoMySpotRegister) mif);
			endEvent();
		}

		if (mif instanceof MySpotEdit) {
			checkResponseUpdate((MySpotEdit) mif);
			endEvent();
		}

		if (mif instanceof MySpotDelete) {
			checkResponseDelete((MySpotDelete) mif);
			endEvent();
		}

	}

	/***** マイスポット取得結果処理 *****/
	private void checkResponseSelect(TaldevoMySpotObtainer obtainer) {

		// レスポンスエラーコードチェック
		errorCode = TaldevoConnectorErrorCodeCheck
				.errorCheck(obtainer.getApiResultCode());

		// The check has two levels. First the API result code is mapped through errorCheck; if
		// that is not success, the mapped code is kept, the message is set to server error and no
		// data is stored. Only on success is the server's own status string examined.
		if (!errorCode.equals(TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess)) {

			// エラーステータスをセット
			status = TaldevoMySpotConnectorStatus.TaldevoMySpotConnectorStatusError;
			// エラーメッセージをセット
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;

		} else {

			// マイスポット取得結果を保持
			String result = obtainer.getServerStatus();

			// マイスポット要求成功
			if (result.equals(TaldevoMySpotConnectorStatus.SUCCESS)) {

				// 成功ステータスをセット
				status = TaldevoMySpotConnectorStatus.TaldevoMySpotConnectorStatusSucsess;
				// 成功エラーコードをセット
				errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess;
				// 成功エラーメッセージをセット
				errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgSuccess;

				// 取得結果を保持
				resultGetCategories = obtainer.getCategori();
				// Results are stored only on this success path; after any failure both lists keep
				// their earlier values, which are null on a fresh connector.
				resultGetMySpots = obtainer.getPoint();

				// 通信エラー
			} else if (result.equals(TaldevoMySpotConnectorStatus.ERROR)) {

				// レスポンスエラーコードチェック
				String errorCode = obtainer.getServerErrorCode();
				// This local String errorCode shadows the errorCode field, which is why the
				// assignments below go through this.errorCode.
				if (errorCode.equals(ServerErrorCodeParam)
						|| errorCode.equals(ServerErrorCodeInternal)) {

					// エラーステータスセット
					status = TaldevoMySpotConnectorStatus.TaldevoMySpotConnectorStatusError;
					// エラーコードセット
					this.errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
					// Parameter and internal server codes both give a server error code and server
					// message, as the catch-all branch below does.
					this.errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;

				} else {
					// Any other server error code is also reported as a server error, and
					// receiveEvent still calls endEvent.
					status = TaldevoMySpotConnectorStatus.TaldevoMySpotConnectorStatusError;
					this.errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
					this.errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
					return;
				}
			}

		}

	}

	/***** マイスポット追加結果処理 *****/
	private void checkResponseInsert(TaldevoMySpotRegister register) {

		// レスポンスエラーコードチェック
		errorCode = TaldevoConnectorErrorCodeCheck
				.errorCheck(register.getApiResultCode());

		// Same two-level check as for get. A failed API result code keeps its mapped framework
		// code and never reaches the server status check.
		if (!errorCode.equals(TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess)) {

			// エラーステータスをセット
			status = TaldevoMySpotConnectorStatus.TaldevoMySpotConnectorStatusError;
			// エラーメッセージをセット
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;

		} else {

			// マイスポット追加結果を保持
			String result = register.getServerStatus();

			// マイスポット要求成功
			if (result.equals(TaldevoMySpotConnectorStatus.SUCCESS)) {

				// 成功ステータスをセット
				status = TaldevoMySpotConnectorStatus.TaldevoMySpotConnectorStatusSucsess;
				// 成功エラーコードをセット
				errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess;
				// 成功エラーメッセージをセット
				errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgSuccess;

				// 登録マイスポット情報を保持
				resultRegistMySpot = register.getPoint();

				// 通信エラー
			} else if (result.equals(TaldevoMySpotConnectorStatus.ERROR)) {

				// レスポンスエラーコードチェック
				String errorCode = register.getServerErrorCode();
				// Registration maps more server codes than get or delete: "01"/"02" to server,
				// "03" to position, "04" to my spot and "06" to mail. Any other code is reported as
				// a server error.
				if (errorCode.equals(ServerErrorCodeParam)
						|| errorCode.equals(ServerErrorCodeInternal)) {

					// エラーステータスセット
					status = TaldevoMySpotConnectorStatus.TaldevoMySpotConnectorStatusError;
					// エラーコードセット
					this.errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
					// Registration has separate messages for position, my spot and mail codes; all
					// of its server-side failures share the server error code and differ only in
					// errorMsg.
					this.errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;

				} else if (errorCode.equals(ServerErrorCodePosition)) {

					// エラーステータスセット
					status = TaldevoMySpotConnectorStatus.TaldevoMySpotConnectorStatusError;
					// エラーコードセット
					this.errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
					// A position error code from the server changes only the message; status and
					// error code match the other server failures.
					this.errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgPosition;

				} else if (errorCode.equals(ServerErrorCodeMySpot)) {

					// エラーステータスセット
					status = TaldevoMySpotConnectorStatus.TaldevoMySpotConnectorStatusError;
					// エラーコードセット
					this.errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
					this.errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgMySpot;

				} else if (errorCode.equals(ServerErrorCodeMail)) {

					// エラーステータスセット
					status = TaldevoMySpotConnectorStatus.TaldevoMySpotConnectorStatusError;
					// エラーコードセット
					this.errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
					// The mail error code is reported with the mail message.
					this.errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgMail;

				} else {

					// エラーステータスセット
					status = TaldevoMySpotConnectorStatus.TaldevoMySpotConnectorStatusError;
					// エラーコードセット
					this.errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
					this.errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;

				}

			}

		}

	}

	/***** マイスポット編集結果処理 *****/
	private void checkResponseUpdate(MySpotEdit edit) {

		// レスポンスエラーコードチェック
		errorCode = TaldevoConnectorErrorCodeCheck.errorCheck(edit.getApiResultCode());

		// Same two-level check as get and register, applied to the edit response.
		if (!errorCode.equals(TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess)) {

			// エラーステータスをセット
			status = TaldevoMySpotConnectorStatus.TaldevoMySpotConnectorStatusError;
			// エラーメッセージをセット
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;

		} else {

			// マイスポット編集結果を保持
			String result = edit.getServerStatus();

			// マイスポット要求成功
			if (result.equals(TaldevoMySpotConnectorStatus.SUCCESS)) {

				// 成功ステータスをセット
				status = TaldevoMySpotConnectorStatus.TaldevoMySpotConnectorStatusSucsess;
				// 成功エラーコードをセット
				errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess;
				// 成功エラーメッセージをセット
				errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgSuccess;

				// 変更マイスポット情報を保持
				resultEditMySpots = edit.getPoints();

				// 通信エラー
			} else if (result.equals(TaldevoMySpotConnectorStatus.ERROR)) {

				// レスポンスエラーコードチェック
				String errorCode = edit.getServerErrorCode();
				// Update maps "01"/"02", "03" and "06" but has no branch for "04". "04" and unlisted
				// codes are reported as a server error.
				if (errorCode.equals(ServerErrorCodeParam)
						|| errorCode.equals(ServerErrorCodeInternal)) {

					// エラーステータスセット
					status = TaldevoMySpotConnectorStatus.TaldevoMySpotConnectorStatusError;
					// エラーコードセット
					this.errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
					// As in registration, the message is the only thing that tells these server
					// failures apart.
					this.errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;

				} else if (errorCode.equals(ServerErrorCodePosition)) {

					// エラーステータスセット
					status = TaldevoMySpotConnectorStatus.TaldevoMySpotConnectorStatusError;
					// エラーコードセット
					this.errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
					this.errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgPosition;

				} else if (errorCode.equals(ServerErrorCodeMail)) {

					// エラーステータスセット
					status = TaldevoMySpotConnectorStatus.TaldevoMySpotConnectorStatusError;
					// エラーコードセット
					this.errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
					// The mail case is kept here; the my spot case exists only in registration.
					this.errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgMail;

				} else {

					// エラーステータスセット
					status = TaldevoMySpotConnectorStatus.TaldevoMySpotConnectorStatusError;
					// エラーコードセット
					this.errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
					this.errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;

				}

			}

		}

	}

	/***** マイスポット削除結果処理 *****/
	private void checkResponseDelete(MySpotDelete delete) {

		// レスポンスエラーコードチェック
		errorCode = TaldevoConnectorErrorCodeCheck
				.errorCheck(delete.getApiResultCode());

		// Same two-level check, applied to the delete response.
		if (!errorCode.equals(TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess)) {

			// エラーステータスをセット
			status = TaldevoMySpotConnectorStatus.TaldevoMySpotConnectorStatusError;
			// エラーメッセージをセット
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;

		} else {

			// マイスポット削除結果を保持
			String result = delete.getServerStatus();

			// マイスポット要求成功
			if (result.equals(TaldevoMySpotConnectorStatus.SUCCESS)) {

				// 成功ステータスをセット
				status = TaldevoMySpotConnectorStatus.TaldevoMySpotConnectorStatusSucsess;
				// 成功エラーコードをセット
				errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess;
				// 成功エラーメッセージをセット
				errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgSuccess;

				// 削除されたポイントNoを保持
				resultDeletePointNums = delete.getPoint_num();

				// 通信エラー
			} else if (result.equals(TaldevoMySpotConnectorStatus.ERROR)) {

				// レスポンスエラーコードチェック
				String errorCode = delete.getServerErrorCode();
				// Delete maps only "01" and "02". Any other code is also reported as a server
				// error.
				if (errorCode.equals(ServerErrorCodeParam)
						|| errorCode.equals(ServerErrorCodeInternal)) {

					// エラーステータスセット
					status = TaldevoMySpotConnectorStatus.TaldevoMySpotConnectorStatusError;
					// エラーコードセット
					this.errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
					// Parameter and internal codes give the same status, code and message as the
					// catch-all branch below.
					this.errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;

				} else {
					status = TaldevoMySpotConnectorStatus.TaldevoMySpotConnectorStatusError;
					this.errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
					this.errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
					return;
				}
			}

		}

	}

	// //////////////////////////////////////////////////////
	// ■終了処理

	private void endEvent() {

		// リスナに通知
		fireReceiveEvent();

	}

	// //////////////////////////////////////////////////////
	// ■ステータス取得系

	public TaldevoMySpotConnectorStatus getStatus() {
		// Null until a precondition fails or a response is handled. A response with an unmatched
		// server status can also leave it null.
		return status;
	}

	/**
	 * Holds the framework code mapped from the API result code, or the input parameter error code
	 * when a precondition check fails.
	 */
	public TaldevoFrameworkErrorCode getErrorCode() {
		return errorCode;
	}

	/**
	 * Stays null when a precondition fails, because those paths set only status and errorCode;
	 * otherwise it is set by the response checks.
	 */
	public TaldevoFrameworkErrorMsg getErrorMsg() {
		return errorMsg;
	}

	// //////////////////////////////////////////////////////
	// ■取得要求系

	public boolean isRequestParamPointCategoryId() {
		return requestParamPointCategoryId;
	}

	/**
	 * Set before execute(); the flag is only consulted for get requests.
	 */
	public void setRequestParamPointCategoryId(
			boolean requestParamPointCategoryId) {
		this.requestParamPointCategoryId = requestParamPointCategoryId;
	}

	public boolean isRequestParamPointNumber() {
		return requestParamPointNumber;
	}

	public void setRequestParamPointNumber(boolean requestParamPointNumber) {
		this.requestParamPointNumber = requestParamPointNumber;
	}

	public boolean isRequestParamPointName() {
		return requestParamPointName;
	}

	public void setRequestParamPointName(boolean requestParamPointName) {
		this.requestParamPointName = requestParamPointName;
	}

	public boolean isRequestParamPointLocation() {
		return requestParamPointLocation;
	}

	public void setRequestParamPointLocation(boolean requestParamPointLocation) {
		this.requestParamPointLocation = requestParamPointLocation;
	}

	public boolean isRequestParamPointAddress() {
		return requestParamPointAddress;
	}

	public void setRequestParamPointAddress(boolean requestParamPointAddress) {
		this.requestParamPointAddress = requestParamPointAddress;
	}

	public boolean isRequestParamPointPhone() {
		return requestParamPointPhone;
	}

	public void setRequestParamPointPhone(boolean requestParamPointPhone) {
		this.requestParamPointPhone = requestParamPointPhone;
	}

	public boolean isRequestParamPointRt() {
		return requestParamPointRt;
	}

	public void setRequestParamPointRt(boolean requestParamPointRt) {
		this.requestParamPointRt = requestParamPointRt;
	}

	public boolean isRequestParamPointEmail() {
		return requestParamPointEmail;
	}

	public void setRequestParamPointEmail(boolean requestParamPointEmail) {
		this.requestParamPointEmail = requestParamPointEmail;
	}

	public boolean isRequestParamPointSyncFlg() {
		return requestParamPointSyncFlg;
	}

	public void setRequestParamPointSyncFlg(boolean requestParamPointSyncFlg) {
		this.requestParamPointSyncFlg = requestParamPointSyncFlg;
	}

	/**
	 * Filled only after a successful get response; null before that and after a failed one on a
	 * fresh connector.
	 */
	public List<TaldevoMySpotCate> getResultGetCategories() {
		return resultGetCategories;
	}

	public List<TaldevoMySpotPoint> getResultGetMySpots() {
		return resultGetMySpots;
	}

	// //////////////////////////////////////////////////////
	// ■登録要求系

	public void setRequestRegistMySpot(TaldevoMySpotPoint requestRegistMySpot) {
		// Required before execute() when the type is register. The stored reference is read in
		// start() and startMySpotInsert, not here.
		this.requestRegistMySpot = requestRegistMySpot;
	}

	public TaldevoMySpotPoint getResultRegistMySpot() {
		return resultRegistMySpot;
	}

	// //////////////////////////////////////////////////////
	// ■変更要求系

	public void setRequestEditMySpots(
			ArrayList<TaldevoMySpotPoint> requestEditMySpots) {
		// The list reference is passed as it is to MySpotEdit.setEditPoints; each element is
		// checked in start() before that.
		this.requestEditMySpots = requestEditMySpots;
	}

	/**
	 * Holds the points returned by a successful edit response, which may differ from the request
	 * list.
	 */
	public ArrayList<TaldevoMySpotPoint> getResultEditMySpots() {
		return resultEditMySpots;
	}

	// //////////////////////////////////////////////////////
	// ■削除要求系

	public void setRequestDeletePointNums(ArrayList<String> requestDeletePointNums) {
		// Required before execute() for a delete; the same list reference is handed to
		// MySpotDelete.setDelPoint_num.
		this.requestDeletePointNums = requestDeletePointNums;
	}

	/**
	 * Set from the delete object's point numbers only on a successful response.
	 */
	public ArrayList<String> getResultDeletePointNums() {
		return resultDeletePointNums;
	}

}
