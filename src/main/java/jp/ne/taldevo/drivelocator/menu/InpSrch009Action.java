/*
 * Shows one contact's postal addresses and phone numbers, read from the Android contacts provider,
 * as a two-section list, and turns a tapped entry into a geocoding search whose reply decides the
 * next screen. init reads the contact named by the KEY_PARAM argument into the phone and address
 * lists, SetData copies them into mABPersonList with one section per label in mInitialIndex, and
 * onStart's ListUpdate flattens those sections into adapter rows, each section a header followed
 * by its entries. A tap is mapped from a flat row back to a section and row, sets the shared
 * LocalData lock, and starts a GeoCodeManager request. receiveFramework then opens the point
 * detail screen for one hit or the result list for several, and clears the lock when nothing is
 * found or the request fails. The screen state is saved to and restored from a Parcel in one fixed
 * order.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.UIFramework.CustomListViewAdapter;
import jp.ne.taldevo.drivelocator.UIFramework.CustomListViewItem;
import jp.ne.taldevo.drivelocator.UIFramework.LocalData;
import jp.ne.taldevo.drivelocator.fwConnect.GeoCodeManager;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectIF;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectListener;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.map.InpMapd004Action;
import jp.ne.taldevo.drivelocator.map.InpMapd006Action;
import jp.ne.taldevo.drivelocator.model.ContactFragmentData;
import jp.ne.taldevo.drivelocator.model.CustomPoint;
import jp.ne.taldevo.drivelocator.model.LocationSearchModel;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.search.POIFreewordListInfo;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.connector.TaldevoGeocodeSearchConnector;

/**
 * Screen action that is both the data source of its sectioned list and the listener for the
 * geocoding framework call it starts.
 */
public class InpSrch009Action extends AbstractAction implements FwConnectListener {
    private static final String TAG = "InpSrch009Action";

    // セクションオブジェクト項目の文字サイズ
    private static final int regionItemTextSize = 16;
    // リスト項目のテキストサイズ
    private static final int stateItemTextSize = 16;
    // セクションの背景色
    private static final int sectionItemColor = Color.argb(0xff, 0xc8, 0xc8, 0xc8);
    // リスト項目の背景色
    private static final int stateItemColor = Color.argb(0x00, 0xff, 0xff, 0xff);
    /**
     * Fully opaque white, used as the background of a row whose entry has no value; stateItemColor
     * above has zero alpha and so is transparent.
     */
    private static final int stateItem2Color = Color.argb(0xff, 0xff, 0xff, 0xff);
    // ラベルテキスト色
    private static final int labelItemStrColor = Color.argb(0xff, 0x40, 0x84, 0xff);
    // デフォルトテキスト色
    private static final int defaultItemStrColor = Color.argb(0xff, 0x33, 0x33, 0x33);
    
    /**
     * 検索文字列
     */
    private String mSearchWord = "";
    /**
     * Kind tag of the tapped entry ("tel" or "addr", as set in getABPersonInfo), passed on with
     * mSearchWord when several results go to the result list.
     */
    private String mSearchType = "";
    /**
     * 連絡先データリスト
     */
    private ArrayList<ArrayList<ABPersonData>> mABPersonList;
    /**
     * スクロール位置
     */
    private Integer mScrollOffset = 0;
    /**
     * セクションラベルデータリスト
     */
    private ArrayList<String> mInitialIndex;
    /**
     * 見出しのリスト位置
     */
    private ArrayList<Integer> SectionIndexPositon = new ArrayList<Integer>();
    /**
     * Flat adapter position where each section starts, rebuilt by ListUpdate; SectionIndexPositon
     * gets the same positions but only for sections whose label is non-empty. For example, two
     * addresses and one phone give [0, 3].
     */
    private ArrayList<Integer> SectionPositon = new ArrayList<Integer>();
    
    /**
     * Filled by getABPersonInfo with one entry per phone row of the contact; SetData copies each
     * entry into section 1.
     */
    private ArrayList<ABPersonData> mPhoneList;       // 電話番号一覧
    /**
     * Filled by getABPersonInfo with one entry per postal row whose text is non-empty; SetData
     * copies each entry into section 0.
     */
    private ArrayList<ABPersonData> mAddrList;        // 住所一覧

    // PARCELABLE定義
    public static final Parcelable.Creator<InpSrch009Action> CREATOR = new Parcelable.Creator<InpSrch009Action>() {
        @Override
        public InpSrch009Action createFromParcel(Parcel source) {
            // Rebuilds the action through the protected Parcel constructor, which must read fields
            // in exactly the order writeToParcel writes them.
            return new InpSrch009Action(source);
        }

        @Override
        public InpSrch009Action[] newArray(int size) {
            return new InpSrch009Action[size];
        }
	};

    // ======================================================================
    // # Constructor
    // ======================================================================
    public InpSrch009Action() {
        // Clears the shared search lock, so taps on this new screen can start a search even if an
        // earlier screen left the lock set.
        LocalData.getInstance().setIsLock(false);
    }
    
