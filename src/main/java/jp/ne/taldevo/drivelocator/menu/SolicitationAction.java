/*
 * Fills the solicitation layout with one square image view for each bitmap in the shared
 * solicitation info when the screen starts. It picks the landscape or portrait bitmap list from
 * the current orientation. Clicks go to the base action, and any exception is logged.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.model.SolicitationInfo;
import jp.ne.taldevo.drivelocator.model.SolicitationModel;
import jp.ne.taldevo.drivelocator.utility.zLog;

/**
 * 広告イメージ画面
 */
public class SolicitationAction extends AbstractAction {
	
	/** ログ用 */
	private final static String TAG = "V3MAP";

    // 広告情報
    private SolicitationInfo mInfo;

	/**
	 * Each tile's side length w comes from the display size, so every image is w by w pixels. For
	 * example, a portrait display of 1080x1920 gives 1080x1080 tiles stacked vertically.
	 */
	@Override
	public void onStart() {
		super.onStart();
		
		MainActivity activity = (MainActivity)getController().getActivity();

        // 広告情報の用意
        mInfo = SolicitationModel.getInstance().getSolicitationInfo();

        Point disp_size = activity.getDisplaySize();

        // 端末の向きに従ってイメージを切り替える
        List<Bitmap> listSolInfo;
        int w;
        int orientation = activity.getResources().getConfiguration().orientation;
        // Landscape pairs getYokoList with disp_size.y. Any other orientation value pairs
        // getTateList with disp_size.x.
        if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
            listSolInfo = mInfo.getYokoList();
            w = disp_size.y;
        }
        else {
            listSolInfo = mInfo.getTateList();
            w = disp_size.x;
        }
        LinearLayout layout = (LinearLayout)activity.findViewById(R.id.SOLICITATION_LAYOUT);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Views are added in list order, and an empty list adds nothing. Views already in the
        // layout are not removed, so each call to onStart appends another set.
        for(Bitmap bmp : listSolInfo) {
            LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ImageView imgView = (ImageView)inflater.inflate(R.layout.solicitation_view, null);
            // CENTER_CROP makes a non-square bitmap fill the whole square by cropping what lies
            // outside it.
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imgView.setImageBitmap(bmp);

            layout.addView(imgView, new LinearLayout.LayoutParams(w,w));
        }
	}
	
	@Override
	public void onViewClick(View view) {
		// Any exception from the base click handling is logged under TAG and not rethrown.
		try{
			view.getId();
			
			super.onViewClick(view);

		} catch(Exception e) {
			zLog.e(TAG,
					 getClass().getName() + ":onViewClick() Exception["
					 + e.toString() + "]");
		}
	}
}
