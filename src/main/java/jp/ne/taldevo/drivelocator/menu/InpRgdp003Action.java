/*
 * Drives the demo-run screen of the map. It fills a route list from a fixed table of road and
 * rest-area images, applies the demo speed and pause state when started, and handles the screen's
 * buttons. Speed and pause live in two fields that the button handlers change and
 * setDemoSpeed/setDemoPause push to the views. Both fields are written to and read from a Parcel
 * after MapAction's own data. The stop button opens a confirmation dialog tagged "RGDP-007", and
 * confirming it goes back to the previous screen.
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

public class InpRgdp003Action extends MapAction {

	/**
	 * Ranges from 0.5 to 3.0 in 0.25 steps and starts at 1.0. Since 0.25 is exact in binary
	 * floating point, repeated additions land exactly on each step.
	 */
	private float demoSpeed = 1.0f;	// デモスピード
	/**
	 * True while the demo is paused. It is toggled by the pause button and re-applied in onStart.
	 */
	private boolean poseFlag = false;	// ポーズ中フラグ

	private static final String TAG = "V3MAP";

    // ****************************************************************************
    // インナークラス
    // ****************************************************************************
    /**
     * 新しいAction作成
     */
    public static final Parcelable.Creator<InpRgdp003Action> CREATOR = new Parcelable.Creator<InpRgdp003Action>() {

        @Override
        public InpRgdp003Action createFromParcel(Parcel src) {
            // Delegates to the Parcel constructor, which restores the demo speed and pause state.
            return new InpRgdp003Action(src);
        }

        @Override
        public InpRgdp003Action[] newArray(int size) {
            return new InpRgdp003Action[size];
        }
    };

	// ****************************************************************************
	// コンストラクタ
	// ****************************************************************************

	// ダミー
    public InpRgdp003Action() {
		super();
	}

	// 引数付き
	protected InpRgdp003Action( Parcel parcel ) {
		// The superclass reads its own fields first. The two reads below must follow it in the
		// same order as writeToParcel writes them.
		super( parcel );
		demoSpeed = parcel.readFloat();
		// The pause flag is stored as an int, with 1 meaning paused.
		poseFlag = parcel.readInt() == 1;

	}

	// ****************************************************************************
	// 初期化
	// ****************************************************************************
	@Override
	public void init(AbstractFragmentController controller) {
		super.init(controller);

		try {
			// Fills the adapter field inherited from MapAction, one item per table row.
			customListViewAdapterMap = new CustomListViewAdapter(
					getController().getActivity(),
					R.layout.inp_rgdp_006_listview);

			if( customListViewAdapterMap != null ){
				for (int i = 0; i < inp_rgdp006List.length; i++) {
					CustomListViewItem item = new CustomListViewItem();

					// Only the last row gets the taller frame and makes image view 6 visible.
					if( i == inp_rgdp006List.length - 1 ){
						item.imageViewResId[0] = R.drawable.flame_554_150;
						item.imageViewVisible[6] = View.VISIBLE;
					} else {
						item.imageViewResId[0] = R.drawable.flame_554_130;
						item.imageViewVisible[6] = View.INVISIBLE;
					}

					// Column 0 is the road-shape image and is always shown.
					item.imageViewResId[1] = inp_rgdp006List[i][0];

					item.imageViewResId[2] = inp_rgdp006List[i][1];
					// Columns 1–4 are rest-area images. A value of -1 (not above 0) hides the
					// matching view.
					if (item.imageViewResId[2] > 0)
						item.imageViewVisible[2] = View.VISIBLE;
					else
						item.imageViewVisible[2] = View.INVISIBLE;

					item.imageViewResId[3] = inp_rgdp006List[i][2];
					if (item.imageViewResId[3] > 0)
						item.imageViewVisible[3] = View.VISIBLE;
					else
						item.imageViewVisible[3] = View.INVISIBLE;

					item.imageViewResId[4] = inp_rgdp006List[i][3];
					if (item.imageViewResId[4] > 0)
						item.imageViewVisible[4] = View.VISIBLE;
					else
						item.imageViewVisible[4] = View.INVISIBLE;

					item.imageViewResId[5] = inp_rgdp006List[i][4];
					if (item.imageViewResId[5] > 0)
						item.imageViewVisible[5] = View.VISIBLE;
					else
						item.imageViewVisible[5] = View.INVISIBLE;

					// Every row gets the same fixed place name, distance and time text.
					item.textViewStr[0] = "浜松町一丁目INP_RGDP003";

					item.textViewStr[1] = "888km";
					item.textViewStr[2] = "11h20m";

					customListViewAdapterMap.add(item);
				}
			}
		} catch (Exception e) {
			// Any exception is logged and swallowed, so the adapter may hold only the rows added
			// before the failure.
			zLog.e(TAG, getClass().getName() + " Exception[" + e.toString() + "]");
		}
	}

	@Override
	public void onStart() {
	    zLog.d(TAG, getClass().getName()+":onStart()");

		// Applies the current field values, so an action rebuilt from a Parcel shows its earlier
		// speed and pause state.
		try {
	        // デモ初期設定
	        setDemoSpeed(R.id.LAYOUT_MENU_DEMO, demoSpeed);
	        setDemoPause(R.id.LAYOUT_MENU_DEMO, poseFlag);
	        // デモ画面
	        changeDisplayDEMO(R.id.LAYOUT_MENU_DEMO, R.id.LAYOUT_INP_RGDP004);

	        // デバッグ時のみ
	    	if( DebugTools.isDebugMode() ){
				// The debug button is only made visible here, never hidden.
				setVisibilityDEMODebugBtn(R.id.LAYOUT_MENU_DEMO, View.VISIBLE);
	    	}

		} catch (Exception e) {
			zLog.e(TAG, getClass().getName()+":onStart() Exception["+e.toString()+"]");
		}
	}

	@Override
	public void onViewClick(View view) {
		try {
			MainActivity activity = ((MainActivity)getController().getActivity());
			Resources res = activity.getResources();
			final int viewId = view.getId();

			switch(viewId){
			// 現在地
			case R.id.BTN_INP_RGDP003_NOW_POSITION:
				activity.dubugtoastMakeText("デモ走行している擬似自己位置の追従に遷移する。");
				break;

			// 停止(ポーズ)
			case R.id.BTN_INP_RGDP003_POSE:
				// Flips the state and pushes it straight to the demo layout.
				poseFlag = !poseFlag;
				setDemoPause(R.id.LAYOUT_MENU_DEMO, poseFlag);
				break;

			// スピード 0.5ｘ～3.0ｘを0.25ｘ刻みでサイクル変更。
			case R.id.BTN_INP_RGDP003_SPEED:
				// Cycles the speed 1.0 → 1.25 → … → 3.0 → 0.5 → 0.75 → …, because only a value
				// already at 3.0 wraps back to 0.5.
				if( demoSpeed < 3.0f ){
					demoSpeed += 0.25f;
				} else {
					demoSpeed = 0.5f;
				}
				setDemoSpeed(R.id.LAYOUT_MENU_DEMO, demoSpeed);
				break;

			// 停止
			case R.id.BTN_INP_RGDP003_STOP:
				// The window code "RGDP-007" is what onCustomDialogOkClick checks to know this
				// dialog was confirmed.
				Bundle bundle = new Bundle();
				bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok);
				bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "RGDP-007");
				bundle.putString("CUSTOM_DIALOG_TITLE", res.getString(R.string.navi_demo_exit_title));
				bundle.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.navi_demo_exit));
				getController().showDialog(bundle);

				break;
			default:
				// Button ids not handled here go to MapAction.
				super.onViewClick(view);
			}

		} catch (Exception e) {
			zLog.e(TAG, getClass().getName()+":onViewClick() Exception["+e.toString()+"]");
		}
	}

	protected void setDemoSpeed( int layoutId, float speed ){
		try {
			MainActivity activity = ((MainActivity)getController().getActivity());
			ViewGroup layout = (ViewGroup) activity.findViewById(layoutId);
			if( layout != null ){
				final Button button = (Button)layout.findViewById(R.id.BTN_INP_RGDP003_SPEED);
				if( button != null ){
					// The thresholds are tested in rising order and the first match wins, so every
					// 0.25 step picks its own image, for example 1.25 → btn_dem_speed_1_25. A
					// speed above 3.0 leaves the background unchanged.
					if( speed <= 0.50f ){
						button.setBackgroundResource(R.drawable.btn_dem_speed_0_50);
					} else if( speed <= 0.75f ){
						button.setBackgroundResource(R.drawable.btn_dem_speed_0_75);
					} else if( speed <= 1.0f ){
						button.setBackgroundResource(R.drawable.btn_dem_speed_1_0);
					} else if( speed <= 1.25f ){
						button.setBackgroundResource(R.drawable.btn_dem_speed_1_25);
					} else if( speed <= 1.50f ){
						button.setBackgroundResource(R.drawable.btn_dem_speed_1_50);
					} else if( speed <= 1.75f ){
						button.setBackgroundResource(R.drawable.btn_dem_speed_1_75);
					} else if( speed <= 2.0f ){
						button.setBackgroundResource(R.drawable.btn_dem_speed_2_0);
					} else if( speed <= 2.25f ){
						button.setBackgroundResource(R.drawable.btn_dem_speed_2_25);
					} else if( speed <= 2.50f ){
						button.setBackgroundResource(R.drawable.btn_dem_speed_2_50);
					} else if( speed <= 2.75f ){
						button.setBackgroundResource(R.drawable.btn_dem_speed_2_75);
					} else if( speed <= 3.0f ){
						button.setBackgroundResource(R.drawable.btn_dem_speed_3_0);
					}
				}
			}
		} catch (Exception e) {
			zLog.e(e);
		}
	}

    // 確認ダイアログのOK押下
	@Override
    public void onCustomDialogOkClick(Bundle bundle) {

    	// Only the demo-exit confirmation is handled here, and it returns to the previous screen.
    	// Other dialogs go to MapAction.
    	if( "RGDP-007".equals(bundle.getString("CUSTOM_DIALOG_WINDOW_CODE"))){
    		// 前の画面へ戻る
    		previous();
    	} else {
    		super.onCustomDialogOkClick(bundle);
    	}
    }

    @Override
    public void Active(boolean resume) {
		super.Active(resume);
		// Traffic info is hidden only when the screen resumes, after MapAction's own handling.
		if( resume ){
			// 交通情報を非表示
			final MapModel model = MapModel.getInstance();
			model.setTrafficInvisible();
		}
	}

    // ****************************************************************************
    // 表示項目
    // ****************************************************************************
    //現在は仮データを使用中
    //各行: 道路図形のリソース画像ID, SA画像ID(-1は非表示) x4
    private int[][] inp_rgdp006List =
    {
        { R.drawable.navi_jct,			-1,						-1,						-1,							-1 },
        { R.drawable.navi_ic,			-1,						-1,						-1,							-1 },
        { R.drawable.navi_jctpasic,		R.drawable.sa_01,		-1,						-1,							-1 },
        { R.drawable.navi_ic,			-1,						-1,						-1,							-1 },
        { R.drawable.navi_jct,			-1,						-1,						-1,							-1 },
        { R.drawable.navi_jctpasic,		-1,						R.drawable.sa_02,		-1,							-1 },
        { R.drawable.navi_ic,			-1,						-1,						-1,							-1 },
        { R.drawable.navi_jctpaic,		-1,						-1,						R.drawable.sa_03,			-1 },
        { R.drawable.navi_jct,			-1,						-1,						-1,							-1 },
        { R.drawable.navi_jctpaic,		-1,						-1,						-1,							R.drawable.sa_03 },
        { R.drawable.navi_jct,			-1,						-1,						-1,							-1 },
        { R.drawable.navi_sa,			R.drawable.sa_01,		R.drawable.sa_02,		R.drawable.sa_03,			R.drawable.sa_03 },
    };

    // ****************************************************************************
    // Parcelable
    // ****************************************************************************
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written after the superclass data, speed first and then pause as 1 or 0, matching the
		// read order in the Parcel constructor.
		super.writeToParcel(dest, flags);
		dest.writeFloat(demoSpeed);
		dest.writeInt(poseFlag ? 1 : 0);
	}
}
