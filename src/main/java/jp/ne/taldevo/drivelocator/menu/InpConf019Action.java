/*
 * Shows the current car (image, name and optional nickname) and a list of other cars, each row
 * with a delete button. updateList reads cached data from InpLocalData through a
 * PersonCarListManager and rebuilds two parallel lists, names and nicknames. CarDeleteListAdapter
 * indexes those lists by row position, together with the manager's per-position getters. A delete
 * button asks for confirmation when the car has no product ID; otherwise it opens another screen
 * or shows a notice, depending on the member attribute. setAllMyCarList chains an authentication
 * and a car-list request for each stored ID and password and saves the cars it gathers.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.UIFramework.ProgressBlockerLayout;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.fwConnect.AuthManager;
import jp.ne.taldevo.drivelocator.fwConnect.MyCarListManager;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectIF;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectListener;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.connector.TaldevoAuthenticateConnector;
import jp.ne.taldevo.framework.api.connector.TaldevoMyCarListConnector;
import jp.ne.taldevo.framework.bean.PersonCarInfo;

public class InpConf019Action extends AbstractAction implements FwConnectListener {
	
    private static final String TAG = "#InpConf019Action";

    static class Action {
        public static final int ID_CHANGE = 0;
        public static final int ID_ADD = 1;
        public static final int CAR_CHANGE = 2;
        public static final int CAR_ADD = 3;
        public static final int OLD_CAR = 4;
        public static final int ID_USING = -1;
    }


    //UI部品
    private MainActivity activity;
    /**
     * The adapter keeps references to itemList and nickNameList, so updateList must refill those
     * same instances in place. Replacing them would leave the adapter showing stale lists.
     */
    private CarDeleteListAdapter adapter;
    private ArrayList<String> itemList;
    private TextView myCarTextView;
    private TextView myCarNickNameTextView;
    private ImageView carImageView;
    /**
     * Created empty by setAllMyCarList and appended to by each successful car-list response.
     * chkResMyCarList needs it to exist already.
     */
    List<PersonCarInfo> personCarInfos;

    private ArrayList<String> nickNameList = new ArrayList<String>();
    
    private int itemPosition;
    
    private PersonCarListManager listManager = null;
    //ここまで
    
	protected ProgressBlockerLayout blocker;
	
	
    protected InpConf019Action(Parcel in) {
		super(in);
	}

	public InpConf019Action() {

	}
	
	@Override
	public void init(AbstractFragmentController controller) {
		super.init(controller);
	}
	
    @Override
    public void onStart() {
    	zLog.d(TAG, "inp_Conf011Action#onStart()");

        //Activity取得
        activity = (MainActivity)getController().getActivity();
        
        // Fresh list and manager on every onStart; the adapter built below receives these exact
        // instances.
        itemList = new ArrayList<String>();
        listManager = new PersonCarListManager();
        
        //UI部品
        carImageView = (ImageView)activity.findViewById(R.id.imageViewCarImgConf19);
        myCarTextView = (TextView)activity.findViewById(R.id.textViewCarNameConf19);
        myCarNickNameTextView = (TextView)activity.findViewById(R.id.textViewCarNickNameConf19);
        
        adapter = new CarDeleteListAdapter(activity.getLayoutInflater(), itemList, nickNameList, listManager);
        final ListView listView = (ListView)activity.findViewById(R.id.CAR_CONF_DELETE_LIST_VIEW);
        // The footer is added only when none exists, so running onStart again on the same ListView
        // does not stack spacers.
        if (listView.getFooterViewsCount() == 0) {
            View footView = new View(activity);
            // 80dpを四捨五入でpxに変換
            final int VIEW_HEIGHT = (int) (activity.getResources().getDisplayMetrics().density * 80.0F + 0.5F);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, VIEW_HEIGHT);
            footView.setLayoutParams(params);
            // Opaque black, with full alpha in the top byte.
            footView.setBackgroundColor(0xff000000);
            listView.addFooterView(footView);
        }
        listView.setAdapter(adapter);
        
        //完了ボタン
        Button button = (Button) activity.findViewById(R.id.CAR_CONF_COMPLETE_BUTTON);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                previous();
            }
        });
        
        // The progress dialog wraps a synchronous updateList, so it is shown and closed within
        // this same call.
        Bundle result = new Bundle();
        result.putInt("KEY_LAYOUT_ID", R.layout.dialog_progress);
        result.putString("CUSTOM_DIALOG_WINDOW_CODE", "dialog_progress_MapAction_StartDrCtsSearch");
        getController().showDialog(result);
        
        updateList();
        
        getController().closeDialog();

    }

    private void updateList() {
        // Locks itemList while both lists are cleared and refilled. notifyAll below requires
        // holding this same monitor.
        synchronized (itemList) {
        	//今のローカルデータを削除
            itemList.clear();
            //ニックネームリストを初期化
            nickNameList.clear();
            
            Bitmap maCarImage = InpLocalData.getInstance().getMyCarImage();
            
            String oldId = null;
            String productOwnId = InpLocalData.getInstance().getProductOwnId();
            
            // Only without a product ID is an old ID chosen: the current car's old ID first, then
            // the login ID. With a product ID, oldId stays null.
            if(productOwnId == null) {
            	if(InpLocalData.getInstance().getMyCarInfo() != null) {
            		oldId = InpLocalData.getInstance().getMyCarInfo().getOldId();
            	}
            	if(oldId == null) {
            		oldId = InpLocalData.getInstance().getLoginId();
            	}
            }
            
            listManager.readPersonCarInfo(InpLocalData.getInstance().getProductOwnId(), oldId);
            // Passes the label string resource to the manager through setAppendString.
            listManager.setAppendString(getController().getActivity().getString(R.string.lbl_il_past_owner_car));
            // The current car info is handed over only when there is no product ID and the info
            // exists.
            if(InpLocalData.getInstance().getProductOwnId() == null &&InpLocalData.getInstance().getMyCarInfo() != null) {
            	listManager.setMyCarInfo(InpLocalData.getInstance().getMyCarInfo());
            }

            // Without a cached image, the image view keeps whatever it already shows.
            if(maCarImage != null) {
            	carImageView.setImageBitmap(maCarImage);
            }
            
            myCarTextView.setText(listManager.getCurrentCarName());
         // ニックネーム表示
    		String nickname = listManager.getCurrentCarNickname();
    		// A null or empty nickname hides the view entirely instead of showing a blank line.
    		if (nickname != null && !nickname.isEmpty()) {
    			myCarNickNameTextView.setVisibility(View.VISIBLE);
    			myCarNickNameTextView.setText(listManager.getCurrentCarNickname());
    		} else {
    			myCarNickNameTextView.setVisibility(View.GONE);
    		}
            
            //リストを作り直し
            itemList.addAll(listManager.getNameList());
            
            //ニックネームリストも作り直し
            nickNameList.addAll(listManager.getNickNameList());
            
            // Runs after both lists are rebuilt, so name and nickname at each position belong to
            // the same car when rows rebind.
            adapter.notifyDataSetChanged();
            itemList.notifyAll();
        }
    }
    
    /**
     * 全利用者分の車情報取得処理
     */
    private void setAllMyCarList() {
    	
    	personCarInfos = new ArrayList<PersonCarInfo>();
    	
		HashMap<String, String> idPassMap = InpLocalData.getInstance().getPersonCarInfosIdPass();
		// Starts one request chain per stored ID. Responses arrive separately, each through
		// receiveFramework.
		for (String id : idPassMap.keySet()) {
			startAuthManager(id, idPassMap.get(id));
		}
    }
    
    private void startAuthManager(String loginId, String password) {
    	zLog.d(TAG, "start");
        AuthManager manager = new AuthManager();
        manager.setLoginId(loginId);
        manager.setPassword(password);
        FwConnectManager.startManager(manager, this);
    }
    
    private void startMyCarListManager(String session) {
    	zLog.d(TAG, "start");
        MyCarListManager manager = new MyCarListManager();
        // The session key from a successful authentication is what authorises this list request.
        manager.setSessionKey(session);
        FwConnectManager.startManager(manager, this);
    }
    
	@Override
	public void receiveFramework(FwConnectIF fcif) {
        // Routes each finished request by its type; other types are ignored.
        if (fcif instanceof AuthManager) {
        	chkResAuth((AuthManager)fcif);
        } else if (fcif instanceof MyCarListManager) {
        	chkResMyCarList((MyCarListManager)fcif);
        }
	}

	private void chkResAuth(AuthManager manager) {
        zLog.d(TAG, "manager.getStatus() = " + manager.getStatus());
        zLog.d(TAG, "manager.getErrorCode() = " + manager.getErrorCode());
        zLog.d(TAG, "manager.getErrorMsg() = " + manager.getErrorMsg());
		// Success continues the chain with the returned session; failure goes to the shared error
		// handling and that ID's chain stops.
		if (manager.getStatus() == TaldevoAuthenticateConnector.TaldevoAuthenticateConnectorStatus.TaldevoAuthenticateConnectorStatusSuccess) {
			startMyCarListManager(manager.getSessionKey());
		} else {
			receiveEventErrorHandling(manager.getErrorCode());
		}
	}
	
	private void chkResMyCarList(MyCarListManager manager) {
        zLog.d(TAG, "manager.getStatus() = " + manager.getStatus());
        zLog.d(TAG, "manager.getErrorCode() = " + manager.getErrorCode());
        zLog.d(TAG, "manager.getErrorMsg() = " + manager.getErrorMsg());
		if (manager.getStatus() == TaldevoMyCarListConnector.TaldevoMyCarListConnectorStatus.TaldevoMyCarListConnectorStatusSuccess) {
			// Appends rather than replaces, so results from several IDs build up in one list.
			personCarInfos.addAll(manager.getPersonCarList());
			// 車両情報更新
        	InpLocalData.getInstance().setPersonCarInfos(personCarInfos);
        	// Saves after every response. With two IDs, the first save holds one account's cars
        	// and the second holds both.
        	InpLocalData.getInstance().flush(getController().getActivity());
		} else {
			// エラー告知
			showDialogServerError();
		}
	}
	
	private void showDialogServerError() {
        Bundle result = new Bundle();
        result.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
        //ダイアログコード
        result.putString("CUSTOM_DIALOG_WINDOW_CODE", "INP_CONF-019-SERVER");
        result.putString("CUSTOM_DIALOG_MAIN_TEXT", activity.getString(R.string.inp_msgd_033_msg));
		getController().showDialog(result);
	}

	@Override
	public void Active(boolean active) {
		super.Active(active);
	}
	
	/**
	 * Binds one row per name. Delete handling depends on the manager's validity, product ID and
	 * old ID values at the same position.
	 */
	private class CarDeleteListAdapter extends BaseAdapter {
		LayoutInflater inflater;
		List<String> list;
        List<String> nickNameList;
        private PersonCarListManager listManager;
		
		
		public CarDeleteListAdapter(LayoutInflater inflater, List<String> list, List<String> nickNameList, PersonCarListManager listManager) {
			this.inflater = inflater;
			this.list = list;
            this.nickNameList = nickNameList;
            this.listManager = listManager;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
            // A position equal to the list size returns the given view unchanged, before any list
            // access that would be out of range.
            if(position == list.size()) {
                return convertView;
            }
            
			if (convertView == null) {
				// Inflates without a parent; recycled rows skip this and are rebound below.
				convertView = inflater.inflate(R.layout.inp_conf_019_item, null);
			}

			TextView text = (TextView) convertView.findViewById(R.id.OTHER_CAR_NAME_TEXT);
			
			text.setText(list.get(position));
 
			// ニックネーム表示
			TextView nickNameText = (TextView) convertView.findViewById(R.id.OTHER_CAR_NICKNAME_TEXT);
	        // Visibility is reset on every bind because a recycled row may still carry a previous
	        // row's state.
	        if (nickNameList.get(position) != null && !nickNameList.get(position).isEmpty()) {
	            nickNameText.setVisibility(View.VISIBLE);  
	            nickNameText.setText(nickNameList.get(position));
	        } else {
	            // ニックネーム未設定だったら「ニックネーム未設定」の部分を空っぽにする。
	            nickNameText.setVisibility(View.GONE);
	        }
	        
            Button button = (Button) convertView.findViewById(R.id.OTHER_CAR_DELETE_BUTTON);

            // 有効性を取得
            String validity = listManager.getValidity(position);
            // A validity of exactly "0" hides the delete button. INVISIBLE keeps its space, so
            // rows stay aligned; null or any other value shows it.
            if (validity != null && validity.equals("0")) {
                button.setVisibility(View.INVISIBLE); // 無効の場合は非表示
                
            } else {
            
			    button.setVisibility(View.VISIBLE);
			    // Tags the button with the old ID at this position.
			    button.setTag(listManager.getOldId(position));
			
			    // The listener is replaced on every bind, so a recycled button always acts on the
			    // position currently shown.
			    button.setOnClickListener(new View.OnClickListener() {
				    @Override
				    public void onClick(View v) {
	                    String productId = listManager.getProductId(position);
	                    
	                    String carName = list.get(position);
	                    
	                    // No product ID means a local-only entry: a confirmation dialog carries
	                    // the row position back to onCustomDialogOkClick.
	                    if(productId == null) {
	                        //ここで登録解除
	                        Bundle result = new Bundle();

	                        result.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok);
	                        //ダイアログコード
	                        result.putString("CUSTOM_DIALOG_WINDOW_CODE", "INP_MSGD_067_MSG");
	                        result.putString("CUSTOM_DIALOG_TITLE", carName);
	                        result.putString("CUSTOM_DIALOG_MAIN_TEXT", activity.getString(R.string.inp_msgd_066_msg));
	                        // Changes only the OK button label, which reads "削除".
	                        result.putString("CUSTOM_DIALOG_OK_BTN", "削除");
	                        //ポジションをセット
	                        result.putInt("POSITION", position);
	                        getController().showDialog(result);
	
	                    } else {
	                        // 会員属性判定
	                    	if(InpLocalData.getInstance().getMemberAttribute().equals(TaldevoAuthenticateConnector.TaldevoUserInfoAttribute.TaldevoUserInfoAttributeMasterId)) {
	                            // 削除画面へ遷移
			               Bundle argument = new Bundle();
			               // The next screen must read exactly this key string to get the product
			               // ID.
			               argument.putString("PRODUCT_OWN_ID ", productId);
			               forward(R.layout.inp_conf_020, null, argument, 0);
	                        } else {
	                            // マスターID以外はダイアログ表示
	                            Bundle result = new Bundle();
	                            // Non-master members get only an OK notice for this car; no
	                            // deletion path follows here.
	                            result.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
	                            //ダイアログコード
	                            result.putString("CUSTOM_DIALOG_WINDOW_CODE", "INP_MSGD_065");
	                            result.putString("CUSTOM_DIALOG_TITLE", carName);
	                            result.putString("CUSTOM_DIALOG_MAIN_TEXT", activity.getString(R.string.inp_msgd_065_msg));
	                            //ポジションをセット(削除に必要)
	                            result.putInt("POSITION", position);
	                            getController().showDialog(result);
	                        }
	                    }
	                    
				    }
			    });
		    }

			return convertView;
		}

        // Addを削除(localから）
        private void deleteCarInfoLocal(String oldId) {
            // Removes the first added-car entry whose old ID matches, then stops.
            List<PersonCarInfo> personCarInfos = InpLocalData.getInstance().getPersonCarAddInfos();
            
            if(personCarInfos != null) {
	            for(int i = 0; i < personCarInfos.size(); i++) {
	                PersonCarInfo info = personCarInfos.get(i);
	                if(info != null) {
	                    String id = info.getOldId();
	                    if(id != null && id.equals(oldId)) {
	                        // Breaking right after removal avoids walking indices that have
	                        // shifted.
	                        personCarInfos.remove(i);
	                        break;
	                    }
	                }
	            }
	            // Saves and flushes even when nothing matched. A null list skips both.
	            InpLocalData.getInstance().setPersonCarAddInfos(personCarInfos);
	            InpLocalData.getInstance().flush(getController().getActivity().getApplicationContext());
            }
            
        }

		@Override
		public Object getItem(int position) {
			
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			
			// Row IDs are positions, so they are not stable across a rebuilt list.
			return position;
		}

		@Override
		public int getCount() {
			
			return list.size();
		}
	}
	
	@Override
	public void onCustomDialogOkClick(Bundle custom_result) {
		// Only the delete-confirmation dialog is handled; OK from other dialogs does nothing here.
		if ("INP_MSGD_067_MSG".equals(custom_result.getString("CUSTOM_DIALOG_WINDOW_CODE"))) {
		    int position = custom_result.getInt("POSITION");
		    // The position comes from the dialog bundle and is looked up in the manager before the
		    // list is rebuilt, so it still refers to the confirmed row.
		    String oldId = listManager.getOldId(position);
		    if(oldId != null) {
		        //ローカルを更新
		        adapter.deleteCarInfoLocal(oldId);
		        updateList();
		    }
		}
	}
	
	@Override
	public boolean onViewTouch(View listView, MotionEvent motionEvent) {
        
        // Touches are never consumed here.
        return false;
	}

	@Override
	public void onViewClick(View listView) {
		
		switch (listView.getId()) {

		case R.id.BTN_MENU_BACK:
			previous();
			break;

		default:
			// Clicks other than the back button go to the base class.
			super.onViewClick(listView);
			break;
		}
	}
	
	@Override
	public void previous() {
		
		super.previous();
	}
	
}
