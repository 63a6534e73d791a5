/*
 * Opens a Cordova web view for two sign-in flows, fast-track prepaid and DT, and fills the
 * NativeStorage ad hoc storage that its pages read. Static helpers pick credentials, a target path
 * and a page name and pack them into intent extras. They then either start this activity for a
 * result or park the intent in AppData.goToCordovaIntent and route back through MainActivity.
 * onCreate reads the extras back, rewrites the storage through the matching setup method, and
 * loads launchUrl. The AppData singleton and the static isCordovaActivityCreated flag carry state
 * between callers and the running page, and the stored language is applied to resources on create,
 * resume and configuration change.
 */
package com.hk3.i3.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.gson.GsonBuilder;
import com.hk3.i3.Base.Application;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.EnumUtils;
import com.hk3.i3.Utils.LocalObject.RecentLoginList;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.LoginV4Manager;
import com.hk3.i3.Utils.Object.CDVAppContextModel;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import com.hk3.i3.Utils.ValueUtils;

import cordova.plugins.nativestorage.NativeStorage;

import java.util.Locale;

import org.apache.cordova.CordovaActivity;

public class My3CordovaActivity extends CordovaActivity {

    /**
     * Page names are written to the page-name storage key. PAGE_NAME_FORGOT_PASSWORD is also
     * compared in setupDTCordovaNativeStorage to choose the forgot-password fallback, so changing
     * its value changes both the stored value and that comparison.
     */
    public final static String PAGE_NAME_FORGOT_PASSWORD = "forgot-passowrd";
    public final static String PAGE_NAME_ACTIVATE_PREPAID_SIM = "activate-prepaid-sim";


    //////////////////////////////////////////////////////////////////////////////
    //
    // Static variables
    //
    //////////////////////////////////////////////////////////////////////////////


    public static boolean isCordovaActivityCreated;

    /**
     * Created lazily on the first onProgressChanged call and added over the content as a
     * top-aligned horizontal bar; it stays null until then.
     */
    private ProgressBar progressBar;





    //////////////////////////////////////////////////////////////////////////////
    //
    // Const variables
    //
    //////////////////////////////////////////////////////////////////////////////


    public final static String INTENT_EXTRA_LOGIN = "hk.com.three.my3plus.activity.cordova.intent.extra.login";
    /**
     * These extra keys are written by the create...Intent helpers and read back in onCreate, so a
     * key renamed on one side breaks that round trip unless the other side changes with it.
     */
    public final static String INTENT_EXTRA_URL = "hk.com.three.my3plus.activity.cordova.intent.extra.url";
    /**
     * Every fast-track intent puts this key, even with a null value, and Intent.hasExtra tests
     * only for the key. Its presence alone therefore sends onCreate to the fast-track storage
     * setup; DT intents never set it.
     */
    public final static String INTENT_EXTRA_FORGOT_PASSWORD_USERNAME = "hk.com.three.my3plus.activity.cordova.intent.extra.forgot.password.username";
    public final static String INTENT_EXTRA_REMEMBER_ME = "hk.com.three.my3plus.activity.cordova.intent.extra.remember.me";
    public final static String INTENT_EXTRA_PAGE_NAME = "hk.com.three.my3plus.activity.cordova.intent.extra.page.name";
    public final static String INTENT_EXTRA_USERNAME = "hk.com.three.my3plus.activity.cordova.intent.extra.username";
    public final static String INTENT_EXTRA_PASSWORD = "hk.com.three.my3plus.activity.cordova.intent.extra.password";
    /**
     * The login user type, as an int tested bitwise against the Constant user-type masks; helpers
     * pass 0 when they send no credentials.
     */
    public final static String INTENT_EXTRA_USER_TYPE = "hk.com.three.my3plus.activity.cordova.intent.extra.user.type";


    /**
     * A bit mask of the user types acceptable after login; goToDTUrl strips it to the
     * My3LoginV3UserTypeAny bits before it is stored.
     */
    public final static String INTENT_EXTRA_EXPECTED_USER_TYPE = "hk.com.three.my3plus.activity.cordova.intent.expected.user.type";






    //////////////////////////////////////////////////////////////////////////////
    //
    // Intent functions
    //
    //////////////////////////////////////////////////////////////////////////////


    public static Intent createFastTrackPrepaidCordovaActivityIntent(boolean login, String destinationPath, String forgotPasswordUsername, boolean rememberLogin, String pageName) {

        // Create Intent
        Intent intent = new Intent(Application.getAppContext(), My3CordovaActivity.class);
        // The DT-only username, password and user-type extras are not set here, which does no harm
        // because the fast-track branch of onCreate never reads them.
        intent.putExtra(INTENT_EXTRA_LOGIN, login);
        intent.putExtra(INTENT_EXTRA_URL, destinationPath);
        intent.putExtra(INTENT_EXTRA_FORGOT_PASSWORD_USERNAME, forgotPasswordUsername);
        intent.putExtra(INTENT_EXTRA_REMEMBER_ME, rememberLogin);
        intent.putExtra(INTENT_EXTRA_PAGE_NAME, pageName);

        return intent;
    }

