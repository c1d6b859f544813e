/*
 * Runs one my-spot request, of a type chosen at construction, through a TaldevoMySpotConnector.
 * The constructor builds the connector for that type and, for the get type only, switches on the
 * point fields the request should return. addPoint prepares a registration point on the same
 * connector. execute registers this object as listener and starts the connector. receiveEvent then
 * copies the status, error data, category list and point list from the connector before calling
 * sendReceiveFramework.
 */
package jp.ne.taldevo.drivelocator.fwConnect;

import java.util.List;

import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError.TaldevoFrameworkErrorCode;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError.TaldevoFrameworkErrorMsg;
import jp.ne.taldevo.framework.api.abstracts.ManagerIF;
import jp.ne.taldevo.framework.api.connector.TaldevoMySpotConnector;
import jp.ne.taldevo.framework.api.connector.TaldevoMySpotConnector.TaldevoMySpotConnectorStatus;
import jp.ne.taldevo.framework.api.connector.TaldevoMySpotConnector.TaldevoMySpotRequestType;
import jp.ne.taldevo.framework.bean.TaldevoMySpotCate;
import jp.ne.taldevo.framework.bean.TaldevoMySpotPoint;

/**
 * Wraps one TaldevoMySpotConnector call. The request type is fixed at construction and cannot be
 * changed on this instance.
 */
public class MySpotManager  extends FwConnectManager {

    private static final String TAG = "MySpotManager";

    /**
     * Assigned once in the constructor and also stored as baseApiManager, so both refer to the
     * same connector.
     */
    TaldevoMySpotConnector connector;

    private TaldevoMySpotConnectorStatus status;
    private TaldevoFrameworkErrorMsg errorMsg;

    /** MySpotカテゴリ */
    private List<TaldevoMySpotCate> selCategori = null;

    /** MySpotポイント */
    private List<TaldevoMySpotPoint> selPoint = null;

    public MySpotManager( TaldevoMySpotRequestType type ) {
        zLog.d(TAG,"MySpotManager");

        connector = new TaldevoMySpotConnector( type );

        super.baseApiManager = connector;

        // Only TaldevoMySpotRequestGet turns on field flags: number, name, location, address,
        // phone, rt, email, sync flag and category id. Any other type leaves the flags as the
        // connector sets them.
        switch( type ) {
            case TaldevoMySpotRequestGet:
                connector.setRequestParamPointNumber( true );
                connector.setRequestParamPointName( true );
                connector.setRequestParamPointLocation( true );
                connector.setRequestParamPointAddress( true );
                connector.setRequestParamPointPhone( true );

                connector.setRequestParamPointPhone( true );
                connector.setRequestParamPointRt( true );
                connector.setRequestParamPointEmail( true );
                connector.setRequestParamPointSyncFlg( true );
                connector.setRequestParamPointCategoryId( true );
                break;
            default:
                break;
        }

    }

    /**
     * Wraps the five strings in a TaldevoMySpotPoint and hands it to the connector as the point to
     * register; latitude and longitude stay strings. Call it before execute, because execute
     * starts the connector with whatever has been set.
     */
    public void addPoint( String name, String latitude, String longitude, String address, String phone ) {

        TaldevoMySpotPoint point = new TaldevoMySpotPoint();
        point.setName( name );
        point.setLatitude( latitude );
        point.setLongitude( longitude );
        point.setAddress( address );
        point.setPhone( phone );

        connector.setRequestRegistMySpot( point );
    }

    @Override
    public void execute(){
        zLog.d(TAG,"execute start");

        super.execute();

        // The listener is added before the connector starts so that its result reaches
        // receiveEvent.
        connector.addManagerListener(this);

        connector.execute();

        zLog.d(TAG,"execute end");
    }

    @Override
    public void receiveEvent(ManagerIF manager){
        zLog.d(TAG,"receiveEvent");

        super.receiveEvent(manager);

        if(manager instanceof TaldevoMySpotConnector){
            TaldevoMySpotConnector manager_app = (TaldevoMySpotConnector)manager;


            chkRes(manager_app);
        }

        sendReceiveFramework();
    }


    private void chkRes(TaldevoMySpotConnector connector) {
        zLog.d(TAG,"connector.getStatus() = " + connector.getStatus());
        zLog.d(TAG,"connector.getErrorCode() = " + connector.getErrorCode());
        zLog.d(TAG,"connector.getErrorMsg() = " + connector.getErrorMsg());

        // Both result lists are replaced with what the connector returns, which may be null.
        status = connector.getStatus();
        errorCode = connector.getErrorCode();
        errorMsg = connector.getErrorMsg();

        selCategori = connector.getResultGetCategories();

        // MySpot Point
        selPoint = connector.getResultGetMySpots();

        // Each point is logged through toString, but only when the list is non-null and has
        // entries.
        if(selPoint!=null&&!selPoint.isEmpty()){

            for(TaldevoMySpotPoint p: selPoint){

                zLog.d(TAG, p.toString());

            }

        }

    }


    //以下　取得メソッド
    public TaldevoMySpotConnectorStatus getStatus(){
        return status;
    }

    @Override
    public TaldevoFrameworkErrorCode getErrorCode(){
        return errorCode;
    }

    public TaldevoFrameworkErrorMsg getErrorMsg(){
        return errorMsg;
    }

    /**
     * MySpotカテゴリ
     */
    public List<TaldevoMySpotCate> getSelCategori(){
        return selCategori;
    }

    /**
     * MySpotポイント
     */
    public List<TaldevoMySpotPoint> getSelPoint(){
        return selPoint;
    }


}
