/*
 * Collects probe samples while driving and uploads them to a probe server through a process-wide
 * singleton. storeData filters each new position against the last stored sample, builds a
 * ProbeData from the position, the GPS Location and the vehicle's map-matching state, and appends
 * it to mDataList. It then calls executeSendCgi once the list holds 100 entries or two minutes
 * have passed since the last upload. executeSendCgi packs the whole list into one prb parameter,
 * hands the URL to SendTask, clears the list and stamps mLastSendDate. sendProbeUpStartNavi and
 * sendProbeUpStopNavi send one-off start and stop messages; building the start message also stores
 * the route ID in mCurrentNaviId, which later samples and the stop message carry.
 */
package jp.ne.taldevo.drivelocator.navi.probe;

import android.location.Location;
import android.os.AsyncTask;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.ne.taldevo.drivelocator.navi.NE_ExternTypes.ENE_GuidancePointType;
import jp.ne.taldevo.drivelocator.navi.NE_ExternTypes.ENE_RouteSearchType;
import jp.ne.taldevo.drivelocator.navi.NE_ExternTypes.ZNE_GuidancePoint;
import jp.ne.taldevo.drivelocator.navi.NaviIF;
import jp.ne.taldevo.drivelocator.navi.common.CommonLib;
import jp.ne.taldevo.drivelocator.navi.data.IMITwoLong;
import jp.ne.taldevo.drivelocator.purchase.Purchase;
import jp.ne.taldevo.drivelocator.utility.NetManager;
import jp.ne.taldevo.drivelocator.utility.zLog;

/**
 * プローブデータ管理シングルトンクラス
 *
 * プローブの送信処理は以下のようになっている。
 *
 * ① ProbeUpStart：案内開始時に、その案内時の情報を送信する。 ② ProbeUp：蓄積データを100件ごと、または2分間隔で送信。
 * ③ ProbeUpStop：案内が止まった時に送信
 *
 */
public class ProbeManager {
	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static ProbeManager mInstance = new ProbeManager();
	public static ProbeManager getInstance()
	{
		return mInstance;
	}
	/**
	 * Filled lazily by getTerminalId. While it stays null, storeData keeps no new samples.
	 */
	private String mTerminalId = null;
	/**
	 * Null until the first upload; needExecuteSend treats null as due, so the first storeData call
	 * after startup triggers a send if any data is held.
	 */
	private Date mLastSendDate;
	private List<ProbeData> mDataList;
	/**
	 * One formatter shared by every timestamp. Locale.US keeps the 14 characters as ASCII digits,
	 * for example 20240102030405 for 2024-01-02 03:04:05.
	 */
	private SimpleDateFormat sdf;
	private String mCurrentNaviId;			// 現在の経路ID(案内中のみ保持)
	/**
	 * Counts consecutive samples rejected for having exactly the last stored coordinates; reset to
	 * 0 whenever a sample is stored.
	 */
	private int mSamePosBlockCounter = 0;

	// 基本的に車を利用。
	private static final String NAVIMODE_CAR = "1";
	/**
	 * Written as the function code of every sample, in walk mode as well.
	 */
	private static final String FUNCTION_CODE_CAR = "11";

	// 案内開始を送るCGI
	private static final String CGI_GET_START_NAVI = "ProbeUpStart?";
	// 送信先CGI(案内情報以外)
	private static final String CGI_GET_LOCATION = "ProbeUp?";
	// プローブ停止をしたことを送るCGI
	private static final String CGI_GET_STOP_NAVI = "ProbeUpStop?";

	// 共通部分
	private static final String CID_STRING = "cid=drive";

	// データ個数
	private static final int REFERENCE_NUMBER = 100;
	// 送信間隔(ms)
	private static final long REFERENCE_TIME = 2 * 60 * 1000;

	// 道路種別が取れないときのコード
	private static final int CODE_OUT_OF_ROAD = 15;

	// 経路種別
	private static final int NAVI_TYPE_CAR = 1;
	private static final int NAVI_TYPE_WALK = 2;

