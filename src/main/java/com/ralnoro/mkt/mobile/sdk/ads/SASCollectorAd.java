/*
 * Resolves a spot to a content URL by running AdRequestRedirectTask through
 * InternalSingleton.exec, then loads that URL into the inherited web view. Both task callbacks are
 * posted to the main looper. As a result, building the URL, loading the web view and calling the
 * delegate's onLoadFailed all run on the UI thread, whatever thread the task answers on. A null
 * URL becomes a 404 failure. A MidtierServicesException becomes a failure carrying its error code,
 * message and URL.
 */
package com.ralnoro.mkt.mobile.sdk.ads;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.ralnoro.ia.android.sdk.AbstractAd;
import com.ralnoro.mkt.mobile.sdk.InternalSingleton;
import com.ralnoro.mkt.mobile.sdk.server.MidtierServicesException;
import com.ralnoro.mkt.mobile.sdk.tasks.AdRequestRedirectTask;

import java.util.Map;

/**
 * The view of a marketing spot: it asks the tag server where the spot's content is and loads it in
 * the ad's web view. A spot with no content, or a failed request, is reported to the delegate as a
 * failed load.
 */
public class SASCollectorAd extends AbstractAd {

    public SASCollectorAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param spotId the spot to show
     * @param attributes added to the content's URL as query parameters, or null
     */
    public void load(final String spotId, final Map<String, String> attributes) {
        // The handler is created on the calling thread but bound to the main looper, so load may
        // be called from any thread.
        final Handler main = new Handler(Looper.getMainLooper());
        InternalSingleton.exec(new AdRequestRedirectTask(spotId, new AdRequestRedirectTask.ResultHandler() {
            @Override
            public void handleResult(final String url) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null URL means the spot has no content. The code 404 is handed to the
                        // delegate as if a page load had failed.
                        if (url == null) {
                            failed(404, "No content for spot " + spotId, null);
                            return;
                        }
                        Uri.Builder builder = Uri.parse(url).buildUpon();
                        if (attributes != null) {
                            for (Map.Entry<String, String> attribute : attributes.entrySet()) {
                                builder.appendQueryParameter(attribute.getKey(), attribute.getValue());
                            }
                        }
                        getWebView().loadUrl(builder.build().toString());
                    }
                });
            }

            @Override
            public void handleError(final MidtierServicesException exception) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // The code comes from the exception's ErrorData, so it is an HTTP status
                        // or -1.
                        failed(exception.getErrorData().getCode(), exception.getLocalizedMessage(), exception.getUrl());
                    }
                });
            }
        }));
    }

    /**
     * A failure is dropped when no delegate is set. delegate is inherited from AbstractAd.
     */
    private void failed(int errorCode, String description, String failingUrl) {
        if (delegate != null) {
            delegate.onLoadFailed(this, errorCode, description, failingUrl);
        }
    }
}
