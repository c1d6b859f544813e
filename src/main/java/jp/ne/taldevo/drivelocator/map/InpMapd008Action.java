/*
 * Shows a traffic regulation's details as a two-column list while enlarging that regulation's icon
 * on the map and centering the map on it. init reads the "detail" Bundle from the controller
 * arguments and builds label/value rows, which the inner adapter reads from the shared dispItem_
 * field. getLayout binds the list and registers a layout listener that re-centers the map into the
 * visible map area. When the same layout is requested again, forward shrinks the old icon, swaps
 * in the new Bundle and rows, and calls Active(true), which parses regulationid, lon and lat from
 * detail_, so detail_ must be set before it runs.
 */
package jp.ne.taldevo.drivelocator.map;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.UIFramework.LocalData;
import jp.ne.taldevo.drivelocator.model.CGRect;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.utility.zLog;

/**
 * 規制詳細
 */
public class InpMapd008Action extends MapAction {
	/**
	 * String fields such as regulationid, lon, lat and the start/end date and time parts; replaced
	 * whenever forward receives a new detail.
	 */
	private Bundle detail_; // 表示内容
	private BaseAdapter listadapter_; // リスト
	/**
	 * Read by the adapter on every call, so replacing this reference and notifying the adapter is
	 * enough to refresh the list.
	 */
	private ArrayList<Pair<String, String>> dispItem_; // 表示するリスト
	
	/**
	 * コンストラクタ
	 */
	public InpMapd008Action() {
		_isNeedPeep = true;
		// 4 is View.INVISIBLE; Active passes this value to the scaling button group's
		// setVisibility.
		scaleBtnVis = 4;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		LocalData.getInstance().setIsShowScaleBtn(true);
	}
	
	/**
	 * 日時、時刻を形式にあわせて文字列にする。
	 */
	String toString(String month, String day, String hour, String minute) {
		// Each pair is appended only when both parts are non-null and non-empty, e.g.
		// ("3","15","9","05") gives "3月15日9時05分", ("3","","9","05") gives "9時05分", and all nulls
		// give "".
		StringBuilder sb = new StringBuilder();
		if (month != null && day != null) {
			if (month.length() > 0 && day.length() > 0) {
				sb.append(month + "月" + day + "日");
			}
		}
		if (hour != null && minute != null) {
			if (hour.length() > 0 && minute.length() > 0) {
				sb.append(hour + "時" + minute + "分");
			}
		}
		return sb.toString();
	}
	
	/**
	 * 表示用のリストを作成する。
	 * @param detail 表示詳細
	 * @return リスト
	 */
	ArrayList<Pair<String, String>> makeDispItem(Bundle detail) {
		// The first four rows are added even when their keys are absent, in which case getString
		// yields null values; only the period row is optional.
		ArrayList<Pair<String, String>> dispItem = new ArrayList<Pair<String, String>>();
		
		String regTypeText = detail.getString("regtext");
		String regDetailText = detail.getString("regdetailtext");
		String reasonTypeText = detail.getString("reasontext");
		String reasonDetailText = detail.getString("reasondetailtext");
		dispItem.add(new Pair<String, String>("規制種別", regTypeText));
		dispItem.add(new Pair<String, String>("規制詳細", regDetailText));
		dispItem.add(new Pair<String, String>("原因種別", reasonTypeText));
		dispItem.add(new Pair<String, String>("原因詳細", reasonDetailText));
		String regtimetype = detail.getString("regtimetype");
		String startmonth = detail.getString("startmonth");
		String startday =  detail.getString("startday");
		String starthour =  detail.getString("starthour");
		String startmin =  detail.getString("startmin");
		String endmonth =  detail.getString("endmonth");
		String endday =  detail.getString("endday");
		String endhour =  detail.getString("endhour");
		String endmin =  detail.getString("endmin");
		// Either end may be missing: start "3月1日9時00分" with no end gives "3月1日9時00分 〜 \n", and the
		// row is skipped only when both are empty.
		if ("continuation".equals(regtimetype)) { // 連続
			StringBuilder sb = new StringBuilder();
			String startstr = toString(startmonth, startday, starthour, startmin);
			String endstr = toString(endmonth, endday, endhour, endmin);
			if(0 < startstr.length()) {
				sb.append(startstr);
				sb.append(" \u301c \n");
			}
			if(0 < endstr.length()) {
				sb.append(endstr);
				sb.append(" まで");
			}
			if (0 < sb.length()) {
				dispItem.add(new Pair<String, String>("規制期間", sb.toString()));
			}
		}
		else { // 時間帯
			// 情報が不足している場合は表示しない。
			String starttime = toString(null, null, starthour, startmin);
			// Both times must have hour and minute, otherwise no time-band row is added.
			String endtime = toString(null, null, endhour, endmin);
			if (0 < starttime.length() && 0 < endtime.length()) {
				StringBuilder sb = new StringBuilder();
				String startstr = toString(startmonth, startday, null, null);
				// Dates form an optional first line followed by "\n  ", e.g. 3/1 to 3/31 from 8:00
				// to 20:00 gives "3月1日 〜 3月31日\n  8時00分 〜 20時00分"; with no dates it is just "8時00分
				// 〜 20時00分".
				String endstr = toString(endmonth, endday, null, null);
				if (0 < startstr.length()) {
					sb.append(startstr);
				}
				if (0 < startstr.length() || 0 < endstr.length()) {
					sb.append(" \u301c ");
				}
				if (0 < endstr.length()) {
					sb.append(endstr);
				}
				if (0 < sb.length()){
					sb.append("\n  ");
				}
				if (0 < starttime.length()) {
					sb.append(starttime);
				}
				if (0 < starttime.length() || 0 < endtime.length()) {
					sb.append(" \u301c ");
				}
				if (0 < endtime.length()) {
					sb.append(endtime);
				}
				if (0 < sb.length()) {
					dispItem.add(new Pair<String, String>("規制時間帯", sb.toString()));
				}
			}
		}
		return dispItem;
	}
	