	// プローブ情報の送信について
	// 最小蓄積距離(m)
	private static final int PROBE_MIN_DISTNCE = 5;
	/**
	 * Once mSamePosBlockCounter reaches this value (the fifth repeat in a row), the same-location
	 * check no longer blocks the sample, although the distance check still applies.
	 */
	private static final int SAME_POSITION_BLOCK_NUMBER = 5;
	/*
	 * 経路IDがない時に送る値
	 */
	private static final String NAVI_ID_NONE = "-";

	/**
	 * プライベートコンストラクタ
	 */
	private ProbeManager()
	{
		mDataList = new ArrayList<ProbeData>();
		sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
	}

	/**
	 * このプローブ管理クラスが保持している端末IDを返す。
	 *
	 * @return 端末ID
	 */
	private String getTerminalId()
	{
		// まだ保持していなければPurchaseから端末IDを取得して保持する
		if (Purchase.getInstance().getItemData() != null && mTerminalId == null)
		{
			// The ID is cached only after Purchase has item data; until then every call retries
			// the lookup.
			mTerminalId = Purchase.getInstance().getItemData().getTerminalId();
		}
		return mTerminalId;
	}

	/**
	 * Getter LastSendDate
	 *
	 * @return LastSendDate LastSendDate
	 */
	public Date getLastSendDate()
	{
		return mLastSendDate;
	}

	/**
	 * Setter LastSendDate
	 *
	 * @param lastSendDate
	 *            LastSendDate
	 */
	public void setLastSendDate(Date lastSendDate)
	{
		mLastSendDate = lastSendDate;
	}

	/**
	 * Getter DataList
	 *
	 * @return DataList DataList
	 */
	public List<ProbeData> getDataList()
	{
		return mDataList;
	}

	/**
	 * Setter DataList
	 *
	 * @param dataList
	 *            DataList
	 */
	public void setDataList(List<ProbeData> dataList)
	{
		mDataList = dataList;
	}

	public String getCurrentNaviId()
	{
		return mCurrentNaviId;
	}

	public void setCurrentNaviId(String currentNaviId)
	{
		this.mCurrentNaviId = currentNaviId;
	}

	/**
	 * 蓄積されているリストが空かどうかのチェック
	 *
	 */
	private boolean isEmptyData()
	{
		// A null list counts as empty, as does a list with no entries.
		if (mDataList == null || mDataList.size() == 0)
		{
			return true;
		}
		return false;
	}

	/**
	 * 現在時刻を所定のフォーマットで文字列化する。
	 *
	 * @return 現在時刻の文字列(yyyyMMddHHmmss)
	 */
	private String getCurrentDateString()
	{
		// Device local time at the moment of the call, using the shared sdf.
		return sdf.format(new Date());
	}

