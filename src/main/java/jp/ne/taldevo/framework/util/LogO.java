package jp.ne.taldevo.framework.util;

import android.text.format.DateFormat;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * ログ出力機能クラス
 */
public class LogO {
	/** クラス名 */
	private static final String TAG = "LogO";
	
	/**
	 * Root for both the log file directory and the data directories. It is read at write time, not
	 * when set.
	 */
	private static String mBaseDirPath;

	/** Threadの稼動フラグ */
	private static boolean mIsRunWriteThread;

	/** ファイル出力待ちのログ */
	private static Queue<String> logDataQueue = new ConcurrentLinkedQueue<String>();

	/** log level */
	private static LogLevel logLevel = LogLevel.NOLOG;

	/** 出力先種別 */
	private static LogDestinationType logType = LogDestinationType.LOGCAT;

	/** アプリケーションタグ */
	private static String applicationTag = "";

	/** 改行ごとに分割して出力するかどうか */
	private static boolean outputAll = false;

	/**
	 * ベースパス名
	 * @param path
	 */
	public static void setBaseDirPath(String path) {
		mBaseDirPath = path;
	}

	/**
	 * ロギングレベルの取得.
	 * 
	 * @return ログレベル
	 */
	public static LogLevel getLogLevel() {
		return logLevel;
	}

	/**
	 * ロギングレベルの設定.
	 * 
	 * @param logLevel
	 *            ログレベル
	 */
	public static void setLogLevel(LogLevel logLevel) {
		LogO.logLevel = logLevel;
	}

	/**
	 * ロギング出力方法の取得.
	 * 
	 * @return ログ出力種別
	 */
	public static LogDestinationType getLogType() {
		return logType;
	}

	/**
	 * ロギング出力方法の設定.
	 * 
	 * @param logType
	 *            ログ出力種別
	 */
	public static void setLogType(LogDestinationType logType) {
		LogO.logType = logType;
	}

	/**
	 * アプリケーションタグの取得.
	 * 
	 * @return アプリケーションタグ
	 */
	public static String getApplicationTag() {
		return applicationTag;
	}

	/**
	 * アプリケーションタグの設定.<br>
	 * タグを指定しないログ出力時のLogCatのタグとなる。
	 * 
	 * @param applicationTag
	 *            アプリケーションタグ
	 */
	public static void setApplicationTag(String applicationTag) {
		LogO.applicationTag = applicationTag;
	}

	/**
	 * 例外からスタックトレースを取得する.
	 * 
	 * @param throwable
	 *            例外
	 * @return スタックトレースの文字列
	 */
	public static String exceptionToString(Throwable throwable) {
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		throwable.printStackTrace(printWriter);
		// The text is taken before closing. Closing a StringWriter has no effect on its contents.
		String string = writer.toString();
		try {
			writer.flush();
			writer.close();
			printWriter.flush();
			printWriter.close();
		} catch (IOException ignored) {
		}
		return string;
	}

	/**
	 * 【フレームワーク共通ログ出力】<br>
	 * 出力: ERROR以上
	 * @param tag 呼出元識別子
	 * @param message 出力文字列
	 */
	public static void e(String tag, String message) {
		if (logLevel.getLevelNumber() <= LogLevel.ERROR.getLevelNumber()) {
			log(LogLevel.ERROR, tag, message);
		}
	}

	/**
	 * 【フレームワーク共通ログ出力】<br>
	 * 出力: WARN以上
	 * @param tag 呼出元識別子
	 * @param message 出力文字列
	 */
	public static void w(String tag, String message) {
		if (logLevel.getLevelNumber() <= LogLevel.WARN.getLevelNumber()) {
			log(LogLevel.WARN, tag, message);
		}
	}

	/**
	 * 【フレームワーク共通ログ出力】<br>
	 * 出力: INFO以上
	 * @param tag 呼出元識別子
	 * @param message 出力文字列
	 */
	public static void i(String tag, String message) {
		if (logLevel.getLevelNumber() <= LogLevel.INFO.getLevelNumber()) {
			log(LogLevel.INFO, tag, message);
		}
	}

