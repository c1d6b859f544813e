/*
 * Callback for disaster alerts; fromPushProcess is true for data delivered by push and false
 * otherwise.
 */
package jp.ne.taldevo.drivelocator.push.accident;

import java.util.EventListener;

import jp.ne.taldevo.framework.bean.TaldevoAccidentInfo;

public interface AccidentAlertListenerIF extends EventListener {
	public void receiveAccidentInfo(final TaldevoAccidentInfo accidentInfo, final boolean fromPushProcess);
}
