/*
 * Decodes hardware button commands, received as int arrays, into a button name and a press state.
 * It also checks the format of an AVN server info string received over IPC. Every method is static
 * and reads only its arguments; index 0 carries the upper code and index 1 the lower code. Values
 * that match nothing fall back to the UNKNOWN members instead of throwing.
 */
package jp.ne.taldevo.drivelocator.daConnect;

public class ParamConverter {
	// 定義値
	// ボタンの種類
	private static int HW_COMMAND_UPPER 							= 0;									// Typeの番号
	private static int HW_COMMAND_LOWER 							= 1;									// 種別の番号

	private static int HW_COMMAND_TYPE_UPPER_POWER 					= 0x01;									// ボタンの種類（POWER）
	private static int HW_COMMAND_TYPE_UPPER_EJECT 					= 0x03;									// ボタンの種類（EJECT）
	private static int HW_COMMAND_TYPE_UPPER_RIGHT_TURN 			= 0x0A;									// ボタンの種類（RIGHT_TURN）
	private static int HW_COMMAND_TYPE_UPPER_LEFT_TURN 				= 0x0B;									// ボタンの種類（LEFT_TURN）
	private static int HW_COMMAND_TYPE_UPPER_RIGHT 					= 0x30;									// ボタンの種類（RIGHT）
	private static int HW_COMMAND_TYPE_UPPER_LEFT 					= 0x31;									// ボタンの種類（LEFT）

	private static int HW_COMMAND_TYPE_LOWER_SOURCE 				= 0x0E;									// ボタンの種類（SOURCE）
	private static int HW_COMMAND_TYPE_LOWER_VOL_UP 				= 0x60;									// ボタンの種類（VOL＋）
	private static int HW_COMMAND_TYPE_LOWER_VOL_DOWN 				= 0x61;									// ボタンの種類（VOL−）
	private static int HW_COMMAND_TYPE_LOWER_SETTING 				= 0x6B;									// ボタンの種類（SETTING）

	private static int HW_COMMAND_TYPE_LOWER_RETURN 				= 0x6C;									// ボタンの種類（RETURN）
	private static int HW_COMMAND_TYPE_LOWER_SELECT 				= 0x6E;									// ボタンの種類（SELECT）
	private static int HW_COMMAND_TYPE_LOWER_DAYNIGHT 				= 0xA0;									// ボタンの種類（DAYNIGHT）
	private static int HW_COMMAND_TYPE_LOWER_DISP 					= 0xA1;									// ボタンの種類（DISP）
	private static int HW_COMMAND_TYPE_LOWER_TEL 					= 0xAA;									// ボタンの種類（TEL）

	/**
	 * getHWCommand01BtnPress reports a state at all only when index 1 holds this value.
	 */
	private static int HW_COMMAND_PARAM_LOWER_HOLD 					= 0x41;									// ONボタン（押されている状態）

	private static int HW_COMMAND_PARAM_UPPER_PUSH 					= 0x01;									// ボタンの押下状態（押下）

	public enum dabutton{
		UNKNOWN,
		POWER,
		EJECT,
		RIGHT_TURN,
		LEFT_TURN,
		RIGHT,
		LEFT,
		SOURCE,
		VOL_UP,
		VOL_DOWN,
		SETTING,
		RETURN,
		SELECT,
		DAYNIGHT,
		DISP,
		TEL};
	public enum dabuttonstat{UNKNOWN,PUSH,RELEASE};

	public ParamConverter(){

	}

