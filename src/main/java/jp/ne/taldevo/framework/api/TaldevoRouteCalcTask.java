/*
 * Runs a route calculation and records the result in a TaldevoRouteCalcResponse. doInBackground
 * makes a new response, then hands the requests to the superclass. parseData reads the
 * Routecalc-Status header from that response's connection and passes the body to
 * TaldevoRouteCalcAnalyzer only for one of four accepted statuses. It then stores a result code
 * and the analyzer's unzipped data in the response.
 */
package jp.ne.taldevo.framework.api;

import java.io.InputStream;
import java.util.HashMap;

import jp.ne.taldevo.framework.bean.TaldevoDriveCondition;
import jp.ne.taldevo.framework.connect.CertificationHttpTask;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;
import jp.ne.taldevo.framework.model.TrafficDataDelivery;
import jp.ne.taldevo.framework.sax.TaldevoRouteCalcAnalyzer;

/**
 * Runs the route calculation request and parses the body into TaldevoRouteCalcResponse.
 * setCondition must be called before execution, because the analyzer reads the condition.
 */
public class TaldevoRouteCalcTask extends CertificationHttpTask<Void, TaldevoRouteCalcResponse> {
   
    @Override
    protected TaldevoRouteCalcResponse doInBackground(ApiRequestIF... cRequests) {
        
        // Created before the super call because parseData writes into this field; a new object per
        // run keeps results from an earlier execution out.
        response = new TaldevoRouteCalcResponse();
        
        super.doInBackground(cRequests);
        
        return response;
    }
    
    @Override
    protected void parseData(InputStream data) throws Exception {
        
        String resultAnalyze = TaldevoRouteCalcAnalyzer.RESULT_ERROR;
        
        // A null body leaves the response's result code at its "0000" default.
        if (data != null) {
            
            TaldevoRouteCalcAnalyzer analyzer;

            // The connection must already be set on the response, or this line throws
            // NullPointerException.
            String result = response.getHttpResponse().getHeaderField("Routecalc-Status");
            
            // Only these four statuses lead to parsing. A missing header or any other value is
            // stored as the result code unchanged, so a missing header stores null.
            if(    result != null && (result.equals(TrafficDataDelivery.ResultStatus.STS_NORMAL.getValue()) 
                || result.equals(TrafficDataDelivery.ResultStatus.STS_NOWEATHER.getValue())
                || result.equals(TrafficDataDelivery.ResultStatus.STS_NOCONTROL.getValue())
                || result.equals(TrafficDataDelivery.ResultStatus.STS_NOCONTROL_NOWEATHER.getValue()))) {

                analyzer = new TaldevoRouteCalcAnalyzer(data, condition);
            
                String returnResult = analyzer.analyze();
                
                // A non-normal analyzer result takes priority; otherwise the header status is
                // kept, which separates the normal case from the no-weather and no-control
                // variants.
                if (!TaldevoRouteCalcAnalyzer.RESULT_NORMAL.equals(returnResult)) {
                    resultAnalyze = returnResult;
                } else {
                    resultAnalyze = result;
                }
                
                // The unzipped data is stored whatever the analyzer returned.
                response.setUnzipDatas(analyzer.getUnzipDatas());
            } else {
                resultAnalyze = result;
            }
            response.setResultAnalyze(resultAnalyze);
        }
    }

    /**
     * Null until setCondition is called; it is passed to the analyzer as it stands.
     */
    private TaldevoDriveCondition condition = null;
    
    public void setCondition(TaldevoDriveCondition condition) {
        this.condition = condition;
    }
    

    private TaldevoRouteCalcResponse response;

    private HashMap<String, Object> unzipDatas;
    

    @Override
    public ApiResponseIF getResponse() {
        return response;
    }

    
    @Override
    protected String responseLogOutputNemaGet() {
        // Name used to label this task's response log output.
        return "TaldevoRouteCalc";
    }

    @Override
    protected boolean responseLogCheck() {
        return true;
    }

}
