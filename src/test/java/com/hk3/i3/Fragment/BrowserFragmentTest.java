/*
 * Exercises the in-app browser, deep links, one-time sign-in tickets, a prepaid start and Google
 * Pay from a web page under Robolectric. Each test instance has its own AppHost. start points the
 * app at the default backend data and marks the tutorial and terms as done so a launch reaches the
 * home, and noCard clears any payment data a test set. open launches a deep link and returns the
 * BrowserFragment on the top screen, and browser finds it again after later navigation. Link
 * routing is tested by calling the web view client directly and reading the intent the app
 * started, and the ticket checks call the backend with plain HttpURLConnection requests.
 */
package com.hk3.i3.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.wallet.PaymentSheetActivity;
import com.google.android.gms.wallet.PaymentsClient;
import com.hk3.i3.Activity.AdditionActivity;
import com.hk3.i3.AppHost;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.LoginV4Manager;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import com.hk3.i3.Utils.WebView.JavaScriptInterface.BrowserInterface;
import com.hk3.i3.Utils.WebView.JavaScriptInterface.WebViewGooglePay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.net.HttpURLConnection;
import java.net.URL;

/** The in-app browser (J29) and Google Pay from a page (J31). */
@RunWith(RobolectricTestRunner.class)
public class BrowserFragmentTest {
    /**
     * Base URL of the backend, read from the my3.backend system property; every URL the tests
     * build starts with it, so the property must be set.
     */
    private static final String SERVER = System.getProperty("my3.backend");

    private final AppHost host = new AppHost();

    @Before
    public void start() {
        // Points the app at the shipped backend data; aSignedInPageOpensThroughAOneTimeTicket
        // switches it to its own file.
        AppHost.backend(AppHost.DATA);
        // Marks the tutorial as seen and the latest terms as accepted, so a launch lands on the
        // home rather than on those screens.
        SharedPerferencesUtils.setTutorial(RuntimeEnvironment.getApplication(), false);
        SharedPerferencesUtils.acceptLatestTNCVersion(RuntimeEnvironment.getApplication());
    }

    @After
    public void noCard() {
        // The payment data is static, so it is cleared here so that a card given in one test is
        // not returned by the payment sheet in the next.
        PaymentsClient.setPaymentDataForTest(null);
    }

