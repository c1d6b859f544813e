/*
 * Declares callbacks, as a java.util.EventListener subtype, for key and touch events, list-row
 * taps (id, position, check state), custom-dialog buttons and web-view errors carried in a Bundle,
 * header-layout changes and update requests.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.EventListener;

public interface EventKeyListener extends EventListener {

	public boolean onKeyEvent(KeyEvent event);

	public boolean onTouchEvent(MotionEvent event);

	public void onListViewEvent(int id, int position, boolean check);

	public void onCustomDialogButtonClick(Bundle bundle);

	public void onCustomDialogCloseClick(Bundle bundle);

	public void onCustomDialogDebugClick(Bundle bundle);

	public void onCustomDialogWebViewReceivedError(Bundle bundle);

	public void onCustomDialogOkClick(Bundle bundle);

	public void changeHeader2Layout(int type, boolean enable);

	public void update();

	public void changeHeaderEditClearButton(boolean enable);

}
