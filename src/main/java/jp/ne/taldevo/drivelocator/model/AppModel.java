/*
 * Holds app-wide state in a lazily created singleton: the application context set by
 * InitWithContext, a test-user flag and a first-start flag. The package-info and display queries
 * read that context, and most return an empty string or a default when it was never set.
 * startEngine and stopEngine drive the navigation interface NaviIF and use its running state to
 * turn repeated calls into no-ops. getUserAgent combines the package version with OS and device
 * details.
 */
package jp.ne.taldevo.drivelocator.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.AssetManager;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import jp.ne.taldevo.drivelocator.navi.NaviIF;
import jp.ne.taldevo.drivelocator.utility.zLog;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * アプリケーション状態を管理するモデルです。
 * 
 */
public class AppModel {
    private Context context = null;
    private static final String TAG = "AppModel";
    
    private static AppModel sharedInstance;
    
    private boolean mTestUser = false;
    
    public boolean   bFirst = true;
    /**
     * コンストラクタ
     */
    private AppModel() {}

    /**
     * このモデルのインスタンスを取得する
     * @return このモデルのインスタンス
     */
    public static AppModel sharedManager() {
        // Created on first use; every caller shares this one instance and the context stored in
        // it.
        if (sharedInstance == null) {
            sharedInstance = new AppModel();
        }
        return sharedInstance;
    }

    /**
     * 初期化を行う
     * @param context コンテキスト
     */
    public void InitWithContext(Context context) {
        // Must run before the version, build and density getters can return real values instead of
        // their fallbacks.
        this.context = context; // applicationContext
    }
    /**
     * アプリケーションのコンテキストを取得する
     * @return コンテキスト
     */
    public Context getApplicationContext() {
        return this.context;
    }
    
    /**
     * アプリケーションのバージョンを返す
     * @return バージョン
     */
    public String getApplicationVersion() {
        String result = "";
        if (this.context == null) {
            return result;
        }

        // バージョン番号を取得
        final PackageManager pm = this.context.getPackageManager();
        try {
            final PackageInfo info = pm.getPackageInfo(this.context.getPackageName(), 0);
            // If the lookup fails, the error is logged and an empty string is returned, the same
            // as when no context is set.
            result = info.versionName;
        } catch (final NameNotFoundException e) {
            zLog.e(TAG,"getApplicationVersion: Exception[" + e.toString() + "]");
        }
        return result;
    }

    /**
     * ビルド番号を取得
     * @return ビルド番号（文字列）
     */
    public String getBuildNum() {
        String result = "";

        if (this.context == null) {
            return result;
        }

        // バージョン番号を取得
        final PackageManager pm = this.context.getPackageManager();
        try {
            final PackageInfo info = pm.getPackageInfo(this.context.getPackageName(), 0);
            // versionCode is an int and is returned as decimal text, which matches the
            // empty-string fallback.
            result = Integer.toString(info.versionCode);
        } catch (final NameNotFoundException e) {
            zLog.e(TAG,"getBuildNum: Exception[" + e.toString() + "]");

        }

        return result;
    }

    /**
     * Returns the largest last_changed_rev attribute found on any application or engine element of
     * the svninfo.xml asset, or 0 if there is none; application 120 and engine 135 give 135. A
     * non-numeric value or a parse error stops the scan and returns the maximum reached so far.
     * This method reads this.context directly, so InitWithContext must have run first.
     */
    public int getLastChangedRev() {
        // assets資源を使います。
        final AssetManager CManager = this.context.getResources().getAssets();
        InputStream is = null;
        int _ret = 0;
        try {

            is = CManager.open("svninfo.xml");
            final DocumentBuilderFactory dbfactory = javax.xml.parsers.DocumentBuilderFactory.newInstance();
            final DocumentBuilder dbuilder = dbfactory.newDocumentBuilder();
            final Document Wcdoc = dbuilder.parse(is);
            // application
            final NodeList nl_Application = Wcdoc.getElementsByTagName("application");
            for (int i = 0; i < nl_Application.getLength(); i++) {
                final Node nnm = nl_Application.item(i).getAttributes().getNamedItem("last_changed_rev");
                if (nnm != null) {
                    final String strRev = nnm.getNodeValue();
                    if (strRev != null) {
                        if (strRev.length() > 0) {
                            if (Integer.parseInt(strRev) > _ret) _ret = Integer.parseInt(strRev);
                        }
                    }
                }
            }

            // engine
            final NodeList nl_Engine = Wcdoc.getElementsByTagName("engine");
            for (int i = 0; i < nl_Engine.getLength(); i++) {
                final Node nnm = nl_Engine.item(i).getAttributes().getNamedItem("last_changed_rev");
                if (nnm != null) {
                    final String strRev = nnm.getNodeValue();
                    if (strRev != null) {
                        if (strRev.length() > 0) {
                            if (Integer.parseInt(strRev) > _ret) _ret = Integer.parseInt(strRev);
                        }
                    }
                }
            }

        } catch (final Exception ex) {
            zLog.e(TAG,"getLastChangedRev: Exception[" + ex.toString() + "]");

        } finally {
            // The stream is closed in every outcome; a failure while closing is only logged.
            if (is != null) {
                try {
                    is.close();
                    is = null;
                } catch (final IOException e) {
                    zLog.e(TAG,"getLastChangedRev: Exception[" + e.toString() + "]");

                }
            }
        }

        return _ret;
    }

