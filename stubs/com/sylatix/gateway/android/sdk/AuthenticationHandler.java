// Stand-in for the payment gateway SDK (com.sylatix.gateway.android.sdk; only these files of it are
// in the project, and a billing service is not rebuilt): authenticates the payer of a session. Unless a test has
// made the gateway accept payments, no authentication is done and the advice is not to proceed.
package com.sylatix.gateway.android.sdk;

import android.app.Activity;

public class AuthenticationHandler {

    public static void authenticate(Activity activity, Session session, String transactionId, GatewayMap params,
                                    AuthenticationCallback callback) {
        if (!GatewaySDK.isInitialized()) {
            callback.onComplete(new AuthenticationResponse(false, false,
                    new IllegalStateException("GatewaySDK.initialize has not succeeded")));
        } else if (session.id.isEmpty() || transactionId == null || transactionId.isEmpty()) {
            callback.onComplete(new AuthenticationResponse(false, false,
                    new IllegalArgumentException("a session id and a transaction id are required")));
        } else {
            callback.onComplete(new AuthenticationResponse(GatewaySDK.isAcceptingPayments(), false, null));
        }
    }
}
