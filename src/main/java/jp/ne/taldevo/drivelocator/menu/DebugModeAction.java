/*
 * Drives a debug settings screen whose state lives in the shared PreferenceModel singleton.
 * onStart restores each toggle button from stored flags, fills spinners for log files, screen
 * transitions, member attribute, user division and license state, and attaches listeners that
 * write each new spinner selection back. onViewClick handles taps: it persists toggle flags, shows
 * or hides the matching spinner, jumps to a chosen screen, or copies a chosen log file into the
 * playback folder. onStart must run before clicks arrive, because the click handler reads the log
 * spinner's adapter that onStart installs. The Parcelable creator rebuilds the action through the
 * parent's Parcel constructor.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.ToggleButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.fwConnect.AccountingManager;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.navi.common.CommonLib;
import jp.ne.taldevo.drivelocator.utility.logger.GetLogDmapnavi900Activity;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class DebugModeAction extends AbstractAction {

	private static final String TAG = "V3MAP";

	//debug/////////////////////////////////////////////////////////////////////////
	private static final String VPLogplayFile = "DRLogN.txt";
	/**
	 * Folder whose file names fill the log spinner; the playback copy reads its source file from
	 * here.
	 */
	private static final String userPath = CommonLib.getBaseDataDirPath()+"/User/log";
	/**
	 * Target folder for log playback; every copy is written there under the single fixed name
	 * DRLogN.txt, replacing the previous copy.
	 */
	private static final String VPLogplayPath = CommonLib.getBaseDataDirPath()+"/User/VP/logplay";

	public DebugModeAction() {
	}

	@Override
	public void init(AbstractFragmentController controller) {
		super.init(controller);
	}

	@Override
	public void onStart() {
		zLog.d(TAG, getClass().getName() + ":onStart()");

		// The cast requires the controller's activity to be a MainActivity; the layout helpers and
		// toast calls below depend on it.
		final MainActivity mainActivity = (MainActivity) getController().getActivity();
		// トグルボタンの初期値設定
		setDefaultValueTb(R.id.BTN_DEBUG_MODE_CONSOLE_LOG);
		// Each call looks up one button and reads its stored flag. An id that setDefaultValueTb
		// does not handle, or a button missing from the layout, leaves the screen unchanged.
		setDefaultValueTb(R.id.BTN_DEBUG_MODE_MEMBER_ATTRIBUTE);
		setDefaultValueTb(R.id.BTN_DEBUG_MODE_USER_DIVISION);
		setDefaultValueTb(R.id.BTN_DEBUG_MODE_CHARGING);
		setDefaultValueTb(R.id.BTN_DEBUG_MODE_MATCHING_LOG);
		setDefaultValueTb(R.id.BTN_DEBUG_MODE_DRIVING_LOG);
		setDefaultValueTb(R.id.BTN_DEBUG_MODE_DRIVING_LOG_PLAY);
		setDefaultValueTb(R.id.BTN_DEBUG_MODE_POSITION_ESTIMATION);

		//logファイル設定
		final ArrayAdapter<String> logAdapter = new ArrayAdapter<String>(getController().getActivity(), R.layout.spinner_item);
		// Adds one entry per file name in userPath. File.listFiles gives no fixed order, so a
		// position in this spinner is only meaningful while the folder is unchanged.
		logLoading(logAdapter);
		logAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item);
		((Spinner)getController().getActivity().findViewById(R.id.SPINNER_DEBUG_MODE_LOG_SELECT_ID)).setAdapter(logAdapter);
		//画面遷移設定
		final ArrayAdapter<String> transitionAdapter = new ArrayAdapter<String>(getController().getActivity(), R.layout.spinner_item);
		// ArrayAdapter uses the position as the item id, so entry i here is later turned back into
		// a layout with getLayoutId(i). For example, picking the third entry forwards to
		// getLayoutId(2).
		for(int i = 0; i < mainActivity.ScreenTransitionList.length; i++){
			transitionAdapter.add(mainActivity.getLayoutStrId(i) + ":"
				+ mainActivity.getLayoutName(i));
		}
		transitionAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item);
		((Spinner)getController().getActivity().findViewById(R.id.SPINNER_DEBUG_MODE_TRANSITION_ID)).setAdapter(transitionAdapter);

		//会員属性設定
		String[] items = {"マスターID","仮ID","旧ID（メアド登録有）","旧ID（メアド登録無）","体験ID", "二輪ID"};
		// The stored member attribute is a position in this array, so reordering items changes
		// what old stored values mean.
		final ArrayAdapter<String> memberAttributeAdapter = new ArrayAdapter<String>(getController().getActivity(),R.layout.spinner_item,items);
		memberAttributeAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item);
		final Spinner memberAttributeSpinner = (Spinner) getController().getActivity().findViewById(R.id.SPINNER_DEBUG_MODE_MEMBER_ATTRIBUTE);
		memberAttributeSpinner.setAdapter(memberAttributeAdapter);
		// Restores the stored position, e.g. a stored 1 selects 仮ID. The spinner is hidden, not
		// removed, while its use flag is off, so it keeps its layout space.
		memberAttributeSpinner.setSelection(PreferenceModel.sharedManager().readIntegerData("APP_PRE_MEMBER_ATTRIBUTE_DEBUG"));
		if(PreferenceModel.sharedManager().readBoolData("APP_MEMBER_ATTRIBUTE_DEBUG_USE")) {
			memberAttributeSpinner.setVisibility(View.VISIBLE);
		}else {
			memberAttributeSpinner.setVisibility(View.INVISIBLE);
		}

		//会員属性設定用リスナ定義
		memberAttributeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,int i, long l) {
				// getSelectedItemId is the adapter position here, so the integer written back is
				// the same index that onStart restores.
				Spinner spinner = (Spinner) adapterView;

				String item = (String) spinner.getSelectedItem();
				//会員属性書き込み
				PreferenceModel.sharedManager().writeIntegerData((int)spinner.getSelectedItemId(), "APP_PRE_MEMBER_ATTRIBUTE_DEBUG");
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		//ユーザ設定区分
		String[] items1 = {"プレミアム会員","LINC会員","MOTOLINC会員"};
		final ArrayAdapter<String> userDivisionAdapter = new ArrayAdapter<String>(getController().getActivity(),R.layout.spinner_item,items1);
		userDivisionAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item);
		final Spinner userDivisionSpinner = (Spinner) getController().getActivity().findViewById(R.id.SPINNER_DEBUG_MODE_USER_DIVISION);
		userDivisionSpinner.setAdapter(userDivisionAdapter);

		// User division is kept as a string code: "2", "4" and "5" map to positions 0, 1 and 2.
		String strSetUserDivision = PreferenceModel.sharedManager().readStringData("APP_PRE_USER_DIVISION_DEBUG");
		int selectIndex = 0;
		// On the first run nothing is stored yet, so "2" is written and position 0 (プレミアム会員) stays
		// selected.
		if(null == strSetUserDivision) {
			PreferenceModel.sharedManager().writeStringData("2", "APP_PRE_USER_DIVISION_DEBUG");
		}else {

			switch (strSetUserDivision) {
			case "2":
				//プレミアム会員
				selectIndex = 0;
				break;
			case "4":
				//LINC会員
				selectIndex = 1;
				break;
			case "5":
				//MOTOLINC会員
				selectIndex = 2;
				break;
			// An unknown stored code selects position 0 but leaves the stored value unchanged
			// until the user picks an item.
			default:
				break;
			}
		}

		userDivisionSpinner.setSelection(selectIndex);
		if(PreferenceModel.sharedManager().readBoolData("APP_USER_DIVISION_DEBUG_USE")) {
			userDivisionSpinner.setVisibility(View.VISIBLE);
		}else {
			userDivisionSpinner.setVisibility(View.INVISIBLE);
		}

		//会員区分設定用リスナ定義
		userDivisionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,int i, long l) {
				Spinner spinner = (Spinner) adapterView;

				String userDivision;

				String selectedItem = (String) spinner.getSelectedItem();


				// The code is chosen by matching the label text, so these cases must match items1
				// exactly. For example, selecting LINC会員 writes "4". An unmatched label falls back
				// to "2", and a null selection writes an empty string.
				if(selectedItem != null) {
					switch (selectedItem) {
					case "プレミアム会員":
						userDivision = "2";
						break;
					case "LINC会員":
						userDivision = "4";
						break;
					case "MOTOLINC会員":
						userDivision = "5";
						break;
					default:
						userDivision = "2";
						break;
					}
				}else {
					userDivision = "";
				}
				//会員区分書き込み
				PreferenceModel.sharedManager().writeStringData(userDivision,"APP_PRE_USER_DIVISION_DEBUG");
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		//ライセンス設定
		String[] items2 = {"未課金","ナビオプション課金済","VICSオプション課金済","ナビ&VICSオプション課金済"};
		final ArrayAdapter<String> licenseStateAdapter = new ArrayAdapter<String>(getController().getActivity(),R.layout.spinner_item,items2);
		licenseStateAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item);
		final Spinner licenseStateSpinner = (Spinner) getController().getActivity().findViewById(R.id.SPINNER_DEBUG_MODE_LICENSE_STATE);
		licenseStateSpinner.setAdapter(licenseStateAdapter);
		licenseStateSpinner.setSelection(PreferenceModel.sharedManager().readIntegerData("APP_LICENSE_DEBUG"));
		if(PreferenceModel.sharedManager().readBoolData("APP_PURCHASE_DEBUG")) {
			licenseStateSpinner.setVisibility(View.VISIBLE);
		}else {
			licenseStateSpinner.setVisibility(View.INVISIBLE);
		}

		//ライセンス設定用リスナ定義
		licenseStateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,int i, long l) {
				// Like the member attribute, the license state is stored as the spinner position,
				// e.g. 3 for ナビ&VICSオプション課金済.
				Spinner spinner = (Spinner) adapterView;

				String item = (String) spinner.getSelectedItem();
				//ライセンスステータス書き込み
				PreferenceModel.sharedManager().writeIntegerData((int)spinner.getSelectedItemId(), "APP_LICENSE_DEBUG");
				// Right after the index is stored, the shared accounting info is replaced with the
				// debug response and marked as fetched successfully, so readers of InpLocalData
				// see the debug license state.
				InpLocalData.getInstance().setAccountingInfo(AccountingManager.getResDebugData());
				InpLocalData.getInstance().setaccountingInfoGetResult(true);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		//ログ再生用フォルダ用意
		File vpDir = new File(VPLogplayPath);
		// mkdirs also creates any missing parent folders; its result is not checked.
		if(!vpDir.exists()) {
			vpDir.mkdirs();
		}
}

	/**
	 * Dispatches on the clicked view's id. Every handled button returns early. Only the log-select
	 * spinner and unknown ids break out of the switch and reach super.onViewClick. The log spinner
	 * is looked up before the switch because the playback case copies its selected file.
	 */
	@Override
	public void onViewClick(View v) {

		final MainActivity mainActivity = (MainActivity) getController().getActivity();
		final Spinner spinner= (Spinner) getController().getActivity().findViewById(R.id.SPINNER_DEBUG_MODE_LOG_SELECT_ID);
		switch(v.getId()){
			case R.id.SPINNER_DEBUG_MODE_LOG_SELECT_ID:{
				forward(mainActivity.getLayoutId((int) spinner.getSelectedItemId()), null, null,0);
				break;
			}

			case R.id.BTN_DEBUG_LOG_SEND:{
				// Opens the log sending screen as a separate activity and skips the parent's click
				// handling.
				mainActivity.startActivity(new Intent(mainActivity.getApplicationContext(), GetLogDmapnavi900Activity.class));
				return;
			}

			case R.id.BTN_DEBUG_MODE_TRANSITION:{
				Spinner transitionSpinner = (Spinner)getController().getActivity().findViewById(R.id.SPINNER_DEBUG_MODE_TRANSITION_ID);
				// The transition spinner's position is passed to getLayoutId, which matches how
				// onStart built that list.
				forward(mainActivity.getLayoutId((int) transitionSpinner.getSelectedItemId()), null, null,0);
				return;
			}

			case R.id.BTN_DEBUG_MODE_MEMBER_ATTRIBUTE:
			{
				ToggleButton tb = (ToggleButton)mainActivity.findViewById(R.id.BTN_DEBUG_MODE_MEMBER_ATTRIBUTE);
				if(tb != null) {
					// The flag is stored before the spinner is shown or hidden, so the next
					// onStart restores the toggle and the spinner's visibility together.
					PreferenceModel.sharedManager().writeBoolData(tb.isChecked(),"APP_MEMBER_ATTRIBUTE_DEBUG_USE");
					Spinner memberAttributeSpinner =  (Spinner) getController().getActivity().findViewById(R.id.SPINNER_DEBUG_MODE_MEMBER_ATTRIBUTE);
					if(tb.isChecked()) {
						memberAttributeSpinner.setVisibility(View.VISIBLE);
						mainActivity.toastMakeText("会員属性デバッグON");
					}else {
						memberAttributeSpinner.setVisibility(View.INVISIBLE);
						mainActivity.toastMakeText("会員属性デバッグOFF");
					}
				}
				return;
			}

			case R.id.BTN_DEBUG_MODE_USER_DIVISION:
			{
				ToggleButton tb = (ToggleButton)mainActivity.findViewById(R.id.BTN_DEBUG_MODE_USER_DIVISION);
				if(tb != null) {
					PreferenceModel.sharedManager().writeBoolData(tb.isChecked(),"APP_USER_DIVISION_DEBUG_USE");
					Spinner userDivisionSpinner =  (Spinner) getController().getActivity().findViewById(R.id.SPINNER_DEBUG_MODE_USER_DIVISION);
					if(tb.isChecked()) {
						userDivisionSpinner.setVisibility(View.VISIBLE);
						mainActivity.toastMakeText("会員区分デバッグON");
					}else {
						userDivisionSpinner.setVisibility(View.INVISIBLE);
						mainActivity.toastMakeText("会員区分デバッグOFF");
					}
				}
				return;
			}

			case R.id.BTN_DEBUG_MODE_CHARGING:
			{
				ToggleButton tb = (ToggleButton)mainActivity.findViewById(R.id.BTN_DEBUG_MODE_CHARGING);
				if(tb != null) {
					// Writes a literal true or false in each branch instead of tb.isChecked(); the
					// result is the same.
					Spinner licenseStateSpinner =  (Spinner) getController().getActivity().findViewById(R.id.SPINNER_DEBUG_MODE_LICENSE_STATE);
					if(tb.isChecked()) {
						PreferenceModel.sharedManager().writeBoolData(true,"APP_PURCHASE_DEBUG");
						licenseStateSpinner.setVisibility(View.VISIBLE);
						mainActivity.toastMakeText("課金デバッグON");
					}else {
						PreferenceModel.sharedManager().writeBoolData(false,"APP_PURCHASE_DEBUG");
						licenseStateSpinner.setVisibility(View.INVISIBLE);
						mainActivity.toastMakeText("課金デバッグOFF");
					}
				}
				return;
			}

			case R.id.BTN_DEBUG_MODE_CONSOLE_LOG:{
				ToggleButton tb = (ToggleButton)mainActivity.findViewById(R.id.BTN_DEBUG_MODE_CONSOLE_LOG);
				if(tb != null) {
					if(tb.isChecked()) {
						mainActivity.toastMakeText("コンソールログ ON");
						PreferenceModel.sharedManager().writeBoolData(true,PreferenceModel.DEBUG_OUTPUT_LOG);
						// The console log setting is stored for the next start and also applied to
						// zLog at once.
						zLog.SetouptSetting(true);
					} else {
						mainActivity.toastMakeText("コンソールログ OFF");
						PreferenceModel.sharedManager().writeBoolData(false,PreferenceModel.DEBUG_OUTPUT_LOG);
						zLog.SetouptSetting(false);
					}
				}
				return;
			}

			case R.id.BTN_DEBUG_MODE_MATCHING_LOG:{
				ToggleButton tb = (ToggleButton)mainActivity.findViewById(R.id.BTN_DEBUG_MODE_MATCHING_LOG);
				if(tb != null) {
					if(tb.isChecked()) {
						// The matching log and position estimation flags go through dedicated
						// PreferenceModel setters, and setDefaultValueTb reads them back through
						// the matching getters.
						PreferenceModel.sharedManager().setMMLogState(true);
					} else {
						PreferenceModel.sharedManager().setMMLogState(false);
					}
				}
				return;
			}

			case R.id.BTN_DEBUG_MODE_POSITION_ESTIMATION:{
				ToggleButton tb = (ToggleButton)mainActivity.findViewById(R.id.BTN_DEBUG_MODE_POSITION_ESTIMATION);
				if(tb != null) {
					if(tb.isChecked()) {
						PreferenceModel.sharedManager().setVehicleLocalizaionState(true);
					} else {
						PreferenceModel.sharedManager().setVehicleLocalizaionState(false);
					}
				}
				return;
			}

			case R.id.BTN_DEBUG_MODE_DRIVING_LOG:	{
				ToggleButton tb = (ToggleButton)mainActivity.findViewById(R.id.BTN_DEBUG_MODE_DRIVING_LOG);
				if(tb != null) {
					if(tb.isChecked()) {
						// Only non-empty text replaces the stored recording file name; an empty
						// field keeps the previous name. Recording is switched on in either case.
						SpannableStringBuilder sb = (SpannableStringBuilder) ((EditText)mainActivity.findViewById(R.id.editText1)).getText();
						if(!sb.toString().equals("")){
							PreferenceModel.sharedManager().setLogWriteFileName(sb.toString());
						}
						PreferenceModel.sharedManager().setLogRunWriteState(true);
					} else {
						PreferenceModel.sharedManager().setLogRunWriteState(false);
					}
				}
				return;
			}

			case R.id.BTN_DEBUG_MODE_DRIVING_LOG_PLAY:	{
				ToggleButton tb = (ToggleButton)mainActivity.findViewById(R.id.BTN_DEBUG_MODE_DRIVING_LOG_PLAY);
				if(tb != null) {
					if(tb.isChecked()) {
						// The selected log file name is null when the log folder was empty, and
						// that case leads to the "no driving log" toast.
						String path = (String) spinner.getSelectedItem();
						if(path != null && !path.equals("")){
							String readFile = userPath+"/"+path;
							// The copy always goes to the one fixed playback file.
							// FileOutputStream truncates it, so a shorter log leaves no trailing
							// bytes from an older one.
							String writeFile = VPLogplayPath + "/" + VPLogplayFile;
							File readF = new File(readFile);
							File writeF = new File(writeFile);
							InputStream       input     = null;
							OutputStream      output    = null;
							try {
								input  = new FileInputStream(readF);
								output = new FileOutputStream(writeF);
								// Copies in 4 KiB chunks until read returns -1 at end of file,
								// writing only the bytes read each time. For example, a
								// 10,000-byte log is written as 4096, 4096 and 1808.
								byte[] buffer = new byte[4*1024];
								int read;
								while( -1 != (read = input.read(buffer)) ) {
								    output.write( buffer, 0, read );
								}
								// Playback is enabled only after the whole copy succeeds. On
								// either exception the toggle is unchecked and the play state is
								// not set.
								PreferenceModel.sharedManager().setLogRunPlayFileName(VPLogplayFile);
								PreferenceModel.sharedManager().setLogRunPlayState(true);
							} catch (FileNotFoundException e) {
								zLog.e(TAG, "onViewClick: Exception["+e.toString()+"]");
								tb.setChecked(false);
								mainActivity.toastMakeText("走行ログのコピーに失敗しました");
							} catch (IOException e) {
								zLog.e(TAG, "onViewClick: Exception["+e.toString()+"]");
								tb.setChecked(false);
								mainActivity.toastMakeText("走行ログのコピーに失敗しました");
							}  finally {
							    // Both streams are closed whether or not the copy succeeded. A
							    // failure while closing is only logged and does not change the
							    // toggle.
							    try {
							    	if( null != input ) {
							    		input.close();
							    	}
							    	if( null != output ) {
							    		output.close();
							    	}
							    } catch(IOException e) {
							    	zLog.e(TAG, "onViewClick: Exception["+e.toString()+"]");
							    }
							}
						}else{
							mainActivity.toastMakeText("走行ログがありません");
						}
					} else {
						// Switching playback off clears only the state flag; the copied file stays
						// in the playback folder.
						PreferenceModel.sharedManager().setLogRunPlayState(false);
					}
				}
				return;
			}

			default:
				break;
			}
		super.onViewClick(v);
	}

	/**
	 * Adds nothing to the parent's back handling.
	 */
	@Override
	public void previous() {
		super.previous();
	}

	/**
	 * Sets a toggle button from its stored flag. Each case reads the same preference key or getter
	 * that the matching onViewClick case writes, so both sides must change together.
	 */
	private void setDefaultValueTb(int id){
		final MainActivity mainActivity = (MainActivity) getController().getActivity();
		ToggleButton tb = null;
		// Held as a boxed Boolean; the comparison with true below unboxes it.
		Boolean set = false;
		switch(id){
			case R.id.BTN_DEBUG_MODE_MEMBER_ATTRIBUTE:
				tb = (ToggleButton)mainActivity.findViewById(R.id.BTN_DEBUG_MODE_MEMBER_ATTRIBUTE);
				set = PreferenceModel.sharedManager().readBoolData("APP_MEMBER_ATTRIBUTE_DEBUG_USE");
				break;
			case R.id.BTN_DEBUG_MODE_USER_DIVISION:
				tb = (ToggleButton)mainActivity.findViewById(R.id.BTN_DEBUG_MODE_USER_DIVISION);
				set = PreferenceModel.sharedManager().readBoolData("APP_USER_DIVISION_DEBUG_USE");
				break;
			case R.id.BTN_DEBUG_MODE_CHARGING:
				tb = (ToggleButton)mainActivity.findViewById(R.id.BTN_DEBUG_MODE_CHARGING);
				set = (Boolean) PreferenceModel.sharedManager().readBoolData("APP_PURCHASE_DEBUG");
				break;
			case R.id.BTN_DEBUG_MODE_CONSOLE_LOG:
				tb = (ToggleButton)mainActivity.findViewById(R.id.BTN_DEBUG_MODE_CONSOLE_LOG);
				set = PreferenceModel.sharedManager().readBoolData(PreferenceModel.DEBUG_OUTPUT_LOG);
				break;
			case R.id.BTN_DEBUG_MODE_POSITION_ESTIMATION:
				tb = (ToggleButton)mainActivity.findViewById(R.id.BTN_DEBUG_MODE_POSITION_ESTIMATION);
				set = PreferenceModel.sharedManager().getVehicleLocalizaionState();
				break;
			case R.id.BTN_DEBUG_MODE_MATCHING_LOG:
				tb = (ToggleButton)mainActivity.findViewById(R.id.BTN_DEBUG_MODE_MATCHING_LOG);
				set = PreferenceModel.sharedManager().getMMLogState();
				break;
			case R.id.BTN_DEBUG_MODE_DRIVING_LOG:
				tb = (ToggleButton)mainActivity.findViewById(R.id.BTN_DEBUG_MODE_DRIVING_LOG);
				set = PreferenceModel.sharedManager().getLogRunWriteState();
				break;
			case R.id.BTN_DEBUG_MODE_DRIVING_LOG_PLAY:
				tb = (ToggleButton)mainActivity.findViewById(R.id.BTN_DEBUG_MODE_DRIVING_LOG_PLAY);
				set = PreferenceModel.sharedManager().getLogRunPlayState();
				break;
			default:
				break;
		}
		// A button missing from the layout, or an id with no case, leaves tb null, so nothing is
		// set.
		if(tb != null){
			if(set == true){
				tb.setChecked(true);
			} else {
				tb.setChecked(false);
			}
		}

	}

	/**
	 * Fills the adapter with the names of the entries in userPath and adds nothing else. mkdir
	 * creates only the last folder level, unlike the mkdirs call used for the playback folder.
	 */
	private static void logLoading(ArrayAdapter<String> adapter) {
		File readDir = new File(userPath);
		if(!readDir.exists()) {
			readDir.mkdir();
		}
		File files[] = readDir.listFiles();

		int i;
		for( i=0 ; i<files.length ; i++ ) {
			adapter.add(files[i].getName());
		}
	}
	/**
	 * Rebuilds the action from a Parcel through the protected constructor; newArray only allocates
	 * an empty array of the given size.
	 */
	public static final Parcelable.Creator<DebugModeAction> CREATOR
		= new Parcelable.Creator<DebugModeAction>() {
			@Override
			public DebugModeAction createFromParcel(Parcel in) {
				return new DebugModeAction(in);
			}

		@Override
		public DebugModeAction[] newArray(int size) {
			return new DebugModeAction[size];
		}
	};

	/**
	 * Reads no fields of its own; all parcel content is handled by AbstractAction.
	 */
	protected DebugModeAction(Parcel in) {
		super(in);
	}

}
