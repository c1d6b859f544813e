/*
 * List screen for the messages held by InformationModel. init creates the inherited
 * customListViewAdapter, and each onResume refills it with one row per message in model order.
 * Each row holds a "New" badge or a hidden badge, the title and the start time. Tapping a row
 * marks that message read and forwards to info_001_2 with the date, title, message and URL in a
 * Bundle. Because rows are added in model order, a row's position is also its index in
 * InformationModel.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;

import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.UIFramework.CustomListViewAdapter;
import jp.ne.taldevo.drivelocator.UIFramework.CustomListViewItem;
import jp.ne.taldevo.drivelocator.model.InformationData;
import jp.ne.taldevo.drivelocator.model.InformationModel;

public class Info001_1Action extends AbstractAction
{
	@Override
	public void init(AbstractFragmentController controller)
	{
		super.init(controller);

		// onResume fills the adapter only when it is non-null, so init must run first or the list
		// stays empty.
		customListViewAdapter = new CustomListViewAdapter(getController().getActivity(), R.layout.info_001_1_listview);
	}

	@Override
	public void onStart()
	{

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
	public boolean onViewTouch(View v, MotionEvent event)
	{
		return false;
	}

	/**
	 * Only taps on CUSTOM_LISTVIEW are acted on. Other resource IDs are ignored.
	 */
	@Override
	public void onListViewEvent(int resId, int position, boolean viewTouch)
	{
		switch (resId)
		{
		case R.id.CUSTOM_LISTVIEW:
			{

				// Marked read before forwarding, so the next onResume rebuilds this row without
				// the "New" badge.
				InformationModel.getInstance().setInfoDataReaded(position);

				Bundle bundle = new Bundle();
				InformationData infoData = InformationModel.getInstance().getInformationData(position);
				// A null start time or URL becomes "", so the detail screen always gets strings.
				// An empty URL there means no web page is shown.
				if (infoData.Start != null) {
					// The pattern gives year/month/day and 24-hour hour:minute, in the device's
					// default time zone.
					SimpleDateFormat sdf = new SimpleDateFormat( "yyyy/MM/dd HH:mm" );
					bundle.putString("KEY_INFORMATION_DATE", sdf.format(infoData.Start));
				} else {
					bundle.putString("KEY_INFORMATION_DATE", "");
				}

				bundle.putString("KEY_INFORMATION_TITLE", infoData.Title);
				bundle.putString("KEY_INFORMATION_MESSAGE", infoData.Message);
				if (infoData.URL != null) {
					bundle.putString("KEY_INFORMATION_URL", infoData.URL);
				} else {
					bundle.putString("KEY_INFORMATION_URL", "");
				}

				forward(R.layout.info_001_2, null, bundle, 0);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onResume()
	{
	    if (customListViewAdapter != null) {
    		// Clearing first and re-adding every message keeps rows in step with read state and
    		// with the model's current count.
    		customListViewAdapter.clear();

    		int infoNum = InformationModel.getInstance().getInfoNum();
    		for (int i = 0; i < infoNum; i++)
    		{
    			CustomListViewItem clvi = new CustomListViewItem();

    			InformationModel infoModel = InformationModel.getInstance();
    			InformationData infoData = infoModel.getInformationData(i);

    			// textViewStr slot 0 is the badge, slot 1 the title and slot 2 the date. A read
    			// message hides the badge view instead of leaving it empty.
    			if (infoData.Readed) {
    			    clvi.textViewVisible[0] = View.GONE;
    			} else {
    			    clvi.textViewStr[0] = "New";
    			}
    			clvi.textViewStr[1] = infoData.Title;

    			if (infoData.Start != null) {
    	            SimpleDateFormat sdf = new SimpleDateFormat( "yyyy/MM/dd HH:mm" );
    		        clvi.textViewStr[2] = sdf.format(infoData.Start);
    			} else {
    			    clvi.textViewStr[2] = "";
    			}

    			customListViewAdapter.add(clvi);
    		}
	    }
		// Runs after the adapter is filled, so the base class sees the finished rows.
		super.onResume();
	}

	@Override
	public void previous()
	{

		super.previous();
	}

	public Info001_1Action()
	{
	}

	protected Info001_1Action(Parcel in)
	{
		super(in);
	}

	public static final Parcelable.Creator<Info001_1Action> CREATOR = new Parcelable.Creator<Info001_1Action>()
	{
		public Info001_1Action createFromParcel(Parcel in)
		{
			return new Info001_1Action(in);
		}

		public Info001_1Action[] newArray(int size)
		{
			return new Info001_1Action[size];
		}
	};
}
