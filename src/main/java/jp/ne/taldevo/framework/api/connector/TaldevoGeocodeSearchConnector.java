/*
 * Runs a geocode search through a TaldevoGeocodeSearch worker, starting from either a keyword or a
 * latitude/longitude pair. Genre, datum, unit and charset settings are required for both kinds of
 * search. The three condition enums map each constant to a one-character code and back; unknown
 * non-null codes fall back to WGS84, degrees and UTF-8. A caller sets the conditions and calls
 * execute. start rejects missing input at once or starts the worker with this connector as its
 * listener. When the worker reports back, receiveEvent copies the outcome, hit count and points
 * into fields read by the getters, then fires this connector's event.
 */
package jp.ne.taldevo.framework.api.connector;

import java.util.List;

import jp.ne.taldevo.framework.api.TaldevoGeocodeSearch;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.bean.TaldevoGeocodePoint;

public class TaldevoGeocodeSearchConnector extends BaseApiManager implements FrameworkError {

	public enum TaldevoGeocodeSearchConnectorStatus {
		TaldevoGeocodeSearchConnectorStatusSuccess, TaldevoGeocodeSearchConnectorStatusError;
		private static final String SUCCESS = "1", ERROR = "0";
	}

	public enum TaldevoGeocodeConditionDatumType {
		TaldevoGeocodeConditionDatumTypeTokyo, 
		TaldevoGeocodeConditionDatumTypeWGS84;
		
        public static final String DatumTypeTokyo = "1";
        public static final String DatumTypeWGS84 = "2";

        /**
         * Gives the inverse of fromStringValue for both constants; the default branch cannot be
         * reached while the enum has only these two.
         */
        public String getStringValue() {
            switch (this) {
                case TaldevoGeocodeConditionDatumTypeTokyo:
                    return DatumTypeTokyo;
                case TaldevoGeocodeConditionDatumTypeWGS84:
                    return DatumTypeWGS84;
                default:
                    return null;
            }
        }

        /**
         * Null maps to null, but any other unknown code maps to WGS84. For example, "1" gives
         * Tokyo, while "2" and "9" both give WGS84.
         */
        public static TaldevoGeocodeConditionDatumType fromStringValue(String value) {
            if (value == null) {
                return null;
            }
            switch (value) {
                case DatumTypeTokyo:
                    return TaldevoGeocodeConditionDatumTypeTokyo;
                case DatumTypeWGS84:
                    return TaldevoGeocodeConditionDatumTypeWGS84;
                default:
                    return TaldevoGeocodeConditionDatumTypeWGS84;
            }
        }

	}

	public enum TaldevoGeocodeConditionUnitType {
		TaldevoGeocodeConditionUnitTypeDms, TaldevoGeocodeConditionUnitTypeDegree;
		public static final String UnitDms = "1";
        public static final String UnitDegree = "2";
        public String getStringValue() {
            switch (this) {
                case TaldevoGeocodeConditionUnitTypeDms:
                    return UnitDms;
                case TaldevoGeocodeConditionUnitTypeDegree:
                    return UnitDegree;
                default:
                    return null;
            }
        }

        /**
         * Follows the same rule as the datum lookup: "1" gives DMS, while "2" or any other
         * non-null code gives degrees.
         */
        public static TaldevoGeocodeConditionUnitType fromStringValue(String value) {
            if (value == null) {
                return null;
            }
            switch (value) {
                case UnitDms:
                    return TaldevoGeocodeConditionUnitTypeDms;
                case UnitDegree:
                    return TaldevoGeocodeConditionUnitTypeDegree;
                default:
                    return TaldevoGeocodeConditionUnitTypeDegree;
            }
        }
	}

	public enum TaldevoGeocodeConditionCharsetType {
		TaldevoGeocodeConditionCharsetTypeEucJp, 
		TaldevoGeocodeConditionCharsetTypeUtf8;

		public static final String CharsetEucJp = "1";
        public static final String CharsetUtf8 = "2";
		
		public String getStringValue() {
            switch (this) {
                case TaldevoGeocodeConditionCharsetTypeEucJp:
                    return CharsetEucJp;
                case TaldevoGeocodeConditionCharsetTypeUtf8:
                    return CharsetUtf8;
                default:
                    return null;
            }
        }

        /**
         * Only "1" selects EUC-JP; every other non-null code gives UTF-8.
         */
        public static TaldevoGeocodeConditionCharsetType fromStringValue(String value) {
            if (value == null) {
                return null;
            }
            switch (value) {
                case CharsetEucJp:
                    return TaldevoGeocodeConditionCharsetTypeEucJp;
                case CharsetUtf8:
                    return TaldevoGeocodeConditionCharsetTypeUtf8;
                default:
                    return TaldevoGeocodeConditionCharsetTypeUtf8;
            }
        }
	}

