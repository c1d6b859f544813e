/*
 * Turns a visited-spot list response into one TaldevoVisitedSpotInfo for each element of
 * visit_spot_list, and records the root-level all_register_spot_count. Most values are copied as
 * strings. visit_count, distance and point_num are parsed into int, double and long when they are
 * not empty, and visited_date_time_list is split on commas into an array. The count is set only
 * after every spot has been parsed, so a call that fails keeps whatever value was there before.
 */
package jp.ne.taldevo.framework.sax;

import java.util.ArrayList;

import jp.ne.taldevo.framework.bean.TaldevoVisitedSpotInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaldevoVisitedSpotJsonParser {

	private final String KEY_VISIT_SPOT_LIST							= "visit_spot_list";
	private final String KEY_VISIT_SPOT_ID								= "visit_spot_id";
	private final String KEY_VISIT_SPOT_NAME							= "visit_spot_name";
	private final String KEY_VISIT_SPOT_NAME_READ						= "visit_spot_name_read";
	private final String KEY_VISIT_SPOT_ADDRESS							= "visit_spot_address";
	private final String KEY_LAST_VISIT_DATE_TIME						= "last_visit_date_time";
	private final String KEY_VISIT_COUNT								= "visit_count";
	private final String KEY_DISTANCE								 	= "distance";
	private final String KEY_LAT								 		= "lat";
	private final String KEY_LON								 		= "lon";
	private final String KEY_POINT_NUM								 	= "point_num";
	private final String KEY_COMMENT								 	= "comment";
	private final String KEY_PHONE								 		= "phone";
	/** URL */
	private final String KEY_URL								 		= "url";
	private final String KEY_CAT_ID								 		= "cat_id";
	private final String KEY_CAT_NAME								 	= "cat_name";
	private final String KEY_VISITED_DATE_TIME_LIST						= "visited_date_time_list";
	private final String KEY_ALL_REGISTER_SPOT_COUNT					= "all_register_spot_count";

	/**
	 * This is null until parseJson first completes. It is overwritten on each successful call.
	 */
	private Integer allRegisterSpotCount;

	public ArrayList<TaldevoVisitedSpotInfo> parseJson(JSONObject rootJson) throws JSONException {

		final ArrayList<TaldevoVisitedSpotInfo> resultList = new ArrayList<TaldevoVisitedSpotInfo>();
		final JSONArray spotArray = rootJson.getJSONArray(KEY_VISIT_SPOT_LIST);
		for (int i = 0; i < spotArray.length(); i++) {


			final JSONObject spotInfoJson = spotArray.getJSONObject(i);
			TaldevoVisitedSpotInfo info = new TaldevoVisitedSpotInfo();
			resultList.add(info);


			// Each key of the element is checked against every constant, so key order does not
			// matter and unknown keys are skipped.
			for(int cnt = 0;cnt < spotInfoJson.names().length();cnt ++){
				if(KEY_VISIT_SPOT_ID.equals(spotInfoJson.names().getString(cnt))){
					info.setId(spotInfoJson.getString(KEY_VISIT_SPOT_ID));
				}
				if(KEY_VISIT_SPOT_NAME.equals(spotInfoJson.names().getString(cnt))){
					info.setName(spotInfoJson.getString(KEY_VISIT_SPOT_NAME));
				}
				if(KEY_VISIT_SPOT_NAME_READ.equals(spotInfoJson.names().getString(cnt))){
					info.setVisitSpotNameRead(spotInfoJson.getString(KEY_VISIT_SPOT_NAME_READ));
				}
				if(KEY_VISIT_SPOT_ADDRESS.equals(spotInfoJson.names().getString(cnt))){
					info.setVisitSpotAddres(spotInfoJson.getString(KEY_VISIT_SPOT_ADDRESS));
				}
				if(KEY_LAST_VISIT_DATE_TIME.equals(spotInfoJson.names().getString(cnt))){
					info.setLastVisitDateTime(spotInfoJson.getString(KEY_LAST_VISIT_DATE_TIME));
				}
				if(KEY_VISIT_COUNT.equals(spotInfoJson.names().getString(cnt))){
					// An empty string skips the setter and leaves the bean's default in place.
					// Text like "12" becomes 12. Text that is not a number throws
					// NumberFormatException, which is unchecked and not a JSONException, out of
					// parseJson.
					if(spotInfoJson.getString(KEY_VISIT_COUNT).length() >= 1){
						info.setVisitCount(Integer.parseInt(spotInfoJson.getString(KEY_VISIT_COUNT)));
					}
				}
				if(KEY_DISTANCE.equals(spotInfoJson.names().getString(cnt))){
					if(spotInfoJson.getString(KEY_DISTANCE).length() >= 1){
						// "1.5" becomes 1.5, and an empty value leaves the distance unset.
						info.setDistance(Double.parseDouble(spotInfoJson.getString(KEY_DISTANCE)));
					}
				}
				if(KEY_LAT.equals(spotInfoJson.names().getString(cnt))){
					info.setLatitude(spotInfoJson.getString(KEY_LAT));
				}
				if(KEY_LON.equals(spotInfoJson.names().getString(cnt))){
					info.setLongitude(spotInfoJson.getString(KEY_LON));
				}
				if(KEY_POINT_NUM.equals(spotInfoJson.names().getString(cnt))){
					if(spotInfoJson.getString(KEY_POINT_NUM).length() >= 1){
						// Parsing as long lets values above the int range fit, such as
						// "9876543210".
						info.setPointNum(Long.parseLong(spotInfoJson.getString(KEY_POINT_NUM)));
					}
				}
				if(KEY_COMMENT.equals(spotInfoJson.names().getString(cnt))){
					info.setComment(spotInfoJson.getString(KEY_COMMENT));
				}
				if(KEY_PHONE.equals(spotInfoJson.names().getString(cnt))){
					info.setPhone(spotInfoJson.getString(KEY_PHONE));
				}
				if(KEY_URL.equals(spotInfoJson.names().getString(cnt))){
					info.setUrl(spotInfoJson.getString(KEY_URL));
				}
				if(KEY_CAT_ID.equals(spotInfoJson.names().getString(cnt))){
					info.setCatId(spotInfoJson.getString(KEY_CAT_ID));
				}
				if(KEY_CAT_NAME.equals(spotInfoJson.names().getString(cnt))){
					info.setCatName(spotInfoJson.getString(KEY_CAT_NAME));
				}
				if(KEY_VISITED_DATE_TIME_LIST.equals(spotInfoJson.names().getString(cnt))){
					// String.split drops trailing empty pieces, so "a,b," gives two elements. An
					// empty value gives a one-element array that holds "".
					info.setDateTimeList(spotInfoJson.getString(KEY_VISITED_DATE_TIME_LIST).split(","));
				}
			}
		}
		// If this key is missing, JSONException is thrown after all spots have been parsed, and
		// the built list is lost. A value that is not a number throws NumberFormatException.
		allRegisterSpotCount = Integer.parseInt(rootJson.getString(KEY_ALL_REGISTER_SPOT_COUNT).toString());

        return resultList;
	}
	/**
	 * Returns the count from the latest successful parseJson, or null before the first one.
	 */
	public Integer getAllRegisterSpotCount(){
		return allRegisterSpotCount;
	}
}
