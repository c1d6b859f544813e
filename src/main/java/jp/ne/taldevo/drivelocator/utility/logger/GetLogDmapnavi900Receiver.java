/*
 * Starts the log-collection service whenever a broadcast it is registered for arrives; each start
 * spawns another logcat reader thread.
 */
package jp.ne.taldevo.drivelocator.utility.logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * BroadcastReceiver クラス<br>
 */

public class GetLogDmapnavi900Receiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, GetLogDmapnavi900Service.class));
	}
}
