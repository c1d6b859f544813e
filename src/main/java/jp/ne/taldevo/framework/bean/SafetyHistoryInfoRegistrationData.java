/*
 * Holds one registration record of a user's position, device kind, state and times as strings and
 * two enums, and turns the stored latitude and longitude into comma-separated degree, minute and
 * second text. Each enum maps its constants to the short code string used when sending.
 */
package jp.ne.taldevo.framework.bean;

/**
 * @brief 被災者モード登録データクラス
 *
 *
 */
public class SafetyHistoryInfoRegistrationData {
    /**
     * Returned for a missing coordinate instead of a conversion, in the same degree,minute,second
     * shape that doubleToGeo produces.
     */
    private static final String ZERO_GEODETIC = "0,0,0.0";
    /** 世界測地系:緯度  *//** @todo null? 10進数? */
    private String  spLocY;
    /** 世界測地系:経度  *//** @todo null? 10進数? */
    private String  spLocX;
    /** 位置の精度(m)  *//** @todo null? */
    private String  accuracy;
    /**利用端末(DEFAULTなし) */
    private TermKind  termKind;
    
    private String  genTime;
    /** 状態(DEFAULTなし) */
    private SupportState     state;
    /** 登録日時 *//** @todo null? */
    private String  announceTime;
    

    /*
     * setter getter
     */
    public String getGenTime() {
        return genTime;
    }
    public void setGenTime(String genTime) {
        this.genTime = genTime;
    }
    public String getSpLocY() {
        return spLocY;
    }
    public void setSpLocY(String spLocY) {
        this.spLocY = spLocY;
    }
    public String getSpLocX() {
        return spLocX;
    }
    public void setSpLocX(String spLocX) {
        this.spLocX = spLocX;
    }
    public String getAccuracy() {
        return accuracy;
    }
    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }
    public TermKind getTermKind() {
        return termKind;
    }
    public void setTermKind(TermKind termKind) {
        this.termKind = termKind;
    }
    public SupportState getState() {
        return state;
    }
    public void setState(SupportState state) {
        this.state = state;
    }
    public String getAnnounceTime() {
        return announceTime;
    }
    public void setAnnounceTime(String announceTime) {
        this.announceTime = announceTime;
    }
    
    /**
     * Null gives ZERO_GEODETIC, and text that already holds a comma is taken as
     * degree,minute,second and returned unchanged. Any other text is read as decimal degrees and
     * converted, so an empty or non-numeric string makes Double.parseDouble throw
     * NumberFormatException to the caller.
     */
    public String getWorldGeodeticLat() {
		if(spLocY == null) {
			return ZERO_GEODETIC;
		}

		if(spLocY.indexOf(",") != -1) {
			return spLocY;
		}

		return doubleToGeo(Double.parseDouble(spLocY)); 
	}
    
    /**
     * Same three cases as getWorldGeodeticLat, applied to spLocX.
     */
    public String getWorldGeodeticLon() {
		if(spLocX == null) {
			return ZERO_GEODETIC;
		}

		if(spLocX.indexOf(",") != -1) {
			return spLocX;
		}

		return doubleToGeo(Double.parseDouble(spLocX)); 
	}
    
    /**
     * Splits decimal degrees by truncating each part: 35.5 gives 35 degrees, then 0.5 × 60 = 30
     * minutes, then 0.0 × 60 = 0.0 seconds, so the result is "35,30,0.0". Seconds keep their
     * fraction in default double formatting.
     */
    private String doubleToGeo(double value) {
		// The int cast truncates toward zero, so with a negative input every part carries the
		// sign: -35.5 gives "-35,-30,-0.0".
		int geoDegree = (int)value;
		double geoMinute = (value - geoDegree) * 60;
		int nGeoMinute = (int)geoMinute;
		double geoSecond = (geoMinute - nGeoMinute) * 60;

		StringBuilder sb = new StringBuilder();
		sb.append(geoDegree);
		sb.append(",");
		sb.append(nGeoMinute);
		sb.append(",");
		sb.append(geoSecond);

		return sb.toString();
	}
    
    /**
     * @brief 利用端末（種別）
     *
     * 　利用端末を表す
     */
    public enum TermKind {
        IPHONE,
        ANDROID;
        
		public static final String STR_CmdiPhone = "1";
		public static final String STR_CmdAndroid = "2";
        
		public String  getStringValue() {			
			String command = null;
			switch (this) {
			case IPHONE:
				command = STR_CmdiPhone;
				break;
			// Any constant other than IPHONE maps to "2", so a new constant would be sent as the
			// Android code unless it is given its own case.
			default:
				command = STR_CmdAndroid;				
				break;
			}
			
			return command;
		}
        
    }
    
    /**
     * @brief 状態
     *
     * 　被災者の状態を表す
     */
    public enum SupportState {
        SAFE,       // 安否登録
        SUPPORT;    // 救援要請
            
		
		public static final String STR_CmdSafe = "0";
		public static final String STR_CmdSupport = "1";
		
		public String getStringValue() {			
			String command = null;
			switch (this) {
			case SAFE:
				command = STR_CmdSafe;
				break;
			case SUPPORT:
				command = STR_CmdSupport;				
				break;
			// Not reached with the two current constants; a new constant would be sent as SAFE's
			// "0".
			default:
				command = STR_CmdSafe;
				break;
			}
			
			return command;
		}
    }
}
