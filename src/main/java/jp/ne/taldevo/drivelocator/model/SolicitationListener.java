/*
 * Single-method callback that receives a loaded SolicitationInfo.
 */
package jp.ne.taldevo.drivelocator.model;

public interface SolicitationListener {
	public void onloaded(SolicitationInfo solicitationInfo);
}
