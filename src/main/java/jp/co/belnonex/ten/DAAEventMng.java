/*
 * Decides whether the caller identified by pid is the app in front, using Android usage events.
 * Each query covers the time since the previous query, reaching back at most
 * DAAE_DEFAULT_INTERVAL, and then advances lastLime. The events and pid are handed to DAACmnAPI to
 * extract, sort and classify, and the first foreground or background status decides the result. If
 * that result is not pid and cmnAPI.osTime holds an openSession time, any event after that time
 * gives DAAP_UNKNOWN_RUN_APP, and otherwise pid is restored. Any final result other than pid
 * clears osTime.
 */
package jp.co.belnonex.ten;

import android.app.usage.UsageEvents;
import android.app.usage.UsageEvents.Event;

import java.util.ArrayList;

/**
 * AndroidプロセスインフォメーションＭＮＧ。 Android利用履歴からプロセス情報を判定します。
 * 
 */
public class DAAEventMng {
	// アプリステータス定義-フォアグランド
	public static final int DAAE_STATUS_FOREGROUND = 1;
	// アプリステータス定義-バックグランド
	public static final int DAAE_STATUS_BACKGROUND = 2;
	// アプリステータス定義-コンフィグ設定変更
	public static final int DAAE_STATUS_SETTING = 3;
	// アプリステータス定義-その他
	public static final int DAAE_STATUS_OTHER = 4;

	// 履歴取得間隔(デフォルト値)
	public static final long DAAE_DEFAULT_INTERVAL = 1000 * 90;
	
	/**
	 * When DAAProcMng builds this object, this is the same DAACmnAPI whose osTime its
	 * setCallOSTime writes, so both classes see one openSession time.
	 */
	public DAACmnAPI cmnAPI = null;
    /** 前回イベント取得時の時間 */
	public long lastLime = 0;
	
	/**
	 * コンストラクタ
	 * 
	 * @param commonAPI 共通ＡＰＩクラス
	 */
	public DAAEventMng(DAACmnAPI commonAPI) {
		DAALogMng.METHOD_START();

		cmnAPI = commonAPI;
		
		// 前回イベント取得時間の初期化
		lastLime = 0;

		DAALogMng.METHOD_FINISH();
	}

	/**
	 * 利用履歴からプロセスIDを取得
	 * 
	 * @param orgPid 呼び出し元プロセスID
	 * @return プロセスID:プロセスIDを返します。以下のエラーコードを返すことがあります。
	 *         プロセス取得エラー処理
	 *         DAAProcMng#DAAP_UNKNOWN_RUN_APP / DAAProcMng#DAAP_SYSTEM_ERROR / DAAProcMng#DAAP_NO_APP_RUNNING
	 */
	public int getForeGroundApp(int orgPid) {
		DAALogMng.METHOD_START();
		DAALogMng.LOG_MSG("pid:" + orgPid);

		int ret = in_getForeGroundApp(orgPid);

		DAALogMng.METHOD_FINISH();
		return ret;
	}

