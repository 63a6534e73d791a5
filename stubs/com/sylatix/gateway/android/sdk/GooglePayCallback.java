// Stand-in for the payment gateway SDK (com.sylatix.gateway.android.sdk; only these files of it are
// in the project, and a billing service is not rebuilt): told the outcome of the Google Pay sheet.
package com.sylatix.gateway.android.sdk;

import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

public interface GooglePayCallback {
    void onSuccess(JSONObject paymentData);

    void onCancelled();

    void onError(Status status);
}
