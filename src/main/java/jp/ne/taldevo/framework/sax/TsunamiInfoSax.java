/*
 * Builds a TsunamiInfo from an XML response through SAX callbacks. startElement gives each
 * recognised tag an empty buffer, and endElement stores the text. The time and count go on the
 * TsunamiInfo itself, and the other three tags fill the current area record. A bit flag tracks
 * those three fields, in any order. Once all three are set, the record is appended to the list and
 * a new one is started at the next end tag.
 */
package jp.ne.taldevo.framework.sax;

import jp.ne.taldevo.framework.bean.TsunamiInfo;
import jp.ne.taldevo.framework.bean.TsunamiInfoData;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TsunamiInfoSax extends BaseApiSax {

    private static final String TAG_TIME = "time";

    private static final String TAG_COUNT = "count";

    private static final String TAG_AREA_NAME = "area-name";

    private static final String TAG_WARNING_LEVEL = "warning-level";

    private static final String TAG_ATTAINMENT_TIME = "attainment-time";

    private static final int SET_FLG_NO_DATA = 0;

    private static final int SET_FLG_AREA_NAME = 1 << 0;

    private static final int SET_FLG_WARN_LEVEL = 1 << 1;

    private static final int SET_FLG_ATTAINMENT_TIME = 1 << 2;

    /**
     * 1 | 2 | 4 = 7; a record counts as complete only when all three bits are set.
     */
    private static final int SET_FLG_COMP = SET_FLG_AREA_NAME | SET_FLG_WARN_LEVEL
            | SET_FLG_ATTAINMENT_TIME;

    private TsunamiInfo tsunamiInfo;

    /**
     * Null right after a record has been added, until the next end tag creates a new one.
     */
    private TsunamiInfoData tsunamiData;
    
    private int setFlg;

    /**
     * State is built here rather than in startDocument, so records from any later document parsed
     * by the same instance are added to the same list.
     */
    public TsunamiInfoSax() {
        this.tsunamiInfo = new TsunamiInfo();
        this.tsunamiData = new TsunamiInfoData();
        this.setFlg = SET_FLG_NO_DATA;
    }

    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts)
            throws SAXException {
        if (localName.equals(TAG_TIME)) {
            buffer = new StringBuffer();
        } else if (localName.equals(TAG_COUNT)) {
            buffer = new StringBuffer();
        } else if (localName.equals(TAG_AREA_NAME)) {
            buffer = new StringBuffer();
        } else if (localName.equals(TAG_WARNING_LEVEL)) {
            buffer = new StringBuffer();
        } else if (localName.equals(TAG_ATTAINMENT_TIME)) {
            buffer = new StringBuffer();
        }
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName)
            throws SAXException {

        // Recreated lazily because a completed record is set to null below; this check runs on
        // every end tag, including time and count.
        if (tsunamiData == null)
            tsunamiData = new TsunamiInfoData();

        if (localName.equals(TAG_TIME)) {
            tsunamiInfo.setTime(buffer.toString());
        }
        if (localName.equals(TAG_COUNT)) {
            // Integer.parseInt throws NumberFormatException on blank or non-numeric text, and that
            // ends the parse; the same holds for warning-level.
            tsunamiInfo.setCount(Integer.parseInt(buffer.toString()));
        }
        if (localName.equals(TAG_AREA_NAME)) {
            tsunamiData.setAreaName(buffer.toString());
            setFlg |= SET_FLG_AREA_NAME;
        }
        if (localName.equals(TAG_WARNING_LEVEL)) {
            tsunamiData.setWarningLevel(Integer.parseInt(buffer.toString()));
            setFlg |= SET_FLG_WARN_LEVEL;
        }
        if (localName.equals(TAG_ATTAINMENT_TIME)) {
            tsunamiData.setAttainmentTime(buffer.toString());
            setFlg |= SET_FLG_ATTAINMENT_TIME;
        }
        
        // A field seen twice before completion overwrites the earlier value without changing the
        // flag; for example name, name, level, time gives one record holding the second name.
        if(setFlg == SET_FLG_COMP){
            tsunamiInfo.getTsunamiDataList().add(tsunamiData);
            tsunamiData = null;
            setFlg = SET_FLG_NO_DATA;
        }

        // Cleared after every end tag, including tags this handler does not recognise.
        buffer = null;
    }

    public TsunamiInfo getTsunamiInfo() {
        return tsunamiInfo;
    }

}
