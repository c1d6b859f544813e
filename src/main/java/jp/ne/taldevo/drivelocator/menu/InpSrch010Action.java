/*
 * Runs the parking search condition screen. It loads the saved filters and priority ranks from
 * preferences, shows them as ListView rows, and lets the user change them through single-choice
 * dialogs, checkboxes and a three-way selector; changes are written back to preferences as they
 * happen. The static centerPoint holds the search origin across screens: onStart fills it from the
 * arguments or local data, createCondition falls back to the current location while it is null,
 * and previous clears it. The result button builds a TaldevoParkingSearchCondition and starts a
 * ParkManager through FwConnectManager with this object as listener. receiveFramework then
 * forwards the records to the map list screen or reports the error. Row positions are stored in
 * the ID_ fields while onStart builds the list, so onItemClick, reloadData and DialogListener all
 * depend on onStart having run first.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.UIFramework.DtoCommonInflater;
import jp.ne.taldevo.drivelocator.UIFramework.DtoHeaderInflater;
import jp.ne.taldevo.drivelocator.UIFramework.DtoMotherInflater;
import jp.ne.taldevo.drivelocator.UIFramework.LocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.fwConnect.FwConnectUtility;
import jp.ne.taldevo.drivelocator.fwConnect.ParkManager;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectIF;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectListener;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.map.InpMapd004Action;
import jp.ne.taldevo.drivelocator.model.CustomPoint;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.navi.NE_ExternTypes.ZNE_GuidancePoint;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.connector.TaldevoParkingSelectConnector;
import jp.ne.taldevo.framework.bean.TaldevoParkingSearchCondition;
import jp.ne.taldevo.framework.bean.LocationCoordinate2D;

/**
 * Serves both as the click listener of the condition rows and as the listener that receives the
 * finished ParkManager request.
 */
public class InpSrch010Action extends AbstractAction implements AdapterView.OnItemClickListener, FwConnectListener {
    
    /*---------------------------------------------------------------------------*
     * Constant
     *---------------------------------------------------------------------------*/
    private static final String TAG              = "InpSrch010Action";
    private static final int REQUEST_CODE_DL009          = 0x00;
    private static final int REQUEST_CODE_DL008b          = 0x01;
    private static final int REQUEST_CODE_DL012          = 0x02;
    /*---------------------------------------------------------------------------*
     * members
     *---------------------------------------------------------------------------*/
    private boolean     isFirstEnter = true;
    /**
     * 共通のセルの高さ
     */
    private final int COMMON_ITEM_HEIGHT = 100;
    /**
     * Activityオブジェクト
     */
    private MainActivity activity;
    
    /**
     * Back stack position taken from getBackStackPostion on each onStart; it is public and static,
     * so it can be read without this instance.
     */
    public static int parkingBackStack = 0;
    

    /**
     * ID
     */
    private int ID_CENTER_POINT;
    /**
     * Row positions assigned in onStart from the order rows are appended: center point 0, header
     * 1, charge 2, distance 3, scale 4, roof 5, not machine 6, 24 hours 7, header 8, priority 9.
     * Click positions and adapter lookups are matched against these fields.
     */
    private int ID_CHARGE;
    private int ID_DISTANCE;
    private int ID_SCALE;
    private int ID_ROOF_PRESENCE;
    private int ID_NOT_MACHINE;
    private int ID_ONLY_OPEN24H;
    private int ID_SEARCH_PRIORITY;
    
    /**
     * 駐車場の絞り込み情報
     */
    private int charge = 0;
    /**
     * charge, distance and scale are positions in the dialog_charge, dialog_distance and
     * dialog_scale string arrays and are turned into request values by the enums below.
     * roof_presence is the selector's button number, and the two booleans are checkbox states.
     */
    private int distance = 0;
    private int scale = 0;
    private int roof_presence = 0;
    private boolean not_machine;
    private boolean only_open24h;
    /**
     * 駐車場の検索の優先度
     */
    private int priority_distance;
    /**
     * Rank of each sort key as read from preferences. priorityMap maps a rank back to the key's
     * display text, so if two keys share a rank, HashMap.put leaves only the one added last.
     */
    private int priority_charge;
    private int priority_scale;
    private int priority_full_info;
    /**
     * Rebuilt on every onStart and read by the priority row label, the priority screen arguments
     * and createCondition.
     */
    Map<Integer, String> priorityMap;
        
    /**
     * 絞り込み変更ダイアログでどのダイアログが選択されたかのフラグ
     */
    private int clicked_position = 0;
    /**
     * 絞り込み変更ダイアログ
     */
    private AlertDialog viewDialog = null;
    private final int CONF_TRUE = 1;
    
    /**
     * 地図画面からか、ポイント詳細画面から遷移してきたか
     */
    public static boolean fromPointDetail = false;
    
    /**
     * プリファレンスクラス
     */
    private PreferenceModel preferenceModel;
    
    /**
     * 地図中心点or現在地
     */
    public static CustomPoint centerPoint = new CustomPoint();
    
    /*---------------------------------------------------------------------------*
     * constructors
     *---------------------------------------------------------------------------*/
    public InpSrch010Action(){
        // centerPoint is static, so creating a new screen instance discards any origin left by the
        // previous one, and onStart then decides where the new origin comes from.
        centerPoint = null;
    }

