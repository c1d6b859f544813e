/*
 * Shows a paged disaster dialog in which each page has a title and a detail text from parallel
 * string lists. Each page also gets a hazard icon chosen by matching its title against fixed
 * keywords, and a safety-confirmation area. showDialog replaces any current instance under the tag
 * DISASTER_DIALOG and adds the new one to UI_NAVIGATION_CONTENT synchronously; removeDialog takes
 * it out again. The lists and the current page are mirrored in LocalFlag, so an instance created
 * without titles restores the previous ones. During guidance or demo a Handler closes the dialog
 * after DELETE_TIME, and each page change restarts that wait.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalDataControl;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.connector.TaldevoAuthenticateConnector;

public class PageChangeAction extends CustomDialogFragment {
    public static final String TAG = "PageChangeAction";
    private static final int DELETE_TIME = 15000; // 案内中/デモ時にダイアログを自動削除するまでの時間(ミリ秒)
    /**
     * Set to true when the safety-position button forwards to the inp_conf_009 layout; nothing in
     * this class sets it back.
     */
    public static boolean isReMakeDisasterDialog=false;
    /**
     * Zero-based index into the lists, copied to LocalFlag.pagenum on every page change.
     */
    private int pageNum=0;
    private Button up;
    private Button down;
    /**
     * Page count, taken from the size of subTextList.
     */
    private int maxPageNum;
    /**
     * Taken from the map controller in onCreateView; onStart and finishFragment pass it to
     * removeDialog.
     */
    private MainActivity activity=null;
    private ArrayList<String> titleTextList;
    private ArrayList<String> mainTextList;
    private ArrayList<String> subTextList;
    /**
     * Non-null only while an auto-close callback is pending; startDialogDeleteTimer checks it to
     * avoid scheduling twice.
     */
    private Handler handler = null;

    private final String bigWaveKey="津波";
    private final String earthQuakeKey="地震";
    private final String weatherSpecialWarningKey="気象特別警報";
    private final String whiteoutKey="ホワイトアウト";
    private final String rainKey="雨";
    private final String heavyRainKey="豪雨";
    private final String freezKey="凍結";
    private final String weatherWarningKey="気象警報";

    /**
     * Order decides the match when a title contains several keywords; for example, a title
     * containing both 津波 and 地震 is treated as tsunami. heavyRainKey is not listed, but a title
     * containing 豪雨 also contains 雨 and so matches rainKey.
     */
    private final String  [] hazardIndoKeyList = {bigWaveKey, earthQuakeKey, weatherSpecialWarningKey, whiteoutKey,rainKey,freezKey,weatherWarningKey};

    /**
     * Starting with an empty Bundle keeps getArguments non-null when showDialog is given no
     * bundle.
     */
    public PageChangeAction(){
        super();
        Bundle args=new Bundle();
        setArguments(args);

    }
    private View retView=null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){
        retView = inflater.inflate(R.layout.inp_msgd_001, container, false);

        // The activity comes from the controller found by getController, so both tagged fragments
        // must exist when the view is created.
        activity = (MainActivity)this.getController().getActivity();

        Bundle bundle = getArguments();
        // An exception during setup, such as get(0) on an empty title list, is only logged, and
        // the partly wired view is still returned.
        try{
            titleTextList = bundle.getStringArrayList("CUSTOM_DIALOG_TITLE");
            mainTextList = bundle.getStringArrayList("CUSTOM_DIALOG_MAIN_TEXT");
            subTextList = bundle.getStringArrayList("KEY_PARAM");
            // New data resets the saved page to 0. A null list or empty first title, as with the
            // no-argument showDialog, reuses the saved lists and page, so the dialog reopens on
            // the page where it was.
            if (titleTextList!=null && !titleTextList.get(0).equals("")) {                          // タイトル、詳細の数が0で無い場合、ローカル変数に保存
                LocalFlag.setMainTextList(mainTextList);
                LocalFlag.setSubTextList(subTextList);
                LocalFlag.setTitleTextList(titleTextList);
                LocalFlag.pagenum = pageNum;
            } else {                                                                               // 0の場合、ローカル変数に保存されたデータを参照
                titleTextList = LocalFlag.getTitleTextList();
                mainTextList = LocalFlag.getMainTextList();
                subTextList = LocalFlag.getSubTextList();
                pageNum=LocalFlag.pagenum;
            }

            /* Close button */

            final Button button = (Button) retView.findViewById(R.id.CUSTOM_PAGE_OK_BUTTON);
            up = (Button)retView.findViewById(R.id.PAGE_UP);
            down = (Button)retView.findViewById(R.id.PAGE_DOWN);

            // The page count comes from subTextList, so titleTextList needs at least as many
            // entries for updateLayout to find each title.
            maxPageNum =subTextList.size();
            button.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v){//ボタンが押された時の動作を決める
                    LocalFlag.isDialogexist=false;
                    finishFragment();
                }
            });
            // Both page buttons restart the auto-close wait, so paging through keeps the dialog
            // open during guidance or demo.
            up.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v){//ボタンが押された時の動作を決める
                    gotoNextPage();
                    restartDialogDeleteTimer();
                }
            });
            down.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v){//ボタンが押された時の動作を決める
                    gotoBackPage();
                    restartDialogDeleteTimer();
                }
            });

            // During guidance the safety-position button row is hidden and a notice text is shown
            // instead; otherwise the button is wired.
            if (RouteGuideModel.sharedManager().isGuide()) {
                LinearLayout layout1 = (LinearLayout) retView.findViewById(R.id.DIALOG_CUSTOM_BUTTON_SAFETY_POSITION_LAYOUT);
                layout1.setVisibility(View.GONE);
                TextView text = (TextView) retView.findViewById(R.id.NAVIGATIONMODE_SAFETY);
                text.setVisibility(View.VISIBLE);
            } else {
                final Button button2 = (Button) retView.findViewById(R.id.DIALOG_CUSTOM_BUTTON_SAFETY_POSITION);
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag and the activity's safety-button state are set before the
                        // forward to inp_conf_009, and the dialog closes last.
                        isReMakeDisasterDialog = true;
                        activity.setIsDialogSafetyButton(true);
                        activity.getAction().forward(R.layout.inp_conf_009, null, null, 0);
                        finishFragment();
                    }
                });
            }
            // Sets the initial button state from the page count and the restored page. With 3
            // pages at page 0 only down is disabled; with 3 pages restored at page 2 up is
            // disabled; with 0 pages the dialog closes at once.
            if(maxPageNum<1){
                this.finishFragment();
            }else if(maxPageNum==1){
                up.setEnabled(false);
                down.setEnabled(false);
            }else if(maxPageNum>1 && pageNum==0){
                down.setEnabled(false);
            }else if(maxPageNum==pageNum+1){
                up.setEnabled(false);
                down.setEnabled(true);
            }else{
                up.setEnabled(true);
                down.setEnabled(true);
            }

            updateLayout();                        //最初のレイアウトをセットする。
        } catch (Exception e) {
            zLog.d( TAG, e.toString() );
        }
        return retView;
    }

    /**
     * Walks two fragment tags: MapNavigationController in the activity's manager, then
     * MapFragmentControllerTop in that fragment's child manager.
     */
    private AbstractFragmentController getController() {
        MainActivity activity = ((MainActivity)getActivity());
        UINavigationController fragment = (UINavigationController) activity.getSupportFragmentManager().findFragmentByTag("MapNavigationController");
        Fragment c = fragment.getChildFragmentManager().findFragmentByTag("MapFragmentControllerTop");
        return (AbstractFragmentController) c;
    }

    /**
     * Set when finishFragment runs before the dialog is marked shown; onStart then removes the
     * dialog instead of starting the timer.
     */
    private boolean isRemove = false;                                                               // ダイアログ、削除フラグ

    @Override
    public void onStart() {
        zLog.d( TAG, "onStart()" );
        super.onStart();

        if ( isRemove ) {                                                                           // ダイアログ削除、判断
            removeDialog( this.activity );                                                          // ダイアログ削除
        } else {
            // Marks the dialog as shown; finishFragment checks this mark to choose between
            // removing now and deferring.
            LocalData.getInstance().setIsShowDisasterDialog(true);
            startDialogDeleteTimer();                                                               // ダイアログ削除、タイマースタート
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cleared on stop, so a finishFragment after this point defers removal to the next
        // onStart.
        LocalData.getInstance().setIsShowDisasterDialog(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {                                   // 回転時に呼ばれる
        super.onConfigurationChanged(newConfig);

        // On rotation the main area's height is re-read from disaster_dialog_main_height, so each
        // orientation can take its own dimension resource.
        LinearLayout layout = (LinearLayout) retView.findViewById(R.id.Dialog_main_layout);
        layout.getLayoutParams().height = activity.getResources().getDimensionPixelSize(R.dimen.disaster_dialog_main_height);
        layout.requestLayout();                                                                     // レイアウト再設定
    }

    /**
     * Moves one page forward and disables up once the new page is the last; with 3 pages, going
     * from 0 to 1 leaves up enabled and going from 1 to 2 disables it. The index has no bound
     * here; only the button state keeps it in range.
     */
    private void gotoNextPage(){                              //nextボタンが押されたときの動作
        LocalFlag.pagenum = ++pageNum;
        down.setEnabled(true);
        if(maxPageNum<=pageNum+1){
            up.setEnabled(false);
        }else {
            up.setEnabled(true);
        }
        updateLayout();
        return;
    }


    /**
     * Moves one page back, always re-enables up and disables down once page 0 is reached.
     */
    private void gotoBackPage(){                              //backボタンが押されたときの動作
        LocalFlag.pagenum = --pageNum;
        up.setEnabled(true);
        if(pageNum < 1){
            down.setEnabled(false);
        }else {
            down.setEnabled(true);
        }
        updateLayout();
        return;
    }

    /**
     * Uses the first keyword that the current title equals or contains; with no match iconNum
     * stays -1 and the image is left unchanged. An error, such as a page index past the title
     * list, is only logged.
     */
    private void setIconImage(){

        try {
            int iconNum = -1;
            String hazardType = "";

            //titleの表題がリストと合っている種類を取得
            for(String key : hazardIndoKeyList) {
                if (titleTextList.get(pageNum).equals(key) || titleTextList.get(pageNum).contains(key)) {
                    hazardType = key;
                    break;
                }
            }

            ImageView img = (ImageView) retView.findViewById(R.id.accident_icon);
            switch (hazardType) {
                case bigWaveKey:        //津波 navi_icon_tsunami
                    iconNum = 0;
                    break;
                case earthQuakeKey:        //地震 navi_icon_earthquake
                    iconNum = 1;
                    break;
                case rainKey:        //雨 navi_icon_rain
                case heavyRainKey:        //豪雨 navi_icon_rain
                    iconNum = 2;
                    break;
                case weatherWarningKey://気象警報 navi_icon_default_accident
                    iconNum = 5;
                    break;
                case whiteoutKey://ホワイトアウト navi_icon_default_accident
                    iconNum = 6;
                    break;
                case weatherSpecialWarningKey://気象特別警報 navi_icon_default_accident
                    iconNum = 7;
                    break;
                case freezKey:        //凍結 navi_icon_freeze
                    iconNum = 4;
                    break;
            }
            // Several warning kinds share the default accident icon, and rain and heavy rain share
            // the rain icon.
            switch (iconNum) {
                case 0:        //津波 navi_icon_tsunami
                    img.setImageResource(R.drawable.navi_icon_tsunami);
                    break;
                case 1:        //地震　navi_icon_earthquake
                    img.setImageResource(R.drawable.navi_icon_earthquake);
                    break;
                case 2:        //雨 navi_icon_rain
                case 3:        //豪雨　navi_icon_rain
                    img.setImageResource(R.drawable.navi_icon_rain);
                    break;
                case 5:        //気象警報 navi_icon_default_accident
                case 6:        //ホワイトアウト navi_icon_default_accident
                case 7:        //気象特別警報 navi_icon_default_accident
                    img.setImageResource(R.drawable.navi_icon_default_accident);
                    break;
                case 4:        //凍結 navi_icon_freeze
                    img.setImageResource(R.drawable.navi_icon_freeze);
                    break;
            }
        }catch (Exception e) {
            zLog.e(TAG, e.toString());
        }
    }

    private void updateLayout(){
        // The counter shows a one-based page and the total; for example, index 1 of 3 pages passes
        // 2 and 3 to dialog_pagenum.
        String s = activity.getResources().getString( R.string.dialog_pagenum,pageNum+1,maxPageNum  );
        TextView textView = (TextView)retView.findViewById(R.id.pagenum);
        textView.setText( s );
        TextView titleTextView = (TextView)retView.findViewById(R.id.CUSTOM_TITLE);
        titleTextView.setText( titleTextList.get(pageNum));
        TextView textView2 = (TextView)retView.findViewById(R.id.CUSTOM_MAIN_TEXT2);
        textView2.setText( subTextList.get(pageNum) );

        setIconImage();
        setSafetyLayout();                                                                                  // 安否確認ボタン表示、実行判定
    }



    public void finishFragment(){
        // Accident info is cleared only in guidance or demo, the same modes in which the
        // auto-close timer runs.
        if (RouteGuideModel.sharedManager().isGuide() || RouteGuideModel.sharedManager().isDemo()) {
            RouteGuideModel.sharedManager().clearAccidentInfo();
        }

        if ( LocalData.getInstance().isShowDisasterDialog() ) {                                     // ダイアログ表示済みか判断
            removeDialog( this.activity );                                                          // ダイアログ削除
        } else {
            isRemove = true;                                                                        // ダイアログ表示後に削除するため、フラグを立てる
        }
    }

    /**
     * Shows the dialog with only the constructor's empty Bundle, so onCreateView falls back to the
     * lists and page saved in LocalFlag.
     */
    public static void showDialog( MainActivity activity ) {
        showDialog( activity, null );
    }
    /**
     * Removing first makes a repeated call replace the dialog rather than stack a second one.
     * executePendingTransactions runs the add at once, so the fragment is added when this returns.
     */
    public static void showDialog( MainActivity activity, Bundle bundle ) {
        // 表示前に削除
        removeDialog( activity );

        FragmentManager fm = activity.getSupportFragmentManager();

        PageChangeAction frg = new PageChangeAction();
        if ( bundle != null ) {
            frg.setArguments(bundle);
        }

        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.UI_NAVIGATION_CONTENT, frg, "DISASTER_DIALOG");
        ft.commit();
        fm.executePendingTransactions();
    }

    /**
     * Looks up the instance by tag, cancels its auto-close and removes it synchronously; a missing
     * or unadded instance is left alone, and any exception is only logged.
     */
    public static void removeDialog( MainActivity activity ) {
        try {
            FragmentManager fm = activity.getSupportFragmentManager();
            PageChangeAction frg = (PageChangeAction)fm.findFragmentByTag("DISASTER_DIALOG");

            if ( frg != null && frg.isAdded() ) {                                                   // addしてない場合に呼ばれると、removeに失敗するので、判断
                frg.stopDialogDeleteTimer();

                FragmentTransaction ft = fm.beginTransaction();
                ft.remove( frg );
                ft.commit();
                fm.executePendingTransactions();
            }
        } catch ( Exception e ) {
            zLog.d( TAG, e.toString() );
        }
    }

    /**
     * Hides the safety area for trial members. For others it stays visible only when the current
     * title matches the tsunami or earthquake keyword. INVISIBLE keeps the area's space in the
     * layout.
     */
    private void setSafetyLayout() {
        boolean isVisible = true;
        // ログイン状態を判定
        if ( InpLocalDataControl.getInstance().getMemberAttribute() == TaldevoAuthenticateConnector.TaldevoUserInfoAttribute.TaldevoUserInfoAttributeTrialId ) {
            isVisible = false;
        } else {
            try{
                int hazardIndoKeyNum = -1;
                String hazardType = "";
                //titleの表題がリストと合っている種類を取得
                for(String key : hazardIndoKeyList){
                    if (titleTextList.get(pageNum).equals(key) || titleTextList.get(pageNum).contains(key)) {
                        hazardType = key;
                        break;
                    }
                }

                // The numbers reuse setIconImage's numbering; only 0 and 1 keep the area visible
                // below.
                switch (hazardType){
                    case bigWaveKey:             //津波
                        hazardIndoKeyNum = 0;
                        break;
                    case earthQuakeKey:                  //地震
                        hazardIndoKeyNum = 1;
                        break;
                    case rainKey:                  //雨
                        hazardIndoKeyNum = 2;
                        break;
                    case heavyRainKey:                  //豪雨
                        hazardIndoKeyNum = 3;
                        break;
                    case freezKey: //　凍結
                        hazardIndoKeyNum = 4;
                        break;
                    case weatherWarningKey: // 気象警報
                        hazardIndoKeyNum = 5;
                        break;
                    case whiteoutKey: // ホワイトアウト
                        hazardIndoKeyNum = 6;
                        break;
                    case weatherSpecialWarningKey: // 気象特別警報
                        hazardIndoKeyNum = 7;
                        break;
                }

                // 津波・地震のみ表示
                switch(hazardIndoKeyNum) {
                    case 0://津波
                    case 1://地震
                        break;
                    default:
                        isVisible = false;
                        break;
                }
            }catch (Exception e ) {
                zLog.e(TAG, e.toString());
            }
        }

        LinearLayout layout = (LinearLayout) retView.findViewById(R.id.inp_conf_008_list1);
        // グレーアウトと表示
        if ( isVisible ) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs only in guidance or demo, and the null check keeps a second call from adding another
     * callback. new Handler() binds to the calling thread's looper, here the main thread from
     * onStart or a click.
     */
    private void startDialogDeleteTimer() {
        if (RouteGuideModel.sharedManager().isGuide() || RouteGuideModel.sharedManager().isDemo()) {
            if (handler == null) {
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finishFragment();
                    }
                }, DELETE_TIME);
            }
        }
    }

    /**
     * Cancels the pending auto-close and clears handler so the next start can schedule again;
     * outside guidance or demo it does nothing.
     */
    private void stopDialogDeleteTimer() {
        if (RouteGuideModel.sharedManager().isGuide() || RouteGuideModel.sharedManager().isDemo()) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        }
    }

    /**
     * Gives a full DELETE_TIME from this moment; for example, a page change 10 s after opening
     * keeps the dialog for another 15 s.
     */
    private void restartDialogDeleteTimer() {
        if (RouteGuideModel.sharedManager().isGuide() || RouteGuideModel.sharedManager().isDemo()) {
            stopDialogDeleteTimer();
            startDialogDeleteTimer();
        }
    }
}
