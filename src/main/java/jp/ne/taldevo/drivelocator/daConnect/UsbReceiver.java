/*
 * Listens for the UMS_DISCONNECTED broadcast and, when it arrives, runs DAActionManager's USB
 * disconnect handling. This happens only if a DA connection is in use and a DAConnect object is
 * held; other actions are ignored.
 */
package jp.ne.taldevo.drivelocator.daConnect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jp.ne.taldevo.drivelocator.utility.DALog;

/**
 * USBケーブルの切断を検知するためのブロードキャストレシーバ
 */
public class UsbReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent){
		if(intent.getAction().equals("android.intent.action.UMS_DISCONNECTED")) {
			DALog.d("UsbDisconnect", "切断検出");
			this.usbDisconnected();
		}
	}

	/**
	 * USBケーブル切断時呼び出し
	 */
	public void usbDisconnected(){
		//DA接続中の場合はUSB切断時の処理を行う
		if(DAActionManager.getInstance().isUseingDA()
				&& DAActionManager.getInstance().getDacon() != null)
			DAActionManager.getInstance().usbDisconnectAction();
	}

}
