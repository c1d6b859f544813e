/*
 * Shared manager of the POI search layer. Creating its single instance copies the bundled
 * drive-contents XML asset into the base data directory, then marks the manager active. Listeners
 * register here, and handleMessagePOI posts each event to the Handler so every registered listener
 * receives the two values on that Handler's thread, but only while the manager is still active.
 * setDeactivate switches that delivery off for good.
 */
package jp.ne.taldevo.drivelocator.search;

import android.os.Handler;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.navi.common.CommonLib;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class POIv3 {
	
    private static final String TAG = "POIv3";
	
	/**
	 * Read inside the posted Runnable, not when posting, so deactivating after an event is queued
	 * still suppresses its delivery.
	 */
	private boolean bActive = false;
	
	private ArrayList<SearchEventListener> poiLisyners = new ArrayList<SearchEventListener>();
	/**
	 * Built by the no-arg Handler constructor, so it binds to the Looper of whichever thread first
	 * loads POIv3; that thread must have a Looper or construction throws.
	 */
	private Handler handler = new Handler();
	
	private boolean isDebugAddressPoint = false;
	private boolean isDebugAddressList = false;
	private boolean isDebugFreeword = false;
	private boolean isDebugGenre = false;
	private boolean isDebugDriveContents = false;
	private boolean isDebugHistory = false;
	private boolean isDebugOrbis = true;
	private boolean isDebugHome = false;
	private int debugGenreCount = 0;
	private int debugDriveContentsCount = 0;
	private int debugInfoType = 0;
	
	private static POIv3 instance = new POIv3();
	
	public static POIv3 GetInstance() {
		return instance;
	}
	
	/**
	 * 初期化
	 */
	private POIv3(){ POIInitalize(); }
	
	private void POIInitalize(){
		zLog.d("v3 search", "POIv3 POIInitalize start");
		String user_path = CommonLib.getBaseDataDirPath();
		String resource_path = CommonLib.getBaseDataDirPath();
		zLog.d("v3 search", "userPath = " + user_path);
		zLog.d("v3 search", "resourcePath = " + resource_path);
		
		
		InputStream inputStream = null;
		FileOutputStream output = null;
    	try {
    		// The copy overwrites any existing drivecontents.xml under the resource path.
    		inputStream = AppModel.sharedManager().getApplicationContext().getResources().getAssets().open("drviecontents_XML/drivecontents.xml");
    		output = new FileOutputStream(resource_path + "/drivecontents.xml");
    		byte[] buff = new byte[4096];
    		int len = 0;
			while( (len = inputStream.read(buff)) != -1){
				output.write(buff, 0, len);
			}
    		output.flush();
    		
    		inputStream.close();
    		output.close();
    	} catch (IOException ioe){
	        // On a failed copy both streams are closed best-effort and the error is only logged;
	        // initialization still goes on to set the manager active.
	        zLog.e(TAG, "POIInitalize: Exception[" + ioe.toString() + "]");
	    	if( inputStream != null) {
	    		try {
					inputStream.close();
				} catch (IOException closeException) {
			        zLog.e(TAG, "POIInitalize: Exception[" + closeException.toString() + "]");
				}
	    	}
	    	if( output != null) {
	    		try {
					output.close();
				} catch (IOException closeException) {
			        zLog.e(TAG, "POIInitalize: Exception[" + closeException.toString() + "]");
				}
	    	}
		}
		
		bActive = true;
		zLog.d("v3 search", "POIv3 POIInitalize end");
	}
	
	public void handleMessagePOI(int msgEvent, final int msg1, final int msg2)
	{
		zLog.d("v3 search", "handleMessagePOI msgEvent = " + msgEvent + ", msg1 = " + msg1 + ", msg2 = " + msg2);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (bActive == false) {
					return;
				}
				// The size is read once before the loop, so listeners must not add or remove
				// listeners from inside onCallback.
				int count = poiLisyners.size();
				for (int i = 0; i < count; i++) {
					poiLisyners.get(i).onCallback(msg1, msg2);
				}
				debugLogOutput(); // debug
			}
		});
	}
	
	public void setEventListener(SearchEventListener listener) {
		// Compares by reference, so registering the same listener twice keeps one entry.
		boolean is_contains = false;
		int count = poiLisyners.size();
		for (int i = 0; i < count; i++) {
			if( poiLisyners.get(i) == listener) {
				is_contains = true;
			}
		}
		if( is_contains == false) {
			this.poiLisyners.add(listener);
		}
	}
	
	public void removeEventListener(SearchEventListener listener) {
		int count = poiLisyners.size();
		for (int i = 0; i < count; i++) {
			if( poiLisyners.get(i) == listener) {
				this.poiLisyners.remove(i);
				break;
			}
		}
	}

	public void UpdateSearchPath() {
		POINativeIF.GetInstance().POIv3_UpdateSearchPath();
	}
	
	/**
	 * Only the constructor's initialization sets the flag true, so once deactivated no further
	 * events reach listeners.
	 */
	public void setDeactivate() {
		bActive = false;
	}
	
	private void debugLogOutput() {
	}
	
	public void DebugSearchStart() {
	}
}
