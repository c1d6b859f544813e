/*
 * Builds the screen that lists every point and section of the searched route and handles its
 * navigation buttons. init copies the route summary from RouteGuideModel into list rows: each
 * point becomes a row, and each section's toll, road and distance text go onto the row of the
 * point before it in reversed order. Active fills the header and the distance, time and charge
 * labels, and starts a 30-second timer that refreshes those labels. onStart starts a one-second
 * timer that rewrites row times. Both timers post their work through mHandler, and previous stops
 * them through destruction. Starting guidance or the demo registers mRouteGuideUpdata, shows a
 * progress dialog, and moves on when the model reports that guidance has started.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.UIFramework.CustomListViewAdapter;
import jp.ne.taldevo.drivelocator.UIFramework.CustomListViewItem;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideUpdata;
import jp.ne.taldevo.drivelocator.model.RoutePlan.RouteResultData;
import jp.ne.taldevo.drivelocator.model.RoutePlan.RouteSummaryData;
import jp.ne.taldevo.drivelocator.model.RoutePlan.RouteSummaryJourneyData;
import jp.ne.taldevo.drivelocator.model.RoutePlan.RouteSummaryPointData;
import jp.ne.taldevo.drivelocator.utility.Converter;
import jp.ne.taldevo.drivelocator.utility.zLog;

/**
 * 全ルート詳細　Action
 */
public class Rgdp030Action extends AbstractAction {

	/** タグ **/
    private static final String TAG = "V3MAP";

    /* ETA更新タイマー間隔 (msec) */
    static final int ETAUpdateTimerDuring = 30000;
    
    /*** 全ルート検索結果　データ　***/
    private RouteSummaryData routeSumaryData;
    
    /** ListView **/
    private TimeTextTimerTask timerTask = null;
    /**
     * Daemon timer created in onStart; destruction cancels it and clears it together with
     * timerTask, so a later onStart can schedule a new one.
     */
    private Timer mTimer = null;
    /**
     * Created with the action, so the Handler binds to the Looper of the constructing thread; both
     * timers post through it, so adapter items and views are only changed on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * True until the first init; later init calls reuse the summary captured then instead of
     * reading the model again.
     */
    private boolean initFlag = true;

    /** 車線　矢印描画に使用するbit定義 */
    private final int DEF_LANE_ARROW_BIT_FORWARD=0b10000000;
    /**
     * Each lane-arrow constant has exactly one bit set, and init compares laneDirection only for
     * equality with them, so a value that combines bits (for example 0b10010000 = 144) matches no
     * case and gets the default icon.
     */
    private final int DEF_LANE_ARROW_BIT_TILT_RIGHT=0b1000000;
    private final int DEF_LANE_ARROW_BIT_TILT_LEFT=0b100000;
    private final int DEF_LANE_ARROW_BIT_TURN_RIGHT=0b10000;
    private final int DEF_LANE_ARROW_BIT_TURN_LEFT=0b1000;
    private final int DEF_LANE_ARROW_BIT_BACK_RIGHT=0b100;
    private final int DEF_LANE_ARROW_BIT_BACK_LEFT=0b10;
    private final int DEF_LANE_ARROW_BIT_U_TURN=0b1;

	public static final Parcelable.Creator<Rgdp030Action> CREATOR = new Parcelable.Creator<Rgdp030Action>() {

		@Override
		public Rgdp030Action createFromParcel(Parcel source) {
			return new Rgdp030Action(source);
		}

		@Override
		public Rgdp030Action[] newArray(int size) {
			return new Rgdp030Action[size];
		}
	};

	/**
	 * Only the superclass reads the parcel; the fields of this class keep their initial values, so
	 * initFlag is true and the next init reads the summary from the model again.
	 */
	protected Rgdp030Action(Parcel in) {
		super(in);
	}

	public Rgdp030Action() {
	}

