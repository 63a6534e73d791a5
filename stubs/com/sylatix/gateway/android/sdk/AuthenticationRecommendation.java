// Stand-in for the payment gateway SDK (com.sylatix.gateway.android.sdk; only these files of it are
// in the project, and a billing service is not rebuilt): what the gateway advises after authenticating the payer.
package com.sylatix.gateway.android.sdk;

public enum AuthenticationRecommendation {
    PROCEED,
    DO_NOT_PROCEED
}
