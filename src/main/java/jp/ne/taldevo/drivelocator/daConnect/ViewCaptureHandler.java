/*
 * Periodically captures the screen or a chosen view, lays it over a shared map bitmap when the map
 * view is present, compresses the result to JPEG under a size cap and passes it to the DA
 * connection's sendImage. A Handler message whose what equals getId() drives a loop that
 * reschedules itself. Each tick updates the send-image flag from the HDMI state and sets the
 * clock. It then either waits on the map draw phase or starts a getCapture task. That task draws
 * the view on the UI thread, blends and compresses under MapViewManager.mapBitmapLock in the
 * background, then resets the FINISH phase and reschedules. finish() sets a flag that blocks
 * rescheduling and removes queued messages.
 */
package jp.ne.taldevo.drivelocator.daConnect;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.TaldevoDriveApplication;
import jp.ne.taldevo.drivelocator.map.MapViewManager;
import jp.ne.taldevo.drivelocator.map.MapViewManager.DaMapDrawPhaseType;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class ViewCaptureHandler {
	private final static String TAG = "ViewCaptureHandler";
	/**
	 * Delays in milliseconds: INTERVAL is used for the first tick and after a normal pass,
	 * MAPVIEW_WAIT while map drawing is pending, and MAPVIEW_INTERVAL after a capture task ends in
	 * a MainActivity.
	 */
	protected final int INTERVAL = 500;//0.5秒ごとにする
	protected final int MAPVIEW_WAIT = 50;//0.05秒ごとにする
	protected final int MAPVIEW_INTERVAL = 400;//0.4秒ごとにする

	protected Activity activity = null;

	Matrix matrix = null;
	private int scalingFlg = -1;
	/**
	 * Starting JPEG quality, and also the loop bound in getScaledBitmap, which lowers quality by
	 * JPEG_QUALITY_DOWNSIZE per attempt until the output is at most JPEG_MAXSIZE bytes.
	 */
	protected final int JPEG_UALITY = 80;// JPEG画質を0-100の範囲で設定
	protected final int JPEG_QUALITY_DOWNSIZE = 5;// 画像サイズ減少時にJPEG画質を下げる値
	protected final int JPEG_MAXSIZE = 100 * 1024; // 画像上限サイズ（今回は100kBに設定）

	/**
	 * Set by each task's onPreExecute and read by blendBitmap as the output size, so these are
	 * shared across tasks.
	 */
	private int displayWidth = 0;
	private int displayHeight = 0;

	/**
	 * Once true, viewCapturesendMessageDelayed queues nothing more, so the loop stops after the
	 * current tick or task.
	 */
	private boolean captureFinish = false;

	// コンストラクタ内のCreateHandler()で置き換えられる
	protected Handler viewCapturetHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			Toast.makeText(activity, "handleMessage[v]", Toast.LENGTH_SHORT).show();
			if(((TaldevoDriveApplication)activity.getApplication()).isDADriveMode()){
				viewCapturetHandler(msg);
			}
		}
	};

	/**
	 * コンストラクタ
	 * @param activity
	 */
	public ViewCaptureHandler(Activity activity) {
		this.activity = activity;
		// Replaces the handler before the first message is sent, so the loop runs on the
		// replacement handler and not the field's initial one.
		this.CreateHandler();

		Message msg = new Message();
		msg.what = getId();
		viewCapturetHandler.sendMessageDelayed(msg, INTERVAL);
	}

	protected void CreateHandler(){
		viewCapturetHandler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				// A tick outside DA drive mode is dropped without being rescheduled, so the loop
				// stays idle until another message with this id is posted.
				if(((TaldevoDriveApplication)activity.getApplication()).isDADriveMode()){
					viewCapturetHandler(msg);
				}
			}
		};
	};

	/**
	 * viewCapturetHandlerメッセージキューの登録
	 * @param time:クリアで登録するタイミング
	 */
	private void viewCapturesendMessageDelayed(long time) {
		if (captureFinish) {
			return;
		}
		Message msg = new Message();
		msg.what = getId();
		viewCapturetHandler.sendMessageDelayed(msg, time);

	}

	/**
	 * 定期的に呼ばれるキャプチャ処理
	 * viewCapturetHandler
	 * @param msg
	 */
	protected void viewCapturetHandler(Message msg) {

		zLog.d("DAConnect", "viewCapturetHandler　1秒ごと");
		// Messages with any other what value are ignored; getId() supplies the id used both for
		// sending and for removing messages.
		if (msg.what == getId()) {
			// Image sending is switched off while HDMI is connected and switched on otherwise, and
			// this is done before the flag is checked below.
			if(DAActionManager.getInstance().isHdmiConnect()){
				if(activity != null){
					DAActionManager.getInstance().setSendImage(false);
				}
			}else{
				if(activity != null){
					DAActionManager.getInstance().setSendImage(true);
				}
			}
			DAActionController.setClock(activity);

	 		zLog.d("DAActionManager", "isSendImage" + DAActionManager.getInstance().isSendImage());
			if (DAActionManager.getInstance().isSendImage()) {
				if (activity instanceof MainActivity) {
					//地図描画タイミング設定
					((MainActivity) activity).cancelViewCapture();
					// In the START phase nothing is captured; the phase is polled again after 50
					// ms.
					if (MapViewManager.getInstance().getDaDrawPhase()
							== DaMapDrawPhaseType.START) {
						//Startタイミングの時は何もせずに0.05秒後に再チェック
						viewCapturesendMessageDelayed(MAPVIEW_WAIT);
						return;

					} else if (MapViewManager.getInstance().getDaDrawPhase()
										== DaMapDrawPhaseType.FINISH) {
						//Finishタイミングの時は地図キャプチャー描画
						new getCapture(activity).execute();
						// The return skips the INTERVAL reschedule, because the task's
						// onPostExecute queues the next tick for a MainActivity.
						return;

					} else {
						//DaMapDrawPhaseTypeで設定されたタイミングの時
						//地図描画後処理を行う場合はタイマを止めて地図描画終了を待つ
						//地図描画後処理が無い場合はキャプチャ処理を実行
						if(MapViewManager.getInstance().daMapDrawRequest()) {
							// A pending post-draw step means capturing now would miss it, so the
							// check repeats after 50 ms instead.
							viewCapturesendMessageDelayed(MAPVIEW_WAIT);
							return;

						} else {
							new getCapture(activity).execute();
						}
					}
				} else {
					// For other activities the capture runs and the loop continues at INTERVAL,
					// since onPostExecute reschedules only for MainActivity.
					new getCapture(activity).execute();
				}
				if(DAActionManager.getInstance().isHdmiConnect()){
					DAActionManager.getInstance().setSendImage(false);
				}
			}
			viewCapturesendMessageDelayed(INTERVAL);
		}
	}

	public void cancel() {
		if (viewCapturetHandler != null) {
			// Removes only queued messages with this id. A running getCapture task can still queue
			// a tick in onPostExecute unless finish() has set captureFinish.
			viewCapturetHandler.removeMessages(getId());
		}
	}

	public void finish() {
		captureFinish = true;
		cancel();
	}

	/**
	 * ViewCaptureHandlerId
	 * @return 3
	 */
	protected int getId(){
		return 3;
	}

	protected class getCapture extends AsyncTask<Object, Integer, Boolean> {
		private Activity act;
		private View localView = null;
		private Bitmap cacheBitmap = null;
		private boolean mapView = false;

		/**
		 * コンストラクタ
		 * @param ac
		 */
		getCapture(Activity ac) {
			act = ac;
		}

		/**
		 * 撮影する画面のViewを選択
		 * @return 撮影するView
		 */
		private View getCaptureView() {
			// Checks views in a fixed order: the map view, the blocker, the message view, then the
			// whole decor view. Only the map view sets mapView, which makes doInBackground blend
			// with the map bitmap.
			View localView = null;

			localView = act.findViewById(R.id.INP_MAPD_001);
			if (null != localView) {
				mapView = true;
				return localView;
			}

			localView = act.findViewById(R.id.dablocker); //DABlocker
			if (null != localView) {
				return localView;
			}

			localView = act.findViewById(R.id.daMessage); //DAMessage
			if (null != localView) {
				return localView;
			}

			return act.getWindow().getDecorView();
		}

		@Override
		protected void onPreExecute() {
			if(act == null){
				return;
			}
			try{
				localView = getCaptureView();
				localView.setDrawingCacheEnabled(false);
				localView.setDrawingCacheEnabled(true);
				// A MainActivity uses its display size and other activities use the view's size. A
				// zero width or height makes createBitmap throw, which the catch turns into a null
				// cacheBitmap and a false result later.
				if(act instanceof MainActivity){
					displayWidth = ((MainActivity)act).getDisplaySize().x; //横幅を取得
					displayHeight = ((MainActivity)act).getDisplaySize().y; //縦幅を取得
					zLog.d(TAG, "btnImageBitmap:getDisplaySizeWidth :" +
										((MainActivity)act).getDisplaySize().x);
					zLog.d(TAG, "btnImageBitmap:getDisplaySizeHeight:" +
										((MainActivity)act).getDisplaySize().y);
				}else{
					displayWidth = localView.getWidth(); //横幅を取得
					displayHeight = localView.getHeight(); //縦幅を取得
					zLog.d(TAG, "btnImageBitmap:localView.getWidth  :" +
										localView.getWidth());
					zLog.d(TAG, "btnImageBitmap:localView.getHeight :" +
										localView.getHeight());
				}
				zLog.d(TAG, "btnImageBitmap:cacheBitmap:NULL");
				// onPreExecute runs on the UI thread, so the view is drawn there, and the
				// background step only handles bitmaps.
				Bitmap bm = Bitmap.createBitmap(displayWidth, displayHeight, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bm);
				localView.draw(canvas);
				cacheBitmap = bm;

			} catch (Exception e) {
				zLog.e(TAG, "getCaptureView onPreExecute" + e.toString());
				cacheBitmap = null;
				return;
			}
		}

		@Override
		protected Boolean doInBackground(Object... params) {
			Bitmap bitmap = null;
			// Holds the lock that guards MapViewManager.mapBitmap and mapBitmapMatrix while they
			// are read, flipped and replaced.
			synchronized (MapViewManager.mapBitmapLock) {
				try{
					if (cacheBitmap == null) {
						zLog.e(TAG, "DA drawing bitmap is NULL");
						return false;
					}

					if(act instanceof MainActivity){
						if(mapView){
							// With no map frame yet the task ends with false, but onPostExecute
							// still resets the phase and reschedules.
							if(MapViewManager.mapBitmap == null){
								return false;
							}
							Bitmap btnImageBitmap = Bitmap.createBitmap(cacheBitmap);
							cacheBitmap.recycle();
							cacheBitmap = null;
							Bitmap scaledBitmap = null;
							// When the stored map bitmap has not been flipped yet, it is mirrored
							// vertically and stored back with the flag set, so later captures
							// reuse it as is. For example, row 0 of a 480-high bitmap becomes row
							// 479.
							if(!MapViewManager.mapBitmapMatrix){
								zLog.d(TAG, ":画像の上下を反転");
								scaledBitmap = MapViewManager.mapBitmap;
								Matrix mtx = new Matrix();
								mtx.preScale(1,-1);
								bitmap = Bitmap.createBitmap(scaledBitmap, 0, 0,
										scaledBitmap.getWidth(), scaledBitmap.getHeight(), mtx, true);
								MapViewManager.mapBitmap.recycle();
								MapViewManager.mapBitmap = null;
								MapViewManager.mapBitmap = bitmap;
								MapViewManager.mapBitmapMatrix = true;
								scaledBitmap = bitmap;
							} else {
								scaledBitmap = MapViewManager.mapBitmap;
							}
							zLog.d(TAG, "9scaledBitmap:getWidth     :"+scaledBitmap.getWidth());
							zLog.d(TAG, "9scaledBitmap:getHeight    :"+scaledBitmap.getHeight());
							zLog.d(TAG, "9btnImageBitmap:getWidth   :"+btnImageBitmap.getWidth());
							zLog.d(TAG, "9btnImageBitmap:getHeight  :"+btnImageBitmap.getHeight());
							// The map is drawn first and the view capture is drawn over it, both
							// from the top-left corner.
							cacheBitmap = blendBitmap(scaledBitmap, btnImageBitmap);
							zLog.d(TAG, "9cache:getWidth            :"+cacheBitmap.getWidth());
							zLog.d(TAG, "9cache:getHeight           :"+cacheBitmap.getHeight());
							btnImageBitmap.recycle();
						}
					}


					zLog.d(TAG, "MapViewの画像取得後描画キャッシュから画像データ取得:" + "cache"
														+ cacheBitmap);
					zLog.d(TAG, "MapViewの画像取得後描画キャッシュから画像データ取得後重ね合わせ");


					if (cacheBitmap == null) {
						zLog.e(TAG, "DA getDrawingCache is NULL.");
						return false;
					}

					String packageName = act.getPackageName();
					zLog.d(TAG, "bitmap:cache    :"+cacheBitmap.getWidth());
					zLog.d(TAG, "bitmap:cache    :"+cacheBitmap.getHeight());
					// The image is scaled to the DA display size reported by DAActionManager and
					// compressed before being sent.
					byte[] imgData = getScaledBitmap(cacheBitmap);
					cacheBitmap.recycle();
					cacheBitmap = null;
					// With no connection the image is dropped, and the task still returns true.
					if(DAActionManager.getInstance().getDacon() != null){
						DAActionManager.getInstance().getDacon().sendImage(
								packageName,
								0,
								0,
								DAActionManager.getInstance().getDisplaySizeHorizontal(),
								DAActionManager.getInstance().getDisplaySizeVervical(),
								imgData);
					}

				}
				 catch (OutOfMemoryError e) {
					// Out of memory is logged, a collection is requested and the task returns
					// true.
					zLog.e(TAG, "createBitmap() OOM");
					System.gc();
				}
				return true;
			}
		}

		@Override
		protected void onPostExecute(Boolean arg) {
			if (localView != null) {
				localView.destroyDrawingCache();
			}
			//mapBitmapがnullだったときは次の地図描画まで
			//mapBitmapができてから
			if (MapViewManager.getInstance().getDaDrawPhase() ==
											DaMapDrawPhaseType.FINISH) {
				// Resetting FINISH to NON means the next tick takes the phase branches again
				// rather than capturing the same frame twice.
				MapViewManager.getInstance().setDaDrawPhase(
												DaMapDrawPhaseType.NON);
			}
			if(act instanceof MainActivity){
				viewCapturesendMessageDelayed(MAPVIEW_INTERVAL);
			}
		}
	}

	/**
	 * スケーリング・JPEG圧縮された画像データを取得
	 * @param bitmap
	 * @return　画像データ（JPEG）
	 */
	protected byte[] getScaledBitmap(Bitmap bitmap) {
		Bitmap scaledBitmap = null;
		byte[] srcBytes = {};
		boolean scalingModeF = true;
		// A null bitmap yields an empty array, and nothing is scaled or compressed.
		if (bitmap == null) {
			return srcBytes;
		}
		scaledBitmap = Bitmap.createScaledBitmap(
				bitmap,
				DAActionManager.getInstance().getDisplaySizeHorizontal(),
				DAActionManager.getInstance().getDisplaySizeVervical(),
				scalingModeF);

		// JPEG圧縮され、用意した配列に出力するストリームを作成。
		// 初回の変換ではストリーム作成せずnull渡し。
		// 変換を繰り返す場合はストリームをnew、以降バッファ（配列）をリセットする
		ByteArrayOutputStream dstBaos = null;

		int quality = JPEG_UALITY;
		dstBaos = null;
		// Tries up to 16 qualities, 80, 75 and so on down to 5. If 80 gives 150 kB and 75 gives 95
		// kB, the loop stops at 75. If no quality fits, the quality-5 output is returned.
		for (int i = 0; i < JPEG_UALITY; i += JPEG_QUALITY_DOWNSIZE) {
			// One stream is reused across attempts; reset clears it so only the last attempt's
			// bytes remain.
			if (dstBaos == null) {
				// 加工後画像出力先ストリームの作成
				dstBaos = new ByteArrayOutputStream();
			} else {
				// 加工後画像出力先ストリームのリセット
				dstBaos.reset();
			}

			// Bitmap からJPEG圧縮し、用意した配列dstBuffに出力
			scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, dstBaos);

			zLog.d("getScaledBitmap", "Jpeg:ConvertJpegSize:"
											+ dstBaos.size());

			// バッファ（＝jpegの中身）のサイズを判定
			if (dstBaos.size() <= JPEG_MAXSIZE) {
				break;
			}
			quality -= JPEG_QUALITY_DOWNSIZE;
		}
		scaledBitmap.recycle();

		srcBytes = dstBaos.toByteArray();
		return srcBytes;
	}

	/**
	 * The output is sized from the display fields set by the latest onPreExecute, so parts of
	 * either input that fall outside that size are clipped.
	 */
	private Bitmap blendBitmap(Bitmap largeBmp, Bitmap smallBmp){
		int largeWidth = largeBmp.getWidth();
		int largeHeight = largeBmp.getHeight();
		Bitmap bmpOut = Bitmap.createBitmap(displayWidth, displayHeight, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bmpOut);
		Paint pt = new Paint();
		pt.setAlpha(255);

		canvas.drawBitmap(largeBmp,  0, 0, pt );

		int position_left = (largeWidth - smallBmp.getWidth()) / 2;
		int position_top = (largeHeight - smallBmp.getHeight()) / 2;

		canvas.drawBitmap(smallBmp, 0, 0, pt);
		return bmpOut;
	}
}
