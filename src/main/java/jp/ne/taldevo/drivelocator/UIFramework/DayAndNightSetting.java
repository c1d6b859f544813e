/*
 * Screen class for switching between day and night colours, built on MainActivity. It defines
 * three check ids for the switching options and an ArrayAdapter whose rows are string maps.
 * getView reads each row's "title" and "id" keys and returns the recycled convertView it was
 * given. The adapter keeps its own reference to the row list and exposes it through getListMap.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Map;

import jp.ne.taldevo.drivelocator.MainActivity;

/**
 *昼夜切替設定画面用
 */
public class DayAndNightSetting extends MainActivity {
    //////////////////////////////////////////////////////////////////////////////////
    //
    //	定数定義
    //
    //////////////////////////////////////////////////////////////////////////////////

    //リスト制御用********************************************************************
    public static final int CHECK_ID_FLOATING_BY_TIME = 0;
    /**
     * The ids 0 to 2 name the three switching options and match the option order.
     */
    public static final int CHECK_ID_FIXED_DAY_COLOR = 1;
    public static final int CHECK_ID_FLOATING_BY_SMALL = 2;

    //////////////////////////////////////////////////////////////////////////////////
    //
    //	変数定義
    //
    //////////////////////////////////////////////////////////////////////////////////

    //リスト制御用********************************************************************
    //リストビューアダプタ
    private DayAndNightSwitchAdapter adapter;
    //選択された番号
    private int curId;

    //その他**************************************************************************
    private int dayAndNightSwitchType = 0;

    //////////////////////////////////////////////////////////////////////////////////
    //
    //	Adapter（アダプタ）
    //
    //////////////////////////////////////////////////////////////////////////////////
    public class DayAndNightSwitchAdapter extends ArrayAdapter<Map<String, String>> {
        //リストView
        private ArrayList<Map<String, String>> listMap;
        //レイアウト
        private LayoutInflater layoutInflater = null;				// レイアウトInflater

        /**
         * コンストラクタ
         */
        public DayAndNightSwitchAdapter(Context context,int textViewResourceId,ArrayList<Map<String, String>> listMap) {
            // Passing listMap to the superclass makes the same list object back the adapter's
            // count and items.
            super(context, textViewResourceId, listMap);
            // Holding the same reference lets getView and getListMap see exactly the rows the
            // adapter shows.
            this.listMap = listMap;
            layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * リストを読み込む
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            // A row map without "title" leaves title null, and the startsWith check below then
            // throws a NullPointerException.
            String title = listMap.get(position).get("title");

            // Reads the id from this adapter's own list. "id" must parse as an int, or a
            // NumberFormatException is thrown.
            int va = Integer.parseInt(listMap.get(position).get("id"));

            if ( title.startsWith("title")){
            }else{
            }

            return view;
        }

        /**
         * リストマップ取得
         */
        public ArrayList<Map<String, String>> getListMap() {
            // Returns the live list, not a copy, so changes through it alter the adapter's data.
            return listMap;
        }
    }
}
