package jp.ne.taldevo.drivelocator.navi.common;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;

import jp.ne.taldevo.drivelocator.navi.NaviIF;
import jp.ne.taldevo.drivelocator.navi.data.IMITwoLong;
import jp.ne.taldevo.drivelocator.utility.StorageUtil;

/**
 * Static state shared across the process; every data path is built from mBaseDataDirPath.
 */
public class CommonLib {
	// 変数宣言
	private static String mBaseDataDirPath = Environment.getExternalStorageDirectory().getPath();

	/**
	 * 変数名:vpLogFileFormatName
	 * 型 : String
	 * ログの出力開始日時をフォーマットにした文字列を格納する。（自動更新は行わない）
	 * VPログの出力先Dirを兼用する。
	 *
	 */
	private static String vpLogFileFormatName;

	/**
	 * 変数名:bf
	 * 型 : BufferedReader
	 * VPモードシュミレーション（入力用）
	 */
	private static BufferedReader bf;

	/**
	 * 変数宣言：AppName
	 * 型 : String
	 * デバイスに保存されるDataのサブディレクトリ名として使用
	 */
	private static final String AppName = "INP3";

	// 定数宣言
	/** 経緯度から東京測地系Doubleへの変換用変換タイプ定義 */
	public static final int DTAUM_INDEX_TOKYO = 1;
	/**	WGS84からDoubleへの変換用変換タイプ定義 */
	public static final int CONVERT_FROM_WGS84 = 2;

	/**
	 * 関数名:getBaseDataDirPath
	 * 戻り値 : String : 本体のアプリのDataルートのパス
	 * コンテンツのDataを格納するルートDir名を返す。
	 * @return
	 */
	public static String getBaseDataDirPath() {
		return mBaseDataDirPath;
	}

