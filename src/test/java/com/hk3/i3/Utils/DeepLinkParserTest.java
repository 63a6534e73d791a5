/*
 * Passes literal links to ValueUtils.getDeepLinkDestinationFromURI and getDeepLinkArgsFromURI to
 * fix which links resolve to a destination name and how query parameters are renamed. As the cases
 * show, custom-scheme links take the destination from the host and accepted app links from the
 * path after their prefix; every rejected link gives null rather than a default.
 */
package com.hk3.i3.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The deep-link parser that every way in (launcher, push, pages, menus) hands its link to. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkParserTest {

    @Test
    public void productionSchemesAndAppLinksAreAcceptedOthersRejected() {
        assertEquals("inbox", ValueUtils.getDeepLinkDestinationFromURI("my3://inbox"));
        assertEquals("member", ValueUtils.getDeepLinkDestinationFromURI("my3app://member"));
        // The short host w yields webview, so a destination is not always the host text itself.
        assertEquals("webview", ValueUtils.getDeepLinkDestinationFromURI("my3://w?u=https%3A%2F%2Fexample.org"));
        assertEquals("roaming", ValueUtils.getDeepLinkDestinationFromURI("https://links.host.example/u/roaming"));
        assertEquals("3shop", ValueUtils.getDeepLinkDestinationFromURI("https://links.host.example/my3_universal/3shop"));
        // The same shapes under a dev scheme or a -dev path prefix give null.
        assertNull("environment links are not this app's", ValueUtils.getDeepLinkDestinationFromURI("my3dev://inbox"));
        assertNull(ValueUtils.getDeepLinkDestinationFromURI("https://links.host.example/u-dev/inbox"));
        assertNull("unknown destination", ValueUtils.getDeepLinkDestinationFromURI("my3://nowhere"));
        // http is rejected even when the host is a known destination.
        assertNull("other scheme", ValueUtils.getDeepLinkDestinationFromURI("http://inbox"));
    }

    @Test
    public void shortArgumentNamesAreRenamedPerDestination() {
        // The same short name maps per destination: id becomes message-id for inbox, while for
        // roaming l and p become location-id and plan-id.
        Bundle inbox = ValueUtils.getDeepLinkArgsFromURI("my3://inbox?id=42");
        assertEquals("42", inbox.getString("message-id"));
        Bundle roaming = ValueUtils.getDeepLinkArgsFromURI("my3://roaming?l=JP&p=7");
        assertEquals("JP", roaming.getString("location-id"));
        assertEquals("7", roaming.getString("plan-id"));
        // For w, l becomes login rather than location-id, and the percent-encoded u is decoded
        // into url.
        Bundle page = ValueUtils.getDeepLinkArgsFromURI("my3://w?u=https%3A%2F%2Fexample.org&l=1");
        assertEquals("https://example.org", page.getString("url"));
        assertEquals("1", page.getString("login"));
    }
}
