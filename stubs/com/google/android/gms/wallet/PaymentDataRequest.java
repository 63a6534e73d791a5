// Stand-in for Google Pay (com.google.android.gms.wallet, play-services-wallet, served only by Google's
// Maven repository; a billing service, not rebuilt): a payment request (amount, card methods, gateway), as Google Pay request JSON.
package com.google.android.gms.wallet;

public final class PaymentDataRequest {
    private final String json;

    private PaymentDataRequest(String json) {
        this.json = json;
    }

    public static PaymentDataRequest fromJson(String json) {
        return new PaymentDataRequest(json);
    }

    public String toJson() {
        return json;
    }
}
