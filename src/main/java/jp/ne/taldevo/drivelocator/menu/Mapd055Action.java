/*
 * Shows one point from the location search results and its destination candidates, both as a
 * two-section list and as pins on the map. init copies the model's point list, and getLayout reads
 * the selected index and the via-point list from the screen arguments. Active(true) rebuilds the
 * list, and setPOILocation places the pins and the marker. Row taps, map taps, the route event and
 * button 2 all start from the same selected point: row taps move the map and the marker, map taps
 * open the detail screen, the route event starts a route search, and button 2 opens the favourites
 * screen. mGoObjPoiID, mGoObjIndex, mD2DGroupID and isShowPoi carry the map state across screen
 * changes and are saved in the Parcel.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Vector;

import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.UIFramework.CustomListViewAdapter;
import jp.ne.taldevo.drivelocator.UIFramework.CustomListViewItem;
import jp.ne.taldevo.drivelocator.map.InpMapd005Action;
import jp.ne.taldevo.drivelocator.map.InpMapd006Action;
import jp.ne.taldevo.drivelocator.map.MapView;
import jp.ne.taldevo.drivelocator.map.SearchWithMapAction;
import jp.ne.taldevo.drivelocator.model.ContactFragmentData;
import jp.ne.taldevo.drivelocator.model.CustomPoint;
import jp.ne.taldevo.drivelocator.model.LocationSearchModel;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.model.POIPointInfo;
import jp.ne.taldevo.drivelocator.search.POIFreewordListInfo;
import jp.ne.taldevo.drivelocator.utility.zLog;

//
// 地点検索
//
public class Mapd055Action extends SearchWithMapAction {

	/**
	 * Section ids double as indexes into the arrays of CustomListViewItem, so SECTIONLAYOUT and
	 * NPOINUMLABEL both address slot 0, and the three constants below all address slot 1.
	 */
	private static final int SECTIONLAYOUT = 0;
	private static final int NPOINUMLABEL = 0;
	
	private static final int SECTIONIMAGELAYOUT = 1;
	private static final int SECTIONLABEL = 1;
	private static final int NTITELABEL = 1;

	private static final int regionItemTextSize = 20;
	private static final int stateItemTextSize  = 20;

	private static final int regionItemColor = Color.argb(255, 200, 200, 200);	//グレー

	/**
	 * Via points plus the final point, copied from the arguments; setPOILocation adds one entry
	 * built from the selected point when the copy is empty.
	 */
	private ArrayList<POIPointInfo> mResultPOIList;
	/**
	 * One pin per destination candidate, with ids 0, 1, 2… in the candidate order; filled by
	 * setPOILocation and read by the row, map and detail handlers.
	 */
	private ArrayList<POIPointInfo> mD2DPOIList;
	
	private ArrayList<CustomPoint> mPoilist;
	/**
	 * Index into mPoilist of the point this screen shows; taken from the argument string, 0 if
	 * none.
	 */
	private int mSelectindex;
	
	/**
	 * Object id of the marker shown on the map: -1 means none yet, so setPOILocation may add one,
	 * and -2 is set before leaving for route search so that no marker is added or removed later.
	 */
	private int mGoObjPoiID;
	/**
	 * Candidate row the marker is on, or -1 when it is on the point itself; StartRouteSearch uses
	 * it to pick the target.
	 */
	private int mGoObjIndex;
	private int mD2DGroupID;

	private int mScrollState;
	/**
	 * First visible list position, recorded while the list is moving and restored by ListUpdate.
	 */
	private Integer mScrollOffset;
	private boolean isShowPoi;
	/**
	 * Set once the user drags the list; only then does ListUpdate restore the scroll position.
	 */
	private boolean isScrolled;
	
	public Mapd055Action(){
		mResultPOIList = null;
		mD2DPOIList = null;
		mPoilist = null;
		mSelectindex = 0;
		
		mGoObjPoiID = -1;
		mGoObjIndex = -1;
		mD2DGroupID = -1;
		
		mScrollState = 0;
		mScrollOffset = 0;
		
		isShowPoi = false;
		isScrolled = false;
		
		_isNeedPeep = true;
	}
	/*
	 * ********************************************************
	 *  override function
	 * ********************************************************
	 */
	@Override
	public void init(AbstractFragmentController ctroller) {
		super.init(ctroller);
		// The point list must be copied before the adapter exists, because ListUpdate and every
		// row lookup read mPoilist.
		SetData();
		
		customListViewAdapter = new CustomListViewAdapter(getController().getActivity(), R.layout.mapd_055_listview);
	}

	@Override
	public void reloadHeaderTitle() {
		super.reloadHeaderTitle();
		setHeaderTitle(getController().getArguments().getString("KEY_TITLE"));
	}

	@Override
	public void Active(boolean bActive) {
		zLog.d("Mapd055Action#Active() Start bActive[" + bActive + "]");
		super.Active(bActive);
		
		// The list is rebuilt on every activation, so a return from the detail or favourites
		// screen shows fresh rows.
		if(bActive) {
			setHeaderTitle(getController().getArguments().getString("KEY_TITLE"));
			ListUpdate();
		}
		zLog.d("Mapd055Action#Active() End");
	}

	@Override
	public void onStart() {
		zLog.d("Start");
		super.onStart();
		zLog.d("End");
	}

	@Override
	public void onViewClick(View v) {
		
		if (v.getId() == R.id.BTN_HEADER_LEFT) {
			sendPrevView();
		} else {
			super.onViewClick(v);
		}
	}
	
	@Override
	public boolean onViewTouch(View v, MotionEvent event) {

		// Returning false leaves the touch unconsumed, so the view's own handling still runs.
		return false;
	}
	
	@Override
	public boolean onKeyEvent(KeyEvent event) {
		try {
			// The back key is acted on only on ACTION_UP, which clears the map before going back;
			// other keys and actions go to the superclass.
			if(event.getAction() == KeyEvent.ACTION_UP) {
				switch (event.getKeyCode()) {
				
				case KeyEvent.KEYCODE_BACK:

					sendPrevView();
					
					return true;
				}
			}
			
		} catch (Exception e) {
			zLog.e(e);
		}
		
		return super.onKeyEvent(event);
	}
	
	@Override
	public void onListViewEvent(int Id, int position, boolean check) {
		
		// A flat list position is split into section and row. With 3 candidates, position 0 is the
		// point, 1 is the candidate header (row -1), and 2 to 4 are candidate rows 0 to 2.
		int section = numberOfSectionIndexInRow(position);
		int row = numberOfRowIndexInNo(position);
		
		switch (Id) {
		case R.id.CUSTOM_LISTVIEW:
			didSelectRowAtIndexPath(section, row);
			break;
			
		case R.id.CUSTOM_LISTVIEW_BUTTON_2:
			
			//お気に入りへ
			FavoriteRegist(section, row);
			break;
		}
	}
	
	@Override
	public void forward(final String className, final int nId, final String title, final String onlyKey, 
			final Bundle keys, final int Result, boolean isClearBK, boolean isDeleteHistory, 
			boolean doResultFragment, boolean doEventHistory) {
		
		// Before going to route search or InpMapd005, every pin is cleared and the state is reset.
		// mGoObjPoiID is set to -2 so that setPOILocation's -1 check fails and sendPrevView's
		// removal is skipped.
		if(className.equals(Rgdp001Action.class.getName()) || className.equals(InpMapd005Action.class.getName())) {

			MapModel.getInstance().removeAllPOI();
			if(mD2DPOIList != null){
				mD2DPOIList.clear();
			}

			mGoObjPoiID = -2;
			mGoObjIndex = -1;
			mD2DGroupID = -1;
			isShowPoi   = false;
		}
		
		super.forward(className, nId, title, onlyKey, keys, Result, isClearBK, isDeleteHistory, doResultFragment, doEventHistory);
	}
	/*
	 * ********************************************************
	 *  Implemented function
	 * ********************************************************
	 */
	@Override
	public void setPOILocation(){

		zLog.d("Start");
		
		//POI表示済みの場合は、目的地候補に移動して戻る
		if(isShowPoi){
			
			// When the pins are already shown, only a missing marker is re-added. It goes on the
			// remembered candidate if one was selected, otherwise on the last via point; then the
			// map is rescaled with -1.
			if(mGoObjPoiID == -1 && mResultPOIList != null && mResultPOIList.size() > 0){
				if(mGoObjIndex >= 0 && mD2DPOIList != null){
					mGoObjPoiID = mD2DPOIList.get(mGoObjIndex).ObjectID;
				} else {
					mGoObjPoiID = mResultPOIList.get(mResultPOIList.size() - 1).ObjectID;
				}
				MapModel.getInstance().addGoObj4POIPin(mGoObjPoiID);
			}
			MapScaleChange(-1);
			return;
		}

		// Everything below runs only the first time the pins are shown, or after forward has reset
		// isShowPoi.
		CustomPoint buffer =  mPoilist.get(mSelectindex);
		
		if(mResultPOIList == null){
			
			mResultPOIList = new ArrayList<POIPointInfo>();
		}
		
		//経由地が無い場合は目的地だけを表示
		if(mResultPOIList.size() <= 0){
			
			
			// Stored coordinates are whole numbers divided by 3600000 into floats; for example,
			// 503000000 becomes about 139.72.
			float poiLon = (float)buffer.getLon()/3600000.0f;
			float poiLat = (float)buffer.getLat()/3600000.0f;
					
			// With no via points, the selected point itself becomes the single pin, with id 0.
			POIPointInfo poiinfo = new POIPointInfo(poiLon,poiLat,0);
			mResultPOIList.add(poiinfo);
			MapModel.getInstance().addPOIPin(mResultPOIList, true, false);		
		}
		//経由地がある場合は経由地・目的地を表示
		else if(mResultPOIList.size() > 0) {
			
			MapModel.getInstance().addPOIPin(mResultPOIList, true, false);
			
			// With via points, the marker goes on the last of them, which stands for the final
			// point in the route.
			if(mGoObjPoiID == -1){
				

				//最後の経由地にオブジェを追加
				mGoObjPoiID = mResultPOIList.get(mResultPOIList.size() - 1).ObjectID;
				MapModel.getInstance().addGoObj4POIPin(mGoObjPoiID);
			}
		}
		
		//目的地候補をPOIに設定する
		mD2DPOIList = new ArrayList<POIPointInfo>();
		
		int poicount = 0;
		
		// Candidate pins get ids in list order. A null entry stops the loop, so mD2DPOIList can be
		// shorter than the candidate list, and later index lookups past its end throw exceptions
		// that the handlers catch and log.
		for(POIFreewordListInfo.ArriveList arrive : buffer.getArrveList()){

			if(arrive == null){
				zLog.e("Error");
				break;
				
			}
			
			float poiLon = (float)arrive.getLon()/3600000.0f;
			float poiLat = (float)arrive.getLat()/3600000.0f;
					
			POIPointInfo poiinfo = new POIPointInfo(poiLon,poiLat,poicount);
			mD2DPOIList.add(poiinfo);
			
			poicount++;
		}
		
		//親グループの取得
		Vector<Integer> vecParentGroup = MapModel.getInstance().getPOIParentGroup();
		
		// If the map already has parent groups, the newest one becomes the parent of the candidate
		// pins.
		if(vecParentGroup != null && vecParentGroup.size() > 0) {
			
			//末尾を取得
			mD2DGroupID = vecParentGroup.get(vecParentGroup.size() - 1);
		}
		
		// Without a positive group id the candidates form a new group. The returned id is kept
		// either way, and the map is rescaled to fit it.
		if(mD2DGroupID <= 0) {
		
			mD2DGroupID = MapModel.getInstance().addPOIPin(mD2DPOIList, true, true);
			
		} else {
			//親グループを指定してPOIを表示する。
			mD2DGroupID = MapModel.getInstance().addPOIPin(mD2DPOIList, true, true, mD2DGroupID);
		}
			
		isShowPoi = true;
		MapScaleChange(mD2DGroupID);
		
		zLog.d("End");
	}
	
	@Override
	public View	getLayout(LayoutInflater inflater, ViewGroup container) {

	
		zLog.d("Start");
		
		View view = null;
		
		try {

			//List_viewの前処理
			
			//super.getLayoutをコールしてviewを取得
			view = super.getLayout(inflater, container);
			
			// The argument is cast without a check; any exception here, such as a non-numeric
			// index string, is logged, and the partly set-up view is still returned.
			Object param = getController().getArguments().getParcelable("KEY_PARAM");
			ContactFragmentData data = (ContactFragmentData)param;
			
			//表示項目の取得

			//総経由地数の取得
			if(data.getPOIPointInfoList() != null){
				
				// The list is copied, so the entry setPOILocation may add does not change the
				// caller's list.
				mResultPOIList = new ArrayList<POIPointInfo>(data.getPOIPointInfoList());
			}
			
			//対象の地点を取得
			if(data.getStrPram() != null && data.getStrPram().length() > 0){
				
				mSelectindex = Integer.valueOf(data.getStrPram());
			}
					
			ListView listView = (ListView)view.findViewById(R.id.CUSTOM_LISTVIEW);
			listView.setOnScrollListener(new AbsListView.OnScrollListener() {
				
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// The state is remembered so that onScroll records offsets only while the list
					// is moving, not on the calls made at layout.
					mScrollState = scrollState;
					
					if(mScrollState == SCROLL_STATE_TOUCH_SCROLL) {
						isScrolled = true;
					}

				}
				
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,  int totalItemCount) {
					
					
					if (mScrollState != SCROLL_STATE_IDLE) {
						
						mScrollOffset = view.getFirstVisiblePosition();
					}
				}
			});
			
			MapScaleChange(view, -1);
			
		} catch (Exception e) {
			zLog.e(e);
		}
		
		zLog.d("End");
		
		return view;
	}
	
	@Override
	protected void execPoiEvent(MapView.Event event) {

		zLog.d("Start");
		try {
			// オブジェ選択

			if (event.type == 5) {

				int poiGroupId = -1;
				if(event.objects.length > 0) {
					poiGroupId = event.objects[0];
				}
				
				int i = 0;
				boolean ischeck = false;
				// The tapped object's group id is matched against the candidate pins. The matching
				// position becomes the candidate index for the detail screen; with no match, -1
				// selects the point itself.
				for(POIPointInfo check : mD2DPOIList){
					
					if(check.ObjectGroupID == poiGroupId){
						ischeck = true;
						break;
					}
					
					i++;
				}
				
				//選択項目の情報取得
				CustomPoint buffer = mPoilist.get(mSelectindex);
				if(ischeck){
					sendPointDetail(buffer, i);
				}
				else{
					sendPointDetail(buffer,-1);
				}
			}

		} catch (Exception e) {
			zLog.e(e);
		}
		
		zLog.d("End");
		
	}
	
	@Override
	protected void execGoRouteEvent(MapView.Event event) {
		zLog.d("Start");
		try {
			// オブジェ選択
			if (event.type == 5) {

				// The route target follows the last row tap: -1 gives the point, and any other
				// value gives that candidate.
				StartRouteSearch(mGoObjIndex);
			}

		} catch (Exception e) {
			zLog.e(e);
		}
		zLog.d("End");
	}
	
	private void SetData() {
		
		ArrayList<CustomPoint> buffer = LocationSearchModel.getInstance().GetPoint();
		mPoilist = new ArrayList<CustomPoint>(buffer);
	}
	
	private void sendPrevView() {
		
		// The marker is removed only when a real id (0 or more) is held, so the -1 and -2
		// sentinels are skipped.
		if(mGoObjPoiID >= 0){
			
			MapModel.getInstance().removeGoObj(mGoObjPoiID);
		}
		MapModel.getInstance().removeAllPOI();
		previous();
	}


	private void sendPointDetail(CustomPoint poi,int index) {
		
		// The marker is dropped and reset to -1 so that setPOILocation puts it back when this
		// screen returns.
		if(mGoObjPoiID >= 0){
			
			MapModel.getInstance().removeGoObj(mGoObjPoiID);
			mGoObjPoiID = -1;
		}

		Bundle args = new Bundle();
		
		
		ArrayList<CustomPoint> setpoi = new ArrayList<CustomPoint>();
		setpoi.add(poi);
		
		//詳細表示項目の設定
		ContactFragmentData addData  = new ContactFragmentData(setpoi);
		// KEY_PARAM carries the point with the via-point list. KEY_PARAM_D2D carries the candidate
		// pins and, as a string, the candidate index, where -1 means the point itself.
		addData.setPOIPointInfoList(mResultPOIList);
		
		args.putParcelable("KEY_PARAM", addData);
		
		//経由地候補の設定
		ContactFragmentData addData2  = new ContactFragmentData();
		addData2.setPOIPointInfoList(mD2DPOIList);
		addData2.setStrPram(String.valueOf(index));
		
		args.putParcelable("KEY_PARAM_D2D", addData2);
		
		String subttl = "";
		// The detail screen's title is the candidate's name, or the point's name when the index is
		// -1.
		if(index >= 0){
			subttl = poi.getArrveList().get(index).getName();
		}
		else{
			subttl = poi.getName();
		}
		
		forward(InpMapd006Action.class.getName(), R.layout.inp_mapd_006, subttl, null, args, 0, true);
		
		
	}
	
	
	private void FavoriteRegist(int section, int row){
		
		//選択項目の取得
		CustomPoint buffer =  mPoilist.get(mSelectindex);
		
		if(buffer == null) {
			zLog.e("Error");
			return;
		}
				
		CustomPoint poi = null;
		
		// Section 0 saves the point itself. Section 1 builds a new point from the candidate's name
		// and coordinates, with the parent point's address, because candidates have no address of
		// their own.
		switch (section) {
		
		case SECTIONLAYOUT:
			poi = buffer;
			break;
		
		case SECTIONIMAGELAYOUT:
			
			POIFreewordListInfo.ArriveList item = buffer.getArrveList().get(row);
			poi = new CustomPoint();
			poi.setName(item.getName());
			poi.setLon(item.getLon());
			poi.setLat(item.getLat());
			poi.setAddr(buffer.getAddr());
			
			break;
		default:
			zLog.e("Error");
			break;		
		}
		
		Bundle args = new Bundle();
		
		ArrayList<CustomPoint> setpoi = new ArrayList<CustomPoint>();
		
		setpoi.add(poi);
		
		ContactFragmentData addData  = new ContactFragmentData(setpoi);
		
		args.putParcelable("KEY_PARAM", addData);
		
		forward(Mapd030Action.class.getName(), R.layout.mapd_030, "お気に入り", null, args, 0, false);
	}
	
	private void MoveMaptoDispMark(int goObjPoiID, long lon, long lat){
	
		//移動先のオブジェを表示
		//すでに表示されていたら、一度消してから表示する
		if(mGoObjPoiID >= 0 && mGoObjPoiID != goObjPoiID){
			
			MapModel.getInstance().removeGoObj(mGoObjPoiID);
		}
		
		if(mGoObjPoiID != goObjPoiID) {
			MapModel.getInstance().addGoObj4POIPin(goObjPoiID);
	
			mGoObjPoiID = goObjPoiID;
		}
		//地点情報の取得
		
		float moveLon = (float)lon/3600000.0f;
		float moveLat = (float)lat/3600000.0f;

		MapModel.getInstance().moveMapWithLonPoint(moveLon,moveLat);
		
		
	}
	
	private void StartRouteSearch(int objIndex){
		
		
		//選択項目の取得
		CustomPoint buffer =  mPoilist.get(mSelectindex);
		
		if(buffer == null) {
			zLog.e("Error");
			return;
		}
		
		if(objIndex == -1) {
			//親クラスのルート探索に遷移
			super.StartRouteSearch(buffer);
		} else {
		
			// A candidate is turned into a plain CustomPoint, because the superclass route search
			// takes a CustomPoint.
			POIFreewordListInfo.ArriveList arrvePoi = buffer.getArrveList().get(objIndex);
			
			CustomPoint setpoi = new CustomPoint();
			setpoi.initPoint(arrvePoi.getName(), arrvePoi.getLon(), arrvePoi.getLat());
		
			//親クラスのルート探索に遷移
			super.StartRouteSearch(setpoi);
		}
			
	}
	/*
	 * ********************************************************
	 *  List View
	 * ********************************************************
	 */
	
	private int numberOfSectionsInTableView() {
		
		//0:地点情報
		//1:目的地候補
		return 2;
	}
	
	//-----------------------------------------------------
	// セル表示に関する情報を取得
	//-----------------------------------------------------
	
	private int numberOfSectionIndexInRow(int listindex){
		
		// The section's header row and its data rows are subtracted until the count drops below
		// zero. Section 0's title is empty, so it has no header row, and a position past the end
		// returns 2.
		int rowCount = listindex;
		
		int numberOfSections = numberOfSectionsInTableView();
		int section;
		for(section = 0; section < numberOfSections; section++) {
			
			int numberOfRowsInSection = numberOfRowsInSection(section);
			
			if(titleForHeaderInSection(section) != null && titleForHeaderInSection(section).length() > 0) {
				rowCount -= 1;
			}
			
			rowCount -= numberOfRowsInSection;			

			if(rowCount < 0) {
				break;
			}
		}
		
		return section;
		
	}
	
	private int numberOfRowIndexInNo(int listindex){
		
		int rowCount = listindex;
		
		int numberOfSections = numberOfSectionsInTableView();
		for(int section = 0; section < numberOfSections; section++) {
			
			
			// The header row counts as 1 when the title is non-empty. A position on the header
			// itself comes out as row -1, and rows in the section start at 0.
			int Title = 0;
			
			if(titleForHeaderInSection(section) != null && titleForHeaderInSection(section).length() > 0) {
				Title = 1;
			}
			
			int nextrowCount = rowCount - (Title + numberOfRowsInSection(section));

			if(nextrowCount < 0) {
				
				rowCount = rowCount - Title;
				break;
			}
			
			rowCount = nextrowCount;
		}
		
		return rowCount;
	}
		
	private int numberOfRowsInSection(int section){
		
		int ret = 0;
			
		switch (section) {
		
		case SECTIONLAYOUT:
			ret = 1;
			break;
		
		case SECTIONIMAGELAYOUT:

			CustomPoint buffer =  mPoilist.get(mSelectindex);
			
			if(buffer == null) {
				zLog.e("Error");
				// -1 keeps the row loop in ListUpdate from running.
				ret = -1;
				break;
			}
			
			ret = buffer.getArrveList().size();
			break;
			
		default:
			zLog.e("Error");
			break;		
		}
		
		return ret;
	}
	
	private String titleForHeaderInSection(int section){
		
		String getData = null;
		
		switch (section) {
		
		case SECTIONLAYOUT:
			
			// The empty title tells callers that section 0 has no header row. Section 1's title is
			// never empty, so its header shows even with 0 candidates.
			getData = "";
			break;
		
		case SECTIONIMAGELAYOUT:
			
			CustomPoint buffer =  mPoilist.get(mSelectindex);
			
			if(buffer == null) {
				zLog.e("Error");
				break;
			}
			
			getData = "目的地候補が" + String.valueOf(buffer.getArrveList().size()) + "件あります";
			break;
			
		default:
			zLog.e("Error");
			break;		
		}
		
		return getData;
	}

	private CustomListViewItem sectionItemForSection(int section) {

		CustomListViewItem buffer;
		
		String subtitle = titleForHeaderInSection(section);
		
		if(subtitle == null || subtitle.length() <= 0) {
			zLog.d("セクション無し");
			buffer = null;
		} else {

			buffer = new CustomListViewItem();
			
			zLog.d("Sectiontitle[" + titleForHeaderInSection(section) + "]");
			
			buffer.textViewStr[NTITELABEL] = titleForHeaderInSection(section);
			
			buffer.layoutColor[SECTIONLAYOUT] = regionItemColor;
			buffer.textViewSize[SECTIONLABEL] = regionItemTextSize;
			
			buffer.layoutVisible[SECTIONIMAGELAYOUT] = View.GONE;
			
			// INVISIBLE hides the favourites button on the header but keeps its space in the row
			// layout.
			buffer.button2Visible = View.INVISIBLE;
		}
		return buffer;		
	}
	
	private CustomListViewItem cellForRowAtIndexPath(int section, int row) {
		
		CustomListViewItem buffer = new CustomListViewItem();
		
		CustomPoint getData =  mPoilist.get(mSelectindex);
		
		if(getData == null) {
			zLog.e("Error");
			return buffer;
		}
		
		
		if(section == SECTIONLAYOUT){
			buffer.button1ResId = R.drawable.poi_def;
		}
		else{
			buffer.button1ResId = R.drawable.poi_ent;
		}
		
		if(section == SECTIONLAYOUT){

			buffer.textViewStr[SECTIONLABEL] = getData.getName();
		}
		else {
		
			POIFreewordListInfo.ArriveList item = getData.getArrveList().get(row);
			
			buffer.textViewSize[SECTIONLABEL] = stateItemTextSize;
			buffer.textViewStr[SECTIONLABEL] = item.getName();
		}
		
		if(section == SECTIONLAYOUT){
			// The number shows the point's 1-based position in the search results, and for a
			// candidate its 1-based position among the candidates.
			buffer.textViewStr[NPOINUMLABEL] = String.valueOf((mSelectindex + 1));
		}
		else{
			buffer.textViewStr[NPOINUMLABEL] = String.valueOf((row + 1));
		}
		
		return buffer;
		
	}

	private void ListUpdate() {
	
		try {
		
			if(customListViewAdapter != null) {
				
				customListViewAdapter.clear();
				
				int numberOfSections = numberOfSectionsInTableView();
				
				for(int section = 0; section < numberOfSections; section++) {
					
					int numberOfRowsInSection = numberOfRowsInSection(section);
					
					// Each section adds its header item, when it has one, before its rows, so the
					// adapter order matches the position mapping above.
					CustomListViewItem sectionItem = sectionItemForSection(section);
					
					if(sectionItem != null) {
						customListViewAdapter.add(sectionItem);
					}
					
					for(int row = 0; row < numberOfRowsInSection; row++) {
						
						CustomListViewItem buffer = cellForRowAtIndexPath(section, row);
						
						customListViewAdapter.add(buffer);
					}
				}
			}
			
			//再描画時にスクロールを戻す。
			if(isScrolled) {
				View layout = getController().getView();
				
				if(layout != null) {
					
					final ListView lv = (ListView)layout.findViewById(R.id.CUSTOM_LISTVIEW);
					
					final int movepoint = mScrollOffset;
					
					// Posting runs the restore after the list has laid out the new items; run at
					// once, the selection could be lost.
					lv.post(new Runnable() {
						
						@Override
						public void run() {
							lv.setSelectionFromTop(movepoint, 0);
						}
					});
				}
			}
			
		}catch(Exception e) {
			zLog.e(e);
		}
	}

	private void didSelectRowAtIndexPath(int section, int row) {
		
		try {
			//選択項目の取得
			CustomPoint buffer =  mPoilist.get(mSelectindex);
			
			int goObjPoiID;
			switch (section) {
			
			case SECTIONLAYOUT:
				// A tap on the point moves the marker to the last via point's pin; this pin was
				// built from the point itself when there were no via points.
				goObjPoiID = mResultPOIList.get(mResultPOIList.size() - 1).ObjectID;
				MoveMaptoDispMark(goObjPoiID, buffer.getLon(), buffer.getLat());
				//表示オブジェの選択を解除
				mGoObjIndex = -1;
				break;
			
			case SECTIONIMAGELAYOUT:
				
				goObjPoiID = mD2DPOIList.get(row).ObjectID;
				POIFreewordListInfo.ArriveList arrive = buffer.getArrveList().get(row);
				MoveMaptoDispMark(goObjPoiID, arrive.getLon(), arrive.getLat());
				//選択オブジェを記憶
				mGoObjIndex = row;
				
				break;
				
			default:
				zLog.e("Error");
				break;		
			}
			
		} catch (Exception e) {
			zLog.e(e);
		}
		
	}
	
	/*
	 * ********************************************************
	 *  パーセル
	 * ********************************************************
	 */

	public static final Parcelable.Creator<Mapd055Action> CREATOR = new Parcelable.Creator<Mapd055Action>() {

		public Mapd055Action createFromParcel(Parcel in) {
			zLog.d("☆☆ Start ☆☆");
			return new Mapd055Action(in);
		}

		public Mapd055Action[] newArray(int size) {
			zLog.d("☆☆ Start ☆☆");
			return new Mapd055Action[size];
		}
	};

	public void writeToParcel(Parcel dest, int flags) {

		super.writeToParcel(dest, flags);
		zLog.d("☆☆ Start ☆☆");
		// Three ints and then the flag as a string are written after the superclass data; the
		// Parcel constructor must read them in this same order.
		dest.writeInt(mGoObjPoiID);
		dest.writeInt(mGoObjIndex);
		dest.writeInt(mD2DGroupID);
		dest.writeString(String.valueOf(isShowPoi));
	}

	private Mapd055Action(Parcel in) {

		super(in);
		zLog.d("☆☆ Start ☆☆");

		mGoObjPoiID = in.readInt();
		mGoObjIndex = in.readInt();
		mD2DGroupID = in.readInt();
		// The flag is read back from its string form; "true" gives true, and anything else gives
		// false.
		isShowPoi = Boolean.valueOf(in.readString());
	}

	public int describeContents() {
		return 0;
	}
}
