/*
 * Collects the username for a password reset and, once it passes checkInputs, hands it to the
 * inherited forgotPasswordWithUsername. The arguments from newInstance supply the expected user
 * type and a prefilled username. The type's DT bits set the header, the keyboard type, and whether
 * an email is accepted as well as a mobile number. Any error that checkInputs shows is cleared as
 * soon as the user edits the field.
 */
package com.hk3.i3.Fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.adobe.mobile.Analytics;
import com.hk3.i3.R;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.ValidationUtils;
import com.hk3.i3.Utils.ValueUtils;
import com.hk3.i3.databinding.FragmentLoginV3ForgotPasswordBinding;

import java.util.HashMap;

public class LoginV3ForgotPassword extends LoginV3BaseFragment{
    public static final String ARGUMENT_KEY_EXPECTED_USER_TYPE =
            "com.hk3.i3.Fragment.LoginForgotPasswordV3.expectedUserType";
    /**
     * Keys for the argument bundle, written by newInstance and read back with the same names in
     * onCreate.
     */
    public static final String ARGUMENT_KEY_PREFERRED_USERNAME =
            "com.hk3.i3.Fragment.LoginForgotPasswordV3.preferredUsername";

    static final String TAG = LoginV3ForgotPassword.class.getSimpleName();

    private FragmentLoginV3ForgotPasswordBinding binding;

    // MARK: - Static Fragment Methods

    public static LoginV3ForgotPassword newInstance(int expectedUserType, String preferredUsername) {
        // Stores both values in the fragment arguments, which Android keeps when it recreates the
        // fragment.
        final Bundle argumentBundle = new Bundle();
        argumentBundle.putString(ARGUMENT_KEY_PREFERRED_USERNAME, preferredUsername);
        argumentBundle.putInt(ARGUMENT_KEY_EXPECTED_USER_TYPE, expectedUserType);

        LoginV3ForgotPassword fragment = new LoginV3ForgotPassword();
        fragment.setArguments(argumentBundle);

        return fragment;
    }

    // MARK: - Fragment Creation Destruction

    public LoginV3ForgotPassword() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bundle.getString returns "" both when the key is missing and when null was stored, so
        // the field starts empty in either case.
        currentUsername = getArguments().getString(ARGUMENT_KEY_PREFERRED_USERNAME, "");
        // If the argument is missing, the type falls back to Any, which includes the DT bits, so
        // email is accepted as well as a mobile number.
        expectedUserType = getArguments().getInt(ARGUMENT_KEY_EXPECTED_USER_TYPE,
                Constant.My3LoginV3UserTypeAny);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLoginV3ForgotPasswordBinding.inflate(inflater, container, false);

        binding.btnBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ValueUtils.closeKeyboard(getActivity());
                getActivity().onBackPressed();
            }
        });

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
                // Any edit removes the error that checkInputs set.
                binding.tilUsername.setError(null);
            }
        });

        // Unlike the OTP screen, this field stays editable, so the input type picks the keyboard:
        // a phone pad for mobile-only types and a plain text keyboard without suggestions when
        // email is allowed.
        if ((expectedUserType & Constant.My3LoginV3UserTypeDT) != 0) {
            binding.etUsername.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        } else {
            binding.etUsername.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        binding.etUsername.setText(currentUsername);

        binding.btnNext.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ValueUtils.closeKeyboard(getActivity());

                if (!checkInputs()) {
                    return;
                }

                // Runs only after checkInputs has returned true.
                forgotPasswordWithUsername(binding.etUsername.getText().toString());
            }
        });

        return binding.getRoot();
    }

    // MARK: - Fragment Lifecycle

    @Override
    protected void onAppear() {
        super.onAppear();

        // Track
        HashMap<String, Object> trackedData = new HashMap<String, Object>();
        // Reports a page view for the forgot-password screen to Adobe Analytics each time the
        // screen appears.
        trackedData.put("My3.PageName2", Constant.FORGOT_PASSWORD_SCREEN);
        trackedData.put("My3.Pageview2", "1");
        Analytics.trackState(Constant.FORGOT_PASSWORD_SCREEN, trackedData);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops the view binding so the destroyed views are no longer held.
        binding = null;
    }

    // MARK: - Input Verification

    protected void scrollToTop() {
        // Scrolls to the top so an error on the username field is in view.
        binding.svContainer.scrollTo(0, 0);
    }

    protected void clearTextInputLayoutErrorsAndFocus() {
        binding.tilUsername.setError(null);
        binding.tilUsername.clearFocus();
    }

    /**
     * Returns false and shows an error if the username is empty or matches no allowed format. When
     * a DT bit is set, either a valid email or a valid mobile number passes.
     */
    protected boolean checkInputs() {
        scrollToTop();

        clearTextInputLayoutErrorsAndFocus();

        boolean isAllInputValid = true;

        String username = binding.tilUsername.getEditText().getText().toString().trim();

        // Check username
        binding.tilUsername.getEditText().setText(username);

        // The trimmed username was written back just above, which fires the watcher that clears
        // errors. That write comes before any setError here, so a new error is not wiped straight
        // away.
        if (TextUtils.isEmpty(username)) {
            isAllInputValid = false;
            if ((expectedUserType & Constant.My3LoginV3UserTypeDT) != 0) {
                binding.tilUsername.setError(getString(R.string.login_v3_empty_mobile_number_or_email));
            } else {
                binding.tilUsername.setError(getString(R.string.login_v3_empty_mobile_number));
            }
        } else if ((expectedUserType & Constant.My3LoginV3UserTypeDT) != 0) {
            // With a DT bit set, for example Any, either format passes; without one, only a mobile
            // number does.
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

        // Only false when one of the three error branches above set an error.
        return isAllInputValid;
    }

    // MARK: - Bottom Bar

    @Override
    protected int setShowBottomBarIndex() {
        return 4;
    }
}
