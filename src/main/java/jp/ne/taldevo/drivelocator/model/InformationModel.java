/*
 * Keeps the app's list of information notices in memory and mirrors it to an XML file under the
 * user data directory. The singleton loads that file when it is constructed, using a SAX handler,
 * and keeps only records that are inside their date window and match the app version; it then
 * rewrites the file. Each add, read mark or shown mark updates the in-memory list and then
 * rewrites the whole file from it through a DOM document and a Transformer. UnReadCount is
 * adjusted step by step with these changes and is never recounted from the list.
 */
package jp.ne.taldevo.drivelocator.model;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import jp.ne.taldevo.drivelocator.navi.common.CommonLib;
import jp.ne.taldevo.drivelocator.utility.zLog;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class InformationModel {

	// 重要度レベル	
	private final static int IMPORTANT_LEVEL_LOW = 1;	// 低
	/**
	 * Only the middle and high levels are examined by checkImportantInformation: a middle notice
	 * stops counting once it has been shown, a high one only once it has been read.
	 */
	private final static int IMPORTANT_LEVEL_MIDDLE = 2;// 中
	private final static int IMPORTANT_LEVEL_HI = 3;	// 高

	/**
	 * The file lives in Path and is rebuilt in full from InfoDatas on every change.
	 */
	private static final String InformationDataFileName = "InformationData.xml";
	/**
	 * Each record element is this prefix plus the record's list index, e.g. Information_No.0,
	 * Information_No.1, and the parser relies on that unbroken numbering.
	 */
	private static final String InformationRootString = "Information_No.";
	/**
	 * Start and End are stored at minute precision, so any seconds are lost after a save and
	 * reload.
	 */
	private static final String DateFormat = "yyyy.MM.dd HH:mm";

	private static final String TAG = "InformationModel";
	
	/**
	 * Created eagerly when the class loads, so the file is read and rewritten at that point.
	 */
	private static InformationModel obj = new InformationModel();

	/**
	 * Sorted by descending InformationID after each add, so list indices passed to the index-based
	 * methods move when a new entry is inserted.
	 */
	private Vector<InformationData> InfoDatas = new Vector<InformationData>();	// アプリ内で保持するインフォメーションデータ
	/**
	 * Reset to 0 by init, then raised once for each unread record loaded and for each accepted
	 * add, and lowered once when an entry is first marked read.
	 */
	private int UnReadCount = -1;				// IF 未読データ件数 [ 返却:getUnReadCount() ]
	private String Path = null;					// IF インフォメーションデータ保存先

    private static final String Tag = "InforMationModel";

	// コンストラクタ
	private InformationModel() {
		init();
	}

	public static InformationModel getInstance() {
		return obj;
	}

	// [ IF ] 未読データ件数取得
	public int getUnReadCount() {
		return UnReadCount;
	}

	// 初期化
	private void init() {
		Path =CommonLib.getBaseDataDirPath() + "/User/";
		UnReadCount =0;
		// Reading and then writing at once persists only the records that passed the date and
		// version filters, so expired or non-matching records disappear from the file.
		readInformationData();
		writeInfomationData();
	}

    // インフォメーションデータの追加
	public void addInformationData(String title, String message, String url,
			String targerTeminal, Date start, Date end, int inportance,
			int informationID) {
		InformationData data = new InformationData();

		data.Title = title;
		data.Message = message;
		data.URL = url;
		data.Start = start;
		data.End = end;
		data.TargetVersion = targerTeminal;
		data.Inportance = inportance;
		data.InformationID = informationID;

		addInformationData(data);
	}

	// インフォメーションデータの追加
	public void addInformationData(InformationData data) {
		// An entry is accepted only if it is inside its date window, matches the app version and
		// has an InformationID not already in the list.
		if (isInfoEffectively(data) == false)
			return;
		if (checkVersion(data) == false)
			return;
		if (checkRegistedInfoData(data) == false) // すでに登録されていれば登録しない
			return;
		InfoDatas.add(data);
		// Each accepted add counts as one unread item, whatever its Readed flag holds.
		UnReadCount++;
		// After sorting, index 0 holds the highest InformationID; e.g. IDs 3 and 7 become [7, 3].
		Collections.sort(InfoDatas, new InformationSort());
		writeInfomationData();
	}

	// 表示されていない重要度中以上のインフォメーションがあるかチェック
	public boolean checkImportantInformation() {
		if (InfoDatas.isEmpty())
			return false;

		boolean ret = false;
		// Every qualifying entry is marked shown, so a middle notice makes this return true only
		// once, while an unread high notice keeps returning true until it is read.
		for (int i = 0; i < InfoDatas.size(); i++) {
			boolean disp = false;

			switch (InfoDatas.get(i).Inportance) {

			// 提示済み判定 [ 2.提示済み:true or 未提示:false ]
			case IMPORTANT_LEVEL_MIDDLE:
				if (!InfoDatas.get(i).Showed)
					disp = true;
				break;

			// 既読判定 [ 3.既読:true or 未読:false ]
			case IMPORTANT_LEVEL_HI:
				if (!InfoDatas.get(i).Readed)
					disp = true;
				break;
			}
			if (disp) {
				ret = true;
			}
			if (disp) {
				// setInfoDataShowed rewrites the file once for each entry it changes.
				setInfoDataShowed(i);
			}
		}
		return ret;
	}
	
	// インフォメーションデータ数の取得 [ IF ]
	public int getInfoNum() {
		if (InfoDatas != null) {
			return InfoDatas.size();
		}
		return 0;
	}

	// インフォメーションデータの取得 [ IF ]
	public InformationData getInformationData(int dataIndex) {
		// An index outside 0..size-1 throws ArrayIndexOutOfBoundsException.
		return InfoDatas.elementAt(dataIndex);
	}

	// インフォメーションデータの既読設定 [ IF ]
	public void setInfoDataReaded(int index) {
		InformationData data = InfoDatas.elementAt(index);
		// The early return stops UnReadCount from being lowered twice for the same entry.
		if (data.Readed)
			return;
		data.Readed = true;
		UnReadCount--;
		writeInfomationData();
	}

	// [ IF ] インフォメーションデータの提示済み設定
	public void setInfoDataShowed(int index) {
		InformationData data = InfoDatas.elementAt(index);
		if (data.Showed)
			return;
		data.Showed = true;
		writeInfomationData();
	}

	// インフォメーションの表示期間の有効データかチェックを行う
	private boolean isInfoEffectively(InformationData data) {
		// If either date is missing the entry has no time limit; otherwise the bounds are strict,
		// so the exact Start or End instant counts as outside.
		if (null == data.Start || null == data.End)
			return true;
		Date date = new Date();
		if (date.after(data.Start) && date.before(data.End))
			return true;
		return false;
	}

	// 対象バージョンのチェックする
	private boolean checkVersion(InformationData data) {
		if (null == data.TargetVersion) {
			return false;
		}
		// The target must have at least three dot-separated parts, so null, "1.2" or "" are
		// rejected; a part that is "*" leaves -1, meaning any value matches.
		String[] Versions = data.TargetVersion.split("\\.");
		if (Versions.length <= 2) {
			return false;
		}
		int major = -1, middle = -1, minor = -1;
		if (!(Versions[0].equals("*"))) {
			major = Integer.valueOf(Versions[0]);
		}
		if (!(Versions[1].equals("*"))) {
			middle = Integer.valueOf(Versions[1]);
		}
		if (!(Versions[2].equals("*"))) {
			minor = Integer.valueOf(Versions[2]);
		}
		// The app version is expected as three numeric dot-separated parts; non-numeric parts make
		// Integer.valueOf throw.
		String[] appVersions = AppModel.sharedManager()
				.getApplicationVersion().split("\\.");
		int appMajor = Integer.valueOf(appVersions[0]);
		int appMiddle = Integer.valueOf(appVersions[1]);
		int appMinor = Integer.valueOf(appVersions[2]);
		// E.g. target "2.*.*" with app version "2.4.1" passes every check, while "2.3.*" fails at
		// middle because 3 is not 4.
		if (major >= 0 && major != appMajor) {
                    zLog.d("[#20015] checkVersion return false by major");
                    return false;
		}
		if (middle >= 0 && middle != appMiddle) {
                    zLog.d("[#20015] checkVersion return false by middle");
                    return false;
		}
		if (minor >= 0 && minor != appMinor) {
                    zLog.d("[#20015] checkVersion return false by minor");
                    return false;
		}
                zLog.d("[#20015] checkVersion return true");
                return true;
	}

	// すでに読み込まれているInfoDataかチェックを行う
	private boolean checkRegistedInfoData(InformationData data) {
		// Returns false when an entry with the same InformationID is already present; other fields
		// are not compared.
		if (InfoDatas.size() == 0) {
			return true;
		}
		Iterator<InformationData> itr = InfoDatas.iterator();
		while (itr.hasNext()) {
			
			InformationData itrData = itr.next();
			if (itrData.InformationID == data.InformationID) {
				return false;
			}
		}
		return true;

	}

	// インフォメーションデータの読み込み
	private void readInformationData() {
		// A missing file raises IOException, which is only logged, so the list stays empty;
		// records already completed before a parse error stay in the list.
		File file = new File(Path + InformationDataFileName);

		InformarionSaveFileParseHandler handler = new InformarionSaveFileParseHandler();
		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser parser;
		try {
			parser = factory.newSAXParser();
			parser.parse(file, handler);
		} catch (ParserConfigurationException e) {
			zLog.e(TAG, "readInformationData: Exception[" + e.toString() + "]");
			return;
		} catch (SAXException e) {
			zLog.e(TAG, "readInformationData: Exception[" + e.toString() + "]");
			return;
		} catch (IOException e) {
			zLog.e(TAG, "readInformationData: Exception[" + e.toString() + "]");
		}
	}

	// インフォメーションデータの保存
	private void writeInfomationData() {
		File file = new File(Path + InformationDataFileName);
		// The old file is removed before the new document is built, so nothing is on disk until
		// writeFile succeeds.
		file.delete();

		Element rootElement;
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db;
		try {
			db = dbf.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			zLog.e(TAG, "writeInfomationData: Exception[" + e.toString() + "]");
			zLog.d(Tag, "DBF Create Error");
			return;
		}

		DOMImplementation impl = db.getDOMImplementation();
		// The root element is Information, and each list entry becomes a child named by its
		// current index.
		Document doc = impl.createDocument("", "Information", null);
		rootElement = doc.getDocumentElement();
		for (int i = 0; i < InfoDatas.size(); i++) {

			InformationData data = InfoDatas.get(i);

			Element readingInformationElement = doc
					.createElement(InformationRootString
							+ String.valueOf(i));
			Element TitleElement = doc.createElement("titleKey");
			TitleElement.appendChild(doc
					.createTextNode(data.Title == null ? "" : data.Title));
			readingInformationElement.appendChild(TitleElement);

			Element MessageElement = doc.createElement("MessageKey");
			MessageElement.appendChild(doc
					.createTextNode(data.Message == null ? "" : data.Message));
			readingInformationElement.appendChild(MessageElement);

			Element URLElement = doc.createElement("URLKey");
			URLElement.appendChild(doc.createTextNode(data.URL == null ? ""
					: data.URL));
			readingInformationElement.appendChild(URLElement);

			Element TargetVersionElement = doc.createElement("TargetVersionKey");
			TargetVersionElement.appendChild(doc
					.createTextNode(data.TargetVersion == null ? ""
							: data.TargetVersion));
			readingInformationElement.appendChild(TargetVersionElement);

			Element StartElement = doc.createElement("StartKey");
			// A null date is written as empty text; on reload the parse of "" fails and gives null
			// again, which restores "no limit".
			StartElement.appendChild(doc.createTextNode(convertDate2String(data.Start)));
			readingInformationElement.appendChild(StartElement);

			Element EndElement = doc.createElement("EndKey");
			EndElement.appendChild(doc.createTextNode(convertDate2String(data.End)));
			readingInformationElement.appendChild(EndElement);

			Element InportanceElement = doc.createElement("InportanceKey");
			InportanceElement.appendChild(doc.createTextNode(String
					.valueOf(data.Inportance)));
			readingInformationElement.appendChild(InportanceElement);

			Element InformationIDElement = doc.createElement("InformationIDKey");
			InformationIDElement.appendChild(doc.createTextNode(String
					.valueOf(data.InformationID)));
			readingInformationElement.appendChild(InformationIDElement);

			Element ReadedElement = doc.createElement("ReadedKey");
			ReadedElement
					.appendChild(doc.createTextNode(String.valueOf(data.Readed)));
			readingInformationElement.appendChild(ReadedElement);

			Element ShowedElement = doc.createElement("ShowedKey");
			ShowedElement
					.appendChild(doc.createTextNode(String.valueOf(data.Showed)));
			readingInformationElement.appendChild(ShowedElement);

			rootElement.appendChild(readingInformationElement);
		}

		writeFile(file, doc);
	}

	/**
	 * Writes indented UTF-8 XML; transformer errors are logged and not passed to the caller.
	 */
	public void writeFile(File file, Document doc) {
		Transformer transformer;
		try {
			transformer = TransformerFactory.newInstance().newTransformer();
		} catch (TransformerConfigurationException e) {
			zLog.e(TAG, "writeFile: Exception[" + e.toString() + "]");
			return;
		}

		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");

		try {
			transformer.transform(new DOMSource(doc), new StreamResult(file));
		} catch (TransformerException e) {
			zLog.e(TAG, "writeFile: Exception[" + e.toString() + "]");
			return;
		}
	}

	// DateFormat形式でDate->Stringに変換
	public String convertDate2String(Date date) {
		if (date == null) {
			return new String("");
		}
		SimpleDateFormat sdf = new SimpleDateFormat(DateFormat);
		return sdf.format(date);
	}

	// DateFormat形式でString->Date変換
	public Date convertString2Date(String Datetext) {
		// Text that cannot be parsed yields null, which isInfoEffectively treats as an open date
		// window.
		SimpleDateFormat sdf = new SimpleDateFormat(DateFormat);
		try {
			return sdf.parse(Datetext);
		} catch (ParseException e) {
			return null;
		}
	}

	// xmlパースクラス
	class InformarionSaveFileParseHandler extends DefaultHandler {
		InformationFileReadState state;
		private StringBuilder mCharacterBuilder;
		/**
		 * Index of the next record element expected, counted up from 0.
		 */
		int informationNumber;
		/**
		 * Collects field values until the record's closing element, then is replaced by a fresh
		 * object.
		 */
		InformationData readData;

		InformarionSaveFileParseHandler() {
			super();

			state = InformationFileReadState.Unknown;
			mCharacterBuilder = new StringBuilder();
			informationNumber = 0;
			readData = new InformationData();
		}

		// ドキュメントの開始終了
		public void startDocument() {
			zLog.d(Tag, "start XMLFile Parse");
			return;
		}

		public void endDocument() {
			zLog.d(Tag, "end XMLFile Parse");
			return;
		}

		// 要素の開始
		public void startElement(String namespaceURI, String localName,
				String qualifiedName, Attributes attributes) {
			// Clearing at every start tag keeps text from an earlier element out of the next
			// value.
			mCharacterBuilder.setLength(0);
		}

		// データを取得
		@Override
		public void characters(char[] ch, int start, int length) {
			// The parser may deliver one element's text in several chunks, so chunks are appended.
			mCharacterBuilder.append(new String(ch, start, length));
		}

		// 要素の終了
		@Override
		public void endElement(String namespaceURI, String localName,
				String qualifiedName) {

			if (qualifiedName.equals("titleKey")) {
				readData.Title = mCharacterBuilder.toString();
			} else if (qualifiedName.equals("MessageKey")) {
				readData.Message = mCharacterBuilder.toString();
			} else if (qualifiedName.equals("URLKey")) {
				readData.URL = mCharacterBuilder.toString();
			} else if (qualifiedName.equals("TargetVersionKey")) {
				readData.TargetVersion = mCharacterBuilder.toString();
			} else if (qualifiedName.equals("StartKey")) {
				readData.Start = convertString2Date(mCharacterBuilder.toString());
			} else if (qualifiedName.equals("EndKey")) {
				readData.End = convertString2Date(mCharacterBuilder.toString());
			} else if (qualifiedName.equals("InportanceKey")) {
				// Non-numeric text throws NumberFormatException, which none of
				// readInformationData's catch clauses handle.
				readData.Inportance = Integer.valueOf(mCharacterBuilder
						.toString());
			} else if (qualifiedName.equals("InformationIDKey")) {
				readData.InformationID = Integer.valueOf(mCharacterBuilder
						.toString());
			} else if (qualifiedName.equals("ReadedKey")) {
				readData.Readed = Boolean.valueOf(mCharacterBuilder.toString());
			} else if (qualifiedName.equals("ShowedKey")) {
				readData.Showed = Boolean.valueOf(mCharacterBuilder.toString());
			}

			// A record is completed only when the closing tag equals the expected name; e.g. after
			// Information_No.0 closes, only Information_No.1 is accepted, so a gap in numbering
			// leaves later records unfinished.
			if (qualifiedName.equals(InformationRootString
					+ String.valueOf(informationNumber))) {

				// Loaded records are filtered again by date and version but are not checked for
				// duplicate IDs.
				if ((isInfoEffectively(readData) == true)
						&& (checkVersion(readData) == true)) {
					InfoDatas.add(readData);

					if (readData.Readed == false) {
						UnReadCount++;
					}
				}
				readData = new InformationData();
				informationNumber++;
			} else {
				state = InformationFileReadState.Unknown;
			}

		}
	}

	// XML保存用Stateクラス
	enum InformationFileReadState {
		Title, Message, URL, TargetVersion, StartDate, EndDate, Inportance, InformationID, Readed, Unknown
	}
}
