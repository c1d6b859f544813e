package jp.ne.taldevo.drivelocator.map;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.LocalData;
import jp.ne.taldevo.drivelocator.UIFramework.PageChangeAction;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.api.AsyncTaskCallbackListener;
import jp.ne.taldevo.drivelocator.daConnect.DAActionManager;
import jp.ne.taldevo.drivelocator.daConnect.DADialogManager;
import jp.ne.taldevo.drivelocator.fwConnect.SafetyLastManager;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.login.external.AppChainUtil;
import jp.ne.taldevo.drivelocator.menu.TaldevoProbeProxy;
import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.model.LocationModel;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.model.MapModelListner;
import jp.ne.taldevo.drivelocator.model.PlanRouteModelDeletgate;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideUpdata;
import jp.ne.taldevo.drivelocator.model.RoutePlan.RouteResultData;
import jp.ne.taldevo.drivelocator.model.RoutePlanningModel;
import jp.ne.taldevo.drivelocator.utility.DALog;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class InpMapd001Action extends MapAction implements Observer, MapModelListner, RouteGuideUpdata,
        AsyncTaskCallbackListener, RouteGuideModel.checkDisasterDialog {

    private boolean selectModeFlag;

    /**
     * While the disaster dialog is shown, back only removes that dialog. Otherwise the first
     * matching branch wins: select mode, then drive-mode guidance, then normal guidance, then the
     * exit confirmation, and only inside an app chain does the app finish with no dialog.
     */
    @Override
    public void previous() {
        if( ! LocalData.getInstance().isShowDisasterDialog() ) {
            if (selectModeFlag) {
                super.previous();
            } else {
                if(RouteGuideModel.sharedManager().isGuide() && RouteGuideModel.sharedManager().isDriveModeGuide()) {
                    //運転モードダイアログ表示
                    getController().showDialog("END_DRIVE_MODE");

                } else if(RouteGuideModel.sharedManager().isGuide() && ! RouteGuideModel.sharedManager().isDriveModeGuide()){
                    //INP_MSGD-022 案内中の確認ダイアログ表示
                    getController().showDialog("INP_MSGD-022");

                } else if (!new AppChainUtil().isAppChain()) {
                    // アプリ終了確認ダイアログ表示
                    Bundle args2 = new Bundle();
                    Resources res = AppModel.sharedManager().getApplicationContext().getResources();
                    args2.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok);
                    args2.putString("CUSTOM_DIALOG_WINDOW_CODE", "STED-004");
                    args2.putString("CUSTOM_DIALOG_TITLE", res.getString(R.string.inp_msgd_031_title));
                    args2.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.inp_msgd_031_msg));
                    args2.putString("CUSTOM_DIALOG_CANCEL_BTN", res.getString(R.string.btn_no));
                    args2.putString("CUSTOM_DIALOG_OK_BTN", res.getString(R.string.btn_yes));
                    getController().showDialog(args2);
                } else {
                    finishApp();
                }
            }
        }else {
            PageChangeAction.removeDialog(getActivity());
        }
    }

	private TextView VehicleLocalizationView;
	
    private boolean isPinched = false;

	private View SimpleModeView;

	private View simpleModeFooter;

	private View HighwayListView;

	private View IntersectionView;

	private boolean beInMinorRoad;

	private MainActivity activity;
	
    /*** 確認リスト**/
	private HashMap<String , Boolean> check_list;

    private boolean isColdRouteRestart = false;	
    private boolean mbFirstContacting = false;
    
    
	public LinearLayout viccsPosition;
	private Boolean isCofigChanged;
	
	
    /**
     * INP_MSGD-021 is closed before anything else, so the reroute dialog goes away on both success
     * and failure.
     */
    @Override
    public void onUpdateRoute(PlanRouteModelDeletgate.PR_RESULT routePlanErrorCode, int searchMode) {
        zLog.d("☆InpMapd001Action　onUpdateRoute");
        getController().closeDialog("INP_MSGD-021");
        if( isColdRouteRestart||activity.checkIsDA() ){
            // isColdRouteRestart is consumed here, so a later route update with
            // activity.checkIsDA() false goes to the parent handling.
            isColdRouteRestart = false;
            // On failure, ROUTE_CALC_FAILD is shown only when isShowErrorDialog is false. If it is
            // true, the flag is cleared instead, so one failure never produces two error dialogs.
            if( routePlanErrorCode != PlanRouteModelDeletgate.PR_RESULT.PR_RESULT_OK ) {
            	if(RoutePlanningModel.isShowErrorDialog == false) {
            		getController().showDialog("ROUTE_CALC_FAILD");
            	} else {
            		RoutePlanningModel.isShowErrorDialog = false;
            	}
            } else {
            	startRouteGuidance();
            }
        } else {
            super.onUpdateRoute(routePlanErrorCode, searchMode);
        }
    }

    @Override
    public void receiveAccountedNaviOptionRouteSearch(boolean status) {
        // Only a false status resumes the route search. A true status does nothing here.
        if (status == false) {
            resumeRouteSearch();
        }
    }

    /**
     * The safety-last timer is cancelled before its manager is started. The probe starts only when
     * the FCD navi setting is on.
     */
    private void startRouteGuidance() {

        activity.getResources();

        //経路案内開始時、タイマーを確実に停止する
        SafetyLastManager.getInstance().cancelSafetyLastTimer();
        FwConnectManager.startManager(SafetyLastManager.getInstance(), null);

		/**
		 * TaldevoProbeProxyのstartメソッドを呼び出す
		 */
		if (InpLocalData.getInstance().isNaviSettingFcd()) {
			TaldevoProbeProxy.getInstance().start(getActivity().getApplicationContext());
		}

        RouteGuideModel.sharedManager().LoadCurrentRouteInfo(false);

        // routeResult is replaced only when at least one result exists, and only the first result
        // is used. An empty or null list keeps the previous routeResult.
        if ((RouteGuideModel.sharedManager().RouteResultArray != null) &&
                (RouteGuideModel.sharedManager().RouteResultArray.size() > 0)) {
            //routeResultを設定
            RouteResultData data = RouteGuideModel.sharedManager().RouteResultArray.get(0);
            RouteGuideModel.sharedManager().routeResult = data;
            RouteGuideModel.sharedManager().setRouteResultForRouteOverAll(data);
        }

        //「this」をルート案内モデルのリスナーに設定する。
        RouteGuideModel.sharedManager().setUpdateListener(this);
        //「this」をマップモデルのリスナーに設定する。
        RouteGuideModel.sharedManager().setUpdateListenerForMap(this);

        //ルート案内モデルの「kickStartGuidance」メソッドで案内を開始する。
        //開始できなかった場合はエラーダイアログを表示する。
        if (RouteGuideModel.sharedManager().kickStartGuidance()) {
            getController().showDialog("INP_MSGD-026");
        } else {
            getController().showDialog("ROUTE_CALC_FAILD");
        }
    }


    /***
     * VehicleLocalizationの表示を処理する
     */
	private void VPStatusEntrance() {
		// The VP status overlay is updated only while the vehicle-localization preference is on.
		if (PreferenceModel.sharedManager().getVehicleLocalizaionState())
			updateVPStatusView();
	}
	
	private void addVPStatusView() {
        TextView lv = (TextView) ((MainActivity)getController().getActivity()).findViewById(R.id.vehicle_localization_view);
        VehicleLocalizationView = lv;
		if (VehicleLocalizationView != null)
			VehicleLocalizationView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * The reference is dropped after hiding, so the next update looks the view up again.
	 */
	private void removeVPStatusView() {
		if (VehicleLocalizationView != null) {
			VehicleLocalizationView.setVisibility(View.INVISIBLE);
			VehicleLocalizationView = null;
		}
	}
	
	/**
	 * The view is looked up lazily. If the layout has no such view, it stays null and the text
	 * update is skipped.
	 */
	private void updateVPStatusView() {
		if (VehicleLocalizationView == null)
			addVPStatusView();
		if (VehicleLocalizationView != null) {
			VehicleLocalizationView.setText(makeVPStatusString());
		}
	}
	
	private String makeVPStatusString() {
        String res = "GPSState=" + LocationModel.getInstance().getGPSStatus();
        res = res + "\nDRState=" + LocationModel.getInstance().getAutonomyStatus();
        res = res + "\nCurveState=" + LocationModel.getInstance().getAutonomyCurveStatus();
        res = res + "\nAngleState=" + LocationModel.getInstance().getAutonomyAngleStatus();
        res = res + "\nMoveState=" + LocationModel.getInstance().getAutonomyMoveStatus();
        res = res + "\nGPSAccuracy=" + MapModel.getInstance().getVPACC();
        // The three slots hold the main map, compass and active lane counts in that order. If
        // getObjectCount fails, all three are shown as 0.
        int[] objectCount = new int[3];
        boolean sccess = MapViewManager.getInstance().getObjectCount(objectCount);
        res = res + "\nMainMap Cnt=" + (sccess ? objectCount[0] : 0);
        res = res + "\nComppus Cnt=" + (sccess ? objectCount[1] : 0);
        res = res + "\nActivLane Cnt=" + (sccess ? objectCount[2] : 0);
        
        return res;
	}

	
	
	/***
	 **INP MAPD-001専用処理 ここから *******************************************/

    /***
     * 高速オートスクロール
     */
    @Override
    protected void updateScrollMode() {
        updateAutoZoomScale();
    }

    /***
     // 高速オートスクロール
     // マップスケール変更
     // RouteGuideModel状態から HIGHWAY, INTRRSECTION, MINOR_ROAD イベントの発生状態を設定してスケール更新要求
     ***/
    protected void updateAutoZoomScale() {
        // With auto-scroll off, the backed-up road scale is cleared and no road event is sent.
        if ( !MapModel.getInstance().isAutoScroll() ) {
            MapModel.getInstance().clearBackUpRoadEventScale();
            return;
        }

        // Each call sends an in or out event for all three road types, so every call re-asserts
        // the full highway, intersection and minor-road state.
        if ( RouteGuideModel.sharedManager().Highway ) {
            MapModel.getInstance().setRoadInEventScaleChg(MapModel.RoadScaleType.HIGHWAY);
        }
        else {
            MapModel.getInstance().setRoadOutEventScaleChg(MapModel.RoadScaleType.HIGHWAY);
        }

        if ( RouteGuideModel.sharedManager().Intersection ) {
            MapModel.getInstance().setRoadInEventScaleChg(MapModel.RoadScaleType.INTERSECTION);
        }
        else {
            MapModel.getInstance().setRoadOutEventScaleChg(MapModel.RoadScaleType.INTERSECTION);
        }

        if ( RouteGuideModel.sharedManager().MinorRoad ) {
            MapModel.getInstance().setRoadInEventScaleChg(MapModel.RoadScaleType.MINOR_ROAD);
        }
        else {
            MapModel.getInstance().setRoadOutEventScaleChg(MapModel.RoadScaleType.MINOR_ROAD);
        }
    }

    @Override
    public void didUpdateAtMapModel(MapModelListner.MapModelUpdateType updateType) {
        super.didUpdateAtMapModel(updateType);
    }

	//変化通知
    @Override
    public void update(Observable observable, Object data) {
        zLog.d("update");
        //画面ごとに拡張可能
        if( observable instanceof MapModel) {
            // For MapModel notices, data must be a HashMap holding a non-null "NotiifyKey" entry,
            // or the cast or toString() throws. Only ScrollModeEvent is handled here; anything
            // else goes to the parent.
            String notifyType = ((HashMap<String, Object>)data).get("NotiifyKey").toString();
            if (notifyType.equals("ScrollModeEvent")) {
                updateScrollMode();
                return;
            }
        } else if( observable instanceof LocationModel ) {
            // 現在地更新・・・道路リンク名表示
            String notifyType = ((HashMap<String, Object>)data).get(LocationModel.NOTIFY_KEY).toString();
            if (notifyType.equals(LocationModel.NOTIFY_CURRNET)) {
                updateRoadName((HashMap<String, Object>) data);
                return;
            } else if (notifyType.equals(LocationModel.NOTIFY_VPUPDATE)) {
                VPStatusEntrance();
                return;
            }
        }
        super.update(observable, data);
    }
    
	//ルート案内モデルからのルート情報　受け取り
    @Override
    public void didRouteGuideUpdateWithType(RouteGuideUpdateTarget targetEvent) {
        zLog.d("InpMapd001Action", "ルート情報取得 : " + targetEvent );
        // There is no default branch, so any event not listed here is ignored.
        switch ( targetEvent ) {
	        case RGUT_ATTENTION_SHOW:
	            AddReal3DInfo();
	            break;
	
	        case RGUT_ATTENTION_HIDE:
	            removeReal3Dinfo();
	            break;
	
	        case RGUT_HIGHWAY_SHOW:
	            updateHighwayEntrance();
	            break;
	
	        // The order matters here: the highway view is removed and cleared before the active
	        // lane is re-placed, so the lane layout sees no highway list.
	        case RGUT_HIGHWAY_HIDE:
	            removeHighwayInfo();
	            clearHighwayInfo();
	            ActiveLaneEntrance();
	            break;
	
	        case RGUT_HIGHWAY_ENTER:
	            MapModel.getInstance().setRoadInEventScaleChg( MapModel.RoadScaleType.HIGHWAY );
	            break;
	
	        case RGUT_HIGHWAY_EXIT:
	            MapModel.getInstance().setRoadOutEventScaleChg( MapModel.RoadScaleType.HIGHWAY );
	            break;
	
	        case RGUT_INTERSECTION_SHOW:
	            showIntersectionInfoEntrance();
	            break;
	
	        case RGUT_INTERSECTION_HIDE:
	            removeIntersectionInfo();
	            break;
	
	        case RGUT_UPDATE_ARRIVAL_INFO:
	            if (isSimpleModeLayoutExsist()) {
	                updateGuideInfoBar(simpleModeFooter);
	            } else {
	            	updateGuideInfoBar();
	            }
	            updateGuideWidget();
	            updateSimplemodeInfo();
	            break;
            case RGUT_ZOOM_INTERSECTION_SHOW:
                MapModel.getInstance().setRoadInEventScaleChg(MapModel.RoadScaleType.INTERSECTION);
                break;

            case RGUT_ZOOM_INTERSECTION_HIDE:
                hideIntersectionInfo();
                MapModel.getInstance().setRoadOutEventScaleChg(MapModel.RoadScaleType.INTERSECTION);
                break;
	
	        case RGUT_LANEGUIDE_UPDATE:
	            updateLaneGuideImage();
	            updateSimplemodeInfo();
	            break;
	
	        // The guide listener is removed before the end-of-route UI work, so no further guide
	        // updates arrive while the screen is torn down.
	        case RGUT_FINISH_GUIDANCE:
                zLog.d("simpleModeDialog", "isSimpleModeLayoutExsist() = " + isSimpleModeLayoutExsist());
                RouteGuideModel.sharedManager().removeListener();
	            visibleEndRouteGuide();
	            
	            if (isSimpleModeLayoutExsist()) {
                    zLog.d("simpleModeDialog", "表示処理");
                    releaseImageView();
	                
	                // The end-of-guidance dialog is shown only in simple mode and only when this
	                // is not the demo dialog case. isDemoDialog is reset below either way.
	                if (!LocalData.isDemoDialog) {
	                    if(SimpleModeView != null){
                            View view = SimpleModeView.findViewById(R.id.BTN_INPRGDP011_SIMPLEMODE_CLOSE);
                            if (view != null) {
                                view.setVisibility(View.INVISIBLE);
                            }
                        }
                        Bundle args2 = new Bundle();
                        Resources res = activity.getResources();
                        zLog.d("simpleModeDialog", "リソース取得");
                        args2.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
                        args2.putString("CUSTOM_DIALOG_WINDOW_CODE", "INP_MSGD-028");
                        args2.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.inp_msgd_028_msg));
                        args2.putString("CUSTOM_DIALOG_OK_BTN", res.getString(R.string.inp_msgd_btn_ok));
                        getController().showDialog(args2);
                    }
                }
                // 案内中情報表示を非表示にする（シンプルモードの場合 ＆ デフォルトの場合の共通処理）
	            hideGuidanceWidgetAll();
	            showVicsTime();
	            stopGuideInfoBar();
	            
	            setEnableGoalButton();

	            LocalData.isDemoDialog = false;

                zLog.d("#1866", "ルート案内終了");
                LocalData.isShowRestartDialog = false;

                // If the reroute dialog is still open when guidance finishes, a new route search
                // is started instead of leaving the dialog waiting.
                if (DAActionManager.getInstance().isCustomDialogShowing("INP_MSGD-021")) {
                    DAActionManager.getInstance().startRouteSearch();
                }
	            break;
	        case RGUT_ACTIVELANE_START:
	            initActiveLane();
	            updateActiveLane();
	            break;
	
	        case RGUT_ACTIVELANE_UPDATE:
	            updateActiveLane();
	            break;
	
	        case RGUT_ACTIVELANE_CLEAR:
	            initActiveLane();
	            break;
	
	        // The restart-dialog flag suppresses exactly one updateRouteFlag() call and is cleared
	        // at once, so the next guidance start updates the flag normally.
	        case RGUT_START_GUIDANCE:
                getController().closeDialog("INP_MSGD-026");
                if (DAActionManager.getInstance().isCustomDialogShowing("INP_MSGD-021")) {
                    DADialogManager.removeDialog(activity);
                }

                initActiveLane();
	            
                RouteGuideModel.sharedManager().updateRouteLine();
                //案内再開ダイアログ表示中の場合は updateRouteFlag() をスキップする
                if( LocalData.isShowRestartDialog ) {
                    zLog.d("案内再開ダイアログ", "バグ対策 updateRouteFlag()をスキップ");
                    LocalData.isShowRestartDialog = false;
                } else {
                    RouteGuideModel.sharedManager().updateRouteFlag();
                }
                
                //「this」をルート案内モデルのリスナーに設定する。
                RouteGuideModel.sharedManager().setUpdateListener(this);
                //「this」をマップモデルのリスナーに設定する。
                RouteGuideModel.sharedManager().setUpdateListenerForMap(this);
                
                makeGuidanceInfo();
                chackGuidanceState();

                setEnableGoalButton();
     	       	moveMapCenterPoint();
     	       	
                // forceReroute runs at most once per forced state. It is skipped if a forced
                // reroute already happened or the guidance is not the original kind.
                if(!RouteGuideModel.sharedManager().isForceRerouted() &&
                		RouteGuideModel.sharedManager().isGuideOriginal() ) {
                	DALog.d("MapAction","強制リルート");
                	RouteGuideModel.sharedManager().forceReroute();
                }
                
                break;
	        case RGUT_TBT_SHOW:
                showTBTImage();
                break;
	        case RGUT_TBT_HIDE:
            hideTBTImage();
            break;
            // Entering or leaving a minor road records the state before the address window is
            // refreshed.
            case RGUT_MINORROAD_ENTER:
                MapModel.getInstance().setRoadInEventScaleChg( MapModel.RoadScaleType.MINOR_ROAD );
                beInMinorRoad = true;
                manageAddressWindow(false);
                break;

            case RGUT_MINORROAD_EXIT:
                MapModel.getInstance().setRoadOutEventScaleChg( MapModel.RoadScaleType.MINOR_ROAD );
                beInMinorRoad = false;
                manageAddressWindow(false);
                break;

            // VICSデータ更新受け取り時の道路線色更新
            case RGUT_TRAFFIC_UPDATE:
                linkDataTraffic(false);
                break;

            case RGUT_REROUT_START:
                zLog.d("**********", "RGUT_REROUT_START");
                getController().showDialog("INP_MSGD-021");
                break;

            case RGUT_MANUAL_REROUT_FINISH:
            case RGUT_REROUT_FINISH:
                zLog.d("**********", "RGUT_REROUT_FINISH");
                getController().closeDialog("INP_MSGD-021");
                // Both finish events close INP_MSGD-021, but only a manual reroute also removes
                // the dialog held by DADialogManager.
                if (targetEvent == RouteGuideUpdateTarget.RGUT_MANUAL_REROUT_FINISH && DAActionManager.getInstance().isCustomDialogShowing("INP_MSGD-021")) {
                    DADialogManager.removeDialog(activity);
                }

                drawRouteOverall();
                setEnableGoalButton();
                break;
        }
    }

    //案内中バー表示（案内距離・案内時間）更新
    @Override
    protected void startGuideInfoBar() {
        zLog.d("startGuideInfoBar()");
        zLog.d("this.getClass()" + getClass());
        // getClass() is compared exactly, so a subclass of DemoAction takes the navi path. Outside
        // the demo, nothing runs while topView is null.
        if(getClass() != DemoAction.class) {
            if( topView != null ) {
                super.startGuideInfoBar();
                updateGuideInfoBar( topView );
            }
        } else {
            super.startGuideInfoBar();
        }
    }

    //案内中バー表示更新処理分岐
    @Override
    protected void updateGuideInfoBar( View root )  {

        if( root == null ) return;

        if(getClass() != DemoAction.class) {
            //案内中時用の処理
            updateGuideInfoBarNavi(root);

        } else {
            //デモ案内用の処理
            super.updateGuideInfoBar( root );

        }
    }

    /**
     * ナビ案内中用の案内情報更新処理を行う
     * 案内時間部分にVICS取得時間を表示する
     */
    protected void updateGuideInfoBarNavi(View root) {
        if( root == null ) return;

        // The parent fills the bar first. The time field is then overwritten with the VICS update
        // time, so the order must stay parent first.
        super.updateGuideInfoBar(root);

        //ナビ用案内中情報バーの中の案内時間部分
        TextView navitime = (TextView)root.findViewById(R.id.TEXT_NAVI_TIME);
        if( navitime != null ) {
            navitime.setText( MapModel.getInstance().getVicsUpdateTime() );
        }
    }


    /***
     * VICS取得時間から時刻を作成し表示する
     ***/
    @Override
    protected void showVicsTime() {
        // ナビゲーション案内中時、デモ案内時には処理しない
        if( RouteGuideModel.sharedManager().isGuideOriginal()		//ナビゲーション系共通
                || RouteGuideModel.sharedManager().isDemo() //デモ案内
                ) {
            return;
        }

        if(topView == null) return;

        if(getClass() != SubstanceMapAction.class) {
            super.showVicsTime();
        } else {
            if( getController() != null && getController().isResumed()) {
                updateVicsTime( topView );
            } else {
                zLog.d("this fragment is stoped");
            }
        }
    }

    /**
     * VICS取得時間の表示を更新する
     */
    @Override
    protected void updateVicsTime(View root) {
        zLog.d("#2004", "updateVicsTime()");
        if( root == null ) return;

        // The exact-class check matches showVicsTime: only SubstanceMapAction writes
        // TEXT_MAPD001_NAVI_TIME, and only while resumed.
        if(getClass() != SubstanceMapAction.class) {
            super.updateVicsTime(root);
        } else {
            if( getController() != null && getController().isResumed()) {
                TextView timeView = (TextView)root.findViewById(R.id.TEXT_MAPD001_NAVI_TIME);
                if( timeView != null ) {
                    timeView.setText(MapModel.getInstance().getVicsUpdateTime());
                }
            } else {
                zLog.d("this fragment is stoped");
            }
        }
    }

    protected void moveActiveLaneGuide()
    {
        // The priority is highway over intersection over normal. A view counts only when it is
        // non-null and VISIBLE.
        if(HighwayListView != null && HighwayListView.getVisibility() == View.VISIBLE) {
            //地図描画ロジック：ハイウェイ用レイヤーへ移動
            MapViewManager.getInstance().moveActiveLaneHighway();
        } else {
            if(IntersectionView != null && IntersectionView.getVisibility() == View.VISIBLE) {
                // 地図描画ロジック：交差点用レイヤーへ移動
                MapViewManager.getInstance().moveActiveLaneIntersection();
            } else {
                // 地図描画ロジック：通常用レイヤーへ移動
                MapViewManager.getInstance().moveActiveLaneNormal();
            }
        }
    }

    private void updateVicsButtonPosition(boolean isHighwayLayout) {
        zLog.d("#2004", "updateVicsButtonPosition()");
        final Configuration configuration =
                activity.getResources()
                        .getConfiguration();

        int highwayGuidePortHeight = (int)activity.getResources()
                .getDimension(R.dimen.vicsbutton_port_topmargin_highway);


        // Only portrait adjusts the margin. If the layout is missing, isCofigChanged is set to
        // record that the position was not applied.
        if (!(configuration.orientation == Configuration.ORIENTATION_PORTRAIT)) {
            return;
        }

        if (viccsPosition == null) {
            isCofigChanged = true;
            return;
        }
        
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viccsPosition.getLayoutParams();
        
        // The top margin is either the highway dimension or 0, never a mix.
        if (isHighwayLayout) {
            params.topMargin = highwayGuidePortHeight;
        } else {
            params.topMargin = 0;
        }
        
        viccsPosition.setLayoutParams(params);
    }
    
    protected void moveCompass()
    {
        zLog.d("#2004", "moveCompass()");
        boolean isHighwayLayout = (HighwayListView != null && HighwayListView.getVisibility() == View.VISIBLE);

        // Only the highway branch touches the VICS button position. The intersection and normal
        // branches leave the margin as it was.
        if(isHighwayLayout) {
            //地図描画ロジック：ハイウェイ用レイヤーへ移動
            MapViewManager.getInstance().moveCompassHighway();
            updateVicsButtonPosition(isHighwayLayout);
        } else {
            if(IntersectionView != null && IntersectionView.getVisibility() == View.VISIBLE) {
                // 地図描画ロジック：交差点用レイヤーへ移動
                MapViewManager.getInstance().moveCompassIntersection();
            } else {
                // 地図描画ロジック：通常用レイヤーへ移動
                MapViewManager.getInstance().moveCompassNormal();
            }
        }
    }

    /**
     * Every field is written in a fixed order that any reader must consume the same way: the
     * parent state, then three ints (1 = true, 0 = false) for isPinched, isColdRouteRestart and
     * mbFirstContacting, then the entry count and each key/value pair. check_list must not be null
     * here, because size() is called unconditionally.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(isPinched == true ? 1 : 0);
        out.writeInt(isColdRouteRestart == true ? 1 : 0);

        out.writeInt(mbFirstContacting == true ? 1 : 0);

        out.writeInt(check_list.size());
        for (String key : check_list.keySet()) {
            out.writeString(key);
            // Unboxing a null Boolean throws, so every value in check_list must be non-null. For
            // example, {"a"=true} is written as the count 1, then "a", then 1.
            boolean value = check_list.get(key);
            out.writeInt(value == false ? 0 : 1);
        }
    }

    /**
     * シンプルモードのレイアウトが表示中の場合trueを返します。
     * @return シンプルモード中の場合true
     */
    protected boolean isSimpleModeLayoutExsist() {
        // Returns false when the view is null, INVISIBLE or GONE.
        if (SimpleModeView != null) {
            if (SimpleModeView.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }
}
