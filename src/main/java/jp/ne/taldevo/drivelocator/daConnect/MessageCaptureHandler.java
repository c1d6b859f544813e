/*
 * Handles capture for the message screen. Its Android Handler sends each message to
 * viewCapturetHandler, which starts an asynchronous capture of the activity's screen. It does this
 * only when the message's what equals this handler's id of 4 and DAActionManager reports that
 * images are to be sent. Other messages are logged and ignored.
 */
package jp.ne.taldevo.drivelocator.daConnect;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import jp.ne.taldevo.drivelocator.utility.DALog;

public class MessageCaptureHandler extends ViewCaptureHandler{

	public MessageCaptureHandler(Activity activity){
		super(activity);
		DALog.d("DAConnecting", "MessageCaptureHandler");
	}

	@Override
	protected void CreateHandler() {
		viewCapturetHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				
				DALog.d("DAConnecting", "handleMessage = " + msg);
				MessageCaptureHandler.this.viewCapturetHandler(msg);
			}
		};
	}
	@Override
	protected void viewCapturetHandler(Message msg){

		int what = msg.what;
		
		DALog.d("DAConnecting", "viewCapturetHandler = " + msg);
		if(what == this.getId()){
			
			DALog.d("DAConnecting", "what == this.getId() ");
			
	    	if(DAActionManager.getInstance().isSendImage()){

	    		DALog.d("DAConnecting", "getCapture(this.activity); ");
	    		getCapture(this.activity);
	    	}
		}
	}
	@Override
	public void cancel() {

		super.cancel();

	}
	/* AsyncTask
	 * 画面キャプチャのタスクを実行する。
	 */
	protected boolean getCapture(Activity mContext){

		// A new task is run on every call, and true is returned without waiting for it to finish.
		new ViewCaptureHandler.getCapture(mContext).execute();
		return true;
	}

	@Override
	protected byte[] getScaledBitmap(Bitmap bitmap){

		return super.getScaledBitmap(bitmap);
	}

	@Override
	protected int getId(){

		return 4;
	}
}
