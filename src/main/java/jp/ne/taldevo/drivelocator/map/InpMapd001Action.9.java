package jp.ne.taldevo.drivelocator.map;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalDataControl;
import jp.ne.taldevo.drivelocator.api.AsyncFileLoader;
import jp.ne.taldevo.drivelocator.api.AsyncFileUnzip;
import jp.ne.taldevo.drivelocator.api.AsyncTaskCallbackListener;
import jp.ne.taldevo.drivelocator.fwConnect.FwConnectUtility;
import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.model.CustomPoint;
import jp.ne.taldevo.drivelocator.model.HighwayInfo;
import jp.ne.taldevo.drivelocator.model.LocationSearchModel;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.model.MapModelListner;
import jp.ne.taldevo.drivelocator.model.PlanRouteModelDeletgate;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideUpdata;
import jp.ne.taldevo.drivelocator.navi.NaviIF;
import jp.ne.taldevo.drivelocator.utility.NetManager;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.bean.TaldevoAccidentInfoData;
import jp.ne.taldevo.framework.bean.LocationCoordinate2D;

import org.json.JSONObject;

public class InpMapd001Action extends MapAction implements Observer, MapModelListner, RouteGuideUpdata, AsyncTaskCallbackListener, RouteGuideModel.checkDisasterDialog {

    public static class MapMode {
        /*! 地図表示 */
        public final static int MAP = 0;
        /*! ナビ実行中 */
        public final static int NAVI = 1;
        /*! 経路地図表示 */
        public final static int ROUTEMAP = 2;
    }

    private static final Object lockHighwayInfo = new Object();
    private LinearLayout mLinkDataTrf;

    private AsyncFileLoader fileLoader;
    private AsyncFileUnzip fileUnzip;
    private final String Path;

    /**
     * Clears the need-download flag and saves it before anything else, so a repeated call does not
     * start a second download. The flag is set back to true on any exception: missing
     * mapversion.json, invalid JSON or a missing key. A true result only means the download task
     * was started. Completion arrives later through onPostExecute.
     */
    private boolean DLVicsLinkFile(){
        zLog.d("vics_link","DLVicsLinkFile() start");
        boolean ret = false;
        InpLocalData.getInstance().setIsNeedDownloadVicslinkFile(false);
        InpLocalData.getInstance().flush(AppModel.sharedManager().getApplicationContext());
        File dir = new File(Path);
        if(!dir.exists()){
            dir.mkdir();
        }
        File file = new File(dir, "VICSLINK.KWI.gz");  // ダウンロード先ファイル
        String url;  // ダウンロード先URL
        try {
            // Path is joined to file names by plain string concatenation, so Path must end with a
            // separator.
            String fileName = Path + "mapversion.json";
            FileInputStream fis = new FileInputStream(fileName);
            // ファイルの終端まで読み込む
            byte[] buf = new byte[fis.available()];
            fis.read(buf);
            String jsonData = new String(buf);
            JSONObject json = new JSONObject(jsonData);
            // vicslink_kiwi_urlの値を取得
            String vicslinkKiwiUrl = json.getString("vicslink_kiwi_url");
            zLog.d("URL確認用","vicslinkKiwiUrl : " + vicslinkKiwiUrl);
            // The file name is appended directly to the stored value, so vicslink_kiwi_url must
            // end with a separator.
            url = vicslinkKiwiUrl + "VICSLINK.KWI.gz";
            // タスクの生成
            fileLoader = new AsyncFileLoader(url, file);
            // コールバック用リスナーのセット
            fileLoader.setListener(InpMapd001Action.this);
            // タスクの実行
            fileLoader.execute();
            ret = true;
        } catch (Exception e) {
            zLog.e("InpMapd001Action", "DLVicsLinkFile() Exception:" + e.toString());
            InpLocalData.getInstance().setIsNeedDownloadVicslinkFile(true);
            InpLocalData.getInstance().flush(AppModel.sharedManager().getApplicationContext());
        }
        zLog.d("InpMapd001Action", "DLVicsLinkFile() end : " + ret);
        return ret;
    }

