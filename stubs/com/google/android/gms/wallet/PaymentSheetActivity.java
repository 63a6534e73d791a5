// Stand-in for the Google Pay payment sheet (part of Google Play services on a phone; a billing
// service, not rebuilt): answers the PaymentsClient request in its intent at once and finishes with
// RESULT_OK and EXTRA_PAYMENT_DATA (JSON), or RESULT_ERROR and EXTRA_STATUS when there is no payment
// data (always, unless a test gave PaymentsClient a card).
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * The library has no such activity: its payment sheet is shown by Google Play services and lets
 * the user choose. This one answers at once, with no screen.
 */
public class PaymentSheetActivity extends Activity {

    public static final int RESULT_ERROR = 1;
    public static final String EXTRA_PAYMENT_DATA = "com.google.android.gms.wallet.PAYMENT_DATA";
    public static final String EXTRA_STATUS = "com.google.android.gms.wallet.STATUS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Intent result = new Intent();
        try {
            String paymentData = PaymentsClient.paymentData(
                    intent.getIntExtra(PaymentsClient.EXTRA_ENVIRONMENT, WalletConstants.ENVIRONMENT_PRODUCTION),
                    intent.getStringExtra(PaymentsClient.EXTRA_REQUEST));
            if (paymentData != null) {
                setResult(RESULT_OK, result.putExtra(EXTRA_PAYMENT_DATA, paymentData));
            } else {
                setResult(RESULT_ERROR, result.putExtra(EXTRA_STATUS,
                        new Status(CommonStatusCodes.API_NOT_CONNECTED, "Google Pay is not available")));
            }
        } catch (IllegalArgumentException e) {
            setResult(RESULT_ERROR, result.putExtra(EXTRA_STATUS,
                    new Status(CommonStatusCodes.DEVELOPER_ERROR, e.getMessage())));
        }
        finish();
    }
}
