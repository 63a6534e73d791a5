/*
 * Login page that collects a username and password, checks them locally and passes them to the
 * login in LoginV3BaseFragment. expectedUserType is read from the arguments in onCreate and is a
 * set of bits that drives the whole page. The DT bit widens the username to e-mail and picks the
 * forgot-password route, the Prepaid bit shows SIM activation, and the bits also filter the
 * saved-number dropdown and the biometric button. onAppear refreshes the dropdown and the
 * biometric button each time the page shows. The biometric prompt runs its callbacks on the main
 * thread through executor.
 */
package com.hk3.i3.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.adobe.mobile.Analytics;
import com.hk3.i3.Activity.My3CordovaActivity;
import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.EnumUtils;
import com.hk3.i3.Utils.LocalObject.RecentLoginList;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import com.hk3.i3.Utils.ValidationUtils;
import com.hk3.i3.Utils.ValueUtils;
import com.hk3.i3.databinding.FragmentLoginV3Binding;
import com.hk3.i3.databinding.ItemLoginV3UsernameDropdownBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The main login screen: number (or e-mail for DT customers) and password, a saved-number
 * dropdown, "keep me signed in", biometric login, forgot password and prepaid SIM activation.
 * The login itself runs in LoginV3BaseFragment.
 */
public class LoginV3Fragment extends LoginV3BaseFragment {
    static final String TAG = LoginV3Fragment.class.getSimpleName();

    /**
     * Argument key for the user-type bits; when the key is absent, the value falls back to
     * My3LoginV3UserTypeAny.
     */
    public static final String ARGUMENT_KEY_EXPECTED_USER_TYPE = "com.hk3.i3.Fragment.LoginV3Fragment.expectedUserType";

    private FragmentLoginV3Binding binding;
    /**
     * Set in onAttach, so it exists before any biometric prompt; it runs prompt callbacks on the
     * main thread.
     */
    private Executor executor;

    public static LoginV3Fragment newInstance(int expectedUserType) {
        Bundle args = new Bundle();
        args.putInt(ARGUMENT_KEY_EXPECTED_USER_TYPE, expectedUserType);

        LoginV3Fragment fragment = new LoginV3Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must not be null, so the fragment has to come from newInstance or another
        // path that sets arguments.
        expectedUserType = getArguments().getInt(ARGUMENT_KEY_EXPECTED_USER_TYPE, Constant.My3LoginV3UserTypeAny);

        // A login link ends on this page, as the V2 login page takes its own: consumed, so that the
        // logged-in home does not take it again (and log out).
        String link = AppData.getInstance().getDeepLinkDestination();
        if ("login".equals(link) || "prepaid-login".equals(link) || "postpaid-login".equals(link)) {
            AppData.getInstance().clearDeepLink();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        executor = ContextCompat.getMainExecutor(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLoginV3Binding.inflate(inflater, container, false);

        binding.btnClose.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ValueUtils.closeKeyboard(getActivity());
                getActivity().onBackPressed();
            }
        });

