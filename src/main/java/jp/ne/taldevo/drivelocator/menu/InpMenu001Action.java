/*
 * Drives a menu screen for choosing a point: free-word search in the header, around-search buttons
 * built from a JSON asset, car or motorcycle parking search, visit and drive-spot history, My
 * spots, home and current position, each ending in a forward to a result or selection screen.
 * Local searches go through LocationSearchModel and finish in one of the Observer classes, which
 * call CheckResult and then GoSearchResult. Server requests go through
 * FwConnectManager.startManager(manager, this) and come back in receiveFramework, which picks a
 * chkRes method by manager type. Active turns the caller's KEY_PARAM into the static flag, which
 * decides the visible buttons, texts and what picking a point does. onStart must run before any
 * click handler, since they use the cached activity.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.UIFramework.LocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalDataControl;
import jp.ne.taldevo.drivelocator.fwConnect.DriveSpotHistoryManager;
import jp.ne.taldevo.drivelocator.fwConnect.FwConnectUtility;
import jp.ne.taldevo.drivelocator.fwConnect.GeoCodeManager;
import jp.ne.taldevo.drivelocator.fwConnect.MotoParkManager;
import jp.ne.taldevo.drivelocator.fwConnect.MySpotManager;
import jp.ne.taldevo.drivelocator.fwConnect.ParkManager;
import jp.ne.taldevo.drivelocator.fwConnect.RevGeoCodeManager;
import jp.ne.taldevo.drivelocator.fwConnect.VisitSpotManager;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectIF;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectListener;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.map.DestinationHistoryViewManager;
import jp.ne.taldevo.drivelocator.map.InpMapd004Action;
import jp.ne.taldevo.drivelocator.map.InpMapd005Action;
import jp.ne.taldevo.drivelocator.map.InpMapd006Action;
import jp.ne.taldevo.drivelocator.map.SearchEditText;
import jp.ne.taldevo.drivelocator.model.ContactFragmentData;
import jp.ne.taldevo.drivelocator.model.CustomPoint;
import jp.ne.taldevo.drivelocator.model.HirozeModel;
import jp.ne.taldevo.drivelocator.model.LocationModel;
import jp.ne.taldevo.drivelocator.model.LocationSearchModel;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.model.SpotRegistration;
import jp.ne.taldevo.drivelocator.search.InpSrch006Action;
import jp.ne.taldevo.drivelocator.search.POIBaseInfo;
import jp.ne.taldevo.drivelocator.search.POIFreewordListInfo;
import jp.ne.taldevo.drivelocator.search.POIGenreListInfo;
import jp.ne.taldevo.drivelocator.utility.NetManager;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.connector.TaldevoDriveSpotHistoryConnector;
import jp.ne.taldevo.framework.api.connector.TaldevoGeocodeSearchConnector;
import jp.ne.taldevo.framework.api.connector.TaldevoMySpotConnector;
import jp.ne.taldevo.framework.api.connector.TaldevoVisitedSpotConnector;
import jp.ne.taldevo.framework.bean.TaldevoCarNaviMaster;
import jp.ne.taldevo.framework.bean.TaldevoDSpotHistoryPoint;
import jp.ne.taldevo.framework.bean.TaldevoMySpotCate;
import jp.ne.taldevo.framework.bean.TaldevoMySpotPoint;
import jp.ne.taldevo.framework.bean.TaldevoParkingSearchCondition;
import jp.ne.taldevo.framework.bean.TaldevoVisitedSpotCondition;
import jp.ne.taldevo.framework.bean.LocationCoordinate2D;
import jp.ne.taldevo.framework.bean.MotoParkingSearchCondition;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements FwConnectListener so each start...Manager call can pass this and get its reply in
 * receiveFramework, and revGeocodingResult so SpotRegistration can report reverse-geocoding
 * results to getrevGeocodingResult.
 */
public class InpMenu001Action extends AbstractAction implements FwConnectListener, SpotRegistration.revGeocodingResult {

	private static final String TAG = "InpMenu001Action";
	/**
	 * loginFlag and homeEntryFlag are the only fields of this class kept across parceling:
	 * writeToParcel writes them as 1/0 ints after the superclass data, and the Parcel constructor
	 * reads them back in the same order.
	 */
	boolean loginFlag = true;
	boolean homeEntryFlag = true;
	boolean isInit = true;
	/**
	 * Set only in onStart. onViewClick, settingMenuSelectButton, chkResMySpot and the flipper
	 * restore in Active read it, so they depend on onStart having run first.
	 */
	private MainActivity activity;
	// 呼び出し元画面のFlag(0：なし、1：駐車場セレクト、2：二輪駐車場セレクト、3：ルート編集_目的地、4：ルート編集_経由地、5：ルート編集_出発地)
	private static int flag = 0;
	// 派生画面のキーparam
	private static String keyParam;

	private DestinationHistoryViewManager mHistoryManager;

	/**
	 * Static, so it is shared by every instance. Each start...Manager method and
	 * startRevGeoCodeManager set it to true; receiveFramework and the end of Active clear it.
	 * While it is true, onViewClick ignores every click.
	 */
	private static boolean isDisableButton = false;

	/**
	 * Holds the point last passed to registrationSpot. chkResDriveSpotHistory routes to it when a
	 * history reply has no list, then sets it back to null.
	 */
	private CustomPoint homePoint = null;

	/**
	 * showProgressDialog opens the progress dialog under this code, and receiveFramework closes it
	 * under the same code. The two must match or the dialog stays open.
	 */
	private static final String WINDOW_CODE_PROGRESS_DIALOG = "InpMenu001-progressDialog";
	/**
	 * Address code of the last point from the first step of the address search.
	 * LocationSearchComplete writes it and AddrSearchComplete passes it on as the start of the
	 * address screen.
	 */
	private static String mAddressCode = "";
	/**
	 * Text the results are titled with. FWSearchStart sets it to the typed keyword and
	 * AroundSearchStart sets it to the spot name. chkResGeoCode and the sendSearchResult methods
	 * forward it as KEY_PARAM.
	 */
	private static String mSearchWord = "";
	/**
	 * Set by a spot button just before its search starts; AroundSearchComplete passes it to the
	 * around-search result screen.
	 */
	private String mTargetSpotName;

	/** viewFlipperIndex **/
	private static int flipperIndex = 0;

	/** location search module observer **/
	private class LocationSearchComplete implements Observer {
		/**
		 * First step of the address search started by StartPointSearch. CheckResult is called with
		 * isFW false so the progress dialog stays open for the next step. CheckResult has already
		 * removed every observer, so AddrSearchComplete is added before AddressSearchStart, which
		 * makes it the only one told about the second result.
		 */
		public void update(Observable observable, Object data) {
			zLog.d("Start");
			if (CheckResult(data, false)) {
				LocationSearchModel.getInstance().addObserver(
						new AddrSearchComplete());
				ArrayList<CustomPoint> point_array = LocationSearchModel
						.getInstance().GetPoint();
				if (point_array == null) {
					zLog.e("検索結果取得失敗");
					return;
				}
				// Uses the address code of the last point; with three points, that is index 2.
				mAddressCode = point_array.get(point_array.size() - 1)
						.getAddressCode();
				// 現在地の住所コードで住所検索(空なら最上位から)
				LocationSearchModel.getInstance().AddressSearchStart(0, mAddressCode);
			} else {
				// Undoes the setAllowsScreenRotation(false) from StartPointSearch, because no
				// later step will run to do it.
				setAllowsScreenRotation(true);
			}
			zLog.d("End");
		}
	}

	/** location search module observer **/

	private class CurrentLocationSearchComplete implements Observer {
		/**
		 * Builds a route start at the vehicle's current location. It starts with LocationModel's
		 * address as name and address. If the model holds search points, the last one's address
		 * replaces both, and StartRouteSearch runs with the result. Observers are removed first so
		 * this runs once per search.
		 */
		public void update(Observable observable, Object data) {
			LocationSearchModel.getInstance().deleteObservers();
			CustomPoint point = new CustomPoint();

			// 現在地で初期化する
			LocationModel instance = LocationModel.getInstance();
			point.initPoint(instance.addressName(), instance.getLongitude(),
					instance.getLatitude());
			// 現在地での住所でAddrに設定
			point.setAddr(instance.addressName());

			point.setCurrentPos(true);

			// 検索結果取得
			ArrayList<CustomPoint> points = LocationSearchModel.getInstance()
					.GetPoint();
			if (points != null) {
				// 最後の検索結果を使用
				CustomPoint customPoint = points.get(points.size() - 1);
				if (customPoint != null) {
					point.setName(customPoint.getAddr());
					point.setAddr(customPoint.getAddr());

				}
			}
			StartRouteSearch(point);
		}
	}

	private class AddrSearchComplete implements Observer {
		/**
		 * Second step of the address search. CheckResult with isFW true closes the progress
		 * dialog, and the address code saved by LocationSearchComplete is handed to GoSearchResult
		 * so the address screen opens at that level.
		 */
		public void update(Observable observable, Object data) {
			zLog.d("Start");
			if (CheckResult(data, true)) {
				SearchResult result = new SearchResult();
				result.setType(SearchResult.SEARCH_TYPE.TYPE_ADDR_SEARCH);
				result.setStr(mAddressCode);
				GoSearchResult(result);
			} else {
				setAllowsScreenRotation(true);
			}
			zLog.d("End");
		}
	}

	private class GenreSearchComplete implements Observer {
		/**
		 * On a good result it only switches to the genre screen; no data is passed in the
		 * SearchResult.
		 */
		public void update(Observable observable, Object data) {
			zLog.d("Start");
			if (CheckResult(data, true)) {
				SearchResult result = new SearchResult();
				result.setType(SearchResult.SEARCH_TYPE.TYPE_GENRE_SEARCH);
				GoSearchResult(result);
			} else {
				setAllowsScreenRotation(true);
			}
			zLog.d("End");
		}
	}

