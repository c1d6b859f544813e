/*
 * A LinearLayout that, on every measure pass, compares the window's visible frame with the display
 * height to decide whether a soft keyboard is showing and reports the result to its listener. The
 * context must be a MainActivity; any exception is logged and skips super.onMeasure.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class DetectableSoftKeyLayout extends LinearLayout{
	Rect rect = new Rect();
	Point size = new Point();
	public static final String TAG = "V3MAP";
	private OnSoftKeyShownListener listener;
	public DetectableSoftKeyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public void setListener(OnSoftKeyShownListener list){
		listener = list;
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		try{
			MainActivity activity = ((MainActivity)getContext());

			activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
			size = activity.getDisplaySize();
			// 画面下端との差が100pxを超えればソフトキー表示中とみなす
			int deff = size.y - rect.bottom;

			// A frame whose top and bottom are both 0 is not reported; otherwise the listener is
			// called on each pass, even when the state is unchanged.
			if (listener != null && (rect.top != 0 || rect.bottom != 0)){
				if (deff > 100){
					listener.onSoftKeyShown(true);
				}
				else{

					listener.onSoftKeyShown(false);
				}
			}
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}catch(Exception e){
			zLog.e(TAG,"DetectableSoftKeyLayout:onMeasure() Exception["+e.toString()+"]");
		}
	}
	public interface OnSoftKeyShownListener{
		public void onSoftKeyShown(boolean keyshown);
	}
}
