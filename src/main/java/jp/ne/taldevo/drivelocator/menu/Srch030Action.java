/*
 * Runs a two-pane favorites screen. The left list holds the folders from the "fld_data" array of
 * the folder JSON passed in the fragment arguments. The right list holds the saved points of the
 * chosen folder, taken from the list kept in the HirozeModel singleton. The activeMenu state
 * (None, GroupList, GroupEdit, PoiList, PoiEdit, PoiDetail) decides what header clicks, list
 * events and back presses do, and onPrevious steps one level back and redraws both lists. init
 * must run first because it builds both adapters. activeMenu, editMode, folderNo and
 * groupNullFolderIdx are carried through a Parcel, written and read in the same order.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import java.util.ArrayList;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.UIFramework.CustomListViewAdapter;
import jp.ne.taldevo.drivelocator.UIFramework.CustomListViewItem;
import jp.ne.taldevo.drivelocator.UIFramework.ZdcCallback;
import jp.ne.taldevo.drivelocator.map.InpMapd006Action;
import jp.ne.taldevo.drivelocator.model.ContactFragmentData;
import jp.ne.taldevo.drivelocator.model.CustomPoint;
import jp.ne.taldevo.drivelocator.model.FavoriteModel;
import jp.ne.taldevo.drivelocator.model.HirozeModel;
import jp.ne.taldevo.drivelocator.model.LocationSearchModel;
import jp.ne.taldevo.drivelocator.utility.zLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parcelable screen action. CREATOR rebuilds it through the Parcel constructor, which restores
 * only the four saved state fields; adapters and poiIndex start fresh.
 */
public class Srch030Action extends AbstractAction {

	private static final String TAG = "Srch030Action";

	/**
	 * Fully opaque dark grey text, used for every folder row except the unclassified one while
	 * editing.
	 */
	private static final int itemStrColor = Color.argb(255, 51, 51, 51);	// リスト項目色
	/**
	 * Alpha 0 makes this background fully transparent, so ordinary rows show whatever is behind
	 * the list.
	 */
	private static final int itemBkColor = Color.argb(0, 255, 255, 255);	// リスト背景色
	
	// 編集モード時の未分類ボックス色
	private static final int groupNullBkColor = Color.argb(255, 200, 200, 200);
	/**
	 * Greyed text for the unclassified folder in edit mode. setEditMode applies it, and getView
	 * pairs it with groupNullBkColor.
	 */
	private static final int groupNullStrColor = Color.argb(255, 128, 128, 128);
	/**
	 * Folder row i uses icon i for both of its layouts. Because of this, init and onPrevious stop
	 * adding rows after eleven folders, and a twelfth folder never appears.
	 */
	public static final int[] iconResId = { 
		R.drawable.folder_00,
		R.drawable.folder_01,
		R.drawable.folder_02,
		R.drawable.folder_03,
		R.drawable.folder_04,
		R.drawable.folder_05,
		R.drawable.folder_06,
		R.drawable.folder_07,
		R.drawable.folder_08,
		R.drawable.folder_09,
		R.drawable.folder_10 };
	
	
	/**
	 * Caps how many entries of the whole favorite list updatePoiList scans, not how many rows it
	 * shows. With 1500 points where folder 2's points sit at index 1200 and above, folder 2 shows
	 * nothing.
	 */
	private static final int POI_LIST_LIMIT = 1000; // POIカスタムリスト表示件数上限
	
	/**
	 * States of this screen. The header button, list taps and back presses all branch on the
	 * current value.
	 */
	private enum ActiveMenu
	{
		/**
		 * Initial state. The first Active(true) moves it to GroupList and fills the right list.
		 */
		None,
		GroupList,		// フォルダ一覧
		GroupEdit,		// フォルダ編集
		PoiList,		// 登録地一覧
		PoiEdit,		// 登録地編集
		PoiDetail,		// 登録地詳細
	};

	/**
	 * Written into the Parcel with writeValue and read back with readValue.
	 */
	private ActiveMenu activeMenu = ActiveMenu.None;

	/**
	 * Read directly by posted runnables, so it must be set before they run. setEditMode does this
	 * before posting.
	 */
	private boolean editMode = false;
	/**
	 * One number serves two roles. It indexes "fld_data" for the header title, and it is compared
	 * with CustomPoint.getGroupId() when filtering points. 0 shows every point.
	 */
	private int folderNo = 0;

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this object. Every
	 * posted UI update runs there, after the current event finishes.
	 */
	private Handler handler = new Handler();

	/**
	 * Right-list row last touched through its toggle; -1 means none. It is reset when edit mode is
	 * left and when the right list is rebuilt.
	 */
	private int poiIndex = -1;
	
	/*
	 * グループ一覧　未分類要素番号
	 */
	private int groupNullFolderIdx = 0;
			
	/**
	 * Chooses what doInBackground loads. Only POIList fills the returned object. FolderList leaves
	 * it null and does its work only through the otherFolder flag.
	 */
	private static enum FavoriteSearchType
	{
		POIList,	// 登録地データ取得
		FolderList	// フォルダＩＤの取得
		
	}
	
	public Srch030Action()
	{
		super();
	}
	
	/**
	 * Reads fields in exactly the order writeToParcel writes them. If a read throws, the error is
	 * logged and the remaining fields keep their defaults.
	 */
	protected Srch030Action(Parcel in)
	{
		super(in);

		try{
			// The enum class's loader lets readValue resolve the ActiveMenu type written by
			// writeValue.
			activeMenu = (ActiveMenu)in.readValue(ActiveMenu.class.getClassLoader());
			
			// The boolean is stored as an int: 1 means true, anything else false.
			editMode= in.readInt() == 1 ? true : false;	
			
			folderNo = in.readInt();
			groupNullFolderIdx = in.readInt();
			
		}catch(Exception e){
			zLog.e(TAG, "Srch030Action: Exception[" + e.toString() + "]");
		}
	}

	/**
	 * 現在表示しているフォルダ番号を設定する
	 **/
	private void setCurrentFolderNo(int no) { folderNo = no; }

	/**
	 * 現在表示しているフォルダ番号を返す
	 **/
	private int getCurrentFolderNo() { return folderNo; }
	
