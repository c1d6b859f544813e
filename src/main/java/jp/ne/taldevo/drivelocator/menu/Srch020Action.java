/*
 * Shows the point history held by LocationSearchModel both as a one-section list and as map pins.
 * From it the user can open a point's detail screen, delete one entry, or delete all entries.
 * SetData copies the model's points into mPoilist, ListUpdate rebuilds the adapter rows from it,
 * and setPOILocation builds mPOIList pins so that pin i belongs to point i; deleteHistory and
 * execPoiEvent both depend on that index match. In edit mode each row shows a toggle; checking it
 * reveals the row's delete button, which opens a confirm dialog, and the dialog's OK deletes the
 * remembered row. The delete index, the pin flag and both lists are carried through writeToParcel
 * and the Parcel constructor.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.UIFramework.CustomListViewAdapter;
import jp.ne.taldevo.drivelocator.UIFramework.CustomListViewItem;
import jp.ne.taldevo.drivelocator.map.InpMapd005Action;
import jp.ne.taldevo.drivelocator.map.InpMapd006Action;
import jp.ne.taldevo.drivelocator.map.MapView;
import jp.ne.taldevo.drivelocator.map.SearchWithMapAction;
import jp.ne.taldevo.drivelocator.model.ContactFragmentData;
import jp.ne.taldevo.drivelocator.model.CustomPoint;
import jp.ne.taldevo.drivelocator.model.LocationSearchModel;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.model.POIPointInfo;
import jp.ne.taldevo.drivelocator.search.POIFreewordListInfo;
import jp.ne.taldevo.drivelocator.utility.zLog;

/**
 * ポイント履歴
 */
public class Srch020Action extends SearchWithMapAction {

	/**
	 * Index of the single text and toggle slot used in each row item's arrays.
	 */
	private static final int HISTORYNAME = 0;
	
    /**
     * Parcelからの復元に必須
     */
    public static final Parcelable.Creator<Srch020Action> CREATOR =
            new Parcelable.Creator<Srch020Action>() {

        // Restores the action through the protected Parcel constructor.
        @Override
        public Srch020Action createFromParcel(Parcel in) {
            return new Srch020Action(in);
        }

        @Override
        public Srch020Action[] newArray(int size) {
            return new Srch020Action[size];
        }
    };
	
	/** 削除用リストNO保存 */
	private int deleteListNo = -1;
	
	/** リストのスクロールの状態 */
	private int mScrollState = 0;

	/** ポイント情報リスト */
	private ArrayList<CustomPoint> mPoilist;
	
	/** スクロール位置保存用 */
	private Integer mScrollOffset;
	
	/**
	 * isShowPoi is set once pins are added, which stops setPOILocation from adding them twice.
	 * isScrolled turns true after the first touch scroll and makes ListUpdate restore
	 * mScrollOffset.
	 */
	private boolean isShowPoi = false;
	private boolean isScrolled = false;
	
	/** 編集中フラグ */
	private boolean isEdit = false;
	
    /**
     * Map pins built from mPoilist in the same order, so index i is the pin for point i.
     */
    private ArrayList<POIPointInfo> mPOIList;

	/**
	 * mPoilist stays unset here and is filled by init through SetData.
	 */
	public Srch020Action() {
		super();
		mScrollOffset = 0;
		_isNeedPeep = true;
		mPOIList = new ArrayList<POIPointInfo>();
	}
	
	/**
	 * Fields are read after the base state, in the order writeToParcel writes them. isEdit and
	 * isScrolled are not parcelled and start false.
	 */
	protected Srch020Action( Parcel in ) {
		super( in );
		deleteListNo = in.readInt();
		isShowPoi = in.readInt() == 1;
		mPOIList = in.createTypedArrayList(POIPointInfo.CREATOR);
		mPoilist = in.createTypedArrayList(CustomPoint.CREATOR);
	}
	
	@Override
	public void init(AbstractFragmentController controller) {
		super.init(controller);
		
		// The adapter must exist before Active calls ListUpdate. ListUpdate skips rebuilding the
		// rows while the adapter is null.
		try {
			customListViewAdapter = new CustomListViewAdapter(
					getController().getActivity(), R.layout.srch_020_listview);
			
			SetData();

		} catch (Exception e) {
			zLog.e(e);
		}
	}
	
