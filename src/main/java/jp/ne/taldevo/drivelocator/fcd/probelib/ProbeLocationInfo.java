/*
 * Holds one probe sample: time, position, speed, heading and vehicle readings, plus a second
 * GPS-derived copy of position, speed and heading. Each value has a presence flag. Its setter sets
 * the flag, and nothing after the constructor clears it, so callers should check the hasX method
 * before trusting a getter's result. Several setters range-check their input and store a sentinel
 * constant in place of an out-of-range value. setTime accepts only a time whose rounded whole
 * second is later than the one already stored. Every accessor catches Throwable, prints the stack
 * trace and carries on with a fallback instead of propagating the error.
 */
package jp.ne.taldevo.drivelocator.fcd.probelib;

public class ProbeLocationInfo {

    /**
     * Powertrain codes. Nothing in this class reads them; setPPEngineID stores any int without
     * checking it against this list.
     */
    public static final int PROBE_PPENGINE_GAS  = 0;
    public static final int PROBE_PPENGINE_FHEV = 1;
    public static final int PROBE_PPENGINE_PHEV = 2;
    public static final int PROBE_PPENGINE_EV   = 3;
    public static final int PROBE_PPENGINE_FCV  = 4;
    public static final int PROBE_PPENGINE_CNGV = 5;

    /**
     * Equals the constructor's initial mapVersion, so a fresh instance reports this value until
     * setMapVersion is called.
     */
    public static final int PROBE_MAP_VERSION_DEFAULT = 0;

    /**
     * Int codes with the same names as the ProbeDatum enum. The datum field itself holds the enum,
     * and no method here converts between the two forms.
     */
    public static final int PROBE_DATUM_JAPAN   = 0;
    public static final int PROBE_DATUM_ITRF    = 1;
    public static final int PROBE_DATUM_WGS84   = 2;
    public static final int PROBE_DATUM_UNKNOWN = 3;

    /**
     * PROBE_DATA_SOURCES_NAVI is 129 as an int, while its ProbeDataSources counterpart is just the
     * sixth enum constant. An enum's ordinal() therefore does not give these codes.
     */
    public static final int PROBE_DATA_SOURCES_UNKNOWN  = 0;
    public static final int PROBE_DATA_SOURCES_IPHONE   = 1;
    public static final int PROBE_DATA_SOURCES_ANDROID  = 2;
    public static final int PROBE_DATA_SOURCES_DA       = 3;
    public static final int PROBE_DATA_SOURCES_SELFRUN  = 4;
    public static final int PROBE_DATA_SOURCES_NAVI     = 129;

    /**
     * Minus-one sentinels. The constructor uses them as initial values, and the matching getters
     * return them as fallbacks; a caller may still store -1 through a setter.
     */
    public static final int    PROBE_SERVERDB_VER_INVALID = -1;
    public static final int    PROBE_SMARTPHONE_DB_VER_INVALID = -1;
    public static final int    PROBE_ROUTEID_INVALID = -1;

    /**
     * Int road type codes; the roadType field holds the ProbeRoadType enum instead.
     */
    public static final int    PROBE_ROAD_TYPE_UNKNOWN  = 0;
    public static final int    PROBE_ROAD_TYPE_TOLL     = 1;
    public static final int    PROBE_ROAD_TYPE_GENERAL  = 2;
    public static final int    PROBE_ROAD_TYPE_NARROW   = 3;

    /**
     * These codes do not follow ProbeMatchingStatus declaration order. MATCHING is 1 here but has
     * ordinal 2 in the enum, so ordinal() cannot stand in for them.
     */
    public static final int    PROBE_MATCHING_STATUS_UNKNOWN    = 0;
    public static final int    PROBE_MATCHING_STATUS_NONMATCHING = 2;
    public static final int    PROBE_MATCHING_STATUS_MATCHING   = 1;

    /**
     * Int wiper codes in the same order as ProbeWiperInfo, whose constants the wiper field
     * actually holds.
     */
    public static final int    PROBE_WIPER_INFO_OFF          = 0;
    public static final int    PROBE_WIPER_INFO_INTERMITTENT = 1;
    public static final int    PROBE_WIPER_INFO_LOW          = 2;
    public static final int    PROBE_WIPER_INFO_HIGH         = 3;

    /**
     * PROBE_PHEV_MODE_ON sits in the EV mode group and also appears as the fourth ProbeEVMode
     * constant.
     */
    public static final int    PROBE_EV_MODE_UNKNOWN = 0;
    public static final int    PROBE_EV_MODE_OFF     = 1;
    public static final int    PROBE_EV_MODE_ON      = 2;
    public static final int	   PROBE_PHEV_MODE_ON	 = 3;

    public static final int    PROBE_ECON_MODE_UNKNOWN  = 0;
    public static final int    PROBE_ECON_MODE_OFF      = 1;
    public static final int    PROBE_ECON_MODE_ON       = 2;

    /**
     * Log priority codes. A new instance starts at MUST, through the enum, with its presence flag
     * already true.
     */
    public static final int    PROBE_LOG_PRIORITY_WANT    = 0;
    public static final int    PROBE_LOG_PRIORITY_MUST    = 1;
    public static final int    PROBE_LOG_PRIORITY_UNKNOWN = 2;