	private class AroundSearchComplete implements Observer {
		/**
		 * Goes on only if the first result is a POIGenreListInfo and the model holds a point list.
		 * An empty result list fails the first test, so rotation is re-enabled and nothing is
		 * forwarded.
		 */
		public void update(Observable observable, Object data) {
			LocationSearchModel.getInstance().deleteObservers();

			if (!CheckResult(data, true)) {
				return;
			}
			ArrayList<POIBaseInfo> poiArray = LocationSearchModel.getInstance()
					.GetResult();
			if (!(poiArray.size() > 0 && poiArray.get(0) instanceof POIGenreListInfo)) {
				setAllowsScreenRotation(true);
				return;
			}
			if (LocationSearchModel.getInstance().GetPoint() == null) {
				zLog.e("Error");
				setAllowsScreenRotation(true);
				return;
			}
			SearchResult result = new SearchResult();
			result.setType(SearchResult.SEARCH_TYPE.TYPE_AROUND_SEARCH);
			result.setStr(mTargetSpotName);
			GoSearchResult(result);
		}
	}

	private class FWSearchComplete implements Observer {
		/**
		 * On success it sends the keyword saved by FWSearchStart to GoSearchResult, which opens
		 * the result list.
		 */
		public void update(Observable observable, Object data) {
			zLog.d("Start");
			if (CheckResult(data, true)) {
				SearchResult result = new SearchResult();
				result.setType(SearchResult.SEARCH_TYPE.TYPE_FW_SEARCH);
				result.setStr(mSearchWord);
				GoSearchResult(result);
			} else {
				setAllowsScreenRotation(true);
			}
			zLog.d("End");
		}
	}

	/**
	 * One around-search button read from the asset. iconId is the background resource id found by
	 * reflection, genreCodeList holds the item's GenreCode strings in file order, and identifier
	 * chooses the click action in addSpotSearchItems.
	 */
	private static class SpotInfo {
		public String identifier;
		public String name;
		public List<String> genreCodeList;
		public int iconId;

		public SpotInfo(String identifier, String name,
				List<String> genreCodeList, int iconId) {
			this.identifier = identifier;
			this.name = name;
			this.genreCodeList = genreCodeList;
			this.iconId = iconId;
		}
	}

	/**
	 * Asset path read by addSpotSearchItems. The file must be a JSON object whose "Items" array
	 * has objects with Icon, GenreCode (array), Name and Identifier keys.
	 */
	private static final String SpotItemsPath = "Search/AroundSearchItems.json";

