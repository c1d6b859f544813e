/*
 * Holds the detail of one drive-content item for display: descriptive text, an icon, a link with
 * its label, a position, an address, and a second coordinate pair with an int code under the D2D
 * names. Its free text has two levels. textInfo holds label/text pairs directly, and each
 * SectionListInfo in sectionInfo holds a label with its own list of TextListInfo pairs. The list
 * setters store the caller's list reference, not a copy, so later changes to that list show
 * through the getters.
 */
package jp.ne.taldevo.drivelocator.search;

import java.util.ArrayList;

public class POIDriveContentsDetailListInfo extends POIBaseInfo {
	private String desc;
	private String label;
	private String urlLabel;
	private String icon;
	private String url;
	private long lat;
	private long lon;
	
	private String address;
	
	private int D2DCode;
	private long D2DLat;
	private long D2DLon;
	
	private ArrayList<SectionListInfo> sectionInfo;
	private ArrayList<TextListInfo> textInfo;
	
	public POIDriveContentsDetailListInfo()
	{
		super();
	}
	
	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getUrlLabel() {
		return urlLabel;
	}

	public void setUrlLabel(String urlLabel) {
		this.urlLabel = urlLabel;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getLat() {
		return lat;
	}

	/**
	 * Takes an int although the field is long, so the value is widened and only int-range values
	 * can be set here; setD2DLat takes a full long.
	 */
	public void setLat(int lat) {
		this.lat = lat;
	}

	public long getLon() {
		return lon;
	}

	/**
	 * Same int-to-long widening as setLat.
	 */
	public void setLon(int lon) {
		this.lon = lon;
	}

	public ArrayList<SectionListInfo> getSectionInfo() {
		return sectionInfo;
	}

	public void setSectionInfo(ArrayList<SectionListInfo> sectionInfo) {
		this.sectionInfo = sectionInfo;
	}

	public ArrayList<TextListInfo> getTextInfo() {
		return textInfo;
	}

	public void setTextInfo(ArrayList<TextListInfo> textInfo) {
		this.textInfo = textInfo;
	}
	
	public int getD2DCode() {
		return D2DCode;
	}

	public void setD2DCode(int code) {
		D2DCode = code;
	}

	/**
	 * Unlike setLat and setLon, the D2D setters take long, so the full field range can be stored.
	 */
	public long getD2DLon() {
		return D2DLon;
	}

	public void setD2DLon(long d2dLon) {
		D2DLon = d2dLon;
	}

	public long getD2DLat() {
		return D2DLat;
	}

	public void setD2DLat(long d2dLat) {
		D2DLat = d2dLat;
	}

	/**
	 * One titled group of label/text rows; textInfo is null until set, so readers must check it
	 * before iterating.
	 */
	public static class SectionListInfo{
		private String sectionLabel;
		private ArrayList<TextListInfo> textInfo;
		
		public String getSectionLabel() {
			return sectionLabel;
		}
		public void setSectionLabel(String sectionLabel) {
			this.sectionLabel = sectionLabel;
		}
		public ArrayList<TextListInfo> getTextInfo() {
			return textInfo;
		}
		public void setTextInfo(ArrayList<TextListInfo> textInfo) {
			this.textInfo = textInfo;
		}
	}
	/**
	 * A single labelled line of text, used both at the top level and inside sections.
	 */
	public static class TextListInfo{
		private String textLabel;
		private String text;
		
		public String getTextLabel() {
			return textLabel;
		}
		public void setTextLabel(String textLabel) {
			this.textLabel = textLabel;
		}
		public String getText() {
			return text;
		}
		public void setText(String text) {
			this.text = text;
		}
		
		
	}
}
