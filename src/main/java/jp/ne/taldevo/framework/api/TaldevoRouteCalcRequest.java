/*
 * Turns a drive condition into the form fields of a POST route-calculation request. getRequest
 * takes the base request from the superclass and, only for POST, runs setParameter and then
 * setParams. setParameter clears the instance fields and refills them from the condition, and
 * setParams copies the non-null ones into a new map under fixed keys. Those fields are shared
 * state between the two calls, so setParams depends on setParameter having run first in the same
 * getRequest. Via points become numbered keys such as PASS1_LAT.
 */
package jp.ne.taldevo.framework.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.ne.taldevo.framework.bean.TaldevoDriveCondition;
import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.HttpRequestClient;
import jp.ne.taldevo.framework.util.LogO;

/**
 * Builds the POST form for a route calculation from an TaldevoDriveCondition. Every getRequest
 * call rebuilds all values from the condition.
 */
public class TaldevoRouteCalcRequest extends CertificationHttpRequest {


	private static final String KEY_WTHR_TYPE = "WTHR_TYPE";

	private static final String KEY_DATUM = "DATUM";

	private static final String KEY_START_LAT = "START_LAT";

	private static final String KEY_START_LON = "START_LON";

	private static final String KEY_START_ATT = "START_ATT";

	private static final String KEY_START_VICS = "START_VICS";

	/**
	 * Suffix placed after KEY_PASS and a 1-based index, so the first via point's latitude key is
	 * "PASS1_LAT".
	 */
	private static final String KEY_PASS_LAT = "_LAT";

	private static final String KEY_PASS_LON = "_LON";

	private static final String KEY_PASS_ATT = "_ATT";

	private static final String KEY_PASS_VICS = "_VICS";

	/**
	 * Prefix of every numbered pass-spot key; it is joined with the index and one of the _LAT,
	 * _LON, _ATT or _VICS suffixes.
	 */
	private static final String KEY_PASS = "PASS";

	private static final String KEY_GOAL_LAT = "GOAL_LAT";

	private static final String KEY_GOAL_LON = "GOAL_LON";

	private static final String KEY_GOAL_ATT = "GOAL_ATT";

	private static final String KEY_TRF_SOURCE = "TRF_SOURCE";

	private static final String KEY_TRF_TIME = "TRF_TIME";

	private static final String KEY_DATE = "DATE";

	private static final String KEY_ETC = "ETC";

	private static final String KEY_SI = "SI";

	private static final String KEY_PARAM_TYPE = "PARAM_TYPE";

	private static final String KEY_CAL_PARAM = "CAL_PARAM";

	private static final String KEY_ILLUSTGID = "ILLUSTGID";

	private static final String KEY_VOICEGID = "VOICEGID";

	private static final String KEY_CAR_TYPE = "CAR_TYPE";

	private static final String KEY_MAP_SOURCE = "MAP_SOURCE";

	private static final String KEY_SECT = "SECT";

	private static final String KEY_DIR = "DIR";

	private static final String KEY_R_MAP = "R_MAP";

	private static final String KEY_R_MAP_SIZE = "R_MAP_SIZE";

	private static final String KEY_OUT_MODE = "OUT_MODE";

	private static final String KEY_TOLL = "TOLL";

	private static final String KEY_RAIN_ALARM = "RAIN_ALARM";

	private static final String KEY_SAPA_INFO = "SAPA_INFO";

	private static final String KEY_JAM_FILE = "JAM_FILE";

	private static final String KEY_OFFSET = "OFFSET";

	private static final String KEY_REGINFO = "REGINFO";

	private static final String KEY_REG_MODE = "REG_MODE";

	private static final String KEY_OPTINF_TYPE = "OPTINF_TYPE";

	private static final String KEY_REQ_DEV = "REQ_DEV";

	private static final String KEY_V_YEAR = "V_YEAR";

	private static final String KEY_POIX_REQ = "POIX_REQ";

