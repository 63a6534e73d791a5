/*
 * Fingerprint dialog built on the platform FingerprintManager through FingerprintUiHelper. The
 * caller sets the crypto object and the stage before the dialog is shown, and the stage decides
 * whether onResume starts listening. Listening starts in onResume and stops in onPause, so the
 * sensor is released whenever the dialog leaves the foreground. A successful read passes the same
 * cryptoObject to the hosting activity and dismisses; any error just dismisses.
 */
package com.hk3.i3.Fragment;

import android.app.DialogFragment;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.R;
import com.hk3.i3.Utils.FingerprintUiHelper;
import com.hk3.i3.databinding.DialogFingerprintBinding;

/**
 * The fingerprint dialog of the legacy login. In the FINGERPRINT stage it waits for a finger and
 * hands the crypto object to the activity's onFingerLogin; in the NEW_FINGERPRINT_ENROLLED stage
 * the key is no longer valid, so it only tells the user the fingerprint cannot be used.
 */
@SuppressWarnings("deprecation")
public class FingerprintAuthenticationDialogFragment extends DialogFragment implements FingerprintUiHelper.Callback {

    public enum Stage {
        FINGERPRINT,
        NEW_FINGERPRINT_ENROLLED
    }

    /**
     * Defaults to FINGERPRINT. setStage must be called before the view is created, because
     * onCreateView and onResume read it.
     */
    private Stage stage = Stage.FINGERPRINT;
    /**
     * Null until setCryptoObject is called; it is passed unchanged to startListening and back to
     * the activity.
     */
    private FingerprintManager.CryptoObject cryptoObject;
    private FingerprintUiHelper fingerprintUiHelper;
    private DialogFingerprintBinding binding;

    public void setCryptoObject(FingerprintManager.CryptoObject cryptoObject) {
        this.cryptoObject = cryptoObject;
    }

    public void setStage(Stage stage) {
        this.stage = stage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogFingerprintBinding.inflate(inflater, container, false);
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Only the cancel button is offered.
        binding.secondDialogButton.setVisibility(View.GONE);

        fingerprintUiHelper = new FingerprintUiHelper(
                getActivity().getSystemService(FingerprintManager.class),
                binding.fingerprintIcon, binding.fingerprintStatus, this);

        // In this stage nothing listens, so the dialog stays open until the user cancels.
        if (stage == Stage.NEW_FINGERPRINT_ENROLLED) {
            binding.fingerprintIcon.setImageResource(R.drawable.ic_fingerprint_error);
            binding.fingerprintStatus.setText(R.string.fingerprint_not_recognized);
        }
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (stage == Stage.FINGERPRINT) {
            fingerprintUiHelper.startListening(cryptoObject);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        fingerprintUiHelper.stopListening();
    }

    @Override
    public void onAuthenticated() {
        // Any other host only gets the dismiss, with no login.
        if (getActivity() instanceof _AbstractActivity) {
            ((_AbstractActivity) getActivity()).onFingerLogin(cryptoObject);
        }
        dismiss();
    }

    @Override
    public void onError() {
        // The helper's errors end the dialog without telling the activity.
        dismiss();
    }
}
