/*
 * Unpacks a zipped route-calculation response and turns its parts into a TaldevoDriveRoute.
 * analyze reads every zip entry into a map keyed by entry name, keeping binary extensions as byte
 * arrays and text extensions as UTF-8 strings, and records the outcome code on a fresh route.
 * Private parsers then read a guide text (intersections, via spots, congestion lists), a toll text
 * and a binary polyline. The polyline parser reads the guide, the traffic list and viaSpots that
 * the guide parser left behind, so the guide text must be parsed first. analyze and each parser
 * check the AsyncTask cancel flag and return early when it is set.
 */
package jp.ne.taldevo.framework.sax;

import android.location.Location;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import jp.ne.taldevo.framework.bean.TaldevoAccidentInfoData;
import jp.ne.taldevo.framework.bean.TaldevoAnnotation;
import jp.ne.taldevo.framework.bean.TaldevoDriveCondition;
import jp.ne.taldevo.framework.bean.TaldevoDriveRoute;
import jp.ne.taldevo.framework.bean.TaldevoDriveRoutePolyline;
import jp.ne.taldevo.framework.bean.TaldevoDriveRoutePolyline.TaldevoDriveRoutePointLatitudeType;
import jp.ne.taldevo.framework.bean.TaldevoDriveRoutePolyline.TaldevoDriveRoutePointLongitudeType;
import jp.ne.taldevo.framework.bean.TaldevoDriveRoutePolyline.TaldevoDriveRoutePolylineType;
import jp.ne.taldevo.framework.bean.TaldevoDriveRoutePolylinePoint;
import jp.ne.taldevo.framework.bean.TaldevoDriveRoutePolylinePoint.TaldevoDriveRoutePointDelayStatusType;
import jp.ne.taldevo.framework.bean.TaldevoDriveRouteToll;
import jp.ne.taldevo.framework.bean.TaldevoDriveRouteTraffic;
import jp.ne.taldevo.framework.bean.TaldevoDriveRouteTrafficPolyline;
import jp.ne.taldevo.framework.bean.TaldevoGuide;
import jp.ne.taldevo.framework.bean.LocationCoordinate2D;
import jp.ne.taldevo.framework.bean.RiskMapInfo;
import jp.ne.taldevo.framework.local.Constants;
import jp.ne.taldevo.framework.util.LogO;
import jp.ne.taldevo.framework.util.Utility;

/**
 * ナビルート計算取得用パーサ
 *
 */
public class TaldevoRouteCalcAnalyzer extends AsyncTask {

	/** 正常終了 */
	public static String RESULT_NORMAL = "0000";

	/** データ無し */
	public static String RESULT_NODATA = "0001";

	/** エラー */
	public static String RESULT_ERROR = "9999";

	/** キャンセル */
	public static String RESULT_CANCEL = "CNCL";

	/** レスポンスデータ：Zipファイル */
	private InputStream is = null;
	/** 展開用ファイル */
	private ZipInputStream zis = null;
	/** 引数：ドライブ条件 */
	private TaldevoDriveCondition condition = null;
	/** 戻り値：ルート解析データ */
	private TaldevoDriveRoute route = null;
	/** 戻り値：統合渋滞デ-タ  */
	private TaldevoAccidentInfoData accidentInfoData = null;
	/** 戻り値：リスクマップデ-タ  */
	private RiskMapInfo riskMapInfo = null;
	/** 戻り値：経由地解析データ */
	private List<TaldevoAnnotation> viaSpots = null;
	/** 災害時のルート解析データ */
	private DisasterCharInfoAnalyzer disasterCharInfo = new DisasterCharInfoAnalyzer();
	/** 各ファイルデータ */
	private HashMap<String, Object> unzipDatas;

	/**
	 * コンストラクタ
	 * @param is　レスポンスデータ：Zipファイル
	 * @param condition 引数：ドライブ条件
	 */
	public TaldevoRouteCalcAnalyzer(InputStream is, TaldevoDriveCondition condition) {
		// Only stores the stream and the condition; nothing is read until analyze, which also
		// closes the stream through the zip wrapper it builds around it.
		this.is = is;
		this.condition = condition;
	}

	/**
	 * Sets the condition
	 *
	 * @param condition ドライブ条件
	 */
	public void setCondition(TaldevoDriveCondition condition) {
		// The condition is copied onto the guide and onto each annotation built here, including
		// the goal, so a change only affects parsing done after this call.
		this.condition = condition;
	}

	/**
	 * Gets the route
	 *
	 * @return ルート解析データ
	 */
	public TaldevoDriveRoute getRoute() {
		// Null until analyze runs; analyze creates the route and stores the status code on it, and
		// the private parsers later fill in its guide, toll, traffic and polyline.
		return this.route;
	}

	/**
	 * Gets the accidentInfo
	 *
	 * @return 統合渋滞デ-タ
	 */
	public TaldevoAccidentInfoData getAccidentInfoData() {
		return this.accidentInfoData;
	}

