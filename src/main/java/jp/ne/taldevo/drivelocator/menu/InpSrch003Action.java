/*
 * Shows a three-level genre hierarchy from GenreCodeReader in a ListView. Tapping an item drills
 * down one level, and Back steps up one level. mStatus holds the current level (0 to 2), and
 * large_genre_position and middle_genre_position pick the parent entries inside baseGenreList.
 * Each level's scroll position is saved before drilling down and restored when returning. Tapping
 * a leaf or a "全て" entry shows a progress dialog and starts a GeoCodeManager search;
 * receiveFramework then forwards the results to the map result screen or shows an error. Only the
 * level and the two parent indexes are written to a Parcel.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.UIFramework.LocalData;
import jp.ne.taldevo.drivelocator.fwConnect.GeoCodeManager;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectIF;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectListener;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.map.InpMapd004Action;
import jp.ne.taldevo.drivelocator.model.CustomPoint;
import jp.ne.taldevo.drivelocator.search.GenreCodeReader;
import jp.ne.taldevo.drivelocator.search.GenreData;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.connector.TaldevoGeocodeSearchConnector;
import jp.ne.taldevo.framework.bean.TaldevoGeocodePoint;

/**
 * ジャンル検索画面
 *
 */
public class InpSrch003Action extends AbstractAction implements AdapterView.OnItemClickListener, FwConnectListener {
	private static final String TAG = "InpSrch003Action";
    /** 大区分 */
    private static final int LARGE_GENRE = 0;
    
    /** 中区分 */
    private static final int MIDDLE_GENRE = 1;
    
    /** 小区分 */
    private static final int SMALL_GENRE = 2;
    
    /** 現在表示しているリスト */
    private int mStatus = LARGE_GENRE;
    
    /**　大区分で選択したリスト番号 */
    private int large_genre_position = 0;
    
    /**　中区分で選択したリスト番号  */
    private int middle_genre_position = 0;
    
    /** 大区分 表示位置 */
    private int list_position_large = 0;
    /** 大区分 オフセット */
    private int list_position_large_offset = 0;
    
    /** 中区分 表示位置 */
    private int list_position_middle = 0;
    /** 中区分 オフセット */
    private int list_position_middle_offset = 0;
    
    /** 小区分 表示位置 */
    private int list_position_small = 0;
    /** 小区分 オフセット */
    private int list_position_small_offset = 0;
    
    /**　選択リスト  */
    private ArrayList<GenreData> selectList = null;
    /**　大区分のリスト  */
    private ArrayList<GenreData> baseGenreList = null;
    /** 選択肢表示リスト */
    private ListView listView = null;
	/** 選択ジャンルコード */
	private String genreCode = null;
	/**
	 * Label sent to the result screen as KEY_PARAM; onItemClick sets it just before each search
	 * starts.
	 */
	private String mGenreWord;

	/** 検索結果格納用 */
	private List<TaldevoGeocodePoint> resultGeocodeList;
	/** ジャンル */
	private GenreData resultGenreData;
	/** 検索結果の情報リスト */
	private ArrayList<CustomPoint> mCurrentlistItem;
	/**	Activityクラス用定数格納先			*/
	private MainActivity activity;
	
	/** 次画面へ遷移する先のリストポジション */
	private int finalPosition;
    
    /**
     * コンストラクタ.
     */
    public InpSrch003Action() {}

    /**
     * Reads the three ints in the same order writeToParcel writes them. The genre lists and scroll
     * offsets are not restored here: onStart reloads the lists, and the offsets start at 0.
     */
    protected InpSrch003Action(Parcel in) {
        super(in);
        mStatus = in.readInt();
        large_genre_position = in.readInt();
        middle_genre_position = in.readInt();
    }
	
	@Override
	public void onStart() {
		zLog.d("Start");

		zLog.d("ジャンル区分 : "+String.valueOf(mStatus)+
		"\n大区分 選択リスト番号 : "+String.valueOf(large_genre_position)+
		"\n中区分 選択リスト番号 : "+String.valueOf(middle_genre_position));
		
		// activity must be set before updateList runs, because the adapter and its getView use it
		// for context and colors.
		activity = (MainActivity) getController().getActivity();
		
		GenreCodeReader.getInstance().importGenreCode(activity);
		
		// Both fields start out pointing at the same top-level list; updateList later swaps
		// selectList for the list of the current level.
		selectList = baseGenreList = GenreCodeReader.getInstance().getGenreDataList();
		
		listView = (ListView)activity.findViewById(R.id.GENRE_LIST_VIEW);
		listView.setOnItemClickListener(this);
		
		// 検索結果から戻った場合はリストの位置を復元する
		if(LocalData.getInstance().isGenreSelect()) {
			// The genre-select flag is set just before forwarding to the result screen and cleared
			// when leaving from the top level. So only a return from results restores the scroll
			// position of the level that was showing.
			updateList(true);
		} else {
			// 初期化
			updateList(false);
		}
		
		zLog.d("End");
	}
	
