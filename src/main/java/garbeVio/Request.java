/*
 * Holds the URL, request type, headers and query parameters for an outgoing request. Headers and
 * parameters are kept as name/value pairs. Adding a pair first drops any existing pair whose name
 * matches case-insensitively, so a later add replaces an earlier one. The send methods have empty
 * bodies.
 */
package garbeVio;

import java.util.Vector;

import org.apache.http.message.BasicNameValuePair;

public class Request {

	String _url;
	
	RequestType _requestType;
		
	Vector<BasicNameValuePair> _mheaders = new Vector<BasicNameValuePair>();
	
	Vector<BasicNameValuePair> _mparams = new Vector<BasicNameValuePair>();
 	
	String _finalUrl;
	
	public void addHeader(String name, String value) {
		
		// The break right after the removal stops the for-each before its iterator advances over
		// the changed Vector, which would otherwise throw ConcurrentModificationException.
		for (BasicNameValuePair nameValuePair : _mheaders)
		{
			if (nameValuePair.getName().equalsIgnoreCase(name))
			{
				_mheaders.remove(nameValuePair);
				break;
			}
		}

		// A null or empty value leaves the old header removed, so addHeader("X", "") acts as a
		// delete.
		if (value == null || value.length() == 0)
			return;

		BasicNameValuePair pair = new BasicNameValuePair(name, value);
		_mheaders.add(pair);
	}
	
	public void addParams(String name, String value) {

		for (BasicNameValuePair nameValuePair : _mparams)
		{
			if (nameValuePair.getName().equalsIgnoreCase(name))
			{
				_mparams.remove(nameValuePair);
				break;
			}
		}

		// As in addHeader, a null or empty value only removes an existing parameter with that
		// name.
		if (value == null || value.length() == 0)
			return;

		BasicNameValuePair pair = new BasicNameValuePair(name, value);
		_mparams.add(pair);
	}
	
	public void removeHeader(String name) {

		for (BasicNameValuePair nameValuePair : _mheaders)
		{
			if (nameValuePair.getName().equalsIgnoreCase(name))
			{
				_mheaders.remove(nameValuePair);
				// Returning right away avoids iterating a modified Vector, and only the first
				// case-insensitive match is removed.
				return;
			}
		}
	}
	
	public void sendUrl(boolean includeQuery) {
		
	}
	
	public void sendHeaders(boolean includeQuery) {
		
	}
	
	public void sendBody(boolean includeQuery) {
		
	}
	
	public String getUrl() {
		return _url;
	}

	public void setUrl(String _url) {
		this._url = _url;
	}

	public RequestType getRequestType() {
		return _requestType;
	}

	public void setRequestType(RequestType requestType) {
		this._requestType = requestType;
	}
	
	public enum RequestType {
		
		GET, POST
	}
	
}
