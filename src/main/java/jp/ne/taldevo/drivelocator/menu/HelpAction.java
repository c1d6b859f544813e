/*
 * Shows a fixed web page in HELP_WEBVIEW when the screen starts. Clicks and back navigation go
 * straight to AbstractAction. CREATOR lets the action be rebuilt from a Parcel through the
 * protected constructor.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class HelpAction extends AbstractAction
{
	private final static String	TAG						= "V3MAP";

	@Override
	public void init(AbstractFragmentController controller)
	{
		super.init(controller);
	}

	@Override
	public void onStart()
	{
		zLog.d(TAG, getClass().getName() + ":onStart()");

		try {
		    // Web表示テスト
			WebView wv = (WebView)((MainActivity)getController().getActivity()).findViewById(R.id.HELP_WEBVIEW);
			// A plain WebViewClient keeps link navigation inside the WebView instead of handing it
			// to an external browser.
			wv.setWebViewClient(new WebViewClient());
			wv.loadUrl("http://www.yahoo.co.jp/\u200e");

		} catch (Exception e) {
			zLog.e(TAG, getClass().getName() + ":onStart()"
		 						+ " Exception[" + e.toString() + "]");
		}
	}

	@Override
	public void onViewClick(View v)
	{
		int id = v.getId();
		switch (id) {
		default:
			break;
		}
		super.onViewClick(v);
	}

    @Override
    public void previous() {

        super.previous();
    }

	public HelpAction()
	{
	}

	/**
	 * Restores the state that AbstractAction writes to a Parcel. It is used by CREATOR.
	 */
	protected HelpAction(Parcel in)
	{
		super(in);
	}

	/**
	 * Parcelable requires this static CREATOR to rebuild a HelpAction, or an array of them, from a
	 * Parcel.
	 */
	public static final Parcelable.Creator<HelpAction> CREATOR = new Parcelable.Creator<HelpAction>() {
		public HelpAction createFromParcel(Parcel in) {
			return new HelpAction(in);
		}

		public HelpAction[] newArray(int size) {
			return new HelpAction[size];
		}
	};
}
