package jp.ne.taldevo.drivelocator.firstcontact;

/**
 * {@link FirstContact}で発生する例外の基底クラスです。
 *
 */
public class FirstContactException extends Exception {


	/**
	 * Every constructor except the int form sets this to 0, so 0 means no code was given.
	 */
	private int errorCode;

	private static final long serialVersionUID = -2494307213050022583L;

	public FirstContactException() {
		errorCode = 0;
	}

	/**
	 * メッセージを設定します。
	 * 
	 * @param message
	 */
	public FirstContactException(String message) {
		super(message);
		errorCode = 0;
	}

	/**
	 * メッセージとエラーコンテキストを設定します。
	 * 
	 * @param message
	 * @param cause
	 */
	public FirstContactException(String message, Throwable cause) {
		super(message, cause);
		errorCode = 0;
	}

	/**
	 * エラーコンテキストを設定します。
	 * 
	 * @param cause
	 */
	public FirstContactException(Throwable cause) {
		super(cause);
		errorCode = 0;
	}
	
	/**
	 * エラーコードを設定します。
	 * @param errorCode
	 */
	public FirstContactException(int errorCode){
		// This is the only constructor that sets a code; message and cause stay null.
		this.errorCode = errorCode;
	}
	
	/**
	 * エラーコードを取得します。
	 * @return エラーコード
	 */
	public int getErrorCode(){
		return errorCode;
	}

}
