/*
 * Runs a link-data request for one LinkDataType as an AsyncTask. doInBackground hands a new
 * LinkDataManager to FwConnectManager with this task as listener, and receiveFramework passes the
 * manager it gets back to the MapAction given at construction.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

import android.os.AsyncTask;

import jp.ne.taldevo.drivelocator.fwConnect.LinkDataManager;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectIF;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectListener;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.map.MapAction;

public class LinkDataAsyncTask extends AsyncTask<String, Integer, Integer> implements FwConnectListener {

	public int result = 0;

	public LinkDataManager manager = null;

	private MapAction mapAction;
	private LinkDataManager.LinkDataType linkDataType;

	public LinkDataAsyncTask(MapAction mapAction,LinkDataManager.LinkDataType linkDataType) {
		this.mapAction = mapAction;
		this.linkDataType = linkDataType;
	}

	@Override
	protected Integer doInBackground(String... params) {
		// The String params are unused. The value returned is the public result field, which this
		// class never changes from 0.
		FwConnectManager.startManager(new LinkDataManager(linkDataType), this);
		return result;
	}


	@Override
	public void receiveFramework(FwConnectIF fcif) {
        // Callbacks carrying any other FwConnectIF type are ignored and leave manager unchanged.
        if(fcif instanceof LinkDataManager){
            manager = (LinkDataManager)fcif;
            mapAction.receiveAsyncResult(manager);
        }
	}
}
