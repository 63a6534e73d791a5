// Stand-in for the ad-serving library's helpers for API 11 (Honeycomb) and later; not the library
// itself.
package com.ralnoro.ia.android.sdk;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;

class Honeycomb {

    static boolean running() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    static void showActionBar(Activity activity, boolean show) {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            if (show) {
                actionBar.show();
            } else {
                actionBar.hide();
            }
        }
    }

    static void setLoadWithOverviewMode(WebView webView) {
        webView.getSettings().setLoadWithOverviewMode(true);
    }

    static void setViewAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }
}
