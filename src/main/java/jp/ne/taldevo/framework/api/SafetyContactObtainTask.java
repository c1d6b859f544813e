/*
 * Runs the safety contact request in the background and parses its body of KEY=VALUE lines into a
 * TaldevoSafetyConfig, stored on a new SafetyContactObtainResponse.
 */
package jp.ne.taldevo.framework.api;

import java.io.InputStream;

import jp.ne.taldevo.framework.bean.TaldevoSafetyConfig;
import jp.ne.taldevo.framework.connect.CertificationHttpTask;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiResponseIF;
import jp.ne.taldevo.framework.util.Utility;

public class SafetyContactObtainTask extends CertificationHttpTask<Void, SafetyContactObtainResponse> {

	private SafetyContactObtainResponse response;

	public SafetyContactObtainTask() {
		super();
	}

	@Override
	public ApiResponseIF getResponse() {
		return response;
	}

	@Override
	protected SafetyContactObtainResponse doInBackground(ApiRequestIF... param) {

		// Made anew for each run, before the base request, so that parseData has a response to
		// fill.
		response = new SafetyContactObtainResponse();

		super.doInBackground(param);

		return response;
	}

	@Override
	protected void parseData(InputStream is) throws Exception {
		super.parseData(is);

		/* 安否値データのロード */
		TaldevoSafetyConfig safetyData = new TaldevoSafetyConfig();

		String[] line = null;
		String cmpStg = "=";

		String[] data;

		int rec;

		// Every field gets a default first, so a key missing from the body leaves empty text or 0.
		safetyData.setCenterName(""); 					// 発信元機関名
		safetyData.setIntensity(0);						// 最大震度
		safetyData.setGenTime("");						// 地震発生日時
		safetyData.setAnnounceTime("");					// 緊急地震速報発報時刻
		safetyData.setAlarmCode(0);						// 緊急地震警報コード
		safetyData.setStatus("");						// 緊急地震警報ステータス

		if(is == null) {
			response.setSafetyData(safetyData);
		}
		else {
			String outStr = Utility.inputStreamToString(is, charset).toString();
			line = outStr.split("\r\n");

			for(rec = 0; rec < line.length; rec++) {

				// Splitting on "=" cuts at every "=" and drops trailing empty parts. "INTENSITY=5"
				// sets intensity 5, "STATUS=A=B" keeps only "A", and "STATUS=" or a line with no
				// "=" gives fewer than two parts and is skipped. Unknown keys are ignored, and a
				// repeated key keeps its last value.
				data = line[rec].split(cmpStg);
				// 全てのデータがあることは想定しない
				if(data.length >= 2) {
					// A non-numeric INTENSITY or ALARM_CODE makes Integer.parseInt throw
					// NumberFormatException out of parseData, and the response's safetyData then
					// stays null.
					if("STATUS".equals(data[0]))
						safetyData.setStatus(data[1]);
					else if("GEN_TIME".equals(data[0]))
						safetyData.setGenTime(data[1]);
					else if("CENTER_NAME".equals(data[0]))
						safetyData.setCenterName(data[1]);
					else if("INTENSITY".equals(data[0]))
						safetyData.setIntensity(Integer.parseInt(data[1]));
					else if("ANNOUNCE_TIME".equals(data[0]))
						safetyData.setAnnounceTime(data[1]);
					else if("ALARM_CODE".equals(data[0]))
						safetyData.setAlarmCode(Integer.parseInt(data[1]));
				}
			}
			response.setSafetyData(safetyData);
		}
	}
}