    /**
     * Sentinels stored by the range-checking setters. Fuel cost gets 0x10000, one above the
     * accepted maximum 65535. The steering angle and acceleration sentinels equal the lowest
     * accepted input, so a stored -128 or -3276.8 cannot be told apart from a genuine reading.
     */
    public static final int    PROBE_EV_POWER_INVALID      = 0x800000;
    public static final int    PROBE_FUEL_COST_INVALID     = 0x10000;
    public static final int    PROBE_STEERAGE_ANGLE_INVALID = -128;
    public static final double PROBE_ACCELERATION_INVALID  = -3276.8;
    /**
     * setEVBattery stores this whenever its input lies outside 0..102.
     */
    public static final int    PROBE_EV_BATTERY_INVALID    = 0xff;
    /**
     * Stored by setSpeed and setGpsOriginSpeed when the speed scaled to 0.1 km/h does not fit in a
     * short. It is private, so callers cannot compare against it by name.
     */
    private static final float  PROBE_SPEED_INVALID		   = -910.2222f;

    /**
     * Bit flags that combine in the int passed to setCarInfo. For example, left winker plus brake
     * switch is 0x08 | 0x40 = 0x48; test a flag with (getCarInfo() & PROBE_CAR_INFO_BRAKE_SW) !=
     * 0.
     */
    public static final int    PROBE_CAR_INFO_AIRBAG          =  0x01;
    public static final int    PROBE_CAR_INFO_ABS             =  0x02;
    public static final int    PROBE_CAR_INFO_VSA             =  0x04;
    public static final int    PROBE_CAR_INFO_L_WINKER        =  0x08;
    public static final int    PROBE_CAR_INFO_R_WINKER        =  0x10;
    public static final int    PROBE_CAR_INFO_ACCELERATOR_SW  =  0x20;
    public static final int    PROBE_CAR_INFO_BRAKE_SW        =  0x40;
    public static final int    PROBE_CAR_INFO_PRIORITY        =  0x80;
    public static final int    PROBE_CAR_INFO_DOOR_OPEN       =  0x100;
    public static final int    PROBE_CAR_INFO_PARKING_BRAKE   =  0x200;
    public static final int    PROBE_CAR_INFO_EBB_PEDAL       =  0x400;

    private static final int   UNSIGNED_SHORT_MIN             = 0;
    /**
     * Inclusive upper bound for setFuelCost. UNSIGNED_SHORT_MIN is not used; the setter compares
     * against the literal 0.
     */
    private static final int   UNSIGNED_SHORT_MAX             = 65535;
    private static final float  BEARING_MIN                     = 0.0f;
    /**
     * Inclusive upper bound for both bearing setters. Because the invalid marker on the next line
     * is this same value, an input of exactly 6553.5 is kept and looks identical to a rejected
     * one.
     */
    private static final float  BEARING_MAX                     = 6553.5f;
    private static final float  PROBE_BEARING_INVALID           = BEARING_MAX;
    /**
     * Inclusive range for both acceleration setters. Anything outside it becomes
     * PROBE_ACCELERATION_INVALID, which equals the minimum.
     */
    private static final double ACCELERATION_MIN               = -3276.8;
    private static final double ACCELERATION_MAX               = 3276.7;
    /**
     * Inclusive battery range checked by setEVBattery. Values outside it become 0xff.
     */
    private static final int   BATTERY_MIN_PARAM              = 0;
    private static final int   BATTERY_MAX_PARAM              = 102;

    /**
     * The enums below are what the fields, setters and getters use. No method here maps an enum to
     * or from its int constant.
     */
    public enum ProbeWiperInfo {
        PROBE_WIPER_INFO_OFF,
        PROBE_WIPER_INFO_INTERMITTENT,
        PROBE_WIPER_INFO_LOW,
        PROBE_WIPER_INFO_HIGH
    }

    public enum ProbeEVMode {
        PROBE_EV_MODE_UNKNOWN,
        PROBE_EV_MODE_OFF,
        PROBE_EV_MODE_ON,
        PROBE_PHEV_MODE_ON
    }

    public enum ProbeEconMode {
        PROBE_ECON_MODE_UNKNOWN,
        PROBE_ECON_MODE_OFF,
        PROBE_ECON_MODE_ON
    }

    public enum ProbeLogPriority {
        PROBE_LOG_PRIORITY_WANT,
        PROBE_LOG_PRIORITY_MUST,
        PROBE_LOG_PRIORITY_UNKNOWN
    }

    public enum ProbeDatum {
        PROBE_DATUM_JAPAN,
        PROBE_DATUM_ITRF,
        PROBE_DATUM_WGS84,
        PROBE_DATUM_UNKNOWN
    }

    public enum ProbeDataSources {
        PROBE_DATA_SOURCES_UNKNOWN,
        PROBE_DATA_SOURCES_IPHONE,
        PROBE_DATA_SOURCES_ANDROID,
        PROBE_DATA_SOURCES_DA,
        PROBE_DATA_SOURCES_SELFRUN,
        PROBE_DATA_SOURCES_NAVI
    }

