/*
 * A fragment that puts the layout supplied by its action into a FrameLayout it owns, so the
 * content can be swapped on rotation while the fragment stays in place. setupBaseMapView links the
 * main, compass and lane map views to MapModel event forwarding. The map itself is started and
 * stopped through the MapViewManager singleton, whose init flag and animation switch this class
 * sets from setIsMapInit, onResume and onPause. When the fragment's arguments request it, an
 * orientation change deactivates the action, re-inflates the layout and header, re-registers
 * listeners, and reactivates the action.
 */
package jp.ne.taldevo.drivelocator.map;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.UIFramework.CustomDialogFragment;
import jp.ne.taldevo.drivelocator.UIFramework.CustomMapView;
import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.model.CGRect;
import jp.ne.taldevo.drivelocator.model.ExternalStartModel;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class MapFragmentController extends AbstractFragmentController implements CustomDialogFragment.ResultCallback {
	private static final String TAG = "V3MAP";

	//Viewの関係
	private CustomMapView _main = null;
	private CustomMapView _compass = null;
	private CustomMapView _activeLane = null;

	private Handler mHandler = new Handler();

	private View mInfrateView = null;
	private FrameLayout frameLayout;
	/**
	 * When true, onCreateAnimation replaces every fragment transition with an instant one.
	 */
	private boolean mDisableAnimation;

	/**
	 * Orientation the current layout was inflated for; onConfigurationChanged compares it with the
	 * new one to decide whether to rebuild.
	 */
	private int mOrientation = Configuration.ORIENTATION_UNDEFINED;

	/**
	 * マップが初期化されたか取得
	 */
	public boolean isMapInit() {
		return MapViewManager.getInstance().isMapInit();
	}

	@Override
	public void onAttach(Activity activity) {

		zLog.d(TAG, "MapFragmentController:onAttach()");

		super.onAttach(activity);
	}

	public void setDisableAnimation(boolean disable) {
		mDisableAnimation = disable;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		zLog.d(TAG, "MenuFragmentController:onCreate()");
		super.onCreate(savedInstanceState);
	}

	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		if (mDisableAnimation){
			// An Animation subclass with no transformation and zero duration, so the transition
			// finishes at once with no visible effect.
			Animation diabledAnimation = new Animation() {
			};
			diabledAnimation.setDuration(0);
			return diabledAnimation;
		}else{
			return super.onCreateAnimation(transit, enter, nextAnim);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		zLog.d(TAG, "MenuFragmentController:onCreateView()");

		// With no action there is no layout to show, so the fragment gets no view; frameLayout
		// then stays null, which onConfigurationChanged checks for.
		if (getAction() == null) {
			zLog.d(TAG, "MenuFragmentController:onCreateView():getAction() null");
			return null;
		}

		// ContainerViewにレイアウトのルートとなるViewを定義しておく
		frameLayout = new FrameLayout(getActivity());
		// The action's layout is inflated without a parent and placed inside frameLayout, so a
		// rotation can replace just this child.
		mInfrateView = getAction().getLayout(inflater, null);
		mOrientation = getResources().getConfiguration().orientation;
		frameLayout.addView(mInfrateView);

		return frameLayout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		zLog.d(TAG, "MapFragmentController:onActivityCreated()");

		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		zLog.d(TAG, "MapFragmentController:onStart()");
		super.onStart();

	}



	@Override
	public void onResume()
	{
		zLog.d(TAG, "MapFragmentController:onResume()");

		// A forwarding action gets its map view re-added when the fragment comes back; the cast
		// means the action must be a MapAction.
		if(mAction.isForwarding()){
			((MapAction)mAction).addMapView();
		}

		MapViewManager.getInstance().setAnimation(true);

		super.onResume();

	}

	@Override
	public void onPause() {
		zLog.d(TAG, "MapFragmentController:onPause()");

		// Map animation is on only between onResume and onPause.
		MapViewManager.getInstance().setAnimation(false);



		super.onPause();

	}

	@Override
	public void onStop() {
		zLog.d(TAG, "MapFragmentController:onStop()");

		super.onStop();

	}

	@Override
	public void onDestroyView() {
		if (_main != null) {
			// The action is removed as the main map's layout listener so it is not called for a
			// view that is going away.
			_main.setLayoutListner(null);
		}

		zLog.d(TAG, "MapFragmentController:onDestroyView()");
		super.onDestroyView();

	}

	@Override
	public void onDestroy() {
		zLog.d(TAG, "MapFragmentController:onDestroy()");
		super.onDestroy();

	}

	@Override
	public void onDetach() {
		zLog.d(TAG, "MapFragmentController:onDetach()");
		super.onDetach();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Bundle.getBoolean returns false for a missing key, so the layout is rebuilt only when
		// the arguments set this flag; the arguments bundle itself must exist.
		boolean needLayoutReload = mAction.getController().getArguments().getBoolean("KEY_NEED_REAMKE_LAYOUT");
		if (!needLayoutReload) {
			zLog.d(TAG, "This Layout is Not Remake");
			return;
		}

		if (mOrientation != newConfig.orientation) {
			boolean isResumed = isResumed();

			if (isResumed) {
				// If there is no external pause, the action is always deactivated. During an
				// external pause, an InpMapd001Action that is not a DemoAction stays active, and
				// the header title is reloaded in every case.
				if (!ExternalStartModel.getInstance().isPause()) {
					mAction.Active(false);
				} else {
					if(!(mAction instanceof InpMapd001Action) || mAction instanceof DemoAction) {
						mAction.Active(false);
					}
					mAction.reloadHeaderTitle();
				}
			}


			// frameLayout is null when onCreateView returned early, and then there is no layout to
			// swap.
			if (this.frameLayout != null) {
				frameLayout.removeView(mInfrateView);
				//Action内のLayoutを再設定する。
				LayoutInflater inflater = getActivity().getLayoutInflater();
				mInfrateView = getAction().getLayout(inflater, null);
				frameLayout.addView(mInfrateView);

				//ヘッダー部分の再構築
				mAction.initHeader();
				((MapAction)mAction).showVicsTime();

				// Listeners are registered again because the view tree they were attached to has
				// just been removed.
				setEventListener((ViewGroup)mInfrateView);
			}

			// Mirrors the deactivation above, so each action deactivated before the rebuild is
			// activated again afterwards.
			if (isResumed) {
				if (!ExternalStartModel.getInstance().isPause()) {
					mAction.Active(true);
				} else {
					if(!(mAction instanceof InpMapd001Action) || mAction instanceof DemoAction) {
						mAction.Active(true);
					}
					mAction.reloadHeaderTitle();
				}
			}
		}
		// Reached only when the rebuild flag is set, so the stored orientation is updated whether
		// or not it changed.
		mOrientation = newConfig.orientation;
	}

	private void readyMapView() {
		MapViewManager mapManager = MapViewManager.getInstance();
		// On the first start, the engine is started, the map views are set up, and the models are
		// bound to _main, so setupBaseMapView should have found MainMap by then. isMapViewInit
		// lives in the singleton, so later starts only restart the engine.
		if(!mapManager.isMapInit()) {
			zLog.d("☆☆☆ startEngine");
			if (!mapManager.isMapViewInit) {
				AppModel.sharedManager().startEngine();
				mapManager.initMapView();
				MapModel.getInstance().setUpModels(_main);
				mapManager.isMapViewInit = true;
			} else {
				AppModel.sharedManager().startEngine();
			}

			mapManager.setMapInit(true);
		}
	}

	private void stopMapView() {
		MapViewManager mapManager = MapViewManager.getInstance();
		// Only the init flag is cleared here; that is enough for the next readyMapView call to
		// start the engine again.
		if (mapManager.isMapInit()) {
			mapManager.setMapInit(false);
			zLog.d("☆☆☆ stopEngine");


		}
	}

	public void setViewActions(View infrateView) {
	}

	@Override
	public void setEventListener(ViewGroup rootView) {
		super.setEventListener(rootView);
	}

	/**
	 * Each of the three map views is optional in the layout. The main and lane views take the
	 * action as layout listener, which requires a MapAction; lane events are ignored.
	 */
	public void setupBaseMapView(View rootView) {
		// フラグメントで使うマップ初期化
		View mapMain = rootView.findViewById(R.id.MainMap);
		if (mapMain != null) {
			_main = (CustomMapView)mapMain;
			_main.setLayoutListner((MapAction)mAction);

			_main.setEventListener(new MapView.EventListener() {
				@Override
				public void notify(MapView.Event event) {
					MapModel.getInstance().notifyMainMapEvent(event);
				}
			});
		}
		View mapCompass = rootView.findViewById(R.id.Compass);
		if (mapCompass != null) {
			_compass = (CustomMapView)mapCompass;
			_compass.setEventListener(new MapView.EventListener() {
				@Override
				public void notify(MapView.Event event) {
					MapModel.getInstance().notifyCompassMapEvent(event);
				}
			});
		}
		View mapActiveLane = (CustomMapView)rootView.findViewById(R.id.ActiveLane);
		if (mapActiveLane != null) {
			_activeLane = (CustomMapView)mapActiveLane;
			_activeLane.setLayoutListner((MapAction)mAction);
			_activeLane.setEventListener(new MapView.EventListener() {
				@Override
				public void notify(MapView.Event event) {
					//レーンマップは処理不要
				}
			});
		}
	}

	/**
	 * マップの起動フラグを設定する。
	 * 
	 * @param is_init true:起動、false:停止
	 */
	public void setIsMapInit(boolean is_init) {
		MapViewManager mapViewManager = MapViewManager.getInstance();
		// A repeated request changes no flags; a repeated stop while the map is still running
		// stops only the map service.
		if (mapViewManager.isMapInit() == is_init) {
			// 起動フラグに変更がない場合、停止要求でマップが動作中ならサービスだけ停止する
			if (mapViewManager.isMapRunning() && !is_init) {
				mapViewManager.StartMapService(false);
			}
			return;
		}

		// Starting prepares the map before turning animation on; stopping turns animation off
		// before clearing the init flag.
		if (is_init) {
			readyMapView();
			mapViewManager.setAnimation(true);
		} else {
			mapViewManager.setAnimation(false);
			stopMapView();
		}
	}

	/**
	 * 主になるMapViewの表示領域の座標を取得
	 * 
	 * @return 主になるMapViewの表示領域
	 */
	public CGRect getMapFrame() {
		// Requires that setupBaseMapView found a MainMap view, because _main is otherwise null.
		return _main.getMapFrame();
	}

	@Override
	public void onDialogResult(String dlgId, int responseId) {
		// Any dialog result, whatever its id or response, sends an InpMapd010Action back to its
		// previous screen; other actions ignore it.
		if (mAction instanceof InpMapd010Action) {
			InpMapd010Action action = (InpMapd010Action)mAction;
			action.previous();
		}
	}
}
