/*
 * Downloads the bytes at a URL into a given file and reports LoadOK or LoadNG. onPreExecute opens
 * the output stream on the UI thread. doInBackground fetches the whole body through
 * Http.getByteArrayFromURL and writes it in one call. onPostExecute closes the stream and then
 * passes the result string to the listener. The stream field is shared by these steps, so the task
 * must be started with execute() for the open to happen before the write.
 */
package jp.ne.taldevo.drivelocator.api;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.ne.taldevo.drivelocator.utility.Http;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class AsyncFileLoader extends AsyncTask<Void, Void, String> {
	private final String TAG = "AsyncFileLoader";
    /**
     * Result strings passed to the listener; callers compare them with equals against these
     * constants.
     */
    public static final String ASYNC_FILE_LOADER_RESULT_OK = "LoadOK";
    public static final String ASYNC_FILE_LOADER_RESULT_NG = "LoadNG";
    
	/**
	 * Optional; when it is null, the result is not passed on anywhere.
	 */
	private AsyncTaskCallbackListener listener = null;
	/**
	 * Opened in onPreExecute and left null if the file cannot be created; closed in onPostExecute
	 * or onCancelled.
	 */
	private FileOutputStream fileOutputStream;
	private String vicslinkKiwiUrl;
	private File outputFile;
	
	public AsyncFileLoader(String vicslinkKiwiUrl, File outputFile){
		this.vicslinkKiwiUrl = vicslinkKiwiUrl;
		this.outputFile = outputFile;
	}
	
	@Override
	protected void onPreExecute() {
		try {
			fileOutputStream = new FileOutputStream(outputFile);
		} catch (IOException e) {
			zLog.e(TAG, "error on preExecute:" + e.toString());
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		zLog.d(TAG, "doInBackground start");
		
		// A cancelled task skips the download, and AsyncTask then passes this value to onCancelled
		// instead of onPostExecute.
		if (isCancelled()) {
			return ASYNC_FILE_LOADER_RESULT_NG;
		}

		// the output file could not be opened in onPreExecute
		if (fileOutputStream == null) {
			zLog.e(TAG, "fileOutputStream is null");
			return ASYNC_FILE_LOADER_RESULT_NG;
		}

		// The whole response is held in memory before anything is written, so a large file needs a
		// byte array of its full size.
		byte[] pData = Http.getByteArrayFromURL(vicslinkKiwiUrl);
		zLog.d(TAG, "pData.length : " + pData.length);
		try {
			// Written without a flush; the flush happens in close() on the UI thread.
			fileOutputStream.write(pData);
			zLog.d(TAG, "write OK");
		} catch (IOException e) {
			zLog.e(TAG, "error on read file:" + e.toString());
			return ASYNC_FILE_LOADER_RESULT_NG;
		}
		zLog.d(TAG, "doInBackground end");
		return ASYNC_FILE_LOADER_RESULT_OK;
	}

	@Override
	protected void onPostExecute(String result) {
		
		// A successful load flushes and closes the stream here; a failed one only closes it.
		if(result.equals(ASYNC_FILE_LOADER_RESULT_OK)){
			try {
				close();
			} catch (IOException e) {
				zLog.e(TAG, "error on postExecute:" + e.toString());
				// If flush or close throws, a second plain close is tried so the file descriptor
				// is released.
				closeQuietly();
			}
		} else {
			zLog.e(TAG, "result: load error");
			closeQuietly();
		}
		
		// The listener runs only after the stream is closed, so it can read the finished file.
		if (listener != null) {
			listener.onPostExecute(result);
		}
	}
	
	@Override
	protected void onCancelled(String result) {
		// onPostExecute does not run after a cancel, so the stream is released here and the
		// listener is not called.
		closeQuietly();
	}

	/**
	 * Not null-checked; it is only reached on the LoadOK path, where the stream was opened.
	 */
	private void close() throws IOException{
		fileOutputStream.flush();
		fileOutputStream.close();
	}

	/**
	 * Safe to call when the open failed, because the stream is null then; close errors are only
	 * logged.
	 */
	private void closeQuietly() {
		if (fileOutputStream != null) {
			try {
				fileOutputStream.close();
			} catch (IOException e) {
				zLog.e(TAG, "error on close:" + e.toString());
			}
		}
	}
		

	
	public void setListener(AsyncTaskCallbackListener listener) {
		this.listener = listener;
	}
	

}
