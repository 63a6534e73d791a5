// Stand-in for the ad-serving library's interstitial browser (the client data of
// InterstitialWebActivity); not the library itself. It opens one URL in that activity.
package com.ralnoro.ia.android.sdk;

import android.content.Context;

public class InterstitialWebBrowser {

    private final String url;

    public InterstitialWebBrowser(String url) {
        this.url = url;
    }

    public void open(Context context) {
        LaggingActivity.start(context, InterstitialWebActivity.class, this);
    }

    public String getUrl() {
        return url;
    }

    public void onOpen(InterstitialWebActivity activity) {
    }

    public void onClose() {
    }
}
