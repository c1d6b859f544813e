/*
 * Parses a parking search XML response into a status string and a list of TaldevoParkingRecord
 * objects, one per data element. Each record holds a location, lists of opening-hour, charge and
 * vehicle-limit entries, and scalar fields kept as strings. When a container element opens,
 * startElement creates the record or group object; when a leaf element opens, it resets the
 * inherited buffer. endElement then turns that buffer's text into a setter call on the current
 * record or group object, or appends the finished object to its list. Many numeric fields are
 * parsed only as a check, so malformed text ends the parse with NumberFormatException. Child
 * elements must sit inside a data element, because every setter goes through parkingRecord.
 */
package jp.ne.taldevo.framework.sax;

import java.util.ArrayList;
import java.util.List;

import jp.ne.taldevo.framework.bean.TaldevoParkingRecord;
import jp.ne.taldevo.framework.bean.LocationCoordinate2D;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/** 駐車場詳細情報取得 */
public class TaldevoParkingSearchSax extends BaseApiSax {

	/** key param */
    // ステータス
    protected static final String TAG_STATUS				= "status";
    // 駐車場情報
    protected static final String TAG_DATA					= "data";
    // 営業時間帯情報
    protected static final String TAG_OPENINF_T				= "openinf_t";
    // 時間帯
    protected static final String TAG_CHARGEINF_T			= "chargeinf_t";
    // 車種別制限・規制情報
    protected static final String TAG_TYPELIMINF_T			= "typeliminf_t";

    // 将来予注駐車場支援ID
    protected static final String TAG_SUP_ID				= "sup_id";
    // 施設名称
    protected static final String TAG_PNAME_KANJI			= "pname_kanji";
    // 情報時間
    protected static final String TAG_INFORMATION_TIME		= "information_time";
    // 駐車属の設定率
    protected static final String TAG_PARK_NUM				= "park_num";
    // 混雑度（混雑1、満車ー1）
    protected static final String TAG_BUSYNESS				= "busyness";
    // 混雑度（混雑１の場合のみ、８－１）
    protected static final String TAG_BUSY_PST				= "busy_pst";
    // 入車・入庫待ち車両
    protected static final String TAG_WAIT_TIME				= "wait_time";
    // 現在料金
    protected static final String TAG_CURRENT_HOUR_FEE		= "current_hour_fee";
    // 障害者用空数
    protected static final String TAG_HANDI_VACANT_NUM		= "handi_vacant_num";

    // Latitude
    protected static final String TAG_LAT = 					"lat";
    // Longitude
    protected static final String TAG_LON = 					"lon";
    // Distance
    protected static final String TAG_DISTANCE = 				"distance";
    // Bearing
    protected static final String TAG_BEARING = 				"bearing";

	// 時間帯
    protected static final String TAG_OPEN_TYPE				= "type";
    /**
     * The open and charge groups share the names type, start_time, end_time and other, and the
     * type-limit group reuses other; the handlers tell them apart only by which group flag is set,
     * not by these constants.
     */
    protected static final String TAG_OPEN_START_TIME		= "start_time";
    protected static final String TAG_OPEN_END_TIME			= "end_time";
    protected static final String TAG_OPEN_OTHER			= "other";
    
    // 時間帯
    protected static final String TAG_CHARGE_TYPE			= "type";
    protected static final String TAG_CHARGE_START_TIME		= "start_time";
    protected static final String TAG_CHARGE_END_TIME		= "end_time";
    protected static final String TAG_CHARGE_HOUR_FEE		= "hour_fee";
    protected static final String TAG_CHARGE_UNIT_TIME		= "unit_time";
    protected static final String TAG_CHARGE_UNIT_TIME_FEE	= "unit_time_fee";
    protected static final String TAG_CHARGE_OTHER 			= "other";
    
    // 車種別制限・規制情報
    protected static final String TAG_TYPE_HEIGHT			= "height";
    protected static final String TAG_TYPE_WIDTH			= "width";
    protected static final String TAG_TYPE_LENGTH			= "length";
    protected static final String TAG_TYPE_WEIGHT			= "weight";
    protected static final String TAG_TYPE_NUMBER3			= "number3";
    protected static final String TAG_TYPE_RV				= "rv";
    protected static final String TAG_TYPE_BOX1				= "box1";
    protected static final String TAG_TYPE_IMPORT			= "import";
    protected static final String TAG_TYPE_OTHER			= "other";
    
