/*
 * Builds the XML body of the My Spot delete request. For POST, getRequest() serializes the point
 * numbers and the ins/upd code into an input document and attaches it as a UTF-8 body.
 * makeXmlParam() creates the serializer field and tagSetting() writes into it, so tagSetting()
 * only works during a makeXmlParam() call.
 */
package jp.ne.taldevo.framework.api;

import android.util.Xml;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;

import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.HttpRequestClient;

import org.xmlpull.v1.XmlSerializer;

public class MySpotDeleteRequest extends CertificationHttpRequest {

    private static String KEY_INPUT = "input";
    private static String KEY_POINTS = "points";
    private static String KEY_POINT = "point";
    private static String KEY_POINT_NUM = "point_num";
    private static String KEY_INS_UPD_CD = "ins_upd_cd";

    private ArrayList<String> point_num; //削除対象マイスポポイントID
    private String insUpdCd;//登録更新削除区分
    private static int TYPE_TEXT = 1;
    private static int TYPE_CDSECT = 2;

    private XmlSerializer serializer;

    public MySpotDeleteRequest(ArrayList<String> point_num, String insUpdCd){
        this.point_num = point_num;
        this.insUpdCd = insUpdCd;
    }
    /**
     * リクエスト情報を返す。
     *
     * @return HttpRequestClient
     */
    @Override
    public HttpRequestClient getRequest() {
        HttpRequestClient httpRequest = super.getRequest();
        // Any method other than POST returns the base request without a body.
        if (this.methodType == MethodType.POST){
            String xmlParam = makeXmlParam();
            httpRequest.setPostEncode("UTF-8");
            httpRequest.setPostBodyString(xmlParam);
        }
        return httpRequest;
    }
    private String makeXmlParam(){
        serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        try {
            serializer.setOutput(writer);
            // The true argument adds standalone="yes" to the XML declaration.
            serializer.startDocument("UTF-8", true);
            // input
            serializer.startTag("", KEY_INPUT);
            // point配列
            serializer.startTag("", KEY_POINTS);
            // Example: for ["12", "34"] the output is input > points > two point elements, each
            // holding one point_num, followed by ins_upd_cd. An empty list gives an empty points
            // element, and a null list throws NullPointerException, which none of the catch blocks
            // handle.
            for (int i = 0; i < point_num.size(); i++){
                // point
                serializer.startTag("", KEY_POINT);
                // A null entry writes an empty point element, since tagSetting() skips null
                // values.
                tagSetting(KEY_POINT_NUM, point_num.get(i), TYPE_TEXT);
                serializer.endTag("", KEY_POINT);
            }
            // pointsend
            serializer.endTag("", KEY_POINTS);
            // 登録・更新・削除区分
            tagSetting(KEY_INS_UPD_CD, insUpdCd, TYPE_TEXT);
            // inputsend
            serializer.endTag("", KEY_INPUT);
            serializer.endDocument();

            return writer.toString();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after a caught serializer exception; getRequest() then passes null as the
        // body.
        return null;
    }
    private void tagSetting(String tag, String note, int notePotin) throws IllegalArgumentException, IllegalStateException, IOException{
        // A null value produces no element at all, not an empty one.
        if(note == null) return;

        serializer.startTag("", tag);
        if (notePotin == TYPE_TEXT){
            serializer.text(note);
        } else if (notePotin == TYPE_CDSECT){
            // CDATA keeps the value unescaped; a type other than the two constants writes an empty
            // element.
            serializer.cdsect(note);
        }
        serializer.endTag("", tag);
    }
}
