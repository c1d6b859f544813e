/*
 * Drives a menu screen with two buttons: one forwards to the inp_conf_009 layout and the other to
 * inp_conf_010. onStart attaches this object as click listener to both buttons on the hosting
 * MainActivity, and onClick picks the target layout by view id. onViewClick maps the back button
 * to previous(), and the Parcel constructor with CREATOR lets the framework rebuild the action
 * from a Parcel.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class InpConf008Action extends AbstractAction implements View.OnClickListener {
	
	private static final String TAG = "InpConf008Action";

	@Override
	public void init(AbstractFragmentController controller) {
		super.init(controller);
		
	}

	public InpConf008Action(){
		
	}
	
	
	@Override
	public void onStart() {
		zLog.d(TAG, getClass().getName() + ":onStart()");
		// Any failure while casting the activity or finding the buttons, such as a missing view
		// id, is only logged, so the screen still starts but its buttons do nothing.
		try {
			MainActivity ma = (MainActivity)getController().getActivity();

			((Button) ma.findViewById(R.id.CUSTOM_BUTTON_SAFETY_POSITION)).setOnClickListener(this);
			((Button) ma.findViewById(R.id.CUSTOM_BUTTON_ENTRY_AND_SETTING)).setOnClickListener(this);
		
		} catch(Exception e) {
			zLog.e(TAG, getClass().getName() + "Exception[" + e.toString() + "]");
		}
		zLog.d(TAG, getClass().getName() + "End");
	}

	@Override
	public void Active(boolean isShow) {
		super.Active(isShow);
		
	}

	@Override
	public void onClick(View v) {
		// Forwarding passes no extra data and a zero flag; ids other than the three handled here
		// are ignored.
		if ((v.getId() == R.id.CUSTOM_BUTTON_SAFETY_POSITION)) {
			//安否確認のwindowIdを設定
			forward(R.layout.inp_conf_009, null, null, 0);
		} else if ((v.getId() == R.id.CUSTOM_BUTTON_ENTRY_AND_SETTING)) {
			//登録・設定のwindowIdを設定
			forward(R.layout.inp_conf_010, null, null, 0);
		} else if (v.getId() == R.id.BTN_MENU_NOW_POSITION) {
			super.onViewClick(v);
		}
	}

	@Override
	public void previous() {
		super.previous();
	}

    protected InpConf008Action(Parcel in) {
        super(in);
    }

	/**
	 * Android uses this to recreate the action from a Parcel; each method delegates to the Parcel
	 * constructor or a plain array allocation.
	 */
	public static final Parcelable.Creator<InpConf008Action> CREATOR = new Parcelable.Creator<InpConf008Action>() {
	    @Override
        public InpConf008Action createFromParcel(Parcel in) {
	        return new InpConf008Action(in);
	    }

	    @Override
        public InpConf008Action[] newArray(int size) {
	        return new InpConf008Action[size];
	    }
	};

	@Override
    public void onViewClick(View v) {
        // Only the back button is handled here; every other id goes to the base class handler.
        switch(v.getId()) {
            case R.id.BTN_MENU_BACK:
                this.previous();
                break;
            default:
                super.onViewClick(v);
                break;
        }
    }

    @Override
    public boolean onViewTouch(View v, MotionEvent e) {
        // Returning false leaves touch events unconsumed, so normal view handling continues.
        return false;
    }
}
