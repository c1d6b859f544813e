/*
 * Fetches the user's registered home information from the user-info URL through a
 * TaldevoUserHomeObtainerTask and reports the outcome to the listener. start always requests WGS84
 * coordinates in degrees and overwrites the datum and unit fields to do so. It posts the request
 * when setupManager succeeds, and otherwise reports ApiErrorNotAttachNetwork at once.
 * didReceiveResponse holds back the callback while authentication is running, and otherwise stores
 * the parsed home data only on success before firing the listener. The two nested enums map
 * between their constants and the string codes sent to the server.
 */
package jp.ne.taldevo.framework.api;

import jp.ne.taldevo.framework.api.abstracts.ApiError;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.bean.TaldevoUserHome;
import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.interfaces.ApiDelegateIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiTaskIF;

/**
 * 自宅登録情報取得APIクラス.<br>
 *
 */
public class TaldevoUserHomeObtainer extends BaseApiManager implements ApiDelegateIF{

	/**
	 * getStringValue gives "1" for Tokyo and "2" for WGS84. fromStringValue returns null for null
	 * and maps any other unknown string, for example "3", to WGS84.
	 */
	public enum TaldevoUserHomerObtainerDatum {
		/** 測地系 東京測地系(1) */
		TaldevoUserHomerObtainerDatumTypeTokyo,
		/** 測地系 WGS84(2) */
		TaldevoUserHomerObtainerDatumTypeWGS84;

		//ここにかけば静的ネストでExtra宣言しなくてOK
		/** 測地系 東京測地系(1) */
		public static final String DatumTypeTokyo = "1";
		/** 測地系 WGS84(2) */
		public static final String DatumTypeWGS84 = "2";

		public String getStringValue(){
			switch (this) {
			case TaldevoUserHomerObtainerDatumTypeTokyo:
				return DatumTypeTokyo;
			case TaldevoUserHomerObtainerDatumTypeWGS84:
				return DatumTypeWGS84;
			// Java requires a return here even though the cases above handle both constants.
			default:
				return DatumTypeWGS84;
			}
		}

		public static TaldevoUserHomerObtainerDatum fromStringValue(String strValue){
			if (strValue == null) {
				return null;
			}
			if (DatumTypeTokyo.equals(strValue)) {
				return TaldevoUserHomerObtainerDatumTypeTokyo;
			}
			if (DatumTypeWGS84.equals(strValue)) {
				return TaldevoUserHomerObtainerDatumTypeWGS84;
			}
			// Unknown strings fall back to WGS84 rather than null, so only a null input returns
			// null.
			return TaldevoUserHomerObtainerDatumTypeWGS84;
		}
	}

	/**
	 * 緯度経度表現フラグ.<br>
	 */
	public enum TaldevoUserHomerObtainerUnit {
		/** 単位 度分秒(1) */
		TaldevoUserHomerObtainerUnitDms,
		/** 単位 度(2) */
		TaldevoUserHomerObtainerUnitDegree;

		//ここにかけば静的ネストでExtra宣言しなくてOK
		/** 単位 度分秒(1) */
		public static final String UnitDms = "1";
		/** 単位 度(2) */
		public static final String UnitDegree = "2";

		public String getStringValue(){
			switch (this) {
			case TaldevoUserHomerObtainerUnitDms:
				return UnitDms;
			case TaldevoUserHomerObtainerUnitDegree:
				return UnitDegree;
			default:
				return UnitDegree;
			}
		}

		/**
		 * Null gives null. An unknown string gives degrees, for example "3" gives
		 * TaldevoUserHomerObtainerUnitDegree.
		 */
		public static TaldevoUserHomerObtainerUnit fromStringValue(String strValue){
			if(strValue == null){
				return null;
			}if (UnitDms.equals(strValue)) {
				return TaldevoUserHomerObtainerUnitDms;
			} else if (UnitDegree.equals(strValue)) {
				return TaldevoUserHomerObtainerUnitDegree;
			}
			return TaldevoUserHomerObtainerUnitDegree;
		}
	}

	//測地系
	private TaldevoUserHomerObtainerDatum datum;

	//緯度経度値フラグ
	private TaldevoUserHomerObtainerUnit unit;

	//自宅情報
	private TaldevoUserHome userHomeInfo;

	/**
	 * 内部動作開始.<br>
	 */
	@Override
	public void start() {
		// Auto-authentication is switched on before setupManager, so authentication is done
		// without a separate call.
		String strUrl = TaldevoApiURLManager.getUrlUserinfoGet();

		//認証処理ON/OFF
		setAutoAuthenticate(true);

		//デフォルトは世界系
		datum = TaldevoUserHomerObtainerDatum.TaldevoUserHomerObtainerDatumTypeWGS84;
		//デフォルトは度単位
		unit = TaldevoUserHomerObtainerUnit.TaldevoUserHomerObtainerUnitDegree;

		// Both fields are reset on every start, so no caller can choose another datum or unit; the
		// request always receives the codes "2" and "2".
		TaldevoUserHomeObtainerRequest request = new
				TaldevoUserHomeObtainerRequest(datum.getStringValue(),
						unit.getStringValue());

		//リクエストに URL設定
		request.setUriString(strUrl);

		request.setMethodType(CertificationHttpRequest.MethodType.POST);

		// A new task is made on each start, with this manager as its delegate so that
		// didReceiveResponse runs when it ends.
		this.task = new TaldevoUserHomeObtainerTask();
		this.task.setDelegate(this);

		//タスクセットが成功した時
		if (setupManager(request)) {
			//リクエストを非同期で投げる
			this.task.execute(request);

			//タスクセットが失敗した時
		} else {
			//エラーコードの取得
			apiResultCode = ApiError.ApiErrorNotAttachNetwork;
			//リスナーコールバック
			fireReceiveEvent();
		}
	}

	/**
	 * 通信受信のコールバック.<br>
	 * この中で必要なresopnseを取得する.<br>
	 *
	 */
	@Override
	public void didReceiveResponse(ApiTaskIF task) {
		super.didReceiveResponse(task);

		//認証中の時
		if(this.authenticateConnecting) {
			// 認証中はリスナーコールバックなし
			return;
		}

		// The response is read only when this manager's result code is success. Otherwise
		// userHomeInfo keeps its earlier value, and the listener still fires.
		if (task instanceof TaldevoUserHomeObtainerTask && apiResultCode == ApiError.ApiErrorCodeSuccess) {
				//レスポンスの取得
				TaldevoUserHomeObtainerResponse res = (TaldevoUserHomeObtainerResponse) ((TaldevoUserHomeObtainerTask) task).getResponse();
				//自宅データが存在すれば取得
				userHomeInfo = res.getData();
		}
		//リスナーコールバック
		fireReceiveEvent();
	}

	/**
	 * 登録自宅情報データの取得.<br>
	 * @return 登録自宅情報データ.<br>
	 */
	public TaldevoUserHome getUserHomeInfo() {
		// Null until a successful response has been read.
		return userHomeInfo;
	}
}
