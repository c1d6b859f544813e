/*
 * Lets the user reorder four parking search priorities (charge, distance, scale, full info) and
 * saves the order to preferences. onStart builds priority as label rows with a TAG_CHANGE_BUTTON
 * marker between each pair, in the order given by the KEY_PARAM argument or a default order.
 * PriorityAdapter shows a marker row as a swap button that exchanges the labels just above and
 * below it in that same list. Pressing the decision button writes each label's 1-based rank and
 * goes back.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.framework.util.LogO;

/**
 * 優先度設定画面
 *
 */
public class InpSrch013Action extends AbstractAction implements View.OnClickListener {
	private MainActivity	activity;
	/**
	 * Codes that may appear, as strings, in the KEY_PARAM list.
	 */
	private final int		chargeaNO			= 0;
	private final int		distanceNO			= 1;
	private final int		scaleNo				= 2;
	private final int		full_infoNo			= 3;

	private ArrayList<String> sort    = null;
	private ArrayList<String> priority    = null;
	private String charge;
	private String distance;
	private String scale;
	private String full_info;


	private ListView		priorityListView;
	private PriorityAdapter	adapter				= null;

	/**
	 * Marker item; getView shows it as a swap button instead of text.
	 */
	private final String	TAG_CHANGE_BUTTON	= "changeButton";

	public InpSrch013Action() {
		super();
	}

	/** セーブ時に必要 */
	public static final Parcelable.Creator<InpSrch013Action> CREATOR = new Parcelable.Creator<InpSrch013Action>() {

		@Override
		public InpSrch013Action createFromParcel(Parcel source) {
			return new InpSrch013Action(source);
		}

		@Override
		public InpSrch013Action[] newArray(int size) {
			return new InpSrch013Action[size];
		}

	};

	protected InpSrch013Action(Parcel in) {
		super(in);
	}

	@Override
	public void onStart() {
		super.onStart();

		activity = (MainActivity) getController().getActivity();

		priority = new ArrayList<String>();

		charge		= activity.getString(R.string.lbl_charge);
		distance	= activity.getString(R.string.lbl_distance);
		scale		= activity.getString(R.string.lbl_scale);
		full_info	= activity.getString(R.string.lbl_full_info);

		TextView title = (TextView) activity.findViewById(R.id.inp_header1_text);
		title.setText(activity.getString(R.string.ttl_search_priority));

		// Each element is parsed as one of the codes above; an unknown code adds nothing and a
		// non-numeric one makes parseInt throw.
		sort	= getController().getArguments().getStringArrayList("KEY_PARAM");

		if ( sort == null ) {
			priority.add(charge);
			priority.add(TAG_CHANGE_BUTTON);
			priority.add(distance);
			priority.add(TAG_CHANGE_BUTTON);
			priority.add(scale);
			priority.add(TAG_CHANGE_BUTTON);
			priority.add(full_info);
		} else {
			for (int i=0; i <sort.size(); i++){//指定された順番で項目を追加
				switch(Integer.parseInt(sort.get(i)) ){
				case chargeaNO:
					priority.add(charge);priority.add(TAG_CHANGE_BUTTON);break;
				case distanceNO:
					priority.add(distance);priority.add(TAG_CHANGE_BUTTON);break;
				case scaleNo:
					priority.add(scale);priority.add(TAG_CHANGE_BUTTON);break;
				case full_infoNo:
					priority.add(full_info);priority.add(TAG_CHANGE_BUTTON);break;
				}
			}
			// Drops the marker added after the last label, so markers only sit between labels;
			// e.g. ["1","0"] yields distance, marker, charge.
			priority.remove( priority.size() -1 );
		}
		createSimpleNext();

		((Button)activity.findViewById(R.id.PARKING_SELECT_PRIORITY_DECISION_BUTTON)).setOnClickListener(this);
		priorityListView = ((ListView)activity.findViewById(R.id.INP_SRCH_013_LISTVIEW));
		// The adapter holds the priority list itself, so swaps made in getView change priority
		// directly.
		priorityListView.setAdapter( adapter);
	}

	private void createSimpleNext() {
		adapter = new PriorityAdapter(activity, R.layout.inp_srch_013_item, priority);
	}

	@Override
	public void onClick(View btn) {
		int cnt	= 0;

		// cnt counts only label rows and skips markers; the default order saves charge 1, distance
		// 2, scale 3 and full info 4.
		for (int i=0; i<adapter.getCount(); i++) {
			String key	= adapter.getItem(i);
			LogO.t(key);
			if		( key.equals(charge) ) {
				cnt++;
				PreferenceModel.sharedManager().writeIntegerData(cnt, PreferenceModel.PARKING_SEARCH_PRIORITY_CHARGE);
			}else if( key.equals(distance) ) {
				cnt++;
				PreferenceModel.sharedManager().writeIntegerData(cnt, PreferenceModel.PARKING_SEARCH_PRIORITY_DISTANCE);
			}else if( key.equals(scale) ) {
				cnt++;
				PreferenceModel.sharedManager().writeIntegerData(cnt, PreferenceModel.PARKING_SEARCH_PRIORITY_SCALE);
			}else if( key.equals(full_info) ) {
				cnt++;
				PreferenceModel.sharedManager().writeIntegerData(cnt, PreferenceModel.PARKING_SEARCH_PRIORITY_FULL_INFO);
			}
		}
		// 前の画面に戻る
		previous();
	}

	@Override
	public boolean onViewTouch(View arg0, MotionEvent arg1) {
		// Returns false, so the touch is not consumed.
		return false;
	}

	@Override
	public void onViewClick(View view) {
		switch(view.getId()) {
		case R.id.BTN_MENU_BACK:
			previous();
			break;
		default:
			super.onViewClick(view);
			break;
		}
	}

	@Override
	public void previous() {
		super.previous();
	}

	public class PriorityAdapter extends ArrayAdapter<String> {//テキストアイテムとボタンなどのアイテムを同時に扱うためのアダプタ

		private ArrayList<String> items;
		private LayoutInflater inflater;

		public PriorityAdapter(Context context, int tvResId, ArrayList<String> items) {
			super(context, tvResId, items);
			this.items = items;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public ArrayList<String> getItem() {
			return items;
		}

		public void setItem(ArrayList<String> items) {
			this.items = items;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			View v;
			TextView left;
			// Marker rows always sit between two labels, so position - 1 and position + 1 are
			// label rows.
			if (items.get(position).equals(TAG_CHANGE_BUTTON)) {//入れ替えボタンの行の場合
				// A new view is inflated on every call; convertView is not reused.
				v = inflater.inflate(R.layout.inp_srch_013_item_button, null);
				((ImageButton)v.findViewById(R.id.icon)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// ボタンの前後の項目を入れ替える
						String temp = items.get(position - 1);
						items.set(position - 1, items.get(position + 1));
						items.set(position + 1, temp);
						// adapter is the outer field, the same instance that renders this row.
						adapter.notifyDataSetChanged();
					}
				});
			} else {
				v = inflater.inflate(R.layout.inp_srch_013_item_text, null);
				left = (TextView) v.findViewById(R.id.idLeft);
				String key = items.get(position);
				left.setText(key);
				// Position 6 is the last row only when all four labels are present (seven rows);
				// with fewer labels no row is greyed.
				if (position == 6) {//最後の項目はグレー表示
					left.setTextColor(ContextCompat.getColor(activity, R.color.gray));
				}
			}
			return v;
		}
	}
}
