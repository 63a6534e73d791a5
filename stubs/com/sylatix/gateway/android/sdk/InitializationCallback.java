// Stand-in for the payment gateway SDK (com.sylatix.gateway.android.sdk; only these files of it are
// in the project, and a billing service is not rebuilt): told whether GatewaySDK.initialize succeeded.
package com.sylatix.gateway.android.sdk;

public interface InitializationCallback {
    void onSuccess();

    void onError(Throwable t);
}
