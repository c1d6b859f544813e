package jp.ne.taldevo.drivelocator.map;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Observer;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.LocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.api.AsyncTaskCallbackListener;
import jp.ne.taldevo.drivelocator.model.AppModel;
import jp.ne.taldevo.drivelocator.model.CGRect;
import jp.ne.taldevo.drivelocator.model.CustomPoint;
import jp.ne.taldevo.drivelocator.model.ExternalStartModel;
import jp.ne.taldevo.drivelocator.model.FirstContactModel;
import jp.ne.taldevo.drivelocator.model.LicenseModel;
import jp.ne.taldevo.drivelocator.model.LocationModel;
import jp.ne.taldevo.drivelocator.model.MapExtStartParams;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.model.MapModelListner;
import jp.ne.taldevo.drivelocator.model.NaviExtStartParam;
import jp.ne.taldevo.drivelocator.model.PlanRouteModelDeletgate;
import jp.ne.taldevo.drivelocator.model.PreferenceModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideUpdata;
import jp.ne.taldevo.drivelocator.model.RoutePlanningModel;
import jp.ne.taldevo.drivelocator.navi.NaviIF;
import jp.ne.taldevo.drivelocator.purchase.Purchase;
import jp.ne.taldevo.drivelocator.purchase.PurchaseItemData;
import jp.ne.taldevo.drivelocator.utility.CommonUtils;
import jp.ne.taldevo.drivelocator.utility.zLog;

