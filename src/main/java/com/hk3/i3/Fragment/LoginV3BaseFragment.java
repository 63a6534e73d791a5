/*
 * Runs the shared login flow behind the login screens. Subclasses set expectedUserType and the
 * mode flags, call the protected entry points, and override the empty hooks for OTP events. The
 * entry points validate input, store it in the current* fields and route it. Logins that may be DT
 * first run dippingWithUsername, which asks PrepaidApiClient instances in turn whether the user
 * already exists; DT users are saved and handed to My3CordovaActivity, and everyone else logs in
 * through ApiClient. A non-DT success then runs a fixed asynchronous chain: family plan pick, app
 * config, inbox count, update check, number-saved alert, then finishing the activity.
 */
package com.hk3.i3.Fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.biometric.BiometricManager;

import com.adobe.mobile.Analytics;
import com.hk3.i3.Activity.My3CordovaActivity;
import com.hk3.i3.Adapter.FamilyPlanAdapter;
import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.DialogUtils;
import com.hk3.i3.Utils.LocalObject.RecentLoginList;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.Networking.API.APISimpleCallback;
import com.hk3.i3.Utils.Networking.API.ApiClient;
import com.hk3.i3.Utils.Networking.API.ApiInterface;
import com.hk3.i3.Utils.Networking.API.PrepaidApiClient;
import com.hk3.i3.Utils.Networking.Object.ResponseRequest.CheckExistingUserRequestObject;
import com.hk3.i3.Utils.Networking.Object.ResponseRequest.ExistingCustDippingResponse;
import com.hk3.i3.Utils.NotificationUtils;
import com.hk3.i3.Utils.Object.AppConfigObject;
import com.hk3.i3.Utils.Object.InboxObject;
import com.hk3.i3.Utils.Object.LoginObject;
import com.hk3.i3.Utils.Object.RC_Object;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import com.hk3.i3.Utils.TelephonyNetworkReporter;
import com.hk3.i3.Utils.ValidationUtils;
import com.hk3.i3.Utils.ValueUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds login state and logic only. Subclasses supply the screen, set expectedUserType and the is*
 * option flags, call the protected entry points, and override the server hooks to react to OTP
 * events.
 */
public class LoginV3BaseFragment extends _AbstractFragment {

    //
    //
    // MARK: - Constant Classes
    //
    //

    private interface DippingCallback {
        /**
         * isMobileOrEmail is true once any client in the dipping chain answered HTTP 200.
         * userTypeFlags is My3LoginV3UserTypeDT for an existing customer, or
         * My3LoginV3UserTypeNone when every client has been tried without a hit.
         */
        void result(boolean isMobileOrEmail, int userTypeFlags);
    }

    //
    //
    // MARK: - Temp data
    //
    //

    // User type bit flags (Constant.My3LoginV3UserType*)
    protected int expectedUserType = Constant.My3LoginV3UserTypeAny;

    /**
     * Username and password of the attempt in progress, already trimmed and null-free after
     * validation. They stay set after the request is sent because resendOTPLogin, the OTP
     * verification and the recent-login step read them again later.
     */
    protected String currentUsername = null;
    protected String currentPassword = null;
    /**
     * Set to My3LoginV3UserTypeDT by proceedDTLogin, or to the prepaid or postpaid flag by
     * onCappsLoginSuccess. It stays 0 until one of those runs.
     */
    protected int currentUserType = 0;

    /**
     * Mode of the current attempt. Every entry point resets isUsingBiometrics and isUsingOTP.
     * isRememberMeSelected is only read when credentials are persisted after a successful login.
     */
    protected boolean isUsingBiometrics = false;
    protected boolean isUsingOTP = false;
    protected boolean isRememberMeSelected = false;

    /**
     * Set by subclasses. isActivatingBiometrics makes a successful login also store biometric
     * credentials, and it blocks loginWithBiometrics. isActivatingBiometricsAfterLogin also skips
     * saving the session, leaves right after the success dialog, and does not set RESULT_LOGIN.
     */
    protected boolean isActivatingBiometrics = false;
    protected boolean isActivatingBiometricsAfterLogin = false;

    /**
     * True only from resendOTPLogin until the OTP request finishes. handleResult clears it, and
     * the 2032 branch reads it to tell a first request from a resend.
     */
    protected boolean isRequestingNewOTP = false;

    //
    //
    // MARK: - RC Handler
    //
    //

    private APISimpleCallback<RC_Object> cappsOTPLoginRequestApiCallback = new APISimpleCallback<RC_Object>() {

        // With CAUSE_OF_WAITING_USER_ACTION the loading dialog is shown and then disabled, and
        // endWaiting closes it and enables it again, so the two calls stay paired. Other causes
        // only show and close the dialog. Every callback below repeats this pattern.
        @Override
        public void startWaiting(int loadingStyle) {
            if (loadingStyle == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION) {
                showRetainableLoadingDialog();
                disableRetainableLoadingDialog();
            } else {
                showRetainableLoadingDialog();
            }
        }

        @Override
        public void endWaiting(int loadingStyle) {
            if (loadingStyle == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION) {
                closeRetainableLoadingDialog();
                enableRetainableLoadingDialog();
            } else {
                closeRetainableLoadingDialog();
            }
        }

        @Override
        public void handleResponse(Response<RC_Object> response, boolean isFromCache) {

            RC_Object data = response.body();

            // These checks run before the message is used, so serverDidSendOTP is meant to be
            // reached only for a live activity and an RC code of 1000.
            throwExceptionIfTrue(ValueUtils.isActivityDead(getActivity()));
            throwExceptionIfRCCodeIsNot1000(data);

            // Fall back to the default text when the server sends an empty or generic success message
            String message = getRCMessage(data, "");
            if (message.isEmpty() || message.equals("Successful") || message.equals("成功")) {
                message = getString(R.string.login_v3_otp_has_been_sent);
            }

            serverDidSendOTP(message);
        }

        @Override
        public void handleFailure(Throwable throwable) {

            // Returns quietly once the activity is gone, before any dialog is built on it.
            if (ValueUtils.isActivityDead(getActivity())) {
                return;
            }

            if (handleNetworkConnectionErrorIfPossible(getActivity(), throwable, true, false)) {
                return;
            }

            // 0 is the fallback when the throwable carries no RC code. It matches none of the
            // branches and falls through to the generic handlers.
            int rcCode = APIException.getRCCode(throwable, 0);

            // 2002 is special only during a biometric login: the stored biometric credentials are
            // wiped and the user is told. Without biometrics it falls through to the generic
            // handlers.
            if (rcCode == 2002) {
                if (isUsingBiometrics) {
                    invalidateBiometricLogin();
                    showAlertWithMessage(getString(R.string.login_v3_invalid_biometrics));
                    return;
                }
            } else if (rcCode == 2030) {
                SupremeAppPopupFragment.newFragment(
                        APIException.getRCMessage(throwable, null))
                        .show(getFragmentManager(), null);
                return;
            }
            else if (rcCode == 2032) {

                // Fall back to the default text when the server sends an empty or generic success message
                String message = APIException.getRCMessage(throwable, "");
                if (message.isEmpty() || message.equals("Successful") || message.equals("成功")) {
                    message = getString(R.string.login_v3_otp_has_been_sent);
                }

                    // Both branches call serverCannotSendOTPTooOften, but only a first request
                    // returns here. A resend also continues into the fatal and non-fatal handlers
                    // below.
                    if (isRequestingNewOTP == false) {

                        // first request
                        serverCannotSendOTPTooOften(message);
                        return;
                    } else {

                        // request OTP again
                        serverCannotSendOTPTooOften(message);
                    }
            }

            // Generic fallback chain. The fatal handler runs first, then the non-fatal one, and
            // the first handler that returns true ends the chain.
            if (handleFatalErrorIfPossibleWithThrowable(getActivity(), throwable)) {
                return;
            }

            if (handleNonFatalErrorIfPossibleWithThrowable(getActivity(), throwable)) {
                return;
            }
        }

        @Override
        public void handleResult(int result) {
            super.handleResult(result);

            // Cleared after super.handleResult, so it is reset whatever the outcome and is ready
            // for the next request or resend.
            isRequestingNewOTP = false;
        }
    };

