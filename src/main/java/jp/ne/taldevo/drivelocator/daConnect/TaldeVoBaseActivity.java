/*
 * Base activity that links a screen to a DA head unit through one shared DAConnect. On resume it
 * registers a listener, opens a session and stores the result in a static connected flag; on pause
 * it removes the listener. The listener's callbacks update that flag and forward speed and
 * odometer data. When the session closes or connects, they post setResult and finish to the
 * main-thread handler so the calling screen learns what happened. While connected, a CaptureThread
 * asks once a second for a screen image and posts each send to the main thread under a one-permit
 * semaphore. Helpers move button focus with wrap-around, play beeps through the connection and set
 * orientation when the connected state changes.
 */
package jp.ne.taldevo.drivelocator.daConnect;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import jp.co.belnonex.ten.AvnCANData;
import jp.co.belnonex.ten.DAConnect;
import jp.co.belnonex.ten.DAReceiveListener;
import jp.ne.taldevo.drivelocator.utility.zLog;

/** DAconnectあり・なしでの差異 */
public class TaldeVoBaseActivity extends FragmentActivity {
	/** コンテキスト */
	private static Context _context;
	/**
	 * Current capture thread; startCapture builds a new one on each onResume that qualifies for
	 * capture.
	 */
	private CaptureThread _capture = null;
	/**
	 * Static, so the connected state is shared by every activity built on this class; it is
	 * written only through setDAConnected, which reacts to changes.
	 */
	private static boolean _is_da_connected = false;
	/** ハンドラ */
	private Handler _handler;

	/**
	 * Built lazily by getDAReceiveListener and set back to null by removeDAReceiveListener.
	 */
	private DAReceiveListener _daReceiver = null;

    private final int GPS_INTERVAL = 1000;

	/** DAイベントでタッチイベント有効:true／無効:false */
	private boolean _touchable_da = false;
	private View _lockview;
	private boolean _is_app_foreground = false;	/** ForeGroundならtrue */
    private int _app_status = 0;	/** app status */

	private boolean _isForwarding = false;

	/** 前回のDA Connect状態 */
	boolean _is_da_connected_last = false;

	/**
	 * One permit; lockCapture and unlockCapture wrap each posted sendCaptureImage call.
	 */
	private final Semaphore _mutex = new Semaphore(1);

	ArrayList<Object> _active_menu = null;
	private int _menu_index = 0;

	/** true:リスクマップ利用時のエラーダイアログ表示中 */
	private static boolean _is_riskmap_err_dialog = false;

	/**
	 * DA接続中かどうかを返す（ダミーモードでメイン画面でtrue判定させる）
	 */
	public static boolean isConnected() {
		// A real connection wins; otherwise the debug_manner_da setting reports a dummy connection
		// once the Global context is set.
		if (_is_da_connected) {
			return true;
		} else if (Config.getBoolean("debug_manner_da")) {
			return Global.getInstance().getContext() != null;
		} else {
			return false;
		}
	}

	/**
	 * DAリスナーを解除
	 */
	private void removeDAReceiveListener() {
		try {
			// The connection is looked up without creating one, so a pause with no connection does
			// not build a DAConnect just to detach from it. Exceptions are ignored, and the cached
			// listener is dropped either way, so the next onResume builds a new one.
			if (_daReceiver != null) {
				if (getConn(false) != null)
					getConn().removeDAReceiveListener(_daReceiver);
			}
		} catch (Exception e) {
		}
		_daReceiver = null;
	}

	private void setDAConnected(boolean value) {
		// Example: false to true calls onChangeDAState (landscape), true to true calls nothing,
		// and true to false restores unspecified orientation.
		boolean is_change = _is_da_connected != value;
		_is_da_connected = value;

		if (is_change) {
			onChangeDAState();
		}
	}