	/**
	 * Only PoiList changes the title, setting it to the current folder's "fldnm". An out-of-range
	 * folder index throws JSONException, which is logged and leaves the title unchanged.
	 */
	@Override
	public void reloadHeaderTitle() {
		super.reloadHeaderTitle();
		
		switch (activeMenu) {
		case GroupList:
			break;
		case PoiList:
			try {
				JSONObject obj = new JSONObject(
						HirozeModel.getInstance().getFavoriteFldJson());
				JSONArray fldData = obj.getJSONArray("fld_data");
				String fldNm = fldData.getJSONObject(
						getCurrentFolderNo()).getString(
						"fldnm");
				setHeaderTitle(fldNm);

			} catch (JSONException e) {
				zLog.e(TAG, "reloadHeaderTitle: Exception[" + e.toString()
						+ "]");
			}
			break;
		case GroupEdit:
		case PoiEdit:
		case PoiDetail:
			break;
		}
	}
	/**
	 * フォルダ選択画面へ
	 * 
	 * @param isActive
	 */
	@Override
	public void Active(boolean isActive) {
		// The base class runs for both activation and deactivation. The state handling below runs
		// only on activation.
		super.Active(isActive);
		zLog.d("Srch030Action.Active() = " + isActive);
		
		zLog.d("activeMenu = " + activeMenu);
		// アクティブじゃない場合は処理しない
		if (isActive == false) return;

		// アクティブ処理
		// 現在の状態に応じて、フォルダ一覧、登録地一覧を描画する
		switch (activeMenu) {
		// The folder list needs no redraw here; adapters and state survive while the screen is
		// inactive.
		case GroupList:		// フォルダ一覧
			break;
		// Returning to the point list only refreshes the header with the current folder's name.
		case PoiList:		// 登録地一覧
			try {
				JSONObject obj = new JSONObject(HirozeModel.getInstance().getFavoriteFldJson());
				JSONArray fldData = obj.getJSONArray("fld_data");
				String fldNm = fldData.getJSONObject(getCurrentFolderNo()).getString("fldnm");
				setHeaderTitle(fldNm);

			} catch (JSONException e) {
				zLog.e(TAG, "Active: Exception[" + e.toString() + "]");
			}
			break;
		// First activation. Passing None as the previous state makes updatePoiList skip the header
		// title while it fills the right list for folder 0, which shows all points.
		case None:	// 未定義
			ActiveMenu prevMenu = activeMenu;
			ActiveMenu nextMenu = ActiveMenu.GroupList;
			setActiveMenu(nextMenu);
			updatePoiList(getCurrentFolderNo(), prevMenu);
			break;
		// Back from the folder rename screen. onPrevious's GroupEdit branch reloads the folder
		// JSON and rebuilds the left list.
		case GroupEdit:		// フォルダ編集
			// 前のモードに戻す
			onPrevious();
			break;
		// Back from the point edit or map detail screen. onPrevious returns to PoiList and redraws
		// the current folder.
		case PoiEdit:		// 登録地編集
		case PoiDetail:		// 登録地詳細
			// 前のモードに戻す
			onPrevious();
			break;
		}
		
		FavoriteModel.getInstance();
	}
	
	
	/**
	 * Builds the left adapter with a custom getView, stores the argument folder JSON in
	 * HirozeModel, fills one row per folder plus a placeholder, then creates the empty right
	 * adapter. Any exception, such as missing arguments or a non-numeric "fldid", is logged and
	 * skips every later step, including creating the right adapter.
	 */
	@Override
	public void init(AbstractFragmentController controller) {
		super.init(controller);

		try {

			/**
			 * 左側リスト（フォルダ）の作成
			 */
			zLog.d("Srch030Action.init()");
			
			// getView runs each time a row is drawn, so the rules below follow the current
			// editMode and activeMenu without rebuilding items.
			customListViewAdapter = new CustomListViewAdapter(getController().getActivity(),R.layout.srch_030_listview) {
				
				/**
				 * 左側リストの背景を設定する
				 */
				@Override
				public View getView(int position, View convertView,
						ViewGroup parent) {
					View view = super.getView(position, convertView, parent);
					CustomListViewItem item = this.getItem(position);
					
					/**
					 * フォルダ一覧　トグルボタンのClickableを設定
					 * （チェック可能不可の領域に対しての制御）
					 */
					for (int i = 0; i < CustomListViewItem.toggleButtonID.length; ++i) {
						// A checked folder toggle cannot be tapped off. Together with
						// updateListViewSRCH030ToggleBtn this keeps exactly one folder selected,
						// and CUSTOM_LISTVIEW_TOGGLE_BUTTON_1 acts only on check events.
						ToggleButton toggleButton =	(ToggleButton) view.findViewById(CustomListViewItem.toggleButtonID[i]);
						if (toggleButton != null) {
							// チェックされている場合は、押下不可にする
							toggleButton.setClickable(!item.toggleButtonChecked[i]);
						}
					}
					
					/// グループ一覧の未分類ボックスの色変换
					if (activeMenu == ActiveMenu.GroupList) {
						// Only the unclassified folder turns grey, and only in edit mode, because
						// onListViewEvent ignores taps on it while editing.
						if (position == groupNullFolderIdx) {
							if (isEditMode()) {
								view.setBackgroundColor(groupNullBkColor);
							} else {
								view.setBackgroundColor(itemBkColor);
							}
						} else {
							view.setBackgroundColor(itemBkColor);
						}
					}
					
					return view;
				}
			};
			if (customListViewAdapter != null) {

				// The caller supplies a ContactFragmentData under "KEY_PARAM" whose string
				// parameter is the folder JSON. Every later method reparses that JSON from
				// HirozeModel.
				ContactFragmentData contactData =
					(ContactFragmentData)getController().getArguments().getParcelable("KEY_PARAM");
				
				HirozeModel.getInstance().setFavoriteFldJson(contactData.getStrPram());
				
				JSONObject obj = new JSONObject(HirozeModel.getInstance()
						.getFavoriteFldJson());
				JSONArray fldAry = obj.getJSONArray("fld_data");
			
				// Row index i matches the index of the "fld_data" element, so a list position can
				// be used directly as a JSON index elsewhere.
				int i = 0;
				// カスタムリスト初期化
				while   ( i < fldAry.length() ) {

					// アイコン数を超えるフォルダは表示しない
					if ( i >= iconResId.length) { break; }
					
					CustomListViewItem itemLayout = new CustomListViewItem();
					itemLayout.textViewStr[0] = fldAry.getJSONObject(i).getString("fldnm");
					itemLayout.imageViewResId[0] = iconResId[i];
					itemLayout.imageViewResId[1] = iconResId[i];
					itemLayout.layoutVisible[0] = View.VISIBLE // レイアウト１の表示
							;
					itemLayout.layoutVisible[1] = View.GONE; // レイアウト２の非表示
					customListViewAdapter.add(itemLayout);
					
					// フォルダIDが0のものを未分類とする
					if (Integer.valueOf(fldAry.getJSONObject(i).getString("fldid")) == 0) {
						groupNullFolderIdx = i;
					}
					i++;
				}
				// A trailing disabled row whose parts are all set to
				// View.INVISIBLE. It takes space but cannot be chosen. The click handler's count
				// - 1 check depends on this row being last.
				CustomListViewItem itemLayout = new CustomListViewItem();
				itemLayout.imageViewVisible[0] = View.INVISIBLE;
				itemLayout.imageViewVisible[1] = View.INVISIBLE;
				itemLayout.layoutVisible[0] = View.INVISIBLE;
				itemLayout.layoutVisible[1] = View.INVISIBLE;
				itemLayout.enabled = false;
				customListViewAdapter.add(itemLayout);
			}

			/**
			 * 右側リスト（お気に入りリスト）の作成
			 */
			final CustomListViewAdapter customListViewAdapter2 = new CustomListViewAdapter(
					getController().getActivity(), R.layout.srch_031_listview_right);

			// Other methods reach the right list only through this assignment, so a failure
			// earlier in init leaves it unset.
			this.customListViewAdapter2 = customListViewAdapter2;

		} catch (Exception e) {
			zLog.e(TAG, getClass().getName() + " " + "Exception["
					+ e.toString() + "]");
		}

	}

