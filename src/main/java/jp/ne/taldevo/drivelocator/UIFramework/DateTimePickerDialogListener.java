/*
 * Callback interface for date selection, time selection and list item clicks, handed to
 * DateTimePickerDialogLayout.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

import android.view.View;
import android.widget.AdapterView;

public interface DateTimePickerDialogListener {
	public void onSetDate();
	public void onSetTime();
    public void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