    /**
     * Restoring constructor. Each read matches a write in writeToParcel, so adding or reordering a
     * field needs the same change in both places, or every later value is read from the wrong
     * offset.
     */
    protected InpSrch009Action(Parcel parcel) {
        super(parcel);
        mSearchWord = parcel.readString();
        mScrollOffset = parcel.readInt();
        mABPersonList = new ArrayList<ArrayList<ABPersonData>>();
        // The section count is written first, followed by one typed list per section.
        int num = parcel.readInt();
        for (int section = 0; section < num; section++) {
            ArrayList<ABPersonData> listData = parcel.createTypedArrayList(ABPersonData.CREATOR);
            mABPersonList.add(listData);
        }
        // Second copy of the scroll offset, matching the second write in writeToParcel; reading it
        // keeps the following reads aligned.
        mScrollOffset = parcel.readInt();

        // Labels are stored as a count followed by that many strings; the two position lists below
        // use the same count-then-items layout.
        int itemNum = parcel.readInt();
        mInitialIndex = new ArrayList<String>();
        for (int j = 0; j < itemNum; j++) {
            String itemStr = parcel.readString();
            mInitialIndex.add(itemStr);
        }
        
        int itemNum3 = parcel.readInt();
        SectionIndexPositon = new ArrayList<Integer>();
        for (int j = 0; j < itemNum3; j++) {
            SectionIndexPositon.add(parcel.readInt());
        }
        
        int itemNum4 = parcel.readInt();
        SectionPositon = new ArrayList<Integer>();
        for (int j = 0; j < itemNum4; j++) {
            SectionPositon.add(parcel.readInt());
        }
       
        // The phone list comes before the address list, the order writeToParcel uses.
        mPhoneList = parcel.createTypedArrayList(ABPersonData.CREATOR); 
        mAddrList = parcel.createTypedArrayList(ABPersonData.CREATOR); 
    }

    // ======================================================================
    // # Public Method
    // ======================================================================
    
    /**
     * 初期処理：各種変数を設定します。
     * @param fragmentController FragmentController
     */
    @Override
    public void init(AbstractFragmentController fragmentController) {
        // super.init must run first, because SetData reaches the controller's arguments and
        // activity.
        super.init(fragmentController);
        // Reads the contact synchronously on this thread and builds mABPersonList before any row
        // is drawn.
        SetData();

        // The adapter is created here but filled only by ListUpdate in onStart.
        customListViewAdapter = new CustomListViewAdapter(getController().getActivity(), R.layout.inp_srch_009_listview);
    }

    /**
     * Fragment#onStart() Fragmentが開始
     */
    @Override
    public void onStart() {
        zLog.d(TAG + "#onStart() Start");
        
        // Rebuilds every row from mABPersonList each time the fragment starts, so returning to
        // this screen shows the same list.
        ListUpdate();

        zLog.d(TAG + "#onStart() End");
    }

    /**
     * OnClickListener#onClick()の共通処理：押下されたボタンに応じた処理を行います。
     * 
     * @param view
     *            押下されたボタンのView
     */
    @Override
    public void onViewClick(View view) {
        zLog.d("Start");
        try {
            // Both the header's left button and the menu back button return to the previous
            // screen, and any other id goes to the base class. An exception is logged and
            // swallowed, so a click never propagates an error.
            switch (view.getId()) {
            case R.id.BTN_HEADER_LEFT:
            case R.id.BTN_MENU_BACK: // 戻る
                sendPrevView();
                break;
                
            case R.id.BTN_MENU_NOW_POSITION: // 現在地ボタン
                current_position();
                break;

            default:
                super.onViewClick(view);
                break;
            }
        } catch (Exception e) {
            zLog.e(e);
        }
        zLog.d("End");
    }

    /**
     * OnKeyListener#onKey()の共通処理:戻るキーが押下されたかの判定
     * 
     * @param keyEvent
     */
    @Override
    public boolean onKeyEvent(KeyEvent keyEvent) {
        zLog.d("Start");
        try {
            // Only the key-up of BACK is handled and consumed; key-down and other keys fall
            // through to the base class, as does the case where an exception was caught.
            if ((keyEvent.getAction() == KeyEvent.ACTION_UP) && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
                sendPrevView();
                return true;
            }
        } catch (Exception e) {
            zLog.e(e);
        }
        zLog.d("End");
        return super.onKeyEvent(keyEvent);
    }

    /**
     * リスト項目選択時の共通処理
     * 
     * @param viewId
     *            イベントが発生したViewのID
     * @param position
     *            選択されたリスト上の位置
     * @param isLongClick
     *            長押しかどうか
     */
    @Override
    public void onListViewEvent(int viewId, int position, boolean isLongClick) {
        try {
            // Turns the flat list position into a section and a row within it; RowIndex is -1 when
            // the tap landed on a section header. With two addresses and one phone the rows are
            // header, addr, addr, header, phone, so position 4 gives section 1, row 0 and position
            // 3 gives section 1, row -1.
            int SectionIndex = numberOfSectionIndexInRow(position);
            int RowIndex = numberOfRowIndexInNo(position);
            
            View view2 = getController().getView();
            // The list view is looked up only to read its current scroll position.
            ListView lists = (ListView)view2.findViewById(R.id.CUSTOM_LISTVIEW);
            // Only taps from the main list view are handled; header taps and other views do
            // nothing.
            if (viewId == R.id.CUSTOM_LISTVIEW) {
                if (RowIndex != -1) {
                    // Keeps the first visible row, which is then written to the parcel.
                    mScrollOffset = lists.getFirstVisiblePosition();
                    
                    ABPersonData aDtl2 = mABPersonList.get(SectionIndex).get(RowIndex);
                    if (aDtl2 == null) {
                        zLog.e("Error");
                        return;
                    }

                    // An entry with empty value starts nothing, and the shared lock blocks a
                    // second search while one is running. The lock is set before the request, so a
                    // quick second tap cannot start another.
                    if (!TextUtils.isEmpty(aDtl2.value) && !LocalData.getInstance().isLock()) {
                        LocalData.getInstance().setIsLock(true);
                        
                        // The entry's text becomes the search word and its tag the search kind.
                        FWSearchStart(aDtl2.value, aDtl2.type);
                    }
                }
            }
        } catch (Exception e) {
            zLog.e(e);
        }
    }
    