    /*---------------------------------------------------------------------------*
     * methods
     *---------------------------------------------------------------------------*/
    @Override
    public void Active(boolean isForeground) {
        // When the screen leaves the foreground, the open condition dialog is dismissed so that it
        // is not left showing.
        super.Active(isForeground);
        if (!isForeground) {
            if (viewDialog != null) {
                viewDialog.dismiss();
            }
        }
    }

    @Override
    public void onStart() {
        // Runs only on the first entry while no origin is set. When the point detail flag is in
        // the arguments, a clone of the current custom POI becomes the origin and isFirstEnter is
        // cleared, so later onStart calls skip this block.
        if ( centerPoint == null && isFirstEnter ) {
            Bundle args = getController().getArguments();
            fromPointDetail = args.getBoolean("KEY_PARKINGSERECT_SEARCH_FROM_POINTDETAIL", false);
            if (fromPointDetail) {
                isFirstEnter = false;
                centerPoint = LocalData.getInstance().getCustomPoi().clone();
            }
        }
        // 初期化設定
        activity = (MainActivity)getController().getActivity();
        // preferenceModel must be assigned before readData, which reads through this field.
        preferenceModel = PreferenceModel.sharedManager();
        
        ArrayList<DtoMotherInflater> list = new ArrayList<DtoMotherInflater>();
        ListViewAdapter adapter = null;
        DtoCommonInflater inflater = null;
         /*初期値読み込み*/
        readData();
        // Keys are ranks and values are key texts. For example, distance 1, charge 2, scale 3 and
        // full info 4 give {1=距離, 2=料金, 3=規模, 4=満空情報}.
        priorityMap = new HashMap<>();
        priorityMap.put(priority_charge,PriorityEnum.CHARGE.text );
        priorityMap.put(priority_distance,PriorityEnum.DISTANCE.text );
        priorityMap.put(priority_scale,PriorityEnum.SCALE.text );
        priorityMap.put(priority_full_info,PriorityEnum.FULLINFO.text );
        // Default label, kept when the origin is unknown or is named 現在地.
        String addressStr = "現在地周辺";
        // The label stays "現在地周辺" until a point is known, whether set on entry or obtained here.
        // From the search menu centerPoint stays null, and createCondition later falls back to the
        // current location.
        if ( centerPoint == null ) {
                // Chooses the origin from the KEY_ROOT_LAYOUT_ID argument. The inp_mapd_005 and
                // inp_mapd_004 layouts take the parcel under KEY_PARAM, inp_menu_001 leaves the
                // origin null, and any other value takes the point kept in InpLocalData.
                if ( getController().getArguments().getInt("KEY_ROOT_LAYOUT_ID") == R.layout.inp_mapd_005
                        || getController().getArguments().getInt("KEY_ROOT_LAYOUT_ID") == R.layout.inp_mapd_004 ) {
                    zLog.d("#1491", "地点詳細から遷移");
                    centerPoint = (CustomPoint)getController().getArguments().getParcelable("KEY_PARAM");
                }else if ( getController().getArguments().getInt("KEY_ROOT_LAYOUT_ID") == R.layout.inp_menu_001){
                    zLog.d("#1491","検索メニューから遷移");
                }else {
                    centerPoint = InpLocalData.getInstance().getParkingSearchPoint();
                }
            
            zLog.d("#1491", "情報がない場合");
        }
        // A named point shows its name, except 現在地, which keeps the default label, and ERROR,
        // which shows an empty label. An unnamed point shows the map address of its position
        // converted to degrees, or an empty label when there is no address. The address is looked
        // up even when the name is used.
        if ( centerPoint != null ) {
            String address = MapModel.getInstance().getMap().getAddress(MapModel.getInstance().MSToDegree(centerPoint.getLon()), MapModel.getInstance().MSToDegree(centerPoint.getLat()));
                if (centerPoint.getName() != null) {
                    if (!centerPoint.getName().equals( "現在地" )) {
                        if ( !centerPoint.getName().equals( "ERROR" )) {
                            addressStr = centerPoint.getName();
                        }else {
                            addressStr = "";
                        }
                    }
                }else if (address != null) {
                    addressStr = address;
                }else {
                    addressStr = "";
                }
            
        }
        /*
         * 地図中心点の設定
         */
        RelativeLayout blankLayout = (RelativeLayout)activity.findViewById(R.id.srch_011_layout);
         TextView txtTitle = (TextView) activity.findViewById(R.id.inp_header1_text);
         txtTitle.setText(activity.getString(R.string.ttl_select_parking));
            // 中心点設定
        inflater = createInflater(activity.getString(R.string.lbl_center_point));
        list.add(inflater);
        inflater.setLeft_second_line_text(addressStr);
        // lastIndexOf on the element just appended returns the last index of the list, so each ID_
        // field holds its own row's position; here that is 0.
        ID_CENTER_POINT = list.lastIndexOf(inflater);
        list.add(createHeader());
        //駐車場代金
        inflater = createInflater(activity.getString(R.string.lbl_charge));
        list.add(inflater);
        // Charge lands at position 2, after the center point row and the header row at 1.
        ID_CHARGE = list.lastIndexOf(inflater);
         //駐車場までの距離inflater
        inflater = createInflater(activity.getString(R.string.lbl_distance));
        list.add(inflater);
        ID_DISTANCE = list.lastIndexOf(inflater);
        //駐車場の規模inflater
        inflater = createInflater(activity.getString(R.string.lbl_scale));
        list.add(inflater);
        ID_SCALE = list.lastIndexOf(inflater);
        //屋根の有無inflater
        inflater = createSelectInflater(activity.getString(R.string.lbl_roof_presence));
        // The selector starts on the saved roof value.
        inflater.set_left_fifth_line_select_button_num(roof_presence);
        list.add(inflater);
        ID_ROOF_PRESENCE = list.lastIndexOf(inflater);
        //機械式不可inflater
        inflater = createCheckInflater(activity.getString(R.string.lbl_not_machine));
        // Checkbox rows take their initial state from the saved booleans and are kept in step by
        // onItemClick.
        inflater.setRight_outer_check(true, not_machine);
        list.add(inflater);
        ID_NOT_MACHINE = list.lastIndexOf(inflater);
        //24時間営業のみinflater
        inflater = createCheckInflater(activity.getString(R.string.lbl_only_open24h));
        inflater.setRight_outer_check(true, only_open24h);
        list.add(inflater);
        ID_ONLY_OPEN24H = list.lastIndexOf(inflater);
        /*駐車場の検索の優先度 */
        list.add(createHeader());
        // Shows only the top three ranks, for example 距離>料金>規模. A rank missing from the map prints
        // as null.
        String priorityText = priorityMap.get(1) + ">" + priorityMap.get(2) + ">" + priorityMap.get(3);
        inflater = createInflater(activity.getString(R.string.ttl_search_priority));
        inflater.setLeft_second_line_text(priorityText);
        list.add(inflater);
        ID_SEARCH_PRIORITY = list.lastIndexOf(inflater);
        adapter = new ListViewAdapter(activity.getApplicationContext(),list);
        ListView listView = (ListView) activity.findViewById(R.id.PARKING_SEARCH_LISTVIEW);
        listView.setScrollingCacheEnabled(false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        parkingBackStack = getBackStackPostion();
        zLog.d("1491", "parkingBackStack = " + parkingBackStack );
        // reloadData reads the adapter set above and the ID_ positions, so it must stay after
        // them. It fills the second line of the charge, distance and scale rows.
        reloadData();
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // Stored for DialogListener, which runs after the dialog closes and uses it to tell which
        // field the chosen item belongs to.
        clicked_position = position;
        DialogListener listener = new DialogListener();
        AlertDialog.Builder builder = new AlertDialog.Builder( new ContextThemeWrapper(activity, R.style.AlertDialogCustom));
        try {
            // Center point row sets the parking select flag to 1 and opens the menu screen,
            // passing 駐車場セレクト as KEY_PARAM and this screen's layout as the root layout.
            if ( position == ID_CENTER_POINT ) {
                //　地点検索　駐車場セレクトフラグ
                LocalData.getInstance().setParkingSelectFlag( 1 );
                Bundle bundle = new Bundle();
                bundle.putString("KEY_PARAM", "駐車場セレクト" );
                bundle.putInt("KEY_ROOT_LAYOUT_ID", R.layout.inp_srch_010);
                forward(InpMenu001Action.class.getName(), R.layout.inp_menu_001, null,null, bundle,0,true);
            } else if ( position == ID_CHARGE ) {
                String[] chargeArray = activity.getResources().getStringArray(R.array.dialog_charge);
                builder.setTitle( R.string.lbl_charge );
                // The current index preselects its item, and picking an item calls DialogListener
                // with that item's position.
                builder.setSingleChoiceItems( new ArrayAdapter<String>( activity, R.layout.inp_srch_010_011_listview, chargeArray ), charge, listener);
                // Kept so that Active and onViewClick can dismiss it.
                viewDialog = builder.show();
            } else if ( position == ID_DISTANCE ) {
                
                String[] distanceArray = activity.getResources().getStringArray(R.array.dialog_distance);
                builder.setTitle( R.string.lbl_distance );
                builder.setSingleChoiceItems( new ArrayAdapter<String>( activity, R.layout.inp_srch_010_011_listview, distanceArray ), 
                        distance, listener );
                viewDialog = builder.show();
            } else if ( position == ID_SCALE ) {
                String[] scaleArray = activity.getResources().getStringArray(R.array.dialog_scale);
                builder.setSingleChoiceItems( new ArrayAdapter<String>( activity, R.layout.inp_srch_010_011_listview, scaleArray ),  
                        scale, listener );
                builder.setTitle( R.string.lbl_scale );
                viewDialog = builder.show();
            } else if ( position == ID_ROOF_PRESENCE ) {
                // For the roof row, the value is read back from the selector state held by the
                // row's inflater, not changed here; the list is then redrawn.
                DtoCommonInflater inflater = (DtoCommonInflater)adapter.getAdapter().getItem(ID_ROOF_PRESENCE);
                roof_presence = inflater.get_left_fifth_line_select_button_num();
                ((ListViewAdapter)adapter.getAdapter()).notifyDataSetChanged();
            } else if ( position == ID_NOT_MACHINE ) {
                DtoCommonInflater inflater = (DtoCommonInflater)adapter.getAdapter().getItem(ID_NOT_MACHINE);
                // Flips the field and copies it into the row, so the checkbox matches after
                // notifyDataSetChanged.
                not_machine = !not_machine;
                inflater.setRight_outer_check(true, not_machine);
                ((ListViewAdapter)adapter.getAdapter()).notifyDataSetChanged();
            } else if ( position == ID_ONLY_OPEN24H ) {
                DtoCommonInflater inflater = (DtoCommonInflater)adapter.getAdapter().getItem(ID_ONLY_OPEN24H);
                only_open24h = !only_open24h;
                inflater.setRight_outer_check(true, only_open24h);
                ((ListViewAdapter)adapter.getAdapter()).notifyDataSetChanged();
            } else if ( position == ID_SEARCH_PRIORITY ) {
                /* 遷移先に渡す　優先順に並べた項目の番号 */
                ArrayList<String> arrList = new ArrayList<String>();
                // Lists the keys in rank order as zero-based enum numbers. For example, distance
                // 1, charge 2, scale 3 and full info 4 give [1, 0, 2, 3]. A rank that no key holds
                // adds nothing.
                for ( int i=1 ; i<=priorityMap.size(); i++ ) {
                 if ( i==priority_charge ) {
                   arrList.add( String.valueOf( PriorityEnum.CHARGE.num - 1 )); 
                 } else if ( i==priority_distance ){
                    arrList.add( String.valueOf( PriorityEnum.DISTANCE.num - 1 ) );
                } else if ( i==priority_full_info ){
                    arrList.add( String.valueOf( PriorityEnum.FULLINFO.num - 1 ));
                } else if ( i==priority_scale  ){
                    arrList.add( String.valueOf( PriorityEnum.SCALE.num - 1 ));
                } 
               }
                Bundle args = new Bundle();
                args.putStringArrayList("KEY_PARAM", arrList);
                // Opens the priority screen with that ordered list under KEY_PARAM.
                forward( R.layout.inp_srch_013, null, args, 0 );
            }
            // Runs after every row click, even ones that only open a dialog. Dialog choices are
            // written to fields and saved to preferences by DialogListener.
            saveData();
        } catch ( Exception e) {
            // An exception in any branch is logged here, which skips saveData but still reaches
            // the log line below.
            zLog.e(e);
        }
        zLog.d(getClass().getName(), "\n駐車場料金 : " + charge + "\n駐車場までの距離 : " + distance + "\n駐車場の規模  : " + scale + "\n屋根の有無 : " + roof_presence +
                "\n機械式不可 : " + not_machine + "\n24時間営業のみ : " + only_open24h );
    }
    /**
     * @brief 画面の部分的な処理をする。例）保存・取得  Key = SELECT_RESULT_BUTTONの場合、結果表示の処理に飛ぶ
     * @see jp.ne.taldevo.drivelocator.UIFramework.AbstractAction#onViewClick(android.view.View)
     */
    @Override
    public void onViewClick(View view){
        super.onViewClick(view);
        // The result button closes any open dialog, sets the parking select flag to 10, builds the
        // condition and starts the request. The answer arrives later in receiveFramework.
        if (view.getId() == R.id.SELECT_RESULT_BUTTON) {
            //検索結果ボタンの場合の処理
            if (viewDialog != null) viewDialog.dismiss();
            //　　取得したパラメータでAPIを呼び出し結果表示する
            LocalData.getInstance().setParkingSelectFlag(10);
            TaldevoParkingSearchCondition condition = createCondition(); 
            parkingSelect(condition);
            
        }
        // Saves the filters after every view click, whether or not it was the result button.
        saveData();
    }
    
    /**
     * @brief 現在の絞り込み条件をListViewに反映する。
     */
    private void reloadData() {
        activity = (MainActivity)getController().getActivity();
        // 駐車場絞り込み変更 画像を再設定
        DtoCommonInflater inflater;
        ListView listView = (ListView) activity.findViewById(R.id.PARKING_SEARCH_LISTVIEW);
        // 駐車場代金
        String parking_charge_select = activity.getResources().getStringArray(R.array.dialog_charge)[charge].toString();
        inflater = (DtoCommonInflater)listView.getAdapter().getItem(ID_CHARGE);
        inflater.setLeft_second_line_text(parking_charge_select);

        // 駐車場までの距離
        String dialog_distance = activity.getResources().getStringArray(R.array.dialog_distance)[distance].toString();
        inflater = (DtoCommonInflater)listView.getAdapter().getItem(ID_DISTANCE);
        inflater.setLeft_second_line_text(dialog_distance);

        // 駐車場の規模
        String dialog_scale = activity.getResources().getStringArray(R.array.dialog_scale)[scale].toString();
        inflater = (DtoCommonInflater)listView.getAdapter().getItem(ID_SCALE);
        inflater.setLeft_second_line_text(dialog_scale);

        ((ListViewAdapter)listView.getAdapter()).notifyDataSetChanged();
    }
    /**
     * @brief プリファレンスに変更後の値を保存する。
     */
    private void saveData(){
        // Writes only the six filter values. The priority ranks are logged here but never written
        // by this class.
        PreferenceModel preferenceModel = PreferenceModel.sharedManager();
        preferenceModel.writeIntegerData(charge, PreferenceModel.PARKING_SEARCH_CHARGE );
        preferenceModel.writeIntegerData(distance, PreferenceModel.PARKING_SEARCH_DISTANCE );
        preferenceModel.writeIntegerData(scale, PreferenceModel.PARKING_SEARCH_SCALE );
        preferenceModel.writeIntegerData(roof_presence, PreferenceModel.PARKING_SEARCH_ROOF_PRESENCE );
        preferenceModel.writeBoolData(only_open24h, PreferenceModel.PARKING_SEARCH_ONLY_OPEN24H);
        preferenceModel.writeBoolData(not_machine, PreferenceModel.PARKING_SEARCH_NOT_MACHINE);
        zLog.d(getClass().getName(), "\n駐車場料金 : " + charge + "\n駐車場までの距離 : " + distance + "\n駐車場の規模  : " + scale + "\n屋根の有無 : " + roof_presence +
                "\n機械式不可 : " + not_machine + "\n24時間営業のみ : " + only_open24h );
        zLog.d(getClass().getName(), "距離の優先度 : " + priority_distance + "\n料金の優先度 : " + priority_charge + "\n規模の優先度 : " + priority_scale + "\n満空情報の優先度 : " + priority_full_info );

    }
    /**
     * @brief プリファレンスから変更前の値を読み込む
     */
    private void readData(){
        // Replaces the current field values with the stored ones on every onStart; values not yet
        // saved would be lost at that point.
        charge = preferenceModel.readIntegerData(PreferenceModel.PARKING_SEARCH_CHARGE);
        distance = preferenceModel.readIntegerData(PreferenceModel.PARKING_SEARCH_DISTANCE);
        scale = preferenceModel.readIntegerData(PreferenceModel.PARKING_SEARCH_SCALE);
        roof_presence = preferenceModel.readIntegerData(PreferenceModel.PARKING_SEARCH_ROOF_PRESENCE);
        not_machine = preferenceModel.readBoolData(PreferenceModel.PARKING_SEARCH_NOT_MACHINE);
        only_open24h = preferenceModel.readBoolData(PreferenceModel.PARKING_SEARCH_ONLY_OPEN24H);
        //駐車場検索 優先度　読み込み
        priority_distance = preferenceModel.readIntegerData(PreferenceModel.PARKING_SEARCH_PRIORITY_DISTANCE);
        priority_charge = preferenceModel.readIntegerData(PreferenceModel.PARKING_SEARCH_PRIORITY_CHARGE);
        priority_scale = preferenceModel.readIntegerData(PreferenceModel.PARKING_SEARCH_PRIORITY_SCALE);
        priority_full_info = preferenceModel.readIntegerData(PreferenceModel.PARKING_SEARCH_PRIORITY_FULL_INFO); 
    }
     /**
     * @brief 共通のヘッダを作成する。
     * @return    mInflater
     */
    private DtoHeaderInflater createHeader() {
        // Separator row drawn in the title colour. It has no ID_ field, so onItemClick ignores it
        // apart from saving.
        DtoHeaderInflater inflater = new DtoHeaderInflater();
        inflater.setBackGroundColor(R.color.COLOR_title_2);
        return inflater;
    }

    /**
     * @brief 共通のセル（設定値を変更するためのタップ可能なもの）
     * @param left_first_line_text
     * @return    mInflater
     */
    private DtoCommonInflater createInflater(String left_first_line_text) {
        // Tappable row with a black title, a blue second line for the current value, and the next
        // icon tinted gray with SRC_IN at alpha 80 out of 255.
        int blue = ContextCompat.getColor(activity, R.color.COLOR_ios_text_blue);
        Drawable icon_next =  ContextCompat.getDrawable(activity, R.drawable.icon_next_white);
        int gray = ContextCompat.getColor(activity,R.color.gray);
        icon_next.setColorFilter (gray, PorterDuff.Mode.SRC_IN);
        icon_next.setAlpha(80); 
        DtoCommonInflater dtoCommonInflater = new DtoCommonInflater();
        dtoCommonInflater.setBack_color(R.color.white);
        dtoCommonInflater.setLeft_first_line_text_color(ContextCompat.getColor(activity, R.color.black));
        dtoCommonInflater.setHeight(COMMON_ITEM_HEIGHT);
        dtoCommonInflater.setLeft_first_line_text(left_first_line_text);
        dtoCommonInflater.setLeft_second_line_text_color(blue);
        dtoCommonInflater.setRight_outer_img(icon_next);
        dtoCommonInflater.setText_omission(true);
        return dtoCommonInflater;
    }
    /**
     * @brief 共通のチェックボックスセット
     * @param left_first_line_text
     * @return    mInflater
     */
    private DtoCommonInflater createCheckInflater(String left_first_line_text) {
        // Checkbox row with no next icon; the caller sets the check state through
        // setRight_outer_check.
        DtoCommonInflater dtoCommonInflater = new DtoCommonInflater();
        dtoCommonInflater.setLeft_first_line_text(left_first_line_text);
        dtoCommonInflater.setBack_color( R.color.white );
        dtoCommonInflater.setHeight(COMMON_ITEM_HEIGHT);
        dtoCommonInflater.setLeft_first_line_text_color(ContextCompat.getColor( activity, R.color.black));
        return dtoCommonInflater;
    }
    /**
     * @brief 共通の選択ボタン
     * @param left_first_line_text
     * @return    mInflater
     */
    private DtoCommonInflater createSelectInflater(String left_first_line_text) {
        // Selector row with three buttons in this order: no condition, exist, not exist.
        DtoCommonInflater dtoCommonInflater = new DtoCommonInflater();
        dtoCommonInflater.setLeft_first_line_text(left_first_line_text);
        dtoCommonInflater.setLeft_first_line_text_color( ContextCompat.getColor(activity,  R.color.black ));
        dtoCommonInflater.set_left_fifth_line_select_button_01(activity.getResources().getString(R.string.lbl_not_select_condition),true);
        dtoCommonInflater.set_left_fifth_line_select_button_02(activity.getResources().getString(R.string.exist),true);
        dtoCommonInflater.set_left_fifth_line_select_button_03(activity.getResources().getString(R.string.not_exist),true);
        dtoCommonInflater.setBack_color( R.color.white );
        dtoCommonInflater.setFirst_line_layout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return dtoCommonInflater;
    }
    /**
     * 絞り込み変更ダイアログで選択された値を反映する。
     */
    private class DialogListener implements DialogInterface.OnClickListener{
        private RadioButton radioButton;
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // clicked_position was set by onItemClick before the dialog opened. which is the
            // chosen item's position and becomes the stored index; for example, picking the third
            // charge item stores 2.
            if ( clicked_position == ID_CHARGE ) {
                charge = which;
            } else if ( clicked_position == ID_DISTANCE ) {
                distance = which;
            }  else if ( clicked_position == ID_SCALE ) {
                scale = which;
            }
            // Refreshes the row labels, saves at once, then closes the dialog, because a
            // single-choice item click does not dismiss the dialog by itself.
            reloadData();
            saveData();
            dialog.dismiss();
        }
    }
    /**
     * @brief 中心点と絞り込み条件から駐車場検索条件を作成する。
     */
    public TaldevoParkingSearchCondition createCondition(){
            TaldevoParkingSearchCondition condition = new TaldevoParkingSearchCondition();
            LocationCoordinate2D locationCoordinate2D = new LocationCoordinate2D();
            
            // With no chosen origin, the current location from the activity's action becomes the
            // origin. It stays in the static field until previous clears it.
            if (centerPoint == null){
                 centerPoint = activity.getAction().getcurrentLocation();
             }
            zLog.d("#1491", "centerPoint Lat= " + centerPoint.getLat() );
            zLog.d("#1491", "centerPoint Lon= " +  centerPoint.getLon() );
            // The origin is in milliseconds of arc. Dividing by 3,600,000 to six places with
            // HALF_EVEN gives degrees; for example, 128,000,000 becomes 35.555556.
            BigDecimal tmpMillsecLat = new BigDecimal(centerPoint.getLat());
            BigDecimal tmpMillsecLon = new BigDecimal(centerPoint.getLon());
            BigDecimal tmpMill = new BigDecimal(3600000);
            MapModel.getInstance().getDegreeVehicleLonLat();
            double c_lat = tmpMillsecLat.divide(tmpMill, 6,BigDecimal.ROUND_HALF_EVEN).doubleValue();
            double c_lon = tmpMillsecLon.divide(tmpMill, 6,BigDecimal.ROUND_HALF_EVEN).doubleValue();
            zLog.d("#1491", "double Lat= " + c_lat );
            zLog.d("#1491", "double Lon= " +  c_lon );
            zLog.d("convertTest", "(日本測地系)緯度 = " + c_lat);
            zLog.d("convertTest", "(日本測地系)経度= " + c_lon);
            // As the log text states, the degrees are treated as the Japanese datum, and
            // tokyo2World returns world datum latitude then longitude. Those are the values the
            // request carries.
            BigDecimal[] returnArray = FwConnectUtility.tokyo2World(new BigDecimal(c_lat), new BigDecimal(c_lon));
            double cWorld_lat = returnArray[0].doubleValue();
            double cWorld_lon = returnArray[1].doubleValue();
            zLog.d("convertTest", "(世界測地系)緯度 = " + cWorld_lat);
            zLog.d("convertTest", "(世界測地系)経度= " + cWorld_lon);
            // 世界測地系の値を設定する
            locationCoordinate2D.setLocationLatitude(cWorld_lat);
            locationCoordinate2D.setLocationLongitude(cWorld_lon);
            condition.setLocation(locationCoordinate2D);
            // 優先順位をArrayListに入れる ここから
            ArrayList<String> arrpriorityList = new ArrayList<String>();
            // Sends ranks 1 up to size minus one as the enums' one-based numbers. With four
            // entries and distance 1, charge 2, scale 3, the sort list is [2, 1, 3]. If a rank is
            // missing, get returns null and the equals call throws.
            for ( int i=1 ; i<priorityMap.size(); i++ ) {
                   if ( priorityMap.get(i).equals(PriorityEnum.SCALE.text) ) {
                       arrpriorityList.add( String.valueOf(PriorityEnum.SCALE.num));
                   } else if (priorityMap.get(i).equals(PriorityEnum.DISTANCE.text) ) {
                       arrpriorityList.add( String.valueOf(PriorityEnum.DISTANCE.num));
                   } else if ( priorityMap.get(i).equals(PriorityEnum.CHARGE.text)) {
                       arrpriorityList.add( String.valueOf(PriorityEnum.CHARGE.num));
                   } else if ( priorityMap.get(i).equals(PriorityEnum.FULLINFO.text)) {
                       arrpriorityList.add(String.valueOf(PriorityEnum.FULLINFO.num));
                   }
            }
            condition.setSort(arrpriorityList);
            // 優先順位をArrayListに入れる ここまで
            /* 駐車場料金 */
            if (ChargeEnum.getEnum(charge) != ChargeEnum.IGNORE) {
                condition.setPrice(ChargeEnum.getEnum(charge).getCharge());
            }
            /* 駐車場までの距離 */
            if (DistanceEnum.getEnum(distance) != DistanceEnum.IGNORE) {
                condition.setDistance(DistanceEnum.getEnum(distance).getDistance());
            }
            /* 駐車面の規模 */
            if (ScaleEnum.getEnum(scale) != ScaleEnum.IGNORE) {
                condition.setScale(ScaleEnum.getEnum(scale).getScale());
            }
            /* 屋根の有無 */
            if (RoofEnum.getEnum(roof_presence) != RoofEnum.IGNORE) {
                condition.setRoof(RoofEnum.getEnum(roof_presence).getRoof());
            }
            /* 機械式不可 */
            if (not_machine) {
                condition.setMl(1);
            }
            /* 24時間営業のみ */
            if (only_open24h) {
                condition.setHours24Only(1);
            }
            zLog.d("InpSrch010Action", "\n******** [駐車場セレクト] 入力値 緯度                  : " + condition.getLocation().getLocationLatitude());
            zLog.d("InpSrch010Action", "******** [駐車場セレクト] 入力値 経度                  : " + condition.getLocation().getLocationLongitude());
            zLog.d("InpSrch010Action", "******** [駐車場セレクト] 入力値 検索の優先順          : " + condition.getSort().toString());
            zLog.d("InpSrch010Action", "******** [駐車場セレクト] 入力値 料金の設定            " + ": " + condition.getPrice());
            zLog.d("InpSrch010Action", "******** [駐車場セレクト] 入力値 駐車場までの距離      : " + condition.getDistance());
            zLog.d("InpSrch010Action", "******** [駐車場セレクト] 入力値 駐車場の規模          : " + condition.getScale());
            zLog.d("InpSrch010Action", "******** [駐車場セレクト] 入力値 屋根の有無            : " + condition.getRoof());
            zLog.d("InpSrch010Action", "******** [駐車場セレクト] 入力値 機械式不可            : " + condition.getNoMechanical());
            zLog.d("InpSrch010Action", "******** [駐車場セレクト] 入力値 営業時間              : " + condition.getHours24Only());

        return condition;
    }

