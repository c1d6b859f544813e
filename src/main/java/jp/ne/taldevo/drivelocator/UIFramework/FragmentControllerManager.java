/*
 * Declares what a screen controller provides: its layout view and its AbstractFragmentController,
 * moving forward with a FragmentForwardArguments or going back, and callbacks for view input,
 * context menus, HTTP errors, lifecycle steps and custom-dialog buttons. The interface fixes no
 * call order; that rests with the code that drives it.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

public interface FragmentControllerManager {
	
	/**
	 * onHTTPErrorPtn receives one of these three values. The enum is nested here, so callers and
	 * implementers refer to it as FragmentControllerManager.HTTPErrorPtn.
	 */
	public static enum HTTPErrorPtn{NODIALOG,FINISH,ETC}

	public AbstractFragmentController getController();
	public View getLayout(LayoutInflater inflater, ViewGroup container);
	public void forward(FragmentForwardArguments arg);
	public void previous();
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo);
	public void onViewClick(View v);
	public void onViewProgressChanged(SeekBar seekBar, int progress, boolean fromUser);
	public boolean onViewTouch(View v, MotionEvent event);
	public void onCancelProgress();
	public void onHTTPError();
	public void onHTTPErrorPtn(HTTPErrorPtn ptn);
	public boolean onContextItemSelected(MenuItem item);
	public boolean iskeyEnabled(int keyCode);
	
	public void onPrevious();
	public void onScreenChange();
	
	public void onPause();
	public void onResume();
	public void onStart();
	public void onDestroy();

	public void onCustomDialogButtonClick(Bundle bundle);
	public void onCustomDialogCloseClick(Bundle bundle);
	public void onCustomDialogDebugClick(Bundle bundle);
	public void onCustomDialogOkClick(Bundle bundle);

	/* Inflate済みのViewのクリア・再設定 */
	public void onUnload();
	public void onLoad( String key, View layout );

}
