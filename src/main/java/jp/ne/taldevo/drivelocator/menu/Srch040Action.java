/*
 * Shows the address hits held by LocationSearchModel as a sectioned list next to the map. The user
 * can drill down one address level at a time and step back with the back key or the header button.
 * SetData copies the model's points into mPoilist, picks a grouping from the address-code length
 * of the last point, and fills mInitialIndex (section titles) and mGroupItem (rows per section) in
 * step. ListUpdate flattens both into the adapter, records each section's flat position, and
 * rebuilds the touchable side index from those positions. Each drill-down pushes the chosen point,
 * the scroll offset and the depth, and sendPrevView pops them. All this state goes to and from a
 * Parcel in one fixed order.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.UIFramework.CustomListViewAdapter;
import jp.ne.taldevo.drivelocator.UIFramework.CustomListViewItem;
import jp.ne.taldevo.drivelocator.map.InpMapd005Action;
import jp.ne.taldevo.drivelocator.map.MapView;
import jp.ne.taldevo.drivelocator.map.SearchWithMapAction;
import jp.ne.taldevo.drivelocator.model.ContactFragmentData;
import jp.ne.taldevo.drivelocator.model.CustomPoint;
import jp.ne.taldevo.drivelocator.model.LocationSearchModel;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class Srch040Action extends SearchWithMapAction {
	/**
	 * Rows of each section, indexed in parallel with mInitialIndex; the two lists must always have
	 * the same length.
	 */
	private ArrayList<ArrayList<CustomPoint>> mGroupItem;
	/**
	 * Stack of points chosen at each drill level; the top entry feeds the representative-point bar
	 * and its button.
	 */
	private ArrayList<CustomPoint> mSelectAddr = new ArrayList<CustomPoint>();
	/**
	 * Flat adapter position of each section whose title is non-empty, in section order;
	 * createIndex pairs these by position with the side-index titles.
	 */
	private ArrayList<Integer> SectionIndexPositon = new ArrayList<Integer>();
	/**
	 * Flat adapter start position of every section, including untitled ones;
	 * moveCurrentPointScroll adds a row offset to it.
	 */
	private ArrayList<Integer> SectionPositon = new ArrayList<Integer>();
	/**
	 * Stack of list scroll positions, pushed on each successful drill-down and read then popped by
	 * sendPrevView.
	 */
	private ArrayList<Integer> mLastScrollOffset = new ArrayList<Integer>();
	/**
	 * Pixel height of each side-index entry, in indexList order; displayListItem sums these to map
	 * a touch Y to an entry.
	 */
	private ArrayList<Integer> sideIndexHeight;
	/**
	 * First visible list position, kept up to date while scrolling and after programmatic jumps,
	 * and restored after a back step.
	 */
	private Integer mScrollOffset;
	/**
	 * Incremented by every SetData and decremented, never below zero, by sendPrevView; otherwise
	 * it is only saved and restored.
	 */
	private int mRemoveDataCount = 0;
	/**
	 * Section titles; an empty string marks a section that is drawn without a header row.
	 */
	private ArrayList<String> mInitialIndex;
	private int indexListSize;
	/**
	 * One entry per side-index title as {title, flat position, flat position}; displayListItem
	 * reads slot 1.
	 */
	private ArrayList<Object[]> indexList = null;
	/**
	 * Point of the last tapped row; it is pushed onto mSelectAddr when the address search it
	 * started succeeds.
	 */
	private CustomPoint mAddrlistinfo;
	/**
	 * Drill depth; 0 is the top level, where going back leaves the screen and rows show no move
	 * button.
	 */
	private int mClassNum = 0;
	/**
	 * Address code taken from the KEY_PARAM argument; its first mAddrStatus characters identify
	 * the row marked as current.
	 */
	private String mCurrentAddressCode = null;

    /**
     * Copy of the model's points from the latest SetData; row taps are mapped back to an index in
     * this list.
     */
    private ArrayList<CustomPoint> mPoilist;

	/**
	 * Used both as the first section's index and as the top-level depth in mClassNum comparisons.
	 */
	private static final int noAddressSection = 0;
	/**
	 * Side-index titles are split on this character into stacked labels, so "北海道・東北" becomes two
	 * labels in one entry.
	 */
	private static final String itialIndexSplit = "・";
	// エリアリストアイテムの文字サイズ
	private static final int regionItemTextSize = 14;
	// 状態リストアイテムの文字サイズ
	private static final int stateItemTextSize = 20;
	// エリアリストアイテムの色
	private static final int regionItemColor = Color.argb(255, 200, 200, 200);
	// 状態リストアイテムの色
	private static final int stateItemColor = Color.argb(0, 255, 255, 255);

	/**
	 * Slots in CustomListViewItem's image visibility array; NADDRLABEL is the slot used in the
	 * text, size, colour and padding arrays.
	 */
	private static final int NJISHAIMAGE = 0;
	private static final int NFLAGIMAGE = 1;
	private static final int NKETTEIIMAGE = 2;
	private static final int NADDRLABEL = 0;

	/**
	 * Length of the last point's address code; it selects the grouping, the map scale, the
	 * no-address label and the side-index width.
	 */
	private int mAddrStatus;
	/**
	 * These values are compared with address-code lengths, not with positions in the list.
	 */
	private static final int ADDR_STATUS_TOD = 2;			//都道府県	2桁
	private static final int ADDR_STATUS_SHK = 5;			//市区		5桁
	private static final int ADDR_STATUS_AZC = 11;			//大字		11桁
	private static final int ADDR_STATUS_BAN = 16;			//丁目		16桁
	private static final int ADDR_STATUS_GOU = 21;			//番地		21桁
	private static final int ADDR_STATUS_EDA = 26;			//枝番		26桁
	private static final int ADDR_STATUS_OAZ = 8;			//大字		8桁

	//マップズームアップ用
	private static final int ADDR_SCALE_EDA_SCALE = 2;		//枝番
	/**
	 * Map scales per level; sendPrevView and AddrSearchComplete repeat the same numbers as
	 * literals, so the two sets must change together.
	 */
	private static final int ADDR_SCALE_GOU_SCALE = 3;		//番地
	private static final int ADDR_SCALE_BAN_SCALE = 4;		//丁目
	private static final int ADDR_SCALE_AZC_SCALE = 5;
	private static final int ADDR_SCALE_OAZ_SCALE = 6;
	private static final int ADDR_SCALE_SHK_SCALE = 8;		//市区
	private static final int ADDR_SCALE_TOD_SCALE = 13;

	/**
	 * Last state reported by onScrollStateChanged; onScroll only records the offset while this is
	 * not idle.
	 */
	private int mScrollState;
	/**
	 * True from the start of a touch scroll until the list goes idle, and cleared on a row tap.
	 */
	private boolean isScrolled;

	/**
	 * When true, the next moveCurrentPointScroll jumps to the current address's row; otherwise it
	 * restores mScrollOffset. It is set after construction and after a drill-down, and cleared by
	 * any jump, touch scroll or back step.
	 */
	private boolean isJishaScroll;

	/**
	 * A new screen starts at the top level, so the map is set to the widest scale.
	 */
	public Srch040Action() {
		mScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
		mScrollOffset = 0;
		isJishaScroll = true;
	    MapModel.getInstance().setScale(ADDR_SCALE_TOD_SCALE);
	}

    /**
     * Reads fields in exactly the order writeToParcel writes them after the superclass data, so
     * any change must be made on both sides. isJishaScroll is not restored and stays false, so a
     * restored screen returns to the saved offset instead of jumping to the current row.
     */
    protected Srch040Action(Parcel source){
    	super(source);
    	int cnt;
		mGroupItem = new ArrayList<ArrayList<CustomPoint>>();
		cnt = source.readInt();
		for(int i = 0; i < cnt; ++i) {
			ArrayList<CustomPoint> tmp = source.createTypedArrayList(CustomPoint.CREATOR);
			mGroupItem.add(tmp);
		}

		mSelectAddr = source.createTypedArrayList(CustomPoint.CREATOR);

		mScrollOffset = source.readInt();

		cnt = source.readInt();
		mLastScrollOffset = new ArrayList<Integer>();
		for (int i = 0; i < cnt; ++i) {
			mLastScrollOffset.add(source.readInt());
		}

		mRemoveDataCount = source.readInt();

		// 文字インデックスリストの復元
		cnt = source.readInt();
		mInitialIndex = new ArrayList<String>();
		for(int i = 0; i < cnt; ++i) {
			String str = source.readString();
			mInitialIndex.add(str);
		}

		// Loaded with this class's class loader so the CustomPoint subclass can be resolved.
		mAddrlistinfo = (CustomPoint) source.readParcelable(this.getClass().getClassLoader());

		mClassNum = source.readInt();

		mCurrentAddressCode = source.readString();

		// The boolean was written as 1 or 0.
		isScrolled = source.readInt() == 1;

	    mPoilist = source.createTypedArrayList(CustomPoint.CREATOR);

		mAddrStatus = source.readInt();

		cnt = source.readInt();
		SectionIndexPositon = new ArrayList<Integer>();
		for(int i = 0; i < cnt; i++){
			SectionIndexPositon.add(source.readInt());
		}

		cnt = source.readInt();
		SectionPositon = new ArrayList<Integer>();

		for(int i = 0; i < cnt; i++){
			SectionPositon.add(source.readInt());

		}

    }

	/**
	 * The data is grouped before the adapter exists; the list itself is only filled when
	 * Active(true) calls ListUpdate.
	 */
	@Override
	public void init(AbstractFragmentController fc){
		super.init(fc);
		SetData();

		customListViewAdapter = new CustomListViewAdapter(getController().getActivity(), R.layout.srch_040_listview_left);
	}

	@Override
	public void onStart(){
		zLog.d("Srch040Action#onStart() Start");

		super.onStart();

	    zLog.d("Srch040Action#onStart() End");
	}

	/**
	 * Pairs the i-th title with the i-th entry of SectionIndexPositon, so it needs at least as
	 * many positions as titles; both numeric slots hold the same flat position.
	 */
	private ArrayList<Object[]> createIndex(ArrayList<String> titles) {
		final ArrayList<Object[]> indexList = new ArrayList<Object[]>();

		for( int i = 0; i < titles.size(); i++ ){
			indexList.add(new Object[]{ titles.get(i), SectionIndexPositon.get(i), SectionIndexPositon.get(i)});
		}
		return indexList;
	}

	/**
	 * Walks the cumulative entry heights until the touch Y falls inside one. With heights 40, 40
	 * and 80 and rawY 95, the sums are 40, then 80, then 160, so entry 2 is chosen. A Y below the
	 * last entry leaves selection at -1 and does nothing.
	 */
	public void displayListItem(float rawY) {
		int selection = -1;
		int height = 0;
		// 現在のY座標の選択
		for (int i = 0; i < sideIndexHeight.size(); i++) {
			if (height + sideIndexHeight.get(i) >= rawY) {
				selection = i;
				break;
			}
			height += sideIndexHeight.get(i);
		}

		if (selection >= 0 && indexList.size() > selection) {
			Object[] indexData = indexList.get(selection);

			final ListView lv = (ListView)getController().getView().findViewById(R.id.CUSTOM_LISTVIEW);
         	final int selection2 = Integer.parseInt(indexData[1].toString());
         	zLog.d("selection[" + selection2 + "]");

            // The selection is posted to the list's queue. It also clears isJishaScroll so a later
            // activation keeps this position instead of jumping back to the current row.
            lv.post(new Runnable() {
                @Override
                public void run() {
                      		lv.setSelectionFromTop(selection2, 0);
                		mScrollOffset = selection2;
                		isJishaScroll = false;
               }
           });
		}
	}

    /**
     * Rebuilds the side index from the current titles and positions, so it must run after
     * ListUpdate has filled SectionIndexPositon.
     */
    private void sectionLinearLayoutUpdate(View v) {
        LinearLayout iRchorDropsLL=(LinearLayout)v.findViewById(R.id.sideIndex);
    	float scale = getController().getActivity().getResources().getDisplayMetrics().density;

        // Region names (two-digit codes) need the wider strip. The dp values are rounded to
        // pixels: at density 2.0, 38 dp gives 38 × 2 + 0.5 = 76.5, which truncates to 76 px.
        if( mAddrStatus != 2 ){
        	 iRchorDropsLL.getLayoutParams().width = (int)(38 * scale + 0.5f);
        } else {
             iRchorDropsLL.getLayoutParams().width = (int)(80 * scale + 0.5f);
        }

        iRchorDropsLL.removeAllViews();
        indexList = createIndex(sectionIndexTitlesForTableView());

        indexListSize = indexList.size();

        sideIndexHeight = new ArrayList<Integer>();
        for (double x = 1; x <= indexListSize; x++) {

            String indexStr = indexList.get((int)x-1)[0].toString();

            // Each part of a split title becomes its own label, and the entry's height is the sum
            // of its labels.
            String splitIndexStr[] = indexStr.split(itialIndexSplit);
            int hight = 0;

            for( String str : splitIndexStr ){

                TextView tv=new TextView(getController().getActivity());
                tv.setGravity(Gravity.CENTER);

                Resources r = getController().getActivity().getResources();
                tv.setTextColor(ContextCompat.getColor(getController().getActivity(), R.color.cyan));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, r.getDimension(R.dimen.font_size_tiny));
	            tv.setText(str);

	            // Label height is the text size plus 10 dp of space; a 24 px font at density 2.0
	            // gives 44 px.
	            float itemHight = tv.getTextSize() + (10 * scale);

	            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT , (int)itemHight , 0);
	            tv.setLayoutParams(params);

	            hight += (int)itemHight;

		        iRchorDropsLL.addView(tv);
            }
	        sideIndexHeight.add(hight);
        }

        // Consumes every touch on the strip; only down and move events jump the list.
        iRchorDropsLL.setOnTouchListener(new View.OnTouchListener() {
		    public boolean onTouch(View v, final MotionEvent event) {

		        if ( event.getAction() == MotionEvent.ACTION_DOWN ||
		             event.getAction() == MotionEvent.ACTION_MOVE ) {

		            if ( event.getX() < 0 || event.getY() < 0 ){
		            	// 戻ってマイナス値の場合があるみたい
		                return true;
		             }

		            displayListItem(event.getY());

		          }
		          return true;
		    }
	     });
    }

	/**
	 * The header title always comes from the KEY_TITLE argument.
	 */
	@Override
	public void reloadHeaderTitle(){
		super.reloadHeaderTitle();
	    setHeaderTitle(getController().getArguments().getString("KEY_TITLE"));
	}

	/**
	 * The list is rebuilt before scrolling because moveCurrentPointScroll reads the SectionPositon
	 * values that ListUpdate fills.
	 */
	@Override
	public void Active(boolean bActive){
		zLog.d("Srch040Action#Active() Start bActive["+ bActive + "]");

		super.Active(bActive);
		if(bActive){
		    setHeaderTitle(getController().getArguments().getString("KEY_TITLE"));

		    ListUpdate(getController().getView());
		    moveCurrentPointScroll(getController().getView());

		    MapModel.getInstance().setTrafficInvisible();
		}
	    zLog.d("Srch040Action#Active() End");
	}

	/**
	 * Reads the current address code from the arguments and installs the scroll tracking. Any
	 * exception is logged, and the view from the superclass is still returned.
	 */
	@Override
	public View getLayout(LayoutInflater inflater, ViewGroup container){
		zLog.d("Srch040Action#getLayout() Start");

		View v = null;

		try{
			v = super.getLayout(inflater, container);

			mCurrentAddressCode = getController().getArguments().getString("KEY_PARAM");
			zLog.d("☆引き継ぎデータ[" + mCurrentAddressCode + "]☆");

			ListView lv = (ListView)v.findViewById(R.id.CUSTOM_LISTVIEW);
			lv.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view,
                        int scrollState) {
					mScrollState = scrollState;
					switch (mScrollState) {
					case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
						//スクロール終了時
						isScrolled = false;
						break;

					case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
						// タッチでスクロールを開始した時
						isJishaScroll = false;
						isScrolled = true;
						break;

					default:
						break;
					}
				}

				@Override
				public void onScroll(AbsListView view,
						int firstVisibleItem,
						int visibleItemCount,
						int totalItemCount
				) {
					//スクロールoffset
			        if( mScrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE ){
			        	// Only offsets during real scrolling are recorded; programmatic jumps set
			        	// mScrollOffset in their own posted runnables.
			        	mScrollOffset = view.getFirstVisiblePosition();
			        }
				}
			});

			isScrolled = false;
		    MapScaleChange(v, -1);
		}catch(Exception e){
			zLog.e(e);
		}
		zLog.d("Srch040Action#getLayout() End");
		return v;
	}

    /**
     * The representative-point button starts a location search at the top point of mSelectAddr.
     * ListUpdate shows that bar only when mClassNum is non-zero.
     */
    @Override
    public void onViewClick(View v) {
    	switch (v.getId()) {
    	case R.id.BTN_SRCH040_REPPOINT:
    		CustomPoint btnPoint = mSelectAddr.get(mSelectAddr.size() - 1);
    		if(btnPoint == null){
    			zLog.e("Error");
    			return;
    		}
    		LocationSearchStart(btnPoint.getLon(), btnPoint.getLat());
			break;

    	case R.id.BTN_HEADER_LEFT:
    		sendPrevView();
    		break;

    	default:
    		super.onViewClick(v);
    		break;
    	}
    }

	/**
	 * The back key is acted on when it is released and is consumed, as is the header's left
	 * button.
	 */
	@Override
	public boolean onKeyEvent(KeyEvent event){
		try{
			if (event.getAction() == KeyEvent.ACTION_UP) {
		        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					sendPrevView();
					return true;
				}
			}
		}catch(Exception e){
			zLog.e(e);
		}
		return super.onKeyEvent(event);
	}

	/**
	 * Returns false, so touches on this screen's views are not consumed here.
	 */
	@Override
	public boolean onViewTouch(View v, MotionEvent event){
		return false;
	}



	/**
	 * Converts the flat adapter position into a section and a row before dispatching. A tap on the
	 * list row starts a search; a tap on the row's button only moves the map. Exceptions,
	 * including those from header positions, are logged.
	 */
	@Override
	public void onListViewEvent(int eventType, int position, boolean bFlg) {
		try {
			int sectionIndex = numberOfSectionIndexInRow(position);
			int rowIndex     = numberOfRowIndexInNo(position);
			ListView lv = (ListView)getController().getView().findViewById(R.id.CUSTOM_LISTVIEW);

			switch (eventType) {
			case R.id.CUSTOM_LISTVIEW:

				isScrolled = false;
				mScrollOffset = lv.getFirstVisiblePosition();

				// getPoiListIndex returns mPoilist.size() when no address code matches, and the
				// check below stops on that value.
				int index = getPoiListIndex(sectionIndex, rowIndex);
				if(index >= mPoilist.size()){
					zLog.e("index取得エラー");
					return;
				}
				CustomPoint addrCustomPoint = mPoilist.get(index);
				mAddrlistinfo = addrCustomPoint;
				if(addrCustomPoint == null){
					zLog.e("データが空");
					return;
				}
				AddressSearchStart(index);

				break;

			case R.id.CUSTOM_LISTVIEW_BUTTON_1:
				PointMove(sectionIndex, rowIndex);
				break;

			default:
				break;
			}

		} catch (Exception e) {
			zLog.e(e);
		}
	}

	/**
	 * A long press starts a location search at the pressed point only when the inherited flag
	 * allows it; every other event goes to the superclass.
	 */
	@Override
	public void onMainMapEvent(MapView.Event e){
		// 7: 地図の長押し
		if(e.type == 7){
			if(_isMapLongPressSearch)
				StartPointSearch((float)e.location.lon, (float)e.location.lat);
		}else
			super.onMainMapEvent(e);
	}

	/**
	 * Sorts each section's list in place and returns a new outer list that holds the same inner
	 * lists.
	 */
	private ArrayList<ArrayList<CustomPoint>> sortCustomPoint(ArrayList<ArrayList<CustomPoint>> groupItem, Comparator<CustomPoint> comparator) {
		ArrayList<ArrayList<CustomPoint>> tmp = new ArrayList<>();
		for (int i = 0; i < groupItem.size(); i++) {
			ArrayList<CustomPoint> itemList = groupItem.get(i);
			Collections.sort(itemList, comparator);
			tmp.add(itemList);

		}
		return tmp;
	}

	/**
	 * Builds six fixed region sections and places each point by the first two digits of its
	 * address code.
	 */
	private void SetDataTOD() {
		int listSize = 6;
		List<String> strList = Arrays.asList("北海道・東北",
											"関東",
											"中部",
											"近畿",
											"中国・四国",
											"九州・沖縄");
		mInitialIndex = new ArrayList<String>(strList);
		// mGroupItemの初期化
		listSize = mInitialIndex.size();
		ArrayList<ArrayList<CustomPoint>> groupItem = new ArrayList<>();
		for (int i = 0; i < listSize; i++) {
			groupItem.add(new ArrayList<CustomPoint>());

		}

		for (int i = 0; i < mPoilist.size(); i++) {
			CustomPoint addrCustomPoint = mPoilist.get(i);
			// A code that matches no region logs an error and leaves this method before mGroupItem
			// is assigned.
			int index = GetIndexTOD(addrCustomPoint.getAddressCode());
			if (index < 0) {
				zLog.e("都道府県設定失敗");
				return;
			}
			ArrayList<CustomPoint> item = groupItem.get(index);
			item.add(addrCustomPoint);
		}
		mGroupItem = groupItem;
	}

	/**
	 * Builds eleven sections: an untitled first section for points without a usable reading, then
	 * one for each kana row. Points are then sorted within each section by reading.
	 */
	private void SetDataSHK_AZC(CustomPoint addrCustomPoint) {
		String[] initStrArr = { "", "あ", "か", "さ", "た", "な", "は", "ま", "や", "ら", "わ" };
		int listSize = 0;
		List<String> strList = Arrays.asList(initStrArr);
		mInitialIndex = new ArrayList<String>(strList);
		listSize = mInitialIndex.size();
		ArrayList<ArrayList<CustomPoint>> groupItem = new ArrayList<ArrayList<CustomPoint>>();
		for (int i = 0; i < listSize; i++) {
			groupItem.add(new ArrayList<CustomPoint>());
		}

		for (int i = 0; i < mPoilist.size(); i++) {
			addrCustomPoint = mPoilist.get(i);

			// GetIndex returns 999 for a missing reading and -1 for no match, and both go to
			// section 0. A match i goes to section i + 1: a reading starting with カ gives 1, which
			// is section 2, "か".
			int index = GetIndex(addrCustomPoint.getThis_kana());
			//ヒット無し
			if(index == 999){
				ArrayList<CustomPoint> item = groupItem.get(0);
				item.add(addrCustomPoint);
			}else if (index < 0) {
				zLog.e("市区町村設定失敗");
				groupItem.get(0).add(addrCustomPoint);
			}else{
				ArrayList<CustomPoint> item = groupItem.get(index + 1);
				item.add(addrCustomPoint);
			}

		}

		groupItem = sortCustomPoint(groupItem, new CustomPointKanaComparator());
		mGroupItem = groupItem;
	}

	/**
	 * True only when the first character is a full-width digit; an empty string gives false.
	 */
	private boolean isBanWithoutChar(String addr) {
		if(addr.length() == 0) return false;

		Pattern p = Pattern.compile("^[０１２３４５６７８９]");
		Matcher m = p.matcher(addr);
		if(m.find()){
			return true;
		}
		return false;
	}


	/**
	 * Appends, in mPoilist order, the points whose address starts with a full-width digit.
	 */
	private void getPoilistBanWithoutChar(ArrayList<CustomPoint> tmpPoiList) {
		for(int i = 0; i < mPoilist.size(); i++){
			if(isBanWithoutChar(mPoilist.get(i).getThis_addr())){
				tmpPoiList.add(mPoilist.get(i));
			}
		}
	}

	/**
	 * Builds numeric range sections: an untitled first section, then titles taken from the
	 * starting numbers of sampled numeric points, then "その他" for the rest.
	 */
	private void SetDataBAN(CustomPoint addrCustomPoint) {
		ArrayList<CustomPoint> tmpPoiList = new ArrayList<CustomPoint>();
		getPoilistBanWithoutChar(tmpPoiList);

		mInitialIndex = new ArrayList<String>();
		mInitialIndex.add("");

		// Under 50 numeric points, every fifth point gives a title; with 12 points, indexes 0, 5
		// and 10 give three titles.
		if( tmpPoiList.size() < 50 ){
			for (int i = 0; i < tmpPoiList.size(); i = i + 5) {
				int startAddr = Convert.Str2Int(tmpPoiList.get(i).getThis_addr());
				mInitialIndex.add(String.valueOf(startAddr));
			}
		}else{
			// With 50 or more points, ten titles are sampled at floor(size / 10 × i). For 57
			// points the step is 5.7, giving indexes 0, 5, 11, 17, 22, 28, 34, 39, 45 and 51.
			double div = (double)tmpPoiList.size() / 10;
			((MainActivity)getController().getActivity()).dubugtoastMakeText(String.valueOf(div));
			for(int i = 0; i < 10; i++){
				int startAddr = Convert.Str2Int(tmpPoiList.get((int) Math.floor(div * i)).getThis_addr());
				mInitialIndex.add(String.valueOf(startAddr));
			}
		}

		mInitialIndex.add("その他");

		// mGroupItemの初期化

		ArrayList<ArrayList<CustomPoint>> groupItem = new ArrayList<ArrayList<CustomPoint>>();
		for (int i = 0; i < mInitialIndex.size(); i++) {
			groupItem.add(new ArrayList<CustomPoint>());

		}

		for (int i = 0; i < mPoilist.size(); i++) {
			addrCustomPoint = mPoilist.get(i);

			// A 999 result (empty address) goes to the untitled first section; other results are
			// section indexes.
			int index = GetIndexNum(mInitialIndex, addrCustomPoint.getThis_addr());
			//ヒット無し
			if(index == 999){
				ArrayList<CustomPoint> item = groupItem.get(0);
				item.add(addrCustomPoint);
			}else if (index < 0) {
				zLog.e("市区町村設定失敗");
				return;
			}else{
				ArrayList<CustomPoint> item = groupItem.get(index);
				item.add(addrCustomPoint);
			}
		}

		groupItem = sortCustomPoint(groupItem, new CustomPointAddrComparator());
		this.mGroupItem = groupItem;

		// An empty "その他" section is dropped from both lists together, so titles and rows stay
		// aligned and it does not appear in the side index.
		if(groupItem.get(groupItem.size()-1).size() == 0){
			mInitialIndex.remove(mInitialIndex.size()-1);
			mGroupItem.remove(mGroupItem.size()-1);
		}
	}

	/**
	 * Reloads the model's current points and regroups them. The grouping is chosen from the last
	 * point, so the model must hold at least one point.
	 */
	private void SetData() {
		ArrayList<CustomPoint> addrlist = LocationSearchModel.getInstance().GetPoint();
		mRemoveDataCount ++;
		CustomPoint addrCustomPoint = null;
		mPoilist = new ArrayList<CustomPoint>(addrlist);

		addrCustomPoint = mPoilist.get(mPoilist.size() - 1);
		// For example, a two-character code uses regions; a five-character code with a reading
		// uses kana rows; a sixteen-character code uses numeric ranges.
		mAddrStatus = addrCustomPoint.getAddressCode().length();
		if(mAddrStatus == ADDR_STATUS_TOD){//都道府県
			SetDataTOD();
		}else if(mAddrStatus <= ADDR_STATUS_AZC && addrCustomPoint.getThis_kana().length() > 0){
			SetDataSHK_AZC(addrCustomPoint);
		}else{
			SetDataBAN(addrCustomPoint);
		}
	}

	/**
	 * Returns the group whose two-digit prefixes start the code, or -1. For example, "13…" is in
	 * the second list, so it returns 1, "関東"; "47…" returns 5.
	 */
	private int GetIndexTOD(String addr) {
		List<String> strList0 = Arrays.asList("01", "02", "03", "04", "05", "06", "07");
		ArrayList<String> strList1 = new ArrayList<String>(strList0);
		List<String> strList2 = Arrays.asList("08", "09", "10", "11", "12", "13", "14");
		ArrayList<String> strList3 = new ArrayList<String>(strList2);
		List<String> strList4 = Arrays.asList( "15", "16", "17", "18", "19", "20", "21", "22", "23", "24");
		ArrayList<String> strList5 = new ArrayList<String>(strList4);
		List<String> strList6 = Arrays.asList("25", "26", "27", "28", "29", "30");
		ArrayList<String> strList7 = new ArrayList<String>(strList6);
		List<String> strList8 = Arrays.asList("31", "32", "33", "34", "35", "36", "37", "38", "39");
		ArrayList<String> strList9 = new ArrayList<String>(strList8);
		List<String> strList10 = Arrays.asList("40", "41", "42", "43", "44", "45", "46", "47");
		ArrayList<String> strList11 = new ArrayList<String>(strList10);
		ArrayList<ArrayList<String>> strList12 = new ArrayList<ArrayList<String>>();

		strList12.add(strList1);
		strList12.add(strList3);
		strList12.add(strList5);
		strList12.add(strList7);
		strList12.add(strList9);
		strList12.add(strList11);

		boolean isFind = false;
		int index = 0;

		for (int i = 0; i < strList12.size(); i++) {
			for (int j = 0; j < strList12.get(i).size(); j++) {
				// Prefixes are checked in group order and the first match wins.
				if (addr.startsWith(strList12.get(i).get(j))) {
					isFind = true;
					index = i;
					break;
				}
			}
			if (isFind == true) {

				break;
			}
		}

		if (isFind == true)
			return index;

		return -1;
	}

	/**
	 * Tries the katakana-range patterns in order and returns the first index that matches the
	 * start of the reading. For example, "ガ…" gives 1. A reading that starts outside these ranges,
	 * such as hiragana, gives -1.
	 */
	private int GetIndex(String addr) {
		String arrPattern[] = {
				"^[ア-オ]",
	            "^[カ-コ|ガ-ゴ]",
	            "^[サ-ソ|ザ-ゾ]",
	            "^[タ-ト|ダ-ド]",
	            "^[ナ-ノ]",
	            "^[ハ-ホ|バ-ボ|パ-ポ]",
	            "^[マ-モ]",
	            "^[ヤ-ヨ]",
	            "^[ラ-ロ]",
	            "^[ワ-ン]"
	          };

		List<String> arrList = Arrays.asList(arrPattern);
		ArrayList<String> strList = new ArrayList<String>(arrList);
		int listSize = strList.size();

		if (addr != null && addr.length() > 0) {
			for (int i = 0; i < listSize; i++) {
				Pattern p = Pattern.compile(strList.get(i));
				Matcher m = p.matcher(addr);
				if(m.find()){
					return i;
				}
			}
		} else {
			zLog.e("住所なし");
			return 999;
		}

		return -1;
	}

	/**
	 * Maps an address to a section of the numeric-range titles; it must be called while "その他" is
	 * still the last title.
	 */
	private int GetIndexNum(ArrayList<String> addrArray, String addr) {
		if(addr.length() <= 0){
			zLog.e("住所なし");
			return 999;
		}

		// Addresses that do not start with a digit, and those whose number converts to 0 or fails
		// to convert, go to the last section, "その他".
		if(!isBanWithoutChar(addr)){
			zLog.e("甲乙");
			return addrArray.size() - 1;
		}

		int cmp = 0;
		try{
			cmp = Convert.Str2Int(addr);

			if(cmp == 0){
				return addrArray.size() - 1;
			}
		}catch(Exception e){
			return addrArray.size() - 1;
		}

		// Finds i with title[i] ≤ value < title[i + 1]. The bound stops before the last title, so
		// Integer.valueOf never sees "その他". With titles "", 1, 6, 11 and その他, 8 gives 2, and 20
		// falls through to 3.
		for (int i = 1; i < addrArray.size()-2; i++) {
			if (Integer.valueOf(addrArray.get(i)) <= cmp && Integer.valueOf(addrArray.get(i + 1))> cmp) {
				return i;
			}
		}

		return addrArray.size()-2;
	}

	/**
	 * Subtracts each section's rows plus its header from the flat position until the result goes
	 * negative. With untitled section 0 holding 2 rows and "か" holding 3 rows, position 3 gives 3
	 * - 2 = 1, then 1 - 4 < 0, so section 1. A position past the end returns the section count.
	 */
	private int numberOfSectionIndexInRow(int row) {

		int numSection = numberOfSectionsInTableView();
		int offsetIndex;

		for (offsetIndex = 0; offsetIndex < numSection; offsetIndex++) {
			// ヘッダ文字があるかないか
			int headerTitleCount = ((titleForHeaderInSection(offsetIndex) != null) && (titleForHeaderInSection(offsetIndex).length() > 0)) ? 1
					: 0;
			// 行数
			row -= (numberOfRowsInSection(offsetIndex) + headerTitleCount);
			if (row < 0) {
				break;
			}
		}

		return offsetIndex;
	}

	/**
	 * Uses the same walk but returns the remainder inside the found section, minus its header. In
	 * the example above, position 3 gives row 0, and the header at position 2 gives -1.
	 */
	private int numberOfRowIndexInNo(int row) {
		int sectionCount = numberOfSectionsInTableView();
		int headerTitleCount = 0;
		for (int i = 0; i < sectionCount; i++) {
			// ヘッダ文字があるかないか
			headerTitleCount = ((titleForHeaderInSection(i) != null) && (titleForHeaderInSection(i).length() > 0)) ? 1
					: 0;
			// セクションごとにアイテムと見出しの分の行数を引く
			int restRow = row - (numberOfRowsInSection(i) + headerTitleCount);
			if (restRow < 0) {
				// section title is always 1 row
				row -= headerTitleCount;
				break;
			}
			row = restRow;
		}

		return row;

	}

	/**
	 * Returns the index of the first point in mPoilist with the same address code, or
	 * mPoilist.size() when none matches. Duplicate codes map to the first match.
	 */
	private int getPoiListIndex(int sectionIndex, int rowIndex){
		CustomPoint getAddress = mGroupItem.get(sectionIndex).get(rowIndex);
	    int index;
		for(index = 0; index < mPoilist.size(); index++){
			CustomPoint addrCustomPoint = mPoilist.get(index);
			if(getAddress.getAddressCode().equals(addrCustomPoint.getAddressCode())){
				return index;
			}
		}
		return index;
	}
	/**
	 * Goes back one step. At the top level it clears the map's points and leaves the screen.
	 * Otherwise it pops the depth and the selected point, regroups from the model, resets the map
	 * scale, and restores the scroll position that the matching drill-down saved.
	 */
	private void sendPrevView() {
		zLog.d("Start");
		LocationSearchModel.getInstance().RemoveResult();
		if(mRemoveDataCount > 0){
			mRemoveDataCount--;
		}
		if (mClassNum <= 0) {
			MapModel.getInstance().removeAllPOI();
			previous();
		}else{
			mClassNum --;
			if(mSelectAddr.size() > 0){
				mSelectAddr.remove(mSelectAddr.size() - 1);
			}else{
				zLog.e("There is no data");
			}
			SetData();
			isJishaScroll = false;
			ListUpdate(getController().getView());

			// The scale follows the new level's code length, using the same values as
			// AddrSearchComplete; for example, a five-character code gives 8.
			int scale = 13;
			switch(mAddrStatus){
			case ADDR_STATUS_SHK://市区
				scale = 8;
				break;
			case ADDR_STATUS_OAZ://大字
				scale = 6;
				break;
			case ADDR_STATUS_AZC://大字
				scale = 5;
				break;
			case ADDR_STATUS_BAN://丁目
				scale = 4;
				break;
			case ADDR_STATUS_GOU://番地
				scale = 3;
				break;
			case ADDR_STATUS_EDA://枝番
				scale = 2;
				break;
			default:
				scale = 13;
			}

			MapModel.getInstance().setScale(scale);

			// The saved offset is read before it is popped, and the posted runnable holds its own
			// copy.
			mScrollOffset = mLastScrollOffset.get(mLastScrollOffset.size() - 1);

			final ListView lv = (ListView)getController().getView().findViewById(R.id.CUSTOM_LISTVIEW);
			final int movepoint = mScrollOffset;
            lv.post(new Runnable() {
               @Override
               public void run() {
          		lv.setSelectionFromTop(movepoint, 0);
               }
           });
            mLastScrollOffset.remove(mLastScrollOffset.size() - 1);
		}
	}

	/**
	 * Centres the map on the row's point; coordinates are divided by 3,600,000 before being passed
	 * to the map.
	 */
	private void PointMove(int sectionIndex, int rowIndex){
		CustomPoint getAddress = mGroupItem.get(sectionIndex).get(rowIndex);

	    float moveLon = getAddress.getLon() / 3.6E6f;
	    float moveLat =	getAddress.getLat() / 3.6E6f;

	    MapModel.getInstance().moveMapWithLonPoint(moveLon, moveLat);
	}

	/**
	 * After a drill-down it jumps to the row whose code equals the current code cut to this
	 * level's length, or to the top when no row matches. Otherwise it returns to mScrollOffset.
	 * The jump needs SectionPositon from the latest ListUpdate.
	 */
	private void moveCurrentPointScroll(View v){
		try{
			View mMainView = v;
			boolean isFindAddr = false;
			final ListView lv = (ListView)mMainView.findViewById(R.id.CUSTOM_LISTVIEW);

	    	if( isJishaScroll == true ){
				int sectionIndex = 0;
				int rowIndex = 0;

				for(ArrayList<CustomPoint> groupItemList : mGroupItem){
					rowIndex = 0;
					for(CustomPoint card : groupItemList){

						String subAddrCode = null;
						// If the current code is shorter than this level, every section stops
						// here, nothing matches, and the list goes to the top.
						if(mCurrentAddressCode.length() < mAddrStatus)break;

						subAddrCode = mCurrentAddressCode.substring(0, mAddrStatus);

						if(card.getAddressCode().equals(subAddrCode)){
							// SectionPositon gives the section's flat start; the + 1 steps over
							// its header row, present only when the title is non-empty.
							final int movepoint = rowIndex + (SectionPositon.get(sectionIndex)  + (mInitialIndex.get(sectionIndex).length() > 0 ? 1 : 0));

				            lv.post(new Runnable() {
				               @Override
				               public void run() {
				          		lv.setSelectionFromTop(movepoint, 0);
				          			mScrollOffset = movepoint;
				               }
				           });
							isFindAddr = true;
							break;
						}
						rowIndex++;
					}
					if(isFindAddr){
						break;
					}
					sectionIndex++;
				}

				// No matching row found, so the list goes to the top.
				if(isFindAddr == false){
		            lv.post(new Runnable() {
		               @Override
		               public void run() {
		          		lv.setSelectionFromTop(0, 0);
		          		mScrollOffset = 0;
		               }
		           });
				}
				isJishaScroll = false;
	    	}else{
				//pointScroll
	            final int movepoint = mScrollOffset;
	            lv.post(new Runnable() {
	               @Override
	               public void run() {
	          		lv.setSelectionFromTop(movepoint, 0);
	               }
	           });
	    	}

		}catch(Exception e){
			zLog.e(e);
		}
	}

	/**
	 * The section count comes from the titles and relies on mGroupItem having the same length.
	 */
	private int numberOfSectionsInTableView() {
		return mInitialIndex.size();
	}

	private int numberOfRowsInSection(int section) {
		ArrayList<CustomPoint> cardItem = mGroupItem.get(section);
		return cardItem.size();
	}

	/**
	 * Empty sections return null, so they get neither a header nor rows; this keeps the flat
	 * positions from ListUpdate and the position decoding consistent.
	 */
	private String titleForHeaderInSection(int section) {
		ArrayList<CustomPoint> cardItem = mGroupItem.get(section);
		if( cardItem.size() < 1 ){
			return null;
		}
		return mInitialIndex.get(section);
	}

	/**
	 * At the top level every title is returned, including empty ones. Below it, untitled sections
	 * are left out so the titles line up with SectionIndexPositon.
	 */
	private ArrayList<String> sectionIndexTitlesForTableView() {
		if( mClassNum == noAddressSection ){
			return mInitialIndex;
		} else {
			ArrayList<String> sectionIndexTitlesForTableView = new ArrayList<String>();
			for( int i = 0; i < mInitialIndex.size() ; i++ ){
				String title = mInitialIndex.get(i);
				//ここにnullがくるのはおかしい

				if(title == null){
					zLog.e("文字無し");
					return null;
				}
				if( title.length() >= 1 ){
					sectionIndexTitlesForTableView.add(title);
				}
			}
			return sectionIndexTitlesForTableView;
		}
	}

	/**
	 * 指定セクションのセクションアイテムを取得

	 * @param section 対象セクション番号
	 * @return セクションアイテム (セクションアイテムが存在しない場合はnull)
	 */
	private CustomListViewItem sectionItemForSection(int section) {
		// Header rows use the grey background, the smaller text and a 16 dp left indent.
		if (titleForHeaderInSection(section) == null || titleForHeaderInSection(section).length() <= 0) {
			zLog.d("セクション無し");
			return null;
		}

		CustomListViewItem sectionItem = new CustomListViewItem();
		zLog.d("Sectiontitle[" + titleForHeaderInSection(section) +"]");
		sectionItem.textViewStr[NADDRLABEL] = titleForHeaderInSection(section);

		//intからdpの変換
		float scale = getController().getActivity().getResources().getDisplayMetrics().density;
		sectionItem.layoutColor[NADDRLABEL] = regionItemColor;
		sectionItem.textViewSize[NADDRLABEL] = regionItemTextSize;
		sectionItem.textViewPaddingTop[NADDRLABEL] = 5;
		sectionItem.textViewPaddingBottom[NADDRLABEL] = 5;
		sectionItem.textViewPaddingLeft[NADDRLABEL] = (int)(16 * scale + 0.5f);

		sectionItem.imageViewVisible[NADDRLABEL] = View.GONE;

		sectionItem.imageViewVisible[NJISHAIMAGE] = View.INVISIBLE;
		sectionItem.imageViewVisible[NFLAGIMAGE] = View.INVISIBLE;
		sectionItem.imageViewVisible[NKETTEIIMAGE] = View.INVISIBLE;

		sectionItem.button1Visible = View.GONE;

		return sectionItem;
	}

    /**
     * Builds one data row. It marks the current address, uses the larger text and a 28 dp indent,
     * and leaves the row's button hidden at the top level.
     */
    private CustomListViewItem cellForRowAtIndexPath(View v, int sectionIndex, int indexPath) {
		CustomListViewItem cardItem = new CustomListViewItem();

		CustomPoint cardCustomPoint = null;

		cardItem.imageViewVisible[NJISHAIMAGE] = View.INVISIBLE;
		cardItem.imageViewVisible[NFLAGIMAGE] = View.INVISIBLE;
		cardItem.imageViewVisible[NKETTEIIMAGE] = View.INVISIBLE;

		// Both branches below show the button below the top level; the first branch differs only
		// by the fallback label for empty addresses in section 0.
		cardItem.button1Visible = View.INVISIBLE;

		//ここで分岐
		if( sectionIndex  == noAddressSection && mClassNum != noAddressSection) {
			cardCustomPoint = mGroupItem.get(sectionIndex).get(indexPath);

			setListPointImageCell(cardItem, cardCustomPoint);

			//住所情報が取れなければ名称なしの表示
			if((cardCustomPoint.getThis_addr() != null) && (cardCustomPoint.getThis_addr().length() > 0)){
				cardItem.textViewStr[NADDRLABEL] = cardCustomPoint.getThis_addr();
			}else{
				cardItem.textViewStr[NADDRLABEL] = SetNoAddrName(v);
			}

			cardItem.button1Visible = View.VISIBLE;
		}else{
		    cardCustomPoint = mGroupItem.get(sectionIndex).get(indexPath);

			setListPointImageCell(cardItem, cardCustomPoint);

			cardItem.textViewStr[NADDRLABEL] = cardCustomPoint.getThis_addr();

			if(mClassNum != noAddressSection){
				cardItem.button1Visible = View.VISIBLE;
			}
		}

		//intからdpの変換
		cardItem.layoutColor[NADDRLABEL] = stateItemColor;
		cardItem.textViewSize[NADDRLABEL] = stateItemTextSize;
		float scale = getController().getActivity().getResources().getDisplayMetrics().density;

		cardItem.textViewPaddingTop[NADDRLABEL] = 10;
		cardItem.textViewPaddingBottom[NADDRLABEL] = 10;
		cardItem.textViewPaddingLeft[NADDRLABEL] = (int)(28 * scale + 0.5f);

		return cardItem;
	}

	/**
	 * Shows the current-location icon when this row's code equals the current code cut to the
	 * level's length. It does nothing when there is no current code or it is shorter than that
	 * length.
	 */
	private void setListPointImageCell(CustomListViewItem item, CustomPoint cardCustomPoint){
		String mSubAddressCode = null;
		if( mCurrentAddressCode != null  && mCurrentAddressCode.length() >= mAddrStatus){
			mSubAddressCode = mCurrentAddressCode.substring(0, mAddrStatus);
		}else
			return;

		if(cardCustomPoint.getAddressCode().equals(mSubAddressCode)){
			item.imageViewVisible[NJISHAIMAGE] = View.VISIBLE;
		}
	}

	/**
	 * Picks the placeholder label for the current level's code length; for example, 5 gives
	 * addr_non_shk. Lengths without their own case, such as 2, use addr_non_addr.
	 */
	private String SetNoAddrName(View v){
		Resources res = v.getResources();

		String addrLabel = null;

		switch(mAddrStatus){
		case ADDR_STATUS_SHK: //市区
			addrLabel = res.getString(R.string.addr_non_shk);
			break;
		case ADDR_STATUS_OAZ:
			addrLabel = res.getString(R.string.addr_non_oaz);
			break;
		case ADDR_STATUS_AZC: //大字
			addrLabel = res.getString(R.string.addr_non_azc);
			break;
		case ADDR_STATUS_BAN: //丁目
			addrLabel = res.getString(R.string.addr_non_ban);
			break;
		case ADDR_STATUS_GOU: //番地
			addrLabel = res.getString(R.string.addr_non_gou);
			break;
		case ADDR_STATUS_EDA: //枝番
			addrLabel = res.getString(R.string.addr_non_eda);
			break;
		default:
			addrLabel = res.getString(R.string.addr_non_addr);
		}

		return addrLabel;
	}

	/**
	 * 住所一覧情報を更新する。
	 * @param view
	 */
	private void ListUpdate(View view) {
		// Clears the adapter and both position lists, then re-adds header and data rows section by
		// section. posCount counts added items, so recorded positions are flat indexes. With
		// titles "" and "か" holding 2 and 3 rows, sections start at 0 and 2, the header sits at 2
		// and data rows at 3 to 5.
		try{
			if (customListViewAdapter != null) {
				customListViewAdapter.clear();

				SectionIndexPositon.clear();
				SectionPositon.clear();
				//セクションの数
				int sectionCount = numberOfSectionsInTableView();

				FrameLayout reppointView = (FrameLayout)view.findViewById(R.id.srch_040_reppoint);
				// If either view is missing, the method returns before notifying the adapter or
				// rebuilding the side index.
				if(reppointView == null){
					zLog.e("reppointView is null");
					return;
				}
				TextView reppointText = (TextView)reppointView.findViewById(R.id.TXT_SRCH040_REPPOINT);
				if(reppointText == null){
					zLog.e("reppointText is null");
					return;
				}

				// Below the top level, the bar shows the address of the point chosen last.
				if(mClassNum != 0){
					CustomPoint reppoint = mSelectAddr.get(mSelectAddr.size() - 1);
					reppointView.setVisibility(View.VISIBLE);
					reppointText.setText(reppoint.getAddr());
				}else{
					reppointView.setVisibility(View.GONE);
				}

				int index = 0;
				int posCount = 0;

				for (int i = 0; i < sectionCount - index; i++) {

					int rowCount = numberOfRowsInSection(i + index);
					CustomListViewItem sectionItem = sectionItemForSection(i + index);

					// Only titled sections get a side-index position; every section gets a start
					// position.
					if((mInitialIndex.get(i + index)).length() > 0 ){
						SectionIndexPositon.add(posCount);
					}
					SectionPositon.add(posCount);

					if (sectionItem != null) {
						customListViewAdapter.add(sectionItem);
						posCount++;
					}

					for (int j = 0; j < rowCount; j++) {
						CustomListViewItem cardItem = cellForRowAtIndexPath(view, i + index, j);
						if (cardItem != null) {
							customListViewAdapter.add(cardItem);
							posCount++;
						}
					}
				}
			}

			customListViewAdapter.notifyDataSetChanged();
//Debug
			for( int i = 0; i < SectionIndexPositon.size(); i++ ){
				zLog.d("SectionIndexPositon[" + i + "]=" + SectionIndexPositon.get(i));
			}
			// The side index is rebuilt last because createIndex reads the SectionIndexPositon
			// values just filled.
			sectionLinearLayoutUpdate(getController().getView());
	} catch (Exception e) {
		zLog.e(e);
	}
  }

	/**
	 * Writes fields in the exact order the Parcel constructor reads them.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		int cnt = mGroupItem.size();
		dest.writeInt(cnt);
		for(int i = 0; i < cnt; ++i){
			dest.writeTypedList(mGroupItem.get(i));
		}

		dest.writeTypedList(mSelectAddr);

		// A null offset is written as 0, so reading always gets an int.
		Integer mScrollOffsetInValue = mScrollOffset;
		if(mScrollOffsetInValue != null){
			dest.writeInt(mScrollOffsetInValue);
		}else{
			dest.writeInt(0);
		}

		//スクロールポジション復元用の配列
		cnt = mLastScrollOffset.size();
		dest.writeInt(cnt);
		for(int i = 0; i < cnt; ++i){
			dest.writeInt(mLastScrollOffset.get(i));
		}

		dest.writeInt(mRemoveDataCount);

		// 文字インデックスリストの保存
		cnt = mInitialIndex.size();
		dest.writeInt(cnt);
		for(int i = 0; i < cnt; ++i) {
			dest.writeString(mInitialIndex.get(i));
		}

		dest.writeParcelable(mAddrlistinfo, 0);

		dest.writeInt(mClassNum);

		dest.writeString(mCurrentAddressCode);

		dest.writeInt(isScrolled ? 1: 0);

		dest.writeTypedList(mPoilist);

		dest.writeInt(mAddrStatus);

		cnt = SectionIndexPositon.size();
		dest.writeInt(cnt);
		for(int i = 0; i < cnt; i++){
			dest.writeInt(SectionIndexPositon.get(i));
		}

		cnt = SectionPositon.size();
		dest.writeInt(cnt);
		for(int i = 0; i < cnt; i++){
			dest.writeInt(SectionPositon.get(i));

		}

	}

	/**
	 * Recreates instances through the Parcel constructor.
	 */
	public static final Parcelable.Creator<Srch040Action> CREATOR = new Parcelable.Creator<Srch040Action>() {
		@Override
		public Srch040Action createFromParcel(Parcel in) {
			return new Srch040Action(in);
		}

		@Override
		public Srch040Action[] newArray(int size) {
			return new Srch040Action[size];
		}
	};

	/**
	 * 住所の探索が開始される
	 * @param index
	 */
	private void AddressSearchStart(int index){
	    // Moves the map to the tapped point, then registers the matching observer before starting
	    // the search, so the completion reaches it.
	    float moveLon = mAddrlistinfo.getLon() / 3.6E6f;
	    float moveLat =	mAddrlistinfo.getLat() / 3.6E6f;

	    MapModel.getInstance().moveMapWithLonPoint(moveLon, moveLat);

		// Points with the under flag lead to a drill-down address search; the others lead to a
		// location search that opens the map input screen.
		if(mAddrlistinfo.isUnder_flg())
			LocationSearchModel.getInstance().addObserver(new AddrSearchComplete());
		else
			LocationSearchModel.getInstance().addObserver(new LocationSearchComplete());

		Bundle param = new Bundle();
		param.putInt("KEY_LAYOUT_ID", R.layout.dialog_progress);
		param.putString("CUSTOM_DIALOG_WINDOW_CODE", "dialog_progress_Srch040_AddressSearchStart");
		getController().showDialog(param);

		// The address search gets the point's index in mPoilist and its address code.
		if(mAddrlistinfo.isUnder_flg())
			LocationSearchModel.getInstance().AddressSearchStart(index, mAddrlistinfo.getAddressCode());
		else
			LocationSearchModel.getInstance().LocationSearchStart(mAddrlistinfo.getLon(), mAddrlistinfo.getLat());
	}

	/**
	 * 住所検索 成功時イベントハンドラ
	 */
	private class AddrSearchComplete implements Observer{

		/**
		 * On a good result, saves the scroll offset and the tapped point, raises the depth,
		 * regroups from the model's new points, and sets isJishaScroll so the list jumps to the
		 * current row.
		 */
		@Override
		public void update(Observable observable, Object data) {

			if(CheckResult(data)){
				mLastScrollOffset.add(mScrollOffset);
				mSelectAddr.add(mAddrlistinfo);
				mClassNum++;
				SetData();
				isJishaScroll = true;
				ListUpdate(getController().getView());

				int scale;
				// For example, a sixteen-character code gives scale 4; unlisted lengths give 13.
				switch(mAddrStatus){
				case ADDR_STATUS_SHK://市区
					scale = 8;
					break;
				case ADDR_STATUS_OAZ://大字
					scale = 6;
					break;
				case ADDR_STATUS_AZC://大字
					scale = 5;
					break;
				case ADDR_STATUS_BAN://丁目
					scale = 4;
					break;
				case ADDR_STATUS_GOU://番地
					scale = 3;
					break;
				case ADDR_STATUS_EDA://枝番
					scale = 2;
					break;
				default:
					scale = 13;
				}

				MapModel.getInstance().setScale(scale);

			    // This must follow ListUpdate, which fills the SectionPositon values used for the
			    // jump.
			    moveCurrentPointScroll(getController().getView());
			}
		}
	}
	/**
	 * 指定位置の探索が開始される
	 * @param x 経度
	 * @param y 緯度
	 */
	private void LocationSearchStart(long x, long y){
	    // The map moves to x and y, which the search also uses.
	    float moveLon = x / 3.6E6f;
	    float moveLat =	y / 3.6E6f;

	    MapModel.getInstance().moveMapWithLonPoint(moveLon, moveLat);

		// The observer is registered before the search starts, with a progress dialog shown while
		// it runs.
		LocationSearchModel.getInstance().addObserver(new LocationSearchComplete());

		Bundle param = new Bundle();
		param.putInt("KEY_LAYOUT_ID", R.layout.dialog_progress);
		param.putString("CUSTOM_DIALOG_WINDOW_CODE", "dialog_progress_Srch040_LocationSearchStart");
		getController().showDialog(param);

		LocationSearchModel.getInstance().LocationSearchStart(x, y);
	}

	/**
	 * 位置検索 成功時イベントハンドラ
	 */
	private class LocationSearchComplete implements Observer{

		/**
		 * On a good result, takes the last point the model holds and forwards to the map input
		 * screen with that point wrapped in ContactFragmentData under KEY_PARAM.
		 */
		@Override
		public void update(Observable observable, Object data) {

			if(CheckResult(data)){
				ArrayList<CustomPoint> addrList = LocationSearchModel.getInstance().GetPoint();
				if(addrList == null){
					zLog.e("Error");
					return;
				}

				CustomPoint customPoint = addrList.get(addrList.size() - 1);

				if(customPoint == null){
					zLog.e("Error");
					return;
				}

				Bundle param = new Bundle();

				param.putString("KEY_PARAM", "LDT_ADDRSEARCH");
				ArrayList<CustomPoint> cll = new ArrayList<CustomPoint>();
				cll.add(customPoint);
				param.putParcelable("KEY_PARAM", new ContactFragmentData(cll));
				forward(
						InpMapd005Action.class.getName(),
						R.layout.inp_mapd_005,
						customPoint.getAddr(),
						null,
						param,
						0, true
						);
			}
		}
	}
	
	/**
	 * Runs on the handler later, and does nothing if the fragment has gone or is no longer resumed
	 * by then.
	 */
	private void StartPointSearch(final float lon, final float lat){

        handler.post(new Runnable() {
            public void run() {
            	
            	if(getController() == null || !getController().isResumed()){
            		zLog.d("this fragment is stoped");
            		return;
            	}

        		LocationSearchModel.getInstance().addObserver(new LocationSearchComplete());

        		Bundle param = new Bundle();
        		param.putInt("KEY_LAYOUT_ID", R.layout.dialog_progress);
        		param.putString("CUSTOM_DIALOG_WINDOW_CODE", "dialog_progress_Srch040_StartPointSearch");
        		getController().showDialog(param);
            	
        		// Degrees are multiplied back by 3,600,000 and truncated toward zero; for example,
        		// 139.5 becomes 502200000.
        		long mlon = (long)(lon * 3600000);
        		long mlat = (long)(lat * 3600000);
        		
        		LocationSearchModel.getInstance().LocationSearchStart(mlon, mlat);
            }
        });
        
	}
	
}
