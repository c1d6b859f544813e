/*
 * Lists saved departure and destination history points taken from the fragment arguments, filters
 * them by a category chosen in a dialog, and opens a tapped point on the map screen. onStart reads
 * pointList and calls reloadData, which rebuilds the adapter rows and displayedPointList together
 * so a row position is also an index into displayedPointList, then appends one blank row. A tap
 * passes a per-list debounce, stores its position in clickedListNum and calls StartPointSearch,
 * which posts a location search whose observer, LocationSearchComplete, closes the progress dialog
 * and forwards to the map screen. receiveDriveSpotHistory can replace pointList with a framework
 * response.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.TimeZone;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.UIFramework.DtoCommonInflater;
import jp.ne.taldevo.drivelocator.UIFramework.DtoMotherInflater;
import jp.ne.taldevo.drivelocator.fwConnect.DriveSpotHistoryManager;
import jp.ne.taldevo.drivelocator.fwConnect.FwConnectUtility;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectIF;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectListener;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.map.InpMapd005Action;
import jp.ne.taldevo.drivelocator.model.CustomPoint;
import jp.ne.taldevo.drivelocator.model.LocationSearchModel;
import jp.ne.taldevo.drivelocator.search.POIBaseInfo;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.connector.TaldevoDriveSpotHistoryConnector;
import jp.ne.taldevo.framework.bean.TaldevoDSpotHistoryPoint;

public class InpSrch012Action extends AbstractAction implements AdapterView.OnItemClickListener, FwConnectListener {

	/** ログ出力用TAG */
	private static final String TAG = "InpSrch012Action";
	/**
	 * CATEGORY_PC and CATEGORY_MOBILE are compared with each point's parsed ins_add_cd, while the
	 * CATEGORY_SELECTE_ values are positions in the dialog_history choice list;
	 * selectedCategoryChg maps one to the other, and CATEGORY_ALL means no filter.
	 */
	private final static  int 			CATEGORY_PC				= 0;
	private final static  int 			CATEGORY_MOBILE			= 1;
	private final static  int 			CATEGORY_SELECTE_ALL	= 0;
	private final static  int 			CATEGORY_SELECTE_MOBILE	= 1;
	private final static  int 			CATEGORY_SELECTE_PC		= 2;
	private static final int CATEGORY_ALL	= -1;

	/**
	 * Minimum gap in milliseconds between accepted taps on the list, used by isOverThresholdTime.
	 */
	private static final long THRESHOLD_MILLI_SECONDS = 1500L;

	/**
	 * Set to true after a framework error in receiveDriveSpotHistory and cleared on any custom
	 * dialog OK; being static, it is shared by every instance.
	 */
	private static boolean isDialog;

	/**
	 * Position in R.array.dialog_history, used both for the filter button label and, through
	 * selectedCategoryChg, as the list filter.
	 */
	private int selectedCategory			= 0;

	private MainActivity activity;

	/**
	 * Unfiltered history; displayedPointList holds the subset currently shown.
	 */
	private List<TaldevoDSpotHistoryPoint> pointList;

	/** 一覧に表示中の地点 */
	private List<TaldevoDSpotHistoryPoint> displayedPointList = new ArrayList<TaldevoDSpotHistoryPoint>();

	private ListView		listView;
	private ListViewAdapter	adapter	= null;
	/**
	 * Row models backing the adapter; after reloadData it holds one more entry than
	 * displayedPointList because of the trailing blank row.
	 */
	private ArrayList<DtoMotherInflater>	listDtoInflater	= new ArrayList<DtoMotherInflater>();

	/** 自宅の地点名 */
	private final String HOME = "自宅";

	/**
	 * Keyed by the AdapterView id rather than the row position, so the debounce spans every row of
	 * the list.
	 */
	private Map<Integer,Long> quickTapTimeMap = new HashMap<>();

	/** タップしたリストの位置 */
	private int clickedListNum;

	private String address;

	/**
	 * 現在の時刻を取得
	 * @return
	 */
	private long getCurrentMillisecond(){
		//GMT日本時間
		Calendar mCalender = Calendar.getInstance(TimeZone.getTimeZone("GMT+9"), Locale.JAPAN);
		// getTimeInMillis returns epoch milliseconds whatever the zone, so the GMT+9 zone has no
		// effect on this value.
		return mCalender.getTimeInMillis();
	}

	/**
	 * タップ時間合った時リストに含まれているか
	 * @param _id 要素id
	 * @return 含まれている true または false
	 */
	private boolean isContainedTapTime(Integer _id){
		return quickTapTimeMap.containsKey(_id);
	}

	/**
	 * 閾値を超えたかの判定
	 * @param _id 要素ID
	 * @param _now 現在の時間
	 * @return true or false : 閾値を超えている、超えていない
	 */
	private boolean isOverThresholdTime(Integer _id,Long _now){
		// Precondition: _id must already be in quickTapTimeMap (callers check isContainedTapTime
		// first), because get on a missing key returns null.
		Long between = _now;
		long quickThresholdTime = quickTapTimeMap.get(_id)+THRESHOLD_MILLI_SECONDS;
		between = _now - quickThresholdTime;
		// Example: last accepted tap at 10,000 gives a threshold of 11,500; a tap at 11,500 gives
		// 0 and is rejected, one at 11,501 is accepted.
		return (0<between);
	}

	/**
	 * 時間の追加
	 * @param _key Object
	 * @param _time Object
	 */
	private void addTapTime(Integer _key,Long _time){
		quickTapTimeMap.put(_key,_time);
	}

	/**
	 * 時間の削除
	 * @param _key Object
	 */
	private void removeTapTime(Integer _key){
		quickTapTimeMap.remove(_key);
	}

	@Override
	public void Active(boolean isResume) {

		// Each resume rewrites the filter button label from selectedCategory, so the button
		// matches the filter kept in this object.
		if ( isResume ) {
			activity = (MainActivity)getController().getActivity();
			String[] option_item = activity.getResources().getStringArray(R.array.dialog_history);
			String fileterTitle = option_item[selectedCategory].toString();
			Button filterButton =  (Button) activity.findViewById(R.id.Button_option);
			filterButton.setText(fileterTitle);
		}

		super.Active(isResume);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onStart() {
		// The history arrives in the fragment arguments under DRIVE_SPOT_HISTORY_DATA and may be
		// null.
		pointList = (List<TaldevoDSpotHistoryPoint>)getController().getArguments().getSerializable("DRIVE_SPOT_HISTORY_DATA");

		activity = (MainActivity)getController().getActivity();

		// メインレイアウトオブジェクトを取得
		RelativeLayout myLayout = (RelativeLayout)activity.findViewById(R.id.srch_011_layout);

		// ヘッダーのタイトル表示
		TextView title = (TextView) activity.findViewById(R.id.inp_header1_text);
		title.setText(activity.getString(R.string.inp_srch012_title));

		// リストを表示状態にする
		listView = (ListView)activity.findViewById(R.id.HISTORY_LISTVIEW);
		listView.setScrollingCacheEnabled( false );

		// The adapter wraps listDtoInflater itself, so reloadData refreshes the rows by mutating
		// that list and calling notifyDataSetChanged.
		adapter	= new ListViewAdapter( activity.getApplicationContext(),listDtoInflater );
		listView.setAdapter(adapter);

		// Item clicks are only enabled when history exists; otherwise the
		// HISTORY_WITHOUT_REGISTRATION dialog's OK returns to the previous screen in
		// onCustomDialogOkClick.
		if(pointList != null && pointList.size() != 0) {
			listView.setOnItemClickListener(this);
			reloadData();
		} else {
			// 登録地点は未登録です。
			getController().showDialog("HISTORY_WITHOUT_REGISTRATION");
		}
	}

	@Override
	public void onViewClick(View arg0) {
		switch (arg0.getId()) {

		case R.id.Button_option:
			// フィルターボタンでカテゴリ選択ダイアログ表示
			DialogListener dialogListener = new DialogListener();
			AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogCustom));
			// The dialog opens with the current category checked; a choice is handled by
			// DialogListener.
			builder.setSingleChoiceItems(activity.getResources().getStringArray(R.array.dialog_history), selectedCategory, dialogListener);
			builder.setTitle("種別選択");
			builder.show();

			break;

		case R.id.BTN_HEADER_LEFT:
			// 戻るボタン
			super.previous();
			break;
		// No break after the superclass call, so control falls into default, which only breaks.
		case R.id.BTN_MENU_NOW_POSITION:
			super.onViewClick(arg0);
		default:
			break;
		}
	}

	/**
	 * リストアイテムタッチ時処理関数
	 * 一定時間内の連続タップは無視する。
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int num, long arg3) {

		//リストset
		int id = adapterView.getId();
		// タップ時間取得
		long now = getCurrentMillisecond();
		//最初の時
		if(!isContainedTapTime(id)){

		//連打時分岐
		}else{

			//閾値を超えれるか判定
			if(!isOverThresholdTime(id,now)){
				//連タップの処理中はタッチイベント処理を行わない
				return;
			}else{
				//連打の判定があった場合、定めた時間を追加して1回はイベントトリガーを起こす。
				addTapTime(id,now);
			}
		}
		// タップ時間登録
		addTapTime(id,now);
		// 表示中の地点以外(末尾の空行)は無視
		if(num >= displayedPointList.size()){
			// Only accepted taps get here: the first one on this list, or one more than 1500 ms
			// after the last accepted one, whose time was just stored. The blank trailing row sits
			// at position displayedPointList.size(), e.g. position 3 when three points are shown,
			// so it is dropped here.
			return;
		}
		// Read later by the posted search runnable and by LocationSearchComplete, both of which
		// index displayedPointList with it.
		clickedListNum = num;

		// 地点検索開始
		StartPointSearch();
	}

	/**
	 * Rebuilds the rows from pointList under the current filter, shows a dialog when nothing is
	 * listed, and resets the scroll position.
	 */
	private void reloadData() {
		// 選択中の種別に合う履歴を一覧に追加する
		listDtoInflater.clear();
		displayedPointList.clear();

		DtoCommonInflater dtoCommonInflater;
		for(TaldevoDSpotHistoryPoint pointData : pointList) {// pointData:住所などをまとめたオブジェクト
			if(pointData == null || pointData.getIns_add_cd() == null)
				continue;
			// Points with a null entry or null code are skipped above; parseInt throws
			// NumberFormatException on a non-numeric code.
			int category = Integer.parseInt(pointData.getIns_add_cd());// 引数にある文字列のInteger値を返す

			// Example: selectedCategory 1 maps to CATEGORY_MOBILE (1), so only codes parsing to 1
			// are kept; 0 maps to CATEGORY_ALL (-1) and keeps every point.
			if(selectedCategoryChg(selectedCategory) == CATEGORY_ALL || selectedCategoryChg(selectedCategory) == category) {// selectedCategoryは0で全種別、1でモバイル、2でPC
				dtoCommonInflater = createInflater(pointData.getPointName());
				dtoCommonInflater.setLeft_second_line_text(changeTimeFormat(pointData.getIns_date()));
				listDtoInflater.add(dtoCommonInflater);
				// Appended right after its row, keeping row positions and displayedPointList
				// indexes aligned.
				displayedPointList.add(pointData);
			}
		}
		// データが空のときの処理
		if(pointList.size()==0){
			// 登録地点は未登録です。
			getController().showDialog("HISTORY_WITHOUT_REGISTRATION");
		}else if(listDtoInflater.size()==0) {
			// History exists but none matches the filter; this window code is not matched in
			// onCustomDialogOkClick, so its OK goes to the superclass instead of previous().
			getController().showDialog("HISTORY_WITHOUT_REGISTRATION_NORETURN");
		}
		dtoCommonInflater = createInflater("");
		dtoCommonInflater.setLeft_second_line_text("");
		// The blank row is always added, even when no point matched.
		listDtoInflater.add(dtoCommonInflater); // 末尾に空の行を追加
		// Marked not clickable; onItemClick also ignores it by position.
		dtoCommonInflater.setClick(false);
		adapter.notifyDataSetChanged();// ListViewの表示を更新
		listView.setSelection(0);// ListViewを一番上にする
	}

	/**
	 * Shared row styling; callers set the second line text afterwards.
	 */
	private DtoCommonInflater createInflater(String pointName) {
		int textColor = ContextCompat.getColor(activity, R.color.black);
		DtoCommonInflater dtoCommonInflater = new DtoCommonInflater();
		dtoCommonInflater.setBack_color(R.drawable.list_selector_gray);
		dtoCommonInflater.setLeft_first_line_text_color(textColor);
		dtoCommonInflater.setLeft_first_line_text(pointName);
		dtoCommonInflater.setLeft_second_line_text_color(textColor);
		dtoCommonInflater.setText_omission(true);

		return dtoCommonInflater;
	}

	/**
	 * 登録日時を表示用の書式に変換する
	 * @param insDate 登録日時
	 * @return 表示用文字列、変換できない場合は" "
	 */
	private String changeTimeFormat(String insDate) {
		// Reads fixed positions: 0-3 year, 5-6 month, 8-9 day, 11-12 hour and 14-15 minute. The
		// unused substring(17, 19) throws for strings shorter than 19 characters, so they, like a
		// null insDate, end in the catch and return " ".
		try {
			Formatter formatter = new Formatter();
			Object[] dateParts = { insDate.substring(0, 4), insDate.substring(5, 7), insDate.substring(8, 10),
					insDate.substring(11, 13), insDate.substring(14, 16) };
			// 秒の桁まで含まれていない場合は変換できないものとする
			insDate.substring(17, 19);
			return formatter.format("日時 : %s年%s月%s日 %s時%s分", dateParts).toString();
		} catch (Exception e) {
			zLog.e(e);
			return " ";
		}
	}

	/** 出発地・目的地履歴を取得する */
	protected void GetDriveSpotHistory() {
		// Starts a Get request with this object as listener; the response arrives through
		// receiveFramework.
		FwConnectManager.startManager(new DriveSpotHistoryManager(TaldevoDriveSpotHistoryConnector.TaldevoDriveSpotHistoryRequestType.TaldevoDriveSpotHistoryRequestGet), this);
	}

	@Override
	public void receiveFramework(FwConnectIF fcif) {
		// Responses from any other manager type are ignored.
		if (fcif instanceof DriveSpotHistoryManager)
			receiveDriveSpotHistory((DriveSpotHistoryManager) fcif);
	}

	/** 出発地・目的地履歴からの応答 */
	private void receiveDriveSpotHistory(DriveSpotHistoryManager mai) {
		// Success needs both a success status and a success error code.
		if (mai.getStatus() == TaldevoDriveSpotHistoryConnector.TaldevoDriveSpotHistoryConnectorStatus.TaldevoDriveSpotHistoryConnectorStatusSuccess
			&& mai.getErrorCode() == FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess) {
			// A null list shows the dialog here; an empty list goes on to reloadData, which shows
			// the same dialog through its pointList.size() check.
			if (mai.getSpotHistories() == null) {
				//表示できるデータがありません
				getController().showDialog("HISTORY_WITHOUT_REGISTRATION");
			} else {
				// ログ出し
				int count = mai.getSpotHistories().size();
				for (int i = 0; i < count; i++) {
					TaldevoDSpotHistoryPoint point = mai.getSpotHistories().get(i);
					zLog.d(TAG,"******** [出発地・目的地履歴(参照)] ポイント["+" "+(i+1)+" "+"]");
					zLog.d(TAG,"******** [出発地・目的地履歴(参照)] ポイント名称    ："+point.getPointName());
					zLog.d(TAG,"******** [出発地・目的地履歴(参照)] 緯度            ："+point.getLat());
					zLog.d(TAG,"******** [出発地・目的地履歴(参照)] 経度            ："+point.getLon());
					zLog.d(TAG,"******** [出発地・目的地履歴(参照)] 登録日付        ："+point.getIns_date());
					zLog.d(TAG,"******** [出発地・目的地履歴(参照)] 登録元          ："+point.getIns_add_cd());
				}
				// Replacing pointList and then reloading applies the current category filter to
				// the fetched data.
				pointList = mai.getSpotHistories();
				listView.setOnItemClickListener(this);	// フレームワークからの返信がnullでない場合
				reloadData();
			}
		} else {
			// ログ出し
			zLog.d(TAG,"******** [出発地・目的地履歴(参照)] エラーコード    ："+mai.getErrorMsg());
			receiveEventErrorHandling(mai.getErrorCode());
			// Set after the error handling has been started; cleared again in
			// onCustomDialogOkClick.
			isDialog	= true;
		}
	}

	private class DialogListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			activity = (MainActivity)getController().getActivity();

			// フィルターボタンと選択項目のテキスト同期
			String[] option_item = activity.getResources().getStringArray(R.array.dialog_history);
			// which is the position of the chosen item and indexes the same string array as the
			// dialog items.
			String fileterTitle = option_item[which].toString();
			Button filterButton =  (Button) activity.findViewById(R.id.Button_option);
			filterButton.setText(fileterTitle);

			// Stored before reloadData, which reads it to filter.
			selectedCategory	= which;
			dialog.dismiss();

			reloadData();
		}

	}

	/**
	 * Maps dialog position to ins_add_cd value: 0 to -1 (all), 1 to 1 (mobile), 2 to 0 (PC); any
	 * other position means all.
	 */
	private int selectedCategoryChg(int selecteCategory) {
		switch (selecteCategory){
		case CATEGORY_SELECTE_MOBILE:
			return CATEGORY_MOBILE;
		case CATEGORY_SELECTE_PC:
			return CATEGORY_PC;
		default:
			return CATEGORY_ALL;

		}
	}

	/** 地点検索プログレスバー表示 */
	private void StartPointSearch(){

		// 初回ハンドラー値
		Handler handler = new Handler();

		// 現在のスレッドにキューインする
		handler.post(new Runnable() {

			@Override
			public void run() {

				// 検索画面が表示されていないと無視
				if ( getController() == null || !getController().isResumed() ) {
					zLog.d("this fragment is stoped");
					return;
				}

				// LocationSearchModel オブザーバー設定
				LocationSearchModel.getInstance().addObserver(new LocationSearchComplete());

				/** selected one point. */
				Bundle sendData = new Bundle();
				// Progress dialog shown while searching; LocationSearchComplete closes it.
				sendData.putInt("KEY_LAYOUT_ID", R.layout.dialog_progress);
				sendData.putString("CUSTOM_DIALOG_WINDOW_CODE", "dialog_progress_MapAction_StartPointSearch");
				getController().showDialog(sendData);

				// Latitude and longitude are stored as strings; parseDouble throws
				// NumberFormatException on a non-numeric value.
				double longitude = Double.parseDouble(displayedPointList.get(clickedListNum).getLon());
				double latitude = Double.parseDouble(displayedPointList.get(clickedListNum).getLat());

				BigDecimal destLongit	= new BigDecimal( longitude );	// 経度
				BigDecimal destLatit	= new BigDecimal( latitude );	// 緯度
				// Multiplier of 3,600,000 applied to the converted degrees; e.g. 35.5 becomes
				// 127,800,000.
				BigDecimal miliTime		= new BigDecimal( 3600*1000 );
				BigDecimal[] tokyoArray 		= FwConnectUtility.world2Tokyo(destLatit, destLongit);
				// The converted pair holds the latitude at index 0 and the longitude at index 1.
				long tokyoLongitude	= tokyoArray[1].multiply( miliTime ).intValue();
				// intValue truncates toward zero and the result widens to long; 180 × 3,600,000 =
				// 648,000,000 is below the int limit, so any valid coordinate fits.
				long tokyoLatitude	= tokyoArray[0].multiply( miliTime ).intValue();

				/** 地点検索開始 */
				LocationSearchModel.getInstance().LocationSearchStart(tokyoLongitude, tokyoLatitude);
			}
		});
	}


	/** 地点検索完了 */
	private class LocationSearchComplete implements Observer {

		/**
		 * Deletes every observer on the shared model first, so this runs once per search and
		 * removes any other observers too.
		 */
		@Override
		public void update(Observable observable, Object data) {

			// LocationSearchModel オブザーバー設定解除
			LocationSearchModel.getInstance().deleteObservers();

			/** close dialog  */
			getController().closeDialog();

			ArrayList<CustomPoint> cpList = LocationSearchModel.getInstance().GetPoint();
			if ( cpList == null ) {
				zLog.e("Error");
				return;
			}
			// The last point in the search result list is the one checked.
			CustomPoint cp = cpList.get(cpList.size()-1);
			if ( cp == null ) {
				zLog.e("Error");
				return;
			}

			/** 保存中の住所を抽出 */
			TaldevoDSpotHistoryPoint historyPoint = displayedPointList.get(clickedListNum);

			/** to Mapd005 */
			Bundle sendData = new Bundle();
			// Parameters read by the map screen, including this screen's layout as the root
			// layout.
			sendData.putString("KEY_PARAM", "LDT_ADDRSEARCH");
			sendData.putInt("KEY_ROOT_LAYOUT_ID", R.layout.inp_srch_012);

			ArrayList<POIBaseInfo> poiInfos = LocationSearchModel.getInstance().GetResult();
			// Only the first search result is renamed; both branches give it the saved point name,
			// so a point named HOME also shows as HOME.
			if (poiInfos != null) {
				// 先頭の結果のみを使用する
				POIBaseInfo poiInfo = poiInfos.isEmpty() ? null : poiInfos.get(0);
				/** 保存された履歴の地点名が自宅の場合、タイトルを自宅で表示させる */
				if (historyPoint.getPointName() != null && poiInfo != null){
					if(historyPoint.getPointName().equals(HOME)){
						poiInfo.setName(HOME);
					}else{
						/** それ以外は履歴の地点名を表示名にする */
						poiInfo.setName(historyPoint.getPointName());
					}
				}
			}

			// Forwards with the saved point name; sendData carries only the two values set above.
			forward(InpMapd005Action.class.getName(), R.layout.inp_mapd_005, historyPoint.getPointName(), null, sendData, 0, true);
		}
	}

	/**
	 * onCustomDIalogOkClick
	 */
	@Override
	public void onCustomDialogOkClick(Bundle sendData) {

		/** フラグダウン */
		isDialog	= false;

		/** window codeを取得 */
		String windowCode = sendData.getString("CUSTOM_DIALOG_WINDOW_CODE");

		if(windowCode == null) {
			/** windowCodeがnull */
			zLog.d(TAG, "onCustomDialogOkClick ：windowCode NULL" );
			return;
		}

		/** Set Event at OK button(on click). */
		switch(windowCode){
		// Both of these window codes return to the previous screen; every other code, including
		// HISTORY_WITHOUT_REGISTRATION_NORETURN, goes to the superclass.
		case "HISTORY_WITHOUT_REGISTRATION":
			previous();
			break;
		case "FRAMEWORK_ERROR":
			previous();
			break;
		default:
			super.onCustomDialogOkClick(sendData);
			break;
		}
	}
}