	/**
	 * Filters, builds and stores one sample, then decides whether to upload. gpsLocation is read
	 * only when the sample is written, so it must be non-null whenever a terminal ID exists and
	 * the filters pass.
	 */
	public void storeData(long lat, long lon, int roadType, Location gpsLocation)
	{
		// Starts true, and any failed check clears it. The send check at the end runs even when
		// nothing is stored, so a full or stale list is still uploaded.
		boolean write = true;

        // IDが取得できないとサーバにデータを送ることが不可能なためプローブデータ自身を保持しないように
        if (getTerminalId() == null)
        {
            write = false;
        }

        // Comparisons use the last stored sample, not the last rejected position.
        if (isEmptyData() == false)
		{
			// 一つ前のデータと現在のデータを比較
			ProbeData tmp_data = mDataList.get(mDataList.size() - 1);

			// 前回のデータと同じ場所の時には(ブロック番号に基づいて)蓄積しない
			if (tmp_data.isSameLocation(lat, lon))
			{
				// Example: four identical positions in a row set the counter to 1 through 4, and
				// each is blocked here; the fifth sets it to 5 and passes this check.
				mSamePosBlockCounter++;
				if (mSamePosBlockCounter < SAME_POSITION_BLOCK_NUMBER)
				{
					// ブロックしたときでも送信処理へ処理を流す
					zLog.d("ignore Probe Data. because there are same points.");
					write = false;
				}
			}

			// 最後に蓄積されたデータとの比較(PROBE_MIN_DISTNCE未満のデータは蓄積しない)
			if (CommonLib.calcDist(lon, lat, tmp_data.getLon(), tmp_data.getLat()) < PROBE_MIN_DISTNCE)
			{
				zLog.d("ignore Probe Data. because too near points.");
				write = false;
			}
		}

		// Negative means no road type was found; 15 is then formatted as 015 in the upload.
		if (roadType < 0)
		{
			roadType = CODE_OUT_OF_ROAD;
		}

		// データを保存する
		if (write)
		{
			ProbeData tmp_data = new ProbeData();
			tmp_data.setLat(lat);
			tmp_data.setLon(lon);
			tmp_data.setRoadType(roadType);

			// ナビ種別をセットする。
			if (NaviIF.GetNaviIFObj().getNaviMode() == NaviIF.ENE_NavigationMode.ENE_NaviMode_Man)
			{
				tmp_data.setNaviType(NAVI_TYPE_WALK);
			}
			else
			{
				tmp_data.setNaviType(NAVI_TYPE_CAR);
			}

			tmp_data.setFuncCode(FUNCTION_CODE_CAR);

			// With no active route the sample carries "-", so the record field is never empty.
			if (mCurrentNaviId != null)
			{
				tmp_data.setNaviId(mCurrentNaviId);
			}
			else
			{
				tmp_data.setNaviId(NAVI_ID_NONE);
			}
			zLog.d("*** Probe current Navi ID = " + tmp_data.getNaviId());

			// 端末の現在時刻を保存する
			tmp_data.setDateString(getCurrentDateString());

			tmp_data.setGpsLat(gpsLocation.getLatitude());
			tmp_data.setGpsLon(gpsLocation.getLongitude());
			tmp_data.setGpsBearing(gpsLocation.getBearing());
			tmp_data.setGpsAccuracy(gpsLocation.getAccuracy());
			tmp_data.setGpsSpeed(gpsLocation.getSpeed());
			tmp_data.setGpsTime(gpsLocation.getTime());

			NaviIF.ZNE_VehiclePosition position = NaviIF.GetNaviIFObj().new ZNE_VehiclePosition();
			// Only a 0 return is treated as success; any other value, or a position that is not
			// matched, leaves linkMatching false.
			long ret = NaviIF.GetNaviIFObj().getVehiclePosition(position);
			if (ret == 0)
			{
				if (position.bMatching)
				{
				    tmp_data.setLinkMatching(true);
				    tmp_data.setLinkId(position.stLinkInfo.ulnAbsLinkID);
				    tmp_data.setLinkOffset(position.stLinkInfo.dDistance);

				    // ナビの順逆区分を送信用の値に変換
					switch (position.stLinkInfo.iOrder)
					{
					case -1:
						tmp_data.setLinkDirection(1);
						break;

					case +1:
						tmp_data.setLinkDirection(0);
						break;

					default:
						tmp_data.setLinkDirection(-1);
					}
				}
				else
				{
				    tmp_data.setLinkMatching(false);
				}
			}
			else
			{
				// マップマッチ失敗
				tmp_data.setLinkMatching(false);
			}

			// Drops the oldest sample first, so the list holds at most 100 entries after the add.
			if (mDataList.size() >= REFERENCE_NUMBER)
			{
				// 最も古いデータを削除
				mDataList.remove(0);
			}

			// 配列にデータを保存
			mDataList.add(tmp_data);
			// Only a stored sample resets the counter; rejections from the distance check leave it
			// as it is.
			mSamePosBlockCounter = 0;
			zLog.d("store : lat=" + tmp_data.getLat() + ", lon=" + tmp_data.getLon() + ", road_type="
					+ tmp_data.getRoadType() + ", date=" + tmp_data.getDateString());
		}

        // データ保存後の送信処理
        if (mDataList.size() >= REFERENCE_NUMBER)
        {
            // リストに100個になったらデータを送信しリストをクリアする
            executeSendCgi();
        }
        else if (needExecuteSend())
        {
            // 前回送信から2分以上経過していたらデータを送信しリストをクリアする。
            executeSendCgi();
        }
	}