    public enum ProbeRoadType {
        PROBE_ROAD_TYPE_UNKNOWN,
        PROBE_ROAD_TYPE_TOLL,
        PROBE_ROAD_TYPE_GENERAL,
        PROBE_ROAD_TYPE_NARROW
    }

    public enum ProbeMatchingStatus {
        PROBE_MATCHING_STATUS_UNKNOWN,
        PROBE_MATCHING_STATUS_NONMATCHING,
        PROBE_MATCHING_STATUS_MATCHING

    }

    /**
     * Presence flags, one for each setter. Each setter sets its flag to true even when it stores a
     * sentinel, and only the constructor ever assigns false.
     */
    private boolean hasTime;
    private boolean hasCoordinate;
    private boolean hasSpeed;
    private boolean hasBearing;
    private boolean hasAltitude;
    private boolean hasAccuracy;
    private boolean hasRoadType;
    private boolean hasMatchingInfo;
    private boolean hasServerDBVersion;
    private boolean hasSmartphoneDBVersion;
    private boolean hasRouteIDCode;
    private boolean hasDataSources;
    private boolean hasGpsOriginCoordinate;
    private boolean hasGpsOriginSpeed;
    private boolean hasGpsOriginBearing;
    private boolean hasFuelCost;
    private boolean hasEVMode;
    private boolean hasEVPower;
    private boolean hasEVBattery;
    private boolean hasSideAcceleration;
    private boolean hasFrontAcceleration;
    private boolean hasCarInfo;
    private boolean hasWiperInfo;
    private boolean hasSteerageAngle;
    private boolean hasLogPriority;
    private boolean hasMapVersion;
    private boolean hasPPEngineID;
    private boolean hasProgramID;
    private boolean hasMakerID;
    private boolean hasNaviSoftVersion;
    private boolean hasEconInfo;
    private boolean hasDatum;


    /**
     * Stored values. time is in milliseconds, as setTime's division by 1000 shows, and speed
     * fields hold the m/s value passed in, not the scaled 0.1 km/h figure.
     */
    private long time;
    private double latitude;
    private double longitude;
    private float speed;
    private float bearing;
    private double altitude;
    private float accuracy;
    private ProbeRoadType roadType;
    private ProbeMatchingStatus matchingInfo;
    private int serverDBVersion;
    private int smartphoneDBVersion;
    private int routeIDCode;
    private ProbeDataSources dataSources;
    private double gpsOriginLatitude;
    private double gpsOriginLongitude;
    private float gpsOriginSpeed;
    private float gpsOriginBearing;
    private int fuelCost;
    private ProbeEVMode evMode;
    private int evPower;
    private int evBattery;
    private double sideAcceleration;
    private double frontAcceleration;
    private int carInfo;
    private ProbeWiperInfo wiperInfo;
    private int steerageAngle;
    private ProbeLogPriority logPriority;
    private int mapVersion;
    private int ppEngineID;
    private int programID;
    private int makerID;
    private int naviSoftVersion;
    private ProbeEconMode econInfo;
    private ProbeDatum datumInfo;

    /**
     * Starts every flag at false except hasLogPriority. Numbers start at zero, the version and
     * route IDs at -1, and the enums at UNKNOWN, except wiper (OFF) and log priority (MUST).
     */
    public  ProbeLocationInfo() {
    	try {
	        hasTime = false;
	        hasCoordinate = false;
	        hasSpeed = false;
	        hasBearing = false;
	        hasAltitude = false;
	        hasAccuracy = false;
	        hasRoadType = false;
	        hasMatchingInfo = false;
	        hasServerDBVersion = false;
	        hasSmartphoneDBVersion = false;
	        hasRouteIDCode = false;
	        hasDataSources = false;
	        hasGpsOriginCoordinate = false;
	        hasGpsOriginSpeed = false;
	        hasGpsOriginBearing = false;
	        hasFuelCost = false;
	        hasEVMode = false;
	        hasEVPower = false;
	        hasEVBattery = false;
	        hasSideAcceleration = false;
	        hasFrontAcceleration = false;
	        hasCarInfo = false;
	        hasWiperInfo = false;
	        hasSteerageAngle = false;
	        // Log priority is the only field a new instance reports as present, with value MUST.
	        hasLogPriority = true;
	        hasMapVersion = false;
	        hasPPEngineID = false;
	        hasProgramID = false;
	        hasMakerID = false;
	        hasNaviSoftVersion = false;
	        hasEconInfo = false;
	        hasDatum = false;

	        time = 0;
	        latitude = 0.0;
	        longitude = 0.0;
	        speed = 0;
	        bearing = 0;
	        altitude = 0.0;
	        accuracy = 0;
	        roadType = ProbeRoadType.PROBE_ROAD_TYPE_UNKNOWN;
	        matchingInfo = ProbeMatchingStatus.PROBE_MATCHING_STATUS_UNKNOWN;
	        serverDBVersion = PROBE_SERVERDB_VER_INVALID;
	        smartphoneDBVersion = PROBE_SMARTPHONE_DB_VER_INVALID;
	        routeIDCode = PROBE_ROUTEID_INVALID;
	        dataSources = ProbeDataSources.PROBE_DATA_SOURCES_UNKNOWN;
	        gpsOriginLatitude = 0.0;
	        gpsOriginLongitude= 0.0;
	        gpsOriginSpeed = 0;
	        gpsOriginBearing = 0;
	        fuelCost = 0;
	        evMode = ProbeEVMode.PROBE_EV_MODE_UNKNOWN;
	        evPower = 0;
	        evBattery = 0;
	        sideAcceleration = 0.0;
	        frontAcceleration = 0.0;
	        carInfo = 0;
    		wiperInfo = ProbeWiperInfo.PROBE_WIPER_INFO_OFF;
    		steerageAngle = 0;
			logPriority = ProbeLogPriority.PROBE_LOG_PRIORITY_MUST;
			mapVersion = 0;
			ppEngineID = 0;
			programID = 0;
			makerID = 0;
			naviSoftVersion = 0;
    		econInfo = ProbeEconMode.PROBE_ECON_MODE_UNKNOWN;
	        datumInfo = ProbeDatum.PROBE_DATUM_UNKNOWN;

    	} catch (Throwable e) {
    		e.printStackTrace();
    	}
    }