    /**
     * Maps a dialog_charge position to a price, so the array entries and these cases correspond by
     * position. Index 0 is IGNORE, which the no-argument constructor leaves at 0; indexes 1 to 7
     * give 200 to 1000; any other index gives null.
     */
    enum ChargeEnum {
       IGNORE,
       TWO_HUNDREDS_RER_HOUR(200),
       THREE_HUNDRED_RER_HOUR(300),
       FOUR_HUNDRED_RER_HOUR(400),
       FIVE_HUNDRED_RER_HOUR(500),
       SIX_HAUNDRED_RER_HOUR(600),
       EIGHT_HUNDRED_RER_HOUR(800),
       THOUSAND_PER_HOUR(1000)
       ;
       private int charge;
       public int getCharge(){
           return charge;
       }
       private ChargeEnum(){
       };
       private ChargeEnum (int charge){
           this.charge = charge;
       }
       public static ChargeEnum getEnum(int i){
           switch(i) {
           case 0 :
               return IGNORE;
           case 1:
               return TWO_HUNDREDS_RER_HOUR;
           case 2:
               return THREE_HUNDRED_RER_HOUR;
           case 3:
               return FOUR_HUNDRED_RER_HOUR;
           case 4:
               return FIVE_HUNDRED_RER_HOUR;
           case 5:
               return SIX_HAUNDRED_RER_HOUR;
           case 6:
               return EIGHT_HUNDRED_RER_HOUR;
           case 7:
               return THOUSAND_PER_HOUR;
           default:
               return null;
           }
       }
    }
    /**
     * Maps a dialog_distance position: 0 is IGNORE, 1 to 4 give 100, 200, 400 and 800, and any
     * other index gives null.
     */
    enum DistanceEnum {
        IGNORE,
        HUNDRED_METER(100),
        TWO_HUNDREDS_METER(200),
        FOUR_HUNDREDS_METER(400),
        EIGHT_HUNDREDS_METER(800);
        
