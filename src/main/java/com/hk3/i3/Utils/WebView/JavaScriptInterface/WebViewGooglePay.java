/*
 * Bridges Google Pay calls from page JavaScript to the MyGooglePay helper and reports each outcome
 * back as a DOM event of one fixed type, named after the call. Every entry point first re-posts
 * itself onto the main thread, then requires the WebView's current URL to lie under an allowed
 * root domain, parses its JSON argument and hands off to the helper with a callback. Payment
 * requests finish later: a local broadcast receiver is registered when the helper signals the
 * request, and the activity result it receives goes back to the helper for a verdict. The page
 * listens for the event type and matches on eventName and ok.
 */
package com.hk3.i3.Utils.WebView.JavaScriptInterface;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hk3.i3.Base.Application;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.LocalObject.ErrorObject;
import com.hk3.i3.Utils.MyGooglePay;
import com.hk3.i3.Utils.ValueUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewGooglePay {

    // Event Type
    private static final String WEB_VIEW_GOOGLE_PAY_JS_EVENT_TYPE = "webview-googlepay";
    //Event Name
    private static final String WEB_VIEW_GOOGLE_PAY_EVENT_INITIALIZE_GATEWAY_SDK = "initializeGatewaySDK";
    private static final String WEB_VIEW_GOOGLE_PAY_EVENT_AUTHENTICATE = "authenticate";
    private static final String WEB_VIEW_GOOGLE_PAY_EVENT_UPDATE_SESSION = "updateSession";
    private static final String WEB_VIEW_GOOGLE_PAY_EVENT_CAN_MAKE_PAYMENTS = "canMakePayments";
    private static final String WEB_VIEW_GOOGLE_PAY_EVENT_MAKE_PAYMENT_REQUEST = "makePaymentRequest";

    /**
     * Local codes, passed to ErrorObject together with this class. They let the page tell a user
     * cancel or a rejected page origin apart from errors coming from the helper.
     */
    private static final int ERROR_CODE_PAYMENT_CANCELED = -999;
    private static final int ERROR_CODE_ILLEGAL_ACCESS = -998;

    // Reference
    private Activity activity;
    private WebView webView;

    /**
     * One helper instance is shared by all five calls of this bridge.
     */
    private MyGooglePay myGooglePay = new MyGooglePay(); // Helper class

    public WebViewGooglePay(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @JavascriptInterface
    public void initializeGatewaySDK(String paramsJson) {
        // JavaScript interface methods are invoked on a WebView background thread. The call
        // re-posts itself to the main looper and returns, so the checks below and
        // webView.getUrl(), which must run on the UI thread, always run there. The script gets no
        // return value either way and must wait for the event.
        if (!Looper.getMainLooper().isCurrentThread()) {
            new Handler(Looper.getMainLooper()).post(() -> initializeGatewaySDK(paramsJson));
            return;
        }

        try {
            // Checked before parsing, so a page outside the allowed domain only gets the
            // illegal-access event and its argument is never read.
            if (!isLegalAccess()) {
                ErrorObject errorObject = new ErrorObject(WebViewGooglePay.class, ERROR_CODE_ILLEGAL_ACCESS, "Illegal access");
                fireJsEvent(WEB_VIEW_GOOGLE_PAY_EVENT_INITIALIZE_GATEWAY_SDK, false, null, errorObject);
                return;
            }

            // Malformed JSON throws JSONException here, which the catch below reports as a failed
            // event for this call.
            JSONObject paramsObject = new JSONObject(paramsJson);
            // Initialization receives the application context, while the other helper calls
            // receive the activity.
            myGooglePay.initializeGatewaySDK(paramsObject, Application.getApplication(), new MyGooglePay.GatewaySDKInitializationCallback() {
                @Override
                public void onSuccess() {
                    fireJsEvent(WEB_VIEW_GOOGLE_PAY_EVENT_INITIALIZE_GATEWAY_SDK, true, null, null);
                }

                @Override
                public void onError(ErrorObject error) {
                    fireJsEvent(WEB_VIEW_GOOGLE_PAY_EVENT_INITIALIZE_GATEWAY_SDK, false, null, error);
                }
            });
        } catch (Exception e) {
            // Any exception thrown before this method returns, whether from parsing or from the
            // helper, is wrapped and sent as a failed event under this call's name. Exceptions
            // raised in callbacks that run after the method returns are outside this try.
            fireJsEvent(WEB_VIEW_GOOGLE_PAY_EVENT_INITIALIZE_GATEWAY_SDK, false, null, new ErrorObject(e));
        }
    }

    @JavascriptInterface
    public void authenticate(String paramsJson) {
        if (!Looper.getMainLooper().isCurrentThread()) {
            new Handler(Looper.getMainLooper()).post(() -> authenticate(paramsJson));
            return;
        }

        try {
            if (!isLegalAccess()) {
                ErrorObject errorObject = new ErrorObject(WebViewGooglePay.class, ERROR_CODE_ILLEGAL_ACCESS, "Illegal access");
                fireJsEvent(WEB_VIEW_GOOGLE_PAY_EVENT_AUTHENTICATE, false, null, errorObject);
                return;
            }

            JSONObject paramsObject = new JSONObject(paramsJson);
            // The authentication callback has only onComplete, so this call reports failure to the
            // page only through the access check or the catch block.
            myGooglePay.authenticate(paramsObject, activity, new MyGooglePay.AuthenticationCallback() {
                @Override
                public void onComplete(JSONObject authData) {
                    fireJsEvent(WEB_VIEW_GOOGLE_PAY_EVENT_AUTHENTICATE, true, authData, null);
                }
            });
        } catch (Exception e) {
            fireJsEvent(WEB_VIEW_GOOGLE_PAY_EVENT_AUTHENTICATE, false, null, new ErrorObject(e));
        }
    }

    @JavascriptInterface
    public void updateSession(String sessionDataJson) {
        if (!Looper.getMainLooper().isCurrentThread()) {
            new Handler(Looper.getMainLooper()).post(() -> updateSession(sessionDataJson));
            return;
        }

        try {
            if (!isLegalAccess()) {
                ErrorObject errorObject = new ErrorObject(WebViewGooglePay.class, ERROR_CODE_ILLEGAL_ACCESS, "Illegal access");
                fireJsEvent(WEB_VIEW_GOOGLE_PAY_EVENT_UPDATE_SESSION, false, null, errorObject);
                return;
            }

            JSONObject sessionObject = new JSONObject(sessionDataJson);
            myGooglePay.updateSession(sessionObject, new MyGooglePay.SessionUpdateCallback() {
                @Override
                public void onSuccess() {
                    fireJsEvent(WEB_VIEW_GOOGLE_PAY_EVENT_UPDATE_SESSION, true, null, null);
                }

                @Override
                public void onError(ErrorObject error) {
                    fireJsEvent(WEB_VIEW_GOOGLE_PAY_EVENT_UPDATE_SESSION, false, null, error);
                }
            });
        } catch (Exception e) {
            fireJsEvent(WEB_VIEW_GOOGLE_PAY_EVENT_UPDATE_SESSION, false, null, new ErrorObject(e));
        }
    }

    @JavascriptInterface
    public void canMakePayments(String paramsJson) {
        if (!Looper.getMainLooper().isCurrentThread()) {
            new Handler(Looper.getMainLooper()).post(() -> canMakePayments(paramsJson));
            return;
        }

        try {
            if (!isLegalAccess()) {
                ErrorObject errorObject = new ErrorObject(WebViewGooglePay.class, ERROR_CODE_ILLEGAL_ACCESS, "Illegal access");
                fireJsEvent(WEB_VIEW_GOOGLE_PAY_EVENT_CAN_MAKE_PAYMENTS, false, null, errorObject);
                return;
            }

            JSONObject paramsObject = new JSONObject(paramsJson);
            myGooglePay.canMakePayments(paramsObject, activity, new MyGooglePay.PaymentCheckCallback() {
                @Override
                public void onComplete(boolean canMakePayments) {
                    // Wraps the answer as {"canMakePayments": true or false}. The event is still
                    // ok=true when the answer is false, because ok only says the check itself
                    // completed. If building the object throws, no event is sent for this call.
                    try {
                        JSONObject dataObject = new JSONObject();
                        dataObject.put("canMakePayments", canMakePayments);
                        fireJsEvent(WEB_VIEW_GOOGLE_PAY_EVENT_CAN_MAKE_PAYMENTS, true, dataObject, null);
                    } catch (JSONException e) {
                        // This shouldn't happen
                    }
                }

                @Override
                public void onError(ErrorObject error) {
                    fireJsEvent(WEB_VIEW_GOOGLE_PAY_EVENT_CAN_MAKE_PAYMENTS, false, null, error);
                }
            });
        } catch (Exception e) {
            fireJsEvent(WEB_VIEW_GOOGLE_PAY_EVENT_CAN_MAKE_PAYMENTS, false, null, new ErrorObject(e));
        }
    }

    @JavascriptInterface
    public void makePaymentRequest(String requestDataJson) {
        if (!Looper.getMainLooper().isCurrentThread()) {
            new Handler(Looper.getMainLooper()).post(() -> makePaymentRequest(requestDataJson));
            return;
        }

        try {
            if (!isLegalAccess()) {
                ErrorObject errorObject = new ErrorObject(WebViewGooglePay.class, ERROR_CODE_ILLEGAL_ACCESS, "Illegal access");
                fireJsEvent(WEB_VIEW_GOOGLE_PAY_EVENT_MAKE_PAYMENT_REQUEST, false, null, errorObject);
                return;
            }

            JSONObject requestObject = new JSONObject(requestDataJson);
            // No event fires here on success; the outcome arrives later through
            // activityResultReceiver and handlePaymentResult.
            myGooglePay.makePaymentRequest(requestObject, activity, new MyGooglePay.PaymentRequestCallback() {
                // The receiver is registered in this callback rather than up front, so it only
                // listens once the helper signals that a payment request is being made.
                @Override
                public void willRequestPayment() {
                    // Start listening to activity result
                    LocalBroadcastManager.getInstance(activity).registerReceiver(activityResultReceiver,
                            new IntentFilter(Constant.LOCAL_BROADCAST_INTENT_ACTION_ON_ACTIVITY_RESULT));
                }
            });
        } catch (Exception e) {
            fireJsEvent(WEB_VIEW_GOOGLE_PAY_EVENT_MAKE_PAYMENT_REQUEST, false, null, new ErrorObject(e));
        }
    }

    // Handle Payment Result through Broadcast Receiver from Activity Result
    private BroadcastReceiver activityResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras default to request and result codes of 0 and a null Intent; the
            // helper decides whether such a result is its own.
            int requestCode = intent.getIntExtra(Constant.LOCAL_BROADCAST_INTENT_EXTRA_KEY_ON_ACTIVITY_RESULT_REQUEST_CODE, 0);
            int resultCode = intent.getIntExtra(Constant.LOCAL_BROADCAST_INTENT_EXTRA_KEY_ON_ACTIVITY_RESULT_RESULT_CODE, 0);
            Intent data = intent.getParcelableExtra(Constant.LOCAL_BROADCAST_INTENT_EXTRA_KEY_ON_ACTIVITY_RESULT_INTENT_DATA);

            boolean handled = handlePaymentResult(requestCode, resultCode, data);
            // Unregisters only when the helper claims the result, so unrelated activity results
            // leave the receiver in place for the payment's own result.
            if (handled) {
                // Done. Stop listening.
                LocalBroadcastManager.getInstance(activity).unregisterReceiver(activityResultReceiver);
            }
        }
    };

    /**
     * Returns the helper's verdict on whether this result was handled, which the receiver uses to
     * decide whether to stop listening. Every callback answers under the makePaymentRequest name,
     * because that is the call whose JavaScript is still waiting.
     */
    private boolean handlePaymentResult(int requestCode, int resultCode, Intent data) {
        return myGooglePay.handlePaymentResult(requestCode, resultCode, data, new MyGooglePay.PaymentResultCallback() {
            @Override
            public void onSuccess(JSONObject paymentData) {
                fireJsEvent(WEB_VIEW_GOOGLE_PAY_EVENT_MAKE_PAYMENT_REQUEST, true, paymentData, null);
            }

            @Override
            public void onCancelled() {
                // A user cancel is sent as a failure with code -999, not as a success with empty
                // data.
                ErrorObject error = new ErrorObject(WebViewGooglePay.class, ERROR_CODE_PAYMENT_CANCELED, "Payment canceled");
                fireJsEvent(WEB_VIEW_GOOGLE_PAY_EVENT_MAKE_PAYMENT_REQUEST, false, null, error);
            }

            @Override
            public void onError(ErrorObject error) {
                fireJsEvent(WEB_VIEW_GOOGLE_PAY_EVENT_MAKE_PAYMENT_REQUEST, false, null, error);
            }
        });
    }

    // Fire JavaScript Event
    private void fireJsEvent(String eventName, boolean ok, JSONObject data, ErrorObject error) {
        // Uses the fixed event type and the WebView captured at construction. The event object
        // turns data and error into the JSON detail and runs the script.
        WebViewJsCustomEvent customEvent = new WebViewJsCustomEvent(WEB_VIEW_GOOGLE_PAY_JS_EVENT_TYPE, eventName, ok, data, error);
        customEvent.fireInWebView(webView);
    }

    // Check legal access
    private boolean isLegalAccess() {
        // The URL is read at check time on the main thread. A null URL or one without a host fails
        // the check below.
        String webViewUrl = webView.getUrl();
        String host = ValueUtils.getURLHost(webViewUrl, null);

        if (host == null || host.isEmpty()) {
            return false;
        }

        // Access is allowed only when the helper finds a subdomain of the given root domain in the
        // URL. A null result denies access.
        String subdomain = ValueUtils.getSubdomainOfUrlWithRootDomain(webViewUrl, "carrier.example");
        return subdomain != null;
    }

}
