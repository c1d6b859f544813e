/*
 * Shows the user's My spots in a list filtered by a chosen category, and hands a tapped spot to
 * the map screen. getLayout stores the activity and a category button. onStart reads categories
 * and spots from the controller's arguments, wires the views and calls update, which rebuilds the
 * display rows (mlist) and the parallel spot data (pointList). The category dialog, the server
 * reply through chkResMySpot, and the phone icon's confirm dialog all lead back to update or
 * onCustomDialogOkClick.
 */
package jp.ne.taldevo.drivelocator.search;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.UIFramework.DtoThreelineInflater;
import jp.ne.taldevo.drivelocator.UIFramework.ProgressBlockerLayout;
import jp.ne.taldevo.drivelocator.fwConnect.FwConnectUtility;
import jp.ne.taldevo.drivelocator.fwConnect.MySpotManager;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectIF;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectListener;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.map.InpMapd006Action;
import jp.ne.taldevo.drivelocator.model.ContactFragmentData;
import jp.ne.taldevo.drivelocator.model.CustomPoint;
import jp.ne.taldevo.drivelocator.utility.Apps;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.TaldevoMySpotObtainer;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.connector.TaldevoMySpotConnector;
import jp.ne.taldevo.framework.bean.TaldevoMySpotCate;
import jp.ne.taldevo.framework.bean.TaldevoMySpotPoint;
import jp.ne.taldevo.framework.bean.LocationCoordinate2D;

/**
 * 006:My スポットから選択.
 */
public class InpSrch006Action extends AbstractAction implements View.OnClickListener, AdapterView.OnItemClickListener, FwConnectListener, TextView.OnEditorActionListener, TextWatcher {


	private final static String TAG = "InpSrch006Action";

	/**
	 * Category ID held at index 0 of category_id when the lists come from chkResMySpot; while it
	 * is selected, spotDataCheck accepts every spot.
	 */
	private final static String CATEGOTY_ID_ALL = "-1";
	/**
	 * Gates the phone icon in MySpotAdapter.getView; onStart sets it to true.
	 */
	private boolean isTel = false;

	// ListViewに表示するデータクラス

	private MySpotAdapter adapter = null;
	/**
	 * Rows for the adapter; update keeps this list the same length as pointList, so one list
	 * position indexes both.
	 */
	private ArrayList<DtoThreelineInflater> mlist = new ArrayList<DtoThreelineInflater>();

	// Myスポットのカテゴリ
	private ArrayList<String> category_id = new ArrayList<String>();
	/**
	 * category_id and category_nm are parallel: index i of each describes the same category, and
	 * select_cat_num indexes both as well as the dialog's choices.
	 */
	private ArrayList<String> category_nm = new ArrayList<String>();

	private ListView listView;
	private Button category;
	private Button btn_cat;
	private TextView editText;
	/**
	 * Set by DialogListener from the checked dialog item and kept across update calls.
	 */
	private int select_cat_num = 0;

	// Myスポット一覧
	private List<TaldevoMySpotPoint> basePointList = new ArrayList<TaldevoMySpotPoint>();
	/**
	 * basePointList holds every spot; pointList holds copies of the spots that pass the current
	 * filter, plus one empty spot at the end.
	 */
	private List<TaldevoMySpotPoint> pointList = new ArrayList<TaldevoMySpotPoint>();

	private final String STR_LAT = "lat";
	private final String STR_LON = "lon";

	private final String STR_ADD = "住所：";
	private final String STR_TEL = "TEL：";
	private final String STR_TEL2 = "tel:";
	private final String STR_SHARP = "#";
	/**
	 * Replacement for '#' in dialled numbers, because an unescaped '#' in a tel: URI would start a
	 * fragment.
	 */
	private final String STR_SHARP2 = "%23";

	private final String TELL_NUMBER_KEY = "TELL_NUMBER_KEY";

	private String searchWord;
	private MainActivity activity;

	/**
	 * Number for the pending dial; set when the phone icon is tapped and read when the
	 * INP_MSGD-002 dialog is confirmed.
	 */
	private String tellNum;

	// Framework
	private TaldevoMySpotObtainer action;
	/**
	 * Static, so it outlives this object: it is set true when a framework error is handled, which
	 * makes the next onStart take the redisplay branch, and any custom dialog's OK resets it.
	 */
	private static boolean isDialog = false;

	// Location
	private LocationCoordinate2D location = null;

	// ProgressBar
	private ProgressBlockerLayout blocker;

	// 処理種別
	private int proc = 0;
	public final int PROC_DISP = 0;
	public final int PROC_SERARCH = 1;

