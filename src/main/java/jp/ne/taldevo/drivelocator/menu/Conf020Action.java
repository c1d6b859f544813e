/*
 * Fills the About config screen: the app version, a map data version and the build number go into
 * three TextViews, and a button in group5 is labeled and set to forward to the conf_006 layout.
 * onStart does the view work and calls getMapVersion, which reads a JSON file from the map
 * download cache and returns null on any read or parse failure. Any exception in onStart is
 * logged, and the remaining setup after it is skipped.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.IOException;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.navi.common.CommonLib;
import jp.ne.taldevo.drivelocator.utility.zLog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * コンフィグ画面(About)用アクションクラス
 *
 */
public class Conf020Action extends AbstractAction {

	private static final String TAG = "V3MAP";

	protected Conf020Action(Parcel source) {
		super(source);
	}

	/**
	 * Parcelable.Creatorを実装するstaticフィールドの名称は、<br>
	 * 必ず「CREATOR」とすること。<br>
	 * アプリ内で対象クラスの状態を復元するために使用される。
	 */
	public static final Parcelable.Creator<Conf020Action> CREATOR = new Parcelable.Creator<Conf020Action>() {

		@Override
		public Conf020Action createFromParcel(Parcel source) {
			return new Conf020Action(source);
		}

		@Override
		public Conf020Action[] newArray(int size) {
			return new Conf020Action[size];
		}
	};

	
	// 地図DLキャッシュ 
	private final String Path = CommonLib.getBaseDataDirPath() + "/map/DLCache/";
	/**
	 * The file opened is Path plus this name, i.e. <base data dir>/map/DLCache/mapversion.json.
	 */
	private final String MapVersionDataFileName = "mapversion.json";

	public Conf020Action() {
	}

	@Override
	public void init(AbstractFragmentController fragmentController) {
		super.init(fragmentController);
	}

	/**
	 * CONFIG画面表示用
	 * 
	 * 
	 */
	@Override
	public void onStart() {
		try {
			MainActivity activity = (MainActivity) getController().getActivity();
			TextView version = (TextView)activity.findViewById(R.id.TEXT_CONF002_VER);
			// Each TextView is null-checked, so a layout without one just skips that value.
			if (version != null) {
				version.setText(AppModel.sharedManager().getApplicationVersion());
			}

			TextView mapversion = (TextView)activity.findViewById(R.id.TEXT_CONF002_MAP_VER);
			if (mapversion != null) {
				mapversion.setText(getMapVersion());
			}

			TextView buildNo = (TextView)activity.findViewById(R.id.TEXT_CONF002_BUILD_NO);
			if (buildNo != null) {
				buildNo.setText(String.valueOf(AppModel.sharedManager().getLastChangedRev()));
			}

			//-------------------------------------------------------------------------------
			// コンフィグ画面　表示設定制御
			//-------------------------------------------------------------------------------
			LinearLayout l0 = (LinearLayout) activity.findViewById(R.id.group5);					// ライセンス
			Button btn = (Button)l0.findViewById(R.id.CUSTOM_LISTVIEW_BUTTON_2);
			btn.setText(R.string.conf_app_group5_string);
			// The click listener forwards to conf_006 directly and does not go through
			// onViewClick.
			btn.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {
					forward(R.layout.conf_006, null, null, 0);
				}
			});

		} catch (Exception e) {
			zLog.e(TAG, getClass().getName() + ":onStart() " + "Exception[" + e.toString() + "]");
		}
	}

	private String getMapVersion() {
		
		String mapversion = null;

		FileInputStream in = null;
		try {
			in = new FileInputStream(Path + MapVersionDataFileName);
			// The whole file is read into a buffer sized by available() and decoded with the
			// platform default charset.
			byte[] b = new byte[in.available()];
			in.read(b);
			String jsonData = new String(b);
			JSONObject result = new JSONObject(jsonData);

			JSONArray groupArray = result.getJSONArray("groups");
			String db_version = "";
			String serial_no = "";
			String internal_serial_no = "";
			// Only the third entry of groups (index 2) is used; with fewer than three groups the
			// fields stay empty and the result is "__".
			if(groupArray.length() >= 3){
				JSONObject group = groupArray.getJSONObject(2);
				db_version = group.getString("db_version");
				serial_no = group.getString("serial_no");
				internal_serial_no = group.getString("internal_serial_no");
			}

			// Example: db_version 5, serial_no 12 and internal_serial_no 3 give "5_12_3".
			mapversion = db_version + "_" + serial_no + "_" + internal_serial_no;

		} catch (Exception e){
			// Any failure (missing file, bad JSON, absent key) leaves mapversion null and is only
			// logged.
			zLog.e(TAG, "error is occurred.");
		} finally {
			// ファイルクローズ
			if(in != null){
				// The stream is closed in finally whether or not parsing succeeded; a failing
				// close is only logged.
				try {
					in.close();
				}
				catch(IOException e) {
					zLog.e(e);
				}
			}
		}
		return mapversion;
	}


	/**
	 * <p>
	 * ボタンタップ時呼び出し<br>
	 * </p>
	 *
	 * @param v
	 *			タップしたビュー
	 */
	@Override
	public void onViewClick(View v) {
		try
		{
			// No IDs are handled here; every click goes to the base class and exceptions are
			// logged.
			switch(v.getId()) {
			default:
				break;
			}

			super.onViewClick(v);
		}
		catch(Exception ex)
		{
			zLog.e(TAG, ":onViewClick() " + "Exception[" + ex.toString() + "]");
		}
	}

	@Override
	public void previous() {
		super.previous();
	}

	/**
	 * <p>
	 * タッチ時呼び出し<br>
	 * </p>
	 *
	 * @param v
	 * 			タッチしたビュー
	 * @param e
	 * 			モーションイベント
	 * @return
	 * 			常にfalse
	 */
	@Override
	public boolean onViewTouch(View v, MotionEvent e) {
		// Touch events are never consumed.
		return false;
	}
}
