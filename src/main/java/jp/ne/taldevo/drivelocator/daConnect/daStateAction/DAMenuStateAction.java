/*
 * Handles input while the menu is shown. Only the return button acts, taking the app back to
 * normal operation; knobs and select are ignored, and a USB disconnect or an incoming call is
 * passed to the activity.
 */
package jp.ne.taldevo.drivelocator.daConnect.daStateAction;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.daConnect.DAActionManager;
import jp.ne.taldevo.drivelocator.daConnect.DADialogManager;
import jp.ne.taldevo.drivelocator.utility.DALog;

/**
 * メニュー表示時のアクションクラス
 *
 */
public class DAMenuStateAction implements DAStateActionIF {

	/** ログ用タグ */
	private final String TAG = "DAMenuStateAction";

	/** MainActivityが代入される */
	private MainActivity activity = null;


	/**
	 * コンストラクタ
	 * @param activity メインクラス
	 */
	public DAMenuStateAction(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void returnButtonAction(){
		// The return path runs in this order: beep, stop sending the list screen, remove the
		// dialog only if the dialog state is MENU_DIALOG, re-register the activity, set both the
		// state and the menu status to NORMAL, then enable image sending again.
		DALog.d(TAG, "returnButtonAction");
		// 効果音
		activity.downBeep();
		// リスト画面の送信停止
		DAActionManager.getInstance().getDacon().requestEndListScreen(0);
		// ダイアログ状態を取得
		if (DAActionManager.daDialogStateType.MENU_DIALOG == DAActionManager.getInstance().getDialogState()) {
			// ダイアログ非表示
			DADialogManager.removeDialog(activity);
		}
		// メインクラス更新
		DAActionManager.getInstance().setActivity(activity);
		// 通常状態に移行
		DAActionManager.getInstance().setState(DAActionManager.daStateType.NORMAL);
		DAActionManager.getInstance().setMenuStatus(DAActionManager.MenuStatus.NORMAL);

		// 画像送信有効
		DAActionManager.getInstance().setSendImage(true);
	}
	@Override
	public void leftKnobAction(){
	}
	@Override
	public void rightKnobAction(){
	}
	@Override
	public void selectButtonAction(){
	}

	/**
	 * USB切断されたとき
	 */
	@Override
	public void usbDisconnectAction()
	{
		activity.onClosed();
	}

	/**
	 * 着信があった場合の処理
	 */
	@Override
	public void incomingCallAction() {
		if (activity != null) {
			activity.incomingCallAction();
		}
	}
}
