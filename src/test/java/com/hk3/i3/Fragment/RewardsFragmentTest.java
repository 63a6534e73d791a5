/*
 * Logs in, opens the rewards screen by deep link, and runs one QR-coupon claim from start to
 * finish. Tapping a coupon starts the scanner. The scanner's private validator is called directly,
 * and its result is handed back to the fragment as if the scanner had returned it. Each time, the
 * "redeemed" sheet that appears is read and closed, and the claimed overlay on the coupon row is
 * checked. The static helpers logIn, close and openTab are shared with the other screen tests in
 * this package, and each test's AppHost collects the screens that close() tears down.
 */
package com.hk3.i3.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.hk3.i3.Activity.RewardsQRCodeScanActivity;
import com.hk3.i3.AppHost;
import com.hk3.i3.R;
import com.hk3.i3.Utils.LoginV4Manager;
import com.hk3.i3.Utils.SharedPerferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

/** J23 Rewards: browse the coupons by group, claim by QR code, and the claimed state. */
@RunWith(RobolectricTestRunner.class)
public class RewardsFragmentTest {

    /**
     * A fresh host per test; its opened list is what close() walks once the test ends.
     */
    private final AppHost host = new AppHost();

    /**
     * Runs after every test, even one whose assertion failed, so no live activity is carried into
     * the next test.
     */
    @After
    public void closeScreens() {
        RewardsFragmentTest.close(host);
    }

