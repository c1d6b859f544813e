/*
 * Handles the screen for registering a spot with a name, address and phone number through the
 * framework connector. onStart takes the first CustomPoint from the controller's arguments. Active
 * loads its values into the edit fields, and on later activations it copies the user's edits back
 * into the point first. The register button, or OK on a NETWORK_ERROR dialog, runs
 * startMyspotRegister, which locks the screen, validates the input, converts the stored
 * coordinates to world-datum degrees and starts a MySpotManager. receiveFramework passes the reply
 * to chkResMySpot, which shows a toast and goes back, or shows an error dialog and unlocks.
 * getLayout must run before registration because it sets the blocker.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.UIFramework.LocalData;
import jp.ne.taldevo.drivelocator.UIFramework.ProgressBlockerLayout;
import jp.ne.taldevo.drivelocator.fwConnect.FwConnectUtility;
import jp.ne.taldevo.drivelocator.fwConnect.MySpotManager;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectIF;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectListener;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.model.ContactFragmentData;
import jp.ne.taldevo.drivelocator.model.CustomPoint;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.utility.NetManager;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.connector.TaldevoMySpotConnector;

/**
 * マイスポ登録画面のフラグメント
 *
 */
public class Mapd030Action extends AbstractAction implements FwConnectListener {

    private static final String TAG = "Mapd030Action";

    /** 半角スペースの文字コード */
    private static final String EN_UNICODE = " ";

    /** 全角スペースの文字コード */
    private static final String EM_UNICODE = "　";

	// 電話番号を入力可にする文字の正規表現({0-9, -, #, *}のみを可とする)
	private static final String TELL_NUM_PATTERN = "^[0123456789#\\-\\*]*$";
    
    /**
     * Rebuilds the action from a Parcel through the protected constructor, which reads the point
     * after the superclass data.
     */
    public static final Parcelable.Creator<Mapd030Action> CREATOR
        = new Parcelable.Creator<Mapd030Action>() {
            public Mapd030Action createFromParcel(Parcel in) {
                return new Mapd030Action(in);
            }

            public Mapd030Action[] newArray(int size) {
                return new Mapd030Action[size];
            }
    };

    /**
     * Progress overlay found in getLayout; startMyspotRegister and the failure branch of
     * chkResMySpot use it, so it is null until getLayout has run.
     */
    private ProgressBlockerLayout block;

    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that created
     * this action; showToast runs the toast through it.
     */
    private Handler handler = new Handler();
    

    /** 入力フィールド */
    private EditText editPhone;			// マイスポの電話番号入力フィールド
    private EditText editAddr;			// マイスポの住所入力フィールド
    private EditText txtName;			// マイスポの名前入力フィールド
    /**
     * Stays true until the first activation; Active uses it to capture txtAddrInit once, and on
     * every later activation to save the field contents into point before the fields are reloaded.
     */
    private boolean isInit = true;		// 初回起動かフラグ
    /**
     * Address as first received; it is shown in the read-only address label, so edits to editAddr
     * never change it.
     */
    private String txtAddrInit;			// 住所フィールドの初期値
    
    /**
     * Spot being registered; set by onStart from the arguments or restored from a Parcel, then
     * updated from the input fields in Active and startMyspotRegister.
     */
    CustomPoint point = null;

    public Mapd030Action() {
    }

    protected Mapd030Action(Parcel in) {
        // Must read in the same order that writeToParcel writes: superclass data first, then
        // point.
        super(in);
        point = (CustomPoint) in.readValue(CustomPoint.class.getClassLoader());
    }

    /**
     * 初期化処理
     */
    @Override
    public void init(AbstractFragmentController ctrl) {
        super.init(ctrl);
    }

