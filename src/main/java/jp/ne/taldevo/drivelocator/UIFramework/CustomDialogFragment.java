/*
 * Builds and tracks the app's modal dialogs. newInstance takes an argument Bundle that gives the
 * layout, a window code and the texts, and records each fragment in the static list mCdf; the
 * static close, query and progress methods then search that list by window code. onCreateView
 * inflates the layout and wires whichever standard views it holds, so one class serves plain
 * messages, check boxes, progress bars and web pages. A button tap goes first to MainActivity,
 * then dismisses the dialog, then tells a target fragment through ResultCallback. onDismiss takes
 * the fragment out of mCdf, and onActivityCreated sizes the window once the view exists.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.Iterator;
import java.util.Objects;
import java.util.Vector;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.map.MapAction;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.utility.DebugTools;
import jp.ne.taldevo.drivelocator.utility.zLog;

/**
 * カスタムダイアログ
 */
public class CustomDialogFragment extends DialogFragment {

    /** TAG */
	public static final String TAG = "DialogFragment";

    /**
     * Static handles to the progress views of the dialog whose code is
     * FIRST_CONTACET_PROGRESS_DLG. onCreateView sets them and updateProgressBarDialog writes to
     * them, so a newer dialog with that code replaces the older one's handles.
     */
    public static ProgressBar mProgressBar = null;
    public static TextView mTvPercentProgress = null;
    /**
     * Read only by isDialogShowing(): any value above zero reports a dialog as showing, even when
     * mCdf is empty.
     */
    public static int dialogReady =0;

    /**
     * Registry of created dialogs, shared by all instances. newInstance fills a null slot or
     * appends; onDismiss and the closeDialog methods remove entries. It must be assigned before
     * newInstance runs, because newInstance calls size() on it without a null check.
     */
    public static Vector<CustomDialogFragment> mCdf;
    /**
     * Last WebView error code seen by any dialog's client; zero means no error. onPageFinished
     * re-enables buttons only while it is zero, and being static it is shared by every dialog.
     */
    public static int mErrorCode = 0;

    /**
     * ダイアログ閉じる
     */
    public static void closeDialog() {

        // Dismisses and unregisters just the first non-null entry, which is the oldest registered
        // dialog. The break stops after one, so each call closes one dialog. Any exception, such
        // as a missing argument Bundle, is logged and swallowed.
        try {
            if (mCdf != null ) {
                for (int i = 0; i < mCdf.size(); i++) {
                    if (mCdf.get(i) != null) {
                        zLog.d(TAG, "closeDialog( " + mCdf.get(i).getArguments().getString("CUSTOM_DIALOG_WINDOW_CODE") + " )"); //$NON-NLS-1$ //$NON-NLS-2$
                        mCdf.get(i).dismiss();
                        mCdf.remove(i);

                        break;
                    }
                }
            }
        }catch(Exception e){
            zLog.e(TAG, "closeDialog() Exception" + e.toString());  //$NON-NLS-1$
        }
    }
    
    /**
     * コードを指定してダイアログ閉じる
     */
    public static void closeDialog(String code) {
        
        // Works like closeDialog() but matches the CUSTOM_DIALOG_WINDOW_CODE argument.
        // Objects.equals lets a null code match a dialog created without a code. Only the first
        // match is closed, so dialogs sharing a code need one call each.
        try {
            if (mCdf != null ) {
                for (int i = 0; i < mCdf.size(); i++) {
                    if (mCdf.get(i) != null) {
                        if(Objects.equals(mCdf.get(i).getArguments().getString("CUSTOM_DIALOG_WINDOW_CODE"), code)){
                            zLog.d(TAG, "closeDialog( "+ "code = " + mCdf.get(i).getArguments().getString("CUSTOM_DIALOG_WINDOW_CODE")  + " )" ); //$NON-NLS-1$ 
                            mCdf.get(i).dismiss();
                            mCdf.remove(i);
                            break;
                        }
                    }
                }
            }
        }catch(Exception e){
            zLog.e(TAG, "closeDialog() Exception" + e.toString());  //$NON-NLS-1$
        }
    }

