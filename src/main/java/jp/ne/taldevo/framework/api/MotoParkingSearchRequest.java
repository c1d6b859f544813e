/*
 * Turns a MotoParkingSearchCondition into form parameters for the motorcycle parking search.
 * getRequest fixes the request type, datum and unit codes, formats the coordinates, and adds each
 * optional filter only when the condition supplies it. The paging offset and length are always
 * sent. The parameters are attached as a UTF-8 form body only when the method is POST; with any
 * other method the map is built but not attached.
 */
package jp.ne.taldevo.framework.api;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import jp.ne.taldevo.framework.bean.MotoParkingSearchCondition;
import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.HttpRequestClient;

/**
 * 二輪駐車場情報検索API通信要求
 */
public class MotoParkingSearchRequest extends CertificationHttpRequest {

	/** get/post処理先，リクエスト名  */
	private static final String KEY_REQTYPE = "reqtype";

	/** get/post処理先，日本測地系or世界測地系   */
	private static final String KEY_DATUM = "datum";

	/** get/post処理先，座標系単位  */
	private static final String KEY_UNIT = "unit";

	/** get/post処理先，現在地緯度  */
	private static final String KEY_LAT = "lat";

	/** get/post処理先，現在地経度  */
	private static final String KEY_LON = "lon";

	/** get/post処理先，最大応答リスト数  */
	private static final String KEY_PARKING_MAX_NUM = "parking_max_num";

	/** get/post処理先，駐車場種別区分  */
	private static final String KEY_PARKING_TYPE = "parking_type";

	/** get/post処理先，現在地からの距離範囲  */
	private static final String KEY_PARKING_DISTANCE = "parking_distance";

	/** get/post処理先，施設の最大収容台数（以上）  */
	private static final String KEY_PARKING_LIMIT = "parking_limit";

	/** get/post処理先，有料・無料  */
	private static final String KEY_PARKING_FEE = "parking_fee";

	/** get/post処理先，駐車場開店時間  */
	private static final String KEY_PARKING_OPEN_TIME = "parking_open_time";

	/** get/post処理先，定休日  */
	private static final String KEY_PARKING_CLOSE_DAY = "parking_close_day";

	/** get/post処理先，電話番号  */
	private static final String KEY_PARKING_TEL = "parking_tel";

	/** get/post処理先，取得レコード位置設定  */
	private static final String KEY_OFFSET = "offset";

	/** get/post処理先，応答リスト数上限設定 */
	private static final String KEY_LENGTH = "length";

	/** リクエストオブジェクト */
	private MotoParkingSearchCondition condition;
	
	/**
	 * 二輪駐車場情報検索API通信要求
	 * @param condition  二輪駐車場情報検索条件
	 */
	public MotoParkingSearchRequest(MotoParkingSearchCondition condition){
		super();
		this.condition = condition;
	}

	@Override
	public HttpRequestClient getRequest() {

		// ヘッダークリア
		this.removeAllHeader();
		HttpRequestClient request = super.getRequest();

		Map<String, String> params = new HashMap<String, String>();

		// reqtype, datum and unit are sent as fixed codes on every call, whatever the condition
		// holds.
		params.put(KEY_REQTYPE, "2");

		// 測地系と単位
		params.put(KEY_DATUM, "2");
		params.put(KEY_UNIT, "2");

		// 緯度経度は世界測地系で固定
		params.put(KEY_LAT, "" + String.format(Locale.US, "%.6f", Double.valueOf(condition.getLocation().getLocationLatitude())));
		params.put(KEY_LON, "" + String.format(Locale.US, "%.6f", Double.valueOf(condition.getLocation().getLocationLongitude())));

		//最大応答リスト数
		if ( condition.getParkingMaxNum()!=null ) {
			params.put(KEY_PARKING_MAX_NUM, "" + condition.getParkingMaxNum());
		}

		// 駐車場種別区分（0は指定なし）
		if ( condition.getParkingType()!=null && condition.getParkingType().intValue() != 0 ) {
			params.put(KEY_PARKING_TYPE, "" + condition.getParkingType());
		}

		// 現在地からの距離範囲（0は指定なし）
		if ( condition.getParkingDistance()!=null && condition.getParkingDistance().intValue() != 0 ) {
			params.put(KEY_PARKING_DISTANCE, "" + condition.getParkingDistance());
		}

		//施設の最大収容台数
		if( condition.getParking_limit()!=null ) {
			params.put(KEY_PARKING_LIMIT, "" + condition.getParking_limit());
		}

		//有料・無料
		if( condition.getParkingFee()!=null ) {
			params.put(KEY_PARKING_FEE, "" + condition.getParkingFee());
		}

		//駐車場開店時間
		if( condition.getParkingOpenTime()!=null ) {
			params.put(KEY_PARKING_OPEN_TIME, "" + condition.getParkingOpenTime());
		}

		// 定休日
		if( condition.getParkingCloseDay()!=null ) {
			params.put(KEY_PARKING_CLOSE_DAY, "" + condition.getParkingCloseDay());
		}

		// 電話番号
		if( condition.getParkingTel()!=null ) {
			params.put(KEY_PARKING_TEL, "" + condition.getParkingTel());
		}

		// 検索取得上限
		params.put(KEY_OFFSET, "" + condition.getOffset());
		params.put(KEY_LENGTH, "" + condition.getLength());

		// methodType is not set in this class, so whether the parameters are attached depends on
		// the value it already holds.
		if (methodType == MethodType.POST) {
			request.setPostEncode("UTF-8");
			request.setPostParams(params);
		}
		
		return request;
	}

}