	/**
	 * 【フレームワーク共通ログ出力】<br>
	 * 出力: DEBUG以上
	 * @param tag 呼出元識別子
	 * @param message 出力文字列
	 */
	public static void d(String tag, String message) {
		if (logLevel.getLevelNumber() <= LogLevel.DEBUG.getLevelNumber()) {
			log(LogLevel.DEBUG, tag, message);
		}
	}

	/**
	 * 【フレームワーク共通ログ出力】<br>
	 * 出力: TRACE以上
	 * @param tag 呼出元識別子
	 * @param message 出力文字列
	 */
	public static void t(String tag, String message) {
		if (logLevel.getLevelNumber() <= LogLevel.TRACE.getLevelNumber()) {
			log(LogLevel.TRACE, tag, message);
		}
	}

	/**
	 * 【業務アプリ個別ログ出力】<br>
	 * 出力: ERROR以上
	 * @param o Activity等コンポーネントのThis
	 * @param message 出力文字列
	 */
	public static void e(Object o, String message) {
		// The tag is the runtime class name of o, so o must not be null.
		if (logLevel.getLevelNumber() <= LogLevel.ERROR.getLevelNumber()) {
			log(LogLevel.ERROR, o.getClass().getName(), message);
		}
	}

	/**
	 * 【業務アプリ個別ログ出力】<br>
	 * 出力: WARN以上
	 * @param o Activity等コンポーネントのThis
	 * @param message 出力文字列
	 */
	public static void w(Object o, String message) {
		if (logLevel.getLevelNumber() <= LogLevel.WARN.getLevelNumber()) {
			log(LogLevel.WARN, o.getClass().getName(), message);
		}
	}

	/**
	 * 【業務アプリ個別ログ出力】<br>
	 * 出力: INFO以上
	 * @param o Activity等コンポーネントのThis
	 * @param message 出力文字列
	 */
	public static void i(Object o, String message) {
		if (logLevel.getLevelNumber() <= LogLevel.INFO.getLevelNumber()) {
			log(LogLevel.INFO, o.getClass().getName(), message);
		}
	}

	/**
	 * 【業務アプリ個別ログ出力】<br>
	 * 出力: DEBUG以上
	 * @param o Activity等コンポーネントのThis
	 * @param message 出力文字列
	 */
	public static void d(Object o, String message) {
		if (logLevel.getLevelNumber() <= LogLevel.DEBUG.getLevelNumber()) {
			log(LogLevel.DEBUG, o.getClass().getName(), message);
		}
	}

	/**
	 * 【業務アプリ個別ログ出力】<br>
	 * 出力: TRACE以上
	 * @param o Activity等コンポーネントのThis
	 * @param message 出力文字列
	 */
	public static void t(Object o, String message) {
		if (logLevel.getLevelNumber() <= LogLevel.TRACE.getLevelNumber()) {
			log(LogLevel.TRACE, o.getClass().getName(), message);
		}
	}

	/**
	 * ログ出力 ERROR以上
	 * 
	 * @param message
	 *            出力文字列
	 */
	public static void e(String message) {
		if (logLevel.getLevelNumber() <= LogLevel.ERROR.getLevelNumber()) {
			log(LogLevel.ERROR, applicationTag, message);
		}
	}

	/**
	 * ログ出力 WARN以上
	 * 
	 * @param message
	 *            出力文字列
	 */
	public static void w(String message) {
		if (logLevel.getLevelNumber() <= LogLevel.WARN.getLevelNumber()) {
			log(LogLevel.WARN, applicationTag, message);
		}
	}

	/**
	 * ログ出力 INFO以上
	 * 
	 * @param message
	 *            出力文字列
	 */
	public static void i(String message) {
		if (logLevel.getLevelNumber() <= LogLevel.INFO.getLevelNumber()) {
			log(LogLevel.INFO, applicationTag, message);
		}
	}

	/**
	 * ログ出力 DEBUG以上
	 * 
	 * @param message
	 *            出力文字列
	 */
	public static void d(String message) {
		if (logLevel.getLevelNumber() <= LogLevel.DEBUG.getLevelNumber()) {
			log(LogLevel.DEBUG, applicationTag, message);
		}
	}

	/**
	 * ログ出力 TRACE以上
	 * 
	 * @param message
	 *            出力文字列
	 */
	public static void t(String message) {
		if (logLevel.getLevelNumber() <= LogLevel.TRACE.getLevelNumber()) {
			log(LogLevel.TRACE, applicationTag, message);
		}
	}

