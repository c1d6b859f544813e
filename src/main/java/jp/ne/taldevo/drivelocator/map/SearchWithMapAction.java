/*
 * A map screen action that fits the map's scale and center to a transparent area of the layout.
 * The public constructors clear user marks through init. MapScaleChange(View, int) looks up that
 * area: if it has not been laid out yet, the action registers a layout listener to run the fit
 * later; otherwise it fits at once and sets isMapScaled. The fit either scales around a POI group
 * (GroupID > 0) or only moves the center, shifting the center by orientation unless in full-map
 * mode, and then sets the peep view area. The now-position button clears search results and
 * markers and returns to the current position.
 */
package jp.ne.taldevo.drivelocator.map;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.model.CGRect;
import jp.ne.taldevo.drivelocator.model.CGSize;
import jp.ne.taldevo.drivelocator.model.LocationSearchModel;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class SearchWithMapAction extends MapAction {

	/**
	 * Reset to false each time getLayout builds the view and set true after a direct fit, so the
	 * layout listener stops refitting. It is stored in the Parcel as 1 or 0.
	 */
	public boolean isMapScaled = false;
	/**
	 * When true, the orientation offsets are skipped, so the fit uses x = 0 and y = 0.
	 */
	private boolean isFullMap = false;

	/**
	 * Chooses adjustScale when true and adjustScaleParkingPoi when false, when fitting a group.
	 */
	protected boolean canMoveCenterPoint = true;

	/**
	 * init sets -1, which falls into the move-center-only branch. Values above 0 name the POI
	 * group to fit.
	 */
	protected int mGroupID;


	public SearchWithMapAction() {
		super();

		init();
	}

	/**
	 * Reads the two ints in the same order writeToParcel writes them, after the superclass data.
	 * init is not called here, so user marks are left in place.
	 */
	protected SearchWithMapAction(Parcel in) {
		super(in);
		isMapScaled = in.readInt() == 1 ? true : false;
		mGroupID = in.readInt();
	}

	public SearchWithMapAction(boolean isFullMap) {
		super();

		init();

		// Set after init, which does not touch this flag.
		this.isFullMap = isFullMap;
	}

	private void init() {
		_isNeedPeep = true;
		_isNeedScaleBtn = true;

		MapModel.getInstance().removeAllUserMarkObject();

		mGroupID = -1;
		canMoveCenterPoint = true;
	}

	public void onViewClick(View v) {
		try {
			switch (v.getId()) {
				case R.id.BTN_MENU_NOW_POSITION:
					// The compass is shown again here because Active hides it whenever this action
					// becomes active.
					setForwarding(false);
					sendCurrentMap();
					MapViewManager.getInstance().changeCompassVisible(true);

					break;
				default:
					super.onViewClick(v);

					break;
			}
		}
		catch (Exception e) {
			zLog.e(e);
		}
	}

	/**
	 * 検索結果と検索マーカを削除し、現在地へ移動する
	 * 
	 */
	public void sendCurrentMap() {
		try {
			// すべての検索結果をクリア
			LocationSearchModel.getInstance().RemoveAllResult();
			// 検索マーカをすべて削除する
			MapModel.getInstance().removeAllPOI();

			// 現在地へ移動する
			current_position();
		}
		catch (Exception e) {
			zLog.e(e);
		}
	}

	public View getLayout(LayoutInflater inflater, ViewGroup container) {
		// A new layout has a fresh measurement area, so the flag is cleared to let that layout's
		// listener fit again.
		setMapScaled(false);
		return super.getLayout(inflater, container);
	}

	private void setMapScaled(boolean flag) {
		zLog.d("setMapScaled " + isMapScaled + " -> " + flag);
		isMapScaled = flag;
	}

	@Override
	public void Active(boolean init) {
		MapViewManager.getInstance().changeCompassVisible(false);
		if (init) {
			// Auto scroll is turned off only on the first activation, not on later reactivations.
			MapModel.getInstance().setAutoScroll(false);
		}
		super.Active(init);
	}

	protected void MapScaleChange(int GroupID) {
		MapScaleChange(getController().getView(), GroupID);
	}

	/**
	 * 表示エリアに合わせてスケールと地図のセンター位置を変更します 遷移元にMapAreaレイアウトが存在しない場合は、何もしません
	 * 
	 * 
	 * @param view
	 */
	protected void MapScaleChange(View view, int GroupID) {
		zLog.d("SearchWithMapAction#MapScaleChange(View view, int GroupID) Start GroupID[" + GroupID + "]");
		try {
			// Stored before the lookup so that the deferred listener, which runs later, fits the
			// same group.
			mGroupID = GroupID;

			TransparencyView rectView = (TransparencyView) view.findViewById(R.id.TRANSPARENCY_MAPAREA);
			if (rectView == null) {
				// MapAreaが存在しないViewからの遷移ではありえない
				zLog.e("SearchWithMapAction#MapScaleChange(View view, int GroupID) Layout(TRANSPARENCY_MAPAREA) does not exist");
				return;
			}

			// bMeasureed becomes true only after the view's first onLayout. Before that its width
			// and height are still 0, so the fit waits for the listener.
			if (rectView.bMeasureed == false) {
				// 表示領域サイズが無い場合は、画面表示後に境界線が設定出来る状態にした後に再実行
				rectView.setLayoutListner(mRouteRectLayoutChangeListner);
			}
			else {
				// 表示領域の取得出来ているので境界線を設定します
				MapScaleChange(rectView, mGroupID);
				// The call above resolves to the TransparencyView overload because of rectView's
				// declared type, so it does not recurse. Setting the flag afterwards makes the
				// listener ignore later layouts.
				setMapScaled(true);
			}
		}
		catch (Exception e) {
			zLog.e(e);
		}
		zLog.d("SearchWithMapAction#MapScaleChange(View view, int GroupID) End");
	}

	/**
	 * 地図エリアが生成された時に境界線を設定する為のリスナーコールバック
	 */
	protected TransparencyView.TransparencyLayoutChangeListner mRouteRectLayoutChangeListner = new TransparencyView.TransparencyLayoutChangeListner() {

		@Override
		public void onChange(TransparencyView v, boolean changed, int left, int top, int right, int bottom) {
			zLog.d("Start");
			// The TransparencyView overload does not set this flag itself. A fit started from the
			// listener therefore runs again on each layout pass until the direct path sets the
			// flag.
			if (isMapScaled) {
				// フラグがセットされている場合は何もしない
				zLog.d("isMapScaled true");
				return;
			}

			// Because v is a TransparencyView, this resolves to the overload that performs the
			// fit.
			MapScaleChange(v, mGroupID);
			zLog.d("End");
		}
	};

	/**
	 * パラメータのViewを中心とした表示エリアを設定します
	 * 
	 * @param rectView
	 */
	protected void MapScaleChange(TransparencyView rectView, int GroupID) {
		zLog.d("SearchWithMapAction#MapScaleChange(TransparencyView view, int GroupID) Start GroupID[" + GroupID + "]");
		try {
			View view = getController().getView();
			if (view == null) {
				return;
			}
			if (rectView == null) {
				return;
			}

			// ヘッダーと枠の上部を調整
			LinearLayout containerArea = (LinearLayout) view.findViewById(R.id.LAYOUT_DRAWING_AREA);
			
			// デバイス解像度を取得
			float density = getController().getActivity().getResources().getDisplayMetrics().density;
			Bitmap bmp = getImage(R.drawable.poi_def);
			// The marker bitmap size is scaled by density and rounded. For example, 32 px at
			// density 2.0 gives 64.5, which truncates to 64. The bitmap is decoded only for its
			// size and then recycled.
			int touchHeight = (int) ((bmp.getHeight() * density) + 0.5f);
			int touchWidth = (int) ((bmp.getWidth() * density) + 0.5f);
			bmp.recycle();

			// 指定Viewの矩形情報を取得する
			int l = rectView.getLeft();
			int t = rectView.getTop();
			int w = rectView.getWidth();
			int h = rectView.getHeight();

			MainActivity activity = (MainActivity)getController().getActivity();

			int x = 0;
			int y = 0;
			
			// 全画面表示でなければ余白を考慮に入れる
			if (isFullMap == false) {
	
				// 横の場合
				if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					// In landscape, the center is shifted left by half the area width. For
					// example, w = 600 gives x = -300.
					x = - (w/2);
					y = 0;
				}
				// 縦の場合
				else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					x = 0;
					// In portrait, y is h/2 plus a quarter of the container's top. For example, h
					// = 400 and top = 80 give 200 + 20 = 220. Any other orientation leaves x and y
					// at 0.
					y = (h / 2) + (containerArea.getTop() / 4);
				}
			}

			if (GroupID > 0) {
				// パラメータのGroupIDで指定されたPOIピンにスケールを合わせる
				CGSize offset = new CGSize(w - touchWidth, h - touchHeight);
				if (canMoveCenterPoint) {
					MapModel.getInstance().adjustScale(GroupID, offset, x, y, 4000);
				} else {
					MapModel.getInstance().adjustScaleParkingPoi(GroupID, offset, x, y, 4000);
				}
				
			} else {
				// Any GroupID of 0 or less, including the -1 default, only shifts the center.
				MapModel.getInstance().moveMapCenterPoint(x, y);
			}

			// ピーピングビューを設定する
			CGRect peepRect = new CGRect(l, t + containerArea.getTop(), w, h);
			// The area's top is moved down by the drawing container's top before being handed over
			// as the peep rectangle.
			MapModel.getInstance().setPeepViewArea(peepRect);
		}
		catch (Exception e) {
			zLog.e(e);
		}
		zLog.d("SearchWithMapAction#MapScaleChange(TransparencyView view, int GroupID) End");
	}

	// ===========================================================
	// Others
	// ===========================================================

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// The order must match the Parcel constructor.
		dest.writeInt(isMapScaled ? 1 : 0);
		dest.writeInt(mGroupID);
	}

	private Bitmap getImage(int id) {
		// The image is decoded through the application context's resources, not the activity's.
		return BitmapFactory.decodeResource(AppModel.sharedManager().getApplicationContext().getResources(), id);
	}
}
