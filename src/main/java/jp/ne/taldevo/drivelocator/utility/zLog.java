/*
 * Routes debug-only log calls to Android logcat under one fixed tag, prefixing each message with
 * the calling class, method and line taken from the current thread's stack. The d, e and clash
 * variants also append a timestamped line to an in-memory queue, which a background worker drains
 * into a file named by date and hour; i, w and v go only to logcat. Every level method checks the
 * debug flag first, and that flag stays false until Initialize finds the app debuggable or
 * SetouptSetting sets it. file() skips that check and queues whole buffers, which a second worker
 * writes to files named down to the second.
 */
package jp.ne.taldevo.drivelocator.utility;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.format.DateFormat;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import jp.ne.taldevo.drivelocator.navi.common.CommonLib;

public class zLog {
	private static final String TAG = "zdc";

	/**
	 * Fully formatted lines waiting for the DLog worker; a concurrent queue lets any caller thread
	 * offer while the worker polls.
	 */
	private static Queue<String> logDataQueue = new ConcurrentLinkedQueue<String>();

	private static boolean _isDebugMode;
	/**
	 * True while a DLog worker thread exists; read and changed only while holding the class lock.
	 */
	private static boolean mIsRunWriteThread;
	private static boolean mFilesIsRunWriteThread = false;