        // With the DT bits an e-mail is accepted as well as a mobile number.
        if ((expectedUserType & Constant.My3LoginV3UserTypeDT) != 0x0) {
            binding.tvUsernameHeader.setText(R.string.login_v3_mobile_number_or_email);
            binding.etUsername.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT);
        } else {
            binding.tvUsernameHeader.setText(R.string.login_v3_mobile_number);
            binding.etUsername.setInputType(InputType.TYPE_CLASS_PHONE);
        }

        binding.etUsername.addTextChangedListener(new ErrorClearingWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                binding.tilUsername.setError(null);
            }
        });
        binding.etPassword.addTextChangedListener(new ErrorClearingWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                binding.tilPassword.setError(null);
            }
        });

        // The saved numbers open only from the field's dropdown icon, never while typing.
        binding.etUsername.setThreshold(Integer.MAX_VALUE);
        binding.etUsername.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ValueUtils.closeKeyboard(getActivity());
                binding.etUsername.clearFocus();
            }
        });

        // Prefills the default saved number for these user types; with none, the field stays
        // empty.
        RecentLoginList.LoginObject defaultLogin = getDefaultLoginObject(expectedUserType);
        if (defaultLogin != null) {
            binding.etUsername.setText(defaultLogin.msisdn);
        }
        // Keep-me-signed-in starts checked every time the view is created.
        binding.cbKeepMeSignedIn.setChecked(true);

        binding.btnLogin.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ValueUtils.closeKeyboard(getActivity());

                if (!checkInputs()) {
                    return;
                }

                // Read at click time, so unchecking the box before tapping login takes effect.
                isRememberMeSelected = binding.cbKeepMeSignedIn.isChecked();
                // The timed action started here is the postpaid-login one, whatever the user type.
                Analytics.trackTimedActionStart(Constant.TIMED_ACTION_POSTPAID_LOGIN, null);
                // The username read here is already trimmed, because checkInputs wrote the trimmed
                // text back into the field; the password is sent as typed.
                loginWithUsernameAndPassword(binding.etUsername.getText().toString(), binding.etPassword.getText().toString());
            }
        });

        binding.btnFingerprint.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ValueUtils.closeKeyboard(getActivity());
                showBiometricPrompt();
            }
        });

        binding.btnForgetBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ValueUtils.closeKeyboard(getActivity());

                // DT wins: with both the DT and Postpaid bits set, the DT forgot-password page
                // opens. With neither bit, e.g. a prepaid-only type, the button does nothing.
                if ((expectedUserType & Constant.My3LoginV3UserTypeDT) != 0x0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("page", EnumUtils.Pages.FORGOT_PASSWORD_V3);
                    bundle.putString("PREFERRED_USERNAME", binding.etUsername.getText().toString());
                    bundle.putInt("EXPECTED_USER_TYPE", expectedUserType);
                    ((_AbstractActivity) getActivity()).openAdditionPage(bundle, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
                } else if ((expectedUserType & Constant.My3LoginV3UserTypePostpaid) != 0x0) {
                    forgotPostpaidPassword();
                }
            }
        });

        // Prepaid SIMs are activated on the prepaid web app.
        binding.btnActivatePrepaidSim.setVisibility((expectedUserType & Constant.My3LoginV3UserTypePrepaid) != 0 ? View.VISIBLE : View.GONE);
        binding.btnActivatePrepaidSim.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                My3CordovaActivity.goToFastTrackPrepaidActivatePrepaidSIMPage(getActivity());
            }
        });

        return binding.getRoot();
    }

    @Override
    protected void onAppear() {
        super.onAppear();

        // The saved numbers and the biometric state may have changed on another page.
        updateUsernameDropdown();
        // Evaluated on each appearance, so enrolling or removing biometric login on another page
        // shows up here on return.
        binding.btnFingerprint.setVisibility(canUseBiometricsToLoginWithUserType(expectedUserType, false) ? View.VISIBLE : View.GONE);

        HashMap<String, Object> context = new HashMap<String, Object>();
        context.put("My3.PageName2", Constant.LOGIN_SCREEN);
        context.put("My3.Pageview2", "1");
        Analytics.trackState(Constant.LOGIN_SCREEN, context);
    }

    @Override
    public void onStop() {
        // Clears errors and focus before the page stops, so a return to it starts without old
        // messages.
        clearTextInputLayoutErrorsAndFocus();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    private void updateUsernameDropdown() {
        // A new adapter built from a copy of the list, so changes to the saved numbers show up
        // only at the next onAppear.
        binding.etUsername.setAdapter(new RecentUsernameListAdapter(getActivity(), getRecentLoginArrayList(expectedUserType)));
    }

    private void showBiometricPrompt() {
        // The subtitle names the username stored for biometric login, not the typed one.
        // Confirmation is off, so a passive biometric logs in without an extra tap.
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.login_v3_biometric_login))
                .setSubtitle(getString(R.string.biometric_desc, SharedPerferencesUtils.getBiometricsUsername(null)))
                .setNegativeButtonText(getString(R.string.btn_cancel))
                .setConfirmationRequired(false)
                .build();

        BiometricPrompt biometricPrompt = new BiometricPrompt(getActivity(), executor, new BiometricPrompt.AuthenticationCallback() {
            // Per-prompt flag. Once any read has been rejected, the error that ends the prompt
            // shows no alert.
            boolean failed = false;

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                // The stored biometric username and password are used, not the typed ones.
                isRememberMeSelected = false;
                loginWithBiometrics();
            }

            @Override
            public void onAuthenticationFailed() {
                failed = true;
            }

            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                // User, button and system cancellations never alert. Example: ERROR_LOCKOUT after
                // several rejected reads is silent because failed is true, while a lockout
                // reported before any read shows the temporarily-locked text.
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
                        showAlertWithMessage(errString.toString());
                    }
                }
            }
        });

        biometricPrompt.authenticate(promptInfo);
    }

    protected void clearTextInputLayoutErrorsAndFocus() {
        binding.tilUsername.setError(null);
        binding.tilUsername.clearFocus();
        binding.tilPassword.setError(null);
        binding.tilPassword.clearFocus();
    }

    /**
     * Returns true when the username is valid for the user type and a password is given; the
     * errors show under the fields.
     */
    protected boolean checkInputs() {
        // Scrolls to the top first, so the error under the username is in view.
        binding.svContainer.scrollTo(0, 0);
        clearTextInputLayoutErrorsAndFocus();

        String username = binding.etUsername.getText().toString().trim();
        String password = binding.etPassword.getText().toString();
        // Writes the trimmed username back into the field; the login click then sends that text.
        binding.etUsername.setText(username);

        // Every check runs even after a failure, so both fields can show an error at once.
        boolean result = true;

        if (TextUtils.isEmpty(username)) {
            binding.tilUsername.setError(getString((expectedUserType & Constant.My3LoginV3UserTypeDT) != 0x0 ?
                    R.string.login_v3_empty_mobile_number_or_email : R.string.login_v3_empty_mobile_number));
            result = false;
        } else if ((expectedUserType & Constant.My3LoginV3UserTypeDT) != 0x0) {
            // With the DT bit, either a valid e-mail or a valid mobile number passes; without it,
            // only a mobile number does.
            if (!ValidationUtils.isValidEmail(username) && !ValidationUtils.isValidMobile(username)) {
                binding.tilUsername.setError(getString(R.string.login_v3_invalid_mobile_number_or_email));
                result = false;
            }
        } else if (!ValidationUtils.isValidMobile(username)) {
            binding.tilUsername.setError(getString(R.string.login_v3_invalid_mobile_number));
            result = false;
        }

        // The password is not trimmed, so a password of only spaces passes this check.
        if (TextUtils.isEmpty(password)) {
            binding.tilPassword.setError(getString(R.string.please_enter_password));
            result = false;
        }

        return result;
    }

    /**
     * Leaves only afterTextChanged to implement; in this page that clears the edited field's error
     * on any edit.
     */
    private abstract static class ErrorClearingWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * The saved numbers of the expected user types, the default one in blue, and a last row that
     * opens the number manager.
     */
    private class RecentUsernameListAdapter extends ArrayAdapter<RecentLoginList.LoginObject> {

        RecentUsernameListAdapter(Context context, List<RecentLoginList.LoginObject> recentUsernameList) {
            // The list is copied, so the adapter owns its rows; the saved numbers are shown in
            // txt_left.
            super(context, R.layout.item_login_v3_username_dropdown, R.id.txt_left, new ArrayList<>(recentUsernameList));
        }

        @Override
        public int getCount() {
            // One extra row for the number manager: three saved numbers give a count of 4, and
            // position 3 is the manager row.
            return super.getCount() + 1;
        }

        @Override
        public RecentLoginList.LoginObject getItem(int position) {
            // The manager row has no item and returns null; getView checks for that position
            // before it reads an item.
            return position == getCount() - 1 ? null : super.getItem(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not used, so a listener set
            // on the manager row never carries over to a number row.
            ItemLoginV3UsernameDropdownBinding row = ItemLoginV3UsernameDropdownBinding.inflate(LayoutInflater.from(getContext()), parent, false);

            if (position == getCount() - 1) {
                row.txtLeft.setText(getContext().getString(R.string.manage_number));
                row.txtLeft.setTextColor(Color.BLACK);
                row.txtRight.setVisibility(View.GONE);
                row.flSeparator.setVisibility(View.GONE);
                // Only the manager row has its own click listener; taps on number rows go to the
                // field's item click handler.
                row.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ValueUtils.closeKeyboard(getActivity());
                        binding.etUsername.dismissDropDown();
                        binding.etUsername.clearFocus();
                        ((_AbstractActivity) getActivity()).addFragment(new LoginNumberManagerFragment(), "FRAGMENT_NUMBER_MANAGER", true, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
                    }
                });
            } else {
                RecentLoginList.LoginObject loginObject = getItem(position);
                row.txtLeft.setText(loginObject.msisdn);
                // The default number shows in blue, together with the right-hand label.
                row.txtLeft.setTextColor(loginObject.isDefault ? Color.parseColor("#268bff") : Color.BLACK);
                row.txtRight.setVisibility(loginObject.isDefault ? View.VISIBLE : View.GONE);
                row.txtRight.setTextColor(Color.parseColor("#268bff"));
                row.flSeparator.setVisibility(View.VISIBLE);
            }

            return row.getRoot();
        }
    }
}
