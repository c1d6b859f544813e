/*
 * Drives the demo-run menu on the map screen. init fills a list adapter from the icon table, and
 * onStart brings the demo layout's speed and pause buttons into line with the two state fields.
 * onViewClick then changes those fields or opens an exit dialog, and an OK from that dialog leads
 * to previous(). The speed and pause values go into a Parcel as a float and then an int. They are
 * read back in the same order, so they survive recreation of the action.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.UIFramework.CustomListViewAdapter;
import jp.ne.taldevo.drivelocator.UIFramework.CustomListViewItem;
import jp.ne.taldevo.drivelocator.map.MapAction;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.utility.DebugTools;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class Rgdp006Action extends MapAction {
	private static final String TAG = "V3MAP";
	
	/**
	 * Rebuilds the action through the protected Parcel constructor, which restores the base state
	 * before the two demo fields.
	 */
	public static final Parcelable.Creator<Rgdp006Action> CREATOR = new Parcelable.Creator<Rgdp006Action>() {
		public Rgdp006Action createFromParcel(Parcel in) {
			return new Rgdp006Action(in);
		}

		public Rgdp006Action[] newArray(int size) {
			return new Rgdp006Action[size];
		}
	};
	
	/**
	 * The speed button steps this by 0.25 and cycles it from 0.5 up to 3.0. The default of 1.0
	 * selects the 1_0 button image.
	 */
	private float demoSpeed = 1.0f;
	/**
	 * Pause state, flipped by the pause button and stored in the Parcel as 1 or 0.
	 */
	private boolean poseFlag = false;

	public Rgdp006Action() {
		super();
	}
	
	/**
	 * The reads must match the writes in writeToParcel: base state, then the float, then the int.
	 * Any other order would restore the wrong values.
	 */
	protected Rgdp006Action(Parcel in) {
		super(in);
		demoSpeed = in.readFloat();
		poseFlag = in.readInt() == 1;
	}

	@Override
	public void init(AbstractFragmentController con) {
		super.init(con);
		try{
			// If an exception is thrown partway through, it is only logged, and the adapter keeps
			// the rows added before it.
			customListViewAdapterMap = new CustomListViewAdapter(getController().getActivity(), R.layout.inp_rgdp_006_listview);
			if(customListViewAdapterMap != null) {
				for(int i=0; i<inp_rgdp006List.length; i++) {
					CustomListViewItem item = new CustomListViewItem();
					// Only the last row gets the taller 150 frame with image slot 6 shown. The
					// other rows get the 130 frame, and slot 6 is INVISIBLE, so it still takes up
					// layout space.
					if(i == inp_rgdp006List.length -1) {
						item.imageViewResId[0] = R.drawable.flame_554_150;
						item.imageViewVisible[6] = View.VISIBLE;
					} else {
						item.imageViewResId[0] = R.drawable.flame_554_130;
						item.imageViewVisible[6] = View.INVISIBLE;
					}
					// Table column 0 always fills slot 1. Columns 1 to 4 fill slots 2 to 5, and
					// each is shown only when its id is above 0, so -1 hides it. For example, row
					// 2 shows sa_01 in slot 2 and hides slots 3 to 5.
					item.imageViewResId[1] = inp_rgdp006List[i][0];
					item.imageViewResId[2] = inp_rgdp006List[i][1];
					if(item.imageViewResId[2] > 0) {
						item.imageViewVisible[2] = View.VISIBLE;
					} else {
						item.imageViewVisible[2] = View.INVISIBLE;
					}
					item.imageViewResId[3] = inp_rgdp006List[i][2];
					if(item.imageViewResId[3] > 0) {
						item.imageViewVisible[3] = View.VISIBLE;
					} else {
						item.imageViewVisible[3] = View.INVISIBLE;
					}
					item.imageViewResId[4] = inp_rgdp006List[i][3];
					if(item.imageViewResId[4] > 0) {
						item.imageViewVisible[4] = View.VISIBLE;
					} else {
						item.imageViewVisible[4] = View.INVISIBLE;
					}
					item.imageViewResId[5] = inp_rgdp006List[i][4];
					if(item.imageViewResId[5] > 0) {
						item.imageViewVisible[5] = View.VISIBLE;
					} else {
						item.imageViewVisible[5] = View.INVISIBLE;
					}

					// Every row gets the same three fixed text values.
					item.textViewStr[0] = "浜松町一丁目RGDP006";
					item.textViewStr[1] = "888km";
					item.textViewStr[2] = "11h20m";

					customListViewAdapterMap.add(item);
				}
			}
		} catch (Exception e) {
			zLog.e( TAG, getClass().getName() + " Exception["+ e.toString() + "]");
		}
	}

	@Override
	public void onStart() {
		zLog.d( TAG, getClass().getName() + ":onStart()");
		try{
			// DEMOレイアウトのボタン状態を設定する
			setDemoSpeed(R.id.LAYOUT_MENU_DEMO, demoSpeed);
			setDemoPause(R.id.LAYOUT_MENU_DEMO, poseFlag);
			changeDisplayDEMO(R.id.LAYOUT_MENU_DEMO, R.id.LAYOUT_INP_RGDP004);
			// The debug button is only ever made visible here and is never hidden.
			if(DebugTools.isDebugMode()) {
				setVisibilityDEMODebugBtn(R.id.LAYOUT_MENU_DEMO, View.VISIBLE);
			}
		} catch (Exception e) {
			zLog.e( TAG, getClass().getName() + ":onStart() Exception["+ e.toString() + "]");
		}
	}
	
	@Override
	public void onViewClick(View v) {
		try {
			MainActivity mainActivity = (MainActivity)getController().getActivity();
			Resources resources = mainActivity.getResources();
			switch(v.getId()) {
			/*========================================================================*/
			/* デモ画面入力アイテム */
			/*========================================================================*/
			case R.id.BTN_RGDP006_NOW_POSITION:
				mainActivity.dubugtoastMakeText("デモ走行している擬似自己位置の追従に遷移する。");
				break;
			case R.id.BTN_RGDP006_SPEED:
				// From 1.0 the presses give 1.25, 1.5, and so on up to 3.0. At 3.0 the test fails,
				// so the value wraps to 0.5. Steps of 0.25 are exact in float, so 3.0 is reached
				// exactly.
				if(demoSpeed < 3.0f) {
					demoSpeed += 0.25f;
				} else {
					demoSpeed = 0.5f;
				}
				setDemoSpeed(R.id.LAYOUT_MENU_DEMO,demoSpeed);
				break;
			case R.id.BTN_RGDP006_POSE:
				// The assignment inside the call flips the field first, and then the new value is
				// passed.
				setDemoPause(R.id.LAYOUT_MENU_DEMO,poseFlag = !poseFlag);
				break;
			case R.id.BTN_RGDP006_STOP:
				// デモ終了
				Bundle bndlCancelOk = new Bundle();
				bndlCancelOk.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok);
				// onCustomDialogOkClick checks for this window code to recognise the OK from this
				// dialog.
				bndlCancelOk.putString("CUSTOM_DIALOG_WINDOW_CODE", "RGDP-007");
				bndlCancelOk.putString("CUSTOM_DIALOG_TITLE", resources.getString(R.string.navi_demo_exit_title));
				bndlCancelOk.putString("CUSTOM_DIALOG_MAIN_TEXT", resources.getString(R.string.navi_demo_exit));
				getController().showDialog(bndlCancelOk);
				break;
			default:
				super.onViewClick(v);
			}
		} catch (Exception e) {
			zLog.e( TAG, getClass().getName() + ":onViewClick() Exception["+ e.toString() + "]");
		}
		
	}
	
	/**
	 * デモの速度を設定する
	 * @param id DEMOレイアウトのID
	 * @param speed デモの速度
	 */
	protected void setDemoSpeed(int id, float speed) {
		try {
			MainActivity mainActivity = (MainActivity)getController().getActivity();
			ViewGroup vg = (ViewGroup)mainActivity.findViewById(id);
			if(vg != null) {
				Button btn = (Button)vg.findViewById(R.id.BTN_RGDP006_SPEED);
				if(btn != null) {
					// Every test uses <=, so a value between two steps gets the next higher image.
					// Anything at or below 0.5 gets 0_50, and a value above 3.0 leaves the
					// background as it was.
					if(speed <= 0.5f) {
						btn.setBackgroundResource(R.drawable.btn_dem_speed_0_50);
					} else if(speed <= 0.75f) {
						btn.setBackgroundResource(R.drawable.btn_dem_speed_0_75);
					} else if(speed <= 1.0f) {
						btn.setBackgroundResource(R.drawable.btn_dem_speed_1_0);
					} else if(speed <= 1.25f) {
						btn.setBackgroundResource(R.drawable.btn_dem_speed_1_25);
					} else if(speed <= 1.5f) {
						btn.setBackgroundResource(R.drawable.btn_dem_speed_1_50);
					} else if(speed <= 1.75f) {
						btn.setBackgroundResource(R.drawable.btn_dem_speed_1_75);
					} else if(speed <= 2.0f) {
						btn.setBackgroundResource(R.drawable.btn_dem_speed_2_0);
					} else if(speed <= 2.25f) {
						btn.setBackgroundResource(R.drawable.btn_dem_speed_2_25);
					} else if(speed <= 2.5f) {
						btn.setBackgroundResource(R.drawable.btn_dem_speed_2_50);
					} else if(speed <= 2.75f) {
						btn.setBackgroundResource(R.drawable.btn_dem_speed_2_75);
					} else if(speed <= 3.0f) {
						btn.setBackgroundResource(R.drawable.btn_dem_speed_3_0);
					}
				}
			}
		} catch (Exception e) {
			zLog.e(e);
		}
	}
	
	/**
	 * The table has twelve rows of five drawable ids each, and -1 marks an empty slot. As an
	 * instance field it is set up during construction, so it is ready before init runs.
	 */
	private int[][] inp_rgdp006List = {
			{R.drawable.navi_jct 		,-1					,-1							,-1							,-1},
			{R.drawable.navi_ic 		,-1					,-1							,-1							,-1},
			{R.drawable.navi_jctpasic	,R.drawable.sa_01	,-1							,-1							,-1},
			{R.drawable.navi_ic 		,-1					,-1							,-1							,-1},
			{R.drawable.navi_jct		,-1					,-1							,-1							,-1},
			{R.drawable.navi_jctpasic	,-1					,R.drawable.sa_02	,-1							,-1},
			{R.drawable.navi_ic 		,-1					,-1							,-1							,-1},
			{R.drawable.navi_jctpaic	,-1					,-1							,R.drawable.sa_03	,-1},
			{R.drawable.navi_jct 		,-1					,-1							,-1							,-1},
			{R.drawable.navi_jctpaic	,-1					,-1							,-1							,R.drawable.sa_03},
			{R.drawable.navi_jct		,-1					,-1							,-1							,-1},
			{R.drawable.navi_sa			,R.drawable.sa_01,R.drawable.sa_02	,R.drawable.sa_03,R.drawable.sa_03}
	};

	@Override
	public void onCustomDialogOkClick(Bundle b) {
		// Any other window code is passed to the superclass.
		if("RGDP-007".equals(b.getString("CUSTOM_DIALOG_WINDOW_CODE"))) {
			previous();
		} else {
			super.onCustomDialogOkClick(b);
		}
	}
	
	@Override
	public void Active(boolean isActive) {
		super.Active(isActive);
		// Traffic display is hidden only when the action becomes active. Nothing is restored here
		// when it becomes inactive.
		if(isActive == true) {
			MapModel.getInstance().setTrafficInvisible();
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The base state is written first, which matches the read order in the Parcel constructor.
		super.writeToParcel(dest, flags);
		dest.writeFloat(demoSpeed);
		dest.writeInt(poseFlag ? 1 : 0);
	}
}
