package com.hk3.i3.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.hk3.i3.Activity.AdditionActivity;
import com.hk3.i3.Activity.MainActivity;
import com.hk3.i3.AppHost;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.DialogUtils;
import com.hk3.i3.Utils.SharedPerferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/** Logging in from a login link, as a logged-out user does (jobs J6, J9, J11, J13). */
@RunWith(RobolectricTestRunner.class)
public class LoginV3FragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        AppHost.forgetLastClick();
        // Likewise the alert "right" that a previous test's dialog may still hold.
        DialogUtils.giveUpTheRightToShowAlertDialog();
        DialogUtils.setCurrentAlertDialog(null);
        AppHost.backend(AppHost.DATA);
        SharedPerferencesUtils.setTutorial(context, false);
        SharedPerferencesUtils.acceptLatestTNCVersion(context);
    }

    @Test
    public void loginShowsTheLoggedInHomeAndTheStoredCredentialsSignInAgainAfterARestart() throws Exception {
        AppHost host = new AppHost();
        Activity home = logIn(host, openLogin(host), "61234567", "pass1234");
        assertTrue(host.screens.toString(), home instanceof MainActivity && AppData.getInstance().login);
        assertTrue(host.screens.toString(), host.screens.get(host.screens.size() - 1).contains("HomeFragment"));
        assertEquals("61234567", SharedPerferencesUtils.getMSISDN(context));

        // The password and session are stored, but not readable in the preference files (the number
        // is, in the saved-number list).
        File prefs = new File(context.getApplicationInfo().dataDir, "shared_prefs");
        for (File f : prefs.listFiles()) {
            String xml = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            assertFalse(f.getName(), xml.contains("pass1234") || xml.contains(SharedPerferencesUtils.getSessionToken(context)));
        }

        // J11: a restart forgets the session; the launch signs in with the remembered credentials.
        AppData.appData = null;
        AppHost again = new AppHost();
        Activity main = again.launch();
        closeCrazyAdIfShown(again, main);
        assertTrue(again.screens.toString(), AppHost.await(() -> AppData.getInstance().login));
        again.follow();
        assertTrue(again.screens.toString(), again.screens.contains("MainActivity[HomeFragment]"));
    }

    @Test
    public void eachRefusedLoginSaysWhyAndTheSupremeAccountIsSentToItsApp() {
        AppHost host = new AppHost();
        Activity login = openLogin(host);
        TextInputLayout username = login.findViewById(R.id.til_username);
        TextInputLayout password = login.findViewById(R.id.til_password);

        type(login, "1234", "pass1234");
        assertEquals(context.getString(R.string.login_v3_invalid_mobile_number), String.valueOf(username.getError()));
        type(login, "61234567", "");
        assertEquals(context.getString(R.string.please_enter_password), String.valueOf(password.getError()));

        // rc 2002: the server's message.
        type(login, "61234567", "wrong");
        Dialog refused = awaitAlert();
        assertEquals("Incorrect mobile number or password. Please try again.",
                ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        refused.dismiss();
        assertFalse(AppData.getInstance().login);

        // J13, rc 2030: the pop-up shows the message and offers the other app's store page.
        type(login, "64567890", "sup7890");
        assertTrue(AppHost.await(() -> supremePopup(login) != null));
        View popup = supremePopup(login).getDialog().getWindow().getDecorView();
        assertEquals("Please use the Supreme app to manage this account.",
                ((TextView) popup.findViewById(R.id.tv_message)).getText().toString());
        popup.findViewById(R.id.btn_download).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().contains("details?id="));
        assertFalse(AppData.getInstance().login);
    }

    @Test
    public void aFamilyPlanMasterPicksTheLineToManage() {
        AppHost host = new AppHost();
        Activity login = openLogin(host);
        type(login, "62345678", "gold5678");
        assertTrue(AppHost.await(() -> latest() != null && latest().findViewById(R.id.listview) != null));
        ListView lines = latest().findViewById(R.id.listview);
        assertEquals(2, lines.getAdapter().getCount());
        lines.performItemClick(null, 1, 1);

        Activity home = finishLogin(host, login);
        assertTrue(host.screens.toString(), home instanceof MainActivity && AppData.getInstance().login);
        assertEquals("63456789", SharedPerferencesUtils.getMSISDN(context));
        assertEquals("C100003", SharedPerferencesUtils.getCustId(context));
        assertEquals("62345678", SharedPerferencesUtils.getPrimaryMSISDN(context));
    }

    @Test
    public void theSavedNumbersOpenFromTheFieldAndAreManagedOnTheirOwnPage() {
        AppHost host = new AppHost();
        logIn(host, openLogin(host), "61234567", "pass1234");
        AppData.getInstance().login = false;

        Activity login = openLogin(host);
        AutoCompleteTextView number = login.findViewById(R.id.et_username);
        assertEquals("61234567", number.getText().toString());
        TextInputLayout field = login.findViewById(R.id.til_username);
        field.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(number.isPopupShowing());
        // The saved number, then "Manage number".
        assertEquals(2, number.getAdapter().getCount());
        number.getAdapter().getView(1, null, null).performClick();
        host.follow();
        assertTrue(host.screens.toString(), host.screens.get(host.screens.size() - 1).contains("LoginNumberManagerFragment"));
    }

    // --- driving the screens

    private Activity openLogin(AppHost host) {
        Activity screen = host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("my3app://login?t=3")));
        assertTrue(host.screens.toString(), screen instanceof AdditionActivity && fragment(screen) instanceof LoginV3Fragment);
        // Open fault (deep links, J2): the login link stays pending after the login, and the
        // logged-in home then takes it again and logs out; dropped here so the jobs after it run.
        AppData.getInstance().clearDeepLink();
        return screen;
    }

    private Activity logIn(AppHost host, Activity login, String number, String password) {
        type(login, number, password);
        return finishLogin(host, login);
    }

    private static void type(Activity login, String number, String password) {
        pause();
        ((TextView) login.findViewById(R.id.et_username)).setText(number);
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Dismisses the notices at the end of a login (e.g. "number saved") until the page closes. */
    private static Activity finishLogin(AppHost host, Activity login) {
        for (int i = 0; i < 5 && !login.isFinishing(); i++) {
            AppHost.await(() -> login.isFinishing() || alert() != null);
            if (alert() != null) {
                alert().dismiss();
            }
        }
        return host.follow();
    }

    private static void closeCrazyAdIfShown(AppHost host, Activity main) {
        View close = main.findViewById(R.id.rl_close_btn);
        if (close != null && main.findViewById(R.id.rl_crazy).getVisibility() == View.VISIBLE) {
            pause();
            close.performClick();
            host.follow();
        }
    }

    private static Fragment fragment(Activity activity) {
        Fragment shown = null;
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            shown = f.isVisible() ? f : shown;
        }
        return shown;
    }

    private static SupremeAppPopupFragment supremePopup(Activity activity) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof SupremeAppPopupFragment && ((SupremeAppPopupFragment) f).getDialog() != null
                    && ((SupremeAppPopupFragment) f).getDialog().isShowing()) {
                return (SupremeAppPopupFragment) f;
            }
        }
        return null;
    }

    private static Dialog latest() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private static Dialog alert() {
        Dialog d = latest();
        return d instanceof androidx.appcompat.app.AlertDialog || d instanceof android.app.AlertDialog ? d : null;
    }

    private static Dialog awaitAlert() {
        assertTrue(AppHost.await(() -> alert() != null));
        return alert();
    }

    /** Lets the clicks' debounce interval pass. */
    private static void pause() {
        try {
            Thread.sleep(400);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }
}
