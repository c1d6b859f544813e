/*
 * Routes the head unit's knob, button, USB and call events while the weather screen is active. The
 * knobs scroll the weather view, return beeps and then closes, and select does nothing.
 * closeAction puts the shared DAActionManager back to NORMAL menu status and NORMAL state, then
 * has the weather action step back and drops the activity's weatherAction reference.
 */
package jp.ne.taldevo.drivelocator.daConnect.daStateAction;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.daConnect.DAActionManager;
import jp.ne.taldevo.drivelocator.utility.DALog;

public class DAWeatherStateAction implements DAStateActionIF {
	private MainActivity activity = null;

	public DAWeatherStateAction(MainActivity act) {
		this.activity = act;
	}

	@Override
	public void leftKnobAction() {
		activity.getwetherAction().scrollUp();
	}

	@Override
	public void rightKnobAction() {
		activity.getwetherAction().scrollDown();
	}

	@Override
	public void returnButtonAction() {
		activity.downBeep();
		closeAction();
	}

	@Override
	public void selectButtonAction() {

	}

	@Override
	public void usbDisconnectAction() {
		activity.onClosed();
	}

	@Override
	public void incomingCallAction() {
		if (activity != null) {
			activity.incomingCallAction();
		}
	}

	/* ************************************************* */
	/* close する時の設定をおこなう */
	/* ************************************************* */
	public void closeAction() {
		DALog.d("DAConnect", "DAWeatherStateAction-returnButtonAction");

		DAActionManager.getInstance().setMenuStatus(DAActionManager.MenuStatus.NORMAL);
		DAActionManager.getInstance().setState(DAActionManager.daStateType.NORMAL);
		// previous() is called through getwetherAction() before weatherAction is cleared; keep
		// this order when changing the close steps.
		activity.getwetherAction().previous();
		activity.weatherAction = null;
	}

}