	/**
	 * フォアグラウンドアプリ判定処理
	 */
	protected int in_getForeGroundApp(int pid) {
		DAALogMng.METHOD_START();
		DAALogMng.LOG_MSG("pid:" + pid);

		// 1.アプリ連携イベントの取得
		UsageEvents uEvents = cmn_getUsageEvents();

		// アプリ連携する状態をスタックする変数
        ArrayList<Event> list = null;
		// Defaults to the caller's id, which is also the outcome when getUsageEvents returns null
		// or chkUsageEvents rejects the events.
		int result = pid;

		// 未定義イベントの除外
		if ( (uEvents != null) && (cmnAPI.chkUsageEvents(uEvents)) ) {
			
			// 履歴ありの場合
			DAALogMng.LOG_MSG("アプリイベント有り");

			// 2. 連携対象アプリのイベントを抽出
			list = cmn_extractDAAppEvents(uEvents, pid);
			
			// A null list from extraction means no linked app is running, while an empty list
			// keeps the caller's id.
			if ( null == list ) {
				DAALogMng.LOG_MSG("連携アプリイベント無い");
				result = DAAProcMng.DAAP_NO_APP_RUNNING;
				
			} else if ( 0 == list.size() ) {
				// 連携イベント無し(対象外パッケージ)
				DAALogMng.LOG_MSG("対象外パッケージで連携イベント無い");
				result = pid;

			} else {
				DAALogMng.LOG_MSG("連携アプリイベント有り");

				// 3. list内のイベントをソートする
				list = cmn_sortAppEvents(list);
	
				// Gives pid when the first decisive event is a foreground one or no event is
				// decisive, and DAAP_NO_APP_RUNNING when the first decisive event is a background
				// one.
				result = cmn_judgeDAAEvtLoop(list, pid);
			}
			// A mismatch gets a second, time-based check only if an openSession time is stored.
			// When list is null, cmn_judgeOpenSessionCallTime returns pid unchanged, so
			// DAAP_NO_APP_RUNNING turns back into pid.
			if (pid != result) {
    			//連携対象アプリのフォアグランドイベントが存在しない場合
    			//OpenSession呼び出し時間での判定を行う
				if (DAAProcMng.DAAP_TIME_NOT_SET != cmnAPI.osTime) {
					DAALogMng.LOG_MSG("openSession呼び出し時間での判定");
					result = cmn_judgeOpenSessionCallTime(list, pid);
				}
			}
		} else {
			// 履歴なしの場合
			DAALogMng.LOG_MSG("アプリイベント無し");
			result = pid;
		}

		// Runs after both checks, so a stored openSession time survives only while the caller is
		// still judged foreground. Any other code clears it, and the next call then skips the
		// time-based check.
		if (pid != result) {
			//OpenSession呼び出し時間のクリア(全判定終了後に呼び出し)
			cmnAPI.osTime = DAAProcMng.DAAP_TIME_NOT_SET;
			DAALogMng.LOG_MSG("OpenSession呼び出し時間クリア(呼び出し元アプリと実行中アプリが不一致)");
		}

        DAALogMng.METHOD_FINISH();
        return result;
	}

	/**
	 * アプリ連携イベント取得
	 * 
	 * @return イベント
	 */
	protected UsageEvents cmn_getUsageEvents() {
		DAALogMng.METHOD_START();

		// 開始時間の取得
		long sTime = lastLime;
		
		// 終了時間はここで取得する
		long eTime = cmnAPI.getNowTime();
		
		// 前回取得時からの差分を算出
		long osTime = eTime - sTime;
		
		// Clamps the window to DAAE_DEFAULT_INTERVAL. For example, lastLime 1 000 and now 200 000
		// give a gap of 199 000, so the start moves to 110 000. On the first call lastLime is 0,
		// so the clamp applies unless getNowTime returns 90 000 or less.
		if (DAAE_DEFAULT_INTERVAL < osTime) {
			DAALogMng.LOG_MSG("開始時間(差分):" + osTime);
			sTime = eTime - DAAE_DEFAULT_INTERVAL;
		}
		DAALogMng.LOG_MSG("開始時間:" + cmnAPI.getCalTime(sTime));
		DAALogMng.LOG_MSG("終了時間:" + cmnAPI.getCalTime(eTime));

		// イベント取得処理		
		UsageEvents ue = cmnAPI.getUsageEvents(sTime, eTime);
		
		// 終了時間を次回の開始時間とする
		lastLime = eTime;
		DAALogMng.LOG_MSG("前回イベント取得時の時間:" + cmnAPI.getCalTime(lastLime));

		DAALogMng.METHOD_FINISH();
		// lastLime has already moved to eTime even if ue is null, so the next query starts where
		// this window ended and never asks for these events again.
		return ue;
	}

