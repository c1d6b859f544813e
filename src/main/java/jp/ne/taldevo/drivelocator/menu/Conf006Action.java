/*
 * Runs the data-clearing settings screen in two steps. First, onViewClick turns each clear button
 * into a cancel/OK confirmation dialog and puts a window code in the dialog bundle. Then
 * onCustomDialogOkClick reads that code back, runs the matching clear on the model singletons and
 * shows a toast. The system-reset button first asks getNaviMode for the navigation state. Outside
 * the normal state it shows an OK-only dialog whose code matches no reset branch, so no reset
 * runs.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.model.LocationSearchModel;
import jp.ne.taldevo.drivelocator.model.MapContentsModel;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class Conf006Action extends AbstractAction {

	/**
	 * getNaviMode returns NORMAL, GUIDEMODE or ARROWMODE, and the system-reset switch sends every
	 * value except NORMAL to the blocking dialog.
	 */
	private enum NaviMode {
		NAVIMODE_NORMAL,		// 通常
		NAVIMODE_GUIDEMODE,		// 経路探索・誘導中
		NAVIMODE_ARROWMODE,		// ３Ｄ→２Ｄ
		NAVIMODE_ALLNUM;
	}
	
	private static final String TAG = "V3MAP";
	
	/**
	 * Static CREATOR field that the Android Parcelable convention looks up to rebuild this action
	 * through the protected Parcel constructor.
	 */
	public static final Parcelable.Creator<Conf006Action> CREATOR = new Parcelable.Creator<Conf006Action>() {
		public Conf006Action createFromParcel(Parcel in) {
			return new Conf006Action(in);
		}

		public Conf006Action[] newArray(int size) {
			return new Conf006Action[size];
		}
	};

	public Conf006Action() {
	}

	/* (非 Javadoc)
	 * ボタン選択時処理
	 * @see jp.ne.taldevo.drivelocator.UIFramework.AbstractAction#onViewClick(android.view.View)
	 */
	@Override
	public void onViewClick(View view) {
		
		// Any exception from the cast, the resource lookups or the dialog display is caught below
		// and only logged, so a failing click does not propagate.
		try{
			// アプリケーションリソース
			MainActivity mainActivity = (MainActivity)getController().getActivity();
			Resources resources = mainActivity.getResources();
			
			// ダイアログ
			switch ( view.getId() ) {
				case R.id.BTN_CONF006_MAP_CLEAR:
					{
						// 地図ｷｬｯｼｭｸﾘｱ共通ﾀﾞｲｱﾛｸﾞﾄﾞ起動

						Bundle bundle = new Bundle();
						bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok);
						// The window code is the only link to onCustomDialogOkClick, which
						// compares it with equals, so the codes CONF-007-1 to CONF-007-4 set here
						// must stay in step with the branches there.
						bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "CONF-007-1");
						bundle.putString("CUSTOM_DIALOG_TITLE", resources.getString(R.string.title_map_cache_clear));
						bundle.putString("CUSTOM_DIALOG_MAIN_TEXT", resources.getString(R.string.msg_map_cache_clear));
						getController().showDialog(bundle);
					}
					break;
					
				case R.id.BTN_CONF006_ROOT_CLEAR:
					{
						// 経路情報記憶クリアダイアログ起動
						Bundle bundle = new Bundle();
						bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok);
						bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "CONF-007-2");
						bundle.putString("CUSTOM_DIALOG_TITLE", resources.getString(R.string.title_preserver_route_clear));
						bundle.putString("CUSTOM_DIALOG_MAIN_TEXT", resources.getString(R.string.msg_preserver_route_clear));
						getController().showDialog(bundle);
					}
					break;
					
				case R.id.BTN_CONF006_LOCUS_CLEAR:
					{
						// 軌跡記憶クリアダイアログ起動
						Bundle bundle = new Bundle();
						bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok);
						bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "CONF-007-3");
						bundle.putString("CUSTOM_DIALOG_TITLE", resources.getString(R.string.title_drive_locus_clear));
						bundle.putString("CUSTOM_DIALOG_MAIN_TEXT", resources.getString(R.string.msg_drive_locus_clear));
						getController().showDialog(bundle);
					}
					break;
				case R.id.BTN_CONF006_GOAL_CLEAR:
					{
						// 履歴目的地消去確認ダイアログ制御
						Bundle bundle = new Bundle();
						bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok);
						bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "CONF-007-4");
						bundle.putString("CUSTOM_DIALOG_TITLE", resources.getString(R.string.title_destnation_list_clear));
						bundle.putString("CUSTOM_DIALOG_MAIN_TEXT", resources.getString(R.string.msg_destination_list_clear));
						getController().showDialog(bundle);
					}
					break;
				// System reset is offered only in NAVIMODE_NORMAL; during guidance or arrow mode
				// an informational dialog is shown instead.
				case R.id.BTN_CONF006_SYSTEM_CLEAR:
					
					// 端末状態取得
					switch ( getNaviMode() ) {
						case NAVIMODE_NORMAL:
							// 通常時は初期化可能
							{
								// システム初期化ダイアログ起動
								Bundle bundle = new Bundle();
								bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok);
								bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "CONF-007-5");
								bundle.putString("CUSTOM_DIALOG_TITLE", resources.getString(R.string.title_system_initialization));
								bundle.putString("CUSTOM_DIALOG_MAIN_TEXT", resources.getString(R.string.msg_sys_init));
								getController().showDialog(bundle);
							}
							break;
						// Intentional fall-through: GUIDEMODE, ARROWMODE and any other mode all
						// reach the default block.
						case NAVIMODE_GUIDEMODE:
							// 誘導、経路探索時は初期化不可
						case NAVIMODE_ARROWMODE:
							// ３Ｄ→２Ｄ時は初期化不可
						default:
							//　システム初期化ダイアログ起動
							{
								Bundle bundle = new Bundle();
								// OK-only layout with code CONF-007-5-2; the OK handler compares
								// whole strings, so CONF-007-5-2 does not equal CONF-007-5 and
								// goes to the superclass instead of resetting.
								bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
								bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "CONF-007-5-2");
								bundle.putString("CUSTOM_DIALOG_TITLE", resources.getString(R.string.title_system_initialization));
								bundle.putString("CUSTOM_DIALOG_MAIN_TEXT", resources.getString(R.string.msg_sys_deterrence_init));
								getController().showDialog(bundle);
							}
							break;
					}
					break;
				// Any other view id is delegated to AbstractAction's own click handling.
				default:
					
					super.onViewClick(view);
					break;
			}

		} catch (Exception exception) {
			// Logs the class name and exception text under the V3MAP tag; the exception is not
			// rethrown.
			zLog.e(TAG, getClass().getName() + ":onViewClick() Exception[" + exception.toString() + "]");
		}
	}

	/**
	 * Nothing to prepare at start; all work here happens in response to clicks and dialog results.
	 */
	@Override
	public void onStart() {

	}

	@Override
	public void previous() {
		// 前画面へ戻る
		super.previous();
	}

	
	/* (非 Javadoc)
	 * @see jp.ne.taldevo.drivelocator.UIFramework.AbstractAction#onCustomDialogOkClick(android.os.Bundle)
	 */
	@Override
	public void onCustomDialogOkClick(Bundle bundle) {
		// Unlike onViewClick this method has no try/catch, so an exception from a model call
		// propagates to the caller and the toast for that branch is skipped.
		MainActivity mainActivity = (MainActivity)getController().getActivity();
		
		// A null or missing window code makes every equals test false, so such a bundle falls
		// through to the superclass handler.
		if( "CONF-007-1".equals(bundle.getString("CUSTOM_DIALOG_WINDOW_CODE")) ) {
			// 地図キャッシュクリア
			MapModel.getInstance().clearCacheFiles(1);
			mainActivity.toastMakeText(getController().getString(R.string.toast_msg_clear_comp));
		} else if( "CONF-007-2".equals(bundle.getString("CUSTOM_DIALOG_WINDOW_CODE")) ) {
			// 経路情報全削除
			RouteGuideModel.sharedManager().saveRouteAllDelete();
			mainActivity.toastMakeText(getController().getString(R.string.toast_msg_clear_comp));
		} else if( "CONF-007-3".equals(bundle.getString("CUSTOM_DIALOG_WINDOW_CODE")) ) {
			// 軌跡記憶クリア
			MapModel.getInstance().clearTracks();
			mainActivity.toastMakeText(getController().getString(R.string.toast_msg_clear_comp));
		} else if( "CONF-007-4".equals(bundle.getString("CUSTOM_DIALOG_WINDOW_CODE")) ) {
			// 履歴目的地消去
			LocationSearchModel.getInstance().RemoveHistoryAll();
			mainActivity.toastMakeText(getController().getString(R.string.toast_msg_clear_comp));
		} else if( "CONF-007-5".equals(bundle.getString("CUSTOM_DIALOG_WINDOW_CODE")) ) {
			// システム初期化
			PreferenceModel.sharedManager().initPreference();
			RouteGuideModel.sharedManager().saveRouteAllDelete();
			MapModel.getInstance().clearTracks();
			LocationSearchModel.getInstance().RemoveHistoryAll();
			MapModel.getInstance().clearCacheFiles(1);
			MapContentsModel.getInstance().removeCacheFiles();
			
			MapContentsModel.getInstance().initDrconSelected();
			
			mainActivity.toastMakeText(getController().getString(R.string.toast_msg_system_reset));
		} else {
			// Unmatched codes, including CONF-007-5-2, get the inherited OK handling.
			super.onCustomDialogOkClick(bundle);
		}

	}

	/**
	 * Parcel からアクションオブジェクトを復元します
	 * @param	in			Parcel
	 */
	protected Conf006Action(Parcel in) {
		// This class declares no instance fields, so all parcel state is read by the superclass
		// constructor.
		super(in);
	}
	
	/**
	 * 端末のナビ状態を返します
	 * @return	ナビ状態
	 */
	private NaviMode getNaviMode() {
		// Guidance is checked before arrow mode, so when both are true the result is
		// NAVIMODE_GUIDEMODE; if neither is true the default NAVIMODE_NORMAL is returned.
		NaviMode	mode = NaviMode.NAVIMODE_NORMAL;
		
		if (RouteGuideModel.sharedManager().isGuide()) {
			// 経路探索 or 誘導中
			mode = NaviMode.NAVIMODE_GUIDEMODE;
		} else if (MapModel.getInstance().isArrow()) {
			// ３Ｄ→２Ｄ
			mode = NaviMode.NAVIMODE_ARROWMODE;
		}
		// 通常状態
		
		return mode;
	}
	
	/* (非 Javadoc)
	 * @see jp.ne.taldevo.drivelocator.UIFramework.AbstractAction#onViewTouch(android.view.View, android.view.MotionEvent)
	 */
	@Override
	public boolean onViewTouch(View view, MotionEvent event) {
		// Reports touch events as not consumed, so normal view handling continues.
		return false;
	}

}
