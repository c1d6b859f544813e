/*
 * Receives the OK or NG result string of the file loader and unzip tasks.
 */
package jp.ne.taldevo.drivelocator.api;

public interface AsyncTaskCallbackListener {
	/** UI thread */
	void onPostExecute(String result);
}
