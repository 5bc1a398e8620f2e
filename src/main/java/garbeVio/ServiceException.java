/*
 * A checked exception built from a JSON error object, copying its code, message, display flag,
 * retry flag and retry delay as strings.
 */
package garbeVio;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceException extends Exception{

	private static final long serialVersionUID = 1L;
	String errorCode;
	String errorMessage;
	String isDisplayToUser;
	String shouldRetry;
	String retryAfterSeconds;
	/**
	 * Every key is read with getString, so a missing key makes this constructor throw
	 * JSONException instead of creating the exception. The "message" value also becomes the
	 * Throwable message through super.
	 */
	public ServiceException(JSONObject obj) throws JSONException{
		super(obj.getString("message"));
		errorCode=obj.getString("code");
		errorMessage=obj.getString("message");
		// These flags and the delay are kept as the strings read from JSON, so callers must
		// compare or parse them, for example "30" for retryAfterSeconds.
		isDisplayToUser=obj.getString("isDisplayToUser");
		shouldRetry=obj.getString("shouldRetry");
		retryAfterSeconds=obj.getString("retryAfterSeconds");
	}
	public String getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	public String getIsDisplayToUser() {
		return isDisplayToUser;
	}
	public void setIsDisplayToUser(String isDisplayToUser) {
		this.isDisplayToUser = isDisplayToUser;
	}
	public String getShouldRetry() {
		return shouldRetry;
	}
	public void setShouldRetry(String shouldRetry) {
		this.shouldRetry = shouldRetry;
	}
	public String getRetryAfterSeconds() {
		return retryAfterSeconds;
	}
	public void setRetryAfterSeconds(String retryAfterSeconds) {
		this.retryAfterSeconds = retryAfterSeconds;
	}
	}