	/**
	 * ログの出力操作.
	 * 
	 * @param level
	 *            ログレベル
	 * @param who
	 *            ログを出力する対象
	 * @param message
	 *            出力文字列
	 */
	public static void log(LogLevel level, String who, String message) {
		// File output is reached only through logToLogCat, so the NOLOG destination drops file
		// output as well as Logcat output.
		switch (logType) {
		case LOGCAT:
			if (outputAll) {
				// Each line becomes its own Logcat entry. split drops trailing empty strings, so a
				// message ending in "\n" adds no blank entry.
				String[] messages = message.split("\n");
				if (!(messages == null)) {
					for (String msg : messages) {
						logToLogCat(level, who, msg);
					}
				}
			} else {
				logToLogCat(level, who, message);
			}
			break;
		case NOLOG:
		default:
		}
	}

	/**
	 * Logcatに出力.
	 * 
	 * @param level
	 *            ログレベル
	 * @param who
	 *            ログを出力する対象
	 * @param message
	 *            出力文字列
	 */
	private static void logToLogCat(LogLevel level, String who, String message) {
		// Only TRACE, DEBUG and WARN are also queued for the log file. INFO and ERROR go to Logcat
		// only.
		switch (level) {
		case TRACE:
			Log.v(who, message);
			outPutLog(message, null);
			break;
		case DEBUG:
			Log.d(who, message);
			outPutLog(message, null);
			break;
		case INFO:
			Log.i(who, message);
			break;
		case WARN:
			Log.w(who, message);
			outPutLog(message, null);
			break;
		case ERROR:
			Log.e(who, message);
			break;
		case NOLOG:
		default:
			break;
		}
	}

	/**
	 * @return the outputAll
	 */
	public static boolean isOutputAll() {
		return outputAll;
	}

	/**
	 * @param outputAll
	 *            the outputAll to set
	 */
	public static void setOutputAll(boolean outputAll) {
		LogO.outputAll = outputAll;
	}

	private static void outPutLog(String inMsg, Throwable inT) {
		// Queueに追加
		addQueue(inMsg, inT);

		// 書き込みスレッド起動
		execQueue();
	}

	/**
	 * A new formatter is made per call because SimpleDateFormat instances must not be shared
	 * between threads. Line format is timestamp, tab, message, newline.
	 */
	private static void addQueue(String inMsg, Throwable inT) {
		// 出力日時を付与
		String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(System.currentTimeMillis())).toString();