    /**
     * タイトルバーのボタン制御・タイトル文言の変更処理
     */
    @Override
    public void reloadHeaderTitle() {
        super.reloadHeaderTitle();
        
        // The title comes from the KEY_TITLE fragment argument set by the caller; Active applies
        // it again when the screen becomes active.
        String strTitleName = getController().getArguments().getString("KEY_TITLE");
        setHeaderTitle(strTitleName);
    }
    
    /**
     * AbstractAction#Active()を継承：Activeの状態が変化した場合に呼び出される処理
     * @param bActive BOOL:Active状態
     */
    @Override
    public void Active(boolean bActive) {
        zLog.d(TAG + "#Active() Start bActive[" + bActive + "]");
        
        super.Active(bActive);
        
        // Only on becoming active; the inactive case just runs the base behaviour.
        if (bActive)
        {
            String strTitleName = getController().getArguments().getString("KEY_TITLE");
            setHeaderTitle(strTitleName);
        }
        
        zLog.d(TAG + "#Active() End");
    }

    /**
     * AbstractAction#getLayout
     * 
     * @param inflater
     * @param container
     * @return View
     */
    @Override
    public View getLayout(LayoutInflater inflater, ViewGroup container) {
        zLog.d("Start");
        View view = null;
        try {
            // On exception the error is logged and null is returned to the caller.
            view = super.getLayout(inflater, container);
        } catch (Exception e) {
            zLog.e(e);
        }
        zLog.d("End");
        return view;
    }

    // ======================================================================
    // # private Method
    // ======================================================================
    /**
     * Activityで使用する値を取得、設定します。
     */
    private void SetData() {
        /* 住所録から値を取得 */
        getABPersonInfo(getController().getArguments().getString("KEY_PARAM"));
        
        // Two fixed section labels: index 0 holds addresses and index 1 phone numbers, the order
        // the blocks below rely on.
        String[] indexdata = new String[] { "住所", "電話番号" };
        List<String> str = Arrays.asList(indexdata);
        mInitialIndex = new ArrayList<String>(str);
        int num = mInitialIndex.size();
        ArrayList<ArrayList<ABPersonData>> sectionList = new ArrayList<ArrayList<ABPersonData>>();
        // One empty list per label, so sectionList.get(0) and get(1) below always exist.
        for (int k = 0; k < num; k++) {
            sectionList.add(new ArrayList<ABPersonData>());
        }
        
        // 第一セクション
        if (mAddrList != null && mAddrList.size() > 0) {
            // Each entry is copied field by field into a new object, so the section list holds its
            // own objects rather than mAddrList's; a copy that throws is logged and skipped.
            for (int i = 0; i < mAddrList.size(); i++) {
                ABPersonData aDtl = null;
                try {
                    aDtl = new ABPersonData();

                    aDtl.name = mAddrList.get(i).name;
                    aDtl.value = mAddrList.get(i).value;
                    aDtl.type = mAddrList.get(i).type;

                    sectionList.get(0).add(aDtl);
                } catch (Exception e) {
                    zLog.e(e);
                }
            }
        }
        else {
            // An empty section still gets one entry from the no-argument constructor, so
            // titleForHeaderInSection never returns null for it and the section keeps its header
            // row.
            ABPersonData aDtl = new ABPersonData();
            sectionList.get(0).add(aDtl);
        }

        // 第二セクション
        if (mPhoneList != null && mPhoneList.size() > 0) {
            for (int i = 0; i < mPhoneList.size(); i++) {
                ABPersonData aDtl = null;
                try {
                    aDtl = new ABPersonData();

                    aDtl.name = mPhoneList.get(i).name;
                    aDtl.value = mPhoneList.get(i).value;
                    aDtl.type = mPhoneList.get(i).type;

                    sectionList.get(1).add(aDtl);
                } catch (Exception e) {
                    zLog.e(e);
                }
            }
        }
        else {
            // Same placeholder rule for the phone section.
            ABPersonData aDtl = new ABPersonData();
            sectionList.get(1).add(aDtl);
        }

        // Replaces the whole structure at once; all the row-mapping and drawing methods read from
        // this field.
        mABPersonList = sectionList;
    }
    
    /**
     * リスト行数→セクションインデックス変換
     * 
     * inRow: リスト行
     */
    private int numberOfSectionIndexInRow(int inRow) {
        // Walks the sections, subtracting each one's header plus rows from the position; the
        // section where the remainder first goes negative holds the row. A position past the last
        // row returns the section count.
        int rnum = numberOfSectionsInTableView();
        int row = inRow;
        int sec = 0;
        for (sec = 0; sec < rnum; sec++) {
            int snum;
            snum = numberOfRowsInSection(sec);
            // A section counts its header row only when it has a non-empty title, matching whether
            // ListUpdate added a header item for it.
            int numtitle = titleForHeaderInSection(sec) != null && titleForHeaderInSection(sec).length() > 0 ? 1 : 0;
            snum += numtitle;
            
            row -= snum;
            if (row < 0) {
                break;
            }
        }
        
        return sec;
    }
    
