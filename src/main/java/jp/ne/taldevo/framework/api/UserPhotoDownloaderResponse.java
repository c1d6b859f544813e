/*
 * Holds what UserPhotoDownloaderTask extracts from one HTTP exchange: the connection, the numeric
 * HTTP status, the X-Api-Status string, the X-Api-Error-Code string, the list of image IDs and the
 * map from image name to decoded Bitmap. Each field starts as null or 0 and is filled through the
 * setters while the reply is parsed; UserPhotoDownloader then reads it through the getters. The ID
 * list and photo map are set only when the server actually sent them, so null means none arrived.
 */
package jp.ne.taldevo.framework.api;

import android.graphics.Bitmap;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;

/**
 * @category API
 */

public class UserPhotoDownloaderResponse implements ApiResponseIF {

	/**
	 * Kept so the parser and the managers can read response header fields after the body has been
	 * consumed.
	 */
	private HttpURLConnection response;
	/**
	 * Despite the setStatusLine and getStatusLine names, this stores only the numeric HTTP status
	 * code.
	 */
	private int responseStatus;

	/**
	 * Keys are entry names from the zip with everything from the first dot removed.
	 */
	private HashMap<String, Bitmap> userPhoto = null;

	private ArrayList<String> userPhotoId = null;

	/**
	 * Compared with "0", "1" and "2" by the task and by UserPhotoDownloader.
	 */
	private String statusCode = null; // ステータスコード
	/**
	 * Set only when the status is "0".
	 */
	private String errorCode = null; // エラーコード



	public void setStatusLine(int responseStatus) {
		this.responseStatus = responseStatus;
	}

	public int getStatusLine() {
		return responseStatus;
	}

	public void setHttpResponse(HttpURLConnection response) {
		this.response = response;
	}

	public HttpURLConnection getHttpResponse() {
		return response;
	}

	/**
	 * @return 写真リスト
	 */
	public HashMap<String, Bitmap> getUserPhoto() {
		return userPhoto;
	}

	/**
	 * @param userPhotoL セットする 写真リスト
	 */
	public void setUserPhoto(HashMap<String, Bitmap> userPhotoL) {
		userPhoto = userPhotoL;
	}

	/**
	 * @return userPhotoId
	 */
	public ArrayList<String> getUserPhotoId() {
		return userPhotoId;
	}

	/**
	 * @param userPhotoId セットする userPhotoId
	 */
	public void setUserPhotoId(ArrayList<String> userPhotoId) {
		this.userPhotoId = userPhotoId;
	}

	/**
	 * @return ステータスコード
	 */
	public String getStatusCode() {
		return statusCode;
	}

	/**
	 * @param statusCode ステータスコード
	 */
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * @return errorCode
	 */
	public String getErrorCode() {
		return errorCode;
	}

	/**
	 * @param errorCode セットする errorCode
	 */
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
}
