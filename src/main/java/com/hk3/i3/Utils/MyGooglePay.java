/*
 * Wraps a payment gateway SDK and the Google Pay wallet API behind methods that take a JSONObject
 * of named fields and report back through the nested callback interfaces. initializeGatewaySDK,
 * authenticate and updateSession forward to the gateway SDK. They turn its failures into an
 * ErrorObject or a JSON result, attaching any JSON error body from an HTTP failure.
 * canMakePayments and makePaymentRequest assemble Google Pay request JSON through the private get*
 * helpers. A payment's outcome only returns when the caller forwards its activity result to
 * handlePaymentResult. The class keeps no instance state, so each call works only from its
 * arguments.
 */
package com.hk3.i3.Utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;
import com.hk3.i3.Utils.LocalObject.ErrorObject;
import com.sylatix.gateway.android.sdk.AuthenticationHandler;
import com.sylatix.gateway.android.sdk.GatewayAPI;
import com.sylatix.gateway.android.sdk.GatewayCallback;
import com.sylatix.gateway.android.sdk.GatewayMap;
import com.sylatix.gateway.android.sdk.GatewayRegion;
import com.sylatix.gateway.android.sdk.GatewaySDK;
import com.sylatix.gateway.android.sdk.GooglePayCallback;
import com.sylatix.gateway.android.sdk.GooglePayHandler;
import com.sylatix.gateway.android.sdk.InitializationCallback;
import com.sylatix.gateway.android.sdk.Session;

