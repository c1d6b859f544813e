/*
 * Runs a point-detail screen for a place picked from a search or from map content. It reads the
 * chosen point from the shared LocationSearchModel, fills the detail list and header, and puts
 * pins on the shared MapModel: the point itself, plus a second D2D point when the D2D code is
 * nonzero. It then centers the map on the point. A long press on the map starts a reverse location
 * search, and a tap on a map-content object starts a detail search by URL; each search's Observer
 * reloads the shown point. mNowPoiPoint, mRemovePoiPoint and centerPoiPoint decide which point is
 * shown, while mPOIList and POIGroupId track the pins this screen adds so they can be removed on
 * leaving or deactivation.
 */
package jp.ne.taldevo.drivelocator.map;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.AbstractFragmentController;
import jp.ne.taldevo.drivelocator.UIFramework.LocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.menu.Mapd030Action;
import jp.ne.taldevo.drivelocator.menu.PointDetailAction;
import jp.ne.taldevo.drivelocator.model.ContactFragmentData;
import jp.ne.taldevo.drivelocator.model.CustomPoint;
import jp.ne.taldevo.drivelocator.model.LocationSearchModel;
import jp.ne.taldevo.drivelocator.model.MapContentsModel;
import jp.ne.taldevo.drivelocator.model.MapModel;
import jp.ne.taldevo.drivelocator.model.POIPointInfo;
import jp.ne.taldevo.drivelocator.model.RouteGuideModel;
import jp.ne.taldevo.drivelocator.model.RoutePlanningModel;
import jp.ne.taldevo.drivelocator.search.POIBaseInfo;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.bean.LocationCoordinate2D;

/**
 * Screen logic layered on PointDetailAction, overriding its button, map-event and lifecycle hooks,
 * and made Parcelable so the screen state survives being saved and restored.
 */
public class InpMapd005Action extends PointDetailAction {
    
    private static final String TAG = "InpMapd005Action";
    
    /**
     * Pin entries added for the main point; addPOIPin receives the whole list,
     * LocationSearchComplete drops its last entry before re-pinning, and Active(false) and
     * StartRouteSearch empty it.
     */
    private ArrayList<POIPointInfo> mPOIList = new ArrayList<POIPointInfo>();
    
    /**
     * Set only in the first-result branch of setPOILocation (no kept point), and read by Weather
     * to carry the place name and coordinates to the weather screen.
     */
    private LocationCoordinate2D location;
    
    /**
     * Keeps the D2D pin from being placed twice in drive-content mode; it is reset to false by
     * forward in drive-content mode, before re-pinning after a new search, after a route search
     * and after a map-content tap. It survives parcelling as the text form of the boolean.
     */
    private boolean isShowPoi;
    /**
     * Point the map is centered on; chosen once from the first search result in setPOILocation and
     * cleared by LocationSearchComplete so the next call takes the new first result.
     */
    private CustomPoint centerPoiPoint;
    
    /**
     * Starts with no pins shown and no held results, and marks the detail type as a location
     * search; init may then switch it to drive content from the arguments.
     */
    public InpMapd005Action()
    {
        zLog.d(TAG, "コンストラクタ");
        isShowPoi = false;
        mRemoveData = null;
        
        _isNeedPeep = true;
        
        LocationSearchModel.getInstance().setLocationDetailType(LocationSearchModel.LocationDetailType.LDT_LOCATIONSEARCH);
        
        zLog.d("課金テスト", "INPMapd005");
    }
    
    /**
     * After the parent init, a true DriveContents argument switches the detail type, so the later
     * isDriveContentType checks take their drive-content branches. SetData then takes the model's
     * current results so they can be handed back when the screen is left.
     */
    @Override
    public void init(AbstractFragmentController controller) {
        super.init(controller);
        zLog.d(TAG, "init");
        
        Bundle arg = controller.getArguments();
        
        boolean isDrCon = arg.getBoolean("DriveContents", false);
        if (isDrCon) {
            // ドラコンtrue
            LocationSearchModel.getInstance().setLocationDetailType(LocationSearchModel.LocationDetailType.LDT_DRIVECONTENT);
        }
        
        zLog.d("Start");
        SetData();
        zLog.d("End");
    }
    
    /**
     * Only the left header button is handled here, by leaving through sendPrevView; every other
     * view goes to the parent. Any exception is logged and not rethrown.
     */
    @Override
    public void onViewClick(View v) {
        zLog.d("Start");
        try {
            if(v.getId() == R.id.BTN_HEADER_LEFT)
            {
                sendPrevView();
            }
            else
            {
                super.onViewClick(v);
            }
        } catch (Exception e) {
            zLog.e(e);
        }
        zLog.d("End");
    }
    