    /**
     * Pushes a progress value to the static progress views when a registered dialog carries the
     * Bundle's window code. The percent uses integer math: val 37 of maxVal 120 gives 3700 / 120 =
     * 30 %. A maxVal of zero makes the division throw; the catch logs it and the bar is left
     * unchanged.
     */
    public static void updateProgressBarDialog(Bundle bundle) {
        try {

            if (mCdf != null && bundle != null) {
                String code = bundle.getString("CUSTOM_DIALOG_WINDOW_CODE");

                for (int i = 0; i < mCdf.size(); i++) {
                    if (mCdf.get(i) != null)
                        if (Objects.equals(mCdf.get(i).getArguments().getString("CUSTOM_DIALOG_WINDOW_CODE"), code)) {

                            int val = bundle.getInt("KEY_VALUE_PROGRESS_BAR_DATA");
                            int maxVal = bundle.getInt("KEY_VALUE_MAX_PROGRESS_BAR_DATA");
                            int percent = val * 100 / maxVal;
                            mTvPercentProgress.setText(" " + percent + "%");
                            mProgressBar.setMax(maxVal);
                            mProgressBar.setProgress(val);
                            zLog.e(TAG,"updateProgressBarDialog maxVal:"+maxVal +" -------- val:"+val);
                        }
                }
            }
        } catch (Exception e) {
            zLog.e(TAG, "update progress bar dialog() Exception" + e.toString()); //$NON-NLS-1$
        }
    }

    /**
     * ダイアログ表示状態を返す
     */
    public static boolean isDialogShowing() {
        // ダイアログが１つでも表示されていればTrue返す。

        try {
            // Returns true while dialogReady is positive or while any registry slot holds a
            // dialog; an exception is logged and gives false.
            if (dialogReady>0){
                return true;
            }
            if ( mCdf != null ) {

                for (int i = 0; i < mCdf.size(); i++) {
                    if(mCdf.get(i) != null){
                         return true;
                    }
                }
            }
        }catch(Exception e){
            zLog.e(TAG, "isDialogShowing() Exception" + e.toString());  //$NON-NLS-1$
        }


        return false;
    }

    /**
     * ダイアログ表示状態を返す指定の文字がヒットする
     */
    public static boolean isDialogShowing(String code){

        try {
            // True only if some registered dialog's window code equals code. A null code never
            // matches, because dCode.equals(null) is false. The iterator only reads, so the list
            // is not changed here.
            if ( mCdf != null && mCdf.size() > 0 ) 
            {
                for(Iterator<CustomDialogFragment> it = mCdf.iterator(); it.hasNext();) 
                {
                    CustomDialogFragment di = it.next();
                    String dCode = di.getArguments().getString("CUSTOM_DIALOG_WINDOW_CODE");

                    if ( dCode != null && dCode.equals(code) ){
                        return true;
                    }
                }
            }
        }catch(Exception e){
            zLog.e(TAG, "isDialogShowing() Exception" + e.toString());  //$NON-NLS-1$
        }

        return false;

    }

    /**
     * カスタムダイアログの生成
     * 
     * @param args
     */
    static CustomDialogFragment newInstance(final Bundle args) {
        // Creates the fragment and registers it in the first null slot of mCdf if there is one,
        // otherwise at the end. args must be non-null, because its code is read for the log before
        // anything else.
        zLog.d(TAG, "newInstance( " + args.getString("CUSTOM_DIALOG_WINDOW_CODE") + " )"); //$NON-NLS-1$ //$NON-NLS-2$
        
        CustomDialogFragment cdf = new CustomDialogFragment();
        cdf.setArguments(args);
        
        for (int i = 0; i < mCdf.size(); i++) {
            if (mCdf.get(i) == cdf) {
                return cdf;
            }
            if (mCdf.get(i) == null) {
                mCdf.add(i, cdf);
                return cdf;
            }
        }
        mCdf.add(cdf);
        
        return cdf;
    }

    /**
     * 完了通知コールバック
     */
    public interface ResultCallback {

