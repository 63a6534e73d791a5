/*
 * Runs a mobile-number login in one of three modes: password only, password followed by an OTP, or
 * credentials saved for biometric login. Each public entry method checks its input, stores the
 * credentials and mode in instance fields, then calls proceedCappsLogin, which picks the plain or
 * the OTP request. A successful response goes to onCappsLoginSuccess, which writes the session to
 * SharedPerferencesUtils and AppData. It then runs a fixed chain of steps: an optional family-plan
 * picker, an app-config fetch, an inbox-count fetch, an app-update check, a "number saved" alert,
 * a telephony report, and finally the login listener. Any failure ends in completeWithErrors with
 * an error from ERROR_DOMAIN, so callers must set their listeners before starting a login. Static
 * helpers manage the recent-login list, decide biometric eligibility and turn platform biometric
 * codes into errors.
 */
package com.hk3.i3.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import com.adobe.mobile.Analytics;
import com.hk3.i3.Activity.SupremeAppPopupActivity;
import com.hk3.i3.Adapter.FamilyPlanAdapter;
import com.hk3.i3.Base.Application;
import com.hk3.i3.Fragment.BrowserFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.LocalObject.ErrorObject;
import com.hk3.i3.Utils.LocalObject.My3ErrorObject;
import com.hk3.i3.Utils.LocalObject.RecentLoginList;
import com.hk3.i3.Utils.Networking.API.APISimpleCallback;
import com.hk3.i3.Utils.Networking.API.ApiClient;
import com.hk3.i3.Utils.Networking.API.ApiInterface;
import com.hk3.i3.Utils.Object.AppConfigObject;
import com.hk3.i3.Utils.Object.InboxObject;
import com.hk3.i3.Utils.Object.LoginObject;
import com.hk3.i3.Utils.Object.RC_Object;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * One instance keeps the credentials and mode of its latest attempt in fields. resendOTPLogin and
 * verifyOTPLogin therefore only work after requestOTPLoginWithUsernameAndPassword has run on the
 * same instance.
 */
public class LoginV4Manager {

    // user type bit flags: 1 postpaid, 2 prepaid, 0xc MyInfo
    protected int expectedUserType = Constant.My3LoginV3UserTypeAny;

    /**
     * Set only after an entry method's checks pass. Sent in every login request and reused by
     * resend and verify.
     */
    protected String currentUsername = null;
    protected String currentPassword = null;
    /**
     * Set from the response in onCappsLoginSuccess to either the prepaid or the postpaid flag,
     * then ANDed with expectedUserType.
     */
    protected int currentUserType = Constant.My3LoginV3UserTypeNone;
    /**
     * True only during loginWithBiometrics. It makes a 2002 failure wipe the saved biometric
     * credentials, and it makes onCappsLoginSuccess reject prepaid accounts.
     */
    protected boolean isUsingBiometrics = false;
    /**
     * Chooses the OTP request in proceedCappsLogin and is required by resendOTPLogin and
     * verifyOTPLogin.
     */
    protected boolean isUsingOTP = false;

    /**
     * Written to preferences on every successful login, but replaced by false when biometrics are
     * being activated.
     */
    protected boolean isRememberMeSelected = false;
    /**
     * When true, a successful login saves the credentials for later biometric login and shows a
     * confirmation dialog. loginWithBiometrics refuses to run while it is set.
     */
    protected boolean isActivatingBiometrics = false;

    /**
     * Set by resendOTPLogin and cleared in the OTP request callback's handleResult. While it is
     * true, a 2032 failure is reported as an error rather than as "OTP sent".
     */
    protected boolean isRequestingNewOTP = false;

    /**
     * Source of strings, dialogs and started activities. Dialog steps are skipped when
     * ValueUtils.isActivityDead reports it gone, and those skipped steps also stop the completion
     * chain.
     */
    protected Activity activity = null;

    /**
     * Fixes the accepted user types and the activation mode for the whole life of the instance.
     * Credentials come later, through the entry methods.
     */
    public LoginV4Manager(int expectedUserType, boolean isRememberMeSelected, boolean isActivatingBiometrics, Activity activity) {
        this.expectedUserType = expectedUserType;
        this.isRememberMeSelected = isRememberMeSelected;
        this.isActivatingBiometrics = isActivatingBiometrics;
        this.activity = activity;
    }


    //////////////////////////////////////////////////////////////////// Listener

    public interface CompleteBiometricsListener { void complete(); }
    /**
     * Fired once, at the end of the success chain, after the update check and the optional alerts.
     */
    public interface CompleteLoginListener { void complete(); }
    /**
     * Receives the text to show to the user: the server message, or a local "OTP has been sent"
     * string.
     */
    public interface CompleteOTPLoginRequestListener { void complete(String otpMessage); }
    /**
     * The detail is a My3ErrorObject wrapping the throwable for server errors, and null for every
     * other error built here.
     */
    public interface CompleteWithErrorListener { void completeWithError(ErrorObject error, ErrorObject detail); }

    protected CompleteBiometricsListener completeBiometricsListener = null;
    protected CompleteLoginListener completeLoginListener = null;
    protected CompleteOTPLoginRequestListener completeOTPLoginRequestListener = null;
    protected CompleteWithErrorListener completeWithErrorListener = null;

    /**
     * After this, completions are dropped. Requests already in flight still run and still write
     * preferences and AppData on success.
     */
    public void removeAllCompleteListeners() {
        completeBiometricsListener = null;
        completeLoginListener = null;
        completeOTPLoginRequestListener = null;
        completeWithErrorListener = null;
    }

    public void setCompleteBiometricsListener(CompleteBiometricsListener listener) {
        completeBiometricsListener = listener;
    }

    public void setCompleteLoginListener(CompleteLoginListener listener) {
        completeLoginListener = listener;
    }

    public void setCompleteOTPLoginRequestListener(CompleteOTPLoginRequestListener listener) {
        completeOTPLoginRequestListener = listener;
    }

    public void setCompleteWithErrorListener(CompleteWithErrorListener listener) {
        completeWithErrorListener = listener;
    }

    /**
     * Each completion method forwards only when its listener is set; otherwise the event is lost
     * without notice.
     */
    public void completeBiometrics() {
        if (completeBiometricsListener == null) {
            return;
        }

        completeBiometricsListener.complete();
    }

    public void completeLogin() {
        if (completeLoginListener == null) {
            return;
        }

        completeLoginListener.complete();
    }

    public void completeOTPLoginRequest(String otpMessage) {
        if (completeOTPLoginRequestListener == null) {
            return;
        }

        completeOTPLoginRequestListener.complete(otpMessage);
    }

    /**
     * The only exit for errors. Both validation failures and network or server failures end here.
     */
    public void completeWithErrors(ErrorObject apiError, ErrorObject technicalError) {
        if (completeWithErrorListener == null) {
            return;
        }

        completeWithErrorListener.completeWithError(apiError, technicalError);
    }


    //////////////////////////////////////////////////////////////////// Common

    private void proceedCappsLogin() {
        // The same stored credentials feed either the OTP request step or the direct login. OTP
        // verification is started separately by verifyOTPLogin.
        if (isUsingOTP) {
            callCappsOTPLoginRequestApi();
        }
        else {
            callCappsLoginApi();
        }
    }

