/*
 * Connects an app to a head unit's service in both directions. Outgoing requests go through an
 * IDAService binder, which is obtained by starting and binding a START_SERVICE intent in either of
 * two middleware packages. Incoming events arrive as broadcasts; they are filtered by target uid
 * and passed to registered DAReceiveListener objects, and some listener answers (beep type, phone
 * status, acknowledgement) are written back as result extras. The constructor starts the bind and
 * registers the receiver, and each method that talks to the service calls bind() first, returning
 * false or -1 when no live binder exists yet. The display size fields are shared between the
 * broadcast handler and image resizing, and dispose() removes the receiver and the binding.
 */
package jp.co.belnonex.ten;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.Vector;

public class DAConnect {

	public static final String COPYRIGHT = "Copyright 2013 Example Corporation";
	/**
	 * Compile-time constant that gates the debug logging; because it is true, every "if (D)" log
	 * statement runs.
	 */
	private final static boolean D = true;
	/**
	 * Passed as the quality argument to ImageUtil.bmp2data when sendResizeImage encodes a frame as
	 * JPEG.
	 */
	private static final int JPG_QUALITY = 30;
	private static final String TAG = "DAConnect";

	/**
	 * Proxy set in onServiceConnected and cleared in onServiceDisconnected; bind() treats it as
	 * usable only while its binder is still alive.
	 */
	private IDAService mDaService;
	/**
	 * Checked by bind() so a second bind is not started while one is pending; onServiceConnected
	 * resets it to false.
	 */
	private boolean mIsBinding;
	/**
	 * A Vector, so adds and removes are synchronized; both callback paths iterate over a copy, so
	 * a listener may add or remove listeners inside a callback without a
	 * ConcurrentModificationException.
	 */
	private Vector<DAReceiveListener> mListeners = new Vector<DAReceiveListener>();
	private Context mContext;

	/**
	 * Head unit display size in pixels, -1 while unknown; filled from a RECEIVE_AVN_INFO broadcast
	 * or by sendResizeImage asking the service, and both values must be known before an image can
	 * be resized.
	 */
	private int mDisplaySizeVertical = -1;
	private int mDisplaySizeHorizontal = -1;

	/**
	 * Logs an incoming broadcast and its extras, leaving out the two routing extras. Each key is
	 * cut to the text after its last dot, so a key ending ".TOUCH_X" with value 12 adds "
	 * [TOUCH_X]=12,"; a null bundle logs only " param=".
	 */
	private void doReceiveLog(String action, Bundle bundle) {

		String log = " param=";
		if (bundle != null) {
			for (String key : bundle.keySet()) {
				if (("jp.co.belnonex.ten.intent.extra.TARGET_UID".equals(key))
						|| ("jp.co.belnonex.ten.intent.extra.NOTIFY_ALL".equals(key))) {
					continue;
				}

				String logKey;

				// lastIndexOf gives -1 for a key with no dot, and the key is then logged whole.
				int index = key.lastIndexOf(".");
				if (-1 < index) {
					logKey = key.substring(index + 1);
				} else {
					logKey = key;
				}

				log += " [" + logKey + "]=" + bundle.get(key) + ",";
			}
		}

		Log.d(TAG, "onReceive action=" + action + log);
	}

	/**
	 * Shared by every bindImp call, so whichever middleware package answers delivers its binder
	 * here; if both connect, the later callback replaces mDaService.
	 */
	private final ServiceConnection mServiceConnection = new ServiceConnection() {

		private IBinder mBinder;

		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			Log.d(TAG, "onServiceConnected ComponentName=" + name);
			mBinder = binder;
			// asInterface wraps the raw binder in the IDAService proxy used by all request
			// methods.
			mDaService = IDAService.Stub.asInterface(mBinder);
			// Clearing the pending flag lets a later bind() start a new bind if this service dies.
			mIsBinding = false;
			// Listeners are notified from a copy, so one that removes itself during the callback
			// does not disturb the loop.
			Vector<DAReceiveListener> listeners = new Vector<DAReceiveListener>(
					mListeners);
			for (DAReceiveListener l : listeners) {
				l.onServiceConnected();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Only the proxy is cleared and listeners are not told; the next request sees null in
			// bind() and starts a new bind, so that request returns false or -1.
			mDaService = null;
		}
	};

