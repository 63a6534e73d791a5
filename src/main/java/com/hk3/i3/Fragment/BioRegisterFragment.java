/*
 * Collects a username and password, checks them, asks for a biometric confirmation, and then logs
 * in and stores the credentials for later biometric login. onLoginClick copies the fields into
 * loginId and password, runs validateCheck and then showBiometric. A successful scan calls login()
 * for postpaid, or checkExistDTUser for prepaid, which either opens the fast-track prepaid page or
 * falls back to login(). A successful login goes through onLoginSuccess, gotoPage,
 * apiConfigAfterLogin and checkVersionAndGoToHomePage, and ends at goToHomePage's success dialog.
 * isFromPostpaid, isFromSettings and preferredUsername must be set before init runs, and the
 * loginId and password fields are read by every later asynchronous callback.
 */
package com.hk3.i3.Fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.hk3.i3.Activity.My3CordovaActivity;
import com.hk3.i3.Adapter.FamilyPlanAdapter;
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
import com.hk3.i3.Utils.ValidationUtils;
import com.hk3.i3.Utils.ValueUtils;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import butterknife.BindView;

public class BioRegisterFragment extends _AbstractFragment {

    private final String TAG = BioRegisterFragment.class.getSimpleName();
    /**
     * Chooses postpaid or prepaid behaviour throughout: the header text, the keyboard type, the
     * validation rules, the forgot-password target and the step taken after a successful biometric
     * check.
     */
    boolean isFromPostpaid = true;
    /**
     * When true, the username field is locked, a successful login only refreshes the stored
     * biometric credentials, and closing the success dialog goes back instead of finishing the
     * activity with a result.
     */
    boolean isFromSettings = false;
    /**
     * Read only by init, so it must be assigned before init runs to prefill the username box.
     */
    String preferredUsername = "";

    /*
        UI
     */

    @BindView(R.id.tvUsernameHeader)
    TextView tvUsernameHeader;

    @BindView(R.id.tilUsername)
    TextInputLayout tilUsername;

    @BindView(R.id.tilPassword)
    TextInputLayout tilPassword;

    @BindView(R.id.btnForgetPwd)
    Button btnForgetPwd;

    @BindView(R.id.btnLogin)
    Button btnLogin;

    @BindView(R.id.btnBack)
    Button btnBack;

    /*
        Variable
     */
    private String loginId = "";
    /**
     * Both fields are a snapshot taken when login is tapped. The biometric callback, login(),
     * prepaidFtLogin and setBiometricIdPwd read them later, so they must not change between the
     * tap and those calls.
     */
    private String password = "";

