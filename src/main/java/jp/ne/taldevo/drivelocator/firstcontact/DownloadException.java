/*
 * Signals a failed download and carries an int error code that every constructor sets and
 * getErrorCode returns.
 */
package jp.ne.taldevo.drivelocator.firstcontact;

/**
 * {@link FirstContact}でダウンロードに失敗した場合に発生する例外です。
 *
 */
public class DownloadException extends FirstContactException {

	private static final long serialVersionUID = 1532229002586016158L;

	
	/**
	 * Separate from the base class's private errorCode, which these constructors leave at 0; only
	 * the override below reads this one.
	 */
	private int errorCode;
	
	/**
	 * エラーコードを設定します。
	 * 
	 * @param errorCode
	 */
	public DownloadException(int errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * メッセージとエラーコンテキストを設定します。
	 * 
	 * @param message
	 * @param cause
	 */
	public DownloadException(String message, Throwable cause, int errorCode) {
		super(message, cause);
		this.errorCode = errorCode;
	}

	/**
	 * メッセージを設定します。
	 * 
	 * @param message
	 */
	public DownloadException(String message, int errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	/**
	 * エラーコンテキストを設定します。
	 * 
	 * @param cause
	 */
	public DownloadException(Throwable cause, int errorCode) {
		super(cause);
		this.errorCode = errorCode;
	}

	@Override
	public int getErrorCode() {
		return errorCode;
	}
}
