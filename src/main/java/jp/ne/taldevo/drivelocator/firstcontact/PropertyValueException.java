/*
 * Signals a missing or invalid setting, as checkForUpdates does for unset paths, an unset app
 * version or a map path that is not a directory; the four constructors pass straight to
 * FirstContactException.
 */
package jp.ne.taldevo.drivelocator.firstcontact;

public class PropertyValueException extends FirstContactException {
	private static final long serialVersionUID = 5775440378984683125L;
	
	public PropertyValueException() {
		super();
	}
	
	public PropertyValueException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
	
	public PropertyValueException(String detailMessage) {
		super(detailMessage);
	}
	
	public PropertyValueException(Throwable throwable) {
		super(throwable);
	}
}
