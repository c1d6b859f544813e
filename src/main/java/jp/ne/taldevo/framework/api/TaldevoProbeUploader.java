/*
 * Uploads probe data with a POST and reports the outcome through the manager's receive event.
 * Callers set the shared static credentials, then set the URI, name, file name, data and headers
 * on an instance before calling start. start copies the credentials into the manager, builds a
 * TaldevoProbeUploaderRequest and runs a TaldevoProbeUploaderTask with this object as delegate.
 * didReceiveResponse copies the result fields from the task's response once authenticateConnecting
 * is false.
 */
package jp.ne.taldevo.framework.api;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import jp.ne.taldevo.framework.api.abstracts.ApiError;
import jp.ne.taldevo.framework.api.abstracts.BaseApiManager;
import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.interfaces.ApiRequestIF;
import jp.ne.taldevo.framework.connect.interfaces.ApiTaskIF;


public class TaldevoProbeUploader extends BaseApiManager {

	/**
	 * Static and shared by every uploader instance; start reads them on each call, so they must be
	 * set before it runs.
	 */
	public static String probeSessionKey;
	public static String probeProductOwnId;
	public static String probeAppId;
	public static String probeAppver;
	
	private URI uri;

	private String name;

	private String filename;

	private byte[] uploadData;

	private String resultStatusOkNg;
	private String resultStatusErrorCode;
	
	/**
	 * Extra request headers. setHeaders may replace them, including with null, in which case no
	 * headers are passed to the request.
	 */
	private Map<String, String> mgr_headers;

	public TaldevoProbeUploader() {
		mgr_headers = new HashMap<String, String>();
	}

	@Override
	public void start() {


		setAutoAuthenticate(true);
		setSessionKey(probeSessionKey);
		setProductOwnId(probeProductOwnId);
		setAppId(probeAppId);
		setAppVer(probeAppver);

		TaldevoProbeUploaderRequest request = new TaldevoProbeUploaderRequest();
		// uri must be non-null here, or toString throws NullPointerException.
		request.setUriString(uri.toString());
		request.setMethodType(CertificationHttpRequest.MethodType.POST);
		request.setName(this.name);
		request.setFilename(this.filename);
		request.setUploadData(this.uploadData);
		if(null != mgr_headers){
			request.setRequest_headers(this.mgr_headers);
		}

		task = new TaldevoProbeUploaderTask();
		// The delegate is set before setupManager runs, so the task already points back here when
		// it is executed.
		task.setDelegate(this);

		// If setup fails, the listener is notified at once with the internal-error code and no
		// task runs.
		if (!setupManager(request)) {
			apiResultCode = ApiError.ApiErrorCodeInternalError;
			fireReceiveEvent();
			return;
		}

		task.execute(request);
	}

	@Override
	public void didReceiveResponse(ApiTaskIF task) {

		super.didReceiveResponse(task);

		// While authenticateConnecting is true, the method returns after the base handling. The
		// result fields keep their earlier values and no receive event fires here.
		if (authenticateConnecting) {
			return;
		}

		if (task instanceof TaldevoProbeUploaderTask) {
			TaldevoProbeUploaderTask uploaderTask = (TaldevoProbeUploaderTask) task;
			resultStatusOkNg = ((TaldevoProbeUploaderResponse) uploaderTask.getResponse()).getResultStatusOkNg();
			resultStatusErrorCode = ((TaldevoProbeUploaderResponse) uploaderTask.getResponse()).getResultStatusErrorCode();
		}

		fireReceiveEvent();
	}
	
	public URI getUri() {
		return uri;
	}

	public void setUri(URI uri) {
		this.uri = uri;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	/**
	 * Returns the stored array itself, so changes to it also change what start sends.
	 */
	public byte[] getUploadData() {
		return uploadData;
	}

	public void setUploadData(byte[] uploadData) {
		this.uploadData = uploadData;
	}

	public String getResultStatusOkNg() {
		return resultStatusOkNg;
	}

	public void setResultStatusOkNg(String resultStatusOkNg) {
		this.resultStatusOkNg = resultStatusOkNg;
	}

	public String getResultStatusErrorCode() {
		return resultStatusErrorCode;
	}

	public void setResultStatusErrorCode(String resultStatusErrorCode) {
		this.resultStatusErrorCode = resultStatusErrorCode;
	}
	
	public Map<String, String> getHeaders() {
		return mgr_headers;
	}

	public void setHeaders(Map<String, String> headers) {
		this.mgr_headers = headers;
	}
}
