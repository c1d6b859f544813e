/*
 * Formats a Date with SimpleDateFormat patterns read from string resources, building a new
 * formatter on each call; the two helpers are private and setClock has an empty body.
 */
package jp.ne.taldevo.drivelocator.daConnect;

import android.app.Activity;

import java.text.SimpleDateFormat;
import java.util.Date;

import jp.ne.taldevo.drivelocator.R;

public class DAActionController{
	
	private static String getFormatTime(Date date, Activity activity){
		return new SimpleDateFormat(activity.getString(R.string.format_dl_da_date_24)).format(date);
	}
	
	private static String getFormatClock(Date date, Activity activity){
		return new SimpleDateFormat(activity.getString(R.string.format_dl_da_clock_24)).format(date);
	}

	//時刻設定
	public static void setClock(Activity activity){
	}
}
