// Stand-in for the payment gateway SDK (com.sylatix.gateway.android.sdk; only these files of it are
// in the project, and a billing service is not rebuilt): told the outcome of a payer authentication.
package com.sylatix.gateway.android.sdk;

public interface AuthenticationCallback {
    void onComplete(AuthenticationResponse response);
}
