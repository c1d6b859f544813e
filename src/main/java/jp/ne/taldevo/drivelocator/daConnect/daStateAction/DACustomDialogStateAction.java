/*
 * Handles a custom message dialog. Knob turns and the return button do nothing, and select closes
 * the dialog only when at least one of its three buttons is visible.
 */
package jp.ne.taldevo.drivelocator.daConnect.daStateAction;

import android.view.View;
import android.widget.Button;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.daConnect.DAActionManager;
import jp.ne.taldevo.drivelocator.daConnect.DADialogManager;

/**
 * カスタムダイアログ用アクションクラス
 *
 */
public class DACustomDialogStateAction implements DAStateActionIF {

	/** MainActivityが代入される */
	private MainActivity activity = null;

	/*-----------------------------------------
	 * ボタン
	 *-----------------------------------------*/
	/** 左ボタン */
	private Button daMsgLeftBtn = null;
	/** 中央ボタン */
	private Button daMsgCenterBtn = null;
	/** 右ボタン */
	private Button daMsgRightBtn = null;


	/**
	 * コンストラクタ
	 * @param activity メインクラス
	 */
	public DACustomDialogStateAction(MainActivity activity) {
		this.activity = activity;

		// The three buttons are looked up once here from the activity's message base layout;
		// selectButtonAction then reads their visibility each time select is pressed.
		daMsgLeftBtn = (Button) activity.layout.daMessageBase.findViewById(R.id.leftButton);
		daMsgCenterBtn = (Button) activity.layout.daMessageBase.findViewById(R.id.centerButton);
		daMsgRightBtn = (Button) activity.layout.daMessageBase.findViewById(R.id.rightButton);
	}


	@Override
	public void leftKnobAction() {
	}

	@Override
	public void rightKnobAction() {
	}

	@Override
	public void selectButtonAction() {
		// いずれかのボタンが表示されていればダイアログを閉じる
		if (   (daMsgLeftBtn != null && daMsgLeftBtn.getVisibility() == View.VISIBLE)
			|| (daMsgCenterBtn != null && daMsgCenterBtn.getVisibility() == View.VISIBLE)
			|| (daMsgRightBtn != null && daMsgRightBtn.getVisibility() == View.VISIBLE)) {
			// Once the dialog is removed, the activity is handed back to the action manager. With
			// no visible button the press is ignored and the dialog stays open.
			DADialogManager.removeDialog(activity);
			DAActionManager.getInstance().setActivity(activity);
		}
	}

	@Override
	public void returnButtonAction() {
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
