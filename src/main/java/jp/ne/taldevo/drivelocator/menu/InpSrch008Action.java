/*
 * Shows the device's contacts as a sectioned list grouped by the initial kana row or Latin letter
 * of each reading, with a tappable side index that jumps to a section. init calls SetData, which
 * merges structured-name, nickname and organization rows from the contacts provider into
 * mABPersonList and sorts them into twelve buckets. When the screen becomes active, ListUpdate
 * flattens the buckets into adapter rows and records where each section starts, and then rebuilds
 * the side index from those positions. A tapped row's flat position is mapped back to a section, a
 * row and a contact id, and the id is forwarded to the phone-number screen. The state is written
 * to and rebuilt from a Parcel in one fixed field order.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.UIFramework.CustomListViewAdapter;
import jp.ne.taldevo.drivelocator.UIFramework.CustomListViewItem;
import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.utility.zLog;

//-----------------------------------------------------------------------------
/**
 * 連絡先>プレビュー処理
 */
public class InpSrch008Action extends AbstractAction
{
	/**
	 * One bucket per entry of mInitialIndex, at the same index; each bucket is sorted by section
	 * name once SetData has run.
	 */
	private ArrayList<ArrayList<PersonInfo>> mGroupItem;     // リスト情報
    /**
     * The twelve section titles; the position of a title in this list is also the bucket index in
     * mGroupItem and the code returned by GetIndex.
     */
    private ArrayList<String> mInitialIndex;                 // インデックス情報
    /**
     * The contact chosen by the last accepted row tap; it is parcelled with the rest of the state.
     */
    private PersonInfo mABPersonListinfo;
    /**
     * Flat list of contacts in load order (structured names, then nicknames, then organizations),
     * holding at most one entry per contact id from the nickname and organization passes;
     * getPoiListIndex turns a tapped row into an index of this list.
     */
    private ArrayList<PersonInfo> mABPersonList;

	private static final int NADDRLABEL         = 0;
	/**
	 * Separator used to split one side-index title into several stacked labels that share a single
	 * touch area.
	 */
	private static final String itialIndexSplit = "・";     // 表示番号区切り文字

	/**
	 * Adapter position at which each title's section starts, recorded even for empty sections, so
	 * an empty section points at the start of the next non-empty one; createIndex reads it by
	 * title index.
	 */
	private ArrayList<Integer> SectionIndexPositon = new ArrayList<Integer>();
	/**
	 * Filled the same way as SectionIndexPositon, but for every section whatever its title.
	 */
	private ArrayList<Integer> SectionPositon = new ArrayList<Integer>();

	//filed for section index
	private static final int regionItemTextSize = 14;
	/**
	 * Opaque light grey background for section header rows.
	 */
	private static final int regionItemColor = Color.argb(255, 200, 200, 200);
	private static final int stateItemTextSize = 20;
	/**
	 * Alpha is 0, so ordinary contact rows have a transparent background.
	 */
	private static final int stateItemColor = Color.argb(0, 255, 255, 255);

	/**
	 * One entry per side-index title: the title, then its section start position twice;
	 * displayListItem reads slot 1.
	 */
	private ArrayList<Object[]> indexList = null;
	/**
	 * Pixel height of each title's labels in the side index, in the same order as indexList; used
	 * to map a touch y to a title.
	 */
	private ArrayList<Integer> sideIndexHeight;

	/**
	 * Adapter position of the first visible row, saved before leaving the screen and after an
	 * index jump, and parcelled.
	 */
	private Integer mScrollOffset;         // 初期スクロール位置(項目数)

	//------------------------------------------------------
	/** コンストラクタ
	 */
	public InpSrch008Action()
	{
		// Starts at the top of the list.
		mScrollOffset = 0;
	}

    @Override
	public void init(AbstractFragmentController fragmentController){
		// SetData has to finish before any list build, because ListUpdate and the section lookups
		// read mGroupItem and mInitialIndex.
		super.init(fragmentController);
		SetData();
        // リストアダプタの生成
		customListViewAdapter = new CustomListViewAdapter(getController().getActivity(), R.layout.inp_srch_008_listview);
	}
	// -----------------------------------------------------------------------------
    /**
     * Activity スタート
     */
	@Override
    public void onStart()
    {
    	zLog.d("InpSrch008Action#onStart() Start");
    	super.onStart();
    	zLog.d("InpSrch008Action#onStart() End");
    }

    /**
     * Pairs each title with the section start at the same index; it must run after ListUpdate has
     * filled SectionIndexPositon, otherwise get(i) goes past the end.
     */
    private ArrayList<Object[]> createIndex(ArrayList<String> titles) {
            ArrayList<Object[]> index = new ArrayList<Object[]>();
            for(int i=0;i<titles.size();i++){
                    index.add(new Object[]{titles.get(i),SectionIndexPositon.get(i),SectionIndexPositon.get(i)});
            }
            return index;
    }

