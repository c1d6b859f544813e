/*
 * Runs a background thread that reads logcat output line by line and keeps every line in a
 * fixed-size ring buffer. Lines tagged D/zdc are also copied into the SQLite logs table, which is
 * trimmed to roughly the newest 10000 rows. Bound activities read the ring buffer, the ANR trace
 * file or the table, and upload one of them through an AsyncTask that gzips the text and posts it
 * as multipart form data. The ring fields _logs, _last and _wrap are shared by the reader thread
 * and callers and are guarded by the service's monitor. When a tagged line carries a new time
 * field, the registered activity is asked to refresh its display.
 */
package jp.ne.taldevo.drivelocator.utility.logger;

import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import jp.ne.taldevo.drivelocator.utility.zLog;

/**
 * ログ収集サービス クラス<br>
 */

public class GetLogDmapnavi900Service extends Service implements Runnable {

	private static final String TAG = GetLogDmapnavi900Service.class.getSimpleName();

	private final IBinder		_binder = new LogBinder();	// LogBinderインスタンス
	/**
	 * _logs is the ring and _last the next slot to write. _wrap is set once writing passes the
	 * end, after which slots from _last onward hold the older lines.
	 */
	private String[]			_logs;					// logs
	private int					_last;					// last
	private boolean				_wrap;					// wrap
	private String				_time	= "";			// time
	private GetLogDmapnavi900Activity	_activity_opt;			// この実行時に使われるActivity
	/**
	 * Set when reading the table fails; isDBError reports it and clears it.
	 */
	private boolean				_db_error;				// DBエラー

	private SQLiteDatabase		_db;					// DB

	/**
	 * コンストラクタ<br>
	 */

	public GetLogDmapnavi900Service() {
		// Default ring capacity of 10000 lines until setSize replaces it.
		_logs = new String[10000];
	}

	@Override
	public IBinder onBind(Intent intent) {
		return _binder;
	}

	@Override
	public void onStart(Intent intent, int startid) {

		// Every start request spawns a new thread running run().
		new Thread(this).start();

		super.onStart(intent, startid);
	}

	@Override
	public void run() {

		_db = new DataBase(this).getWritableDatabase();
		// The sequence orders rows whose timestamps fall in the same second, since
		// CURRENT_TIMESTAMP has one-second resolution.
		final SQLiteStatement insert = _db.compileStatement("INSERT INTO logs (line, sequence) VALUES (?, ?)");
		// Deletes rows older than the row at the given offset in time order. With 10003 rows the
		// offset is 3, which removes the 3 oldest, or fewer if timestamps tie.
		final SQLiteStatement delete = _db.compileStatement("DELETE FROM logs WHERE time < "
				+ "(SELECT time FROM logs ORDER BY time ASC LIMIT 1 OFFSET ?)");

		try {
			final Process p = Runtime.getRuntime().exec("logcat -v time");
			final BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
			// Group 1 captures the four-digit, bar, six-digit field after the tag's colon, and
			// that field becomes _time.
			final Pattern pattern = Pattern.compile("D/zdc.*: (\\d{4}\\|\\d{6})\\|.*");
			int seq = 0;
			for (;;) {
				final String line = r.readLine();
				if (line == null) break;

				// Every line, tagged or not, goes into the ring; with 10000 slots, the 10001st
				// line overwrites slot 0 and sets _wrap.
				synchronized (this) {
					_logs[_last++] = line;
					if (_last >= _logs.length) {
						_last = 0;
						_wrap = true;
					}
				}

				if (!line.startsWith("D/zdc")) continue;

				final Matcher matcher = pattern.matcher(line);
				if (matcher.matches()) {
					final String time = matcher.group(1);
					final GetLogDmapnavi900Activity activity = _activity_opt;
					// The activity is refreshed only when the captured field differs from the
					// previous one.
					if (!time.equals(_time) && activity != null) {
						// 時間を表示する
						activity.updateLogTime();
					}
					_time = time;
				}

				// Every D/zdc line is stored, whether or not it matched the time pattern.
				insert.bindString(1, line);
				insert.bindLong(2, seq++);
				insert.executeInsert();

				// The count is rechecked after each insert so the table stays near 10000 rows.
				final Cursor cursor = _db.query(DataBase.TABLE, new String[] { "COUNT(*)" }, null, null, null, null, null);
				cursor.moveToFirst();
				final long count = cursor.getLong(0);
				cursor.close();
				if (count >= 10000) {
					delete.bindLong(1, count - 10000);
					delete.execute();
				}
			}
		} catch (Exception e) {
			// An exception ends this reader thread, while the service keeps what it has already
			// captured.
			zLog.e(TAG, "run: Exception[" + e.toString() + "]");
		}
	}