	/**
	 * プローブ情報送信処理
	 *
	 */
	public void executeSendCgi()
	{
		// 応答の先頭 0:正常 それ以外:送信エラー

		if (isEmptyData() == false)
		{
			// パラメータ作成
			StringBuilder param = new StringBuilder();
			// Every sample travels in the query string of this one URL, which SendTask then sends
			// with the POST method.
			param.append(NaviIF.GetNaviIFObj().getProbeServerAddress());
			param.append(CGI_GET_LOCATION);

			// 共通部分
			param.append(CID_STRING);

			// cnt is the list size at build time and matches the number of comma-separated records
			// in prb.
			int nCount = mDataList.size();

			// マップバージョン取得
			String mapVersion = NaviIF.GetNaviIFObj().getMapVersion();

			param.append("&did=");
			param.append(getTerminalId());
			param.append("&cnt=");
			param.append(nCount);
			param.append("&prb=");

			// Each record is
			// funcCode:naviId:lat:lon:date:typeRoad:bearing:accuracy:speed:gpsTime:1:mapVersion:linkId:offset:direction,
			// and records are joined by commas. Because the matched and unmatched branches both
			// add three fields, every record has the same field count.
			for (ProbeData data : mDataList)
			{
				// ファンクションコード
				param.append(data.getFuncCode());
				// ナビID
				param.append(":");
				param.append(data.getNaviId());
				// 緯度
				param.append(":");
				param.append(data.getLat());
				// 経度
				param.append(":");
				param.append(data.getLon());
				// 日時
				param.append(":");
				param.append(data.getDateString());
				// 経路種別(1:車,2:歩行)
				param.append(":");
				// The road type follows with no separator: a car sample on road type 15 gives
				// 1015, and a walk sample on road type 3 gives 2003.
				param.append(data.getNaviType());
				// 道路種別(経路種別の直後に3桁で続ける)
				param.append(String.format("%03d", data.getRoadType()));
				// GPS情報　進行方向
				param.append(":");
				// Float and double values use Java's default text form, for example 12.5 or 3.0.
				param.append(data.getGpsBearing());
				// GPS情報	精度
				param.append(":");
				param.append(data.getGpsAccuracy());
				// GPS情報	速度
				param.append(":");
				param.append(data.getGpsSpeed());
				// GPS情報 時刻
				param.append(":");
				param.append(data.getGpsTime());
				// 詳細プローブ区分(ここで1は決め打ち)
				param.append(":1:");
				// マップバージョン
				param.append(mapVersion);
				// マップマッチの情報がOKの時のみ情報を構築。とれてないときは-:-:-を送る
				if (data.isLinkMatching())
				{
                    // リンクID
					param.append(":");
                    // Fields are filled only for matched samples; otherwise three "-" placeholders
                    // keep the field positions.
                    param.append(data.getLinkId());
                    // リンクオフセット値
					param.append(":");
                    param.append(data.getLinkOffset());
					// 順逆区分
					param.append(":");
                    param.append(data.getLinkDirection());
				}
				else
				{
					param.append(":");
					param.append("-");
					param.append(":");
					param.append("-");
					param.append(":");
					param.append("-");
				}

				// ナビデータごとの区切りを構築
				param.append(",");
			}

			// 最後についた,を削除する
			int length = param.length() - 1;
			// The loop always ends with a comma because the list is non-empty here, so this
			// removes the last character.
			if (param.substring(length).equals(","))
			{
				// 最後の,を削除する
				param.deleteCharAt(length);
			}


			zLog.d("Probeup URL=" + param.toString());

			// 送信
			SendTask task = new SendTask();
			// The request runs on a background thread, and this method returns before it
			// completes.
			task.execute(param.toString());

	        // リストをクリア
			mDataList.clear();
			// The list is cleared and the time is stamped when the task is handed off, not when
			// the server replies. A failed upload is therefore not re-queued; only SendTask's own
			// retries apply.
			mLastSendDate = new Date();
		}
	}

