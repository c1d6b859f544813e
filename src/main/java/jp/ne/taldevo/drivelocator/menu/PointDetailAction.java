/*
 * Builds and drives a map-screen detail view for one selected point: name, address, phone, web
 * link, info image, car and motorcycle parking rows, and a route button whose label follows the
 * guidance and parking-select state. getLayout inflates the screen through the superclass, caches
 * the views and labels the route button. ListUpdate then fills those views from a CustomPoint and
 * keeps a clone in poi. onResume and ListUpdate both call checkHighWay, which asks the navigation
 * engine about roads near poi, so poi must be set by ListUpdate before either runs. onViewClick
 * routes button presses into dialogs, screen forwards or route registration through
 * SpotRegistration, whose results come back through receiveFramework and getrevGeocodingResult.
 */
package jp.ne.taldevo.drivelocator.menu;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Vector;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.LocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalDataControl;
import jp.ne.taldevo.drivelocator.fwConnect.DriveSpotHistoryManager;
import jp.ne.taldevo.drivelocator.fwConnect.RemoteSpotManager;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectIF;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectListener;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.map.InpMapd004Action;
import jp.ne.taldevo.drivelocator.map.SearchWithMapAction;
import jp.ne.taldevo.drivelocator.map.TransparencyView;
import jp.ne.taldevo.drivelocator.model.CustomPoint;
import jp.ne.taldevo.drivelocator.model.LocationSearchModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.model.SpotRegistration;
import jp.ne.taldevo.drivelocator.navi.NaviIF;
import jp.ne.taldevo.drivelocator.navi.data.JNILong;
import jp.ne.taldevo.drivelocator.search.POIFreewordListInfo;
import jp.ne.taldevo.drivelocator.utility.NetManager;
import jp.ne.taldevo.drivelocator.utility.PointDetailActUtil;
import jp.ne.taldevo.drivelocator.utility.zLog;

/**
 * Implements FwConnectListener so framework managers started with this object report back through
 * receiveFramework, and SpotRegistration.revGeocodingResult so reverse-geocoding results reach
 * getrevGeocodingResult.
 */
public class PointDetailAction extends SearchWithMapAction implements FwConnectListener, SpotRegistration.revGeocodingResult{

	private static final String TAG = "PointDetailAction";

	/**
	 * User-division value compared with InpLocalDataControl.getUserDivision() when the route
	 * re-search button is pressed; a match forwards to layout inp_srch_011, anything else to
	 * inp_srch_010.
	 */
	private static final String moto_mem = "5";

	/**
	 * Starts with the map scale buttons hidden; Active applies scaleBtnVis to the scale group each
	 * time the view becomes visible, so this choice holds unless something sets scaleBtnVis to
	 * VISIBLE.
	 */
	public PointDetailAction() {
	    super();
	    scaleBtnVis = View.INVISIBLE;
	}

	public static final int OTHER_POINT = 0;
	public static final int VIA_POINT = 1;
	public static final int START_POINT = -1;
	public static final int TARGET_POINT = -2;
	public static final int SELECT_POINT = -3;
	public static final int CURRENT_POINT = -4;

	/** 地点名称表示 */
	protected TextView mNameLabel = null;

	/** 住所表示 */
	protected TextView mAddrLabel = null;

	/** 電話番号表示 */
	protected TextView mTelLabel = null;

	/** URL */
	protected TextView mWebLabel = null;

	/** 詳細情報 */
	protected TextView mInfoLabel = null;

	/** 画像表示 */
	protected ImageView mDtlInfoImg = null;

	/** 高速道路チェックボックス */
	private LinearLayout mCheckHighWayLayout = null;

    /**
     * Divider line under the highway checkbox row; checkHighWay shows or hides it together with
     * mCheckHighWayLayout.
     */
    private TextView mLine = null;

	/** 駐車場情報表示 */
	/** 駐車場　料金 */
	protected TextView mParkingChargeLabel = null;
	/** 駐車場　料金 */
	protected TextView mParkingChargeInfo = null;
	/** 駐車場　駐車料金のライン */
	protected TextView mParkingChargeLine = null;
	/** 駐車場　営業時間 */
	protected TextView mParkingOpenLabel = null;
	/** 駐車場　営業時間 */
	protected TextView mParkingOpenInfo = null;
	/** 駐車場　営業時間のライン */
	protected TextView mParkingOpenLine = null;
	/** 駐車場　収容台数 */
	protected TextView mParkingCarnumLabel = null;
	/** 駐車場　収容台数 */
	protected TextView mParkingCarnumInfo = null;
	/** 駐車場　収容台数のライン */
	protected TextView mParkingCarnumLine = null;
	/** 駐車場　制限 */
	protected TextView mParkingLimitLabel = null;
	/** 駐車場　制限 */
	protected TextView mParkingLimitInfo = null;
	/** 駐車場　制限のライン */
	protected TextView mParkingLimitLine = null;

	/** 駐車場情報表示（二輪） */
	/** 駐車場　料金 */
	protected TextView mMotoParkingFeeLabel = null;
	/** 駐車場　料金 */
	protected TextView mMotoParkingFeeInfo = null;
	/** 駐車場　駐車料金のライン */
	protected TextView mMotoParkingFeeLine = null;
	/** 駐車場　営業時間 */
	protected TextView mMotoParkingOpenLabel = null;
	/** 駐車場　営業時間 */
	protected TextView mMotoParkingOpenInfo = null;
	/** 駐車場　営業時間のライン */
	protected TextView mMotoParkingOpenLine = null;
	/** 駐車場　収容台数 */
	protected TextView mMotoParkingNumLabel = null;
	/** 駐車場　収容台数 */
	protected TextView mMotoParkingNumInfo = null;
	/** 駐車場　収容台数のライン */
	protected TextView mMotoParkingNumLine = null;
	/** 駐車場　制限 */
	protected TextView mMotoParkingLimitLabel = null;
	/** 駐車場　制限 */
	protected TextView mMotoParkingLimitInfo = null;
	/** 駐車場　制限のライン */
	protected TextView mMotoParkingLimitLine = null;
	/** 駐車場　その他 */
	protected TextView mMotoParkingOtherLabel = null;
	/** 駐車場　その他 */
	protected TextView mMotoParkingOtherInfo = null;
	/** 駐車場　その他のライン */
	protected TextView mMotoParkingOtherLine = null;

