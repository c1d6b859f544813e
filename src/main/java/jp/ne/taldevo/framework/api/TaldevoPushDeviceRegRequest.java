/*
 * Builds the POST form for push-device registration: the setters store the values from the app,
 * and getRequest turns them into a UTF-8 form map on the client made by the base class. Optional
 * fields are sent only when set.
 */
package jp.ne.taldevo.framework.api;

import java.util.HashMap;
import java.util.Map;

import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.HttpRequestClient;

/**
 * 端末登録用HTTPRequest
 */
public class TaldevoPushDeviceRegRequest extends CertificationHttpRequest
{
    /**
     * プッシュTokenのKEY
     */
    private static final String KEY_DEVICE_TOKEN = "device_token";
    /**
     * 旧プッシュTokenのKEY
     */
    private static final String KEY_OLD_DEVICE_TOKEN = "old_device_token";
    /**
     * デバイス名のKEY
     */
    private static final String KEY_DEVICE_MODEL = "device_model";
    /**
     * デバイスバーションのKEY
     */
    private static final String KEY_DEVICE_VERSION = "device_version";
    /**
     * プッシュ通知時、バッジの使用有無のKEY
     */
    private static final String KEY_PUSH_BADGE = "push_badge";
    /**
     * プッシュ通知時、アラートの使用有無のKEY
     */
    private static final String KEY_PUSH_ALERT = "push_alert";
    /**
     * プッシュ通知時、音源の使用有無のKEY
     */
    private static final String KEY_PUSH_SOUND = "push_sound";
    /**
     * サービス更新区分のKEY
     */
    private static final String KEY_INS_UPD_CD = "ins_upd_cd";

    /**
     * プッシュToken.
     * アプリから取得したパラメータを設定する。
     */
    private String deviceToken = null;
    /**
     * 旧プッシュToken.
     * アプリから取得したパラメータを設定する。
     */
    private String oldDeviceToken = null;
    /**
     * 端末種別.
     * アプリから取得したパラメータを設定する。
     */
    private String deviceModel = null;
    /**
     * デバイスバージョン.
     * アプリから取得したパラメータを設定する。
     */
    private String deviceVersion = null;
    /**
     * プッシュ通知の際にバッジを利用するか.
     * アプリから取得したパラメータを設定する。
     */
    private String pushBadge = null;
    /**
     * プッシュ通知の際に警告を利用するか.
     * アプリから取得したパラメータを設定する。
     */
    private String pushAlert = null;
    /**
     * プッシュ通知の際に効果音を利用するか.
     * アプリから取得したパラメータを設定する。
     */
    private String pushSound = null;
    /**
     * サービス更新区分.
     * アプリから取得したパラメータを設定する。
     */
    private String insUpdCd = null;

	@Override
	public HttpRequestClient getRequest()
	{
	    // Headers are cleared before super.getRequest() builds the client, so the client is made
	    // from the header set as it is after clearing.
	    removeAllHeader();
		HttpRequestClient request = super.getRequest();
		// Only POST gets a form body. For any other method, the base client is returned with no
		// parameters added.
		if (methodType == MethodType.POST) {
			Map<String, String> parameter = new HashMap<String, String>();
			// A null optional field is left out of the map rather than sent as an empty value.
			if (deviceToken != null) {
				parameter.put(KEY_DEVICE_TOKEN, deviceToken);
			}
			if (oldDeviceToken != null) {
				parameter.put(KEY_OLD_DEVICE_TOKEN, oldDeviceToken);
			}
			// Device model is put in without a null check, so an unset model goes in as a null map
			// value; HashMap accepts null values.
			parameter.put(KEY_DEVICE_MODEL, deviceModel);
			if (deviceVersion != null) {
				parameter.put(KEY_DEVICE_VERSION, deviceVersion);
			}
			if (pushBadge != null) {
				parameter.put(KEY_PUSH_BADGE, pushBadge);
			}
			if (pushAlert != null) {
			    parameter.put(KEY_PUSH_ALERT, pushAlert);
			}
			if (pushSound != null) {
			    parameter.put(KEY_PUSH_SOUND, pushSound);
			}
			// Like the device model, the update code is always put in the map, even when it is
			// null.
			parameter.put(KEY_INS_UPD_CD, insUpdCd);
			// The encoding is set before the parameter map is handed over, so the form is sent as
			// UTF-8.
			request.setPostEncode("UTF-8");
			request.setPostParams(parameter);
		}
		return request;
	}

    /**
     * The token can only be set here; no getter for it exists in this class.
     */
    public void setDeviceToken(String deviceToken)
    {
        this.deviceToken = deviceToken;
    }

    public String getOldDeviceToken()
    {
        return oldDeviceToken;
    }

    public void setOldDeviceToken(String oldDeviceToken)
    {
        this.oldDeviceToken = oldDeviceToken;
    }

    public String getDeviceModel()
    {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel)
    {
        this.deviceModel = deviceModel;
    }

    public String getDeviceVersion()
    {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion)
    {
        this.deviceVersion = deviceVersion;
    }

    public String getPushBadge()
    {
        return pushBadge;
    }

    public void setPushBadge(String pushBadge)
    {
        this.pushBadge = pushBadge;
    }

    public String getPushAlert()
    {
        return pushAlert;
    }

    public void setPushAlert(String pushAlert)
    {
        this.pushAlert = pushAlert;
    }

    public String getPushSound()
    {
        return pushSound;
    }

    public void setPushSound(String pushSound)
    {
        this.pushSound = pushSound;
    }

    public String getInsUpdCd()
    {
        return insUpdCd;
    }

    public void setInsUpdCd(String insUpdCd)
    {
        this.insUpdCd = insUpdCd;
    }
}