    /**
     * Handles the second OTP step. On success it shares onCappsLoginSuccess with the password
     * login, and on failure it can notify the subclass through serverDidFailToVerifyOTP.
     */
    private APISimpleCallback<LoginObject> cappsOTPLoginVerificationApiCallback = new APISimpleCallback<LoginObject>() {

        @Override
        public void startWaiting(int loadingStyle) {
            if (loadingStyle == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION) {
                showRetainableLoadingDialog();
                disableRetainableLoadingDialog();
            } else {
                showRetainableLoadingDialog();
            }
        }

        @Override
        public void endWaiting(int loadingStyle) {
            if (loadingStyle == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION) {
                closeRetainableLoadingDialog();
                enableRetainableLoadingDialog();
            } else {
                closeRetainableLoadingDialog();
            }
        }

        @Override
        public void handleResponse(Response<LoginObject> response, boolean isFromCache) {

            LoginObject data = response.body();

            throwExceptionIfTrue(ValueUtils.isActivityDead(getActivity()));
            throwExceptionIfRCCodeIsNot1000(data);
            // The body and its data are required, because onCappsLoginSuccess reads data.data
            // throughout.
            throwExceptionIfDataIsNull(data);

            onCappsLoginSuccess(data);
        }

        @Override
        public void handleFailure(Throwable throwable) {

            if (ValueUtils.isActivityDead(getActivity())) {
                return;
            }

            if (handleNetworkConnectionErrorIfPossible(getActivity(), throwable, true, false)) {
                return;
            }

            if (handleFatalErrorIfPossibleWithThrowable(getActivity(), throwable)) {
                return;
            }

            if (handleNonFatalErrorIfPossibleWithThrowable(getActivity(), throwable)) {
                return;
            }
        }

        @Override
        public void handleResult(int result) {
            // Reports the attempt to Adobe Analytics with the same context keys as the password
            // login. Then, for failures only, it decides whether to tell the subclass.
            if ((result & APISimpleCallback.RESULT_SUCCESS) != 0) {
                HashMap<String, Object> contextData1 = new HashMap<String, Object>();
                // Create status string to send to Adobe Analytics
                contextData1.put("My3.Login_status", "Login Success");
                contextData1.put("My3.Login_Attempt", "1");
                // Send Login Status to Adobe Analytics
                Analytics.trackAction("Login Status", contextData1);
            } else {
                HashMap<String, Object> contextData1 = new HashMap<String, Object>();
                // Create status string to send to Adobe Analytics
                contextData1.put("My3.Login_status", "Login Fail");
                contextData1.put("My3.Login_Attempt", "1");
                // Send Login Status to Adobe Analytics
                Analytics.trackAction("Login Status", contextData1);

                // serverDidFailToVerifyOTP is skipped when the result carries RESULT_REBOOT or
                // RESULT_RELOGIN, leaving those outcomes to super.handleResult. A plain failure
                // with neither bit calls the hook.
                if ((result & (APISimpleCallback.RESULT_REBOOT | APISimpleCallback.RESULT_RELOGIN)) == 0) {
                    serverDidFailToVerifyOTP();
                }
            }

            // Runs last for every result, after the analytics call and any hook.
            super.handleResult(result);
        }
    };

    /**
     * Password login callback. Its response handling matches the OTP verification callback; it
     * differs only in its RC 2002 and 2030 handling and in having no failure hook for subclasses.
     */
    private APISimpleCallback<LoginObject> cappsLoginApiCallback = new APISimpleCallback<LoginObject>() {

        @Override
        public void startWaiting(int loadingStyle) {
            if (loadingStyle == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION) {
                showRetainableLoadingDialog();
                disableRetainableLoadingDialog();
            } else {
                showRetainableLoadingDialog();
            }
        }

        @Override
        public void endWaiting(int loadingStyle) {
            if (loadingStyle == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION) {
                closeRetainableLoadingDialog();
                enableRetainableLoadingDialog();
            } else {
                closeRetainableLoadingDialog();
            }
        }

        @Override
        public void handleResponse(Response<LoginObject> response, boolean isFromCache) {

            LoginObject data = response.body();

            throwExceptionIfTrue(ValueUtils.isActivityDead(getActivity()));
            throwExceptionIfRCCodeIsNot1000(data);
            throwExceptionIfDataIsNull(data);

            onCappsLoginSuccess(data);
        }

        @Override
        public void handleFailure(Throwable throwable) {

            if (ValueUtils.isActivityDead(getActivity())) {
                return;
            }

            if (handleNetworkConnectionErrorIfPossible(getActivity(), throwable, true, false)) {
                return;
            }

            // Same RC handling as the OTP request: 2002 matters only with biometrics, and 2030
            // opens the popup; everything else goes to the generic handlers.
            int rcCode = APIException.getRCCode(throwable, 0);

            if (rcCode == 2002) {
                if (isUsingBiometrics) {
                    invalidateBiometricLogin();
                    showAlertWithMessage(getString(R.string.login_v3_invalid_biometrics));
                    return;
                }
            } else if (rcCode == 2030) {
                SupremeAppPopupFragment.newFragment(
                        APIException.getRCMessage(throwable, null))
                        .show(getFragmentManager(), null);
                return;
            }

            if (handleFatalErrorIfPossibleWithThrowable(getActivity(), throwable)) {
                return;
            }

            if (handleNonFatalErrorIfPossibleWithThrowable(getActivity(), throwable)) {
                return;
            }
        }

        @Override
        public void handleResult(int result) {
            if ((result & APISimpleCallback.RESULT_SUCCESS) != 0) {
                HashMap<String, Object> contextData1 = new HashMap<String, Object>();
                // Create status string to send to Adobe Analytics
                contextData1.put("My3.Login_status", "Login Success");
                contextData1.put("My3.Login_Attempt", "1");
                // Send Login Status to Adobe Analytics
                Analytics.trackAction("Login Status", contextData1);
            } else {
                HashMap<String, Object> contextData1 = new HashMap<String, Object>();
                // Create status string to send to Adobe Analytics
                contextData1.put("My3.Login_status", "Login Fail");
                contextData1.put("My3.Login_Attempt", "1");
                // Send Login Status to Adobe Analytics
                Analytics.trackAction("Login Status", contextData1);
            }

            super.handleResult(result);
        }
    };