        /**
         * 完了通知
         * 
         * @param code CustomDialogFragment に設定された code Key 値
         * @param viewId ボタンなら button view のID値.
         */
        void onDialogResult(final String code, final int viewId);
    }

    /**
     * 生成処理
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    /**
     * ダイアログの作成.
     * @param inflater レイアウト生成
     * @param container 親View
     * @param savedData 保存データ
     * @return View 取得
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedData) {

        // All steps below run inside one try. An exception at any step is logged, and the method
        // returns the partly wired view, or null if inflation failed.
        View view = null;

        try {

            // リソースからViewを生成する
            view = inflater.inflate(getArguments().getInt("KEY_LAYOUT_ID"), container, false);

            // Only this window code copies its progress views into the static fields that
            // updateProgressBarDialog uses.
            if("FIRST_CONTACET_PROGRESS_DLG".equals(getArguments().getString("CUSTOM_DIALOG_WINDOW_CODE"))) {

                mProgressBar = (ProgressBar) view.findViewById(R.id.CUSTOM_DIALOG_PROGRESS_BAR);
                mTvPercentProgress = (TextView)view.findViewById(R.id.CUSTOM_DIALOG_PERCENT_PROGRESS_TEXT);

            }

            // タイトルバー無しのカスタムテーマ 
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            //背景の四角を無くす          
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // レビューダイアログの時だけウィンドウフラグを設定する
            if ("REVIEW_DIALOG".equals(getArguments().getString("CUSTOM_DIALOG_WINDOW_CODE"))) {
            	getDialog().getWindow().setFlags(
            			WindowManager.LayoutParams.FLAG_FULLSCREEN,
            			WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            // Taps outside never close the dialog; whether the back key can cancel it depends on
            // the setCancelable calls below.
            getDialog().setCanceledOnTouchOutside(false);
            
            // MapAction.isCancel の場合だけ、一時的にキャンセルを有効にする
            if(MapAction.isCancel){
	            // MapAction.isCancel is a one-shot flag: it lets this one dialog be cancelled and
	            // is then cleared, so later dialogs default to not cancellable.
	            setCancelable(true);
	            MapAction.isCancel = false;
            }
            else{
	            setCancelable(false);
            }

            // タイトル
            TextView tvTitle = (TextView) view.findViewById(R.id.CUSTOM_DIALOG_TITLE);
            // Every view is optional: each findViewById result is null-checked, so a layout
            // without a title, text, image or button skips that part. A missing title or text
            // argument hides its view with GONE so it takes no space.
            if (tvTitle != null) {
                String text = getArguments().getString("CUSTOM_DIALOG_TITLE");
                if (text != null) {
                    tvTitle.setText(text);
                } else {

                    // タイトルが無ければ領域ごと無くす
                    tvTitle.setVisibility(View.GONE);
                }

            }

            // メイン文言
            TextView tvText = (TextView) view.findViewById(R.id.CUSTOM_DIALOG_MAIN_TEXT);
            if (tvText != null) {
                String text = getArguments().getString("CUSTOM_DIALOG_MAIN_TEXT");
                if (text != null) {
                    tvText.setText(text);
                } else {

                    // 文言が無ければ領域ごと無くす
                    tvText.setVisibility(View.GONE);
                }
            }

            // メイン画像
            ImageView ivImage = (ImageView) view.findViewById(R.id.CUSTOM_DIALOG_MAIN_IMAGE);
            if (ivImage != null) {
                // The image view is always hidden; no argument makes it visible.
                ivImage.setVisibility(View.GONE);
            }

            // OKボタン
            Button okBtn = (Button) view.findViewById(R.id.CUSTOM_DIALOG_OK_BUTTON);
            if (okBtn != null) {
                String okBtn_text = getArguments().getString("CUSTOM_DIALOG_OK_BTN");
                if (okBtn_text != null) {
                    okBtn.setText(okBtn_text);
                }

                // The OK handler calls the activity with the arguments first. It then sets route
                // state for certain codes (RGDP-046 turns routing on; RGDP-019, END_DRIVE_MODE and
                // STED-004 turn it off) and closes the dialog. notifyResult sits outside the try,
                // so the target fragment is told even if an earlier step threw.
                okBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            ((MainActivity) getActivity()).onCustomDialogOkClick(getArguments());

                            if("RGDP-046".equals(getArguments().getString("CUSTOM_DIALOG_WINDOW_CODE"))) {
                                RouteGuideModel.sharedManager().isRoute = true;
                            }
                            else if ("RGDP-019".equals(getArguments().getString("CUSTOM_DIALOG_WINDOW_CODE")) || "END_DRIVE_MODE".equals(getArguments().getString("CUSTOM_DIALOG_WINDOW_CODE")) || "STED-004".equals(getArguments().getString("CUSTOM_DIALOG_WINDOW_CODE"))) {
                                RouteGuideModel.sharedManager().isRoute = false;
                            }

                            dismiss();
                        } catch (Exception e) {
                            zLog.e(TAG, "onCustomDialogOkClick() Exception" + e.toString()); //$NON-NLS-1$
                        }
                        notifyResult(v.getId());
                    }
                });
            }

            // キャンセルボタン
            Button closeBtn = (Button) view.findViewById(R.id.CUSTOM_DIALOG_CLOSE_BUTTON);
            if (closeBtn != null) {
                String cancelBtn_text = getArguments().getString("CUSTOM_DIALOG_CANCEL_BTN");
                if (cancelBtn_text != null) {
                    closeBtn.setText(cancelBtn_text);
                }
                // The close handler also clears the LocalData lock and turns routing off for
                // RGDP-046 and RGDP-009 before dismissing. As with OK, the result goes to the
                // target even if the try failed.
                closeBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            ((MainActivity) getActivity()).onCustomDialogCloseClick(getArguments());
                            LocalData.getInstance().setIsLock(false);
                            if("RGDP-046".equals(getArguments().getString("CUSTOM_DIALOG_WINDOW_CODE")) || "RGDP-009".equals(getArguments().getString("CUSTOM_DIALOG_WINDOW_CODE"))) {
                                RouteGuideModel.sharedManager().isRoute = false;
                            }
                            dismiss();
                        } catch (Exception e) {
                            zLog.e(TAG, "onCustomDialogCloseClick() Exception" + e.toString()); //$NON-NLS-1$
                        }

                        notifyResult(v.getId());
                    }
                });

                // Any layout with a close button becomes cancellable, which overrides the
                // MapAction.isCancel choice above. A cancel then runs onCancel, which reports it
                // to the activity as a close click.
                setCancelable(true);
            }

            // ボタン
            Button Button = (Button) view.findViewById(R.id.CUSTOM_DIALOG_BUTTON);

            if (Button != null) {
                String Button_text = getArguments().getString("CUSTOM_DIALOG_BTN");
                if (Button_text != null) {
                    Button.setText(Button_text);
                }

                // The third button calls the activity, then dismisses; it changes no route state.
                Button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            ((MainActivity) getActivity()).onCustomDialogButtonClick(getArguments());

                            dismiss();
                        } catch (Exception e) {
                            zLog.e(TAG, "onCustomDialogButtonClick() Exception" + e.toString()); //$NON-NLS-1$
                        }
                        notifyResult(v.getId());
                    }
                });            
                
            }

            ToggleButton CheckBtn = (ToggleButton) view.findViewById(R.id.CUSTOM_DIALOG_CHECK_BOX);
            if (CheckBtn != null) {
                // The toggle's state is written into the argument Bundle. The activity callbacks
                // and ResultCallback targets that read getArguments() therefore see the latest
                // check state with no extra wiring.
                CheckBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            boolean isChecked = ((ToggleButton) v).isChecked();
                            // 現在の状態をBundleに格納する
                            getArguments().putBoolean("CUSTOM_DIALOG_CHECK_BOX", isChecked);
                        } catch (Exception e) {
                            zLog.e(TAG, "isChecked() Exception" + e.toString()); //$NON-NLS-1$
                        }
                    }
                });
            }

            // チェックボックスの文言（タップでチェック状態を切り替える）
            TextView tvCheckText = (TextView) view.findViewById(R.id.CUSTOM_DIALOG_CHECK_BOX_TEXT);
            if (tvCheckText != null) {
                String checkText = getArguments().getString("CUSTOM_DIALOG_CHECK_BOX_TEXT");
                if (checkText != null) {
                    tvCheckText.setText(checkText);
                }
                tvCheckText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            // Tapping the label flips the toggle by hand and stores the new state
                            // the same way. It looks the toggle up through the dialog window, so
                            // it relies on the toggle being in the same layout; otherwise the
                            // catch logs the failure.
                            ToggleButton checkBox = (ToggleButton) getDialog().getWindow().findViewById(R.id.CUSTOM_DIALOG_CHECK_BOX);
                            boolean isChecked = !checkBox.isChecked();
                            checkBox.setChecked(isChecked);
                            getArguments().putBoolean("CUSTOM_DIALOG_CHECK_BOX", isChecked);
                        } catch (Exception e) {
                            zLog.e(TAG, "onClick() Exception" + e.toString()); //$NON-NLS-1$
                        }
                    }
                });
            }

            //DeBugボタン
            if (DebugTools.isDebugMode() == true) {
                
                Button DebugBtn = (Button) view.findViewById(R.id.CUSTOM_DIALOG_DEBUG_BUTTON); 
                if (DebugBtn != null) {
                    
                    // In debug mode the debug button and text are made visible. The window code is
                    // appended to the text on a new line, so it shows which dialog is open.
                    DebugBtn.setVisibility(View.VISIBLE);
                    
                    DebugBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            try {
                                ((MainActivity) getActivity()).onCustomDialogDebugClick(getArguments());

                                dismiss();
                            } catch (Exception e) {
                                zLog.e(TAG, "onCustomDialogDebugClick() Exception" + e.toString()); //$NON-NLS-1$
                            }
                        }
                    });
                }  
                
                // DeBugテキスト
                TextView tvDebug = (TextView) view.findViewById(R.id.CUSTOM_DIALOG_DEBUG_TEXT);
                if (tvDebug != null) {
                        
                    tvDebug.setVisibility(View.VISIBLE);
                    tvDebug.setText(tvDebug.getText() + "\n" + getArguments().getString("CUSTOM_DIALOG_WINDOW_CODE")); //$NON-NLS-1$
                }
            }

            // WebView
            WebView webView = (WebView) view.findViewById(R.id.CUSTOM_DIALOG_WEBVIEW);
            if (webView != null) {
                
                //スクロールバーのスタイル
                webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                
                //WebViewの読み込み中はボタンを非アクティブにする
                final Button fokButton = (Button) view.findViewById(R.id.CUSTOM_DIALOG_OK_BUTTON);
                final Button fcloseButton = (Button) view.findViewById(R.id.CUSTOM_DIALOG_CLOSE_BUTTON);
                final Button fButton = (Button) view.findViewById(R.id.CUSTOM_DIALOG_BUTTON);
                
                webView.setWebViewClient(new WebViewClient(){
                    
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                    }
                    
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        
                        // Re-enables only if no error has been recorded since the load began;
                        // after an error the buttons stay disabled.
                        if (mErrorCode == 0) {
                            if(fokButton != null) {
                                fokButton.setEnabled(true);
                            }
                            
                            if(fcloseButton != null) {
                                fcloseButton.setEnabled(true);
                            }
                            
                            if(fButton != null) {
                                fButton.setEnabled(true);
                            }
                        }

                    }
                    
                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        if(PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_DEVELOPER_SERVER)) {
                            handler.proceed();
                        } else {
                            super.onReceivedSslError(view, handler, error);
                        }
                    }

                    @SuppressWarnings("deprecation")
                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        
                        try {

                            // Any reported code is stored and blocks re-enabling the buttons.
                            // Negative codes (the WebViewClient ERROR_* values) are also put into
                            // the arguments under CUSTOM_DIALOG_WEBVIEW_ERROR_CODE and passed to
                            // the activity, and the dialog closes.
                            mErrorCode = errorCode;
                            if(errorCode < 0) {
                                zLog.e(TAG, "onReceivedError() errorCode" + errorCode); //$NON-NLS-1$
                                final MainActivity activity = (MainActivity) getActivity();
                                getArguments().putInt("CUSTOM_DIALOG_WEBVIEW_ERROR_CODE", errorCode);
                                activity.onCustomDialogWebViewReceivedError(getArguments());
                                dismiss();

                            }
                            super.onReceivedError(view, errorCode, description, failingUrl);
                        } catch (Exception e) {
                            zLog.e(TAG, "onReceivedError() Exception" + e.toString()); //$NON-NLS-1$
                        }

                    }
                });
                webView.loadUrl(this.getArguments().getString("CUSTOM_DIALOG_WEBVIEW_URL"));
                // loadUrl only starts an asynchronous load. Client callbacks arrive later on this
                // thread, so clearing mErrorCode and disabling the buttons here still happens
                // before any of them.
                mErrorCode = 0;
                
                if(fokButton != null) {
                    fokButton.setEnabled(false);
                }
                
                if(fcloseButton != null) {
                    fcloseButton.setEnabled(false);
                }
                
                if(fButton != null) {
                    fButton.setEnabled(false);
                }
            }
            
            
        } catch (Exception e) {
            
            zLog.e(TAG, "onCreateDialog() Exception" + e.toString()); //$NON-NLS-1$
        }

        return view;

    }
    
    @Override
    public void onDestroyView() {
        
        try {
            
            // An exception from the framework teardown is logged instead of propagating.
            super.onDestroyView();
        } catch (Exception e) {
            zLog.e(TAG, "onDestroyView() Exception" + e.toString()); //$NON-NLS-1$
        }
    }

    /**
     * ダイアログがキャンセルされた時のイベント処理
     */
    @Override
    public void onCancel(DialogInterface dialog) {

        // A cancel, such as the back key, reaches the activity through the same callback as the
        // close button. It does not clear the LocalData lock, change route state or notify a
        // ResultCallback target.
        super.onCancel(dialog);

        MainActivity activity = (MainActivity) getActivity();
        activity.onCustomDialogCloseClick(getArguments());
    }


