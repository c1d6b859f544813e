/*
 * Builds the POST body for spot-history registration as an XML document. The constructor stores
 * the settings and the spot list, and getRequest serializes them through makeXmlParam when the
 * client is built.
 */
package jp.ne.taldevo.framework.api;

import android.util.Xml;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.List;

import jp.ne.taldevo.framework.bean.TaldevoRegistHistorySpot;
import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.HttpRequestClient;

import org.xmlpull.v1.XmlSerializer;

public class TaldevoRegistDriveSpotHistoryRequest extends CertificationHttpRequest
{
	private String datum;					//Internaviサーバーに渡す測地系情報
	private String unit;					//座標系
	private String charSet;					//文字コード
	private List<TaldevoRegistHistorySpot> registSpots;				//走行履歴スポットデータ
	private String appCode;					//アプリケーションコード
	private String updCode;					//更新区分

	/**
	 * The list is stored without copying, so changes made to it before getRequest are part of the
	 * body.
	 */
	public TaldevoRegistDriveSpotHistoryRequest(String datum, String unit, String charSet,
					List<TaldevoRegistHistorySpot> registSpots, String appCode, String updCode)
	{
		this.datum = datum;
		this.unit = unit;
		this.charSet = charSet;
		this.registSpots = registSpots;
		this.appCode = appCode;
		this.updCode = updCode;
	}

	@Override
	public HttpRequestClient getRequest()
	{
		HttpRequestClient request = super.getRequest();

		if(methodType == MethodType.POST)
		{
			// makeXmlParam returns null if serialization throws, and that null is what gets set as
			// the body.
			String body = makeXmlParam();
			request.setPostEncode("UTF-8");
			request.setPostBodyString(body);
		}
		return request;
	}

	/**
	 * Writes input/datum, unit, charset, points, ins_app_cd and ins_upd_cd in that order.
	 * registSpots must be non-null; an empty list gives an empty points element.
	 */
	private String makeXmlParam()
	{
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		try
		{
			/********
				<input>
					<datum>1</datum>
					<unit>2</unit>
					<charset>1</charset>
					<points>
						<point>
							<lat>35.71408</lat>
							<lon>139.777772</lon>
						</point>
						<point>
							<lat>34.276023</lat>
							<lon>134.591355</lon>
						</point>
					</points>
					<ins_app_cd>1</ins_app_cd>
					<ins_upd_cd>test</ins_upd_cd>
				</input>
			********/

			serializer.setOutput(writer);
			// Writes a UTF-8 declaration marked standalone.
			serializer.startDocument("UTF-8", true);

			serializer.startTag("", "input");
			{
				serializer.startTag("", "datum");
				{
					serializer.text(this.datum);
				}
				serializer.endTag("", "datum");

				serializer.startTag("", "unit");
				{
					serializer.text(this.unit);
				}
				serializer.endTag("", "unit");

				serializer.startTag("", "charset");
				{
					serializer.text(this.charSet);
				}
				serializer.endTag("", "charset");

				serializer.startTag("", "points");
				{

					Iterator<TaldevoRegistHistorySpot> iterator = this.registSpots.iterator();
					while(iterator.hasNext()){
						TaldevoRegistHistorySpot spot = iterator.next();

						serializer.startTag("", "point");
						{
							serializer.startTag("", "point_name");
							{
								// The name goes into a CDATA section, so markup characters pass
								// through unescaped. lat and lon are escaped as text.
								serializer.cdsect(spot.getRegInpPointName());
							}
							serializer.endTag("", "point_name");

							serializer.startTag("", "lat");
							{
								serializer.text(spot.getRegInpLat());
							}
							serializer.endTag("", "lat");

							serializer.startTag("", "lon");
							{
								serializer.text(spot.getRegInpLon());
							}
							serializer.endTag("", "lon");

							// contid is written only when present, using String.valueOf.
							if(spot.getRegInpContid() != null){
								serializer.startTag("", "contid");
								{
									serializer.text(String.valueOf(spot.getRegInpContid()));
								}
								serializer.endTag("", "contid");
							}

						}
						serializer.endTag("", "point");
					}

				}
				serializer.endTag("", "points");
				serializer.startTag("", "ins_app_cd");
				{
					serializer.text(this.appCode);
				}
				serializer.endTag("", "ins_app_cd");

				serializer.startTag("", "ins_upd_cd");
				{
					serializer.text(this.updCode);
				}
				serializer.endTag("", "ins_upd_cd");
			}
			serializer.endTag("", "input");
			// endDocument closes any open tags and flushes to the writer before it is read.
			serializer.endDocument();
			return writer.toString();
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		// Reached only after one of the three caught exceptions has been printed.
		return null;
	}
}