    /**
     * Walks the cumulative label heights until the running total reaches tablePos; e.g. heights
     * [40, 40, 40] and tablePos 90 give totals 40 and 80 that fall short, and then 120 ≥ 90, so
     * title 2 is chosen.
     */
    public void displayListItem(float tablePos) {
            int i = 0;
            int position = -1;
            int tmpListLength = 0;

            while(true){
                    if (i >= sideIndexHeight.size()) {
                            // 該当インデックス無し
                            i = -1;
                            break;
                    }
                    if (tmpListLength + sideIndexHeight.get(i) >= tablePos)
                            break;
                    tmpListLength += sideIndexHeight.get(i);
                    i++;
            }

            // A touch below the last label leaves i at -1, and no jump happens.
            position = i;
            if(position >= 0 && indexList.size() > position){
                    // インデックス取得
                    final Object[] indexObj = indexList.get(position);
                    final ListView lv = (ListView) getController().getView().findViewById(R.id.CUSTOM_LISTVIEW);

                    // リスト表示位置を設定
                    final int selection = Integer.parseInt(indexObj[1].toString());

                    zLog.d("selection[" + selection + "]");

                    // Scrolling is posted to the list's message queue so that it runs on the UI
                    // thread after any pending layout pass; the selected section header is then
                    // placed at the very top.
                    lv.post(new Runnable() {
                            @Override
                            public void run() {
								// リスト表示位置を設定
								lv.setSelectionFromTop(selection, 0);

                                // フィールド指定のインデックスを保持
                                mScrollOffset = selection;
                            }
                    });
            }
    }

	/**
	 * Rebuilds the side index from scratch on each list refresh, so labels never pile up from
	 * earlier builds.
	 */
	private void sectionLinearLayoutUpdate(View view){
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.sideIndex);

        float scale = getController().getActivity().getResources().getDisplayMetrics().density;
        // 45 dp converted to pixels, rounded to the nearest pixel; at density 2.0 this gives 90
        // px.
        linearLayout.getLayoutParams().width = (int) (45 * scale + 0.5f);

        // 項目をすべて破棄
        linearLayout.removeAllViews();

        // インデックスリストを作成
        indexList = createIndex(sectionIndexTitlesForTableView());

        final int indexListSize = indexList.size();

        // 縦幅を確保
        sideIndexHeight = new ArrayList<Integer>();

