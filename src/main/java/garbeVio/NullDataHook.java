/*
 * A DataHook subclass that overrides the hooks with empty bodies and has load return null.
 */
package garbeVio;

public class NullDataHook extends DataHook {
	
	void onBeforeExecute(Request r) {
		
	}
	
	void onAfterExecute(Response r) {
		
	}
	
	void save(Response r) {
	
	}
	
	String load(Request r) {
		
		return null;
	}
	
}
