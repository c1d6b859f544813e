/*
 * A TextView that shows the current time as "k:mm" and refreshes once a minute from the system
 * time-tick broadcast. The receiver is registered while the view is attached to a window and
 * unregistered on detach.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Calendar;

public class TimeWidget extends TextView {

	private BroadcastReceiver receiver;

	public TimeWidget( Context context, AttributeSet attrs ) {
		super(context, attrs );
	}

	public TimeWidget( Context context ) {
		super( context );
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		receiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive( Context context, Intent intent ) {
				setNowTime();
				
			}
		};
		
		IntentFilter filter = new IntentFilter( Intent.ACTION_TIME_TICK );
		// ACTION_TIME_TICK can only be received by a receiver registered in code. Each attach
		// creates a fresh receiver, and the matching detach removes it.
		this.getContext().registerReceiver( receiver, filter );
		
		// Sets the text right away, because the first tick can arrive up to a minute later.
		setNowTime();
		
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		this.getContext().unregisterReceiver( receiver );
	}
	
	private void setNowTime() {
		Calendar calender = Calendar.getInstance();
		calender.setTimeInMillis( System.currentTimeMillis() );
		
		// "k" is the hour from 1 to 24, so 9:05 shows as "9:05" and midnight as "24:00".
		setText( DateFormat.format( "k:mm", calender ) );
		
		invalidate();
	}
	
}
