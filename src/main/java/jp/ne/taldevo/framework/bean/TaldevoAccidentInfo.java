/*
 * Serializable record of one disaster or accident event. It stores strings for the name, map text,
 * receive time, spoken text and icon code, plus an error flag and a message. It parses and checks
 * nothing, so every value is kept exactly as set.
 */
package jp.ne.taldevo.framework.bean;

import java.io.Serializable;

/**
 * 災害・事故の事象情報（災害文字情報ファイル1件分）
 */
public class TaldevoAccidentInfo implements Serializable {

	/**
	 * Fixed at 1, so adding fields does not by itself make earlier serialized copies unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/** 事象名 */
	private String accidentName;
	/** 地図画面に表示する文字情報 */
	private String mapInfo;
	/** 受信時刻 */
	private String time;
	/** 読み上げ文字情報 */
	private String ttsInfo;
	/** アイコンコード（例 "0xf4"） */
	private String iconCode;
	/** エラー状態 */
	private boolean errorStatus;
	/** エラーメッセージ */
	private String errorMessage;

	public String getAccidentName() {
		return accidentName;
	}

	public void setAccidentName(String accidentName) {
		this.accidentName = accidentName;
	}

	public String getMapInfo() {
		return mapInfo;
	}

	public void setMapInfo(String mapInfo) {
		this.mapInfo = mapInfo;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTtsInfo() {
		return ttsInfo;
	}

	public void setTtsInfo(String ttsInfo) {
		this.ttsInfo = ttsInfo;
	}

	public String getIconCode() {
		return iconCode;
	}

	public void setIconCode(String iconCode) {
		this.iconCode = iconCode;
	}

	public boolean getErrorStatus() {
		return errorStatus;
	}

	/**
	 * Defaults to false, so a record that was never marked reads as having no error.
	 */
	public void setErrorStatus(boolean errorStatus) {
		this.errorStatus = errorStatus;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