	@Override
	public void onStart() {
		super.onStart();

		TextView tv = (TextView)activity.findViewById(R.id.inp_header1_text);
		tv.setText("Myスポットから選択");

		// この画面のヘッダー: 置き換え前の画面がまだ表示されている
		Button right = (Button)getController().getView().findViewById(R.id.BTN_HEADER_RIGHT);
		right.setVisibility(View.VISIBLE);
		right.setText("編集");
		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Apps.startTaldevoLink(activity, "openRegistrationPoint");
			}
		});

		blocker = (ProgressBlockerLayout)activity.findViewById(R.id.blocker);


		// 以下の条件を満たす場合は再表示とする
		Bundle b = getController().getArguments();
		// First display is detected by the root layout ID still being the menu layout. It is then
		// overwritten with this screen's layout, so a later onStart takes the redisplay branch and
		// keeps the lists already in the fields.
		if(isDialog
				|| b.getInt("KEY_ROOT_LAYOUT_ID") != R.layout.inp_menu_001)
		{
			//再表示
			blocker.clearLock();
		}
		else
		{
			b.putInt("KEY_ROOT_LAYOUT_ID", R.layout.inp_srch_006);

			// Unchecked casts: the arguments must hold these lists under these keys. A missing key
			// yields null and leads to the no-registration dialog below.
			category_id = (ArrayList<String>) b.getSerializable("MYSPOT_CATEGORY_ID_DATA");
			category_nm = (ArrayList<String>) b.getSerializable("MYSPOT_CATEGORY_NM_DATA");
			basePointList = (List<TaldevoMySpotPoint>) b.getSerializable("MYSPOT_BASE_POINT_LIST_DATA");
		}

		 isTel = true;

		// リスト
		listView = (ListView) activity.findViewById(R.id.dl012b_list);
		listView.setOnItemClickListener(this);
		listView.setScrollingCacheEnabled(false);
		listView.setOnItemClickListener(this);
		adapter = new MySpotAdapter(activity, mlist);
		listView.setAdapter(adapter);

		// カテゴリ
		btn_cat = (Button)activity.findViewById(R.id.dl012b_btn_category);
		btn_cat.setOnClickListener(this);
		// category is found in getLayout, so that must run before onStart. A long press dims the
		// button to 0.2 alpha and the next touch restores full opacity; both handlers return
		// false, so the view's normal handling still runs.
		category.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(((Button)v).getAlpha() == 0.2f)
				{
		    		((Button)v).setAlpha(1.0f);
				}
				return false;
			}
		});
		category.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {

	    		((Button)v).setAlpha(0.2f);
				return false;
			}
		});

		// A missing list or an empty spot list shows MYSPOT_WITHOUT_REGISTRATION, whose OK returns
		// to the previous screen. update is skipped here because it would index category_nm.
		if(category_id == null || category_nm == null ||
				basePointList == null || basePointList.size() == 0)
		{
			getController().showDialog("MYSPOT_WITHOUT_REGISTRATION");
		}
		else
		{
			if(blocker != null)
			{
				if(blocker.isLock())
				{
					blocker.clearLock();
				}
			}

			update();
		}
	}

	@Override
	public void init(AbstractFragmentController f) {
		super.init(f);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();

		// Leaving the screen drops the progress lock and cancels and releases any held obtainer.
		if(blocker != null)
		{
			if(blocker.isLock())
			{
				blocker.clearLock();
			}
		}

		// Framework
		if(action != null)
		{
			action.cancel();
			action = null;
		}
	}

	@Override
	public void onCustomDialogOkClick(Bundle b) {
		isDialog = false;
		String wcode = b.getString("CUSTOM_DIALOG_WINDOW_CODE");

		if (wcode != null) {
			// Codes not listed here, including MYSPOT_WITHOUT_REGISTRATION_NORETURN, go to the
			// superclass through the default branch.
			switch (wcode) {
			case "INP_MSGD-032":
				previous();
				break;

			case "INP_MSGD-002":
				// tellNum already has '#' escaped; ACTION_DIAL opens the dialer with the number
				// filled in and does not place the call.
				String telstr = STR_TEL2 + tellNum;
				Uri uri = Uri.parse(telstr);
				Intent intent = new Intent(android.content.Intent.ACTION_DIAL, uri);
				activity.startActivity(intent);
				break;

			case "FRAMEWORK_ERROR":
				previous();
				break;

			case "MYSPOT_WITHOUT_REGISTRATION":
				previous();
				break;

			default:
				super.onCustomDialogOkClick(b);
				break;
			}
		}
	}

	@Override
	public View getLayout(LayoutInflater inflator, ViewGroup container) {
		// onStart reads activity, so this must run before it.
		activity = (MainActivity) getController().getActivity();

		zLog.d("Start");
		View layout = null;
		try {
			// デフォルトのレイアウトを流用する
			layout = super.getLayout(inflator, container);

			// 各ビューを取得
			category = (Button)layout.findViewById(R.id.dl012b_btn_category);

		} catch (Exception e) {
			zLog.e(e);
		}
		zLog.d("End");
		return layout;
	}

	@Override
	public void onClick(View v) {
		// カテゴリボタン
		if(((Button)v) == btn_cat) {
			// Restores the category button's opacity in case a long press dimmed it, then offers
			// the category names with the current selection checked.
			category.setAlpha(1.0f);
			String[] list = new String[category_nm.size()];
			for(int i = 0; i < category_nm.size(); i++) {
				list[i] = category_nm.get(i);
			}

			// ダイアログを表示
			DialogListener dialogListener = new DialogListener();
			AlertDialog.Builder builder = new AlertDialog.Builder(
			        new ContextThemeWrapper(activity, R.style.AlertDialogCustom));
			builder.setTitle(R.string.lbl_category);
			builder.setSingleChoiceItems(list, select_cat_num, dialogListener);
			builder.show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// パラメータの生成
		CustomPoint poi = new CustomPoint();

		// position indexes pointList directly because update keeps it aligned with the adapter
		// rows; the trailing empty row is disabled in the adapter, so it is never passed here.
		BigDecimal _lon = new BigDecimal(pointList.get(position).getLongitude());
		BigDecimal _lat = new BigDecimal(pointList.get(position).getLatitude());
		// The result is read as [0] latitude and [1] longitude, the same order as the arguments.
		BigDecimal[] _temp = FwConnectUtility.world2Tokyo(_lat, _lon);

		// Each converted coordinate is scaled by 3600000 and truncated by intValue; for example,
		// 35.5 becomes 127800000.
		BigDecimal angle = new BigDecimal(3600000);
		long lon = _temp[1].multiply(angle).intValue();
		long lat = _temp[0].multiply(angle).intValue();

		poi.setName(pointList.get(position).getName());
		poi.setLat(lat);
		poi.setLon(lon);
		poi.setAddr(pointList.get(position).getAddress());
		poi.setTel(pointList.get(position).getPhone());

		// コンタクト用ＰＯＩの生成
		Bundle params = new Bundle();
		ArrayList<CustomPoint> array = new ArrayList<CustomPoint>();
		array.add(poi);
		ContactFragmentData data= new ContactFragmentData();
		data.setCustomPoinList(array);
		params.putParcelable("KEY_PARAM", data);
		// The map screen receives the single CustomPoint in a ContactFragmentData, together with
		// the MYSPOT_DISABLE flag.
		params.putBoolean("MYSPOT_DISABLE", true);

		// 地図表示
		forward(InpMapd006Action.class.getName(), R.layout.inp_mapd_006, poi.getName(), null, params, 0, true);
	}

	@Override
	public void update() {
		// Rebuilds from scratch: both lists are cleared and refilled in step, so index i in mlist
		// and in pointList is the same spot.
		mlist.clear();
		pointList.clear();

		Drawable tel = ContextCompat.getDrawable(activity, R.drawable.poi_btn_tel);

		for (int idx = 0; idx < basePointList.size(); idx++) {
			DtoThreelineInflater item = new DtoThreelineInflater();
			TaldevoMySpotPoint taldevoMySpotPoint = basePointList.get(idx);
			if(spotDataCheck(taldevoMySpotPoint)) {
				item.setName(taldevoMySpotPoint.getName());
				item.setText(taldevoMySpotPoint.getAddress());
				item.setText2(taldevoMySpotPoint.getPhone());
				// Only spots with a non-empty phone get the icon; getView shows the icon and its
				// click handler only when it is set.
				if(taldevoMySpotPoint.getPhone() != null && !"".equals(taldevoMySpotPoint.getPhone())) {
					item.setRightImg(tel);
				}
				mlist.add(item);

				// Stores a copy with only the fields used later: name, coordinates, address and
				// phone.
				TaldevoMySpotPoint temp = new TaldevoMySpotPoint();
				temp.setName(taldevoMySpotPoint.getName());
				temp.setLatitude(taldevoMySpotPoint.getLatitude());
				temp.setLongitude(taldevoMySpotPoint.getLongitude());
				temp.setAddress(taldevoMySpotPoint.getAddress());
				temp.setPhone(taldevoMySpotPoint.getPhone());
				pointList.add(temp);
			}
		}

		// select_cat_num must be a valid index into category_nm at this point.
		btn_cat.setText(category_nm.get(select_cat_num));

		// An empty source shows the dialog that returns to the previous screen. A non-empty source
		// whose filter matches nothing shows the NORETURN variant, which onCustomDialogOkClick
		// passes to the superclass instead of calling previous().
		if(basePointList.size() == 0) {
			getController().showDialog("MYSPOT_WITHOUT_REGISTRATION");
		} else {
			if(mlist.size() == 0) {
				getController().showDialog("MYSPOT_WITHOUT_REGISTRATION_NORETURN");
			}
		}

		// Appends an empty, unclickable last row with a matching empty spot, so the two lists stay
		// the same size.
		DtoThreelineInflater itemMapPos = new DtoThreelineInflater();
		mlist.add(itemMapPos);
		TaldevoMySpotPoint dummy = new TaldevoMySpotPoint();
		pointList.add(dummy);
		itemMapPos.setclick(false);
		adapter.notifyDataSetChanged();
		// Scrolls back to the top after every rebuild.
		listView.setSelection(0);
	}

	private boolean spotDataCheck(TaldevoMySpotPoint p) {
		boolean hitFlag = false;
		if(p == null) {
			return hitFlag;
		}

		// 全て
		if(category_id.get(select_cat_num).equals(CATEGOTY_ID_ALL)
				// ヒット
				|| p.getCategoryId().equals(category_id.get(select_cat_num))
				) {
			hitFlag = true;
		}

		return hitFlag;
	}




	// アダプタ
	public class MySpotAdapter extends BaseAdapter {

		private LayoutInflater layoutInflater = null;
		private ArrayList<DtoThreelineInflater> listDtoInflater;

		public MySpotAdapter(Context context, ArrayList<DtoThreelineInflater> listDtoInflater) {
			this.listDtoInflater = listDtoInflater;
			layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public void setData(ArrayList<DtoThreelineInflater> list) {
			listDtoInflater = list;
		}

		@Override
		public View getView(final int position,View convasterView,ViewGroup parent) {

			View view=convasterView;
			// Rows are recycled, so every field, including the icon and its listener, is set again
			// on each call.
			if (view==null) {
				view=layoutInflater.inflate(R.layout.inflater_threeline, null);
			}

			//ListViewのitemに枠線がでるのでviewに対して設定する
			//リスト1行単位
			//リストのセル色変更
			view.setBackgroundResource(R.drawable.list_selector_gray);

			TextView txtName = (TextView)view.findViewById(R.id.name);
			txtName.setText(listDtoInflater.get(position).getName());
			txtName.setEllipsize(TextUtils.TruncateAt.END);
			txtName.setSingleLine(true);
			txtName.setTextColor(ContextCompat.getColor(activity, R.color.black));

			TextView txtText = (TextView)view.findViewById(R.id.text);
			txtText.setText(listDtoInflater.get(position).getText());
			txtText.setEllipsize(TextUtils.TruncateAt.END);
			txtText.setSingleLine(true);
			txtText.setTextColor(ContextCompat.getColor(activity, R.color.gray));


			TextView txtText2 = (TextView)view.findViewById(R.id.text2);
			txtText2.setText(listDtoInflater.get(position).getText2());
			txtText2.setEllipsize(TextUtils.TruncateAt.END);
			txtText2.setSingleLine(true);
			txtText2.setTextColor(ContextCompat.getColor(activity, R.color.gray));


			ImageView img = (ImageView)view.findViewById(R.id.rightIcon);
			if(isTel && listDtoInflater.get(position).getRightImg() != null) {
				img.setImageDrawable(listDtoInflater.get(position).getRightImg());
				img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Reads by the captured position when tapped. The confirm text shows the
						// unescaped number from pointList, while tellNum gets '#' replaced.
						String tellStr = listDtoInflater.get(position).getText2();
						// "#"を"%23"へ置き換え
						tellNum = tellStr.replace(STR_SHARP, STR_SHARP2);

						// 発信確認メッセージを生成
						Resources res = activity.getResources();
						String msg = String.format(res.getString(R.string.inp_msgd_002_msg), pointList.get(position).getPhone());

						Bundle b = new Bundle();
						b.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok);
						b.putString("CUSTOM_DIALOG_WINDOW_CODE", "INP_MSGD-002");
						b.putString("CUSTOM_DIALOG_TITLE", res.getString(R.string.inp_msgd_002_title));
						b.putString("CUSTOM_DIALOG_MAIN_TEXT", msg);
						getController().showDialog(b);

					}
				});
			} else {
				// Cleared so that a recycled row which showed a phone icon loses both the icon and
				// its listener.
				img.setImageDrawable(null);
				img.setOnClickListener(null);
			}


			return view;
		}

		@Override
		public int getCount(){
			return listDtoInflater.size();
		}

		@Override
		public Object getItem(int position) {
			return listDtoInflater.get(position);
		}

		//クリック許可
		@Override
		public boolean isEnabled(int st){
			// Rows whose click flag is false, such as the trailing row from update, are disabled
			// and ignore taps.
			return listDtoInflater.get(st).getclick();
		}

		@Override
		public long getItemId(int c){return c;}
	}


	// リスナー
	private class DialogListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// which is the checked index and matches positions in category_id and category_nm;
			// update refilters with it.
			select_cat_num = which;
			dialog.dismiss();
			update();
		}
	}

	// Myスポット取得要求
	protected void getMySpot() {
		activity = (MainActivity) getController().getActivity();
		// The request is handed to FwConnectManager with this screen as listener; the reply
		// arrives in receiveFramework.
		FwConnectManager conMng = new MySpotManager(TaldevoMySpotConnector.TaldevoMySpotRequestType.TaldevoMySpotRequestGet);
		FwConnectManager.startManager(conMng, this);
	}

	@Override
	public void receiveFramework(FwConnectIF cif) {
		// Only MySpotManager replies are handled; any other reply is ignored.
		if (cif instanceof MySpotManager) {
			MySpotManager conMng = (MySpotManager) cif;
			chkResMySpot(conMng);
		}
	}

	// Mspot
	private void chkResMySpot(MySpotManager apicon) {
		// Mspot取得に成功
		if (apicon.getStatus() == TaldevoMySpotConnector.TaldevoMySpotConnectorStatus.TaldevoMySpotConnectorStatusSucsess
				&& apicon.getErrorCode() == FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess) {

			if (apicon.getSelPoint() != null && apicon.getSelCategori() != null) {

				category_id.clear();
				category_nm.clear();
				// Both category lists are rebuilt with the all entry first, so dialog index 0
				// means every category and index i+1 means the i-th server category.
				category_id.add(CATEGOTY_ID_ALL);
				category_nm.add(activity.getString(R.string.lbl_all));

				// カテゴリのデータ
				List<TaldevoMySpotCate> citylist = apicon.getSelCategori();
				int cnt = 0;
				for (TaldevoMySpotCate cate : citylist) {
					cnt++;
					zLog.d(TAG, "******** [Myスポット参照] 番号[ " + cnt + " ]");
					zLog.d(TAG, "******** [Myスポット参照] カテゴリID                 :" + cate.getCat_id());
					// カテゴリ（読み方）
					zLog.d(TAG,
							"******** [Myスポット参照] カテゴリ名称               :" + cate.getCat_name());

					category_id.add(cate.getCat_id());

					// 未分類
					if(cate.getCat_id().equals("0")) {
						cate.setCat_name("未分類");
					}

					category_nm.add(cate.getCat_name());
				}

				// Replaces the whole spot list; update then refilters it with the current
				// select_cat_num.
				basePointList = apicon.getSelPoint();

				if(blocker != null) {
					if(blocker.isLock()) {
						blocker.clearLock();
					}
				}

				update();
			}

			// サーバーエラー
			// Mspotデータの取得に失敗
			else
			{
				zLog.d(TAG, "******** [Myスポット参照] サーバエラー  apicon.getSelPoint() : "
						+ apicon.getSelPoint()
						+ ", apicon.getSelCategori() : " + apicon.getSelCategori());
				if(blocker != null) {
					if(blocker.isLock()) {
						blocker.clearLock();
					}
				}
				// Sets the flag that makes the next onStart treat the screen as redisplayed.
				isDialog = true;
				receiveEventErrorHandling(FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode);
			}
		}
		// Mspot取得に失敗
		else
		{
			zLog.d(TAG, "******** [Myスポット参照] エラーコード    ："
					+ apicon.getErrorMsg());
			receiveEventErrorHandling(apicon.getErrorCode());
			isDialog = true;
		}
	}






	@Override
	public void afterTextChanged(Editable arg0) {

	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {

	}

	/**
	 * The text and editor callbacks do nothing; returning false leaves key handling to the default
	 * behaviour.
	 */
	@Override
	public boolean onEditorAction(final TextView v, int id, KeyEvent event) {

		return false;
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {


	}
}
