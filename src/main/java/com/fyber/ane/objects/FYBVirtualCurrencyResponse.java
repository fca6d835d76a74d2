package com.fyber.ane.objects;

/**
 * Singleton holder for a Virtual Currency response coming from the native Fyber SDK.
 */
public class FYBVirtualCurrencyResponse {
	
	/**
	 * One instance is created eagerly and shared by all callers. Each stored response overwrites
	 * the last one, so read the fields before the next response arrives.
	 */
	private static FYBVirtualCurrencyResponse Instance = new FYBVirtualCurrencyResponse();
	private String currencyID;
	private String currencyName;
	/**
	 * Starts at 0.0, while the string fields start null.
	 */
	private double deltaOfCoins; 
	private String transactionID;
	
	private FYBVirtualCurrencyResponse() {	
	}
	
	/**
	 * This method is used to get the Singleton instance of this object
	 * 
	 * @return {@link FYBVirtualCurrencyResponse}
	 */
	public static FYBVirtualCurrencyResponse getInstance() {
		
		return Instance;
	}
	
	// Getters
	
	public String getCurrencyID() {
	
		return currencyID;
	}
	
	public String getCurrencyName() {
	
		return currencyName;
	}
	
	public double getDeltaOfCoins() {
	
		return deltaOfCoins;
	}
	
	public String getTransactionID() {
	
		return transactionID;
	}

	// Setters
	
	public void setCurrencyID( String currencyID ) {
	
		this.currencyID = currencyID;
	}

	public void setCurrencyName( String currencyName ) {
	
		this.currencyName = currencyName;
	}

	public void setDeltaOfCoins( double deltaOfCoins ) {
		
		this.deltaOfCoins = deltaOfCoins;
	}

	public void setTransactionID( String transactionID ) {
	
		this.transactionID = transactionID;
	}
}
