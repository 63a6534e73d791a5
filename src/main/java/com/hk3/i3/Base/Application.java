/*
 * Keeps a static instance, passes the marketing SDK's tag server through Environment, installs the
 * SDK's message delegate, starts Firebase and Fresco, and creates the notification channels.
 * Lifecycle callbacks track the resumed _AbstractActivity and the number of started activities.
 * The first drives openURLInExternalBrowserWithSilentLogin, and the count drives the foreground
 * broadcast. It also routes deep links to MainActivity and offers root, debugger and emulator
 * checks.
 */
package com.hk3.i3.Base;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.FirebaseApp;
import com.hk3.i3.Activity.MainActivity;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.Environment;
import com.ralnoro.mkt.mobile.sdk.MonitoredApplication;
import com.ralnoro.mkt.mobile.sdk.SASCollector;
import com.ralnoro.mkt.mobile.sdk.iam.SASMobileMessagingDelegate2;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * The app's Application. MonitoredApplication initialises the marketing SDK in onCreate.
 */
public class Application extends MonitoredApplication {
    /**
     * Set in onCreate; before then getApplication returns null and getAppContext throws.
     */
    private static Application application;
    /**
     * Weak, so a closed activity is not kept alive; it is empty while no _AbstractActivity is
     * resumed.
     */
    private static WeakReference<_AbstractActivity> resumedActivity = new WeakReference<>(null);
    /**
     * Activities started and not yet stopped; it is 0 while the app is in the background.
     */
    private int startedActivities;

    public static Context getAppContext() {
        return application.getApplicationContext();
    }

    public static Application getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        // Assigned before super.onCreate, so anything run from there can already call
        // getAppContext.
        application = this;
        super.onCreate();
        SASCollector sdk = SASCollector.getInstance();
        // Only a tag server that is already set gets rewritten.
        if (sdk.getTagServer() != null) {
            sdk.setTagServer(Environment.server(sdk.getTagServer()));
        }
        // A message's link opens as any link would (the app's own schemes come back to it); a
        // dismissed in-app message lets the home go on with its pop-ups.
        sdk.setMobileMessagingDelegate2(new SASMobileMessagingDelegate2() {
            @Override
            public void action(String link, SASMobileMessageType type) {
                // NEW_TASK is required when an activity is started from the application context.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }

            @Override
            public void dismissed() {
                LocalBroadcastManager.getInstance(Application.this).sendBroadcast(new Intent(Constant.LOCAL_BROADCAST_INTENT_ACTION_CI360_IN_APP_MESSAGE_DISMISSED));
            }

            @Override
            public Intent getNotificationIntent(String link) {
                return null;
            }
        });
        FirebaseApp.initializeApp(this);
        Fresco.initialize(this);
        createNotificationChannels();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                if (activity instanceof _AbstractActivity) {
                    // Only an _AbstractActivity is tracked, since that type is what receives
                    // openURLInExternalBrowserWithSilentLogin.
                    resumedActivity = new WeakReference<>((_AbstractActivity) activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Cleared only when the paused activity is the tracked one, so a pause elsewhere
                // does not drop the current reference.
                if (resumedActivity.get() == activity) {
                    resumedActivity = new WeakReference<>(null);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
            @Override
            public void onActivityStarted(Activity activity) {
                // The first activity to start after none was started: the app enters the foreground.
                if (startedActivities++ == 0) {
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("APP_ENTERS_FOREGROUND"));
                }
            }
            @Override
            public void onActivityStopped(Activity activity) {
                // Paired with onActivityStarted; once the count drops back to 0, the next start
                // broadcasts again.
                startedActivities--;
            }
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            @Override
            public void onActivityDestroyed(Activity activity) {}
        });
    }

    private void createNotificationChannels() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        for (String id : new String[]{Constant.NOTIFICATION_CHANNEL_ID_GENERAL, Constant.NOTIFICATION_CHANNEL_ID_INBOX, Constant.NOTIFICATION_CHANNEL_ID_REMINDER}) {
            // The channel name is its id. Creating a channel whose id already exists does not
            // replace it, so this can run on every launch.
            manager.createNotificationChannel(new NotificationChannel(id, id, NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    // Opens the deep link on the home screen (MainActivity), which routes it from its intent.
    public void goToDeepLink(String destination, Bundle args, boolean checkHomeCanHandle) {
        // Null args are checked as an empty Bundle. When home does not need to handle the link,
        // the stored link is just dropped.
        if (checkHomeCanHandle && !MainActivity.shouldGoBackHomeToHandleDeepLink(destination, args == null ? new Bundle() : args)) {
            AppData.getInstance().clearDeepLink();
            return;
        }
        AppData.getInstance().clearDeepLink();
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(Constant.INTENT_EXTRAS_DEEP_LINK_DESTINATION, destination);
        intent.putExtra(Constant.INTENT_EXTRAS_DEEP_LINK_ARGUMENTS, args);
        // CLEAR_TASK with NEW_TASK ends the task's current activities, so MainActivity starts
        // alone with the link in its extras.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    // Done by the activity on screen, which shows the loading dialog while the login URL is fetched.
    public static void openURLInExternalBrowserWithSilentLogin(String url, String msisdn, String password) {
        // Nothing happens when no _AbstractActivity is resumed, for example while the app is in
        // the background.
        _AbstractActivity activity = resumedActivity.get();
        if (activity != null) {
            activity.openURLInExternalBrowserWithSilentLogin(url, msisdn, password);
        }
    }

    public boolean isRooted() {
        // Returns true at the first match: a test-keys build tag, or an su file in any of the
        // listed directories.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/data/local/bin/", "/data/local/xbin/", "/su/bin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    public boolean isDebuggerAttached() {
        // True while a debugger is connected or the process is waiting for one.
        return Debug.isDebuggerConnected() || Debug.waitingForDebugger();
    }

    public boolean isEmulator() {
        // True when any one of these build-field checks matches.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.PRODUCT.startsWith("sdk")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
    }
}
