// Stand-in for the payment gateway SDK (com.sylatix.gateway.android.sdk; only these files of it are
// in the project, and a billing service is not rebuilt): the merchant's set-up. No payment is ever taken:
// only a test's call to setAcceptingPaymentsForTest makes the gateway authenticate payers and
// accept session updates.
package com.sylatix.gateway.android.sdk;

import android.app.Application;

public class GatewaySDK {

    private static String merchantId;
    private static GatewayRegion region;
    private static boolean acceptingPayments;

    /** Succeeds for a merchant id in a known region; a later call replaces the set-up. */
    public static void initialize(Application application, String merchantId, String merchantName,
                                  String merchantUrl, GatewayRegion region, InitializationCallback callback) {
        if (merchantId == null || merchantId.isEmpty() || region == null) {
            GatewaySDK.merchantId = null;
            GatewaySDK.region = null;
            callback.onError(new IllegalArgumentException("a merchant id and a gateway region are required"));
            return;
        }
        GatewaySDK.merchantId = merchantId;
        GatewaySDK.region = region;
        callback.onSuccess();
    }

    static boolean isInitialized() {
        return merchantId != null && region != null;
    }

    /** For tests only: whether the gateway authenticates payers and accepts session updates (default false). */
    public static void setAcceptingPaymentsForTest(boolean accepting) {
        acceptingPayments = accepting;
    }

    static boolean isAcceptingPayments() {
        return acceptingPayments;
    }
}
