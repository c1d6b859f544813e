package jp.ne.taldevo.drivelocator.daConnect.daStateAction;

/**
 * Callbacks every state action implements: knob turns, select and return presses, USB disconnect
 * and incoming calls.
 */
public interface DAStateActionIF{

	public void leftKnobAction();
	
	public void rightKnobAction();
	
	public void selectButtonAction();
	
	public void returnButtonAction();
	
	public void usbDisconnectAction();
	
	public void incomingCallAction();
}
