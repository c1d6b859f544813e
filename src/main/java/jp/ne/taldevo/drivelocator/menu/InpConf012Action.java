package jp.ne.taldevo.drivelocator.menu;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.UIFramework.ProgressBlockerLayout;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalDataControl;
import jp.ne.taldevo.drivelocator.fwConnect.AuthManager;
import jp.ne.taldevo.drivelocator.fwConnect.MyCarInfoManager;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectIF;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectListener;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.connector.TaldevoAuthenticateConnector;
import jp.ne.taldevo.framework.api.connector.TaldevoAuthenticateConnector.TaldevoUserInfoAttribute;
import jp.ne.taldevo.framework.bean.TaldevoMyCarInfo;
import jp.ne.taldevo.framework.bean.PersonCarInfo;

/**
 * 車両追加画面のアクション
 */
public class InpConf012Action extends AbstractAction implements FwConnectListener {

    /**
     * Log tag passed to every zLog call in this class.
     */
    private final static String TAG = "InpConf012Action";

    /**
     * Filled from the AuthManager on a successful login; its session key feeds the car-info
     * request, and goNext copies its login ID, password, session key and web app URL into the next
     * screen's bundle. Stays null until the first successful authentication.
     */
    private AuthManager.AuthData authData = null;           // 認証データ

    /**
     * Set in onStart; every view lookup, system-service call, string resource and Toast in this
     * class goes through it, so those methods depend on onStart having run.
     */
    private MainActivity activity;                      // アクティビティ
    /**
     * Its text is the login ID sent to AuthManager, the value checked for duplicates and the key
     * under which the password is saved.
     */
    private EditText idEditText;                   // ＩＤ
    /**
     * Its text is sent to AuthManager and stored as the value for the entered ID in the saved
     * ID/password map.
     */
    private EditText passWordEditText;             // パスワード
    /**
     * The signed-in user's own attribute, read once in onStart; chkAttribute, chkResAuth and
     * goNext switch on it, while checkDuplicate and showDialogDuplicate read the attribute from
     * InpLocalData instead.
     */
    private TaldevoAuthenticateConnector.TaldevoUserInfoAttribute nowMemberAttribute;                                  // 会員属性

    /**
     * Built up across the flow: startAddCarList sets its old ID to the entered login ID, then
     * setMyCarInfo fills the car fields before it is stored. Created with the action and never
     * reassigned.
     */
    private PersonCarInfo newCarInfo = new PersonCarInfo(); //追加車両情報
    /**
     * Input lock: set when the result button is pressed, cleared by the dialog helpers and the
     * result handlers.
     */
    private ProgressBlockerLayout blocker;

    /**
     * コンストラクタ
     */
    public InpConf012Action() {
        /* 処理無し */
    }

    /**
     * コンストラクタ
     */
    protected InpConf012Action(Parcel in) {
        // Only the superclass reads from the parcel; the view and state fields are bound again in
        // onStart.
        super(in);
    }

    /* (非 Javadoc)
     * @see jp.ne.taldevo.drivelocator.UIFramework.AbstractAction#init(jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController)
     */
    @Override
    public void init(AbstractFragmentController controller)
    {
        // Adds nothing to the superclass setup; views are bound later in onStart.
        super.init(controller);
    }

