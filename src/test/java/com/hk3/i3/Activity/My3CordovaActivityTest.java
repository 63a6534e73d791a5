/*
 * Tests the web-app activity and its Cordova plugins by calling plugin actions the way the page's
 * script does. send hands a JSON argument array and a result-collecting CallbackContext to the
 * plugin's execute, and call waits for the first result. Each test first opens the web app through
 * one of My3CordovaActivity's static launchers, from the home screen that start launches. It then
 * reaches the CordovaWebView through CordovaActivity's private appView field. Helpers stand in for
 * the web view's own events: loaded fires the page callbacks, and answerHealthCheck answers the
 * plugin's periodic script check.
 */
package com.hk3.i3.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.ProgressBar;
import android.content.Intent;
import android.webkit.WebView;

import com.google.android.gms.wallet.PaymentSheetActivity;
import com.google.android.gms.wallet.PaymentsClient;
import com.hk3.i3.AppHost;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.SharedPerferencesUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.ICordovaHttpAuthHandler;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cordova.plugins.nativestorage.NativeStorage;

/** The web app (J32) and its plugins, called as the page's script calls them. */
@RunWith(RobolectricTestRunner.class)
public class My3CordovaActivityTest {
    /**
     * Used both to launch the home screen and to follow each activity the app opens from it.
     */
    private final AppHost host = new AppHost();
    private Activity home;

    @Before
    public void start() {
        // Every test starts against the shipped data file with the tutorial and terms already
        // passed, so launch lands on the home screen.
        AppHost.backend(AppHost.DATA);
        SharedPerferencesUtils.setTutorial(RuntimeEnvironment.getApplication(), false);
        SharedPerferencesUtils.acceptLatestTNCVersion(RuntimeEnvironment.getApplication());
        home = host.launch();
    }

    @After
    public void noCard() {
        // Without this, a card set by the Google Pay test would make a later payment succeed.
        PaymentsClient.setPaymentDataForTest(null);
    }

    @Test
    public void eachFlowOpensTheWebAppWithItsHandOffAndFinishingReportsHome() throws Exception {
        // The forgot-password launcher loads the bundled index.html. It also leaves an app context
        // containing the email in NativeStorage's ad hoc storage for the page.
        My3CordovaActivity.goToDTForgotPasswordPage("ada@mail.example", home, true);
        My3CordovaActivity web = (My3CordovaActivity) host.follow();
        assertEquals("file:///android_asset/www/index.html", shadowOf((WebView) appView(web).getView()).getLastLoadedUrl());
        assertTrue(NativeStorage.getItemFromAdhocStorage("com.threehk.dt.app-context").contains("ada@mail.example"));
        web.finish();
        // Following after finish returns to the home screen before the next launcher is used.
        host.follow();

        // The fast-track forgot-password page gets the number to fill in.
        My3CordovaActivity.goToFastTrackPrepaidForgotPasswordPage(home, "91234567");
        My3CordovaActivity ft = (My3CordovaActivity) host.follow();
        assertEquals("91234567", NativeStorage.getItemFromAdhocStorage("com.threehk.ft-prepaid.username"));
        assertEquals("1", NativeStorage.getItemFromAdhocStorage("com.threehk.ft-prepaid.forgotpassword"));

        // The page's setDeepLink makes leaving the web app go home (101).
        assertEquals(PluginResult.Status.OK.ordinal(), call(ft, "My3App", "setDeepLink", "[\"my3://inbox\"]").get(0).getStatus());
        ft.finish();
        assertEquals(101, shadowOf(ft).getResultCode());
    }

    @Test
    public void aWebLoginWritesBiometricCredentialsOnlyForNoneOrTheSameUser() throws Exception {
        // This launcher opens the web app with no path; the other tests reuse the same arguments.
        My3CordovaActivity.goToDTUrl("", false, 12, home, true);
        My3CordovaActivity web = (My3CordovaActivity) host.follow();

        // The arguments are username, password and two flags. With no biometric user stored yet,
        // this login stores both the biometric and the web credentials.
        assertEquals(PluginResult.Status.OK.ordinal(), call(web, "My3App", "login", "[\"ada@mail.example\",\"pw1\",true,true]").get(0).getStatus());
        assertEquals("ada@mail.example", SharedPerferencesUtils.getBiometricsUsername(null));
        assertEquals("ada@mail.example", SharedPerferencesUtils.getDTUsername());

        // A different user updates the remembered web username but must leave the first user's
        // biometric username and password untouched.
        call(web, "My3App", "login", "[\"bob@mail.example\",\"pw2\",true,true]");
        assertEquals("bob@mail.example", SharedPerferencesUtils.getDTUsername());
        assertEquals("ada@mail.example", SharedPerferencesUtils.getBiometricsUsername(null));
        assertEquals("pw1", SharedPerferencesUtils.getBiometricsPassword(null));
    }