	/** POIの情報 */
	private CustomPoint poi;
	/**
	 * Reassigned from the controller on every onViewClick call; weatherSetTitle reads it, so that
	 * method depends on an earlier click having set it.
	 */
	private MainActivity activity;
	/**
	 * Rebuilt on every weatherSetTitle call from the activity field.
	 */
	private PointDetailActUtil util;
    /**
     * Rebuilds the action from a Parcel through the protected constructor; that constructor passes
     * the parcel only to the superclass, so fields declared here start at their defaults and poi
     * stays null until ListUpdate runs.
     */
    public static final Parcelable.Creator<PointDetailAction> CREATOR = new Parcelable.Creator<PointDetailAction>() {
        public PointDetailAction createFromParcel(Parcel source) {
            return new PointDetailAction(source);
        }

        public PointDetailAction[] newArray(int size) {
            return new PointDetailAction[size];
        }
    };

    protected PointDetailAction(Parcel source) {
        super(source);
    }

	// 高速道路チェック状態
	private boolean highwayFlag;
	/**
	 * Check-mark image of the highway checkbox, looked up again on each checkbox click; the
	 * checked state is the mark's visibility.
	 */
	private ImageView checkMark;

	/** ポイント状態（0:その他、1：経由地、-1：出発地、-2：目的地) */
	private int pointFlag;

	/**
	 * ライフサイクル:onStart<br>
	 *<pre>
	 * ライフサイクルのStart時に実行される。
	 *</pre>
	 */
	public void onStart() {
	    super.onStart();
	}

	/**
	 * Logs the point's coordinates and re-runs the highway check on each resume; it dereferences
	 * poi, so ListUpdate must have run first.
	 */
	public void onResume() {
	    zLog.d("engine_Connect", "緯度 = " + poi.getLat());
	    zLog.d("engine_Connect", "経度 = " + poi.getLon());
	    checkHighWay();
	}

	/**
	 * Viewがアクティブの時のみvisibiliySettingを発動<br>
	 */
	@Override
	public void Active(boolean isVisible){
		// The in-car navigation send area is shown when either remote-list or remote-spot is
		// enabled in InpLocalData and hidden otherwise; this runs on every Active call, visible or
		// not.
		zLog.d(TAG, "Active");
		super.Active(isVisible);
		if (InpLocalData.getInstance().isRemoteList() || InpLocalData.getInstance().isRemoteSpot()) {
			// テレマティクス有効
			showSendCarNavi();
		} else {
			// テレマティクス無効
			hideSendCarNavi();
		}
		// Only when the view is becoming visible is the scale group reset to scaleBtnVis, so a
		// hide done by removeWidget survives later activations.
		if (isVisible) {
		    getController().getView().findViewById(R.id.GROUP_MAPD_SCALING).setVisibility(scaleBtnVis);
		}
	}

	/**
	 * 車載ナビ送信エリアを表示
	 */
	private void showSendCarNavi() {
		changeViewSendCarNavi(View.VISIBLE);
	}

	/**
	 * 車載ナビ送信エリアを消す
	 */
	private void hideSendCarNavi() {
		changeViewSendCarNavi(View.GONE);
	}

	/**
	 * 車載ナビ送信エリアの表示/非表示を切り替える
	 *
	 * @param visibility 設定する表示状態
	 */
	private void changeViewSendCarNavi(int visibility) {
		// Looks the area up through the activity rather than a cached view; when the layout is not
		// attached the lookup gives null and the method returns without changing anything.
		LinearLayout remote = (LinearLayout) getController()
				.getActivity()
				.findViewById(R.id.LAYOUT_POINT_DETAIL_REMOTELIST);
		if (remote == null) {
			return;
		}
		remote.setVisibility(visibility);
		return;
	}

