/*
 * Exposes two calls to page JavaScript that forward to the owning fragment. Each call is posted
 * onto the fragment view's message queue, so the fragment runs on the UI thread rather than the
 * background thread that runs JavaScript interface methods.
 */
package com.hk3.i3.Utils.WebView.JavaScriptInterface;

import android.view.View;
import android.webkit.JavascriptInterface;

import com.hk3.i3.Fragment.BrowserFragment;

public class BrowserInterface {
    BrowserFragment fragment;
    public BrowserInterface(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @JavascriptInterface
    public void setCustomTitle(String title) {
        if (this.fragment == null) return;
        View view = this.fragment.getView();
        // With no view, whether not yet created or already destroyed, the call is dropped
        // silently.
        if (view == null) return;
        view.post(new Runnable() {
            @Override
            public void run() {
                fragment.setCustomTitle(title);
            }
        });
    }

    @JavascriptInterface
    public void dismiss() {
        if (this.fragment == null) return;
        View view = this.fragment.getView();
        if (view == null) return;
        view.post(new Runnable() {
            @Override
            public void run() {
                fragment.dismiss();
            }
        });
    }
}
