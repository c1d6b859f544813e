/*
 * Describes one piece of traffic line: a status type, a road type and the ordered coordinates of
 * the line. The status and route enums turn integer codes into constants through fromInt. Any code
 * they do not list falls back to Unknown or None, so conversion never throws on a bad value. The
 * two hemisphere enums only declare constants with matching int codes. All three fields start null
 * until their setters run.
 */
package jp.ne.taldevo.framework.bean;

import java.io.Serializable;
import java.util.List;

/**
 * TaldevoDriveTrafficPolyline
 *
 * - 交通ステータス種別、道路種別、ポリライン座標を有したオブジェクト。
 *
 */
public class TaldevoDriveTrafficPolyline  implements Serializable{

	private static final long serialVersionUID = 1L;

	// 交通ステータス種別
	private TaldevoDriveTrafficStatusType trafficStatusType;

	// 経路種別
	private TaldevoDriveTrafficRouteType trafficRouteType;

	// ポリライン座標
	private List<LocationCoordinate2D> coordinates = null;

	/**
	 * @return trafficStatusType
	 */
	public TaldevoDriveTrafficStatusType getTrafficStatusType() {
		return trafficStatusType;
	}

	/**
	 * @param trafficStatusType セットする trafficStatusType
	 */
	public void setTrafficStatusType(
			TaldevoDriveTrafficStatusType trafficStatusType) {
		this.trafficStatusType = trafficStatusType;
	}

	/**
	 * @return trafficRouteType
	 */
	public TaldevoDriveTrafficRouteType getTrafficRouteType() {
		return trafficRouteType;
	}

	/**
	 * @param trafficRouteType セットする trafficRouteType
	 */
	public void setTrafficRouteType(TaldevoDriveTrafficRouteType trafficRouteType) {
		this.trafficRouteType = trafficRouteType;
	}

	/**
	 * @return coordinates
	 */
	public List<LocationCoordinate2D> getCoordinates() {
		return coordinates;
	}

	/**
	 * @param coordinates セットする coordinates
	 */
	public void setCoordinates(List<LocationCoordinate2D> coordinates) {
		// Stores the list reference itself; the coordinate order is whatever the caller supplies.
		this.coordinates = coordinates;
	}

	/* （非 Javadoc）
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "TaldevoDriveTrafficPolyline [trafficStatusType="
				+ trafficStatusType + ", trafficRouteType=" + trafficRouteType
				+ ", coordinates=" + coordinates + "]";
	}

	/**
	 * The int codes are separate from ordinal(): Unknown has ordinal 0 but code 1. Convert with
	 * the INT_ constants and fromInt, not with ordinal() or values()[n].
	 */
	public static enum TaldevoDriveTrafficStatusType {

		TaldevoDriveTrafficStatusTypeUnknown,// 渋滞仕様不明
		TaldevoDriveTrafficStatusTypeNoDelay,// 正常
		TaldevoDriveTrafficStatusTypeCrowd,// 渋滞
		TaldevoDriveTrafficStatusTypeDelay;// 遅延

		// 数値表現との対応値
		public static final int INT_TaldevoDriveTrafficStatusTypeUnknown                 = 1;// 渋滞仕様不明
		public static final int INT_TaldevoDriveTrafficStatusTypeNoDelay                 = 2;// 正常
		public static final int INT_TaldevoDriveTrafficStatusTypeCrowd                   = 3;// 渋滞
		public static final int INT_TaldevoDriveTrafficStatusTypeDelay                   = 4;// 遅延

