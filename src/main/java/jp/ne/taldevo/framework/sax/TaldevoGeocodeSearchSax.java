/*
 * Builds one TaldevoGeocode from a geocode search response. status, error_code and hit go on the
 * result, and each point element becomes a TaldevoGeocodePoint filled from its name, lat, lon,
 * rsc_name, tel and address children. The point list is created when a points element opens, not
 * at document start, so a response without points leaves the result's list null after endDocument.
 * Points are appended in document order as each point element closes. A point must come after a
 * points start tag, and its fields must sit inside a point, since otherwise the list or the
 * current point is null.
 */
package jp.ne.taldevo.framework.sax;

import java.util.ArrayList;
import java.util.List;

import jp.ne.taldevo.framework.bean.TaldevoGeocode;
import jp.ne.taldevo.framework.bean.TaldevoGeocodePoint;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses the geocode search response into an TaldevoGeocode: status, error_code, hit count and a
 * list of points.
 */
public class TaldevoGeocodeSearchSax extends BaseApiSax{

    protected static final String TAG_STATUS = "status";
    protected static final String TAG_POINTS = "points";      
    protected static final String TAG_POINT = "point";
    protected static final String TAG_HIT ="hit";
    protected static final String TAG_RESULT = "result";
    protected static final String TAG_NAME = "name";
    protected static final String TAG_ERROR_CODE = "error_code";
    
    protected boolean inStatusTag;  
    protected boolean inNameTag;
    protected boolean inError_code;
    protected static final String TAG_LAT = "lat";
    protected static final String TAG_LON = "lon";
    protected static final String TAG_RSC_NAME = "rsc_name";
    protected static final String TAG_TEL = "tel";
    protected static final String TAG_ADDRESS = "address";
    
    /**
     * Created in startDocument and returned by getData; its point list is set only in endDocument.
     */
    private TaldevoGeocode data = null;
    private List<TaldevoGeocodePoint>point; 
    TaldevoGeocodePoint dataPoint = null;     
    
    public TaldevoGeocode getData() {
        return data;
    }
    
    @Override
    public void startDocument() throws SAXException {
        // Only the result object is made here; the list waits for a points element.
        this.data = new TaldevoGeocode();
        
    }
    
    
    
    @Override
    public void startElement(String uri, String localName, String name,
            Attributes attributes) throws SAXException {
        if (localName.equals(TAG_STATUS)) {
            
            this.inStatusTag = true;
            this.buffer = new StringBuffer();
            
        }else if(localName.equals(TAG_POINTS)){
			
            // A second points element would replace this list, dropping the points gathered under
            // the first one.
            this.point=new ArrayList<TaldevoGeocodePoint>();
            
        }else if(localName.equals(TAG_POINT)){
            
            // Receives the child fields as they close; it is replaced at each point start.
            this.dataPoint=new TaldevoGeocodePoint();
            
            
        }else if(localName.equals(TAG_HIT)){            
       
            this.inNameTag = true;
            this.buffer = new StringBuffer();
            
        }else if(localName.equals(TAG_NAME)){
            
            this.inNameTag = true;
            this.buffer = new StringBuffer();
            
        }else if(localName.equals(TAG_LAT)){
            
            this.inNameTag = true;
            this.buffer = new StringBuffer();
            
        }else if(localName.equals(TAG_LON)){
            
            this.inNameTag = true;
            this.buffer = new StringBuffer();
            
        }else if(localName.equals(TAG_RSC_NAME)){
            
            this.inNameTag = true;
            this.buffer = new StringBuffer();
            
        }else if(localName.equals(TAG_TEL)){
            
            this.inNameTag = true;
            this.buffer = new StringBuffer();
            
        }else if(localName.equals(TAG_ADDRESS)){
            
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
        
        else if (localName.equals(TAG_POINT)) {   //point
            // Throws NullPointerException if no points element opened before this point, since the
            // list is created only there.
            this.point.add(this.dataPoint);
            this.dataPoint=null;
        }
        
        else if (localName.equals(TAG_HIT)) {   //hit
            this.inStatusTag = false;
            // Hit text is parsed as a decimal int, so "12" sets 12. Empty or non-numeric text, or
            // text with surrounding whitespace such as a trailing newline, makes Integer.parseInt
            // throw NumberFormatException out of the parse.
            this.data.setHit(Integer.parseInt(this.buffer.toString()));
            this.buffer = null;
        }  
        
        else if (localName.equals(TAG_NAME)) {   //name
            this.inStatusTag = false;
            // Any name element is treated as a point name, so a name outside a point would reach a
            // null dataPoint.
            this.dataPoint.setStrPointName(this.buffer.toString());
            this.buffer = null;
        }   
		
        else if (localName.equals(TAG_LAT)) {   //latitude
            this.inStatusTag = false;
            this.dataPoint.setStrPointLatitude(this.buffer.toString());
            this.buffer = null;
        }  
        
        else if (localName.equals(TAG_LON)) {   //longitude
            this.inStatusTag = false;
            this.dataPoint.setStrPointLongitude(this.buffer.toString());
            this.buffer = null;
        }
        
        else if (localName.equals(TAG_RSC_NAME)) {   //rsc_name
            this.inStatusTag = false;
            this.dataPoint.setStrPointRscName(this.buffer.toString());
            this.buffer = null;
        }
        
        else if (localName.equals(TAG_TEL)) {   //tel
            this.inStatusTag = false;
            this.dataPoint.setStrPointTel(this.buffer.toString());
            this.buffer = null;
        }
        
        else if (localName.equals(TAG_ADDRESS)) {   //address
            this.inStatusTag = false;
            this.dataPoint.setStrPointAddress(this.buffer.toString());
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
        // Passes null when no points element was seen.
        this.data.setPoint(this.point);
    }


}
