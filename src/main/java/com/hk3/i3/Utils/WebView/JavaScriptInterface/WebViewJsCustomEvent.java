/*
 * Carries one result for page JavaScript and delivers it by running a script in a WebView. The
 * script dispatches a CustomEvent on window, named by the event type, with a detail holding
 * eventName, ok, data and error.
 */
package com.hk3.i3.Utils.WebView.JavaScriptInterface;

import android.webkit.WebView;

import com.hk3.i3.Utils.LocalObject.ErrorObject;

import org.json.JSONObject;

public class WebViewJsCustomEvent {
    protected String eventType;
    protected String eventName;
    protected boolean ok;
    protected JSONObject data;
    protected ErrorObject error;

    public WebViewJsCustomEvent(String eventType, String eventName, boolean ok, JSONObject data, ErrorObject error) {
        this.eventType = eventType;
        this.eventName = eventName;
        this.ok = ok;
        this.data = data;
        this.error = error;
    }

    /**
     * Must be called on the UI thread, as WebView.evaluateJavascript requires. The type is
     * embedded through JSONObject.quote and the detail as JSON text, so both enter the script as
     * literals and quotes inside their strings stay part of the values.
     */
    public void fireInWebView(WebView webView) {
        // Without a type there is no event name to dispatch, so the call does nothing.
        if (this.eventType == null || this.eventType.isEmpty()) {
            return;
        }

        // Create the event detail object in JsonObject
        JSONObject eventDetail = new JSONObject();
        try {
            eventDetail.put("eventName", eventName);
            eventDetail.put("ok", ok);
            // Putting a null value removes the key, so with no data the detail has no data key and
            // the page sees detail.data as undefined.
            eventDetail.put("data", data);
            // Even a null error becomes an object here, normally {OS:"Android"}, so the page can
            // read detail.error without a null check.
            eventDetail.put("error", WebViewErrorUtils.createJsonObjectWithError(error));
        } catch (Exception e) {
            // If building the detail fails, the event is dropped without notice.
            return;
        }

        // Create the JavaScript code to dispatch the event
        String jsCode = "(function() {" +
                "    var eventType = " + JSONObject.quote(eventType) + ";" +
                "    var detail = " + eventDetail.toString() + ";" +
                "    var event = new CustomEvent(eventType, { detail: detail });" +
                "    window.dispatchEvent(event);" +
                "})()";

        // Execute the JavaScript code in the WebView
        webView.evaluateJavascript(jsCode, null);
    }
}