		/**
		 * 数値から交通ステータス種別へ変換する
		 * @param status
		 * @return
		 */
		public static TaldevoDriveTrafficStatusType fromInt(int status) {
			// Example: fromInt(3) returns Crowd. fromInt(0) and fromInt(9) match no case and
			// return Unknown, the same as fromInt(1), so a caller cannot tell a bad code from a
			// real Unknown.
			switch (status) {
			case INT_TaldevoDriveTrafficStatusTypeUnknown:
				return TaldevoDriveTrafficStatusTypeUnknown;
			case INT_TaldevoDriveTrafficStatusTypeNoDelay:
				return TaldevoDriveTrafficStatusTypeNoDelay;
			case INT_TaldevoDriveTrafficStatusTypeCrowd:
				return TaldevoDriveTrafficStatusTypeCrowd;
			case INT_TaldevoDriveTrafficStatusTypeDelay:
				return TaldevoDriveTrafficStatusTypeDelay;
			default:
				return TaldevoDriveTrafficStatusTypeUnknown;
			}
		}
	};

	/**
	 * Here the codes match the ordinals (None 0 through Etc 4), unlike the status enum. If the
	 * constants are reordered, the INT_ values still decide the mapping.
	 */
	public static enum TaldevoDriveTrafficRouteType {
		TaldevoDriveTrafficRouteTypeNone,              // none
		TaldevoDriveTrafficRouteTypeHighway,           // 高速道路
		TaldevoDriveTrafficRouteTypeUrbanHighway,      // 都市高速道路
		TaldevoDriveTrafficRouteTypeGeneral,           // 一般道路
		TaldevoDriveTrafficRouteTypeEtc;               // ETC専用道路

		// 数値表現との対応値
		public static final int INT_TaldevoDriveTrafficRouteTypeNone                      = 0;// none
		public static final int INT_TaldevoDriveTrafficRouteTypeHighway                   = 1;// 高速道路
		public static final int INT_TaldevoDriveTrafficRouteTypeUrbanHighway              = 2;// 都市高速道路
		public static final int INT_TaldevoDriveTrafficRouteTypeGeneral                   = 3;// 一般道路
		public static final int INT_TaldevoDriveTrafficRouteTypeEtc                       = 4;// ETC専用道路

		/**
		 * 数値から経路種別へ変換する
		 * @param route
		 * @return
		 */
		public static TaldevoDriveTrafficRouteType fromInt(int route) {
			// Example: fromInt(2) returns UrbanHighway. A code outside 0 to 4, such as -1 or 5,
			// falls to default and returns None, which cannot be told apart from code 0.
			switch (route) {
			case INT_TaldevoDriveTrafficRouteTypeNone:
				return TaldevoDriveTrafficRouteTypeNone;
			case INT_TaldevoDriveTrafficRouteTypeHighway:
				return TaldevoDriveTrafficRouteTypeHighway;
			case INT_TaldevoDriveTrafficRouteTypeUrbanHighway:
				return TaldevoDriveTrafficRouteTypeUrbanHighway;
			case INT_TaldevoDriveTrafficRouteTypeGeneral:
				return TaldevoDriveTrafficRouteTypeGeneral;
			case INT_TaldevoDriveTrafficRouteTypeEtc:
				return TaldevoDriveTrafficRouteTypeEtc;
			default:
				return TaldevoDriveTrafficRouteTypeNone;
			}
		}
	};

	/**
	 * Declares only two constants with codes 0 and 1. There is no fromInt, so callers turn a code
	 * into a constant themselves by comparing with these INT_ values.
	 */
	public static enum TaldevoDriveTrafficLongitudeType {
		TaldevoDriveTrafficLongitudeTypeNorth,
		TaldevoDriveTrafficLongitudeTypeSouth;

		// 数値表現との対応値
		public static final int INT_TaldevoDriveTrafficLongitudeTypeNorth             = 0;// 北緯
		public static final int INT_TaldevoDriveTrafficLongitudeTypeSouth             = 1;// 南緯
	};

	/**
	 * Laid out like the enum above, with codes 0 and 1 and no conversion method.
	 */
	public static enum TaldevoDriveTrafficLatitudeType {
		TaldevoDriveTrafficLatitudeTypeEast,
		TaldevoDriveTrafficLatitudeTypeWest;

		// 数値表現との対応値
		public static final int INT_TaldevoDriveTrafficLatitudeTypeEast               = 0;// 東経
		public static final int INT_TaldevoDriveTrafficLatitudeTypeWest               = 1;// 西経
	};

}
