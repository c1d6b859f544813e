/*
 * Builds a probe upload request. getRequest replaces the inherited headers with the supplied map
 * and lets the parent class build the client. For POST it then attaches the file name, the raw
 * bytes and the fixed content type. Every setter must run before getRequest, because it reads the
 * fields at call time.
 */
package jp.ne.taldevo.framework.api;

import java.util.Map;

import jp.ne.taldevo.framework.connect.CertificationHttpRequest;
import jp.ne.taldevo.framework.connect.HttpRequestClient;

/**
 * プローブデータアップロードのリクエスト
 * <p>
 * 本体はHttpRequestClientがプローブURL向けに組み立てるmultipart/form-data（境界文字列"Boundary"、
 * パート名"vf-file"）で、ファイル名とデータをそのまま渡す。プローブ側から渡されたヘッダーも送る。
 */
public class TaldevoProbeUploaderRequest extends CertificationHttpRequest {

	/** CustomMultipartEntity#probePartが書く境界文字列と一致させる */
	private static final String PROBE_CONTENT_TYPE = "multipart/form-data; boundary=Boundary";

	private String name;
	private String filename;
	private byte[] uploadData;
	private Map<String, String> request_headers;

	@Override
	public HttpRequestClient getRequest() {
		// Clearing first means each call sends only the current map, not headers left from an
		// earlier call. A null map leaves no custom headers.
		removeAllHeader();
		if (request_headers != null) {
			for (Map.Entry<String, String> entry : request_headers.entrySet()) {
				addHeader(entry.getKey(), entry.getValue());
			}
		}

		HttpRequestClient request = super.getRequest();

		// Only POST gets a body; for other methods the file name and data are ignored.
		if (methodType == MethodType.POST) {
			request.setPostFileName(filename);
			request.setPostBodyBytes(uploadData);
			request.setMultipartContentType(PROBE_CONTENT_TYPE);
		}
		return request;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public void setUploadData(byte[] uploadData) {
		this.uploadData = uploadData;
	}

	public void setRequest_headers(Map<String, String> request_headers) {
		this.request_headers = request_headers;
	}
}
