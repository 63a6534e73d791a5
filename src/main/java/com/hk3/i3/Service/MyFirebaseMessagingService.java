/*
 * Handles Firebase Cloud Messaging token refreshes and incoming messages. A new token goes to
 * SASCollector, to a local broadcast and to AppsFlyerLib. An incoming message is dropped if it is
 * an uninstall-tracking ping or if notifications are disabled or blocked in preferences. Otherwise
 * its data map is copied into a Bundle and checked for a MobileMessage payload. It is then queued
 * in AppData as an in-app message, consumed by SASCollector through handleCI360MobileMessage, or
 * turned into a system notification by sendNotification that opens SplashActivity with title,
 * message and deep-link extras. setActivityListenerInCI360SDK swaps the SDK's private activity
 * listener by reflection around the SASCollector hand-off.
 */
package com.hk3.i3.Service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.hk3.i3.Activity.SplashActivity;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.LogUtils;
import com.hk3.i3.Utils.Networking.API.APISimpleCallback;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import com.hk3.i3.Utils.ValueUtils;
import com.ralnoro.mkt.mobile.sdk.ActivityLifecycleListener;
import com.ralnoro.mkt.mobile.sdk.InternalSingleton;
import com.ralnoro.mkt.mobile.sdk.JsonHandler;
import com.ralnoro.mkt.mobile.sdk.SASCollector;
import com.ralnoro.mkt.mobile.sdk.iam.PushData;

