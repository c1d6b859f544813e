/*
 * Turns a DA status code into a user message from string resources. Codes 1 to 6 select the
 * connected, unsupported AVN, unsupported Android, USB closed, connection failed and login failed
 * messages, and any other code returns null.
 */
package jp.ne.taldevo.drivelocator.daConnect;

import android.content.Context;

import jp.ne.taldevo.drivelocator.R;

public class DAConnectStatus {

	public String getDAStatus(Context context , int status){

		String str = null;
		
		switch (status) {
		case 1:
			str = context.getString(R.string.msg_dl_da_connect);
			break;
		case 2:
			str = context.getString(R.string.msg_dl_da_avn_unsupported);
			break;
		case 3:
			str = context.getString(R.string.msg_dl_da_android_unsupported);
			break;
		case 4:
			str = context.getString(R.string.msg_dl_da_usb_closed);
			break;
		case 5:
			str = context.getString(R.string.msg_dl_da_connect_failed);
			break;
		case 6:
			str = context.getString(R.string.msg_dl_da_login_failed);
			break;
		default:
			break;
		}
		
		return str;
	}
}
