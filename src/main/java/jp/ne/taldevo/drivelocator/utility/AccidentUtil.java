/*
 * Maps a disaster code string to the drawable resource ID of its navigation icon by comparing it
 * against four code constants. Any other code, including null, falls through to the default
 * accident icon.
 */
package jp.ne.taldevo.drivelocator.utility;

import jp.ne.taldevo.drivelocator.R;

/**
 * 災害情報に関するユーティリティクラスです。
 *
 */
public final class AccidentUtil {
	/** 凍結 */
	public static final String ACCIDENT_CODE_FREEZE		= "0xf0";
	/** 地震 */
	public static final String ACCIDENT_CODE_EARTHQUAKE	= "0xf4";
	/** 大雨 */
	public static final String ACCIDENT_CODE_RAIN			= "0xf5";
	/** 津波 */
	public static final String ACCIDENT_CODE_TSUNAMI		= "0xf8";

	/**
	 * 災害コードに対応するアイコン画像IDを返却します。
	 *
	 * @param accidentCode 災害コード
	 * @return 該当アイコンが存在しない場合はデフォルトアイコンを返します。
	 */
	public static int getIconImageId(String accidentCode){

        // Calling equals on the constant, not on accidentCode, sends a null code to the default
        // branch instead of throwing. Matching is exact and case-sensitive, so a code that differs
        // only in letter case also gets the default icon.
        if (ACCIDENT_CODE_FREEZE.equals(accidentCode)) {
            //凍結
            return R.drawable.navi_icon_freeze;

        } else if (ACCIDENT_CODE_EARTHQUAKE.equals(accidentCode)) {
            //地震
            return R.drawable.navi_icon_earthquake;

        } else if (ACCIDENT_CODE_RAIN.equals(accidentCode)) {
            //大雨
            return R.drawable.navi_icon_rain;

        } else if (ACCIDENT_CODE_TSUNAMI.equals(accidentCode)) {
            //津波
            return R.drawable.navi_icon_tsunami;

        } else {
            //該当がなければデフォルトアイコンを使う。
            return R.drawable.navi_icon_default_accident;
		}
	}
}