    public boolean hasTime() {
        return hasTime;
    }

    /**
     * Keeps only times that move forward in whole seconds: both the new and the stored millisecond
     * value are rounded to the nearest second before comparing. It returns false on rejection and
     * true otherwise, including when an exception was caught.
     */
    public boolean setTime(long time) {
    	int nnt	= 0;
    	int ol	= 0;

        try	{
	    	// Rounds half up to seconds. For example, 10499 ms gives (int)10.999 = 10 and 10500 ms
	    	// gives 11. The cast saturates at Integer.MAX_VALUE, so very large times all round to
	    	// the same value.
	    	nnt = (int)(time/1000.0 + 0.5);
	        ol = (int)(this.time/1000.0 + 0.5);
	        // The check applies only once a time has been stored, so the first call always
	        // succeeds. With 10400 ms stored (second 10), 10499 ms is rejected and 10500 ms is
	        // accepted.
	        if(true == hasTime && nnt <= ol) {
	        	return false;
	        }
	        this.time = time;
	        hasTime = true;
        }	catch (Throwable e)	{
        	e.printStackTrace();
        }
        return true;
    }


    /**
     * Like every getter here, it returns the raw field whether or not the presence flag is set. On
     * a fresh instance that means 0.
     */
    public long getTime() {
    	try	{
    		return this.time;
    	} catch (Throwable e)	{
    		e.printStackTrace();
    		return 0;
    	}
    }


    public boolean hasCoordinate() {
    	try	{
	        return this.hasCoordinate;
    	} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
    }

    /**
     * Sets latitude and longitude together under one flag, with no range check on either.
     */
    public void setCoordinate(double latitude, double longitude) {
    	try	{
	        this.latitude = latitude;
	        this.longitude = longitude;
	        this.hasCoordinate = true;
    	} catch (Throwable e) {
			e.printStackTrace();
		}
    }

    public double getLatitude() {
    	try	{
    		return this.latitude;
    	} catch (Throwable e) {
			e.printStackTrace();
			return 0.0;
		}
    }

    public double getLongitude() {
    	try	{
    		return this.longitude;
    	} catch (Throwable e) {
			e.printStackTrace();
			return 0.0;
		}
    }


    public boolean hasSpeed() {
    	try	{
    		return this.hasSpeed;
    	} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
    }

    /**
     * Range-checks the speed in 0.1 km/h units but stores the original m/s value. Any finite value
     * whose scaled form exceeds a short is replaced by PROBE_SPEED_INVALID.
     */
    public void setSpeed(float paramSpeed) {
    	double	tmp	= 0.0;

    	try	{
	        // Multiplying m/s by 36 gives tenths of km/h, since 1 m/s is 3.6 km/h. For example, 20
	        // m/s becomes 720. The product is computed in float, then widened to double.
	        tmp = 36.0f * paramSpeed;	// 秒速[m/s]を0.1km/h単位にする

	        // The accepted band is about ±910 m/s. For example, 911 m/s scales to 32796, which is
	        // above 32767, so it is rejected. A NaN fails both comparisons and is stored
	        // unchanged.
	        if((Short.MAX_VALUE < tmp) || (Short.MIN_VALUE > tmp)) {
	            speed = PROBE_SPEED_INVALID;
	        }	else	{
	        	speed = paramSpeed;
	        }

	        // The flag is set even when the invalid marker was stored, so hasSpeed alone does not
	        // mean the value is usable.
	        hasSpeed = true;
    	} catch (Throwable e) {
			e.printStackTrace();
		}
    }

    public float getSpeed() {
    	try	{
    		return this.speed;
    	} catch (Throwable e) {
			e.printStackTrace();
			return 0.0f;
		}
    }

    public boolean hasBearing() {
    	try	{
    		return this.hasBearing;
    	} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
    }

    /**
     * Accepts 0 to 6553.5 inclusive and replaces anything else with PROBE_BEARING_INVALID.
     * Negative headings are not wrapped into range, and a NaN passes through unchanged.
     */
    public void setBearing(float paramBearing) {
    	try	{
	        if(0.0f > paramBearing) {
	        	bearing = PROBE_BEARING_INVALID;
	        }	else	if(BEARING_MAX < paramBearing){
	            bearing = PROBE_BEARING_INVALID;
	        }	else {
	            bearing = paramBearing;
	        }
	        hasBearing = true;
    	} catch (Throwable e) {
			e.printStackTrace();
		}
    }

