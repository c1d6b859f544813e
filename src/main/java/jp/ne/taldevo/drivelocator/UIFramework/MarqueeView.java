/*
 * TextView that always reports itself focused, so TextView's focus-dependent marquee scrolling
 * runs even without real focus.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeView extends TextView {

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override     
    public boolean isFocused() {         
        return true;     
    } 

}
