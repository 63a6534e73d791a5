/*
 * Simulates a link tap inside a SASCollectorAd's web view by calling its WebViewClient's
 * shouldOverrideUrlLoading directly. It then builds the activity from the intent that this call
 * started. InterstitialWebActivity must load that same URL into its webView field and finish on
 * back.
 */
package com.ralnoro.ia.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.ralnoro.mkt.mobile.sdk.ads.SASCollectorAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A link tapped in a marketing spot opens in the interstitial browser. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialWebActivityTest {

    @Test
    public void aLinkTappedInASpotOpensInTheInterstitialBrowserAndBackClosesIt() {
        Application app = RuntimeEnvironment.getApplication();
        // The second constructor argument is null, because the ad is used here only for its web
        // view.
        SASCollectorAd ad = new SASCollectorAd(app, null);
        WebView spot = ad.getWebView();
        // The return value is not checked; the test only needs the intent the call starts.
        shadowOf(spot).getWebViewClient().shouldOverrideUrlLoading(spot, "https://offers.example/deal");

        Intent started = shadowOf(app).getNextStartedActivity();
        // Building from the captured intent hands its extras to the activity just as a real launch
        // would.
        InterstitialWebActivity browser = Robolectric.buildActivity(InterstitialWebActivity.class, started).setup().get();
        assertEquals("https://offers.example/deal", shadowOf(browser.webView).getLastLoadedUrl());

        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }
}
