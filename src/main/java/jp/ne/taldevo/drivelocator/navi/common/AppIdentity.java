/*
 * Gives the app a lasting random identifier. The first call reads it from preferences, or creates
 * and stores a new UUID when none is stored, then keeps it in a static field so later calls skip
 * the preference read.
 */
package jp.ne.taldevo.drivelocator.navi.common;

import java.util.UUID;

import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class AppIdentity {
	
	public static final String APP_IDENTITY_KEY = "AppIdentityKeyString";
	
	public static String sIdentity;

	public static String createIdentity()
	{
		UUID uuid = UUID.randomUUID();
		
		return uuid.toString();
	}

	public static void initIdentity()
	{
		if ( sIdentity == null)
		{
			String str = PreferenceModel.sharedManager().readStringData(APP_IDENTITY_KEY);
			// A null result and the "No Data" value both count as no stored identity, so either
			// one leads to a new UUID being written.
			if ( ( str == null) || ( "No Data".equals( str )))
			{
				sIdentity = createIdentity();
				PreferenceModel.sharedManager().writeStringData(sIdentity,APP_IDENTITY_KEY);
			} else {
				sIdentity = str;
			}
			zLog.d( "","App Identity = [" + sIdentity + "]");
		}
	}
	
	public static String getIdentity()
	{
		if ( sIdentity == null )
		{
			initIdentity();
		}
		
		return sIdentity;
	}

}
