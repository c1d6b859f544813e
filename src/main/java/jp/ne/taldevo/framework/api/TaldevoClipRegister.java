/*
 * Registers a spot as a destination clip with one POST call. The caller must set the datum and the
 * input spot before start(). start() passes them to a TaldevoClipRegisterRequest and runs it on a
 * TaldevoClipRegisterTask. The callback copies the returned code, detail and output spot, unless
 * authentication is in progress or the call timed out, and then fires the receive event.
 */
package jp.ne.taldevo.framework.api;

import jp.ne.taldevo.framework.api.abstracts.ApiError;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.api.common.TaldevoApiURLManager;
import jp.ne.taldevo.framework.bean.TaldevoRemoteSpot;
import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiTaskIF;

public class TaldevoClipRegister extends BaseApiManager {

	/**
	 * Coordinate datum sent as a number string: ITRF gives "0" and Tokyo gives "1".
	 */
	public enum TaldevoClipDatum {
		TaldevoClipDatumITRF,
		TaldevoClipDetumTokyo;

		public static final int intITRF = 0;
		public static final int intTokyo = 1;
		
		public String getStringValue(){
			String wk;
			switch (this) {
			case TaldevoClipDatumITRF:
				wk = String.valueOf(intITRF);
				break;
			case TaldevoClipDetumTokyo:
				wk = String.valueOf(intTokyo);
				break;

			// Only keeps wk assigned; both constants are handled above.
			default:
				wk = String.valueOf(intITRF);
				break;
			}
			return wk;
		}
	}
	/**
	 * Has no default, so setDatum must be called before start(); a null datum throws when start()
	 * calls getStringValue.
	 */
	private TaldevoClipDatum datum;
	private TaldevoRemoteSpot inpRemoteSpot;

	/**
	 * code, outRemoteSpot and detail are filled from the response in didReceiveResponse.
	 */
	private String code;
	private TaldevoRemoteSpot outRemoteSpot;
	private String detail;

	@Override
	public void start() {
		String urlString = TaldevoApiURLManager.getUrlDestclipReg();
		setAutoAuthenticate(true);

		TaldevoClipRegisterRequest request = new TaldevoClipRegisterRequest();
		request.setUriString(urlString);
		request.setMethodType(CertificationHttpRequest.MethodType.POST);
		request.setDatum(datum.getStringValue());
		request.setInpRemoteSpot(inpRemoteSpot);
		task = new TaldevoClipRegisterTask();
		task.setDelegate(this);

		// If setupManager returns false, the failure is reported as ApiErrorNotAttachNetwork and
		// the task is not executed.
		if(!setupManager(request)){
			apiResultCode = ApiError.ApiErrorNotAttachNetwork;
			fireReceiveEvent();
			return;
		}
		
		task.execute(new ApiRequestIF[]{request});
	}

	@Override
	public void didReceiveResponse(ApiTaskIF task) {
		super.didReceiveResponse(task);
		// During authentication the callback returns without firing an event.
		if(authenticateConnecting) return;
		// On timeout the event fires without reading the response, so code, detail and
		// outRemoteSpot keep their earlier values.
		if (apiResultCode == ApiError.ApiErrorCodeTimeout) {
			fireReceiveEvent();
			return;
		}
		
		// Unlike the other managers here, the fields are copied whatever the result code, so on
		// other errors they hold what the response parsed, possibly null.
		if (task instanceof TaldevoClipRegisterTask) {
			TaldevoClipRegisterResponse ocResponse = (TaldevoClipRegisterResponse) ((TaldevoClipRegisterTask) task)
					.getResponse();
			code = ocResponse.getCode();
			detail = ocResponse.getDetail();
			outRemoteSpot = ocResponse.getOutRemoteSpot();
		}
		fireReceiveEvent();
	}

	public TaldevoClipDatum getDatum() {
		return datum;
	}
	public void setDatum(TaldevoClipDatum datum) {
		this.datum = datum;
	}
	public void setInpRemoteSpot(TaldevoRemoteSpot inpRemoteSpot) {
		this.inpRemoteSpot = inpRemoteSpot;
	}	
	public TaldevoRemoteSpot getOutRemoteSpot() {
		return outRemoteSpot;
	}
	public String getCode() {
		return code;
	}
	public String getDetail() {
		return detail;
	}
}