public class InpMapd001Action extends MapAction implements Observer,
															MapModelListner,
															RouteGuideUpdata,
															AsyncTaskCallbackListener,
															RouteGuideModel.checkDisasterDialog
{
	private Activity mActivity;
	private HashMap<String, Boolean> check_list;
	private boolean isColdRouteRestart;
	private View HighwayListView;
	private boolean mbSolicitationing;
	
	// 課金系
	private boolean mIsPurchaseRequestSend = false;
	
	private MainActivity activity;
	private int routeOverallLayoutChk;
	private TransparencyView.TransparencyLayoutChangeListner mRouteRectLayoutChangeListner;

	/////////////////////////////////////////////////////////////
	// Main
	/////////////////////////////////////////////////////////////
	
	/**
	 * 各種確認
	 *
	 */
	private boolean confirm_check(){
		// Runs the start-up checks in a fixed order: force update, free space, GPS, external
		// start, review prompt, route restart. It returns true as soon as one of them shows a
		// dialog or takes over the screen, which stops the rest. It returns false when none
		// applies. Every key read from check_list must already be present, because unboxing a
		// missing Boolean throws.
		boolean result = false;
		
		if(isMainMap() == false){
			return result;
		}
		
		MainActivity mainActivity = (MainActivity) getController().getActivity();
		Resources res = getController().getResources();
		
		// On an orientation change this only records the new orientation and returns false, so no
		// check runs until a later call.
		if(mainActivity.orientation != res.getConfiguration().orientation){
			mainActivity.orientation = res.getConfiguration().orientation;
			return result;
		}
		
		zLog.d("confirm_check Start");
		
		
		// 強制アップデート確認
		if((check_list.get("ForceUpdateCheck")) == true){
			// The flag is cleared before the test, so this dialog is offered at most once per time
			// the flag is set.
			check_list.put("ForceUpdateCheck",  false);
			if(FirstContactModel.getInstance().IsNeedForceUpdate()){
				
				res = getController().getResources();
				
				Bundle bundle = new Bundle();
				bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
	            bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "FORCE_UPDATE");
				bundle.putString("CUSTOM_DIALOG_TITLE",
						res.getString(R.string.new_version_update_title));
				bundle.putString("CUSTOM_DIALOG_MAIN_TEXT",
						res.getString(R.string.new_version_update_text));
				
				getController().showDialog(bundle);
				
				return true;
				
			}
		}
		
		// 空き容量確認
		if((check_list.get("FreeSpaceCheck")) == true){
			check_list.put("FreeSpaceCheck",  false);
			boolean ret = freeSpaceCheck();
			if(ret == false) {
				
				res = getController().getResources();
				
				Bundle bundle = new Bundle();
				bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_ok);
	            bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "SYSTEM_FREEMEM_CHECK_DLG");
				bundle.putString("CUSTOM_DIALOG_TITLE",
						res.getString(R.string.not_enough_memory_title));
				bundle.putString("CUSTOM_DIALOG_MAIN_TEXT",
						res.getString(R.string.not_enough_memory));
				
				getController().showDialog(bundle);
				
				return true;
			}
		}
		
		// While mbSolicitationing is set, only the force-update and free-space checks can run;
		// everything below is held back.
		if(mbSolicitationing){
			return true;
		}
		
		// 外部起動
		ExternalStartModel externalStartModel = ExternalStartModel.getInstance();
		
		// お知らせ
		if(externalStartModel.isAppBooting() == true) {
			check_list.put("OsiraseCheck",  false);			
		}
		
		//GPS設定
		if(MapAction.GpsEnableCheck == true) {
			// This is a static flag shared by every MapAction. Clearing it means the GPS prompt is
			// asked once even though confirm_check is called again later.
			MapAction.GpsEnableCheck = false;
			if(LocationModel.getInstance().isEnableGpsService() == false) {
				// GPS確認
				getController().showDialog("GPS_CONFIRM_DLG");

				return true;
			}
		}
		
		// 外部起動の場合
		if(externalStartModel.isExternalStart() == true) {
			// An external start clears its own flags and RestartRouteCheck, so the previous route
			// is not offered over the requested one. Every start type returns true here, including
			// unknown ones.
			externalStartModel.setExternalStart(false);
			externalStartModel.setAppBooting(false);
			check_list.put("RestartRouteCheck",  false);
			
			ExternalStartModel.ExternalStartType extStartType = externalStartModel.getExtStartType();
			switch (extStartType) {
			case TYPE_MAP:
				final MapExtStartParams mapParams = MapExtStartParams.createParams(externalStartModel.getUri());
				externalStartModel.setMapExtStartParams(mapParams);
				startExtStartLocationSearch(mapParams.getLng(), mapParams.getLat());
				break;
			case TYPE_NAVI:
				NaviExtStartParam naviParams = NaviExtStartParam.create(externalStartModel.getUri());
				externalStartModel.setNaviExtStartParam(naviParams);
				
				if (externalStartModel.checkRequiredGPoi() == false) {
					// 必要情報を満たしていないため案内せず終了
					return true;
				}
				
				// The flag is set only after the required POI check has passed, so an incomplete
				// request leaves it untouched.
				externalStartModel.setIsNaviExternalStart(true);
				
				// 一定時間後にルート計算を開始する
				handler.postAtTime(new Runnable() {
					
					@Override
					public void run() {
						// ルート計算
						startExtRouteSearch();
					}
				}, 500);
				break;
			default:
				break;
			}
			
			// 外部起動中のルート再開を抑制
			return true;
		}
		
		// レビュー案内
		zLog.d("review", "check_list.get(" + check_list.get("ReviewAlertCheck") + ")");
		if((check_list.get("ReviewAlertCheck")) == true){
			check_list.put("ReviewAlertCheck",  false);
			
			SharedPreferences pref = mActivity.getSharedPreferences("itsumoNaviPreference", 0);
			String startApiVer = pref.getString("startApiVer", null);
			// Only the first three characters are compared, e.g. "2.1.5" gives "2.1", so a patch
			// release does not reset the launch count. A version string shorter than three
			// characters throws.
			String aplVerString = AppModel.sharedManager().getApplicationVersion().substring(0,3);
			
			zLog.d("review", "startApiVer : "+startApiVer);
			zLog.d("review", "aplVerString : "+aplVerString);

			// 起動回数を取得
			int cnt = InpLocalData.getInstance().getAppLunchCnt();
			
			// レビュー済みフラグ
			boolean reviewFlag = InpLocalData.getInstance().isAppStoreReview();
			
			// On the very first start the version is recorded but the launch count is left as it
			// is.
			if (startApiVer == null) {
				zLog.d("review", "初回起動時");
				// 初回起動時
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("startApiVer", aplVerString);
				editor.commit();
			} else if(!startApiVer.equals(aplVerString)) {
				// バージョンアップ後初回起動時
				zLog.d("review", "バージョンアップ後初回起動時");
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("startApiVer", aplVerString);
				// A new version resets ReviewClose and the launch count, so the review prompt can
				// come back after 30 more launches.
				editor.putInt("ReviewClose", 0);
				editor.commit();

				// 起動回数をリセットする
				InpLocalData.getInstance().setAppLunchCnt(0);
				cnt = 0;
				
			}

			zLog.d("review", "アプリ起動["+cnt+"]回");
			zLog.d("review", "reviewFlag : " + reviewFlag);

			// The prompt appears exactly on the 30th launch and the count then resets. A count
			// above 30 is reset without a prompt.
			if( cnt == 30 ) {
				
				// アプリを30回起動していたらレビュー案内を表示
				getController().showDialog("INP_MSGD-005");
				
				// 起動回数をリセットする
				InpLocalData.getInstance().setAppLunchCnt(0);
				
			} else if (cnt > 30) {
				// 30回を超えていたら起動回数をリセットする
				InpLocalData.getInstance().setAppLunchCnt(0);
			}
			// Persists any count reset made above.
			InpLocalData.getInstance().flush(getController().getActivity().getApplicationContext());
		}
						
		// 前回走行経路再開
		if((check_list.get("RestartRouteCheck")) == true){
			
			check_list.put("RestartRouteCheck",  false);
			
			if(routeRestoreCheck() == true){
				return true;
			}
			
		}

		zLog.d("confirm_check End");
		return result;
	}
	
	/**
	 * 空き容量確認
	 *
	 */
	private boolean freeSpaceCheck(){
		// Returns true when at least 500 MB is free, e.g. 500 gives true and 499 gives false.
		boolean result = false;
		int freeSpace = CommonUtils.getSystemFreeSpaceMbyte();
		
		zLog.d("MapAction", "freeSpaceCheck[" + freeSpace + "]Mbyte");
		final int FREE_SPACE = 500;
		if( freeSpace >= FREE_SPACE ) {
			result = true;
		}
		return result;
	}
	
	/**
	 * 前回走行経路再開
	 *
	 */
	private boolean routeRestoreCheck(){
		
		// The restart dialog is offered only when no guidance is active, stored route points
		// exist, restarts are enabled and the dialog has not already been handled.
		boolean result = false;
		
		zLog.d("案内再開ダイアログ", "ダイアログ表示判定 ");
		
		if(	( ! RouteGuideModel.sharedManager().isGuide() ) 
				&& InpLocalData.getInstance().getRoutePointArray() != null
				&& LocalData.isShowRestartDialog == true
				&& LocalData.isShowRestartDialogNow == false ){

			zLog.d("案内再開ダイアログ", "RouteGuideModel.sharedManager().RouteArray.RoutePointArray = "
									+ RouteGuideModel.sharedManager().RouteArray.RoutePointArray.size() );
			
			Resources res = ((MainActivity)(getController().getActivity())).getResources();
			
			Bundle bundle = new Bundle();
			bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok);
			bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "RGDP-000");
			bundle.putString("CUSTOM_DIALOG_TITLE",
					res.getString(R.string.title_navi_start_again));
			bundle.putString("CUSTOM_DIALOG_MAIN_TEXT",
					res.getString(R.string.navi_start_again));
			
			getController().showDialog(bundle);
			
			result = true;
		}
		
		// This is set even when no dialog was shown, so later calls skip the offer until
		// resumeRouteSearch clears it.
		LocalData.isShowRestartDialogNow = true;
		
		return result;
	}
	
	private void resumeRouteSearch() {
		// Clears the guard set in routeRestoreCheck and turns off the restart check, so the offer
		// is not shown again.
		LocalData.isShowRestartDialogNow = false;
		
		// 前回走行経路再開チェックはしない
		check_list.put("RestartRouteCheck",  false);
		
		// ルート計算
		RouteGuideModel.sharedManager().setPlanRoutedelegate(this); 
		// The delegate is set before calclate, so route results reach this object.
		RouteGuideModel.sharedManager().RouteArray.RoutePointArray = InpLocalData.getInstance().getRoutePointArray(); 
		RouteGuideModel.sharedManager().isRoute = true;
		
		//get from localdata
		RouteGuideModel.sharedManager().RouteArray.SearchType = RouteGuideModel.convE2U(InpLocalData.getInstance().getNaviSettingRoute());
		RouteGuideModel.sharedManager().RouteArray.EtcEnable = InpLocalData.getInstance().isNaviSettingEtc();
		// valueOf throws if the stored car model is not a constant name of ENE_VehicleType.
		RouteGuideModel.sharedManager().RouteArray.VehicleType = NaviIF.ENE_VehicleType.valueOf(InpLocalData.getInstance().getNaviSettingCarModel());
		RouteGuideModel.sharedManager().RouteArray.KappaAlarm_Usable = InpLocalData.getInstance().isNaviSettingKappa();
		RouteGuideModel.sharedManager().RouteArray.KappaAlarm_Sound = InpLocalData.getInstance().isNaviSettingKappaAlarm();
		RouteGuideModel.sharedManager().RouteArray.KappaAlarm_Vibration = InpLocalData.getInstance().isNaviSettingKappaVibration();
		// Smart IC use depends on ETC and is forced off without it.
		if (InpLocalData.getInstance().isNaviSettingEtc()) {
			RouteGuideModel.sharedManager().RouteArray.SmartICEnable = InpLocalData.getInstance().isNaviSettingSmartIC();// スマートIC
		} else {
			RouteGuideModel.sharedManager().RouteArray.SmartICEnable = false;// スマートIC
		}
		
		// 現在時刻を設定
		Calendar calendar = Calendar.getInstance();
		RouteGuideModel.sharedManager().RouteArray.DepatureArrivalFlg   = 0;//出発時刻
		RouteGuideModel.sharedManager().RouteArray.p_hour24 = false;
		RouteGuideModel.sharedManager().RouteArray.p_mYear   = calendar.get(Calendar.YEAR); // 出発日時 年
		// Calendar.MONTH is zero-based, so January is stored as 0.
		RouteGuideModel.sharedManager().RouteArray.p_mMonth  = calendar.get(Calendar.MONTH);// 出発日時 月
		RouteGuideModel.sharedManager().RouteArray.p_mDay    = calendar.get(Calendar.DAY_OF_MONTH);// 出発日時 日
		RouteGuideModel.sharedManager().RouteArray.p_mHour   = calendar.get(Calendar.HOUR_OF_DAY);// 出発日時 時
		RouteGuideModel.sharedManager().RouteArray.p_mMinute = calendar.get(Calendar.MINUTE);// 出発日時 分
		
		if(RouteGuideModel.sharedManager().calclate(RouteGuideModel.sharedManager().RouteArray) == PlanRouteModelDeletgate.PR_RESULT.PR_RESULT_OK){
			zLog.d("MapAction", "リクエスト　成功");
			isColdRouteRestart = true;
			zLog.d("案内再開ダイアログ", "RoutePointArray = " + RouteGuideModel.sharedManager().RouteArray.RoutePointArray.size() );
			PreferenceModel.sharedManager().setIsRouteRestartOnCold(true);
			PreferenceModel.sharedManager().updateGuideModeSetting(true);
			
			zLog.d("案内再開ダイアログ", "RoutePlanningModel.PointTypeArray.length = " + RoutePlanningModel.PointTypeArray.length );
			getController().showDialog("INP_MSGD-021");
			zLog.d("案内再開ダイアログ", "RoutePointArray = " + RouteGuideModel.sharedManager().RouteArray.RoutePointArray.size() );
			
		} else {
			zLog.d("MapAction", "リクエスト　失敗");
			getController().showDialog("ROUTE_CALC_FAILD");
		}
		
		// The stored route is cleared after both success and failure, so a failed restart is not
		// offered again.
		InpLocalData.getInstance().setRoutePointArray(null);
		InpLocalData.getInstance().flush(AppModel.sharedManager().getApplicationContext());
	}
	
	/**
	 * 矢印案内再開ダイアログ
	 *
	 */
	private boolean arrowGuideRestoreCheck(){
		
		// A stored value of 0 for either coordinate means no arrow point was saved. In that case
		// the method returns false. Otherwise it returns true whether it asks first or resumes
		// directly.
		boolean result = false;
		
		PreferenceModel preferenceModel = PreferenceModel.sharedManager();
		
		final String LON_KEY = "APP_PRE_ARROWPOINT_LON";
		final String LAT_KEY = "APP_PRE_ARROWPOINT_LAT";
		
		// 保存された矢印案内地点
		long lon = preferenceModel.readLongData(LON_KEY);
		long lat = preferenceModel.readLongData(LAT_KEY);
		if( lon == 0 || lat ==0 ) {
			return result;
		}

		
		MainActivity mainActivity = ((MainActivity) getController().getActivity());
		Resources res = mainActivity.getResources();
		
		// Without the in-car unit connected the user is asked first; with it connected, arrow mode
		// resumes immediately.
		if ( ! mainActivity.checkIsDA() ) {
			// 車載器と接続していない場合
			Bundle bundle = new Bundle();
			bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_cancel_ok);
			bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "CONF_COLD_RESTART_ARROWGUIDE");
			bundle.putString("CUSTOM_DIALOG_TITLE",
					res.getString(R.string.title_navi_start_again));
			bundle.putString("CUSTOM_DIALOG_MAIN_TEXT",
					res.getString(R.string.navi_start_again));
			
			getController().showDialog(bundle);
			
		} else {
			// 矢印モードで再開する
			long lon2 = preferenceModel.readLongData(LON_KEY);
			long lat2 = preferenceModel.readLongData(LAT_KEY);
			if( lon2 != 0 && lat2 != 0 ) {
				CustomPoint point = new CustomPoint();
				point.setLon(lon2);
				point.setLat(lat2);
				showArrowMode(point, false);
			}
		}
		result = true;
		return result;
	}
	
	
	
	/**
	 * Status 0 shows a progress dialog and marks the request as sent. Any other status drops the
	 * PurchaseExpiration check and reruns confirm_check.
	 */
	private void sendExpirationCheckRequest() {
		LicenseModel.sharedManager();
		PurchaseItemData item = Purchase.getInstance().getItemData();
		
		if (item != null) {
			item.getCheckDate();
		}
		
		if(Purchase.getInstance().getStatus() == 0) {
			mIsPurchaseRequestSend = true;
			
			Bundle bundle = new Bundle();
			bundle.putInt("KEY_LAYOUT_ID", R.layout.dialog_progress);
			bundle.putString("CUSTOM_DIALOG_WINDOW_CODE", "sendExpirationCheckRequest");
			
			getController().showDialog(bundle);
			MainActivity activity = (MainActivity) getController().getActivity();
		} else {
			check_list.put("PurchaseExpiration",  false);
			confirm_check();
		}
	}
	
	/**
	 * 描画エリアのformatを作成して渡す
	 * @param x 
	 * @param y
	 * @param w
	 * @param h
	 */
	private CGRect setPeepRectMap001;
	protected void setPeepAreaInMainMap(int x, int y, int w, int h) {
		
		if( topView == null) {
			return;
		}
		
		Resources res = ((MainActivity) getController().getActivity()).getResources();
		
		// upper moves the top edge down and lower (negative) shrinks the height. Because of the
		// else-if chain, only the first visible top element counts. Example: header 100 px,
		// address 80 px, h 1000 gives y+100 and height 820. xo narrows the width in landscape,
		// e.g. a 300 px detail list makes the width w-300.
		try {
	    
			// 上側で隠れる高さ(upper)、下側で差し引く高さ(lower)、横方向で差し引く幅(xo)
			int upper = 0;
			int lower = 0;
			int xo = 0;
			
	    	// ヘッダー
	    	View v1 = topView.findViewById(R.id.header);
	    	
	    	// PDD案内
	    	View vPDD = topView.findViewById(R.id.LINEARLAYOUT_NAVI_INFO_TOP_BAR_LINK_DATATRAFFIC);
	    	View v = topView.findViewById(R.id.GROUP_MAPD_SCALING);
	    	View v4 = topView.findViewById(R.id.LAYOUT_MAP_DEMO); // デモ文字

	    	View rgdp002view = topView.findViewById(R.id.LAYOUT_INP_RGDP004);
	    	// レーン表示
	    	View rgdp004laneview = topView.findViewById(R.id.RELAVTIVE_INP_RGDP004_LANEVIEW);
	    	
	    	View rgdp005view = topView.findViewById(R.id.LAYOUT_INP_RGDP006);
	    	if( v1.getVisibility()==View.VISIBLE ) {
	    		upper = v1.getHeight();
				lower -= v1.getHeight();//下で使うためここで入れる
	    	} else if( (rgdp002view.getVisibility()==View.VISIBLE) && ( rgdp004laneview.getVisibility() == View.VISIBLE )
	    			&& ( v4.getVisibility() == View.VISIBLE )
	    			&& ( res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ) ) {
	    		// 縦画面でレーン表示中はピープ表示領域が縮まる
	    		upper = rgdp004laneview.getHeight();
	    		lower -= rgdp004laneview.getHeight();//下で使うためここで入れる
	    	} else if( (rgdp005view.getVisibility() == View.VISIBLE ) 
	    			&& ( v4.getVisibility() == View.VISIBLE )  ) {
	    		
	    		// 横画面は右側に詳細リストが表示される
	    		if( res.getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT ) {
	    			xo -= rgdp005view.getWidth();	//xoは現在のwidth差分
	    			
	    		} else {
		    		upper = rgdp005view.getHeight();
	    			lower -= rgdp005view.getHeight();//下で使うためここで入れる
	    		}
	    	} else if ( vPDD.getVisibility() == View.VISIBLE && (v.getVisibility() == View.VISIBLE) ) {
	    		
	    		upper = vPDD.getHeight();
	    		lower -= vPDD.getHeight();//下で使うためここで入れる
	    		
	    	}

	    	// 住所表示
	    	View v2 = topView.findViewById(R.id.BTN_MAPD001_ADDRESS); //base
	    	if( v2.getVisibility() == View.VISIBLE ) {
	    		lower -= v2.getHeight();

	    	} else if(	v4.getVisibility() == View.VISIBLE ) {
	    		// デモ文字表示中
	    		View vdemoBtn = null;
	    		View vSkyWorld = null;
	    		if( (vSkyWorld=topView.findViewById(R.id.group_navi_info)).getVisibility() == View.VISIBLE ) {
	    			lower -= vSkyWorld.getHeight();
	    			
	    		} else if( (vdemoBtn=topView.findViewById(R.id.BTN_DEMO_ADDRESS)).getVisibility() == View.VISIBLE ){
	    			lower -= vdemoBtn.getHeight();
	    		}
	    	}
	    	
	    	// 矩形の設定
	    	CGRect formatRect = new CGRect(x, y + upper, w + xo, h + lower);
	    	// 前回と比べ異なる場合のみ
	    	if( false == formatRect.equals(setPeepRectMap001) ) {
	    		if( true == MapModel.getInstance().setPeepViewArea(formatRect) ) {
	    			setPeepRectMap001 = formatRect;
	    		}
	    	}
	    	
			if( LocalData.getInstance().isRouteOverall() ) {
				// ルート全体図表示中の場合
				View frameView = topView.findViewById(R.id.FRAME_INP_RGDP004_SIMPLE_SHAPE);
				View inp005 = topView.findViewById(R.id.LAYOUT_INP_RGDP005);
				View hightWauList = this.HighwayListView;
				// The summed widths of the visible side panels act as a layout signature; any
				// change to it redraws the overview.
				int presentLayoutChk = 0;
				
				if( frameView != null && frameView.getVisibility() == View.VISIBLE ){
					presentLayoutChk += frameView.getWidth();
				}
				if( rgdp004laneview != null && rgdp004laneview.getVisibility() == View.VISIBLE ) {
					presentLayoutChk += rgdp004laneview.getWidth();
				}
				if( inp005 != null && inp005.getVisibility() == View.VISIBLE ){
					presentLayoutChk += inp005.getWidth();
				}
				if( hightWauList != null && hightWauList.getVisibility() == View.VISIBLE ){
					presentLayoutChk += hightWauList.getWidth();
				}
				
				if( presentLayoutChk != this.routeOverallLayoutChk ) {
					// レイアウトが変わったので全体図を描き直す
					this.routeOverallLayoutChk = presentLayoutChk;
					if( this.drawRouteOverall() ) {
						this.routeOverallLayoutChk = presentLayoutChk;
					}
					
				}
			}
		
		} catch(Exception e) {
			zLog.e(e);
		}
		
	}
	public boolean drawRouteOverall() {
		// Returns false when the overview is off, there is no view, inp_mapd_001 is on the back
		// stack, or the highway rectangle view is missing. Returns true otherwise, even when
		// nothing is drawn yet.
		zLog.d("InpMapd001Action", "ルート全体図表示");
		if( LocalData.getInstance().isRouteOverall() == false ) {
			return false;
		}
		
		View topVieww = getController().getView();
		if( topVieww == null ) {
			return false;
		}
		
		// バックスタックに対象レイアウトがある場合は表示しない
		if( checkBackStackTargetLayoutID(R.layout.inp_mapd_001) ) {
			return false;
		}
		
		TransparencyView vRectHighway = (TransparencyView)topVieww.findViewById(R.id.routeRectViewHighway);
		if( vRectHighway == null ) {
			return false;
		}
		
		hideCenterCursor();
		vRectHighway.setLayoutListner(this.mRouteRectLayoutChangeListner);
		zLog.d("InpMapd001Action", "vRectHighway.bMeasureed = " + vRectHighway.bMeasureed);
		// The overview is drawn here only once the view has been measured; an unmeasured view
		// returns true without drawing.
		if( vRectHighway.bMeasureed ) {
			// 既に計測済みの場合は
			displayRouteOverall();
		}
		
		return true;
	}

	
	
}
