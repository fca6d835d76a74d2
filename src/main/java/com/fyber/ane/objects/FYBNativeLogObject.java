package com.fyber.ane.objects;

/**
 * Singleton holder for a log entry coming from the native Fyber SDK.
 */
public class FYBNativeLogObject {

	/**
	 * One instance is created eagerly when the class loads. All callers share its fields, so each
	 * new log entry overwrites the previous one.
	 */
	private static FYBNativeLogObject Instance = new FYBNativeLogObject(); 
	private String logLevel;
	private String logMessage;
	private String logTag;
	/**
	 * Fields stay null until their setter is called.
	 */
	private String logException;
	
	/**
	 * We mark the constructor private, to avoid the creation of other instances than the singleton.
	 */
	private FYBNativeLogObject() {		
	}
	
	/**
	 * This method is used to retrieve the instance of this object
	 * 
	 * @return {@link FYBNativeLogObject}
	 */
	public static FYBNativeLogObject getInstance() {
		
		return Instance;
	}
	
	// Getters
	
	public String getLogException() {
		
		return logException;
	}
	
	public String getLogLevel() {
		
		return logLevel;
	}
	
	public String getLogMessage() {
		
		return logMessage;
	}
	
	public String getLogTag() {
		
		return logTag;
	}
	
	// Setters
	
	public void setLogException( String logException ) {
		
		this.logException = logException;
	}
	
	public void setLogLevel( String logLevel ) {
		
		this.logLevel = logLevel;
	}
	
	public void setLogMessage( String logMessage ) {
		
		this.logMessage = logMessage;
	}
	
	public void setLogTag( String logTag ) {
		
		this.logTag = logTag;
	}
}
