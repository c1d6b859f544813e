/*
 * Demonstrates the dialog framework: building the layout immediately opens a paged OK dialog with
 * a fixed title, first-page text and a page label. The pause, resume, start and click hooks are
 * left empty, so nothing else happens on this screen.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.utility.zLog;

/**
 * SampleActionクラス
 */
public class SampleAction extends AbstractAction {
	/**
	 * Assigned at the start of getLayout, before the dialog needs it to format the page label.
	 */
	private MainActivity activity;
	/*
	 * (非 Javadoc)
	 * @see jp.ne.taldevo.drivelocator.UIFramework.AbstractAction#getLayout(android.view.LayoutInflater, android.view.ViewGroup)
	 */
	@Override
	public View getLayout(LayoutInflater inflater, ViewGroup container) {
		activity = (MainActivity) getController().getActivity();
		zLog.d("Start");
		View view = null;
		try {
			view = super.getLayout(inflater, container);
			
			// Window code INP_MAPD-000 identifies this dialog in click callbacks; the page label
			// is dialog_pagenum formatted with the arguments 1 and 10.
			Bundle bundle = new Bundle();
			//layout
			bundle.putInt("KEY_LAYOUT_ID",R.layout.dialog_ok_page);
			//tag
			bundle.putString("CUSTOM_DIALOG_WINDOW_CODE","INP_MAPD-000");
			bundle.putString("CUSTOM_DIALOG_TITLE", "タイトル");
			//main 
			bundle.putString("CUSTOM_DIALOG_MAIN_TEXT", "1ページ目");
			//page
			bundle.putString("CUSTOM_DIALOG_PAGE",
					activity.getString(R.string.dialog_pagenum, 1, 10));
			getController().showDialog(bundle);
	    }
		catch ( Exception e ) {
			// Only logged; if super.getLayout threw, null is returned as the view.
			zLog.e( e );
		}
		zLog.d("End");
		return view;
	}
	/*
	 * (非 Javadoc)
	 * @see jp.ne.taldevo.drivelocator.UIFramework.AbstractAction#onPause()
	 */
	@Override
	public void onPause() {
	}
	/*
	 * (非 Javadoc)
	 * @see jp.ne.taldevo.drivelocator.UIFramework.AbstractAction#onResume()
	 */
	@Override
	public void onResume() {
	}
	/*
	 * (非 Javadoc)
	 * @see jp.ne.taldevo.drivelocator.UIFramework.AbstractAction#onStart()
	 */
	@Override
	public void onStart() {
	}
	/*
	 * (非 Javadoc)
	 * @see jp.ne.taldevo.drivelocator.UIFramework.AbstractAction#onViewClick(android.view.View)
	 */
	@Override
	public void onViewClick(View v) {
	}

}