	/**
	 * Index 0 is tested against the six upper codes first, and index 1 is examined only if none of
	 * them matched. So {0x01, 0x60} gives POWER, while {0x00, 0x60} gives VOL_UP. The array needs
	 * at least two elements unless index 0 matches, and a value that matches nothing returns
	 * UNKNOWN.
	 */
	public static dabutton getHWCommand01BtnName( int[] parameter ){
		dabutton	daButton = dabutton.UNKNOWN;

	    if( parameter[ HW_COMMAND_UPPER ] == HW_COMMAND_TYPE_UPPER_POWER )			daButton = dabutton.POWER;			// 位置(POWER)
	    else if( parameter[ HW_COMMAND_UPPER ] == HW_COMMAND_TYPE_UPPER_EJECT )		daButton = dabutton.EJECT;			// 位置(EJECT)
	    else if( parameter[ HW_COMMAND_UPPER ] == HW_COMMAND_TYPE_UPPER_RIGHT_TURN )daButton = dabutton.RIGHT_TURN;		// 位置(RIGHT_TURN)
	    else if( parameter[ HW_COMMAND_UPPER ] == HW_COMMAND_TYPE_UPPER_LEFT_TURN )	daButton = dabutton.LEFT_TURN;		// 位置(LEFT_TURN)
	    else if( parameter[ HW_COMMAND_UPPER ] == HW_COMMAND_TYPE_UPPER_RIGHT )		daButton = dabutton.RIGHT;			// 位置(RIGHT)
	    else if( parameter[ HW_COMMAND_UPPER ] == HW_COMMAND_TYPE_UPPER_LEFT )		daButton = dabutton.LEFT;			// 位置(LEFT)

	    else if( parameter[ HW_COMMAND_LOWER ] == HW_COMMAND_TYPE_LOWER_SOURCE )	daButton = dabutton.SOURCE;			// 位置(SOURCE)
	    else if( parameter[ HW_COMMAND_LOWER ] == HW_COMMAND_TYPE_LOWER_VOL_UP )	daButton = dabutton.VOL_UP;			// 位置(VOL_UP)
	    else if( parameter[ HW_COMMAND_LOWER ] == HW_COMMAND_TYPE_LOWER_VOL_DOWN )	daButton = dabutton.VOL_DOWN;		// 位置(VOL_DOWN)
	    else if( parameter[ HW_COMMAND_LOWER ] == HW_COMMAND_TYPE_LOWER_SETTING )	daButton = dabutton.SETTING;		// 位置(SETTING)
	    else if( parameter[ HW_COMMAND_LOWER ] == HW_COMMAND_TYPE_LOWER_RETURN )	daButton = dabutton.RETURN;			// 位置(RETURN)
	    else if( parameter[ HW_COMMAND_LOWER ] == HW_COMMAND_TYPE_LOWER_SELECT )	daButton = dabutton.SELECT;			// 位置(SELECT)
	    else if( parameter[ HW_COMMAND_LOWER ] == HW_COMMAND_TYPE_LOWER_DAYNIGHT )	daButton = dabutton.DAYNIGHT;		// 位置(DAYNIGHT)
	    else if( parameter[ HW_COMMAND_LOWER ] == HW_COMMAND_TYPE_LOWER_DISP )		daButton = dabutton.DISP;			// 位置(DISP)
	    else if( parameter[ HW_COMMAND_LOWER ] == HW_COMMAND_TYPE_LOWER_TEL )		daButton = dabutton.TEL;            // 位置(TEL)

	    return daButton;
	}

	/**
	 * Examples: {0x01, 0x41} gives PUSH, {0x00, 0x41} gives RELEASE, and {0x01, 0x00} gives
	 * UNKNOWN because index 1 is not 0x41. Any index 0 value other than 0x01 counts as a release.
	 */
	public static dabuttonstat getHWCommand01BtnPress( int[] parameter ){
		dabuttonstat	daButtonStat = dabuttonstat.UNKNOWN;

		if( parameter[ HW_COMMAND_LOWER ] == HW_COMMAND_PARAM_LOWER_HOLD ){				// =0x41かどうか
	        if( parameter[ HW_COMMAND_UPPER ] == HW_COMMAND_PARAM_UPPER_PUSH ){ 		// =0x01かどうか
	        	daButtonStat = dabuttonstat.PUSH;										// ボタンの押下状態（押下）
	        }
	        else{																	// その他の値の場合
	        	daButtonStat = dabuttonstat.RELEASE;									// ボタンの押下状態（解除）
	        }
		}

		return daButtonStat;
	}

	// IPC受信のAVNサーバ情報チェック処理
	public static boolean dbAVNInfoCheck(String accon){
		/*
			受信文字数が20文字であり、ヘッダが"01"、ACCONステータスとSRPwrが数値、
			予約領域が"00"の場合のみ有効とする。
		 */

		boolean bRet = false;
		// Only the length and characters 14 to 19 are checked; the first 14 characters can be
		// anything. For example, 14 arbitrary characters followed by "011000" passes, while a
		// string of 19 or 21 characters fails at once. A null argument throws.
		if ( accon.length() == 20 ) {
			String Headder = accon.substring(14, 16);	// シグナルの受信ヘッダ
			String ACCONStat = accon.substring(16, 17);	// シグナルの受信ACCONステータス
			String SRPwr = accon.substring(17, 18);		// シグナルの受信SRPwr
			String Reserve = accon.substring(18, 20);	// シグナルの予約領域

			// ACCONステータスが有効値であるかチェック、
			if(("01".equals(Headder)==true) && 1 == (checkInt(ACCONStat)?1:0) && (checkInt(SRPwr) == true) &&("00".equals(Reserve)==true)) {
				bRet = true;
			}
		}
		return bRet;
	}

	//
	//インテジャー変換確認
	//
	private static boolean checkInt(String str) {
        // Any string Integer.parseInt accepts counts, including one with a leading sign; values
        // outside the int range fail.
        try {
            Integer.parseInt(str);
        } catch (NumberFormatException nfex) {
            return false;
        }
        return true;
    }
}
