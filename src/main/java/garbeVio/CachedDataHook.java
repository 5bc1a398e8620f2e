/*
 * A DataHook subclass with two column-name fields, whose hook bodies are all empty and whose load
 * returns null.
 */
package garbeVio;

public class CachedDataHook extends DataHook {
	
	String _idColumn = "id";
	String _tsColumn = "ts";
	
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
