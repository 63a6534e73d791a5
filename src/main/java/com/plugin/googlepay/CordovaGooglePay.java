/*
 * Bridges JavaScript calls to one MyGooglePay instance. execute picks a handler by action name.
 * Each handler moves itself onto the main thread, reads its first argument as a JSON object, and
 * calls MyGooglePay with a callback that turns the outcome into success or error on the Cordova
 * CallbackContext. Payment requests finish later: makePaymentRequest stores its context and
 * registers for activity results once willRequestPayment fires, and onActivityResult then reports
 * the payment outcome through that stored context.
 */
package com.plugin.googlepay;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.hk3.i3.Utils.LocalObject.ErrorObject;
import com.hk3.i3.Utils.MyGooglePay;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.solvafen.cordova.errorutils.CDVErrorUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CordovaGooglePay extends CordovaPlugin {

	private static final String TAG = "CordovaGooglePay";
	/**
	 * Error code put on the ErrorObject that onActivityResult builds when the payment is
	 * cancelled.
	 */
	private static final int ERROR_CODE_PAYMENT_CANCELED = -999;

	/**
	 * Null until willRequestPayment runs. After that it holds the context of the latest payment
	 * request, which onActivityResult answers.
	 */
	private CallbackContext paymentRequestCallbackContext;
	/**
	 * One instance per plugin, shared by every action handler and by onActivityResult.
	 */
	private MyGooglePay myGooglePay = new MyGooglePay();

	/**
	 * Returns false for an unknown action name. Returning true means the action was accepted, and
	 * its result arrives later through callbackContext.
	 */
	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		if( action.equals("initializeGatewaySDK") ) {
			initializeGatewaySDK(args, callbackContext);
		} else if( action.equals("authenticate") ) {
			authenticate(args, callbackContext);
		} else if( action.equals("updateSession") ) {
			updateSession(args, callbackContext);
		} else if( action.equals("canMakePayments") ) {
			canMakePayments(args, callbackContext);
		} else  if( action.equals("makePaymentRequest") ) {
			makePaymentRequest(args, callbackContext);
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Passes every activity result, with its request code, to handlePaymentResult. Each outcome is
	 * then reported on the context stored by makePaymentRequest, not on one passed in here.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		myGooglePay.handlePaymentResult(requestCode, resultCode, data, new MyGooglePay.PaymentResultCallback() {
			@Override
			public void onSuccess(JSONObject paymentResult) {
				paymentRequestCallbackContext.success(paymentResult);
			}

			@Override
			public void onCancelled() {
				paymentRequestCallbackContext.error(CDVErrorUtils.createMessageWithError(new ErrorObject(CordovaGooglePay.class, ERROR_CODE_PAYMENT_CANCELED, "Payment canceled")));
			}

			@Override
			public void onError(ErrorObject e) {
				paymentRequestCallbackContext.error(CDVErrorUtils.createMessageWithError(e));
			}
		});
	}

	private void initializeGatewaySDK(final JSONArray args, final CallbackContext callbackContext) {
		// If called off the main thread, this posts the same call with the same arguments to the
		// main looper and returns. The re-posted call then passes this check and does the work.
		if( !Looper.getMainLooper().isCurrentThread() ) {
			new Handler(Looper.getMainLooper()).post(() -> CordovaGooglePay.this.initializeGatewaySDK(args, callbackContext));
			return;
		}

		try {
			// getJSONObject(0) throws if args is empty or its first item is not an object. The
			// catch below turns that into an error result.
			JSONObject configuration = args.getJSONObject(0);
			myGooglePay.initializeGatewaySDK(configuration, cordova.getActivity().getApplication(), new MyGooglePay.GatewaySDKInitializationCallback() {
				@Override
				public void onSuccess() {
					callbackContext.success();
				}

				@Override
				public void onError(ErrorObject errorObject) {
					callbackContext.error(CDVErrorUtils.createMessageWithError(errorObject));
				}
			});
		} catch( Exception e ) {
			callbackContext.error(CDVErrorUtils.createMessageWithError(new ErrorObject(e)));
		}
	}

	private void authenticate(final JSONArray args, final CallbackContext callbackContext) {
		if( !Looper.getMainLooper().isCurrentThread() ) {
			new Handler(Looper.getMainLooper()).post(() -> CordovaGooglePay.this.authenticate(args, callbackContext));
			return;
		}
	
		try {
			JSONObject authentication = args.getJSONObject(0);
			// The callback here has only onComplete. Failures reach JavaScript only through
			// exceptions caught below.
			myGooglePay.authenticate(authentication, cordova.getActivity(), new MyGooglePay.AuthenticationCallback() {
				@Override
				public void onComplete(JSONObject paymentOptions) {
					callbackContext.success(paymentOptions);
				}
			});
		}
		catch (Exception e) {
			callbackContext.error(CDVErrorUtils.createMessageWithError(new ErrorObject(e)));
		}
	}

	private void updateSession(final JSONArray args, final CallbackContext callbackContext) {
		if( !Looper.getMainLooper().isCurrentThread() ) {
			new Handler(Looper.getMainLooper()).post(() -> CordovaGooglePay.this.updateSession(args, callbackContext));
			return;
		}

		try {
			JSONObject session = args.getJSONObject(0);
			myGooglePay.updateSession(session, new MyGooglePay.SessionUpdateCallback() {
				@Override
				public void onSuccess() {
					callbackContext.success();
				}

				@Override
				public void onError(ErrorObject errorObject) {
					callbackContext.error(CDVErrorUtils.createMessageWithError(errorObject));
				}
			});
		} catch( Exception e ) {
			callbackContext.error(CDVErrorUtils.createMessageWithError(new ErrorObject(e)));
		}
	}

	private void canMakePayments(final JSONArray args, final CallbackContext callbackContext) {
		if( !Looper.getMainLooper().isCurrentThread() ) {
			new Handler(Looper.getMainLooper()).post(() -> CordovaGooglePay.this.canMakePayments(args, callbackContext));
			return;
		}

		try {
			JSONObject paymentOptions = args.getJSONObject(0);
			myGooglePay.canMakePayments(paymentOptions, cordova.getActivity(), new MyGooglePay.PaymentCheckCallback() {
				@Override
				public void onComplete(boolean isReady) {
					// Sends the readiness flag as a successful boolean result, so "not ready"
					// still comes back as success with false.
					PluginResult result = new PluginResult(PluginResult.Status.OK, isReady);
					callbackContext.sendPluginResult(result);
				}

				@Override
				public void onError(ErrorObject errorObject) {
					callbackContext.error(CDVErrorUtils.createMessageWithError(errorObject));
				}
			});
		} catch( Exception e ) {
			callbackContext.error(CDVErrorUtils.createMessageWithError(new ErrorObject(e)));
		}
	}

	private void makePaymentRequest(final JSONArray args, final CallbackContext callbackContext) {
		if( !Looper.getMainLooper().isCurrentThread() ) {
			new Handler(Looper.getMainLooper()).post(() -> CordovaGooglePay.this.makePaymentRequest(args, callbackContext));
			return;
		}

		try {
			JSONObject paymentRequest = args.getJSONObject(0);
			// No result is sent from here on success. The JavaScript callback is answered later
			// from onActivityResult.
			myGooglePay.makePaymentRequest(paymentRequest, cordova.getActivity(), new MyGooglePay.PaymentRequestCallback() {
				@Override
				public void willRequestPayment() {
					// Registers this plugin for the coming activity result and stores the context
					// before the payment screen opens, so onActivityResult can report back.
					cordova.setActivityResultCallback(CordovaGooglePay.this);
					paymentRequestCallbackContext = callbackContext;
				}
			});
		} catch( Exception e ) {
			// Problems raised before the payment screen opens are reported here, on the call's own
			// context.
			callbackContext.error(CDVErrorUtils.createMessageWithError(new ErrorObject(e)));
		}
	}
}
