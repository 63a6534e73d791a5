/*
 * Wraps androidx BiometricManager and BiometricPrompt for a given Context. It offers two
 * availability checks that differ on a device that has biometric hardware but nothing enrolled,
 * and a method that shows an authentication prompt. The prompt's result goes to the caller's
 * AuthenticationCallback on the caller's executor.
 */
package com.hk3.i3.Utils;

import android.content.Context;
import android.util.Log;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import com.hk3.i3.R;

import java.util.concurrent.Executor;

public class BiometricHelper {
    private final String TAG = BiometricHelper.class.getSimpleName();
    public Context mContext;
    public BiometricHelper mBiometricHelper;
    public SaveCredentialCallBack mSaveCredentialCallBack;

    public BiometricHelper(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Hardware-only check: true when authentication works or when nothing is enrolled yet; false
     * for missing or unavailable hardware and for any other status code, because isAvailable
     * starts false.
     */
    public boolean checkBiometricHardware() {
        boolean isAvailable = false;
        BiometricManager biometricManager = BiometricManager.from(mContext);
        switch (biometricManager.canAuthenticate()) {
            case BiometricManager.BIOMETRIC_SUCCESS:
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                isAvailable = true;
                break;
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                isAvailable = false;
                break;
        }
        return isAvailable;
    }

    /**
     * Stricter than checkBiometricHardware: true only for BIOMETRIC_SUCCESS, so a device with
     * hardware but no enrolled biometrics returns false here; each status is logged.
     */
    public boolean checkBiometric() {
        boolean isAvailable = false;
        BiometricManager biometricManager = BiometricManager.from(mContext);
        switch (biometricManager.canAuthenticate()) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                Log.d(TAG, "App can authenticate using biometrics.");
                isAvailable = true;
                break;
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                Log.d(TAG, "No biometric features available on this device.");
                isAvailable = false;
                break;
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                Log.d(TAG, "Biometric features are currently unavailable.");
                isAvailable = false;
                break;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                Log.d(TAG, "showBiometricDialog: ");
                isAvailable = false;
                break;
        }
        return isAvailable;
    }

    /**
     * Builds a prompt whose negative button uses the app's cancel string and which needs no
     * explicit confirmation after a passive biometric match. The FragmentActivity hosts the
     * prompt, and authenticationCallback receives success, error and failure on the given
     * executor.
     */
    public void showBiometricDialog(FragmentActivity fragmentActivity, Executor executor,  String title, String subtitle, BiometricPrompt.AuthenticationCallback authenticationCallback) {
        String negativeText = fragmentActivity.getResources().getString(R.string.btn_cancel);
        final BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setSubtitle(subtitle)
                .setNegativeButtonText(negativeText)
                .setConfirmationRequired(false)
                .build();
        BiometricPrompt biometricPrompt = new BiometricPrompt(fragmentActivity, executor, authenticationCallback);
        biometricPrompt.authenticate(promptInfo);
    }

    public interface SaveCredentialCallBack {
        void onSuccess(String value);
        void onFail();
    }
}
