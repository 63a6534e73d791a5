// Stand-in for BiometricActivity of the fingerprint Cordova plugin (cordova-plugin-fingerprint-aio;
// its Java side has no Maven artifact and answers with other extras): shows androidx's
// BiometricPrompt with the PromptInfo in the intent's extras and finishes with RESULT_OK when the
// user is recognised, or RESULT_CANCELED with the prompt's error in the extras platformCode (a
// BiometricPrompt.ERROR_* code) and platformMessage.
package de.niklasmerz.cordova.biometric;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

public class BiometricActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        PromptInfo promptInfo = new PromptInfo.Builder(extras != null ? extras : new Bundle()).build();
        BiometricPrompt prompt = new BiometricPrompt(this, ContextCompat.getMainExecutor(this),
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                        Intent data = new Intent()
                                .putExtra("platformCode", errorCode)
                                .putExtra("platformMessage", errString.toString());
                        setResult(RESULT_CANCELED, data);
                        finish();
                    }
                    // A biometric that is not recognised (onAuthenticationFailed) leaves the prompt
                    // open for another try.
                });
        // After a configuration change the prompt is still showing and reconnects by itself.
        if (savedInstanceState == null) {
            prompt.authenticate(promptInfo.toBiometricPromptInfo(getApplicationInfo().loadLabel(getPackageManager()),
                    getString(android.R.string.cancel)));
        }
    }
}
