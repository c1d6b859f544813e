/*
 * FrameLayout that, while locked, swallows touch, trackball and non-system key events before they
 * reach its children. It starts locked, and setLock(false) lets events through.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class BlockerLayout extends FrameLayout {


	private boolean lock = true;

	public BlockerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public BlockerLayout(Context context) {
		super(context);
	}
	

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// System keys, as KeyEvent.isSystem defines them, such as back or volume, still pass while
		// the layout is locked.
		if (lock && !event.isSystem()) {
			 return true;
		}
		
		return super.dispatchKeyEvent(event);
	}
	
	
	@Override
	public boolean dispatchTrackballEvent(MotionEvent event) {
		
		if (lock) {
			 return true;
		}
		
		return super.dispatchTrackballEvent(event);
	}

	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		if (lock) {
			 return true;
		}
		
		return super.dispatchTouchEvent(event);
	}
	

	public boolean isLock() {
		return lock;
	}
	
	public void setLock(boolean lock) {
		this.lock = lock;
	}
}
