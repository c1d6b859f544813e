/*
 * TimePickerDialog that copies every hour and minute change into an attached TimeData and then
 * retitles the dialog passed to setTime.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

public class CustomTimePickerDialog extends TimePickerDialog implements TimeSetting{
	
	
	private TimeData mTimeData;
	
	private CustomTimePickerDialog time;

	public void setTime(CustomTimePickerDialog time) {
		
		this.time=time;
		
	}

	public CustomTimePickerDialog(Context context, int themeResId,
			OnTimeSetListener listener, int hourOfDay, int minute,
			boolean is24HourView) {
		super(context, themeResId, listener, hourOfDay, minute, is24HourView);
		
	}
	
	@Override
	public void onTimeChanged(TimePicker view, int hour, int minute) {
		
		super.onTimeChanged(view, hour, minute);
		
		// Changes are dropped while no TimeData is attached.
		if(mTimeData != null){
			
			mTimeData.setHour(hour);
			mTimeData.setMinute(minute);
			
		}
		
		// Retitles the dialog stored by setTime, which need not be this one; nothing happens until
		// setTime receives a non-null dialog.
		setTitle(time);
		
	}

	@Override
	public TimeData getTimeData() {
		
		return mTimeData;
	}

	@Override
	public void setTimeData(TimeData mTimeData) {
		
		this.mTimeData = mTimeData;
		
	}

	public void setTitle(CustomTimePickerDialog customTimePickerDialog) {
		if(customTimePickerDialog!= null){
			customTimePickerDialog.setTitle("時刻設定");
		}
	}
	

}
