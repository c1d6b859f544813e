/*
 * Drives a search result screen that pairs a scrollable list of points with map pins, for
 * free-word, genre and around searches and for car and motorcycle parking searches.
 * startResultList takes the point list from the fragment arguments or the shared search model.
 * ListUpdate computes distances, sorts and refills the adapter, and setPOILocation drops pins ten
 * at a time as the list scrolls. Re-search and add-search requests go to framework managers and
 * come back through receiveFramework, which updates the list and the pins. Active(false) saves the
 * selection and scroll position into the arguments bundle, and Active(true) reads them back.
 */
package jp.ne.taldevo.drivelocator.map;

import android.content.Context;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.UIFramework.CustomListViewAdapter;
import jp.ne.taldevo.drivelocator.UIFramework.CustomListViewItem;
import jp.ne.taldevo.drivelocator.UIFramework.ZdcCallback;
import jp.ne.taldevo.drivelocator.fwConnect.FwConnectUtility;
import jp.ne.taldevo.drivelocator.fwConnect.GeoCodeManager;
import jp.ne.taldevo.drivelocator.fwConnect.MotoParkManager;
import jp.ne.taldevo.drivelocator.fwConnect.ParkManager;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectIF;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectListener;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.menu.Mapd055Action;
import jp.ne.taldevo.drivelocator.menu.Rgdp001Action;
import jp.ne.taldevo.drivelocator.model.ContactFragmentData;
import jp.ne.taldevo.drivelocator.model.CustomPoint;
import jp.ne.taldevo.drivelocator.model.LocationSearchModel;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.model.POIPointInfo;
import jp.ne.taldevo.drivelocator.search.POIBaseInfo;
import jp.ne.taldevo.drivelocator.utility.Converter;
import jp.ne.taldevo.drivelocator.utility.ParkingSearchUtil;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.connector.TaldevoGeocodeSearchConnector;
import jp.ne.taldevo.framework.api.connector.TaldevoParkingMotoSearchConnector;
import jp.ne.taldevo.framework.api.connector.TaldevoParkingSelectConnector;
import jp.ne.taldevo.framework.bean.TaldevoParkingRecord;
import jp.ne.taldevo.framework.bean.TaldevoParkingSearchCondition;
import jp.ne.taldevo.framework.bean.MotoParkingRecord;
import jp.ne.taldevo.framework.bean.MotoParkingSearchCondition;

/**
 * Registers itself as the FwConnectListener of every manager it starts, so all search responses
 * arrive in receiveFramework on this object.
 */
public class InpMapd004Action extends SearchWithMapAction implements FwConnectListener {

	private static final String TAG = "InpMapd004Action";
    /**
     * Argument key for the back button text. When no title is stored, Active shows the back-arrow
     * background instead of text.
     */
    public static final String LeftButtonTitleKey = InpMapd004Action.class.getName() + "_LeftButtonTitleKey";
    /**
     * Keys under which Active(false) stores the selected row and the list scroll position in the
     * arguments bundle, so that Active(true) can restore them.
     */
    public static final String SELECTED_POSITION_KEY = "SELECTED_POSITION_KEY";
    public static final String SCROLLED_OFFSET_KEY = "SCROLLED_OFFSET_KEY";
    public static final String SCROLLED_MARGIN_KEY = "SCROLLED_MARGIN_KEY";
    /**
     * Argument key for a prepared CustomPoint list. startResultList reads it only when no list has
     * been set by the parking records.
     */
    public static final String POIListKey = InpMapd004Action.class.getName() + "_POIListKey";
    public static final String ParkingRecordKey = InpMapd004Action.class.getName() + "_ParkingRecordKey";
    /**
     * Rebuilds the action from a Parcel through the private constructor, which reads the fields in
     * the order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<InpMapd004Action> CREATOR = new Parcelable.Creator<InpMapd004Action>() {
        public InpMapd004Action createFromParcel(Parcel source) {
            zLog.d("☆☆ Start ☆☆");
            return new InpMapd004Action(source);
        }

        public InpMapd004Action[] newArray(int size) {
            zLog.d("☆☆ Start ☆☆");
            return new InpMapd004Action[size];
        }
    };

    /**
     * Argument key that carries the pin count across a visit to the detail screen. sendPointDetail
     * stores ten less than the current count and Active reads it back, so one batch is placed
     * again on return.
     */
    private static final String TenPinCountKey = "TenPinCountKey";
    /**
     * Indexes into CustomListViewItem.textViewStr. Slot 0 holds the row number counted from 1,
     * slot 1 the name and slot 3 the formatted distance.
     */
    private static final int NPOINUMLABEL = 0;
    private static final int NTITLELABEL = 1;
    private static final int NSUBTITLELABEL = 2;
    private static final int NDISTANCELABEL = 3;

    /**
     * Map scale captured when the action is constructed.
     */
    private double scalevalue = 0;
    /**
     * Pixel top of the first visible list row, paired with mScrollOffset for setSelectionFromTop.
     * It is negative when that row is partly scrolled off.
     */
    private int mScrollMargin;
    /**
     * Map center in degrees (x longitude, y latitude) taken when the last search started.
     * Around-parking sorting measures from it, and its pin marks the search center.
     */
    private PointF mSearchPoint;
    /**
     * Index into mPoilist of the highlighted row, or -1 for none. The adapter, the layout listener
     * and the parking recentering logic all read it.
     */
    private int mSelectedPosition = -1;
    /**
     * Map scale level saved on deactivation. -1 means no saved level; any other value is reapplied
     * by the layout listener.
     */
    private int mScaleLevel = -1;

    // POIの表示件数
    private static final int PARKING_POINT_SIZE = 20;

    public enum SearchType {
        FreeWord,		// 地点検索(フリーワード)
        Genre,			// 地点検索(ジオコーディング)
        Around,			// 周辺検索
        ParkingSelect,	// 駐車場をタップ
        MotoParkingSelect, //二輪駐車場をタップ
        AroundParkingSelect,//周辺駐車場検索
        AroundMotoParkingSelect //周辺二輪駐車場検索
    };
    /**
     * True when the next parking request should discard the current list and start again from the
     * first record. False when it should append the next page.
     */
    private boolean reSearchflag = false;
	/**
	 * Stays true until the first Active(true) of a parking search sets the button label from the
	 * initial result count.
	 */
	private boolean initFlag = true;
	// クリアサーチをもとに戻すためリストアップしている
	private ArrayList<POIBaseInfo> mRemoveData;
    /**
     * Pins already placed on the map, in the same order as the first entries of mPoilist. Its size
     * is the index of the next point to pin.
     */
    private ArrayList<POIPointInfo> mPOIList;
    /**
     * Map object ID of the route-destination marker, or -1 when none is shown.
     */
    private int mGoObjPoiID;
    /**
     * Index into mPoilist of the route-destination point, or -1 when there is none.
     */
    private int mGoObjIndex;
    /**
     * Count of points handed to pin placement so far. setPOILocation raises it in steps of ten,
     * capped at the list size.
     */
    private int mTenPinCount;
    /**
     * The rows shown in the list. Adapter row i and pin index i both refer to entry i.
     */
    private ArrayList<CustomPoint> mPoilist;
	/**
	 * Parking records passed under ParkingRecordKey. startResultList loads them only while this
	 * field is still null.
	 */
	private ArrayList<TaldevoParkingRecord> mParkingRecord;
	/**
	 * Group ID returned by addPOIPin for the first batch and passed back for later batches, so all
	 * pins of one result set share one group that MapScaleChange can fit.
	 */
	private int mapPoiGroupID = -1;//-1の場合は新しいグループとして追加
	/**
	 * Last scroll state reported by the list. onScroll adds pins only while this is not idle.
	 */
	private int mScrollState;
    private Button headerRightButton;	// 「追加検索」ボタン
    /**
     * Position of the first visible list row. It is saved on every scroll event and restored by
     * moveListPosition.
     */
    private int mScrollOffset;
    /**
     * Map center in degrees captured by startResultList after recentering on the parking search
     * location. Parking-select distances are measured from it.
     */
    private PointF initialPoint;
    /**
     * Count of parking entries already sorted. ListUpdate sorts only the entries beyond it, so
     * earlier pages keep their order.
     */
    private int previousSize = 0;

    private boolean isShowPoi;//POI表示どうか
    private boolean isScrolled;//スクロールしたかどうか
    private String mTextFieldText;	// 移動先表示名

	{
		// Runs on each layout change of the route rectangle view, unless the map is being scaled.
		// It sets the center-move flag for the search type, fits the map to mGroupID, then
		// recenters on the selected point and restores the saved scale level. This order lets the
		// selection and the saved scale override the fitted view.
		mRouteRectLayoutChangeListner = new TransparencyView.TransparencyLayoutChangeListner() {
	        @Override
	        public void onChange(TransparencyView view, boolean changed, int left, int top,
	                int right, int bottom) {
	        	zLog.d("Start");
	        	if(isMapScaled){
					zLog.d("isMapScaled true");
					return;
	        	}
	        	manageCanMoveCenterPointFlag();
	        	MapScaleChange(view,mGroupID);
	        	// 駐車場をタップで選択した場合
	        	if(mSelectedPosition != -1) {
	        		CustomPoint customPoint =  mPoilist.get(mSelectedPosition);
	        		// Points store coordinates as integer milliseconds of arc, so dividing by
	        		// 3,600,000 gives degrees. For example, 502,200,000 becomes 139.5.
	        		float lon = customPoint.getLon()/3600000f;
	        		float lat = customPoint.getLat()/3600000f;
	        		MapModel.getInstance().moveMapWithLonPoint(lon, lat);
	        	}
	        	// スケール変更あり
	        	if(mScaleLevel != -1) {
	        		MapModel.getInstance().setScale(mScaleLevel);
	        	}
	        	zLog.d("End");
	        }
	    };
	}

    public InpMapd004Action() {
        super();
        // Records the current map scale. The remaining fields start empty, and -1 means no route
        // marker.
        scalevalue = MapModel.getInstance().getMap().getLocation().scale;
        mPOIList = new ArrayList<POIPointInfo>();
        mRemoveData = null;
        mGoObjPoiID = -1;
        mGoObjIndex = -1;
        mTenPinCount = 0;
        mScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
        mScrollOffset = Integer.valueOf(0);
        isShowPoi = false;
        isScrolled = false;
        _isNeedPeep = true;
        mTextFieldText = null;	// 移動先表示名
        scaleBtnVis = View.INVISIBLE;
    }

    /**
     * Reads in exactly the order writeToParcel writes: the pin list, the marker ID, the marker
     * index, the pin count, then the show flag as the text true or false.
     */
    private InpMapd004Action(Parcel src) {
        super(src);
        zLog.d("☆☆ Start ☆☆");
        mPOIList = src.createTypedArrayList(POIPointInfo.CREATOR);
        mGoObjPoiID = src.readInt();
        mGoObjIndex = src.readInt();
        mTenPinCount = src.readInt();
        isShowPoi = Boolean.valueOf(src.readString());
    }