	private static final String KEY_GOAL_VICS = "GOAL_VICS";

	/**
	 * Boolean options are sent as "1" for true and "0" for false.
	 */
	private static final String PARAMETER_VALUE_POSITIVE = "1";

    private static final String PARAMETER_VALUE_NEGATIVE = "0";

    /**
     * Value written after the comma in the DATE field: "0" for a departure base date, "1" for
     * arrival.
     */
    private static final String PARAMETER_DATE_DEPARTURE = "0";

    private static final String PARAMETER_DATE_ARRIVAL = "1";

	/**
	 * Only stores the condition; nothing is read from it until getRequest.
	 */
	public TaldevoRouteCalcRequest(TaldevoDriveCondition condition) {
		this.condition = condition;
	}

	@Override
	public HttpRequestClient getRequest() {

		HttpRequestClient request = super.getRequest();

		// For any other method the request is returned as the superclass built it, with no form
		// parameters, and the condition is not read.
		if (methodType == MethodType.POST) {
			// Must run before setParams, which reads only the fields this call fills.
			setParameter();
			Map<String, String> params = setParams();
			request.setPostEncode("UTF-8");
			request.setPostParams(params);
		}

		return request;
	}

	protected void setParameter() {

		// New lists on each call, so via points from an earlier getRequest do not pile up.
		passLat = new ArrayList<String>();
		passLon = new ArrayList<String>();
		passAtt = new ArrayList<String>();
		passVics = new ArrayList<String>();

		// Optional fields are cleared first so a value from an earlier call is not sent again
		// after the condition drops it; setParams skips any field left null.
		startAtt = startVics = goalAtt = goalVics = wthrType = trfTime = null;
		etc = si = paramType = routeType = illustGid = voiceGid = carType = mapSource = null;
		sect = dir = rMap = rMapSize = outModeType = toll = rainAlarm = sapaInfo = jamFile = null;
		offset = regInfo = regMode = optinfType = reqDev = vYear = poixReq = null;

		// The start spot has no null check, so a condition without one throws
		// NullPointerException. Each coordinate is "degree,minute,second.underSecond" built with
		// %d, so every part must be an integral type; 35, 41, 22 and 123 give "35,41,22.123".
		startLat = String.format("%d,%d,%d.%d",
				condition.getStartSpot().getLatitudeDegree(),
				condition.getStartSpot().getLatitudeMinute(),
				condition.getStartSpot().getLatitudeSecond(),
				condition.getStartSpot().getLatitudeUnderSecond());

		startLon = String.format("%d,%d,%d.%d",
				condition.getStartSpot().getLongitudeDegree(),
				condition.getStartSpot().getLongitudeMinute(),
				condition.getStartSpot().getLongitudeSecond(),
				condition.getStartSpot().getLongitudeUnderSecond());

		// START_ATT is sent only when the start spot has an attribute object with a value;
		// otherwise startAtt stays null and the key is left out.
		if(condition.getStartSpot().getLocationAtt() != null) {
		    if (condition.getStartSpot().getLocationAtt().getValue() != "") {
                startAtt = condition.getStartSpot().getLocationAtt().getValue();
            }
        }
		// The VICS value is sent as its String.valueOf text.
		if(condition.getStartSpot().getLocationVics() != null) {
            startVics = String.valueOf(condition.getStartSpot().getLocationVics());
        }
		
		// Goal coordinates use the same format as the start, and the goal spot is also read
		// without a null check.
		goalLat = String.format("%d,%d,%d.%d",
				condition.getGoalSpot().getLatitudeDegree(),
				condition.getGoalSpot().getLatitudeMinute(),
				condition.getGoalSpot().getLatitudeSecond(),
				condition.getGoalSpot().getLatitudeUnderSecond());

		goalLon = String.format("%d,%d,%d.%d",
				condition.getGoalSpot().getLongitudeDegree(),
				condition.getGoalSpot().getLongitudeMinute(),
				condition.getGoalSpot().getLongitudeSecond(),
				condition.getGoalSpot().getLongitudeUnderSecond());
		
		if(condition.getGoalSpot().getLocationAtt() != null) {
		    if (condition.getGoalSpot().getLocationAtt().getValue() != "") {
                goalAtt = condition.getGoalSpot().getLocationAtt().getValue();
            }
        }
        if(condition.getGoalSpot().getLocationVics() != null) {
            goalVics = String.valueOf(condition.getGoalSpot().getLocationVics());
        }

		// Each pass spot is read as LocationCoordinate2D, so any other element type throws
		// ClassCastException. Lat and lon are added for every spot. ATT and VICS hold null for
		// spots that lack them, so all four lists keep the same index per spot.
		if (condition.getPassSpots() != null) {

			for (int i = 0; i < condition.getPassSpots().size(); i++) {
				passLat.add(String.format("%d,%d,%d.%d", 
						condition.getPassSpots().get(i).getLatitudeDegree(),
						condition.getPassSpots().get(i).getLatitudeMinute(),
						condition.getPassSpots().get(i).getLatitudeSecond(),
						condition.getPassSpots().get(i).getLatitudeUnderSecond()));

				passLon.add(String.format("%d,%d,%d.%d", 
						condition.getPassSpots().get(i).getLongitudeDegree(),
						condition.getPassSpots().get(i).getLongitudeMinute(),
						condition.getPassSpots().get(i).getLongitudeSecond(),
						condition.getPassSpots().get(i).getLongitudeUnderSecond()));
				
				// set(i, ...) below replaces this placeholder; without the add, set would throw
				// IndexOutOfBoundsException.
				passAtt.add(null);
				passVics.add(null);
			    if(condition.getPassSpots().get(i).getLocationAtt() != null) {
			        if (condition.getPassSpots().get(i).getLocationAtt().getValue() != "") {
			            passAtt.set(i, condition.getPassSpots().get(i).getLocationAtt().getValue());
	                }
	            }
	            if(condition.getPassSpots().get(i).getLocationVics() != null) {
	                passVics.set(i, String.valueOf(condition.getPassSpots().get(i).getLocationVics()));
	            }
			}
		}
	
		if (condition.getWeatherType() != null ) {
			// Values shorter than 8 characters are left-padded with zeros, so "101" becomes
			// "00000101"; replace turns every space into "0", including any inside the value.
			// Values of 8 or more characters are sent unchanged.
			if(condition.getWeatherType().length() < 8){
				wthrType = String.format("%8s", condition.getWeatherType()).replace(" ", "0");
			} else {
				wthrType = condition.getWeatherType();
			}
		}
		// The traffic source type has no null check, so it must be set; TRF_SOURCE is always put
		// in the map.
		trfSource = condition.getTrfSrourceType().getStrValue();

		if (condition.getTrfTimeType() != null) {
			trfTime = condition.getTrfTimeType().getStrValue();
		}

		// Must be non-null, because setParams passes it to Calendar.setTime.
		date = condition.getBaseDate();

		// Any date type other than departure, including null, maps to "1".
		dateType = condition.getDateType() == TaldevoDriveCondition.TaldevoRouteCalcBaseDateType.TaldevoRouteCalcBaseDateTypeDeparture ? TaldevoRouteCalcRequest.PARAMETER_DATE_DEPARTURE :TaldevoRouteCalcRequest.PARAMETER_DATE_ARRIVAL;

		if (condition.isUseEtcDiscount() != null) {
			etc = condition.isUseEtcDiscount() ? TaldevoRouteCalcRequest.PARAMETER_VALUE_POSITIVE : TaldevoRouteCalcRequest.PARAMETER_VALUE_NEGATIVE;
		}

		if (condition.isUseSmartIc() != null) {
			si = condition.isUseSmartIc() ? TaldevoRouteCalcRequest.PARAMETER_VALUE_POSITIVE : TaldevoRouteCalcRequest.PARAMETER_VALUE_NEGATIVE;
		}

		if (condition.isUseParamType() != null) {
			paramType = condition.isUseParamType() ? TaldevoRouteCalcRequest.PARAMETER_VALUE_POSITIVE : TaldevoRouteCalcRequest.PARAMETER_VALUE_NEGATIVE;
		}

		if (condition.getRouteType() != null) {
			// The route type is sent as its integer value, under the CAL_PARAM key.
			routeType = String.valueOf(condition.getRouteType().getIntValue());
		}

		if (condition.isUseIllustGuide() != null) {
			illustGid = condition.isUseIllustGuide() ? TaldevoRouteCalcRequest.PARAMETER_VALUE_POSITIVE : TaldevoRouteCalcRequest.PARAMETER_VALUE_NEGATIVE;
		}


		if (condition.isUseVoiceGuide() != null) {
			voiceGid = condition.isUseVoiceGuide() ? TaldevoRouteCalcRequest.PARAMETER_VALUE_POSITIVE : TaldevoRouteCalcRequest.PARAMETER_VALUE_NEGATIVE;
		}

		if (condition.getCarType() != null) {
			carType = String.valueOf(condition.getCarType());
		}

		if (condition.getMapSourceType() != null) {
			mapSource = condition.getMapSourceType().getStrValue();
		}

		if (condition.isUseSect() != null) {
			sect = condition.isUseSect() ? TaldevoRouteCalcRequest.PARAMETER_VALUE_POSITIVE : TaldevoRouteCalcRequest.PARAMETER_VALUE_NEGATIVE;
		}

		if (condition.getDir() != null) {
		    // -1 means leave DIR out. Any other value is sent as its decimal text, so 90 becomes
		    // "90".
		    if(condition.getDir() == -1) {
		        this.dir = null;
            }else {
                this.dir = String.valueOf(condition.getDir());
            }
		}
		if (condition.getRMapType() != null) {
            rMap = condition.getRMapType().getStrValue();
        }

		if (condition.getRMapSize() != null) {
			rMapSize = condition.getRMapSize();
		}

		if (condition.getOutModeType() != null) {
			// Padded the same way as the weather type: "11" becomes "00000011".
			if(condition.getOutModeType().length() < 8){
				outModeType = String.format("%8s", condition.getOutModeType()).replace(" ", "0");
			} else {
				outModeType = condition.getOutModeType();
			}
		}

		if (condition.getTollType() != null) {
			toll = condition.getTollType().getStrValue();
		}

		if (condition.isUseRainAlarm() != null) {
			rainAlarm = condition.isUseRainAlarm() ? TaldevoRouteCalcRequest.PARAMETER_VALUE_POSITIVE : TaldevoRouteCalcRequest.PARAMETER_VALUE_NEGATIVE;
		}
		if (condition.isUseSaPaInfo() != null) {
			sapaInfo = condition.isUseSaPaInfo() ? TaldevoRouteCalcRequest.PARAMETER_VALUE_POSITIVE : TaldevoRouteCalcRequest.PARAMETER_VALUE_NEGATIVE;
		}

        // jamFile ends up as "1" or stays null, so a false flag leaves JAM_FILE out instead of
        // sending "0".
        if (condition.isUseJamInfo() != null && condition.isUseJamInfo()) {
            this.jamFile = condition.isUseJamInfo() ? TaldevoRouteCalcRequest.PARAMETER_VALUE_POSITIVE : TaldevoRouteCalcRequest.PARAMETER_VALUE_NEGATIVE;
		}

		if (condition.getOffset() != null) {
		    // Zero counts as no offset and OFFSET is left out; 300 is sent as "300".
		    if((condition.getOffset() == 0)){
		        offset = null;
		    } else {
		        offset = String.valueOf(condition.getOffset());
		    }
			
		}

		if (condition.isUseRegInfo() != null) {
            regInfo = condition.isUseRegInfo() ? TaldevoRouteCalcRequest.PARAMETER_VALUE_POSITIVE : TaldevoRouteCalcRequest.PARAMETER_VALUE_NEGATIVE;
        }

		if (condition.getRegModeType() != null) {
            regMode = condition.getRegModeType().getStrValue();
        }
		if (condition.getOptInfoType() != null) {
		    // "0" leaves OPTINF_TYPE out; any other string is sent as given.
		    if(condition.getOptInfoType().equals("0")){
		        this.optinfType = null;
		   } else {
                this.optinfType = condition.getOptInfoType();
            }
        }
		if (condition.getDeviceType() != null) {
			reqDev = condition.getDeviceType().getStrValue();
		}
		
		// The VICS year and POIX request are passed through as given.
		if (condition.getVicsYear() != null) {
			vYear = condition.getVicsYear();
		}
		
		if (condition.getPoixReq() != null) {
			poixReq = condition.getPoixReq();
		}

	}

