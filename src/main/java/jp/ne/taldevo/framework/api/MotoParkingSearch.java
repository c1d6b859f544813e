/*
 * Searches motorcycle parking near a location and keeps the server status and list of records for
 * the caller. The condition given to the constructor or setCondition becomes a
 * MotoParkingSearchRequest when start runs. A MotoParkingSearchTask executes it with this object
 * as delegate, and didReceiveResponse copies the parsed results before firing the receive event.
 * Results are read back through getParkingRecord and getServerStatus after that event.
 */
package jp.ne.taldevo.framework.api;

import java.util.ArrayList;

import jp.ne.taldevo.framework.api.abstracts.ApiError;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.bean.MotoParkingRecord;
import jp.ne.taldevo.framework.bean.MotoParkingSearchCondition;
import jp.ne.taldevo.framework.connect.interfaces.ApiDelegateIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiTaskIF;

/**
 * 二輪駐車場情報検索API
 */
public class MotoParkingSearch extends BaseApiManager implements ApiDelegateIF {


	/** リクエストオブジェクト */
	private MotoParkingSearchCondition condition;

	/** 検索結果情報 */
	private ArrayList<MotoParkingRecord> parkingRecord;

	/** 検索結果ステータス */
	private MotoParkingSearchStatus result;

	/** サーバステータス */
	private String serverStatus;


	public MotoParkingSearch(MotoParkingSearchCondition motoParkingSearchCondition) {
		super();
		condition = motoParkingSearchCondition;
	}


	/**
	 * Search status values, each paired with an int constant; the constants follow the declaration
	 * order, so each equals the ordinal of its enum value, for example FAILED is 2 and
	 * MotoParkingSearchStatusFailed has ordinal 2.
	 */
	public static enum MotoParkingSearchStatus {
		MotoParkingSearchStatusError    // エラー
		, MotoParkingSearchStatusSuccess  // 成功
		, MotoParkingSearchStatusFailed   // 失敗
		, MotoParkingSearchStatusStatusLockout   //ロックアウト
		, MotoParkingSearchStatusEmpty; // 0件

		/** 0:エラー */
		public static final int ERROR = 0;
		/** 1:成功 */
		public static final int SUCCESS = 1;
		/** 2:失敗 */
		public static final int FAILED = 2;
		/** 3:ロックアウト */
		public static final int LOCKOUT = 3;
		/** 4:0件 */
		public static final int EMPTY = 4;
	}

	@Override
	public void start() {
		// 接続先の設定
		final String urlString = TaldevoApiURLManager.getUrlParkingMotosearch();

		// 接続先URL
		MotoParkingSearchRequest request = new MotoParkingSearchRequest(condition);
		// The URL is set on the request here rather than through its constructor, which takes only
		// the condition.
		request.setUriString(urlString);

		// 認証自動処理
		setAutoAuthenticate(true);

		// タスククラス設定
		task = new MotoParkingSearchTask();

		// リスナーのセット
		task.setDelegate(this);

		// 背景情報処理(通信中スレッド処理)をセットアップ
		if( setupManager(request) == false){
			// If setup fails, the network-unavailable code is reported at once and the task is
			// never executed.
			apiResultCode = ApiError.ApiErrorNotAttachNetwork;
			fireReceiveEvent();
			return ;
		}

		// 検索背景情報処理(通信中スレッド処理)を実行
		task.execute(new ApiRequestIF[] { request });
	}

	@Override
	public void didReceiveResponse(ApiTaskIF task) {
		super.didReceiveResponse(task);
		if (authenticateConnecting) {
			return;
		}
		// Records are read only when the result code is success; on any other code parkingRecord
		// and serverStatus keep their previous values, which are null on a first search.
		if (apiResultCode == ApiError.ApiErrorCodeSuccess) {
			// パース結果取り出し
			if (task instanceof MotoParkingSearchTask) {
				MotoParkingSearchResponse paSearchResponse = (MotoParkingSearchResponse) ((MotoParkingSearchTask) task).getResponse();

				// ステータスの取り出し
				serverStatus = paSearchResponse.getServerStatus();

				// The cast relies on the response holding an ArrayList, which
				// MotoParkingSearchResponse.setData enforces with its own cast.
				parkingRecord = (ArrayList<MotoParkingRecord>) paSearchResponse.getData();
			}

		}
		fireReceiveEvent();
	}

	/**
	 * @return result
	 */
	public MotoParkingSearchStatus getResult() {
		return result;
	}

	/**
	 * @param result セットする result
	 */
	public void setResult(MotoParkingSearchStatus result) {
		this.result = result;
	}

	/**
	 * @param condition セットする condition
	 */
	public void setCondition(MotoParkingSearchCondition condition) {
		this.condition = condition;
	}

	/**
	 * @return parkingRecord
	 */
	public ArrayList<MotoParkingRecord> getParkingRecord() {
		return parkingRecord;
	}

	/**
	 * @return serverStatus
	 */
	public String getServerStatus() {
		return serverStatus;
	}

	
}
