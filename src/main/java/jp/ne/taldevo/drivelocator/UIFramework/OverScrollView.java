/*
 * ScrollView that keeps normal scrolling but always passes 200 as the vertical over-scroll limit,
 * so content can be pulled up to 200 pixels beyond either end. The constructors only delegate, so
 * the view works from code and from XML layouts.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class OverScrollView extends ScrollView {
    public OverScrollView(Context context) {
        super(context);
    }

    public OverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * Whatever vertical limit the framework supplies is replaced by 200; the horizontal limit and
     * all other values pass through.
     */
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY,
                                   int scrollX, int scrollY,
                                   int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY,
                                   boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
                scrollRangeY, maxOverScrollX, 200, isTouchEvent);
    }
}
