/*
 * Holds a single command inside a remote list entry: its identifiers, text fields and result as
 * strings, plus an optional list of RemotePointInfo points.
 */
package jp.ne.taldevo.framework.bean;

import java.util.List;

public class RemoteCommandInfo {
	
	/**
	 * This is a String, so it must be compared with command using equals rather than ==.
	 */
	public static final String COMMAND_COURSESET = "8";
	
	private String commandId;
	private String command;
	private String commandUrl;
	private String commandRoute;
	private String commandOp;
	private String cmdResult;
	/**
	 * Set on its own and never derived from pointInf, so the two can disagree unless the caller
	 * keeps them in step.
	 */
	private int pointNum;

	/**
	 * Starts as null; nothing here creates an empty list, so check getPointInf for null before
	 * iterating.
	 */
	private List<RemotePointInfo> pointInf;
	
	public String getCommandId() {
		return commandId;
	}
	public void setCommandId(String commandId) {
		this.commandId = commandId;
	}
	public String getCommand() {
		return command;
	}
	public void setCommand(String command) {
		this.command = command;
	}
	public String getCommandUrl() {
		return commandUrl;
	}
	public void setCommandUrl(String commandUrl) {
		this.commandUrl = commandUrl;
	}
	public String getCommandRoute() {
		return commandRoute;
	}
	public void setCommandRoute(String commandRoute) {
		this.commandRoute = commandRoute;
	}
	public String getCommandOp() {
		return commandOp;
	}
	public void setCommandOp(String commandOp) {
		this.commandOp = commandOp;
	}
	public String getCmdResult() {
		return cmdResult;
	}
	public void setCmdResult(String cmdResult) {
		this.cmdResult = cmdResult;
	}
	public int getPointNum() {
		return pointNum;
	}
	public void setPointNum(int pointNum) {
		this.pointNum = pointNum;
	}
	public List<RemotePointInfo> getPointInf() {
		return pointInf;
	}
	public void setPointInf(List<RemotePointInfo> pointInf) {
		this.pointInf = pointInf;
	}

	
	
}