	private DAReceiveListener getDAReceiveListener() {
		if (_daReceiver != null) {
			return _daReceiver;
		} else {
			_daReceiver = new DAReceiveListener() {
				@Override
				public void onClosed() {
					zLog.d("****  onClosed!! ****");
					// Marks the link down and clears the sent-capture flag, which ends the capture
					// loop on its next check; finishing is posted to the main handler.
					Global.getDAAdapter().onChangeState();
					setDAConnected(false);
					TaldeVoManager.getInstance().setCaptureImage(false);

					// DA接続が切れたらドライブロケータへ
					getHandler().post(new Runnable() {
						@Override
						public void run() {
							setResult(TaldeVoConst.RESULT_CODE_DA_CLOSE);
							finish();
						}
					});
				}

				@Override
				public synchronized void onHWCommand01(int[] kind, int[] parameter) {
				}

				private void onRightTurn() {
					zLog.d("ノブを右へ回す");
				}

				private void onLeftTurn() {
				}

				private void onReturn(int[] counts) {
				}

				private void onSelect(int[] counts) {
				}

				@Override
				public void onReceiveAVNInfo(String tenProductNumber, String serialNumber, int avnVersionMajor, int avnVersionMinor, int avnVersionRevision, int tranceMode,
											 int displaySizeVertical, int displaySizeHorizontal, int hardwareFlag) {
					zLog.d("*** onReceiveAVNInfo: " + "dispVertical: " + displaySizeVertical + " , dispHorizontal: " + displaySizeHorizontal);
				}

				@Override
				public void onReceiveCANData(AvnCANData canData) {
					zLog.d("*** onReceiveCANData!!" );
				}

				@Override
				public void onServiceConnected() {
					zLog.d("*** onServiceConnected!!");
					// The session is reopened whenever the service or USB link comes up, and its
					// result becomes the new connected state.
					setDAConnected(getConn().openSession());
				}

				@Override
				public void onUsbConnected() {
					zLog.d("*** onUsbConnected!!");
					setDAConnected(getConn().openSession());
				}

				@Override
				public void onConnected() {
					zLog.d("*** onConnected!!");
					// Closes this screen with RESULT_CODE_DA_START so the caller is told the head
					// unit connected.
					getHandler().post(new Runnable() {
						@Override
						public void run() {
							setResult(TaldeVoConst.RESULT_CODE_DA_START);
							finish();
						}
					});
				}

				@Override
				public void onUnsupported(int id, String info) {
					zLog.d("*** unsupported!!");
				}

				@Override
				public void onOdometer(String odometer) {
					LocatorShareInfo.getInstance().onOdometer(odometer, TaldeVoBaseActivity.this);
				}

				@Override
				public void onAVNModeChanged(int avnMode) {
				}

				@Override
				public void onRequestImage() {
					zLog.d("*** onRequestImage!!!");
				}

				@Override
				public int getPhoneAppStatus() {
					return 1;
				}

				@Override
				public void onEndChangeSound(int selType, int note) {
				}

				@Override
				public boolean onRequestAck() {
					return false;
				}

				@Override
				public void onRequestAdjustSoundData() {
				}

				@Override
				public void onRequestPlayAdjustSound() {
				}

				@Override
				public void onSoundComplete() {
				}

				@Override
				public void onReceiveVspNeInfo(final int speed, int kaitenKaisu) {
					zLog.d("*** onReceiveVspNeInfo: " + "速度(km/h): " + speed + ", 回転数(rpm/100): " + kaitenKaisu);
					// Speed, logged as km/h, goes to the shared DAAdapter when one exists; the rpm
					// value is only logged.
					DAAdapter da_adapter = Global.getDAAdapter();
					if (da_adapter != null) {
						da_adapter.setCarSpeed(speed);
					}
				}

				@Override
				public void onReceiveCarStatus(int shift, int binType) {
					zLog.d("*** onReceiveCarStatus: " + "シフト位置(P): " + shift);
				}

				@Override
				public void onReceiveListSelectedNo(final int listSelectedNo) {
				}

				@Override
				public void onRequestClockInfo() {
				}

				@Override
				public void onReceiveCarInfo(int mask, int regulation, int cautionSound, int reverse, int ill,
											 int dimmer, int sendStatus) {
				}

				@Override
				public int onTouchPoint(final String className, final int type, final int x, final int y) {
					return 0; // touch無視
				}
			};
			return _daReceiver;
		}
	}

	/**
	 * 動作モードを取得する
	 *
	 * @return 動作モード
	 */
	public TaldeVoManager.AppMode getAppMode() {
		// HDMI is checked only while connected; with isHdmiConnect returning false as defined
		// here, a connected screen reports da_usb.
		if (isConnected()) {
			if (isHdmiConnect()) {
				return TaldeVoManager.AppMode.da_hdmi;
			} else {
				return TaldeVoManager.AppMode.da_usb;
			}
		} else {
			return TaldeVoManager.AppMode.standalone;
		}

	}

	/** DAコネクション */
	public DAConnect getConn() {
		return getConn(true);
	}