    /**
     * USER-AGENTの組み立て
     * @return USER-AGENT
     */
    public String getUserAgent() {
        // Builds a string of the form INP3/<versionName>(android;<OS release>;<model>;) and
        // appends [TESTUSER] for test users; an unset context leaves the version part empty.
        final String n_os = "android";
        final String n_Version = this.getApplicationVersion();
        final String os_Version = android.os.Build.VERSION.RELEASE;
        StringBuilder userAgent = new StringBuilder();
        userAgent.append("INP3/");
        userAgent.append(n_Version);
        userAgent.append("(");
        userAgent.append(n_os);
        userAgent.append(";");
        userAgent.append(os_Version);
        userAgent.append(";");
        userAgent.append(android.os.Build.MODEL);
        userAgent.append(";");
        userAgent.append(")");

        if (this.isTestUser() == true) {
            userAgent.append("[TESTUSER]");
        }
        return userAgent.toString();
    }

    /**
     * エンジンを開始する
     */
    public void startEngine() {
        zLog.d("AppModel:startEngine start");
        // If the engine is already running, the whole start is skipped, including the
        // default-value and content refresh below.
        if(isServiceRunning()  == true) {
            zLog.d("AppModel:startEngine still running");
            return;
        }
    
        NaviIF navi = NaviIF.GetNaviIFObj();
    
        if(navi == null) {
            zLog.d("AppModel:startEngine navi if is null");
            return;
        }
    
        // The reinitializing flag is cleared only after initialize() returns, the reverse of
        // stopEngine, which sets it before finalizing.
        navi.initialize();          // エンジン初期化処理
        navi.setReinitializing(false);  // エンジン初期化中フラグをFALSEに変更
        //===== DefaultValue set =====//
        final PreferenceModel pref = PreferenceModel.sharedManager();
        pref.setDefaultValueforDebug();
    
        final MapContentsModel mapContent = MapContentsModel.getInstance();
        // Everything above runs on each start; the steps below run only while bFirst is still
        // true.
        mapContent.allContentsForceRenew();
        
        if(this.bFirst != true) {
            zLog.d("AppModel:bFirst is false");
            return;
        }

        final MapModel mapModel = MapModel.getInstance();
        mapModel.updateMapColor();
    
        final HirozeModel hirozeModel = HirozeModel.getInstance();
        hirozeModel.PreparationHiroze();
        
        // Cleared only at the end, so a start that returns early leaves the one-time steps to the
        // next start.
        this.bFirst = false;
        zLog.d("AppModel:startEngine end");
    }

    /**
     * エンジンを停止する
     */
    public boolean stopEngine() {
        zLog.d("AppModel:stopEngine start");
        // Returns false without touching the engine when it is not running or no NaviIF object
        // exists; true means finalize was called.
        if(isServiceRunning() != true) {
            zLog.d("AppModel:stopEngine still not running");
            return false;
        }
    
        final NaviIF navi = NaviIF.GetNaviIFObj();
    
        if(navi == null) {
            zLog.d("AppModel:stopEngine navi if is null");
            return false;
        }
    
        navi.setReinitializing(true);
        navi.navi_finalize();
        zLog.d("AppModel:stopEngine end");
        return true;
    }

    /**
     * エンジンの実行状態を取得する
     * @return エンジンが実行中の場合TRUE それ以外はFALSE
     */
    public boolean isServiceRunning() {
        return NaviIF.isRunning();
    }

    public float getDisplayDensity() {
        
        // Falls back to a density of 1.0 when no context has been set.
        float density = 1.0f;
        if (this.context != null) {
            DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
            density = dm.density;
        }
        return density;
    }

    public void setTestUser(boolean testUser) {
        this.mTestUser = testUser;
    }
    
    public boolean isTestUser() {
        return this.mTestUser;
    }


    
}
