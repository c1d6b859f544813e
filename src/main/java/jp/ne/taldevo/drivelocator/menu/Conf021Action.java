/*
 * Backs a basic map settings screen. When it becomes active, it reads saved values from the shared
 * PreferenceModel and shows them in six on/off toggles, three groups of three mutually exclusive
 * toggles, and a cache-size seek bar. Each later click or seek bar move writes the new value back
 * under the matching key. Each group has one helper that checks the chosen button, unchecks the
 * other two and stores the choice's index, 0 to 2. Turning on 3D elevation can be refused by the
 * saved member status; that dialog's OK button checks the network, downloads a JSON item list
 * behind a progress dialog and forwards it to another layout.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.UIFramework.ZdcCallback;
import jp.ne.taldevo.drivelocator.model.ContactFragmentData;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.utility.Domain;
import jp.ne.taldevo.drivelocator.utility.Http;
import jp.ne.taldevo.drivelocator.utility.NetManager;
import jp.ne.taldevo.drivelocator.utility.zLog;

import org.json.JSONObject;

/**
 * <dl>
 * <dt>基本設定アクションクラス</dt>
 * <dd><b>FUNCTION :</b>
 * <ol>
 * <li>3D標高表示合成有無設定</li>
 * <li>現在地吹出し表示表示合成有無設定</li>
 * <li>走行軌跡表示有無設定</li>
 * <li>一方通行表示有無設定</li>
 * <li>細道路進入時の縮尺切り替え有無設定</li>
 * <li>地図回転有無設定</li>
 * <li>アイコンサイズ設定</li>
 * <li>フォントサイズ設定</li>
 * <li>地図背景色設定</li>
 * <li>地図キャッシュ容量設定</li>
 * </ol>
 * </dd>
 * </dl>
 */
public class Conf021Action extends AbstractAction{

	/**
	 * Log tag used only by the onStart trace; the other log calls pass no tag.
	 */
	private final static String TAG = "V3MAP";