	/**
	 * 現在時刻と最後の送信時刻のチェックを行い、現在時刻が最後の送信時刻より
	 * REFERENCE_TIME以上経過している場合はtrueを返す
	 *
	 * @return true 送信処理実行 false 送信処理実行しない
	 */
    private boolean needExecuteSend()
    {
        // Example: last send at 10:00:00 and now 10:01:59 gives 119000 ms, which is not due; at
        // 10:02:00 it reaches 120000 and returns true.
        if (mLastSendDate != null)
        {
            final long now = System.currentTimeMillis();
            final long lastSendTime = mLastSendDate.getTime();
            final long time = now - lastSendTime;
            return (time >= REFERENCE_TIME);
        }
        // まだ一度も送信していないのでtrue
        return true;
    }

	/**
	 * プローブ開始情報の送信
	 *
	 * @param routeSearchType
	 *            探索オプション
	 */
	public void sendProbeUpStartNavi(ENE_RouteSearchType routeSearchType)
	{
		// Sent immediately, independent of the accumulated sample list.
		StringBuilder param = new StringBuilder();
		param.append(NaviIF.GetNaviIFObj().getProbeServerAddress());
		param.append(CGI_GET_START_NAVI);

		// Besides building parameters, this sets mCurrentNaviId, so it must run before storeData
		// can tag samples with the route ID.
		param.append(createStartNaviUrl(routeSearchType));
		zLog.d("ProbeStart URL=" + param.toString());

		SendTask task = new SendTask();
		task.execute(param.toString());
	}

