/*
 * Collects a username and a password, checks them locally, and on login shows a biometric prompt
 * whose success alone starts the OTP login request with the typed values. When the server reports
 * that an OTP was sent, or that another cannot be sent so soon, the enter-OTP fragment is pushed
 * with the credentials and activation flags, and the password field is emptied. The arguments set
 * in newInstance and read back in onCreate drive the rest: the username may be locked, and the
 * DT-bit test picks the header, keyboard, validation messages and forgot-password route.
 */
package com.hk3.i3.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.adobe.mobile.Analytics;
import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.R;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.EnumUtils;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.ValidationUtils;
import com.hk3.i3.Utils.ValueUtils;
import com.hk3.i3.databinding.FragmentLoginV3ActivateBiometricsBinding;

import java.util.HashMap;
import java.util.concurrent.Executor;

public class LoginV3ActivateBiometricsFragment extends LoginV3BaseFragment {
    static final String TAG = LoginV3ActivateBiometricsFragment.class.getSimpleName();

    private FragmentLoginV3ActivateBiometricsBinding binding;
    /**
     * Main-thread executor set in onAttach, so biometric callbacks can touch the views directly;
     * it must be set before the login button can be tapped.
     */
    private Executor executor;

    public static final String ARGUMENT_KEY_EXPECTED_USER_TYPE = "com.hk3.i3.Fragment.LoginV3ActivateBiometricsFragment.expectedUserType";
    public static final String ARGUMENT_KEY_AFTER_LOGIN = "com.hk3.i3.Fragment.LoginV3ActivateBiometricsFragment.afterLogin";
    public static final String ARGUMENT_KEY_PREFERRED_USERNAME = "com.hk3.i3.Fragment.LoginV3ActivateBiometricsFragment.preferredUsername";


    /**
     * Values go into the arguments bundle so they survive fragment recreation. A null
     * preferredUsername is read back in onCreate as "", since Bundle.getString returns the default
     * for an explicit null.
     */
    public static LoginV3ActivateBiometricsFragment newInstance(int expectedUserType, boolean afterLogin, String preferredUsername) {
        Bundle args = new Bundle();

        args.putInt(ARGUMENT_KEY_EXPECTED_USER_TYPE, expectedUserType);
        args.putBoolean(ARGUMENT_KEY_AFTER_LOGIN, afterLogin);
        args.putString(ARGUMENT_KEY_PREFERRED_USERNAME, preferredUsername);

        LoginV3ActivateBiometricsFragment fragment = new LoginV3ActivateBiometricsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Called to do initial creation of a fragment. This is called after onAttach() and before onCreateView().
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no argument the type defaults to Any, which has the DT bits set, so the
        // e-mail-or-mobile mode applies.
        expectedUserType = getArguments().getInt(ARGUMENT_KEY_EXPECTED_USER_TYPE, Constant.My3LoginV3UserTypeAny);
        // Always true on this screen; it is passed on unchanged to the enter-OTP fragment.
        isActivatingBiometrics = true;
        // When true, the username field is disabled further down, so the prefilled username cannot
        // be edited.
        isActivatingBiometricsAfterLogin = getArguments().getBoolean(ARGUMENT_KEY_AFTER_LOGIN, false);
        currentUsername = getArguments().getString(ARGUMENT_KEY_PREFERRED_USERNAME, "");
    }

