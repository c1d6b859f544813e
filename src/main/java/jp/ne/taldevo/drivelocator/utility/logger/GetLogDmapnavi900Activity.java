/*
 * Screen that starts and binds the log-collection service, then lets the user upload the service's
 * in-memory logcat buffer, the ANR trace file, or both. The buttons do nothing until
 * onServiceConnected stores the service in _service_opt, and the binding is released in onDestroy.
 * The name and buffer size typed into the two edit fields are saved to the activity's private
 * preferences on an editor action and restored on create; the size is also pushed to the service.
 * The service calls updateLogTime to show the time field of the latest tagged log line.
 */
package jp.ne.taldevo.drivelocator.utility.logger;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class GetLogDmapnavi900Activity extends Activity implements TextView.OnEditorActionListener {

	private static final String		TAG = GetLogDmapnavi900Activity.class.getSimpleName();
	private static final String		KEY_NAME = "name";
	private static final String		KEY_SIZE = "size";

	private GetLogDmapnavi900Service	_service_opt;		// サービス
	private final Handler			_handler	= new Handler();	// ハンドラ

	/***
	 * オーバライドメソッド
	 ***/

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_getlog);

		// Started as well as bound, so the service keeps running after this activity unbinds. Each
		// start request also makes the service launch a reader thread.
		startService(new Intent(this, GetLogDmapnavi900Service.class));
		bindService(new Intent(this, GetLogDmapnavi900Service.class), _connection, BIND_AUTO_CREATE);

		findViewById(R.id.hoge_fuga_getlog_all).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Null until the binding completes, so a press before then is ignored.
				final GetLogDmapnavi900Service service = _service_opt;
				if (service == null) return;
				service.sendANR(GetLogDmapnavi900Activity.this);
				service.sendLogcat(GetLogDmapnavi900Activity.this);
				warnDBError(service);
			}
		});

		findViewById(R.id.hoge_fuga_getlog_anr).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final GetLogDmapnavi900Service service = _service_opt;
				if (service == null) return;
				service.sendANR(GetLogDmapnavi900Activity.this);
				warnDBError(service);
			}
		});

		findViewById(R.id.hoge_fuga_getlog_logcat).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final GetLogDmapnavi900Service service = _service_opt;
				if (service == null) return;
				service.sendLogcat(GetLogDmapnavi900Activity.this);
				warnDBError(service);
			}
		});

		// The zlog button is hidden, so this screen offers only the ANR and logcat uploads.
		findViewById(R.id.hoge_fuga_getlog_zlog).setVisibility(View.GONE);

		updateButton();

		final EditText name	= getEditText(R.id.hoge_fuga_getlog_name);
		final EditText size	= getEditText(R.id.hoge_fuga_getlog_size);
		name.setOnEditorActionListener(this);
		size.setOnEditorActionListener(this);

		// An empty stored value counts as unset, so the field keeps its layout default.
		final SharedPreferences preference = getPreferences(MODE_PRIVATE);

		String value = preference.getString(KEY_NAME, "");
		if (!"".equals(value)) {
			name.setText(value);
		}

		value = preference.getString(KEY_SIZE, "");
		if (!"".equals(value)) {
			size.setText(value);
		}

		// If the posted runnable runs before the binding completes, it shows nothing; the reader
		// thread calls this again when a new time arrives.
		updateLogTime();
	}

	private void warnDBError(final GetLogDmapnavi900Service service) {
		if (service.isDBError()) {
			Toast.makeText(this, "DBエラー 空き容量を確認して下さい", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Called from the service's reader thread as well as the main thread, so the TextView update
	 * is posted to the handler created with this activity.
	 */
	void updateLogTime() {
		_handler.post(new Runnable() {

			@Override
			public void run() {
				final GetLogDmapnavi900Service service = _service_opt;
				if (service == null) return;
				final TextView time = (TextView)findViewById(R.id.hoge_fuga_getlog_time);
				time.setText("ログ出力日時: " + service.getTime());
			}
		});
	}

	/**
	 * Enables the ANR button only when the trace file exists. It is rechecked in onResume because
	 * the file can appear while the screen is in the background.
	 */
	private void updateButton() {
		final File file = new File("/data/anr/traces.txt");
		findViewById(R.id.hoge_fuga_getlog_anr).setEnabled(file.exists());
	}

	/**
	 * Read when an upload task is built; an empty field becomes a fixed placeholder name.
	 */
	String getName() {
		final String name = getEditText(R.id.hoge_fuga_getlog_name).getText().toString();
		return "".equals(name) ? "匿名希望" : name;
	}

	private EditText getEditText(final int id) {
		return (EditText)findViewById(id);
	}

	/**
	 * Name text is stored as entered. Any other field is taken as the size, which must parse as an
	 * integer before it is applied and saved, so "abc" is only logged. Returning false keeps the
	 * default editor action handling.
	 */
	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		if (view.getId() == R.id.hoge_fuga_getlog_name) {
			write(KEY_NAME, view.getText().toString());
		} else {
			final String size = view.getText().toString();
			try {
				setSize(Integer.valueOf(size));
				write(KEY_SIZE, size);
			} catch (NumberFormatException e) {
				zLog.e(TAG, "onEditorAction: Exception[" + e.toString() + "]");
			}
		}
		return false;
	}

	/**
	 * Does nothing while unbound, though the caller still saves the text.
	 */
	private void setSize(int size) {
		final GetLogDmapnavi900Service service = _service_opt;
		if (service != null) {
			service.setSize(size);
		}
	}

	/**
	 * commit writes synchronously before returning.
	 */
	private void write(final String key, final String value) {
		final SharedPreferences preference = getPreferences(MODE_PRIVATE);
		final SharedPreferences.Editor editor = preference.edit();
		editor.putString(key, value);
		editor.commit();
	}

	@Override
	protected void onDestroy() {
		// Unbinding does not stop the service, because it was also started with startService.
		unbindService(_connection);

		super.onDestroy();
	}

	@Override
	protected void onResume() {
		updateButton();
		super.onResume();
	}

	private final ServiceConnection _connection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			// Registering this activity lets the reader thread call updateLogTime.
			_service_opt = ((GetLogDmapnavi900Service.LogBinder)service).getService();
			_service_opt.setActivity(GetLogDmapnavi900Activity.this);
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			_service_opt.setActivity(null);
			_service_opt = null;
		}
	};
}
