/*
 * Lets the user name the current route plan and store it as a saved route, either as a new entry
 * or by overwriting the entry whose index arrives as the "no" argument. init picks the mode and
 * the default name. onStart puts that name into the text field and wires up the keyboard and the
 * clear button, and onTextChanged keeps inputText in step with every edit. Saving goes through
 * saveRoutePlan, reached from the Done key or the header button. It checks the name, refreshes the
 * current-position point and writes through RouteGuideModel.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.model.CustomPoint;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.model.RoutePlan.RoutePlan;
import jp.ne.taldevo.drivelocator.model.RoutePlanningModel;
import jp.ne.taldevo.drivelocator.navi.data.JNIString;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class Rgdp033Action extends AbstractAction implements TextWatcher {
	private static final String TAG = "V3MAP";

	public static final Parcelable.Creator<Rgdp033Action> CREATOR = new Parcelable.Creator<Rgdp033Action>() {
		@Override
		public Rgdp033Action createFromParcel(Parcel in) {
			return new Rgdp033Action(in);
		}

		@Override
		public Rgdp033Action[] newArray(int size) {
			return new Rgdp033Action[size];
		}
	};

	/**
	 * True only when init received a "no" index other than -1, in which case saving overwrites
	 * entry indexNo instead of appending a new one.
	 */
	private boolean saveRouteFlag = false;//保存経路の新規か上書きの判別フラグ
	/**
	 * Index into the saved routes taken from the "no" argument; -1 means a new save.
	 */
	private int indexNo = -1;//保存経路の何個目か
	/**
	 * Mirrors the field's live text; init fills it only while it is still null, so a name typed
	 * earlier on this instance is not replaced by the default.
	 */
	private String inputText = null;//テキストに格納する文字列
	/**
	 * Held so onStart can remove the previous watcher before adding a new one, leaving just one on
	 * the field.
	 */
	private TextWatcher clearButtonWatcher = null;//クリアボタン表示切替用

	public Rgdp033Action() {
	}

	/**
	 * Restores only what the base class reads from the parcel; indexNo and saveRouteFlag are
	 * assigned again in init from the controller arguments.
	 */
	protected Rgdp033Action(Parcel in) {
		super(in);
	}

	@Override
	public void init(AbstractFragmentController controller) {
		super.init(controller);
		zLog.v(TAG, "rgdp033 init");
		indexNo = controller.getArguments().getInt("no",-1);
		if((indexNo != -1)){
			//保存案内から編集の場合	
			saveRouteFlag = true;
		}else{
			//通常保存
			saveRouteFlag = false;
		}
		// getSaveRoute fills saveRouteString and plan for entry indexNo; only the address string
		// is read here, as the default name when editing.
		JNIString saveRouteString = new JNIString();
		RoutePlan plan = new RoutePlan();
		RouteGuideModel.sharedManager().getSaveRoute(indexNo,saveRouteString,plan);
		if(inputText == null){
			if(saveRouteFlag == true){
				inputText = saveRouteString.getM_StrAddressString();
			}else{
				//最終地点の名前をセットする。なければ住所
				//最終地点
				CustomPoint point = (CustomPoint)RouteGuideModel.sharedManager().RouteArray.lastObject();
				inputText = point.getName();
				if(inputText == null || inputText.equals("")){
					inputText = point.getAddr();
				}
			}
		}
	}
	@Override
	public void onStart() {
		zLog.v(TAG, "rgdp033 onStart");
		try {
			MainActivity activity = (MainActivity) getController().getActivity();

			final EditText edittext = (EditText)activity.findViewById(R.id.EDIT_RGDP033_NAME);
			if( edittext != null ) {
				//フォーカスが外れたらキーボードを隠す
				edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				    @Override
				    public void onFocusChange(View v, boolean hasFocus) {
				        if (!hasFocus) {
				        	InputMethodManager inputMethodManager = (InputMethodManager) ( (MainActivity)getController().getActivity() ).getSystemService(Context.INPUT_METHOD_SERVICE);
				        	inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				        }
				    }
				});	
				// Removing first stops repeated onStart calls from registering this watcher twice;
				// it is added before setText so that call runs onTextChanged and leaves inputText
				// equal to the shown text.
				edittext.removeTextChangedListener(this);
				edittext.addTextChangedListener(this);
				edittext.setText(inputText);
				edittext.requestFocus();
				
				// Shows the keyboard straight away for the field that has just taken focus.
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			    imm.showSoftInput(edittext, 0);				
				
				// Every editor action is consumed by returning true, but only IME_ACTION_DONE
				// saves.
				edittext.setOnEditorActionListener(new TextView.OnEditorActionListener(){
				    @Override
				    public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
				        if (actionId == EditorInfo.IME_ACTION_DONE) {
				            saveRoutePlan();
				        }
				        return true;
				    }
				});
				// The clear button's first state is set by hand because clearButtonWatcher is
				// attached after setText and so never sees the initial text.
				Button btn_clear = (Button)activity.findViewById(R.id.BTN_RGDP033_NAME_CLEAR);
				if(btn_clear != null) {
					if(edittext.getText().length() == 0) {
						btn_clear.setVisibility(Button.GONE);
					} else {
						btn_clear.setVisibility(Button.VISIBLE);
					}
				}
				if(clearButtonWatcher != null) {
					edittext.removeTextChangedListener(clearButtonWatcher);
				}
				// Shows the clear button while the field has text and hides it once the field is
				// emptied, for example by the clear button itself.
				clearButtonWatcher = new TextWatcher(){
					@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
					@Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
					@Override
					public void afterTextChanged(Editable s) {
						Button btn_clear = (Button)(((MainActivity)getController().getActivity())).findViewById(R.id.BTN_RGDP033_NAME_CLEAR);
						if(s.length() == 0) {
							if(btn_clear != null) btn_clear.setVisibility(Button.GONE);
						} else {
							if(btn_clear != null) btn_clear.setVisibility(Button.VISIBLE);
						}
					}
				};
				edittext.addTextChangedListener(clearButtonWatcher);
			}
		} catch (Exception e) {
	        zLog.e(TAG, getClass().getName()+":onStart() Exception["+ e.toString() +"]");
	     }
	}
	
	/**
	 * Copies every edit into inputText, so a later init keeps it and the next onStart puts it back
	 * in the field.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		inputText = s.toString();
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,	int after) {}
	@Override
	public void afterTextChanged(Editable s) {}
	
	
	
	@Override
    public void onViewClick(View v) {
     try {
    	 MainActivity activity = (MainActivity) getController().getActivity();
     switch(v.getId()) {
      // Emptying the field fires both watchers: inputText becomes empty and the clear button
      // hides.
      case R.id.BTN_RGDP033_NAME_CLEAR:
   		 EditText edit = (EditText)activity.findViewById(R.id.EDIT_RGDP033_NAME);
   		 if(edit != null) {
   			 edit.setText("");
   		 }
         break;      	
  	 case R.id.BTN_HEADER_RIGHT:
  	 case R.id.TEXTBTN_HEADER_RIGHT:
  		 saveRoutePlan();
  	     break;

  	 default:
         super.onViewClick(v);
      }
     } catch (Exception e) {
    	 zLog.e(TAG, getClass().getName()+":onViewClick() Exception["+ e.toString() +"]");
      }
    }
	
	
	/**
	 * Reads the name from the field rather than inputText and accepts 1 to 64 UTF-16 chars; an
	 * empty or 65-char name opens dialog RGDP-033-1 and nothing is saved.
	 */
	private void saveRoutePlan(){
		MainActivity activity = (MainActivity) getController().getActivity();
		EditText edit = (EditText)activity.findViewById(R.id.EDIT_RGDP033_NAME);
		String name = edit.getText().toString();
		
		RoutePlanningModel routePlanningModel = RouteGuideModel.sharedManager();
		if(name != null && name.length() >= 1 && name.length() <= 64) {
			boolean result = true;
			RoutePlan array = RouteGuideModel.sharedManager().RouteArray;
			
			//現在値も保存するための処理
			for(int i=0;i<array.count();i++){
				CustomPoint point = (CustomPoint)array.objectAtIndex(i);
				
				if(point.isCurrentPos()){
		            //現在位置を更新
		        	PointF pt = MapModel.getInstance().getCarLonLat();
		        	
		        	// Scales the float longitude and latitude by 3,600,000 and truncates toward
		        	// zero, so 139.5 becomes 502200000.
		        	point.setLon((long)(pt.x * 3.6E06));
		        	point.setLat((long)(pt.y * 3.6E06));
					break;
				}
			}
			
			// On success the screen goes back first and then shows the toast; on failure the user
			// stays here with the typed name intact.
			if(saveRouteFlag){
				//保存案内からの編集
				result = routePlanningModel.overWriteSaveRoute(name, array, indexNo);
			}else{
				result = routePlanningModel.addSaveRoute(name, array);
			}
			if(result) {
				previous();
				activity.toastMakeText(getController().getString(R.string.dialog_save_route_success));
			} else {
				activity.toastMakeText(getController().getString(R.string.dialog_save_route_failed));
			}
			
		} else {
        	showDialog(R.layout.dialog_ok, "RGDP-033-1", R.string.dialog_save_route_name_length);  
		}
	}

	
	/**
	 * 前画面へ戻る
	 */
	@Override
    public void previous() {
		this.hide_ime();
		super.previous();
	}
	/**
	 * Same keyboard handling for the route-result back path.
	 */
	@Override
	public void previousRouteResult() {
		this.hide_ime();
		super.previousRouteResult();
	}
	
	/**
	 * Looks the field up in the fragment's own view because hiding the keyboard needs that field's
	 * window token.
	 */
	private void hide_ime() {
		EditText edit = (EditText)getController().getView().findViewById(R.id.EDIT_RGDP033_NAME);
		InputMethodManager inputMethodManager = (InputMethodManager) ( getController().getActivity() ).getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(edit.getWindowToken(), 0 );
	}

	/**
	 * Overload that passes -1 as titleId, which leaves the title entry out of the bundle.
	 */
	public void showDialog(int id, String tag, int textId) {
		showDialog(id, tag, textId, -1);
	}

	/**
	 * Packs the layout id, window code and resolved text under the bundle keys the controller's
	 * dialog reads; the window code is what click handlers later match on.
	 */
	public void showDialog(int id, String tag, int textId, int titleId) {
		try{
			Bundle bundle = new Bundle();	
			//layout
			bundle.putInt("KEY_LAYOUT_ID",id);
			//tag
			bundle.putString("CUSTOM_DIALOG_WINDOW_CODE",tag);
			//main 
			bundle.putString("CUSTOM_DIALOG_MAIN_TEXT", getController().getString(textId));
			if(titleId != -1){
				bundle.putString("CUSTOM_DIALOG_TITLE", getController().getString(titleId));
			}
			getController().showDialog(bundle);
		}catch(Exception e){
		}
	}	
	/**
	 * Returns false so touch events are never consumed here.
	 */
	@Override
	public boolean onViewTouch(View v, MotionEvent me) {
		return false;
	}
	
	@Override
	public View getLayout(LayoutInflater inflater, ViewGroup container) {
		zLog.d("Start");
		View view = null;
		try {
			view = super.getLayout(inflater, container);
			// 表示状態変更
			Button menuButton = (Button) view.findViewById(R.id.BTN_MENU_NOW_POSITION);
			Button routeButton = (Button) view.findViewById(R.id.BTN_ROUTE_RESULT);
			// isResultIndex 0 shows the now-position button and hides the route-result one,
			// otherwise the reverse; INVISIBLE keeps each button's space in the layout.
			if(RouteGuideModel.sharedManager().isResultIndex == 0) {
				if(menuButton != null) menuButton.setVisibility(Button.VISIBLE);
				if(routeButton != null) routeButton.setVisibility(Button.INVISIBLE);
			} else {
				if(menuButton != null) menuButton.setVisibility(Button.INVISIBLE);
				if(routeButton != null) routeButton.setVisibility(Button.VISIBLE);
			}
	    }
		catch ( Exception e ) {
			zLog.e( e );
		}
		zLog.d("End");
		return view;
	}	
}
