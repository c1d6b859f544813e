/*
 * Runs a WebView login screen. onStart backs out if a login confirmation is pending, jumps to
 * conf_011 if a session key is already stored, and otherwise builds the login URL with the app id
 * and terminal id, shows a progress dialog and loads the URL. The WebViewClient keeps login-site
 * pages in the view, sends other URLs to an external browser and intercepts the app's own login
 * scheme. When local favorites exist, that scheme URL is parked in mLoginUrl and a sync/no-sync
 * dialog is shown; the dialog callbacks record the choice and call onCompleteLogin, which stores
 * the session_key query value and starts a user-info fetch. mLoginUrl is the one field shared
 * across these callbacks and marks a pending confirmation.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.model.FavoriteModel;
import jp.ne.taldevo.drivelocator.model.HirozeModel;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.purchase.Purchase;
import jp.ne.taldevo.drivelocator.purchase.PurchaseItemData;
import jp.ne.taldevo.drivelocator.purchase.PurchaseItemDataListener;
import jp.ne.taldevo.drivelocator.utility.Domain;
import jp.ne.taldevo.drivelocator.utility.zLog;

/**
 * ログイン（WebView）画面用アクションクラス<p>
 */
public class Conf010Action extends AbstractAction {
    private static final String TAG = "V3MAP";

    /**
     * Window codes put into each dialog Bundle; the dialog callbacks compare against them to know
     * which dialog was answered.
     */
    private static final String DialogCode_LoginConfirm = "Conf010_LoginConfirm";
    private static final String DialogCode_SyncError = "Conf010_SyncError";
    private static final String DialogCode_LoginError = "Conf010_LoginError";

    /**
     * login用URL
     */
    private String mLoginUrl;

    /**
     * このクラスを継承するクラスに必須のCreator
     */
    public static final Parcelable.Creator<Conf010Action> CREATOR
        = new Parcelable.Creator<Conf010Action>() {
        // Rebuilds the action through the protected Parcel constructor.
        public Conf010Action createFromParcel(Parcel in) { return new Conf010Action(in); }
        public Conf010Action[] newArray(int size) { return new Conf010Action[size]; }
    };

    /**
     * このクラスを継承するクラスに必須なコンストラクタ
     */
    public Conf010Action() {}
    protected Conf010Action(Parcel in) { super(in); }

    @Override
    public void init(AbstractFragmentController controller) {
        super.init(controller);
    }

    @Override
    public void onStart() {
        zLog.d("V3MAP", "Conf010Action#onStart()");

        PreferenceModel.sharedManager().dumpKeychainItem();

        // A non-null mLoginUrl means the sync dialog is still pending, so a restart of this screen
        // leaves it instead of reloading the page.
        if (mLoginUrl != null) {
            // ログイン確認中の場合は前の画面に戻る
            previous();
            return;
        }

        String sessionKey = PreferenceModel.sharedManager()
                            .readStringData(PreferenceModel.URLSCHEME_KEY);
        // A stored key other than the "No Data" value, which this class writes on failure, counts
        // as already logged in.
        if (sessionKey != null && !"No Data".equals(sessionKey)) {
            forward(R.layout.conf_011, null, null, 0);
            return;
        }

        MainActivity mainActivity = (MainActivity)getController().getActivity();
        Resources resources = mainActivity.getResources();

        final StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://");
        urlBuilder.append(Domain.baseDomain(resources));
        urlBuilder.append(resources.getString(R.string.hiroze_login_url));
        urlBuilder.append("?appid=");
        urlBuilder.append(resources.getString(R.string.hiroze_appid));
        urlBuilder.append("&terminal_id=");
        urlBuilder.append(Purchase.getInstance().getItemData().getTerminalId());

        String browserUrl = urlBuilder.toString();
        zLog.d("V3MAP", "browserUrl:[" + browserUrl + "]");

        Bundle progressparam = new Bundle();
        progressparam.putInt("KEY_LAYOUT_ID", R.layout.dialog_progress);
        progressparam.putString("CUSTOM_DIALOG_WINDOW_CODE",
                "dialog_progress_Conf010Action_webView");
        // The progress dialog stays up until onPageFinished sees the main login URL.
        getController().showDialog(progressparam);

        WebView webView = (WebView)mainActivity.findViewById(R.id.CONF010_webView);
        WebSettings webSettings = webView.getSettings();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);

