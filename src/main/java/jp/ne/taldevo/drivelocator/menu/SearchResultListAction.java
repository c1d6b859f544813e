/*
 * Drives a search-result list screen whose points come from the LocationSearchModel singleton. A
 * tapped row opens a detail screen, downloading the point's first image in the background when it
 * has a URL; the map button forwards the whole list to a map result screen. Pressing Enter reruns
 * either a genre search (when a genre code came in the arguments) or a free-word search from the
 * edit box. Each run registers a SearchComplete observer, which calls CheckResult and then either
 * rebuilds the list through updateItems or restores the saved region and address values. init must
 * run before Active, because it saves the MainActivity callback and fragment number that Active
 * and the map-screen callback put back.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.UIFramework.ZdcCallback;
import jp.ne.taldevo.drivelocator.map.InpMapd004Action;
import jp.ne.taldevo.drivelocator.map.InpMapd006Action;
import jp.ne.taldevo.drivelocator.model.ContactFragmentData;
import jp.ne.taldevo.drivelocator.model.CustomPoint;
import jp.ne.taldevo.drivelocator.model.LocationModel;
import jp.ne.taldevo.drivelocator.model.LocationSearchModel;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.model.POIPointInfo;
import jp.ne.taldevo.drivelocator.search.POIBaseInfo;
import jp.ne.taldevo.drivelocator.search.POIFreewordListInfo;
import jp.ne.taldevo.drivelocator.utility.Converter;
import jp.ne.taldevo.drivelocator.utility.zLog;

import org.json.JSONObject;

/**
 * 検索結果リスト画面のアクションクラス
 */
public class SearchResultListAction extends AbstractAction {
	// -----< static >--------------------------------------------------------------------------------------

	private static final int COUNTRY_WIDE_DISTANCE = 10000;

	// ジャンルコード
	public static final String GenreCodeKey = SearchResultListAction.class.getName() + "_GenreCodeKey";

	// -----------------------------------------------------------------------

	private String mGenreCode; // ジャンルコード
	/**
	 * Address code handed to both searches; splitAddressCode cuts it into a two-character head and
	 * the remainder.
	 */
	private String mAddressCode;

	/**
	 * Saved by init and put back onto MainActivity by Active and by the map-screen callback, after
	 * BTN_SHOW_MAP has replaced it.
	 */
	private ZdcCallback mOriginalCallback; //タブ制御元のcallback
	private int mOriginalFragmentNo; //タブ制御元のfragment番号

	/**
	 * Empty or null means a search is centred on the car position from MapModel; otherwise it is
	 * centred on the map position.
	 */
	private String mTargetRegionName;
	/**
	 * Put back into mTargetRegionName by SearchComplete when a search fails, then set to null.
	 */
	private String mPreviousRegionName;

	/**
	 * Put back into mAddressCode by SearchComplete when a search fails, then set to null.
	 */
	private String mPreviousAddressCode;

	// 検索結果格納用
	private ArrayList<CustomPoint> mPOIList;

	// 検索実行前に検索結果を格納し、検索終了時にこれを削除する
	private ArrayList<POIBaseInfo> mPreviousResult;

	@Override
	public void init(AbstractFragmentController fragcontrol) {
		super.init(fragcontrol);
		zLog.d("Start");

		// A null genre code puts the screen in free-word mode, which Active, onViewClick,
		// onKeyEvent and sendSearchResult all branch on.
		mGenreCode = getController().getArguments().getString(GenreCodeKey);

		//タブ制御元のcallbackを保存
		MainActivity mainacty = (MainActivity)getController().getActivity();
		// Must be read here, before this screen changes the activity callback in onViewClick.
		mOriginalCallback = mainacty.getCallback();
		//タブ制御元のfragment番号を保存
		mOriginalFragmentNo = mainacty.getFragmentNo();
	}

	@Override
	public void Active(boolean active) {
		super.Active(active);
		if (active) {
			View view = getController().getView();
			// Before the view exists there is nothing to bind, so activation is skipped; the next
			// call with active true does the setup.
			if (view == null) {
				return;
			}
			/**画面初期化*/
			if (mPOIList == null) {
				// Fetched from the model only on the first activation; after that, updateItems and
				// the map-screen callback replace the reference.
				mPOIList = LocationSearchModel.getInstance().GetPoint();
			}
			if (mPOIList != null) {
				SearchResultAdapter adapter = new SearchResultAdapter(view.getContext(), mPOIList);
				ListView listview = (ListView) view.findViewById(R.id.LIST_SEARCH_RESULT);
				listview.setAdapter(adapter);

				// リスト項目がタッチされたら詳細画面に遷移する
				listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						InputMethodManager imm = (InputMethodManager)getController().getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(getController().getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						// The row position indexes mPOIList directly, since the adapter was built
						// on that same list.
						CustomPoint point = mPOIList.get(position);
						sendPointDetail(point);
					}
				});
			}

