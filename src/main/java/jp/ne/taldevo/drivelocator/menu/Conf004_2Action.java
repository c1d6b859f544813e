/*
 * Settings screen for the parking genre: an empty-spaces-only toggle and a link to the
 * parking-type screen. onStart restores the toggle from preferences. A tap saves the toggle's new
 * state and clears the genre cache at index 1, the parking row's position in Conf003Action's list.
 * The now-position button renews all map contents before the base class handles it, and other ids
 * go straight to the base class.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ToggleButton;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.model.MapContentsModel;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class Conf004_2Action extends AbstractAction{
	private static final String TAG = "V3MAP";

	public Conf004_2Action() {
		super();
	}

	@Override
	public void onStart() {
		super.onStart();
		setDefaultValueTb(R.id.BTN_CONF004_EMPTY_ONLY);
	}

	@Override
	public void onViewClick(View view) {
		try{
			MainActivity aMainActivity = (MainActivity)getController().getActivity();
			switch(view.getId()){

			case R.id.BTN_CONF004_EMPTY_ONLY:
				ToggleButton btnEmpty = (ToggleButton) aMainActivity.findViewById(R.id.BTN_CONF004_EMPTY_ONLY);
				if (btnEmpty != null) {
					if(btnEmpty.isChecked()){
						aMainActivity.dubugtoastMakeText("空車のみ表示 ON");
						// The flag is stored as an integer, 1 for on and 0 for off, and the genre
						// cache is cleared on both paths.
						PreferenceModel.sharedManager().writeIntegerData(1, PreferenceModel.PRE_DC_P_SS_EMPONLY_KEY);
						MapContentsModel.getInstance().setRemoveGenreCache(this.getIndex());
					}
					else{
						aMainActivity.dubugtoastMakeText("空車のみ表示 OFF");
						PreferenceModel.sharedManager().writeIntegerData(0, PreferenceModel.PRE_DC_P_SS_EMPONLY_KEY);
						MapContentsModel.getInstance().setRemoveGenreCache(this.getIndex());
					}
				}
				break;
			case R.id.BTN_CONF004_PARKING_TYPE:
				// Parking types are chosen on their own screen, which forward opens.
				forward(R.layout.conf_008_2, null, null, 0);
				break;

			case R.id.BTN_MENU_NOW_POSITION:
				// コンテンツデータ最新化
				MapContentsModel.getInstance().allContentsRenew();
				super.onViewClick(view);
				break;

			default:
				super.onViewClick(view);
				break;
			}

		}catch(Exception e){
			zLog.e(TAG, this.getClass().getName()
					+ ":onViewClick Exception["
					+ e.toString() + "]");
		}

	}
	/**
	 * Only BTN_CONF004_EMPTY_ONLY is handled. The toggle is checked only when the stored integer
	 * equals 1, so 0 or any other stored value shows it off.
	 */
	private void setDefaultValueTb(int nRId) {
		MainActivity aMainActivity = (MainActivity)getController().getActivity();

		ToggleButton btn = null;
		Boolean bisEmptyOnly = false;
		switch (nRId) {
		case R.id.BTN_CONF004_EMPTY_ONLY:
			//	空車のみ表示
			btn = (ToggleButton) aMainActivity.findViewById(R.id.BTN_CONF004_EMPTY_ONLY);
			if(PreferenceModel.sharedManager().readIntegerData(PreferenceModel.PRE_DC_P_SS_EMPONLY_KEY)==1){
				bisEmptyOnly = true;
			}
			break;
		}

		//	各ボタンによってON-OFF設定
		if (btn != null) {
			if(bisEmptyOnly){
				btn.setChecked(true);
			}
			else{
				btn.setChecked(false);
			}
		}
	}
	protected Conf004_2Action(Parcel parcel) {
		super(parcel);
	}
	public static final Parcelable.Creator<Conf004_2Action> CREATOR
			=new Parcelable.Creator<Conf004_2Action>(){

		@Override
		public Conf004_2Action createFromParcel(Parcel source) {
			return new Conf004_2Action(source);
		}

		@Override
		public Conf004_2Action[] newArray(int size) {
			return new Conf004_2Action[size];
		}

	};
	/**
	 * Genre cache index for this screen, passed to setRemoveGenreCache after each toggle change.
	 */
	private int getIndex() {
		return 1;
	}
}
