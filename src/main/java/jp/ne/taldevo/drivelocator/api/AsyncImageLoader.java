/*
 * Fetches an image over HTTP in the background and decodes it into a Bitmap. It returns null when
 * the URL is malformed or the connection fails. The first execute argument is passed through
 * ApiOrigin.apply before it is opened, and onPostExecute only logs the result.
 */
package jp.ne.taldevo.drivelocator.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import jp.ne.taldevo.drivelocator.utility.zLog;

public class AsyncImageLoader extends AsyncTask<String, Integer, Bitmap> {
	private final String TAG = "AsyncImageLoader";

	public AsyncImageLoader() {
	}
	
	@Override
	protected void onPreExecute() {
		
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		zLog.d("TAG", "doInBackground");

		try {
			URL url = new URL(jp.ne.taldevo.framework.connect.ApiOrigin.apply(params[0]));
			InputStream is = url.openStream();
			// decodeStream returns null for data it cannot decode, so a null result can also mean
			// a bad image, not only a network error.
			Bitmap mBitmap = BitmapFactory.decodeStream(is);
			is.close();
			return mBitmap;

		} catch (MalformedURLException e) {
			zLog.e(TAG, "doInBackground: Exception["
					+ e.toString() + "]");
		} catch (IOException e) {
			zLog.e(TAG, "doInBackground: Exception["
					+ e.toString() + "]");
		}

		zLog.d("\u2606SC_NG");
		return null;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		zLog.d("TAG", "onPostExecute");

	}

}