	/**
	 * Prints oldest first: when the ring has wrapped, slots _last to the end come before slots 0
	 * to _last-1.
	 */
	synchronized void dump() {
		if (_wrap) {
			for (int i = _last ; i < _logs.length ; ++i) {
				zLog.i(_logs[i]);
			}
		}
		for (int i = 0 ; i < _last ; ++i) {
			zLog.i(_logs[i]);
		}
	}

	synchronized void sendLogcat(final GetLogDmapnavi900Activity activity) {
		// The text is gathered now, under the lock, and uploaded later on the task's background
		// thread.
		new HTTP(activity, getLogcat(), "logcat").execute();
	}

	synchronized void sendANR(final GetLogDmapnavi900Activity activity) {
		new HTTP(activity, getANR(), "anr").execute();
	}

	synchronized void sendZLog(final GetLogDmapnavi900Activity activity) {
		new HTTP(activity, getZLog(), "zlog").execute();
	}

	/**
	 * Returned from onBind so in-process clients can reach this service instance directly.
	 */
	class LogBinder extends Binder {

		/**
		 * コンストラクタ<br>
		 */

		LogBinder() {
			super();
		}

		/**
		 * サービスインスタンス取得<br>
		 * @return サービスインスタンス
		 */

		GetLogDmapnavi900Service getService() {
			return GetLogDmapnavi900Service.this;
		}
	}

	/**
	 * Discards every buffered line and restarts the ring with the new capacity.
	 */
	synchronized void setSize(int size) {
		_logs = new String[size];
		_last = 0;
		_wrap = false;
	}

	synchronized String getTime() {
		zLog.i("bbb: " + _time);
		return _time;
	}

	/**
	 * Returns the trace file with its lines rejoined by newlines. On failure it returns the part
	 * read so far, which is empty if the file could not be opened.
	 */
	private static String getANR() {
		final StringBuilder builder = new StringBuilder();
		try {
			final BufferedReader reader = new BufferedReader(new FileReader("/data/anr/traces.txt"));
			for (;;) {
				final String line = reader.readLine();
				if (line == null) break;
				builder.append(line).append("\n");
			}
			reader.close();
		} catch (Exception e) {
			zLog.e(TAG, "getANR: Exception[" + e.toString() + "]");
		}
		return builder.toString();
	}

	/**
	 * Uses the same oldest-first order as dump, copied under the lock so the reader thread cannot
	 * move _last during the copy.
	 */
	private String getLogcat() {
		final StringBuilder builder = new StringBuilder();
		synchronized (this) {
			if (_wrap) {
				for (int i = _last ; i < _logs.length ; ++i) {
					builder.append(_logs[i]).append('\n');
				}
			}
			for (int i = 0 ; i < _last ; ++i) {
				builder.append(_logs[i]).append('\n');
			}
		}
		return builder.toString();
	}

	/**
	 * Reads every stored line ordered by time, then sequence. Any failure, including a call before
	 * the reader thread has opened _db, sets _db_error and returns the lines gathered so far.
	 */
	private String getZLog() {
		final StringBuilder builder = new StringBuilder();

		Cursor cursor = null;
		try {
			cursor = _db.query(DataBase.TABLE, new String[] { "line" }, null, null, null, null, "time, sequence ASC");
			final int count = cursor.getCount();
			for (int i = 0 ; i < count ; ++i) {
				cursor.moveToPosition(i);
				builder.append(cursor.getString(0)).append('\n');
			}
		} catch (Exception e) {
			zLog.e(TAG, "getZlog: Exception[" + e.toString() + "]");
			_db_error = true;
		} finally {
			if (cursor != null) cursor.close();
		}

		return builder.toString();
	}