    @Test
    public void aWebviewLinkOpensThePageAndThePageReachesTheApp() throws Exception {
        // Uri.encode escapes the whole page URL so its slashes and query survive inside the url
        // parameter.
        BrowserFragment browser = open("my3://webview?url=" + Uri.encode(SERVER + "/web/offer"));
        WebView webView = browser.getView().findViewById(R.id.webview);
        ShadowWebView page = shadowOf(webView);
        assertTrue(AppHost.await(() -> page.getLastLoadedUrl() != null));
        // The browser adds req_d=my3 to the page's URL before loading it.
        assertEquals(SERVER + "/web/offer?req_d=my3", page.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        // The page's script sets the title through its bridge.
        ((BrowserInterface) page.getJavascriptInterface("AndroidInAppBrowser")).setCustomTitle("Summer offer");
        // The result of this await is not asserted; it only gives the title time to change.
        AppHost.await(() -> "Summer offer".contentEquals(((TextView) browser.getView().findViewById(R.id.tv_header_title)).getText()));

        // mailto: goes to the mail app; tel: asks before dialling.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(webView, "mailto:care@carrier.example"));
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("mailto:care@carrier.example", mail.getDataString());
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(webView, "tel:1033"));
        // The dial confirmation is found as the latest dialog Robolectric has seen, and it is
        // dismissed so it does not sit over the later steps.
        assertTrue(AppHost.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().dismiss();

        // A file the page hands over goes to the download manager, into the app's Downloads.
        page.getDownloadListener().onDownloadStart(SERVER + "/web/bill.pdf", "UA", "attachment; filename=\"bill.pdf\"", "application/pdf", 10);
        android.app.DownloadManager dm = RuntimeEnvironment.getApplication().getSystemService(android.app.DownloadManager.class);
        // Exactly one request is queued for the file.
        assertEquals(1, shadowOf(dm).getRequestCount());

        // The system fetches it; on completion the browser opens the file through the app's FileProvider.
        long id = 0;
        while (shadowOf(dm).getRequest(id) == null) id++;
        org.robolectric.shadows.ShadowDownloadManager.ShadowRequest download = shadowOf(shadowOf(dm).getRequest(id));
        // Copies the file from the backend to the request's destination, doing the system's part
        // of the download.
        try (java.io.InputStream in = new URL(download.getUri().toString()).openStream()) {
            java.io.File file = new java.io.File(download.getDestination().getPath());
            // Creates the destination folder first, since Files.copy fails when the parent
            // directory does not exist.
            file.getParentFile().mkdirs();
            java.nio.file.Files.copy(in, file.toPath());
        }
        download.setStatus(android.app.DownloadManager.STATUS_SUCCESSFUL);
        // The broadcast carries the id so the browser can match the completion to its own request.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // peek leaves the intent queued, so getNextStartedActivity can take it on the next line.
        assertTrue(AppHost.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The file is opened as a content URI under the FileProvider's external_downloads path,
        // named after the attachment's file name.
        assertEquals("content://hk.com.three.my3plus.FileProvider/external_downloads/bill.pdf", open.getDataString());

        // A page's photo upload, with the camera allowed: the camera app gets the photo's file through the
        // app's FileProvider (a file: URI handed to another app ends the upload on Android 7 and later).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // As on a device, the shared Pictures folder is on the external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(android.os.Environment.getExternalStorageDirectory().toPath());
        // Registers a camera app for ACTION_IMAGE_CAPTURE, so the browser finds one and adds a
        // capture intent to the chooser.
        android.content.pm.ResolveInfo cameraApp = new android.content.pm.ResolveInfo();
        cameraApp.activityInfo = new android.content.pm.ActivityInfo();
        cameraApp.activityInfo.packageName = "com.example.camera";
        cameraApp.activityInfo.name = "com.example.camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        // True means the browser took the request. The callback ignores the chosen files because
        // only the started intent is checked, and the params ask for images in single-file mode
        // without forcing capture.
        assertTrue(page.getWebChromeClient().onShowFileChooser(webView, uris -> { }, new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        }));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The capture intent is the chooser's first extra initial intent, offered beside the
        // picker.
        Intent capture = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo's URI must be a FileProvider content URI under camera_photos with a numbered
        // IMG_ name ending in .jpg.
        assertTrue(photo.toString(), photo.toString().matches("content://hk\\.com\\.three\\.my3plus\\.FileProvider/camera_photos/IMG_\\d+\\.jpg"));
        // The write grant is what lets the camera app save into that URI.
        assertTrue((capture.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
    }

    @Test
    public void linksFromAPageAreRoutedByScheme() throws Exception {
        BrowserFragment browser = open("my3://webview?url=" + Uri.encode(SERVER + "/web/offer"));
        WebView webView = browser.getView().findViewById(R.id.webview);
        ShadowWebView page = shadowOf(webView);

        // An app link opens its screen.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(webView, "my3://roaming"));
        Intent roaming = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AdditionActivity.class.getName(), roaming.getComponent().getClassName());
        assertEquals("roaming", roaming.getStringExtra("hk.com.three.my3plus.intent.extra.DEEP_LINK_DESTINATION"));

        // A page that asks for the external browser, and a link of another environment, leave the app.
        for (String link : new String[]{SERVER + "/web/terms?_my3browser=1", "my3uat://roaming"}) {
            // Each link must be handled by the app and sent out as an ACTION_VIEW intent carrying
            // the link unchanged as its data.
            assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(webView, link));
            Intent external = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, external.getAction());
            assertEquals(link, external.getDataString());
        }
    }

