/*
 * Builds and refreshes the remote-guidance registration list for a MainActivity. creatreList turns
 * the condition held by an InpMapd010Action into rows with cell ids 0 to 5 plus a header row, and
 * reloadData puts them in a ListView and restores the saved scroll position. init must run before
 * anything reads the blocker, because it looks the blocker up in the activity and clears its lock.
 * Item clicks save the scroll position, and a cell with id 6 triggers a rebuild.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.map.InpMapd010Action;
import jp.ne.taldevo.drivelocator.map.MapView;
import jp.ne.taldevo.drivelocator.menu.ListViewAdapter;
import jp.ne.taldevo.framework.bean.TaldevoDriveCondition;
import jp.ne.taldevo.framework.bean.RemotePointInfo;
import jp.ne.taldevo.framework.util.LogO;

/**
 * リモート案内
 * リモート案内を登録するクラス
 *
 */
public class RemoteRegistrationLayout implements View.OnClickListener {
	
	/**
	 * Point operation code of the goal; getpointNM treats "0" the same way.
	 */
	public static final String OP_GOAL = "0";
	
	private static final String OP_VIA1 = "1";
	private static final String OP_VIA2 = "2";
	private static final String OP_VIA3 = "3";
	private static final String OP_VIA4 = "4";
	private static final String OP_VIA5 = "5";
	
	private ListView listView;
	/**
	 * The first visible row and its pixel offset are saved on click and used to put the list back
	 * where it was after a rebuild.
	 */
	private int topPosition;
	private int topPositionY;

	private DateTimePickerDialogLayout pickerLayout = null;

	private View balloonView = null;

	/**
	 * When true, the next reloadData scrolls to the last row. reloadData clears the flag every
	 * time, so the jump happens once.
	 */
	private boolean reloadFlg = false;

	private ProgressBlockerLayout blocker;
	
	private InpMapd010Action activity;
	
	private MainActivity act;
	
	private MapView remoteListMap;
	
	
	/**
	 *  コンストラクタ
	 */
	public RemoteRegistrationLayout(MainActivity act) {
		this.act = act;
		// The condition shown in the list comes from this newly created action instance.
		activity=new InpMapd010Action();
	}
	
	public void init() {
		topPosition = 0;
		topPositionY = 0;
		
		blocker = act.findViewById( R.id.blocker );
		blocker.clearLock();
	}

	/**
	 * 一覧を再読み込みする
	 */
	public void reloadData() {
		
		// A new adapter is built each time, so the rows reflect the condition's current values.
		ListViewAdapter imageAdapter = new ListViewAdapter( act, creatreList() );
		listView = act.findViewById( R.id.remote_list04_list_view );
		listView.setAdapter( imageAdapter );
		
		listView.setOnItemClickListener( setListClickListener() );
		// The saved position is restored first; a pending reloadFlg then overrides it by jumping
		// to the end.
		listView.setSelectionFromTop( topPosition, topPositionY );
		
		if( this.reloadFlg == true  ) {
			listView.setSelection( listView.getCount() );
		}
		this.reloadFlg = false;
	}
	
