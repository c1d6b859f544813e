/*
 * Holds the car-info parameters, already turned into strings by the downloader, and builds the
 * POST body from them. getRequest() puts them into a form map keyed by the server's parameter
 * names and attaches it with EUC-JP encoding, but only for POST.
 */
package jp.ne.taldevo.framework.api;

import java.util.HashMap;
import java.util.Map;

import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.HttpRequestClient;

/**
 * リクエスト
 */
public class TaldevoMyCarInfoDownloaderRequest extends CertificationHttpRequest {

	// リクエストキー
	/** cmd*/
	private static final String KEY_CMD					= "cmd";
	/** appl_code*/
	private static final String KEY_APPL_CODE			= "appl_code";
	/** haisya_flg*/
	private static final String KEY_HAISYA_FLG			= "haisya_flg";
	/** car_id*/
	private static final String KEY_CAR_ID				= "car_id";
	/** severe*/
	private static final String KEY_SEVERE				= "severe";
	/** toroku_yd*/
	private static final String KEY_TOROKU_YD			= "toroku_yd";
	/** reg_date*/
	private static final String KEY_REG_DATE			= "reg_date";
	/** registration_number*/
	private static final String KEY_REGISTRATION_NUMBER			= "registration_number";
	
	/** cmd*/
	private String cmd;
	/** appl_code*/
	private String applCode;
	/** haisya_flg*/
	private String haisyaFlg = null;
	/** car_id*/
	private String carId;
	/** severe*/
	private String severe;
	/** toroku_yd*/
	private String torokuYd;
	/** reg_date*/
	private String regDate;
	/** registration_number*/
	private String registrationNumber;
	
	public TaldevoMyCarInfoDownloaderRequest() {
		super();
	}
	
	@Override
	public HttpRequestClient getRequest() {
		// Clears the header set held by the base request before super.getRequest() builds the
		// client.
		removeAllHeader();
		
		Map<String, String> postParams = new HashMap<String, String>();
		// HashMap accepts null values, so cmd and appl_code are always keys in the map, even when
		// unset.
		postParams.put(KEY_CMD, cmd);
		postParams.put(KEY_APPL_CODE, applCode);
		// Each optional field is added only when non-null and non-empty. For example, haisyaFlg ""
		// is dropped, while "1" is sent as haisya_flg=1.
		if (haisyaFlg != null && haisyaFlg.length() > 0) {
			postParams.put(KEY_HAISYA_FLG, haisyaFlg);
		}
		if (carId != null && carId.length() > 0) {
			postParams.put(KEY_CAR_ID, carId);
		}
		if (severe != null && severe.length() > 0) {
			postParams.put(KEY_SEVERE, severe);
		}
		if (torokuYd != null && torokuYd.length() > 0) {
			postParams.put(KEY_TOROKU_YD, torokuYd);
		}
		if (regDate != null && regDate.length() > 0) {
			postParams.put(KEY_REG_DATE, regDate);
		}
		if (registrationNumber != null && registrationNumber.length() > 0) {
			postParams.put(KEY_REGISTRATION_NUMBER, registrationNumber);
		}

		HttpRequestClient req = super.getRequest();
		// For other method types, the map is built but never attached to the client.
		if (methodType == MethodType.POST) {
			req.setPostEncode("EUC-JP");
			req.setPostParams(postParams);
		}
		
		return req;
	}
	
	

	/** cmd:必須*/
	public String getCmd() {
		return cmd;
	}
	/** cmd:必須*/
	public void setCmd(String cmd) {
		this.cmd = cmd;
	}
	/** appl_code:必須*/
	public String getApplCode() {
		return applCode;
	}
	/** appl_code:必須*/
	public void setApplCode(String applCode) {
		this.applCode = applCode;
	}
	/** haisya_flg:規定値なし*/
	public String getHaisyaFlg() {
		return haisyaFlg;
	}
	/** haisya_flg:規定値なし*/
	public void setHaisyaFlg(String haisyaFlg) {
		this.haisyaFlg = haisyaFlg;
	}
	/** car_id*/
	public String getCarId() {
		return carId;
	}
	/** car_id*/
	public void setCarId(String carId) {
		this.carId = carId;
	}
	/** severe*/
	public String getSevere() {
		return severe;
	}
	/** severe*/
	public void setSevere(String severe) {
		this.severe = severe;
	}
	/** toroku_yd*/
	public String getTorokuYd() {
		return torokuYd;
	}
	/** toroku_yd*/
	public void setTorokuYd(String torokuYd) {
		this.torokuYd = torokuYd;
	}
	/** reg_date*/
	public String getRegDate() {
		return regDate;
	}
	/** reg_date*/
	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}
	/** registration_number*/
	public String getRegistrationNumber() {
		return registrationNumber;
	}
	/** registration_number*/
	public void setRegistrationNumber(String registrationNumber) {
		this.registrationNumber = registrationNumber;
	}
	
}
