/*
 * Loads a genre tree from the genres.json asset into a list of GenreData, held by one lazily
 * created shared instance. importGenreCode reads the asset and passes each top-level entry to
 * analyzeJson. analyzeJson recurses into "subgenres" and keeps the current depth, target list and
 * parent code in instance fields rather than parameters. Below the top level, a child list that is
 * still empty when its first child arrives gets a 「全て」 entry first. getGenreDataList returns null
 * until importGenreCode has run.
 */
package jp.ne.taldevo.drivelocator.search;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import jp.ne.taldevo.drivelocator.utility.zLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ジャンルコードの取得.
 * アプリのアセットからジャンルコードを取得する.
 *
 */
public class GenreCodeReader {
	//ログ用TAG
	private static final String TAG = "GenreCodeReader";
	//ジャンルコードの階層
	private int currentStratum       = 1;
	//上位階層のコード(1階層上のコード).
	//　第1階層の場合は０
	private int currentCode   = 0;
	//自分自身.
	private static GenreCodeReader instance = null;
	// ジャンルのリスト.
	private ArrayList<GenreData> genreDataList = null;
	// 一時的なジャンルリスト.
	private ArrayList<GenreData> currentList   = null;
	
	/**
	 * 自分自身の参照を取得する.
	 */
	public static GenreCodeReader getInstance() {
		// Created on the first call and reused afterwards, so the parsed list and the parser's
		// depth fields last across calls.
		if (instance == null) {
			instance = new GenreCodeReader();	
		}
		return instance;
	}
	
	/**
	 * ジャンルのリストを取得する.
	 */
	public ArrayList<GenreData> getGenreDataList() {
		return this.genreDataList;
	}
	
	/**
	 * アセットからジャンルを取り込む.
	 */
	public void importGenreCode(Context context) {
		InputStream asset = null;
		try {
			//リストを新しく生成.
			this.genreDataList = new ArrayList<GenreData>();
			//アセットから取得.
		    asset = context.getResources().getAssets().open("genres.json");
		    BufferedReader reader = new BufferedReader(new InputStreamReader(asset));
		    // Only the first line of the asset is parsed, so the whole JSON document must sit on
		    // one line; anything after the first line break is ignored.
		    String jsonStr = reader.readLine();
		    //JSONObject生成.
			JSONObject json = new JSONObject(jsonStr);
			//genreキーチェック.
			if (!json.isNull("genres")) {
				//JSONデータを取得.
				JSONArray sectionJson = json.getJSONArray("genres");
				//ループ.
				int length = sectionJson.length();
				// Top-level genres go straight into genreDataList; analyzeJson redirects
				// currentList while it descends and restores it on the way back.
				currentList = genreDataList;
				for (int index = 0; index < length; index++) {
					JSONObject _json = sectionJson.getJSONObject(index);
					//順にJSONの解析を行う.
					analyzeJson(_json, context);
				}
			}
		} catch (IOException e) {
			// On a read or parse failure, genreDataList keeps whatever entries were added before
			// the error, because the list was replaced at the start of this call.
			zLog.e(TAG, "importGenreCode: Exception[" + e.toString() + "]");
		} catch (JSONException e) {
			zLog.e(TAG, "importGenreCode: Exception[" + e.toString() + "]");
		} finally {
			// asset stays null if open() threw, so only a stream that was actually opened gets
			// closed.
			if (asset != null) {
				try {
					asset.close();
				} catch (IOException e) {
					zLog.e(TAG, "importGenreCode: Exception[" + e.toString() + "]");
				}
			}
		}
	}
	
	/**
	 * 再帰的にJSONの解析を行う.
	 * @param json
	 * @throws JSONException
	 */
	private void analyzeJson(JSONObject json, Context context) throws JSONException {
		//nameチェック.
		if (json.isNull("name")) {
			// Each entry needs both name and code; a missing one aborts the whole import through
			// the JSONException catch in importGenreCode.
			throw new JSONException("invalid json. not found name.");			
		}
		//codeチェック.
		if (json.isNull("code")) {
			throw new JSONException("invalid json. not found code.");
		}
		// currentListが空で階層が違うときは「全て」のジャンルを挿入する.
		if (currentList.size() == 0 && currentStratum != 1) {
			// Example: for
			// {"name":"A","code":10,"subgenres":[{"name":"B","code":11},{"name":"C","code":12}]},
			// A is stored at stratum 1 with code 10, and its child list becomes 全て(2,10), B(2,11),
			// C(2,12); the 全て row takes the parent's code 10 from currentCode.
			GenreData genreData = new GenreData("全て" , currentStratum, currentCode);
			currentList.add(genreData);
		}
		// nameを取得.
		String name = json.getString("name");
		// codeを取得.
		int code = json.getInt("code");
		//新しいインスタンスを生成する.
		GenreData genreData = new GenreData(name, currentStratum, code);
		// 一時リストに追加する.
		currentList.add(genreData);
		
		//子のデータを取得.
		if (!json.isNull("subgenres")) {
			//子階層へ潜る前に、階層をプラスしてデータを退避する.
			ArrayList<GenreData> buffList = currentList;
			// State is saved before descending: buffList keeps the parent's list, the depth goes
			// up by one, and children are written into this genre's own child list.
			currentStratum++;
			currentList = genreData.getChildList();
			// currentCode is not restored afterwards, but it is set again before every descent, so
			// a 全て row always gets its own parent's code.
			currentCode = genreData.getCode();
			
			JSONArray childrenJSON = json.getJSONArray("subgenres");
			int length = childrenJSON.length();
			for (int index = 0; index < length; index++) {
				JSONObject _json = childrenJSON.getJSONObject(index);
				//再帰呼び出し
				analyzeJson(_json, context);
			}
			//階層をマイナスする.
			currentStratum--;
			//退避したデータを戻す.
			currentList = buffList;			
		}
	}
}
