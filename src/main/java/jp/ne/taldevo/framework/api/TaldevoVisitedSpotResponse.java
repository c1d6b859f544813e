/*
 * Holds the result of one visited-spot request: the HTTP status and connection set by the task
 * framework, the server's X-Api-Status, the X-Api-Error-Code header when the status is "0", and
 * the parsed spot list with the total registered count taken from the parser. All of these stay
 * null until TaldevoVisitedSpotTask.parseData fills them.
 */
package jp.ne.taldevo.framework.api;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import jp.ne.taldevo.framework.bean.TaldevoVisitedSpotInfo;
import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;

/**
 * 立寄スポット共通レスポンスAPI
 */
public class TaldevoVisitedSpotResponse implements ApiResponseIF {

	/** HTTPステータス */
	private int responseStatus;

	/** レスポンスオブジェクト */
	private HttpURLConnection response;

	/** サーバから応答されるステータスコード */
	private String status;

	/** 失敗時エラーステータス */
	private String errorCode;

	/** 立寄スポット */
	private ArrayList<TaldevoVisitedSpotInfo> outVisitedSpot;

	/** 登録件数 */
	private Integer allRegisterSpotCount;

	@Override
	public void setStatusLine(int status) {
		responseStatus = status;
	}

	@Override
	public int getStatusLine() {
		return responseStatus;
	}

	@Override
	public void setHttpResponse(HttpURLConnection response) {
		this.response = response;
	}

	@Override
	public HttpURLConnection getHttpResponse() {
		return response;
	}

	/**
	 * サーバから応答されるステータスコード
	 * @param status ステータスコード
	 */
	public void setStatus(String status) {
		this.status = status;
	}

    /**
     * サーバから応答されるステータスコード
     * @return ステータスコード
     */
	public String getStatus() {
		return status;
	}

	/**
	 * 失敗時エラーステータス
	 * @param errorCode エラーコード
	 */
	public void setErrorCode(String errorCode) {
		// The task fills this only when the status is "0", so it stays null after a reply with any
		// other status.
		this.errorCode = errorCode;
	}

    /**
     * 失敗時エラーステータス
     * @return エラーステータス
     */
	public String getErrorCode() {
		return errorCode;
	}

	/**
	 * 履歴リスト取得
	 * @return 取得結果情報
	 */
	public ArrayList<TaldevoVisitedSpotInfo> getOutVisitedSpot() {
		return outVisitedSpot;
	}

    /**
     * 立寄スポットの設定
     * @param outVisitedSpot 　立寄スポット
     */
	public void setOutVisitedSpot(ArrayList<TaldevoVisitedSpotInfo> outVisitedSpot) {
		// The task sets outVisitedSpot and allRegisterSpotCount together, and only when the body
		// holds a non-empty JSON object.
		this.outVisitedSpot = outVisitedSpot;
	}

	/**
	 * 登録件数の取得
	 * @return 登録件数
	 */
	public Integer getAllRegisterSpotCount() {
		return allRegisterSpotCount;
	}

	/**
	 * 登録件数の設定
	 * @param allRegisterSpotCount 登録件数
	 */
	public void setAllRegisterSpotCount(Integer allRegisterSpotCount) {
		this.allRegisterSpotCount = allRegisterSpotCount;
	}

	

}
