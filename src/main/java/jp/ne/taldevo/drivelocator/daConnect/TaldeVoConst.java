/*
 * Integer codes named as activity results, plus one intent extra key, for the DA-connected screens
 * and DriveLocator. TaldeVoBaseActivity passes RESULT_CODE_DA_CLOSE and RESULT_CODE_DA_START to
 * setResult. The other codes fall into screen-level, route guidance and voice groups. A receiver
 * can only tell codes apart by their values, so each value must stay distinct within the set it
 * checks.
 */
package jp.ne.taldevo.drivelocator.daConnect;

public class TaldeVoConst {

	//*************************************************************************************************
	// Navigation を利用するためのパラメータ等の定義
	//*************************************************************************************************

	/** DriveLocatorへ戻る（DA接続時） */
	public static final int RESULT_CODE_DA_CLOSE = 33;
	/**
	 * 30 to 34 are screen-level results. 33 and 34 are sent by TaldeVoBaseActivity when DA
	 * closes or connects.
	 */
	public static final int RESULT_CODE_RESTART = 32;
	/**
	 * Screen-level codes share the 30 to 34 range with the DA close and start codes, so a new code
	 * must avoid those values.
	 */
	public static final int RESULT_CODE_START_NAVI = 30;
	public static final int RESULT_CODE_TALDEVO_RETURNTOMAP_EXIT = 31;
	/** DA接続された事をDriveLocatorに通知（DA接続時） */
	public static final int RESULT_CODE_DA_START = 34;

	//************************************************************************************************
	// 経路誘導
	//************************************************************************************************

	/** 経路誘導指示 */
	public static final int RESULT_CODE_TALDEVO_DIR = 10;
	/** リルート */
	public static final int RESULT_CODE_TALDEVO_REROUTE = 11;
	public static final int RESULT_CODE_TALDEVO_CROSSINGMODE = 12;
	/** 次の経路誘導の指示 */
	public static final int RESULT_CODE_TALDEVO_NEXT = 13;
	public static final int RESULT_CODE_TALDEVO_ROUTEMAP = 14;
	/** 経路シミュレーション開始 */
	public static final int RESULT_CODE_TALDEVO_SIMULATION = 16;
	public static final int RESULT_CODE_TALDEVO_RETURNTOMAP = 17;
	/**
	 * SET_START is 19 and SET_GOAL 18; what counts is the value, not the order of declaration.
	 */
	public static final int RESULT_CODE_TALDEVO_SET_START = 19;
	public static final int RESULT_CODE_TALDEVO_SET_GOAL = 18;
	public static final int RESULT_CODE_TALDEVO_ADD_VIA = 20;
	public static final int RESULT_CODE_TALDEVO_CLR_COND = 21;
	/**
	 * SIMPLE_MODE and SKIP sit at 41 and 40, outside the 10 to 21 guidance run.
	 */
	public static final int RESULT_CODE_TALDEVO_SIMPLE_MODE = 41;
	public static final int RESULT_CODE_TALDEVO_SKIP = 40;

	public static final int RESULT_CODE_TALDEVO_CROSSING_NEXT = 100;

	// *************************************************************************************************
	// 音声誘導およびリスク関連
	// *************************************************************************************************

	public static final int RESULT_CODE_VOICE_GUDIE_START = 50;
	/**
	 * The voice guidance and risk codes run from 50 to 54.
	 */
	public static final int RESULT_CODE_VOICE_GUIDE_POINT = 51;
	public static final int RESULT_CODE_VOICE_GUIDE_POINT_NOW = 52;
	public static final int RESULT_CODE_VOICE_RISK_POINT = 53;
	public static final int RESULT_CODE_VOICE_RISK_THANKS = 54;

	public static final int SCALE_NAVI_START = 35570;

	//*************************************************************************************************
	// Intentパラメータ

	public static final String INTENT_PARAM_KEY_DIALOG_MESSAGE = "DIALOG_MESSAGE";

}
