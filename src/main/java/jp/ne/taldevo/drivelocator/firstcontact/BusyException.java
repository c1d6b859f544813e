package jp.ne.taldevo.drivelocator.firstcontact;

/**
 * {@link FirstContact}でダウンロード中に再度ダウンロード要求を行った場合に発生する例外です。
 *
 */
public class BusyException extends FirstContactException {

	private static final long serialVersionUID = 8249808274978933611L;

	/**
	 * The implicit super() leaves message and cause null, and getErrorCode() returns 0.
	 */
	public BusyException() {
		
	}

	/**
	 * メッセージとエラーコンテキストを設定します。
	 * 
	 * @param message
	 * @param cause
	 */
	public BusyException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * メッセージを設定します。
	 * 
	 * @param message
	 */
	public BusyException(String message) {
		super(message);
	}

	/**
	 * エラーコンテキストを設定します。
	 * 
	 * @param cause
	 */
	public BusyException(Throwable cause) {
		super(cause);
	}

}
