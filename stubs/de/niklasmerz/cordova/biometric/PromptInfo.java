// Stand-in for PromptInfo of the fingerprint Cordova plugin (cordova-plugin-fingerprint-aio; its Java
// side has no Maven artifact and keeps this class package-private): what the biometric prompt shows,
// carried in a Bundle from the caller to BiometricActivity under the keys title, subtitle,
// description, cancelButtonTitle, disableBackup and confirmationRequired.
package de.niklasmerz.cordova.biometric;

import android.os.Bundle;

import androidx.biometric.BiometricPrompt;

public class PromptInfo {

    private final Bundle bundle;

    private PromptInfo(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }

    /**
     * The androidx prompt; defaultTitle and defaultCancel stand in for a missing title and cancel
     * text. Without disableBackup the device's PIN, pattern or password may be used instead.
     */
    BiometricPrompt.PromptInfo toBiometricPromptInfo(CharSequence defaultTitle, CharSequence defaultCancel) {
        String title = bundle.getString("title");
        BiometricPrompt.PromptInfo.Builder builder = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(title == null || title.isEmpty() ? defaultTitle : title)
                .setSubtitle(bundle.getString("subtitle"))
                .setDescription(bundle.getString("description"))
                .setConfirmationRequired(bundle.getBoolean("confirmationRequired", true));
        if (bundle.getBoolean("disableBackup", false)) {
            String cancel = bundle.getString("cancelButtonTitle");
            builder.setNegativeButtonText(cancel == null || cancel.isEmpty() ? defaultCancel : cancel);
        } else {
            builder.setDeviceCredentialAllowed(true);
        }
        return builder.build();
    }

    public static class Builder {
        private final Bundle bundle;

        public Builder(Bundle bundle) {
            this.bundle = new Bundle(bundle);
        }

        public PromptInfo build() {
            return new PromptInfo(bundle);
        }
    }
}
