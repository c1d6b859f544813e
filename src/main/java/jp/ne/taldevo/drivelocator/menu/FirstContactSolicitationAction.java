/*
 * Builds a solicitation screen from the current SolicitationInfo held by SolicitationModel. It
 * fills a layout with one square image per bitmap: the yoko list is used in landscape and the tate
 * list otherwise. It then either labels the purchase button or removes it. onStart catches
 * nothing, so a null info or a missing view throws. Clicks are not handled here and pass on to
 * AbstractAction.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Iterator;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.model.SolicitationInfo;
import jp.ne.taldevo.drivelocator.model.SolicitationModel;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class FirstContactSolicitationAction extends AbstractAction {

	private final static String TAG = "V3MAP";

	private SolicitationInfo mInfo = null;

	@Override
	public void onStart() {
		super.onStart();
		final MainActivity mainActivity = (MainActivity)getController().getActivity();

		mInfo = SolicitationModel.getInstance().getSolicitationInfo();

		// The square side is the display's y size in landscape and its x size otherwise. For
		// example, a portrait display of 1080 by 1920 gives 1080-by-1080 images.
		Point size = mainActivity.getDisplaySize();
		Iterator<Bitmap> bitmapIter = null;
		int imgSize = 0;
		Configuration config = mainActivity.getResources().getConfiguration();

		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			bitmapIter = mInfo.getYokoList().iterator();
			imgSize = size.y;
		} else {
			bitmapIter = mInfo.getTateList().listIterator();
			imgSize = size.x;
		}

		LinearLayout layout = (LinearLayout)mainActivity.findViewById(R.id.SOLICITATION_LAYOUT);
		layout.setOrientation(LinearLayout.VERTICAL);
		ImageView imgView;

		// A new ImageView is inflated for each bitmap and appended to SOLICITATION_IMG_LAYOUT, so
		// the images stack in list order.
		while(bitmapIter.hasNext()){
			LinearLayout imgLayout = (LinearLayout)mainActivity.findViewById(R.id.SOLICITATION_IMG_LAYOUT);
			LayoutInflater inflater = (LayoutInflater)mainActivity.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			imgView = (ImageView)inflater.inflate(R.layout.solicitation_view, null);
			// CENTER_CROP fills the whole square and crops whatever does not fit.
			imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imgView.setImageBitmap(bitmapIter.next());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgSize, imgSize);
			imgLayout.addView(imgView, params);
		}

		String buttonLabel = mInfo.getButtonLabel();
		// The button shows the label only when the label is non-null and non-empty and the
		// first-contact preference reads true. In every other case it is set to GONE, so it takes
		// no space.
		if (null != buttonLabel && !buttonLabel.isEmpty()
				&& PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_APP_FIRST_CONTACT_KEY)){
			Button btn = (Button)mainActivity.findViewById(R.id.BTN_SOLICITATION_PURCHASE_TICKET);
			btn.setText(buttonLabel);
		}else{
			Button btn = (Button)mainActivity.findViewById(R.id.BTN_SOLICITATION_PURCHASE_TICKET);
			btn.setVisibility(View.GONE);
		}
	}

	/**
	 * No view IDs are handled here. Every click goes to super, and any exception from it is
	 * logged.
	 */
	@Override
	public void onViewClick(View v) {
		try {
			int id = v.getId();
			switch (id) {
			//何もしない
			default:
				break;
			}
			super.onViewClick(v);

		} catch (Exception e) {
			zLog.e(
					TAG,
					getClass().getName() + ":onViewClick()"
							+ " Exception[" + e.toString() + "]");
		}
	}


}