    private void cancelLoad() {
        // Cancels the download task only; a running unzip task is left alone.
        if(fileLoader != null) {
            // タスクのキャンセル
            fileLoader.cancel(true);
        }
    }

    /**
     * ダウンロード・解凍タスク完了時の処理。
     */
    @Override
    public void onPostExecute(String result) {
        zLog.d("InpMapd001Action", "onPostExecute() result : " + result);
        // タスク完了
        File dir = new File(Path);
        if(!dir.exists()){
            dir.mkdir();
        }
        File file = new File(dir, "VICSLINK.KWI.gz");  // 解凍したいファイルのパス
        File unzipedFile = new File(dir, "VICSLINK.KWI");  // 解凍後のファイル名をフルパスで
        if(result.equals("LoadOK")) {
            zLog.d("InpMapd001Action", "onPostExecute() unzip start");
            fileUnzip = new AsyncFileUnzip(file, unzipedFile);
            fileUnzip.setListener(InpMapd001Action.this);
            fileUnzip.execute();
        }else if(result.equals("UnzipOK")) {
            zLog.d("InpMapd001Action", "onPostExecute() unzip OK");
            // The compressed file is removed only once the unzip has reported success, and before
            // the engine is given Path.
            file.delete();
            zLog.d("InpMapd001Action", "Call NaviIF_DALIF_CreateMap() : " + Path);
            NaviIF.GetNaviIFObj().NaviIF_DALIF_CreateMap(Path);
        }else{
            zLog.e("InpMapd001Action", "onPostExecute() error");
        }
        zLog.d("InpMapd001Action", "onPostExecute() end");
    }

