/*
 * Holds one tour guide entry: an icon type bit set, a direction code, optional point and road
 * names, length, arrival time and traffic levels. Icon types other than START are distinct powers
 * of two from 0x01 to 0x1000, so composite types are ORs of them and a flag is tested with a mask.
 * All constants are instance fields, not static, so reading them needs an instance.
 */
package jp.ne.taldevo.drivelocator.navi.NE_ExternTypes;

import java.util.ArrayList;

/**
 * ツアーガイドデータ
 *
 */
public class ZNE_TourGuideInfo {

	//! ポイントタイプ（アイコン種別）
	public final int ZNE_TG_ICON_TYPE_START = 0x00;    //!< 出発地
	public final int ZNE_TG_ICON_TYPE_VIA1 = 0x01;    //!< 経由地1
	public final int ZNE_TG_ICON_TYPE_VIA2 = 0x02;    //!< 経由地2
	public final int ZNE_TG_ICON_TYPE_VIA3 = 0x04;    //!< 経由地3
	public final int ZNE_TG_ICON_TYPE_VIA4 = 0x08;    //!< 経由地4
	public final int ZNE_TG_ICON_TYPE_VIA5 = 0x10;    //!< 経由地5
	public final int ZNE_TG_ICON_TYPE_GOAL = 0x20;    //!< 目的地
	public final int ZNE_TG_ICON_TYPE_INTERSECTION = 0x40;    //!< 交差点
	public final int ZNE_TG_ICON_TYPE_SA = 0x80;    //!< SA
	public final int ZNE_TG_ICON_TYPE_PA = 0x100;    //!< PA
	public final int ZNE_TG_ICON_TYPE_JCT = 0x200;    //!< JCT
	public final int ZNE_TG_ICON_TYPE_IC = 0x400;    //!< IC
	public final int ZNE_TG_ICON_TYPE_SIC = 0x800;    //!< SIC
	public final int ZNE_TG_ICON_TYPE_TB = 0x1000;    //!< TB

	//! ポイントタイプ（複合アイコン種別）
	public final int ZNE_TG_ICON_TYPE_JCT_SA = (ZNE_TG_ICON_TYPE_JCT | ZNE_TG_ICON_TYPE_SA);                    //!< JCT&SA
	/**
	 * Example: JCT_PA is 0x200 | 0x100 = 0x300; JCT_PA_IC adds IC 0x400 for 0x700, and 0x700 & SA
	 * 0x80 is 0, so it carries no SA bit.
	 */
	public final int ZNE_TG_ICON_TYPE_JCT_PA = (ZNE_TG_ICON_TYPE_JCT | ZNE_TG_ICON_TYPE_PA);                    //!< JCT&PA
	public final int ZNE_TG_ICON_TYPE_JCT_IC = (ZNE_TG_ICON_TYPE_JCT | ZNE_TG_ICON_TYPE_IC);                    //!< JCT&IC
	public final int ZNE_TG_ICON_TYPE_JCT_SIC = (ZNE_TG_ICON_TYPE_JCT | ZNE_TG_ICON_TYPE_SIC);                    //!< JCT&SIC
	public final int ZNE_TG_ICON_TYPE_JCT_SA_IC = (ZNE_TG_ICON_TYPE_JCT | ZNE_TG_ICON_TYPE_SA | ZNE_TG_ICON_TYPE_IC);      //!< JCT&IC&SA
	public final int ZNE_TG_ICON_TYPE_JCT_SA_SIC = (ZNE_TG_ICON_TYPE_JCT | ZNE_TG_ICON_TYPE_SA | ZNE_TG_ICON_TYPE_SIC);    //!< JCT&SIC&SA
	public final int ZNE_TG_ICON_TYPE_JCT_PA_IC = (ZNE_TG_ICON_TYPE_JCT | ZNE_TG_ICON_TYPE_PA | ZNE_TG_ICON_TYPE_IC);      //!< JCT&IC&PA
	public final int ZNE_TG_ICON_TYPE_JCT_PA_SIC = (ZNE_TG_ICON_TYPE_JCT | ZNE_TG_ICON_TYPE_PA | ZNE_TG_ICON_TYPE_SIC);    //!< JCT&SIC&PA
	public final int ZNE_TG_ICON_TYPE_SA_IC = (ZNE_TG_ICON_TYPE_SA | ZNE_TG_ICON_TYPE_IC);                        //!< IC&SA
	public final int ZNE_TG_ICON_TYPE_SA_SIC = (ZNE_TG_ICON_TYPE_SA | ZNE_TG_ICON_TYPE_SIC);                    //!< SIC&SA
	public final int ZNE_TG_ICON_TYPE_PA_IC = (ZNE_TG_ICON_TYPE_PA | ZNE_TG_ICON_TYPE_IC);                        //!< IC&PA
	public final int ZNE_TG_ICON_TYPE_PA_SIC = (ZNE_TG_ICON_TYPE_PA | ZNE_TG_ICON_TYPE_SIC);                    //!< SIC&PA
	public final int ZNE_TG_ICON_TYPE_IC_SIC = (ZNE_TG_ICON_TYPE_IC | ZNE_TG_ICON_TYPE_SIC);                    //!< IC&SIC

	//! 進行方向
	public final int ZNE_TG_DIRECTION_TYPE_INVALID = 0;    //!< 情報無し
	/**
	 * Direction codes are plain values, not bits: 0 is no information, 1 straight, 2 to 4 turn
	 * ever further left, 5 is a U-turn, and 6 to 8 come back round from rear right to slight
	 * right.
	 */
	public final int ZNE_TG_DIRECTION_TYPE_STRAIGHT = 1;    //!< 直進
	public final int ZNE_TG_DIRECTION_TYPE_TILT_LEFT = 2;    //!< 斜め左
	public final int ZNE_TG_DIRECTION_TYPE_LEFT = 3;    //!< 左
	public final int ZNE_TG_DIRECTION_TYPE_BACK_LEFT = 4;    //!< 後方左
	public final int ZNE_TG_DIRECTION_TYPE_UTURN = 5;    //!< U-turn
	public final int ZNE_TG_DIRECTION_TYPE_BACK_RIGHT = 6;    //!< 後方右
	public final int ZNE_TG_DIRECTION_TYPE_RIGHT = 7;    //!< 右
	public final int ZNE_TG_DIRECTION_TYPE_TILT_RIGHT = 8;    //!< 斜め右

	/**
	 * Either one icon flag or an OR of several; starts at 0, which equals START, and START sets no
	 * bit, so it is found only by comparing the whole value to zero.
	 */
	public int mSectionType;          //!< ポイントタイプ（アイコン種別）
	/**
	 * Starts at 0, the INVALID direction code.
	 */
	public int mDirection;          //!< 進行方向
	/**
	 * Both name fields start null, unlike the empty strings the other summary types use, so
	 * readers must check for null.
	 */
	public String mPointName;           //!< ポイント名称（NULL可）
	public long mLength;         //!< 距離
	public long mETA;            //!< 到着時間
	public String mSectionRoadName;    //!< 道路名称（NULL可）
	/**
	 * Created empty by the constructor; elements are Integer levels with no range check here.
	 */
	public ArrayList<Integer> mTrafficLevel;  //!< 渋滞情報

	public ZNE_TourGuideInfo() {
		mSectionType = 0;
		mDirection = 0;
		mPointName = null;
		mLength = 0;
		mETA = 0;
		mSectionRoadName = null;
		mTrafficLevel = new ArrayList<Integer>();
	}
}