	/**
	 * 一覧のクリックリスナーを作成する
	 * @return リスナー
	 */
	private AdapterView.OnItemClickListener setListClickListener() {
		AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
				ListView list = ( ListView ) parent;
				LogO.d( "RemoteRegistrationActivity#onCreate", "position: " + position );
				
				DtoMotherInflater param = ( DtoMotherInflater ) list.getItemAtPosition( position );
				int cellId = param.getCellId();
				
				// カレントポジション
				topPosition = list.getFirstVisiblePosition();
				topPositionY = list.getChildAt( 0 ).getTop();
				
				// Only id 6 acts. The rows built in creatreList use ids 0 to 5, and point rows use
				// -1.
				if( cellId == 6 ) {
					reloadData();
				}
				
			}
		};
		return listener;
	}
	
	/**
	 * 変更決定ボタンのリスナーをセット
	 * @return リスナー
	 */
	private View.OnClickListener setDecisionButtonListener() {
		View.OnClickListener listener = new View.OnClickListener() {
			
			@Override
			public void onClick( View v ) {
				// The dialog opens only while the blocker is unlocked, so taps during a locked
				// progress state are ignored.
				if( !blocker.isLock() ) {
					act.showDialog( 9 );
				}
				
			}
		};
		return listener;
	}
	
	
	/**
	 * 一覧表示用のリストを作成する
	 * @return リスト
	 */
	private List<DtoMotherInflater> creatreList() {

		List<DtoMotherInflater> list = new ArrayList<DtoMotherInflater>();
		
		// 仮の名前
		list.add( setDetail( act.getResources().getString( R.string.ttl_car_name ), "仮のでーた", Boolean.FALSE, 0 ) );

		// 出発日
		list.add( setDetail( act.getResources().getString( R.string.ttl_departure_day ), "出発日", Boolean.TRUE, 1 ) );
		
		// 出発時刻
		list.add( setDetail( act.getResources().getString( R.string.ttl_departure_time ), "出発時刻", Boolean.TRUE, 2 ) );
		
		// 案内開始送信日時
		createCellDetail( list, act.getResources().getString( R.string.lbl_inform_start ), act.getResources().getStringArray( R.array.dialog_inform_start ), 3, activity.getCondition().getInformStart() );

		// 案内終了送信日時
		createCellDetail( list, act.getResources().getString( R.string.lbl_inform_end ), act.getResources().getStringArray( R.array.dialog_inform_end ), 4, activity.getCondition().getInformEnd() );

		// ルート種別
		if( activity.getCondition().getRouteType().ordinal() == 5 ) {
			act.showDialog( 12 );
			createCellDetail( list, act.getResources().getString( R.string.VAL_route_type ), act.getResources().getStringArray( R.array.dialog_route_type_original ), 5, 0 );
			activity.getCondition().setRouteType( TaldevoDriveCondition.TaldevoRouteCalcRouteType.TaldevoRouteCalcRouteTypeSmart );
		} else {
			createCellDetail( list, act.getResources().getString( R.string.VAL_route_type ), act.getResources().getStringArray( R.array.dialog_route_type_original ), 5, activity.getCondition().getRouteType().ordinal() );
		}

		list.add( new DtoHeaderInflater() );
		
		return list;
	}
	

	/**
	 * 経由地と目的地のセルを作成する
	 * @param bean リモート案内情報
	 * @param list 追加先のリスト
	 */
	private void createPoint( RemoteInfoBean bean, List<DtoMotherInflater> list  ) {
		boolean isDetailValue = true;
		// Index 0 is the goal, so a single point produces no via rows. An empty list throws at
		// get(0).
		if( bean.getPointList().size() == 1 ) {
			isDetailValue = false;
		}
		
		// 経由
		if( isDetailValue ) {
			createDetailSpotCell( bean, list );
		}
		
		// 目的地
		createGollSpotCell( bean, list );
		
	}
	
	/**
	 * ラベルと現在値のセルを作成してリストに追加する
	 * @param list 追加先のリスト
	 * @param labelName ラベル名
	 * @param rows 選択肢
	 * @param position セルID
	 * @param nowValue 現在値
	 */
	private void createCellDetail( List<DtoMotherInflater> list, String labelName, String[] rows, int position, int nowValue ) {
		
		// A nowValue outside the array's range throws ArrayIndexOutOfBoundsException.
		list.add( setDetail( labelName, rows[ nowValue ].toString(), Boolean.TRUE, position ) );
		
	}
	
	
	
	
	
	/**
	 * 日付を文字列に整形する
	 * @param date 日付
	 * @return 日付文字列
	 */
	private String formatDateStringToFormat( Date date ) {
		
		// Uses the medium date style of the default locale.
		DateFormat format = DateFormat.getDateInstance( DateFormat.MEDIUM );
		return format.format( date );
	}
	
	/**
	 * 時刻を文字列に整形する
	 * @param date 日時
	 * @return 時刻文字列
	 */
	private String formatTimeStringToFormat( Date date ) {
		
		// Uses the short time style of the default locale, which shows hours and minutes only.
		DateFormat format = DateFormat.getTimeInstance ( DateFormat.SHORT );
		return format.format( date );
	}
	
	/**
	 * 共通のデータセット
	 * @param cellValueTxt 1行目の文字列
	 * @param labelValue 2行目の文字列
	 * @param isCellBack クリック可能か
	 * @param cellId セルID
	 * @return セル
	 */
	private DtoMotherInflater setDetail( String cellValueTxt, String labelValue, boolean isCellBack, int cellId ) {
		DtoCommonInflater cell = new DtoCommonInflater();
		cell.setLeft_first_line_text( cellValueTxt );
		cell.setLeft_second_line_text( labelValue );
		cell.setLeft_second_line_text_color( ContextCompat.getColor( act, R.color.COLOR_lower_text ) );
		cell.setText_omission( true ); // 文字列を省略表示
		// Clickable cells get the next-page arrow; non-clickable ones get no right image.
		if( isCellBack ) {
			cell.setRight_outer_img( ContextCompat.getDrawable( act, R.drawable.btn_next_page_2 ) );
			cell.setClick( true );
		} else {
			cell.setClick( false );
		}
		// セルIDセット
		cell.setCellId( cellId );
		
		return cell;
	}
	
	
	
	public MapView getRemoteListMap() {
		return remoteListMap;
	}

	public DateTimePickerDialogLayout getPickerLayout() {
		return pickerLayout;
	}
	
	/**
	 * 詳細経由地
	 * @param bean
	 * @param list
	 */
	private void createDetailSpotCell( RemoteInfoBean bean, List<DtoMotherInflater> list ) {
		
		// Starts at 1 because index 0 holds the goal, which is added separately after these rows.
		for( int i = 1; i < bean.getPointList().size(); i++ ) {
			
			RemotePointInfo info = bean.getPointList().get( i );
			DtoCommonInflater inflater = new DtoCommonInflater();
			inflater.setLeft_first_line_text( getpointNM(info.getPoiOp()) );
			inflater.setLeft_second_line_text( info.getPoiName() );
			inflater.setLeft_second_line_text_color( ContextCompat.getColor( act, R.color.COLOR_lower_text ) );
			inflater.setText_omission( true );
			inflater.setClick(false);
			// -1 marks display-only point rows that the click listener ignores.
			inflater.setCellId( -1 );
			list.add( inflater );
		}
	}
	
	/**
	 * 目的地
	 * @param bean
	 * @param list
	 */
	private void createGollSpotCell( RemoteInfoBean bean, List<DtoMotherInflater> list ) {
		
		RemotePointInfo info = bean.getPointList().get( 0 );
		DtoCommonInflater inflater = new DtoCommonInflater();
		inflater.setLeft_first_line_text( getpointNM(info.getPoiOp()) );
		inflater.setLeft_second_line_text( info.getPoiName() );
		inflater.setLeft_second_line_text_color( ContextCompat.getColor( act, R.color.COLOR_lower_text ) );
		inflater.setText_omission( true );
		inflater.setClick(false);
		inflater.setCellId( -1 );
		list.add( inflater );
	}
	
	private String getpointNM( String poiop ) {
		// "0" (OP_GOAL) gives the goal label. Any other code is appended to the via label, so "2"
		// gives the via label followed by "2". A null code throws.
		if( poiop.equals( "0" ) ) {
			return act.getString( R.string.lbl_point_target_spot );
		}
		return act.getString( R.string.lbl_point_detail_spot ) + poiop;
	}

	/**
	 * ブロッカーを返す
	 * 
	 * @return ブロッカー
	 */
	public ProgressBlockerLayout getBlocker() {
		return blocker;
	}
	
	public void initMapView(RemoteInfoBean bean) {
		
	}

	@Override
	public void onClick(View v) {
		
	}

	
}
