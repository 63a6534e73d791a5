/*
 * Drives the login screens end to end under Robolectric: each test reaches a login page through a
 * login link or a launch, types or clicks as a user would, then checks the screens the host
 * recorded, the stored preferences and the in-memory login flag. The static helpers carry the
 * flow: openLogin reaches the V3 page, type fills and submits it, finishLogin clears the closing
 * notices and follows to the next screen, and pause lets the click guard lapse between taps. The
 * tests share static app state, so start() resets it before each one. A restart is simulated by
 * clearing AppData.appData and building a new AppHost.
 */
package com.hk3.i3.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.apache.cordova.PluginResult.Status.ERROR;
import static org.apache.cordova.PluginResult.Status.OK;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.hk3.i3.Activity.My3CordovaActivity;
import com.hk3.i3.Activity.My3CordovaActivityTest;
import com.hk3.i3.AppHost;
import com.hk3.i3.R;
import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.DialogUtils;
import com.hk3.i3.Utils.EnumUtils;
import com.hk3.i3.Utils.SharedPerferencesUtils;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.PluginResult;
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

import backend.BackendServer;
import cordova.plugins.nativestorage.NativeStorage;

/** Logging in from a login link, as a logged-out user does (jobs J6, J9, J11, J13). */
@RunWith(RobolectricTestRunner.class)
public class LoginV3FragmentTest {
    /**
     * The application Robolectric builds for the test; its preferences are the ones the app reads
     * and the ones the file check below scans.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        // The singleton, the click memory and the alert state are reached statically, so clearing
        // them here keeps one test's login or open dialog from carrying into the next.
        AppData.appData = null;
        AppHost.forgetLastClick();
        // Likewise the alert "right" that a previous test's dialog may still hold.
        DialogUtils.giveUpTheRightToShowAlertDialog();
        DialogUtils.setCurrentAlertDialog(null);
        // Every test starts against AppHost.DATA, with the tutorial skipped and the latest terms
        // accepted, so launches go straight to the app's pages; calling backend again also drops
        // the server's sessions, which the expired-session test relies on.
        AppHost.backend(AppHost.DATA);
        SharedPerferencesUtils.setTutorial(context, false);
        SharedPerferencesUtils.acceptLatestTNCVersion(context);
    }

    @Test
    public void loginShowsTheLoggedInHomeAndTheStoredCredentialsSignInAgainAfterARestart() throws Exception {
        AppHost host = new AppHost();
        // logIn returns whatever screen the host follows to once the login page closes; for this
        // plain account that is MainActivity.
        Activity home = logIn(host, openLogin(host), "61234567", "pass1234");
        assertTrue(host.screens.toString(), home instanceof MainActivity && AppData.getInstance().login);
        // The last recorded screen name must be the home fragment, so this checks where navigation
        // ended, not just that MainActivity exists.
        assertTrue(host.screens.toString(), host.screens.get(host.screens.size() - 1).contains("HomeFragment"));
        assertEquals("61234567", SharedPerferencesUtils.getMSISDN(context));

        // The password and session are stored, but not readable in the preference files (the number
        // is, in the saved-number list).
        File prefs = new File(context.getApplicationInfo().dataDir, "shared_prefs");
        // Each preference XML file is read as raw UTF-8 text, so the check catches the password or
        // token stored in plain form under any key.
        for (File f : prefs.listFiles()) {
            String xml = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            assertFalse(f.getName(), xml.contains("pass1234") || xml.contains(SharedPerferencesUtils.getSessionToken(context)));
        }

        // J11: a restart forgets the session; the launch signs in with the remembered credentials.
        AppData.appData = null;
        AppHost again = new AppHost();
        Activity main = again.launch();
        // The launch may show a full-screen banner; it is closed first, as a user would, before
        // waiting for the sign-in.
        closeCrazyAdIfShown(again, main);
        assertTrue(again.screens.toString(), AppHost.await(() -> AppData.getInstance().login));
        // follow moves the host onto the screen the sign-in led to, so the home fragment appears
        // in its record.
        again.follow();
        assertTrue(again.screens.toString(), again.screens.contains("MainActivity[HomeFragment]"));
    }

    @Test
    public void eachRefusedLoginSaysWhyAndTheSupremeAccountIsSentToItsApp() {
        AppHost host = new AppHost();
        Activity login = openLogin(host);
        // The two input layouts carry the field-level errors the page sets before any server call.
        TextInputLayout username = login.findViewById(R.id.til_username);
        TextInputLayout password = login.findViewById(R.id.til_password);

        // A four-digit number fails the page's own number check, so the error is read without
        // waiting; the next call keeps a valid number but leaves the password empty.
        type(login, "1234", "pass1234");
        assertEquals(context.getString(R.string.login_v3_invalid_mobile_number), String.valueOf(username.getError()));
        type(login, "61234567", "");
        assertEquals(context.getString(R.string.please_enter_password), String.valueOf(password.getError()));

        // rc 2002: the server's message.
        type(login, "61234567", "wrong");
        // From here the input passes the page's checks and the server answers, so the test waits
        // for the alert instead of reading it at once.
        Dialog refused = awaitAlert();
        assertEquals("Incorrect mobile number or password. Please try again.",
                ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        // The alert is dismissed before the next attempt, since alert() looks only at the latest
        // dialog and must not find this one again.
        refused.dismiss();
        assertFalse(AppData.getInstance().login);

        // J13, rc 2030: the pop-up shows the message and offers the other app's store page.
        type(login, "64567890", "sup7890");
        // supremePopup returns the fragment only once its dialog is showing, so the wait ends when
        // the pop-up is on screen.
        assertTrue(AppHost.await(() -> supremePopup(login) != null));
        View popup = supremePopup(login).getDialog().getWindow().getDecorView();
        assertEquals("Please use the Supreme app to manage this account.",
                ((TextView) popup.findViewById(R.id.tv_message)).getText().toString());
        popup.findViewById(R.id.btn_download).performClick();
        // Robolectric records the intent the download button started instead of opening anything;
        // its data must be a store details link.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().contains("details?id="));
        // Being sent to the other app leaves the user logged out.
        assertFalse(AppData.getInstance().login);
    }

    @Test
    public void aFamilyPlanMasterPicksTheLineToManage() {
        AppHost host = new AppHost();
        Activity login = openLogin(host);
        // This account gets a dialog with a list of lines before the login completes, so the wait
        // is for a showing dialog holding the list view.
        type(login, "62345678", "gold5678");
        assertTrue(AppHost.await(() -> latest() != null && latest().findViewById(R.id.listview) != null));
        ListView lines = latest().findViewById(R.id.listview);
        assertEquals(2, lines.getAdapter().getCount());
        // Clicking position 1 picks the second line; the stored number and customer id then follow
        // that line, while the primary number stays the master's.
        lines.performItemClick(null, 1, 1);

        Activity home = finishLogin(host, login);
        assertTrue(host.screens.toString(), home instanceof MainActivity && AppData.getInstance().login);
        assertEquals("63456789", SharedPerferencesUtils.getMSISDN(context));
        assertEquals("C100003", SharedPerferencesUtils.getCustId(context));
        assertEquals("62345678", SharedPerferencesUtils.getPrimaryMSISDN(context));

        // After a restart, the master's remembered login signs in again on the line picked.
        AppData.appData = null;
        AppHost again = new AppHost();
        // Launch and banner close in one call; the wait below is for the automatic sign-in.
        closeCrazyAdIfShown(again, again.launch());
        assertTrue(again.screens.toString(), AppHost.await(() -> AppData.getInstance().login));
        assertEquals("63456789", SharedPerferencesUtils.getMSISDN(context));
        assertEquals("C100003", SharedPerferencesUtils.getCustId(context));
    }

    @Test
    public void theSavedNumbersOpenFromTheFieldAndAreManagedOnTheirOwnPage() {
        AppHost host = new AppHost();
        // The first login saves the number; setting the flag back to false lets the login link
        // open the login page again without a logout.
        logIn(host, openLogin(host), "61234567", "pass1234");
        AppData.getInstance().login = false;

        Activity login = openLogin(host);
        AutoCompleteTextView number = login.findViewById(R.id.et_username);
        // The field is prefilled with the last number used.
        assertEquals("61234567", number.getText().toString());
        TextInputLayout field = login.findViewById(R.id.til_username);
        // Clicking the layout's end icon opens the number dropdown; idling the main looper lets
        // the popup show before it is checked.
        field.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(number.isPopupShowing());
        // The saved number, then "Manage number".
        assertEquals(2, number.getAdapter().getCount());
        // Entry 1 is the manage item; its view is built from the adapter and clicked directly, and
        // follow records the page it opens.
        number.getAdapter().getView(1, null, null).performClick();
        host.follow();
        assertTrue(host.screens.toString(), host.screens.get(host.screens.size() - 1).contains("LoginNumberManagerFragment"));

        // Deleted there, the number is gone from the login page's dropdown after Done.
        login.findViewById(R.id.iv_bin).performClick();
        ((androidx.appcompat.app.AlertDialog) awaitAlert()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The manager page is shown in the same activity, so its bin and Done buttons are found on
        // login; each pause lets the previous click clear the guard.
        pause();
        login.findViewById(R.id.tv_done_btn).performClick();
        pause();
        field.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After Done, reopening the dropdown finds a single entry where there were two.
        assertEquals(1, number.getAdapter().getCount());
    }

    @Test
    public void anOtpLoginFromTheWebAppSendsACodeRefusesAnEarlyResendAndSignsInWithTheCode() throws Exception {
        AppHost host = new AppHost();
        // A login link for the web account types opens the web app's login.
        Activity web = host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("my3app://login?t=12")));
        // The link with t=12 lands on the web app's activity, unlike the t=3 link in openLogin,
        // which opens AdditionActivity.
        assertTrue(host.screens.toString(), web instanceof My3CordovaActivity);
        CordovaActivity page = (CordovaActivity) web;

        // otp() returns the first result My3CordovaActivityTest.call collects for the action; the
        // argument string is the plugin's JSON array.
        assertEquals(OK.ordinal(), otp(page, "bauRequestOTPLogin", "[1,\"61234567\",\"pass1234\",true]").getStatus());
        // The backend keeps the code it issued for each number, so the test reads it there instead
        // of receiving a message.
        String code = BackendServer.otp("61234567");
        assertNotNull(code);
        // rc 2032: within the minute, a resend is refused with the server's message, and the code stands.
        PluginResult early = otp(page, "bauResendOTPLogin", "[]");
        assertEquals(ERROR.ordinal(), early.getStatus());
        assertTrue(early.getMessage(), early.getMessage().contains("A verification code has been sent"));
        // Cancelled, the verification is gone; asked again, "already sent" counts as sent.
        assertEquals(OK.ordinal(), otp(page, "bauCancelOTPLoginVerification", "[]").getStatus());
        assertTrue(otp(page, "bauVerifyOTPLogin", "[\"" + code + "\"]").getMessage().contains("413"));
        assertEquals(OK.ordinal(), otp(page, "bauRequestOTPLogin", "[1,\"61234567\",\"pass1234\",true]").getStatus());
        // The request after the cancel must leave the same code in the backend, which shows no new
        // code was issued.
        assertEquals(code, BackendServer.otp("61234567"));

        // The wrong code is built to differ from the real one: if the real code is 123456 the test
        // sends 654321, otherwise it sends 123456.
        PluginResult wrong = otp(page, "bauVerifyOTPLogin", "[\"" + (code.equals("123456") ? "654321" : "123456") + "\"]");
        assertTrue(wrong.getMessage(), wrong.getMessage().contains("incorrect or has expired"));
        assertFalse(AppData.getInstance().login);
        // The right code signs in (after the "number saved" notice).
        java.util.List<PluginResult> verified = new java.util.ArrayList<>();
        // This verify is sent rather than called because its result arrives only once the notice
        // is dismissed; the await loop dismisses alerts on each poll until the result list fills.
        My3CordovaActivityTest.send(page, "My3App", "bauVerifyOTPLogin", "[\"" + code + "\"]", verified);
        assertTrue(AppHost.await(() -> {
            MemberPages.dismissAlert();
            return !verified.isEmpty();
        }));
        assertEquals(OK.ordinal(), verified.get(0).getStatus());
        assertTrue(AppData.getInstance().login);
        // follow must land on MainActivity once the web page hands over after the sign-in.
        assertTrue(host.screens.toString(), host.follow() instanceof MainActivity);
        assertEquals("61234567", SharedPerferencesUtils.getMSISDN(context));
    }

    @Test
    public void theLogoutDialogEndsTheSession() {
        AppHost host = new AppHost();
        Activity home = logIn(host, openLogin(host), "61234567", "pass1234");
        pause();
        // The user icon on the home opens a dialog holding the logout button; the pauses around it
        // let the click guard lapse.
        home.findViewById(R.id.iv_btn_sp_user).performClick();
        pause();
        assertEquals("Log out", ((TextView) latest().findViewById(R.id.btn_logout)).getText().toString());
        latest().findViewById(R.id.btn_logout).performClick();
        host.follow();
        assertFalse(AppData.getInstance().login);
        // Logging out empties both the session token and the kept password, so no automatic
        // sign-in can run from them afterwards.
        assertEquals("", SharedPerferencesUtils.getSessionToken(context));
        assertEquals("", SharedPerferencesUtils.getPassword(context));
        assertTrue(host.screens.toString(), host.screens.get(host.screens.size() - 1).contains("HomeLoginFragment"));
    }

    @Test
    public void anExpiredSessionLogsOutAndTheKeptCredentialsSignInAgain() {
        AppHost host = new AppHost();
        Activity home = logIn(host, openLogin(host), "61234567", "pass1234");
        // The token is kept to check later that the second sign-in made a new one.
        String session = SharedPerferencesUtils.getSessionToken(context);
        // The server forgets its sessions; the next member call gets rc 2004.
        AppHost.backend(AppHost.DATA);
        // Opening the inbox is the member call that meets the expired session.
        MemberPages.open(host, home, EnumUtils.Pages.INBOX);
        Dialog expired = awaitAlert();
        assertEquals(context.getString(R.string.dialog_session_expired),
                ((TextView) expired.findViewById(android.R.id.message)).getText().toString());
        ((androidx.appcompat.app.AlertDialog) expired).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Confirming the alert logs the user out, and the host follows to the logged-out home.
        host.follow();
        assertTrue(host.screens.toString(), host.screens.get(host.screens.size() - 1).contains("HomeLoginFragment"));
        assertFalse(AppData.getInstance().login);
        // "Keep me signed in" kept the number and password: once the home's banner is done, they
        // sign in again, with a new session.
        closeCrazyAdIfShown(host, host.top());
        // This second sign-in runs without typing; the wait ends once the login flag turns true.
        assertTrue(host.screens.toString(), AppHost.await(() -> AppData.getInstance().login));
        assertFalse(session.equals(SharedPerferencesUtils.getSessionToken(context)));
        assertEquals("61234567", SharedPerferencesUtils.getMSISDN(context));
    }

    @Test
    public void theLoginPageOpensPasswordHelpAndPrepaidSimActivation() throws Exception {
        AppHost host = new AppHost();
        Activity login = openLogin(host);
        pause();
        // The forgot-password button opens the in-app browser, whose target travels as the url
        // extra of the started activity's intent.
        login.findViewById(R.id.btn_forget_btn).performClick();
        Activity browser = host.follow();
        assertTrue(browser.getIntent().getExtras().getString("url"), browser.getIntent().getExtras().getString("url").endsWith("/web/forgot-password"));
        // Finishing each opened page and following returns the host to the login page before the
        // next button.
        browser.finish();
        host.follow();

        pause();
        login.findViewById(R.id.btn_activate_prepaid_sim).performClick();
        Activity web = host.follow();
        assertTrue(host.screens.toString(), web instanceof My3CordovaActivity);
        // The prepaid activation opens the web app with its page name left in NativeStorage's ad
        // hoc storage under the key checked here.
        assertEquals(My3CordovaActivity.PAGE_NAME_ACTIVATE_PREPAID_SIM, NativeStorage.getItemFromAdhocStorage("com.threehk.ft-prepaid.page-name"));
        web.finish();
        host.follow();

        // The V3 forgot-password page (opened as the login page does for web account types): a web
        // account's e-mail goes to the web app's page with the e-mail handed on.
        Bundle forgot = new Bundle();
        forgot.putSerializable("page", EnumUtils.Pages.FORGOT_PASSWORD_V3);
        // The preferred user name is the value later expected in the web app's stored context.
        forgot.putString("PREFERRED_USERNAME", "webuser@mail.example");
        forgot.putInt("EXPECTED_USER_TYPE", 15);
        ((_AbstractActivity) login).openAdditionPage(forgot, 4);
        Activity page = host.follow();
        assertTrue(host.screens.toString(), fragment(page) instanceof LoginV3ForgotPassword);
        pause();
        // Next hands the e-mail on; the wait polls follow until the web activity is the screen.
        page.findViewById(R.id.btn_next).performClick();
        assertTrue(host.screens.toString(), AppHost.await(() -> host.follow() instanceof My3CordovaActivity));
        // The stored app context must contain the e-mail, which is how the hand-off is checked.
        assertTrue(NativeStorage.getItemFromAdhocStorage("com.threehk.dt.app-context").contains("webuser@mail.example"));
    }

    @Test
    public void theV2LoginPageOpenedAtLaunchSignsIn() {
        // This first launch only lets a host see the banner; its screens are not checked.
        new AppHost().launch();
        // Once the banner was seen, a launch while logged out opens the V2 login page.
        AppHost host = new AppHost();
        Activity login = host.launch();
        assertTrue(host.screens.toString(), fragment(login) instanceof LoginFragmentV2);
        // The postpaid form is a child fragment inside the V2 page, so find searches nested
        // fragment managers.
        View postpaid = find(login, LoginFragmentV2Postpaid.class).getView();
        ((TextInputLayout) postpaid.findViewById(R.id.til_username)).getEditText().setText("61234567");
        ((TextInputLayout) postpaid.findViewById(R.id.til_password)).getEditText().setText("pass1234");
        pause();
        postpaid.findViewById(R.id.btn_login).performClick();
        // finishLogin is used here for its notice dismissal; the screen it returns isn't needed.
        finishLogin(host, login);
        // The logged-in home (its own pop-ups, e.g. a contract renewal page, may follow).
        assertTrue(AppData.getInstance().login);
        assertTrue(host.screens.toString(), host.screens.contains("MainActivity[HomeFragment]"));
    }

    // --- driving the screens

    static Activity openLogin(AppHost host) {
        // The t=3 link must open AdditionActivity showing LoginV3Fragment; MemberPages.signIn also
        // reaches the login this way.
        Activity screen = host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("my3app://login?t=3")));
        assertTrue(host.screens.toString(), screen instanceof AdditionActivity && fragment(screen) instanceof LoginV3Fragment);
        return screen;
    }

    static Activity logIn(AppHost host, Activity login, String number, String password) {
        type(login, number, password);
        return finishLogin(host, login);
    }

    private static void type(Activity login, String number, String password) {
        // The pause comes first so that a click just before, as in the repeated attempts of the
        // refused-login test, isn't swallowed by the click guard.
        pause();
        ((TextView) login.findViewById(R.id.et_username)).setText(number);
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // Idling the main looper runs what the click posted, so field errors are set by the time
        // the caller checks them; server replies may still need awaiting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Dismisses the notices at the end of a login (e.g. "number saved") until the page closes. */
    private static Activity finishLogin(AppHost host, Activity login) {
        // At most five rounds, each waiting until the page is finishing or an alert shows, then
        // dismissing that alert; the loop stops as soon as the page is finishing, and a sixth
        // notice would be left to the caller.
        for (int i = 0; i < 5 && !login.isFinishing(); i++) {
            AppHost.await(() -> login.isFinishing() || alert() != null);
            if (alert() != null) {
                alert().dismiss();
            }
        }
        // follow returns the screen shown after the login page.
        return host.follow();
    }

