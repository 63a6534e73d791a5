/*
 * Calls WebViewSharing.share with JSON, as a page would, and checks both outcomes. Valid text and
 * url start a chooser that wraps an ACTION_SEND whose EXTRA_TEXT joins the two with a space, and
 * the page is answered through evaluated JavaScript that holds "ok":true. Input that is not JSON
 * starts nothing and answers "ok":false.
 */
package com.hk3.i3.Utils.WebView.JavaScriptInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A page shares a text and link through the share sheet and hears back whether it opened. */
@RunWith(RobolectricTestRunner.class)
public class WebViewSharingTest {

    @Test
    public void shareOpensTheShareSheetWithTextAndLinkAndReportsBadParams() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        WebViewSharing sharing = new WebViewSharing(activity, webView);

        sharing.share("{\"text\":\"Have a look\",\"url\":\"https://www.telco.example/offer\"}");

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Have a look https://www.telco.example/offer", send.getStringExtra(Intent.EXTRA_TEXT));
        // Robolectric's shadow records the last script passed to evaluateJavascript, which is
        // where the reply to the page can be seen.
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("\"ok\":true"));

        sharing.share("not json");

        // getNextStartedActivity consumes each intent it returns, so null here means the second
        // call started no activity of its own.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("\"ok\":false"));
    }
}
