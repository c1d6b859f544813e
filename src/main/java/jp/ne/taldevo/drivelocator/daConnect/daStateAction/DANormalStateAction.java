/*
 * Handles knob and button input in the normal state. Knobs zoom the map, return recenters it, and
 * select opens a list menu chosen by DAActionManager's menu status. Each menu is built as
 * daMenuClass entries, flattened into text and regulation arrays and sent through getDacon(). Only
 * when both sends succeed does setViewMenuState move the manager into MENU state with that same
 * list. My-spot and history lists are fetched asynchronously behind a lock dialog;
 * receiveFramework routes the result back to store the points in LocatorShareInfo and open the
 * list, or to report the error and reset to NORMAL.
 */
package jp.ne.taldevo.drivelocator.daConnect.daStateAction;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import jp.ne.taldevo.drivelocator.MainActivity;
import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalDataControl;
import jp.ne.taldevo.drivelocator.daConnect.DAActionManager;
import jp.ne.taldevo.drivelocator.daConnect.DADialogManager;
import jp.ne.taldevo.drivelocator.daConnect.LocatorShareInfo;
import jp.ne.taldevo.drivelocator.fwConnect.DriveSpotHistoryManager;
import jp.ne.taldevo.drivelocator.fwConnect.MySpotManager;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectIF;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectListener;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.utility.DALog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.connector.TaldevoDriveSpotHistoryConnector;
import jp.ne.taldevo.framework.api.connector.TaldevoMySpotConnector;
import jp.ne.taldevo.framework.bean.TaldevoDSpotHistoryPoint;
import jp.ne.taldevo.framework.bean.TaldevoMySpotPoint;

/**
 * Also a FwConnectListener, so the my-spot and history requests it starts report back to
 * receiveFramework on this same instance.
 */
public class DANormalStateAction implements DAStateActionIF, FwConnectListener{

	public static final String TAG = "DANormalStateAction";
	/**
	 * Set once by the constructor; it supplies strings, beeps, views and the action handler for
	 * every method here.
	 */
	private MainActivity activity = null;
	
	/**
	 * Groups follow the menus: top-level normal entries, guidance entries, list rows, traffic
	 * choices and route choices. The type travels with each entry into MENU state.
	 */
	public enum MenuType{
		GO_HOME,
		
		MYSPOT,
		HISTORY,
		WEATHER,
		CHG_MAPMODE,
		CHG_TRAFFIC,
		
		STOP_GUIDANCE,
		REROUTE,
		SKIP,
		CHG_HIGHWAY,
		CHG_ROUTE_CONDITION,
		ALL_ROUTE,
		
		MYSPOT_LIST,
		HISTORY_LIST,
		
		TRAFFIC_NONE,
		TRAFFIC_JAM,
		TRAFFIC_ALL,
		
		ROUTE_01,
		ROUTE_02,
		ROUTE_03,
		ROUTE_04,
		ROUTE_05,
		ROUTE_06,
	};
	
	/**
	 * One menu row. Text and regulation are read only by sendDaListMenuNotify; the two-argument
	 * constructor leaves regulation at 0.
	 */
	public class daMenuClass{
		public MenuType m_MenuType;
		private String m_Text;
		private byte m_Regulation;
		daMenuClass(MenuType _MenuType, String _Text){
			m_MenuType = _MenuType;
			m_Text = _Text;
			m_Regulation = 0;
		}
		daMenuClass(MenuType _MenuType, String _Text, byte _Regulation){
			m_MenuType = _MenuType;
			m_Text = _Text;
			m_Regulation = _Regulation;
		}
	};
	
	public DANormalStateAction(MainActivity activity) {
		DALog.d(TAG,"DANormalStateAction-コンストラクタ");
		this.activity = activity;
	}
	
	@Override
	public void leftKnobAction() {
		MapModel mapModel = MapModel.getInstance();
		// Zooms out only while isBackScale allows it, by firing the zoom-out button through
		// onViewClick so the touch handler runs. If the view is absent, the beep still plays but
		// nothing changes.
		if(mapModel.isBackScale()){
			activity.downBeep();
			View view = activity.findViewById(R.id.BTN_MAPD003_ZOOM_OUT);
			if (view != null) {
				activity.getAction().onViewClick(view);
			}
		}
	}

	@Override
	public void rightKnobAction() {
		MapModel mapModel = MapModel.getInstance();
		// Mirror of leftKnobAction: zooms in, gated by isAdvanceScale.
		if(mapModel.isAdvanceScale()){
			activity.downBeep();
			View view = activity.findViewById(R.id.BTN_MAPD003_ZOOM_IN);
			if (view != null) {
				activity.getAction().onViewClick(view);
			}
		}
	}

