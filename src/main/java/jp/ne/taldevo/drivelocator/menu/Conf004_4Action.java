/*
 * Settings screen for the genre that Conf003Action titles around_titel_restaurant, with a single
 * link: the type button forwards to R.layout.conf_008_4. The now-position button first renews all
 * map contents and then goes to the base class, as every other id does. Any exception during a
 * click is caught and logged. The dialog OK callback only delegates to the base class, and CREATOR
 * rebuilds the action from a Parcel.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.model.MapContentsModel;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class Conf004_4Action extends AbstractAction{
	private static final String TAG = "V3MAP";

	public Conf004_4Action() {
		super();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onViewClick(View view) {

		try{
			switch(view.getId()){
			case R.id.BTN_CONF004_REST_TYPE:
				forward(R.layout.conf_008_4, null, null, 0);
				break;
			case R.id.BTN_MENU_NOW_POSITION:
				// コンテンツデータ最新化
				MapContentsModel.getInstance().allContentsRenew();
				super.onViewClick(view);
				break;

			default:
				super.onViewClick(view);
			}

		}catch(Exception e){
			zLog.e(TAG, this.getClass().getName()
					+ ":onViewClick Exception["
					+ e.toString() + "]");
		}
	}

	@Override
	public void onCustomDialogOkClick(Bundle args) {
		super.onCustomDialogOkClick(args);
	}

	protected Conf004_4Action(Parcel in) {
		super(in);
	}

	public static final Parcelable.Creator<Conf004_4Action> CREATOR = new Parcelable.Creator<Conf004_4Action>() {
		public Conf004_4Action createFromParcel(Parcel in) {
			return new Conf004_4Action(in);
		}
		public Conf004_4Action[] newArray(int size) {
			return new Conf004_4Action[size];
		}
	};
}
