/*
 * Hosts the layout supplied by the current action inside a FrameLayout it creates itself, so the
 * inner view can be swapped without replacing the fragment's root view. onCreateView inflates the
 * first layout and records the orientation. onConfigurationChanged compares later orientations
 * with that record and, for actions whose controller arguments request it, removes, re-inflates
 * and rewires the inner view between deactivating and reactivating the action. The other lifecycle
 * overrides only log and delegate to the superclass.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.map.DemoAction;
import jp.ne.taldevo.drivelocator.map.InpMapd001Action;
import jp.ne.taldevo.drivelocator.model.ExternalStartModel;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class MenuFragmentController extends AbstractFragmentController {
    private static final String TAG = "V3MAP";

    /**
     * 表示するViewのルート
     */
    private FrameLayout frameLayout;
    /**
     * 画面表示中のView
     */
    private View mInfrateView = null;
    /**
     * 画面方向
     */
    private int mOrientation = Configuration.ORIENTATION_UNDEFINED;



    @Override
    public void onAttach(Activity activity) {
        zLog.d(TAG, "MenuFragmentController:onAttach()");
        super.onAttach(activity);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        zLog.d(TAG, "MenuFragmentController:onCreate()");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        zLog.d(TAG, "MenuFragmentController:onCreateView()");
        // With no action, no view is built and frameLayout stays null, so a later rotation skips
        // the rebuild block in onConfigurationChanged.
        if(getAction()==null){
            zLog.d(TAG, "MenuFragmentController:onCreateView():getAction() null");
            return null;
        }
        frameLayout = new FrameLayout(getActivity());
        // The layout is inflated without a parent and then attached to frameLayout, which keeps a
        // single child that onConfigurationChanged can replace.
        mInfrateView = getAction().getLayout(inflater, null);
        // This is the baseline orientation that onConfigurationChanged compares against to decide
        // whether to rebuild.
        mOrientation = getResources().getConfiguration().orientation;
        frameLayout.addView(mInfrateView);
        return frameLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        zLog.d(TAG, "MenuFragmentController:onActivityCreated()");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        zLog.d(TAG, "MenuFragmentController:onStart()");
        super.onStart();
    }

    @Override
    public void onResume() {
        zLog.d(TAG, "MenuFragmentController:onResume()");
        super.onResume();
    }

    @Override
    public void onPause() {
        zLog.d(TAG, "MenuFragmentController:onPause()");
        super.onPause();
    }

    @Override
    public void onStop() {
        zLog.d(TAG, "MenuFragmentController:onStop()");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        zLog.d(TAG, "MenuFragmentController:onDestroyView()");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        zLog.d(TAG, "MenuFragmentController:onDestroy()");
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        zLog.d(TAG, "MenuFragmentController:onDetach()");
        super.onDetach();
    }

    /**
     * 画面回転時にレイアウトを作り直す。
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Bundle.getBoolean returns false for a missing key, so only actions whose controller
        // arguments explicitly set this flag get rebuilt. The early return also leaves
        // mOrientation unchanged for such actions.
        if(mAction==null || !mAction.getController().getArguments().getBoolean("KEY_NEED_REAMKE_LAYOUT")){
            zLog.d(TAG, "This Layout is Not Remake");
            return;
        }

        // A change such as portrait to landscape triggers the rebuild. A configuration change that
        // keeps the same orientation only updates mOrientation below.
        if (mOrientation != newConfig.orientation) {

            // While ExternalStartModel reports a pause, an InpMapd001Action that is not a
            // DemoAction keeps its active state untouched, and every action's header title is
            // reloaded.
            if(!ExternalStartModel.getInstance().isPause()){
                //通常の処理
                //レイアウト削除前にアクティブを解除する
                mAction.Active(false);
            }else{
                // 特殊な処理
                if((mAction instanceof InpMapd001Action && !(mAction instanceof DemoAction))){
                    // 特殊処理を行うときは何もしない
                }else{
                    mAction.Active(false);
                }
                // ここでタイトル部分を設定する。
                mAction.reloadHeaderTitle();
            }


            // 回転時のみ画面削除をする
            if(frameLayout!=null){
                // The old view must be detached before the new one is added, otherwise both
                // layouts would stack inside the FrameLayout.
                frameLayout.removeView(mInfrateView);
                // 向きの変更を処理(新しく作り直す)
                LayoutInflater inflater = getActivity().getLayoutInflater();
                // Viewを作る
                mInfrateView = getAction().getLayout(inflater, null);
                frameLayout.addView(mInfrateView);
                // Viewを作り直したので、アクション初期化
                mAction.initHeader();
                setEventListener((ViewGroup) mInfrateView);
            }

            // Reactivation mirrors the deactivation branch above, so the same paused-action
            // exception applies here.
            if(!ExternalStartModel.getInstance().isPause()){
                //通常の処理
                //新しく表示したレイアウトのアクティブにする
                mAction.Active(true);
            }else{
                // 特殊な処理
                if((mAction instanceof InpMapd001Action && !(mAction instanceof DemoAction))){
                    // 特殊処理を行うときは何もしない
                }else{
                    mAction.Active(true);
                }
                // ここでタイトル部分を設定する。
                mAction.reloadHeaderTitle();
            }

        }
        // The new orientation becomes the baseline even when no rebuild happened, so the next
        // comparison uses the latest value.
        mOrientation = newConfig.orientation;
    }
}
