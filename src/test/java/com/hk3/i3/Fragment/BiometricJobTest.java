/*
 * Exercises biometric login end to end: registering from the settings switch, the login a stored
 * registration enables, and activation confirmed with an SMS code. Robolectric's shadows stand in
 * for the device, with a BiometricManager that reports an enrolled finger and a BiometricPrompt
 * that the test passes or fails by hand. Each flow taps a button, answers the prompt with finger,
 * and then reads the alert the app raises through awaitAlert. After that it checks the
 * registration stored by SharedPerferencesUtils, under both the V2 (postpaid) and V3 flags.
 * DialogUtils holds static dialog state, and AppData.appData is a singleton, so each test clears
 * whatever would carry over.
 */
package com.hk3.i3.Fragment;

import static com.hk3.i3.Fragment.My3FragmentTest.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.hk3.i3.Activity.MainActivity;
import com.hk3.i3.AppHost;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.DialogUtils;
import com.hk3.i3.Utils.EnumUtils;
import com.hk3.i3.Utils.SharedPerferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

import backend.BackendServer;

/**
 * J8: biometric registration from the settings switch, the biometric login it enables, and the
 * activation with an SMS code. The device's biometric prompt is Robolectric's: the test passes or
 * fails the finger.
 */
@RunWith(RobolectricTestRunner.class)
public class BiometricJobTest {
    /**
     * The same application object the app code writes its preferences to, so reads here see its
     * stores.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test and resets static dialog state left over from a test before, so that
     * MemberPages.alert finds only this test's dialogs.
     */
    @Before
    public void start() {
        DialogUtils.giveUpTheRightToShowAlertDialog();
        DialogUtils.setCurrentAlertDialog(null);
        // A device with an enrolled finger.
        ((ShadowBiometricManager) Shadow.extract(context.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
    }

    @Test
    public void theSettingsSwitchRegistersTheLineAndTheNextStartLogsInWithTheFinger() {
        AppHost host = new AppHost();
        MainActivity main = MemberPages.loggedIn(host, AppHost.DATA, "61234567", "pass1234");
        Activity page = MemberPages.open(host, main, EnumUtils.Pages.SETTING);
        SettingFragmentV2 settings = (SettingFragmentV2) visible(page, SettingFragmentV2.class);
        // The finger row is visible only because start made the device report it can authenticate.
        assertEquals(View.VISIBLE, settings.rlFingerBtn.getVisibility());

        settings.swFinger.performClick();
        // The switch does not turn on when tapped; it stays off until registration succeeds.
        assertFalse("on only once registered", settings.swFinger.isChecked());
        Activity register = host.follow();
        // The screens list is the failure message, naming what was open if the register fragment
        // is missing.
        assertNotNull(host.screens.toString(), visible(register, BioRegisterFragment.class));
        TextInputLayout number = register.findViewById(R.id.tilUsername);
        // The line of the settings page, and no other.
        assertEquals("61234567", number.getEditText().getText().toString());
        // The number is copied in from the settings page and cannot be edited.
        assertFalse(number.getEditText().isEnabled());

        // A wrong password: the finger passes, the server refuses, nothing is stored.
        confirm(register, "wrong");
        // The prompt passes before the server is asked, so the refusal below comes from the
        // password alone.
        finger();
        AlertDialog refused = awaitAlert();
        assertEquals("Incorrect mobile number or password. Please try again.",
                ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        refused.dismiss();
        assertFalse(SharedPerferencesUtils.isPostpaidBiometricsEnabled(context));
        // An empty stored username is how no registration reads back.
        assertEquals("", SharedPerferencesUtils.getBiometricsUsername(context));

        confirm(register, "pass1234");
        finger();
        AlertDialog registered = awaitAlert();
        assertEquals(context.getString(R.string.bio_register_success_msg),
                ((TextView) registered.findViewById(android.R.id.message)).getText().toString());
        registered.dismiss();
        // Closing the success alert returns to the settings page, which the identity check below
        // confirms.
        Activity back = host.follow();
        assertTrue(host.screens.toString(), back == page);
        assertTrue(SharedPerferencesUtils.isPostpaidBiometricsEnabled(context));
        // One registration sets the V2 flag and the V3 flag alike.
        assertTrue("the V3 login sees it too", SharedPerferencesUtils.isBiometricsEnabled());
        assertEquals("61234567", SharedPerferencesUtils.getBiometricsUsername(context));
        // The password is kept because later logins resend it after the finger passes; the second
        // test shows a changed one being refused.
        assertEquals("pass1234", SharedPerferencesUtils.getBiometricsPassword(context));

        // The next start: no session; the login page asks for the finger and signs the line in.
        AppData.appData = null;
        // Clearing AppData.appData on the line above drops the session, so this host starts like a
        // fresh app that still has the stored registration.
        AppHost again = new AppHost();
        Activity login = again.launch();
        assertNotNull(again.screens.toString(), visible(login, LoginFragmentV2.class));
        // The login page raises the prompt without any tap; this passes it.
        finger();
        MemberPages.dismissAlert();
        // The loop closes alerts on every poll, since several can appear one after another before
        // login turns true.
        assertTrue(again.screens.toString(), AppHost.await(() -> {
            MemberPages.dismissAlert(); // "number saved" and the like
            return AppData.getInstance().login;
        }));
        // The signed-in number comes from the registration, not from anything typed.
        assertEquals("61234567", SharedPerferencesUtils.getMSISDN(context));
    }

    @Test
    public void aRegistrationFromBeforeTheUpgradeStillAsksForTheFingerAndAChangedPasswordAsksToRegisterAgain() {
        // A registration as an older version of the app stored it, under the flag that the start's
        // upgrade moves; the password was changed on the web since.
        context.getSharedPreferences(SharedPerferencesUtils.SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE).edit()
                .putBoolean(SharedPerferencesUtils.IS_POSTPAID_BIOMETRICS_ENABLED_KEY, true).commit();
        // commit writes the preference at once, so it is in place before the host starts and runs
        // its upgrade step.
        SharedPerferencesUtils.setBiometricsUsername(context, "61234567");
        SharedPerferencesUtils.setBiometricsPassword(context, "old-pass");
        AppHost host = new AppHost();
        // Opens the V2 login page, and with the flag set the prompt starts by itself.
        Activity login = loginPage(host);

        // The prompt comes up by itself; the device has locked the finger out.
        assertTrue("prompt " + host.screens, AppHost.await(() -> ShadowBiometricPrompt.getCurrentPrompt() != null));
        // A lockout error from the device shows a message but leaves the registration in place
        // (checked next).
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT, "Too many attempts");
        AlertDialog locked = awaitAlert();
        assertEquals(context.getString(R.string.biometics_temporarily_locked),
                ((TextView) locked.findViewById(android.R.id.message)).getText().toString());
        locked.dismiss();
        // Lockout is a device state, not a reason to drop the stored registration.
        assertTrue(SharedPerferencesUtils.isPostpaidBiometricsEnabled(context));

        // The fingerprint button: the finger passes, the server refuses the stored password.
        pause();
        // The fingerprint button is inside the postpaid tab, a child fragment of LoginFragmentV2,
        // so the tabs are searched for it.
        for (androidx.fragment.app.Fragment tab : visible(login, LoginFragmentV2.class).getChildFragmentManager().getFragments()) {
            if (tab instanceof LoginFragmentV2Postpaid) {
                tab.getView().findViewById(R.id.btn_fingerprint).performClick();
            }
        }
        // The finger passes; the server refuses the stored old password.
        finger();
        AlertDialog expired = awaitAlert();
        assertEquals(context.getString(R.string.biometrics_expired_please_reactivate),
                ((TextView) expired.findViewById(android.R.id.message)).getText().toString());
        assertFalse(AppData.getInstance().login);
        // A refused stored password removes the whole registration, flag and username both, so the
        // user has to register again.
        assertFalse(SharedPerferencesUtils.isPostpaidBiometricsEnabled(context));
        assertEquals("", SharedPerferencesUtils.getBiometricsUsername(context));
    }

    @Test
    public void activationWithTheSmsCodeTurnsOnBiometricLoginForTheLine() {
        AppHost host = new AppHost();
        MainActivity main = launchedLoggedOut(host);
        // Opens the V3 activation page on a logged-out app.
        Activity page = MemberPages.open(host, main, EnumUtils.Pages.ACTIVATE_BIOMETICS_V3);
        View activate = visible(page, LoginV3ActivateBiometricsFragment.class).getView();
        // The pause lets the login button accept the tap that follows the typing.
        pause();
        ((TextView) activate.findViewById(R.id.et_username)).setText("61234567");
        ((TextView) activate.findViewById(R.id.et_password)).setText("pass1234");
        activate.findViewById(R.id.btn_login).performClick();
        // The prompt comes before any code is sent; passing it leads to the OTP page.
        finger();

        // The code the server sent by SMS; a wrong one first.
        assertTrue(host.screens.toString(), AppHost.await(() -> visible(page, LoginV3EnterOTPFragment.class) != null));
        View otp = visible(page, LoginV3EnterOTPFragment.class).getView();
        // Reads the code the backend issued for this number, so the test can enter it the way the
        // SMS reader would.
        String code = BackendServer.otp("61234567");
        pause();
        ((TextView) otp.findViewById(R.id.et_otp)).setText(code.charAt(0) == '1' ? "2" + code.substring(1) : "1" + code.substring(1));
        otp.findViewById(R.id.btn_login).performClick();
        awaitAlert().dismiss();
        // A wrong code turns nothing on.
        assertFalse(SharedPerferencesUtils.isBiometricsEnabled());

        pause();
        ((TextView) otp.findViewById(R.id.et_otp)).setText(code);
        otp.findViewById(R.id.btn_login).performClick();
        // The right code gives the success alert; the page finishes only after the alerts that
        // follow are closed.
        AlertDialog registered = awaitAlert();
        assertEquals(context.getString(R.string.bio_register_success_msg),
                ((TextView) registered.findViewById(android.R.id.message)).getText().toString());
        // Up to five rounds, each waiting for either an alert or the page to finish, and closing
        // any alert found.
        for (int i = 0; i < 5 && !page.isFinishing(); i++) {
            AppHost.await(() -> page.isFinishing() || MemberPages.alert() != null);
            MemberPages.dismissAlert(); // "registered", then "number saved"
        }
        assertTrue(page.isFinishing() && AppData.getInstance().login);
        assertTrue(SharedPerferencesUtils.isBiometricsEnabled());
        // The stored user type after a V3 activation with a number and password.
        assertEquals(1, SharedPerferencesUtils.getBiometricUserType());
        // Activation also sets the V2 flag, the reverse of the first test.
        assertTrue("the V2 login page and settings see it too", SharedPerferencesUtils.isPostpaidBiometricsEnabled(context));
        assertEquals("61234567", SharedPerferencesUtils.getBiometricsUsername(context));
    }

    // --- driving the screens

    /** The app started past tutorial and T&C, logged out: the home, or the login page the start opens over it. */
    private static Activity launchedHome(AppHost host) {
        // The backend is pointed at the shipped data, and tutorial and T&C are marked done, so the
        // launch lands on the home.
        AppHost.backend(AppHost.DATA);
        SharedPerferencesUtils.setTutorial(RuntimeEnvironment.getApplication(), false);
        SharedPerferencesUtils.acceptLatestTNCVersion(RuntimeEnvironment.getApplication());
        return host.launch();
    }

    private static MainActivity launchedLoggedOut(AppHost host) {
        Activity top = launchedHome(host);
        // The start may open the login page over the home. In that case the second entry in
        // host.opened is taken as the home.
        return (MainActivity) (top instanceof MainActivity ? top : host.opened.get(1).get());
    }

    /** The V2 login page: the start opens it once the home's first-day banner was seen; else the My3 button does. */
    private static Activity loginPage(AppHost host) {
        Activity top = launchedHome(host);
        // LoginFragmentV2 found on the top page means the start opened the login page itself;
        // otherwise it is opened through Pages.LOGIN.
        if (visible(top, LoginFragmentV2.class) == null) {
            top = MemberPages.open(host, top, EnumUtils.Pages.LOGIN);
        }
        assertNotNull(host.screens.toString(), visible(top, LoginFragmentV2.class));
        return top;
    }

    /**
     * Pauses so the login button accepts the tap, types the password, and taps; the finger is
     * answered by the caller.
     */
    private static void confirm(Activity register, String password) {
        pause();
        ((TextInputLayout) register.findViewById(R.id.tilPassword)).getEditText().setText(password);
        register.findViewById(R.id.btnLogin).performClick();
    }

    /** Lets the app's double-tap guard pass, as a user's taps do. */
    private static void pause() {
        // Waits on the real clock, not the looper's, so about 800 ms of wall time pass through
        // AppHost.await polling.
        long t0 = System.currentTimeMillis();
        AppHost.await(() -> System.currentTimeMillis() > t0 + 800);
    }

    /** The device's prompt comes up and the finger matches. */
    private static void finger() {
        // The prompt appears asynchronously after a tap or at start, so it is awaited before being
        // passed.
        assertTrue("prompt", AppHost.await(() -> ShadowBiometricPrompt.getCurrentPrompt() != null));
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
    }

    private static AlertDialog awaitAlert() {
        // Fails the test if no alert comes up within await's limit; otherwise returns the one
        // found.
        assertTrue(AppHost.await(() -> MemberPages.alert() != null));
        return MemberPages.alert();
    }
}