                // ログインページ以外がリクエストされたときの処理
                // ログインページのURLパス
                String loginUrl = "https://" + Domain.userDomain(resources) + "/login";
                // mainUrl is browserUrl without its query, so the first load and its follow-up
                // pages match it.
                String mainUrl = "https://" + Domain.baseDomain(resources) +
                    resources.getString(R.string.hiroze_login_url);


                // Returning false lets the WebView load the page itself.
                if (url.startsWith(mainUrl) == true) {
                    return false;
                } else if (url.startsWith(loginUrl) == true) {
                    // ログインページがリクエストされたらcontinueを選択
                    return false;
                } else if (TextUtils.equals(
                    uri.getScheme(), "jp.ne.taldevo.drivelocator") &&
                    TextUtils.equals(uri.getHost(), "login")) {
                    // アプリのログインスキームの場合は通常処理にすすめず、
                    // ローカルのお気に入りがあれば同期確認ダイアログを表示
                    int favNum =
                        FavoriteModel.getInstance().getNumberOfLocalPOIList() +
                            FavoriteModel.getInstance().getNumberOfLocalMyHome() +
                            FavoriteModel.getInstance().getNumberOfLocalFolders();
                    // favNum adds local POIs, home entries and folders; any of them triggers the
                    // sync question.
                    if (favNum > 0) {
                        // Only the first scheme URL is kept while the dialog is pending; later
                        // ones are dropped but still return true.
                        if (mLoginUrl == null) {
                            mLoginUrl = url;
                            final Bundle bundle = new Bundle();
                            bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_other_cancel_ok);
                            bundle.putString(
                                "CUSTOM_DIALOG_WINDOW_CODE",
                                DialogCode_LoginConfirm);
                            bundle.putString(
                                "CUSTOM_DIALOG_TITLE",
                                resources.getString(R.string.conf010_dialog_title));
                            bundle.putString(
                                "CUSTOM_DIALOG_MAIN_TEXT",
                                resources.getString(
                                    R.string.conf010_synchronize_favorites_message));
                            bundle.putString(
                                "CUSTOM_DIALOG_OK_BTN",
                                resources.getString(R.string.conf010_synchronize_button));
                            bundle.putString(
                                "CUSTOM_DIALOG_BTN",
                                resources.getString(R.string.conf010_not_synchronize_button));
                            // The dialog is shown 100 ms later through the main looper rather than
                            // inside the URL callback.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getController().showDialog(bundle);
                                }
                            }, 100);
                        }
                    } else {
                        // With no local favorites the user is not asked; sync is recorded as on
                        // and login completes at once.
                        PreferenceModel.sharedManager().writeBoolData(
                            true, PreferenceModel.SYNCHRONIZES_FAVORITES);
                        onCompleteLogin(uri);
                    }
                    // true stops the WebView from trying to load the custom-scheme URL.
                    return true;
                } else {
                    // 外部ブラウザに遷移させる
                    // 外部ブラウザ起動する前にWebViewの読み込みを停止する
                    webView.stopLoading();

                    // The page load is stopped first, the browser intent starts 1000 ms later, and
                    // previous() leaves this screen right away.
                    Uri parse_uri = Uri.parse(url);
                    final Intent intent = new Intent(Intent.ACTION_VIEW, parse_uri);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mainActivity.startActivity(intent);
                        }
                    }, 1000);
                    previous();
                    return true;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 開発サーバー接続時のみSSLエラーを無視して通信を許可する
                if (getController().getResources().getBoolean(R.bool.DEVELOPER_SERVER)) {
                    handler.proceed();
                } else {
                    super.onReceivedSslError(view, handler, error);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only the main login page closes the progress dialog; pages elsewhere leave it
                // open.
                if (url.startsWith("https://" + Domain.baseDomain(resources) +
                    resources.getString(R.string.hiroze_login_url))){
                    getController().closeDialog();
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                // Returning false leaves JavaScript confirm dialogs to the WebView's default
                // handling.
                return false;
            }
        });

        // Settings are applied before loadUrl; removing session cookies and clearing the cache
        // make each visit start a fresh login.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookie();
        webView.clearCache(true);
        webView.loadUrl(browserUrl);
    }

    @Override
    public void onCustomDialogOkClick(Bundle bundle) {
        super.onCustomDialogOkClick(bundle);

        // The window code selects which dialog's OK was pressed.
        String tag = bundle.getString("CUSTOM_DIALOG_WINDOW_CODE");
        if (TextUtils.equals(tag, DialogCode_LoginConfirm)) {
            // OK on the confirm dialog means sync: the choice is saved, login completes with the
            // parked URL, and the pending marker is cleared.
            if (mLoginUrl != null) {
                PreferenceModel.sharedManager().writeBoolData(
                    true, PreferenceModel.SYNCHRONIZES_FAVORITES);
                onCompleteLogin(Uri.parse(mLoginUrl));
                mLoginUrl = null;
            }
        } else if (TextUtils.equals(tag, DialogCode_SyncError)) {
            // After the sync error is confirmed, the session key is reset to "No Data" and a login
            // failure dialog follows; its OK reaches the LoginError branch.
            PreferenceModel.sharedManager()
                .writeStringData("No Data", PreferenceModel.URLSCHEME_KEY);
            Resources resources = getController().getResources();
            Bundle errParam = new Bundle();
            errParam.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
            errParam.putString(
                "CUSTOM_DIALOG_WINDOW_CODE", DialogCode_LoginError);
            errParam.putString("CUSTOM_DIALOG_TITLE",
                    resources.getString(R.string.dialog_tag_login_failure_title));
            errParam.putString("CUSTOM_DIALOG_MAIN_TEXT",
                    resources.getString(R.string.dialog_tag_login_failure_msg));
            errParam.putString("CUSTOM_DIALOG_OK_BTN",
                    resources.getString(android.R.string.ok));
            getController().showDialog(errParam);
        } else if (TextUtils.equals(tag, DialogCode_LoginError)) {
            // LoginError OK leaves the screen after a 100 ms delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    previous();
                }
            }, 100);
        }
    }

    @Override
    public void onCustomDialogButtonClick(Bundle bundle) {
        super.onCustomDialogButtonClick(bundle);

        String tag = bundle.getString("CUSTOM_DIALOG_WINDOW_CODE");
        // The other button on the confirm dialog is the no-sync choice, which first checks for an
        // active network.
        if (TextUtils.equals(tag, DialogCode_LoginConfirm)) {
            if (mLoginUrl != null) {
                // ネットワーク接続確認
                ConnectivityManager connMgr = (ConnectivityManager)
                    getController().getActivity()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connMgr.getActiveNetworkInfo();

                // With no network the session key, member ID and session cookies are cleared and
                // the sync error dialog is shown; mLoginUrl stays set, so a later onStart backs
                // out.
                if (info == null || info.isConnectedOrConnecting() == false) {
                    PreferenceModel.sharedManager()
                        .writeStringData("No Data", PreferenceModel.URLSCHEME_KEY);
                    Resources resources = getController().getResources();
                    HirozeModel.getInstance().setMemberID("");
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.removeSessionCookie();
                    Bundle errParam = new Bundle();
                    errParam.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
                    errParam.putString(
                        "CUSTOM_DIALOG_WINDOW_CODE", DialogCode_SyncError);
                    errParam.putString("CUSTOM_DIALOG_TITLE",
                            resources.getString(R.string.favorite_sync_failure_title));
                    errParam.putString("CUSTOM_DIALOG_MAIN_TEXT",
                            resources.getString(R.string.download_map_data_noservice_text));
                    errParam.putString("CUSTOM_DIALOG_OK_BTN",
                            resources.getString(android.R.string.ok));
                    getController().showDialog(errParam);
                    return;
                }

                // With a network, no-sync is recorded and login completes with the parked URL.
                PreferenceModel.sharedManager().writeBoolData(
                    false,PreferenceModel.SYNCHRONIZES_FAVORITES);
                onCompleteLogin(Uri.parse(mLoginUrl));
                mLoginUrl = null;
            }
        }
    }

    @Override
    public void onCustomDialogCloseClick(Bundle bundle) {
        super.onCustomDialogCloseClick(bundle);

        String tag = bundle.getString("CUSTOM_DIALOG_WINDOW_CODE");
        // Closing the confirm dialog drops the parked URL and session cookies and reloads the
        // page, so the user logs in again.
        if (TextUtils.equals(tag, DialogCode_LoginConfirm)) {
            mLoginUrl = null;
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeSessionCookie();
            WebView webView = (WebView) getController().getActivity()
                .findViewById(R.id.CONF010_webView);
            webView.reload();
        }
        // The dialog is closed for every window code, not just the confirm dialog.
        getController().closeDialog();
    }

    @Override
    public void onViewClick(View view) {
        try {
            int id = view.getId();
            switch (id) {
                default:
                    super.onViewClick(view);
                    break;
            }
        } catch(Exception e){
            zLog.e("V3MAP", getClass().getName() + ":onViewClick() Exception["+e.toString()+"]");
        }
    }

    @Override
    public boolean onViewTouch(View view, MotionEvent event) {
        // false leaves touch events unconsumed.
        return false;
    }

    @Override
    public void previous() {
        try {
            // Walks fragments from the top down to the first whose layout is neither conf_010 nor
            // conf_011, then pops the back stack inclusively from the entry at that same index.
            // Example: fragments [map, conf_008, conf_010] stop at index 1, so entry 1 and
            // everything above it are popped. The fragment index is used as the back-stack index;
            // if no such fragment is found, i ends at -1 and the exception is only logged.
            FragmentManager manager = getController().getFragmentManager();
            List<Fragment> fragments = manager.getFragments();
            int i;
            for (i = fragments.size() - 1 ; i >= 0; --i) {
                Fragment fragment = fragments.get(i);
                if (fragment != null) {
                    int layoutId = fragment.getArguments().getInt("KEY_LAYOUT_ID");
                    if (layoutId != R.layout.conf_010 && layoutId != R.layout.conf_011) {
                        // Conf_010/conf_011以外の履歴
                        break;
                    }
                }
            }
            FragmentManager.BackStackEntry entry = manager.getBackStackEntryAt(i);
            manager.popBackStack(entry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (Exception e) {
            zLog.e(TAG, "previous: Exception["+e.toString()+"]");
        }
    }

    private void onCompleteLogin(Uri url) {
        // ログイン成功処理
        CookieSyncManager.getInstance().sync();
        String sessionKey = PreferenceModel.sharedManager().readStringData(PreferenceModel.URLSCHEME_KEY);
        // An already stored key is kept, and the URL is then ignored.
        if(sessionKey == null || "No Data".equals(sessionKey)) {
            String session_key = url.getQueryParameter("session_key");
            if (session_key != null && session_key.length() > 0) {
                PreferenceModel.sharedManager().writeStringData(session_key, PreferenceModel.URLSCHEME_KEY);
                HirozeModel.getInstance().setPurchaseItemDataListener(new PurchaseItemDataListener(){
                    @Override
                    public void onPurchaseItemDataGet(int resultCode, PurchaseItemData itemData) {
                    }
                });
                HirozeModel.getInstance().setCheckItemFromOnNewIntent(true);
                HirozeModel.getInstance().startGetUserInfo();
            }
        }
    }
}
