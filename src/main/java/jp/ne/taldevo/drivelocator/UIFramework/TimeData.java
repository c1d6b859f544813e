package jp.ne.taldevo.drivelocator.UIFramework;

/**
 * 時刻データ (hour and minute) shared by the time picker dialogs of the route screens.
 * There is one instance for the app; the screens seed it before showing the picker, and the
 * picker (CustomTimePickerDialog) writes each change back into it.
 */
public class TimeData {

	private static final TimeData instance = new TimeData();

	/** 時 (0-23) */
	private int hour = 0;
	/** 分 (0-59) */
	private int minute = 0;

	private TimeData() {
	}

	public static TimeData getInstance() {
		return instance;
	}

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getMinute() {
		return minute;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}
}
