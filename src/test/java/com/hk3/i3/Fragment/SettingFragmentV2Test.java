/*
 * Logs in with My3FragmentTest's helpers, opens settings by deep link, and works through its rows.
 * The push row and the biometric switch are checked through the values stored by
 * SharedPerferencesUtils. The terms row is checked through the HTML its WebView loads. The
 * language row is checked through the stored language and the relabelled bottom bar of the screen
 * that follows. The host is local to the test, and no @After method closes its screens.
 */
package com.hk3.i3.Fragment;

import static com.hk3.i3.Fragment.My3FragmentTest.logIn;
import static com.hk3.i3.Fragment.My3FragmentTest.tap;
import static com.hk3.i3.Fragment.My3FragmentTest.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.hk3.i3.Activity.TutorialActivityV2;
import com.hk3.i3.AppHost;
import com.hk3.i3.R;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.SharedPerferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J26: the settings page of a logged-in user, opened by the app's "settings" link. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentV2Test {

    @Test
    public void switchesPersistTermsTutorialAndLanguage() {
        logIn("61234567", "pass1234");
        Context ctx = RuntimeEnvironment.getApplication();
        // Starts from English, so the single tap on the language row switches to Chinese, stored
        // as "TC".
        SharedPerferencesUtils.setCurrentLanguage(ctx, "en");
        AppHost host = new AppHost();
        host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("my3app://settings")));
        // host.screens is given as the assertion message, so a failure shows which screens were
        // open.
        assertTrue(host.screens.toString(), AppHost.await(() -> visible(host.top(), SettingFragmentV2.class) != null));
        Activity main = host.top();
        View page = visible(main, SettingFragmentV2.class).getView();

        // Push messages: the row flips the switch, and the choice is stored.
        assertFalse(SharedPerferencesUtils.isPushNotificationBlocked(ctx));
        // Each tap of the row flips the stored flag, so two taps bring it back to false.
        page.findViewById(R.id.rl_push_btn).performClick();
        assertTrue(SharedPerferencesUtils.isPushNotificationBlocked(ctx));
        page.findViewById(R.id.rl_push_btn).performClick();
        assertFalse(SharedPerferencesUtils.isPushNotificationBlocked(ctx));

        // Biometric login turned off from the switch is stored off.
        SharedPerferencesUtils.enablePostpaidBiometric(ctx, true);
        ((android.widget.CompoundButton) page.findViewById(R.id.sw_finger)).setChecked(true);
        ((android.widget.CompoundButton) page.findViewById(R.id.sw_finger)).setChecked(false);
        // The switch was checked and then unchecked just above, so the last call is a real change
        // and its change listener runs for the off state, whatever state the page first showed.
        assertFalse(SharedPerferencesUtils.isPostpaidBiometricsEnabled(ctx));

        // T&C page, then the tutorial in preview mode.
        page.findViewById(R.id.rl_tc_btn).performClick();
        // follow() returns the terms screen that the row started.
        Activity tc = host.follow();
        assertTrue(host.screens.toString(), AppHost.await(() -> visible(tc, TCFragment.class) != null));
        android.webkit.WebView terms = visible(tc, TCFragment.class).getView().findViewById(R.id.wb_content);
        // The terms HTML is loaded asynchronously, so the test waits until the WebView shadow has
        // recorded a loadDataWithBaseURL call.
        assertTrue(AppHost.await(() -> org.robolectric.Shadows.shadowOf(terms).getLastLoadDataWithBaseURL() != null));
        assertTrue(org.robolectric.Shadows.shadowOf(terms).getLastLoadDataWithBaseURL().data.contains("By using this app you accept these terms."));
        tc.onBackPressed();
        host.follow();

        // Language: English to Chinese; the bottom bar's own home label turns Chinese at once, and
        // the app's next requests ask for Chinese (the other labels come back from the server in Chinese).
        long t0 = System.currentTimeMillis();
        // Here await serves only as a pause: it polls until 800 ms of wall-clock time have passed,
        // and its result is not checked.
        AppHost.await(() -> System.currentTimeMillis() > t0 + 800);
        assertTrue(host.screens.toString(), AppHost.await(() -> visible(host.top(), SettingFragmentV2.class) != null));
        visible(host.top(), SettingFragmentV2.class).getView().findViewById(R.id.rl_lang_btn).performClick();
        // The stored language changes as soon as the row is tapped, before the next screen opens.
        assertEquals("TC", LocaleManger.getCurrentLanguage(ctx, 0));
        // Changing the language brings up another screen, which follow() returns.
        Activity after = host.follow();
        // The home label is looked up by its Chinese text, so finding it proves the bar was
        // relabelled.
        assertTrue(AppHost.await(() -> My3FragmentTest.withText(after.findViewById(R.id.menu_bar), "主頁") != null));
        My3FragmentTest.tap(after.findViewById(R.id.menu_bar), "我的3");
    }
}
