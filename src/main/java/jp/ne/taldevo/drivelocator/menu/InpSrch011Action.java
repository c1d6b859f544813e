/*
 * Runs the motorbike parking search settings screen: onStart builds a list of rows for the search
 * point, parking type, distance and six info check boxes. It loads their values from
 * PreferenceModel and records each row's adapter position. onItemClick and the distance dialog
 * change fields, and saveData writes them back to preferences after every change. The search
 * button runs motoParkingSelect, which converts the point to world degrees, builds a
 * MotoParkingSearchCondition and starts a MotoParkManager with this object as listener.
 * receiveFramework then forwards the results to the list screen or shows a message. The static
 * centerPoint is shared between instances and is cleared by the constructor and by previous().
 */
package jp.ne.taldevo.drivelocator.menu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.UIFramework.DtoCommonInflater;
import jp.ne.taldevo.drivelocator.UIFramework.DtoHeaderInflater;
import jp.ne.taldevo.drivelocator.UIFramework.DtoMotherInflater;
import jp.ne.taldevo.drivelocator.UIFramework.LocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.fwConnect.FwConnectUtility;
import jp.ne.taldevo.drivelocator.fwConnect.MotoParkManager;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectIF;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectListener;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.map.InpMapd004Action;
import jp.ne.taldevo.drivelocator.model.CustomPoint;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.connector.TaldevoParkingMotoSearchConnector;
import jp.ne.taldevo.framework.bean.LocationCoordinate2D;
import jp.ne.taldevo.framework.bean.MotoParkingSearchCondition;

public class InpSrch011Action extends AbstractAction implements AdapterView.OnItemClickListener, FwConnectListener {
	private final static String TAG = "InpSrch011Action";
	//表示画面存在確認用
	public static int inpSrch011BackStackNum = -1;
	/**
	 * Search centre in milliseconds of arc, shared through the class rather than the instance;
	 * null means the current location is used when the search runs.
	 */
	public static CustomPoint centerPoint = new CustomPoint();
	/**
	 * Set in onStart from the KEY_PARKINGSERECT_SEARCH_FROM_POINTDETAIL argument; only checked
	 * there while centerPoint is still null.
	 */
	public static boolean fromPointDetail = false;

	/**
	 * Row height handed to every text and check row; fixed at 100 by the constructor.
	 */
	private int COMMON_ITEM_HEIGHT;
	private ListViewAdapter adapter;
	private Button button;
	/**
	 * Position of the last tapped row, kept so DialogListener can tell which row opened the dialog
	 * once the user picks an item.
	 */
	private int clicked_position;
	private DialogInterface.OnClickListener dlcl;
	/**
	 * Last dialog shown, kept so Active(false) and the search button can dismiss it.
	 */
	private AlertDialog viewDialog = null;
	//リスト要素の順番
	private int LIST_NUM_CENTER_POINT;//検索範囲指定（地点選択）
	private int LIST_NUM_TYPE;//駐車場の種類
	private int LIST_NUM_DISTANCE;//駐車場までの距離
	private int LIST_NUM_INFO_CAR_LIMIT;//乗れる車種（制限区画）
	private int LIST_NUM_INFO_MAX_NUM;//二輪バイク駐輪可能台数
	private int LIST_NUM_INFO_FEE;//駐車料金/台
	private int LIST_NUM_INFO_OPEN_TIME;//営業時間
	private int LIST_NUM_INFO_CLOSE_TIME;//定休日
	private int LIST_NUM_INFO_TELL;//電話番号

	private PreferenceModel preferenceModel;
	/**
	 * Cleared only after a point has been taken from the point detail screen, so later onStart
	 * calls on this instance do not take it again.
	 */
	private boolean isFirstEnter = true;
	private int center_point ;//表示スポット（検索範囲指定）
	private int type;//二輪形式
	private int distance;//駐車場までの距離
	private boolean info_car_limit;
	private boolean info_max_num ;
	private boolean info_fee;
	private boolean info_open_time;
	private boolean info_close_time;
	private boolean info_tell;
	/**
	 * Value written to each info flag of the search condition whose check box is on; flags that
	 * are off are left unset.
	 */
	private final int INFO_TRUE = 1;
	private MainActivity activity;
	/**
	 * Kept as a field so chkResMotoPark can pass the same condition on to the result screen.
	 */
	MotoParkingSearchCondition condition;

