/*
 * Holds the parameters of a traffic calculation: calculation type, jam-level display threshold,
 * request mode, geodetic datum, latitude and longitude strings, surrounding mesh count, output
 * mode, calculation time and an offset. Each nested enum turns its constant into an integer code
 * through getIntValue. getCalcDateString renders the calculation time as a minute-precision digit
 * string via Utility.
 */
package jp.ne.taldevo.framework.bean;

import java.io.Serializable;
import java.util.Date;

import jp.ne.taldevo.framework.util.Utility;

public class TaldevoVicsCalcParam implements Serializable {

	private static final long serialVersionUID = 1L;
	
	// 渋滞レベルの表示閾値
	public enum DriveTrafficInfoJamType {
		DriveTrafficInfoJamTypeAll,
		DriveTrafficInfoJamTypeHalf;
		
		
		/**
		 * getIntValue returns 15 or 12 from these constants. Its final 0 is reached only for a
		 * constant added without a case.
		 */
		public static final int INT_DriveTrafficInfoJamTypeAll = 15; // 表示：（レベル１、２、３、４、５）
		public static final int INT_DriveTrafficInfoJamTypeHalf = 12; // 表示：（レベル３、４、５）       
		    
		public int getIntValue() {
			switch (this) {
			case DriveTrafficInfoJamTypeAll:
				return INT_DriveTrafficInfoJamTypeAll;
			case DriveTrafficInfoJamTypeHalf:
				return INT_DriveTrafficInfoJamTypeHalf;
			}
			return 0;
		}
	}
	
	// 所要時間計算種別
	public enum DriveTrafficType {
		DriveTrafficTypeVics,                                 // VICS優先
		DriveTrafficTypeVicsRegulation,                       // VICS,交通規制情報(VICS優先)
		DriveTrafficTypeProbeStatisticsOnlyWithoutVics,       // プローブ統計情報のみ(VICS優先以外)
		DriveTrafficTypeProbeRealtimeWithProbeStatisticsWithoutVics,  // プローブリアルタイム情報＋プローブ統計情報(VICS優先以外)
		DriveTrafficTypeProbeRealtimeOnlyWithoutVics,         // プローブリアルタイム情報のみ(VICS優先以外)
		DriveTrafficTypeProbeRealtimeWithProbeStatistics,             // プローブリアルタイム情報＋プローブ統計情報(プローブ統計情報へVICS補正有)
		DriveTrafficTypeProbeRealtimeOnly;                    // プローブリアルタイム情報のみ(プローブ統計情報へVICS補正無)

		public static final int INT_DriveTrafficTypeVics = 0; // VICS優先
		public static final int INT_DriveTrafficTypeVicsRegulation = 1; // VICS/交通規制情報(VICS優先)
		public static final int INT_DriveTrafficTypeProbeStatisticsOnlyWithoutVics = 2; // プローブ統計情報のみ(VICS優先以外)
		public static final int INT_DriveTrafficTypeProbeRealtimeWithProbeStatisticsWithoutVics = 3; // プローブリアルタイム情報＋プローブ統計情報(VICS優先以外)
		public static final int INT_DriveTrafficTypeProbeRealtimeOnlyWithoutVics = 4; // プローブリアルタイム情報のみ(VICS優先以外)
		public static final int INT_DriveTrafficTypeProbeRealtimeWithProbeStatistics = 5; // プローブリアルタイム情報＋プローブ統計情報(プローブ統計情報へVICS補正有)
		public static final int INT_DriveTrafficTypeProbeRealtimeOnly = 6; // プローブリアルタイム情報のみ(プローブ統計情報へVICS補正無)

		/**
		 * Returns number literals equal to the INT_ constants instead of the constants themselves,
		 * so changing a code means editing both places. Each code equals the constant's
		 * declaration position, 0 through 6.
		 */
		public int getIntValue() {
			int ret = 0;

			switch (this) {
			case DriveTrafficTypeVics:
				ret = 0;
				break;
			case DriveTrafficTypeVicsRegulation:
				ret = 1;
				break;
			case DriveTrafficTypeProbeStatisticsOnlyWithoutVics:
				ret = 2;
				break;
			case DriveTrafficTypeProbeRealtimeWithProbeStatisticsWithoutVics:
				ret = 3;
				break;
			case DriveTrafficTypeProbeRealtimeOnlyWithoutVics:
				ret = 4;
				break;
			case DriveTrafficTypeProbeRealtimeWithProbeStatistics:
				ret = 5;
				break;
			case DriveTrafficTypeProbeRealtimeOnly:
				ret = 6;
				break;				
			}
			
			return ret;
		}
	}	