	/**
	 * Only sets the flag, never clears it, so an earlier SetouptSetting(true) survives a
	 * non-debuggable build; returns false only when the app's own package cannot be found.
	 */
	public static boolean Initialize(Context context) {
		PackageManager pm = context.getPackageManager();
		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), 0);
			if ((ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE)
				_isDebugMode = true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		return true;
	}

	/**
	 * Overrides whatever Initialize decided, in either direction.
	 */
	public static void SetouptSetting(boolean isDebugMode) {
		_isDebugMode = isDebugMode;
	}

	public static boolean isDebugMode() {
		return _isDebugMode;
	}

	public static void d(String tag, String message) {
		if (isDebugMode()) {
			// In logcat the tag runs straight into the caller info, e.g.
			// "Map[MainActivity#onCreate:42]hello", while the file line wraps it in angle brackets
			// followed by a tab.
			Log.d(TAG, tag + getMetaInfo() + message);
			outPutLog("<" + tag + ">\t" + getMetaInfo() + message, null);
		}
	}

	public static void d(String message) {
		if (isDebugMode()) {
			Log.d(TAG, getMetaInfo() + message);
			outPutLog(getMetaInfo() + message, null);
		}
	}

	public static void d(Exception e) {
		if (isDebugMode() && e != null) {
			Log.d(TAG, e.toString(), e);
			// Only the caller info is passed as text; addQueue appends the stack frames of e.
			outPutLog(getMetaInfo(), e);
		}
	}

	public static void e(String tag, String message) {
		if (isDebugMode()) {
			Log.e(TAG, tag + getMetaInfo() + message);
			outPutLog("-----error-----\t<" + tag + ">\t" + getMetaInfo() + message, null);
		}
	}

	public static void e(String message) {
		if (isDebugMode()) {
			Log.e(TAG, getMetaInfo() + message);
			outPutLog("-----error-----\t" + getMetaInfo() + message, null);
		}
	}

	public static void e(String tag, String message, Throwable e) {
		if (isDebugMode()) {
			Log.e(TAG, tag + getMetaInfo() + message, e);
			outPutLog("-----error-----\t<" + tag + ">" + getMetaInfo() + message, e);
		}
	}

	public static void e(Throwable e) {
		if (isDebugMode() && e != null) {
			e.printStackTrace();
			Log.e(TAG, e.toString(), e);
			outPutLog("-----error-----\t" + getMetaInfo(), e);
		}
	}

	public static void clash(Throwable e) {
		if (isDebugMode() && e != null) {
			e.printStackTrace();
			Log.e(TAG, e.toString(), e);
			// The run of blank lines makes uncaught errors stand out in the DLog file.
			outPutLog("\n\n\n\n\n\n\n\n\n*****uncaughtError*****\t" + getMetaInfo(), e);
		}
	}

	public static void i(String tag, String message) {
		if (isDebugMode()) {
			Log.i(TAG, tag + getMetaInfo() + message);
		}
	}

	public static void i(String message) {
		if (isDebugMode()) {
			Log.i(TAG, getMetaInfo() + message);
		}
	}

	public static void i(String tag, String message, Exception e) {
		if (isDebugMode()) {
			Log.i(TAG, tag + getMetaInfo() + message, e);
		}
	}

	public static void i(Throwable e) {
		if (isDebugMode()) {
			// Logs the class name and message, then each frame as its own logcat entry through the
			// array overload.
			i(e.getClass().getName() + " " + e.getMessage());
			i(e.getStackTrace());
		}
	}

	public static void i(StackTraceElement e) {
		if (isDebugMode()) {
			// File and method names are joined without a separator, e.g. "Foo.javarun(Line: 12)".
			i(e.getFileName() + e.getMethodName() + "(Line: " + e.getLineNumber() + ")");
		}
	}

	public static void i(StackTraceElement[] elements) {
		if (isDebugMode()) {
			if (elements != null) {
				StackTraceElement[] arrayOfStackTraceElement = elements;
				int j = elements.length;
				for (int i = 0; i < j; i++) {
					StackTraceElement element = arrayOfStackTraceElement[i];
					i(element);
				}
			}
		}
	}

	/**
	 * Chosen over i(Throwable) for Exception arguments; renders the full printStackTrace text,
	 * causes included, and logs it as one message.
	 */
	public static void i(Exception e) {
		if (isDebugMode() && (e != null)) {
			ByteArrayOutputStream bo = null;
			PrintWriter pw = null;
			try {
				bo = new ByteArrayOutputStream();
				pw = new PrintWriter(bo);
				e.printStackTrace(pw);
				pw.flush();
				i(new String(bo.toByteArray()));
			} catch (Exception e2) {
				e2.printStackTrace();
			} finally {
				try {
					if (bo != null) {
						bo.close();
					}
					if (pw != null) {
						pw.close();
					}
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	public static void w(String tag, String message) {
		if (isDebugMode()) {
			Log.w(TAG, tag + getMetaInfo() + message);
		}
	}

	public static void w(String message) {
		if (isDebugMode()) {
			Log.w(TAG, getMetaInfo() + message);
		}
	}

	public static void w(String tag, String message, Exception e) {
		if (isDebugMode()) {
			Log.w(TAG, tag + getMetaInfo() + message, e);
		}
	}

	public static void w(Throwable e) {
		if (isDebugMode()) {
			w(e.getClass().getName() + " " + e.getMessage());
			w(e.getStackTrace());
		}
	}

	public static void w(StackTraceElement e) {
		if (isDebugMode()) {
			w(e.getFileName() + e.getMethodName() + "(Line: " + e.getLineNumber() + ")");
		}
	}

	public static void w(StackTraceElement[] e) {
		if (isDebugMode()) {
			if (e != null) {
				StackTraceElement[] arrayOfStackTraceElement = e;
				int j = e.length;
				for (int i = 0; i < j; i++) {
					StackTraceElement element = arrayOfStackTraceElement[i];
					w(element);
				}
			}
		}
	}

	public static void w(Exception e) {
		if (isDebugMode() && e != null) {
			ByteArrayOutputStream bo = null;
			PrintWriter pw = null;
			try {
				bo = new ByteArrayOutputStream();
				pw = new PrintWriter(bo);
				e.printStackTrace(pw);
				pw.flush();
				w(new String(bo.toByteArray()));
			} catch (Exception e2) {
				e2.printStackTrace();
			} finally {
				try {
					if (pw != null) {
						pw.close();
					}
					if (bo != null) {
						bo.close();
					}
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	public static void v(String tag, String message) {
		if (isDebugMode()) {
			Log.v(TAG, tag + getMetaInfo() + message);
		}
	}

	public static void v(String message) {
		if (isDebugMode()) {
			Log.v(TAG, getMetaInfo() + message);
		}
	}

	public static void v(String tag, String message, Exception e) {
		if (isDebugMode()) {
			Log.v(TAG, tag + getMetaInfo() + message, e);
		}
	}

	public static void v(Throwable e) {
		if (isDebugMode()) {
			v(e.getClass().getName() + " " + e.getMessage());
			v(e.getStackTrace());
		}
	}

	public static void v(StackTraceElement e) {
		if (isDebugMode()) {
			v(e.getFileName() + e.getMethodName() + "(Line: " + e.getLineNumber() + ")");
		}
	}

	public static void v(StackTraceElement[] e) {
		if (isDebugMode()) {
			if (e != null) {
				StackTraceElement[] arrayOfStackTraceElement = e;
				int j = e.length;
				for (int i = 0; i < j; i++) {
					StackTraceElement element = arrayOfStackTraceElement[i];
					v(element);
				}
			}
		}
	}

	public static void v(Exception e) {
		if (isDebugMode() && e != null) {
			PrintWriter pw = null;
			ByteArrayOutputStream bo = null;
			try {
				bo = new ByteArrayOutputStream();
				pw = new PrintWriter(bo);
				e.printStackTrace(pw);
				pw.flush();
				v(new String(bo.toByteArray()));
			} catch (Exception e2) {
				e2.printStackTrace();
			} finally {
				try {
					if (pw != null) {
						pw.close();
					}
					if (bo != null) {
						bo.close();
					}
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	protected static String getMetaInfo() {
		StackTraceElement[] elements = Thread.currentThread().getStackTrace();
		// Index 5 is the caller of the public logging method
		if (elements.length > 5) {
			// Returns null when the stack holds six frames or fewer, which the callers' string
			// concatenation prints as "null".
			return getMetaInfo(elements[5]);
		}
		return null;
	}

	public static String getMetaInfo(StackTraceElement e) {
		String className = e.getClassName();
		// Strips the package, so jp.ne.x.MainActivity becomes "[MainActivity#onCreate:42]"; a name
		// with no dot gives lastIndexOf -1 and is kept whole.
		return "[" + className.substring(className.lastIndexOf(".") + 1)
				 + "#" + e.getMethodName()
				 + ":" + e.getLineNumber()
				 + "]";
	}

	private static void outPutLog(String message, Throwable e) {
		// Enqueues before starting a worker so the line is already visible when the worker begins
		// draining.
		addQueue(message, e);
		execQueue();
	}


	private static void addQueue(String message, Throwable e) {
		// A new formatter per call, because SimpleDateFormat is not thread-safe and this runs
		// unsynchronized on caller threads.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		String error = "";
		// Only e's own frames are added, one per line after a leading newline; its message and
		// causes are not written here.
		if (e != null) {
			StackTraceElement[] erreurs = e.getStackTrace();
			for (StackTraceElement err : erreurs) {
				error += err.toString() + "\n";
			}
			error = "\n" + error;
		}
		String dateTimeName = format.format(new Date(System.currentTimeMillis())).toString();
		// Each entry is timestamp, tab, message, optional frames, newline.
		logDataQueue.offer(dateTimeName + "\t" + message + error + "\n");
	}

	/**
	 * Synchronized so only one worker is started. Lines offered after the worker's drain loop ends
	 * are picked up by a new worker that it starts once it clears the flag.
	 */
	private static synchronized void execQueue() {
		try {
			if (!mIsRunWriteThread) {
				mIsRunWriteThread = true;
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						// Collects every queued line so the file is opened once per batch rather
						// than once per line.
						StringBuffer sb = new StringBuffer();
						while (!logDataQueue.isEmpty()) {
							String line = logDataQueue.poll();
							if (line != null) {
								sb.append(line);
							}
						}
						writeLogFile(sb);
						// Same lock as execQueue, so a concurrent caller either sees the worker
						// still running or a cleared flag and starts a new one.
						synchronized (zLog.class) {
							mIsRunWriteThread = false;
						}
						// A line offered after the drain loop ended but before the flag was
						// cleared would otherwise sit in the queue until the next log call.
						if (!logDataQueue.isEmpty()) {
							execQueue();
						}
					}
				});
				thread.start();
			}
		} catch (Exception e) {
			Log.e(TAG, "Write Log Thread Error.", e);
		}
	}

	/**
	 * Synchronized on the class, so file writes also exclude execQueue and writeLogFiles; an empty
	 * batch returns before any directory is touched.
	 */
	private static synchronized void writeLogFile(StringBuffer sb) {
		if (sb == null || sb.length() == 0) {
			return;
		}
		FileOutputStream writer = null;
		try {
			String outPutLogDir = CommonLib.getBaseDataDirPath() + "/log/DLog";
			File fdir = new File(outPutLogDir);
			if (!fdir.exists()) {
				if (!fdir.mkdirs()) {
					// The batch has already been polled, so failing to create the directory drops
					// it.
					return;
				}
			}
			// The name carries date and hour, so batches written within the same hour append to
			// one file.
			String outPutLogFileName = "DLog_" + DateFormat.format("yyyyMMddkk", System.currentTimeMillis()).toString() + ".txt";
			File file = new File(outPutLogDir + File.separator + outPutLogFileName);
			// Append mode keeps earlier batches written in the same hour.
			writer = new FileOutputStream(file, true);
			writer.write(sb.toString().getBytes());
		} catch (Exception e) {
			// The exception is discarded; only a fixed message reaches logcat.
			Log.e(TAG, "Write Log File Error.");
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					Log.e(TAG, "Write Log File Error.");
				}
			}
		}
	}

	/**
	 * Holds the caller's buffer objects themselves, so anything the caller adds before the worker
	 * reaches a buffer ends up in its file.
	 */
	private static Queue<StringBuffer> logFilesDataQueue = new ConcurrentLinkedQueue<StringBuffer>();

	/**
	 * The buffer is queued for the worker thread.
	 */
	public static void file(StringBuffer sb) {
		// Unlike the level methods, this queues regardless of the debug flag.
		logFilesDataQueue.offer(sb);

		try {
			if (!mFilesIsRunWriteThread) {
				mFilesIsRunWriteThread = true;
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						while (!logFilesDataQueue.isEmpty()) {
							// Each buffer is written by its own call, so each one can land in a
							// different file.
							writeLogFiles(logFilesDataQueue.poll());
						}
						mFilesIsRunWriteThread = false;
					}
				});
				thread.start();
			}
		} catch (Exception e) {
			Log.e(TAG, "Write Log Thread Error.", e);
		}
	}

	private static synchronized void writeLogFiles(StringBuffer sb) {
		if (sb == null || sb.length() == 0) {
			return;
		}
		FileOutputStream writer = null;
		try {
			String outPutLogDir = CommonLib.getBaseDataDirPath() + "/log/Files";
			File fdir = new File(outPutLogDir);
			if (!fdir.exists()) {
				if (!fdir.mkdirs()) {
					return;
				}
			}
			// Names go down to the second, so buffers written within the same second append into
			// one file.
			String outPutLogFileName = "FileLog_" + DateFormat.format("yyyyMMddkkmmss", System.currentTimeMillis()).toString() + ".txt";
			File file = new File(outPutLogDir + File.separator + outPutLogFileName);
			writer = new FileOutputStream(file, true);
			writer.write(sb.toString().getBytes());
		} catch (Exception e) {
			Log.e(TAG, "Write Log File Error.");
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					Log.e(TAG, "Write Log File Error.");
				}
			}
		}
	}

	/**
	 * The no-argument i, v and w overloads do nothing.
	 */
	public static void i() {
	}

	public static void v() {
	}

	public static void w() {
	}
}
