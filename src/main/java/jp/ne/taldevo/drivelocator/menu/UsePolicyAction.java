/*
 * Loads a page into the USE_POLICY WebView when the action starts, taking the URL from the
 * ContactFragmentData stored under "KEY_PARAM" in the controller's arguments. A WebViewClient is
 * installed before loadUrl, so its SSL-error handling applies to that load. Click events are
 * passed to the base action, and any exception is logged.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.model.ContactFragmentData;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class UsePolicyAction
        extends AbstractAction {
    /**
     * log tag name for function line trace
     */
    private static final String TAG = "V3MAP";
    /** View リンクURL */
    private String mUrl;

    /**
     * 引数で渡されたURLをWebViewに読み込む。
     */
    @Override
    public void onStart() {
        super.onStart();
        // Assumes the arguments hold a ContactFragmentData under this key; without one, the call
        // on the null result throws a NullPointerException.
        mUrl = ((ContactFragmentData)getController().getArguments().getParcelable("KEY_PARAM")).getStrPram();

        MainActivity mMainActivity = (MainActivity)getController().getActivity();
        WebView w = (WebView)mMainActivity.findViewById(R.id.USE_POLICY);
        w.setWebViewClient(new WebViewClient() {
            //SSLエラー時の処理
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

                if (PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_DEVELOPER_SERVER)) {
                    handler.proceed();
                } else {
                    super.onReceivedSslError(view, handler, error);
                }

            }
        });
        w.loadUrl(mUrl);
    }


    /**
     * 各種Viewのクリックイベントを処理する。
     *
     * @param v  {@link View}
     */
    @Override
    public void onViewClick(View v) {
        try {
            switch (v.getId()) {
            default:
                break;
            }
            // Every click reaches the base class; exceptions are logged and swallowed so a failing
            // handler does not propagate.
            super.onViewClick(v);
        } catch (Exception ex) {
            zLog.e(TAG, this.getClass().getName() + ":onViewClick()" + " Exception[" + ex.toString() + "]");
        }
    }
}
