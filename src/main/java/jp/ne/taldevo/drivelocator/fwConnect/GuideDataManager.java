/*
 * Requests guide illustration or voice files through the framework connector and saves any
 * returned data under the INPV3 guide folder. The request type is fixed at construction. The file
 * count, name and format setters, or a setTestData method, must run before execute, which packs
 * those values into a TaldevoGuideDataInfo. When the connector reports back, receiveEvent stores
 * status and error, writes returned data to disk through FwConnectUtility.setUnzipDatas, and
 * notifies the listener. getUnzipDatasPath then maps each returned name to its saved file.
 */
package jp.ne.taldevo.drivelocator.fwConnect;

import java.util.HashMap;

import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError.TaldevoFrameworkErrorCode;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError.TaldevoFrameworkErrorMsg;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.connector.TaldevoGuideDataConnector;
import jp.ne.taldevo.framework.api.connector.TaldevoGuideDataConnector.TaldevoGuideDataConnectorStatus;
import jp.ne.taldevo.framework.api.connector.TaldevoGuideDataConnector.TaldevoGuideDataRequestType;
import jp.ne.taldevo.framework.bean.TaldevoGuideDataInfo;
import jp.ne.taldevo.framework.bean.TaldevoGuideDataInfo.TaldevoGuideDataInfoFileFormatIllust;
import jp.ne.taldevo.framework.bean.TaldevoGuideDataInfo.TaldevoGuideDataInfoFileFormatVoice;
import jp.ne.taldevo.framework.bean.TaldevoGuideDataInfo.TaldevoGuideDataInfoMapVender;

public class GuideDataManager extends FwConnectManager {
    private static final String TAG = "GuideDataManager";
    private TaldevoGuideDataRequestType demandOperation;
    private Integer demandFileNum;
    private String fileName;
    private TaldevoGuideDataInfoFileFormatIllust fileFormatIllust;
    private TaldevoGuideDataInfoFileFormatVoice fileFormatVoice;
    private TaldevoGuideDataConnectorStatus status;
    private HashMap<String, Object> unzipDatas;
    private HashMap<String, String> unzipDatasPath;
    private TaldevoFrameworkErrorMsg errorMsg;
    
    /**
     * The connector that execute configures and runs; baseApiManager receives its own instance of
     * the same request type.
     */
    TaldevoGuideDataConnector connector;

    public GuideDataManager(TaldevoGuideDataRequestType demandOperation) {
        zLog.d(TAG, "GuideDataManager");
        this.demandOperation = demandOperation;
        baseApiManager = new TaldevoGuideDataConnector(demandOperation);
        connector = new TaldevoGuideDataConnector(demandOperation);
    }

    @Override
    public void execute() {
        zLog.d(TAG, "execute start");
        super.execute();
        TaldevoGuideDataInfo info = new TaldevoGuideDataInfo();
        info.setRequestFileNum(demandFileNum);
        info.setRequestFileName(fileName);
        // Only the format matching the request type is set: illustrations for image requests,
        // voice for voice requests, and neither for any other type. The map source is set the same
        // way for every request.
        switch (demandOperation) {
            case TaldevoGuideDataRequestTypeGetImage:
                info.setFileFormatIllust(fileFormatIllust);
                break;
            case TaldevoGuideDataRequestTypeGetVoice:
                info.setFileFormatVoice(fileFormatVoice);
                break;
            default:
                break;
        }
        info.setRequestMapSourceType(TaldevoGuideDataInfoMapVender.TaldevoGuideDataInfoMapVenderZenrin);
        connector.setGuideDataInfo(info);
        connector.addManagerListener(this);
        connector.execute();
        zLog.d(TAG, "execute end");
    }

    @Override
    public void receiveEvent(ManagerIF manager) {
        zLog.d(TAG, "receiveEvent");
        super.receiveEvent(manager);
        // Result fields are updated only for events from a guide data connector, but the listener
        // is notified for every event.
        if (manager instanceof TaldevoGuideDataConnector) {
            chkRes((TaldevoGuideDataConnector) manager);
        }
        listener.receiveFramework(this);
    }

    private void chkRes(TaldevoGuideDataConnector manager) {
        zLog.d(TAG, "manager.getStatus() = " + manager.getStatus());
        zLog.d(TAG, "manager.getErroCode() = " + manager.getErrorCode());
        zLog.d(TAG, "manager.getErrorMsg() = " + manager.getErrorMsg());
        status = manager.getStatus();
        errorCode = manager.getErrorCode();
        errorMsg = manager.getErrorMsg();
        // When the connector returns no data, unzipDatas and unzipDatasPath keep their previous
        // values, which are null before the first result. Otherwise each entry is written with
        // setUnzipDatas, whose path map leaves out entries that failed to write.
        if (manager.getResultGuiDatas() != null) {
            unzipDatas = manager.getResultGuiDatas();
            unzipDatasPath = FwConnectUtility.setUnzipDatas(
                    FwConnectUtility.getUnzipDatasGuideDataPath(), unzipDatas);
        }
    }

    /**
     * Fills the request with two fixed PNG paths and a count of 2. The name list joins entries
     * with ",:" and ends with a comma.
     */
    public void setTestDataIllust() {
        // 画像ファイル
        Integer demandFileNum = 2;
        String fileName = "PICDATA/HOUMEN02/1300094001_3.png,:PICDATA/0001MAP_JCT/CA171201.png,";
        fileFormatIllust = TaldevoGuideDataInfoFileFormatIllust.TaldevoGuideDataInfoFileFormatIllustPng;

        this.demandFileNum = demandFileNum;
        this.fileName = fileName;
    }

    /**
     * Fills the request with one fixed sound path and a count of 1, and sets the voice format that
     * voice requests read.
     */
    public void setTestDataVoice() {
        // 音声ファイル
        Integer demandFileNum = 1;
        String fileName = "SOUND/GD_VOICE/2147537110_18.wav";
        fileFormatVoice = TaldevoGuideDataInfoFileFormatVoice.TaldevoGuideDataInfoFileFormatVoiceMp3;

        this.demandFileNum = demandFileNum;
        this.fileName = fileName;
    }

    public void setDemandFileNum(Integer num) {
        demandFileNum = num;
    }

    public void setFileName(String name) {
        fileName = name;
    }

    public void setFileFormatIllust(TaldevoGuideDataInfoFileFormatIllust format) {
        fileFormatIllust = format;
    }

    public void setFileFormatVoice(TaldevoGuideDataInfoFileFormatVoice format) {
        fileFormatVoice = format;
    }

    public TaldevoGuideDataConnectorStatus getStatus() {
        return status;
    }

    @Override
    public TaldevoFrameworkErrorCode getErrorCode() {
        return errorCode;
    }

    public TaldevoFrameworkErrorMsg getErrorMsg() {
        return errorMsg;
    }

    public HashMap<String, Object> getUnzipDatas() {
        return unzipDatas;
    }

    public HashMap<String, String> getUnzipDatasPath() {
        return unzipDatasPath;
    }
}