	/**
	 * 連携アプリイベントの抽出
	 * 
	 * @return 連携アプリイベント
	 */
	protected ArrayList<Event> cmn_extractDAAppEvents(UsageEvents uEvent, int orgPid) {
		DAALogMng.METHOD_START();
		DAALogMng.LOG_MSG("pid:" + orgPid);

		// A null result, whether from this guard or from extractDAAppEvents, is read by
		// in_getForeGroundApp as DAAP_NO_APP_RUNNING.
		ArrayList<Event> chkEvent = null;

		if (null == uEvent) {
			// 履歴無し
			DAALogMng.LOG_MSG("イベント無し");
			
		} else {
			// 履歴有りの場合
			DAALogMng.LOG_MSG("イベント有り");

			// 4. 対象のパッケージのみ抽出
			chkEvent = cmnAPI.extractDAAppEvents(uEvent, orgPid);
		}

		DAALogMng.METHOD_FINISH();

		return chkEvent;
	}

	/**
	 * イベント配列のソート
	 * 
	 * @return ソート済み連携アプリイベント配列
	 */
	protected ArrayList<Event> cmn_sortAppEvents(ArrayList<Event> preSortEvent) {
		DAALogMng.METHOD_START();

		// Null passes through as null; otherwise the order is whatever sortAppEvents returns.
		// cmn_judgeAppEvtLoop depends on that order because the first decisive event wins.
		ArrayList<Event> storeEvent = null;

		if (null == preSortEvent) {
			// 履歴無し
			DAALogMng.LOG_MSG("イベント配列無し");
			
		} else {
			DAALogMng.LOG_MSG("イベント配列有り");
			DAALogMng.LOG_MSG("イベント配列数：" + preSortEvent.size());
			
			storeEvent = cmnAPI.sortAppEvents(preSortEvent);
		}
		DAALogMng.METHOD_FINISH();
		
		return storeEvent;
	}

	/**
	 * 状態スタックループ
	 * 
	 * @param events ソート後のイベントリスト
	 * @param pid プロセスＩＤ
	 * @return 判定結果
	 */
	protected int cmn_judgeDAAEvtLoop(ArrayList<Event> events, int pid) {
		DAALogMng.METHOD_START();
		DAALogMng.LOG_MSG("pid:" + pid);
		
		int result = cmn_judgeAppEvtLoop(events, pid);

		DAALogMng.METHOD_FINISH();
		return result;
	}

	/**
	 * 状態スタックループ
	 * 
	 * @param events ソート後のイベントリスト
	 * @param pid プロセスＩＤ
	 * @return 判定結果
	 */
	protected int cmn_judgeAppEvtLoop(ArrayList<Event> events, int pid) {
		DAALogMng.METHOD_START();
		DAALogMng.LOG_MSG("pid:" + pid);

		// Starts as unknown, so a list with no decisive status, including an empty list, falls
		// through and the incoming pid is returned unchanged.
		int result = DAAProcMng.DAAP_UNKNOWN_RUN_APP;
		int total = 0;
		int status;
		int loopCnt = 0;

		// イベントの有無を判定
		if (null != events) {
			DAALogMng.LOG_MSG("イベント配列有り");
			DAALogMng.LOG_MSG("イベント配列数：" + events.size());

			total = events.size();
			
			// ステータスループ
			for ( ; loopCnt < total; loopCnt++) {
				
				// イベント情報の取得
				status = cmnAPI.getAppEvStatus(events.get(loopCnt));

				// イベント種別を出力
				DAALogMng.LOG_MSG("アプリタイプ：連携アプリ");
				
				// ステータスを判定
				result = cmn_judgeDAAppPid(status, pid);
				DAALogMng.LOG_MSG("ステータス：" + cmnAPI.cnvEventStatus2StatusInfo(status));
				
				// ループの脱出
				if (DAAProcMng.DAAP_UNKNOWN_RUN_APP != result) {
					// Stops at the first status that is not unknown. For example, statuses OTHER,
					// SETTING, BACKGROUND, FOREGROUND stop at the third event and return
					// DAAP_NO_APP_RUNNING.
					DAALogMng.LOG_MSG("ループ総数：" + total);
					// Incremented only so that the log shows a 1-based count of the events
					// examined.
					loopCnt++;
					DAALogMng.LOG_MSG("ループ回数：" + loopCnt);
					break;
				}				
			}

			if (DAAProcMng.DAAP_UNKNOWN_RUN_APP != result) {
				pid = result;
			}
		} else {
			DAALogMng.LOG_MSG("イベント配列無し");
			// A null list is the only path to DAAP_SYSTEM_ERROR in this method.
			pid = DAAProcMng.DAAP_SYSTEM_ERROR;
		}

		DAALogMng.METHOD_FINISH();
		return pid;
	}