	@Override
	public void selectButtonAction() {
		activity.beep4();
		
    	DALog.d(TAG,"app.getRoute() != null");
    	// Menu status decides what select opens. NORMAL picks one of three top menus, MYSPOT and
    	// HISTORY start an async fetch, and TRAFFICINFO and ROUTETYPE build fixed lists.
    	DAActionManager.MenuStatus menuStatus = DAActionManager.getInstance().getMenuStatus();
    	switch (menuStatus) {
		case NORMAL:
			if(!RouteGuideModel.sharedManager().isGuide()){
				changeNormalMenu();
			}else{
				// While guiding, this account check chooses between the full navigation menu and
				// the two-item limited menu.
				if((InpLocalDataControl.getInstance(
						).getAccountingServiceAvailable("1"))){	
					changeNavigationMenu();
				}else{
					changeLimitNavigationMenu();
				}
			}
			break;
			
		case MYSPOT:
			getMySpot();
			break;
			
		case HISTORY:
			getDriveSpotHistory();
			break;
			
		case TRAFFICINFO:
			changeMenuTrafficInfo();
			break;
			
		case ROUTETYPE:
			changeMenuRouteType();
			break;

		default:
    		DALog.d(TAG,"エラー");
			break;
		}
    	DALog.d(TAG,"app.getRoute() == null");
	}
	
	/**
	 * Rebuilt on every call because the weather and map-mode labels depend on current state. The
	 * six entries come in fixed order; MYSPOT, HISTORY and WEATHER carry regulation 1, the rest 0.
	 */
	public List<daMenuClass> getNormalMenu(){
    	List<daMenuClass> dataList = new ArrayList<daMenuClass>();

    	{
    		String _text = activity.getString(R.string.msg_dl_da_menu_go_home);
    		dataList.add(new daMenuClass(MenuType.GO_HOME, _text));
    	}

    	{
    		String _text = activity.getString(R.string.msg_dl_da_menu_setting_goal_myspot);
    		dataList.add(new daMenuClass(MenuType.MYSPOT, _text, (byte)1));
    	}

    	{
    		String _text = activity.getString(R.string.msg_dl_da_menu_setting_goal_history);
    		dataList.add(new daMenuClass(MenuType.HISTORY, _text, (byte)1));
    	}

    	{
    		String _text = getWeatherInfoTitle();
    		dataList.add(new daMenuClass(MenuType.WEATHER, _text, (byte)1));
    	}

    	{
    		String _text = getMapModeChangeTitle();
    		dataList.add(new daMenuClass(MenuType.CHG_MAPMODE, _text));
    	}

    	{
    		String _text = activity.getString(R.string.msg_dl_da_menue_change_trafficinfo);
    		dataList.add(new daMenuClass(MenuType.CHG_TRAFFIC, _text));
    	}
    	
		return dataList;
    }
	
	/**
	 * Guidance entries come first, then the six normal entries are appended. That is 5 + 6 = 11
	 * rows without SKIP, or 12 with it.
	 */
	public List<daMenuClass> getNavigationMenu(){
    	List<daMenuClass> dataList = new ArrayList<daMenuClass>();

    	{
    		String _text = activity.getString(R.string.msg_dl_da_menu_stop_guidance);
    		dataList.add(new daMenuClass(MenuType.STOP_GUIDANCE, _text));
    	}

    	{
    		String _text = activity.getString(R.string.msg_dl_da_menu_reroute);
    		dataList.add(new daMenuClass(MenuType.REROUTE, _text));
    	}

    	// SKIP appears only when isSkipViaEnable holds, shifting every later row down by one
    	// position.
    	if (RouteGuideModel.sharedManager().isSkipViaEnable()) {
    		String _text = activity.getString(R.string.msg_dl_da_menu_skip);
    		dataList.add(new daMenuClass(MenuType.SKIP, _text));
		}
    	
    	{
    		String _text = activity.getString(R.string.msg_dl_da_menu_highway_normal);
    		dataList.add(new daMenuClass(MenuType.CHG_HIGHWAY, _text));
    	}
    	
    	{
    		String _text = activity.getString(R.string.msg_dl_da_menu_change_route_condition);
    		dataList.add(new daMenuClass(MenuType.CHG_ROUTE_CONDITION, _text));
    	}
    	
    	{
    		String _text = activity.getString(R.string.msg_dl_da_list_all);
    		dataList.add(new daMenuClass(MenuType.ALL_ROUTE, _text));
    	}
    	
    	dataList.addAll(getNormalMenu());
    	
		return dataList;
    }
    
