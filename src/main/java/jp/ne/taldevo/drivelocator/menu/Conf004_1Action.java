/*
 * Settings screen for the gas genre: a 24-hour-only toggle, a three-way refuelling-type choice, a
 * three-way price-type choice and a link to the brand screen. onStart copies the stored
 * preferences onto the toggles, and onViewClick writes them back when a toggle is tapped. The
 * refuelling and price groups behave as radio groups through setDefautValueOilingTb and
 * setDefautValuePriceTb. Both methods set the buttons when the screen opens, and after a tap they
 * save the choice and clear the genre cache at index 0.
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

public class Conf004_1Action extends AbstractAction{
	private static final String TAG = "V3MAP";



	public Conf004_1Action() {
		super();
	}



	@Override
	public void onStart() {
		// The base onStart runs first, then the buttons are set. They are looked up through the
		// activity's views, so these buttons must be in the layout on screen.
		super.onStart();
		//	24時間営業を保持
		setDefaultValueTb(R.id.BTN_CONF004_24HOUR);
		initDefautValueOilingTb();
		initDefautValuePriceTb();
	}

	@Override
	public void onViewClick(View view) {

		try{
			MainActivity aMainActivity = (MainActivity)getController().getActivity();

			switch(view.getId()){

			case R.id.BTN_CONF004_24HOUR:
				//	24時間営業の場合
				ToggleButton btn24Hour = (ToggleButton) aMainActivity.findViewById(R.id.BTN_CONF004_24HOUR);
				if (btn24Hour != null) {
					if(btn24Hour.isChecked()){
						aMainActivity.dubugtoastMakeText("24時間営業のみ ON");
						// The 24-hour flag is saved as a boolean taken straight from the toggle's
						// new state.
						PreferenceModel.sharedManager().writeBoolData(true, PreferenceModel.PRE_DC_GS_SS_OPEN24_KEY);
					}
					else{
						aMainActivity.dubugtoastMakeText("24時間営業のみ OFF");
						PreferenceModel.sharedManager().writeBoolData(false, PreferenceModel.PRE_DC_GS_SS_OPEN24_KEY);
					}
				}
				break;
			case R.id.BTN_CONF004_OILING_ALL:
			case R.id.BTN_CONF004_OILING_SELF:
			case R.id.BTN_CONF004_OILING_OTHER:
				//	給油方法選択の場合
				setDefautValueOilingTb(view.getId());
				break;

			case R.id.BTN_CONF004_PRICE_REGULAR:
			case R.id.BTN_CONF004_PRICE_PREMIUM:
			case R.id.BTN_CONF004_PRICE_KEIYU:
				//	料金選択の場合
				setDefautValuePriceTb(view.getId());
				break;
			case R.id.BTN_CONF004_BRAND:
				//	ブランド選択の場合
				forward(R.layout.conf_008_1, null, null, 0);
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
	/**
	 * Genre cache index passed to setRemoveGenreCache for this screen. It matches the gas row's
	 * position, 0, in Conf003Action's listItem.
	 */
	private int getIndex() {
		return 0;
	}



	/**
	 * Only BTN_CONF004_24HOUR is handled. For any other id btn stays null and nothing changes;
	 * otherwise the toggle is set to the stored boolean.
	 */
	private void setDefaultValueTb(int nRId) {
		MainActivity aMainActivity = (MainActivity)getController().getActivity();

		ToggleButton btn = null;
		Boolean bis24Hour = false;
		switch (nRId) {
		case R.id.BTN_CONF004_24HOUR:
			//	24時間営業
			btn = (ToggleButton) aMainActivity.findViewById(R.id.BTN_CONF004_24HOUR);
			bis24Hour = PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_DC_GS_SS_OPEN24_KEY);
			break;
		}

		//	各ボタンによってON-OFF設定
		if (btn != null) {
			if(bis24Hour){
				btn.setChecked(true);
			}
			else{
				btn.setChecked(false);
			}
		}
	}

	protected Conf004_1Action(Parcel in) {
		super(in);
	}
	public static final Parcelable.Creator<Conf004_1Action> CREATOR = new Parcelable.Creator<Conf004_1Action>() {
		public Conf004_1Action createFromParcel(Parcel in) {
			return new Conf004_1Action(in);
		}
		public Conf004_1Action[] newArray(int size) {
			return new Conf004_1Action[size];
		}
	};




	/**
	 * 保存値に応じて給油方法ボタンを初期表示する
	 */
	private void initDefautValueOilingTb(){
		//保持を優先させる
		int value = PreferenceModel.sharedManager().readIntegerData(PreferenceModel.PRE_DC_GS_SS_SELF_KEY);
		// Stored values 0, 1 and 2 select the all, self and other buttons. Any other value selects
		// none and leaves the buttons as the layout defines them.
		switch(value){
		case 0:
			this.setDefautValueOilingTb(R.id.BTN_CONF004_OILING_ALL);
			break;
		case 1:
			this.setDefautValueOilingTb(R.id.BTN_CONF004_OILING_SELF);
			break;
		case 2:
			this.setDefautValueOilingTb(R.id.BTN_CONF004_OILING_OTHER);
			break;
		}
	}
	private void initDefautValuePriceTb(){
		//	保持を優先
		int value = PreferenceModel.sharedManager().readIntegerData(PreferenceModel.PRE_DC_GS_DS_TYPE_KEY);
		// Same mapping for the price key: 0 selects regular, 1 premium and 2 keiyu, and any other
		// value changes nothing.
		switch(value){
		case 0:
			this.setDefautValuePriceTb(R.id.BTN_CONF004_PRICE_REGULAR);
			break;
		case 1:
			this.setDefautValuePriceTb(R.id.BTN_CONF004_PRICE_PREMIUM);
			break;
		case 2:
			this.setDefautValuePriceTb(R.id.BTN_CONF004_PRICE_KEIYU);
			break;
		}
	}

	/**
	 * 初期表示、値のセット共通で使用するメソッド
	 * @param nRId
	 */
	private void setDefautValueOilingTb(int nRId){

		//コンテキスト取得
		MainActivity aMainActivity = (MainActivity)getController().getActivity();

		// Each of the three buttons gets the same check: the target is forced on and the others
		// are forced off. A ToggleButton flips itself before its click reaches onViewClick. So a
		// tap on an unchecked button arrives already checked and takes the save branch; for
		// example, SELF writes 1 and clears cache 0. A tap on the checked button arrives unchecked
		// and is only re-checked, saving nothing. At screen start an unchecked target is only
		// checked, so restoring writes nothing. A button missing from the layout throws
		// NullPointerException here.
		ToggleButton btnAll = (ToggleButton) aMainActivity.findViewById(R.id.BTN_CONF004_OILING_ALL);
		if(nRId==btnAll.getId()){
			if(btnAll.isChecked()!=true){
				btnAll.setChecked(true);
			}
			else{
				//	対応するPrefentenceの値に変更を加える
				PreferenceModel.sharedManager().writeIntegerData(0,PreferenceModel.PRE_DC_GS_SS_SELF_KEY);
				MapContentsModel.getInstance().setRemoveGenreCache(this.getIndex());
			}
		}
		else{
			if(btnAll.isChecked()){
				btnAll.setChecked(false);
			}
		}

		ToggleButton btnSelf = (ToggleButton) aMainActivity.findViewById(R.id.BTN_CONF004_OILING_SELF);
		if(nRId==btnSelf.getId()){
			if(btnSelf.isChecked()!=true){
				btnSelf.setChecked(true);
			}
			else{
				//	対応するPrefentenceの値に変更を加える
					PreferenceModel.sharedManager().writeIntegerData(1,PreferenceModel.PRE_DC_GS_SS_SELF_KEY);
					MapContentsModel.getInstance().setRemoveGenreCache(this.getIndex());
			}
		}
		else{
			if(btnSelf.isChecked()){
				btnSelf.setChecked(false);
			}
		}
		ToggleButton btnOther = (ToggleButton) aMainActivity.findViewById(R.id.BTN_CONF004_OILING_OTHER);
		if(nRId==btnOther.getId()){
			if(btnOther.isChecked()!=true){
				btnOther.setChecked(true);
			}
			else{
				//	対応するPrefentenceの値に変更を加える
				PreferenceModel.sharedManager().writeIntegerData(2,PreferenceModel.PRE_DC_GS_SS_SELF_KEY);
				MapContentsModel.getInstance().setRemoveGenreCache(this.getIndex());
			}
		}
		else{
			if(btnOther.isChecked()){
				btnOther.setChecked(false);
			}
		}
	}

	/**
	 * 初期表示、値のセット共通で使用するメソッド
	 */
	private void setDefautValuePriceTb(int nRId){
		//コンテキスト取得
		MainActivity aMainActivity = (MainActivity)getController().getActivity();

		// Works like setDefautValueOilingTb. It saves 0, 1 or 2 under the price key and clears
		// genre cache index 0 only when the target arrives already checked.
		ToggleButton btnRegular = (ToggleButton) aMainActivity.findViewById(R.id.BTN_CONF004_PRICE_REGULAR);
		if(nRId == btnRegular.getId()){
			if(btnRegular.isChecked()!=true){
				btnRegular.setChecked(true);
			}
			else{
				//	対応するPrefentenceの値に変更を加える
				PreferenceModel.sharedManager().writeIntegerData(0,PreferenceModel.PRE_DC_GS_DS_TYPE_KEY);
				MapContentsModel.getInstance().setRemoveGenreCache(this.getIndex());
			}
		}
		else{
			if(btnRegular.isChecked()){
				btnRegular.setChecked(false);
			}
		}
		ToggleButton btnPremium = (ToggleButton) aMainActivity.findViewById(R.id.BTN_CONF004_PRICE_PREMIUM);
		if(nRId == btnPremium.getId()){
			if(btnPremium.isChecked()!=true){
				btnPremium.setChecked(true);
			}
			else{
				//	対応するPrefentenceの値に変更を加える
				PreferenceModel.sharedManager().writeIntegerData(1,PreferenceModel.PRE_DC_GS_DS_TYPE_KEY);
				MapContentsModel.getInstance().setRemoveGenreCache(this.getIndex());
			}
		}
		else{
			if(btnPremium.isChecked()){
				btnPremium.setChecked(false);
			}
		}
		ToggleButton btnKeiyu = (ToggleButton) aMainActivity.findViewById(R.id.BTN_CONF004_PRICE_KEIYU);
		if(nRId == btnKeiyu.getId()){
			if(btnKeiyu.isChecked()!=true){
				btnKeiyu.setChecked(true);
			}
			else{
				//	対応するPrefentenceの値に変更を加える
				PreferenceModel.sharedManager().writeIntegerData(2,PreferenceModel.PRE_DC_GS_DS_TYPE_KEY);
				MapContentsModel.getInstance().setRemoveGenreCache(this.getIndex());
			}
		}
		else{
			if(btnKeiyu.isChecked()){
				btnKeiyu.setChecked(false);
			}
		}

	}
}