        private int distance;
        public int getDistance(){
            return distance;
        }
        private DistanceEnum(){
        };
        private DistanceEnum (int distance){
            this.distance = distance;
        }
        public static DistanceEnum getEnum(int i){
            switch(i) {
            case 0 :
                return IGNORE;
            case 1:
                return HUNDRED_METER;
            case 2:
                return TWO_HUNDREDS_METER;
            case 3:
                return FOUR_HUNDREDS_METER;
            case 4:
                return EIGHT_HUNDREDS_METER;
            default:
                return null;
            }
        }
     }
    /**
     * Maps a dialog_scale position: 0 is IGNORE, 1 to 3 give 30, 100 and 500, and any other index
     * gives null.
     */
    enum ScaleEnum {
        IGNORE,
        THIRTY_CAR(30),
        HUNDRED_CAR(100),
        FIVE_HUNDRED_CAR(500);
        
        private int scale;
        public int getScale(){
            return scale;
        }
        private ScaleEnum(){
        };
        private ScaleEnum (int scale){
            this.scale = scale;
        }
        public static ScaleEnum getEnum(int i){
            switch(i) {
            case 0 :
                return IGNORE;
            case 1:
                return THIRTY_CAR;
            case 2:
                return HUNDRED_CAR;
            case 3:
                return FIVE_HUNDRED_CAR;
            default:
                return null;
            }
        }
     }
    /**
     * The switch does not follow declaration order. Index 1 gives EXIST_ROOF with roof 1, and
     * index 2 gives NOT_EXIST_ROOF with roof 0. IGNORE at index 0 also holds 0 but is never sent.
     */
    enum RoofEnum {
        IGNORE,
        NOT_EXIST_ROOF(0),
        EXIST_ROOF(1);
        private int roof;
        public int getRoof(){
            return roof;
        }
        private RoofEnum(){
        };
        private RoofEnum (int roof){
            this.roof = roof;
        }
        public static RoofEnum getEnum(int i){
            switch(i) {
            case 0 :
                return IGNORE;
            case 1:
                return EXIST_ROOF;
            case 2:
                return NOT_EXIST_ROOF;
            default:
                return null;
            }
        }
    }
    /**
     * Pairs each sort key's display text, used as the priorityMap values, with a one-based number.
     * createCondition sends the number itself, while the priority screen receives the number minus
     * one.
     */
    enum PriorityEnum {
        CHARGE("料金",1),
        DISTANCE("距離",2),
        SCALE("規模",3),
        FULLINFO("満空情報",4);
        String text;
        Integer num;
        private PriorityEnum (String text,Integer num) {
            this.text = text;
            this.num = num;
        }
    }
    