	/**
	 * Reads the asset into SpotInfo entries, then adds one square button per entry to the layout.
	 * Buttons are added only when the layout has no children, so calling this on every Active does
	 * not duplicate them, though the asset is still parsed each time.
	 */
	private void addSpotSearchItems(LinearLayout layout) {
		JSONArray Items = null;
		InputStream is = null;
		// If the asset cannot be opened, the error is logged, Items stays null and no buttons are
		// made.
		try {
			is = getController().getResources().getAssets().open(SpotItemsPath);
		} catch (Exception e) {
			zLog.e(TAG, "addSpotSearchItems: Exception["
					+ e.toString() + "]");
		}
		if (is != null) {
			StringBuffer sb = null;
			BufferedReader reader = null;
			reader = new BufferedReader(new InputStreamReader(is));
			sb = new StringBuffer();
			String str = "";
			// Reads the asset line by line into sb so the JSON parser gets the whole text.
			while (str != null) {
				try {
					str = reader.readLine();
					sb.append(str + "\n");
				} catch (IOException e) {
					zLog.e(TAG, "addSpotSearchItems: Exception["
							+ e.toString() + "]");
				}
			}
			try {
				reader.close();
			} catch (IOException e) {
				zLog.e(TAG, "addSpotSearchItems: Exception["
						+ e.toString() + "]");
			}
			// If the text does not parse, Items stays null and the button list is empty.
			try {
				JSONObject JSONData = new JSONObject(sb.toString());
				Items = JSONData.getJSONArray("Items");
			} catch (JSONException e) {
				zLog.e(TAG, "addSpotSearchItems: Exception["
						+ e.toString() + "]");
			}
		}
		List<SpotInfo> spotInfoList = new ArrayList<SpotInfo>();
		if (Items != null) {
			for (int i = 0; i < Items.length(); i++) {
				try {
					JSONObject item = Items.getJSONObject(i);
					String icon = item.getString("Icon");
					// Drops a trailing "_def" from the icon name, so "abc_def" becomes "abc"
					// before the field lookup.
					if (icon.endsWith("_def")) {
						icon = icon.substring(0, icon.length() - "_def".length());
					}
					// Looks up a static field with the icon's name and reads its int as the button
					// background. If no such field exists, getDeclaredField throws, and the catch
					// below skips that one item.
					Field iconField = R.drawable.class.getDeclaredField(icon);
					int iconInt = 0;
					if(iconField!=null) iconInt = iconField.getInt(R.drawable.class);
					List<String> genreCodeList=new ArrayList<String>();
					JSONArray geneArray = item.getJSONArray("GenreCode");
					for( int j = 0; j < geneArray.length(); j++ ){
						genreCodeList.add(geneArray.getString(j));
					}
					String name = item.getString("Name");
					String identifier = item.getString("Identifier");
					spotInfoList.add(new SpotInfo(identifier, name, genreCodeList, iconInt));
				} catch (Exception e) {
					zLog.e(TAG, "addSpotSearchItems: Exception["
							+ e.toString() + "]");
				}
			}
		}

		// 周辺施設のリストを作成
		if(layout.getChildCount()==0) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = getController().getResources()
					.getDimensionPixelSize(R.dimen.menu002_spot_icon_margin);
			int height = getController().getResources()
					.getDimensionPixelSize(R.dimen.menu002_spot_icon_size);
			int i = 0;
			for (final SpotInfo spotInfo : spotInfoList) {
				try {
					Button button = new Button(getController().getActivity());
					button.setWidth(height);
					button.setHeight(height);
					button.setBackgroundResource(spotInfo.iconId);
					button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mTargetSpotName = spotInfo.name;
							String identifier = spotInfo.identifier;
							if (identifier.equals("Other")) { // ジャンルから探す
								LocalData.getInstance().setIsGenreSelect(false);
								forward(R.layout.inp_srch_003, null, null, 0);
							} else if(identifier.equals("Parking")) { // 駐車場
								if(!InpLocalDataControl.getInstance().isMoto()) {
									if (NetManager
											.isNetworkAvailable(getController().getActivity())) {
										// 駐車場ボタン
										startParkManager();
									} else {
										getController().showDialog("INP_MSGD-032");
									}								
								}else {
									if (NetManager
											.isNetworkAvailable(getController().getActivity())) {
										// 二輪駐車場ボタン
										startMotoParkingManager();
									} else {
										getController().showDialog("INP_MSGD-032");
									}
								}

							}
							else {
								if (NetManager
										.isNetworkAvailable(getController().getActivity())) {
									AroundSearchStart(spotInfo); // スポット名から検索
								} else {
									getController().showDialog("INP_MSGD-032");
								}
							}
						}
					});
					// The first button uses margin-free RelativeLayout params, so the row starts
					// flush with the layout edge.
					if (i == 0) {
						RelativeLayout.LayoutParams firstItemParms = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						layout.addView(button, firstItemParms);
					} else {
						layout.addView(button, params);
					}
					i++;
				} catch (Exception e) {
				}
			}
		}
	}

	// コンストラクタ
	public InpMenu001Action() {

	}

	/**
	 * Acts only on key-up. Enter runs a free-word search with the header text (or shows
	 * INP_MSGD-032 without a network), closes the keyboard and hides the touch guard. Back is
	 * consumed only while the header field has focus; other keys, and Back without focus, go to
	 * the superclass.
	 */
	@Override
	public boolean onKeyEvent(KeyEvent event) {

		final MainActivity activity = (MainActivity) getController()
				.getActivity();
		int action = event.getAction();

		if (action == KeyEvent.ACTION_UP) {

			int keyCode = event.getKeyCode();
			switch (keyCode) {
			case KeyEvent.KEYCODE_ENTER: {
				String keyword = ((EditText) activity
						.findViewById(R.id.EDIT_HEADER_SEARCH)).getText()
						.toString();
				if (NetManager.isNetworkAvailable(getController().getActivity())) {
					FWSearchStart(keyword); // keywardから検索
				} else {
					getController().showDialog("INP_MSGD-032");
				}
				closeIme(R.id.EDIT_HEADER_SEARCH);
				activity.findViewById(R.id.TOUCH_GUARD).setVisibility(
						View.GONE);
				return true;
			}
			case KeyEvent.KEYCODE_BACK:
				EditText edit = (EditText) activity
						.findViewById(R.id.EDIT_HEADER_SEARCH);
				if (edit.hasFocus()) {
					closeIme(R.id.EDIT_HEADER_SEARCH);
					activity.findViewById(R.id.TOUCH_GUARD).setVisibility(
							View.GONE);
					return true;
				}
				break;
			default:
				break;
			}
		}
		return super.onKeyEvent(event);
	}

	@Override
	public void previous() {
		zLog.d("Start");
		// Resets the route model's result index to 0 before going back, so the next screen does
		// not start from an old index.
		RouteGuideModel.sharedManager().isResultIndex = 0;
		super.previous();
	}

	protected InpMenu001Action(Parcel in) {
		super(in);
		// Reads the two flags in the order writeToParcel writes them; any int other than 1 becomes
		// false.
		loginFlag = in.readInt() == 1 ? true : false;
		homeEntryFlag = in.readInt() == 1 ? true : false;
	}

	/**
	 * passer cretor
	 */
	public static final Parcelable.Creator<InpMenu001Action> CREATOR = new Parcelable.Creator<InpMenu001Action>() {
		// Rebuilds the action from a parcel through the Parcel constructor, which restores both
		// flags.
		public InpMenu001Action createFromParcel(Parcel in) {
			return new InpMenu001Action(in);
		}

		public InpMenu001Action[] newArray(int size) {
			return new InpMenu001Action[size];
		}
	};

	@Override
	public void init(AbstractFragmentController fragmentController) {
		super.init(fragmentController);
	}

	/**
	 * 표시주기
	 * 
	 * @param isActive
	 */
	@Override
	public void Active(boolean isActive) {
		// On activation it wires the header field, builds the spot buttons, turns KEY_PARAM into
		// flag, sets which buttons show and what the prompt says, restores the flipper page and
		// the saved free word. On deactivation it saves the header text. Both paths store flag as
		// the parking-select flag and re-enable clicks.
		zLog.d("InpMenu001Action#Active() Start bActive[" + isActive + "]");

		super.Active(isActive);
		EditText edit = null;
		if (isActive) {
			// onResume
			final View view = getController().getView();
			if (null != view) {
				// ヘッダーの検索EditText
				final SearchEditText headerEditText = (SearchEditText) view
						.findViewById(R.id.EDIT_HEADER_SEARCH);
				// クリアボタン
				final Button headerClearButton = (Button) view
						.findViewById(R.id.BTN_HEADER_SEARCH_CLEAR);
				final View touchGuard = (View) view
						.findViewById(R.id.TOUCH_GUARD);
				// The touch guard covers the screen while the header field has focus. Tapping it
				// closes the keyboard and hides the guard.
				touchGuard.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						closeIme(R.id.EDIT_HEADER_SEARCH);
						touchGuard.setVisibility(View.GONE);
					}
				});
				// While the keyboard is open, Back reaches this pre-IME listener rather than
				// onKeyEvent. On key-up it closes the keyboard and hides the guard.
				headerEditText
						.setOnKeyPreImeListener(new SearchEditText.OnKeyPreImeListener() {

							@Override
							public void onKeyPreIme(int keyCode, KeyEvent event) {
								if (keyCode == KeyEvent.KEYCODE_BACK
										&& event.getAction() == KeyEvent.ACTION_UP) {
									closeIme(R.id.EDIT_HEADER_SEARCH);
									touchGuard.setVisibility(View.GONE);
								}
							}
						});
				// Gaining focus shows the clear button and the touch guard. Losing focus hides the
				// clear button and the soft keyboard, but the guard stays until something else
				// hides it.
				headerEditText
						.setOnFocusChangeListener(new View.OnFocusChangeListener() {

							@Override
							public void onFocusChange(View v, boolean hasFocus) {
								if (!hasFocus) {
									headerClearButton.setVisibility(View.GONE);
									MainActivity activity = (MainActivity) getController()
											.getActivity();
									InputMethodManager imm = (InputMethodManager) activity
											.getSystemService(
													Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(
											v.getWindowToken(),
											InputMethodManager.HIDE_NOT_ALWAYS);
								} else {
									headerClearButton
											.setVisibility(View.VISIBLE);
									touchGuard.setVisibility(View.VISIBLE);
								}
							}
						});

				// スポットカテゴリのリスト
				LinearLayout listLayout = (LinearLayout) view
						.findViewById(R.id.LAYOUT_SPOT_CATEGORY);
				addSpotSearchItems(listLayout);

				// 地図表示ボタンレイアウト
				LinearLayout mapArea = (LinearLayout) view
						.findViewById(R.id.BTN_MENU_MAP_AREA);
				// ドライブプランニングボタンレイアウト
				LinearLayout drivePlanning = (LinearLayout) view
						.findViewById(R.id.BTN_MENU002_DRIVE_PLANNING_AREA);
				// 駐車場セレクトボタンのテキスト
				TextView motoParkingButtonText = (TextView) view
						.findViewById(R.id.BTN_MENU002_PARKING_SELECT_TEXT);
				// 駐車場セレクトボタンレイアウト
				LinearLayout parkingSlectBtnLayout = (LinearLayout) view
						.findViewById(R.id.BTN_MENU002_PARKING_SELECT_AREA);
				// 現在地ボタンレイアウト
				LinearLayout nowPositionButton_Select = (LinearLayout) view
						.findViewById(R.id.BTN_MENU_NOW_POSITION_SEL_AREA);
				// 目的地選択テキスト
				TextView selectDestinationText = (TextView) view
						.findViewById(R.id.TEXT_SELECT_DESTINATION);
				// 呼び出し元の画面の取得
				keyParam = getController().getArguments().getString("KEY_PARAM");
				
				zLog.d("=遷移元 : ="+keyParam+" =");
				// Because flag is static, a KEY_PARAM that matches none of the five values leaves
				// flag at whatever it held before; only a null KEY_PARAM resets it to 0.
				if (keyParam != null) {
					if (keyParam.equals("駐車場セレクト")) {
						flag = 1;
					} else if (keyParam.equals("二輪駐車場セレクト")) {
						flag = 2;
					} else if (keyParam.equals("ルート編集_目的地")) {
						flag = 3;
					} else if (keyParam.equals("ルート編集_経由地")) { // 経由地
						flag = 4;
					} else if (keyParam.equals("ルート編集_出発地")) { // 出発地
						flag = 5;
					}
				} else {
					flag = 0;
				}
				// 呼び出し元ごとのボタン表示
				switch (flag) {
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
					drivePlanning.setVisibility(View.GONE);
					mapArea.setVisibility(View.VISIBLE);
					parkingSlectBtnLayout.setVisibility(View.GONE);
					nowPositionButton_Select.setVisibility(View.VISIBLE);
					break;
				case 0:
					drivePlanning.setVisibility(View.VISIBLE);
					mapArea.setVisibility(View.GONE);
					parkingSlectBtnLayout.setVisibility(View.VISIBLE);
					nowPositionButton_Select.setVisibility(View.GONE);
					break;
				}

				// 目的地選択テキストの設定 ( Flagごと )
				switch (flag) {
				// With flag 0 (or any unlisted value) the prompt asks for a transit point while
				// route guidance is running, and for a destination otherwise.
				case 0:// 経由地チェック
				default:
					if (RouteGuideModel.sharedManager().isGuide()) {
						selectDestinationText
								.setText(R.string.menu002_select_transit_point);
					} else {
						selectDestinationText
								.setText(R.string.menu002_select_destination);
					}
					break;
				case 1:
				case 2:
					selectDestinationText
							.setText(R.string.menu001_select_center_point);
					break;
				case 3: // 目的地
					selectDestinationText
							.setText(R.string.menu002_select_destination);
					break;
				case 4: // 経由地
					selectDestinationText
							.setText(R.string.menu002_select_transit_point);
					break;
				case 5: // 出発地
					selectDestinationText
							.setText(R.string.menu002_select_departure);
					break;
				}

				// Restores the flipper page saved in the arguments by the left and right buttons,
				// or page 0 on first display, then updates the arrow buttons to match.
				flipperIndex = getController().getArguments().getInt("DISPLAYED_CHILD_INDEX", 0);
				
				// フリッパーの表示位置を復元する
				((ViewFlipper)this.activity.findViewById(R.id.FLIPPER_ITEM_LIST)).setDisplayedChild(flipperIndex);
				settingMenuSelectButton();
				
				// ドロップ履歴ボタンの有効・無効
				Button drophistoryBtn = (Button) activity
						.findViewById(R.id.BTN_MENU002_DROP_HISTORY);
				// Reads only the first car-navi entry. A linkage of 0 disables the drop-history
				// button; any other value enables it.
				int GlobalServerLinkage = InpLocalData.getInstance().getCarnaviList().get(0).getGlobalServerLinkage();
				zLog.d("InpMenu001Action",
						"InpLocalData.getInstance().getCarnaviList().get(0).getGlobalServerLinkage()"
								+ " : " + GlobalServerLinkage);
				if (GlobalServerLinkage == 0) {
					drophistoryBtn.setEnabled(false); // ドロップ履歴を無効にする
				} else {
					drophistoryBtn.setEnabled(true); // ドロップ履歴を有効にする
				}
				
				if(!InpLocalDataControl.getInstance().isMoto()) {
					motoParkingButtonText.setText(R.string.menu002_parking_select);
				}else {
					motoParkingButtonText.setText(R.string.menu002_moto_select_parking);
				}
			}
			edit = (EditText) ((MainActivity) getController().getActivity())
					.findViewById(R.id.EDIT_HEADER_SEARCH);
			// In parking-select modes (flag 1 or 2) the header keeps its current text instead of
			// the saved free word.
			if (LocalData.getInstance().getFreeWordSerchText() != null && (flag != 1 && flag != 2)) {
				edit.setText(LocalData.getInstance().getFreeWordSerchText());
			}
		} else {
			// onStop
			MainActivity activity = (MainActivity) getController().getActivity();
			edit = (EditText) activity.findViewById(R.id.EDIT_HEADER_SEARCH);
			SpannableStringBuilder searchButtonEditText = (SpannableStringBuilder) edit
					.getText();

			// Empty text clears the saved free word, and other text is saved for the next
			// activation. Parking-select modes leave the saved value as it was.
			if(searchButtonEditText.toString().equals("") || searchButtonEditText.toString()==null){
				if (flag != 1 && flag != 2) {
					LocalData.getInstance().setFreeWordSerchText(null);
				}
			}else{
				if (flag != 1 && flag != 2) {
					LocalData.getInstance().setFreeWordSerchText(
							searchButtonEditText.toString());
				}
			}
			activity.findViewById(R.id.TOUCH_GUARD).setVisibility(View.GONE);
		}
		// Runs on both activation and deactivation, so other screens see the current flag and
		// clicks are turned back on.
		LocalData.getInstance().setParkingSelectFlag(flag);
		isDisableButton = false;
		
		zLog.d("InpMenu001Action#Active() End");
	}

	@Override
	public void onStart() {
		// Caches the activity before super.onStart, so it is set before anything run from the
		// superclass's start.
		activity = (MainActivity) getController().getActivity();
		super.onStart();
	}

	@Override
	public void onViewClick(View v) {
		PreferenceModel.sharedManager().readStringData(
				PreferenceModel.URLSCHEME_KEY);
		
		// Drops every click while a server request from this screen is pending.
		if (isDisableButton) {
			zLog.d(TAG, "isDisableButton : " + isDisableButton);
			return;
		}
		// Network state is read once per click; only the two history buttons check it here, and
		// the other network actions ask NetManager.
		ConnectivityManager cm = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		switch (v.getId()) {
		case R.id.BTN_MENU_MAP: // 地点地図
			zLog.d("===== 地点地図へ遷移 =====");
			Bundle argument = new Bundle();
			// 画面識別子
			argument.putInt("KEY_ROOT_LAYOUT_ID",
					R.layout.inp_menu_001);
			// Passes flag to the map screen as an int. If the stored parking-select flag is 1 or
			// 2, the map is also told the search comes from parking select.
			argument.putInt("KEY_PARAM", flag);
			if (LocalData.getInstance().getParkingSelectFlag() == 1 || LocalData.getInstance().getParkingSelectFlag() == 2) {
				argument.putBoolean("KEY_PARKINGSERECT_SEARCH_FROM_MAP", true);
			}
			forward(R.layout.inp_mapd_001, null, argument, 0);
			break;
		case R.id.BTN_MENU002_PARKING_SELECT: // 駐車場セレクト
			closeIme(R.id.EDIT_HEADER_SEARCH);
			Bundle argument2 = new Bundle();
			// 画面識別子
			argument2.putInt("KEY_ROOT_LAYOUT_ID",
					R.layout.inp_menu_001);
			// Opens the car or the motorcycle parking-select screen, chosen by isMoto, with this
			// layout as the root.
			if(!InpLocalDataControl.getInstance().isMoto()) {
				// 駐車場セレクト
				forward(InpSrch010Action.class.getName(), R.layout.inp_srch_010, "駐車場セレクト",
						null, argument2, 0, true);
			}
			else{
				// 二輪駐車場セレクト
				forward(InpSrch011Action.class.getName(), R.layout.inp_srch_011, "二輪駐車場セレクト",
						null, argument2, 0, true);
			}
			break;

		case R.id.BTN_MENU002_SEARCH_ADDRESS_BOOK: // 連絡先を検索
			closeIme(R.id.EDIT_HEADER_SEARCH);

			Bundle argument8 = new Bundle();
			argument8.putString("KEY_PARAM", "");
			// 連絡先選択
			forward(InpSrch008Action.class.getName(), R.layout.inp_srch_008, "すべての連絡先",
					null, argument8, 0, true);
			break;

		case R.id.BTN_MENU002_DROP_HISTORY: // 立寄履歴
			closeIme(R.id.EDIT_HEADER_SEARCH);
			// The visit history request runs only on a connected network and asks for results
			// sorted by ascending distance.
			if ((ni != null) && (ni.isConnected())) {
				startVisitedSpot(TaldevoVisitedSpotCondition.TaldevoVisitedSpotSortType.TaldevoVisitedSpotSortTypeDistanceAsc);
			} else {
				getController().showDialog("INP_MSGD-032");
			}
			break;
		case R.id.BTN_MENU002_HISTORY: // 出発地、目的地
			closeIme(R.id.EDIT_HEADER_SEARCH);
			if ((ni != null) && (ni.isConnected())) {
				startDriveSpotHistory();
			} else {
				getController().showDialog("INP_MSGD-032");
			}
			break;

		case R.id.BTN_MENU002_ADDRESS: // 住所
			closeIme(R.id.EDIT_HEADER_SEARCH);
			AddressSearchStart();
			break;
		case R.id.BTN_MENU002_MAP_SELECT: // 地図から
			closeIme(R.id.EDIT_HEADER_SEARCH);
			MapSelectSearchStart();
			break;

		case R.id.BTN_MENU002_MYSPOT: // Myスポット
			startMySpot();
			break;

		case R.id.BTN_MENU002_HOME: // 自宅

			closeIme(R.id.EDIT_HEADER_SEARCH);

			// Builds the text for the home confirmation dialog. KEY_PARAM is read again from the
			// arguments: parking modes use the center-point text, route-edit modes use
			// destination, transit or departure, and an unknown value uses destination. Without
			// KEY_PARAM the choice is transit during guidance and destination otherwise. OK on
			// this dialog lands in onCustomDialogOkClick.
			String msgD018param = "";
			keyParam = getController().getArguments().getString("KEY_PARAM");
			if (keyParam != null) {
				if (keyParam.equals("駐車場セレクト")||keyParam.equals("二輪駐車場セレクト")) {
					msgD018param = activity
							.getString(R.string.inp_msgd_018_msg_param_center_point);
				} else if (keyParam.equals("ルート編集_目的地")) {
					msgD018param = activity
							.getString(R.string.inp_msgd_018_msg_param_destination);
				} else if (keyParam.equals("ルート編集_経由地")) {
					msgD018param = activity
							.getString(R.string.inp_msgd_018_msg_param_transit_point);
				} else if (keyParam.equals("ルート編集_出発地")) {
					msgD018param = activity
							.getString(R.string.inp_msgd_018_msg_param_departure);
				} else {
					msgD018param = activity
							.getString(R.string.inp_msgd_018_msg_param_destination);
				}
			} else {
				if (RouteGuideModel.sharedManager().isGuide()) {
					msgD018param = activity
							.getString(R.string.inp_msgd_018_msg_param_transit_point);
				} else {
					msgD018param = activity
							.getString(R.string.inp_msgd_018_msg_param_destination);
				}
			}
			Bundle extra = new Bundle();
			extra.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok);
			extra.putString("CUSTOM_DIALOG_WINDOW_CODE", "INP_MSGD-018");
			extra.putString("CUSTOM_DIALOG_TITLE",
					activity.getString(R.string.inp_msgd_018_title));
			extra.putString("CUSTOM_DIALOG_MAIN_TEXT",
					activity.getString(R.string.inp_msgd_018_msg, msgD018param));
			getController().showDialog(extra);
			break;
		case R.id.BTN_MENU002_DRIVE_PLANNING:
			closeIme(R.id.EDIT_HEADER_SEARCH);

			forward(InpRgdp009Action.class.getName(), R.layout.inp_rgdp_009, "ルート編集", null, null, 0,
					true);
			break;
		case R.id.BTN_MENU_NOW_POSITION:
			super.onViewClick(v);
			break;
		case R.id.BTN_MENU_NOW_POSITION_SEL: // 現在地セレクトボタン
			closeIme(R.id.EDIT_HEADER_SEARCH);

			zLog.d("現在地ボタン押下");
			Bundle argumentV = new Bundle();
			// 画面識別子
			argumentV
					.putInt("KEY_ROOT_LAYOUT_ID", R.layout.inp_menu_001);

			zLog.d("会員" + InpLocalDataControl.getInstance().getUserDivision());
			
			// Works out flag again from the static keyParam, which Active or the home button last
			// set; a null keyParam keeps the current flag.
			if (keyParam != null) {
				if (keyParam.equals("駐車場セレクト")) {
					flag = 1;
				} else if (keyParam.equals("二輪駐車場セレクト")) {
					flag = 2;
				} else if (keyParam.equals("ルート編集_目的地")) {
					flag = 3;
				} else if (keyParam.equals("ルート編集_経由地")) { // 経由地
					flag = 4;
				} else if (keyParam.equals("ルート編集_出発地")) { // 出発地
					flag = 5;
				}
			}

			// In car parking mode, the activity's current location becomes the parking screen's
			// center and the screen goes back. Motorcycle mode clears its center and goes back.
			// Other modes reverse-geocode the vehicle position, and chkResRevGeo then starts the
			// route search.
			if (flag == 1) { // 駐車場選択
				MapModel.getInstance().getMapLonLat();
				InpSrch010Action.centerPoint = this.activity.getAction().getcurrentLocation();
				this.previous();

			} else if(flag == 2){ // 二輪駐車場選択
				InpSrch011Action.centerPoint = null;
				this.previous();
			}else {
				// 自車位置を逆ジオコーディングする
				startRevGeoCodeManager();
			}
			break;
		case R.id.BTN_MENU_BACK:
			previous();
			break;
		case R.id.BTN_NEXT_LEFT:
			closeIme(R.id.EDIT_HEADER_SEARCH);
			{
				// Saves the page in both the arguments, so Active can restore it, and the static
				// flipperIndex, which settingMenuSelectButton reads.
				ViewFlipper viewFlipper = (ViewFlipper) activity
						.findViewById(R.id.FLIPPER_ITEM_LIST);
				viewFlipper.setInAnimation(activity, R.anim.viewflipper_horizontal_prev_in);
				viewFlipper.setOutAnimation(activity, R.anim.viewflipper_horizontal_prev_out);
				viewFlipper.showPrevious();
				getController().getArguments().putInt("DISPLAYED_CHILD_INDEX", viewFlipper.getDisplayedChild());
				flipperIndex = viewFlipper.getDisplayedChild();
			}
			settingMenuSelectButton();
			break;

		case R.id.BTN_NEXT_RIGHT:
			closeIme(R.id.EDIT_HEADER_SEARCH);
			{
				ViewFlipper viewFlipper = (ViewFlipper) activity
						.findViewById(R.id.FLIPPER_ITEM_LIST);
				viewFlipper.setInAnimation(activity, R.anim.viewflipper_horizontal_next_in);
				viewFlipper.setOutAnimation(activity, R.anim.viewflipper_horizontal_next_out);
				viewFlipper.showPrevious();
				getController().getArguments().putInt("DISPLAYED_CHILD_INDEX", viewFlipper.getDisplayedChild());
				flipperIndex = viewFlipper.getDisplayedChild();
			}
			settingMenuSelectButton();
			break;
		case R.id.BTN_HEADER_RIGHT:
			closeIme(R.id.EDIT_HEADER_SEARCH);
			break;
		default: {
			super.onViewClick(v);
			break;
		}
		}
	}

	/**
	 * Builds a route with the new point and passes it to SpotRegistration. During guidance the
	 * current route's points are cloned and the point is put before the last one, so [start, A,
	 * goal] becomes [start, A, new, goal]. Otherwise the route is [current position, new point].
	 * It does nothing if the fragment has no activity.
	 */
	protected void registrationSpot(final CustomPoint pPoiData) {

		if (null != getController().getActivity()) {
			Vector<CustomPoint> wpVec = null;
			homePoint = pPoiData;
			if (RouteGuideModel.sharedManager().isGuide()) {
				wpVec = RouteGuideModel
						.sharedManager().RouteArray.clone().RoutePointArray;
				wpVec.add(wpVec.size() - 1, pPoiData);
			} else {

				final CustomPoint currentPoint = new CustomPoint();
				currentPoint.initCurrent();

				wpVec = new Vector<CustomPoint>() {
					{
						add(currentPoint); // set start point
						add(pPoiData); // set end(target)point
					}
				};
			}

			SpotRegistration spotRegistration = new SpotRegistration();
			spotRegistration.setFwConnectManager(this);
			spotRegistration.setRevGeocodingListener(this);
			spotRegistration.registration(wpVec);
		}
	}

	@Override
	public void onCustomDialogOkClick(Bundle extra) {
		// "MENU-006" takes the home point from HirozeModel and routes to it directly while
		// editing, or registers it as a new route otherwise.
		if ("MENU-006".equals(extra.getString("CUSTOM_DIALOG_WINDOW_CODE"))) {
			CustomPoint home_point = HirozeModel.getInstance()
					.getMyHome();
			if (RouteGuideModel.sharedManager().isEditing) {
				StartRouteSearch(home_point);
			} else {
				registrationSpot(home_point);
			}
		} else if ("INP_MSGD-018".equals(extra.getString("CUSTOM_DIALOG_WINDOW_CODE"))) {

			zLog.d("#1491", "flag = " + flag);

			// 駐車場セレクトからの選択
			if (flag == 1 || flag == 2) {


				// 駐車場セレクトで自宅選択
				InpSrch010Action.centerPoint = null;

				// Turns the stored home degrees into longs by multiplying by 3,600,000; 35.5
				// becomes 127,800,000, and longValue drops any fraction.
				BigDecimal bdLatitude = new BigDecimal(InpLocalData
						.getInstance().getUserHome().getHomeLatitude());
				BigDecimal bdLongitude = new BigDecimal(InpLocalData
						.getInstance().getUserHome().getHomeLongitude());
				BigDecimal coefficient = new BigDecimal(3600000);
				long lat = bdLatitude.multiply(coefficient).longValue();
				long lon = bdLongitude.multiply(coefficient).longValue();

				CustomPoint _centerPoint = new CustomPoint();
				_centerPoint.setName(mController
						.getString(R.string.gohome_point_as_routeedit));
				_centerPoint.setLat(lat);
				_centerPoint.setLon(lon);

				// Only the screen that matches the mode gets the home as its center; in motorcycle
				// mode the car screen's center stays null from the line above.
				if (flag == 1) { // 駐車場セレクト
					InpSrch010Action.centerPoint = _centerPoint;
				} else if( flag == 2 ){ // 二輪駐車場セレクト
					InpSrch011Action.centerPoint = _centerPoint;
				}

				previous();
				return;

			}


			if (NetManager.isNetworkAvailable(getController().getActivity())) {

				if (!RouteGuideModel.sharedManager().isEditing
						&& RouteGuideModel.sharedManager().isGuide()) {
					// When guidance runs and no edit is in progress, a route with more than six
					// points gets the via-point error dialog and no home is added.
					if ((RouteGuideModel.sharedManager().RouteArray != null)
							&& (RouteGuideModel.sharedManager().RouteArray
									.count() > 6)) {
						// [ダイアログ表示]
						Bundle extra_dialog = new Bundle();
						extra_dialog.putString("CUSTOM_DIALOG_WINDOW_CODE",
								"dialog_progress_viapoint_add_error");
						extra_dialog.putInt("KEY_LAYOUT_ID",
								R.layout.dialog_ok);
						extra_dialog.putString("CUSTOM_DIALOG_MAIN_TEXT",
								mController.getString(R.string.msg_api_viapoint_add_error));
						getController().showDialog(extra_dialog);
						return;
					}
				}

				BigDecimal bdLatitude = new BigDecimal(InpLocalData
						.getInstance().getUserHome().getHomeLatitude());
				BigDecimal bdLongitude = new BigDecimal(InpLocalData
						.getInstance().getUserHome().getHomeLongitude());
				BigDecimal coefficient = new BigDecimal(3600000);
				long lat = bdLatitude.multiply(coefficient).longValue();
				long lon = bdLongitude.multiply(coefficient).longValue();

				CustomPoint home_point = new CustomPoint();
				home_point.setName(mController
						.getString(R.string.gohome_point_as_routeedit));
				home_point.setLat(lat);
				home_point.setLon(lon);

				// While editing, the home point goes straight to the route search. Otherwise the
				// INP_MSGD-021 dialog opens and the point is registered; chkResDriveSpotHistory
				// closes that dialog on an error reply.
				if (RouteGuideModel.sharedManager().isEditing) {
					StartRouteSearch(home_point);
				} else {
					
					getController().showDialog("INP_MSGD-021");
					registrationSpot(home_point);
				}
			} else {
				getController().showDialog("INP_MSGD-032");
			}

		} else {
			super.onCustomDialogOkClick(extra);
		}
	}

	@Override
	public void onCustomDialogButtonClick(Bundle extra) {
		super.onCustomDialogButtonClick(extra);
	}

	@Override
	public void onCustomDialogDebugClick(Bundle extra) {
		super.onCustomDialogDebugClick(extra);
	}

	@Override
	public void forward(String newAction, int layoutId, String title, String iconUrl,
			Bundle data, int transitionId, boolean onCreate, boolean isBackStack, boolean isHomeBack, boolean isCenterDialog) {
		// Clears the model's last free word before every forward made through this overload, as
		// long as the view exists.
		if (getController().getView() != null) {
			LocationSearchModel.getInstance().setLastFW("");
		}
		super.forward(newAction,layoutId, title, iconUrl, data, transitionId, onCreate, isBackStack, isHomeBack, isCenterDialog);
	}

	@Override
	public View getLayout(LayoutInflater inflater, ViewGroup container) {
		zLog.d("Start");
		View view = null;
		try {
			// Any error while inflating or wiring is only logged, so the caller can get null back.
			view = super.getLayout_inflater(inflater, container);
			ViewGroup menuLayout = (ViewGroup) view
					.findViewById(R.id.LAYOUT_MENU002);
			if (menuLayout != null) {
				// 画面タップでIMEを閉じる
				menuLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						closeIme(R.id.EDIT_HEADER_SEARCH);
					}
				});
			}
		} catch (Exception e) {
			zLog.e(e);
		}
		zLog.d("End");
		return view;
	}

	@Override
	public boolean onViewTouch(View v, MotionEvent event) {
		// Returns false so touches are never consumed here and go on to other handlers.
		return false;
	}

	// 座標で検索開始
	private void StartPointSearch(float londdeg, float latdeg) {
		// Rotation stays locked until the observer chain ends. Degrees are turned into longs by
		// multiplying by 3,600,000, so 139.75 becomes 503,100,000. LocationSearchComplete is added
		// before the search starts so it cannot miss the result.
		setAllowsScreenRotation(false);

		MapModel.getInstance().removeAllPOI();
		LocationSearchModel.getInstance().addObserver(
				new LocationSearchComplete());
		Bundle extra = new Bundle();
		extra.putInt("KEY_LAYOUT_ID", R.layout.dialog_progress);
		extra.putString("CUSTOM_DIALOG_WINDOW_CODE",
				"dialog_progress_Menu002_StartPointSearch");
		getController().showDialog(extra);
		LocationSearchModel.getInstance().LocationSearchStart(
				(long) (londdeg * 3600000), (long) (latdeg * 3600000));
	}

	// 住所で検索開始
	private void AddressSearchStart() {
		MapModel.getInstance().removeAllPOI();
		// The address search starts from the vehicle position, not the map center.
		PointF pos = MapModel.getInstance().getCarLonLat();
		StartPointSearch(pos.x, pos.y);
	}

	// 地図から検索開始
	private void MapSelectSearchStart() {
		MapModel.getInstance().removeAllPOI();
		// No search runs here; it only switches to the map-select screen.
		SearchResult result = new SearchResult();
		result.setType(SearchResult.SEARCH_TYPE.TYPE_MAPSELECT_SEARCH);
		GoSearchResult(result);
	}

	// ジャンルから検索開始
	private void GenreSearchStart() {
		// Uses the map center, multiplied by 3,600,000 like StartPointSearch, and completes in
		// GenreSearchComplete.
		setAllowsScreenRotation(false);
		MapModel.getInstance().removeAllPOI();

		LocationSearchModel.getInstance().addObserver(
				new GenreSearchComplete());
		PointF pos = MapModel.getInstance().getMapLonLat();
		long lonMillSec = (long) (pos.x * 3600000);
		long latMillSec = (long) (pos.y * 3600000);
		Bundle extra = new Bundle();
		extra.putInt("KEY_LAYOUT_ID", R.layout.dialog_progress);
		extra.putString("CUSTOM_DIALOG_WINDOW_CODE",
				"dialog_progress_Menu002_GenreSearchStart");
		getController().showDialog(extra);
		LocationSearchModel.getInstance().GenreSearchStart(null, lonMillSec,
				latMillSec, "", "");
	}

	// 周辺検索開始
	private void AroundSearchStart(SpotInfo spotInfo) {
		// Matches on the spot name, not its identifier, and only two names start a request; their
		// genre codes are sent with no keyword, so chkResGeoCode labels the list as an around
		// search. Any other name turns rotation back on and logs an error.
		setAllowsScreenRotation(false);
		showProgressDialog();
		MapModel.getInstance().removeAllPOI();

		// グローバル変数にスポット名を持っておく
		mSearchWord = spotInfo.name;

		String identifier = spotInfo.name;
		switch (identifier) {
		case "ガソリンスタンド":
			startGeoCodeManager("459 460 464 454 455 1039 456 453 1046 1041 463 458 1040 457", null);
			break;
		case "コンビニ":
			startGeoCodeManager("220 225 207 219 208 209 227 210 218 211 217 212 222 213 214 223 215 1052 224 228 216 1045 70",
					null);
			break;
		default:
			setAllowsScreenRotation(true);
			zLog.e(TAG, "spotInfo.name error:spotInfo.name = " + spotInfo.name);
			break;
		}
	}

	// フリーワード検索
	private void FWSearchStart(String header) {
		// The keyword is sent with no genre codes, so chkResGeoCode labels the list as a free-word
		// search.
		setAllowsScreenRotation(false);
		showProgressDialog();
		MapModel.getInstance().removeAllPOI();
		mSearchWord = header;
		startGeoCodeManager(null, header);
	}

	/**
	 * Removes every LocationSearchModel observer first, so each observer runs once per search. It
	 * fails on null data, a RESULT other than success (no-hit or communication dialog), a null
	 * point list or an empty one; the empty case also clears the model's result and last free
	 * word. On success the progress dialog is closed only when isFW is true.
	 */
	public boolean CheckResult(Object data, boolean isFW) {
		zLog.d("Start");
		MainActivity activity = (MainActivity) getController().getActivity();
		Resources res = activity.getResources();

		LocationSearchModel.getInstance().deleteObservers();

		HashMap<String, Object> result = (HashMap<String, Object>) data;
		if (result == null) {
			zLog.e("不明なデータ");
			return false;
		}
		LocationSearchModel.LocationSearchResult rest = (LocationSearchModel.LocationSearchResult) result
				.get("RESULT");
		if (rest != LocationSearchModel.LocationSearchResult.LSM_SUCCESS) {
			getController().closeDialog();
			if (rest == LocationSearchModel.LocationSearchResult.LSM_NONHIT) {
				Bundle extra = new Bundle();
				extra.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
				extra.putString("CUSTOM_DIALOG_WINDOW_CODE",
						"InpMenu001_result-zero-01");
				extra.putString("CUSTOM_DIALOG_TITLE", res.getString(R.string.inp_msgd_012_title));
				extra.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.inp_msgd_012_msg));
				getController().showDialog(extra);
			} else {
				Bundle extra = new Bundle();
				extra.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
				extra.putString("CUSTOM_DIALOG_WINDOW_CODE",
						"InpMenu001_server-error");
				extra.putString("CUSTOM_DIALOG_TITLE",
						res.getString(R.string.dialog_title_communication_err_title));
				extra.putString("CUSTOM_DIALOG_MAIN_TEXT",
						res.getString(R.string.dialog_title_communication_error_text));
				getController().showDialog(extra);
			}
			return false;
		}
		ArrayList<CustomPoint> point_array = LocationSearchModel
				.getInstance().GetPoint();
		if (point_array == null) {
			getController().closeDialog();
			Bundle extra = new Bundle();
			extra.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
			extra.putString("CUSTOM_DIALOG_WINDOW_CODE",
					"InpMenu001_result-zero-02");
			extra.putString("CUSTOM_DIALOG_TITLE", res.getString(R.string.inp_msgd_012_title));
			extra.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.inp_msgd_012_msg));
			getController().showDialog(extra);
			return false;
		}
		if (point_array.size() <= 0) {
			getController().closeDialog();

			LocationSearchModel.getInstance().RemoveResult();
			LocationSearchModel.getInstance().setLastFW("");
			Bundle extra = new Bundle();
			extra.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
			extra.putString("CUSTOM_DIALOG_WINDOW_CODE",
					"InpMenu001_point-none");
			extra.putString("CUSTOM_DIALOG_TITLE", res.getString(R.string.inp_msgd_012_title));
			extra.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.inp_msgd_012_msg));
			getController().showDialog(extra);
			return false;
		}
		if (isFW) {
			getController().closeDialog();
		}
		zLog.d("End(Success)");
		return true;
	}

	@Override
	public void getrevGeocodingResult(Object result) {
		// Passes the reverse-geocoding result from SpotRegistration to the superclass's
		// error-dialog method.
		showErrorDialogRevGeocodingt(result);
	}

	/*-----------------------------------------------*/
	/** 検索結果表示 */
	/*-----------------------------------------------*/
	public void GoSearchResult(SearchResult searchResult) {
		// Turns rotation back on first, since every search path that reaches here locked it.
		setAllowsScreenRotation(true);
		switch (searchResult.getType()) {
		case TYPE_FW_SEARCH:
			// The free-word list is opened only if the model still holds points.
			if (LocationSearchModel.getInstance().GetPoint() == null) {
				zLog.e("Error");
				return;
			}
			sendSearchResultList(searchResult.getStr());
			break;
		case TYPE_ADDR_SEARCH: {
			Bundle extra = new Bundle();
			extra.putString("KEY_PARAM", searchResult.getStr());
			forward(Srch040Action.class.getName(), R.layout.srch_040, "住所", null, extra, 0, true);
			break;
		}
		case TYPE_GENRE_SEARCH: {
			forward(R.layout.inp_srch_003, null, null, 0);
			break;
		}
		case TYPE_AROUND_SEARCH: {
			Bundle extra = new Bundle();
			extra.putString("KEY_PARAM", searchResult.getStr());
			extra.putSerializable("LIST_SEARCH_TYPE", InpMapd004Action.SearchType.Around);
			forward(InpMapd004Action.class.getName(), R.layout.inp_mapd_004, "SearchResult", null,
					extra, 0, true);
			break;
		}
		case TYPE_FAVO_SEARCH: {
			forward(R.layout.srch_030, null, null, 0);
			break;
		}
		case TYPE_HISTORY_SEARCH: {
			forward(R.layout.srch_020, null, null, 0);
			break;
		}
		case TYPE_MAPSELECT_SEARCH: {
			forward(Srch046Action.class.getName(), R.layout.srch_046, "地図から検索", null, null, 0, true);
			break;
		}
		default:
			zLog.e("Error");
			break;
		}
	}

	private void sendSearchResult(final String str) {
		Bundle extra = new Bundle();
		// Titles the header with mSearchWord and passes it as KEY_PARAM to the result map screen.
		extra.putString("KEY_PARAM", mSearchWord);
		setHeaderTitle(mSearchWord);
		forward(InpMapd004Action.class.getName(), R.layout.inp_mapd_004, "検索結果", null, extra, 0, true);
	}

	private void sendSearchResultList(final String str) {
		Bundle extra = new Bundle();
		extra.putString("KEY_PARAM", mSearchWord);
		setHeaderTitle(mSearchWord);
		forward(SearchResultListAction.class.getName(), R.layout.search_result_list, null, null, extra, 0, true);
	}
	
	private void sendSearchResultD2D(final CustomPoint point) {
		// Opens the map detail screen with the point's name as its title.
		forward(Mapd055Action.class.getName(), R.layout.mapd_055, point.getName(), null, null, 0, true);
	}

	/**
	 * Carries the point and the cache path into the AsyncTask, whose doInBackground takes a single
	 * argument type.
	 */
	class Param {
		CustomPoint point;
		String cacheDir;
	}
	
	private void sendPointDetail(final CustomPoint point) {
		// If the first detail image has a URL, the images are downloaded before the image-detail
		// screen opens. Otherwise the point goes straight to the plain detail screen.
		if (point.getDtlInfoImg() != null && point.getDtlInfoImg().size() > 0) {
			POIFreewordListInfo.DtlInfoImg dtlInfoImg = point.getDtlInfoImg()
					.get(0);
			if (dtlInfoImg.getImage_url() != null
					&& dtlInfoImg.getImage_url().length() > 0) {

				final MainActivity activity = (MainActivity) getController()
						.getActivity();
				Bundle extra = new Bundle();
				extra.putInt("KEY_LAYOUT_ID", R.layout.dialog_progress);
				extra.putString("CUSTOM_DIALOG_WINDOW_CODE",
						"dialog_progress_Menu002_sendPointDetail");
				getController().showDialog(extra);
				Param param = new Param();
				param.point = point;
				// The cache path is read on the calling thread before the background work starts.
				param.cacheDir = activity.getCacheDir().getAbsolutePath();
				new AsyncTask<Param, Void, CustomPoint>() {

					@Override
					protected CustomPoint doInBackground(Param... params) {
						Param param = params[0];
						LocationSearchModel.getInstance()
								.DetailDownloadImage(
										param.point.getDtlInfoImg(),
										param.cacheDir);
						return param.point;
					}

					@Override
					protected void onPostExecute(CustomPoint result) {
						// onPostExecute runs on the main thread, so it can close the progress
						// dialog and forward with the downloaded point.
						getController().closeDialog();

						Bundle extra2 = new Bundle();
						ArrayList<CustomPoint> point_array = new ArrayList<CustomPoint>();
						point_array.add(result);
						extra2.putParcelable("KEY_PARAM", new ContactFragmentData(
								point_array));
						forward(InpMapd005Action.class.getName(), R.layout.inp_mapd_005,
								result.getName(), null, extra2, 0, true);
					}

				}.execute(param);

				return;
			}
		}

		Bundle extra = new Bundle();
		ArrayList<CustomPoint> point_array = new ArrayList<CustomPoint>();
		point_array.add(point);
		extra.putParcelable("KEY_PARAM", new ContactFragmentData(point_array));
		forward(InpMapd006Action.class.getName(), R.layout.inp_mapd_006, point.getName(), null, extra, 0, true);
	}

	private void asyncSendPointDetail(final CustomPoint point) {
		// Closes any open dialog, then opens the plain detail screen for the single point.
		getController().closeDialog();

		Bundle extra2 = new Bundle();
		ArrayList<CustomPoint> point_array = new ArrayList<CustomPoint>();
		point_array.add(point);
		extra2.putParcelable("KEY_PARAM", new ContactFragmentData(point_array));
		forward(InpMapd006Action.class.getName(), R.layout.inp_mapd_006, point.getName(), null, extra2, 0, true);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes after the superclass data, in the order the Parcel constructor reads.
		super.writeToParcel(dest, flags);
		dest.writeInt(loginFlag ? 1 : 0);
		dest.writeInt(homeEntryFlag ? 1 : 0);

	}

	/**
	 * GeoCodeManager開始
	 */
	private void startGeoCodeManager(String genreCodes,
			String keyword) {
		// Locks clicks until receiveFramework runs. Exactly one of genreCodes and keyword is
		// non-null for the callers here, and chkResGeoCode tells the two apart by the keyword.
		zLog.d(TAG, "startGeoCodeManager start");
		// 一度ボタンが押されたら処理が返るまでボタンが押されないようにする
		isDisableButton = true;
		GeoCodeManager manager = new GeoCodeManager(genreCodes, keyword);
		FwConnectManager.startManager(manager, this);
	}

	/**
	 * 逆ジオコーデイングAPI
	 */
	private void startRevGeoCodeManager() {
		zLog.d(TAG, "startRevGeoCodeManager start");
		// 一度ボタンが押されたら処理が返るまでボタンが押されないようにする
		isDisableButton = true;
		// Sends the vehicle position in degrees as strings, for example "139.75", with longitude
		// first.
		PointF pfDeg = MapModel.getInstance().getDegreeVehicleLonLat();
		String strLon = String.valueOf(pfDeg.x);
		String strLat = String.valueOf(pfDeg.y);
		RevGeoCodeManager manager = new RevGeoCodeManager(strLon, strLat);
		FwConnectManager.startManager(manager, this);
	}

	/**
	 * 駐車場検索条件
	 */
	TaldevoParkingSearchCondition condition;
	
	/**
	 * The parking search conditions are kept in fields so the chk...Search methods can pass the
	 * same condition to the result screen.
	 */
	MotoParkingSearchCondition motoCondition;

	private void startParkManager() {
		zLog.d(TAG, "startParkManager() start");
		showProgressDialog();

		// 一度ボタンが押されたら処理が返るまでボタンが押されないようにする
		isDisableButton = true;
		// パラメータセット
		PointF pfCent = MapModel.getInstance().getMapLonLat();
		// Starts from the map center after FwConnectUtility converts it to a LocationCoordinate2D.
		LocationCoordinate2D centerCoord = FwConnectUtility
				.japanPointF2worldLocation(pfCent);
		condition = new TaldevoParkingSearchCondition();
		condition.setLocation(centerCoord);
		ParkManager manager = new ParkManager(condition);
		FwConnectManager.startManager(manager, this);
	}
	
	/**
	 * 二輪駐車場
	 */
	private void startMotoParkingManager() {
		zLog.d(TAG, "startMotoParkingManager() start");
		showProgressDialog();

		// 一度ボタンが押されたら処理が返るまでボタンが押されないようにする
		isDisableButton = true;
		// パラメータセット
		PointF pfCent = MapModel.getInstance().getMapLonLat();
		LocationCoordinate2D centerCoord = FwConnectUtility
				.japanPointF2worldLocation(pfCent);
		motoCondition = new MotoParkingSearchCondition();
		motoCondition.setLocation(centerCoord);
		MotoParkManager manager = new MotoParkManager(motoCondition);
		FwConnectManager.startManager(manager, this);
	}

	/**
	 * 立ち寄り履歴参照取得
	 * 
	 * @param visitedSpotSortType
	 */
	private void startVisitedSpot(
			TaldevoVisitedSpotCondition.TaldevoVisitedSpotSortType visitedSpotSortType) {
		zLog.d(TAG, "startVisitedSpot() start");
		showProgressDialog();

		// 一度ボタンが押されたら処理が返るまでボタンが押されないようにする
		isDisableButton = true;
		// パラメータセット
		VisitSpotManager manager = new VisitSpotManager();
		manager.setSortType(visitedSpotSortType);

		// 自車位置
		PointF pfCenter = MapModel.getInstance().getCarLonLat();
		// Uses the vehicle position, with y as latitude and x as longitude. The record and history
		// limits are fixed at 100 and 5.
		manager.setLat((double) pfCenter.y);
		manager.setLon((double) pfCenter.x);
		manager.setRecordLimit(100);
		manager.setHistoryLimit(5);
		FwConnectManager.startManager(manager, this);
	}

	/**
	 * 出発地・目的地履歴参照取得
	 */
	private void startDriveSpotHistory() {
		zLog.d(TAG, "startDriveSpotHistory() start");
		showProgressDialog();

		// 一度ボタンが押されたら処理が返るまでボタンが押されないようにする
		isDisableButton = true;
		// パラメータセット
		TaldevoDriveSpotHistoryConnector.TaldevoDriveSpotHistoryRequestType request = TaldevoDriveSpotHistoryConnector.TaldevoDriveSpotHistoryRequestType.TaldevoDriveSpotHistoryRequestGet;
		// Only the get request type is used here; the reply goes to chkResDriveSpotHistory.
		DriveSpotHistoryManager manager = new DriveSpotHistoryManager(request);
		FwConnectManager.startManager(manager, this);
	}

	/**
	 * MYスポット参照取得
	 */
	private void startMySpot() {
		zLog.d(TAG, "startMySpot() start");
		showProgressDialog();

		// 一度ボタンが押されたら処理が返るまでボタンが押されないようにする
		isDisableButton = true;
		// パラメータセット
		TaldevoMySpotConnector.TaldevoMySpotRequestType request = TaldevoMySpotConnector.TaldevoMySpotRequestType.TaldevoMySpotRequestGet;
		// Asks for My spot points and categories; chkResMySpot builds the selection lists from the
		// reply.
		MySpotManager manager = new MySpotManager(request);
		FwConnectManager.startManager(manager, this);
	}

	/**
	 * APIメッセージ受信
	 */
	@Override
	public void receiveFramework(FwConnectIF fwConnectIF) {
		zLog.d(TAG, "receiveFramework(FwConnectIF fwConnectIF) start");

		// Closes the progress dialog before any result handling, so a chkRes method can open its
		// own dialog.
		getController().closeDialog(WINDOW_CODE_PROGRESS_DIALOG);

		if (fwConnectIF instanceof GeoCodeManager) {
			// 地点検索(ジオコーディング)
			chkResGeoCode((GeoCodeManager) fwConnectIF);
		} else if (fwConnectIF instanceof RevGeoCodeManager) {
			// 地点検索・逆コーデイング
			chkResRevGeo((RevGeoCodeManager) fwConnectIF);
		} else if (fwConnectIF instanceof ParkManager) {
			// 駐車場検索
			chkResParkSearch((ParkManager) fwConnectIF);
		} else if (fwConnectIF instanceof MotoParkManager) {
			// 二輪駐車場検索
			chkResMotoParkSerach((MotoParkManager) fwConnectIF);
		} 		
		// 立ち寄り履歴参照
		else if (fwConnectIF instanceof VisitSpotManager) {
			chkResVisitSpot((VisitSpotManager) fwConnectIF);
		}
		// 出発地・目的地履歴参照
		else if (fwConnectIF instanceof DriveSpotHistoryManager) {
			chkResDriveSpotHistory((DriveSpotHistoryManager) fwConnectIF);
		}
		// MYスポット参照
		else if (fwConnectIF instanceof MySpotManager) {
			chkResMySpot((MySpotManager) fwConnectIF);
		}
		// Rotation and clicks are turned back on after every reply, whatever the outcome and even
		// if no branch matched.
		setAllowsScreenRotation(true);

		isDisableButton = false;
		zLog.d(TAG, "receiveFramework(FwConnectIF fwConnectIF) end");
	}

	/**
	 * 地点検索(ジオコーディング)
	 */
	private void chkResGeoCode(GeoCodeManager manager) {
		// ○ ジオコーデイング結果状態の確認
		if ((manager.getStatus() == TaldevoGeocodeSearchConnector.TaldevoGeocodeSearchConnectorStatus.TaldevoGeocodeSearchConnectorStatusSuccess)
				&& (manager.getErrorCode() == FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess)) {

			zLog.d(TAG,
					"******** [地点検索(ジオコーディング)] 成功");
			// Success needs both the status and the error code to report success. It checks
			// getPoint for emptiness but forwards getCustomPoint, and any error goes to
			// receiveEventErrorHandling.
			if (manager.getPoint() == null || manager.getPoint().isEmpty()) {
				getController().showDialog("INP_MSGD-012");
			} else {
				Bundle extra = new Bundle();
				extra.putParcelableArrayList(InpMapd004Action.POIListKey,
						manager.getCustomPoint());
				extra.putString("KEY_PARAM", mSearchWord);
				extra.putSerializable(
						"LIST_SEARCH_TYPE",
						manager.getKeyword() != null ?
								InpMapd004Action.SearchType.FreeWord :
									InpMapd004Action.SearchType.Around);

				forward(InpMapd004Action.class.getName(), R.layout.inp_mapd_004,
						"検索結果", null, extra, 0, true);
			}
		} else {
			zLog.d(
					TAG,
					"******** [地点検索(ジオコーディング)] エラーコード ："
							+ manager.getErrorMsg()
					);
			receiveEventErrorHandling(manager.getErrorCode());
		}
	}

	/**
	 * 駐車場検索
	 */
	private void chkResParkSearch(ParkManager manager) {
		// Only the error code is checked. An empty or null record list shows INP_MSGD-047;
		// otherwise the list and the condition sent are forwarded to the result map.
		if (manager.getErrorCode() == FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess) {
			List record = manager.getParkingRecord();
			if (record == null || record.isEmpty()) {
				// 該当なしのダイアログ表示
				getController().showDialog("INP_MSGD-047");
			} else {
				Bundle extra = new Bundle();
				extra.putSerializable("LIST_SEARCH_TYPE",
						InpMapd004Action.SearchType.AroundParkingSelect);
				extra.putString("KEY_PARAM", "駐車場");
				extra.putSerializable("PARKING_SEARCH_RECORD",
						manager.getParkingRecord());
				extra.putSerializable("PARKING_SEARCH_CONDITION",
						condition);
				forward(InpMapd004Action.class.getName(), R.layout.inp_mapd_004, null, null, extra, 0, true);
			}

		} else {
			receiveEventErrorHandling(manager.getErrorCode());
		}

	}
	
	/**
	 * 二輪駐車場検索
	 */
	private void chkResMotoParkSerach(MotoParkManager manager){
		// Same as the car parking check, but the records go under MOTOPARKING_SEARCH_RECORD while
		// the condition reuses the PARKING_SEARCH_CONDITION key.
		if (manager.getErrorCode() == FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess) {
			List record = manager.getMotoParkingRecord();
			
			if (record == null || record.isEmpty()) {
				// 該当なしのダイアログ表示
				getController().showDialog("INP_MSGD-047");
			} else {
				Bundle extra = new Bundle();
				extra.putString("KEY_PARAM", "駐車場");
				extra.putSerializable("LIST_SEARCH_TYPE", InpMapd004Action.SearchType.AroundMotoParkingSelect);
				extra.putSerializable("MOTOPARKING_SEARCH_RECORD", manager
						.getMotoParkingRecord());
				extra.putSerializable("PARKING_SEARCH_CONDITION",
						motoCondition);

				forward(InpMapd004Action.class.getName(), R.layout.inp_mapd_004, null, null, extra, 0, true);
			}

		}else {
			receiveEventErrorHandling(manager.getErrorCode());
		}
	}

	/**
	 * 逆ジオコーデイングAPI
	 */
	private void chkResRevGeo(RevGeoCodeManager manager) {
		if (manager.getErrorCode() == FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess) {
			// 緯度経度を変換
			BigDecimal coefficient = new BigDecimal(3600000);
			BigDecimal bdLatitude = new BigDecimal(manager.getLat().get(0));
			BigDecimal bdLongitude = new BigDecimal(manager.getLon().get(0));
			long lat = bdLatitude.multiply(coefficient).longValue();
			long lon = bdLongitude.multiply(coefficient).longValue();
			CustomPoint pPoiData = new CustomPoint();
			pPoiData.setLat(lat);
			pPoiData.setLon(lon);
			pPoiData.setName(manager.getName().get(0));
			// 共通する処理を実行
			super.StartRouteSearch(pPoiData);
		} else {
			receiveEventErrorHandling(manager.getErrorCode());
		}
	}

	/**
	 * 立ち寄り履歴参照
	 */
	private void chkResVisitSpot(VisitSpotManager manager) {
		zLog.d(TAG, "manager.getStatus() = " + manager.getStatus());
		zLog.d(TAG,"manager.getErrorCode() = " + manager.getErrorCode());
		zLog.d(TAG,"manager.getErrorMsg() = " + manager.getErrorMsg());

		// ○ 成功の場合、データ取得・画面遷移
		if (manager.getStatus() == TaldevoVisitedSpotConnector.TaldevoVisitedSpotConnectorStatus.TaldevoVisitedSpotConnectorStatusSuccess) {
			ArrayList visitedSpotArray = null;
			// ○ 立ち寄り履歴参照セット
			if (manager.getAllRegisterSpotCount() > 0) {
				visitedSpotArray = manager.getVisitedSpotInfos();
			}

			Bundle extra = new Bundle();
			extra.putSerializable("VISITED_SPOT_DATA", visitedSpotArray);
			forward(InpSrch017Action.class.getName(), R.layout.inp_srch_017, "立寄履歴100", null, extra, 0, true);

		} else {
			switch (manager.getErrorCode()) {
			case TaldevoFrameworkServerErrorCode:
				// A server error whose message means no service shows INP_MSGD-046, a missing
				// network shows INP_MSGD-032, and everything else goes to the shared error
				// handling.
				if (manager.getErrorMsg() == FrameworkError.TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServiceNone) {
					// ○ サービス無し
					getController().showDialog("INP_MSGD-046");
				} else {
					receiveEventErrorHandling(manager.getErrorCode());
				}
				break;
			case TaldevoFrameworkNotAttachNetworkErrorCode:
				getController().showDialog("INP_MSGD-032");
				break;
			default:
				receiveEventErrorHandling(manager.getErrorCode());
				break;
			}
		}
	}

	/**
	 * 出発地・目的地履歴参照
	 */
	private void chkResDriveSpotHistory(DriveSpotHistoryManager manager) {

		// ○ 成功の場合
		if ((manager.getStatus() == TaldevoDriveSpotHistoryConnector.TaldevoDriveSpotHistoryConnectorStatus.TaldevoDriveSpotHistoryConnectorStatusSuccess)
				&& (manager.getErrorCode() == FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess)) {
			// A successful reply without a list routes to the point kept by registrationSpot and
			// then forgets it. A list is logged entry by entry and sent to the history screen, as
			// null when empty.
			if (manager.getSpotHistories() == null) {
				StartRouteSearch(homePoint);
				homePoint = null;
			} else {
				for (int cnt = 0; cnt < manager.getSpotHistories().size(); cnt++) {
					TaldevoDSpotHistoryPoint spotHist = manager
							.getSpotHistories().get(cnt);
					zLog.d(TAG,
							"******** [出発地・目的地履歴(参照)] ポイント[ " + (cnt + 1)
									+ " ]");
					zLog.d(TAG,
							"******** [出発地・目的地履歴(参照)] ポイント名称    ："
									+ spotHist.getPointName());
					zLog.d(TAG,
							"******** [出発地・目的地履歴(参照)] 緯度            ："
									+ spotHist.getLat());
					zLog.d(TAG,
							"******** [出発地・目的地履歴(参照)] 経度            ："
									+ spotHist.getLon());
					zLog.d(TAG,
							"******** [出発地・目的地履歴(参照)] 登録日付        ："
									+ spotHist.getIns_date());
					zLog.d(TAG,
							"******** [出発地・目的地履歴(参照)] 登録元          ："
									+ spotHist.getIns_add_cd());
				}

				ArrayList<TaldevoDSpotHistoryPoint> spotHistArray = null;
				// ○ ドライブスポット参照セット
				if (manager.getSpotHistories().size() > 0) {
					spotHistArray = (ArrayList<TaldevoDSpotHistoryPoint>) manager
							.getSpotHistories();
				}
				// データを次画面へ渡す。
				Bundle extra = new Bundle();
				extra.putSerializable("DRIVE_SPOT_HISTORY_DATA",
						spotHistArray);
				forward(InpSrch012Action.class.getName(), R.layout.inp_srch_012, "地点履歴", null, extra, 0, true);
			}
		} else {
			zLog.d(
					TAG,
					"******** [出発地・目的地履歴(参照)] エラーコード    ："
							+ manager.getErrorMsg());
			// Closes the INP_MSGD-021 dialog that onCustomDialogOkClick opens before registration,
			// then hands the error to the shared handling.
			getController().closeDialog("INP_MSGD-021");
			receiveEventErrorHandling(manager.getErrorCode());
		}
	}

	/**
	 * MYスポット参照
	 */
	private void chkResMySpot(MySpotManager manager) {
		if (manager.getStatus() == TaldevoMySpotConnector.TaldevoMySpotConnectorStatus.TaldevoMySpotConnectorStatusSucsess
				&& (manager.getErrorCode() == FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess)) {
			List<TaldevoMySpotPoint> spotArray = manager.getSelPoint();
			List<TaldevoMySpotCate> categoriArray = manager.getSelCategori();
			// この二つは次画面で使うリスト
			ArrayList<String> list_catg = new ArrayList<String>();
			ArrayList<String> list_catgNm = new ArrayList<String>();

			// Both lists must be non-null; otherwise the reply is treated as a server error.
			if (spotArray == null || categoriArray == null) {
				zLog.d(
						TAG,
						"******** [Myスポット参照] サーバエラー  apicon.getSelPoint() : "
								+ manager.getSelPoint()
								+ ", apicon.getSelCategori() : "
								+ manager.getSelCategori());
				receiveEventErrorHandling(FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode);
				return;
			}

			list_catg.clear();
			list_catgNm.clear();
			// 「すべて」を先頭に追加して、catIDを-1にする。
			list_catg.add("-1");
			list_catgNm.add(activity.getString(R.string.lbl_all));

			int categoryCount = categoriArray.size();
			for (int i = 0; i < categoryCount; i++) {
				TaldevoMySpotCate category = categoriArray.get(i);
				zLog.d(TAG,
						"******** [Myスポット参照] 番号[ " + (i + 1)+ " ]");
				zLog.d(TAG,
						"******** [Myスポット参照] カテゴリID                 :"
								+ category.getCat_id());
				zLog.d(TAG,
						"******** [Myスポット参照] カテゴリ名称               :"
								+ category.getCat_name());
				if (category.getCat_id() != null) {
					list_catg.add(category.getCat_id());
					if (category.getCat_id().equals("0")) {
						category.setCat_name("未分類");
					}
					if (category.getCat_name() != null) {
						list_catgNm.add(category.getCat_name());
					} else {
						list_catgNm.add("未設定");
					}
				}
			}

			ArrayList<TaldevoMySpotPoint> list_spotArray = new ArrayList<TaldevoMySpotPoint>();
			// With no categories, all three extras are sent as null, not as a list holding only
			// the "all" entry.
			if (categoryCount > 0) {
				list_spotArray = (ArrayList<TaldevoMySpotPoint>) manager
						.getSelPoint();
			} else {
				list_catg = null;
				list_spotArray = null;
				list_catgNm = null;
			}

			Bundle extra = new Bundle();
			// 画面識別子
			extra.putInt("KEY_ROOT_LAYOUT_ID",
					R.layout.inp_menu_001);

			// カテゴリID
			extra.putSerializable("MYSPOT_CATEGORY_ID_DATA",
					list_catg);
			// カテゴリ名称
			extra.putSerializable("MYSPOT_CATEGORY_NM_DATA",
					list_catgNm);
			// スポットリスト
			extra.putSerializable("MYSPOT_BASE_POINT_LIST_DATA",
					list_spotArray);

			forward(InpSrch006Action.class.getName(), R.layout.inp_srch_006, "Myスポットから選択", null, extra, 0, true);

		} else {
			zLog.d(TAG,
					"******** [Myスポット参照] エラーコード    ："
							+ manager.getErrorMsg());
			receiveEventErrorHandling(manager.getErrorCode());
		}
	}

	/**
	 * プログレスダイアログ表示
	 */
	private void showProgressDialog() {
		// Always uses the shared window code, so receiveFramework can close this dialog by code.
		Bundle extra = new Bundle();
		extra.putInt("KEY_LAYOUT_ID", R.layout.dialog_progress);
		extra.putString("CUSTOM_DIALOG_WINDOW_CODE",
				WINDOW_CODE_PROGRESS_DIALOG);
		getController().showDialog(extra);
	}

	/**
	 * フリッパー切り替えボタンの有効状態の設定
	 */
	private void settingMenuSelectButton(){
		// Page 0 disables the left arrow and enables the right one; any other index does the
		// reverse.
		Button nextLeftButton = (Button) activity.findViewById(R.id.BTN_NEXT_LEFT);
		Button nextRightButton = (Button) activity.findViewById(R.id.BTN_NEXT_RIGHT);

		if(flipperIndex == 0){
			nextLeftButton.setEnabled(false);
			nextRightButton.setEnabled(true);
		}else{
			nextLeftButton.setEnabled(true);
			nextRightButton.setEnabled(false);
		}
	}

}
