package jp.co.belnonex.ten;

import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.format.DateFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DAACmnAPI
{
	// ## Define Area --------------------------------------------------------
	// ソート判別
	public static final int DAACA_SORT_DESC		= -1;	// 降順
	public static final int DAACA_SORT_ASC		= 1;	// 昇順

	// 無視対象パッケージ
	public static final String DAACA_IGNORE_PKG	= "com.android.systemui.usb";
	/**
	 * Read both by cmn_SortEvents, to decide whether to sort, and by in_scmn_ComEvent, as the sign
	 * applied to the time comparison. Changing it affects both places.
	 */
	public static final int DAACA_SORT_TYPE = DAACA_SORT_DESC;

	// ## Variable Area ------------------------------------------------------
	protected Context					mContext= null;
	protected UsageStatsManager			usm		= null;
	protected AppOpsManager				aom		= null;
	protected long						osTime	= -1;

	// ## Method Area --------------------------------------------------------
	/**	コンストラクタ
	 *	@param  context	androidApplicationContext
	 */
	public DAACmnAPI(Context context)
	{
		DAALogMng.METHOD_START();

		mContext	= context;

		DAALogMng.METHOD_FINISH();
		return;
	}

	/**	外部公開メソッド - セキュリティチェック
	 *	@return 使用状況アクセス許可／不許可
	 */
	public boolean chkSecurity()
	{
		DAALogMng.METHOD_START();

		// 戻り値設定
		boolean		rtn		= in_chkSecurity();

		// 戻り値通知
		DAALogMng.METHOD_FINISH();
		return rtn;
	}

	/**	外部公開メソッド - UsageStatsManager取得
	 *	@return UsageStatsManager
	 */
	public UsageStatsManager getUsageStatsManager()
	{
		DAALogMng.METHOD_START();

		// 戻り値設定
		UsageStatsManager	rtn		= in_getUsageStatsManager();

		// 戻り値通知
		DAALogMng.METHOD_FINISH();
		return rtn;
	}

	/**	外部公開メソッド - プロパティ取得(イベント状態)
	 *	@param  AppEv	AppLibUsageEvent
	 *	@return 通知状態
	 */
	public int getAppEvStatus(UsageEvents.Event AppEv)
	{
		// A null event gives 4, the same code as an unrecognised event type.
		DAALogMng.METHOD_START();

		// 戻り値設定
		int		rtn		= 4;

		// 引数の整合性確認
		if(null != AppEv)
		{
			// 内部メソッドコール
			rtn		= in_getAppEvStatus(AppEv);
		}
		else
		{
			// NOP
		}

		// 戻り値通知
		DAALogMng.METHOD_FINISH();
		return rtn;
	}

	/**	外部公開メソッド - パッケージ名⇒プロセスID変換
	 *	@param	className_str	クラス名称
	 *	@return 変換対象プロセスID
	 */
	public int cnvPackage2PID(String className_str)
	{
		DAALogMng.METHOD_START();

		// 内部メソッドコール
		int rtn	= in_cnvPackage2PID(className_str);

		// 戻り値通知
		DAALogMng.METHOD_FINISH();
		return rtn;
	}

	/**	外部公開メソッド - イベント種類変換
	 *	@param	eventID	イベントID
	 *	@return イベント種類の説明
	 */
	public String cnvEventType2EventInfo(int eventID)
	{
		DAALogMng.METHOD_START();

		// 内部メソッドコール
		String	rtn		= in_cnvEventType2EventInfo(eventID);

		// 戻り値通知
		DAALogMng.METHOD_FINISH();
		return rtn;
	}

	/**	protected - OS現在時間取得
	 *	@return OS時間
	 */
	protected long getNowTime()
	{
		DAALogMng.METHOD_START();

		// 時間取得
		long rtn = System.currentTimeMillis();

		// 戻り値通知
		DAALogMng.METHOD_FINISH();
		return rtn;
	}

	/**	外部公開メソッド - イベントリスト取得
	 *	@param	lastTime_long	前回取得時間
	 *	@param	nowTime_long	今回取得時間
	 *	@return イベントリスト
	 */
	public UsageEvents getUsageEvents(long lastTime_long, long nowTime_long)
	{
		DAALogMng.METHOD_START();

		// 内部メソッドコール
		UsageEvents rtn = in_getUsageEvents(lastTime_long, nowTime_long);

		// 戻り値通知
		DAALogMng.METHOD_FINISH();
		return rtn;
	}

	/**	外部公開メソッド - ミリ秒→暦年月日 変換
	 *	@param	time_long	時間(ミリ秒)
	 *	@return String 暦年月日
	 */
	public String getCalTime(long time_long)
	{
		DAALogMng.METHOD_START();

		// 内部メソッドコール
		String	rtn		= in_getCalTime(time_long);

		// 戻り値通知
		DAALogMng.METHOD_FINISH();
		return rtn;
	}

	/**	外部公開メソッド - イベントリスト抽出
	 *	@param	allEventList_Ev	全プロセス対象イベントリスト
	 *	@param	pid_int			抽出対象プロセスID
	 *	@return ArrayList<UsageEvents.Event>
	 */
	public ArrayList<UsageEvents.Event> extractDAAppEvents(UsageEvents allEventList_Ev
															,int pid_int)
	{
		DAALogMng.METHOD_START();

		// 戻り値設定
		ArrayList<UsageEvents.Event>	rtn	= null;

		// 抽出対象イベント有無確認
		if(null == allEventList_Ev)
		{
			DAALogMng.LOG_MSG("抽出対象イベント無し");
		}
		else
		{
			DAALogMng.LOG_MSG("抽出対象イベント有り");
			// 内部メソッドコール
			rtn = in_extractDAAppEvents(allEventList_Ev, pid_int);
		}

		// 戻り値通知
		DAALogMng.METHOD_FINISH();
		return rtn;
	}

	/**	外部公開メソッド - イベントソート
	 *	@param	eventArray_ArrayList	ソート対象イベント
	 *	@return ArrayList<UsageEvents.Event>
	 */
	public ArrayList<UsageEvents.Event> sortAppEvents(
				ArrayList<UsageEvents.Event> eventArray_ArrayList)
	{
		DAALogMng.METHOD_START();

		// 戻り値設定
		ArrayList<UsageEvents.Event>	rtn = null;

		// 抽出対象イベント有無確認
		if(null == eventArray_ArrayList)
		{
			DAALogMng.LOG_MSG("ソート対象イベント無し");
		}
		else
		{
			DAALogMng.LOG_MSG("ソート対象イベント有り");
			// 内部メソッドコール
			rtn = in_sortAppEvents(eventArray_ArrayList);
		}

		// 戻り値通知
		DAALogMng.METHOD_FINISH();
		return rtn;
	}

	/**	外部公開メソッド - 状態種別取得
	 *	@param	StatusType_int	状態種別
	 *	@return 状態種別の用語表記
	 */
	public String cnvEventStatus2StatusInfo(int StatusType_int)
	{
		DAALogMng.METHOD_START();

		// 内部メソッドコール
		String	rtn		= in_cnvEventStatus2StatusInfo(StatusType_int);

		// 戻り値通知
		DAALogMng.METHOD_FINISH();
		return rtn;
	}

	/**	外部公開メソッド - イベント有無判定
	 *	@param	allEvents_Ev	全イベント
	 *	@return イベント有無判定
	 */
	public boolean chkUsageEvents(UsageEvents allEvents_Ev)
	{
		DAALogMng.METHOD_START();

		// 内部メソッドコール
		boolean	rtn		= in_chkUsageEvents(allEvents_Ev);

		// 戻り値通知
		DAALogMng.METHOD_FINISH();
		return rtn;
	}

	/**	外部公開メソッド - イベントタイムスタンプ取得
	 *	@param	AppEv	イベント
	 *	@return タイムスタンプ(イベント無しは-1)
	 */
	public long getAppEvTimeStamp(UsageEvents.Event AppEv)
	{
		DAALogMng.METHOD_START();

		// 内部メソッドコール
		long rtn = in_getAppEvTimeStamp(AppEv);

		// 戻り値通知
		DAALogMng.METHOD_FINISH();
		return rtn;
	}

	// ## 内部メソッド -------------------------------------------------------
	/**	内部メソッド - セキュリティチェック
	 *	@return 使用状況アクセス許可／不許可
	 */
	protected boolean in_chkSecurity()
	{
		DAALogMng.METHOD_START();

		boolean	rtn = cmn_chkUsageStats(cmn_getAppOpsManager());
		DAALogMng.LOG_MSG("アクセス許可状況："
					+ ((true == rtn)?"許可":"拒否"));

		DAALogMng.METHOD_FINISH();
		return rtn;
	}

	/**	内部メソッド - UsageStatsManager取得
	 *	@return UsageStatsManager
	 */
	protected UsageStatsManager in_getUsageStatsManager()
	{
		DAALogMng.METHOD_START();

		// Created on the first call and reused for the lifetime of this instance. mContext must be
		// non-null by then.
		if(null == usm)
		{
			// 初回の　UsageStatsManager 生成
			DAALogMng.LOG_MSG("UsageStatsManager初回作成");
			usm = (UsageStatsManager)mContext.getSystemService(
												Context.USAGE_STATS_SERVICE);
		}
		else
		{
			// 生成済みのものを使う
			DAALogMng.LOG_MSG("UsageStatsManager作成済み");
		}

		DAALogMng.METHOD_FINISH();
		return usm;
	}

	/**	内部メソッド - プロパティ取得(イベント状態)
	 *	@param  AppEv 	AppLibUsageEvent
	 *	@return 通知状態
	 */
	protected int in_getAppEvStatus(UsageEvents.Event AppEv)
	{
		DAALogMng.METHOD_START();

		// 初期化
		int rtn = 4;

		// Codes 1 to 4 here must match the cases in in_cnvEventStatus2StatusInfo. Every unlisted
		// event type maps to 4.
		switch(AppEv.getEventType())
		{
			case UsageEvents.Event.MOVE_TO_FOREGROUND:
				rtn = 1;	// フォアグラウンド移行
				break;

			case UsageEvents.Event.MOVE_TO_BACKGROUND:
				rtn = 2;	// バックグランド移行
				break;

			case UsageEvents.Event.CONFIGURATION_CHANGE:
				rtn = 3;	// コンフィグ変更
				break;

			default :
				rtn = 4;	// それ以外
				break;
		}

		DAALogMng.METHOD_FINISH();
		return rtn;
	}

	/**	内部メソッド - パッケージ名⇒プロセスID変換
	 *	@param	className_str	クラス名称
	 *	@return 変換対象プロセスID
	 */
	protected int in_cnvPackage2PID(String className_str)
	{
		int rtn	= 0;
		DAALogMng.METHOD_START();

		try
		{
			// 取得対象のクラス名称が取得できなければ
			if( (null == className_str) || ("".equals(className_str))
				)
			{
				// 処理無し（初期化値を戻す）
				DAALogMng.LOG_MSG("クラス名称無し");
			}
			else
			{
				// 対象からプロセスIDを取得する
				ApplicationInfo	appInfo_obj;
				appInfo_obj = mContext.getPackageManager().getApplicationInfo(
												className_str, 0);
				// The value returned is ApplicationInfo.uid. Null or empty names and any thrown
				// exception, such as an unknown package, leave the result at 0.
				rtn = appInfo_obj.uid;
			}
			DAALogMng.LOG_MSG("プロセスID:"+rtn);
		}
		catch(Throwable t)
		{
			DAALogMng.LOG_MSG("例外発生："+t.toString());
		}

		DAALogMng.METHOD_FINISH();
		return rtn;
	}

	/**	内部メソッド - イベント種類変換
	 *	@param  eventID	イベントID
	 *	@return イベント種類の説明
	 */
	protected String in_cnvEventType2EventInfo(int eventID)
	{
		DAALogMng.METHOD_START();

		// 初期化
		String	rtn = null;

		// 引数イベントIDの整合性確認
		switch(eventID)
		{
			case UsageEvents.Event.NONE:
				rtn = "イベントタイプがありません";
				break;

			case UsageEvents.Event.MOVE_TO_FOREGROUND:
				rtn = "フォアグラウンドに移行しました";
				break;

			case UsageEvents.Event.MOVE_TO_BACKGROUND:
				rtn = "バックグランドに移行しました";
				break;

			case UsageEvents.Event.CONFIGURATION_CHANGE:
				rtn = "コンフィグが変更されました";
				break;

			default:
				rtn = "未定義イベントです";
				break;
		}

		DAALogMng.METHOD_FINISH();
		return rtn;
	}

	/**	内部メソッド - OS現在時間取得
	 *	@return OS時間
	 */
	protected long in_getNowTime()
	{
		DAALogMng.METHOD_START();

		// 時間取得
		long rtn = System.currentTimeMillis();

		DAALogMng.METHOD_FINISH();
		return rtn;
	}

	/**	内部メソッド - イベントリスト取得
	 *	@param	lastTime_long	前回取得時間
	 *	@param	nowTime_long	今回取得時間
	 *	@return イベントリスト
	 */
	protected UsageEvents in_getUsageEvents(long lastTime_long
											,long nowTime_long)
	{
		DAALogMng.METHOD_START();

		// 取得実行
		DAALogMng.LOG_MSG("開始時間:"+getCalTime(lastTime_long));
		DAALogMng.LOG_MSG("終了時間:"+getCalTime(nowTime_long));
		// The range is passed straight to queryEvents: the begin time is inclusive and the end
		// time exclusive. Consecutive calls can reuse the previous end as the next begin.
		UsageEvents	rtn	= getUsageStatsManager().queryEvents(
															lastTime_long
															,nowTime_long);

		DAALogMng.METHOD_FINISH();
		return rtn;
	}

	/**	内部メソッド - ミリ秒→暦年月日 変換
	 *	@param	time_long	時間(ミリ秒)
	 *	@return String 暦年月日
	 */
	protected String in_getCalTime(long time_long)
	{
		DAALogMng.METHOD_START();

		String	rtn	= "";
		try
		{
			// 確定実行
			CharSequence	cal = DateFormat.format("yy/MM/dd HH:mm:ss"
														,time_long);
			// 末尾3桁をミリ秒として付加する
			String timeStr = String.valueOf(time_long);
			// The last three digits of the millisecond value are appended as the fraction, e.g.
			// 12345 gives ".345". Values with fewer than three digits throw inside substring, and
			// the catch leaves "". The date part uses the device's default time zone.
			String tmpTime = "." + timeStr.substring(timeStr.length() - 3);
			rtn	= cal.toString() + tmpTime;
		}
		catch(Throwable t)
		{
			DAALogMng.LOG_MSG("例外発生："+t.toString());
		}

		DAALogMng.METHOD_FINISH();
		return rtn;
	}

	/**	内部メソッド - イベントリスト抽出
	 *	@param	allEventList_Ev	全プロセス対象イベントリスト
	 *	@param	pid_int			抽出対象プロセスID
	 *	@return ArrayList<UsageEvents.Event>
	 */
	protected ArrayList<UsageEvents.Event> in_extractDAAppEvents(
											UsageEvents allEventList_Ev
											,int pid_int)
	{
		// 戻り値設定
		ArrayList<UsageEvents.Event> rtn	= null;
		DAALogMng.METHOD_START();

		// 全プロセス対象イベントの整合性確認
		if(null == allEventList_Ev)
		{
			// 全プロセス対象イベント無のため、サポート対象外
			DAALogMng.LOG_MSG("UsageEvents(全プロセス)無し");
			rtn	= null;

		}
		else
		{
			// 全プロセス対象イベント有のため、サポート対象判断へ
			DAALogMng.LOG_MSG("UsageEvents(全プロセス)有り");

			// 対象プロセスのイベントを抽出する
			rtn = in_cmn_extractPidEvents(allEventList_Ev, pid_int);

			// 対象プロセスイベントの判定
			if(null == rtn)
			{
				DAALogMng.LOG_MSG("連携アプリイベント無し");
			}
			else
			{
				DAALogMng.LOG_MSG("連携アプリイベント:" + rtn.size() + "個");
			}
		}

		// 戻り値通知
		DAALogMng.METHOD_FINISH();
		return rtn;
	}

	/**	内部メソッド - イベントソート
	 *	@param	eventArray_ArrayList	ソート対象イベント
	 *	@return ArrayList<UsageEvents.Event>
	 */
	protected ArrayList<UsageEvents.Event> in_sortAppEvents(
					ArrayList<UsageEvents.Event> eventArray_ArrayList)
	{
		DAALogMng.METHOD_START();

		// 戻り値設定
		ArrayList<UsageEvents.Event>	rtn = null;

		// 抽出対象イベント有無確認
		if(null == eventArray_ArrayList)
		{
			// 抽出対象無しはそのまま返す
			DAALogMng.LOG_MSG("ソート対象イベント無し");
			rtn = null;
		}
		else
		{
			DAALogMng.LOG_MSG("ソート対象イベント有り");

			//---------------------------
			// MEMO：降順でのソートとする
			//---------------------------
			// 内部メソッドコール
			rtn = cmn_SortEvents(eventArray_ArrayList);
		}

		// 戻り値通知
		DAALogMng.METHOD_FINISH();
		return rtn;
	}

	/**	内部メソッド - 状態種別取得
	 *	@param	StatusType_int	状態種別
	 *	@return 状態種別の用語表記
	 */
	protected String in_cnvEventStatus2StatusInfo(int StatusType_int)
	{
		DAALogMng.METHOD_START();

		// 初期化
		String	rtn		= "";

		// 引数イベントIDの整合性確認
		switch(StatusType_int)
		{
			// Inverse of in_getAppEvStatus. Values outside 1 to 4 fall to the undefined text.
			case 1:
				// フォアグラウンド値の設定
				rtn = "フォアグラウンド移行状態";
				break;

			case 2:
				// バックグラウンド値の設定
				rtn = "バックグラウンド移行状態";
				break;

			case 3:
				// 状態変更時の値設定
				rtn = "コンフィグ変更状態";
				break;

			case 4:
				// それ以外の値設定
				rtn = "その他の状態";
				break;

			default:
				// 未定義の値設定
				rtn = "未定義状態";
				break;
		};

		DAALogMng.LOG_MSG("StatusInfo:"+rtn);
		DAALogMng.METHOD_FINISH();
		return rtn;
	}

	/**	内部メソッド - イベント有無判定
	 *	@param	allEvents_Ev	全イベント
	 *	@return イベント有無判定
	 */
	protected boolean in_chkUsageEvents(UsageEvents allEvents_Ev)
	{
		// hasNextEvent does not advance the cursor, so the same UsageEvents can still be extracted
		// after this check. Null gives false.
		DAALogMng.METHOD_START();

		// 戻り値設定
		boolean rtn = false;

		// イベント有無確認
		if(null != allEvents_Ev)
		{
			// 次イベントの有無を設定
			rtn = allEvents_Ev.hasNextEvent();
		}
		else
		{
			// イベント無のため、falseを設定
			rtn = false;
		}
		DAALogMng.LOG_MSG("UsageEvents："
							+ ((true == rtn)?"有り":"無し"));
		DAALogMng.METHOD_FINISH();
		return rtn;
	}

	/**	内部メソッド - イベントタイムスタンプ取得
	 *	@param	AppEv	イベント
	 *	@return タイムスタンプ(イベント無しは-1)
	 */
	public long in_getAppEvTimeStamp(UsageEvents.Event AppEv)
	{
		DAALogMng.METHOD_START();

		// 戻り値設定
		long rtn	= -1;

		// -1 marks a null event. A caller cannot otherwise tell it apart from a real timestamp of
		// -1.
		if(null != AppEv)
		{
			rtn	= AppEv.getTimeStamp();
		}

		DAALogMng.METHOD_FINISH();
		return rtn;
	}

	// ## protectedメソッド --------------------------------------------------
	/**	周辺メソッド - AppOpsManager取得
	 *	@return AppOpsManager
	 */
	protected AppOpsManager cmn_getAppOpsManager()
	{
		DAALogMng.METHOD_START();

		// Cached the same way as usm. Only the first call asks the context for the service.
		if(null == aom)
		{
			// 新規
			aom = (AppOpsManager)
			mContext.getSystemService(Context.APP_OPS_SERVICE);
			DAALogMng.LOG_MSG("AppOpsManager初回作成");
		}
		else
		{
			DAALogMng.LOG_MSG("AppOpsManager再利用");
		}

		DAALogMng.METHOD_FINISH();
		return aom;
	}

	/**	周辺メソッド - 許可状態取得
	 *	@return true：許可／false：非許可
	 */
	protected boolean cmn_chkUsageStats(AppOpsManager am_obj)
	{
		// Only mode 0 (MODE_ALLOWED) counts as permitted. MODE_IGNORED, MODE_DEFAULT and the error
		// fallback all give false.
		DAALogMng.METHOD_START();

		// 戻り値設定
		boolean		rtn		= false;

		// UsageStatsのモード取得
		rtn = ((0 == in_cmn_getMode(am_obj))?(true):(false));	// 処理実行

		DAALogMng.LOG_MSG("アクセス許可："
					+ ((true == rtn)?"設定済み":"未設定"));

		DAALogMng.METHOD_FINISH();
		return rtn;
	}

	/**	周辺メソッド - イベントソート
	 *	@param	eventArray_ArrayList	ソート対象イベント
	 *	@return ArrayList<UsageEvents.Event>
	 */
	protected ArrayList<UsageEvents.Event> cmn_SortEvents(
					ArrayList<UsageEvents.Event> eventArray_ArrayList)
	{
		DAALogMng.METHOD_START();

		DAALogMng.LOG_MSG("対象:"+eventArray_ArrayList.size()+"個");

		DEBUGOUT_EVENT_ARRAY_INFO(eventArray_ArrayList, "イベントソート前");
		// ソート処理実行
		if(DAACA_SORT_DESC == DAACA_SORT_TYPE)
		{// 降順処理
			// Sorts the caller's list in place and returns that same instance. Collections.sort is
			// stable, so events with equal timestamps keep their input order. If DAACA_SORT_TYPE
			// is not DAACA_SORT_DESC, no sort happens and the list comes back unchanged.
			Collections.sort(eventArray_ArrayList
							,new Comparator<UsageEvents.Event>()
							{
								@Override
								public int compare(
										UsageEvents.Event Ev_obj1
										,UsageEvents.Event Ev_obj2)
								{
									return DAACmnAPI.in_scmn_ComEvent(
													  Ev_obj1
													 ,Ev_obj2);
								}
							}
			);
		}
		DEBUGOUT_EVENT_ARRAY_INFO(eventArray_ArrayList, "イベントソート後");

		DAALogMng.METHOD_FINISH();
		return eventArray_ArrayList;
	}

	/**	内部(周辺)メソッド - モード取得
	 *	@param	am_obj	AppOpsManagerインスタンス
	 *	@return モード値
	 */
	protected int in_cmn_getMode(AppOpsManager am_obj)
	{
		DAALogMng.METHOD_START();
		// 戻り値設定
		int		rtn		= 2;

		// ユーザ識別番号を引数に設定
		int	uid	= android.os.Process.myUid();
		DAALogMng.LOG_MSG("プロセスＩＤ："+uid);
		try
		{
			// OS識別子に応じた処理分岐
			if(Build.VERSION_CODES.Q > android.os.Build.VERSION.SDK_INT)
			{		// Ｑ(29)より若い番号であればこちらの処理
				// チェックモード指定方式
				rtn	= am_obj.checkOpNoThrow(
							AppOpsManager.OPSTR_GET_USAGE_STATS
							,uid
							,mContext.getPackageName());
			}
			else
			{		// Ｑ(29)以上であればこちらの処理
				// unsafeCheckOpNoThrow exists only from API 29 (Q), so older releases must take
				// the checkOpNoThrow branch.
				rtn = am_obj.unsafeCheckOpNoThrow(
							AppOpsManager.OPSTR_GET_USAGE_STATS
							,uid
							,mContext.getPackageName());
			}	// IF_ENDIF
		}
		catch(Throwable t)
		{
			// Any failure is treated as mode 2 (MODE_ERRORED), which chkSecurity reports as not
			// permitted.
			DAALogMng.LOG_MSG("例外発生："+t.toString());
			rtn = 2;
		}

		DEBUGOUT_SECURITY_MODE(rtn);
		DAALogMng.METHOD_FINISH();
		return rtn;
	}

	/**	内部メソッド - イベント比較
	 *	@param	Ev_obj1	比較対象イベント１
	 *	@param	Ev_obj2	比較対象イベント２
	 *	@return 結果：正/負/０
	 */
	protected static int in_scmn_ComEvent(UsageEvents.Event Ev_obj1
											,UsageEvents.Event Ev_obj2)
	{
		DAALogMng.METHOD_START();
		// 戻り値設定
		int		rtn		= 0;

		if( (null == Ev_obj1) && (null == Ev_obj2) )
		{// Event１，２ともに無し
			DAALogMng.LOG_MSG("両辺無し");
			rtn = 0;
		}
		else if(null == Ev_obj1)
		{// Event１が無し
			DAALogMng.LOG_MSG("左辺無し");
			rtn = -1;
		}
		else if(null == Ev_obj2)
		{// Event２が無し
			DAALogMng.LOG_MSG("右辺無し");
			rtn = 1;
		}
		else
		{// Event１，２ともに有り
			// Multiplying by DAACA_SORT_TYPE (-1) reverses the order, so newer events come first.
			// Example: timestamps 100 and 200 give Long.compare = -1, times -1 = 1, so the 200
			// event sorts ahead. Null cases are not multiplied, so a null event always sorts
			// before a non-null one.
			DAALogMng.LOG_MSG("両辺有り");
			// 時間比較を実施
			rtn = Long.compare(Ev_obj1.getTimeStamp(), Ev_obj2.getTimeStamp())
					*(DAACA_SORT_TYPE);	// ソート種別が降順設定の場合、戻り値を
										// 逆転するため調整する
		}

		DAALogMng.METHOD_FINISH();
		return rtn;
	}

	/**	内部メソッド - 連携対象イベントリスト取得
	 *	@param	allEventList_Ev	全イベントリスト
	 *	@param	pid_int			抽出対象プロセス
	 *	@return 連携対象イベントリスト
	 */
	protected ArrayList<UsageEvents.Event>
				in_cmn_extractPidEvents(UsageEvents allEventList_Ev
										,int pid_int)
	{
		DAALogMng.METHOD_START();

		// 戻り値設定
		ArrayList<UsageEvents.Event>	rtn				= null;
		// 全イベント⇒配列に変換
		ArrayList<UsageEvents.Event>	eventList_array	
														= null;
		// イベントリスト配列⇒ループ処理実装に対応
		long							ignoreTime_long	= 0;
		// Only events strictly newer than the latest event whose class name starts with
		// DAACA_IGNORE_PKG are kept. Everything up to and including that moment is dropped. With
		// no such event the exclusion time stays 0, so every event with a positive timestamp is
		// considered.
		int								ArrayNum_int	= 0;
		int								TotalCnt_int	= 0;

		// 変数初期化
		ignoreTime_long = ArrayNum_int = TotalCnt_int = 0;

		// イベントの配列変換及びループ処理に必要な数と除外時間の取得を行う
		eventList_array	= in_cmn_cnvArray(allEventList_Ev);
		// 空リスト判定
		if(null != eventList_array)
		{// イベントが配列化できたため、ループ処理に必要な情報を採取する
			// リスト数
			ArrayNum_int	= eventList_array.size();
			// 対象外の最終イベント時間より後を処理対象とする
			ignoreTime_long	= in_cmn_getIgnoreTime(eventList_array);
		}
		else
		{// 無リストとしてループ処理が実行できないことを考慮しておく
			// NOP:初期化時に規定
		}

		// 引数の抽出対象プロセスに対し、全イベントリストの抽出
		for(int i=0;i<ArrayNum_int;i++)
		{
			DAALogMng.LOG_MSG("ループ："+i+"回目");
			boolean		JudgePidEv_bool	= false;
			UsageEvents.Event	outEvent_obj	= eventList_array.get(i);

			// 除外時間以前のイベントは非対象
			if(ignoreTime_long < outEvent_obj.getTimeStamp())
			{// 対象イベント
				// プロセスIDの判定処理
				JudgePidEv_bool
						= in_cmn_judgePidEvent(outEvent_obj, pid_int);
			}
			else
			{// 対象外イベント
				JudgePidEv_bool	= false;
				// Counts only time-excluded events. The empty-list rule below depends on this
				// count reaching ArrayNum_int.
				TotalCnt_int++;
				DAALogMng.LOG_MSG("対象外イベント："+outEvent_obj.getClassName());
			}	// IF_ENDIF:ignoreTime_long

			// 処理対象イベントの判定
			if(true == JudgePidEv_bool)
			{// 処理対象イベント
				DAALogMng.LOG_MSG("イベントPID 一致");
				// 対象イベント有りのため、戻り値ArrayList生成判断
				if(null == rtn)
				{// 戻り値更新関連の初回の場合
					DAALogMng.LOG_MSG("ArrayList生成");
					rtn = new ArrayList<>();
				}
				else
				{// 既設のArrayListへの追加のみ
				}
				// 有効イベントの追加
				rtn.add(outEvent_obj);
			}
			else
			{// 処理対象無イベント
				DAALogMng.LOG_MSG("イベントPID 不一致");
				// NOP：rtn戻り値に非登録動作とする
			}	// IF_ENDIF:(true == JudgePidEv_bool)
			DEBUGOUT_EVENT_INFO(outEvent_obj);
		} // FOR_ENDFOR

		// 処理済みイベントのみのケース考慮
		if( (null == rtn) && (ArrayNum_int == TotalCnt_int) )
		{	// 全イベントが対象外の場合は空リストを設定する
			// Returns an empty list when there were no events at all, or when every event fell at
			// or before the exclusion time. Returns null when some events came after that time but
			// none matched. Example: 5 events, all at or before the exclusion time, gives
			// TotalCnt_int 5 == ArrayNum_int 5, so an empty list. If 2 of them are later but
			// belong to other uids, the result is null.
			rtn = new ArrayList<>();
		}

		DAALogMng.METHOD_FINISH();
		return rtn;
	}

	/**	内部(周辺)メソッド - イベントリストのPID一致判定取得
	 *	@param	JudgeEvent_obj	判定対象イベント１
	 *	@param	pid_int			判定対象プロセスＩＤ
	 *	@return 判定結果：一致：true／不一致：false
	 */
	protected boolean in_cmn_judgePidEvent(UsageEvents.Event JudgeEvent_obj
											,int pid_int)
	{
		DAALogMng.METHOD_START();

		// 戻り値設定
		boolean rtn	= false;

		// 引数判定対象の整合性確認
		if(null != JudgeEvent_obj)
		{
			// 処理プロセスと抽出対象プロセスの比較
			int		evPackagePid_int	=
					cnvPackage2PID(JudgeEvent_obj.getPackageName());

			// The event's package is turned into an application uid and compared with pid_int. A
			// package that cannot be resolved yields 0, so a pid_int of 0 matches such events.
			DAALogMng.LOG_MSG("pid  :"+pid_int);
			DAALogMng.LOG_MSG("evPid:"+evPackagePid_int);
			// 対象イベントのPIDが処理対象プロセスか否か判断
			if(pid_int == evPackagePid_int)
			{// 処理対象
				DAALogMng.LOG_MSG("イベントPID 一致");
				rtn	= true;
			}
			else
			{// 処理対象外
				DAALogMng.LOG_MSG("イベントPID 不一致");
				rtn	= false;
			}
		}
		else
		{
			// NOP：rtn戻り値に処理対象外と通知する
		}	// IF_ENDIF:(null == JudgeEvent_obj)

		DAALogMng.METHOD_FINISH();
		return rtn;
	}

	/**	内部(周辺)メソッド - 全イベント⇒配列取得
	 *	@param	allEventList_Ev	全イベントリスト
	 *	@return イベントリスト配列
	 */
	protected ArrayList<UsageEvents.Event>
				in_cmn_cnvArray(UsageEvents allEventList_Ev)
	{
		// This drains the UsageEvents cursor, so the same UsageEvents cannot be extracted a second
		// time. Returns null, not an empty list, when no event could be read.
		DAALogMng.METHOD_START();

		// 戻り値設定
		ArrayList<UsageEvents.Event>	rtn_array	= null;
		// 全プロセス対象イベントを配列化する
		while(allEventList_Ev.hasNextEvent())
		{
			// A fresh Event is needed on every pass because getNextEvent fills the object it is
			// given. Reusing one object would leave the list holding the same instance many times.
			UsageEvents.Event	outEvent_obj	= new UsageEvents.Event();

			// 取得できなければスキップ
			if(true == allEventList_Ev.getNextEvent(outEvent_obj))
			{
				if(null == rtn_array)
				{	// 初回のインスタンス生成
					DAALogMng.LOG_MSG("ArrayList生成");
					rtn_array	= new ArrayList<>();
				}
				else
				{	// 生成済みのため無処理
				}
				rtn_array.add(outEvent_obj);
			}
			else
			{	// 生成せず
			}	// IF_ENDIF:true == allEventList_Ev.getNextEvent(outEvent_obj)
		}	// WHILE_ENDWHILE:allEventList_Ev.hasNextEvent()

		// ログ採取
		DAALogMng.LOG_MSG("イベント配列数："
					+ ((null != rtn_array)?(rtn_array.size()):(0))+"個");

		DAALogMng.METHOD_FINISH();
		return rtn_array;
	}

	/**	内部(周辺)メソッド - 処理対象外イベント除外時間取得
	 *	@param	inEvent_array	取得対象イベントリスト
	 *	@return 除外時間（ミリ秒）
	 */
	protected long in_cmn_getIgnoreTime(
							ArrayList<UsageEvents.Event> inEvent_array)
	{
		DAALogMng.METHOD_START();

		// 戻り値設定
		long			rtn			= 0;
		// 汎用向けの制御初期化
		int				ArrayNum_int= 0;

		// 処理対象外イベントの最新時間を取得する
		ArrayNum_int	= inEvent_array.size();
		for(int i=0;i<ArrayNum_int;i++)
		{
			DAALogMng.LOG_MSG("ループ："+i+"回目");
			// 変数初期化
			UsageEvents.Event		CnvEvent_obj	= inEvent_array.get(i);
			String				className_str	= null;
			boolean				ignoreEnable_bl	= false;

			// 処理対象外対象有無確認
			className_str	= CnvEvent_obj.getClassName();
			if( (null == className_str) || ("".equals(className_str))
				)
			{	// 対象なし
				DAALogMng.LOG_MSG("クラス名無し");
				ignoreEnable_bl	= false;
			}
			else
			{	// 処理対象・処理対象外の判定に移行
				// This is a prefix match, so any class name beginning with DAACA_IGNORE_PKG counts
				// as an ignored event.
				if(true == className_str.startsWith(DAACA_IGNORE_PKG))
				{	// 対象制限
					ignoreEnable_bl	= true;
				}
				else
				{	// 対象外
					ignoreEnable_bl	= false;
				}	// IF_ENDIF:true == className_str.startsWith(DAACA_IGNORE_PKG)
			}

			// 処理対象外イベントでなければ次へ
			if(false == ignoreEnable_bl)
			{	// 処理非動作：NOPと等しい
				continue;
			}
			else
			{	// 処理動作：本処理を実装する
			}

			// より新しい時間であれば除外時間を更新する
			if(rtn < CnvEvent_obj.getTimeStamp())
			{	// 除外時間の設定：時間が大きいもの
				// Keeps the maximum timestamp among ignored events. Order in the list does not
				// matter.
				rtn	= CnvEvent_obj.getTimeStamp();
				DAALogMng.LOG_MSG("処理対象外イベント最新時間更新："+rtn);
			}
			else
			{
				// NOP
			}
		}	// FOR_ENDFOR: i=0;i<ArrayNum_int;i++

		DAALogMng.METHOD_FINISH();
		return rtn;
	}

	// ## debugメソッド ------------------------------------------------------

	/**	debugメソッド - イベント情報出力
	 *	@param	target_Ev	対象イベント
	 *	@return なし
	 */
	protected void DEBUGOUT_EVENT_INFO(UsageEvents.Event target_Ev)
	{
		DAALogMng.METHOD_START();

		// 判定：イベント有無の確認
		if(null == target_Ev)
		{// イベント無
			return;
		}
		else
		{/*処理動作*/}

		DAALogMng.METHOD_FINISH();
		return;
	}

	/**	debugメソッド - イベント配列情報出力
	 *	@param	ArrayEvent_obj	対象イベント配列
	 *	@param	info			付属情報
	 *	@return なし
	 */
	protected void DEBUGOUT_EVENT_ARRAY_INFO(ArrayList<UsageEvents.Event>
														ArrayEvent_obj
											,String info)
	{
		DAALogMng.METHOD_START();

		// 判定：イベント有無の確認
		if(null == ArrayEvent_obj)
		{// イベント無
			return;
		}
		else
		{/*処理動作*/}

		DAALogMng.METHOD_FINISH();
		return;
	}

	/**	debugメソッド - セキュリティモード情報出力
	 *	@param	mode	モード値
	 *	@return なし
	 */
	protected void DEBUGOUT_SECURITY_MODE(int mode)
	{
		DAALogMng.METHOD_START();

		//---------------------------------
		// 現在はNOPメソッド
		//---------------------------------

		DAALogMng.METHOD_FINISH();
		return;
	}

}