    private static void closeCrazyAdIfShown(AppHost host, Activity main) {
        View close = main.findViewById(R.id.rl_close_btn);
        // Both the close button and a visible rl_crazy layout are required, so a launch without
        // the banner, or with it hidden, is left as it is.
        if (close != null && main.findViewById(R.id.rl_crazy).getVisibility() == View.VISIBLE) {
            pause();
            close.performClick();
            host.follow();
        }
    }

    private static PluginResult otp(CordovaActivity web, String action, String args) throws Exception {
        // Takes the first PluginResult that My3CordovaActivityTest.call collects for the My3App
        // service and the given action.
        return My3CordovaActivityTest.call(web, "My3App", action, args).get(0);
    }

    private static Fragment find(Activity activity, Class<?> type) {
        // Starts from the activity's top-level fragments and appends each fragment's children to
        // the end of the deque, so the search goes level by level and returns the first match, or
        // null.
        java.util.ArrayDeque<Fragment> all = new java.util.ArrayDeque<>(((FragmentActivity) activity).getSupportFragmentManager().getFragments());
        while (!all.isEmpty()) {
            Fragment f = all.pop();
            if (type.isInstance(f)) {
                return f;
            }
            all.addAll(f.getChildFragmentManager().getFragments());
        }
        return null;
    }