	/**
	 * Gzips the log and posts it as a multipart form with a file part plus name and type fields,
	 * then logs the server's reply line by line. Any error is logged and swallowed.
	 */
	private void sendLog(final String name, final String log, final String type) {
		DataOutputStream out = null;
		InputStream in = null;
		try {
			final URLConnection connection = new URL(jp.ne.taldevo.framework.connect.ApiOrigin.apply("http://upload.example/devel_11_1st_android/other/log/up.php")).openConnection();
			connection.setDoOutput(true);

			final String boundary = "CUTHERE";

			connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

			out = new DataOutputStream(connection.getOutputStream());

			final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			final GZIPOutputStream zipStream	= new GZIPOutputStream(outputStream);
			zipStream.write(log.getBytes());
			// finish writes the gzip trailer so the byte array is complete before it is copied
			// out.
			zipStream.finish();

			// The trailing empty string produces the blank line that ends the part headers.
			write(out,
				"--" + boundary,
				"Content-Disposition: form-data; name=\"file\"; filename=\"dummy\"",
				"content-Type: application/octet-stream",
				"");
			out.write(outputStream.toByteArray());
			write(out,
				"",
				"--" + boundary,
				"Content-Disposition: form-data; name=\"name\"",
				"",
				name,
				"--" + boundary,
				"Content-Disposition: form-data; name=\"type\"",
				"",
				type,
				"--" + boundary + "--",
				"");

			out.flush();
			out.close();

			in		= connection.getInputStream();
			final BufferedReader	reader	= new BufferedReader(new InputStreamReader(in));
			for (;;) {
				final String line = reader.readLine();
				if (line == null) break;
				zLog.i(line);
			}
			in.close();
		} catch (Exception e) {
			zLog.d(e);
			zLog.e(TAG, "sendLog: Exception[" + e.toString() + "]");
		} finally {
			try {
				if (out != null) out.close();
			} catch (IOException e) {
				zLog.e(TAG, "sendLog: close Exception[" + e.toString() + "]");
			}
			try {
				if (in != null) in.close();
			} catch (IOException e) {
				zLog.e(TAG, "sendLog: close Exception[" + e.toString() + "]");
			}
		}
	}

	/**
	 * Writes each string followed by CRLF, the line ending that multipart bodies use.
	 */
	private static void write(final DataOutputStream out, final String ... lines) throws IOException {
		for (String line : lines) {
			out.write(line.getBytes());
			out.writeBytes("\r\n");
		}
	}

	/**
	 * Shows a progress dialog on the activity while sendLog runs off the main thread; the name is
	 * read from the activity when the task is built.
	 */
	private class HTTP extends AsyncTask<Void, Void, Void> {

		private final String		_name;		// name
		private final String		_log;		// log
		private final String		_type;		// type
		private ProgressDialog		_dialog;	// ダイアログ
		private final Context	_context;		// コンテキスト

		HTTP(final GetLogDmapnavi900Activity activity, final String log, final String type) {
			_log	= log;
			_type	= type;
			_name	= activity.getName();
			_context	= activity;
		}

		@Override
		protected Void doInBackground(Void... params) {
			sendLog(_name, _log, _type);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			_dialog.dismiss();
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			_dialog = ProgressDialog.show(_context, "", "送信中", true);

			super.onPreExecute();
		}
	}

	void setActivity(final GetLogDmapnavi900Activity activity) {
		_activity_opt = activity;
	}

	/**
	 * Returns the flag and clears it, so one failure produces a single warning.
	 */
	boolean isDBError() {
		boolean error = _db_error;
		_db_error = false;
		return error;
	}
}
