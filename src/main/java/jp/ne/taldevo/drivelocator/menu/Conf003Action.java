/*
 * Builds the genre list of the around-search settings screen and sends a tapped row to that
 * genre's settings layout. init fills a list adapter from the listItem table. Until the user has
 * ticked the checkbox in the icon-detail dialog, init also shows that dialog every time, and
 * onCustomDialogOkClick stores the tick in preferences. onListViewEvent reads the chosen row's
 * layout and forwards to it. Both the now-position button and previous() renew all map contents
 * before the base class handles the move.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.UIFramework.CustomListViewAdapter;
import jp.ne.taldevo.drivelocator.UIFramework.CustomListViewItem;
import jp.ne.taldevo.drivelocator.model.MapContentsModel;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class Conf003Action extends AbstractAction {
	private static final String TAG = "V3MAP";
	/**
	 * Each row holds an icon drawable, a title string and the layout to open, in that column
	 * order. Row order is the order shown and also the index that onListViewEvent receives, so row
	 * 1 opens R.layout.conf_004_2.
	 */
	public  final int [][]listItem = {
			{R.drawable.icn_gasolinestand, R.string.around_titel_gas, R.layout.conf_004_1},
			{R.drawable.icn_parking, R.string.around_titel_parking,R.layout.conf_004_2},
			{R.drawable.icn_conveniense, R.string.around_titel_shop,R.layout.conf_004_3},
			{R.drawable.icn_rest, R.string.around_titel_restaurant,R.layout.conf_004_4},
			{R.drawable.icn_fastfood, R.string.around_title_fastfood,R.layout.conf_004_5}
	};

	@Override
	public void init(AbstractFragmentController c) {
		super.init(c);

		try{
			// コンテキスト取得
			MainActivity aMainActivity = (MainActivity)this.getController().getActivity();
			customListViewAdapter = new CustomListViewAdapter(
					getController().getActivity(), R.layout.conf_003_listview);

			if(customListViewAdapter != null) {
				for(int i = 0 ; i < listItem.length ; i++) {
					CustomListViewItem item = new CustomListViewItem();
					item.imageViewResId[0] = listItem[i][0];
					// Title resource ids are turned into text here through the controller's
					// activity. Any failure while building the list is caught and logged, and the
					// dialog check below still runs.
					item.textViewStr[0] = aMainActivity.getText(listItem[i][1]).toString();
					customListViewAdapter.add(item);
				}
			}
		} catch (Exception error) {
			zLog.e(TAG,
					this.getClass().getName() + " Exception["
							+ error.toString() + "]");
		}

		//	アイコン詳細説明ダイアログが出ているか否か
		if(!PreferenceModel.sharedManager().readBoolData(PreferenceModel.IS_SHOW_ICONDETAIL_DESCRIPTION)){
			Resources resources = getController().getActivity().getResources();
			Bundle args = new Bundle();
			args.putInt("KEY_LAYOUT_ID",R.layout.dialog_check_ok);
			args.putString("CUSTOM_DIALOG_TITLE",resources.getString(R.string.dialog_icon_detail_description_title));
			args.putString("CUSTOM_DIALOG_CHECK_BOX_TEXT",resources.getString(R.string.dialog_icon_detail_description_checkbox_text));
			getController().showDialog(args);
		}
	}
	@Override
	public void onStart() {

	}
	@Override
	public void onViewClick(View view) {
			//	ビューごとのイベントリスナ
			try{
				if(view.getId() == R.id.BTN_MENU_NOW_POSITION){

				// コンテンツデータ最新化
				MapContentsModel.getInstance().allContentsRenew();
				super.onViewClick(view);
			}else{
				super.onViewClick(view);
			}
		}catch(Exception e){
			zLog.e(TAG, this.getClass().getName()
					+ ":onViewClick() Exception["
					+ e.toString() + "]");
		}

	}
	@Override
	public void onCustomDialogOkClick(Bundle args){
		//	アイコン詳細説明
		if(args.getBoolean("CUSTOM_DIALOG_CHECK_BOX")){
			//	チェックボックスがチェックされている場合、preferenceに保存
			PreferenceModel.sharedManager().writeBoolData(true, PreferenceModel.IS_SHOW_ICONDETAIL_DESCRIPTION);
		}
	}
	@Override
	public boolean onViewTouch(View view, MotionEvent event) {
		return false;
	}

	@Override
	public void onListViewEvent(int alistViewId, int alistIndex, boolean aIsLongClick) {
		if(alistViewId !=  R.id.CUSTOM_LISTVIEW) {
			return;
		}

		try{
			// Column 2 of the tapped row is the target layout. An index past the table throws
			// ArrayIndexOutOfBoundsException, which is caught and logged without forwarding.
			forward(listItem[alistIndex][2], null, null, 0);
		}catch(Exception e){
			zLog.e(TAG, this.getClass().getName()
					+ ":onListViewEvent Exception["
					+ e.toString() + "]");
		}

	}
	@Override
	public void previous() {
		// コンテンツデータ最新化
		MapContentsModel.getInstance().allContentsRenew();
		super.previous();
	}
	public static final Parcelable.Creator<Conf003Action> CREATOR
			= new Parcelable.Creator<Conf003Action>() {
		public Conf003Action createFromParcel(Parcel in) {
			return new Conf003Action(in);
		}
		public Conf003Action[] newArray(int size) {
			return new Conf003Action[size];
		}
	};
	protected Conf003Action(Parcel in) {
		super(in);
	}

	public Conf003Action() {
		super();
	}
}
