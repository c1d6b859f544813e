/*
 * Carries only the id that comes back when a remote list is registered, and it is null until set.
 */
package jp.ne.taldevo.framework.bean;

public class RemoteListRegisterData {
	
	/** 受信ID*/
	private String remotelistId = null;

	public String getRemotelistId() {
		return remotelistId;
	}

	public void setRemotelistId(String remotelistId) {
		this.remotelistId = remotelistId;
	}

}