	/**
	 * Fills a new HashMap from the fields set by setParameter. DATUM, the start and goal LAT/LON,
	 * TRF_SOURCE and DATE are always put, and every other key only when its field is non-null.
	 * HashMap keeps no key order.
	 */
	protected Map<String, String> setParams() {

		Map<String, String> params = new HashMap<String, String>();

		if (wthrType != null) {
			params.put(KEY_WTHR_TYPE, wthrType);
		}

		// DATUM is always "1", because dataum is a final constant.
		params.put(KEY_DATUM, dataum);

		params.put(KEY_START_LAT, startLat);
		params.put(KEY_START_LON, startLon);
		if (startAtt != null) {
		    params.put(KEY_START_ATT, startAtt);
		}
		if (startVics != null) {
            params.put(KEY_START_VICS, startVics);
        }
		
		params.put(KEY_GOAL_LAT, goalLat);
		params.put(KEY_GOAL_LON, goalLon);
		if (goalAtt != null) {
            params.put(KEY_GOAL_ATT, goalAtt);
        }
        if (goalVics != null) {
            params.put(KEY_GOAL_VICS, goalVics);
        }
	
		// Pass keys are numbered from 1 in list order, so the second via point gets PASS2_LAT.
		// After the loop the counter is the list size plus one, hence i - 1 in the log.
		int i = 1;
		for (String value : passLat) {
			String key = KEY_PASS + i + KEY_PASS_LAT;
			params.put(key, value);
			i++;
		}
		LogO.d("passLatSize:" + (i - 1));

		i = 1;
		for (String value : passLon) {
			String key = KEY_PASS + i + KEY_PASS_LON;
            params.put(key, value);
			i++;
		}
		LogO.d("passLonSize:" + (i - 1));

		i = 1;
		// The index still advances past null entries, keeping the numbers in step with LAT and
		// LON: if only the third spot has an attribute, only PASS3_ATT is sent.
		for (String value : passAtt) {
            String key = KEY_PASS + i + KEY_PASS_ATT;
            if(value != null){
                params.put(key, value);
            }
            i++;
        }
		LogO.d("attSize:" + (i - 1));
        i = 1;
        for (String value : passVics) {
            String key = KEY_PASS + i + KEY_PASS_VICS;
            if(value != null){
                params.put(key, value);
            }
            i++;
        }
        LogO.d("vicsSize:" + (i - 1));
		
		params.put(KEY_TRF_SOURCE, trfSource);

		if (trfTime != null && trfSource != trfTime) {
			params.put(KEY_TRF_TIME, trfTime);
		}

		// The Calendar round trip returns the same instant. The format uses the JVM default time
		// zone and a 24-hour clock, giving twelve digits, a comma, then "0" or "1" from dateType.
		Calendar cal = Calendar.getInstance();

		cal.setTime(date);

		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmm");

		String valueDate = df.format(cal.getTime()) + ",";

		params.put(KEY_DATE, valueDate + dateType);

		if(etc != null){
		    params.put(KEY_ETC, etc);
		}

		if(si != null){
		    params.put(KEY_SI, si);
		}
		
		if(paramType != null){
		    params.put(KEY_PARAM_TYPE, paramType);
		}
		
		if(routeType != null){
		    params.put(KEY_CAL_PARAM, routeType);
		}

		if(illustGid != null){
		    params.put(KEY_ILLUSTGID, illustGid);
		}


		if(voiceGid != null){
            params.put(KEY_VOICEGID, voiceGid);
        }
		
		if(carType != null){
		    params.put(KEY_CAR_TYPE, carType);
		}
		
		if(mapSource != null){
		    params.put(KEY_MAP_SOURCE, mapSource);
		}
		
		if(sect != null){
		    params.put(KEY_SECT, sect);
		}

		if(dir != null){
		    params.put(KEY_DIR, dir);
		}
		
		if(rMap != null){
		    params.put(KEY_R_MAP, rMap);
		}
		
		if(rMapSize != null){
		    params.put(KEY_R_MAP_SIZE, rMapSize);
		}
		
		if(outModeType != null){
			params.put(KEY_OUT_MODE, outModeType);
		}

		if(toll != null){
		    params.put(KEY_TOLL, toll);
		}
		
		if(rainAlarm != null){
			params.put(KEY_RAIN_ALARM, rainAlarm);
	    }
		if(sapaInfo != null){
            params.put(KEY_SAPA_INFO, sapaInfo);
        }
        if(jamFile != null){
            params.put(KEY_JAM_FILE, jamFile);
        }
		if (offset != null) {
		    params.put(KEY_OFFSET, offset);
	    }

        if(regInfo != null){
            params.put(KEY_REGINFO, regInfo);
        }
        if(regMode != null){
            params.put(KEY_REG_MODE, regMode);
        }
		if(optinfType != null){
            params.put(KEY_OPTINF_TYPE, optinfType);
        }

		if(reqDev != null){
            params.put(KEY_REQ_DEV, reqDev);
        }
		
		if(vYear != null){
            params.put(KEY_V_YEAR, vYear);
        }

		if(poixReq != null){
            params.put(KEY_POIX_REQ, poixReq);
        }

        return params;
    }