    @Override
    public void init(AbstractFragmentController controller) {
		super.init(controller);

        zLog.d("Start");

        // Adapter that gives the selected row a cyan background and a white title. Other rows are
        // reset to a transparent background and the orange-to-white selector, because recycled
        // views may still carry the highlight.
        customListViewAdapter = new CustomListViewAdapter(getController().getActivity(), R.layout.inp_mapd_004_listview) {
			@Override
			public View getView(int position, View oldView, ViewGroup parent) {

				View view = super.getView(position, oldView, parent);
				if (position == mSelectedPosition) {
					view.setBackgroundResource(R.color.semi_transparence_cyan);
					TextView titleView = (TextView)view.findViewById(R.id.CUSTOM_LISTVIEW_TEXT_4);
					titleView.setTextColor(ContextCompat.getColor(getController().getActivity(), R.color.white));
				} else {
					view.setBackgroundResource(android.R.color.transparent);
					TextView titleView = (TextView)view.findViewById(R.id.CUSTOM_LISTVIEW_TEXT_4);
					titleView.setTextColor(getController().getActivity().getResources().getColorStateList(R.color.text_selector_orange_to_white));
				}
				return view;
			}
		};

		// Loads the result list as soon as the adapter exists, so Active(true) has data to show.
		startResultList();
    }

    /**
     * 結果一覧表示を開始します
     */
    public void startResultList() {

    	// 駐車場セレクトアクションからきた場合
        List<TaldevoParkingRecord> parkingRecords = (List<TaldevoParkingRecord>) getController().getArguments().getSerializable("PARKING_SEARCH_RECORD");
        // Parking records passed from the parking select flow replace any existing list.
        if(parkingRecords != null){

        	ArrayList<CustomPoint> customPoints = new ArrayList<CustomPoint>();
        	parkingRecordAnalyze(parkingRecords,customPoints);
        	mPoilist = customPoints;
        }

        // 二輪駐車場セレクトアクションからきた場合
        List<MotoParkingRecord> motoParkingRecords = (List<MotoParkingRecord>) getController().getArguments().getSerializable("MOTOPARKING_SEARCH_RECORD");
        // Motorcycle parking records are checked after car records, so these win if both are
        // present.
        if(motoParkingRecords != null){

        	ArrayList<CustomPoint> customPoints = new ArrayList<CustomPoint>();
        	motoParkingRecordAnalyze(motoParkingRecords,customPoints);
        	mPoilist = customPoints;
        }

        // 周辺、ジャンル、２次検索からきた場合
        if(mPoilist == null){
        	// Used only when no list exists yet. On later calls from Active, the current list is
        	// kept, including any appended pages.
        	mPoilist = (ArrayList<CustomPoint>)getController().getArguments().get(POIListKey);
        }
        // Falls back to the shared search model and remembers its results, so they can later be
        // handed to RemoveResult.
        if(mPoilist == null) {
            // ２次検索ではなく１次検索からきた場合
            mPoilist = LocationSearchModel.getInstance().GetPoint();
            mRemoveData = LocationSearchModel.getInstance().GetResult();
        }

		if(mParkingRecord == null){
        	mParkingRecord = (ArrayList<TaldevoParkingRecord>)getController().getArguments().get(ParkingRecordKey);
        }

        // 地図の中心位置を駐車場候補のうちの選択の中心の位置に初期化(ListUpdate()時の距離計算とマーカー設置のため)
        initParkingSelectCenterPoint();

        // Read after the parking recentering above. For parking searches, both points are the
        // location of the parking condition; for other types, they are the current map center.
        mSearchPoint = MapModel.getInstance().getMapLonLat();
        initialPoint = MapModel.getInstance().getMapLonLat();
    }


    @Override
    public void onStart() {
    	super.onStart();
    }

    @Override
    public void onViewClick(View view) {
    	int viewId = view.getId();
    	switch(viewId) {
    	case R.id.BTN_HEADER_LEFT:	// <戻る
    		sendPrevView();
    		break;
    	case R.id.BTN_MENU_BACK:	// 前の画面に戻る
    		sendPrevView();
    		break;
    	case R.id.BTN_HEADER_RIGHT:	// 「追加検索」ボタン(駐車場セレクトアクションでのみ使用)か、他のプロパティ系共通「再検索」ボタン
    		// The progress dialog is closed by receiveFramework when a response arrives, or by
    		// ResearchStart when it cannot start a search.
    		showDialogProgress();

            // For parking select, a press while the label reads re-search drops the selection.
            // Either way, parkingSelect uses reSearchflag to decide whether to restart or to fetch
            // the next page.
            if(getSearchType() == SearchType.ParkingSelect ) {
            	//「再検索」ボタンをタップした場合
            	TextView headerRihtButton = (TextView)view;
            	if(headerRihtButton.getText().toString().equals(getController().getActivity().getString(R.string.mapd050_re_search))) {
            		// 「再検索」ボタン表示の時
            		mSelectedPosition = -1;

            	}
            	parkingSelect();
            }
            else if(getSearchType() == SearchType.MotoParkingSelect ) {
            	//「再検索」ボタンをタップした場合
            	TextView headerRihtButton = (TextView)view;
            	if(headerRihtButton.getText().toString().equals(getController().getActivity().getString(R.string.mapd050_re_search))) {
            		// 「再検索」ボタン表示の時
            		mSelectedPosition = -1;

            	}
            	motoParkingSelect();
            }
            else if(getSearchType() == SearchType.AroundParkingSelect) {
            	// 周辺駐車場セレクトから
            	mSelectedPosition = -1;
            	// Around parking searches always restart at the current map center, so the
            	// selection is dropped first.
            	startParkReSearch();
            }
            else if(getSearchType() == SearchType.AroundMotoParkingSelect) {
            	// 周辺二輪駐車場セレクトから
            	mSelectedPosition = -1;
            	startMotoParkReSearch();

            }else{
            	// 例外的に「再検索」ボタンが押された場合は表示リストをクリアする
            	mSelectedPosition = -1;
            	// All other types repeat the geocode search, with the header text as the free
            	// word.
            	ResearchStart(((TextView)getController().getView().findViewById(R.id.TEXT_HEADER)).getText().toString());
            }

    		break;
    	default:
    		super.onViewClick(view);
    	}
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {

		zLog.d("Start");
        try {
            MainActivity mainActivity = (MainActivity) getController().getActivity();
            // Acts only on key release, so each press is handled once. Back returns to the
            // previous screen; Enter re-searches with the header edit text and hides the keyboard.
            // Any exception is logged and the event goes on to the superclass.
            if (event.getAction() == KeyEvent.ACTION_UP) // KeyUp
            {
				int keyCode = event.getKeyCode();
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // 画面戻る
                    sendPrevView();
                	return true;
                } else if (keyCode == KeyEvent.KEYCODE_ENTER) {

                    // 再検索が呼ばれる
                    EditText freeword = (EditText) mainActivity.findViewById(R.id.EDIT_HEADER_SEARCH);
                    ResearchStart(freeword.getText().toString());
					// キーボードを閉じる
					closeIme(R.id.EDIT_HEADER_SEARCH);
                    return true;
                }
            }
        } catch(Exception ex) 	{
        	zLog.e(ex);
        }
		zLog.d("End");
		return super.onKeyEvent(event);
    }


    /**
     * リストのクリックイベント
     */
	@Override
	public void onListViewEvent(int layoutResourceId, int position, boolean isSelected) {
		if (layoutResourceId == R.id.CUSTOM_LISTVIEW) {
			try {
				// A tap on a new row selects it and recenters the map. A second tap on the already
				// selected row removes the direction arrow and opens the detail screen for that
				// point.
				if (position != mSelectedPosition) {
					// didSelectRowAtIndexPath already stores the position and rebuilds the list.
					// The lines after it repeat the store and ask the adapter to redraw.
					didSelectRowAtIndexPath(position);
					mSelectedPosition = position;
					customListViewAdapter.notifyDataSetChanged();
				} else {
					// 選択済のアイテムをクリックしたら詳細へ遷移
					try {
						MapModel.getInstance().removeArrow();
						CustomPoint point = mPoilist.get(position);
						sendPointDetail(point);
					} catch (Exception ex) {
						zLog.e(ex);
					}
				}
			} catch (Exception ex) {
				zLog.e(ex);
			}
		}
	}

    /**
     * Activation reloads and redraws the list, restores the scroll position and sets up the header
     * buttons. Deactivation saves the selection, the scroll position and the map scale. Both paths
     * then call the superclass and apply the scaling group visibility.
     */
    @Override
	public void Active(boolean isActive)
	{
		zLog.d( "InpMapd004Action#Active() Start");
	if (isActive)
	{
		// 2次検索再検索後はこのメソッドが実行される。POIListもKeyParamも上書きされるはず
		startResultList();
		// Each getInt falls back to the field's current value, so a first activation with no saved
		// keys keeps the existing values.
		mSelectedPosition = getController().getArguments().getInt(SELECTED_POSITION_KEY, mSelectedPosition);
		mScrollOffset = getController().getArguments().getInt(SCROLLED_OFFSET_KEY, mScrollOffset);
		mScrollMargin = getController().getArguments().getInt(SCROLLED_MARGIN_KEY, mScrollMargin);


        zLog.d(TAG, "*test1 mSelectedPosition : " + mSelectedPosition);
        zLog.d(TAG, "*test1 mScrollOffset : " + mScrollOffset);
        zLog.d(TAG, "*test1 mScrollMargin : " + mScrollMargin);

        // The adapter must be refilled before moveListPosition; otherwise setSelectionFromTop
        // would target an empty list.
        ListUpdate();

        // オフセットを元にリスト位置を更新
        moveListPosition(mScrollOffset,mScrollMargin);



		View frgmView = getController().getView();

		// ヘッダー部
        TextView textHeader = (TextView) frgmView.findViewById(R.id.TEXT_HEADER);
        textHeader.setText(getController().getArguments().getString("KEY_PARAM"));

        // 「追加検索」ボタン
    	headerRightButton = (Button) frgmView.findViewById(R.id.BTN_HEADER_RIGHT);
		// Default label. For parking select searches, it is replaced just below.
		headerRightButton.setText(R.string.mapd050_re_search);
		headerRightButton.setVisibility(View.VISIBLE);
		headerRightButton.setCompoundDrawables(null, null, null, null);

		// スクロールしたら一番したまできたかチェックするため、
		if(getSearchType() == SearchType.ParkingSelect || getSearchType() == SearchType.MotoParkingSelect) {
			//「再検索」または「追加検索」ボタンをタップした場合
			if(reSearchflag) {
				// 最初の状態
		    	headerRightButton.setText(R.string.mapd050_re_search);
			}
			else
			{
		    	headerRightButton.setText(R.string.mapd050_add_search);
			}

			// Runs only on the first activation. Fewer than 20 initial results means there is no
			// further page, so the button offers re-search. For example, 12 results give re-search
			// with reSearchflag true; 20 results give add-search with it false.
			if (initFlag){
				if (mPoilist.size() < PARKING_POINT_SIZE)
				{
					headerRightButton.setText(R.string.mapd050_re_search);
					reSearchflag = true;
				}
				else
				{
					headerRightButton.setText(R.string.mapd050_add_search);
					reSearchflag = false;
				}
				initFlag = false;
			}
		}

        // <戻るボタン
        Button backButton = (Button) frgmView.findViewById(R.id.BTN_HEADER_LEFT);
        String leftButtonTitle = getController().getArguments().getString(LeftButtonTitleKey);
        backButton.setCompoundDrawables(null, null, null, null);
        // Without a stored title, the back-arrow drawable is used. With a title, the background is
        // cleared and the text alone shows.
        if (leftButtonTitle == null) {
        	backButton.setBackgroundResource(R.drawable.header_back_button);
        } else {
        	backButton.setBackgroundResource(0);
        }
        backButton.setText(leftButtonTitle);

        // 交通情報OFF
        MapModel.getInstance().setTrafficInvisible();

        // Restores the count written by sendPointDetail, or 0 when none was written.
        mTenPinCount = getController().getArguments().getInt(TenPinCountKey);

    }
	else
	{
        zLog.d(TAG, "*test2 mSelectedPosition : " + mSelectedPosition);
        zLog.d(TAG, "*test2 mScrollOffset : " + mScrollOffset);
        zLog.d(TAG, "*test2 mScrollMargin : " + mScrollMargin);

        // Deactivation writes the selection and scroll position into the arguments bundle, which
        // outlives this call, so Active(true) can restore them.
        Bundle bundle = getController().getArguments();
		bundle.putInt(SELECTED_POSITION_KEY, mSelectedPosition);
		bundle.putInt(SCROLLED_OFFSET_KEY, mScrollOffset);
		bundle.putInt(SCROLLED_MARGIN_KEY, mScrollMargin);

		mPoilist.size();
		// Saved so that the layout listener can restore the same scale when the screen returns.
		mScaleLevel = MapModel.getInstance().getScaleLevel();
    }

        super.Active(isActive);
		View frgmView = getController().getView();
        // Applied after super.Active, so this visibility is the one left in place.
        frgmView.findViewById(R.id.GROUP_MAPD_SCALING).setVisibility(scaleBtnVis);

        zLog.d( "InpMapd004Action#Active() End");
	}

