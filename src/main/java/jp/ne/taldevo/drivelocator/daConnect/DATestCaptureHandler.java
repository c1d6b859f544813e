/*
 * Captures the given activity's window once a second, scales it to fit the display size held by
 * DAActionManager, encodes it as JPEG at quality 80 and sends it with DAConnect.sendImage. The
 * constructor posts the first VIEW_CAPTURE message; each handled message captures the window and
 * posts the next one, unless LocatorShareInfo reports HDMI as connected, which ends the loop.
 * cancel removes any pending message.
 */
package jp.ne.taldevo.drivelocator.daConnect;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.io.ByteArrayOutputStream;

public class DATestCaptureHandler {

	private final int INTERVAL = 1000;
	private Handler viewCapturetHandler;
	private Activity activity = null;
	private Bitmap cache = null; 
	Matrix matrix = null;

	public DATestCaptureHandler(Activity activity) {
		// A Handler built with no arguments binds to the looper of the thread that constructs it,
		// so this object must be created on a thread that has one.
		viewCapturetHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				viewCapturetHandler(msg);
			}
		};
		
		this.activity = activity;
		Message msg = new Message();
		msg.what = DATestActivity.VIEW_CAPTURE;
		viewCapturetHandler.sendMessageDelayed(msg, INTERVAL);
	}

	private void viewCapturetHandler(Message msg){
		if(msg.what == DATestActivity.VIEW_CAPTURE){
			getCapture(activity);

			// No new message is posted once HDMI is connected, so the loop stops and restarts only
			// with a new handler object.
			if( !LocatorShareInfo.getInstance().isHdmiConnect() ){
				Message message = new Message();
				message.what = DATestActivity.VIEW_CAPTURE;
				viewCapturetHandler.sendMessageDelayed(message, INTERVAL);
			}
		}
	}

	public void cancel(){
		if(viewCapturetHandler!=null)
			viewCapturetHandler.removeMessages(DATestActivity.VIEW_CAPTURE);
	}

    private boolean getCapture(Activity activity){
    	boolean ret = false;
        if(activity != null){
			View decorView = activity.getWindow().getDecorView();
			// Turning the cache off and then on again throws away the old cached bitmap, so
			// getDrawingCache below draws the current contents.
			decorView.setDrawingCacheEnabled(false);
			decorView.setDrawingCacheEnabled(true);
			cache = decorView.getDrawingCache();

			if(cache != null){
				String className = activity.getPackageName();
				byte[] byteCache = getScaledBitmap(cache);

				// Sends the whole display area from origin 0,0; the result becomes getCapture's
				// return value, which the message handler does not use.
				ret = DAActionManager.getInstance().getDacon().sendImage(className, 0, 0, DAActionManager.getInstance().getDisplaySizeHorizontal(),
						DAActionManager.getInstance().getDisplaySizeVervical(), byteCache);


				// The JPEG bytes are already copied out, so the cached bitmap is released at once.
				decorView.destroyDrawingCache();
				cache.recycle();
				cache = null;

			}
		}
		return ret;
	}

	private byte[] getScaledBitmap(Bitmap bitmap) {
		Bitmap scaleBitmap =null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		float sh = DAActionManager.getInstance().getDisplaySizeHorizontal();
		float sv = DAActionManager.getInstance().getDisplaySizeVervical();
		float wRatio = sh / width;
		float hRatio = sv / height;

		// The scale is fixed by the sizes seen on the first capture and reused for every later
		// frame.
		if(matrix==null){
			matrix = new Matrix();
			// Takes the smaller ratio so the whole window fits and keeps its aspect ratio, e.g.
			// window 1080x1920 on display 800x480 gives wRatio 0.74 and hRatio 0.25, so the scale
			// is 0.25 and the result is 270x480.
			if( wRatio > hRatio){
				matrix.postScale(hRatio, hRatio);
			}else{
				matrix.postScale(wRatio, wRatio);
			}
		}

		scaleBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				width, height, matrix, true);

		scaleBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);

		scaleBitmap.recycle();

		return out.toByteArray();
	}

}