	/* (非 Javadoc)
	 * @see jp.ne.taldevo.drivelocator.UIFramework.AbstractAction#init(jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController)
	 */
	@Override
	public void init(AbstractFragmentController controller) {
		super.init(controller);

		
		try{
			// A new adapter is built on every init, so the rows are rebuilt from routeSumaryData
			// each time instead of being added to an old list.
			customListViewAdapter = new CustomListViewAdapter(getController().getActivity(),R.layout.rgdp_030_listview);
			if (customListViewAdapter != null){
				if(initFlag){
					routeSumaryData = RouteGuideModel.sharedManager().summary;
				}
				initFlag = false;

				/** ListViewに描画するitemを準備する */
				ArrayList<Object> list = new ArrayList<Object>();

				// Copies the summary into a separate list so that reversing it leaves the model's
				// summaryArray unchanged.
				for(int i = 0; i < routeSumaryData.summaryArray.size(); i ++){
					list.add(routeSumaryData.summaryArray.get(i));
				}

				Collections.reverse(list);
				// The most recent point row; section data that follows it in reversed order is
				// written onto this row. A section that comes before any point is skipped while
				// this is still null.
				CustomListViewItem longName_item = null;
				
				for(int i=0 ; i< routeSumaryData.summaryArray.size() ; ++i){
					Object section = null;
					zLog.d(TAG, "(routeSumaryData.summaryArray:" + i);
					// Index i runs over the reversed list, so i == 0 is the last summary entry and
					// size-1 is the first.
					section = list.get(i);
					if(section instanceof RouteSummaryJourneyData){

						RouteSummaryJourneyData journeyData = (RouteSummaryJourneyData)section;
						if(longName_item != null){
							/** 区間　(距離、料金等設定) */
							String stTollFirstName = null;
							String stRoadFirstName = null;

							// The toll text plus "から" is limited to 15 characters in field 5; the
							// rest is put in front of the road text. Example: a 14-character toll
							// name gives 15 + 1 characters, so the last character opens field 6.
							// If the road name is empty, that rest is not shown.
							if(!journeyData.stTollName.equals("")){
								String str = journeyData.stTollName+"から";
								if(str.length() > 15){
									stTollFirstName = str.substring(15, str.length());
									str = str.substring(0, 15);
									longName_item.textViewStr[5] = str;
								}else{
									longName_item.textViewStr[5] = str;
								}
							}
							if(!journeyData.stRoadName.equals("")){
								if(stTollFirstName != null){
									String str = stTollFirstName+journeyData.stRoadName+"へ";
									longName_item.textViewStr[6] = str;
								}else{
									String str = journeyData.stRoadName+"へ";
									longName_item.textViewStr[6] = str;
								}
							}

							String str_kyori = (String.valueOf(journeyData.sectionDistanceMeter));
							// Values under 1000 (fewer than four digits) are shown in metres, such
							// as 850 giving "850\nm". Larger values are shown in kilometres with
							// one decimal, such as 1500 giving "1.5\nkm".
							if((journeyData.sectionDistanceMeter == 0) || (str_kyori.length() < 4)){
								longName_item.textViewStr[7] = journeyData.sectionDistanceMeter+"\nm";
							}else{
								longName_item.textViewStr[7] =  String.format("%.1f", (float)journeyData.sectionDistanceMeter/1000)+"\nkm";
							}
						}
					}else if(section instanceof RouteSummaryPointData ){
						// Each point opens a new row. The icons and text colour chosen below
						// depend on whether the row is first, last or in between in reversed
						// order.
						RouteSummaryPointData PointData = (RouteSummaryPointData)section;
						/** 地点情報・区間情報に関してのListViewのitemを準備する */
						longName_item = new CustomListViewItem();
						// The layoutColor[4] set in these branches is always replaced by the
						// highway or non-highway colour set after the name.
						longName_item.layoutVisible[0] = View.GONE;
						longName_item.imageViewVisible[0] = View.VISIBLE;
						
						if(i == 0){
							longName_item.layoutColor[4] = Color.argb(0xFF, 0x40, 0x40, 0x40);
							longName_item.imageViewVisible[3] = View.INVISIBLE;
							longName_item.imageViewVisible[4] = View.INVISIBLE;
							longName_item.imageViewVisible[5] = View.INVISIBLE;
							longName_item.imageViewVisible[6] = View.VISIBLE;
							longName_item.textViewStrColor[4] = Color.argb(0xFF, 0x00, 0x00, 0x00);
							
						}else if(i == routeSumaryData.summaryArray.size()-1){
							longName_item.layoutColor[4] = Color.argb(0x00, 0x40, 0x40, 0x40);
							longName_item.imageViewVisible[3] = View.VISIBLE;
							longName_item.imageViewVisible[4] = View.INVISIBLE;
							longName_item.imageViewVisible[5] = View.INVISIBLE;
							longName_item.imageViewVisible[6] = View.INVISIBLE;
							longName_item.layoutVisible[4] = View.INVISIBLE;
							longName_item.textViewVisible[6] = View.INVISIBLE;
							longName_item.textViewStrColor[4] = Color.argb(0xFF, 0x20, 0xA4, 0xED);

						}else{
							longName_item.layoutColor[4] = Color.argb(0xFF, 0x40, 0x40, 0x40);
							longName_item.imageViewVisible[3] = View.INVISIBLE;
							longName_item.imageViewVisible[4] = View.VISIBLE;
							longName_item.imageViewVisible[5] = View.INVISIBLE;
							longName_item.imageViewVisible[6] = View.INVISIBLE;
							longName_item.textViewStrColor[4] = Color.argb(0xFF, 0x00, 0x00, 0x00);

						}
						/** 名称 */
						byte[] stName_byte = PointData.name.getBytes("utf8");
						// The name is encoded as UTF-8 and decoded again; if the charset lookup
						// throws, the outer catch ends the list build and keeps the rows already
						// added.
						longName_item.textViewStr[4] = new String(stName_byte, "utf8");

						/** リストの色 */
						if(PointData.isHighWay){
							longName_item.layoutColor[4] = Color.argb(0xFF, 0x62, 0xE1, 0x04);
						}else{
							longName_item.layoutColor[4] = Color.argb(0xFF, 0x15, 0xD0, 0xE6);
						}
						
						/** 各Iconの設定 */

						int iLaneDirection = 0;
						// The sign is dropped, so for example -16 and 16 both map to the
						// right-turn arrow.
						if (PointData.laneDirection < 0) {
							iLaneDirection = -PointData.laneDirection;
						}
						else {
							iLaneDirection = PointData.laneDirection;
						}

						switch (iLaneDirection) {
						case DEF_LANE_ARROW_BIT_FORWARD:
							//	直進矢印
							longName_item.imageViewResId[4] = R.drawable.arrow_09;
							break;
						case DEF_LANE_ARROW_BIT_TILT_RIGHT:
							//	斜め右折点線
							longName_item.imageViewResId[4] = R.drawable.arrow_03;
							break;
						case DEF_LANE_ARROW_BIT_TILT_LEFT:
							//	斜め左折点線
							longName_item.imageViewResId[4]  = R.drawable.arrow_01;
							break;
						case DEF_LANE_ARROW_BIT_BACK_RIGHT:
							//	戻る右矢印
							longName_item.imageViewResId[4]  = R.drawable.arrow_06;
							break;
						case DEF_LANE_ARROW_BIT_BACK_LEFT:
							//	戻る左矢印
							longName_item.imageViewResId[4]  = R.drawable.arrow_08;
							break;
						case DEF_LANE_ARROW_BIT_TURN_RIGHT:
							//	右折矢印
							longName_item.imageViewResId[4]  = R.drawable.arrow_04;
							break;
						case DEF_LANE_ARROW_BIT_TURN_LEFT:
							//	左折矢印
							longName_item.imageViewResId[4]  = R.drawable.arrow_02;
							break;
						case DEF_LANE_ARROW_BIT_U_TURN:
							//	Ｕターン
							longName_item.imageViewResId[4]  = R.drawable.arrow_05;
							break;
						// Zero, combined bits and any other value not among the single-bit
						// constants show the start icon instead of an arrow.
						default:
							//	いずれにも該当しなかった場合は経由地画像を描画する
							longName_item.imageViewResId[4]  = R.drawable.rlist_icon_start;
							break;
						}
						
						if(PointData.name.equals("現在地")){
							longName_item.imageViewResId[3] = R.drawable.route_icon_sta;
						}else{
							longName_item.imageViewResId[3] = R.drawable.route_icon_sta;
						}
						// The row is added before later sections fill fields 5 to 7; those
						// sections change the same item object afterwards.
						customListViewAdapter.add(longName_item);
						
					}
				}
			}
		}catch (Exception e) {
			// Any exception stops the loop; rows added before it stay in the adapter.
			zLog.e(TAG, getClass().getName() + " Exception[" + e.toString() + "]");
		}
		
	}

