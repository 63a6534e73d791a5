/*
 * Runs the marketing SDK against MarketingStandIn mounted on a local HttpServer and checks what
 * the banner manager and the login flow send to it. MarketingStandIn.calls records each request as
 * text starting with method and path, cleared before every test and read by the assertions. The
 * first test waits for a session cookie, asks for a spot with no content and expects the default
 * ad; the second logs in, launches home and logs out, expecting the identity to be posted and then
 * deleted. The local await polls with real sleeps, because the server answers on its own threads.
 */
package com.hk3.i3.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.hk3.i3.Activity.MainActivity;
import com.hk3.i3.AppHost;
import com.hk3.i3.R;
import com.ralnoro.mkt.mobile.sdk.SASCollector;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.MarketingStandIn;

/** A CI360 banner spot for which the marketing service has no content shows the app's default ad. */
@RunWith(RobolectricTestRunner.class)
public class CI360BannerManagerTest {

    private HttpServer server;

    @Before
    public void startService() throws Exception {
        // Port 0 lets the system choose a free port, read back later through getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        MarketingStandIn.mount(server);
        server.start();
        // calls is static, so requests from earlier tests are cleared before this one runs.
        MarketingStandIn.calls.clear();
    }

    @After
    public void stopService() {
        // Stops at once, with no grace period for exchanges still open.
        server.stop(0);
    }

    @Test
    public void aSpotWithoutContentShowsTheDefaultAd() throws Exception {
        String tagServer = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        SASCollector sdk = SASCollector.getInstance();
        sdk.initialize(RuntimeEnvironment.getApplication());
        sdk.setTagServer(tagServer);
        // Spot requests wait for the session that the service gives with the first events.
        sdk.addAppEvent("focus", null);
        // String.valueOf turns a missing cookie, null, into the text "null", so the check stays
        // false instead of throwing.
        await(() -> String.valueOf(CookieManager.getInstance().getCookie(tagServer)).contains("_SI_M_SID"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean failed = new AtomicBoolean();
        // The delegate records only onLoadFailed, the callback this content-less spot is expected
        // to end in.
        CardView card = CI360BannerManager.sharedManager().getAdView(activity, 2, "home", "spot_home",
                new FrameLayout(activity), true, 320, 160, new CI360BannerManager.AdViewDelegate() {
                    @Override
                    public void onLoaded(CardView adView) {
                    }

                    @Override
                    public void onDefaultLoaded(CardView adView) {
                    }

                    @Override
                    public void onLoadFailed(CardView adView, int errorCode, String errorDescription, String failingUrl) {
                        failed.set(true);
                    }

                    @Override
                    public boolean willBeginAction(CardView adView, WebView webView, String actionURL) {
                        return false;
                    }
                });
        // Runs main-looper work scheduled within 800 ms of virtual time so delayed posts of the
        // manager can run before polling starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // Each poll idles the main looper again, because work queued there after the server
        // replies must run before the failure flag can be set.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return failed.get();
        });

        // The message lists every recorded call, which shows what was requested if the spot path
        // is missing.
        assertTrue(MarketingStandIn.calls.toString(),
                MarketingStandIn.calls.contains("GET /spots/hk3/" + sdk.getDeviceID() + "/i3/spot_home"));
        WebView defaultAd = card.findViewById(R.id.wv_backup_ad);
        assertEquals(View.VISIBLE, defaultAd.getVisibility());
        assertEquals(View.INVISIBLE, card.findViewById(R.id.sas_ad_ci360Spot).getVisibility());
        // The expected URL is the English default ad followed by ?i=2, matching the 2 passed to
        // getAdView.
        assertEquals(Constant.ci360DefaultAdUrlEN + "?i=2", shadowOf(defaultAd).getLastLoadedUrl());
    }

    @Test
    public void theLoggedInHomeNamesTheCustomerAndLogoutForgetsHim() throws Exception {
        SASCollector sdk = SASCollector.getInstance();
        sdk.setTagServer("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // The trailing space ends the path in a recorded call, so the checks below cannot match a
        // longer path that only starts with this one.
        String device = "/device/hk3/" + sdk.getDeviceID() + " ";
        AppHost.backend(AppHost.DATA);
        SharedPerferencesUtils.setTutorial(RuntimeEnvironment.getApplication(), false);
        SharedPerferencesUtils.acceptLatestTNCVersion(RuntimeEnvironment.getApplication());
        // Logged in as the login screens do; the app then starts on the logged-in home.
        new LoginV4Manager(1, false, false, Robolectric.buildActivity(AppCompatActivity.class).setup().get())
                .loginWithUsernameAndPassword("61234567", "pass1234");
        // Each poll dismisses the latest dialog, such as a notice raised at login, so the login
        // can finish.
        assertTrue(AppHost.await(() -> {
            if (ShadowDialog.getLatestDialog() != null) {
                ShadowDialog.getLatestDialog().dismiss();
            }
            return AppData.getInstance().login;
        }));
        // With login done, the app starts on the logged-in home, which is expected to post the
        // customer identity.
        MainActivity main = (MainActivity) new AppHost().launch();
        // Passes only for a POST to this device's path whose body carries the customer value.
        assertTrue(MarketingStandIn.calls.toString(), AppHost.await(() -> MarketingStandIn.calls.stream()
                .anyMatch(c -> c.startsWith("POST " + device) && c.contains("\"value\":\"C100001\""))));

        // Logout must send a DELETE for the device and leave the manager without an identity.
        main.logout();
        assertTrue(MarketingStandIn.calls.toString(), AppHost.await(() -> MarketingStandIn.calls.contains("DELETE " + device)));
        assertEquals(null, CI360BannerManager.sharedManager().getCurrentIdentity());
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // 15 second deadline on wall-clock time; each round sleeps 50 ms on the test thread, and
        // any looper idling must come from the condition itself.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }
}