	/**
	 * 状態スタックループ(openSession呼び出し時間で判定)
	 * 
	 * @param events ソート後のイベントリスト
	 * @param pid プロセスＩＤ
	 * @return 判定結果
	 */
	protected int cmn_judgeOpenSessionCallTime(ArrayList<Event> events, int pid) {
		DAALogMng.METHOD_START();

		// イベントの有無を判定
		if (null != events) {
			// Any event stamped strictly after osTime ends the scan with DAAP_UNKNOWN_RUN_APP. If
			// every stamp is at or before it, pid is returned. For example, osTime 5 000 with
			// stamps 4 000 and 6 000 stops at the second event.
			int total = events.size();
			DAALogMng.LOG_MSG("処理対象イベント数" + total + "個");
			DAALogMng.LOG_MSG("OpenSession呼び出し時間:" + cmnAPI.getCalTime(cmnAPI.osTime));

			int loopCnt = 0;
			// ステータスループ
			for ( ; loopCnt < total; loopCnt++) {
				
				// イベント情報の取得
				long eventTime = cmnAPI.getAppEvTimeStamp(events.get(loopCnt));
				
				// OpenSession呼び出し後に発生したイベントがあれば
				// 連携アプリ以外がフォアグランドと判定する
				if(cmnAPI.osTime < eventTime){
					DAALogMng.LOG_MSG("OpenSession(後)イベント");
					cmnAPI.DEBUGOUT_EVENT_INFO(events.get(loopCnt));
					pid = DAAProcMng.DAAP_UNKNOWN_RUN_APP;
					break;
				} else{
					DAALogMng.LOG_MSG("OpenSession(前)イベント");
					cmnAPI.DEBUGOUT_EVENT_INFO(events.get(loopCnt));
				}
				
			}
		}
		DAALogMng.METHOD_FINISH();

		return pid;
	}

	/**
	 * 連携アプリ判定
	 * 
	 * @return 判定結果
	 */
	protected int cmn_judgeDAAppPid(int status, int pid) {
		DAALogMng.METHOD_START();
		DAALogMng.LOG_MSG("status:" + cmnAPI.cnvEventStatus2StatusInfo(status));
		DAALogMng.LOG_MSG("pid:" + pid);

		// FOREGROUND leaves ret as pid and BACKGROUND gives DAAP_NO_APP_RUNNING. SETTING, OTHER
		// and any undefined status give DAAP_UNKNOWN_RUN_APP, which cmn_judgeAppEvtLoop reads as a
		// signal to keep scanning.
		int ret = pid;
		switch (status) {
		case DAAE_STATUS_OTHER:
			DAALogMng.LOG_MSG("その他");
			ret = DAAProcMng.DAAP_UNKNOWN_RUN_APP;
			break;
			
		case DAAE_STATUS_FOREGROUND:
			DAALogMng.LOG_MSG("フォアグラウンド");
			// 呼び出し元のpidを返却
			DAALogMng.LOG_MSG("result:" + ret);
			break;

		case DAAE_STATUS_SETTING:
			DAALogMng.LOG_MSG("コンフィグ変更");
			ret = DAAProcMng.DAAP_UNKNOWN_RUN_APP;
			break;

		case DAAE_STATUS_BACKGROUND:
			DAALogMng.LOG_MSG("バックグラウンド");
			ret = DAAProcMng.DAAP_NO_APP_RUNNING;
			break;

		default:
			DAALogMng.LOG_MSG("未定義");
			ret = DAAProcMng.DAAP_UNKNOWN_RUN_APP;
			break;
		}

		DAALogMng.METHOD_FINISH();
		return ret;
	}
}