    /**
     * 開始時処理
     */
    @Override
    public void onStart() {
		try {
			// Only element 0 of the passed list is used; a missing argument or an empty list
			// throws, the exception is logged below, and point keeps its previous value.
			point = (((ContactFragmentData) getController().getArguments().getParcelable("KEY_PARAM"))
					.getCustomPoinList()).get(0);		
            zLog.v("mapd030: "+point.getPoild() + ", " +point.getName() + ", "+ point.getAddr());
			
			// A point with neither a POI id nor a name takes its address as its name, e.g. a spot
			// with address "X" and no name shows "X" in the name field.
			if((point.getPoild()==null || point.getPoild().length()<=0) &&
					(point.getName()==null || point.getName().length()<=0)) {
				point.setName(point.getAddr());
			}
	    } catch (Exception e) {
	        zLog.e(TAG, "onStart: Exception["+e.toString()+"]");
        }
    }

    @Override
    public void onCustomDialogOkClick(Bundle item) {
        // My spot登録ダイアログで作動
        if (item.getString("CUSTOM_DIALOG_WINDOW_CODE").equals("NETWORK_ERROR")) {
        	// マイスポ登録も再開 (登録処理開始のみ実行)
			startMyspotRegister();
        } else {
            super.onCustomDialogOkClick(item);
        }
    }
    