	/**
	 * "SRCH-037" is the code of the delete confirmation opened by CUSTOM_LISTVIEW_BUTTON_1. For
	 * it, this method returns before the base class handling runs.
	 */
	@Override
	public void onCustomDialogOkClick(Bundle param) {
		String windowCode = param.getString("CUSTOM_DIALOG_WINDOW_CODE");

		// 削除確認ダイアログ(SRCH-037)の場合は親クラスの処理を行わない
		if ("SRCH-037".equals(windowCode))
		{
			return;
		}
		super.onCustomDialogOkClick(param);
	}
	
	/**
	 * Posting moves the toast onto the handler's thread. The controller's activity must be a
	 * MainActivity, or the cast throws.
	 */
	private void showToast( final String message ){
		if( handler != null ){
			handler.post( new Runnable(){
				@Override
				public void run(){
					((MainActivity)getController().getActivity()).toastMakeText(message);
				}
			});
		}
	}

	/**
	 * ダイアログを表示します（タイトルなし）
	 * @param layout_id - 表示するレイアウトID
	 * @param window_code - ウィンドウコード
	 * @param id_main_text - メインテキストのリソースID
	 */
	public void showDialog(int layout_id, String window_code, int id_main_text)
	{
		// -1 is the marker the four-argument overload uses to omit the title.
		showDialog(layout_id, window_code, id_main_text, -1);
	}

	/**
	 * ダイアログを表示します（タイトル付き）
	 * @param layout_id - 表示するレイアウトID
	 * @param window_code - ウィンドウコード
	 * @param id_main_text - メインテキストのリソースID
	 * @param id_title - タイトルのリソースID（-1の場合はタイトルなし）
	 */
	public void showDialog(int layout_id, String window_code, int id_main_text, int id_title)
	{
		try {
			/// ダイアログ表示
			Bundle params = new Bundle();
			params.putInt("KEY_LAYOUT_ID", layout_id);
			// The title key is added only for a real resource id, so a -1 call yields an untitled
			// dialog.
			if (id_title != -1)
				params.putString("CUSTOM_DIALOG_TITLE", getController().getString(id_title));
			params.putString("CUSTOM_DIALOG_WINDOW_CODE", window_code);
			params.putString("CUSTOM_DIALOG_MAIN_TEXT", getController().getString(id_main_text));

			// Any failure, such as an unknown string resource, is logged and no dialog appears.
			getController().showDialog(params);
		}
		catch (Exception e) {
			zLog.e(e);
		}
	}

	/**
	 * 登録地検索処理
	 * 
	 * @param callback
	 */
	private static void asyncSearch(final ZdcCallback callback, final FavoriteSearchType type, final AbstractFragmentController controller)
	{
		asyncSearch(callback, type, true, false, controller, false);
	}
	
	/**
	 * onPreExecute shows a progress dialog, doInBackground loads the data, and onPostExecute
	 * closes the dialog and hands the result to the callback. The two outer steps run on the UI
	 * thread. A null result means nothing was loaded.
	 */
	private static void asyncSearch(final ZdcCallback callback, final FavoriteSearchType type, final boolean isProgress, 
			final boolean otherFolder, final AbstractFragmentController controller, final boolean isPutValue)
	{
		new AsyncTask<Void, Void, JSONObject>() {
			
			@Override
			protected void onPreExecute() {
				/**
				 * プログレス表示
				 */
				if (isProgress) {
					Bundle param = new Bundle();
					param.putInt("KEY_LAYOUT_ID", R.layout.dialog_progress);
					param.putString("CUSTOM_DIALOG_WINDOW_CODE", "dialog_progress_Srch030_asyncSearch");
					controller.showDialog(param);
				}
			}
			
			@Override
			protected JSONObject doInBackground(Void... params) {
				JSONObject obj = null;
				try {

					// The switch needs no default; FolderList just falls through to the
					// otherFolder step with obj still null.
					switch (type) {
					case FolderList: {	
						break;
					}
					case POIList:
						JSONArray poiList = FavoriteModel.getInstance().getPOIList();
						// A null POI list gives a null result. Callers treat null as a
						// communication error.
						if (poiList != null) {
							obj = new JSONObject();
							obj.put("poi_data", poiList);
						}
						break;
					}
					
					// 他のフォルダのリストも表示する場合
					if (otherFolder) {
						JSONArray poiAry = FavoriteModel.getInstance().getPOIList();
						if (poiAry != null) {
							HirozeModel.getInstance().setFavoriteList(poiAry);
						}						
					}
				} catch (Exception e) {
					// Any exception is logged at debug level, and whatever obj holds is returned,
					// usually null.
					zLog.d(e);
				}
				return obj;
			}
			
			@Override
			protected void onPostExecute(JSONObject res) {
				// The dialog is closed only when onPreExecute opened it, so the show and close
				// calls stay paired.
				if (isProgress) {
					/**
					 * プログレス終了
					 */
					controller.closeDialog();
				}
				// A null callback is allowed; the search then only updates HirozeModel as a side
				// effect.
				if (callback != null) {
					callback.onResult(res);
				}
			}
		}.execute();
	}