	/**
	 * Only REROUTE and ALL_ROUTE; unlike getNavigationMenu, no normal entries are appended.
	 */
	public List<daMenuClass> getLimitNavigationMenu(){
		List<daMenuClass> dataList = new ArrayList<daMenuClass>();
		{
    		String _text = activity.getString(R.string.msg_dl_da_menu_reroute);
    		dataList.add(new daMenuClass(MenuType.REROUTE, _text));
    	}
		{
    		String _text = activity.getString(R.string.msg_dl_da_list_all);
    		dataList.add(new daMenuClass(MenuType.ALL_ROUTE, _text));
    	}
		
		return dataList;
	}
	
    /**
     * One MYSPOT_LIST row per stored point, named by the point. Rows keep no point reference, so
     * the row position is the only link back to the LocatorShareInfo list.
     */
    public List<daMenuClass> getMyspotMenu(){
    	List<daMenuClass> dataList = new ArrayList<daMenuClass>();
    	
    	List<TaldevoMySpotPoint> list = LocatorShareInfo.getInstance().getMySpotPoint();
    	
    	// An empty stored list yields an empty menu; a null one would throw here.
    	for (TaldevoMySpotPoint point : list) {
    		String _text = point.getName();
    		dataList.add(new daMenuClass(MenuType.MYSPOT_LIST, _text, (byte)1));
		}
    	
		return dataList;
    }
    
    public List<daMenuClass> getHistoryMenu(){
    	List<daMenuClass> dataList = new ArrayList<daMenuClass>();
    	
    	List<TaldevoDSpotHistoryPoint> list = LocatorShareInfo.getInstance().getDSpotHistoryPoint();
    	
    	// Same shape as getMyspotMenu: one HISTORY_LIST row per stored history point, in stored
    	// order.
    	for (TaldevoDSpotHistoryPoint point : list) {
    		String _text = point.getPointName();
    		dataList.add(new daMenuClass(MenuType.HISTORY_LIST, _text, (byte)1));
		}
    	
		return dataList;
    }
    
    public List<daMenuClass> getTrafficInfoMemu(){
    	List<daMenuClass> dataList = new ArrayList<daMenuClass>();
    	
    	{
    		String _text = activity.getString(R.string.msg_dl_da_trafficinfo_nothing);
    		dataList.add(new daMenuClass(MenuType.TRAFFIC_NONE, _text));
    	}
    	
    	{
    		
    		String _text = activity.getString(R.string.msg_dl_da_trafficinfo_trafficjam);
    		dataList.add(new daMenuClass(MenuType.TRAFFIC_JAM, _text));
    	}
    	
    	{
    		String _text = activity.getString(R.string.msg_dl_da_trafficinfo_trafficjamand_favorable);
    		dataList.add(new daMenuClass(MenuType.TRAFFIC_ALL, _text));
    	}
    	
    	
		return dataList;
    }
  
    /**
     * Six route rows in fixed order, ROUTE_01 through ROUTE_06, all with regulation 0.
     */
    public List<daMenuClass> getRouteTypeMemu(){
    	List<daMenuClass> dataList = new ArrayList<daMenuClass>();
    	
    	{
    		String _text = activity.getString(R.string.route1);
    		dataList.add(new daMenuClass(MenuType.ROUTE_01, _text));
    	}
    	
    	{
    		String _text = activity.getString(R.string.route2);
    		dataList.add(new daMenuClass(MenuType.ROUTE_02, _text));
    	}
    	
    	{
    		String _text = activity.getString(R.string.route3);
    		dataList.add(new daMenuClass(MenuType.ROUTE_03, _text));
    	}
    	
    	{
    		String _text = activity.getString(R.string.route4);
    		dataList.add(new daMenuClass(MenuType.ROUTE_04, _text));
    	}
    	
    	{
    		String _text = activity.getString(R.string.route5);
    		dataList.add(new daMenuClass(MenuType.ROUTE_05, _text));
    	}
    	
    	{
    		String _text = activity.getString(R.string.route6);
    		dataList.add(new daMenuClass(MenuType.ROUTE_06, _text));
    	}

		return dataList;
    }

    private void changeNormalMenu(){
		List<daMenuClass> dataList = getNormalMenu();
		
		// State changes only if both sends succeed; on failure the manager's state is left
		// untouched.
		boolean _bRet = sendDaListMenuNotify(dataList, 
				activity.getString(R.string.msg_dl_da_list_title));
		if(_bRet){
			setViewMenuState(dataList);
		}
    }
    
