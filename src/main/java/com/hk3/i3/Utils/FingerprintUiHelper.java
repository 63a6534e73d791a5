/*
 * Drives the fingerprint prompt of a dialog. startListening starts a FingerprintManager session
 * with this object as its callback, and each callback switches the icon and status text between
 * hint, warning and success states. Failed or unclear reads show a warning that one shared
 * runnable turns back into the hint after 1600 ms. Success shows the success state and calls
 * Callback.onAuthenticated 1300 ms later. stopListening cancels the session, and mSelfCancelled
 * keeps the error that this cancellation raises from reaching the caller.
 */
package com.hk3.i3.Utils;

import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.ImageView;
import android.widget.TextView;

import com.hk3.i3.R;

/**
 * Small helper class to manage text/icon around fingerprint authentication UI.
 */
public class FingerprintUiHelper extends FingerprintManager.AuthenticationCallback {

    private static final long ERROR_TIMEOUT_MILLIS = 1600;
    private static final long SUCCESS_DELAY_MILLIS = 1300;

    private final FingerprintManager mFingerprintManager;
    private final ImageView mIcon;
    private final TextView mErrorTextView;
    private final Callback mCallback;
    /**
     * Non-null only while a session runs; replaced by every startListening and cleared by
     * stopListening.
     */
    private CancellationSignal mCancellationSignal;
    /**
     * Set before cancel() because cancelling makes the manager report an error through
     * onAuthenticationError, which must then be ignored.
     */
    private boolean mSelfCancelled;

    public FingerprintUiHelper(FingerprintManager fingerprintManager,
                                  ImageView icon, TextView errorTextView, Callback callback) {
        mFingerprintManager = fingerprintManager;
        mIcon = icon;
        mErrorTextView = errorTextView;
        mCallback = callback;
    }

    public boolean isFingerprintAuthAvailable() {
        return mFingerprintManager.isHardwareDetected()
                && mFingerprintManager.hasEnrolledFingerprints();
    }

    public void startListening(FingerprintManager.CryptoObject cryptoObject) {
        // Without hardware or enrolled fingerprints no session starts and the icon is left
        // unchanged.
        if (!isFingerprintAuthAvailable()) {
            return;
        }
        mCancellationSignal = new CancellationSignal();
        mSelfCancelled = false;
        mFingerprintManager
                .authenticate(cryptoObject, mCancellationSignal, 0 /* flags */, this, null);
        mIcon.setImageResource(R.drawable.ic_fp_40px);
    }

    public void stopListening() {
        if (mCancellationSignal != null) {
            mSelfCancelled = true;
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // A real error, such as too many attempts, stays on screen for 1600 ms before onError;
        // errors caused by stopListening are dropped.
        if (!mSelfCancelled) {
            showError(errString);
            mIcon.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCallback.onError();
                }
            }, ERROR_TIMEOUT_MILLIS);
        }
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        // Not final: only the text and icon change, and the session keeps listening.
        showError(helpString);
    }

    @Override
    public void onAuthenticationFailed() {
        // A finger that was read but not matched shows a warning; the session keeps listening.
        showError(mIcon.getResources().getString(
                R.string.fingerprint_not_recognized));
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // Cancels any pending reset so the hint cannot overwrite the success message during the
        // 1300 ms delay.
        mErrorTextView.removeCallbacks(mResetErrorTextRunnable);
        mIcon.setImageResource(R.drawable.ic_fingerprint_success);
        mErrorTextView.setTextColor(
                mErrorTextView.getResources().getColor(R.color.dialog_success_color, null));
        mErrorTextView.setText(
                mErrorTextView.getResources().getString(R.string.fingerprint_success));
        mIcon.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCallback.onAuthenticated();
            }
        }, SUCCESS_DELAY_MILLIS);
    }

    private void showError(CharSequence error) {
        mIcon.setImageResource(R.drawable.ic_fingerprint_error);
        mErrorTextView.setText(error);
        mErrorTextView.setTextColor(
                mErrorTextView.getResources().getColor(R.color.dialog_warning_color, null));
        // Removing before posting keeps one pending reset, so a new error restarts the 1600 ms
        // window instead of being cleared early by an older one.
        mErrorTextView.removeCallbacks(mResetErrorTextRunnable);
        mErrorTextView.postDelayed(mResetErrorTextRunnable, ERROR_TIMEOUT_MILLIS);
    }

    /**
     * An instance field, so it is set while the object is built, before any callback can run, even
     * though it is declared after the methods.
     */
    private Runnable mResetErrorTextRunnable = new Runnable() {
        @Override
        public void run() {
            mErrorTextView.setTextColor(
                    mErrorTextView.getResources().getColor(R.color.dialog_hint_color, null));
            mErrorTextView.setText(
                    mErrorTextView.getResources().getString(R.string.fingerprint_hint));
            mIcon.setImageResource(R.drawable.ic_fp_40px);
        }
    };

    /**
     * Implemented by the owner of the views; both methods are called from runnables posted on the
     * icon view after a delay, not straight from the authentication callbacks.
     */
    public interface Callback {

        void onAuthenticated();

        void onError();
    }
}
