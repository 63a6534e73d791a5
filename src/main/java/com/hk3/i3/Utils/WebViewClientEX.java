/*
 * `WebView` client whose only override passes page-start events straight to `CommonWebViewClient`.
 */
package com.hk3.i3.Utils;

import android.graphics.Bitmap;
import android.webkit.WebView;

public class WebViewClientEX extends CommonWebViewClient {

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }
}