    @Test
    public void aSignedInPageOpensThroughAOneTimeTicket() throws Exception {
        // Uses backend data whose SSO ticket lifetime is 10 seconds, written by
        // dataWithTicketLifetime.
        AppHost.backend(dataWithTicketLifetime(10));
        logIn("61234567", "pass1234");
        ((com.hk3.i3.Base._AbstractActivity) host.top()).openInAppBrowserOnNewActivity("", SERVER + "/web/account", true);
        host.follow();
        ShadowWebView page = shadowOf((WebView) browser().getView().findViewById(R.id.webview));
        assertTrue(AppHost.await(() -> page.getLastLoadedUrl() != null));
        String ticketUrl = page.getLastLoadedUrl();
        assertTrue(ticketUrl, ticketUrl.startsWith(SERVER + "/My3App/sso/silentLogin?ticket="));

        // The page's first load signs in and goes on to the page; the same ticket again is refused.
        HttpURLConnection first = get(ticketUrl);
        assertEquals(302, first.getResponseCode());
        assertTrue(first.getHeaderField("Location").startsWith(SERVER + "/web/account"));
        // cookies joins every Set-Cookie header, so the MSISDN cookie shows which line the ticket
        // signed in.
        assertTrue(cookies(first).contains("MSISDN=61234567"));
        // The same ticket a second time gets 403, so each ticket can be used once.
        assertEquals(403, get(ticketUrl).getResponseCode());

        // A ticket left unused past its lifetime (config SSO_LOGIN_EXPIRY_TIME, here 10 s) is refused too.
        ((com.hk3.i3.Base._AbstractActivity) host.top()).openInAppBrowserOnNewActivity("", SERVER + "/web/account", true);
        host.follow();
        ShadowWebView again = shadowOf((WebView) browser().getView().findViewById(R.id.webview));
        // Waits for a URL that differs from the used ticket, so the checks below read the fresh
        // one.
        assertTrue(AppHost.await(() -> again.getLastLoadedUrl() != null && !again.getLastLoadedUrl().equals(ticketUrl)));
        assertTrue(again.getLastLoadedUrl().startsWith(SERVER + "/My3App/sso/silentLogin?ticket="));
        // Sleeps 10.5 s, half a second past the 10 s lifetime, before the ticket is used.
        Thread.sleep(10500);
        assertEquals(403, get(again.getLastLoadedUrl()).getResponseCode());
    }

    @Test
    public void aPrepaidUsersHomeIsThePrepaidPortal() throws Exception {
        logIn("91234567", "pre1234");
        // The next start: the home sends a logged-in prepaid user to the prepaid page (Pages.PREPAID,
        // my3app://prepaid), which the app's deep link handling gives to the web app's prepaid entry.
        Activity portal = host.launch();
        // The list of screens is the assert message, so a failure shows where the launch went.
        assertTrue(host.screens.toString(), portal instanceof com.hk3.i3.Activity.My3CordovaActivity);
        assertTrue(host.screens.toString(), host.screens.contains("AdditionActivity"));
        // The web app's entry type, kept in the native ad hoc storage, must record the prepaid
        // entry.
        assertEquals("prepaid", cordova.plugins.nativestorage.NativeStorage.getItemFromAdhocStorage("com.threehk.dt.entry-type"));
    }

    @Test
    public void googlePayOnACheckoutPageAnswersUnpaidUnlessTheTestGivesACard() throws Exception {
        BrowserFragment browser = open("my3://webview?url=" + Uri.encode("https://shop.carrier.example/checkout"));
        WebView webView = browser.getView().findViewById(R.id.webview);
        ShadowWebView page = shadowOf(webView);
        assertTrue(AppHost.await(() -> page.getLastLoadedUrl() != null));
        WebViewGooglePay pay = (WebViewGooglePay) page.getJavascriptInterface("WebViewGooglePay");

        // With no card set, the payment sheet answers with ok false.
        assertTrue(pay(pay, page).contains("\"ok\":false"));
        // Gives the sheet payment data to return, a token in Google Pay's tokenizationData shape.
        PaymentsClient.setPaymentDataForTest("{\"paymentMethodData\":{\"tokenizationData\":{\"token\":\"tok-1\"}}}");
        String paid = pay(pay, page);
        assertTrue(paid, paid.contains("\"ok\":true") && paid.contains("tok-1"));
    }

