/*
 * Wraps the lifecycle of the shared Probe behind one shared instance. start rebuilds the probe
 * with session values and this object as delegate and uploader, while stop and destroy tear it
 * down. The background, foreground and navigation-end hooks call these in order. Automatic upload
 * is off, so data leaves only through reqUpload, and Probe's upload requests reach
 * uploadProbeData, which hands the bytes to a new TaldevoProbeUploader whose static session fields
 * setProbeConnectData fills on every start.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.content.Context;

import java.net.URI;
import java.util.Map;

import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.fcd.probelib.Probe;
import jp.ne.taldevo.drivelocator.fcd.probelib.ProbeHandler;
import jp.ne.taldevo.drivelocator.fcd.probelib.ProbeLibConfig;
import jp.ne.taldevo.drivelocator.fcd.probelib.ProbeUploader;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.TaldevoProbeUploader;

public class TaldevoProbeProxy implements ProbeHandler, ProbeUploader {
    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    private static TaldevoProbeProxy instance = new TaldevoProbeProxy();
 
    private Probe probe;
    private Context context;
 
    /**
     * Mirrors the last probe.start result; stop clears it only when probe.stop succeeds, while
     * destroy always clears it.
     */
    private boolean started = false;

    // 通信制御クラス
    private TaldevoProbeUploader probeUploadRequest = null;
 
    // ログ
    private final String TAG="TaldevoProbeProxy";
    
    // FCDバックグラウンド移行フラグ
    private boolean probeModuleBackgroundFlag = false;
    
 
    /**
     * コンストラクタ private
     */
    private TaldevoProbeProxy() {
    }
 
    /**
     * インスタンス取得
     */
    public static TaldevoProbeProxy getInstance() {
        return instance;
    }
 
    /**
     * FCD開始
     */
    public void start(Context _context) {
    	// Kept so that foregroundExecute can restart the probe later.
    	context = _context;
    	// 不要なprobeは停止（破棄）
    	stop();
    	// Any previous probe is stopped and released first, so calling start twice leaves only one
    	// probe running.
    	destroy();
        // 1. FCD生成
        probe = Probe.getInstance(context);
        // 2.初期化
        zLog.d(TAG, "FCD初期化 : " + probe.initialize());
        ProbeLibConfig config = new ProbeLibConfig();
        // With auto-upload off, data is sent only when reqUpload is called.
        config.setEnableProbeDataAutoUpload(false);
 
        // Copies the current session values into the static fields of TaldevoProbeUploader on
        // every start.
        setProbeConnectData();
 
        // f.callback登録（※アップロード終了通知を受け取る場合は必須）
        probe.registerDelegate(this);
        // g.ユーザ情報の設定
        probe.setSessionInfo(InpLocalData.getInstance().getSessionKey(), InpLocalData.getInstance().getAppId());
        // h.コンフィグ設定（※必須）
        probe.setConfig(config);
        // i.アップロードURL設定(社用モード)
        probe.setParamUploadURLString("https://probe-gateway.example/app/prem/gw/float-up/sp/");
 
        // Uploads requested by the probe come back to uploadProbeData.
        probe.setProbeUploader(this);
 
        // 3.開始
        started = probe.start();
        if( started ) {
        	zLog.d(TAG, "FCDスタート");
        }
    }

    /**
     * FCD 停止
     */
    public void stop() {
        // started stays true if probe.stop reports failure.
        if( probe != null && probe.stop() ) {
            started = false;
            zLog.d(TAG, "FCDストップ");
        } 
    }

    /**
     * FCD リソース解放(終了)
     */
    public void destroy() {
        if ( probe != null ) {
            probe.destroy();
            probe = null;
            started = false;
            zLog.d(TAG, "FCDデストロイ");
        }
    }
 
    @Override
    protected void finalize() throws Throwable {
        destroy();
        super.finalize();
    }
 
    /**
     * 開始済みか否か
     */
    public boolean isStarted() {
        return started;
    }
 
    @Override
    public void onUploadProbeData(ProbeDataUploadStatus uploadStatus) {
    	// アップロード結果をログに出力（デバッグのみ）
        zLog.d(TAG, "FCD result : " + uploadStatus);
    }
    
    //バックグランド移行時の実行処理
    public void backgroundExecute(){
    	// FCD稼動中の場合は停止する
    	if(isStarted()){
    		// Runs only while started; during route guidance data is uploaded before stopping, and
    		// the flag tells foregroundExecute to restart.
    		zLog.d(TAG, "FCD バックグラウンド移行処理");
    		// 経路案内中はアップロード
    		if(RouteGuideModel.sharedManager().isGuide()){
    			reqUpload();
    		}
    		// FCD停止
    		getInstance().stop();
    		probeModuleBackgroundFlag = true;
    	}
    }
    
    //フォグランド移行時の実行処理
    public void foregroundExecute(){
    	// FCDがバックグランドで停止していた場合は開始する
    	if (probeModuleBackgroundFlag && context != null) {
    		// Restarts only after a background stop and with a saved context; the flag is cleared
    		// either way, so one background stop gives at most one restart.
    		zLog.d(TAG, "FCD フォアグラウンド移行処理");
			// 開始
			getInstance().start(context);
		}
    	probeModuleBackgroundFlag = false;
    }
    
    /**
     * 即時アップロード
     */
    public void reqUpload(){
    	if(null != probe && isStarted()){
    		zLog.d(TAG, "FCD 強制更新");
    		probe.reqUpload();
    	}
    }
    
    //経路案内終了時の実行処理
    public void stopNaviExecute(){
		// 転送設定ONの場合は転送して停止
    	if(InpLocalData.getInstance().isNaviSettingFcd()){
    		// Uploads only when the FCD navigation setting is on; the probe is then always stopped
    		// and released.
    		reqUpload();
    	}
		// 停止
    	stop();
    	destroy();
    }
    
    /*
     * Probe 用InternaviProbeUploaderの値の設定
     */
    public void setProbeConnectData ()
    {
        // Static fields shared by every TaldevoProbeUploader; start refreshes them from
        // InpLocalData.
        TaldevoProbeUploader.probeSessionKey = InpLocalData.getInstance().getSessionKey();
        TaldevoProbeUploader.probeAppId = InpLocalData.getInstance().getAppId();
        TaldevoProbeUploader.probeProductOwnId = InpLocalData.getInstance().getProductOwnId();
        TaldevoProbeUploader.probeAppver = InpLocalData.getInstance().getAppVer();
    }
    
//    ProbeUploader 実装
    @Override
    public boolean uploadProbeData(URI uri, String filename, byte[] uploadData,
            Map<String, String> headers, OnUploadListener uploadListener){
    	// Each call builds a new uploader that replaces the field, and returns true right after
    	// start without waiting for the result.
    	probeUploadRequest = new TaldevoProbeUploader();
    	probeUploadRequest.setUri(uri);
    	probeUploadRequest.setFilename(filename);
    	probeUploadRequest.setUploadData(uploadData);
    	probeUploadRequest.setHeaders(headers);
    	probeUploadRequest.start();
    	
    	return true;
    }
    
//    ProbeUploader 実装
    @Override
    public void cancelAllUploads(){
    	// キャンセル処理は実装しない
    }
    @Override
    public Map<String, Object> getAuthInfo(){
    	// Returns null, so no auth info is given to the probe library.
    	return null;
    }

}