	/**
	 * ZipファイルをData配列に展開
	 * @return 取得結果<br /> RESULT_NORMAL：正常取得<br /> RESULT_CANCEL：キャンセル<br /> RESULT_ERROR：取得失敗<br />
	 */
	public String analyze() {

		//キャンセルチェック
		if(isCancelled()) {
			// When cancelled before any reading, the caller's stream is closed here, because the
			// zip wrapper that would otherwise close it is never created; route and the entry map
			// keep their previous values.
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return RESULT_CANCEL;
		}

		// 戻り値：ステータス
		String status = RESULT_NORMAL;
		// バイトデータ
		byte[] buff = new byte[1024];
		// data holds the bytes of the entry being read, while buff is a reused 1 KB read window.
		byte[] data = null;
		ZipEntry ze;
		try {
			// Closing zis in the finally block also closes the buffered stream and the response
			// stream beneath it.
			zis = new ZipInputStream(new BufferedInputStream(is));

			// A new route and a new map are made on each call, so results from an earlier call are
			// replaced, not merged.
			route = new TaldevoDriveRoute();
			unzipDatas = new HashMap<String, Object>();

			// ファイル出力
			String path = null;
			// Entries are dumped to files only when the log level number is at or below DEBUG's;
			// otherwise path stays null and the dump call below is never reached.
			if (LogO.getLogLevel().getLevelNumber() <= LogO.LogLevel.DEBUG.getLevelNumber()) {
				path = LogO.setFileDataPath(LogO.ZipType.ROUTE_CALC);
			}


			// Entryがあるだけ繰り返し
			while ((ze = zis.getNextEntry()) != null) {

				LogO.t("解凍file name=" + ze.getName());
				LogO.t("サイズ=" + String.valueOf(ze.getSize()));

				// サイズが0の場合、次へ
				long size = ze.getSize();
				// Entries declared as zero-length are skipped and get no key in the map.
				if (size == 0) {
					continue;
				}

				// getSize returns -1 when the entry header gives no size, for example when the
				// size is written after the data. Such entries, and ones too large for a byte
				// array, end the whole unpack with RESULT_ERROR, and entries already read stay in
				// the map.
				if (size < 0 || size > Integer.MAX_VALUE) {
					status = RESULT_ERROR;
					break;
				}

				// 実際に読み込んだ分だけ確保
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// offset counts the bytes accepted so far and is compared with the declared size
				// to catch entries that are short or longer than declared.
				int offset = 0;
				int count = 0;
				while( (count = zis.read(buff, 0, 1024)) != -1 ) {
					// 終了チェック
					if (offset + count > size) {
						break;
					}

					out.write(buff, 0, count);
					offset += count;
				}

				// Fewer bytes than declared, whether the stream ended early or an oversize chunk
				// was dropped, stops the loop with RESULT_ERROR.
				if (offset < size) {
					// 読込不足
					status = RESULT_ERROR;
					break;
				}
				data = out.toByteArray();

				String entry_name = ze.getName();
				// Only these extensions are stored as raw bytes; an entry whose extension is in
				// neither list is still read and dumped to the log file but is not stored.
				if (entry_name.endsWith(".bin")
						|| entry_name.endsWith(".rlnk")
						|| entry_name.endsWith(".vlnk")
						|| entry_name.endsWith(".rte")
						|| entry_name.endsWith(".jpg")
						|| entry_name.endsWith(".wet")
						) {
					unzipDatas.put(entry_name, data);					// バイナリ
				} else if (entry_name.endsWith(".txt")
						|| entry_name.endsWith(".INF")
						|| entry_name.endsWith(".json")
						|| entry_name.endsWith(".eco")
						|| entry_name.endsWith(".jam")
						) {
					// Text entries are decoded as UTF-8 and stored as String, so users of
					// getUnzipDatas must check the value type for each key.
					unzipDatas.put(entry_name, new String(data, "UTF-8"));				// 文字列
				}

				if (LogO.getLogLevel().getLevelNumber() <= LogO.LogLevel.DEBUG.getLevelNumber()) {
					LogO.file(path, entry_name, data);
				}

			}
		} catch (IOException e) {
			// Any failure while reading, including runtime exceptions from malformed entries,
			// becomes RESULT_ERROR; entries stored before the failure remain in the map.
			status = RESULT_ERROR;
		} catch (Exception e) {
			status = RESULT_ERROR;
		} finally {
			try {
				if (zis != null) {
					zis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				// A failure while closing also turns an otherwise normal run into RESULT_ERROR.
				status = RESULT_ERROR;
			}
		}

		// The status is stored on the route as well as returned, so code holding only the route
		// can still read the outcome.
		route.setReaultStatus(status);
		return status;
	}

	/**
	 * ルート案内用　ドライブガイドデータを保持しておく
	 * @param text
	 */
	private void analyzeRouteGuide(String text) {
		// Lines are split on "\n" only, so a carriage return before it stays part of the line and
		// of the last field on it.
		String[] infos = text.split("\n");
		TaldevoGuide guide = new TaldevoGuide();
		guide.setCondition(condition);
		List<TaldevoAnnotation> annotation = new ArrayList<TaldevoAnnotation>();
		List<TaldevoDriveRouteTraffic> traffics = new ArrayList<TaldevoDriveRouteTraffic>();
		// viaSpots is replaced on each call. It collects the start annotation and each named type
		// "8" guide point in order, and analyzeRouteBinary later indexes it with its own via-point
		// counter.
		viaSpots = new ArrayList<TaldevoAnnotation>();
		// ルートが検索されたかチェック
		boolean isExistedRoute = false;
		// isFirst makes the first GUIDE line the start annotation. guidePointCount gives each
		// GUIDE line a 1-based number; that number tags its traffic entries and is matched by the
		// guide-point counter in analyzeRouteGuide's binary counterpart.
		boolean isFirst = true;
		int guidePointCount = 0;
		int transitNo = 0;

		//キャンセルチェック
		if(isCancelled()) return;

		for(String info : infos) {
			LogO.t(String.format("Route Guide Inf:%s\n", info));
			// 空行はスキップ
			if (info.length() == 0) {
				continue;
			}
			if (info.startsWith("HOST_NAME=")) {
				// ホスト名
				guide.setHostName(info.substring(10));
			} else if (info.startsWith("TIME=")) {
				// 時間
				guide.setCreateTime(Utility.parseDateStringWithFormat(info.substring(5), "yyyyMMddHHmm"));
			} else if (info.startsWith("ROUTE=") && !isExistedRoute) {
				// ルート合計
				String[] streets = info.substring(6).split("/");
				// Only the first ROUTE= line is used, with fields "minutes/metres/delay metres".
				// Example: "ROUTE=95/82000/1200" sets 95, 82000 and 1200. An empty or missing
				// field leaves that guide value untouched.
				if (streets.length > 0 && streets[0].length() > 0) {
					// 合計旅行時間[分]
					guide.setTotalTime(Integer.parseInt(streets[0]));
				}
				if (streets.length > 1 && streets[1].length() > 0) {
					// 合計走行距離[m]
					guide.setTotalDistance(Long.parseLong(streets[1]));
				}
				if (streets.length > 2 && streets[2].length() > 0) {
					// 合計渋滞遅延距離[m]
					guide.setTotalDelayDistance(Long.parseLong(streets[2]));
				}
				isExistedRoute = true;
			} else if (info.startsWith("GUIDE=")) {
				// A GUIDE line has up to twelve slash-separated fields: type, angle, "name:kana",
				// latitude and longitude as "deg,min,sec.frac", "road:kana:type", distance, delay
				// distance, passing time, state, then the crowd and delay lists. Missing or empty
				// fields are skipped.
				String[] infoGuide = info.substring(6).split("/");
				// 交差点（シーン）の分岐詳細
				TaldevoAnnotation guideInfo = new TaldevoAnnotation();
				// 交差点種別
				if (infoGuide.length > 0 && infoGuide[0].length() > 0) {
					long intersectionType = Long.parseLong(infoGuide[0]);
					guideInfo.setIntersectionType(intersectionType);
				}
				// 交差点案内角度[度]
				if (infoGuide.length > 1 && infoGuide[1].length() > 0) {
					guideInfo.setIntersectionGuideAngleByString(infoGuide[1]);
				}
				// 主要交差点字
				if (infoGuide.length > 2 && infoGuide[2].length() > 0) {

					// Type "8" guide points are numbered from 1 as transit spots and added to
					// viaSpots, but only when the name field is non-empty.
					if (infoGuide[0].equals("8")) {
						transitNo += 1;
						guideInfo.setTransitNo(transitNo);	//経由箇所
						viaSpots.add(guideInfo);
					}

					// An empty kanji or kana part falls back to its default constant; when the
					// whole name field is empty, neither name is set.
					String[] chrs = infoGuide[2].split(":");
					// 主要交差点漢字
					if (chrs.length > 0 && chrs[0].length() > 0) {
						guideInfo.setIntersectionName(chrs[0]);
					} else {
						guideInfo.setIntersectionName(Constants.STR_DEFAULT_INTERSECTION_NAME);
					}
					// 主要交差点仮名
					if (chrs.length > 1 && chrs[1].length() > 0) {
						guideInfo.setIntersectionNameKana(chrs[1]);
					} else {
						guideInfo.setIntersectionNameKana(Constants.STR_DEFAULT_INTERSECTION_KANA);
					}
				}
				// 案内座標
				LocationCoordinate2D position = new LocationCoordinate2D();
				if (infoGuide.length > 3 && infoGuide[3].length() > 0) {
					String[] points = infoGuide[3].split(",");
					// Latitude is set only when the third part exists, and its seconds must carry
					// a "." fraction. Example: "35,40,12.5" gives degree 35, minute 40, second 12
					// and sub-second 5.
					if (points.length > 2 && points[2].length() > 0) {
						String[] seconds = points[2].split("\\.");
						// 緯度（度）
						position.setLatitudeDegree(Integer.parseInt(points[0]));
						// 緯度（分）
						position.setLatitudeMinute(Integer.parseInt(points[1]));
						// 緯度（秒）
						position.setLatitudeSecond(Integer.parseInt(seconds[0]));
						// 緯度（小数点以下）
						position.setLatitudeUnderSecond(Integer.parseInt(seconds[1]));
					}
				}
				if (infoGuide.length > 4 && infoGuide[4].length() > 0) {
					String[] points = infoGuide[4].split(",");
					if (points.length > 2 && points[2].length() > 0) {
						String[] seconds = points[2].split("\\.");
						// 経度（度）
						position.setLongitudeDegree(Integer.parseInt(points[0]));
						// 経度（分）
						position.setLongitudeMinute(Integer.parseInt(points[1]));
						// 経度（秒）
						position.setLongitudeSecond(Integer.parseInt(seconds[0]));
						// 経度（小数点以下）
						position.setLongitudeUnderSecond(Integer.parseInt(seconds[1]));
					}
				}
				// position is attached even when neither coordinate field was present, so it keeps
				// its default values.
				guideInfo.setLocation(position);
				// 主要道路名
				if (infoGuide.length > 5 && infoGuide[5].length() > 0) {
					// Each empty part of "kanji:kana:type" gets its default constant, but an empty
					// whole field leaves all three unset.
					String[] roads = infoGuide[5].split(":");
					// 主要道路名漢字
					if (roads.length > 0 && roads[0].length() > 0) {
						guideInfo.setRoadName(roads[0]);
					} else {
						guideInfo.setRoadName(Constants.STR_DEFAULT_ROAD_NAME);
					}
					// 主要道路名仮名
					if (roads.length > 1 && roads[1].length() > 0) {
						guideInfo.setRoadNameOmit(roads[1]);
					} else {
						guideInfo.setRoadNameOmit(Constants.STR_DEFAULT_ROAD_KANA);
					}
					// 主要道路名略称
					if (roads.length > 2 && roads[2].length() > 0) {
						guideInfo.setRoadType(roads[2]);
					} else {
						guideInfo.setRoadType(Constants.STR_DEFAULT_ROAD_OMIT_MORE);
					}
				}
				// 走行距離[m]
				if (infoGuide.length > 6 && infoGuide[6].length() > 0) {
					guideInfo.setMovingDistance(Long.parseLong(infoGuide[6]));
				}
				// 累積の遅れ距離[m]
				if (infoGuide.length > 7 && infoGuide[7].length() > 0) {

					// A trailing "*" on the delay distance is stripped before parsing, so "1500*"
					// becomes 1500.
					if(infoGuide[7].endsWith("*")){
						String delay = infoGuide[7];
						guideInfo.setDelayDistance(Long.parseLong(delay.substring(0, delay.length() - 1)));
					}
					else{
						guideInfo.setDelayDistance(Long.parseLong(infoGuide[7]));
					}
				}
				// 通過予想時間[分]
				if (infoGuide.length > 8 && infoGuide[8].length() > 0) {
					guideInfo.setTrafficTime(Long.parseLong(infoGuide[8]));
				}
				// 旅行状態

				if (infoGuide.length > 9 && infoGuide[9].length() > 0) {

					// "0", "1" and "2" map to none, crowd and delay; any other value leaves the
					// traffic type unset.
					if(infoGuide[9].equals("0")){
						guideInfo.setTrafficType(TaldevoDriveRoutePointDelayStatusType.TaldevoDriveRoutePointDelayStatusTypeNone);	//通常
					}

					if(infoGuide[9].equals("1")){
						guideInfo.setTrafficType(TaldevoDriveRoutePointDelayStatusType.TaldevoDriveRoutePointDelayStatusTypeCrowd);// 混雑
					}

					if(infoGuide[9].equals("2")){
						guideInfo.setTrafficType(TaldevoDriveRoutePointDelayStatusType.TaldevoDriveRoutePointDelayStatusTypeDelay);	//渋滞
					}
				}

				// The counter is raised before the traffic lists are read, so the entries of the
				// first GUIDE line are tagged with guide point 1.
				guidePointCount += 1;

				// 混雑多発地域
				if (infoGuide.length > 10 && infoGuide[10].length() > 0) {
					// The crowd list has the form "count:item:item…", and analyzeTraffic reads
					// each item. A positive count marks this point as crowded and flags the guide
					// as having traffic.
					String[] hogging = infoGuide[10].split(":");
					if (hogging.length > 0 && hogging[0].length() > 0) {
						LogO.t(String.format("混雑情報：%s\n", infoGuide[10]));
						// 混雑箇所数
						if (Integer.parseInt(hogging[0]) > 0) {
							// 渋滞始点指標
							guideInfo.setTrafficType(TaldevoDriveRoutePointDelayStatusType.TaldevoDriveRoutePointDelayStatusTypeCrowd);
							// 渋滞情報を設定
							analyzeTraffic(guidePointCount, hogging, guideInfo.getRoadName(),TaldevoDriveRoutePointDelayStatusType.TaldevoDriveRoutePointDelayStatusTypeCrowd, traffics);

							if(Integer.parseInt(hogging[0]) > 0){
								guide.setExistTraffic(true);
							}
						}
					}
				}

				// 渋滞情報
				if (infoGuide.length > 11 && infoGuide[11].length() > 0) {
					// The delay list is read after the crowd list, so when both have entries the
					// point ends up marked as delay.
					String[] delay = infoGuide[11].split(":");
					if (delay.length > 0 && delay[0].length() > 0) {
						LogO.t(String.format("渋滞情報：%s\n", infoGuide[11]));
						// 渋滞箇所数
						if (Integer.parseInt(delay[0]) > 0) {
							// 渋滞始点指標
							guideInfo.setTrafficType(TaldevoDriveRoutePointDelayStatusType.TaldevoDriveRoutePointDelayStatusTypeDelay);
							// 渋滞情報を設定
							analyzeTraffic(guidePointCount, delay, guideInfo.getRoadName(), TaldevoDriveRoutePointDelayStatusType.TaldevoDriveRoutePointDelayStatusTypeDelay, traffics);
							if(Integer.parseInt(delay[0]) > 0){
								guide.setExistTraffic(true);
							}
						}
					}
				}

				// スタート
				if (isFirst) {
					// The first GUIDE line is retyped as the start and added to viaSpots, after
					// any type-8 handling above has run for it.
					guideInfo.setIntersectionType(TaldevoAnnotation.INTERSECTION_TYPE_START);
					viaSpots.add(guideInfo);
					isFirst = false;
				}
				guideInfo.setCondition(condition);

				annotation.add(guideInfo);
			}
		}
		guide.setAnnotation(annotation);
		// The guide is stored even when no GUIDE lines were found, with an empty annotation list,
		// so analyzeRouteBinary can append the goal to it.
		route.setGuide(guide);

		// トラフィックルートがある場合は追加
		if (traffics.size() > 0) {
			// Traffic stays unset on the route when the list is empty; analyzeRouteBinary reads
			// this list whenever the guide's traffic flag is set.
			route.setTraffic(traffics);
		}

	}


	/**
	 * 道路毎の渋滞情報を解析
	 * @param guidePoint 分岐指標
	 * @param infos 渋滞情報文字列
	 * @param roadName 道路名
	 * @param status 渋滞状態
	 * @param traffics 渋滞リスト
	 * @return 道路情報の渋滞リストを返す
	 */
	private List<TaldevoDriveRouteTraffic> analyzeTraffic(int guidePoint, String[] infos, String roadName, TaldevoDriveRoutePointDelayStatusType status, List<TaldevoDriveRouteTraffic> traffics) {
		// 渋滞情報をトラフィックとして設定
		if(isCancelled()) return null;
		// infos[0] is the count and infos[1..count] are the items, so the array must hold count+1
		// parts. Each item has the form "distance to branch;lat d,m,s.f;lon d,m,s.f;length", with
		// parts separated by ";".
		int count = Integer.parseInt(infos[0]);
		if (count > 0) {
			for (int first = 1; first <= count; first++) {
				TaldevoDriveRouteTraffic traffic = new TaldevoDriveRouteTraffic();
				LocationCoordinate2D location = new LocationCoordinate2D();
				traffic.setRoadName(roadName);
				// 渋滞が見える分岐指標
				traffic.setGuidePointNumebr(guidePoint);
				// 渋滞の状態
				traffic.setTrafficType(status);

				// Empty sub-fields leave the matching distance or location value at its default.
				String[] points = infos[first].split(";");
				// 分岐点までの距離
				if (points.length > 0 && points[0].length() > 0) {
					traffic.setDistanceForIntersection(Float.parseFloat(points[0]));
				}
				// 渋滞始点座標
				if (points.length > 1 && points[1].length() > 0) {
					String[] startPoints = points[1].split(",");
					// 緯度（度）
					if (startPoints.length > 0 && startPoints[0].length() > 0) {
						location.setLatitudeDegree(Integer.parseInt(startPoints[0]));
					}
					// 緯度（分）
					if (startPoints.length > 1 && startPoints[1].length() > 0) {
						location.setLatitudeMinute(Integer.parseInt(startPoints[1]));
					}
					// 緯度（秒）
					if (startPoints.length > 2 && startPoints[2].length() > 0) {
						String[] seconds = startPoints[2].split("\\.");
						if (seconds.length > 0 && seconds[0].length() > 0) {
							location.setLatitudeSecond(Integer.parseInt(seconds[0]));
						}
						// 緯度（秒の小数）
						if (seconds.length > 1 && seconds[1].length() > 0) {
							location.setLatitudeUnderSecond(Integer.parseInt(seconds[1]));
						}
					}
				}
				if (points.length > 2 && points[2].length() > 0) {
					String[] startPoints = points[2].split(",");
					// 経度（度）
					if (startPoints.length > 0 && startPoints[0].length() > 0) {
						location.setLongitudeDegree(Integer.parseInt(startPoints[0]));
					}
					// 経度（分）
					if (startPoints.length > 1 && startPoints[1].length() > 0) {
						location.setLongitudeMinute(Integer.parseInt(startPoints[1]));
					}
					// 経度（秒）
					if (startPoints.length > 2 && startPoints[2].length() > 0) {
						String[] seconds = startPoints[2].split("\\.");
						if (seconds.length > 0 && seconds[0].length() > 0) {
							location.setLongitudeSecond(Integer.parseInt(seconds[0]));
						}
						// 経度（秒の小数）
						if (seconds.length > 1 && seconds[1].length() > 0) {
							location.setLongitudeUnderSecond(Integer.parseInt(seconds[1]));
						}
					}
				}
				traffic.setLocation(location);
				// 渋滞距離
				if (points.length > 3 && points[3].length() > 0) {
					traffic.setDistance(Float.parseFloat(points[3]));
				}
				// 渋滞を分岐番号・経路指標順に設定
				if (traffics.size() > 0) {
					int index = 0;
					for (index = 0; index < traffics.size(); index++) {
						if (traffics.get(index).getGuidePointNumber() > traffic.getGuidePointNumber()) {
							break;
						} else if (traffics.get(index).getGuidePointNumber() == traffic.getGuidePointNumber()) {
							if (traffics.get(index).getDistanceForIntersection() > traffic.getDistanceForIntersection()) {
								break;
							}
						}
					}
					traffics.add(index, traffic);
				} else {
					traffics.add(traffic);
				}
			}
		}
		// The list passed in is returned after in-place additions. Null is returned only on
		// cancellation, and the caller here ignores the returned value.
		return traffics;
	}

	/**
	 * ルート案内用　ドライブ有料道路明細データを保持しておく
	 * @param text
	 */
	private void analyzeToll(String text) {
		// On cancellation the method returns before anything is set, so the route keeps its
		// previous toll.
		String[] infos = text.split("\n");
		TaldevoDriveRouteToll toll = new TaldevoDriveRouteToll();

		//キャンセルチェック
		if(isCancelled()) return;

		// ルートが検索されたかチェック
		boolean isExistedRoute = false;
		boolean isExistedToll = false;
		for(String info : infos) {
			// 空行はスキップ
			if (info.length() > 0) {
				// Only the first ROUTE= line ("general/ETC" totals) and the first ETC_INFO= line
				// are used; all other lines are ignored.
				if (info.startsWith("ROUTE=") && !isExistedRoute) {
					// 料金
					String[] tolls = info.substring(6).split("/");
					if (tolls.length > 0 && tolls[0].length() > 0) {
						// 合計一般料金
						toll.setTotalGeneralToll(Integer.parseInt(tolls[0]));
					}
					if (tolls.length > 1 && tolls[1].length() > 0) {
						// 合計ＥＴＣ割引後料金
						toll.setTotalEtcToll(Integer.parseInt(tolls[1]));
					}
					isExistedRoute = true;
				} else if (info.startsWith("ETC_INFO=") && !isExistedToll) {
					// ＥＴＣ詳細
					String[] etcTolls = info.substring(9).split("/");
					if (etcTolls.length > 0 && etcTolls[0].length() > 0) {
						// 区間種別
						toll.setSectionKind(Integer.parseInt(etcTolls[0]));
					}
					// Kind 0 reads "kind/discount name/general toll/ETC toll"; any other kind
					// reads "kind/interchange name/approach time/kind:start:end/conformity flag".
					// The branch tests the bean's stored value, so with an empty kind field it
					// follows whatever that getter already returns.
					if (toll.getSectionKind() == 0) {
						if (etcTolls.length > 1 && etcTolls[1].length() > 0) {
							// 割引条件名称
							toll.setSectionDiscountName(etcTolls[1]);
						}
						if (etcTolls.length > 2 && etcTolls[2].length() > 0) {
							// 割引前一般料金
							toll.setsectionGeneralToll(Integer.parseInt(etcTolls[2]));
						}
						if (etcTolls.length > 3 && etcTolls[3].length() > 0) {
							// ＥＴＣ利用割引後料金
							toll.setSectionEtcToll(Integer.parseInt(etcTolls[3]));
						}
					} else {
						if (etcTolls.length > 1 && etcTolls[1].length() > 0) {
							// インターチェンジ名称
							toll.setSectionInterchangeName(etcTolls[1]);
						}
						if (etcTolls.length > 2 && etcTolls[2].length() > 0) {
							// 接近時間
							toll.setSectionApproachTime(Integer.parseInt(etcTolls[2]));
						}
						if (etcTolls.length > 3 && etcTolls[3].length() > 0) {
							// 割引条件情報
							String[] discounts = etcTolls[3].split(":");
							// 割引条件種別
							if (discounts.length > 0 && discounts[0].length() > 0) {
								toll.setSectionDiscoutConditionKind(Integer.parseInt(discounts[0]));
							}
							// 割引開始時刻
							if (discounts.length > 1 && discounts[1].length() > 0) {
								toll.setSectionDiscountStartTime(Integer.parseInt(discounts[1]));
							}
							// 割引終了時刻
							if (discounts.length > 2 && discounts[2].length() > 0) {
								toll.setSectionDiscountEndTime(Integer.parseInt(discounts[2]));
							}
						}
						if (etcTolls.length > 4 && etcTolls[4].length() > 0) {
							// 割引適合フラグ
							toll.setSectionDiscountCofirmityFlg(Integer.parseInt(etcTolls[4]));
						}
					}
					isExistedToll = true;
				}
			}
		}
		// The toll object is set on the route even when neither line was found.
		route.setToll(toll);

	}

	/**
	 * ルート案内用　ドライブルートバイナリーを保持しておく
	 * @param data
	 */
	private void analyzeRouteBinary(byte[] data) {
		TaldevoDriveRoutePolyline polyline = new TaldevoDriveRoutePolyline();
		byte[] longBinary = new byte[8];
		byte[] intBinary = new byte[4];
		LocationCoordinate2D location = null;
		List<TaldevoDriveRouteTrafficPolyline> trafficRoutes = new ArrayList<TaldevoDriveRouteTrafficPolyline>();
		// 現在のポイント
		TaldevoDriveRoutePolylinePoint current = new TaldevoDriveRoutePolylinePoint();
		// セクション距離
		double distance = 0;
		//キャンセルチェック
		if(isCancelled()) return;

		// The 32-byte header must be complete; otherwise nothing is set on the route, neither the
		// polyline nor the goal annotation.
		if (data == null || data.length < 32) return;

		polyline.setType(TaldevoDriveRoutePolylineType.TaldevoDriveRoutePolylineTypeNone);
		// レスポンス・パケット順序番号 0
		polyline.setfileSequentialNumber(data[0] & 0xFF);
		// レスポンス・パケット総数 1
		polyline.setFileTotalCount(data[1] & 0xFF);
		// ドライブ全Route総距離

		for (int i = 4; i < 8; i++) {
			// Each 4-byte little-endian header value is copied into the low half of an 8-byte
			// buffer whose high half stays zero, so it reads as an unsigned 32-bit long. Example:
			// bytes 10 27 00 00 give 0x2710 = 10000. Bytes 2 and 3 are not read.
			longBinary[i - 4] = data[i];
		}
		polyline.setTotalDistance(ByteBuffer.wrap(longBinary).order(ByteOrder.LITTLE_ENDIAN).getLong());

		// ドライブ全Route総時間
		for (int i = 8; i < 12; i++) {
			longBinary[i - 8] = data[i];
		}
		polyline.setTotalTime(ByteBuffer.wrap(longBinary).order(ByteOrder.LITTLE_ENDIAN).getLong());

		// 有料道路総距離
		for (int i = 12; i < 16; i++) {
			longBinary[i - 12] = data[i];
		}
		polyline.setPayRoadTotalDistance(ByteBuffer.wrap(longBinary).order(ByteOrder.LITTLE_ENDIAN).getLong());

		// 有料道路総時間
		for (int i = 16; i < 20; i++) {
			longBinary[i - 16] = data[i];
		}
		polyline.setPayRoadTotalTime(ByteBuffer.wrap(longBinary).order(ByteOrder.LITTLE_ENDIAN).getLong());

		// 無料道路総距離
		for (int i = 20; i < 24; i++) {
			longBinary[i - 20] = data[i];
		}
		polyline.setFreeRoadTotalDistance(ByteBuffer.wrap(longBinary).order(ByteOrder.LITTLE_ENDIAN).getLong());

		// 無料道路総時間
		for (int i = 24; i < 28; i++) {
			longBinary[i - 24] = data[i];
		}
		polyline.setFreeRoadTotalTime(ByteBuffer.wrap(longBinary).order(ByteOrder.LITTLE_ENDIAN).getLong());

		// 経度方角
		if (data[28] == 0) {
			// Byte 28 set to zero means east and any other value west; byte 29 means north or
			// south the same way.
			polyline.setLongitudeType(TaldevoDriveRoutePointLongitudeType.TaldevoDriveRoutePointLongitudeTypeEast);
		} else {
			polyline.setLongitudeType(TaldevoDriveRoutePointLongitudeType.TaldevoDriveRoutePointLongitudeTypeWest);
		}

		// 緯度方角
		if (data[29] == 0) {
			polyline.setLatitudeType(TaldevoDriveRoutePointLatitudeType.TaldevoDriveRoutePointLatitudeTypeNorth);
		} else {
			polyline.setLatitudeType(TaldevoDriveRoutePointLatitudeType.TaldevoDriveRoutePointLatitudeTypeSouth);
		}

		// ドライブ路線数 30-31
		for (int i = 30; i < 32; i++) {
			intBinary[i - 30] = data[i];
		}
		// Bytes 30–31 go into the low half of a zeroed 4-byte buffer, so the count is an unsigned
		// 16-bit value. Clamping keeps reads inside the array: a 100-byte packet holds (100−32)/8
		// = 8 records, so a header count of 20 becomes 8.
		int cnt = ByteBuffer.wrap(intBinary).order(ByteOrder.LITTLE_ENDIAN).getInt();
		cnt = Math.min(cnt, (data.length - 32) / 8);
		polyline.setCount(cnt);


		List<TaldevoDriveRouteTraffic> trafficGuide = new ArrayList<TaldevoDriveRouteTraffic>();
		List<TaldevoDriveRoutePolylinePoint> lastLocals = new ArrayList<TaldevoDriveRoutePolylinePoint>();
		List<TaldevoDriveRoutePolylinePoint> locals = new ArrayList<TaldevoDriveRoutePolylinePoint>();
		int annotationNum = 0;
		int transitNo = 0;
		// 処理中の渋滞情報
		TaldevoDriveRouteTraffic traffic = null;
		boolean isRun = false;
		TaldevoDriveRouteTrafficPolyline trafficPolyline = null;
		// 前のポイント
		TaldevoDriveRoutePolylinePoint beforePoint = null;
		// 渋滞距離積算
		double delayDistance = 0;
		// Each 8-byte record at 32+8·index stores longitude in bytes 0–3 and latitude in bytes
		// 4–7, each as sub-second, second, minute, degree. High bits carry flags: byte 0 bit 7 via
		// spot, byte 1 bit 7 guide point, byte 4 bit 7 ferry, byte 5 bit 7 trunk and bit 6 toll,
		// so the latitude second keeps only 6 bits.
		for (int index = 0; index < cnt; index++) {
			// 経度（度）1 byte
			int longitudeDegree = data[35 + index * 8] & 0xFF;
			// 経度（分）1 byte
			int longitudeMinute = data[34 + index * 8] & 0xFF;
			// 経度（秒）1 byte
			int longitudeSecond = (data[33 + index * 8] & 0x7F);
			// 経度（小数点以下）
			int upSecond = (data[32 + index * 8] & 0x7F);
			// 経由フラグ 1 bit
			boolean isViaSpot = (data[32 + index * 8] >> 7 & 1) == 1;
			// 分岐案内ポイントフラグ 1 bit、右に7シフト
			boolean isGuidePoint = (data[33 + index * 8] >> 7 & 1) == 1;
			location = new LocationCoordinate2D();
			// 経度（度）
			location.setLongitudeDegree(longitudeDegree);
			// 経度（分）
			location.setLongitudeMinute(longitudeMinute);
			// 経度（秒）
			location.setLongitudeSecond(longitudeSecond);
			// 経度（小数点以下）1 byte
			location.setLongitudeUnderSecond(upSecond);

			// 緯度（度）1 byte
			int latitudeDegree = data[39 + index * 8] & 0xFF;
			// 緯度（分）1 byte
			int latitudeMinute = data[38 + index * 8] & 0xFF;
			// 緯度（秒）
			int latitudeSecond = (data[37 + index * 8] & 0x3F);
			// 緯度（小数点以下）
			int latitudeUnderSecond = (data[36 + index * 8] & 0x7F);
			// フェリー乗り場フラグ　1bit
			boolean ferryLandingPoint = (data[36 + index * 8] >> 7 & 1) == 1;
			// 幹線を示すフラグ　1bit
			boolean trunkRoad = (data[37 + index * 8] >> 7 & 1) == 1;
			// 有料道であることを示すフラグ　1bit
			boolean tollRoad = (data[37 + index * 8] >> 6 & 1) == 1;
			location.setLatitudeDegree(latitudeDegree);
			location.setLatitudeMinute(latitudeMinute);
			location.setLatitudeSecond(latitudeSecond);
			location.setLatitudeUnderSecond(latitudeUnderSecond);

			// 現在位置
			current = new TaldevoDriveRoutePolylinePoint();
			LocationCoordinate2D loc = new LocationCoordinate2D();
			loc.setLocationLatitude(location.getLocationLatitude());
			loc.setLocationLongitude(location.getLocationLongitude());
			loc.setLocationName(location.getLocationName());
			current.setLocation(loc);
			current.setLocation(location);
			// 経由フラグを設定
			current.setViaSpot(isViaSpot);
			// 分岐案内ポイントフラグを設定
			current.setGuidePoint(isGuidePoint);
			// フェリー乗り場フラグ
			current.setFerryLandingPoint(ferryLandingPoint);
			// 幹線フラグ
			current.setTrunkRoad(trunkRoad);
			// 有料道フラグ
			current.setTollRoad(tollRoad);
			// リストに追加（混雑渋滞時に使うため）
			locals.add(current);
			// 前ポイントが無ければ現在ポイントを複製
			if (beforePoint == null) {
				// On the first record the previous point is a copy of the current one, so its
				// first segment length is zero.
				beforePoint = new TaldevoDriveRoutePolylinePoint();
				beforePoint.setDelayStatus(current.isDelayStatus());
				beforePoint.setFerryLandingPoint(current.isFerryLandingPoint());
				beforePoint.setGuidePoint(current.isGuidePoint());
				LocationCoordinate2D cloneLocation = new LocationCoordinate2D();
				cloneLocation.setLocationLatitude(current.getLocation().getLocationLatitude());
				cloneLocation.setLocationLongitude(current.getLocation().getLocationLongitude());
				cloneLocation.setLocationName(current.getLocation().getLocationName());
				beforePoint.setLocation(cloneLocation);
				beforePoint.setTollRoad(current.isTollRoad());
				beforePoint.setTrunkRoad(current.isTrunkRoad());
				beforePoint.setViaSpot(current.isViaSpot());
			}
			// スタート地点またはカウントアップする時のみ
			if (index == 0 || current.isViaSpot()) {
				//料金所、經由地で有料道設定
				if(current.isTollRoad()){
					// The first record and each via-flagged record advance transitNo, which
					// indexes viaSpots built by analyzeRouteGuide (start first, then transit
					// spots). A toll flag on such a record marks that spot and the guide as using
					// a highway. This needs analyzeRouteGuide to have run, with at least as many
					// viaSpots entries as such records.
					viaSpots.get(transitNo).setHighway(true);
					route.getGuide().setIncludeHighway(true);
				}
				transitNo += 1;
			}
			// 渋滞があるかチェック
			if (route.getGuide().isExistTraffic()) {
				// 案内フラグ
				if (isGuidePoint) {
					// 渋滞をTraffic　Polylineに設定
					if (isRun) {
						// 渋滞ルート
						trafficRoutes.add(trafficPolyline);
					}
					// A run still open when a guide point arrives is added to trafficRoutes before
					// moving on. The nth guide-flagged record matches traffic entries numbered n
					// by analyzeRouteGuide; they are queued in analyzeTraffic's sorted order, and
					// the first becomes the active entry.
					annotationNum += 1;
					// 分岐がある地点経路指標
					for(TaldevoDriveRouteTraffic temp : route.getTraffic()) {
						if (temp.getGuidePointNumber() == annotationNum) {
							// 旅行の全混雑情報を設定していますので、現在Annotation毎の混雑情報を設定します
							trafficGuide.add(temp);
						}
					}
					// 案内点がある場合、次の渋滞データを取得
					if (trafficGuide.size() > 0) {
						traffic = trafficGuide.get(0);
						trafficGuide.remove(traffic);
					}
					// Both counters restart at each guide point, so offsets and congestion lengths
					// are measured from it.
					distance = 0;
					delayDistance = 0;
				}
				// 設定渋滞がある場合
				if (traffic != null) {
					float[] results = new float[3];
					Location.distanceBetween(current.getLocation().getLocationLatitude(), current.getLocation().getLocationLongitude(), beforePoint.getLocation().getLocationLatitude(), beforePoint.getLocation().getLocationLongitude(), results);
					// distance adds metres from Location.distanceBetween, starting with the
					// segment that ends at the guide point itself.
					distance += results[0];

					if(delayDistance > 0){
						LogO.t(String.format("セクション距離：%f 渋滞開始距離：%f 渋滞距離積算:%f 渋滞距離:%f 緯度:%d %d %d.%d 経度:%d %d %d.%d", distance, traffic.getDistanceForIntersection(), delayDistance,traffic.getDistance(),current.getLocation().getLatitudeDegree(), current.getLocation().getLatitudeMinute(), current.getLocation().getLatitudeSecond(), current.getLocation().getLatitudeUnderSecond(), current.getLocation().getLongitudeDegree(), current.getLocation().getLongitudeMinute(), current.getLocation().getLongitudeSecond(), current.getLocation().getLongitudeUnderSecond()));
					}
					// 渋滞情報からの距離で判断
					if (!isRun) {
						// A run starts at the first record whose accumulated distance reaches the
						// entry's distance to the branch. Example: an offset of 250 and 100 m
						// segments give 100, 200, 300, so the run starts at the third record.
						if (distance >= traffic.getDistanceForIntersection()) {
							trafficPolyline = new TaldevoDriveRouteTrafficPolyline();
							// 渋滞ルートの状態
							trafficPolyline.setTrafficType(traffic.getTrafficType());
							lastLocals = new ArrayList<TaldevoDriveRoutePolylinePoint>();
							isRun = true;
							delayDistance = 0;
						}
					}
					if (isRun) {
						// 渋滞の状態
						locals.get(locals.size() - 1).setDelayStatus(traffic.getTrafficType());

						// The run begins with the copy of the previous record, so its polyline
						// starts just before the record that crossed the threshold.
						if (lastLocals.size() == 0 && beforePoint != null) {
							lastLocals.add(beforePoint);
						}
						lastLocals.add(locals.get(locals.size() - 1));

						if (beforePoint != null) {
							Location.distanceBetween(current.getLocation().getLocationLatitude(), current.getLocation().getLocationLongitude(), beforePoint.getLocation().getLocationLatitude(), beforePoint.getLocation().getLocationLongitude(), results);
							// delayDistance adds each segment inside the run, including the one
							// leading into the start record.
							delayDistance += results[0];
						}
						// The run closes when its length reaches the reported congestion length.
						// Continuing the example with a length of 250, segments add 100, 200, 300,
						// so it closes at the fifth record, and the next queued entry for this
						// guide point becomes active.
						if (delayDistance >= traffic.getDistance()) {
							trafficPolyline.setPoint(lastLocals);
							trafficRoutes.add(trafficPolyline);
							if (trafficGuide.size() > 0) {
								traffic = trafficGuide.get(0);
								trafficGuide.remove(traffic);
							} else {
								traffic = null;
							}
							isRun = false;
							delayDistance = 0;
						}
					}
				}
			}
			// 次ポイントを設定
			beforePoint = new TaldevoDriveRoutePolylinePoint();
			beforePoint.setDelayStatus(current.isDelayStatus());
			beforePoint.setFerryLandingPoint(current.isFerryLandingPoint());
			beforePoint.setGuidePoint(current.isGuidePoint());
			LocationCoordinate2D pointLocation = new LocationCoordinate2D();
			pointLocation.setLocationLatitude(current.getLocation().getLocationLatitude());
			pointLocation.setLocationLongitude(current.getLocation().getLocationLongitude());
			pointLocation.setLocationName(current.getLocation().getLocationName());
			beforePoint.setLocation(pointLocation);
			beforePoint.setTollRoad(current.isTollRoad());
			beforePoint.setTrunkRoad(current.isTrunkRoad());
			beforePoint.setViaSpot(current.isViaSpot());
		}
		// ポイントを設定
		if (locals.size() > 0) {
			// With a count of zero, no points are set on the polyline.
			polyline.setPoint(locals);
		}
		// 渋滞をTraffic　Polylineに設定
		if (trafficRoutes.size() > 0) {
			route.setTrafficPolyline(trafficRoutes);
		}
		// The goal annotation uses the last record's location and toll flag, and is appended to
		// the guide's annotation list, so the guide must already be on the route.
		TaldevoAnnotation an = new TaldevoAnnotation();
		an.setIntersectionName(Constants.STR_SPOT_NAME_GOAL);
		an.setIntersectionType(TaldevoAnnotation.INTERSECTION_TYPE_GOAL);
		//ゴール　有料道判定
		an.setLocation(current.getLocation());
		an.setCondition(condition);
		if(current.isTollRoad()){
			an.setHighway(true);
			route.getGuide().setIncludeHighway(true);
		}

		route.getGuide().getAnnotation().add(an);
		route.setPolyline(polyline);
	}

	/**
	 * Makes the same field-by-field copy as the previous-point copies in analyzeRouteBinary, with
	 * its own location object holding latitude, longitude and name.
	 */
	private TaldevoDriveRoutePolylinePoint clonePoint(TaldevoDriveRoutePolylinePoint current){

		// ポイントを複製
		TaldevoDriveRoutePolylinePoint point = new TaldevoDriveRoutePolylinePoint();
		point.setDelayStatus(current.isDelayStatus());
		point.setFerryLandingPoint(current.isFerryLandingPoint());
		point.setGuidePoint(current.isGuidePoint());
		LocationCoordinate2D pointLocation = new LocationCoordinate2D();
		pointLocation.setLocationLatitude(current.getLocation().getLocationLatitude());
		pointLocation.setLocationLongitude(current.getLocation().getLocationLongitude());
		pointLocation.setLocationName(current.getLocation().getLocationName());
		point.setLocation(pointLocation);
		point.setTollRoad(current.isTollRoad());
		point.setTrunkRoad(current.isTrunkRoad());
		point.setViaSpot(current.isViaSpot());

		return point;
	}

	/**
	 * Gets the riskMapInfo
	 *
	 * @return 旅行リスクマップ
	 */
	public RiskMapInfo getRiskMapInfo() {
		return this.riskMapInfo;
	}

	public HashMap<String, Object> getUnzipDatas() {
		// Keys are zip entry names; values are byte[] for binary extensions and String for text
		// ones. The map is null before analyze and is replaced by a new one on each call.
		return unzipDatas;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The background hook does no work and returns null; parsing runs when analyze is called,
		// and the AsyncTask is used here only for its cancel flag.
		return null;
	}
}
