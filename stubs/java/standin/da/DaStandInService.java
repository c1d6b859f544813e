package standin.da;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.IBinder;
import android.util.SparseArray;

import java.util.ArrayDeque;

import jp.co.belnonex.ten.IDAService;

/**
 * Stand-in for the car head unit's DA service (the service that DAConnect binds with
 * "jp.co.belnonex.ten.intent.action.START_SERVICE"). The head unit is a device and is not rebuilt:
 * this plain service plays one head unit that is attached. It answers the IDAService calls, keeps
 * what the app sends (the last screen image, list texts, sound data) and sends
 * the app the broadcasts a head unit sends (CONNECTED, RECEIVE_AVN_INFO, RECEIVE_CAR_INFO,
 * REQUEST_IMAGE, RECEIVE_SOUND_SEL_TYPE, RECEIVE_SOUND_COMPLETE, CLOSE), addressed by the app's
 * uid as DAConnect expects.
 */
public class DaStandInService extends Service {

	private static final String ACTION = "jp.co.belnonex.ten.intent.action.";
	private static final String EXTRA = "jp.co.belnonex.ten.intent.extra.";

	/** Product number: 14 characters of model, then header "01", ACC-on, power and "00". */
	private static final String PRODUCT_NUMBER = "DA-STANDIN-000011100";
	private static final String SERIAL_NUMBER = "0000000001";
	private static final int DISPLAY_WIDTH = 800;
	private static final int DISPLAY_HEIGHT = 480;
	/** Image transfer mode: HDMI (0x20); the app sends captures of its message screens (DAMessageActivity). */
	private static final int TRANCE_MODE = 0x20;

	private boolean attached = true;
	private boolean sessionOpen = false;
	/** uid of the bound app, from the bind intent; -1 sends to all. */
	private int clientUid = -1;

	private String lastImageId;
	private byte[] lastImage;
	private String[] listTexts;
	private final SparseArray<byte[]> sounds = new SparseArray<byte[]>();

