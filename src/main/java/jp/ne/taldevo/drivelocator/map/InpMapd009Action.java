/*
 * Shows rain and snow forecast meshes as colored boxes on the main map for one of four time slots
 * (0, 60, 120 or 180), chosen with the 0h–3h buttons. When the screen becomes active it takes the
 * map center, asks for weather data through requestWatherInfoToFW, and keeps the LinkDataManager
 * it later receives in receiveAsyncResult. changeViewMesh then finds the rain/snow entry in that
 * result's unzipped files, parses it, and rebuilds one map group (ParentGroup) holding one box per
 * mesh. lastProgress remembers the selected slot so each redraw can reuse it. The blocker lock and
 * isLockLayout decide whether drawing, re-requests and the back key are allowed. The map scale is
 * saved on the first start and restored on destroy.
 */
package jp.ne.taldevo.drivelocator.map;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.List;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.ProgressBlockerLayout;
import jp.ne.taldevo.drivelocator.fwConnect.LinkDataManager;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectIF;
import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.model.CGRect;
import jp.ne.taldevo.drivelocator.model.CustomPoint;
import jp.ne.taldevo.drivelocator.model.HirozeModel;
import jp.ne.taldevo.drivelocator.model.MapContentsModel;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.utility.RainSnowMapAnalyzer;
import jp.ne.taldevo.drivelocator.utility.RainSnowMapMesh;
import jp.ne.taldevo.drivelocator.utility.RainSnowMapMeshData;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;

/***********************************************************************
 * 雨雪マップ画面
 *
 *
 ***********************************************************************/
public class InpMapd009Action extends MapAction {

    private static final String TAG = "InpMapd009Action";

    /**
     * Time-slot values in the same order as the 0h–3h buttons; rainSnowMapAnalyzer turns them into
     * time-list indices 0 to 3. They are constant expressions, so they can also serve as switch
     * case labels.
     */
    private final int ElapsedTime0 = 0;
    private final int ElapsedTime1 = 60;
    private final int ElapsedTime2 = 120;
    private final int ElapsedTime3 = 180;
    /**
     * The selected slot. -1 means no selection, which makes the next onClickTimeButton call go
     * through even for slot 0, and makes the receive handlers choose ElapsedTime0.
     */
    private int lastProgress = ElapsedTime0;

    /**
     * Suffix used to pick the rain/snow data entry out of the unzipped result map; the first key
     * ending with it is used.
     */
    private final String RAIN_SNOW_DATA_FILE_NAME_KEY = "SP-RS01.wet";

    /**
     * While true, time buttons change only their selection and not the meshes, the back key is
     * consumed, onResume leaves the blocker locked, and Active(false) keeps the blocker reference;
     * receiveAsyncResult sets it back to false after drawing.
     */
    public boolean isLockLayout = false;

    private MainActivity activity;

    /**
     * Static and reused for every mesh, so all instances share them and each constructor call
     * replaces them; the four points are rewritten before each createObjectFromGraphic call.
     */
    private static MapView.Graphic graphic;
    private static MapView.GraphicPoint[] graphicPoint;
    public Handler meshHandler = new Handler();

    /**
     * ユーザ同意画面
     */
    private HashMap<String, Boolean> check_list = new HashMap<String, Boolean>();
    private Button scaleOut = null;
    private MapView.Location backUpLocation = null;

    /**
     * Last RAIN_SNOW_MAP result. While null, changeViewMesh draws nothing, and Active(true) sends
     * a new request if the blocker is unlocked.
     */
    private LinkDataManager linkDataManager = null;

    /**
     * Set between pinch-began and pinch-ended events; while set, startMapMoveEvent does nothing.
     */
    private boolean isPinched = false;

    /**
     * Progress blocker looked up from the activity; its lock state decides whether a new weather
     * request may be sent.
     */
    public ProgressBlockerLayout blocker = null;

    /**
     * Handle of the map group holding the current meshes; 0 means no group exists.
     */
    int ParentGroup = 0;

