/*
 * Shows the user's current vehicle and a list of other vehicles, and switches the app to the one
 * the user picks. onStart wires up the views and the list adapter, then either shows a dialog for
 * a newly detected vehicle, asks MyCarInfoManager for the current car, or fills the list straight
 * from PersonCarListManager through updateList. A row tap shows a confirmation dialog. Its OK
 * handler passes the remembered row to startCarSwitchMain, which rewrites the shared InpLocalData
 * singleton and relaunches SplashActivity, with or without a logout. Server replies come back
 * through receiveFramework, and the isClick flag blocks input while a dialog or decision is
 * pending.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractAction;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.UIFramework.LocalData;
import jp.ne.taldevo.drivelocator.UIFramework.ProgressBlockerLayout;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalDataControl;
import jp.ne.taldevo.drivelocator.fwConnect.CarSwitchManager;
import jp.ne.taldevo.drivelocator.fwConnect.FwConnectUtility;
import jp.ne.taldevo.drivelocator.fwConnect.MyCarInfoManager;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectIF;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectListener;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.login.SplashActivity;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.utility.LoginLogoutUtils;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.bean.TaldevoCarNaviMaster;
import jp.ne.taldevo.framework.bean.TaldevoMyCarInfo;
import jp.ne.taldevo.framework.bean.TaldevoUserHome;
import jp.ne.taldevo.framework.bean.PersonCarInfo;

public class InpConf011Action extends AbstractAction implements AdapterView.OnItemClickListener, FwConnectListener {
    /**
     * Rebuilds the action from a Parcel through the protected constructor, which hands the parcel
     * to AbstractAction.
     */
    public static final Parcelable.Creator<InpConf011Action> CREATOR = new Parcelable.Creator<InpConf011Action>() {
        public InpConf011Action createFromParcel(Parcel source) {
            return new InpConf011Action(source);
        }

        public InpConf011Action[] newArray(int size) {
            return new InpConf011Action[size];
        }
    };
    private static final int BROWSER_FNC_POSITION = 26;
    private static final String IS_AVAILABLE = "1";
    /**
     * canNaviCooperation compares this id with the first navi master's id; a match rules out the
     * RemoteList result.
     */
    private static final int TARGET_NAVI_ID = 78;
    private static final String TAG = "InpConf011Action";
    private MainActivity activity;
    private ListViewAdapter adapter;
    protected ProgressBlockerLayout blocker;
    private ImageView carImageView;
    /**
     * The adapter holds this same list object, so updateList refills it in place instead of
     * replacing it, and also uses it as its lock.
     */
    private ArrayList<String> itemList;
    /**
     * Row picked in onItemClick (or the added-car row from the car-change dialog); the dialog OK
     * handler, setCarSwitchInfo and changeSelectCar use it later to look up ids in listManager.
     */
    private int itemPosition;
    /**
     * Runs parallel to itemList, but in motorcycle mode itemList gets one extra trailing entry
     * with no nickname here, so the adapter must not index this list for that row.
     */
    private ArrayList<String> nickNameList = new ArrayList<>();
    private TextView myCarNickNameTextView;
    private TextView myCarTextView;
    /**
     * Set in onPause; the next onStart that would fetch car info skips the fetch once and clears
     * the flag.
     */
    private boolean goBackGraund = false;
    /**
     * Created lazily once and kept across onStart calls, so isRead and isAdded can compare against
     * the earlier read.
     */
    private PersonCarListManager listManager = null;
    /**
     * Gate for taps on rows, the edit button and the back button; onStart starts it false and only
     * sets it true once the screen knows no car-change dialog is pending.
     */
    private boolean isClick = false;

    /**
     * Fills each row with a vehicle name and, when present, its nickname; in motorcycle mode the
     * last row gets an arrow instead.
     */
    private class ListViewAdapter extends BaseAdapter {
        LayoutInflater inflater;
        List<String> list;
        List<String> nickNameList;

        public ListViewAdapter(LayoutInflater inflater, List<String> list, List<String> nickNameList) {
            this.inflater = inflater;
            this.list = list;
            this.nickNameList = nickNameList;
        }

        public int getCount() {
            return this.list.size();
        }

        public Object getItem(int position) {
            return this.list.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycled row views keep their earlier visibility, so both branches set the nickname and
         * arrow visibility every time.
         */
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = this.inflater.inflate(R.layout.inp_conf_011_item, null);
            }
            ((TextView) view.findViewById(R.id.OTHER_CAR_NAME_TEXT)).setText(this.list.get(position));
            TextView carNickNameTextView = (TextView) view.findViewById(R.id.OTHER_CAR_NICKNAME_TEXT);
            ImageView arrowImageView = (ImageView) view.findViewById(R.id.ARROW_IMAGE_VIEW);
            // Only the last row of a motorcycle list skips the nickname lookup; that row has no
            // matching nicknameList entry.
            if (!InpLocalDataControl.getInstance().isMoto() || position != this.list.size() - 1) {
                if (this.nickNameList.get(position) == null || this.nickNameList.get(position).isEmpty()) {
                    carNickNameTextView.setVisibility(View.GONE);
                } else {
                    carNickNameTextView.setVisibility(View.VISIBLE);
                    carNickNameTextView.setText(this.nickNameList.get(position));
                }
                arrowImageView.setVisibility(View.GONE);
            } else {
                // The last row of a motorcycle list is the "add" entry
                carNickNameTextView.setVisibility(View.GONE);
                arrowImageView.setVisibility(View.VISIBLE);
            }
            return view;
        }
    }

    /**
     * Result of canNaviCooperation, which chkResCarSwitchInfo maps to the remote-list and
     * remote-spot flags.
     */
    private enum naviCooperationType {
        None,
        RemoteList,
        RemoteSpot
    }

    public InpConf011Action() {
    }

    public void init(AbstractFragmentController fragmentController) {
        super.init(fragmentController);
    }

    protected InpConf011Action(Parcel inParcel) {
        super(inParcel);
    }

    public void onStart() {
        zLog.d(TAG, "inp_Conf011Action#onStart()");
        // Taps are refused until the branch below decides whether a car-change dialog must be
        // answered first.
        this.isClick = false;
        try {
            this.activity = (MainActivity) getController().getActivity();
            this.itemList = new ArrayList<>();
            if (this.listManager == null) {
                this.listManager = new PersonCarListManager();
            }
            this.carImageView = (ImageView) this.activity.findViewById(R.id.imageViewCarImg);
            this.myCarTextView = (TextView) this.activity.findViewById(R.id.textViewCarName);
            this.myCarNickNameTextView = (TextView) this.activity.findViewById(R.id.textViewCarNickName);
            ((Button) this.activity.findViewById(R.id.CAR_CONF_EDIT_BUTTON)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (InpConf011Action.this.isClick) {
                        new Bundle().putInt("KEY_ROOT_LAYOUT_ID", R.layout.inp_conf_011);
                        InpConf011Action.this.forward(R.layout.inp_conf_019, null, null, 0);
                        InpConf011Action.this.isClick = false;
                    }
                }
            });
            this.blocker = (ProgressBlockerLayout) this.activity.findViewById(R.id.blocker);
            // Clears any lock left on the shared progress blocker from an earlier screen before
            // hiding it.
            this.blocker.clearLock();
            this.blocker.setVisibility(View.GONE);
            this.adapter = new ListViewAdapter(this.activity.getLayoutInflater(), this.itemList, this.nickNameList);
            ListView listView = (ListView) this.activity.findViewById(R.id.hdr_list);
            listView.setOnItemClickListener(this);
            // The ListView outlives this action's restarts, so the footer is added only once;
            // adding it on each onStart would stack spacers. Height is 80dp in pixels, rounded:
            // density 1.5 gives 120.5, which becomes 120.
            if (listView.getFooterViewsCount() == 0) {
                View footerView = new View(this.activity);
                int footerHeight = (int) ((this.activity.getResources().getDisplayMetrics().density * 80.0f) + 0.5f);
                footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, footerHeight));
                footerView.setBackgroundColor(Color.BLACK);
                listView.addFooterView(footerView);
            }
            listView.setAdapter(this.adapter);
            // A car is treated as newly added only if the manager has read the list before. The
            // added car is located and the list refreshed, then the car-change dialog is shown,
            // and isClick stays false until that dialog's OK or close handler sets it.
            if (this.listManager.isRead() ? this.listManager.isAdded() : false) {
                zLog.d(TAG, "車両追加検知！！");
                this.listManager.searchAddCar();
                updateList();
                switch (InpLocalData.getInstance().getMemberAttribute()) {
                    case TaldevoUserInfoAttributeMasterId:
                        showDialogCarChange();
                        break;
                    default:
                        showDialogCarChange();
                        break;
                }
            } else {
                this.isClick = true;
                // With no product owner id and no cached car info, stale car info is dropped from
                // the manager and fetched from the server; chkResMyCarInfo then refreshes the
                // list. When returning from the background, that fetch is skipped once.
                if (InpLocalData.getInstance().getProductOwnId() == null) {
                    if (InpLocalData.getInstance().getMyCarInfo() == null) {
                        this.listManager.removeMyCarInfo();
                        if (!this.goBackGraund) {
                            startGetMyCarInfo();
                        } else {
                            this.goBackGraund = false;
                        }
                    } else {
                        updateList();
                    }
                } else {
                    updateList();
                }
            }
        } catch (Exception e) {
            // Any failure here is logged and swallowed, so the screen can stay partly set up.
            zLog.e(TAG, getClass().getName() + ":onStart() Exception[" + e.toString() + "]");
        }
    }

    /**
     * Rebuilds the header car and both row lists from the manager, holding the itemList lock, and
     * wakes any thread waiting on that list once done.
     */
    private void updateList() {
        synchronized (this.itemList) {
            this.itemList.clear();
            this.nickNameList.clear();
            Bitmap carImage = InpLocalData.getInstance().getMyCarImage();
            String ownId = InpLocalData.getInstance().getProductOwnId();
            String oldId = null;
            // The fallback id is worked out only when there is no product owner id: first the
            // cached car's old id, then the login id.
            if (ownId == null) {
                if (InpLocalData.getInstance().getMyCarInfo() != null) {
                    oldId = InpLocalData.getInstance().getMyCarInfo().getOldId();
                }
                if (oldId == null) {
                    oldId = InpLocalData.getInstance().getLoginId();
                }
            }
            zLog.d(TAG, "InpLocalData.getInstance().getProductOwnId() = " + InpLocalData.getInstance().getProductOwnId());
            this.listManager.readPersonCarInfo(InpLocalData.getInstance().getProductOwnId(), oldId);
            // Hands the manager a label string before the name lists are read from it.
            this.listManager.setAppendString(getController().getActivity().getString(R.string.lbl_il_past_owner_car));
            if (InpLocalData.getInstance().getProductOwnId() == null && InpLocalData.getInstance().getMyCarInfo() != null) {
                this.listManager.setMyCarInfo(InpLocalData.getInstance().getMyCarInfo());
            }
            // With no cached image, the image view keeps whatever it showed before.
            if (carImage != null) {
                this.carImageView.setImageBitmap(carImage);
            }
            this.myCarTextView.setText(this.listManager.getCurrentCarName());
            String carNickName = this.listManager.getCurrentCarNickname();
            if (carNickName == null || carNickName.isEmpty()) {
                this.myCarNickNameTextView.setVisibility(View.GONE);
            } else {
                this.myCarNickNameTextView.setVisibility(View.VISIBLE);
                this.myCarNickNameTextView.setText(this.listManager.getCurrentCarNickname());
            }
            this.itemList.addAll(this.listManager.getNameList());
            this.nickNameList.addAll(this.listManager.getNickNameList());
            // Checked before the motorcycle append row is added, so that row does not count as a
            // vehicle.
            if (this.itemList.size() == 0) {
                ((Button) this.activity.findViewById(R.id.CAR_CONF_EDIT_BUTTON)).setVisibility(View.INVISIBLE);
            }
            if (InpLocalDataControl.getInstance().isMoto()) {
                // Added after the nicknames were copied, which makes itemList one longer than
                // nickNameList; getView and onItemClick treat this last row as the add entry.
                this.itemList.add(this.activity.getString(R.string.conf011_car_append));
            }
            this.adapter.notifyDataSetChanged();
            // Legal only because this runs inside the synchronized block on itemList.
            this.itemList.notifyAll();
        }
    }

    public void onPause() {
        super.onPause();
        // Read by the next onStart to skip one car-info fetch.
        this.goBackGraund = true;
    }

    public void Active(boolean active) {
        super.Active(active);
    }

    /**
     * Gets its result from three cases: the footer, the motorcycle add row, and a vehicle row. A
     * vehicle row opens a confirmation dialog titled with that car's name, whose OK goes to
     * onCustomDialogOkClick.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        if (!this.isClick) {
            return;
        }
        this.itemPosition = position;
        // The footer is added after the items, so its position equals the item count; tapping it
        // does nothing.
        if (this.itemPosition == this.itemList.size()) {
            return;
        }
        if (!InpLocalDataControl.getInstance().isMoto() || this.itemPosition != this.itemList.size() - 1) {
            Resources res = this.activity.getResources();
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok);
            bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "INP_MSGD-016");
            bundle.putString("CUSTOM_DIALOG_OK_BTN", res.getString(R.string.inp_msgd_btn_switch));
            bundle.putString("CUSTOM_DIALOG_TITLE", this.listManager.getCarName(this.itemPosition));
            bundle.putString("CUSTOM_DIALOG_MAIN_TEXT", this.activity.getResources().getString(R.string.conf011_dialog_message_switch_car));
            getController().showDialog(bundle);
        } else {
            // The motorcycle add row opens the add screen instead of a switch dialog.
            forward(R.layout.inp_conf_012, null, null, 0);
        }
    }

    /**
     * While taps are blocked every view click is ignored; the back button goes to previous and
     * other ids go to the base class.
     */
    public void onViewClick(View view) {
        if (!this.isClick) {
            return;
        }
        if (view.getId() != R.id.BTN_MENU_BACK) {
            super.onViewClick(view);
        } else {
            previous();
        }
    }

    /**
     * Dispatches on the dialog's window code. The switch confirmation uses the row kept in
     * itemPosition. The two car-change codes switch to the newly added car when the manager finds
     * it (-1 means none found) and re-enable taps in both cases.
     */
    public void onCustomDialogOkClick(Bundle bundle) {
        if ("INP_MSGD-016".equals(bundle.getString("CUSTOM_DIALOG_WINDOW_CODE"))) {
            startCarSwitchMain(this.listManager.getProductId(this.itemPosition));
        } else if (bundle.getString("CUSTOM_DIALOG_WINDOW_CODE").equals("NETWORK_ERROR")) {
            getController().closeDialog();
        } else if (bundle.getString("CUSTOM_DIALOG_WINDOW_CODE").equals("INP_CONF-019-CAR_CHANGE") || bundle.getString("CUSTOM_DIALOG_WINDOW_CODE").equals("INP_CONF-019-ACCOUNT_CHANGE")) {
            int changePosition = this.listManager.getAddItemPosition();
            if (changePosition != -1) {
                this.itemPosition = changePosition;
                startCarSwitchMain(this.listManager.getProductId(changePosition));
            }
            this.isClick = true;
        } else {
            super.onCustomDialogOkClick(bundle);
        }
    }

    /**
     * Cancelling either car-change dialog only re-enables taps, so the user stays on the list
     * without switching.
     */
    public void onCustomDialogCloseClick(Bundle bundle) {
        if (bundle.getString("CUSTOM_DIALOG_WINDOW_CODE").equals("INP_CONF-019-CAR_CHANGE") || bundle.getString("CUSTOM_DIALOG_WINDOW_CODE").equals("INP_CONF-019-ACCOUNT_CHANGE")) {
            this.isClick = true;
        } else {
            super.onCustomDialogCloseClick(bundle);
        }
    }

    public void previous() {
        super.previous();
    }

    /**
     * The reply arrives asynchronously in receiveFramework and is handled by chkResCarSwitchInfo.
     */
    protected void startCarSwitchManager() {
        CarSwitchManager cnManager = new CarSwitchManager();
        cnManager.startManager(cnManager, this);
    }

    /**
     * The reply arrives in receiveFramework and is handled by chkResMyCarInfo.
     */
    protected void startGetMyCarInfo() {
        zLog.d(TAG, "******** [06 - 所有車情報取得] 開始");
        FwConnectManager.startManager(new MyCarInfoManager(), this);
    }

    /**
     * Makes the cached added-car entry whose old id matches the chosen row the current car; the
     * first match wins. A null id, a missing list or no match leaves the current car unchanged.
     */
    private void changeSelectCar() {
        List<PersonCarInfo> personCarAddList;
        String selectOldId = this.listManager.getOldId(this.itemPosition);
        if (selectOldId != null && (personCarAddList = InpLocalData.getInstance().getPersonCarAddInfos()) != null) {
            for (int i = 0; i < personCarAddList.size(); i++) {
                if (selectOldId.equals(personCarAddList.get(i).getOldId())) {
                    InpLocalData.getInstance().setMyCarInfo(personCarAddList.get(i));
                    return;
                }
            }
        }
    }

    /**
     * Records the current car in the added-car list. If the list is missing it is created with
     * this car. Otherwise the car is appended unless an entry with the same old id exists; a car
     * with a null old id is not appended to an existing list.
     */
    private void addCarAddList() {
        PersonCarInfo myCarInfo = InpLocalData.getInstance().getMyCarInfo();
        if (myCarInfo != null) {
            List<PersonCarInfo> personCarAddList = InpLocalData.getInstance().getPersonCarAddInfos();
            if (personCarAddList == null) {
                List<PersonCarInfo> newAddList = new ArrayList<>();
                newAddList.add(myCarInfo);
                InpLocalData.getInstance().setPersonCarAddInfos(newAddList);
            } else if (myCarInfo.getOldId() != null) {
                for (int i = 0; i < personCarAddList.size(); i++) {
                    if (myCarInfo.getOldId().equals(personCarAddList.get(i).getOldId())) {
                        return;
                    }
                }
                InpLocalData.getInstance().getPersonCarAddInfos().add(myCarInfo);
            }
        }
    }

    /**
     * The logout decision must be made before setCarSwitchInfo, because it reads the old product
     * owner id that setCarSwitchInfo overwrites. The new state is flushed before either path
     * relaunches the app.
     */
    private void startCarSwitchMain(String productId) {
        zLog.d(TAG, "車両切替開始：切替後のプロダクトID = " + productId);
        zLog.d(TAG, "車両切替開始：人から二輪に切替中？ = " + InpLocalData.getInstance().isChangeManToMoto());
        boolean isMotoFlag = InpLocalData.getInstance().isChangeManToMoto();
        // Example: a current owner id of "A", a target product id of "B" and no motorcycle switch
        // give false, so startCarSwitch runs without a logout.
        boolean logoutFlag = carSwitchIsLogout(InpLocalData.getInstance().getProductOwnId(), productId, isMotoFlag);
        setCarSwitchInfo(InpLocalData.getInstance().getProductOwnId(), productId, isMotoFlag);
        InpLocalData.getInstance().flush(this.activity.getApplicationContext());
        if (!logoutFlag) {
            startCarSwitch();
        } else {
            startCarSwitchWithLogout();
        }
    }

    /**
     * Records the current car in the added-car list, selects the chosen row's entry, then saves
     * the switch-related fields. It logs out, writes those fields back and flushes, then
     * relaunches the splash screen marked as a switch to another account. The ordering matters:
     * reading the fields after logout would lose them.
     */
    private void startCarSwitchWithLogout() {
        addCarAddList();
        changeSelectCar();
        InpLocalData.getInstance().flush(this.activity.getApplicationContext());
        String ownId = InpLocalData.getInstance().getProductOwnId();
        List<PersonCarInfo> personCarAddInfos = new ArrayList<>();
        // Copied into a new list before logout, so the saved entries do not depend on the list
        // object the logout may clear.
        personCarAddInfos.addAll(InpLocalData.getInstance().getPersonCarAddInfos());
        PersonCarInfo myCarInfo = InpLocalData.getInstance().getMyCarInfo();
        boolean isChangeToMoto = InpLocalData.getInstance().isChangeManToMoto();
        String copyLoginId = InpLocalData.getInstance().getCopyLoginId();
        String copyPassword = InpLocalData.getInstance().getCopyPassword();
        List<PersonCarInfo> copyInfos = InpLocalData.getInstance().getCopyPersonCarInfo();
        PreferenceModel.sharedManager().writeBoolData(true, "PRE_LOGOUT_KEY");
        LoginLogoutUtils.logout(false, true, false);
        // Restore the switch state that the logout cleared
        InpLocalData.getInstance().setProductOwnId(ownId);
        InpLocalData.getInstance().setPersonCarAddInfos(personCarAddInfos);
        InpLocalData.getInstance().setMyCarInfo(myCarInfo);
        InpLocalData.getInstance().setIsChangeManToMoto(isChangeToMoto);
        InpLocalData.getInstance().setCopyLoginId(copyLoginId);
        InpLocalData.getInstance().setCopyPassword(copyPassword);
        InpLocalData.getInstance().setCopyPersonCarInfo(copyInfos);
        InpLocalData.getInstance().flush(this.activity.getApplicationContext());
        Intent intent = new Intent(this.activity.getApplication(), SplashActivity.class);
        intent.putExtra("RETURN_ACTIVITY", true);
        intent.putExtra("key_carchange", "carchange_others");
        this.activity.startActivity(intent);
        this.activity.finish();
    }

    /**
     * Starts the server request for the new car's data, shows a progress dialog, deletes the navi,
     * map and app settings and the parking selection, then relaunches the splash screen marked as
     * a master switch.
     */
    private void startCarSwitch() {
        startCarSwitchManager();
        Bundle args = new Bundle();
        args.putInt("KEY_LAYOUT_ID", R.layout.dialog_progress);
        args.putString("CUSTOM_DIALOG_WINDOW_CODE", "dialog_progress_MapAction_StartDrCtsSearch");
        getController().showDialog(args);
        LoginLogoutUtils.delete_naviSettingInfo();
        LoginLogoutUtils.delete_mapSettingInfo();
        LoginLogoutUtils.delete_appSettingInfo();
        LoginLogoutUtils.resetParkingSelect();
        PreferenceModel.sharedManager().writeBoolData(true, "PRE_LOGOUT_KEY");
        Intent intent = new Intent(this.activity.getApplication(), SplashActivity.class);
        intent.putExtra("RETURN_ACTIVITY", true);
        intent.putExtra("key_carchange", "carchange_master");
        this.activity.startActivity(intent);
        this.activity.finish();
    }

    /**
     * Walks the stored id-to-password map for an exact key match; a null id or an id that is not
     * present gives null.
     */
    private String getPersonCarInfoPwd(String oldId) {
        HashMap<String, String> list = InpLocalData.getInstance().getPersonCarInfosIdPass();
        if (oldId != null) {
            for (String nextOldId : list.keySet()) {
                if (oldId.equals(nextOldId)) {
                    return list.get(nextOldId);
                }
            }
        }
        return null;
    }

    /**
     * Rewrites login state according to the switch direction. During a motorcycle switch, a null
     * target logs in with the chosen row's old id; a non-null target restores the stashed login,
     * password and car list and clears the stash. Otherwise, owner to owner only changes the
     * product id. Owner to null stashes the current login and switches to the row's id. No owner
     * and no target switches to the row's id without a stash. No owner with a target matches no
     * branch, so only the free-word text is cleared.
     */
    private void setCarSwitchInfo(String oldProductOwnId, String changeProductId, boolean isMoto) {
        LocalData.getInstance().setFreeWordSerchText(null);
        if (isMoto) {
            if (changeProductId == null) {
                InpLocalData.getInstance().setProductOwnId(null);
                InpLocalData.getInstance().setLoginId(this.listManager.getOldId(this.itemPosition));
                InpLocalData.getInstance().setPassword(getPersonCarInfoPwd(InpLocalData.getInstance().getLoginId()));
            } else {
                InpLocalData.getInstance().setProductOwnId(changeProductId);
                InpLocalData.getInstance().setLoginId(InpLocalData.getInstance().getCopyLoginId());
                InpLocalData.getInstance().setPassword(InpLocalData.getInstance().getCopyPassword());
                InpLocalData.getInstance().setPersonCarInfos(InpLocalData.getInstance().getCopyPersonCarInfo());
                InpLocalData.getInstance().setIsChangeManToMoto(false);
                InpLocalData.getInstance().setCopyLoginId(null);
                InpLocalData.getInstance().setCopyPassword(null);
                InpLocalData.getInstance().setCopyPersonCarInfo(null);
            }
        } else if (oldProductOwnId != null && changeProductId != null) {
            InpLocalData.getInstance().setProductOwnId(changeProductId);
            InpLocalData.getInstance().setIsChangeManToMoto(false);
            InpLocalData.getInstance().setCopyLoginId(null);
            InpLocalData.getInstance().setCopyPassword(null);
            InpLocalData.getInstance().setCopyPersonCarInfo(null);
        } else if (oldProductOwnId != null && changeProductId == null) {
            // Keep the current account so it can be restored when switching back
            InpLocalData.getInstance().setProductOwnId(null);
            InpLocalData.getInstance().setIsChangeManToMoto(true);
            InpLocalData.getInstance().setCopyLoginId(InpLocalData.getInstance().getLoginId());
            InpLocalData.getInstance().setCopyPassword(InpLocalData.getInstance().getPassword());
            InpLocalData.getInstance().setCopyPersonCarInfo(InpLocalData.getInstance().getPersonCarInfos());
            InpLocalData.getInstance().setLoginId(this.listManager.getOldId(this.itemPosition));
            InpLocalData.getInstance().setPassword(getPersonCarInfoPwd(InpLocalData.getInstance().getLoginId()));
        } else if (oldProductOwnId != null || changeProductId == null) {
            InpLocalData.getInstance().setProductOwnId(null);
            InpLocalData.getInstance().setIsChangeManToMoto(false);
            InpLocalData.getInstance().setCopyLoginId(null);
            InpLocalData.getInstance().setCopyPassword(null);
            InpLocalData.getInstance().setCopyPersonCarInfo(null);
            InpLocalData.getInstance().setLoginId(this.listManager.getOldId(this.itemPosition));
            InpLocalData.getInstance().setPassword(getPersonCarInfoPwd(InpLocalData.getInstance().getLoginId()));
        }
    }

    /**
     * Replies from any other manager type are ignored.
     */
    public void receiveFramework(FwConnectIF fwConnect) {
        if (fwConnect instanceof CarSwitchManager) {
            chkResCarSwitchInfo((CarSwitchManager) fwConnect);
        } else if (fwConnect instanceof MyCarInfoManager) {
            chkResMyCarInfo((MyCarInfoManager) fwConnect);
        }
    }

    /**
     * Stores the navi list and the derived remote flags, the converted home position and the car
     * list with its image, then flushes everything at the end. Each part is skipped when the reply
     * lacks it.
     */
    private void chkResCarSwitchInfo(CarSwitchManager cnManager) {
        List<TaldevoCarNaviMaster> naviMasterList = cnManager.getCarNaviMasters();
        if (naviMasterList != null) {
            InpLocalData.getInstance().setCarnaviList(naviMasterList);
            naviCooperationType naviType = canNaviCooperation(naviMasterList);
            if (naviType == naviCooperationType.RemoteList) {
                InpLocalData.getInstance().setRemoteList(true);
                InpLocalData.getInstance().setRemoteSpot(false);
            } else if (naviType == naviCooperationType.RemoteSpot) {
                InpLocalData.getInstance().setRemoteList(false);
                InpLocalData.getInstance().setRemoteSpot(true);
            } else {
                InpLocalData.getInstance().setRemoteList(false);
                InpLocalData.getInstance().setRemoteSpot(false);
            }
        }
        TaldevoUserHome userHome = cnManager.getUserHome();
        if (userHome != null) {
            // The coordinates are parsed from strings; a non-numeric value throws
            // NumberFormatException, which this method does not catch.
            double worldLat = Double.parseDouble(userHome.getHomeLatitude());
            double worldLon = Double.parseDouble(userHome.getHomeLongitude());
            // Converts the position with world2Tokyo and writes the result back into the same home
            // object as strings before storing it.
            BigDecimal[] result = FwConnectUtility.world2Tokyo(new BigDecimal(worldLat), new BigDecimal(worldLon));
            zLog.d("convertTest", "worldLat = " + userHome.getHomeLatitude());
            zLog.d("convertTest", "worldLat = " + userHome.getHomeLongitude());
            double japanLat = result[0].doubleValue();
            double japanLon = result[1].doubleValue();
            userHome.setHomeLatitude(String.valueOf(japanLat));
            userHome.setHomeLongitude(String.valueOf(japanLon));
            zLog.d("convertTest", "japanLat = " + String.valueOf(japanLat));
            zLog.d("convertTest", "japanLon = " + String.valueOf(japanLon));
            InpLocalData.getInstance().setUserHome(userHome);
        }
        List<TaldevoMyCarInfo> carInfoList = cnManager.getCarInfoList();
        if (carInfoList != null) {
            InpLocalData.getInstance().setCarInfoList(carInfoList);
            Bitmap bitmap1 = InpLocalData.getInstance().getMyCarImage();
            Bitmap bitmap2 = cnManager.getMyCarImage();
            // When a cached image exists, the image and its id are only replaced if the new image
            // differs; the first car in the list supplies the image id, so an empty car list
            // throws here.
            if (bitmap1 != null) {
                if (!bitmap1.sameAs(bitmap2)) {
                    InpLocalData.getInstance().setMyCarImageSub(bitmap2);
                    InpLocalData.getInstance().setMyCarImageIdSub(carInfoList.get(0).getImageId());
                    InpLocalData.getInstance().setMyCarImage(bitmap2);
                }
            } else {
                InpLocalData.getInstance().setMyCarImage(bitmap2);
                InpLocalData.getInstance().setMyCarImageId(carInfoList.get(0).getImageId());
            }
        }
        InpLocalData.getInstance().flush(this.activity.getApplicationContext());
    }

    /**
     * On success the first returned car becomes the current car and the list is redrawn. A success
     * with no list changes nothing, and any error code goes to the shared error handling.
     */
    private void chkResMyCarInfo(MyCarInfoManager fm) {
        zLog.d(TAG, "******** [所有車情報取得] ReceiveEvent");
        if (fm.getErrorCode() == FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess) {
            List<TaldevoMyCarInfo> myCars = fm.getCarInfoList();
            if (myCars != null) {
                setMyCarInfo(myCars.get(0));
                updateList();
            }
        } else {
            receiveEventErrorHandling(fm.getErrorCode());
        }
    }

    private void showDialogCarChange() {
        Bundle args = new Bundle();
        args.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok);
        args.putString("CUSTOM_DIALOG_WINDOW_CODE", "INP_CONF-019-CAR_CHANGE");
        args.putString("CUSTOM_DIALOG_MAIN_TEXT", this.activity.getString(R.string.inp_msgd_051_msg));
        getController().showDialog(args);
    }

    private void showDialogAccountChange() {
        Bundle args = new Bundle();
        args.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok);
        args.putString("CUSTOM_DIALOG_WINDOW_CODE", "INP_CONF-019-ACCOUNT_CHANGE");
        args.putString("CUSTOM_DIALOG_MAIN_TEXT", this.activity.getString(R.string.inp_msgd_063_msg));
        getController().showDialog(args);
    }

    /**
     * Copies the server car record into a PersonCarInfo keyed by the current login id, turning
     * numeric fields into strings, and makes it the current car. It also replaces the person car
     * list with the stashed copy and flushes the store. A null record changes nothing.
     */
    private void setMyCarInfo(TaldevoMyCarInfo carInfo) {
        if (carInfo != null) {
            this.listManager.setMyCarInfo(carInfo);
            PersonCarInfo myCarInfo = new PersonCarInfo();
            myCarInfo.setOldId(InpLocalData.getInstance().getLoginId());
            myCarInfo.setCarId(String.valueOf(carInfo.getCarId()));
            myCarInfo.setCarName(carInfo.getCarName());
            myCarInfo.setPicUrl1(carInfo.getPicUrl1());
            myCarInfo.setCarNickname(carInfo.getCarNickname());
            myCarInfo.setManufName(carInfo.getManufName());
            myCarInfo.setCarKatasiki(carInfo.getCarKatasiki());
            myCarInfo.setGrade(carInfo.getGrade());
            myCarInfo.setKudoukei(String.valueOf(carInfo.getKudoukei()));
            myCarInfo.setHaikiryou(String.valueOf(carInfo.getHaikiryou()));
            myCarInfo.setTransmission(String.valueOf(carInfo.getTransmission()));
            myCarInfo.setNavi3(carInfo.getNavi3());
            myCarInfo.setTorokuYd(String.valueOf(carInfo.getTorokuYd()));
            myCarInfo.setRegistrationNumber(carInfo.getRegistrationNumber());
            myCarInfo.setLastOdometer(String.valueOf(carInfo.getLastOdometer()));
            InpLocalData.getInstance().setMyCarInfo(myCarInfo);
            InpLocalData.getInstance().setPersonCarInfos(InpLocalData.getInstance().getCopyPersonCarInfo());
            InpLocalData.getInstance().flush(this.activity.getApplicationContext());
        }
    }

    /**
     * Looks only at the first navi master, so an empty list throws. A non-target navi that
     * supports remote control gives RemoteList even if the remote-spot flag is set. Example: a
     * navi with the target id, remote support "1" and a '1' at index 26 of the function flags
     * gives RemoteSpot.
     */
    private naviCooperationType canNaviCooperation(List<TaldevoCarNaviMaster> naviMasterList) {
        boolean isTargetNavi;
        if (naviMasterList.get(0).getNaviId().intValue() == TARGET_NAVI_ID) {
            isTargetNavi = true;
        } else {
            isTargetNavi = false;
        }
        boolean isRemoteEnabled = naviMasterList.get(0).getRemoteControlSupport().equals("1");
        boolean isEnabledRemoteSpot = false;
        String funcFlg = naviMasterList.get(0).getFuncFlg();
        // The remote-spot flag is the character at index 26, so the string needs at least 27
        // characters; a shorter or null flag string leaves remote spot off.
        if (funcFlg != null && funcFlg.length() >= 27) {
            isEnabledRemoteSpot = funcFlg.substring(26, 27).equals("1");
        }
        if (!isTargetNavi && isRemoteEnabled) {
            return naviCooperationType.RemoteList;
        }
        if (isEnabledRemoteSpot) {
            return naviCooperationType.RemoteSpot;
        }
        return naviCooperationType.None;
    }

    /**
     * Returns false only when no motorcycle switch is in progress and both the old owner id and
     * the target product id are present; every other combination switches through a logout.
     */
    private boolean carSwitchIsLogout(String oldProductOwnId, String currentProductId, boolean isMoto) {
        if (isMoto) {
            return true;
        }
        if (oldProductOwnId == null) {
            return true;
        }
        if (currentProductId == null) {
            return true;
        }
        return false;
    }
}
