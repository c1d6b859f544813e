/*
 * Lists the saved routes and lets the user open one for editing, add a new one, or delete one
 * while in edit mode. onStart rebuilds the adapter from RouteGuideModel's saved-route names, and
 * the header button flips rgdp035_editMode. Toggle events keep at most one row armed for deletion,
 * and its delete button asks for confirmation through dialog RGDP-036. On OK the entry at that
 * index is removed from the model and from the adapter, so both lists rely on sharing the same
 * order.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.UIFramework.CustomListViewAdapter;
import jp.ne.taldevo.drivelocator.UIFramework.CustomListViewItem;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class Rgdp035Action extends AbstractAction {
	private static final String TAG = "V3MAP";
	
    /**
     * While true, rows show a toggle, row taps do not open the editor and onStart leaves the list
     * untouched.
     */
    private boolean rgdp035_editMode = false;	// 編集モード(true)/解除モード(false)
    
	/**
	 * Bundle key that carries the row position from the delete dialog back to
	 * onCustomDialogOkClick.
	 */
	private static final String DELETE_INDEX = "DELETE_INDEX";
	
	// 保存案内 削除ダイアログ
	private static final String DELETE_SAVE_ROUTE_DIALOG = "RGDP-036";
	
	
	@Override
	public void init(AbstractFragmentController controller) {
		super.init(controller);

		try{		
			// The adapter is created in init; onStart only clears and refills it.
			customListViewAdapter = new CustomListViewAdapter(getController().getActivity(), R.layout.rgdp_035_listview);
		}catch(Exception e){
		      zLog.d(TAG, getClass().getName()+" Exception["+ e.toString() +"]");
		}
	}
		
	@Override
	public void onStart() {
		try{
			// Skipping the rebuild in edit mode keeps the toggle states and the visible delete
			// button of the current rows.
			if( rgdp035_editMode == true ){
				return;
			}
			ArrayList<String> list = RouteGuideModel.sharedManager().getSaveRouteInfo();
			if (customListViewAdapter != null) {
				customListViewAdapter.clear();
				// One row per saved-route string, in model order, with its toggle and delete
				// button hidden.
				for( int i=0; i<list.size(); i++ ){
					CustomListViewItem item = new CustomListViewItem();
					item.textViewStr[0] = list.get( i );
					item.toggleButtonVisible[0] = Button.GONE;
					item.button1Visible = Button.GONE;
					customListViewAdapter.add(item);
				}
				customListViewAdapter.notifyDataSetChanged();

				// 行が存在しない場合、編集ボタンを表示しない
				Resources resource = getController().getActivity().getResources();
				// With no rows the header receives 0 instead of the edit label.
				if( customListViewAdapter.getCount() == 0 ) {
					setHeaderRightTextButton( 0 );
	            } else {
	            	setHeaderRightTextButton( R.string.header_btntext_edit );
	            }
			}
	    }catch(Exception e){
	      zLog.d(TAG, getClass().getName()+" Exception["+ e.toString() +"]");
	    }
	}
	
	
	@Override
    public void onViewClick(View v) {
     switch(v.getId()) {
  	 case R.id.BTN_HEADER_RIGHT:
  	 case R.id.TEXTBTN_HEADER_RIGHT:
		// The same header button enters and leaves edit mode.
		setRGDP035_editMode( !rgdp035_editMode );
  		break;
  		
  	 case R.id.BTN_RGDP035_LIST_ADD:
		 // Opens the edit screen with no "no" entry in the bundle, unlike a row tap, which passes
		 // the row position.
		 Bundle bundle = new Bundle();
		 forward(R.layout.inp_rgdp_009, null, bundle, 0);
  	 	 break;
  	     
  	 default:
         super.onViewClick(v);
      }
    }

	@Override
    public void onListViewEvent(int id, int position, boolean checked) {
    	// カスタムリストビュー処理
    	try {
    	Resources resources = ((MainActivity) getController().getActivity()).getResources();
    	switch ( id ) {
    	case R.id.CUSTOM_LISTVIEW:
    		// In edit mode row taps are ignored; otherwise the tapped position goes to the edit
    		// screen as "no".
    		if( rgdp035_editMode == false ){
    			Bundle editBundle = new Bundle();
    			editBundle.putInt("no", position);
    			forward(R.layout.inp_rgdp_009, null, editBundle, 0);
    		}
    		break;
    	case R.id.CUSTOM_LISTVIEW_BUTTON_1:
    		// 削除
    		Bundle bundle = new Bundle();
			bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", DELETE_SAVE_ROUTE_DIALOG);
			bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok );
			bundle.putString("CUSTOM_DIALOG_TITLE", resources.getString(R.string.dialog_delete_save_route_title));
			bundle.putString("CUSTOM_DIALOG_MAIN_TEXT", resources.getString(R.string.dialog_delete_save_route_text));
			// The position travels inside the dialog bundle, so the OK handler deletes the row
			// that was armed when the dialog opened.
			bundle.putInt(DELETE_INDEX, position);
			getController().showDialog(bundle);
    		break;
    	case R.id.CUSTOM_LISTVIEW_TOGGLE_BUTTON_1:
    		CustomListViewItem item1 = customListViewAdapter.getItem(position);
    		if( item1 == null ) break;
    		
    		// Keeps a single armed row: checking row 2 while row 1 is armed first clears every row
    		// and then shows only row 2's delete button; unchecking just disarms that row.
    		if( checked == false ){
    			item1.button1Visible = Button.GONE;
    			item1.toggleButtonChecked[0] = false;
    		} else {
    			// 他の行の選択を解除する
    			for( int i=0; i<customListViewAdapter.getCount(); i++ ){
    				customListViewAdapter.getItem( i ).button1Visible = Button.GONE;
    				customListViewAdapter.getItem( i ).toggleButtonChecked[0] = false;
    			}

    			item1.button1Visible = Button.VISIBLE;
    			item1.toggleButtonChecked[0] = true;
    		}
    		customListViewAdapter.notifyDataSetChanged();
    		break;
    	}} catch (Exception e) {
    		zLog.e(TAG, getClass().getName()+":onListViewEvent() Exception:" + e.toString());
    	}
	}
    
    /**
     * 編集モード設定
     * @param mode		true	編集モード
     * 					false 	解除モード
     */
    private void setRGDP035_editMode(boolean mode) {
    	try {
    	// Leaving edit mode hides toggles and delete buttons; entering it shows the toggles
    	// unchecked, with each delete button hidden until its toggle is checked.
    	rgdp035_editMode = mode;
    	int count = customListViewAdapter.getCount();

    	for( int i=0; i<count; i++ ){
    		CustomListViewItem item = customListViewAdapter.getItem( i );
    		if( item == null ) continue;
			if( rgdp035_editMode == false ){
				// 解除モード
				item.toggleButtonVisible[0] = Button.GONE;
				item.button1Visible = Button.GONE;
			} else {
				// 編集モード
				item.toggleButtonVisible[0] = Button.VISIBLE;
				item.toggleButtonChecked[0] = false;
				item.button1Visible = Button.GONE;
			}
    	}
    	customListViewAdapter.notifyDataSetChanged();
    	// The header shows the decision label in edit mode and the edit label otherwise.
    	setHeaderRightTextButton( rgdp035_editMode ? R.string.header_btntext_decision : R.string.header_btntext_edit );
    	} catch (Exception e) {
    		zLog.e(TAG, getClass().getName()+":setRGDP035_editMode() Exception:" + e.toString());
    	}
    }
	
	@Override
    public void onCustomDialogOkClick(Bundle bundle) {
		if( DELETE_SAVE_ROUTE_DIALOG.equals(bundle.getString("CUSTOM_DIALOG_WINDOW_CODE")) ) {
			int index = bundle.getInt(DELETE_INDEX);
			// The item is fetched before the model delete so the adapter can remove that same
			// object afterwards.
			CustomListViewItem item = customListViewAdapter.getItem(index);
			RouteGuideModel.sharedManager().saveRouteDelete( index );
			customListViewAdapter.remove(item);
			customListViewAdapter.notifyDataSetChanged();
			// Once the last row is gone, edit mode is switched off.
			if( customListViewAdapter.getCount() == 0 ) {
				setRGDP035_editMode( false );
			}
		} else {
			super.onCustomDialogOkClick(bundle);
		}
	}
	
	
	private void getCount(){
	}
	@Override
	public boolean onViewTouch(View v, MotionEvent me) {
		return false;
	}	
}
