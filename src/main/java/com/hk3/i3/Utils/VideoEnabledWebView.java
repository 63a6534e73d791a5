/*
 * A plain WebView subclass with the three usual constructors, so it can be created in code or
 * inflated from layouts with or without a default style. It adds no behaviour of its own.
 */
package com.hk3.i3.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The browser page's WebView, whose full-screen videos VideoEnabledWebChromeClient shows.
 */
public class VideoEnabledWebView extends WebView {
    public VideoEnabledWebView(Context context) {
        super(context);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