    /** flag param */
    protected boolean inStatusTag = false;
    protected boolean inDataTag = false;
    /**
     * inOpeninfTTag, inChargeinfTTag and inTypeliminfTTag are the flags both handlers test to
     * route shared child names; each is set when its container opens and cleared only when that
     * container closes.
     */
    protected boolean inOpeninfTTag = false;
    protected boolean inChargeinfTTag = false;
    protected boolean inTypeliminfTTag = false;

    protected boolean inSupIdTag = false;
    protected boolean inPnameKanjiTag = false;
    protected boolean inInformationTimeTag = false;
    protected boolean inParkNumTag = false;
    protected boolean inBusynessTag = false;
    protected boolean inBusyPstTag = false;
    protected boolean inWaitTimeTag = false;
    protected boolean inCurrentHourFeeTag = false;
    protected boolean inHandiVacantNumTag = false;

    protected boolean inLatTag = false;
    protected boolean inLonTag = false;
    protected boolean inDistanceTag = false;
    protected boolean inBearingTag = false;
    
    protected boolean inOpenTypeTag = false;
    protected boolean inOpenStartTimeTag = false;
    protected boolean inOpenEndTimeTag = false;
    protected boolean inOpenOtherTag = false;

    protected boolean inChargeTypeTag = false;
    protected boolean inChargeStartTimeTag = false;
    protected boolean inChargeEndTimeTag = false;
    protected boolean inChargeHourFeeTag = false;
    protected boolean inChargeUnitTimeTag = false;
    protected boolean inChargeUnitTimeFeeTag = false;
    protected boolean inChargeOtherTag = false;
    
    protected boolean inTypeHeightTag = false;
    protected boolean inTypeWidthTag = false;
    protected boolean inTypeLengthTag = false;
    protected boolean inTypeWeightTag = false;
    protected boolean inTypeNumber3Tag = false;
    protected boolean inTypeRvTag = false;
    protected boolean inTypeBox1Tag = false;
    protected boolean inTypeImportTag = false;
    protected boolean inTypeOtherTag = false;
    
    // status
    private String status;
    // data
    private List<TaldevoParkingRecord> data = null;

    /**
     * The record currently being filled; it is replaced when a data element opens, and every field
     * and group setter writes into it until then.
     */
    private TaldevoParkingRecord parkingRecord = null;

    /**
     * result detail List
     * 
     * @return
     */
    public List<TaldevoParkingRecord> getData() {
        // Stays null until the first data element closes, so a response with no data element
        // yields null rather than an empty list; records appear in document order.
        return data;
    }

    /**
     * status
     * 
     * @return
     */
    public String getStatus() {
        // Holds the text of the last status element seen, or null if none appeared.
        return status;
    }

    @Override
    public void startDocument() throws SAXException {
        // Only delegates; data and status are not cleared here, so parsing a second document with
        // the same instance appends its records to the existing list.
        super.startDocument();
    }

