/*
 * Holds the result of a report search call: the connection, the HTTP status, the result string and
 * the list of found report data, each set and read through plain accessors.
 */
package jp.ne.taldevo.framework.api.report;

import java.net.HttpURLConnection;
import java.util.List;

import jp.ne.taldevo.framework.bean.ReportSearchResultData;
import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;

public class ReportSearchResponse implements ApiResponseIF {

    /**
     * Result string values, "1" and "0", the same as the register response's constants.
     */
    public static final String RESULT_OK = "1";

    public static final String RESULT_NG = "0";

    /**
     * Stored as given. Nothing in this class reads headers from it.
     */
    private HttpURLConnection response;

    private int responseStatus;

    private String result;

    /**
     * Null until set. This class neither creates nor copies the list.
     */
    private List<ReportSearchResultData> reportSearchResultDataList;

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
        this.response = response;
    }

    @Override
    public HttpURLConnection getHttpResponse() {
        return this.response;
    }

    public List<ReportSearchResultData> getReportSearchResultDataList() {
        return reportSearchResultDataList;
    }

    public void setReportSearchResultDataList(List<ReportSearchResultData> reportSearchResultDataList) {
        this.reportSearchResultDataList = reportSearchResultDataList;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
