/*
 * Loads a solicitation from a URL on a background thread and decodes it into a SolicitationInfo.
 * The JSON there gives a count of image entries, an image URL under "tate" and one under "yoko"
 * for each entry, and a button label. Each image is downloaded and decoded as a Bitmap. One shared
 * instance holds the URL, the listener and the last result, so each load overwrites what an
 * earlier one set. The listener is told on the UI thread when a load ends, whether it worked or
 * not.
 */
package jp.ne.taldevo.drivelocator.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import jp.ne.taldevo.drivelocator.utility.Http;
import jp.ne.taldevo.drivelocator.utility.zLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SolicitationModel {
	private static SolicitationModel instance;
	
	private String mUrlString;
	private SolicitationInfo mSolicitationInfo;
	private SolicitationListener mSolicitationListener;
	
	public static SolicitationModel getInstance(){
		return instance;
	}
	static {
		// Created once when the class loads, so getInstance never returns null.
		instance = new SolicitationModel();
	}
	
	private SolicitationModel(){}
	
	public String getUrlString(){ return mUrlString; }
	public void setUrlString(String url){ mUrlString = url; }
	public SolicitationInfo getSolicitationInfo(){ return mSolicitationInfo; }
	public void setSolicitationInfo(SolicitationInfo info){ mSolicitationInfo = info; }
	public SolicitationListener getSolicitationListener(){ return mSolicitationListener; }
	public void setSolicitationListener(SolicitationListener listener){
		mSolicitationListener = listener;
	}
	
	public void load(String urlString, SolicitationListener listener){
		setUrlString(urlString);
		setSolicitationListener(listener);
		load();
	}
	
	public void load(){
		// With no URL the call only logs: no task starts and the listener is not called at all.
		if(getUrlString() == null || getUrlString().length() == 0){
			zLog.e("URL has not been set up.");
			return;
		}
		new AsyncTask<Void, Void, Void>(){

			@Override
			protected void onPreExecute() {
				
			}
			
			@Override
			protected Void doInBackground(Void... params) {
				// Any failure here is only logged. If it happens before the assignment,
				// mSolicitationInfo keeps the value from an earlier load, and that older value is
				// passed to the listener.
				try{
					// JSON情報を取得
					JSONObject jInfo = getJson();
					// Android上で使いやすい形に変換
					mSolicitationInfo = makeSolicitationInfo(jInfo);
				}catch(Exception e){
					zLog.e(e);
				}
				return null;
			}
			
			@Override
			protected void onPostExecute(Void result) {
				// AsyncTask runs this on the UI thread. The listener may receive null when the
				// response body was empty.
				if(mSolicitationListener != null){
					mSolicitationListener.onloaded(mSolicitationInfo);
				}
			}
		}.execute();
	}
	
	private JSONObject getJson() throws JSONException{
		byte[] bytes = Http.getByteArrayFromURL(getUrlString());
		// A null or empty body gives null, which makeSolicitationInfo turns into a null result
		// rather than an exception.
		if(bytes == null || bytes.length == 0){
			return null;
		}
		// The bytes are decoded with the platform default charset.
		String jsonSource = new String(bytes);
		return new JSONObject(jsonSource);
	}
	
	private SolicitationInfo makeSolicitationInfo(JSONObject jInfo) throws JSONException, IOException{
		if(jInfo == null) return null;
		SolicitationInfo solicitationInfo = new SolicitationInfo();
		JSONObject jImageObject = jInfo.getJSONObject("image");
		int num = jImageObject.getInt("num");
		// The keys are counted from 1 while the loop index starts at 0, so for num = 2 this reads
		// "url1" and then "url2".
		for(int i = 0; i < num; i++){
			JSONObject jImageUrlObject = jImageObject.getJSONObject("url" + (i + 1));
			solicitationInfo.addTate(getImage(jImageUrlObject.getString("tate")));
			solicitationInfo.addYoko(getImage(jImageUrlObject.getString("yoko")));
		}
		solicitationInfo.setButtonLabel(jInfo.getString("button"));
		return solicitationInfo;
	}

	private Bitmap getImage(String urlString) throws IOException{
		// The string goes through ApiOrigin.apply before it is opened. The finally block closes
		// the stream even when decoding throws, and decodeStream returns null for data it cannot
		// decode.
		URL url = new URL(jp.ne.taldevo.framework.connect.ApiOrigin.apply(urlString));
		InputStream input = url.openStream();
		try{
			return BitmapFactory.decodeStream(input);
		}finally{
			input.close();
		}
	}
}