        // 生成ループ
        TextView tmpTV;
        String tmpIndex;
        String[] tmpIndexs;
        int tmpHeight;
        float tmpPadding;
        // Runs over titles 1..size; the loop counter is a double, so it is cast back to int when
        // used as a list index.
        for(double i=1;i<=indexListSize;i++){
                // インデックス文字列を取得
                tmpIndex = indexList.get((int)i-1)[0].toString();
                // A title without the separator gives a one-element array, so it still gets one
                // label.
                tmpIndexs = tmpIndex.split(itialIndexSplit);
                tmpHeight = 0;
                for(String index : tmpIndexs){
                        // テキストビューを生成
						tmpTV = new TextView(getController().getActivity());
                        tmpTV.setGravity( Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

	     				Resources res = getController().getActivity().getResources();
	    				tmpTV.setTextColor(ContextCompat.getColor(getController().getActivity(), R.color.cyan));

						tmpTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.font_size_tiny));

	                    tmpTV.setText(index);

                        // 余白をdpからpxに変換
	                	tmpPadding = 10 * scale;

	             	    // 文字サイズからセルの縦幅を自動的に取得
			            tmpPadding = (int)(tmpTV.getTextSize() + tmpPadding);
	                	// Label height is the text size plus 10 dp, truncated to int; e.g. 24 px
	                	// text at density 2.0 gives 24 + 20 = 44 px.
	                	tmpTV.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)tmpPadding,0));

                        // 高さ保持
                        tmpHeight += tmpPadding;

                        // テキストビューを追加
                        linearLayout.addView(tmpTV);
                }
                // 高さ保持
    			sideIndexHeight.add(tmpHeight);
        }

        // タッチイベント
        linearLayout.setOnTouchListener(
               new View.OnTouchListener(){
                        // The listener is set on the whole index column, so both taps and drags
                        // scroll the list.
                        @Override
                        public boolean onTouch(View v, MotionEvent ev){
                                // Negative coordinates, which can occur when a drag leaves the
                                // view, are ignored.
                                if((ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_MOVE) &&
                                                ev.getX() >= 0 && ev.getY() >= 0){
                                	// 選択インデックスのリスト表示位置を設定
                                    displayListItem(ev.getY());
                                }
                                // Always consuming the event keeps the following ACTION_MOVE
                                // events coming to this view.
                                return true;
                        }
                });
	}

	//--------------------------------------------------------------------
    /**
    * ヘッダタイトル再設定
    */
    @Override
    public void reloadHeaderTitle(){
    	super.reloadHeaderTitle();
    	// The title comes from the KEY_TITLE argument passed when this screen was opened.
    	setHeaderTitle(getController().getArguments().getString("KEY_TITLE"));	// タイトル
    }
	//--------------------------------------------------------------------
    /**
     * アクティブ状態変更
     */
    @Override
    public void Active(boolean bActive){

    	zLog.d("InpSrch008Action#Active() Start bActive[" + bActive + "]");

    	super.Active(bActive);

    	// Each activation rebuilds the adapter rows and side index from the contact data already
    	// loaded; the contacts are not queried again here.
    	if(bActive){
    		setHeaderTitle(getController().getArguments().getString("KEY_TITLE"));	// タイトル

    		//リスト更新
    		ListUpdate(getController().getView());
    	}

    	zLog.d("InpSrch008Action#Active() End");
    }
	//--------------------------------------------------------------------
    /**
     *		レイアウト設定
     */
    @Override
    public View getLayout(	LayoutInflater layoutInflater,
    						ViewGroup container
    					 ){

    	zLog.d("InpSrch008Action#getLayout() Start");
		View retView = null;

		// If the layout cannot be built, the exception is logged and null is returned to the
		// caller.
		try{
	    	retView = super.getLayout(layoutInflater,container);

		}catch(Exception ex){
			zLog.e(ex);
		}

    	zLog.d("InpSrch008Action#getLayout() End");

		return retView;
    }

	//--------------------------------------------------------------------
    /**
     * タッチイベント処理
     */
    @Override
    public boolean onViewTouch(	View v,
    							MotionEvent e
    		  ){
        // Always reports the touch as not consumed.
        boolean retFlg = false;


        return retFlg;
    }
	//--------------------------------------------------------------------
    /**
     * クリックイベント処理
     */
    @Override
    public void onViewClick(	View v
    					 	)
    {
        switch(v.getId()){
		// The left header button goes back to the previous screen, and every other id is handled
		// by the base class.
		case R.id.BTN_HEADER_LEFT:		// Backボタン
			previous();
			break;

		default:
			super.onViewClick(v);
			break;
        }
    }
	//--------------------------------------------------------------------
    /**
     * ＜＜＜キーイベント処理＞＞＞
     */
    @Override
    public boolean onKeyEvent(		KeyEvent event
    		)
    {
        // Only the key release is handled, so the back key's press event still reaches the base
        // class.
        try{
            // BackKey押下（アップ）
            if(event.getAction() == KeyEvent.ACTION_UP &&
               event.getKeyCode() == KeyEvent.KEYCODE_BACK
            ){
            	previous();
            	// Returning true stops the base class from handling the same back release a second
            	// time.
            	return true;
            }
        }catch(Exception ex){
        	zLog.e(ex);
        }

        return super.onKeyEvent(event);
    }
	//--------------------------------------------------------------------
    /**
     *		アイテム選択
     */
    @Override
    public void onListViewEvent(	int listViewId,
    								int selectListIndex,
    								boolean isLong
    	   ){
        // Turns a flat adapter position into a section and a row within it; e.g. with bucket sizes
        // あ:2, か:0, さ:3, position 4 gives section 2, row 0.
        try{
        	 int sindex = numberOfSectionIndexInRow(selectListIndex);
        	 int index  = numberOfRowIndexInNo(selectListIndex);

			final ListView lv = (ListView) getController().getView().findViewById(R.id.CUSTOM_LISTVIEW);

        	// A tap on a section header yields row -1 and is ignored.
        	if(listViewId == R.id.CUSTOM_LISTVIEW && index != -1){
                // Saves the scroll position so that it is parcelled with this screen when leaving
                // it.
                mScrollOffset = lv.getFirstVisiblePosition();

                // 処理項目番号をリストデータインデックスに
                index = getPoiListIndex(sindex, index);

                // getPoiListIndex returns the list size when no id matches.
                if(index >= mABPersonList.size()){
        			zLog.e("index取得エラー");
            		return;
            	}

                // Itemクリック
    			mABPersonListinfo = mABPersonList.get(index);
                if(mABPersonListinfo == null){
        			zLog.e("データが空");
        			return;
        		}

            	// ＜Bundle＞を新規作成
            	Bundle bundle = new Bundle();

            	// 連絡先IDをセット
            	bundle.putString("KEY_PARAM", mABPersonList.get(index).id);

            	// 電話番号選択画面に遷移
            	forward(InpSrch009Action.class.getName(),
            			R.layout.inp_srch_009,
            			mABPersonList.get(index).display_name,
                		null,
                		bundle,
                		0,
                		true
            	);
            }

        }catch(Exception ex){
        	zLog.e(ex);
        }
     }

    //-----------------------------------------------------------------------------
    /**
     * 仮名を取得する（ひらがなor英数字）
     */
	private String GetSectionKana(String src){
		String ret = null;

		// 最初に全角→半角（カタカナはのぞく。）
		ret = Normalizer.normalize(src,Normalizer.Form.NFKC);

		// カタカナのみひらがなに変換
		final StringBuilder sb = new StringBuilder(ret.length());
		Pattern p = Pattern.compile("[ァ-ン]");

		for(int i=0; i < ret.length(); i++){
			Matcher matcher = p.matcher(String.valueOf(ret.charAt(i)));
			if(matcher.find()){
				// カタカナ
				int kataka = ret.charAt(i);
				// e.g. カ U+30AB (12459) − 96 = 12363, which is か U+304B.
				int hira = kataka - 96;
				sb.append((char)hira);
			}else{
				// カナ以外
				sb.append(String.valueOf(ret.charAt(i)));
			}
		}
		ret = sb.toString();
		// A second NFKC pass normalizes the result again after the kana shift.
		ret = Normalizer.normalize(ret,Normalizer.Form.NFKC);

		return ret;
	}

    //-----------------------------------------------------------------------------
    /**
     * 連絡先データ取得（通常）
     */
    private void SetDataABPerson(Cursor cur,
    		                     ContentResolver cr)
    {
        // One Data row of the structured-name MIME type becomes one entry.
        String selection = ContactsContract.Data.MIMETYPE + " = ?";
        String[] selectionArgs = new String[] {
             ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE
        };

        Cursor subcur = cr.query(ContactsContract.Data.CONTENT_URI,
                                 null,
                                 selection, selectionArgs,
                                 null);
        while(subcur.moveToNext()){
            PersonInfo personinfo = new PersonInfo();

             // ID
            personinfo.id = subcur.getString(subcur.getColumnIndex(ContactsContract.Data.CONTACT_ID));
             // 表示名
            personinfo.display_name = subcur.getString(subcur.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
            // Null columns become empty strings, so the concatenations and length checks below
            // never see null.
            if(personinfo.display_name == null){
                personinfo.display_name = "";
            }
             // カナ名を取得
            personinfo.yomi1 = subcur.getString(subcur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_FAMILY_NAME));
            if(personinfo.yomi1 == null){
                personinfo.yomi1 = "";
            }
            personinfo.yomi2 = subcur.getString(subcur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_GIVEN_NAME));
            if(personinfo.yomi2 == null){
                personinfo.yomi2 = "";
            }

            // With no display name, the phonetic family and given names are joined to form one.
            if(personinfo.display_name.length() == 0){
                 // 表示名が取得できていない場合、カナ名から名称作成
                personinfo.display_name = personinfo.yomi1 + personinfo.yomi2;
            }

            // ＜セクション用名称＞作成（カナ＋名前）
            personinfo.section_name = personinfo.yomi1 + personinfo.yomi2;
            // With no phonetic reading, the display name is used for sectioning; a kanji name then
            // matches no pattern in GetIndex and lands under その他.
            if(personinfo.section_name.length() == 0){
                // カナ無し、セクション名はディスプレイ名で仮設定
                personinfo.section_name = personinfo.display_name;

            }

            // <セクション用名称>のカナ変換
            personinfo.section_name = GetSectionKana(personinfo.section_name);

            mABPersonList.add(personinfo);
        }
        subcur.close();
    }

    //-----------------------------------------------------------------------------
    /**
     * 連絡先データ取得（ニックネーム）
     */
    private void SetDataABPersonNickName(Cursor cur,
    		                             ContentResolver cr)
    {
        boolean existFlg;

        String selection = ContactsContract.Data.MIMETYPE + " = ?";
        String[] selectionArgs = new String[] {
             ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE
        };

        Cursor subcur = cr.query(ContactsContract.Data.CONTENT_URI,
                                 null,
                                 selection, selectionArgs,
                                 null);

        while(subcur.moveToNext()){
            PersonInfo personinfo = new PersonInfo();

             // ID
            personinfo.id = subcur.getString(subcur.getColumnIndex(ContactsContract.Data.CONTACT_ID));

             // 登録済みチェック
            existFlg = false;
            // Linear search by contact id over everything loaded so far.
            Iterator<PersonInfo> it = mABPersonList.iterator();
            PersonInfo iteinfo;
            while(it.hasNext()){
                iteinfo = it.next();

                if(iteinfo.id.equals(personinfo.id)){
                    existFlg = true;
                    break;
                }
            }
            // 未登録の場合のみ追加
            if(existFlg == false){
                 // 表示名
                personinfo.display_name = subcur.getString(subcur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DATA1));
                if(personinfo.display_name == null){
                    personinfo.display_name = "";
                }
                 // セクション用名称
                personinfo.section_name = personinfo.display_name;
                // <セクション用名称>のカナ変換
                personinfo.section_name = GetSectionKana(personinfo.section_name);

                mABPersonList.add(personinfo);
            }
        }
        subcur.close();
    }

    //-----------------------------------------------------------------------------
    /**
     * 連絡先データ取得（会社）
     */
    private void SetDataABPersonCompany(Cursor cur,
    		                            ContentResolver cr)
    {
        boolean existFlg;

        String selection = ContactsContract.Data.MIMETYPE + " = ?";
        String[] selectionArgs = new String[] {
             ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE
        };

        Cursor subcur = cr.query(ContactsContract.Data.CONTENT_URI,
                                 null,
                                 selection, selectionArgs,
                                 null);
        while(subcur.moveToNext()){
           PersonInfo personinfo = new PersonInfo();

            // ID
           personinfo.id = subcur.getString(subcur.getColumnIndex(ContactsContract.Data.CONTACT_ID));

            // 登録済みチェック
           existFlg = false;
           // Compares against every entry added so far, including those from the nickname pass.
           Iterator<PersonInfo> it = mABPersonList.iterator();
           PersonInfo iteinfo;
           while(it.hasNext()){
               iteinfo = it.next();

               if(iteinfo.id.equals(personinfo.id)){
                   existFlg = true;
                   break;
               }
           }
           // 未登録の場合のみ追加
           if(existFlg == false){
                // 表示名
               personinfo.display_name = subcur.getString(subcur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DATA1));
               if(personinfo.display_name == null){
                   personinfo.display_name = "";
               }
                // セクション用名称
               personinfo.section_name = personinfo.display_name;
               // <セクション用名称>のカナ変換
               personinfo.section_name = GetSectionKana(personinfo.section_name);

               mABPersonList.add(personinfo);
           }
        }
        subcur.close();
    }

	//--------------------------------------------------------------------
    /**
     *
     *@desc インデクスコード取得
     *@param 確認文字列
     */
    private int GetIndex(String src)
    {
    	// 999 is the marker that SetData sends to the last bucket, その他.
    	int ret = 999;

        String[] check = {//K:カ行 ta:た行 na:な行 ha:は行 ma:ま行 ya:や行 ra:ら行 wa:わ行
            "^[\u30a1-\u30aa|\u3041-\u304a|\uff71-\uff75]",
            "^[\u30ab-\u30b3|\u30ac-\u30b4|\u304b-\u3053|\u304c-\u3054|\uff76-\uff7a]",
            "^[\u30b5-\u30bd|\u30b6-\u30be|\u3055-\u305d|\u3056-\u305e|\uff7b-\uff7f]",
            "^[\u30bf-\u30c8|\u30c0-\u30c9|\u305f-\u3068|\u3060-\u3069|\uff80-\uff84]",
            "^[\u30ca-\u30ce|\u306a-\u306e|\uff85-\uff89]",
            "^[\u30cf-\u30db|\u30d0-\u30dc|\u30d1-\u30dd|\u306f-\u307b|\u3070-\u307c|\uff8a-\uff8e]",
            "^[\u30de-\u30e2|\u307e-\u3082|\uff8f-\uff93]",
            "^[\u30e4-\u30e8|\u3084-\u3088|\uff94-\uff96]",
            "^[\u30e9-\u30ed|\u3089-\u308d|\uff97-\uff9b]",
            "^[\u30ef-\u30f3|\u308f-\u3093|\uff9c-\uff9d]",
            "^[A-Z|a-z]",
        };
        // The patterns are compiled again on every call.
        List<String> filArray = Arrays.asList(check);
        ArrayList<String> filList = new ArrayList<String>(filArray);

        // Patterns are tried in order and the first match wins.
        if(src != null && src.length() > 0){
        	for(int i=0; i < filList.size(); i++){
                Pattern p = Pattern.compile(filList.get(i));
                Matcher m = p.matcher(src);
                if(m.find()){
                    ret = i;
                    break;
                }
            }
        }

        return ret;
    }

    //-----------------------------------------------------------------------------
    /**
     * 連絡先データ設定
     */
    private void SetData()
    {
        mABPersonList = new ArrayList();

        ContentResolver cr = AppModel.sharedManager().getApplicationContext().getContentResolver();
        Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

        // The order matters: the nickname and organization passes skip ids already loaded, so a
        // contact keeps its structured-name entry when it has one.
        SetDataABPerson(cur, cr);

        SetDataABPersonNickName(cur, cr);

        SetDataABPersonCompany(cur, cr);

        cur.close();

        //インデックスリスト設定
           String[] initialIndexStrings = {"あ","か","さ","た","な","は","ま","や","ら","わ","ABC","その他"};
        List<String> initialIndexList = Arrays.asList(initialIndexStrings);
        mInitialIndex = new ArrayList<String>(initialIndexList);

        //インデックス毎のリストをインデックス数で初期化
        int num = mInitialIndex.size();
        ArrayList<ArrayList<PersonInfo>> tmp = new ArrayList<ArrayList<PersonInfo>>();
        for(int i = 0; i < num; i++){
           tmp.add(new ArrayList<PersonInfo>());
        }

        // Each contact is placed in exactly one bucket, according to GetIndex on its section name.
        for(int i = 0; i < mABPersonList.size(); i++) {
            PersonInfo info = mABPersonList.get(i);

            int index = GetIndex(info.section_name);
            if (index < 0){
                zLog.e("電話帳セクション作成失敗");
                return;
            }else if(index == 999){
               // その他はリストの末尾に追加
               tmp.get((mInitialIndex.size() - 1)).add(info);
            }else{
               tmp.get(index).add(info);
            }
        }

        //インデックス毎にデータを抜き出しソートする。
        ArrayList<ArrayList<PersonInfo>> ret = new ArrayList<ArrayList<PersonInfo>>();
        // Buckets stay in title order, and each bucket is sorted on its own.
        for(int i = 0; i < tmp.size(); i++){
           ArrayList<PersonInfo> sub = tmp.get(i);

           //データソート
           Collections.sort(sub, new PersonSectionNameComparator());
           ret.add(sub);
        }
        // mGroupItem is assigned only here, after all buckets are sorted.
        mGroupItem = ret;
     }

    /**
     * Subtracts each section's row count plus one header row (none for an empty section) until the
     * position falls inside a section, and returns that section.
     */
    private int numberOfSectionIndexInRow(int row)
    {
        int section;
        int prevRow;
        int numOfSection = numberOfSectionsInTableView();
        for(section = 0; section < numOfSection; section++) {
            int h =  (titleForHeaderInSection(section) != null && titleForHeaderInSection(section).length() > 0) ?  1 : 0;
            prevRow = row - (numberOfRowsInSection(section) + h);
            if (prevRow < 0) {
                break;
            }
            row = prevRow;
        }
        return section;
    }

    /**
     * The same walk as numberOfSectionIndexInRow, but it returns the row inside the section, where
     * the header is −1 and the first contact is 0.
     */
    private int numberOfRowIndexInNo(int row)
    {
        int prevRow;
        int i;
        int numOfSection = numberOfSectionsInTableView();
        for(i = 0; i < numOfSection; i++) {
           int section_h = (titleForHeaderInSection(i) != null && titleForHeaderInSection(i).length() > 0) ? 1 : 0;
           prevRow = row - (numberOfRowsInSection(i) + section_h);
           if (prevRow < 0) {
               // Removes the header row; e.g. if 0 is left in a section that has a header, the
               // result is -1.
               row -= section_h;
               break;
           }
           row = prevRow;
        }
        return row;

    }

    /**
     * Finds the flat-list index of the tapped contact by matching contact ids, so if several
     * entries share an id the first one is returned, and no match returns mABPersonList.size().
     */
    private int getPoiListIndex(int section, int index)
    {
        int i = 0;
        ArrayList<PersonInfo> list = mGroupItem.get(section);
        PersonInfo src_info = list.get(index);
        for (i = 0; i < mABPersonList.size(); i++){
            PersonInfo info = mABPersonList.get(i);
            if (src_info.id.equals(info.id)){
                break;
            }
        }
        return i;
    }

    /**
     * Always twelve, the number of titles, including empty sections.
     */
    private int numberOfSectionsInTableView() {

    	return mInitialIndex.size();
    }

    private int numberOfRowsInSection(int section)
    {
        return mGroupItem.get(section).size();
    }

    /**
     * Returns null for an empty bucket; the position walks and ListUpdate then count no header row
     * for that section.
     */
    private String titleForHeaderInSection(int section)
    {

        ArrayList<PersonInfo> subGroupItem = mGroupItem.get(section);
        if(subGroupItem.size() < 1)
            return null;

        return mInitialIndex.get(section);
    }

    /**
     * Returns the live title list itself, not a copy.
     */
    private ArrayList<String> sectionIndexTitlesForTableView()
    {
        return mInitialIndex;
    }

    /**
     * Builds the grey header row, or returns null when the section is empty.
     */
    private CustomListViewItem sectionItemForSection(int section)
    {
        if(titleForHeaderInSection(section) != null && titleForHeaderInSection(section).length() > 0){

            CustomListViewItem aCustomListViewItem;
            aCustomListViewItem = new CustomListViewItem();

            //1セクションタイトル設定
            zLog.d("Sectiontitle[" + titleForHeaderInSection(section) + "]");
            aCustomListViewItem.textViewStr[0] = titleForHeaderInSection(section);

            float scale = getController().getActivity().getResources().getDisplayMetrics().density;
       	    aCustomListViewItem.layoutColor[0] = regionItemColor;
       	    aCustomListViewItem.textViewSize[0] = regionItemTextSize;
	        aCustomListViewItem.textViewPaddingTop[0] = 5;
	        aCustomListViewItem.textViewPaddingBottom[0] = 5;
       	    // 16 dp in pixels with rounding, indenting the header text less than the 28 dp used
       	    // for contact rows.
       	    aCustomListViewItem.textViewPaddingLeft[0] = (int) (16 * scale + 0.5f);
            aCustomListViewItem.imageViewVisible[0] = View.GONE;
            aCustomListViewItem.button1Visible = View.GONE;

            return aCustomListViewItem;
        }

        zLog.d("セクション無し");

        return null;
    }

    /**
     * Builds one contact row showing the display name; the final state of button1 is visible.
     */
    private CustomListViewItem cellForRowAtIndexPath(View view, int section, int row)
    {
        CustomListViewItem aCustomListViewItem = new CustomListViewItem();

        aCustomListViewItem.button1Visible = View.INVISIBLE;
        PersonInfo info = mGroupItem.get(section).get(row);

        aCustomListViewItem.textViewStr[0] = info.display_name;

        aCustomListViewItem.button1Visible = View.VISIBLE;
        aCustomListViewItem.layoutColor[0] = stateItemColor;
        aCustomListViewItem.textViewSize[0] = stateItemTextSize;
        float scale = getController().getActivity().getResources().getDisplayMetrics().density;
        aCustomListViewItem.textViewPaddingTop[0] = 10;
        aCustomListViewItem.textViewPaddingBottom[0] = 10;
        aCustomListViewItem.textViewPaddingLeft[0] = (int) (28 * scale + 0.5f);

        return aCustomListViewItem;
    }

    /**
     * Flattens the buckets into adapter items, each non-empty section as a header followed by its
     * contacts, while itemPosition counts the items added; e.g. sizes あ:2, か:0, さ:3 give starts 0,
     * 3, 3.
     */
    private void ListUpdate(View view)
    {
        try{
            // リストアダプタ クリア
            if ( customListViewAdapter != null ) {
            	customListViewAdapter.clear();
                // The position lists are cleared together with the adapter so their indexes stay
                // aligned with it.
                SectionIndexPositon.clear();
                SectionPositon.clear();

                int itemPosition = 0;
                int numOfSection = numberOfSectionsInTableView();
                CustomListViewItem sectionItem;
                for (int i = 0; i < numOfSection; i++) {
                   int numOfRow = numberOfRowsInSection(i);
                   sectionItem = sectionItemForSection(i);
                   String tmp = mInitialIndex.get(i);
                   // Every title is non-empty, so a start position is recorded for each section,
                   // including empty ones.
                   if (tmp.length() > 0) {
                        SectionIndexPositon.add(Integer.valueOf(itemPosition));
                   }
                   SectionPositon.add(Integer.valueOf(itemPosition));
                   if (sectionItem != null){
                	   customListViewAdapter.add(sectionItem);
                       itemPosition++;
                   }
                   for (int j = 0; j < numOfRow; j++) {
                       CustomListViewItem tmp_sectionItem;
                       tmp_sectionItem = cellForRowAtIndexPath(view, i, j);
                       if (tmp_sectionItem != null){
                    	   customListViewAdapter.add(tmp_sectionItem);
                           itemPosition++;
                       }
                   }
                }
            }

            // リスト表示データ変更通知
            customListViewAdapter.notifyDataSetChanged();
            for (int i = 0; i < SectionIndexPositon.size(); i++)
               zLog.d("SectionIndexPositon[" + String.valueOf(i) + "]=" + String.valueOf(SectionIndexPositon.get(i)));

            // Must come after the loop, since the side index reads the section start positions
            // just recorded.
            sectionLinearLayoutUpdate(getController().getView());
        }catch(Exception ex){
            zLog.e(ex);
    	}
    }

    //-----------------------------------------------------------------------------
    /**
     * 当データを別Actionへパスするためにデータを退避
     */
	@Override
	public void writeToParcel(	Parcel dest,
									int flags
									)
	{
		// The fields must be written in exactly the order the Parcel constructor reads them:
		// buckets, scroll offset, titles, selected contact, contact list, the two position lists,
		// then the side-index heights.
		super.writeToParcel(dest, flags);

		int cnt;
		int i;

		// グループリスト情報保持
		cnt = mGroupItem.size();
		// Each bucket is written as its own typed list after a count, so the empty buckets keep
		// their places.
		dest.writeInt(cnt);
		for(i = 0; i<cnt; i++){
			dest.writeTypedList(mGroupItem.get(i));
		}

		// 初期スクロール
		if( mScrollOffset != null ){
			dest.writeInt(mScrollOffset.intValue());
		}else{
			dest.writeInt(0);
		}

		// インデックス情報
		cnt = mInitialIndex.size();
		dest.writeInt(cnt);
		for(i = 0; i<cnt; i++){
			dest.writeString(mInitialIndex.get(i));
		}

		// 電話帳リスト情報
		dest.writeParcelable(mABPersonListinfo,0);
	    dest.writeTypedList(mABPersonList);

		cnt = SectionIndexPositon.size();
		dest.writeInt(cnt);
		for (i = 0; i < cnt; i++)
		{
		        dest.writeInt(SectionIndexPositon.get(i));
		}

		cnt = SectionPositon.size();
		dest.writeInt(cnt);
		for (i = 0; i < cnt; i++)
		{
		        dest.writeInt(SectionPositon.get(i));
		}
	    // The side-index heights are parcelled too, so touch mapping can work before the next
	    // rebuild.
	    cnt = sideIndexHeight.size();
	    dest.writeInt(cnt);
	    for (i = 0; i < cnt; i++)
	    {
	        dest.writeInt(sideIndexHeight.get(i));
	    }

	}
	//------------------------------------------------------
	public static final Parcelable.Creator<InpSrch008Action> CREATOR = new Parcelable.Creator<InpSrch008Action>() {
		// Standard Parcelable factory that rebuilds the action through the Parcel constructor.
		public InpSrch008Action createFromParcel(Parcel in) {
			return new InpSrch008Action(in);
		}

		public InpSrch008Action[] newArray(int size) {
			return new InpSrch008Action[size];
		}
    };
    //------------------------------------------------------
	/** コンストラクタ
	 * Parcelのデータを抜き出し
	 */
	protected InpSrch008Action(Parcel in)
	{
	  // The base class reads its own fields first, matching super.writeToParcel in writeToParcel.
	  super(in);

  	  int cnt;
	  int i;

	  // グループリスト情報保持
	  mGroupItem = new ArrayList<ArrayList<PersonInfo>>();
	  cnt = in.readInt();
	  for(i = 0; i<cnt; i++){
		  // Reads back the number of buckets written, so the titles and the buckets line up again.
		  ArrayList<PersonInfo> tmpArray = in.createTypedArrayList(PersonInfo.CREATOR);
		  mGroupItem.add(tmpArray);
	  }

	  mScrollOffset = in.readInt();

      cnt = in.readInt();
      mInitialIndex = new ArrayList<String>();
      for (i = 0; i < cnt; i++){
    	  String str = in.readString();
    	  mInitialIndex.add(str);
      }

      // Uses this class's loader so that the PersonInfo class can be found.
      mABPersonListinfo = in.readParcelable(getClass().getClassLoader());
      mABPersonList = in.createTypedArrayList(PersonInfo.CREATOR);

      cnt = in.readInt();
      SectionIndexPositon = new ArrayList<Integer>();
	  for (i = 0; i < cnt; i++)
	  {
		  int tmp = in.readInt();
	      SectionIndexPositon.add(Integer.valueOf(tmp));
	  }

      cnt = in.readInt();
      SectionPositon = new ArrayList<Integer>();
      for (i = 0; i < cnt; i++)
      {
    	  int tmp = in.readInt();
    	  SectionPositon.add(Integer.valueOf(tmp));
      }

	  // Rebuilds the height list used by displayListItem to map touches to titles.
	  cnt = in.readInt();
	  sideIndexHeight = new ArrayList<Integer>();
	  for (i = 0; i < cnt; i++){
		  Integer tmp = in.readInt();
		  sideIndexHeight.add(tmp);
	  }
	}
}
//-----------------------------------------------------------------------------
/**
 *		End of InpSrch008Action
 *
 */
