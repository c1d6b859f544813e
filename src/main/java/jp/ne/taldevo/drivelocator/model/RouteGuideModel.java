/*
 * Turns numbered event notifications from the native navigation engine into guidance state and
 * update callbacks for the guidance screen and the map. The engine listener registered in init
 * packs each (hint1, hint2) pair into a Message for a Handler, so onUpdate runs on the thread that
 * called init and dispatches by hint1 to kick* methods. Those methods query NaviIF, store the
 * results in public fields (attention bitmap, turn arrow, lane image, highway facility counts,
 * arrival strings) and then call sendUpdate with a RouteGuideUpdateTarget. Unlisted codes and
 * several listed ones are also passed to RoutePlanningModel.onUpdate. Downloaded traffic (TIVAP)
 * files become map object groups whose ids persist in InpLocalData. Guide data downloads run
 * through GuideDataManager and come back in receiveFramework, which copies the unpacked files into
 * the engine's folder.
 */
package jp.ne.taldevo.drivelocator.model;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import jp.ne.taldevo.drivelocator.R;
import jp.ne.taldevo.drivelocator.UIFramework.LocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalDataControl;
import jp.ne.taldevo.drivelocator.fwConnect.GuideDataManager;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectIF;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectListener;
import jp.ne.taldevo.drivelocator.fwConnect.abstracts.FwConnectManager;
import jp.ne.taldevo.drivelocator.map.ListViewCastamCell;
import jp.ne.taldevo.drivelocator.map.MapView;
import jp.ne.taldevo.drivelocator.model.RouteGuideUpdata.RouteGuideUpdateTarget;
import jp.ne.taldevo.drivelocator.model.RoutePlan.RouteResultData;
import jp.ne.taldevo.drivelocator.navi.NE_ExternTypes.ENE_GuidancePointType;
import jp.ne.taldevo.drivelocator.navi.NE_ExternTypes.ENE_OperationState;
import jp.ne.taldevo.drivelocator.navi.NE_ExternTypes.ENE_TivapType;
import jp.ne.taldevo.drivelocator.navi.NE_ExternTypes.ZNE_GuidancePoint;
import jp.ne.taldevo.drivelocator.navi.NaviEventListener;
import jp.ne.taldevo.drivelocator.navi.NaviIF;
import jp.ne.taldevo.drivelocator.navi.ZNE_RSLinks;
import jp.ne.taldevo.drivelocator.navi.data.JNIString;
import jp.ne.taldevo.drivelocator.navi.data.VicsObject;
import jp.ne.taldevo.drivelocator.utility.Converter;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.api.abstracts.FrameworkError;
import jp.ne.taldevo.framework.api.connector.TaldevoGuideDataConnector.TaldevoGuideDataRequestType;
import jp.ne.taldevo.framework.bean.TaldevoAccidentInfoData;
import jp.ne.taldevo.framework.bean.TaldevoGuideDataInfo.TaldevoGuideDataInfoFileFormatIllust;
import jp.ne.taldevo.framework.bean.TaldevoGuideDataInfo.TaldevoGuideDataInfoFileFormatVoice;

/**
 * One shared instance, created by sharedManager, holds all guidance state. RouteArray, listener
 * and accidentInfoList are used below but not declared in this class, so they come from
 * RoutePlanningModel or above.
 */
