package jp.ne.taldevo.drivelocator.map;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.CustomMapView;
import jp.ne.taldevo.drivelocator.UIFramework.LocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.api.AsyncTaskCallbackListener;
import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.model.CGRect;
import jp.ne.taldevo.drivelocator.model.CGSize;
import jp.ne.taldevo.drivelocator.model.CustomPoint;
import jp.ne.taldevo.drivelocator.model.FirstContactModel;
import jp.ne.taldevo.drivelocator.model.LocationSearchModel;
import jp.ne.taldevo.drivelocator.model.MapContentsModel;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.model.MapModelListner;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideUpdata;
import jp.ne.taldevo.drivelocator.model.RoutePlan.RouteResultData;
import jp.ne.taldevo.drivelocator.utility.zLog;

/**
 * Map screen action that follows route guidance, map model and async callbacks, and routes every
 * custom-dialog button press to the next step of the start-up flow.
 */
public class InpMapd001Action extends MapAction implements Observer,
	MapModelListner, RouteGuideUpdata, AsyncTaskCallbackListener, RouteGuideModel.checkDisasterDialog {
	
	private Activity mActivity;
	
	private HashMap<String, Boolean> check_list;
	
	private boolean isColdRouteRestart = false;	//コールドスタート後のルート再開判定フラグ
	
	private View HighwayListView; // 高速専用アプリボタン
	private View IntersectionView; // 案内交差点
	private View SimpleModeView; // シンプルモード案内ボタン
	
	private boolean simpleModeFlag = false;  //シンプルモード判定フラグ
	
	private FirstContactModel.firstContactDataDelegate mfirstContactDataDelegate;
	
	private class RoutePointSearchComplete implements Observer {

		@Override
		public void update(Observable observable, Object data) {
			zLog.d("Start");
			if (CheckResult(data)) {
				
				ArrayList<CustomPoint> Points = LocationSearchModel
						.getInstance().GetPoint();
				if (Points == null) {
					zLog.e("取得失敗");
					return;
				} else {
					// The last search result is the point used for the route search. The results
					// are removed only after the search has been started from it.
					CustomPoint getPoint = Points.get(Points.size() - 1);
					// 取得した地点でルート検索を始める。
					StartRouteSearch(getPoint);
					LocationSearchModel.getInstance().RemoveResult();
				}
			}
			zLog.d("End");
		}
	}

	public void displayRouteOverall() {

		// MapView
		View contentView = getController().getView();
		CustomMapView mainMap = null;
		if (null == contentView) {
			return;
		} else {
			// メインマップ取得
			mainMap = (CustomMapView) contentView.findViewById(R.id.MainMap);
			if (mainMap == null) {
				return;
			}
		}
		
		
		if(null == topView){
			return;
		}
		
		// アウトサイドビュー取得
		TransparencyView routeRect = (TransparencyView) topView
				.findViewById(R.id.routeRectView);
		TransparencyView routeRectHighway = (TransparencyView) topView.findViewById(R.id.routeRectViewHighway);
		if (routeRect == null || routeRectHighway == null) {
			return;
		}

		MapModel mapModel = MapModel.getInstance();

		// 自動スクロール中の場合停止させる。
		if (mapModel.isAutoScroll()) {
			mapModel.setAutoScroll(false);
		}
		
		// The lock is held while reading the overall route result and copying its remaining links,
		// so the route search thread cannot swap the result mid-copy.
		try {
			// ルート全体表示内部構造体が作成されていない場合このタイミングで作成
			synchronized (RouteGuideModel.routeOverAllResultLock) {		// ルート検索スレッド同期

				RouteGuideModel model = RouteGuideModel.sharedManager();
				if (null == model.getRouteResultForRouteOverAll()) {
					return;
				}
				RouteResultData routeResultData = model.
						getRouteResultForRouteOverAll();

				// 現在のリンク位置を参照
				int currentLinkIndex 	= (int)model.currentRoadIndex;
				
				// 範囲
				int linkRange = (int)(routeResultData.lnRouteLinkNum - currentLinkIndex);
				// Links still ahead, e.g. 120 links with the current index at 100 copies entries
				// 100 to 119. Zero or less means nothing is left to show.
				if(linkRange <= 0)		// 先がない場合
				{
					return;
				}
				MapView.Link strLinkRange[] 	= new MapView.Link[linkRange];
				
				// 範囲だけ取り出し
				System.arraycopy(routeResultData.pMaplinkarray, currentLinkIndex, strLinkRange, 0, linkRange);
				boolean isHighway = false;
				// Set from the link index alone, when it is 5 or less; the road type of the links
				// is not checked.
				if (5 >= currentLinkIndex) {
					isHighway = true;
				}

				mapModel.createRouteOverAllMember(strLinkRange, isHighway);	// 内部構造体の作成
			}
			
			// The margin helpers overwrite these. A width of -1 marks a candidate area as
			// unusable. If no overlay view is visible, both stay 0 and both candidates use the
			// full rect.
			float disX = 0;
			float disY = 0;
			CGSize marginSize_s = new CGSize(disX, disY);
			CGSize marginSize_l = new CGSize(disX, disY);

			MapView.Location mapLocation_s = null;
			MapView.Location mapLocation_l = null;
			
			int[] posErug = new int[2];
			
			// offset
			int drawLocationX = 0;
			int drawLocationY = 0;
			
			// 高速リスト表示中の場合
			if (null != HighwayListView
					&& View.VISIBLE == HighwayListView.getVisibility()) {
				
				// With the highway list shown, the route is fitted into the highway rect with no
				// margin, so the draw offset stays 0.
				CGSize routeViewSize = new CGSize(routeRectHighway.getWidth(), routeRectHighway.getHeight());
				mapLocation_s = mapModel.getAdjustRouteOverAllObjScale(routeViewSize);
				routeRect = routeRectHighway;
				
			}else{
				int vType = ((MainActivity)getController().getActivity()).getResources()
						.getConfiguration().orientation;
				if (Configuration.ORIENTATION_PORTRAIT == vType) {  // 縦モード
					displayRouteOverallMarginVertical(marginSize_s, marginSize_l);
				} else { // 横モード
					displayRouteOverallMarginHorizontal(marginSize_s, marginSize_l);
				}
				
				if((float)0 <= marginSize_s.width) {
					// アウトサイド領域用サイズ
					CGSize routeViewSize = new CGSize(
							routeRect.getWidth() - marginSize_s.width,
							routeRect.getHeight() - marginSize_s.heght);
					mapLocation_s = mapModel
							.getAdjustRouteOverAllObjScale(routeViewSize);
				}
				
				if((float)0 <= marginSize_l.width){
					// インサイド領域用サイズ

					CGSize routeViewSize = new CGSize(
							routeRect.getWidth() - marginSize_l.width,
							routeRect.getHeight() - marginSize_l.heght);
					mapLocation_l = mapModel
							.getAdjustRouteOverAllObjScale(routeViewSize);
				}

				
				// 上記領域が取得できない場合無視
				// 両方とも取得できない場合ルート全体表示でないとする
				if ((null == mapLocation_s) && (null == mapLocation_l)) {
					return;
				} else if(null == mapLocation_l) {
					drawLocationX = (int) marginSize_s.width;
					drawLocationY = (int) marginSize_s.heght;
				}else if(null == mapLocation_s) {
					drawLocationX = (int) marginSize_l.width;
					drawLocationY = (int) marginSize_l.heght;
					mapLocation_s = mapLocation_l;
				}else {
					if (mapLocation_s.scale < mapLocation_l.scale) {
						drawLocationX = (int) marginSize_s.width;
						drawLocationY = (int) marginSize_s.heght;
					} else {
						drawLocationX = (int) marginSize_l.width;
						drawLocationY = (int) marginSize_l.heght;
						mapLocation_s = mapLocation_l;
					}
				}
			}

			// メインマップの位置
			mainMap.getLocationOnScreen(posErug);

			int mainActX = mainMap.getWidth();
			int mainActY = mainMap.getHeight();
			int mainX = posErug[0];
			int mainY = posErug[1];

			// ルート表示領域の位置
			routeRect.getLocationOnScreen(posErug);

			// 表示領域の範囲を取得 ビューサイズ - 余白
			int routeX = routeRect.getWidth() - drawLocationX;
			int routeY = routeRect.getHeight() - drawLocationY;

			// 表示領域の位置を取得
			int viewX = posErug[0];
			int viewY = posErug[1] + drawLocationY;

			// マップ中心
			int mainCenterX = mainX + (mainActX / 2);
			int mainCenterY = mainY + (mainActY / 2);

			// 表示領域の中心
			int routeCenterX = viewX + (routeX / 2);
			int routeCenterY = viewY + (routeY / 2);

			// オフセット
			int offsetX = routeCenterX - mainCenterX;
			int offsetY = routeCenterY - mainCenterY;

			// オフセットを基に現在のロケーションを補正
			mapLocation_s.x = offsetX;
			mapLocation_s.y = offsetY;

			// ロケーションセット
			MapView.Location mapModelLocation = mapModel.getMainMapLocation();
			
			
			// A scale change sets the overall lock flag. A pure shift sets the move flag. Same
			// scale, zero offset and same lon/lat means the map is already there, so nothing is
			// set.
			if(mapModelLocation.scale != mapLocation_s.scale){
				LocalData.getInstance().setRouteOverallLock(true);
			}else if((float)0 != mapLocation_s.x || (float)0 != mapLocation_s.y){
				LocalData.getInstance().setRouteOverallMove(true);
			} else {
				if ((mapModelLocation.lon == mapLocation_s.lon) 
					&& (mapModelLocation.lat == mapLocation_s.lat)) {
					return;
				}
			}
			
			mapModel.setMainMapLocation( mapLocation_s );
			
			zLog.d("MapAction","Draw DisplayRouteOverall");
			
			// 内部構造体の初期化
			mapModel.clearRouteOverAll();
		}
		catch(Exception e) {
			zLog.e(e);
		}
	}
	
	// オーバレイビュー縦用
	private void displayRouteOverallMarginVertical(CGSize marginSize_s,
			CGSize marginSize_l) {
		View ruteGuide = (View) topView.findViewById(R.id.RELAVTIVE_INP_RGDP004_LANEVIEW); // 車線ビュー

		// 次の交差点がある場合
		View nextCrossLayout = (View) topView
				.findViewById(R.id.LAYOUT_INP_RGDP005);
		if (null != ruteGuide && null != nextCrossLayout
				&& View.VISIBLE == nextCrossLayout.getVisibility()) {
			// The next-crossing area is taken as 0.72 of its width in height, e.g. width 1000
			// gives 720 px, stacked below the lane view.
			float nextCrossHeight = (float) (nextCrossLayout.getWidth() * 0.72); // 次の交差点出力領域の高さ
			marginSize_s.heght = nextCrossHeight + nextCrossLayout.getTop()
					+ ruteGuide.getHeight() + ruteGuide.getTop();
			marginSize_s.width = 0;
			// With the next-crossing view shown, only the top-margin candidate is used.
			marginSize_l.heght = -1;
			marginSize_l.width = -1;
		} else {
			// シンプルビューがある場合
			View cusView = (View) topView
					.findViewById(R.id.FRAME_INP_RGDP004_SIMPLE_SHAPE);
			if (null != ruteGuide && null != cusView
					&& View.VISIBLE == cusView.getVisibility()) {
				// Two candidates: keep the lane view height and reserve the simple view's width
				// beside it, or reserve the full height down to the simple view's bottom with no
				// width.
				marginSize_s.heght = ruteGuide.getHeight()
						+ ruteGuide.getTop();
				marginSize_s.width = cusView.getWidth();
				marginSize_l.heght = cusView.getHeight() + cusView.getTop()
						+ ruteGuide.getHeight() + ruteGuide.getTop();
				marginSize_l.width = 0;
			} else {
				// タイトル
				View titleView = (View) topView
						.findViewById(R.id.Demo_Vics_Position);
				if (null != titleView
						&& View.VISIBLE == titleView.getVisibility()) {
					marginSize_s.heght = titleView.getHeight()
							+ titleView.getTop();
					marginSize_s.width = 0;
					marginSize_l.heght = -1;
					marginSize_l.width = -1;
				}
			}
		}
	}

	// オーバレイビュー横用
	private void displayRouteOverallMarginHorizontal(
			CGSize marginSize_s, CGSize marginSize_l) {

		// 次の交差点がある場合
		View nextCrossLayout = (View) topView
				.findViewById(R.id.LAYOUT_INP_RGDP005);
		if (null != nextCrossLayout
				&& View.VISIBLE == nextCrossLayout.getVisibility()) {
			// In landscape the overlays sit at the side, so the small candidate reserves width
			// only.
			marginSize_s.heght = 0;
			marginSize_s.width = nextCrossLayout.getWidth();
			marginSize_l.heght = -1;
			marginSize_l.width = -1;
		} else {
			// 車線ビューがある場合
			View ruteGuide = (View) topView
					.findViewById(R.id.RELAVTIVE_INP_RGDP004_LANEVIEW); // 車線ビュー
			if (null != ruteGuide && View.VISIBLE == ruteGuide.getVisibility()) {
				marginSize_s.heght = 0;
				marginSize_s.width = ruteGuide.getWidth();
				marginSize_l.heght = ruteGuide.getHeight() + ruteGuide.getTop();
				marginSize_l.width = 0;
			} else {
				// シンプルビューがある場合
				View cusView = (View) topView
						.findViewById(R.id.FRAME_INP_RGDP004_SIMPLE_SHAPE);
				if (null != cusView
						&& View.VISIBLE == cusView.getVisibility()) {
					marginSize_s.heght = 0;
					marginSize_s.width = cusView.getWidth();
					marginSize_l.heght = cusView.getHeight() + cusView.getTop();
					marginSize_l.width = 0;
				}
			}
		}
	}
	
	@Override
	protected void showCenterCursor() {

		// The cursor is hidden during route overall display, unless checkBackStackTargetLayoutID
		// reports inp_mapd_001.
		if (!LocalData.getInstance().isRouteOverall() ||
				checkBackStackTargetLayoutID(R.layout.inp_mapd_001)) {
			super.showCenterCursor();
		}

	}

	private void setPeepAreaInMainMap() {
		CGRect mapFrame = MC.getMapFrame();
		zLog.d("InpMapd001Action", "setPeepAreaInMainMap mapFrame = " + mapFrame);
		if (null == mapFrame) {
			return;
		}
		// Frame values are truncated to int. A null frame leaves the peep area unchanged.
		setPeepAreaInMainMap((int) mapFrame.x, (int) mapFrame.y,
				(int) mapFrame.width, (int) mapFrame.height);
	}

	private void showZoomIntersection() {
		// 自動スクロール中の場合のみ交差点拡大表示を行う。
		if (MapModel.getInstance().isAutoScroll()) {
			Point calcMapAreaRunnable = calcMapArea();
			// InterSecInfo must hold "type", "lon", "lat" and "angle", the last three as Float;
			// unboxing a missing entry throws NullPointerException.
			MapModel.PenetrateIntersectionType type = (MapModel.PenetrateIntersectionType)RouteGuideModel.InterSecInfo.get("type");
			float lon = (Float) RouteGuideModel.InterSecInfo.get("lon");
			float lat = (Float) RouteGuideModel.InterSecInfo.get("lat");
			float heading = (Float) RouteGuideModel.InterSecInfo.get("angle");
			MapModel.getInstance().PenetrateIntersection(type, lon, lat, heading, calcMapAreaRunnable);
		}
	}

	private void removeZoomIntersection() {
		// 自動スクロール中の場合のみ地図中心を戻す。
		if (MapModel.getInstance().isAutoScroll()) {
			moveMapCenterPoint();
		}
	}

	@Override
	protected void updateScaleInfo() {
		super.updateScaleInfo();
		MapContentsModel.getInstance().setDrcScale(MapModel.getInstance().getScaleValue());
	}

	// 地点検索を開始し、完了後にルート検索を行う
	private void StartRoutePointSearch(long lon, long lat) {
		// The observer is registered before the search starts, so a fast completion is not missed.
		// The progress dialog is tagged StartRoutePointSearch.
		LocationSearchModel.getInstance().addObserver(new RoutePointSearchComplete());
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_progress);
		bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "StartRoutePointSearch");
		getController().showDialog(bundle);
		LocationSearchModel.getInstance().LocationSearchStart(lon, lat);
	}

	private void updateLaneGuideImage() {
		zLog.d("InpMapd001Action", "レーンガイド更新通知受信");
		// A visible intersection view is refreshed in place; otherwise it is shown first.
		if (null != IntersectionView && View.VISIBLE == IntersectionView.getVisibility()) {
			updateIntersectionInfo();
		} else {
			showIntersectionInfo();		
		}
	}
	
	// Demo画面描画
	private void showDemoToolber()
	{
		ViewGroup contentView = (ViewGroup) ((MainActivity) getController().getActivity()).findViewById(getGuideWidgetId());
		if (null != contentView)
		{
			ViewGroup guideLayout = (ViewGroup) contentView.findViewById(R.id.LAYOUT_INP_RGDP003);
			if (guideLayout != null) {
				guideLayout.setVisibility(View.VISIBLE);
			}

			Button nowPositionButton = (Button) contentView.findViewById(R.id.BTN_INP_RGDP003_NOW_POSITION);
			if (nowPositionButton != null) {
				nowPositionButton.setVisibility(View.VISIBLE);
			}
		}
	}

	// Demo画面消す
	private void removeDemoToolber()
	{
		ViewGroup contentView = (ViewGroup) ((MainActivity) getController().getActivity()).findViewById(getGuideWidgetId());
		if (null != contentView)
		{
			ViewGroup guideLayout = (ViewGroup) contentView.findViewById(R.id.LAYOUT_INP_RGDP003);
			if (guideLayout != null) {
				// INVISIBLE keeps the toolbar's layout space, unlike prepareHideGuideWidget, which
				// uses GONE.
				guideLayout.setVisibility(View.INVISIBLE);
			}

			Button nowPositionButton = (Button) contentView.findViewById(R.id.BTN_INP_RGDP003_NOW_POSITION);
			if (nowPositionButton != null) {
				nowPositionButton.setVisibility(View.INVISIBLE);
			}
		}
	}

	// GuideWidgetを表示する
	private void prepareShowGuideWidget(){
		ViewGroup contentView = (ViewGroup) ((MainActivity)getController().getActivity()).findViewById(getGuideWidgetId());
		if (null != contentView) {
			contentView.setVisibility(View.VISIBLE);
		}
	}

	// GuideWidgetを非表示(GONE)にする
	private void prepareHideGuideWidget(){
		ViewGroup contentView = (ViewGroup) ((MainActivity)getController().getActivity()).findViewById(getGuideWidgetId());
		if (null != contentView) {
			contentView.setVisibility(View.GONE);
		}
	}

	public void refresh() {
		MapViewManager.getInstance().changeCompassVisible(true);
		View contentView = getController().getView();
		if (contentView != null) {
			View GuideView = contentView
					.findViewById(R.id.LAYOUT_INP_RGDP004);
			if (null != GuideView) {
				// The guide layout is hidden before the action is re-activated.
				GuideView.setVisibility(View.INVISIBLE);
				GuideView.invalidate();
			}
			contentView.invalidate();
		}

		Active(true);
	}

	/**
	 * ダイアログのOKボタンクリック時
	 * 
	 * @param extraData
	 *            : 必ず次の値を持つこと KEY_LAYOUT_ID,CUSTOM_DIALOG_WINDOW_CODE
	 */
	@Override
	public void onCustomDialogOkClick(Bundle extraData) {
		// Cases that return skip check_firstContact at the end; cases that break go on to advance
		// the flow. A null dialog code returns without advancing.
		Resources r = ((MainActivity) getController().getActivity()).getResources();
		String dialogCode = extraData.getString("CUSTOM_DIALOG_WINDOW_CODE");
		if(null == dialogCode) {
			return;
		}

		switch (dialogCode) {
		case "FIRST_CONTACET_DLG":
		case "FIRST_CONTACET_PROGRESS_DLG":
			FirstContactModel.getInstance().startDownloadInitialMapData();
			break;

		case "FIRST_CONTACET_ERROR_DLG":
			zLog.d("ファーストコンタクト　リトライ");
			FirstContactModel.getInstance().setListner(mfirstContactDataDelegate);
			FirstContactModel.getInstance().initStart();
			return;

		case "FIRST_CONTACET_MAP_DL_DLG":
			zLog.d("地図取得　リトライ");
			FirstContactModel.getInstance().setListner(mfirstContactDataDelegate);
			FirstContactModel.getInstance().startDownloadInitialMapData();
			return;

		case "FIRST_CONTACET_ERROR_DATA_SAVE_FAILED":
			finishApp();
			return;
			
		case "CONF-032-ERROR":
			// Map settings are written before the init flag is cleared and the screen finishes, so
			// they are kept for the redraw.
			MapModel.getInstance().writeMapSetting();
			// アプリ終了 地図再描画のため、isMapInitを解除しておく
			if(MC != null){
				MC.setIsMapInit(false);
			}
			finish();
			return;

		case "FavoriteSyncError":
			confirm_check();
			break;
		
		case "END_DRIVE_MODE":
		case "INP_MSGD-022":		// ガイド終了
			// Super handles the dialog first, then the map returns to the current position and
			// guidance-end UI, and the lock is released.
			super.onCustomDialogOkClick(extraData);
			current_position();
			visibleEndRouteGuide();
			LocalData.getInstance().setIsLock(false);
			break;
		
		case "ROUTE_FAILURE":
			zLog.d("キューイング001", "ROUTE_FAILURE");
			break;
			
		case "FRAMEWORK_ERROR":
			zLog.d("キューイング001", "FRAMEWORK_ERROR");
			break;
			
		case "CONF_COLD_RESTART_ARROWGUIDE":
			// 保存した経由地情報を取得
			long savedLon = PreferenceModel.sharedManager().readLongData("APP_PRE_ARROWPOINT_LON");
			long savedLat = PreferenceModel.sharedManager().readLongData("APP_PRE_ARROWPOINT_LAT");
			// 経由地情報が存在した場合、矢印地図を表示
			if ((savedLon != 0)&&(savedLat != 0)) {
				final CustomPoint customPoint = new CustomPoint();
				customPoint.setLon(savedLon);
				customPoint.setLat(savedLat);
				showArrowMode(customPoint, false);
			}
			break;
			
		case "FORCE_UPDATE":
			zLog.d("強制アップデート同意");
			finish();
			return;

		case "SYSTEM_FREEMEM_CHECK_DLG":
			// 容量チェック確認
			zLog.d("容量チェック確認");
			confirm_check();
			break;
			
		case "SYSTEM_PURCHAS_ERROR_DLG":
			zLog.d("購入失敗");
			confirm_check();
			break;
			
		case "SYSTEM_OSIRASE_CHECK_DLG": // お知らせ
			zLog.d("お知らせ");
			confirm_check();
			break;
			
		case "hiroze_login":
			// Cleared before moving to conf_010 so the expiration check is not raised again.
			check_list.put("PurchaseExpiration", false);
			forward(R.layout.conf_010, null, null, 0);
			break;
			
		case "INP_MSGD-024":
			resumeRouteSearch();
			break;
			
		case "RGDP-000":
			startAccountingNaviManagerRouteSearch();
			break;
		case "STED-004":
			finishApp();
			return;
		case "INP_MSGD-005": 
			// mActivity must be set before this dialog can be confirmed.
			final String appPackageName = mActivity.getPackageName();
		    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
		    break;
		case "INP_MSGD-028":
			if(SimpleModeView != null){
				View btn = (View) SimpleModeView.findViewById(R.id.BTN_INPRGDP011_SIMPLEMODE_CLOSE);
				if(btn != null){
					btn.setVisibility(View.VISIBLE);
				}
				SimpleModeView.setVisibility(View.GONE);
			}
			// The flag is cleared even when SimpleModeView is null.
			simpleModeFlag = false;
			break;
		default:
			super.onCustomDialogOkClick(extraData);
			break;
		}
		// フローを次へ進める。
		check_firstContact();
	}

	/**
	 * ダイアログのキャンセルボタンクリック時
	 * 
	 * @param extraData
	 *            : 必ず次の値を持つこと KEY_LAYOUT_ID,CUSTOM_DIALOG_WINDOW_CODE
	 */
	@Override
	public void onCustomDialogCloseClick(Bundle extraData) {
		String scopeName = extraData.getString("CUSTOM_DIALOG_WINDOW_CODE");
		if (scopeName == "RGDP-000") {	// ルート検索中止処理
			// Cancelling the restart drops all saved route state (startup file, journal route and
			// isRoute flag) before the flow continues.
			LocalData.isShowRestartDialogNow = false;
			check_list.put("RestartRouteCheck", false);
			//起動時ルートファイルを削除。
			RouteGuideModel.sharedManager().delStartupRouteFile();
			isColdRouteRestart = false;
			//一時保存ジャーナルのルートを削除
			InpLocalData.getInstance().setRoutePointArray(null);
			InpLocalData.getInstance().flush(AppModel.sharedManager().getApplicationContext());
			//フラグをもとに戻す
			RouteGuideModel.sharedManager().isRoute = false;

			confirm_check();
		} else if (extraData.getString("CUSTOM_DIALOG_WINDOW_CODE") == "GPS-CONFIRM-DLG"){
			confirm_check();
		} else if (extraData.getString("CUSTOM_DIALOG_WINDOW_CODE") == "CONF_COLD_RESTART_ARROWGUIDE"){
			check_list.put("RestartRouteCheck", false);
			// 矢印地図保存情報を削除
			PreferenceModel.sharedManager().writeLongData(0l, "APP_PRE_ARROWPOINT_LON");
			PreferenceModel.sharedManager().writeLongData(0l, "APP_PRE_ARROWPOINT_LAT");
		} else if("hiroze_login".equals(extraData.getString("CUSTOM_DIALOG_WINDOW_CODE"))) {
			// スルー
		} else if( extraData.getString("CUSTOM_DIALOG_WINDOW_CODE") == "INP_MSGD-011" )	{
			// Only NAVI_OPTION resumes the route search; other types just close.
			switch( startAccountingType )
			{
			case NAVI_OPTION:
				resumeRouteSearch();
				break;
				
			default:
				break;
			}
		}
		else if( extraData.getString("CUSTOM_DIALOG_WINDOW_CODE") == "INP_MSGD-024" )	{
			Bundle _args = new Bundle();
			_args.putString("ACCOUNTING_SERVICE_ID", "1");
			forward(R.layout.inp_conf_016, null, _args, 0);
		}
		else {
			super.onCustomDialogCloseClick(extraData);
		}
		
		// フローを次へ進める。
		check_firstContact();
	}

	/**
	 * ダイアログの通常ボタンクリック時
	 * 
	 * @param extraData
	 *            : 必ず次の値を持つこと KEY_LAYOUT_ID,CUSTOM_DIALOG_WINDOW_CODE
	 */
	@Override
	public void onCustomDialogButtonClick(Bundle extraData) {
		if (extraData.getString("CUSTOM_DIALOG_WINDOW_CODE") == "CONF-032") {
			// Agreement is stored and the checking flag cleared before startAction, so the
			// restarted flow sees the licence as accepted.
			PreferenceModel.sharedManager().writeBoolData(true, PreferenceModel.PRE_LICENCE_AGREE_KEY);
			//利用規約確認中フラグをOFFにする
			check_list.put("UserAgreementChecking", false);
			startAction();
		} else {
			super.onCustomDialogButtonClick(extraData);
		}
	}
	
	/**
	 * Web表示時にエラーが発生したとき
	 * 
	 * @param extraData
	 */
	@Override
	public void onCustomDialogWebViewReceivedError(Bundle extraData) {

		try {
			Resources r = ((MainActivity) getController().getActivity())
					.getResources();
			// A load failure in the CONF-032 web view becomes a CONF-032-ERROR dialog, whose OK
			// saves settings and finishes. Exceptions here are only logged.
			if (extraData.getString("CUSTOM_DIALOG_WINDOW_CODE") == "CONF-032") {
				// 通信エラーダイアログ
				Bundle args = new Bundle();
				args.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
				args.putString("CUSTOM_DIALOG_WINDOW_CODE", "CONF-032-ERROR");
				args.putString("CUSTOM_DIALOG_TITLE",
						r.getString(R.string.dialog_title_communication_err_title));
				args.putString("CUSTOM_DIALOG_MAIN_TEXT",
						r.getString(R.string.dialog_title_communication_error_text));
				getController().showDialog(args);
			} else {
				super.onCustomDialogWebViewReceivedError(extraData);
			}
		} catch (Exception e) {
			zLog.d("onCustomDialogWebViewReceivedError() Exception:"
					+ e.toString());
		}

	}
}
