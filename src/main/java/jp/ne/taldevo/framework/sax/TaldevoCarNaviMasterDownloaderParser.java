/*
 * Collects TSV rows into a list of TaldevoCarNaviMaster through the TsvParser callbacks.
 * startDocument creates a fresh list, each value line gets a new row object, every value is sent
 * to a setter by its column name, and the row is appended when its line ends. Each callback calls
 * the superclass first, so the base handling still runs. getData returns the list afterwards, or
 * null if no document was started.
 */
package jp.ne.taldevo.framework.sax;

import java.util.ArrayList;
import java.util.List;

import jp.ne.taldevo.framework.bean.TaldevoCarNaviMaster;
import jp.ne.taldevo.framework.util.Utility;

/**
 * Fills one TaldevoCarNaviMaster per TSV value line by matching column names. Column order does
 * not matter, and unknown columns are ignored.
 */
public class TaldevoCarNaviMasterDownloaderParser extends TsvParser {

    /**
     * This list is replaced, not cleared, on each startDocument, so a list returned earlier by
     * getData keeps the previous document's rows.
     */
    private List<TaldevoCarNaviMaster> data               = null;
    /**
     * The row being filled. It is non-null only between startValueLine and endValueLine.
     */
    private TaldevoCarNaviMaster rowData                  = null;

    @Override
    public void startDocument() {
        super.startDocument();
        this.data = new ArrayList<>();
    }

    @Override
    public void startValueLine(int lineNumber) {
        super.startValueLine(lineNumber);
        this.rowData = new TaldevoCarNaviMaster();
    }

    @Override
    public void foundValueWithColumn(String value, int index, String columnName) {
        // Precondition: startValueLine has already run for this line, because rowData is used here
        // without a null check.
        super.foundValueWithColumn(value, index, columnName);

        // Column names are compared exactly and case-sensitively, and a value under any other name
        // is dropped. If a name appears twice in the header, the later value on the line wins,
        // because both values reach the same setter.
        if("navi_id".equals(columnName)) {
            // Integer columns go through the inherited getIntValue, so that method decides how
            // empty or non-numeric text is converted.
            rowData.setNaviId(super.getIntValue(value));
        } else if("option_type".equals(columnName)) {
            rowData.setOptionType(super.getIntValue(value));
        } else if("navi_name".equals(columnName)) {
            rowData.setNaviName(value);
        } else if("pub_start_date".equals(columnName)) {
            // pub_start_date is converted by Utility's no-slash YYYYMMDD date helper instead of
            // being kept as text.
            rowData.setPubStartDate(Utility.parseDateStringNoSlashYYYYMMDD(value));
        } else if("disc_series".equals(columnName)) {
            // disc_series, navi_type, func_flg, card_slot, op_type, maker, maker_name and
            // remote_control_support are stored as raw strings rather than ints.
            rowData.setDiscSeries(value);
        } else if("navi_type".equals(columnName)) {
            rowData.setNaviType(value);
        } else if("media_type".equals(columnName)) {
            rowData.setMediaType(super.getIntValue(value));
        } else if("update_means".equals(columnName)) {
            rowData.setUpdateMeans(super.getIntValue(value));
        } else if("maker".equals(columnName)) {
            rowData.setMaker(value);
        } else if("func_flg".equals(columnName)) {
            rowData.setFuncFlg(value);
        } else if("com_id".equals(columnName)) {
            rowData.setComId(super.getIntValue(value));
        } else if("card_slot".equals(columnName)) {
            rowData.setCardSlot(value);
        } else if("op_type".equals(columnName)) {
            rowData.setOpType(value);
        } else if("maker_name".equals(columnName)) {
            rowData.setMakerName(value);
        } else if("remind_create_method".equals(columnName)) {
            rowData.setRemindCreateMethod(super.getIntValue(value));
        } else if("icon_set_id".equals(columnName)) {
            rowData.setIconSetId(super.getIntValue(value));
        } else if("newroad_update_method".equals(columnName)) {
            rowData.setNewroadUpdateMethod(super.getIntValue(value));
        } else if("marklist_max_num".equals(columnName)) {
            rowData.setMarklistMaxNum(super.getIntValue(value));
        } else if("myspot_max_num".equals(columnName)) {
            rowData.setMyspotMaxNum(super.getIntValue(value));
        } else if("navi_screen_size".equals(columnName)) {
            rowData.setNaviScreenSize(super.getIntValue(value));
        } else if("fcd_complement_support".equals(columnName)) {
            rowData.setFcdComplementSupport(super.getIntValue(value));
        } else if("extended_browser_support".equals(columnName)) {
            rowData.setExtendedBrowserSupport(super.getIntValue(value));
        } else if("car_karte_web_support".equals(columnName)) {
            rowData.setCarKarteWebSupport(super.getIntValue(value));
        } else if("parking_info_web_support".equals(columnName)) {
            rowData.setParkingInfoWebSupport(super.getIntValue(value));
        } else if("remote_diag_support".equals(columnName)) {
            rowData.setRemoteDiagSupport(super.getIntValue(value));
        } else if("provisioning_support".equals(columnName)) {
            rowData.setProvisioningSupport(super.getIntValue(value));
        } else if("remote_control_support".equals(columnName)) {
            rowData.setRemoteControlSupport(value);
        } else if("eco_cycle_upload_support".equals(columnName)) {
            rowData.setEcoCycleUploadSupport(super.getIntValue(value));
        } else if("warninglog_support".equals(columnName)) {
            rowData.setWarninglogSupport(super.getIntValue(value));
        } else if("smart_maintenance_support".equals(columnName)) {
            rowData.setSmartMaintenanceSupport(super.getIntValue(value));
        } else if("extended_1to1_support".equals(columnName)) {
            rowData.setExtended1to1Support(super.getIntValue(value));
        } else if("general_road_info_support".equals(columnName)) {
            rowData.setGeneralRoadInfoSupport(super.getIntValue(value));
        } else if("advanced_diagram_support".equals(columnName)) {
            rowData.setAdvancedDiagramSupport(super.getIntValue(value));
        } else if("smartphone_linkage_support".equals(columnName)) {
            rowData.setSmartphoneLinkageSupport(super.getIntValue(value));
        } else if("luf_support".equals(columnName)) {
            rowData.setLufSupport(super.getIntValue(value));
        } else if("global_server_linkage".equals(columnName)) {
            rowData.setGlobalServerLinkage(super.getIntValue(value));
        } else if("navicon_support".equals(columnName)) {
            rowData.setNaviconSupport(super.getIntValue(value));
        }
    }

    @Override
    public void endValueLine(int lineNumber) {
        super.endValueLine(lineNumber);
        // The null check skips a second endValueLine that has no new startValueLine before it.
        // Clearing rowData afterwards means the row already added can no longer be changed through
        // this field.
        if(this.rowData != null) {
            this.data.add(this.rowData);
        }
        this.rowData = null;
    }

    public List<TaldevoCarNaviMaster> getData() {
        return data;
    }

}
