/*
 * Supplies title text for the point-detail screen from string resources, choosing the text by spot
 * number. The two constructors fill different fields. setTitleText reads resources that only the
 * Context constructor sets, and getWeatherInfoTtlStr reads the activity that only the Activity
 * constructor sets.
 */
package jp.ne.taldevo.drivelocator.utility;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import jp.ne.taldevo.drivelocator.R;

/**
 * V3地点詳細画面ユーティリティクラス.
 * 
 */
public class PointDetailActUtil {

	/**
	 * ID_CLIP_TO_GOAL has the value 0, the same value that setTitleText checks to pick the point
	 * title.
	 */
	public static final int ID_ADD_MY_SPOT = 1;
	public static final int ID_PARKING_SELECT = 2;
	public static final int ID_WEATHER_INFO = 3;
	public static final int ID_MOTO_PARKING_SELECT = 4;
	public static final int ID_REGIST_REMOTE_LIST = 5;
	public static final int ID_CLIP_TO_GOAL = 0;
	
	/** アプリケーションのコンテキスト */
	private Context context;
	/** リソース */
	private Resources res;
	
	/** アクティビティ */
	private Activity activity;
	/**
	 * 地点詳細画面ユーティリティクラスのコンストラクタ.
	 * 
	 * @param context アプリケーションのコンテキスト.
	 */
	public PointDetailActUtil(Context context) {
		this.context = context;
		this.res = context.getResources();
	}
	
	/**
	 * 地点詳細画面ユーティリティクラスのコンストラクタ.
	 * 
	 * @param activity アクティビティ.
	 */
	public PointDetailActUtil(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * タイトルの文字を設定する.
	 * 
	 * @param tv タイトルのtextviewオブジェクト
	 * @param spotCount タイトルに設定する番号
	 */
	public void setTitleText(TextView tv, int spotCount){
		// -2 gives the goal title, -1 the start title, 0 and -3 the point title, and -4 the
		// present-place label; any other number, e.g. 3, is formatted into the spot title.
		tv.setText(
			(spotCount == -2) ? res
				.getString(R.string.ttl_point_detail_goal)
				: (spotCount == -1) ? res
					.getString(R.string.ttl_point_detail_start)
					: (spotCount == ID_CLIP_TO_GOAL) ? res
						.getString(R.string.ttl_point_detail_point)
					: (spotCount == -3) ? res
						.getString(R.string.ttl_point_detail_point)		
					: (spotCount == -4) ? res
							.getString(R.string.lbl_present_place)
					: String.format(
						res.getString(R.string.ttl_point_detail_spot),
						spotCount));
	}
	
	/**
	 * 地名のタイトルを設定する.
	 * 
	 * @param spotCount 地点ID
	 * @param orgTitle デフォルトの文字列
	 * @return タイトル
	 */
	public String getWeatherInfoTtlStr(int spotCount, String orgTitle){
		String retTitle= orgTitle;
		// Only -2 and -1 replace orgTitle; every other spot number returns it unchanged.
		if(spotCount == -2){
				// 目的地
				retTitle = activity.getString(R.string.lbl_gdl004_target_place);
		}else if(spotCount == -1){
				// 現在地
				retTitle = activity.getString(R.string.lbl_present_place);
		}
		return retTitle;
	}
	
}
