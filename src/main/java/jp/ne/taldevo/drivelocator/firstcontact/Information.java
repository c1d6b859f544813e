/*
 * Carries one notice as read-only fields: the constructor takes all ten values in declaration
 * order and only getters follow, so an instance cannot be changed through its own methods.
 */
package jp.ne.taldevo.drivelocator.firstcontact;

import java.util.Date;

/**
 * お知らせ1件. FirstContactListener.gotInformation で渡され、FirstContactModel が
 * InformationData に写す.
 */
public class Information {

	private int id;
	private String title;
	private String message;
	private String url;
	private String targetVersion;
	private Date start;
	private Date end;
	private int importance;
	private boolean read;
	private boolean show;

	/**
	 * Start and end are kept as the caller's Date objects, and their getters return those same
	 * objects, so changing one from outside changes this notice too.
	 */
	public Information(int id, String title, String message, String url, String targetVersion,
			Date start, Date end, int importance, boolean read, boolean show) {
		this.id = id;
		this.title = title;
		this.message = message;
		this.url = url;
		this.targetVersion = targetVersion;
		this.start = start;
		this.end = end;
		this.importance = importance;
		this.read = read;
		this.show = show;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	public String getUrl() {
		return url;
	}

	public String getTargetVersion() {
		return targetVersion;
	}

	public Date getStart() {
		return start;
	}

	public Date getEnd() {
		return end;
	}

	public int getImportance() {
		return importance;
	}

	public boolean isRead() {
		return read;
	}

	public boolean isShow() {
		return show;
	}
}
