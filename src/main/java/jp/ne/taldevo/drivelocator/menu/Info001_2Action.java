/*
 * Detail screen for one message. It reads the date, title, message and URL that the list screen
 * put into the controller's arguments and shows them in three TextViews. When the URL is
 * non-empty, it hides the title view and the message text and shows the web view with that page
 * instead. Clicks go to AbstractAction, with any exception logged, and touches are never consumed.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class Info001_2Action extends AbstractAction
{
	private final static String TAG	= "V3MAP";


	@Override
	public void init(AbstractFragmentController controller)
	{
		super.init(controller);
	}

	@Override
	public void onStart()
	{

		// Looked up only so it can be hidden when a URL is present.
		View title = (View)getController().getActivity().findViewById(R.id.title);

		TextView tv;

		tv = (TextView)getController().getActivity().findViewById(R.id.textView1);
		tv.setText(getController().getArguments().getString("KEY_INFORMATION_DATE"));

		tv = (TextView)getController().getActivity().findViewById(R.id.textView2);
		tv.setText(getController().getArguments().getString("KEY_INFORMATION_TITLE"));

		tv = (TextView)getController().getActivity().findViewById(R.id.textView3);
		tv.setText(getController().getArguments().getString("KEY_INFORMATION_MESSAGE"));

		String infoURL = getController().getArguments().getString("KEY_INFORMATION_URL");
		// tv still points at textView3 here, so only the message text is hidden. The date and
		// title TextViews stay visible.
		if (infoURL != null && infoURL.length() > 0) {
			// A null or empty URL keeps the plain text layout. The list screen sends "" when a
			// message has no URL.
			title.setVisibility(View.INVISIBLE);
			tv.setVisibility(View.INVISIBLE);

			WebView wv = (WebView)getController().getActivity().findViewById(R.id.webview);
			wv.setVisibility(View.VISIBLE);
			wv.loadUrl(infoURL);
		}

	}

	@Override
	public void onViewClick(View v)
	{
		try {
			int id = v.getId();
			switch (id) {
			default:
				break;
			}
			super.onViewClick(v);

		} catch (Exception e) {
			zLog.e(TAG, getClass().getName() + ":onViewClick()"
			 						+ " Exception[" + e.toString() + "]");
		}
	}

	@Override
	public boolean onViewTouch(View v, MotionEvent event)
	{
		// Returning false leaves the touch event unconsumed, so it reaches other handlers.
		return false;
	}

	@Override
	public void onPause()
	{

		super.onPause();
	}

    @Override
    public void previous() {

        super.previous();
    }

	public Info001_2Action()
	{
	}

	protected Info001_2Action(Parcel in)
	{
		super(in);
	}

	/**
	 * Parcelable requires this static CREATOR. Its protected constructor passes the Parcel to
	 * AbstractAction.
	 */
	public static final Parcelable.Creator<Info001_2Action> CREATOR = new Parcelable.Creator<Info001_2Action>()
	{
		public Info001_2Action createFromParcel(Parcel in)
		{
			return new Info001_2Action(in);
		}

		public Info001_2Action[] newArray(int size)
		{
			return new Info001_2Action[size];
		}
	};
}