import java.io.Reader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public class MyGooglePay {

    private static final String TAG = "MyGooglePay";

    /**
     * Reads merchantId, merchantName, merchantUrl and gatewayRegion from params. A missing key
     * throws JSONException, and an unknown region name makes GatewayRegion.valueOf throw
     * IllegalArgumentException. Both happen while the arguments are evaluated, before
     * GatewaySDK.initialize runs.
     */
    public void initializeGatewaySDK(final JSONObject params, final Application application, final GatewaySDKInitializationCallback gatewaySDKInitializationCallback) throws Exception {

        GatewaySDK.initialize(
                application,
                params.getString("merchantId"),
                params.getString("merchantName"),
                params.getString("merchantUrl"),
                GatewayRegion.valueOf(params.getString("gatewayRegion")),
                new InitializationCallback() {
                    @Override
                    public void onSuccess() {
                        gatewaySDKInitializationCallback.onSuccess();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // For a failure that is not an HTTP error, or whose body is not a JSON
                        // object, this is null, and setUserInfo receives null.
                        JSONObject jsonBody = getJsonBodyFromHttpException(t);
                        final ErrorObject errorObject = new ErrorObject(t).setUserInfo(jsonBody);
                        gatewaySDKInitializationCallback.onError(errorObject);
                    }
                }
        );
    }

    /**
     * Expects a "session" object (id, amount, currency, apiVersion, orderId), a "txnId" string and
     * a "params" object, which reaches the SDK as a GatewayMap built from its JSON text. The
     * caller has no error callback, so any SDK failure arrives inside the JSONObject passed to
     * onComplete under "error".
     */
    public void authenticate(final JSONObject params, final Activity activity, final AuthenticationCallback authenticationCallback) throws Exception {
        final JSONObject sessionJson = params.getJSONObject("session");
        String transactionId = params.getString("txnId");
        final JSONObject jsonParameters = params.getJSONObject("params");
        AuthenticationHandler.authenticate(
                activity,
                new Session(
                        sessionJson.getString("id"),
                        sessionJson.getString("amount"),
                        sessionJson.getString("currency"),
                        sessionJson.getString("apiVersion"),
                        sessionJson.getString("orderId"))
                ,
                transactionId,
                new GatewayMap(jsonParameters.toString()),
                new com.sylatix.gateway.android.sdk.AuthenticationCallback() {
                    @Override
                    public void onComplete(com.sylatix.gateway.android.sdk.AuthenticationResponse authenticationResponse) {
                        JSONObject authenticationResponseForTransact = new JSONObject();
                        try {
                            // The recommendation is the SDK's DO_NOT_PROCEED constant as text, set
                            // before the response is read. Only the two performed flags and any
                            // error are taken from authenticationResponse.
                            authenticationResponseForTransact.put("recommendation", com.sylatix.gateway.android.sdk.AuthenticationRecommendation.DO_NOT_PROCEED.toString());

                            authenticationResponseForTransact.put("authenticationPerformed", authenticationResponse.getAuthenticationPerformed());
                            authenticationResponseForTransact.put("challengePerformed", authenticationResponse.getChallengePerformed());

                            // An HTTP error contributes its parsed JSON body. Any other error, or
                            // a body that is not JSON, falls back to the error's toString().
                            if (authenticationResponse.getError() != null) {
                                Object error = getJsonBodyFromHttpException(authenticationResponse.getError());
                                if (error == null) {
                                    error = authenticationResponse.getError().toString();
                                }
                                authenticationResponseForTransact.put("error", error);
                            }
                        } catch (JSONException e) {
                            // A failed put is only logged, and onComplete below still fires with
                            // whatever fields were added before the exception.
                            Log.e(TAG, "" + e);
                        }
                        authenticationCallback.onComplete(authenticationResponseForTransact);
                    }
                }
        );
    }

    /**
     * Builds the same Session shape as authenticate and sends the "payload" object as the update
     * body. The GatewayMap returned on success is discarded, so the caller learns only success, or
     * an ErrorObject carrying any HTTP JSON body.
     */
    public void updateSession(final JSONObject params, final SessionUpdateCallback sessionUpdateCallback) throws Exception {
        final JSONObject sessionJson = params.getJSONObject("session");
        JSONObject jsonParameters = params.getJSONObject("payload");
        GatewayAPI.updateSession(
                new Session(
                        sessionJson.getString("id"),
                        sessionJson.getString("amount"),
                        sessionJson.getString("currency"),
                        sessionJson.getString("apiVersion"),
                        sessionJson.getString("orderId")
                ),
                new GatewayMap(jsonParameters.toString()),
                new GatewayCallback() {
                    @Override
                    public void onSuccess(GatewayMap gatewayMap) {
                        sessionUpdateCallback.onSuccess();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        JSONObject jsonBody = getJsonBodyFromHttpException(throwable);
                        final ErrorObject errorObject = new ErrorObject(throwable).setUserInfo(jsonBody);
                        sessionUpdateCallback.onError(errorObject);
                    }
                }
        );
    }

    /**
     * "isTestEnvironment" is required and picks the wallet environment, while the other keys are
     * optional. The boolean handed to paymentCheckCallback is whatever isReadyToPay reports for
     * the request built here.
     */
    public void canMakePayments(final JSONObject params, final Activity activity, final PaymentCheckCallback paymentCheckCallback) throws Exception {
        int env = params.getBoolean("isTestEnvironment") ? WalletConstants.ENVIRONMENT_TEST : WalletConstants.ENVIRONMENT_PRODUCTION;
        final boolean existingPaymentMethodRequired = params.optBoolean("existingPaymentMethodRequired", false);

        final JSONArray authMethods;
        final JSONArray cardNetworks;

        authMethods = params.optJSONArray("authMethods");
        cardNetworks = params.optJSONArray("cardNetworks");

        // If either array is missing or empty, the request holds only apiVersion 2 and
        // apiVersionMinor 0, with no allowedPaymentMethods.
        JSONObject isReadyToPayRequestJson = getBaseRequest();

        JSONArray allowedPaymentMethods;

        // Only restrict the payment methods when both auth methods and card networks are given
        if (authMethods != null && cardNetworks != null &&
                authMethods.length() > 0 && cardNetworks.length() > 0) {
            // The check uses the base card method without tokenization or billing address. It
            // holds the caller's two arrays unchanged plus assuranceDetailsRequired true.
            allowedPaymentMethods = new JSONArray()
                    .put(getBaseCardPaymentMethod(authMethods, cardNetworks, false, null, false));
            isReadyToPayRequestJson.put("allowedPaymentMethods", allowedPaymentMethods);
        }

        // The key is written only when requested, so the default request omits it.
        if (existingPaymentMethodRequired) {
            isReadyToPayRequestJson.put("existingPaymentMethodRequired", true);
        }

        IsReadyToPayRequest requestForTransact = IsReadyToPayRequest.fromJson(isReadyToPayRequestJson.toString());

        Task<Boolean> task = createPaymentsClient(activity, env).isReadyToPay(requestForTransact);
        // Binding the listener to the activity lets Play services remove it when the activity
        // stops, so a result arriving after that never reaches paymentCheckCallback.
        task.addOnCompleteListener(activity,
                new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            // getResult yields a Boolean that is unboxed here.
                            boolean result = task.getResult();

                            paymentCheckCallback.onComplete(result);
                        } else {

                            // The task's exception is wrapped directly, without the HTTP body
                            // parsing used for gateway errors.
                            ErrorObject errorObject = new ErrorObject(task.getException());
                            paymentCheckCallback.onError(errorObject);
                        }
                    }
                });
    }

    /**
     * Missing required keys throw JSONException before anything is requested. These are
     * isTestEnvironment, totalPrice, totalPriceStatus, currencyCode, gateway, gatewayMerchantId,
     * authMethods and cardNetworks; every other key has a default. The request combines the base
     * version fields, one tokenized CARD method, transactionInfo, merchantInfo and the optional
     * email and shipping parts.
     */
    public void makePaymentRequest(final JSONObject params, Activity activity, final PaymentRequestCallback paymentRequestCallback) throws Exception {
        int env = params.getBoolean("isTestEnvironment") ? WalletConstants.ENVIRONMENT_TEST : WalletConstants.ENVIRONMENT_PRODUCTION;

        String totalPrice = params.getString("totalPrice");
        String totalPriceStatus = params.getString("totalPriceStatus");
        String currencyCode = params.getString("currencyCode");
        String gateway = params.getString("gateway");
        String gatewayMerchantId = params.getString("gatewayMerchantId");

        JSONArray authMethods = params.getJSONArray("authMethods");
        JSONArray cardNetworks = params.getJSONArray("cardNetworks");

        // optString gives "" for a missing key, and returnNullIfStringIsEmpty turns that into
        // null. org.json's put removes a key whose value is null, so a missing countryCode, for
        // example, leaves no countryCode entry in transactionInfo rather than an empty string.
        String totalPriceLabel = params.optString("totalPriceLabel");
        totalPriceLabel = returnNullIfStringIsEmpty(totalPriceLabel);

        String checkoutOption = params.optString("checkoutOption");
        checkoutOption = returnNullIfStringIsEmpty(checkoutOption);

        String transactionId = params.optString("transactionId");
        transactionId = returnNullIfStringIsEmpty(transactionId);

        String countryCode = params.optString("countryCode");
        countryCode = returnNullIfStringIsEmpty(countryCode);

        String merchantName = params.optString("merchantName");
        merchantName = returnNullIfStringIsEmpty(merchantName);

        boolean emailRequired = params.optBoolean("emailRequired", false);

        // For billingAddressParameters:
        boolean billingAddressRequired = params.optBoolean("billingAddressRequired", false);

        // A value other than MIN or FULL is dropped later by getBillingAddressParameters.
        String billingAddressFormat = params.optString("billingAddressFormat");
        billingAddressFormat = returnNullIfStringIsEmpty(billingAddressFormat);

        boolean billingAddressPhoneNumberRequired = params.optBoolean("billingAddressPhoneNumberRequired", false);

        // For shippingAddressParameters:
        boolean shippingAddressRequired = params.optBoolean("shippingAddressRequired", false);
        // May be null, and getShippingAddressParameters then leaves allowedCountryCodes out.
        JSONArray shippingAddressAllowedCountryCodes = params.optJSONArray("shippingAddressAllowedCountryCodes");
        boolean shippingAddressPhoneNumberRequired = params.optBoolean("shippingAddressPhoneNumberRequired", false);

        JSONObject paymentInfo = getBaseRequest();

        JSONArray allowedPaymentMethods;
        // Unlike canMakePayments, this always restricts the request to a single CARD method, and
        // that method carries the gateway tokenization specification.
        allowedPaymentMethods = new JSONArray()
                .put(getCardPaymentMethod(
                        gateway,
                        gatewayMerchantId,
                        authMethods,
                        cardNetworks,

                        billingAddressRequired,
                        billingAddressFormat,
                        billingAddressPhoneNumberRequired
                ));
        paymentInfo.put("allowedPaymentMethods", allowedPaymentMethods);

        JSONObject transactionInfo = getTransactionInfo(
                totalPrice,
                totalPriceStatus,
                currencyCode,
                totalPriceLabel,
                checkoutOption,
                transactionId,
                countryCode
        );
        paymentInfo.put("transactionInfo", transactionInfo);

        // With no merchantName this becomes an empty merchantInfo object.
        JSONObject merchantInfo = getMerchantInfo(merchantName);
        paymentInfo.put("merchantInfo", merchantInfo);

        if (emailRequired) {
            paymentInfo.put("emailRequired", true);
        }

        // shippingAddressParameters is attached only together with shippingAddressRequired, so the
        // country codes and phone flag have no effect otherwise.
        if (shippingAddressRequired) {
            paymentInfo.put("shippingAddressRequired", true);

            JSONObject shippingAddressParameters = getShippingAddressParameters(
                    shippingAddressAllowedCountryCodes,
                    shippingAddressPhoneNumberRequired
            );

            paymentInfo.put("shippingAddressParameters", shippingAddressParameters);
        }

        PaymentDataRequest requestForTransact = PaymentDataRequest.fromJson(paymentInfo.toString());
        PaymentsClient paymentsClient = createPaymentsClient(activity, env);

        // The result arrives later through handlePaymentResult
        paymentRequestCallback.willRequestPayment();
        GooglePayHandler.requestData(activity, paymentsClient, requestForTransact);
    }

    /**
     * Hands the activity-result triple to the gateway's handler and returns its boolean unchanged.
     * The handler's success, cancel and error outcomes map one-to-one onto paymentResultCallback.
     */
    public boolean handlePaymentResult(int requestCode, int resultCode, Intent data, final PaymentResultCallback paymentResultCallback) {
        return GooglePayHandler.handleActivityResult(
                requestCode,
                resultCode,
                data,
                new GooglePayCallback() {
                    @Override
                    public void onSuccess(JSONObject paymentData) {
                        paymentResultCallback.onSuccess(paymentData);
                    }

                    @Override
                    public void onCancelled() {
                        paymentResultCallback.onCancelled();
                    }

                    @Override
                    public void onError(Status status) {
                        // A failure Status becomes an ErrorObject built from the Status class, its
                        // status code and its message.
                        paymentResultCallback.onError(new ErrorObject(status.getClass(), status.getStatusCode(), status.getStatusMessage()));
                    }
                }
        );
    }

    /**
     * Produces {"type":"PAYMENT_GATEWAY","parameters":{"gateway":...,"gatewayMerchantId":...}},
     * which asks the wallet to return payment data tokenized for that gateway and merchant.
     */
    private static JSONObject getGatewayTokenizationSpecification(
            String paymentGateway,
            String merchantId
    ) throws JSONException {
        JSONObject tokenizationSpecification = new JSONObject();

        tokenizationSpecification.put("type", "PAYMENT_GATEWAY");
        JSONObject parameter = new JSONObject();
        parameter.put("gateway", paymentGateway);
        parameter.put("gatewayMerchantId", merchantId);

        tokenizationSpecification.put("parameters", parameter);
        return tokenizationSpecification;
    }

    /**
     * Shared by the readiness check and the payment request, and inserts both arrays as given
     * without validation. assuranceDetailsRequired is always true. billingAddressParameters
     * appears only when billingAddressRequired is true.
     */
    private JSONObject getBaseCardPaymentMethod(
            JSONArray authMethods,
            JSONArray cardNetworks,
            boolean billingAddressRequired,
            String billingAddressFormat,
            boolean billingAddressPhoneNumberRequired
    ) throws JSONException {
        JSONObject cardPaymentMethod = new JSONObject();

        cardPaymentMethod.put("type", "CARD");

        JSONObject parameters = new JSONObject();
        parameters.put("allowedAuthMethods", authMethods);
        parameters.put("allowedCardNetworks", cardNetworks);

        parameters.put("assuranceDetailsRequired", true);

        if (billingAddressRequired) {
            parameters.put("billingAddressRequired", true);

            parameters.put("billingAddressParameters", getBillingAddressParameters(billingAddressFormat, billingAddressPhoneNumberRequired));
        }

        cardPaymentMethod.put("parameters", parameters);

        return cardPaymentMethod;
    }

    /**
     * Equals the base card method plus a tokenizationSpecification. This is the form
     * makePaymentRequest needs, because payment data must be tokenized for the gateway.
     */
    private JSONObject getCardPaymentMethod(
            String gateway,
            String gatewayMerchantId,

            JSONArray authMethods,
            JSONArray cardNetworks,

            boolean billingAddressRequired,
            String billingAddressFormat,
            boolean billingAddressPhoneNumberRequired
    ) throws JSONException {
        JSONObject baseCardPaymentMethod = getBaseCardPaymentMethod(
                authMethods, cardNetworks,

                billingAddressRequired,
                billingAddressFormat,
                billingAddressPhoneNumberRequired
        );
        baseCardPaymentMethod.put("tokenizationSpecification", getGatewayTokenizationSpecification(gateway, gatewayMerchantId));
        return baseCardPaymentMethod;
    }

    /**
     * Each call returns a new object, so canMakePayments and makePaymentRequest can add keys
     * without affecting each other.
     */
    private static JSONObject getBaseRequest() throws JSONException {
        return new JSONObject()
                .put("apiVersion", 2)
                .put("apiVersionMinor", 0);
    }

    /**
     * Null arguments drop their keys through put, so totalPriceLabel, checkoutOption,
     * transactionId and countryCode appear only when given. The first three fields are always
     * present, as makePaymentRequest reads them with getString.
     */
    private JSONObject getTransactionInfo(
            String totalPrice,
            String totalPriceStatus,
            String currencyCode,
            String totalPriceLabel,
            String checkoutOption,
            String transactionId,
            String countryCode
    ) throws JSONException {

        JSONObject transactionInfo = new JSONObject();
        transactionInfo.put("totalPrice", totalPrice);
        transactionInfo.put("totalPriceStatus", totalPriceStatus);
        transactionInfo.put("currencyCode", currencyCode);
        transactionInfo.put("totalPriceLabel", totalPriceLabel);
        transactionInfo.put("transactionId", transactionId);
        transactionInfo.put("checkoutOption", checkoutOption);
        transactionInfo.put("countryCode", countryCode);

        return transactionInfo;
    }

    /**
     * A null merchantName yields {}.
     */
    private static JSONObject getMerchantInfo(String merchantName) throws JSONException {

        return new JSONObject()
                .put("merchantName", merchantName);
    }

    private static JSONObject getBillingAddressParameters(
            String billingAddressFormat,
            boolean billingAddressPhoneNumberRequired
    ) throws JSONException {

        JSONObject billingAddressParameters = new JSONObject();

        // equalsIgnoreCase is false for null, so null and unrecognised values add no format. For
        // example, "full" is sent as "FULL" and "short" is dropped.
        if ("MIN".equalsIgnoreCase(billingAddressFormat) || "FULL".equalsIgnoreCase(billingAddressFormat)) {
            billingAddressParameters.put("format", billingAddressFormat.toUpperCase());
        }

        // The key is written only as true, and false leaves it absent.
        if (billingAddressPhoneNumberRequired) {
            billingAddressParameters.put("phoneNumberRequired", billingAddressPhoneNumberRequired);
        }

        return billingAddressParameters;
    }

    private static JSONObject getShippingAddressParameters(
            JSONArray shippingAddressAllowedCountryCodes,
            boolean shippingAddressPhoneNumberRequired
    ) throws JSONException {

        JSONObject shippingAddressParameters = new JSONObject();

        // A null array leaves allowedCountryCodes out, because put with null removes the key.
        shippingAddressParameters.put("allowedCountryCodes", shippingAddressAllowedCountryCodes);

        if (shippingAddressPhoneNumberRequired) {
            shippingAddressParameters.put("phoneNumberRequired", shippingAddressPhoneNumberRequired);
        }

        return shippingAddressParameters;
    }

    /**
     * Builds a fresh PaymentsClient for the given environment on each call; no client is cached.
     */
    private static PaymentsClient createPaymentsClient(Context context, int environment) {
        Wallet.WalletOptions walletOptions = new Wallet.WalletOptions.Builder()
                .setEnvironment(environment)
                .build();

        return Wallet.getPaymentsClient(context, walletOptions);
    }

    /**
     * Returns the error body as a JSONObject only when t is a retrofit HttpException whose body
     * can be read and parsed as a JSON object. In every other case it returns null.
     */
    private static JSONObject getJsonBodyFromHttpException(Throwable t) {
        if (t instanceof HttpException) {
            HttpException httpException = (HttpException) t;
            Reader reader;
            String stringOfCharacters = "";
            try {
                // Any exception here, including a null response or error body, ends with null.
                reader = httpException.response().errorBody().charStream();
            } catch (Exception exception) {
                return null;
            }

            // The body is read one character at a time. A read failure part way through is only
            // logged, and parsing then runs on the characters read so far.
            try {
                int data = reader.read();
                while (data != -1) {
                    char current = (char) data;
                    stringOfCharacters += current;
                    data = reader.read();
                }

            } catch (Exception exception) {
                exception.printStackTrace();
            }

            try {
                // An empty body gives "", which the JSONObject constructor rejects with
                // JSONException, so the result is null.
                JSONObject jsonBody = new JSONObject(stringOfCharacters);
                return jsonBody;
            } catch (JSONException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Maps null and "" to null and leaves every other string unchanged, so " " stays " ".
     */
    private static String returnNullIfStringIsEmpty(String string) {
        if (string == null || string.isEmpty()) {
            return null;
        } else {
            return string;
        }
    }

    public interface GatewaySDKInitializationCallback {

        void onSuccess();

        void onError(ErrorObject errorObject);
    }

    /**
     * Receives the JSON built in authenticate. Errors arrive inside it under "error", as there is
     * no separate error method.
     */
    public interface AuthenticationCallback {

        void onComplete(JSONObject authenticationResponse);

    }

    public interface SessionUpdateCallback {

        void onSuccess();

        void onError(ErrorObject errorObject);

    }

    public interface PaymentCheckCallback {

        void onComplete(boolean result);

        void onError(ErrorObject errorObject);

    }

    /**
     * willRequestPayment fires once makePaymentRequest has built its request, just before the
     * gateway handler is asked for payment data. The outcome comes later through
     * PaymentResultCallback.
     */
    public interface PaymentRequestCallback {

        void willRequestPayment();

    }

    public interface PaymentResultCallback {
        void onSuccess(JSONObject paymentData);

        void onCancelled();

        void onError(ErrorObject errorObject);
    }
}