public class RouteGuideModel extends RoutePlanningModel implements
		FwConnectListener
{
	/**
	 * Extra shift added on top of the scale-based shift for the ENE_TivapType_GENERAL traffic
	 * group only, so that group's lines get a larger shift than the other two: above the scale
	 * border 10 + 16 = 26, at or below it 13 + 16 = 29.
	 */
	static private int GENERAL_LINE_OFFSET = 16;

	/**
	 * Unpacks the two ints that the engine listener in init stored under "msg1" and "msg2" and
	 * hands them to onUpdate. Returning true tells Handler the message is consumed.
	 */
	class NaviHandlerCallback implements Handler.Callback
	{
		@Override
		public boolean handleMessage(Message msg)
		{

			int hint1 =msg.getData().getInt("msg1");
			int hint2 = msg.getData().getInt("msg2");
			onUpdate(hint1, hint2);
			return true;
		}

	}

	// interface
	public interface checkDisasterDialog
	{
		void disasterDialogGuiding(TaldevoAccidentInfoData accidentInfo);
	}

	/**
	 * Minimum row count for the highway list. kickShowHighwayInfo pads HighwayInfoArray with nulls
	 * up to this count, and getOnePointHighwayData(ListViewCastamCell) pads its result with empty
	 * rows at the front.
	 */
	private static final int HIGHWAY_LIST_VIEW_SIZE = 3;
	private static final String TAG = "RouteGuideModel";
	/**
	 * Written once by sharedManager and never reset in this class, so the same model outlives
	 * every screen that uses it.
	 */
	static RouteGuideModel sharedInstance = null;
	public static HashMap<String, Object> InterSecInfo = new HashMap<String, Object>(); 
	/**
	 * Map scale threshold for the traffic line shift. Above 100 the lines use SCALE_DOWN_OFFSET
	 * (10); at or below 100 they use SCALE_UP_OFFSET (13). changeOffset switches between the two,
	 * and setTivapType uses the same rule for a group it creates.
	 */
	private static int OFFSET_CHANGE_SCALE_BORDER = 100;
	private static int SCALE_UP_OFFSET = 13;
	private static int SCALE_DOWN_OFFSET = 10;
	/**
	 * Scale seen by the last changeOffset call. It starts at 100, which counts as at or below the
	 * border, so groups created before any scale change get SCALE_UP_OFFSET.
	 */
	private static int lastScale = 100;
	/**
	 * Separate listener for the map. sendUpdate never reaches it. Only reroute completion in
	 * onUpdate and the notifications in forceReroute use it.
	 */
	private RouteGuideUpdata ListenerTargetForMap = null;
	/**
	 * Drawable resource id of the turn arrow, with 0 meaning no arrow. It is set from
	 * getGuideDirection through UpdateSimpleGuideImageRunnalbe, and isIntersectionInfo treats any
	 * non-zero value as content.
	 */
	public int TBTImage = 0;
	/**
	 * Holds one image at a time: the direction board, Real3D intersection, highway entry or
	 * junction image. Each show assigns a new bitmap, and each hide recycles the current one
	 * through clearAttentionInfos.
	 */
	public Bitmap AttentionImage = null;
	public Bitmap LaneGuideImage = null;
	/**
	 * Number of lanes in the current lane image. makeLaneGuideIamge takes it from ucEnterLaneNum,
	 * and setLaneGuide sets it to 0 when the lane info is invalid.
	 */
	public int LaneGuideCount = 0;
	public String laneGuideName = null;
	public String crossName = null;
	public String Name = null;
	/**
	 * Distance text to the next guide point and its unit. At 5000 m or more the text is "5" and
	 * the unit is "km以上". Empty strings from the converter never overwrite the previous text.
	 */
	public String Distance = null;
	public String DistanceUnit = null;
	/**
	 * Display rows for the highway view. kickShowHighwayInfo fills it with three null slots, and
	 * kickPassHighway and onStopGuidance empty it.
	 */
	public Vector<HighwayInfo> HighwayInfoArray = new Vector<HighwayInfo>();;
	/**
	 * Arrival clock text and remaining distance text, both written by updateGuideInfoEntrance.
	 * onStopGuidance resets them to empty strings.
	 */
	public String ArraivalTimeString = "";
	public String RemnantdistanceString = "";
	public String RunningRoadName = "";
	public MapView.Location IntersectionMapViewLocation = null;
	/**
	 * HighwayFacilliesCount is the engine's facility count raised to at least 3 for display.
	 * OrgHighwayFacilliesCount keeps the raw count and bounds the index in getOnePointHighwayData.
	 * Example: when the engine reports 2, Org is 2 and the display count is 3.
	 */
	public int HighwayFacilliesCount = 0;
	public int OrgHighwayFacilliesCount = 0;
	/**
	 * Map links for active lane guidance. setActiveLaneGuideData appends to this vector and sets
	 * ActiveLaneLinkCount to its size. FreeActiveLaneLinks empties it and sets it to null, so
	 * readers of the public field must handle null after guidance stops.
	 */
	public Vector<MapView.Link> ActiveLaneLinks = new Vector<MapView.Link>();
	public long ActiveLaneLinkCount = 0;
	/**
	 * Written only while no ListenerTarget is registered. It records whether the last link set
	 * came from an update (true) or from creation (false).
	 */
	public boolean isActiveLaneLinksUpdate = false;
	/**
	 * highwayLastPointPast is set when the last facility is passed, and kickPassHighway and
	 * kickPenetrateHighway clear it. onHighwayLastPointPast is set on highway entry and cleared by
	 * the next facility-passed event, so that first event cannot count as passing the last point.
	 */
	public boolean highwayLastPointPast = false;
	public boolean onHighwayLastPointPast = false;
	/**
	 * Index of the road the vehicle is on, copied from the engine's guidance info in
	 * updateGuideInfoEntrance.
	 */
	public long currentRoadIndex = 0L;
	/**
	 * Distance text shown for 5000 m and over, always paired with the unit "km以上".
	 */
	private final String DISTANCE_FIVE_KM_OVER = "5";

	private RouteGuideUpdata ListenerTarget = null;
	/**
	 * State flags combined by isParticular. MinorRoad follows the minor-road enter and exit
	 * events, Highway follows highway entry and exit, and Intersection follows the zoomed
	 * intersection show and hide events.
	 */
	public boolean MinorRoad = false;
	public boolean Highway = false;
	public boolean Intersection = false;
	public boolean isDemoPrevious = false;
	/**
	 * One bit per arrow direction in a lane's arrow flag. _laneDir lists the bits from most to
	 * least significant, so a lane's arrows are collected and drawn in that order.
	 */
	private final int DEF_LANE_ARROW_BIT_FORWARD = 0x80;
	private final int DEF_LANE_ARROW_BIT_TILT_RIGHT = 0x40;
	private final int DEF_LANE_ARROW_BIT_TILT_LEFT = 0x20;
	private final int DEF_LANE_ARROW_BIT_TURN_RIGHT = 0x10;
	private final int DEF_LANE_ARROW_BIT_TURN_LEFT = 0x08;
	private final int DEF_LANE_ARROW_BIT_BACK_RIGHT = 0x04;
	private final int DEF_LANE_ARROW_BIT_BACK_LEFT = 0x02;
	private final int DEF_LANE_ARROW_BIT_U_TURN = 0x01;
	private final int _laneDir[] = new int[] { DEF_LANE_ARROW_BIT_FORWARD,
			DEF_LANE_ARROW_BIT_TILT_RIGHT, DEF_LANE_ARROW_BIT_TILT_LEFT,
			DEF_LANE_ARROW_BIT_TURN_RIGHT, DEF_LANE_ARROW_BIT_TURN_LEFT,
			DEF_LANE_ARROW_BIT_BACK_RIGHT, DEF_LANE_ARROW_BIT_BACK_LEFT,
			DEF_LANE_ARROW_BIT_U_TURN };

	private final String tag = "RouteGuideModel";

	/**
	 * Last lane info received from the engine. remakeLaneGuideImage uses it to redraw the lane
	 * image with the frame for the current orientation.
	 */
	private NaviIF.ZNE_LaneInfo mLaneInfo;
	private long mGuideDirection = 8L;

	/**
	 * True between startRouteNotGuide and stopRouteNotGuide. While it is set, getNaviOpeMode
	 * reports Guiding without asking the engine, so isGuide returns true and isDemo returns false.
	 * kickStopGuidance also leaves this mode before stopping the engine.
	 */
	private boolean driveModeGuidance = false;
	// 強制リルート制御フラグ
	private boolean isForceRerouted = false;

	/**
	 * Built while the shared instance is constructed, so it posts to that thread's looper.
	 * makeSimpleGuide posts its results here from a worker thread so that the public fields are
	 * written on this thread.
	 */
	Handler mHandler = new Handler();

	/**
	 * Output structure that kickGuideInfoUpdate passes to updateGuidanceData on every call. It is
	 * reused rather than allocated per event.
	 */
	private NaviIF.ZNE_GuidePoint points = NaviIF.GetNaviIFObj().new ZNE_GuidePoint();

	/**
	 * Runs the delayed onStartGuidance and onStopGuidance calls for drive mode. Like mHandler, it
	 * is bound to the constructing thread's looper.
	 */
	private Handler notGuideHandler = new Handler();

	private final int KIWI_DIRECTIONGUIDE_LANE_MAX_NUM = 16;

	/**
	 * The first call creates the instance and runs init, which registers the engine listener.
	 * Engine events reach onUpdate only after this first call.
	 */
	public static RouteGuideModel sharedManager()
	{
		if (sharedInstance == null)
		{
			sharedInstance = new RouteGuideModel();
			sharedInstance.init();
		}
		return sharedInstance;
	}

	@Override
	protected void init()
	{
		// The superclass is initialised before the engine listener is registered below.
		super.init();

		// Without an explicit Looper, the Handler binds to the calling thread's looper, and
		// Android requires that thread to have one. onUpdate therefore runs on the thread that
		// first called sharedManager.
		Handler naviHandler = new Handler(new NaviHandlerCallback());

		NaviIF.GetNaviIFObj().setEventListener(new NaviEventListener()
		{
			@Override
			public void update(int hint1, int hint2)
			{
				// Whatever thread invokes update, the hints travel in a Message, so onUpdate
				// always runs on naviHandler's thread. Events are handled one at a time, in
				// arrival order.
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putInt("msg1", hint1);
				bundle.putInt("msg2", hint2);
				msg.setData(bundle);
				naviHandler.sendMessage(msg);
			}
		});
	}

	public void setUpdateListener(RouteGuideUpdata listener)
	{
		ListenerTarget = listener;
	}

	/**
	 * 地図用のリスナー設定
	 */
	public void setUpdateListenerForMap(RouteGuideUpdata listener)
	{
		ListenerTargetForMap = listener;
	}

	/**
	 * Clears the listener only when the caller passes the current one, so a screen removing itself
	 * late does not drop a newer listener. The map listener is not affected.
	 */
	public void removeUpdateListener(RouteGuideUpdata listener)
	{
		if (ListenerTarget == listener)
		{
			ListenerTarget = null;
		}
	}

	/**
	 * Every per-event notification passes through here. With no listener set the notification is
	 * dropped, but the state fields still hold the latest values for the next reader.
	 */
	private void sendUpdate(RouteGuideUpdateTarget target)
	{
		if (ListenerTarget != null)
		{
			ListenerTarget.didRouteGuideUpdateWithType(target);
		}
	}

	/**
	 * hint1 selects the event, and hint2 is the index the engine expects back in the matching
	 * NaviIF call. Codes 0 and 10 both show the direction board. Codes 30, 32, 47 to 49 and 57
	 * also run the superclass handler, as does any code not listed.
	 */
	@Override
	protected void onUpdate(int hint1, int hint2)
	{
		zLog.d(tag, "start hint1 =" + hint1 + "] hint2 = " + hint2 + "]");
		switch (hint1)
		{
		case 0: // 方面看板表示通知
		{
			kickShowDirectionBoard(hint2);
			break;
		}
		case 1: // ETC非表示通知
		{
			kickRemoveETCImage(hint2);
			break;
		}
		case 2: // Real3D交差点拡大図表示通知
		{
			kickShowReal3DIntersectionImage(hint2);
			break;
		}
		case 3: // Real3D交差点情報非表示通知
		{
			kickRemoveReal3DIntersectionImage(hint2);
			break;
		}
		case 4: // 目的地接近通知
		{
			kickApproachDestination();
			break;
		}
		case 5: // レーンガイド情報更新通知
		{
			kickLaneGuideUpdate(hint2);
			break;
		}
		case 6: // 交差点接近通知(拡大図)
		{
			kickShowIntersectionInfo(hint2);
			break;
		}
		case 7: // 交差点通過通知
		{
			kickRemoveIntersectionInof(hint2);
			break;
		}
		case 8: // 交差点拡大図準備通知
		{
			kickReadyIntersectionInfo(hint2);
			break;
		}
		case 9: // 交差点拡大図キャンセル通知
		{
			kickCancelIntersectionInfo(hint2);
			break;
		}
		case 10: // 方面看板表示
		{
			kickShowDirectionBoard(hint2);
			break;
		}
		case 11: // 方面看板非表示
		{
			kickRemoveDirectionBoard(hint2);
			break;
		}
		case 12: // ガイド情報更新通知
		{
			kickGuideInfoUpdate();
			break;
		}
		case 13: // ガイド情報削除通知
		{
			kickGuideInfoClear();
			break;
		}
		case 14: // 簡易形状矢印
		{
			kickUpdateSimpleGuide(hint2);
			break;
		}
		case 15:
		case 16:
		{
			// Codes 15 and 16 do no engine query of their own; they only tell the listener to show
			// intersection information.
			sendUpdate(RouteGuideUpdateTarget.RGUT_INTERSECTION_SHOW);
			break;
		}
		case 17: // 細街路侵入通知
		{
			kickEnterMinorRoad(hint2);
			break;
		}
		case 18: // 細街路脱出通知
		{
			kickPassMinorRoad(hint2);
			break;
		}
		case 19: // ガイド地点通過通知
		{
			kickPassGuidePoint();
			break;
		}
		case 20: // 高速道路入り口接近通知
		{
			kickShowHighwayEntry(hint2);
			break;
		}
		case 21: // 高速道路入り口通過通知
		{
			kickRemoveHighwayEntry(hint2);
			break;
		}
		case 22: // 高速道路分岐接近通知
		{
			kickShowHighwayDivergence(hint2);
			break;
		}
		case 23: // 高速道路分岐通過通知
		{
			kickRemoveHighwayDivergence(hint2);
			break;
		}
		case 24: { // 高速道路施設通過通知
			kickPassHighwayPoint();
			break;
		}
		case 25: { // 高速道路脱出通知
			kickPassHighway();
			break;
		}
		case 26: { // 高速道路侵入通知
			kickPenetrateHighway();
			break;
		}
		case 30: { // 探索完了
			// The reroute hook runs first, then the superclass handler, and only after both is the
			// map listener told the reroute finished.
			kickRerouteCalcFinish();

			super.onUpdate(hint1, hint2);

			// 地図用リスナーへ通知
			if (ListenerTargetForMap != null)
			{
				ListenerTargetForMap.didRouteGuideUpdateWithType(RouteGuideUpdateTarget.RGUT_REROUT_FINISH);
			}
			break;
		}
		case 32: {
			// Manual reroute completion: the superclass handles it first, and then only the map
			// listener is notified.
			super.onUpdate(hint1, hint2);

			if (ListenerTargetForMap != null)
			{
				ListenerTargetForMap.didRouteGuideUpdateWithType(RouteGuideUpdateTarget.RGUT_MANUAL_REROUT_FINISH);
			}
			break;
		}
		case 33: // ガイド開始通知
			onStartGuidance();
			break;

		case 34: // ガイド終了通知
			onStopGuidance();
			break;

		case 35: // アクティブレーンガイド作成
			initialActiveLaneGuideData();
			break;

		case 36: // アクティブレーンガイド更新
			updateActiveLaneGuideData();
			break;

		case 37: // ガイド情報更新通知
			updateGuideInfoEntrance();
			break;

		case 40:
		{
			sendUpdate(RouteGuideUpdateTarget.RGUT_TBT_HIDE);
			break;
		}
		case 43: {

			kickGuideDataUpdate();
			break;
		}

		// The engine asks for a TIVAP refresh of one type. The enum ordinal is the type number
		// passed back to the native call.
		case 44: // TIVAP更新要求(VICS)
		{
			zLog.d(tag, "Call NaviIF_VICS_UpdateTivaps() : "
					+ ENE_TivapType.ENE_TivapType_VICS.ordinal());
			NaviIF.GetNaviIFObj().NaviIF_VICS_UpdateTivap(
					ENE_TivapType.ENE_TivapType_VICS.ordinal());
			break;
		}
		case 45: // TIVAP更新要求(INNAVI)
		{
			zLog.d(tag, "Call NaviIF_VICS_UpdateTivaps() : "
					+ ENE_TivapType.ENE_TivapType_INNAVI.ordinal());
			NaviIF.GetNaviIFObj().NaviIF_VICS_UpdateTivap(
					ENE_TivapType.ENE_TivapType_INNAVI.ordinal());
			break;
		}
		case 46: // TIVAP更新要求(汎用)
		{
			zLog.d(tag, "Call NaviIF_VICS_UpdateTivaps() : "
					+ ENE_TivapType.ENE_TivapType_GENERAL.ordinal());
			NaviIF.GetNaviIFObj().NaviIF_VICS_UpdateTivap(
					ENE_TivapType.ENE_TivapType_GENERAL.ordinal());
			break;
		}
		case 47: // TIVAPファイルVICS更新完了通知
		{
			// A TIVAP file is ready. setTivapType loads it into the map group for this type and
			// deletes the file before the superclass sees the event.
			setTivapType(ENE_TivapType.ENE_TivapType_VICS);
			super.onUpdate(hint1, hint2);
			break;
		}
		case 48: // TIVAPファイルINNAVI更新完了通知
		{
			setTivapType(ENE_TivapType.ENE_TivapType_INNAVI);
			super.onUpdate(hint1, hint2);
			break;
		}
		case 49: // TIVAPファイル汎用更新完了通知
		{
			setTivapType(ENE_TivapType.ENE_TivapType_GENERAL);
			super.onUpdate(hint1, hint2);
			break;
		}
		case 57: { // 探索開始
			kickRerouteCalcStart();

			super.onUpdate(hint1, hint2);

			break;
		}
		default:
		{
			super.onUpdate(hint1, hint2);
		}
		}
	}

	
	
	// ETC非表示通知
	private void kickRemoveETCImage(int hint2)
	{
		zLog.d(TAG, "ETC非表示通知");

		// Each remove handler reports the event to the engine first. If that report fails, the
		// attention image stays on screen and no hide update is sent.
		long retNE = NaviIF.GetNaviIFObj().passEtc(hint2);
		boolean isSuccess = NAVI_VALID(retNE);

		if (!isSuccess)
		{
			zLog.d(TAG, "ETC非表示通知 失敗 ret:" + retNE);
			return;
		}
		clearAttentionInfos();
		sendUpdate(RouteGuideUpdateTarget.RGUT_ATTENTION_HIDE);
	}

	// Real3D交差点拡大図表示通知
	private void kickShowReal3DIntersectionImage(int hint2)
	{
		zLog.d(TAG, "Real3D交差点拡大図表示通知");
		NaviIF.ZNE_Real3DISIm sReal3DISIm = NaviIF.GetNaviIFObj().new ZNE_Real3DISIm();
		// The engine fills sReal3DISIm with the image for the intersection at index hint2.
		long ret = NaviIF.GetNaviIFObj().approachReal3dIntersection(hint2, sReal3DISIm);
		boolean isSuccess = NAVI_VALID(ret);

		if (!isSuccess)
		{
			zLog.d(TAG, "ETCReal3D交差点拡大図表示通知 失敗 ret:" + ret);
			return;
		}

		// createBitmap builds an immutable ARGB_8888 bitmap from the engine's int pixel array of
		// unWidth by unHeight pixels. The result replaces AttentionImage.
		AttentionImage = Bitmap.createBitmap(sReal3DISIm.stImageInfo.pPixARGB32,
										sReal3DISIm.stImageInfo.unWidth,
										sReal3DISIm.stImageInfo.unHeight, 
										Config.ARGB_8888);
		sendUpdate(RouteGuideUpdateTarget.RGUT_ATTENTION_SHOW);
	}

	// Real3D交差点情報非表示通知
	private void kickRemoveReal3DIntersectionImage(int hint2)
	{
		zLog.d(TAG, "Real3D交差点情報非表示通知");
		long ret = NaviIF.GetNaviIFObj().passReal3dIntersection(hint2);
		boolean isSuccess = NAVI_VALID(ret);

		if (!isSuccess)
		{
			zLog.d(TAG, "Real3D交差点情報非表示通知 失敗 ret:" + ret);
			return;
		}
		clearAttentionInfos();
		sendUpdate(RouteGuideUpdateTarget.RGUT_ATTENTION_HIDE);
	}

	// Helios レーンガイド情報更新通知
	private void kickLaneGuideUpdate(int hint2)
	{
		zLog.d(TAG, "Helios レーンガイド情報更新通知");
		NaviIF.ZNE_LaneGuideInf pstLaneGuideInfo = NaviIF.GetNaviIFObj().new ZNE_LaneGuideInf();
		// A failed call is only logged. mLaneInfo, laneGuideName, the rebuilt lane image and the
		// update notification all follow whatever the structure holds, whatever the result.
		long ret = NaviIF.GetNaviIFObj().updateLaneGuide(hint2, pstLaneGuideInfo);
		mLaneInfo = pstLaneGuideInfo.stLaneInfo;
		laneGuideName = pstLaneGuideInfo.szCrossName;

		boolean isSuccess = NAVI_VALID(ret);

		if (!isSuccess)
		{
			zLog.d(TAG, "Helios  レーンガイド情報更新通知 失敗 ret:" + ret);
		}
		setLaneGuide(pstLaneGuideInfo.stLaneInfo);
		sendUpdate(RouteGuideUpdateTarget.RGUT_LANEGUIDE_UPDATE);
	}

	// 交差点拡大図表示通知
	private void kickShowIntersectionInfo(long hint2)
	{
		zLog.d(TAG, "交差点接近通知(拡大図)");

		NaviIF.ZNE_IntersectionInfo sReal3DISIm = NaviIF.GetNaviIFObj().new ZNE_IntersectionInfo();

		// The engine data itself is not stored. Only the Intersection flag is set, and listeners
		// fetch what they need when notified.
		long ret = NaviIF.GetNaviIFObj().approachMagmapIntersection(hint2, sReal3DISIm);
		boolean isSuccess = NAVI_VALID(ret);

		if (!isSuccess)
		{
			zLog.d(TAG, "交差点接近通知(拡大図) 失敗 ret:" + ret);
			return;
		}
		Intersection = true;
		sendUpdate(RouteGuideUpdateTarget.RGUT_ZOOM_INTERSECTION_SHOW);
	}

	// 交差点拡大図非表示通知
	private void kickRemoveIntersectionInof(int hint2)
	{
		zLog.d(TAG, "交差点通過通知");

		// Unlike the other remove handlers, the flag is cleared and the hide update sent even when
		// the engine call fails, so the zoomed view always closes.
		long ret = NaviIF.GetNaviIFObj().passMagmapIntersection(hint2);
		boolean isSuccess = NAVI_VALID(ret);

		if (!isSuccess)
		{
			zLog.d(TAG, "交差点通過通知 失敗 ret:" + ret);
		}

		Intersection = false;
		sendUpdate(RouteGuideUpdateTarget.RGUT_ZOOM_INTERSECTION_HIDE);
	}

	// 交差点拡大図準備通知
	private void kickReadyIntersectionInfo(final int GPIndex)
	{
		zLog.d(TAG, "交差点拡大図準備通知");

		// Posting defers makeDiectionArrow until the current message has finished. The new Handler
		// uses the same looper as onUpdate because it is created on that thread.
		Handler h = new Handler();
		h.post(new Runnable()
		{
			@Override
			public void run()
			{
				makeDiectionArrow(GPIndex);
			}
		});
	}

	// 交差点拡大図キャンセル通知(ログ出力のみ)
	private void kickCancelIntersectionInfo(int hint2)
	{
		zLog.d(TAG, "交差点拡大図キャンセル通知(中空)");
	}

	// 交差点案内拡大図作成(ログ出力のみ)
	public void makeDiectionArrow(int GPIndex)
	{
		zLog.d(TAG, "交差点拡大図作成");
	}

	// 方面看板表示通知
	private void kickShowDirectionBoard(int hint2)
	{
		NaviIF.ZNE_DirectBoardInfo directBoardInfo = NaviIF.GetNaviIFObj().new ZNE_DirectBoardInfo();

		zLog.d(TAG, "方面看板表示通知");
		// A failed call returns silently, with no log, and leaves any current attention image in
		// place.
		long ret = NaviIF.GetNaviIFObj().dispDirectionboard(hint2, directBoardInfo);
		boolean isSuccess = NAVI_VALID(ret);

		if (!isSuccess)
		{
			return;
		}
		AttentionImage = Bitmap.createBitmap(directBoardInfo.stImageInfo.pPixARGB32,
										directBoardInfo.stImageInfo.unWidth,
										directBoardInfo.stImageInfo.unHeight, 
										Config.ARGB_8888);
		sendUpdate(RouteGuideUpdateTarget.RGUT_ATTENTION_SHOW);
	}

	// 方面看板消去通知
	private void kickRemoveDirectionBoard(long hint2)
	{
		zLog.d(TAG, "方面看板消去通知");

		// Same rule as the other remove handlers: the image is recycled and hidden only after the
		// engine accepts the clear.
		long ret = NaviIF.GetNaviIFObj().clearDirectionboard(hint2);
		boolean isSuccess = NAVI_VALID(ret); 

		if (!isSuccess)
		{
			return;
		}
		clearAttentionInfos();
		sendUpdate(RouteGuideUpdateTarget.RGUT_ATTENTION_HIDE);
	}

	// ガイドポイント更新通知
	private void kickGuideInfoUpdate()
	{
		zLog.d(TAG, "ガイドポイント更新通知");

		// The engine fills the reused points structure. The return code is passed to NAVI_VALID,
		// and its result is not used here.
		long ret = NaviIF.GetNaviIFObj().updateGuidanceData(points);
		NAVI_VALID(ret);
	}

	// ガイドポイント削除通知(ログ出力のみ)
	private void kickGuideInfoClear()
	{
		zLog.d(TAG, "ガイドポイント削除通知");
	}

	// 簡易形状矢印作成
	private void kickUpdateSimpleGuide(final int GPIndex)
	{
		zLog.d(TAG, "簡易形状矢印作成開始(別Threadへ)" + "GPIndex[" + GPIndex + "]");
		// makeSimpleGuide runs on a new thread so the engine query does not hold up the handler
		// thread. Its results come back through mHandler.
		new Thread(new Runnable()
		{
			public void run()
			{
				makeSimpleGuide(GPIndex);
			}
		}).start();
	}

	/**
	 * Carries the values computed on the worker thread and applies them on mHandler's thread.
	 * Results are dropped when neither guidance nor simulation is active, for example if guidance
	 * stopped while the worker ran. When mTBTImage is 0 nothing is applied at all, and null or
	 * empty strings never overwrite the current text.
	 */
	class UpdateSimpleGuideImageRunnalbe implements Runnable {

		public int mTBTImage = 0;
		public String mName = null;
		public String mDistance = null;
		public String mDistanceUnit = null;

		@Override
		public void run() {

			// 案内状態でない場合、この処理はしない。
			if (!isGuide() && !isDemo()) {
				zLog.d(TAG, "簡易形状矢印情報作成したけどガイド状態じゃないので捨てる。");
				return;
			}

			if (mTBTImage != 0) {
				TBTImage = mTBTImage;

				if( mName != null && mName.isEmpty() == false ) {
					Name = mName;
				}
				if( mDistance != null && mDistance.isEmpty() == false ) {
					Distance = mDistance;
				}
				if( mDistanceUnit != null && mDistanceUnit.isEmpty() == false ) {
					DistanceUnit = mDistanceUnit;
				}
			}
		}
	}

	// 簡易形状矢印作成
	private void makeSimpleGuide(int GPIndex)
	{
		NaviIF.ZNE_DirectionArrow directionArrowInfo = NaviIF.GetNaviIFObj().new ZNE_DirectionArrow();

		// Runs on the worker thread. On failure nothing is posted and the previous arrow and text
		// stay.
		long ret = NaviIF.GetNaviIFObj().updateSimpleGuide(GPIndex, directionArrowInfo);
		boolean isSuccess = NAVI_VALID(ret);

		if (!isSuccess)
		{
			zLog.d(TAG, "簡易形状矢印情報取得失敗" + "GPIndex[" + GPIndex + "]" + " ret["
					+ ret + "]");
			return;
		}

		int hintId[] = new int[(int) directionArrowInfo.lnLinkIdNum];

		for (int i = 0; i < directionArrowInfo.lnLinkIdNum; i++)
		{
			hintId[i] = directionArrowInfo.lnLinkIds.get(i).intValue();
		}

		
		UpdateSimpleGuideImageRunnalbe runnalbe = new UpdateSimpleGuideImageRunnalbe();
		
		// A result of 0 means the engine's direction code was 8 or not one of those mapped. The
		// runnable then leaves every field unchanged, including name and distance.
		runnalbe.mTBTImage = getGuideDirection(directionArrowInfo.guideDirection);
		if (runnalbe.mTBTImage == 0) {
            zLog.d(TAG, "簡易形状矢印作成失敗");
        }
		
		runnalbe.mName = directionArrowInfo.szISName;

		// 5000 m or more becomes "5" with unit "km以上". From 1000 to 4999 m the converter's text is
		// used with "km", and below 1000 m with "m". For example, 1500 m gives unit "km" and 800 m
		// gives "m".
		if (directionArrowInfo.lnDistMeter >= 5000) {
            runnalbe.mDistance = DISTANCE_FIVE_KM_OVER;
        } else {
            runnalbe.mDistance = Converter.getDistance2String(directionArrowInfo.lnDistMeter);
        }
		
		 if (directionArrowInfo.lnDistMeter >= 5000) {
             runnalbe.mDistanceUnit = "km以上";
         } else if (directionArrowInfo.lnDistMeter >= 1000) {
             runnalbe.mDistanceUnit = "km";
         } else {
             runnalbe.mDistanceUnit = "m";
         }
		 
		 // The field writes happen in UpdateSimpleGuideImageRunnalbe.run on mHandler's thread, not
		 // on this worker thread.
		 mHandler.post(runnalbe);
	}

	// 探索開始通知
	private void kickRerouteCalcStart()
	{
	}

	// 探索完了通知
	private void kickRerouteCalcFinish()
	{
	}

	// 細街路案内
	private void kickEnterMinorRoad(int hint2)
	{
		zLog.d(TAG, "細街路侵入通知");
		// The flag is set and the enter update sent only after the engine accepts the event.
		long ret = NaviIF.GetNaviIFObj().enterMinorRoad(hint2);
		boolean isSuccess = NAVI_VALID(ret);

		if (!isSuccess)
		{
			zLog.d(TAG, "細街路侵入通知 失敗 ret:" + ret);
			return;
		}
		MinorRoad = true;
		sendUpdate(RouteGuideUpdateTarget.RGUT_MINORROAD_ENTER);
	}

	// 細街路案内非表示
	private void kickPassMinorRoad(int hint2)
	{
		zLog.d(TAG, "細街路脱出通知");
		long ret = NaviIF.GetNaviIFObj().passMinorRoad(hint2);
		boolean isSuccess = NAVI_VALID(ret);

		if (!isSuccess)
		{
			zLog.d(TAG, "細街路脱出通知 失敗 ret:" + ret);
			return;
		}
		MinorRoad = false;
		sendUpdate(RouteGuideUpdateTarget.RGUT_MINORROAD_EXIT);
	}

	// ガイド地点通過通知
	private void kickPassGuidePoint()
	{
		zLog.d(TAG, "誘導地点通過通知");
		// After the engine is told the guide point was passed, the goal and via points 5 down to 1
		// are checked. A passed goal clears the saved route points. A passed via point N is marked
		// skipped at index N of RouteArray, because index 0 is the departure, so each such index
		// must exist in the array.
		NaviIF.GetNaviIFObj().passGuidancePoint();
		ZNE_GuidancePoint gp = new ZNE_GuidancePoint();
		NaviIF.GetNaviIFObj().getGuidancePoint(ENE_GuidancePointType.ENE_RoutePointType_Goal, gp);

		// 目的地通過済みなら保存済みの経路点をクリア
		if (gp.bPassedNode) {
			InpLocalData.getInstance().setRoutePointArray(null);
		}

		gp = new ZNE_GuidancePoint();
		NaviIF.GetNaviIFObj().getGuidancePoint(ENE_GuidancePointType.ENE_RoutePointType_Via5,
				gp);
		if (gp.bPassedNode) {
			RouteArray.RoutePointArray.get(5).setbSkip(true);
		}

		gp = new ZNE_GuidancePoint();
		NaviIF.GetNaviIFObj().getGuidancePoint(ENE_GuidancePointType.ENE_RoutePointType_Via4,
				gp);
		if (gp.bPassedNode) {
			RouteArray.RoutePointArray.get(4).setbSkip(true);
		}

		gp = new ZNE_GuidancePoint();
		NaviIF.GetNaviIFObj().getGuidancePoint(ENE_GuidancePointType.ENE_RoutePointType_Via3,
				gp);
		if (gp.bPassedNode) {
			RouteArray.RoutePointArray.get(3).setbSkip(true);

		}

		gp = new ZNE_GuidancePoint();
		NaviIF.GetNaviIFObj().getGuidancePoint(ENE_GuidancePointType.ENE_RoutePointType_Via2,
				gp);
		if (gp.bPassedNode) {
			RouteArray.RoutePointArray.get(2).setbSkip(true);
		}

		gp = new ZNE_GuidancePoint();
		NaviIF.GetNaviIFObj().getGuidancePoint(ENE_GuidancePointType.ENE_RoutePointType_Via1,
				gp);
		if (gp.bPassedNode) {
			RouteArray.RoutePointArray.get(1).setbSkip(true);
		}

		// Passes the array with its updated skip marks to the map model's addRouteFlag.
		MapModel.getInstance().addRouteFlag(RouteArray.RoutePointArray);

		// The saved copy is refreshed only while one exists. After a passed goal has cleared it
		// above, it stays null. The clone gives InpLocalData its own Vector, though the
		// CustomPoint elements are shared with RouteArray.
		if (InpLocalData.getInstance().getRoutePointArray() != null
				&& RouteArray.RoutePointArray != null) {
			Vector<CustomPoint> data = (Vector<CustomPoint>) RouteArray.RoutePointArray.clone();
			InpLocalData.getInstance().setRoutePointArray(data);
		}
		// Persists the saved route points on every guide-point event, whether or not anything
		// changed.
		InpLocalData.getInstance().flush(AppModel.sharedManager().getApplicationContext());
	}

	// 高速道路入り口接近通知
	private void kickShowHighwayEntry(int hint2)
	{
		zLog.d(TAG, "高速道路入り口接近通知");

		NaviIF.ZNE_HighwayEntryInfo sEntryInfo = NaviIF.GetNaviIFObj().new ZNE_HighwayEntryInfo();
		// hint2 identifies the entry. The image is built the same way as the other attention
		// images.
		long ret = NaviIF.GetNaviIFObj().approachHighEntry(hint2, sEntryInfo);
		boolean isSuccess = NAVI_VALID(ret);

		if (!isSuccess)
		{
			zLog.d(TAG, "高速道路入り口接近通知 失敗 ret:" + ret);
			return;
		}
		AttentionImage = Bitmap.createBitmap(sEntryInfo.stImageInfo.pPixARGB32,
										sEntryInfo.stImageInfo.unWidth,
										sEntryInfo.stImageInfo.unHeight, 
										Config.ARGB_8888);
		sendUpdate(RouteGuideUpdateTarget.RGUT_ATTENTION_SHOW);
	}

	// 高速道路入り口通過通知
	private void kickRemoveHighwayEntry(int hint2)
	{
		zLog.d(TAG, "高速道路入り口通過通知");

		// The engine result is not checked here. The attention image is cleared and the hide
		// update sent unconditionally.
		NaviIF.GetNaviIFObj().passHighEntry(hint2);
		clearAttentionInfos();
		sendUpdate(RouteGuideUpdateTarget.RGUT_ATTENTION_HIDE);
	}

	// 高速道路分岐接近通知
	private void kickShowHighwayDivergence(int hint2)
	{
		zLog.d(TAG, "高速道路分岐接近通知");
		NaviIF.ZNE_JCTISIm sImageInfo = NaviIF.GetNaviIFObj().new ZNE_JCTISIm();
		// Junction approach: same pattern as the entry approach, with a ZNE_JCTISIm output
		// structure.
		long ret = NaviIF.GetNaviIFObj().approachJCT(hint2, sImageInfo);
		boolean isSuccess = NAVI_VALID(ret);
		

		if (!isSuccess)
		{
			zLog.d(TAG, "高速道路分岐接近通知 失敗 ret:" + ret);
			return;
		}
		AttentionImage = Bitmap.createBitmap(sImageInfo.stImageInfo.pPixARGB32,
										sImageInfo.stImageInfo.unWidth,
										sImageInfo.stImageInfo.unHeight, 
										Config.ARGB_8888);
		sendUpdate(RouteGuideUpdateTarget.RGUT_ATTENTION_SHOW);
	}

	// 高速道路分岐通過通知
	private void kickRemoveHighwayDivergence(int hint2)
	{
		zLog.d(TAG, "高速道路分岐通過通知");
		long ret = NaviIF.GetNaviIFObj().passJCT(hint2);
		boolean isSuccess = NAVI_VALID(ret);

		if (!isSuccess)
		{
			zLog.d(TAG, "高速道路分岐通過通知 失敗 ret:" + ret);
			return;
		}
		clearAttentionInfos();
		sendUpdate(RouteGuideUpdateTarget.RGUT_ATTENTION_HIDE);
	}

	// HIGHWAYの表示物作成
	public void kickShowHighwayInfo()
	{
		zLog.d(TAG, "高速ガイド表示物作成");

		// When the engine reports no facilities, nothing changes. Otherwise the array is emptied
		// and refilled with exactly HIGHWAY_LIST_VIEW_SIZE null slots.
		long HighwayInfoNum = NaviIF.GetNaviIFObj().getHighwayGuideInfoNum();

		if (HighwayInfoNum <= 0L)
		{
			return;
		}

		HighwayInfoArray.clear();

		while (HighwayInfoArray.size() < HIGHWAY_LIST_VIEW_SIZE)
		{
			HighwayInfoArray.add(null);
		}
	}

	// 高速道路施設通過通知
	private void kickPassHighwayPoint()
	{
		zLog.d(TAG, "高速道路施設通過");

		// With a raw count of 1, passing that facility means the last one is behind the vehicle,
		// so the highway view is hidden. This does not happen for the first event after
		// kickPenetrateHighway. Counts are then re-read from the engine, and the entry guard is
		// cleared in every case.
		if (OrgHighwayFacilliesCount > 0) {
			if (1 == OrgHighwayFacilliesCount
					&& !onHighwayLastPointPast)
			{
				zLog.d(TAG, "HighwayLastPointPast : " + OrgHighwayFacilliesCount);
				highwayLastPointPast = true;
				// ビューを非表示にする
				sendUpdate(RouteGuideUpdateTarget.RGUT_HIGHWAY_HIDE);
			}
			updateHighwayInfoData();
		}

		onHighwayLastPointPast = false;
	}

	// 高速脱出通知
	private void kickPassHighway()
	{
		zLog.d(TAG, "高速道路脱出通知");

		// Leaving the highway clears the engine's highway guide data and all local highway state,
		// then sends EXIT followed by HIDE.
		NaviIF.GetNaviIFObj().offHighway();
		HighwayFacilliesCount = 0;
		OrgHighwayFacilliesCount = 0;
		highwayLastPointPast = false;
		// 高速ガイド情報をクリアする
		NaviIF.GetNaviIFObj().clearAllHighwayGuideInfo();
		HighwayInfoArray.clear();
		Highway = false;
		sendUpdate(RouteGuideUpdateTarget.RGUT_HIGHWAY_EXIT);
		sendUpdate(RouteGuideUpdateTarget.RGUT_HIGHWAY_HIDE);
	}

	// 高速道路侵入通知
	private void kickPenetrateHighway()
	{
		zLog.d(TAG, "高速道路侵入通知");
		// Counts are read first so the show decision below uses the facility count at entry. With
		// no facilities, Highway stays false and nothing is shown, though the guard flag is still
		// set.
		updateHighwayInfoData();
		onHighwayLastPointPast = true;

		// ビューを見える状態に
		if (OrgHighwayFacilliesCount > 0) {
			highwayLastPointPast = false;
			Highway = true;
			sendUpdate(RouteGuideUpdateTarget.RGUT_HIGHWAY_ENTER);

			sendUpdate(RouteGuideUpdateTarget.RGUT_HIGHWAY_SHOW);
		}
	}

	/**
	 * 施設情報を保持変数に保持
	 */
	private void updateHighwayInfoData()
	{
		// Examples: an engine count of 0 stays 0; 1 or 2 becomes 3; 5 stays 5. Org keeps the raw
		// 0, 1, 2 or 5.
		HighwayFacilliesCount = (int) NaviIF.GetNaviIFObj().getHighwayGuideInfoNum();
		OrgHighwayFacilliesCount = HighwayFacilliesCount;

		// 施設が無い場合は0に、それ以外でも3箇所に満たない場合は3箇所に微調整
		if ((HighwayFacilliesCount != 0) && (HighwayFacilliesCount < 3)) {
			HighwayFacilliesCount = 3;
		}
	}

	/**
	 * 施設の数を保持変数に保持
	 */
	public void countHighwayFacilities()
	{
		// Unlike updateHighwayInfoData, a count of 0 is also raised to 3, and
		// OrgHighwayFacilliesCount is left as it was.
		HighwayFacilliesCount = (int) NaviIF.GetNaviIFObj().getHighwayGuideInfoNum();;
		// 3箇所に満たない場合は3箇所に微調整
		if (HighwayFacilliesCount < 3) {
			HighwayFacilliesCount = 3;
		}
	}

	public HighwayInfo getOnePointHighwayData(int index)
	{
		// Builds one display row for an engine facility index. An index at or past the raw count,
		// or a failed engine read, gives null. The row gets name, remaining time, distance text,
		// the turn icon from getGuideDirection and the facility icons from
		// createHighwayFacilitiesIcon.
		NaviIF.ZNE_HighwayGuideInfo highwayGuideInfo = NaviIF.GetNaviIFObj().new ZNE_HighwayGuideInfo();

		if (index >= OrgHighwayFacilliesCount) {
			return null;
		}

		HighwayInfo wkData = new HighwayInfo();
		long ret = NaviIF.GetNaviIFObj().getHighwayGuideInfo(index, highwayGuideInfo);
		boolean isSuccess = NAVI_VALID(ret);

		if (!isSuccess) 
		{
			return null;
		}

		wkData.Name = highwayGuideInfo.szName;
		wkData.Time = Converter.convertTime2String(highwayGuideInfo.ulnRestTimeMinute);
		wkData.Distance = Converter.converDistance2StringAUnit(highwayGuideInfo.ulnDistMeter);
		wkData.SAPAServiceNum = highwayGuideInfo.unSAPAServiceCodeNum;
		wkData.GuideDirection = (int) highwayGuideInfo.guideDirection;

		wkData.TBTIcon = getGuideDirection(highwayGuideInfo.guideDirection);
		
		createHighwayFacilitiesIcon(highwayGuideInfo, wkData);
		return wkData;
	}

	public HighwayInfo getSimpleOnePointHighwayData(int index)
	{
		// Same row as getOnePointHighwayData without the facility icons. Only an out-of-range
		// index gives null; a failed engine read gives an empty HighwayInfo instead.
		NaviIF.ZNE_HighwayGuideInfo highwayGuideInfo = NaviIF.GetNaviIFObj().new ZNE_HighwayGuideInfo();

		if (index >= OrgHighwayFacilliesCount) {
			return null;
		}

		HighwayInfo wkData = new HighwayInfo();
		long ret = NaviIF.GetNaviIFObj().getHighwayGuideInfo(index, highwayGuideInfo);
		boolean isSuccess = NAVI_VALID(ret);

		if (!isSuccess)
		{
			return wkData;
		}

		wkData.Name = highwayGuideInfo.szName;
		wkData.Time = Converter.convertTime2String(highwayGuideInfo.ulnRestTimeMinute);
		wkData.Distance = Converter.converDistance2StringAUnit(highwayGuideInfo.ulnDistMeter);
		wkData.SAPAServiceNum = highwayGuideInfo.unSAPAServiceCodeNum;
		wkData.GuideDirection = (int) highwayGuideInfo.guideDirection;
		wkData.TBTIcon = getGuideDirection(highwayGuideInfo.guideDirection);

		return wkData;
	}

	public List<NaviIF.ZNE_HighwayGuideInfo> getAllHighwayGuideInfo()
	{
		// Reads every facility in engine order and skips failed reads, so the list can be shorter
		// than the count. The count is queried again on each pass. Any exception ends the loop,
		// and what was collected so far is returned.
		List<NaviIF.ZNE_HighwayGuideInfo> allHighWayInfo = new ArrayList<NaviIF.ZNE_HighwayGuideInfo>();

		try{
			for(long i=0; i<NaviIF.GetNaviIFObj().getHighwayGuideInfoNum(); i++)
			{
				NaviIF.ZNE_HighwayGuideInfo highwayGuideInfo = NaviIF.GetNaviIFObj().new ZNE_HighwayGuideInfo();
				long ret = NaviIF.GetNaviIFObj().getHighwayGuideInfo(i, highwayGuideInfo);
				if( NAVI_VALID(ret) )
				{
					allHighWayInfo.add(highwayGuideInfo);
				}
			}
		}catch(Exception e)
		{
			zLog.d(TAG, "getOnePointHighwayData Exception:" + e.toString());
		}
		
		return allHighWayInfo;
	}

	public List<HighwayInfo> getOnePointHighwayData(ListViewCastamCell lve)
	{
		// Builds display rows in reverse engine order and reuses SA/PA data and icons from the
		// list cell's current rows when the matching row is the same section, so those bitmaps are
		// not rebuilt every time. equalsHighwayInfo on the old row records whether it matched.
		HighwayInfo t_wkInfo = null;
		List<NaviIF.ZNE_HighwayGuideInfo> allHighWayInfo = getAllHighwayGuideInfo();
		//エンジンの高速道路情報リスト 
		List<HighwayInfo> Highwaylist = new ArrayList<HighwayInfo>();
		//画面表示用高速道路情報リスト
		for(int i=0; i<allHighWayInfo.size(); i++)
		{

			HighwayInfo wkData = new HighwayInfo();
			// Reverse order: with 4 facilities, i = 0 reads engine index 3 and i = 3 reads engine
			// index 0.
			NaviIF.ZNE_HighwayGuideInfo highwayGuideInfo = allHighWayInfo.get(allHighWayInfo.size()-1-i);
			
			if(lve!=null && i< lve.getCount()){
				
				// With three or more engine facilities, rows line up by position. With fewer, the
				// cell's leading rows with a null Name are skipped first, which matches the front
				// padding added at the end of this method. For example, with cell rows [empty, A,
				// B], i = 1 gives idx 1 + 1 = 2.
				if( HIGHWAY_LIST_VIEW_SIZE<=allHighWayInfo.size() )//最低3フレームある場合
				{
					t_wkInfo = lve.getItem(i);
				}else //3フレーム未満の場合は名前のある先頭要素からのインデックス
				{
					int idx = 0;
					while( (idx<lve.getCount()) && (lve.getItem(idx).Name==null) )
					{
						idx++;
					}
					
					idx+=i;
					
					if(idx < lve.getCount()) // elementがない部分はインデックスを呼ばないようにする
					{

						t_wkInfo = lve.getItem(idx);
					}else
					{
						t_wkInfo = null;
					}
				}
 			}else
			{
				t_wkInfo = null;
			}

			wkData.Name = highwayGuideInfo.szName;
			wkData.Time = Converter.convertTime2String(highwayGuideInfo.ulnRestTimeMinute);
			wkData.Distance = Converter.converDistance2StringAUnit(highwayGuideInfo.ulnDistMeter);
			wkData.TBTIcon = getGuideDirection(highwayGuideInfo.guideDirection);
			wkData.GuideDirection = (int) highwayGuideInfo.guideDirection;
			try {

				// On a matching section, the service count, type icon and service icons are copied
				// from the old row. Otherwise they are built from the engine data.
				if( t_wkInfo!=null && t_wkInfo.equalsSection(wkData) )
				{
					wkData.SAPAServiceNum = t_wkInfo.SAPAServiceNum;
					wkData.TypeIcon     = t_wkInfo.TypeIcon;
					wkData.SAPAService  = t_wkInfo.SAPAService;
					
					t_wkInfo.equalsHighwayInfo = true;
				}else
				{
					wkData.SAPAServiceNum = highwayGuideInfo.unSAPAServiceCodeNum;
					createHighwayFacilitiesIcon(highwayGuideInfo, wkData);//アイコン取得
					
					if(t_wkInfo!=null)
					{
					t_wkInfo.equalsHighwayInfo = false;
					}
				}

				Highwaylist.add(wkData);
			}catch(Exception e)
			{
				zLog.d(TAG, "getOnePointHighwayData Exception:" + e.toString());
			}

		}
		
		//要素が3つない場合追加
		while( Highwaylist.size() < HIGHWAY_LIST_VIEW_SIZE ){
			Highwaylist.add(0, new HighwayInfo());//インデックスに0を入れれば先頭に追加できる
		}
			return Highwaylist;	
	}

	// 目的地接近通知
	private void kickApproachDestination()
	{
		zLog.d(TAG, "目的地接近通知");

		// The engine is notified first, then listeners are told to hide the intersection display.
		NaviIF.GetNaviIFObj().approachDestination();
		sendUpdate(RouteGuideUpdateTarget.RGUT_INTERSECTION_HIDE);
	}

	// 一時停止(ガイド中・再生中・リルート中でも可)
	public void kickPauseGuiance()
	{
		NaviIF.GetNaviIFObj().pauseGuidance();
	}

	// 再開
	public void kickResumeGuidance()
	{
		NaviIF.GetNaviIFObj().resumeGuidance();
	}

	// ガイド終了
	public void kickStopGuidance()
	{
		// Route calculation is stopped first. Drive mode is left next; its onStopGuidance runs 100
		// ms later. Then engine guidance stops, and any saved route points are cleared and
		// persisted.
		LocalData.getInstance().stopRouteCalc();


		if (true == driveModeGuidance)
		{
			stopRouteNotGuide();
		}
		NaviIF.GetNaviIFObj().stopGuidance();

		// 案内終了時に経由地をリセットする
		if(InpLocalData.getInstance().getRoutePointArray() != null)
		{
			InpLocalData.getInstance().setRoutePointArray(null);
			InpLocalData.getInstance().flush(AppModel.sharedManager().getApplicationContext());
		}
	}
	
	// ガイド再開
	public boolean StartupGuidance()
	{
		// Returns NAVI_VALID applied to the engine's startup result.
		long ret = NaviIF.GetNaviIFObj().startupGuidance();
		return NAVI_VALID(ret);
	}

	public void kickPauseSimulation()
	{
		NaviIF.GetNaviIFObj().pauseSimulation();
	}

	public void kickResumeSimulation()
	{
		NaviIF.GetNaviIFObj().resumeSimulation();
	}

	public void kickStopSimulation()
	{
		NaviIF.GetNaviIFObj().stopSimulation();
	}

	public void FreeActiveLaneLinks()
	{
		// The vector becomes null here. setActiveLaneGuideData creates a new one the next time
		// links arrive.
		if (this.ActiveLaneLinks != null)
		{
			this.ActiveLaneLinks.clear();
			this.ActiveLaneLinks = null;
		}
		this.ActiveLaneLinkCount = 0;
	}

	public boolean setActiveLaneGuideData(boolean isUpdate)
	{

		Vector<ZNE_RSLinks> activeLaneLinks = new Vector<ZNE_RSLinks>();

		// When the engine read fails, the method returns false and leaves the links, count and
		// listeners untouched.
		boolean ret = NaviIF.GetNaviIFObj().getActiveLaneGuideData(activeLaneLinks);

		if (!ret)
		{
			zLog.d(TAG, "ActiceLane RSLink get Failure");
			return false;
		}

		if (ActiveLaneLinks == null)
		{
			ActiveLaneLinks = new Vector<MapView.Link>();
		}

		// Each engine link is converted to MapView.Link and appended. The vector is not cleared
		// first, so ActiveLaneLinkCount is the total size after appending.
		for (int link_index = 0; link_index < activeLaneLinks.size(); link_index++)
		{
			ZNE_RSLinks nhLink = activeLaneLinks.get(link_index);
			MapView.Link newLink = new MapView.Link((int) nhLink.uiAbsoluteLinkID,
					(int) nhLink.uiDifferenceLinkID, nhLink.iOrder,
					nhLink.iDirection, nhLink.dLongitude, nhLink.dLatitude,
					(int) nhLink.uiColor, nhLink.iRest, nhLink.enterLanes,
					nhLink.exitLanes) ;
			ActiveLaneLinks.add(newLink);
		}

		ActiveLaneLinkCount = ((long) ActiveLaneLinks.size());

		// isUpdate is remembered only when no listener is registered to receive the notification
		// below.
		if (ListenerTarget == null)
		{
			isActiveLaneLinksUpdate = isUpdate;
		}
		// false sends ACTIVELANE_START (code 35) and true sends ACTIVELANE_UPDATE (code 36).
		if (isUpdate)
		{
			sendUpdate(RouteGuideUpdateTarget.RGUT_ACTIVELANE_UPDATE);
		}
		else
		{
			sendUpdate(RouteGuideUpdateTarget.RGUT_ACTIVELANE_START);
		}
		return true;
	}

	// アクティブレーンガイド情報作成通知
	private void initialActiveLaneGuideData()
	{
		zLog.d(TAG, "アクティブレーンガイド情報作成通知");
		boolean ret = setActiveLaneGuideData(false);
		if (!ret)
		{
			zLog.d(TAG, "アクティブレーンガイド情報作成通知 失敗");
		}
	}

	// アクティブレーンガイド情報更新通知
	private void updateActiveLaneGuideData()
	{
		zLog.d(TAG, "アクティブレーンガイド情報更新通知");
		setActiveLaneGuideData(true);
	}

	public void updateGuideInfoEntrance()
	{
		zLog.d(TAG, "ガイド情報更新通知");
		NaviIF.ZNE_VehicleGuidanceInfo pstVehicleGuidInfo = NaviIF.GetNaviIFObj().new ZNE_VehicleGuidanceInfo();
		long ret = NaviIF.GetNaviIFObj().updateGuideInfo(pstVehicleGuidInfo);
		boolean isSuccess = NAVI_VALID(ret); 

		// One specific non-success return code from the engine is handled like success, and the
		// fields below are still refreshed.
		if (!isSuccess && ret != 270532622L)
		{
			zLog.d(TAG, "ガイド情報更新通知 失敗");
			return;
		}

		if (ArraivalTimeString != null)
		{
			ArraivalTimeString = null;
		}
		// Remaining minutes are converted to an arrival clock time, and "着" is appended.
		ArraivalTimeString = Converter.convertHour2String(
				Converter.convertRestTime2ArraivalTime(pstVehicleGuidInfo.ulnRestTimeMinute))
				+ "着";

		if (RemnantdistanceString != null)
		{
			RemnantdistanceString = null;
		}
		RemnantdistanceString = Converter
				.converDistance2StringAUnit(pstVehicleGuidInfo.ulnRestDistMeter);
		currentRoadIndex = pstVehicleGuidInfo.ulnCurrentRoadIndex;

		String tmpDistance = "";
		// The distance text changes only when the converter returns non-empty text. Unit and cross
		// name change only when the guide point distance is not negative, so a negative distance
		// keeps the previous unit and name. An empty cross name falls back to "交差点".
		if (pstVehicleGuidInfo.lnGPDistMeter >= 5000)
		{
			tmpDistance = DISTANCE_FIVE_KM_OVER;
		}
		else
		{
			tmpDistance = Converter.getDistance2String(pstVehicleGuidInfo.lnGPDistMeter);			
		}
		
		if( tmpDistance != null && tmpDistance.isEmpty() == false ) {
			Distance = tmpDistance;
		}
		
		if (pstVehicleGuidInfo.lnGPDistMeter >= 0) {

			if (pstVehicleGuidInfo.lnGPDistMeter >= 5000) {
				DistanceUnit = "km以上";
			} else if (pstVehicleGuidInfo.lnGPDistMeter >= 1000) {
				DistanceUnit = "km";
			} else {
				DistanceUnit = "m";
			}

			if (pstVehicleGuidInfo.szCrossName.length() > 0) {
				crossName = pstVehicleGuidInfo.szCrossName;
			}
			else
			{
				crossName = "交差点";
			}
		}
		
		sendUpdate(RouteGuideUpdateTarget.RGUT_UPDATE_ARRIVAL_INFO);
	}

	public boolean isDemo()
	{
		// Goes through getNaviOpeMode, so in drive mode the state reads as Guiding and this
		// returns false. Only the two simulation states give true, and a failed query gives false.
		NaviIF.NaviOpeMode mode = NaviIF.GetNaviIFObj().new NaviOpeMode();
		long ret = getNaviOpeMode(mode);
		boolean isSuccess = NAVI_VALID(ret); 

		if (!isSuccess) {
			return false;
		} else {
			switch (mode.state) {
			case ENE_OpeMode_Simulation:
			case ENE_OpeMode_SimulationPause:
				return true;

			default:

				return false;
			}
		}
	}
	
	/*
	 * 案内中か否かを判定
	 * (ガイドテストは含まない)
	 */
	@Override
	public boolean isGuide()
	{
		// Goes through getNaviOpeMode, so drive mode counts as guiding. Guiding, GuidePause and
		// Reroute give true; simulation states and a failed query give false.
		NaviIF.NaviOpeMode mode = NaviIF.GetNaviIFObj().new NaviOpeMode();
		long ret = getNaviOpeMode(mode);
		boolean isSuccess = NAVI_VALID(ret); 

		if(!isSuccess)
		{
			return false;
		}

		switch (mode.state)
		{
		case ENE_OpeMode_Guiding: 	// ガイド中
		case ENE_OpeMode_GuidePause: // ガイド一時停止中
		case ENE_OpeMode_Reroute: // 再探索中
			return true;
		default:
			return false;
		}
	}
	
	/*
	 * 案内中か否かをエンジンの状態のみで判定
	 * (ガイドテストは含まない)
	 */
	public boolean isGuideOriginal()
	{
		// Asks the engine directly and bypasses the drive-mode override, so it reports the
		// engine's own state even while driveModeGuidance is set.
		NaviIF.NaviOpeMode mode = NaviIF.GetNaviIFObj().new NaviOpeMode();
		boolean isSuccess = NAVI_VALID(NaviIF.GetNaviIFObj().getNaviOpeMode(mode)); 
		if(true != isSuccess)
		{
			return false;
		}

		switch (mode.state)
		{
		case ENE_OpeMode_Guiding: 	// ガイド中
		case ENE_OpeMode_GuidePause: // ガイド一時停止中
		case ENE_OpeMode_Reroute: // 再探索中
			return true;
		default:
			return false;
		}
	}
	
	public boolean isDriveModeGuide()
	{
		return driveModeGuidance;
	}

	public boolean isGuidePause()
	{
		// True for either pause state, guidance or simulation. In drive mode it is false, because
		// the override reports Guiding.
		NaviIF.NaviOpeMode mode = NaviIF.GetNaviIFObj().new NaviOpeMode();

		long ret = getNaviOpeMode(mode);
		boolean isSuccess = NAVI_VALID(ret);

		if (!isSuccess)
		{
			return false;
		}
		else
		{
			switch (mode.state)
			{
			case ENE_OpeMode_GuidePause:
			case ENE_OpeMode_SimulationPause:
				return true;
			default:
				return false;
			}
		}

	}

	public long getNaviOpeMode(NaviIF.NaviOpeMode Mode) {

		// In drive mode the state is forced to Guiding, and 0 is returned as the result code
		// without calling the engine.
		if (true == driveModeGuidance)
		{
			Mode.state = ENE_OperationState.ENE_OpeMode_Guiding;
			return 0L;
		}
		else
		{
			return NaviIF.GetNaviIFObj().getNaviOpeMode(Mode);
		}
	}

	/**
	 * ガイド開始通知受信
	 */
	private void onStartGuidance()
	{
		zLog.d(TAG, "ガイド開始通知");
		boolean isReroute;

		// The reroute state is read before anything else. A start event caused by a reroute
		// refreshes arrival info but sends no START_GUIDANCE.
		isReroute = NaviIF.GetNaviIFObj().getRerouteState();

		zLog.d(TAG, "リルート状態:" + isReroute);

		setEnableRestartGuiding(true);
		
		// Arrival info is refreshed before the start notification, so listeners read current
		// values when it arrives.
		updateGuideInfoEntrance();
		
		if( !isReroute )
			sendUpdate(RouteGuideUpdateTarget.RGUT_START_GUIDANCE);
	}

	/**
	 * ガイド終了通知受信
	 */
	private void onStopGuidance()
	{
		zLog.d(TAG, "ガイド終了通知");
		// Resets all guidance state this class holds, clears the preference flags and saved route
		// points, and sends FINISH_GUIDANCE last so listeners read already-cleared fields.
		setEnableRestartGuiding(false);
		// 施設が無い
		OrgHighwayFacilliesCount = 0;
		HighwayFacilliesCount = 0;
		// マップ上の経路を削除
		MapModel.getInstance().removeRoute();
		// clean data
		clearAttentionInfos();
		clearTBTInfos();
		LaneGuideImage = null;
		LaneGuideCount = 0;
		if (HighwayInfoArray != null)
		{
			HighwayInfoArray.clear();
		}

		ArraivalTimeString = "";
		RemnantdistanceString = "";
		RunningRoadName = "";

		FreeActiveLaneLinks();
		isActiveLaneLinksUpdate = false;
		MinorRoad = false;
		Highway = false;
		PreferenceModel.sharedManager().updateGuideModeSetting(false);
		
		// 経路復元表示済フラグを落とす
		PreferenceModel.sharedManager().setIsRouteRestartOnCold(false);
		// 案内中（中断中）フラグを落とす
		PreferenceModel.sharedManager().setIsGuidingOnResume(false);
		
		if(InpLocalData.getInstance().getRoutePointArray() != null)
		{
			InpLocalData.getInstance().setRoutePointArray(null);
			InpLocalData.getInstance().flush(AppModel.sharedManager().getApplicationContext());
		}
		isForceRerouted = false;

		sendUpdate(RouteGuideUpdateTarget.RGUT_FINISH_GUIDANCE);
	}

	public boolean startRouteNotGuide()
	{
		// The override takes effect at once, but onStartGuidance runs 100 ms later on
		// notGuideHandler. The method always returns true.
		driveModeGuidance = true;


		notGuideHandler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				onStartGuidance();
			}
		}, 100);

		return true;
	}

	public boolean stopRouteNotGuide()
	{
		// The override ends at once, and onStopGuidance follows 100 ms later. The method always
		// returns true.
		driveModeGuidance = false;
		
		
		notGuideHandler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				onStopGuidance();
			}
		}, 100);

		return true;
	}

	public void kickStartGuidance(RouteResultData.PLAN_ROUTE_SEARCH_TYPE searchType, boolean secret)
	{

	}

	private void clearAttentionInfos()
	{
		// The bitmap is recycled before the reference is dropped. After a hide update, nothing may
		// keep drawing the old AttentionImage.
		if (AttentionImage != null)
		{
			AttentionImage.recycle();
			AttentionImage = null;
		}
	}

	public void clearTBTInfos()
	{

		// Also sets RemnantdistanceString to null. onStopGuidance later sets it back to an empty
		// string.
		if (TBTImage != 0)
		{
			TBTImage = 0;
		}

		Name = null;
		crossName = null;
		Distance = null;
		RemnantdistanceString = null;
		DistanceUnit = null;
	}

	private void setLaneGuide(NaviIF.ZNE_LaneInfo laneInfo)
	{
		// The previous lane image is recycled before a new one is made. Invalid lane info yields
		// only the empty frame and a lane count of 0.
		if (LaneGuideImage != null)
		{
			LaneGuideImage.recycle();
			LaneGuideImage = null;	
		}

		if(laneInfo.bValid)
		{
			LaneGuideImage	= makeLaneGuideIamge(laneInfo);
		}else
		{
			LaneGuideImage	= makeLaneGuideIamge(null);
			LaneGuideCount = 0;
		}
	}

	/*
	 * 方向判定
	 */
	private int getGuideDirection(long guideDirection)
	{
		// Maps the engine's direction codes 0 to 7 to arrow drawables, 9 to the goal icon and 10
		// to the via flag. Code 8 and any unlisted code give 0, which the simple-guide runnable
		// treats as nothing to show.
		zLog.d(TAG, "start");
		int resID = 0;
		switch ((int) guideDirection)
		{
		case 0:
		{
			resID = R.drawable.tbt_arrow_09;
			break;
		}
		case 1:
		{
			resID = R.drawable.tbt_arrow_03;
			break;
		}
		case 2:
		{
			resID = R.drawable.tbt_arrow_01;
			break;
		}
		case 3:
		{
			resID = R.drawable.tbt_arrow_04;
			break;
		}
		case 4:
		{
			resID = R.drawable.tbt_arrow_02;
			break;
		}
		case 5:
		{
			resID = R.drawable.tbt_arrow_06;
			break;
		}
		case 6:
		{
			resID = R.drawable.tbt_arrow_08;
			break;
		}
		case 7:
		{
			resID = R.drawable.tbt_arrow_07;
			break;
		}
		case 8:
		{
			zLog.d(TAG, "無効 (int)guideDirection = 0");
			break;
		}
		case 9:
		{
			zLog.d(TAG, "NaviIF.ENE_GUIDE_DIR_GOAL = " + (int) guideDirection);
			resID = R.drawable.tbt_goal;
			break;
		}
		case 10:
		{
			zLog.d(TAG, "NaviIF.ENE_GUIDE_DIR_VIA = " + (int) guideDirection);
			resID = R.drawable.icon_via_flag;
			break;
		}
		}
		zLog.d(TAG, "end");
		return resID;
	}

	/**
	 * 道路種別のアイコンを生成
	 */
	private void createHighwayFacilitiesIcon(NaviIF.ZNE_HighwayGuideInfo highwayGuideInfo, HighwayInfo wkData)
	{
		// Sets TypeIcon from the facility's icon code, and 0 for unknown codes. Only codes that
		// include SA or PA also fill SAPAService with service icons; all other codes leave
		// SAPAService as it was.
		int resID = 0;

		switch (highwayGuideInfo.eIconCode)
		{
			case ENE_HIGHWAY_ICON_IC:
			{
				//高速道路設備アイコンを保持しておく
				resID = R.drawable.navi_ic;
				break;
			}
			case ENE_HIGHWAY_ICON_JCT:
			{
				resID = R.drawable.navi_jct;
				break;
			}
			case ENE_HIGHWAY_ICON_IC_SIC:
			{
				resID = R.drawable.navi_icsic;
				break;
			}
			case ENE_HIGHWAY_ICON_SA:
			{
				wkData.SAPAService = getSAServiceIcon(highwayGuideInfo.punSAPAServiceCode, highwayGuideInfo.unSAPAServiceCodeNum);
				resID = R.drawable.navi_sa;
				break;
			}
			case ENE_HIGHWAY_ICON_PA:
			{
				wkData.SAPAService = getSAServiceIcon(highwayGuideInfo.punSAPAServiceCode, highwayGuideInfo.unSAPAServiceCodeNum);
				resID = R.drawable.navi_pa;
				break;
			}
			case ENE_HIGHWAY_ICON_SA_IC:
			{
				wkData.SAPAService = getSAServiceIcon(highwayGuideInfo.punSAPAServiceCode, highwayGuideInfo.unSAPAServiceCodeNum);
				resID = R.drawable.navi_saic;
				break;
			}
			
			case ENE_HIGHWAY_ICON_PA_IC:
			{
				wkData.SAPAService = getSAServiceIcon(highwayGuideInfo.punSAPAServiceCode, highwayGuideInfo.unSAPAServiceCodeNum);
				resID = R.drawable.navi_paic;
				break;
			}
			case ENE_HIGHWAY_ICON_JCT_SA:
			{
				wkData.SAPAService = getSAServiceIcon(highwayGuideInfo.punSAPAServiceCode, highwayGuideInfo.unSAPAServiceCodeNum);
				resID = R.drawable.navi_jctsa;
				break;
			}
			case ENE_HIGHWAY_ICON_JCT_PA:
			{
				wkData.SAPAService = getSAServiceIcon(highwayGuideInfo.punSAPAServiceCode, highwayGuideInfo.unSAPAServiceCodeNum);
				resID = R.drawable.navi_jctpa;
				break;
			}
			case ENE_HIGHWAY_ICON_JCT_IC:
			{
				resID = R.drawable.navi_jctic;
				break;
			}
			case ENE_HIGHWAY_ICON_JCT_PA_IC:
			{
				wkData.SAPAService = getSAServiceIcon(highwayGuideInfo.punSAPAServiceCode, highwayGuideInfo.unSAPAServiceCodeNum);
				resID = R.drawable.navi_jctpaic;
				break;
			}
			case ENE_HIGHWAY_ICON_JCT_SA_IC:
			{
				wkData.SAPAService = getSAServiceIcon(highwayGuideInfo.punSAPAServiceCode, highwayGuideInfo.unSAPAServiceCodeNum);
				resID = R.drawable.navi_jctsaic;
				break;
			}
			
			case ENE_HIGHWAY_ICON_TOLLGATE:
			{
				resID = R.drawable.navi_toll;
				break;
			}
			case ENE_HIGHWAY_ICON_SA_SIC:
			{
				wkData.SAPAService = getSAServiceIcon(highwayGuideInfo.punSAPAServiceCode, highwayGuideInfo.unSAPAServiceCodeNum);
				resID = R.drawable.navi_sasic;
				break;
			}
			case ENE_HIGHWAY_ICON_SIC:
			{
				resID = R.drawable.navi_sic;
				break;
			}
			case ENE_HIGHWAY_ICON_PA_SIC:
			{
				wkData.SAPAService = getSAServiceIcon(highwayGuideInfo.punSAPAServiceCode, highwayGuideInfo.unSAPAServiceCodeNum);
				resID = R.drawable.navi_pasic;
				break;
			}
			case ENE_HIGHWAY_ICON_JCT_PA_SIC:
			{
				wkData.SAPAService = getSAServiceIcon(highwayGuideInfo.punSAPAServiceCode, highwayGuideInfo.unSAPAServiceCodeNum);
				resID = R.drawable.navi_jctpasic;
				break;
			}
			case ENE_HIGHWAY_ICON_JCT_SIC:
			{
				resID = R.drawable.navi_jctsic;
				break;
			}
			case ENE_HIGHWAY_ICON_JCT_SA_SIC:
			{
				wkData.SAPAService = getSAServiceIcon(highwayGuideInfo.punSAPAServiceCode, highwayGuideInfo.unSAPAServiceCodeNum);
				resID = R.drawable.navi_jctsasic;
				break;
			}
			case ENE_HIGHWAY_ICON_VIA:
			{
				resID = R.drawable.route_icon_via;
				break;
			}
			default:
			{
				break;
			}
		}

		wkData.TypeIcon = resID;
		return;
	}

	/**
	 * サービス施設のアイコンを取得
	 */
	private Vector<Bitmap> getSAServiceIcon(Vector<Short> usServiceCode, short serviceCodeNum)
	{
		// Decodes each service's landmark image and scales it to fit 20 by 20 dp. Failed engine
		// reads are skipped. Collection stops once more than four icons exist, so at most five are
		// returned.
		Vector<Bitmap> targetImages = new Vector<Bitmap>();

		for (int i = 0; i < serviceCodeNum; i++)
		{
			NaviIF.ZLandmarkData_t_Class nhLandMark = new NaviIF.ZLandmarkData_t_Class();
			long ret = NaviIF.GetNaviIFObj().getSAPAIconData(usServiceCode.get(i), nhLandMark);
			boolean isSuccess = NAVI_VALID(ret);

			if (isSuccess) {

				Bitmap targetImage = Bitmap.createBitmap(nhLandMark.getSPixRGBA32(),
													nhLandMark.getSWidth(),
													nhLandMark.getSHeight(),
													Config.ARGB_8888);

				if (targetImage != null) {
					short width = nhLandMark.getSWidth();
					short height = nhLandMark.getSHeight();

					float h = 20;
					float w = 20;

					// The smaller of the two ratios keeps the aspect. Example: a 40 by 30 px icon
					// at density 2 gives min(40/40, 40/30) = 1.0, so it stays 40 by 30.
					float scale = Math.min(h * AppModel.sharedManager()
							.getApplicationContext().getResources().getDisplayMetrics().density / width,
							w
									* AppModel.sharedManager().getApplicationContext()
											.getResources().getDisplayMetrics().density / height);

					Matrix matrix = new Matrix();
					matrix.postScale(scale, scale);

					Bitmap resizedBitmap = Bitmap.createBitmap(targetImage, 0, 0, width, height, matrix, true);

					if (resizedBitmap != null) {

						targetImages.add(resizedBitmap);
					}
					// createBitmap can return the source itself when no change is needed, so the
					// original is recycled only when a new bitmap was made.
					if (resizedBitmap != targetImage) targetImage.recycle();
				}
				if (targetImages.size() > 4) {
					return targetImages;
				}
			}
		}
		return targetImages;
	}

	public void remakeLaneGuideImage()
	{
		// Rebuilds from the stored mLaneInfo without checking bValid. A null mLaneInfo yields the
		// bare frame.
		if (LaneGuideImage != null)
		{
			LaneGuideImage.recycle();
		}
		
		LaneGuideImage = makeLaneGuideIamge(mLaneInfo);
	}
	/**
	 * Draws the lanes centred on a copy of the frame resource chosen by orientation: 170 by 28 in
	 * portrait, 150 by 30 otherwise. Exit lanes get a filled background behind their arrows; other
	 * lanes get arrows on a transparent bitmap. Lane images are laid side by side 3 px apart and
	 * recycled once drawn onto the frame.
	 */
	private Bitmap makeLaneGuideIamge(NaviIF.ZNE_LaneInfo laneInfo) {

		CGSize cgsize = new CGSize(0, 0);

		boolean isTT = false;
		int LimageId = 0;
		Bitmap LaneFrameImage = null;// 全体LaneGuideImage
		Bitmap tmp = null;
		Canvas canvas = null;

		int orientation = AppModel.sharedManager().getApplicationContext().getResources().getConfiguration().orientation;
		isTT = orientation == Configuration.ORIENTATION_PORTRAIT;

		if (isTT) {
			cgsize = new CGSize(170, 28);
			LimageId = R.drawable.flame_raneguide_base_tt;
		} else {
			cgsize = new CGSize(150, 30);
			LimageId = R.drawable.flame_raneguide_base_yk;
		}
		tmp = BitmapFactory.decodeResource(AppModel.sharedManager().getApplicationContext().getResources(), LimageId);
		// copy(..., true) makes the mutable bitmap a Canvas needs. The decoded resource is not
		// drawn on directly.
		LaneFrameImage = tmp.copy(tmp.getConfig(), true);

		// 車線情報がない場合
		if(laneInfo == null)
		{
			return LaneFrameImage;
		}
		LaneGuideCount = laneInfo.ucEnterLaneNum;// 目的車線数
		int ExitDir_ = laneInfo.ucExitGuideDir;// 出口方向
		int ExitFlag_ = laneInfo.unExitLaneFlag;// 脱出地点の車線フラグ
		final char arrowFlag[] = laneInfo.aucArrowFlag;

		Vector<Bitmap> makeLaneImage = new Vector<Bitmap>();
		for (int i = 0; i < LaneGuideCount; i++) {
			// Lane 0 reads the most significant of 16 bits. For example, 0xC000 marks lanes 0 and
			// 1 as exit lanes, which supports at most 16 lanes.
			int tmpExitFlag = (ExitFlag_ >> ((15 - i))) & 1;
			boolean isEscape = (tmpExitFlag > 0);
			int tmpArrowFlag = arrowFlag[i];

			Bitmap tmpLaneGuide = null;
			if (isEscape) {
				tmpLaneGuide = makeOneLaneGuideEscape(tmpArrowFlag, ExitDir_);
			} else {
				tmpLaneGuide = makeOneLaneGuideNonEscape(tmpArrowFlag);

			}
			makeLaneImage.add(tmpLaneGuide);
		}

		if (makeLaneImage.size() <= 0) return LaneFrameImage;

		Bitmap tmpFristLaneImage = makeLaneImage.get(0);
		cgsize = new CGSize(LaneFrameImage.getWidth(), LaneFrameImage.getHeight());

		// Centring example: a frame 170 px wide and 3 lanes of 20 px give a total of 20 × 3 + 2 ×
		// 3 = 66, so drawing starts at 85 − 33 = 52. The first lane's height centres all lanes
		// vertically.
		int xStart = (int) cgsize.width / 2;// X中間座標取得
		int yStart = (int) cgsize.heght / 2;// Y中央取得

		float gapWidth = 1;
		float gapHeight = 1;

		int lineGap_X = 3;

		int width = (int) (tmpFristLaneImage.getWidth() / gapWidth * LaneGuideCount + (LaneGuideCount - 1) * lineGap_X / gapWidth);// 車線の幅定数 * 目的車線数
		int height = (int) (tmpFristLaneImage.getHeight() / gapHeight);// レーンガイドの高さ定数

		xStart -= width / 2;// オーバーのX分水平移動
		yStart -= height / 2;// オーバーのY分垂直移動

		canvas = new Canvas(LaneFrameImage);

		for (int i = 0; i < makeLaneImage.size(); i++) {

			tmp = makeLaneImage.get(i);
			width = tmp.getWidth(); // 幅の大きさを格納

			canvas.drawBitmap(tmp, xStart, yStart, null);

			xStart += width + lineGap_X;
		}

		for (int i = 0; i < makeLaneImage.size(); i++) {
			tmp = makeLaneImage.get(i);
			if (tmp != null) {
				tmp.recycle();
			}
		}

		return LaneFrameImage;
	}

	/**
	 * Collects one icon for each set direction bit. isStraight is always false here, so the
	 * arrow_w_ variants are used. A background bitmap sized like the first arrow is filled with a
	 * solid colour, then the background and every arrow are drawn onto a new bitmap.
	 */
	private Bitmap makeOneLaneGuideEscape(int arrowFlag, int exitDir) {
		boolean isStraight = false;
		Bitmap returnBitmap = null;

		Vector<Bitmap> makeOneLaneImage = new Vector<Bitmap>();

		// 矢印ビット圧縮処理
		for (int i = 0; i < _laneDir.length; i++) {
			int tmpArrowFlag = arrowFlag & _laneDir[i];// 1bit抜き出し
			if (tmpArrowFlag != 0)// 1bitでもある場合
			{
				Bitmap image = getLaneGuideIcon(tmpArrowFlag, isStraight);// 選択された車線方向を入れる

				makeOneLaneImage.add(image);
			}
		}

		// At least one arrow bit must be set. Otherwise the vector is empty
		// and get(0) throws. The first arrow's size sets the lane bitmap's size.
		int getWidth = makeOneLaneImage.get(0).getWidth();
		int getHeight = makeOneLaneImage.get(0).getHeight();
		returnBitmap = Bitmap.createBitmap(getWidth, getHeight,
				Config.ARGB_8888);
		Canvas canvas = new Canvas(returnBitmap);

		canvas.drawColor(Color.argb(255, 255, 89, 37));

		// 合成処理(背景色を先頭に置く)
		makeOneLaneImage.insertElementAt(returnBitmap, 0);
		returnBitmap = makeOneLaneImage.get(0);

		Bitmap b = null;
		b = Bitmap.createBitmap(returnBitmap.getWidth(), returnBitmap.getHeight(),Config.ARGB_8888);

		canvas = new Canvas(b);

		for (int i = 0; i < makeOneLaneImage.size(); i++) {
			canvas.drawBitmap(makeOneLaneImage.get(i), 0, 0, null);
		}
		return b;
	}

	/**
	 * Same bit collection as the exit variant, drawn onto a transparent bitmap sized like the
	 * first arrow. Every arrow is drawn at the origin, so all icons share one size.
	 */
	private Bitmap makeOneLaneGuideNonEscape(int arrowFlag) {
		boolean isStraight = false;


		Vector<Bitmap> makeOneLaneImage = new Vector<Bitmap>();
		for (int i = 0; i < _laneDir.length; i++) {
			int tmpArrowFlag = arrowFlag & _laneDir[i];// 1bit抜き出し

			if (tmpArrowFlag != 0)// 1bitでもある場合
			{
				Bitmap image = getLaneGuideIcon(tmpArrowFlag, isStraight);

				makeOneLaneImage.add(image);
			}
		}
		Bitmap returnBitmap = null;
		// Same rule as the exit variant: if no arrow bit is set, get(0)
		// throws.
		Bitmap baseImage = makeOneLaneImage.get(0);
		int getWidth = baseImage.getWidth();
		int getHeight = baseImage.getHeight();

		Canvas canvas;
		returnBitmap = Bitmap.createBitmap(getWidth, getHeight,Config.ARGB_8888);
		canvas = new Canvas(returnBitmap);

		for (int i = 0; i < makeOneLaneImage.size(); i++) {
			canvas.drawBitmap(makeOneLaneImage.get(i), 0, 0, null);
		}
		return returnBitmap;

	}

	private Bitmap getLaneGuideIcon(int arrowFlag, boolean isStraight) {
		int laneGuideArrawId = 0;
		// Expects exactly one direction bit. Any other value selects resource id 0.
		switch (arrowFlag) {
		case DEF_LANE_ARROW_BIT_U_TURN: {
			laneGuideArrawId = (isStraight) ? R.drawable.arrow_b_08:R.drawable.arrow_w_08;
			break;
		}
		case DEF_LANE_ARROW_BIT_BACK_LEFT: {
			laneGuideArrawId = (isStraight) ? R.drawable.arrow_b_04:R.drawable.arrow_w_04;
			break;
		}
		case DEF_LANE_ARROW_BIT_BACK_RIGHT: {
			laneGuideArrawId = (isStraight) ? R.drawable.arrow_b_07:R.drawable.arrow_w_07;
			break;
		}
		case DEF_LANE_ARROW_BIT_TURN_LEFT: {
			laneGuideArrawId = (isStraight) ? R.drawable.arrow_b_02:R.drawable.arrow_w_02;
			break;
		}
		case DEF_LANE_ARROW_BIT_TURN_RIGHT: {
			laneGuideArrawId = (isStraight) ? R.drawable.arrow_b_05:R.drawable.arrow_w_05;
			break;
		}
		case DEF_LANE_ARROW_BIT_TILT_LEFT: {
			laneGuideArrawId = (isStraight) ? R.drawable.arrow_b_03:R.drawable.arrow_w_03;
			break;
		}
		case DEF_LANE_ARROW_BIT_TILT_RIGHT: {
			laneGuideArrawId = (isStraight) ? R.drawable.arrow_b_06:R.drawable.arrow_w_06;
			break;
		}
		case DEF_LANE_ARROW_BIT_FORWARD: {
			laneGuideArrawId = (isStraight) ? R.drawable.arrow_b_01:R.drawable.arrow_w_01;
			break;
		}
		default: {
			laneGuideArrawId = 0;
			break;
		}
		}

		Bitmap targeBitmap = BitmapFactory.decodeResource(AppModel.sharedManager()
				.getApplicationContext().getResources(), laneGuideArrawId);
		return targeBitmap;

	}

	public boolean isIntersectionInfo()
	{
		// True while any turn-by-turn item remains. clearTBTInfos together with setLaneGuide on
		// invalid info does not make this false, because the bare frame image is still non-null.
		return ((TBTImage != 0) || (LaneGuideImage != null) || (Name != null) || (crossName != null) || (Distance != null));
	}

	private void kickGuideDataUpdate()
	{

		// Content type 1 means voice and anything else means images. That choice fixes both the
		// separator below and the request type.
		long demandFileNum = NaviIF.GetNaviIFObj().NaviIF_DGIF_GetDownloadContentsType();
		long ret = NaviIF.GetNaviIFObj().NaviIF_DGIF_GetDownloadContentsNum();
		JNIString fileName = new JNIString();
		StringBuilder strFileName = new StringBuilder();
		TaldevoGuideDataRequestType demandOperation;

		// ファイル名の取得
		for (int i = 0; i < ret; i++) {

			// For images a.png and b.png the string becomes "a.png,:b.png,:" and after the trim
			// "a.png,:b.png,". For voice a.wav and b.wav it becomes "a.wav:b.wav". Names the
			// engine fails to return are left out.
			long ret_Name = NaviIF.GetNaviIFObj().NaviIF_DGIF_GetDownloadContentsName(i, fileName);

			if (NAVI_VALID(ret_Name)) {
				strFileName.append(fileName.getM_StrAddressString());
				if ((int) demandFileNum != 1) {
					strFileName.append(",").append(":");
				} else {
					strFileName.append(":");
				}
			}
		}

		// 末尾の区切り文字を削除
		if (strFileName.length() != 0)
		{
			strFileName.setLength(strFileName.length() - 1);
		}
		if (ret > 0)
		{
			// fileName still holds the last name the loop read, so that name's extension picks the
			// format. Names without a dot start no download.
			int extendIndfileName = fileName.getM_StrAddressString().lastIndexOf(".");

			if (extendIndfileName != -1) {
				String extension = fileName.getM_StrAddressString()
						.substring(
								extendIndfileName + ".".length());

				// 音声・画像の切り替え
				if ((int) demandFileNum != 1)
				{
					demandOperation = TaldevoGuideDataRequestType.TaldevoGuideDataRequestTypeGetImage;
				} else
				{
					demandOperation = TaldevoGuideDataRequestType.TaldevoGuideDataRequestTypeGetVoice;
				}
				zLog.d(TAG, "demandOperation = " + demandOperation);
				GuideDataManager man = new GuideDataManager(demandOperation);
				man.setDemandFileNum((int) ret);
				if (demandOperation == TaldevoGuideDataRequestType.TaldevoGuideDataRequestTypeGetImage) {

					// Extensions other than png, bmp and gif are sent as JPEG. For voice, anything
					// but wav is sent as MP3.
					if (extension.equals("png")) {

						man.setFileFormatIllust(TaldevoGuideDataInfoFileFormatIllust.TaldevoGuideDataInfoFileFormatIllustPng);
					} else if (extension.equals("bmp")) {

						man.setFileFormatIllust(TaldevoGuideDataInfoFileFormatIllust.TaldevoGuideDataInfoFileFormatIllustBmp);

					} else if (extension.equals("gif")) {

						man.setFileFormatIllust(TaldevoGuideDataInfoFileFormatIllust.TaldevoGuideDataInfoFileFormatIllustGif);
					} else {
						man.setFileFormatIllust(TaldevoGuideDataInfoFileFormatIllust.TaldevoGuideDataInfoFileFormatIllustJpeg);
					}

				} else {
					if (extension.equals("wav")) {

						man.setFileFormatVoice(TaldevoGuideDataInfoFileFormatVoice.TaldevoGuideDataInfoFileFormatVoiceWav);
					} else {
						man.setFileFormatVoice(TaldevoGuideDataInfoFileFormatVoice.TaldevoGuideDataInfoFileFormatVoiceMp3);
					}

				}

				man.setFileName(strFileName.toString());
				// The result arrives later through receiveFramework, with this model as the
				// listener.
				FwConnectManager.startManager(man, this);

			}
		}

	}

	@Override
	public void receiveFramework(FwConnectIF man)
	{
		// Exceptions from the superclass or from the copy are logged and swallowed.
		try
		{
			super.receiveFramework(man);
			if (man instanceof GuideDataManager)
			{
				chkResGuide((GuideDataManager) man);
			}
		}
		catch (Exception e)
		{
			zLog.d(TAG, "receiveFramework Exception = " + e.getMessage());
		}
	}

	private void chkResGuide(GuideDataManager man)
	{

		zLog.d(TAG, "chkResGuide manager.getStatus() = " + man.getStatus());
		zLog.d(TAG, "chkResGuide manager.getErrorCode() = " + man.getErrorCode());
		zLog.d(TAG, "chkResGuide manager.getErrorMsg() = " + man.getErrorMsg());

		// The engine is always told the outcome: -1 when the download reported an error, otherwise
		// the result of copyFileToEngine.
		long ret = -1;

		if (man.getErrorCode() == FrameworkError.TaldevoFrameworkErrorCode.TaldevoFrameworkErrorCodeSuccess)
		{
			ret = copyFileToEngine(man);
		}
		NaviIF.GetNaviIFObj().NaviIF_DGIF_FinishDownloadGuideContents((int) ret);
	}

	private void chkUnzipDatas(HashMap<String, Object> unzipDatas)
	{

		if (unzipDatas == null)
		{
			zLog.d(TAG, "RouteGuideModel unzipDatas = null");
		}
		else
		{
			String str_key = "";

			Set<String> set = unzipDatas.keySet();

			for (Iterator<String> itr = set.iterator(); itr.hasNext();)
			{
				str_key = itr.next();
				zLog.d(TAG, "RouteGuideModel unzipDatas.key = " + str_key);
			}

		}
	}

	private void chkUnzipDatasPath(HashMap<String, String> unzipDatasPath)
	{

		if (unzipDatasPath == null)
		{
			zLog.d(TAG, "RouteGuideModel unzipDatasPath = null");
		}
		else
		{
			Set<String> key = unzipDatasPath.keySet();

			for (Iterator it = key.iterator(); it.hasNext();)
			{
				String s = (String) it.next();
				zLog.d(TAG, "TouteGuideModel unzipDatasPath" + ".key = " + s + " = " + unzipDatasPath.get(s));
			}
		}
	}

	private long copyFileToEngine(GuideDataManager man)
	{
		JNIString guideDatabasePath = new JNIString();
		// Copies each unpacked image or audio file into the engine's download folder. The result
		// is the folder query's return value, or -1 if that query or any single copy failed. Other
		// files are skipped, and a failed file does not stop the rest.
		long ret = NaviIF.GetNaviIFObj().NaviIF_DGIF_GetGuideContentsDownloadPath(guideDatabasePath);

		boolean isSuccess = NAVI_VALID(ret); 

		if (isSuccess)
		{
			Set<String> key = man.getUnzipDatas().keySet();
			for (Iterator it = key.iterator(); it.hasNext();)
			{
				// アンジップファイル名
				String s = (String) it.next();
				// 画像・音声ファイルのみコピーする(1件でも失敗すれば-1)
				if (s.endsWith("png") || s.endsWith("jpeg") ||s.endsWith("gif") 
						|| s.endsWith("bmp")|| s.endsWith("wav") || s.endsWith("mp3")){
					// unzipされたファイルの絶対パス
					String strSrcPath = man.getUnzipDatasPath().get(s);
					String strDestPath = guideDatabasePath.getM_StrAddressString() + "/" + s;

					File filSrcPath = new File(strSrcPath);

					File filDestPath = new File(strDestPath);
					InputStream isSrc = null;
					OutputStream osDest = null;
					try
					{
						// Entry names with path segments that resolve outside the download folder
						// are refused and count as a failure.
						if (!isInsideFolder(new File(guideDatabasePath.getM_StrAddressString() + "/"), filDestPath))
						{
							zLog.e(TAG, "copyFileToEngine: invalid entry name[" + s + "]");
							ret = -1;
							continue;
						}

						isSrc = new FileInputStream(filSrcPath);

						osDest = new FileOutputStream(filDestPath);

						// 4 KB buffer; the loop writes exactly the bytes each read returned until
						// end of stream.
						byte[] buf = new byte[1024 * 4];
						int len = 0;
						while (-1 != (len = isSrc.read(buf))) {
							osDest.write(buf, 0, len);
						}
					}
					catch (FileNotFoundException e)
					{
						zLog.e(TAG, "copyFileToEngine: Exception[" + e.toString() + "]");
						ret = -1;
					}
					catch (IOException e)
					{
						zLog.e(TAG, "copyFileToEngine: Exception[" + e.toString() + "]");
						ret = -1;
					}
					catch (Exception e)
					{
						zLog.e(TAG, "copyFileToEngine: Exception[" + e.toString() + "]");
						ret = -1;
					}
					finally
					{
						// Both streams are closed in finally on every path, and a close failure is
						// only logged.
						try
						{
							if (isSrc != null)
							{
								isSrc.close();
							}
							if (osDest != null)
							{
								osDest.close();
							}
						}
						catch (IOException e)
						{
							zLog.e(TAG, "copyFileToEngine: Exception[" + e.toString() + "]");
						}
					}
				}
			}
		}
		else
		{
			ret = -1;
		}
		return ret;
	}

	private static boolean isInsideFolder(File base, File target) throws IOException
	{
		// Walks up from the target's canonical parent and returns true when any ancestor equals
		// the canonical base, so files directly in the base or in any subfolder pass. Example:
		// base /d and target /d/x/../../e.png canonicalise to /e.png, whose only parent is /, so
		// the result is false.
		File root = base.getCanonicalFile();
		for (File f = target.getCanonicalFile().getParentFile(); f != null; f = f.getParentFile())
		{
			if (f.equals(root))
			{
				return true;
			}
		}
		return false;
	}

	public boolean isDispCongestionLine()
	{
		// 渋滞(太線)を表示するか否か
		boolean isVicsDisp = PreferenceModel.sharedManager().readBoolData(
				PreferenceModel.PRE_VICS_DISP_KEY);

		// VICSを「入手可能」にしているか否か

		boolean getEnableSetting = InpLocalData.getInstance().isNaviSettingFcd();

		// Both the thick-line preference and isNaviSettingFcd must be on.
		return (isVicsDisp && getEnableSetting) ? true : false;
	}

	public boolean isDispCongestionNormalLine(boolean isDispCongestionLine)
	{
		// 渋滞(普通線)を表示するか否か
		// 0:表示しない 0以外:表示する
		int isJamDisp = PreferenceModel.sharedManager().readIntegerData(
				PreferenceModel.PRE_TRAFFIC_JAM_DISP_KEY);

		// The normal line depends on the thick-line result, so it is never shown when the thick
		// lines are off, whatever the integer preference says.
		return (isDispCongestionLine && (isJamDisp != 0)) ? true : false;
	}

	public boolean isDispRegulationIcon()
	{
		final String SVR_KIND_CD_TRAFFICREGULATION = "2";

		// 課金状態=有料の場合のみ
		boolean accountingStatus = InpLocalDataControl.getInstance()
				.getAccountingServiceAvailable(SVR_KIND_CD_TRAFFICREGULATION);

		// VICSを「入手可能」にしているか否か
		boolean getEnableSetting = InpLocalData.getInstance().isNaviSettingFcd();

		// True only when the service with kind code "2" is available, isNaviSettingFcd is on and
		// the regulation preference is on.
		if (accountingStatus && getEnableSetting) {
			// 規制アイコンを表示するか否か 取得
			getEnableSetting = InpLocalData.getInstance().isNaviSettingFcd();
			boolean isVicsRegulation = PreferenceModel.sharedManager().readBoolData(
					PreferenceModel.PRE_VICS_REGULATION_KEY);

			return (getEnableSetting && isVicsRegulation) ? true : false;
		}

		return false;
	}

	private void setTivapType(ENE_TivapType type)
	{
		// Loads a newly downloaded TIVAP file into the map. For the first file of a type, a group
		// is created from it and its id is saved in InpLocalData, then styled, shifted for the
		// current scale and added. Later files only refresh visibility and call updateTraffic on
		// the saved group. A saved id of 0 means no group exists yet.
		zLog.d(TAG, "setTivapType() start : type = " + type);

		// MapInstance取得
		MapView map = MapModel.getInstance().getMapInstance();

		// プロパティ設定
		boolean isDispCongestionLine = isDispCongestionLine();
		boolean isDispCongestionNormalLine = isDispCongestionNormalLine(isDispCongestionLine);
		boolean isDispRegulationIcon = isDispRegulationIcon();

		// 渋滞情報・音声案内・規制情報・事故情報のファイルパスを取得
		VicsObject vicsObj = new VicsObject();
		NaviIF.GetNaviIFObj().NaviIF_VICS_GetVicsObject(vicsObj, type.ordinal());

		// ファイルパス取得
		String filePath = vicsObj.getTivapFilePath();
		zLog.d(TAG, "TIVAP file path : " + filePath);

		AppModel.sharedManager().getApplicationContext().getResources();
		Context c = AppModel.sharedManager().getApplicationContext();


		switch (type)
		{
		case ENE_TivapType_VICS:
		{
			// MapEngineオブジェクトIDを取得
			int vicsGroupId = InpLocalData.getInstance().getObjectIdVics();
			// Mapエンジンオブジェクトが存在しない場合
			if (vicsGroupId == 0)
			{
				// グループを作成
				int row = map.createGroupFromTraffic(filePath);

				// グループIDを保持
				InpLocalData.getInstance().setObjectIdVics(row);
				InpLocalData.getInstance().flush(AppModel.sharedManager().getApplicationContext());

				// Member 0 of the group holds the congestion lines. In the VICS group, member 1
				// holds the regulation icons, switched by three fixed codes.
				int id = map.getMemberAt(row, 0);
				map.setVisible(id, MapView.CODE_TRAFFIC_SLOWEST, isDispCongestionLine);
				map.setVisible(id, MapView.CODE_TRAFFIC_SLOWER, isDispCongestionLine);
				map.setVisible(id, MapView.CODE_TRAFFIC_NORMAL, isDispCongestionNormalLine);
				map.setStyle(id, MapView.CODE_TRAFFIC_SLOWEST,1);
				map.setStyle(id, MapView.CODE_TRAFFIC_SLOWER,1);
				map.setStyle(id, MapView.CODE_TRAFFIC_NORMAL,1);
				// ラインの色をそれぞれ設定
				map.setColor(id, MapView.CODE_TRAFFIC_SLOWEST, ContextCompat.getColor(c,R.color.COLOR_CongestionLine_TrafficSlowest));
				map.setColor(id, MapView.CODE_TRAFFIC_SLOWER, ContextCompat.getColor(c,R.color.COLOR_CongestionLine_TrafficSlower));
				map.setColor(id, MapView.CODE_TRAFFIC_NORMAL, ContextCompat.getColor(c,R.color.COLOR_CongestionLine_TrafficNormal));
				// ラインの縁の色指定
				map.setBorderColor(id, MapView.CODE_TRAFFIC_SLOWEST, ContextCompat.getColor(c,R.color.COLOR_CongestionBorder_TrafficSlowest));
				map.setBorderColor(id, MapView.CODE_TRAFFIC_SLOWER, ContextCompat.getColor(c,R.color.COLOR_CongestionBorder_TrafficSlower));
				map.setBorderColor(id, MapView.CODE_TRAFFIC_NORMAL, ContextCompat.getColor(c,R.color.COLOR_CongestionBorder_TrafficNormal));


				// The shift follows lastScale, so a group created after the scale changed matches
				// the groups that changeOffset already moved.
				if (lastScale > OFFSET_CHANGE_SCALE_BORDER) {
					map.setShift(id, MapView.CODE_TRAFFIC_SLOWEST, SCALE_DOWN_OFFSET);
					map.setShift(id, MapView.CODE_TRAFFIC_SLOWER, SCALE_DOWN_OFFSET);
					map.setShift(id, MapView.CODE_TRAFFIC_NORMAL, SCALE_DOWN_OFFSET);
				} else {
					map.setShift(id, MapView.CODE_TRAFFIC_SLOWEST, SCALE_UP_OFFSET);
					map.setShift(id, MapView.CODE_TRAFFIC_SLOWER, SCALE_UP_OFFSET);
					map.setShift(id, MapView.CODE_TRAFFIC_NORMAL, SCALE_UP_OFFSET);
				}

				map.setPriority(id, -25000);

				id = map.getMemberAt(row, 1);
				map.setVisible(id, 0x00120000, isDispRegulationIcon);
				map.setVisible(id, 0x00130000, isDispRegulationIcon);
				map.setVisible(id, 0x00140000, isDispRegulationIcon);

				map.setPriority(row, -20000);

				// グループを追加
				map.addObject(row);
			}
			else
			{
				int id = map.getMemberAt(vicsGroupId, 0);
				map.setVisible(id, MapView.CODE_TRAFFIC_SLOWEST, isDispCongestionLine);
				map.setVisible(id, MapView.CODE_TRAFFIC_SLOWER, isDispCongestionLine);
				map.setVisible(id, MapView.CODE_TRAFFIC_NORMAL, isDispCongestionNormalLine);

				// 規制
				id = map.getMemberAt(vicsGroupId, 1);
				map.setVisible(id, 0x00120000, isDispRegulationIcon);
				map.setVisible(id, 0x00130000, isDispRegulationIcon);
				map.setVisible(id, 0x00140000, isDispRegulationIcon);

				map.updateTraffic(vicsGroupId, filePath);
			}

			// The VICS and INNAVI types record the update time. The GENERAL type sends
			// TRAFFIC_UPDATE instead.
			getClockAndSetVicsUpdateTime(); // VICS情報更新時刻を表示設定
		}
		break;
		case ENE_TivapType_INNAVI:
		{
			// MapEngineオブジェクトIDを取得
			int innaviGroupId = InpLocalData.getInstance().getObjectIdTaldevo();
			// Mapエンジンオブジェクトが存在しない場合
			if (innaviGroupId == 0)
			{
				// グループを作成
				int row = map.createGroupFromTraffic(filePath);

				// グループIDを保持
				InpLocalData.getInstance().setObjectIdTaldevo(row);
				InpLocalData.getInstance().flush(AppModel.sharedManager().getApplicationContext());

				int id = map.getMemberAt(row, 0);

				map.setVisible(id, MapView.CODE_TRAFFIC_SLOWEST, isDispCongestionLine);
				map.setVisible(id, MapView.CODE_TRAFFIC_SLOWER, isDispCongestionLine);
				map.setVisible(id, MapView.CODE_TRAFFIC_NORMAL, isDispCongestionNormalLine);
				map.setStyle(id, MapView.CODE_TRAFFIC_SLOWEST, 4);
				map.setStyle(id, MapView.CODE_TRAFFIC_SLOWER, 4);
				map.setStyle(id, MapView.CODE_TRAFFIC_NORMAL, 4);
				// ラインの色をそれぞれ設定
				map.setColor(id, MapView.CODE_TRAFFIC_SLOWEST, ContextCompat.getColor(c,R.color.COLOR_CongestionLine_TrafficSlowest));
				map.setColor(id, MapView.CODE_TRAFFIC_SLOWER, ContextCompat.getColor(c,R.color.COLOR_CongestionLine_TrafficSlower));
				map.setColor(id, MapView.CODE_TRAFFIC_NORMAL, ContextCompat.getColor(c,R.color.COLOR_CongestionLine_TrafficNormal));
				// ラインの縁の色指定
				map.setBorderColor(id, MapView.CODE_TRAFFIC_SLOWEST, ContextCompat.getColor(c,R.color.COLOR_CongestionBorder_TrafficSlowest));
				map.setBorderColor(id, MapView.CODE_TRAFFIC_SLOWER, ContextCompat.getColor(c,R.color.COLOR_CongestionBorder_TrafficSlower));
				map.setBorderColor(id, MapView.CODE_TRAFFIC_NORMAL, ContextCompat.getColor(c,R.color.COLOR_CongestionBorder_TrafficNormal));


				if (lastScale > OFFSET_CHANGE_SCALE_BORDER) {
					map.setShift(id, MapView.CODE_TRAFFIC_SLOWEST, SCALE_DOWN_OFFSET);
					map.setShift(id, MapView.CODE_TRAFFIC_SLOWER, SCALE_DOWN_OFFSET);
					map.setShift(id, MapView.CODE_TRAFFIC_NORMAL, SCALE_DOWN_OFFSET);
				} else {
					map.setShift(id, MapView.CODE_TRAFFIC_SLOWEST, SCALE_UP_OFFSET);
					map.setShift(id, MapView.CODE_TRAFFIC_SLOWER, SCALE_UP_OFFSET);
					map.setShift(id, MapView.CODE_TRAFFIC_NORMAL, SCALE_UP_OFFSET);
				}

				map.setPriority(id, -25000);

				// グループを追加
				map.addObject(row);
			}
			else
			{
				int id = map.getMemberAt(innaviGroupId, 0);
				map.setVisible(id, MapView.CODE_TRAFFIC_SLOWEST, isDispCongestionLine);
				map.setVisible(id, MapView.CODE_TRAFFIC_SLOWER, isDispCongestionLine);
				map.setVisible(id, MapView.CODE_TRAFFIC_NORMAL, isDispCongestionNormalLine);

				map.updateTraffic(innaviGroupId, filePath);
			}
			getClockAndSetVicsUpdateTime(); // VICS情報更新時刻を表示設定
		}
		break;
		case ENE_TivapType_GENERAL:
		{
			// MapEngineオブジェクトIDを取得
			int generalGroupId = InpLocalData.getInstance().getObjectIdGeneral();
			// Mapエンジンオブジェクトが存在しない場合
			if (generalGroupId == 0)
			{
				// グループを作成
				int row = map.createGroupFromTraffic(filePath);

				// グループIDを保持
				InpLocalData.getInstance().setObjectIdGeneral(row);
				InpLocalData.getInstance().flush(AppModel.sharedManager().getApplicationContext());

				int id = map.getMemberAt(row, 0);
				// General lines start hidden both on creation and on each refresh. Only
				// dispGeneralLine turns them on.
				map.setVisible(id, MapView.CODE_TRAFFIC_SLOWEST, false);
				map.setVisible(id, MapView.CODE_TRAFFIC_SLOWER, false);
				map.setVisible(id, MapView.CODE_TRAFFIC_NORMAL, false);
				map.setStyle(id, MapView.CODE_TRAFFIC_SLOWEST, 4);
				map.setStyle(id, MapView.CODE_TRAFFIC_SLOWER, 4);
				map.setStyle(id, MapView.CODE_TRAFFIC_NORMAL, 4);
				// ラインの色をそれぞれ設定
				map.setColor(id, MapView.CODE_TRAFFIC_SLOWEST, ContextCompat.getColor(c,R.color.COLOR_GeneralLine_TrafficSlowest));
				map.setColor(id, MapView.CODE_TRAFFIC_SLOWER, ContextCompat.getColor(c,R.color.COLOR_GeneralLine_TrafficSlower));
				map.setColor(id, MapView.CODE_TRAFFIC_NORMAL, ContextCompat.getColor(c,R.color.COLOR_GeneralLine_TrafficNormal));
				// ラインの縁の色指定
				map.setBorderColor(id, MapView.CODE_TRAFFIC_SLOWEST, ContextCompat.getColor(c,R.color.COLOR_GeneralBorder_TrafficSlowest));
				map.setBorderColor(id, MapView.CODE_TRAFFIC_SLOWER, ContextCompat.getColor(c,R.color.COLOR_GeneralBorder_TrafficSlower));
				map.setBorderColor(id, MapView.CODE_TRAFFIC_NORMAL, ContextCompat.getColor(c,R.color.COLOR_GeneralBorder_TrafficNormal));


				if (lastScale > OFFSET_CHANGE_SCALE_BORDER) {
					map.setShift(id, MapView.CODE_TRAFFIC_SLOWEST, SCALE_DOWN_OFFSET + GENERAL_LINE_OFFSET);
					map.setShift(id, MapView.CODE_TRAFFIC_SLOWER, SCALE_DOWN_OFFSET + GENERAL_LINE_OFFSET);
					map.setShift(id, MapView.CODE_TRAFFIC_NORMAL, SCALE_DOWN_OFFSET + GENERAL_LINE_OFFSET);
				} else {
					map.setShift(id, MapView.CODE_TRAFFIC_SLOWEST, SCALE_UP_OFFSET + GENERAL_LINE_OFFSET);
					map.setShift(id, MapView.CODE_TRAFFIC_SLOWER, SCALE_UP_OFFSET + GENERAL_LINE_OFFSET);
					map.setShift(id, MapView.CODE_TRAFFIC_NORMAL, SCALE_UP_OFFSET + GENERAL_LINE_OFFSET);
				}
				
				map.setPriority(id, -25000);


				// グループを追加
				map.addObject(row);
			}
			else
			{
				int id = map.getMemberAt(generalGroupId, 0);
				map.setVisible(id, MapView.CODE_TRAFFIC_SLOWEST, false);
				map.setVisible(id, MapView.CODE_TRAFFIC_SLOWER, false);
				map.setVisible(id, MapView.CODE_TRAFFIC_NORMAL, false);

				map.updateTraffic(generalGroupId, filePath);
			}

			sendUpdate(RouteGuideUpdateTarget.RGUT_TRAFFIC_UPDATE);
		}
		break;
		default:
			break;
		}

		// 一時ファイルの削除
		File file = new File(filePath);
		if (file.exists())
		{
			zLog.d(TAG, "TIVAP file delete : " + filePath);
			file.delete();
		}
	}

	public void deleteTivapType()
	{
		// Each existing group is deleted and its saved id zeroed, so the next TIVAP file of that
		// type creates a fresh group. The ids are persisted once, at the end.
		int objectIdVics = InpLocalData.getInstance().getObjectIdVics();
		if (objectIdVics != 0)
		{
			MapModel.getInstance().getMapInstance().deleteGroup(objectIdVics);
			InpLocalData.getInstance().setObjectIdVics(0);
		}
		int objectIdTaldevo = InpLocalData.getInstance().getObjectIdTaldevo();
		if (objectIdTaldevo != 0)
		{
			MapModel.getInstance().getMapInstance().deleteGroup(objectIdTaldevo);
			InpLocalData.getInstance().setObjectIdTaldevo(0);
		}
		int objectIdGeneral = InpLocalData.getInstance().getObjectIdGeneral();
		if (objectIdGeneral != 0)
		{
			MapModel.getInstance().getMapInstance().deleteGroup(objectIdGeneral);
			InpLocalData.getInstance().setObjectIdGeneral(0);
		}

		InpLocalData.getInstance().flush(AppModel.sharedManager().getApplicationContext());
	}

	public void dispCongestionLine()
	{
		// MapInstance取得
		MapView map = MapModel.getInstance().getMapInstance();

		// プロパティ設定
		boolean isDispCongestionLine = isDispCongestionLine();
		// Applies the current preferences to the VICS and INNAVI groups. The general group is left
		// alone, and clearCache makes the map redraw.
		boolean isDispCongestionNormalLine = isDispCongestionNormalLine(isDispCongestionLine);

		// VICS更新処理
		int objectIdVics = InpLocalData.getInstance().getObjectIdVics();

		if (objectIdVics != 0)
		{
			map.setVisible(objectIdVics, MapView.CODE_TRAFFIC_SLOWEST, isDispCongestionLine);
			map.setVisible(objectIdVics, MapView.CODE_TRAFFIC_SLOWER, isDispCongestionLine);
			map.setVisible(objectIdVics, MapView.CODE_TRAFFIC_NORMAL, isDispCongestionNormalLine);
		}

		// INNAVI更新処理
		int objectIdTaldevo = InpLocalData.getInstance().getObjectIdTaldevo();
		if (objectIdTaldevo != 0)
		{
			map.setVisible(objectIdTaldevo, MapView.CODE_TRAFFIC_SLOWEST, isDispCongestionLine);
			map.setVisible(objectIdTaldevo, MapView.CODE_TRAFFIC_SLOWER, isDispCongestionLine);
			map.setVisible(objectIdTaldevo, MapView.CODE_TRAFFIC_NORMAL, isDispCongestionNormalLine);
		}

		map.clearCache();
	}

	public void dispRegulationIcon()
	{
		// MapInstance取得
		MapView map = MapModel.getInstance().getMapInstance();

		// プロパティ設定
		boolean isDispRegulationIcon = isDispRegulationIcon();

		// VICS更新処理
		int objectIdVics = InpLocalData.getInstance().getObjectIdVics();

		// Only the VICS group carries regulation icons, so only it is updated.
		if (objectIdVics != 0)
		{
			map.setVisible(objectIdVics, 0x00120000, isDispRegulationIcon);
			map.setVisible(objectIdVics, 0x00130000, isDispRegulationIcon);
			map.setVisible(objectIdVics, 0x00140000, isDispRegulationIcon);
		}
		map.clearCache();
	}

	public void dispGeneralLine(boolean visible)
	{
		// MapInstance取得
		MapView map = MapModel.getInstance().getMapInstance();

		// 汎用の表示切替
		int objectIdGeneral = InpLocalData.getInstance().getObjectIdGeneral();

		// Does nothing except clear the cache when no general group exists yet.
		if (objectIdGeneral != 0)
		{
			// 汎用オブジェクトID保持
			map.setVisible(objectIdGeneral, MapView.CODE_TRAFFIC_SLOWEST, visible);
			map.setVisible(objectIdGeneral, MapView.CODE_TRAFFIC_SLOWER, visible);
			map.setVisible(objectIdGeneral, MapView.CODE_TRAFFIC_NORMAL, visible);
		}
		map.clearCache();
	}

	public String changeSimulationSpeed()
	{
		return NaviIF.GetNaviIFObj().changeSimulationSpeed();

	}

	public boolean isParticular()
	{
		// True while on a highway, in a zoomed intersection or on a minor road.
		return (Highway || Intersection || MinorRoad) ? true : false;
	}

	private Bitmap getImage(int id)
	{
		Bitmap bitmap = BitmapFactory.decodeResource(AppModel.sharedManager()
				.getApplicationContext().getResources(), id);
		return bitmap;
	}

	public void changeOffset() {
		// The shift changes only when the scale crosses the 100 border. For example, 80 to 150
		// switches to 10, 150 to 80 switches to 13, and 80 to 90 changes nothing. lastScale is
		// updated on every call.
		int currentScale = MapModel.getInstance().getScaleValue();
		int offset = -1;


		// 縮尺がしきい値を超えたとき
		if (lastScale <= OFFSET_CHANGE_SCALE_BORDER
				&& currentScale > OFFSET_CHANGE_SCALE_BORDER) {
			offset = SCALE_DOWN_OFFSET;
		}
		// 縮尺がしきい値以下になったとき
		if (lastScale > OFFSET_CHANGE_SCALE_BORDER
				&& currentScale <= OFFSET_CHANGE_SCALE_BORDER) {
			offset = SCALE_UP_OFFSET;
		}
		if (offset != -1) {
			MapView map = MapModel.getInstance().getMapInstance();

			int vicsGroupId = InpLocalData.getInstance().getObjectIdVics();
			if (vicsGroupId != 0) {
				int id = map.getMemberAt(vicsGroupId, 0);
				map.setShift(id, MapView.CODE_TRAFFIC_SLOWEST, offset);
				map.setShift(id, MapView.CODE_TRAFFIC_SLOWER, offset);
				map.setShift(id, MapView.CODE_TRAFFIC_NORMAL, offset);
			}

			int taldevoGroupId = InpLocalData.getInstance().getObjectIdTaldevo();
			if (taldevoGroupId != 0) {
				int id = map.getMemberAt(taldevoGroupId, 0);
				map.setShift(id, MapView.CODE_TRAFFIC_SLOWEST, offset);
				map.setShift(id, MapView.CODE_TRAFFIC_SLOWER, offset);
				map.setShift(id, MapView.CODE_TRAFFIC_NORMAL, offset);
			}
			int generalGroupId = InpLocalData.getInstance().getObjectIdGeneral();
			if (generalGroupId != 0) {
				int id = map.getMemberAt(generalGroupId, 0);
				map.setShift(id, MapView.CODE_TRAFFIC_SLOWEST, offset + GENERAL_LINE_OFFSET);
				map.setShift(id, MapView.CODE_TRAFFIC_SLOWER, offset + GENERAL_LINE_OFFSET);
				map.setShift(id, MapView.CODE_TRAFFIC_NORMAL, offset + GENERAL_LINE_OFFSET);
			}
			map.clearCache();
		}
		lastScale = currentScale;
	}

	public void forceReroute() {
		zLog.d("**********", "forceReroute");

		// Outside simulation, tells the map listener a reroute started. It then reroutes from the
		// vehicle position only when that is at least 50 m, or 100 m on a highway, from the
		// route's start point. In every other case, including no route set or a failed reroute,
		// the map listener receives MANUAL_REROUT_FINISH.
		if (!isDemo()) {
			zLog.d("**********", "!isDemo()");

			// リルート開始の通知をする
			ListenerTargetForMap
					.didRouteGuideUpdateWithType(RouteGuideUpdateTarget.RGUT_REROUT_START);

			// 経路設定がない場合はリルート終了を通知
			if (!RouteGuideModel.sharedManager().isRouteSetting()) {
				zLog.d("**********", "案内開始直後強制リルート エラー1");
				ListenerTargetForMap
						.didRouteGuideUpdateWithType(RouteGuideUpdateTarget.RGUT_MANUAL_REROUT_FINISH);
			} else {
				// APIで自車位置情報取得
				NaviIF.ZNE_VehiclePosition tPoint = NaviIF.GetNaviIFObj().new ZNE_VehiclePosition();
				NaviIF.GetNaviIFObj().getVehiclePosition(tPoint);

				// マップモデルインスタンス取得
				MapView map = MapModel.getInstance().getMapInstance();

				// Engine and route coordinates are in milliseconds of arc and are converted to
				// degrees for getMeterDistance. Index 0 of RoutePointArray, the departure, must
				// exist.
				double tPointLon = degreeFromMsec(tPoint.posLonMillSec);
				double tPointLat = degreeFromMsec(tPoint.posLatMillSec);
				double routeStartLongitude = degreeFromMsec(sharedManager().RouteArray.RoutePointArray
						.get(0).getLon());
				double routeStartLatitude = degreeFromMsec(sharedManager().RouteArray.RoutePointArray
						.get(0).getLat());

				zLog.d("**********", "degreeFromMsec(tPoint.posLonMillSec) : " + tPointLon);
				zLog.d("**********", "degreeFromMsec(tPoint.posLatMillSec) : " + tPointLat);
				zLog.d("**********", "degreeFromMsec(routeStartLongitude) : " + routeStartLongitude);
				zLog.d("**********", "degreeFromMsec(routeStartLatitude) : " + routeStartLatitude);

				// 現在地と出発地の距離算出
				int distance = (int) map.getMeterDistance(tPointLon,
						tPointLat,
						routeStartLongitude,
						routeStartLatitude);

				int distChk = 50;

				long onHighwayFlg = NaviIF.GetNaviIFObj().NaviIF_DI_GetIsVehicleOnHighway();
				if( onHighwayFlg == 1 )//高速上判定
				{
					distChk = 100;
				}else//高速上でない
				{
					distChk = 50;
				}

				zLog.d("**********", "distance : " + distance + " distChk :" + distChk);

				if (distance >= distChk) {
					zLog.d("**********", "案内開始直後強制リルート");

					// 出発地を現在地に変更
					Vector<CustomPoint> routePointArray = sharedManager().RouteArray.clone().RoutePointArray;

					PlanRouteModelDeletgate.PR_RESULT result;

					if (routePointArray.isEmpty()||routePointArray.get(0) == null) {
						zLog.d(TAG, "routePointArray.isEmpty() : " + routePointArray.isEmpty());
						result = PlanRouteModelDeletgate.PR_RESULT.PR_RESULT_NG;
					}else{
						CustomPoint departurePoint = routePointArray.get(0);
						departurePoint.setName("現在地");
						departurePoint.setLon(tPoint.posLonMillSec);
						departurePoint.setLat(tPoint.posLatMillSec);
						departurePoint.setbSkip(true);

						MapModel.getInstance().removeRoute();
						MapModel.getInstance().clearRouteGroup();

						result = kickAutoReroute(false);
					}

					if (result != PlanRouteModelDeletgate.PR_RESULT.PR_RESULT_OK) {
						zLog.d("**********", "案内開始直後強制リルート エラー2");
						// リルートの終了通知をする
						ListenerTargetForMap
								.didRouteGuideUpdateWithType(RouteGuideUpdateTarget.RGUT_MANUAL_REROUT_FINISH);
					}

				} else {
					// リルートの終了通知をする
					ListenerTargetForMap
							.didRouteGuideUpdateWithType(RouteGuideUpdateTarget.RGUT_MANUAL_REROUT_FINISH);
				}

				// 強制リルートしたかどうかを記録
				isForceRerouted = true;
			}
		} else {
			zLog.d("**********", "isDemo()");

		}
	}

	public boolean isForceRerouted() {
		return isForceRerouted;
	}

	private void getClockAndSetVicsUpdateTime() {
		// Formats the device clock as HH:mm; for example, 9:05 in the morning gives "09:05".
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		String nowTime = format.format(new Date(System.currentTimeMillis()));
		MapModel.getInstance().setVicsUpdateTime(nowTime);
	}

	public void setListener(checkDisasterDialog listener)
	{
		this.listener = listener;
	}

	public void removeListener()
	{
		this.listener = null;
	}

	// 通過済み経由地を削除
	public void delPassedVia() {
		// 2つ以上あれば、2つ目（出発地の次の経由地以降から見る）
		int via = 1;
		// Removes skipped points from index 1 onward, so the departure at index 0 always stays.
		// The loop runs only with more than two points. i-- re-checks the element that moved into
		// the freed slot; for example, [S, V1 skipped, V2 skipped, G] becomes [S, G].
		if (RouteArray.RoutePointArray.size() > 2) {
			for (int i = via; i < RouteArray.RoutePointArray.size(); i++) {
				if (RouteArray.RoutePointArray.get(i).isbSkip()) {
					RouteArray.RoutePointArray.removeElementAt(i);
					i--;
				}
			}
		}
	}

	protected CustomPoint getcurrentLocation() {

		CustomPoint mylocationPoint = null;
		mylocationPoint = new CustomPoint();
		mylocationPoint.initCurrent();

		// The map model's vehicle point holds longitude in x and latitude in y. The float values
		// are truncated to long.
		PointF currentPos = MapModel.getInstance().getVehicleLonLat();
		long lat = (long) currentPos.y;
		long lon = (long) currentPos.x;

		mylocationPoint.setLat(lat);
		mylocationPoint.setLon(lon);
		mylocationPoint.setName("現在地");

		return mylocationPoint;
	}

	// ミリ秒単位の座標を度に変換
	public double degreeFromMsec(long degreeValue) {
		// Divides by 3,600,000 milliseconds per degree; for example, 503,640,000 gives 139.9. The
		// divisor is a float, so the division is done at float precision before the result widens
		// to double.
		return degreeValue / 3.6E06F;
	}

	public void clearAccidentInfo() {
		zLog.d(TAG, "clearAccidentInfo()");
		// Drops the whole inherited accident list by setting it to null rather than emptying it.
		accidentInfoList = null;
	}
}