	/**
	 * フォルダ一覧取得処理
	 * 
	 * @param callback
	 * @param controller
	 */
	public static void asyncFolderSearch(final ZdcCallback callback, final AbstractFragmentController controller)
	{
		// Shows a progress dialog and refreshes HirozeModel's favorite list through otherFolder.
		asyncSearch(callback, FavoriteSearchType.FolderList, true, true, controller, false);
	}
	
	public static void asyncFolderSearch(final ZdcCallback callback, final AbstractFragmentController controller, final boolean isProgress)
	{
		// Same refresh as the two-argument form, with the caller choosing whether progress is
		// shown.
		asyncSearch(callback, FavoriteSearchType.FolderList, isProgress, true, controller, false);
	}
	
	public static void asyncFolderSearch(final ZdcCallback callback, final AbstractFragmentController controller, boolean isProgress, boolean isPutValue)
	{
		// Passes otherFolder as false, so with FolderList the background step loads nothing and
		// the callback gets null.
		asyncSearch(callback, FavoriteSearchType.FolderList, isProgress, false, controller, isPutValue);
	}
	
	/**
	 * POIリスト一覧取得処理
	 * 
	 * @param callback
	 * @param controller
	 */
	public static void asyncPoiListSearch(final ZdcCallback callback, final AbstractFragmentController controller)
	{
		// Loads the point list with a progress dialog. The result carries it under "poi_data" and
		// HirozeModel is left for the callback to update.
		asyncSearch(callback, FavoriteSearchType.POIList, controller);
	}
	
	public void asyncPoiListSearch(final ZdcCallback callback)
	{
		// Instance shortcut that uses this action's controller for the progress dialog.
		asyncPoiListSearch(callback, getController());
	}
	
	/**
	 * 編集モード状態の変更
	 * 
	 * @param mode
	 */
	private void setEditMode(final boolean mode)
	{
		// The flag is set before the runnables are posted, so they read the new mode when they
		// run.
		editMode = mode;

		switch (activeMenu) {
		case GroupList: // フォルダ一覧
			// ヘッダーの編集ボタンのテキストを設定
			setHeaderRightTextButton(mode ? R.string.header_btntext_decision : R.string.header_btntext_edit);

			// For the folder list, recolors the unclassified row's text and redraws both lists.
			// Its background is handled separately in getView.
			handler.post(new Runnable() {
				@Override
				public void run() {
					int cnt = customListViewAdapter.getCount();
					for (int i = 0; i < cnt; ++i) {
						CustomListViewItem customListViewItem = customListViewAdapter.getItem(i);
						if (customListViewItem != null) {	
							// 編集モード時は未分類の文字色を変える
							if (i == groupNullFolderIdx) {
								if (editMode) {
									customListViewItem.textViewStrColor[0] = groupNullStrColor;
								} else {
									customListViewItem.textViewStrColor[0] = itemStrColor;
								}
							} else {
								customListViewItem.textViewStrColor[0] = itemStrColor;
							}
						}
					}
					customListViewAdapter.notifyDataSetChanged();
					customListViewAdapter2.notifyDataSetChanged();
				}
			});
			break;
		case PoiList:
			// 登録地一覧
			handler.post(new Runnable() {
				@Override
				public void run() {
					// For the point list, shows the per-row toggles only while editing. Entering
					// edit mode also unchecks every toggle and hides every delete button, so no
					// row starts selected.
					int cnt = customListViewAdapter2.getCount();
					for (int i = 0; i <  cnt; ++i) {
						CustomListViewItem customListViewItem = customListViewAdapter2.getItem(i);
						if (customListViewItem != null) {
							// 編集でない場合は、レイアウト２を非表示にする
							if (!editMode) {
								// トグルボタンを非表示にする
								customListViewItem.toggleButtonVisible[1] = View.GONE;
								// ボタンを非表示にする
								customListViewItem.button1Visible = View.GONE;
							} else {
								// トグルボタンを表示する
								customListViewItem.toggleButtonVisible[1] = View.VISIBLE;
								// トグルボタンのチェック状態は全て外しておく
								customListViewItem.toggleButtonChecked[1] = false;
								// ボタンを非表示にする
								customListViewItem.button1Visible = View.GONE;
							}
						}
					}	
					customListViewAdapter2.notifyDataSetChanged();
					// ヘッダーの編集済みボタンのテキストを設定
					setHeaderRightTextButton(mode ? R.string.header_btntext_decision : R.string.header_btntext_edit);
				}
			});
			
			break;
		default:
			// ヘッダーのボタンをなしにする
			handler.post(new Runnable() {
				@Override
				public void run() {
					// States other than the two lists get no header right button.
					setHeaderRightButton(0);
				}
			});
			break;
		}
	}

	/**
	 * 編集モードか否かをチェックする。
	 * 
	 * @return true:編集中　false:非編集中
	 */
	private boolean isEditMode()
	{
		return editMode;
	}

	/**
	 * 現在の表示画面の状態を設定する
	 * 
	 * @param menu
	 */
	private void setActiveMenu(final ActiveMenu menu)
	{
		activeMenu = menu;
	}

