package jp.ne.taldevo.drivelocator.map;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.LocalData;
import jp.ne.taldevo.drivelocator.api.AsyncTaskCallbackListener;
import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.model.CGRect;
import jp.ne.taldevo.drivelocator.model.HirozeModel;
import jp.ne.taldevo.drivelocator.model.LocationModel;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.model.MapModelListner;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideUpdata;
import jp.ne.taldevo.drivelocator.utility.zLog;

/**
 * Map screen action that places the guidance widgets, the active lane, the 3D intersection image
 * and the address label, and shifts the map center so the car stays clear of the panels that are
 * showing.
 */
public class InpMapd001Action extends MapAction implements Observer, MapModelListner, RouteGuideUpdata,
		AsyncTaskCallbackListener, RouteGuideModel.checkDisasterDialog {

	private boolean isPinched = false;

	private enum HighwayState {
		CREATE, UPDATE, FINISH
	};

	private HighwayState highwayState;

	private View IntersectionView;
	private ImageView TBTImage;
	private View AttentionImageView;
	private Timer AddressUpdateTImer;
	private TimerTask mAddressTimerTask;
	private MainActivity activity;
	private View SimpleModeView;
	private View HighwayListView;

	private void hideTBTImage() {
		if (IntersectionView != null && IntersectionView.getVisibility() == View.VISIBLE) {
			TBTImage = (ImageView) IntersectionView.findViewById(R.id.IMAGE_INP_RGDP004_TBTIMAGE);
			if (TBTImage != null) {
				// The image is cleared only when the model holds a nonzero resource, and the TBT
				// infos are cleared only while the view is visible.
				if (RouteGuideModel.sharedManager().TBTImage != 0) {
					TBTImage.setImageResource(0);
				}
			}
			RouteGuideModel.sharedManager().clearTBTInfos();
		}
	}

	// アクティブレーン
	private void ActiveLaneEntrance() {
		// The lane is hidden when the setting is off or when any highway facility is listed.
		if (!PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_SMART_LANE_KEY)) {
			hideActiveLane();
			return;
		}
		if (RouteGuideModel.sharedManager().HighwayFacilliesCount >= 1) {
			hideActiveLane();
			return;
		}
		showActiveLane();
	}

	// アクティブレーン
	private void showActiveLane() {
		// The lane appears only under auto scroll or the route overview, and the center is
		// recomputed after it appears.
		if (MapModel.getInstance().isAutoScroll() || LocalData.getInstance().isRouteOverall()) {

			MapViewManager.getInstance().changeActiveLaneVisible(true);
			moveActiveLaneGuide();
			moveMapCenterPoint();
		}
	}

	// アクティブレーン
	protected void hideActiveLane() {
		MapViewManager.getInstance().changeActiveLaneVisible(false);
		moveMapCenterPoint();
	}

	// アクティブレーン
	private void initActiveLane() {
		MapViewManager.getInstance().clearActiveLane();
	}

	// アクティブレーン
	private void updateActiveLane() {
		MapViewManager.getInstance().addActiveLane();
	}

	// 交差点3D
	private void AddReal3DInfo() {

		if (MapModel.getInstance().isAutoScroll() || LocalData.getInstance().isRouteOverall()) {
			View view = getController().getView();
			if (view == null) {
				zLog.d("InpMapd001Action", "getView is null");
				return;
			}

			ViewGroup GuidewigetID = (ViewGroup) view.findViewById(getGuideWidgetId());
			if (GuidewigetID == null) {
				zLog.d("InpMapd001Action", "GuidewigetID is null");
				return;
			}

			int type;
			// With no highway list, the intersection layout is used. Otherwise the highway layout
			// is used, and its simple button is hidden on DA.
			if (HighwayListView == null) {
				type = R.id.TEXT_INP_RGDP005_INTERSECTION;
				AttentionImageView = GuidewigetID.findViewById(R.id.LAYOUT_INP_RGDP005);
			} else {
				type = R.id.TEXT_INP_RGDP006_HIGHWAY;
				AttentionImageView = GuidewigetID.findViewById(R.id.LAYOUT_INP_RGDP006_HIGHWAY);
				if (activity.checkIsDA()) {
					Button AttentionButton = (Button) AttentionImageView.findViewById(R.id.IMAGE_MAPD001_SINPLEBUTTON);
					if (AttentionButton != null) {
						AttentionButton.setVisibility(View.INVISIBLE);
					}

				}
			}
			if (AttentionImageView != null) {
				ImageView imageView = (ImageView) AttentionImageView.findViewById(type);
				if (imageView != null) {

					Bitmap AttentionBitmap = RouteGuideModel.sharedManager().AttentionImage;
					if (AttentionBitmap != null) {
						// 画像の拡大縮小
						Matrix matrix = new Matrix();
						// The image is scaled evenly by the map scale factor. For example, 100x80
						// at 1.5 becomes 150x120.
						float scaleWidht = MapModel.getInstance().getScaleTimes();
						float scaleHeight = MapModel.getInstance().getScaleTimes();
						matrix.postScale(scaleWidht, scaleHeight);
						Bitmap resizeBmp = Bitmap.createBitmap(AttentionBitmap, 0, 0, AttentionBitmap.getWidth(),
								AttentionBitmap.getHeight(), matrix, true);
						AttentionImageView.setVisibility(View.VISIBLE);
						moveCompass();
						imageView.setImageBitmap(resizeBmp);
					} else {
						zLog.d("InpMapd001Action", "AttentionImage is null");
					}
				} else {
					zLog.d("InpMapd001Action", "TEXT_INP_RGDP005_INTERSECTION is null");
				}
			}
		}
	}

	// 交差点3D
	protected void removeReal3Dinfo() {

		if (getController().getView() == null) {
			zLog.d("view is null");
			return;
		}

		if (AttentionImageView == null) {
			zLog.d("InpMapd001Action", "AttentionImageView is null");
		} else {
			AttentionImageView.setVisibility(View.INVISIBLE);
			if (!RouteGuideModel.sharedManager().isGuide() && !RouteGuideModel.sharedManager().isDemo()) {
				moveCompass();
			}
			// The field is cleared so that the area and offset calculations stop counting the
			// image.
			AttentionImageView = null;
		}

		moveActiveLaneGuide();
		moveMapCenterPoint();
	}

	private void makeGuidanceInfo() {
		if (RouteGuideModel.sharedManager().isGuide() || RouteGuideModel.sharedManager().isDemo()) {
			prepareShowGuideWidget();

			// アクティブレーン
			RouteGuideModel.sharedManager().remakeLaneGuideImage();

			// Highway facilities take precedence over intersection info.
			if (RouteGuideModel.sharedManager().HighwayFacilliesCount > 0) {
				updateHighwayEntrance();
			} else if (RouteGuideModel.sharedManager().isIntersectionInfo()) {
				showIntersectionInfoEntrance();
			}
			AddReal3DInfo();

		} else {
			prepareHideGuideWidget();
		}
	}

	private void chackGuidanceState() {
		if (!RouteGuideModel.sharedManager().isGuideOriginal() && !RouteGuideModel.sharedManager().isDemo()) {
			hideGuidanceWidgetAll();
			showVicsTime();
		} else {
			showGuidanceWidget();
		}

		if (RouteGuideModel.sharedManager().isDemo()) {
			showDemoToolber();
		} else {
			removeDemoToolber();
		}
		MapModel.getInstance().isAutoScroll();

	}

	protected void showGuidanceWidget() {
		startGuideInfoBar();
		ActiveLaneEntrance();
		updateActiveLane();
	}

	protected void hideGuidanceWidget() {
		removeDemoToolber();
		hideActiveLane();
		removeReal3Dinfo();
	}

	protected void hideGuidanceWidgetAll() {
		hideGuidanceWidget();
		removeIntersectionInfo();
		removeHighwayInfo();
	}

	private void updateGuideWidget() {
		zLog.d("MapAction", "showHighwayInfo updateGuideWidget()");
		// highwayState starts null, which also counts as not FINISH, so the highway info is
		// updated and the intersection is skipped.
		if (highwayState != HighwayState.FINISH) {
			showHighwayInfo(HighwayState.UPDATE);
			return;
		}

		if (IntersectionView != null && IntersectionView.getVisibility() == View.VISIBLE) {
			updateIntersectionInfo();
		} else if (RouteGuideModel.sharedManager().isIntersectionInfo()) {
			showIntersectionInfoEntrance();
		}
	}

	private void AddressWindowEntrance() {
		if (!RouteGuideModel.sharedManager().isGuideOriginal() && !RouteGuideModel.sharedManager().isDemo()) {
			showAddressWindow();
		}
	}

	private void showAddressWindow() {

		// There is one timer per show/remove cycle. The tick posts to the handler because the
		// timer thread must not touch views, and it skips updates while the fragment is not
		// resumed.
		if (AddressUpdateTImer == null) {

			AddressUpdateTImer = new Timer("住所監視タイマー");

			mAddressTimerTask = new TimerTask() {
				@Override
				public void run() {
					handler.post(new Runnable() {
						public void run() {
							if (getController() != null && getController().isResumed()) {
								updateAddressWindow();
							} else {
								zLog.d("this fragment is stoped");
							}
						}
					}
					);
				}
			};
			// The first tick comes after 1 s and then repeats every 1 s. The direct call below
			// fills the label at once.
			AddressUpdateTImer.schedule(mAddressTimerTask, 1000, 1000);
		}

		if (getController().getView() == null) {
			zLog.d("MapAction", "showAddressWindow view is null");
			return;
		}
		updateAddressWindow();

	}

	protected void updateAddressWindow() {

		// The address is left unchanged while the map is not initialized or while the hit test is
		// on a user mark.
		if(!MC.isMapInit()) {
			return;
		}

		if (HirozeModel.getInstance().isHitUM() != HirozeModel.USERMARK_TYPE.USERMARK_TYPE_NONE) {
			return;
		}

		View view = getController().getView();
		if (view == null) {
			zLog.d("MapAction", "updateAddressWindow view is null");
			return;
		}

		ArrayList<View> viewList = new ArrayList<View>();
		viewList.add(view);

		// The simple mode view holds its own address buttons, so both trees get the same text.
		if (SimpleModeView != null) {
			viewList.add(SimpleModeView);
		}

		for (View v : viewList) {
			Button addList = (Button) v.findViewById(R.id.BTN_MAPD001_ADDRESS);
			String AddressString = MapModel.getInstance().getCenterAddress();

			if (addList != null) {
				addList.setText(AddressString);
			}

			Button demoAddList = (Button) v.findViewById(R.id.BTN_DEMO_ADDRESS);
			if (demoAddList != null) {
				demoAddList.setText(AddressString);
			}
		}
	}

	// 中央住所監視のタイマータスクを止める
	protected void removeAddressWindow() {
		if (AddressUpdateTImer != null) {
			// A cancelled Timer cannot schedule again, so both fields are nulled and the next
			// showAddressWindow builds new ones. The task is set together with the timer, so it is
			// non-null here.
			AddressUpdateTImer.cancel();
			AddressUpdateTImer = null;
			mAddressTimerTask.cancel();
			mAddressTimerTask = null;
		}
	}

	private boolean isdipsEnableRoadName() {
		// This is true while guiding or while guidance is paused.
		boolean state = RouteGuideModel.sharedManager().isGuideOriginal()
				|| RouteGuideModel.sharedManager().isGuidePause();
		return state;
	}

	private void updateRoadName(HashMap<String, Object> map) {

		String addressName = "";
		// With the toggle off, the road name comes first and the address is the fallback. With it
		// on, the address comes first and the road name is used only if the address is empty.
		boolean roadMode = !PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_MAP_TOGGLE_NAME_KEY);
		if (roadMode) {
			addressName = LocationModel.getInstance().roadName();
		}
		if (addressName.length() <= 0) {
			addressName = LocationModel.getInstance().addressName();
			if (addressName.length() <= 0 && !roadMode) {
				addressName = LocationModel.getInstance().roadName();
			}
		}
		View view = getController().getView();

		if (view == null) {
			return;
		}

		Button roadNameButton = (Button) view.findViewById(R.id.ROAD_NAME_BTN_TAG_ID);
		if (roadNameButton == null) {
			return;
		}

		roadNameButton.setText(addressName);

		if (!MapModel.getInstance().isAutoScroll()) {
			return;
		}

		if (map == null) {
			return;
		}

		if (roadNameButton != null && roadNameButton.isShown()) {
			return;
		}

		if (addressName.length() <= 0) {
			return;
		}

		String roadname = null;

		Object test2 = (Object) map.get(LocationModel.ROADNAME_KEY);
		if (test2 != null) {
			roadname = test2.toString();
		}

		if (roadname != null) {
			addressName = roadname;
		} else {
			Object test3 = (Object) map.get(LocationModel.ADDRESSNAME_KEY);
			if (test3 != null) {
				addressName = test3.toString();
			}
		}

		if (addressName.length() <= 0) {
			return;
		}

	}

	// ///////mapevent
	@Override
	public void onMainMapEvent(MapView.Event event) {
		zLog.d("MapAction", "event.type : " + event.type);
		// Type 5 during a demo returns before super, so the base handler never sees it.
		if (event.type == 5) {

			if (RouteGuideModel.sharedManager().isDemo()) {
				return;
			}
		} else if (event.type == 16) {
			AddressWindowEntrance();
			HirozeModel.getInstance().startHitTest();
			updateAddressWindow();

		} else if (event.type == 14) {
			// Pinch state is set by types 14 and 15, and startMapMoveEvent ignores moves while it
			// is set.
			isPinched = true;
		} else if (event.type == 15) {
			isPinched = false;
		} else if (event.type == 10) {
			startMapMoveEvent();
		}

		super.onMainMapEvent(event);
	}

	// コンパスの表示切替
	@Override
	public void onCompassMapEvent(MapView.Event event) {
		if (event.type == 5) {
			MapModel.getInstance().changeMapViewMode();
			MapViewManager.getInstance().changeCompassResources();
			moveMapCenterPoint();
		} else {
			super.onCompassMapEvent(event);
		}
	}

	@Override
	protected void startMapMoveEvent() {

		if (isPinched) {
			return;
		}
		// This must run before auto scroll is switched off below, because the check reads that
		// flag.
		if (MapModel.getInstance().isAutoScroll() || LocalData.getInstance().isRouteOverall()) {
			resetRouteOverall();
			MapModel.getInstance().setMapCenterforLocation();
			MapModel.getInstance().resetMapMode();
		}

		MapModel.getInstance().setAutoScroll(false);
		hideGuidanceWidget();
		showCenterCursor();
		setEnableGoalButton();
		removeAddressWindow();

		MapViewManager.getInstance().changeActiveLaneVisible(false);
		// The timer was removed above. It is restarted only outside guidance and demo.
		if (RouteGuideModel.sharedManager().isDemo() || RouteGuideModel.sharedManager().isGuideOriginal()) {
			removeAddressWindow();
		} else {
			AddressWindowEntrance();
		}

		super.startMapMoveEvent();

	}

	/**
	 * マップの範囲を算出する
	 *
	 * @return マップの移動量
	 */
	private Point calcMapArea() {
		int orientation = AppModel.sharedManager().getApplicationContext().getResources().getConfiguration().orientation;

		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			return calcMapAreaPort();
		} else {
			return calcMapAreaLand();
		}
	}

	/**
	 * マップ範囲(縦向き)
	 */
	private Point calcMapAreaPort() {
		float offsetLengthMapSizeY = 0;
		float offsetLengthMapSizeX = 0;


		if (IntersectionView != null && IntersectionView.getVisibility() == View.VISIBLE) {
			offsetLengthMapSizeY += IntersectionView.getHeight();
		}

		if (AttentionImageView != null && AttentionImageView.getVisibility() == View.VISIBLE) {
			offsetLengthMapSizeY += AttentionImageView.getHeight();
		}

		if (HighwayListView != null && HighwayListView.getVisibility() == View.VISIBLE) {
			offsetLengthMapSizeY += HighwayListView.getHeight();
		}

		if (MapViewManager.getInstance().isActivceLaneShown()) {
			offsetLengthMapSizeX += MapViewManager.getInstance().getActiveLaneSize()[0];
		}

		// 全体の横幅
		float bodyWidth = topView.getWidth();
		// 全体の縦幅
		float bodyHeight = topView.getHeight();

		// マップの中心座標
		PointF centorPoint = new PointF(bodyWidth / 2.0f, bodyHeight / 2.0f);
		// マップを移動する座標
		PointF movePoint = new PointF((bodyWidth - offsetLengthMapSizeX) / 2.0f,
				(bodyHeight + offsetLengthMapSizeY) / 2.0f);

		// sqrt(pow(d, 2)) is |d|, so this is half the lane width. Example: width 1080 and lane 200
		// give movePoint.x 440 against a center of 540, so the result is 100.
		float moveValueX = (offsetLengthMapSizeX == 0) ? 0 : (float) Math.sqrt(Math.pow(centorPoint.x - movePoint.x, 2));
		// Half the summed panel heights. Example: height 1920 and panels 300 give 1110 against
		// 960, so the result is 150, and the point returned is (-100, 150).
		float moveValueY = (offsetLengthMapSizeY != 0) ? (float) Math.sqrt(Math.pow(centorPoint.y - movePoint.y, 2)) : 0;

		Point movePoint2 = new Point((int) -moveValueX, (int) moveValueY);

		return movePoint2;
	}

	/**
	 * マップ範囲(横向き)
	 */
	private Point calcMapAreaLand() {
		float offsetLengthMapSizeX = 0;

		// 高速道路
		if (HighwayListView != null && HighwayListView.getVisibility() == View.VISIBLE) {
			offsetLengthMapSizeX += HighwayListView.getWidth();
		}

		if (AttentionImageView != null && AttentionImageView.getVisibility() == View.VISIBLE) {
		}

		if (AttentionImageView != null && AttentionImageView.getVisibility() == View.VISIBLE) {
		}

		if (MapViewManager.getInstance().isActivceLaneShown()) {
			offsetLengthMapSizeX += MapViewManager.getInstance().getActiveLaneSize()[0];
		}

		// 全体の横幅
		float bodyWidth = topView.getWidth();
		// 全体の縦幅
		float bodyHeight = topView.getHeight();

		// マップの中心座標
		PointF centorPoint = new PointF(bodyWidth / 2.0f, bodyHeight / 2.0f);
		// マップを移動する座標
		PointF movePoint = new PointF((bodyWidth - offsetLengthMapSizeX) / 2.0f, (bodyHeight + 0) / 2.0f);

		// The same half-width as in portrait. In landscape the attention image adds nothing, and Y
		// is forced to 0 below, so only X moves.
		float moveValueX = (float) Math.sqrt(Math.pow(centorPoint.x - movePoint.x, 2));
		float moveValueY = (float) Math.sqrt(Math.pow(centorPoint.y - movePoint.y, 2));

		moveValueX = (offsetLengthMapSizeX == 0) ? 0 : moveValueX;
		moveValueY = 0;

		Point movePoint2 = new Point((int) -moveValueX, (int) moveValueY);

		return movePoint2;
	}

	@Override
	protected void moveMapCenterPoint() {
		boolean isAutoScroll = MapModel.getInstance().isAutoScroll();
		// The center is moved only under auto scroll, so a map the user has scrolled is never
		// moved under them.
		if (!isAutoScroll) {
			return;
		}

		int orientation = AppModel.sharedManager().getApplicationContext().getResources().getConfiguration().orientation;

		boolean isPort = false;
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			isPort = true;
		}

		float moveValue = getFrontWideLenght(isPort);

		if (isPort) {
			moveMapCenterPointPort(moveValue);
		} else {
			moveMapCenterPointLand(moveValue);
		}
	}

	private float getFrontWideLenght(boolean isPort) {
		float moveValue = 0;
		// A nonzero map mode always shifts the map by a quarter of its height. For example, a
		// height of 1200 shifts it by 300. In mode 0 only a portrait attention image or highway
		// list shifts it, by a sixth (200), and otherwise nothing moves.
		if (MapModel.getInstance().getMapMode() != 0) {
			moveValue = topView.findViewById(R.id.MainMap).getHeight() / 4f;
		} else {
			if (isPort && AttentionImageView != null && AttentionImageView.getVisibility() == View.VISIBLE) {
				moveValue = topView.findViewById(R.id.MainMap).getHeight() / 6f;
			} else if (isPort && HighwayListView != null && HighwayListView.getVisibility() == View.VISIBLE) {
				moveValue = topView.findViewById(R.id.MainMap).getHeight() / 6f;
			} else {
				moveValue = 0;
			}
		}
		return moveValue;
	}

	private void moveMapCenterPointPort(float moveValue) {

		MapModel.getInstance().moveMapCenterPoint(0, moveValue);
		boolean isHighway = HighwayListView != null && HighwayListView.getVisibility() == View.VISIBLE;
		updateVicsButtonPosition(isHighway);
	}

	private void moveMapCenterPointLand(float moveValue) {

		MapViewManager map = MapViewManager.getInstance();

		boolean isRoutePanel = map.isRoutePanelShown();
		boolean isHighway = HighwayListView != null && HighwayListView.getVisibility() == View.VISIBLE;

		float adjustX = 0;

		CGRect frame = new CGRect(map.getOpenMapFrameLand());

		// The horizontal shift applies only while the highway list or the route panel is showing.
		// Otherwise the center moves only vertically.
		if (isHighway || isRoutePanel) {
			float adjust = (map.getMainMapFrame().width / 2.0f);
			if (map.isActivceLaneShown()) {
				// Example: main frame width 1920 and open frame 1200 give 960 - 600 = 360. With
				// the lane hidden and 200 wide, this gives 960 - 700 = 260.
				adjust -= frame.width / 2.0f;
			} else {
				adjust -= (frame.width + map.getActiveLaneSize()[0]) / 2f;
			}
			// This is the absolute value. The call below negates it, so the center always moves
			// left.
			adjustX = (float) Math.sqrt(Math.pow(adjust, 2));
		}

		MapModel.getInstance().moveMapCenterPoint(-adjustX, moveValue);
	}

}
