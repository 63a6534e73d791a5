package com.hk3.i3.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.google.android.gms.wallet.PaymentSheetActivity;
import com.google.android.gms.wallet.PaymentsClient;
import com.hk3.i3.AppHost;
import com.hk3.i3.Utils.SharedPerferencesUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import cordova.plugins.nativestorage.NativeStorage;

/** The web app (J32) and its plugins, called as the page's script calls them. */
@RunWith(RobolectricTestRunner.class)
public class My3CordovaActivityTest {
    private final AppHost host = new AppHost();
    private Activity home;

    @Before
    public void start() {
        AppHost.backend(AppHost.DATA);
        SharedPerferencesUtils.setTutorial(RuntimeEnvironment.getApplication(), false);
        SharedPerferencesUtils.acceptLatestTNCVersion(RuntimeEnvironment.getApplication());
        home = host.launch();
    }

    @After
    public void noCard() {
        PaymentsClient.setPaymentDataForTest(null);
    }

    @Test
    public void eachFlowOpensTheWebAppWithItsHandOffAndFinishingReportsHome() throws Exception {
        My3CordovaActivity.goToDTForgotPasswordPage("ada@mail.example", home, true);
        My3CordovaActivity web = (My3CordovaActivity) host.follow();
        assertEquals("file:///android_asset/www/index.html", shadowOf((WebView) appView(web).getView()).getLastLoadedUrl());
        assertTrue(NativeStorage.getItemFromAdhocStorage("com.threehk.dt.app-context").contains("ada@mail.example"));
        web.finish();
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
        My3CordovaActivity.goToDTUrl("", false, 12, home, true);
        My3CordovaActivity web = (My3CordovaActivity) host.follow();

        assertEquals(PluginResult.Status.OK.ordinal(), call(web, "My3App", "login", "[\"ada@mail.example\",\"pw1\",true,true]").get(0).getStatus());
        assertEquals("ada@mail.example", SharedPerferencesUtils.getBiometricsUsername(null));
        assertEquals("ada@mail.example", SharedPerferencesUtils.getDTUsername());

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

        assertTrue(my3.shouldAllowBridgeAccess(page.getUrl()));
        page.loadUrl("https://www.mobile-carrier.example/account");
        assertTrue(my3.shouldAllowBridgeAccess(page.getUrl()));
        page.loadUrl("https://mobile-carrier.example.evil.example/account");
        assertFalse(my3.shouldAllowBridgeAccess(page.getUrl()));
    }

    @Test
    public void googlePayFromTheWebAppAnswersUnpaidUnlessTheTestGivesACard() throws Exception {
        My3CordovaActivity.goToDTUrl("", false, 12, home, true);
        My3CordovaActivity web = (My3CordovaActivity) host.follow();

        PluginResult unpaid = pay(web);
        assertEquals(PluginResult.Status.ERROR.ordinal(), unpaid.getStatus());

        PaymentsClient.setPaymentDataForTest("{\"paymentMethodData\":{\"tokenizationData\":{\"token\":\"tok-2\"}}}");
        PluginResult paid = pay(web);
        assertEquals(PluginResult.Status.OK.ordinal(), paid.getStatus());
        assertTrue(paid.getMessage(), paid.getMessage().contains("tok-2"));
    }

    private PluginResult pay(My3CordovaActivity web) throws Exception {
        List<PluginResult> results = new ArrayList<>();
        send(web, "CordovaGooglePay", "makePaymentRequest",
                "[{\"isTestEnvironment\":true,\"totalPrice\":\"98.00\",\"totalPriceStatus\":\"FINAL\",\"currencyCode\":\"HKD\","
                        + "\"gateway\":\"sylatix\",\"gatewayMerchantId\":\"M1\",\"authMethods\":[\"PAN_ONLY\"],\"cardNetworks\":[\"VISA\"]}]", results);
        AppHost.await(() -> shadowOf(web).peekNextStartedActivityForResult() != null);
        Intent request = shadowOf(web).getNextStartedActivityForResult().intent;
        PaymentSheetActivity sheet = Robolectric.buildActivity(PaymentSheetActivity.class, request).setup().get();
        shadowOf(web).receiveResult(request, shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
        AppHost.await(() -> !results.isEmpty());
        assertFalse(results.isEmpty());
        return results.get(0);
    }

    /** Calls a plugin's action as the page's script does (cordova.exec) and waits for what it sends back. */
    public static List<PluginResult> call(CordovaActivity web, String service, String action, String args) throws Exception {
        List<PluginResult> results = new ArrayList<>();
        send(web, service, action, args, results);
        AppHost.await(() -> !results.isEmpty());
        return results;
    }

    public static void send(CordovaActivity web, String service, String action, String args, List<PluginResult> results) throws Exception {
        CordovaWebView view = appView(web);
        CordovaPlugin plugin = view.getPluginManager().getPlugin(service);
        assertNotNull(service, plugin);
        CallbackContext callback = new CallbackContext(service + action, view) {
            @Override
            public void sendPluginResult(PluginResult result) {
                results.add(result);
            }
        };
        assertTrue(action, plugin.execute(action, new JSONArray(args), callback) || !results.isEmpty());
    }

    private static CordovaWebView appView(CordovaActivity web) throws Exception {
        Field f = CordovaActivity.class.getDeclaredField("appView");
        f.setAccessible(true);
        return (CordovaWebView) f.get(web);
    }
}
