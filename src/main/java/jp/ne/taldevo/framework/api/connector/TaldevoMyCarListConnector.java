/*
 * Fetches the user's list of cars with one PersonCarDownloader and reports the outcome to
 * listeners. start checks the base-class inputs and then runs the downloader with this object as
 * its listener. receiveEvent checks the reply and then fires the event after every check, so
 * status, error code, message and list are already set when listeners read them.
 */
package jp.ne.taldevo.framework.api.connector;

import java.util.List;

import jp.ne.taldevo.framework.api.PersonCarDownloader;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.bean.PersonCarInfo;
import jp.ne.taldevo.framework.sax.TsvParser;

/**
 * マイカー情報取得Connectorクラス<br>
 *
 */

public class TaldevoMyCarListConnector extends BaseApiManager implements
        FrameworkError {
    public static enum TaldevoMyCarListConnectorStatus {
        TaldevoMyCarListConnectorStatusSuccess, TaldevoMyCarListConnectorStatusError;

        private static final String SUCCESS = "0";
        private static final String ERROR = "1";
    }

    private TaldevoMyCarListConnectorStatus status = null;
    private TaldevoFrameworkErrorCode errorCode = null;
    private TaldevoFrameworkErrorMsg errorMsg = null;
    /**
     * Downloader from the latest start; the parameter of the same name in checkResponsePersonCar
     * hides this field.
     */
    private PersonCarDownloader manager = null;
    private List<PersonCarInfo> myCarListArray = null;

    /**
     * マイカー情報を取得するメソッド<br>
     * start()を呼び出すこと<br>
     * getStatus()メソッドを呼び出し結果を確認すること<br>
     */
    public void execute() {
        start();
    }

    /*
     * (非 Javadoc)
     *
     * @see
     * jp.ne.taldevo.framework.api.abstracts.BaseApiManager#start()
     */
    @Override
    protected void start() {
        // Missing session key, app id, app version or context ends the run at once with an
        // input-parameter error; errorMsg is left unchanged.
        if (sessionKey == null || appId == null || appVer == null
                || applicationContext == null) {
            status = TaldevoMyCarListConnectorStatus.TaldevoMyCarListConnectorStatusError;
            errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkInputParameterErrorCode;
            endEvent();
        } else {
            // The API URLs are loaded before the downloader is created, on every run.
            TaldevoApiURLManager.loadApiUrls();
            manager = new PersonCarDownloader();
            manager.addManagerListener(this);
            manager.start();
        }
    }

    /**
     * リスナーにレスポンスを返すメソッド
     */
    private void endEvent() {
        fireReceiveEvent();
    }

    /*
     * (非 Javadoc)
     *
     * @see jp.ne.taldevo.framework.api.abstracts.ManagerIF#
     * receiveEvent(jp.ne.taldevo.framework.api.abstracts.ManagerIF)
     * マイカーID・車型リスト取得APIのレスポンス確認をするメソッド
     */
    @Override
    public void receiveEvent(ManagerIF mif) {
        // endEvent is called here rather than inside the checker, so the early-return error path
        // also notifies listeners.
        if (mif instanceof PersonCarDownloader) {
            checkResponsePersonCar((PersonCarDownloader) mif);
            endEvent();
        }
    }

    /**
     * マイカーID・車型リスト取得APIのレスポンス確認をするメソッド
     *
     * @param manager
     *            マイカーID・車型リスト取得APIマネージャ
     * @see jp.ne.taldevo.framework.api.PersonCarDownloader
     */
    private void checkResponsePersonCar(PersonCarDownloader manager) {
        errorCode = TaldevoConnectorErrorCodeCheck.errorCheck(manager
                .getApiResultCode());
        // Identity comparison is enough because enum constants are singletons; any non-success
        // code ends the check with the mapped code and a server message.
        if (errorCode != TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess) {
            status = TaldevoMyCarListConnectorStatus.TaldevoMyCarListConnectorStatusError;
            errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
            return;
        }

        // A SuccessUpdate parse status is reported as a server error; if the status is neither
        // value, the fields keep their earlier values (status null on a first run) but the event
        // still fires.
        if (manager.getServerStatus().equals(
                TsvParser.TaldevoTsvParserStatus.TaldevoTsvParserStatusSuccessUpdate)) {
            status = TaldevoMyCarListConnectorStatus.TaldevoMyCarListConnectorStatusError;
            errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
            errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;

        } else if (manager.getServerStatus().equals(
                TsvParser.TaldevoTsvParserStatus.TaldevoTsvParserStatusSuccess)) {
            // The downloader's list is stored with the success values, so getMyCarListArray stays
            // null on every error path of a first run.
            myCarListArray = manager.getPersonCarList();
            status = TaldevoMyCarListConnectorStatus.TaldevoMyCarListConnectorStatusSuccess;
            errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess;
            errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgSuccess;
            myCarListArray = manager.getPersonCarList();
        }
    }

    /**
     * 通信結果を取得するメソッド<br>
     *
     * @return status マイカー情報Connectorステータス情報
     */
    public TaldevoMyCarListConnectorStatus getStatus() {
        return status;
    }

    /**
     * エラーコードを取得するメソッド<br>
     *
     * @return errorCode エラーコード情報
     */
    public TaldevoFrameworkErrorCode getErrorCode() {
        return errorCode;
    }

    /**
     * エラーメッセージを取得するメソッド<br>
     *
     * @return errorMsg エラーメッセージ情報
     */
    public TaldevoFrameworkErrorMsg getErrorMsg() {
        return errorMsg;
    }

    /**
     * マイカー情報を返す<br>
     *
     * @return myCarListArray マイカー情報List<PersonCarInfo>
     */
    public List<PersonCarInfo> getMyCarListArray() {
        // Returns the list held from the last Success reply, or null if none has arrived.
        return myCarListArray;
    }
}
