/*
 * ScrollView that tracks whether it is at the top, in the middle or at the bottom, and reports
 * each scroll change through one OnScrollCallback. Programmatic scrolling must go through
 * scrollVerticalBy. Instead of scrolling past an edge, it reports the current edge state to the
 * callback.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import jp.ne.taldevo.drivelocator.utility.DALog;

public class DAScrollView extends ScrollView {

	/**
	 * Holds at most one callback; setOnScrollCallback throws if a second non-null one is set, and
	 * null clears it.
	 */
	private OnScrollCallback scrollCallback = null;
	//scroll status
	private ScrollState scrollState = ScrollState.TOP;

	public DAScrollView(Context context){

		super(context);

	}

	public DAScrollView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

	public DAScrollView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
    }

	public void setOnScrollCallback(OnScrollCallback callback) {
		if (scrollCallback != null && callback != null) {
			throw new IllegalArgumentException("Already set callback.");
		}
		scrollCallback = callback;
	}

	//disabled; use scrollVerticalBy
	@Override public void scrollBy(int x, int y){

	}

	//only scroll vertical
	public void scrollVerticalBy(int y){

		// A negative move at the top or a positive move at the bottom reports the edge instead of
		// scrolling; the state comes from the last onScrollChanged.
		if (scrollState == ScrollState.TOP && y < 0) {
			if (scrollCallback != null) {
				DALog.d("DAScrollView", "call onScrolledTop in scrollVerticalBy");
				scrollCallback.scrollStatusUpdate(scrollState);
			}
		} else if (scrollState == ScrollState.BOTTOM && y > 0) {
			if (scrollCallback != null) {
				DALog.d("DAScrollView", "call onScrolledBottom in scrollVerticalBy");
				scrollCallback.scrollStatusUpdate(scrollState);
			}
		} else {
			DALog.d("DAScrollView", "call onScrollBy in scrollVerticalBy");
			super.scrollBy(0, y);
		}
	}

	//scroll status return
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {

		super.onScrollChanged(l, t, oldl, oldt);
		// The state is updated only while a callback is set, so without one it stays TOP and
		// scrollVerticalBy keeps ignoring negative moves.
		if (scrollCallback != null) {
			if (t <= 0)	{
				DALog.d("DAScrollView", "call onScrollTop in onScrollChanged");
				scrollState = ScrollState.TOP;
				//scroll status update
				scrollCallback.scrollStatusUpdate(scrollState);

			} else if (computeVerticalScrollRange() <= t + computeVerticalScrollExtent()) {
				// Bottom means the offset plus the visible height covers the content; range 1000,
				// extent 400 and t 600 gives BOTTOM.
				DALog.d("DAScrollView", "call onScrollBottom in onScrollChanged");
				scrollState = ScrollState.BOTTOM;
				scrollCallback.scrollStatusUpdate(scrollState);

			} else {
				DALog.d("DAScrollView", "call onScroll in onScrollChanged");
				scrollState = ScrollState.SCROLLABLE;
				scrollCallback.scrollStatusUpdate(scrollState);
			}
		}
	}

	public interface OnScrollCallback {
		void	scrollStatusUpdate		(ScrollState scrollStatus);
	}

	public enum ScrollState{
		TOP,
		SCROLLABLE,
		BOTTOM,
	}
}