    private void callCappsOTPLoginRequestApi() {
        // The timed action starts here for every user type, but finishLogin ends it only for
        // non-prepaid users.
        Analytics.trackTimedActionStart(Constant.TIMED_ACTION_POSTPAID_LOGIN, null);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> data = new HashMap<>();
        // The form body is the same as in the direct login. The server answers with a result code
        // rather than session data.
        data.put("loginType", "MSISDN");
        data.put("msisdn", currentUsername);
        data.put("password", currentPassword);
        Call<RC_Object> call = apiInterface.POST_REQUEST_OTP_LOGIN(
                LocaleManger.getCurrentLanguage(null, 0),
                SharedPerferencesUtils.getDeviceID(null),
                data
        );

        // The callback is a single field reused on every call, so its request name is set again
        // before each call.
        cappsOTPLoginRequestApiCallback.setRequestNameResID(R.string.RequestName_Login);
        cappsOTPLoginRequestApiCallback.call(call);
    }

    /**
     * Turns the OTP request result into either completeOTPLoginRequest or completeWithErrors. The
     * waiting hooks are empty, so any progress UI belongs to the caller.
     */
    private APISimpleCallback<RC_Object> cappsOTPLoginRequestApiCallback = new APISimpleCallback<RC_Object>() {
        @Override
        public void startWaiting(int cause) {}

        @Override
        public void endWaiting(int cause) {}

        @Override
        public void handleResponse(Response<RC_Object> response, boolean isCachedResponse) {
            RC_Object result = response.body();
            // The result code is checked before the message is read, so only a response whose code
            // is 1000 reaches the message handling below.
            throwExceptionIfRCCodeIsNot1000(result);

            String otpMessage = getRCMessage(result, "");
            // An empty or generic success message is replaced with the local string. For example,
            // "Successful" becomes the "OTP has been sent" text, while any other server text is
            // shown as is.
            if (otpMessage.isEmpty() || otpMessage.equals("Successful") || otpMessage.equals("成功")) {
                otpMessage = activity.getString(R.string.login_v3_otp_has_been_sent);
            }
            completeOTPLoginRequest(otpMessage);
        }

        @Override
        public void handleResult(int result) {
            // The flag is cleared whatever the outcome, so the next plain request treats 2032 as
            // "OTP sent" again.
            super.handleResult(result);
            isRequestingNewOTP = false;
        }

        @Override
        public void handleFailure(Throwable t) {
            // The network check comes first, so connectivity failures never reach the result-code
            // branches and carry no detail object.
            if (hasInternetConnectionProblem()) {
                completeWithErrors(createErrorObject(ERROR_CODE_NO_INTERNET, activity.getString(R.string.no_network)), null);
                return;
            }

            // The code falls back to 0 when the throwable carries none. 0 matches no branch and
            // ends as a generic server error.
            int rc = APISimpleCallback.APIException.getRCCode(t, 0);
            // 2002 is special only in biometric mode. There it wipes the saved biometric
            // credentials; in any other mode it falls through to the generic server error.
            if (rc == 2002) {
                if (isUsingBiometrics) {
                    invalidateBiometricLogin();
                    completeWithErrors(createErrorObject(ERROR_CODE_INVALID_BIOMETRIC_CREDENTIAL, activity.getString(R.string.login_v3_invalid_biometrics)), null);
                    return;
                }
            }
            else if (rc == 2030) {
                // Any failure to open SupremeAppPopupActivity is swallowed, so the USE_SUPREME_APP
                // error is still reported.
                try {
                    Intent intent = new Intent(activity, SupremeAppPopupActivity.class);
                    intent.putExtra("com.hk3.i3.Activity.SupremeAppPopupActivity.MESSAGE_KEY", APISimpleCallback.APIException.getRCMessage(t, null));
                    Constant.setTransitionAnimationSet(intent, Constant.TRANSITION_ANIMATION_SET_NONE);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    // ignore
                }
                completeWithErrors(createErrorObject(ERROR_CODE_USE_SUPREME_APP, null), null);
                return;
            }
            else if (rc == 2032) {
                // On a first request, 2032 counts as an OTP sent, using the same message fallback
                // as a success. During a resend it falls through and is reported as a server error
                // carrying the server message.
                if (!isRequestingNewOTP) {
                    String otpMessage = APISimpleCallback.APIException.getRCMessage(t, "");
                    if (otpMessage.isEmpty() || otpMessage.equals("Successful") || otpMessage.equals("成功")) {
                        otpMessage = activity.getString(R.string.login_v3_otp_has_been_sent);
                    }
                    completeOTPLoginRequest(otpMessage);
                    return;
                }
            }

            // If the throwable has no message, the generic server-error string is used instead.
            String errorMessage = APISimpleCallback.APIException.getRCMessage(t, activity.getString(R.string.dialog_server_error));
            completeWithErrors(createErrorObject(ERROR_CODE_SERVER_ERROR, errorMessage), new My3ErrorObject(t));
        }
    };

    /**
     * Sends the same msisdn and password as the request step plus the OTP. On success it joins the
     * same onCappsLoginSuccess chain as a direct login.
     */
    private void callCappsOTPLoginVerificationApi(String otp) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> data = new HashMap<>();
        data.put("loginType", "MSISDN");
        data.put("msisdn", currentUsername);
        data.put("password", currentPassword);
        data.put("otp", otp);
        Call<LoginObject> call = apiInterface.POST_VERIFY_OTP_LOGIN(
                LocaleManger.getCurrentLanguage(null, 0),
                SharedPerferencesUtils.getDeviceID(null),
                data
        );