	public enum ReqMode {
		ReqModeCoordinates; // ロケーション（緯度,経度）指定
		
		public static final int INT_ReqModeCoordinates = 1;
		
		/**
		 * Only one constant exists, so this returns 1. The initial 0 survives only for a constant
		 * added without a case.
		 */
		public int getIntValue() {
			int ret = 0;

			switch (this) {
				case ReqModeCoordinates:
	                ret = INT_ReqModeCoordinates;
					break;
				
			}
			
			return ret;			
		}
	}
	
	public enum DatumType {
		DatumTypeITRF; // 世界測地系(ITRF/IERS2003/GRS80)
		
		public static final int INT_DatumTypeITRF = 1;
		
		/**
		 * Works like ReqMode.getIntValue: the single datum gives 1, and 0 remains only for an
		 * uncovered constant.
		 */
		public int getIntValue() {
			int ret = 0;

			switch (this) {
				case DatumTypeITRF:
	                ret = INT_DatumTypeITRF;
					break;
				
			}
			
			return ret;			
		}		
	}
	
	/**
	 * type has no default and stays null until setType is called. The other enum fields start on
	 * their first constant.
	 */
	private DriveTrafficType type; // 所要時間計算種別
	private DriveTrafficInfoJamType trafficInfoJam = DriveTrafficInfoJamType.DriveTrafficInfoJamTypeAll; //渋滞情報レベル（表示／非表示）の表示閾値指定
	private ReqMode reqMode = ReqMode.ReqModeCoordinates;
	private DatumType datum = DatumType.DatumTypeITRF; // 測地系
	private String lat;
	private String lon;
	/**
	 * meshNum starts at 1, outMode at "F" and offset at 0. The setters store any value as given.
	 */
	private int meshNum = 1; // 周辺メッシュ数
	private String outMode = "F";
	private Date calcDate;
	private int offset;
		
	
	public DriveTrafficType getType() {
		return type;
	}
	public void setType(DriveTrafficType type) {
		this.type = type;
	}
	public DriveTrafficInfoJamType getTrafficInfoJam() {
		return trafficInfoJam;
	}
	public void setTrafficInfoJam(DriveTrafficInfoJamType trafficInfoJam) {
		this.trafficInfoJam = trafficInfoJam;
	}
	public ReqMode getReqMode() {
		return reqMode;
	}
	public void setReqMode(ReqMode reqMode) {
		this.reqMode = reqMode;
	}
	public DatumType getDatum() {
		return datum;
	}
	public void setDatum(DatumType datum) {
		this.datum = datum;
	}

	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getLon() {
		return lon;
	}
	public void setLon(String lon) {
		this.lon = lon;
	}

	public int getMeshNum() {
		return meshNum;
	}
	public void setMeshNum(int meshNum) {
		this.meshNum = meshNum;
	}
	public String getOutMode() {
		return outMode;
	}
	public void setOutMode(String outMode) {
		this.outMode = outMode;
	}

	public Date getCalcDate() {
		return calcDate;
	}

	/**
	 * In SimpleDateFormat patterns HH is the hour field that runs 0 to 23, so the midnight hour
	 * prints as 00.
	 */
	public String getCalcDateString() {
		// The pattern gives year, month, day, hour and minute as one run of digits with no
		// separators, so seconds in calcDate are dropped.
		return Utility.formatDateStringToFormat(calcDate, "yyyyMMddHHmm");
	}

	public void setCalcDate(Date calcDate) {
		this.calcDate = calcDate;
	}
	public int getOffset() {
		return offset;
	}
	public void setOffset(int offset) {
		this.offset = offset;
	}	
	

}
