/*
 * Drives the map-settings screen by loading stored preferences into its controls when it becomes
 * active and writing the user's choices back to PreferenceModel on taps and seek-bar moves. Plain
 * on/off toggles map one-to-one to boolean keys. Icon size, font size, map color and traffic info
 * are radio-style groups: the same setter both loads a stored index at startup and handles a tap,
 * keeping one button checked and storing an integer index. Turning VICS regulation display on is
 * deferred: the tap resets the toggle and starts an accounting check, and the preference and
 * toggle are set only when receiveAccountedVicsOption or chkResTerminalChangeAbstractAction runs
 * later, while receiveFramework forwards only AccountingManager results to the base check.
 * Traffic-info and VICS changes also set update flags in InpLocalData and flush it.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalDataControl;
import jp.ne.taldevo.drivelocator.fwConnect.AccountingManager;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectIF;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectListener;
import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.utility.NetManager;
import jp.ne.taldevo.drivelocator.utility.zLog;

//地図設定
public class InpConf003Action extends AbstractAction implements FwConnectListener {
	
	/**
	 * Log tag used only by the onStart log line; the other log calls pass a single message to
	 * zLog.
	 */
	private static final String TAG = "V3MAP";

    /**
     * Sets the header title on every call, whether activating or deactivating. Only when
     * activating, and only if the controller already has a view, does it push stored preferences
     * into every control. The order matters little for the toggles, but the cache seek bar runs
     * last so its label reflects the stored size after all buttons are set.
     */
    @Override
    public void Active(boolean bActive) {

        zLog.d("Inp_Conf003Action#Active() Start bActive[" + bActive + "]");

        super.Active(bActive);

        MainActivity activity = (MainActivity)this.getController().getActivity();

	    RelativeLayout rootview = (RelativeLayout)activity.findViewById(R.id.inp_conf_003_layout);
	    TextView     viewHeader     = (TextView) rootview.findViewById(R.id.inp_header1_text);
    	viewHeader.setText(activity.getString(R.string.map_conf_map_header));

        //表示するボタンの状態を更新
        if (bActive) {

            // Controls are only initialised once the controller has a view attached; otherwise the
            // screen keeps whatever states its buttons already had.
            if (this.getController().getView() != null) {

                // Six plain on/off toggles, each read from its own boolean key in
                // setDefaultValueTb.
                setDefaultValueTb(R.id.BTN_NOW_POSITION_BALLOON);					//現在地吹き出し
                setDefaultValueTb(R.id.BTN_TRAVEL_LOCUS_DISPLAY);					//走行軌跡表示
                setDefaultValueTb(R.id.BTN_ONE_WAY_DISPLAY);						//一方通行表示
                setDefaultValueTb(R.id.BTN_REDUCTION_PATHWAYS);					//細道路進入時の縮尺切り替え
                setDefaultValueTb(R.id.BTN_MAP_ROTATION);							//地図回転
                setDefaultValueTb(R.id.BTN_VICS_REGULATION_INFO);					//VICS規制情報表示

                // Each group reads a stored index and presses the matching button through the same
                // handler a tap uses, so loading may write the same index back, and the
                // traffic-info load flushes InpLocalData.
                setDefautValueIconSizeTb();											//アイコンサイズ
                setDefautValueFontSizeTb();											//フォントサイズ
                setDefautValueMapColorTb();											//地図カラー
                setDefautValueTrafficInfoTb();										//渋滞情報

                // Positions the seek bar from the stored size in MB and sets its label.
                setDefautValueMapCacheSizeSb();										//地図キャッシュ容量
            }
        }

        zLog.d("Inp_Conf003Action#Active() End");
    }

    @Override
    public void onStart() {
        // Only logs the class name before the base start logic runs.
        zLog.d(TAG, this.getClass().getName() + ":onStart()");
        super.onStart();
    }

    // クリック時
    @Override
    public void onViewClick(View view) {

        MainActivity activity = (MainActivity)this.getController().getActivity();

        switch (view.getId()) {

        // Both the text and the button of this list row open the conf_003 layout.
        case R.id.CUSTOM_LISTVIEW_TEXT_2:
        case R.id.CUSTOM_LISTVIEW_BUTTON_2:
            forward(R.layout.conf_003, null, null, 0);
            break;

        // ＜
        case R.id.BTN_MENU_BACK:
            previous();
            break;

        //現在地吹き出し
        case R.id.BTN_NOW_POSITION_BALLOON: {
            // The preference is written to match whatever state the toggle has when this handler
            // runs, and the debug toast only echoes that state. The next four toggles follow the
            // same pattern with their own keys.
            ToggleButton tb  = (ToggleButton) activity.findViewById(R.id.BTN_NOW_POSITION_BALLOON);
            if (tb != null) {
                if (tb.isChecked()) {
                    activity.dubugtoastMakeText("現在地吹き出し ON");
                    PreferenceModel.sharedManager().writeBoolData(true, PreferenceModel.PRE_BALLOON_DISP_KEY);	//現在地吹き出し
                } else {
                    activity.dubugtoastMakeText("現在地吹き出し OFF");
                    PreferenceModel.sharedManager().writeBoolData(false, PreferenceModel.PRE_BALLOON_DISP_KEY);	//現在地吹き出し
                }
            }
        } break;

        //走行軌跡表示
        case R.id.BTN_TRAVEL_LOCUS_DISPLAY: {
            ToggleButton tb  = (ToggleButton) activity.findViewById(R.id.BTN_TRAVEL_LOCUS_DISPLAY);
            if (tb != null) {
                if (tb.isChecked()) {
                    activity.dubugtoastMakeText("走行軌跡表示 ON");
                    PreferenceModel.sharedManager().writeBoolData(true, PreferenceModel.PRE_DISP_VEHICLE_TRACK_KEY);	//走行軌跡表示
                } else {
                    activity.dubugtoastMakeText("走行軌跡表示 OFF");
                    PreferenceModel.sharedManager().writeBoolData(false, PreferenceModel.PRE_DISP_VEHICLE_TRACK_KEY);	//走行軌跡表示
                }
            }
        } break;

        //一方通行表示
        case R.id.BTN_ONE_WAY_DISPLAY: {
            ToggleButton tb  = (ToggleButton) activity.findViewById(R.id.BTN_ONE_WAY_DISPLAY);
            if (tb != null) {
                if (tb.isChecked()) {
                    activity.dubugtoastMakeText("一方通行表示 ON");
                    PreferenceModel.sharedManager().writeBoolData(true, PreferenceModel.PRE_ONEWAY_TRAFFIC_KEY);	//一方通行表示
                } else {
                    activity.dubugtoastMakeText("一方通行表示 OFF");
                    PreferenceModel.sharedManager().writeBoolData(false, PreferenceModel.PRE_ONEWAY_TRAFFIC_KEY);	//一方通行表示
                }
            }
        } break;

        //細道路進入時の縮尺切り替え
        case R.id.BTN_REDUCTION_PATHWAYS: {
            ToggleButton tb  = (ToggleButton) activity.findViewById(R.id.BTN_REDUCTION_PATHWAYS);
            if (tb != null) {
                if (tb.isChecked()) {
                    activity.dubugtoastMakeText("細道路進入時の縮尺切り替え ON");
                    PreferenceModel.sharedManager().writeBoolData(true, PreferenceModel.PRE_MAP_CHANGE_ENT_NARROW_ROAD_KEY);
                } else {
                    activity.dubugtoastMakeText("細道路進入時の縮尺切り替え OFF");
                    PreferenceModel.sharedManager().writeBoolData(false, PreferenceModel.PRE_MAP_CHANGE_ENT_NARROW_ROAD_KEY);
                }
            }
        } break;

        //地図回転
        case R.id.BTN_MAP_ROTATION: {
            ToggleButton tb  = (ToggleButton) activity.findViewById(R.id.BTN_MAP_ROTATION);
            if (tb != null) {
                if (tb.isChecked()) {
                    activity.dubugtoastMakeText("地図回転 ON");
                    PreferenceModel.sharedManager().writeBoolData(true, PreferenceModel.PRE_ROTATE_MAP_KEY);			//地図回転
                } else {
                    activity.dubugtoastMakeText("地図回転 OFF");
                    PreferenceModel.sharedManager().writeBoolData(false, PreferenceModel.PRE_ROTATE_MAP_KEY);		//地図回転
                }
            }
        } break;

        //アイコンサイズ
        case R.id.BTN_ICON_SIZE_1: case R.id.BTN_ICON_SIZE_2: case R.id.BTN_ICON_SIZE_3:
            // All three ids share one handler, which leaves exactly the pressed button checked and
            // stores its index.
            setIconSizeButton(view.getId());
            break;

        // フォントサイズ
        case R.id.BTN_FONT_SIZE_1: case R.id.BTN_FONT_SIZE_2: case R.id.BTN_FONT_SIZE_3:
            setFontSizeButton(view.getId());
            break;

        // 地図カラー
        case R.id.BTN_MAP_COLOR_1: case R.id.BTN_MAP_COLOR_2: case R.id.BTN_MAP_COLOR_3:
            // Map color buttons store indices out of order: button 1 stores 0, button 2 stores 2,
            // button 3 stores 1.
            setMapColorButton(view.getId());
            break;

        //渋滞情報
        case R.id.BTN_TRAFFIC_INFO_1: case R.id.BTN_TRAFFIC_INFO_2:
            // Two-button group; the handler also disables both buttons when navigation is not set
            // to FCD.
            setTrafficInfo(view.getId());
            break;

        //VICS規制情報表示
        case R.id.BTN_VICS_REGULATION_INFO: {
            // VICS display cannot be switched on directly. The on request goes through the
            // accounting flow, and only an off request is stored here.
            ToggleButton vics_tb 	= (ToggleButton) activity.findViewById(R.id.BTN_VICS_REGULATION_INFO);

            if (vics_tb != null) {
                //ボタン状態をチェックして
                if (vics_tb.isChecked()) {
                    // A checked state here is a request to turn VICS on. The toggle is forced back
                    // off and the preference is left untouched until the accounting check reports
                    // success.
                    activity.dubugtoastMakeText("VICS規制情報表示 OFF");

                    // Resetting first means a failed or abandoned check leaves the toggle off; the
                    // success callbacks check it by hand.
                    vics_tb.setChecked(false);

                    //課金アプリチェック後ONに
                    this.startAccountingManagerVicsOption();

                } else {
                    // Turning off needs no check and is stored immediately.
                    activity.dubugtoastMakeText("VICS規制情報表示 OFF");
                    PreferenceModel.sharedManager().writeBoolData(false, PreferenceModel.PRE_VICS_REGULATION_KEY);			//VICS規制表示
                }

                // Runs for both directions, so the regulation icon is marked for refresh even
                // while an on request is still pending.
                InpLocalData.getInstance().setIsNeedUpdateRegulationIcon(true);//更新フラグON
                InpLocalData.getInstance().flush(AppModel.sharedManager().getApplicationContext());//変更をファイルに反映

            }
        } break;

        // Ids not handled here fall through to the base action.
        default:
            super.onViewClick(view);
            break;

        }
    }

    //option invoke 成功後発動
    @Override
    protected void receiveAccountedVicsOption(boolean onOff){

        //地図設定インスタンス取得
        InpLocalDataControl localControl = InpLocalDataControl.getInstance();

        //VICS課金サービスが利用可能か確認
        boolean vicsCheck = localControl.getAccountingServiceAvailable("2");

        //条件揃った
        if(vicsCheck){
            //VICS規制情報表示をon
            MainActivity activity = (MainActivity)this.getController().getActivity();

            // Called once the VICS option request finishes. VICS display is turned on only when
            // InpLocalDataControl reports accounting service "2" available; the preference is
            // written and the toggle checked by hand because the click handler had reset it to
            // off. When the service is unavailable nothing changes and the toggle stays off.
            activity.dubugtoastMakeText("VICS規制情報表示 ON");
            PreferenceModel.sharedManager().writeBoolData(true, PreferenceModel.PRE_VICS_REGULATION_KEY);			//VICS規制表示

            //ボタンは手動でoff→on
            ToggleButton vics_tb = (ToggleButton) activity.findViewById(R.id.BTN_VICS_REGULATION_INFO);
            vics_tb.setChecked(true);
        }
    }

    /**
     * Only the cache-capacity seek bar is handled; other seek bars are ignored. The size is
     * recomputed from the bar's current progress, rounded to the nearest 100 MB, and shown as MB
     * below 1000 and as GB with one decimal from 1000 up. It is stored in MB on every change.
     */
    @Override
    public void onViewProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {

        //アクティビティ取得
        MainActivity activity = (MainActivity)this.getController().getActivity();

        switch (seekbar.getId()) {
        case R.id.SEEKBAR_CACHE_CAPACITY:
        {
            SeekBar seekbarCapacity     = (SeekBar) activity.findViewById(R.id.SEEKBAR_CACHE_CAPACITY);
            TextView viewCapacity = (TextView)activity.findViewById(R.id.TEXT_VIEW_CACHE_CAPACITY_RIGHT);

            if (seekbarCapacity != null && viewCapacity != null) {

                // Each progress step adds 19 MB to a 100 MB floor, so progress 0 gives 100 and
                // progress 100 gives 2000. The next line rounds half up to a multiple of 100:
                // progress 37 gives 803, and 850 > 803 keeps it at 800; progress 45 gives 955, and
                // 950 <= 955 lifts it to 1000.
                int seekbarVal = 100 + seekbarCapacity.getProgress() * 19;

                //四捨五入
                int mcache = seekbarVal / 100 * 100 + 50 <= seekbarVal ? seekbarVal / 100 * 100 + 100 : seekbarVal / 100 * 100;

                //「ｇｂ」表示の場合小数点第一位まで表示する
                if (1000 <= mcache) {
                    // 1100 MB shows as 1.1GB. String.format uses the default locale, so the
                    // decimal separator can differ by device.
                    viewCapacity.setText(String.format("%.1fGB", (float) ((double) mcache / 1000)));

                } else {
                    viewCapacity.setText(mcache + "MB");
                }
                // Stored in MB; setDefautValueMapCacheSizeSb reads it back with the inverse
                // mapping.
                PreferenceModel.sharedManager().writeIntegerData(mcache, PreferenceModel.PRE_MAPCACHE_SIZE_KEY);	//地図情報容量
            }
        }	break;

        }
    }

    /* =======================================================
     * その他メソッド
     * ======================================================= */
    //各ボタン設定を行う
    private void setIconSizeButton(int btn_id) {

        // Treats the three icon-size buttons as a radio group. An unchecked pressed button is
        // re-checked without writing, so the preference is written only when the pressed button is
        // already checked, storing index 0, 1 or 2. Every other button is unchecked, and an id
        // outside the group unchecks all three. The buttons are used without null checks, so this
        // must only run while the layout holding them is shown.
        MainActivity activity = (MainActivity)this.getController().getActivity();

        //アイコンサイズボタン1
        ToggleButton tb1 = (ToggleButton) activity.findViewById(R.id.BTN_ICON_SIZE_1);
        if (btn_id == tb1.getId()) {
            if(!tb1.isChecked()) {
                // 自分
                tb1.setChecked(true);
            } else {
                // At startup this branch writes back the same index that was just read.
                PreferenceModel.sharedManager().writeIntegerData(0, PreferenceModel.PRE_ICON_SIZE_KEY);	//アイコンサイズ
            }
        }else {
            // 自分の以外はOFF
            if (tb1.isChecked()) {
                tb1.setChecked(false);
            }
        }

        //アイコンサイズボタン2
        ToggleButton tb2 = (ToggleButton) activity.findViewById(R.id.BTN_ICON_SIZE_2);
        if (btn_id == tb2.getId()) {
            if(!tb2.isChecked()) {
                // 自分
                tb2.setChecked(true);
            } else {
                PreferenceModel.sharedManager().writeIntegerData(1, PreferenceModel.PRE_ICON_SIZE_KEY);	//アイコンサイズ
            }
        }else {
            // 自分の以外はOFF
            if (tb2.isChecked()) {
                tb2.setChecked(false);
            }
        }

        //アイコンサイズボタン3
        ToggleButton tb3 = (ToggleButton) activity.findViewById(R.id.BTN_ICON_SIZE_3);
        if (btn_id == tb3.getId()) {
            if(!tb3.isChecked()) {
                // 自分
                tb3.setChecked(true);
            } else {
                PreferenceModel.sharedManager().writeIntegerData(2, PreferenceModel.PRE_ICON_SIZE_KEY);	//アイコンサイズ
            }
        }else {
            // 自分の以外はOFF
            if (tb3.isChecked()) {
                tb3.setChecked(false);
            }
        }
    }

    //各ボタン設定を行う
    private void setFontSizeButton(int btn_id) {

        // Same radio-group logic as setIconSizeButton, storing 0, 1 or 2 under the font-size key.
        MainActivity activity = (MainActivity)this.getController().getActivity();

        //フォントサイズボタン1
        ToggleButton tb1 = (ToggleButton) activity.findViewById(R.id.BTN_FONT_SIZE_1);
        if (btn_id == tb1.getId()) {
            if(!tb1.isChecked()) {
                // 自分
                tb1.setChecked(true);
            } else {
                PreferenceModel.sharedManager().writeIntegerData(0, PreferenceModel.PRE_FONT_SIZE_KEY);	//フォントサイズ
            }
        }else {
            // 自分の以外はOFF
            if (tb1.isChecked()) {
                tb1.setChecked(false);
            }
        }

        //フォントサイズボタン2
        ToggleButton tb2 = (ToggleButton) activity.findViewById(R.id.BTN_FONT_SIZE_2);
        if (btn_id == tb2.getId()) {
            if(!tb2.isChecked()) {
                // 自分
                tb2.setChecked(true);
            } else {
                PreferenceModel.sharedManager().writeIntegerData(1, PreferenceModel.PRE_FONT_SIZE_KEY);	//フォントサイズ
            }
        }else {
            // 自分の以外はOFF
            if (tb2.isChecked()) {
                tb2.setChecked(false);
            }
        }

        //フォントサイズボタン3
        ToggleButton tb3 = (ToggleButton) activity.findViewById(R.id.BTN_FONT_SIZE_3);
        if (btn_id == tb3.getId()) {
            if(!tb3.isChecked()) {
                // 自分
                tb3.setChecked(true);
            } else {
                PreferenceModel.sharedManager().writeIntegerData(2, PreferenceModel.PRE_FONT_SIZE_KEY);	//フォントサイズ
            }
        }else {
            // 自分の以外はOFF
            if (tb3.isChecked()) {
                tb3.setChecked(false);
            }
        }
    }

    // 地図カラー設定値を設定する
    private void setMapColorButton(int btn_id) {

        // Same radio-group logic, but button 2 stores 2 and button 3 stores 1.
        // setDefautValueMapColorTb uses the matching reverse mapping, so the two must change
        // together.
        MainActivity activity = (MainActivity)this.getController().getActivity();

        //地図カラーボタン1
        ToggleButton tb1 = (ToggleButton) activity.findViewById(R.id.BTN_MAP_COLOR_1);
        if (btn_id == tb1.getId()) {
            if(!tb1.isChecked()) {
                // 自分
                tb1.setChecked(true);
            } else {
                PreferenceModel.sharedManager().writeIntegerData(0, PreferenceModel.PRE_DAYNIGHT_SETTING_KEY);	//地図カラー
            }
        }else {
            // 自分の以外はOFF
            if (tb1.isChecked()) {
                tb1.setChecked(false);
            }
        }

        //地図カラーボタン2
        ToggleButton tb2 = (ToggleButton) activity.findViewById(R.id.BTN_MAP_COLOR_2);
        if (btn_id == tb2.getId()) {
            if(!tb2.isChecked()) {
                // 自分
                tb2.setChecked(true);
            } else {
                PreferenceModel.sharedManager().writeIntegerData(2, PreferenceModel.PRE_DAYNIGHT_SETTING_KEY);	//地図カラー
            }
        }else {
            // 自分の以外はOFF
            if (tb2.isChecked()) {
                tb2.setChecked(false);
            }
        }

        //地図カラーボタン3
        ToggleButton tb3 = (ToggleButton) activity.findViewById(R.id.BTN_MAP_COLOR_3);
        if (btn_id == tb3.getId()) {
            if(!tb3.isChecked()) {
                // 自分
                tb3.setChecked(true);
            } else {
                PreferenceModel.sharedManager().writeIntegerData(1, PreferenceModel.PRE_DAYNIGHT_SETTING_KEY);	//地図カラー
            }
        }else {
            // 自分の以外はOFF
            if (tb3.isChecked()) {
                tb3.setChecked(false);
            }
        }
    }

    // 渋滞情報設定値を設定する
    private void setTrafficInfo(int btn_id) {

        // Two-button radio group storing 0 or 1. The selection and any write happen before the FCD
        // check, so the chosen value is stored even when the buttons end up disabled. The method
        // always ends by marking the congestion line for update and flushing InpLocalData, whether
        // or not anything changed.
        MainActivity activity = (MainActivity)this.getController().getActivity();

        //渋滞情報ボタン1
        ToggleButton tb1 = (ToggleButton) activity.findViewById(R.id.BTN_TRAFFIC_INFO_1);
        if (btn_id == tb1.getId()) {
            if(!tb1.isChecked()) {
                // 自分
                tb1.setChecked(true);
            } else {
                PreferenceModel.sharedManager().writeIntegerData(0, PreferenceModel.PRE_TRAFFIC_JAM_DISP_KEY);	//渋滞情報
            }
        }else {
            // 自分の以外はOFF
            if (tb1.isChecked()) {
                tb1.setChecked(false);
            }
        }

        //渋滞情報ボタン2
        ToggleButton tb2 = (ToggleButton) activity.findViewById(R.id.BTN_TRAFFIC_INFO_2);
        if (btn_id == tb2.getId()) {
            if(!tb2.isChecked()) {
                // 自分
                tb2.setChecked(true);
            } else {
                PreferenceModel.sharedManager().writeIntegerData(1, PreferenceModel.PRE_TRAFFIC_JAM_DISP_KEY);	//渋滞情報
            }
        }else {
            // 自分の以外はOFF
            if (tb2.isChecked()) {
                tb2.setChecked(false);
            }
        }

        if(!InpLocalData.getInstance().isNaviSettingFcd()) {
            // Disabling does not uncheck, so the current selection stays visible in the greyed
            // buttons.
            int disableColor = ContextCompat.getColor(activity, R.color.ToggleText_Disable);

            tb1.setEnabled(false);

            tb1.setTextColor(disableColor);

            tb2.setEnabled(false);

            tb2.setTextColor(disableColor);

        }

        //渋滞ラインの更新フラグON
        InpLocalData.getInstance().setIsNeedUpdateCongestionLine(true);
        //変更反映
        InpLocalData.getInstance().flush(AppModel.sharedManager().getApplicationContext());

    }

    // 初期値を設定する
    private void setDefaultValueTb(int btn_id) {

        // Copies one stored boolean into its toggle. Callers must pass one of the six ids in the
        // switch, because any other id leaves tb null for the setChecked call at the end.
        MainActivity activity 	= (MainActivity)this.getController().getActivity();
        ToggleButton tb 		= null;
        // Defaults to off, which is what the VICS case keeps when its conditions fail.
        Boolean onoff			= false;

        switch (btn_id) {

        case R.id.BTN_NOW_POSITION_BALLOON:			//現在地吹き出し
            tb  = (ToggleButton) activity.findViewById(R.id.BTN_NOW_POSITION_BALLOON);
            onoff 	= PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_BALLOON_DISP_KEY);
            break;

        case R.id.BTN_TRAVEL_LOCUS_DISPLAY:			//走行軌跡表示
            tb  = (ToggleButton) activity.findViewById(R.id.BTN_TRAVEL_LOCUS_DISPLAY);
            onoff 	= PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_DISP_VEHICLE_TRACK_KEY);
            break;

        case R.id.BTN_ONE_WAY_DISPLAY:				//一方通行表示
            tb  = (ToggleButton) activity.findViewById(R.id.BTN_ONE_WAY_DISPLAY);
            onoff 	= PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_ONEWAY_TRAFFIC_KEY);
            break;

        case R.id.BTN_REDUCTION_PATHWAYS:			//細道路進入時の縮尺切り替え
            tb  = (ToggleButton) activity.findViewById(R.id.BTN_REDUCTION_PATHWAYS);
            onoff 	= PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_MAP_CHANGE_ENT_NARROW_ROAD_KEY);
            break;

        case R.id.BTN_MAP_ROTATION:					//地図回転
            tb  = (ToggleButton) activity.findViewById(R.id.BTN_MAP_ROTATION);
            onoff 	= PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_ROTATE_MAP_KEY);
            break;

        case R.id.BTN_VICS_REGULATION_INFO:			//VICS規制情報表示
            tb = (ToggleButton) activity.findViewById(R.id.BTN_VICS_REGULATION_INFO);

            //VICS課金サービスをチェック
            boolean vicsCheck = InpLocalDataControl.getInstance().getAccountingServiceAvailable("2");

            //VICS課金サービス利用可能かつFCD設定時のみPreferenceから取り出す
            if(vicsCheck && InpLocalData.getInstance().isNaviSettingFcd()) {

                // Only reached when accounting service "2" is available and navigation is set to
                // FCD. Otherwise the toggle shows off regardless of the stored value.
                onoff = PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_VICS_REGULATION_KEY);

            }

            // Without FCD the toggle is also disabled and greyed, so the user cannot tap it to
            // start the accounting flow from this screen.
            if(!InpLocalData.getInstance().isNaviSettingFcd()) {
                tb.setEnabled(false);
                tb.setTextColor(ContextCompat.getColor(activity, R.color.ToggleText_Disable));
            }
            break;

        }

        // Always sets the state explicitly, so a checked state left from an earlier visit is
        // cleared when the stored value is false.
        if (onoff) {
            tb.setChecked(true);
        }else {
            tb.setChecked(false);
        }

    }

    //アイコン設定値を設定する
    private void setDefautValueIconSizeTb() {

        // A stored index of 0, 1 or 2 selects button 1, 2 or 3. Any other value leaves the group's
        // buttons as they are.
        int iconVal = PreferenceModel.sharedManager().readIntegerData(PreferenceModel.PRE_ICON_SIZE_KEY);
        switch (iconVal) {

        case 0:		setIconSizeButton(R.id.BTN_ICON_SIZE_1); 		break;
        case 1:		setIconSizeButton(R.id.BTN_ICON_SIZE_2); 		break;
        case 2:		setIconSizeButton(R.id.BTN_ICON_SIZE_3); 		break;
        }

    }

    //フォントサイズ設定値を設定する
    private void setDefautValueFontSizeTb() {

        // Same mapping as icon size: 0, 1 and 2 select buttons 1, 2 and 3.
        int fontVal = PreferenceModel.sharedManager().readIntegerData(PreferenceModel.PRE_FONT_SIZE_KEY);
        switch (fontVal) {

        case 0: 	setFontSizeButton(R.id.BTN_FONT_SIZE_1); 		break;
        case 1: 	setFontSizeButton(R.id.BTN_FONT_SIZE_2); 		break;
        case 2: 	setFontSizeButton(R.id.BTN_FONT_SIZE_3); 		break;
        }

    }

    // 地図色設定値を設定する
    private void setDefautValueMapColorTb() {

        // Reverse of setMapColorButton's writes: 1 selects button 3 and 2 selects button 2.
        int mapColorVal = PreferenceModel.sharedManager().readIntegerData(PreferenceModel.PRE_DAYNIGHT_SETTING_KEY);
        switch (mapColorVal) {

        case 0:		setMapColorButton(R.id.BTN_MAP_COLOR_1);		break;
        case 1:		setMapColorButton(R.id.BTN_MAP_COLOR_3);		break;
        case 2:		setMapColorButton(R.id.BTN_MAP_COLOR_2);		break;
        }

    }

    // 渋滞情報設定値を設定する
    private void setDefautValueTrafficInfoTb() {

        // Only 0 and 1 select a button. Either path ends in setTrafficInfo, which flushes
        // InpLocalData even though the value is only being loaded.
        int trafficVal = PreferenceModel.sharedManager().readIntegerData(PreferenceModel.PRE_TRAFFIC_JAM_DISP_KEY);
        switch (trafficVal) {

        case 0:		setTrafficInfo(R.id.BTN_TRAFFIC_INFO_1);		break;
        case 1:		setTrafficInfo(R.id.BTN_TRAFFIC_INFO_2);		break;
        }
    }

    // 地図情報容量のシークバー設定値を設定する
    private void setDefautValueMapCacheSizeSb() {

        // Inverse of the progress formula: progress = (MB - 100) / 1900 * 100, truncated. For 800
        // MB that is 36.84, so 36, which onViewProgressChanged maps back to 784 and rounds to 800.
        int mapCacheSize = PreferenceModel.sharedManager().readIntegerData(PreferenceModel.PRE_MAPCACHE_SIZE_KEY);

        //アクティビティ取得
        MainActivity activity = (MainActivity)this.getController().getActivity();

        SeekBar seekbarCapacity		= (SeekBar) activity.findViewById(R.id.SEEKBAR_CACHE_CAPACITY);
        TextView viewCapacity	= (TextView) activity.findViewById(R.id.TEXT_VIEW_CACHE_CAPACITY_RIGHT);
        if (seekbarCapacity != null && viewCapacity != null) {

            // 1900 is the 19 MB step times 100 steps, matching the forward formula in
            // onViewProgressChanged.
            seekbarCapacity.setProgress((int) ((mapCacheSize - 100) / 1900.0 * 100.0));

            if (1000 <= mapCacheSize) {
                viewCapacity.setText(String.format("%.1fGB", (float) ((double) mapCacheSize / 1000)));
            } else {
                // The label shows the stored value itself, not the value recomputed from the
                // truncated progress.
                viewCapacity.setText("" + mapCacheSize + "MB");
            }
        }
    }

    /**
     * Only the CONF-001-2 dialog is handled here. If the network is unavailable, a second OK
     * dialog with the inp_msgd_029 title and message is shown; if it is available, the OK press
     * has no further effect in this class. Every other dialog code goes to the base action.
     */
    @Override
    public void onCustomDialogOkClick(Bundle args) {
        MainActivity activity = (MainActivity)this.getController().getActivity();
        if ("CONF-001-2".equals(args.getString("CUSTOM_DIALOG_WINDOW_CODE"))) {
            if (!NetManager.isNetworkAvailable(activity)) {
                Resources res = activity.getResources();

                Bundle dialogArgs = new Bundle();
                dialogArgs = new Bundle();
                dialogArgs.putInt("KEY_LAYOUT_ID",  R.layout.dialog_ok);
                dialogArgs.putString("CUSTOM_DIALOG_TITLE",
                    res.getString(R.string.inp_msgd_029_title));
                dialogArgs.putString("CUSTOM_DIALOG_MAIN_TEXT",
                    res.getString(R.string.inp_msgd_029_msg));
                this.getController().showDialog(dialogArgs);
            }
        } else {
            super.onCustomDialogOkClick(args);
        }
    }

    // fw受け取り
    @Override
    public void receiveFramework(FwConnectIF fcObj) {

        //課金アプリの場合
        if(fcObj instanceof AccountingManager){

            //結果チェック
            super.receiveFrameworkAbstractAction(fcObj);
        }
    }

    //Terminal変更時成功後キックされる
    @Override
    protected void chkResTerminalChangeAbstractAction(AccountingManager acm){
        // Runs after a terminal change succeeds. VICS display is switched on by writing the
        // preference and checking the toggle by hand, because the click handler had reset it to
        // off. Unlike receiveAccountedVicsOption, this does not check service availability again;
        // it is skipped only when the controller has no activity.
        MainActivity activity = (MainActivity)this.getController().getActivity();
        if (activity != null) {
            //VICS規制情報表示をon
            PreferenceModel.sharedManager().writeBoolData(true, PreferenceModel.PRE_VICS_REGULATION_KEY);			//VICS規制表示

            //ボタンクリック時にon/off切り替わらないので、手動で変更する
            ToggleButton vics_tb = (ToggleButton) activity.findViewById(R.id.BTN_VICS_REGULATION_INFO);
            vics_tb.setChecked(true);
        }
    }
}