	/**
	 * 各ボタン押下時の処理
	 */
    public void onViewClick(View v) {

        try {

            // Refreshes the activity field first because several branches below and
            // weatherSetTitle use it.
            activity = (MainActivity) getController().getActivity();
            switch(v.getId()) {
                // Toggles the highway check mark between VISIBLE and GONE; a mark in INVISIBLE
                // matches neither branch and is left as is.
                case R.id.POINT_DETAIL_HIGHTWAY_CHECKBOX:
                    checkMark = (ImageView) activity.findViewById(R.id.POINT_DETAIL_HIGHTWAY_CHECK_MARK);
                    zLog.d(TAG, String.valueOf(checkMark.getVisibility()));
                    // チェック中の場合
                    if (checkMark.getVisibility() == View.VISIBLE) {
                        // チェックを外す
                        checkMark.setVisibility(View.GONE);
                    // チェック外す中の場合
                    } else if (checkMark.getVisibility() == View.GONE) {
                        // チェックをつける
                        checkMark.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.BTN_WEATHERIHFO:
                    Weather();
                    break;
                case R.id.BTN_POINT_DETAIL_FAVORITE:
                    FavoriteRegist();
                    break;
                case R.id.BTN_POINT_DETAIL_REMOTELIST:
                    // Runs the RemoteList hook, then lets the superclass handle the same button as
                    // well.
                    RemoteList();
                    super.onViewClick(v);
                    break;
                // Toggles the transparent map overlay between GONE and INVISIBLE (never VISIBLE)
                // and swaps the resize icon to match; removeWidget runs in both cases, so the
                // scale buttons are hidden after any resize press.
                case R.id.BTN_POINT_DETAIL_RESIZE:
                    /* リサイズボタン */
                    TransparencyView transparencyView = (TransparencyView)  activity.findViewById(R.id.TRANSPARENCY_MAPAREA);
                    Button btnResize = (Button) activity.findViewById(R.id.BTN_POINT_DETAIL_RESIZE);
                    if (transparencyView != null) {
                        if (transparencyView.getVisibility() != View.GONE) {
                            transparencyView.setVisibility(View.GONE);
                            btnResize.setBackgroundResource(R.drawable.r_09_poi_btn_resize_up);

                        } else {
                            transparencyView.setVisibility(View.INVISIBLE);
                            btnResize.setBackgroundResource(R.drawable.r_09_poi_btn_resize);
                        }
                    }
                    removeWidget();
                    break;
                // Passes poi under KEY_PARAM and the map layout inp_mapd_005 as the root layout,
                // stores poi in LocalData as the custom point, and marks the search as coming from
                // point detail; when the name is null or empty the address is copied into the name
                // so the next screen has a label.
                case R.id.BTN_ROUTE_RESEARCH:
                    /* 経路再探索ボタン */
                    Bundle param = new Bundle();
                    if (poi != null) {
                        param.putParcelable("KEY_PARAM", poi);
                        // 名称が無ければ、地点名に住所を入れる
                        if ((poi.getName() == null) || (poi.getName().isEmpty())) {
                            if (poi.getAddr() != null) {
                                poi.setName(poi.getAddr());
                            }
                        }
                    }
                    param.putInt("KEY_ROOT_LAYOUT_ID", R.layout.inp_mapd_005);

                    // Both branches set the same flag and custom point; they differ only in the
                    // target layout, chosen by the user division.
                    if (InpLocalDataControl.getInstance().getUserDivision().equals(moto_mem)) {
                        param.putBoolean("KEY_PARKINGSERECT_SEARCH_FROM_POINTDETAIL", true);
                        LocalData.getInstance().setCustomPoi(poi);
                        forward(R.layout.inp_srch_011, null, param, 0);
                    } else {
                        LocalData.getInstance().setCustomPoi(poi);
                        param.putBoolean("KEY_PARKINGSERECT_SEARCH_FROM_POINTDETAIL", true);
                        forward(R.layout.inp_srch_010, null, param, 0);
                    }
                    break;
                case R.id.BTN_POINT_DETAIL_TEL:
                    StartUpPhone(mTelLabel.getText().toString());
                    break;
                case R.id.BTN_POINT_DETAIL_WEB:
                    activity.openBrowser(mWebLabel.getText().toString());
                    break;
                // When parking-select flag is 1 or 2, the press picks this point as the parking
                // spot: clones of poi become the center point of both parking search screens, the
                // matching screen (1 to inp_srch_010, 2 to inp_srch_011) is reopened, and the
                // method returns before any network check.
                case R.id.BTN_POINT_DETAIL_ROUTE:
					if (LocalData.getInstance().getParkingSelectFlag() == 1
							||
						LocalData.getInstance().getParkingSelectFlag() == 2) {

						InpSrch010Action.centerPoint = null;
						InpSrch010Action.centerPoint = poi.clone();

						InpSrch011Action.centerPoint = poi.clone();

						// 駐車場検索画面へ戻る
						if(LocalData.getInstance().getParkingSelectFlag() == 1) {
							previousTargetLayoutID(R.layout.inp_srch_010, false);
						} else if (LocalData.getInstance().getParkingSelectFlag() == 2) {
							previousTargetLayoutID(R.layout.inp_srch_011, false);
						}
						return;
					}

                    // Route setting needs the network; without it a dialog with the disconnect
                    // message is shown and nothing else happens.
                    if (NetManager.isNetworkAvailable(getController().getActivity())) {

                        // ルート編集中にこの画面に遷移したのか？ or 現在地からのルート設定画面か？
                        if (RouteGuideModel.sharedManager().isEditing) {
                            StartRouteSearch();

                        } else {
                            // ここのルート設定は、現在地からのルート設定になる。
                            // 現在すでにルート案内中なら、ここで経由地としての追加処理が必要か判定
                            if (RouteGuideModel.sharedManager().isGuide() && (RouteGuideModel.sharedManager().RouteArray != null) && RouteGuideModel.sharedManager().RouteArray.count() > 6) {
                                // 地点数が上限を超えている場合はエラー表示
                                Bundle shutBundle = new Bundle();
                                shutBundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "dialog_progress_viapoint_add_error");
                                shutBundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
                                shutBundle.putString("CUSTOM_DIALOG_MAIN_TEXT", mController.getString(R.string.msg_api_viapoint_add_error));

                                getController().showDialog(shutBundle);
                                break;
                            }
                            // Shows dialog INP_MSGD-021 and clears any pending location-search
                            // results before the route points are registered.
                            if (getController().getActivity()!=null) {
                                // ダイアログを表示
                                getController().showDialog("INP_MSGD-021");

                                // 検索ポイントの削除
                                if (LocationSearchModel.getInstance().GetPoint() != null) {
                                    LocationSearchModel.getInstance().RemoveAllResult();
                                }
                                Vector<CustomPoint> routePoints;
                                if (RouteGuideModel.sharedManager().isGuide()) {
                                    // すでに案内中なのでこのままグローバルルートの複製点に地点を追加
                                    routePoints = RouteGuideModel.sharedManager().RouteArray.clone().RoutePointArray;
                                    // ここで選択された地点を経由地に追加
                                    routePoints.add(routePoints.size() -1, poi);
                                } else {
                                    // まだ案内が始まっていないので、地点群を一時的に作成
                                    final CustomPoint current = new CustomPoint();
				                	current.initCurrent();
                                    routePoints = new Vector<CustomPoint>(){
                                        {
                                            add(current);
                                            add(poi);
                                        }
                                    };
                                }
                                // This object is handed to SpotRegistration both as the connection
                                // target and as the reverse-geocoding listener; receiveFramework
                                // and getrevGeocodingResult are the callbacks on this side.
                                SpotRegistration reg = new SpotRegistration();
                                reg.setFwConnectManager(this);
                                reg.setRevGeocodingListener(this);
                                reg.registration(routePoints);
                            }
                        }
                    } else {
                        Bundle shutBundle = new Bundle();
                        shutBundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "NetWorkDisConnect");
                        shutBundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
                        shutBundle.putString("CUSTOM_DIALOG_MAIN_TEXT", mController.getString(R.string.inp_msgd_032_msg));

                        getController().showDialog(shutBundle);
                        break;
                    }
                    break;
                default:
                    super.onViewClick(v);
                    break;
            }
        } catch (Exception e) {
            zLog.e(e);
        }
    }
    /**
     * ルート設定開始。
     * @param destinationPoi 目的地
     */
	public void startRouteSetting(CustomPoint destinationPoi) {

		Bundle param = new Bundle();

		String destiName = destinationPoi.getName();
		if (destiName == null || destiName.length() <= 0) {
			destiName = destinationPoi.getAddr();
		}

		if (destinationPoi != null) {
			param.putString("ROUTE_SEARCH_DISTINATION_NAME", destiName);
			param.putLong("ROUTE_SEARCH_DISTINATION_LAT", destinationPoi.getLat());
			param.putLong("ROUTE_SEARCH_DISTINATION_LON", destinationPoi.getLon());
			// ルート探索結果はindex=0が固定
			RouteGuideModel.sharedManager().isResultIndex = 0;
		}

		forward(R.layout.inp_rgdp_009, null, param, 0);
	}

	protected void startRemoteSpot() {
	}

	/**
	 * Wraps the given point in a new RemoteSpotManager and starts it with this as listener; the
	 * outcome is reported through receiveFramework, which shows the manager's message.
	 */
	protected void startRemoteSpot(CustomPoint poi) {

		RemoteSpotManager rsm = new RemoteSpotManager();
		rsm.setRemoteSpotInfo(poi);
		FwConnectManager.startManager(rsm, this);
	}

	@Override
	public void receiveFramework(FwConnectIF fcif) {
	    zLog.d(TAG, "start");
		if (fcif instanceof RemoteSpotManager) {
			RemoteSpotManager rsm = (RemoteSpotManager) fcif;
			zLog.d(TAG, "manager.getStatus() = " + rsm.getStatus());
			zLog.d(TAG, "manager.getErroCode() = " + rsm.getErrorCode());
			zLog.d(TAG, "manager.getErrorMsg() = " + rsm.getErrorMsg());
			rsm.showMessage(rsm, getController());
		}
		if (fcif instanceof DriveSpotHistoryManager) {
			StartRouteSearch();
		}
		zLog.d(TAG, "end");
	}

    @Override
    public android.view.View getLayout(android.view.LayoutInflater inflater, android.view.ViewGroup container) {
        zLog.d("Start");
        zLog.d(TAG, "getLayout");

        View layout = null;
        try {
            layout = super.getLayout(inflater, container);

            // In parking-selection flows (flag 1, 2 or 10, or a parking or motorcycle-parking
            // around search) the route re-search button is disabled; getSearchType falls back to
            // FreeWord, so a missing search type never matches here.
            if ((LocalData.getInstance().getParkingSelectFlag() == 1 ||
                 LocalData.getInstance().getParkingSelectFlag() == 2 ||
                 LocalData.getInstance().getParkingSelectFlag() == 10 ||
                 getSearchType() == InpMapd004Action.SearchType.AroundParkingSelect ||
                 getSearchType() == InpMapd004Action.SearchType.AroundMotoParkingSelect) ) {
                // 駐車場経路選択の場合、ルート再探索ボタンを無効にする。
                Button routeReBtn = (Button) layout.findViewById(R.id.BTN_ROUTE_RESEARCH);
                routeReBtn.setEnabled(false);
            }

            mNameLabel = ((TextView)layout.findViewById(R.id.TEXT_POINT_DETAIL_NAME));
            mAddrLabel = ((TextView)layout.findViewById(R.id.TEXT_POINT_DETAIL_ADDR));
            mTelLabel = ((TextView)layout.findViewById(R.id.TEXT_POINT_DETAIL_TEL));
            mWebLabel = ((TextView)layout.findViewById(R.id.TEXT_POINT_DETAIL_WEB));
            mInfoLabel = ((TextView)layout.findViewById(R.id.TEXT_POINT_DETAIL_INFO));
            mDtlInfoImg = ((ImageView)layout.findViewById(R.id.IMAGE_POINT_DETAIL_INFOIMAG));

            mCheckHighWayLayout = (LinearLayout) layout.findViewById(R.id.HIGHWAY_CHECKBOXLINE);
            mLine = (TextView) layout.findViewById(R.id.line_detail_highway);

            mParkingChargeLabel = ((TextView)layout.findViewById(R.id.TEXT_POINT_DETAIL_PARKING_CHARGE_TITLE));
            mParkingChargeInfo = ((TextView)layout.findViewById(R.id.TEXT_POINT_DETAIL_PARKING_CHARGE_INFO));
            mParkingChargeLine = ((TextView)layout.findViewById(R.id.BOUND_POINT_DETAIL_PARKING_1));

            mParkingOpenLabel = ((TextView)layout.findViewById(R.id.TEXT_POINT_DETAIL_PARKING_OPEN_TITLE));
            mParkingOpenInfo = ((TextView)layout.findViewById(R.id.TEXT_POINT_DETAIL_PARKING_OPEN_INFO));
            mParkingOpenLine = ((TextView)layout.findViewById(R.id.BOUND_POINT_DETAIL_PARKING_2));

            mParkingCarnumLabel = ((TextView)layout.findViewById(R.id.TEXT_POINT_DETAIL_PARKING_CARNUM_TITLE));
            mParkingCarnumInfo = ((TextView)layout.findViewById(R.id.TEXT_POINT_DETAIL_PARKING_CARNUM_INFO));
            mParkingCarnumLine = ((TextView)layout.findViewById(R.id.BOUND_POINT_DETAIL_PARKING_3));

            mParkingLimitLabel = ((TextView)layout.findViewById(R.id.TEXT_POINT_DETAIL_PARKING_LIMIT_TITLE));
            mParkingLimitInfo = ((TextView)layout.findViewById(R.id.TEXT_POINT_DETAIL_PARKING_LIMIT_INFO));
            mParkingLimitLine = ((TextView)layout.findViewById(R.id.BOUND_POINT_DETAIL_PARKING_4));

            // 二輪用
            mMotoParkingFeeLabel = ((TextView)layout.findViewById(R.id.TEXT_POINT_DETAIL_MOTO_PARKING_FEE_TITLE));
            mMotoParkingFeeInfo = ((TextView)layout.findViewById(R.id.TEXT_POINT_DETAIL_MOTO_PARKING_FEE_INFO));
            mMotoParkingFeeLine = ((TextView)layout.findViewById(R.id.BOUND_POINT_DETAIL_MOTO_PARKING_1));


            mMotoParkingOpenLabel = ((TextView)layout.findViewById(R.id.TEXT_POINT_DETAIL_MOTO_PARKING_OPEN_TITLE));
            mMotoParkingOpenInfo = ((TextView)layout.findViewById(R.id.TEXT_POINT_DETAIL_MOTO_PARKING_OPEN_INFO));
            mMotoParkingOpenLine = ((TextView)layout.findViewById(R.id.BOUND_POINT_DETAIL_MOTO_PARKING_2));

            mMotoParkingNumLabel = ((TextView)layout.findViewById(R.id.TEXT_POINT_DETAIL_MOTO_PARKING_CARNUM_TITLE));
            mMotoParkingNumInfo = ((TextView)layout.findViewById(R.id.TEXT_POINT_DETAIL_MOTO_PARKING_CARNUM_INFO));
            mMotoParkingNumLine = ((TextView)layout.findViewById(R.id.BOUND_POINT_DETAIL_MOTO_PARKING_3));

            mMotoParkingLimitLabel = ((TextView)layout.findViewById(R.id.TEXT_POINT_DETAIL_MOTO_PARKING_LIMIT_TITLE));
            mMotoParkingLimitInfo = ((TextView)layout.findViewById(R.id.TEXT_POINT_DETAIL_MOTO_PARKING_LIMIT_INFO));
            mMotoParkingLimitLine = ((TextView)layout.findViewById(R.id.BOUND_POINT_DETAIL_MOTO_PARKING_4));

            mMotoParkingOtherLabel = ((TextView)layout.findViewById(R.id.TEXT_POINT_DETAIL_MOTO_PARKING_OTHER_TITLE));
            mMotoParkingOtherInfo = ((TextView)layout.findViewById(R.id.TEXT_POINT_DETAIL_MOTO_PARKING_OTHER_INFO));
            mMotoParkingOtherLine = ((TextView)layout.findViewById(R.id.BOUND_POINT_DETAIL_MOTO_PARKING_5));

            // 下部ボタンのアイコンの設定
            Button routeBtn = (Button) layout.findViewById(R.id.BTN_POINT_DETAIL_ROUTE);

            // During guidance the parking-select flag decides the button: 1 or 2 gives parking
            // select, 3 goal, 5 start, 4 and any other non-zero value via point; flag 0 also gives
            // via point.
            if (RouteGuideModel.sharedManager().isGuide()) {
                // 既にルート案内中に遷移してきた場合
                if (LocalData.getInstance().getParkingSelectFlag() != 0){
                    switch (LocalData.getInstance().getParkingSelectFlag()) {
                    case 1:
                    case 2:
                        routeBtn.setText(R.string.mapd052_parking_select);

                        routeBtn.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                R.drawable.poi_btn_parking_select,
                                0, 0);
                        break;
                    case 3:
                        routeBtn.setText(R.string.mapd052_route_no_guiding_title);
                        routeBtn.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                R.drawable.poi_btn_goal,
                                0, 0);
                        break;
                    case 5:
                        routeBtn.setText(R.string.mapd052_start_title);
                        routeBtn.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                R.drawable.poi_btn_start,
                                0, 0);
                        break;
                    case 4:
                        routeBtn.setText(R.string.mapd052_via_title);
                        routeBtn.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                R.drawable.poi_btn_via,
                                0, 0);
                        break;
                    default:
                        routeBtn.setText(R.string.mapd052_via_title);
                        routeBtn.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                R.drawable.poi_btn_via,
                                0, 0);
                        break;
                    }

                } else {
                    routeBtn.setText(R.string.mapd052_via_title);
                    routeBtn.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            R.drawable.poi_btn_via,
                            0, 0);
                }
            } else {
                // 案内中でない場合
                zLog.d(TAG, "RouteGuideModel.sharedManager().getRouteEditState() = " + RouteGuideModel.sharedManager().getRouteEditState());
                zLog.d(TAG, "isResultIndex = " + RouteGuideModel.sharedManager().isResultIndex);

                // ルート編集状態に応じてボタンを設定
                switch(RouteGuideModel.sharedManager().getRouteEditState()) {
                case START:
                    // 出発地変更
                    routeBtn.setText(R.string.mapd052_start_title);
                    routeBtn.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            R.drawable.poi_btn_start,
                            0, 0);
                    break;
                case VIA:
                    routeBtn.setText(R.string.mapd052_via_title);
                    routeBtn.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            R.drawable.poi_btn_via,
                            0, 0);
                    break;
                default:

                    if (LocalData.getInstance().getParkingSelectFlag() == 1 ||
                        LocalData.getInstance().getParkingSelectFlag() == 2	)
                    {
                        // 駐車場経路選択の場合
                        routeBtn.setText(R.string.mapd052_parking_select);
                        routeBtn.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                R.drawable.poi_btn_parking_select,
                                0, 0);
                    }
                    else {

                        routeBtn.setText(R.string.mapd052_route_no_guiding_title);
                        routeBtn.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                R.drawable.poi_btn_goal,
                                0, 0);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            zLog.e(e);
        }

        zLog.d("End");
        return layout;
    }

    /**
     * okボタン押下時
     */
    public void onCustomDialogOkClick(android.os.Bundle data) {

        // MAPD-062 is the code used by StartUpPhone, so confirming that dialog opens the dialer
        // with the shown phone number through ACTION_DIAL, which leaves the call itself to the
        // user; INP_MSGD-032 only logs, and any other code goes to the superclass.
        MainActivity activity = (MainActivity) getController().getActivity();
        if ("MAPD-062".equals(data.getString("CUSTOM_DIALOG_WINDOW_CODE"))) {
            // 電話をかける
            Uri uri = Uri.parse("tel:" + mTelLabel.getText().toString());
            activity.startActivity(new Intent(Intent.ACTION_DIAL, uri));
        } else if ("INP_MSGD-032".equals(data.getString("CUSTOM_DIALOG_WINDOW_CODE"))) {
            zLog.d(TAG, "リトライ");
        } else {
            super.onCustomDialogOkClick(data);
        }
    };

    /**
     * 閉じるボタン押下時
     */
    public void onCustomDialogCloseClick(android.os.Bundle data) {
        super.onCustomDialogCloseClick(data);
    }

    /**
     * @param  v Viewオブジェクト
     * @param  data POIオブジェクト
     */
    protected void ListUpdate(View v, CustomPoint data) {
        zLog.d(TAG, "ListUpdate pPoiData = " + data);
        zLog.d("InpMapd006Action#ListUpdate() Start");

        if (data == null) {
            zLog.e("InpMapd006Action#ListUpdate() Error");
            return;
        }
        if( LocalData.getInstance().getCustomPoi() != null )
        {
            zLog.d(TAG, "LocalData.getInstance().getCustomPoi() != null");
            zLog.d("1491","InpMapd地点のリロード");
            poi = LocalData.getInstance().getCustomPoi().clone();
            poi = LocalData.getInstance().getCustomPoi().clone();
            LocalData.getInstance().setCustomPoi( null );
        }
        poi = data.clone();
        zLog.d(TAG, "poi = " + poi);

        LinearLayout tel = (LinearLayout)v.findViewById(R.id.LAYOUT_POINT_DETAIL_TEL);
        LinearLayout web = (LinearLayout)v.findViewById(R.id.LAYOUT_POINT_DETAIL_WEB);
        // 画像表示エリア
        LinearLayout image = (LinearLayout)v.findViewById(R.id.LAYOUT_POINT_DETAIL_INFOIMAG);

        // The name "ERROR" marks a failed point lookup: name, address, info, phone, web and image
        // are hidden, and the header shows the coordinates through setTitleForError, which
        // rewrites the clone in poi rather than data.
        if( data.getName()!=null && data.getName().equals("ERROR") )
        {
            if( mNameLabel != null )
            {
                mNameLabel.setVisibility(View.GONE);
            }
            if( mAddrLabel != null )
            {
                mAddrLabel.setVisibility(View.GONE);
            }
            if( mInfoLabel != null )
            {
                mInfoLabel.setVisibility(View.GONE);
            }
        if (tel != null)
        {
            tel.setVisibility(View.GONE);
        }
        if (web != null)
        {
            web.setVisibility(View.GONE);
        }
        if (image != null)
        {
            image.setVisibility(View.GONE);
        }
        // 地点情報取得に失敗した時
            setTitleForError(poi);
        }
        else
        {
            // With a name, the address is shown under it unless the address is empty or the screen
            // was opened from inp_srch_017; without a name, the address takes the name's place and
            // the address label is hidden.
            if ((data.getName() != null) && (data.getName().length() > 0) )
            {
                // 地点名称＆住所あり
                if( mNameLabel != null )
                {
                    mNameLabel.setText(data.getName());
                }else
                {
                    zLog.e("Error, mNameLabel is null");
                }
                /** 下記の場合、住所を表示しない **/
                // 1）住所が存在しない 2)inp_srch_017から遷移した
                if( mAddrLabel != null )
                {
                    if ( (data.getAddr() != null && data.getAddr().length() > 0)

                            && getController().getArguments().getInt("KEY_ROOT_LAYOUT_ID") != R.layout.inp_srch_017 )
                    {
                        mAddrLabel.setText(data.getAddr());
                        mAddrLabel.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        mAddrLabel.setVisibility(View.GONE);
                    }
                } else
                {
                    zLog.e("InpMapd006Action#ListUpdate() Error");
                }
            } else
            {
                // 地点名称なし=>住所を地点名称で表示
                if( mNameLabel != null )
                {
                    mNameLabel.setText(data.getAddr());
                    mAddrLabel.setVisibility(View.GONE);
                } else
                {
                    zLog.e("Error, mNameLabel is null");
                }
            }

            if( mInfoLabel != null )
            {
                if ( data.getDtlInfo() != null && data.getDtlInfo().length() > 0 )
                {
                    mInfoLabel.setText(data.getDtlInfo());
                    mInfoLabel.setVisibility(View.VISIBLE);
                }else
                {
                    mInfoLabel.setVisibility(View.GONE);
                }
            } else
            {
                zLog.e("InpMapd006Action#ListUpdate() Error");
            }
            // Each parking row (label, value, divider) is shown as a group only when its text is
            // non-empty and hidden as a group otherwise; the same pattern repeats for every car
            // and motorcycle parking row below.
            if( mParkingChargeLabel != null && mParkingChargeInfo != null && mParkingChargeLine != null ) {
                if( data.getUnitTimeFeeInf()!= null && data.getUnitTimeFeeInf().length() > 0 ) {
                    mParkingChargeLabel.setText("駐車料金");
                    mParkingChargeLabel.setVisibility(View.VISIBLE);
                    if( data.getUnitTimeFeeInf() != null ) {
                        mParkingChargeInfo.setText( data.getUnitTimeFeeInf() );
                        mParkingChargeInfo.setVisibility(View.VISIBLE);
                    }
                    mParkingChargeLine.setVisibility(View.VISIBLE);
                }else
                {
                    mParkingChargeLabel.setVisibility(View.GONE);
                    mParkingChargeInfo.setVisibility(View.GONE);
                    mParkingChargeLine.setVisibility(View.GONE);
                }
            } else{
                zLog.e("InpMapd006Action#ListUpdate() Error");
            }


            if( mParkingOpenLabel != null && mParkingOpenInfo != null && mParkingOpenLine != null ) {
                if( data.getOpenInf()!= null && data.getOpenInf().length() > 0 ) {
                        mParkingOpenLabel.setText("営業時間");
                        mParkingOpenLabel.setVisibility(View.VISIBLE);
                    if( data.getOpenInf() != null ) {
                        mParkingOpenInfo.setText( data.getOpenInf() );
                        mParkingOpenInfo.setVisibility(View.VISIBLE);
                    }
                    mParkingOpenLine.setVisibility(View.VISIBLE);
                }else
                {
                    mParkingOpenLabel.setVisibility(View.GONE);
                    mParkingOpenInfo.setVisibility(View.GONE);
                    mParkingOpenLine.setVisibility(View.GONE);
                }
            } else{
                zLog.e("InpMapd006Action#ListUpdate() Error");
            }

            if( mParkingCarnumLabel != null && mParkingCarnumInfo != null && mParkingCarnumLine != null ) {
                if( data.getParkNumInf()!= null && data.getParkNumInf().length() > 0 ) {
                        mParkingCarnumLabel.setText("収容台数");
                        mParkingCarnumLabel.setVisibility(View.VISIBLE);
                    if( data.getParkNumInf() != null ) {
                        mParkingCarnumInfo.setText( data.getParkNumInf() );
                        mParkingCarnumInfo.setVisibility(View.VISIBLE);
                    }
                    mParkingCarnumLine.setVisibility(View.VISIBLE);
                }else
                {
                    mParkingCarnumLabel.setVisibility(View.GONE);
                    mParkingCarnumInfo.setVisibility(View.GONE);
                    mParkingCarnumLine.setVisibility(View.GONE);
                }
            } else{
                zLog.e("InpMapd006Action#ListUpdate() Error");
            }

            if( mParkingLimitLabel != null && mParkingLimitInfo != null && mParkingLimitLine != null ) {
                if( data.getLimInf()!= null && data.getLimInf().length() > 0 ) {
                        mParkingLimitLabel.setText("車両制限");
                        mParkingLimitLabel.setVisibility(View.VISIBLE);
                    if( data.getLimInf() != null ) {
                        mParkingLimitInfo.setText( data.getLimInf() );
                        mParkingLimitInfo.setVisibility(View.VISIBLE);
                    }
                    mParkingLimitLine.setVisibility(View.VISIBLE);
                }else
                {
                    mParkingLimitLabel.setVisibility(View.GONE);
                    mParkingLimitInfo.setVisibility(View.GONE);
                    mParkingLimitLine.setVisibility(View.GONE);
                }
            } else{
                zLog.e("InpMapd006Action#ListUpdate() Error");
            }

            // Motorcycle parking rows use the same show-or-hide rule as the car rows, filled from
            // the motorcycle fields of the point.
            if( mMotoParkingFeeLabel != null && mMotoParkingFeeInfo != null && mMotoParkingFeeLine != null ) {
                if( data.getMotoParkingFeeInf()!= null && data.getMotoParkingFeeInf().length() > 0 ) {
                        mMotoParkingFeeLabel.setText("駐車料金");
                        mMotoParkingFeeLabel.setVisibility(View.VISIBLE);
                    if( data.getMotoParkingFeeInf() != null ) {
                        mMotoParkingFeeInfo.setText( data.getMotoParkingFeeInf() );
                        mMotoParkingFeeInfo.setVisibility(View.VISIBLE);
                    }
                    mMotoParkingFeeLine.setVisibility(View.VISIBLE);
                }else
                {
                    mMotoParkingFeeLabel.setVisibility(View.GONE);
                    mMotoParkingFeeInfo.setVisibility(View.GONE);
                    mMotoParkingFeeLine.setVisibility(View.GONE);
                }
            } else{
                zLog.e("InpMapd006Action#ListUpdate() Error");
            }

            if( mMotoParkingOpenLabel != null && mMotoParkingOpenInfo != null && mMotoParkingOpenLine != null ) {
                if( data.getMotoParkingOpenInf()!= null && data.getMotoParkingOpenInf().length() > 0 ) {
                        mMotoParkingOpenLabel.setText("営業時間");
                        mMotoParkingOpenLabel.setVisibility(View.VISIBLE);
                    if( data.getMotoParkingOpenInf() != null ) {
                        mMotoParkingOpenInfo.setText( data.getMotoParkingOpenInf() );
                        mMotoParkingOpenInfo.setVisibility(View.VISIBLE);
                    }
                    mMotoParkingOpenLine.setVisibility(View.VISIBLE);
                }else
                {
                    mMotoParkingOpenLabel.setVisibility(View.GONE);
                    mMotoParkingOpenInfo.setVisibility(View.GONE);
                    mMotoParkingOpenLine.setVisibility(View.GONE);
                }
            } else{
                zLog.e("InpMapd006Action#ListUpdate() Error");
            }

            if( mMotoParkingNumLabel != null && mMotoParkingNumInfo != null && mMotoParkingNumLine != null ) {
                if( data.getMotoParkingNumInf()!= null && data.getMotoParkingNumInf().length() > 0 ) {
                        mMotoParkingNumLabel.setText("収容台数");
                        mMotoParkingNumLabel.setVisibility(View.VISIBLE);
                    if( data.getMotoParkingNumInf() != null ) {
                        mMotoParkingNumInfo.setText( data.getMotoParkingNumInf() );
                        mMotoParkingNumInfo.setVisibility(View.VISIBLE);
                    }
                    mMotoParkingNumLine.setVisibility(View.VISIBLE);
                }else
                {
                    mMotoParkingNumLabel.setVisibility(View.GONE);
                    mMotoParkingNumInfo.setVisibility(View.GONE);
                    mMotoParkingNumLine.setVisibility(View.GONE);
                }
            } else{
                zLog.e("InpMapd006Action#ListUpdate() Error");
            }

            if( mMotoParkingLimitLabel != null && mMotoParkingLimitInfo != null && mMotoParkingLimitLine != null ) {
                if( data.getMotoParkingLimitInf()!= null && data.getMotoParkingLimitInf().length() > 0 ) {
                        mMotoParkingLimitLabel.setText("車両制限");
                        mMotoParkingLimitLabel.setVisibility(View.VISIBLE);
                    if( data.getMotoParkingLimitInf() != null ) {
                        mMotoParkingLimitInfo.setText( data.getMotoParkingLimitInf() );
                        mMotoParkingLimitInfo.setVisibility(View.VISIBLE);
                    }
                    mMotoParkingLimitLine.setVisibility(View.VISIBLE);
                }else
                {
                    mMotoParkingLimitLabel.setVisibility(View.GONE);
                    mMotoParkingLimitInfo.setVisibility(View.GONE);
                    mMotoParkingLimitLine.setVisibility(View.GONE);
                }
            } else{
                zLog.e("InpMapd006Action#ListUpdate() Error");
            }

            if( mMotoParkingOtherLabel != null && mMotoParkingOtherInfo != null && mMotoParkingOtherLine != null ) {
                if( data.getMotoParkingOtherInf()!= null && data.getMotoParkingOtherInf().length() > 0 ) {
                        mMotoParkingOtherLabel.setText("その他");
                        mMotoParkingOtherLabel.setVisibility(View.VISIBLE);
                    if( data.getMotoParkingOtherInf() != null ) {
                        mMotoParkingOtherInfo.setText( data.getMotoParkingOtherInf() );
                        mMotoParkingOtherInfo.setVisibility(View.VISIBLE);
                    }
                    mMotoParkingOtherLine.setVisibility(View.VISIBLE);
                }else
                {
                    mMotoParkingOtherLabel.setVisibility(View.GONE);
                    mMotoParkingOtherInfo.setVisibility(View.GONE);
                    mMotoParkingOtherLine.setVisibility(View.GONE);
                }
            } else{
                zLog.e("InpMapd006Action#ListUpdate() Error");
            }
            // The phone and web rows are shown only for a non-empty value; the label text set here
            // is what the phone and web buttons and the dial confirmation later read.
            if( mTelLabel != null )
            {
                if ( data.getTel() != null && data.getTel().length() > 0 )
                {
                    mTelLabel.setText(data.getTel());
                    tel.setVisibility(View.VISIBLE);
                }else
                {
                    tel.setVisibility(View.GONE);
                }
            }else
            {
                zLog.e("InpMapd006Action#ListUpdate() Error");
            }
            if( mWebLabel != null )
            {
                if ( data.getShUrl() != null && data.getShUrl().length() > 0 )
                {
                    mWebLabel.setText(data.getShUrl());
                    web.setVisibility(View.VISIBLE);
                }else
                {
                    web.setVisibility(View.GONE);
                }
            }else
            {
                zLog.e("InpMapd006Action#ListUpdate() Error");
            }
            // Only the first detail image is used, decoded from its file path on the calling
            // thread; with no image list or an empty one the image area is hidden.
            if( mDtlInfoImg != null && data.getDtlInfoImg() != null && data.getDtlInfoImg().size() > 0 )
            {
                POIFreewordListInfo.DtlInfoImg img = data.getDtlInfoImg().get(0);
                Bitmap dtlImg = BitmapFactory.decodeFile(img.getImage_filepath());
                mDtlInfoImg.setImageBitmap(dtlImg);
                image.setVisibility(View.VISIBLE);
            }else
            {
                image.setVisibility(View.GONE);
            }
        }
        checkHighWay();
        zLog.d("InpMapd006Action#ListUpdate() End");
        return;
    }

    /**
     * @param tel 電話番号
     */
    protected void StartUpPhone(String tel) {

        try {

            MainActivity activity = (MainActivity) getController().getActivity();
            Resources r = activity.getResources();
            String text = r.getString(R.string.dialog_tag_tel_text);
            Bundle shutBundle = new Bundle();
            shutBundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok);
            shutBundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "MAPD-062");
            shutBundle.putString("CUSTOM_DIALOG_TITLE", r.getString(R.string.dialog_tag_title));
            shutBundle.putString("CUSTOM_DIALOG_MAIN_TEXT", "[" + tel + "]" + text);
            getController().showDialog(shutBundle);
        }
        catch (Exception e)
        {
            zLog.e(e);
        }
    }

	protected void Weather() {
	}

    /**
     * Builds a new PointDetailActUtil from the activity field on each call and returns its weather
     * title for the given kind and text.
     */
    protected String weatherSetTitle(int kind, String text) {
    	util = new PointDetailActUtil(activity);
        return util.getWeatherInfoTtlStr(kind, text);
    }

	protected void RemoteList(){
	}

    protected void FavoriteRegist() {
    }

    protected void StartRouteSearch() {
    }

    protected void DetailPointer() {
    }

    /**
     * 高速道路経由チェック
     */
    public void checkHighWay() {

		JNILong link = new JNILong();
		NaviIF.GetNaviIFObj().NaviIF_getNearRoadAttr(poi.getLon(), poi.getLat(), true, 400, link);
		zLog.d("engine_Connect", "highWay = " + link.getLcount());
		switch ((int) link.getLcount()) {
		case 0:
		case 1:
			zLog.d("engine_Connect", "高速道路チェック非表示 ");
			mCheckHighWayLayout.setVisibility(LinearLayout.GONE);
			mLine.setVisibility(LinearLayout.INVISIBLE);
			isCheckHighWay = false;
			break;
		case 2:
		case 3:
			zLog.d("engine_Connect", "高速道路チェック表示 ");
			mCheckHighWayLayout.setVisibility(LinearLayout.VISIBLE);
			mLine.setVisibility(LinearLayout.VISIBLE);
			isCheckHighWay = true;
			break;
		}
    }

    /**
     * Reads LIST_SEARCH_TYPE from the controller arguments and returns FreeWord when it is absent.
     */
    private InpMapd004Action.SearchType getSearchType()
    {
        InpMapd004Action.SearchType type = (InpMapd004Action.SearchType)getController().getArguments().getSerializable("LIST_SEARCH_TYPE");
        if( type==null )
        {
            type = InpMapd004Action.SearchType.FreeWord;
        }
        return type;
    }

    /**
     * Hides the scale group only when scaleBtnVis is VISIBLE and records INVISIBLE, so Active does
     * not show it again; with the constructor's default of INVISIBLE this does nothing.
     */
    private void removeWidget()
    {
        View view = getController().getView().findViewById(R.id.GROUP_MAPD_SCALING);
        if (view != null)
        {
            view.getVisibility();

            // 表示中の場合は非表示にする
            if( scaleBtnVis == View.VISIBLE )
            {
                view.setVisibility(View.INVISIBLE);
                scaleBtnVis = View.INVISIBLE;
            }
        }
    }

    /**
     * ジオコーダから情報が取れなかった時のエラー表示。
     * タイトルを経緯度表示に、住所情報にも経緯度を表示する。
     */
    protected void setTitleForError(CustomPoint setedPoi) {
        if (setedPoi != null) {
            double degLat = (double) setedPoi.getLat() / 3.6E06;
            double degLon = (double) setedPoi.getLon() / 3.6E06;

            String latLonStr = "緯度:" + String.format("%.6f", degLat) + "、経度:" + String.format("%.6f", degLon);
            setHeaderTitle(latLonStr);
            setedPoi.setAddr(latLonStr);
            if (setedPoi.getName().equals("ERROR")) {
                setedPoi.setName(latLonStr);
            }
        }
    }

    @Override
    public void getrevGeocodingResult(Object result) {
        // Passes the reverse-geocoding result straight to the inherited error-dialog helper.
        showErrorDialogRevGeocodingt(result);
    }
}
