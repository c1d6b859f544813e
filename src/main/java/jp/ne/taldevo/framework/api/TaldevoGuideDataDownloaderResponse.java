/*
 * Holds one guide data download response, shared between the task and the manager. It carries the
 * HTTP status code and connection, the status string chosen by the task, and the map of
 * checksum-checked data produced by the analyzer. Every member only stores and returns its value.
 * unzipDatas is set only when the status header reported the normal value.
 */
package jp.ne.taldevo.framework.api;

import java.net.HttpURLConnection;
import java.util.HashMap;

import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;

/**
 * 画像・音声配信APIのレスポンスデータを格納するクラスです。
 *
 *
 */
public class TaldevoGuideDataDownloaderResponse implements ApiResponseIF {

    /** レスポンスステータスコード */
    private int responseStatus;

    /** HTTPレスポンス */
    private HttpURLConnection response;

    /** レスポンスステータス　ステータス */
    private String status;

    /** ダウンロードしたファイルデータのチェックサムチェック済みデータ*/
    private HashMap<String, Object> unzipDatas;

    @Override
    public void setStatusLine(int status) {

        this.responseStatus = status;

    }

    @Override
    public int getStatusLine() {

        return this.responseStatus;
    }

    @Override
    public void setHttpResponse(HttpURLConnection response) {

        // parseData reads the status header through getHttpResponse, so the connection has to be
        // stored here before parsing.
        this.response = response;
    }

    @Override
    public HttpURLConnection getHttpResponse() {

        return this.response;

    }

    /**
     * レスポンスステータスデータを取得する。
     * @return ステータスデータ
     */
    public String getStatus() {
        return status;
    }

    /**
     * レスポンスステータスデータを設定する。
     * @param status　ステータスデータ
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * チェックサムチェック済みデータを取得する。
     * @return チェックサムチェック済みデータ
     */
    public HashMap<String, Object> getUnzipDatas() {
        return unzipDatas;
    }

    /**
     * チェックサムチェック済みデータを設定する。
     * @param unzipDatas　チェックサムチェック済みデータ
     */
    public void setUnzipDatas(HashMap<String, Object> unzipDatas) {
        this.unzipDatas = unzipDatas;
    }
}
