/*
 * Collects the app_msg_api_key text and a list of TaldevoMessage objects from a message download
 * response. Each message element opens a new message whose identifier comes from its msg_id
 * attribute. Its title, content and start_date children set fields on that message, and the
 * message is appended to the list when it closes. startDocument creates the list, so getMessages
 * is null before parsing and empty for a response without messages.
 */
package jp.ne.taldevo.framework.sax;

import java.util.ArrayList;
import java.util.List;

import jp.ne.taldevo.framework.bean.TaldevoMessage;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * メッセージ情報を受信するＡＰＩのSaxクラス<br>
 *
 */
public class TaldevoMessageDownloaderSax extends BaseApiSax {

	protected static final String TAG_APP_MSG_API_KEY = "app_msg_api_key";
	protected static final String TAG_MSG = "message";
	protected static final String ATTR_MSG_ID = "msg_id";
	protected static final String TAG_START_DATE = "start_date";
	protected static final String TAG_TITLE = "title";
	protected static final String TAG_CONTENT = "content";

	protected boolean inAppMsgApiKeyTag;
	protected boolean inMsgTag;
	protected boolean inStartDateTag;
	protected boolean inTitleTag;
	protected boolean inContentTag;

	private String appMsgApiKeyTag = null;
	private List<TaldevoMessage> messages = null;
	/**
	 * Non-null only between a message start tag and its end tag; title, content and start_date
	 * must be nested inside a message to reach it.
	 */
	private TaldevoMessage oneMessage = null;

	public String getAppMsgApiKeyTag() {
		return appMsgApiKeyTag;
	}

	public List<TaldevoMessage> getMessages() {
		return messages;
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		if (localName.equals(TAG_APP_MSG_API_KEY)) {
			this.inAppMsgApiKeyTag = false;
			// Reads the whole text gathered since the matching start tag reset the buffer.
			this.appMsgApiKeyTag = this.buffer.toString();
			this.buffer = null;
		} else if (localName.equals(TAG_MSG)) {
			this.inMsgTag = false;
			this.messages.add(this.oneMessage);
			this.buffer = null;
			this.oneMessage = null;
		} else if (localName.equals(TAG_TITLE)) {
			this.inTitleTag = false;
			this.oneMessage.setTitle(this.buffer.toString());
			this.buffer = null;
		} else if (localName.equals(TAG_CONTENT)) {
			this.inContentTag = false;
			this.oneMessage.setContent(this.buffer.toString());
			this.buffer = null;
		} else if (localName.equals(TAG_START_DATE)) {
			this.inStartDateTag = false;
			this.oneMessage.setStartDate(this.buffer.toString());
			this.buffer = null;
		}
	}

	@Override
	public void startDocument() throws SAXException {
		// Runs the base setup before replacing the list, so each parse starts with an empty list.
		super.startDocument();
		this.messages = new ArrayList<TaldevoMessage>();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		if (localName.equals(TAG_APP_MSG_API_KEY)) {
			this.inAppMsgApiKeyTag = true;
			this.buffer = new StringBuffer();
		} else if (localName.equals(TAG_MSG)) {
			this.inMsgTag = true;
			this.oneMessage = new TaldevoMessage();
			// msg_id must be present and a decimal long; for example, "42" gives identifier 42. A
			// missing or non-numeric value makes Long.parseLong throw NumberFormatException.
			String value = attributes.getValue(ATTR_MSG_ID);
			this.oneMessage.setIdentifier(Long.parseLong(value));
		} else if (localName.equals(TAG_TITLE)) {
			this.inTitleTag = true;
			this.buffer = new StringBuffer();
		} else if (localName.equals(TAG_CONTENT)) {
			this.inContentTag = true;
			this.buffer = new StringBuffer();
		} else if (localName.equals(TAG_START_DATE)) {
			this.inStartDateTag = true;
			this.buffer = new StringBuffer();
		}
	}

}
