/*
 * Builds a row of spot-search icon buttons from a JSON asset. Tapping one runs a two-stage search
 * through the shared LocationSearchModel singleton: first a genre search, then on success an
 * around search using that spot's genre codes at mPoiData's position, which ends by forwarding to
 * the InpMapd004Action result screen. Each stage registers an Observer on the model and clears the
 * model's observers when it is notified. Screen rotation is locked while a search runs and
 * released when it ends. CheckResult handles the failure dialogs for both stages.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.map.InpMapd004Action;
import jp.ne.taldevo.drivelocator.model.CustomPoint;
import jp.ne.taldevo.drivelocator.model.LocationSearchModel;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.search.POIBaseInfo;
import jp.ne.taldevo.drivelocator.search.POIGenreListInfo;
import jp.ne.taldevo.drivelocator.utility.zLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailPointer {
	//////////////////////////////////////////////////////////////////////////////////
	//
	//	メンバ変数
	//
	//////////////////////////////////////////////////////////////////////////////////
	private static final String TAG = "DetailPointer";
	/**
	 * The asset must hold an object with an "Items" array; each item needs "Icon", a "GenreCode"
	 * array, "Name" and "Identifier".
	 */
	private static final String SpotItemsPath = "Search/AroundSearchItems.json";

	private AssetManager mAm;
	private Resources mRes;
	private MainActivity mActivity;
	/**
	 * Used to show and close the progress and message dialogs.
	 */
	private AbstractFragmentController mAbstractFragmentController;
	/**
	 * Used to forward to the result screen.
	 */
	private AbstractAction mAbstractAction;

	// スポット検索関連
	public CustomPoint mPoiData;
	/**
	 * Set from the tapped button and passed to the result screen as KEY_PARAM.
	 */
	private String mTargetSpotName;

	//////////////////////////////////////////////////////////////////////////////////
	//
	//	イニシャライズ処理
	//
	//////////////////////////////////////////////////////////////////////////////////
	public DetailPointer(AssetManager am, Resources res, MainActivity activity,
			AbstractFragmentController fm, AbstractAction action,CustomPoint poiData) {
		mAm = am;
		mRes = res;
		mActivity = activity;
		mAbstractFragmentController = fm;
		mAbstractAction = action;

		mPoiData = poiData;
	}

	/**
	 * Leaves every field null, so the search and icon methods would throw a NullPointerException
	 * on an instance built this way.
	 */
	public DetailPointer() {
	}

	//////////////////////////////////////////////////////////////////////////////////
	//
	//	「専門クラス」
	//
	//////////////////////////////////////////////////////////////////////////////////
	private static class SpotInfo{
		public String identifier;
		public String name;
		public List<String> genreCodeList;
		public int iconId;

		/**
		 * One parsed entry of the asset's Items array.
		 */
		public SpotInfo(String identifier, String name, List<String> genreCodeList, int iconId) {
			this.identifier = identifier;
			this.name = name;
			this.genreCodeList = genreCodeList;
			this.iconId = iconId;
		}
	}

	//////////////////////////////////////////////////////////////////////////////////
	//
	//	スポット検索
	//
	//////////////////////////////////////////////////////////////////////////////////
	/**
	 * スポット検索アイコン表示
	 */
	public void addSpotSearchItems(LinearLayout spotIcon){
		//addSpotSearchItems Start
		InputStream is = null;
		// Stays null if the asset can't be opened or parsed, and then no buttons are added.
		JSONArray items = null;
		try {
			is = mAm.open(SpotItemsPath);
		} catch (Exception e) {
			zLog.e(TAG, "addSpotSearchItems: Exception[" + e.toString() + "]");
		}

		if (is != null) {
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			StringBuffer jsonStr = new StringBuffer();

			String line = "";
			// Reads the whole asset into jsonStr line by line until readLine returns null.
			while (line != null) {
				try {
					line = reader.readLine();
					jsonStr.append(line+"\n");
				} catch (IOException e) {
					zLog.e(TAG, "addSpotSearchItems: Exception[" + e.toString() + "]");
				}
			}
			try {
				reader.close();
			} catch (IOException e) {
				zLog.e(TAG, "addSpotSearchItems: Exception[" + e.toString() + "]");
			}

			JSONObject json = null;
			try {
				json = new JSONObject(jsonStr.toString());
				items = json.getJSONArray("Items");
			} catch (JSONException e) {
				zLog.e(TAG, "addSpotSearchItems: Exception[" + e.toString() + "]");
			}
		}

		List<SpotInfo> spotInfoList = new ArrayList<SpotInfo>();
		if (items != null) {
			for (int i = 0; i < items.length(); i++) {
				try {
					JSONObject item = items.getJSONObject(i);
					String iconName = item.getString("Icon");
					// Strips a trailing "_def", so an Icon of "abc_def" looks up the drawable
					// "abc".
					if (iconName.endsWith("_def")) {
						iconName = iconName.substring(0, iconName.length() - "_def".length());
					}
					// A name with no matching R.drawable field throws NoSuchFieldException, and
					// the catch below skips that item.
					Field field = R.drawable.class.getDeclaredField(iconName);
					int iconId = 0;
					if (field != null) {
						// The field is static, so the argument to getInt is ignored.
						iconId = field.getInt(R.drawable.class);
					}
					List<String> genreCodeList = new ArrayList<String>();
					JSONArray genreCodes = item.getJSONArray("GenreCode");
					for (int j = 0; j < genreCodes.length(); j++) {
						genreCodeList.add(genreCodes.getString(j));
					}
					String name = item.getString("Name");
					String identifier = item.getString("Identifier");
					spotInfoList.add(new SpotInfo(identifier, name, genreCodeList, iconId));
				} catch (Exception e) {
					zLog.e(TAG, "addSpotSearchItems: Exception[" + e.toString() + "]");
				}
			}
		}

		// Buttons are added only while the layout is empty, so a repeated call doesn't duplicate
		// icons, though the asset is still parsed each time.
		if (spotIcon.getChildCount() == 0) {
			int viewCount = 0;
			LinearLayout.LayoutParams params =
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			int margin = mRes.getDimensionPixelSize(R.dimen.menu002_spot_icon_margin);
			params.leftMargin = margin;
			int size = mRes.getDimensionPixelSize(R.dimen.menu002_spot_icon_size);

			for (final SpotInfo spotInfo : spotInfoList) {
				try {
					Button button = new Button(mActivity);
					button.setWidth(size);
					button.setHeight(size);
					button.setBackgroundResource(spotInfo.iconId);
					button.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// Each click listener captures its own spotInfo, so the name and genre
							// codes match the tapped icon.
							mTargetSpotName = spotInfo.name;
							AroundSearchStart(spotInfo.genreCodeList);
						}
					});
					// 先頭のアイコンには左マージンを付けない
					if (viewCount == 0) {
						// The first button gets fresh wrap-content params with zero margins; the
						// later ones share params with leftMargin, so the margin appears only
						// between icons.
						RelativeLayout.LayoutParams shopParam =
								new RelativeLayout.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						spotIcon.addView(button ,shopParam);
					} else {
						spotIcon.addView(button ,params);
					}

					// Counts only buttons that were added without an exception.
					viewCount++;
				} catch (Exception e) {
				}
			}
		}
	}
	/**
	 * 現在地検索処理(Apiクラスを直接叩く処理)
	 */
	private void AroundSearchStart(final List<String> genreCodeList) {
		//本体の画面回転を禁止する。
		setAllowsScreenRotation(false);
		// Clears POIs from the map before the new results arrive.
		MapModel.getInstance().removeAllPOI();
		// The position is captured once here, so both stages search around the same point.
		final long llon = mPoiData.getLon();
		final long llat = mPoiData.getLat();

		// プログレスダイアログ表示
		Bundle b = new Bundle();
		// This progress dialog stays open across both stages: the first-stage check passes false,
		// and the dialog is closed by the second-stage check or by any failure path.
		b.putInt("KEY_LAYOUT_ID", R.layout.dialog_progress);
		b.putString("CUSTOM_DIALOG_WINDOW_CODE",
				"dialog_progress_Srch010_StartGenreSearch");
		mAbstractFragmentController.showDialog(b);

		// The observer is registered before GenreSearchStart below, so it is in place when the
		// model notifies.
		LocationSearchModel.getInstance().addObserver(new Observer() {
			@Override
			public void update(Observable observable, Object data) {
				// CheckResult has already removed this observer; on failure it has also closed the
				// dialog and shown a message.
				if( CheckResult(data, false)){
					// ジャンル検索成功後、周辺検索を実行する。
					LocationSearchModel searchModel = LocationSearchModel.getInstance();
					// Clears again and drops the genre-search results before registering the
					// around-search observer.
					searchModel.deleteObservers();
					searchModel.RemoveResult();
					searchModel.addObserver(new AroundSearchComplete());
					// 検索対象スポット
					String searchTarget = null;
					// Example: codes ["0101","0102"] become "0101,0102". A null list sends null,
					// and an empty list makes deleteCharAt(-1) throw.
					if (genreCodeList != null) {
						StringBuffer buf = new StringBuffer();
						for (String genreCode : genreCodeList) {
							buf.append(genreCode);
							buf.append(",");
						}
						buf.deleteCharAt(buf.length() - 1);
						searchTarget = buf.toString();
					}
					searchModel.AroundSearchStart(searchTarget,
							llon, llat, "", "");
				} else {
					// Only rotation is left to release on failure, because the dialog was already
					// handled.
					setAllowsScreenRotation(true);
				}
			}
		});

		//ジャンル検索を実行
		LocationSearchModel.getInstance().GenreSearchStart(null, llon,
				llat, "", "");
	}

	/**
	 * 検索結果取得時の共通処理
	 */
	public boolean CheckResult(Object data,boolean closeDialogFlag)
	{
		// Returns true only for LSM_SUCCESS with a non-empty GetPoint list. Every false path
		// except null data closes the progress dialog and shows a message. Data that is not a
		// HashMap throws ClassCastException at the cast.
		zLog.d("Start");

		//オブザーバーから削除
		LocationSearchModel.getInstance().deleteObservers();
		//データ整合性チェック
		@SuppressWarnings("unchecked")
		HashMap<String,Object> notifyData = (HashMap<String,Object>)data;
		// On null data the progress dialog is left open and no message is shown.
		if(notifyData==null)
		{
			//不明なデータ
			zLog.e("不明なデータ");
			return false;
		}
		//検索タスクから返却された結果を取得する。
		LocationSearchModel.LocationSearchResult result = (LocationSearchModel.LocationSearchResult)notifyData.get("RESULT");

		// LSM_NONHIT gets the no-hit message; any other non-success result gets the communication
		// error message.
		if(result!=LocationSearchModel.LocationSearchResult.LSM_SUCCESS)
		{
			//ダイアログ破棄
			mAbstractFragmentController.closeDialog();
			if(result==LocationSearchModel.LocationSearchResult.LSM_NONHIT)
			{
				//ヒットしなかったため、メッセージを出す。
				Bundle b = new Bundle();
				b.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
				b.putString("CUSTOM_DIALOG_TITLE",
						mRes.getString(R.string.inp_msgd_012_title));
				b.putString("CUSTOM_DIALOG_MAIN_TEXT",
						mRes.getString(R.string.inp_msgd_012_msg));
				mAbstractFragmentController.showDialog(b);
			}
			else
			{
				//通信エラーであるため、通信エラーダイアログを表示する。
				Bundle b = new Bundle();
				b.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
				b.putString("CUSTOM_DIALOG_TITLE",
						mRes.getString(R.string.dialog_title_communication_err_title));
				b.putString("CUSTOM_DIALOG_MAIN_TEXT",
						mRes.getString(R.string.dialog_title_communication_error_text));
				mAbstractFragmentController.showDialog(b);
			}
			return false;
		}

		//検索成功
		ArrayList<CustomPoint> routePointList = LocationSearchModel.getInstance().GetPoint();

		// A null point list is reported the same way as no hits.
		if(routePointList==null)
		{
			//ダイアログ破棄
			mAbstractFragmentController.closeDialog();
			Bundle b = new Bundle();
			b.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
			b.putString("CUSTOM_DIALOG_TITLE",
					mRes.getString(R.string.inp_msgd_012_title));
			b.putString("CUSTOM_DIALOG_MAIN_TEXT",
					mRes.getString(R.string.inp_msgd_012_msg));
			mAbstractFragmentController.showDialog(b);

			return false;
		}

		//0件の場合も同じメッセージを出す。
		if(routePointList.size()<=0)
		{
			//ダイアログ破棄
			mAbstractFragmentController.closeDialog();

			//ヒットなし
			LocationSearchModel.getInstance().RemoveResult();
			// For an empty list the model's results are also cleared and its last FW value is
			// reset to empty.
			LocationSearchModel.getInstance().setLastFW("");
			Bundle b = new Bundle();
			b.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
			b.putString("CUSTOM_DIALOG_TITLE",
					mRes.getString(R.string.inp_msgd_012_title));
			b.putString("CUSTOM_DIALOG_MAIN_TEXT",
					mRes.getString(R.string.inp_msgd_012_msg));
			mAbstractFragmentController.showDialog(b);

			return false;
		}
		// On success the progress dialog is closed only when the caller asks; the genre stage
		// keeps it open for the around search.
		if(closeDialogFlag){
			//プログレスダイアログ破棄
			mAbstractFragmentController.closeDialog();
		}
		zLog.d("End(Success)");
		return true;
	}

	/**
	 * リスト検索・絞込み終了時処理
	 */
	public void GoSearchResult(SearchResult searchResult)
	{
		//本体の画面回転を許可する。
		setAllowsScreenRotation(true);

		// Only TYPE_AROUND_SEARCH forwards; any other type just unlocks rotation.
		switch(searchResult.getType()){
		case TYPE_AROUND_SEARCH:{
			Bundle b = new Bundle();
			b.putString("KEY_PARAM", searchResult.getStr());
			// The POI's position is passed as the destination for the result screen.
			b.putLong("ROUTE_SEARCH_DISTINATION_LAT", mPoiData.getLat());
			b.putLong("ROUTE_SEARCH_DISTINATION_LON", mPoiData.getLon());
			b.putSerializable("LIST_SEARCH_TYPE", InpMapd004Action.SearchType.Around);
			// Opens the inp_mapd_004 layout with this bundle.
			mAbstractAction.forward(InpMapd004Action.class.getName(), R.layout.inp_mapd_004, "SearchResult"
									, null, b, 0, true);

			break;
		}
		default:{
			break;
		}
		}
	}

	/**
	 * 現在地検索完了時処理
	 *
	 */
	private class AroundSearchComplete implements Observer
	{
		/**
		 * Rotation is unlocked first, so it is released on both failure and success.
		 */
		public void update(Observable observable, Object data)
		{
			//検索結果の正否判定共通処理
			setAllowsScreenRotation(true);
			LocationSearchModel.getInstance().deleteObservers();
			if(!CheckResult(data, true))
			{
				return;
			}

			//検索結果のタイプを判定
			//ジャンル検索処理結果
			ArrayList<POIBaseInfo> poiList = LocationSearchModel.getInstance().GetResult();
			// Forwards only when the first result is a POIGenreListInfo; otherwise nothing more
			// happens, after the progress dialog has already been closed.
			if(poiList.size()>0 && poiList.get(0) instanceof POIGenreListInfo) {
				if(LocationSearchModel.getInstance().GetPoint()==null)
				{
					//取得に失敗。
					zLog.e("Error");
					return;
				}
				SearchResult searchResult = new SearchResult();
				searchResult.setType(SearchResult.SEARCH_TYPE.TYPE_AROUND_SEARCH);
				searchResult.setStr(mTargetSpotName);
				GoSearchResult(searchResult);
			}
		}
	}
	/**
	 * 本体の画面回転を許可；禁止する。
	 */
	private void setAllowsScreenRotation(boolean allows){
		// Called with false when a search starts, and with true when a search ends or from GoSearchResult.
		if(allows){
			// UNSPECIFIED hands the orientation choice back to the system.
			mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}else{
			// Locks to the current orientation family while still allowing the sensor to flip it,
			// for example portrait to reverse portrait.
			if(mActivity.getResources().getConfiguration().orientation ==
					Configuration.ORIENTATION_PORTRAIT){
				mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			}else{
				mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			}
		}
	}

}