	/**
	 * Hit count from the last successful search; stays 0 until then.
	 */
	private int intPointHitCount;
	/**
	 * Either the keyword or both coordinates must be set; all three are passed to the worker even
	 * when null.
	 */
	private String strKeyword;
	private String latGeo;
	private String lonGeo;
	private String genreCode;
	private TaldevoGeocodeConditionCharsetType charsetType;
	private TaldevoGeocodeConditionUnitType unitType;
	private TaldevoGeocodeConditionDatumType datumType;
	private TaldevoGeocodeSearchConnectorStatus status = null;
	private TaldevoFrameworkErrorCode errorCode = null;
	private TaldevoFrameworkErrorMsg errorMsg = null;

	/**
	 * Points from the last successful search; null until one succeeds.
	 */
	private List<TaldevoGeocodePoint> responseRecords;

	private TaldevoGeocodeSearch manager = null;

	public void execute() {
		start();
	}

	protected void start() {
		// Either a coordinate pair or a keyword is required
		if (sessionKey == null || appId ==  null || appVer == null || applicationContext == null 
				|| genreCode == null || datumType == null || unitType==null || charsetType == null 
				|| ((latGeo == null || lonGeo == null) && strKeyword == null))  {
			// The coordinate rule reads "lat or lon missing, and no keyword". Latitude "35.6" with
			// a null longitude and keyword "station" passes, but the same pair without a keyword
			// fails. errorMsg is left unset on this path.
			status = TaldevoGeocodeSearchConnectorStatus.TaldevoGeocodeSearchConnectorStatusError;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkInputParameterErrorCode;
			endEvent();
			return;
		}
		TaldevoApiURLManager.loadApiUrls();
		// The keyword goes to the constructor and may be null when coordinates are used. Latitude
		// and longitude may likewise be null when only a keyword is given.
		manager = new TaldevoGeocodeSearch(strKeyword);

		manager.setLat(latGeo);
		manager.setLon(lonGeo);
		manager.setGenreCode(genreCode);
		manager.setDatum(datumType);
		manager.setUnit(unitType);
		manager.setCharset(charsetType);
		// The listener is added before start so the worker's result reaches receiveEvent.
		manager.addManagerListener(this);
		manager.start();
	}
	
	private void endEvent(){
		fireReceiveEvent();
	}

	public void receiveEvent(ManagerIF mif) {

		// Events from any other source are ignored, and no event is fired for them.
		if (mif instanceof TaldevoGeocodeSearch) {
			TaldevoGeocodeSearch tmpSearch = (TaldevoGeocodeSearch) mif;
			checkResponse(tmpSearch);
			endEvent();
		}
	}

	private void checkResponse(TaldevoGeocodeSearch search) {
		// The transport code is mapped first; a non-success code ends the check before the search
		// result is read.
		errorCode = TaldevoConnectorErrorCodeCheck.errorCheck(search.getApiResultCode());
		if(!errorCode.equals(TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess)){
			status = TaldevoGeocodeSearchConnectorStatus.TaldevoGeocodeSearchConnectorStatusError;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
			return;
		}
		// Results are compared by identity, which works for enum constants; the hit count and
		// points are copied only on success.
		if (search.getResult() == TaldevoGeocodeSearch.TaldevoGeocodeSearchStatus.TaldevoGeocodeSearchStatusSuccess) {
			status = TaldevoGeocodeSearchConnectorStatus.TaldevoGeocodeSearchConnectorStatusSuccess;
			errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess;
			errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgSuccess;
			intPointHitCount = search.getHit();
			responseRecords = search.getPoint();
		} else if (search.getResult() == TaldevoGeocodeSearch.TaldevoGeocodeSearchStatus.TaldevoGeocodeSearchStatusError) {
				status = TaldevoGeocodeSearchConnectorStatus.TaldevoGeocodeSearchConnectorStatusError;
				errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
				errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
			return;
		}
	}

	public TaldevoGeocodeSearchConnectorStatus getStatus() {
		return status;
	}

	public TaldevoFrameworkErrorCode getErrorCode() {
		return errorCode;
	}

	public TaldevoFrameworkErrorMsg getErrorMsg() {
		return errorMsg;
	}

	public void setStrKeyword(String strKeyword) {
		this.strKeyword = strKeyword;
	}

	public void setLatGeo(String latGeo) {
		this.latGeo = latGeo;
	}

	public void setLonGeo(String lonGeo) {
		this.lonGeo = lonGeo;
	}

	public void setGenreCode(String genreCode) {
		this.genreCode = genreCode;
	}

	public void setCharsetType(TaldevoGeocodeConditionCharsetType charsetType) {
		this.charsetType = charsetType;
	}

	/**
	 * Sets unitType despite the shorter name; start fails if it is never called.
	 */
	public void setUnit(TaldevoGeocodeConditionUnitType unitType) {
		this.unitType = unitType;
	}

	public void setDatumType(TaldevoGeocodeConditionDatumType datumType) {
		this.datumType = datumType;
	}

	public List<TaldevoGeocodePoint> getPoint() {
		return responseRecords;
	}

	/**
	 * Reads 0 both before any search and after a failed one.
	 */
	public int getIntPointHitCount() {
		return intPointHitCount;
	}

}
