/*
 * Builds the HTTP client for a parking search from a stored search condition. getRequest takes the
 * base class's client and fills a parameter map with three fixed values, the location's latitude
 * and longitude, and one entry for each optional condition value that is non-null. It attaches the
 * map as UTF-8 form parameters only when the method type is POST. getSortStr turns the condition's
 * sort list into one underscore-joined value.
 */
package jp.ne.taldevo.framework.api;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import jp.ne.taldevo.framework.bean.TaldevoParkingSearchCondition;
import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.HttpRequestClient;

public class TaldevoParkingSearchRequest extends CertificationHttpRequest {

	private static final String KEY_LAT = "lat";
	private static final String KEY_LON = "lon";
	private static final String KEY_DATUM = "datum";
	private static final String KEY_UNIT = "unit";
	private static final String KEY_REQTYPE = "reqtype";
	private static final String KEY_SORT = "sort";
	private static final String KEY_PF = "pf";
	private static final String KEY_PD = "pd";
	private static final String KEY_PS = "ps";
	private static final String KEY_RF = "rf";
	private static final String KEY_ML = "ml";
	private static final String KEY_SH = "sh";
	
	private static final String KEY_OFFSET = "offset";
	private static final String KEY_LENGTH = "length";

	/**
	 * Read again on every getRequest call, so changes made to the condition after construction
	 * show up in the next request built.
	 */
	private TaldevoParkingSearchCondition condition;

	public TaldevoParkingSearchRequest(final TaldevoParkingSearchCondition condition) {
		super();
		this.condition = condition;
	}

	@Override
	public HttpRequestClient getRequest() {

		removeAllHeader();

		HttpRequestClient request = super.getRequest();
		Map<String, String> params = new HashMap<String, String>();
		// These three entries are added on every search, whatever the condition holds.
		params.put(KEY_REQTYPE, "2");
		params.put(KEY_DATUM, "2");
		params.put(KEY_UNIT, "2");
		// Coordinates are rounded to six decimals, e.g. 35.6812345 becomes "35.681235".
		// String.format uses Locale.US, so the decimal separator is always a period. The
		// condition's location must be non-null.
		params.put(KEY_LAT, String.format(Locale.US, "%.6f", condition.getLocation().getLocationLatitude()));
		params.put(KEY_LON, String.format(Locale.US, "%.6f", condition.getLocation().getLocationLongitude()));

		// Each optional entry is added only when its value is non-null, so an unset field is
		// absent from the request. The value is sent as its plain decimal text, e.g. a distance of
		// 4 becomes "4".
		if (condition.getSort() != null) {
			params.put(KEY_SORT, getSortStr());
		}
		if (condition.getPrice() != null) {
			params.put(KEY_PF, "" + condition.getPrice());
		}
		if (condition.getDistance() != null) {
			params.put(KEY_PD, "" + condition.getDistance());
		}
		if (condition.getScale() != null) {
			params.put(KEY_PS, "" + condition.getScale());
		}
		if (condition.getRoof() != null) {
			params.put(KEY_RF, "" + condition.getRoof());
		}
		if (condition.getNoMechanical() != null) {
			params.put(KEY_ML, "" + condition.getNoMechanical());
		}
		if (condition.getHours24Only() != null) {
			params.put(KEY_SH, "" + condition.getHours24Only());
		}
		if (condition.getOffset() != null) {
			params.put(KEY_OFFSET, "" + condition.getOffset());
		}
		if (condition.getLength() != null) {
			params.put(KEY_LENGTH, "" + condition.getLength());
		}
		
		// The map is attached only for POST; with any other method type it is built but not sent.
		if (methodType == MethodType.POST) {
			request.setPostEncode("UTF-8");
			request.setPostParams(params);
		}
		return request;
	}

	private String getPfStr() {
		int price = condition.getPrice();
		if (price == 1) {
			return "200";
		} else if (price == 2) {
			return "300";
		} else if (price == 3) {
			return "400";
		} else if (price == 4) {
			return "500";
		} else if (price == 5) {
			return "600";
		} else if (price == 6) {
			return "800";
		} else if (price == 7) {
			return "1000";
		}
		return "";
	}

	private String getPdStr() {
		int distance = condition.getDistance();
		if (distance == 1) {
			return "100";
		} else if (distance == 2) {
			return "200";
		} else if (distance == 3) {
			return "400";
		} else if (distance == 4) {
			return "800";
		}
		return "";
	}

	private String getPsStr() {
		int scale = condition.getScale();
		if (scale == 1) {
			return "30";
		} else if (scale == 2) {
			return "100";
		} else if (scale == 3) {
			return "500";
		}
		return "";
	}

	private String getRfStr() {
		return "" + (condition.getRoof() - 1);
	}

	/**
	 * Parses each of the first three sort entries as an int and joins them with underscores, e.g.
	 * ["1","02","3"] gives "1_2_3". The list must hold at least three entries, or get throws
	 * IndexOutOfBoundsException. Each entry must be a decimal integer, or parseInt throws
	 * NumberFormatException. Entries past the third are ignored.
	 */
	private String getSortStr() {
		String str = "";

		for (int i = 0; i < 3; i++) {
			// The separator goes before every entry except the first, which is detected by str
			// still being empty.
			if (!str.equals("")) {
				str += "_";
			}
			str += Integer.parseInt(condition.getSort().get(i));
		}
		
		return str;
	}
}
