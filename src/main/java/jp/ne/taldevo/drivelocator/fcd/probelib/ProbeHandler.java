package jp.ne.taldevo.drivelocator.fcd.probelib;

public interface ProbeHandler {
	
	/**
	 * Outcome passed to onUploadProbeData. AUTHFAILED is reported separately from the general
	 * communication failure.
	 */
	public enum ProbeDataUploadStatus{
		PROBEDATA_UPLOAD_STATUS_SUCCESS,				/**送信成功 **/
		PROBEDATA_UPLOAD_STATUS_FAILUER,				/**通信エラー **/
		PROBEDATA_UPLOAD_STATUS_CANCELED,				/**送信キャンセル **/
		PROBEDATA_UPLOAD_STATUS_NODATA,					/**送信対象データなし **/
		PROBEDATA_UPLOAD_STATUS_AUTHFAILED,
	}
	
	/**
	 * プローブ送信結果通知用delegate
	 * 
	 * @param status 送信結果（送信成功、失敗、キャンセル等）
	 * @ingroup ProbeLib
	 */
	void onUploadProbeData(ProbeDataUploadStatus status);

}