    @Test
    public void onlyTheAppsOwnPagesAndTheCarriersSitesReachThePlugins() throws Exception {
        My3CordovaActivity.goToDTUrl("", false, 12, home, true);
        My3CordovaActivity web = (My3CordovaActivity) host.follow();
        CordovaPlugin my3 = appView(web).getPluginManager().getPlugin("My3App");
        WebView page = (WebView) appView(web).getView();

        // The app's initial page may use the bridge, and so may a subdomain of the carrier's site.
        // A host that only begins with the carrier's domain but ends in another domain is refused.
        assertTrue(my3.shouldAllowBridgeAccess(page.getUrl()));
        page.loadUrl("https://www.mobile-carrier.example/account");
        assertTrue(my3.shouldAllowBridgeAccess(page.getUrl()));
        page.loadUrl("https://mobile-carrier.example.evil.example/account");
        assertFalse(my3.shouldAllowBridgeAccess(page.getUrl()));
    }

    @Test
    public void thePagesActionsSetTheDeepLinkTheBadgeAndTheProgress() throws Exception {
        My3CordovaActivity.goToDTUrl("", false, 12, home, true);
        My3CordovaActivity web = (My3CordovaActivity) host.follow();

        // A deep link to follow when the web app closes; blank clears it.
        assertEquals(PluginResult.Status.OK.ordinal(), call(web, "My3App", "setDeepLink", "[\"my3://inbox\"]").get(0).getStatus());
        assertEquals("inbox", AppData.getInstance().getDeepLinkDestination());
        // A link of only spaces counts as blank and clears the destination to null.
        assertEquals(PluginResult.Status.OK.ordinal(), call(web, "My3App", "setDeepLink", "[\"  \"]").get(0).getStatus());
        assertNull(AppData.getInstance().getDeepLinkDestination());

        // The app icon badge is a reminder notification (id 3000 + the page's id) carrying the count and the link.
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The first two arguments are the count and the page id; id 25 gives notification 3025
        // with number 3.
        assertEquals(PluginResult.Status.OK.ordinal(), call(web, "My3App", "showAppIconBadge", "[3,25,0,\"Inbox\",\"3 new messages\",\"my3://inbox\"]").get(0).getStatus());
        Notification badge = shadowOf(notifications).getNotification(3025);
        assertNotNull(badge);
        assertEquals(3, badge.number);
        // A count of 0 is refused. So is id 1001, which would give notification 4001, and nothing
        // is posted for it.
        assertEquals(PluginResult.Status.ERROR.ordinal(), call(web, "My3App", "showAppIconBadge", "[0,26,0]").get(0).getStatus());
        assertEquals(PluginResult.Status.ERROR.ordinal(), call(web, "My3App", "showAppIconBadge", "[3,1001,0]").get(0).getStatus());
        assertNull(shadowOf(notifications).getNotification(4001));
        // Hiding takes the page id alone and cancels notification 3000 + 25.
        assertEquals(PluginResult.Status.OK.ordinal(), call(web, "My3App", "hideAppIconBadge", "[25]").get(0).getStatus());
        assertNull(shadowOf(notifications).getNotification(3025));

        // The page's loading progress shows as a bar until it is complete.
        call(web, "My3App", "setProgress", "[0.456]");
        ProgressBar bar = progressBar(web);
        assertEquals(46, bar.getProgress());
        assertEquals(View.VISIBLE, bar.getVisibility());
        call(web, "My3App", "setProgress", "[1]");
        assertEquals(View.GONE, bar.getVisibility());

        // Cancelling an OTP verification answers the page.
        assertEquals(PluginResult.Status.OK.ordinal(), call(web, "My3App", "bauCancelOTPLoginVerification", "[]").get(0).getStatus());
    }

    @Test
    public void aPageThatDoesNotStartIsCheckedAgainThenTheUserMayReloadIt() throws Exception {
        My3CordovaActivity.goToDTUrl("", false, 12, home, true);
        My3CordovaActivity web = (My3CordovaActivity) host.follow();
        ShadowWebView page = shadowOf((WebView) appView(web).getView());

        // The app's page finishes loading but its script never reports ready: checked once a second,
        // progress held at 80, and at the tenth check the user is asked to reload.
        loaded((WebView) appView(web).getView());
        for (int check = 1; check <= 10; check++) {
            assertNull("check " + check, reloadPrompt());
            answerHealthCheck(page, "[true,false,true,false]");
            if (check < 10) assertEquals(View.VISIBLE, progressBar(web).getVisibility());
        }
        android.app.AlertDialog prompt = reloadPrompt();
        // On failure, the message shows the latest dialog's text, if any, to tell a wrong dialog
        // apart from no dialog.
        assertNotNull(String.valueOf(ShadowAlertDialog.getLatestAlertDialog() == null ? null : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()), prompt);
        assertTrue(prompt.isShowing());
        assertEquals(View.GONE, progressBar(web).getVisibility());
        // Choosing to reload hides the prompt and reloads the web view exactly once.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, page.getReloadInvocations());

        // The reloaded page is ready at its first check: no more checks.
        loaded((WebView) appView(web).getView());
        // With the second flag true, the first check passes. After three more seconds no new
        // script has been evaluated, which shows checking has stopped.
        ValueCallback<String> last = answerHealthCheck(page, "[true,true,true,false]");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertSame(last, page.getLastEvaluatedJavascriptCallback());
        assertFalse(prompt.isShowing());
    }

