/*
 * Fetches the user's visited spots for the conditions given at construction and reports completion
 * to the listener. start wraps the TaldevoVisitedSpotCondition in a TaldevoVisitedSpotRequest,
 * sets the visited-spot URL and runs a TaldevoVisitedSpotTask with this object as its delegate. If
 * setupManager fails, it reports ApiErrorNotAttachNetwork without sending anything. On a
 * successful result, didReceiveResponse copies the status, error code, spot list and total count
 * into fields read by the getters.
 */
package jp.ne.taldevo.framework.api;

import java.util.ArrayList;

import jp.ne.taldevo.framework.api.abstracts.ApiError;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.bean.TaldevoVisitedSpotCondition;
import jp.ne.taldevo.framework.bean.TaldevoVisitedSpotInfo;
import jp.ne.taldevo.framework.connect.interfaces.ApiDelegateIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiTaskIF;

/**
 * 訪問済スポットクラス.<br>
 * 内部でタスク処理を使用し<br>
 * 完了をActionListnerでコールバックを行う.<br>
 *
 */
public class TaldevoVisitedSpot  extends BaseApiManager implements ApiDelegateIF{
	//リクエストパラメータ
	private TaldevoVisitedSpotCondition inpVisitedSpot;

	private String status;
	private String errorCode;
	private ArrayList<TaldevoVisitedSpotInfo> outVisitedSpot;//訪問済スポットデータ
	private Integer allRegisterSpotCount;//取得したデータの総件数

	/**
	 * The condition object is only read when start builds the request, so changes made to it
	 * before start reach the request.
	 */
	public TaldevoVisitedSpot(TaldevoVisitedSpotCondition inpVisitedSpot) {
		this.inpVisitedSpot = inpVisitedSpot;
	}

	/**
	 * 内部動作開始.<br>
	 */
	@Override
	public void start() {
		String strUrl = TaldevoApiURLManager.getUrlVisitedSpot();

		TaldevoVisitedSpotRequest request = new TaldevoVisitedSpotRequest(inpVisitedSpot);
		// No method type is set here, unlike the other managers, so the request keeps the default
		// of its class.
		request.setUriString(strUrl);

		//認証処理ON/OFF
		setAutoAuthenticate(true);

		//状態管理タスクに委譲
		this.task = new TaldevoVisitedSpotTask();
		this.task.setDelegate(this);

		//タスクセットが成功した時
		if (setupManager(request)) {
			//リクエストを非同期で投げる
			this.task.execute(request);

			//タスクセットが失敗した時
		} else {
			//エラーコードの取得
			apiResultCode = ApiError.ApiErrorNotAttachNetwork;
			//リスナーコールバック
			fireReceiveEvent();
		}
	}

	/**
	 * 状態管理タスクの終了時にコールされる.<br>
	 * 通信結果と受信データを取得
	 */
	@Override
	public void didReceiveResponse(ApiTaskIF task) {
		super.didReceiveResponse(task);

		//状態管理タスクの終了
		if (task instanceof TaldevoVisitedSpotTask && apiResultCode == ApiError.ApiErrorCodeSuccess) {
				//レスポンスの取得
				TaldevoVisitedSpotResponse res = (TaldevoVisitedSpotResponse) ((TaldevoVisitedSpotTask) task).getResponse();
				// The four values are replaced only on success. On failure they keep their earlier
				// values, and the listener fires either way.
				status = res.getStatus();
				errorCode =  res.getErrorCode();
				outVisitedSpot = res.getOutVisitedSpot();
				allRegisterSpotCount = res.getAllRegisterSpotCount();
		}
		//リスナーコールバック
		fireReceiveEvent();
	}

	public String getStatus() {
		return status;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public ArrayList<TaldevoVisitedSpotInfo> getOutVisitedSpot() {
		return outVisitedSpot;
	}

	/**
	 * A boxed Integer, so it is null until a successful response has been read.
	 */
	public Integer getAllRegisterSpotCount() {
		return allRegisterSpotCount;
	}
}
