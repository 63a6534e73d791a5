// Stand-in for the payment gateway SDK (com.sylatix.gateway.android.sdk; only these files of it are
// in the project, and a billing service is not rebuilt): the JSON fields of a request to, or answer from, the gateway.
package com.sylatix.gateway.android.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class GatewayMap {
    final JSONObject json;

    public GatewayMap(String json) {
        try {
            this.json = new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a JSON object: " + json, e);
        }
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
