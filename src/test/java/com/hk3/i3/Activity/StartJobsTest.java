package com.hk3.i3.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.android.material.textfield.TextInputLayout;
import com.hk3.i3.Fragment.LoginFragmentV2Postpaid;
import com.hk3.i3.AppHost;
import com.hk3.i3.R;
import com.hk3.i3.Utils.DialogUtils;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.SharedPerferencesUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** J1 start, J2 deep links, J3 update gate, J4 language (from the web app) and J5 quit and restart, from the launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @Test
    public void firstRunPassesTutorialAndTermsThenLaterRunsGoStraightToTheMenu() {
        // No skipFirstRun here, so a fresh install sees the tutorial first.
        AppHost.backend(AppHost.DATA);
        AppHost host = new AppHost();
        Activity screen = host.launch();
        assertTrue(screen instanceof TutorialActivityV2);
        // Skip is pressed until the tutorial is left, at most 10 times. A skip that never leaves
        // then fails the next assertion instead of looping forever.
        for (int page = 0; page < 10 && screen instanceof TutorialActivityV2; page++) {
            screen.findViewById(R.id.tv_skip_btn).performClick();
            screen = host.follow();
        }
        assertTrue(screen instanceof TCActivity);
        screen.findViewById(R.id.tv_accept).performClick();
        // Accept without the agree box ticked must leave the terms screen in place.
        assertTrue("accept without the tick stays", host.follow() instanceof TCActivity);
        screen.findViewById(R.id.ck_agree).performClick();
        screen.findViewById(R.id.tv_accept).performClick();
        screen = host.follow();
        assertTrue(screen instanceof MainActivity);
        assertEquals(List.of("Home", "My3", "Roaming", "Rewards", "3Shop"), menu(screen));
        // Not logged in, the home tab shows the login home fragment.
        assertTrue(AppHost.visible(screen).contains("HomeLoginFragment"));

        // A later run skips both; with the once-per-device crazy ad seen and no remembered login, the
        // launch offers the login screen over the menu.
        AppHost again = new AppHost();
        // The tutorial and terms flags written above persist. This launch therefore goes splash,
        // then main, then the login screen in AdditionActivity.
        assertTrue(again.launch() instanceof AdditionActivity);
        assertEquals(List.of("SplashActivity", "MainActivity[HomeLoginFragment]", "AdditionActivity[LoginFragmentV2_]"), again.screens);
    }

    @Test
    public void deepLinkOpensItsDestinationAndLoginOnlyOnesAskForLoginFirst() {
        AppHost.backend(AppHost.DATA);
        skipFirstRun();
        // The shop link opens inside AdditionActivity without any login.
        Activity screen = new AppHost().launch(new Intent(Intent.ACTION_VIEW, Uri.parse("my3app://3shop")));
        assertTrue(screen instanceof AdditionActivity);
        assertTrue(AppHost.visible(screen).contains("ShopFragment"));

        // The inbox needs a login, so the login fragment is shown first.
        screen = new AppHost().launch(new Intent(Intent.ACTION_VIEW, Uri.parse("my3://inbox")));
        assertTrue(screen instanceof AdditionActivity);
        assertTrue(AppHost.visible(screen).toString(), AppHost.visible(screen).contains("LoginV3Fragment"));

        // The iAM Smart app's return link goes on to the web app's registration page, with its arguments.
        screen = new AppHost().launch(new Intent(Intent.ACTION_VIEW, Uri.parse("my3://iamsmartauth?code=c1&state=s1")));
        assertTrue(screen instanceof My3CordovaActivity);
        assertEquals("rnr-reg/?iamsmart=true&code=c1&state=s1", screen.getIntent().getStringExtra(My3CordovaActivity.INTENT_EXTRA_URL));
    }

    @Test
    public void softUpdateCanBePutOffAndHardUpdateCannot() throws Exception {
        // The test expects three outcomes: soft version 2.0 with hard 1.0 gives a dialog that can
        // be put off, both at 2.0 gives one that cannot, and both at 1.0 gives no dialog.
        AppHost.backend(data("2.0", "1.0"));
        skipFirstRun();
        Activity screen = new AppHost().launch();
        // True means a dialog was shown.
        assertTrue(DialogUtils.showAppUpdateDialogIfNecessary((FragmentActivity) screen, null));
        AlertDialog soft = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, soft.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // The negative button puts the update off and closes the dialog.
        soft.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.await(() -> !soft.isShowing());
        assertFalse(soft.isShowing());

        AppHost.backend(data("2.0", "2.0"));
        screen = new AppHost().launch();
        assertTrue(DialogUtils.showAppUpdateDialogIfNecessary((FragmentActivity) screen, null));
        AlertDialog hard = (AlertDialog) ShadowDialog.getLatestDialog();
        // The hard update hides the put-off button, and pressing update leaves the dialog up.
        assertFalse(hard.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE);
        hard.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("a forced update stays", hard.isShowing());

        AppHost.backend(data("1.0", "1.0"));
        screen = new AppHost().launch();
        // False means no dialog was shown.
        assertFalse(DialogUtils.showAppUpdateDialogIfNecessary((FragmentActivity) screen, null));
    }

    @Test
    public void backOnTheMainScreenAsksToQuitAndLeaves() {
        AppHost.backend(AppHost.DATA);
        skipFirstRun();
        Activity screen = new AppHost().launch();
        MainActivity main = (MainActivity) screen;
        // A full-screen ad may be showing. The first back closes it, so the quit prompt then needs
        // a second back.
        if (main.isCrazyBannerVisible()) {
            main.onBackPressed();
            assertTrue("back closes the full-screen ad first", AppHost.await(() -> !main.isCrazyBannerVisible()));
        }
        main.onBackPressed();
        AlertDialog quit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(quit);
        // The prompt's text is the app's dialog_quit_app string, and confirming finishes the main
        // screen.
        assertEquals(screen.getString(R.string.dialog_quit_app), ((TextView) quit.findViewById(android.R.id.message)).getText().toString());
        quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.await(screen::isFinishing));
    }

    @Test
    public void theWebAppsLanguageSwitchRebuildsTheMainScreenInChineseAndTheRequestsAskForChinese() throws Exception {
        AppHost.backend(AppHost.DATA);
        skipFirstRun();
        Context ctx = RuntimeEnvironment.getApplication();
        // English is forced first, so the switch to Chinese is a real change.
        SharedPerferencesUtils.setCurrentLanguage(ctx, "en");
        AppHost host = new AppHost();
        MainActivity main = (MainActivity) host.launch();
        assertEquals(List.of("Home", "My3", "Roaming", "Rewards", "3Shop"), menu(main));
        // The home fragment is kept so the test can check later that the screen was rebuilt, not
        // reused.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("FRAGMENT_HOME_LOGIN");
        assertTrue(home.isVisible());

        My3CordovaActivity.goToDTUrl("", false, 12, main, true);
        My3CordovaActivity web = (My3CordovaActivity) host.follow();
        CordovaWebView view = appView(web);
        List<PluginResult> results = new ArrayList<>();
        // setLanguage is called with tc as the page's script would, and results are collected
        // through an anonymous callback.
        view.getPluginManager().getPlugin("My3App").execute("setLanguage", new JSONArray("[\"tc\"]"), new CallbackContext("My3AppsetLanguage", view) {
            @Override
            public void sendPluginResult(PluginResult result) {
                results.add(result);
            }
        });
        assertTrue(AppHost.await(() -> !results.isEmpty()));
        assertEquals(PluginResult.Status.OK.ordinal(), results.get(0).getStatus());
        web.finish();
        // Result code 102 tells the main screen that the language changed.
        assertEquals("leaving the web app reports the language change", 102, shadowOf(web).getResultCode());

        assertEquals(main, host.follow());
        // The main screen comes back to the front, as the system resumes it after the result.
        host.opened.stream().filter(c -> c.get() == main).findFirst().get().pause().resume();
        assertEquals("TC", LocaleManger.getCurrentLanguage(ctx, 0));
        // The stored language becomes TC, and the activity's resources now use traditional
        // Chinese.
        assertEquals(Locale.TRADITIONAL_CHINESE, main.getResources().getConfiguration().getLocales().get(0));
        Fragment rebuilt = main.getSupportFragmentManager().findFragmentByTag("FRAGMENT_HOME_LOGIN");
        // A fragment other than the saved one proves the screen was rebuilt.
        assertTrue(rebuilt != home && rebuilt.isVisible());
        // The menu is asked for again, in Chinese (the stand-in answers in the request's Accept-Language).
        assertTrue(menu(main).toString(), AppHost.await(() -> menu(main).contains("我的3")));
        assertEquals("the app's own home label follows", "主頁", menu(main).get(0));
    }

    @Test
    public void aServerErrorThatTheRetriesDoNotCureOffersARestartAtTheSplash() throws Exception {
        AppHost.backend(AppHost.DATA);
        skipFirstRun();
        // A first launch marks the once-per-device ad as seen, so the next launch lands on the
        // login page.
        new AppHost().launch();
        // The later launch offers the login page (the crazy ad was seen).
        AppHost host = new AppHost();
        AdditionActivity login = (AdditionActivity) host.launch();
        DialogUtils.giveUpTheRightToShowAlertDialog();
        View postpaid = null;
        // The postpaid login form is a child fragment of the tagged login fragment; the loop keeps
        // its view.
        for (Fragment f : login.getSupportFragmentManager().findFragmentByTag("FRAGMENT_LOGIN_V2").getChildFragmentManager().getFragments()) {
            postpaid = f instanceof LoginFragmentV2Postpaid ? f.getView() : postpaid;
        }
        // The app config is down once the user signs in.
        AppHost.backend(AppHost.data(data -> data.add("maintenance", new JsonPrimitive("/My3App/appConfig"))));
        ((TextInputLayout) postpaid.findViewById(R.id.til_username)).getEditText().setText("61234567");
        ((TextInputLayout) postpaid.findViewById(R.id.til_password)).getEditText().setText("pass1234");
        postpaid.findViewById(R.id.btn_login).performClick();

        String restart = login.getString(R.string.reboot);
        AlertDialog[] alert = new AlertDialog[1];
        // Each poll advances the main looper 500 ms so the retry delays pass. The alert sought is
        // the showing one whose negative button reads the reboot string.
        assertTrue("two retries, then the alert", AppHost.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AlertDialog && d.isShowing() && restart.contentEquals(((AlertDialog) d).getButton(DialogInterface.BUTTON_NEGATIVE).getText())) {
                    alert[0] = (AlertDialog) d;
                }
            }
            return alert[0] != null;
        }));
        // The backend is restored before the restart, so the restart can reach the main screen.
        AppHost.backend(AppHost.DATA);
        // Screens opened before the click are skipped, so only the restart's screens are checked.
        int before = host.screens.size();
        alert[0].getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.follow();
        List<String> after = host.screens.subList(before, host.screens.size());
        assertEquals(after.toString(), "SplashActivity", after.get(0));
        // The restart must go through the splash first and end on the main screen.
        assertTrue(after.toString(), after.get(after.size() - 1).startsWith("MainActivity"));
    }

    /**
     * Reads CordovaActivity's private appView by reflection to reach the plugin manager.
     */
    private static CordovaWebView appView(CordovaActivity web) throws Exception {
        Field f = CordovaActivity.class.getDeclaredField("appView");
        f.setAccessible(true);
        return (CordovaWebView) f.get(web);
    }

    private static void skipFirstRun() {
        // Marks the tutorial seen and the latest terms accepted, so launches skip both.
        SharedPerferencesUtils.setTutorial(RuntimeEnvironment.getApplication(), false);
        SharedPerferencesUtils.acceptLatestTNCVersion(RuntimeEnvironment.getApplication());
    }

    /** The shipped data file with the app config's soft and hard versions replaced. */
    private static String data(String soft, String hard) throws Exception {
        // Edits only the config entries typed ANDROID_SOFT_VERSION and ANDROID_HARD_VERSION; other
        // entries keep their values.
        return AppHost.data(data -> data.getAsJsonArray("config").forEach(e -> {
            JsonObject c = e.getAsJsonObject();
            if (c.get("type").getAsString().equals("ANDROID_SOFT_VERSION")) c.addProperty("value", soft);
            if (c.get("type").getAsString().equals("ANDROID_HARD_VERSION")) c.addProperty("value", hard);
        }));
    }

    private static List<String> menu(Activity main) {
        // Titles come from the AHBottomNavigation items in order, resolved against the activity so
        // they follow its language.
        AHBottomNavigation bar = main.findViewById(R.id.menu_bar);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < bar.getItemsCount(); i++) {
            titles.add(bar.getItem(i).getTitle(main));
        }
        return titles;
    }

}
