/*
 * Parses a weather warning response with SAX into one TaldevoWeatherWarningInfoData: top-level
 * time and count go straight onto it, each item becomes a TaldevoWeatherWarningInfo holding its
 * area and two lists of warning texts, and at the end of the root element the collected items are
 * stored. Every text element starts a fresh inherited buffer when it opens, and its end handler
 * reads the buffer and then clears it.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

import java.util.ArrayList;
import java.util.List;

import jp.ne.taldevo.drivelocator.menu.TaldevoWeatherWarningInfo;
import jp.ne.taldevo.drivelocator.menu.TaldevoWeatherWarningInfoData;
import jp.ne.taldevo.framework.sax.BaseApiSax;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TaldevoWeatherWarningInfoDownloaderSax extends BaseApiSax {

	/**
	 * <taldevo>
	 */
	protected static final String TAG_TALDEVO = "taldevo";

	/**
	 * <error>
	 */
	protected static final String TAG_ERROR = "error";

	/**
	 * <time>
	 */
	protected static final String TAG_TIME = "time";

	/**
	 * <count>
	 */
	protected static final String TAG_COUNT = "count";

	/**
	 * <item>
	 */
	protected static final String TAG_ITEM = "item";

	/**
	 * <area>
	 */
	protected static final String TAG_AREA = "area";

	/**
	 * <warning>
	 */
	protected static final String TAG_WARNING = "warning";

	/**
	 * <head>
	 */
	protected static final String TAG_HEAD = "head";

	/**
	 * <body>
	 */
	protected static final String TAG_BODY = "body";

	/**
	 * Created once in the constructor and returned by getWeatherWarningInfoData, so it is complete
	 * only after the root element has closed.
	 */
	private TaldevoWeatherWarningInfoData warningData;

	private List<TaldevoWeatherWarningInfo> warningItemList;

	private TaldevoWeatherWarningInfo warningItem;

	/**
	 * Non-null only between an item's start and end tags, as is caution below.
	 */
	private List<String> alarm;

	private List<String> caution;

	public TaldevoWeatherWarningInfoDownloaderSax() {
		super();
		warningData = new TaldevoWeatherWarningInfoData();
		alarm = null;
		caution = null;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equals(TAG_TALDEVO)) {
			this.warningItemList = new ArrayList<TaldevoWeatherWarningInfo>();
		} else if (localName.equals(TAG_TIME)) {
			this.buffer = new StringBuffer();
		} else if (localName.equals(TAG_COUNT)) {
			this.buffer = new StringBuffer();
		} else if (localName.equals(TAG_ITEM)) {
			this.warningItem = new TaldevoWeatherWarningInfo();
			this.alarm = new ArrayList<String>();
			this.caution = new ArrayList<String>();
			this.buffer = new StringBuffer();
		} else if (localName.equals(TAG_AREA)) {
			this.buffer = new StringBuffer();
		} else if (localName.equals(TAG_WARNING)) {
			this.buffer = new StringBuffer();
		} else if (localName.equals(TAG_ERROR)) {
			// 何もしない
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equals(TAG_TIME)) {
			// Empty text leaves the field unset rather than storing an empty value.
			if (this.buffer.length() > 0) {
				String time = this.buffer.toString();
				this.warningData.setTime(time);
			}
			this.buffer = null;
		} else if (localName.equals(TAG_COUNT)) {
			if (this.buffer.length() > 0) {
				// Non-numeric count text makes parseInt throw NumberFormatException, which leaves
				// this handler and ends the parse.
				this.warningData.setCount(Integer.parseInt(this.buffer
						.toString()));
			}
			this.buffer = null;
		} else if (localName.equals(TAG_AREA)) {
			if (this.buffer.length() > 0) {
				this.warningItem.setArea(this.buffer.toString());
			}
			this.buffer = null;
		} else if (localName.equals(TAG_WARNING)) {
			if (this.buffer.length() > 0) {
				// Text ending in 警報 goes to the alarm list and anything else to caution; for
				// example 大雨警報 is an alarm and 大雨注意報 a caution.
				if (this.buffer.toString().endsWith("警報"))
					this.alarm.add(this.buffer.toString());
				else
					this.caution.add(this.buffer.toString());
			}
			this.buffer = null;
		} else if (localName.equals(TAG_ITEM)) {
			this.warningItem.setAlarm(this.alarm);
			this.warningItem.setCaution(this.caution);
			this.warningItemList.add(this.warningItem);

			// Clearing these after handing the lists to the item keeps the next item from adding
			// to this one's lists.
			this.caution = null;
			this.alarm = null;
			this.warningItem = null;
			this.buffer = null;
		} else if (localName.equals(TAG_TALDEVO)) {
			this.warningData.setWarningItem(this.warningItemList);
			this.buffer = null;
		}
	}

	/**
	 * Only delegates to the base class; the result is already in warningData by the time the
	 * document ends.
	 */
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	public TaldevoWeatherWarningInfoData getWeatherWarningInfoData() {
		return warningData;
	}

}