import java.lang.reflect.Field;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "TAG";

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        sendRegistrationToServer(token);
        // Handed to the receiver that _AbstractActivity.Receiver registers, which registers it with the backend.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("BroadcastIntent").putExtra("gcmToken", token));
        // The same token is given to AppsFlyerLib so that uninstall-tracking pushes can reach this
        // device.
        AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // count becomes 1 only when notifications are enabled at system level and the in-app
        // preference does not block push; otherwise handling ends before anything is parsed or
        // shown.
        int count = 0;

        // Uninstall-tracking pings carry the af-uinstall-tracking key and must never produce a
        // visible notification, so they are dropped first.
        if (remoteMessage.getData().containsKey("af-uinstall-tracking")) {
            return;
        }

        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            if (!SharedPerferencesUtils.isPushNotificationBlocked(this)) {
                count++;
            }
        }

        if (count == 0) {
            return;
        }

        Bundle pushNotificationDataBundle = new Bundle();

        // The data payload is a String-to-String map, so every entry becomes a string extra. The
        // keys read below (MobileMessage, action, param, MSG, link) all come from this bundle.
        for(Map.Entry<String, String> entry : remoteMessage.getData().entrySet()){
            pushNotificationDataBundle.putString(entry.getKey(), entry.getValue());
        }

        boolean isCI360SDKMessage = false;
        boolean isCI360SDKInAppMessage = false;
        // If fromJson yields null, pushData.template throws before isCI360SDKMessage is set. That
        // exception and any parse error are swallowed, leaving both flags false, so the message is
        // handled as an ordinary push.
        try {
            if (SASCollector.getInstance().isInitialized()) {
                String MobileMessage = pushNotificationDataBundle.getString("MobileMessage");
                if(MobileMessage != null)
                {
                    JsonHandler handler = new JsonHandler();
                    PushData pushData = handler.fromJson(MobileMessage, PushData.class);
                    if (pushData.template != null)
                    {
                        if("creative.mobileInAppMessage.large".equals(pushData.template) || "creative.mobileInAppMessage.small".equals(pushData.template))
                        {
                            isCI360SDKInAppMessage = true;
                        }
                    }
                    // Any parsable MobileMessage counts as an SDK message. Only the large and
                    // small in-app templates also set the in-app flag.
                    isCI360SDKMessage = true;
                }
            }
        } catch (Exception e) {
            //do nothing
        }

        // In-app templates are only queued in AppData. They are neither shown as a notification
        // nor passed to handleCI360MobileMessage.
        if (isCI360SDKMessage && isCI360SDKInAppMessage) {
            AppData.getInstance().addCI360InAppMessage(pushNotificationDataBundle);
            return;
        }

        // Non-SDK bundles are also offered to SASCollector. A true result means the collector
        // consumed the message, and nothing else is shown.
        boolean isFinished = handleCI360MobileMessage(pushNotificationDataBundle, isCI360SDKMessage);

        if (!isFinished) {
            String action = pushNotificationDataBundle.getString("action");
            // A data-only message has no notification part: its text is then MSG under the app's name.
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            String title = notification != null ? notification.getTitle() : getString(R.string.app_name);
            String content = notification != null ? notification.getBody() : pushNotificationDataBundle.getString("MSG");
            // Routing by action: "ft-prepaid-redirect" shows title and content with param as the
            // link and sets isFinished, so the MSG branch below is skipped. "dt-redirect" does the
            // same without the flag. Any other or missing action falls to the MSG branch.
            if (action != null) {
                if (action.equals("ft-prepaid-redirect")) {
                    String param = pushNotificationDataBundle.getString("param");
                    sendNotification(this, title, content, param);
                    isFinished = true;
                }
            }

            if (action != null && action.equals("dt-redirect")) {
                String param = pushNotificationDataBundle.getString("param");
                sendNotification(this, title, content, param);
            } else {
                if (!isFinished) {
                    String pushNotificationMessage = pushNotificationDataBundle.getString("MSG");
                    String link = pushNotificationDataBundle.getString("link");
                    // Only a non-empty MSG produces a notification here. Cached inbox responses
                    // are then cleared and an inbox broadcast is sent, so open screens can reload.
                    if (pushNotificationMessage != null && !pushNotificationMessage.isEmpty()) {
                        sendNotification(this, pushNotificationMessage, link);
                        APISimpleCallback.clearResponseCacheWithSubKey(Constant.API_INBOX);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(Constant.LOCAL_BROADCAST_INTENT_ACTION_INBOX_CONTENT_BACKEND_ADD));
                    }
                }
            }

        }
    }

    /**
     * The method is static synchronized so that detach, handle and restore run as one unit per
     * process. If two calls overlapped, the second could read the null left by the first and
     * restore null as the listener.
     */
    public static synchronized boolean handleCI360MobileMessage(Bundle pushNotificationDataBundle, boolean isCI360SDKMessage) {
        ActivityLifecycleListener activityListener = null;
        //detach the SDK's activity listener while handling the message, and restore it afterwards
        if (isCI360SDKMessage) {
            activityListener = setActivityListenerInCI360SDK(null);
        }

        // The collector gets the bundle whether or not it parsed as an SDK message here; only SDK
        // messages have their listener swapped.
        boolean handleMobileMessage = SASCollector.getInstance().handleMobileMessage(pushNotificationDataBundle);


        if (handleMobileMessage) {
            LogUtils.d(TAG, "It is a message for SASCollector.");
        }

        if (isCI360SDKMessage) {
            setActivityListenerInCI360SDK(activityListener);
        }

        return handleMobileMessage;
    }

    /**
     * The app name is used as the title for pushes that carry only a message.
     */
    public static void sendNotification(Context context, String message, String link) {
        sendNotification(context, context.getString(R.string.app_name), message, link);
    }

    public static void sendNotification(Context context, String title, String content, String link) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("hk.com.three.my3plus.intent.extra.PUSH_NOTIFICATION_TITLE", title);
        intent.putExtra("hk.com.three.my3plus.intent.extra.PUSH_NOTIFICATION_MESSAGE", content);

        // The deep-link extras are added only when the link yields a non-empty destination;
        // arguments are attached only if they parse to a non-null Bundle.
        String deepLinkDestination = ValueUtils.getDeepLinkDestinationFromURI(link);
        Bundle deepLinkArguments = ValueUtils.getDeepLinkArgsFromURI(link);

        if (deepLinkDestination != null && !deepLinkDestination.isEmpty()) {
            intent.putExtra("hk.com.three.my3plus.intent.extra.DEEP_LINK_DESTINATION", deepLinkDestination);
            if (deepLinkArguments != null) {
                intent.putExtra("hk.com.three.my3plus.intent.extra.DEEP_LINK_ARGUMENTS", deepLinkArguments);
            }
        }

        // NEW_TASK is needed because the context may be a service, not an activity. CLEAR_TASK
        // wipes any existing task, so the splash screen starts fresh.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The cast keeps the low 32 bits of the millisecond clock, so two pushes a millisecond or
        // more apart get different values. Reused as both request code and notification ID, this
        // keeps each notification separate. It also stops the system from matching an earlier
        // PendingIntent whose extras, which are not part of the match, would be stale.
        int requestCode = (int) System.currentTimeMillis();
        int flags = 0;
        // From Android 12 (API 31) a PendingIntent must state its mutability. Earlier versions
        // keep flags at 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = flags | PendingIntent.FLAG_MUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode /* Request code */, intent,  flags);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context, Constant.NOTIFICATION_CHANNEL_ID_INBOX)
                        .setSmallIcon(getNotificationIcon())
                        .setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.my3_android_app_logo))
                        .setContentTitle(title)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setContentText(content)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                        .setAutoCancel(true)
                        .setDefaults(NotificationCompat.DEFAULT_SOUND)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(requestCode /* ID of notification */, notificationBuilder.build());
    }

    /**
     * Reflection reads the private activityListener field declared on InternalSingleton from the
     * SASCollector instance, writes the new listener in, and returns the previous value. If the
     * read fails, the exception is printed and null is returned.
     */
    public static ActivityLifecycleListener setActivityListenerInCI360SDK(ActivityLifecycleListener listener) {
        ActivityLifecycleListener ret = null;
        try {
            Field field = InternalSingleton.class.getDeclaredField("activityListener");
            field.setAccessible(true);
            ret = (ActivityLifecycleListener) field.get(SASCollector.getInstance());
            field.set(SASCollector.getInstance(), listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Null or empty tokens are not registered with SASCollector.
     */
    private void sendRegistrationToServer(String token) {
         if (token == null || token.isEmpty()) {
            return;
        }

        SASCollector.getInstance().registerForMobileMessages(token);
    }

    private static int getNotificationIcon() {
        return R.mipmap.icon_3_v2;
    }
}