    /** The page asks for a payment; the payment sheet answers; returns the event the page gets. */
    private String pay(WebViewGooglePay pay, ShadowWebView page) {
        // Asks, as the page's script would, for a FINAL test payment of 98.00 HKD through the
        // bridge.
        pay.makePaymentRequest("{\"isTestEnvironment\":true,\"totalPrice\":\"98.00\",\"totalPriceStatus\":\"FINAL\",\"currencyCode\":\"HKD\","
                + "\"gateway\":\"sylatix\",\"gatewayMerchantId\":\"M1\",\"authMethods\":[\"PAN_ONLY\"],\"cardNetworks\":[\"VISA\"]}");
        Activity browserScreen = host.top();
        // Keeps the last evaluated script so the new answer can be told apart from it.
        String before = page.getLastEvaluatedJavascript();
        // Waits for the bridge to start the payment sheet for a result from the browser screen.
        AppHost.await(() -> shadowOf(browserScreen).peekNextStartedActivityForResult() != null);
        Intent request = shadowOf(browserScreen).getNextStartedActivityForResult().intent;
        // Builds the sheet activity from the request and runs it through setup, after which its
        // result code and intent can be read.
        PaymentSheetActivity sheet = org.robolectric.Robolectric.buildActivity(PaymentSheetActivity.class, request).setup().get();
        // Hands the sheet's result back to the browser screen as an activity result.
        shadowOf(browserScreen).receiveResult(request, shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
        // Compares by reference, so any newly evaluated script string counts as new even if its
        // text matches.
        AppHost.await(() -> page.getLastEvaluatedJavascript() != before);
        return page.getLastEvaluatedJavascript();
    }

    private BrowserFragment open(String link) {
        // Launches the app with the link as a VIEW intent, as a tap on a deep link would.
        host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        BrowserFragment browser = browser();
        // Fails with the list of opened screens if no browser fragment is on top.
        assertNotNull(host.screens.toString(), browser);
        return browser;
    }

    private BrowserFragment browser() {
        Activity top = host.top();
        // Returns null when the top screen cannot hold support fragments.
        if (!(top instanceof FragmentActivity)) return null;
        for (Fragment f : ((FragmentActivity) top).getSupportFragmentManager().getFragments()) {
            if (f instanceof BrowserFragment) return (BrowserFragment) f;
        }
        return null;
    }

    /** Logs in from the logged-out home as the login screens do. */
    private void logIn(String msisdn, String password) {
        FragmentActivity home = (FragmentActivity) host.launch();
        LoginV4Manager login = new LoginV4Manager(3, false, false, home);
        boolean[] done = {false};
        // The listener sets the flag that ends the wait below.
        login.setCompleteLoginListener(() -> done[0] = true);
        login.loginWithUsernameAndPassword(msisdn, password);
        // Each poll dismisses any dialog that is showing so it cannot block the login, and the
        // wait stops once the listener has fired.
        AppHost.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing()) d.dismiss();
            return done[0];
        });
        // AppData's login flag confirms that the session was set.
        assertTrue(AppData.getInstance().login);
    }

    /** The shipped backend data with another SSO ticket lifetime. */
    private static String dataWithTicketLifetime(int seconds) throws Exception {
        // Reads the shipped data file as UTF-8 JSON.
        com.google.gson.JsonObject data = com.google.gson.JsonParser.parseString(new String(
                java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(AppHost.DATA)), "UTF-8")).getAsJsonObject();
        for (com.google.gson.JsonElement e : data.getAsJsonArray("config")) {
            // Only config entries of type SSO_LOGIN_EXPIRY_TIME get their value replaced by the
            // seconds as a string, e.g. 10 becomes "10".
            if ("SSO_LOGIN_EXPIRY_TIME".equals(e.getAsJsonObject().get("type").getAsString())) e.getAsJsonObject().addProperty("value", String.valueOf(seconds));
        }
        // For 10 seconds the file is target/data-sso-10.json, so each lifetime gets its own file.
        java.io.File file = new java.io.File("target/data-sso-" + seconds + ".json");
        java.nio.file.Files.write(file.toPath(), data.toString().getBytes("UTF-8"));
        return file.getPath();
    }

    private static String cookies(HttpURLConnection c) {
        StringBuilder all = new StringBuilder();
        // Header names are compared ignoring case; every other header adds nothing, and multiple
        // cookie values are joined with semicolons.
        c.getHeaderFields().forEach((k, v) -> all.append("set-cookie".equalsIgnoreCase(k) ? String.join(";", v) : ""));
        return all.toString();
    }

    private static HttpURLConnection get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are not followed so a 302 stays visible; the request is only sent when the
        // caller reads the response.
        c.setInstanceFollowRedirects(false);
        return c;
    }
}
