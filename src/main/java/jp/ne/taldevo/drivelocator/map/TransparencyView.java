/*
 * A view with no drawing code of its own that reports each layout pass to one optional listener
 * and then marks itself as measured. Callers check bMeasureed to decide whether its size is
 * already known or they must wait for the callback.
 */
package jp.ne.taldevo.drivelocator.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import jp.ne.taldevo.drivelocator.utility.zLog;

/**
 * レイアウト時にリスナーへ通知するView
 * 
 */
public class TransparencyView extends View {

	static final String TAG="V3Map";

	private TransparencyLayoutChangeListner mTransparencyLayoutChangeListner = null;

	public TransparencyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLayoutListner(TransparencyLayoutChangeListner listner) {
		// Holds one listener; a new one replaces the old, and null stops the callbacks.
		mTransparencyLayoutChangeListner = listner;
	}

	public boolean bMeasureed=false;

    @Override
    protected void onLayout(boolean changed,int left, int top, int right, int bottom)
    {
        if(null != mTransparencyLayoutChangeListner){
            // The listener runs before bMeasureed is set, so the flag still reads false during the
            // first callback.
            mTransparencyLayoutChangeListner.onChange(this,changed,left,top,right,bottom);
        }
        bMeasureed=true;
        super.onLayout(changed,left,top,right,bottom);
    }

	public interface TransparencyLayoutChangeListner {
        public void onChange(TransparencyView target, boolean changed, int left, int top, int right, int bottom);
	}

    @Override
    protected void finalize(){
        // This override only logs before calling the superclass finalizer.
        zLog.d(TAG, "finalize start");
        try {
            super.finalize();
        } catch (Throwable e) {
            zLog.e(e.toString());
        }
    }

}