    /**
     * A back key release is always consumed (returns true) but only leaves the screen when
     * LocalData is not locked. Key-down events and other keys fall through to the parent, as does
     * a release after an exception.
     */
    @Override
	public boolean onKeyEvent(KeyEvent event) {
        zLog.d(TAG + "#onKeyEvent() Start");
        try {
        	if (event.getAction() == KeyEvent.ACTION_UP) {
        		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
        			if(!LocalData.getInstance().isLock()){
        				sendPrevView();
        			}
        			return true;
        		}
        	}
        } catch (Exception e) {
            zLog.e(e);
        }
        zLog.d(TAG + "#onKeyEvent() End");
        return super.onKeyEvent(event);
    }
    
    @Override
    public void onCustomDialogOkClick(Bundle arg) {
        super.onCustomDialogOkClick(arg);       
    }
    
    /**
     * Replaces the title the parent set with the KEY_TITLE argument.
     */
    @Override
    public void reloadHeaderTitle() {
        super.reloadHeaderTitle();
        zLog.d(TAG, "reloadHeaderTitle");
        Bundle arg = getController().getArguments();
        setHeaderTitle(arg.getString("KEY_TITLE"));
    }
    
    /**
     * On activation the header title is picked in this order: KEY_TITLE when no point is held yet,
     * the point name in drive-content mode, an error title when the address is the text ERROR,
     * otherwise the address. A root layout of inp_srch_012 or inp_srch_017 then overrides all of
     * these with KEY_TITLE.
     */
    @Override
    public void Active(boolean bActive)
    {
    	zLog.d(TAG, TAG + "#Active() Start bActive[" + bActive + "]");
    	super.Active(bActive);
    	
    	if(bActive)
    	{
    		zLog.d(TAG, "reloadHeaderTitle");
    		if (mNowPoiPoint == null) {
    			setHeaderTitle(getController().getArguments().getString("KEY_TITLE"));
    		} else {
    			if (LocationSearchModel.getInstance().isDriveContentType()) {
    				setHeaderTitle(mNowPoiPoint.getName());
    			} else {
    				if (mNowPoiPoint.getAddr().equals("ERROR")) {
    					setTitleForError(mNowPoiPoint);
    				} else {
    					setHeaderTitle(mNowPoiPoint.getAddr());
    				}
    			}
    		}
    		
    		if(getController().getArguments().getInt("KEY_ROOT_LAYOUT_ID") == R.layout.inp_srch_012
    				|| getController().getArguments().getInt("KEY_ROOT_LAYOUT_ID") == R.layout.inp_srch_017)
    		{
    			setHeaderTitle(getController().getArguments().getString("KEY_TITLE"));
    		}
    		
    		zLog.d(TAG, "DrConDetailAction drcon true");
    		// Tells the search model the detail screen is active and hides the traffic display
    		// while it is shown; deactivation below clears the flag again.
    		LocationSearchModel.getInstance().setIsDrConDetailAction(true);
     		MapModel.getInstance().setTrafficInvisible();
    	}
    	else
    	{
    		// Removes the pin group recorded in POIGroupId and empties mPOIList, so the next
    		// activation and setPOILocation pin from a clean list.
    		MapModel.getInstance().removeTargetGroupPOIObject(POIGroupId);

			zLog.d(TAG, "DrConDetailAction drcon false");
			LocationSearchModel.getInstance().setIsDrConDetailAction(false);
			
			mPOIList.clear();
    	}
		
    	zLog.d(TAG, TAG + "#Active() End");
    }
    
    @Override
    public void onStart()
    {
    	super.onStart();
    	zLog.d(TAG, "reloadHeaderTitle");
    }
    
    /**
     * In drive-content mode all pins are removed and the map-content layer is hidden before moving
     * on. isShowPoi is reset so the D2D pin is placed again if this screen pins once more. In
     * other modes forwarding goes straight to the parent.
     */
    @Override
    public void forward(String action, int layout, String title, String keyParam, Bundle params,
    		int requestCode, boolean isAnimation, boolean isHeaderAnimation, boolean isHistoryAdd, boolean isHistoryClear)
    {
        zLog.d("Start");
        zLog.d("#1874", "forward");
        zLog.d("action[" + getClass().getName() + "]");
    	if (LocationSearchModel.getInstance().isDriveContentType()) {
    		MapModel.getInstance().removeAllPOI();
        	MapContentsModel.getInstance().setVisible(false);
    		isShowPoi = false;
    		super.forward(action, layout, title, keyParam, params, requestCode, isAnimation, isHeaderAnimation, isHistoryAdd, isHistoryClear);
    	} else {
    		super.forward(action, layout, title, keyParam, params, requestCode, isAnimation, isHeaderAnimation, isHistoryAdd, isHistoryClear);
    	}
        zLog.d("End");
    }
    
    @Override
    public View getLayout(LayoutInflater inflater, ViewGroup container)
    {
    	zLog.d("#1874", "getLayout");
        zLog.d("Start");
        
    	// Clears the map arrow before the detail view is built.
    	MapModel.getInstance().removeArrow();
        
        View layout = null;
        try{
            // ポイント詳細画面を表示
            layout = super.getLayout(inflater, container);
            // ステータスにより処理を分ける
            final int status = getController().getArguments().getInt("KEY_POINT_STATUS ", 0);
            
            // The route button is relabeled only while route guidance is running and the
            // parking-select flag is 0; otherwise the parent's label stays.
            if(RouteGuideModel.sharedManager().isGuide())
            {
            	if(LocalData.getInstance().getParkingSelectFlag() == 0)
            	{
            		Button btnPointDetailRouteGuide = (Button) layout.findViewById(R.id.BTN_POINT_DETAIL_ROUTE);
            		
            		// KEY_POINT_STATUS picks the label and icon: 1 or 2 give parking select, 3 the
            		// goal, 4 via, 5 start. Any other value, including the default 0, falls back
            		// to via, so status 7 shows the via label.
            		switch (status) {
            		case 1:
            		case 2:
            			btnPointDetailRouteGuide.setText(R.string.mapd052_parking_select);
            			btnPointDetailRouteGuide.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.poi_btn_parking_select, 0, 0);
            			break;
            			
            		case 3:
            			btnPointDetailRouteGuide.setText(R.string.mapd052_route_no_guiding_title);
            			btnPointDetailRouteGuide.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.poi_btn_goal, 0, 0);
            			break;
            			
            		case 4:
            			btnPointDetailRouteGuide.setText(R.string.mapd052_via_title);
            			btnPointDetailRouteGuide.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.poi_btn_via, 0, 0);
            			break;
            			
            		case 5:
            			btnPointDetailRouteGuide.setText(R.string.mapd052_start_title);
            			btnPointDetailRouteGuide.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.poi_btn_start, 0, 0);
            			break;
            			
            		default:
            			btnPointDetailRouteGuide.setText(R.string.mapd052_via_title);
            			btnPointDetailRouteGuide.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.poi_btn_via, 0, 0);
            			break;
            		}
            	}
            }
            
            
            // KEY_PARAM may hold a value that is not a String; the type check leaves detailType
            // empty then. Only the exact text LDT_ADDRSEARCH switches the model to address-search
            // mode and swaps the left header button.
            Object objType = getController().getArguments().get("KEY_PARAM");
            String detailType = "";
            if (objType instanceof String) {
            	detailType = (String)objType;
            }
            
            if (detailType != null) {
            	if (detailType.equals("LDT_ADDRSEARCH")) {
            		LocationSearchModel.getInstance().setLocationDetailType(LocationSearchModel.LocationDetailType.LDT_ADDRSEARCH);
            		setHeaderLeftButton(R.xml.r_01_header_header_arrow);
            	}
            }
            
            // Fills the list from the first search result or the held point and settles
            // mNowPoiPoint. If this throws, the error is logged and whatever layout was built is
            // returned, which may be null.
            ListUpdate(layout);
        }catch(Exception e){
            zLog.e(e);
        }
        zLog.d("End");
        return layout;
    }
    
    /**
     * Pins the shown point, centers the map on it and shows or hides the one-row D2D list. When
     * the model holds no points, mRemovePoiPoint is used instead; with neither, the method logs
     * and returns without touching the map.
     */
    @Override
    public void setPOILocation() {
    	zLog.d(TAG, "setPOILocation()");
    	
        ArrayList<CustomPoint> tmp = LocationSearchModel.getInstance().GetPoint();
        if (tmp == null) {
    		tmp = new ArrayList<CustomPoint>();
        }
        
        if (tmp.size() == 0) {
    		if (mRemovePoiPoint == null) {
                zLog.e("Error");
        		return;
    		}
    		tmp.add(mRemovePoiPoint);
        }
        
        // centerPoiPoint persists between calls, so repeated calls keep centering on the same
        // point until LocationSearchComplete clears it.
        if (centerPoiPoint == null) {
    	    centerPoiPoint = tmp.get(0);
        }
        
        zLog.d(TAG, "centerPoiPoint : " + centerPoiPoint.toString());
        
        CustomPoint nowPoiPoint = centerPoiPoint;
        
        View view = getController().getView();
        ListView poiInfoList = (ListView) view.findViewById(R.id.LIST_POI_INFO);
        
        // Both stay 0 unless one of the branches below fills them, and the map is moved to
        // whatever they hold.
        float lon = 0;
        float lat = 0;
        
        // With no kept point, the stored integer coordinates are divided by 3600000. A stored
        // latitude of 126000000, for example, becomes 35.0f; StartPointSearch multiplies by the
        // same factor to go back.
        if (mRemovePoiPoint == null) {
        	lon = nowPoiPoint.getLon() / 3600000.0f;
        	lat = nowPoiPoint.getLat() / 3600000.0f;
            location = new LocationCoordinate2D("", lat, lon);
            
            // Reset so the checks below see a nonpositive id and use the three-argument addPOIPin,
            // storing the id it returns.
            POIGroupId = -1;
            
        	// In drive-content mode the map-content layer is shown and only the D2D point is
        	// pinned, once per isShowPoi cycle. Tapping its list row moves the map to that D2D
        	// position; the main point itself gets no pin here.
        	if (LocationSearchModel.getInstance().isDriveContentType()) {
        		
        		MapContentsModel.getInstance().setVisible(true);
        		if (!isShowPoi && nowPoiPoint.getD2DCode() != 0) {

        			final float d2dLat = (float) nowPoiPoint.getD2DLat() / 3600000.0f;
        			final float d2dLon = (float) nowPoiPoint.getD2DLon() / 3600000.0f;
        			POIPointInfo nowPoiPointInfo = new POIPointInfo(d2dLon, d2dLat, 0);
        			ArrayList<POIPointInfo> nowPoiPointInfoArrayList = new ArrayList<POIPointInfo>();
        			nowPoiPointInfoArrayList.add(nowPoiPointInfo);
        			if (POIGroupId > 0) {
        				POIGroupId = MapModel.getInstance().addPOIPin(nowPoiPointInfoArrayList, true, true, POIGroupId);
        			}else {
        				POIGroupId = MapModel.getInstance().addPOIPin(nowPoiPointInfoArrayList, true, true);
        			}
        			isShowPoi = true;
        			poiInfoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

    					@Override
    					public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
    						MapModel.getInstance().moveMapWithLonPoint(d2dLon, d2dLat);
    					}

    				});
        		}
        	} else {
            // Outside drive content, the main point joins mPOIList with -1 as its third value and
            // the whole list is pinned. A D2D point with a nonzero code is then pinned with 0 as
            // its third value, into the group id just returned when it is positive.
            POIPointInfo nowPoiPointInfo = new POIPointInfo(lon, lat, -1);
            mPOIList.add(nowPoiPointInfo);
            POIGroupId = MapModel.getInstance().addPOIPin(mPOIList, false, false);
            
            
            if (nowPoiPoint.getD2DCode() != 0) {
            	final float d2dLat = (float) nowPoiPoint.getD2DLat() / 3600000.0f;
	            final float d2dLon = (float) nowPoiPoint.getD2DLon() / 3600000.0f;
	            POIPointInfo d2dPoiPointInfo = new POIPointInfo(d2dLon, d2dLat, 0);
		            ArrayList<POIPointInfo> d2dPoiPointInfoArrayList = new ArrayList<POIPointInfo>();
		            d2dPoiPointInfoArrayList.add(d2dPoiPointInfo);
		            if (POIGroupId > 0) {
		            	POIGroupId = MapModel.getInstance().addPOIPin(d2dPoiPointInfoArrayList, true, true, POIGroupId);
		            }else {
		            	POIGroupId = MapModel.getInstance().addPOIPin(d2dPoiPointInfoArrayList, true, true);
		            }
		        }
		            isShowPoi = true;
	        	}
        } else {
            // With a kept point, mNowPoiPoint alone supplies the coordinates and pins. Here
            // POIGroupId is updated only by the main-point pin, not by the D2D pins.
            if (mNowPoiPoint != null) {
                lon = mNowPoiPoint.getLon() / 3600000.0f;
                lat = mNowPoiPoint.getLat() / 3600000.0f;
                
            	if (LocationSearchModel.getInstance().isDriveContentType()) {
            		MapContentsModel.getInstance().setVisible(true);
            		if (!isShowPoi && mNowPoiPoint.getD2DCode() != 0) {
            			final float d2dLat = (float) mNowPoiPoint.getD2DLat() / 3600000.0f;
            			final float d2dLon = (float) mNowPoiPoint.getD2DLon() / 3600000.0f;
            			POIPointInfo nowPoiPointInfo = new POIPointInfo(d2dLon, d2dLat, 0);
            			ArrayList<POIPointInfo> nowPoiPointInfoArrayList = new ArrayList<POIPointInfo>();
            			nowPoiPointInfoArrayList.add(nowPoiPointInfo);
            			MapModel.getInstance().addPOIPin(nowPoiPointInfoArrayList, true, true);
            			isShowPoi = true;
            			poiInfoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

        					@Override
        					public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        						MapModel.getInstance().moveMapWithLonPoint(d2dLon, d2dLat);
        					}

        				});
            		}
            	} else {
                    POIPointInfo nowPoiPointInfo = new POIPointInfo(lon, lat, -1);
                    mPOIList.add(nowPoiPointInfo);
                    POIGroupId = MapModel.getInstance().addPOIPin(mPOIList, false, false);
                    if (mNowPoiPoint.getD2DCode() != 0) {
                    	final float d2dLat = (float) mNowPoiPoint.getD2DLat() / 3600000.0f;
    			        final float d2dLon = (float) mNowPoiPoint.getD2DLon() / 3600000.0f;
    			        POIPointInfo d2dPoiPointInfo = new POIPointInfo(d2dLon, d2dLat, 0);
    			        ArrayList<POIPointInfo> d2dPoiPointInfoArrayList = new ArrayList<POIPointInfo>();
    			        d2dPoiPointInfoArrayList.add(d2dPoiPointInfo);
    			        if (POIGroupId > 0) {
    			        	MapModel.getInstance().addPOIPin(d2dPoiPointInfoArrayList, true, true, POIGroupId);
    			        }else {
    			        	MapModel.getInstance().addPOIPin(d2dPoiPointInfoArrayList, true, true);
    			        }
            		}
                    isShowPoi = true;
            	}
            }
        }
        // Centering and the scale change run on every path that reaches this point.
        MapModel.getInstance().moveMapWithLonPoint(lon, lat);
        MapScaleChange(-1);

        final TextView poiDescription = (TextView)view.findViewById(R.id.TEXT_POI_DESCRIPTION);
        TextView buttomLine = (TextView)view.findViewById(R.id.BUTTOM_LINE);

        // The D2D list shows a single row, so its height is set to one item height and the
        // description is formatted with a count of 1; the bottom line is hidden. A D2D code of 0
        // hides the list, drops its adapter and clears the description.
        if (mRemovePoiPoint == null) {
        	if (nowPoiPoint.getD2DCode() != 0) {
        		poiInfoList.setVisibility(ListView.VISIBLE);
                D2DPOIAdapter adapter = new D2DPOIAdapter(getController().getActivity(), nowPoiPoint);
                poiInfoList.setAdapter(adapter);

                // アダプタのアイテムの高さを取得
                int height = getController().getResources().getDimensionPixelSize(R.dimen.poi_info_item_height);

                // リストビューの高さを設定
                ViewGroup.LayoutParams params = poiInfoList.getLayoutParams();
                params.height = height;

                poiDescription.setVisibility(TextView.VISIBLE);
                poiDescription.setText(getController().getString(R.string.mapd051_poi_description, 1));
                buttomLine.setVisibility(TextView.GONE);
        	} else {
        		poiInfoList.setVisibility(ListView.GONE);
        		poiInfoList.setAdapter(null);
        		poiDescription.setVisibility(TextView.GONE);
        		poiDescription.setText("");
        	}
        } else {
            if (mNowPoiPoint != null) {
            	if (mNowPoiPoint.getD2DCode() != 0) {
            		poiInfoList.setVisibility(ListView.VISIBLE);
                    D2DPOIAdapter adapter = new D2DPOIAdapter(getController().getActivity(), mNowPoiPoint);
                    poiInfoList.setAdapter(adapter);
    
                    // アダプタのアイテムの高さを取得
                    int height = getController().getResources().getDimensionPixelSize(R.dimen.poi_info_item_height);
    
                    // リストビューの高さを設定
                    ViewGroup.LayoutParams params = poiInfoList.getLayoutParams();
                    params.height = height;
    
                    poiDescription.setVisibility(TextView.VISIBLE);
                    poiDescription.setText(getController().getString(R.string.mapd051_poi_description, 1));
                    buttomLine.setVisibility(TextView.GONE);
            	} else {
            		poiInfoList.setVisibility(ListView.GONE);
            		poiInfoList.setAdapter(null);
            		poiDescription.setVisibility(TextView.GONE);
            		poiDescription.setText("");
            	}
            }
        }
        
        zLog.d("End");
    }
    
    /**
     * A long press starts a reverse location search at the pressed coordinate; every other map
     * event goes to the parent.
     */
    @Override
    public void onMainMapEvent(MapView.Event arg) {
    	if (arg.type == MapView.EVENT_LONG_PRESSED)
    	{
    		StartPointSearch((float)arg.location.lon, (float)arg.location.lat);
    	}
    	else
    	{
    		super.onMainMapEvent(arg);
    	}
    }
    
    /**
     * Before routing, whichever of mNowPoiPoint and mRemovePoiPoint is set is cloned into the
     * other, so both name the same place; at least one must be non-null. Afterwards mPOIList is
     * emptied and isShowPoi is reset, so the next setPOILocation pins afresh.
     */
    @Override
    protected void StartRouteSearch()
    {
        zLog.d(TAG, "StartRouteSearch");
        if (mNowPoiPoint == null) {
            mNowPoiPoint = mRemovePoiPoint.clone();
        } else {
            mRemovePoiPoint = mNowPoiPoint.clone();
        }
        
        RoutePlanningModel.setmController(getController());
        
        // A point whose name is the text ERROR gets the error title before the search starts.
        if (mNowPoiPoint.getName() != null && mNowPoiPoint.getName().equals("ERROR")) {
            super.setTitleForError(mNowPoiPoint);
        }
        
        super.StartRouteSearch(mNowPoiPoint);
        
        mPOIList.clear();
        isShowPoi = false;
    }

    /**
     * With mNowPoiPoint cleared, the next ListUpdate takes the model's first result, or a clone of
     * mRemovePoiPoint when a kept point exists.
     */
    public void resetmNowPoiPoint() {
        mNowPoiPoint = null;
    }
    
    /**
     * Group id of the pins this screen added, removed in Active(false). setPOILocation's
     * first-result branch sets it to -1 and then to the id returned by addPOIPin.
     */
    private int POIGroupId;
    
    /**
     * The parent's favorite action registers the main point's coordinates, not the D2D ones.
     */
    @Override
    protected void FavoriteRegist()
    {
    	FavoriteRegist(false);
    }
    
    /**
     * Syncs the two held points the same way StartRouteSearch does, then shows the detail for
     * mNowPoiPoint.
     */
    @Override
    protected void DetailPointer()
    {
    	zLog.d(TAG, "DetailPointer");
        if (mNowPoiPoint == null) {
            mNowPoiPoint = mRemovePoiPoint.clone();
        } else {
            mRemovePoiPoint = mNowPoiPoint.clone();
        }
    	super.DetailPointer(mNowPoiPoint);
    }
    
    /**
     * Names location after the point, using its address when the name is null or empty. It then
     * forwards location and a title built from that name to the weather screen without animation.
     */
    @Override
    protected void Weather()
    {

        Bundle weatherBundle = new Bundle();
        
        if(mNowPoiPoint.getName() != null && mNowPoiPoint.getName().length() > 0)
        {
            location.setLocationName(mNowPoiPoint.getName());
        }
        else
        {
            location.setLocationName(mNowPoiPoint.getAddr());
        }

        String title = this.weatherSetTitle(-1, location.getLocationName());
        weatherBundle.putSerializable("WEATHER_INFOMATION", location);
        weatherBundle.putString("WEATHER_INFOMATION_TITLE", title);

        forward(InpMapd011Action.class.getName(), R.layout.inp_mapd_011, "周辺天気", null, weatherBundle, 0, false);

    }
    
    /**
     * Copies only the name (or the address when the name is empty) and the coordinates of
     * mNowPoiPoint into a new point. InpLocalData picks the target: the remote list wins over the
     * remote spot, and nothing happens when neither is enabled.
     */
    @Override
    protected void RemoteList()
    {
    	zLog.d(TAG, "start");
    	CustomPoint location = new CustomPoint();
    	if(mNowPoiPoint.getName() != null && mNowPoiPoint.getName().length() > 0)
        {
    		location.setName(mNowPoiPoint.getName());
        }
        else
        {
        	location.setName(mNowPoiPoint.getAddr());
        }
    	
    	location.setLat(mNowPoiPoint.getLat());
    	location.setLon(mNowPoiPoint.getLon());
        
        if (InpLocalData.getInstance().isRemoteList())
        {
        	// リモートリスト
        	moveInpMapd010(location);
        }
        else if (InpLocalData.getInstance().isRemoteSpot())
        {
        	// リモートスポット
        	startRemoteSpot(location);
        }
        zLog.d(TAG, "end");
    }
    
    /**
     * Passes the point, this screen's layout as the root layout id, and whether the highway check
     * mark is currently visible in the activity.
     */
    private void moveInpMapd010(CustomPoint point)
    {
    	Bundle arg = new Bundle();
        arg.putParcelable("KEY_PARAM", point);
        arg.putInt("KEY_ROOT_LAYOUT_ID", R.layout.inp_mapd_005);

        ImageView view = (ImageView) getController().getActivity().findViewById(R.id.POINT_DETAIL_HIGHTWAY_CHECK_MARK);
        boolean isVisible = view.getVisibility() == View.VISIBLE ? true : false;
    	
        arg.putBoolean("KEY_HIGTHWAY_FLG", isVisible);
        
        forward(InpMapd010Action.class.getName(), R.layout.inp_mapd_010, "目的地クリップ登録", null, arg, 0, false);
    }

    
    /**
     * Takes the source point from the first search result, falling back to mNowPoiPoint when the
     * list is null or empty or its first entry is null. If that fallback is null too, it returns
     * without navigating.
     */
    private void FavoriteRegist(boolean isD2D)
    {
        ArrayList<CustomPoint> tmp = LocationSearchModel.getInstance().GetPoint();
        boolean isError = false;
        
        CustomPoint mTmpPoint;
        if (tmp == null || tmp.isEmpty()) {
            zLog.e(TAG,"データ取得失敗");
            mTmpPoint = null;
            isError = true;
        } else {
            mTmpPoint = tmp.get(0);
            
            if (mTmpPoint == null) {
                zLog.e(TAG,"データが空");
                isError = true;
            }
        }
        
        if (isError) {
            zLog.e(TAG,"mNowPointを設定する");
            mTmpPoint = mNowPoiPoint;
        }
        
        if (mTmpPoint == null) {
            zLog.e(TAG,"データが何もないので終了");
            return;
        }
        
        
        CustomPoint customPoint = new CustomPoint();
        if (isD2D) { 
        	customPoint.initPoint(null, mTmpPoint.getD2DLon(), mTmpPoint.getD2DLat());
        } else {
            customPoint.initPoint(null, mTmpPoint.getLon(), mTmpPoint.getLat());
        }
        
        if (mTmpPoint.getAddr().equals("ERROR")) {
            super.setTitleForError(mNowPoiPoint);
            customPoint.setAddr(mNowPoiPoint.getAddr());
            customPoint.setName(mNowPoiPoint.getName());
        } else {
            customPoint.setAddr(mTmpPoint.getAddr());
            
            if (mTmpPoint.getName() == null || !(mTmpPoint.getName().length() > 0)) {
                customPoint.setName(mTmpPoint.getAddr());
            } else {
                customPoint.setName(mTmpPoint.getName());
            }
        }
        
        customPoint.setYomiId(9999);
        
        Bundle arg = new Bundle();
        
        // The favorite screen receives mNowPoiPoint, or mRemovePoiPoint when no current point is
        // set, wrapped in a ContactFragmentData under KEY_PARAM.
        ArrayList<CustomPoint> customPoints = new ArrayList<CustomPoint>();
        if (mNowPoiPoint == null) {
	        customPoints.add(mRemovePoiPoint);
        } else {
	        customPoints.add(mNowPoiPoint);
        }
        
        ContactFragmentData contactData= new ContactFragmentData(customPoints);
        arg.putParcelable("KEY_PARAM",contactData);
        this.forward(Mapd030Action.class.getName(), R.layout.mapd_030, "お気に入り", null ,arg, 0, false);
    }
    
    
    /**
     * Results taken by SetData; sendPrevView hands them to RemoveResult and then nulls the field,
     * so they are returned at most once.
     */
    private ArrayList<POIBaseInfo> mRemoveData;
    /**
     * Point currently shown in the list and header, and the one routes, details, weather and
     * remote actions act on.
     */
    private CustomPoint mNowPoiPoint;
    /**
     * Point kept from before a newer search. While it is non-null, setPOILocation and ListUpdate
     * ignore the model's first result and use mNowPoiPoint, or this point when mNowPoiPoint is
     * null.
     */
    private CustomPoint mRemovePoiPoint;
    
    /**
     * Takes the model's current result list so it can later be passed back through RemoveResult.
     */
    private void SetData()
    {
        mRemoveData = LocationSearchModel.getInstance().GetResult();
        zLog.d(TAG, "SetData");
    }

    private void clearPOIList()
    {
        zLog.d("Start");
        if(mRemoveData != null)
        {
            LocationSearchModel.getInstance().RemoveResult(mRemoveData);
            mRemoveData = null;
        }
        if(mPOIList.size() > 0)
        {
            POIPointInfo POIInfo = mPOIList.get(mPOIList.size()-1);
            MapModel.getInstance().removeTargetGroupPOIObject(POIInfo.ParentGroupID);
        }
        mPOIList.clear();
    }
    
    /**
     * Hands held results back to the model and removes every pin from the map, then returns to the
     * previous screen.
     */
    private void sendPrevView()
    {
        zLog.d(TAG, "sendPrevView");
        zLog.d(TAG + "#sendPrevView() Start");
        if(mRemoveData != null)
        {
            LocationSearchModel.getInstance().RemoveResult(mRemoveData);
            mRemoveData = null;
        }
        MapModel.getInstance().removeAllPOI();
        previous();
        zLog.d(TAG, TAG + "#sendPrevView() End");
    }

    /**
     * Observer added by StartPointSearch, run when a long-press location search finishes. It
     * records the result in the model and clears centerPoiPoint so setPOILocation centers on the
     * new first result.
     */
    private class LocationSearchComplete implements Observer
     {
         @Override
         public void update(Observable obj, final Object result)
         {
        	 zLog.d(TAG, "Start");
        	 zLog.d(TAG, "update");
             LocationSearchModel.getInstance().AddResult();
             
             centerPoiPoint = null;
             
             if(CheckResult(result)){
                 // In drive-content mode the current point is kept as mRemovePoiPoint. A fresh
                 // copy of this screen then opens, titled with the new address, without a history
                 // entry and with history cleared.
                 if (LocationSearchModel.getInstance().isDriveContentType()) {
                     ArrayList<CustomPoint> tmp = LocationSearchModel.getInstance().GetPoint();
                     if (tmp == null) {
                         zLog.e(TAG, "Error");
                         return;
                     }
                     
                     CustomPoint point = tmp.get(0);
                     if (point == null) {
                         zLog.e(TAG, "Error");
                         return;
                     }
                     mRemovePoiPoint = mNowPoiPoint.clone();
                     zLog.d(TAG, "mRemovePoiPoint : " + mRemovePoiPoint.toString());
                     forward(InpMapd005Action.class.getName(),R.layout.inp_mapd_005, point.getAddr(), null, null, 0, false, false, false, true);
                 } else {
            	 // Otherwise the screen updates in place. Pins are removed and results taken
            	 // again, the header shows the new address, and mRemovePoiPoint is cleared so
            	 // ListUpdate adopts the new first result. The last mPOIList entry is dropped and
            	 // isShowPoi reset before re-pinning.
            	 if(CheckResult(result))
            	 {
            		 MapModel.getInstance().removeAllPOI();

            		 SetData();

            		 ArrayList<CustomPoint> tmp = LocationSearchModel.getInstance().GetPoint();
            		 if (tmp == null) {
            			 zLog.e(TAG, "Error");
            			 return;
            		 }

            		 CustomPoint point = tmp.get(0);
            		 if (point == null) {
            			 zLog.e(TAG, "Error");
            			 return;
            		 }
            		 setHeaderTitle(point.getAddr());
            		 mRemovePoiPoint = null;
            		 mNowPoiPoint = point.clone();
            		 ListUpdate(getController().getView());

            		 if (mPOIList.size() > 0) {
            			 POIPointInfo POIInfo = mPOIList.get(mPOIList.size()-1);
            			 mPOIList.remove(POIInfo);
            		 }
            		 isShowPoi = false;
            		 setPOILocation();
            	 }
                 }
             }
             zLog.d(TAG, "End");
         }
     }
    
    /**
     * Observer added by StartDrCtsDetailSearch. The current point moves to mRemovePoiPoint and the
     * found point becomes mNowPoiPoint. Because mRemovePoiPoint is then non-null, ListUpdate and
     * setPOILocation show mNowPoiPoint instead of the model's first result.
     */
    private class DrCtsDetailSearchComplete implements Observer
     {
        @Override
        public void update(Observable obj, final Object result)
         {
        	zLog.d(TAG, "Start");
            if (CheckResult(result)) {
                ArrayList<CustomPoint> tmp = LocationSearchModel.getInstance().GetPoint();
                if (tmp == null) {
                    zLog.e(TAG, "Error");
                    return;
                }
                
                CustomPoint point = tmp.get(0);
                if (point == null) {
                    zLog.e(TAG, "Error");
                    return;
                }
                
                mRemovePoiPoint = mNowPoiPoint.clone();
                mNowPoiPoint = point.clone();
                MapModel.getInstance().removeAllPOI();
                setHeaderTitle(point.getName());
                ListUpdate(getController().getView());
                setPOILocation();
            }
            zLog.d(TAG, "End");
         }
     }
    
    /**
     * Adapter holding exactly the one point passed in; its row offers route and favorite buttons
     * that act on that point's D2D coordinates.
     */
    private class D2DPOIAdapter extends ArrayAdapter<CustomPoint> {
        private LayoutInflater mInflater;

        public D2DPOIAdapter(Context context, CustomPoint point) {
            super(context, 0);

            add(point);

            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = mInflater.inflate(R.layout.poi_info_item, parent, false);

            TextView mPOIIndex = (TextView) view.findViewById(R.id.text_poi_index);
            final TextView mPOIName = (TextView) view.findViewById(R.id.text_poi_name);
            Button mPOIAddButton = (Button) view.findViewById(R.id.button_add_route);
            Button mPOIFavoriteButton = (Button) view.findViewById(R.id.button_favorite);

            // The route button background follows the route edit state: start, via, or the
            // favorite style for any other state.
            switch (RouteGuideModel.sharedManager().getRouteEditState()) {
            case START:
            	mPOIAddButton.setBackgroundResource(R.drawable.list_btn_sta);
            	break;
            case VIA:
            	mPOIAddButton.setBackgroundResource(R.drawable.list_btn_via);
            	break;
            default:
            	mPOIAddButton.setBackgroundResource(R.drawable.list_btn_fav);
            	break;
            }

            final CustomPoint point = getItem(position);

            // Rows are numbered from 1, so the single row reads 1 and its label is the entrance
            // text.
            mPOIIndex.setText(Integer.toString(position + 1));
            mPOIName.setText(R.string.mapd051_entrance);
            // The route point takes the D2D coordinates of this row's point and the address of the
            // model's first result. The first result's name, when non-empty, is stored as dtName,
            // and the row label becomes the point name.
            mPOIAddButton.setOnClickListener(new View.OnClickListener () {
				@Override
				public void onClick(View v) {
					CustomPoint routePoint = new CustomPoint();
					String poiName;
					ArrayList<CustomPoint> tmp = LocationSearchModel.getInstance().GetPoint();
					String dName = tmp.get(0).getName();
					if (null == dName || !(dName.length() > 0)) {
						poiName = mPOIName.getText().toString();
						routePoint.setdtName(poiName);
					} else {
						if (null != dName && dName.length() > 0 && dName != mPOIName.getText().toString()) {
							routePoint.setdtName(dName);
							poiName = mPOIName.getText().toString();
						}
						else
						{
							poiName = mPOIName.getText().toString();
						}
					}
					routePoint.setAddr(tmp.get(0).getAddr());
					routePoint.initPoint(poiName, point.getD2DLon(), point.getD2DLat());
			    	StartRouteSearch(routePoint);
			    	// Reset so the D2D pin is placed again the next time setPOILocation runs.
			    	isShowPoi = false;
				}
			});
            mPOIFavoriteButton.setOnClickListener(new View.OnClickListener () {
				@Override
				public void onClick(View v) {
					FavoriteRegist(true);
				}
			});
            
            return view;
        }
    }
    
    /**
     * Adds a new observer on each call and shows a progress dialog. It then converts the float
     * coordinates back to the stored integer form by multiplying by 3600000, so 35.0f becomes
     * 126000000, and starts the search.
     */
    private void StartPointSearch(float lon, float lat)
    {
    	zLog.d(TAG, "StartPointSearch");
        LocationSearchModel.getInstance().addObserver(new LocationSearchComplete());
        Bundle arg = new Bundle();
        arg.putInt("KEY_LAYOUT_ID", R.layout.dialog_progress);
        arg.putString("CUSTOM_DIALOG_WINDOW_CODE", "dialog_progress_Mapd051Action_StartPointSearch");
        getController().showDialog(arg);
        
        long lonL = (long)(lon * 3600000);
        long latL = (long)(lat * 3600000);
        
        LocationSearchModel.getInstance().LocationSearchStart(lonL, latL);
    }
    
    /**
     * Posts the observer registration, progress dialog and search start to handler, so they run
     * there later rather than inside the calling event.
     */
    private void StartDrCtsDetailSearch(final String url)
    {
        handler.post(
                 new Runnable(){
                     @Override
                     public void run()
                     {
                    	 LocationSearchModel.getInstance().addObserver(new DrCtsDetailSearchComplete());
                 		Bundle arg = new Bundle();
                 		arg.putInt("KEY_LAYOUT_ID", R.layout.dialog_progress);
                 		arg.putString("CUSTOM_DIALOG_WINDOW_CODE", "dialog_progress_Mapd051Action_StartDrCtsDetailSearch");
                         getController().showDialog(arg);
                         LocationSearchModel.getInstance().DriveContentsDetailSearchStart(url);
                     }
                 }
        );
    }
    
    /**
     * Picks the point to list: the model's first result, or mNowPoiPoint when there are no
     * results; with neither, the screen goes back. The inp_srch_017 root layout overwrites that
     * point's name with KEY_TITLE.
     */
    private void ListUpdate(View view)
    {
		zLog.d(TAG, "ListUpdate");
        zLog.d(TAG, TAG + "#ListUpdate() Start");
        ArrayList<CustomPoint> tmp = LocationSearchModel.getInstance().GetPoint();
        if ((tmp == null) && (mNowPoiPoint == null)) {
            zLog.e(TAG, TAG + "#ListUpdate() Error");
            super.previous();
            return;
        }

        CustomPoint point = mNowPoiPoint;
        if (tmp != null) {
            point = tmp.get(0);
        }
        
        if (point == null) {
            zLog.e(TAG, TAG + "#ListUpdate() Error");
            return;
        }
        
        //ここで文字列を上書きしてリストを表示させる
        if(getController().getArguments().getInt("KEY_ROOT_LAYOUT_ID") == R.layout.inp_srch_017)
        {
            point.setName(getController().getArguments().getString("KEY_TITLE"));
        }
        // With no kept point, mNowPoiPoint becomes a clone of the chosen point. Otherwise the held
        // mNowPoiPoint is listed, or, when it is null, a clone of mRemovePoiPoint taken from the
        // kept point.
        if (this.mRemovePoiPoint == null) {
            this.mNowPoiPoint = point.clone();
            ListUpdate(view, point);
        } else {
            if (this.mNowPoiPoint != null) {
                ListUpdate(view, mNowPoiPoint);
            } else {
                this.mNowPoiPoint = this.mRemovePoiPoint.clone();
                ListUpdate(view, mRemovePoiPoint);
            }
        }
        
        zLog.d(TAG, TAG + "#ListUpdate() End");
    }
    /**
     * Only taps made while the search model is idle start a detail search, so no new search begins
     * while one is running. The first hit object's index is used, or -1 when the tap hit nothing.
     */
    @Override
    protected void execDrConEvent(MapView.Event event) {
        if (event.type == MapView.EVENT_TAPPED &&
                        LocationSearchModel.getInstance().getStatus() == LocationSearchModel.LocationSearchModelStatus.IDLE) {
            int oidx = event.objects.length > 0 ? event.objects[0] : -1;
          	
        	isShowPoi = false;
        	searchDrConDetail(oidx);
        }
    }
    
    /**
     * MapContentsModel turns the index into a URL; a null URL starts no search.
     */
    private void searchDrConDetail(int idx) {
        String url = MapContentsModel.getInstance().getURL(idx);
        if (url != null) {
            this.StartDrCtsDetailSearch(url);
        }
	}

    @Override
    public int describeContents() {
        zLog.d(TAG, "describeContents");
        return 0;
    }
    
    /**
     * Writes after the parent's fields in the order the Parcel constructor reads them: the pin
     * list, isShowPoi, mNowPoiPoint, centerPoiPoint. mRemovePoiPoint, POIGroupId and location are
     * not written, so they hold their defaults after restoring.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        zLog.d(TAG, "writeToParcel");
        super.writeToParcel(out, flags);
        zLog.d(TAG, "☆☆ Start ☆☆");
        out.writeTypedList(mPOIList);
        // Written as text and read back with Boolean.valueOf, so "true" restores true and any
        // other text restores false.
        out.writeString(String.valueOf(isShowPoi));
        out.writeParcelable(mNowPoiPoint, PARCELABLE_WRITE_RETURN_VALUE);
        out.writeParcelable(centerPoiPoint, PARCELABLE_WRITE_RETURN_VALUE);
    }
    
    public static final Parcelable.Creator<InpMapd005Action> CREATOR = new Parcelable.Creator<InpMapd005Action>() {
        @Override
        public InpMapd005Action createFromParcel(Parcel in) {
            zLog.d(TAG, "☆☆ Start ☆☆");
            return new InpMapd005Action(in);
        }

        @Override
        public InpMapd005Action[] newArray(int size) {
            zLog.d(TAG, "☆☆ Start ☆☆");
            return new InpMapd005Action[size];
        }
    };

    /**
     * Must read in exactly the order writeToParcel wrote. The class's own loader is passed so the
     * stored CustomPoint values can be rebuilt.
     */
    private InpMapd005Action(Parcel in) {
		super(in);
		zLog.d(TAG, "コンストラクタ　InpMapd005Action(Parcel in)");
        zLog.d(TAG, "☆☆ Start ☆☆"); 
        mPOIList = in.createTypedArrayList(POIPointInfo.CREATOR);
	    isShowPoi = Boolean.valueOf(in.readString());
	    mNowPoiPoint = in.readParcelable(getClass().getClassLoader());
	    centerPoiPoint = in.readParcelable(getClass().getClassLoader());
	}
}