    /**
     * 画面のアクティブ状態変更時処理
     */
    @Override
    public void Active(boolean bActive) {
    	zLog.d("Mapd030Action#Active() Start bActive["+bActive+"]");
        super.Active(bActive);
        
        if (bActive) {
			// The fields are not bound on the first activation, so only the initial address is
			// saved; later activations first store what the user typed, because the setText calls
			// below reload the fields from point.
			if(isInit) {
				txtAddrInit = point.getAddr();
				isInit = false;
			} else {
	            point.setAddr(editAddr.getText().toString());
	            point.setName(txtName.getText().toString());
	            point.setTel(editPhone.getText().toString());
			}
			
			String title =  getController().getActivity().getResources().getString(R.string.inp_myspot_registration_title);
			super.actionBarSetTitle(title);
			
			// Views are looked up on the activity at each activation, so the edit field references
			// follow the current layout.
			TextView textAdrr = (TextView) getController().getActivity().findViewById(R.id.TEXT_MAPD030_ADDRESS);
			textAdrr.setText(txtAddrInit);
			
			editAddr = (EditText) getController().getActivity().findViewById(R.id.EDIT_MAPD030_ADDRESS);
			editAddr.setText(point.getAddr());
			editPhone = (EditText) getController().getActivity().findViewById(R.id.EDIT_MAPD030_PHONE);
		    // The phone field is only filled when the point has a non-empty number; otherwise it
		    // is left as it is.
		    if (point.getTel() != null && !point.getTel().equals("")) {
		    	editPhone.setText(String.valueOf(point.getTel()));
		    }
            txtName = (EditText) getController().getActivity().findViewById(R.id.EDIT_MAPD030_NAME);
    		txtName.setText(point.getName());
    		
            // 名前フィールドが選択外れたときのイベントを受け取る
    		txtName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
    			// 選択外れたときのイベントを処理する
    			@Override
    			public void onFocusChange(View v, boolean hasFocus) {
    				// フォーカスがあるかをチェックする
    				if (!hasFocus) {
    					InputMethodManager imManager =
    						(InputMethodManager)((MainActivity) getController().getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
    					imManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    				}
    			}
    		});
        }
		zLog.d("Mapd030Action#Active() End");
    }

    /**
     * ViewClick用処理
     * viewはクリックされたView（画面UI）
     */
    @Override
    public void onViewClick(View view) {
        try {
        	switch (view.getId()) {
				// Registration needs a network; without one, a dialog_ok dialog with the
				// inp_msgd_032_msg text is shown and nothing is sent.
				case R.id.BTN_MAPD030_FAVORITE_ENTRY:	// マイスポ登録ボタン
					// ネットワーク接続中か否かの判定
					boolean net = NetManager.isNetworkAvailable(getController().getActivity());
					if (net) {
			        	// My Spot登録処理を開始する
						startMyspotRegister();
					} else {
						// ネットワーク接続していない
						Bundle item = new Bundle();
						item.putString("CUSTOM_DIALOG_WINDOW_CODE", "NetWorkDisConnect");
				        item.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
				        item.putString("CUSTOM_DIALOG_MAIN_TEXT",mController.getString(
                                R.string.inp_msgd_032_msg));
						// ダイアログを表示する
				        getController().showDialog(item);
					}
	    			break;
				default:
				{
	                // Other clicks go to the base class only while the screen is unlocked, and the
	                // lock is set first so that further taps are ignored until it is cleared.
	                if(!LocalData.getInstance().isLock())
	                {
	                    // 画面ロック中ではない
	                    LocalData.getInstance().setIsLock(true);
	                    super.onViewClick(view);
	                }
	            }
		            break;
	    	}  
        } catch (Exception e) {
            zLog.e(TAG, getClass().getName()+":onViewClick() Exception["+e.toString()+"]");
        }
    }

    /**
     * My Spot登録処理を開始する
     */
    public void startMyspotRegister() {
    	// The lock and blocker are set before validation, so no second tap or back key can start a
    	// parallel registration; they are cleared at once if validation fails, and otherwise stay
    	// set until chkResMySpot handles the reply.
    	LocalData.getInstance().setIsLock(true);
        block.setLock("");
    	// 入力値のチェックを行う
        boolean inputCheckResult = this.inputCheck();
        if (inputCheckResult) {
        	// チェックで問題なかればMy spotの登録処理を開始する。
            point.setAddr(editAddr.getText().toString());
            point.setName(txtName.getText().toString());
            point.setTel(editPhone.getText().toString());

    		// 東京測地系(FW)→世界測地系(FW)に緯度経度を変換
	    	BigDecimal latFromMyspot = new BigDecimal(point.getLat());
	    	BigDecimal lonFromMyspot = new BigDecimal(point.getLon());
	    	//ミリ秒 → 度に変換
	    	BigDecimal parm_b = new BigDecimal(3600000);
	    	zLog.d("convertTest","Mapd30緯度経度変換");
	    	//(MySpotから値を取得)ミリ秒 → 度に変換
	    	BigDecimal latTokyo = latFromMyspot.divide(parm_b,6,BigDecimal.ROUND_HALF_UP);
	    	BigDecimal lonTokyo = lonFromMyspot.divide(parm_b,6,BigDecimal.ROUND_HALF_UP);
	    	zLog.d("convertTest", "(日本測地系)緯度 = "+latTokyo.doubleValue());
	    	zLog.d("convertTest", "(日本測地系)経度 = "+lonTokyo.doubleValue());
	    	// 東京測地系(FW)→世界測地系(FW)
			BigDecimal[] worldPos = FwConnectUtility.tokyo2World(latTokyo, lonTokyo);
			
			double latWorld = worldPos[0].doubleValue();
			double lonWorld = worldPos[1].doubleValue();
			
			// MySpot登録用に文字列へ変換
			String resultLatWorld = String.valueOf(latWorld);
			String resultLonWorld = String.valueOf(lonWorld);

			//東京測地系(FW)→世界測地系(FW)に変換
	    	zLog.d("convertTest", "(世界測地系)緯度 = "+resultLatWorld);
	    	zLog.d("convertTest", "(世界測地系)経度 = "+resultLonWorld);

    		zLog.d(TAG, "******** [Myスポット登録] 名称  ："+point.getName());
    		zLog.d(TAG, "******** [Myスポット登録] 住所  :"+point.getAddr());
    		zLog.d(TAG, "******** [Myスポット登録] 電話番号  :"+point.getTel());
    		zLog.d(TAG, "******** [Myスポット登録] 緯度  :"+String.valueOf(point.getLat())+"  "+String.valueOf(resultLatWorld));
    		zLog.d(TAG, "******** [Myスポット登録] 経度  :"+String.valueOf(point.getLon())+"  "+String.valueOf(resultLonWorld));
    		zLog.d(TAG, "******** [Myスポット登録] 開始");
    		
    		// Registration request carrying the edited name, address, phone and world-datum
    		// coordinates; the reply comes back through receiveFramework on this listener.
    		MySpotManager mySpotManager = new MySpotManager(TaldevoMySpotConnector.TaldevoMySpotRequestType.TaldevoMySpotRequestReg);
    		mySpotManager.addPoint(point.getName(), resultLatWorld, resultLonWorld, point.getAddr(), point.getTel());
    		FwConnectManager.startManager(mySpotManager,this);
		} else {
			// inputの入力チェックではじかれた場合
	    	block.clearLock();
	    	LocalData.getInstance().setIsLock(false);
		}
    }

	@Override
	public void receiveFramework(FwConnectIF manager) {
		// Only MySpotManager replies are handled; any other manager is ignored.
		if (manager instanceof MySpotManager) {
			chkResMySpot((MySpotManager)manager);
		}
	}


	
	/**
	 * My spotのレスポンスチェック
	 * @param manager
	 */
    private void chkResMySpot(MySpotManager manager) {
    	// Success needs both a success status and a success error code; anything else is handled
    	// as a failure.
    	if ((manager.getStatus()  == TaldevoMySpotConnector.TaldevoMySpotConnectorStatus.TaldevoMySpotConnectorStatusSucsess)
    		&&(manager.getErrorCode() == FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess)) {
			// マイスポ登録完了のトーストを表示する
			showToast(getController().getString(R.string.inp_myspot_registration_complete));
            
			// 登録画面から前画面へ戻る
			previous();
    	} else {
    		// NG
        	block.clearLock();
        	MainActivity main = (MainActivity) getController().getActivity();
        	switch (manager.getErrorCode()) {
			// Server errors are split by message: a spot already at the same position gives
			// INP_MSGD-043, a full spot list gives INP_MSGD-044, and a mail error gives window
			// code INP_MSGD-074 with the inp_msgd_110 text; other messages and codes go to
			// receiveEventErrorHandling.
			case TaldevoFrameworkServerErrorCode: {
		    	switch (manager.getErrorMsg()) {
				case TaldevoFrameworkErrorMsgPosition:
					// 同一地点の存在ではじかれた
					zLog.d(TAG, "******** [Myスポット登録]  重複       ");

    				dialogShow("INP_MSGD-043",
    						   null,
    						   main.getString(R.string.inp_msgd_043_msg),
    						   main.getString(R.string.inp_dialog_ok));

					break;
				case TaldevoFrameworkErrorMsgMySpot:
					// My spot登録の一杯で登録ではじかれた
					zLog.d(TAG, "******** [Myスポット登録]  Myスポットの登録が一杯です       ");

    				dialogShow("INP_MSGD-044",
    						   null,
    						   main.getString(R.string.inp_msgd_044_msg),
    						   main.getString(R.string.inp_dialog_ok));

					break;
				case TaldevoFrameworkErrorMsgMail:
					// メール登録の不正ではじかれた
					zLog.d(TAG, "******** [Myスポット登録]  メールアドレスが不正です       ");

    				dialogShow("INP_MSGD-074",
    						   null,
    						   main.getString(R.string.inp_msgd_110_msg),
    						   main.getString(R.string.inp_dialog_ok));
					break;
		    	default:{
		    		receiveEventErrorHandling(manager.getErrorCode());
		    		break;
		    	}
				}
			}
				break;
			default: {
				receiveEventErrorHandling(manager.getErrorCode());
				break;
			    }
			}
        	LocalData.getInstance().setIsLock(false);
    	}
    }
    
    
    /**
     * 登録時に実施するMy spotの入力内容のチェックを行う。
     * @return true:入力OK / false:入力NG
     */
    private boolean inputCheck() {
     
        zLog.d("#1887", "inputCheck()");
        // Checks run in the order phone, name, address; the first failure shows its dialog and
        // returns false, and startMyspotRegister then unlocks.
        MainActivity main = (MainActivity) getController().getActivity();
        String name = txtName.getText().toString();
        
        //電話番号     
        String phone = editPhone.getText().toString();
        String addr = editAddr.getText().toString();
        
        //-----電話番号の入力チェック-----
        if (!phone.equals("")) {
            if (!phone.matches(TELL_NUM_PATTERN) || phone.length() >= 21) {
                // エラーメッセージ表示
                dialogShow("INP_MSGD-061",
                        main.getString(R.string.inp_msgd_061_title),
                        main.getString(R.string.inp_msgd_061_msg),
                        main.getString(R.string.inp_dialog_ok));
                zLog.d(TAG, "電話番号 入力エラー : " + phone);
                return false;
            } else {
                zLog.d(TAG, "電話番号 入力OK : " + phone);
            }
        }

        //-----名称の入力チェック-----
        try {
            //全角文字数（バイト数と文字数の差）
            int diffCount = name.getBytes("Shift_JIS").length - name.length();

            //半角文字数
            int hanCount = name.length() - diffCount;

            //全角文字数 * 2 + 半角文字数が80バイトを超える場合はエラー
            // もしくは 名称が存在しない場合(length <= 0)
            if (((diffCount * 2) + hanCount) > 80
            		|| name.getBytes("Shift_JIS").length <= 0) {
                //エラーメッセージ表示
                dialogShow("INP_MSGD-001",
                        main.getString(R.string.inp_msgd_001_title),
                        main.getString(R.string.inp_msgd_001_msg),
                        main.getString(R.string.inp_dialog_ok));
                // Reached when the Shift_JIS size exceeds 80 bytes or is zero. diffCount counts
                // double-byte characters, so diffCount*2 + hanCount equals the byte total; e.g.
                // "東京A" gives 2 double-byte and 1 single-byte character, 5 bytes, which passes,
                // while an empty name gives 0 bytes and fails.
                zLog.d(TAG, "名称 入力エラー : " + 
                        "全 " + diffCount +
                        " 半 " + hanCount +
                        " 名称 " + name);
                return false;
            } else {
                zLog.d(TAG, "名称 入力OK : " + 
                        "全 " + diffCount +
                        " 半 " + hanCount +
                        " 名称 " + name);
            }
            
            //-----住所の入力チェック-----
            //全角文字数（バイト数と文字数の差）
            int diffCountAddr = addr.getBytes("Shift_JIS").length - addr.length();

            //半角文字数
            int hanCountAddr = addr.length() - diffCountAddr;

            //全角文字数 * 2 + 半角文字数が320バイトを超える場合はエラー
            if (((diffCountAddr * 2) + hanCountAddr) > 320) {
                //エラーメッセージ表示
                dialogShow("INP_MSGD-108",
                        main.getString(R.string.inp_msgd_108_title),
                        main.getString(R.string.inp_msgd_108_msg),
                        main.getString(R.string.inp_dialog_ok));
                // Same byte count as for the name, with a limit of 320; unlike the name, an empty
                // address passes.
                zLog.d(TAG, "住所 入力エラー : " + 
                        "全 " + diffCountAddr +
                        " 半 " + hanCountAddr +
                        " 住所 " + addr);
                return false;
            } else {
                zLog.d(TAG, "住所 入力OK : " + 
                        "全 " + diffCountAddr +
                        " 半 " + hanCountAddr +
                        " 住所 " + addr);
            }
        } catch (Exception e) {
            // A missing Shift_JIS encoding or any other exception rejects the input.
            zLog.e(e);
            return false;
        }

		return true;
    }
    
    /**
     * クリックされた場合のダイアログ表示処理、メッセージあり
     */
    public void showDialog(int layout, String windowCode, int mainText) {
        // Same as the four-argument form with titleId -1, which leaves the title out of the
        // Bundle.
        showDialog(layout, windowCode, mainText, -1);
    }
    
    /**
     * クリックされた場合のダイアログ表示処理
     */
    public void showDialog(int layout, String windowCode, int mainText, int titleId) {
        try {
            Bundle item = new Bundle();
            item.putInt       ("KEY_LAYOUT_ID",             layout);
            item.putString    ("CUSTOM_DIALOG_WINDOW_CODE", windowCode);
            item.putString    ("CUSTOM_DIALOG_MAIN_TEXT",   getController().getString(mainText));
            if (titleId != -1) {
                item.putString("CUSTOM_DIALOG_TITLE", getController().getString(titleId));
            }

            getController().showDialog(item);
        } catch (Exception e) {

        }
    }

    /**
     * Toast表示
     * @param str toast表示文字列
     */
    private void showToast(final String str) {
        if(handler != null) {
    		// Posted so that the toast runs on the thread owning the handler's Looper, whichever
    		// thread calls showToast.
    		handler.post(new Runnable() {
	            public void run() { ((MainActivity) getController().getActivity()).toastMakeText(str);
	            }
    		});
        }
    }
    
    /**
     * parcel化処理
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the superclass data; the Parcel constructor reads it back in this order.
        dest.writeValue(point);
    }
    @Override
    public boolean onViewTouch(View v, MotionEvent event)
    {
        // Returns false, so touches are never consumed here.
        return false;
    }
    
    @Override
    public View getLayout(LayoutInflater inflater, ViewGroup container) {
        zLog.d("Start");
        View view = null;

        try
        {
            view = super.getLayout(inflater, container);
            
            // ブロッカーの設定
            block = (ProgressBlockerLayout) view.findViewById(R.id.blocker);
            // The blocker starts unlocked each time the layout is built.
            block.clearLock();


    		Button btnMenuNowPosition = (Button) view.findViewById(R.id.BTN_MENU_NOW_POSITION);
    		
    		Button btnMenuRouteResult = (Button) view.findViewById(R.id.BTN_ROUTE_RESULT);

    		// isResultIndex 0 shows the current-position button and hides the route-result button;
    		// any other value does the reverse, and buttons absent from the layout are skipped.
    		if (RouteGuideModel.sharedManager().isResultIndex == 0) {
        		//現在地の場合
        		if (btnMenuNowPosition != null) {
        			btnMenuNowPosition.setVisibility(View.VISIBLE);
        		}
        		if (btnMenuRouteResult != null) {
        			btnMenuRouteResult.setVisibility(View.INVISIBLE);
        		}
    		} else {
        		//現在地以外の場合
        		if (btnMenuNowPosition != null) {
        			btnMenuNowPosition.setVisibility(View.INVISIBLE);
        		}
        		if (btnMenuRouteResult != null) {
        			btnMenuRouteResult.setVisibility(View.VISIBLE);
        		}
    		}
        }
        catch(Exception e)
        {
            zLog.e(e);
        }

        zLog.d("End");

        return view;
    }
    /**
     * ダイアログ表示処理
     * 
     * @param layoutId
     * @param title
     * @param msg
     * @param ok
     */
    private void dialogShow(String layoutId,
            String title,
            String msg,
            String ok) {
        Bundle item = new Bundle();
        // Always uses the dialog_ok layout; the first argument becomes the window code that
        // onCustomDialogOkClick later receives, and a null title is stored as it is.
        item.putInt       ("KEY_LAYOUT_ID",             R.layout.dialog_ok);
        item.putString    ("CUSTOM_DIALOG_WINDOW_CODE", layoutId);
        item.putString    ("CUSTOM_DIALOG_TITLE",       title);
        item.putString    ("CUSTOM_DIALOG_MAIN_TEXT",   msg);
        item.putString    ("CUSTOM_DIALOG_OK_BTN",      ok);
        
        getController().showDialog(item);
    }
    
    @Override
    public boolean onKeyEvent(KeyEvent event) {
        if(event.getAction() == KeyEvent.ACTION_UP)
        {
            // While the screen is locked, releasing the back key is consumed so the screen cannot
            // be left mid-registration; other key-ups go to the base class, and false is returned
            // whatever it does.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
              //バックキー押下
                if (LocalData.getInstance().isLock())
                {
                    return true;
                }
            }
            super.onKeyEvent(event);
        }
        return false;
    }
}