	/**
	 * 表示用のリスト(空)を作成する。
	 */
	ArrayList<Pair<String, String>> makeDispItemNoData() {
		// Fallback rows shown when the list is null or empty at layout time.
		ArrayList<Pair<String, String>> dispItem = new ArrayList<Pair<String, String>>();
		dispItem.add(new Pair<String, String>("規制種別", "詳細なし"));
		dispItem.add(new Pair<String, String>("規制詳細", "詳細なし"));
		dispItem.add(new Pair<String, String>("原因種別", "詳細なし"));
		dispItem.add(new Pair<String, String>("原因詳細", "詳細なし"));
		dispItem.add(new Pair<String, String>("規制期間", "詳細なし"));
		return dispItem;
	}
	
	/**
	 * 初期化を行う。
	 */
	@Override
	public void init(AbstractFragmentController owner) {
		super.init(owner);
		// The Bundle must be present, since makeDispItem calls getString on it directly.
		detail_ = owner.getArguments().getBundle("detail");
		// 表示項目をポイントする。
		dispItem_ = makeDispItem(detail_);
	}
	
	/**
	 * layoutを取得する。
	 */
	@Override
	public View getLayout(LayoutInflater inflater, ViewGroup container) {
		final View view = super.getLayout(inflater, container);
		
		if (dispItem_ == null || dispItem_.size() == 0) {
			dispItem_ = makeDispItemNoData();
		}
		
		// リストを設定する。
		ListView lv = (ListView)view.findViewById(R.id.detailListView);

		// The adapter is kept so forward can notify it when the rows change after the view exists.
		lv.setAdapter(listadapter_ = new DetailListAdaper(this.getController().getActivity()));

		TransparencyView drawingArea = (TransparencyView)view.findViewById(R.id.TRANSPARENCY_MAPAREA);
		drawingArea.setLayoutListner(new TransparencyView.TransparencyLayoutChangeListner() {			
			@Override
			public void onChange(TransparencyView v, boolean changed, int left,
					int top, int right, int bottom) {
				// 中心点の座標を変更する。
				View drawingArea = view.findViewById(R.id.LAYOUT_DRAWING_AREA);
				View mapArea = view.findViewById(R.id.map_area);
				// Offset between the map area's center and the drawing area's center, using
				// integer halves: map left 0, width 600 and drawing width 1000 give x = 0 + 300 -
				// 500 = -200.
				float x = mapArea.getLeft() + mapArea.getWidth() / 2 - drawingArea.getWidth() / 2;
				float y = mapArea.getTop() + mapArea.getHeight() / 2 - drawingArea.getHeight() / 2;
				MapModel model = MapModel.getInstance();
				MapView.Location location = model.getMainMapLocation();
				location.x = x;
				location.y = y;
				model.setMainMapLocation(location, 0, 0);
				// 透過領域のサイズを変更する。
				CGRect rect = new CGRect(
						mapArea.getLeft(), 
						mapArea.getTop() + drawingArea.getTop(),
						mapArea.getWidth() ,
						mapArea.getHeight());
				model.setPeepViewArea(rect);
			}
		});

		return view;
	}

	/**
	 * 表示要求を行う。
	 */
	@Override
	public void forward(String sender, int layout, String viewName,
			String scriptName, Bundle arg, int requestCode,
			boolean history, boolean back, boolean effect, boolean odba) {
		// Reaching this screen again only swaps content; the old icon must be shrunk first because
		// its id comes from the old detail_.
		if (layout == R.layout.inp_mapd_008) {
			// 大きいアイコンで規制情報の表示を行う。(前回の表示中の交通情報を縮小)
			int id = Integer.parseInt(detail_.getString("regulationid"));
			MapViewHelper.MapViewTraffic traffic = MapModel.getInstance().getTrafficObject();
			if (null != traffic) {
				traffic.setSize(id, 0);
			}
			
			detail_ = arg.getBundle("detail");
			dispItem_ = makeDispItem(detail_);
			// Null until getLayout has run; in that case the new rows are picked up when the list
			// is first bound.
			if (null != listadapter_) {
				// 画面通過中に設定された場合はデータ更新を行う。
				listadapter_.notifyDataSetChanged();
			}
			// Re-applies enlargement and centering for the new regulation.
			Active(true);
		}
		else {
			super.forward(sender, layout, viewName, scriptName, arg, requestCode, history, back, effect, odba);
		}
	}
	
