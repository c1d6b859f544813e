/*
 * Holds one position sample (coordinates, speed, bearing, altitude, accuracy, timestamps and
 * map-related codes) as plain mutable fields with setters, getters and a field-by-field copy.
 * Three of the setters also raise a 0/1 presence flag, so a reader can tell an unset value from a
 * real zero. LocationInfoFile reads these objects when it writes text lines.
 */
package jp.ne.taldevo.drivelocator.fcd.probelib;

public class LocationInfo {
	/**
	 * Values for mType. A new object starts as LOCATION (0); other values reach mType only through
	 * setType or a copy.
	 */
	static final int LOCATION_INFO_TYPE_NONE = -1;
	static final int LOCATION_INFO_TYPE_LOCATION = 0;
	static final int LOCATION_INFO_TYPE_HEADER = 1;
	
	private int mType = LOCATION_INFO_TYPE_LOCATION;
	private int mTimestamp = 0;
	private int mOriginal_timestamp = 0;
	private double mLatitude = 0.0;
	private double mLongitude = 0.0;
	private double mSpeed = 0.0;
	private double mBearing = 0.0;
	private double mAltitude = 0.0;
	private double mAccuracy = 0.0;
	/**
	 * Presence flags hold 0 until the matching setter runs and 1 afterwards. No method sets them
	 * back to 0, so once a flag is set it stays 1 for this object.
	 */
	private int mHasAccuracy = 0;
	private int mMatchingInfo = 0;
	private int mHasMatchingInfo = 0;
	private int mRoadType = 0;
	private int mHasRoadType = 0;
	
	private int mDaInfo = 0;
	
	public LocationInfo() {
		
	}
	
	/**
	 * Builds a new object and copies every field, flags included, so the copy keeps the presence
	 * state. All fields are primitives, so later changes to either object do not reach the other.
	 * If construction throws, the trace is printed and null is returned.
	 */
	public LocationInfo deepCopy() {
		LocationInfo li = null;
		
		try {
			li = new LocationInfo();
			li.mType		= mType;
			li.mTimestamp	= mTimestamp;
			li.mOriginal_timestamp = mOriginal_timestamp;
			
			li.mLatitude	= mLatitude;
			li.mLongitude	= mLongitude;
			
			li.mSpeed		= mSpeed;
			li.mBearing		= mBearing;
			li.mAltitude	= mAltitude;
			
			li.mAccuracy	= mAccuracy;
			li.mMatchingInfo= mMatchingInfo;
			li.mRoadType	= mRoadType;
			li.mDaInfo		= mDaInfo;
			
			li.mHasAccuracy		= mHasAccuracy;
			li.mHasMatchingInfo	= mHasMatchingInfo;
			li.mHasRoadType		= mHasRoadType;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		return li;
	}
	
	public void setType(int type) {
		try {
			mType = type;
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * LocationInfoFile.write(LocationInfo) treats this value as whole seconds since the epoch and
	 * multiplies it by 1000 in long arithmetic before formatting.
	 */
	public void setTimestamp(int timestamp) {
		try {
			mTimestamp = timestamp;
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Kept apart from mTimestamp: nothing here links the two, so setting one leaves the other
	 * unchanged.
	 */
	public void setOriginalTimestamp(int originalTimestamp) {
		try {
			 mOriginal_timestamp = originalTimestamp;
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public void setLatitude(double latitude) {
		try {
			mLatitude = latitude;
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public void setLongitude(double longitude) {
		try {
			mLongitude = longitude;
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public void setSpeed(double speed) {
		try {
			mSpeed = speed;
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public void setBearing(double bearing) {
		try {
			mBearing = bearing;
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public void setAltitude(double altitude) {
		try {
			mAltitude = altitude;
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Setting accuracy also sets mHasAccuracy to 1, even for 0.0, so readers should test the flag
	 * rather than the value.
	 */
	public void setAccuracy(double accuracy) {
		try {
			mAccuracy = accuracy;
			mHasAccuracy = 1;
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Matching info and road type follow the same pattern, each raising its own flag.
	 */
	public void setMatchingInfo(int matchinfo) {
		try {
			mMatchingInfo = matchinfo;
			mHasMatchingInfo = 1;
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public void setRoadType(int roadtype) {
		try {
			mRoadType = roadtype;
			mHasRoadType = 1;
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Unlike the three flagged fields, DA info has no presence flag, so 0 is both the default and
	 * a value that can be set.
	 */
	public void setDACooperation(int dainfo) {
		try {
			mDaInfo = dainfo;
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public int getType() { return mType; }
	public int getTimestamp() { return mTimestamp; }
	public int getOriginalTimestamp() { return mOriginal_timestamp; }
	public double getLatitude() { return mLatitude; }
	public double getLongitude() { return mLongitude; }
	public double getSpeed() { return mSpeed; }
	public double getBearing() { return mBearing; }
	public double getAccuracy() { return mAccuracy; }
	public int getHasAccuracy() { return mHasAccuracy; }
	public double getAltitude() { return mAltitude; }
	public int getMatchingInfo() { return mMatchingInfo; }
	public int getHasMatchingInfo() { return mHasMatchingInfo; }
	public int getRoadType() { return mRoadType; }
	public int getHasRoadType() { return mHasRoadType; }
	public int getDACooperation() { return mDaInfo; }
}
