/*
 * Extends MapView to record its last layout bounds and to report each layout pass to one
 * registered listener before the base class lays out its children. It also holds an init flag that
 * callers set and query.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

import android.content.Context;
import android.util.AttributeSet;

import jp.ne.taldevo.drivelocator.map.MapView;
import jp.ne.taldevo.drivelocator.model.CGRect;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class CustomMapView extends MapView {
	
	private static final String TAG = "CustomMapView";
	
	private boolean isInit = false;
	
	/**
	 * Null until the first layout pass; it is built as CGRect(top, left, right, bottom), while the
	 * listener receives top, left, bottom, right.
	 */
	private CGRect frame = null;
	
	private MapLayoutChangeListner Target = null;
	
	public CustomMapView(Context context) {
		super(context);
		zLog.i("", "Discover MapView Constract Pat 1");
	}
	
	public CustomMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		zLog.i("", "Discover MapView Constract Pat 2");
	}
	
	public boolean isInitEnd() {

		// Returns the inverse of the stored flag, so it is true until setInitState(true) is
		// called.
		return !isInit;
	}
	public void setInitState(boolean flag) {
		this.isInit = flag;
	}
	
	@Override
	protected void finalize() {
		zLog.d("CustomMapView", "Discover map view finalize");
		try {
			super.finalize();
		} catch (Throwable th) {
			zLog.e(TAG,"setMyCarImage: Exception["+th.toString()+"]");
		}
	}
	
	/**
	 * The body is empty, so calling it has no effect.
	 */
	public void setupUIGestuer(AbstractAction meori) {
	}

	public void setLayoutListner( MapLayoutChangeListner listner){
		Target = listner;
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		if(Target != null){
			Target.onChange(this, changed, top, left, bottom, right);
		}
		frame = new CGRect(top, left, right, bottom);
		super.onLayout(changed, left, top, right, bottom);
	}

	public CGRect getMapFrame() {
		return frame;
	}

	public interface MapLayoutChangeListner {
		void onChange(CustomMapView view, boolean changed, int top, int left,
				int bottom, int right);
	}

}
