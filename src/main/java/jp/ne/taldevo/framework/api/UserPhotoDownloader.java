/*
 * Fetches a user's photos from the server: start() builds a POST request carrying purpose, image
 * ID and cached image ID, and runs it on a UserPhotoDownloaderTask with this object as its
 * delegate. When the task finishes, didReceiveResponse copies the server status, error code, photo
 * ID list and decoded bitmaps from the task's response into fields, then fireReceiveEvent tells
 * listeners to read them through the getters. If setupManager reports no session, nothing is sent
 * and listeners are notified at once with ApiErrorNotAttachNetwork. While the base class is
 * re-authenticating, a response is dropped here without notifying anyone.
 */
package jp.ne.taldevo.framework.api;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;

import jp.ne.taldevo.framework.api.abstracts.ApiError;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.interfaces.ApiDelegateIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiTaskIF;

/**
 * 
 * 写真リスト を取得する
 * <p>
 * 写真リストを取得するAPIを処理する
 * @category API
 */
public class UserPhotoDownloader extends BaseApiManager implements
		ApiDelegateIF {

	/**
	 * FileGet and FileNon are the strings didReceiveResponse compares with the X-Api-Status value
	 * taken from the response.
	 */
	public enum TaldevoVersionStatus {
		UserPhotoError,
		UserPhotoGetFile,
		UserPhotoFileNon;

		public static final String Error= "0";
		public static final String FileGet = "1";
		public static final String FileNon = "2";

	}
	private String purpose; //APIの利用目的
	private String imageId; //画像ID
	private String cachedImageId; // キャッシュとして内部に保存している画像のID
	/**
	 * Holds the status string only when it was FileGet or FileNon; for any other outcome it keeps
	 * its earlier value, null on a fresh object.
	 */
	private String result; //成功失敗

	/**
	 * Filled for both FileGet and FileNon replies; null until such a reply arrives.
	 */
	private ArrayList<String> userPhotoId = null;

	/**
	 * Only a FileGet reply sets this, so a FileNon reply leaves it null or at its earlier value.
	 */
	private HashMap<String, Bitmap> userPhoto = null;

	private String serverStatus = null;
	private String serverErrorCode = null;

	
	public UserPhotoDownloader(String purpose, String imageId, String cachedImageId) {
		super();
		this.purpose = purpose;
		this.imageId = imageId;
		this.cachedImageId = cachedImageId;
	}
	
	/**
	 * Must be called after the fields are set, because their current values are copied into the
	 * request here.
	 */
	public void start()
	{
		String url = TaldevoApiURLManager.getUrlUserPhotoGet();

		// Turns on gateway-status mapping in BaseApiManager.didReceiveResponse for this call.
		setAutoAuthenticate(true);

		UserPhotoDownloaderRequest request = new UserPhotoDownloaderRequest();
		// The boolean result decides below whether the request is sent at all.
		boolean isSession = setupManager(request);

		request.setPurpose(purpose);
		request.setImageId(imageId);
		request.setCachedImageId(cachedImageId);

		request.setUriString(url);
		request.setMethodType(CertificationHttpRequest.MethodType.POST);

		task = new UserPhotoDownloaderTask();

		// Without a session the task is created but never executed, and listeners see
		// ApiErrorNotAttachNetwork straight away.
		if (!isSession) {
			apiResultCode = ApiError.ApiErrorNotAttachNetwork;
			fireReceiveEvent();
		} else {
			task.setDelegate(this);
			setupManager(request);
			task.execute(request);
		}
	}
	
	@Override
	public void didReceiveResponse(ApiTaskIF task) {
		// Runs first so the base classes can set apiResultCode, for example to a gateway error,
		// before it is checked below.
		super.didReceiveResponse(task);

		// Returns without fireReceiveEvent, so listeners are not told about a reply that is being
		// replaced by re-authentication.
		if (authenticateConnecting) {
			// 再認証準備中
			return;
		}

		// Any non-success code skips the copying and falls through to fireReceiveEvent, leaving
		// the result fields unchanged.
		if (apiResultCode == ApiError.ApiErrorCodeSuccess) {
			if (task instanceof UserPhotoDownloaderTask) {
				UserPhotoDownloaderTask downloaderTask = (UserPhotoDownloaderTask) task;
				UserPhotoDownloaderResponse response = (UserPhotoDownloaderResponse) downloaderTask.getResponse();
				serverStatus = response.getStatusCode();
				serverErrorCode = response.getErrorCode();


				// Example: X-Api-Status "1" copies the ID list and the bitmaps and sets result to
				// "1"; "2" copies only the IDs; "0" copies neither, though serverErrorCode above
				// is still filled.
				if (TaldevoVersionStatus.FileGet.equals(response.getStatusCode())) {
					//ここでfileListを撮ってくること
					setUserPhotoId(response.getUserPhotoId());
					setUserPhoto(response.getUserPhoto());
					setResult(response.getStatusCode());

				} else if (TaldevoVersionStatus.FileNon.equals(response.getStatusCode())) {
					setUserPhotoId(response.getUserPhotoId());

					setResult(response.getStatusCode());

				}

			}

		}

		// Reached for every outcome except re-authentication, including failures, so listeners
		// must check getApiResultCode before using the photos.
		fireReceiveEvent();
	}
	
	//get、set
	public void setResult(String result)
	{
		this.result = result;
	}

	public String getResult()
	{
		return result;
	}

	//Task作成の時に必要
	public void setPurpose(String purpose)
	{
		this.purpose = purpose;
	}

	public void setImageId(String imageId)
	{
		this.imageId = imageId;
	}

	public void setCachedImageId(String cachedId)
	{
		this.cachedImageId = cachedId;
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
	 * @return userPhoto
	 */
	public HashMap<String, Bitmap> getUserPhoto() {
		return userPhoto;
	}

	/**
	 * @param userPhoto セットする userPhoto
	 */
	public void setUserPhoto(HashMap<String, Bitmap> userPhoto) {
		this.userPhoto = userPhoto;
	}

	/**
	 * The raw X-Api-Status value of the last successful exchange, kept even when it matched
	 * neither known status.
	 */
	public String getServerStatus() {
		return serverStatus;
	}

	public String getServerErrorCode() {
		return serverErrorCode;
	}
}
