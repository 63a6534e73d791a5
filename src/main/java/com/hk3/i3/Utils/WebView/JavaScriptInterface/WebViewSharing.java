/*
 * Lets page JavaScript share text through the system share sheet. share receives a JSON string on
 * the bridge thread, reposts itself to the main thread, builds an ACTION_SEND chooser, and reports
 * the result back into the WebView. Success and any exception both end in fireJsEvent, so the page
 * always gets an event.
 */
package com.hk3.i3.Utils.WebView.JavaScriptInterface;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.hk3.i3.Utils.LocalObject.ErrorObject;

import org.json.JSONObject;

/**
 * JavaScript bridge that lets a page share a text or link through the system share sheet. The
 * outcome comes back as a "webview-sharing" window event named "share".
 */
public class WebViewSharing {

    // Event Type
    private static final String WEB_VIEW_SHARING_JS_EVENT_TYPE = "webview-sharing";
    //Event Name
    private static final String WEB_VIEW_SHARING_EVENT_SHARE = "share";

    // Reference
    private Activity activity;
    private WebView webView;

    public WebViewSharing(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * paramsJson holds "text" and/or "url", and an optional "title" for the share sheet; the url
     * goes after the text. The call moves to the main thread first, as WebViewGooglePay's do.
     */
    @JavascriptInterface
    public void share(String paramsJson) {
        // JavascriptInterface methods run off the main thread. The reposted call runs share again
        // and passes this check the second time.
        if (!Looper.getMainLooper().isCurrentThread()) {
            new Handler(Looper.getMainLooper()).post(() -> share(paramsJson));
            return;
        }

        try {
            // Malformed JSON throws here and is reported to the page as a failed share.
            JSONObject params = new JSONObject(paramsJson);
            String text = params.optString("text");
            String url = params.optString("url");
            String content = text.isEmpty() ? url : (url.isEmpty() ? text : text + " " + url);

            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, content);
            if (params.has("title")) sendIntent.putExtra(Intent.EXTRA_SUBJECT, params.optString("title"));
            // Without a title the chooser title is null, which leaves the system's default
            // heading.
            activity.startActivity(Intent.createChooser(sendIntent, params.optString("title", null)));
            // ok means the chooser was started, not that the user finished sharing.
            fireJsEvent(true, null);
        } catch (Exception e) {
            // Covers JSON errors and failures to start the chooser; the exception is wrapped in
            // ErrorObject for the page.
            fireJsEvent(false, new ErrorObject(e));
        }
    }

    // Fire JavaScript Event
    private void fireJsEvent(boolean ok, ErrorObject error) {
        new WebViewJsCustomEvent(WEB_VIEW_SHARING_JS_EVENT_TYPE, WEB_VIEW_SHARING_EVENT_SHARE, ok, null, error).fireInWebView(webView);
    }
}
