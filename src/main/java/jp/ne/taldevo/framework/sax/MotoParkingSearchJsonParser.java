/*
 * Builds one MotoParkingRecord for each element of the "parkings" array in a search response,
 * copying the value of each key it recognizes into the matching setter. After that it attaches a
 * LocationCoordinate2D made from the record's own name, address and coordinate strings. The only
 * fields are constant key strings, so a call keeps no state from earlier calls. Keys it does not
 * recognize are ignored. A missing "parkings" array, or an element that is not an object, raises
 * JSONException to the caller.
 */
package jp.ne.taldevo.framework.sax;

import java.util.ArrayList;
import java.util.List;

import jp.ne.taldevo.framework.bean.LocationCoordinate2D;
import jp.ne.taldevo.framework.bean.MotoParkingRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MotoParkingSearchJsonParser {

	private final String PARKINGS								= "parkings";
	private final String SUPPLIER_ID							= "supplier_id";
	private final String PARKING_ID								= "parking_id";
	private final String PARKING_NAME							= "parking_name";
	private final String PARKING_READ							= "parking_read";
	private final String PARKING_ADDR							= "parking_addr";
	private final String PARKING_Y								= "parking_y";
	private final String PARKING_X								= "parking_x";
	private final String PARKING_MAX_NUM						= "parking_max_num";
	private final String PARKING_TYPE							= "parking_type";
	private final String PARKING_LIMIT							= "parking_limit";
	private final String PARKING_FEE_HOUR						= "parking_fee_hour";
	private final String PARKING_FEE_MONTH						= "parking_fee_month";
	private final String PARKING_OPEN_TIME						= "parking_open_time";
	private final String PARKING_CLOSE_DAY						= "parking_close_day";
	private final String PARKING_TEL							= "parking_tel";
	private final String PARKING_UPD_INS						= "parking_upd_ins";
	private final String DISTANCE								= "distance";
	

	/**
	 * Returns the records in the same order as the array, and an empty list for an empty array. A
	 * JSONException thrown partway through discards the whole list.
	 */
	public List<MotoParkingRecord> parseJson(JSONObject rootJson) throws JSONException {


		final List<MotoParkingRecord> resultList = new ArrayList<MotoParkingRecord>();
		JSONArray parkingsArray = rootJson.getJSONArray(PARKINGS);
		for ( int i = 0; i < parkingsArray.length(); i++)
		{
			JSONObject spotInfoJson = parkingsArray.getJSONObject(i);
			
			MotoParkingRecord info = new MotoParkingRecord();
			// The record goes into the list before it is filled, so it must not be replaced later
			// in this iteration or the list would hold the wrong object.
			resultList.add(info);
			
			// Each key name of the element is compared against every constant below. A key matches
			// at most one constant, so at most one setter runs per key, and the key order in the
			// JSON does not matter.
			for(int cnt = 0;cnt < spotInfoJson.names().length();cnt ++){
				
				
				
				if(SUPPLIER_ID.equals(spotInfoJson.names().getString(cnt))){
					// Every value is stored as the string getString returns. No number is parsed
					// here, not even for coordinates, counts or fees.
					info.setSupplierId(spotInfoJson.getString(SUPPLIER_ID));
				}
				if(PARKING_ID.equals(spotInfoJson.names().getString(cnt))){
					info.setParkingId(spotInfoJson.getString(PARKING_ID));
				}
				if(PARKING_NAME.equals(spotInfoJson.names().getString(cnt))){
					info.setParkingName(spotInfoJson.getString(PARKING_NAME));
				}
				if(PARKING_READ.equals(spotInfoJson.names().getString(cnt))){
					info.setParkingRead(spotInfoJson.getString(PARKING_READ));
				}
				if(PARKING_ADDR.equals(spotInfoJson.names().getString(cnt))){
					info.setParkingAddr(spotInfoJson.getString(PARKING_ADDR));
				}
				if(PARKING_Y.equals(spotInfoJson.names().getString(cnt))){
					info.setParkingY(spotInfoJson.getString(PARKING_Y));
				}
				if(PARKING_X.equals(spotInfoJson.names().getString(cnt))){
					info.setParkingX(spotInfoJson.getString(PARKING_X));
				}
				if(PARKING_MAX_NUM.equals(spotInfoJson.names().getString(cnt))){
					info.setParkingMaxNum(spotInfoJson.getString(PARKING_MAX_NUM));
				}
				if(PARKING_TYPE.equals(spotInfoJson.names().getString(cnt))){
					info.setParkingType(spotInfoJson.getString(PARKING_TYPE));
				}
				if(PARKING_LIMIT.equals(spotInfoJson.names().getString(cnt))){
					info.setParkingLimit(spotInfoJson.getString(PARKING_LIMIT));
				}
				if(PARKING_FEE_HOUR.equals(spotInfoJson.names().getString(cnt))){
					info.setParkingFeeHour(spotInfoJson.getString(PARKING_FEE_HOUR));
				}
				if(PARKING_FEE_MONTH.equals(spotInfoJson.names().getString(cnt))){
					info.setParkingFeeMonth(spotInfoJson.getString(PARKING_FEE_MONTH));
				}
				if(PARKING_OPEN_TIME.equals(spotInfoJson.names().getString(cnt))){
					info.setParkingOpenTime(spotInfoJson.getString(PARKING_OPEN_TIME));
				}
				if(PARKING_CLOSE_DAY.equals(spotInfoJson.names().getString(cnt))){
					info.setParkingCloseDay(spotInfoJson.getString(PARKING_CLOSE_DAY));
				}
				if(PARKING_TEL.equals(spotInfoJson.names().getString(cnt))){
					info.setParkingTel(spotInfoJson.getString(PARKING_TEL));
				}
				if(PARKING_UPD_INS.equals(spotInfoJson.names().getString(cnt))){
					info.setParkingUpdIns(spotInfoJson.getString(PARKING_UPD_INS));
				}
				
				// Distance is kept as text like the rest of the values, so a caller that sorts by
				// it must convert it first.
				if(DISTANCE.equals(spotInfoJson.names().getString(cnt))){
					info.setDistance(spotInfoJson.getString(DISTANCE));
				}
				
				
				
			}
			
			// The location is built after the key loop so that it sees every copied field,
			// wherever name, address, parking_y and parking_x appear in the object.
			LocationCoordinate2D location = new LocationCoordinate2D();
			try{
	            // Name and address are set before the coordinates, so they survive when the
	            // coordinate parsing below throws.
	            location.setLocationName(info.getParkingName());
	            location.setAddress(info.getParkingAddr());
	            // parking_y is the latitude and parking_x the longitude. Only
	            // NumberFormatException and NullPointerException are caught. If Y parses but X does not, the latitude is set
	            // and the longitude is left at its default.
	            location.setLocationLatitude(Double.valueOf(info.getParkingY()));
	            location.setLocationLongitude(Double.valueOf(info.getParkingX()));
            }catch(NumberFormatException e){
				// 緯度経度が数値でない場合は無視する
			}catch(NullPointerException e){
				// 緯度経度が無い場合は無視する
			}
            // Every record gets a location object, even when parsing the coordinates failed. In
            // that case only the name, the address and possibly the latitude are filled.
            info.setLocation(location);
		}

        return resultList;
	}
	
	
}