    /**
     * 行位置の取得（セクション見出し行の場合は-1）
     * 
     * inPos: カレント行位置
     */
    private int numberOfRowIndexInNo(int inPos) {
        // Same walk as numberOfSectionIndexInRow, but returns the offset inside the section with
        // the header removed: the header itself maps to -1 and the first entry to 0.
        int rnum = numberOfSectionsInTableView();
        int row = inPos;
        
        for (int pos = 0; pos < rnum; pos++) {
            int snum;
            // セクションの先頭行と、連絡先リストのセクションの数
            int numtitle = titleForHeaderInSection(pos) != null && titleForHeaderInSection(pos).length() > 0 ? 1 : 0;
            snum = numberOfRowsInSection(pos);
            snum += numtitle;
            
            row -= snum;
            if (row < 0) {
                // Adding back the section size minus its header turns the negative remainder into
                // the row index. For a section of a header plus two rows (snum 3) and position 2:
                // 2 - 3 = -1, then -1 + 2 = 1, the second entry.
                row += snum - numtitle;
                break;
            }
        }
        
        return row;
    }
    
    private void sendPrevView() {
        super.previous();
    }
    
    private int numberOfSectionsInTableView() {
        // The section count equals the number of labels, so mInitialIndex and mABPersonList must
        // have the same length.
        return mInitialIndex.size();
    }
    
    /**
     * Counts include the placeholder entry, so after SetData no section reports zero rows.
     */
    private int numberOfRowsInSection(int section) {
        return mABPersonList.get(section).size();
    }
    
    private String titleForHeaderInSection(int section) {
        // An empty section has no header; with SetData's placeholders each section has at least
        // one entry.
        if (mABPersonList.get(section).size() < 1) {
            return null;
        }
        return mInitialIndex.get(section);
    }
    
    private CustomListViewItem sectionItemForSection(int section) {
        // No header item for a section without a title; ListUpdate then adds only its rows.
        if (titleForHeaderInSection(section) == null || titleForHeaderInSection(section).length() < 1) {
            zLog.d("セクション無し");
            return null;
        }
        
        CustomListViewItem data = new CustomListViewItem();
        zLog.d("Sectiontitle[" + titleForHeaderInSection(section) + "]");
        
        // tag:0 文字列
        data.textViewStr[0] = titleForHeaderInSection(section);
        // tag:0 セクションアイテムの背景色
        int tagno = 0;
        // Screen density for converting the left padding from dp to pixels: 16 dp at density 1.5
        // gives (int)(24 + 0.5) = 24 px, and at density 2.0 gives 32 px.
        float density = getController().getActivity().getResources().getDisplayMetrics().density;
        data.layoutColor[tagno] = sectionItemColor;
        // tag:0 セクションアイテム項目の文字サイズ
        data.textViewSize[tagno] = regionItemTextSize;
        // tag:0 文字色
        data.textViewStrColor[tagno] = defaultItemStrColor;
        // tag:0 余白(上)
        data.textViewPaddingTop[tagno] = 5;
        // tag:0 余白(下)
        data.textViewPaddingBottom[tagno] = 5;
        // tag:0 余白(左)
        data.textViewPaddingLeft[tagno] = (int) (16 * density + 0.5f);   // dp → px 変換
        // tag:0 アイコンの表示
        data.imageViewVisible[tagno] = View.GONE;
        
        // tag:1 セクションアイテムの背景色
        tagno = 1;
        // The second text slot gets the same styling as the first, so both views of the header row
        // look alike.
        data.layoutColor[tagno] = sectionItemColor;
        // tag:1 セクションアイテム項目の文字サイズ
        data.textViewSize[tagno] = regionItemTextSize;
        // tag:1 文字色
        data.textViewStrColor[tagno] = defaultItemStrColor;
        // tag:1 余白(上)
        data.textViewPaddingTop[tagno] = 5;
        // tag:1 余白(下)
        data.textViewPaddingBottom[tagno] = 5;
        // tag:1 余白(左)
        data.textViewPaddingLeft[tagno] = (int) (16 * density + 0.5f);   // dp → px 変換
        // tag:1 アイコンの表示
        data.imageViewVisible[tagno] = View.GONE;
        
        return data;
    }
    
    private CustomListViewItem cellForRowAtIndexPath(int section, int row) {
        
        // The row must be in range; ListUpdate passes indices from its own loop over the section
        // size.
        ABPersonData aDtl2 = mABPersonList.get(section).get(row);
        if (aDtl2 == null) {
            zLog.e("Error");
            return null;
        }
        
        CustomListViewItem data = new CustomListViewItem();
        // An entry with text gets a two-part row, a small blue label from the entry's name and the
        // value in a second view at size 16. An entry with empty value only gets an opaque white
        // background and no text.
        if (aDtl2.value.length() > 0) {
            float density = getController().getActivity().getResources().getDisplayMetrics().density;
            // tag:0 文字列
            data.textViewStr[0] = aDtl2.name;
            // tag:0 アイテムの背景色
            int tagno = 0;
            data.layoutColor[tagno] = stateItemColor;
            // tag:0 項目の文字サイズ
            data.textViewSize[tagno] = 12;
            // tag:0 文字色
            data.textViewStrColor[tagno] = labelItemStrColor;
            // tag:0 余白(上)
            data.textViewPaddingTop[tagno] = 20;
            // tag:0 余白(下)
            data.textViewPaddingBottom[tagno] = 20;
            // tag:0 余白(左)
            data.textViewPaddingLeft[tagno] = (int) (16 * density + 0.5f);   // dp → px 変換
            // tag:0 余白(右)
            data.textViewPaddingRight[tagno] = 5;
            
            // tag:1 文字列
            data.textViewStr[1] = aDtl2.value;
            // tag:1 アイテムの背景色
            tagno = 1;
            // The value view is indented 105 dp, for example (int)(105 * 2.0 + 0.5) = 210 px at
            // density 2.0, further than the label's 16 dp.
            data.layoutColor[tagno] = stateItemColor;
            // tag:1 項目の文字サイズ
            data.textViewSize[tagno] = 16;
            // tag:1 文字色
            data.textViewStrColor[tagno] = defaultItemStrColor;
            // tag:1 余白(上)
            data.textViewPaddingTop[tagno] = 20;
            // tag:1 余白(下)
            data.textViewPaddingBottom[tagno] = 20;
            // tag:1 余白(左)
            data.textViewPaddingLeft[tagno] = (int) (105 * density + 0.5f);   // dp → px 変換
            
        } else {
            // tag:0 アイテムの背景色
            int tagno = 0;
            data.layoutColor[tagno] = stateItem2Color;
        }
        
        return data;
    }
    
