/*
 * Shows an accident telop with a detail button on the left and a close button on the right; the
 * knobs move focus between them and select acts on the focused one. A Handler created on the
 * constructing thread removes the telop 15 seconds after it opens, and every focus change restarts
 * that countdown. While regulation is active, the detail button is disabled and focus is held on
 * close. Choosing detail closes the telop, switches the manager state to ACCIDENT_DETAIL and opens
 * the accident dialog.
 */
package jp.ne.taldevo.drivelocator.daConnect.daStateAction;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.daConnect.DAActionManager;
import jp.ne.taldevo.drivelocator.daConnect.DADialogManager;
import jp.ne.taldevo.drivelocator.utility.DALog;

public class DAAccidentTelopStateAction implements DAStateActionIF {

	/** ログにクラス名表示用 */
	private static final String TAG = "DAAccidentDialogAction";
	/** 事故情報表示時間 */
	private static final int TELOP_CLOSE_TIME = 15000;

	/** ボタンフォーカス情報 */
	private enum ButtonAction {
		LEFT,
		RIGHT
	}

	/**
	 * Starts on RIGHT, so a new telop opens with focus on the close button.
	 */
	private ButtonAction buttonAction = ButtonAction.RIGHT;
	/** MainActivityが代入される */
	private MainActivity activity = null;
	/** レイアウトのメインが入る*/
	private ViewGroup viewGroup = null;
	/** 一定時間後にテロップを閉じる為の処理用変数*/
	private Handler handler = new Handler();
	/** 規制状態 */
	private boolean regulation = false;

	/**
	 * コンストラクタ
	 * @param activity メインクラス
	 */
	public DAAccidentTelopStateAction(MainActivity activity) {
		this.activity = activity;

		// Without the telop base view there is nothing to drive, so the telop is removed and the
		// constructor returns before any timer is posted.
		viewGroup = (ViewGroup) activity.findViewById(R.id.daTelopMessageBase);
		if (viewGroup == null) {
			DALog.d(TAG, "viewGroup == null");
			new DADialogManager().removeTelop(this.activity);
			return;
		}

		regulation = DAActionManager.getInstance().isRegulation();
		if (regulation) {
			// 規制状態の場合は×のみ
			buttonAction = ButtonAction.RIGHT;
		}
		ButtonViewChange(buttonAction);

		// 一定時間後にテロップを消す
		handler.postDelayed(new closeTelop(), TELOP_CLOSE_TIME);
	}

	/**
	 * テロップのフォーカス時の動作
	 */
	private void ButtonViewChange(ButtonAction action) {
		Button detailBtn = (Button) viewGroup.findViewById(R.id.detailbtn);
		ImageView detailImg = (ImageView) viewGroup.findViewById(R.id.focus_detail);
		Button closeBtn = (Button) viewGroup.findViewById(R.id.closebtn);
		ImageView closeImg = (ImageView) viewGroup.findViewById(R.id.focus_close);

		if (detailBtn == null || closeBtn == null) return;

		switch(action) {
		case LEFT:
   			detailImg.setVisibility(View.VISIBLE);
   			closeImg.setVisibility(View.INVISIBLE);
			break;
		case RIGHT:
   			detailImg.setVisibility(View.INVISIBLE);
   			closeImg.setVisibility(View.VISIBLE);
			break;
		}

		// 規制状態の場合、詳細ボタン無効
		if (DAActionManager.getInstance().isRegulation()) {
			// Regulation is read from the manager on each call, not from the regulation field;
			// while it holds, the detail button is disabled and drawn half transparent.
			detailBtn.setEnabled(false);
			detailBtn.setAlpha(0.5f);
		} else {
			detailBtn.setEnabled(true);
			detailBtn.setAlpha(1.0f);
		}
	}

	/**
	 * 左ノブ回した時
	 */
	@Override
	public void leftKnobAction()
	{
		switch (buttonAction) {
		case LEFT:
			break;
		case RIGHT:
			// Under regulation focus stays on close, and beep4 plays instead of downBeep.
			if (DAActionManager.getInstance().isRegulation()) {
				// 規制状態の場合は詳細は動作無効
				activity.beep4();
				break;
			}
			activity.downBeep();
			buttonAction = ButtonAction.LEFT;
			ButtonViewChange(buttonAction);
			// フォーカス変わったら、テロップを閉じる時間を延長する
			handler.removeCallbacksAndMessages(null);
			// Posting after all pending callbacks are cleared leaves one close pending, so the
			// telop stays 15 seconds after the last focus change.
			handler.postDelayed(new closeTelop(), TELOP_CLOSE_TIME);
			break;
		}
	}

	/**
	 * 右ノブ回した時
	 */
	@Override
	public void rightKnobAction()
	{
		switch (buttonAction) {
		case LEFT:
			activity.downBeep();
			buttonAction = ButtonAction.RIGHT;
			ButtonViewChange(buttonAction);
			// フォーカス変わったら、テロップを閉じる時間を延長する
			handler.removeCallbacksAndMessages(null);
			handler.postDelayed(new closeTelop(), TELOP_CLOSE_TIME);
			break;
		case RIGHT:
			break;
		}
	}

	/**
	 * 選択ボタン押した時
	 */
	@Override
	public void selectButtonAction()
	{
		DADialogManager manager = new DADialogManager();

		switch (buttonAction) {
		case LEFT:
			// 詳細表示
			activity.beep4();
			// 一旦テロップを閉じて、詳細を表示
			closeAction();
			// ステータスを詳細表示に更新
			DAActionManager.getInstance().setState(DAActionManager.daStateType.ACCIDENT_DETAIL);
			// 詳細ダイアログを開く
			manager.createAccidentDialog(activity);
			break;

		case RIGHT:
			// ×
			activity.beep4();
			closeAction();
			break;
		}

	}


	/**
	 * USB切断されたとき
	 */
	@Override
	public void usbDisconnectAction() {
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

	/**
	 * 規制ステータス更新
	 */
	public void regulationAction(boolean regulation) {
		// Acts only when the value changes, and turning regulation on also forces focus to close.
		// The close timer is left running as it was.
		if (this.regulation != regulation) {
			if (regulation) {
				buttonAction = ButtonAction.RIGHT;
			}
			this.regulation = regulation;
			ButtonViewChange(buttonAction);
		}
	}

	/**
	 * 終了時の処理
	 */
	public void closeAction() {
		// Cancelling the timer first stops the delayed runnable from removing the telop a second
		// time.
		handler.removeCallbacksAndMessages(null);
		new DADialogManager().removeTelop(activity);
	}

	/**
	 * 戻るボタン押した時
	 */
	@Override
	public void returnButtonAction() {
	}

	/**
	 * テロップを一定時間後に消す
	 */
	private class closeTelop implements Runnable{
        public void run(){
            if (activity != null && viewGroup != null) {
            	new DADialogManager().removeTelop(activity);
            }
        }
    }
}
