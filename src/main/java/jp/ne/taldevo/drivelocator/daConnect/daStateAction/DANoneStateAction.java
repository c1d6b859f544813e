/*
 * Implements each of its callbacks as an empty method and holds no activity, so any input, USB
 * disconnect or incoming call reaching this state has no effect.
 */
package jp.ne.taldevo.drivelocator.daConnect.daStateAction;

/**
 * 何も処理をしないアクションクラス
 *
 */
public class DANoneStateAction implements DAStateActionIF {

	public DANoneStateAction()
	{
	}

	@Override
	public void returnButtonAction(){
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
