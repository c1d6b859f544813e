/*
 * Builds the my-spot POST request directly on a new HttpRequestClient. It copies the stored
 * headers, adds app and device headers, picks a session key, and sends an XML body made by
 * makeXmlParam. The datum, unit and charset codes and the parameter names are fixed by the
 * constructor; only the session key can be set afterwards.
 */
package jp.ne.taldevo.framework.api;

import android.util.Xml;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Map;
import java.util.Set;

import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.HttpRequestClient;

import org.xmlpull.v1.XmlSerializer;

/**
 * リクエスト
 */
public class TaldevoMySpotObtainerRequest extends CertificationHttpRequest {

	/**セッションキー*/
	private String	sourceSessionKey;
	/** 測地系種別（必須）1:日本測地系、2:世界測地系 */
	private String	datum;
	/** 緯度経度表示（必須）1:度分秒形式、2:度単位 */
	private String	unit;
	/** 出力文字コード（必須）1:EUC-JP、2:UTF-8 */
	private String	charset;
	/** 取得データパラメータ名 */
	private String[]	parmNm;

	public TaldevoMySpotObtainerRequest(String datum, String unit, String charset, String[] parm_Nm) {
		super();
		this.datum = datum;
		this.unit = unit;
		this.charset = charset;
		this.parmNm = parm_Nm;
	}

	@Override
	public HttpRequestClient getRequest() {

		HttpRequestClient request = new HttpRequestClient();
		request.setUrl(uriString);
		request.setMethodType(methodType);

		// 設定されたヘッダーをリクエストに設定する
		if (headers != null) {
			Set<Map.Entry<String, String>> sets = headers.entrySet();
			for (Map.Entry<String, String> entry : sets) {
				String key = entry.getKey();
				String value = entry.getValue();
				request.addHeader(key, value);
			}
			// ヘッダーの設定
			if (appId != null) {
				request.addHeader("X-App-Id", appId);
			}
			if (userAgent != null) {
				request.addHeader("User-Agent", userAgent);
			}

			// 指定されたセッションキーを優先する
			if(null != sourceSessionKey){
				request.addHeader("X-Session-Key", sourceSessionKey);
			}else{
				if(null != getSessionKey()){
					request.addHeader("X-Session-Key", getSessionKey());
				}
			}
			
			if (appVer != null) {
				request.addHeader("X-App-Version", appVer);
			}
			if (osName != null) {
				request.addHeader("X-OS-Name", osName);
			}
			if (osVer != null) {
				request.addHeader("X-OS-Version", osVer);
			}
			// Sent in every case once headers are present, as an empty string when productOwnId is
			// null.
			if (productOwnId != null) {
				request.addHeader("X-Product-Own-Id", productOwnId);
			} else {
				request.addHeader("X-Product-Own-Id", "");
			}
		}

		if (methodType == MethodType.POST) {

			// makeXmlParam returns null if serialization throws, and that null is then set as the
			// body.
			String  strReq = makeXmlParam();
			request.setPostEncode("UTF-8");
			request.setPostBodyString(strReq);
		}

		return request;
	}

	/**リクエストXMLパラメータ作成
	 * @return リクエストXMLパラメータ文字列
	 */
	private String makeXmlParam(){
		// For datum "2", unit "2", charset "2" and parameter names a and b, the body is an XML
		// declaration followed by
		// <input><datum>2</datum><unit>2</unit><charset>2</charset><params><param>a</param><param>b</param></params></input>.
		XmlSerializer serializer   = Xml.newSerializer();
		StringWriter strWriter     = new StringWriter();

		try{
			serializer.setOutput(strWriter);
			// 接頭辞、XMLヘッダの出力  
			serializer.startDocument("UTF-8", true);
			//<input> 入力項目</input>
			serializer.startTag("", "input");
			//<datum> 測地系種別（必須）</datum>のセット
			serializer.startTag("", "datum");
			serializer.text(datum);
			serializer.endTag("", "datum");
			//<unit> 緯度経度表示（必須）</unit>のセット
			serializer.startTag("", "unit");
			serializer.text(unit);
			serializer.endTag("", "unit");
			//<charset> 出力文字コード（必須）</charset>のセット
			serializer.startTag("", "charset");
			serializer.text(charset);
			serializer.endTag("", "charset");

			//<params> 取得データパラメータ</params>のセット
			serializer.startTag("", "params");

			//<param> 取得データパラメータ名</param>のセットが複数存在するためループでセット
			if(parmNm != null){
				for (int i = 0 ; i < parmNm.length ; i++) { 
					serializer.startTag("", "param");
					serializer.text(parmNm[i]); 
					serializer.endTag("", "param");
				}
			}

			serializer.endTag("", "params");

			serializer.endTag("", "input");

			serializer.endDocument();

			return strWriter.toString();

		}catch(IllegalArgumentException e){
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}

	public void setSourceSessionKey(String mSessionkey) {
		sourceSessionKey = mSessionkey;
	}

}