    /**
     * ダイアログがディスミスした時のイベント処理
     */
    @Override
    public void onDismiss(DialogInterface dialog) {

        // Removes this exact instance, compared by reference, from the registry, so closeDialog
        // and isDialogShowing stop seeing it; the break stops at the first match. super.onDismiss
        // runs after the removal.
        try { 
            for (int i = 0; i < mCdf.size(); i++) {
                if(mCdf.get(i) == this){
                    zLog.d(TAG, "onDismiss( " + mCdf.get(i).getArguments().getString("CUSTOM_DIALOG_WINDOW_CODE") + " )"); //$NON-NLS-1$ //$NON-NLS-2$
                    mCdf.remove(i);

                    break;
                }
            }

            super.onDismiss(dialog);

        }catch(Exception e){
            zLog.e(TAG, "onDismiss() Exception" + e.toString());  //$NON-NLS-1$
        }
        
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        
        super.onActivityCreated(savedInstanceState);
        
        // ダイアログ（Dialog）を取得する
        Dialog dialog = getDialog();
        // Sets the window width to 80% of the shorter screen side, so it fits in both
        // orientations: on 1080×1920 px, 864 and 1536 give 864. The height is computed only to
        // pick the shorter side; the window height itself is left unchanged.
        if (dialog != null) {
            
         // ダイアログ（Dialog）のサイズを変更する
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            
            // ディスプレイのサイズを取得する
            DisplayMetrics metrics = getResources().getDisplayMetrics();

            final int widthPx = (int)(metrics.widthPixels * 0.8);
            final int heightPx = (int)(metrics.heightPixels * 0.8);
            
            int lessSide = widthPx >= heightPx ? heightPx : widthPx;
            
            int width =  lessSide;
            
            params.width = width;
            
            dialog.getWindow().setAttributes(params); //AttributesをDialogに設定する
            
            // 文字サイズを小さくしていく
            if("REVIEW_DIALOG".equals(getArguments().getString("CUSTOM_DIALOG_WINDOW_CODE"))) {
            	
            	
            	
            	// For REVIEW_DIALOG the main text shrinks to fit the window width minus 60 px. The
            	// last text line, cut to 19 characters, gives the character count, and that many
            	// characters of a fixed full-width kana sample are measured. The sample holds
            	// exactly 19 characters, so a longer count would make substring throw.
            	int margin = 60;
            	final int editTextWidth = params.width - margin; //margin分を引いてテキストの幅を決定
            	
            	TextView tv = (TextView)dialog.findViewById(R.id.CUSTOM_DIALOG_MAIN_TEXT);
            	
            	// 文字からテキストサイズを取得
            	float currentTextSize =  tv.getTextSize();
            	
            	String tmpMainText = tv.getText().toString();
        		  String[] mainTexts = tmpMainText.split("\n");
        		  String mainText = null;
        		  int mainTextMaxLength = 19;
        		  
        		  // 最後の行を最大文字数までで採用する
        		  for(int i=0;i<mainTexts.length;i++) {
        			  // Overwritten for every line, so the value that remains comes from the last
        			  // line.
        			  if(mainTextMaxLength >= mainTexts[i].length()) mainText = mainTexts[i];
        			  else if(mainTextMaxLength < mainTexts[i].length()) mainText = mainTexts[i].substring(0, mainTextMaxLength);
        		  }
        		
        		if (mainText != null) {
            	//全角ひらがなを想定
            	final int MAX_CHARACTER = mainText.length();
            	String targetText = "あいうえおかきくけこさしすせそたちつて".substring(0,MAX_CHARACTER);
            	
            	//文字サイズを指定して文字列を解析
            	Paint paint = new Paint();
            	paint.setTextSize(currentTextSize);

            		float textWidth = paint.measureText(targetText);
            		
                	// Lowers the size 1 px at a time until the sample fits. The 40 px floor ends
                	// the loop even if it still does not fit: starting at 48 px it tries 47, 46
                	// and so on, and stops at 40.
                	while(editTextWidth < textWidth ){
                		currentTextSize -= 1.0f;
                		
                		if(currentTextSize <= 40)
                		{
                			currentTextSize = 40;
                			break;
                		}
                		paint.setTextSize(currentTextSize);
                		textWidth = paint.measureText(targetText);
                	}
                	// The chosen size is applied in pixels, the same unit that getTextSize
                	// returned.
                	tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);
                	// 320 以下の場合は幅も変える
                	if(metrics.densityDpi <= 320) {
                    	// On screens of 320 dpi or less the text view is also narrowed to the last
                    	// measured sample width.
                    	tv.setWidth((int)textWidth);
                	}
            }
            }
            
        }
    }

    /**
     * 呼び出し元へ結果の通知
     */
    private void notifyResult(final int viewId) {

        // Looks for the fragment tagged CUSTOM_DIALOG_CALLBACK_TARGET in this dialog's fragment
        // manager, then one level down in each fragment's child manager. It calls onDialogResult
        // with the window code and the tapped view's id. If no target is found, or the target does
        // not implement ResultCallback, nothing is sent.
        String targetTag = getArguments().getString("CUSTOM_DIALOG_CALLBACK_TARGET");
        FragmentManager manager = getFragmentManager();
        Fragment target = manager.findFragmentByTag(targetTag);
        if (target == null) {

            // 子供のフラグメントマネージャーに居る場合
            for (Fragment parent : manager.getFragments()) {
            	if (parent != null) {
	                target = parent.getChildFragmentManager().findFragmentByTag(targetTag);
	                if (target != null) {
	                    break;
	                }
            	}
            }
        }

        if (target != null && target instanceof ResultCallback) {
            
            String code = getArguments().getString("CUSTOM_DIALOG_WINDOW_CODE");
            ((ResultCallback) target).onDialogResult(code, viewId);
        }
    }

}