	/** Events wait here: the unit sends the next one when the app has answered the last. */
	private final ArrayDeque<Intent> events = new ArrayDeque<Intent>();
	private boolean sending = false;
	private final BroadcastReceiver answer = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			synchronized (events) {
				sending = false;
			}
			sendNext();
		}
	};

	private final IDAService.Stub binder = new IDAService.Stub() {

		@Override
		public boolean openSession() {
			if (!attached) {
				return false;
			}
			if (!sessionOpen) {
				sessionOpen = true;
				sendEvent(ACTION + "CONNECTED", new Bundle());
			}
			return true;
		}

		@Override
		public void closeSession() {
			sessionOpen = false;
		}

		@Override
		public boolean isConnected() {
			return attached;
		}

		@Override
		public int sendAppInfo(String appIdentifier, int verMajor, int verMinor, int verRevision) {
			// 0: the app is supported by this head unit
			return attached ? 0 : -1;
		}

		@Override
		public int sendAppInfoByStatusChange(String appIdentifier, int status, int appVersionMajor,
				int appVersionMinor, int appVersionRevision, int naviAppIp) {
			// 1: the status change is accepted
			return attached ? 1 : -1;
		}

		@Override
		public boolean requestAVNInfo() {
			if (!attached) {
				return false;
			}
			Bundle b = new Bundle();
			b.putString(EXTRA + "TEN_PRODUCT_NUMBER", PRODUCT_NUMBER);
			b.putString(EXTRA + "SERIAL_NUMBER", SERIAL_NUMBER);
			b.putInt(EXTRA + "AVN_VERSION_MAJOR", 1);
			b.putInt(EXTRA + "AVN_VERSION_MINOR", 0);
			b.putInt(EXTRA + "AVN_VERSION_REVISION", 0);
			b.putInt(EXTRA + "TRANCE_MODE", TRANCE_MODE);
			b.putInt(EXTRA + "DISPLAY_SIZE_VERTICAL", DISPLAY_HEIGHT);
			b.putInt(EXTRA + "DISPLAY_SIZE_HORIZONTAL", DISPLAY_WIDTH);
			b.putInt(EXTRA + "HARDWARE_FLAG", 0);
			sendEvent(ACTION + "RECEIVE_AVN_INFO", b);
			return true;
		}

		@Override
		public boolean requestCarInfo(int mode, int rate, int interval, int mask) {
			if (!attached) {
				return false;
			}
			// The car stands still with lights off: no driving regulation, no reverse, ILL off.
			Bundle b = new Bundle();
			b.putInt(EXTRA + "MASK", mask);
			b.putInt(EXTRA + "REGULATION", 0);
			b.putInt(EXTRA + "CAUTION_SOUND", 0);
			b.putInt(EXTRA + "REVERSE", 0);
			b.putInt(EXTRA + "ILL", 0);
			b.putInt(EXTRA + "DIMMER", 0);
			b.putInt(EXTRA + "SEND_STATUS", 0);
			sendEvent(ACTION + "RECEIVE_CAR_INFO", b);
			// With the car data flowing, the unit asks for the first screen.
			sendEvent(ACTION + "REQUEST_IMAGE", new Bundle());
			return true;
		}

		@Override
		public boolean requestCanInfo(int mode, int rate, int interval) {
			return attached;
		}

		@Override
		public int getDisplaySizeHorizontal() {
			return DISPLAY_WIDTH;
		}

		@Override
		public int getDisplaySizeVertical() {
			return DISPLAY_HEIGHT;
		}

		@Override
		public boolean sendImage(String imageID, int originX, int originY, int imageWidth,
				int imageHeight, byte[] image) {
			if (!attached || image == null) {
				return false;
			}
			lastImageId = imageID;
			lastImage = image;
			return true;
		}

		@Override
		public boolean sendImageTransInfo(int mode) {
			return attached;
		}

		@Override
		public boolean playBeep(int type) {
			return attached;
		}

		@Override
		public int hasSoundExist(int selType) {
			return sounds.get(selType) != null ? 1 : 0;
		}

		@Override
		public boolean sendSoundData(int selType, byte[] soundData) {
			if (!attached) {
				return false;
			}
			sounds.put(selType, soundData);
			return true;
		}

		@Override
		public int requestPlaySound(int selType, boolean endOfSound) {
			if (sounds.get(selType) == null) {
				return 1; // no sound stored at this index
			}
			// No speaker here: the sound ends at once.
			sendEvent(ACTION + "RECEIVE_SOUND_COMPLETE", new Bundle());
			return 0;
		}

		@Override
		public boolean requestStopSound() {
			return attached;
		}

		@Override
		public boolean requestChangeSound(int selType, byte note, byte vol) {
			if (!attached) {
				return false;
			}
			// The output switch is done; the unit echoes the switch type it was asked for.
			Bundle b = new Bundle();
			b.putInt(EXTRA + "SEL_TYPE", selType);
			b.putInt(EXTRA + "NOTE", selType == 0 ? 0 : 1);
			sendEvent(ACTION + "RECEIVE_SOUND_SEL_TYPE", b);
			return true;
		}

		@Override
		public boolean requestSetLocation(byte[] locationData) {
			return attached;
		}

		@Override
		public boolean requestOdometer(int display, int interval) {
			return attached;
		}

		@Override
		public boolean sendClockInfo(String strTime) {
			return attached;
		}

		@Override
		public boolean requestChangeListScreen(int mode, int dataType, String gotoKind) {
			listTexts = new String[0];
			return attached;
		}

		@Override
		public boolean sendListTextData(byte[] index, String[] textData) {
			listTexts = textData;
			return attached;
		}

		@Override
		public boolean requestEndListScreen(int mode) {
			listTexts = null;
			return attached;
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		takeClient(intent);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		takeClient(intent);
		return binder;
	}

	private void takeClient(Intent intent) {
		if (intent != null && intent.hasExtra(EXTRA + "UID")) {
			clientUid = intent.getIntExtra(EXTRA + "UID", -1);
		}
	}

	/**
	 * Sends the app one head-unit event, e.g. RECEIVE_HW_COMMAND for a knob, as an ordered
	 * broadcast addressed to the bound app, one event at a time.
	 */
	public void sendEvent(String action, Bundle extras) {
		Intent intent = new Intent(action);
		intent.putExtras(extras);
		if (clientUid == -1) {
			intent.putExtra(EXTRA + "NOTIFY_ALL", true);
		} else {
			intent.putExtra(EXTRA + "TARGET_UID", clientUid);
		}
		synchronized (events) {
			events.add(intent);
		}
		sendNext();
	}

	private void sendNext() {
		Intent next;
		synchronized (events) {
			if (sending || events.isEmpty()) {
				return;
			}
			sending = true;
			next = events.poll();
		}
		sendOrderedBroadcast(next, null, answer, null, Activity.RESULT_OK, null, null);
	}

	/** Plugs the unit in (the app is told by USB_CONNECTED_BROADCAST) or out (CLOSE). */
	public void setAttached(boolean attached) {
		this.attached = attached;
		if (attached) {
			sendEvent(ACTION + "USB_CONNECTED_BROADCAST", new Bundle());
		} else {
			sessionOpen = false;
			sendEvent(ACTION + "CLOSE", new Bundle());
		}
	}

	/** Id the app gave the last screen it sent (its package name). */
	public String getLastImageId() {
		return lastImageId;
	}

	/** The last screen the app sent, as shown on the unit; null before the first one. */
	public Bitmap getLastImage() {
		return lastImage == null ? null : BitmapFactory.decodeByteArray(lastImage, 0, lastImage.length);
	}

	/** Texts of the list screen shown on the unit; null while none is shown. */
	public String[] getListTexts() {
		return listTexts;
	}
}