    /**
     * For each section, records where the section starts, adds the header item if there is one,
     * then one item per entry. pos counts only items actually added, so the recorded positions
     * match adapter indices.
     */
    private void ListUpdate() {
        try {
            if (customListViewAdapter != null) {
                customListViewAdapter.clear();

                // The position lists are cleared together with the adapter, so repeated onStart
                // calls do not append duplicates.
                SectionIndexPositon.clear();
                SectionPositon.clear();
                int num = numberOfSectionsInTableView();  // セクション数
                int pos = 0;
                for (int i = 0; i < num; i++) {
                    int rnum = numberOfRowsInSection(i);  // 検索結果数
                    CustomListViewItem item = sectionItemForSection(i);   // セクション名
                    
                    // Both fixed labels are non-empty, so here both position lists receive the
                    // same values.
                    if (mInitialIndex.get(i).length() > 0) {
                        SectionIndexPositon.add(pos);
                    }
                    SectionPositon.add(pos);
                    if (item != null) {
                        customListViewAdapter.add(item);
                        pos++;
                    }
                    
                    for (int j = 0; j < rnum; j++) {
                        CustomListViewItem item2 = cellForRowAtIndexPath(i, j);   // 検索結果
                        if (item2 != null) {
                            customListViewAdapter.add(item2);
                            pos++;
                        }
                    }
                }
            }
            // Tells the list view that the adapter contents changed, so it redraws.
            customListViewAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            zLog.e(e);
        }
    }
    
    
    /**
     * Observer for LocationSearchModel results. Once CheckResult accepts a result, a single point
     * goes to Mapd055 through sendSearchResultD2D when its arrival list is non-empty, or to the
     * point detail screen otherwise. Several points go to the result list with the stored word and
     * kind.
     */
    private class FWSearchComplete implements Observer {
        @Override
        public void update(Observable arg0, Object arg1) {
            zLog.d("Start");
            // CheckResult closes the dialog, removes every observer of the model and shows any
            // failure dialog itself, so this method only handles success.
            if (CheckResult(arg1)) {
                ArrayList<CustomPoint> locSrchPoint = LocationSearchModel.getInstance().GetPoint();
                if (locSrchPoint == null) {
                    zLog.e("Error");
                    return;
                }
                
                // Exactly one hit; CheckResult has already rejected zero hits.
                if (locSrchPoint.size() == 1) {
                    CustomPoint point = locSrchPoint.get(0);
                    
                    // 一件検索成功
                    if (point.getArrveList().size() > 0) {
                        sendSearchResultD2D(point);
                    }
                    else {
                        sendPointDetail(point);
                    }
                    return;
                }
                else {
                    sendSearchResult(mSearchWord, mSearchType);
                }
            }
            zLog.d("End");
        }
    }

    /**
     * Ignores empty words. Otherwise stores the word and kind in fields, because the response
     * handlers read mSearchWord and mSearchType later, after the request completes.
     */
    private void FWSearchStart(String searchWord, String searchType) {
        zLog.d("Start");
        if (!TextUtils.isEmpty(searchWord)) {
            mSearchWord = searchWord;
            mSearchType = searchType;
            FWSearchStart(searchWord);
        }
        zLog.d("End");
    }

    /**
     * Shows the progress dialog layout; receiveFramework closes it when the framework replies.
     */
    private void showProgressDialog() {
        Bundle param = new Bundle();
        param.putInt("KEY_LAYOUT_ID", R.layout.dialog_progress);
        param.putString("CUSTOM_DIALOG_WINDOW_CODE", "dialog_progress_srch_051_FWSearchStart");
        getController().showDialog(param);
    }

    /**
     * Rotation is locked, the progress dialog shown and earlier map POIs removed before the
     * request, and receiveFramework reverses the first two. The request uses mSearchWord, which
     * the two-argument overload has just set to the same value as keyword.
     */
    private void FWSearchStart(String keyword) {
        // 検索中はスクリーンの自動回転を禁止する
        setAllowsScreenRotation (false);
        showProgressDialog();

        MapModel.getInstance().removeAllPOI();
        startGeoCodeManager(null, mSearchWord);
    }
    
    /**
     * Starts the geocoding request with this action as listener, so the reply arrives in
     * receiveFramework.
     */
    private void startGeoCodeManager(String type, String word) {    
        zLog.d(TAG, "startGeoCodeManager start");
        
        GeoCodeManager geocodeManager
          = new GeoCodeManager(type, word);
        FwConnectManager.startManager(geocodeManager, this);
    }
    
