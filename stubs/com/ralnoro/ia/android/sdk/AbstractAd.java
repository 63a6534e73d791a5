// Stand-in for the ad-serving library's ad view; not the library itself. It shows an ad's page in a
// WebView, tells its delegate when the page has loaded or failed, and hands a link tapped in the ad
// to the delegate, opening it in the interstitial browser when the delegate lets it.
package com.ralnoro.ia.android.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public class AbstractAd extends FrameLayout {

    private final WebView webView;
    protected AdDelegate delegate;
    /** A page that failed still finishes; it is then not reported as loaded. */
    private boolean failed;

    public AbstractAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                failed = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (delegate != null && !failed) {
                    delegate.onLoaded(AbstractAd.this);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                failed = true;
                if (delegate != null) {
                    delegate.onLoadFailed(AbstractAd.this, errorCode, description, failingUrl);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (delegate == null || delegate.willBeginAction(AbstractAd.this, url)) {
                    new InterstitialWebBrowser(url).open(getContext());
                }
                return true;
            }
        });
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WebView getWebView() {
        return webView;
    }

    public void setDelegate(AdDelegate delegate) {
        this.delegate = delegate;
    }
}
