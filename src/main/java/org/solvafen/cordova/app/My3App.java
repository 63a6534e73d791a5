/*
 * Exposes native services to the web pages hosted in a Cordova web view: login and session state,
 * app language, deep links, reminder notification badges, and watching how pages load. Each call
 * from the page lands in execute, which branches on the action string. Simple actions write
 * straight to SharedPerferencesUtils and the AppData singleton. Password, OTP and biometric
 * actions share a single LoginV4Manager held in a field, and its listeners send the reply, while a
 * biometric prompt's result comes back through onActivityResult into that manager. Web view events
 * arrive through onMessage: a finished page starts a once-a-second health check that may raise a
 * reload dialog, and bridge access is limited to hostless pages or hosts under one root domain.
 */
package org.solvafen.cordova.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.biometric.BiometricPrompt;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.hk3.i3.Activity.AdditionActivity;
import com.hk3.i3.Activity.My3CordovaActivity;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.EnumUtils;
import com.hk3.i3.Utils.LocalObject.ErrorObject;
import com.hk3.i3.Utils.LocalObject.My3ErrorObject;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.LoginV4Manager;
import com.hk3.i3.Utils.Networking.API.APIV2;
import com.hk3.i3.Utils.NotificationUtils;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import com.hk3.i3.Utils.TelephonyNetworkReporter;
import com.hk3.i3.Utils.ValidationUtils;

import cordova.plugins.nativestorage.NativeStorage;

