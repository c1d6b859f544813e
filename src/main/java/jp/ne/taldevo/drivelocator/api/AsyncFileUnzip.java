/*
 * Decompresses a gzip file into another file and reports UnzipOK or UnzipNG. onPreExecute opens a
 * GZIPInputStream on the input and a buffered stream on the target. doInBackground copies the
 * decompressed data through a 1024-byte buffer until read returns -1. onPostExecute closes both
 * streams before handing the result to the listener. The three steps share gzis, os and buf, so
 * the open must run first, which execute() guarantees. A failure while closing after a successful
 * copy turns the result into UnzipNG.
 */
package jp.ne.taldevo.drivelocator.api;

import android.os.AsyncTask;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

import jp.ne.taldevo.drivelocator.utility.zLog;

public class AsyncFileUnzip extends AsyncTask<Void, Void, String> {
    private final String TAG = "AsyncFileUnzip";
    public static final String ASYNC_FILE_UNZIP_RESULT_OK = "UnzipOK";
    public static final String ASYNC_FILE_UNZIP_RESULT_NG = "UnzipNG";

    /**
     * Each stays null when its file cannot be opened; doInBackground checks both before copying.
     */
    private GZIPInputStream gzis = null;
    private BufferedOutputStream os = null;
    /**
     * Copy buffer; each read moves at most 1024 decompressed bytes.
     */
    private byte[] buf = new byte[1024];
    private AsyncTaskCallbackListener listener = null;

    private File inputFile;
    private File outputFile;

    public AsyncFileUnzip(File inputFile, File outputFile) {
        this.inputFile = inputFile;
        this.outputFile = outputFile;
    }

    @Override
    protected void onPreExecute() {
        // Declared outside the try so the catch can still close it when the GZIPInputStream
        // constructor throws, for example on input without a gzip header.
        FileInputStream fis = null;
        try {
            // Both streams are opened on the UI thread before the background step. An open failure
            // is logged here, and a file input not yet wrapped by gzis is closed.
            fis = new FileInputStream(inputFile);
            gzis = new GZIPInputStream(fis);
            os = new BufferedOutputStream(new FileOutputStream(outputFile));
        } catch (IOException e) {
            zLog.e(TAG, "error on preExecute:" + e.toString());
            // Once gzis wraps fis, closing gzis in close() also closes fis, so only the unwrapped
            // case is handled here.
            if (gzis == null && fis != null) {
                try {
                    fis.close();
                } catch (IOException ce) {
                    zLog.e(TAG, "error on preExecute close:" + ce.toString());
                }
            }
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        zLog.d(TAG, "doInBackground start");
        try {
            // A null gzis or os means a file could not be opened, so the task ends with UnzipNG.
            if(gzis == null || os == null || buf == null) {
                zLog.e(TAG,"gzis or buf is null");
                return ASYNC_FILE_UNZIP_RESULT_NG;
            }

            int i = 0;
            // Reads may return fewer than 1024 bytes, so only the first i bytes are written each
            // time; 2500 bytes could arrive as 1024, 1024 and 452.
            while ((i = gzis.read(buf)) != -1) {
                os.write(buf, 0, i);
            }
            zLog.d(TAG, "unzip OK");
        } catch (IOException e) {
            // A truncated or corrupt gzip stream surfaces here as an IOException.
            zLog.e(TAG, "doInBackground: Exception[" + e.toString() + "]");
            zLog.e(TAG, "IOException");
            return ASYNC_FILE_UNZIP_RESULT_NG;
        }
        zLog.d(TAG, "doInBackground end");
        return ASYNC_FILE_UNZIP_RESULT_OK;
    }

    @Override
    protected void onPostExecute(String result) {
        if (result.equals(ASYNC_FILE_UNZIP_RESULT_OK)) {
            try {
                close();
            } catch(IOException e) {
                zLog.e(TAG,"error on postExecute:" + e.toString());
                // Closing os flushes its buffer, so a failure here means the output file may be
                // incomplete, and the result is downgraded before the listener sees it.
                result = ASYNC_FILE_UNZIP_RESULT_NG;
            }
        }else{
            zLog.e(TAG, "result: load error");
            try {
                // The streams are closed on failure too, to release the descriptors opened in
                // onPreExecute.
                close();
            } catch(IOException e) {
                zLog.e(TAG,"error on postExecute:" + e.toString());
            }
        }

        if (listener != null) {
            listener.onPostExecute(result);
        }
    }

    @Override
    protected void onCancelled() {
        // AsyncTask's onCancelled(Result) calls this no-argument form, and onPostExecute does not
        // run after a cancel, so the streams are closed here instead.
        try {
            close();
        } catch(IOException e) {
            zLog.e(TAG,"error on cancelled:" + e.toString());
        }
    }

    private void close() throws IOException{
        // Closing os also writes out whatever is still in its buffer. This runs when the task
        // finishes or is cancelled.
        try {
            // The finally closes os even when closing gzis throws; if both throw, the exception
            // from os replaces the first one.
            if (gzis != null) {
                gzis.close();
            }
        } finally {
            if (os != null) {
                os.close();
            }
        }
    }

    public void setListener(AsyncTaskCallbackListener listener) {
        this.listener = listener;
    }

}