    /**
     * ZNE_GuidancePointをCustomPointに変換する。
     */
    private CustomPoint convCPoint(ZNE_GuidancePoint stGPoint) {
        // Returns null for a null guidance point; otherwise it copies the millisecond position and
        // the passed-node and route flags.
        if (stGPoint == null) {
            zLog.d(TAG, "ptPoint == nil");
            return null;
        }
        CustomPoint ptPoint= new CustomPoint();
                ptPoint.setLat(stGPoint.lnLatMillSec);
                ptPoint.setLon(stGPoint.lnLonMillSec);
                ptPoint.setbSkip(stGPoint.bPassedNode);
                ptPoint.setbRoute(stGPoint.bRoute);
            try {
                // The name is converted to UTF-8 bytes and back. If the encoding is rejected, the
                // point is returned without a name.
                byte[] tmpBytes = stGPoint.szPointName.getBytes("utf8");
                String tmpPointName = new String(tmpBytes, "utf8");
                ptPoint.setName(tmpPointName);
            } catch (UnsupportedEncodingException ex) {
                zLog.e(TAG, "convCPoint: Exception[" + ex.toString() + "]");
                zLog.e(ex);
            }
        return ptPoint;
    }
    /**
     * 駐車場セレクトで使用。駐車場検索要求を送信する。
     * 
     * @param condition 駐車場検索条件
     */
    private void parkingSelect(TaldevoParkingSearchCondition condition) {
        // The progress dialog goes up before the request starts, and chkResPark closes it when the
        // manager reports back.
        showProgressDialog();
        ParkManager mng = new ParkManager(condition);
        FwConnectManager.startManager(mng, this);
    }
    @Override
    public void receiveFramework(FwConnectIF connector) {

        // Other connector types are ignored.
        if (connector instanceof ParkManager) {
            chkResPark((ParkManager)connector);
        }
    }
    