import de.niklasmerz.cordova.biometric.BiometricActivity;
import de.niklasmerz.cordova.biometric.PromptInfo;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.solvafen.cordova.errorutils.CDVErrorUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class My3App extends CordovaPlugin {
    /**
     * Every health-check runnable is posted here on the main looper, so
     * removeCallbacksAndMessages(null) on this handler cancels all pending checks at once. The
     * delayed CSS injection uses its own handler and is not cancelled by this.
     */
    Handler healthCheckHandler = new Handler(Looper.getMainLooper());
    /**
     * Counts the checks scheduled since the last start or stop. scheduleNextHealthCheck increments
     * it before posting, so the first check after startHealthCheck sees 1 and the tenth sees 10.
     * The thresholds of 10 and 20 in performHealthCheck are compared against this value.
     */
    int numOfHealthCheckAttempts = 0;
    /**
     * True from just before the reload dialog is shown until it is dismissed. While set, a second
     * dialog is refused and onPageFinished does not start health checks.
     */
    boolean isAskingReloadUrl = false;

    /**
     * Wall-clock milliseconds, set by onPageStarted and onPageFinished. Their difference is
     * compared with 60000 to flag a slow load. If a new page has started but not yet finished, end
     * is below start, so the difference is negative and no timeout is flagged.
     */
    long navigationStartTime = 0;
    long navigationEndTime = 0;

    /**
     * Holds the one login flow in progress, or null when idle. Every action that starts a flow
     * rejects with a client error while this is non-null. Completion and error listeners reset it
     * to null, except during OTP, where it stays set after the request so that the verify and
     * resend actions can reuse the same manager.
     */
    LoginV4Manager loginManager = null;
    /**
     * Request codes passed to cordova.startActivityForResult. They tell onActivityResult which
     * biometric prompt returned, although both codes are handled the same way there.
     */
    private static final int REQUEST_CODE_BIOMETRIC_LOGIN = 4312;
    private static final int REQUEST_CODE_BIOMETRICS_ACTIVATION = 4313;
    /**
     * Set when an OTP request succeeds and cleared by a successful verify or a cancel. The cancel
     * action drops loginManager only while this is true, so it cannot discard a password or
     * biometric flow that is still running.
     */
    boolean isVerifyingOTP = false;

    /**
     * Runs one bridge action and replies on callbackContext, sometimes at once and sometimes later
     * from a UI-thread runnable or a LoginV4Manager listener. Arguments are positional; the opt*
     * getters fall back to defaults on missing or wrongly typed entries, but getInt throws
     * JSONException out of this method.
     */
    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
        // Captured once so the lambdas and resource lookups below all use the same activity.
        final Activity activity = cordova.getActivity();
        // Arguments: username, password, remember-me flag, biometrics setup flag. Credentials are
        // stored only when both strings are non-empty, yet OK is sent either way.
        if (action.equals("login")) {
            String dtUsername = args.optString(0, ""); // Indicare the username
            String dtPassword = args.optString(1, ""); // Indicare the password
            boolean enableDTRememberMe = args.optBoolean(2, false); // Save login credentials
            boolean setupBiometrics = args.optBoolean(3, false); // Setup biometrics login

            if (!dtUsername.isEmpty() && !dtPassword.isEmpty()) {
                SharedPerferencesUtils.setDTUsername(dtUsername);
                SharedPerferencesUtils.setDTPassword(dtPassword);
                SharedPerferencesUtils.setDTUserType(Constant.My3LoginV3UserTypeDTPrepaid);
                SharedPerferencesUtils.enableDTRememberMe(enableDTRememberMe);

                // Biometric credentials are written only when no biometrics user is stored or the
                // stored one matches case-insensitively, so another user's biometric entry is
                // never overwritten here.
                final String oldBauUsername = SharedPerferencesUtils.getBiometricsUsername(null);
                if (setupBiometrics && (oldBauUsername.isEmpty() || dtUsername.equalsIgnoreCase(oldBauUsername))) {
                    SharedPerferencesUtils.setBiometricsUsername(null, dtUsername);
                    SharedPerferencesUtils.setBiometricsPassword(null, dtPassword);
                    SharedPerferencesUtils.setBiometricUserType(Constant.My3LoginV3UserTypeDTPrepaid);
                    SharedPerferencesUtils.enableDTBiometrics(true);
                    // Enabling biometrics turns remember-me off, overriding whatever argument 2
                    // set a few lines above.
                    SharedPerferencesUtils.enableDTRememberMe(false);
                }

                // Session flags read elsewhere in the app: logged in on this side, the other login
                // flag cleared, and the flag that keeps the app from going home on leaving the web
                // view reset.
                AppData.getInstance().isDTLogined = true;

                AppData.getInstance().login = false;
                SharedPerferencesUtils.saveLastDTLoginTimestamp();
                AppData.getInstance().doNotGoBackToHomeWhenLeavingCordovaWebView = false;
                SharedPerferencesUtils.enableSplashScreenVideo(null, true);

                // Triggers a network report straight after a successful login.
                TelephonyNetworkReporter.getSharedInstance().reportNow();
            }
            // The reply carries no data and does not say whether anything was stored.
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
            return true;
        }
        else if (action.equals("logout")) {
            String dtUsername = args.optString(0, ""); // Indicare the username
            if (!dtUsername.isEmpty()) {
                final String oldDTUsername = SharedPerferencesUtils.getDTUsername();
                if (dtUsername.equalsIgnoreCase(oldDTUsername)) {
                    SharedPerferencesUtils.enableDTRememberMe(false);
                }

                AppData.getInstance().isDTLogined = false;
                AppData.getInstance().doNotGoBackToHomeWhenLeavingCordovaWebView = false;
            }
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
            return true;
        }
        else if (action.equals("invalidPassword")) {
            String dtUsername = args.optString(0, ""); // Indicare the username
            if (!dtUsername.isEmpty()) {
                final String oldDTUsername = SharedPerferencesUtils.getDTUsername();
                if (oldDTUsername.equalsIgnoreCase(dtUsername)) {
                    SharedPerferencesUtils.setDTPassword(null);
                    SharedPerferencesUtils.enableDTRememberMe(false);
                }

                // The biometric record is checked separately from the stored username, so it is
                // wiped even when the stored username belongs to someone else.
                final String oldBauUsername = SharedPerferencesUtils.getBiometricsUsername(null);
                if (dtUsername.equalsIgnoreCase(oldBauUsername)) {
                    SharedPerferencesUtils.setBiometricsUsername(null, null);
                    SharedPerferencesUtils.setBiometricsPassword(null, null);
                    SharedPerferencesUtils.setBiometricUserType(Constant.My3LoginV3UserTypeNone);

                    SharedPerferencesUtils.enableBiometrics(false);
                    SharedPerferencesUtils.enableDTBiometrics(false);
                }

                AppData.getInstance().isDTLogined = false;
                AppData.getInstance().doNotGoBackToHomeWhenLeavingCordovaWebView = false;
            }
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
            return true;
        }
        else if (action.equals("setProgress")) {
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    double progress = args.optDouble(0, 1); // Indicate the progress from 0 to 1
                    progress = Math.min(1.0, Math.max(0.0, progress));
                    int percent = (int) Math.round(progress * 100);
                    ((My3CordovaActivity) cordova.getActivity()).onProgressChanged(percent);
                    callbackContext.success();
                }
            });
            return true;
        }
        else if (action.equals("setLanguage")) {
            final String languageArg = args.optString(0, ""); // Indicate the language: "en" or "tc"
            if (!("en".equalsIgnoreCase(languageArg) || "tc".equalsIgnoreCase(languageArg))) {
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
                return true;
            }
            final String language = languageArg.toLowerCase();
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only storage keys that already exist are overwritten, so a key that was
                    // never set stays absent.
                    if (NativeStorage.getItemFromAdhocStorage("com.threehk.ft-prepaid.app-language") != null) {
                        NativeStorage.setItemToAdhocStorage("com.threehk.ft-prepaid.app-language", language);
                    }
                    if (NativeStorage.getItemFromAdhocStorage("com.threehk.dt.app-language") != null) {
                        NativeStorage.setItemToAdhocStorage("com.threehk.dt.app-language", language);
                    }
                    // If the app is already in the requested language, only the storage keys above
                    // change. The locale, app config and flags are left alone.
                    if (LocaleManger.getCurrentLanguage(null, 0).equalsIgnoreCase(language)) {
                        callbackContext.success();
                        return;
                    }
                    // Changes the locale in the activity's shared resource configuration in place.
                    // Any value that is not "en" (here only "tc") maps to Traditional Chinese.
                    final Resources res = cordova.getActivity().getResources();
                    final Configuration conf = res.getConfiguration();
                    if ("en".equalsIgnoreCase(language)) {
                        conf.setLocale(Locale.ENGLISH);
                    }
                    else {
                        conf.setLocale(Locale.TRADITIONAL_CHINESE);
                    }
                    res.updateConfiguration(conf, res.getDisplayMetrics());
                    if ("en".equalsIgnoreCase(language)) {
                        // Stores Locale.toString(), which gives "en" for English and "zh_TW" for
                        // Traditional Chinese.
                        SharedPerferencesUtils.setCurrentLanguage(null ,Locale.ENGLISH.toString());
                    }
                    else {
                        SharedPerferencesUtils.setCurrentLanguage(null ,Locale.TRADITIONAL_CHINESE.toString());
                    }
                    // Fetches the app config again after the locale change.
                    APIV2.getAppConfig(activity, null);
                    AppData.getInstance().doNotGoBackToHomeWhenLeavingCordovaWebView = false;
                    // Records that the language was changed from inside the web view.
                    AppData.getInstance().isLanguageChangedInCordovaWebView = true;
                    callbackContext.success();
                }
            });
            return true;
        }
        else if (action.equals("setDeepLink")) {
            // The argument is trimmed, so a value of only spaces clears the deep links rather than
            // adding one.
            final String deepLink = args.optString(0, "").trim(); // Indicate the deep link, empty to clear
            if (deepLink.isEmpty()) {
                AppData.getInstance().clearDeepLink();
            }
            else {
                AppData.getInstance().addDeepLink(deepLink);
                AppData.getInstance().doNotGoBackToHomeWhenLeavingCordovaWebView = false;
            }
            callbackContext.success();
        }
        else if (action.equals("showAppIconBadge")) {
            // The first three arguments are required ints. A badge of zero or less is rejected.
            // Request ids from 0 to 1000 become notification ids 3000 to 4000, so 25 becomes 3025.
            // The third value is shifted the same way into 10000 to 11000.
            int badge = args.getInt(0); // Indicate the number of the badge to show
            int requestId = args.getInt(1); // Indicate the id for callback
            int timestamp = args.getInt(2); // Indicate the timestamp of the badge
            String title = args.optString(3, ""); // Indicate the title
            String message = args.optString(4, ""); // Indicate the message
            String hint = args.optString(5, ""); // Indicate the hint
            if (badge <= 0) {
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
                return true;
            }
            if (requestId < 0 || requestId + 3000 > 4000) {
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
                return true;
            }
            if (timestamp < 0 || timestamp + 10000 > 11000) {
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
                return true;
            }
            NotificationUtils.showReminderNotification(requestId + 3000, timestamp + 10000, title, message, hint, badge);
            callbackContext.success();
        }
        else if (action.equals("hideAppIconBadge")) {
            // Uses the same offset of 3000 as showAppIconBadge, so a given request id removes the
            // notification that show created.
            int requestId = args.getInt(0); // Indicate the id for callback
            if (requestId < 0 || requestId + 3000 > 4000) {
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
                return true;
            }
            NotificationUtils.removeReminderNotification(requestId + 3000);
            callbackContext.success();
        }
        else if (action.equals("dtLogin")) {
            // Arguments: type bit flags, username, password, remember-me, biometrics setup. The
            // type must share a bit with My3LoginV3UserTypeDT and the username must be non-empty;
            // otherwise nothing is stored and OK is still sent.
            int dtType = args.optInt(0, 0); // Indicare the mobile type: MobileAppsType
            String dtUsername = args.optString(1, ""); // Indicare the username
            String dtPassword = args.optString(2, ""); // Indicare the password
            boolean enableDTRememberMe = args.optBoolean(3, false); // Save login credentials
            boolean setupBiometrics = args.optBoolean(4, false); // Setup biometrics login

            if ((dtType & Constant.My3LoginV3UserTypeDT) != 0 && !dtUsername.isEmpty()) {
                SharedPerferencesUtils.setDTUsername(dtUsername);
                SharedPerferencesUtils.setDTUserType(dtType);
                SharedPerferencesUtils.enableDTRememberMe(enableDTRememberMe);
                // An empty password is allowed here. It clears any saved password and skips the
                // biometrics setup, while the username, type and session flags are still written.
                if (!dtPassword.isEmpty()) {
                    SharedPerferencesUtils.setDTPassword(dtPassword);

                    final String oldBauUsername = SharedPerferencesUtils.getBiometricsUsername(null);
                    if (setupBiometrics && (oldBauUsername.isEmpty() || dtUsername.equalsIgnoreCase(oldBauUsername))) {
                        SharedPerferencesUtils.setBiometricsUsername(null, dtUsername);
                        SharedPerferencesUtils.setBiometricsPassword(null, dtPassword);
                        SharedPerferencesUtils.setBiometricUserType(dtType);
                        SharedPerferencesUtils.enableDTBiometrics(true);
                        SharedPerferencesUtils.enableDTRememberMe(false);
                    }
                }
                else {
                    SharedPerferencesUtils.setDTPassword(null);
                }

                AppData.getInstance().isDTLogined = true;

                AppData.getInstance().login = false;
                SharedPerferencesUtils.saveLastDTLoginTimestamp();

                // These are exact equality checks on the whole type value, unlike the bit test
                // above, so a combined type value falls through to category 5.
                if (dtType == Constant.My3LoginV3UserTypeDTPrepaid) {
                    LoginV4Manager.addRecentLoginUsername(dtUsername, 3);
                }
                else if (dtType == Constant.My3LoginV3UserTypeDTPostpaid) {
                    LoginV4Manager.addRecentLoginUsername(dtUsername, 4);
                }
                else {
                    LoginV4Manager.addRecentLoginUsername(dtUsername, 5);
                }

                AppData.getInstance().doNotGoBackToHomeWhenLeavingCordovaWebView = false;
                SharedPerferencesUtils.enableSplashScreenVideo(null, true);

                TelephonyNetworkReporter.getSharedInstance().reportNow();
            }
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
            return true;
        }
        else if (action.equals("dtLogout")) {
            // Same handling as logout: remember-me is turned off only for a matching stored
            // username, and the session flags are cleared for any non-empty username.
            String dtUsername = args.optString(0, ""); // Indicare the username
            if (!dtUsername.isEmpty()) {
                final String oldDTUsername = SharedPerferencesUtils.getDTUsername();
                if (dtUsername.equalsIgnoreCase(oldDTUsername)) {
                    SharedPerferencesUtils.enableDTRememberMe(false);
                }

                AppData.getInstance().isDTLogined = false;
                AppData.getInstance().doNotGoBackToHomeWhenLeavingCordovaWebView = false;
            }
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
            return true;
        }
        else if (action.equals("dtInvalidPassword")) {
            // Same handling as invalidPassword: a matching stored user loses the password and
            // remember-me, and a matching biometric record is wiped with both biometrics flags
            // off.
            String dtUsername = args.optString(0, ""); // Indicare the username
            if (!dtUsername.isEmpty()) {
                final String oldDTUsername = SharedPerferencesUtils.getDTUsername();
                if (oldDTUsername.equalsIgnoreCase(dtUsername)) {
                    SharedPerferencesUtils.setDTPassword(null);
                    SharedPerferencesUtils.enableDTRememberMe(false);
                }

                final String oldBauUsername = SharedPerferencesUtils.getBiometricsUsername(null);
                if (dtUsername.equalsIgnoreCase(oldBauUsername)) {
                    SharedPerferencesUtils.setBiometricsUsername(null, null);
                    SharedPerferencesUtils.setBiometricsPassword(null, null);
                    SharedPerferencesUtils.setBiometricUserType(Constant.My3LoginV3UserTypeNone);

                    SharedPerferencesUtils.enableBiometrics(false);
                    SharedPerferencesUtils.enableDTBiometrics(false);
                }

                AppData.getInstance().isDTLogined = false;
                AppData.getInstance().doNotGoBackToHomeWhenLeavingCordovaWebView = false;
            }
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
            return true;
        }
        else if (action.equals("bauLogin")) {
            // Only one LoginV4Manager flow may run at a time; a second start is rejected without
            // touching the first.
            if (loginManager != null) {
                final JSONObject response = CDVErrorUtils.createMessageWithError(LoginV4Manager.createErrorObject(LoginV4Manager.ERROR_CODE_CLIENT_ERROR, null));
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, response));
                return true;
            }

            // The type must share a bit with My3LoginV3UserTypeNonDT. The mobile number is
            // validated before the password, so with both bad the reply names the invalid mobile.
            int mobileAppsType = args.optInt(0, 0); // Indicate the mobile apps type
            final String username = args.optString(1, ""); // Indicate the username
            final String password = args.optString(2, ""); // Indicate the password
            boolean enableBauRememberMe = args.optBoolean(3, false); // Indicate the setting

            if ((mobileAppsType & Constant.My3LoginV3UserTypeNonDT) == 0) {
                final JSONObject response = CDVErrorUtils.createMessageWithError(LoginV4Manager.createErrorObject(LoginV4Manager.ERROR_CODE_CANNOT_LOGIN, null));
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, response));
                return true;
            }

            if (!ValidationUtils.isValidMobile(username)) {
                final String errorMessage = activity.getString(R.string.login_v3_invalid_mobile_number);
                final JSONObject response = CDVErrorUtils.createMessageWithError(LoginV4Manager.createErrorObject(LoginV4Manager.ERROR_CODE_INVALID_MOBILE_NUMBER, errorMessage));
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, response));
                return true;
            }
            if (password.isEmpty()) {
                final String errorMessage = activity.getString(R.string.please_enter_password);
                final JSONObject response = CDVErrorUtils.createMessageWithError(LoginV4Manager.createErrorObject(LoginV4Manager.ERROR_CODE_EMPTY_PASSWORD, errorMessage));
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, response));
                return true;
            }

            // The third constructor flag is false in plain logins and true in both biometric
            // activation actions.
            loginManager = new LoginV4Manager(mobileAppsType, enableBauRememberMe, false, cordova.getActivity());
            // Clearing the listeners first means only the listeners set just below can answer this
            // callback.
            loginManager.removeAllCompleteListeners();
            loginManager.setCompleteLoginListener(() -> {
                loginManager = null;
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                // Finishing is posted to the main looper, so the activity closes after the OK
                // reply is sent and the listener has returned.
                new Handler(Looper.getMainLooper()).post(() -> cordova.getActivity().finish());
            });
            loginManager.setCompleteWithErrorListener((error, detail) -> {
                loginManager = null;
                final JSONObject response = CDVErrorUtils.createMessageWithErrors(error, detail);
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, response));
            });
            loginManager.loginWithUsernameAndPassword(username, password);
            return true;
        }
        else if (action.equals("bauBiometricLogin")) {
            // The reply is sent later. The prompt result arrives in onActivityResult, which calls
            // completeBiometrics, which fires the biometrics listener and runs
            // loginWithBiometrics; that in turn ends in the login or error listener.
            if (loginManager != null) {
                final JSONObject response = CDVErrorUtils.createMessageWithError(LoginV4Manager.createErrorObject(LoginV4Manager.ERROR_CODE_CLIENT_ERROR, null));
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, response));
                return true;
            }

            ErrorObject biometricsError = LoginV4Manager.getBiometricsPlatformErrorIfAny();
            // A platform biometrics problem is reported as two errors: the code mapped to an app
            // error, and the original platform error.
            if (biometricsError != null) {
                ErrorObject normalError = LoginV4Manager.createErrorObjectFromBiometricsPlatformErrorCode(cordova.getActivity(), biometricsError.domain, biometricsError.code);
                final JSONObject response = CDVErrorUtils.createMessageWithErrors(normalError, biometricsError);
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, response));
                return true;
            }

            // The flow always runs with the postpaid user type, whatever type the stored
            // credentials came from.
            if (!LoginV4Manager.canUseBiometricsToLoginWithUserType(Constant.My3LoginV3UserTypePostpaid, true)) {
                final JSONObject response = CDVErrorUtils.createMessageWithError(LoginV4Manager.createErrorObject(LoginV4Manager.ERROR_CODE_CANNOT_LOGIN_WITH_BIOMETRICS, null));
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, response));
                return true;
            }

            loginManager = new LoginV4Manager(Constant.My3LoginV3UserTypePostpaid, false, false, cordova.getActivity());
            loginManager.removeAllCompleteListeners();
            loginManager.setCompleteBiometricsListener(() -> loginManager.loginWithBiometrics());
            loginManager.setCompleteLoginListener(() -> {
                loginManager = null;
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                new Handler(Looper.getMainLooper()).post(() -> cordova.getActivity().finish());
            });
            loginManager.setCompleteWithErrorListener((error, detail) -> {
                loginManager = null;
                final JSONObject response = CDVErrorUtils.createMessageWithErrors(error, detail);
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, response));
            });

            // The prompt title fills the stored biometrics username into the
            // R.string.biometric_desc resource.
            final String mobile = SharedPerferencesUtils.getBiometricsUsername(null);
            final Bundle builderBundle = new Bundle();
            builderBundle.putBoolean("disableBackup", true);
            builderBundle.putString("title", activity.getString(R.string.biometric_desc, mobile));
            builderBundle.putString("subtitle", null);
            builderBundle.putString("description", null);
            builderBundle.putString("cancelButtonTitle", activity.getString(R.string.cancel));
            builderBundle.putBoolean("confirmationRequired", false);

            // Settings for BiometricActivity are put into a Bundle, passed through
            // PromptInfo.Builder, and copied into the intent extras.
            final PromptInfo.Builder promptInfoBuilder = new PromptInfo.Builder(builderBundle);
            final Intent intent = new Intent(activity, BiometricActivity.class);
            intent.putExtras(promptInfoBuilder.build().getBundle());
            // Passing this plugin to cordova.startActivityForResult sends the prompt's result to
            // this plugin's onActivityResult.
            cordova.startActivityForResult(this, intent, REQUEST_CODE_BIOMETRIC_LOGIN);
            return true;
        }
        else if (action.equals("bauForgotPassword")) {
            // The forgot-password page opens only when the FORGET_PASSWORD config value is
            // non-null. OK is returned right away either way, without waiting for the page.
            String bauForgetPasswordPath = AppData.getInstance().getConfig("FORGET_PASSWORD").value;
            if (bauForgetPasswordPath != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("page", EnumUtils.Pages.WEB);
                String title = activity.getString(R.string.btn_login_forget);
                bundle.putString("title", title);
                bundle.putString("url", bauForgetPasswordPath);
                bundle.putBoolean("SSOLOGIN", false);
                Intent intent = new Intent(activity, AdditionActivity.class);
                intent.putExtras(bundle);
                // The page slides in from the bottom and opens in AdditionActivity as a web page,
                // with SSO login off.
                Constant.setTransitionAnimationSet(intent, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
                activity.startActivityForResult(intent, Constant.REQUEST_CODE_ADDITION_PAGE);
            }
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
            return true;
        }
        else if (action.equals("bauActivateBiometricsAndLogin")) {
            // The user confirms biometrics first; only after a successful prompt does the password
            // login run. The arguments here are username then password, with no type or
            // remember-me entries, and the type is fixed to postpaid.
            if (loginManager != null) {
                final JSONObject response = CDVErrorUtils.createMessageWithError(LoginV4Manager.createErrorObject(LoginV4Manager.ERROR_CODE_CLIENT_ERROR, null));
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, response));
                return true;
            }

            ErrorObject biometricsError = LoginV4Manager.getBiometricsPlatformErrorIfAny();
            if (biometricsError != null) {
                ErrorObject normalError = LoginV4Manager.createErrorObjectFromBiometricsPlatformErrorCode(cordova.getActivity(), biometricsError.domain, biometricsError.code);
                final JSONObject response = CDVErrorUtils.createMessageWithErrors(normalError, biometricsError);
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, response));
                return true;
            }

            final String username = args.optString(0, ""); // Indicate the username
            final String password = args.optString(1, ""); // Indicate the password

            if (!ValidationUtils.isValidMobile(username)) {
                final String errorMessage = activity.getString(R.string.login_v3_invalid_mobile_number);
                final JSONObject response = CDVErrorUtils.createMessageWithError(LoginV4Manager.createErrorObject(LoginV4Manager.ERROR_CODE_INVALID_MOBILE_NUMBER, errorMessage));
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, response));
                return true;
            }
            if (password.isEmpty()) {
                final String errorMessage = activity.getString(R.string.please_enter_password);
                final JSONObject response = CDVErrorUtils.createMessageWithError(LoginV4Manager.createErrorObject(LoginV4Manager.ERROR_CODE_EMPTY_PASSWORD, errorMessage));
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, response));
                return true;
            }
            // This check runs after the credential checks, so invalid input is reported ahead of
            // an inability to activate biometrics.
            if (!LoginV4Manager.canActivateBiometricLogin()) {
                final JSONObject response = CDVErrorUtils.createMessageWithError(LoginV4Manager.createErrorObject(LoginV4Manager.ERROR_CODE_CANNOT_ACTIVATE_BIOMETRICS, null));
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, response));
                return true;
            }

            loginManager = new LoginV4Manager(Constant.My3LoginV3UserTypePostpaid, false, true, cordova.getActivity());
            loginManager.removeAllCompleteListeners();
            // The final username and password are captured so that the login can start later, from
            // the biometrics completion inside onActivityResult.
            loginManager.setCompleteBiometricsListener(() -> loginManager.loginWithUsernameAndPassword(username, password));
            loginManager.setCompleteLoginListener(() -> {
                loginManager = null;
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                new Handler(Looper.getMainLooper()).post(() -> cordova.getActivity().finish());
            });
            loginManager.setCompleteWithErrorListener((error, detail) -> {
                loginManager = null;
                final JSONObject response = CDVErrorUtils.createMessageWithErrors(error, detail);
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, response));
            });

            final Bundle builderBundle = new Bundle();
            builderBundle.putBoolean("disableBackup", true);
            builderBundle.putString("title", activity.getString(R.string.login_v3_biometric_login));
            builderBundle.putString("subtitle", null);
            builderBundle.putString("description", null);
            builderBundle.putString("cancelButtonTitle", activity.getString(R.string.cancel));
            builderBundle.putBoolean("confirmationRequired", false);

            final PromptInfo.Builder promptInfoBuilder = new PromptInfo.Builder(builderBundle);
            final Intent intent = new Intent(activity, BiometricActivity.class);
            intent.putExtras(promptInfoBuilder.build().getBundle());
            cordova.startActivityForResult(this, intent, REQUEST_CODE_BIOMETRICS_ACTIVATION);
            return true;
        }
        else if (action.equals("bauRequestOTPLogin")) {
            // Request OTP
            if (loginManager != null) {
                final JSONObject response = CDVErrorUtils.createMessageWithError(LoginV4Manager.createErrorObject(LoginV4Manager.ERROR_CODE_CLIENT_ERROR, null));
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, response));
                return true;
            }

            // Uses the same argument layout and validation order as bauLogin.
            int mobileAppsType = args.optInt(0, 0); // Indicate the mobile apps type
            final String username = args.optString(1, ""); // Indicate the username
            final String password = args.optString(2, ""); // Indicate the password
            boolean enableBauRememberMe = args.optBoolean(3, false); // Indicate the setting

            if ((mobileAppsType & Constant.My3LoginV3UserTypeNonDT) == 0) {
                final JSONObject response = CDVErrorUtils.createMessageWithError(LoginV4Manager.createErrorObject(LoginV4Manager.ERROR_CODE_CANNOT_LOGIN, null));
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, response));
                return true;
            }

            if (!ValidationUtils.isValidMobile(username)) {
                final String errorMessage = activity.getString(R.string.login_v3_invalid_mobile_number);
                final JSONObject response = CDVErrorUtils.createMessageWithError(LoginV4Manager.createErrorObject(LoginV4Manager.ERROR_CODE_INVALID_MOBILE_NUMBER, errorMessage));
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, response));
                return true;
            }
            if (password.isEmpty()) {
                final String errorMessage = activity.getString(R.string.please_enter_password);
                final JSONObject response = CDVErrorUtils.createMessageWithError(LoginV4Manager.createErrorObject(LoginV4Manager.ERROR_CODE_EMPTY_PASSWORD, errorMessage));
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, response));
                return true;
            }

            loginManager = new LoginV4Manager(mobileAppsType, enableBauRememberMe, false, cordova.getActivity());
            loginManager.removeAllCompleteListeners();
            loginManager.setCompleteOTPLoginRequestListener(response -> {
                isVerifyingOTP = true;
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, response));
            });
            loginManager.setCompleteWithErrorListener((error, detail) -> {
                loginManager = null;
                final JSONObject response = CDVErrorUtils.createMessageWithErrors(error, detail);
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, response));
            });
            loginManager.requestOTPLoginWithUsernameAndPassword(username, password);
            return true;
        }
        else if (action.equals("bauActivateBiometricsAndRequestOTPLogin")) {
            // Request OTP plus Biometrics
            if (loginManager != null) {
                final JSONObject response = CDVErrorUtils.createMessageWithError(LoginV4Manager.createErrorObject(LoginV4Manager.ERROR_CODE_CLIENT_ERROR, null));
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, response));
                return true;
            }

            ErrorObject biometricsError = LoginV4Manager.getBiometricsPlatformErrorIfAny();
            if (biometricsError != null) {
                ErrorObject normalError = LoginV4Manager.createErrorObjectFromBiometricsPlatformErrorCode(cordova.getActivity(), biometricsError.domain, biometricsError.code);
                final JSONObject response = CDVErrorUtils.createMessageWithErrors(normalError, biometricsError);
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, response));
                return true;
            }

            final String username = args.optString(0, ""); // Indicate the username
            final String password = args.optString(1, ""); // Indicate the password

            if (!ValidationUtils.isValidMobile(username)) {
                final String errorMessage = activity.getString(R.string.login_v3_invalid_mobile_number);
                final JSONObject response = CDVErrorUtils.createMessageWithError(LoginV4Manager.createErrorObject(LoginV4Manager.ERROR_CODE_INVALID_MOBILE_NUMBER, errorMessage));
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, response));
                return true;
            }
            if (password.isEmpty()) {
                final String errorMessage = activity.getString(R.string.please_enter_password);
                final JSONObject response = CDVErrorUtils.createMessageWithError(LoginV4Manager.createErrorObject(LoginV4Manager.ERROR_CODE_EMPTY_PASSWORD, errorMessage));
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, response));
                return true;
            }
            if (!LoginV4Manager.canActivateBiometricLogin()) {
                final JSONObject response = CDVErrorUtils.createMessageWithError(LoginV4Manager.createErrorObject(LoginV4Manager.ERROR_CODE_CANNOT_ACTIVATE_BIOMETRICS, null));
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, response));
                return true;
            }

            loginManager = new LoginV4Manager(Constant.My3LoginV3UserTypePostpaid, false, true, cordova.getActivity());
            loginManager.removeAllCompleteListeners();
            loginManager.setCompleteBiometricsListener(() -> loginManager.requestOTPLoginWithUsernameAndPassword(username, password));
            loginManager.setCompleteOTPLoginRequestListener(response -> {
                isVerifyingOTP = true;
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, response));
            });
            loginManager.setCompleteWithErrorListener((error, detail) -> {
                loginManager = null;
                final JSONObject response = CDVErrorUtils.createMessageWithErrors(error, detail);
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, response));
            });

            final Bundle builderBundle = new Bundle();
            builderBundle.putBoolean("disableBackup", true);
            builderBundle.putString("title", activity.getString(R.string.login_v3_biometric_login));
            builderBundle.putString("subtitle", null);
            builderBundle.putString("description", null);
            builderBundle.putString("cancelButtonTitle", activity.getString(R.string.cancel));
            builderBundle.putBoolean("confirmationRequired", false);

            final PromptInfo.Builder promptInfoBuilder = new PromptInfo.Builder(builderBundle);
            final Intent intent = new Intent(activity, BiometricActivity.class);
            intent.putExtras(promptInfoBuilder.build().getBundle());
            cordova.startActivityForResult(this, intent, REQUEST_CODE_BIOMETRICS_ACTIVATION);
            return true;
        }
        else if (action.equals("bauVerifyOTPLogin")) {
            // Requires the manager left by an OTP request. Without one, the reply is a client
            // error.
            if (loginManager == null) {
                final JSONObject response = CDVErrorUtils.createMessageWithError(LoginV4Manager.createErrorObject(LoginV4Manager.ERROR_CODE_CLIENT_ERROR, null));
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, response));
                return true;
            }

            final String otp = args.optString(0, ""); // Indicate the OTP

            // A malformed OTP is rejected before any listener is replaced, so the pending flow and
            // its listeners stay as they were.
            if (!ValidationUtils.isValidOTP(otp)) {
                final String errorMessage = activity.getString(R.string.login_v3_invalid_otp);
                final JSONObject response = CDVErrorUtils.createMessageWithError(LoginV4Manager.createErrorObject(LoginV4Manager.ERROR_CODE_INVALID_OTP, errorMessage));
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, response));
                return true;
            }

            // Replacing the listeners points their replies at this call's callback instead of the
            // one from the earlier OTP request.
            loginManager.removeAllCompleteListeners();
            loginManager.setCompleteLoginListener(() -> {
                isVerifyingOTP = false;
                loginManager = null;
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                new Handler(Looper.getMainLooper()).post(() -> cordova.getActivity().finish());
            });
            // Unlike the other error listeners, this one keeps loginManager, so the user can retry
            // verify or ask for a resend after a wrong code.
            loginManager.setCompleteWithErrorListener((error, detail) -> {
                final JSONObject response = CDVErrorUtils.createMessageWithErrors(error, detail);
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, response));
            });
            loginManager.verifyOTPLogin(otp);
            return true;
        }
        else if (action.equals("bauResendOTPLogin")) {
            // Also needs the pending OTP manager. A successful resend replies OK with the new
            // response but leaves isVerifyingOTP unchanged.
            if (loginManager == null) {
                final JSONObject response = CDVErrorUtils.createMessageWithError(LoginV4Manager.createErrorObject(LoginV4Manager.ERROR_CODE_CLIENT_ERROR, null));
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, response));
                return true;
            }
            loginManager.removeAllCompleteListeners();
            loginManager.setCompleteOTPLoginRequestListener(response -> {
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, response));
            });
            loginManager.setCompleteWithErrorListener((error, detail) -> {
                final JSONObject response = CDVErrorUtils.createMessageWithErrors(error, detail);
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, response));
            });
            loginManager.resendOTPLogin();
            return true;
        }
        else if (action.equals("bauCancelOTPLoginVerification")) {
            // When no OTP verification is pending, the manager is kept and the reply is still OK.
            if (isVerifyingOTP) {
                isVerifyingOTP = false;
                loginManager = null;
            }
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
            return true;
        }
        // Returning false tells Cordova the action was not handled, and Cordova then reports it as
        // an invalid action.
        return false;
    }

    /**
     * Both request codes get the same handling. A result that arrives when no manager is active is
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_CODE_BIOMETRIC_LOGIN) {
            if (loginManager != null) {
                if (resultCode == Activity.RESULT_OK) {
                    loginManager.completeBiometrics();
                } else {
                    // With no result intent, the error is treated as a cancel; with an intent that
                    // has no "platformCode" extra, the code is 0.
                    final int errorCode = (intent != null) ? intent.getIntExtra("platformCode", 0) : BiometricPrompt.ERROR_CANCELED;
                    final String errorMsg = (intent != null) ? intent.getStringExtra("platformMessage") : "";
                    ErrorObject normalError = LoginV4Manager.createErrorObjectFromBiometricsPlatformErrorCode(cordova.getActivity(), BiometricPrompt.class, errorCode);
                    // The raw platform code and message go along as a second error next to the
                    // mapped one, as in the platform checks in execute.
                    My3ErrorObject platformError = new My3ErrorObject(BiometricPrompt.class, errorCode, errorMsg);
                    loginManager.completeWithErrors(normalError, platformError);
                }
            }
        }
        else if (requestCode == REQUEST_CODE_BIOMETRICS_ACTIVATION) {
            if (loginManager != null) {
                if (resultCode == Activity.RESULT_OK) {
                    loginManager.completeBiometrics();
                } else {
                    final int errorCode = (intent != null) ? intent.getIntExtra("platformCode", 0) : BiometricPrompt.ERROR_CANCELED;
                    final String errorMsg = (intent != null) ? intent.getStringExtra("platformMessage") : "";
                    ErrorObject normalError = LoginV4Manager.createErrorObjectFromBiometricsPlatformErrorCode(cordova.getActivity(), BiometricPrompt.class, errorCode);
                    My3ErrorObject platformError = new My3ErrorObject(BiometricPrompt.class, errorCode, errorMsg);
                    loginManager.completeWithErrors(normalError, platformError);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancels pending health checks so that none runs after the plugin is destroyed.
        stopHealthCheck();
        super.onDestroy();
    }

    @Override
    public Boolean shouldAllowBridgeAccess(String url) {
        // The requesting URL must itself be hostless or under the allowed root domain.
        String requestHost = getHostOfUrl(url);
        if (requestHost != null && !requestHost.isEmpty() && getSubdomainOfUrlWithRootDomain(url, "mobile-carrier.example") == null) {
            return false;
        }
        return canLegallyAccessPlugins();
    }

    /**
     * Returning a non-null value stops Cordova from passing the message on to other plugins and
     * the activity. Returning null lets the message continue.
     */
    @Override
    public Object onMessage(String id, Object data) {
        if ("onPageStarted".equals(id)) {
            FirebaseCrashlytics.getInstance().log("onPageStarted: " + data);
            // A new navigation cancels any health check left from the previous page before the CSS
            // injection is scheduled.
            navigationStartTime = System.currentTimeMillis();
            stopHealthCheck();
            if (webView.getView() instanceof WebView) {
                injectNativeLookAndFeelCSS((WebView) webView.getView());
                webView.getView().requestFocus();
            }
        }
        else if ("onPageFinished".equals(id)) {
            FirebaseCrashlytics.getInstance().log("onPageFinished: " + data);
            navigationEndTime = System.currentTimeMillis();
            // Health checks do not start while the reload dialog is showing; a Retry reload starts
            // them again through the next page events.
            if (!isAskingReloadUrl) {
                startHealthCheck();
            }
        }
        else if ("exit".equals(id)) {
            final Activity activity = cordova.getActivity();
            activity.finish();
            return this;
        }
        else if ("onReceivedError".equals(id)) {
            final Activity activity = cordova.getActivity();
            JSONObject jsonObject = (JSONObject) data;
            int errorCode = jsonObject.optInt("errorCode", 0);
            String description = jsonObject.optString("description", "");
            String url = jsonObject.optString("url", "");
            boolean canRetry = true;

            if (errorCode == WebViewClient.ERROR_AUTHENTICATION) {
                description = "User authentication failed on server";
            }
            else if (errorCode == WebViewClient.ERROR_BAD_URL) {
                description = "Malformed URL";
                canRetry = false;
            }
            else if (errorCode == WebViewClient.ERROR_CONNECT) {
                description = "Failed to connect to the server";
            }
            else if (errorCode == WebViewClient.ERROR_FAILED_SSL_HANDSHAKE) {
                description = "Failed to perform SSL handshake";
            }
            else if (errorCode == WebViewClient.ERROR_FILE) {
                description = "Generic file error";
            }
            else if (errorCode == WebViewClient.ERROR_FILE_NOT_FOUND) {
                description = "File not found";
            }
            else if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                description = "Server or proxy hostname lookup failed";
            }
            else if (errorCode == WebViewClient.ERROR_IO) {
                description = "Failed to read or write to the server";
            }
            else if (errorCode == WebViewClient.ERROR_PROXY_AUTHENTICATION) {
                description = "User authentication failed on proxy";
            }
            else if (errorCode == WebViewClient.ERROR_REDIRECT_LOOP) {
                description = "Too many redirects";
            }
            else if (errorCode == WebViewClient.ERROR_TIMEOUT) {
                description = "Connection timed out";
            }
            else if (errorCode == WebViewClient.ERROR_TOO_MANY_REQUESTS) {
                description = "Too many requests during this load";
            }
            else if (errorCode == WebViewClient.ERROR_UNKNOWN) {
                description = "Generic error";
            }
            else if (errorCode == WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME) {
                description = "Unsupported authentication scheme (not basic or digest)";
            }
            else if (errorCode == WebViewClient.ERROR_UNSUPPORTED_SCHEME) {
                description = "Unsupported URI scheme";
                canRetry = false;
            }
            else if (errorCode == WebViewClient.ERROR_UNSAFE_RESOURCE) {
                description = "Resource load was canceled by Safe Browsing";
                canRetry = false;
            }
            // canLeave is true here, so the dialog offers Cancel on remote pages and Leave on the
            // bundled app page.
            askUserToReloadUrl(url, activity.getString(R.string.Error), description + " (" + errorCode + ")", true, canRetry);
            logErrorToFirebase(description + " (" + errorCode + ")");
            // The exception class labels the crash report, so reports of this kind are grouped
            // separately from the health-check failures.
            FirebaseCrashlytics.getInstance().recordException(new WebViewProvisionalNavigationException(description + " (" + errorCode + ")"));
            return this;
        }
        else if ("onReceivedHttpError".equals(id)) {
            final Activity activity = cordova.getActivity();
            JSONObject jsonObject = (JSONObject) data;
            int statusCode = jsonObject.optInt("statusCode", 400);
            String mimeType = jsonObject.optString("mimeType", "");
            String url = jsonObject.optString("url", "");
            // The status code defaults to 400 when missing. The MIME check asks whether the
            // literal string contains the given type, so "text/html" passes, an empty type passes,
            // and "application/json" is ignored.
            if (statusCode < 400 || !("text/html".contains(mimeType) || "text/plain".contains(mimeType))) {
                return this;
            }
            // Retry is offered only for 5xx, 408 and 429 responses. A 503 gets a Retry button and
            // a 404 does not.
            askUserToReloadUrl(url, activity.getString(R.string.Error), activity.getString(R.string.server_error) + " (" + statusCode + ")", true, ((statusCode >= 500) && (statusCode <= 599)) || (statusCode == 408) || (statusCode == 429));
            logErrorToFirebase(activity.getString(R.string.server_error) + " (" + statusCode + ")");
            FirebaseCrashlytics.getInstance().recordException(new WebViewHttpException(activity.getString(R.string.server_error) + " (" + statusCode + ")"));
            return this;
        }
        else if ("onConsoleMessage".equals(id)) {
            // Only ERROR-level console messages are logged. If data is not a ConsoleMessage, the
            // cast exception is printed and ignored.
            try {
                ConsoleMessage consoleMessage = (ConsoleMessage) data;
                if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                    String message = "Web Console:";
                    message += " [Level: " + consoleMessage.messageLevel() + "]";
                    message += " [File: " + consoleMessage.sourceId() + "]";
                    message += " [Line: " + consoleMessage.lineNumber() + "]";
                    message += " " + consoleMessage.message();
                    FirebaseCrashlytics.getInstance().log(message);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Other messages, and the page and console events above, return null so they pass on to
        // other handlers.
        return null;
    }

    /**
     * Shows a dialog the user cannot cancel. With canLeave true on a remote page, the buttons are
     * Cancel and Retry. On the bundled app page, or with canLeave false as in health-check errors,
     * Leave replaces Cancel, and Leave finishes the activity. Retry appears only when canRetry is
     * true.
     */
    private void askUserToReloadUrl(String url, String title, String message, boolean canLeave, boolean canRetry) {
        // While a dialog is already open, the new error is dropped instead of queued.
        if (isAskingReloadUrl) {
            return;
        }
        final Activity activity = cordova.getActivity();

        // Check whether the current or previous page is the bundled app page
        WebBackForwardList webBackForwardList = ((WebView) webView.getEngine().getView()).copyBackForwardList();
        // Looks at the current history entry and the one before it. An index of 3 checks 3 and 2,
        // an index of 0 checks only 0, and an empty history (index -1) checks none.
        final int currentIndex = webBackForwardList.getCurrentIndex();
        boolean isAppPageFileProtocol = false;
        for (int i = currentIndex; i >= Math.max(0, currentIndex - 1); i--) {
            String pageUrl = webBackForwardList.getItemAtIndex(i).getUrl();
            if (pageUrl.startsWith("file:///") && pageUrl.endsWith("/www/index.html")) {
                isAppPageFileProtocol = true;
                break;
            }
        }

        // Exactly one of Leave and Cancel is shown, since each is the other's negation. Both use
        // the negative button slot.
        boolean showLeave = !canLeave || isAppPageFileProtocol;
        boolean showCancel = canLeave && !isAppPageFileProtocol;
        boolean showLeave2 = !showLeave && !showCancel && !canRetry;

        AlertDialog.Builder builder = new AlertDialog.Builder(cordova.getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle(title);
        builder.setMessage(message);
        // Because the dialog cannot be cancelled, it closes only through a button, and every
        // button dismisses it and so clears the flag.
        builder.setCancelable(false);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isAskingReloadUrl = false;
            }
        });
        if (showLeave || showLeave2) {
            builder.setNegativeButton(R.string.Leave, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    activity.finish();
                }
            });
        }
        if (showCancel) {
            builder.setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                }
            });
        }
        if (canRetry) {
            // A reload fires the page start and finish events again, which restart the health
            // checks.
            builder.setPositiveButton(R.string.Retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    ((WebView) webView.getEngine().getView()).reload();
                }
            });
        }
        // The flag is set before show so that an error raised during showing cannot open a second
        // dialog.
        isAskingReloadUrl = true;
        builder.show();
    }

    /**
     * The script returns four flags: cordova present, deviceready fired, non-http protocol, and an
     * empty #root element. evaluateJavascript hands them back as a JSON array string. If the
     * activity is gone, checking stops, both before running the script and again when the result
     * arrives.
     */
    private void performHealthCheck() {
        if (isActivityDead(cordova.getActivity())) {
            stopHealthCheck();
            return;
        }
        webView.getEngine().evaluateJavascript("(function() {" +
                "    var isCordovaFound = !!(window.cordova);" +
                "    var isCordovaReady = !!(window.cordova && window.cordova.require('cordova/channel').onDeviceReady.state === 2);" +
                "    var isNonHttp = window.location.protocol != 'http:' && window.location.protocol != 'https:';" +
                "    var rootElement = window.document.getElementById('root');" +
                "    var hasEmptyRootElement = rootElement != null && rootElement.childElementCount == 0;" +
                "    return [isCordovaFound, isCordovaReady, isNonHttp, hasEmptyRootElement];" +
                "})()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String string) {
                final Activity activity = cordova.getActivity();
                if (isActivityDead(activity)) {
                    stopHealthCheck();
                    return;
                }
                boolean isCordovaFound = false;
                boolean isCordovaReady = false;
                boolean isNonHttp = false;
                boolean hasEmptyRootElement = false;
                try {
                    // If the result cannot be parsed, all four flags stay false, so only the
                    // timeout test can still fail.
                    JSONArray array = new JSONArray(string);
                    isCordovaFound = array.optBoolean(0, false);
                    isCordovaReady = array.optBoolean(1, false);
                    isNonHttp = array.optBoolean(2, false);
                    hasEmptyRootElement = array.optBoolean(3, false);
                } catch (JSONException e) {
                }
                // A cordova error counts only on pages allowed to use plugins. A body error needs
                // cordova and an empty #root on an http(s) page. A timeout needs an http(s) page
                // whose start-to-finish time was 60 s or more, which is already known at the first
                // check.
                boolean hasCordovaError = (isCordovaFound && !isCordovaReady && canLegallyAccessPlugins());
                boolean hasBodyError = (isCordovaFound && !isNonHttp && hasEmptyRootElement);
                boolean hasTimeoutError = (!isNonHttp && (navigationEndTime - navigationStartTime) >= 60000);
                // When all three tests pass, progress goes to 100 and polling stops.
                if (!hasCordovaError && !hasBodyError && !hasTimeoutError) {
                    ((My3CordovaActivity) cordova.getActivity()).onProgressChanged(100);
                    stopHealthCheck();
                }
                else if ((hasTimeoutError || (hasCordovaError && numOfHealthCheckAttempts >= 10)) || (hasBodyError && numOfHealthCheckAttempts >= 20)) {
                    ((My3CordovaActivity) cordova.getActivity()).onProgressChanged(100);
                    stopHealthCheck();
                    if (hasCordovaError) {
                        String errorString = activity.getString(R.string.an_internal_operation_could_not_be_completed);
                        // canLeave is false, so the dialog shows Leave and Retry. The suffixes
                        // (1), (2) and (3) tell the three failure kinds apart in the message and
                        // the log.
                        askUserToReloadUrl(null, activity.getString(R.string.Error), errorString + " (1)", false, true);
                        logErrorToFirebase(errorString + " (1)");
                        FirebaseCrashlytics.getInstance().recordException(new WebViewCordovaInitException(errorString + " (1)"));
                    }
                    else if (hasTimeoutError) {
                        String errorString = activity.getString(R.string.an_internal_operation_could_not_be_completed);
                        askUserToReloadUrl(null, activity.getString(R.string.Error), errorString + " (3)", false, true);
                        logErrorToFirebase(errorString + " (3)");
                        FirebaseCrashlytics.getInstance().recordException(new WebViewNavigationTimeoutException(errorString + " (3)"));
                    }
                    else if (hasBodyError) {
                        String errorString = activity.getString(R.string.an_internal_operation_could_not_be_completed);
                        askUserToReloadUrl(null, activity.getString(R.string.Error), errorString + " (2)", false, true);
                        logErrorToFirebase(errorString + " (2)");
                        FirebaseCrashlytics.getInstance().recordException(new WebViewEmptyHtmlBodyException(errorString + " (2)"));
                    }
                }
                else {
                    ((My3CordovaActivity) cordova.getActivity()).onProgressChanged(80);
                    scheduleNextHealthCheck();
                }
            }
        });
    }

    private void startHealthCheck() {
        // Resetting the counter makes the attempt thresholds count from this page finish.
        numOfHealthCheckAttempts = 0;
        scheduleNextHealthCheck();
    }

    private void stopHealthCheck() {
        // Also resets the counter, so a later start always begins from attempt 1.
        healthCheckHandler.removeCallbacksAndMessages(null);
        numOfHealthCheckAttempts = 0;
    }

    private void scheduleNextHealthCheck() {
        // Removing pending callbacks before posting keeps at most one check queued, even if the
        // start is called again.
        numOfHealthCheckAttempts++;
        healthCheckHandler.removeCallbacksAndMessages(null);
        healthCheckHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                performHealthCheck();
            }
        }, 1000);
    }

    private boolean isActivityDead(final Activity activity) {
        // Finishing counts as dead, so no check or dialog runs while the activity is closing.
        return (activity == null || activity.isDestroyed() || activity.isFinishing());
    }

    /**
     * The script also rewrites each viewport meta tag with width=device-width so that its initial,
     * minimum and maximum scale are all equal, and turns off user scaling. An initial-scale of 1.5
     * locks all three to 1.5, and a missing or non-numeric one locks them to 1. It runs 1 s after
     * page start, at once if the DOM is ready, otherwise on DOMContentLoaded.
     */
    private void injectNativeLookAndFeelCSS(final WebView webView) {
        // Disables text selection, dragging and zooming to make the page feel native
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript("(" + "function() {" + "    function todo() {" + "        var style = document.createElement('style');" + "        style.textContent = 'body { -webkit-user-select: none; moz-user-select: none; -ms-user-select: none; user-select: none; -webkit-tap-highlight-color: rgba(0,0,0,0); -webkit-touch-callout: none; }';" + "        style.textContent += 'img, a { -webkit-user-drag: none; user-drag: none; }';" + "        document.head.appendChild(style);" + "        var viewports = document.querySelectorAll('meta[name=viewport]');" + "        for (var j = 0; j < viewports.length; j++) {" + "            var viewport = viewports[j];" + "            var viewportContent = viewport.getAttribute('content') || '';" + "            var viewportAttributes = viewportContent.split(',');" + "            var viewportObject = {};" + "            for (var i = 0; i < viewportAttributes.length; i++) {" + "                var keyValue = viewportAttributes[i].trim().split('=');" + "                if (keyValue.length > 0) {" + "                    var key = keyValue[0].trim();" + "                    var value = (keyValue.length > 1) ? keyValue[1].trim() : '';" + "                    viewportObject[key] = value;" + "                }" + "            }" + "            if (viewportObject['width'] === 'device-width') {" + "                var initialScale = parseFloat(viewportObject['initial-scale']);" + "                var scale = isNaN(initialScale) ? 1 : initialScale;" + "                viewportObject['initial-scale'] = '' + scale;" + "                viewportObject['maximum-scale'] = '' + scale;" + "                viewportObject['minimum-scale'] = '' + scale;" + "                viewportObject['user-scalable'] = 'no';" + "            }" + "            var viewportKeys = Object.keys(viewportObject);" + "            viewportAttributes = [];" + "            for (var i = 0; i < viewportKeys.length; i++) {" + "                var key = viewportKeys[i];" + "                var value = viewportObject[key];" + "                var keyValue = key + '=' + value;" + "                viewportAttributes.push(keyValue);" + "            }" + "            var viewportContent = viewportAttributes.join(',');" + "            viewport.setAttribute('content', viewportContent);" + "        }" + "    }" + "    if (document.readyState === 'complete' || document.readyState === 'interactive') {" + "        todo();" + "    } else {" + "        window.addEventListener('DOMContentLoaded', todo);" + "    }" + "})" + "();", null);
            }
        }, 1000);
    }

    private void logErrorToFirebase(String error) {
        String message = "Report Error:";
        // Includes the web view's current URL with each error so that log lines can be tied to a
        // page.
        message += " [Url: " + webView.getUrl() + "]";
        message += " " + error;
        FirebaseCrashlytics.getInstance().log(message);
    }

    private static String getHostOfUrl(String url) {
        String hostOfUrl = null;
        try {
            Uri uri = Uri.parse(url);
            hostOfUrl = uri.getHost();
        }
        catch (Exception e) {}
        return hostOfUrl;
    }

    /**
     * Matches the host against "^(.*\.)?" followed by the quoted root, anchored at the end and
     * case-insensitive. "app.mobile-carrier.example" gives "app.", the root itself gives "", and
     * "xmobile-carrier.example" or a hostless URL gives null. Callers rely on "" versus null to
     * tell the bare root apart from no match.
     */
    private static String getSubdomainOfUrlWithRootDomain(String url, String rootHost) {
        if (null == rootHost || 0 == rootHost.length()) {
            return null;
        }

        String urlHost = getHostOfUrl(url);
        if (null == urlHost || 0 == urlHost.length()) {
            return null;
        }

        String lowerCaseHost = urlHost.toLowerCase();
        String rootHostReg = "^(.*\\.)?" + Pattern.quote(rootHost) + "$";
        Matcher matcher = Pattern.compile(rootHostReg, Pattern.CASE_INSENSITIVE).matcher(lowerCaseHost);
        if (!matcher.matches()) {
            return null;
        }
        String subdomain = matcher.group(1);
        return (null == subdomain) ? "" : subdomain;
    }

    private boolean canLegallyAccessPlugins() {
        final String url = webView.getUrl();

        String urlHost = getHostOfUrl(url);
        if (urlHost == null || urlHost.isEmpty()) {
            return true;
        }

        String subdomain = getSubdomainOfUrlWithRootDomain(url, "mobile-carrier.example");
        return (subdomain != null);
    }

    @Override
    protected void pluginInitialize() {
    }

    /**
     * Thrown only as a label for Crashlytics; used for load errors reported through
     * onReceivedError.
     */
    class WebViewProvisionalNavigationException extends RuntimeException {
        public WebViewProvisionalNavigationException(String message) {
            super(message);
        }
    }

    /**
     * Labels crash reports for HTTP status errors on HTML or plain-text responses.
     */
    class WebViewHttpException extends RuntimeException {
        public WebViewHttpException(String message) {
            super(message);
        }
    }

    /**
     * Labels the health-check failure reported with suffix (3), a page load of 60 s or more.
     */
    class WebViewNavigationTimeoutException extends RuntimeException {
        public WebViewNavigationTimeoutException(String message) {
            super(message);
        }
    }

    /**
     * Labels the health-check failure reported with suffix (2), an empty #root after 20 checks.
     */
    class WebViewEmptyHtmlBodyException extends RuntimeException {
        public WebViewEmptyHtmlBodyException(String message) {
            super(message);
        }
    }

    /**
     * Labels the health-check failure reported with suffix (1), where cordova is present but
     * deviceready has not fired after 10 checks.
     */
    class WebViewCordovaInitException extends RuntimeException {
        public WebViewCordovaInitException(String message) {
            super(message);
        }
    }
}
