/*
 * Provides the shared base for the app's activities: the locale, loading dialogs, touch and
 * back-key blocking, fragment stacking, opening pages in a secondary activity or in a browser,
 * push-token registration, fingerprint key setup, and the routing of deep links. Loading dialogs
 * and delayed navigation all go through counters, disableTouchCount and
 * disableNavigationBackButtonCount, so every disable must later be matched by one enable. Deep
 * links are stored in the AppData singleton and read back by handleDeepLink and then
 * handleDeepLinkGlobally. Each handler either consumes a link or leaves it for a later activity or
 * fragment to pick up. Activity results and permission results are re-sent as local broadcasts, so
 * listeners that do not own the activity can react to them.
 */
package com.hk3.i3.Base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.adobe.mobile.Config;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.hk3.i3.Activity.AdditionActivity;
import com.hk3.i3.Activity.MainActivity;
import com.hk3.i3.Activity.My3CordovaActivity;
import com.hk3.i3.Fragment.AddressProofBottomSheetFragment;
import com.hk3.i3.Fragment.InboxFragment;
import com.hk3.i3.Fragment.LoginFragment;
import com.hk3.i3.Fragment.RewardsFragment;
import com.hk3.i3.Fragment.RoamingFragmentV2;
import com.hk3.i3.Fragment.WhatsAppStickerFragment;
import com.hk3.i3.Fragment._3GamerHomeFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.DialogUtils;
import com.hk3.i3.Utils.EnumUtils;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.LogUtils;
import com.hk3.i3.Utils.Networking.API.API;
import com.hk3.i3.Utils.Networking.API.APISimpleCallback;
import com.hk3.i3.Utils.Networking.API.ApiClient;
import com.hk3.i3.Utils.Networking.API.ApiInterface;
import com.hk3.i3.Utils.Object.LoginUrlObject;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import com.hk3.i3.Utils.ValueUtils;
import com.hk3.i3.View.My3ProgressDialog;
import com.ralnoro.mkt.mobile.sdk.SASCollector;

import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import retrofit2.Call;
import retrofit2.Response;

public class _AbstractActivity extends AppCompatActivity {
    /**
     * Intent extra keys that hold animation resource ids. onCreate reads the enter and exit pair
     * and finish reads the pop pair, so a caller can choose both the opening and the closing
     * transition of the activity it starts.
     */
    public static final String INTENT_EXTRA_KEY_EXIT_ANIMATION = "com.hk3.i3.Base._AbstractActivity.ExitAnimation";
    public static final String INTENT_EXTRA_KEY_ENTER_ANIMATION = "com.hk3.i3.Base._AbstractActivity.EnterAnimation";
    public static final String INTENT_EXTRA_KEY_POP_EXIT_ANIMATION = "com.hk3.i3.Base._AbstractActivity.PopExitAnimation";
    public static final String INTENT_EXTRA_KEY_POP_ENTER_ANIMATION = "com.hk3.i3.Base._AbstractActivity.PopEnterAnimation";
    /**
     * Initialised in onCreate and used by every fragment helper below, so none of those helpers
     * may run before onCreate.
     */
    public FragmentManager fragmentManager;
    public FrameLayout flFragmentContainer;
    public My3ProgressDialog progressDialog;
    /**
     * A second dialog that is shown by reference count rather than once per call.
     * progressDialogRetainCount counts the open show requests and progressDialogInvisibilityCount
     * counts the requests to hide it while work is still pending. The dialog is on screen only
     * while the first count is above zero and the second count is zero.
     */
    private My3ProgressDialog retainableProgressDialog;
    private int progressDialogRetainCount = 0;
    private int progressDialogInvisibilityCount = 0;
    private String popBack = "";
    /**
     * Counters rather than booleans, so that overlapping disable requests from dialogs and delayed
     * transitions release the lock only when the last of them ends.
     */
    private AtomicInteger disableNavigationBackButtonCount = new AtomicInteger(0);
    private AtomicInteger disableTouchCount = new AtomicInteger(0);
    public ApiInterface apiInterface;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that the resources inflated during creation already use
        // the stored language.
        LocaleManger.setInitLanguage(this);
        super.onCreate(savedInstanceState);

        // Gives the analytics Config the application context rather than the activity, so that it
        // does not keep this activity alive after it is destroyed.
        Config.setContext(this.getApplicationContext());
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        fragmentManager = getSupportFragmentManager();
        // This lookup can return null when the subclass has not yet set a layout that contains
        // frame_main_activity. addFragment uses the id directly, not this field.
        flFragmentContainer = findViewById(R.id.frame_main_activity);
        translucentStatusBar();