    /**
     * 地図の通行実績情報テロップを有効化する。
     * @param isExist リンクデータを含むファイルがあるかどうかのフラグ
     */
    @Override
    protected void linkDataTraffic(boolean isExist) {

        // Does nothing in DA mode or during route guidance.
        if(true == activity.checkIsDA()) return;
        if(RouteGuideModel.sharedManager().isGuide()) return;

        boolean isDispShowTrafficBar = false;
        if (isExist) {
            // 通行実績データあり
            if(isLinkDataTelop) {
                mLinkDataTrf.setVisibility(View.GONE);
                isLinkDataTelop = false;
                zLog.d("InpMapd001Action", "linkDataTraffic() - mLinkDataTrf.setVisibility(View.GONE)");
            }
            isDispShowTrafficBar = false;
        } else {
            // 通行実績データなし
            if( mLinkDataTrf != null){
                mLinkDataTrf.setVisibility(View.VISIBLE);
                isLinkDataTelop = true;
                zLog.d("InpMapd001Action", "linkDataTraffic() - mLinkDataTrf.setVisibility(View.VISIBLE)");
            }
            isDispShowTrafficBar = true;
        }
        if(isDispShowTrafficBar) {
            // 15秒後にテロップを非表示にする
            Timer mTimer = new Timer("通行実績テロップ非表示");
            DisableLinkDataTrafficBar = new TimerTask() {
                @Override
                public void run() {
                    // The TimerTask runs on the Timer's own thread, so the view change is posted
                    // through handler. It is a no-op if the telop was already hidden.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(isLinkDataTelop){
                                mLinkDataTrf.setVisibility(View.GONE);
                                isLinkDataTelop = false;
                                zLog.d("InpMapd001Action", "DisableAfter15sec expired - mLinkDataTrf.setVisibility(View.GONE)");
                            }
                        }
                    });
                }
            };
            // 15000 ms = 15 s. Every call with isExist false creates a new Timer and replaces
            // DisableLinkDataTrafficBar.
            mTimer.schedule(DisableLinkDataTrafficBar, 15000L);
        }
    }

    public void changeVicsButton() {
        View BTN_TRAFFIC = topView.findViewById(R.id.BTN_TRAFFIC);
        View BTN_DEMO_TRAFFIC = topView.findViewById(R.id.BTN_DEMO_TRAFFIC);

        Button BUTTON_MAPD001_VICS = null;
        Button BUTTON_MAPD001_FCD = null;
        Button BUTTON_MAPD001_VICS_PIV = null;
        Button BUTTON_MAPD001_FCD_PIV = null;

        if (BTN_TRAFFIC != null) {
            BUTTON_MAPD001_VICS = (Button) BTN_TRAFFIC.findViewById(R.id.BUTTON_MAPD001_VICS);
            BUTTON_MAPD001_FCD = (Button) BTN_TRAFFIC.findViewById(R.id.BUTTON_MAPD001_FCD);
        }

        if (BTN_DEMO_TRAFFIC != null) {
            BUTTON_MAPD001_VICS_PIV = (Button) BTN_DEMO_TRAFFIC.findViewById(R.id.BUTTON_MAPD001_VICS);
            BUTTON_MAPD001_FCD_PIV = (Button) BTN_DEMO_TRAFFIC.findViewById(R.id.BUTTON_MAPD001_FCD);
        }
        boolean isvics = false;

        // "Pressed" look only when both the VICS display preference and the FCD navi setting are
        // on.
        if(PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_VICS_DISP_KEY) && InpLocalData.getInstance().isNaviSettingFcd()){
            isvics = true;
        }
        else {
            isvics = false;
        }

        //課金サービスが利用可能ならVICS、そうでなければFCD
        if (true == InpLocalDataControl.getInstance().getAccountingServiceAvailable("2")) {
            if (isvics) {
                if (BUTTON_MAPD001_VICS != null) {
                    BUTTON_MAPD001_VICS.setBackgroundResource(R.drawable.btn_vics_pre);
                }

                if (BUTTON_MAPD001_VICS_PIV != null) {
                    BUTTON_MAPD001_VICS_PIV.setBackgroundResource(R.drawable.btn_vics_pre);
                }
            }
            else {
                if (BUTTON_MAPD001_VICS != null) {
                    BUTTON_MAPD001_VICS.setBackgroundResource(R.drawable.btn_vics_def);
                }

                if (BUTTON_MAPD001_VICS_PIV != null) {
                    BUTTON_MAPD001_VICS_PIV.setBackgroundResource(R.drawable.btn_vics_def);
                }
            }
        }
        else {
            if (isvics) {
                if (BUTTON_MAPD001_FCD != null) {
                    BUTTON_MAPD001_FCD.setBackgroundResource(R.drawable.btn_fcd_pre);
                }

                if (BUTTON_MAPD001_FCD_PIV != null) {
                    BUTTON_MAPD001_FCD_PIV.setBackgroundResource(R.drawable.btn_fcd_pre);
                }
            }
            else {
                if (BUTTON_MAPD001_FCD != null) {
                    BUTTON_MAPD001_FCD.setBackgroundResource(R.drawable.btn_fcd_def);
                }

                if (BUTTON_MAPD001_FCD_PIV != null) {
                    BUTTON_MAPD001_FCD_PIV.setBackgroundResource(R.drawable.btn_fcd_def);
                }
            }
        }

        //通行実績を使うかどうかボタンの有効、無効の設定
        boolean isUse = InpLocalData.getInstance().isNaviSettingFcd();

        if(BUTTON_MAPD001_VICS != null) {
            BUTTON_MAPD001_VICS.setEnabled(isUse);
        }

        if(BUTTON_MAPD001_VICS_PIV != null) {
            BUTTON_MAPD001_VICS_PIV.setEnabled(isUse);
        }

        if(BUTTON_MAPD001_FCD != null) {
            BUTTON_MAPD001_FCD.setEnabled(isUse);
        }

        if(BUTTON_MAPD001_FCD_PIV != null) {
            BUTTON_MAPD001_FCD_PIV.setEnabled(isUse);
        }

        updateTrafficVicsTime();
    }

    private CustomPoint getMyspotInfo(LocationCoordinate2D InCoordinate) {
        CustomPoint data = new CustomPoint();

        BigDecimal inpbase = new BigDecimal(InCoordinate.getLocationLongitude());
        BigDecimal bdwlat = new BigDecimal(InCoordinate.getLocationLatitude());
        // Latitude is passed first; ret[0] is used as latitude and ret[1] as longitude.
        BigDecimal[] ret = FwConnectUtility.world2Tokyo(bdwlat, inpbase);

        long lat;
        long lon;

        // Degrees to units of 1/1000 arc second: 1° = 3600 s = 3,600,000 units, so 35.5° gives
        // 127,800,000. intValue truncates toward zero. ±180° gives 648,000,000, which still fits
        // in an int.
        BigDecimal scale = new BigDecimal(3600000); //0.001秒単位

        BigDecimal tlat = ret[0].multiply(scale);
        lat = tlat.intValue();

        BigDecimal tlon = ret[1].multiply(scale);
        lon = tlon.intValue();

        data.setName(InCoordinate.getLocationName());
        data.setLat(lat);
        data.setLon(lon);
        data.setAddr(InCoordinate.getAddress());
        data.setTel(null);

        return data;
    }

    private void finishApp() {
        // The map setting is written only when resetRouteOverall returned false and
        // getRoadScaleType is false.
        boolean bRoute = resetRouteOverall();

        //道路種別表示切り替え
        if( false == bRoute ) {
            if( false == MapModel.getInstance().getRoadScaleType() ) {
                MapModel.getInstance().writeMapSetting();
            }
        }

        if( MC != null ){
            // After this isMapInit reports false, and daInitSetting will not recentre to the
            // current position.
            MC.setIsMapInit(false);
        }

        //キャッシュクリア
        zLog.d("LinkData", "cache Clear : " + NaviIF.GetNaviIFObj().NaviIF_DI_ClearData());

        finish();
    }

    //DAモード時の初期設定
    private void daInitSetting() {
        // Only acts in DA mode, and only once the map is initialised.
        if (false == activity.checkIsDA()) return;

        if( true == MC.isMapInit() ) {
            current_position();
        }
    }

    protected void releaseImageView() {
        if (TBTImage != null) {
            // Resource id 0 clears the image.
            TBTImage.setImageResource(0);
        }
    }

    //DAモードで現在地から指定地点までの経路探索を開始する
    public boolean startDARouteCalc(CustomPoint endPoint) {
        MainActivity activity = (MainActivity)getController().getActivity();
        current_position();
        RouteGuideModel.sharedManager().setPlanRoutedelegate(this);

        // The point list is rebuilt in order: current position first, then the destination.
        RouteGuideModel.sharedManager().RouteArray.RoutePointArray.removeAllElements();

        //	現在地
        CustomPoint startPoint = MapModel.getInstance().setCurrentPoint();
        RouteGuideModel.sharedManager().RouteArray.RoutePointArray.add(startPoint);

        RouteGuideModel.sharedManager().RouteArray.RoutePointArray.add(endPoint);

        RouteGuideModel.sharedManager().isRoute = true;
        // Returns true whenever the reroute request is accepted. The dialog is shown only when the
        // network is available.
        if(activity.getAction().kickManualReroute(false)==PlanRouteModelDeletgate.PR_RESULT.PR_RESULT_OK){
            if (NetManager.isNetworkAvailable(getController().getActivity())) {
                zLog.d("MapAction", "KickManualReroute Request is O.K.");
                getController().showDialog("INP_MSGD-021");
            }
            return true;
        }
        PlanRouteModelDeletgate.PR_RESULT result = PlanRouteModelDeletgate.PR_RESULT.PR_RESULT_NEAR_POINT_NG;
        return false;
    }

    /**
     * 交通情報共通ダイアログ表示処理 災害情報(経路探索情報)対応<BR>
     * @param staticAccidentInfoData_Route
     */
    @Override
    public void disasterDialogGuiding(TaldevoAccidentInfoData staticAccidentInfoData_Route) {
        // The hazard check runs at once during guidance or in DA mode. Otherwise the data is kept
        // in the static MapAction field for later.
        if (RouteGuideModel.sharedManager().isGuide() || activity.checkIsDA()) {
            zLog.d("InpMapd001Action", "isGuide_chkHazardInfo(accidentInfoList)");
            chkHazardInfo(staticAccidentInfoData_Route);
        } else if (!RouteGuideModel.sharedManager().isGuide()) {
            // 案内中でなければ保持しておく
            zLog.d("MapAction", "Not Guidance : HazardInfo Wait");
            MapAction.staticAccidentInfoData_Route = staticAccidentInfoData_Route;
        }
    }

    public void didResultOk(int code) {
    }

    public void didResultCansel(int code) {
    }

    public void didResultYes(int code) {
    }

    public void didResultNo(int code) {
    }

    public void didWebDialogNetworkWebDialogError(int code) {
    }

    public void didHighlinghtButton(Button button) {
    }

    public void didUnhighlightButton(Button button) {
    }

    @Override
    public void setPOILocation() {

    }

    public void onSuspend() {
    }

    public void remakeAddressWindow() {
    }

    /**
     * 位置検索結果から経路探索を開始する
     */
    private class RoutePointSearchComplete implements Observer {

        @Override
        public void update(Observable observable, Object data) {
            zLog.d("Start");
            if (CheckResult(data)) {
                ArrayList<CustomPoint> arr = LocationSearchModel.getInstance().GetPoint();
                if (arr != null) {
                    // GetPoint must return a non-empty list here. The result is cleared only after
                    // the route search has been started.
                    CustomPoint point = arr.get(arr.size() - 1);    //位置検索は何ヶ所でも取得してしまったので最後のデータ使用
                    StartRouteSearch(point);
                    LocationSearchModel.getInstance().RemoveResult();
                } else {
                    zLog.e("取得失敗");
                    return;
                }
            }
            zLog.d("End");
        }
    }

    private ListViewCastamCell HighwayList;
    private View HighwayListView;
    private ListView listview;
    private boolean removeHighWayRun = false;


    //SA・PA情報用ジャンクション・サービスアイコン削除データ
    private Vector< Bitmap > deleteSAPAService;

    //ハイウェイリスト構築ステータス
    private enum HighwayState {
        CREATE,	//リスト作成
        UPDATE,	//更新中
        FINISH, //完了
    }

    //ハイウェイリスト構築管理フラグ
    private HighwayState highwayState;

    //ハイウェイリスト更新タスク
    private HighwayListUpdateTask highwayListUpdateTask;
    /**
     * onPreExecute and onPostExecute run on the UI thread; doInBackground only fetches the data.
     * Bitmaps of replaced items are queued in deleteSAPAService and recycled at the start of the
     * next run, after the adapter has let go of them.
     */
    private class HighwayListUpdateTask extends AsyncTask<Object, String, List<HighwayInfo>> {

        @Override
        protected void onPreExecute() {
            // lockHighwayInfo is static, so this lock is shared by every instance of this class.
            synchronized (lockHighwayInfo) {
                // SAPA情報画像の開放
                if ( deleteSAPAService.size() > 0 ) {
                    for (Bitmap destroy : deleteSAPAService) {
                        destroy.recycle();
                    }
                    deleteSAPAService.clear();
                }
            }
        }

        @Override
        protected List<HighwayInfo> doInBackground(Object... params) {
            zLog.d("MapAction", "HighwayListUpdateTask START");
            // BACKGROUND (10) plus LESS_FAVORABLE (1) gives a nice value of 11, below normal
            // background work.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_LESS_FAVORABLE);
            List<HighwayInfo> highwayInfo = null;

            try {
                //Elementのリストを取得
                highwayInfo = RouteGuideModel.sharedManager().getOnePointHighwayData(HighwayList);
            } catch ( Exception ex ) {
                zLog.d("MapAction", "showHighwayInfo doInBackground Exception:" + ex.toString());
            }
            return highwayInfo;
        }

        @Override
        protected void onPostExecute(List<HighwayInfo> highwayInfo) {
            synchronized (lockHighwayInfo) {
                try {
                    if (highwayInfo == null) return;

                    if (HighwayList != null) {
                        boolean addElement = false;
                        for (int i = 0; i < highwayInfo.size(); i++) {
                            HighwayInfo list = (HighwayInfo) highwayInfo.get(i);
                            // In-place update by index: items that differ are replaced, and
                            // positions past the old count are appended.
                            if (i < HighwayList.getCount()) {
                                HighwayInfo item = (HighwayInfo) HighwayList.getItem(i);
                                //ListViewのitemと一致するか確認
                                if (false == item.equals(list)) {
                                    //Listのitemを削除し、最新の内容と置き換えを行う
                                    HighwayList.remove(item);
                                    HighwayList.insert(list, i);

                                    //更新リスト作成時にequalがtrueの場合、比較し元々あるListのitemのequalをfalseに戻す
                                    if (item.equalsHighwayInfo) {
                                        item.equalsHighwayInfo = false;
                                    } else {
                                        // 交差点情報は削除せずSA/PAサービスアイコン情報削除
                                        if (item.SAPAService != null && item.SAPAServiceNum > 0) {
                                            for (int x = 0; x < item.SAPAService.size(); x++) {
                                                deleteSAPAService.add(item.SAPAService.get(x));
                                            }
                                            item.SAPAService = null;
                                        }
                                    }
                                }
                            } else {
                                HighwayList.add(list);
                                addElement = true;
                            }
                        }

                        //新しいリスト数が元リストより少ない場合、差分を削除
                        for (int i = highwayInfo.size(); i < HighwayList.getCount(); i++) {
                            HighwayInfo item = (HighwayInfo) HighwayList.getItem(i);

                            HighwayList.remove(item);

                            if (item.SAPAService != null && item.SAPAServiceNum > 0) {
                                for (int x = 0; x < item.SAPAService.size(); x++) {
                                    deleteSAPAService.add(item.SAPAService.get(x));
                                }
                                item.SAPAService = null;
                            }
                        }

                        //要素追加時はリスト末尾を選択
                        if (addElement) {
                            listview.setSelection(HighwayList.getCount());
                        }

                        //常時ガイド画面以外なら
                        if (simpleModeFlag == false){
                            if (HighwayListView.getVisibility() != View.VISIBLE) {
                                HighwayListView.setVisibility(View.VISIBLE);

                                //ガイド表示位置の更新
                                topView.findViewById(getGuideWidgetId()).setVisibility(View.GONE);
                                topView.findViewById(getGuideWidgetId()).setVisibility(View.VISIBLE);

                                //実写案内図の更新
                                if (AttentionImageView != null) {
                                    removeReal3Dinfo();
                                    AddReal3DInfo();
                                }

                                //コンパスの表示位置更新
                                moveCompass();
                                moveActiveLaneGuide();
                                moveMapCenterPoint();
                            }
                        }

                    } else {

                        // A list is created only while the state is not FINISH and no removal is
                        // pending. Otherwise the pending removal is consumed, and the fetched
                        // bitmaps are recycled here, since no adapter holds them.
                        if( highwayState != HighwayState.FINISH && removeHighWayRun == false) {
                            //Highwayリスト作成
                            HighwayList = new ListViewCastamCell(activity.getApplicationContext(), R.layout.inp_rgdp_006, highwayInfo);
                            HighwayList.setOrientation(topView.getResources().getConfiguration().orientation);

                            //Highwayリスト表示追加
                            highwayListViewStart(android.view.ViewGroup.LayoutParams.MATCH_PARENT, 0);
                        }else{
                            removeHighWayRun = false;
                            //リストを作成しない場合は取得した画像を開放
                            for (HighwayInfo info : highwayInfo) {
                                if (info != null && info.SAPAService != null && info.SAPAServiceNum > 0) {
                                    for (Bitmap Destroy : info.SAPAService) {
                                        Destroy.recycle();
                                    }
                                }
                            }
                        }
                    }

                } catch (Exception ex) {
                    zLog.d("MapAction", "showHighwayInfo onPostExecute Exception:" + ex.toString());
                    // After an exception the list view reference is dropped.
                    HighwayListView = null;
                }
                // Cleared under the lock so that a new update task can be started.
                highwayListUpdateTask = null;
            }
            super.onPostExecute(highwayInfo);
        }
    }

    private ImageView TBTImage;
    private TimerTask DisableLinkDataTrafficBar;

    private MainActivity activity;
    private View AttentionImageView;
    private boolean simpleModeFlag;
}
