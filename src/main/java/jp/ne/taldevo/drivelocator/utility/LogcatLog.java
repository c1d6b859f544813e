/*
 * In debuggable builds, mirrors the device's logcat output into hourly text files under the app's
 * base data directory. One reader thread runs logcat and puts each line on a concurrent queue. A
 * writer thread is started only when none is running; it drains the queue into one buffer and
 * appends that to the file. The writer flag and the file write share the LogcatLog.class lock, so
 * scheduling waits while a write is underway.
 */
package jp.ne.taldevo.drivelocator.utility;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.format.DateFormat;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import jp.ne.taldevo.drivelocator.navi.common.CommonLib;

public class LogcatLog {
	
	private static final String TAG = "dlocator";
	
	private static Queue<String> logDataQueue = new ConcurrentLinkedQueue<String>();
	
	/**
	 * True from the start of a writer thread until its batch is written; read and changed only
	 * under the LogcatLog.class lock.
	 */
	private static boolean mIsRunWriteThread;
	
	/**
	 * Non-null once the reader has started, which stops later initialize calls from starting
	 * another.
	 */
	private static Thread thread;
	
	private static boolean isDebugMode;
	
	/**
	 * Logcatのログに対して、ログ出力を行う
	 * 初期設定を行う
	 * @param context
	 */
	public static void initialize(final Context context) {
		
		PackageManager pm = context.getPackageManager();
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), 0);
			if ((appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE) {
				isDebugMode = true;
			}
			
			// Release builds return here, so no reader thread or log file is ever created.
			if (!isDebugMode) {
				return;
			}
			
			if (thread != null) {
				return;
			}
	
			thread = new Thread(new Runnable() {
				
				@Override
				public void run() {
				
					// Never exits: when logcat's output ends or reading fails, the process is
					// destroyed and logcat is started again.
					while(true) {
						Process process = null;
						BufferedReader bufreader = null;
						
						try {
				        	// logcat -v threadtime のコマンド結果を出力する
				        	ArrayList<String> commandLine = new ArrayList<String>();
				        	commandLine.add("logcat");
				        	commandLine.add("-v");
				        	commandLine.add("threadtime");
				
				        	process = Runtime.getRuntime().exec(
				        			commandLine.toArray(new String[commandLine.size()]));
				        	
				        	bufreader = new BufferedReader(
				        			new InputStreamReader(process.getInputStream()), 1024);
				        	String line = "";
				        	
				        	while ((line = bufreader.readLine()) != null) {
				        		// Puts back the newline that readLine strips, so lines stay apart
				        		// once the batch is joined.
				        		outPutLog(line + "\n");
				        	}
						} catch (IOException e) {
							zLog.e(e);
						} finally {
							if (bufreader != null) {
								try {
									bufreader.close();
								} catch (IOException e) {
									zLog.e(e);
								}
							}
							if (process != null) {
								process.destroy();
							}
						}
						
			        	// 5秒待ってから再実行
			        	try {
							Thread.sleep(5000);
						} catch (Exception e) {
							zLog.e(e);
						}
					}
				}
			});
			
			thread.start();
		} catch (Exception e) {
			zLog.e(TAG, e.toString(), e);
		}
	}
	
	/**
	 * Logを出力行う
	 * @param logStr
	 */
	private static void outPutLog(String logStr) {
		
		// キューに登録する
		addQueue(logStr);
		
		// キューから取得、ログ出力行う
		execQueue();
	}
	
	/**
	 * ログ出力内容をキューに登録する
	 * @param logStr
	 */
	private static void addQueue(String logStr) {
 
		// ログ文字列をキューに登録
		logDataQueue.offer(logStr);
	}

	/**
	 * キューに登録された内容を元に、ログを出力する
	 */
	private static synchronized void execQueue() {
		
		try {
		
			if (!mIsRunWriteThread) {
			
				mIsRunWriteThread = true;
				
				new Thread(new Runnable() {
					
					@Override
					public void run() {
		
						StringBuffer buf = new StringBuffer();
						
						// Also takes lines added while draining, so one file append covers many
						// lines.
						while (!logDataQueue.isEmpty()) {
							
							String logStr = logDataQueue.poll();
							
							if (logStr != null) {
								buf.append(logStr);
							}
						}
						
						writeLogFile(buf);
						
						synchronized (LogcatLog.class) {
							mIsRunWriteThread = false;
						}
						// Lines queued after the drain but before the flag cleared were not
						// scheduled by execQueue, so this check starts a writer for them.
						if (!logDataQueue.isEmpty()) {
							execQueue();
						}
						
					}
				}).start();
			}
			
		} catch (Exception ex) {
			zLog.e(TAG, "Write Log Thread Error.", ex);
		}
	}
	
	/**
	 * ログファイルに書き込む
	 * @param buf
	 */
	private static synchronized void writeLogFile(StringBuffer buf) {
		
		if (buf == null || buf.length() == 0) {
			return;
		}
		
		FileOutputStream fos = null;
		
		try {
				
			// ログ出力先の作成
			String rootDir = CommonLib.getBaseDataDirPath();
			String logDir = rootDir + "/log" + "/LogcatLog";
			
			java.io.File dir = new java.io.File(logDir);
			if (!dir.exists()) {
				// If the directory cannot be created, the batch is dropped.
				if (!dir.mkdirs()) {
					return;
				}
			}
			
			// The name changes with the hour, so each hour has its own file, which later batches
			// in that hour append to.
			String fileName = "logcat_log_" + DateFormat.format("yyyyMMddkk", System.currentTimeMillis()).toString() + ".txt";
			java.io.File file = new java.io.File(logDir + java.io.File.separator + fileName);
			
			fos = new FileOutputStream(file, true);
			fos.write((buf.toString()).getBytes());
		} catch(Exception ex) {
			zLog.e(TAG, "Write Log File Error.");
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					zLog.e(TAG, "Write Log File Error.");
				}
			}
		}
	}
}