    @Override
    public void startElement(String namespaceURI, String localName,
            String qName, Attributes atts) throws SAXException {
        // The chain is tested in order. Status, data, the three group containers and the listed
        // record fields match at any depth. After that, a set group flag captures every remaining
        // child name, and only outside the groups are lat, lon, distance, bearing,
        // current_hour_fee and information_time recognized. Names matching nothing are ignored and
        // leave buffer untouched.
        if (localName.equals(TAG_STATUS)) {
            inStatusTag = true;
            // Every leaf branch replaces the inherited buffer, so text is collected per element
            // and read back by the matching endElement branch, which then sets it to null.
            buffer = new StringBuffer();
        } else if (localName.equals(TAG_DATA)) {
            inDataTag = true;
            // A fresh record with an empty location is made per data element, so coordinates and
            // the pname_kanji name always have a target; the previous record survives only in the
            // data list.
            parkingRecord = new TaldevoParkingRecord();
            parkingRecord.setLocation(new LocationCoordinate2D());
        } else if (localName.equals(TAG_OPENINF_T)) {
            inOpeninfTTag = true;
            // Group objects are inner-class instances bound to this record. One is made per
            // openinf_t element and appended by endElement when it closes, so repeated openinf_t
            // elements give separate list entries. parkingRecord must be non-null here, so an
            // openinf_t before the first data element throws NullPointerException.
            parkingRecord.setOpen(parkingRecord.new ParkingRecordOpenInfo());
        } else if (localName.equals(TAG_CHARGEINF_T)) {
            inChargeinfTTag = true;
            parkingRecord.setCharge(parkingRecord.new ParkingRecordChargeInfo());
        } else if (localName.equals(TAG_TYPELIMINF_T)) {
            inTypeliminfTTag = true;
            parkingRecord.setTypeliminf(parkingRecord.new ParkingRecordTypeLimitInfo());
        } else if (localName.equals(TAG_SUP_ID)) {
            inSupIdTag = true;
            buffer = new StringBuffer();
        } else if (localName.equals(TAG_PNAME_KANJI)) {
            inPnameKanjiTag = true;
            buffer = new StringBuffer();
        } else if (localName.equals(TAG_PARK_NUM)) {
            inParkNumTag = true;
            buffer = new StringBuffer();
        } else if (localName.equals(TAG_BUSYNESS)) {
            inBusynessTag = true;
            buffer = new StringBuffer();
        } else if (localName.equals(TAG_BUSY_PST)) {
            inBusyPstTag = true;
            buffer = new StringBuffer();
        } else if (localName.equals(TAG_WAIT_TIME)) {
            inWaitTimeTag = true;
            buffer = new StringBuffer();
        } else if (localName.equals(TAG_HANDI_VACANT_NUM)) {
            inHandiVacantNumTag = true;
            buffer = new StringBuffer();
        }
        //時間帯
        else if(inOpeninfTTag){
        	// While inside openinf_t this branch is taken for every child, so only these four
        	// names are captured and a lat or information_time placed there is ignored.
        	if (localName.equals(TAG_OPEN_TYPE)) {
                inOpenTypeTag = true;
                buffer = new StringBuffer();
            }
        	else if (localName.equals(TAG_OPEN_START_TIME)) {
                inOpenStartTimeTag = true;
                buffer = new StringBuffer();
            }
        	else if (localName.equals(TAG_OPEN_END_TIME)) {
                inOpenEndTimeTag = true;
                buffer = new StringBuffer();
            }
        	else if (localName.equals(TAG_OPEN_OTHER)) {
                inOpenOtherTag = true;
                buffer = new StringBuffer();
            }
        }
        //時間帯
        else if(inChargeinfTTag){
        	// These are the same strings as in the open group; this branch is reached only when no
        	// openinf_t is open, so nesting decides which object receives them.
        	if (localName.equals(TAG_CHARGE_TYPE)) {
                inChargeTypeTag = true;
                buffer = new StringBuffer();
            }
        	else if (localName.equals(TAG_CHARGE_START_TIME)) {
                inChargeStartTimeTag = true;
                buffer = new StringBuffer();
            }
        	else if (localName.equals(TAG_CHARGE_END_TIME)) {
                inChargeEndTimeTag = true;
                buffer = new StringBuffer();
            }
        	else if (localName.equals(TAG_CHARGE_HOUR_FEE)) {
                inChargeHourFeeTag = true;
                buffer = new StringBuffer();
            }
        	else if (localName.equals(TAG_CHARGE_UNIT_TIME)) {
                inChargeUnitTimeTag = true;
                buffer = new StringBuffer();
            }
        	else if (localName.equals(TAG_CHARGE_UNIT_TIME_FEE)) {
                inChargeUnitTimeFeeTag = true;
                buffer = new StringBuffer();
            }
        	else if (localName.equals(TAG_CHARGE_OTHER)) {
                inChargeOtherTag = true;
                buffer = new StringBuffer();
            }
        }
        //車種別制限・規制情報
        else if(inTypeliminfTTag){
        	// Reached only when neither the open nor the charge group is open.
        	if (localName.equals(TAG_TYPE_HEIGHT)) {
                inTypeHeightTag = true;
                buffer = new StringBuffer();
            }
        	else if (localName.equals(TAG_TYPE_WIDTH)) {
                inTypeWidthTag = true;
                buffer = new StringBuffer();
            }
        	else if (localName.equals(TAG_TYPE_LENGTH)) {
                inTypeLengthTag = true;
                buffer = new StringBuffer();
            }
        	else if (localName.equals(TAG_TYPE_WEIGHT)) {
                inTypeWeightTag = true;
                buffer = new StringBuffer();
            }
        	else if (localName.equals(TAG_TYPE_NUMBER3)) {
                inTypeNumber3Tag = true;
                buffer = new StringBuffer();
            }
        	else if (localName.equals(TAG_TYPE_RV)) {
                inTypeRvTag = true;
                buffer = new StringBuffer();
            }
        	else if (localName.equals(TAG_TYPE_BOX1)) {
                inTypeBox1Tag = true;
                buffer = new StringBuffer();
            }
        	else if (localName.equals(TAG_TYPE_IMPORT)) {
                inTypeImportTag = true;
                buffer = new StringBuffer();
            }
        	else if (localName.equals(TAG_TYPE_OTHER)) {
                inTypeOtherTag = true;
                buffer = new StringBuffer();
            }
        }
        // Latitude
        else if (localName.equals(TAG_LAT)) {
            // Reached only when no group flag is set, so these values land on the record itself
            // and never on a group object.
            inLatTag = true;
            buffer = new StringBuffer();
        }
        // Longitude
        else if (localName.equals(TAG_LON)) {
            inLonTag = true;
            buffer = new StringBuffer();
        }
        // distance
        else if (localName.equals(TAG_DISTANCE)) {
            inDistanceTag = true;
            buffer = new StringBuffer();
        }
        // bearing
        else if (localName.equals(TAG_BEARING)) {
            inBearingTag = true;
            buffer = new StringBuffer();
        }
        // current hour fee
        else if (localName.equals(TAG_CURRENT_HOUR_FEE)) {
            inCurrentHourFeeTag = true;
            buffer = new StringBuffer();
        }
        // information_time
        else if (localName.equals(TAG_INFORMATION_TIME)) {
            inInformationTimeTag = true;
            buffer = new StringBuffer();
        }
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName)
            throws SAXException, NumberFormatException {
        // Branches mirror startElement, so a group flag must still be set when its children close;
        // it is cleared only when the container itself closes, after all its children.
        if (localName.equals(TAG_STATUS)) {
            inStatusTag = false;
            status = buffer.toString();
            buffer = null;
        } else if (localName.equals(TAG_DATA)) {
            inDataTag = false;
            // The list is created on the first closed data element, which is why getData returns
            // null when the response has none.
            if (data == null) {
                data = new ArrayList<TaldevoParkingRecord>();
            }
            // The same record object stays in parkingRecord until the next data element opens.
            data.add(parkingRecord);
        } else if (localName.equals(TAG_OPENINF_T)) {
            inOpeninfTTag = false;
            // Each group list is created lazily on the first closed container of its kind, and the
            // object made in startElement is appended; a record with no openinf_t keeps a null
            // list rather than an empty one.
            if (null == parkingRecord.getArrPrkOpenInfo()) {
                parkingRecord.setArrPrkOpenInfo(new ArrayList<TaldevoParkingRecord.ParkingRecordOpenInfo>());
            }
            parkingRecord.getArrPrkOpenInfo().add(parkingRecord.getOpen());
        } else if (localName.equals(TAG_CHARGEINF_T)) {
            inChargeinfTTag = false;
            if (null == parkingRecord.getArrPrkChargeInfo()) {
                parkingRecord.setArrPrkChargeInfo(new ArrayList<TaldevoParkingRecord.ParkingRecordChargeInfo>());
            }
            parkingRecord.getArrPrkChargeInfo().add(parkingRecord.getCharge());
        } else if (localName.equals(TAG_TYPELIMINF_T)) {
            inTypeliminfTTag = false;
            if (null == parkingRecord.getObjPrkTypeInfo()) {
                parkingRecord.setObjPrkTypeInfo(new ArrayList<TaldevoParkingRecord.ParkingRecordTypeLimitInfo>());
            }
            parkingRecord.getObjPrkTypeInfo().add(parkingRecord.getTypeliminf());
        } else if (localName.equals(TAG_SUP_ID)) {
            inSupIdTag = false;
            // The parse result is discarded. It only makes non-integer text, including an empty
            // element, throw NumberFormatException out of endElement and stop the parse; the
            // string itself is what gets stored.
            Integer.parseInt(buffer.toString());
            parkingRecord.setNumPrkSupId(buffer.toString());
            buffer = null;
        } else if (localName.equals(TAG_PNAME_KANJI)) {
            inPnameKanjiTag = false;
            // The facility name is written to both the location and the record.
            parkingRecord.getLocation().setLocationName(buffer.toString());
            parkingRecord.setStrPrkName(buffer.toString());
            buffer = null;
        } else if (localName.equals(TAG_PARK_NUM)) {
            inParkNumTag = false;
            Integer.parseInt(buffer.toString());
            parkingRecord.setNumPrkParkNum(buffer.toString());
            buffer = null;
        } else if (localName.equals(TAG_BUSYNESS)) {
            inBusynessTag = false;
            Integer.parseInt(buffer.toString());
            parkingRecord.setNumPrkBusyness(buffer.toString());
            buffer = null;
        } else if (localName.equals(TAG_BUSY_PST)) {
            inBusyPstTag = false;
            // busy_pst is stored as text without the integer check its neighbours get.
            parkingRecord.setBusyPst(buffer.toString());
            buffer = null;
        } else if (localName.equals(TAG_WAIT_TIME)) {
            inWaitTimeTag = false;
            Integer.parseInt(buffer.toString());
            parkingRecord.setNumPrkWaitTime(buffer.toString());
            buffer = null;
        } else if (localName.equals(TAG_HANDI_VACANT_NUM)) {
            inHandiVacantNumTag = false;
            Integer.parseInt(buffer.toString());
            parkingRecord.setNumPrkHandiVacantNum(buffer.toString());
            buffer = null;
        }
        // 時間帯
        else if(inOpeninfTTag){
        	if (localName.equals(TAG_OPEN_TYPE)) {
                inOpenTypeTag = false;
                // type, start_time and end_time get the integer check. A value like 0830 passes
                // and is stored as the original text with its leading zero, while 08:30 throws.
                Integer.parseInt(buffer.toString());
                parkingRecord.getOpen().setStrType(buffer.toString());
                buffer = null;
            }
        	else if (localName.equals(TAG_OPEN_START_TIME)) {
                inOpenStartTimeTag = false;
                Integer.parseInt(buffer.toString());
                parkingRecord.getOpen().setStrStartTime(buffer.toString());
                buffer = null;
            }
        	else if (localName.equals(TAG_OPEN_END_TIME)) {
                inOpenEndTimeTag = false;
                Integer.parseInt(buffer.toString());
                parkingRecord.getOpen().setStrEndTime(buffer.toString());
                buffer = null;
            }
        	else if (localName.equals(TAG_OPEN_OTHER)) {
                inOpenOtherTag = false;
                parkingRecord.getOpen().setStrOther(buffer.toString());
                buffer = null;
            }
        }
        else if(inChargeinfTTag){
        	if (localName.equals(TAG_CHARGE_TYPE)) {
                inChargeTypeTag = false;
                Integer.parseInt(buffer.toString());
                // Every charge field except other is integer-checked; a fee of 300 passes, while
                // 300.5 or an empty element throws NumberFormatException.
                parkingRecord.getCharge().setNumType(buffer.toString());
                buffer = null;
            }
        	else if (localName.equals(TAG_CHARGE_START_TIME)) {
                inChargeStartTimeTag = false;
                Integer.parseInt(buffer.toString());
                parkingRecord.getCharge().setStrStartTime(buffer.toString());
                buffer = null;
            }
        	else if (localName.equals(TAG_CHARGE_END_TIME)) {
                inChargeEndTimeTag = false;
                Integer.parseInt(buffer.toString());
                parkingRecord.getCharge().setStrEndTime(buffer.toString());
                buffer = null;
            }
        	else if (localName.equals(TAG_CHARGE_HOUR_FEE)) {
                inChargeHourFeeTag = false;
                Integer.parseInt(buffer.toString());
                parkingRecord.getCharge().setNumHourFee(buffer.toString());
                buffer = null;
            }
        	else if (localName.equals(TAG_CHARGE_UNIT_TIME)) {
                inChargeUnitTimeTag = false;
                Integer.parseInt(buffer.toString());
                parkingRecord.getCharge().setNumUnitTime(buffer.toString());
                buffer = null;
            }
        	else if (localName.equals(TAG_CHARGE_UNIT_TIME_FEE)) {
                inChargeUnitTimeFeeTag = false;
                Integer.parseInt(buffer.toString());
                parkingRecord.getCharge().setNumUnitTimeFee(buffer.toString());
                buffer = null;
            }
        	else if (localName.equals(TAG_CHARGE_OTHER)) {
                inChargeOtherTag = false;
                parkingRecord.getCharge().setStrOther(buffer.toString());
                buffer = null;
            }
        }
        else if(inTypeliminfTTag){
        	if (localName.equals(TAG_TYPE_HEIGHT)) {
                inTypeHeightTag = false;
                // No type-limit value is checked, so any text, including an empty string, is
                // stored as is.
                parkingRecord.getTypeliminf().setNumHeight(buffer.toString());
                buffer = null;
            }
        	else if (localName.equals(TAG_TYPE_WIDTH)) {
                inTypeWidthTag = false;
                parkingRecord.getTypeliminf().setNumWidth(buffer.toString());
                buffer = null;
            }
        	else if (localName.equals(TAG_TYPE_LENGTH)) {
                inTypeLengthTag = false;
                parkingRecord.getTypeliminf().setNumLength(buffer.toString());
                buffer = null;
            }
        	else if (localName.equals(TAG_TYPE_WEIGHT)) {
                inTypeWeightTag = false;
                parkingRecord.getTypeliminf().setNumWeight(buffer.toString());
                buffer = null;
            }
        	else if (localName.equals(TAG_TYPE_NUMBER3)) {
                inTypeNumber3Tag = false;
                parkingRecord.getTypeliminf().setNum3Number(buffer.toString());
                buffer = null;
            }
        	else if (localName.equals(TAG_TYPE_RV)) {
                inTypeRvTag = false;
                parkingRecord.getTypeliminf().setRv(buffer.toString());
                buffer = null;
            }
        	else if (localName.equals(TAG_TYPE_BOX1)) {
                inTypeBox1Tag = false;
                parkingRecord.getTypeliminf().setBox1(buffer.toString());
                buffer = null;
            }
        	else if (localName.equals(TAG_TYPE_IMPORT)) {
                inTypeImportTag = false;
                parkingRecord.getTypeliminf().setNumImport(buffer.toString());
                buffer = null;
            }
        	else if (localName.equals(TAG_TYPE_OTHER)) {
                inTypeOtherTag = false;
                parkingRecord.getTypeliminf().setStrOther(buffer.toString());
                buffer = null;
            }
        }
        // Latitude
        else if (localName.equals(TAG_LAT)) {
            inLatTag = false;
            // Latitude and longitude are the only values converted and stored as double;
            // non-numeric or empty text throws NumberFormatException from Double.parseDouble.
            double lat = Double.parseDouble(buffer.toString());
            parkingRecord.getLocation().setLocationLatitude(lat);
            buffer = null;
        }
        // Longitude
        else if (localName.equals(TAG_LON)) {
            inLonTag = false;
            double lng = Double.parseDouble(buffer.toString());
            parkingRecord.getLocation().setLocationLongitude(lng);
            buffer = null;
        }
        // Distance
        else if (localName.equals(TAG_DISTANCE)) {
            inDistanceTag = false;
            // Distance is checked as a double, so 120.5 passes where an integer check would fail,
            // but the original string is stored.
            Double.parseDouble(buffer.toString());
            parkingRecord.setNumPrkDistance(buffer.toString());
            buffer = null;
        }
        // Bearing
        else if (localName.equals(TAG_BEARING)) {
            inBearingTag = false;
            // Bearing is stored with no check.
            parkingRecord.setNumPrkBearing(buffer.toString());
            buffer = null;
        }
        // current hour fee
        else if (localName.equals(TAG_CURRENT_HOUR_FEE)) {
            inCurrentHourFeeTag = false;
            // Unlike the checked fields, current_hour_fee never aborts the parse: checkNumber
            // turns text that is not an integer into 0, so 300 stays 300 and an empty element
            // becomes 0.
            parkingRecord.setNumPrkCurrentHourFee(checkNumber(buffer.toString()));
            buffer = null;
        } else if (localName.equals(TAG_INFORMATION_TIME)) {
            inInformationTimeTag = false;
            parkingRecord.setInformationTime(buffer.toString());
            buffer = null;
        }
    }

    /**
     * int型に変換してEXCEPTIONにならないか判定
     * 
     * @param val
     * @return
     */
    private String checkNumber(String val) {
        // Returns the input unchanged when Integer.parseInt accepts it and the string 0 otherwise;
        // for example 250 gives 250, 25.0 gives 0, and 3000000000 gives 0 because it exceeds the
        // int range.
        try {
            Integer.parseInt(val);
            return val;
        } catch (NumberFormatException nfe) {
            return "0";
        }
    }
}
