// Stand-in for Google Pay (com.google.android.gms.wallet, play-services-wallet, served only by Google's
// Maven repository; a billing service, not rebuilt): the environments a PaymentsClient is made for.
package com.google.android.gms.wallet;

public final class WalletConstants {
    public static final int ENVIRONMENT_PRODUCTION = 1;
    public static final int ENVIRONMENT_TEST = 3;

    private WalletConstants() {
    }
}