    @Override
    public void forward(String actionName, int layoutResourceId, String title, String naviTitle, Bundle param, int requestCode, boolean isTabChange, boolean addToBackstack, boolean actionValid, boolean isClearStack) {

		zLog.d("Start");
		// Leaving for route search or InpMapd005Action removes all pins and resets the pin
		// bookkeeping, so a return starts placing pins from the first point.
		if(actionName.equals(Rgdp001Action.class.getName())
				|| actionName.equals(InpMapd005Action.class.getName())) {
                // ルート探索
			MapModel.getInstance().removeAllPOI();
			mPOIList.clear();
			mGoObjPoiID = -1;
			mGoObjIndex = -1;
			mTenPinCount = 0;
			isShowPoi = false;
		}
        super.forward(actionName, layoutResourceId, title, naviTitle, param, requestCode, isTabChange, addToBackstack, actionValid, isClearStack);
		zLog.d("End");
    }


    @Override
    public View getLayout(LayoutInflater inflater, ViewGroup container) {

    	zLog.d("Start");
    	View layout = null;
    	try
    	{
	    	// The list must hold at least one point. On an empty list, get(0) throws; the
	    	// exception is logged and the layout from super is returned without the listeners
	    	// below.
	    	layout = super.getLayout(inflater, container);
	    	LocationSearchModel.getInstance().Dump();
	    	CustomPoint point =  mPoilist.get(0);
	        EditText eidtText = (EditText) layout.findViewById(R.id.EDIT_HEADER_SEARCH);

	        if ( eidtText != null ) {
	            // Hides the soft keyboard when the header field loses focus.
	            eidtText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
	                public void onFocusChange(View v, boolean hasFocus) {
	                    if (!hasFocus) {
	                        MainActivity mainActivity = (MainActivity) getController().getActivity();
		                    InputMethodManager inputMethodManager = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	                    }
	                }
	            });

				mTextFieldText = getController().getArguments().getString("KEY_PARAM");
				zLog.d("updateText[%@]", mTextFieldText);
	            // Shows the search text. A non-empty genre code on the first point makes the field
	            // read-only. A search type in the arguments marks a first free-word search, which
	            // stays editable. Otherwise it is a second search, and the left button image ID is
	            // set to -1 in the arguments.
	            eidtText.setText(mTextFieldText);

	            // ジャンル地点検索(ガソリンスタンド等カテゴライズされた地点の一覧)の場合は編集させない
	            // 住所の場合は全住所が入っているので編集させない
				if (point.getGnrcd() != null && point.getGnrcd().length() > 0)
				{
		            // ジャンル地点検索の場合
		            eidtText.setKeyListener(null);
				}
				else if (!TextUtils.isEmpty(getController().getArguments().getString("KEY_PARAM_SEARCH_TYPE")))
				{
					// １次検索のフリーワード検索の場合
				}
				else
				{
					// ２次検索の場合
					Button btn = (Button) layout.findViewById(R.id.BTN_HEADER_LEFT);
					if ( btn != null ) {
						getController().getArguments().putInt("KEY_HEADER_LEFT_BUTTON_IMAGE_ID", -1);
					}
				}
	        }

