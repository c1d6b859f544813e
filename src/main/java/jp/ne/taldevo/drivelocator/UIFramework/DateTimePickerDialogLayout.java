/*
 * Keeps one selected date-time in mDate and lets the user edit it through Android date and time
 * picker dialogs. A pick is applied only if it falls between the current minute and the same clock
 * minute 30 days later. init builds that window and copies mDate into the mYear–mMinute fields
 * through setBtnText, and those fields seed the dialogs. Callers set mDate with setMDate or
 * setmDate, call init, then call showDateDialog or showTimeDialog.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

import jp.ne.taldevo.drivelocator.R;

public class DateTimePickerDialogLayout{
	private DatePickerDialog dialog_date;
	private TimePickerDialog dialog_time;
	Activity activity;
	DateTimePickerDialogListener listener;
	/**
	 * mDate is the only real store of the selection; the int fields below are copies that are
	 * refreshed by setBtnText and used as dialog defaults.
	 */
	private Calendar mDate = Calendar.getInstance();
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;
	private boolean hour24 ;
	/**
	 * mToday and mLimitday bound the accepted range inclusively; both are null until init runs, so
	 * the pick handlers need init first.
	 */
	private Calendar mToday;
	private Calendar mLimitday;
	
	private boolean onClickFlg = true;
	private boolean cView = false;
	
	public DateTimePickerDialogLayout(Activity activity,DateTimePickerDialogListener list) {
		this.activity=activity;
		this.listener = list;
	}
	
    /**
     * Example: at 10:15:42, mToday becomes 10:15:00.000 today and mLimitday becomes 10:15:59.999
     * thirty days later, so a pick within that last minute still counts.
     */
    public void init() {
		mToday = Calendar.getInstance();
		mToday.set(Calendar.SECOND, 0);
		mToday.set(Calendar.MILLISECOND, 0);

		mLimitday = Calendar.getInstance();
		mLimitday.add(Calendar.DAY_OF_MONTH, 30);
		mLimitday.set(Calendar.HOUR_OF_DAY, mToday.get(Calendar.HOUR_OF_DAY));
		mLimitday.set(Calendar.MINUTE, mToday.get(Calendar.MINUTE));
		mLimitday.set(Calendar.SECOND, 59);
		mLimitday.set(Calendar.MILLISECOND, 999);
		
		setBtnText();
	}
    
    public void showDateDialog(){
		dialog_date = new DatePickerDialog(
				activity,
				new DatePickerDialog.OnDateSetListener() {
				//日付選択時のイベント
					boolean onClickFlg2 = true;
					@Override
					public void onDateSet(DatePicker view, int myear,int mmonth, int mday) {
						// onClickFlg2 belongs to this listener instance, so each dialog applies
						// only its first onDateSet call; a new dialog gets a fresh flag.
						if(onClickFlg2){
							Calendar cal = Calendar.getInstance();
							// The picked date is joined with mDate's current hour and minute so
							// the range check tests the full moment; seconds come from the current
							// time.
							cal.set(myear, mmonth, mday, mDate.get(Calendar.HOUR_OF_DAY), mDate.get(Calendar.MINUTE));

							// 本日から30日後までの範囲内のみ反映する
							if (!cal.before(mToday) && !cal.after(mLimitday)) {
								// Reached only inside the window; an out-of-range pick leaves
								// mDate and the fields unchanged and shows nothing.
								mYear = myear;
								mMonth = mmonth;
								mDay = mday;
								// The three-argument set keeps mDate's existing hour and minute.
								mDate.set(mYear, mMonth, mDay);
								onClickFlg = true;
							}
							onClickFlg2 = false;
						}
					}
				},
				//デフォルト値の設定
				mYear, mMonth, mDay
			);
		
		//キャンセルボタン
		dialog_date.setButton2(activity.getString(R.string.btn_cancel),
				//選択時のイベント
		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				onClickFlg = true;
			}
		});
		
		dialog_date.onCreatePanelView(mYear);
		dialog_date.onCreatePanelView(mMonth);
		dialog_date.onCreatePanelView(mDay);
		
		dialog_date.show();
		
    }
    
    public void showTimeDialog(){
    	dialog_time = new TimePickerDialog(
    			activity,
				new TimePickerDialog.OnTimeSetListener() {
					boolean onClickFlg2 = true;
					@Override
					public void onTimeSet(TimePicker view, int mhour,
							int mminute) {
						if(onClickFlg2){
							
							// Recomputes the window from the moment the time is picked and reloads
							// mYear, mMonth and mDay from mDate, which the set below relies on.
							init();
							Calendar cal = Calendar.getInstance();
							cal.set(mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH), mDate.get(Calendar.DAY_OF_MONTH), mhour, mminute);

							// 本日から30日後までの範囲内のみ反映する
							if (!cal.before(mToday) && !cal.after(mLimitday)) {
								mHour = mhour;
								mMinute = mminute;
								mDate.set(mYear, mMonth, mDay, mHour, mMinute);
								onClickFlg = true;
							}
							onClickFlg2 = false;
						}
					}
				},
				mHour, mMinute, hour24
			);
    	//キャンセルボタン
    	dialog_time.setButton2(activity.getString(R.string.btn_cancel),
				new DialogInterface.OnClickListener() {
		
			public void onClick(DialogInterface dialog, int which) {
				onClickFlg = true;
			}
		});
    	
    	dialog_time.onCreatePanelView(mHour);
    	dialog_time.onCreatePanelView(mMinute);
    	
    	dialog_time.show();
    }

    /**
     * Copies only year through minute, so mDate keeps its own seconds and milliseconds, unlike
     * setmDate, which replaces the whole instant.
     */
    public void setMDate(Calendar endcal) {
    	mDate.set(endcal.get(Calendar.YEAR), endcal.get(Calendar.MONTH), endcal.get(Calendar.DAY_OF_MONTH), endcal.get(Calendar.HOUR_OF_DAY), endcal.get(Calendar.MINUTE));
	}

	/**
	 * Must run after mDate changes so that the next dialog opens on the new value.
	 */
	public void setBtnText(){
		mYear = mDate.get(Calendar.YEAR);
		mMonth = mDate.get(Calendar.MONTH);
		mDay =mDate.get(Calendar.DAY_OF_MONTH);
		mHour =mDate.get(Calendar.HOUR_OF_DAY);
		mMinute =mDate.get(Calendar.MINUTE);
		onClickFlg = true;
	}
	
	public Date getmDate() {
		return mDate.getTime();
	}
	
	public void setmDate(Date date) {
		mDate.setTime(date);
	}
	
	
}
