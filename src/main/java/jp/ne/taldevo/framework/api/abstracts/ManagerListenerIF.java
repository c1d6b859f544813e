package jp.ne.taldevo.framework.api.abstracts;

import java.util.EventListener;

	/**
	 * Callback for a finished manager. BaseApiManager implements it to receive
	 * TaldevoAuthenticate results.
	 */
	public interface ManagerListenerIF extends EventListener {
	public void receiveEvent(ManagerIF mif);
	public void logReceiveEvent(String inputStream);

}
