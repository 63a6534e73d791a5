package com.hk3.i3.Fragment;

import static com.hk3.i3.Fragment.My3FragmentTest.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.hardware.biometrics.BiometricManager;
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

/**
 * J8: biometric registration from the settings switch, the biometric login it enables, and the
 * activation with an SMS code. The device's biometric prompt is Robolectric's: the test passes or
 * fails the finger.
 */
@RunWith(RobolectricTestRunner.class)
public class BiometricJobTest {
    private final Context context = RuntimeEnvironment.getApplication();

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
        assertEquals(View.VISIBLE, settings.rlFingerBtn.getVisibility());

        settings.swFinger.performClick();
        assertFalse("on only once registered", settings.swFinger.isChecked());
        Activity register = host.follow();
        assertNotNull(host.screens.toString(), visible(register, BioRegisterFragment.class));
        TextInputLayout number = register.findViewById(R.id.tilUsername);
        // The line of the settings page, and no other.
        assertEquals("61234567", number.getEditText().getText().toString());
        assertFalse(number.getEditText().isEnabled());

        // A wrong password: the finger passes, the server refuses, nothing is stored.
        confirm(register, "wrong");
        finger();
        AlertDialog refused = awaitAlert();
        assertEquals("Incorrect mobile number or password. Please try again.",
                ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        refused.dismiss();
        assertFalse(SharedPerferencesUtils.isPostpaidBiometricsEnabled(context));
        assertEquals("", SharedPerferencesUtils.getBiometricsUsername(context));

        confirm(register, "pass1234");
        finger();
        AlertDialog registered = awaitAlert();
        assertEquals(context.getString(R.string.bio_register_success_msg),
                ((TextView) registered.findViewById(android.R.id.message)).getText().toString());
        registered.dismiss();
        Activity back = host.follow();
        assertTrue(host.screens.toString(), back == page);
        assertTrue(SharedPerferencesUtils.isPostpaidBiometricsEnabled(context));
        assertEquals("61234567", SharedPerferencesUtils.getBiometricsUsername(context));
        assertEquals("pass1234", SharedPerferencesUtils.getBiometricsPassword(context));

        // The next start: no session; the login page asks for the finger and signs the line in.
        AppData.appData = null;
        AppHost again = new AppHost();
        Activity login = again.launch();
        assertNotNull(again.screens.toString(), visible(login, LoginFragmentV2.class));
        finger();
        MemberPages.dismissAlert();
        assertTrue(again.screens.toString(), AppHost.await(() -> {
            MemberPages.dismissAlert(); // "number saved" and the like
            return AppData.getInstance().login;
        }));
        assertEquals("61234567", SharedPerferencesUtils.getMSISDN(context));
    }

    // --- driving the screens

    private static void confirm(Activity register, String password) {
        pause();
        ((TextInputLayout) register.findViewById(R.id.tilPassword)).getEditText().setText(password);
        register.findViewById(R.id.btnLogin).performClick();
    }

    /** Lets the app's double-tap guard pass, as a user's taps do. */
    private static void pause() {
        long t0 = System.currentTimeMillis();
        AppHost.await(() -> System.currentTimeMillis() > t0 + 800);
    }

    /** The device's prompt comes up and the finger matches. */
    private static void finger() {
        assertTrue("prompt", AppHost.await(() -> ShadowBiometricPrompt.getCurrentPrompt() != null));
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
    }

    private static AlertDialog awaitAlert() {
        assertTrue(AppHost.await(() -> MemberPages.alert() != null));
        return MemberPages.alert();
    }
}
