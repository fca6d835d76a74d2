// Stand-in for the ad SDK's VirtualCurrencyResponse (see README): the answer to a virtual-currency request.
package com.fyber.currency;

public class VirtualCurrencyResponse {

    private final String currencyId;
    private final String currencyName;
    private final double deltaOfCoins;
    private final String latestTransactionId;

    public VirtualCurrencyResponse(String currencyId, String currencyName, double deltaOfCoins, String latestTransactionId) {
        this.currencyId = currencyId;
        this.currencyName = currencyName;
        this.deltaOfCoins = deltaOfCoins;
        this.latestTransactionId = latestTransactionId;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public double getDeltaOfCoins() {
        return deltaOfCoins;
    }

    public String getLatestTransactionId() {
        return latestTransactionId;
    }
}
