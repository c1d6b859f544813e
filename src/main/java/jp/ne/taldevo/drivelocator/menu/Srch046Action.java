/*
 * Map screen that searches for a point where the user long-presses the main map. A long press
 * (event type 7) with _isMapLongPressSearch set posts a task that registers an observer on
 * LocationSearchModel, shows a progress dialog and starts a location search. When the observer
 * gets a result that CheckResult accepts, it takes the last point in the model's list and forwards
 * to InpMapd005Action with that point. While the screen is active the compass is shown and traffic
 * is hidden, and deactivation clears the compass selection map.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.map.InpMapd005Action;
import jp.ne.taldevo.drivelocator.map.MapView;
import jp.ne.taldevo.drivelocator.map.MapViewManager;
import jp.ne.taldevo.drivelocator.map.SearchWithMapAction;
import jp.ne.taldevo.drivelocator.model.ContactFragmentData;
import jp.ne.taldevo.drivelocator.model.CustomPoint;
import jp.ne.taldevo.drivelocator.model.LocationSearchModel;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.utility.zLog;

/**
 * 地図長押しによるポイント検索画面。
 */
public class Srch046Action extends SearchWithMapAction {


    /**
     * Parcelからの復元に必須
     */
    public static final Parcelable.Creator<Srch046Action> CREATOR =
            new Parcelable.Creator<Srch046Action>() {

        // Restores through the protected Parcel constructor, which reads only base-class state.
        @Override
        public Srch046Action createFromParcel(Parcel in) {
            return new Srch046Action(in);
        }

        @Override
        public Srch046Action[] newArray(int size) {
            return new Srch046Action[size];
        }
    };

	public Srch046Action() {
		super(true);
	}

	@Override
	public void init(AbstractFragmentController controller) {
        super.init(controller);
	}

	public void onStart() {
        zLog.d( "Srch046Action#onStart() Start" );
        super.onStart();

        zLog.d( "Srch046Action#onStart() End" );
	}

	@Override
	public void reloadHeaderTitle() {
		super.reloadHeaderTitle();
		
		// The title from the KEY_TITLE argument replaces whatever title the base class set.
		setHeaderTitle(getController().getArguments().getString(
				"KEY_TITLE"));
	}

	/**
	 * フラグメント変動時処理。<br>
	 * 
	 * @param bActive フラグ
	 */
	@Override
	public void Active( boolean bActive ){
        zLog.d( "Srch046Action#Active() Start bActive[" + bActive + "]" );

        super.Active( bActive );

        // Activation re-applies the title, shows the compass, moves it to the select map and hides
        // traffic. Deactivation clears the compass select map.
        if ( bActive ) {
        	 setHeaderTitle(getController().getArguments().getString(
					"KEY_TITLE"));
        	
			MapViewManager.getInstance().setCompassVisibility(View.VISIBLE);
			
			MapViewManager.getInstance().moveCompassSelectMap();
			
			MapModel.getInstance().setTrafficInvisible();
		} else {
			MapViewManager.getInstance().clearCompassSelectMap();
		}
        
        zLog.d( "Srch046Action#Active() End" );
	}
	
	/**
	 * レイアウトを取得し、スケールを変更する。
	 * 
	 * @param container viewGroup
	 * @return レイアウト
	 */
	public View getLayout( LayoutInflater inflater, ViewGroup container ) {
		zLog.d("Srch046Action#getLayout() Start");
		
        View v = null;
        try {
        	// Failures are logged, and v may come back null.
        	v = super.getLayout(inflater, container);

        	// 選択全画面とスケール変更
			MapScaleChange(v, -1);
        } catch (Exception e) {
            zLog.e(e);
        }
        
		zLog.d("Srch046Action#getLayout() End");
		
        return v;
	}

	@Override
	public void onViewClick(View view) {
		int id = view.getId();
		
		switch (id) {
		case R.id.BTN_HEADER_LEFT:
			sendPrevView();
			break;
		default:
			super.onViewClick(view);
		}
	}

