/*
 * Runs the code-entry step of an OTP login. It shows the username passed in through the argument
 * bundle in a read-only field, collects a one-time code and hands it to the inherited
 * verifyOTPLogin, or asks for a new code through resendOTPLogin. A once-per-second main-thread
 * countdown reads a static send timestamp that all instances share, and keeps the resend button
 * disabled until 60 seconds have passed since the last recorded send. While the screen is shown,
 * an SMS User Consent listener and a broadcast receiver work as a pair: the receiver launches the
 * consent dialog, and onActivityResult copies a six-character code from the approved SMS into the
 * OTP field.
 */
package com.hk3.i3.Fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.adobe.mobile.Analytics;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.hk3.i3.R;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.ValidationUtils;
import com.hk3.i3.Utils.ValueUtils;
import com.hk3.i3.databinding.FragmentLoginV3EnterOtpBinding;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginV3EnterOTPFragment extends LoginV3BaseFragment {
    /**
     * Keys for the argument bundle, written by newInstance and read back with the same names in
     * onCreate.
     */
    public static final String ARGUMENT_KEY_EXPECTED_USER_TYPE =
            "com.hk3.i3.Fragment.LoginV3EnterOTPFragment.expectedUserType";
    public static final String ARGUMENT_KEY_CURRENT_USERNAME =
            "com.hk3.i3.Fragment.LoginV3EnterOTPFragment.currentUsername";
    public static final String ARGUMENT_KEY_CURRENT_PASSWORD =
            "com.hk3.i3.Fragment.LoginV3EnterOTPFragment.currentPassword";
    public static final String ARGUMENT_KEY_IS_REMEMBER_ME_SELECTED =
            "com.hk3.i3.Fragment.LoginV3EnterOTPFragment.isRememberMeSelected";
    public static final String ARGUMENT_KEY_IS_ACTIVATING_BIOMETRICS =
            "com.hk3.i3.Fragment.LoginV3EnterOTPFragment.isActivatingBiometics";
    public static final String ARGUMENT_KEY_IS_ACTIVATING_BIOMETRICS_AFTER_LOGIN =
            "com.hk3.i3.Fragment.LoginV3EnterOTPFragment.isActivatingBiometicsAfterLogin";
    public static final String ARGUMENT_KEY_MESSAGE =
            "com.hk3.i3.Fragment.LoginV3EnterOTPFragment.message";

    static final String TAG = LoginV3EnterOTPFragment.class.getSimpleName();

    /**
     * 60,000 ms, so the resend button stays disabled for 60 seconds after each recorded send.
     */
    private static final long MIN_INTERVAL_BETWEEN_OTPS_IN_MS = 60000;
    /**
     * Static, so every instance of this fragment counts down from the same send time, including
     * one rebuilt after an earlier one was destroyed. The value 0 means no send has been recorded,
     * which leaves resend enabled at once.
     */
    private static long otpTimestamp = 0;
    /**
     * Request code that links the consent dialog's result in onActivityResult back to its launch
     * from the SMS receiver.
     */
    private static final int SMS_CONSENT_REQUEST = 2;

    private FragmentLoginV3EnterOtpBinding binding;

    /**
     * Non-null only while a receiver is registered; unregisterSmsVerificationReceiver checks it so
     * it never unregisters the same receiver twice.
     */
    private BroadcastReceiver smsVerificationReceiver = null;

    /**
     * Header text shown above the OTP field; serverDidSendOTP replaces it with the server's
     * message after each new send.
     */
    private String message = "";

    /**
     * Bound to the main looper so countdown ticks run on the UI thread and can update the resend
     * button.
     */
    private Handler resendCountdownHandler = new Handler(Looper.getMainLooper());

    // MARK: - Static Fragment Methods

    public static LoginV3EnterOTPFragment newInstance(
            int expectedUserType,
            String currentUsername,
            String currentPassword,
            boolean isRememberMeSelected,
            boolean isActivatingBiometics,
            boolean isActivatingBiometicsAfterLogin,
            String message) {
        // Packs every login detail into the fragment arguments, which Android keeps when it
        // recreates the fragment; onCreate unpacks them.
        final Bundle argumentBundle = new Bundle();
        argumentBundle.putInt(ARGUMENT_KEY_EXPECTED_USER_TYPE, expectedUserType);
        argumentBundle.putString(ARGUMENT_KEY_CURRENT_USERNAME, currentUsername);
        argumentBundle.putString(ARGUMENT_KEY_CURRENT_PASSWORD, currentPassword);
        argumentBundle.putBoolean(ARGUMENT_KEY_IS_REMEMBER_ME_SELECTED, isRememberMeSelected);
        argumentBundle.putBoolean(ARGUMENT_KEY_IS_ACTIVATING_BIOMETRICS, isActivatingBiometics);
        argumentBundle.putBoolean(ARGUMENT_KEY_IS_ACTIVATING_BIOMETRICS_AFTER_LOGIN, isActivatingBiometicsAfterLogin);
        argumentBundle.putString(ARGUMENT_KEY_MESSAGE, message);

        LoginV3EnterOTPFragment fragment = new LoginV3EnterOTPFragment();
        fragment.setArguments(argumentBundle);

        return fragment;
    }

    // MARK: - Fragment Creation Destruction

    public LoginV3EnterOTPFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the argument is missing, the type falls back to Any. That value has the DT bits set,
        // so the screen accepts either a mobile number or an email.
        expectedUserType = getArguments().getInt(ARGUMENT_KEY_EXPECTED_USER_TYPE,
                Constant.My3LoginV3UserTypeAny);
        // Bundle.getString returns the default both when the key is absent and when null was
        // stored, so a null username from newInstance becomes "".
        currentUsername = getArguments().getString(ARGUMENT_KEY_CURRENT_USERNAME, "");
        currentPassword = getArguments().getString(ARGUMENT_KEY_CURRENT_PASSWORD, "");
        isRememberMeSelected = getArguments().getBoolean(ARGUMENT_KEY_IS_REMEMBER_ME_SELECTED, false);
        isActivatingBiometrics = getArguments().getBoolean(ARGUMENT_KEY_IS_ACTIVATING_BIOMETRICS, false);
        isActivatingBiometricsAfterLogin = getArguments().getBoolean(ARGUMENT_KEY_IS_ACTIVATING_BIOMETRICS_AFTER_LOGIN, false);
        // The same fallback rule applies here: passing a null message to newInstance shows the
        // login_v3_otp_has_been_sent string instead.
        message = getArguments().getString(ARGUMENT_KEY_MESSAGE, getString(R.string.login_v3_otp_has_been_sent));
        isUsingOTP = true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLoginV3EnterOtpBinding.inflate(inflater, container, false);

        binding.btnBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ValueUtils.closeKeyboard(getActivity());
                getActivity().onBackPressed();
            }
        });

        binding.tvOtpHeader.setText(message);

        // DT user types accept an email address as username
        if ((expectedUserType & Constant.My3LoginV3UserTypeDT) != 0) {
            binding.tvUsernameHeader.setText(R.string.login_v3_mobile_number_or_email);
        } else {
            binding.tvUsernameHeader.setText(R.string.login_v3_mobile_number);
        }

        binding.tilUsername.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears the error, so a message set by checkInputs stays only until the
                // user types again.
                binding.tilUsername.setError(null);
            }
        });

        // The username comes fixed from the previous step, so its field is shown but disabled. The
        // input type is still set to match the expected user type.
        binding.tilUsername.setEnabled(false);
        if ((expectedUserType & Constant.My3LoginV3UserTypeDT) != 0) {
            binding.etUsername.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        } else {
            binding.etUsername.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        binding.etUsername.setText(currentUsername);

        binding.tilOtp.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.tilOtp.setError(null);
            }
        });

        binding.btnLogin.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ValueUtils.closeKeyboard(getActivity());

                if (!checkInputs()) {
                    return;
                }

                // Submits the OTP exactly as typed, with no trimming; checkInputs has already run
                // isValidOTP on this same text.
                verifyOTPLogin(binding.tilOtp.getEditText().getText().toString());
            }
        });

        binding.btnResendOtp.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ValueUtils.closeKeyboard(getActivity());

                resendOTPLogin();
            }
        });

        // Draws the resend button from the shared timestamp right away, so a screen recreated
        // mid-countdown shows the seconds left rather than an enabled button.
        startResendCountdown();

        return binding.getRoot();
    }

    // MARK: - Fragment Lifecycle

    @Override
    protected void onAppear() {
        super.onAppear();

        // Registers the receiver before the consent listener starts, so a broadcast that arrives
        // right after the start already has a receiver; onDisappear removes it again.
        registerSmsVerificationReceiver();
        startSmsUserConsent();

        // Track
        HashMap<String, Object> trackedData = new HashMap<String, Object>();
        // Reports a page view for the OTP screen to Adobe Analytics each time the screen appears.
        trackedData.put("My3.PageName2", Constant.LOGIN_OTP_SCREEN);
        trackedData.put("My3.Pageview2", "1");
        Analytics.trackState(Constant.LOGIN_OTP_SCREEN, trackedData);
    }

    @Override
    protected void onDisappear() {
        super.onDisappear();

        // Stops consent dialogs from launching while the screen is hidden; the next onAppear
        // registers a fresh receiver.
        unregisterSmsVerificationReceiver();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        // Clears errors and focus before stopping, so stale messages are gone when the user comes
        // back.
        clearTextInputLayoutErrorsAndFocus();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        binding = null;
        // The handler outlives the binding, so pending ticks are removed here; otherwise a queued
        // performResendCountdown could still fire after the view is released.
        stopResendCountdown();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Only the result of the consent launch is handled; other request codes pass through
            // the super call above.
            case SMS_CONSENT_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    // Get SMS message contents
                    String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);

                    // Extract one-time code from the message and fill it into the OTP field
                    String otpCode = parseOneTimeCode(message);
                    // parseOneTimeCode returns "" rather than null, whether the SMS is missing or
                    // has no match, so the empty check is the one that normally catches a failure.
                    if (otpCode != null && !otpCode.isEmpty()) {
                        binding.etOtp.setText(otpCode);
                    } else {
                        Log.d(TAG, "Failed to find OTP in SMS");
                    }
                } else {
                    // Consent denied. User can type OTP manually.
                    Log.d(TAG, "SMS consent request canceled");
                }
                break;
        }
    }

    // MARK: - SMS Auto-Verification

    protected void startSmsUserConsent() {
        // Without Google Play services the consent API can't run, so the user types the OTP by
        // hand.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext()) !=
                ConnectionResult.SUCCESS) {
            return;
        }

        // Start listening for SMS User Consent broadcasts from any sender.
        // The Task<Void> will be successful if SmsRetriever was able to start
        // SMS User Consent, and will error if there was an error starting.
        Task<Void> task = SmsRetriever.getClient(getContext()).startSmsUserConsent(null);

        // Success only means listening has started; the SMS itself arrives later as an
        // SMS_RETRIEVED_ACTION broadcast.
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.d(TAG, "startSmsUserConsent [SUCCESS]");
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d(TAG, "startSmsUserConsent [FAILED]");

                // If consent could not start, no broadcast will come, so the receiver registered
                // in onAppear is removed.
                unregisterSmsVerificationReceiver();
            }
        });
    }

    private void registerSmsVerificationReceiver() {
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext()) !=
                ConnectionResult.SUCCESS) {
            return;
        }

        // Removes any receiver left from an earlier onAppear, so at most one is registered at a
        // time.
        unregisterSmsVerificationReceiver();

        IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        smsVerificationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                    Bundle extras = intent.getExtras();
                    Status status = (Status)extras.get(SmsRetriever.EXTRA_STATUS);

                    // SUCCESS carries an intent that shows the consent dialog. TIMEOUT means no
                    // matching SMS arrived while listening, and the user keeps typing by hand.
                    // Other status codes are ignored.
                    switch(status.getStatusCode()) {
                        case CommonStatusCodes.SUCCESS:
                            // Get consent intent
                            Intent smsVerificationIntent = (Intent)extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
                            // Start activity to show consent dialog to user
                            try {
                                // Launching through the fragment sends the dialog's answer back to
                                // this fragment's onActivityResult under SMS_CONSENT_REQUEST.
                                startActivityForResult(smsVerificationIntent, SMS_CONSENT_REQUEST);
                            } catch (ActivityNotFoundException e) {
                                // If nothing can show the dialog, the failure is only logged and
                                // the OTP field stays empty for manual entry.
                                e.printStackTrace();
                            }
                            break;
                        case CommonStatusCodes.TIMEOUT:
                            Log.d(TAG, "CommonStatusCodes.TIMEOUT");
                            break;
                    }
                }
            }
        };

        // Android 13 and later take an export flag here. The broadcast comes from Google Play
        // services, outside this app, so the receiver is registered as exported, and
        // SEND_PERMISSION limits which senders can deliver it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(smsVerificationReceiver, intentFilter,
                    SmsRetriever.SEND_PERMISSION, null, android.content.Context.RECEIVER_EXPORTED);
        } else {
            getActivity().registerReceiver(smsVerificationReceiver, intentFilter,
                    SmsRetriever.SEND_PERMISSION, null);
        }
    }

    private void unregisterSmsVerificationReceiver() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. The reference is cleared in both paths, so the next registration starts
        // fresh.
        try {
            if (smsVerificationReceiver != null) {
                getActivity().unregisterReceiver(smsVerificationReceiver);
                smsVerificationReceiver = null;
            }
        } catch (IllegalArgumentException e) {
            smsVerificationReceiver = null;
        }
    }

    protected String parseOneTimeCode(String message) {
        if (message == null) {
            return "";
        }

        // Finds the first run of six uppercase letters or digits anywhere in the text. For
        // example, "Your code is AB12CD." gives AB12CD, and "Ref 12345678" gives 123456 because
        // the match can sit inside a longer run. Lowercase letters never match.
        Pattern pattern = Pattern.compile("([A-Z0-9]{6})");
        Matcher matcher = pattern.matcher(message);

        String oneTimeCode = "";
        if (matcher.find()) {
            oneTimeCode = matcher.group(1);
        }
        return oneTimeCode;
    }

    // MARK: - Input Verification

    protected void scrollToTop() {
        // Scrolls to the top so that errors set on the fields are in view.
        binding.svContainer.scrollTo(0, 0);
    }

    protected void clearTextInputLayoutErrorsAndFocus() {
        binding.tilUsername.setError(null);
        binding.tilUsername.clearFocus();

        binding.tilOtp.setError(null);
        binding.tilOtp.clearFocus();
    }

    /**
     * Checks both fields and marks every failing one rather than stopping at the first; returns
     * true only if both pass.
     */
    protected boolean checkInputs() {
        scrollToTop();

        clearTextInputLayoutErrorsAndFocus();

        boolean isAllInputValid = true;

        String username = binding.tilUsername.getEditText().getText().toString().trim();
        // The username is trimmed but the OTP is checked exactly as typed.
        String otp = binding.tilOtp.getEditText().getText().toString();

        // Check username
        binding.tilUsername.getEditText().setText(username);

        // Writing the trimmed username back, just above, fires the username watcher, which clears
        // the error. That write happens before any setError below, so a new error is not wiped
        // straight away.
        if (TextUtils.isEmpty(username)) {
            isAllInputValid = false;
            if ((expectedUserType & Constant.My3LoginV3UserTypeDT) != 0) {
                binding.tilUsername.setError(getString(R.string.login_v3_empty_mobile_number_or_email));
            } else {
                binding.tilUsername.setError(getString(R.string.login_v3_empty_mobile_number));
            }
        } else if ((expectedUserType & Constant.My3LoginV3UserTypeDT) != 0) {
            // With a DT bit set, the username passes if it is either a valid email or a valid
            // mobile number.
            if (!ValidationUtils.isValidEmail(username) && !ValidationUtils.isValidMobile(username)) {
                isAllInputValid = false;
                binding.tilUsername.setError(getString(R.string.login_v3_invalid_mobile_number_or_email));
            }
        } else {
            if (!ValidationUtils.isValidMobile(username)) {
                isAllInputValid = false;
                binding.tilUsername.setError(getString(R.string.login_v3_invalid_mobile_number));
            }
        }

        // Check OTP
        if (TextUtils.isEmpty(otp)) {
            // An empty OTP and a malformed OTP show different messages; only a non-empty value
            // goes to isValidOTP.
            isAllInputValid = false;
            binding.tilOtp.setError(getString(R.string.login_v3_empty_otp));
        } else {
            if (!ValidationUtils.isValidOTP(otp)) {
                isAllInputValid = false;
                binding.tilOtp.setError(getString(R.string.login_v3_invalid_otp));
            }
        }

        return isAllInputValid;
    }

    // MARK: - Resend OTP Countdown

    @Override
    protected void serverDidSendOTP(String message) {
        // After a successful send, this empties the OTP field for the new code, shows the server's
        // message as the header, and restarts the 60-second wait from now.
        binding.etOtp.setText("");
        binding.tvOtpHeader.setText(message);

        updateOtpTimestamp();
        startResendCountdown();
    }

    @Override
    protected void serverCannotSendOTPTooOften(String message) {
        // Restarts the display without touching the timestamp, so the remaining time still counts
        // from the last recorded send; if no send was recorded, the button re-enables at once.
        startResendCountdown();
    }

    @Override
    protected void serverDidFailToVerifyOTP() {
        // A failed verification leaves this screen through the activity's back handling.
        getActivity().onBackPressed();
    }

    public static void updateOtpTimestamp() {
        // Static, so a send time recorded here is seen by the countdown of any instance of this
        // fragment.
        otpTimestamp = System.currentTimeMillis();
    }

    protected void startResendCountdown() {
        performResendCountdown();
    }

    protected void stopResendCountdown() {
        // A null token removes every pending callback on this handler.
        resendCountdownHandler.removeCallbacksAndMessages(null);
    }

    protected void scheduleNextResendCountdown() {
        // Clearing first keeps at most one tick queued, so calling startResendCountdown again does
        // not start a second chain.
        resendCountdownHandler.removeCallbacksAndMessages(null);
        resendCountdownHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                performResendCountdown();
            }
        }, 1000);
    }

    protected void performResendCountdown() {
        // For example, a send recorded 15,400 ms ago gives (60000 - 15400) * 0.001 = 44.6, which
        // ceil turns into 45 seconds. At 59,500 ms the result is 0.5, which becomes 1. With no
        // send recorded, the value is negative and max turns it into 0.
        long otpDuration = System.currentTimeMillis() - otpTimestamp;
        int remainingTime = (int)Math.ceil((MIN_INTERVAL_BETWEEN_OTPS_IN_MS - otpDuration) * 0.001);
        remainingTime = Math.max(0, remainingTime);
        updateResendCountdownUI(remainingTime);

        // The chain stops once the count reaches zero; a later serverDidSendOTP starts it again.
        if (remainingTime > 0) {
            scheduleNextResendCountdown();
        }
    }

    protected void updateResendCountdownUI(int remainingTime) {
        if (remainingTime <= 0) {
            binding.btnResendOtp.setText(getString(R.string.login_v3_resend));
        } else {
            binding.btnResendOtp.setText(
                    getString(R.string.login_v3_resend) + "(" + remainingTime +
                            getString(R.string.login_v3_second_abbreviation) + ")");
        }

        // The enabled state and the text colour both switch at zero, so the button can be tapped
        // only when the label no longer shows seconds.
        binding.btnResendOtp.setEnabled(remainingTime <= 0);
        binding.btnResendOtp.setTextColor(remainingTime <= 0 ? 0xff672AA9 : 0xff5F5F5F);
    }

    // MARK: - Bottom Bar

    @Override
    protected int setShowBottomBarIndex() {
        return 4;
    }
}
