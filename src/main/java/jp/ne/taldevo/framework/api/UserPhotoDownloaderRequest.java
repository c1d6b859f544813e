/*
 * Builds the POST form for the photo download call. getRequest() takes the client prepared by
 * CertificationHttpRequest and, only when the method type is POST, attaches purpose, image_id and
 * cached_image_id as UTF-8 form parameters. purpose is always put into the map, while the two ID
 * parameters are left out when they are null or empty.
 */
package jp.ne.taldevo.framework.api;

import java.util.HashMap;
import java.util.Map;

import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.HttpRequestClient;

/**
 * @category API
 */
public class UserPhotoDownloaderRequest extends CertificationHttpRequest {

	private static final String KEY_PURPOSE = "purpose";
	private static final String KEY_IMAGE_ID = "image_id";
	private static final String KEY_CACHED_IMAGE_ID = "cached_image_id";

	private String purpose; //利用目的
	private String imageId; //画像ID
	private String cachedImageId; // キャッシュとして保持している画像ID

	public UserPhotoDownloaderRequest() {
		super();
	}

	public HttpRequestClient getRequest() {
		HttpRequestClient ret = super.getRequest();

		// For any other method type the client is returned without parameters, so the setters
		// below have no effect then.
		if (methodType == MethodType.POST) {
			Map<String, String> params = new HashMap<String, String>();
			params.put(KEY_PURPOSE, purpose);
			// Example: imageId "" or null adds no image_id key at all, rather than an empty value.
			if(imageId != null && imageId.length() > 0) {
				params.put(KEY_IMAGE_ID, imageId);
			}

			if(cachedImageId != null && cachedImageId.length() > 0) {
				params.put(KEY_CACHED_IMAGE_ID, cachedImageId);
			}
			ret.setPostEncode("UTF-8");//引数エンコードはUTF-8
			ret.setPostParams(params);

		}

		return ret;
	}

	public void setPurpose(String purpose)
	{
		this.purpose = purpose;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public void setCachedImageId(String cachedImageId) {
		this.cachedImageId = cachedImageId;
	}

}