    @Override
    public void receiveFramework(FwConnectIF fwConnectIF) {
        zLog.d(TAG, "receiveFramework(FwConnectIF fwConnectIF) start");
        // The dialog closes and rotation is unlocked for every reply, success or failure; only
        // GeoCodeManager replies are examined.
        getController().closeDialog();
        if (fwConnectIF instanceof GeoCodeManager) {
            chkResGeoCode((GeoCodeManager) fwConnectIF);
        }
        // スクリーンの自動回転を許可する
        setAllowsScreenRotation (true);
        zLog.d(TAG, "receiveFramework(FwConnectIF fwConnectIF) end");
    }
    
    /**
     * 地点検索(ジオコーディング)レスポンス確認
     * @param manager
     */
    private void chkResGeoCode(GeoCodeManager manager) {
        // Success needs both a success status and a success error code; anything else goes to the
        // error branch.
        if (manager.getStatus() == TaldevoGeocodeSearchConnector.TaldevoGeocodeSearchConnectorStatus.TaldevoGeocodeSearchConnectorStatusSuccess
                && manager.getErrorCode() == FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess) {
            zLog.d(TAG, "******** [地点検索(ジオコーディング)] 成功");
            
            // A successful call with no points shows message INP_MSGD-109 and releases the lock,
            // so the user can tap another entry.
            if (manager.getPoint() == null || manager.getPoint().isEmpty()) {
                getController().showDialog("INP_MSGD-109");
                LocalData.getInstance().setIsLock(false);
                return;
            }
            
            ArrayList<CustomPoint> locSrchPoint = manager.getCustomPoint();
            // One point opens its detail screen directly. Two or more open the InpMapd004 result
            // list with the points, the search word and a search type.
            if (locSrchPoint.size() == 1) {
                sendPointDetail(locSrchPoint.get(0));
            }
            else {
                Bundle param = new Bundle();
                // KEY:0:POI List
                param.putParcelableArrayList(InpMapd004Action.POIListKey, locSrchPoint);
                
                param.putString("KEY_PARAM", mSearchWord);
                InpMapd004Action.SearchType type;
                // The type is FreeWord when the manager reports a keyword and Around otherwise.
                if (manager.getKeyword() != null) {
                	type = InpMapd004Action.SearchType.FreeWord;
                }
                else {
                	type = InpMapd004Action.SearchType.Around;
                }
                param.putSerializable("LIST_SEARCH_TYPE" , type);

                // 検索結果(周辺表示)画面に遷移します。
                forward(InpMapd004Action.class.getName(),
                        R.layout.inp_mapd_004, "検索結果",
                        null, param, 0,
                        true);
            }
        } else {
            // The lock is released on failure so another search can start, and the error code goes
            // to the base class's error handling.
            LocalData.getInstance().setIsLock(false);
            zLog.d(TAG, "******** [地点検索(ジオコーディング)] エラーコード ："
                    + manager.getErrorMsg());
            receiveEventErrorHandling(manager.getErrorCode());
        }
    }