    /** Skips the tutorial and T&C and logs in as the login screens do (LoginV4Manager), against the backend stand-in. */
    static void logIn(String msisdn, String password) {
        // Set first, so the login requests made below are answered from AppHost.DATA.
        AppHost.backend(AppHost.DATA);
        SharedPerferencesUtils.setTutorial(RuntimeEnvironment.getApplication(), false);
        SharedPerferencesUtils.acceptLatestTNCVersion(RuntimeEnvironment.getApplication());
        // The manager is given a plain activity that setup() has already created and resumed; it
        // is finished at the end, once login has completed.
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A mutable holder for the listener to set, because a captured local variable must be
        // effectively final.
        AtomicBoolean done = new AtomicBoolean();
        LoginV4Manager manager = new LoginV4Manager(1, false, false, screen);
        manager.setCompleteLoginListener(() -> done.set(true));
        manager.loginWithUsernameAndPassword(msisdn, password);
        // The first login of a number ends with the "number saved" notice.
        assertTrue(AppHost.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().dismiss();
        // Completion is awaited only after the notice has been seen and closed, so both steps must
        // happen within await's limit.
        assertTrue(AppHost.await(done::get));
        screen.finish();
    }

    /** Closes the screens a test opened, so that none of their views is left attached for the next test. */
    static void close(AppHost host) {
        // Walks backwards, so the most recently opened screen is torn down before the screens
        // beneath it.
        for (int i = host.opened.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> screen = host.opened.get(i);
            try {
                // A screen the app has already destroyed is skipped, because driving its lifecycle
                // again is not valid.
                if (!screen.get().isDestroyed()) {
                    // Pause, stop, destroy: the order Android follows when leaving a resumed
                    // screen.
                    screen.pause().stop().destroy();
                }
            } catch (IllegalStateException alreadyDetached) {
                // a window that the app removed itself: nothing left to detach
            }
        }
    }

    /** Launches the app and taps the main screen's bottom-menu tab; returns the screen it opens. */
    static FragmentActivity openTab(AppHost host, int tabs, int tab) {
        Activity main = host.launch();
        AHBottomNavigation menu = main.findViewById(R.id.menu_bar);
        // The item count is awaited instead of read at once, because the bar may be filled after
        // launch returns; tabs is the count expected, for example 5 in the shop test.
        assertTrue(AppHost.await(() -> menu.getItemsCount() == tabs));
        // Selecting the item stands in for a tap. The tab starts another activity, so the test
        // waits for that start and then takes the screen host.follow() returns.
        menu.setCurrentItem(tab);
        assertTrue(AppHost.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        return (FragmentActivity) host.follow();
    }

    @Test
    public void aQrRewardIsClaimedOnceAndAnUnlimitedOneAgain() throws Exception {
        // Login comes before the launch, so the rewards page loads for a logged-in user.
        logIn("61234567", "pass1234");
        // The rewards deep link, as a menu tile or a banner carries it.
        FragmentActivity rewards = (FragmentActivity) host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("my3app://rewards")));
        ViewPager groups = rewards.findViewById(R.id.vp_content);
        // The adapter is null until the page sets it, so the test waits for it and for exactly two
        // groups.
        assertTrue(AppHost.await(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 2));
        assertEquals("Dining", groups.getAdapter().getPageTitle(0).toString());
        // list() forces a layout of the first group's page, so all 3 coupons exist as child rows;
        // that is why positions 1 and 2 can be read below.
        RecyclerView dining = list(groups);
        assertEquals(3, dining.getAdapter().getItemCount());

        // The cake voucher asks for the shop's QR code.
        Intent scan = tapReward(groups, 1);
        assertEquals(RewardsQRCodeScanActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner takes only a code with the reward's prefix.
        RewardsQRCodeScanActivity scanner = Robolectric.buildActivity(RewardsQRCodeScanActivity.class, scan).get(); // its camera is a device: not started
        // The validator is not public, so it is reached through getDeclaredMethod and
        // setAccessible.
        Method valid = RewardsQRCodeScanActivity.class.getDeclaredMethod("validateQRCodeContent", String.class);
        valid.setAccessible(true);
        // invoke returns an Object, which is cast to Boolean and unboxed; a code without the cake
        // prefix is rejected, and one with it is accepted.
        assertFalse((Boolean) valid.invoke(scanner, "TEA001"));
        assertTrue((Boolean) valid.invoke(scanner, "CAKE-0042"));
        // The scanner's result, as it hands it back after a valid code.
        assertEquals("Cake voucher", handInScan(rewards, scan, "CAKE-0042"));

        // Claimed: marked so, and a second tap only says so.
        assertTrue(AppHost.await(() -> claimedMark(groups, 1) == View.VISIBLE));
        // A claimed coupon starts no activity, so getNextStartedActivity returns null and a dialog
        // is shown instead.
        assertNull(tapReward(groups, 1));
        Dialog said = ShadowDialog.getLatestDialog();
        // Compared with the string resource rather than literal text, so the check follows
        // whatever language resources are in use.
        assertEquals(rewards.getString(R.string.rewards_redeemed), ((TextView) said.findViewById(android.R.id.message)).getText().toString());
        said.dismiss();

        // The daily tea is unlimited: claimed twice, never marked claimed.
        assertEquals("Daily tea", handInScan(rewards, tapReward(groups, 2), "TEA002"));
        assertEquals("Daily tea", handInScan(rewards, tapReward(groups, 2), "TEA003"));
        // GONE, not just INVISIBLE: the overlay takes no space on an unlimited coupon.
        assertEquals(View.GONE, claimedMark(groups, 2));
    }

    /**
     * Measures and lays out the first group's list at 1080 by 8000 px; until it is laid out, a
     * RecyclerView has no child rows to read, and the large height lets every row become a child.
     */
    private static RecyclerView list(ViewPager groups) {
        RecyclerView list = groups.getChildAt(0).findViewById(R.id.rv_reward_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    /** Taps a coupon of the first group; returns the activity it starts, if any. */
    private static Intent tapReward(ViewPager groups, int position) {
        ShopFragmentTest.click(list(groups).getChildAt(position).findViewById(R.id.iv_image));
        // getNextStartedActivity removes the intent from the queue, so one start is never seen
        // twice; null means the tap started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static int claimedMark(ViewPager groups, int position) {
        return list(groups).getChildAt(position).findViewById(R.id.fl_claimed).getVisibility();
    }

    /** Hands the fragment the scanner's result; returns the coupon that the "redeemed" sheet names, and closes it. */
    private static String handInScan(FragmentActivity screen, Intent scan, String code) {
        Intent result = new Intent();
        // Carries over the reward id the fragment put into its scan request, because the result
        // must name the coupon that was tapped.
        result.putExtra(RewardsQRCodeScanActivity.PARAMETER_REWARD_ID, scan.getStringExtra(RewardsQRCodeScanActivity.PARAMETER_REWARD_ID));
        result.putExtra(RewardsQRCodeScanActivity.PARAMETER_QRCODE_CONTENT, code);
        // receiveResult delivers onActivityResult for the request that started scan, as if the
        // scanner had finished with RESULT_OK.
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, result);
        // The sheet is added through a fragment transaction, so the test waits until it can be
        // found by its tag.
        assertTrue(AppHost.await(() -> screen.getSupportFragmentManager().findFragmentByTag("FRAGMENT_REWARDS_REDEEMED") != null));
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("FRAGMENT_REWARDS_REDEEMED");
        // Read before dismissing, while the dialog's views still exist.
        String coupon = ((TextView) sheet.getDialog().findViewById(R.id.tv_reward_coupon)).getText().toString();
        dismiss(screen, sheet);
        return coupon;
    }

    /**
     * Accepts a null sheet; in that case it only waits for the tag to be gone.
     */
    private static void dismiss(FragmentActivity screen, DialogFragment sheet) {
        if (sheet != null) {
            sheet.dismiss();
        }
        // dismiss is carried out asynchronously; waiting until the tag is gone stops the next
        // handInScan from finding the old sheet.
        assertTrue(AppHost.await(() -> screen.getSupportFragmentManager().findFragmentByTag("FRAGMENT_REWARDS_REDEEMED") == null));
    }
}