	/**
	 * Turns head unit broadcasts into listener callbacks; results set here reach the sender only
	 * when the broadcast is ordered.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			final Bundle extra = intent.getExtras();

			// Logging runs before any filtering, so broadcasts that are dropped below still appear
			// in the log.
			doReceiveLog(action, extra);

			// Without extras the broadcast cannot be addressed to this application
			if (extra == null) {
				return;
			}

			// Unless NOTIFY_ALL is true, a broadcast is accepted only when TARGET_UID equals this
			// app's uid. A missing flag reads as false, and a missing uid reads as -1, which
			// cannot match an app uid. For example, with uid 10123 and TARGET_UID 10124 the
			// broadcast is ignored.
			final int myUid = getUid();
			if (!extra.getBoolean("jp.co.belnonex.ten.intent.extra.NOTIFY_ALL")) {
				final int uid = intent.getIntExtra(
						"jp.co.belnonex.ten.intent.extra.TARGET_UID", -1);
				if (myUid != uid) {
					return;
				}
			}

			Vector<DAReceiveListener> listeners = new Vector<DAReceiveListener>(
					mListeners);
			// Returning here skips setResult, so the result data of an ordered broadcast passes on
			// unchanged when nobody is listening.
			if (listeners.isEmpty()) {
				return;
			}

			// With true, an empty bundle is created when the sender supplied none, so the branches
			// below can always put answers into it before setResult returns it.
			Bundle resultExtras = getResultExtras(true);

			if ("jp.co.belnonex.ten.intent.action.CONNECTED".equals(action)) {
				for (DAReceiveListener l : listeners) {
					l.onConnected();
				}
			} else if ("jp.co.belnonex.ten.intent.action.CLOSE".equals(action)) {
				for (DAReceiveListener l : listeners) {
					l.onClosed();
				}
			} else if ("jp.co.belnonex.ten.intent.action.USB_CONNECTED_BROADCAST".equals(action)) {
				for (DAReceiveListener l : listeners) {
					l.onUsbConnected();
				}
			} else if ("jp.co.belnonex.ten.intent.action.RECEIVE_AVN_INFO".equals(action)) {
				String tenProductNumber = extra
						.getString("jp.co.belnonex.ten.intent.extra.TEN_PRODUCT_NUMBER");
				String serialNumber = extra
						.getString("jp.co.belnonex.ten.intent.extra.SERIAL_NUMBER");
				int avnVersionMajor = extra
						.getInt("jp.co.belnonex.ten.intent.extra.AVN_VERSION_MAJOR");
				int avnVersionMinor = extra
						.getInt("jp.co.belnonex.ten.intent.extra.AVN_VERSION_MINOR");
				int avnVersionRevision = extra
						.getInt("jp.co.belnonex.ten.intent.extra.AVN_VERSION_REVISION");
				int tranceMode = extra.getInt("jp.co.belnonex.ten.intent.extra.TRANCE_MODE");
				int displaySizeVertical = extra
						.getInt("jp.co.belnonex.ten.intent.extra.DISPLAY_SIZE_VERTICAL");
				int displaySizeHorizontal = extra
						.getInt("jp.co.belnonex.ten.intent.extra.DISPLAY_SIZE_HORIZONTAL");
				int hardwareFlag = extra.getInt("jp.co.belnonex.ten.intent.extra.HARDWARE_FLAG");

				// The size is stored before listeners run, so a listener that sends an image from
				// inside onReceiveAVNInfo already resizes to the new display.
				mDisplaySizeVertical = displaySizeVertical;
				mDisplaySizeHorizontal = displaySizeHorizontal;

				for (DAReceiveListener l : listeners) {
					l.onReceiveAVNInfo(tenProductNumber, serialNumber,
							avnVersionMajor, avnVersionMinor,
							avnVersionRevision, tranceMode,
							displaySizeVertical, displaySizeHorizontal,
							hardwareFlag);
				}
			} else if ("jp.co.belnonex.ten.intent.action.REQUEST_IMAGE".equals(action)) {
				for (DAReceiveListener l : listeners) {
					l.onRequestImage();
				}
			} else if ("jp.co.belnonex.ten.intent.action.RECEIVE_CAR_INFO".equals(action)) {
				int mask = extra.getInt("jp.co.belnonex.ten.intent.extra.MASK");
				int regulationType = extra.getInt("jp.co.belnonex.ten.intent.extra.REGULATION");
				int cautionSound = extra.getInt("jp.co.belnonex.ten.intent.extra.CAUTION_SOUND");
				int reverse = extra.getInt("jp.co.belnonex.ten.intent.extra.REVERSE");
				int ill = extra.getInt("jp.co.belnonex.ten.intent.extra.ILL");
				int dmmer = extra.getInt("jp.co.belnonex.ten.intent.extra.DIMMER");
				int sendStatus = extra.getInt("jp.co.belnonex.ten.intent.extra.SEND_STATUS");

				for (DAReceiveListener l : listeners) {
					l.onReceiveCarInfo(mask, regulationType, cautionSound,
							reverse, ill, dmmer, sendStatus);
				}
			} else if ("jp.co.belnonex.ten.intent.action.RECEIVE_TOUCH_POINT".equals(action)) {
				String imageId = extra.getString("jp.co.belnonex.ten.intent.extra.IMAGE_ID");
				int touchType = extra.getInt("jp.co.belnonex.ten.intent.extra.TOUCH_TYPE");
				int touchPointX = extra.getInt("jp.co.belnonex.ten.intent.extra.TOUCH_X");
				int touchPointY = extra.getInt("jp.co.belnonex.ten.intent.extra.TOUCH_Y");

				// -1 means no beep is requested. The last listener that returns something other
				// than -1 wins: returns of 2, -1 and 5 give 5, and returns of 2 and -1 give 2.
				int beepType = -1;

				for (DAReceiveListener l : listeners) {
					int type = l.onTouchPoint(imageId, touchType,
							touchPointX, touchPointY);
					if (type != -1) {
						beepType = type;
					}
				}

				// RESPONSE_BEEP_TYPE is added only when some listener chose a beep, so the sender
				// can tell "no beep" by the key being absent.
				if (beepType != -1) {
					resultExtras.putInt("jp.co.belnonex.ten.intent.extra.RESPONSE_BEEP_TYPE",
							beepType);
				}
			} else if ("jp.co.belnonex.ten.intent.action.RECEIVE_SOUND_COMPLETE".equals(action)) {
				for (DAReceiveListener l : listeners) {
					l.onSoundComplete();
				}
			} else if ("jp.co.belnonex.ten.intent.action.RECEIVE_AVN_MODE_CHANGED".equals(action)) {
				int naviAppStatus = extra
						.getInt("jp.co.belnonex.ten.intent.extra.NAVI_APP_STATUS");

				// Unlike the beep loop, each listener overwrites the value, so only the last
				// listener's getPhoneAppStatus() counts: 3 followed by -1 gives -1, and no
				// PHONE_APP_STATUS is added.
				int phoneStatus = -1;
				for (DAReceiveListener l : listeners) {
					l.onAVNModeChanged(naviAppStatus);
					phoneStatus = l.getPhoneAppStatus();
				}

				if (phoneStatus != -1) {
					resultExtras.putInt("jp.co.belnonex.ten.intent.extra.PHONE_APP_STATUS",
							phoneStatus);
				}
			} else if ("jp.co.belnonex.ten.intent.action.RECEIVE_UNSUPPORTED".equals(action)) {
				int unsupportedType = extra
						.getInt("jp.co.belnonex.ten.intent.extra.UNSUPPORTED_TYPE");
				String unsAppMessageType = extra
						.getString("jp.co.belnonex.ten.intent.extra.UNSUPPORTED_APP_MESSAGE_TYPE");
				for (DAReceiveListener l : listeners) {
					l.onUnsupported(unsupportedType, unsAppMessageType);
				}
			} else if ("jp.co.belnonex.ten.intent.action.REQUEST_ACK".equals(action)) {

				// The ack counts as given if any listener returns true; when none do, the early
				// return skips setResult, so RESULT_OK is not set for this request.
				boolean ret = false;
				for (DAReceiveListener l : listeners) {
					if (l.onRequestAck()) {
						ret = true;
					}
				}
				if (!ret) {
					return;
				}
			} else if ("jp.co.belnonex.ten.intent.action.RECEIVE_HW_COMMAND".equals(action)) {
				// getIntArray yields null for a missing key, and listeners receive that null as it
				// is.
				int[] kind = extra.getIntArray("jp.co.belnonex.ten.intent.extra.HW_KIND");
				int[] parameter = extra.getIntArray("jp.co.belnonex.ten.intent.extra.HW_PARAMETER");

				for (DAReceiveListener l : listeners) {
					l.onHWCommand01(kind, parameter);
				}
			} else if ("jp.co.belnonex.ten.intent.action.RECEIVE_ODOMETER".equals(action)) {
				// getString yields null for a missing key, and onOdometer receives null in that
				// case.
				String odoData = extra.getString("jp.co.belnonex.ten.intent.extra.ODODATA");
				for (DAReceiveListener l : listeners) {
					l.onOdometer(odoData);
				}
			} else if ("jp.co.belnonex.ten.intent.action.RECEIVE_SOUND_SEL_TYPE".equals(action)) {
				int selType = extra.getInt("jp.co.belnonex.ten.intent.extra.SEL_TYPE");
				int note = extra.getInt("jp.co.belnonex.ten.intent.extra.NOTE");
				for (DAReceiveListener l : listeners) {
					l.onEndChangeSound(selType, note);
				}
			} else if ("jp.co.belnonex.ten.intent.action.RECEIVE_VSP_NE_INFO".equals(action)) {
				int vsp = extra.getInt("jp.co.belnonex.ten.intent.extra.VSP");
				int ne = extra.getInt("jp.co.belnonex.ten.intent.extra.NE");
				for (DAReceiveListener l : listeners) {
					l.onReceiveVspNeInfo(vsp, ne);
				}
			} else if ("jp.co.belnonex.ten.intent.action.RECEIVE_CAR_STATUS".equals(action)) {
				int shift = extra.getInt("jp.co.belnonex.ten.intent.extra.SHIFT");
				int binType = extra.getInt("jp.co.belnonex.ten.intent.extra.BIN_TYPE");
				for (DAReceiveListener l : listeners) {
					l.onReceiveCarStatus(shift, binType);
				}
			} else if ("jp.co.belnonex.ten.intent.action.REQUEST_CLOCK_INFO".equals(action)) {
				for (DAReceiveListener l : listeners) {
					l.onRequestClockInfo();
				}
			} else if ("jp.co.belnonex.ten.intent.action.REQUEST_ADJUST_SOUND_DATA".equals(action)) {
				for (DAReceiveListener l : listeners) {
					l.onRequestAdjustSoundData();
				}
			} else if ("jp.co.belnonex.ten.intent.action.REQUEST_PLAY_ADJUST_SOUND".equals(action)) {
				for (DAReceiveListener l : listeners) {
					l.onRequestPlayAdjustSound();
				}
			} else if ("jp.co.belnonex.ten.intent.action.RECEIVE_LIST_SELECTED_NO".equals(action)) {
				int selected = extra.getInt("jp.co.belnonex.ten.intent.extra.SELECTED");
				for (DAReceiveListener l : listeners) {
					l.onReceiveListSelectedNo(selected);
				}
			} else if ("jp.co.belnonex.ten.intent.action.RECEIVE_DRIVING_DATA".equals(action)) {
				// getParcelable yields null when the extra is absent, and listeners receive that
				// null.
				AvnCANData avnCANData = extra
						.getParcelable("jp.co.belnonex.ten.intent.extra.DRIVING_DATA");
				for (DAReceiveListener l : listeners) {
					l.onReceiveCANData(avnCANData);
				}
			}

			// Reached by every handled action except an unacknowledged REQUEST_ACK; it reports
			// RESULT_OK with no data string and the result extras, which may be empty.
			setResult(Activity.RESULT_OK, null, resultExtras);
		};
	};

	/**
	 * コンストラクタ
	 * 
	 * @param context
	 */
	public DAConnect(Context context) {
		// The context is kept for the lifetime of this object and used for binding, receiver
		// registration and uid lookup.
		mContext = context;
		// Binding runs asynchronously, so request methods return false or -1 until
		// onServiceConnected has stored the proxy.
		bind();

		// An action handled in onReceive must also be added to this filter, or its broadcasts
		// never reach the receiver.
		IntentFilter filter = new IntentFilter();

		filter.addAction("jp.co.belnonex.ten.intent.action.CONNECTED");
		filter.addAction("jp.co.belnonex.ten.intent.action.CLOSE");
		filter.addAction("jp.co.belnonex.ten.intent.action.RECEIVE_AVN_INFO");
		filter.addAction("jp.co.belnonex.ten.intent.action.REQUEST_IMAGE");
		filter.addAction("jp.co.belnonex.ten.intent.action.RECEIVE_CAR_INFO");
		filter.addAction("jp.co.belnonex.ten.intent.action.RECEIVE_TOUCH_POINT");
		filter.addAction("jp.co.belnonex.ten.intent.action.RECEIVE_SOUND_COMPLETE");
		filter.addAction("jp.co.belnonex.ten.intent.action.RECEIVE_AVN_MODE_CHANGED");
		filter.addAction("jp.co.belnonex.ten.intent.action.RECEIVE_UNSUPPORTED");
		filter.addAction("jp.co.belnonex.ten.intent.action.REQUEST_ACK");
		filter.addAction("jp.co.belnonex.ten.intent.action.USB_CONNECTED_BROADCAST");
		filter.addAction("jp.co.belnonex.ten.intent.action.RECEIVE_HW_COMMAND");
		filter.addAction("jp.co.belnonex.ten.intent.action.RECEIVE_ODOMETER");
		filter.addAction("jp.co.belnonex.ten.intent.action.RECEIVE_SOUND_SEL_TYPE");
		filter.addAction("jp.co.belnonex.ten.intent.action.RECEIVE_VSP_NE_INFO");
		filter.addAction("jp.co.belnonex.ten.intent.action.RECEIVE_CAR_STATUS");
		filter.addAction("jp.co.belnonex.ten.intent.action.REQUEST_CLOCK_INFO");
		filter.addAction("jp.co.belnonex.ten.intent.action.REQUEST_ADJUST_SOUND_DATA");
		filter.addAction("jp.co.belnonex.ten.intent.action.REQUEST_PLAY_ADJUST_SOUND");
		filter.addAction("jp.co.belnonex.ten.intent.action.RECEIVE_LIST_SELECTED_NO");
		filter.addAction("jp.co.belnonex.ten.intent.action.RECEIVE_DRIVING_DATA");

		// The head unit's service is another app: from Android 13 the receiver says it is exported
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED);
		} else {
			mContext.registerReceiver(mReceiver, filter);
		}
	}

	/**
	 * Returns true only when a connected proxy with a live binder already exists. Otherwise it
	 * starts binding and returns false, so a request made just after construction or after the
	 * service dies fails, and later requests succeed once onServiceConnected has run. The checks
	 * outside the lock are a fast path and are repeated inside it, so two threads cannot both
	 * start binding.
	 */
	private boolean bind() {
		if ((mDaService != null) && mDaService.asBinder().isBinderAlive()) {
			return true;
		}

		if (mIsBinding) {
			return false;
		}

		synchronized (this) {
			if (mIsBinding) {
				return false;
			}

			if ((mDaService != null) && mDaService.asBinder().isBinderAlive()) {
				return true;
			}

			int pid = getPid();
			Log.i(TAG, "pid:" + pid);
			int uid = getUid();
			Log.i(TAG, "uid:" + uid);
			String pn = getProcessName();
			Log.i(TAG, "processName:" + pn);

			// Both packages are tried in turn; a package that is not installed only fails inside
			// bindImp, and the other bind still runs.
			bindImp(pid, uid, pn, "jp.co.denso.ten.connecting.middleware.forHonda");
			bindImp(pid, uid, pn, "jp.co.belnonex.ten.connecting.middleware.forHonda");
		}

		return false;
	}

	/**
	 * setPackage makes the intent explicit, which bindService requires. The caller's pid, uid and
	 * process name travel as extras. startService is called before bindService, so an exception
	 * from startService also skips the bind for that package; any Throwable is logged and not
	 * rethrown.
	 */
	private void bindImp(int pid, int uid, String pn, String targetPkg) {

		final String METHOD_NAME = "bindImp: ";
		Log.i(TAG, METHOD_NAME + "start : " + targetPkg);
		Intent i = new Intent("jp.co.belnonex.ten.intent.action.START_SERVICE");
		i.setPackage(targetPkg);
		i.putExtra("jp.co.belnonex.ten.intent.extra.PID", pid);
		i.putExtra("jp.co.belnonex.ten.intent.extra.UID", uid);
		i.putExtra("jp.co.belnonex.ten.intent.extra.PROCESS_NAME", pn);
		try {
			mContext.startService(i);
			mContext.bindService(i, mServiceConnection, Context.BIND_AUTO_CREATE);
		} catch (Throwable t) {
			Log.e(TAG, "bindService失敗", t);
		}
		Log.i(TAG, METHOD_NAME + "end : " + targetPkg);

	}

	/**
	 * True only when both dimensions have been received; a single known axis is not enough to
	 * resize.
	 */
	private boolean isGetDisplaySize() {
		return ((mDisplaySizeVertical != -1) && (mDisplaySizeHorizontal != -1));
	}

	/**
	 * Scales the bitmap to exactly the display size, draws it onto a new RGB_565 bitmap, encodes
	 * it as JPEG and sends it with the display width and height. A RemoteException propagates to
	 * sendImage, which catches it.
	 */
	private boolean sendResizeImage(String imageID, int originX, int originY,
			int imageWidth, int imageHeight, Bitmap image)
			throws RemoteException {

		// Asks the service when no RECEIVE_AVN_INFO has supplied the size; if it still reports -1
		// on either axis, nothing is sent.
		if (!isGetDisplaySize()) {
			mDisplaySizeHorizontal = mDaService.getDisplaySizeHorizontal();
			mDisplaySizeVertical = mDaService.getDisplaySizeVertical();

			if (!isGetDisplaySize()) {
				if (D)
					Log.d(TAG, "Unknown AVN Display Size");
				return false;
			}
		}

		final int w = image.getWidth();
		final int h = image.getHeight();
		// Axes are scaled independently, so the aspect ratio is not kept. For example, an 800x600
		// image on an 800x480 display gives scaleW 1.0 and scaleH 0.8, and a 400x240 image gives
		// 2.0 on both axes.
		final float scaleW = (float) mDisplaySizeHorizontal / w;
		final float scaleH = (float) mDisplaySizeVertical / h;

		Bitmap newImage = image;
		if ((scaleW != 1.0f) || (scaleH != 1.0f)) {
			// 拡大率なので、Bitmapは新規作成される

			Matrix mtx = new Matrix();
			mtx.postScale(scaleW, scaleH);

			// Passing true applies filtering while scaling, which smooths the result.
			newImage = Bitmap.createBitmap(image, 0, 0, w, h, mtx, true);
		}

		// RGB_565 has no alpha, so any transparency in the source is lost when it is drawn here.
		Bitmap bitmap = Bitmap.createBitmap(mDisplaySizeHorizontal,
				mDisplaySizeVertical, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawBitmap(newImage, 0, 0, null);

		// 新規作成されたものは、開放する
		if (image != newImage) {
			// The caller's bitmap is never recycled here, so the caller keeps ownership of it.
			newImage.recycle();
		}

		final byte[] data = ImageUtil.bmp2data(
				bitmap, Bitmap.CompressFormat.JPEG, JPG_QUALITY);
		// The size is read before recycle(), which frees the pixel memory of the temporary bitmap.
		final int width = bitmap.getWidth();
		final int height = bitmap.getHeight();

		bitmap.recycle();

		return mDaService.sendImage(imageID, originX, originY, width, height,
				data);
	}

	private int getPid() {
		// Sent in the START_SERVICE extras by bindImp.
		return android.os.Process.myPid();
	}

	private int getUid() {
		// This uid is sent to the service and compared with TARGET_UID in incoming broadcasts.
		return mContext.getApplicationInfo().uid;
	}

	private String getProcessName() {
		return mContext.getApplicationInfo().processName;
	}

	/** Start send data session. */
	public boolean openSession() {
		// Like every request below, any exception, including a RemoteException from a dead binder,
		// is logged and turned into the default result.
		if (D)
			Log.d(TAG, "openSession");
		boolean ret = false;
		try {
			if (bind()) {
				ret = mDaService.openSession();
			}
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}

		return ret;
	}

	/** Stop send data session. */
	public void closeSession() {
		if (D)
			Log.d(TAG, "closeSession");
		try {
			if (bind()) {
				mDaService.closeSession();
			}
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}
	}

	/**
	 * Reports whether a proxy existed before bind() ran; bind() is called only for its side effect
	 * of reconnecting. After a disconnect, the first call returns false and starts a new bind.
	 */
	public boolean isServiceConnected() {
		boolean ret = (mDaService != null);
		if (D) Log.d(TAG, "isServiceConnected:" + ret);

		try {
			bind();
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}

		return ret;
	}

	public void addDAReceiveListener(DAReceiveListener l) {
		if (D)
			Log.d(TAG, "addDAReceiveListener listener:" + l);
		// Duplicates are allowed: a listener added twice gets each callback twice, and
		// removeElement removes only one occurrence.
		mListeners.addElement(l);
	}

	public void removeDAReceiveListener(DAReceiveListener l) {
		if (D)
			Log.d(TAG, "removeDAReceiveListener listener:" + l);
		mListeners.removeElement(l);
	}

	public void dispose() {
		if (D)
			Log.d(TAG, "dispose");
		// Listeners are cleared first, so a broadcast already being handled finds an empty copy or
		// stops at the empty check.
		mListeners.removeAllElements();
		if (mReceiver != null) {
			mContext.unregisterReceiver(mReceiver);
			// Nulling the receiver lets a second dispose() skip unregisterReceiver, which would
			// otherwise throw.
			mReceiver = null;
		}

		try {
			// unbindService throws IllegalArgumentException when the connection is not bound, for
			// example on a second dispose(); that case is only logged.
			mContext.unbindService(mServiceConnection);
		} catch (IllegalArgumentException e) {
			Log.e(TAG, "", e);
		}
	}

	/**
	 * Asks the service through the binder, unlike isServiceConnected, which only checks for a
	 * local proxy; it returns false when not bound.
	 */
	public boolean isConnected() {
		if (D)
			Log.d(TAG, "isConnected");
		boolean ret = false;
		try {
			if (bind()) {
				ret = mDaService.isConnected();
			}
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}

		return ret;
	}

	/** Sending the information for application identification. */
	public int sendAppInfo(String appIdentifier, int verMajor, int verMinor,
			int verRevision) {

		if (D)
			Log.d(TAG, "sendAppInfo"
					+ " appIdentifier:" + appIdentifier
					+ ", appVersionMajor:" + verMajor
					+ ", appVersionMinor:" + verMinor
					+ ", appVersionRevision:" + verRevision);
		int ret = -1;
		try {
			if (bind()) {
				ret = mDaService.sendAppInfo(appIdentifier, verMajor, verMinor, verRevision);
			}
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}

		return ret;
	}

	/** Sending request of AVN information. */
	public boolean requestAVNInfo() {
		if (D)
			Log.d(TAG, "requestAVNInfo");
		boolean ret = false;
		try {
			if (bind()) {
				ret = mDaService.requestAVNInfo();
			}
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}

		return ret;
	}

	/** Sending request of car information. */
	public boolean requestCarInfo(int mode, int rate, int interval, int mask) {

		if (D)
			Log.d(TAG, "requestCarInfo"
					+ " mode:" + mode
					+ ", rate:" + rate
					+ ", interval:" + interval
					+ ", mask:" + mask);
		boolean ret = false;
		try {
			if (bind()) {
				ret = mDaService.requestCarInfo(mode, rate, interval, mask);
			}
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}

		return ret;
	}

	/** Sending play beep request. */
	public boolean playBeep(int type) {
		if (D)
			Log.d(TAG, "playBeep type:" + type);
		boolean ret = false;
		try {
			if (bind()) {
				ret = mDaService.playBeep(type);
			}
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}

		return ret;
	}

	/** Sending image data. */
	public boolean sendImage(String imageID, int originX, int originY,
			int imageWidth, int imageHeight, Bitmap image) {

		if (D)
			Log.d(TAG, "sendImage"
					+ " imageID:" + imageID
					+ ", originX:" + originX
					+ ", originY:" + originY
					+ ", imageWidth:" + imageWidth
					+ ", imageHeight:" + imageHeight
					+ ", image:" + image);
		boolean ret = false;

		try {
			if (bind()) {
				ret = sendResizeImage(imageID, originX, originY, imageWidth,
						imageHeight, image);
			}
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}

		return ret;
	}

	/**
	 * Sends the bytes unchanged, with no resizing or re-encoding; the debug log reads image.length
	 * outside the try, so a null array throws NullPointerException to the caller instead of
	 * returning false.
	 */
	public boolean sendImage(String imageID, int originX, int originY,
			int imageWidth, int imageHeight, byte[] image) {
		if (D)
			Log.d(TAG, "sendImage"
					+ " imageID:" + imageID
					+ ", originX:" + originX
					+ ", originY:" + originY
					+ ", imageWidth:" + imageWidth
					+ ", imageHeight:" + imageHeight
					+ ", image:" + image
					+ ", image.length:" + image.length);
		boolean ret = false;

		try {
			if (bind()) {
				ret = mDaService.sendImage(imageID, originX, originY, imageWidth, imageHeight, image);
			}
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}

		return ret;
	}

	/**
	 * Returns the service's answer for the given sound type, or -1 when not bound or on failure.
	 */
	public int hasSoundExist(int selType) {
		if (D)
			Log.d(TAG, "hasSoundExist type:" + selType);
		int ret = -1;
		try {
			if (bind()) {
				ret = mDaService.hasSoundExist(selType);
			}
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}

		return ret;

	}

	/**
	 * soundData.length in the debug log is read outside the try, so a null array throws to the
	 * caller.
	 */
	public boolean sendSoundData(int selType, byte[] soundData) {
		if (D)
			Log.d(TAG, "sendSoundData"
					+ " type:" + selType
					+ ", data:" + soundData
					+ ", data.length:" + soundData.length);
		boolean ret = false;
		try {
			if (bind()) {
				ret = mDaService.sendSoundData(selType, soundData);
			}
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}

		return ret;
	}

	/** Sending request for playing the sound. */
	public int requestPlaySound(int selType, boolean endOfSound) {
		if (D)
			Log.d(TAG, "requestPlaySound"
					+ " type:" + selType
					+ ", endOfSound:" + endOfSound);
		int ret = -1;
		try {
			if (bind()) {
				ret = mDaService.requestPlaySound(selType, endOfSound);
			}
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}

		return ret;
	}

	public boolean requestStopSound() {
		if (D)
			Log.d(TAG, "requestStopSound");
		boolean ret = false;
		try {
			if (bind()) {
				ret = mDaService.requestStopSound();
			}
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}

		return ret;
	}

	/** Sending the information for application identification. */
	public int sendAppInfo(String appIdentifier, int status, int appVersionMajor
			, int appVersionMinor, int appVersionRevision, int naviAppIp) {

		if (D)
			Log.d(TAG, "sendAppInfo" + " appIdentifier:" + appIdentifier
					+ ", status:" + status
					+ ", appVersionMajor:" + appVersionMajor
					+ ", appVersionMinor:" + appVersionMinor
					+ ", appVersionRevision:" + appVersionRevision);
		int ret = -1;
		try {
			if (bind()) {
				ret = mDaService.sendAppInfoByStatusChange(appIdentifier, status
						, appVersionMajor, appVersionMinor, appVersionRevision, naviAppIp);
			}
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}

		return ret;
	}

	/** Sending location data. */
	public boolean requestSetLocation(byte[] locationData) {
		if (D)
			Log.d(TAG, "requestSetLocation data:" + locationData
					+ ", data.length:" + locationData.length);
		boolean ret = false;
		try {
			if (bind()) {
				ret = mDaService.requestSetLocation(locationData);
			}
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}

		return ret;
	}

	/** Sending request of odometer data information. */
	public boolean requestOdometer(int display, int interval) {
		if (D)
			Log.d(TAG, "requestOdometer"
					+ " mode:" + display
					+ ", interval:" + interval);
		boolean ret = false;
		try {
			if (bind()) {
				ret = mDaService.requestOdometer(display, interval);
			}
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}

		return ret;
	}

	/**
	 * note and vol are passed to the service as bytes, so callers must narrow int values to the
	 * byte range before calling.
	 */
	public boolean requestChangeSound(int selType, byte note, byte vol) {
		if (D)
			Log.d(TAG, "requestChangeSound"
					+ " type:" + selType
					+ ", kind1:" + note
					+ ", kind2:" + vol);
		boolean ret = false;
		try {
			if (bind()) {
				ret = mDaService.requestChangeSound(selType, note, vol);
			}
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}

		return ret;
	}

	public boolean requestCanInfo(int mode, int rate, int interval) {
		if (D)
			Log.d(TAG, "requestCanInfo"
					+ " mode:" + mode
					+ ", interval:" + rate
					+ ", type:" + interval);

		boolean ret = false;
		try {
			if (bind()) {
				ret = mDaService.requestCanInfo(mode, rate, interval);
			}
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}

		return ret;
	}

	/**
	 * The time string is forwarded without any parsing or format check here.
	 */
	public boolean sendClockInfo(String strTime) {
		if (D)
			Log.d(TAG, "sendClockInfo datetime:" + strTime);
		boolean ret = false;
		try {
			if (bind()) {
				ret = mDaService.sendClockInfo(strTime);
			}
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}

		return ret;
	}

	public boolean sendImageTransInfo(int mode) {
		if (D)
			Log.d(TAG, "sendImageTransInfo mode:" + mode);
		boolean ret = false;
		try {
			if (bind()) {
				ret = mDaService.sendImageTransInfo(mode);
			}
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}

		return ret;
	}

	/** Sending switching request of list screen. */
	public boolean requestChangeListScreen(int mode, int dataType, String gotoKind) {
		if (D)
			Log.d(TAG, "requestChangeListScreen"
					+ " listCount:" + mode
					+ ", format:" + dataType
					+ ", title:" + gotoKind);
		boolean ret = false;
		try {
			if (bind()) {
				ret = mDaService.requestChangeListScreen(mode, dataType, gotoKind);
			}
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}

		return ret;
	}

	/** Sending data of list screen information. */
	public boolean sendListTextData(byte[] index, String[] textData) {
		if (D)
			Log.d(TAG, "sendListTextData"
					+ " regulation.length:" + index.length
					+ ", textData.length:" + textData.length);
		boolean ret = false;
		try {
			if (bind()) {
				ret = mDaService.sendListTextData(index, textData);
			}
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}

		return ret;
	}

	/**
	 * Returns false when the service is not bound or the call fails.
	 */
	public boolean requestEndListScreen(int mode) {
		if (D)
			Log.d(TAG, "requestEndListScreen status:" + mode);
		boolean ret = false;
		try {
			if (bind()) {
				ret = mDaService.requestEndListScreen(mode);
			}
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}

		return ret;
	}

}