    /**
     * Loads the app configuration after login and chains straight into the inbox request. Unlike
     * the login callbacks, it backs off or offers a retry on failure.
     */
    private APISimpleCallback<AppConfigObject> cappsAppConfigApiCallback = new APISimpleCallback<AppConfigObject>() {

        @Override
        public void startWaiting(int loadingStyle) {
            if (loadingStyle == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION) {
                showRetainableLoadingDialog();
                disableRetainableLoadingDialog();
            } else {
                showRetainableLoadingDialog();
            }
        }

        @Override
        public void endWaiting(int loadingStyle) {
            if (loadingStyle == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION) {
                closeRetainableLoadingDialog();
                enableRetainableLoadingDialog();
            } else {
                closeRetainableLoadingDialog();
            }
        }

        @Override
        public void handleResponse(Response<AppConfigObject> response, boolean isFromCache) {

            AppConfigObject data = response.body();

            throwExceptionIfRCCodeIsNot1000(data);
            throwExceptionIfDataIsNull(data);

            // The config list is stored in AppData before the inbox call. The login chain
            // continues only from this success path.
            AppData.getInstance().setApiConfigList(data.data);
            callCappsInboxApi();
        }

        @Override
        public void handleFailure(Throwable throwable) {

            if (ValueUtils.isActivityDead(getActivity())) {
                return;
            }

            // Passes false where the login callbacks pass true. If the network handler does not
            // take the error, the order is the fatal handler, then back off and call again, then a
            // retry alert.
            if (handleNetworkConnectionErrorIfPossible(getActivity(), throwable, false, false)) {
                return;
            }

            if (handleFatalErrorIfPossibleWithThrowable(getActivity(), throwable)) {
                return;
            }

            if (backOffAndCallAgainIfPossibleWithThrowable(throwable)) {
                return;
            }

            if (showRetryAlertIfPossibleWithThrowable(getActivity(), throwable, true, false, false)) {
                return;
            }
        }

        @Override
        public void handleResult(int result) {
            super.handleResult(result);
        }
    };

    /**
     * Final request of the login chain. Whatever the outcome, handleResult moves on to the update
     * check.
     */
    private APISimpleCallback<InboxObject> cappsInboxApiCallback = new APISimpleCallback<InboxObject>() {

        @Override
        public void startWaiting(int loadingStyle) {
            if (loadingStyle == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION) {
                showRetainableLoadingDialog();
                disableRetainableLoadingDialog();
            } else {
                showRetainableLoadingDialog();
            }
        }

        @Override
        public void endWaiting(int loadingStyle) {
            if (loadingStyle == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION) {
                closeRetainableLoadingDialog();
                enableRetainableLoadingDialog();
            } else {
                closeRetainableLoadingDialog();
            }
        }

        @Override
        public void handleResponse(Response<InboxObject> response, boolean isFromCache) {
            InboxObject responseBody = response.body();

            throwExceptionIfRCCodeIsNot1000(responseBody);
            throwExceptionIfDataIsNull(responseBody);

            // unreadCount arrives as a string; Integer.parseInt throws NumberFormatException for a
            // null or non-numeric value.
            AppData.getInstance().inboxUnRead = Integer.parseInt(responseBody.data.unreadCount);

            NotificationUtils.updateUnreadInboxMessageCountNotification(AppData.getInstance().inboxUnRead); // Notification managing

            // Clear cached inbox responses so the unread count is fetched fresh next time
            APISimpleCallback.clearResponseCacheWithSubKey(Constant.API_INBOX);
        }

        // Failures are swallowed: no alert is shown, and the unread count keeps the 0 that
        // onCappsLoginSuccess set.
        @Override
        public void handleFailure(Throwable throwable) {

        }

        @Override
        public void handleResult(int result) {
            super.handleResult(result);

            // Runs after super.handleResult for success and failure alike, so an inbox error never
            // blocks leaving the login page.
            checkVersionAndGoToHomePage();
        }
    };

    //
    //
    // MARK: - User Type Dipping
    //
    //

    private void dippingWithUsername(String username, DippingCallback callback) {
        // Starts the chain at client index 0.
        dippingWithUsername(username, 0, callback);
    }

