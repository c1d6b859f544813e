package jp.ne.taldevo.drivelocator.UIFramework.local;

import android.content.Context;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Date;

import jp.ne.taldevo.drivelocator.model.CustomPoint;
import jp.ne.taldevo.framework.util.LogO;

/**
 * Stored data of the head unit (DA) link: the last destination sent to the unit and when it was
 * saved. Kept in its own file beside InpLocalData's, so it survives an app restart.
 */
public class InpDaLocalData extends InpSerializeData {

	private static final long serialVersionUID = 1L;

	private static final String FILE_NAME = "INP-DA-SETTINGS";

	private static InpDaLocalData ourInstance = new InpDaLocalData();

	/** 前回目的地 */
	private CustomPoint lastDestPoint = null;
	/** 前回目的地の保存日時 */
	private Date lastDestPointSaveDate = null;

	public static InpDaLocalData getInstance() {
		return ourInstance;
	}

	@Override
	public boolean flush(Context context) {
		return flush(context, FILE_NAME);
	}

	/**
	 * Replaces the instance with the stored one. With nothing stored (or unreadable data) the
	 * current instance stays and false is returned.
	 */
	@Override
	public boolean load(Context context) {
		try {
			InpDaLocalData data = (InpDaLocalData) InpSerializeData.load(context, FILE_NAME);
			if (data != null) {
				ourInstance = data;
				return true;
			}
		} catch (ClassCastException e) {
			LogO.d(LogO.exceptionToString(e));
		}
		return false;
	}

	@Override
	public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
		lastDestPoint = (CustomPoint) input.readObject();
		lastDestPointSaveDate = (Date) input.readObject();
	}

	@Override
	public void writeExternal(ObjectOutput output) throws IOException {
		output.writeObject(lastDestPoint);
		output.writeObject(lastDestPointSaveDate);
	}

	public CustomPoint getLastDestPoint() {
		return lastDestPoint;
	}

	/**
	 * Stores the point with the current time as its save date; null forgets both.
	 */
	public void setLastDestPoint(CustomPoint point) {
		this.lastDestPoint = point;
		this.lastDestPointSaveDate = (point != null) ? new Date() : null;
	}

	public Date getLastDestPointSaveDate() {
		return lastDestPointSaveDate;
	}
}
