/*
 * Fills a ListView with destination-history points and reports taps to an optional listener.
 * setListView must run before removeItem or getItemName, since it creates the adapter. It clears
 * map POIs, runs a history search on LocationSearchModel, and copies the resulting points into a
 * new list before calling RemoveResult. Each row shows the point's name, or its address when the
 * name is empty or equals the start point.
 */
package jp.ne.taldevo.drivelocator.map;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.model.CustomPoint;
import jp.ne.taldevo.drivelocator.model.LocationSearchModel;
import jp.ne.taldevo.drivelocator.model.MapModel;

/**
 * 履歴一覧を表示するためのクラス
 */
public class DestinationHistoryViewManager {

	/**
	 * 選択状態のリスナー
	 */
	public interface OnSelectItemListener {
		/**
		 * Receives the CustomPoint of the tapped row.
		 */
		public void onSelectItem(CustomPoint point);
	}

	/**
	 * May be null, in which case row taps are ignored.
	 */
	private OnSelectItemListener  mSelectListener;
	private ListView              mListView;
	private HistoryAdapter        mAdapter;

	public void setOnSelectItemListener(OnSelectItemListener selectListener) {
		mSelectListener = selectListener;
	}

	public void setListView(ListView listView) {

		//履歴のPOIを非表示に
		MapModel.getInstance().removeAllPOI();

		mListView = listView;
		// The listener is read at tap time, so it can be set before or after setListView.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if ( mSelectListener != null ) {
					CustomPoint select = mAdapter.getItem(position);
					mSelectListener.onSelectItem(select);
				}
			}
		});
		LocationSearchModel manager = LocationSearchModel.getInstance();
		manager.HistorySearchStart();

		// The points are copied into a new ArrayList before RemoveResult runs. The adapter holds
		// that copy, and removals act on it.
		ArrayList<CustomPoint> arrayList = new ArrayList<CustomPoint>(
				LocationSearchModel.getInstance().GetPoint()
		);

		LocationSearchModel.getInstance().RemoveResult();

		mAdapter = new HistoryAdapter(mListView.getContext(), arrayList);
        mListView.setAdapter(mAdapter);
	}

	/**
	 * Out-of-range positions are ignored. ArrayAdapter.remove updates the list view.
	 */
	public void removeItem(int position) {
		if ( 0 <= position && position < mAdapter.getCount() ) {
			CustomPoint select = mAdapter.getItem(position);
			mAdapter.remove(select);
		}
	}

	/**
	 * Returns null for an out-of-range position. It falls back to the address only when the name
	 * is null; unlike getView, an empty name is returned as is.
	 */
	public String getItemName(int position) {
		String name = null;
		if ( 0 <= position && position < mAdapter.getCount() ) {
			CustomPoint select = mAdapter.getItem(position);
			name = select.getName();

			if ( name == null ) {
				name = select.getAddr();
			}

		}
		return name;
	}

	/**
	 * Caches a row's child views so recycled rows skip findViewById.
	 */
	private class ViewHolder {
        public TextView textView;
        public ImageView iconView;
    }

    private class HistoryAdapter extends ArrayAdapter<CustomPoint> {

    	private LayoutInflater mInflater;

        public HistoryAdapter(Context context, List<CustomPoint> items) {
        	// Resource 0 is passed because getView inflates dest_history_cell itself.
        	super(context, 0, items);
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means a new row is inflated and tagged with its holder; recycled
            // rows reuse the tagged holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.dest_history_cell, parent, false);
                holder.iconView = (ImageView) convertView.findViewById(R.id.view_icon);
                holder.textView = (TextView)  convertView.findViewById(R.id.view_history_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            CustomPoint point = getItem(pos);
			// Example: a point named "" or named the same as getStartPoint() is shown by its
			// address.
			String name = point.getName();
			if (
					TextUtils.isEmpty(name) 				||
					point.getStartPoint().equals(name)
			)
			{
				//名称無し
				//名称=住所の場合もあるので住所を表示
				name = point.getAddr();
			}

            holder.textView.setText(name);
            return convertView;
        }
    }
}