	/**
	 * クリックイベントのオーバーライド
	 */
	@Override
	public void onViewClick(View view)
	{
		// Both header button ids toggle edit mode in the two list states. Leaving edit mode also
		// clears poiIndex. Other view ids go to the base class.
		switch (view.getId()) {
			case R.id.TEXTBTN_HEADER_RIGHT:	
			case R.id.BTN_HEADER_RIGHT: {
				// 編集ボタンクリック
				switch (activeMenu) {
				// The header button flips between edit and decision. Switching off edit mode
				// redraws the right list after poiIndex is cleared.
				case GroupList:		// フォルダ一覧
					setEditMode(!isEditMode());
					if (!isEditMode()) {
						poiIndex = -1; 
						customListViewAdapter2.notifyDataSetChanged();
					}
					break;
				case PoiList:		// 登録地編集一覧
					setEditMode(!isEditMode());
					if (!isEditMode()) {
						poiIndex = -1;
						customListViewAdapter2.notifyDataSetChanged();
					}
					break;
				case GroupEdit:		// フォルダ編集
				case PoiEdit:		// 登録地編集
				case PoiDetail:
					break;
				default:		// 現在の状態があわない場合は終了
					break;
				}
				break;
			}
			default: {
				super.onViewClick(view);
			}
		}
	}

