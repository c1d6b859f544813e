/*
 * Test screen that attaches to the shared DAConnect link only while it is in the foreground.
 * onResume reuses or creates the DAConnect held by LocatorShareInfo, registers itself as its
 * listener, opens the session, starts a DATestCaptureHandler that sends screenshots of this
 * window, and requests CAN info. onPause undoes this in turn: it reports status 1, lets
 * LocatorShareInfo run its close step, removes the listener and cancels the capture loop. The
 * connection callbacks hand off to LocatorShareInfo or DAConnectController, and the rest do
 * nothing.
 */
package jp.ne.taldevo.drivelocator.daConnect;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import jp.co.belnonex.ten.AvnCANData;
import jp.co.belnonex.ten.DAConnect;
import jp.co.belnonex.ten.DAReceiveListener;
import jp.ne.taldevo.drivelocator.R;

public class DATestActivity extends Activity implements DAReceiveListener{

	private DAConnect dacon = null; // DAConnect接続用
	/**
	 * Holds this activity, so the object added as listener in onResume is the same one removed in
	 * onPause.
	 */
	private Activity activity = null; //this
	private DATestCaptureHandler viewCaptureHandler = null;

	public static final int VIEW_CAPTURE = 5;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.activity = this;

		//タイトル非表示
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The no-title feature requested above only takes effect because it is requested before
		// setContentView.
		setContentView(R.layout.da_test_activity);
	}

	@Override
	protected void onResume() {
		super.onResume();

		LocatorShareInfo info = LocatorShareInfo.getInstance();

		// DAConnect接続用
		dacon = info.getDAConnect();

		// The connection is kept in LocatorShareInfo so it is shared across resumes, and a new one
		// is built only when none is stored yet.
		if( dacon == null ){
			// DAConnectオブジェクト取得
			dacon = new DAConnect( getApplication() );
			info.setDAConnect(dacon);
		}

		// Paired with setDAStatus(this, 1) in onPause.
		info.setDAStatus( this, 0 );

		// 各種イベントのリスナを登録
		dacon.addDAReceiveListener( (DAReceiveListener) activity );

		LocatorShareInfo.getInstance().setKeepOnDACon(false);

		// セッション情報のオープン
		dacon.openSession();
		
		// A new handler is made on each resume and posts its first capture one second later;
		// onPause cancels it so the loops do not pile up.
		viewCaptureHandler = new DATestCaptureHandler(this);
		
		// Goes through DAActionManager's DAConnect, which need not be the dacon opened above.
		DAActionManager.getInstance().getDacon().requestCanInfo(1, 1000, 4);

	}

	@Override
	protected void onPause() {
		super.onPause();

		LocatorShareInfo info = LocatorShareInfo.getInstance();
		info.setDAStatus( this, 1 );

		// Runs while this activity is still a listener, before removeDAReceiveListener below.
		info.onPauseDACloseAction(this, dacon);
		
		//DAConのリスナーを解除
		if( dacon != null ) {
			dacon.removeDAReceiveListener( (DAReceiveListener) activity );
		}

		if(viewCaptureHandler!=null)
			viewCaptureHandler.cancel();

	}

	@Override
	public int getPhoneAppStatus() {
		return LocatorShareInfo.getInstance().getPhoneAppStatus(this);
	}

	@Override
	public void onClosed() {
		LocatorShareInfo.getInstance().daConnectEnd(this);
	}

	@Override
	public void onConnected() {
		LocatorShareInfo.getInstance().daConnectStart(this);
	}

	@Override
	public void onOdometer(String odometer) {
		LocatorShareInfo.getInstance().onOdometer(odometer, this);
	}

	@Override
	public boolean onRequestAck() {
		return LocatorShareInfo.getInstance().onRequestAck(this);
	}

	/**
	 * Reopens the session once the service is bound.
	 */
	@Override
	public void onServiceConnected() {
		dacon.openSession();
	}

	/**
	 * Reopens the session after a USB connection, as above.
	 */
	@Override
	public void onUsbConnected() {
		dacon.openSession();
	}
	
	@Override
	public void onReceiveCANData(AvnCANData canData){
		// CAN data is forwarded to the static handler in DAConnectController.
		DAConnectController.onReceiveCANData(canData);
	}
	
	/**
	 * This and the following callbacks take no action here; onTouchPoint always returns 0.
	 */
	@Override
	public void onUnsupported(int type, String msg) {}
	@Override
	public void onEndChangeSound(int selType, int note) {}
	@Override
	public void onReceiveListSelectedNo(int no) {}

	@Override
	public void onHWCommand01(int kind[], int parameter[]) {
	}

	@Override
	public void onRequestPlayAdjustSound() {}
	@Override
	public void onRequestClockInfo() {}
	@Override
	public void onRequestAdjustSoundData() {}

	@Override
	public void onRequestImage() {
	}
	
	
	@Override
	public void onAVNModeChanged(int mode) {		
	}
	@Override
	public void onReceiveAVNInfo(String tenProductNumber, String serialNumber, int avnVersionMajor,
			int avnVersionMinor, int avnVersionRevision, int tranceMode, int displaySizeVertical, int displaySizeHorizontal, int hardwareFlag) {	
	}
	@Override
	public void onReceiveCarInfo(int mask, int regulation, int cautionSound, int reverse,
			int ill, int dimmer, int sendStatus) {		
	}
	@Override
	public void onReceiveCarStatus(int shift, int binType) {		
	}
	@Override
	public void onReceiveVspNeInfo(int vsp, int ne) {		
	}
	@Override
	public void onSoundComplete() {		
	}	
	@Override
	public int onTouchPoint(String imageId, int touchType, int touchPointX, int touchPointY) {
		return 0;
	}

}