	@Override
	public void onStart() {
		zLog.d(TAG, getClass().getName() + ":onStart()");
		/* TimerTask生成, インスタンス生成 */
		if(timerTask == null) {
			// A null timerTask guards against a second timer; the first update comes after one
			// second, then one runs every second.
			timerTask = new TimeTextTimerTask();
			mTimer = new Timer(true);
			mTimer.schedule(timerTask, 1000, 1000);
		}
	}
	

	/* (非 Javadoc)
	 * @see jp.ne.taldevo.drivelocator.UIFramework.AbstractAction#Active(boolean)
	 */
	@Override
	public void Active(boolean active) {
		super.Active(active);
		/*** ルートラベル表示 ***/
		MapModel.getInstance();
		RouteGuideModel.sharedManager();
		// The route labels are only refreshed when the model holds a route result; otherwise they
		// keep their current text.
		View vl_view = getController().getView();
		if(RouteGuideModel.sharedManager().routeResult != null){
			updateRouteLabel(vl_view);
		}
		/* ラベル表示 */
		String label_str = typeToString(routeSumaryData.type);
		// The header shows the search type of the summary captured in init.
		View view = getController().getView();
		if(view != null){
			TextView textView = (TextView)view.findViewById(R.id.TEXT_HEADER);
			textView.setText(label_str);
		}

		// Starts the 30-second label refresh; calling it again while the timer exists does
		// nothing.
		start_eta_timer();
	}