    /**
     * Builds the fast-track prepaid keys from the stored prepaid credentials and the requested
     * path. Stored credentials count only when login is true, isFastTrackPrepaid holds, and both
     * the stored username and password are non-empty. For example, login true with a stored
     * username but an empty password gives entryAvailable false, so the path goes to entry-point
     * and destination-path is stored empty.
     */
    public static void setupFastTrackPrepaidCordovaNativeStorage(Context context, boolean login, String destinationPath, String forgotPasswordUsername, boolean rememberLogin, String pageName) {

        // Stored prepaid credentials are only used when logging in
        boolean entryAvailable = (login == true) ? SharedPerferencesUtils.isFastTrackPrepaid(context) : false;

        String username = (true == entryAvailable) ? SharedPerferencesUtils.getPrepaidUsername(context) : "";
        String password = (true == entryAvailable) ? SharedPerferencesUtils.getPrepaidPassword(context) : "";

        // A half-filled pair is dropped entirely, and entryAvailable falls back to false so the
        // path is treated as an entry point.
        if (username.isEmpty() || password.isEmpty()) {
            entryAvailable = false;
            username = "";
            password = "";
        }

        // Normalises the path. Null becomes empty, and anything for which ValueUtils.getURLScheme
        // reports a scheme is dropped, so only relative paths are stored. Then one leading slash
        // is removed, for example "/en/plans" becomes "en/plans".
        if (destinationPath == null) destinationPath = "";
        if (ValueUtils.getURLScheme(destinationPath, "").isEmpty() == false) destinationPath = "";
        if (destinationPath.startsWith("/")) destinationPath = destinationPath.substring(1);

        // The language defaults to the app locale ("EN" maps to "en", anything else to "tc"). A
        // leading language segment in the path then overrides it and is cut off. For example,
        // "en/plans" becomes "plans" with "en", and "tc" alone becomes "" with "tc". "enquiry"
        // matches neither test and keeps the default language.
        String appLanguage = (LocaleManger.getCurrentLanguage(context, 0).equals("EN")) ? ("en") : ("tc");
        if (destinationPath.startsWith("en" + "/")) {
            destinationPath = destinationPath.substring(3);
            appLanguage = "en";
        }
        else if (destinationPath.equals("en") == true) {
            destinationPath = destinationPath.substring(2);
            appLanguage = "en";
        }
        else if (destinationPath.startsWith("tc" + "/")) {
            destinationPath = destinationPath.substring(3);
            appLanguage = "tc";
        }
        else if (destinationPath.equals("tc") == true) {
            destinationPath = destinationPath.substring(2);
            appLanguage = "tc";
        }

        // With no explicit forgot-password username, a truthy my3_forgot_pw query parameter turns
        // it into "". That value is non-null, so it still selects the forgot-password page below,
        // with an empty username.
        if (forgotPasswordUsername == null) {
            String my3ForgotPassword = ValueUtils.getQueryParameterValue(destinationPath, "my3_forgot_pw", null);
            if (ValueUtils.isStringRepresentTrue(my3ForgotPassword)) {
                forgotPasswordUsername = "";
            }
        }
        // The my3_forgot_pw_name lookup receives forgotPasswordUsername as its fallback argument.
        // A non-null result forces the forgot-password page, puts that name in the username key
        // and empties the password. When the result is null, pageName and the credentials stay as
        // they were.
        String my3ForgotPasswordUsername = ValueUtils.getQueryParameterValue(destinationPath, "my3_forgot_pw_name", forgotPasswordUsername);
        if (my3ForgotPasswordUsername != null) {
            pageName = PAGE_NAME_FORGOT_PASSWORD;
            username = my3ForgotPasswordUsername;
            password = "";
        }

        // A null page name is stored as "" so the page-name key is never null.
        if (pageName == null) pageName = "";

        // Clearing first leaves only this launch's keys, so DT keys from an earlier launch are
        // gone and syncLanguage falls through to the fast-track language key.
        NativeStorage.clearAdhocStorage();
        NativeStorage.setItemToAdhocStorage("com.threehk.ft-prepaid.username", username);
        NativeStorage.setItemToAdhocStorage("com.threehk.ft-prepaid.password", password);
        // Entry-point and destination-path are exclusive. Without usable stored credentials the
        // path is stored as entry-point and destination-path is empty; with them it is stored as
        // destination-path and entry-point is empty.
        NativeStorage.setItemToAdhocStorage("com.threehk.ft-prepaid.entry-point", (entryAvailable == false) ? destinationPath : "");
        NativeStorage.setItemToAdhocStorage("com.threehk.ft-prepaid.destination-path", (entryAvailable == false) ? "" : destinationPath);
        NativeStorage.setItemToAdhocStorage("com.threehk.ft-prepaid.app-language", appLanguage);
        // The value is "1" whenever the forgot-password lookup produced a name, even an empty one,
        // and remember-me is likewise stored as the string "1" or "0".
        NativeStorage.setItemToAdhocStorage("com.threehk.ft-prepaid.forgotpassword", (my3ForgotPasswordUsername != null) ? "1" : "0");
        NativeStorage.setItemToAdhocStorage("com.threehk.ft-prepaid.remember-me", (rememberLogin == false) ? "0" : "1");
        NativeStorage.setItemToAdhocStorage("com.threehk.ft-prepaid.page-name", pageName);
    }

    /**
     * Starts this activity directly for a result on the fast-track forgot-password page, with
     * login false and no path. Setting doNotGoBackToHomeWhenLeavingCordovaWebView keeps finish()
     * from setting RESULT_MY3_CORDOVA_CLOSE, unless the language changed.
     */
    public static void goToFastTrackPrepaidForgotPasswordPage(final Activity activity, final String forgotPasswordUsername) {

        AppData.getInstance().doNotGoBackToHomeWhenLeavingCordovaWebView = true;
        activity.startActivityForResult(createFastTrackPrepaidCordovaActivityIntent(false, "", forgotPasswordUsername, false, PAGE_NAME_FORGOT_PASSWORD), Constant.REQUEST_CODE_My3_CORDOVA_PAGE);
    }

