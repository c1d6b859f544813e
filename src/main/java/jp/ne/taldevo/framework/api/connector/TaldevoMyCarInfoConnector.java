/*
 * Fetches the user's car information and then one image for it by chaining up to three
 * downloaders, each reporting back to this object through receiveEvent. The car-info downloader
 * runs first, and the first entry of its list decides the next step: if the entry has an image id,
 * or a cached id was set, the user-photo downloader runs; otherwise the default-image downloader
 * runs with the entry's picture URL. The user-photo reply can also fall back to the default-image
 * downloader. Status, error code, message, list and bitmap are kept in fields that callers read
 * through the getters once endEvent fires. The base-class session key, app id, app version and
 * context must be set before execute.
 */
package jp.ne.taldevo.framework.api.connector;

import android.graphics.Bitmap;

import java.util.List;

import jp.ne.taldevo.framework.api.TaldevoMyCarImageDownloader;
import jp.ne.taldevo.framework.api.TaldevoMyCarInfoDownloader;
import jp.ne.taldevo.framework.api.UserPhotoDownloader;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.bean.TaldevoMyCarInfo;
import jp.ne.taldevo.framework.sax.TsvParser;

/**
 * マイカー情報取得Connectorクラス<br>
 *
 */
public class TaldevoMyCarInfoConnector extends BaseApiManager implements
        FrameworkError {
    /**
     * コネクタから取得可能なStatus情報
     *
     */
    public static enum TaldevoMyCarInfoConnectorStatus {
        /**
         * The two outcomes returned by getStatus; the string constants below are matched against
         * the user-photo downloader's server status in checkResponseUserPhoto.
         */
        TaldevoMyCarInfoConnectorStatusError, TaldevoMyCarInfoConnectorStatusSuccess;

        private static final String ERROR = "0";
        private static final String GET_USER_PHOTO = "1";
        private static final String GET_DEFAULT_PHOTO = "2";
    }

    /**
     * Passed as the first constructor argument of every UserPhotoDownloader this class creates.
     */
    private static final String PARAM_PURPOSE = "1";
    private TaldevoMyCarInfoConnectorStatus status = null;
    private TaldevoFrameworkErrorCode errorCode = null;
    private TaldevoFrameworkErrorMsg errorMsg = null;
    private TaldevoMyCarInfoDownloader myCarInfoDownloader = null;
    private UserPhotoDownloader userPhotoDownloader = null;
    private TaldevoMyCarImageDownloader defaultImgDwonloader = null;
    /**
     * Set through setCachedImageId before execute; it is passed as the second id to the user-photo
     * downloader and is the map key when the car entry has no image id.
     */
    private String cachedImageId = null;
    private TaldevoMyCarInfo myCarInfo = null;
    private Bitmap myCarImage = null;
    private String imageId = null;
    private List<TaldevoMyCarInfo> carInfoList = null;
    /**
     * Set true only by the user-photo status "0" fallback, so checkResponseMyCarImage reports a
     * server error code even though it still stores the default image.
     */
    private boolean userPhotoStatusZeroFlg = false;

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
        // If any base-class input is missing, the run ends at once with an input-parameter error
        // and no download; errorMsg is not set here, so it keeps its earlier value (null on a
        // first run).
        if (sessionKey == null || appId == null || appVer == null
                || applicationContext == null) {
            status = TaldevoMyCarInfoConnectorStatus.TaldevoMyCarInfoConnectorStatusError;
            errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkInputParameterErrorCode;
            endEvent();
        } else {
            // The API URLs are loaded on every run before any downloader is created.
            TaldevoApiURLManager.loadApiUrls();
            myCarInfoDownloader = new TaldevoMyCarInfoDownloader();
            // Registering this object as listener routes the downloader's result back into
            // receiveEvent, which drives the rest of the chain.
            myCarInfoDownloader.addManagerListener(this);
            myCarInfoDownloader.start();
        }
    }

    /*
     * (非 Javadoc)
     *
     * @see jp.ne.taldevo.framework.api.abstracts.ManagerIF#
     * receiveEvent(jp.ne.taldevo.framework.api.abstracts.ManagerIF)
     */
    @Override
    public void receiveEvent(ManagerIF mif) {
        // Each downloader type is sent to its own checker, and each checker decides whether to
        // start the next downloader or end the run.
        if (mif instanceof TaldevoMyCarInfoDownloader) {
            checkResponseMyCarInfo((TaldevoMyCarInfoDownloader) mif);
        }

        if (mif instanceof UserPhotoDownloader) {
            checkResponseUserPhoto((UserPhotoDownloader) mif);
        }

        if (mif instanceof TaldevoMyCarImageDownloader) {
            checkResponseMyCarImage((TaldevoMyCarImageDownloader) mif);
        }
    }

    /**
     * マイカー情報取得APIのレスポンス確認をするメソッド
     *
     * @param manager
     *            マイカー情報取得APIマネージャ
     */
    private void checkResponseMyCarInfo(TaldevoMyCarInfoDownloader manager) {
        // errorCheck maps the raw API result code; on any non-success value the run ends with the
        // mapped code kept and a server message.
        errorCode = TaldevoConnectorErrorCodeCheck.errorCheck(manager
                .getApiResultCode());
        if (!errorCode
                .equals(TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess)) {
            status = TaldevoMyCarInfoConnectorStatus.TaldevoMyCarInfoConnectorStatusError;
            errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
            endEvent();
            return;
        }

        // A SuccessUpdate parse status is reported as a server error; only a plain Success moves
        // on to the image step.
        if (manager.getServerStatus().equals(
                TsvParser.TaldevoTsvParserStatus.TaldevoTsvParserStatusSuccessUpdate)) {
            status = TaldevoMyCarInfoConnectorStatus.TaldevoMyCarInfoConnectorStatusError;
            errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
            errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
            endEvent();

        } else if (manager.getServerStatus().equals(
                TsvParser.TaldevoTsvParserStatus.TaldevoTsvParserStatusSuccess)) {
            carInfoList = manager.getCarInfoList();
            // Only the first entry drives the image download, while carInfoList keeps the whole
            // list for getCarInfoList.
            myCarInfo = carInfoList.get(0);

            imageId = null;
            if (myCarInfo.getImageId() != null)
                imageId = myCarInfo.getImageId().toString();

            // Example: image id null and cached id "abc" still starts the user-photo downloader
            // with (null, "abc"); with both null the default car image is fetched directly.
            if (imageId != null || cachedImageId != null) {

                userPhotoDownloader = new UserPhotoDownloader(
                        PARAM_PURPOSE, imageId, cachedImageId);
                userPhotoDownloader.addManagerListener(this);
                userPhotoDownloader.start();

            } else {

                // Success values are set before the default image arrives; checkResponseMyCarImage
                // overwrites the error code and message if that download fails.
                status = TaldevoMyCarInfoConnectorStatus.TaldevoMyCarInfoConnectorStatusSuccess;
                errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess;
                errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgSuccess;
                userPhotoStatusZeroFlg = false;
                statrtDefaultCarImageDownloader();

            }
        }
    }

    /**
     * 利用者写真取得APIのレスポンス確認をするメソッド
     *
     * @param manager
     *            利用者写真取得APIマネージャ
     */
    private void checkResponseUserPhoto(UserPhotoDownloader manager) {
        errorCode = TaldevoConnectorErrorCodeCheck.errorCheck(manager
                .getApiResultCode());
        if (!errorCode
                .equals(TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess)) {
            status = TaldevoMyCarInfoConnectorStatus.TaldevoMyCarInfoConnectorStatusError;
            errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
            endEvent();

        } else {

            // This local status hides the status field, which is why the assignments below use
            // this.status.
            String status = manager.getServerStatus();

            switch (status) {

            case TaldevoMyCarInfoConnectorStatus.GET_DEFAULT_PHOTO:
                // デフォルト画像取得
                this.status = TaldevoMyCarInfoConnectorStatus.TaldevoMyCarInfoConnectorStatusSuccess;
                errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess;
                errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgSuccess;
                statrtDefaultCarImageDownloader();
                break;

            case TaldevoMyCarInfoConnectorStatus.GET_USER_PHOTO:

                // The returned photo map is keyed by image id, so the entry chosen below depends
                // on which id was sent.
                if (manager.getUserPhoto() != null) {

                    // ユーザ写真取得
                    String id = imageId;
                    // Example: the car entry had no image id but cachedImageId is "abc", so the
                    // bitmap is read from the map under "abc".
                    if (id == null)
                        id = cachedImageId;

                    this.status = TaldevoMyCarInfoConnectorStatus.TaldevoMyCarInfoConnectorStatusSuccess;
                    errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess;
                    errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgSuccess;
                    myCarImage = manager.getUserPhoto().get(id);
                    endEvent();
                } else {
                    this.status = TaldevoMyCarInfoConnectorStatus.TaldevoMyCarInfoConnectorStatusError;
                    errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
                    errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
                    endEvent();
                }
                break;

            // Server status "0" switches to the default car image only for the param or internal
            // server error codes from FrameworkError; the status is set to error first and the
            // flag keeps the error code past the image download.
            case TaldevoMyCarInfoConnectorStatus.ERROR:

                // Status 0 はエラーなのでデフォルト画像に差し替え
                if (manager.getServerErrorCode().equals(ServerErrorCodeParam) || manager.getServerErrorCode().equals(ServerErrorCodeInternal)){
                    this.status = TaldevoMyCarInfoConnectorStatus.TaldevoMyCarInfoConnectorStatusError;
                    errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
                    errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;
                    userPhotoStatusZeroFlg = true;
                    statrtDefaultCarImageDownloader();
                }

                break;

            default:
                break;

            }
        }
    }

    /**
     * マイカーデフォルト画像取得APIマネージャを起動するメソッド
     */
    private void statrtDefaultCarImageDownloader() {

        defaultImgDwonloader = new TaldevoMyCarImageDownloader();
        // Reads myCarInfo, so this may only run after checkResponseMyCarInfo has stored the first
        // car entry.
        defaultImgDwonloader.setImageGetUri(myCarInfo.getPicUrl2());
        defaultImgDwonloader.addManagerListener(this);
        defaultImgDwonloader.start();

    }

    /**
     * マイカーデフォルトイメージAPIのレスポンス確認をするメソッド
     *
     * @param manager
     *            マイカーデフォルトイメージ取得APIマネージャ
     */
    private void checkResponseMyCarImage(TaldevoMyCarImageDownloader manager) {
        // Every path through this checker ends with endEvent, so the default-image step always
        // finishes the run.
        errorCode = TaldevoConnectorErrorCodeCheck.errorCheck(manager
                .getApiResultCode());
        if (!errorCode
                .equals(TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess)) {
            status = TaldevoMyCarInfoConnectorStatus.TaldevoMyCarInfoConnectorStatusError;
            errorMsg = TaldevoFrameworkErrorMsg.TaldevoFrameworkErrorMsgServer;

        } else {
            // Restores the server error code when this image replaces a failed user photo, so the
            // caller sees the error together with the substitute bitmap.
            if (userPhotoStatusZeroFlg) {
                errorCode = TaldevoFrameworkErrorCode.TaldevoFrameworkServerErrorCode;
            }
            myCarImage = manager.getMyCarImage();

        }
        endEvent();
    }

    /**
     * リスナーにレスポンスを返すメソッド
     */
    private void endEvent() {
        // fireReceiveEvent from BaseApiManager notifies this connector's listeners, which then
        // read the getters.
        fireReceiveEvent();
    }

    /**
     * 通信結果を取得するメソッド<br>
     *
     * @return status マイカー情報Connectorステータス情報
     */
    public TaldevoMyCarInfoConnectorStatus getStatus() {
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
     * キャッシュのイメージIDを格納するメソッド<br>
     * 本メソッドを使う場合、初期化時にキャッシュ用のイメージIDを設定する必要がある<br>
     *
     * @param cachedImageId
     *            キャッシュ用のイメージID
     */
    public void setCachedImageId(String cachedImageId) {
        // Only has an effect when called before execute, because checkResponseMyCarInfo reads it
        // when the car-info reply arrives.
        this.cachedImageId = cachedImageId;
    }

    /**
     * マイカー情報を返す<br>
     *
     * @return carInfoList マイカー情報List<TaldevoMyCarInfo>
     */
    public List<TaldevoMyCarInfo> getCarInfoList() {
        // Null until a car-info reply with Success status has been checked.
        return carInfoList;
    }

    /**
     * マイカー画像を返す<br>
     *
     * @return myCarImage マイカー画像
     */
    public Bitmap getMyCarImage() {
        // Null until a user photo or default image has been stored.
        return myCarImage;

    }

}