	@Override
	public void onViewClick(View view) {
		try	{
			Bundle b = null;
			// Exceptions from any button handler, including navigation and dialogs, are logged and
			// not rethrown.
			switch (view.getId()) {
			case R.id.BTN_RGDP030_MAPROUTE:
				/** 地図に戻るボタン */
				previous();
				break;
			// When the disclaimer preference is true, the RGDP-046 dialog is shown first and
			// guidance starts from its OK callback; otherwise guidance starts at once.
			case R.id.BTN_RGDP030_NAVI:
				/** ナビ開始　ボタン */
				if (PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_DISCLAIMER_DIALOG_KEY) == true) {
					// 免責事項確認用ダイアログ表示
					Bundle bundle = new Bundle();
					Resources res = getController().getResources();
					bundle.putInt("KEY_LAYOUT_ID", R.layout.rgdp_046_custom_dialog);
					bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "RGDP-046");
					bundle.putString("CUSTOM_DIALOG_TITLE", res.getString(R.string.dialog_disclaimer_confirmation_title));

					getController().showDialog(bundle);
				}else{
					// 案内開始
					startRouteGuide();
				}
				break;

			case R.id.BTN_RGDP030_NAVIATT:
				/**  免責事項詳細*/
				b = null;
				forward(R.layout.rgdp_047, null, b, 0);
				break;
			// Both header-right controls open the menu screen, with RGDP030_FLAG telling it the
			// request came from here.
			case R.id.TEXTBTN_HEADER_RIGHT:
			case R.id.BTN_HEADER_RIGHT:
				/** メニューボタン */
				b = new Bundle();
				b.putBoolean("RGDP030_FLAG", true);
				forward(R.layout.inp_rgdp_009, null, b, 0);
				break;
			case R.id.BTN_RGDP030_DEMO:
				/** デモボタン */
				startDemo();
				break;
			// Ids not handled here go to the base action.
			default:
				super.onViewClick(view);
				break;
			}

		} catch (Exception e){
			zLog.e(TAG, getClass().getName() + ":onViewClick() Exception[" + e.toString() + "]");
		}
	}

	@Override
	public void onCustomDialogOkClick(Bundle bundle) {
		
		if ("RGDP-046".equals(bundle.getString("CUSTOM_DIALOG_WINDOW_CODE"))) {
			// A checked box stores false, so the disclaimer dialog is skipped next time. Guidance
			// starts after OK whatever the box state.
			if (bundle.getBoolean("CUSTOM_DIALOG_CHECK_BOX") == true) {
				PreferenceModel.sharedManager().writeBoolData(false, PreferenceModel.PRE_DISCLAIMER_DIALOG_KEY);
			}else{
				PreferenceModel.sharedManager().writeBoolData(true, PreferenceModel.PRE_DISCLAIMER_DIALOG_KEY);
			}
			startRouteGuide();
		}else{
			super.onCustomDialogOkClick(bundle);
		}
	}

	@Override
	public void onCustomDialogButtonClick(Bundle bundle) {
		// The dialog's extra button opens the disclaimer detail screen, the same one that
		// BTN_RGDP030_NAVIATT opens.
		if ("RGDP-046".equals(bundle.getString("CUSTOM_DIALOG_WINDOW_CODE"))) {	/** 免責事項　詳細*/
			Bundle b = null;
			forward(R.layout.rgdp_047, null, b, 0);
		}else{
			super.onCustomDialogButtonClick(bundle);
		}
	}

	@Override
	public void onCustomDialogDebugClick(Bundle bundle) {
		// Only RGDP-049 is handled, and other codes are ignored without calling the base action.
		if ("RGDP-049".equals(bundle.getString("CUSTOM_DIALOG_WINDOW_CODE"))) {
			/* ナビ案内開始のコントローラからレスポンス */
			/* RGDP-003画面に遷移 */
			Bundle b = null;
			forward(R.layout.inp_rgdp_003, null, b, 0);
		}
	}

	/*
	 * 案内タイプの表記
	 * */
	private String typeToString(RouteResultData.PLAN_ROUTE_SEARCH_TYPE t){

		String NaviType_Str = "";
		switch(t){
		case PLAN_ROUTE_SEARCH_TYPE_COMMEND:
			NaviType_Str = "推奨";
			break;
		case PLAN_ROUTE_SEARCH_TYPE_GENERAL:
			NaviType_Str = "一般道";
			break;
		case PLAN_ROUTE_SEARCH_TYPE_WIDTH:
			NaviType_Str = "道幅優先";
			break;
		case PLAN_ROUTE_SEARCH_TYPE_DISTANCE:
			NaviType_Str = "距離優先";
			break;
		case PLAN_ROUTE_SEARCH_TYPE_ANOTHER:
			NaviType_Str = "別ルート";
			break;
		// Any search type not listed shows "----".
		default:
			NaviType_Str = "----";
			break;
		}
		return NaviType_Str;
	}

	/**
	 * ラベル表示を更新する
	 * @param v 		ビュー
	 * @return true:正常 false:異常
	 */
	private boolean updateRouteLabel(View v)
	{
		// Returns false when the view or the label container is missing; nothing is shown in that
		// case.
		zLog.d("Ggdp001Action#updateRouteLabel(1)# Start");
		if(v == null) return false;

		/* ラベル表示対処のViewGroup取得 */
		View labelBase = v.findViewById(R.id.LAYOUT_RGDP001_ROUTE_INFO);
		if(labelBase == null){
			zLog.d(TAG, "updateRouteLabel LabelBase is null");
			return false;
		}

		// The first id is passed as etaRid, which the six-argument method never reads, so
		// TEXT_RGDP001_NAVI_1 is left unchanged.
		return updateRouteLabel(RouteGuideModel.sharedManager().routeResult, labelBase,
				R.id.TEXT_RGDP001_NAVI_1,
				R.id.TEXT_RGDP001_NAVI_2,
				R.id.TEXT_RGDP001_NAVI_3,
				R.id.TEXT_RGDP001_NAVI_4);
	}

	/**
	 * ラベル表示を更新する
	 * @param resultData 		ルート情報
	 * @param pLabelBase 表示対処のView
	 * @param etaRid	未使用
	 * @param distRid	距離表示対象の表示ウィジット
	 * @param timeRid	時間表示対象の表示ウィジット
	 * @param chargeRid	料金表示対象の表示ウィジット
	 * @return true:正常 false:異常
	 */
	@SuppressWarnings("deprecation")
	boolean updateRouteLabel(RouteResultData resultData,View pLabelBase,int etaRid,int distRid,int timeRid,int chargeRid)
	{
		zLog.d("Ggdp001Action#updateRouteLabel(2)# Start");
		// Each of the three labels is handled on its own: a missing widget is logged and the
		// others are still filled. The method returns true even when widgets are missing.
		if(pLabelBase == null){
			zLog.e("pLabelBase is null");
			return false;
		}

		/* 所要距離表示 */
		TextView dist = (TextView)pLabelBase.findViewById(distRid);

		if(dist != null){
			// Distance shows "----" when there is no result or the distance is zero or negative;
			// time shows "----" only when there is no result.
			if(resultData == null || resultData.ulnDistMeter <= 0){
				dist.setText("----");
			}else{
				dist.setText(Converter.converDistance2StringAUnit(resultData.ulnDistMeter));
			}
		}else	{
			zLog.e(TAG, "");
		}

		/* 所要時間表示 */
		TextView time = (TextView)pLabelBase.findViewById(timeRid);
		if(time != null){
			if(resultData == null){
				time.setText("----");
			}else{
				time.setText(Converter.convertTime2String(resultData.ulnTimeMinutes));
			}
		}else	{
			zLog.e(TAG, "");
		}

		/* 料金表示 */
		TextView charge = (TextView)pLabelBase.findViewById(chargeRid);
		if(charge != null){
			if(resultData == null){
				charge.setText("----");
			}else{
				// A charge equal to the all-ones 32-bit value 0xFFFFFFFF shows "----"; any other
				// value is grouped in thousands and followed by 円.
				if(resultData.ulnChargeYen == 0xFFFFFFFFL){
					charge.setText("----");
				}else{
					charge.setText(Converter.get1000SeparatorString(resultData.ulnChargeYen) + "円");
				}
			}
		}else	{
			zLog.e(TAG, "");
		}
		return true;
	}

	/*
	 * 案内開始
	 * */
	private void startRouteGuide(){

		// The listener is registered before the start request, so the start callback reaches
		// mRouteGuideUpdata.
		RouteGuideModel.sharedManager().setUpdateListener(mRouteGuideUpdata);
		// On success a cancellable progress dialog RGDP-049 waits for the callback, and closing it
		// stops guidance. On failure an OK dialog shows the communication error.
		if (RouteGuideModel.sharedManager().kickStartGuidance()) {
			Bundle bundle = new Bundle();
			bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_progress_cancel);
			bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "RGDP-049");
			bundle.putString("CUSTOM_DIALOG_TITLE",getController().getResources()
							.getString(R.string.dialog_get_active_guide_data_title));
			bundle.putString("CUSTOM_DIALOG_MAIN_TEXT",getController().getResources()
							.getString(R.string.route_info_text));
			getController().showDialog(bundle);
		} else {
			Bundle bundle = new Bundle();
			bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
			bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "RGDP-049-ERROR");
			bundle.putString("CUSTOM_DIALOG_TITLE",getController().getResources()
							.getString(R.string.dialog_title_communication_err_title));
			bundle.putString("CUSTOM_DIALOG_MAIN_TEXT",getController().getResources()
							.getString(R.string.dialog_title_communication_error_text));
			getController().showDialog(bundle);
		}
	}

	/*
	 * デモ開始
	 * */
	private void startDemo() {
		// Same flow as startRouteGuide, but the dialog code RGDP030_DEMO makes a close stop the
		// simulation instead of guidance.
		RouteGuideModel.sharedManager().setUpdateListener(mRouteGuideUpdata);
		if (RouteGuideModel.sharedManager().kickStartSimulation()) {
			Bundle bundle = new Bundle();
			bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_progress_cancel);
			bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "RGDP030_DEMO");
			bundle.putString("CUSTOM_DIALOG_TITLE",getController().getResources()
							.getString(R.string.dialog_get_active_guide_data_title));
			bundle.putString("CUSTOM_DIALOG_MAIN_TEXT",getController().getResources()
							.getString(R.string.dialog_start_demo_drive_msg));
			getController().showDialog(bundle);
		} else {
			Bundle bundle = new Bundle();
			bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
			bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "RGDP030_DEMO-ERROR");
			bundle.putString("CUSTOM_DIALOG_TITLE",getController().getResources()
							.getString(R.string.dialog_title_communication_err_title));
			bundle.putString("CUSTOM_DIALOG_MAIN_TEXT",getController().getResources()
							.getString(R.string.dialog_title_communication_error_text));
			getController().showDialog(bundle);
		}
	}

	/**
	 * 案内開始・デモ開始のコントローラーからのレスポンス
	 * */
	@Override
	public void onCustomDialogCloseClick(Bundle bundle) {
		// Closing the progress dialog cancels whichever request it belongs to; all other codes go
		// to the base action.
		if ("RGDP-049".equals(bundle.getString("CUSTOM_DIALOG_WINDOW_CODE"))) {/* 案内開始 */
			zLog.d(TAG, "ナビ開始キャンセル");
			RouteGuideModel.sharedManager().kickStopGuidance();
		}else if ("RGDP030_DEMO".equals(bundle.getString("CUSTOM_DIALOG_WINDOW_CODE"))) {/* シミュレーション */
			zLog.d(TAG, "シミュレーション　キャンセル");
			RouteGuideModel.sharedManager().kickStopSimulation();
		} else {
			super.onCustomDialogCloseClick(bundle);
		}
	}

	/**
	 * 経路案内開始の登録・解除コントローラーからのレスポンス
	 * */
	private RouteGuideUpdata mRouteGuideUpdata = new RouteGuideUpdata() {

		@Override
		public void didRouteGuideUpdateWithType(RouteGuideUpdateTarget target) {

			// Only the start-guidance event is acted on. It redraws the route, updates the route
			// flag, closes the progress dialog and then changes screen; other events are only
			// logged.
			if (target == RouteGuideUpdateTarget.RGUT_START_GUIDANCE) {	/* 案内開始 */
				RouteGuideModel routeModel = RouteGuideModel.sharedManager();
				/** ルート描画 */
				routeModel.updateRouteLine();
				/** ルート情報取得 */
				routeModel.updateRouteFlag();
				getController().closeDialog();
				/** RGDP-003画面に遷移 */
				if(routeModel.isDemo() == true){
					Bundle b = null;
					forward(R.layout.inp_rgdp_003, null, b, 0);
				}else{
					/* ナビ開始時に現在を選択状態にする */
					routeModel.isResultIndex = 0;
					// For real guidance the result index is reset to 0 first, so the current
					// position is the selected entry.
					current_position();
				}
			} else {
				zLog.d(TAG, "Guide update " + target);
			}
		}
	};

	/**
	 * 全ルート検索ListViewのタイマー
	 */
	private class TimeTextTimerTask extends TimerTask {
		/**
		 * 更新処理
		 */
		@Override
		public void run() {
			// Runs on the Timer thread, so the update is posted to mHandler to touch the adapter
			// on the Handler's thread.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// Nothing is updated before init has captured a summary.
					if (routeSumaryData == null) return;
					for(int i=0; i< customListViewAdapter.getCount(); i++){
						CustomListViewItem item = customListViewAdapter.getItem(i);
						// Only rows whose layoutVisible[1] is GONE get the route's total time;
						// every matched row triggers its own notifyDataSetChanged.
						if(item.layoutVisible[1] == View.GONE){
							String str = Converter.convertTime2String(routeSumaryData.timeMinutes);

							item.textViewStr[2] = str;
							customListViewAdapter.notifyDataSetChanged();
						}
					}
				}
			});
		}
	}

	/**
	 * 前画面に戻る
	 */
	@Override
	public void previous() {
		// The screen goes back first, and then the ETA timer and the list timer are stopped.
		super.previous();

		// Stops both timers after the base navigation back.
		destruction();
	}


	/* ETA更新タイマー */
	private Timer ETAUpdateTImer = null;

	/* ETA更新Task */
	private TimerTask mETATimerTask = null;

	/**
	 * ETA監視処理開始
	 */
	private void start_eta_timer()
	{
		// Exits early while a timer exists, so repeated Active calls create only one timer.
		if(ETAUpdateTImer != null){
			return;
		}

		// A named non-daemon timer; stop_eta_timer cancels it and clears its field.
		ETAUpdateTImer = new Timer("ETA監視タイマー");
		// ETAUpdateTimerDuring is used both as the first delay and as the period, so labels
		// refresh 30 s after start and every 30 s after that.
		mETATimerTask = new TimerTask() {
			@Override
			public void run() {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// Labels are only refreshed while the controller exists and is resumed, so
						// ticks in the background do nothing.
						if(getController() != null && getController().isResumed()){
							updateRouteLabel(getController().getView());
						}
					}
				});
			}
		};
		ETAUpdateTImer.schedule(mETATimerTask,ETAUpdateTimerDuring,ETAUpdateTimerDuring);
	}

	/**
	 * ETA監視処理停止
	 */
	private void stop_eta_timer()
	{
		if(ETAUpdateTImer != null){
			ETAUpdateTImer.cancel();
			ETAUpdateTImer = null;
			// Both fields are cleared so start_eta_timer can create a new timer later.
			mETATimerTask.cancel();
			mETATimerTask = null;
		}
	}

	/**
	 * 終了処理
	 */
	private void destruction()
	{
		zLog.d(TAG, "Rgdp030#destruction start");

		try {
			// The ETA timer is stopped first, then the list timer. Exceptions are logged so that
			// previous still returns normally.
			stop_eta_timer();
			if (mTimer != null) {
				mTimer.cancel();
				mTimer = null;
				// Clearing timerTask lets a later onStart schedule a new list timer.
				timerTask = null;
			}
		} catch (Exception e){
			zLog.e(e);
		}
		zLog.d(TAG, "Rgdp030#destruction end");
	}
}