	/** 
	 *　リスト更新メソッド
	 */
	private void updateList(boolean isScroll) {
		zLog.d("ジャンル区分 : "+String.valueOf(mStatus)+
		"\n大区分 選択リスト番号 : "+String.valueOf(large_genre_position)+
		"\n中区分 選択リスト番号 : "+String.valueOf(middle_genre_position));
        int lposition = 0;
        int loffset = 0;
		// Walks down from baseGenreList using the saved parent indexes. For example, mStatus 2
		// with large 3 and middle 1 shows baseGenreList[3].children[1].children, with the header
		// taken from baseGenreList[3].children[1].
		switch (mStatus) {
		case LARGE_GENRE :
			selectList = baseGenreList;
			setHeaderTitle("その他");

            if(isScroll) {
                lposition = list_position_large;
                loffset = list_position_large_offset;
            }

			break;
		case MIDDLE_GENRE :
			selectList = baseGenreList.get(large_genre_position).getChildList();
			setHeaderTitle(baseGenreList.get(large_genre_position).getName());

            if(isScroll) {
                lposition = list_position_middle;
                loffset = list_position_middle_offset;
            }
			
			break;
		case SMALL_GENRE :
			selectList = baseGenreList.get(large_genre_position).getChildList().get(middle_genre_position).getChildList();
			setHeaderTitle(baseGenreList.get(large_genre_position).getChildList().get(middle_genre_position).getName());

            if(isScroll) {
                lposition = list_position_small;
                loffset = list_position_small_offset;
            }
			
			break;
		}
		
		CustomAdapter adapter = new CustomAdapter(activity, R.layout.inp_srch_003_item, selectList);
		
		// フッターがつけられていなければ、つける
		if(listView.getFooterViewsCount() == 0) {
			// リストの下に線をつける
			View mListSeparator = new View(getController().getActivity());
			// The footer-count check above makes sure the separator and bottom padding are added
			// only once, even though updateList runs on every level change.
			mListSeparator.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			mListSeparator.setBackgroundResource(R.drawable.list_divider_item);
			listView.addFooterView(mListSeparator);
			
			// スクロールしやすいようにリストの下に余白をつける
			View mFooter = new View(getController().getActivity());
	        // Density is kept as a float before scaling. For example, 2.75 gives 2.75 * 60
	        // + 0.5 = 165 px.
	        float mDensity = getController().getActivity().getResources().getDisplayMetrics().density;
			// The bottom padding is 60 dp converted to pixels and rounded.
			mFooter.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (mDensity * 60 + 0.5f)));
			listView.addFooterView(mFooter);
			
