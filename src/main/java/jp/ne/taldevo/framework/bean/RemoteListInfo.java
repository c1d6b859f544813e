/*
 * Describes one remote list entry: its id, send window, departure and priority as strings, the
 * sending system's id, and its RemoteCommandInfo commands along with a separately stored count.
 */
package jp.ne.taldevo.framework.bean;

import java.util.List;

public class RemoteListInfo {
	
	public static final String SYSTEM_ID_SMART_PHONE = "200";
	public static final String TYPE_SERVER = "1";
	public static final String TYPE_CONTENTS = "2";
	/**
	 * Has the same value as RemoteList.GeoType.STR_GeoTypeItrf, so the two agree when compared as
	 * strings.
	 */
	public static final String GEO_TYPE_ITRF = "2";
	/**
	 * PRIORITY_NORMAL and PRIORITY_EMERGENCY are in the same string form that the priority field
	 * holds.
	 */
	public static final String PRIORITY_NORMAL = "0";
	public static final String PRIORITY_EMERGENCY = "1";
	/**
	 * No field in this class uses the validity or type constants; they are only shared values.
	 */
	public static final String VALIDITY_VALID = "1";
	public static final String VALIDITY_INVALID = "0";
	
	private String remotelistId;
	private String sendStartDate;
	private String sendEndDate;
	private String priority;
	private String systemId;
	private String depatureDate;
	/**
	 * Stored independently of commandInf and not checked against its size.
	 */
	private int commandNum;
	
	/**
	 * Null until set; nothing here creates an empty list.
	 */
	private List<RemoteCommandInfo> commandInf;

	public String getRemotelistId() {
		return remotelistId;
	}

	public void setRemotelistId(String remotelistId) {
		this.remotelistId = remotelistId;
	}

	public String getSendStartDate() {
		return sendStartDate;
	}

	public void setSendStartDate(String sendStartDate) {
		this.sendStartDate = sendStartDate;
	}

	public String getSendEndDate() {
		return sendEndDate;
	}

	public void setSendEndDate(String sendEndDate) {
		this.sendEndDate = sendEndDate;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public String getSystemId() {
		return systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	public String getDepatureDate() {
		return depatureDate;
	}

	public void setDepatureDate(String depatureDate) {
		this.depatureDate = depatureDate;
	}

	public int getCommandNum() {
		return commandNum;
	}

	public void setCommandNum(int commandNum) {
		this.commandNum = commandNum;
	}

	public List<RemoteCommandInfo> getCommandInf() {
		return commandInf;
	}

	public void setCommandInf(List<RemoteCommandInfo> commandInf) {
		this.commandInf = commandInf;
	}

	

}