	/**
	 * Returns null when the base path has no parent or building the File fails.
	 */
	public static String getParentBaseDataDirPath() {

		File f = null;
		try {
			f = new File(mBaseDataDirPath);
			return f.getParent();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 関数名:getMapDirPath
	 * 戻り値 : String : 地図のDataルートのパス
	 * 地図Dataを格納するルートDir名を返す。
	 * @return
	 */
	public static String getMapDirPath() {
		// The base path carries no trailing slash, so each sub-path adds a leading and a trailing
		// one.
		return getBaseDataDirPath() + "/map/";
	}

	public static String getMapTownDirPath() {
		return getBaseDataDirPath() + "/town/";
	}

	/**
	 * 関数名:getUserDataDirPath
	 * 戻り値 : String : ユーザーのデータ保存用のパス（プロファイルなど）
	 * @return
	 */
	public static String getUserDataDirPath() {
		return getBaseDataDirPath() + "/User/";
	}


	/**
	 * 関数名:getTempDirPath
	 * 戻り値 : String : 一時的Dataを格納するルートDir名を返す
	 * 引数 : なし
	 * @return String : 一時的データを格納するルートDir名
	 */
	public static String getTempDirPath() {
    	return getBaseDataDirPath() + "/TMP/";
    }

	/**
	 * 関数名:getLogOutDirPath
	 * 戻り値 : String : ログを格納するルートDir名を返す
	 * 引数 : なし
	 * アプリのDataのログ用ルートDir名(パスはString)を返す。
	 * @return
	 */
	public static String getLogOutDirPath() {
		return getBaseDataDirPath() + "/log/";
	}

	/**
	 * 関数名:setBaseDataDirPath
	 * 戻り値:なし
	 * 引数:Context : メインのContext
	 * DataのルートDir名（フルパス）を設定する。
	 */
	public static void setBaseDataDirPath(Context context) {
		// sPathBase is used only below API level R; from R on, the app-specific external files
		// directory is used.
		String sPathBase = StorageUtil.getExistsPath(AppName,context)+"/"+AppName;
		String sPathSD = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			sPathSD = context.getExternalFilesDir(null).getAbsolutePath();
		}else{
			sPathSD = sPathBase;
		}
		// A null result keeps the previous base, which starts as the external storage root.
		if (sPathSD != null) {
			mBaseDataDirPath = sPathSD;
		}
    }

	/**
	 * 関数名	:getVpLogFileFormatName
	 * 戻り値	:String : VPLogFileFormatを格納しているString
	 * 引数	:なし
	 * VPログ出力処理時のログファイル生成用の日付の文字列を返す。
	 * @return
	 */
	public static String getVpLogFileFormatName() {
		return vpLogFileFormatName;
	}

	/**
	 * 関数名	:setVpLogFileFormatName
	 * 戻り値	:なし
	 * VPログの出力先ディレクトリの後ろに付加する文字列を設定する。
	 * VPログ出力開始時のログファイル生成として使用する。
	 */
	public static void setVpLogFileFormatName(String vpLogFileFormatName) {
		CommonLib.vpLogFileFormatName = vpLogFileFormatName;
	}

	/**
	 * 関数名:getBf
	 * 戻り値:BufferedReader
	 * 引数:なし
	 * VPモード用のBufferedReaderを返す。
	 * @return bf
	 */
	public static BufferedReader getBf() {
		return bf;
	}

	/**
	 * VPモード用
	 * @param bf
	 */
	public static void setBf(BufferedReader bf) {
		CommonLib.bf = bf;
	}

	/**
	 * 経緯度を、ミリ秒単位にしてIMITwoLongに格納する
	 * @param location  作成場所
	 * @return  作成したIMITwoLong格納立場
	 */
	public static IMITwoLong GetIntentLongitudeForRoute( Location location) {
		IMITwoLong tmpPnt = new IMITwoLong();

		if( location != null ) {
			// Degrees become milliseconds of arc (1 degree = 3,600,000): 139.5 gives 502,200,000.
			// With a null location, the IMITwoLong is returned unconverted.
			long dLongitude = degreeToMS(location.getLongitude());
			long dLatitude = degreeToMS(location.getLatitude());

			// WGS84から東京測地系へ変換
        	NaviIF.GetNaviIFObj().EmuIF_dtmConvByDegree(
        			CommonLib.DTAUM_INDEX_TOKYO,
            		CommonLib.CONVERT_FROM_WGS84,
            		dLongitude,
            		dLatitude,
            		tmpPnt );

		}
		return tmpPnt;
	}

	/**
	 * タップ座標1と座標2から距離を算出する
	 * @param longitude1    座標1経度
	 * @param latitude1     座標1緯度
	 * @param longitude2    座標2経度
	 * @param latitude2     座標2緯度
	 * @return 座標1と座標2の長さ[ｍ]
	 */
	public static long calcDist(long longitude1, long latitude1, long longitude2, long latitude2) {
		long longitude1Map = longitude1;
		long latitude1Map = latitude1;
		long longitude2Map = longitude2;
		long latitude2Map = latitude2;

		// Multiplying before dividing keeps precision in integer math: 512 gives 2000, and 100
		// gives 390 (the remainder is dropped).
		longitude1Map = longitude1Map * 1000 / 256;
		latitude1Map = latitude1Map * 1000  / 256;
		longitude2Map = longitude2Map * 1000  / 256;
		latitude2Map = latitude2Map * 1000  / 256;

		return NaviIF.GetNaviIFObj().calcDistancePointToPoint(longitude1Map,latitude1Map,longitude2Map,latitude2Map);
	}

    /**
     * 該当アプリのバックグランドチェック用
     */
    private static boolean bIsBackground = false;

	/**
	 * @return the isBIsBackground
	 */
	public static boolean isBIsBackground() {
		return bIsBackground;
	}

	/**
	 * @param isBIsBackground the isBIsBackground to set
	 */
	public static void setBIsBackground(boolean isBIsBackground) {
		// play() in AudioGuidancePlayer reads this flag to decide whether to speak.
		bIsBackground = isBIsBackground;
	}

     /**
	 * スタブアプリから経路の呼び出しで案内を発声させる
	 */
	private static boolean bIsSpeakVoiceOK = false;

	public static void setIsSpeakVoiceOK(boolean value) {
		bIsSpeakVoiceOK = value;
	}

	public static boolean isSpeakVoiceOK() {
		return bIsSpeakVoiceOK;
	}

	/**
	 * ActivityChangingで案内を発声させる
	 */
	private static boolean bIsSpeakVoiceOK_ActivityChanging = false;

	public static void setIsSpeakVoiceOK_ActivityChanging(boolean value) {
		bIsSpeakVoiceOK_ActivityChanging = value;
	}

	public static boolean isSpeakVoiceOK_ActivityChanging() {
		return bIsSpeakVoiceOK_ActivityChanging;
	}

	/*
	 * ミリ秒を度に変換するメソッド
	 * 引数：ミリ秒の経緯度
	 * 戻り値：度の経緯度
	 */
	public static double MStoDegree( long MS ) {
        // 3,600,000 milliseconds per degree: 502,200,000 gives 139.5.
        double degree = MS / 3600000.0 ;

        return degree;
	}

	/*
	 * 度をミリ秒に変換するメソッド
	 * 引数：度の経緯度
	 * 戻り値：ミリ秒の経緯度
	 */
	public static long degreeToMS( double degree ) {

		// The cast truncates toward zero, so fractions of a millisecond are dropped: -0.0000001
		// degrees gives 0.
		long MS  = (long)(degree * 3600000.0 );

        return MS;

	}
}