    public float getBearing() {
    	try	{
	        return this.bearing;
    	} catch (Throwable e) {
			e.printStackTrace();
			return 0.0f;
		}
    }

    public boolean hasAltitude() {
    	try	{
	        return this.hasAltitude;
    	} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
    }

    /**
     * Stores altitude without any range check.
     */
    public void setAltitude(double altitude) {
    	try	{
	        this.altitude = altitude;
	        this.hasAltitude = true;
    	} catch (Throwable e) {
			e.printStackTrace();
    	}
    }

    public double getAltitude() {
    	try	{
    		return this.altitude;
    	} catch (Throwable e) {
			e.printStackTrace();
			return 0.0;
		}
    }

    public boolean hasAccuracy() {
    	try	{
    		return this.hasAccuracy;
    	} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
    }

    /**
     * Stores accuracy without any range check; negative values are kept as given.
     */
    public void setAccuracy(float accuracy) {
    	try	{
	        this.accuracy = accuracy;
	        this.hasAccuracy = true;
    	} catch (Throwable e) {
			e.printStackTrace();
    	}
    }

    public float getAccuracy() {
    	try	{
    		return this.accuracy;
    	} catch (Throwable e) {
			e.printStackTrace();
			return 0.0f;
		}
    }

    public boolean hasRoadType() {
    	try	{
    		return this.hasRoadType;
    	} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
    }

    /**
     * Stores the enum as given. Passing null sets the flag and makes getRoadType return null.
     */
    public void setRoadType(ProbeRoadType roadType) {
    	try	{
	        this.roadType = roadType;
	        this.hasRoadType = true;
    	} catch (Throwable e) {
			e.printStackTrace();
    	}
    }

    public ProbeRoadType getRoadType() {
    	try	{
    		return this.roadType;
    	} catch (Throwable e) {
			e.printStackTrace();
			return ProbeRoadType.PROBE_ROAD_TYPE_UNKNOWN;
		}
    }

    public boolean hasMatchingInfo() {
    	try	{
    		return this.hasMatchingInfo;
    	} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
    }

    /**
     * Same as setRoadType: null is stored, and the flag is set regardless.
     */
    public void setMatchingInfo(ProbeMatchingStatus matchingInfo) {
    	try	{
	        this.matchingInfo = matchingInfo;
	        this.hasMatchingInfo = true;
    	} catch (Throwable e) {
			e.printStackTrace();
    	}
    }

    public ProbeMatchingStatus getMatchingInfo() {
    	try	{
    		return matchingInfo;
    	} catch (Throwable e) {
			e.printStackTrace();
			return ProbeMatchingStatus.PROBE_MATCHING_STATUS_UNKNOWN;
		}
    }