	/**
	 * プローブ開始情報パラメータ構築
	 * @param routeSearchType 探索オプション
	 */
	private String createStartNaviUrl(ENE_RouteSearchType routeSearchType)
	{
	    StringBuilder param = new StringBuilder(CID_STRING);
	    param.append("&did=");
		param.append(getTerminalId());
        NaviIF.IMILong rIDTypeLong = NaviIF.GetNaviIFObj().new IMILong();
        NaviIF.IMIString routeID = NaviIF.GetNaviIFObj().new IMIString();

        // The null middle argument is passed as is.
        NaviIF.GetNaviIFObj().DGIF_GetRouteIDForState(rIDTypeLong, null, routeID);

        // 経路IDを取得しておく
        mCurrentNaviId = routeID.getM_StrAddressString();
        param.append("&nid=");
        param.append(mCurrentNaviId);

        // 案内地点座標取得(取得できた地点のみ配列に座標を格納)
        IMITwoLong[] points = new IMITwoLong[9];

        // 案内地点1～8を取得(1:出発地、3～7:経由地、8:目的地)
        for (int i = 1; i <= 8; i++)
        {
            // Index 0 of points is never filled. A slot is set only when getGuidancePoint returns
            // 0, and the rest stay null. values()[i] relies on the enum declaration order.
            ZNE_GuidancePoint obtainedGuidancePoint = new ZNE_GuidancePoint();
            if (NaviIF.GetNaviIFObj().getGuidancePoint(ENE_GuidancePointType.values()[i], obtainedGuidancePoint) == 0)
            {
                points[i] = new IMITwoLong();
                points[i].setM_lLong(obtainedGuidancePoint.lnLonMillSec);
                points[i].setM_lLat(obtainedGuidancePoint.lnLatMillSec);
            }
        }

        // 開始地点
        param.append("&slat=");
        // Start and end read slots 1 and 8 directly, with no null check of their own.
        param.append(points[1].getM_lLat());
        param.append("&slng=");
        param.append(points[1].getM_lLong());

        // 目的地
        param.append("&elat=");
        param.append(points[8].getM_lLat());
        param.append("&elng=");
        param.append(points[8].getM_lLong());

        // 経由地1～5(案内地点3～7)
        final int MID_POINT_MAX_COUNT = 5;
        int pos = 1;
        // mapIndex runs one step ahead of pos by two, so guidance points 3 to 7 become mlat1 to
        // mlat5. A missing point still sends empty keys, for example &mlat2=&mlng2=.
        for (int mapIndex = 3; pos <= MID_POINT_MAX_COUNT; mapIndex++, pos++)
        {
            if (points[mapIndex] != null)
            {
                long mapLat = points[mapIndex].getM_lLat();
                long mapLon = points[mapIndex].getM_lLong();
                param.append("&mlat");
                param.append(pos);
                param.append("=");
                param.append(mapLat);
                param.append("&mlng");
                param.append(pos);
                param.append("=");
                param.append(mapLon);
            }
            else
            {
                param.append("&mlat");
                param.append(pos);
                param.append("=");
                param.append("&mlng");
                param.append(pos);
                param.append("=");
            }
        }

        // 現在日時
        param.append("&dt=");
        param.append(getCurrentDateString());
        // 車モードの時のみ経路種別を送る
        if (NaviIF.GetNaviIFObj().getNaviMode() == NaviIF.ENE_NavigationMode.ENE_NaviMode_Car)
        {
            // In modes other than car the nmode parameter is left out entirely.
            param.append("&nmode=");
            param.append(NAVIMODE_CAR);
        }

        // 走行車種(0:その他,1:普通車,2:中型車,3:大型車,4:大型特殊車両)
        int carType = 1;
        NaviIF.ENE_VehicleType vehicleType = NaviIF.GetNaviIFObj().getVehicleType();
        // Every branch assigns carType, so the initial 1 is never sent as is; any unlisted vehicle
        // type gives 0.
        switch (vehicleType)
        {
        case ENE_VEHICLE_TYPE_ORDINARY:
            carType = 1;
            break;
        case ENE_VEHICLE_TYPE_MIDSIZE:
            carType = 2;
            break;
        case ENE_VEHICLE_TYPE_HEAVY:
            carType = 3;
            break;
        case ENE_VEHICLE_TYPE_HEAVY_SPECIAL:
            carType = 4;
            break;
        default:
            carType = 0;
            break;
        }
        param.append("&cartype=");
        param.append(carType);

        // 経路探索条件(0:その他,1～5:探索種別)
        int con = 1;
        // Five search types map to 1 to 5, and any other type gives 0.
        switch (routeSearchType) {
        case ENE_ROUTE_SEARCH_TYPE_FAST:
            con = 1;
            break;

        case ENE_ROUTE_SEARCH_TYPE_FAST_FREE:
            con = 2;
            break;

        case ENE_ROUTE_SEARCH_TYPE_ETC:
            con = 3;
            break;

        case ENE_ROUTE_SEARCH_TYPE_FAST_GENERAL:
            con = 4;
            break;

        case ENE_ROUTE_SEARCH_TYPE_ECO:
            con = 5;
            break;

        default:
            con = 0;
        }
        param.append("&con=");
        param.append(con);

        // 渋滞考慮フラグ(0 or 1)
        boolean trafficFlag = NaviIF.GetNaviIFObj().getThinkTimeRuleComplex();
        int intFlag = 0;
        // Converts the flag to 1 or 0, because the server takes digits.
        if (trafficFlag) {
            intFlag = 1;
        }
        param.append("&tflg=");
        param.append(intFlag);

        // 冬季閉鎖フラグ
        boolean winterFlag = NaviIF.GetNaviIFObj().getThinkWinterClose();
        // Reset before reuse, so the traffic flag value cannot leak into sflg.
        intFlag = 0;
        if (winterFlag) {
            intFlag = 1;
        }
        param.append("&sflg=");
        param.append(intFlag);

        // アプリケーションID
        param.append("&appid=");
        param.append("APP_ID_PLACEHOLDER");

        // 案内残_距離
        // 案内残_時間
        param.append("&fdist=");
        // fdist and ftime are copied from the guidance info as read at start time.
        NaviIF.ZNE_VehicleGuidanceInfo guideInfo = NaviIF.GetNaviIFObj().new ZNE_VehicleGuidanceInfo();
        NaviIF.GetNaviIFObj().getGuidanceInfo(guideInfo);

        long remDistMeter = guideInfo.ulnRestDistMeter;
        param.append(remDistMeter);
        param.append("&ftime=");
        long remMinute = guideInfo.ulnRestTimeMinute;
        param.append(remMinute);
	    return param.toString();
	}