        createLoadingDialog();
        createRetainableLoadingDialog();
        // Both extras default to 0, and a 0 passed to overridePendingTransition means no animation
        // for that side.
        overridePendingTransition(getIntent().getIntExtra(INTENT_EXTRA_KEY_ENTER_ANIMATION, 0), getIntent().getIntExtra(INTENT_EXTRA_KEY_EXIT_ANIMATION, 0));

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the stored language, because a configuration change such as a system locale
        // change could otherwise switch the app's resources to the device language.
        LocaleManger.setInitLanguage(this);
    }

    public void finish() {
        super.finish();
        // Runs after super.finish so that the pop animations stored in the launching intent
        // replace the default close transition; a missing extra again means no animation.
        overridePendingTransition(getIntent().getIntExtra(INTENT_EXTRA_KEY_POP_ENTER_ANIMATION, 0), getIntent().getIntExtra(INTENT_EXTRA_KEY_POP_EXIT_ANIMATION, 0));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // While any delayed deep-link transition holds the back lock, the back key is consumed
            // here so the user cannot leave mid-transition.
            if(isNavigationBackButtonDisabled()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    // For Status Bar
    private void translucentStatusBar() {
        // Only API 21 and 22 get the fixed colour. Below 21, setStatusBarColor does not exist, and
        // from 23 on the status bar is left to the theme.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.bg_sub_menu_top));
        }
    }


    public void createLoadingDialog() {
        progressDialog = new My3ProgressDialog(this, 1);
        progressDialog.setCancelable(false);
    }

    public void showLoadingDialog() {
        this.showLoadingDialog(false);
    }
    /**
     * Unlike the retainable dialog, this one is not counted: every call shows it again, but every
     * call also adds one touch lock, so each show must be paired with exactly one close. For
     * example, two shows raise disableTouchCount to 2, and only the second close brings it back to
     * 0 and restores touch.
     */
    public void showLoadingDialog(boolean showNow) {
        // The dialog is set to null in onDestroy, so it is rebuilt here when a show arrives after
        // that.
        if(progressDialog == null) {
            createLoadingDialog();
        }
        disableTouch();
        if(showNow) {
            progressDialog.showNow();
        } else {
            progressDialog.show();
        }
    }

    public void closeLoadingDialog() {
        this.closeLoadingDialog(false);
    }
    /**
     * When immediately is true, touch comes back at once and the dialog is dismissed at once.
     * Otherwise touch returns 350 ms later through enableTouch, which keeps a fast follow-up tap
     * from reaching the screen while the dialog fades.
     */
    public void closeLoadingDialog(boolean immediately) {
        try {
            // Returning here skips the touch release as well, so a show followed by onDestroy
            // leaves its lock count in place.
            if (progressDialog == null) {
                return;
            }
            if (immediately) {
                enableTouchNow();
            } else {
                enableTouch();
            }
            if(immediately) {
                progressDialog.dismissNow();
            } else {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    public void createRetainableLoadingDialog() {
        retainableProgressDialog = new My3ProgressDialog(this, 1);
        retainableProgressDialog.setCancelable(false);
    }

    /**
     * Dismisses only when no show request is still open, so it can be called as a general cleanup
     * without cutting short pending work.
     */
    public void closeRetainableLoadingDialogIfPossible() {
        if(progressDialogRetainCount <= 0) {
            retainableProgressDialog.dismissNow();
        }
    }

    public void showRetainableLoadingDialog() {
        this.showRetainableLoadingDialog(false);
    }
    public void showRetainableLoadingDialog(boolean showNow) {
        if(retainableProgressDialog == null) {
            createRetainableLoadingDialog();
        }
        // The count rises on every call, and touch is blocked on every call, but the dialog is
        // shown only on the change from 0 to 1 and only when no caller has asked to keep it
        // hidden. For example, a second overlapping request moves the count from 1 to 2 and leaves
        // the existing dialog as it is.
        progressDialogRetainCount += 1;
        LogUtils.d("progressDialogRetainCount", "+1 to " + progressDialogRetainCount);
        disableTouch();
        if(progressDialogRetainCount == 1 && progressDialogInvisibilityCount == 0) {
            if(showNow) {
                retainableProgressDialog.showNow();
            } else {
                retainableProgressDialog.show();
            }
        }
    }

    public void closeRetainableLoadingDialog() {
        this.closeRetainableLoadingDialog(false);
    }
    public void closeRetainableLoadingDialog(boolean immediately) {
        try {
            // Each close releases one touch lock to match the one taken in
            // showRetainableLoadingDialog. The dialog is dismissed only when the last request
            // closes. With two requests open, the first close leaves the count at 1 and the dialog
            // on screen, and the second close brings it to 0 and dismisses it. A close without a
            // matching show makes the count negative, and later shows then never reach 1.
            progressDialogRetainCount -= 1;
            LogUtils.d("progressDialogRetainCount", "-1 to " + progressDialogRetainCount);
            if(immediately) {
                enableTouchNow();
            } else {
                enableTouch();
            }
            if(progressDialogRetainCount == 0 && progressDialogInvisibilityCount == 0) {
                if(immediately) {
                    retainableProgressDialog.dismissNow();
                } else {
                    retainableProgressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Undoes one makeRetainableLoadingDialogInvisible. The dialog comes back only when the last
     * hide is lifted and requests are still open, because with no open requests there is nothing
     * left to show.
     */
    public void makeRetainableLoadingDialogVisible() {
        progressDialogInvisibilityCount -= 1;
        if(progressDialogInvisibilityCount == 0 && progressDialogRetainCount > 0) {
            retainableProgressDialog.showNow();
        }
    }

    /**
     * Hides the dialog without touching the retain count, so touch stays blocked while it is
     * hidden. Only the first hide dismisses it, and only if it is currently needed.
     */
    public void makeRetainableLoadingDialogInvisible() {
        progressDialogInvisibilityCount += 1;
        if(progressDialogInvisibilityCount == 1 && progressDialogRetainCount > 0) {
            retainableProgressDialog.dismissNow();
        }
    }



    public void registGcm() {
        registerPushToken();
    }

    /**
     * Static so that code without an activity can call it. The token arrives asynchronously, and a
     * failed task is ignored, leaving the stored token unchanged.
     */
    public static void registerPushToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();

                        // A null in-memory token is taken to mean the first registration in this
                        // process, so the topic subscriptions are made once per process start
                        // rather than on every token refresh.
                        if (AppData.getInstance().gcmToken == null) {
                            FirebaseMessaging.getInstance().subscribeToTopic("android");
                            FirebaseMessaging.getInstance().subscribeToTopic("all");
                        }
                        SharedPerferencesUtils.setFcmToken(token);
                        AppData.getInstance().gcmToken = token;
                        SASCollector.getInstance().registerForMobileMessages(token);
                        // The server registration is sent only for a logged-in user whose push
                        // registration is not yet marked done in AppData.
                        if(AppData.getInstance().login && !AppData.getInstance().GCMReg) {
                            API.apiPushRegister(Application.getAppContext(), true);
                        }
                    }
                });
    }

    /**
     * Registers a one-shot listener for the local "BroadcastIntent" action. The receiver
     * unregisters itself after its first delivery, so each call handles exactly one broadcast.
     */
    public void Receiver() {
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean isNotificatinoEnable, isNewReg;
                isNotificatinoEnable
                        = NotificationManagerCompat.from(context).areNotificationsEnabled();

                AppData.getInstance().gcmToken = intent.getStringExtra("gcmToken");
                // A registration counts as new when the first-time flag in preferences is not set.
                // The push registration is then sent for a logged-in, unregistered user if either
                // the registration is new or notifications are enabled.
                isNewReg = !SharedPerferencesUtils.getFirstTimeGCMReg(getApplication());
                if (AppData.getInstance().login && !AppData.getInstance().GCMReg && (isNewReg || isNotificatinoEnable)) {
                    API.apiPushRegister(getApplicationContext(), true);
                }
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("BroadcastIntent"));
    }

    /**
     * Loads the key store, with a null parameter as used for the platform key store, and prepares
     * the cipher for encryption with the named key. Any failure, such as a missing key or one that
     * is no longer valid, gives false instead of an exception, so callers can regenerate the key
     * or fall back to another login.
     */
    public boolean initCipher(KeyStore keyStore, Cipher cipher, String KeyName) {
        try {
            keyStore.load(null);
            cipher.init(Cipher.ENCRYPT_MODE, (SecretKey) keyStore.getKey(KeyName, null));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Creates an AES-style symmetric key for CBC with PKCS7 padding that can only be used after
     * the user authenticates. It does nothing below API 23, where KeyGenParameterSpec does not
     * exist. Failures are only logged, so a later initCipher returning false is the way callers
     * see that the key is missing.
     */
    public void createKey(KeyStore keyStore, KeyGenerator keyGenerator, String keyName, boolean invalidatedByBiometricEnrollment) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        try {
            keyStore.load(null);
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyName,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);
            // setInvalidatedByBiometricEnrollment exists only from API 24. On API 23 the platform
            // default applies and the argument is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setInvalidatedByBiometricEnrollment(invalidatedByBiometricEnrollment);
            }
            keyGenerator.init(builder.build());
            keyGenerator.generateKey();
        } catch (Exception e) {
            LogUtils.d("Finger Login createKey:", " fail e:" + e);
        }
    }

    /**
     * Passes a fingerprint success on to the login fragment registered under the tag
     * "FRAGMENT_LOGIN", which runs the touch-login request.
     */
    public void onFingerLogin(FingerprintManager.CryptoObject cryptoObject) {
        ((LoginFragment) getSupportFragmentManager().findFragmentByTag("FRAGMENT_LOGIN")).apiTouchLogin();
    }


    @SuppressWarnings("deprecation")
    public static void clearCookies(Context context){
        // From API 21, CookieManager removes and flushes cookies itself. Older versions need
        // CookieSyncManager to wrap the removal and push the cleared state to storage.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        }else{
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager=CookieManager.getInstance();
            try {
                CookieManager.getInstance().removeAllCookie();
                cookieManager.removeSessionCookie();
            } catch (Exception e) {

            }
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
        // Resets the SSO timestamp that openURLInExternalBrowserWithSilentLogin sets, so with the
        // cookies gone the app no longer treats an earlier silent login as current.
        AppData.getInstance().ssoCallTime = -1;
    }

    public void removeAllFragmentsInBackStack() {
        // popBackStack only queues the pop, so getBackStackEntryCount keeps its value during the
        // loop and the loop queues one pop per entry. For example, with 3 entries it queues three
        // pops that all run later.
        for(int i=0; i<fragmentManager.getBackStackEntryCount(); i++) {
            this.fragmentManager.popBackStack();
        }
    }

    /**
     * Detaching and then attaching the same fragment makes it rebuild its view, which reloads its
     * content without creating a new instance. State loss is allowed so that this also works after
     * onSaveInstanceState.
     */
    public void refreshFragment(Fragment fragment) {
        fragmentManager.beginTransaction()
                .detach(fragment)
                .attach(fragment)
                .commitAllowingStateLoss();
    }

    public void addFragment(Fragment fragment, String tag) {
        this.addFragment(fragment, tag, true);
    }

    public void addFragment(Fragment fragment, String tag, boolean addToBackstack) {
        this.addFragment(fragment, tag, addToBackstack, Constant.TRANSITION_ANIMATION_SET_NONE);
    }

    public void addFragment(Fragment fragment, String tag, boolean addToBackstack, int animationMode) {
        this.addFragment(fragment, tag, addToBackstack, animationMode, false);
    }

    /**
     * A null tag is ignored without adding anything. With forceCreateNewFragment, a random UUID is
     * added to the tag, so a lookup by the plain tag does not find this instance and its
     * back-stack entry name is unique. For example, "FRAGMENT_X" becomes "FRAGMENT_X-" followed by
     * a UUID.
     */
    public void addFragment(Fragment fragment, String tag, boolean addToBackstack, int animationMode, boolean forceCreateNewFragment) {
        if (tag == null) return;
        if (forceCreateNewFragment) {
            tag = tag + "-" + UUID.randomUUID().toString();
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The animations must be set on the transaction before add, because the fragment manager
        // applies them only to operations added after setCustomAnimations.
        Constant.setTransitionAnimationSet(
                fragmentTransaction,
                animationMode
        );
        fragmentTransaction.add(R.id.frame_main_activity, fragment, tag);
        if(addToBackstack) {
            fragmentTransaction.addToBackStack(tag);
        }
        // Committing with state loss allowed means a call made after onSaveInstanceState does not
        // throw, but the change can be lost if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void openAdditionPage(EnumUtils.Pages page) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("page", page);
        this.openAdditionPage(bundle);
    }

    public void openAdditionPage(EnumUtils.Pages page, int animationMode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("page", page);
        this.openAdditionPage(bundle, animationMode);
    }

    public void openAdditionPage(Bundle bundle) {
        this.openAdditionPage(bundle, Constant.TRANSITION_ANIMATION_SET_NONE);
    }

    /**
     * Every secondary page opens in AdditionActivity, and the bundle's "page" entry chooses the
     * screen. The request code lets onActivityResult, and through it the local broadcast, tell the
     * result of this page apart from others.
     */
    public void openAdditionPage(Bundle bundle, int animationMode) {
        Intent intent = new Intent(this, AdditionActivity.class);
        intent.putExtras(bundle);
        Constant.setTransitionAnimationSet(
                intent,
                animationMode
        );
        startActivityForResult(intent, Constant.REQUEST_CODE_ADDITION_PAGE);
    }

    public void openInAppBrowserOnNewActivity(String title, String url, boolean ssoLogin) {
        openInAppBrowserOnNewActivity(title, url, ssoLogin, true);
    }
    public void openInAppBrowserOnNewActivity(String title, String url, boolean ssoLogin, boolean useHTMLTitle) {
        openInAppBrowserOnNewActivity(title, url, ssoLogin, useHTMLTitle, false);
    }
    public void openInAppBrowserOnNewActivity(String title, String url, boolean ssoLogin, boolean useHTMLTitle, boolean backAfterDownload) {
        openInAppBrowserOnNewActivity(title, url, ssoLogin, useHTMLTitle, backAfterDownload, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
    }
    /**
     * The shorter overloads above fill in the defaults in this order: a title taken from the HTML,
     * no return after download, a bottom animation, no inline HTML, the bottom navigation shown,
     * no extra headers, operation mode 0, and cookies worked out from the URL.
     */
    public void openInAppBrowserOnNewActivity(String title, String url, boolean ssoLogin, boolean useHTMLTitle, boolean backAfterDownload, int animationMode) {
        openInAppBrowserOnNewActivity(title, url, ssoLogin, useHTMLTitle, backAfterDownload, animationMode, "");
    }
    public void openInAppBrowserOnNewActivity(String title, String url, boolean ssoLogin, boolean useHTMLTitle, boolean backAfterDownload, int animationMode, String html) {
        openInAppBrowserOnNewActivity(title, url, ssoLogin, useHTMLTitle, backAfterDownload, animationMode,html,false);
    }
    public void openInAppBrowserOnNewActivity(String title, String url, boolean ssoLogin, boolean useHTMLTitle, boolean backAfterDownload, int animationMode, String html, boolean noBottomNav) {
        openInAppBrowserOnNewActivity(title, url, ssoLogin, useHTMLTitle, backAfterDownload, animationMode, html, noBottomNav, null);
    }
    public void openInAppBrowserOnNewActivity(String title, String url, boolean ssoLogin, boolean useHTMLTitle, boolean backAfterDownload, int animationMode, String html, boolean noBottomNav, HashMap<String, String> additionalHttpHeaders) {
        openInAppBrowserOnNewActivity(title, url, ssoLogin, useHTMLTitle, backAfterDownload, animationMode, html, noBottomNav, additionalHttpHeaders, 0);
    }
    public void openInAppBrowserOnNewActivity(String title, String url, boolean ssoLogin, boolean useHTMLTitle, boolean backAfterDownload, int animationMode, String html, boolean noBottomNav, HashMap<String, String> additionalHttpHeaders, int webViewOperationMode) {
        openInAppBrowserOnNewActivity(title, url, ssoLogin, useHTMLTitle, backAfterDownload, animationMode, html, noBottomNav, additionalHttpHeaders, webViewOperationMode, null);
    }
    public void openInAppBrowserOnNewActivity(String title, String url, boolean ssoLogin, boolean useHTMLTitle, boolean backAfterDownload, int animationMode, String html, boolean noBottomNav, HashMap<String, String> additionalHttpHeaders, int webViewOperationMode, HashMap<String, String> additionalHttpCookies) {
        // return if the url needs to use external browser
        if(openURLWithExternalBrowserIfNeeded(url)) {
            return;
        }

        if(ValueUtils.isMeaningfulDeepLink(url)) {
            String destination = ValueUtils.getDeepLinkDestinationFromURI(url);
            Bundle arguments = ValueUtils.getDeepLinkArgsFromURI(url);

            // handleDeepLink is first asked in check-only mode whether it would take the link; in
            // this class that mode always returns 0, so this branch is reached only through its
            // result. When it does take the link, the link is stored and the same handler is run
            // for real, reading it back from AppData.
            if((handleDeepLink(true, destination, arguments) & Constant.DEEP_LINK_STATUS_HANDLED) != 0) {
                AppData.getInstance().addDeepLink(destination, arguments);
                handleDeepLink(false, null, null);
                return;
            }
            // The second chance goes to the global handler, with the same check, store and run
            // sequence. A link that neither handler takes opens as an ordinary web page below.
            if((handleDeepLinkGlobally(true, destination, arguments) & Constant.DEEP_LINK_STATUS_HANDLED) != 0) {
                AppData.getInstance().addDeepLink(destination, arguments);
                handleDeepLinkGlobally(false, null, null);
                return;
            }
        }

        if(additionalHttpCookies == null) {
            // Only a null cookie map triggers the lookup; an empty map passed by the caller is
            // kept, so a caller can turn the lookup off.
            additionalHttpCookies = ValueUtils.getWebViewAdditionalHttpCookies(this, url);
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("page", EnumUtils.Pages.WEB);
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putBoolean("SSOLOGIN", ssoLogin);
        bundle.putBoolean("useHTMLTitle", useHTMLTitle);
        bundle.putBoolean("backAfterDownload", backAfterDownload);
        bundle.putString("html", html);
        bundle.putBoolean("noBottomNav", noBottomNav);
        bundle.putSerializable("additionalHttpHeaders", additionalHttpHeaders);
        bundle.putInt("webViewOperationMode", webViewOperationMode);
        bundle.putSerializable("additionalHttpCookies", additionalHttpCookies);
        this.openAdditionPage(bundle, animationMode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent(Constant.LOCAL_BROADCAST_INTENT_ACTION_ON_REQUEST_PERMISSION_RESULT);
        intent.putExtra(Constant.LOCAL_BROADCAST_INTENT_EXTRA_KEY_ON_REQUEST_PERMISSION_RESULT_REQUEST_CODE, requestCode);
        intent.putExtra(Constant.LOCAL_BROADCAST_INTENT_EXTRA_KEY_ON_REQUEST_PERMISSION_RESULT_PERMISSION, permissions);
        intent.putExtra(Constant.LOCAL_BROADCAST_INTENT_EXTRA_KEY_ON_REQUEST_PERMISSION_RESULT_GRANT_RESULTS, grantResults);
        manager.sendBroadcast(intent);

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        Intent broadcastIntent = new Intent(Constant.LOCAL_BROADCAST_INTENT_ACTION_ON_ACTIVITY_RESULT);
        broadcastIntent.putExtra(Constant.LOCAL_BROADCAST_INTENT_EXTRA_KEY_ON_ACTIVITY_RESULT_REQUEST_CODE, requestCode);
        broadcastIntent.putExtra(Constant.LOCAL_BROADCAST_INTENT_EXTRA_KEY_ON_ACTIVITY_RESULT_RESULT_CODE, responseCode);
        broadcastIntent.putExtra(Constant.LOCAL_BROADCAST_INTENT_EXTRA_KEY_ON_ACTIVITY_RESULT_INTENT_DATA, intent);
        manager.sendBroadcast(broadcastIntent);

        super.onActivityResult(requestCode, responseCode, intent);
    }



    protected void onStart() {
        super.onStart();
    }

    protected void onResume() {
        super.onResume();
        // Lifecycle collection is paired with pauseCollectingLifecycleData in onPause. The
        // language is applied again because another activity may have changed it while this one
        // was in the background.
        Config.collectLifecycleData(this);
        LocaleManger.setInitLanguage(this);
    }

    protected void onPause() {
        super.onPause();
        Config.pauseCollectingLifecycleData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The alert dialog is shared by all activities, so it is dismissed and its global slot
        // released here, allowing the next activity to show its own dialog.
        if(DialogUtils.getCurrentAlertDialog() != null){
            DialogUtils.getCurrentAlertDialog().dismiss();
            DialogUtils.setCurrentAlertDialog(null);
            DialogUtils.giveUpTheRightToShowAlertDialog();
        }

        // Both dialogs are dismissed at once and then set to null, so a later show through the
        // show methods builds a fresh dialog.
        if(progressDialog != null){
            progressDialog.dismissNow();
            progressDialog = null;
        }

        if(retainableProgressDialog != null){
            retainableProgressDialog.dismissNow();
            retainableProgressDialog = null;
        }
    }

    /**
     * Asks the server for a login URL for the given page and credentials, then opens the returned
     * URL in an external app. The session token, device id and current language go along with the
     * request.
     */
    public void openURLInExternalBrowserWithSilentLogin(String url, String msisdn, String password) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> objectMap = new HashMap<>();
        objectMap.put("url", url);
        objectMap.put("msisdn", msisdn);
        objectMap.put("password", password);
        Call<LoginUrlObject> call = apiService.POST_GET_LOGINURL(Constant.API_GET_LOGIN_URL, LocaleManger.getCurrentLanguage(this, 0), SharedPerferencesUtils.getSessionToken(this), SharedPerferencesUtils.getDeviceID(this), objectMap);
        APISimpleCallback<LoginUrlObject> callback = new APISimpleCallback<LoginUrlObject>() {
            @Override
            public void startWaiting(int cause) {
                // While the request waits for the user, the retainable dialog is counted as open
                // but hidden. Touch then stays blocked without a spinner covering whatever the
                // user must act on.
                if(cause == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION) {
                    showRetainableLoadingDialog();
                    makeRetainableLoadingDialogInvisible();
                } else {
                    showRetainableLoadingDialog();
                }
            }

            @Override
            public void endWaiting(int cause) {
                if(cause == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION) {
                    // The close must come before the visible call. Close brings the retain count
                    // to 0 first, so when the hide is lifted there is nothing left to show. In the
                    // other order, the dialog would appear again for a moment and then be
                    // dismissed.
                    closeRetainableLoadingDialog();
                    makeRetainableLoadingDialogVisible();
                } else {
                    closeRetainableLoadingDialog();
                }
            }

            @Override
            public void handleResponse(Response<LoginUrlObject> response, boolean isFromCache) {
                final LoginUrlObject responseObject = response.body();
                // Each throwExceptionIf call stops the handler when its condition holds, so no
                // browser is opened for a dead activity, a result code other than 1000, or a
                // missing data object.
                throwExceptionIfTrue(ValueUtils.isActivityDead(_AbstractActivity.this));
                throwExceptionIfRCCodeIsNot1000(responseObject);
                throwExceptionIfDataIsNull(responseObject);
                // Records when the silent login happened; clearCookies resets this to -1.
                AppData.getInstance().ssoCallTime = System.nanoTime();
                LogUtils.d("OKHTTP:", "apiGetURL  url:" + responseObject.data.loginURL);

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(responseObject.data.loginURL));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public void handleFailure(Throwable failureThrowable) {
                if(ValueUtils.isActivityDead(_AbstractActivity.this)) {
                    return;
                }
                // A dead activity gets no error UI. A network error is handled by the shared
                // helper first, and only other failures reach the back-off retry.
                if(handleNetworkConnectionErrorIfPossible(_AbstractActivity.this, failureThrowable, true, false)) {
                    return;
                }
                if(backOffAndCallAgainIfPossibleWithThrowable(failureThrowable)) {

                }
            }
        };
        callback.setRequestNameResID(R.string.RequestName_Login);
        callback.call(call);
    }

    /**
     * Returns true when it has sent the URL outside the in-app web view. A "_my3webview" value of
     * "0" or a "_my3browser" value of "1" opens the plain URL in an external app. A "_my3browser"
     * value of "2" first fetches a login URL. Key names are matched without regard to case, but
     * the values must match exactly. For example, "?_MY3BROWSER=2" sets both flags and goes
     * through openURLInExternalBrowserWithSilentLogin.
     */
    public boolean openURLWithExternalBrowserIfNeeded(String url) {
        try {
            Uri uri = Uri.parse(url);
            boolean shouldOpenExternal = false;
            boolean shouldLoginFirst = false;
            for (String key : uri.getQueryParameterNames()) {
                if(key.equalsIgnoreCase("_my3webview")) {
                    if(uri.getQueryParameter(key).equals("0")) {
                        shouldOpenExternal = true;
                    }
                } else if(key.equalsIgnoreCase("_my3browser")) {
                    if(uri.getQueryParameter(key).equals("1")) {
                        shouldOpenExternal = true;
                    } else if(uri.getQueryParameter(key).equals("2")) {
                        shouldOpenExternal = true;
                        shouldLoginFirst = true;
                    }
                }
            }
            if(shouldOpenExternal) {
                if(shouldLoginFirst) {
                    openURLInExternalBrowserWithSilentLogin(url, SharedPerferencesUtils.getMSISDNCompat(this), SharedPerferencesUtils.getPasswordCompat(this));
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Deep links that this environment cannot handle in the app are still given to the system,
        // so some other handler can open them.
        if(ValueUtils.isEnvironmentIncompatibleDeepLink(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return true;
        }
        return false;
    }



    public boolean goToLink(String link) {
        return this.goToLink(link, false);
    }
    /**
     * Returns false only for a null link. If the deep-link handler takes the link, the result is
     * true; any other link opens in the in-app browser, which also returns true.
     */
    public boolean goToLink(String link, boolean ssoLogin) {
        if(link == null) {
            return false;
        }
        if(( this.goToDeepLink(link) & Constant.DEEP_LINK_STATUS_HANDLED ) != 0) {
            return true;
        }
        openInAppBrowserOnNewActivity(null, link, ssoLogin, true);
        return true;
    }


    /**
     * Returns 0 for a null link or one with no deep-link destination. Otherwise it returns the
     * status from the destination overload.
     */
    public int goToDeepLink(String link) {
        if(link == null) {
            return 0;
        }
        String destination = ValueUtils.getDeepLinkDestinationFromURI(link);
        if(destination != null) {
            return this.goToDeepLink(destination, ValueUtils.getDeepLinkArgsFromURI(link));
        }
        return 0;
    }

    /**
     * Replaces whatever deep link was pending with this one and handles it at once. Since
     * handleDeepLink runs with checkOnly set to false, the result is 1 unless the destination is
     * empty or the arguments name a next handler.
     */
    public int goToDeepLink(String destination, Bundle arguments) {
        if(destination == null) return 0;
        AppData.getInstance().clearDeepLink();
        AppData.getInstance().addDeepLink(destination, arguments);
        return handleDeepLink(false, null, null);
    }

    /**
     * In run mode it reads the pending link from AppData; in check mode it reads the given
     * destination and arguments. Null values become an empty string and an empty Bundle. Run mode
     * consumes any link that has a destination and no "__next-handler__" entry and returns 1.
     * Check mode always returns 0.
     */
    public int handleDeepLink(boolean checkOnly, String requestedDestination, Bundle requestedArgs) {
        String destination = ValueUtils.returnBIfAIsNull((!checkOnly ? AppData.getInstance().getDeepLinkDestination(): requestedDestination), "");
        if(destination.isEmpty()) {
            return 0;
        }
        Bundle args = ValueUtils.returnBIfAIsNull((!checkOnly ? AppData.getInstance().getDeepLinkArg(): requestedArgs), new Bundle());
        // A "__next-handler__" entry means a particular fragment has already been chosen to take
        // the link, so this handler steps back.
        if(args.getString("__next-handler__") != null) {
            return 0;
        }

        if(!checkOnly) {
            AppData.getInstance().clearDeepLink();
            return 1;
        }

        return 0;
    }
    /**
     * Same two modes as handleDeepLink, but this handler maps each destination to an action. In
     * check mode it only reports 1 or 0; in run mode it also starts the action. Most actions run
     * through disableTouchInMilliSec, so input and the back key are blocked until the transition
     * starts. Some branches clear the stored link, and others keep it so that the screen they
     * open, or Application.goToDeepLink, can read it.
     */
    public int handleDeepLinkGlobally(boolean checkOnly, String requestedDestination, Bundle requestedArgs) {
        String destination = ValueUtils.returnBIfAIsNull((checkOnly ? requestedDestination: AppData.getInstance().getDeepLinkDestination()), "");
        if(destination.isEmpty()) {
            return 0;
        }

        // A logged-in prepaid user may follow only the web view and login destinations. Any other
        // link is consumed in run mode without effect and reported as not handled in check mode.
        if(AppData.getInstance().isPrepaid && AppData.getInstance().login && !"webview".equals(destination) && !"prepaid".equals(destination) && !"postpaid".equals(destination) && !"prepaid-login".equals(destination) && !"postpaid-login".equals(destination) && !"login".equals(destination)) {
            if(!checkOnly) {
                AppData.getInstance().clearDeepLink();
                return 1;
            }
            return 0;
        }

        Bundle args = ValueUtils.returnBIfAIsNull((checkOnly ? requestedArgs: AppData.getInstance().getDeepLinkArg()), new Bundle());
        long transitionDelay = Constant.getMinDeepLinkTransitionDelay();
        // "__from-handler__" marks a link passed on from another handler, and it gets the longer
        // delay so that the previous transition can finish first.
        if(args.getString("__from-handler__") != null) {transitionDelay = Constant.getMaxDeepLinkTransitionDelay();}
        if(args.getString("__next-handler__") != null) {return 0;}
        // The "fo" flag asks for a logout before the link is followed. A logged-in user is logged
        // out by the subclass and the flag is removed, so that the link is handled normally after
        // the logout. Removing the flag is what stops an endless loop of logouts, and the link is
        // kept for that later pass. For a guest the flag is only removed.
        if(ValueUtils.isStringRepresentTrue(args.getString("fo", "0"))) {
            if(AppData.getInstance().login) {
                if(!checkOnly) {
                    args.remove("fo");
                    if(this instanceof AdditionActivity) {
                        disableTouchInMilliSec(transitionDelay, new Runnable() {
                            @Override
                            public void run() {
                                ((AdditionActivity) _AbstractActivity.this).logouted();
                            }
                        });
                    } else if(this instanceof MainActivity) {
                        disableTouchInMilliSec(transitionDelay, new Runnable() {
                            @Override
                            public void run() {
                                ((MainActivity) _AbstractActivity.this).logout();
                            }
                        });
                    } else {
                        // An activity that is neither of the two known subclasses cannot log out,
                        // so the link is dropped.
                        AppData.getInstance().clearDeepLink();
                    }
                }
                return 1;
            } else {
                if(!checkOnly) {
                    args.remove("fo");
                }
            }
        }
        // Of the destinations handed to Application.goToDeepLink, only "home" clears the stored
        // link first. "bill", "data-usage", "vas" and "meter" keep it pending when they pass it
        // on.
        if("home".equals(destination)) {
            if(!checkOnly) {
                AppData.getInstance().clearDeepLink();
                disableTouchInMilliSec(transitionDelay, new Runnable() {
                    @Override
                    public void run() {Application.getApplication().goToDeepLink(destination, args, true);}
                });
            }
            return 1;
        } else if("bill".equals(destination)) {
            if(!checkOnly) {
                disableTouchInMilliSec(transitionDelay, new Runnable() {
                    @Override
                    public void run() {Application.getApplication().goToDeepLink(destination, args, true);}
                });
            }
            return 1;
        } else if("data-usage".equals(destination)) {
            if(!checkOnly) {
                disableTouchInMilliSec(transitionDelay, new Runnable() {
                    @Override
                    public void run() {Application.getApplication().goToDeepLink(destination, args, true);}
                });
            }
            return 1;
        } else if("vas".equals(destination)) {
            if(!checkOnly) {
                disableTouchInMilliSec(transitionDelay, new Runnable() {
                    @Override
                    public void run() {Application.getApplication().goToDeepLink(destination, args, true);}
                });
            }
            return 1;
        } else if("meter".equals(destination)) {
            if(!checkOnly) {
                disableTouchInMilliSec(transitionDelay, new Runnable() {
                    @Override
                    public void run() {Application.getApplication().goToDeepLink(destination, args, true);}
                });
            }
            return 1;
        } else if("settings".equals(destination)) {
            if(!checkOnly) {
                AppData.getInstance().clearDeepLink();
                disableTouchInMilliSec(transitionDelay, new Runnable() {
                    @Override
                    public void run() {openAdditionPage(EnumUtils.Pages.SETTING, Constant.TRANSITION_ANIMATION_SET_BOTTOM);}
                });
            }
            return 1;
        } else if("3shop".equals(destination)) {
            if(!checkOnly) {
                AppData.getInstance().clearDeepLink();
                disableTouchInMilliSec(transitionDelay, new Runnable() {
                    @Override
                    public void run() {openAdditionPage(EnumUtils.Pages.SHOP, Constant.TRANSITION_ANIMATION_SET_RIGHT);}
                });
            }
            return 1;
        } else if("webview".equals(destination) && !ValueUtils.isStringRepresentTrue(args.getString("login", "0"))) {
            if(!checkOnly) {
                final String url = ValueUtils.isHttpOrHttpsURL(args.getString("url")) ? args.getString("url"): null;
                final boolean noBottomNav = ValueUtils.isStringRepresentTrue(args.getString("nn", "0"));
                AppData.getInstance().clearDeepLink();
                disableTouchInMilliSec(transitionDelay, new Runnable() {
                    @Override
                    public void run() {openInAppBrowserOnNewActivity("", url, false, true, false, Constant.TRANSITION_ANIMATION_SET_BOTTOM, "", noBottomNav);}
                });
            }
            return 1;
        } else if("prepaid".equals(destination)) {
            if(!checkOnly) {
                final boolean needLoginFirst = ValueUtils.isStringRepresentTrue(args.getString("login", "0"));
                final String url = args.getString("url");
                AppData.getInstance().clearDeepLink();
                disableTouchInMilliSec(transitionDelay, new Runnable() {
                    @Override
                    public void run() {My3CordovaActivity.goToDTUrl(url, needLoginFirst, Constant.My3LoginV3UserTypeDTPrepaid, _AbstractActivity.this, true);}
                });
            }
            return 1;
        } else if("postpaid".equals(destination)) {
            if(!checkOnly) {
                final boolean needLoginFirst = ValueUtils.isStringRepresentTrue(args.getString("login", "0"));
                final String url = args.getString("url");
                AppData.getInstance().clearDeepLink();
                disableTouchInMilliSec(transitionDelay, new Runnable() {
                    @Override
                    public void run() {My3CordovaActivity.goToDTUrl(url, needLoginFirst, Constant.My3LoginV3UserTypeDTPostpaid, _AbstractActivity.this, true);}
                });
            }
            return 1;
        } else if("prepaid-login".equals(destination)) {
            if(!checkOnly) {
                final String username = args.getString("u", "");
                final String password = args.getString("p", "");
                final boolean isNoLogin = ValueUtils.isStringRepresentTrue(args.getString("no", "0"));

                int userType;
                if(args.getString("v", "1").equals("0")) {userType = Constant.My3LoginV3UserTypePrepaid;} else {userType = Constant.My3LoginV3UserTypeDTPrepaid;}

                // With "no" set, a user who already has a suitable session is left alone. Bit 2 of
                // userType accepts a logged-in non-DT prepaid account, and bit 8 accepts a DT
                // session whose stored user type also has bit 8 set.
                if(isNoLogin) {
                    boolean isCurrentAccountFine = false;
                    if(((userType & 2) != 0) && AppData.getInstance().login && SharedPerferencesUtils.getPrepaid(null)) {
                        isCurrentAccountFine = true;
                    }
                    if(!isCurrentAccountFine && ((userType & 8) != 0) && My3CordovaActivity.isCordovaActivityCreated && AppData.getInstance().isDTLogined && (SharedPerferencesUtils.getDTUserType() & 8) != 0) {
                        isCurrentAccountFine = true;
                    }

                    if(isCurrentAccountFine) {
                        AppData.getInstance().clearDeepLink();
                        return 1;
                    }
                }

                // A session that does not match is ended first, and the link stays pending so that
                // it can be handled after the logout. With no session, the login screen for the
                // requested type opens; the DT route is tried before the non-DT route.
                if(AppData.getInstance().login) {
                    if(this instanceof AdditionActivity) {
                        disableTouchInMilliSec(transitionDelay, new Runnable() {
                            @Override
                            public void run() {
                                ((AdditionActivity) _AbstractActivity.this).logouted();
                            }
                        });
                    } else if(this instanceof MainActivity) {
                        disableTouchInMilliSec(transitionDelay, new Runnable() {
                            @Override
                            public void run() {
                                ((MainActivity) _AbstractActivity.this).logout();
                            }
                        });
                    } else {
                        AppData.getInstance().clearDeepLink();
                    }
                } else {
                    if((userType & Constant.My3LoginV3UserTypeDT) != 0) {
                        final int tmpUserType = userType;
                        disableTouchInMilliSec(transitionDelay, new Runnable() {
                            @Override
                            public void run() {My3CordovaActivity.goToDTUrl(null, true, username, password, tmpUserType, false, tmpUserType, _AbstractActivity.this, true);}
                        });
                    } else if((userType & Constant.My3LoginV3UserTypeNonDT) != 0) {
                        final int tmpUserType = userType;
                        disableTouchInMilliSec(transitionDelay, new Runnable() {
                            @Override
                            public void run() {openLoginV4OnNewActivity(tmpUserType);}
                        });
                    } else {
                        AppData.getInstance().clearDeepLink();
                    }
                }
            }
            return 1;
        } else if("postpaid-login".equals(destination)) {
            if(!checkOnly) {
                final String username = args.getString("u", "");
                final String password = args.getString("p", "");
                final boolean isNoLogin = ValueUtils.isStringRepresentTrue(args.getString("no", "0"));

                int userType;
                if(args.getString("v", "1").equals("0")) {userType = Constant.My3LoginV3UserTypePostpaid;} else {userType = Constant.My3LoginV3UserTypeDTPostpaid;}

                if(isNoLogin) {
                    boolean isCurrentAccountFine = false;
                    if(((userType & 1) != 0) && AppData.getInstance().login && !SharedPerferencesUtils.getPrepaid(null)) {
                        isCurrentAccountFine = true;
                    }
                    if(!isCurrentAccountFine && ((userType & 4) != 0) && My3CordovaActivity.isCordovaActivityCreated && AppData.getInstance().isDTLogined && (SharedPerferencesUtils.getDTUserType() & 4) != 0) {
                        isCurrentAccountFine = true;
                    }

                    if(isCurrentAccountFine) {
                        AppData.getInstance().clearDeepLink();
                        return 1;
                    }
                }

                if(AppData.getInstance().login) {
                    if(this instanceof AdditionActivity) {
                        disableTouchInMilliSec(transitionDelay, new Runnable() {
                            @Override
                            public void run() {
                                ((AdditionActivity) _AbstractActivity.this).logouted();
                            }
                        });
                    } else if(this instanceof MainActivity) {
                        disableTouchInMilliSec(transitionDelay, new Runnable() {
                            @Override
                            public void run() {
                                ((MainActivity) _AbstractActivity.this).logout();
                            }
                        });
                    } else {
                        AppData.getInstance().clearDeepLink();
                    }
                } else {
                    if((userType & Constant.My3LoginV3UserTypeDT) != 0) {
                        final int tmpUserType = userType;
                        disableTouchInMilliSec(transitionDelay, new Runnable() {
                            @Override
                            public void run() {My3CordovaActivity.goToDTUrl(null, true, username, password, tmpUserType, false, tmpUserType, _AbstractActivity.this, true);}
                        });
                    } else if((userType & Constant.My3LoginV3UserTypeNonDT) != 0) {
                        final int tmpUserType = userType;
                        disableTouchInMilliSec(transitionDelay, new Runnable() {
                            @Override
                            public void run() {openLoginV4OnNewActivity(tmpUserType);}
                        });
                    } else {
                        AppData.getInstance().clearDeepLink();
                    }
                }
            }
            return 1;
        } else if("login".equals(destination)) {
            if(!checkOnly) {
                final String username = args.getString("u", "");
                final String password = args.getString("p", "");
                final boolean isNoLogin = ValueUtils.isStringRepresentTrue(args.getString("no", "0"));
                int userType;
                try {
                    userType = Integer.parseInt(args.getString("t", "15"));
                } catch (Exception e) {
                    userType = Constant.My3LoginV3UserTypeAny;
                }
                userType &= Constant.My3LoginV3UserTypeAny;

                // Any accepted bit that matches the current session is enough to keep it. This is
                // the same test as in the prepaid and postpaid branches, with the prepaid and
                // postpaid bits checked together.
                if(isNoLogin) {
                    boolean isCurrentAccountFine = false;
                    if(((userType & 2) != 0) && AppData.getInstance().login && SharedPerferencesUtils.getPrepaid(null)) {
                        isCurrentAccountFine = true;
                    }
                    if(((userType & 1) != 0) && AppData.getInstance().login && !SharedPerferencesUtils.getPrepaid(null)) {
                        isCurrentAccountFine = true;
                    }
                    if(((userType & 8) != 0) && My3CordovaActivity.isCordovaActivityCreated && AppData.getInstance().isDTLogined && (SharedPerferencesUtils.getDTUserType() & 8) != 0) {
                        isCurrentAccountFine = true;
                    }
                    if(!isCurrentAccountFine && ((userType & 4) != 0) && My3CordovaActivity.isCordovaActivityCreated && AppData.getInstance().isDTLogined && (SharedPerferencesUtils.getDTUserType() & 4) != 0) {
                        isCurrentAccountFine = true;
                    }

                    if(isCurrentAccountFine) {
                        AppData.getInstance().clearDeepLink();
                        return 1;
                    }
                }

                if(AppData.getInstance().login) {
                    if(this instanceof AdditionActivity) {
                        disableTouchInMilliSec(transitionDelay, new Runnable() {
                            @Override
                            public void run() {
                                ((AdditionActivity) _AbstractActivity.this).logouted();
                            }
                        });
                    } else if(this instanceof MainActivity) {
                        disableTouchInMilliSec(transitionDelay, new Runnable() {
                            @Override
                            public void run() {
                                ((MainActivity) _AbstractActivity.this).logout();
                            }
                        });
                    } else {
                        AppData.getInstance().clearDeepLink();
                    }
                } else {
                    if((userType & Constant.My3LoginV3UserTypeDT) != 0) {
                        final int tmpUserType = userType;
                        disableTouchInMilliSec(transitionDelay, new Runnable() {
                            @Override
                            public void run() {My3CordovaActivity.goToDTUrl(null, true, username, password, tmpUserType, false, tmpUserType, _AbstractActivity.this, true);}
                        });
                    } else if((userType & Constant.My3LoginV3UserTypeNonDT) != 0) {
                        final int tmpUserType = userType;
                        disableTouchInMilliSec(transitionDelay, new Runnable() {
                            @Override
                            public void run() {openLoginV4OnNewActivity(tmpUserType);}
                        });
                    } else {
                        AppData.getInstance().clearDeepLink();
                    }
                }
            }
            return 1;
        } else if("webview".equals(destination) || "rewards".equals(destination) || "inbox".equals(destination) || "roaming".equals(destination) || "more".equals(destination) || "qrcode".equals(destination) || "bill-usage".equals(destination) || "gamer".equals(destination) || "gamer-join".equals(destination) || "gamer-topic".equals(destination) || "gamer-offer".equals(destination) || "gamer-shop".equals(destination) || "member".equals(destination) || "member-offer".equals(destination) || "addr-proof".equals(destination) || "addr-letter".equals(destination) || "sticker".equals(destination)) { // valid login destinations
            if(AppData.getInstance().login) {
                // This is reached only for "webview" links with the login flag set, so the page
                // opens with SSO login turned on.
                if ("webview".equals(destination)) {
                    if(!checkOnly) {
                        final String url = ValueUtils.isHttpOrHttpsURL(args.getString("url")) ? args.getString("url"): null;
                        final boolean noBottomNav = ValueUtils.isStringRepresentTrue(args.getString("nn", "0"));
                        AppData.getInstance().clearDeepLink();
                        disableTouchInMilliSec(transitionDelay, new Runnable() {
                            @Override
                            public void run() {openInAppBrowserOnNewActivity("", url, true, true, false, Constant.TRANSITION_ANIMATION_SET_BOTTOM, "", noBottomNav);}
                        });
                    }
                    return 1;
                } else if("rewards".equals(destination)) {
                    if(!checkOnly) {
                        // The stored link is kept and marked with the fragment class that should
                        // take it, and these handlers return 0 for any link that carries that key.
                        // The newly opened activity therefore leaves the link to RewardsFragment.
                        // "inbox", "roaming", the gamer destinations and "sticker" work the same
                        // way with their own fragments.
                        args.putString("__next-handler__", RewardsFragment.class.getName());
                        disableTouchInMilliSec(transitionDelay, new Runnable() {
                            @Override
                            public void run() {openAdditionPage(EnumUtils.Pages.REWARDS, Constant.TRANSITION_ANIMATION_SET_RIGHT);}
                        });
                    }
                    return 1;
                } else if("inbox".equals(destination)) {
                    if(!checkOnly) {
                        args.putString("__next-handler__", InboxFragment.class.getName());
                        disableTouchInMilliSec(transitionDelay, new Runnable() {
                            @Override
                            public void run() {openAdditionPage(EnumUtils.Pages.INBOX, Constant.TRANSITION_ANIMATION_SET_RIGHT);}
                        });
                    }
                    return 1;
                } else if("roaming".equals(destination)) {
                    if(!checkOnly) {
                        args.putString("__next-handler__", RoamingFragmentV2.class.getName());
                        disableTouchInMilliSec(transitionDelay, new Runnable() {
                            @Override
                            public void run() {openAdditionPage(EnumUtils.Pages.ROAMING_V2, Constant.TRANSITION_ANIMATION_SET_RIGHT);}
                        });
                    }
                    return 1;
                } else if("more".equals(destination)) {
                    if(!checkOnly) {
                        AppData.getInstance().clearDeepLink();
                        disableTouchInMilliSec(transitionDelay, new Runnable() {
                            @Override
                            public void run() {openAdditionPage(EnumUtils.Pages.MY3, Constant.TRANSITION_ANIMATION_SET_BOTTOM);}
                        });
                    }
                    return 1;
                } else if("qrcode".equals(destination)) {
                    if(!checkOnly) {
                        disableTouchInMilliSec(transitionDelay, new Runnable() {
                            @Override
                            public void run() {openAdditionPage(EnumUtils.Pages.MY3, Constant.TRANSITION_ANIMATION_SET_BOTTOM);}
                        });
                    }
                    return 1;
                } else if("bill-usage".equals(destination)) {
                    if(!checkOnly) {
                        AppData.getInstance().clearDeepLink();
                        disableTouchInMilliSec(transitionDelay, new Runnable() {
                            @Override
                            public void run() {openAdditionPage(EnumUtils.Pages.BILL_USAGE, Constant.TRANSITION_ANIMATION_SET_RIGHT);}
                        });
                    }
                    return 1;
                } else if("gamer".equals(destination) || "gamer-join".equals(destination) || "gamer-topic".equals(destination) || "gamer-offer".equals(destination) || "gamer-shop".equals(destination)) {
                    if(!checkOnly) {
                        args.putString("__next-handler__", _3GamerHomeFragment.class.getName());
                        disableTouchInMilliSec(transitionDelay, new Runnable() {
                            @Override
                            public void run() {openAdditionPage(EnumUtils.Pages._3GAMER, Constant.TRANSITION_ANIMATION_SET_RIGHT);}
                        });
                    }
                    return 1;
                } else if("member".equals(destination)) {
                    if(!checkOnly) {
                        disableTouchInMilliSec(transitionDelay, new Runnable() {
                            @Override
                            public void run() {openAdditionPage(EnumUtils.Pages.MY3, Constant.TRANSITION_ANIMATION_SET_BOTTOM);}
                        });
                    }
                    return 1;
                } else if("member-offer".equals(destination)) {
                    if(!checkOnly) {
                        disableTouchInMilliSec(transitionDelay, new Runnable() {
                            @Override
                            public void run() {openAdditionPage(EnumUtils.Pages.MY3, Constant.TRANSITION_ANIMATION_SET_BOTTOM);}
                        });
                    }
                    return 1;
                } else if("addr-proof".equals(destination)) {
                    if(!checkOnly) {
                        AppData.getInstance().clearDeepLink();
                        // When no address proof is needed, the link is still consumed but nothing
                        // is shown. The pending flag is cleared just before the sheet opens, so
                        // the same prompt is not shown a second time.
                        if(AppData.getInstance().getAddressProofDataObject().needProof) {
                            disableTouchInMilliSec(transitionDelay, new Runnable() {
                                @Override
                                public void run() {
                                    AppData.getInstance().pendingToShowAddressProof = false;
                                    AddressProofBottomSheetFragment.showAddressProofBottomSheetFragment(getSupportFragmentManager());
                                }
                            });
                        }
                    }
                    return 1;
                }else if("addr-letter".equals(destination)){
                    if(!checkOnly) {
                        AppData.getInstance().clearDeepLink();
                        if(AppData.getInstance().getAddressProofDataObject().needProof) {
                            disableTouchInMilliSec(transitionDelay, new Runnable() {
                                @Override
                                public void run() {
                                    openAdditionPage(EnumUtils.Pages.ADDRESS_PROOF_LETTER, Constant.TRANSITION_ANIMATION_SET_RIGHT);
                                }
                            });
                        }
                    }
                    return 1;

                }else if ("sticker".equals(destination)) {
                    if(!checkOnly) {
                        args.putString("__next-handler__", WhatsAppStickerFragment.class.getName());
                        disableTouchInMilliSec(transitionDelay, new Runnable() {
                            @Override
                            public void run() {openAdditionPage(EnumUtils.Pages.WHATSAPP_STICKER, Constant.TRANSITION_ANIMATION_SET_RIGHT);}
                        });
                    }
                    return 1;
                } else {
                    // In the present list every destination has its own branch, so this branch is
                    // a fallback. It consumes an unknown login-only destination in run mode, and
                    // check mode goes on to return 0.
                    if (!checkOnly) {
                        AppData.getInstance().clearDeepLink();
                        return 1;
                    }
                }
                return 0;
            } else {
                if(!checkOnly) {
                    disableTouchInMilliSec(transitionDelay, new Runnable() {
                        @Override
                        public void run() {Application.getApplication().goToDeepLink(destination, args, true);}
                    });
                }
                return 1;
            }
        }

        // A destination that matches none of the branches is dropped in run mode, so it does not
        // stay pending and come back on a later pass.
        if(!checkOnly) {
            AppData.getInstance().clearDeepLink();
            return 1;
        }

        return 0;
    }

    /**
     * A delay of zero or less runs the action at once without locking anything. Otherwise touch
     * and the back key are locked until the action runs, and then each is released 350 ms later
     * through the delayed enable calls. For example, with a 500 ms delay the action runs at 500 ms
     * and input returns at about 850 ms.
     */
    public void disableTouchInMilliSec(long milliSec, final Runnable runnable) {
        if(milliSec <= 0) {
            if(runnable != null) {
                runnable.run();
            }
            return;
        }
        disableTouch();
        disableNavigationBackButton();
        // Posted on the main looper, so the action and the unlock always run on the UI thread,
        // wherever this was called from.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if(runnable != null) {
                    runnable.run();
                }
                enableTouch();
                enableNavigationBackButton();
            }
        }, milliSec);
    }

    public void disableTouch() {
        // Only the change from 0 to 1 sets the window flag. Later calls only add to the count, so
        // nested locks do not depend on the order in which they are released.
        if(disableTouchCount.incrementAndGet() == 1) {
            Window window = getWindow();
            if(window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        }
    }
    public void enableTouch() {
        enableTouch(350);
    }
    /**
     * Releases one lock after the given delay, or at once when the delay is zero or less. The
     * default of 350 ms keeps touch blocked briefly after a dialog closes or a transition starts.
     */
    public void enableTouch(long milliSec) {
        if(milliSec <= 0) {
            enableTouchNow();
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                enableTouchNow();
            }
        }, milliSec);
    }
    public void enableTouchNow() {
        // The flag is cleared only when the count reaches exactly 0. Extra releases push the count
        // below zero, and then a later disableTouch no longer reaches 1 and never sets the flag.
        if(disableTouchCount.decrementAndGet() == 0) {
            Window window = getWindow();
            if(window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        }
    }

    /**
     * No window flag is involved here: onKeyDown reads this counter through
     * isNavigationBackButtonDisabled, and the key is consumed while the count is above zero.
     */
    public void disableNavigationBackButton() {
        disableNavigationBackButtonCount.incrementAndGet();
    }
    public void enableNavigationBackButton() {
        enableNavigationBackButton(350);
    }
    public void enableNavigationBackButton(long milliSec) {
        if(milliSec <= 0) {
            enableNavigationBackButtonNow();
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                enableNavigationBackButtonNow();
            }
        }, milliSec);
    }
    public void enableNavigationBackButtonNow() {
        disableNavigationBackButtonCount.decrementAndGet();
    }
    public boolean isNavigationBackButtonDisabled() {
        return disableNavigationBackButtonCount.get() > 0;
    }


    /**
     * The DT bit is tested first, so a type with both the DT and non-DT bits opens the DT login. A
     * type with neither bit does nothing.
     */
    public void openLoginV4OnNewActivity(int loginScreenUserType) {
        if((loginScreenUserType & Constant.My3LoginV3UserTypeDT) != 0) {
            My3CordovaActivity.goToDTLogin(loginScreenUserType, this, true);
        } else if((loginScreenUserType & Constant.My3LoginV3UserTypeNonDT) != 0) {
            openLoginV3OnNewActivity(loginScreenUserType);
        }
    }

    /**
     * Opens the login page in AdditionActivity. The page reads "EXPECTED_USER_TYPE" to learn which
     * account types it should accept.
     */
    public void openLoginV3OnNewActivity(int loginScreenUserType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("page", EnumUtils.Pages.LOGIN_V3);
        bundle.putInt("EXPECTED_USER_TYPE", loginScreenUserType);
        this.openAdditionPage(bundle, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
    }
}
