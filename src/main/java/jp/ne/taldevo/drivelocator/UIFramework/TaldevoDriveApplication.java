/*
 * Extends the application with drive state kept for the process: the current route with its guide
 * annotations, the route condition, mode flags and status for delivery guidance. Turning drive
 * mode or delivery drive mode on acquires a screen-on wake lock through ctrlSpleep and refreshes
 * fcdExecution from LocalData, and turning either off releases that lock.
 * setRemoteRegistrationCondition builds a minimal route around a goal coordinate and stores it
 * through setRoute.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.PowerManager;

import androidx.multidex.MultiDex;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import jp.ne.taldevo.drivelocator.daConnect.DAActionManager;
import jp.ne.taldevo.framework.bean.TaldevoAnnotation;
import jp.ne.taldevo.framework.bean.TaldevoDriveCondition;
import jp.ne.taldevo.framework.bean.TaldevoDriveRoute;
import jp.ne.taldevo.framework.bean.TaldevoGuide;
import jp.ne.taldevo.framework.bean.LocationCoordinate2D;

public class TaldevoDriveApplication extends TaldevoApplication implements Serializable{

    private TaldevoDriveRoute route = null;

    /**
     * Starts empty and is replaced by setRoute with the route's guide annotations; a null route
     * leaves the previous list in place.
     */
    private List<TaldevoAnnotation> guideAnnotations = new ArrayList<TaldevoAnnotation>();

    private TaldevoDriveCondition condition = null;

	// PowerManagerとWakeLockの取得
	private PowerManager pm = null;
	/**
	 * Non-null exactly while held, because ctrlSpleep acquires only when this is null and nulls it
	 * after release; the one lock is shared by drive mode and delivery drive mode, so setting
	 * either to false releases it.
	 */
	private PowerManager.WakeLock wakeLock = null;
    
    private final String tag = "DriveLocator pm tag";
    public static String regID;
    private final String OS_NAME = "Android OS";

    public static int resPushRegDev = 0;

    private boolean driveMode;

    private final float passCheckDistance = 500;

    private boolean keepOnProbe;

    private boolean fcdExecution;

    private boolean shouldProbeDestroy;

    private boolean keepOnStop;

    private boolean untilMenuTop;

    private boolean isTargetPlace;

    private LocationCoordinate2D targetPlace;

    private boolean isFromParkingDetailActivity ;

    private boolean isSetParkingAtGoal;

    private LocationCoordinate2D dropPlace;

    private TaldevoDriveConditionSpot dropSpot;
    
    public HashMap<String, Bitmap> userPhoto = null;

    public Bitmap defaultImage = null;
    
    private boolean OutOfVersionFlg = false;
    private String OutOfVersionMsg = null;

    /**
     * 配信案内中フラグ
     */
    private boolean daDriveMode;

    /**
     * 配信案内時のゴールスポットフラグ
     */
    private boolean isDADriveModeGoalSpot;

    //アプリのステータス
    private int daApplicationStatus = DAActionManager.DAAppStatus.start.getValue();
    
    //配信案内の音のタイプ
    private int daSoundType = 0;

    public TaldevoDriveApplication() {
        super();

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate runs, makes classes in secondary dex files
        // loadable during application start.
        MultiDex.install(this);
    }

    public void setRoute(TaldevoDriveRoute route) {
        this.route = route;

        if(route != null) {
            guideAnnotations = route.getGuide().getAnnotation();
        }
    }

    public TaldevoDriveRoute getRoute() {
        return route;
    }

    /**
     * Builds a route holding only a condition with the smart route type, the current time as base
     * date and a goal spot named from the coordinate, plus an empty guide, so setRoute takes its
     * annotations from that empty guide.
     */
    public void setRemoteRegistrationCondition(LocationCoordinate2D goal) {
        TaldevoDriveRoute localCache = new TaldevoDriveRoute();
        TaldevoDriveCondition condition = new TaldevoDriveCondition();
        condition.setRouteType(TaldevoDriveCondition.TaldevoRouteCalcRouteType.TaldevoRouteCalcRouteTypeSmart);
        condition.setBaseDate(new Date());

        TaldevoDriveConditionSpot mSpot = new TaldevoDriveConditionSpot();
        mSpot.setName(goal.getLocationName());
        mSpot.setCoordinate(goal);
        condition.setGoalSpot(mSpot);
        localCache.setCondition(condition);
        localCache.setGuide(new TaldevoGuide());
        // set Route.
        setRoute(localCache);
    }

    public int getDaApplicationStatus() {
        return daApplicationStatus;
    }

    public boolean isDriveMode() {
        return this.driveMode;
    }

    public void setDriveMode(boolean driveMode) {
        this.driveMode = driveMode;
        ctrlSpleep(driveMode);

        if(driveMode) {
            LocalData tempLD = LocalData.getInstance();
            // Refreshed only when the mode turns on; turning it off keeps the last value.
            fcdExecution = tempLD.isFloating_car_data();
        }
    }

    public TaldevoDriveCondition getCondition() {
        return condition;
    }

    public void setCondition(TaldevoDriveCondition condition) {
        this.condition = condition;
    }

    public float getPassDistance() {
        return passCheckDistance;
    }

    /**
     * Passing true acquires the wake lock and passing false releases it.
     */
    public void ctrlSleepMode(boolean canSpleep) {
        ctrlSpleep(canSpleep);
    }

    public void setDaApplicationStatus(int daApplicationStatus) {
        this.daApplicationStatus = daApplicationStatus;
    }

    /**
     * The PowerManager is looked up once; repeated true calls keep the single lock instead of
     * acquiring again, and false with no lock held does nothing.
     */
    private void ctrlSpleep(boolean SpleepMode) {

        if (SpleepMode) {
            if ( pm == null ) {
                pm = (PowerManager)getSystemService(POWER_SERVICE);
            }
            if (wakeLock == null) {
                wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, tag);
                wakeLock.acquire();
            }
        } else {
            if (wakeLock != null) {
                wakeLock.release();
                wakeLock = null;
            }
        }
    }

    public boolean isDADriveMode() {
        return this.daDriveMode;
    }

    public void setDADriveMode(boolean daDriveMode) {
        this.daDriveMode = daDriveMode;
        ctrlSpleep(daDriveMode);

        if(daDriveMode) {
            LocalData tempLD = LocalData.getInstance();
            fcdExecution = tempLD.isFloating_car_data();
        }
    }

    public int getDaSoundType() {
        return daSoundType;
    }
}