    /**
     * Dereferences the bound views and their EditTexts, so it must run after view binding.
     */
    public void init() {

        tilUsername.getEditText().setText(preferredUsername);

        btnForgetPwd.setText(R.string.btn_login_forget);
        tvUsernameHeader.setText(isFromPostpaid ? R.string.txt_login_phone_w_space : R.string.txt_prepaid_login);
        // Postpaid IDs are phone numbers. The prepaid ID may be an email or a number, which is why
        // validateCheck accepts either, so prepaid gets a plain text keyboard without suggestions.
        if(isFromPostpaid) tilUsername.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        else tilUsername.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        tilUsername.getEditText().setEnabled(!isFromSettings);

        // These watchers clear any error set by validateCheck as soon as the user edits that
        // field.
        tilUsername.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tilUsername.setError(null);
            }
        });

        tilPassword.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tilPassword.setError(null);
            }
        });


    }

    /**
     * Runs on the looper that login() posted it to. Prepaid accounts are turned away here, because
     * this screen only registers postpaid biometrics.
     */
    private void onLoginSuccess(LoginObject loginObject, String pwd)
    {
        // Returns without storing anything, so no biometric flag or credential is saved for a
        // prepaid response.
        if (loginObject.data.isPrepaid) {
            closeRetainableLoadingDialogIfPossible();

            DialogUtils.AlertDialogShow(getContext(), 0,getContext().getResources().getString(R.string.biometrics_prepaid_not_applicable));
            return;
        }

        // The settings path stores the msisdn returned by the server, not the typed loginId,
        // together with the password handed back by the login callback. It then skips the session
        // setup.
        if(isFromSettings){
            //update biometric stored id password
            SharedPerferencesUtils.setBiometricsUsername(getContext(), loginObject.data.msisdn);
            SharedPerferencesUtils.setBiometricsPassword(getContext(), pwd);
            SharedPerferencesUtils.enablePostpaidBiometric(getContext(), true);
            goToHomePage();
        }else {

            // The full login path saves the session first, then stores the biometric credentials
            // from the loginId and password fields, then goes on to account selection or straight
            // on.
            LoginObject schemeInfo = LoginResponseHelper.setTestingEnvData(loginObject);

            LoginResponseHelper.setReference(getActivity(),
                    schemeInfo,
                    pwd, false);

            LoginResponseHelper.setAppData(schemeInfo);
            //continue to set biometric
            setBiometricIdPwd(true);
            // All three checks must hold for the account picker to appear: a non-null familyPlan
            // equal to "M" and a non-null children list. Any other response continues directly.
            if( loginObject.data.familyPlan != null && loginObject.data.familyPlan.equals("M") && loginObject.data.children != null){
                // The primary number is saved before the picker appears, because choosing a child
                // account overwrites the current MSISDN.
                SharedPerferencesUtils.setPrimaryMSISDN(getContext(), loginObject.data.msisdn);
                ArrayList<LoginObject.Childen> childenList =LoginResponseHelper.setFamilyPan(schemeInfo);
                showFamilyPlanDialog(loginObject, childenList);
            }else {
                gotoPage(loginObject);
            }

        }

    }
    /**
     * The dialog cannot be cancelled by back or by touching outside, so the flow only continues
     * once an account is picked. The pick replaces the stored MSISDN, customer id, tokens,
     * customer class and white label with that entry's values.
     */
    public void showFamilyPlanDialog(LoginObject loginObject, ArrayList<LoginObject.Childen> childen) {
        final Dialog mDialog = new Dialog(getContext());

        mDialog.setContentView(R.layout.dialog_select_account);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);

        ListView view = (ListView) mDialog.findViewById(R.id.listview);
        FamilyPlanAdapter adapter = new FamilyPlanAdapter(childen, loginObject.data.msisdn, getContext());

        view.setAdapter(adapter);

        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {


                SharedPerferencesUtils.setMSISDN(getActivity(), adapter.getMSISDN(position));
                SharedPerferencesUtils.setCustId(getActivity(), adapter.getCustId(position));
                SharedPerferencesUtils.setToken1(adapter.getToken1(position));
                SharedPerferencesUtils.setToken2(adapter.getToken2(position));
                AppData.getInstance().customerClass = adapter.getCustomerClass(position);
                AppData.getInstance().whiteLabel = adapter.getWhiteLabel(position);
                // Marks the chosen entry as in use and publishes the whole list through AppData.
                childen.get(position).using = true;
                AppData.getInstance().childrenList = childen;
                mDialog.dismiss();
                // Continues 200 ms after dismissing the dialog, on a Handler tied to the current
                // thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gotoPage(loginObject);
                    }
                }, 200);


            }
        });
        // Closes the loading dialog left over from login so that the picker is not hidden behind
        // it.
        closeRetainableLoadingDialogIfPossible();

        mDialog.show();
    }

    /**
     * Records the number in the recent-login list, typed as prepaid or postpaid from the response.
     * It then starts the post-login config call, which leads on to the home step.
     */
    private void gotoPage(LoginObject loginObject){
        LoginFragmentV2.addRecentLoginUsername(getContext(), loginObject.data.msisdn, loginObject.data.isPrepaid ?
                RecentLoginList.LoginObject.LOGIN_OBJECT_TYPE_PREPAID : RecentLoginList.LoginObject.LOGIN_OBJECT_TYPE_POSTPAID);

        apiConfigAfterLogin();

    }

    /**
     * If an update dialog is shown, the success step waits until that dialog is dismissed.
     * Otherwise it runs at once.
     */
    private void checkVersionAndGoToHomePage()
    {
        Log.d(TAG, "checkVersionAndGoToHomePage: ");

        ((_AbstractActivity)getActivity()).closeLoadingDialog(true);

        boolean haveAppUpdate = DialogUtils.showAppUpdateDialogIfNecessary(getActivity(), new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                goToHomePage();
            }
        });

        if (!haveAppUpdate) {
            goToHomePage();
        }
    }

    /**
     * The prompt text includes loginId. The main-thread executor is passed to the helper along
     * with the callback below.
     */
    private void showBiometric(){
        Executor executor = ContextCompat.getMainExecutor(getActivity());
        BiometricHelper biometricHelper = new BiometricHelper(getActivity().getApplicationContext());
        biometricHelper.showBiometricDialog(getActivity(), executor, getResources().getString(R.string.biometric_title), getResources().getString(R.string.biometric_desc, loginId), new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @androidx.annotation.NonNull CharSequence errString) {
                // User or system cancellations close the prompt silently. Only the listed
                // biometric errors map to fixed messages, and any other error shows the system's
                // own text.
                if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON
                        || errorCode == BiometricPrompt.ERROR_USER_CANCELED
                        || errorCode == BiometricPrompt.ERROR_CANCELED) {
                    // prompt dismissed, nothing to show
                } else if (errorCode == BiometricPrompt.ERROR_NO_BIOMETRICS) {
                    DialogUtils.showSimpleAlertDialog(getActivity(), false, getString(R.string.no_biometric_go_to_settings));
                }else if(errorCode==BiometricPrompt.ERROR_LOCKOUT){
                    DialogUtils.showSimpleAlertDialog(getActivity(), false, getString(R.string.biometics_temporarily_locked));
                }else if(errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT){
                    DialogUtils.showSimpleAlertDialog(getActivity(), false, getString(R.string.biometics_locked));
                }
                else {
                    DialogUtils.showSimpleAlertDialog(getActivity(), false, errString.toString());
                }
            }

            @Override
            public void onAuthenticationSucceeded(@androidx.annotation.NonNull BiometricPrompt.AuthenticationResult result) {
                // Postpaid logs in directly. Prepaid first asks the server whether the ID belongs
                // to an existing customer.
                if(isFromPostpaid) login();
                else{
                    checkExistDTUser(loginId, password);
                }
            }

            // Left empty because a scan that is not recognised keeps the prompt open, so the user
            // can simply try again.
            @Override
            public void onAuthenticationFailed() {

            }
        });
    }



    /**
     * The callbacks drive the retainable loading dialog, and onFinish moves on to the version
     * check.
     */
    private void apiConfigAfterLogin(){
        AccountHelper.getInstance(getContext()).apiConfigAfterLogin(new CallbackUtils.AppConfigCallback() {
            @Override
            public void startWaiting(int type) {
                Log.d(TAG, "startWaiting: ");
                // A wait for user action shows the loading dialog but disables it, and the
                // matching endWaiting closes it and enables it again. The two calls must pair up,
                // or the dialog is left disabled.
                if (type == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION) {
                    showRetainableLoadingDialog();
                    disableRetainableLoadingDialog();
                }else{
                    showRetainableLoadingDialog();
                }
            }

            @Override
            public void endWaiting(int type) {
                Log.d(TAG, "endWaiting: ");
                if (type == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION) {
                    closeRetainableLoadingDialog();
                    enableRetainableLoadingDialog();
                }else{
                    closeRetainableLoadingDialog();
                }
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish: ");
                // Posts the close and the version check to the Handler instead of running them
                // inside the callback.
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
    /**
     * The dialog is cancelable, so OK, back and an outside tap all reach the dismiss listener.
     * Outside settings it sets RESULT_LOGIN and finishes the activity; from settings it goes back.
     */
    private void goToHomePage(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.bio_register_success_title));
        builder.setMessage(getString(R.string.bio_register_success_msg));
        builder.setPositiveButton(getString(R.string.dialog_ok), null);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                if (!isFromSettings) {getActivity().setResult(Constant.RESULT_LOGIN);
                    getActivity().finish();
                }else getActivity().onBackPressed();
            }
        });
        builder.setCancelable(true);
        DialogUtils.showAlertDialogWithAnimation(builder);
    }
    /**
     * Sends the snapshot loginId and password. The password in onSuccess shadows the field and is
     * the value forwarded to onLoginSuccess.
     */
    public void login(){
        AccountHelper.getInstance(getContext()).apiLogin(loginId,
                password, new CallbackUtils.Callback() {
                    @Override
                    public void startWaiting(int type) {
                        if (type == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION) {
                            showRetainableLoadingDialog();
                            disableRetainableLoadingDialog();
                        }else{
                            showRetainableLoadingDialog();
                        }
                    }

                    @Override
                    public void endWaiting(int type) {
                        if (type == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION) {
                            closeRetainableLoadingDialog();
                            enableRetainableLoadingDialog();
                        }else{
                            closeRetainableLoadingDialog();
                        }
                    }

                    @Override
                    public void onSuccess(LoginObject loginObject, String password) {
                        // Posts to the Handler so that onLoginSuccess runs after this callback has
                        // returned.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                onLoginSuccess(loginObject, password);

                            }
                        });

                    }

                    @Override
                    public void onFail(Throwable e) {
                        Log.d(TAG, "onFail: ");
                        // Only APIExceptions carrying one of these two RC codes show a popup.
                        // Every other failure is only logged.
                        if (e instanceof APISimpleCallback.APIException) {
                            APISimpleCallback.APIException apiException = (APISimpleCallback.APIException) e;
                            if (apiException.getRCCode() ==2030) {
                                SupremeAppPopupFragment.newFragment(apiException.getRCMessage()).show(getFragmentManager(), null);
                            }else if (apiException.getRCCode() == 2002){
                                DialogUtils.showSimpleAlertDialog(getActivity(), false, getString(R.string.RequestName_Login) ,apiException.getRCMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Only the prepaid path calls this method. It shows the loading dialog itself and closes it in
     * both callbacks.
     */
    private void checkExistDTUser(String loginId, String pwd) {
        showRetainableLoadingDialog();

        AccountHelper.getInstance(getContext()).checkExistDTUser(getContext(), loginId, new CallbackUtils.PrepaidSimpleCallback() {
            @Override
            public void onSuccess(int rcCode, String rcMessage, Object data) {
                closeRetainableLoadingDialog();
                if (data != null) {
                    // Existing customers go to fast-track prepaid. Otherwise an email ID is
                    // refused at once, while a number falls back to login(), where onLoginSuccess
                    // turns away any account flagged as prepaid.
                    if (((ExistingCustDippingResponse) data).getIsExistingCust()) {
                        prepaidFtLogin();
                    } else {
                        if (ValidationUtils.isValidEmail(loginId)){
                            closeRetainableLoadingDialogIfPossible();
                            DialogUtils.AlertDialogShow(getContext(), 0, getContext().getResources().getString(R.string.dialog_incorrect_username_pwd));
                            return;
                        }
                        login();
                    }
                } else {
                    // Null data means no usable answer, so the server's message is shown as it
                    // came back.
                    closeRetainableLoadingDialogIfPossible();

                    DialogUtils.AlertDialogShow(getContext(), 0, rcMessage);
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

    /**
     * Saves the prepaid login data, the ID and the password, marks fast track, turns on prepaid
     * biometrics and the splash video, and then opens the fast-track prepaid page.
     */
    private void prepaidFtLogin()
    {
        LoginFragmentV2.addRecentLoginUsername(getContext(), loginId, RecentLoginList.LoginObject.LOGIN_OBJECT_TYPE_FAST_TRACK_PREPAID);

        AppDataHelper.setPrepaidLoginData();
        SharedPerferencesUtils.setLastLoginType(getContext(), "PREPAID");
        SharedPerferencesUtils.setPrepaidUsername(getActivity(), loginId);
        SharedPerferencesUtils.setPrepaidPassword(getActivity(), password);
        SharedPerferencesUtils.setToFastTrackPrepaid(getActivity(), true);

        setBiometricIdPwd(false);

        // enable splash screen video before go to fast track prepaid page
        SharedPerferencesUtils.enableSplashScreenVideo(getContext(), true);

        My3CordovaActivity.goToFastTrackPrepaidUrl(getActivity(), true, AppData.getInstance().pendingCordovaEntryPoint,
                SharedPerferencesUtils.isPrepaidRememberMeEnabled(getActivity()));
    }

    /**
     * Stores the loginId and password fields, not the values passed to onLoginSuccess, so both
     * fields must still hold what was typed.
     */
    private void setBiometricIdPwd(boolean isPostpaid) {
        // set biometric user name password
        if (isPostpaid)
            SharedPerferencesUtils.enablePostpaidBiometric(getContext(), true);
        else
            SharedPerferencesUtils.enablePrepaidBiometrics(getContext(), true);
        SharedPerferencesUtils.setBiometricsUsername(getContext(), loginId);
        SharedPerferencesUtils.setBiometricsPassword(getContext(), password);
    }
    /**
     * Reads the fields again and writes the trimmed username back into its box, so " 91234567 "
     * becomes "91234567". Every check runs, so both fields can show errors at the same time.
     */
    private boolean validateCheck() {
        boolean isFormValid = true;

        String mobile = tilUsername.getEditText().getText().toString().trim();
        String password = tilPassword.getEditText().getText().toString();

        tilUsername.getEditText().setText(mobile);

        // Postpaid requires a valid mobile number. Prepaid accepts either a valid email or a valid
        // mobile number.
        if(isFromPostpaid){
            if(TextUtils.isEmpty(mobile)){
                isFormValid = false;
                tilUsername.setError(getString(R.string.please_enter_mobile_number));
            }else if(!ValidationUtils.isValidMobile(mobile)){
                isFormValid = false;
                tilUsername.setError(getString(R.string.please_enter_valid_mobile_number));
            }

        }else{
            if(TextUtils.isEmpty(mobile)){
                isFormValid = false;
                tilUsername.setError(getString(R.string.please_enter_email_or_diy_prepaid_sim_no));
            }else if(!ValidationUtils.isValidEmail(mobile) && !ValidationUtils.isValidMobile(mobile)){
                isFormValid = false;
                tilUsername.setError(getString(R.string.please_enter_valid_email_or_diy_prepaid_sim_no));
            }
        }

        // The password is never trimmed and is only checked for being empty.
        if(TextUtils.isEmpty(password)){
            isFormValid = false;
            tilPassword.setError(getString(R.string.please_enter_password));
        }

        return isFormValid;
    }


    /**
     * Wraps the action in OnSingleClickListener and calls onClick(null) directly, so that
     * listener's guard applies to calls from outside and the view is always null. Postpaid opens
     * the configured FORGET_PASSWORD URL, and prepaid passes the trimmed typed ID.
     */
    public void onForgotPwdClick() {
        new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (isFromPostpaid) {
                    ((_AbstractActivity) getActivity()).openInAppBrowserOnNewActivity(getActivity().getString(R.string.btn_login_forget),
                            AppData.getInstance().getConfig("FORGET_PASSWORD").value, false);
                }else {
                    My3CordovaActivity.goToFastTrackPrepaidForgotPasswordPage(getActivity(), tilUsername.getEditText().getText().toString().trim());
                }
            }
        }.onClick(null);
    }

    /**
     * A first press only hides the keyboard and clears focus from whichever field has it. The
     * activity goes back only when neither field is focused.
     */
    public void onBackClick() {
        new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if(tilUsername.getEditText().hasFocus()){
                    ValueUtils.closeKeyboard(getActivity());
                    tilUsername.getEditText().clearFocus();
                }else if(tilPassword.getEditText().hasFocus()){
                    ValueUtils.closeKeyboard(getActivity());
                    tilPassword.getEditText().clearFocus();
                } else if(getActivity()!=null) {
                    getActivity().onBackPressed();
                }
            }
        }.onClick(null);
    }

    /**
     * Takes the snapshot before validation. validateCheck reads the boxes again and does not
     * update these fields, so the trimmed loginId here matches what the later callbacks use.
     */
    public void onLoginClick() {
        new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                loginId = tilUsername.getEditText().getText().toString().trim();
                password = tilPassword.getEditText().getText().toString();

                if (validateCheck()) {
                    showBiometric();
                }
            }
        }.onClick(null);
    }

    @Override
    protected int setShowBottomBarIndex() {
        return 4;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clears stale validation errors when the screen comes back into view.
        clearTextInputLayoutErrors();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void clearTextInputLayoutErrors() {
        tilUsername.setError(null);
        tilPassword.setError(null);
    }
}
