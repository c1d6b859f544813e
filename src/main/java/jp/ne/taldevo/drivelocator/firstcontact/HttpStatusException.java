/*
 * A FirstContactException that also carries an HTTP status code and reason phrase. Each
 * constructor pairs one of the superclass's message or cause forms with these two values, which
 * the getters return unchanged; the two-argument form sets no message or cause.
 */
package jp.ne.taldevo.drivelocator.firstcontact;

public class HttpStatusException extends FirstContactException {

	private static final long serialVersionUID = -8421861839430415509L;

	private int statusCode;
	private String reasonPhrase;


	public HttpStatusException(int statusCode, String reasonPhrase){
		this.statusCode = statusCode;
		this.reasonPhrase = reasonPhrase;
	}

	public HttpStatusException(String detailMessage, Throwable throwable, int statusCode, String reasonPhrase){
		super(detailMessage, throwable);
		this.statusCode = statusCode;
		this.reasonPhrase = reasonPhrase;
	}

	public HttpStatusException(String detailMessage,int statusCode, String reasonPhrase){
		super(detailMessage);
		this.statusCode = statusCode;
		this.reasonPhrase = reasonPhrase;
	}

	public HttpStatusException(Throwable throwable,int statusCode, String reasonPhrase){
		super(throwable);
		this.statusCode = statusCode;
		this.reasonPhrase = reasonPhrase;
	}

	public int getStatusCode(){
		return this.statusCode;
	}

	public String getReasonPhrase(){
		return this.reasonPhrase;
	}
}
