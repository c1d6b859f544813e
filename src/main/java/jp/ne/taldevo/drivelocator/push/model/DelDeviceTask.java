/*
 * Sends a device-deletion request for one registration id and updates the shared PushData from the
 * result. start hands a PushDelManager to FwConnectManager with this object as the listener, and
 * receiveFramework then handles the manager's error code. An auth error or an unsupported-version
 * error ends the process. Any other result goes to receiveGCMService, which either advances the
 * step and kicks the next process or restarts GcmIntentService with a RETRY extra.
 */
package jp.ne.taldevo.drivelocator.push.model;

import android.content.Context;
import android.content.Intent;

import jp.ne.taldevo.drivelocator.fwConnect.PushDelManager;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectIF;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectListener;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.push.GcmIntentService;
import jp.ne.taldevo.drivelocator.push.local.GCMMessaging;
import jp.ne.taldevo.drivelocator.push.local.PushData;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.TaldevoPushDeviceDel;
import jp.ne.taldevo.framework.api.TaldevoPushDeviceReg;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.util.LogO;

public class DelDeviceTask implements FwConnectListener {
    
	/**
	 * Captured at construction, so a later setInstance or load does not change which object this
	 * task updates.
	 */
	private PushData pdata = null;
    private Context cxt = null;
    private PushDelManager delDeviceApi = null;
	private String regId;// Regist IDs.

	public DelDeviceTask(Context context, String sendIds) {
		pdata = PushData.getInstance();
		cxt = context;
		regId = sendIds;
		delDeviceApi = new PushDelManager();
	}

	/**
	 * Only drops the manager reference held by this task.
	 */
	public void cancel() {

		if (delDeviceApi != null) {
			delDeviceApi = null;
		}
	}



	/**
	 * Always returns true; the outcome of the request is handled later in receiveFramework.
	 */
	public boolean start() {
        zLog.d("GCMService", "*-------------------< \u30c7\u30d0\u30a4\u30b9\u524a\u9664API\u51e6\u7406 >-------------*");
        zLog.d("GCMService", "*                                                        *");
        zLog.d("GCMService", "*-------------------------------------------------------*");

		delDeviceApi.setDeviceToken(regId);
        FwConnectManager.startManager(delDeviceApi, this);

		return true;
	}

	@Override
	public void receiveFramework(FwConnectIF arg0) {

        // Stays true for success, for any error code other than the two below, and for a callback
        // that is not a PushDelManager.
        Boolean isChkS = true;
        if (arg0 instanceof PushDelManager) {
            PushDelManager m = (PushDelManager)arg0;
            FrameworkError.TaldevoFrameworkErrorCode errorCode = m.getErrorCode();
            switch(errorCode){
            case TaldevoFrameworkErrorCodeSuccess:
                break;
            case TaldevoFrameworkAuthErrorCode:
                isChkS = false;
                break;
            case TaldevoFrameworkNotSupportVersionErrorCode:
                isChkS = false;
                break;
            default:
                break;
            }

        }
        // Auth and unsupported-version errors end the sequence: the retry count goes to 0 and the
        // in-progress flag is cleared, so isProcess reports false, and the state is then stored.
        if(!isChkS) {
            LogO.w("GCMService", "*----------------< \u671f\u9650\u5207\u308c >------------------*");
            pdata.setRetry(0);
            pdata.setProcess(false);
            pdata.flush(cxt);
        }else if (arg0 instanceof PushDelManager) {
            receiveGCMService ( arg0 );
		}
    }

	private void receiveGCMService(FwConnectIF arg0) {

        PushDelManager d = (PushDelManager) arg0;
        zLog.d("GCMService", "*----------------< \u30c7\u30d0\u30a4\u30b9\u524a\u9664 \u7d50\u679c >------------------*");
        zLog.d("GCMService", "*  ProcNo    :" + pdata.getProcNo());
        zLog.d("GCMService", "*  rtn       :" + d.getErrorCode());
        zLog.d("GCMService", "*-------------------------------------------------------*");

        // Acts only while the step is PNO_APDEL; in any other step the result is only logged and
        // nothing is stored.
        if (pdata.getProcNo() == GCMMessaging.PNO_APDEL) {
            GcmIntentService s = new GcmIntentService();

            if (d.getErrorCode() == FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess){
                // The step is advanced before kickProc, so the new step number is the one passed
                // on and later flushed.
                pdata.setProcNo(GCMMessaging.PNO_GCMDEL);
//              保留のプロセスを実施（新regist_id用端末登録）
                s.kickProc(cxt, pdata.getProcNo(), pdata.getReg_Id(), pdata.getReg_Id_new());

            } else {
                // On any other error code, the service is restarted with the RETRY extra instead of
                // advancing.
                Intent intent = new Intent( cxt ,GcmIntentService.class );
                intent.putExtra("RETRY", "RETRY");
                // サービス起動
                cxt.startService(intent);
            }
            // Stored after both the success path and the retry path.
            pdata.flush(cxt);
        }
    }

}
