// Stand-in for Google Pay (com.google.android.gms.wallet, play-services-wallet, served only by Google's
// Maven repository; a billing service, not rebuilt): the question whether the user can pay, as Google Pay request JSON.
package com.google.android.gms.wallet;

public final class IsReadyToPayRequest {
    private final String json;

    private IsReadyToPayRequest(String json) {
        this.json = json;
    }

    public static IsReadyToPayRequest fromJson(String json) {
        return new IsReadyToPayRequest(json);
    }

    public String toJson() {
        return json;
    }
}
