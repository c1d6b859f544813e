/*
 * Fetches my-spot categories and points. start() turns the datum, unit and charset enums into
 * their server codes, builds an XML-body POST request with optional parameter names and session
 * key, and runs it on a task. When the call succeeds, didReceiveResponse copies the status, error
 * code, categories and points out of the parsed TaldevoMySpot. In every case except authentication
 * in progress, it then notifies listeners. datum, unit and charset must be set before start(),
 * because start calls getStringValue on each of them. The three code enums pair each constant with
 * a server code and read that code back.
 */
package jp.ne.taldevo.framework.api;

import java.util.List;

import jp.ne.taldevo.framework.api.abstracts.ApiError;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.bean.TaldevoMySpot;
import jp.ne.taldevo.framework.bean.TaldevoMySpotCate;
import jp.ne.taldevo.framework.bean.TaldevoMySpotPoint;
import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.interfaces.ApiDelegateIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiTaskIF;

/**
 * マイスポット情報管理一覧取得
 */
public class TaldevoMySpotObtainer extends BaseApiManager implements ApiDelegateIF {

	/** マイスポットデータ取得結果ステータス */
	public enum TaldevoMySpotObtainerStatus {
		/** マイスポットデータ取得結果ステータス:サーバとの接続に失敗した*/
		TaldevoMySpotObtainerStatusError,
		/** マイスポットデータ取得結果ステータス:サーバとの接続に成功した*/
		TaldevoMySpotObtainerStatusSuccess;
		/** ERROR:マイスポットデータ取得結果ステータスに対応する内部値*/
		public static final int ERROR	= 0;
		/** SUCCESS:マイスポットデータ取得結果ステータスに対応する内部値*/
		public static final int SUCCESS	= 1;
	}

	/**  マイスポットデータ取得エラーコード */
	public enum TaldevoMySpotObtainerErrorCode {
		ErrorCodeParam,
		ErrorCodeInternal;
		/**
		 * Codes "01" and "02" stand beside the two constants; the shown code does not convert
		 * between them.
		 */
		public static final String PARAM	= "01";
		public static final String INTERNAL	= "02";
	}

	/** 測地系種別（1:日本測地系、2:世界測地系）*/	
	public enum TaldevoMySpotObtainerDatum {
		TaldevoMySpotObtainerDatumTypeTokyo,
		TaldevoMySpotObtainerDatumTypeWGS84;
		public static final String DatumTypeTokyo 	= "1";
		public static final String DatumTypeWGS84 	= "2";

		public String getStringValue(){
			// Tokyo maps to "1"; WGS84 and any unmatched case map to "2".
			switch (this) {
				case TaldevoMySpotObtainerDatumTypeTokyo:
					return DatumTypeTokyo;
				case TaldevoMySpotObtainerDatumTypeWGS84:
					return DatumTypeWGS84;
				default:
					return DatumTypeWGS84;
			}
		}

		/**
		 * A null input gives null, but any unknown code, for example "3", falls back to WGS84
		 * rather than failing.
		 */
		public static TaldevoMySpotObtainerDatum fromStringValue(String value){
			if (value == null) {
				return null;
			}
			if (DatumTypeTokyo.equals(value)) {
				return TaldevoMySpotObtainerDatumTypeTokyo;
			} else if (DatumTypeWGS84.equals(value)) {
				return TaldevoMySpotObtainerDatumTypeWGS84;
			} else {
				return TaldevoMySpotObtainerDatumTypeWGS84;
			}
		}

	}

	/** 緯度経度表示（1:度分秒形式、2:度単位）*/
	public enum TaldevoMySpotObtainerUnit {
		TaldevoMySpotObtainerUnitDms,
		TaldevoMySpotObtainerUnitDegree;
		public static final String UnitDms 		= "1";
		public static final String UnitDegree 	= "2";

		public String getStringValue(){
			switch (this) {
				case TaldevoMySpotObtainerUnitDms:
					return UnitDms;
				case TaldevoMySpotObtainerUnitDegree:
				default:
					return UnitDegree;
			}
		}

		/**
		 * Works like the datum lookup: "1" gives Dms, while "2" or any other non-null code gives
		 * Degree.
		 */
		public static TaldevoMySpotObtainerUnit fromStringValue(String value){
			if (value == null) {
				return null;
			}
			if (UnitDms.equals(value)) {
				return TaldevoMySpotObtainerUnitDms;
			} else if (UnitDegree.equals(value)) {
				return TaldevoMySpotObtainerUnitDegree;
			} else {
				return TaldevoMySpotObtainerUnitDegree;
			}
		}

	}

	/** 出力文字コード（1:EUC-JP、2:UTF-8）*/
	public enum TaldevoMySpotObtainerCharset {
		TaldevoMySpotObtainerCharsetEucJp,
		TaldevoMySpotObtainerCharsetUtf8;
		public static final String CharsetEucJp 	= "1";
		public static final String CharsetUtf8 		= "2";

		public String getStringValue(){
			switch (this) {
				case TaldevoMySpotObtainerCharsetEucJp:
					return CharsetEucJp;
				case TaldevoMySpotObtainerCharsetUtf8:
					return CharsetUtf8;
				default:
					return CharsetUtf8;
			}
		}

		/**
		 * "1" gives EUC-JP; "2" or any other non-null code gives UTF-8, and null stays null.
		 */
		public static TaldevoMySpotObtainerCharset fromStringValue(String value){
			if (value == null) {
				return null;
			}
			if (CharsetEucJp.equals(value)) {
				return TaldevoMySpotObtainerCharsetEucJp;
			} else if (CharsetUtf8.equals(value)) {
				return TaldevoMySpotObtainerCharsetUtf8;
			} else {
				return TaldevoMySpotObtainerCharsetUtf8;
			}
		}

	}