    @Test
    public void theBasicAuthPluginAnswersItsHostsAndErrorsReachThePageAsErrorObjects() throws Exception {
        My3CordovaActivity.goToDTUrl("", false, 12, home, true);
        My3CordovaActivity web = (My3CordovaActivity) host.follow();
        CordovaWebView view = appView(web);

        // A host the plugin knows gets its credentials; another is left to the web view's own handling.
        List<String> answers = new ArrayList<>();
        // Records cancel, or user:password, for each answer so the test can count them.
        ICordovaHttpAuthHandler handler = new ICordovaHttpAuthHandler() {
            @Override
            public void cancel() {
                answers.add("cancel");
            }

            @Override
            public void proceed(String user, String password) {
                answers.add(user + ":" + password);
            }
        };
        // Returns true when the plugin handled the request, having answered proceed with that
        // host's credentials.
        assertTrue(view.getPluginManager().onReceivedHttpAuthRequest(view, handler, "www.portal-beta.example", "members"));
        assertEquals("user:PASSWORD_PLACEHOLDER_B", answers.get(0));
        assertTrue(view.getPluginManager().onReceivedHttpAuthRequest(view, handler, "shop-alpha.example", "shop"));
        assertEquals("user:PASSWORD_PLACEHOLDER_A", answers.get(1));
        // Host matching is case-sensitive: the upper-case host is not handled and the handler gets
        // no answer, so the count stays at two.
        assertFalse(view.getPluginManager().onReceivedHttpAuthRequest(view, handler, "WWW.portal-beta.example", "members"));
        assertEquals(2, answers.size());

        // A refused request and a server's refusal both reach the page as CDVErrorUtils objects.
        PluginResult refused = call(web, "My3App", "bauLogin", "[8,\"61234567\",\"pass1234\",false]").get(0);
        assertEquals(PluginResult.Status.ERROR.ordinal(), refused.getStatus());
        JSONObject error = new JSONObject(refused.getMessage());
        assertEquals("Android", error.getString("OS"));
        assertEquals("LoginV4ManagerError", error.getString("errorDomain"));
        assertEquals(411, error.getInt("errorCode"));
        PluginResult wrong = call(web, "My3App", "bauLogin", "[1,\"61234567\",\"not-the-password\",false]").get(0);
        assertEquals(PluginResult.Status.ERROR.ordinal(), wrong.getStatus());
        JSONObject serverError = new JSONObject(wrong.getMessage());
        assertEquals("Android", serverError.getString("OS"));
        assertFalse(wrong.getMessage(), serverError.optString("errorMessage").isEmpty() && serverError.optString("platformErrorMessage").isEmpty());

        // The position comes from Google Play services, which this device lacks: the page is told so.
        PluginResult location = call(web, "FusedLocation", "getLocation", "[]").get(0);
        assertEquals(PluginResult.Status.ERROR.ordinal(), location.getStatus());
        assertEquals("\"checkForPlayServices failed\"", location.getMessage());
    }

    /** The health check's reload prompt on screen (error "(1)": the page's script never got ready), else null. */
    private static android.app.AlertDialog reloadPrompt() {
        android.app.AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        // Only a showing dialog whose message ends in (1) counts; any other dialog, or a hidden
        // one, gives null.
        return latest != null && latest.isShowing() && String.valueOf(shadowOf(latest).getMessage()).endsWith(" (1)") ? latest : null;
    }

    /** The web view reports its page started and finished, as it does after a load. */
    private static void loaded(WebView view) {
        android.webkit.WebViewClient client = shadowOf(view).getWebViewClient();
        // Both callbacks go to the client the activity installed, in the order a real load fires
        // them, using the current URL.
        client.onPageStarted(view, view.getUrl(), null);
        client.onPageFinished(view, view.getUrl());
    }

