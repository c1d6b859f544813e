/*
 * An EditText that passes each key event arriving before the input method to an optional listener
 * and then reports the event as consumed, so the input method and the default handling never
 * receive it.
 */
package jp.ne.taldevo.drivelocator.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class SearchEditText extends EditText {
	private OnKeyPreImeListener mOnKeyPreImeListener;
	
	public SearchEditText(Context context) {
		super(context);
	}

	public SearchEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SearchEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		if (mOnKeyPreImeListener != null) {
			mOnKeyPreImeListener.onKeyPreIme(keyCode, event);
		}
		
		// The event counts as handled even with no listener, so every pre-IME key, back included,
		// stops here.
		return true;
	}
	
	public void setOnKeyPreImeListener(OnKeyPreImeListener listener) {
		mOnKeyPreImeListener = listener;
	}
	
	public interface OnKeyPreImeListener {
		void onKeyPreIme(int keyCode, KeyEvent event);
	}
}