    // Called once the fragment is associated with its context.
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        executor = ContextCompat.getMainExecutor(getContext());
    }

    // Called when fragment is no longer attached to its context.
    @Override
    public void onDetach() {
        super.onDetach();
    }

    // Inflate the view for the fragment based on layout XML.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLoginV3ActivateBiometricsBinding.inflate(inflater, container, false);

        // Both back buttons behave the same: hide the keyboard, then let the activity handle back
        // navigation.
        binding.btnBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ValueUtils.closeKeyboard(getActivity());
                getActivity().onBackPressed();
            }
        });

        binding.btnBack2.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ValueUtils.closeKeyboard(getActivity());
                getActivity().onBackPressed();
            }
        });

        // The DT bits of expectedUserType allow e-mail as well as mobile number; with neither
        // set, only a mobile number is accepted. The same test picks the header, input type,
        // validation and forgot-password route.
        if ((expectedUserType & Constant.My3LoginV3UserTypeDT) != 0x0) {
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
                // Any edit clears the error left by the last checkInputs call.
                binding.tilUsername.setError(null);
            }
        });

        binding.tilUsername.setEnabled(!isActivatingBiometricsAfterLogin);

        if ((expectedUserType & Constant.My3LoginV3UserTypeDT) != 0x0) {
            // Suggestions are turned off so the keyboard does not autocorrect an e-mail address;
            // with no DT bit, a phone keypad is shown.
            binding.etUsername.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS |
                    InputType.TYPE_CLASS_TEXT);
        } else {
            binding.etUsername.setInputType(InputType.TYPE_CLASS_PHONE);
        }

        // Set after the input type, so the prefilled text is shown with the chosen keyboard.
        binding.etUsername.setText(currentUsername);

        binding.tilPassword.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // remove error when entering password
                binding.tilPassword.setError(null);
            }
        });

        binding.btnLogin.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Perform login

                ValueUtils.closeKeyboard(getActivity());

                // checkInputs also trims the username in the field, so the prompt subtitle below
                // shows the trimmed value.
                if (!checkInputs()) {
                    return;
                }

                // Confirmation is not required, so a passive face match succeeds without an extra
                // tap. The cancel text is the prompt's only way out.
                BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                        .setTitle(getString(R.string.login_v3_biometric_login))
                        .setSubtitle(getString(R.string.biometric_desc, binding.etUsername.getText().toString()))
                        .setNegativeButtonText(getString(R.string.btn_cancel))
                        .setConfirmationRequired(false)
                        .build();

                // A new prompt and callback are built on each tap, so the failed flag starts false
                // for every attempt.
                BiometricPrompt biometricPrompt = new BiometricPrompt(getActivity(), executor, new BiometricPrompt.AuthenticationCallback() {
                    boolean failed = false;

                    @Override
                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                        // Username and password are read when the scan succeeds, not when the
                        // button was tapped.
                        LoginV3ActivateBiometricsFragment.this.requestOTPLoginWithUsernameAndPassword(binding.etUsername.getText().toString(), binding.etPassword.getText().toString());
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        // Set on a non-matching scan. Any later error in the same prompt then
                        // shows no alert: two bad fingerprints followed by a lockout end silently.
                        failed = true;
                    }

                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        // Cancels by the user, by the cancel button or by the system also end
                        // silently; only other errors reach the alerts below.
                        if (!failed &&
                                errorCode != BiometricPrompt.ERROR_USER_CANCELED &&
                                errorCode != BiometricPrompt.ERROR_NEGATIVE_BUTTON &&
                                errorCode != BiometricPrompt.ERROR_CANCELED) {
                            if (errorCode == BiometricPrompt.ERROR_NO_BIOMETRICS) {
                                showAlertWithMessage(getString(R.string.no_biometric_go_to_settings));
                            } else if (errorCode == BiometricPrompt.ERROR_LOCKOUT) {
                                showAlertWithMessage(getString(R.string.biometics_temporarily_locked));
                            } else if (errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT) {
                                showAlertWithMessage(getString(R.string.biometics_locked));
                            } else {
                                // Errors without their own message show the text supplied by the
                                // biometric library.
                                showAlertWithMessage(errString.toString());
                            }
                        }
                    }
                });

                biometricPrompt.authenticate(promptInfo);
            }
        });

        binding.btnForgetBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ValueUtils.closeKeyboard(getActivity());

                // The DT bits take precedence over the Postpaid bit. If neither is set, the button
                // does nothing.
                if ((expectedUserType & Constant.My3LoginV3UserTypeDT) != 0x0) {
                    Bundle bundle = new Bundle();
                    // The activity opens the forgot-password page from these keys, passing on the
                    // current username and user type.
                    bundle.putSerializable("page", EnumUtils.Pages.FORGOT_PASSWORD_V3);
                    bundle.putString("PREFERRED_USERNAME", binding.etUsername.getText().toString());
                    bundle.putInt("EXPECTED_USER_TYPE", expectedUserType);
                    ((_AbstractActivity) getActivity()).openAdditionPage(bundle, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
                } else if ((expectedUserType & Constant.My3LoginV3UserTypePostpaid) != 0x0) {
                    forgotPostpaidPassword();
                }
            }
        });

        return binding.getRoot();
    }

    @Override
    protected void onAppear() {
        super.onAppear();

        // The screen name is sent both as the tracked state and as a page-name entry, with a
        // page-view count of "1".
        HashMap<String, Object> context = new HashMap<String, Object>();
        context.put("My3.PageName2", Constant.BIOMETRICS_ACTIVATION_SCREEN);
        context.put("My3.Pageview2", "1");
        Analytics.trackState(Constant.BIOMETRICS_ACTIVATION_SCREEN, context);
    }

    // Called when fragment can be visible to user and actively running.
    @Override
    public void onStart() {
        super.onStart();
    }

    // Called when fragment starts interacting with user.
    @Override
    public void onResume() {
        super.onResume();
    }

    // Called when fragment is no longer interacting with user.
    @Override
    public void onStop() {
        // Errors and focus are cleared on stop, so the form is clean when the user comes back to
        // it.
        clearTextInputLayoutErrorsAndFocus();
        super.onStop();
    }

    // Called when fragment instance is being destroyed.
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The binding is dropped only here, so any view access after onDestroy would throw.
        binding = null;
    }

    protected void scrollToTop() {
        // Scrolls back to the top so the username error, the first possible one, is on screen.
        binding.svContainer.scrollTo(0, 0);
    }

    protected void clearTextInputLayoutErrorsAndFocus() {
        binding.tilUsername.setError(null);
        binding.tilUsername.clearFocus();
        binding.tilPassword.setError(null);
        binding.tilPassword.clearFocus();
    }

    /**
     * Returns false if either field is invalid. Both fields are always checked, so an empty
     * username and an empty password show two errors at once.
     */
    protected boolean checkInputs() {
        // first bring back the scrollView to the top
        scrollToTop();

        // clear all TextInputLayout errors
        clearTextInputLayoutErrorsAndFocus();

        String username = binding.tilUsername.getEditText().getText().toString().trim();
        String password = binding.tilPassword.getEditText().getText().toString();

        // The trimmed username is written back, so " 91234567 " shows and validates as "91234567".
        binding.tilUsername.getEditText().setText(username);

        boolean result = true;
        String error = null;

        if (!TextUtils.isEmpty(username)) {
            // With a DT bit, a value passes if it is a valid e-mail or a valid mobile number;
            // otherwise it must be a valid mobile number.
            if ((expectedUserType & Constant.My3LoginV3UserTypeDT) != 0x0) {
                // username may be either an e-mail address or a mobile number
                if (!ValidationUtils.isValidEmail(username) && !ValidationUtils.isValidMobile(username)) {
                    error = getString(R.string.login_v3_invalid_mobile_number_or_email);
                    binding.tilUsername.setError(error);
                    result = false;
                }
            } else {
                if (!ValidationUtils.isValidMobile(username)) {
                    error = getString(R.string.login_v3_invalid_mobile_number);
                    binding.tilUsername.setError(error);
                    result = false;
                }
            }

        } else {
            if ((expectedUserType & Constant.My3LoginV3UserTypeDT) != 0x0) {
                error = getString(R.string.login_v3_empty_mobile_number_or_email);
            } else {
                error = getString(R.string.login_v3_empty_mobile_number);
            }

            binding.tilUsername.setError(error);
            result = false;
        }

        // The password is not trimmed, so three spaces count as non-empty and pass.
        if (TextUtils.isEmpty(password)) {
            error = getString(R.string.please_enter_password);
            binding.tilPassword.setError(error);
            result = false;
        }

        return result;
    }

    @Override
    protected void serverDidSendOTP(String errorMsg) {
        // The OTP timestamp is refreshed only when a new code was actually sent. The too-often
        // path below skips it, so the enter-OTP page keeps the earlier time.
        LoginV3EnterOTPFragment.updateOtpTimestamp();
        startEnteringOTP(errorMsg);
    }

    @Override
    protected void serverCannotSendOTPTooOften(String errorMsg) {
        // takes user to the EnterOTP page but does not trigger getting OTP
        startEnteringOTP(errorMsg);
    }

    /**
     * Passes the remember-me state held by the base class along with both activation flags. The
     * password is cleared after the fragment is added, so it is not left in this form when the
     * user comes back.
     */
    private void startEnteringOTP(String errorMsg) {
        LoginV3EnterOTPFragment fragment = LoginV3EnterOTPFragment.newInstance(
                expectedUserType,
                binding.etUsername.getText().toString(),
                binding.etPassword.getText().toString(),
                isRememberMeSelected,
                isActivatingBiometrics,
                isActivatingBiometricsAfterLogin,
                errorMsg);

        ((_AbstractActivity) getActivity()).addFragment(fragment, "FRAGMENT_ENTER_OTP_V3", true, Constant.TRANSITION_ANIMATION_SET_RIGHT, false);
        binding.etPassword.setText("");
    }

    @Override
    protected int setShowBottomBarIndex() {
        return 4;
    }
}
