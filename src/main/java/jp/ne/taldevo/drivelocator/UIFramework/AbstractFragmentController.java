/*
 * Hosts a screen as a fragment whose behaviour lives in an AbstractAction, built by reflection
 * from the class name in the fragment arguments or read back from the saved-state bundle. The
 * lifecycle callbacks forward to that action: load, start, resume, pause and destroy. The action
 * is also registered with MainActivity as the key listener while the view exists. Dialog requests
 * go as messages to the handler owned by the parent MessageProcessFragment, or are built directly
 * by DADialogManager when the application reports DA drive mode. On resume it also shows or
 * cancels an external-start confirmation dialog, whose state is shared through the
 * ExternalStartModel and RouteGuideModel singletons.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.daConnect.DADialogManager;
import jp.ne.taldevo.drivelocator.map.InpMapd001Action;
import jp.ne.taldevo.drivelocator.map.MapFragmentController;
import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.model.ExternalStartModel;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class AbstractFragmentController extends Fragment {

	/**
	 * Request codes compared with FragmentRequestCode in onFragmentResult: CALLBACK keeps the
	 * pending result, and any other value clears it.
	 */
	public static final int NONE = 0;
	public static final int CALLBACK = 1;

	private static final String TAG = "V3MAP";

	/**
	 * Set through SetTop and carried across re-creation under the "mTop" key of the saved state.
	 */
	private boolean mTop = false;
	/**
	 * The external-start dialog now on screen. When it is non-null and no new alert is pending,
	 * onResume cancels a TYPE_APP external start.
	 */
	private Dialog extStartDialog = null;

	/**
	 * Records whether the demo simulation was already paused when the external-start dialog
	 * opened, so that cancelExtStart only resumes a simulation this class paused itself.
	 */
	private boolean isDemoPause = false;

	/**
	 * Stays null if creation stopped early or initAction failed, and becomes null again after
	 * onDetach.
	 */
	protected AbstractAction mAction = null;

	public ViewBackCallback mFragmentCallback = null;

	@Override
	public void onAttach(Activity activity) {
		zLog.d(TAG, "AbstractFragmentController:onAttach()");
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		zLog.d(TAG, "AbstractFragmentController:onCreate()");
		super.onCreate(savedInstanceState);

		// Without an application context in AppModel, creation stops and mAction stays null.
		// onActivityCreated, onResume and onDestroy then skip their action calls.
		if(AppModel.sharedManager().getApplicationContext() == null){
			zLog.d(TAG, "onCreate Application ReStart");
			return;
		}

		// A first creation builds the action from the arguments. A re-creation takes the
		// Parcelable action stored by onSaveInstanceState and rebinds it to this new fragment
		// instance through init.
		if (savedInstanceState == null) {
			initAction();
		} else {
			mAction = (AbstractAction)savedInstanceState.getParcelable("action");
			if(mAction == null){
				zLog.e(TAG, "onCreate mAction is null");
			}else{
				mAction.init(this);
			}

			mTop = savedInstanceState.getBoolean("mTop");
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		zLog.d(TAG, "AbstractFragmentController:onActivityCreated()");
		super.onActivityCreated(savedInstanceState);
		if(mAction == null){
			return;
		}
		// The view exists by this point, so the action can bind to it. It is then registered as
		// MainActivity's key listener, and onDestroyView removes it again.
		mAction.onLoad(null, getView());

		MainActivity act = (MainActivity)getActivity();
		act.setEventKeyListener(mAction);

	}

	@Override
	public void onStart() {
		zLog.d(TAG, "AbstractFragmentController:onStart()");

		// The header is set up before the action's own onStart, and both run before the
		// framework's onStart.
		mAction.initHeader();
		mAction.onStart();
		
		super.onStart();
	}


	@Override
	public void onResume() {

		if(mAction == null){
			return;
		}

		zLog.d(TAG, "AbstractFragmentController:onResume()");
		mAction.onResume();

		super.onResume();

		// A pending alert in ExternalStartModel opens the external-start dialog. Otherwise, an
		// already open dialog for a TYPE_APP start is dismissed and that start is cancelled.
		if(ExternalStartModel.getInstance().isAlertDialog()){
			showExternalStartDialog();
		}
		else if(extStartDialog != null){
			if(ExternalStartModel.getInstance().getExtStartType() == ExternalStartModel.ExternalStartType.TYPE_APP){
				cancelExtStart();
			}
		}

		// While an external start is paused, which showExternalStartDialog sets, the action is not
		// activated and only its header title is refreshed. onPause mirrors this with
		// Active(false).
		if(ExternalStartModel.getInstance().isPause() == false){
			mAction.Active(true);
		}
		else{
			mAction.reloadHeaderTitle();
		}

		// Consumes any result MainActivity holds for fragments. It then clears the forwarding
		// flag, because the button click listener ignores clicks while isForwarding is true.
		onFragmentResult();
		mAction.setForwarding(false);
		mAction.initIme();
	}


	@Override
	public void onPause() {
		zLog.d(TAG, "AbstractFragmentController:onPause()");

		super.onPause();
		mAction.onPause();
		if(ExternalStartModel.getInstance().isPause() == false){
			mAction.Active(false);
		}
		else{
			mAction.reloadHeaderTitle();
		}

	}

	@Override
	public void onStop() {
		zLog.d(TAG, "AbstractFragmentController:onStop()");
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		zLog.d(TAG, "AbstractFragmentController:onDestroyView()");
		super.onDestroyView();
		MainActivity act = (MainActivity)getActivity();
		act.removeEventKeyListener(mAction);
	}

	@Override
	public void onDestroy() {
		zLog.d(TAG, "AbstractFragmentController:onDestroy()");
		if(mAction != null){
			mAction.onDestroy();
		}

		super.onDestroy();
	}
	
	@Override
	public void onDetach() {
		zLog.d(TAG, "AbstractFragmentController:onDetach()");
		super.onDetach();

		// Dropping the action here means no later callback can reach it through this fragment.
		mAction = null;
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		zLog.d(TAG, "AbstractFragmentController:onViewStateRestored()");
		super.onViewStateRestored(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored as a Parcelable under "action"; onCreate reads it back when the fragment is
		// re-created.
		outState.putParcelable("action", mAction);
		outState.putBoolean("mTop", mTop);
		return;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (mAction != null) {
			return mAction.onContextItemSelected(item);
		} else {
			return super.onContextItemSelected(item);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		if (mAction != null) {
			mAction.onCreateContextMenu(menu, v, menuInfo);
		} else {
			super.onCreateContextMenu(menu, v, menuInfo);
		}
	}

	
	public AbstractAction getAction(){
		return mAction;
	}

	/**
	 * Reads the class name under "KEY_ACTION_CLASS_NAME" and creates the action with its public
	 * no-argument constructor. Any failure, such as missing arguments, an unknown class, no such
	 * constructor or a failed cast, is only logged and leaves mAction unchanged, which is null on
	 * first creation.
	 */
	public void initAction(){

		try{
			String className = getArguments().getString("KEY_ACTION_CLASS_NAME");

			if (!(this instanceof MapFragmentController) && !isEnableActionBar()) {

			}
			
			if (this instanceof MapFragmentController) {
				zLog.d(TAG, "AbstractFragmentController:onCreate():actname[" + className + "]");
				mAction = (AbstractAction) Class.forName(className).getConstructor().newInstance();
				mAction.init(this);
			} else {
				zLog.d(TAG, "AbstractFragmentController:onCreate():actname[" + className + "]");
				mAction = (AbstractAction) Class.forName(className).getConstructor().newInstance();
				mAction.init(this);
			}

		} catch (Exception e) {
			zLog.d(TAG, "AbstractFragmentController:initAction(), " + e.toString());
		}
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		zLog.d(TAG, "AbstractFragmentController:onActivityResult()");
	}
	
	/**
	 * A request code of CALLBACK leaves the result and callback in MainActivity untouched. Any
	 * other code clears both, so such a result is handled by only one resuming fragment. The
	 * method returns early when there is no activity or no result.
	 */
	public void onFragmentResult(){
		
		zLog.d(TAG, getClass().getName() + " : AbstractFragmentController:onFragmentResult()");
		
		MainActivity act = (MainActivity)getActivity();
        if (act == null) {
            return; 
        }
        
        MainActivity.FragmentResult fr = act.GetFragmentResult();
		if (fr == null) {
        	return;
        }
		
		switch (fr.FragmentRequestCode) {
		
			case CALLBACK:
				break;

			default:
				act.SetFragmentResult(null);
				act.setCallback(null, null);
				break;

		}
	
	}	
	
	public interface ViewBackCallback {
		public void onResult(Object object);
	}

	
	/**
	 * Does nothing unless the fragment is added and neither being removed nor detached. Otherwise
	 * it builds the dialog bundle from the key and arguments through DialogBundleData.
	 */
	public void showDialog(String key, String... bundle_args) {
		Bundle bundle = null;

		if (isAdded() == false || this.isRemoving() || this.isDetached()) {
			return;
		}

		bundle = DialogBundleData.getDialogBundleData(getActivity(), key, bundle_args);
		showDialog(bundle);
	}
	/**
	 * ダイアログの表示
	 */
	public void showDialog(Bundle bundle) {

		// In DA drive mode the dialog is created at once by DADialogManager, and only when the
		// host is MainActivity. Otherwise dialogReady is incremented and the bundle is posted as
		// message 101 to the parent's handler, which runs it after this call returns.
		TaldevoDriveApplication idApp = (TaldevoDriveApplication)this.getActivity().getApplication();

		if( idApp.isDADriveMode() ){
			if( getActivity() instanceof MainActivity == false ) {
				return;
			}

			MainActivity mainActivity = (MainActivity)this.getActivity();
			DADialogManager manager = new DADialogManager();
			manager.createCustomMessageDialog(mainActivity, bundle);
		}else{
			CustomDialogFragment.dialogReady++;
			MessageProcessFragment.MessageHandler mHandler = sharedInstanceMessageHandler();
			mHandler.sendMessage(Message.obtain(mHandler, 101, 0, 0, bundle));
		}
    }

	/**
	 * ダイアログの削除
	 *
	 */
	public void closeDialog() {

		// Posts message 100 with no object; the overload below sends the same code with a dialog
		// tag as the object.
		MessageProcessFragment.MessageHandler mHandler = sharedInstanceMessageHandler();
		mHandler.sendMessage(Message.obtain(mHandler, 100, 0, 0, null));
	}
	/**
	 * ダイアログの削除
	 *
	 */
	public void closeDialog(String dialog_tag) {

		MessageProcessFragment.MessageHandler mHandler = sharedInstanceMessageHandler();
		mHandler.sendMessage(Message.obtain(mHandler, 100, 0, 0, dialog_tag));
	}

	/**
	 * プログレスバーの更新
	 *
	 */
	public void updateProgressBarDialog(Bundle bundle) {

		MessageProcessFragment.MessageHandler mHandler = sharedInstanceMessageHandler();
		mHandler.sendMessage(Message.obtain(mHandler, 110, 0, 0, bundle));
	}
	
	/**
	 * シングルトンを返す
	 *
	 */
	public MessageProcessFragment.MessageHandler sharedInstanceMessageHandler() {

		// Requires this fragment to be nested inside a MessageProcessFragment. Any other parent
		// fails the cast, and having no parent leads to a NullPointerException.
		MessageProcessFragment mpFragment = (MessageProcessFragment)getParentFragment();
		return mpFragment.sharedInstance();
	}

	public boolean isDialogShowing(){

		return CustomDialogFragment.isDialogShowing();
	}
	
	public static boolean isDialogShowing(String tag){

		return CustomDialogFragment.isDialogShowing(tag);
	}
	
	/**
	 * The current action is replaced only after the new one has been created and initialised, and
	 * listeners on the current view are then rewired to it. If anything fails, the old action
	 * stays.
	 */
	private void changeAction(String className) {
		
		try{
			AbstractAction action = (AbstractAction)Class.forName(className).getConstructor().newInstance();

			action.init(this);
			mAction = action;
			
			ViewGroup view =  (ViewGroup)getView();
			setEventListener(view);
			
		} catch (Exception e) {
			zLog.e(TAG, "changeAction: Exception[" + e.toString() + "]");
		}

	}	
	
	/**
	 * Scratch list that getSubViews fills and setEventListener empties when it ends, so calls to
	 * these must not overlap.
	 */
	ArrayList<View> views = new ArrayList<View>(30);
	
	/**
	 * Depth-first walk that adds a child group's descendants before the group itself. For example,
	 * a frame holding one button yields [button, frame].
	 */
	private void getSubViews(ViewGroup parentView){
        
		int cnt = parentView.getChildCount();
        for (int ii = 0; ii < cnt; ii++) {
                View v = parentView.getChildAt(ii);
                
                if (v instanceof ViewGroup) {
                        getSubViews((ViewGroup)v);
                }
                views.add(v);
        }
        return;
	}
	
	/**
	 * Wires every descendant of the given view. The four fixed frame ids are checked first, and
	 * the remaining views are matched by the suffix of their class name.
	 */
	public void setEventListener(ViewGroup view) {

		getSubViews(view);
		
		for (View trgView : views) {
			
			int id = trgView.getId();
			
			// These frames get touch listeners that return true, so touches reaching them are
			// consumed instead of falling through to views behind them.
			if (id == R.id.LAYOUT_HEADER_FRAME) {
				trgView.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return true;
					}
				});
				continue;
			}
			if (id == R.id.LAYOUT_DETAIL_FRAME) {
				trgView.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return true;
					}
				});
				continue;
			}
			if (id == R.id.group_navi_info) {
				trgView.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return true;
					}
				});
				continue;
			}
			
			if (id == R.id.LAYOUT_PAGER) {
				trgView.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						
						return true;
					}
				});
				continue;
			}
			
			// The suffix test includes the dot. For example, "android.widget.ImageButton" matches
			// ".ImageButton", but a class named "x.MyButton" matches none of the suffixes and gets
			// no click listener.
			String className = trgView.getClass().getName();
			
			if (className.endsWith(".Button")
					|| className.endsWith(".SelectButton")
					|| className.endsWith(".RadioButton")
					|| className.endsWith(".ToggleButton")
					|| className.endsWith(".ImageButton")) {
				
				trgView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A click is dropped when there is no action, a dialog is showing, or the
						// action is going back or forwarding. Only otherwise does it reach
						// onViewClick.
						Show: {
							if (getAction() == null) {
								break Show;
							}

							if (isDialogShowing()) {
								break Show;
							}

							if (getAction().isPrevious() || getAction().isForwarding()) {
								break Show;
							}
							
							getAction().onViewClick(v);
						}
					}
				});
				continue;

			}
			
			
			if (className.endsWith(".SeekBar")) {
				
				SeekBar seekBar = (SeekBar)trgView;
				seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar arg0) {
					}
					@Override
					public void onStartTrackingTouch(SeekBar arg0) {
					}
					@Override
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
						// Forwards every progress change, including ones made by code, with
						// fromUser telling them apart.
						getAction().onViewProgressChanged(seekBar, progress, fromUser);
					}
					
				});
				continue;
			}
			
			if (className.endsWith(".ListView") || className.endsWith(".OverScrollListView")) {
		        try {
		        	ListView listView = (ListView) trgView;

		        	listView.setScrollingCacheEnabled(false);

		        	// Each of the three known list ids forwards item clicks to onListViewEvent
		        	// with its own id and takes its adapter from the matching field of mAction.
		        	// Other list views get no listener, and exceptions in this block are ignored.
		        	if (id == R.id.CUSTOM_LISTVIEW) {
		        		// リストを選択時の処理
			            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			            	// リストが選択された
			            	@Override
			            	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			            		getAction().onListViewEvent(R.id.CUSTOM_LISTVIEW, position, false);
			            	}
			            });
			            listView.setAdapter( mAction.customListViewAdapter );
		        	} else if (id == R.id.CUSTOM_LISTVIEW_2) {
		        		// リストを選択時の処理
			            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			            	// リストが選択された
			            	@Override
			            	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			            		getAction().onListViewEvent(R.id.CUSTOM_LISTVIEW_2, position, false);
			            	}
			            });
			            listView.setAdapter( mAction.customListViewAdapter2 );
		        	} else if (id == R.id.CUSTOM_LISTVIEW_MAP) {
		        		// リストを選択時の処理
			            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			            	// リストが選択された
			            	@Override
			            	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			            		getAction().onListViewEvent(R.id.CUSTOM_LISTVIEW_MAP, position, false);
			            	}
			            });
			            listView.setAdapter( mAction.customListViewAdapterMap );
		        	}
		        } catch (Exception ex) {
		        }
			}
		}
		// Emptied so that the next call starts from an empty list.
		views.clear();
	}


	/**
	 * Scans the public fields of R.id by reflection and returns true when any field holds the
	 * given value. A read or parse failure ends the scan and returns false.
	 */
	public boolean findViewId(int key) {
		Field[] publicFields = R.id.class.getFields();
        try {
            for (Field field : publicFields) {
                if (Integer.parseInt(field.get(R.id.class).toString()) == key) {
                	return true;
                }
            }
        } catch (Exception ex) {            
        }
		
        return false;
	}
	
	
	/**
	 * Compares names only, so a match on any overload returns true.
	 */
	public boolean findMethod(Method[] publicMethods, String key) {
        for (Method method : publicMethods) {
        	if (method.getName().equals(key)) {
        		return true;
        	}            
        }
		
        return false;
	}
	/**
	 * 画面ロック
	 */
	public void setScreenLock(boolean lock) {
		
		try {
			// Locking pins the orientation the device has now; for example, a landscape
			// configuration requests SCREEN_ORIENTATION_LANDSCAPE, and any other value falls back
			// to USER. Unlocking returns to UNSPECIFIED. Exceptions are only logged.
			if (lock) {
				
				Configuration config = getResources().getConfiguration();
				
				switch (config.orientation) {
				case Configuration.ORIENTATION_PORTRAIT:
					getActivity().setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
					break;
				case Configuration.ORIENTATION_LANDSCAPE:
					getActivity().setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
					break;
				default:
					getActivity().setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_USER );
					break;
				}
				
				
			} else {
				getActivity().setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED );
			}
		} catch (Exception ex) {
			zLog.d(TAG, ex.toString());
		}
	}
	
	
	public void SetTop( boolean top ) {
		mTop = top;
	}
	
	public boolean IsTop() {
		return mTop;
	}

	private void showExternalStartDialog(){

		// Pausing first makes onResume and onPause skip activating the action while the dialog is
		// up. Any dialog already open is dismissed before the new one is built.
		ExternalStartModel.getInstance().setPause(true);

		if(extStartDialog != null){
			extStartDialog.dismiss();
		}

		if(RouteGuideModel.sharedManager().isDemo()){
			if(RouteGuideModel.sharedManager().isGuidePause() == false){
				isDemoPause = false;
				RouteGuideModel.sharedManager().kickPauseSimulation();
			}
			else{
				isDemoPause = true;
			}
		}

		extStartDialog = new Dialog(getActivity());
		extStartDialog.getWindow().requestFeature(1);
		extStartDialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,

				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		extStartDialog.setContentView(R.layout.dialog_cancel_ok);
		extStartDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		final TextView dTitle = (TextView) extStartDialog.findViewById(R.id.CUSTOM_DIALOG_TITLE);
		dTitle.setText(R.string.dialog_external_start_title);
		final TextView dialog_text = (TextView) extStartDialog.findViewById(R.id.CUSTOM_DIALOG_MAIN_TEXT);

		ExternalStartModel.ExternalStartType type = ExternalStartModel.getInstance().getExtStartType();
		// TYPE_NAVI gets the navigation text; every other type gets the generic external-start
		// text.
		switch(type){
		case TYPE_APP:
			//break through
		case TYPE_MAP:
			dialog_text.setText(R.string.dialog_external_start_text);
			break;
		case TYPE_NAVI:
			dialog_text.setText(R.string.dialog_external_navi_start_text);
			break;
		default:
			dialog_text.setText(R.string.dialog_external_start_text);
			break;
		}

		Button ok_button = (Button) extStartDialog.findViewById(R.id.CUSTOM_DIALOG_OK_BUTTON);
		if (ok_button != null) {

			ok_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The dialog reference is cleared before onResume runs. As a result, onResume
					// neither cancels the start nor reopens the dialog, and it activates the
					// action because pause is now false.
					ExternalStartModel model = ExternalStartModel.getInstance();
					model.setPause(false);
					model.setExternalStart(true);

					final Dialog shownDialog = extStartDialog;
					extStartDialog = null;
					AbstractFragmentController.this.onResume();

					// When the licence is agreed, guidance, arrow, route, demo and any pending
					// route calculation are all stopped or cleared, so the external request starts
					// from a map with no route. Otherwise only the app-booting flag is cleared.
					if(PreferenceModel.sharedManager().readBoolData(PreferenceModel.PRE_LICENCE_AGREE_KEY) == true){
						closeDialog();

						if(mAction instanceof InpMapd001Action){
							mAction.moveTop();
						}

						mAction.current_position();

						//案内中に外部起動が来たらルートを消去する
						RouteGuideModel.sharedManager().kickStopGuidance();
						MapModel.getInstance().removeArrow();
						MapModel.getInstance().removeRoute();
						RouteGuideModel.sharedManager().isResultIndex = 0;
						MapModel.getInstance().clearRouteGroup();
						//ルート案内クラスを破棄
						RouteGuideModel.sharedManager().clear();
						//デモ中の場合、デモも停止する
						if(RouteGuideModel.sharedManager().isDemo()){
							RouteGuideModel.sharedManager().kickStopSimulation();
							mAction.moveTop();
						}
						//ルート検索中だった場合、キャンセルする
						RouteGuideModel.sharedManager().cancelRouteCalculation();
						//ルート探索の計算中の場合、キャンセルする
						RouteGuideModel.sharedManager().cancelRouteJourney();
					}
					else{
						model.setAppBooting(false);
					}

					// Dismissed through the local copy, because the field was already set to null.
					shownDialog.dismiss();
					extStartDialog = null;

					ExternalStartModel.getInstance().initExtNavi();
				}
			});
		}

		Button close_button = (Button) extStartDialog.findViewById(R.id.CUSTOM_DIALOG_CLOSE_BUTTON);
		if (close_button != null) {

			close_button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// cancelExtStart resets every external-start flag and resumes the demo only if
					// this class paused it; onResume then re-activates the action.
					cancelExtStart();
					AbstractFragmentController.this.onResume();
				}
			});
		}

		// Neither back nor an outside touch closes the dialog, so only its two buttons do.
		// Clearing the alert flag stops the next onResume from opening it again.
		extStartDialog.setCanceledOnTouchOutside(false);
		extStartDialog.setCancelable(false);
		extStartDialog.show();

		ExternalStartModel.getInstance().setAlertDialog(false);
	}

	/**
	 * 外部起動中断処理
	 */
	private void cancelExtStart(){

		// Requires extStartDialog to be non-null, because it is dismissed without a check; both
		// callers only reach this with the dialog open.
		ExternalStartModel.getInstance().setPause(false);
		ExternalStartModel.getInstance().setExternalStart(false);
		ExternalStartModel.getInstance().setAppBooting(false);
		ExternalStartModel.getInstance().setExtStartRunning(false);
		ExternalStartModel.getInstance().setUri(null);

		if(RouteGuideModel.sharedManager().isDemo() && isDemoPause == false){
			RouteGuideModel.sharedManager().kickResumeSimulation();
		}

		isDemoPause = false;
		
		extStartDialog.dismiss();
		extStartDialog = null;
	}

	/**
	 * Always false here; since the method is public and not final, a subclass can override it.
	 */
	public boolean isEnableActionBar() {
		return false;
	}
}
