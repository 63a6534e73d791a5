// Stand-in for the payment gateway SDK (com.sylatix.gateway.android.sdk; only these files of it are
// in the project, and a billing service is not rebuilt): updates a payment session with the payer's details.
// Unless a test has made the gateway accept payments, the gateway refuses the update with HTTP 402
// and a JSON error body; when accepted it answers the session with updateStatus SUCCESS.
package com.sylatix.gateway.android.sdk;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

public class GatewayAPI {

    public static void updateSession(Session session, GatewayMap payload, GatewayCallback callback) {
        try {
            if (!GatewaySDK.isInitialized()) {
                callback.onError(new IllegalStateException("GatewaySDK.initialize has not succeeded"));
            } else if (!GatewaySDK.isAcceptingPayments()) {
                String body = new JSONObject().put("result", "ERROR").put("error", new JSONObject()
                        .put("cause", "REQUEST_REJECTED")
                        .put("explanation", "session " + session.id + " cannot be updated: no payment is taken"))
                        .toString();
                callback.onError(new HttpException(Response.error(402,
                        ResponseBody.create(MediaType.get("application/json"), body))));
            } else {
                JSONObject answer = new JSONObject(payload.json.toString())
                        .put("session", new JSONObject().put("id", session.id).put("updateStatus", "SUCCESS"))
                        .put("order", new JSONObject().put("id", session.orderId)
                                .put("amount", session.amount).put("currency", session.currency));
                callback.onSuccess(new GatewayMap(answer.toString()));
            }
        } catch (JSONException e) {
            callback.onError(e);
        }
    }
}