	/**
	 * DAコネクション
	 *
	 * @param createFlg false:参照のみ／true:生成/参照
	 */
	public DAConnect getConn(boolean createFlg) {
		// The connection is kept in LocatorShareInfo, so all activities share one DAConnect; with
		// createFlg false the result is null until some caller has created it.
		LocatorShareInfo lshare = LocatorShareInfo.getInstance();
		DAConnect conn = lshare.getDAConnect();

		if (createFlg) {
			if (conn == null) {
				conn = new DAConnect(getApplication());
				lshare.setDAConnect(conn);
			}
		}
		return conn;
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			zLog.d("@@@@@ onResume(" + this + ")");

			// Stored statically so that getContet returns the activity resumed most recently.
			setContext(this);

			_touchable_da = Config.getBoolean("touchable_da"); // 読み込み
			// The listener must be registered before openSession so that callbacks raised while
			// the session opens are received. getDAReceiveListener returns the same instance
			// until the listener is removed in onPause.
			getConn().addDAReceiveListener(getDAReceiveListener());

			// The openSession result becomes the connected state; a change here also sets
			// orientation through onChangeDAState.
			setDAConnected(getConn().openSession());

			zLog.d("$$$$ openSession = " + _is_da_connected);

			// Uses the real flag, so the debug dummy connection does not switch to full screen.
			Global.getInstance().setFullScreen(_is_da_connected);

			// 接続状態判定
			if (isConnected()) {
				// Requests vehicle and CAN data from the head unit; the returned values are only
				// logged.
				zLog.d("*** requestCarInfo ... " + getConn().requestCarInfo(3,0,0,0));
				zLog.d("*** requestCanInfo ... " + getConn().requestCanInfo(3,0,1));
			} else {
				// 前回接続中だった場合はDriveLocatorへ戻る
				if (_is_da_connected_last) {
					// The link was up before but is down now, so the screen closes with
					// RESULT_CODE_DA_CLOSE and skips capture and touch setup.
					zLog.d("### サスペンド中に切断されたのでDriveLocatorへ");
					setResult(TaldeVoConst.RESULT_CODE_DA_CLOSE);
					finish();
					return;
				}
			}

			// Capture starts on every screen except DAMenuListListener ones, and on ZDCNavi only
			// after isStartProc reports true; ZDCNavi then returns before touch and log-view
			// setup.
			if (!(this instanceof DAMenuListListener) && (!(this instanceof ZDCNavi) || ((ZDCNavi) this).isStartProc())) {
				startCapture();
			}

			// ZDC用だけ特別処理
			if (this instanceof ZDCNavi)
				return;
			// タッチイベント制御
			if (isConnected()) {
				// Touch input is turned off while a real or dummy head unit is connected and
				// turned back on otherwise.
				disableTounchEvent();
			} else {
				enableTouchEvent();
			}
			if (Global.getInstance().isShowLogView()) {
				addLogView();
			} else {
				delLogView();
			}
		} catch (Exception ec) {
			// Any failure in the resume sequence is logged, and the activity stays open.
			zLog.d(ec);
		}
	}

	/**
	 * Contextを設定
	 *
	 * @param context
	 */
	public static void setContext(Context context) {
		_context = context;
	}

	/**
	 * context取得
	 */
	public static Context getContet() {
		return _context;
	}

	@Override
	protected void onPause() {
		// Only the listener is detached; the session and the capture thread are left as they are.
		super.onPause();
		removeDAReceiveListener();
	}

	private void startCapture() {
		try {
			if (_capture != null) {
				stopCapture();
			}
			_capture = new CaptureThread(new Runnable() {
				@Override
				public void run() {
					// An exception inside the loop is logged and the while condition is checked
					// again. The thread ends only when the condition turns false: the link drops,
					// _stop is called, or an image was already sent while HDMI is connected.
					for (; ; ) {
						try {
							// 接続中かつ停止要求なし、かつ（未送信またはHDMI非接続）の間送信を続ける
							while (_is_da_connected
									&& !_capture.isStopped()
									&& (!TaldeVoManager.getInstance().isSentCaptureImage() || !isHdmiConnect())) {
								_capture.sendImage();

								// One send request per second; if the previous request is still
								// pending on the main thread, sendImage skips this one.
								Thread.sleep(1000);
							}
						} catch (Exception ec) {
							zLog.d(ec);
							continue;
						}
						break;
					}
					zLog.d("*** capture thread stopped.");
				}
			});
			_capture.start();
		} catch (Exception ec) {
			zLog.d(ec);
		}
	}

	public void lockCapture() {
		try {
			// Waits at most one second for the permit.
			_mutex.tryAcquire(1, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			zLog.d(e);
		}
	}

	public void unlockCapture() {
		_mutex.release();
	}

	public class CaptureThread extends Thread {
		public boolean _stopped = false;
		/**
		 * Volatile because it is set on the capture thread and cleared on the main thread.
		 */
		private volatile boolean _sending = false;

		public CaptureThread(Runnable r) {
			super(r, "CaptureThread");
		}

		public boolean isStopped() {
			return _stopped;
		}

		public void _stop() {
			_stopped = true;
		}

		public void sendImage() {
			// Drops the request while the previously posted send has not finished, so the main
			// queue never holds more than one send from this thread.
			if (_sending)
			{
				zLog.d("$$$ ... sendimage cancelled.");
				return;
			}
			_sending = true;
			getHandler().post(new Runnable() {
				@Override
				public void run() {
					// Runs on the main looper. The flag is cleared only after unlocking, so the
					// next loop tick may post again.
					lockCapture();
					sendCaptureImage();
					unlockCapture();
					_sending = false;
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static context only if it still points here, so a newer activity that set
		// itself in onResume keeps its context.
		if (_context == this) {
			_context = null;
		}
	}

	protected void moveFocus(boolean rightic) {
		moveFocus(rightic, true);
	}

	protected void moveFocus(boolean rightic, boolean click_sound) {
	}

	protected void moveFocus(boolean rightic, ViewGroup view) {

		try {
			int index = 0;
			ArrayList<Button> buttons = new ArrayList<Button>();
			// Only visible, enabled Buttons count. Example with three buttons and focus on index
			// 2: moving right wraps to index 0, and moving left from index 0 wraps to index 2.
			listButton(buttons, view, true);
			zLog.d("buttons = " + buttons.size());
			for (int n = 0; n < buttons.size(); n++) {
				if (buttons.get(n).isFocused()) {
					index = n;
					if (rightic) {
						if (index + 1 < buttons.size()) {
							Button button = buttons.get(index + 1);
							// requestFocus returns false for a view that cannot take focus in
							// touch mode, so requestFocusFromTouch is tried next.
							if (!button.requestFocus()) {
								button.requestFocusFromTouch();
							}
						} else {
							Button button = buttons.get(0);
							if (!button.requestFocus()) {
								button.requestFocusFromTouch();
							}
						}
					} else {
						if (index - 1 >= 0) {
							Button button = buttons.get(index - 1);
							if (!button.requestFocus()) {
								button.requestFocusFromTouch();
							}
						} else {
							Button button = buttons.get(buttons.size() - 1);
							if (!button.requestFocus()) {
								button.requestFocusFromTouch();
							}
						}
					}
					// Stops at the first focused button; if none is focused, focus stays where it
					// is, but a beep still plays.
					break;
				}
			}
			// Fewer than two buttons leaves nowhere to move, which is signalled by beep5;
			// otherwise downBeep plays.
			if (buttons.size() < 2) {
				beep5();
			} else {
				downBeep();
			}
		} catch (Exception ec) {
			zLog.d(ec);
		}
	}

	public void listButton(ArrayList<Button> buttons, ViewGroup view) {
		listButton(buttons, view, false);
	}

	public void listButton(ArrayList<Button> buttons, ViewGroup view, boolean enabled_all) {
		try {
			// A null group adds nothing.
			if (view == null)
				return;
			for (int n = 0; n < view.getChildCount(); n++) {
				View item = view.getChildAt(n);
				// Nested groups are searched depth-first, so buttons are listed in layout order;
				// with enabled_all false, disabled buttons are listed too.
				if (item instanceof ViewGroup) {
					listButton(buttons, (ViewGroup) item, enabled_all);
				} else if (((item instanceof Button) || (item instanceof ImageButton))
						&& (item.getVisibility() == View.VISIBLE)
						&& (!enabled_all || (enabled_all && item.isEnabled()))) {
					// An ImageButton passes the filter above, but only Button instances are added.
					if (item instanceof Button)
						buttons.add((Button) item);
				}
			}
		} catch (Exception ec) {
			zLog.d(ec);
		}
	}

	/**
	 * 指定ボタン以外の表示中かつ有効なボタンのフォーカス可否を設定する
	 * @param button  対象外のボタン
	 * @param view    ボタンを含むViewGroup
	 * @param clear_enabled  フォーカス可否
	 */
	private void setFocusableButtons(View button, ViewGroup view, boolean clear_enabled) {
		setFocusableButtons(button, view, clear_enabled, true);
	}

	private void setFocusableButtons(View button, ViewGroup view, boolean clear_enabled, boolean enabled) {
		try {
			// Changes visible, enabled Button and ImageButton views other than button in every
			// nested group; with enabled false it also disables them, and a later call then skips
			// those views.
			for (int n = 0; n < view.getChildCount(); n++) {
				View item = view.getChildAt(n);
				if (item instanceof ViewGroup) {
					setFocusableButtons(button, (ViewGroup) item, clear_enabled, enabled);
				} else if (((item instanceof Button) || (item instanceof ImageButton))
						&& (button != item) && (item.getVisibility() == View.VISIBLE) && (item.isEnabled())) {
					item.setFocusable(clear_enabled);
					item.setFocusableInTouchMode(clear_enabled);
					if (!enabled)
						item.setEnabled(false);
				}
			}
		} catch (Exception ec) {
			zLog.d(ec);
		}
	}

	private void disableTounchEvent() {
		disableTounchEvent(null, -1, -1);
	}

	private void disableTounchEvent(ViewGroup view, int xInDp, int yInDp) {
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// Debug items appear only when debug_da_event is set.
		if (Config.getBoolean("debug_da_event")) {
			setDebugOptionMenu(menu);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	private void setDebugOptionMenu(Menu menu) {
		// Item ids equal indexes into name; the drive item reads 停車 instead while DAAdapter
		// reports driving.
		final int left = 0;
		final int right = 1;
		final int select = 2;
		final int back = 3;
		final int drive = 4;
		final int cross_section = 5;
		final String name[] = new String[] {
				"左", "右", "選択", "戻る", "走行", "交差点"
		};

		boolean is_drive = Global.getDAAdapter().isDrive();

		// Cleared on each prepare so the items are not added twice.
		menu.clear();
		menu.add(0, left, 0, name[left]);
		menu.add(0, right, 0, name[right]);
		menu.add(0, select, 0, name[select]);
		menu.add(0, back, 0, name[back]);
		menu.add(0, drive, 0, is_drive ? "停車" : name[drive]);
		menu.add(0, cross_section, 0, name[cross_section]);
	}

	protected void downBeep() {
		zLog.d("DOWN-BEEP");
		beep(5);
	}

	protected void beep4() {
		zLog.d("BEEP音IV");
		beep(6);
	}

	protected void beep5() {
		zLog.d("BEEP音V");
		beep(7);
	}

	/**
	 * Every beep goes through the shared connection, which getConn creates if needed.
	 */
	private void beep(int id) {
		getConn().playBeep(id);
	}

	protected void onChangeDAState() {
		setOrientation();
	}

	private void setOrientation() {
		// Uses isConnected, so the debug dummy connection also forces landscape.
		if (isConnected()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
	}

	/**
	 * ハンドラを生成する
	 */
	public void createHandler() {
		try {
			// Bound to the main looper, so runnables posted here run on the UI thread whatever
			// thread posts them; DA callbacks and the capture thread reach setResult, finish and
			// sendCaptureImage this way.
			_handler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
				}
			};
		} catch (Exception ec) {
		}
	}

	/**
	 * ハンドラを取得する
	 *
	 * @return ハンドラ
	 */
	public Handler getHandler() {
		// Created on first use.
		if (_handler == null) {
			createHandler();
		}
		return _handler;
	}

	/**
	 * DA切断時の処理
	 */
	public void onClosed() {
		zLog.d("****  onClosed!! ****");
		// Same sequence as the listener's onClosed: state down, sent flag cleared, then a posted
		// finish with RESULT_CODE_DA_CLOSE.
		Global.getDAAdapter().onChangeState();
		setDAConnected(false);
		TaldeVoManager.getInstance().setCaptureImage(false);

		// DA接続が切れたらドライブロケータへ
		getHandler().post(new Runnable() {
			@Override
			public void run() {
				setResult(TaldeVoConst.RESULT_CODE_DA_CLOSE);
				finish();
			}
		});
	}

	private void addLogView() {
	}

	private void delLogView() {
	}

	private void enableTouchEvent() {
	}

	protected boolean onDAReturnOther() {
		return false;
	}

	public void onSelectList(final int selected_no) {
	}

	public boolean isHdmiConnect() {
		return false;
	}

	public boolean isChizuNaviInstalled() {
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return true;
	}

	private byte[] getScaledBitmap(Bitmap bitmap) {
		return null;
	}

	private void mixDialogImage(Bitmap bitmap) {
	}

	/** 全面画像転送 */
	private boolean sendCaptureImage() {
		return false;
	}

	/** ダミー画像転送 */
	private boolean sendDummyImage() {
		return false;
	}

	private void stopCapture() {
	}

	public void setButtonText(Object dialog, String text, Button button) throws Exception {
	}

	public void relayout_da_menu() {
	}

}
