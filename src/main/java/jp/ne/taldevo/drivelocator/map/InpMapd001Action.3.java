package jp.ne.taldevo.drivelocator.map;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.util.Observer;
import java.util.Vector;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.api.AsyncTaskCallbackListener;
import jp.ne.taldevo.drivelocator.model.HighwayInfo;
import jp.ne.taldevo.drivelocator.model.MapContentsModel;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.model.MapModelListner;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideUpdata;
import jp.ne.taldevo.drivelocator.utility.zLog;

/**
 * Map screen action that drives the route guide widgets: the highway list, the intersection panel
 * with its lane guide and turn arrow, and the simple mode panel. After each change to these panels
 * it repositions the compass, the active lane guide and the map center point.
 */
public class InpMapd001Action extends MapAction 
implements 	Observer,
			MapModelListner,
			RouteGuideUpdata,
			AsyncTaskCallbackListener,
			RouteGuideModel.checkDisasterDialog{

	/**
	 * Static, so the lock is shared by every instance. showHighwayInfo and removeHighwayInfo both
	 * hold it, which keeps highwayState, the highway views and the adapter changing together.
	 */
	private static final Object lockHighwayInfo = new Object();
	/* widget view ****************************/
	private MainActivity activity;
	private View HighwayListView = null;
	private View IntersectionView = null;
	private View AttentionImageView = null;
	private View SimpleModeView = null;
	private View simpleModeFooter;
	private ListViewCastamCell HighwayList = null;
	private ListView listview = null;
	private HighwayState highwayState;
	private ImageView TBTImage;
	private HighwayListUpdateTask highwayListUpdateTask;
	private boolean removeHighWayRun = false;
	protected boolean isDispFinishDialog = false;
	
	/**
	 * CREATE forces the highway views to be looked up again, UPDATE reuses them, and FINISH is set
	 * once the list has been removed.
	 */
	private enum HighwayState{CREATE,UPDATE,FINISH}
	/*********************************************/
	private Vector<Bitmap> deleteSAPAService;
	private boolean simpleModeFlag = false;
	private boolean updateDCflag = false; 

	/*
	 * CAUTION:設定ドライブコンテンツ設定と現在のドライブコンテンツ設定が一致している時には何もせず、相違がある時のみ
	 * 設定を切り替えるようにしています
	 */
	public void updateDriveContentsState(){
		MapModel.getInstance().initDriveContentsIconTable(getController().getActivity());
		boolean gas = PreferenceModel.sharedManager().readBoolData(PreferenceModel.NEEDS_TO_SHOW_GAS_STATION);
		boolean park = PreferenceModel.sharedManager().readBoolData(PreferenceModel.NEEDS_TO_SHOW_PARKING);
		boolean conven = PreferenceModel.sharedManager().readBoolData(PreferenceModel.NEEDS_TO_SHOW_CONVENIENSE);
		boolean resto = PreferenceModel.sharedManager().readBoolData(PreferenceModel.NEEDS_TO_SHOW_RESTAURANT);
		boolean fastfood = PreferenceModel.sharedManager().readBoolData(PreferenceModel.NEEDS_TO_SHOW_FASTFOOD);
		
		/* 給油所アイコンの非表示を設定 */
		/* 設定済ドライブコンテンツ設定と比較 */
		if(gas != MapContentsModel.getInstance().isDriveContentsEnableGenre(MapContentsModel.DriveContentsSettingType.DriveContentsSettingTypeGasoline)){
			MapContentsModel.getInstance().setDriveContentsSettingToggle(MapContentsModel.DriveContentsSettingType.DriveContentsSettingTypeGasoline);
			PreferenceModel.sharedManager().writeBoolData(gas,PreferenceModel.NEEDS_TO_SHOW_GAS_STATION);
		}
		// Icon visibility and max level are applied on every call, not only when the stored
		// setting was toggled.
		MapModel.getInstance().setDriveContentsIconVisible("gas_station", gas);
		MapModel.getInstance().setDriveContentsIconMaxLevel("gas_station");
		
		/* 駐車場アイコンの非表示を設定 */
		if(park != MapContentsModel.getInstance().isDriveContentsEnableGenre(MapContentsModel.DriveContentsSettingType.DriveContentsSettingTypeParking)){
			MapContentsModel.getInstance().setDriveContentsSettingToggle(MapContentsModel.DriveContentsSettingType.DriveContentsSettingTypeParking);
			PreferenceModel.sharedManager().writeBoolData(park,PreferenceModel.NEEDS_TO_SHOW_PARKING);
		}
		MapModel.getInstance().setDriveContentsIconVisible("parking", park);
		MapModel.getInstance().setDriveContentsIconMaxLevel("parking");
		
		/* コンビニアイコンの非表示を設定 */
		if(conven != MapContentsModel.getInstance().isDriveContentsEnableGenre(MapContentsModel.DriveContentsSettingType.DriveContentsSettingTypeConveni)){
			MapContentsModel.getInstance().setDriveContentsSettingToggle(MapContentsModel.DriveContentsSettingType.DriveContentsSettingTypeConveni);
			PreferenceModel.sharedManager().writeBoolData(conven,PreferenceModel.NEEDS_TO_SHOW_CONVENIENSE);
		}
		MapModel.getInstance().setDriveContentsIconVisible("convenience_store", conven);
		MapModel.getInstance().setDriveContentsIconMaxLevel("convenience_store");
		
		/* レストランアイコンの非表示を設定 */
		if(resto != MapContentsModel.getInstance().isDriveContentsEnableGenre(MapContentsModel.DriveContentsSettingType.DriveContentsSettingTypeGourme)){
			MapContentsModel.getInstance().setDriveContentsSettingToggle(MapContentsModel.DriveContentsSettingType.DriveContentsSettingTypeGourme);
			PreferenceModel.sharedManager().writeBoolData(resto,PreferenceModel.NEEDS_TO_SHOW_RESTAURANT);
		}
		MapModel.getInstance().setDriveContentsIconVisible("family_restaurant", resto);
		MapModel.getInstance().setDriveContentsIconMaxLevel("family_restaurant");
		
		/* ファストフードアイコンの非表示を設定 */
		if(fastfood != MapContentsModel.getInstance().isDriveContentsEnableGenre(MapContentsModel.DriveContentsSettingType.DriveContentsSettingTypeFastFood)){
			MapContentsModel.getInstance().setDriveContentsSettingToggle(MapContentsModel.DriveContentsSettingType.DriveContentsSettingTypeFastFood);
			PreferenceModel.sharedManager().writeBoolData(fastfood,PreferenceModel.NEEDS_TO_SHOW_FASTFOOD);
		}
		MapModel.getInstance().setDriveContentsIconVisible("fastfood", fastfood);
		MapModel.getInstance().setDriveContentsIconMaxLevel("fastfood");
		MapModel.getInstance().setIconSizeStatus();
		/* キャッシュを削除 */
		MapModel.getInstance().clearCache();
		updateDCflag = true;
	}
	/* highway list ****************************/
	private void showHighwayInfo(HighwayState state) {
		// Once the last highway point is passed, no call shows the list, not even CREATE. This
		// check runs before the lock is taken.
		if(RouteGuideModel.sharedManager().highwayLastPointPast == true){
			zLog.d("MapAction", "HighwayLastPointPast : showHighwayInfo");
			return;
		}
		
		synchronized (lockHighwayInfo) {
			highwayState = state;
			zLog.d("MapAction", "showHighwayInfo HighwayState :" + highwayState);			
			try {
				// The views are also looked up again when HighwayListView is null, which happens
				// after removal or after an exception below.
				if ((highwayState == HighwayState.CREATE)||(HighwayListView == null)) {
					ViewGroup vg = (ViewGroup) topView.findViewById(getGuideWidgetId());
					
					Resources resource = topView.getResources();
					// Both orientations use the same layout id. Landscape also hides the simple
					// mode button when checkIsDA is true.
					if(resource.getConfiguration().orientation ==  Configuration.ORIENTATION_PORTRAIT ){
						HighwayListView = vg.findViewById(R.id.LAYOUT_INP_RGDP006);
					} else if(resource.getConfiguration().orientation ==  Configuration.ORIENTATION_LANDSCAPE){
						HighwayListView = vg.findViewById(R.id.LAYOUT_INP_RGDP006);
						if(activity.checkIsDA()){
							((Button)HighwayListView.findViewById(R.id.IMAGE_MAPD001_SINPLEBUTTON)).setVisibility(View.INVISIBLE);
						}
					} else {
						zLog.e("MapAction", "showHighwayInfo coinfig is error");
					}
					if (HighwayListView == null) {
						zLog.e("MapAction", "showHighwayInfo HighwayListView is null ");
						return;
					}
					//スクロール位置とポインタ
					int position = -1;
					int y = 0;
					
					// Saves the first visible row and its pixel offset before the ListView is
					// replaced, so a rebuild keeps the scroll position. With no child rows,
					// position stays -1.
					if(listview != null){
						if(listview.getChildCount()>0){
							position = listview.getFirstVisiblePosition();
							y = listview.getChildAt(0).getTop();
							listview = null;
						}
					}
					listview = (ListView) HighwayListView.findViewById(R.id.CUSTOM_LISTVIEW_MAP);
					// The adapter is attached only once HighwayList exists; until then the list
					// view has no adapter.
					if(HighwayList != null){
						
						highwayListViewStart(position,y);
						
					}
				}
				zLog.d("MapAction", "highwayListUpdateTask = " + highwayListUpdateTask);
				// Only one update task is created while the field holds one, and none is created
				// in simple mode.
				if ((highwayListUpdateTask == null) && (!simpleModeFlag)) {
					highwayListUpdateTask = new HighwayListUpdateTask();
					//非同期処理
					highwayListUpdateTask.execute();
				}
			} catch (Exception e) {
				// Dropping the cached view makes the next call go through the lookup branch again.
				zLog.d("MapAction", "showHighwayInfo Exception:" + e.toString());
				HighwayListView = null;
			}
		}
	}
	/**
	 * Needs listview and HighwayList to be non-null. It is called only from inside the lock.
	 */
	private void highwayListViewStart(int position,int y) {
		listview.setAdapter(HighwayList);
		if(position<0){
			// Selects by item count to aim at the bottom of the list. For example, with 5 rows
			// this calls setSelection(5).
			listview.setSelection(HighwayList.getCount());	
		} else {
			zLog.d("MapAction", "showHighwayInfo highwayListViewStart position :"+position +" y :" + y);
			listview.setSelectionFromTop(position, y);
		}
		if(simpleModeFlag == false){
			HighwayListView.setVisibility(View.VISIBLE);
			//一度非表示にしてから再表示し、再描画させる
			topView.findViewById(getGuideWidgetId()).setVisibility(View.GONE);
			topView.findViewById(getGuideWidgetId()).setVisibility(View.VISIBLE);
			// The attention image is removed and added again so that it is placed against the new
			// list layout.
			if(AttentionImageView != null){
				removeReal3Dinfo();
				AddReal3DInfo();
			}
			moveCompass();
			moveActiveLaneGuide();
			moveMapCenterPoint();
		}
		zLog.d("MapAction", "showHighwayInfo highwayListViewStart VIEW");
	}
	private void removeHighwayInfo() {
		synchronized (lockHighwayInfo) {
			zLog.d("MapAction", "removeHighwayInfo()");
			// FINISH is set before anything is torn down. removeHighWayRun records that a task was
			// still referenced when removal began.
			highwayState = HighwayState.FINISH;
			if(highwayListUpdateTask != null){
				removeHighWayRun = true;
			}
			zLog.d("MapAction", "removeHighwayInfo HighwayState :" + highwayState);
			
			// If the cached view was dropped, it is looked up again so it can still be hidden.
			if (HighwayListView == null) {
				ViewGroup vg = (ViewGroup) topView.findViewById(getGuideWidgetId());
				HighwayListView = vg.findViewById(R.id.LAYOUT_INP_RGDP006);
			}
			/* リストを削除　*/
			HighwayListView.setVisibility(View.GONE);
			HighwayListView = null;
			listview = null;
			if (HighwayList != null) {
				// Drains the adapter one item at a time and recycles each SAPAService bitmap.
				// Recycled bitmaps cannot be drawn, so the references are nulled along with the
				// adapter.
				while (!HighwayList.isEmpty()) {
					HighwayInfo info = HighwayList.getItem(0);
					HighwayList.remove(info);
					if(info.SAPAService != null){
						for(int i = 0; i < info.SAPAService.size(); i++){
							info.SAPAService.get(i).recycle();
						}
						info.SAPAService = null;
					}
				}
				HighwayList = null;
			}
			// Bitmaps queued in deleteSAPAService are recycled here and the queue is emptied. The
			// vector must be non-null at this point.
			if(deleteSAPAService.size() > 0){
				for(Bitmap bitmap : deleteSAPAService){
					bitmap.recycle();
				}
				deleteSAPAService.clear();
			}
			
			if(AttentionImageView != null){
				removeReal3Dinfo();
				AddReal3DInfo();
			}
			moveCompass();
			moveActiveLaneGuide();
			moveMapCenterPoint();
		}
	}
	private void clearHighwayInfo() {
		listview = null;
	}
	/**
	 * On highway entry, the highway list replaces the intersection panel, the active lane is
	 * hidden, and the turn-by-turn infos are cleared.
	 */
	private void updateHighwayEntrance() {
		zLog.d("#2004", "updateHighwayEntrance()");
		showHighwayInfo(HighwayState.CREATE);
		removeIntersectionInfo();
		hideActiveLane();
		RouteGuideModel.sharedManager().clearTBTInfos();
	}
	/* intersection ****************************/
	private void showIntersectionInfoEntrance() {
		zLog.d("#2004", "showIntersectionInfoEntrance()");
		// On first show, showIntersectionInfo already calls updateIntersectionInfo, so the update
		// runs twice.
		if (IntersectionView == null) {
			showIntersectionInfo();
			updateIntersectionInfo();
		} else {
			updateIntersectionInfo();
		}
	}
	private void showIntersectionInfo() {
		zLog.d("#2004", "showIntersectionInfo()");
		// The intersection panel is not shown while a highway list view is held.
		if (HighwayListView != null) {
			return;
		}
		View view = this.getController().getView();
		if(view == null){
			zLog.d("InpMapd001Action","getView is null");
		}
		ViewGroup vg = (ViewGroup) view.findViewById(getGuideWidgetId());
		
		if(vg == null){
			zLog.d("InpMapd001Action","GuidewigetID is null");
		}
		
		IntersectionView = vg.findViewById(R.id.LAYOUT_INP_RGDP004);
		if(IntersectionView == null){
			zLog.d("InpMapd001Action","IntersectionView is null");
		} else {
			zLog.d("InpMapd001Action","IntersectionView Show");
			IntersectionView.setVisibility(View.VISIBLE);
			updateIntersectionInfo();
			moveCompass();
			moveActiveLaneGuide();
			moveMapCenterPoint();
		}
	}
	private void updateIntersectionInfo() {
		zLog.d("#2004", "updateIntersectionInfo()");
		// Only a visible panel is updated.
		if ((IntersectionView == null) || (IntersectionView.getVisibility() != View.VISIBLE)) {
			return;
		}
		RouteGuideModel.sharedManager();
		
		//set lane guide
		ImageView laneView  = (ImageView) IntersectionView.findViewById(R.id.IMAGE_INP_RGDP004_LANEGUIDE);
		if (laneView != null) {
			laneView.setImageBitmap(RouteGuideModel.sharedManager().LaneGuideImage);
		}
		//set cross street name
		TextView crossNameText = (TextView) IntersectionView.findViewById(R.id.TEXT_INP_RGDP004_CROSSNAME);
		if (crossNameText != null) {
			crossNameText.setText(RouteGuideModel.sharedManager().laneGuideName);
		}
		
		RelativeLayout laneRelaView = (RelativeLayout) IntersectionView.findViewById(R.id.RELAVTIVE_INP_RGDP004_LANEVIEW);
		// The lane panel is hidden when there are no lanes, no lane image, or the guide is neither
		// on route nor in demo. isShowreanGuide follows this result.
		if ((RouteGuideModel.sharedManager().LaneGuideCount == 0)
				|| (RouteGuideModel.sharedManager().LaneGuideImage == null)
				|| ((!RouteGuideModel.sharedManager().onRouteState())&&(!RouteGuideModel.sharedManager().isDemo()) )) {
			laneRelaView.setVisibility(View.INVISIBLE);
			isShowreanGuide = false;
		} else {
			laneRelaView.setVisibility(View.VISIBLE);
			isShowreanGuide = true;
		}
		
		TBTImage = (ImageView) IntersectionView.findViewById(R.id.IMAGE_INP_RGDP004_TBTIMAGE);
		if (TBTImage != null) {
			TBTImage.setImageResource(RouteGuideModel.sharedManager().TBTImage);
		}
		//set distense to intersection text
		TextView distanseText = (TextView) IntersectionView.findViewById(R.id.TEXT_INP_RGDP004_DISTANCE);
		if (distanseText != null) {
			distanseText.setText(RouteGuideModel.sharedManager().Distance + " " + RouteGuideModel.sharedManager().DistanceUnit);
		}
		//set intersection name
		TextView placeNameText = (TextView) IntersectionView.findViewById(R.id.TEXT_INP_RGDP004_PLACENAME);
		if (placeNameText != null) {
			placeNameText.setText(RouteGuideModel.sharedManager().crossName);
		}
		FrameLayout simpleTBTImage = (FrameLayout) IntersectionView.findViewById(R.id.FRAME_INP_RGDP004_SIMPLE_SHAPE);
		// A TBTImage of 0 means there is no arrow resource. The shape frame appears only when
		// there is an arrow and the guide is on route or in demo.
		if ((RouteGuideModel.sharedManager().TBTImage != 0x0000) && ((RouteGuideModel.sharedManager().onRouteState()) || (RouteGuideModel.sharedManager().isDemo()))) {
			simpleTBTImage.setVisibility(View.VISIBLE);
		} else {	
			//図形表示解除
			simpleTBTImage.setVisibility(View.INVISIBLE);
		}
	}
	private void hideIntersectionInfo() {
		zLog.d("#2004", "hideIntersectionInfo()");
		if ((IntersectionView == null) || (IntersectionView.getVisibility() != View.VISIBLE)) {
			return;
		}
		RelativeLayout laneView = (RelativeLayout) IntersectionView.findViewById(R.id.RELAVTIVE_INP_RGDP004_LANEVIEW);
		laneView.setVisibility(View.INVISIBLE);
		
		FrameLayout simpleTBTImage = (FrameLayout) IntersectionView.findViewById(R.id.FRAME_INP_RGDP004_SIMPLE_SHAPE);
		simpleTBTImage.setVisibility(View.INVISIBLE);
		
		if (IntersectionView != null) {
			TBTImage = (ImageView) IntersectionView.findViewById(R.id.IMAGE_INP_RGDP004_TBTIMAGE);
			if (TBTImage != null) {
				// Resource id 0 clears the arrow image.
				TBTImage.setImageResource(0x0000);
			}
			RouteGuideModel.sharedManager().clearTBTInfos();
			updateSimplemodeInfo();
		}
		
		if(SimpleModeView != null){
			TBTImage = (ImageView) SimpleModeView.findViewById(R.id.IMAGE_INPRGDP011_SIMPLE_MODE_ARROW);
			if (TBTImage != null) {
				TBTImage.setImageResource(0x0000);
			}
		}
	}
	private static boolean isEmpty(String str) {
		zLog.d("#2004", "isEmpty()");		
		return str == null || str.length() == 0;
	}
	private void showSimpleModeInfo() {
		zLog.d("#2004", "showSimpleModeInfo()");
		View view = this.getController().getView();
		if(view == null){
			zLog.d("InpMapd001Action","getView is null");
		}
		ViewGroup vg = (ViewGroup) view.findViewById(getGuideWidgetId());
		if(vg == null){
			zLog.d("InpMapd001Action","GuidewigetID is null");
		}
		//シンプルモードのデモボタン処理-デモ中または終了ダイアログ表示中のみ表示するための条件判定
		if(!RouteGuideModel.sharedManager().isDemo() && !isDispFinishDialog){
			SimpleModeView = view.findViewById(R.id.NAVI_SIMPLE_MODE_LAYOUT);
			((LinearLayout)SimpleModeView.findViewById(R.id.SIMPLE_MODE_DEMO_BUTTON_AREA)).setVisibility(View.GONE);
		} else {
			SimpleModeView = vg.findViewById(R.id.SIMPLE_MODE_LAYOUT);
			((LinearLayout)SimpleModeView.findViewById(R.id.SIMPLE_MODE_DEMO_BUTTON_AREA)).setVisibility(View.VISIBLE);
		}
		SimpleModeView.setOnClickListener(null);
		if(SimpleModeView == null){
			zLog.d("InpMapd001Action","***シンプルモード*** is null");
		}else{
			zLog.d("***シンプルモード*** 表示");
			SimpleModeView.setVisibility(View.VISIBLE);
			simpleModeFooter = SimpleModeView.findViewById(R.id.group_navi_info);
			updateSimplemodeInfo();
			updateAddressWindow();
		}
	}

	private void updateSimplemodeInfo() {
		zLog.d("#2004", "updateSimplemodeInfo()");
		if ((SimpleModeView == null) || (SimpleModeView.getVisibility() != View.VISIBLE)) {
			return;
		}
		
		HighwayInfo info = null;
		
		// On a highway before the last point, the JCT info supplies the distance, name and arrow
		// in place of the route guide values.
		if ((RouteGuideModel.sharedManager().Highway) && (RouteGuideModel.sharedManager().highwayLastPointPast == false)) {
			info = getSimpleModeHighwayJCTInfo();
		}
		TextView unitText = (TextView) SimpleModeView.findViewById(R.id.TEXT_INP_RGDP011_UNIT);
		String unit = "";
		if ((unitText != null) && (RouteGuideModel.sharedManager().DistanceUnit != null)) {
			unit = RouteGuideModel.sharedManager().DistanceUnit;
			unitText.setText(unit);
		}
		
		TextView distanseText = (TextView) SimpleModeView.findViewById(R.id.TEXT_INPRGDP011_DIST_FOR_NEXT);
		String distStr = "";
		if (info != null) {
			if (info.Distance != null) {
				distStr = info.Distance;
			}
		} else {
			if (RouteGuideModel.sharedManager().Distance != null) {
				distStr = RouteGuideModel.sharedManager().Distance;
			}
		}
		// Strips the unit out of the distance text. "km" is tested first because it also contains
		// "m". For example, "1.2km" becomes "1.2" with unit "km", and "300m" becomes "300" with
		// unit "m".
		if (distStr.contains("km")) {
			distStr = distStr.replaceAll("km", "");
			unit = "km";
		} else if (distStr.contains("m")) {
			distStr = distStr.replaceAll("m", "");
			unit = "m";
		}
		
		if (distanseText != null) {
			distanseText.setText(distStr);
		}
		// The unit label is overwritten only when a unit was found. Otherwise it keeps the
		// DistanceUnit set above.
		if ((unitText != null) && (!unit.equals(""))) {
			unitText.setText(unit);
		}
		
		TextView placeNameText = (TextView) SimpleModeView.findViewById(R.id.TEXT_INPRGDP011_INTERSECTION_NAME);
		if (placeNameText != null) {
			String placeName;
			if (info != null) {
				placeName = info.Name;
				if ((placeName == null) || (placeName.equals(""))) {
					placeNameText.setText("");
				} else {
					placeNameText.setText(placeName);
				}
			} else {
				placeName = RouteGuideModel.sharedManager().crossName;
				if ((placeName == null) || (placeName.equals(""))) {
					placeNameText.setText("");
				} else {
					placeNameText.setText(placeName);
				}
			}
		}
		
		TBTImage = (ImageView) SimpleModeView.findViewById(R.id.IMAGE_INPRGDP011_SIMPLE_MODE_ARROW);
		if (TBTImage != null) {
			if (info != null) {
				TBTImage.setImageResource(info.TBTIcon);
			} else {
				TBTImage.setImageResource(RouteGuideModel.sharedManager().TBTImage);
			}
		}
		// When off route and not in demo, the distance, unit, name and arrow are blanked.
		if((((!RouteGuideModel.sharedManager().onRouteState()) && (unitText != null) && (distanseText != null) && (TBTImage != null)) 
			|| (placeNameText == null))
			&& (!RouteGuideModel.sharedManager().isDemo())){
			placeNameText.setText("");
			unitText.setText("");
			distanseText.setText("");
			TBTImage.setImageResource(0x0000);
		}
		
		manageAddressWindow(false);
	}
	private void removeIntersectionInfo() {
		zLog.d("#2004", "removeIntersectionInfo()");
		// Looked up from topView rather than the field, so the panel is hidden even when
		// IntersectionView is already null.
		View intersectionView = topView.findViewById(R.id.LAYOUT_INP_RGDP004);
		if (intersectionView == null) {
			return;
		}
		intersectionView.setVisibility(View.GONE);
		IntersectionView = null;
		moveCompass();
		moveActiveLaneGuide();
		moveMapCenterPoint();
	}
	private void showTBTImage() {
		zLog.d("#2004", "showTBTImage()");
		zLog.d("#1566", "IntersectionView = " + IntersectionView);
		// Creates the panel if it is missing. A TBTImage of 0 leaves the current arrow unchanged.
		if (IntersectionView == null) {
			showIntersectionInfo();
		}
		TBTImage = (ImageView) IntersectionView.findViewById(R.id.IMAGE_INP_RGDP004_TBTIMAGE);
		if (TBTImage != null) {
			if(RouteGuideModel.sharedManager().TBTImage != 0x0000){
				TBTImage.setImageResource(RouteGuideModel.sharedManager().TBTImage);
			}
		}
		moveCompass();
		moveActiveLaneGuide();
		moveMapCenterPoint();
	}
}
