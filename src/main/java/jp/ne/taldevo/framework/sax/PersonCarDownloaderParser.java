/*
 * Turns the value rows of a TSV response into a list of vehicle records by overriding the
 * callbacks that TsvParser.parse calls. startDocument creates the list, startValueLine starts a
 * row object, and each cell is routed by its header name to a setter. endValueLine appends the
 * finished row. Columns whose names match no setter are dropped without error.
 */
package jp.ne.taldevo.framework.sax;

import java.util.ArrayList;
import java.util.List;

import jp.ne.taldevo.framework.bean.PersonCarInfo;

public class PersonCarDownloaderParser extends TsvParser {
    /**
     * Null until parse reaches startDocument; parse returns before that on empty input, in which
     * case getData returns null.
     */
    private List<PersonCarInfo> data = null;
    /**
     * Row under construction; set for each value line and cleared after endValueLine, so every
     * line gets its own object.
     */
    private PersonCarInfo rowData = null;

    @Override
    public void startDocument() {
        super.startDocument();

        data = new ArrayList<PersonCarInfo>();
    }

    @Override
    public void startValueLine(int lineIndex) {
        super.startValueLine(lineIndex);

        rowData = new PersonCarInfo();
    }

    @Override
    public void foundValueWithColumn(String value, int columnIndex,
            String columnName) {
        super.foundValueWithColumn(value, columnIndex, columnName);

        // The name is tried first against the general fields and then against the detail fields.
        // Values arrive as raw strings, including empty strings for empty cells.
        if (!setOutputNomal(value, columnName))
            setOutputDetails(value, columnName);
    }

    /**
     * Returns true when columnName matched one of these fields, which tells the caller to skip the
     * detail lookup.
     */
    private boolean setOutputNomal(String value, String columnName) {
        if ("recid".equals(columnName)) {
            rowData.setRecId(value);
            return true;

        } else if ("product_own_id".equals(columnName)) {
            rowData.setProductOwnId(value);
            return true;

        } else if ("usage_type".equals(columnName)) {
            rowData.setUsageType(value);
            return true;

        } else if ("display_order".equals(columnName)) {
            rowData.setDisplayOrder(value);
            return true;

        } else if ("display_flg".equals(columnName)) {
            rowData.setDisplayFlg(value);
            return true;

        } else if ("id".equals(columnName)) {
            // The plain id column is stored as the old id, apart from recid.
            rowData.setOldId(value);
            return true;

        } else if ("frame_number".equals(columnName)) {
            rowData.setFrameNumber(value);
            return true;

        } else if ("car_id".equals(columnName)) {
            rowData.setCarId(value);
            return true;

        } else if ("car_name".equals(columnName)) {
            rowData.setCarName(value);
            return true;

        } else if ("pic_url1".equals(columnName)) {
            rowData.setPicUrl1(value);
            return true;

        } else if ("car_nickname".equals(columnName)) {
            rowData.setCarNickname(value);
            return true;

        } else if ("validity".equals(columnName)) {
            rowData.setValidity(value);
            return true;

        }

        return false;
    }

    /**
     * A name that matches none of these is ignored, so extra server columns do not break parsing.
     */
    private void setOutputDetails(String value, String columnName) {
        if ("manuf_name".equals(columnName)) {
            rowData.setManufName(value);
            return;

        } else if ("car_katasiki".equals(columnName)) {
            rowData.setCarKatasiki(value);
            return;

        } else if ("grade".equals(columnName)) {
            rowData.setGrade(value);
            return;

        } else if ("kudoukei".equals(columnName)) {
            rowData.setKudoukei(value);
            return;

        } else if ("haikiryou".equals(columnName)) {
            rowData.setHaikiryou(value);
            return;

        } else if ("transmission".equals(columnName)) {
            rowData.setTransmission(value);
            return;

        } else if ("navi3".equals(columnName)) {
            rowData.setNavi3(value);
            return;

        } else if ("toroku_yd".equals(columnName)) {
            rowData.setTorokuYd(value);
            return;

        } else if ("registration_number".equals(columnName)) {
            rowData.setRegistrationNumber(value);
            return;

        } else if ("last_odometer".equals(columnName)) {
            rowData.setLastOdometer(value);
            return;

        }
    }

    @Override
    public void endValueLine(int lineIndex) {
        super.endValueLine(lineIndex);

        // A row is added even when none of its columns matched, in which case no setter was called
        // on it.
        if (rowData != null)
            data.add(rowData);

        rowData = null;
    }

    /**
     * Rows appear in the same order as their value lines in the input.
     */
    public List<PersonCarInfo> getData() {
        return data;
    }
}
