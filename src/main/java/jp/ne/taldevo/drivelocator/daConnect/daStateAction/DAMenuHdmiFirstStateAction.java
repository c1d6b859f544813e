/*
 * Action for a menu HDMI state whose knob, select, return and incoming-call handlers are all
 * empty; only a USB disconnect does anything.
 */
package jp.ne.taldevo.drivelocator.daConnect.daStateAction;

import jp.ne.taldevo.drivelocator.MainActivity;

public class DAMenuHdmiFirstStateAction implements
		DAStateActionIF {

	/**
	 * USB切断されたとき
	 */
	@Override
	public void usbDisconnectAction() {
		// Calls onClosed on the activity stored by the constructor.
		activity.onClosed();
	}

	private MainActivity activity;

	/**
	 * コンストラクタ
	 * @param activity メインクラス
	 */
	public DAMenuHdmiFirstStateAction(MainActivity activity) {
		this.activity = activity;
	}


	@Override
	public void leftKnobAction() {
	}

	@Override
	public void rightKnobAction() {
	}

	@Override
	public void selectButtonAction() {
	}


	@Override
	public void returnButtonAction() {
	}


	/**
	 * 着信があった場合の処理
	 * ここでは処理をしない
	 */
	@Override
	public void incomingCallAction()
	{
	}

}
