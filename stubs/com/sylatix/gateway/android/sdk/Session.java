// Stand-in for the payment gateway SDK (com.sylatix.gateway.android.sdk; only these files of it are
// in the project, and a billing service is not rebuilt): a payment session opened by the merchant's server.
package com.sylatix.gateway.android.sdk;

public class Session {
    final String id;
    final String amount;
    final String currency;
    final String apiVersion;
    final String orderId;

    public Session(String id, String amount, String currency, String apiVersion, String orderId) {
        this.id = id;
        this.amount = amount;
        this.currency = currency;
        this.apiVersion = apiVersion;
        this.orderId = orderId;
    }
}
