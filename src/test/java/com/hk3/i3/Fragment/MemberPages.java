/*
 * Shared helpers that bring job tests to a logged-in state and reach member pages. loggedIn
 * launches the app and logs in through LoginV4Manager directly, while signIn goes through the
 * login link and page via LoginV3FragmentTest. open shows a page in AdditionActivity and follows
 * to it. Both login paths set the backend data and skip the tutorial and terms before the launch,
 * so the launch does not stop on them.
 */
package com.hk3.i3.Fragment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.hk3.i3.Activity.MainActivity;
import com.hk3.i3.AppHost;
import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.R;
import com.hk3.i3.Utils.EnumUtils;
import com.hk3.i3.Utils.LoginV4Manager;
import com.hk3.i3.Utils.SharedPerferencesUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The way into the member pages in a job test: the app started past tutorial and T&C, then logged in. */
final class MemberPages {

    /**
     * No instances; every member is static.
     */
    private MemberPages() {
    }

    /** Starts the app on the given data file and logs in as the login screens do; returns the home screen. */
    static MainActivity loggedIn(AppHost host, String dataFile, String msisdn, String password) {
        AppHost.backend(dataFile);
        SharedPerferencesUtils.setTutorial(RuntimeEnvironment.getApplication(), false);
        SharedPerferencesUtils.acceptLatestTNCVersion(RuntimeEnvironment.getApplication());
        MainActivity main = (MainActivity) host.launch();
        logIn(main, msisdn, password);
        return main;
    }

    /** Logs in as a user does: the login link from the launcher, the number and password typed; returns the screen after it. */
    static Activity signIn(AppHost host, String dataFile, String msisdn, String password) {
        AppHost.backend(dataFile);
        SharedPerferencesUtils.setTutorial(RuntimeEnvironment.getApplication(), false);
        SharedPerferencesUtils.acceptLatestTNCVersion(RuntimeEnvironment.getApplication());
        return LoginV3FragmentTest.logIn(host, LoginV3FragmentTest.openLogin(host), msisdn, password);
    }

    static void logIn(Activity on, String msisdn, String password) {
        // Clears AppHost's last-click record first, as the login tests' setup does.
        AppHost.forgetLastClick();
        // A one-element array lets the listener lambda set the flag that the await reads.
        boolean[] done = {false};
        LoginV4Manager login = new LoginV4Manager(1, false, false, on);
        login.setCompleteLoginListener(() -> done[0] = true);
        login.loginWithUsernameAndPassword(msisdn, password);
        // Each poll dismisses a pending alert and, if the line dialog is up, clicks its first
        // line, until the complete-login listener fires.
        assertTrue("logged in", AppHost.await(() -> {
            dismissAlert(); // "number saved", on a number's first login
            Dialog lines = ShadowDialog.getLatestDialog();
            if (lines != null && lines.isShowing() && lines.findViewById(R.id.listview) != null) {
                ListView list = lines.findViewById(R.id.listview); // a family plan's lines: the logged-in one is first
                list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            }
            return done[0];
        }));
    }

    /** Opens a page in AdditionActivity, as the menus do; returns the screen that shows it. */
    static Activity open(AppHost host, Activity from, EnumUtils.Pages page) {
        ((_AbstractActivity) from).openAdditionPage(page, 2);
        // follow returns the screen that now shows the page.
        return host.follow();
    }

    /** The newest alert on screen (not the address-proof sheet, itself a dialog), or null. */
    static AlertDialog alert() {
        // Scans the shown dialogs from newest to oldest and returns the first AndroidX alert still
        // showing, so an alert under a newer non-alert dialog is still found.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing()) {
                return (AlertDialog) shown.get(i);
            }
        }
        return null;
    }

    static void dismissAlert() {
        // Does nothing when no alert is showing, so polling loops can call it on every pass.
        if (alert() != null) {
            alert().dismiss();
        }
    }
}
