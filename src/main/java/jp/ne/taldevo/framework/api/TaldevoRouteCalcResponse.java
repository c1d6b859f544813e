/*
 * Holds the outcome of one route calculation: the HTTP status and connection, a result code,
 * parsed route data and unzipped data. resultAnalyze starts as "0000", and driveRoute,
 * accidentInfoData, riskMapInfo and analyzeErrorMessage start null. Each keeps its default until
 * its setter is called. In TaldevoRouteCalcTask, parseData sets the result code and the unzipped
 * data.
 */
package jp.ne.taldevo.framework.api;

import java.net.HttpURLConnection;
import java.util.HashMap;

import jp.ne.taldevo.framework.bean.TaldevoAccidentInfoData;
import jp.ne.taldevo.framework.bean.TaldevoDriveRoute;
import jp.ne.taldevo.framework.bean.RiskMapInfo;
import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;

/**
 * Result holder for one route calculation call. It is filled by TaldevoRouteCalcTask, not by
 * callers.
 */
public class TaldevoRouteCalcResponse implements ApiResponseIF {

	private int responseStatus;

	/**
	 * Kept so parseData can read response headers such as Routecalc-Status from it.
	 */
	private HttpURLConnection response;

	private TaldevoDriveRoute driveRoute = null;
	
	/**
	 * Stays "0000" when nothing sets it, for example when parseData receives a null body.
	 */
	private String resultAnalyze = "0000";
	
	private String analyzeErrorMessage = null;
	
	private TaldevoAccidentInfoData accidentInfoData = null;

	private RiskMapInfo riskMapInfo = null;

    /**
     * Null until setUnzipDatas is called; parseData stores the analyzer's map here.
     */
    private HashMap<String, Object> unzipDatas;

	@Override
	public void setStatusLine(int responseStatus) {
		this.responseStatus = responseStatus;
	}

	@Override
	public int getStatusLine() {
		return responseStatus;
	}

	@Override
	public void setHttpResponse(HttpURLConnection urlConnection) {
		this.response = urlConnection;
	}

	@Override
	public HttpURLConnection getHttpResponse() {
		return response;
	}

	public void setDriveRoute(TaldevoDriveRoute driveRoute) {
		this.driveRoute = driveRoute;
	}

	public TaldevoDriveRoute getDriveRoute() {
		return driveRoute;
	}
	
	public void setResultAnalyze(String result){
	    this.resultAnalyze = result;
	}
	
	public String getResultAnalyze(){
	    return this.resultAnalyze;
	}
    
	public void setAnalyzeErrorMessage(String errorMessage){
        this.analyzeErrorMessage = errorMessage;
    }
    
    public String getAnalyzeErrorMessage(){
        return this.analyzeErrorMessage;
    }

	public void setAccidentInfoData(TaldevoAccidentInfoData accidentInfoData) {
		this.accidentInfoData = accidentInfoData;
	}
	
	public TaldevoAccidentInfoData getAccidentInfoData(){
		return this.accidentInfoData;
	}

	public RiskMapInfo getRiskMapInfo() {
		return riskMapInfo;
	}

	public void setRiskMapInfo(RiskMapInfo riskMapInfo) {
		this.riskMapInfo = riskMapInfo;
	}

    /**
     * Returns the stored map reference itself.
     */
    public HashMap<String, Object> getUnzipDatas() {
        return unzipDatas;
    }

    public void setUnzipDatas(HashMap<String, Object> unzipDatas) {
        this.unzipDatas = unzipDatas;
    }
	
	
}