	/**
	 * プローブ停止送信
	 */
	public void sendProbeUpStopNavi()
	{
		// Like the start message, sent immediately with no dependence on mDataList.
		StringBuilder param = new StringBuilder();
		param.append(NaviIF.GetNaviIFObj().getProbeServerAddress());
		param.append(CGI_GET_STOP_NAVI);
		param.append(createStopNaviUrl());

		zLog.d("ProbeStop URL=" + param.toString());
		SendTask task = new SendTask();
		task.execute(param.toString());
	}

	/**
	 * プローブ停止情報パラメータ構築
	 *
	 */
	private String createStopNaviUrl()
	{
		// 各値の取得
		String did = getTerminalId();
		// Reuses the route ID recorded by the last createStartNaviUrl; nothing here clears it.
		String nid = mCurrentNaviId;
		NaviIF.ZNE_VehiclePosition pos = NaviIF.GetNaviIFObj().new ZNE_VehiclePosition();
		// The return value is ignored, so the position fields are read whether or not the lookup
		// succeeded.
		NaviIF.GetNaviIFObj().getVehiclePosition(pos);

		long lat;
		//現在の緯度
		lat = pos.posLatMillSec;
		long lng; // 現在の経度
		lng = pos.posLonMillSec;

		//現在時刻
		String dt;
		dt = getCurrentDateString();

		//アプリケーションID
        String appid = "APP_ID_PLACEHOLDER";

		StringBuilder param = new StringBuilder();
		param.append(CID_STRING);
		param.append("&did=");
		param.append(did);
		param.append("&nid=");
		param.append(nid);
		param.append("&lat=");
		param.append(lat);
		param.append("&lng=");
		param.append(lng);
		param.append("&dt=");
		param.append(dt);
		param.append("&appid=");
		param.append(appid);

		return param.toString();
	}

	/**
	 * 非同期送信Task
	 *
	 */
	private class SendTask extends AsyncTask<String, Integer, Long>
	{
		/**
		 * Passed to NetManager: a 45 s timeout, 3 retries and 5 s between retries.
		 */
		private static final int CONNECT_TIMEOUT = 45 * 1000;
		private static final int CONNECT_RETRY = 3;
		private static final int CONNECT_INTERVAL = 5 * 1000;

		/**
		 * 送信処理 送信エラー時にはしばらくしたあとにもう一度送信を試す(回数、間隔を定数で設定する)
		 *
		 */
		@Override
		protected Long doInBackground(String... params)
		{
			NetManager netManager = new NetManager(params[0], CONNECT_TIMEOUT, null);
			netManager.setMethod("POST");
			netManager.setRetry(CONNECT_RETRY, CONNECT_INTERVAL);
			// Null means no response was received; that case is only logged.
			byte[] data = netManager.getByte();
			// 送信失敗
			if (data == null)
			{
				zLog.e("Error when sending probe data. URL=" + params[0]);
			}
			else
			{
				try
				{
					// Only the first byte is examined: "0" means success, and any other character
					// is logged as an error.
					if (!(new String(data, 0, 1, "UTF-8").equals("0")))
					{
						zLog.e("Error when sending probe data. URL=" + params[0]);
					}
				}
				catch (UnsupportedEncodingException e)
				{
					zLog.e("Error when sending probe data. URL=" + params[0]);
				}
			}

			// Always returns null, because the outcome is only logged and nothing is reported back
			// to ProbeManager.
			return null;
		}
	}
}
