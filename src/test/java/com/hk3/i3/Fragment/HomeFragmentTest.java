/*
 * Drives the logged-in home screen end to end in Robolectric and checks the bill, meter, news and
 * inbox cards, pull-to-refresh, the order of the follow-up pop-ups and the marketing ad spots.
 * Each test resets app state, points the app's backend at a JSON data file, logs in through
 * LoginV4Manager and launches MainActivity through AppHost. Then it reads the screen back through
 * view-tree walks. texts and shown flatten the visible texts into "id=text" lines for substring
 * checks, all finds views by class, and popUps and popUp detect and close each pop-up in turn.
 * Several checks reach private members of HomeFragment and InboxAdapter by reflection.
 */
package com.hk3.i3.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hk3.i3.Activity.MainActivity;
import com.hk3.i3.AppHost;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.LoginV4Manager;
import com.hk3.i3.Utils.Networking.API.APISimpleCallback;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import com.ralnoro.mkt.mobile.sdk.ads.SASCollectorAd;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import backend.BackendServer;

/** The logged-in home (J15) and its pop-ups (J16), from the start, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /** Logs in as the login screens do, then starts the app as a returning user. */
    private static MainActivity startLoggedIn(AppHost host, String dataFile, String msisdn, String password) {
        // A fresh process: no app state or cached answers from an earlier test.
        AppData.appData = null;
        // Clearing the static app data and the cached API answers must come before the backend is
        // switched, or the home could render answers left over from an earlier test's data file.
        APISimpleCallback.clearResponseCache();
        // The preferences below are written before logging in and launching, so the launch reads
        // them when it decides its first screen.
        AppHost.backend(dataFile);
        Context context = RuntimeEnvironment.getApplication();
        SharedPerferencesUtils.setTutorial(context, false);
        SharedPerferencesUtils.acceptLatestTNCVersion(context);
        // Logging in on a separate activity first means host.launch() starts as a returning user
        // whose session is already in AppData.
        logIn(msisdn, password);
        return (MainActivity) host.launch();
    }

    private static void logIn(String msisdn, String password) {
        // A throwaway activity that gives the login manager a context. It is never shown to the
        // test.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A one-element array, because the lambda can only capture an effectively final local and
        // still needs to flip the flag.
        boolean[] done = new boolean[1];
        LoginV4Manager manager = new LoginV4Manager(1, false, false, activity);
        manager.setCompleteLoginListener(() -> done[0] = true);
        manager.loginWithUsernameAndPassword(msisdn, password);
        // Each poll closes any dialog the login raises, since an open notice would keep the login
        // from completing. The wait ends once the completion listener has fired.
        AppHost.await(() -> {
            Dialog notice = ShadowDialog.getLatestDialog();
            if (notice != null && notice.isShowing()) {
                notice.dismiss();
            }
            return done[0];
        });
        // Fails the test here if the login completed without marking the user logged in, so later
        // failures are not blamed on the home.
        assertTrue(AppData.getInstance().login);
    }

    private static HomeFragment home(Activity main) {
        // The home is found by the tag MainActivity registers it under. The result is null if the
        // tag does not match.
        return (HomeFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("FRAGMENT_HOME");
    }

    /** The texts shown under view, as "id=text", in layout order. */
    private static List<String> texts(View view, List<String> into) {
        // A TextView counts only if it is shown, has non-empty text and has an id, because the
        // id's resource name becomes the key of the line.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0 && view.getId() != View.NO_ID) {
            into.add(view.getResources().getResourceEntryName(view.getId()) + "=" + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Depth-first recursion into children, so lines come out in layout order. A parent's
            // text line always precedes its children's.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    private static String shown(HomeFragment home) {
        // Joining with newlines lets a check pin neighbouring views, e.g.
        // "tv_pay=$198\ntv_paydate=..." only matches when the date view directly follows the
        // amount.
        return String.join("\n", texts(home.getView(), new ArrayList<>()));
    }

    @Test
    public void loggedInHomeShowsTheBillVasMetersMenuNewsAndInbox() {
        AppHost host = new AppHost();
        MainActivity main = startLoggedIn(host, AppHost.DATA, "61234567", "pass1234");
        HomeFragment home = home(main);
        // Waits for the bill card, the last part of the home to load, before taking one snapshot
        // for all the checks below.
        assertTrue(AppHost.await(() -> shown(home).contains("tv_pay=")));
        String shown = shown(home);
        // The June bill ($168 + $30) is unpaid, due 21 days after issue.
        assertTrue(shown, shown.contains("tv_pay=$198\ntv_paydate=Due on 07/07/2025"));
        // The two subscribed services' card, one ring per meter of the 5G 20GB plan with its usage.
        assertTrue(shown, shown.contains("tv_bottom_btn=More services"));
        // Ring values: 4.75 used of 20.0 GB shows both the large and the small usage figure before
        // the quota.
        assertTrue(shown, shown.contains("tv_current=4.75\ntv_current_2=4.75\ntv_circle_name=Local data\ntv_circle_totaldata=/ 20.0 GB"));
        assertTrue(shown, shown.contains("tv_circle_name=Local voice\ntv_circle_totaldata=/ 3000 min"));
        // The shortcut grid from the menu, the running news item, and the two unread messages.
        assertTrue(shown, shown.contains("tv_sub=Bill\ntv_sub=Usage"));
        assertTrue(shown, shown.contains("tv_news_title=Network upgrade on 25 June"));
        assertTrue(shown, shown.contains("tv_inbox_bell_count=2"));

        // With the pop-ups closed, a grid tile that links to a web page opens it in the app's browser,
        // signed in (isSSOLogin) through a one-time ticket.
        popUps(host, main);
        // The pop-ups must all be closed first, or the tap would land under an overlay.
        My3FragmentTest.tap(home.getView(), "Pay bill");
        BrowserFragment browser = (BrowserFragment) My3FragmentTest.visible(host.follow(), BrowserFragment.class);
        assertTrue(host.screens.toString(), browser != null && browser.getArguments().getString("url").contains("/web/pay-bill"));
        ShadowWebView page = shadowOf((WebView) browser.getView().findViewById(R.id.webview));
        // Polls because the web view loads the ticket URL only after the ticket request returns.
        assertTrue(AppHost.await(() -> String.valueOf(page.getLastLoadedUrl()).contains("/My3App/sso/silentLogin?ticket=")));
        RewardsFragmentTest.close(host);
    }

    @Test
    public void aCreditBillHasNoDueDateAndPullToRefreshReloadsTheCardsAndTheTickerMovesOn() throws Exception {
        // The test's own data: the June bill overpaid by $12, and the gold members' news for all.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(new File(AppHost.DATA).toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        // Paying 210 against the bill of 198 leaves 210 - 198 = 12 over, which the home must show
        // as a credit.
        for (JsonElement bill : data.getAsJsonArray("bills")) {
            if (bill.getAsJsonObject().get("issueDate").getAsString().equals("2025-06-16")) {
                bill.getAsJsonObject().add("payments", JsonParser.parseString("[{\"date\": \"2025-06-18\", \"amount\": 210.0}]"));
            }
        }
        // Removing "when" from the second news item makes it show for everyone, so the ticker has
        // two items to cycle.
        data.getAsJsonArray("news").get(1).getAsJsonObject().remove("when");
        // The modified data goes to a file under target, and the backend is pointed at that file
        // instead of the shipped data.
        File credit = new File("target/home-credit-data.json");
        Files.write(credit.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));

        AppHost host = new AppHost();
        MainActivity main = startLoggedIn(host, credit.getPath(), "61234567", "pass1234");
        HomeFragment home = home(main);
        assertTrue(AppHost.await(() -> shown(home).contains("tv_pay=")));
        String shown = shown(home);
        // A credit shows its amount marked (CR), and nothing is due.
        assertTrue(shown, shown.contains("tv_pay=$12 (CR)\ntv_desc=You have a credit balance."));
        // With a credit, no due-date line may appear at all, not merely an empty one.
        assertTrue(shown, !shown.contains("tv_paydate="));
        // Two news items: the ticker moves on by itself.
        assertTrue(shown, shown.contains("tv_news_title=Network upgrade on 25 June"));
        // Waits for the ticker to advance on its own to the second headline without any user
        // input.
        assertTrue(AppHost.await(() -> shown(home).contains("tv_news_title=Gold members: lounge offer")));

        // The server now holds the bill unpaid; pulling to refresh shows it.
        AppHost.backend(AppHost.DATA);
        // Logs in again after switching the backend, so the session belongs to the server that now
        // holds the unpaid bill.
        logIn("61234567", "pass1234");
        // The first SmartRefreshLayout under the home is triggered as a pull would be. The bill
        // card must then show the unpaid total again.
        all(home.getView(), SmartRefreshLayout.class, new ArrayList<>()).get(0).autoRefresh();
        assertTrue(shown(home), AppHost.await(() -> shown(home).contains("tv_pay=$198")));
    }

    @Test
    public void meterProgressIsUsageOverQuotaKeptWithinAFullRing() throws Exception {
        // computeMeterProgress is private, so it is called by reflection. It takes usage and quota
        // as strings and returns a percentage.
        Method progress = HomeFragment.class.getDeclaredMethod("computeMeterProgress", String.class, String.class);
        progress.setAccessible(true);
        HomeFragment home = new HomeFragment();
        // 4.75 / 20 * 100 = 23.75 percent of the ring.
        assertEquals(23.75f, (float) progress.invoke(home, "4.75", "20"), 0.001f);
        // 12 of 10 is 120 percent, capped at a full ring of 100.
        assertEquals(100f, (float) progress.invoke(home, "12", "10"), 0f);
        // A zero quota gives 0 when nothing is used and a full ring when anything is, as the next
        // line shows, so there is no division by zero.
        assertEquals(0f, (float) progress.invoke(home, "0", "0"), 0f);
        assertEquals(100f, (float) progress.invoke(home, "3", "0"), 0f);
        // An "Unlimited" usage fills the ring, while an "Unlimited" quota leaves it empty.
        assertEquals(100f, (float) progress.invoke(home, "Unlimited", "10"), 0f);
        assertEquals(0f, (float) progress.invoke(home, "0", "Unlimited"), 0f);
    }

    /**
     * The follow-up pop-ups come one at a time, in the queue's order, each once: what shows is
     * closed as a user would, and the home goes on with the next. The crazy ad shows once per device.
     */
    @Test
    public void homePopUpsComeOneAtATimeInTheirOrderAndOnlyOnce() {
        AppHost host = new AppHost();
        MainActivity main = startLoggedIn(host, AppHost.DATA, "61234567", "pass1234");
        // The crazy ad, then the daily check-in (not yet checked in today), then the retention offer
        // (the contract ends within 60 days), each once.
        assertEquals("[crazy ad, GamifiedCheckInPopupV2Fragment, page /web/renew]", popUps(host, main).toString());

        // The next start, with the same server: the crazy ad was seen on this device.
        host.opened.get(host.opened.size() - 1).pause().stop().destroy();
        AppData.appData = null;
        APISimpleCallback.clearResponseCache();
        logIn("61234567", "pass1234");
        AppHost again = new AppHost();
        main = (MainActivity) again.launch();
        // The second run shows the same queue without the crazy ad, in the same order.
        assertEquals("[GamifiedCheckInPopupV2Fragment, page /web/renew]", popUps(again, main).toString());
    }

    /**
     * J16, J35: the marketing spots that the data file holds show on the logged-in home, the first
     * home spot's ad in the carousel and the full-screen spot after the other pop-ups, and a tap on
     * the ad's link opens it; the second home spot has no content, so the app's fallback ad shows.
     */
    @Test
    public void theDataFilesSpotsShowOnTheHomeAndTheAdsLinkOpens() throws Exception {
        AppData.appData = null;
        APISimpleCallback.clearResponseCache();
        // Logs in and lands on the home once, then launches a fresh host below, so the spots are
        // checked on a start as an already logged-in user.
        MemberPages.loggedIn(new AppHost(), AppHost.DATA, "61234567", "pass1234");
        AppHost host = new AppHost();
        MainActivity main = (MainActivity) host.launch(); // started again, logged in
        View carousel = main.findViewById(R.id.rv_banner_carousel);
        String server = "http://127.0.0.1:" + BackendServer.port();
        WebView ad = spotPage(carousel);
        // The ad's page is a base64 data URL. It is decoded by page and compared with the HTML the
        // data file's spot holds.
        assertEquals("<html><body><a href=\"" + server + "/web/5g-plans\">Switch to 5G from $168 a month</a></body></html>", page(ad));
        assertTrue(ad.isShown());
        // While the spot has content, its fallback web view two parents up stays invisible.
        assertEquals(View.INVISIBLE, ((View) ad.getParent().getParent()).findViewById(R.id.wv_backup_ad).getVisibility());
        List<SASCollectorAd> spots = all(carousel, SASCollectorAd.class, new ArrayList<>());
        assertEquals(2, spots.size());
        // The fallback belongs to whichever of the two spots is not the one that showed the ad.
        WebView fallback = ((View) spots.get(spots.get(0).getWebView() == ad ? 1 : 0).getParent()).findViewById(R.id.wv_backup_ad);
        assertTrue(AppHost.await(fallback::isShown));
        // The fallback loads the app's default ad URL with "?i=1" added.
        assertEquals(Constant.ci360DefaultAdUrlEN + "?i=1", shadowOf(fallback).getLastLoadedUrl());

        // The full-screen spot loads its page before it shows, after the home's other pop-ups.
        Field prepared = HomeFragment.class.getDeclaredField("fullscreenCI360BannerFragment");
        // The full-screen banner is prepared in a private field before it is shown, so its page
        // can be checked while the other pop-ups are still queued.
        prepared.setAccessible(true);
        WebView full = spotPage(((FullscreenCI360BannerFragment) prepared.get(home(main))).adView);
        assertTrue(page(full), page(full).contains("<a href=\"" + server + "/web/summer\">"));
        // The full-screen spot comes last, after the check-in and the renewal page.
        assertEquals("[GamifiedCheckInPopupV2Fragment, page /web/renew, FullscreenCI360BannerFragment]", popUps(host, main).toString());

        // A tap on the ad's link opens it in the app's web page.
        WebView shown = spotPage(carousel);
        // Robolectric does not follow links, so the test asks the spot's WebViewClient directly as
        // a tap on the link would. It expects the client to start a screen carrying that URL.
        shadowOf(shown).getWebViewClient().shouldOverrideUrlLoading(shown, server + "/web/5g-plans");
        assertEquals(server + "/web/5g-plans", host.follow().getIntent().getStringExtra("url"));
    }

    /** The web view of the first marketing spot under root that has a page of the marketing service, once the page has loaded. */
    private static WebView spotPage(View root) {
        // Holder for the result, since the lambda cannot assign a local.
        WebView[] found = new WebView[1];
        assertTrue(AppHost.await(() -> {
            for (SASCollectorAd spot : all(root, SASCollectorAd.class, new ArrayList<>())) {
                String url = shadowOf(spot.getWebView()).getLastLoadedUrl();
                // A data URL marks a spot whose page has arrived. When several have one, the last
                // in layout order wins, and a spot without one keeps the earlier match.
                found[0] = url != null && url.startsWith("data:") ? spot.getWebView() : found[0];
            }
            return found[0] != null;
        }));
        // The host has no web engine: the page finishes loading as a web view's would.
        shadowOf(found[0]).getWebViewClient().onPageFinished(found[0], shadowOf(found[0]).getLastLoadedUrl());
        return found[0];
    }

    /** The HTML of the data URL that the web view loaded. */
    private static String page(WebView view) {
        String url = shadowOf(view).getLastLoadedUrl();
        // Takes everything after the first comma of the data URL and base64-decodes it as UTF-8.
        // If there is no comma, indexOf returns -1 and the whole URL is decoded.
        return new String(Base64.getDecoder().decode(url.substring(url.indexOf(',') + 1)), StandardCharsets.UTF_8);
    }

    private static <T extends View> List<T> all(View view, Class<T> type, List<T> into) {
        // A view of the wanted type is collected and its children are not searched, so nested
        // matches are never reported.
        if (type.isInstance(view)) {
            into.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
        return into;
    }

    /** The pop-ups that show over the home, in turn, each closed as a user would. */
    private static List<String> popUps(AppHost host, MainActivity main) {
        // The screen launched last is the home whose lifecycle is cycled when a page pop-up is
        // closed.
        ActivityController<? extends Activity> controller = host.opened.get(host.opened.size() - 1);
        List<String> seen = new ArrayList<>();
        // Stops after at most 8 pop-ups, so a pop-up that reappears cannot loop forever.
        for (int step = 0; step < 8; step++) {
            String[] popUp = new String[1];
            // The wait returns as soon as popUp finds one. If the wait times out, popUp[0] is
            // still null and the loop ends.
            AppHost.await(() -> (popUp[0] = popUp(main)) != null);
            if (popUp[0] == null) {
                break;
            }
            seen.add(popUp[0]);
            // The user reads it for a while (the home keeps two seconds between its pop-ups), then
            // closes it: the crazy ad by its X, a dialog by dismissing it, a page by coming back, the
            // full-screen spot by its back button.
            long shownAt = System.currentTimeMillis();
            // Waits 2.5 s, longer than the home's 2 s gap, so closing cannot happen before the
            // home is ready for the next pop-up.
            AppHost.await(() -> System.currentTimeMillis() - shownAt > 2500);
            if (popUp[0].equals("crazy ad")) {
                main.findViewById(R.id.rl_close_btn).performClick();
            } else if (popUp[0].startsWith("page ")) {
                // A page pop-up is consumed from the started-activity queue, then the home is
                // paused and resumed as on returning from that page.
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                controller.pause().stop().restart().start().resume();
            } else {
                for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                    if (f instanceof androidx.fragment.app.DialogFragment) {
                        ((androidx.fragment.app.DialogFragment) f).dismiss();
                    } else if (f instanceof FullscreenCI360BannerFragment) {
                        // The click throttle is reset first, or the back button's click could be
                        // ignored as too soon after an earlier one.
                        AppHost.forgetLastClick();
                        f.getView().findViewById(R.id.iv_back).performClick();
                    }
                }
            }
            // It is gone before the next one is looked for.
            AppHost.await(() -> !popUp[0].equals(popUp(main)));
        }
        return seen;
    }

    private static String popUp(MainActivity main) {
        // Checks in a fixed order: crazy ad, then a started page, then a dialog or full-screen
        // fragment. A dialog showing over the crazy ad is not seen until the ad is closed.
        if (main.isCrazyBannerVisible()) {
            return "crazy ad";
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (next != null && next.getStringExtra("url") != null) {
            return "page " + next.getStringExtra("url").replaceFirst("^https?://[^/]*", "").replaceFirst("\\?.*", "");
        }
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment || f instanceof FullscreenCI360BannerFragment) {
                // The simple class name of the first matching fragment names the pop-up, e.g.
                // "GamifiedCheckInPopupV2Fragment".
                return f.getClass().getSimpleName();
            }
        }
        return null;
    }
}