	        ListView listview = (ListView)layout.findViewById(R.id.CUSTOM_LISTVIEW);
	        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {

					// Only a touch-driven scroll marks the list as scrolled by the user.
					mScrollState = scrollState;
					if(mScrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
						isScrolled = true;
					}
		        }

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,int totalItemCount)
				{
			        // ListView の各種スクロールパラメータを保存する
			        zLog.d("ItsmoNAVI","onScroll " + firstVisibleItem + ", " + visibleItemCount + ", " + totalItemCount );
			        // Saves the first visible position and the top pixel of its row on every
			        // scroll, so Active(false) stores the current place.
			        if ( view != null ) {
			        	// リストの先頭の表示ポジションを保存する
			         	mScrollOffset = view.getFirstVisiblePosition();
			            // リストの先頭に表示されているアイテムのマージンを保存する
			        	if (view.getCount() > 0) {
			        		View child = view.getChildAt(0);
			        		if (child != null) {
			        			mScrollMargin = child.getTop();
			        		}
			        	}
			        }

			        // スクロール中に該当のリスト位置にPOIを表示
					if(mScrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
					{
						// While the list moves, pins for the next ten points are added when the
						// end of the visible rows reaches the pin count at a multiple of ten. For
						// example, rows 5 to 14 visible give 15, which is skipped. Rows 10 to 19
						// give 20, and with mTenPinCount at 20, points 20 to 29 are pinned.
						int endIndex = firstVisibleItem + visibleItemCount;
						if(endIndex > 1){
							if ((endIndex >= mTenPinCount)&&(endIndex % 10 == 0)) {
								InpMapd004Action.this.setPOILocation(true);
							}
						}
					}
				}

	        });

	        MapScaleChange(layout, -1);

    	}
    	catch(Exception ex)
    	{
    		zLog.e(ex);
    	}

        zLog.d("End");
		return layout;
    }


    @Override
    public void setPOILocation() {

    	zLog.d("Start");
    	// When pins are already on the map, only the scale is adjusted. Otherwise every pin is
    	// removed and the first batch is placed from the top of the list.
    	if (isShowPoi) {
    		// 既にマップ画面にPOI表示されている場合は、スケール変更だけ
    		MapScaleChange(-1);
    		return;
    	} else {
    		MapModel.getInstance().removeAllPOI();
    		setPOILocation(true);
    	}
        zLog.d("End");
    }

    /**
     * マップ画面上のポイントタップ時の処理
     */
    @Override
    protected void execPoiEvent(MapView.Event e) {

        zLog.d("Start");
        try {
            // The first tapped object ID is matched against the group IDs of the placed pins. The
            // loop leaves i at the first match, or at the pin count when none matches. That index
            // is then read from mPoilist, because pins follow list order. Exceptions are logged.
            if (e.type == MapView.EVENT_TAPPED) {
                int poiID = -1;
                int objnum = e.objects.length;
                if (objnum > 0)
                    poiID =  e.objects[0];
                int i;
                for (i = 0; i < mPOIList.size(); i++) {
                    if (mPOIList.get(i).ObjectGroupID == poiID) {
                        break;
                    }
                }
                CustomPoint cPoint = mPoilist.get(i);
                sendPointDetail(cPoint);
            }
        } catch(Exception ex)    {
        	zLog.e(ex);
        }
        zLog.d("End");
    }

    /**
     * POIタップ後のルート探索で地点タップ時の処理
     */
    @Override
    protected void execGoRouteEvent(MapView.Event e) {

        zLog.d("Start");
        try {
            // A point with arrival entries opens the arrival-list screen; otherwise route search
            // starts directly to that point. With mGoObjIndex at -1, the lookup throws and the
            // exception is logged.
            if (e.type == MapView.EVENT_TAPPED) {
                if (mPoilist.get(mGoObjIndex).getArrveList().size() > 0)
                    sendSearchResultD2D(mGoObjIndex);
                else
                    StartRouteSearch(mGoObjIndex);
            }
        } catch(Exception ex)    {
            zLog.e(ex);
       }
        zLog.d("End");
    }

    /**
     * Pins and arrow are removed at once, but previous() runs 500 ms later on the handler.
     */
    private void sendPrevView() {
        MapModel.getInstance().removeAllPOI();
        MapModel.getInstance().removeArrow();

    	handler.postDelayed(new Runnable(){
    		public void run() {
    		  // 処理遅延をかけて追加
    			previous();
    		}
    	 }, 500L);
    }


    /**
     * Clears the route marker and the pins, gives back results taken from the search model, then
     * pops the back stack down to and including its first entry.
     */
    private void sendMenuTop() {
        // POI 表示削除
        if (mGoObjPoiID >= 0)
            MapModel.getInstance().removeGoObj(mGoObjPoiID);
        // リストアップしている場合に元に戻す
        if (mRemoveData != null) {
            LocationSearchModel.getInstance().RemoveResult(mRemoveData);
            mRemoveData = null;
        }
        MapModel.getInstance().removeAllPOI();


        // バックスタックの先頭のエントリまですべてpopする
        FragmentManager fragmentManager = getController().getFragmentManager();
        FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(0);
        fragmentManager.popBackStack(backStackEntry.getId(),FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    private void sendPointDetail(CustomPoint cPoint) {

        // Removes the route marker before leaving for the detail screen.
        if (mGoObjPoiID >= 0) {
            MapModel.getInstance().removeGoObj(mGoObjPoiID);
            mGoObjPoiID = -1;
        }

        Bundle bundle = getController().getArguments();

        if(bundle == null){
        	bundle = new Bundle();
        }
        // Stores ten less than the current count, so that on return Active restores it and one
        // batch of pins is placed again; for example, 30 becomes 20. When getArguments returns
        // null, the value goes into a local bundle that is not kept.
        bundle.putInt(TenPinCountKey, mTenPinCount - 10);


        // When the first detail image has a URL, images are downloaded on a background thread into
        // the app cache directory behind a progress dialog. asyncSendPointDetail then finishes the
        // move on the main thread, and the early return keeps the code below from also running.
        if (cPoint.getDtlInfoImg() != null &&
        		cPoint.getDtlInfoImg().size() > 0 &&
        		cPoint.getDtlInfoImg().get(0).getImage_url() != null &&
        		cPoint.getDtlInfoImg().get(0).getImage_url().length() > 0) {

					final MainActivity mainActivity = (MainActivity) getController().getActivity();

					// A new bundle is used for the dialog; the arguments bundle already holds the
					// pin count.
					bundle = new Bundle();
					bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_progress );
					bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "dialog_progress_Mapd050Action_sendPointDetail");
					getController().showDialog(bundle);

					Param param = new Param();
					param.customPoint = cPoint;
					param.cacheDir = mainActivity.getCacheDir().getAbsolutePath();

					AsyncTask<Param,Void,CustomPoint> asyncTask = new AsyncTask<Param,Void,CustomPoint>(){
						@Override
						protected CustomPoint doInBackground(Param... params) {

							Param param = params[0];
							LocationSearchModel.getInstance().DetailDownloadImage( param.customPoint.getDtlInfoImg(), param.cacheDir );
							return param.customPoint;
						}

						@Override
						protected void onPostExecute(CustomPoint result) {
							asyncSendPointDetail(result);
						}

					};
					asyncTask.execute(param);

					return;
        }
    	// 以下キャッシュがある場合と画像がなかった場合

    	int cPointIndex = mPoilist.indexOf(cPoint);
    	ArrayList<POIPointInfo> ponitInfoList = new ArrayList<POIPointInfo>();
    	float lon = cPoint.getLon()/3600000f;
    	float lat = cPoint.getLat()/3600000f;
    	// Only the chosen point is pinned, tagged with its list index (-1 if it is not in
    	// mPoilist). The pin bookkeeping is reset so that a return repaints the pins from scratch.
    	ponitInfoList.add(new POIPointInfo(lon, lat, cPointIndex));
    	MapModel.getInstance().removeAllPOI();
        MapModel.getInstance().addPOIPin(ponitInfoList, false, false);

		isShowPoi = false;
		mTenPinCount = 0;
		mPOIList.clear();
        Bundle data = new Bundle();

        ContactFragmentData contactData = new ContactFragmentData();
        ArrayList<CustomPoint> poiList = new ArrayList<CustomPoint> ( );
        poiList.add(cPoint);
        contactData.setCustomPoinList(poiList);
        contactData.setPOIPointInfoList(ponitInfoList);
        // The detail screen receives the point and its pin under KEY_PARAM, plus the search type.
        data.putParcelable("KEY_PARAM", contactData);
        data.putSerializable("LIST_SEARCH_TYPE", getSearchType());

        forward(InpMapd006Action.class.getName(), R.layout.inp_mapd_006, cPoint.getName(), null, data, 0, false);
    }

    private void asyncSendPointDetail(CustomPoint cPoint){

    	zLog.d( "Start");
		// Closes the progress dialog opened by sendPointDetail, then does the same pinning and
		// hand-off as the cached path. Only the last forward argument differs.
		getController().closeDialog();

    	int cPointIndex = mPoilist.indexOf(cPoint);
    	ArrayList<POIPointInfo> ponitInfoList = new ArrayList<POIPointInfo>();
    	float lon = cPoint.getLon()/3600000f;
    	float lat = cPoint.getLat()/3600000f;
    	ponitInfoList.add(new POIPointInfo(lon, lat, cPointIndex));
    	MapModel.getInstance().removeAllPOI();
        MapModel.getInstance().addPOIPin(ponitInfoList, false, false);

		isShowPoi = false;
		mTenPinCount = 0;
		mPOIList.clear();

    	Bundle bundle = new Bundle();

        ArrayList<CustomPoint> poiList = new ArrayList<CustomPoint> ( );

        poiList.add(cPoint);

        ContactFragmentData contactData = new ContactFragmentData();
        contactData.setCustomPoinList(poiList);
        contactData.setPOIPointInfoList(ponitInfoList);

        bundle.putParcelable("KEY_PARAM", contactData);

        bundle.putSerializable("LIST_SEARCH_TYPE", getSearchType());

        forward(InpMapd006Action.class.getName(), R.layout.inp_mapd_006, cPoint.getName(), null, bundle, 0, true);
        zLog.d( "End");
    }


    /**
     * Centers the map on the chosen point. When pins exist, it passes that point's pin and its
     * index as text to Mapd055Action. The pin bookkeeping and route marker fields are cleared only
     * after forward is called.
     */
    private void sendSearchResultD2D(int gotoObjIndex) {
        if (mGoObjPoiID >= 0) {
            MapModel.getInstance().removeGoObj(mGoObjPoiID);
        }
        MapModel.getInstance().removeAllPOI();
        CustomPoint cPoint = mPoilist.get(gotoObjIndex);
    	float lon = cPoint.getLon()/3600000f;
    	float lat = cPoint.getLat()/3600000f;
        MapModel.getInstance().moveMapWithLonPoint(lon, lat);
        Bundle bundle = null;
        if (mPOIList.size() > 0) {
            bundle = new Bundle();
            ArrayList<POIPointInfo> ponitInfoList = new ArrayList<POIPointInfo>();
            // Relies on pin i and row i referring to the same point.
            ponitInfoList.add(mPOIList.get(gotoObjIndex));
			ContactFragmentData contactData = new ContactFragmentData();
			contactData.setPOIPointInfoList(ponitInfoList);
			contactData.setStrPram(String.valueOf(gotoObjIndex));
			// KEY_PARAMはMapd055へも引き継ぐ
			bundle.putParcelable("KEY_PARAM", contactData);
        }

        forward(Mapd055Action.class.getName(), R.layout.mapd_055, cPoint.getName(), null, bundle, 0, false);

        mPOIList.clear();
		isShowPoi = false;
		mTenPinCount = 0;
        mGoObjPoiID = -1;
        mGoObjIndex = -1;
    }

    private void StartRouteSearch(int index) {
        CustomPoint point = mPoilist.get(index);
        // Guards against a null entry before the superclass route search.
        if (null == point) {
            zLog.e("Error");
            return;
        }
        super.StartRouteSearch(point);
    }

    /*******************************************************************************
    * カスタムリストビューデータソースへのデータ取得
    ********************************************************************************/
    private int numberOfRowsInSection(int section) {
        // There is a single section, holding every point.
        return mPoilist.size();
    }

    /**
     * Builds one row from mPoilist. The distance is truncated to whole metres before formatting,
     * slot 0 shows the row number counted from 1, and the first image is visible only on the
     * selected row.
     */
    private CustomListViewItem cellForRowAtIndexPath(int section, int row) {
    	CustomListViewItem viewItem = new CustomListViewItem();

        CustomPoint point = mPoilist.get(row);
        viewItem.textViewStr[NTITLELABEL] = point.getName();

        String convertedDistance = Converter.converDistance2StringAUnit((long)mPoilist.get(row).getDistance());
        viewItem.textViewStr[NDISTANCELABEL] = convertedDistance;
		viewItem.textViewStr[NPOINUMLABEL] = String.valueOf(row+1);

    	if (mSelectedPosition == row) {
            viewItem.imageViewVisible[0] = View.VISIBLE;
        } else {
            viewItem.imageViewVisible[0] = View.INVISIBLE;
        }
        return viewItem;
    }

    /**
     * Rebuilds the list in three phases: a distance for each point, a sort chosen by search type,
     * then an adapter refill. Exceptions are logged, leaving the adapter in whatever state it had
     * reached.
     */
    private void ListUpdate() {
    	try{
	        getController().getView();
	        if(customListViewAdapter != null){

	        	// Parking select measures from initialPoint. All other types, around parking
	        	// included, first measure from the car position; around parking recomputes below.
	        	switch(getSearchType()){

	        	case ParkingSelect:
	        	case MotoParkingSelect:
	        		if(initialPoint != null){
				    	zLog.d("initialPoint.x : " + initialPoint.x);
				    	zLog.d("initialPoint.y : " + initialPoint.y);

	        			// 駐車場セレクト決定ボタンを押したときだけ初期位置がセットされる。
	        			// 駐車場セレクトに戻ってきたときは距離を算出し直す
	        			CustomPoint customPoint;
	    	        	// Converts degrees to integer milliseconds of arc, matching the units
	    	        	// stored in CustomPoint. For example, 139.5 becomes 502,200,000.
	    	        	long lon = (long)(initialPoint.x * 3600000d);
	    	        	long lat = (long)(initialPoint.y * 3600000d);
	        			for(int i= 0; i < mPoilist.size(); i++) {
	        				customPoint =  mPoilist.get(i);
	        				customPoint.setDistance((float)MapModel.getInstance().getMeterDistance(customPoint.getLon(), customPoint.getLat(), lon, lat));
	        			}
	        		}
	        		break;
	        	case Genre:
	        	case Around:
	            default:
		        	PointF p = MapModel.getInstance().getCarLonLat();
		        	long lon = (long)(p.x * 3600000d);
		        	long lat = (long)(p.y * 3600000d);
	        		for (CustomPoint point : mPoilist) {
	        			point.setDistance((float)MapModel.getInstance().getMeterDistance(point.getLon(),point.getLat(), lon, lat));
	        		}
	        		break;
	        	}
	        	// A list of 20 or fewer is treated as a fresh first page, so the whole list is
	        	// sorted.
	        	if(mPoilist.size() <= PARKING_POINT_SIZE){
					previousSize = 0;
	        	}

	            switch(getSearchType()){
	        	case FreeWord:
	        		break;
	        	case ParkingSelect:
	        	case MotoParkingSelect:
	        		// Beyond one page, only the entries added since the last call are sorted. For
	        		// example, with 20 sorted and 20 appended, only rows 20 to 39 are sorted, so
	        		// the first page keeps its order; previousSize then becomes 40.
	        		if(mPoilist.size() <= PARKING_POINT_SIZE) {
						Collections.sort(mPoilist);
					} else {
						if(previousSize < mPoilist.size()) {
							Collections.sort(mPoilist.subList(previousSize,mPoilist.size()));
						}
					}
					previousSize = mPoilist.size();

	        		break;
	        	case AroundParkingSelect:
	        	case AroundMotoParkingSelect:
		        	// 検索時の中心点からの距離でソート
	            	// 距離を計算する座標は標準座標系ミリ秒でセットする。
		        	long lon = (long)(mSearchPoint.x * 3600000d);
		        	long lat = (long)(mSearchPoint.y * 3600000d);
	        		// Distances from the search center decide the order, so the results nearest to
	        		// where the search ran come first.
	        		for (CustomPoint point : mPoilist) {
	        			point.setDistance((float)MapModel.getInstance().getMeterDistance(point.getLon(),point.getLat(), lon, lat));
	        		}
					Collections.sort(mPoilist);

	        		// 表示用に現在地からの距離を計算し直す
		        	PointF currentPoint = MapModel.getInstance().getCarLonLat();
		        	// Distances are then recomputed from the car position for display, so the
		        	// shown distance need not follow the sort order.
		        	long currentLon = (long)(currentPoint.x * 3600000d);
		        	long currentlat = (long)(currentPoint.y * 3600000d);
	        		for (CustomPoint point : mPoilist) {
	        			point.setDistance((float)MapModel.getInstance().getMeterDistance(point.getLon(),point.getLat(), currentLon, currentlat));
	        		}

	        		break;
	            case Genre:
	            case Around:
	            default:
		            if(mPoilist != null)
		            {
		            	// Uses the natural ordering of CustomPoint, after the distances set above.
		            	Collections.sort(mPoilist);
		            }
	            	break;
	            }
	            customListViewAdapter.clear();

		        int sectionCount = numberOfSectionsInTableView();
		        for (int s = 0; s < sectionCount; s++) {
		            int rowCount = numberOfRowsInSection(s);
		            for (int i = 0; i < rowCount; i++) {
		                // Car parking rows, both select and around, show a vacancy icon instead of
		                // the row number, and slot 0 is blanked. Motorcycle parking rows keep
		                // their numbers.
		                CustomListViewItem viewItem = cellForRowAtIndexPath(s, i);
		            	// 一覧の先頭に表示されている番号を消すため設定
		                if(getSearchType() == SearchType.ParkingSelect || getSearchType() == SearchType.AroundParkingSelect)
		                {
			                // Supplier value 3 uses one icon set and other values use another. In
			                // both sets, vacancy codes 0, 1 and 2 map to the full, vacant and
			                // crowded icons; code 3 and unknown codes fall to the grey or 99
			                // icons.
			                if(mPoilist.get(i).getFreeInt() == 3)
							{
								switch (mPoilist.get(i).getVaCode()) {
									case 0:
										// 満
										viewItem.button1ResId = R.drawable.icon_park24_blue;
										break;
									case 1:
										// 空
										viewItem.button1ResId = R.drawable.icon_park24_yellow;
										break;
									case 2:
										// 混雑
										viewItem.button1ResId = R.drawable.icon_park24_red;
										break;
									case 3:
										// NULL
										viewItem.button1ResId = R.drawable.icon_park24_glay;
										break;
									case -1:
									default:
										// 未取得
										viewItem.button1ResId = R.drawable.icon_park24_glay;
										break;
								}
							}
							else
							{
								switch (mPoilist.get(i).getVaCode()) {
									case 0:
										// 満
										viewItem.button1ResId = R.drawable.ico_busy0;
										break;
									case 1:
										// 空
										viewItem.button1ResId = R.drawable.ico_busy1;
										break;
									case 2:
										// 混雑
										viewItem.button1ResId = R.drawable.ico_busy2;
										break;
									case 3:
										// NULL
										viewItem.button1ResId = R.drawable.ico_busy3;
										break;
									case -1:
									default:
										// 未取得
										viewItem.button1ResId = R.drawable.ico_busy99;
										break;
								}
							}
							// Empties the row number slot so only the icon shows.
							viewItem.textViewStr[0] = "";
		                }
		                customListViewAdapter.add(viewItem);
		            }
		        }
		        customListViewAdapter.notifyDataSetChanged();
	        }
    	}
        catch(Exception ex)
        {
        	zLog.e(ex);
        }
    }

    private int numberOfSectionsInTableView() {
        return 1;
    }

    /**
     * リスト活性クリック
     * @param indexPath
     */
    private void didSelectRowAtIndexPath(int indexPath) {
    	// Negative positions are ignored. Otherwise the map centers on the point, the selection is
    	// stored and the list is rebuilt, so the highlight moves.
    	if(indexPath < 0)
    	{
    		return;
    	}

        CustomPoint point = mPoilist.get(indexPath);
    	float lon = point.getLon()/3600000f;
    	float lat = point.getLat()/3600000f;
        MapModel.getInstance().moveMapWithLonPoint(lon, lat);
        mSelectedPosition = indexPath;
        ListUpdate();

    }

    /**
     * 再検索処理が行われます。
     * <br>
     *
     * @param strFreeWord フリーワード文字列
     */
    private void ResearchStart(String strFreeWord) {

        SearchType searchType = getSearchType();
        StringBuffer buffer = null;
        switch(searchType) {
			case Genre:
			case Around:
	            // Genre and around searches re-run a geocode search over the distinct genre codes
	            // of the current points, in first-seen order and separated by spaces. For example,
	            // codes A, B, A give "A B". An empty first code closes the dialog instead.
	            if (mPoilist.get(0).getGnrcd().length() > 0) {
	                buffer = new StringBuffer();
	                String strCategoy;
	            	Set<String> set = new HashSet<String>();
					// 再検索時にまたマーカーが表示された地点からgnrcdを収集
		            for(CustomPoint poi : mPoilist) {
		            	strCategoy = poi.getGnrcd();
		            	// 重複するgnrcdは追加しない
		            	if(!set.contains(strCategoy)){
		                	buffer.append(strCategoy);
		                	buffer.append(" ");
		                	set.add(strCategoy);
		            	}
	            	}
	                // 最後のスペースを削除
	                buffer.deleteCharAt(buffer.length() - 1);
	                startGeoCodeManager(buffer.toString(),null);
	            } else {
	                zLog.e("InpMapd004Action", "ResearchStart searchType error");
					getController().closeDialog();
	            }
	            break;
			case FreeWord:
		        // Free-word searches pass the text and no genre.
		        startGeoCodeManager(null,strFreeWord);
				break;
			default:
	            // Other types have no re-search path here, so the dialog is closed and the screen
	            // is not left waiting.
	            zLog.e("InpMapd004Action", "ResearchStart searchType error");
	            getController().closeDialog();
	        	break;
        }
    }

    /**
     * GeoCodeManagerを開始させます。
     * <br>
     */
	private void startGeoCodeManager(String strGenre,String strFreeWord) {
        // The manager calls back into receiveFramework. The map center is recorded as the new
        // search point.
        FwConnectManager.startManager(new GeoCodeManager(strGenre,strFreeWord), this);
        mSearchPoint = MapModel.getInstance().getMapLonLat();
	}
    /**
     * 駐車場検索を開始させます。
     * <br>
     */
	private void startParkReSearch() {
        // Reuses the stored search condition, or a new one, and sets its location to the current
        // map center converted to the world datum. It clears the list when reSearchflag is set,
        // then starts the request.
        TaldevoParkingSearchCondition condition =  (TaldevoParkingSearchCondition)getController().getArguments().getSerializable("PARKING_SEARCH_CONDITION");
        if(condition == null)
        {
            condition = new TaldevoParkingSearchCondition();
        }
       	condition.setLocation(FwConnectUtility.japanPointF2worldLocation(MapModel.getInstance().getMapLonLat()));
        clearSearchResult();
    	FwConnectManager.startManager(new ParkManager(condition), this);
    	mSearchPoint = MapModel.getInstance().getMapLonLat();
	}

    /**
     * 二輪駐車場検索を開始させます。
     * <br>
     */
	private void startMotoParkReSearch() {
        // Same steps as startParkReSearch, but with the motorcycle condition and manager.
        MotoParkingSearchCondition condition =  (MotoParkingSearchCondition)getController().getArguments().getSerializable("PARKING_SEARCH_CONDITION");
        if(condition == null)
        {
            condition = new MotoParkingSearchCondition();
        }
       	condition.setLocation(FwConnectUtility.japanPointF2worldLocation(MapModel.getInstance().getMapLonLat()));
        clearSearchResult();
    	FwConnectManager.startManager(new MotoParkManager(condition), this);
    	mSearchPoint = MapModel.getInstance().getMapLonLat();
	}

    private void clearSearchResult() {
        // Clearing happens only in re-search mode. In add-search mode, the existing points stay
        // and new ones are appended.
        if (reSearchflag) {
        	// 駐車場検索に関して、追加検索扱いなどでリクエスト時にオフセットが変わるため
        	// リクエスト操作時にオフセットが反映されるので接続に入る前にクリア
        	mPoilist.clear();
            mScrollOffset = 0;
        	mGoObjPoiID = -1;
        	mGoObjIndex = -1;
        	mTenPinCount = 0;
        	mPOIList.clear();
            MapModel.getInstance().removeAllPOI();
        }
    }

    /**
     * FwConnectionの戻すデータに対する処理エントリ
     * 渡されるObjectにより処理を選択する。
     * ダイアログはここで閉じる。
     */
	@Override
	public void receiveFramework(FwConnectIF fwIf)
	{
		zLog.d( "InpMapd004Action", "receiveFramework(FwConnectIF fwIf) Start");
		// Dismisses the progress dialog before dispatching by manager type. Responses of any other
		// type are ignored.
		getController().closeDialog();

        if (fwIf instanceof GeoCodeManager)			// 地点検索(ジオコーディング)
        {
        	chkResGeocode((GeoCodeManager)fwIf);
        }
        else if(fwIf instanceof ParkManager)		// 駐車場セレクト
        {
        	chkResPark((ParkManager)fwIf);
        }
        else if(fwIf instanceof MotoParkManager)	// 二輪駐車場セレクト
        {
        	chkResMotoPark((MotoParkManager)fwIf);
        }
	}

	/**
	 * 地点検索再検索時の応答
	 * @param geocodeManager
	 */
	private void chkResGeocode(GeoCodeManager geocodeManager) {

        // Success needs both the status and the error code; any other combination goes to the
        // shared error handler.
        if (geocodeManager.getStatus() == TaldevoGeocodeSearchConnector.TaldevoGeocodeSearchConnectorStatus.TaldevoGeocodeSearchConnectorStatusSuccess
        		&& geocodeManager.getErrorCode() == FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess) {
            zLog.d( "InpMapd004Action", "******** [地点検索(ジオコーディング)] 成功");
            // A successful search with no points shows a message dialog and keeps the current
            // list.
            if (geocodeManager.getPoint() == null || geocodeManager.getPoint().isEmpty())
			{
				// 該当データがない場合
				getController().showDialog("INP_MSGD-109");
			}
			else
			{
				// カレント清掃
				if (mRemoveData != null) {
					// Gives back the results previously taken from the search model before
					// replacing them.
					LocationSearchModel.getInstance().RemoveResult(mRemoveData);
					mRemoveData = null;
				}
				// カレントデータに上書き
				mScrollOffset = Integer.valueOf(0);
				isScrolled = false;
				mPoilist = geocodeManager.getCustomPoint();
		        // Only names are recorded, which is what RemoveResult receives later.
		        ArrayList<POIBaseInfo> removeData = new ArrayList<POIBaseInfo>() ;
				for (CustomPoint item : mPoilist) {
		            POIBaseInfo data = new POIBaseInfo();
		            data.setName(item.getName());
		            removeData.add(data);
				}
				mRemoveData = removeData;

		        View frgmView = getController().getView();
		        // Without a view, the new list is kept, but the list and the pins are not
		        // refreshed.
		        if (frgmView == null) {
		            return;
		        }

		        ListView listview = (ListView) frgmView.findViewById(R.id.CUSTOM_LISTVIEW);
		        if (listview == null) {
		            zLog.e( "InpMapd004Action#ResearchComplete#update() pListView is null");
		            return;
		        }
				// ListUpdate sorts and refills the list. The list then jumps to the top, and the
				// pins are rebuilt from the first point.
				ListUpdate();
		        listview.setSelection(0);

		        mPOIList.clear();
		        mGoObjPoiID = -1;
		        mGoObjIndex = -1;
		        mTenPinCount = 0;
		        isShowPoi = false;
		        MapModel.getInstance().removeAllPOI();
		        setPOILocation();

	            MainActivity mainActivity = (MainActivity) getController().getActivity();
	            ZdcCallback callback = mainActivity.getCallback();
	            // Notifies the activity callback, if one is set, that the result has been applied.
	            if ( callback != null ) {
	                callback.onResult(null);
	            }
			}

        }
        else
        {
        	// 再検索エラー
            zLog.d( "InpMapd004Action", "******** [地点検索(ジオコーディング)] エラーコード ："
					+ geocodeManager.getErrorMsg());
        	// 共通エラー処理
			receiveEventErrorHandling(geocodeManager.getErrorCode());
        }
	}

	/**
	 * 駐車場再検索時の続き応答
	 * @param parkManager
	 */
	private void chkResPark(ParkManager parkManager) {

		// 成功時のみ処理する
        if (parkManager.getStatus() == TaldevoParkingSelectConnector.TaldevoParkingSelectConnectorStatus.TaldevoParkingSelectConnectorStatusSuccess)
        {
        	switch(getSearchType())
        	{
        	case ParkingSelect:
                // An empty page switches to re-search mode and shows a message, leaving the list
                // as it is.
                if(parkManager.getParkingRecord() == null || parkManager.getParkingRecord().isEmpty())
                {
					reSearchflag = true;
		           	headerRightButton.setText(R.string.mapd050_re_search);
					getController().showDialog("INP_MSGD-047");
                }
                else
                {
					// カウント20未満、次のデータはなし → 再検索ボタン ,再検索フラグ立て
					// 	  20			次のデータあり → 追加検索
					//    前回再検索の結果が20件未満の場合
					if (parkManager.getParkingRecord().size() < PARKING_POINT_SIZE
						&& reSearchflag) {
						// The label stays re-search only when a re-search brought fewer than 20
						// records. For example, a re-search returning 15 keeps re-search, one
						// returning 20 switches to add-search, and any page fetched in add-search
						// mode keeps add-search.
						headerRightButton.setText(R.string.mapd050_re_search);
					} else {
						headerRightButton.setText(R.string.mapd050_add_search);
						reSearchflag = false;
					}
                	// New records are appended to the current list. update then sorts only the new
                	// part and refreshes the pins.
                	parkingRecordAnalyze(parkManager.getParkingRecord(), mPoilist);
                	update();
                }
				break;
           // Around parking replaces the list with the new page and rebuilds the list and the pins
           // from the top.
           case AroundParkingSelect:
            	if ((parkManager.getParkingRecord() == null) || (parkManager.getParkingRecord().isEmpty()))
        		{
					getController().showDialog("INP_MSGD-047");
        		}
        		else{
					// 上書き用パラメータクリア
					mScrollOffset = Integer.valueOf(0);
					isScrolled = false;

                	ArrayList<CustomPoint> customPoints = new ArrayList<CustomPoint>();
                	parkingRecordAnalyze(parkManager.getParkingRecord(),customPoints);
                	mPoilist = customPoints;

			        View frgmView = getController().getView();
			        if (frgmView == null) {
			            return;
			        }

			        ListView pListView = (ListView) frgmView.findViewById(R.id.CUSTOM_LISTVIEW);
			        if (pListView == null) {
			            zLog.e( "InpMapd004Action#ResearchComplete#update() pListView is null");
			            return;
			        }

			        ListUpdate();
			        pListView.setSelection(0);

			        mPOIList.clear();
			        mGoObjPoiID = -1;
			        mGoObjIndex = -1;
			        mTenPinCount = 0;
			        isShowPoi = false;
			        MapModel.getInstance().removeAllPOI();
			        setPOILocation();

				    MainActivity mainActivity = (MainActivity) getController().getActivity();
				    ZdcCallback callback = mainActivity.getCallback();
				    if ( callback != null ) {
				        callback.onResult(null);
				    }
        		}
				break;
        	default:
				break;
        	}
        }
		else
		{
			// 個別エラーハンドリング
			receiveEventErrorHandling(parkManager.getErrorCode());
		}
	}
	/**
	 * Moto駐車場再検索時の続き応答
	 * @param motoParkManager
	 * 駐車場と同じ処理
	 */
	private void chkResMotoPark(MotoParkManager motoParkManager) {

		// 成功時のみ処理する
        if (motoParkManager.getStatus() == TaldevoParkingMotoSearchConnector.TaldevoParkingMotoSearchConnectorStatus.TaldevoParkingMotoSearchConnectorStatusSuccess)
        {
        	// Mirrors chkResPark, with motorcycle records and the motorcycle search types.
        	switch(getSearchType())
        	{
        	case MotoParkingSelect:
                if(motoParkManager.getMotoParkingRecord() == null || motoParkManager.getMotoParkingRecord().isEmpty())
                {
					reSearchflag = true;
		           	headerRightButton.setText(R.string.mapd050_re_search);
					getController().showDialog("INP_MSGD-047");
                }
                else
                {
					// カウント20未満、次のデータはなし → 再検索ボタン ,再検索フラグ立て
					// 	  20			次のデータあり → 追加検索
					//    前回再検索の結果が20件未満の場合
					if (motoParkManager.getMotoParkingRecord().size() < PARKING_POINT_SIZE
						&& reSearchflag) {
							// Same label rule as car parking: re-search stays only after a
							// re-search that returned fewer than 20 records.
							headerRightButton.setText(R.string.mapd050_re_search);
					} else {
						headerRightButton.setText(R.string.mapd050_add_search);
						reSearchflag = false;
					}
                	motoParkingRecordAnalyze(motoParkManager.getMotoParkingRecord(), mPoilist);
                	update();
                }
				break;
           case AroundMotoParkingSelect:
            	if ((motoParkManager.getMotoParkingRecord() == null) || (motoParkManager.getMotoParkingRecord().isEmpty()))
        		{
					getController().showDialog("INP_MSGD-047");
        		}
        		else{
					// 上書き用パラメータクリア
					mScrollOffset = Integer.valueOf(0);
					isScrolled = false;

                	ArrayList<CustomPoint> customPoints = new ArrayList<CustomPoint>();
                	motoParkingRecordAnalyze(motoParkManager.getMotoParkingRecord(),customPoints);
                	mPoilist = customPoints;

			        View frgmView = getController().getView();
			        if (frgmView == null) {
			            return;
			        }

			        ListView pListView = (ListView) frgmView.findViewById(R.id.CUSTOM_LISTVIEW);
			        if (pListView == null) {
			            zLog.e( "InpMapd004Action#ResearchComplete#update() pListView is null");
			            return;
			        }

			        ListUpdate();
			        pListView.setSelection(0);

			        mPOIList.clear();
			        mGoObjPoiID = -1;
			        mGoObjIndex = -1;
			        mTenPinCount = 0;
			        isShowPoi = false;
			        MapModel.getInstance().removeAllPOI();
			        setPOILocation();

				    MainActivity mainActivity = (MainActivity) getController().getActivity();
				    ZdcCallback callback = mainActivity.getCallback();
				    if ( callback != null ) {
				        callback.onResult(null);
				    }
        		}
				break;
        	default:
				break;
        	}
        }
		else
		{
			// 個別エラーハンドリング
			receiveEventErrorHandling(motoParkManager.getErrorCode());
		}
	}


    /**
     * With false, only the scale is adjusted. With true, the next batch of up to ten pins is
     * placed, the destination arrow is set, the map is recentered for parking searches, and the
     * map is fitted to the pin group.
     */
    private void setPOILocation(boolean is) {

        zLog.d( "Start");
        if (!is) {
        	MapScaleChange(-1);
        	return;
        }
        // POI は全部だしたらreturn
        if (mTenPinCount >= mPoilist.size()) {
            // Stops once every point has been handed out.
            return;
        }

        // 駐車場候補の中心位置を追加
        ArrayList<POIPointInfo> ponitInfoList = new ArrayList<POIPointInfo>();
        // ListUpdateで距離計算をした時の距離計算の中心位置を設定
        // 一度元に戻してから中心位置を更新
        if(mPOIList.size()==0){
        	// With no pins yet, a new map group is started. For parking searches, a center marker
        	// is added first: initialPoint for parking select, and mSearchPoint for around
        	// parking.
        	mapPoiGroupID = -1;
        	switch(getSearchType())
        	{
        	case ParkingSelect:
        	case MotoParkingSelect:
                if(initialPoint != null){
	            	POIPointInfo centerPoint = new POIPointInfo(initialPoint.x, initialPoint.y, 0);
	            	centerPoint.ImageRID = R.drawable.parking_select_center;
	            	ponitInfoList.add(centerPoint);
	        	}
        		break;
        	case AroundParkingSelect:
        	case AroundMotoParkingSelect:
                if(mSearchPoint!=null){
                    POIPointInfo centerPoint = new POIPointInfo(mSearchPoint.x, mSearchPoint.y, 0);
                    centerPoint.ImageRID = R.drawable.parking_select_center;
                    ponitInfoList.add(centerPoint);
                }
        		break;
    		default:
    			break;
    		}
        }
        // 表示済みの次から最大10件ずつPOIを追加する
        zLog.d("TenPinCount[" + mTenPinCount + "]");
        int num = mPOIList.size();
        // Adds up to ten points, from the first unpinned one up to mTenPinCount + 10, stopping at
        // the end of the list. For example, with 25 points, successive calls give points 0 to 9,
        // then 10 to 19, then 20 to 24; the next call returns early.
        for (; num < mTenPinCount + 10; num++) {
             if (num >= mPoilist.size()) {
                 break;
             } else {
                 CustomPoint point = mPoilist.get(num);
                 // A null entry ends placement without updating the count, the group or isShowPoi.
                 if (null == point) {
                     zLog.e("Error");
                     return;
                 }
            	 float lon = point.getLon()/3600000f;
            	 float lat = point.getLat()/3600000f;
                 POIPointInfo info = new POIPointInfo(lon,lat, num);
                 // Only car parking pins get vacancy icons; motorcycle pins keep the image
                 // POIPointInfo starts with.
                 if(getSearchType() == SearchType.ParkingSelect || getSearchType() == SearchType.AroundParkingSelect) {
                	 setParkSelectIcon(mPoilist.get(num), info, false);
                 }
            	mPOIList.add(info);
                ponitInfoList.add(info);
             }
         }
         mTenPinCount  = num;
         // If nothing was added, it returns before touching the map.
         if (ponitInfoList.size() == 0) {
             return;
         }
         // The first batch creates a group, and later batches join it, so scaling covers all the
         // pins.
         if (-1 == mapPoiGroupID) {
         	mapPoiGroupID = MapModel.getInstance().addPOIPin(ponitInfoList, true, false);
         } else {
         	mapPoiGroupID = MapModel.getInstance().addPOIPin(ponitInfoList, true, false, mapPoiGroupID);
         }




    	// Places an arrow toward the route destination read from the arguments. Missing keys give
    	// 0 coordinates.
    	CustomPoint dPoint = new CustomPoint();
    	dPoint.setLat(getController().getArguments().getLong("ROUTE_SEARCH_DISTINATION_LAT"));
    	dPoint.setLon(getController().getArguments().getLong("ROUTE_SEARCH_DISTINATION_LON"));


    	MapModel.getInstance().addArrowFlag(dPoint);

    	manageCanMoveCenterPointFlag();

    	// Parking select centers on the only point when there is exactly one. When nothing is
    	// selected, it centers on the search location; otherwise it reselects the saved row, which
    	// overrides the centering done during Active.
    	switch(getSearchType())
    	{
    	case ParkingSelect:
    	case MotoParkingSelect:
        	if(mSelectedPosition==-1){
        		if(mPoilist!=null&&mPoilist.size()==1){
        			CustomPoint customPoint =  mPoilist.get(0);
            		float lon = customPoint.getLon()/3600000f;
            		float lat = customPoint.getLat()/3600000f;
            		MapModel.getInstance().moveMapWithLonPoint(lon, lat);
        		}
        		else{
                	// 地図の中心位置を駐車場候補のうちの選択の中心の位置に初期化(ListUpdate()時の距離計算とマーカー設置のため)
                	initParkingSelectCenterPoint();
        		}
        	}
        	else if(mSelectedPosition >= 0){
        		// 選択候補があるので選択状態に
            	// Activeに戻ってきたとき用。上記中心位置移動は上書きされる(Activeより後に位置移動が呼ばれるので)
        		didSelectRowAtIndexPath(mSelectedPosition);
        	}
    		break;
    	case AroundParkingSelect:
    	case AroundMotoParkingSelect:
        	// Around parking recenters only when there is exactly one result.
        	if(mPoilist!=null&&mPoilist.size()==1){
    			CustomPoint customPoint =  mPoilist.get(0);
        		float lon = customPoint.getLon()/3600000f;
        		float lat = customPoint.getLat()/3600000f;
        		MapModel.getInstance().moveMapWithLonPoint(lon, lat);
        	}

    		break;
		default:
			break;
    	}

        // Fits the map to the pin group and marks the pins as shown, so the next setPOILocation()
        // call only rescales.
        MapScaleChange(mapPoiGroupID);
		isShowPoi = true;
		zLog.d( "End");
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the superclass fields first, then the same fields in the order the Parcel
		// constructor reads them.
		super.writeToParcel(dest, flags);
		 zLog.d("☆☆ Start ☆☆");
		 dest.writeTypedList(mPOIList);
		 dest.writeInt(mGoObjPoiID);
		 dest.writeInt(mGoObjIndex);
		 dest.writeInt(mTenPinCount);
		 dest.writeString(String.valueOf(isShowPoi));
	}


	/**
	 * 検索タイプを取得します。
	 * @return SearchType
	 */
	private SearchType getSearchType() {
		// A missing search type is treated as a free-word search.
		SearchType searchType = (SearchType)getController().getArguments().getSerializable("LIST_SEARCH_TYPE");
		if (searchType == null) {
			searchType = SearchType.FreeWord;
		}
		return searchType;
	}

    /**
     * REST接続ParkManagerを作成します。
     */
	private void parkingSelect() {

		TaldevoParkingSearchCondition condition =  (TaldevoParkingSearchCondition)getController().getArguments().getSerializable("PARKING_SEARCH_CONDITION");
		// In re-search mode, the list and pins are cleared before the request, so the offset
		// computed below restarts at 1.
		if (reSearchflag) {
			// 駐車場検索に関して、追加検索扱いなどでリクエスト時にオフセットが変わるため
	    	// リクエスト操作時にオフセットが反映されるので接続に入る前にクリア
	    	mPoilist.clear();
	        mScrollOffset = 0;
	    	mGoObjPoiID = -1;
	    	mGoObjIndex = -1;
	    	mTenPinCount = 0;
	    	mPOIList.clear();
	        MapModel.getInstance().removeAllPOI();
		}
		// Offsets count from 1. With 20 points loaded in add-search mode, the request asks for
		// records 21 to 40.
		condition.setOffset(mPoilist.size()+1);
		// 2次検索でも20件取得
		condition.setLength(PARKING_POINT_SIZE);

    	FwConnectManager.startManager(new ParkManager(condition), this);

    	// The condition holds world datum coordinates. They are converted to the map's Tokyo datum
    	// and kept as the search center, with longitude in x.
    	BigDecimal[] decimal = FwConnectUtility.world2Tokyo(new BigDecimal(condition.getLocation().getLocationLatitude()), new BigDecimal(condition.getLocation().getLocationLongitude()));

    	double latitude = decimal[0].doubleValue();
    	double longitude = decimal[1].doubleValue();

    	mSearchPoint.set((float)longitude, (float)latitude);
	}

    /**
     * REST接続MotoParkManagerを作成します。
     */
	private void motoParkingSelect() {

		MotoParkingSearchCondition condition =  (MotoParkingSearchCondition)getController().getArguments().getSerializable("PARKING_SEARCH_CONDITION");
		if (reSearchflag) {
			// 駐車場検索に関して、追加検索扱いなどでリクエスト時にオフセットが変わるため
	    	// リクエスト操作時にオフセットが反映されるので接続に入る前にクリア
	    	mPoilist.clear();
	        mScrollOffset = 0;
	    	mGoObjPoiID = -1;
	    	mGoObjIndex = -1;
	    	mTenPinCount = 0;
	    	mPOIList.clear();
			// Unlike parkingSelect, this also marks the list as scrolled.
			isScrolled = true;
	        MapModel.getInstance().removeAllPOI();
		}
		condition.setOffset(mPoilist.size()+1);
		// 2次検索でも20件取得
		condition.setLength(PARKING_POINT_SIZE);

    	FwConnectManager.startManager(new MotoParkManager(condition), this);

    	BigDecimal[] decimal = FwConnectUtility.world2Tokyo(new BigDecimal(condition.getLocation().getLocationLatitude()), new BigDecimal(condition.getLocation().getLocationLongitude()));

    	double latitude = decimal[0].doubleValue();
    	double longitude = decimal[1].doubleValue();

    	mSearchPoint.set((float)longitude, (float)latitude);
	}

    /**
     * ResearchCompleteListenerの処理
     */
	@Override
	public void update() {
        zLog.d( "InpMapd004Action", "InpMapd004Action#ResearchComplete#update() Start");
        // isScrolled mirrors reSearchflag while ListUpdate runs and is reset to false afterwards.
        boolean autoscroll = false;
        if (reSearchflag) {
        	autoscroll = true;
        }
        else
        {
        	autoscroll = false;
        }

        isScrolled = autoscroll ;
		ListUpdate();
        isScrolled = false ;

        View frgmView = getController().getView();
        if (frgmView == null) {
            return;
        }

        switch(getSearchType())
		{
		case ParkingSelect:
		case MotoParkingSelect:
	        // A parking list of one page or less gets its pins placed. Longer lists keep their
	        // existing pins, refit the group, and either recenter on the search location or
	        // reselect the saved row; further pins come from scrolling.
	        if (mPoilist != null && !mPoilist.isEmpty()) {
            	if(mPoilist.size() <= PARKING_POINT_SIZE) {
	            	setPOILocation(true);
	            } else {
	            	if(mapPoiGroupID != -1) {
	            		MapScaleChange(mapPoiGroupID);
	            	}
	            	if(mSelectedPosition==-1) {
	            		// 選択がクリアされたときだけ、マップの中心位置を立て直す
	                	initParkingSelectCenterPoint();
	            	} else if(mSelectedPosition >= 0) {
	            		// 再検索結果候補があり、選択(非選択)処理で選択位置が更新された場合
	            		// Activeに戻ってきたときも呼ばれる
	            		didSelectRowAtIndexPath(mSelectedPosition);
	            	}
            	}
	        }
			break;
		default:
			// Other search types place the next batch of pins.
			setPOILocation(true);
			break;
		}

        // Notifies the activity callback, if one is set, that the list has been refreshed.
        ZdcCallback callback = ((MainActivity)getController().getActivity()).getCallback();
        if (callback != null) {
            callback.onResult(null);
        }
	}

    @Override
	public void onCustomDialogButtonClick(Bundle bundle) {
		// ダイアログが閉じるようにする
		super.onCustomDialogButtonClick(bundle);
		// Closes the dialog after the superclass has handled the button.
		getController().closeDialog();
    }

    /**
     * Carries the point and the cache directory path into the background image download task.
     */
    class Param
    {
    	CustomPoint customPoint;
    	String cacheDir;
    }

    /**
     * Shows the progress dialog that stays up while a re-search runs.
     */
    private void showDialogProgress(){
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_progress );
		bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "dialog_progress_Mapd004Action_sendPointDetail");
		getController().showDialog(bundle);
    }

    /**
     * canMoveCenterPointのフラグ操作をし、canMoveCenterPointの操作を一元化します。<br>
     * 駐車場関連の時にはマップの選択位置に中心を移動させるので、
     * canMoveCenterPointのフラグが立たないように制御します。
     */
    private void manageCanMoveCenterPointFlag() {
        // For the four parking types, canMoveCenterPoint is set false, because this screen moves
        // the map to the selection itself.
        if(getSearchType() == SearchType.ParkingSelect || getSearchType() == SearchType.MotoParkingSelect ||
            	getSearchType() == SearchType.AroundParkingSelect || getSearchType() == SearchType.AroundMotoParkingSelect) {
            canMoveCenterPoint = false;
        } else {
            canMoveCenterPoint = true;
        }
    }

	/**
	 * 駐車場セレクトをマップ表示する際の中心点を設定する
	 */
	private void initParkingSelectCenterPoint() {

		zLog.d(TAG, "initParkingSelectCenterPoint()");
        // Coordinates stay 0 for non-parking search types, so the map is not moved.
        double latitude = 0;
        double longitude = 0;

        // 条件から駐車場・二輪駐車場セレクトを選別して中心位置を取得
        if((getSearchType() == SearchType.AroundParkingSelect) || (getSearchType() == SearchType.ParkingSelect)) {
        	TaldevoParkingSearchCondition condition =  (TaldevoParkingSearchCondition)getController().getArguments().getSerializable("PARKING_SEARCH_CONDITION");
            latitude = condition.getLocation().getLocationLatitude();
            longitude = condition.getLocation().getLocationLongitude();
        }
        else if((getSearchType() == SearchType.AroundMotoParkingSelect) || (getSearchType() == SearchType.MotoParkingSelect)) {
        	MotoParkingSearchCondition condition =  (MotoParkingSearchCondition)getController().getArguments().getSerializable("PARKING_SEARCH_CONDITION");
            latitude = condition.getLocation().getLocationLatitude();
            longitude = condition.getLocation().getLocationLongitude();
        }

        // 中心位置の設定
        if(latitude != 0 && longitude != 0) {

            // Converts the condition's world datum location to the Tokyo datum, with latitude
            // first in and out. It then turns off map auto-scroll and centers the map on the
            // converted point.
            BigDecimal[] decimals = FwConnectUtility.world2Tokyo(new BigDecimal(latitude),new BigDecimal(longitude));
            latitude = decimals[0].doubleValue();
            longitude = decimals[1].doubleValue();

            MapModel.getInstance().setAutoScroll(false);

            MapModel.getInstance().moveMapWithLonPoint((float)longitude, (float)latitude);
        }
    }

	/**
	 * 駐車場セレクトの駐車場アイコンセットを行う。
	 * @param cPoint poi情報
	 * @param pointInfo マーカー
	 * @param isResult trueの場合、情報なし時のImageRIDを0にする
	 */
	private void setParkSelectIcon(CustomPoint cPoint, POIPointInfo pointInfo, boolean isResult) {

		// 以下は混雑状況対応のもの
		// フリー値が3の場合は駐車場機能グループ
		if(cPoint.getFreeInt()==3) {
			// 駐車場機能グループ
			switch (cPoint.getVaCode()) {
				case 0:
					// 満車は青
					pointInfo.ImageRID = R.drawable.pin_park_times0;
					break;
				case 1:
					// 空車は黄色
					pointInfo.ImageRID = R.drawable.pin_park_times1;
					break;
				case 2:
					// 混雑は赤
					pointInfo.ImageRID = R.drawable.pin_park_times2;
					break;
				case 3:
				case -1:
				default:
					// 情報なし・未取得・その他
					pointInfo.ImageRID = isResult ? true ==isResult ? 0 : -1 : -1;
					break;
	        }
		}
		else{
			// Other suppliers have an icon for every code, with pin_park99 for unknown codes.
			switch (cPoint.getVaCode()) {
				case 0:
					// 満車は青
					pointInfo.ImageRID = R.drawable.pin_park0;
					break;
				case 1:
					// 空車は黄色
					pointInfo.ImageRID = R.drawable.pin_park1;
					break;
				case 2:
					// 混雑は赤
					pointInfo.ImageRID = R.drawable.pin_park2;
					break;
				case 3:
					// 情報なし・無しは3
					pointInfo.ImageRID = R.drawable.pin_park3;
					break;
				case -1:
				default:
					pointInfo.ImageRID = R.drawable.pin_park99;
					break;
	        }
		}
    }
	/**
	 * 駐車場検索レスポンスをCustomPointに変換。
	 * @param parkingRecords
	 * @param customPoints
	 */
    private void parkingRecordAnalyze(List<TaldevoParkingRecord> parkingRecords, ArrayList<CustomPoint> customPoints ){
		// A null record list adds nothing; otherwise each record is converted and appended to the
		// given list in order.
		if (parkingRecords == null) {
			return;
		}
		// 単発取得
		for (TaldevoParkingRecord parkingRecord : parkingRecords) {
            zLog.d( "InpMapd004Action", "******** [駐車場セレクト] 名称　　　　　　　　:" + parkingRecord.getLocation().getLocationName());
            zLog.d( "InpMapd004Action", "******** [駐車場セレクト] 満空情報　　　　　　:" + parkingRecord.getNumPrkBusyness());
            zLog.d( "InpMapd004Action", "******** [駐車場セレクト] 入口位置座標(緯度)　:" + parkingRecord.getLocation().getLocationLatitude());
            zLog.d( "InpMapd004Action", "******** [駐車場セレクト] 入口位置座標(経度)　:" + parkingRecord.getLocation().getLocationLongitude());
            zLog.d( "InpMapd004Action", "******** [駐車場セレクト] 駐車場までの距離　  :" + parkingRecord.getNumPrkDistance());

        	// 変換
        	BigDecimal lat = new BigDecimal(parkingRecord.getLocation().getLocationLatitude());
        	BigDecimal lon = new BigDecimal(parkingRecord.getLocation().getLocationLongitude());
    		zLog.d("convertTest", "********地図表示用*********");
    		zLog.d("convertTest", "(世界測地系)緯度 = " +  parkingRecord.getLocation().getLocationLatitude());
    		zLog.d("convertTest", "(世界測地系)経度 = " +  parkingRecord.getLocation().getLocationLongitude());
            // Converts from the world datum to the Tokyo datum, then multiplies degrees by
            // 3,600,000 and truncates to a long. For example, 35.5 degrees becomes 127,800,000.
            BigDecimal[] decimal = FwConnectUtility.world2Tokyo(lat, lon);
    		zLog.d("convertTest", "(日本測地系)緯度 = " +  decimal[0].doubleValue());
    		zLog.d("convertTest", "(日本測地系)経度 = " +  decimal[1].doubleValue());
            BigDecimal milliMinuts = new BigDecimal(3600000);
            long latitude = decimal[0].multiply(milliMinuts).longValue();
            long longitude = decimal[1].multiply(milliMinuts).longValue();
            zLog.d( "InpMapd004Action", "緯度 : " + String.valueOf(latitude) + "経度" + String.valueOf(longitude));
            CustomPoint parkingPoi = new CustomPoint();
            parkingPoi.setName(parkingRecord.getLocation().getLocationName());
            parkingPoi.setLat(latitude);
            parkingPoi.setLon(longitude);
            parkingPoi.setUnitTimeFeeInf(ParkingSearchUtil.makeUnitTimeFeeInf(parkingRecord.getArrPrkChargeInfo()));
            parkingPoi.setOpenInf(ParkingSearchUtil.makeOpenInf(parkingRecord.getArrPrkOpenInfo()));
            parkingPoi.setParkNumInf(ParkingSearchUtil.makeParkNumInf(parkingRecord.getNumPrkParkNum()));
            parkingPoi.setLimInf(ParkingSearchUtil.makeLimInf(parkingRecord.getTypeliminf()));
			// 満空情報
			parkingPoi.setVaCode(ParkingSearchUtil.makeBusynessInf(parkingRecord.getNumPrkBusyness()));
			// サプライヤID
			parkingPoi.setFreeInt(ParkingSearchUtil.makeSupplierIDInf(parkingRecord.getNumPrkSupId()));
            customPoints.add(parkingPoi);
        }
	}

	/**
	 * 二輪駐車場検索レスポンスをCustomPointに変換。
	 * @param parkingRecords
	 * @param customPoints
	 */
    private void motoParkingRecordAnalyze(List<MotoParkingRecord> parkingRecords, ArrayList<CustomPoint> customPoints ){
		// Uses the same conversion as parkingRecordAnalyze. It fills the phone number and the
		// motorcycle fee, hours, capacity, limit and other fields, and sets no vacancy or supplier
		// values.
		if (parkingRecords == null) {
			return;
		}
		// 単発取得
		for (MotoParkingRecord parkingRecord : parkingRecords) {
			zLog.d( "InpMapd004Action", "******** [二綸駐車場情報取得] 名称　　　　　　　　: " + parkingRecord.getLocation().getLocationName());
			zLog.d( "InpMapd004Action", "******** [二綸駐車場情報取得] 入口位置座標(緯度)　: " + parkingRecord.getLocation().getLocationLatitude());
			zLog.d( "InpMapd004Action", "******** [二綸駐車場情報取得] 入口位置座標(経度)　: " + parkingRecord.getLocation().getLocationLongitude());

			// 変換
			BigDecimal lat = new BigDecimal(parkingRecord.getLocation().getLocationLatitude());
			BigDecimal lon = new BigDecimal(parkingRecord.getLocation().getLocationLongitude());
			zLog.d("convertTest", "日本測地系に戻す");
			zLog.d("convertTest", "(日本測地系)緯度 = " +  parkingRecord.getLocation().getLocationLatitude());
			zLog.d("convertTest", "(日本測地系)経度 = " +  parkingRecord.getLocation().getLocationLongitude());
            BigDecimal[] decimal = FwConnectUtility.world2Tokyo(lat, lon);
			zLog.d("convertTest", "(世界測地系)緯度 = " +  decimal[0].doubleValue());
			zLog.d("convertTest", "(世界測地系)経度 = " +  decimal[1].doubleValue());
            BigDecimal milliMinuts = new BigDecimal(3600000);
            long latitude = decimal[0].multiply(milliMinuts).longValue();
            long longitude = decimal[1].multiply(milliMinuts).longValue();
			zLog.d("convertTest", "(ミリ秒)緯度 = " + latitude);
			zLog.d("convertTest", "(ミリ秒)経度 = " + longitude);
			zLog.d( "InpMapd004Action", "緯度 : " + String.valueOf(latitude) + "経度" + String.valueOf(longitude));
            CustomPoint parkingPoi = new CustomPoint();
            parkingPoi.setName(parkingRecord.getLocation().getLocationName());
            parkingPoi.setLat(latitude);
            parkingPoi.setLon(longitude);
            parkingPoi.setTel(parkingRecord.getParkingTel());
            parkingPoi.setMotoParkingFeeInf(ParkingSearchUtil.makeMotoParkingFeeInf(parkingRecord));
            parkingPoi.setMotoParkingOpenInf(ParkingSearchUtil.makeMotoParkingOpenInf(parkingRecord));
            parkingPoi.setMotoParkingNumInf(ParkingSearchUtil.makeMotoParkingNumInf(parkingRecord));
            parkingPoi.setMotoParkingLimitInf(ParkingSearchUtil.makeMotoParkingLimitInf(parkingRecord));
            parkingPoi.setMotoParkingOtherInf(ParkingSearchUtil.makeMotoParkingOtherInf(parkingRecord));
            customPoints.add(parkingPoi);
        }
	}


	// 保持していたリストの表示位置に戻す
	private void moveListPosition(int offSet, int margin) {
		// Does nothing without a view. Otherwise it scrolls so that row offSet sits margin pixels
		// from the top and asks the adapter to redraw.
		View frgmView = getController().getView();
		if(frgmView != null){
			ListView listview = (ListView) frgmView.findViewById(R.id.CUSTOM_LISTVIEW);
			listview.setSelectionFromTop(offSet, margin);
			if (customListViewAdapter != null) {
                   zLog.d(TAG, "moveListPosition");
				customListViewAdapter.notifyDataSetChanged();
			}
    	}
	}

	@Override
	public boolean onViewTouch(View v, MotionEvent event) {
	    // Returns false, so touches are not consumed here.
	    return false;
	}
}