	/**
	 * メインメニューの更新
	 * 
	 * @param no リストで指定されたポジション
	 */
	private void updateView(final int no)
	{
		// All three steps run in one posted runnable. setVisiblePoiList calls setEditMode, which
		// posts its own runnable; that runnable runs after this one, so its toggle settings land
		// on the rows that updatePoiList has just rebuilt.
		if (handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {

					// 右のリストを描画する
					setVisiblePoiList();

					// フォルダ一覧を更新する
					updateListViewSRCH030ToggleBtn(no);

					// 登録地一覧を更新する
					updatePoiList(no, activeMenu);
				}
			});
		}
	}
	
	/**
	 * 登録地データより、現在の表示フォルダ内のアイテムを取得する
	 * 
	 * @param position
	 * @return
	 */
	private CustomPoint getCurrentItem(int position)
	{
		// Applies the same folder filter as updatePoiList, so position indexes the filtered list.
		// With folderNo 2 and group ids [1,2,2,3], position 1 returns the third entry. An
		// out-of-range position is logged and gives null.
		CustomPoint item = null;

		try {
			ArrayList<CustomPoint> currentFolderArray = new ArrayList<CustomPoint>();
			ArrayList<CustomPoint> list = HirozeModel.getInstance().getFavoriteList();

			for(int j=0;list != null && j< list.size();j++) {
				if (getCurrentFolderNo() == 0 || list.get(j).getGroupId() == getCurrentFolderNo())
				{
					currentFolderArray.add(list.get(j));
				}
			}

			item = currentFolderArray.get(position);
			
		} catch (Exception e) {
			zLog.e(TAG, "getCurrentItem: Exception[" +  e.toString() + "]");
		}
		return item;
	}

	/**
	 * リストビューのイベント処理
	 */
	@Override
	public void onListViewEvent(int viewId, int position, boolean bChecked)
	{
		// Handles taps from both lists and their row controls, each branch logging its own
		// exceptions.
		switch (viewId) {
		case R.id.CUSTOM_LISTVIEW: /**************************** 本体部分にタッチしたとき（フォルダ名の変更系処理へ）
									 * ****************************/
			try{
			switch (activeMenu) {
			// Body taps on the folder list matter only in GroupList. In edit mode they open
			// renaming; otherwise they open the folder's points.
			case GroupList: // フォルダ一覧
				if (isEditMode()) {
					/**
					 * 編集モードの場合の、フォルダ名編集へ移動
					 */
					if (position == groupNullFolderIdx) {
					} else {
						// In edit mode, a tap on the unclassified row does nothing. Other rows
						// forward to the rename screen with the row index, the folder id and the
						// full "fld_data". GroupEdit is set first so the return goes through
						// onPrevious's GroupEdit branch.
						JSONObject obj = new JSONObject(
								HirozeModel.getInstance()
										.getFavoriteFldJson());
						JSONArray fldAry = obj
								.getJSONArray("fld_data");

						Bundle bundle = new Bundle();
						setActiveMenu(ActiveMenu.GroupEdit);
						bundle.putInt("fld_no", position);
						bundle.putInt("fld_id", fldAry
								.getJSONObject(position).getInt(
										"fldid"));
						bundle.putString("fld_data", fldAry
								.toString());

						forward(R.layout.srch_037, null, bundle, 0);
					}
				} else {
					/**
					 * 通常モードの場合（リストボックス）
					 */

					/**
					 * 登録地一覧表示
					 */
					if (HirozeModel.getInstance().getFavoriteList() == null) {

						// The point list has not been loaded yet. It is fetched, stored in
						// HirozeModel, and only then does the screen switch to PoiList. A null
						// result shows a communication error instead.
						asyncPoiListSearch(new ZdcCallback() {

							@Override
							public void onResult(JSONObject res) {
								try {

									if (res != null) {
										/// 登録地リスト情報の一括登録
										JSONArray jsonArray = res.has( "poi_data" ) ? res.getJSONArray("poi_data") : null;
										HirozeModel.getInstance()
												.setFavoriteList(jsonArray);
										
										setActiveMenu(ActiveMenu.PoiList);
										updateView(position);
									} else {
										// 通信エラーダイアログ
										showDialog(R.layout.dialog_ok, "STED-001", R.string.dialog_title_communication_error_text, R.string.dialog_title_communication_err_title);
									}									
								}
								catch (Exception e) {
									zLog.e(TAG, "onListViewEvent: Exception[" +  e.toString() + "]");
								}
							}
						});

					} else {

						/**
						 * 登録地一覧の再表示
						 */
						if (position < customListViewAdapter.getCount() - 1) {
							setActiveMenu(ActiveMenu.PoiList);
							updateView(position);

						}
					}

				}
				break;
			default:
				break;
			}
			} catch (Exception e) {
				zLog.e(TAG, "onListViewEvent: Exception[" + e.toString() + "]");
				zLog.e(TAG, getClass().getName() + ":onListViewEvent() Exception[" + e.toString() + "]");
			}
			break;
		// Body taps on the point list: in edit mode they open the point editor, otherwise the map
		// detail screen.
		case R.id.CUSTOM_LISTVIEW_2: /*****************************  本体部分にタッチしたとき（登録地以後の処理へ）
										   *****************************/
			try{
			if (isEditMode()) {
				// 登録地編集
				JSONObject obj = new JSONObject(HirozeModel.getInstance().getFavoriteFldJson());
				JSONArray fldAry = obj.getJSONArray("fld_data");

				/*
				 * リストクリック時　ひもづけ処理（リストから取得した「CustomPoint」を設定する）
				 */
				ArrayList<CustomPoint> list = new ArrayList<CustomPoint>();
				// When no point list is loaded, an edit-mode tap does nothing. The filtered list
				// mirrors getCurrentItem, so position selects the same point the row shows.
				if (HirozeModel.getInstance().getFavoriteList() != null) {
					ArrayList<CustomPoint> currentFolderArray = new ArrayList<CustomPoint>();
					for(int j=0; j <HirozeModel.getInstance().getFavoriteList().size(); j++) {
						CustomPoint favitem = HirozeModel.getInstance().getFavoriteList().get(j);
						if (getCurrentFolderNo() == 0 // 全ての登録地を表示の場合は、そのまま通す
								|| favitem.getGroupId() == getCurrentFolderNo()) // 表示中のフォルダに属する登録地を抽出し、格納
						{
							currentFolderArray.add(favitem);
						}
					}
					list.add(currentFolderArray.get(position));
					setActiveMenu(ActiveMenu.PoiEdit);
					Bundle bundle = new Bundle();
					bundle.putParcelable("KEY_PARAM", new ContactFragmentData(list));
					bundle.putString("fld_data", fldAry.toString());
					forward(R.layout.srch_036, null, bundle, 0);
				}
			} else { 

				if (HirozeModel.getInstance().getFavoriteList() != null) {
					// 地図を表示して詳細を表示する
					CustomPoint item = getCurrentItem(position);
					Bundle bundle = new Bundle();
					ArrayList<CustomPoint> customPoints = new ArrayList<CustomPoint>();
					customPoints.add(item);
					ContactFragmentData intentData = new ContactFragmentData(customPoints);
					// Marks the single point for the map screen, which is opened with the point's
					// name as its title.
					intentData.setStrPram("LDT_USERMARK");
					
					bundle.putParcelable("KEY_PARAM", intentData);
					
					setActiveMenu(ActiveMenu.PoiDetail);
					forward(InpMapd006Action.class.getName(), R.layout.inp_mapd_006, item.getName(), null, bundle, 0, true);
				}
			}
			} catch (Exception e) {
				zLog.e(TAG, "onListViewEvent: Exception[" + e.toString() + "]");
				zLog.e(TAG, getClass().getName() + ":onListViewEvent() Exception[" + e.toString() + "]");
			}
			break;
		// The row's delete button. The confirmation uses code "SRCH-037", which
		// onCustomDialogOkClick handles.
		case R.id.CUSTOM_LISTVIEW_BUTTON_1: /************************ ボタン部分のタッチ（ボタン１:右側ボタン　ダイアログ表示系：削除ボタン）
										         ************************/
			/**
			 * ダイアログを表示(登録地一覧のみ発生)
			 */
			try {
				showDialog(R.layout.dialog_cancel_ok, "SRCH-037", R.string.confirm_delete_poi_text, R.string.confirm_delete_poi_title);
			} catch (Exception e)	{
				zLog.e(TAG, "onListViewEvent: Exception[" + e.toString() + "]");
				zLog.e(TAG, getClass().getName() + ":onListViewEvent() Exception[" + e.toString() + "]");
			}
			break;
		// Only check events act, since a checked folder toggle cannot be tapped off. The folder is
		// marked selected, then its points are listed at once on this thread, with no posting.
		case R.id.CUSTOM_LISTVIEW_TOGGLE_BUTTON_1: /******************* チェック状一覧の再生成（フォルダ一覧）
											   						  *******************/
			try {
				if (bChecked) {
					updateListViewSRCH030ToggleBtn(position);
					updatePoiList(position, activeMenu);
				}
			} catch (Exception e) {
				zLog.e(TAG, "onListViewEvent: Exception[" + e.toString() + "]");
				zLog.e(TAG, getClass().getName() + ":onListViewEvent() Exception[" + e.toString() + "]");
			}
			break;
		// Keeps at most one point selected. Checking row 3 while row 1 is checked clears every row
		// and shows the delete button only on row 3. Unchecking hides that row's button.
		case R.id.CUSTOM_LISTVIEW_TOGGLE_BUTTON_2: /*************** トグルボタンのタッチ（登録地一覧）
												  				****************/
			try {
				if (poiIndex != position)
				{
					poiIndex = position;
					customListViewAdapter2.notifyDataSetChanged();
				}
				CustomListViewItem customListViewSRCH031Item = customListViewAdapter2
						.getItem(position);
				if (customListViewSRCH031Item != null) {
					if (bChecked == false) {
						customListViewSRCH031Item.button1Visible = View.GONE;
						customListViewSRCH031Item.toggleButtonChecked[1] = false;
					} else {

						int cnt = customListViewAdapter2.getCount();
						for (int i = 0; i < cnt; ++i) {
							customListViewAdapter2.getItem(i).button1Visible = View.GONE;
							customListViewAdapter2.getItem(i).toggleButtonChecked[1] = false;
						}
						
						// ボタンを表示する
						customListViewSRCH031Item.button1Visible = View.VISIBLE;
						customListViewSRCH031Item.toggleButtonChecked[1] = true;
					}
						
					customListViewAdapter2.notifyDataSetChanged();

				}
			} catch (Exception e) {
				zLog.e(TAG, "onListViewEvent: Exception[" + e.toString()
						+ "]");
				zLog.e(
						TAG,
						getClass().getName() + ":onListViewEvent() Exception["
								+ e.toString() + "]");
			}
			break;
		}
	}

	/**
	 * 戻る処理
	 */
	@Override
	public void previous() {
		// In GroupEdit and GroupList the base class handles back. Every other state steps back
		// inside this screen through onPrevious.
		switch (activeMenu) {
		case GroupEdit:
			super.previous();
			break;
		case GroupList:
			super.previous();
			break;
		default:
			onPrevious();
			break;
		}
	}

	/**
	 * 戻る処理
	 */
	@Override
	public void onPrevious() {
		// The base class runs before the state switch, whatever the state is.
		super.onPrevious();
		zLog.d(TAG, "Srch030Action.onPrevious - before:" + activeMenu);
		switch (activeMenu) {
		/**
		 * ［PoiList] 登録地一覧 →［GroupList] フォルダ一覧
		 */
		case PoiList:
			setActiveMenu(ActiveMenu.GroupList);
			try {
				/*
				 * アクティブ右の登録地一覧の非表示処理
				 */
				setVisiblePoiList();
				
				/*
				 * 非編集状態に戻し、ヘッダタイトルを変更する
				 */
				setEditMode(false);

				setHeaderTitle(((MainActivity) getController().getActivity()).getLayoutNameFromLayoutID(R.layout.srch_030));
			} catch (Exception e) {
			}
			break;
		/**
		 * ［PoiEdit / PoiDetail] 登録地編集・詳細 →［PoiList] 登録地一覧
		 */
		case PoiEdit:
		// Back from the editor or map: the header is reloaded and the current folder's rows are
		// rebuilt from HirozeModel's current favorite list.
		case PoiDetail:
			setActiveMenu(ActiveMenu.PoiList);
			try {
				JSONObject obj = new JSONObject(HirozeModel.getInstance().getFavoriteFldJson());
				JSONArray fldAry = obj.getJSONArray("fld_data");

				// ヘッダタイトルの変更
				String fldNm = fldAry.getJSONObject(getCurrentFolderNo()).getString("fldnm");
				setHeaderTitle(fldNm);

				updateView(getCurrentFolderNo());
			} catch (Exception e) {
				zLog.e(TAG, "onPrevious: Exception[" + e.toString() + "]");    
			}
			break;
		/**
		 * ［GroupEdit] フォルダ編集 →［GroupList] フォルダ一覧
		 */
		case GroupEdit:
			// フォルダ編集→フォルダ一覧の別処理（jsonの再読込、名称アップデート、非編集状態の再表示)
			setActiveMenu(ActiveMenu.GroupList);

			try {
				// For an empty JSON string the error dialog appears, then parsing throws. The
				// catch logs it, and the list, edit mode and title are left unchanged.
				if (HirozeModel.getInstance().getFavoriteFldJson().equals("")) {
					showDialog(R.layout.dialog_ok, "STED-001", R.string.dialog_title_communication_error_text, R.string.dialog_title_communication_err_title);
				}
				JSONObject obj = new JSONObject(HirozeModel.getInstance().getFavoriteFldJson());
				JSONArray fldAry = obj.getJSONArray("fld_data");

				if (fldAry == null || fldAry.length() <= 0) {
					showDialog(R.layout.dialog_ok, "STED-001", R.string.dialog_title_communication_error_text, R.string.dialog_title_communication_err_title);
				} else {
					// フォルダ一覧を再作成する
					customListViewAdapter.clear();
					for (int i = 0; i < fldAry.length(); ++i) {
						if (i >= iconResId.length) { break; }
						CustomListViewItem itemLayout = new CustomListViewItem();
						itemLayout.textViewStr[0] = fldAry.getJSONObject(i).getString("fldnm");
						itemLayout.imageViewResId[0] = iconResId[i];
						itemLayout.imageViewResId[1] = iconResId[i];
						itemLayout.layoutVisible[0] = View.VISIBLE;	// レイアウト１の表示
						itemLayout.layoutVisible[1] = View.GONE;	// レイアウト２の非表示
						customListViewAdapter.add(itemLayout);
						
					}
					CustomListViewItem itemLayout = new CustomListViewItem();
					itemLayout.imageViewVisible[0] = View.INVISIBLE;
					itemLayout.imageViewVisible[1] = View.INVISIBLE;
					itemLayout.layoutVisible[0] = View.INVISIBLE;
					itemLayout.layoutVisible[1] = View.INVISIBLE;
					itemLayout.enabled = false;
					customListViewAdapter.add(itemLayout);
					customListViewAdapter.notifyDataSetChanged();
				}
				
				// If LocationSearchModel reports a folder update, edit mode is turned off.
				// Otherwise the screen returns still in edit mode.
				if (LocationSearchModel.getInstance().getFavoriteFolderUpdate()) {
					// フォルダ更新済みの場合は非編集状態にする
					setEditMode(false);
				} else {
					setEditMode(true);
				}
				String curMenuName = ((MainActivity) getController().getActivity()).getLayoutNameFromLayoutID(R.layout.srch_030);
				setHeaderTitle(curMenuName);

			} catch (Exception e) {
				zLog.e(TAG, "onPrevious: Exception[" + e.toString() + "]");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 現在の状態が登録地一覧の場合、右のリスト一覧を表示させる
	 */
	private void setVisiblePoiList()
	{
		// Switches the left rows between their two layouts and shows or hides the right pane to
		// match activeMenu. Other states change nothing.
		try {
			/*
			 * アクティプ左の名称、アイコン切替　
			 */
			MainActivity activity = ((MainActivity) getController().getActivity());
			// If this view is not in the activity, vg is null; the visibility call then throws and
			// is only logged.
			final ViewGroup vg = 
					(ViewGroup) activity
							.findViewById(R.id.LAYOUT_SRCH031_LISTVIEW_RIGHT);
			switch (activeMenu) {
			case PoiList: 
				/// 登録地一覧表示のとき、左一覧の名称、アイコン切替
				int cnt = customListViewAdapter.getCount();
				for (int i = 0; i < cnt; ++i) {
					final CustomListViewItem customListViewItem = customListViewAdapter.getItem(i);
					if (customListViewItem != null) {
						customListViewItem.layoutVisible[0] = View.GONE;
						customListViewItem.layoutVisible[1] = View.VISIBLE;
					}
				}
				customListViewAdapter.notifyDataSetChanged();
				/*
				 * 右一覧の表示
				 */
				vg.setVisibility(View.VISIBLE);
				// Reapplies the current mode so the header button and the right rows' toggles
				// match the newly shown list.
				setEditMode(isEditMode());
				break;
			case GroupList: // フォルダ一覧
				/// フォルダ一覧表示のとき、左一覧の名称、アイコン切替
				cnt = customListViewAdapter.getCount();
				for (int i = 0; i < cnt; ++i) {
					final CustomListViewItem customListViewItem = customListViewAdapter.getItem(i);
					if (customListViewItem != null) {
						customListViewItem.layoutVisible[0] = View.VISIBLE;
						customListViewItem.layoutVisible[1] = View.GONE;
					}
				}
				customListViewAdapter.notifyDataSetChanged();
				
				// 右リスト一覧は非表示
				vg.setVisibility(View.INVISIBLE);
				// 編集ボタンの表示系切替を明確化
				setEditMode(isEditMode());
				
				// INVISIBLE on the right pane keeps its space in the layout, unlike GONE.
				break;
			default:
				break;
			}
		} catch (Exception e) {
			zLog.e(TAG, getClass().getName()
					+ ":setVisibilitySRCH031() Exception[" + e.toString() + "]");
		}
	}

	/**
	 * フォルダリスト部分の表示を更新する
	 * 
	 * @param position
	 */
	private void updateListViewSRCH030ToggleBtn(final int position)
	{
		// Checks only the toggle at position and records position as the current folder. The
		// placeholder row counts too, so passing its index would select it.
		try {
			int cnt = customListViewAdapter.getCount();
			for (int i = 0; i < cnt; ++i) {
				CustomListViewItem customListViewItem = customListViewAdapter.getItem(i);
				if (customListViewItem != null) {
					if (i == position) {
						// トグルボタン1をチェックする
						customListViewItem.toggleButtonChecked[0] = true;
					} else {
						customListViewItem.toggleButtonChecked[0] = false;
					}
				}
			}
			setCurrentFolderNo(position);
			customListViewAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			zLog.e(TAG, getClass().getName()
					+ ":updateListViewSRCH031() Exception[" + e.toString()
					+ "]");
		}
	}

	/**
	 * 登録地リスト部分の表示を更新する
	 * 
	 * @param position
	 */
	private void updatePoiList(final int position, ActiveMenu before)
	{
		// Sets the header to the folder's "fldnm" unless the previous state was None, then refills
		// the right list. Position 0 lists every point; position 3 lists only points with group id
		// 3.
		try {
			JSONObject obj = new JSONObject(
					HirozeModel.getInstance().getFavoriteFldJson());
			JSONArray fldAry;
			fldAry = obj.getJSONArray("fld_data");
			if (before != ActiveMenu.None) {
				setHeaderTitle(fldAry.getJSONObject(position).getString(
						"fldnm"));
			}

			// The right list is cleared and poiIndex reset before refilling, so no stale selection
			// points at a new row.
			customListViewAdapter2.clear();

			/*
			 * アイテムの復帰
			 */
			poiIndex = -1;

			for (int j = 0; HirozeModel.getInstance().getFavoriteList() != null && j < HirozeModel.getInstance().getFavoriteList().size() && j < POI_LIST_LIMIT; j++) {
				CustomPoint item = HirozeModel.getInstance().getFavoriteList().get(j);
				
				if (position == 0 || item.getGroupId() == position)
				{
					CustomListViewItem customListViewSRCH031Item = new CustomListViewItem(); 
					customListViewSRCH031Item.textViewStr[0] = item.getName();
					
					/**
					 * カスタムリストポイントの登録地チェックボックス制御 
					 */
					if (editMode) {
						// Each new row's toggle follows the current editMode, so a rebuild during
						// editing keeps toggles visible. Delete buttons always start hidden.
						customListViewSRCH031Item.toggleButtonVisible[1] = View.VISIBLE;
					} else {
						customListViewSRCH031Item.toggleButtonVisible[1] = View.GONE;
					}

					// ボタンを非表示にする
					customListViewSRCH031Item.button1Visible = View.GONE;
					customListViewAdapter2.add(customListViewSRCH031Item);
				}
			}

		} catch (Exception e) {
			zLog.e(TAG, getClass().getName()
					+ ":updateListViewSRCH031() Exception[" + e.toString()
					+ "]");
		}

		// Any exception, including a position outside "fld_data", is logged. In that case the
		// right list may be left empty or partly filled.
		return;
	}

	/**
	 * 表示中のデータをシリアライズする
	 *
	 * @param out
	 * @param flags
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The order must match the Parcel constructor: activeMenu as a value, editMode as 1 or 0,
		// folderNo, then groupNullFolderIdx.
		super.writeToParcel(out, flags);

		try{
			out.writeValue(activeMenu);
			out.writeInt(editMode == true ? 1 : 0);
			out.writeInt(folderNo);
			out.writeInt(groupNullFolderIdx);
			
		}catch(Exception e){
			zLog.e(TAG, "writeToParcel: Exception[" + e.toString() + "]");
		}
		
		return;
	}

	/**
	 * シリアライズしたデータから復元する
	 */
	public static final Parcelable.Creator<Srch030Action> CREATOR = new Parcelable.Creator<Srch030Action>() {
		@Override
		public Srch030Action createFromParcel(Parcel in) {
			// Restores the action through the Parcel constructor.
			return new Srch030Action(in);
		}

		@Override
		public Srch030Action[] newArray(int size) {
			return new Srch030Action[size];
		}
	};

	/**
	 * レイアウトの取得
	 *
	 * @param inflater
	 * @param container
	 */
	@Override
	public View getLayout(LayoutInflater inflater, ViewGroup container) {
		zLog.d("Start");

		View view = null;
		try {
			// A failure in the base layout is logged and null is returned.
			view = super.getLayout(inflater, container);
		} catch (Exception e) {
			zLog.e(e);
		}

		zLog.d("End");

		return view;

	}

	/**
	 * タッチイベント
	 */
	@Override
	public boolean onViewTouch(View v, MotionEvent event) {
		// Returning false leaves every touch unconsumed, so views handle it normally.
		return false;
	}
}
