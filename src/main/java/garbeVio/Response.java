/*
 * Carries an HTTP status code, a validity flag and a data string. Three shared instances cover a
 * lost connection, no data, and a request stored for later posting.
 */
package garbeVio;

public class Response {
	
	static final Response NetDisconnectedResponse = new Response(500, false, "Internet disconnected.");
	static final Response NoDataResponse = new Response(500, false, "No data available. Please try again later.");
	/**
	 * Uses code 200 and valid=true even though nothing was sent yet, so callers see the deferred
	 * send as a success.
	 */
	static final Response LazySendStoredResponse = new Response(200, true, "Saved for later posting.");
	
	int _httpCode;	
	boolean _isValid;
	String _data;
	
	public Response(int httpCode, boolean isValid, String data) {
		
		this._httpCode = httpCode;
		this._isValid = isValid;
		this._data = data;
	}
	
	public int getHttpCode() {
		return _httpCode;
	}
	public boolean isValid() {
		return _isValid;
	}
	public String getData() {
		return _data;
	}

}