    /**
     * Makes the same direct launch for the activate-SIM page. The null forgot-password username is
     * still stored as an extra, so onCreate still takes the fast-track setup.
     */
    public static void goToFastTrackPrepaidActivatePrepaidSIMPage(final Activity activity) {

        AppData.getInstance().doNotGoBackToHomeWhenLeavingCordovaWebView = true;
        activity.startActivityForResult(createFastTrackPrepaidCordovaActivityIntent(false, "", null, false, PAGE_NAME_ACTIVATE_PREPAID_SIM), Constant.REQUEST_CODE_My3_CORDOVA_PAGE);
    }

    /**
     * Resets pendingCordovaEntryPoint on every call. When login is wanted but
     * isFastTrackPrepaidLogined is false, the path is parked in pendingCordovaEntryPoint and the
     * prepaid login page opens in AdditionActivity instead, with no Cordova intent built.
     * Otherwise the intent takes the same indirect route as openCordovaActivity, but without
     * clearing the deep link or checking isCordovaActivityCreated.
     */
    public static void goToFastTrackPrepaidUrl(final Activity activity, boolean login, String destinationPath, boolean rememberLogin) {

        AppData.getInstance().pendingCordovaEntryPoint = null;

        if (login == true && AppData.getInstance().isFastTrackPrepaidLogined == false) {

            AppData.getInstance().pendingCordovaEntryPoint = destinationPath;

            Bundle b = new Bundle();
            b.putSerializable("page", EnumUtils.Pages.LOGIN_PREPAID_V2);
            Intent intent = new Intent(activity, AdditionActivity.class);
            Constant.setTransitionAnimationSet(intent, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
            intent.putExtras(b);

            ValueUtils.startActivityForResultIfPossible(activity, intent, Constant.REQUEST_CODE_ADDITION_PAGE, null);
        }

        else {

            Intent cordovaIntent = createFastTrackPrepaidCordovaActivityIntent(login, destinationPath, null, rememberLogin, "");

            // The intent is stashed here rather than started, and the flag set to false lets
            // finish() report RESULT_MY3_CORDOVA_CLOSE later.
            AppData.getInstance().goToCordovaIntent = cordovaIntent;
            AppData.getInstance().doNotGoBackToHomeWhenLeavingCordovaWebView = false;

            // The hand-off depends on the caller. An AdditionActivity finishes with
            // RESULT_MY3_CORDOVA_OPEN for its caller to act on, MainActivity reopens home itself,
            // and any other activity relaunches MainActivity in a new, cleared task.
            if (activity instanceof AdditionActivity) {
                activity.setResult(Constant.RESULT_MY3_CORDOVA_OPEN);
                activity.finish();
            }
            else if (activity instanceof MainActivity) {
                ((MainActivity) activity).openHome(false);
            }
            else {
                // Open main activity
                Intent mainIntent = new Intent(activity, MainActivity.class);
                Constant.setTransitionAnimationSet(mainIntent, Constant.TRANSITION_ANIMATION_SET_NONE);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivityForResult(mainIntent, Constant.REQUEST_CODE_MAIN_PAGE);
            }
        }
    }




    /**
     * Packs every DT field into extras, and null strings travel as null until
     * setupDTCordovaNativeStorage turns them into "". The forgot-password username extra is never
     * set here, which is what makes onCreate choose the DT setup.
     */
    public static Intent createDTCordovaActivityIntent(boolean login, String username, String password, int userType, boolean rememberMe, String destinationPath, String pageName, int expectedUserType) {

        // Create Intent
        Intent intent = new Intent(Application.getAppContext(), My3CordovaActivity.class);
        intent.putExtra(INTENT_EXTRA_LOGIN, login);
        intent.putExtra(INTENT_EXTRA_URL, destinationPath);
        intent.putExtra(INTENT_EXTRA_REMEMBER_ME, rememberMe);
        intent.putExtra(INTENT_EXTRA_PAGE_NAME, pageName);
        intent.putExtra(INTENT_EXTRA_USERNAME, username);
        intent.putExtra(INTENT_EXTRA_PASSWORD, password);
        intent.putExtra(INTENT_EXTRA_USER_TYPE, userType);
        intent.putExtra(INTENT_EXTRA_EXPECTED_USER_TYPE, expectedUserType);

        return intent;
    }

    /**
     * Writes the DT keys: entry type, entry point, language and a JSON app context. For a
     * prepaid-only launch that is ready for login, it also writes the fast-track prepaid keys.
     * Path and language are normalised by the same steps as in the fast-track setup, and the
     * storage is cleared before writing.
     */
    public static void setupDTCordovaNativeStorage(boolean login, String username, String password, int userType, boolean rememberMe, String destinationPath, String pageName, int expectedUserType) {

        // Null and empty both become "", so the later length checks and the JSON never see a null
        // username or password.
        if (username == null || username.isEmpty()) {
            username = "";
        }

        if (password == null || password.isEmpty()) {
            password = "";
        }

        if (destinationPath == null) destinationPath = "";
        if (ValueUtils.getURLScheme(destinationPath, "").isEmpty() == false) destinationPath = "";
        if (destinationPath.startsWith("/")) destinationPath = destinationPath.substring(1);

        String appLanguage = (LocaleManger.getCurrentLanguage(null, 0).equals("EN")) ? ("en") : ("tc");
        if (destinationPath.startsWith("en" + "/")) {
            destinationPath = destinationPath.substring(3);
            appLanguage = "en";
        }
        else if (destinationPath.equals("en") == true) {
            destinationPath = destinationPath.substring(2);
            appLanguage = "en";
        }
        else if (destinationPath.startsWith("tc" + "/")) {
            destinationPath = destinationPath.substring(3);
            appLanguage = "tc";
        }
        else if (destinationPath.equals("tc") == true) {
            destinationPath = destinationPath.substring(2);
            appLanguage = "tc";
        }

        // The fallback for my3_forgot_pw_name is chosen in order: the username when pageName is
        // already the forgot-password page, "" when my3_forgot_pw is truthy, otherwise null. For
        // example, goToDTForgotPasswordPage with a null username arrives here with username "" and
        // that page name, so the fallback is "" rather than null.
        String my3ForgotPasswordUsername = ValueUtils.getQueryParameterValue(
                destinationPath,
                "my3_forgot_pw_name",
                (PAGE_NAME_FORGOT_PASSWORD.equals(pageName) == true) ? (username) :
                        ((ValueUtils.isStringRepresentTrue(ValueUtils.getQueryParameterValue(destinationPath, "my3_forgot_pw", null)) == true) ? ("") : (null))
        );

        if (my3ForgotPasswordUsername != null) {
            pageName = PAGE_NAME_FORGOT_PASSWORD;
            username = my3ForgotPasswordUsername;
            password = "";
        }

        if (pageName == null) pageName = "";

        // Prepare AppContext
        CDVAppContextModel appContext = new CDVAppContextModel();
        // The context is serialised with Gson into one JSON string. Its path is kept only for a
        // login launch, the mirror of entry-point below, which gets the path only when login is
        // false.
        appContext.login = login;
        appContext.username = username;
        appContext.password = password;
        appContext.userType = userType;
        appContext.rememberMe = rememberMe;
        appContext.destinationPath = (login == false) ? ("") : (destinationPath);
        appContext.pageName = pageName;
        appContext.expectedUserType = expectedUserType;

        // Every recent login returned for expectedUserType is added as a managed user, with its
        // login type converted to a user type.
        for (RecentLoginList.LoginObject loginObject : LoginV4Manager.getRecentLoginArrayList(expectedUserType)) {
            appContext.addManagedUser(loginObject.msisdn, LoginV4Manager.getUserTypeFromLoginType(loginObject.type));
        }

        // entryAvailable needs at least one prepaid bit and no postpaid bit in expectedUserType.
        // readyForLogin holds for non-login launches, or for a login with both credentials and a
        // userType exactly equal to My3LoginV3UserTypeDTPrepaid. For example, a prepaid-only
        // biometrics launch passes a null password, which became "", so readyForLogin is false and
        // entry-type is stored as "postpaid" with no fast-track keys.
        boolean entryAvailable = ((expectedUserType & Constant.My3LoginV3UserTypeAnyPrepaid) != 0) && ((expectedUserType & Constant.My3LoginV3UserTypeAnyPostpaid) == 0);
        boolean readyForLogin = (login == false) || (username.length() > 0 && password.length() > 0 && userType == Constant.My3LoginV3UserTypeDTPrepaid);

        NativeStorage.clearAdhocStorage();
        // entry-type is "prepaid" only when both flags hold, and the fast-track keys below are
        // written under that same condition, so the two stay consistent.
        NativeStorage.setItemToAdhocStorage("com.threehk.dt.entry-type", (entryAvailable == false || readyForLogin == false) ? ("postpaid") : ("prepaid"), true);
        NativeStorage.setItemToAdhocStorage("com.threehk.dt.entry-point", (login == false) ? (destinationPath) : (""), true);
        NativeStorage.setItemToAdhocStorage("com.threehk.dt.app-language", appLanguage, true);
        NativeStorage.setItemToAdhocStorage("com.threehk.dt.app-context", new GsonBuilder().create().toJson(appContext), false);

        // Inside this block the path follows the DT rule: entry-point only when login is false,
        // destination-path only when it is true. The fast-track setup differs, because there
        // credential availability decides.
        if (entryAvailable == true && readyForLogin == true) {
            NativeStorage.setItemToAdhocStorage("com.threehk.ft-prepaid.username", username, true);
            NativeStorage.setItemToAdhocStorage("com.threehk.ft-prepaid.password", password, true);
            NativeStorage.setItemToAdhocStorage("com.threehk.ft-prepaid.entry-point", (login == false) ? (destinationPath) : (""), true);
            NativeStorage.setItemToAdhocStorage("com.threehk.ft-prepaid.destination-path", (login == false) ? ("") : (destinationPath), true);
            NativeStorage.setItemToAdhocStorage("com.threehk.ft-prepaid.app-language", appLanguage, true);
            NativeStorage.setItemToAdhocStorage("com.threehk.ft-prepaid.forgotpassword", (my3ForgotPasswordUsername != null) ? ("1") : ("0"), true);
            NativeStorage.setItemToAdhocStorage("com.threehk.ft-prepaid.remember-me", (rememberMe == false) ? ("0") : ("1"), true);
            NativeStorage.setItemToAdhocStorage("com.threehk.ft-prepaid.page-name", pageName, true);
        }
    }

    /**
     * Opens the DT forgot-password page without login, passing only the username. The page name
     * makes setupDTCordovaNativeStorage use that username as the forgot-password fallback and
     * blank the password.
     */
    public static void goToDTForgotPasswordPage(String username, Activity activity, boolean isDirectToActivity) {

        Intent cordovaIntent = createDTCordovaActivityIntent(
                false,
                username,
                null,
                0,
                false,
                null,
                PAGE_NAME_FORGOT_PASSWORD,
                Constant.My3LoginV3UserTypeDT
        );

        openCordovaActivity(cordovaIntent, activity, isDirectToActivity);
    }

    /**
     * Opens the activate-SIM page without login or credentials and expects a DT prepaid user;
     * openCordovaActivity decides whether it starts directly or through MainActivity.
     */
    public static void goToDTActivatePrepaidSIMPage(final Activity activity, boolean isDirectToActivity) {

        Intent cordovaIntent = createDTCordovaActivityIntent(
                false,
                null,
                null,
                0,
                false,
                null,
                PAGE_NAME_ACTIVATE_PREPAID_SIM,
                Constant.My3LoginV3UserTypeDTPrepaid
        );

        openCordovaActivity(cordovaIntent, activity, isDirectToActivity);
    }

    /**
     * This overload takes both credential sets from SharedPerferencesUtils and disables the
     * username/password fallback, so stored DT credentials are sent only when remember-me is on
     * and biometrics is not chosen.
     */
    public static void goToDTUrl(String destinationPath, boolean login, int expectedUserType, Activity activity, boolean isDirectToActivity) {

        goToDTUrl(
                destinationPath,
                login,
                SharedPerferencesUtils.getDTUsername(),
                SharedPerferencesUtils.getDTPassword(),
                SharedPerferencesUtils.getDTUserType(),
                SharedPerferencesUtils.isDTRememberMeEnabled(),
                false,
                SharedPerferencesUtils.getBiometricsUsername(null),
                SharedPerferencesUtils.getBiometricsPassword(null),
                SharedPerferencesUtils.getBiometricUserType(),
                SharedPerferencesUtils.isDTBiometricsEnabled(),
                expectedUserType, activity, isDirectToActivity
        );
    }

    /**
     * This overload takes explicit credentials, with biometrics switched off and the fallback
     * enabled. The given username, password and type are sent whenever userType matches
     * expectedUserType, even with rememberMe false. In that case shouldLoginDT is false but
     * loginAsDTEmailAvailable is true, so the credentials still go into the intent with
     * remember-me false.
     */
    public static void goToDTUrl(String destinationPath, boolean login, String username, String password, int userType, boolean rememberMe, int expectedUserType, Activity activity, boolean isDirectToActivity) {

        goToDTUrl(
                destinationPath,
                login,
                username,
                password,
                userType,
                rememberMe,
                true,
                null,
                null,
                0,
                false,
                expectedUserType, activity, isDirectToActivity
        );
    }

    /**
     * Chooses which credentials to send: biometrics first, then remembered DT credentials, then
     * the fallback. A zero expectedUserType returns without opening anything. Each type match is
     * the bitwise AND of the candidate type, expectedUserType and My3LoginV3UserTypeAny being
     * non-zero.
     */
    public static void goToDTUrl(
            String destinationPath,

            boolean login,                      // Whether cordova will proceed login
            String username,                    // The username for login
            String password,                    // The password for login
            int userType,                       // The user type for login
            boolean rememberMe,                 // Ask cordova to remember me
            boolean useUsernamePasswordAsFallback,

            String biometricsUsername,          // The username registered in biometrics
            String biometricsPassword,          // The password registered in biometrics
            int biometricsUserType,             // The user type of biometrics
            boolean enableBiometricsLogin,      // Whether biometrics login is enabled

            int expectedUserType,               // Expected user type after login
            Activity activity,                  // The activity to open the cordova activity from
            boolean isDirectToActivity          // Direct return activity result when the cordova activity closed
    ) {

        if (expectedUserType == 0) return;

        boolean isBiometricsUserTypeExpected = (biometricsUserType & expectedUserType & Constant.My3LoginV3UserTypeAny) != 0;
        boolean isDTUserTypeExpected = (userType & expectedUserType & Constant.My3LoginV3UserTypeAny) != 0;

        // Biometrics wins only when it is enabled, both biometric strings are non-empty and its
        // type is expected. It then sends the biometric username and type with a null password.
        boolean shouldLoginBiometrics = (enableBiometricsLogin == true) &&
                (TextUtils.isEmpty(biometricsUsername) == false && TextUtils.isEmpty(biometricsPassword) == false) &&
                (isBiometricsUserTypeExpected == true);

        // shouldLoginDT is forced false whenever biometrics is chosen, and it is also what the
        // intent receives as its remember-me flag.
        boolean shouldLoginDT = (shouldLoginBiometrics == true) ?
                false :
                (
                        (rememberMe == true) &&
                        (TextUtils.isEmpty(username) == false) &&
                        (isDTUserTypeExpected == true)
                );

        // Fallback to login as DT
        boolean loginAsDTEmailAvailable = (shouldLoginDT == true || useUsernamePasswordAsFallback == true) &&
                (isDTUserTypeExpected == true);

        // shouldLoginDT already implies isDTUserTypeExpected, so the shouldLoginDT ||
        // loginAsDTEmailAvailable tests below reduce to loginAsDTEmailAvailable. When that is
        // false and biometrics is off, null credentials and type 0 are sent. The page name is null
        // and expectedUserType is masked to the Any bits.
        Intent cordovaIntent = createDTCordovaActivityIntent(
                login,
                (shouldLoginBiometrics == true) ?
                        (biometricsUsername) :
                        (
                                (shouldLoginDT == true || loginAsDTEmailAvailable == true) ?
                                        (username) :
                                        (null)
                        )
                ,
                (shouldLoginBiometrics == true) ?
                        (null) :
                        (
                                (shouldLoginDT == true || loginAsDTEmailAvailable == true) ?
                                        (password) :
                                        (null)
                        )
                ,
                (shouldLoginBiometrics == true) ?
                        (biometricsUserType) :
                        (
                                (shouldLoginDT == true || loginAsDTEmailAvailable == true) ?
                                        (userType) :
                                        (0)
                        )
                ,
                shouldLoginDT,
                destinationPath,
                null,
                expectedUserType & Constant.My3LoginV3UserTypeAny
        );

        openCordovaActivity(cordovaIntent, activity, isDirectToActivity);
    }

    /**
     * Tries credential sources in a fixed order, opens at the first that fits userTypeRequired and
     * returns right after; a zero requirement opens nothing. Step 1 sends the biometric username
     * without a password, and steps 2 and 3 send a username and password with remember-me on. Step
     * 4 and the timestamp fallback send a username only, and the last step sends nothing.
     */
    public static void goToDTLogin(int userTypeRequired, Activity activity, boolean isDirectToActivity) {

        if (userTypeRequired == 0) return;

        /////////////////////////////////////////////////////////////////////////////////
        //
        // 1. Go to cordova with biometrics login if able
        //
        /////////////////////////////////////////////////////////////////////////////////

        if (LoginV4Manager.canUseBiometricsToLoginWithUserType(userTypeRequired, true) == true) {

            // This biometric launch passes a null password and remember-me false, so
            // setupDTCordovaNativeStorage stores an empty password.
            openCordovaActivity(
                    createDTCordovaActivityIntent(
                            true,
                            SharedPerferencesUtils.getBiometricsUsername(null),
                            null,
                            SharedPerferencesUtils.getBiometricUserType(),
                            false,
                            null,
                            null,
                            userTypeRequired
                    ),
                    activity,
                    isDirectToActivity
            );
            return;
        }

        /////////////////////////////////////////////////////////////////////////////////
        //
        // 2. Go to cordova with DT credential login if able and logged in
        //
        /////////////////////////////////////////////////////////////////////////////////

        if (
                ((SharedPerferencesUtils.getDTUserType() & userTypeRequired) != 0 && TextUtils.isEmpty(SharedPerferencesUtils.getDTUsername()) == false) &&
                (SharedPerferencesUtils.isDTRememberMeEnabled() == true) &&
                (AppData.getInstance().isDTLogined == true)
        ) {
            // Step 2 needs all four conditions: a DT type match, a stored DT username, DT
            // remember-me enabled and AppData.isDTLogined.
            openCordovaActivity(
                    createDTCordovaActivityIntent(
                            true,
                            SharedPerferencesUtils.getDTUsername(),
                            SharedPerferencesUtils.getDTPassword(),
                            SharedPerferencesUtils.getDTUserType(),
                            true,
                            null,
                            null,
                            userTypeRequired
                    ),
                    activity,
                    isDirectToActivity
            );
            return;
        }

        /////////////////////////////////////////////////////////////////////////////////
        //
        // 3. Go to cordova with app credential login if able and logged in
        //
        /////////////////////////////////////////////////////////////////////////////////

        if (
                ((SharedPerferencesUtils.getUserType() & userTypeRequired) != 0 && TextUtils.isEmpty(SharedPerferencesUtils.getMSISDN(null)) == false) &&
                (SharedPerferencesUtils.getRemember(null) == true) &&
                (AppData.getInstance().login == true)
        ) {
            // Step 3 is the app-login counterpart: the MSISDN as username, with the app password
            // and type, requiring the app remember flag and AppData.login.
            openCordovaActivity(
                    createDTCordovaActivityIntent(
                            true,
                            SharedPerferencesUtils.getMSISDN(null),
                            SharedPerferencesUtils.getPassword(null),
                            SharedPerferencesUtils.getUserType(),
                            true,
                            null,
                            null,
                            userTypeRequired
                    ),
                    activity,
                    isDirectToActivity
            );
            return;
        }

        /////////////////////////////////////////////////////////////////////////////////
        //
        // 4. Go to cordova without password using the default recent login if available
        //
        /////////////////////////////////////////////////////////////////////////////////

        RecentLoginList.LoginObject recentLogin = LoginV4Manager.getDefaultLoginObject(userTypeRequired);
        // The default recent login, looked up by userTypeRequired, is sent with its MSISDN and
        // converted type, but with no password and remember-me off.
        if (recentLogin != null) {
            openCordovaActivity(
                    createDTCordovaActivityIntent(
                            true,
                            recentLogin.msisdn,
                            null,
                            LoginV4Manager.getUserTypeFromLoginType(recentLogin.type),
                            false,
                            null,
                            null,
                            userTypeRequired
                    ),
                    activity,
                    isDirectToActivity
            );
            return;
        }

        /////////////////////////////////////////////////////////////////////////////////
        //
        // 99. Fallback
        //
        /////////////////////////////////////////////////////////////////////////////////

        boolean isDTMoreRecent = SharedPerferencesUtils.getLastDTLoginTimestamp() > SharedPerferencesUtils.getLastLoginTimestamp();

        // The side with the newer login timestamp is tried first. Equal timestamps make
        // isDTMoreRecent false, so the app MSISDN goes first. Each candidate still needs a type
        // match and a non-empty username, and none of them sends a password.
        if (isDTMoreRecent == false) {

            if ((SharedPerferencesUtils.getUserType() & userTypeRequired) != 0 && SharedPerferencesUtils.getMSISDN(null).isEmpty() == false) {
                openCordovaActivity(
                        createDTCordovaActivityIntent(
                                true,
                                SharedPerferencesUtils.getMSISDN(null),
                                null,
                                SharedPerferencesUtils.getUserType(),
                                false,
                                null,
                                null,
                                userTypeRequired
                        ),
                        activity,
                        isDirectToActivity
                );
                return;
            }

            if ((SharedPerferencesUtils.getDTUserType() & userTypeRequired) != 0 && SharedPerferencesUtils.getDTUsername().isEmpty() == false) {
                openCordovaActivity(
                        createDTCordovaActivityIntent(
                                true,
                                SharedPerferencesUtils.getDTUsername(),
                                null,
                                SharedPerferencesUtils.getDTUserType(),
                                false,
                                null,
                                null,
                                userTypeRequired
                        ),
                        activity,
                        isDirectToActivity
                );
                return;
            }
        }

        else {

            // This branch tries the same two candidates as the one above, in the reverse order:
            // the DT username before the MSISDN.
            if ((SharedPerferencesUtils.getDTUserType() & userTypeRequired) != 0 && SharedPerferencesUtils.getDTUsername().isEmpty() == false) {
                openCordovaActivity(
                        createDTCordovaActivityIntent(
                                true,
                                SharedPerferencesUtils.getDTUsername(),
                                null,
                                SharedPerferencesUtils.getDTUserType(),
                                false,
                                null,
                                null,
                                userTypeRequired
                        ),
                        activity,
                        isDirectToActivity
                );
                return;
            }

            if ((SharedPerferencesUtils.getUserType() & userTypeRequired) != 0 && SharedPerferencesUtils.getMSISDN(null).isEmpty() == false) {
                openCordovaActivity(
                        createDTCordovaActivityIntent(
                                true,
                                SharedPerferencesUtils.getMSISDN(null),
                                null,
                                SharedPerferencesUtils.getUserType(),
                                false,
                                null,
                                null,
                                userTypeRequired
                        ),
                        activity,
                        isDirectToActivity
                );
                return;
            }

        }

        /////////////////////////////////////////////////////////////////////////////////
        //
        // 100. No compatible user type available - open without credentials
        //
        /////////////////////////////////////////////////////////////////////////////////

        openCordovaActivity(
                createDTCordovaActivityIntent(
                        true,
                        null,
                        null,
                        0,
                        false,
                        null,
                        null,
                        userTypeRequired
                ),
                activity,
                isDirectToActivity
        );
    }

    /**
     * Clears any pending deep link before choosing a route. The direct route needs
     * isDirectToActivity and no live instance; isCordovaActivityCreated is set in onCreate and
     * cleared in onDestroy. While an instance is alive, the intent always goes the indirect route
     * and is parked in AppData.goToCordovaIntent.
     */
    public static void openCordovaActivity(Intent cordovaIntent, Activity activity, boolean isDirectToActivity) {

        AppData.getInstance().clearDeepLink();

        if (isDirectToActivity == true && isCordovaActivityCreated == false) {
            // Direct launches set this flag, so finish() reports RESULT_MY3_CORDOVA_CLOSE only
            // after indirect launches, and a language change overrides both.
            AppData.getInstance().doNotGoBackToHomeWhenLeavingCordovaWebView = true;
            activity.startActivityForResult(cordovaIntent, Constant.REQUEST_CODE_My3_CORDOVA_PAGE);
        }

        else {

            AppData.getInstance().doNotGoBackToHomeWhenLeavingCordovaWebView = false;
            AppData.getInstance().goToCordovaIntent = cordovaIntent;
            // Uses the same three-way hand-off as goToFastTrackPrepaidUrl: AdditionActivity
            // returns RESULT_MY3_CORDOVA_OPEN and finishes, MainActivity calls openHome(false),
            // and any other activity restarts MainActivity in a cleared task.
            if (activity instanceof AdditionActivity) {
                activity.setResult(Constant.RESULT_MY3_CORDOVA_OPEN);
                activity.finish();
            }
            else if (activity instanceof MainActivity) {
                ((MainActivity) activity).openHome(false);
            }
            else {
                // Open main activity
                Intent mainIntent = new Intent(activity, MainActivity.class);
                Constant.setTransitionAnimationSet(mainIntent, Constant.TRANSITION_ANIMATION_SET_NONE);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivityForResult(mainIntent, Constant.REQUEST_CODE_MAIN_PAGE);
            }
        }
    }





    //////////////////////////////////////////////////////////////////////////////
    //
    // CordovaActivity
    //
    //////////////////////////////////////////////////////////////////////////////


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Marking creation first makes openCordovaActivity send later requests through the
        // indirect route while this instance lives. The language-changed flag is reset here and
        // read in finish().
        isCordovaActivityCreated = true;

        AppData.getInstance().isLanguageChangedInCordovaWebView = false;

        // This call runs before the storage below is rewritten, so it applies whatever language
        // the previous setup left, if any. The language written for this launch is applied by a
        // later syncLanguage call such as the one in onResume.
        syncLanguage();

        // Running syncLanguage ahead of super.onCreate means the resources already carry that
        // locale while Cordova sets itself up.
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();

        // Cordova's cdvStartInBackground extra sends the task to the back at once, while the page
        // still loads.
        if (extras != null && extras.getBoolean("cdvStartInBackground", false)) {
            moveTaskToBack(true);
        }

        // Sets a white status bar with SYSTEM_UI_FLAG_LIGHT_STATUS_BAR for dark icons.
        // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared, hence the two flag calls first.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // Storage must be filled before loadUrl, because the pages read these keys on startup.
        // Only the fast-track prepaid intents carry the forgot-password username.
        if (getIntent().hasExtra(INTENT_EXTRA_FORGOT_PASSWORD_USERNAME)) setupFastTrackPrepaidCordovaNativeStorage(this,
                getIntent().getBooleanExtra(INTENT_EXTRA_LOGIN, false),
                getIntent().getStringExtra(INTENT_EXTRA_URL),
                getIntent().getStringExtra(INTENT_EXTRA_FORGOT_PASSWORD_USERNAME),
                getIntent().getBooleanExtra(INTENT_EXTRA_REMEMBER_ME, false),
                getIntent().getStringExtra(INTENT_EXTRA_PAGE_NAME));
        else setupDTCordovaNativeStorage(
                getIntent().getBooleanExtra(INTENT_EXTRA_LOGIN, false),
                getIntent().getStringExtra(INTENT_EXTRA_USERNAME),
                getIntent().getStringExtra(INTENT_EXTRA_PASSWORD),
                getIntent().getIntExtra(INTENT_EXTRA_USER_TYPE, 0),
                getIntent().getBooleanExtra(INTENT_EXTRA_REMEMBER_ME, false),
                getIntent().getStringExtra(INTENT_EXTRA_URL),
                getIntent().getStringExtra(INTENT_EXTRA_PAGE_NAME),
                getIntent().getIntExtra(INTENT_EXTRA_EXPECTED_USER_TYPE, 0)
        );

        // launchUrl comes from Cordova's configuration. loadUrl also creates appView when it is
        // still null, so the background and zoom settings below have to come after it.
        loadUrl(launchUrl);

        getWindow().getDecorView().setBackgroundColor(Color.parseColor("#FFFFFF"));

        appView.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));

        if (appView.getView() instanceof WebView) {
            WebView webView = (WebView) appView.getView();
            // Fixing text zoom at 100 keeps the page's text size independent of the system
            // font-size setting.
            webView.getSettings().setTextZoom(100);
        }

        // Zero animation resources suppress the default opening transition.
        overridePendingTransition(0, 0);
    }

    /**
     * A configuration change can carry a different locale, so the stored language is reapplied
     * after the superclass handles it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        syncLanguage();
    }

    /**
     * Reapplies the stored language each time the activity returns to the foreground, which also
     * picks up the value written during onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();

        syncLanguage();
    }

    /**
     * A language change in the web view takes priority for the result. Otherwise
     * RESULT_MY3_CORDOVA_CLOSE is set only for indirect launches, and direct launches set no
     * result here. The shared intent and flag are reset before super.finish() so a later launch
     * does not inherit them. The exit animation is set after finish, where
     * overridePendingTransition takes effect.
     */
    @Override
    public void finish() {

        if (AppData.getInstance().isLanguageChangedInCordovaWebView == true) {
            setResult(Constant.RESULT_MY3_CORDOVA_CLOSE_WITH_LANGUAGE_CHANGED);
        }
        else if (AppData.getInstance().doNotGoBackToHomeWhenLeavingCordovaWebView == false) {
            setResult(Constant.RESULT_MY3_CORDOVA_CLOSE);
        }

        AppData.getInstance().goToCordovaIntent = null;
        AppData.getInstance().doNotGoBackToHomeWhenLeavingCordovaWebView = false;

        super.finish();

        overridePendingTransition(R.anim.stay_long_fade_in, R.anim.exit_to_bottom);
    }

    // The web app's loading progress (0..100), from the My3App plugin, as a bar along the top; gone at 100.
    public void onProgressChanged(int percent) {
        // Because creation is lazy, the bar exists only once the plugin reports progress, and a
        // maximum of 100 matches the percent scale. For example, 40 shows it at 40%, 100 or more
        // hides it, and a later lower value shows it again.
        if (progressBar == null) {
            progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setMax(100);
            addContentView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        progressBar.setProgress(percent);
        progressBar.setVisibility(percent >= 100 ? View.GONE : View.VISIBLE);
    }

    /**
     * Clearing the flag lets openCordovaActivity use the direct route again once this instance is
     * gone.
     */
    @Override
    public void onDestroy() {
        isCordovaActivityCreated = false;
        super.onDestroy();
    }





    //////////////////////////////////////////////////////////////////////////////
    //
    // Language
    //
    //////////////////////////////////////////////////////////////////////////////

    private void syncLanguage() {
        // The DT language key is read first and the fast-track key second.
        // setupDTCordovaNativeStorage writes both with the same value when it adds the prepaid
        // keys, while the fast-track setup writes only the second. If neither is set, the locale
        // is left untouched.
        String language = NativeStorage.getItemFromAdhocStorage("com.threehk.dt.app-language");
        if (language == null) {
            language = NativeStorage.getItemFromAdhocStorage("com.threehk.ft-prepaid.app-language");
        }
        if (language == null) {
            return;
        }
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        // A case-insensitive "en" selects English, and any other stored value, including "tc",
        // selects Traditional Chinese.
        if ("en".equalsIgnoreCase(language)) {
            configuration.setLocale(Locale.ENGLISH);
        }
        else {
            configuration.setLocale(Locale.TRADITIONAL_CHINESE);
        }
        // Updates this activity's Resources configuration, so resources loaded afterwards resolve
        // against the chosen locale.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