	@Override
	public boolean onViewTouch(View view, MotionEvent event) {
		return false;
	}

	@Override
	public boolean onKeyEvent(KeyEvent event) {
		try {
			// The back key is consumed only on release. Presses go to the base handler.
			if (event.getAction() == KeyEvent.ACTION_UP) {
				if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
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
	public void onMainMapEvent(MapView.Event event) {
        // 長押しイベント
        if (event.type == 7) {
    		// Long presses are ignored unless _isMapLongPressSearch is set. All other event types
    		// go to the base handler.
    		if (_isMapLongPressSearch) {
    			StartPointSearch((float)event.location.lon,(float) event.location.lat);
    		}
        } else {
        	super.onMainMapEvent(event);
        }
	}

	@Override
	public void onCompassMapEvent(MapView.Event event) {
		// Event type 5 on the compass map switches the map view mode and swaps the compass
		// resources. Other types go to the base handler.
		if (event.type == 5) {
			MapModel.getInstance().changeMapViewMode();
			MapViewManager.getInstance().changeCompassResources();
		} else {
			super.onCompassMapEvent(event);
		}
	}

    /**
	 * 前のビューに戻る。
	 */
	private void sendPrevView() {
		zLog.d("Start");
		previous();
	}

	/***
	 * ポイント長タップ選択
	 * @param lon 経度
	 * @param lat 緯度
	 */
	private void StartPointSearch(final float lon, final float lat) {
		// The work runs later from handler's queue. The resumed check there catches a fragment
		// that stopped in between, and then nothing is registered or shown.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (getController() == null || !getController().isResumed()) {
                    // フラグメントが再開状態でない場合は何もしない
                    zLog.d("this fragment is stoped");
                    return;
                }
				
				// A new observer is added on each search, before the dialog opens and the search
				// starts. Its update forwards only when CheckResult accepts the data.
				LocationSearchModel.getInstance().addObserver(
						new LocationSearchComplete());
				
				Bundle dialogBundle = new Bundle();
				dialogBundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_progress);
				dialogBundle.putString("CUSTOM_DIALOG_WINDOW_CODE",
						"dialog_progress_Srch060_StartPointSearch");
				getController().showDialog(dialogBundle);
				
				// Coordinates go back to the model's long units by multiplying by 3600000, and the
				// cast truncates. For example, 139.5f becomes 502200000.
				long _lon = (long) ((lon) * 3600000);
                long _lat = (long) ((lat) * 3600000);

                LocationSearchModel.getInstance().LocationSearchStart(_lon, _lat);
			}
		});
	}

	// 位置情報取得完了
	private class LocationSearchComplete implements Observer {
		
		@Override
		public void update(Observable observable, Object data) {
			if (CheckResult(data)) {
				ArrayList<CustomPoint> data2
	                    = LocationSearchModel.getInstance().GetPoint();
				
				if (data2 == null) {
					zLog.e("Error");
					return;
				}

				// The newest search result is taken as the last element of the model's point list.
				CustomPoint point = data2.get(data2.size() - 1);
				if (point == null) {
					zLog.e("Error");
					return;
				}

				Bundle bundle = new Bundle();
				bundle.putString("KEY_PARAM", "LDT_ADDRSEARCH");
				ArrayList<CustomPoint> pointList = new ArrayList<CustomPoint>();
				pointList.add(point);
				bundle.putParcelable("KEY_PARAM",
						new ContactFragmentData(pointList));
				forward(InpMapd005Action.class.getName(),
						R.layout.inp_mapd_005, point.getAddr(), null, bundle, 0, true);
			}
		}
	}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This class has no fields of its own, so only base state is written, which matches the
        // Parcel constructor.
        super.writeToParcel(dest, flags);
    }

    protected Srch046Action( Parcel in ) {
        super( in );
    }
}