    /**
     * 本クラスにてMainMap判定
     */
    public boolean isMainMap() {
        // Always true, so the constructor always fills check_list.
        return true;
    }

    /**
     * 雨雪マップ画面初期化
     */
    public InpMapd009Action() {
        // スケールボタンの表示設定
        _isNeedScaleBtn = true;
        // マップ長押し時検索
        _isMapLongPressSearch = true;
        // 拡大縮小ボタン非表示設定
        _isNeedPeep = true;
        // マップ中心位置カーソル表示設定
        _isNeedCenterCursor = true;
        // ツールバー表示設定
        _isNeedToolBar = true;

        isPinched = false;

        /* ユーザ同意画面 */
        if (isMainMap()) {
            // Startup-check flags, all true except UserAgreementChecking; they travel through
            // writeToParcel and the Parcel constructor.
            check_list = new HashMap<String, Boolean>();
            check_list.put("ForceUpdateCheck", true);
            check_list.put("FreeSpaceCheck", true);
            check_list.put("PurchaseCheck", true);
            check_list.put("OsiraseCheck", true);
            check_list.put("RestartRouteCheck", true);
            check_list.put("PurchaseExpiration", true);
            check_list.put("GpsEnableCheck", true);
            check_list.put("UserAgreementCheck", true);
            check_list.put("UserAgreementChecking", false);
            check_list.put("ReviewAlertCheck", true);
            check_list.put("ReviewAlertData", true);
            check_list.put("FavoritesSyncCheck", true);
        }

        // Four reusable corner points, one per corner of a mesh box, all starting at zero.
        graphic = new MapView.Graphic();
        graphicPoint = new MapView.GraphicPoint[4];
        graphicPoint[0] = new MapView.GraphicPoint(0, 0, 0);
        graphicPoint[1] = new MapView.GraphicPoint(0, 0, 0);
        graphicPoint[2] = new MapView.GraphicPoint(0, 0, 0);
        graphicPoint[3] = new MapView.GraphicPoint(0, 0, 0);
        ParentGroup = 0;

    }

