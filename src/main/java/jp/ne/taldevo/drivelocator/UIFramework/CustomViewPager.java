/*
 * ViewPager whose swipe paging can be switched off with setScrollLock.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

	private boolean scrollLock = false;

	public CustomViewPager(Context context) {
        super(context);
    }

	public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	@Override
    public boolean onTouchEvent(MotionEvent event) {
       	// While locked, the pager neither consumes nor intercepts touches, so swiping stops
       	// changing pages but child views still receive their events.
       	if (!scrollLock) {
       		return super.onTouchEvent(event);
       	} else {
       		return false;
       	}
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
       	if (!scrollLock) {
            return super.onInterceptTouchEvent(event);
       	} else {
       		return false;
       	}
    }

    public void setScrollLock(boolean flag) {
    	scrollLock = flag;
    }
}