			//キーワードをビューへ反映する
			EditText edtText = (EditText) view.findViewById(R.id.EDIT_SEARCH_WORD);
			// KEY_PARAM holds the search keyword; onKeyEvent writes the edited word back here, so
			// it reappears on the next activation.
			edtText.setText(getController().getArguments().getString("KEY_PARAM"));

			if (mGenreCode != null) {
				//ジャンル検索なので編集不可とする
				edtText.setEnabled(false);

				//編集不可のため表示しない
				Button clearBtn = (Button) view.findViewById(R.id.BTN_SEARCH_CLEAR);
				clearBtn.setVisibility(View.INVISIBLE);
			}
			else
			{
				//フリーワード検索の場合は編集処理が必要なのでリスナー登録

				edtText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View view, boolean hasFocus) {
						// The clear button's visibility depends on both focus and text length, so
						// both listeners call the same update.
						updateSearchBoxButton();
					}});
				edtText.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						updateSearchBoxButton();
					}
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}
					@Override
					public void afterTextChanged(Editable s) {
					}
				});
			}

			//フォーカス系
			view.setFocusableInTouchMode(true);
			// A touch outside the edit box moves focus to the root view, which
			// setFocusableInTouchMode allows, and then hides the keyboard.
			view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// EditTextの外をタッチしたときはフォーカスを削除して、IMEを消す
					v.requestFocus();
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					// Returning true consumes the touch, so it goes no further.
					return true;
				}
			});

			//タブ制御callbackの復元
			if (mOriginalCallback != null) {
				// Undoes the callback that BTN_SHOW_MAP installs, in case this screen is shown
				// again before that callback ran.
				MainActivity mainacty = (MainActivity)getController().getActivity();
				mainacty.setCallback(mOriginalCallback, null);
				//タブ制御fragment番号の復元
				mainacty.setFragmentNo(mOriginalFragmentNo);
			}
		}
	}

	@Override
	public void onViewClick(View v) {
		switch (v.getId()) {
			case R.id.BTN_PREVIOUS:
			{
				//キーパッドを閉じる
				InputMethodManager imm = (InputMethodManager) getController().getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getController().getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

				previous();
				break;
			}
			case R.id.BTN_SEARCH_CLEAR:
				{
					//検索ボックスを空にする
					View view = getController().getView();
					EditText edtText = (EditText) view.findViewById(R.id.EDIT_SEARCH_WORD);
					edtText.setText(""); // テキスト変更に伴い updateSearchBoxButton が呼び出される
				}
				break;
			case R.id.BTN_SHOW_MAP:
			{
				String findword;
				// In genre mode the edit box is disabled, so the keyword comes from the arguments
				// rather than from the box.
				if(mGenreCode != null) {
					findword = getController().getArguments().getString("KEY_PARAM");
				}
				else
				{
					//キーワードを取得（復元用に使用）
					findword = ((EditText)getController().getView().findViewById(R.id.EDIT_SEARCH_WORD)).getText().toString();
				}
				//キーパッドを閉じる
				InputMethodManager imm = (InputMethodManager) getController().getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getController().getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

				((MainActivity) getController().getActivity()).setCallback(new ZdcCallback() {
					//タブ制御するため、callbackを変更する
					@Override
					public void onResult(JSONObject response) {
						// Runs when the map screen answers. It re-reads the shared result list,
						// then hands tab control back to the saved callback and fragment number.
						mPOIList = LocationSearchModel.getInstance().GetPoint();

						if (mOriginalCallback != null) {
							MainActivity mainacty = (MainActivity)getController().getActivity();
							mainacty.setCallback(mOriginalCallback, null);
							//タブ制御fragment番号の復元
							mainacty.setFragmentNo(mOriginalFragmentNo);
						}
					}
				}, getController());

				// The new callback is set before forwarding, so the answer from the forwarded
				// screen reaches it.
				sendSearchResult(findword);
				break;
			}
			default:
				super.onViewClick(v);
		}
	}

	@Override
	public boolean onKeyEvent(KeyEvent event) {
		// 検索ボタンが押されたことを認識する
		if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			// Only the release of Enter starts a search; the press itself and other keys fall
			// through to the superclass.
			if (mGenreCode != null) {
				// ジャンル検索開始
				GenreSearchStart(mGenreCode, mAddressCode);
			} else {
				// フリーワード検索開始
				String findword = ((EditText)getController().getView().findViewById(R.id.EDIT_SEARCH_WORD)).getText().toString();
				// Saved so the next Active shows the word that was actually searched.
				getController().getArguments().putString("KEY_PARAM", findword);
				FWSearchStart(findword, mAddressCode);
			}
			// After a search starts, the event is reported as not handled.
			return false;
		}

		return super.onKeyEvent(event);
	}

	@Override
	public void previous() {
		// Model results are cleared before leaving, so the previous screen does not see this
		// screen's list.
		LocationSearchModel.getInstance().RemoveResult();
		super.previous();
	}

	/**
	 * If the point's first image has a non-empty URL, this shows a progress dialog and downloads
	 * the image in an AsyncTask, finishing in asyncSendPointDetail. Otherwise it pins the point
	 * and forwards to the detail screen at once. The two paths differ only in closing the dialog
	 * and in the last argument to forward.
	 */
	private void sendPointDetail(CustomPoint point) {

		POIFreewordListInfo.DtlInfoImg dtlInfoImg = null;

		// 画像存在チェック
		if (point.getDtlInfoImg() != null && point.getDtlInfoImg().size() > 0) {

			dtlInfoImg = point.getDtlInfoImg().get(0);

			if (dtlInfoImg.getImage_url() != null && dtlInfoImg.getImage_url().length() > 0) {

				// ダイアログ表示
				MainActivity mainActivity = (MainActivity) getController().getActivity();

				Bundle args = new Bundle();
				// プログレスダイアログ
				args.putInt("KEY_LAYOUT_ID", R.layout.dialog_progress);
				args.putString("CUSTOM_DIALOG_WINDOW_CODE", "dialog_progress_Mapd050Action_sendPointDetail");
				getController().showDialog(args);

				// The cache path is read on the UI thread before the task starts, and travels with
				// the point to doInBackground.
				Param param = new Param();
				param.point = point;
				param.cacheDir = mainActivity.getCacheDir().getAbsolutePath();

				new AsyncTask<Param, Void, CustomPoint>() {
					@Override
					protected CustomPoint doInBackground(Param... params) {
						Param param = params[0];

						// Runs on the worker thread; the point itself is returned so onPostExecute
						// can carry on with it.
						LocationSearchModel.getInstance().DetailDownloadImage(param.point.getDtlInfoImg(),
								param.cacheDir);
						return param.point;
					}

					@Override
					protected void onPostExecute(CustomPoint result) {
						// onPostExecute runs on the UI thread, where the dialog can be closed and
						// the screen changed.
						asyncSendPointDetail(result);
					}
				}.execute(param);

				// Stops the synchronous path below from also forwarding.
				return;
			}
		}

		// ピン表示
		ArrayList<POIPointInfo> poiList = new ArrayList<>();
		// Stored coordinates are degrees times 3600000; for example, a longitude of 503280000
		// becomes 139.8 degrees.
		POIPointInfo poi = new POIPointInfo(point.getLon() / 3600000f, point.getLat() / 3600000f, 0);
		poiList.add(poi);

		// ビューピン表示
		MapModel.getInstance().removeAllPOI();
		// Because every POI was removed just before, only the tapped point's pin is shown.
		MapModel.getInstance().addPOIPin(poiList, false, false);

		// 詳細表示遷移
		Bundle arg = new Bundle();
		ArrayList<CustomPoint> customPointList = new ArrayList<>();
		customPointList.add(point);
		ContactFragmentData data = new ContactFragmentData();
		data.setCustomPoinList(customPointList);
		data.setPOIPointInfoList(poiList);
		arg.putParcelable("KEY_PARAM", data);
		forward(InpMapd006Action.class.getName(),
				R.layout.inp_mapd_006,
				point.getName(),
				null,
				arg,
				0,
				false
		);
	}

	/**
	 * Closes the progress dialog opened by sendPointDetail, then pins the point and forwards to
	 * the detail screen.
	 */
	private void asyncSendPointDetail(CustomPoint point) {
		zLog.d("Start");

		getController().closeDialog();
		// ピン表示
		ArrayList<POIPointInfo> poiList = new ArrayList<>();
		POIPointInfo poi = new POIPointInfo(point.getLon() / 3600000f, point.getLat() / 3600000f, 0);
		poiList.add(poi);

		// ビューピン表示
		MapModel.getInstance().removeAllPOI();
		MapModel.getInstance().addPOIPin(poiList, false, false);

		// 詳細表示遷移
		Bundle arg = new Bundle();
		ArrayList<CustomPoint> customPointList = new ArrayList<>();
		customPointList.add(point);
		ContactFragmentData data = new ContactFragmentData();
		data.setCustomPoinList(customPointList);
		data.setPOIPointInfoList(poiList);
		arg.putParcelable("KEY_PARAM", data);
		forward(InpMapd006Action.class.getName(),
				R.layout.inp_mapd_006,
				point.getName(),
				null,
				arg,
				0,
				true
		);

		zLog.d("End");
	}

	private void FWSearchStart(String findword, String addcode){
		//以前のデータをクリアしてから検索を行う
		MapModel.getInstance().removeAllPOI();
		// The observer is added before the search starts, so a completion cannot be missed;
		// CheckResult removes it again.
		LocationSearchModel.getInstance().addObserver(new SearchComplete());

		//前回の結果を保存
		mPreviousResult = LocationSearchModel.getInstance().GetResult();

		PointF location;
		if (TextUtils.isEmpty(mTargetRegionName)) {	// 現在地周辺
			location = MapModel.getInstance().getCarLonLat();
		} else {
			location = MapModel.getInstance().getMapLonLat();
		}
		// Reverses the unit used by sendPointDetail: 139.8 degrees times 3600000 gives 503280000.
		long baseLon = (long)(location.x * 3600000);
		long baseLat = (long)(location.y * 3600000);

		Bundle args = new Bundle();
		args.putInt(
				"KEY_LAYOUT_ID",
				R.layout.dialog_progress);
		args.putString(
				"CUSTOM_DIALOG_WINDOW_CODE", "dialog_progress_Menu052_FWSearchStart");

		// This progress dialog stays open until CheckResult closes it.
		getController().showDialog(args);

		// The address code is split into its two-character head and the remainder before being
		// sent.
		String codes[] = splitAddressCode(addcode);
		LocationSearchModel.getInstance().FreeWordSearchStart(findword, baseLon, baseLat, codes[0], codes[1], "");
	}

	/**
	 * Same sequence as FWSearchStart, but it sends the genre code in place of a free word and has
	 * no trailing empty argument.
	 */
	private void GenreSearchStart(String genlst, String addcode) {
		//以前のデータをクリアしてから検索を行う
		MapModel.getInstance().removeAllPOI();
		LocationSearchModel.getInstance().addObserver(new SearchComplete());

		//前回の結果を保存
		mPreviousResult = LocationSearchModel.getInstance().GetResult();

		PointF location;
		if (TextUtils.isEmpty(mTargetRegionName)) {	// 現在地周辺
			location = MapModel.getInstance().getCarLonLat();
		} else {
			location = MapModel.getInstance().getMapLonLat();
		}
		long baseLon = (long)(location.x * 3600000);
		long baseLat = (long)(location.y * 3600000);

		Bundle args = new Bundle();
		args.putInt(
				"KEY_LAYOUT_ID",
				R.layout.dialog_progress);
		args.putString(
				"CUSTOM_DIALOG_WINDOW_CODE", "dialog_progress_Menu052_GenreSearchStart");

		getController().showDialog(args);

		String codes[] = splitAddressCode(addcode);
		LocationSearchModel.getInstance().GenreSearchStart(genlst, baseLon, baseLat, codes[0], codes[1]);
	}

	/**
	 * Always returns two strings, neither null. "131012" gives {"13","1012"}, "13" gives
	 * {"13",""}, and null or empty gives {"",""}.
	 */
	private String[] splitAddressCode(String addcode) {
		String codes[] = {"",""};
		if (!TextUtils.isEmpty(addcode)) {
			if (addcode.length() <= 2) {
				codes[0] = addcode;
			} else {
				codes[0] = addcode.substring(0, 2);
				codes[1] = addcode.substring(2);
			}
		}
		return codes;
	}

	/**
	 * Returns true only when RESULT is LSM_SUCCESS and the model holds a non-empty point list.
	 * LSM_NONHIT, a null list and an empty list each show the no-hit OK dialog; any other code
	 * shows the communication-error dialog. isDialogClose decides whether the progress dialog is
	 * closed on success.
	 */
	public boolean CheckResult(Object data, boolean isDialogClose) {
		zLog.d("Start");
		Resources res = ((MainActivity) getController().getActivity()).getResources();
		// Removes every observer on the model, including the SearchComplete that called this, so
		// it is not notified again.
		LocationSearchModel.getInstance().deleteObservers();

		// The notification payload is expected to be a map whose "RESULT" entry is a
		// LocationSearchResult.
		HashMap<String, Object> result = (HashMap<String, Object>) data;
		if (result == null) {
			zLog.e("不明なデータ");
			return false;
		}

		LocationSearchModel.LocationSearchResult resultCode = (LocationSearchModel.LocationSearchResult) result.get("RESULT");
		if (resultCode != LocationSearchModel.LocationSearchResult.LSM_SUCCESS) {
			getController().closeDialog();

			if (resultCode == LocationSearchModel.LocationSearchResult.LSM_NONHIT) {
				Bundle args = new Bundle();
				args.putInt("KEY_LAYOUT_ID",
						R.layout.dialog_ok);
				args.putString("CUSTOM_DIALOG_TITLE",
						res.getString(R.string.inp_msgd_012_title));
				args.putString(
						"CUSTOM_DIALOG_MAIN_TEXT",
						res.getString(R.string.inp_msgd_012_msg));
				getController().showDialog(args);

				return false;
			}

			// リクエスト失敗
			Bundle bundle = new Bundle();
			bundle.putInt( "KEY_LAYOUT_ID", R.layout.dialog_ok );
			bundle.putString( "CUSTOM_DIALOG_TITLE", res.getString(
					R.string.dialog_title_communication_err_title ) );
			bundle.putString( "CUSTOM_DIALOG_MAIN_TEXT", res.getString(
					R.string.dialog_title_communication_error_text ) );
			getController().showDialog( bundle );
			return false;
		}
		ArrayList<CustomPoint> point = LocationSearchModel.getInstance().GetPoint();
		if (point == null) {
			getController().closeDialog();

			Bundle args = new Bundle();
			args.putInt("KEY_LAYOUT_ID",
					R.layout.dialog_ok);
			args.putString("CUSTOM_DIALOG_TITLE",
					res.getString(R.string.inp_msgd_012_title));
			args.putString(
					"CUSTOM_DIALOG_MAIN_TEXT",
					res.getString(R.string.inp_msgd_012_msg));
			getController().showDialog(args);

			return false;
		}
		if (point.size() <= 0) {
			getController().closeDialog();
			// An empty success also clears the model's results and its last free word before the
			// dialog is shown.
			LocationSearchModel.getInstance().RemoveResult();
			LocationSearchModel.getInstance().setLastFW("");

			Bundle args = new Bundle();
			args.putInt(
					"KEY_LAYOUT_ID",
					R.layout.dialog_ok);
			args.putString(
					"CUSTOM_DIALOG_TITLE",
					res.getString(R.string.inp_msgd_012_title));
			args.putString(
					"CUSTOM_DIALOG_MAIN_TEXT",
					res.getString(R.string.inp_msgd_012_msg));
			getController().showDialog(args);

			return false;
		}

		if (isDialogClose == true) {
			getController().closeDialog();
		}
		zLog.d("End(Success)");
		return true;
	}

	/**
	 * Passes the keyword, the left-button label, the search type and the current list to
	 * InpMapd004Action.
	 */
	private void sendSearchResult(String findword) {

		//検索結果画面の左ボタンのテキストをセットする
		Bundle arg = new Bundle();
		arg.putString("KEY_PARAM", findword);
		arg.putString(InpMapd004Action.LeftButtonTitleKey, getController().getString(R.string.mapd050_list));
		// A null genre code means free-word mode, the same test used everywhere else in this
		// class.
		if (mGenreCode == null) {
			arg.putSerializable("LIST_SEARCH_TYPE", InpMapd004Action.SearchType.FreeWord);
		} else {
			arg.putSerializable("LIST_SEARCH_TYPE", InpMapd004Action.SearchType.Genre);
		}
		arg.putParcelableArrayList(InpMapd004Action.POIListKey, mPOIList);

 		//画面遷移
		forward(	InpMapd004Action.class.getName(),
				R.layout.inp_mapd_004,
				"検索結果",
				null,
				arg,
				0,
				true);
	}

	/**
	 * Runs only after CheckResult succeeds. It hands the pre-search snapshot to RemoveResult and
	 * nulls it, so it is passed only once; then it rebinds the list with a new adapter over the
	 * model's points.
	 */
	private void updateItems() {
		if (mPreviousResult != null) {
			LocationSearchModel.getInstance().RemoveResult(mPreviousResult);
			mPreviousResult = null;
		}

		mPOIList = LocationSearchModel.getInstance().GetPoint();
		View rootView = getController().getView();
		ListView listview = (ListView) rootView.findViewById(R.id.LIST_SEARCH_RESULT);
		SearchResultAdapter adapter = new SearchResultAdapter(rootView.getContext(), mPOIList);
		listview.setAdapter(adapter);
	}

	/**
	 * 検索入力ボックス内の[x]ボタンの表示を制御する
	 */
	private void updateSearchBoxButton() {
		Button btn;
		View view = getController().getView();

		EditText edtText = (EditText) view.findViewById(R.id.EDIT_SEARCH_WORD);
		Editable str = edtText.getText();
		int textlen = str.length();

		// Without focus the button stays hidden even when the box holds text.
		boolean showCancel = false;
		if(edtText.hasFocus()) {
			//テキストが有れば消去ボタンは表示する
			showCancel = (textlen > 0);
		}

		//ボタンの表示を制御
		btn = (Button) view.findViewById(R.id.BTN_SEARCH_CLEAR);
		// GONE, unlike the INVISIBLE used in Active for genre mode, frees the button's layout
		// space.
		btn.setVisibility((showCancel) ? View.VISIBLE : View.GONE);
	}

	/**
	 * Each row shows a 1-based index, the point name, and the distance from the current location,
	 * which is read again every time a row is bound.
	 */
	private static class SearchResultAdapter extends ArrayAdapter<CustomPoint> {
		private LayoutInflater mInflater;

		public SearchResultAdapter(Context context, List<CustomPoint> pointlist) {
			super(context, 0, pointlist);
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			ViewHolder holder;
			// A recycled row keeps its ViewHolder in the view tag, so findViewById runs only when
			// a row is first inflated.
			if (convertView == null) {
				view = mInflater.inflate(R.layout.inp_mapd_004_listview, parent, false);
				holder = new ViewHolder();
				holder.textIndex = (TextView) view.findViewById(R.id.CUSTOM_LISTVIEW_TEXT_1);
				holder.textDistance = (TextView) view.findViewById(R.id.CUSTOM_LISTVIEW_TEXT_4);
				holder.textName = (TextView) view.findViewById(R.id.CUSTOM_LISTVIEW_TEXT_2);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}

			// データをセットする。
			CustomPoint point = getItem(position);
			// Rows are numbered from 1, so position 0 shows "1".
			holder.textIndex.setText(Integer.toString(position + 1));
			holder.textName.setText(point.getName());

			long nowLat = LocationModel.getInstance().getLatitude();
			long nowLon = LocationModel.getInstance().getLongitude();
			// The point and the current location are passed in the same longitude-then-latitude
			// order; the cast drops any fractional meter.
			long meterDistance = (long) MapModel.getInstance().getMeterDistance(point.getLon(), point.getLat(), nowLon, nowLat);

			// 距離
			String strDistance ;
			strDistance = Converter.converDistance2StringAUnit(meterDistance);

			holder.textDistance.setText(strDistance);

			return view;
		}

		private static class ViewHolder {
			public TextView textIndex;
			public TextView textDistance;
			public TextView textName;
		}
	}

	/**
	 * Carries one point and the cache path into the AsyncTask in sendPointDetail.
	 */
	class Param {
		CustomPoint point;
		String cacheDir;
	}

	/**
	 * Observes LocationSearchModel for one search started by FWSearchStart or GenreSearchStart.
	 */
	private class SearchComplete implements Observer {
		@Override
		public void update(Observable observable, Object result) {
			zLog.d("Start");

			if (CheckResult(result, true) == true) {
				updateItems();
			} else {
				// リクエスト失敗
				mTargetRegionName = mPreviousRegionName;
				mAddressCode = mPreviousAddressCode;

				mPreviousRegionName = null;
				mPreviousAddressCode = null;
			}
			zLog.d("End");
		}
	}
}
