/*
 * Process-wide observable for connect start and end events; its notifyObservers sets the changed
 * flag itself, so each call reaches the observers.
 */
package jp.ne.taldevo.drivelocator.fwConnect.abstracts;

import java.util.Observable;

public class FwConnectObserve extends Observable{
	private static final String TAG = "FwConnectObserve";

	private static FwConnectObserve obj = new FwConnectObserve();

	public static FwConnectObserve getInstance(){
		return obj;
	}



	public enum FwConnect{
		CONNECT_START,
		CONNECT_END;
	}

	@Override
	public void notifyObservers(final Object data) {
		setChanged();
		super.notifyObservers(data);
		clearChanged();
	}
}//end class
