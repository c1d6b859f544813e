/*
 * Handles input while a regulation dialog is shown. Knobs do nothing; select and return play
 * different beeps and then close. closeAction first lets the accident-detail or weather state
 * action close itself, based on DAActionManager's current state, and then always removes the
 * dialog.
 */
package jp.ne.taldevo.drivelocator.daConnect.daStateAction;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.daConnect.DAActionManager;
import jp.ne.taldevo.drivelocator.daConnect.DADialogManager;
import jp.ne.taldevo.drivelocator.utility.DALog;

public class DARegulationStateAction implements DAStateActionIF {

	private MainActivity activity;
	
	public DARegulationStateAction(MainActivity activity) {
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
		DALog.d("DAConnect","走行規制中-selectButtonAction");
		activity.beep4();
		closeAction();
	}

	@Override
	public void returnButtonAction() {
		activity.downBeep();
		closeAction();
	}

	@Override
	public void usbDisconnectAction() {
		activity.onClosed();
	}

	@Override
	public void incomingCallAction() {
		if ( activity != null )
		{
			activity.incomingCallAction();
		}
	}
	
	public void closeAction() {
		// Any state other than ACCIDENT_DETAIL or WEATHER skips straight to removing the dialog.
		switch (DAActionManager.getInstance().getState()) {
		case ACCIDENT_DETAIL:
			new DAAccidentStateAction(activity).closeAction();
			break;
		case WEATHER:
			new DAWeatherStateAction(activity).closeAction();
			break;
		default:
			break;
		}
		DADialogManager.removeDialog(activity);
	}
}