			// Footer dividers are turned off because the separator view already draws its own
			// line.
			listView.setFooterDividersEnabled(false);
		}
        listView.setDivider(ContextCompat.getDrawable(activity, R.drawable.list_divider_item)); // 線を追加する
		// A new adapter is built for each level. The scroll restore has to come after setAdapter,
		// because setting an adapter resets the list position.
		listView.setAdapter(adapter);
		if(isScroll) {
            // lposition is the first visible row index and loffset is that row's top in pixels,
            // usually zero or negative when the row is partly scrolled off.
            listView.setSelectionFromTop(lposition, loffset);
		}
	}
	
	
	@Override
	public void onViewClick(View v) {
		zLog.d("Start");
		
		// Any exception is logged and swallowed, so a failing click handler does not crash the
		// screen.
		try {
			int key = v.getId();
			
			switch (key) {
			case R.id.BTN_HEADER_LEFT : // 「戻る」ボタン
			case R.id.BTN_MENU_BACK :
				sendPrevView();
				break;
			case R.id.BTN_MENU_NOW_POSITION : // 「現在地」ボタン
				// Goes back to the top level before handing off to current_position.
				mStatus = LARGE_GENRE;
				current_position();
				break;
			default:
				super.onViewClick(v);
			}
		} catch (Exception e) {
			zLog.e(e);
		}
		
		zLog.d("End");
	}
	
	@Override
	public boolean onKeyEvent(KeyEvent event) {
		zLog.d("Start");
		
		try {
			// Only the key-up of Back is consumed. Like the header back button, it moves up one
			// genre level and leaves the screen only from the top level.
			if(event.getAction()==KeyEvent.ACTION_UP && event.getKeyCode()==KeyEvent.KEYCODE_BACK) {
				sendPrevView();
				return true;
			}
		} catch (Exception e) {
			zLog.e(e);
		}
		
		zLog.d("End");
		
		return super.onKeyEvent(event);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		// Positions at or past the list size belong to the two footer views added in updateList,
		// so such taps are ignored.
		if(selectList.size() <= position) {
			return;
		}
		
		// Ignores taps while any dialog is showing, including the search progress dialog.
		if(getController().isDialogShowing()) {
			return;
		}
		
		// 多重タップ対策
		if(listView != null) {
			// Clicks are disabled for the duration of this handler and turned back on at its end.
			listView.setClickable(false);
		}
		
		finalPosition = position;
		
		GenreData genreData = selectList.get(position);
		
		// 画面遷移する前に、リストの位置を保存する
		storeListPosition();
		
		// An entry with children opens the next level, and its index is recorded as the parent for
		// that level. The new level is shown from the top, with no scroll restore.
		if(genreData.getChildList().size() != 0) { // 子ジャンルがあるので、下の階層を表示する
			switch (mStatus) {
			case LARGE_GENRE :
				large_genre_position = position;
				break;
			case MIDDLE_GENRE :
				middle_genre_position = position;
				break;
			}
			mStatus++;
			updateList(false);
		} else {
			resultGenreData = genreData;
			
			Bundle arg = new Bundle();
			arg.putInt("KEY_LAYOUT_ID", R.layout.dialog_progress);
			arg.putString("CUSTOM_DIALOG_WINDOW_CODE", "dialog_progress_MapAction_StartDrCtsSearch");
			getController().showDialog(arg);

			// mGenreWord is the name that receiveGeoCode later sends as KEY_PARAM. For "全て",
			// the header text is prefixed to it.
			mGenreWord = genreData.getName();
			if(genreData.getName().equals("全て")) {
				TextView headerText = (TextView) activity.findViewById(R.id.TEXT_HEADER);
				mGenreWord = headerText.getText().toString() + " 全て";
			}
			// Passing true for "全て" makes geocodeSearch combine the codes of its sibling entries
			// instead of using one code.
			geocodeSearch(genreData.getName().equals("全て"));
		}

		this.listView.setClickable(true);
	}
	
	/**
	 * 地点検索(ジャンルコーディング) サービスを開始します
	 * @param isNotLastHierarchized 「全て」が選択された場合はtrue
	 */
	protected void geocodeSearch(boolean isNotLastHierarchized) {
		activity = (MainActivity) getController().getActivity();
		
		if(isNotLastHierarchized) { // 末端層ではないのですべてのジャンルを指定
			StringBuilder builder = new StringBuilder();
			// Skips index 0 and joins the remaining codes with spaces, with no trailing space. For
			// a list of 4 entries with codes c0 to c3, the loop adds "c1 " and "c2 ", then the
			// last append gives "c1 c2 c3".
			for(int i = 1; i < selectList.size()-1; i++) {
				builder.append(selectList.get(i).getCode() + " ");
			}
			builder.append(selectList.get(selectList.size()-1).getCode());
			zLog.d("ジャンルコード" + builder.toString());

			genreCode = builder.toString();

		} else { // 末端層なので指定したジャンルのみ
			genreCode = String.valueOf(resultGenreData.getCode());
		}

		zLog.d("InpSrch003Action","******** [地点検索(ジオコーディング)] 開始");
		// The manager's result comes back asynchronously through receiveFramework, because this
		// action is registered as the listener.
		GeoCodeManager geoCodeManager = new GeoCodeManager(genreCode, null);
		FwConnectManager.startManager(geoCodeManager, this);
	}

	@Override
	public void receiveFramework(FwConnectIF manager) {
		// Results from any other manager type are ignored.
		if(manager instanceof GeoCodeManager){
			receiveGeoCode((GeoCodeManager)manager);
		}
	}

	/** 
	 *　地点検索(ジオコーディング) コールバックメソッド
	 */
	private void receiveGeoCode(GeoCodeManager manager) {
		// Closes the progress dialog opened in onItemClick on both the success and the error path.
		getController().closeDialog();
		
	    // フレームワークよりエラーが返ってこなかった場合
	    if (   manager.getStatus() == TaldevoGeocodeSearchConnector.TaldevoGeocodeSearchConnectorStatus.TaldevoGeocodeSearchConnectorStatusSuccess 
	            && manager.getErrorCode() == FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess ) {
	        // 地点検索が成功した場合
			zLog.d("InpSrch003Action","******** [地点検索(ジオコーディング)] 成功");

			// A successful search with no points shows a message dialog and stays on this screen.
			if(manager.getPoint() == null || manager.getPoint().isEmpty()) {
				getController().showDialog("INP_MSGD-012");
				return;
			}
			
			resultGeocodeList = manager.getPoint();
			     
			Bundle bundle = new Bundle();
			
			// The result screen gets the CustomPoint list, the label chosen in onItemClick, and
			// the Genre search type.
			bundle.putParcelableArrayList(InpMapd004Action.POIListKey, manager.getCustomPoint());
			bundle.putString("KEY_PARAM", mGenreWord);
			bundle.putSerializable("LIST_SEARCH_TYPE", InpMapd004Action.SearchType.Genre);
			
			// Set before forwarding so that onStart restores the list position when the user comes
			// back.
			LocalData.getInstance().setIsGenreSelect(true);
			forward(InpMapd004Action.class.getName(),
					R.layout.inp_mapd_004, "検索結果", null, bundle, 0, true);
		
	    } else {
	        // 地点検索が失敗した場合
	    	zLog.d("InpSrch003Action","******** [地点検索(ジオコーディング)] エラーコード ："+manager.getErrorMsg());
			// Passes the framework error code to the shared error handling in the base class.
			receiveEventErrorHandling(manager.getErrorCode());
	    }
	}
	
	@Override
	public View getLayout(LayoutInflater inflater, ViewGroup container) {
		zLog.d("Start");
		
		View view = null;
		
		try {
			// If the base layout fails, the error is logged and null is returned instead of
			// throwing.
			view = super.getLayout(inflater, container);
		} catch (Exception e) {
			zLog.e(e);
		}
		
		zLog.d("End");
		return view;
	}
	
	private void sendPrevView() {
		// At the top level, leaves the screen and clears the restore flag. Otherwise it goes up
		// one level and restores the scroll position saved when that level was left.
		if(mStatus == LARGE_GENRE) {
			// 次回表示時はリストの位置を復元しない
			LocalData.getInstance().setIsGenreSelect(false);
			super.previous();
		} else {
			mStatus--;
			updateList(true);
		}
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	    super.writeToParcel(dest, flags);
        // The write order must match the Parcel constructor: level, large index, middle index.
        dest.writeInt(mStatus);
        dest.writeInt(large_genre_position);
        dest.writeInt(middle_genre_position);
	}

    /**
     * Parcelable requires this creator to rebuild the action through the Parcel constructor.
     */
    public static final Parcelable.Creator<InpSrch003Action> CREATOR = new Parcelable.Creator<InpSrch003Action>() {
        public InpSrch003Action createFromParcel(Parcel in) {
            return new InpSrch003Action(in);
        }

        public InpSrch003Action[] newArray(int size) {
            return new InpSrch003Action[size];
        }
    };

	private class CustomAdapter extends ArrayAdapter<GenreData> {
		private LayoutInflater layoutInflater;
		
	    public CustomAdapter(Context context, int tvResId, List<GenreData> objects) {
	        super(context, tvResId, objects);
	        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    }
	 
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	    	GenreData item = getItem(position);
	 
	        // A recycled row view is reused, and a new row is inflated only when none is
	        // available.
	        if(convertView == null) {
	            convertView = layoutInflater.inflate(R.layout.inp_srch_003_item, null);
	        }
	 
	        ((TextView)convertView.findViewById(R.id.INP_SRCH_003_ITEM_TITLE)).setText((item.getName()));
	        ImageView nextArrow = ((ImageView)convertView.findViewById(R.id.INP_SRCH_003_ITEM_NEXT_ARROW));

	        // 次画面があるかの有無で矢印表示と非表示を決める
	        if(item.getChildList().size() == 0) {
	        	nextArrow.setVisibility(View.INVISIBLE);
	        	nextArrow.setColorFilter(ContextCompat.getColor(activity, R.color.transparence));
	        } else {
	        	nextArrow.setVisibility(View.VISIBLE);
	        	nextArrow.setColorFilter(ContextCompat.getColor(activity, R.color.gray));
	        }
	        
	        return convertView;
	    }
	}
	
	/** 
	 *　リストの位置を保存するメソッド
	 */
	private void storeListPosition() {
		// 画面遷移する前に、リストの位置を保存する
		switch (mStatus) {
		case LARGE_GENRE :
			// getChildAt(0) is the first visible row, and its getTop gives the pixel offset that
			// updateList later passes to setSelectionFromTop.
			list_position_large = listView.getFirstVisiblePosition();
			list_position_large_offset = listView.getChildAt(0).getTop();
			break;
		case MIDDLE_GENRE :
			list_position_middle = listView.getFirstVisiblePosition();
			list_position_middle_offset = listView.getChildAt(0).getTop();
			break;
		case SMALL_GENRE :
			list_position_small = listView.getFirstVisiblePosition();
			list_position_small_offset = listView.getChildAt(0).getTop();
			break;
		}
	}


	@Override
	public boolean onViewTouch(View v, MotionEvent event) {
		// Returns false so touches are not consumed here.
		return false;
	}
}