		// Queueに追加
		logDataQueue.offer(date + "\t" + inMsg + "\n");
	}

	/**
	 * Synchronized so that only one caller sees the flag as false and starts the writer thread.
	 * The thread drains everything queued so far into one buffer and writes it in a single call.
	 */
	private static synchronized void execQueue() {
		try {
			// 書き込みスレッド起動
			if (!mIsRunWriteThread) {
				mIsRunWriteThread = true;

				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						StringBuffer sb = new StringBuffer();

						// queueが空になるまで実施
						while (!logDataQueue.isEmpty()) {
							String data;
							data = logDataQueue.poll();

							// Queueをすべて取り出す
							if (data != null) {
								sb.append(data);
							}
						}
						// ファイル書き出し
						writeLogFile(sb);
						// The flag is cleared only after the write returns; a message queued
						// meanwhile starts a new thread here.
						synchronized (LogO.class) {
							mIsRunWriteThread = false;
						}
						if (!logDataQueue.isEmpty()) {
							execQueue();
						}
					}
				});
				thread.start();
			}
		} catch (Exception ex) {
			Log.e(TAG, "Write Log Thread Error.", ex);
		}
	}

	/**
	 * ファイル書き込み
	 * 
	 * @param sb
	 */
	private synchronized static void writeLogFile(StringBuffer sb) {
		// An empty buffer returns before any directory is created.
		if(null == sb || sb.length() == 0){
			return;
		}
		FileOutputStream fos = null;
		File pDir = null;
		try {
		
			// setBaseDirPath must be called first. Otherwise string concatenation puts "null" at
			// the start of the path.
			String rootpath = mBaseDirPath + "/log/FWLog";
			pDir = new File(rootpath);
			if (!pDir.exists()) {
				// If the directory cannot be created, the drained lines have already left the
				// queue and are not written.
				if (!pDir.mkdirs())
					return;
			}

			// ログファイル毎時作成
			String suffix = DateFormat.format("yyyyMMddkk",
					System.currentTimeMillis()).toString();
			String fname = "fw_log_" + suffix + ".txt";
			File file = new File(rootpath + File.separator + fname);
			fos = new FileOutputStream(file, true);
			// Encoded with the platform default charset.
			fos.write(sb.toString().getBytes());

		} catch (Exception e) {
			Log.e(TAG, "Write Log File Error.");
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Builds base + "/data" + "/LinkData" or "/RouteCalc" + "/" + yyyyMMddHHmmss, and creates that
	 * directory. Returns null if it cannot be created. A null type throws from the switch.
	 */
	public static String setFileDataPath(ZipType type){
		String fName = "";
		switch(type){
		case LINK_DATA:
			fName = LINK_DATA_PATH;
			break;
		case ROUTE_CALC:
			fName = ROUTE_CALC_PATH;
			break;
		default:
			break;
		}
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		String strData = formatter.format(date);
		StringBuilder filePathBuilder = new StringBuilder();
		filePathBuilder.append(mBaseDirPath);
		filePathBuilder.append(DATA_DIR_PATH);
		filePathBuilder.append(fName);
		filePathBuilder.append(File.separator);
		filePathBuilder.append(strData);
		String file_path = filePathBuilder.toString();
		File dataDir = new File(file_path);
		if (!dataDir.exists()) {
			if (!dataDir.mkdirs())
				return null;
		}
		return file_path;
	}
	/**
	 * Overwrites any existing file of that name. Null dirPath or outputStr returns silently. data
	 * must be non-null, since only IOException is caught.
	 */
	public static void file(String dirPath, String outputStr, byte[] data){
		if (dirPath == null || outputStr == null) {
			return;
		}
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		try {
			File file = new File(dirPath + File.separator + outputStr);
			fos = new FileOutputStream(file);
			bos = new BufferedOutputStream(fos);
			bos.write(data, 0, data.length);
		} catch (IOException e) {
			d(e.toString());
		} finally {
			try {
				// The buffered stream is closed first so its buffer is flushed into fos before fos
				// is closed.
				if(null != bos)
					bos.close();
				if(null != fos)
					fos.close();
			} catch (IOException e) {
				d(e.toString());
			}
		}
	}
	
	public enum LogLevel {
		/**
		 * Checks pass when the configured number is at most the call's number. NOLOG (999)
		 * therefore blocks every call. TRACE (2) sits above DEBUG (1) here, so with the level set
		 * to TRACE, d() is skipped and t(), i(), w() and e() still log.
		 */
		NOLOG(999, "NOLOG"), DEBUG(1, "DEBUG"), TRACE(2, "TRACE"), INFO(3, "INFO"), WARN(
				4, "WARN"), ERROR(5, "ERROR");
		/**
		 * ロギングレベルと数値の対応.
		 */

		/** ログレベルの数値. */
		private final int levelNumber;
		/** ログレベルの名称. */
		private final String levelCaption;

		/**
		 * コンストラクタ.
		 * 
		 * @param tempLevelNumber
		 *            ログレベルの数値
		 * @param tempLevelCaption
		 *            ログレベルの名称
		 */
		private LogLevel(final int tempLevelNumber,
				final String tempLevelCaption) {
			this.levelNumber = tempLevelNumber;
			this.levelCaption = tempLevelCaption;
		}

		/**
		 * @return the levelNumber
		 */
		public int getLevelNumber() {
			return levelNumber;
		}

		/**
		 * @return the levelCaption
		 */
		public String getLevelCaption() {
			return levelCaption;
		}
	}

	public static enum LogDestinationType {
		NOLOG, LOGCAT
	}

	public static enum ZipType{
		LINK_DATA, ROUTE_CALC
	}
	
	private static final String DATA_DIR_PATH = "/data";
	private static final String LINK_DATA_PATH = "/LinkData";
	private static final String ROUTE_CALC_PATH = "/RouteCalc";
}