    private void changeNavigationMenu(){
		List<daMenuClass> dataList = getNavigationMenu();
		
		boolean _bRet = sendDaListMenuNotify(dataList, 
				activity.getString(R.string.msg_dl_da_list_title));
		if(_bRet){
			setViewMenuState(dataList);
		}
	}
    
    private void changeLimitNavigationMenu() {
    	List<daMenuClass> dataList = getLimitNavigationMenu();
    	
    	boolean _bRet = sendDaListMenuNotify(dataList, 
    			activity.getString(R.string.msg_dl_da_list_title));
		if(_bRet){
			setViewMenuState(dataList);
		}
    }
    
    /**
     * Called only from chkResMySpot, after the fetched points have been stored, so getMyspotMenu
     * reads the fresh list.
     */
    private void changeMenuMyspot() {
    	List<daMenuClass> dataList = getMyspotMenu();
		
		boolean _bRet = sendDaListMenuNotify(dataList, 
				activity.getString(R.string.msg_dl_da_myspotlist_title));
		if(_bRet){
			setViewMenuState(dataList);
		}
	}
    
    /**
     * Called only from chkDriveSpotHistory, after the fetched histories have been stored.
     */
    private void changeMenuHistory() {
    	List<daMenuClass> dataList = getHistoryMenu();
		
		boolean _bRet = sendDaListMenuNotify(dataList, 
				activity.getString(R.string.msg_dl_da_historylist_title));
		if(_bRet){
			setViewMenuState(dataList);
		}
	}
    private void changeMenuTrafficInfo() {
    	List<daMenuClass> dataList = getTrafficInfoMemu();
		
		boolean _bRet = sendDaListMenuNotify(dataList, 
				activity.getString(R.string.msg_dl_da_menue_change_trafficinfo));
		if(_bRet){
			setViewMenuState(dataList);
		}
	}
   
    private void changeMenuRouteType() {
    	List<daMenuClass> itemList = getRouteTypeMemu();
    	
		boolean _bRet = sendDaListMenuNotify(itemList, 
				activity.getString(R.string.msg_dl_da_menu_change_route_condition));
    	if(_bRet){
    		//メニュー状態へ画面変移処理
    		setViewMenuState(itemList);
    	}
    	
	}

	@Override
	public void returnButtonAction() {
		// Beeps and recenters the map; the DA state and menu status are not changed.
		activity.beep5();
		
		//現在地
		activity.getAction().current_position();
    	DALog.d(TAG,"DANormanlStateAction returnButtonAction");
	}

	@Override
	public void usbDisconnectAction() {
    	activity.onClosed();
	}

	@Override
	public void incomingCallAction() {
		if ( activity != null )
		{
			activity.incomingCallAction();
		}
	}
	
	/**
	 * Builds parallel arrays where text[i] and regulation[i] come from entry i. For the normal
	 * menu that is size 6 with regulation {0,1,1,1,0,0}. The list screen is requested first, and
	 * the rows are sent only if that succeeded; the result is false if either call fails.
	 */
	private boolean sendDaListMenuNotify(
			List<daMenuClass> dataList,
			String title) {
		
		int size = dataList.size();
		String[] text = new String[size];
		byte[] regulation = new byte[dataList.size()];
		for (int i = 0; i < dataList.size(); i++) {
			text[i] = dataList.get(i).m_Text;
			regulation[i] = dataList.get(i).m_Regulation;
		}
		
    	boolean _bsuc = DAActionManager.getInstance().getDacon(
				).requestChangeListScreen(size, 0, title);
    	
    	if(_bsuc){
    		_bsuc = DAActionManager.getInstance().getDacon(
    				).sendListTextData(regulation,text);
    	}
		return _bsuc;
	}
	
	/**
	 * The order matters: the activity is set before MENU state is entered with the same list whose
	 * rows were just sent, so MENU handling sees entries in sent order. Then the menu dialog is
	 * shown and setSendImage is turned off.
	 */
	private void setViewMenuState(List<daMenuClass> dataList) {
		//メニュー状態に変移
		DAActionManager.getInstance().setActivity(activity);
		DAActionManager.getInstance().setState(DAActionManager.daStateType.MENU,dataList);
		new DADialogManager().createMenuStateDialog(activity);
		DAActionManager.getInstance().setSendImage(false);
	}
	
	private String getWeatherInfoTitle(){
		String _retVal = null;
		// Outside guidance the label refers to the current point; during guidance it refers to the
		// goal.
		if(!RouteGuideModel.sharedManager().isGuide()){
			_retVal = activity.getString(R.string.msg_dl_da_menue_weather_nowpoint);
		}else{
			_retVal = activity.getString(R.string.msg_dl_da_menue_weather_goal);
		}
		return _retVal;
	}
	
