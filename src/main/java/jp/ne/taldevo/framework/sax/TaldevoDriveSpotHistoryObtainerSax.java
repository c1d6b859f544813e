/*
 * Builds one TaldevoDSpotHistory from a drive spot history response. status and error_code become
 * strings on it, and each point element becomes a TaldevoDSpotHistoryPoint filled from its
 * point_name, lat, lon, ins_date and ins_app_cd children. startDocument creates the result and an
 * empty point list, and startElement creates a point or restarts the text buffer. endElement
 * stores the text, and endDocument attaches the list. Because the list exists from the document
 * start, a response with no point elements yields an empty list rather than null.
 */
package jp.ne.taldevo.framework.sax;

import java.util.ArrayList;
import java.util.List;

import jp.ne.taldevo.framework.bean.TaldevoDSpotHistory;
import jp.ne.taldevo.framework.bean.TaldevoDSpotHistoryPoint;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses the drive spot history response into an TaldevoDSpotHistory holding status, error_code
 * and a list of points.
 */
public class TaldevoDriveSpotHistoryObtainerSax extends BaseApiSax{
    protected static final String TAG_STATUS = "status";
    protected static final String TAG_POINT = "point";
    protected static final String TAG_RESULT = "result";
    protected static final String TAG_POINT_NAME = "point_name";
    protected static final String TAG_ERROR_CODE = "error_code";
    
    protected boolean inStatusTag;
    protected boolean inNameTag;
    protected boolean inError_code;
    protected static final String TAG_LAT = "lat";
    protected static final String TAG_LON = "lon";
    protected static final String TAG_INS_DATE = "ins_date";
    protected static final String TAG_INS_ADD_CD= "ins_app_cd";
    /**
     * Replaced in startDocument, so reusing one handler for a second parse starts from a fresh
     * result.
     */
    private TaldevoDSpotHistory data = null;
    /**
     * Collects finished points in document order; it is handed to data only in endDocument.
     */
    private List<TaldevoDSpotHistoryPoint>point;
    /**
     * The point being filled; it is non-null only between a point start tag and its end tag.
     */
    TaldevoDSpotHistoryPoint dataPoint = null;
    
    public TaldevoDSpotHistory getData() {
        return data;
    }
    
    @Override
    public void startDocument() throws SAXException {
         this.data = new TaldevoDSpotHistory();
         this.point = new ArrayList<TaldevoDSpotHistoryPoint>();
    }
    
    @Override
    public void startElement(String uri, String localName, String name,
             Attributes attributes) throws SAXException {
         if (localName.equals(TAG_STATUS)) {
             
             this.inStatusTag = true;
             this.buffer = new StringBuffer();
             
         }else if(localName.equals(TAG_POINT)){
             
             // Child fields set in endElement go to this object. point_name, lat, lon, ins_date
             // and ins_app_cd must therefore appear inside a point, or dataPoint is null when they
             // close.
             this.dataPoint=new TaldevoDSpotHistoryPoint();
             
         }else if(localName.equals(TAG_POINT_NAME)){
             
             this.inNameTag = true;
             this.buffer = new StringBuffer();
             
         }else if(localName.equals(TAG_LAT)){
             
             this.inNameTag = true;
             this.buffer = new StringBuffer();
             
         }else if(localName.equals(TAG_LON)){
             
             this.inNameTag = true;
             this.buffer = new StringBuffer();
             
         }else if(localName.equals(TAG_INS_DATE)){
             
             this.inNameTag = true;
             this.buffer = new StringBuffer();
             
         }else if(localName.equals(TAG_INS_ADD_CD)){
             
             this.inNameTag = true;
             this.buffer = new StringBuffer();
             
         }else if(localName.equals(TAG_ERROR_CODE)){
             
             this.inError_code = true;
             this.buffer = new StringBuffer();
             
         }
     }
     
    @Override
     public void endElement(String uri, String localName, String name)
             throws SAXException {
         if (localName.equals(TAG_STATUS)) {
             this.inStatusTag = false;
             this.data.setStatus(this.buffer.toString()); 
             this.buffer = null;
         }     
         
         else if(localName.equals(TAG_POINT)){
             // Appends the finished point; clearing dataPoint marks that no point is open until
             // the next point start tag.
             this.point.add(dataPoint);
             this.dataPoint=null; 
         }
         
         else if(localName.equals(TAG_POINT_NAME)){
             this.inStatusTag = false;
             this.dataPoint.setPointName(this.buffer.toString());
             this.buffer = null;
         }
         
         else if(localName.equals(TAG_LAT)){
             this.inStatusTag = false;
             this.dataPoint.setLat(this.buffer.toString());
             this.buffer = null;
         }
         
         else if(localName.equals(TAG_LON)){
             this.inStatusTag = false;
             this.dataPoint.setLon(this.buffer.toString());
             this.buffer = null;
         }
         
         else if(localName.equals(TAG_INS_DATE)){
             this.inStatusTag = false;
             this.dataPoint.setIns_date(this.buffer.toString());
             this.buffer = null;
         }
         
         else if(localName.equals(TAG_INS_ADD_CD)){
             this.inStatusTag = false;
             // The text of the ins_app_cd element goes to setIns_add_cd.
             this.dataPoint.setIns_add_cd(this.buffer.toString());
             this.buffer = null;
         }
         
         else if(localName.equals(TAG_ERROR_CODE)){
             this.inError_code = false;
             this.data.setError_code(this.buffer.toString());
             this.buffer = null;
         }      
     }
     
    @Override
     public void endDocument() throws SAXException {
         super.endDocument();         
         // The list is attached only here, so getData shows no points before the document end.
         this.data.setPoint(this.point);
     }
}
