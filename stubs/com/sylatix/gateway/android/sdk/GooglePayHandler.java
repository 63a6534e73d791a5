// Stand-in for the payment gateway SDK (com.sylatix.gateway.android.sdk; only these files of it are
// in the project, and a billing service is not rebuilt): opens the Google Pay sheet for a payment
// and reads its result, which comes back to the activity's onActivityResult under REQUEST_CODE.
package com.sylatix.gateway.android.sdk;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentSheetActivity;
import com.google.android.gms.wallet.PaymentsClient;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePayHandler {

    static final int REQUEST_CODE = 10000;

    public static void requestData(Activity activity, PaymentsClient paymentsClient, PaymentDataRequest request) {
        activity.startActivityForResult(paymentsClient.getPaymentSheetIntent(request), REQUEST_CODE);
    }

    /** Handles a result of requestData; false for any other request code. */
    public static boolean handleActivityResult(int requestCode, int resultCode, Intent data, GooglePayCallback callback) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        String paymentData = data != null ? data.getStringExtra(PaymentSheetActivity.EXTRA_PAYMENT_DATA) : null;
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancelled();
        } else if (resultCode == Activity.RESULT_OK && paymentData != null) {
            try {
                callback.onSuccess(new JSONObject(paymentData));
            } catch (JSONException e) {
                callback.onError(new Status(CommonStatusCodes.DEVELOPER_ERROR, "the payment data is not JSON"));
            }
        } else {
            Status status = data != null ? data.getParcelableExtra(PaymentSheetActivity.EXTRA_STATUS) : null;
            callback.onError(status != null ? status : new Status(CommonStatusCodes.INTERNAL_ERROR, "no payment data"));
        }
        return true;
    }
}