	/* (非 Javadoc)
	 * @see jp.ne.taldevo.drivelocator.UIFramework.AbstractAction#Active(boolean)
	 */
	@Override
	public void Active(boolean bActive) 
	{
		zLog.d("Conf021Action#Active() Start bActive[" + bActive + "]");
		super.Active(bActive);

		// Values are restored only on activation and only once the controller has a view. The
		// group helpers use the widgets they find by id without a null check, so the widgets must
		// already be present.
		if(bActive && getController().getView() != null) {

			// ------------------------------------------------------ //
			// トグルボタンの値をデフォルト値に設定
			// ------------------------------------------------------ //
			// 3D標高表示
			this.setDefaultValueTb(R.id.BTN_CONF001_3D_ELEVATION);
			// 現在地吹き出し表示
			this.setDefaultValueTb(R.id.BTN_CONF001_NOW_POSITION_BALLOON);
			// 走行軌跡表示
			this.setDefaultValueTb(R.id.BTN_CONF001_TRAVEL_LOCUS_DISPLAY);
			// 一方通行表示
			this.setDefaultValueTb(R.id.BTN_CONF001_ONE_WAY_DISPLAY);
			// 細道路進入時の縮尺切り替え
			this.setDefaultValueTb(R.id.BTN_CONF001_REDUCTION_PATHWAYS);
			// 地図回転
			this.setDefaultValueTb(R.id.BTN_CONF001_MAP_ROTATION);
			// アイコンサイズ
			this.setDefautValueIconSizeTb();
			// フォントサイズ
			this.setDefautValueFontSizeTb();
			// 地図背景色
			this.setDefautValueMapColorTb();
			// 地図キャッシュ容量設定
			this.setDefautValueMapCacheSizeSb();


			// ------------------------------------------------------ //
			// 商品一覧ボタン押下イベント
			// ------------------------------------------------------ //
			Button elemBtn = (Button) ((MainActivity)getController().getActivity()).findViewById(R.id.CUSTOM_LISTVIEW_BUTTON_2);
			// setOnClickListener replaces any listener the button already had, so its clicks run
			// this forward directly; onViewClick's case for the same id opens the same layout.
			elemBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					//商品一覧へ遷移
					forward(R.layout.conf_003, null, null, 0);
				}
			});
		}
		zLog.d("Conf021Action#Active() End");
	}

	/* (非 Javadoc)
	 * @see jp.ne.taldevo.drivelocator.UIFramework.AbstractAction#onStart()
	 */
	@Override
	public void onStart() {
		// Adds a trace naming the class, then defers to the base class.
		zLog.d(TAG, getClass().getName() + ":onStart()");
		super.onStart();
	}

	/*
	 * (非 Javadoc)
	 * @see jp.ne.taldevo.drivelocator.UIFramework.AbstractAction#onViewClick(android.view.View)
	 */
	@Override
	public void onViewClick(View v) {
		MainActivity activity = (MainActivity) getController().getActivity();
		// The resources are used only by the 3D case, for the dialog text.
		Resources resources = activity.getResources();
		// Each toggle case looks the button up again and stores its current checked state. A
		// ToggleButton has already flipped by the time its click is handled, so isChecked is the
		// state the user just chose.
		switch (v.getId()) {
		// ------------------------------------------------------ //
		// 1 : 3D標高表示
		// ------------------------------------------------------ //
		case R.id.BTN_CONF001_3D_ELEVATION:
			ToggleButton tbut = (ToggleButton)activity.findViewById(R.id.BTN_CONF001_3D_ELEVATION);
			if (tbut != null) {
				if (tbut.isChecked()) {

					// Turning 3D on is allowed only when the saved member status is neither "No
					// Data" nor "0". Otherwise the toggle goes back to off before anything is
					// written, so the stored flag is not set to true, and a cancel/OK dialog opens
					// whose window code CONF-001-2 is the one onCustomDialogOkClick matches.
					String preMemStatus = PreferenceModel.sharedManager().readStringData(PreferenceModel.PRE_APP_MEMBER_STATUS_KEY);
					if(preMemStatus.equals("No Data") || preMemStatus.equals("0")) {
						tbut.setChecked(false);

						Bundle npParam = new Bundle();
						npParam.putInt("KEY_LAYOUT_ID", R.layout.dialog_custom_cancel_ok);
						npParam.putString("CUSTOM_DIALOG_WINDOW_CODE", "CONF-001-2");
						npParam.putString("CUSTOM_DIALOG_MAIN_TEXT", resources.getString(R.string.setting_dialog_3ddisp_on_text));
						npParam.putString("CUSTOM_DIALOG_OK_BTN", "購入画面へ");
						this.getController().showDialog(npParam);

					} else {
						activity.dubugtoastMakeText("3D標高 ON");
						PreferenceModel.sharedManager().writeBoolData(true, PreferenceModel.PRE_3D_DISP_KEY);
					}

				} else {
					// Turning 3D off needs no status check.
					activity.dubugtoastMakeText("3D標高 OFF");
					PreferenceModel.sharedManager().writeBoolData(false, PreferenceModel.PRE_3D_DISP_KEY);
				}
			}
			break;

			// ------------------------------------------------------ //
			// 2 : 現在地吹き出し表示
			// ------------------------------------------------------ //
		case R.id.BTN_CONF001_NOW_POSITION_BALLOON:
			ToggleButton tbut2 = (ToggleButton)activity.findViewById(R.id.BTN_CONF001_NOW_POSITION_BALLOON);
			if (tbut2 != null) {
				if (tbut2.isChecked()) {
					activity.dubugtoastMakeText("現在地吹き出し ON");
					PreferenceModel.sharedManager().writeBoolData(true, PreferenceModel.PRE_BALLOON_DISP_KEY);
				} else {
					activity.dubugtoastMakeText("現在地吹き出し OFF");
					PreferenceModel.sharedManager().writeBoolData(false, PreferenceModel.PRE_BALLOON_DISP_KEY);
				}
			}
			break;

			// ------------------------------------------------------ //
			// 3 : 走行軌跡表示
			// ------------------------------------------------------ //
		case R.id.BTN_CONF001_TRAVEL_LOCUS_DISPLAY:
			ToggleButton tbut3 = (ToggleButton)activity.findViewById(R.id.BTN_CONF001_TRAVEL_LOCUS_DISPLAY);
			if (tbut3 != null) {
				if (tbut3.isChecked()) {
					activity.dubugtoastMakeText("走行軌跡表示 ON");
					PreferenceModel.sharedManager().writeBoolData(true, PreferenceModel.PRE_DISP_VEHICLE_TRACK_KEY);
				} else {
					activity.dubugtoastMakeText("走行軌跡表示 OFF");
					PreferenceModel.sharedManager().writeBoolData(false, PreferenceModel.PRE_DISP_VEHICLE_TRACK_KEY);
				}
			}
			break;

			// ------------------------------------------------------ //
			// 4 : 一方通行表示
			// ------------------------------------------------------ //
		case R.id.BTN_CONF001_ONE_WAY_DISPLAY:
			ToggleButton tbut4 = (ToggleButton)activity.findViewById(R.id.BTN_CONF001_ONE_WAY_DISPLAY);
			if (tbut4 != null) {
				if (tbut4.isChecked()) {
					activity.dubugtoastMakeText("一方通行表示 ON");
					PreferenceModel.sharedManager().writeBoolData(true, PreferenceModel.PRE_ONEWAY_TRAFFIC_KEY);
				} else {
					activity.dubugtoastMakeText("一方通行表示 OFF");
					PreferenceModel.sharedManager().writeBoolData(false, PreferenceModel.PRE_ONEWAY_TRAFFIC_KEY);
				}
			}
			break;

			// ------------------------------------------------------ //
			// 5 : 細道路進入時の縮尺切り替え
			// ------------------------------------------------------ //
		case R.id.BTN_CONF001_REDUCTION_PATHWAYS:
			ToggleButton tbut5 = (ToggleButton)activity.findViewById(R.id.BTN_CONF001_REDUCTION_PATHWAYS);
			if (tbut5 != null) {
				if (tbut5.isChecked()) {
					activity.dubugtoastMakeText("細道路進入時の縮尺切り替え ON");
					PreferenceModel.sharedManager().writeBoolData(true, PreferenceModel.PRE_MAP_CHANGE_ENT_NARROW_ROAD_KEY);
				} else {
					activity.dubugtoastMakeText("細道路進入時の縮尺切り替え OFF");
					PreferenceModel.sharedManager().writeBoolData(false, PreferenceModel.PRE_MAP_CHANGE_ENT_NARROW_ROAD_KEY);
				}
			}
			break;

			// ------------------------------------------------------ //
			// 6 : 地図回転
			// ------------------------------------------------------ //
		case R.id.BTN_CONF001_MAP_ROTATION:
			ToggleButton tbut6 = (ToggleButton)activity.findViewById(R.id.BTN_CONF001_MAP_ROTATION);
			if (tbut6 != null) {
				if (tbut6.isChecked()) {
					activity.dubugtoastMakeText("地図回転 ON");
					PreferenceModel.sharedManager().writeBoolData(true, PreferenceModel.PRE_ROTATE_MAP_KEY);
				} else {
					activity.dubugtoastMakeText("地図回転 OFF");
					PreferenceModel.sharedManager().writeBoolData(false, PreferenceModel.PRE_ROTATE_MAP_KEY);
				}
			}
			break;

		// ------------------------------------------------------ //
		// 7 : アイコンサイズ
		// ------------------------------------------------------ //
		case R.id.BTN_CONF001_ICON_SIZE_1:
		case R.id.BTN_CONF001_ICON_SIZE_2:
		case R.id.BTN_CONF001_ICON_SIZE_3:
			// All three icon-size ids go to one helper, which works out from the id which index to
			// save.
			this.setIconSizeButton(v.getId());
			break;

		// ------------------------------------------------------ //
		// 8 : フォントサイズ
		// ------------------------------------------------------ //
		case R.id.BTN_CONF001_FONT_SIZE_1:
			// The three font-size cases do the same thing; each passes its own id to
			// setFontSizeButton.
			this.setFontSizeButton(v.getId());
			break;

		case R.id.BTN_CONF001_FONT_SIZE_2:
			this.setFontSizeButton(v.getId());
			break;

		case R.id.BTN_CONF001_FONT_SIZE_3:
			this.setFontSizeButton(v.getId());
			break;

			// ------------------------------------------------------ //
			// 9 : 地図背景色
			// ------------------------------------------------------ //
		case R.id.BTN_CONF001_MAP_COLOR_1:
		case R.id.BTN_CONF001_MAP_COLOR_2:
		case R.id.BTN_CONF001_MAP_COLOR_3:
			// The three map-colour ids share one helper, as the icon sizes do.
			this.setMapColorButton(v.getId());
			break;

			// ------------------------------------------------------ //
			// 商品一覧ボタン押下
			// ------------------------------------------------------ //
		case R.id.CUSTOM_LISTVIEW_BUTTON_2:
		case R.id.CUSTOM_LISTVIEW_TEXT_2:

			// Both the list button and its label text open the conf_003 layout with no parameters.
			forward(R.layout.conf_003, null, null, 0);
			break;

		default:
			// Any other id is left to the base action.
			super.onViewClick(v);
			break;
		}
	}

	/*
	 * (非 Javadoc)
	 * @see jp.ne.taldevo.drivelocator.UIFramework.AbstractAction#onViewProgressChanged(android.widget.SeekBar, int, boolean)
	 */
	@Override
	public void onViewProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

		MainActivity activity = (MainActivity) getController().getActivity();

		// ------------------------------------------------------ //
		// 地図キャッシュ容量設定
		// ------------------------------------------------------ //
		if (seekBar.getId() == R.id.SEEKBAR_CONF001_CACHE_CAPACITY) {
			// The seek bar and label are looked up again by id, and the value comes from that seek
			// bar's getProgress rather than from the progress argument.
			SeekBar sbar = (SeekBar)activity.findViewById(R.id.SEEKBAR_CONF001_CACHE_CAPACITY);
			TextView tview = (TextView)activity.findViewById(R.id.TEXT_CONF001_CACHE_CAPACITY);

			if (sbar != null && tview != null) {
				int progVal = sbar.getProgress();
				// Maps progress to megabytes as 100 plus 19 per step, then rounds half-up to a
				// whole hundred. Progress 37 gives 803, floor 800, remainder 3, so 800. Progress
				// 50 gives 1050, floor 1000, remainder 50, so 1100.
				int calcVal = 100 + (19 * progVal);
				// 100単位に四捨五入
				int roundVal = (int)((calcVal / 100) * 100.0);
				if ((calcVal - roundVal) >= 50) {
					roundVal += 100;
				}

				// From 1000 MB on, the label switches to gigabytes with one decimal, dividing by
				// 1000: 1100 shows as 1.1GB, while 800 stays 800MB.
				if (1000 <= roundVal) {
					// 1G以上
					double gBytes = (double)roundVal / (double)1000;
					tview.setText(String.format("%.1fGB", (float) gBytes));
				} else {
					tview.setText(roundVal + "MB");
				}
				// The rounded megabyte figure, not the raw progress, is saved on every change;
				// setDefautValueMapCacheSizeSb turns it back into a progress.
				PreferenceModel.sharedManager().writeIntegerData(roundVal, PreferenceModel.PRE_MAPCACHE_SIZE_KEY);
			}
		}

	}

	/*
	 * アイコンサイズの3択(標準、大、特大)から一つを選択
	 */
	private void setIconSizeButton(int resId) {
		// Makes the three icon-size toggles act as one choice. A clicked button has already
		// flipped itself. If it is now checked, it was newly chosen and its index is saved. If it
		// is now unchecked, the user tapped the current choice, so it is re-checked and nothing is
		// written. Every other button is unchecked. When restoring, an unchecked match is only
		// checked, with no write.
		MainActivity activity = (MainActivity) getController().getActivity();
		// 標準
		ToggleButton elemBtn = (ToggleButton) activity.findViewById(R.id.BTN_CONF001_ICON_SIZE_1);
		if (resId == elemBtn.getId()) {
			if (!elemBtn.isChecked()) {
				elemBtn.setChecked(true);
			} else {
				//アイコンサイズ 0を保存
				PreferenceModel.sharedManager().writeIntegerData(0, PreferenceModel.PRE_ICON_SIZE_KEY);
			}
		} else {
			if (elemBtn.isChecked()) {
				elemBtn.setChecked(false);
			}
		}
		// 大
		ToggleButton elemBtn2 = (ToggleButton) activity.findViewById(R.id.BTN_CONF001_ICON_SIZE_2);
		if (resId == elemBtn2.getId()) {
			if (!elemBtn2.isChecked()) {
				elemBtn2.setChecked(true);
			} else {
				//アイコンサイズ 1を保存
				PreferenceModel.sharedManager().writeIntegerData(1, PreferenceModel.PRE_ICON_SIZE_KEY);
			}
		} else {
			if (elemBtn2.isChecked()) {
				elemBtn2.setChecked(false);
			}
		}
		// 特大
		ToggleButton elemBtn3 = (ToggleButton) activity.findViewById(R.id.BTN_CONF001_ICON_SIZE_3);
		if (resId == elemBtn3.getId()) {
			if (!elemBtn3.isChecked()) {
				elemBtn3.setChecked(true);
			} else {
				//アイコンサイズ 2を保存
				PreferenceModel.sharedManager().writeIntegerData(2, PreferenceModel.PRE_ICON_SIZE_KEY);
			}
		} else {
			if (elemBtn3.isChecked()) {
				elemBtn3.setChecked(false);
			}
		}
	}

	/*
	 * フォントサイズの3択(標準、大、特大)から一つを選択
	 */
	private void setFontSizeButton(int resId) {
		// Same exclusive-choice logic as setIconSizeButton, saving 0, 1 or 2 under the font size
		// key.
		MainActivity activity = (MainActivity) getController().getActivity();
		// 標準
		ToggleButton elemBtn = (ToggleButton) activity.findViewById(R.id.BTN_CONF001_FONT_SIZE_1);
		if (resId == elemBtn.getId()) {
			if (!elemBtn.isChecked()) {
				elemBtn.setChecked(true);
			} else {
				//フォントサイズ 0を保存
				PreferenceModel.sharedManager().writeIntegerData(0, PreferenceModel.PRE_FONT_SIZE_KEY);
			}
		} else {
			if (elemBtn.isChecked()) {
				elemBtn.setChecked(false);
			}
		}
		// 大
		ToggleButton elemBtn2 = (ToggleButton) activity.findViewById(R.id.BTN_CONF001_FONT_SIZE_2);
		if (resId == elemBtn2.getId()) {
			if (!elemBtn2.isChecked()) {
				elemBtn2.setChecked(true);
			} else {
				//フォントサイズ 1を保存
				PreferenceModel.sharedManager().writeIntegerData(1, PreferenceModel.PRE_FONT_SIZE_KEY);
			}
		} else {
			if (elemBtn2.isChecked()) {
				elemBtn2.setChecked(false);
			}
		}
		// 特大
		ToggleButton elemBtn3 = (ToggleButton) activity.findViewById(R.id.BTN_CONF001_FONT_SIZE_3);
		if (resId == elemBtn3.getId()) {
			if (!elemBtn3.isChecked()) {
				elemBtn3.setChecked(true);
			} else {
				//フォントサイズ 2を保存
				PreferenceModel.sharedManager().writeIntegerData(2, PreferenceModel.PRE_FONT_SIZE_KEY);
			}
		} else {
			if (elemBtn3.isChecked()) {
				elemBtn3.setChecked(false);
			}
		}
	}

	/*
	 * 地図背景色の3択(標準1、標準2、夜間)から一つを選択
	 */
	private void setMapColorButton(int resId) {
		// Same exclusive-choice logic again, saving 0, 1 or 2 under the day/night key that
		// setDefautValueMapColorTb reads back.
		MainActivity activity = (MainActivity) getController().getActivity();
		// 標準1
		ToggleButton elemBtn = (ToggleButton) activity.findViewById(R.id.BTN_CONF001_MAP_COLOR_1);
		if (resId == elemBtn.getId()) {
			if (!elemBtn.isChecked()) {
				elemBtn.setChecked(true);
			} else {
				//地図背景色 0を保存
				PreferenceModel.sharedManager().writeIntegerData(0, PreferenceModel.PRE_DAYNIGHT_SETTING_KEY);
			}
		} else {
			if (elemBtn.isChecked()) {
				elemBtn.setChecked(false);
			}
		}
		// 標準2
		ToggleButton elemBtn2 = (ToggleButton) activity.findViewById(R.id.BTN_CONF001_MAP_COLOR_2);
		if (resId == elemBtn2.getId()) {
			if (!elemBtn2.isChecked()) {
				elemBtn2.setChecked(true);
			} else {
				//地図背景色 1を保存
				PreferenceModel.sharedManager().writeIntegerData(1, PreferenceModel.PRE_DAYNIGHT_SETTING_KEY);
			}
		} else {
			if (elemBtn2.isChecked()) {
				elemBtn2.setChecked(false);
			}
		}
		// 夜間
		ToggleButton elemBtn3 = (ToggleButton) activity.findViewById(R.id.BTN_CONF001_MAP_COLOR_3);
		if (resId == elemBtn3.getId()) {
			if (!elemBtn3.isChecked()) {
				elemBtn3.setChecked(true);
			} else {
				//地図背景色 2を保存
				PreferenceModel.sharedManager().writeIntegerData(2, PreferenceModel.PRE_DAYNIGHT_SETTING_KEY);
			}
		} else {
			if (elemBtn3.isChecked()) {
				elemBtn3.setChecked(false);
			}
		}
	}

	/*
	 * 前回保存したトグルボタン設定値をセット
	 */
	private void setDefaultValueTb(int resId) {
		// Copies one saved boolean into its toggle. Active passes only the six ids in the switch,
		// and each case supplies both the button and the stored value.
		MainActivity activity = (MainActivity) getController().getActivity();
		ToggleButton tbut = null;
		Boolean set = false;
		switch (resId) {
		// 3D標高表示
		case R.id.BTN_CONF001_3D_ELEVATION:
			tbut = (ToggleButton)activity.findViewById(R.id.BTN_CONF001_3D_ELEVATION);
			Boolean drawEnable3dPref = PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_3D_DISP_KEY);
			set = drawEnable3dPref;
			break;
		// 現在地吹き出し表示
		case R.id.BTN_CONF001_NOW_POSITION_BALLOON:
			tbut = (ToggleButton)activity.findViewById(R.id.BTN_CONF001_NOW_POSITION_BALLOON);
			Boolean balloonPref = PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_BALLOON_DISP_KEY);
			set = balloonPref;
			break;
		// 走行軌跡表示
		case R.id.BTN_CONF001_TRAVEL_LOCUS_DISPLAY:
			tbut = (ToggleButton)activity.findViewById(R.id.BTN_CONF001_TRAVEL_LOCUS_DISPLAY);
			Boolean dispVehicleTrackPref = PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_DISP_VEHICLE_TRACK_KEY);
			set = dispVehicleTrackPref;
			break;
		// 一方通行表示
		case R.id.BTN_CONF001_ONE_WAY_DISPLAY:
			tbut = (ToggleButton)activity.findViewById(R.id.BTN_CONF001_ONE_WAY_DISPLAY);
			Boolean onewayTrafficPref = PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_ONEWAY_TRAFFIC_KEY);
			set = onewayTrafficPref;
			break;
		// 細道路進入時の縮尺切り替え
		case R.id.BTN_CONF001_REDUCTION_PATHWAYS:
			tbut = (ToggleButton)activity.findViewById(R.id.BTN_CONF001_REDUCTION_PATHWAYS);
			Boolean narrowRoadPref = PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_MAP_CHANGE_ENT_NARROW_ROAD_KEY);
			set = narrowRoadPref;
			break;
		// 地図回転
		case R.id.BTN_CONF001_MAP_ROTATION:
			tbut = (ToggleButton)activity.findViewById(R.id.BTN_CONF001_MAP_ROTATION);
			Boolean rotateMapPref = PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_ROTATE_MAP_KEY);
			set = rotateMapPref;
			break;

		default:
			break;
		}

		// The toggle is always set explicitly, so whatever state the layout started with is
		// overwritten.
		if (set) {
			tbut.setChecked(true);
		} else {
			tbut.setChecked(false);
		}
	}

	/*
	 * アイコンサイズ(標準、大、特大)のデフォルト値をセット
	 */
	private void setDefautValueIconSizeTb() {
		// Re-selects the saved icon size through setIconSizeButton, so the other two toggles are
		// cleared too; a stored value outside 0 to 2 changes no button.
		int iconSize = PreferenceModel.sharedManager().readIntegerData(PreferenceModel.PRE_ICON_SIZE_KEY);

		switch (iconSize) {
		case 0://標準
			this.setIconSizeButton(R.id.BTN_CONF001_ICON_SIZE_1);
			break;

		case 1://大
			this.setIconSizeButton(R.id.BTN_CONF001_ICON_SIZE_2);
			break;

		case 2://特大
			this.setIconSizeButton(R.id.BTN_CONF001_ICON_SIZE_3);
			break;

		default:
			break;
		}
	}

	/*
	 * フォントサイズ(標準、大、特大)のデフォルト値をセット
	 */
	private void setDefautValueFontSizeTb() {
		// Restores the font size choice the same way; any value other than 0, 1 or 2 leaves the
		// buttons as they are.
		int fontSize = PreferenceModel.sharedManager().readIntegerData(PreferenceModel.PRE_FONT_SIZE_KEY);

		switch (fontSize) {
		case 0://標準
			this.setFontSizeButton(R.id.BTN_CONF001_FONT_SIZE_1);
			break;

		case 1://大
			this.setFontSizeButton(R.id.BTN_CONF001_FONT_SIZE_2);
			break;

		case 2://特大
			this.setFontSizeButton(R.id.BTN_CONF001_FONT_SIZE_3);
			break;

		default:
			break;
		}
	}

	/*
	 * 地図背景色の3択(標準1、標準2、夜間)のデフォルト値をセット
	 */
	private void setDefautValueMapColorTb() {
		// Restores the map colour choice the same way through setMapColorButton.
		int daynightSet = PreferenceModel.sharedManager().readIntegerData(PreferenceModel.PRE_DAYNIGHT_SETTING_KEY);

		switch (daynightSet) {
		case 0://標準1
			this.setMapColorButton(R.id.BTN_CONF001_MAP_COLOR_1);
			break;

		case 1://標準2
			this.setMapColorButton(R.id.BTN_CONF001_MAP_COLOR_2);
			break;

		case 2://夜間
			this.setMapColorButton(R.id.BTN_CONF001_MAP_COLOR_3);
			break;

		default:
			break;
		}
	}

	/*
	 * 地図キャッシュ容量のデフォルト値をセット
	 */
	private void setDefautValueMapCacheSizeSb() {
		int mapCacheSize = PreferenceModel.sharedManager().readIntegerData(PreferenceModel.PRE_MAPCACHE_SIZE_KEY);

		MainActivity activity = (MainActivity) getController().getActivity();
		SeekBar sbar = (SeekBar)activity.findViewById(R.id.SEEKBAR_CONF001_CACHE_CAPACITY);
		TextView tview = (TextView)activity.findViewById(R.id.TEXT_CONF001_CACHE_CAPACITY);

		if (sbar != null && tview != null) {
			// Inverts the seek bar formula: progress = (megabytes − 100) / 1900 × 100, truncated.
			// A saved 800 gives 700 / 1900 = 0.368, so progress 36. Progress 36 maps back to 784,
			// which rounds to 800 again, so the round trip keeps the saved value.
			int calcVal = mapCacheSize - 100;
			double progVal = (double)calcVal / (double)1900;
			int setProg = (int)(progVal * 100);
			sbar.setProgress(setProg);

			// The label shows the saved value itself, with the same switch to gigabytes at 1000 MB
			// as onViewProgressChanged.
			if (1000 <= mapCacheSize) {
				// 1G以上
				double gBytes = (double)mapCacheSize / (double)1000;
				tview.setText(String.format("%.1fGB", (float) gBytes));
			} else {
				tview.setText(mapCacheSize + "MB");
			}
		}
	}

	/* (非 Javadoc)
	 * @see jp.ne.taldevo.drivelocator.UIFramework.AbstractAction#onCustomDialogOkClick(android.os.Bundle)
	 */
	@Override
	public void onCustomDialogOkClick(Bundle par)
	{
		MainActivity activity = (MainActivity)this.getController().getActivity();
		// Only the dialog raised by the 3D check, window code CONF-001-2, is handled; OK on any
		// other dialog does nothing here.
		if("CONF-001-2".equals(par.getString("CUSTOM_DIALOG_WINDOW_CODE"))){
			//購入画面へ遷移
			//ネット接続確認
			if(NetManager.isNetworkAvailable(activity) == false) {
				//ネットに接続できない場合

				Resources resources = activity.getResources();
				// Without a network, an OK-only dialog is shown and no download starts.
				Bundle npParam = new Bundle();
				npParam.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
				npParam.putString("CUSTOM_DIALOG_TITLE", resources.getString(R.string.inp_msgd_029_title)) ;
				npParam.putString("CUSTOM_DIALOG_MAIN_TEXT", resources.getString(R.string.inp_msgd_029_msg));
				this.getController().showDialog(npParam);
				//以降の処理を行わない
				return;
			}

			// The callback wraps the downloaded JSON in ContactFragmentData under KEY_PARAM and
			// opens conf_030. A null result, which asyncItemContent passes on any failure, leads
			// nowhere and leaves the user on this screen.
			asyncItemContent(new ZdcCallback() {

				@Override
				public void onResult(JSONObject result) {

					Bundle bundle = new Bundle();
					if(result != null) {
						ContactFragmentData data = new ContactFragmentData(result.toString());
						bundle.putParcelable("KEY_PARAM", data);
						forward(R.layout.conf_030, null, bundle, 0);
					}
				}
			});
		}
	}

	/**
	 * Downloads the item list behind a progress dialog: onPreExecute opens it, doInBackground
	 * fetches and parses, and onPostExecute closes it.
	 */
	private void asyncItemContent(ZdcCallback callback) {

		final ZdcCallback zdcCallback = callback;

		new AsyncTask<Void, Void, Void>() {

			@Override
			protected void onPreExecute() {
				Bundle param = new Bundle();
				param.putInt("KEY_LAYOUT_ID", R.layout.dialog_progress);
				// This window code identifies the progress dialog that onPostExecute closes
				// through closeDialog.
				param.putString("CUSTOM_DIALOG_WINDOW_CODE", "dialog_progress_Conf021Action_asyncItemContent");
				getController().showDialog(param);
			}

			@Override
			protected Void doInBackground(Void... arg0) {
				// res stays null if building the URL, fetching or parsing throws; the exception is
				// only logged.
				JSONObject res = null;
				try {
					MainActivity activity = (MainActivity) getController().getActivity();
					StringBuffer address = new StringBuffer();
					// The URL is https, plus the base domain, plus the purchase page path from
					// string resources, plus /item_content.json.
					address.append("https://")
					.append(Domain.baseDomain(activity.getResources()))
					.append(activity.getString(R.string.purchase_page_url))
					.append("/item_content.json");
					// The whole response body becomes one string decoded with the platform default
					// charset and must be a single JSON object, or the parse throws.
					res = new JSONObject(new String(Http.getByteArrayFromURL(address.toString())));
				} catch (Exception e) {
					zLog.d(e);
				}
				// The callback runs inside doInBackground, on the AsyncTask worker thread, before
				// onPostExecute closes the progress dialog; a null callback is skipped.
				if (zdcCallback != null) {
					zdcCallback.onResult(res);
				}

				return null;
			}

			@Override
			protected void onPostExecute(Void res) {
				// Closes the progress dialog whether or not the download worked.
				getController().closeDialog();
			}

		}.execute();
	}


}