    private void chkResPark(ParkManager mng) {
        // Closes the progress dialog before any result handling, on both the success and the error
        // path.
        getController().closeDialog();
        // Only the success status goes on to the records; any other status passes the manager's
        // error code to receiveEventErrorHandling.
        if (mng.getStatus() == TaldevoParkingSelectConnector.TaldevoParkingSelectConnectorStatus.TaldevoParkingSelectConnectorStatusSuccess) {
            List results = mng.getParkingRecord();
            // A successful call with no records shows the INP_MSGD-047 message and stays on this
            // screen.
            if (results == null || results.isEmpty()) {
                getController().showDialog("INP_MSGD-047");
                return;
            }
            
            Bundle bundle = new Bundle();
            bundle.putSerializable("LIST_SEARCH_TYPE", InpMapd004Action.SearchType.ParkingSelect);
            bundle.putString("KEY_PARAM", "駐車場");
            bundle.putSerializable("PARKING_SEARCH_RECORD", mng.getParkingRecord());
            // createCondition runs again here. centerPoint is already set by the first call, so
            // the map screen receives the same origin that was searched.
            bundle.putSerializable("PARKING_SEARCH_CONDITION", createCondition());
            forward(InpMapd004Action.class.getName(), R.layout.inp_mapd_004, null,null, bundle,0,true);
        } else {
            //エラーハンドリング
            receiveEventErrorHandling(mng.getErrorCode());
        }
    }
    
    private void showProgressDialog(){
        Bundle args = new Bundle();
        args.putInt("KEY_LAYOUT_ID", R.layout.dialog_progress);
        args.putString("CUSTOM_DIALOG_WINDOW_CODE", "dialog_progress_Menu002_sendPointDetail");
        getController().showDialog(args);
    }
    
    @Override
    public boolean onKeyEvent(KeyEvent event) {
        try {
            
                // The back key is handled on release: previous runs and true consumes the event.
                // Any other key or action returns false.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_BACK:
                            previous();
                            return true;
                            
                        default:
                            break;
                    }
                }
        } catch (Exception e) {
            zLog.e(e);
        }
        return false;
    }

    @Override
    public void previous() {
        zLog.d("Start");
        try {
            zLog.d("1491", "フラグリセット");
            // Clears the static origin and resets the parking select flag to 0 before leaving, so
            // the next entry chooses its origin afresh.
            centerPoint = null;
            LocalData.getInstance().setParkingSelectFlag( 0 );
            super.previous();
        } catch ( Exception e ) {
            
        }
    }
    
}