	private String getMapModeChangeTitle(){
		String _retVal = null;
		int mapMode = MapModel.getInstance().getMapMode();
		
		// Any map mode other than 1 shows the heading-up label; mode 1 shows the north-up label.
		if(mapMode != 1){
			_retVal = activity.getString(R.string.msg_dl_da_menue_hedingup);
		}else{
			_retVal = activity.getString(R.string.msg_dl_da_menue_northup);
		}
		
		return _retVal;
	}
	
	protected void getMySpot() {
		
		DADialogManager dialog = new DADialogManager();
		//押せなくするためのダイアログ
		dialog.createMenuStateLockDialog(activity);
		DAActionManager.getInstance().setSendImage(false);
		
		MySpotManager session = new MySpotManager(
				TaldevoMySpotConnector.TaldevoMySpotRequestType.TaldevoMySpotRequestGet);
		// Asynchronous: the result arrives later at receiveFramework on this instance.
		FwConnectManager.startManager(session,this);
	}
	
	protected void getDriveSpotHistory() {

		DADialogManager dialog = new DADialogManager();
		//押せなくするためのダイアログ
		dialog.createMenuStateLockDialog(activity);
		DAActionManager.getInstance().setSendImage(false);
		
		DriveSpotHistoryManager session = new DriveSpotHistoryManager(
				TaldevoDriveSpotHistoryConnector.TaldevoDriveSpotHistoryRequestType.TaldevoDriveSpotHistoryRequestGet);
		// Same flow as getMySpot; the result returns through receiveFramework to
		// chkDriveSpotHistory.
		FwConnectManager.startManager(session, this);
	}
	
	@Override
	public void receiveFramework(FwConnectIF session) {
		// Dispatches by session type; any other session type is ignored.
		if(session instanceof MySpotManager){
			MySpotManager manager = (MySpotManager)session;
			this.chkResMySpot(manager);
		}else if(session instanceof DriveSpotHistoryManager){
			DriveSpotHistoryManager manager = (DriveSpotHistoryManager)session;
			this.chkDriveSpotHistory(manager);
		}
	}
	
	private void chkResMySpot(MySpotManager manager){
		
		// The dialog is removed only while the dialog state is still MENU_DIALOG_LOCK; any other
		// current dialog is left in place.
		if(DAActionManager.daDialogStateType.MENU_DIALOG_LOCK == 
				DAActionManager.getInstance().getDialogState()){
			
			DADialogManager.removeDialog(activity);
		}
		// Success requires both a success status and a success error code; either alone takes the
		// error branch.
		if((manager.getStatus() == TaldevoMySpotConnector.TaldevoMySpotConnectorStatus.TaldevoMySpotConnectorStatusSucsess)
				&&(manager.getErrorCode()==FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess)){
			
			DAActionManager.getInstance().setSendImage(true);
			LocatorShareInfo.getInstance().setMySpotPoint(manager.getSelPoint());
			changeMenuMyspot();
		}else{
			
			// On failure the error is reported, and both state and menu status return to NORMAL,
			// so the next select rebuilds a top menu.
			DAActionManager.getInstance().setSendImage(true);
			activity.getAction().receiveEventErrorHandling(manager.getErrorCode());
			DAActionManager.getInstance().setState(DAActionManager.daStateType.NORMAL);
			DAActionManager.getInstance().setMenuStatus(DAActionManager.MenuStatus.NORMAL);
		}
	}
	
	private void chkDriveSpotHistory(DriveSpotHistoryManager manager){
		
		if(DAActionManager.daDialogStateType.MENU_DIALOG_LOCK == 
				DAActionManager.getInstance().getDialogState()){
			
			DADialogManager.removeDialog(activity);
		}
		// Same success test as chkResMySpot, applied to the history connector's status.
		if((manager.getStatus() == 
			TaldevoDriveSpotHistoryConnector.TaldevoDriveSpotHistoryConnectorStatus.TaldevoDriveSpotHistoryConnectorStatusSuccess)&&
				(manager.getErrorCode()==FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess)){
			DAActionManager.getInstance().setSendImage(true);
			LocatorShareInfo.getInstance().setDSpotHistoryPoint(manager.getSpotHistories());
			changeMenuHistory();
		}else{
			//ErrorDialog
			DAActionManager.getInstance().setSendImage(true);
			activity.getAction().receiveEventErrorHandling(manager.getErrorCode());
			
			DAActionManager.getInstance().setState(DAActionManager.daStateType.NORMAL);
			DAActionManager.getInstance().setMenuStatus(DAActionManager.MenuStatus.NORMAL);
		}
	}
}