    /**
     * [目的]   位置検索結果が成功かどうか確認 
     */
    private boolean CheckResult(Object arg1) {
        zLog.d("Start");
        
        // Resources are fetched up front for the dialog strings below.
        Resources res=((MainActivity)getController().getActivity()).getResources();

        // プログレスダイアログを閉じる
        getController().closeDialog();

        // モデルのオブザーバーをクリア
        LocationSearchModel.getInstance().deleteObservers();

        // The observer argument is cast to a map expected to hold the outcome under the key
        // "RESULT"; null returns false with no dialog.
        HashMap<String, LocationSearchModel.LocationSearchResult> argh = (HashMap<String, LocationSearchModel.LocationSearchResult>) arg1;
        if (argh == null) {
            zLog.e("不明なデータ");
            return false;
        }
        LocationSearchModel.LocationSearchResult lsr = argh.get("RESULT");
        // A no-hit outcome shows the no-hit dialog, and every other non-success outcome shows the
        // communication error dialog; both return false.
        if (lsr != LocationSearchModel.LocationSearchResult.LSM_SUCCESS) {
            if (lsr == LocationSearchModel.LocationSearchResult.LSM_NONHIT) {
                Bundle param = new Bundle();
                // 設定：対象レイアウトのR.layout.dialog_ok
                param.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
                // 設定：タイトル
                param.putString("CUSTOM_DIALOG_TITLE", res.getString(R.string.inp_msgd_012_title));
                // 設定：本文
                param.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.inp_msgd_012_msg));
                getController().showDialog(param);
            } else {
                Bundle param = new Bundle();
                // 設定：対象レイアウトのR.layout.dialog_ok
                param.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
                // 設定：タイトル
                param.putString("CUSTOM_DIALOG_TITLE", res.getString(R.string.dialog_title_communication_err_title));
                // 設定：本文
                param.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.dialog_title_communication_error_text));
                getController().showDialog(param);
            }
            return false;
        }

        // Even on success the model's point list is checked: null returns false without a dialog,
        // and an empty list shows the same no-hit dialog as LSM_NONHIT.
        ArrayList<CustomPoint> locSrchPoint = LocationSearchModel.getInstance().GetPoint();
        if (locSrchPoint == null) {
            zLog.e("データ取得失敗");
            return false;
        }
        else if (locSrchPoint.size() <= 0)
        {
            Bundle param = new Bundle();
            // 設定：対象レイアウトのR.layout.dialog_ok
            param.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
            // 設定：タイトル
            param.putString("CUSTOM_DIALOG_TITLE", res.getString(R.string.inp_msgd_012_title));
            // 設定：本文
            param.putString("CUSTOM_DIALOG_MAIN_TEXT", res.getString(R.string.inp_msgd_012_msg));
            getController().showDialog(param);
            return false;
        }

        zLog.d("End");
        return true;
    }

    /**
     * [目的]   検索ワードと検索種類を渡して検索結果画面へ遷移 
     */
    private void sendSearchResult(String searchWord, String searchType) {
    	// Sends only the word and kind to InpMapd004, under KEY_PARAM and KEY_PARAM_SEARCH_TYPE,
    	// whereas chkResGeoCode passes the point list itself.
    	Bundle param = new Bundle();
		// KEY:0:検索ワード
		param.putString("KEY_PARAM", searchWord);
		// KEY:0:検索種類
		param.putString("KEY_PARAM_SEARCH_TYPE", searchType);

		forward(InpMapd004Action.class.getName(), R.layout.inp_mapd_004, "検索結果", null, param, 0, true);
    }

    /**
     * [目的]   Mapd055画面へ遷移 
     */
    private void sendSearchResultD2D(CustomPoint aPoint) {
		// Opens Mapd055 with the search word as title and no parameter bundle.
		forward(Mapd055Action.class.getName(), R.layout.mapd_055, mSearchWord, null, null, 0, true);
    }

    /**
     * [目的]   地点詳細情報の画面へ遷移 
     */
    private void sendPointDetail(CustomPoint cp) {
        
        // Images are fetched first only when the first detail image has a non-empty URL; otherwise
        // the detail screen opens at once.
        boolean bn = false;
        if (cp.getDtlInfoImg() != null && cp.getDtlInfoImg().size() > 0) {
            POIFreewordListInfo.DtlInfoImg image = cp.getDtlInfoImg().get(0);
            if (image.getImage_url() != null && image.getImage_url().length() > 0) {
                bn = true;
            }
        }
        
        if (bn) {
            MainActivity parentActivity = (MainActivity) getController().getActivity();
            Bundle param = new Bundle();
            // 対象レイアウトのR.layout.dialog_progress
            param.putInt("KEY_LAYOUT_ID", R.layout.dialog_progress);
            param.putString("CUSTOM_DIALOG_WINDOW_CODE", "dialog_progress_Menu002_sendPointDetail");
            // The progress dialog stays open during the download, and asyncSendPointDetail closes
            // it.
            getController().showDialog(param);
            
            // AsyncTaskを使う時の引数設定
            Param pram = new Param();
            pram.param1 = cp;
            pram.param2 = parentActivity.getCacheDir().getAbsolutePath();
            
            // Downloads the detail images into the app's cache directory on a background thread,
            // then opens the detail screen on the main thread with the same point object.
            new AsyncTask<Param, Void, CustomPoint>() {

                @Override
                protected CustomPoint doInBackground(Param... params) {
                    Param args = params[0];
                    LocationSearchModel.getInstance().DetailDownloadImage(args.param1.getDtlInfoImg(),
                            args.param2);
                    // 画像データも取得された地点詳細情報を返す
                    return args.param1;
                }

                @Override
                protected void onPostExecute(CustomPoint p) {
                    asyncSendPointDetail(p);
                }
            }.execute(pram);
        }
        else {
            // The point is wrapped in a one-element list inside ContactFragmentData, the same form
            // asyncSendPointDetail uses.
            Bundle param = new Bundle();
            ArrayList<CustomPoint> points = new ArrayList<CustomPoint>();
            points.add(cp);
            param.putParcelable("KEY_PARAM", new ContactFragmentData(points));
            forward(InpMapd006Action.class.getName(), R.layout.inp_mapd_006, mSearchWord, null, param, 0, true);
        }
    }
    
    /**
     * Carries the point and the cache directory path into the background task.
     */
    class Param {
        CustomPoint param1;
        String param2;
    }
    /**
     * 連絡先から引数指定された電話番号情報、住所情報を取得する
     * @param selectedContactRawId 連絡先ID
     */
    public void getABPersonInfo(String selectedContactRawId) {
        // /* 電話番号用Listの初期化 */
        mPhoneList = new ArrayList<ABPersonData>();
        // /* 住所用Listの初期化 */
        mAddrList = new ArrayList<ABPersonData>();

        // The activity supplies both the content resolver and the resources used for type labels.
        MainActivity mainActivity = (MainActivity) getController().getActivity();
        ContentResolver cr = mainActivity.getContentResolver();

        // 第1引数：URI
        // 第2引数：列選択
        // 第3引数：selection
        // 第4引数：selectionArgs
        // 第5引数：sortOrder
        Cursor cur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                + " = ?", new String[] { String.valueOf(selectedContactRawId) }, null);
        // Every phone row of the contact is read. A contact with none leaves mPhoneList empty, and
        // SetData then adds a placeholder.
        if (cur.moveToFirst()) {
            do {
                String sAType = ""; /* 電話番号アドレスの格納項目名の作成 */
                String sPhone = ""; /* 電話番号の取得 */

                int iPhoneType = cur.getInt(cur
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)); /* Android電話タイプの取得 */
                // A custom type uses the user's own label through getTypeLabel; a built-in type
                // uses the platform's localised label string.
                if (iPhoneType == ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM) /* 電話番号項目名はAndroid電話タイプ＝カスタムの場合 */
                {
                    String sTypeLabel = cur
                            .getString(cur
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL)); /* 電話番号のカスタムタイプ名称の取得 */
                    sAType = ContactsContract.CommonDataKinds.Phone.getTypeLabel(mainActivity.getResources(),
                            iPhoneType, sTypeLabel).toString(); /* 電話番号の管理ラベルとカスタムタイプ名称の取得 */
                } else {
                    sAType = mainActivity.getResources().getString(
                            ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(iPhoneType)); /* 電話番号の管理ラベルの取得 */
                }

                sPhone = cur.getString(cur
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)); /* 電話番号の取得 */
                // Hyphens become spaces, so "12-345" is stored as "12 345"; this text is both
                // shown and used as the search word.
                sPhone = sPhone.replaceAll("-", " ");

                // Tagged "tel"; the tag becomes mSearchType when the entry is tapped.
                mPhoneList.add(new ABPersonData("tel", sAType, sPhone)); /* 電話番号一覧に追加 */
            } while (cur.moveToNext());
        }
        cur.close();

        Cursor curPost = cr.query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                + " = ?", new String[] { String.valueOf(selectedContactRawId) }, null);
        // Region, city and street are joined with no separator, and empty parts are skipped; parts
        // "A", "" and "C" give "AC".
        if (curPost.moveToFirst()) {
            do {
                String sAType = ""; /* 住所アドレスの格納項目名の作成 */
                StringBuffer sPostAddress = new StringBuffer(""); /* 住所文字列の作成 */

                if (!TextUtils.isEmpty(curPost.getString(curPost
                        .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION)))) { /* 都道府県を取得 */
                    sPostAddress.append(curPost.getString(curPost.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION)));
                }
                if (!TextUtils.isEmpty(curPost.getString(curPost
                        .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY)))) { /* 市区町村を取得 */
                    sPostAddress.append(curPost.getString(curPost
                            .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY)));
                }
                if (!TextUtils.isEmpty(curPost
                        .getString(curPost.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET)))) { /* 番地等以下 */
                    sPostAddress.append(curPost.getString(curPost.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET)));
                }

                // Rows whose three parts are all empty are dropped.
                if (sPostAddress.toString().length() > 0) {
                    int PostalType = curPost.getInt(curPost.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.TYPE)); /* Android住所タイプの取得 */
                    if (PostalType == ContactsContract.CommonDataKinds.StructuredPostal.TYPE_CUSTOM) /* 住所項目名はカスタムの場合 */
                    {
                        String sTypeLabel = curPost
                                .getString(curPost
                                        .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.LABEL)); /* 住所のカスタムタイプ名称の取得 */
                        sAType = ContactsContract.CommonDataKinds.StructuredPostal.getTypeLabel(mainActivity.getResources(),
                                PostalType, sTypeLabel).toString(); /* 住所の管理ラベルとカスタムタイプ名称の取得 */
                    } else {
                        sAType = mainActivity.getResources().getString(
                                ContactsContract.CommonDataKinds.StructuredPostal.getTypeLabelResource(PostalType)); /* 住所の管理ラベルの取得 */
                    }
                    // Tagged "addr", which becomes mSearchType when the entry is tapped.
                    mAddrList.add(new ABPersonData("addr", sAType, sPostAddress.toString()));
                }
            } while (curPost.moveToNext());
        }
        curPost.close();
    }
    
    /**
     * [目的]   地点詳細情報の画面へ遷移 
     */
    private void asyncSendPointDetail(CustomPoint cp) {

        // Closes the progress dialog opened in sendPointDetail before leaving the screen.
        getController().closeDialog();
        
        Bundle param = new Bundle();
        ArrayList<CustomPoint> points = new ArrayList<CustomPoint>();
        points.add(cp);
        param.putParcelable("KEY_PARAM", new ContactFragmentData(points));
        forward(InpMapd006Action.class.getName(), R.layout.inp_mapd_006, mSearchWord, null, param, 0, true);
    }
    
    
    /**
     * Writes fields in the exact order the Parcel constructor reads them; the scroll offset
     * appears twice, matching the constructor's two reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        
      dest.writeString(mSearchWord);
      dest.writeInt(mScrollOffset);

      int num = mABPersonList.size();
      dest.writeInt(num);

      for (int i = 0; i < num; i++) {
          // Each section is written as a typed list and read back with createTypedArrayList.
          dest.writeTypedList(mABPersonList.get(i));
      }
        
      if (mScrollOffset != null) {
          dest.writeInt(mScrollOffset);
      }
      else {
          dest.writeInt(0);
      }
      
      int num2 = mInitialIndex.size();
      dest.writeInt(num2);

      for (int i = 0; i < num2; i++) {
          dest.writeString(mInitialIndex.get(i));
      }

      int num3 = SectionIndexPositon.size();
      dest.writeInt(num3);

      for (int i = 0; i < num3; i++) {
          dest.writeInt(SectionIndexPositon.get(i));
      }
      
      int num4 = SectionPositon.size();
      dest.writeInt(num4);

      for (int i = 0; i < num4; i++) {
          dest.writeInt(SectionPositon.get(i));
      }
      // Phone list, then address list, mirroring the constructor.
      dest.writeTypedList(mPhoneList);
      dest.writeTypedList(mAddrList);
    }

    /**
     * Returns false, so touches are never consumed here and reach the views' own handling.
     */
    @Override
    public boolean onViewTouch ( View v, MotionEvent event ) {
        return false;
    }
}
