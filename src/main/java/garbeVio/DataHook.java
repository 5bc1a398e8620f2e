/*
 * Base for hooks run around a request and its response; every method has a do-nothing default that
 * subclasses may override.
 */
package garbeVio;

public abstract class DataHook {

	void onBeforeExecute(Request r) {
		
	}
	
	void onAfterExecute(Response r) {
		
	}
	
	void save(Response r) {
	
	}
	
	String load(Request r) {
		
		return null;
	}
	
	String hash(Request request) {
		
		return "";
	}
	
}