	/**
	 * 非表示、表示時に処理を行う。
	 * bActive true 表示 falseは非表示
	 */
	@Override
	public void Active(boolean bActive) {
		zLog.d("InpMapd008Action#Active() Start bActive[" + bActive + "]");
		super.Active(bActive);
		if(bActive) {
			// 地図データを更新する。
			MapModel.getInstance().setTrafficVisivility(true);
			// 大きいアイコンで規制情報の表示を行う。
			int id = Integer.parseInt(detail_.getString("regulationid"));
			MapViewHelper.MapViewTraffic traffic = MapModel.getInstance().getTrafficObject();
			if (null != traffic) {
				// 1.5 times the current icon size, truncated: 25 becomes 37.
				traffic.setSize(id, (int)(MapModel.getInstance().getCurrentIconSize() * 1.5));
			}
			// 中心を指定する。
			double lon = Double.parseDouble(detail_.getString("lon"));
			double lat = Double.parseDouble(detail_.getString("lat"));
			detail_.getString("startposname");
			// ヘッダ部分をクリアする。
			setHeaderTitle("");
			// 中心を指定する。
			MapModel model = MapModel.getInstance();
			MapView.Location location = model.getMainMapLocation();
			location.lon = lon;
			location.lat = lat;
			// Centering by lon/lat with zero offsets; the layout listener separately moves the
			// center by x/y.
			model.setMainMapLocation(location, 0, 0);
			// コンパスの非表示を行う。
			MapViewManager.getInstance().changeCompassVisible(false);
			View view = getController().getView();
			// Needs the controller's view to exist, since findViewById is called on it without a
			// null check.
			View group = view.findViewById(R.id.GROUP_MAPD_SCALING);
			group.setVisibility(scaleBtnVis);
		} else {
			// On hide, the current regulation's icon goes back to size 0 so it no longer stands
			// out.
			int id = Integer.parseInt(detail_.getString("regulationid"));
			MapViewHelper.MapViewTraffic traffic = MapModel.getInstance().getTrafficObject();
			if (null != traffic) {
				traffic.setSize(id, 0);
			}
		}
		zLog.d("InpMapd008Action#Active() End");
	}
	
	/**
	 * UIイベントを実行する。
	 */
	@Override
	public void onViewClick(View view) {
		// Any exception from the handlers below is logged and swallowed, so a click never crashes
		// the screen.
		try{
			View ActionView = this.getController().getView();
			if(ActionView == null ){
				return;
			}
			// 戻るボタンを処理する。
			if(view.getId() == R.id.BTN_MENU_BACK){
				// Back is handled here and the click is still passed on to the superclass
				// afterward.
				previous();
			}
			super.onViewClick(view);
		} catch(Exception e){
			zLog.e("MapAction", "onViewClick: Exception[" + e.toString() + "]" );
		}
	}

	/**
	 * アダプタ
	 */
	private class DetailListAdaper extends BaseAdapter {
    	private Context context;
    	
    	/**
    	 * コンストラクタ
    	 */
    	public DetailListAdaper(Context cx) {
    		super();
    		this.context = cx;
    	}
    	
		/**
		 * アイテムを取得する。
		 */
		@Override
		public Object getItem(int position) {
			// Indexes the outer list at call time, so the count and items always match the latest
			// rows.
			return dispItem_.get(position);
		}

		/**
		 * アイテムIDを取得する。
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * 件数を取得する。
		 */
		@Override
		public int getCount() {
			return dispItem_.size();
		}

		/**
		 * View生成
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Inflated without a parent; the row is reused through convertView on later calls.
				view = inflater.inflate(R.layout.traffic_detail_list_cell, null);
			}
			TextView lefttext = (TextView)view.findViewById(R.id.leftText);
			TextView righttext = (TextView)view.findViewById(R.id.rightText);
			// Unchecked cast; every row built in this class is a Pair of two Strings.
			Pair<String, String> item = (Pair<String, String>)getItem(position);
			lefttext.setText(item.first);
			righttext.setText(item.second);
			return view;
		}
    }

	@Override
	public void onMainMapEvent(MapView.Event event) {
		// 種別7のイベントは処理しない。
		if (event.type == MapView.EVENT_LONG_PRESSED) {
			return;
		}
		
		super.onMainMapEvent(event);
	}	
}