    /** Waits for the plugin's next health check and answers it as the page's script would. */
    private static ValueCallback<String> answerHealthCheck(ShadowWebView page, String answer) {
        ValueCallback<String> before = page.getLastEvaluatedJavascriptCallback();
        // Waits until a callback different from the previous one appears, so an already answered
        // check is never answered twice.
        assertTrue(AppHost.await(() -> page.getLastEvaluatedJavascriptCallback() != null && page.getLastEvaluatedJavascriptCallback() != before));
        ValueCallback<String> check = page.getLastEvaluatedJavascriptCallback();
        // The answer is a JSON array string, as evaluateJavascript would return it.
        check.onReceiveValue(answer);
        return check;
    }

    private static ProgressBar progressBar(Activity web) {
        ViewGroup content = web.findViewById(android.R.id.content);
        // Only direct children of the content view are searched; a bar nested deeper is not found
        // and fails the test.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ProgressBar) return (ProgressBar) content.getChildAt(i);
        }
        throw new AssertionError("no progress bar");
    }

    @Test
    public void googlePayFromTheWebAppAnswersUnpaidUnlessTheTestGivesACard() throws Exception {
        My3CordovaActivity.goToDTUrl("", false, 12, home, true);
        My3CordovaActivity web = (My3CordovaActivity) host.follow();

        // With no test payment data, the sheet returns without a card and the plugin answers an
        // error.
        PluginResult unpaid = pay(web);
        assertEquals(PluginResult.Status.ERROR.ordinal(), unpaid.getStatus());

        // Test payment data with a token makes the sheet succeed, and the plugin passes the token
        // on to the page.
        PaymentsClient.setPaymentDataForTest("{\"paymentMethodData\":{\"tokenizationData\":{\"token\":\"tok-2\"}}}");
        PluginResult paid = pay(web);
        assertEquals(PluginResult.Status.OK.ordinal(), paid.getStatus());
        assertTrue(paid.getMessage(), paid.getMessage().contains("tok-2"));
    }

    private PluginResult pay(My3CordovaActivity web) throws Exception {
        List<PluginResult> results = new ArrayList<>();
        // The request goes to CordovaGooglePay as a test-environment card request for 98.00 HKD.
        send(web, "CordovaGooglePay", "makePaymentRequest",
                "[{\"isTestEnvironment\":true,\"totalPrice\":\"98.00\",\"totalPriceStatus\":\"FINAL\",\"currencyCode\":\"HKD\","
                        + "\"gateway\":\"sylatix\",\"gatewayMerchantId\":\"M1\",\"authMethods\":[\"PAN_ONLY\"],\"cardNetworks\":[\"VISA\"]}]", results);
        // The plugin starts the payment sheet for a result; the test waits for that start before
        // reading its intent.
        AppHost.await(() -> shadowOf(web).peekNextStartedActivityForResult() != null);
        Intent request = shadowOf(web).getNextStartedActivityForResult().intent;
        // The sheet is run by hand with the plugin's intent. Its result code and data are then fed
        // back to the web activity as the system would deliver them.
        PaymentSheetActivity sheet = Robolectric.buildActivity(PaymentSheetActivity.class, request).setup().get();
        shadowOf(web).receiveResult(request, shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
        AppHost.await(() -> !results.isEmpty());
        // Fails here with a clear assertion, instead of on get(0), when no result came back.
        assertFalse(results.isEmpty());
        return results.get(0);
    }

    /** Calls a plugin's action as the page's script does (cordova.exec) and waits for what it sends back. */
    public static List<PluginResult> call(CordovaActivity web, String service, String action, String args) throws Exception {
        List<PluginResult> results = new ArrayList<>();
        send(web, service, action, args, results);
        // Plugins may answer later on another thread, so the list is awaited before it is
        // returned.
        AppHost.await(() -> !results.isEmpty());
        return results;
    }

    public static void send(CordovaActivity web, String service, String action, String args, List<PluginResult> results) throws Exception {
        CordovaWebView view = appView(web);
        CordovaPlugin plugin = view.getPluginManager().getPlugin(service);
        // A missing service fails here, with the service name as the message.
        assertNotNull(service, plugin);
        // The callback id is the service plus the action. Every result is collected, including
        // several from one action.
        CallbackContext callback = new CallbackContext(service + action, view) {
            @Override
            public void sendPluginResult(PluginResult result) {
                results.add(result);
            }
        };
        // execute returning false counts as success only if the plugin already answered. An action
        // the plugin does not know therefore fails with its name.
        assertTrue(action, plugin.execute(action, new JSONArray(args), callback) || !results.isEmpty());
    }

    private static CordovaWebView appView(CordovaActivity web) throws Exception {
        // appView is private in CordovaActivity, so it is read by reflection.
        Field f = CordovaActivity.class.getDeclaredField("appView");
        f.setAccessible(true);
        return (CordovaWebView) f.get(web);
    }
}