	@Override
	public void Active( boolean bActive ){
		zLog.d( "Srch040Action#Active() Start bActive[" + bActive + "]" );
		
		super.Active(bActive);
		
		// Each activation rebuilds the rows so they match the model and the current edit state.
		if ( bActive == true ) {
			ListUpdate(isEdit);
		}
		
		zLog.d( "Srch040Action#Active() End" );
	}
	
	@Override
	public void onViewClick(View view) {
		int id = view.getId();
		
		switch (id) {
		case R.id.BTN_HEADER_LEFT:
			// 戻るボタン
			sendPrevView();
			break;
		case R.id.BTN_HEADER_RIGHT:
		case R.id.TEXTBTN_HEADER_RIGHT:
			// 編集ボタン
			setEditMode(!isEdit);
			ListUpdate(isEdit);
			break;
		default:
			super.onViewClick(view);
		}
	}

	/**
	 * リスト編集処理
	 * @param _flag true:編集中
	 */
	private void setEditMode(boolean _flag) {
		// Entering edit mode shows every row's toggle unchecked, and leaving it hides the toggles.
		// The delete button is hidden in both cases, and the header switches between the decision
		// and edit texts. Exceptions are logged.
		try {
			isEdit = _flag;
			
			int size = customListViewAdapter.getCount();
			for (int i = 0; i < size; i++) {
				CustomListViewItem item = customListViewAdapter.getItem(i);
				if (item != null) {
					if (!isEdit) {
						item.toggleButtonVisible[HISTORYNAME] = View.GONE;
						item.button1Visible = View.GONE;
					} else {
						item.toggleButtonVisible[HISTORYNAME] = View.VISIBLE;
						item.toggleButtonChecked[HISTORYNAME] = false;
						item.button1Visible = View.GONE;
					}
				}
			}

			customListViewAdapter.notifyDataSetChanged();

			setHeaderRightTextButton(isEdit
					? R.string.header_btntext_decision
                    : R.string.header_btntext_edit);
		} catch (Exception e) {
			zLog.e("MapAction",
					getClass().getName()
							+ ":setRGDP035_editMode() Exception:"
							+ e.toString());
		}
	}

	@Override
	public void onListViewEvent(int id, int listAdapterNo, boolean toggle) {
		MainActivity activity = (MainActivity) getController().getActivity();

		switch (id) {
		case R.id.CUSTOM_LISTVIEW_TOGGLE_BUTTON_1:
			// 削除ボタン表示切替
			CustomListViewItem item = customListViewAdapter.getItem(listAdapterNo);
			if (item != null) {
				if (!toggle) {
					item.button1Visible = View.GONE;
					item.toggleButtonChecked[HISTORYNAME] = false;
				} else {
					for (int i = 0; i < customListViewAdapter.getCount(); ++i) {
						customListViewAdapter.getItem(i).button1Visible = View.GONE;
						customListViewAdapter.getItem(i).toggleButtonChecked[HISTORYNAME] = false;
					}
					
					item.button1Visible = View.VISIBLE;
					item.toggleButtonChecked[HISTORYNAME] = true;
				}

				customListViewAdapter.notifyDataSetChanged();
			}
			break;
			
		case R.id.CUSTOM_LISTVIEW_BUTTON_1:
			//削除
			Resources resources = activity.getResources();
			Bundle bundle = new Bundle();
			bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok);
			bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "SRCH-022");
			bundle.putString("CUSTOM_DIALOG_TITLE", resources.getString(R.string.history_delete_title));
			bundle.putString("CUSTOM_DIALOG_MAIN_TEXT", resources.getString(R.string.history_delete_msg));
			
			this.getController().showDialog(bundle);
			// Only the row number is stored here. The deletion itself runs when OK for dialog
			// SRCH-022 reaches onCustomDialogOkClick.
			deleteListNo = listAdapterNo;
			break;

		case R.id.CUSTOM_LISTVIEW:
			//通常選択
			if (!isEdit) {
				try {
					sendPointDetail(mPoilist.get(listAdapterNo));
				} catch (Exception e) {
					zLog.e(e);
				}
			}
			break;
			
