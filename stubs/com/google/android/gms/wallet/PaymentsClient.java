// Stand-in for Google Pay (com.google.android.gms.wallet, play-services-wallet, served only by Google's
// Maven repository; a billing service, not rebuilt): the device's Google Pay. There is none here:
// the user is never ready to pay and the payment sheet gives no payment data. Only a test may give
// the user a card, by calling setPaymentDataForTest (the test environment only).
package com.google.android.gms.wallet;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentsClient {

    static final String EXTRA_REQUEST = "com.google.android.gms.wallet.REQUEST";
    static final String EXTRA_ENVIRONMENT = "com.google.android.gms.wallet.ENVIRONMENT";

    private static String testPaymentData;

    private final Context context;
    private final int environment;

    PaymentsClient(Context context, int environment) {
        this.context = context;
        this.environment = environment;
    }

    /**
     * For tests only: the payment data JSON the user's Google Pay answers with in the test
     * environment; null (the default) takes no payment.
     */
    public static void setPaymentDataForTest(String paymentDataJson) {
        testPaymentData = paymentDataJson;
    }

    /**
     * Settled at once from testPaymentData; the library's client asks Google Play services on the
     * device.
     */
    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(paymentData(environment, request.toJson()) != null);
    }

    /** Opens the payment sheet (PaymentSheetActivity) for request; its result is the user's answer. */
    public Intent getPaymentSheetIntent(PaymentDataRequest request) {
        return new Intent(context, PaymentSheetActivity.class)
                .putExtra(EXTRA_REQUEST, request.toJson())
                .putExtra(EXTRA_ENVIRONMENT, environment);
    }

    /** The payment data JSON for a request, or null when the user has none. */
    static String paymentData(int environment, String requestJson) {
        try {
            new JSONObject(requestJson);
        } catch (JSONException | NullPointerException e) {
            throw new IllegalArgumentException("the request is not JSON", e);
        }
        return environment == WalletConstants.ENVIRONMENT_TEST ? testPaymentData : null;
    }
}