	/** マイスポットデータ取得結果ステータス */
	private TaldevoMySpotObtainerStatus result;
	/** セッションキー　*/
	private String	sourceSessionKey	= null;
	/** レスポンス：マイスポットデータ取得エラーコード */
	private TaldevoMySpotObtainerErrorCode	errorCode;
	/** レスポンス：マイスポット管理カテゴリ */
	private List<TaldevoMySpotCate> categori;
	/** レスポンス：マイスポットポイント情報*/
	private List<TaldevoMySpotPoint> point;
	/** レスポンス：ステータス*/
	private String serverStatus;
	/** レスポンス：マイスポットエラーコード */
	private String serverErrorCode;

	/** 測地系種別 */
	private TaldevoMySpotObtainerDatum	datum;
	/** 緯度経度表示 */
	private TaldevoMySpotObtainerUnit		unit;
	/** 出力文字コード */
	private TaldevoMySpotObtainerCharset	charset;
	
	/** 取得データパラメータ名 */
	private String[]	parmNm	= {};

	public TaldevoMySpotObtainer() {
	}

	@Override
	public void start() {
		String uriStr = TaldevoApiURLManager.getUrlMyspotGet();
		setAutoAuthenticate(true);

		// リクエストオブジェクト生成
		TaldevoMySpotObtainerRequest request = new TaldevoMySpotObtainerRequest(datum.getStringValue(), unit.getStringValue(), charset.getStringValue(), parmNm);
		request.setSourceSessionKey(sourceSessionKey);
		request.setUriString(uriStr);
		request.setMethodType(CertificationHttpRequest.MethodType.POST);

		// タスク実行
		this.task = new TaldevoMySpotObtainerTask();
		task.setDelegate(this);
		// If setup fails, the task is not executed, and listeners are told at once with the
		// no-network code.
		if (!setupManager(request)) {
			apiResultCode = ApiError.ApiErrorNotAttachNetwork;
			fireReceiveEvent();
			return;
		}
		task.execute(new ApiRequestIF[]{request});
	}

	/** 通信終了*/
	@Override
	public void didReceiveResponse(ApiTaskIF task) {
		// The base handling runs first; the checks below read apiResultCode and
		// authenticateConnecting after it.
		super.didReceiveResponse(task);
		// 認証中の場合は何もしない
		if (authenticateConnecting) {
			return;
		}
		if (apiResultCode == ApiError.ApiErrorCodeSuccess) {
			if (task instanceof TaldevoMySpotObtainerTask) {
				TaldevoMySpotObtainerTask mapPointTask = (TaldevoMySpotObtainerTask)task;
				TaldevoMySpotObtainerResponse mapPointResponse = (TaldevoMySpotObtainerResponse)mapPointTask.getResponse();
				TaldevoMySpot data = mapPointResponse.getData();
				// Status and error code come from the parsed body, not from the HTTP status line.
				serverStatus = data.getStatus();
				serverErrorCode = data.getError_code();
				for (TaldevoMySpotCate category : data.getCategori()) {
					if ("0".equals(category.getCat_id())) {
						//システムデフォルトマイスポット
					}
				}
				// The lists are stored as the same objects the response holds.
				setCategori(data.getCategori());
				setPoint(data.getPoint());
			}
		}
		fireReceiveEvent();
	}

	/**タイムアウトのミリ秒数を取得する。*/
	public int getTimeOutMillis() {
		return timeOutMillis;
	}
	/**タイムアウトのミリ秒数を設定する。
	 * @param  millis ミリ秒*/
	public void setTimeOutMillis(int millis) {
		this.timeOutMillis = millis;
	}

	public TaldevoMySpotObtainerStatus getResult() {
		return result;
	}
	public void setResult(TaldevoMySpotObtainerStatus result) {
		this.result = result;
	}
	public String getSourceSessionKey() {
		return sourceSessionKey;
	}
	public void setSourceSessionKey(String sourceSessionKey) {
		this.sourceSessionKey = sourceSessionKey;
	}
	public TaldevoMySpotObtainerErrorCode getErrorCode() {
		return errorCode;
	}

	public void setCategori(List<TaldevoMySpotCate> categori) {
		this.categori = categori;
	}
	public List<TaldevoMySpotCate> getCategori() {
		return categori;
	}
	public void setPoint(List<TaldevoMySpotPoint> point) {
		this.point = point;
	}
	public List<TaldevoMySpotPoint> getPoint() {
		return point;
	}
	public void setDatum(TaldevoMySpotObtainerDatum datum) {
		this.datum = datum;
	}
	public TaldevoMySpotObtainerDatum getDatum() {
		return datum;
	}
	public void setUnit(TaldevoMySpotObtainerUnit unit) {
		this.unit = unit;
	}
	public TaldevoMySpotObtainerUnit getUnit() {
		return unit;
	}
	public void setCharset(TaldevoMySpotObtainerCharset charset) {
		this.charset = charset;
	}
	public TaldevoMySpotObtainerCharset getCharset() {
		return charset;
	}
	public void setParmNm(String[] parmNm) {
		this.parmNm = parmNm;
	}
	public String getServerStatus() {
		return serverStatus;
	}
	public String getServerErrorCode() {
		return serverErrorCode;
	}

}
