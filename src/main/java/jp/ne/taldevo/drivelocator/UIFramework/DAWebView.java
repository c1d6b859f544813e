/*
 * WebView with the same edge tracking as DAScrollView, reporting through three callback methods
 * instead of one status value. onScrolledTop and onScrolledBottom fire at the edges, and onScroll
 * gets the new offsets in between. scrollVerticalBy reports an edge instead of scrolling past it.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import jp.ne.taldevo.drivelocator.utility.DALog;

public class DAWebView extends WebView {

	public interface OnScrollCallback {
		void onScroll(int scrollX, int scrollY);
		void onScrolledTop();
		void onScrolledBottom();
	}

	private enum ScrollState {TOP, SCROLLABLE, BOTTOM}

	/**
	 * Holds at most one callback; setting a second non-null one throws, and null clears it.
	 */
	private OnScrollCallback scrollCallback = null;

	private ScrollState scrollState = ScrollState.TOP;

	public DAWebView(Context context) {
        super(context);
    }

	public DAWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	public DAWebView(Context context, AttributeSet attrs,  int defStyle) {
        super(context, attrs, defStyle);
    }

	public void setOnScrollCallback(OnScrollCallback callback) {
		if (scrollCallback != null && callback != null) {
			throw new IllegalArgumentException("Already set callback.");
		}
		scrollCallback = callback;
	}

	/**
	 * Calls to scrollBy do nothing, so programmatic moves must use scrollVerticalBy.
	 */
	@Override
	public void scrollBy(int x, int y) {
		// 禁止(scrollVerticalByを使用)
	}

	public void scrollVerticalBy(int y) {
		// The state is the one recorded by the last onScrollChanged, and it starts at TOP.
		if (scrollState == ScrollState.TOP && y < 0) {
			if (scrollCallback != null) {
				DALog.d("DAWebView", "call onScrolledTop in scrollVerticalBy");
				scrollCallback.onScrolledTop();
			}
		} else if (scrollState == ScrollState.BOTTOM && y > 0) {
			if (scrollCallback != null) {
				DALog.d("DAWebView", "call onScrolledBottom in scrollVerticalBy");
				scrollCallback.onScrolledBottom();
			}
		} else {
			DALog.d("DAWebView", "call onScrollBy in scrollVerticalBy");
			super.scrollBy(0, y);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// The state changes only while a callback is set, so without one it stays TOP.
		if (scrollCallback != null) {
			if (t <= 0) {
				DALog.d("DAWebView", "call onScrollTop in onScrollChanged");
				scrollState = ScrollState.TOP;
				scrollCallback.onScrolledTop();
			} else if (computeVerticalScrollRange() <= t + computeVerticalScrollExtent()) {
				// Example: content range 2000, visible extent 800 and t 1200 reach the bottom.
				DALog.d("DAWebView", "call onScrollBottom in onScrollChanged");
				scrollState = ScrollState.BOTTOM;
				scrollCallback.onScrolledBottom();
			} else {
				DALog.d("DAWebView", "call onScroll in onScrollChanged");
				scrollState = ScrollState.SCROLLABLE;
				// Receives the horizontal and vertical offsets l and t.
				scrollCallback.onScroll(l, t);
			}
		}
	}
}
