/*
 * Drives the prepaid login screen: it checks the typed email or mobile number and password, then
 * asks checkExistDTUser whether the account is an existing customer. Existing customers go to
 * prepaidFtLogin, which stores credentials in preferences and opens a web page. Mobile numbers
 * that are not existing customers go to my3Login, which runs a chain of steps: onLoginSuccess,
 * gotoPage, apiAppConfig, the update check, the saved-number alert and goToHomePage, which ends
 * the screen. The biometric path fills the same login call from stored credentials.
 * isBiometricRegisterPrepaid and showAutoSaveAlert carry state between these steps. init reads the
 * view fields, so they must be set before it runs.
 */
package com.hk3.i3.Fragment;

import android.content.DialogInterface;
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
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.hk3.i3.Activity.My3CordovaActivity;
import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.AppDataHelper;
import com.hk3.i3.Utils.BiometricHelper;
import com.hk3.i3.Utils.CallbackUtils;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.DialogUtils;
import com.hk3.i3.Utils.LocalObject.RecentLoginList;
import com.hk3.i3.Utils.LoginResponseHelper;
import com.hk3.i3.Utils.Networking.API.APISimpleCallback;
import com.hk3.i3.Utils.Networking.Helper.AccountHelper;
import com.hk3.i3.Utils.Networking.Object.ResponseRequest.ExistingCustDippingResponse;
import com.hk3.i3.Utils.Object.LoginObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import com.hk3.i3.Utils.ToastUtils;
import com.hk3.i3.Utils.ValidationUtils;
import com.hk3.i3.Utils.ValueUtils;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public class LoginFragmentV2Prepaid extends _AbstractFragment {
    //Core Instance
    private final static String TAG = LoginFragmentV2Prepaid.class.getSimpleName();

    //UI Object
    public Button btn_login;
    public Button btn_forget_btn;
    public Button btn_fingerprint;
    public TextInputLayout til_username;
    AutoCompleteTextView atUsername;
    public TextInputLayout til_password;
    public ScrollView sv_container;
    /**
     * Set to checked by every loadHistory call. Its state gives the remember-me flag in
     * prepaidFtLogin and one input to keepSignedIn in my3Login. It is hidden whenever biometrics
     * are enabled.
     */
    public MaterialCheckBox cb_keep_me_signed_in;
    MaterialTextView tv_note;

    //Helper Fields
    private boolean isDeviceSupportBiometric = true;
    /**
     * Read from preferences in init. It chooses whether the fingerprint button prompts or opens
     * registration, and whether loadHistory fills in the biometric username. A biometric login
     * that fails with result code 2002 resets it to false.
     */
    private boolean isBiometricRegisterPrepaid = false;
    /**
     * The main-thread executor from ContextCompat, so BiometricPrompt callbacks run on the UI
     * thread and can touch views and show dialogs.
     */
    private Executor executor;
    /**
     * Set in gotoPage to the negation of addRecentLoginUsername's result, and read only in
     * showLoginNumberSavedAlertIfNeeded.
     */
    private boolean showAutoSaveAlert = false;


    /**
     * When true, onLoginSuccess rejects a non-prepaid account with a dialog. When false, it shows
     * a toast and lets the login continue.
     */
    public boolean isPrepaidOnly = false;


    public void init() {
        // Only read here as a local. my3Login and the biometric checks read the preference again,
        // so a change made later is still seen there.
        boolean isPostpaidBiometric = SharedPerferencesUtils.isPostpaidBiometricsEnabled(getContext());
        isBiometricRegisterPrepaid = SharedPerferencesUtils.isPrepaidBiometricsEnabled(getContext());
        executor = ContextCompat.getMainExecutor(getActivity());

        isDeviceSupportBiometric = (new BiometricHelper(getActivity().getApplicationContext())).checkBiometricHardware();

        //Check biometric
        if (!isDeviceSupportBiometric || isPostpaidBiometric) {
            btn_fingerprint.setVisibility(View.GONE);
        }

        if (isDeviceSupportBiometric) {
            // INVISIBLE keeps the checkbox's layout space. This matches my3Login, where
            // keepSignedIn is forced false whenever either biometric flag is enabled.
            if (isPostpaidBiometric || isBiometricRegisterPrepaid) {
                cb_keep_me_signed_in.setVisibility(View.INVISIBLE);
            }
        }

        //Plain text input without suggestions
        til_username.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        // loadHistory reads isBiometricRegisterPrepaid, so it must run after that flag is loaded
        // above.
        loadHistory();

        // The false argument means only fragments added directly to the activity's manager are
        // reported, which covers LoginNumberManagerFragment added through addFragment.
        // onDestroyView removes this registration.
        getActivity().getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, false);

        til_username.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A field error disappears as soon as the user edits the field. Any setText on the
                // field, including the one in validateCheck, also clears it.
                til_username.setError(null);
            }
        });

        til_password.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                til_password.setError(null);
            }
        });

    }

    /**
     * The body is wrapped in a new OnSingleClickListener whose onClick is called at once with a
     * null view. The body must never use v.
     */
    public void onFingerPrintClick() {
        new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ValueUtils.closeKeyboard(getActivity());
                // A registered user gets the biometric prompt. Otherwise BioRegisterFragment opens
                // with isFromPostpaid false, and whatever username is typed is passed as the
                // preferred one.
                if (isBiometricRegisterPrepaid) {
                    showBiometricDialog();
                } else {
                    BioRegisterFragment fragment = BioRegisterFragment_
                            .builder()
                            .isFromPostpaid(false)
                            .preferredUsername(til_username.getEditText().getText().toString())
                            .build();
                    ((_AbstractActivity) getActivity()).addFragment(fragment, "FRAGMENT_BIO_REGISTER", true, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
                }
            }
        }.onClick(null);
    }


    public void onLoginClick() {
        new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ValueUtils.closeKeyboard(getActivity());
                // The user id is trimmed but the password is not, so leading or trailing spaces in
                // a password are sent as typed.
                String userId = til_username.getEditText().getText().toString().trim();
                String password = til_password.getEditText().getText().toString();

                // validateCheck also writes the trimmed id back into the field and sets field
                // errors. login then checks the id format again on its own.
                if (validateCheck()) {
                    login(userId, password, false);
                }
            }
        }.onClick(null);
    }

    private void loadHistory() {
        // The checkbox is reset to checked every time, whatever was stored before.
        cb_keep_me_signed_in.setChecked(true);

        RecentLoginList.LoginObject defaultLogin = LoginFragmentV2.getDefaultLogin(getActivity(), false);

        // The username is filled by priority. First comes the biometric username with a blank
        // password. Next come the stored prepaid username and password, used only when
        // isFastTrackPrepaidLogined and prepaid remember-me are both true. Next is the default
        // login's msisdn if it is non-empty. Last is the stored prepaid username. Example: no
        // biometrics, remember-me off and a default msisdn present gives that msisdn and a blank
        // password.
        if (isBiometricRegisterPrepaid) {
            til_username.getEditText().setText(SharedPerferencesUtils.getBiometricsUsername(getContext()));
            til_password.getEditText().setText("");
        } else if (AppData.getInstance().isFastTrackPrepaidLogined && SharedPerferencesUtils.isPrepaidRememberMeEnabled(getContext())) {
            til_username.getEditText().setText(SharedPerferencesUtils.getPrepaidUsername(getContext()));
            til_password.getEditText().setText(SharedPerferencesUtils.getPrepaidPassword(getContext()));
        } else if (defaultLogin != null && !defaultLogin.msisdn.isEmpty()) {
            til_username.getEditText().setText(defaultLogin.msisdn);
            til_password.getEditText().setText("");
        } else {
            til_username.getEditText().setText(SharedPerferencesUtils.getPrepaidUsername(getContext()));
            til_password.getEditText().setText("");
        }

        atUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field closes any open suggestion list instead of keeping it on
                // screen.
                atUsername.dismissDropDown();
            }
        });

        atUsername.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a suggestion closes the keyboard and drops focus, so the selected
                // number is left ready to submit.
                ValueUtils.closeKeyboard(getActivity());
                atUsername.clearFocus();
            }
        });
        // Typed text can never reach a threshold of Integer.MAX_VALUE, so typing alone never
        // filters or pops up the list.
        atUsername.setThreshold(Integer.MAX_VALUE);
        // The 2dp gap between the field and the dropdown is converted to pixels for the current
        // screen density.
        atUsername.setDropDownVerticalOffset(ValueUtils.dipToPix(getContext(), 2));
        updateUsernameDropdown();
    }

    /**
     * The adapter is rebuilt from the stored recent-login list each time. It is called on load and
     * again when the number manager reports that the list changed.
     */
    private void updateUsernameDropdown() {
        ArrayList<RecentLoginList.LoginObject> recentLoginList = LoginFragmentV2.getRecentLoginList(getActivity(), false);
        LoginFragmentV2.RecentUsernameListAdapter adapter = new LoginFragmentV2.RecentUsernameListAdapter(
                getActivity(),
                recentLoginList,
                new LoginFragmentV2.RecentUsernameListAdapter.OnManageNumberClickedListener() {
                    @Override
                    public void onManageNumberClicked() {
                        ValueUtils.closeKeyboard(getActivity());
                        atUsername.dismissDropDown();
                        atUsername.clearFocus();
                        // addFragment exists only on _AbstractActivity, so the number manager
                        // opens only when the context is one.
                        if (getContext() instanceof _AbstractActivity) {
                            LoginNumberManagerFragment fragment = new LoginNumberManagerFragment();
                            ((_AbstractActivity) getContext()).addFragment(fragment, "FRAGMENT_NUMBER_MANAGER", true, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
                        }
                    }
                }
        );
        atUsername.setAdapter(adapter);
    }

    /**
     * All checks always run, so both fields can show errors at once; any failed check makes the
     * result false. Old errors are cleared first.
     */
    private boolean validateCheck() {
        boolean result = true;

        scrollToTop();
        clearTextInputLayoutErrorsAndFocus();

        String userId = til_username.getEditText().getText().toString().trim();
        String password = til_password.getEditText().getText().toString();

        til_username.getEditText().setText(userId);

        if (TextUtils.isEmpty(userId)) {
            til_username.setError(getString(R.string.please_enter_email_or_diy_prepaid_sim_no));
            result = false;
        } else {
            if (!ValidationUtils.isValidEmail(userId) && !ValidationUtils.isValidMobile(userId)) {
                til_username.setError(getString(R.string.please_enter_valid_email_or_diy_prepaid_sim_no));
                result = false;
            }
        }

        if (TextUtils.isEmpty(password)) {
            til_password.setError(getString(R.string.please_enter_password));
            result = false;
        }

        return result;
    }

    /**
     * Fills both fields without validating or submitting.
     */
    public void setInputs(String username, String password) {
        til_username.getEditText().setText(username);
        til_password.getEditText().setText(password);
    }

    public void setInputsAndPressLogin(String username, String password) {
        til_username.getEditText().setText(username);
        til_password.getEditText().setText(password);

        // Goes through the same path as the login button, so validateCheck runs on the values just
        // set.
        onLoginClick();
    }

    /**
     * The biometric path skips validateCheck, so the format check is repeated here. A failure
     * shows a dialog rather than a field error.
     */
    public void login(String userId, String password, final boolean isUsingBiometrics) {
        if (!ValidationUtils.isValidEmail(userId) && !ValidationUtils.isValidMobile(userId)) {
            DialogUtils.AlertDialogShow(getContext(), 0, getString(R.string.incorrect_email_or_prepaid_number));
            return;
        }

        checkExistDTUser(userId, password, isUsingBiometrics);
    }

    private void showBiometricDialog() {
        // Errors and focus are cleared so the prompt is not shown over stale field errors. The
        // prompt description includes the stored biometric username.
        clearTextInputLayoutErrorsAndFocus();
        (new BiometricHelper(getActivity().getApplicationContext())).showBiometricDialog(getActivity(), executor, getResources().getString(R.string.biometric_title), getResources().getString(R.string.biometric_desc, SharedPerferencesUtils.getBiometricsUsername(getContext())), new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // The negative button, a user cancel and a system cancel are ignored without a
                // message. No enrolled biometrics and the two lockout codes get their own strings.
                // Any other error shows the text the system supplied.
                if (errorCode != BiometricPrompt.ERROR_NEGATIVE_BUTTON && errorCode != BiometricPrompt.ERROR_USER_CANCELED && errorCode != BiometricPrompt.ERROR_CANCELED) {
                    if (errorCode == BiometricPrompt.ERROR_NO_BIOMETRICS)
                        DialogUtils.showSimpleAlertDialog(getActivity(), false, getString(R.string.no_biometric_go_to_settings));
                    else if (errorCode == BiometricPrompt.ERROR_LOCKOUT)
                        DialogUtils.showSimpleAlertDialog(getActivity(), false, getString(R.string.biometics_temporarily_locked));
                    else if (errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT)
                        DialogUtils.showSimpleAlertDialog(getActivity(), false, getString(R.string.biometics_locked));
                    else
                        DialogUtils.showSimpleAlertDialog(getActivity(), false, errString.toString());
                }
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                // Uses the stored biometric credentials. It passes isUsingBiometrics as true, so
                // keepSignedIn becomes false and a 2002 failure wipes the biometric data.
                String userId = SharedPerferencesUtils.getBiometricsUsername(getContext());
                String password = SharedPerferencesUtils.getBiometricsPassword(getContext());
                login(userId, password, true);
            }

            // Left empty: a failed match does not close the prompt, and nothing here reacts to it.
            @Override
            public void onAuthenticationFailed() {

            }
        });
    }


    /**
     * Shows the loading dialog, then branches on the result. An existing customer goes to
     * prepaidFtLogin. A non-existing email gets the incorrect username or password dialog and
     * never reaches my3Login. A non-existing mobile number goes to my3Login with the biometric
     * flag passed along. A null response shows the server message.
     */
    private void checkExistDTUser(String userId, String password, final boolean isUsingBiometrics) {
        showRetainableLoadingDialog();
        AccountHelper.getInstance(getContext()).checkExistDTUser(getContext(), userId, new CallbackUtils.PrepaidSimpleCallback() {
            @Override
            public void onSuccess(int code, String msg, Object tryToCastToExistingCustDippingResponse) {
                closeRetainableLoadingDialog();
                if (tryToCastToExistingCustDippingResponse != null) {
                    // The object must be an ExistingCustDippingResponse; any other non-null type
                    // throws ClassCastException here.
                    if (((ExistingCustDippingResponse) tryToCastToExistingCustDippingResponse).getIsExistingCust()) {   // IsExistingCustomer = true
                        prepaidFtLogin(userId, password);

                    } else {    //  IsExistingCustomer = false
                        if (ValidationUtils.isValidEmail(userId)) {
                            closeRetainableLoadingDialogIfPossible();
                            DialogUtils.AlertDialogShow(getContext(), 0, getContext().getResources().getString(R.string.dialog_incorrect_username_pwd));

                        } else {
                            my3Login(userId, password, isUsingBiometrics);
                        }
                    }
                } else {
                    closeRetainableLoadingDialogIfPossible();
                    DialogUtils.AlertDialogShow(getContext(), 0, msg);
                }
            }

            @Override
            public void onFailed() {
                closeRetainableLoadingDialog();
                closeRetainableLoadingDialogIfPossible();
                DialogUtils.AlertDialogShow(getContext(), 0, getString(R.string.dialog_server_error));
            }
        });
    }

    private void my3Login(String userId, String password, final boolean isUsingBiometrics) {
        // The loading dialog follows startWaiting and endWaiting. For CAUSE_OF_WAITING_USER_ACTION
        // it is also disabled while shown and enabled again when waiting ends, so the two calls
        // stay paired.
        AccountHelper.getInstance(getContext()).apiLogin(userId, password, new CallbackUtils.Callback() {
            @Override
            public void startWaiting(int waitingTag) {
                if (waitingTag == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION) {
                    showRetainableLoadingDialog();
                    disableRetainableLoadingDialog();
                } else {
                    showRetainableLoadingDialog();
                }
            }

            @Override
            public void endWaiting(int waitingTag) {
                if (waitingTag == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION) {
                    closeRetainableLoadingDialog();
                    enableRetainableLoadingDialog();
                } else {
                    closeRetainableLoadingDialog();
                }
            }

            @Override
            public void onSuccess(final LoginObject object, final String password) {
                // Handler() binds to the calling thread's looper, so onLoginSuccess runs on a
                // later turn, after the callback has returned.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // keepSignedIn is true only for a typed login with the box checked and no
                        // biometrics enabled. Example: typed, checked and no biometrics gives
                        // true; the same with prepaid biometrics enabled gives false.
                        onLoginSuccess(object, password, !isUsingBiometrics
                                && cb_keep_me_signed_in.isChecked()
                                && !SharedPerferencesUtils.isPostpaidBiometricsEnabled(getContext())
                                && !SharedPerferencesUtils.isPrepaidBiometricsEnabled(getContext()));
                    }
                });

            }

            @Override
            public void onFail(Throwable e) {
                // Only APIException failures are handled; all other errors are just logged.
                if (e instanceof APISimpleCallback.APIException) {
                    APISimpleCallback.APIException re = (APISimpleCallback.APIException) e;
                    // For code 2002 the dialog shows the expired-biometrics string on the
                    // biometric path, and the server's message otherwise.
                    if (re.getRCCode() == 2002) {
                        DialogUtils.showSimpleAlertDialog(
                                getActivity(),
                                false,
                                getString(R.string.RequestName_Login),
                                isUsingBiometrics ?
                                        getString(R.string.biometrics_expired_please_reactivate) :
                                        re.getRCMessage()
                        );
                    }

                    // On 2002 the stored prepaid password is always cleared. On the biometric path
                    // it also clears the biometric credentials, disables both prepaid and postpaid
                    // biometrics, resets the local flag and shows the checkbox again.
                    if (re.getRCCode() == 2002) {
                        if (isUsingBiometrics) {
                            SharedPerferencesUtils.setBiometricsUsername(getContext(), null);
                            SharedPerferencesUtils.setBiometricsPassword(getContext(), null);
                            SharedPerferencesUtils.enablePrepaidBiometrics(getContext(), false);
                            SharedPerferencesUtils.enablePostpaidBiometric(getContext(), false);
                            isBiometricRegisterPrepaid = false;
                            cb_keep_me_signed_in.setVisibility(View.VISIBLE);
                        }
                        SharedPerferencesUtils.setPrepaidPassword(getContext(), null);
                    } else if (re.getRCCode() == 2030) {
                        // Code 2030 shows the server message in SupremeAppPopupFragment instead of
                        // a plain dialog.
                        SupremeAppPopupFragment.newFragment(re.getRCMessage()).show(getFragmentManager(), null);
                    }
                }

                Log.d(TAG, "onFail: ");

            }
        });
    }

    private void onLoginSuccess(LoginObject object, String password, boolean keepSignedIn) {
        // A postpaid result either ends here with a dialog, when isPrepaidOnly is true, or
        // continues with a toast.
        if (!object.data.isPrepaid) {   //  In this Case, need user to enter pwd again
            if (isPrepaidOnly) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.RequestName_Login);
                builder.setMessage(R.string.incorrect_login_information);
                builder.setPositiveButton(R.string.ok, null);

                DialogUtils.showAlertDialogWithAnimation(builder);
                return;
            } else {
                ToastUtils.showToast(getContext(), getString(R.string.rerouting_to_postpaid_account_page), Toast.LENGTH_LONG);
            }
        }

        // envObject is what gets stored, while gotoPage below still uses the original object's
        // msisdn and isPrepaid.
        LoginObject envObject = LoginResponseHelper.setTestingEnvData(object); //  For enable testing with existing posptaid/prepaid number, fetch data will use new data given below.

        LoginResponseHelper.setReference(getActivity(), envObject, password, keepSignedIn);
        LoginResponseHelper.setAppData(envObject);

        // The steps after this read AppData.getInstance().login and isPrepaid, so the stored data
        // above is set first.
        gotoPage(object);
    }

    private void gotoPage(LoginObject object) {
        // The saved-number alert is shown when addRecentLoginUsername returns false. The entry
        // type comes from isPrepaid; for example, a postpaid account is saved as
        // LOGIN_OBJECT_TYPE_POSTPAID.
        showAutoSaveAlert = !LoginFragmentV2.addRecentLoginUsername(getContext(), object.data.msisdn, object.data.isPrepaid ? RecentLoginList.LoginObject.LOGIN_OBJECT_TYPE_PREPAID : RecentLoginList.LoginObject.LOGIN_OBJECT_TYPE_POSTPAID);
        userLogin();
    }

    private void userLogin() {
        apiAppConfig();
    }

    /**
     * Get config from server
     */
    private void apiAppConfig() {
        // Shows and hides the loading dialog the same way as my3Login. Only onFinish moves on to
        // the next step.
        AccountHelper.getInstance(getContext()).apiConfigAfterLogin(new CallbackUtils.AppConfigCallback() {
            @Override
            public void startWaiting(int waitingTag) {
                Log.d(TAG, "startWaiting: ");

                if (waitingTag == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION) {
                    showRetainableLoadingDialog();
                    disableRetainableLoadingDialog();
                } else {
                    showRetainableLoadingDialog();
                }
            }

            @Override
            public void endWaiting(int waitingTag) {
                Log.d(TAG, "endWaiting: ");
                if (waitingTag == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION) {
                    closeRetainableLoadingDialog();
                    enableRetainableLoadingDialog();
                } else {
                    closeRetainableLoadingDialog();
                }
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish: ");
                // Posted to a Handler so the dialog close and navigation run after the callback
                // returns.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        closeRetainableLoadingDialogIfPossible();
                        checkVersionAndGoToHomePage();
                    }
                });
            }
        });
    }

    private void checkVersionAndGoToHomePage() {
        Log.d(TAG, "checkVersionAndGoToHomePage: ");
        // If an update dialog is shown, the next step waits until it is dismissed. Otherwise it
        // runs at once, so the saved-number alert never stacks on the update dialog.
        boolean hasUpdateDialog = DialogUtils.showAppUpdateDialogIfNecessary(getActivity(), new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showLoginNumberSavedAlertIfNeeded();
            }
        });

        if (!hasUpdateDialog) {
            showLoginNumberSavedAlertIfNeeded();
        }
    }

    private void showLoginNumberSavedAlertIfNeeded() {
        Log.d(TAG, "showLoginNumberSavedAlertIfNeeded: ");
        // The alert appears only when the flag is set, AppData says logged in, and the account is
        // not prepaid. Dismissing it by OK or cancel goes on to goToHomePage.
        if (showAutoSaveAlert && AppData.getInstance().login && !AppData.getInstance().isPrepaid) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(R.string.dialog_number_saved);
            builder.setPositiveButton(R.string.dialog_ok, null);
            builder.setCancelable(true);
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    goToHomePage();
                }
            });
            DialogUtils.showAlertDialogWithAnimation(builder);
        } else {
            goToHomePage();
        }
    }

    private void goToHomePage() {
        //Prepaid login continues to the browser page
        if (AppData.getInstance().login && AppData.getInstance().isPrepaid) {
            // A prepaid login records BrowserFragment's class name as the next handler in the
            // deep-link arguments.
            AppData.getInstance().getDeepLinkArg().putString("__next-handler__", BrowserFragment.class.getName());

        }

        // The result is set before onBackPressed, so the caller sees RESULT_LOGIN when this screen
        // closes.
        getActivity().setResult(Constant.RESULT_LOGIN);
        getActivity().onBackPressed();
    }

    public void onForgotPwdClick() {
        new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Passes the trimmed typed username to the forgot-password page.
                My3CordovaActivity.goToFastTrackPrepaidForgotPasswordPage(getActivity(), til_username.getEditText().getText().toString().trim());
            }
        }.onClick(null);
    }

    public void onActivatePrepaidSIM() {
        new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                My3CordovaActivity.goToFastTrackPrepaidActivatePrepaidSIMPage(getActivity());
            }
        }.onClick(null);
    }

    public void showToast(String msg) {
        // Uses the application context, so the toast does not depend on this fragment's activity
        // staying alive.
        Toast.makeText(getActivity().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    private void prepaidFtLogin(String userId, String password) {
        // The user id is saved as a fast-track prepaid recent entry. It does not go through
        // onLoginSuccess or goToHomePage, so no RESULT_LOGIN is set.
        LoginFragmentV2.addRecentLoginUsername(getContext(), userId, RecentLoginList.LoginObject.LOGIN_OBJECT_TYPE_FAST_TRACK_PREPAID);

        AppDataHelper.setPrepaidLoginData();

        SharedPerferencesUtils.setLastLoginType(getContext(), "PREPAID");
        SharedPerferencesUtils.setPrepaidUsername(getActivity(), userId);
        // The password is stored whether or not the box is checked. The remember-me flag set below
        // decides whether loadHistory refills it later.
        SharedPerferencesUtils.setPrepaidPassword(getActivity(), password);

        SharedPerferencesUtils.setToFastTrackPrepaid(getActivity(), true);
        SharedPerferencesUtils.enablePrepaidRememberMe(getActivity(), cb_keep_me_signed_in.isChecked());
        SharedPerferencesUtils.enableSplashScreenVideo(getContext(), true);

        // Opens the web page with pendingCordovaEntryPoint and the checkbox state.
        My3CordovaActivity.goToFastTrackPrepaidUrl(
                getActivity(),
                true,
                AppData.getInstance().pendingCordovaEntryPoint,
                cb_keep_me_signed_in.isChecked()
        );
    }

    @Override
    protected int setShowBottomBarIndex() {
        return 4;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // Field errors and focus are cleared before the base pause runs.
        clearTextInputLayoutErrorsAndFocus();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in init, so a destroyed view no longer reacts to the number
        // manager's detach.
        getActivity().getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks);
        super.onDestroyView();
    }

    FragmentManager.FragmentLifecycleCallbacks fragmentLifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentDetached(FragmentManager fm, Fragment f) {
            // Only LoginNumberManagerFragment detaches are handled; all other fragments fall
            // through to the base call.
            if (f instanceof LoginNumberManagerFragment) {
                LoginNumberManagerFragment numberManagerFragment = (LoginNumberManagerFragment) f;

                if (numberManagerFragment.isDefaultChanged()) {
                    RecentLoginList.LoginObject defaultLoginObject = SharedPerferencesUtils.getRecentLoginList(getActivity()).getDefaultLoginObject();
                    // Only a prepaid or fast-track prepaid default replaces the username, and the
                    // password is then blanked. A postpaid default leaves the fields unchanged.
                    if (defaultLoginObject != null && (defaultLoginObject.type == RecentLoginList.LoginObject.LOGIN_OBJECT_TYPE_PREPAID || defaultLoginObject.type == RecentLoginList.LoginObject.LOGIN_OBJECT_TYPE_FAST_TRACK_PREPAID)) {
                        til_username.getEditText().setText(defaultLoginObject.msisdn);
                        til_password.getEditText().setText("");
                    }
                }

                if (numberManagerFragment.isListChanged()) {
                    // The dropdown is rebuilt from the stored list when the manager reports that
                    // the list changed.
                    updateUsernameDropdown();
                }
            }

            super.onFragmentDetached(fm, f);
        }
    };

    public void clearTextInputLayoutErrorsAndFocus() {
        // Both fields are null-checked, so this can run from onPause or validateCheck even before
        // the views are set.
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
        // Null-checked like the field helpers. It moves the scroll view back to its top-left
        // origin so the fields and their errors are visible.
        if (sv_container != null) {
            sv_container.scrollTo(0, 0);
        }
    }
}