    /**
     * Asks PrepaidApiClient.getInstance(numberOfCallFail) for the client at that position and
     * recurses with the next index, until one reports an existing customer or getInstance returns
     * null. Trace with two clients: client 0 answers 200 with isExistingCust false, so its wrapper
     * forces isMobileOrEmail to true. Client 1 fails and its wrapper passes results through.
     * getInstance(2) returns null, giving (false, None), which reaches the caller as (true, None).
     */
    private void dippingWithUsername(String username, int numberOfCallFail, DippingCallback callback) {

        // With no callback there is nobody to report to, so no request is sent.
        if (callback == null) {
            return;
        }

        // A null username is reported as not found without any request.
        if (username == null) {
            callback.result(false, Constant.My3LoginV3UserTypeNone);
            return;
        }

        PrepaidApiClient apiClient = PrepaidApiClient.getInstance(numberOfCallFail);
        if (apiClient == null) {
            callback.result(false, Constant.My3LoginV3UserTypeNone);
            return;
        }

        apiClient.existingCustDipping(new CheckExistingUserRequestObject(username), new Callback<ExistingCustDippingResponse>(){

            @Override
            public void onResponse(Call<ExistingCustDippingResponse> call, Response<ExistingCustDippingResponse> response) {

                // Only HTTP 200 counts as an answer, and body() is expected to be non-null here.
                if (response.code() == 200) {

                    // An existing customer ends the chain at once with the DT flag.
                    if (response.body().getIsExistingCust()) {
                        callback.result(true, Constant.My3LoginV3UserTypeDT);
                        return;
                    }

                    // Not an existing customer: the search continues with the next client, but
                    // isMobileOrEmail is forced to true whatever the later clients report.
                    dippingWithUsername(username, numberOfCallFail + 1, new DippingCallback() {

                        @Override
                        public void result(boolean isMobileOrEmail, int userType) {
                            callback.result(true, userType);
                        }
                    });
                } else {
                    // A non-200 status tries the next client and passes its outcome through
                    // unchanged.
                    dippingWithUsername(username,numberOfCallFail + 1, new DippingCallback(){

                        @Override
                        public void result(boolean isMobileOrEmail, int userType){
                            callback.result(isMobileOrEmail, userType);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ExistingCustDippingResponse> call, Throwable t) {

                // A transport failure behaves like a non-200 answer.
                dippingWithUsername(username, numberOfCallFail + 1, new DippingCallback() {

                    @Override
                    public void result(boolean isMobileOrEmail, int userType) {
                        callback.result(isMobileOrEmail, userType);
                    }
                });
            }
        });
    }

    //
    //
    // MARK: - Main login handler
    //
    //

    @Override
    public boolean onBackPressed() {

        // Defers entirely to the base class; false means the back press is not consumed here.
        if (super.onBackPressed()) {
            return true;
        }

        return false;
    }

    /**
     * Routes by the dipping result. Any DT bit wins, and exact prepaid or postpaid flags go to the
     * non-DT login. With no flags, a 200 answer plus a valid mobile still tries the non-DT login,
     * while a valid email gets the not-found alert. Example: flags None, isMobileOrEmail true and
     * a mobile username lead to proceedCappsLogin.
     */
    private void proceedDippingAndLogin() {

        // Closed in the callback before routing, so each route then manages its own loading state.
        showRetainableLoadingDialog();

        dippingWithUsername(currentUsername, new DippingCallback() {

            @Override
            public void result(boolean isMobileOrEmail, int userTypeFlags) {

                closeRetainableLoadingDialog();

                if ((userTypeFlags & Constant.My3LoginV3UserTypeDT) != 0) {
                    proceedDTLogin();
                } else if (userTypeFlags == Constant.My3LoginV3UserTypePrepaid) {
                    proceedCappsLogin();
                } else if (userTypeFlags == Constant.My3LoginV3UserTypePostpaid) {
                    proceedCappsLogin();
                } else if (isMobileOrEmail && ValidationUtils.isValidMobile(currentUsername)) {
                    proceedCappsLogin();
                } else if (isMobileOrEmail && ValidationUtils.isValidEmail(currentUsername)) {
                    showAlertWithMessage(getString(R.string.login_v3_email_not_found));
                } else {
                    showAlertWithMessage(getString(R.string.dialog_server_error));
                }
            }
        });
    }

    /**
     * Completes a DT login on the device: it stores the credentials and hands the pending entry
     * point to My3CordovaActivity. No request is sent from this method, and it does not finish the
     * activity itself.
     */
    private void proceedDTLogin() {

        // When expectedUserType excludes DT, a biometric attempt is invalidated and an email or
        // mobile gets its own not-found alert. Any other username returns with no message.
        if ((expectedUserType & Constant.My3LoginV3UserTypeDT) == 0) {

            if (isUsingBiometrics) {
                invalidateBiometricLogin();
                showAlertWithMessage(getString(R.string.login_v3_invalid_biometrics));
                return;
            }

            if (ValidationUtils.isValidEmail(currentUsername)) {
                showAlertWithMessage(getString(R.string.login_v3_email_not_found));
                return;
            }

            if (ValidationUtils.isValidMobile(currentUsername)) {
                showAlertWithMessage(getString(R.string.login_v3_mobile_number_not_found));
                return;
            }
        } else {

            currentUserType = Constant.My3LoginV3UserTypeDT;

            SharedPerferencesUtils.setDTUsername(currentUsername);
            SharedPerferencesUtils.setDTPassword(currentPassword);
            SharedPerferencesUtils.setDTUserType(Constant.My3LoginV3UserTypeDT);

            // Remember-me is kept only when selected and no biometrics are enabled. The block
            // below turns it off again whenever biometrics are used or being activated, so this
            // order matters.
            SharedPerferencesUtils.enableDTRememberMe(
                    isRememberMeSelected
                            && SharedPerferencesUtils.isDTBiometricsEnabled() == false
                            && SharedPerferencesUtils.isBiometricsEnabled() == false);

            // Biometric credentials are stored under the DT user type with DT biometrics enabled,
            // so a later loginWithBiometrics takes the dipping route.
            if (isUsingBiometrics || isActivatingBiometrics) {
                SharedPerferencesUtils.setBiometricsUsername(null, currentUsername);
                SharedPerferencesUtils.setBiometricsPassword(null, currentPassword);
                SharedPerferencesUtils.setBiometricUserType(Constant.My3LoginV3UserTypeDT);

                SharedPerferencesUtils.enableDTRememberMe(false);
                SharedPerferencesUtils.enableDTBiometrics(true);
            }

            SharedPerferencesUtils.saveLastDTLoginTimestamp();

            // Marks the DT session and clears AppData.login, the flag that the config, inbox,
            // recent-login and leaving steps test.
            AppData.getInstance().isDTLogined = true;
            AppData.getInstance().login = false;

            SharedPerferencesUtils.enableSplashScreenVideo(getContext(), true);

            TelephonyNetworkReporter.getSharedInstance().reportNow();

            // The third argument passes only the DT bits of expectedUserType.
            My3CordovaActivity.goToDTUrl(AppData.getInstance().pendingCordovaEntryPoint,
                    true, (expectedUserType & Constant.My3LoginV3UserTypeDT), getActivity(), false);

        }
    }

    /**
     * Gate for the non-DT login. It rejects the same way as proceedDTLogin when expectedUserType
     * has no NonDT bit; otherwise isUsingOTP chooses between the first OTP step and the password
     * login.
     */
    private void proceedCappsLogin() {

        if ((expectedUserType & Constant.My3LoginV3UserTypeNonDT) == 0) {

            if (isUsingBiometrics) {
                invalidateBiometricLogin();
                showAlertWithMessage(getString(R.string.login_v3_invalid_biometrics));
                return;
            }

            if (ValidationUtils.isValidEmail(currentUsername)) {
                showAlertWithMessage(getString(R.string.login_v3_email_not_found));
                return;
            }

            if (ValidationUtils.isValidMobile(currentUsername)) {
                showAlertWithMessage(getString(R.string.login_v3_mobile_number_not_found));
                return;
            }
        } else {
            if (isUsingOTP) {
                callCappsOTPLoginRequestApi();
            } else {
                callCappsLoginApi();
            }
        }
    }

    //
    //
    // MARK: - Capps Functions
    //
    //

    private void callCappsOTPLoginRequestApi() {

        // Starts the postpaid timed action. leaveThisPage ends it only when the user turns out not
        // to be prepaid.
        Analytics.trackTimedActionStart(Constant.TIMED_ACTION_POSTPAID_LOGIN, null);

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        // Every non-DT request sends loginType MSISDN with the entered password, plus the current
        // language and the device ID.
        Map<String, String> loginMap = new HashMap<>();
        loginMap.put("loginType", "MSISDN");
        loginMap.put("msisdn", currentUsername);
        loginMap.put("password", currentPassword);

        Call<RC_Object> call = apiService.POST_REQUEST_OTP_LOGIN(
                LocaleManger.getCurrentLanguage(null, 0),
                SharedPerferencesUtils.getDeviceID(null),
                loginMap);

        // The same values are put into the callback's user info before call(). The callback field
        // is reused for every attempt, and the same keys are put each time.
        cappsOTPLoginRequestApiCallback.getUserInfo().put("msisdn", currentUsername);
        cappsOTPLoginRequestApiCallback.getUserInfo().put("password", currentPassword);
        cappsOTPLoginRequestApiCallback.setRequestNameResID(R.string.RequestName_Login);

        cappsOTPLoginRequestApiCallback.call(call);
    }

    /**
     * Second OTP step. It sends the username and password from the first step together with the
     * code, and starts no timed action of its own.
     */
    private void callCappsOTPLoginVerificationApi(String otpCode) {

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Map<String, String> loginMap = new HashMap<>();
        loginMap.put("loginType", "MSISDN");
        loginMap.put("msisdn", currentUsername);
        loginMap.put("password", currentPassword);
        loginMap.put("otp", otpCode);

        Call<LoginObject> call = apiService.POST_VERIFY_OTP_LOGIN(
                LocaleManger.getCurrentLanguage(null, 0),
                SharedPerferencesUtils.getDeviceID(null),
                loginMap);

        cappsOTPLoginVerificationApiCallback.getUserInfo().put("msisdn", currentUsername);
        cappsOTPLoginVerificationApiCallback.getUserInfo().put("password", currentPassword);
        cappsOTPLoginVerificationApiCallback.setRequestNameResID(R.string.RequestName_Login);

        cappsOTPLoginVerificationApiCallback.call(call);
    }

    private void callCappsLoginApi() {

        Analytics.trackTimedActionStart(Constant.TIMED_ACTION_POSTPAID_LOGIN, null);

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Map<String, String> loginMap = new HashMap<>();
        loginMap.put("loginType", "MSISDN");
        loginMap.put("msisdn", currentUsername);
        loginMap.put("password", currentPassword);

        // Unlike the OTP endpoints, POST_LOGIN takes the endpoint path Constant.API_LOGIN as its
        // first argument.
        Call<LoginObject> call = apiService.POST_LOGIN(
                Constant.API_LOGIN,
                LocaleManger.getCurrentLanguage(null, 0),
                SharedPerferencesUtils.getDeviceID(null),
                loginMap);

        cappsLoginApiCallback.getUserInfo().put("msisdn", currentUsername);
        cappsLoginApiCallback.getUserInfo().put("password", currentPassword);
        cappsLoginApiCallback.setRequestNameResID(R.string.RequestName_Login);

        cappsLoginApiCallback.call(call);
    }

    /**
     * Applies a successful non-DT login. The user type is derived from isPrepaid and must share a
     * bit with expectedUserType. For example, if isPrepaid is true and expectedUserType has no bit
     * of My3LoginV3UserTypePrepaid, the mobile-not-found alert is shown and nothing is stored.
     */
    private void onCappsLoginSuccess(LoginObject data) {

        currentUserType = data.data.isPrepaid ? Constant.My3LoginV3UserTypePrepaid : Constant.My3LoginV3UserTypePostpaid;

        if ((currentUserType & expectedUserType) == 0) {
            showAlertWithMessage(getString(R.string.login_v3_mobile_number_not_found));
            return;
        }

        // Biometric login or activation is refused for prepaid accounts, again before anything is
        // stored.
        if ((isUsingBiometrics || isActivatingBiometrics) && data.data.isPrepaid == true) {
            showAlertWithMessage(getString(R.string.biometrics_prepaid_not_applicable));
            return;
        }

        // Skipped when activating biometrics after login, so the session and tokens already stored
        // are left untouched.
        if (isActivatingBiometricsAfterLogin == false) {
            SharedPerferencesUtils.setMSISDN(null, data.data.msisdn);
            SharedPerferencesUtils.setPassword(null, currentPassword);

            // Remember-me is saved only when selected and no biometrics are enabled. When
            // activating, the block below forces it to false afterwards.
            SharedPerferencesUtils.setRemember(null, isRememberMeSelected
                    && !SharedPerferencesUtils.isBiometricsEnabled()
                    && !SharedPerferencesUtils.isDTBiometricsEnabled());

            SharedPerferencesUtils.saveLastLoginTimestamp();

            SharedPerferencesUtils.setCustId(null, data.data.custId);
            SharedPerferencesUtils.setSessionToken(null, data.data.sessionToken);
            SharedPerferencesUtils.setPrepaid(null, data.data.isPrepaid);
            SharedPerferencesUtils.setCrop(null, data.data.isCorporateCustomer);

            SharedPerferencesUtils.setToken1(data.data.token1);
            SharedPerferencesUtils.setToken2(data.data.token2);
            // The splash video is enabled for prepaid users, or when Constant.isBelow5GNetwork
            // accepts the returned networkType.
            SharedPerferencesUtils.enableSplashScreenVideo(null, data.data.isPrepaid || Constant.isBelow5GNetwork(data.data.networkType));
        }

        // Stores the biometric credentials with the derived user type and forces remember-me off,
        // overriding the value saved above.
        if (isActivatingBiometrics == true) {
            SharedPerferencesUtils.setBiometricsUsername(null, data.data.msisdn);
            SharedPerferencesUtils.setBiometricsPassword(null, currentPassword);
            SharedPerferencesUtils.setBiometricUserType(data.data.isPrepaid ? Constant.My3LoginV3UserTypePrepaid : Constant.My3LoginV3UserTypePostpaid);

            SharedPerferencesUtils.enableBiometrics(true);
            SharedPerferencesUtils.setRemember(null,false);
        }

        // Resets AppData for the new session. Timers, badges, Cordova routing, counters and the
        // analytics login report start from their empty values, so nothing carries over from an
        // earlier session.
        if (isActivatingBiometricsAfterLogin == false) {
            AppData.getInstance().sessionToken = data.data.sessionToken;
            AppData.getInstance().msisdn = data.data.msisdn;
            AppData.getInstance().login = true;
            AppData.getInstance().isPrepaid = data.data.isPrepaid;
            AppData.getInstance().showPromotion = true;
            AppData.getInstance().familyPlan = data.data.familyPlan;
            AppData.getInstance().customerClass = data.data.customerClass;
            AppData.getInstance().networkType = data.data.networkType;
            AppData.getInstance().whiteLabel = data.data.whiteLabel;
            AppData.getInstance().lastCrazyAdRequestTimeAfterLogin = 0;
            AppData.getInstance().lastRetentionBannerRequestTime = 0;
            AppData.getInstance().isDTLogined = false;
            AppData.getInstance().goToCordovaIntent = null;
            AppData.getInstance().pendingCordovaEntryPoint = "";
            AppData.getInstance().doNotGoBackToHomeWhenLeavingCordovaWebView = false;
            AppData.getInstance().roamingMenuBadge = null;
            AppData.getInstance().my3MenuBadge = null;
            AppData.getInstance().isLoginStateReportedToAA = false;
            AppData.getInstance().inboxUnRead = 0;
            AppData.getInstance().walletCount = 0;
            AppData.getInstance().setAddressProofDataObject(data.data.addressProof);
        }

        // With activation, the flow waits for the non-cancelable success dialog. Its dismiss
        // listener either leaves at once (activation after login) or continues to checkFamilyPlan
        // like a normal login.
        if (isActivatingBiometrics == true) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.bio_register_success_title));
            builder.setMessage(getString(R.string.bio_register_success_msg));
            builder.setPositiveButton(getString(R.string.dialog_ok), null);
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (isActivatingBiometricsAfterLogin) {
                        leaveThisPage();
                    } else {
                        checkFamilyPlan(data);
                    }
                }
            });
            builder.setCancelable(false);
            DialogUtils.showAlertDialogWithAnimation(builder);
        } else {
            checkFamilyPlan(data);
        }
    }

    /**
     * Prepaid users and non-family accounts go straight to the app config. Only a familyPlan of
     * "M" with a children list opens the account picker.
     */
    private void checkFamilyPlan(final LoginObject data) {

        // If user is prepaid, load the app config directly
        if (data.data.isPrepaid) {
            callCappsAppConfigApi();

            // If user is on a family plan, show family plan list
        } else if (data.data.familyPlan != null &&
                data.data.familyPlan.equals("M") && data.data.children != null) {

            // The logged-in number is saved as primary before the picker may replace the stored
            // MSISDN with a child's.
            SharedPerferencesUtils.setPrimaryMSISDN(null, data.data.msisdn);

            showFamilyPlanDialog(data);
        } else {
            callCappsAppConfigApi();
        }
    }

    /**
     * Lets a family plan member choose which account to use. The logged-in number is moved to the
     * front of the list; for example, children [A, B, C] with msisdn C become [C, A, B], and a
     * list without the number keeps its order.
     */
    private void showFamilyPlanDialog(final LoginObject data) {

        // A new list, so the reordering leaves the order of data.data.children untouched.
        final ArrayList<LoginObject.Childen> children = new ArrayList<>();

        children.addAll(data.data.children);

        // Insert currently login person into top of the child list
        for (int i = 0; i < children.size(); i++) {
            if (data.data.msisdn.equals(children.get(i).msisdn)) {
                LoginObject.Childen childen = children.remove(i);
                children.add(0, childen);
                break;
            }
        }

        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.dialog_select_account);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither back nor outside taps close the dialog, so the flow continues only after a row
        // is picked.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // Init Listview
        ListView listView = (ListView) dialog.findViewById(R.id.listview);
        final FamilyPlanAdapter adapter = new FamilyPlanAdapter(children, data.data.msisdn, getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int itemPosition, long id) {

                // The chosen row's number, customer ID and tokens replace the stored ones, so the
                // config and inbox requests that follow use the selected account. The stored
                // password stays the one just entered.
                SharedPerferencesUtils.setMSISDN(null, adapter.getMSISDN(itemPosition));
                SharedPerferencesUtils.setCustId(null, adapter.getCustId(itemPosition));
                SharedPerferencesUtils.setToken1(adapter.getToken1(itemPosition));
                SharedPerferencesUtils.setToken2(adapter.getToken2(itemPosition));
                AppData.getInstance().customerClass = adapter.getCustomerClass(itemPosition);
                AppData.getInstance().whiteLabel = adapter.getWhiteLabel(itemPosition);

                // itemPosition indexes the reordered list, which matches the adapter built from
                // it.
                children.get(itemPosition).using = true;
                AppData.getInstance().childrenList = children;

                dialog.dismiss();

                // Handler() binds to this thread's Looper, the main one inside a click listener.
                // The config call starts 200 ms after the dismiss.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        callCappsAppConfigApi();
                    }
                }, 200);
            }

        });

        dialog.show();
    }

    /**
     * msisdn and password are added only while AppData.login is true. They are read from
     * SharedPerferencesUtils rather than the current fields, so a family plan pick is reflected.
     */
    private void callCappsAppConfigApi() {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Map<String, String> map = new HashMap<>();
        if (AppData.getInstance().login == true) {
            map.put("msisdn", SharedPerferencesUtils.getMSISDN(null));
            map.put("password", SharedPerferencesUtils.getPassword(null));
        }

        Call<AppConfigObject> call = apiService.GET_APP_CONFIG(
                Constant.API_CONFIG,
                LocaleManger.getCurrentLanguage(null, 0),
                map
        );

        cappsAppConfigApiCallback.setRequestNameResID(R.string.RequestName_ApplicationConfiguration);

        cappsAppConfigApiCallback.call(call);
    }

    private void callCappsInboxApi() {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        // page and size come from Constant and are turned into strings by concatenation.
        Map<String, String> map = new HashMap<>();
        map.put("page", Constant.inboxPage + "");
        map.put("size", Constant.inboxSize + "");

        if (AppData.getInstance().login == true) {
            map.put("msisdn", SharedPerferencesUtils.getMSISDN(null));
        }

        Call<InboxObject> call = apiService.POST_INBOX(
                Constant.API_INBOX,
                LocaleManger.getCurrentLanguage(null, 0),
                SharedPerferencesUtils.getSessionToken(null),
                SharedPerferencesUtils.getDeviceID(null),
                map
        );

        // The inbox call reuses the application-configuration request name.
        cappsInboxApiCallback.setRequestNameResID(R.string.RequestName_ApplicationConfiguration);

        cappsInboxApiCallback.call(call);
    }

    /**
     * When showAppUpdateDialogIfNecessary returns true, the next step waits for that dialog's
     * dismiss listener. When it returns false, the next step runs at once.
     */
    private void checkVersionAndGoToHomePage() {
        // Check the app version once the inbox has been loaded
        if (DialogUtils.showAppUpdateDialogIfNecessary(getActivity(), new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                showLoginNumberSavedAlertIfNeeded();
            }
        }) == false) {
            showLoginNumberSavedAlertIfNeeded();
        }
    }

    private void showLoginNumberSavedAlertIfNeeded() {

        // Add to recent login list
        int userType = (AppData.getInstance().isPrepaid == true) ? RecentLoginList.LoginObject.LOGIN_OBJECT_TYPE_PREPAID : RecentLoginList.LoginObject.LOGIN_OBJECT_TYPE_POSTPAID;
        // addRecentLoginUsername is the first operand, so the username is always saved to the
        // recent list. The alert also needs a new username, no biometrics, a non-DT login and a
        // postpaid user. Example: a postpaid user logging in with a number not yet in the list
        // sees dialog_number_saved, and leaving waits for its dismissal.
        if ((addRecentLoginUsername(currentUsername, userType) == false)

                && isUsingBiometrics == false && isActivatingBiometrics == false

                && AppData.getInstance().login == true && AppData.getInstance().isPrepaid == false) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.dialog_number_saved);
            builder.setPositiveButton(R.string.dialog_ok, null);
            builder.setCancelable(true);
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    reportTelephonyNetworkBeforeLeaving();
                }
            });
            DialogUtils.showAlertDialogWithAnimation(builder);
        } else {
            reportTelephonyNetworkBeforeLeaving();
        }
    }

    private void reportTelephonyNetworkBeforeLeaving() {
        // make sure Telephony Network Reporter reports now before leaving current interface
        TelephonyNetworkReporter.getSharedInstance().reportNow();
        leaveThisPage();
    }

    /**
     * Last step of the non-DT chain, also reached directly after a biometric activation that
     * followed a login.
     */
    private void leaveThisPage() {

        // Logged-in prepaid users get BrowserFragment as the __next-handler__ entry in the deep
        // link arguments.
        if (AppData.getInstance().login == true && AppData.getInstance().isPrepaid == true) {
            AppData.getInstance().getDeepLinkArg().putString("__next-handler__", BrowserFragment.class.getName());
        }

        // Ends the timed action started by callCappsLoginApi or callCappsOTPLoginRequestApi.
        // Prepaid logins leave it open.
        if (AppData.getInstance().isPrepaid == false) {
            Analytics.trackTimedActionEnd(Constant.TIMED_ACTION_POSTPAID_LOGIN, null);
        }

        // An activation after login finishes without a result code, so RESULT_LOGIN is reported
        // only for a real login.
        if (isActivatingBiometricsAfterLogin == false) {
            getActivity().setResult(Constant.RESULT_LOGIN);
        }

        getActivity().finish();
    }

    //
    //
    // MARK: - APP Public Functions
    //
    //

    protected void loginWithBiometrics() {

        // A biometric activation in progress blocks biometric login, so the two modes never mix.
        if (isActivatingBiometrics) {
            return;
        }

        String trimmedUsername = "";
        String password = "";
        int userType = 0;

        // Missing stored values become empty strings, which then fail the checks below.
        trimmedUsername = SharedPerferencesUtils.getBiometricsUsername(null) != null ?
                SharedPerferencesUtils.getBiometricsUsername(null) : "";
        password = SharedPerferencesUtils.getBiometricsPassword(null) != null ?
                SharedPerferencesUtils.getBiometricsPassword(null) : "";

        userType = SharedPerferencesUtils.getBiometricUserType();

        trimmedUsername = trimmedUsername.trim();

        // The DT branch wins whenever expectedUserType has the DT bit, even if NonDT bits are also
        // set. Disabled biometrics, or a stored type sharing no bit with expectedUserType, return
        // silently. Only malformed stored credentials are wiped with an alert.
        if ((expectedUserType & Constant.My3LoginV3UserTypeDT) != 0) {

            if (SharedPerferencesUtils.isDTBiometricsEnabled() == false) {
                return;
            }

            if ((userType & expectedUserType) == 0) {
                return;
            }

            if ((ValidationUtils.isValidMobile(trimmedUsername) || ValidationUtils.isValidEmail(trimmedUsername)) == false
                    || password.length() == 0) {
                invalidateBiometricLogin();
                showAlertWithMessage(getString(R.string.login_v3_invalid_biometrics));
                return;
            }
        } else if ((expectedUserType & Constant.My3LoginV3UserTypeNonDT) != 0) {

            if (SharedPerferencesUtils.isBiometricsEnabled() == false) {
                return;
            }

            if ((userType & expectedUserType) == 0) {
                return;
            }

            // Non-DT biometrics accept only a mobile number, not an email.
            if (ValidationUtils.isValidMobile(trimmedUsername) == false || password.length() == 0) {
                invalidateBiometricLogin();
                showAlertWithMessage(getString(R.string.login_v3_invalid_biometrics));
                return;
            }
        } else {
            return;
        }

        currentUsername = trimmedUsername;
        currentPassword = password;

        isUsingBiometrics = true;
        isUsingOTP = false;

        // Routing follows the stored biometric flag rather than expectedUserType: DT biometrics go
        // through dipping, and non-DT biometrics go straight to the login API.
        if (SharedPerferencesUtils.isDTBiometricsEnabled()) {
            proceedDippingAndLogin();
        } else if (SharedPerferencesUtils.isBiometricsEnabled()) {
            proceedCappsLogin();
        }
    }

    /**
     * Password entry point. A screen that may be DT accepts a mobile or an email, while a
     * NonDT-only screen accepts only a mobile; a mask with neither returns silently. Screens that
     * may be DT dip first, and others go straight to proceedCappsLogin.
     */
    protected void loginWithUsernameAndPassword(String anyTypeUsername, String password) {

        String trimmedUsername = "";
        String nonNullPassword = "";

        trimmedUsername = anyTypeUsername != null ? anyTypeUsername : "";
        nonNullPassword = password != null ? password : "";

        // Trimmed before validation and before being stored, so "  abc  " becomes "abc".
        trimmedUsername = trimmedUsername.trim();

        if ((expectedUserType & Constant.My3LoginV3UserTypeDT) != 0) {

            if ((ValidationUtils.isValidMobile(trimmedUsername) || ValidationUtils.isValidEmail(trimmedUsername)) == false) {
                showAlertWithMessage(getString(R.string.login_v3_invalid_mobile_number_or_email));
                return;
            }

            if (nonNullPassword.length() == 0) {
                showAlertWithMessage(getString(R.string.please_enter_password));
                return;
            }
        } else if ((expectedUserType & Constant.My3LoginV3UserTypeNonDT) != 0) {

            if (ValidationUtils.isValidMobile(trimmedUsername) == false) {
                showAlertWithMessage(getString(R.string.login_v3_invalid_mobile_number));
                return;
            }

            if (nonNullPassword.length() == 0) {
                showAlertWithMessage(getString(R.string.please_enter_password));
                return;
            }
        } else {
            return;
        }

        currentUsername = trimmedUsername;
        currentPassword = nonNullPassword;

        isUsingBiometrics = false;
        isUsingOTP = false;

        if ((expectedUserType & Constant.My3LoginV3UserTypeDT) != 0) {
            proceedDippingAndLogin();
        } else {
            proceedCappsLogin();
        }
    }

    /**
     * First OTP step. It is allowed only when expectedUserType has a NonDT bit, and no dipping is
     * done. Setting isUsingOTP makes proceedCappsLogin call the OTP request endpoint, whose
     * success reaches serverDidSendOTP.
     */
    protected void requestOTPLoginWithUsernameAndPassword(String anyTypeUsername, String password) {

        String trimmedUsername = "";
        String nonNullPassword = "";

        trimmedUsername = anyTypeUsername != null ? anyTypeUsername : "";
        nonNullPassword = password != null ? password : "";

        trimmedUsername = trimmedUsername.trim();

        if ((expectedUserType & Constant.My3LoginV3UserTypeNonDT) != 0) {

            if (ValidationUtils.isValidMobile(trimmedUsername) == false) {
                showAlertWithMessage(getString(R.string.login_v3_invalid_mobile_number));
                return;
            }

            if (nonNullPassword.length() == 0) {
                showAlertWithMessage(getString(R.string.please_enter_password));
                return;
            }
        } else {
            return;
        }

        currentUsername = trimmedUsername;
        currentPassword = nonNullPassword;

        isUsingBiometrics = false;
        isUsingOTP = true;

        proceedCappsLogin();
    }

    /**
     * Re-runs the first step with the stored username and password. isRequestingNewOTP is set
     * first so the 2032 branch treats the call as a resend.
     */
    protected void resendOTPLogin() {
        if (isUsingOTP == false) {
            return;
        }

        isRequestingNewOTP = true;

        requestOTPLoginWithUsernameAndPassword(
                currentUsername,
                currentPassword);
    }

    /**
     * Second OTP step. It is ignored unless a request set isUsingOTP and expectedUserType has a
     * NonDT bit, and the trimmed code must pass ValidationUtils.isValidOTP before being sent.
     */
    protected void verifyOTPLogin(String otpCode) {

        String trimmedOTPCode = "";

        trimmedOTPCode = otpCode != null ? otpCode : "";

        trimmedOTPCode = trimmedOTPCode.trim();

        if ((expectedUserType & Constant.My3LoginV3UserTypeNonDT) != 0) {

            if (isUsingOTP == false) {
                return;
            }

            if (ValidationUtils.isValidOTP(trimmedOTPCode) == false) {

                showAlertWithMessage(getString(R.string.login_v3_invalid_mobile_number));
                return;
            }

            callCappsOTPLoginVerificationApi(trimmedOTPCode);
        }
    }

    /**
     * Validates like loginWithUsernameAndPassword, then dips to decide where to reset. DT users go
     * to the DT page, postpaid users and unmatched mobiles to the configured web page, and
     * unmatched emails get the not-found alert. Unlike login, dipping runs even when
     * expectedUserType has no DT bit.
     */
    protected void forgotPasswordWithUsername(String anyTypeUsername) {

        final String finalUsername = (anyTypeUsername != null ? anyTypeUsername : "").trim();

        if ((expectedUserType & Constant.My3LoginV3UserTypeDT) != 0) {

            if ((ValidationUtils.isValidMobile(finalUsername) || ValidationUtils.isValidEmail(finalUsername)) == false) {
                showAlertWithMessage(getString(R.string.login_v3_invalid_mobile_number_or_email));
                return;
            }
        } else if ((expectedUserType & Constant.My3LoginV3UserTypeNonDT) != 0) {

            if (ValidationUtils.isValidMobile(finalUsername) == false) {
                showAlertWithMessage(getString(R.string.login_v3_invalid_mobile_number));
                return;
            }
        } else {
            return;
        }

        showRetainableLoadingDialog();

        dippingWithUsername(finalUsername, new DippingCallback() {

            @Override
            public void result(boolean isMobileOrEmail, int userTypeFlags) {

                closeRetainableLoadingDialog();

                if ((userTypeFlags & Constant.My3LoginV3UserTypeDT) != 0) {
                    forgotDTPassword(finalUsername);
                } else if (userTypeFlags == Constant.My3LoginV3UserTypePrepaid) {
                    // Nothing to do for prepaid users
                } else if (userTypeFlags == Constant.My3LoginV3UserTypePostpaid) {
                    forgotPostpaidPassword();
                } else if (isMobileOrEmail && ValidationUtils.isValidMobile(finalUsername)) {
                    forgotPostpaidPassword();
                } else if (isMobileOrEmail && ValidationUtils.isValidEmail(finalUsername)) {
                    showAlertWithMessage(getString(R.string.login_v3_email_not_found));
                } else {
                    showAlertWithMessage(getString(R.string.dialog_server_error));
                }
            }
        });
    }

    //
    //
    //     MARK: - Forgot password functions
    //
    //

    protected void forgotDTPassword(String username) {
        My3CordovaActivity.goToDTForgotPasswordPage(username, getActivity(), true);
    }

    protected void forgotPostpaidPassword() {
        // The URL comes from the FORGET_PASSWORD config entry, and a null value ends here with no
        // message.
        String url = AppData.getInstance().getConfig("FORGET_PASSWORD").value;

        if (url == null) {
            return;
        }

        ((_AbstractActivity) getActivity()).openInAppBrowserOnNewActivity(
                getActivity().getString(R.string.btn_login_forget), url, false);
    }

    //
    //
    // MARK: - Recent Username Functions
    //
    //

    protected ArrayList<RecentLoginList.LoginObject> getRecentLoginArrayList(int desiredUserType) {

        // Keeps stored recent logins whose type, mapped through getUserTypeFromLoginType, shares a
        // bit with desiredUserType. The stored order is kept, and unknown types map to
        // My3LoginV3UserTypeNone.
        RecentLoginList loginList = SharedPerferencesUtils.getRecentLoginList(null);
        ArrayList<RecentLoginList.LoginObject> filteredLoginList = new ArrayList<>();

        for (int i = 0; i < loginList.loginObjectList.size(); i++) {
            RecentLoginList.LoginObject loginObject = loginList.loginObjectList.get(i);

            if ((getUserTypeFromLoginType(loginObject.type) & desiredUserType) != 0) {
                filteredLoginList.add(loginObject);
            }
        }

        return filteredLoginList;
    }

    protected RecentLoginList.LoginObject getDefaultLoginObject(int desiredUserType) {

        // Returns the first filtered entry flagged isDefault, or null when none is.
        ArrayList<RecentLoginList.LoginObject> filteredLoginArrayList = getRecentLoginArrayList(desiredUserType);

        for (int i = 0; i < filteredLoginArrayList.size(); i++) {
            RecentLoginList.LoginObject loginObject = filteredLoginArrayList.get(i);

            if (loginObject.isDefault) {
                return loginObject;
            }
        }

        return null;
    }

    /**
     * Saves a username to the recent list and returns whether it was already there, which decides
     * the number-saved alert. The new entry becomes default when no default exists or the default
     * has the same name ignoring case. For example, with default "abc", adding "ABC" marks it
     * default and adding "xyz" does not.
     */
    protected boolean addRecentLoginUsername(String anyTypeUsername, int userType) {

        // null is rejected without touching storage and counts as not already present.
        if (anyTypeUsername == null) {
            return false;
        }

        RecentLoginList loginList = SharedPerferencesUtils.getRecentLoginList(null);

        // Checked before adding, because after the add the name would always be found.
        boolean isExtingingLoginObject = loginList.getLoginObject(anyTypeUsername) != null;

        RecentLoginList.LoginObject defaultLoginObject = loginList.getDefaultLoginObject();

        loginList.addRecentLoginObject(new RecentLoginList.LoginObject(
                anyTypeUsername,
                defaultLoginObject == null || defaultLoginObject.msisdn.equalsIgnoreCase(anyTypeUsername),
                userType));

        SharedPerferencesUtils.setRecentLoginList(null, loginList);

        return isExtingingLoginObject;
    }

    //
    //
    // MARK: - Helper Functions
    //
    //

    protected void showAlertWithMessage(String message) {
        showAlertWithMessage(message, null);
    }

    /**
     * Single-OK alert that back and outside taps can't cancel. handler may be null, and it runs
     * when the alert is dismissed.
     */
    protected void showAlertWithMessage(String message, DialogInterface.OnDismissListener handler) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok, null);
        builder.setCancelable(false);
        builder.setOnDismissListener(handler);
        builder.show();
    }

    /**
     * Clears both biometric flags along with the shared stored credentials, because DT and non-DT
     * biometrics use the same username, password and type slots.
     */
    protected void invalidateBiometricLogin() {
        SharedPerferencesUtils.enableBiometrics(false);
        SharedPerferencesUtils.enableDTBiometrics(false);
        SharedPerferencesUtils.setBiometricsUsername(null, null);
        SharedPerferencesUtils.setBiometricsPassword(null, null);
        SharedPerferencesUtils.setBiometricUserType(Constant.My3LoginV3UserTypeNone);
    }

    /**
     * True only when the system reports BIOMETRIC_SUCCESS and no biometric login with non-empty
     * stored credentials exists yet.
     */
    protected boolean canActivateBiometricLogin() {

        boolean isSystemBiometricsOK = (BiometricManager.from(getContext()).canAuthenticate() ==
                BiometricManager.BIOMETRIC_SUCCESS);
        // Biometrics already enabled with a saved username and password
        boolean isAlreadyActivated = (SharedPerferencesUtils.isBiometricsEnabled() == true
                || SharedPerferencesUtils.isDTBiometricsEnabled() == true)
                && !SharedPerferencesUtils.getBiometricsUsername(null).isEmpty()
                && !SharedPerferencesUtils.getBiometricsPassword(null).isEmpty();

        if (isSystemBiometricsOK == false || isAlreadyActivated == true) {
            return false;
        }

        return true;
    }

    /**
     * The parameter currentUserType shadows the field of the same name. The result is true only
     * when a biometric flag is enabled with non-empty stored credentials, the requested type
     * matches an enabled biometric kind, and it shares a bit with the stored biometric type.
     * isIgnoringSystemBiometrics skips the system check.
     */
    protected boolean canUseBiometricsToLoginWithUserType(int currentUserType, boolean isIgnoringSystemBiometrics) {

        boolean isSystemBiometricsOK = (BiometricManager.from(getContext()).canAuthenticate() ==
                BiometricManager.BIOMETRIC_SUCCESS);
        boolean isSavedUsernameAndPasswordValid = (SharedPerferencesUtils.isBiometricsEnabled() == true
                || SharedPerferencesUtils.isDTBiometricsEnabled() == true)
                && !SharedPerferencesUtils.getBiometricsUsername(null).isEmpty()
                && !SharedPerferencesUtils.getBiometricsPassword(null).isEmpty();

        boolean isUserTypeCompatible = false;
        boolean isDTTypeCompatible = ((currentUserType & Constant.My3LoginV3UserTypeDT) != 0)
                && SharedPerferencesUtils.isDTBiometricsEnabled();
        boolean isCappsTypeCompatible = ((currentUserType & Constant.My3LoginV3UserTypeNonDT) != 0)
                && SharedPerferencesUtils.isBiometricsEnabled();

        // isUserTypeCompatible stays false unless one of the kinds matches, so a type with no
        // enabled biometric kind is rejected.
        if (isDTTypeCompatible || isCappsTypeCompatible) {
            isUserTypeCompatible = (currentUserType & SharedPerferencesUtils.getBiometricUserType()) != 0;
        }

        if ((isIgnoringSystemBiometrics == false && isSystemBiometricsOK == false)
                || isSavedUsernameAndPasswordValid == false
                || isUserTypeCompatible == false) {
            return false;

        }

        return true;
    }

    /**
     * Maps stored recent-login types to user type flags; any other value yields
     * My3LoginV3UserTypeNone.
     */
    protected int getUserTypeFromLoginType(int loginObjectType) {
        switch (loginObjectType) {
            case RecentLoginList.LoginObject.LOGIN_OBJECT_TYPE_POSTPAID:
                return Constant.My3LoginV3UserTypePostpaid;
            case RecentLoginList.LoginObject.LOGIN_OBJECT_TYPE_PREPAID:
                return Constant.My3LoginV3UserTypePrepaid;
            case RecentLoginList.LoginObject.LOGIN_OBJECT_TYPE_DT_POSTPAID:
                return Constant.My3LoginV3UserTypeDTPostpaid;
            case RecentLoginList.LoginObject.LOGIN_OBJECT_TYPE_DT_PREPAID:
                return Constant.My3LoginV3UserTypeDTPrepaid;
            case RecentLoginList.LoginObject.LOGIN_OBJECT_TYPE_DT:
                return Constant.My3LoginV3UserTypeDT;
        }

        return Constant.My3LoginV3UserTypeNone;
    }

    //
    //
    // MARK: - Abstract Functions
    //
    //

    protected void serverDidSendOTP(String message) {}

    /**
     * Empty here. Subclasses override it to react when the OTP verification fails without a reboot
     * or relogin result.
     */
    protected void serverDidFailToVerifyOTP() {}

    /**
     * Empty here. Subclasses override it to show the RC 2032 message, which has already been
     * replaced with the default text when empty or a generic success.
     */
    protected void serverCannotSendOTPTooOften(String message) {}

    /**
     * Returns the fixed index 4 to the base class.
     */
    @Override
    protected int setShowBottomBarIndex() {
        return 4;
    }


}
