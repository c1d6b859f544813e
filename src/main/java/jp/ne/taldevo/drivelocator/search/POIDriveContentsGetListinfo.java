/*
 * Describes one drive-content entry and its settings as a bean that extends POIBaseInfo. Beyond
 * its flat id, URL, description and int fields, it carries two nested lists. iconData is a list of
 * IconList id/URL pairs. settingList is a three-level tree: each SettingList is a named section
 * holding SettingItemList entries, and each entry holds SettingOptionList choices in selectList
 * and multiSelectList. Every list field stays null until it is set, and the setters keep the
 * caller's list reference rather than a copy.
 */
package jp.ne.taldevo.drivelocator.search;

import java.util.ArrayList;

public class POIDriveContentsGetListinfo extends POIBaseInfo {
	private String contentID;
	private String iconURL;
	private String contentDesc;
	/**
	 * Stored as a plain int; this class puts no limit on its range.
	 */
	private int available;
	/**
	 * Kept as a string; no date parsing is done here.
	 */
	private String expire;
	private String itemID;
	private String pageURL;
	private String appliID;
	private String itemDesc;
	private String msearchURL;
	private int layering;
	private String iconld;
	private int realtime;
	
	/**
	 * Null until setIconData runs; getIconData returns the same list object that was set.
	 */
	private ArrayList<IconList> iconData;
	private ArrayList<SettingList> settingList;
	
	public String getContentID() {
		return contentID;
	}
	public void setContentID(String contentID) {
		this.contentID = contentID;
	}
	public String getIconURL() {
		return iconURL;
	}
	public void setIconURL(String iconURL) {
		this.iconURL = iconURL;
	}
	public String getContentDesc() {
		return contentDesc;
	}
	public void setContentDesc(String contentDesc) {
		this.contentDesc = contentDesc;
	}
	public int getAvailable() {
		return available;
	}
	public void setAvailable(int available) {
		this.available = available;
	}
	public String getExpire() {
		return expire;
	}
	public void setExpire(String expire) {
		this.expire = expire;
	}
	public String getItemID() {
		return itemID;
	}
	public void setItemID(String itemID) {
		this.itemID = itemID;
	}
	public String getPageURL() {
		return pageURL;
	}
	public void setPageURL(String pageURL) {
		this.pageURL = pageURL;
	}
	public String getAppliID() {
		return appliID;
	}
	public void setAppliID(String appliID) {
		this.appliID = appliID;
	}
	public String getItemDesc() {
		return itemDesc;
	}
	public void setItemDesc(String itemDesc) {
		this.itemDesc = itemDesc;
	}
	public String getMsearchURL() {
		return msearchURL;
	}
	public void setMsearchURL(String msearchURL) {
		this.msearchURL = msearchURL;
	}
	public int getLayering() {
		return layering;
	}
	public void setLayering(int layering) {
		this.layering = layering;
	}
	public String getIconld() {
		return iconld;
	}
	public void setIconld(String iconld) {
		this.iconld = iconld;
	}
	public ArrayList<IconList> getIconData() {
		return iconData;
	}
	public void setIconData(ArrayList<IconList> iconData) {
		this.iconData = iconData;
	}
	public ArrayList<SettingList> getSettingList() {
		return settingList;
	}
	public void setSettingList(ArrayList<SettingList> settingList) {
		this.settingList = settingList;
	}	

	public int getRealtime() {
		return realtime;
	}
	public void setRealtime(int realtime) {
		this.realtime = realtime;
	}
	/**
	 * Pairs a resource icon id with its URL; the two are set separately, so either may be null.
	 */
	public static class IconList{
		private String resourceIconId;
		private String resourceIconURL;
		public String getResourceIconURL() {
			return resourceIconURL;
		}
		public void setResourceIconURL(String resourceIconURL) {
			this.resourceIconURL = resourceIconURL;
		}
		public String getResourceIconId() {
			return resourceIconId;
		}
		public void setResourceIconId(String resourceIconId) {
			this.resourceIconId = resourceIconId;
		}		
	}

	/**
	 * A named section of settings; itemList is null until setItemList runs.
	 */
	public static class SettingList{
		private String sectionName;
		private ArrayList<SettingItemList> itemList;
		public String getSectionName() {
			return sectionName;
		}
		public void setSectionName(String sectionName) {
			this.sectionName = sectionName;
		}
		public ArrayList<SettingItemList> getItemList() {
			return itemList;
		}
		public void setItemList(ArrayList<SettingItemList> itemList) {
			this.itemList = itemList;
		}
	}
	/**
	 * One setting: a key and display text, with defaultNo, switchNo and all held as strings, plus
	 * two option lists of the same SettingOptionList type.
	 */
	public static class SettingItemList{
		private String key;
		private String text;
		/**
		 * Held as a String, not a number, so any numeric use needs parsing first; for example "1"
		 * and "01" are unequal strings.
		 */
		private String defaultNo;
		private String switchNo;
		private String all;
		/**
		 * Both option lists share one element type, so the same SettingOptionList class serves
		 * single and multiple choice.
		 */
		private ArrayList<SettingOptionList> selectList;
		private ArrayList<SettingOptionList> multiSelectList;
		public String getKey() {
			return key;
		}
		public void setKey(String key) {
			this.key = key;
		}
		public String getText() {
			return text;
		}
		public void setText(String text) {
			this.text = text;
		}
		public String getDefaultNo() {
			return defaultNo;
		}
		public void setDefaultNo(String defaultNo) {
			this.defaultNo = defaultNo;
		}
		public String getSwitchNo() {
			return switchNo;
		}
		public void setSwitchNo(String switchNo) {
			this.switchNo = switchNo;
		}
		public String getAll() {
			return all;
		}
		public void setAll(String all) {
			this.all = all;
		}
		public ArrayList<SettingOptionList> getSelectList() {
			return selectList;
		}
		public void setSelectList(ArrayList<SettingOptionList> selectList) {
			this.selectList = selectList;
		}
		public ArrayList<SettingOptionList> getMultiSelectList() {
			return multiSelectList;
		}
		public void setMultiSelectList(
				ArrayList<SettingOptionList> multiSelectList) {
			this.multiSelectList = multiSelectList;
		}
	}
	/**
	 * One choice within a setting: display text, a valueNo string, and a selectStatus flag that
	 * starts false until set.
	 */
	public static class SettingOptionList{
		private boolean selectStatus;
		private String text;
		private String valueNo;
		public boolean isSelectStatus() {
			return selectStatus;
		}
		public void setSelectStatus(boolean selectStatus) {
			this.selectStatus = selectStatus;
		}
		public String getText() {
			return text;
		}
		public void setText(String text) {
			this.text = text;
		}
		public String getValueNo() {
			return valueNo;
		}
		public void setValueNo(String valueNo) {
			this.valueNo = valueNo;
		}
	}
}
