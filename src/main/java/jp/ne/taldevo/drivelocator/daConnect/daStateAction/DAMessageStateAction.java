/*
 * Action for a DAMessageActivity screen. Knob, select and return input are ignored, while USB
 * disconnect and incoming calls are forwarded to that activity.
 */
package jp.ne.taldevo.drivelocator.daConnect.daStateAction;

import jp.ne.taldevo.drivelocator.daConnect.DAMessageActivity;

/**
 * DAMessageクラス用アクションクラス
 *
 */
public class DAMessageStateAction implements DAStateActionIF {

	/** DAMessageActivityが代入される */
	private DAMessageActivity activity = null;


	/**
	 * Holds a DAMessageActivity rather than a MainActivity, so onClosed and incomingCallAction go
	 * to that screen.
	 */
	public DAMessageStateAction(DAMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void returnButtonAction(){
		// 何もしない
	}

	@Override
	public void leftKnobAction(){
		// 何もしない
	}

	@Override
	public void rightKnobAction(){
		// 何もしない
	}

	@Override
	public void selectButtonAction(){
		// 何もしない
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
