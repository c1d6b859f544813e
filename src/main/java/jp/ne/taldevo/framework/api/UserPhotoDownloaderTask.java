/*
 * Runs the photo download as a background task and turns the HTTP reply into a
 * UserPhotoDownloaderResponse. doInBackground creates the response object first and then hands
 * over to CertificationHttpTask, so the object exists before parseData writes into it. parseData
 * reads X-Api-Status and X-Imageidlist from the response's connection; for status "1" it unzips
 * the body and decodes each file entry into a Bitmap, and for status "0" it stores
 * X-Api-Error-Code instead. getResponse returns the same object, which UserPhotoDownloader reads
 * in didReceiveResponse.
 */
package jp.ne.taldevo.framework.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import jp.ne.taldevo.framework.connect.CertificationHttpTask;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;

/**
 * @category API
 */

public class UserPhotoDownloaderTask extends
		CertificationHttpTask<Void, UserPhotoDownloaderResponse> {

	/**
	 * Header names and the ID separator read from the reply in parseData and its helpers.
	 */
	private static final String KEY_APP_STATUS = "X-Api-Status";
	private static final String KEY_APP_ERROR_CODE = "X-Api-Error-Code";
	private static final String KEY_APP_IMAGE_ID = "X-Imageidlist"; // レスポンスヘッダに記載する画像ID
	private static final String KEY_APP_UNDER_SCORE = "_";

	/**
	 * Status "0" leads to reading the error code header; "1" leads to unzipping the body.
	 */
	public static final String KEY_STATUS_CODE_FATAL = "0";
	public static final String KEY_STATUS_CODE_FILE_GET = "1"; // 写真リストの取得成功

	/**
	 * Kept in a field so the finally block can close it whether or not reading failed.
	 */
	private ZipInputStream zis = null;
	private HashMap<String, Bitmap> imageList = null;
	private UserPhotoDownloaderResponse response;
	/**
	 * Overwritten for each entry, so after parsing it holds the last entry's size, or -1 when the
	 * zip did not record it.
	 */
	long uncompressedSize;

	@Override
	protected UserPhotoDownloaderResponse doInBackground(ApiRequestIF... params) {

		// Created before the superclass runs so parseData has an object to fill.
		response = new UserPhotoDownloaderResponse();
		super.doInBackground(params); // 親クラスの doInBackgroundメソッドを実行

		return response;
	}

	protected void parseData(InputStream in) throws Exception {

		String status = null;

		// With no body stream nothing is set, so the status code stays null and
		// UserPhotoDownloader matches neither known status.
		if (in == null) {
			return;
		}

		// 1.サーバから返却されたステータスコードを取得
		status = statusGet();
		// ステータスをセット
		response.setStatusCode(status); // set status code

		/*
		 * 2.レスポンスヘッダに付与されている画像ID取得
		 * IDがアンダースコア区切りになっているのでアンダースコアでスプリットする
		 */

		if (!TextUtils.isEmpty(response.getHttpResponse().getHeaderField(KEY_APP_IMAGE_ID))) {
			// Example: a header value "12_34_56" becomes the list ["12", "34", "56"].
			ArrayList<String> imageIdList = new ArrayList<String>(); // 画像ID格納用
			imageIdList = imageIdSetting();
			if (imageIdList.size() > 0) {
				imageIdList = imageIdSetting();
				// 取得したIDをセット
				response.setUserPhotoId(imageIdList);
			}
		}

		// ステータスコードは1
		if (KEY_STATUS_CODE_FILE_GET.equals(status)) {
			// The body is read as a zip archive only when the status is "1".
			zis = new ZipInputStream(new BufferedInputStream(in));
			try {
				// zipファイルから、1回のgetNextEntryだと一つしかファイルを取得できないため一旦リストに突っ込み

				// initialize
				imageList = new HashMap<String, Bitmap>();


				ZipEntry entry = null;
				// Each non-directory entry is read whole and stored under its name before the
				// first dot, e.g. "123.jpg" under "123"; an entry BitmapFactory cannot decode is
				// stored with a null Bitmap, and a later entry with the same stem replaces an
				// earlier one.
				while ((entry = zis.getNextEntry()) != null){

					if (entry.isDirectory()) {
						// 画像データはディレクトリ構造になっていないのでdirectoryのエントリーは無視
						continue;
					}

					// 1KBずつ読み込んでoutputStreamに書き込む
					byte buffer[] = new byte[1024];

					// The whole uncompressed entry is held in memory before decoding.
					ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
					int size;

					// read returns -1 at the end of the current entry, not of the archive, so the
					// outer loop moves on to the next entry.
					while ((size = zis.read(buffer)) != -1) {
						outputStream.write(buffer, 0, size);
					}

					// byte配列に変換
					final byte[] downData = outputStream.toByteArray();

					// サイズ
					uncompressedSize = entry.getSize();

			
					//参考: 画像ID分けて取得したい場合は名前のエントリーでつけているのでスプリットすればファイル名が取れる
					String[] name = entry.getName().split("\\.");
			

					// HashMapにbyte配列をBitmapに変換して格納
					imageList.put(name[0], BitmapFactory.decodeByteArray(downData, 0, downData.length));

				}
			} catch (IOException e) {
				// The IOException propagates to the caller after the finally block closes the
				// stream.
				throw e;
			} finally {
				// close stream
				if (zis != null) {
					zis.close();
				}
			}

			// An archive with no file entries leaves userPhoto null rather than setting an empty
			// map.
			if(imageList != null && imageList.size() > 0) {
				response.setUserPhoto(imageList);
			}


		} else if (KEY_STATUS_CODE_FATAL.equals(status)) {

			// ステータスコードは0
			String ecode = response.getHttpResponse().getHeaderField(KEY_APP_ERROR_CODE);
			// The error code is stored as the raw header string, null if the header is missing.
			response.setErrorCode(ecode);
		}
	}

	@Override
	public ApiResponseIF getResponse() {
		// Returns the object built in doInBackground, so it is null until the task has run.
		return response;
	}

	/**
	 * Copies the split header values into a new list, in header order.
	 */
	private ArrayList<String> imageIdSetting() {
		ArrayList<String> imageIdList = new ArrayList<String>();
		String[] imageId = ImageIdParse();
		for (String param : imageId) {
			imageIdList.add(param);
		}
		return imageIdList;
	}

	/**
	 * Returns null when the header is absent.
	 */
	private String statusGet() {
		return response.getHttpResponse().getHeaderField(KEY_APP_STATUS);
	}

	/**
	 * split takes a regular expression, and "_" has no special meaning there, so it splits on each
	 * underscore; parseData calls this only after checking the header is non-empty.
	 */
	private String[] ImageIdParse() {
		String x = response.getHttpResponse().getHeaderField(KEY_APP_IMAGE_ID);
		if(!TextUtils.isEmpty(x)) {
			return x.split(KEY_APP_UNDER_SCORE);
		}
		return null;
	}

}