		default:
			break;
			
		}
	}
	
	@Override
	public void onCustomDialogOkClick(Bundle bundle) {
		try {
			// Window code SRCH-022 deletes the row stored in deleteListNo, and SRCH-022-all
			// deletes every entry. Any other code goes to the base class.
			if ("SRCH-022".equals(bundle.getString("CUSTOM_DIALOG_WINDOW_CODE"))) {
				deleteHistory();
			}
			else if("SRCH-022-all".equals(bundle.getString("CUSTOM_DIALOG_WINDOW_CODE"))) {
				deleteAllHistory();
			}
			else {
				super.onCustomDialogOkClick(bundle);
			}
			
		} catch (Exception e) {
			zLog.e(e);
		}
	}

	/**
	 * Every section reports the whole point list. With a section count of 1, rows map one-to-one
	 * onto mPoilist indices.
	 */
	private int numberOfRowsInSection(int section) {
		return mPoilist.size();
	}
	
	private void SetData() {
		ArrayList<CustomPoint> temp
				= LocationSearchModel.getInstance().GetPoint();

        // A new list holding the same points, so later structural changes in the model do not show
        // in mPoilist until SetData runs again.
        mPoilist = new ArrayList<CustomPoint>(temp);
	}
	
	/**
     * セルの作成
     * ヒストリー編集
     * @param section section情報
     * @param row row情報
     * @param toggleActive トグルボタン表示フラグ
     * @return リスト項目
     */
	private CustomListViewItem cellForRowAtIndexPath(int section, int row,
			boolean toggleActive) {
		CustomListViewItem item = new CustomListViewItem();
		CustomPoint data = mPoilist.get(row);
		
		// A row shows the point's name, or its address when the name is empty.
		if (data.getName().length() > 0) {
			item.textViewStr[HISTORYNAME] = data.getName();
		} else {
			item.textViewStr[HISTORYNAME] = data.getAddr();
		}
		
		if (toggleActive) {
			item.toggleButtonVisible[HISTORYNAME] = View.VISIBLE;
		} else {
			item.toggleButtonVisible[HISTORYNAME] = View.GONE;
		}
		item.button1Visible = View.GONE;
		
		return item;
	}

	private void ListUpdate(boolean toggleActive) {
		try {
			// テーブル編集
			if (customListViewAdapter != null) {
				// Clearing and re-adding every row resets all toggle checks and hides every delete
				// button.
				customListViewAdapter.clear();

				int sectionCount = numberOfSectionsInTableView();
				for (int currentSection = 0; currentSection < sectionCount; currentSection++) {

					int rowCount = numberOfRowsInSection(currentSection);

					for (int currentRow = 0; currentRow < rowCount; currentRow++) {
						CustomListViewItem item
								= cellForRowAtIndexPath(currentSection,
								        				currentRow,
								        				toggleActive);
						customListViewAdapter.add(item);
					}
				}
			}

			// After a touch scroll, the list returns to the saved first visible position. post
			// queues this on the list's UI thread, so it runs after the current rebuild.
			if (isScrolled) {
				View v = getController().getView();
				if (v != null) {
					final ListView lv
							= (ListView) v.findViewById(R.id.CUSTOM_LISTVIEW);
					final int movepoint = mScrollOffset;
					lv.post(new Runnable() {
						@Override
						public void run() {
							lv.setSelectionFromTop(movepoint, 0);
						}
					});
				}
			}

		} catch (Exception e) {
			zLog.e(e);
		}
		
	}

	/**
	 * ポイント履歴削除
	 */
	public void deleteHistory() {

        // The adapter item is fetched before the model changes, and the pin is removed after
        // SetData refreshes mPoilist. For example, deleting row 2 removes history item 2, adapter
        // item 2 and pin 2. Later pins then shift down by one and still line up with mPoilist.
        CustomListViewItem item = customListViewAdapter.getItem(deleteListNo);

        LocationSearchModel.getInstance().RemoveResult();
        LocationSearchModel.getInstance().RemoveHistoryItem(deleteListNo);
        LocationSearchModel.getInstance().HistorySearchStart();
		SetData();

        customListViewAdapter.remove(item);
		customListViewAdapter.notifyDataSetChanged();

		POIPointInfo poi = mPOIList.get(deleteListNo);
		MapModel.getInstance().removeTargetGroupOrbisObject(poi.ObjectID);
		mPOIList.remove(poi);
	}
	
	/**
	 * ポイント履歴すべて削除
	 */
	private void deleteAllHistory()
    {
		
		// Removes all history and every map pin and empties both lists. Setting isShowPoi false
		// lets setPOILocation add pins again.
		LocationSearchModel.getInstance().RemoveResult();
		LocationSearchModel.getInstance().RemoveHistoryAll();
        LocationSearchModel.getInstance().HistorySearchStart();
        SetData();

        customListViewAdapter.notifyDataSetChanged();
        customListViewAdapter.clear();

		MapModel.getInstance().removeAllPOI();
		mPOIList.clear();
		isShowPoi = false;
    }

	/**
	 * ポイント詳細表示画面へ
	 * @param point Pointクラス
	 */
	public void sendPointDetail(CustomPoint point) {
		
		// If the first detail image has a non-empty URL, a progress dialog is shown and the images
		// download into the cache directory on a background thread. onPostExecute then calls
		// asyncSendPointDetail on the UI thread. Otherwise the detail screen opens at once.
		if (point.getDtlInfoImg() != null && point.getDtlInfoImg().size() > 0
				&& point.getDtlInfoImg().get(0).getImage_url() != null
				&& point.getDtlInfoImg().get(0).getImage_url().length() > 0) {
			final MainActivity activity
					= (MainActivity) getController().getActivity();

			Bundle dialogBundle = new Bundle();
			dialogBundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_progress);
			dialogBundle.putString("CUSTOM_DIALOG_WINDOW_CODE", 
					"dialog_progress_Srch020_sendPointDetail");
			this.getController().showDialog(dialogBundle);

			Param param1 = new Param();
			param1.point = point;
			param1.cacheDir = activity.getCacheDir().getAbsolutePath();

			AsyncTask<Param, Void, CustomPoint> task
					= new AsyncTask<Param, Void, CustomPoint>() {
				@Override
				protected CustomPoint doInBackground(Param... params) {
					Param param = params[0];
					LocationSearchModel lsmodel = LocationSearchModel.getInstance();
					lsmodel.DetailDownloadImage(param.point.getDtlInfoImg(),
							param.cacheDir);
					return param.point;
				}

				@Override
				protected void onPostExecute(CustomPoint result) {
					asyncSendPointDetail(result);
				}
			};
			task.execute(param1);
		} else {
			// In the no-image path, the point is changed in place before forwarding: yomi id set
			// to 9999 and Poild set to null.
			point.setYomiId(9999);
			point.setPoild(null);
			Bundle poiDetailBundle = new Bundle();
			ArrayList<CustomPoint> list = new ArrayList<CustomPoint>();
			list.add(point);
			ContactFragmentData param = new ContactFragmentData(list);
			param.setPOIPointInfoList(mPOIList);
			poiDetailBundle.putParcelable("KEY_PARAM", param);
			String title = "";
			if (point.getName().length() > 0) {
				title = point.getName();
			} else {
				title = point.getAddr();
			}
			
			forward(InpMapd006Action.class.getName(), R.layout.inp_mapd_006, title, null,
					poiDetailBundle, 0, true);
		}
	}

	/**
	 * Carries the point and the cache directory path into the background task, which reads them
	 * from params[0].
	 */
	class Param {
		CustomPoint point;
		String cacheDir;
	}

	/**
	 * 画像ダウンロード後に画面遷移する
	 * @param point POI情報
	 */
	public void asyncSendPointDetail(CustomPoint point) {
		// Closes the progress dialog that sendPointDetail opened. The bundle is then built as in
		// the no-image path: KEY_PARAM holds one point plus the current pin list.
		getController().closeDialog();

		Bundle poiDetailBundle = new Bundle();
		ArrayList<CustomPoint> list = new ArrayList<CustomPoint>();
		list.add(point);
		ContactFragmentData param = new ContactFragmentData(list);
		param.setPOIPointInfoList(mPOIList);
		poiDetailBundle.putParcelable("KEY_PARAM", param);
		
		String title = "";
		if (point.getName().length() > 0) {
			title = point.getName();
		} else {
			title = point.getAddr();
		}
		
		forward(InpMapd006Action.class.getName(), 
				R.layout.inp_mapd_006, 
				title, 
				null, 
				poiDetailBundle, 
				0, 
				true);
	}

	@Override
	public void forward(String className, int layoutId, String title, String subData, Bundle bundle,
			int mode, boolean removeHistoryFlag, boolean addBackStack, boolean gotoRootFragment, boolean isNewTaskFragment ) {

	    // Forwarding to InpMapd005Action removes every pin and clears isShowPoi, so pins are
	    // rebuilt later. Other targets keep the pins.
	    if(className.equals(InpMapd005Action.class.getName())) {
	        // InpMapd005Actionへ遷移する場合には、すべてのPOIを除去する
	        MapModel.getInstance().removeAllPOI();
	        mPOIList.clear();
	        isShowPoi = false;
	    }
		super.forward(className, layoutId, title, subData, bundle, mode, removeHistoryFlag, addBackStack,
				gotoRootFragment, isNewTaskFragment);
	}

	@Override
	public boolean onKeyEvent(KeyEvent event) {
		try {
			// The back key is consumed only on release. Presses fall through to the base handler.
			if (event.getAction() == KeyEvent.ACTION_UP) {
				if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					sendPrevView();
					return true;
				}
			}
		} catch (Exception e) {
			zLog.e(e);
		}

		return super.onKeyEvent(event);
	}

	@Override
	public boolean onViewTouch(View view, MotionEvent event) {
		return false;
	}
	
	@Override
	public View getLayout(LayoutInflater inflater, ViewGroup container) {
        View v = null;
        // Any failure while inflating or adding the listener is logged, and v may come back null.
        try {
		v = super.getLayout(inflater,container);
		
		ListView mListView = (ListView) v.findViewById(R.id.CUSTOM_LISTVIEW);
		
		// A touch scroll sets isScrolled. While scrolling is not idle, the first visible position
		// is saved as the offset that ListUpdate restores.
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 変更された時の処理
				mScrollState = scrollState;
				if (mScrollState == SCROLL_STATE_TOUCH_SCROLL) {
					isScrolled = true;
				}
            }

			@Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                // スクロールされた時の処理
				if (mScrollState != SCROLL_STATE_IDLE) {
					mScrollOffset = view.getFirstVisiblePosition();
				}
            }
        });
		
		MapScaleChange(v, -1);
        } catch (Exception e) {
            zLog.e(e);
        }
		
		return v;
	}

	/**
	 * 前ページへ戻る
	 */
	private void sendPrevView() {
		// Clears the search results and every map pin before going back.
		LocationSearchModel.getInstance().RemoveResult();
		MapModel.getInstance().removeAllPOI();
		previous();
	}

	@Override
	public void setPOILocation() {
		// Pins are built only once, until a delete-all or a forward to InpMapd005Action clears
		// isShowPoi.
		if(isShowPoi) return;

		int i=0;
		// A null entry ends the loop, so only points before it get pins.
		for (CustomPoint data : mPoilist) {
			if (data == null) {
				zLog.e("Error");
				break;
			}

			// Stored coordinates are divided by 3600000 before being passed to POIPointInfo. For
			// example, a stored lon of 502200000 becomes 139.5f.
			float lon = (float) data.getLon() / (float) 3600000.0;
			float lat = (float) data.getLat() / (float) 3600000.0;
			POIPointInfo poi = new POIPointInfo(lon, lat, i);
			mPOIList.add(poi);
			++i;
		}

		// With no pins, the scale change still runs, but addPOIPin is skipped and isShowPoi stays
		// false.
		if(i < 1) {
			MapScaleChange(-1);
			return;
		}
		
		MapModel.getInstance().addPOIPin(mPOIList, false, false);
		
		isShowPoi = true;
		
		// 全POIからスケール変更
		MapScaleChange(-1);
	}

	@Override
	protected void execPoiEvent(MapView.Event event) {
		zLog.d("Srch020Action#execPoiEvent Start");
		
		try {
			switch (event.type) {
			case 5:
				// For event type 5, the first object id is matched against each pin's
				// ObjectGroupID, and the point at the matching index is opened. With no objects,
				// id stays -1.
				int id = -1;
				if (event.objects.length > 0) {
					id = event.objects[0];
				}

				// 該当するPOIを探す（見つからない場合は範囲外で例外となる）
				int i = 0;
				for (; i<mPOIList.size(); i++)
				{
					if(mPOIList.get(i).ObjectGroupID == id) {
						break;
					}
				}
				sendPointDetail(mPoilist.get(i));
	
			}
		} catch (Exception e) {
			zLog.e(e);
		}
		zLog.d("Srch020Action#execPoiEvent End");
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must match the Parcel constructor: delete index, pin flag as 1 or 0, pin
		// list, then point list.
		super.writeToParcel(dest, flags);

		dest.writeInt(deleteListNo);
		dest.writeInt(isShowPoi ? 1 : 0);
		dest.writeTypedList(mPOIList);
		dest.writeTypedList(mPoilist);
	}

	private int numberOfSectionsInTableView() {
		return 1;
	}
}