    /**
     * Reads fields in the same order writeToParcel writes them: first the super state, then
     * isPinched as 0/1, then the count, then that many key and 0/1 pairs. Changing either side
     * alone breaks restoring.
     */
    protected InpMapd009Action(Parcel in) {
        super(in);
        isPinched = in.readInt() == 1;
        int length = in.readInt();
        check_list = new HashMap<String, Boolean>();
        for (int i = 0; i < length; i++) {
            check_list.put(in.readString(), in.readInt() == 1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // activity is cached here, and later code (Active, onClickTimeButton,
        // cancelClickTimeButton) reads buttons and the blocker through it, so onStart must run
        // first.
        activity = (MainActivity)getController().getActivity();
        if (blocker == null) {
            blocker = (ProgressBlockerLayout)activity.findViewById(R.id.blocker);
        }

        // Captured only once, so onDestroy restores the scale that was in use when the screen
        // first started, whatever the zoom changes made since.
        if(backUpLocation == null) {
            backUpLocation = MapModel.getInstance().getMap().getLocation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        zLog.d(TAG, "onResume() start");

        // コンパス無表示
        MapViewManager.getInstance().changeCompassVisible(false);
        // マップ中央カーソルを非表示
        MapViewManager.getInstance().changeMapCenterCursorVisible(false);
        // A locked layout keeps the blocker locked through resume.
        if (isLockLayout == false) {
            if (blocker == null) {
                blocker = (ProgressBlockerLayout)activity.findViewById(R.id.blocker);
            }
            blocker.clearLock();
        }
    }

    @Override
    public void onPause() {

        super.onPause();
        zLog.d(TAG, "onPause() start");

        // Removes and deletes the mesh group when leaving, so meshes do not stay on the shared
        // map; the handle is reset so it is not freed twice.
        if (ParentGroup != 0) {
            MapModel.getInstance().getMap().removeObject(ParentGroup);
            MapModel.getInstance().getMap().deleteGroup(ParentGroup);
            ParentGroup = 0;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        zLog.d(TAG, "onDestroy() start");
        // Only the scale is restored; the current position is kept. The restored scale is also
        // saved to preferences.
        if(backUpLocation != null) {
            MapView.Location loc = MapModel.getInstance().getMap().getLocation();
            loc.scale = backUpLocation.scale;
            MapModel.getInstance().getMap().setLocation(loc, 0, 0);
            PreferenceModel.sharedManager().writeDoubleData(loc.scale, PreferenceModel.PRE_MAP_SCALE);
        }
    }

    /**
     * 現在地
     */
    @Override
    protected void current_position() {
        // Autoscroll must be switched on before moveMapCenterPoint, because that method returns at
        // once when autoscroll is off.
        if (MapModel.getInstance().isAutoScroll() == true) {
            // 自動スクロールON時はスルー
            return;
        } else {
            zLog.d(TAG, "!MapModel.getInstance().isAutoScroll() changeCompassResources started");
            zLog.d(TAG, "!MapModel.getInstance().isAutoScroll() changeCompassResources ended");

            //自動スクロールON
            MapModel.getInstance().setAutoScroll(true);

            //マップ中心位置カーソルを非表示
            hideCenterCursor();
            //マップ移動イベント（自動スクロールされるので固定イベント
            moveMapCenterPoint();
            //マップ中心位置、北方向を更新
            MapContentsModel.getInstance().updateCenterLocation();
        }
    }

    /**
     * 画面クリック時
     */
    @Override
    public void onViewClick(View v) {
        int progress = -1;
        switch (v.getId()) {
            case R.id.BTN_MAPD003_ZOOM_IN:
                // Zoom in
                chengeZoomOutButtonStatus(true);
                // Zooming in re-enables the zoom-out button that was disabled at level 10.
                MapModel.getInstance().AdvanceScale();
                updateScaleInfo();
                break;
            case R.id.BTN_MAPD003_ZOOM_OUT:
                // Zoom out
                if (MapModel.getInstance().getScaleLevel() > 10)
                {
                    // Any level above 10 is first pulled back to 10 before BackScale runs.
                    // Active(true) applies the same cap of 10.
                    MapModel.getInstance().setScale(10);
                    updateScaleInfo();
                }
                MapModel.getInstance().BackScale();
                updateScaleInfo();
                // Once the level reads exactly 10, the zoom-out button is disabled; for example,
                // zoom out from 12 → set to 10 → BackScale → disabled if the level is now 10.
                if (MapModel.getInstance().getScaleLevel() == 10) {
                    chengeZoomOutButtonStatus(false);
                }
                break;
            case R.id.button_0h:
                progress = ElapsedTime0;
                break;

            case R.id.button_1h:
                progress = ElapsedTime1;
                break;

            case R.id.button_2h:
                progress = ElapsedTime2;
                break;

            case R.id.button_3h:
                progress = ElapsedTime3;
                break;

            default:
                super.onViewClick(v);
                break;
        }

        // Only the four time buttons set progress; other clicks have already gone to the super
        // class.
        if (progress != -1) {
            onClickTimeButton(progress);
        }
    }

    @Override
    public void Active(boolean isActive) {
        zLog.d(TAG, "Active() start");
        // コンパス非表示
        MapViewManager.getInstance().changeCompassVisible(false);

        if(isActive) {
            // 最後のマップ表示の吹き出しを抑制するオプション設定
            PreferenceModel.sharedManager().writeBoolData(false, PreferenceModel.PRE_BALLOON_DISP_KEY);

            // ヘッダー変更
            View headerLayout  = activity.findViewById(R.id.LAYOUT_HEADER_FRAME);
            TextView headerTextLabel = (TextView)headerLayout.findViewById(R.id.inp_header1_text);
            headerTextLabel.setText(R.string.ttl_rain_snow_map);

            // Clearing lastProgress to -1 before the call keeps the equality check in
            // onClickTimeButton from skipping the stored slot, so the button highlight and meshes
            // are restored on every activation.
            int progress = lastProgress;
            lastProgress = -1;
            onClickTimeButton(progress);

            // The route is drawn over the meshes only when this screen was opened from the
            // inp_rgdp_002 layout and a route result exists.
            int VIEW_ID = getController().getArguments().getInt("KEY_ROOT_LAYOUT_ID", 0);

            if (R.layout.inp_rgdp_002 == VIEW_ID) {
                if (RouteGuideModel.sharedManager().routeResult != null) {
                    // 雨雪マップでもルートは描画する
                    MapModel.getInstance().createRouteGroupMember( 				// for ルートグループ
                            RouteGuideModel.sharedManager().routeResult.pMaplinkarray,
                            (int)RouteGuideModel.sharedManager().routeResult.lnRouteLinkNum);
                    MapModel.getInstance().addRouteGroupFlag(
                            RouteGuideModel.sharedManager().RouteArray.RoutePointArray);

                    // ルート表示
                    MapModel.getInstance().showRouteGroup(true);
                }
            }

            if (blocker == null) {
                blocker = (ProgressBlockerLayout)activity.findViewById(R.id.blocker);
                blocker.clearLock();
            }
            // A request is sent only when no result has arrived yet and no request is holding the
            // blocker lock.
            if (linkDataManager == null && blocker.isLock() == false) {
                requestWatherInfo();
            }

            // Keeps the scale no higher than level 10 on this screen, the same cap the zoom-out
            // button uses.
            if(MapModel.getInstance().getScaleLevel() > 10)
            {
                MapModel.getInstance().setScale(10);
                updateScaleInfo();
            }
        }
        else {
            // 最後のマップ表示の吹き出しを表示するオプション設定
            PreferenceModel.sharedManager().writeBoolData(true, PreferenceModel.PRE_BALLOON_DISP_KEY);
            // The blocker reference is kept while the layout is locked, so later code can still
            // clear that lock.
            if (isLockLayout == false) {
                blocker = null;
            }
        }

        // Super's Active runs last, after this screen's own setup or teardown.
        super.Active(isActive);
    }

    @Override
    public View getLayout(LayoutInflater inflater, ViewGroup container) {
        final View retView = super.getLayout(inflater, container);

        TransparencyView mapFrame = (TransparencyView)retView.findViewById(R.id.TRANSPARENCY_MAPAREA);
        mapFrame.setLayoutListner(new TransparencyView.TransparencyLayoutChangeListner() {
            @Override
            public void onChange(TransparencyView v, boolean changed, int left, int top, int right,
                                 int bottom) {

                LinearLayout drawArea = (LinearLayout)retView.findViewById(R.id.LAYOUT_DRAWING_AREA);
                View transView = retView.findViewById(R.id.TRANSPARENCY_MAPAREA);

                // x is relative to the transparency view's parent; y adds the drawing area's top
                // to put the frame in the outer layout's coordinates. Example: view top 50 and
                // drawing-area top 100 give y = 150.
                int x = transView.getLeft();
                int y = transView.getTop() + drawArea.getTop();

                int w = transView.getWidth();
                int h = transView.getHeight();

                @SuppressWarnings("deprecation")
                CGRect transParencyFrame = new CGRect(x, y, w, h);
                MapModel.getInstance().setPeepViewArea(transParencyFrame);
            }
        });

        return retView;
    }

    @Override
    public void onMainMapEvent(MapView.Event evt) {
        // A tap during demo, and any long press, return before super.onMainMapEvent runs; every
        // other event also reaches super.
        if( evt.type == MapView.EVENT_TAPPED ) {
            //デモ中は何もしない
            if( RouteGuideModel.sharedManager().isDemo() == true ) {
                return;
            }
        } else if (evt.type == MapView.EVENT_PAN_ENDED) {
            // onMapMovedEventと被るので無駄
        } else if (evt.type == MapView.EVENT_INERTIA_ENDED) {
            // 凹関数開始
            HirozeModel.getInstance().startHitTest();
        } else if (evt.type == MapView.EVENT_PINCH_BEGAN) {
            isPinched = true;
        } else if (evt.type == MapView.EVENT_PINCH_ENDED) {
            isPinched = false;
        } else if (evt.type == MapView.EVENT_PAN_BEGAN) {
            //MOVEイベント取得時の処理
            startMapMoveEvent();
        } else if (evt.type == MapView.EVENT_LONG_PRESSED) {
            // onMapMovedEventとかぶるので何もしない
            return;

        }
        super.onMainMapEvent(evt);
    }

    @Override
    protected void startMapMoveEvent(){
        // Pinch zooming also produces pan events, so those are ignored here until the pinch ends.
        if (isPinched == true) {
            // ピンチ時はMAPイベント処理は抑制する
            return;
        }
        // A manual drag ends autoscroll by putting the map center back on the location and
        // resetting the map mode.
        if( MapModel.getInstance().isAutoScroll() == true ) {
            //自動スクロールOFF
            MapModel.getInstance().setMapCenterforLocation();
            MapModel.getInstance().resetMapMode();  // 全画面モードへ移行
        }

        MapViewManager.getInstance().changeActiveLaneVisible(false);

        // 以降 スーパークラスの処理 ※ ここではプルダウン収納的な処理を考慮する
        super.startMapMoveEvent();
    }

    /*******************************/
    /** 基点の画面位置初期設定 **/
    /*******************************/
    @Override
    protected void updateScrollMode() {

    }

    private void requestWatherInfo() {
        // まず現在地から取得.
        CustomPoint point = MapModel.getInstance().getCenterPoint();
        // Stores the current map center in inherited fields; requestWatherInfoToFW sends the
        // request, and results of type RAIN_SNOW_MAP are picked up by receiveAsyncResult.
        lWatherLastLonOfRoadInfo = point.getLon();
        lWatherLastLatOfRoadInfo = point.getLat();
        requestWatherInfoToFW();
    }

    /**
     * 自車位置を中心とした座標値へ変更
     */
    @Override
    protected void moveMapCenterPoint() {
        // Only recenters while autoscroll is on; current_position turns autoscroll on before
        // calling this method.
        if( MapModel.getInstance().isAutoScroll() == false ) {
            return;
        }
        int ori = AppModel.sharedManager().getApplicationContext().getResources().getConfiguration().orientation;
        boolean isPort = ori == Configuration.ORIENTATION_PORTRAIT;
        // マップモードにより前方方向表示エリア幅を取得
        float frontWideLenght = getFrontWideLenght(isPort);
        if (isPort) {
            moveMapCenterPointPort(frontWideLenght);
        } else {
            moveMapCenterPointLand(frontWideLenght);
        }
    }

    private float getFrontWideLenght(boolean isPort) {
        float frontWideLenght;

        // In any map mode other than 0, the offset is a quarter of the MainMap view height, for
        // example 800 px gives 200; mode 0 uses no offset.
        if (MapModel.getInstance().getMapMode() != 0) {
            frontWideLenght = topView.findViewById(R.id.MainMap).getHeight() / 4.0f;
        } else {
            frontWideLenght = 0;
        }

        return frontWideLenght;
    }

    /**
     * 自車位置を中心とした座標値へ変更（縦表示時の計算）
     */
    private void moveMapCenterPointPort(float lowWidth) {
        // 確定値
        float dx = 0.0f;
        // Portrait shifts only vertically, by the offset from getFrontWideLenght.
        float dy = lowWidth;

        MapModel.getInstance().moveMapCenterPoint(dx, dy);
    }

    /**
     * 自車位置を中心とした座標値へ変更（横表示時の計算）
     */
    private void moveMapCenterPointLand(float lowHeight) {

        boolean isAL = MapViewManager.getInstance().isActivceLaneShown();

        CGRect openMapFrame = new CGRect(MapViewManager.getInstance().getOpenMapFrameLand());
        float dx,wl;

        if (isAL) {
            wl = openMapFrame.width;
            // dx is half the difference between the main map width and the open landscape frame
            // width, for example (1200 − 800) / 2 = 200.
            dx = MapViewManager.getInstance().getMainMapFrame().width/2.0f - wl/2.0f;
            // Taking the square root of the square gives the absolute value, so dx is never
            // negative here; the next step always makes it zero or negative, for example −200.
            dx = (float)Math.sqrt(Math.pow(dx, 2));
        } else {
            dx = 0.0f;
        }

        dx = -dx;

        // メインマップの高さ 1/4 を座標値でセット
        float dy = lowHeight;

        MapModel.getInstance().moveMapCenterPoint(dx, dy);
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        super.writeToParcel(dest, flag);
        // Written in the order the Parcel constructor reads: isPinched, then the entry count, then
        // key and 0/1 pairs.
        dest.writeInt(isPinched ? 1 : 0);
        dest.writeInt(check_list.size());
        for (String key : check_list.keySet()) {
            dest.writeString(key);
            dest.writeInt(check_list.get(key) ? 1 : 0);
        }
    }

    private void onClickTimeButton(int progress) {
        // Pressing the already selected slot does nothing; Active and the receive handlers set
        // lastProgress to -1 first, or check for -1, to force a run.
        if (progress == lastProgress) {
            return;
        }

        Button b = null;
        switch (progress) {
            case ElapsedTime0:
                b = (Button)activity.findViewById(R.id.button_0h);
                break;

            case ElapsedTime1:
                b = (Button)activity.findViewById(R.id.button_1h);
                break;

            case ElapsedTime2:
                b = (Button)activity.findViewById(R.id.button_2h);
                break;

            case ElapsedTime3:
                b = (Button)activity.findViewById(R.id.button_3h);
                break;

            default:
                return;
        }

        // If the button view is missing, nothing changes, lastProgress included, so a stored -1
        // stays and the receive handlers later fall back to ElapsedTime0.
        if (b != null) {
            cancelClickTimeButton();
            b.setSelected(true);
            // While the layout is locked, only the highlight moves; the meshes for the new slot
            // are drawn on a later call to changeViewMesh.
            if (isLockLayout == false) {
                changeViewMesh(progress);
            }
            lastProgress = progress;
        }
    }

    private void cancelClickTimeButton() {
        // Clears the selection and sets the inactive text color on all four buttons before
        // onClickTimeButton selects one of them.
        int colorInactive = ContextCompat.getColor(activity, R.color.Button_inactive_Text);

        Button b = null;

        b = (Button)activity.findViewById(R.id.button_0h);
        b.setSelected(false);
        b.setTextColor(colorInactive);

        b = (Button)activity.findViewById(R.id.button_1h);
        b.setSelected(false);
        b.setTextColor(colorInactive);

        b = (Button)activity.findViewById(R.id.button_2h);
        b.setSelected(false);
        b.setTextColor(colorInactive);

        b = (Button)activity.findViewById(R.id.button_3h);
        b.setSelected(false);
        b.setTextColor(colorInactive);
    }

    private void changeViewMesh(int progress) {
        // This runs on the UI thread from button taps and from receiveAsyncResult, and calls are
        // serialized on this instance.
        synchronized (this) {
            // Without a received result there is nothing to draw; the selected slot stays in
            // lastProgress for the receive handlers.
            if (linkDataManager == null) {
                return;
            }

            // Only the first entry whose key ends with the rain/snow file name is parsed.
            if (linkDataManager.getUnzipDatas() != null) {
                HashMap<String, Object> unzipDatas = linkDataManager.getUnzipDatas();
                for (String key: unzipDatas.keySet()) {
                    if (key.endsWith(RAIN_SNOW_DATA_FILE_NAME_KEY)) {
                        rainSnowMapAnalyzer(progress, (byte[])unzipDatas.get(key));
                        break;
                    }
                }
            } else {
                // No unzipped data: the request is sent again, but only when a blocker is
                // available and not locked.
                if (blocker == null) {
                    return;
                }

                // オフライン地図エリア外タップ
                if (blocker.isLock() == false) {
                    requestWatherInfo();
                }
            }
        }
    }

    private void rainSnowMapAnalyzer(int progress, byte[] unzipData) {

        // A failed parse leaves the previous mesh group on the map.
        RainSnowMapMeshData rainSnowMapData = RainSnowMapAnalyzer.getInstance().startParse(unzipData);
        if (rainSnowMapData == null) {
            zLog.e(TAG, "Parse result error");
            return;
        }

        // Each time slot maps to a fixed index: 0→0, 60→1, 120→2, 180→3; any other value uses the
        // first list.
        List<List<RainSnowMapMesh>> timeList = rainSnowMapData.getTimeList();
        List<RainSnowMapMesh> meshList = null;
        switch (progress) {
            case ElapsedTime0:
                meshList = timeList.get(0);
                break;
            case ElapsedTime1:
                meshList = timeList.get(1);
                break;
            case ElapsedTime2:
                meshList = timeList.get(2);
                break;
            case ElapsedTime3:
                meshList = timeList.get(3);
                break;
            default:
                meshList = timeList.get(0);
                break;

        }

        zLog.d(TAG, "timeList.size=" + meshList.size());

        // 前回のメッシュ表示グループを破棄して作り直す
        if (ParentGroup != 0) {
            MapModel.getInstance().getMap().removeObject(ParentGroup);
            MapModel.getInstance().getMap().deleteGroup(ParentGroup);
        }
        // The old group is removed and deleted before a new one is created, so only one slot's
        // meshes are ever shown and ParentGroup always holds the newest handle.
        ParentGroup = MapModel.getInstance().getMap().createGroup();

        for (int i = 0; i < meshList.size(); i++) {
            RainSnowMapMesh mesh = meshList.get(i);
            graphic.style = 2;
            graphic.repeat = false;
            graphic.sticky = false;

            RainSnowMapMesh.WeatherType wt = mesh.getWeatherType();
            RainSnowMapMesh.Rainfall rf = mesh.getRainfall();
            // 表示色設定
            switch (RainSnowMapMesh.WeatherType.valueOf(wt.getValue())) {
                // Colors by weather type: Unknown and NoRain use fixed Rainfall colors, Snow uses
                // white at alpha 160 of 255, and every other type uses the color of the mesh's own
                // rainfall class.
                case Unknown:
                    graphic.color = RainSnowMapMesh.Rainfall.Unknown.getColor();
                    break;
                case Snow:
                    // 雪は特殊色
                    // 別の降雨の色と区別する
                    graphic.color = Color.argb(160, 255, 255, 255);
                    break;
                case NoRain:
                    graphic.color = RainSnowMapMesh.Rainfall.Over0mm.getColor();
                    break;
                default:
                    RainSnowMapMesh.Rainfall r = RainSnowMapMesh.Rainfall.valueOf(rf.getValue());
                    graphic.color = r.getColor();
                    break;
            }

            // Each box is traced from its four corners in this order: (LonSW, LatNE), (LonSW,
            // LatSW), (LonNE, LatSW), (LonNE, LatNE). The integer values are divided by one
            // million, so 35500000 becomes 35.5.
            graphicPoint[0].coordinate = 0;
            graphicPoint[0].x = mesh.getLonSW() / 1000000D;
            graphicPoint[0].y = mesh.getLatNE() / 1000000D;

            graphicPoint[1].coordinate = 0;
            graphicPoint[1].x = mesh.getLonSW() / 1000000D;
            graphicPoint[1].y = mesh.getLatSW() / 1000000D;

            graphicPoint[2].coordinate = 0;
            graphicPoint[2].x = mesh.getLonNE() / 1000000D;
            graphicPoint[2].y = mesh.getLatSW() / 1000000D;

            graphicPoint[3].coordinate = 0;
            graphicPoint[3].x = mesh.getLonNE() / 1000000D;
            graphicPoint[3].y = mesh.getLatNE() / 1000000D;

            // Each mesh becomes its own map object; it is made a member of the group but is not
            // shown yet.
            int nObject = MapModel.getInstance().getMap().createObjectFromGraphic(graphic, graphicPoint);

            MapModel.getInstance().getMap().addMember(ParentGroup, nObject);
        }
        // The group is added to the map only after every member exists, so the meshes appear
        // together.
        MapModel.getInstance().getMap().addObject(ParentGroup);

    }

    /*** フレームワークからの追加応答受信 ***/
    @Override
    public void receiveFramework(FwConnectIF fcif) {
        try {
            // Redraws the stored slot; when no slot is stored (-1), selects 0h instead, which also
            // draws it.
            int progress = lastProgress;
            if (-1 != progress) {
                changeViewMesh(progress);
            } else {
                onClickTimeButton(ElapsedTime0);
            }
        } catch (Exception e) {
            zLog.d(TAG, "receiveFramework Exception = " + e.getMessage());
        }
    }

    /*** 非同期APIからのリクエスト応答 ***/
    @Override
    public void receiveAsyncResult(LinkDataManager lkdm) {
        // Results of other types go to the super class unchanged.
        if (LinkDataManager.LinkDataType.RAIN_SNOW_MAP != lkdm.getLinkDataType()) {
            super.receiveAsyncResult(lkdm);
            return;    //処理対象以外の場合リターン
        }
        linkDataManager = lkdm;

        // 殆どこの処理は例外処理なのでエラーは発生しないと思われる
        // エラー内容に応じたエラーメッセージを表示し、閉じるボタン時のみタップできるように処理
        if (linkDataManager.getErrorCode() != FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess) {
            // An error code only triggers the super error handling; processing goes on, so the
            // data check in changeViewMesh decides whether anything is drawn.
            super.receiveEventErrorHandling(linkDataManager.getErrorCode());
        }

        // The background step does no work. Its only effect is that onPostExecute, which runs on
        // the UI thread, performs the redraw and releases the blocker in a later main-thread turn.
        new AsyncTask<Integer, Integer, Integer>() {
            @Override
            protected Integer doInBackground(Integer... params) {
                return 0;
            }

            @Override
            protected void onPostExecute(Integer result) {
                // Same slot choice as receiveFramework: the stored slot, or 0h when lastProgress
                // is -1. Exceptions are logged so that the unlock below still runs.
                try {
                    int progress = lastProgress;
                    if (-1 != progress) {
                        changeViewMesh(progress);
                    } else {
                        onClickTimeButton(ElapsedTime0);
                    }
                } catch (Exception e) {
                    zLog.d(TAG, "receiveAsyncResult Exception = " + e.getMessage());
                }
                // The blocker is looked up again because Active(false) may have dropped the
                // reference. The lock is cleared only after the drawing has finished.
                blocker = null;
                blocker = (ProgressBlockerLayout)activity.findViewById(R.id.blocker);
                if (blocker != null) {
                    blocker.clearLock();
                }
                // Unlocking the layout last means later time-button taps redraw meshes again.
                isLockLayout = false;
            }
        }.execute();
    }

    /**
     * onKeyDown
     */
    @Override
    public boolean onKeyEvent(KeyEvent event) {

        zLog.d("mapd_001 キーイベント");
        int nKeyCode = event.getKeyCode();

        // Only the release of the back key is checked; its press and every other key go straight
        // to super.onKeyEvent.
        if (event.getAction() == KeyEvent.ACTION_UP && nKeyCode == KeyEvent.KEYCODE_BACK) {

            if (isLockLayout == true) {
                // オフラインエリア外の場合アクションバックは無効にする
                return true;
            }
        }
        // Returning true in the locked case above consumes the back key, so the screen cannot be
        // left while the layout is locked.
        return super.onKeyEvent(event);
    }

    /*** ズームボタン表示維持 ***/
    @Override
    protected boolean closesScaleViewAutomatically() {
        // ズームボタンは常時表示
        return false;
    }
}