    /* (非 Javadoc)
     * @see jp.ne.taldevo.drivelocator.UIFramework.AbstractAction#onStart()
     */
    @Override
    public void onStart()
    {
        zLog.d(TAG, "InpConf012Action#onStart()");
        try
        {
	        // The controller's activity is cast to MainActivity, and the fields below are looked
	        // up in its view hierarchy, so the layout must contain login_id, login_password and
	        // blocker.
	        this.activity = (MainActivity)getController().getActivity();
	        this.idEditText = ((EditText)activity.findViewById(R.id.login_id));
	        this.passWordEditText = ((EditText)activity.findViewById(R.id.login_password));

	        //会員属性取得
	        nowMemberAttribute = InpLocalDataControl.getInstance().getMemberAttribute();
	        //会員属性チェック
	        chkAttribute();

	        //ブロッカー制御
	        this.blocker = (ProgressBlockerLayout)activity.findViewById(R.id.blocker);
	        // Clears any lock so the screen accepts taps from the start.
	        this.blocker.clearLock();
	        
	        //フォーカスに応じてソフトキーボードを表示/非表示
	        this.idEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
	                // Losing focus hides the soft keyboard with HIDE_NOT_ALWAYS; gaining focus
	                // asks for it to be shown for this field.
	                if (!hasFocus) {
	                    ((InputMethodManager)InpConf012Action.this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	                }
	                else{
	                    ((InputMethodManager)InpConf012Action.this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(v, 0);
	                }
				}
	        });

	        //フォーカスに応じてソフトキーボードを表示/非表示
	        this.passWordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
	                // Same keyboard handling as the ID field, applied to the password field.
	                if (!hasFocus) {
	                    ((InputMethodManager)InpConf012Action.this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	                }
	                else{
	                    ((InputMethodManager)InpConf012Action.this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(v, 0);
	                }
				}
	        });
        }
        catch(Exception e)
        {
            // A failure while binding views is only logged; any field not yet assigned stays null.
            zLog.e(TAG, getClass().getName() + ":onStart() Exception[" + e.toString() + "]");
        }
    }

    /* (非 Javadoc)
     * @see jp.ne.taldevo.drivelocator.UIFramework.AbstractAction#Active(boolean)
     */
    @Override
    public void Active(boolean active)
    {
		//ヘッダー部分文字列
    	((TextView) activity.findViewById(R.id.inp_header1_text)).setText("車両を追加");
        // The header text is set before the superclass handles activation, on every call whatever
        // the active flag is.
        super.Active(active);
    }

    /**
     * 【正式】会員属性チェック
     */
    private void chkAttribute(){
        //会員属性取得
        switch(nowMemberAttribute){
            //マスターid
            case TaldevoUserInfoAttributeMasterId:
                // Master ID users keep the add-car controls visible.
                break;
            //IVメールアドレス
            case TaldevoUserInfoAttributeMailAddressOldId:
                // IV mail address users have the controls for adding a further car hidden.
                hideNewAddCarButton();
                break;
            //非IVメールアドレス
            case TaldevoUserInfoAttributeNotMailAddressOldId:
                // Same as the IV mail address case.
                hideNewAddCarButton();
                break;
            //試用会員id
            case TaldevoUserInfoAttributeTrialId:
                // Trial users get the trial dialog; confirming it (window code INP_MSGD-054)
                // leaves the screen through onCustomDialogOkClick.
                showDialogTrialMember();
                break;
            //モトid
            case TaldevoUserInfoAttributeMotoId:
                // Moto ID users also lose the add-car controls.
                hideNewAddCarButton();
                break;
        }
    }

	/* (非 Javadoc)
     * @see jp.ne.taldevo.drivelocator.UIFramework.AbstractAction#onViewClick(android.view.View)
     */
    @Override
    public void onViewClick(View view)
    {
        zLog.d(TAG, "start");

        // Every tap is ignored while a request is running, so a second login cannot start before
        // the first answer arrives.
        if(blocker.isLock()){ return; }

        int viewID = view.getId();
        switch (viewID) {
		// Both back buttons first close the keyboard of whichever field has focus, then leave the
		// screen.
		case (R.id.BTN_HEADER_LEFT):
		case (R.id.BTN_MENU_BACK):
			//キーボード閉じる
			if(idEditText.hasFocus()){
				closeIme(R.id.login_id);
			}else if(passWordEditText.hasFocus()){
				closeIme(R.id.login_password);
			}
			previous();
			break;
		case (R.id.btn_result):
			// Locked before validation; each failing branch below shows a dialog, and every dialog
			// helper clears the lock again.
			blocker.setLock("");
			// Only an empty string is rejected; a single space counts as input and passes.
			if(idEditText.getText().toString().equals("") || passWordEditText.getText().toString().equals(""))
			{
				showDialogInputError();
				return;
			}
			// checkDuplicate shows its own dialog whenever it returns false, so nothing more is
			// done here in that case.
			if(this.checkDuplicate())
			{
	            // 処理を実行
				startAuthManager();
			}
			break;
		// Any other view is passed to the superclass handler.
		default:
			super.onViewClick(view);
			break;
		}
    }
    
    /* (非 Javadoc)
     * @see jp.ne.taldevo.drivelocator.UIFramework.AbstractAction#onKeyEvent(android.view.KeyEvent)
     */
    @Override
    public boolean onKeyEvent(KeyEvent event) {
        // All key events are consumed while locked, so Back cannot leave the screen mid-request.
        if(blocker.isLock()){ return true; }
        // Only the release of Back is handled here; when the ID or password field has focus it
        // just closes that keyboard and is consumed, and only otherwise does the event reach the
        // superclass.
        if((event.getAction() == KeyEvent.ACTION_UP) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)){
            if(idEditText.hasFocus())
            {
                closeIme(R.id.login_id);
                return true;
            }else if(passWordEditText.hasFocus()){
                closeIme(R.id.login_password);
                return true;
            }
        }
    	return super.onKeyEvent(event);
    }

    /**
     * 認証マネージャ
     */
    private void startAuthManager(){
        zLog.d(TAG, "start");
        
        // 認証マネージャ生成
        AuthManager manager = new AuthManager();

        //認証情報をセット
        manager.setLoginId(idEditText.getText().toString());
        // The credentials are read from the fields at the moment of the request, after
        // checkDuplicate has accepted the ID.
        manager.setPassword(passWordEditText.getText().toString());

        // The action itself is the listener, so the answer comes back through receiveFramework.
        FwConnectManager.startManager(manager, this);
    }

	/**
	 * 所有車情報取得
	 */
	private void startMyCarInfoManager() {
		zLog.d(TAG, "******** [06 - 所有車情報取得] 開始");

		// Starts the car-list request that follows a successful login in startAddCarList.
		MyCarInfoManager manager = new MyCarInfoManager();
		//セッションキーをセット
		if(authData != null){
			// Without auth data no session key is set, and the request is still started.
			manager.setSessionKey(authData.getSessionKey());
		}

        // Its answer also returns through receiveFramework and is routed to chkResMyCarInfo.
        FwConnectManager.startManager(manager, this);
	}
	
    /* (非 Javadoc)
     * @see jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectListener#receiveFramework(jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectIF)
     */
    @Override
    public void receiveFramework(FwConnectIF connector)
    {
        // Dispatch is by connector type; any other connector is ignored.
        if(connector instanceof AuthManager)
        {
        	chkResAuth((AuthManager)connector);
        }
        else if(connector instanceof MyCarInfoManager)
        {
        	chkResMyCarInfo((MyCarInfoManager) connector);
        }
    }
    
	/**
	 * 【共通】【認証】認証結果確認
	 * @param manager
	 */
	private void chkResAuth(AuthManager manager)
	{
		// The status decides between success and failure. On success authData is kept and the
		// route depends first on the user's own attribute, then on the logged-in account's
		// attribute.
		zLog.d(TAG, "manager.getStatus() = " + manager.getStatus());
		zLog.d(TAG, "manager.getErrorCode() = " + manager.getErrorCode());
		zLog.d(TAG, "manager.getErrorMsg() = " + manager.getErrorMsg());
		zLog.d(TAG, "manager.getMemberAttribute() = " + manager.getMemberAttribute());
		//(1)ステータスにより処理を振り分け
		if(manager.getStatus() == TaldevoAuthenticateConnector.TaldevoAuthenticateConnectorStatus.TaldevoAuthenticateConnectorStatusSuccess){
			//正常終了
			
			//認証データ取得
			authData = manager.getAuthData();
			
			//自身の会員属性によって処理を振り分け
			switch(nowMemberAttribute){
            //マスターid
            case TaldevoUserInfoAttributeMasterId:
	            //接続先属性で処理を振り分け
	            chkResAuthNewAttribute(manager);
                break;
            //IVメールアドレス
            case TaldevoUserInfoAttributeMailAddressOldId:
            //非IVメールアドレス
            case TaldevoUserInfoAttributeNotMailAddressOldId:
                //接続先属性で処理を振り分け
                chkResAuthOldNewAttribute(manager);
                // Both mail address attributes share chkResAuthOldNewAttribute.
                break;
            //試用会員id
            case TaldevoUserInfoAttributeTrialId:
                // Own trial ID: the trial dialog is shown whatever account was logged into.
                showDialogTrialMember();
                break;
			//モトid
            case TaldevoUserInfoAttributeMotoId:
                //接続先属性で処理を振り分け
                chkResAuthMotoNewAttribute(manager);
                break;
            // Any other own attribute only produces a short Toast.
            default:
            	Toast.makeText(activity, "処理対象外会員属性", Toast.LENGTH_SHORT).show();
			}
		}
		else{
			//エラーステータス時処理
			
			//エラーコードが接続出来ない状態のエラーコードがセットされていたら
			if(manager.getErrorCode() == FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkNotAttachNetworkErrorCode){
				// The network-not-attached code gets its own dialog; every other failure code is
				// reported as an authentication error.
				showDialogNetworkError();
			}
			else{
				showDialogAuthError();
			}
	        // Lock cleared after either dialog, which clear it themselves as well.
	        blocker.clearLock();
		}
	}

	/**
	 * 【共通】【認証】新属性接続結果確認
	 * @param manager
	 */
    private void chkResAuthNewAttribute(AuthManager manager) {
        // Own master user: another master account shows the not-a-car-account dialog, a trial
        // account the trial dialog, a Moto account leads to its car list, and any other attribute
        // goes to goNext. For example, a master user logging into an IV mail address account
        // reaches the default branch and moves on to inp_conf_018.
        TaldevoUserInfoAttribute loginAttribute = manager.getMemberAttribute();
        switch (loginAttribute) {
        //マスターid
        case TaldevoUserInfoAttributeMasterId:
            showDialogNotCarAccount();
            break;
        //試用会員id
        case TaldevoUserInfoAttributeTrialId:
            showDialogTrialMember();
            break;
        //モトid
        case TaldevoUserInfoAttributeMotoId:
            startAddCarList(manager);
            break;
        //そのほかのアカウント
        default:
            goNext();
            break;
        }
    }
	
	/**
	 * 【旧属性】【認証】新属性接続結果確認
	 * @param manager
	 */
    private void chkResAuthOldNewAttribute(AuthManager manager) {
        // For mail address users, master and trial accounts are refused with dialogs; every other
        // account, including mail address and Moto ones, goes on to fetch its car.
        TaldevoUserInfoAttribute loginAttribute = manager.getMemberAttribute();
        switch (loginAttribute) {
        //マスターid
        case TaldevoUserInfoAttributeMasterId:
            showDialogNotCarAccount();
            break;
        //試用会員id
        case TaldevoUserInfoAttributeTrialId:
            showDialogTrialMember();
            break;
        //そのほかのアカウント
        default:
            startAddCarList(manager);
            break;
        }
    }
 
	/**
	 * 【モト】【認証】新属性接続結果確認
	 * @param manager
	 */
    private void chkResAuthMotoNewAttribute(AuthManager manager) {
        // A Moto user may only add another Moto account; any other attribute shows the Moto error
        // dialog.
        TaldevoUserInfoAttribute loginAttribute = manager.getMemberAttribute();
        switch (loginAttribute) {
        //モトid
        case TaldevoUserInfoAttributeMotoId:
            startAddCarList(manager);
            break;
        default:
            showDialogMotoError();
            break;
        }
    }
	
	/**
	 * 【モト】【所有車一覧取得】
	 * @param manager
	 */
	private void chkResMyCarInfo(MyCarInfoManager manager) {
		zLog.d(TAG, "******** [所有車情報取得] ReceiveEvent");

		// 正常時の処理
		if (manager.getErrorCode() == FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess) {
			// On success the car list is read; a null list saves nothing and the screen stays
			// open.
			List<TaldevoMyCarInfo> myCarInfoList = manager.getCarInfoList();

			if (myCarInfoList != null) {
				setMyCarInfo(myCarInfoList);
			}
		}
		// エラー時の処理
		else {
			// Any code other than success is passed to receiveEventErrorHandling.
			receiveEventErrorHandling(manager.getErrorCode());
		}

		// Cleared on every outcome, including the null-list case.
		blocker.clearLock();
	}

    /**
     * モトCar情報Listセット
     * @param listLocal
     */
	private void setMyCarInfo(List<TaldevoMyCarInfo> listLocal){
		
		// An empty list saves nothing. Only the first car is used: with three cars returned, index
		// 0 is copied and the other two are dropped. Values passed through String.valueOf are
		// stored as text, so an odometer reading of 12345 becomes "12345".
		if(listLocal.size() > 0){
			//車ID
			newCarInfo.setCarId(String.valueOf(listLocal.get(0).getCarId()));
			//車名称
			newCarInfo.setCarName(listLocal.get(0).getCarName());
			//車画像
			newCarInfo.setPicUrl1(listLocal.get(0).getPicUrl1());
			// ユーザ車種名称
			newCarInfo.setCarNickname(listLocal.get(0).getCarNickname());
			//メーカー名称
			newCarInfo.setManufName(listLocal.get(0).getManufName());
			//型式
			newCarInfo.setCarKatasiki(listLocal.get(0).getCarKatasiki());
			//グレード
			newCarInfo.setGrade(listLocal.get(0).getGrade());
			//駆動方式
			newCarInfo.setKudoukei(String.valueOf(listLocal.get(0).getKudoukei()));
			//排気量
			newCarInfo.setHaikiryou(String.valueOf(listLocal.get(0).getHaikiryou()));
			//トランスミッション
			newCarInfo.setTransmission(String.valueOf(listLocal.get(0).getTransmission()));
			//ナビメーカー名
			newCarInfo.setNavi3(listLocal.get(0).getNavi3());
			//登録年月
			newCarInfo.setTorokuYd(String.valueOf(listLocal.get(0).getTorokuYd()));
			//登録プレート番号
			newCarInfo.setRegistrationNumber(listLocal.get(0).getRegistrationNumber());
			//前回メーター読み
			newCarInfo.setLastOdometer(String.valueOf(listLocal.get(0).getLastOdometer()));
			// Saving and leaving the screen happen only when a car was copied.
			addParsonList(newCarInfo);
    	}
    }
	
    /**
     * ＩＤ，パスワードを保存
     */
    private void addIdAndPass(){
        // ID/password pairs are kept in a map keyed by ID, so saving an ID already in the map
        // replaces its password.
        HashMap<String, String> idPassMap = InpLocalData.getInstance().getPersonCarInfosIdPass();
        
        idPassMap.put(idEditText.getText().toString(),passWordEditText.getText().toString());

        // The map is written back and flushed with the application context, the same way
        // resetMyCarList stores the car list.
        InpLocalData.getInstance().setPersonCarInfosIdPass(idPassMap);
        InpLocalData.getInstance().flush(activity.getApplicationContext());
    }
	
	/**
	 * マイカーリスト追加
	 * @param carinfo 追加する車両情報
	 */
	private void addParsonList(PersonCarInfo carinfo){
		// Wrapped in a one-element list so resetMyCarList can append it with addAll.
		List<PersonCarInfo> carInfoList = new ArrayList<PersonCarInfo>();
		carInfoList.add(carinfo);
		// Order: the ID/password pair is saved, the car list is updated and flushed, then
		// previous() leaves the screen.
		addIdAndPass();
		resetMyCarList(carInfoList);
        previous();
	}

	/**
	 * マイカーリスト再設定
	 * @param list 追加する車両情報リスト
	 */
	private void resetMyCarList(List<PersonCarInfo> list){

		// If a list of added cars already exists the new cars are appended, so two stored cars
		// plus this one give three; otherwise the given list becomes the stored list.
		if(InpLocalData.getInstance().getPersonCarAddInfos() != null){
			List<PersonCarInfo> dtList = InpLocalData.getInstance().getPersonCarAddInfos();
	        dtList.addAll(list);
	        InpLocalData.getInstance().setPersonCarAddInfos(dtList);
		}
		else{
	        //追加Listを再設定
			InpLocalData.getInstance().setPersonCarAddInfos(list);
		}
        // Flushed after either branch, then the completion Toast is shown.
        InpLocalData.getInstance().flush(activity.getApplicationContext());
        //車登録完了のトーストを表示
    	Toast.makeText(activity, "追加車両登録完了", Toast.LENGTH_SHORT).show();
	}

	/**
	 * [共通処理] ダイアログ[OK]ボタンクリック
	 * @param bundle
	 */
	@Override
	public void onCustomDialogOkClick(Bundle bundle) {
        // ウィンドウコード取得
        String windowCode = bundle.getString("CUSTOM_DIALOG_WINDOW_CODE");
        // Only the trial dialog's OK leaves the screen; OK on any other window code goes to the
        // superclass.
        if(windowCode.equals("INP_MSGD-054"))
        {
        	//試用会員の場合、設定メニューから離脱
            previous();
        }
		else{
			super.onCustomDialogOkClick(bundle);
		}
	}
	
    /**
     * 車追加導線を隠す
     */
    private void hideNewAddCarButton(){
        // Both the add button and its label are removed from the layout with GONE rather than just
        // made invisible.
        activity.findViewById(R.id.BTN_CONF012_CAR_ADD).setVisibility(View.GONE);
        activity.findViewById(R.id.textViewOtherCar).setVisibility(View.GONE);
    }

	/**
	 * 試用会員ダイアログを表示
	 */
    private void showDialogTrialMember(){
        //（ダイアログ表示のときにブロッカをパージしてインプット画面に戻す）
        blocker.clearLock();
        // メッセージ表示
        Bundle dBundle = new Bundle();
        // ダイアログのレイアウト指定
        dBundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
        // ダイアログのウインドコード指定
        dBundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "INP_MSGD-054");
        // ダイアログのメインテキスト指定
        dBundle.putString("CUSTOM_DIALOG_MAIN_TEXT",activity.getString(R.string.inp_msgd_054_msg));
        // ダイアログを表示
        getController().showDialog(dBundle);
    }

    /**
     * マスターアカウントダイアログを表示
     */
    private void showDialogNotCarAccount(){
        //（ダイアログ表示のときにブロッカをパージしてインプット画面に戻す）
        blocker.clearLock();
        // メッセージ表示
        Bundle dBundle = new Bundle();
        // ダイアログのレイアウト指定
        dBundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
        // ダイアログのウインドコード指定
        dBundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "INP_MSGD-055");
        // ダイアログのメインテキスト指定
        dBundle.putString("CUSTOM_DIALOG_MAIN_TEXT",activity.getString(R.string.inp_msgd_055_msg));
        // ダイアログを表示
        getController().showDialog(dBundle);
    }

    /**
     * 入力エラーダイアログ表示
     */
    private void showDialogInputError(){
        //（ダイアログ表示のときにブロッカをパージしてインプット画面に戻す）
        blocker.clearLock();
        // 入力エラーダイアログ表示
        Bundle dBundle = new Bundle();
        // ダイアログのレイアウト指定
        dBundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
        // ダイアログのメインテキスト指定
        dBundle.putString("CUSTOM_DIALOG_MAIN_TEXT",activity.getString(R.string.inp_msgd_060_msg));
        // ダイアログのウインドコード指定
        dBundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "InpConf012Action-InputError");
        // ダイアログを表示
        getController().showDialog(dBundle);
    }

    /**
     * 認証エラーダイアログ表示
     */
    private void showDialogAuthError(){
        //（ダイアログ表示のときにブロッカをパージしてインプット画面に戻す）
        blocker.clearLock();
        // エラーメッセージを表示
        Bundle dBundle = new Bundle();
        // ダイアログのレイアウト指定
        dBundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
        // ダイアログのウインドコード指定
        dBundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "INP_CONF-012-AuthError");
        // ダイアログのメインテキスト指定
        dBundle.putString("CUSTOM_DIALOG_MAIN_TEXT",activity.getResources().getString(R.string.inp_msgd_053_msg));
        // ダイアログを表示
        getController().showDialog(dBundle);
    }

    /**
     * モトエラーダイアログ表示
     */
    private void showDialogMotoError(){
        //（ダイアログ表示のときにブロッカをパージしてインプット画面に戻す）
        blocker.clearLock();
        // エラーメッセージを表示
        Bundle dBundle = new Bundle();
        // ダイアログのレイアウト指定
        dBundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
        // ダイアログのウインドコード指定
        dBundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "INP_CONF-012-MotoError");
        // ダイアログのメインテキスト指定
        dBundle.putString("CUSTOM_DIALOG_MAIN_TEXT",activity.getResources().getString(R.string.inp_msgd_111_msg));
        // ダイアログを表示
        getController().showDialog(dBundle);
    }

    /**
     * ネットワークエラーダイアログ表示
     */
    private void showDialogNetworkError(){
        //（ダイアログ表示のときにブロッカをパージしてインプット画面に戻す）
        blocker.clearLock();
        // エラーメッセージを表示
        Bundle dBundle = new Bundle();
        // ダイアログのレイアウト指定
        dBundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
        // ダイアログのウインドコード指定
        dBundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "INP_CONF-012-NetworkError");
        // ダイアログのメインテキスト指定
        dBundle.putString("CUSTOM_DIALOG_MAIN_TEXT",activity.getResources().getString(R.string.inp_msgd_032_msg));
        // ダイアログを表示
        getController().showDialog(dBundle);
    }
    
    /**
     * 重複エラーを表示
     */
    private void showDialogDuplicate(){
    	//会員属性で処理振り分け
    	TaldevoUserInfoAttribute myAttr = InpLocalData.getInstance().getMemberAttribute();
    	// Master and Moto users get the duplicate-car message; every other attribute gets the
    	// duplicate-account message.
    	switch(myAttr){
    	case TaldevoUserInfoAttributeMasterId:
    	case TaldevoUserInfoAttributeMotoId:
    		showDialogDuplicateCar();
    		break;
    	default:
    		showDialogDuplicateAccount();
    		break;
    	}
    }

    /**
     * 重複車エラーダイアログ表示
     */
    private void showDialogDuplicateCar(){
        //（ダイアログ表示のときにブロッカをパージしてインプット画面に戻す）
        blocker.clearLock();
        // エラーメッセージを表示
        Bundle dBundle = new Bundle();
        // ダイアログのレイアウト指定
        dBundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
        // ダイアログのウインドコード指定
        dBundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "INP_CONF-012-DuplicateCar");
        // ダイアログのメインテキスト指定
        dBundle.putString("CUSTOM_DIALOG_MAIN_TEXT",activity.getResources().getString(R.string.inp_msgd_069_msg));
        // ダイアログを表示
        getController().showDialog(dBundle);
    }

    /**
     * 重複アカウントエラーダイアログ表示
     */
    private void showDialogDuplicateAccount(){
        //（ダイアログ表示のときにブロッカをパージしてインプット画面に戻す）
        blocker.clearLock();
        // エラーメッセージを表示
        Bundle dBundle = new Bundle();
        // ダイアログのレイアウト指定
        dBundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
        // ダイアログのウインドコード指定
        dBundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "INP_CONF-012-DuplicateAccount");
        // ダイアログのメインテキスト指定
        dBundle.putString("CUSTOM_DIALOG_MAIN_TEXT",activity.getResources().getString(R.string.inp_msgd_070_msg));
        // ダイアログを表示
        getController().showDialog(dBundle);
    }

    /**
     * 追加車　Listアクティブ
     * @param authManager 認証結果のマネージャ
     */
    private void startAddCarList(AuthManager authManager){
    	// The entered login ID is stored as the car's old ID; checkDuplicate compares later IDs
    	// against this field in the stored lists.
    	newCarInfo.setOldId(authManager.getLoginId());
        // The car request uses the session key from authData, which chkResAuth set just before.
        startMyCarInfoManager();
    }

    /**
     * 次画面アクティブ
     */
    private void goNext(){
        // Only an own master ID moves on to inp_conf_018, carrying the new account's login ID,
        // password, session key and web app URL in the bundle; any other attribute returns to the
        // previous screen.
        if(nowMemberAttribute == TaldevoUserInfoAttribute.TaldevoUserInfoAttributeMasterId){
        	Bundle bundle = new Bundle();
			bundle.putString("KEY_CAR_CONF_LOGIN_ID", authData.getLoginId());
			bundle.putString("KEY_CAR_CONF_PASSWORD", authData.getPassword());
			bundle.putString("KEY_CAR_CONF_SESSION_KEY", authData.getSessionKey());
			bundle.putString("KEY_CAR_CONF_WEB_APP_URL", authData.getWebAppUrl());
			
	        forward(R.layout.inp_conf_018,
	        		null, bundle, 0);
        }
        else{
        	previous();
        }
    }
    
    /**
     * IDや車両重複チェック
     * @return 重複していればfalse
     */
    private boolean checkDuplicate()
    {
    	// Returns true only when the ID is new: it must differ from the signed-in login ID and
    	// from the old ID of every car in both stored lists.
    	String targetId = idEditText.getText().toString();
    	//自分と一緒のID場合
    	if(targetId.equals(InpLocalData.getInstance().getLoginId()))
    	{
			//会員属性で処理振り分け
			TaldevoUserInfoAttribute myAttr = InpLocalData.getInstance().getMemberAttribute();
			// Entering one's own ID: master and trial users get their account dialogs, every other
			// attribute the duplicate dialog, and all cases return false.
			switch(myAttr){
				//マスターid
				case TaldevoUserInfoAttributeMasterId:
					showDialogNotCarAccount();
					break;
				//試用会員id
				case TaldevoUserInfoAttributeTrialId:
					showDialogTrialMember();
					break;
				//モトid
				case TaldevoUserInfoAttributeMotoId:
					showDialogDuplicate();
					break;
				//その他
				default:
					showDialogDuplicate();
					break;
			}
			return false;
    	}
    	// Starts true and is set false by any match in the lists below.
    	boolean result = true;
    	//リスト内から同じID場合
    	List<PersonCarInfo> addCarList = InpLocalData.getInstance().getPersonCarInfos();
    	// A null list counts as having no entries.
    	if(addCarList != null)
    	{
    		for(int i=0; i<addCarList.size(); i++)
    		{
    			if(targetId.equals(addCarList.get(i).getOldId()))
    			{
    				showDialogDuplicate();
    				result = false;
    			}
    		}
    	}
    	// The added-car list is checked only when the owned-car list had no match; if "abc"
    	// matches an owned car's old ID, the result is false and the second list is skipped.
    	if(result)
    	{
    		addCarList = InpLocalData.getInstance().getPersonCarAddInfos();
    		if(addCarList != null)
    		{
    			for(int i=0; i<addCarList.size(); i++)
    			{
    				if(targetId.equals(addCarList.get(i).getOldId()))
    				{
    					showDialogDuplicate();
    					result = false;
    				}
    			}
    		}
    	}
    	return result;
    }
    
    /**
     * 外部パーセル定義生成
     */
    public static final Parcelable.Creator<InpConf012Action> CREATOR = new Parcelable.Creator<InpConf012Action>() {
        /* (非 Javadoc)
         * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
         */
        @Override
        public InpConf012Action createFromParcel(Parcel in) {
            // Rebuilds the action through the Parcel constructor.
            return new InpConf012Action(in);
        }
 
        /* (非 Javadoc)
         * @see android.os.Parcelable.Creator#newArray(int)
         */
        @Override
        public InpConf012Action[] newArray(int size) {
            // Returns an array of nulls of the given size, as Parcelable.Creator expects.
            return new InpConf012Action[size];
        }

    };
}
