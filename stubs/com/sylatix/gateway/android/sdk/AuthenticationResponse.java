// Stand-in for the payment gateway SDK (com.sylatix.gateway.android.sdk; only these files of it are
// in the project, and a billing service is not rebuilt): the outcome of a payer authentication.
package com.sylatix.gateway.android.sdk;

public class AuthenticationResponse {
    private final boolean authenticationPerformed;
    private final boolean challengePerformed;
    private final Throwable error;

    AuthenticationResponse(boolean authenticationPerformed, boolean challengePerformed, Throwable error) {
        this.authenticationPerformed = authenticationPerformed;
        this.challengePerformed = challengePerformed;
        this.error = error;
    }

    public boolean getAuthenticationPerformed() {
        return authenticationPerformed;
    }

    public boolean getChallengePerformed() {
        return challengePerformed;
    }

    /** Why the authentication could not be done, or null. */
    public Throwable getError() {
        return error;
    }
}