    private static Fragment fragment(Activity activity) {
        Fragment shown = null;
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            // The last visible fragment in getFragments order wins; null when none is visible.
            shown = f.isVisible() ? f : shown;
        }
        return shown;
    }

    private static SupremeAppPopupFragment supremePopup(Activity activity) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            // A fragment whose dialog is gone or hidden doesn't count, so callers polling for it
            // wait until it is on screen.
            if (f instanceof SupremeAppPopupFragment && ((SupremeAppPopupFragment) f).getDialog() != null
                    && ((SupremeAppPopupFragment) f).getDialog().isShowing()) {
                return (SupremeAppPopupFragment) f;
            }
        }
        return null;
    }

    private static Dialog latest() {
        // The latest dialog Robolectric recorded may already be dismissed, so a closed one comes
        // back as null.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private static Dialog alert() {
        Dialog d = latest();
        // Only alert dialogs of the AndroidX or the framework class count; a newer dialog of
        // another kind makes this null even with an alert under it.
        return d instanceof androidx.appcompat.app.AlertDialog || d instanceof android.app.AlertDialog ? d : null;
    }

    private static Dialog awaitAlert() {
        // Fails the test if no alert shows within AppHost.await's wait.
        assertTrue(AppHost.await(() -> alert() != null));
        return alert();
    }

    /** Lets the clicks' debounce interval pass. */
    private static void pause() {
        try {
            // Sleeping lets real time pass and idleFor moves the main looper's clock on by 500 ms,
            // so the interval passes on either clock.
            Thread.sleep(400);
        } catch (InterruptedException e) {
            // The interrupt flag is restored rather than swallowed, so a caller can still see it.
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
