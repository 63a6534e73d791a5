/*
 * Drives the bill and usage screens of a logged-in line under Robolectric. AppHost starts the app
 * against the backend data, MemberPages signs in and opens a page, and AppHost.await waits until
 * the views are filled before they are read. Each test builds its own AppHost. A page opened by a
 * click is reached with host.follow, and leaving a page means closing the last entry in
 * host.opened and then following back. Taps on the same screen are spaced by pause so the
 * single-click guard lets each one through, and levels turns the alert list into text for
 * comparison.
 */
package com.hk3.i3.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonPrimitive;
import com.hk3.i3.Activity.MainActivity;
import com.hk3.i3.AppHost;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.EnumUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;

import backend.BackendServer;

/** J19 (bill) and J20 (detailed usage and its alert levels) of a logged-in line, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BillUsageJobTest {

    @Test
    public void theBillShowsAmountDueAndDateAndOpensThePdfHistoryAndPayment() {
        AppHost host = new AppHost();
        // Signs in as the line whose June bill is still unpaid.
        MainActivity main = MemberPages.loggedIn(host, AppHost.DATA, "61234567", "pass1234");
        Activity bill = MemberPages.open(host, main, EnumUtils.Pages.BILL_USAGE);

        TextView pay = bill.findViewById(R.id.tv_pay);
        // Polls until the content layout is visible, so the text views are read only after the
        // bill has been filled in.
        assertTrue(AppHost.await(() -> bill.findViewById(R.id.rl_content).getVisibility() == View.VISIBLE));
        // June's 198.00 is unpaid: a whole amount shows without decimals; the due date is underlined.
        assertEquals("$198", pay.getText().toString());
        TextView due = bill.findViewById(R.id.tv_paydate);
        assertEquals("Due on 07/07/2025", due.getText().toString());
        // Masking with UNDERLINE_TEXT_FLAG gives nonzero only when the due date's paint has the
        // underline flag set.
        assertNotEquals(0, due.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
        assertEquals("Bill issued on 16/06/2025", ((TextView) bill.findViewById(R.id.tv_desc)).getText().toString());

        bill.findViewById(R.id.tv_get_latest_bill).performClick();
        // getNextStartedActivity takes the next started intent off the application's queue, so
        // each click's intent is removed before the next click is checked.
        Intent pdf = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Any port and any hex-and-dash file name on the local backend are accepted, and the URL
        // is the assert message so a mismatch shows it.
        assertTrue(pdf.getStringExtra("url"), pdf.getStringExtra("url").matches("http://127\\.0\\.0\\.1:\\d+/bill/[-0-9a-f]+\\.pdf"));
        // Both extras must be true; a missing extra falls back to false and fails the check.
        assertTrue(pdf.getBooleanExtra("SSOLOGIN", false) && pdf.getBooleanExtra("backAfterDownload", false));

        // Waits a second so the click guard on the next button does not drop the tap.
        pause();
        bill.findViewById(R.id.tv_view_old_bills).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url").contains("/bill/history?t="));

        pause();
        bill.findViewById(R.id.tv_onlinepay_btn).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url").endsWith("/web/pay-bill"));
        // Without the BILL_ONLINE_PAYMENT entry the button does nothing.
        AppData.getInstance().setApiConfigList(new ArrayList<>());
        pause();
        bill.findViewById(R.id.tv_onlinepay_btn).performClick();
        // A null next intent shows the tap started nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aCreditBalanceShowsAsCreditWithNoDueDate() {
        AppHost host = new AppHost();
        MainActivity main = MemberPages.loggedIn(host, AppHost.DATA, "62345678", "gold5678");
        // Closes the alert that comes up for this line after login, before the bill page is
        // opened.
        MemberPages.dismissAlert();
        Activity bill = MemberPages.open(host, main, EnumUtils.Pages.BILL_USAGE);

        assertTrue(AppHost.await(() -> bill.findViewById(R.id.rl_content).getVisibility() == View.VISIBLE));
        // June: 560.50 charged, 573.00 paid.
        assertEquals("$12.50 (CR)", ((TextView) bill.findViewById(R.id.tv_pay)).getText().toString());
        // A credit leaves nothing due, so the due-date view stays empty.
        assertEquals("", ((TextView) bill.findViewById(R.id.tv_paydate)).getText().toString());
    }

    @Test
    @Config(qualifiers = "h800dp") // a phone's height: the alert page lists its levels below a fixed header
    public void theUsagePageShowsEachPlansMetersTheDetailsAndTheLinesAlertLevels() {
        AppHost host = new AppHost();
        MainActivity main = MemberPages.loggedIn(host, AppHost.DATA, "61234567", "pass1234");
        Activity usage = MemberPages.open(host, main, EnumUtils.Pages.USAGE_RECORD);

        ViewPager pager = usage.findViewById(R.id.vpPager);
        // Waits for the pager to get an adapter with at least one plan page before the cycle
        // fields are read.
        assertTrue(AppHost.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0));
        // The date field is awaited as non-empty on its own before its exact text is compared.
        assertTrue(AppHost.await(() -> !((TextView) usage.findViewById(R.id.tv_date)).getText().toString().isEmpty()));
        assertEquals("July 2025", ((TextView) usage.findViewById(R.id.tv_date)).getText().toString());
        assertEquals("15/07/2025", ((TextView) usage.findViewById(R.id.tv_end)).getText().toString());
        // Minutes of this cycle (the last one) with the unit once.
        assertEquals("47.50(120.25) min", ((TextView) usage.findViewById(R.id.tv_plan_base)).getText().toString());

        WebView bottom = usage.findViewById(R.id.wv_bttom_webview);
        // Waits for the bottom web view to load any URL, then checks that it goes through the
        // silent-login ticket path.
        assertTrue(AppHost.await(() -> shadowOf(bottom).getLastLoadedUrl() != null));
        assertTrue(shadowOf(bottom).getLastLoadedUrl().contains("/My3App/sso/silentLogin?ticket="));

        // The data meter's reminder: the alert levels with the line's own ticked; a level ticked is kept once the page is closed.
        Activity alerts = openAlerts(host, usage);
        // Switching the reminder on makes the list show the levels, with the line's own 80%
        // ticked.
        alerts.findViewById(R.id.sw_alert).performClick();
        // The current levels are the assert message, so a timeout shows what the list held.
        assertTrue(levels(alerts), AppHost.await(() -> levels(alerts).equals("50% 80%* 100%")));
        // Ticks 100%; per the test, this level is expected to be saved once the page is closed.
        My3FragmentTest.tap(alerts.findViewById(R.id.rv_usageAlertList), "100%");
        pause();
        alerts.findViewById(R.id.rl_back_btn).performClick();
        host.opened.get(host.opened.size() - 1).close(); // the system ends the closed page
        // Moves the host on to the screen now in front, the usage page.
        host.follow();
        Activity again = openAlerts(host, usage);
        // On reopening, both 80% and 100% must be ticked, read back from what was kept on close.
        assertTrue(levels(again), AppHost.await(() -> levels(again).equals("50% 80%* 100%*")));
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void leavingTheAlertPageBeforeItHasTheLinesLevelsKeepsThem() throws Exception {
        AppHost host = new AppHost();
        // The line's levels can't be read just now.
        Activity main = MemberPages.signIn(host, AppHost.data(data -> data.add("maintenance", new JsonPrimitive("/My3App/member/integrated/dataUsage/alert/get"))), "61234567", "pass1234");
        // The My3 page's Usage tile.
        My3FragmentTest.openMy3(host, main);
        My3FragmentTest.tap(My3FragmentTest.visible(main, My3Fragment.class).getView(), "Usage");
        Activity usage = host.follow();
        // Waits for the usage page's pager before the alert page is opened from it.
        assertTrue(AppHost.await(() -> ((ViewPager) usage.findViewById(R.id.vpPager)).getAdapter() != null));
        Activity alerts = openAlerts(host, usage);
        alerts.findViewById(R.id.sw_alert).performClick();
        pause();
        alerts.findViewById(R.id.rl_back_btn).performClick();
        host.opened.get(host.opened.size() - 1).close();
        host.follow();
        // The first accounts write that the backend recorded still carries only "80": leaving
        // before the levels arrived kept the line's level instead of replacing it.
        assertEquals("[\"80\"]", BackendServer.recorded("accounts").get(0).getAsJsonObject().get("usageAlerts").toString());
    }

    @Test
    public void aLineWithNoDataMeterShowsItsOtherMetersEachTimeThePageOpens() throws Exception {
        AppData.getInstance().tempDataUsage = null; // as in a new process: no meters kept from an earlier test's line
        AppHost host = new AppHost();
        // The line's plan has no local data meter (and no retention offer comes up over the page).
        Activity main = MemberPages.signIn(host, AppHost.data(data -> {
            // Removes the plan's first meter, the local data meter in the shipped data.
            data.getAsJsonObject("plans").getAsJsonObject("5G-20GB").getAsJsonArray("meters").remove(0);
            data.remove("retention");
        }), "61234567", "pass1234");
        My3FragmentTest.openMy3(host, main);
        // Opens the page twice, so the second open runs with whatever the first one left in
        // memory.
        for (int time = 0; time < 2; time++) {
            My3FragmentTest.tap(My3FragmentTest.visible(main, My3Fragment.class).getView(), "Usage");
            Activity usage = host.follow();
            ViewPager pager = usage.findViewById(R.id.vpPager);
            assertTrue(AppHost.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2)); // local voice, heart to heart
            // No alert may be up over the usage page on either open.
            assertNull("no alert", MemberPages.alert());
            pause();
            usage.findViewById(R.id.rl_back_btn).performClick();
            // Closes the usage page as the system would; follow then returns to the My3 page for
            // the next round.
            host.opened.get(host.opened.size() - 1).close();
            host.follow();
        }
    }

    /**
     * Opens the alert page from the usage page's remind button and returns the activity it
     * started; the pause first keeps the tap from being dropped.
     */
    private static Activity openAlerts(AppHost host, Activity usage) {
        pause();
        usage.findViewById(R.id.rl_remind_btn).performClick();
        return host.follow();
    }

    /** The alert page's levels in order, a ticked one marked *. */
    private static String levels(Activity page) {
        RecyclerView list = page.findViewById(R.id.rv_usageAlertList);
        StringBuilder r = new StringBuilder();
        // Only rows attached as children are read, which is why the h800dp height is needed to
        // keep every level on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // isShown is true only when the tick and all its parents are visible, so an unticked
            // row adds a plain space.
            r.append(((TextView) row.findViewById(R.id.tv_value)).getText()).append(row.findViewById(R.id.iv_select).isShown() ? "* " : " ");
        }
        // trim drops the trailing space, e.g. "50% 80%* 100% " becomes "50% 80%* 100%".
        return r.toString().trim();
    }

    /** A second passes: a button takes one tap per 350 ms at most (OnSingleClickListener). */
    private static void pause() {
        // idleFor moves the main looper's clock on by a second and runs every task that falls due
        // in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