	public InpSrch011Action(){
		COMMON_ITEM_HEIGHT = 100;
		// Every new instance clears the shared search point, so a fresh screen starts from the
		// current location unless onStart finds another point.
		centerPoint = null;
	}

	/**
	 * 画面表示状態を変更する
	 * <p>
	 * 非アクティブ設定時は表示中のダイアログを閉じる。<br>
	 * @param active アクティブ設定
	 */
	@Override
	public void Active(boolean active) {
		// Dismisses any open dialog when the screen goes inactive, after the parent's handling.
		super.Active(active);
		//非アクティブ設定
		if(!active){
			//ダイアログが表示していれば。。。
			if(viewDialog != null){
				viewDialog.dismiss();
			}
		}
	}
	@Override
	public void onStart(){
		super.onStart();

		// Runs only while no point is set, and only until a point has once been taken from the
		// point detail screen; the point is cloned so edits here do not touch LocalData's copy.
		if (centerPoint==null && isFirstEnter) {
			fromPointDetail = getController().getArguments().getBoolean("KEY_PARKINGSERECT_SEARCH_FROM_POINTDETAIL", false);
			if (fromPointDetail) {
				isFirstEnter = false;
				centerPoint = LocalData.getInstance().getCustomPoi().clone();
			}
		}
		// All preference values are reread on each start, so the rows always show what saveData
		// last wrote.
		activity=(MainActivity) getController().getActivity();
		preferenceModel = PreferenceModel.sharedManager();
		type = preferenceModel.readIntegerData(PreferenceModel.MOTO_PARKING_SEARCH_TYPE);//形式
		distance = preferenceModel.readIntegerData(PreferenceModel.MOTO_PARKING_SEARCH_DISTANCE);//距離
		info_max_num = preferenceModel.readBoolData(PreferenceModel.MOTO_PARKING_INFO_MAX_NUM);//二輪バイク駐輪可能台数
		info_car_limit = preferenceModel.readBoolData(PreferenceModel.MOTO_PARKING_INFO_CAR_LIMIT);//乗れる車種
		info_fee = preferenceModel.readBoolData(PreferenceModel.MOTO_PARKING_INFO_FEE);//駐車料金
		info_open_time = preferenceModel.readBoolData(PreferenceModel.MOTO_PARKING_INFO_OPEN_TIME);//営業時間
		info_close_time = preferenceModel.readBoolData(PreferenceModel.MOTO_PARKING_CLOSE_TIME);//定休日
		info_tell = preferenceModel.readBoolData(PreferenceModel.MOTO_PARKING_INFO_TELL);//電話番号
		zLog.d("形式 : " + type);

		DtoCommonInflater inf;
		ArrayList<DtoMotherInflater> inflaterList = new ArrayList<DtoMotherInflater>();

		RelativeLayout layout = (RelativeLayout)activity.findViewById(R.id.srch_011_layout);
		//ヘッダ
		((TextView)activity.findViewById(R.id.inp_header1_text)).setText(activity.getString(R.string.ttl_moto_select_parking));
		//設定品目を追加
		//1.検索範囲指定
		String text = "現在地周辺";

		// The label text starts as the default "現在地周辺" and is replaced below once a point is
		// known, including a point loaded here.
		if (centerPoint == null) {

		    // Where no point is set yet, the screen that opened this one decides where it comes
		    // from: the two map screens pass a CustomPoint under KEY_PARAM. The point selection
		    // screen (inp_menu_001) leaves it null, and any other screen falls back to the point
		    // saveData last stored.
		    if (getController().getArguments().getInt("KEY_ROOT_LAYOUT_ID") == R.layout.inp_mapd_005 ||
			        getController().getArguments().getInt("KEY_ROOT_LAYOUT_ID") == R.layout.inp_mapd_004) {
		        centerPoint = (CustomPoint) getController().getArguments().getParcelable("KEY_PARAM");
            }

			else if (getController().getArguments().getInt("KEY_ROOT_LAYOUT_ID") == R.layout.inp_menu_001) {
				//地点選択画面からの遷移時は何もしない
                }
            else {
                centerPoint = InpLocalData.getInstance().getParkingSearchPoint();

            }

			zLog.d("#1491","情報がない場合");
		}
		//地点名があれば地点名、なければ住所を表示
		if (centerPoint != null) {
			// The address is looked up from the point converted to degrees, passed as longitude
			// then latitude, even when the name ends up being used.
			String address = MapModel.getInstance().getMap().getAddress(
					MapModel.getInstance().MSToDegree(centerPoint.getLon()), MapModel.getInstance().MSToDegree(centerPoint.getLat()));

			// Label rules: a null name shows the address, or an empty string if there is none. The
			// name "現在地" keeps the default text, "ERROR" shows an empty string, and any other name
			// is shown as is.
			if(centerPoint.getName() != null) {
				if (!centerPoint.getName().equals("現在地")) {
					if (!centerPoint.getName().equals("ERROR")) {
						text = centerPoint.getName();
					} else {
						text = "";
					}

				}
				//現在地の時は「現在地周辺」のまま
			}else{
				if(address != null){
					text = address;
				}else{
					text="";
				}
			}
		}
		inf = createInflater(activity.getString(R.string.lbl_center_point));
		inflaterList.add(inf);
		inf.setLeft_second_line_text(text);

		// With the rows added in this order the positions run: point 0, header 1, type 2, distance
		// 3, header 4, then the six check rows 5 to 10.
		LIST_NUM_CENTER_POINT = inflaterList.lastIndexOf(inf);
		//--------------------------------------------
		//2.設定メニューヘッダ
		inflaterList.add(createHeader());
		//3.形式
		inf = createSelectInflater(activity.getString(R.string.lbl_moto_parking_type));
		// The stored type selects one of the four buttons, with 0 meaning no condition, matching
		// the ParkingType ordinals.
		inf.set_quarter_select_button_num(type);
		inflaterList.add(inf);

		LIST_NUM_TYPE = inflaterList.lastIndexOf(inf);
		//4.駐車場までの距離
		String[] dislist = activity.getResources().getStringArray(R.array.dialog_distance);
		inf = createInflater(activity.getString(R.string.lbl_moto_distance));
		// distance is an index into the dialog_distance array, so a stored value outside that
		// array's range throws here.
		inf.setLeft_second_line_text(dislist[distance]);
		inflaterList.add(inf);
		LIST_NUM_DISTANCE = inflaterList.lastIndexOf(inf);
		//5.表示スポット情報
		inflaterList.add(createHeader());
		//6.制限区画（乗れる車種）
		inf = createCheckInflater(activity.getString(R.string.lbl_moto_parking_limit),info_car_limit);
		inflaterList.add(inf);
		LIST_NUM_INFO_CAR_LIMIT = inflaterList.lastIndexOf(inf);
		//7.二輪バイク駐輪可能台数
		inf = createCheckInflater(activity.getString(R.string.lbl_moto_parking_max_num),info_max_num);
		inflaterList.add(inf);
		LIST_NUM_INFO_MAX_NUM = inflaterList.lastIndexOf(inf);
		//8.駐車料金/台
		inf = createCheckInflater(activity.getString(R.string.lbl_moto_parking_fee),info_fee);
		inflaterList.add(inf);
		LIST_NUM_INFO_FEE = inflaterList.lastIndexOf(inf);
		//9.営業時間
		inf = createCheckInflater(activity.getString(R.string.lbl_moto_parking_open_time),info_open_time);
		inflaterList.add(inf);
		LIST_NUM_INFO_OPEN_TIME = inflaterList.lastIndexOf(inf);
		//10.定休日
		inf = createCheckInflater(activity.getString(R.string.lbl_moto_parking_close_day),info_close_time);
		inflaterList.add(inf);
		LIST_NUM_INFO_CLOSE_TIME = inflaterList.lastIndexOf(inf);
		//11.電話番号
		inf = createCheckInflater(activity.getString(R.string.lbl_moto_parking_tel),info_tell);
		inflaterList.add(inf);
		LIST_NUM_INFO_TELL = inflaterList.lastIndexOf(inf);
		//ListViewAdapterの作成
		this.adapter = new ListViewAdapter(activity.getApplicationContext(), inflaterList);
		//ListView
		ListView listView = (ListView) activity.findViewById(R.id.MOTO_SEARCH_LIST_VIEW);
		listView.setScrollingCacheEnabled(false);
		listView.setAdapter(this.adapter);
		listView.setOnItemClickListener(this);
		// The adapter is set before reloadData, which reads the distance row back through
		// listView.getAdapter().
		listView.invalidate();
		adapter.notifyDataSetChanged();
		reloadData();
		// Stores this screen's back stack position in the static field so other screens can check
		// that it is still present.
		inpSrch011BackStackNum = getBackStackPostion();
	}
	/**
	 * ビュークリック受信
	 * @param v クリックされたビュー
	 */
	@Override
	public void onViewClick(View v) {
		super.onViewClick(v);
		int id = v.getId();
		//探すボタン
		if(id==R.id.MOTO_PARKING_SELECT_BUTTON){
			// Closes any dialog left open before the search begins.
			if(viewDialog != null){
				viewDialog.dismiss();
			}

			// Marks the shared LocalData with select flag 10 before the search; previous() resets
			// it to 0.
			LocalData.getInstance().setParkingSelectFlag(10);
			motoParkingSelect();
		}
		// Runs for every click, not only the search button, so preferences and the search point
		// stay in step with the fields.
		saveData();
	}
	/**
	 * リストクリック
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
		this.clicked_position = position;
		activity=(MainActivity) getController().getActivity();

		dlcl = new DialogListener();
		// The builder is created for every tap, but only the distance branch shows it.
		AlertDialog.Builder dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogCustom));
		//設定地点　------------------------------------------
		if(position == LIST_NUM_CENTER_POINT){
			Bundle b = new Bundle();
			b.putString("KEY_PARAM", "二輪駐車場セレクト");
			// Leaves for the point selection screen; saveData below still runs first, storing the
			// current point.
			forward(InpMenu001Action.class.getName(),  R.layout.inp_menu_001 ,null, null, b, 0, true);
		//形式　------------------------------------
		}else if(position == LIST_NUM_TYPE){
			DtoCommonInflater inf = (DtoCommonInflater) parent.getAdapter().getItem(LIST_NUM_TYPE);
			// The type row does not toggle anything itself; the number of the button pressed in
			// the row is read back from its inflater.
			type = inf.get_quarter_select_button_num();
			((ListViewAdapter) parent.getAdapter()).notifyDataSetChanged();
			zLog.d("形式  : " + type);
		//駐車場までの距離　------------------------------------
		}else if (position == LIST_NUM_DISTANCE){
			//ダイアログ表示
			String[] list = activity.getResources().getStringArray(R.array.dialog_distance);
			dialog.setTitle(R.string.lbl_moto_distance);
			// The dialog opens with the current distance checked; the choice is applied by
			// DialogListener, not here.
			dialog.setSingleChoiceItems(new ArrayAdapter(activity, R.layout.inp_srch_010_011_listview, list), distance, dlcl);
			viewDialog = dialog.show();
		//乗れる車種（制限区画）　------------------------------------
		}else if(clicked_position == LIST_NUM_INFO_CAR_LIMIT){
			DtoCommonInflater inf = (DtoCommonInflater) parent.getAdapter().getItem(LIST_NUM_INFO_CAR_LIMIT);
			info_car_limit= !info_car_limit;
			inf.setRight_outer_check(true, info_car_limit);
			((ListViewAdapter) parent.getAdapter()).notifyDataSetChanged();

		//二輪バイク駐輪可能台数　------------------------------------
		}else if(clicked_position == LIST_NUM_INFO_MAX_NUM){
			DtoCommonInflater inf = (DtoCommonInflater) parent.getAdapter().getItem(LIST_NUM_INFO_MAX_NUM);
			info_max_num= !info_max_num;
			inf.setRight_outer_check(true, info_max_num);
			((ListViewAdapter) parent.getAdapter()).notifyDataSetChanged();
		//駐車料金/台　------------------------------------
		}else if(clicked_position == LIST_NUM_INFO_FEE){
			DtoCommonInflater inf = (DtoCommonInflater) parent.getAdapter().getItem(LIST_NUM_INFO_FEE);
			info_fee= !info_fee;
			inf.setRight_outer_check(true, info_fee);
			((ListViewAdapter) parent.getAdapter()).notifyDataSetChanged();
		//営業時間　------------------------------------
		}else if(clicked_position == LIST_NUM_INFO_OPEN_TIME){
			DtoCommonInflater inf = (DtoCommonInflater) parent.getAdapter().getItem(LIST_NUM_INFO_OPEN_TIME);
			info_open_time= !info_open_time;
			inf.setRight_outer_check(true, info_open_time);
			((ListViewAdapter) parent.getAdapter()).notifyDataSetChanged();
		//定休日　------------------------------------
		}else if(clicked_position == LIST_NUM_INFO_CLOSE_TIME){
			DtoCommonInflater inf = (DtoCommonInflater) parent.getAdapter().getItem(LIST_NUM_INFO_CLOSE_TIME);
			info_close_time= !info_close_time;
			inf.setRight_outer_check(true, info_close_time);
			((ListViewAdapter) parent.getAdapter()).notifyDataSetChanged();
		//電話番号　------------------------------------
		}else if(clicked_position == LIST_NUM_INFO_TELL){
			DtoCommonInflater inf = (DtoCommonInflater) parent.getAdapter().getItem(LIST_NUM_INFO_TELL);
			info_tell= !info_tell;
			inf.setRight_outer_check(true, info_tell);
			((ListViewAdapter) parent.getAdapter()).notifyDataSetChanged();
		}
		//共有設定に保存
		saveData();

	}
	/**
	 * リストデータの更新
	 */
	private void reloadData(){
		//-------------------------
		//駐車場までの距離
		//-------------------------
		//リストオブジェクト取得
		ListView listView = (ListView) activity.findViewById(R.id.MOTO_SEARCH_LIST_VIEW);
		//データ取得
		String[] list = activity.getResources().getStringArray(R.array.dialog_distance);
		// Only the distance row is refreshed, with the label at index distance; other rows update
		// themselves when tapped.
		String res = list[distance].toString();
		//リスト更新
		DtoCommonInflater inf = (DtoCommonInflater) listView.getAdapter().getItem(LIST_NUM_DISTANCE);
		// The row object is changed in place and the adapter notified, so the list redraws with
		// the new text.
		inf.setLeft_second_line_text(res);
		((ListViewAdapter) listView.getAdapter()).notifyDataSetChanged();
	}
	/**
	 * 共有設定に値を保存
	 */
	private void saveData(){
		// Writes every setting at once whichever one changed, then stores centerPoint (possibly
		// null) as the parking search point that onStart falls back to.
		preferenceModel.writeIntegerData(distance,PreferenceModel.MOTO_PARKING_SEARCH_DISTANCE); //距離
		preferenceModel.writeIntegerData(type,PreferenceModel.MOTO_PARKING_SEARCH_TYPE);  //形式
		//表示スポット情報
		preferenceModel.writeBoolData(info_max_num,PreferenceModel.MOTO_PARKING_INFO_MAX_NUM);//二輪バイク駐輪可能台数
		preferenceModel.writeBoolData(info_car_limit,PreferenceModel.MOTO_PARKING_INFO_CAR_LIMIT);//乗れる車種
		preferenceModel.writeBoolData(info_fee,PreferenceModel.MOTO_PARKING_INFO_FEE);//駐車料金
		preferenceModel.writeBoolData(info_open_time,PreferenceModel.MOTO_PARKING_INFO_OPEN_TIME);//営業時間
		preferenceModel.writeBoolData(info_close_time,PreferenceModel.MOTO_PARKING_CLOSE_TIME);//定休日
		preferenceModel.writeBoolData(info_tell,PreferenceModel.MOTO_PARKING_INFO_TELL);//電話番号
		InpLocalData.getInstance().setParkingSearchPoint(centerPoint);
	}
	/**
	 * Row with a label and four equal buttons in ParkingType order: no condition, hourly, monthly,
	 * hourly and monthly.
	 */
	private DtoCommonInflater createSelectInflater(String text){
		DtoCommonInflater inf = new DtoCommonInflater();//長押し出来ないリスト用
		inf.setLeft_first_line_text(text);
		inf.setLeft_first_line_text_color(ContextCompat.getColor(activity, R.color.black));
		inf.set_quarter_select_button_01(activity.getString(R.string.lbl_not_select_condition),true);
		inf.set_quarter_select_button_02(activity.getString(R.string.lbl_moto_parking_fee_hour),true);
		inf.set_quarter_select_button_03(activity.getString(R.string.lbl_moto_parking_fee_month),true);
		inf.set_quarter_select_button_04(activity.getString(R.string.lbl_moto_parking_fee_hour_and_month),true);
		inf.setBack_color(R.color.white);
		//サイズ設定せんと真ん中に
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The first line is laid out across the full width and centred horizontally.
		lp.gravity = Gravity.CENTER_HORIZONTAL;//左右センター
		inf.setFirst_line_layout(lp);
		return inf;
	}
	/**
	 * Two-line row whose blue second line shows the current value, with a grey arrow icon on the
	 * right.
	 */
	private DtoCommonInflater createInflater(String text){
		int blue = ContextCompat.getColor(activity, R.color.COLOR_ios_text_blue);
		Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.icon_next_white);
        drawable.setColorFilter(ContextCompat.getColor(activity, R.color.gray), PorterDuff.Mode.SRC_IN);
		// Alpha 80 of 255 makes the grey arrow semi-transparent.
		drawable.setAlpha(80);
		DtoCommonInflater inf = new DtoCommonInflater();
		inf.setHeight(COMMON_ITEM_HEIGHT);
		inf.setBack_color(R.color.white);
		inf.setLeft_first_line_text_color(ContextCompat.getColor(activity, R.color.black));
		inf.setLeft_first_line_text(text);
		inf.setLeft_second_line_text_color(blue);
		inf.setRight_outer_img(drawable);
		inf.setText_omission(true);
		return  inf;
	}
	/**
	 * Row with a label and a right-side check box set from flg.
	 */
	private DtoCommonInflater createCheckInflater(String text,boolean flg){
		DtoCommonInflater inf = new DtoCommonInflater();
		inf.setBack_color(R.color.white);
		inf.setHeight(COMMON_ITEM_HEIGHT);
		inf.setLeft_first_line_text_color(ContextCompat.getColor(activity, R.color.black));
		inf.setLeft_first_line_text(text);
		inf.setRight_outer_check(true,flg);
		return  inf;
	}
	/**
	 * Section header row with the title background colour, used to divide the list into groups.
	 */
	private DtoHeaderInflater createHeader(){
		DtoHeaderInflater header = new DtoHeaderInflater();
		header.setBackGroundColor(R.color.COLOR_title_2);
		return  header;
	}
	/**
	 * ダイアログクリックリスナー
	 *
	 */
	private class DialogListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// A choice is applied only when the distance row opened the dialog; the dialog is
			// closed, the setting saved and the row text refreshed either way.
			if(clicked_position == LIST_NUM_DISTANCE) distance = which;
			dialog.dismiss();

			//共有設定に保存
			saveData();
			reloadData();
			return;
		}
	}
	/**
	 * [二輪]駐車場情報取得通信
	 */
	private void motoParkingSelect() {

		//プログレス表示
		showProgressDialog();

		//地点が未選択の場合は現在地を使う
		if (centerPoint == null) {
			// With no point chosen, the current location from the activity's action is used and
			// kept in centerPoint.
			centerPoint = activity.getAction().getcurrentLocation();
		}

		condition = new MotoParkingSearchCondition();
		LocationCoordinate2D pCo = new LocationCoordinate2D();

        //単位変換 ミリ秒 → 度
        BigDecimal b_centerSub_lon = new BigDecimal(centerPoint.getLon());
        BigDecimal b_centerSub_lat = new BigDecimal(centerPoint.getLat());
        // 3,600,000 is the number of milliseconds in one degree (3,600 seconds times 1,000).
        BigDecimal b_convert = new BigDecimal(3600000);

        // CustomPoint stores milliseconds of arc, so dividing by 3,600,000 gives
        // degrees to 6 places with half-even rounding (for example 503,640,000 / 3,600,000 =
        // 139.9).
        double Longitude = b_centerSub_lon.divide(b_convert, 6, BigDecimal.ROUND_HALF_EVEN).doubleValue();
        double Latitude = b_centerSub_lat.divide(b_convert, 6, BigDecimal.ROUND_HALF_EVEN).doubleValue();
        // The log labels mark these degrees as Japanese geodetic datum; the tokyo2World call below
        // produces the world datum values that the condition is given.
        zLog.d("convertTest", "(日本測地系)緯度 = " + Latitude);
        zLog.d("convertTest", "(日本測地系)経度= " + Longitude);

        // The arguments are passed as (latitude, longitude) in degrees, and convert[0] and
        // convert[1] are read back in that same order.
        BigDecimal[] convert = FwConnectUtility.tokyo2World(new BigDecimal(Latitude), new BigDecimal(Longitude));
        double b_Latitude = convert[0].doubleValue();
        double b_Longitude = convert[1].doubleValue();

        zLog.d("convertTest", "(世界測地系)緯度 = " + b_Latitude);
        zLog.d("convertTest", "(世界測地系)経度= " + b_Longitude);

		pCo.setLocationLatitude(b_Latitude);
		pCo.setLocationLongitude(b_Longitude);

		condition.setLocation(pCo);
		//駐車場タイプ
		if (type != ParkingType.IGNORE.ordinal()) {
			condition.setParkingType(type);
		}

		//駐車場までの距離
		if (MotoDistanceEnum.getEnum(distance) != MotoDistanceEnum.IGNORE) {
			condition.setParkingDistance(MotoDistanceEnum.getEnum(distance).getDistance());
		}

		//表示スポット情報>>>>>>>>>>>>>>>>>>
		//乗れる車種
		if (info_car_limit) {
			condition.setParking_limit(INFO_TRUE);
		}
		//二輪バイク駐輪可能台数
		if (info_max_num) {
			condition.setParkingMaxNum(INFO_TRUE);
		}
		//駐車料金/台
		if (info_fee) {
			condition.setParkingFee(INFO_TRUE);
		}
		//営業時間
		if (info_open_time) {
			condition.setParkingOpenTime(INFO_TRUE);
		}
		//定休日
		if (info_close_time) {
			condition.setParkingCloseDay(INFO_TRUE);
		}
		//電話番号
		if (info_tell) {
			condition.setParkingTel(INFO_TRUE);
		}
		//表示スポット情報<<<<<<<<<<<<<<<<<<
		//入力値ログ出力
		zLog.d("InpSrch011Action", "******** [二綸駐車場情報取得] 入力値 緯度                  ：  " + condition.getLocation().getLocationLatitude());
		zLog.d("InpSrch011Action", "******** [二綸駐車場情報取得] 入力値 経度                  ：  " + condition.getLocation().getLocationLongitude());
		zLog.d("InpSrch011Action", "******** [二綸駐車場情報取得] 入力値 駐車場の形式          ：  " + condition.getParkingType());
		zLog.d("InpSrch011Action", "******** [二綸駐車場情報取得] 入力値 駐車場までの距離      ：  " + condition.getParkingDistance());
		zLog.d("InpSrch011Action", "******** [二綸駐車場情報取得] 入力値 収納台数情報          ：  " + condition.getParkingMaxNum());
		zLog.d("InpSrch011Action", "******** [二綸駐車場情報取得] 入力値 駐車料金情報          ：  " + condition.getParkingFee());
		zLog.d("InpSrch011Action", "******** [二綸駐車場情報取得] 入力値 営業時間情報          ：  " + condition.getParkingOpenTime());
		zLog.d("InpSrch011Action", "******** [二綸駐車場情報取得] 入力値 定休日情報            ：  " + condition.getParkingCloseDay());
		zLog.d("InpSrch011Action", "******** [二綸駐車場情報取得] 入力値 電話番号情報          ：  " + condition.getParkingTel());

		// Starts the request with this object as listener; the reply arrives through
		// receiveFramework, and the progress dialog stays up until then.
		FwConnectManager.startManager(new MotoParkManager(condition), this);

	}

	@Override
	public void receiveFramework(FwConnectIF manager) {

		// Replies from other manager types are ignored.
		if (manager instanceof MotoParkManager) {
			MotoParkManager mgr = (MotoParkManager) manager;
			chkResMotoPark(mgr);
		}
	}

	/**
	 * [二輪]駐車場情報取得通信受信結果
	 * @param manager MotoParkManager
	 */
	private void chkResMotoPark(MotoParkManager manager) {

		//ダイアログを閉じる
		getController().closeDialog();
		//ステータスが成功の場合
		if(manager.getStatus() == TaldevoParkingMotoSearchConnector.TaldevoParkingMotoSearchConnectorStatus.TaldevoParkingMotoSearchConnectorStatusSuccess) {
			//駐車場情報確認
			List list = manager.getMotoParkingRecord();
			//正常時レコードの要素数（データ件数）が存在する場合
			if(list != null && !list.isEmpty()){
				//値渡し情報
				Bundle bundle = new Bundle();
				// Hands the full record list and the condition used to the list screen, with the
				// MotoParkingSelect search type telling it what kind of list to show.
				bundle.putString("KEY_PARAM", "二輪駐車場");
				bundle.putSerializable("LIST_SEARCH_TYPE", InpMapd004Action.SearchType.MotoParkingSelect);
				bundle.putSerializable("MOTOPARKING_SEARCH_RECORD", manager.getMotoParkingRecord());
				bundle.putSerializable("PARKING_SEARCH_CONDITION", condition);
				//一覧表示へ
				forward(InpMapd004Action.class.getName(), R.layout.inp_mapd_004, null,null, bundle, 0, true);
			//正常時、検索結果0件の場合
			}else {
				//検索結果のデータが存在しない旨のダイアログを表示
				getController().showDialog("INP_MSGD-047");
			}
		}else{
			// On any non-success status the error message is logged and the error code goes to the
			// shared error handling.
			zLog.d("InpSrch011Action", "******** [二綸駐車場情報取得] エラーコード    ：" + manager.getErrorMsg());
			//ステータスがエラーの場合
			this.receiveEventErrorHandling(manager.getErrorCode());
		}
	}


	/**
	 * プログレスダイアログの表示処理
	 */
	private void showProgressDialog() {
		// Shows the progress layout through the controller; chkResMotoPark closes it with
		// closeDialog when the reply arrives.
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_progress);
		bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "dialog_progress_Menu002_sendPointDetail");
		getController().showDialog(bundle);
	}

	/**
	 * 前画面へ
	 */
	@Override
	public void previous() {
		zLog.d("Start");
		try{
			//フラグ初期化
			zLog.d("1491","フラグリセット");
			// Clears the shared search point and the select flag before going back, so the next
			// screen starts from the current location.
			centerPoint = null;
			LocalData.getInstance().setParkingSelectFlag(0);
			super.previous();
		}catch(Exception e){
		}
	}

	//二輪駐車場までの距離
	public enum MotoDistanceEnum{
		/**
		 * IGNORE uses the empty constructor, so its distance is 0; motoParkingSelect never sends
		 * it.
		 */
		IGNORE,
		HUNDRED_METER(100),
		TWO_HUNDREDS_METER(200),
		FOUR_HUNDREDS_METER(400),
		EIGHT_HUNDREDS_METER(800);
		private int distance;

		MotoDistanceEnum(){}

		private MotoDistanceEnum(int d){
			distance = d;
		}

		public int getDistance() { return distance; }
		/**
		 * Maps a distance dialog index 0 to 4 to its constant; any other value gives null.
		 */
		public static MotoDistanceEnum getEnum(int id){

			switch (id){
				case 0:
					return IGNORE;
				case 1:
					return HUNDRED_METER;
				case 2:
					return TWO_HUNDREDS_METER;
				case 3:
					return FOUR_HUNDREDS_METER;
				case 4:
					return EIGHT_HUNDREDS_METER;
				default:
					return null;
			}
		}
	}

	//二輪駐車場の形式
	private enum ParkingType {
		/**
		 * Each constant's ordinal equals its type value, so motoParkingSelect can compare the
		 * stored type with IGNORE.ordinal().
		 */
		IGNORE,
		HOUR(1),//時間極
		MONTH(2),//月極
		HOUR_MONTH(3);//時間極・月極

		private int type;

		ParkingType(){};

		private ParkingType(int t){
			type = t;
		}

		/**
		 * Maps 0 to 3 to the type constants; other values give null.
		 */
		public static ParkingType getEnum(int id){
			switch (id){
				case 0:
					return IGNORE;
				case 1:
					return HOUR;
				case 2:
					return MONTH;
				case 3:
					return HOUR_MONTH;
				default:
					return null;
			}
		}
	}

}