	public boolean hasServerDBVersion() {
    	try	{
	        return this.hasServerDBVersion;
    	} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Stores any int. Passing -1 sets the flag but leaves a value equal to
	 * PROBE_SERVERDB_VER_INVALID.
	 */
	public void setServerDBVersion(int version) {
    	try	{
	        this.serverDBVersion = version;
	        this.hasServerDBVersion = true;
    	} catch (Throwable e) {
			e.printStackTrace();
    	}
	}

	public int getServerDBVersion() {
    	try	{
    		return this.serverDBVersion;
    	} catch (Throwable e) {
			e.printStackTrace();
			return PROBE_SERVERDB_VER_INVALID;
		}
	}

	public boolean hasSmartphoneDBVersion() {
    	try	{
	        return this.hasSmartphoneDBVersion;
    	} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Any int is kept, including the -1 sentinel, and hasSmartphoneDBVersion still becomes true.
	 */
	public void setSmartphoneDBVersion(int version) {
    	try	{
	        smartphoneDBVersion = version;
	        hasSmartphoneDBVersion = true;
    	} catch (Throwable e) {
			e.printStackTrace();
    	}
	}

	public int getSmartphoneDBVersion() {
    	try	{
    		return this.smartphoneDBVersion;
    	} catch (Throwable e) {
			e.printStackTrace();
			return PROBE_SMARTPHONE_DB_VER_INVALID;
		}
	}

	public boolean hasRouteIDCode() {
    	try	{
	        return this.hasRouteIDCode;
    	} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Any int is kept. A stored -1 equals PROBE_ROUTEID_INVALID even though the flag reports it
	 * present.
	 */
	public void setRouteIDCode(int routeID) {
    	try	{
	        this.routeIDCode = routeID;
	        this.hasRouteIDCode = true;
    	} catch (Throwable e) {
			e.printStackTrace();
    	}
	}

	public int getRouteIDCode() {
    	try	{
    		return this.routeIDCode;
    	} catch (Throwable e) {
			e.printStackTrace();
			return PROBE_ROUTEID_INVALID;
		}
	}

	public boolean hasDataSources() {
    	try	{
	        return this.hasDataSources;
    	} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * A null argument is stored as is, and the flag still becomes true.
	 */
	public void setDataSources(ProbeDataSources dataSources) {
    	try	{
	        this.dataSources = dataSources;
	        this.hasDataSources = true;
    	} catch (Throwable e) {
			e.printStackTrace();
    	}
	}

	public ProbeDataSources getDataSources() {
    	try	{
    		return this.dataSources;
    	} catch (Throwable e) {
			e.printStackTrace();
			return ProbeDataSources.PROBE_DATA_SOURCES_UNKNOWN;
		}
	}
	public boolean hasGpsOriginCoordinate() {
    	try	{
	        return this.hasGpsOriginCoordinate;
    	} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}

    /**
     * Writes the GPS-origin pair, which is separate from the latitude and longitude set by
     * setCoordinate. Neither setter touches the other's fields or flag.
     */
    public void setGpsOriginCoordinate(double uratukiLatitude, double uratukiLongitude) {
    	try	{
	        this.gpsOriginLatitude = uratukiLatitude;
	        this.gpsOriginLongitude = uratukiLongitude;
	        this.hasGpsOriginCoordinate = true;
    	} catch (Throwable e) {
			e.printStackTrace();
    	}
    }

    public double getGpsOriginLatitude() {
    	try	{
    		return this.gpsOriginLatitude;
    	} catch (Throwable e) {
			e.printStackTrace();
			return 0.0;
		}
    }

    public double getGpsOriginLongitude() {
    	try	{
    		return this.gpsOriginLongitude;
    	} catch (Throwable e) {
			e.printStackTrace();
			return 0.0;
		}
    }


    public boolean hasGpsOriginSpeed() {
    	try	{
    		return this.hasGpsOriginSpeed;
    	} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
    }

    /**
     * Applies the same 0.1 km/h short-range check as setSpeed to the GPS-origin speed, storing the
     * m/s input or PROBE_SPEED_INVALID.
     */
    public void setGpsOriginSpeed(float paramSpeed)	{
    	double tmp	= 0.0;

    	try	{
	        tmp = 36.0f * paramSpeed;	// 秒速[m/s]を0.1km/h単位にする

	        if(Short.MAX_VALUE < tmp || Short.MIN_VALUE > tmp) {
	            gpsOriginSpeed = PROBE_SPEED_INVALID;
	        }	else	{
	        	gpsOriginSpeed = paramSpeed;
	        }

	        hasGpsOriginSpeed = true;
    	} catch (Throwable e) {
			e.printStackTrace();
    	}
    }

    public float getGpsOriginSpeed() {
    	try	{
    		return this.gpsOriginSpeed;
    	} catch (Throwable e) {
			e.printStackTrace();
			return 0.0f;
		}
    }


    public boolean hasGpsOriginBearing() {
    	try	{
	        return this.hasGpsOriginBearing;
    	} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
    }

    /**
     * Uses the same 0 to 6553.5 inclusive rule as setBearing, writing into the GPS-origin heading.
     */
    public void setGpsOriginBearing(float paramBearing)	{
    	try	{
	        if(0.0f > paramBearing) {
	            gpsOriginBearing = PROBE_BEARING_INVALID;
	        }	else if(BEARING_MAX < paramBearing) {
	            gpsOriginBearing = PROBE_BEARING_INVALID;
	        }	else {
	            gpsOriginBearing = paramBearing;
	        }
	        hasGpsOriginBearing = true;
    	} catch (Throwable e) {
			e.printStackTrace();
    	}
    }

    public float getGpsOriginBearing() {
    	try	{
    		return this.gpsOriginBearing;
    	} catch (Throwable e) {
			e.printStackTrace();
			return 0.0f;
		}
    }


	public boolean hasFuelCost() {
    	try	{
	        return this.hasFuelCost;
    	} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}

    /**
     * Keeps 0 to 65535 inclusive. For example, 70000 or -1 becomes 0x10000, a value no valid input
     * can produce.
     */
    public void setFuelCost(int paramFuelCost) {
    	try	{
	        if((UNSIGNED_SHORT_MAX >= paramFuelCost) && (0 <= paramFuelCost)) {
	        	fuelCost = paramFuelCost;
	        }	else {
	            fuelCost = PROBE_FUEL_COST_INVALID;
	        }
	        hasFuelCost = true;
    	} catch (Throwable e) {
			e.printStackTrace();
    	}
	}

    public int getFuelCost() {
    	try	{
    		return this.fuelCost;
    	} catch (Throwable e) {
			e.printStackTrace();
			return 0;
		}
    }

	public boolean hasEVMode() {
    	try	{
	        return this.hasEVMode;
    	} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * The enum is stored unchecked, and a null argument still marks the mode as present.
	 */
	public void setEVMode(ProbeEVMode evMode) {
    	try	{
	        this.evMode = evMode;
	        this.hasEVMode = true;
    	} catch (Throwable e) {
			e.printStackTrace();
    	}
	}

	public ProbeEVMode getEVMode() {
    	try	{
    		return this.evMode;
    	} catch (Throwable e) {
			e.printStackTrace();
			return ProbeEVMode.PROBE_EV_MODE_UNKNOWN;
		}
	}

	public boolean hasEVPower() {
    	try	{
	        return this.hasEVPower;
    	} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}

    /**
     * Stores any int, with no range check.
     */
    public void setEVPower(int paramEVPower) {
    	try	{
	        this.evPower = paramEVPower;
	        this.hasEVPower = true;
    	} catch (Throwable e) {
			e.printStackTrace();
    	}
    }

    public int getEVPower() {
    	try	{
    		return this.evPower;
    	} catch (Throwable e) {
			e.printStackTrace();
			return 0;
		}
    }

	public boolean hasEVBattery() {
    	try	{
	        return this.hasEVBattery;
    	} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}

    /**
     * Keeps 0 to 102 inclusive. For example, 103 or -1 becomes 0xff.
     */
    public void setEVBattery(int paramEVBattery) {
    	try	{
	        if(BATTERY_MAX_PARAM >= paramEVBattery && BATTERY_MIN_PARAM <= paramEVBattery) {
	        	evBattery = paramEVBattery;
	        }	else {
	            evBattery = PROBE_EV_BATTERY_INVALID;
	        }

	        hasEVBattery = true;
    	} catch (Throwable e) {
			e.printStackTrace();
    	}
    }

    public int getEVBattery() {
    	try	{
    		return this.evBattery;
    	} catch (Throwable e) {
			e.printStackTrace();
			return 0;
		}
    }


	public boolean hasSideAcceleration() {
    	try	{
	        return this.hasSideAcceleration;
    	} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}

    /**
     * Keeps values in [-3276.8, 3276.7]. For example, 4000.0 becomes -3276.8, the same as the
     * lowest accepted reading.
     */
    public void setSideAcceleration(double paramSideAcceleration) {
    	try	{
	        if((ACCELERATION_MAX < paramSideAcceleration) || (ACCELERATION_MIN > paramSideAcceleration)) {
	        	sideAcceleration = PROBE_ACCELERATION_INVALID;
	        } else {
	        	sideAcceleration = paramSideAcceleration;
	        }
	        hasSideAcceleration = true;
    	} catch (Throwable e) {
			e.printStackTrace();
    	}

    }

    public double getSideAcceleration() {
    	try	{
    		return this.sideAcceleration;
    	} catch (Throwable e) {
			e.printStackTrace();
			return 0.0;
		}
    }

	public boolean hasFrontAcceleration() {
    	try	{
	        return this.hasFrontAcceleration;
    	} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}

    /**
     * The parameter shadows the field, so the assignments need this. The range rule matches
     * setSideAcceleration.
     */
    public void setFrontAcceleration(double frontAcceleration) {
    	try	{
	        if((ACCELERATION_MAX < frontAcceleration) || (ACCELERATION_MIN > frontAcceleration)) {
	        	this.frontAcceleration = PROBE_ACCELERATION_INVALID;
	        } else {
	        	this.frontAcceleration = frontAcceleration;
	        }
	        this.hasFrontAcceleration = true;
    	} catch (Throwable e) {
			e.printStackTrace();
    	}
    }

    public double getFrontAcceleration() {
    	try	{
    		return this.frontAcceleration;
    	} catch (Throwable e) {
			e.printStackTrace();
			return 0.0;
		}
    }

	public boolean hasCarInfo() {
    	try	{
	        return this.hasCarInfo;
    	} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}

    /**
     * Stores the flag word unchanged. Unknown bits are neither masked nor rejected.
     */
    public void setCarInfo(int paramCarInfo) {
    	try	{
	        this.carInfo = paramCarInfo;
	        this.hasCarInfo = true;
    	} catch (Throwable e) {
			e.printStackTrace();
    	}
    }

    public int getCarInfo() {
    	try	{
    		return carInfo;
    	} catch (Throwable e) {
			e.printStackTrace();
			return 0;
		}
    }
	public boolean hasWiperInfo() {
    	try	{
	        return this.hasWiperInfo;
    	} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}

    /**
     * A null argument is stored as is and still sets hasWiperInfo.
     */
    public void setWiperInfo(ProbeWiperInfo paramWiperInfo)	{
    	try	{
	        this.wiperInfo = paramWiperInfo;
	        this.hasWiperInfo = true;
    	} catch (Throwable e) {
			e.printStackTrace();
    	}
    }

    public ProbeWiperInfo getWiperInfo() {
    	try	{
    		return this.wiperInfo;
    	} catch (Throwable e) {
			e.printStackTrace();
			return ProbeWiperInfo.PROBE_WIPER_INFO_OFF;
		}
    }

	public boolean hasSteerageAngle() {
    	try	{
	        return this.hasSteerageAngle;
    	} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}

    /**
     * Keeps -128 to 127 inclusive, the signed byte range. For example, 200 becomes -128, which is
     * also a valid reading.
     */
    public void setSteerageAngle(int paramSteerageAngle) {
    	try	{
	        if( 127 >= paramSteerageAngle && -128 <= paramSteerageAngle) {
	        	steerageAngle = paramSteerageAngle;
	        }	else	{
	            steerageAngle = PROBE_STEERAGE_ANGLE_INVALID;
	        }
	        hasSteerageAngle = true;
    	} catch (Throwable e) {
			e.printStackTrace();
    	}
    }

    public int getSteerageAngle() {
    	try	{
    		return this.steerageAngle;
    	} catch (Throwable e) {
			e.printStackTrace();
			return 0;
		}
    }

	/**
	 * Reports true from construction onward, whether or not a priority was ever supplied.
	 */
	public boolean hasLogPriority() {
    	try	{
	        return this.hasLogPriority;
    	} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}

	public void setLogPriority(ProbeLogPriority logPriority)	{
	
	}

    /**
     * Returns MUST for a new instance. Its fallback, UNKNOWN, is not the constructor default,
     * unlike most getters.
     */
    public ProbeLogPriority getLogPriority()	{
    	try	{
    		return this.logPriority;
    	} catch (Throwable e) {
			e.printStackTrace();
			return ProbeLogPriority.PROBE_LOG_PRIORITY_UNKNOWN;
		}
    }

	public boolean hasMapVersion() {
    	try	{
	        return this.hasMapVersion;
    	} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}

    /**
     * Stores any int. The constructor's starting value is 0, which equals
     * PROBE_MAP_VERSION_DEFAULT.
     */
    public void setMapVersion(int mapVersion) {
    	try	{
	        this.mapVersion = mapVersion;
	        this.hasMapVersion = true;
    	} catch (Throwable e) {
			e.printStackTrace();
    	}
    }

    public int getMapVersion() {
    	try	{
    		return mapVersion;
    	} catch (Throwable e) {
			e.printStackTrace();
			return 0;
		}
    }

	public boolean hasDatum() {
    	try	{
	        return this.hasDatum;
    	} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}

    /**
     * The value goes into datumInfo; a new instance holds PROBE_DATUM_UNKNOWN until this is
     * called.
     */
    public void setDatum(ProbeDatum datum) {
    	try	{
	        this.datumInfo = datum;
	        this.hasDatum = true;
    	} catch (Throwable e) {
			e.printStackTrace();
    	}
    }

    public ProbeDatum getDatum() {
    	try	{
    		return this.datumInfo;
    	} catch (Throwable e) {
			e.printStackTrace();
			return ProbeDatum.PROBE_DATUM_UNKNOWN;
		}
    }


	/**
	 * Reads hasEconInfo. The econ accessors use the name EconMode, while the fields use econInfo.
	 */
	public boolean hasEconMode() {
    	try	{
	        return this.hasEconInfo;
    	} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}

    /**
     * The enum is stored unchecked, and a null argument still sets hasEconInfo.
     */
    public void setEconMode(ProbeEconMode econ) {
    	try	{
	        this.econInfo = econ;
	        this.hasEconInfo = true;
    	} catch (Throwable e) {
			e.printStackTrace();
    	}
    }

    public ProbeEconMode getEconMode() {
    	try	{
    		return this.econInfo;
    	} catch (Throwable e) {
			e.printStackTrace();
			return ProbeEconMode.PROBE_ECON_MODE_UNKNOWN;
		}
    }


	public boolean hasNaviSoftVersion() {
    	try	{
	        return this.hasNaviSoftVersion;
    	} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}

    /**
     * Stores any int, with no range check.
     */
    public void setNaviSoftVersion(int version) {
    	try	{
	        this.naviSoftVersion = version;
	        this.hasNaviSoftVersion = true;
    	} catch (Throwable e) {
			e.printStackTrace();
    	}
    }

    public int getNaviSoftVersion() {
    	try	{
    		return this.naviSoftVersion;
    	} catch (Throwable e) {
			e.printStackTrace();
			return 0;
		}
    }

	public boolean hasMakerID() {
    	try	{
	        return this.hasMakerID;
    	} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}

    /**
     * Stores any int, with no range check.
     */
    public void setMakerID(int maker) {
    	try	{
	        this.makerID = maker;
	        this.hasMakerID = true;
    	} catch (Throwable e) {
			e.printStackTrace();
    	}
    }

    public int getMakerID()	{
    	try	{
    		return this.makerID;
    	} catch (Throwable e) {
			e.printStackTrace();
			return 0;
		}
    }


	public boolean hasProgramID() {
    	try	{
	        return this.hasProgramID;
    	} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}

    /**
     * Stores any int, with no range check.
     */
    public void setProgramID(int programID)	{
    	try	{
	        this.programID = programID;
	        this.hasProgramID = true;
    	} catch (Throwable e) {
			e.printStackTrace();
    	}
    }

    public int getProgramID() {
    	try	{
    		return this.programID;
    	} catch (Throwable e) {
			e.printStackTrace();
			return 0;
		}
    }

	public boolean hasPPEngineID() {
    	try	{
	        return this.hasPPEngineID;
    	} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}

    /**
     * Stores any int. The PROBE_PPENGINE constants list the known codes, but nothing here checks
     * against them.
     */
    public void setPPEngineID(int engID) {
    	try	{
	        this.ppEngineID = engID;
	        this.hasPPEngineID = true;
    	} catch (Throwable e) {
			e.printStackTrace();
    	}
    }

    public int getPPEngineID() {
    	try	{
    		return this.ppEngineID;
    	} catch (Throwable e) {
			e.printStackTrace();
			return 0;
		}
    }

}
