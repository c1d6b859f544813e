/*
 * Holds one in-app notice: a numeric id, a title, a body and the date publication starts. The
 * start date arrives as a yyyyMMdd string and is turned into a Date when it is set.
 */
package jp.ne.taldevo.framework.bean;

import java.util.Date;

import jp.ne.taldevo.framework.util.Utility;

/**
 * アプリのお知らせ1件
 */
public class TaldevoMessage {
	/** メッセージID */
	private long identifier;
	/** 題名 */
	private String title;
	/** 本文 */
	private String content;
	/** 公開開始日 */
	private Date startDate;

	public long getIdentifier() {
		return identifier;
	}

	public void setIdentifier(long identifier) {
		this.identifier = identifier;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Date getStartDate() {
		return startDate;
	}

	/** 公開開始日 (yyyyMMdd) */
	public void setStartDate(String startDate) {
		// Parsing is left to Utility, so the Date stored for a malformed or null string is
		// whatever that method returns for it.
		this.startDate = Utility.parseDateStringNoSlashYYYYMMDD(startDate);
	}
}
