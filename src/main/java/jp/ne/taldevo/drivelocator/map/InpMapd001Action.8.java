package jp.ne.taldevo.drivelocator.map;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Observer;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.CustomMapView;
import jp.ne.taldevo.drivelocator.UIFramework.LocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalDataControl;
import jp.ne.taldevo.drivelocator.api.AsyncTaskCallbackListener;
import jp.ne.taldevo.drivelocator.daConnect.DAActionManager;
import jp.ne.taldevo.drivelocator.daConnect.DAConnectController;
import jp.ne.taldevo.drivelocator.daConnect.DADialogManager;
import jp.ne.taldevo.drivelocator.fwConnect.AccountingManager;
import jp.ne.taldevo.drivelocator.login.external.AppChainUtil;
import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.model.ContactFragmentData;
import jp.ne.taldevo.drivelocator.model.CustomPoint;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.model.MapModelListner;
import jp.ne.taldevo.drivelocator.model.PlanRouteModelDeletgate;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideUpdata;
import jp.ne.taldevo.drivelocator.utility.DebugTools;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.bean.TaldevoDriveCondition;

public class InpMapd001Action extends MapAction implements Observer, MapModelListner
		, RouteGuideUpdata, AsyncTaskCallbackListener, RouteGuideModel.checkDisasterDialog {

	@Override
	public void onChange(CustomMapView mapView, boolean cambusActive, int clickType, int x, int y, int w) {
		if(mapView.getId() == R.id.ActiveLane){
			moveMapCenterPoint();
		}
	}

	/** 現在時刻表示 */
	private TextView textMapd001NowTime;
	private Button buttonSetGoal;
	/**　簡略モード時のView*/
	private View SimpleModeView;
	/** 広域地図情報エリア表示ステータス（true：表示/false：非表示） */
	private boolean isVisibleNaviInfoView;

	/** Activity */
	private MainActivity activity;
	private boolean mVicsOptionChk;
	private boolean isAutoShowScale = false;

	private void finish() {
		getController().getActivity().finish();
	}

	@Override
	protected boolean closesScaleViewAutomatically() {
		if(isAutoShowScale){
			return true;
		}
		return false;
	}

	/**
	 * 現在時刻の設定
	 */
	private void setLandTime() {
		MainActivity activity = (MainActivity) getController().getActivity();
		textMapd001NowTime = (TextView) activity
				.findViewById(R.id.TEXT_MAPD001_NOW_TIME);
		if (textMapd001NowTime != null) {
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
			String sDate = formatter.format(new Date());
			textMapd001NowTime.setText(sDate);
		}
		// ドライブモードの追加分
		buttonSetGoal = (Button) activity
				.findViewById(R.id.BTN_MAPD001_SET_GOAL);
	}

	/**
	 * 目的地ボタン設定設定
	 */
	private void setEnableGoalButton() {

		boolean isBtnEnable = true;
		if ((MapModel.getInstance().isAutoScroll() || RouteGuideModel
				.sharedManager().isGuide())
				&& (MapModel.getInstance().isAutoScroll()
						|| !RouteGuideModel.sharedManager().isGuide()
						|| RouteGuideModel.sharedManager().isDriveModeGuide()
						|| RouteGuideModel.sharedManager().RouteArray == null || RouteGuideModel
						.sharedManager().RouteArray.count() > 6)) {
			isBtnEnable = false;
		}

		// ドライブ目的地ボタン制御
		if (buttonSetGoal == null) {
			buttonSetGoal = (Button) activity
					.findViewById(R.id.BTN_MAPD001_SET_GOAL);
		}
		changeMapEnabledSetGoal(isBtnEnable);
	}

	/**
	 * @param isBtnEnable
	 *            ボタンの有効無効
	 */
	private void changeMapEnabledSetGoal(boolean isBtnEnable) {
		if (buttonSetGoal == null) {
			return;
		}
		if (RouteGuideModel.sharedManager().isGuide()) {
			if (RouteGuideModel.sharedManager().RouteArray != null &&
					RouteGuideModel.sharedManager().RouteArray.count() > 6 ||
					RouteGuideModel.sharedManager().isDriveModeGuide()) {

				buttonSetGoal.setEnabled(false);
			} else {
				buttonSetGoal.setEnabled(isBtnEnable);
			}
		} else {
			buttonSetGoal.setEnabled(isBtnEnable);
		}
	}

	public void setTrafficButton() {
		zLog.d("#2004", "setTrafficButton()");
		zLog.d("MapAction", "VICSオプション : "
				+ InpLocalDataControl.getInstance()
						.getAccountingServiceAvailable("2"));
		View vicsObj = topView.findViewById(R.id.BTN_TRAFFIC);
		if (vicsObj != null) {
			Button vicsBtn = (Button) vicsObj
					.findViewById(R.id.BUTTON_MAPD001_VICS);
			TextView vicsTime = (TextView) vicsObj
					.findViewById(R.id.TEXT_MAPD001_VICS_TIME);
			Button fcdBtn = (Button) vicsObj
					.findViewById(R.id.BUTTON_MAPD001_FCD);
			TextView fcdTime = (TextView) vicsObj
					.findViewById(R.id.TEXT_MAPD001_FCD_TIME);

			if (InpLocalDataControl.getInstance()
					.getAccountingServiceAvailable("2")) {
				vicsBtn.setVisibility(View.VISIBLE);
				vicsTime.setVisibility(View.VISIBLE);
				fcdBtn.setVisibility(View.GONE);
				fcdTime.setVisibility(View.GONE);

			} else {
				vicsBtn.setVisibility(View.GONE);
				vicsTime.setVisibility(View.GONE);
				fcdBtn.setVisibility(View.VISIBLE);
				fcdTime.setVisibility(View.VISIBLE);
			}
		}

		View vicsObj2 = topView.findViewById(R.id.BTN_DEMO_TRAFFIC);
		if (vicsObj2 != null) {

			Button vicsBtn2 = (Button) vicsObj2
					.findViewById(R.id.BUTTON_MAPD001_VICS);
			TextView vicsTime2 = (TextView) vicsObj2
					.findViewById(R.id.TEXT_MAPD001_VICS_TIME);
			Button fcdBtn2 = (Button) vicsObj2
					.findViewById(R.id.BUTTON_MAPD001_FCD);
			TextView fcdTime2 = (TextView) vicsObj2
					.findViewById(R.id.TEXT_MAPD001_FCD_TIME);
			if (InpLocalDataControl.getInstance()
					.getAccountingServiceAvailable("2")) {
				vicsBtn2.setVisibility(View.VISIBLE);
				vicsTime2.setVisibility(View.VISIBLE);
				fcdBtn2.setVisibility(View.GONE);
				fcdTime2.setVisibility(View.GONE);

			} else {
				vicsBtn2.setVisibility(View.GONE);
				vicsTime2.setVisibility(View.GONE);
				fcdBtn2.setVisibility(View.VISIBLE);
				fcdTime2.setVisibility(View.VISIBLE);
			}

		}
		changeVicsButton();

		// 更新フラグ「交通情報の更新」
		zLog.d("RouteGuideModel", "***** isNeedUpdateCongestionLine() : "
				+ InpLocalData.getInstance().isNeedUpdateCongestionLine());
		if (InpLocalData.getInstance().isNeedUpdateCongestionLine()) {
			RouteGuideModel.sharedManager().dispCongestionLine();
			InpLocalData.getInstance().setIsNeedUpdateCongestionLine(false);
			InpLocalData.getInstance().flush(
					AppModel.sharedManager().getApplicationContext());
		}

		// 更新フラグ「規制情報の更新」
		zLog.d("RouteGuideModel", "***** isNeedUpdateRegulationIcon() : "
				+ InpLocalData.getInstance().isNeedUpdateRegulationIcon());
		if (InpLocalData.getInstance().isNeedUpdateRegulationIcon()) {
			RouteGuideModel.sharedManager().dispRegulationIcon();
			InpLocalData.getInstance().setIsNeedUpdateRegulationIcon(false);
			InpLocalData.getInstance().flush(
					AppModel.sharedManager().getApplicationContext());
		}

		// 更新フラグ「広域情報の更新」
		zLog.d("RouteGuideModel", "***** isNeedUpdateGeneralLine() : "
				+ InpLocalData.getInstance().isNeedUpdateGeneralLine());
		if (InpLocalData.getInstance().isNeedUpdateGeneralLine()) {
			RouteGuideModel.sharedManager().dispGeneralLine(false);
			InpLocalData.getInstance().setIsNeedUpdateGeneralLine(false);
			InpLocalData.getInstance().flush(
					AppModel.sharedManager().getApplicationContext());
		}
	}

	/**
	 * 選択地表示用のマップレイアウトにする。
	 */
	private void selectMapLayout() {
		isAutoShowScale = true;
		((Button) getController().getActivity().findViewById(R.id.BTN_MAPD001_SET_GOAL))
				.setVisibility(View.INVISIBLE);
		((Button) getController().getActivity()
				.findViewById(R.id.BTN_MAPD003_MENU_SEARCH))
				.setVisibility(View.INVISIBLE);
		((Button) getController().getActivity()
				.findViewById(R.id.BTN_MAPD001_MENU_SETTING))
				.setVisibility(View.INVISIBLE);
		View vicsObj = topView.findViewById(R.id.BTN_TRAFFIC);
		View vicsObj2 = topView.findViewById(R.id.BTN_DEMO_TRAFFIC);
		if (vicsObj != null) {
			vicsObj.setVisibility(View.INVISIBLE);
		}

		if (vicsObj2 != null) {
			vicsObj2.setVisibility(View.INVISIBLE);
		}
		TextView textView = (TextView) activity
				.findViewById(R.id.TEXT_MAPD001_NOW_TIME);
		TextView textView2 = (TextView) activity
				.findViewById(R.id.TEXT_DEMO_NOW_TIME);
		if (textView != null) {

			textView.setVisibility(View.INVISIBLE);
		}
		if (textView2 != null) {

			textView2.setVisibility(View.INVISIBLE);

		}

		int param = getController().getArguments().getInt("KEY_PARAM");

		Button settingStartBtn = (Button) getController().getActivity()
				.findViewById(R.id.BTN_MAPD001_ROUTE_EDIT_SET_START);
		Button settingViaBtn = (Button) getController().getActivity()
				.findViewById(R.id.BTN_MAPD001_ROUTE_EDIT_SET_VIA);
		Button settingGoalBtn = (Button) getController().getActivity()
				.findViewById(R.id.BTN_MAPD001_ROUTE_EDIT_SET_GOAL);
		Button parkingBtn = (Button) getController().getActivity()
				.findViewById(R.id.BTN_MAPD001_PARKING_SELECT_SET_POINT);

		settingStartBtn.setVisibility(View.INVISIBLE);
		settingViaBtn.setVisibility(View.INVISIBLE);
		settingGoalBtn.setVisibility(View.INVISIBLE);
		parkingBtn.setVisibility(View.INVISIBLE);

		pointStatus = param;

		switch (param) {
		case 3:
			settingGoalBtn.setVisibility(View.VISIBLE);
			break;
		case 4:
			settingViaBtn.setVisibility(View.VISIBLE);
			break;
		case 5:
			settingStartBtn.setVisibility(View.VISIBLE);
			break;
		case 1:
		case 2:
			parkingBtn.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}

		((Button) getController().getActivity()
				.findViewById(R.id.BTN_MAPD001_NOW_POSITION))
				.setVisibility(View.INVISIBLE);
		((ViewGroup) getController().getActivity().findViewById(R.id.GROUP_MAPD_SCALING))
				.setVisibility(View.INVISIBLE);
		View tv = activity.findViewById(R.id.TEXT_MAPD001_NAVI_ARRIVAL_TIME);
		if (tv != null) {
			tv.setVisibility(View.INVISIBLE);
		}
		Button tvHeight = (Button) getController().getActivity()
				.findViewById(R.id.BTN_MAPD001_ADDRESS);
		tvHeight.setVisibility(View.INVISIBLE);

		ViewGroup header = (ViewGroup) getController().getActivity()
				.findViewById(R.id.header);
		header.setVisibility(View.VISIBLE);

		TextView tvheader = (TextView) header.findViewById(R.id.inp_header1_text);
		tvheader.setText(getActivity().getString(R.string.search_from_map_text));
		MapViewManager.getInstance().moveCompassSelectMap();

		Button leftBtn = (Button) activity.findViewById(R.id.BTN_HEADER_LEFT2);
		//前の画面へ
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				previous();
			}
		});

	}

	@Override
	protected void receiveAccountedVicsOption(boolean result) {
		zLog.d("チェンジ前："
				+ String.valueOf(PreferenceModel.sharedManager()
						.readBoolData(PreferenceModel.PRE_VICS_DISP_KEY)));
		setTrafficButton();
		changeTrafficInfo();
		mVicsOptionChk = false;
		zLog.d("チェンジ後："
				+ String.valueOf(PreferenceModel.sharedManager()
						.readBoolData(PreferenceModel.PRE_VICS_DISP_KEY)));
	}

	@Override
	protected void chkResTerminalChangeAbstractAction(
			AccountingManager accountingManager) {
		switch (accountingManager.getReqType()) {
		case NAVI_OPTION:
			// 再探索が必要な場合
			resumeRouteSearch();
			break;
		default:
			break;
		}
		setTrafficButton();
		changeTrafficInfo();
	}

	/**
	 * VICS情報表示・非表示ボタン制御
	 */
	public void changeTrafficInfo() {

		zLog.d("#2004", "changeTrafficInfo()");
		boolean isDisp = !PreferenceModel.sharedManager().readBoolData(
				PreferenceModel.PRE_VICS_DISP_KEY);

		PreferenceModel.sharedManager().writeBoolData(isDisp,
				PreferenceModel.PRE_VICS_DISP_KEY);
		changeVicsButton();

		RouteGuideModel.sharedManager().dispCongestionLine();
	}

	/**
	 * ルート案内終了時ドライブ目的地ボタンを切りかえる(共通化してもいいかも)
	 */
	private void visibleEndRouteGuide() {
		zLog.d("#2004", "visibleEndRouteGuide()");
		Button buttonSetGoal = (Button) getController().getActivity()
				.findViewById(R.id.BTN_MAPD001_SET_GOAL);
		if (buttonSetGoal != null) {

			buttonSetGoal.setBackgroundResource(R.drawable.btn_set_goal);
		}
	}

	public MainActivity getActivity() {
		return (MainActivity) getController().getActivity();
	}


	/**
	 * DA連携して返ってきたときにレイアウトを整える
	 */
	public void daLayout() {
		try {
			DAConnectController.setActivity(activity);

			FrameLayout daMessageBase = (FrameLayout) activity.findViewById(R.id.daMessageBase);
			// 通知メッセージベースViewを管理する
			activity.setView(daMessageBase);

			// スケールを表示する
			activity.findViewById(R.id.GROUP_MAPD_SCALING).setVisibility(View.VISIBLE);

			// ボタン消す
			Button nowPositionButton = (Button) activity.findViewById(R.id.BTN_MAPD001_NOW_POSITION);
			Button searchButton      = (Button) activity.findViewById(R.id.BTN_MAPD003_MENU_SEARCH);
			Button settingButton     = (Button) activity.findViewById(R.id.BTN_MAPD001_MENU_SETTING);
			Button driveButton       = (Button) activity.findViewById(R.id.BTN_MAPD001_SET_GOAL);
			Button simpleButton      = (Button) activity.findViewById(R.id.IMAGE_MAPD001_SINPLEBUTTON);

			nowPositionButton.setVisibility(View.INVISIBLE);
			searchButton     .setVisibility(View.INVISIBLE);
			settingButton    .setVisibility(View.INVISIBLE);
			driveButton      .setVisibility(View.INVISIBLE);
			simpleButton     .setVisibility(View.INVISIBLE);

			zLog.d("DAConnect", "RouteGuideModel.sharedManager().isRoute[InpMapd001] = " + RouteGuideModel.sharedManager().isRoute);
			if (DAActionManager.getInstance().getShowNavigateDialog()) {
				zLog.d("DAConnect", "目的地のキャッシュあり");
				daDialogs = new DADialogManager();
				daDialogs.createNaviDialog(activity);
			} else if (DAActionManager.getInstance().getDisclaimerAlert()) {
				getController().showDialog("DA_DISCLAIMER_ALERT");
			}

			//  画面が見えるようにする
			FrameLayout daBlocker = (FrameLayout) activity.findViewById(R.id.da_blocker);
			daBlocker.setVisibility(View.VISIBLE);

			// ブロッカーに接続中表示のレイアウトを追加する
			daBlocker.addView(
					activity.getLayoutInflater().
							inflate(R.layout.activity_daconnecting_display, null)
			);
		} catch(Exception e) {
		}
	}

	private DADialogManager daDialogs;

	public void removeDADialog() {
		daDialogs.removeMessageDialog(activity);
	}

	/**
	 * 現在地の取得処理
	 *
	 * @return CustomPoint 現在地の情報
	 */
	public CustomPoint getcurrentLocation() {
		CustomPoint retPoint = new CustomPoint();
		retPoint.initCurrent();
		// 現在の車両の位置をリアルタイムにポインティング
		PointF vehiclePoint = MapModel.getInstance().getVehicleLonLat();
		long lat =(long)vehiclePoint.y;
		long lon = (long)vehiclePoint.x;
		retPoint.setLat(lat);
		retPoint.setLon(lon);
		retPoint.setName("現在地");
		return retPoint;
	}

	/**
	 * 地図中心地点の取得処理
	 *
	 * @return CustomPoint 地図中心地点の情報
	 */
	public CustomPoint getCenterLocation() {
		CustomPoint retPoint = new CustomPoint();
		retPoint.initCurrent();
		// 地図のセンターをリアルタイムにトラッキング
		MapView.Location location = MapModel.getInstance().getMainMapLocation();
		long lat = (long) (location.lat * 3.6e6);
		long lon = (long) (location.lon * 3.6e6);
		retPoint.setLat(lat);
		retPoint.setLon(lon);
		retPoint.setName("現在地");
		return retPoint;
	}

	public void skipPoint() {
		MainActivity activity = (MainActivity)getController().getActivity();
        activity.getResources();


		current_position();

		if (!RouteGuideModel.sharedManager().skipVia()) {
			zLog.e("MapAction", "pre_skipRoute Error is Occurred");
		} else {
			PlanRouteModelDeletgate.PR_RESULT r = kickManualReroute(false);
			if(r == PlanRouteModelDeletgate.PR_RESULT.PR_RESULT_OK) {
				zLog.d("MapAction", "KickManualReroute Request is O.K.");
				getController().showDialog("INP_MSGD-021");
			} else if(r == PlanRouteModelDeletgate.PR_RESULT.PR_RESULT_NEAR_POINT_NG) {
				// 近接地点エラー時は何もしない
			} else {
				zLog.d("MapAction", "KickManualReroute Request other error");
			}
		}

        activity.dubugtoastMakeText("経由地をスキップ");

	}

	private boolean beInMinorRoad = false;

	private void manageAddressWindow(boolean isResetInfo) {

		int bgColor;
		if (DebugTools.isDebugApplication()) {
			if (beInMinorRoad) {
				// デバッグアプリかつ細街路走行中
				bgColor = Color.argb(204, 255, 36, 125);
			} else {
				bgColor = Color.argb(187, 0, 0, 0);
			}
		} else {
			bgColor = Color.argb(187, 0, 0, 0);
		}

		View baseView = getController().getView();
		if (baseView == null) {
			return;
		}

		View groupNaviInfo = baseView.findViewById(R.id.group_navi_info);
		TextView navi_info = (TextView) baseView.findViewById(R.id.BTN_DEMO_ADDRESS);

		boolean isShowNaviInfoView = isResetInfo ? isVisibleNaviInfoView
				: !isVisibleNaviInfoView;
		groupNaviInfo.setBackgroundColor(bgColor);
		if (isShowNaviInfoView) {
			groupNaviInfo.setVisibility(View.INVISIBLE);
			navi_info.setBackgroundColor(bgColor);
			navi_info.setTextColor(Color.WHITE);
			LocalData.getInstance().setIsShowAddressbar(true);
			isVisibleNaviInfoView = false;
		} else {
			groupNaviInfo.setVisibility(View.VISIBLE);
			navi_info.setBackgroundColor(0);
			navi_info.setTextColor(0);
			LocalData.getInstance().setIsShowAddressbar(false);
			isVisibleNaviInfoView = true;
		}
		if(SimpleModeView != null){
			groupNaviInfo = SimpleModeView.findViewById(R.id.group_navi_info);
			navi_info =  (TextView)SimpleModeView.findViewById(R.id.BTN_DEMO_ADDRESS);
	        groupNaviInfo.setBackgroundColor(bgColor);
			if (isVisibleNaviInfoView) {
				groupNaviInfo.setVisibility(View.VISIBLE);
				navi_info.setBackgroundColor(0);
				navi_info.setTextColor(0);
			} else {
				groupNaviInfo.setVisibility(View.INVISIBLE);
				navi_info.setBackgroundColor(bgColor);
				navi_info.setTextColor(Color.WHITE);
			}
		}

	}
    /**
     * 外部連携起動判定
     */
    private void forwardActType() {
        zLog.d("MapAction", "外部連携起動判定");
        zLog.d("MapAction", "InpLocalData.getInstance().getActType() = " + InpLocalData.getInstance().getActType());
        AppChainUtil.NextActivityType actType = InpLocalData.getInstance().getActType();
        if (actType != null) {
            InpLocalData.getInstance().setActType(null);
            InpLocalData.getInstance().flush(AppModel.sharedManager().getApplicationContext());

            switch (actType) {
                case ACT_TYPE_SAFETY:
                    Bundle bdl = new Bundle();
                    bdl.putBoolean("KEY_PARAM", true);

                    forward(R.layout.inp_conf_008, null, bdl, 0);
                    break;
                case ACT_TYPE_DL004:
                    CustomPoint point = null;

                    TaldevoDriveCondition condition = (TaldevoDriveCondition)AppChainUtil.getGamenParam();
                    if (condition != null) {
						zLog.d("MapAction", "***** condition.getSpotStart() : " + condition.getStartSpot());
						zLog.d("MapAction", "***** condition.getSpotGoal()  : " + condition.getGoalSpot());
						zLog.d("MapAction", "***** condition.getSpotVias()  : " + condition.getPassSpots());

                        //　ゴール優先
                        if (condition.getGoalSpot() != null) {
                            point = getMyspotInfo(condition.getGoalSpot());

                        } else if (condition.getStartSpot() != null) {
                            point = getMyspotInfo(condition.getStartSpot());
                        }
                    }

                    if (point != null) {
                        Bundle myspotData = new Bundle();
                        ArrayList<CustomPoint> customPoinList = new ArrayList<>();
                        customPoinList.add(point);
                        ContactFragmentData contactData = new ContactFragmentData();
                        contactData.setCustomPoinList(customPoinList);
                        myspotData.putParcelable("KEY_PARAM", contactData);

                        if (InpLocalData.getInstance().enableMySpot()) {
                            myspotData.putBoolean("MYSPOT_DISABLE", false);
                            InpLocalData.getInstance().setEnableMySpot(false);
                        } else {
                            myspotData.putBoolean("MYSPOT_DISABLE", true);
                        }

                        forward(InpMapd006Action.class.getName(), R.layout.inp_mapd_006, point.getName(), null, myspotData, 0, true);
                    }
                    break;
                case ACT_TYPE_DL008:
                    forward(R.layout.inp_srch_010, null, null, 0);
                    break;
                case ACT_TYPE_MOTO_PARKING:
                    forward(R.layout.inp_srch_011, null, null, 0);
                    break;
                case ACT_TYPE_RAIN_MAP:
                    forward(R.layout.inp_mapd_009, null, null, 0);
                    break;
                default:
                    break;
            }

        }
    }
}
