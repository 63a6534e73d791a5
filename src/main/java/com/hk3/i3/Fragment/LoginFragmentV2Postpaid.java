/*
 * Runs the postpaid login screen: it fills the number and password fields from stored preferences
 * and the recent-number list, validates them, and sends them through AccountHelper.apiLogin, or
 * sends stored biometric credentials after a BiometricPrompt succeeds. A successful login stores
 * session data through LoginResponseHelper and may show a family-plan account picker. It then
 * records the number in the recent list, loads the post-login config, and shows an update dialog
 * and a number-saved alert if needed. Finally it sets RESULT_LOGIN and backs out. init must run
 * after the view fields are bound, because it reads them and sets up the executor and the
 * lifecycle callback that later steps rely on. The flag showAutoSaveAlert carries state from
 * gotoPage to the final alert.
 */
package com.hk3.i3.Fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.adobe.mobile.Analytics;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputLayout;
import com.hk3.i3.Adapter.FamilyPlanAdapter;
import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.BiometricHelper;
import com.hk3.i3.Utils.CallbackUtils;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.DialogUtils;
import com.hk3.i3.Utils.LocalObject.RecentLoginList;
import com.hk3.i3.Utils.LoginResponseHelper;
import com.hk3.i3.Utils.Networking.API.APISimpleCallback;
import com.hk3.i3.Utils.Networking.Helper.AccountHelper;
import com.hk3.i3.Utils.Object.LoginObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import com.hk3.i3.Utils.ToastUtils;
import com.hk3.i3.Utils.ValidationUtils;
import com.hk3.i3.Utils.ValueUtils;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public class LoginFragmentV2Postpaid extends _AbstractFragment {
    private static final String TAG = LoginFragmentV2Postpaid.class.getSimpleName();
    public ScrollView sv_container;
    public TextInputLayout til_username;
    public TextInputLayout til_password;
    public MaterialCheckBox cb_keep_me_signed_in;
    public Button btn_login;
    public Button btn_forget_btn;
    public Button btn_fingerprint;
    public TextInputLayout tilUsername;
    /**
     * Dropdown field that lists recent postpaid numbers; its adapter is rebuilt by
     * updateUsernameDropdown.
     */
    AutoCompleteTextView atUsername;

    /**
     * Set in gotoPage to the negation of LoginFragmentV2.addRecentLoginUsername's result, and read
     * by showLoginNumberSavedAlertIfNeeded to decide whether to show the saved-number dialog
     * before leaving.
     */
    private boolean showAutoSaveAlert = false;
    /**
     * Loaded from preferences in init. It decides whether the fingerprint button opens the prompt
     * or the registration screen, and whether loadHistory prefills the biometric username. A
     * biometric login that fails with code 2002 clears it.
     */
    private boolean isBiometricRegisterPostpaid = false;

    /**
     * Starts true and is overwritten by the hardware check in init, so it only means something
     * after init has run.
     */
    boolean isDeviceSupportBiometric = true;

    /**
     * Main-thread executor created in init and passed to the biometric prompt, so
     * showBiometricDialog needs init to have run first.
     */
    private Executor executor;
    /**
     * When true, a login that returns a prepaid account is refused with an alert instead of being
     * rerouted with a toast.
     */
    public boolean isPostpaidOnly = false;
    @Override
    protected int setShowBottomBarIndex() {
        return 4;
    }



    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        // Clears error text and focus before the fragment pauses, so the fields hold no leftover
        // validation state when the screen is shown again.
        clearTextInputLayoutErrorsAndFocus();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Removes the callback that init registers. Without this, the activity's FragmentManager
        // would keep calling into this fragment after its views are destroyed.
        getActivity().getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks);
        super.onDestroyView();
    }

    /**
     * Wires up biometric visibility, field contents, the dropdown and error-clearing watchers. It
     * dereferences the bound views, so call it only after they are set.
     */
    public void init(){
        isBiometricRegisterPostpaid = SharedPerferencesUtils.isPostpaidBiometricsEnabled(getContext());
        boolean isBiometricRegisterPrepaid = SharedPerferencesUtils.isPrepaidBiometricsEnabled(getContext());

        executor = ContextCompat.getMainExecutor(getActivity());
        BiometricHelper biometricHelper = new BiometricHelper(getActivity().getApplicationContext());
        isDeviceSupportBiometric = biometricHelper.checkBiometricHardware();

        // The fingerprint button is hidden when there is no biometric hardware or when prepaid
        // biometrics are already registered. Example: hardware present and only postpaid
        // registered leaves it visible, and a tap opens the prompt.
        if (!isDeviceSupportBiometric || isBiometricRegisterPrepaid) {
            btn_fingerprint.setVisibility(View.GONE);
        }

        // INVISIBLE keeps the checkbox's layout space. The checkbox is hidden once either
        // biometric login exists, which matches apiLogin's onSuccess: there, keep-me-signed-in is
        // treated as off whenever either biometric flag is set.
        if(isDeviceSupportBiometric  && (isBiometricRegisterPostpaid || isBiometricRegisterPrepaid)){
            cb_keep_me_signed_in.setVisibility(View.INVISIBLE);
        }

        // Phone input type gives a numeric keypad for the mobile number.
        til_username.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);

        loadHistory();
        // Passing false observes only fragments managed directly by the activity's
        // FragmentManager, not nested child fragments.
        getActivity().getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, false);

        til_username.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the number removes the error that validateCheck left on it.
                til_username.setError(null);
            }
        });

        til_password.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Likewise, editing the password clears its validation error.
                til_password.setError(null);
            }
        });
    }

    /**
     * Reacts when LoginNumberManagerFragment, opened from the dropdown's manage-numbers entry, is
     * detached, and refreshes the field and the dropdown from what it changed.
     */
    FragmentManager.FragmentLifecycleCallbacks fragmentLifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
            if (f instanceof LoginNumberManagerFragment) {
                LoginNumberManagerFragment loginNumberManagerFragment = (LoginNumberManagerFragment) f;
                // When the default number changes, it is put in the field only if its type is
                // unknown or postpaid, and the password is cleared.
                if (loginNumberManagerFragment.isDefaultChanged()) {
                    RecentLoginList.LoginObject loginObject = SharedPerferencesUtils.getRecentLoginList(getActivity()).getDefaultLoginObject();
                    if (loginObject != null && ((loginObject.type == RecentLoginList.LoginObject.LOGIN_OBJECT_TYPE_UNKNOWN) || (loginObject.type == RecentLoginList.LoginObject.LOGIN_OBJECT_TYPE_POSTPAID))) {
                        til_username.getEditText().setText(loginObject.msisdn);
                        til_password.getEditText().setText("");
                    }
                }
                // Rebuilds the adapter so that added or removed numbers show up in the dropdown.
                if (loginNumberManagerFragment.isListChanged()) {
                    updateUsernameDropdown();
                }
            }

            super.onFragmentDetached(fm, f);
        }
    };

    /**
     * Shows the system biometric prompt, with a description built from the stored biometric
     * username. On success it logs in with the stored credentials and isUsingBiometrics set to
     * true.
     */
    private void showBiometricDialog() {
        clearTextInputLayoutErrorsAndFocus();

        BiometricHelper biometricHelper = new BiometricHelper(getActivity().getApplicationContext());
        biometricHelper.showBiometricDialog(getActivity(), executor, getResources().getString(R.string.biometric_title),
                getResources().getString(R.string.biometric_desc, SharedPerferencesUtils.getBiometricsUsername(getContext())),
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                        // Cancellations by the user show no alert
                        if ((errorCode != BiometricPrompt.ERROR_NEGATIVE_BUTTON && errorCode != BiometricPrompt.ERROR_USER_CANCELED
                                && errorCode != BiometricPrompt.ERROR_CANCELED)) {

                            // Each remaining error gets an alert. The three common codes get app
                            // strings; any other code shows the platform's own error text.
                            if (errorCode == BiometricPrompt.ERROR_NO_BIOMETRICS ) {
                                DialogUtils.showSimpleAlertDialog(getActivity(), false, getString(R.string.no_biometric_go_to_settings));
                            } else if(errorCode == BiometricPrompt.ERROR_LOCKOUT){
                                DialogUtils.showSimpleAlertDialog(getActivity(), false, getString(R.string.biometics_temporarily_locked));
                            } else if(errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT){
                                DialogUtils.showSimpleAlertDialog(getActivity(), false, getString(R.string.biometics_locked));
                            } else {
                                DialogUtils.showSimpleAlertDialog(getActivity(), false, errString.toString());
                            }
                        }
                    }
                    @Override
                    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);

                        // The credentials are read from preferences when authentication succeeds,
                        // not when the prompt opens.
                        String username = SharedPerferencesUtils.getBiometricsUsername(getContext());
                        String password = SharedPerferencesUtils.getBiometricsPassword(getContext());

                        apiLogin(username, password, true);
                    }
                    // A single unrecognised attempt does nothing here; the prompt stays up for
                    // another try.
                    @Override
                    public void onAuthenticationFailed() {
                    }
                });
    }

    /**
     * Creates a new listener on each call and runs its onClick at once with a null view, which the
     * body never reads. The listener closes the keyboard and then runs the manual login path.
     */
    public void onLoginClick() {
        new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ValueUtils.closeKeyboard((getActivity()));
                onLoginPress();
            }
        }.onClick(null);
    }

    /**
     * With postpaid biometrics registered, this authenticates. Otherwise it opens the registration
     * screen in postpaid mode, prefilled with the trimmed number currently typed.
     */
    public void onFingerPrintClick() {
        new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ValueUtils.closeKeyboard((getActivity()));
                if (isBiometricRegisterPostpaid) {
                    showBiometricDialog();
                } else {
                    BioRegisterFragment fragment = BioRegisterFragment_.builder().isFromPostpaid(true).preferredUsername(til_username.getEditText().getText().toString().trim()).build();
                    ((_AbstractActivity) getActivity()).addFragment(fragment, "FRAGMENT_BIO_REGISTER", true, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
                }
            }
        }.onClick(null);
    }

    /**
     * Opens the FORGET_PASSWORD config value in the in-app browser, titled with the
     * forget-password button text.
     */
    public void onForgetPwdClick() {
        new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ((_AbstractActivity) getActivity()).openInAppBrowserOnNewActivity(getActivity().getString(R.string.btn_login_forget), AppData.getInstance().getConfig("FORGET_PASSWORD").value, false);
            }
        }.onClick(null);
    }

    /**
     * Fills the fields in priority order. The biometric username comes first, with an empty
     * password. Next, when AppData says the user is logged in and "remember" is set, the stored
     * number and password are used. After that comes the default recent postpaid number. Last is
     * the stored MSISDN. Example: with no biometrics and not logged in, a default recent entry
     * "91234567" fills the number and leaves the password empty.
     */
    private void loadHistory() {
        cb_keep_me_signed_in.setChecked(true);

        RecentLoginList.LoginObject obj = LoginFragmentV2.getDefaultLogin(getActivity(), true);

        if(isBiometricRegisterPostpaid) {
            til_username.getEditText().setText(SharedPerferencesUtils.getBiometricsUsername(getContext()));
            til_password.getEditText().setText("");
        } else if (AppData.getInstance().login && SharedPerferencesUtils.getRemember(getContext())) {
            til_username.getEditText().setText(SharedPerferencesUtils.getMSISDN(getContext()));
            til_password.getEditText().setText(SharedPerferencesUtils.getPassword(getContext()));
        } else if (obj != null && (!obj.msisdn.isEmpty())) {
            til_username.getEditText().setText(obj.msisdn);
            til_password.getEditText().setText("");
        } else {
            til_username.getEditText().setText(SharedPerferencesUtils.getMSISDN(getContext()));
            til_password.getEditText().setText("");
        }

        // Tapping the field closes any open list instead of opening it.
        atUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                atUsername.dismissDropDown();
            }
        });

        // Picking a recent number hides the keyboard and drops focus, so the list does not reopen.
        atUsername.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ValueUtils.closeKeyboard((getActivity()));
                atUsername.clearFocus();
            }
        });

        // With the threshold at Integer.MAX_VALUE, typed text never reaches it, so filtering never
        // opens the list on its own.
        atUsername.setThreshold(Integer.MAX_VALUE);
        // Converts a 2 dp gap between the field and the list into pixels.
        atUsername.setDropDownVerticalOffset(ValueUtils.dipToPix(getContext(), 2));
        updateUsernameDropdown();
    }

    /**
     * Builds a fresh adapter over the recent-number list; true is the same flag loadHistory passes
     * for the postpaid default. The manage-numbers entry opens LoginNumberManagerFragment, whose
     * detachment triggers fragmentLifecycleCallbacks.
     */
    private void updateUsernameDropdown() {
        ArrayList<RecentLoginList.LoginObject> postpaidRecentList = LoginFragmentV2.getRecentLoginList(getActivity(), true);
        LoginFragmentV2.RecentUsernameListAdapter recentUsernameListAdapter = new LoginFragmentV2.RecentUsernameListAdapter(getActivity() ,postpaidRecentList, new LoginFragmentV2.RecentUsernameListAdapter.OnManageNumberClickedListener() {
            @Override
            public void onManageNumberClicked() {
                ValueUtils.closeKeyboard((getActivity()));
                atUsername.dismissDropDown();
                atUsername.clearFocus();
                // The cast is only attempted when the context is an _AbstractActivity; otherwise
                // nothing opens.
                if (getContext() instanceof _AbstractActivity) {
                    LoginNumberManagerFragment fragment = new LoginNumberManagerFragment();
                    ((_AbstractActivity)getContext()).addFragment(fragment, "FRAGMENT_NUMBER_MANAGER", true, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
                }
            }
        });
        atUsername.setAdapter(recentUsernameListAdapter);
    }

    /**
     * Validates the fields and logs in. The postpaid timed action starts only on this path and
     * ends in goToHomePage, so a biometric login does not start it.
     */
    private void onLoginPress() {
        if (validateCheck()) {
            apiLogin(til_username.getEditText().getText().toString().trim(), til_password.getEditText().getText().toString(), false);
            Analytics.trackTimedActionStart(Constant.TIMED_ACTION_POSTPAID_LOGIN, null);
        }
    }

    /**
     * Scrolls to the top and clears old errors first, so only the current problems show and they
     * are in view. Both fields are checked on every call, so both errors can appear together.
     * Example: an empty number and an empty password set two errors and return false.
     */
    private boolean validateCheck() {
        scrollToTop();
        clearTextInputLayoutErrorsAndFocus();
        boolean validateCheck = true;
        String msisdn = til_username.getEditText().getText().toString().trim();
        String password = til_password.getEditText().getText().toString();

        // Write the trimmed number back into the field
        til_username.getEditText().setText(msisdn);

        // Mobile number check
        if (TextUtils.isEmpty(msisdn)) {
            til_username.setError(getString(R.string.please_enter_mobile_number));
            validateCheck = false;
        } else if (!ValidationUtils.isValidMobile(msisdn)) {
            til_username.setError(getString(R.string.please_enter_valid_mobile_number));
            validateCheck = false;
        }

        if (TextUtils.isEmpty(password)) {
            til_password.setError(getString(R.string.please_enter_password));
            validateCheck = false;
        }

        return validateCheck;
    }

    /**
     * Sets both fields without validating or logging in.
     */
    public void setInputs(String username, String password) {
        til_username.getEditText().setText(username);
        til_password.getEditText().setText(password);
    }

    /**
     * Sends the given values through the same validation and login path as the login button.
     */
    public void setInputsAndPressLogin(String username, String password) {
        til_username.getEditText().setText(username);
        til_password.getEditText().setText(password);
        onLoginPress();
    }

    /**
     * Sends the credentials and maps the helper's callbacks to the loading dialog, success
     * handling and error alerts. isUsingBiometrics picks the 2002 message and whether stored
     * biometric data is wiped.
     */
    public void apiLogin(final String msisdn, final String password, final boolean isUsingBiometrics){
        AccountHelper.getInstance(getContext()).apiLogin(msisdn, password, new CallbackUtils.Callback() {
            @Override
            public void startWaiting(int cause) {
                // The user-action cause shows the loading dialog and then disables it; any other
                // cause shows it enabled. endWaiting undoes the disable step, so both methods must
                // keep matching cases.
                if(cause == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION){
                    // For a user-action wait the dialog is shown and then disabled; endWaiting
                    // re-enables it after closing, so the two branches must stay paired.
                    showRetainableLoadingDialog();
                    disableRetainableLoadingDialog();
                } else {
                    showRetainableLoadingDialog();
                }
            }

            @Override
            public void endWaiting(int cause) {
                if(cause == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION){
                    closeRetainableLoadingDialog();
                    enableRetainableLoadingDialog();
                } else {
                    closeRetainableLoadingDialog();
                }
            }

            @Override
            public void onSuccess(final LoginObject loginObject, final String reference) {
                // new Handler() is bound to the calling thread's looper, so onLoginSuccess runs as
                // a later message rather than inside the callback.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The third argument is true only for a manual login with the checkbox
                        // ticked and neither biometric type enabled. Example: a biometric login
                        // always passes false.
                        onLoginSuccess(loginObject, reference, (!isUsingBiometrics && cb_keep_me_signed_in.isChecked()
                                && !SharedPerferencesUtils.isPostpaidBiometricsEnabled(getContext())
                                && !SharedPerferencesUtils.isPrepaidBiometricsEnabled(getContext())));
                    }
                });
            }

            @Override
            public void onFail(Throwable error) {
                // Only APIException results get special handling; any other failure is just
                // logged.
                if(error instanceof APISimpleCallback.APIException) {
                    APISimpleCallback.APIException apiException = (APISimpleCallback.APIException) error;
                    if(apiException.getRCCode() == 2002) {
                        DialogUtils.showSimpleAlertDialog(getActivity(), false, getString(R.string.RequestName_Login),
                                isUsingBiometrics ? getString(R.string.biometrics_expired_please_reactivate) : apiException.getRCMessage());
                    }

                    // Code 2002 always clears the stored password. On a biometric login it also
                    // wipes the biometric credentials and both biometric flags, and shows the
                    // checkbox again, so the next fingerprint tap opens registration.
                    if(apiException.getRCCode() == 2002) {
                        if(isUsingBiometrics){
                            SharedPerferencesUtils.setBiometricsUsername(getContext(), null);
                            SharedPerferencesUtils.setBiometricsPassword(getContext(), null);
                            SharedPerferencesUtils.enablePostpaidBiometric(getContext(), false);
                            SharedPerferencesUtils.enablePrepaidBiometrics(getContext(), false);
                            isBiometricRegisterPostpaid = false;
                            cb_keep_me_signed_in.setVisibility(View.VISIBLE);
                        }
                        SharedPerferencesUtils.setPassword(getContext(), null);
                    } else if (apiException.getRCCode() == 2030) {
                        // Code 2030 shows the server's message in a popup instead of an alert.
                        SupremeAppPopupFragment.newFragment(apiException.getRCMessage())
                                .show(getFragmentManager(), null);
                    }

                }
                Log.d(TAG, "onFail: ");
            }
        });
    }

    /**
     * Rejects a prepaid account when isPostpaidOnly is set, before any session data is stored.
     * Otherwise it stores the response and either opens the family-plan picker or moves on.
     * isFirstLogin is forwarded to LoginResponseHelper.setReference.
     */
    private void onLoginSuccess(final LoginObject loginObject, final String reference, boolean isFirstLogin) {
        if(loginObject.data.isPrepaid) {
            if (isPostpaidOnly) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.RequestName_Login);
                builder.setMessage(R.string.incorrect_login_information);
                builder.setPositiveButton(R.string.ok, null);
                DialogUtils.showAlertDialogWithAnimation(builder);
                return;
            } else {
                ToastUtils.showToast(getContext(), getString(R.string.rerouting_to_prepaid_account_page), Toast.LENGTH_LONG);
            }
        }

        LoginObject loginObjectUpdated = LoginResponseHelper.setTestingEnvData(loginObject);
        LoginResponseHelper.setReference(getActivity(), loginObjectUpdated, reference, isFirstLogin);
        LoginResponseHelper.setAppData(loginObjectUpdated);
        // The picker opens only for a postpaid account whose familyPlan is "M" and whose children
        // list is non-null. The primary number is saved before a child account is chosen.
        if(!loginObject.data.isPrepaid && loginObject.data.familyPlan != null && loginObject.data.familyPlan.equals("M") && loginObject.data.children != null) {
            SharedPerferencesUtils.setPrimaryMSISDN(getContext(), loginObject.data.msisdn);
            showFamilyPlanDialog(loginObject, LoginResponseHelper.setFamilyPan(loginObjectUpdated));
        } else {
            gotoPage(loginObject);
        }
    }

    /**
     * Records the number in the recent list, typed as prepaid or postpaid, and keeps the negated
     * result to decide the saved-number alert. It then loads the config.
     */
    private void gotoPage(final LoginObject loginObject) {
        showAutoSaveAlert = !LoginFragmentV2.addRecentLoginUsername(getContext(), loginObject.data.msisdn, loginObject.data.isPrepaid ? RecentLoginList.LoginObject.LOGIN_OBJECT_TYPE_PREPAID : RecentLoginList.LoginObject.LOGIN_OBJECT_TYPE_POSTPAID);
        userLogin();
    }

    private void userLogin(){
        apiAppConfig();
    }

    /**
     * Loads config after login with the same waiting-dialog rules as apiLogin. onFinish posts the
     * next step to the calling thread's looper.
     */
    private void apiAppConfig(){
        AccountHelper.getInstance(getContext()).apiConfigAfterLogin(new CallbackUtils.AppConfigCallback() {
            @Override
            public void startWaiting(int cause) {
                Log.d(TAG, "startWaiting: ");
                if(cause == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION){
                    showRetainableLoadingDialog();
                    disableRetainableLoadingDialog();
                } else {
                    showRetainableLoadingDialog();
                }
            }

            @Override
            public void endWaiting(int cause) {
                Log.d(TAG, "endWaiting: ");
                if(cause == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION){
                    closeRetainableLoadingDialog();
                    enableRetainableLoadingDialog();
                } else {
                    closeRetainableLoadingDialog();
                }
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish: ");
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Closes the loading dialog if it is still showing before any update or
                        // saved-number dialog appears.
                        closeRetainableLoadingDialogIfPossible();
                        checkVersionAndGoToHomePage();
                    }
                });
            }
        });
    }

    /**
     * When an update dialog is shown, the next step waits for it to close. When none is needed, it
     * runs at once. Either way showLoginNumberSavedAlertIfNeeded runs after any update dialog.
     */
    private void checkVersionAndGoToHomePage() {
        Log.d(TAG, "checkVersionAndGoToHomePage: ");
        if (!DialogUtils.showAppUpdateDialogIfNecessary(getActivity(), new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showLoginNumberSavedAlertIfNeeded();
            }
        })) {
            showLoginNumberSavedAlertIfNeeded();
        }
    }

    /**
     * The dialog is cancelable and its OK button has no listener, so OK, back or cancel all lead
     * to the dismiss listener and then to goToHomePage.
     */
    private void showLoginNumberSavedAlertIfNeeded() {
        Log.d(TAG, "showLoginNumberSavedAlertIfNeeded: ");

        if (showAutoSaveAlert) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(R.string.dialog_number_saved);
            builder.setPositiveButton(R.string.dialog_ok, null);
            builder.setCancelable(true);
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    goToHomePage();
                }
            });
            DialogUtils.showAlertDialogWithAnimation(builder);
        } else {
            goToHomePage();
        }
    }

    /**
     * For a logged-in prepaid account, it sets the deep link's next handler to BrowserFragment. It
     * then ends the timed action, reports RESULT_LOGIN to the host activity and backs out.
     */
    private void goToHomePage() {
        if(AppData.getInstance().login && AppData.getInstance().isPrepaid) {
            AppData.getInstance().getDeepLinkArg().putString("__next-handler__", BrowserFragment.class.getName());
        }
        Analytics.trackTimedActionEnd(Constant.TIMED_ACTION_POSTPAID_LOGIN, null);
        // RESULT_LOGIN tells the host activity that login finished. onBackPressed then pops this
        // fragment.
        getActivity().setResult(Constant.RESULT_LOGIN);
        getActivity().onBackPressed();
    }

    /**
     * Shows a non-cancelable account picker, so the flow continues only after a pick. The choice
     * writes that account's number, customer id, tokens, customer class and white label into
     * preferences and AppData.
     */
    public void showFamilyPlanDialog(final LoginObject loginObject, ArrayList<LoginObject.Childen> list){
        final Dialog mDialog = new Dialog(getContext());
        mDialog.setContentView(R.layout.dialog_select_account);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);

        ListView listview = mDialog.findViewById(R.id.listview);
        final FamilyPlanAdapter adapter = new FamilyPlanAdapter(list, loginObject.data.msisdn, getContext());
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                SharedPerferencesUtils.setMSISDN(getActivity(), adapter.getMSISDN(position));
                SharedPerferencesUtils.setCustId(getActivity(), adapter.getCustId(position));
                SharedPerferencesUtils.setToken1(adapter.getToken1(position));
                SharedPerferencesUtils.setToken2(adapter.getToken2(position));

                AppData.getInstance().customerClass = adapter.getCustomerClass(position);
                AppData.getInstance().whiteLabel = adapter.getWhiteLabel(position);
                // The position indexes the same list that was passed to the adapter, so the picked
                // child is flagged as in use before the list is stored in AppData.
                list.get(position).using = true;
                AppData.getInstance().childrenList = list;
                mDialog.dismiss();

                // gotoPage runs 200 ms after the dismiss call, on the calling thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gotoPage(loginObject);
                    }
                }, 200);
            }
        });

        // The loading dialog is closed before the picker is shown.
        closeRetainableLoadingDialogIfPossible();
        mDialog.show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The null checks let this run even when the view fields have not been bound.
     */
    public void clearTextInputLayoutErrorsAndFocus() {
        if (til_username != null) {
            til_username.setError(null);
            til_username.clearFocus();
        }
        if (til_password != null) {
            til_password.setError(null);
            til_password.clearFocus();
        }
    }
    public void scrollToTop() {
        // Skipped when the scroll view is not bound; otherwise it jumps to the top so the field
        // errors are visible.
        if(sv_container != null) {
            sv_container.scrollTo(0, 0);
        }
    }
}