        cappsOTPLoginVerificationApiCallback.setRequestNameResID(R.string.RequestName_Login);
        cappsOTPLoginVerificationApiCallback.call(call);
    }

    /**
     * Its failure handling matches the direct-login callback, without the 2032 case that only the
     * request step has.
     */
    private APISimpleCallback<LoginObject> cappsOTPLoginVerificationApiCallback = new APISimpleCallback<LoginObject>() {
        @Override
        public void startWaiting(int cause) {}

        @Override
        public void endWaiting(int cause) {}

        @Override
        public void handleResponse(Response<LoginObject> response, boolean isCachedResponse) {
            LoginObject result = response.body();

            throwExceptionIfRCCodeIsNot1000(result);
            // The data check matters because onCappsLoginSuccess reads result.data fields without
            // checking for null.
            throwExceptionIfDataIsNull(result);

            onCappsLoginSuccess(result);
        }

        @Override
        public void handleFailure(Throwable t) {
            if (hasInternetConnectionProblem()) {
                completeWithErrors(createErrorObject(ERROR_CODE_NO_INTERNET, activity.getString(R.string.no_network)), null);
                return;
            }

            int rc = APISimpleCallback.APIException.getRCCode(t, 0);
            if (rc == 2002) {
                if (isUsingBiometrics) {
                    invalidateBiometricLogin();
                    completeWithErrors(createErrorObject(ERROR_CODE_INVALID_BIOMETRIC_CREDENTIAL, activity.getString(R.string.login_v3_invalid_biometrics)), null);
                    return;
                }
            }
            else if (rc == 2030) {
                try {
                    Intent intent = new Intent(activity, SupremeAppPopupActivity.class);
                    intent.putExtra("com.hk3.i3.Activity.SupremeAppPopupActivity.MESSAGE_KEY", APISimpleCallback.APIException.getRCMessage(t, null));
                    Constant.setTransitionAnimationSet(intent, Constant.TRANSITION_ANIMATION_SET_NONE);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    // ignore
                }
                completeWithErrors(createErrorObject(ERROR_CODE_USE_SUPREME_APP, null), null);
                return;
            }

            String errorMessage = APISimpleCallback.APIException.getRCMessage(t, activity.getString(R.string.dialog_server_error));
            completeWithErrors(createErrorObject(ERROR_CODE_SERVER_ERROR, errorMessage), new My3ErrorObject(t));
        }

        @Override
        public void handleResult(int result) {
            // Reports success or failure to analytics from the result flags, with the attempt
            // count always "1", before the base handling runs.
            if (((result & APISimpleCallback.RESULT_SUCCESS) != 0)) {
                HashMap<String, Object> loginStatusData = new HashMap<>();
                loginStatusData.put("My3.Login_status", ("Login Success"));
                loginStatusData.put("My3.Login_Attempt", "1");
                Analytics.trackAction("Login Status", loginStatusData);
            }
            else {
                HashMap<String, Object> loginStatusData = new HashMap<>();
                loginStatusData.put("My3.Login_status", ("Login Fail"));
                loginStatusData.put("My3.Login_Attempt", "1");
                Analytics.trackAction("Login Status", loginStatusData);
            }

            super.handleResult(result);
        }
    };

    /**
     * Unlike the OTP endpoints, POST_LOGIN also takes Constant.API_LOGIN as its first argument.
     */
    private void callCappsLoginApi() {
        Analytics.trackTimedActionStart(Constant.TIMED_ACTION_POSTPAID_LOGIN, null);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> data = new HashMap<>();
        data.put("loginType", "MSISDN");
        data.put("msisdn", currentUsername);
        data.put("password", currentPassword);
        Call<LoginObject> call = apiInterface.POST_LOGIN(
                Constant.API_LOGIN,
                LocaleManger.getCurrentLanguage(null, 0),
                SharedPerferencesUtils.getDeviceID(null),
                data
        );

        cappsLoginApiCallback.setRequestNameResID(R.string.RequestName_Login);
        cappsLoginApiCallback.call(call);
    }

    /**
     * Handles the direct password or biometric login. Success goes straight to
     * onCappsLoginSuccess, and failure uses the shared result-code handling.
     */
    private APISimpleCallback<LoginObject> cappsLoginApiCallback = new APISimpleCallback<LoginObject>() {
        @Override
        public void startWaiting(int cause) {}

        @Override
        public void endWaiting(int cause) {}

        @Override
        public void handleResponse(Response<LoginObject> response, boolean isCachedResponse) {
            LoginObject result = response.body();

            throwExceptionIfRCCodeIsNot1000(result);
            throwExceptionIfDataIsNull(result);

            onCappsLoginSuccess(result);
        }

        @Override
        public void handleFailure(Throwable t) {
            if (hasInternetConnectionProblem()) {
                completeWithErrors(createErrorObject(ERROR_CODE_NO_INTERNET, activity.getString(R.string.no_network)), null);
                return;
            }

            int rc = APISimpleCallback.APIException.getRCCode(t, 0);
            if (rc == 2002) {
                if (isUsingBiometrics) {
                    invalidateBiometricLogin();
                    completeWithErrors(createErrorObject(ERROR_CODE_INVALID_BIOMETRIC_CREDENTIAL, activity.getString(R.string.login_v3_invalid_biometrics)), null);
                    return;
                }
            }
            else if (rc == 2030) {
                try {
                    Intent intent = new Intent(activity, SupremeAppPopupActivity.class);
                    intent.putExtra("com.hk3.i3.Activity.SupremeAppPopupActivity.MESSAGE_KEY", APISimpleCallback.APIException.getRCMessage(t, null));
                    Constant.setTransitionAnimationSet(intent, Constant.TRANSITION_ANIMATION_SET_NONE);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    // ignore
                }
                completeWithErrors(createErrorObject(ERROR_CODE_USE_SUPREME_APP, null), null);
                return;
            }

            String errorMessage = APISimpleCallback.APIException.getRCMessage(t, activity.getString(R.string.dialog_server_error));
            completeWithErrors(createErrorObject(ERROR_CODE_SERVER_ERROR, errorMessage), new My3ErrorObject(t));
        }

        @Override
        public void handleResult(int result) {
            if (((result & APISimpleCallback.RESULT_SUCCESS) != 0)) {
                HashMap<String, Object> loginStatusData = new HashMap<>();
                loginStatusData.put("My3.Login_status", ("Login Success"));
                loginStatusData.put("My3.Login_Attempt", "1");
                Analytics.trackAction("Login Status", loginStatusData);
            }
            else {
                HashMap<String, Object> loginStatusData = new HashMap<>();
                loginStatusData.put("My3.Login_status", ("Login Fail"));
                loginStatusData.put("My3.Login_Attempt", "1");
                Analytics.trackAction("Login Status", loginStatusData);
            }
            super.handleResult(result);
        }
    };

    /**
     * The order matters. The two eligibility checks run before any preference or AppData write, so
     * a rejected login leaves the stored session untouched.
     */
    private void onCappsLoginSuccess(LoginObject result) {
        currentUserType = result.data.isPrepaid ? Constant.My3LoginV3UserTypePrepaid : Constant.My3LoginV3UserTypePostpaid;
        // For example, if expectedUserType has only the postpaid bit and the account is prepaid,
        // the AND gives 0 and the login ends as MOBILE_NUMBER_NOT_FOUND.
        if ((currentUserType & expectedUserType) == 0) {
            completeWithErrors(createErrorObject(ERROR_CODE_MOBILE_NUMBER_NOT_FOUND, activity.getString(R.string.login_v3_mobile_number_not_found)),null);
            return;
        }

        // A prepaid account is refused both when logging in with saved biometric credentials and
        // when activating them.
        if ((isUsingBiometrics || isActivatingBiometrics) && result.data.isPrepaid) {
            completeWithErrors(createErrorObject(ERROR_CODE_NO_PREPAID_BIOMETRICS_ENTITLEMENT, activity.getString(R.string.biometrics_prepaid_not_applicable)),null);
            return;
        }

        // The stored MSISDN comes from the response, not from the typed username. The password is
        // stored as typed.
        SharedPerferencesUtils.setMSISDN(null, result.data.msisdn);
        SharedPerferencesUtils.setPassword(null, currentPassword);
        SharedPerferencesUtils.setRemember(null, isRememberMeSelected);
        SharedPerferencesUtils.saveLastLoginTimestamp();

        SharedPerferencesUtils.setCustId(null, result.data.custId);
        SharedPerferencesUtils.setSessionToken(null, result.data.sessionToken);
        SharedPerferencesUtils.setPrepaid(null, result.data.isPrepaid);
        SharedPerferencesUtils.setCrop(null, result.data.isCorporateCustomer);
        SharedPerferencesUtils.setToken1(result.data.token1);
        SharedPerferencesUtils.setToken2(result.data.token2);
        // The splash video is turned on for prepaid users, or when Constant.isBelow5GNetwork
        // reports the account's network type.
        SharedPerferencesUtils.enableSplashScreenVideo(null, result.data.isPrepaid || Constant.isBelow5GNetwork(result.data.networkType));


        // Saves the credentials for biometric login and then turns "remember me" off, overriding
        // the value written just above.
        if (isActivatingBiometrics) {
            SharedPerferencesUtils.setBiometricsUsername(null, result.data.msisdn);
            SharedPerferencesUtils.setBiometricsPassword(null, currentPassword);
            SharedPerferencesUtils.setBiometricUserType(result.data.isPrepaid ? Constant.My3LoginV3UserTypePrepaid : Constant.My3LoginV3UserTypePostpaid);
            SharedPerferencesUtils.enableBiometrics(true);
            SharedPerferencesUtils.setRemember(null, false);
        }

        // Besides copying session data, the remaining fields reset counters, badges and pending
        // navigation, so nothing from an earlier session carries over.
        AppData.getInstance().sessionToken = result.data.sessionToken;
        AppData.getInstance().msisdn = result.data.msisdn;
        AppData.getInstance().login = true;
        AppData.getInstance().isPrepaid = result.data.isPrepaid;
        AppData.getInstance().showPromotion = true;
        AppData.getInstance().familyPlan = result.data.familyPlan;
        AppData.getInstance().customerClass = result.data.customerClass;
        AppData.getInstance().networkType = result.data.networkType;
        AppData.getInstance().whiteLabel = result.data.whiteLabel;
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
        AppData.getInstance().setAddressProofDataObject(result.data.addressProof);

        // When activating biometrics, the chain continues only after the user dismisses the
        // success dialog. If the activity is dead, the dialog is skipped and the chain stops
        // there.
        if (isActivatingBiometrics) {
            showAlertDialog(
                    activity,
                    activity.getString(R.string.bio_register_success_title),
                    activity.getString(R.string.bio_register_success_msg),
                    activity.getString(R.string.dialog_ok),
                    null,
                    null,
                    null,
                    null,
                    null,
                    new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(final DialogInterface dialog) {
                            checkFamilyPlan(result);
                        }
                    },
                    false
            );
        }
        else {
            checkFamilyPlan(result);
        }
    }

    /**
     * Only a non-prepaid account whose familyPlan is "M" and that has a children list gets the
     * picker. Its own number is saved as primary before the picker can replace the stored MSISDN.
     */
    private void checkFamilyPlan(LoginObject result) {
        if (!result.data.isPrepaid && result.data.familyPlan != null && result.data.familyPlan.equals("M") && result.data.children != null) {
            SharedPerferencesUtils.setPrimaryMSISDN(null, result.data.msisdn);
            showFamilyPlanDialog(result);
        }
        else {
            callCappsAppConfigApi();
        }
    }

    /**
     * Returning early on a dead activity also skips callCappsAppConfigApi, so neither completion
     * listener fires.
     */
    private void showFamilyPlanDialog(LoginObject result) {
        if (ValueUtils.isActivityDead(activity)) {
            return;
        }

        // A copy is used so that reordering and marking entries never change result.data.children.
        final ArrayList<LoginObject.Childen> children = new ArrayList<>();
        children.addAll(result.data.children);

        // move the logged-in number to the top of the list
        for (int i = 0; i < children.size(); i++) {
            // Moves the logged-in number to the front of the list. If the number is not among the
            // children, the order stays unchanged.
            if (result.data.msisdn.equals(children.get(i).msisdn)) {
                LoginObject.Childen child = children.remove(i);
                children.add(0, child);
                break;
            }
        }

        // The dialog cannot be cancelled, because the only way forward is choosing an entry.
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_select_account);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        final ListView listView = (ListView)dialog.findViewById(R.id.listview);
        final FamilyPlanAdapter adapter = new FamilyPlanAdapter(children, result.data.msisdn, activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
                // The choice replaces MSISDN, custId, both tokens, customer class and white label
                // with the chosen member's values. The session token and password stay those of
                // the original login.
                SharedPerferencesUtils.setMSISDN(null, adapter.getMSISDN(position));
                SharedPerferencesUtils.setCustId(null, adapter.getCustId(position));
                SharedPerferencesUtils.setToken1(adapter.getToken1(position));
                SharedPerferencesUtils.setToken2(adapter.getToken2(position));
                AppData.getInstance().customerClass = adapter.getCustomerClass(position);
                AppData.getInstance().whiteLabel = adapter.getWhiteLabel(position);

                // The chosen entry is marked as in use before the list is handed to AppData.
                children.get(position).using = true;
                AppData.getInstance().childrenList = children;

                dialog.dismiss();
                // The config call waits 200 ms after the dismiss, on a Handler bound to the
                // current thread's looper.
                new Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            callCappsAppConfigApi();
                        }
                    },
                    200
                );

            }
        });

        dialog.show();
    }

    /**
     * AppData.login is already true at this point, so the stored MSISDN is sent. After a
     * family-plan choice, that MSISDN belongs to the chosen member.
     */
    private void callCappsAppConfigApi() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> data = new HashMap<>();
        if (AppData.getInstance().login) {
            data.put("msisdn", SharedPerferencesUtils.getMSISDN(null));
            data.put("password", SharedPerferencesUtils.getPassword(null));
        }
        Call<AppConfigObject> call = apiInterface.GET_APP_CONFIG(
                Constant.API_CONFIG,
                LocaleManger.getCurrentLanguage(null, 0),
                data
        );

        cappsAppConfigApiCallback.setRequestNameResID(R.string.RequestName_ApplicationConfiguration);
        cappsAppConfigApiCallback.call(call);
    }

    private APISimpleCallback<AppConfigObject> cappsAppConfigApiCallback = new APISimpleCallback<AppConfigObject>() {
        @Override
        public void startWaiting(int cause) {}

        @Override
        public void endWaiting(int cause) {}

        @Override
        public void handleResponse(Response<AppConfigObject> response, boolean isCachedResponse) {
            AppConfigObject result = response.body();

            throwExceptionIfRCCodeIsNot1000(result);
            throwExceptionIfDataIsNull(result);

            // The config list is stored before the inbox step, because the later update check
            // reads version keys from it.
            AppData.getInstance().setApiConfigList(result.data);
            callCappsInboxApi();
        }

        @Override
        public void handleResult(int result) {
            super.handleResult(result);
        }

        @Override
        public void handleFailure(Throwable t) {
            if (hasInternetConnectionProblem()) {
                completeWithErrors(createErrorObject(ERROR_CODE_NO_INTERNET, activity.getString(R.string.no_network)), null);
                return;
            }

            // If backOffAndCallAgainIfPossibleWithThrowable returns true, no error is reported for
            // this failure.
            if (backOffAndCallAgainIfPossibleWithThrowable(t)) {
                return;
            }

            String errorMessage = APISimpleCallback.APIException.getRCMessage(t, activity.getString(R.string.dialog_server_error));
            completeWithErrors(createErrorObject(ERROR_CODE_SERVER_ERROR, errorMessage), new My3ErrorObject(t));

        }
    };

    private void callCappsInboxApi() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // A raw map is used here. Page and size are sent as strings built from the Constant
        // values.
        Map data = new HashMap();
        data.put("page", Constant.inboxPage + "");
        data.put("size", Constant.inboxSize + "");
        if (AppData.getInstance().login) {
            data.put("msisdn", SharedPerferencesUtils.getMSISDN(null));
        }
        Call<InboxObject> call = apiInterface.POST_INBOX(
            Constant.API_INBOX,
            LocaleManger.getCurrentLanguage(null, 0),
            SharedPerferencesUtils.getSessionToken(null),
            SharedPerferencesUtils.getDeviceID(null),
            data
        );

        // The inbox request reuses the configuration request name.
        cappsInboxApiCallback.setRequestNameResID(R.string.RequestName_ApplicationConfiguration);
        cappsInboxApiCallback.call(call);
    }

    private APISimpleCallback<InboxObject> cappsInboxApiCallback = new APISimpleCallback<InboxObject>() {
        @Override
        public void startWaiting(int cause) {}

        @Override
        public void endWaiting(int cause) {}

        // Inbox failures are ignored; handleResult still continues the login.
        @Override
        public void handleFailure(Throwable t) {}

        @Override
        public void handleResponse(Response<InboxObject> response, boolean isCachedResponse) {
            InboxObject result = response.body();

            throwExceptionIfRCCodeIsNot1000(result);
            throwExceptionIfDataIsNull(result);

            // unreadCount arrives as a string. A non-numeric value makes parseInt throw a
            // NumberFormatException.
            AppData.getInstance().inboxUnRead = Integer.parseInt(result.data.unreadCount);
            NotificationUtils.updateUnreadInboxMessageCountNotification(AppData.getInstance().inboxUnRead);
            clearResponseCacheWithSubKey(Constant.API_INBOX);
        }

        @Override
        public void handleResult(int result) {
            // The update check runs here whatever the inbox outcome, so the inbox step can never
            // end the login with an error.
            super.handleResult(result);
            checkVersionAndGoToHomePage();
        }
    };


    /**
     * If a forced-update dialog appears, its listener is never called, so the login never
     * completes. A soft update continues only through its "later" button.
     */
    private void checkVersionAndGoToHomePage() {
        boolean showDialogResult = showAppUpdateDialogIfNecessary(
            activity,
            new DialogInterface.OnDismissListener() {  //No Mandatory Update shown
                @Override
                public void onDismiss(final DialogInterface dialog) {
                    showLoginNumberSavedAlertIfNeeded();
                }
            }
        );
        if (!showDialogResult) { //No Mandatory Update required, go to HomePage
            showLoginNumberSavedAlertIfNeeded();
        }
    }

    private void showLoginNumberSavedAlertIfNeeded() {
        // addRecentLoginUsername runs first and always rewrites the list. The alert appears only
        // for a number not seen before, in a non-biometric login of a logged-in postpaid user.
        if (!addRecentLoginUsername(currentUsername, AppData.getInstance().isPrepaid ? RecentLoginList.LoginObject.LOGIN_OBJECT_TYPE_PREPAID : RecentLoginList.LoginObject.LOGIN_OBJECT_TYPE_POSTPAID)
                && !isUsingBiometrics
                && !isActivatingBiometrics
                && AppData.getInstance().login
                && !AppData.getInstance().isPrepaid) {

            showAlertDialog(
                    activity,
                    null,
                    activity.getString(R.string.dialog_number_saved),
                    activity.getString(R.string.dialog_ok),
                    null,
                    null,
                    null,
                    null,
                    null,
                    new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(final DialogInterface dialog) {
                            reportTelephonyNetworkBeforeFinishingLogin();
                        }
                    },
                    true
            );
        }
        else {
            reportTelephonyNetworkBeforeFinishingLogin();
        }
    }

    /**
     * The telephony report is triggered just before the listener fires, on every successful path.
     */
    private void reportTelephonyNetworkBeforeFinishingLogin() {
        TelephonyNetworkReporter.getSharedInstance().reportNow();
        finishLogin();
    }

    private void finishLogin() {
        // Prepaid users get a "__next-handler__" entry in the deep-link arguments naming
        // BrowserFragment.
        if (AppData.getInstance().login && AppData.getInstance().isPrepaid) {
            // prepaid deep links are handed to BrowserFragment
            AppData.getInstance().getDeepLinkArg().putString("__next-handler__", BrowserFragment.class.getName());
        }

        // Ends the timed action started by the request methods, but only for non-prepaid users.
        if (!AppData.getInstance().isPrepaid) {
            Analytics.trackTimedActionEnd(Constant.TIMED_ACTION_POSTPAID_LOGIN, null);
        }

        completeLogin();
    }


    //////////////////////////////////////////////////////////////////// Biometrics

    public void loginWithBiometrics() {
        // Activation mode must log in with typed credentials, so a biometric login here is a
        // client error.
        if (isActivatingBiometrics) {
            completeWithErrors(createErrorObject(ERROR_CODE_CLIENT_ERROR, null), null);
            return;
        }

        String savedMsisdn = SharedPerferencesUtils.getBiometricsUsername(null);
        String savedPassword = SharedPerferencesUtils.getBiometricsPassword(null);
        int savedUserType = SharedPerferencesUtils.getBiometricUserType();
        // Null saved values become empty strings, so the checks below can run without null tests.
        if (savedMsisdn == null) {
            savedMsisdn = "";
        }
        if (savedPassword == null) {
            savedPassword = "";
        }
        savedMsisdn = savedMsisdn.trim();

        // At least one NonDT bit must be expected; otherwise it is a client error, as in the other
        // entry methods.
        if ((expectedUserType & Constant.My3LoginV3UserTypeNonDT) == 0) {
            completeWithErrors(createErrorObject(ERROR_CODE_CLIENT_ERROR, null), null);
            return;
        }

        // NO_BIOMETRIC_CREDENTIAL covers both biometrics being off and a saved user type that
        // shares no bit with expectedUserType.
        if (!SharedPerferencesUtils.isBiometricsEnabled() || (expectedUserType & savedUserType) == 0) {
            completeWithErrors(createErrorObject(ERROR_CODE_NO_BIOMETRIC_CREDENTIAL, null), null);
            return;
        }

        // A saved number that fails validation, or an empty saved password, wipes the stored
        // biometric data before the error is reported.
        if (!ValidationUtils.isValidMobile(savedMsisdn) || savedPassword.length() == 0) {
            invalidateBiometricLogin();
            completeWithErrors(createErrorObject(ERROR_CODE_INVALID_BIOMETRIC_CREDENTIAL, activity.getString(R.string.login_v3_invalid_biometrics)), null);
            return;
        }

        currentUsername = savedMsisdn;
        currentPassword = savedPassword;
        isUsingBiometrics = true;
        isUsingOTP = false;

        proceedCappsLogin();
    }


    //////////////////////////////////////////////////////////////////// Username and password logins

    public void loginWithUsernameAndPassword(String username, String password) {
        // A null username or password becomes an empty string, and the username is trimmed before
        // validation.
        if (username == null) {
            username = "";
        }
        username = username.trim();

        if (password == null) {
            password = "";
        }

        // The checks run in a fixed order (user type, mobile number, password), and the first
        // failure is the one reported.
        if ((expectedUserType & Constant.My3LoginV3UserTypeNonDT) == 0) {
            completeWithErrors(createErrorObject(ERROR_CODE_CLIENT_ERROR, null), null);
            return;
        }

        if (!ValidationUtils.isValidMobile(username)) {
            completeWithErrors(createErrorObject(ERROR_CODE_INVALID_MOBILE_NUMBER, activity.getString(R.string.login_v3_invalid_mobile_number)), null);
            return;
        }

        if (password.length() == 0) {
            completeWithErrors(createErrorObject(ERROR_CODE_EMPTY_PASSWORD, activity.getString(R.string.please_enter_password)), null);
            return;
        }

        currentUsername = username;
        currentPassword = password;
        isUsingBiometrics = false;
        isUsingOTP = false;

        // In this mode a server 2002 is reported as a plain server error, because
        // isUsingBiometrics was just cleared.
        proceedCappsLogin();
    }

    public void requestOTPLoginWithUsernameAndPassword(String username, String password) {
        // Uses the same checks as the password login, but sets isUsingOTP, so proceedCappsLogin
        // requests an OTP instead of logging in.
        if (username == null) {
            username = "";
        }
        username = username.trim();

        if (password == null) {
            password = "";
        }

        if ((expectedUserType & Constant.My3LoginV3UserTypeNonDT) == 0) {
            completeWithErrors(createErrorObject(ERROR_CODE_CLIENT_ERROR, null), null);
            return;
        }

        if (!ValidationUtils.isValidMobile(username)) {
            completeWithErrors(createErrorObject(ERROR_CODE_INVALID_MOBILE_NUMBER, activity.getString(R.string.login_v3_invalid_mobile_number)), null);
            return;
        }

        if (password.length() == 0) {
            completeWithErrors(createErrorObject(ERROR_CODE_EMPTY_PASSWORD, activity.getString(R.string.please_enter_password)), null);
            return;
        }

        currentUsername = username;
        currentPassword = password;
        isUsingBiometrics = false;
        isUsingOTP = true;

        proceedCappsLogin();
    }

    public void resendOTPLogin() {
        // A resend without an earlier OTP request on this instance is a client error.
        if (!isUsingOTP) {
            completeWithErrors(createErrorObject(ERROR_CODE_CLIENT_ERROR, null), null);
            return;
        }

        // The flag is set before the request runs again, so the callback can tell a resend apart.
        // The stored credentials are validated again on the way.
        isRequestingNewOTP = true;
        requestOTPLoginWithUsernameAndPassword(currentUsername, currentPassword);
    }

    public void verifyOTPLogin(String otp) {
        // A null OTP becomes an empty string, which ValidationUtils.isValidOTP then judges.
        if (otp == null) {
            otp = "";
        }

        if ((expectedUserType & Constant.My3LoginV3UserTypeNonDT) == 0) {
            completeWithErrors(createErrorObject(ERROR_CODE_CLIENT_ERROR, null), null);
            return;
        }

        // The stored credentials are checked again before the OTP, because they come from an
        // earlier request on this instance.
        if (isUsingOTP) {
            if (!ValidationUtils.isValidMobile(currentUsername)) {
                completeWithErrors(createErrorObject(ERROR_CODE_INVALID_MOBILE_NUMBER, activity.getString(R.string.login_v3_invalid_mobile_number)), null);
                return;
            }

            if (currentPassword.length() == 0) {
                completeWithErrors(createErrorObject(ERROR_CODE_EMPTY_PASSWORD, activity.getString(R.string.please_enter_password)), null);
                return;
            }

            if (!ValidationUtils.isValidOTP(otp)) {
                completeWithErrors(createErrorObject(ERROR_CODE_INVALID_OTP, activity.getString(R.string.login_v3_invalid_otp)), null);
                return;
            }
        }
        else {
            completeWithErrors(createErrorObject(ERROR_CODE_CLIENT_ERROR, null), null);
            return;
        }

        // The mode flags are set again, so a 2002 failure during verification is never treated as
        // a biometric failure.
        isUsingBiometrics = false;
        isUsingOTP = true;

        callCappsOTPLoginVerificationApi(otp);
    }


    //////////////////////////////////////////////////////////////////// LoginV4Manager Error

    public static final String ERROR_DOMAIN = "LoginV4ManagerError";

    /**
     * Codes are numbered within ERROR_DOMAIN, from 401 to 418.
     */
    public static final int ERROR_CODE_NO_BIOMETRIC_CREDENTIAL = 401;
    public static final int ERROR_CODE_INVALID_BIOMETRIC_CREDENTIAL = 402;
    public static final int ERROR_CODE_INVALID_MOBILE_NUMBER = 403;
    public static final int ERROR_CODE_EMPTY_PASSWORD = 404;
    public static final int ERROR_CODE_NO_INTERNET = 405;
    public static final int ERROR_CODE_USE_SUPREME_APP = 406;
    public static final int ERROR_CODE_MOBILE_NUMBER_NOT_FOUND = 407;
    public static final int ERROR_CODE_NO_PREPAID_BIOMETRICS_ENTITLEMENT = 408;
    public static final int ERROR_CODE_CANNOT_ACTIVATE_BIOMETRICS = 409;
    public static final int ERROR_CODE_CANNOT_LOGIN_WITH_BIOMETRICS = 410;
    public static final int ERROR_CODE_CANNOT_LOGIN = 411;
    public static final int ERROR_CODE_SERVER_ERROR = 412;
    public static final int ERROR_CODE_CLIENT_ERROR = 413;
    public static final int ERROR_CODE_BIOMETRY_AUTHENTICATION_FAILED = 414;
    public static final int ERROR_CODE_BIOMETRY_TOO_MANY_FAILED_ATTEMPTS = 415;
    public static final int ERROR_CODE_BIOMETRY_CANCELLED = 416;
    public static final int ERROR_CODE_BIOMETRY_NOT_ENROLLED = 417;
    public static final int ERROR_CODE_INVALID_OTP = 418;

    /**
     * Every error built here carries ERROR_DOMAIN, so callers can tell it apart from other
     * domains.
     */
    public static ErrorObject createErrorObject(int errorCode, String message) {
        return new My3ErrorObject(ERROR_DOMAIN, errorCode, message);
    }

    /**
     * Uses the class name as the key, so both overloads follow the same mapping.
     */
    public static ErrorObject createErrorObjectFromBiometricsPlatformErrorCode(Context context, Class classObject, int errorCode) {
        return createErrorObjectFromBiometricsPlatformErrorCode(context, classObject.getName(), errorCode);
    }

    /**
     * Returns null for the success code of either class and for any other class name. Otherwise it
     * picks a code by error type, with authentication failure as the fallback.
     */
    public static ErrorObject createErrorObjectFromBiometricsPlatformErrorCode(Context context, String classObjectName, int errorCode) {
        if (BiometricManager.class.getName().equals(classObjectName)) {
            if (errorCode == BiometricManager.BIOMETRIC_SUCCESS) {
                return null;
            }
            else if (errorCode == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
                return createErrorObject(ERROR_CODE_BIOMETRY_NOT_ENROLLED, context.getString(R.string.no_biometric_go_to_settings));
            }
            else {
                return createErrorObject(ERROR_CODE_BIOMETRY_AUTHENTICATION_FAILED, context.getString(R.string.biometrics_authentication_failed));
            }
        }
        else if (BiometricPrompt.class.getName().equals(classObjectName)) {
            // For BiometricPrompt, 0 is treated as no error.
            if (errorCode == 0) {
                return null;
            }
            else if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON || errorCode == BiometricPrompt.ERROR_USER_CANCELED || errorCode == BiometricPrompt.ERROR_CANCELED) {
                return createErrorObject(ERROR_CODE_BIOMETRY_CANCELLED, null);
            }
            else if (errorCode == BiometricPrompt.ERROR_NO_BIOMETRICS) {
                return createErrorObject(ERROR_CODE_BIOMETRY_NOT_ENROLLED, context.getString(R.string.no_biometric_go_to_settings));
            }
            else if (errorCode == BiometricPrompt.ERROR_LOCKOUT) {
                // A temporary and a permanent lockout share one error code but get different
                // messages.
                return createErrorObject(ERROR_CODE_BIOMETRY_TOO_MANY_FAILED_ATTEMPTS, context.getString(R.string.biometics_temporarily_locked));
            }
            else if (errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT) {
                return createErrorObject(ERROR_CODE_BIOMETRY_TOO_MANY_FAILED_ATTEMPTS, context.getString(R.string.biometics_locked));
            }
            else {
                return createErrorObject(ERROR_CODE_BIOMETRY_AUTHENTICATION_FAILED, context.getString(R.string.biometrics_authentication_failed));
            }
        }
        else {
            return null;
        }
    }

    public static ErrorObject getBiometricsPlatformErrorIfAny() {
        // The check uses the application context, so it works without an activity.
        final BiometricManager biometricManager = BiometricManager.from(Application.getAppContext());
        final int errorCode = biometricManager.canAuthenticate();
        if (errorCode == BiometricManager.BIOMETRIC_SUCCESS) {
            return null;
        }
        else {
            // The error carries the BiometricManager class and the platform code, which matches
            // the class-name key used by createErrorObjectFromBiometricsPlatformErrorCode.
            return new My3ErrorObject(BiometricManager.class, errorCode, null);
        }
    }


    //////////////////////////////////////////////////////////////////// Login Static Utilites

    public static int getUserTypeFromLoginType(int loginType) {
        // Maps a recent-login entry type to its user-type bits. An unknown type returns None,
        // which no expected mask can match.
        if (loginType == RecentLoginList.LoginObject.LOGIN_OBJECT_TYPE_POSTPAID) {
            return Constant.My3LoginV3UserTypePostpaid;
        }
        else if (loginType == RecentLoginList.LoginObject.LOGIN_OBJECT_TYPE_PREPAID) {
            return Constant.My3LoginV3UserTypePrepaid;
        }
        else if (loginType == RecentLoginList.LoginObject.LOGIN_OBJECT_TYPE_DT_POSTPAID) {
            return Constant.My3LoginV3UserTypeDTPostpaid;
        }
        else if (loginType == RecentLoginList.LoginObject.LOGIN_OBJECT_TYPE_DT_PREPAID) {
            return Constant.My3LoginV3UserTypeDTPrepaid;
        }
        else if (loginType == RecentLoginList.LoginObject.LOGIN_OBJECT_TYPE_DT) {
            return Constant.My3LoginV3UserTypeDT;
        }

        return Constant.My3LoginV3UserTypeNone;
    }

    /**
     * Keeps entries whose mapped type shares a bit with expectedUserType, in stored order.
     */
    public static ArrayList<RecentLoginList.LoginObject> getRecentLoginArrayList(int expectedUserType) {
        RecentLoginList recentLoginList = SharedPerferencesUtils.getRecentLoginList(null);
        ArrayList<RecentLoginList.LoginObject> result = new ArrayList<>();

        for (int i = 0; i < recentLoginList.loginObjectList.size(); i++) {
            RecentLoginList.LoginObject loginObject = recentLoginList.loginObjectList.get(i);
            int userType = getUserTypeFromLoginType(loginObject.type);
            if ((userType & expectedUserType) != 0) {
                result.add(loginObject);
            }
        }

        return result;
    }

    /**
     * Returns the first default entry among those filtered by user type, or null if none exists. A
     * default of another user type is therefore ignored.
     */
    public static RecentLoginList.LoginObject getDefaultLoginObject(int expectedUserType) {
        ArrayList<RecentLoginList.LoginObject> recentLogins = getRecentLoginArrayList(expectedUserType);

        for (int i = 0; i < recentLogins.size(); i++) {
            RecentLoginList.LoginObject loginObject = recentLogins.get(i);
            if (loginObject.isDefault) {
                return loginObject;
            }
        }

        return null;
    }

    public static boolean addRecentLoginUsername(String username, int loginType) {

        // A null username leaves the list unchanged and counts as not existing.
        if(username == null) {
            return false;
        }

        boolean isExist;

        RecentLoginList recentLoginList = SharedPerferencesUtils.getRecentLoginList(null);

        RecentLoginList.LoginObject lastLoginObject = recentLoginList.getLoginObject(username);
        isExist = lastLoginObject != null;

        RecentLoginList.LoginObject defaultLoginObject = recentLoginList.getDefaultLoginObject();
        // The new entry becomes the default when there is no default yet, or when the default is
        // this same number (compared ignoring case).
        RecentLoginList.LoginObject newLoginObject = new RecentLoginList.LoginObject(username, defaultLoginObject == null || defaultLoginObject.msisdn.equalsIgnoreCase(username), loginType);

        recentLoginList.addRecentLoginObject(newLoginObject);

        SharedPerferencesUtils.setRecentLoginList(null, recentLoginList);

        // The returned value reflects the list before the add, so true means the number was
        // already saved.
        return isExist;
    }

    /**
     * Clears both biometric flags, the saved credentials and the user type, so both eligibility
     * checks below return false afterwards.
     */
    public static void invalidateBiometricLogin() {
        SharedPerferencesUtils.enableBiometrics(false);
        SharedPerferencesUtils.enableDTBiometrics(false);
        SharedPerferencesUtils.setBiometricsUsername(null, null);
        SharedPerferencesUtils.setBiometricsPassword(null, null);
        SharedPerferencesUtils.setBiometricUserType(Constant.My3LoginV3UserTypeNone);
    }

    /**
     * True when the device can authenticate and saved credentials do not block it. For example,
     * with biometrics enabled and both username and password saved, it returns false; with either
     * value empty, it returns true.
     */
    public static boolean canActivateBiometricLogin() {
        final BiometricManager biometricManager = BiometricManager.from(Application.getAppContext());
        boolean biometricSupported = biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS;
        boolean onlyOneBiometricAllowed = SharedPerferencesUtils.isBiometricsEnabled() || SharedPerferencesUtils.isDTBiometricsEnabled();
        boolean loginInfoAleadyExist = !SharedPerferencesUtils.getBiometricsUsername(null).isEmpty() && !SharedPerferencesUtils.getBiometricsPassword(null).isEmpty();

        return biometricSupported && (!onlyOneBiometricAllowed || !loginInfoAleadyExist);
    }

    /**
     * All four conditions must hold. The skip flag drops only the hardware check, not the enabled,
     * credential or user-type checks.
     */
    public static boolean canUseBiometricsToLoginWithUserType(int expectedUserType, boolean canSkipBiometricSupportCheck) {
        BiometricManager biometricManager = BiometricManager.from(Application.getAppContext());
        boolean biometricSupported = biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS;

        boolean biometricEnabled = SharedPerferencesUtils.isBiometricsEnabled() || SharedPerferencesUtils.isDTBiometricsEnabled();
        boolean loginInfoExisted = !SharedPerferencesUtils.getBiometricsUsername(null).isEmpty() && !SharedPerferencesUtils.getBiometricsPassword(null).isEmpty();

        // legacySPmode turns on when an enabled flag matches an expected group: the DT flag for DT
        // bits, or the plain flag for NonDT bits.
        boolean legacySPmode = (expectedUserType & Constant.My3LoginV3UserTypeDT) != 0 && SharedPerferencesUtils.isDTBiometricsEnabled();
        if ((expectedUserType & Constant.My3LoginV3UserTypeNonDT) != 0) {
            legacySPmode = legacySPmode || SharedPerferencesUtils.isBiometricsEnabled();
        }

        boolean matchedUserType = false;
        // The saved user type is compared only when one of the matching flags is on; otherwise the
        // result is false.
        if (legacySPmode) {
            matchedUserType = (expectedUserType & SharedPerferencesUtils.getBiometricUserType()) != 0;
        }

        return (matchedUserType && (canSkipBiometricSupportCheck || biometricSupported) && biometricEnabled && loginInfoExisted);
    }


    //////////////////////////////////////////////////////////////////// Utilities hooking UI and behavior

    private void showAlertDialog(final Activity activity, final String title, final String message, final String positiveButtonTitle, final DialogInterface.OnClickListener positiveClickListener, final String negativeButtonTitle, final DialogInterface.OnClickListener negativeClickListener, final String neutralButtonTitle, final DialogInterface.OnClickListener neutralClickListener, final DialogInterface.OnDismissListener onDismissListener, final boolean cancelable) {
        // On a dead activity nothing is shown and the dismiss listener never fires, so any chain
        // waiting on it stops.
        if (ValueUtils.isActivityDead(activity)) {
            return;
        }

        // The builder type follows the activity type. Both branches apply the same fields and skip
        // empty titles.
        if (activity instanceof FragmentActivity) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title);
            }
            if (!TextUtils.isEmpty(message)) {
                builder.setMessage(message);
            }
            if (!TextUtils.isEmpty(positiveButtonTitle)) {
                builder.setPositiveButton(positiveButtonTitle, positiveClickListener);
            }
            if (!TextUtils.isEmpty(negativeButtonTitle)) {
                builder.setNegativeButton(negativeButtonTitle, negativeClickListener);
            }
            if (!TextUtils.isEmpty(neutralButtonTitle)) {
                builder.setNeutralButton(neutralButtonTitle, neutralClickListener);
            }
            // The dismiss listener is attached directly, so callers continue their flow when the
            // dialog closes by any means.
            builder.setOnDismissListener(onDismissListener);
            builder.setCancelable(cancelable);
            builder.show();
        }
        else {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title);
            }
            if (!TextUtils.isEmpty(message)) {
                builder.setMessage(message);
            }
            if (!TextUtils.isEmpty(positiveButtonTitle)) {
                builder.setPositiveButton(positiveButtonTitle, positiveClickListener);
            }
            if (!TextUtils.isEmpty(negativeButtonTitle)) {
                builder.setNegativeButton(negativeButtonTitle, negativeClickListener);
            }
            if (!TextUtils.isEmpty(neutralButtonTitle)) {
                builder.setNeutralButton(neutralButtonTitle, neutralClickListener);
            }
            builder.setOnDismissListener(onDismissListener);
            builder.setCancelable(cancelable);
            builder.show();
        }
    }

    public boolean showAppUpdateDialogIfNecessary(final Activity activity, final DialogInterface.OnDismissListener onDismissListener) {
        // Returns false when no dialog was shown, including for a dead activity or an unknown
        // package, so the caller goes on as if no update were needed.
        if (ValueUtils.isActivityDead(activity)) {
            return false;
        }

        String versionName = "";
        try {
            versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        // Keys ending in _GOOGLE are read first. Each falls back to its plain key only when its
        // value is null.
        String soft_ver = AppData.getInstance().getConfig("ANDROID_SOFT_VERSION_GOOGLE").value;
        String hard_ver = AppData.getInstance().getConfig("ANDROID_HARD_VERSION_GOOGLE").value;

        if (soft_ver == null) {
            soft_ver = AppData.getInstance().getConfig("ANDROID_SOFT_VERSION").value;
        }

        if (hard_ver == null) {
            hard_ver = AppData.getInstance().getConfig("ANDROID_HARD_VERSION").value;
        }

        // The hard version is checked first. When versionCompare says the installed version is
        // lower than hard_ver, the forced dialog is shown and the soft check is skipped.
        if (ValueUtils.versionCompare(versionName, hard_ver) < 0) { //FORCE UPDATE
            if (activity instanceof FragmentActivity) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.dialog_upt_latest_ver);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.dialog_download, null); // the click handler is set on the button after show() so the dialog stays open
                AlertDialog dialog = builder.create();
                dialog.show(); // without this, the button will be null
                // Opens the configured "ANDROID" link and closes the app's task with
                // finishAffinity. OnSingleClickListener handles repeated taps.
                dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        String url = AppData.getInstance().getConfig("ANDROID").value;
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(i);
                        activity.finishAffinity();
                    }
                });
            }
            else {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
                builder.setTitle(R.string.dialog_upt_latest_ver);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.dialog_download, null); // the click handler is set on the button after show() so the dialog stays open
                android.app.AlertDialog dialog = builder.create();
                dialog.show(); // without this, the button will be null
                dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        String url = AppData.getInstance().getConfig("ANDROID").value;
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(i);
                        activity.finishAffinity();
                    }
                });
            }
            // Returns true without ever calling onDismissListener, so the login never goes past a
            // forced update.
            return true;
        }
        else if (ValueUtils.versionCompare(versionName, soft_ver) < 0) { //SOFT UPDATE
            if (activity instanceof FragmentActivity) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.dialog_new_ver_available);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.dialog_download, null); // the click handler is set on the button after show() so the dialog stays open
                // Only the "later" button passes control back to the caller's listener.
                builder.setNegativeButton(R.string.dialog_upt_later, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (onDismissListener != null) {
                            onDismissListener.onDismiss(dialog);
                        }
                    }
                });
                // An empty dismiss listener means the soft-update dialog does not continue the
                // flow on dismissal alone.
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(final DialogInterface dialog) {

                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show(); // without this, the button will be null
                dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        String url = AppData.getInstance().getConfig("ANDROID").value;
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Unlike the forced branch, the download button leaves the app and dialog
                        // open, so the login does not continue from it.
                        activity.startActivity(i);
                    }
                });
            }
            else {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
                builder.setTitle(R.string.dialog_new_ver_available);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.dialog_download, null); // the click handler is set on the button after show() so the dialog stays open
                builder.setNegativeButton(R.string.dialog_upt_later, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (onDismissListener != null) {
                            onDismissListener.onDismiss(dialog);
                        }
                    }
                });
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(final DialogInterface dialog) {

                    }
                });
                android.app.AlertDialog dialog = builder.create();
                dialog.show(); // without this, the button will be null
                dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        String url = AppData.getInstance().getConfig("ANDROID").value;
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(i);
                    }
                });
            }
            return true;
        }
        else {
            // No dialog is needed when the installed version is not lower than either configured
            // version.
            return false;
        }
    }


}
