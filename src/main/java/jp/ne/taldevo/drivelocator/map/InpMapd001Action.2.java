package jp.ne.taldevo.drivelocator.map;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import java.util.HashMap;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.LocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.api.AsyncTaskCallbackListener;
import jp.ne.taldevo.drivelocator.fwConnect.SafetyLastManager;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.login.external.AppChainUtil;
import jp.ne.taldevo.drivelocator.model.CustomPoint;
import jp.ne.taldevo.drivelocator.model.FirstContactModel;
import jp.ne.taldevo.drivelocator.model.HirozeModel;
import jp.ne.taldevo.drivelocator.model.LocationModel;
import jp.ne.taldevo.drivelocator.model.MapContentsModel;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.model.MapModelListner;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideUpdata;
import jp.ne.taldevo.drivelocator.purchase.Purchase;
import jp.ne.taldevo.drivelocator.utility.LoginLogoutUtils;
import jp.ne.taldevo.drivelocator.utility.ProgressBarData;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class InpMapd001Action extends MapAction implements Observer,
                    MapModelListner,
                    RouteGuideUpdata,
                    AsyncTaskCallbackListener,
                    RouteGuideModel.checkDisasterDialog
{
    private MainActivity activity;

    private boolean mIsPurchaseRequestSend;

    // シンプルモードフラグ
    private boolean simpleModeFlag = false;
    private View SimpleModeView;
    private boolean selectModeFlag = false;
    private boolean isAutoShowScale;

    private boolean mbFirstContacting = false;
    private boolean mbSolicitationing;

    private HashMap<String,Boolean> check_list;

    /**
     * Static, so it is shared across instances. The previous listener is removed from this root
     * view before the replacement is added, leaving one registered.
     */
    private static ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = null;

    private FirstContactModel.firstContactDataDelegate mfirstContactDataDelegate;

    private Activity mActivity = null;
    private Timer   AddressUpdateTImer;
    private TimerTask mAddressTimerTask;
    private TimerTask mObjeCountTimerTask;
    private Timer   ObjeCountTimer;

    private void setRightPaddingForAddressButton( int pxWidth ){
        try{
            // Scale by display density and round to nearest. For example, 15 at density 1.5 gives
            // 22.5 + 0.5 = 23.
            int dpWidth = (int)( pxWidth * getController().getResources().getDisplayMetrics().density + 0.5f );
            View view = getController().getView();
            Button button = (Button)view.findViewById( R.id.BTN_MAPD001_ADDRESS );
            if( null != button ){
                button.setPadding(
                        button.getPaddingLeft(),
                        button.getPaddingTop(),
                        dpWidth,
                        button.getPaddingBottom() );
            }
            // Either button may be absent in the current layout, so each is padded only if found.
            button = (Button)view.findViewById( R.id.BTN_DEMO_ADDRESS );
            if( null != button ){
                button.setPadding(
                        button.getPaddingLeft(),
                        button.getPaddingTop(),
                        dpWidth,
                        button.getPaddingBottom() );
            }
        } catch( Exception e ){
            zLog.e( "MapAction", "setRightPaddingForAddressButton: Exception[" + e.toString() + "]" );
        }
    }

    private void mapCheckBlocker( boolean isBlock ){
        MainActivity activity = (MainActivity)getController().getActivity();
        RelativeLayout rl =(RelativeLayout)activity.findViewById( R.id.INP_MAPD_001 );
        FrameLayout blocker = (FrameLayout)activity.findViewById( R.id.map_check_blocker );
        if(isBlock){
            if(rl!=null && blocker!=null){
                // Raise the blocker above its siblings before showing it, so it covers the map.
                rl.bringChildToFront( blocker );
                blocker.setVisibility( View.VISIBLE );
            }
        } else {
            if(blocker!=null && View.GONE!=blocker.getVisibility() ){
                blocker.setVisibility( View.GONE );
            }
        }
    }

    /**
     * ***  シンプルモード ***
     * キー操作
     *
     */
    @Override
    public boolean onKeyEvent( KeyEvent event ){
        zLog.d("mapd_001 キーイベント");
        int nKeyCode = event.getKeyCode();
        int nAction = event.getAction();
        // Only the release of BACK is consumed, and only while the simple mode view is visible.
        if( nAction == KeyEvent.ACTION_UP && nKeyCode == KeyEvent.KEYCODE_BACK ){
            if( ( SimpleModeView != null ) && ( SimpleModeView.getVisibility() == View.VISIBLE) ){
                zLog.d("*** シンプルモード *** ボタン押下");
                return true;
            }
        }

        return super.onKeyEvent(event);
    }

    @Override
    public void Active( boolean is_active ){
        zLog.d("InpMapd001Action", "Active() Start[" + is_active + "]");
        zLog.d( "#2004", "Active()");

        MapViewManager.getInstance().changeCompassVisible(true);
        isAutoShowScale = false;
        setLandTime();

        moveCompass();

        startDownloadVICSLNK();

        if( is_active ){
            // MapAction Start

            View root_view = topView.findViewById(R.id.INP_MAPD_001);
            if( null!=root_view ){
                if( null!=globalLayoutListener ){
                    root_view.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
                }
                globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener(){
                    @Override
                    public void onGlobalLayout() {
                        setPeepAreaInMainMap();
                    }
                };
                root_view.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
            }

            mbSolicitationing = false;

            // 全ルートの表示
            drawRouteOverall();

            if( activity.checkIsDA() ){
                daLayout();
            }

            if( isMainMap() ){
                setTrafficButton();
                // check_list must contain this key, because unboxing a missing entry throws. While
                // the licence dialog is pending, only base activation runs and the rest is
                // deferred.
                if( check_list.get("UserAgreementChecking") ){
                    zLog.d( "規約同意中時の回転・サスレス対応　その後の処理はまだ実行させない" );
                    super.Active(is_active);
                    return;
                }

                // 復帰
                // フラグ類が変更されている可能性あり
                FirstContactModel fcTask = FirstContactModel.getInstance();
                // Set at stop. If first contact was still waiting then, the listener was nulled,
                // so on resume either reattach it or, if it already finished, replay the last
                // result through the delegate so the outcome is not lost.
                if( mbFirstContacting ){
                    zLog.d( "fct:Fragmentのstop➡resumeの間　ファーストコンタクトのチェック継続" );
                    mbFirstContacting = false;  // ここで戻す　戻さなければこのフラグは引き続き有効

                    // ファーストコンタクト処理中か
                    if( fcTask.isWaitingState() ){
                        // 処理終了待ちに戻す
                        fcTask.setListner( mfirstContactDataDelegate );
                    } else {
                        // pause前遷移時にstop後処理に移譲されたのでここで処理する
                        boolean is_first = fcTask.getLastValid();
                        int hint = fcTask.getlastHint();
                        FirstContactModel.FIRST_CONTACT_STATE state = fcTask.getState();
                        ProgressBarData pgdata = fcTask.getProgressBarData();
                        zLog.d( "fct:Fragmentのstop前ファーストコンタクトのチェック中でresume前にチェックが終わったケース["
                          + state + "]["+is_first + "]["+hint + "]"  );
                        mfirstContactDataDelegate.update_firstContuct(
                                state, is_first, hint, pgdata );
                    }
                } else {
                    // ファーストコンタクトが必要なら行う
                    if( fcTask.isNeedReCheck() ){
                        fcTask.setReCheckFlag( false );
                        setIsNeedcheckFirstcontact( true );
                    }
                }
            }

            // MapAction Start

            // アプリ切り換え時のライセンス非表示
            if( isMainMap()
                && !PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_LICENCE_AGREE_KEY)
                && check_list.get("UserAgreementCheck") ){
                startAction();
            } else {
                if( isMainMap() ){
                    check_list.put("UserAgreementCheck", false);
                }
                startAction();
            }

            if( PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_VICS_DISP_KEY)){
                MapModel.getInstance().setTrafficVisivility(true);
            }

            zLog.d( "***シンプルモード***  フラグ : " + String.valueOf( simpleModeFlag ) );
            // シンプルモード時
            if( simpleModeFlag ){
                showSimpleModeInfo();
            }

            int nMode = getController().getArguments().getInt("KEY_PARAM");
            int nLayoutId = getController().getArguments().getInt("KEY_ROOT_LAYOUT_ID");

            // getInt returns 0 when the key is missing, so select mode needs both the menu layout
            // and a mode of 1 to 5.
            if( nLayoutId == R.layout.inp_menu_001 && ( nMode >= 1 && nMode <= 5 ) ){

                selectModeFlag = true;
                selectMapLayout();
            }

            manageAddressWindow( false );

            if( RouteGuideModel.sharedManager().isGuide() ){
                getController().getActivity().findViewById(R.id.BTN_MAPD001_ADDRESS).setSoundEffectsEnabled(true);
                if( !activity.checkIsDA() ){
                    RouteGuideModel.sharedManager().removeListener();
                    RouteGuideModel.sharedManager().setListener(this);
                }
            } else if( RouteGuideModel.sharedManager().isDemo() ){
                getController().getActivity().findViewById(R.id.BTN_DEMO_ADDRESS).setSoundEffectsEnabled(true);
            } else {
                getController().getActivity().findViewById(R.id.BTN_MAPD001_ADDRESS).setSoundEffectsEnabled(false);
            }

            // Restore the saved scale. viewAngle must be recomputed for the new scale before
            // setLocation.
            if( checkAutoChangeScale() ){
                MapView.Location browseLocation = MapModel.getInstance().getMap().getLocation();
                double scaleIndex = PreferenceModel.sharedManager().readDoubleData(PreferenceModel.PRE_MAP_SCALE);
                browseLocation.scale = scaleIndex;
                browseLocation.viewAngle = MapModel.getInstance().getMap().getViewAngle(browseLocation.scale);
                MapModel.getInstance().getMap().setLocation( browseLocation, 0, 100);
                resetAutoChangeScaleFlag();
            }

        } else {
            // MapAction Stop
            LocationModel.getInstance().deleteObserver(this);
            RouteGuideModel.sharedManager().removeUpdateListener( this );

            hideGuidanceWidgetAll();
            hideCenterCursor();

            removeAddressWindow();
            hideTBTImage();

            moveCompass();

            // 2D画像　かこいを消す
            MapContentsModel.getInstance().setVisible( false );

            // マーカーを消す
            MapModel.getInstance().removeAllUserMarkObject();

            // ファーストコンタクトリスナを削除
            FirstContactModel.getInstance().setListner(null);

            // Remember whether first contact was still running at stop, because its listener was
            // just cleared; the resume branch of Active() relies on this to either reattach or
            // replay the result.
            mbFirstContacting = FirstContactModel.getInstance().isWaitingState();
            if( mbFirstContacting ){
                zLog.d( "fct:stop前も処理中" );
            }

            // Cancel and null both timers so the next startMapAction() builds fresh ones; a
            // cancelled Timer cannot be reused.
            if (AddressUpdateTImer != null) {
                AddressUpdateTImer.cancel();
                AddressUpdateTImer = null;
                mAddressTimerTask.cancel();
                mAddressTimerTask = null;
            }
            if (ObjeCountTimer != null) {
                ObjeCountTimer.cancel();
                ObjeCountTimer = null;
                mObjeCountTimerTask.cancel();
                mObjeCountTimerTask = null ;
            }
            if (MC.isMapInit()) {
                if (PreferenceModel.sharedManager().getVehicleLocalizaionState()) {
                    removeVPStatusView();
                }
            }

            // ルート全体表示でない場合、地図縮尺自動モードを一時保存する
            if( (!LocalData.getInstance().isRouteOverall() )&&
                ( MapModel.getInstance().getRoadScaleType() == false) ){
                MapModel.getInstance().writeMapSetting();
            }

            // A pending purchase request is cancelled and its dialog closed when the screen stops.
            if( mIsPurchaseRequestSend ){
                Purchase.getInstance().cancel();
                getController().closeDialog("sendExpirationCheckRequest");
                mIsPurchaseRequestSend = false;
            }
        }

        // 出発地・目的地ボタン
        setEnableGoalButton();

        // Base activation is always called last, after this screen's own start or stop work.
        super.Active(is_active);
    }

    public void ConfirmLicence(){
        zLog.d("☆ MainMapAction#ConfirmLicence() Start ☆");
        if( true==check_list.get("UserAgreementCheck") ){
            Resources res = ((MainActivity)getController().getActivity()).getResources();
            Bundle bundle = new Bundle();

            bundle.putInt("KEY_LAYOUT_ID", R.layout.conf_032_dialog);
            bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "CONF-032");
            bundle.putString("CUSTOM_DIALOG_TITLE", res.getString(R.string.conf030_use_policy_title));
            bundle.putString("CUSTOM_DIALOG_MAIN_TEXT", "");
            bundle.putString("CUSTOM_DIALOG_WEBVIEW_URL", "http://" + res.getString(R.string.user_policy_url));

            getController().showDialog( bundle );
            // Setting Checking true and Check false makes the dialog show once and holds back
            // first contact and the rest of Active() until the agreement is handled.
            check_list.put("UserAgreementChecking", true);
            check_list.put("UserAgreementCheck", false);
        }
    }

    private boolean check_firstContact() {
        zLog.d("#2004", "check_firstContact()");
        return check_firstContact_exec();
    }

    private boolean check_firstContact_exec() {
        zLog.d("#2004", "check_firstContact_exec()");
        // このアクションが起動している画面はメイン地図かそれ以外か
        if(!isMainMap()){
            return false;
        }

        // 規約同意中はまだ実行させない
        if( check_list.get("UserAgreementChecking") ){
            zLog.d("規約同意中はファーストコンタクトは待つ");
            return false;
        }

        boolean bMapInit = MC.isMapInit();
        // The flag is left set here, so the check is retried once the dialog closes.
        if( bMapInit && getController().isDialogShowing() ){
            zLog.d("地図起動中でダイアログ表示中はチェックを待つ");
            return false;
        }

        // ファーストコンタクト実施の必要はあるのか
        if( bMapInit && (false == IsNeedcheckFirstcontact()) ){
            return false;
        }

        // 案内・デモ中ならファーストコンタクトチェックを再度行わない
        RouteGuideModel model = RouteGuideModel.sharedManager();
        // Guidance, demo, pause and editing all suppress the check and clear the flag.
        if( model.isDemo() || model.isGuide() || model.isGuidePause() || model.isEditing ){
            zLog.d( "InpMapd001Action", "案内中はファーストコンタクトチェックを再度行わない" );
            setIsNeedcheckFirstcontact( false );
            return false;
        }

        FirstContactModel fcModel = FirstContactModel.getInstance();
        // The flag is cleared before the state check, so a check that finds first contact already
        // running is not retried later.
        setIsNeedcheckFirstcontact( false );  // ここで戻す
        fcModel.setListner( mfirstContactDataDelegate );
        FirstContactModel.FIRST_CONTACT_STATE state = fcModel.getState();
        if( (state == FirstContactModel.FIRST_CONTACT_STATE.FC_FIRSTCONTACT_DATA_DOWNLOADING)
                || (state == FirstContactModel.FIRST_CONTACT_STATE.FC_MAP_CHECK_VERSION)
                || (state == FirstContactModel.FIRST_CONTACT_STATE.FC_MAP_DOWNLOADING)
                || (state == FirstContactModel.FIRST_CONTACT_STATE.FC_CONFIRM_DOWNLOAD)
                || (state == FirstContactModel.FIRST_CONTACT_STATE.FC_PROGRESS_MAP_DATA) ){
            zLog.d( "InpMapd001Action", "既にファースコンタクト実行中" );
            return false;
        }

        // Returning true makes startAction() stop early; the map only starts once first contact
        // reaches FC_VALID.
        fcModel.initStart();
        return true;
    }

    public void startAction(){
        zLog.d("#2004", "startAction()");
        if(check_firstContact()){
            return;
        }

        FirstContactModel.FIRST_CONTACT_STATE state = FirstContactModel.getInstance().getState();
        // Any state other than FC_VALID defers map start; startAction() must be called again after
        // first contact completes.
        if(state != FirstContactModel.FIRST_CONTACT_STATE.FC_VALID){
            zLog.d("InpMapd001Action", "FirstContact is progressing : " + state);
            return;
        }
        // 車両自己位置を表示する設定なら
        if( PreferenceModel.sharedManager().getVehicleLocalizaionState() ){
            updateVPStatusView();
        }
        forwardActType();
        startMapAction();
        
        // The user-change check runs only after the map has actually started, and the flag is
        // cleared after logout.
        AppChainUtil util = new AppChainUtil();
        if( true==util.isUserChanged() ){
            zLog.d("MapAction", "delete UserInfo");
            LoginLogoutUtils.logout(false, false, true);
            util.setUserChanged(false);
        }
    }

    private void startMapAction() {
        zLog.d( "#2004", "startMapAction()" );
        zLog.d( "startMapAction Start" );
        startDownloadVICSLNK();

        mActivity = (MainActivity)getController().getActivity();

        // First start only: mark the map initialised and seed the road info position from the map
        // centre.
        if( !MC.isMapInit() ){
            MC.setIsMapInit(true);
            CustomPoint centerPoint = MapModel.getInstance().getCenterPoint();
            setLastLonOfRoadInfo( centerPoint.getLon() );
            setLastLatOfRoadInfo( centerPoint.getLat() );
        }
        else {
            // The logout flag is consumed once, and the map returns to the current position.
            if( PreferenceModel.sharedManager().readBoolData("PRE_LOGOUT_KEY") ) {
                // ログアウト後の地図再表示中で別アプリ起動後
                PreferenceModel.sharedManager().writeBoolData( false, "PRE_LOGOUT_KEY" );
                current_position();
            }
        }

        startRoadInfoGetPollingTimer();

        // 道路情報初回取得処理開始
        zLog.d( "***道路情報取得*** タイマー起動" + InpLocalData.getInstance().isRoadInfoInitialFlag() );
        InpLocalData.getInstance().setRoadInfoInitialFlag( false );

        if(isMainMap()){
            confirm_check();
            updateDriveContentsState();
        }
        // ウィジットの表示
        initWidget();
        WidgetVisibleControll();
        // 現在地取得通知
        LocationModel.getInstance().addObserver(this);
        updateRoadName(null);
        MapModel.getInstance().resetMapMode();

        zLog.d( "startMapAction() changeCompassResources started" );
        MapViewManager.getInstance().changeCompassResources();
        zLog.d( "startMapAction() changeCompassResources ended" );

        RouteGuideModel.sharedManager().setUpdateListener( this );
        RouteGuideModel.sharedManager().setUpdateListenerForMap( this );

        // 案内中なら
        if( RouteGuideModel.sharedManager().isGuide() ){
            getController().closeDialog("INP_MSGD-026");
            //再探索でなければ再探索を仕掛ける
            if(
                false==RouteGuideModel.sharedManager().isForceRerouted() &&
                true ==RouteGuideModel.sharedManager().isGuideOriginal() ){ // オリジナル経路案内時
                RouteGuideModel.sharedManager().forceReroute();
            }
        }

        MapModel.getInstance().removeAllPOI();
        if( MC.isMapInit() ){
            setPOILocation();
        }

        HirozeModel.getInstance().startHitTest();

        // 道なり
        makeGuidanceInfo();
        // A positive lane link count means lane data exists. The update flag picks update over
        // start.
        if( 0 < RouteGuideModel.sharedManager().ActiveLaneLinkCount ){
            if( RouteGuideModel.sharedManager().isActiveLaneLinksUpdate ){
                didRouteGuideUpdateWithType( RouteGuideUpdateTarget.RGUT_ACTIVELANE_UPDATE );
            }else{
                didRouteGuideUpdateWithType( RouteGuideUpdateTarget.RGUT_ACTIVELANE_START );
            }
        }

        // 案内なら
        chackGuidanceState();
        if( MapModel.getInstance().isAutoScroll() ){
            hideCenterCursor();
            removeAddressWindow();
            resetRouteOverall();
            MapModel.getInstance().setMapSetting();
        }
        else{
            showCenterCursor();
            MapModel.getInstance().setCenterPointCenter();
            // Demo and original guidance never show the address window, even with manual
            // scrolling.
            if( (RouteGuideModel.sharedManager().isDemo()) ||
                (RouteGuideModel.sharedManager().isGuideOriginal()) ){
                removeAddressWindow();
            }
            else{
                AddressWindowEntrance();
            }
        }
        setEnableGoalButton();

        moveMapCenterPoint();
        // 車両自己位置を表示する設定なら
        if(PreferenceModel.sharedManager().getVehicleLocalizaionState()){
            // 車両自己位置のファンクションを有効にする
            LocationModel.getInstance().addObserver(this);
            addVPStatusView();
        }

        MapContentsModel.getInstance().setVisible( true );
        // 2D画像アップデートタイマー開始
        MapContentsModel.getInstance().setUpdateMode( true );

        MapContentsModel.getInstance().setMapScale( MapModel.getInstance().getScaleValue() );

        // 車両位置表示
        // 地図オブジェクト情報の監視を開始
        if( PreferenceModel.sharedManager().getVehicleLocalizaionState() ){
            // Created only when null. Stop cancels the timer and nulls it, because a cancelled
            // Timer cannot be scheduled again.
            if (ObjeCountTimer == null) {
                ObjeCountTimer = new Timer("地図オブジェクト数監視");
                mObjeCountTimerTask = new TimerTask() {
                    public void run() {
                        // TimerTask runs on the timer's own thread, so the work is posted to the
                        // handler. It is skipped while the fragment is not resumed.
                        handler.post(new Runnable() {
                            public void run() {
                                if(getController()!=null && getController().isResumed()){
                                    VPStatusEntrance();
                                }else{
                                    zLog.d("this fragment is stoped");
                                }
                            }

                        });

                    }

                };
                // The first run is after 1000 ms, then every 1000 ms.
                ObjeCountTimer.schedule( mObjeCountTimerTask , 1000 , 1000);
            }
        }

        // 縮尺自動切り替えを実行
        updateAutoZoomScale();
        MapViewManager.getInstance().changeCompassResources();
        changeMapButton();

        showAddressWindow();

        // 最終位置更新開始
        // 初回時のみ実行
        if ( SafetyLastManager.getInstance().isInitialFlag() ){
            zLog.d("MapAction", "最終位置更新　初回処理");
            SafetyLastManager.getInstance().setInitialFlag( false );
            FwConnectManager.startManager( SafetyLastManager.getInstance(), null );
            SafetyLastManager.getInstance().startSafetyLastTimer();
        }

        daInitSetting();
    }
}
