/*
 * EditText that tells a registered listener when the back key is released, before the input method
 * handles it, so a screen can react when the keyboard is closed with back.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import jp.ne.taldevo.drivelocator.utility.zLog;

public class CustomEditText extends EditText {
    
    private BackKeyListener backKeyListener;

	public CustomEditText(Context context) {
		super(context);
	}
	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Fires only on the key-up of back, so one press gives one callback; with no listener set,
        // nothing is reported.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
        	zLog.d("onKeyPreIme");
        	if (this.backKeyListener != null) 
        		this.backKeyListener.backKeyUp();
        }
		return super.dispatchKeyEvent(event);
	}
    
    public void setBackKeyListener (BackKeyListener listener) {
        this.backKeyListener = listener;
    }
    
    public interface BackKeyListener {
        public void backKeyUp ();
    }
}