	/**
	 * Read on every getRequest, so changes made to the condition between calls appear in the next
	 * request.
	 */
	protected TaldevoDriveCondition condition;
	
	private String user = "";

	private String wthrType;
	
	/**
	 * Fixed DATUM value, sent with every request.
	 */
	private final String dataum = "1";

	private String startLat;

	private String startLon;

	/**
	 * passLat, passLon, passAtt and passVics each hold one entry per via point at the same index;
	 * ATT and VICS entries may be null.
	 */
	private List<String> passLat;

	private List<String> passLon;

	private String goalLat;

	private String goalLon;

	private String startAtt;
	
	private String startVics;
	
    private String goalAtt;
    
    private String goalVics;

    private List<String> passAtt;
    
    private List<String> passVics;

	private String trfSource;

	private String trfTime;

	/**
	 * The base date; setParams needs it non-null.
	 */
	private Date date;

	/**
	 * "0" or "1", written after the comma in the DATE value.
	 */
	private String dateType;

	private String etc;

	private String si;

	private String paramType;

	private String routeType;

	private String illustGid;

	private String voiceGid;

	private String carType;

	private String mapSource;

	private String sect;

	private String dir;

	private String rMap;

	private String rMapSize;

	private String outModeType;

	private String toll;

	private String rainAlarm;

    private String sapaInfo;

    private String jamFile;

	private String offset;

	private String regInfo;
	
    private String regMode;
	
    private String optinfType;
    
    private String reqDev;
    
    private String vYear;
    
    private String poixReq;

}
