/*
 * Handles the two ways a marketing message is shown: as an in-app message over the current
 * activity, or as a system notification when no activity is current. An in-app request moves a
 * three-state machine from IDLE to DOWNLOADING while the graphic downloads on the shared executor.
 * downloadComplete then renders it on the UI thread as a tagged fragment or a full-screen overlay
 * view and sets SHOW. Action and dismiss callbacks from the rendered view record an event, notify
 * the messaging delegate, clear the per-message fields and return to IDLE. Activity resume
 * re-renders a shown message, and activity pause removes it only when a configuration option is
 * on.
 */
package com.ralnoro.mkt.mobile.sdk.iam;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralnoro.mkt.mobile.sdk.InternalSingleton;
import com.ralnoro.mkt.mobile.sdk.SASCollector;
import com.ralnoro.mkt.mobile.sdk.SASCollectorEvent;
import com.ralnoro.mkt.mobile.sdk.SASCollectorIntentService;
import com.ralnoro.mkt.mobile.sdk.domain.MobileEvent;
import com.ralnoro.mkt.mobile.sdk.tasks.DownloadRemoteImageTask;
import com.ralnoro.mkt.mobile.sdk.util.SLog;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * One instance serves as both the download callback for in-app graphics and the listener for
 * rendered messages, so its fields describe at most one message at a time.
 */
public class MobileMessageHelper implements DownloadRemoteImageTask.Callback, BaseRootView.InAppActionListener {
    private static final String TAG = MobileMessageHelper.class.getSimpleName();

    /**
     * Only IDLE lets handleInAppMessage start a new message; DOWNLOADING and SHOW make it refuse.
     */
    public enum IAMState {IDLE, DOWNLOADING, SHOW}

    /**
     * Holds the generated id of the overlay view so it can be found again in the activity on
     * re-render or removal; it stays null on the fragment path.
     */
    private Integer currentIAMViewId = null; // View ID of the non-fragment in-app
    private PushData currentPushData = null;
    private String currentLocalGraphicFile = null;
    /**
     * The state is set from download callbacks as well as from UI-thread code, so it is held in an
     * AtomicReference.
     */
    private AtomicReference<IAMState> iamState = new AtomicReference<>(IAMState.IDLE);

    /**
     * Returns true only when a graphic download was started. A missing activity, missing content
     * or missing graphic all return false with the same log line, so a message without a graphic
     * is never shown in-app.
     */
    public boolean handleInAppMessage(Context context, PushData data, String pushJson) {

        if (iamState.get() != IAMState.IDLE) {
            SLog.w(TAG, "Ignoring in-app message request, IAM state is " + iamState.get());
            return false;
        }

        Activity currentActivity = InternalSingleton.get().getCurrentActivity();

        if (currentActivity != null && data.content != null && data.content.graphic != null) {
            // The data must be stored before the download starts because downloadComplete and
            // renderInAppMessage read it from this field.
            currentPushData = data;
            iamState.set(IAMState.DOWNLOADING);
            InternalSingleton.get().getCommonExecutor().execute(new DownloadRemoteImageTask(currentPushData.content.graphic, this));
            return true;
        } else {
            SLog.i(TAG, "No current activity, unable to show mobile message");
            return false;
        }
    }

    public IAMState getIAMState() {
        return this.iamState.get();
    }

    /**
     * Posts a notification only when no activity is current. A nonblank graphic is downloaded
     * first and the notification is posted from the callback with the application context;
     * otherwise it is posted at once. spot_viewable is recorded immediately in both cases, before
     * any download has finished.
     */
    public void handlePushNotification(final Context context, final PushData pd, final Map<String, String> attrs) {
        if (InternalSingleton.get().getCurrentActivity() == null) {
            if (pd.content.graphic != null && pd.content.graphic.trim().length() > 0) {
                // Attempt to grab the graphic so we can add it to the notification.
                InternalSingleton.get().getCommonExecutor().execute(new DownloadRemoteImageTask(pd.content.graphic,
                        new DownloadRemoteImageTask.Callback() {

                            @Override
                            public void downloadComplete(String localGraphicFile) {
                                // showNotification decodes content.graphic as a local file, so the
                                // remote value is replaced with the downloaded file path before
                                // posting.
                                pd.content.graphic = localGraphicFile;
                                String spotId = attrs.get("spot_id");
                                showNotification(InternalSingleton.get().getApplication(), pd, spotId);
                            }

                            @Override
                            public void downloadFailure(String error) {
                                // On a failed download no notification is posted at all.
                                SLog.e(TAG, "Error during notification graphic download: " + error);
                            }
                        }));

            } else {
                showNotification(context, pd, attrs.get("spot_id"));
            }
            InternalSingleton.get().addAppEventInternal(
                    new SASCollectorEvent("spot_viewable", attrs),
                    MobileEvent.SessionIndicator.NO_NEW_SESSION
            );
        } else {
            SLog.d(TAG, "Ignoring push notification, app is in focus.");
        }
    }

    /**
     * Builds and posts one notification. It returns without posting when the context is null, the
     * application info can't be loaded, or a graphic is set but can't be decoded.
     */
    private void showNotification(Context context, PushData data, String spotId){

        if (context == null) {
            SLog.e(TAG, "Null context passed to showNotification.");
            return;
        }

        // The current time in milliseconds is truncated to its low 32 bits, so the value can be
        // negative. It serves as both the notification id and the PendingIntent request code,
        // which keeps each notification's intent distinct.
        final int notifyId = (int) System.currentTimeMillis();

        SharedPreferences prefs = context.getSharedPreferences("com.ralnoro.mkt.mobile.sdk.SASCollector", Context.MODE_PRIVATE);

        ApplicationInfo ai;

        int smallIcon;
        int smallIconBackgroundColor;

        try {
            ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Without a stored icon resource the app's own icon is used; a stored color of 0 means
            // no accent color, which is checked before setColor below.
            smallIcon = prefs.getInt("mobile.message.icon.resource", ai.icon);
            smallIconBackgroundColor = prefs.getInt("mobile.message.icon.color.resource", 0);
        } catch (PackageManager.NameNotFoundException e) {
            SLog.e(TAG, "Error loading application info: " + e.getMessage());
            return;
        }

        Notification.Builder builder = new Notification.Builder(context);

        Notification.Style style;

        // A null or blank graphic gives a text-only expanded style; otherwise the graphic is
        // expected to be a local file path.
        if (data.content.graphic == null || data.content.graphic.trim().length() == 0) {
            style = new Notification.BigTextStyle().bigText(data.content.body);

            if (data.content.title != null) {
                style = ((Notification.BigTextStyle) style).setBigContentTitle(data.content.title);
            }
        } else {
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(new File(data.content.graphic)));
                if (bitmap == null) {
                    SLog.e(TAG, "Error loading notification graphic");
                    return;
                }
                // Setting a null big large icon hides the large icon in the expanded view so the
                // picture is not shown twice, while the collapsed view uses the bitmap as its
                // large icon.
                style = new Notification.BigPictureStyle()
                        .bigPicture(bitmap)
                        .bigLargeIcon((Bitmap) null)
                        .setSummaryText(data.content.body);
                builder.setLargeIcon(bitmap);

                if (data.content.title != null) {
                    style = ((Notification.BigPictureStyle) style).setBigContentTitle(data.content.title);
                }
            } catch (Exception e) {
                SLog.e(TAG, "Error loading notification graphic: " + e.getClass().getSimpleName() + " " + e.getMessage());
                return;
            }

        }

        builder.setStyle(style);
        builder.setSmallIcon(smallIcon);

        if (data.content.title != null) {
            builder.setContentTitle(data.content.title);
        } else {
            // With no title in the message the notification falls back to the application label.
            builder.setContentTitle(context.getPackageManager().getApplicationLabel(ai));
        }
        builder.setContentText(data.content.body);
        builder.setAutoCancel(true);
        builder.setShowWhen(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && smallIconBackgroundColor != 0) { //"The accent color to use"
            builder.setColor(smallIconBackgroundColor);
        }

        // Always create a launch intent for the notification, even if there is a delegated Intent provided.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // This flag is set only on the launch intent; if the delegate supplies an intent, that
        // intent replaces this one and does not get the flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

        // Launch delegated / provided intent if it exists.
        if (data.actions != null && data.actions.length != 0 &&
                data.actions[0].link != null &&
                InternalSingleton.get().getMobileMessagingDelegate2() != null) {
            // The delegate is asked only when the first action has a link; a null reply keeps the
            // launch intent.
            Intent notifIntent = InternalSingleton.get().getMobileMessagingDelegate2().getNotificationIntent(data.actions[0].link);
            if (notifIntent == null) {
                SLog.i(TAG, "No Notification Intent provided by MobileMessagingDelegate, notification will open default launch Intent for app");
            } else {
                intent = notifIntent;
            }
        }

        // Always add the message metadata to the outbound intent.
        intent.putExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_ID, notifyId);
        // spotId comes from the push attributes and may be null when they lack spot_id.
        intent.putExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_CREATIVE_ID, data.creativeId);
        intent.putExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_TASK_ID, data.taskId);
        intent.putExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_EVENT_ID, data.eventId);
        intent.putExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_SPOT_ID, spotId);
        // Only the first action is forwarded; any further actions are not placed on the intent.
        if (data.actions != null && data.actions.length > 0) {
            SLog.d(TAG, "Adding action: %s %s", data.actions[0].event, data.actions[0].link);
            intent.putExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_ACTION_EVENT_ID, data.actions[0].event);
            intent.putExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_ACTION_LINK, data.actions[0].link);
        } else {
            SLog.w(TAG, "No actions in message.");
        }
        // getExtras is non-null here because extras were put just above; the loop only logs them.
        for (String key : intent.getExtras().keySet()) {
            SLog.d(TAG, "Outbound Intent extra: %s=%s", key, intent.getExtras().get(key));
        }

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(intent);

        // FLAG_ONE_SHOT lets the intent fire once, and FLAG_IMMUTABLE stops its extras from being
        // changed by the receiver.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(notifyId, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        builder.setContentIntent(pendingIntent);

        // This must run before build(); when it returns early the builder keeps no channel id.
        checkForNotificationChannel(context, builder);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(notifyId, builder.build());
    }

    /**
     * Uses the stored channel id, or the platform default channel when none is stored, and sets it
     * only if that channel exists and its importance is not IMPORTANCE_NONE. Before Android 8.0
     * nothing is set.
     */
    private void checkForNotificationChannel(Context context, Notification.Builder builder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SharedPreferences prefs = context.getSharedPreferences("com.ralnoro.mkt.mobile.sdk.SASCollector", Context.MODE_PRIVATE);
            String channelId = prefs.getString("push.notification.channel.id", null);

            try {
                // getMethod throws NoSuchMethodException when the method is absent, which is
                // caught below and ends channel setup.
                if (builder.getClass().getMethod("setChannelId", String.class) == null) {
                    throw new Exception("No setChannelId method found.");
                }
            } catch (Exception e) {
                SLog.w(TAG, "Error accessing notification channel API, support-v4 library dependency may need update.");
                return;
            }

            if (channelId == null) {
                SLog.d(TAG, "Using default notification channel.");
                // The lookup below decides whether this default channel actually exists for the
                // app.
                channelId = NotificationChannel.DEFAULT_CHANNEL_ID;
            }

            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = mNotificationManager.getNotificationChannel(channelId);
            if (channel == null) {
                SLog.e(TAG, "Notification channel %s not found", channelId);
                return;
            }

            if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                SLog.w(TAG, "Notification channel is blocked.");
                return;
            }

            builder.setChannelId(channelId);
        } else {
            SLog.i(TAG, "Pre-8.0 Android level, skipping notification channel.");
        }
    }


    /**
     * Runs on the UI thread, from downloadComplete's runnable or from notifyActivityResume. A
     * fragment activity gets a tagged fragment and any other activity gets an overlay view. An
     * already rendered fragment or view is reused rather than duplicated, and each path ends in
     * SHOW or IDLE.
     */
    private void renderInAppMessage() {
        SLog.d(TAG, "Rendering in-app message.");
        Activity currentActivity = InternalSingleton.get().getCurrentActivity();

        if (currentActivity != null) {
            if (isJetpackActivity(currentActivity)) {
                FragmentActivity jetpackActivity = (FragmentActivity) currentActivity;
                // The tag lookup finds a fragment the FragmentManager restored after the activity
                // was recreated, which is how a resume avoids adding a second copy.
                Fragment jetpackFragment = jetpackActivity.getSupportFragmentManager().findFragmentByTag("sas.mobile.message.tag");
                if (jetpackFragment == null) {
                    SLog.d(TAG, "Adding new fragment for in-app message.");

                    InAppFragmentInterface fragment;

                    // The template picks the fragment class; an unknown template drops back to
                    // IDLE without showing anything.
                    if ("creative.mobileInAppMessage.large".equals(currentPushData.template)) {
                        fragment = new com.ralnoro.mkt.mobile.sdk.iam.LargeMessageFragmentX();
                    } else if ("creative.mobileInAppMessage.small".equals(currentPushData.template)) {
                        fragment = new com.ralnoro.mkt.mobile.sdk.iam.SmallMessageFragmentX();
                    } else {
                        SLog.e(TAG, "Unexpected in-app message template: " + currentPushData.template);
                        iamState.set(IAMState.IDLE);
                        return;
                    }

                    fragment.setInAppActionListener(this);

                    Bundle args = new Bundle();
                    // The message travels as JSON and the graphic as a file path in the arguments,
                    // which the FragmentManager keeps when it recreates the fragment.
                    args.putString("push_data", InternalSingleton.get().getJsonHandler().toJson(currentPushData));
                    args.putString("bmp_parcel", currentLocalGraphicFile);
                    fragment.setArguments(args);

                    fragment.showInAppFragment(jetpackActivity.getSupportFragmentManager());
                    iamState.set(IAMState.SHOW);
                } else {
                    SLog.d(TAG, "Fragment already rendered: " + jetpackFragment.getClass().getName());
                    if (jetpackFragment instanceof InAppFragmentInterface) {
                        ((InAppFragmentInterface) jetpackFragment).setInAppActionListener(this);
                        iamState.set(IAMState.SHOW);
                    } else {
                        SLog.e(TAG, "Unexpected fragment class: " + jetpackFragment.getClass().getName());
                        iamState.set(IAMState.IDLE);
                    }
                }
            } else {
                try {
                    // The stored id is looked up in the current activity, so a new activity finds
                    // nothing and gets a new overlay. If the id belongs to another view type the
                    // cast throws, which the catch below turns into IDLE.
                    ViewGroup currentInAppView = ((null == currentIAMViewId) ? null : (NonFragmentWrapper) currentActivity.findViewById(currentIAMViewId));

                    if (currentInAppView == null) {
                        SLog.d(TAG, "Rendering new non-fragment in-app.");
                        NonFragmentWrapper newInApp = new NonFragmentWrapper(currentActivity, currentPushData, currentLocalGraphicFile);
                        currentIAMViewId = newInApp.getId();
                        newInApp.setInAppActionListener(this);
                        // The overlay is laid over the activity's content at full width and
                        // height, and it takes focus so its key listener receives the Back key.
                        currentActivity.addContentView(newInApp, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        newInApp.requestFocus();
                        iamState.set(IAMState.SHOW);
                    } else {
                        SLog.d(TAG, "Non-fragment in-app already rendered: " + currentIAMViewId);
                        iamState.set(IAMState.SHOW);
                    }
                } catch (Exception e) {
                    SLog.w(TAG, "Failed to render IAM: " + e.getMessage());
                    iamState.set(IAMState.IDLE);
                }
            }
        } else {
            SLog.w(TAG, "Current Activity is no longer valid, unable to render IAM");
            iamState.set(IAMState.IDLE);
        }
    }

    /**
     * The fragment path needs both fragment support reported by the app environment and a
     * FragmentActivity.
     */
    private boolean isJetpackActivity(Activity activity) {
        return (InternalSingleton.get().getAppEnvironment().hasJetpackFragments() &&
                activity instanceof FragmentActivity);
    }

    /**
     * Stores the file path and posts rendering to the UI thread; the null check inside covers a
     * message cleared before the runnable runs. spot_viewable is recorded right away on the
     * calling thread, before and regardless of rendering.
     */
    @Override
    public void downloadComplete(String localGraphicFile) {

        currentLocalGraphicFile = localGraphicFile;

        InternalSingleton.get().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (currentPushData == null) {
                        SLog.w(TAG, "In-app data no longer valid, unable to render.");
                        return;
                    }
                    // Display the content
                    renderInAppMessage();

                } catch (Exception e) {
                    SLog.e(TAG, "Error rending in-app in UI thread: " + e.getMessage());
                }
            }

        });
        SASCollector.getInstance().addAppEvent("spot_viewable", getEventData());
    }

    /**
     * Only the state is reset; currentPushData is overwritten by the next accepted request.
     */
    @Override
    public void downloadFailure(String error) {
        iamState.set(IAMState.IDLE);
    }


    /**
     * Returns a new mutable map on each call so callers can add keys such as uri. spot_id joins
     * the application id and template, so id abc with template creative.mobileInAppMessage.small
     * gives abc_creative.mobileInAppMessage.small. With no current message the map is empty.
     */
    public Map<String, String> getEventData() {
        Map<String, String> eventData = new HashMap<>();
        if (null != currentPushData) {
            eventData.put("creative_id", currentPushData.creativeId);
            eventData.put("task_id", currentPushData.taskId);
            eventData.put("spot_id", String.format("%s_%s", SASCollector.getInstance().getApplicationID(), currentPushData.template));
            eventData.put("event_id", currentPushData.eventId);
        } else {
            SLog.e(TAG, "Unable to gather event data, current PushData not available.");
        }
        return eventData;
    }


    /**
     * Records the action as an event carrying the link as uri, then passes the link to the
     * delegate. The finally block clears the message and returns to IDLE even if either call
     * throws, and the exception still propagates.
     */
    @Override
    public void onInAppMessageAction(BaseRootView baseRootView, String action, String link) {
        SLog.d(TAG, "In-app message action: " + action + " " + link);
        try {
            Map<String, String> eventData = getEventData();
            eventData.put("uri", link);
            SASCollector.getInstance().addAppEvent(action, eventData);

            if (SASCollector.getInstance().getMobileMessagingDelegate2() != null) {
                SASCollector.getInstance().getMobileMessagingDelegate2().action(link, SASMobileMessagingDelegate2.SASMobileMessageType.IN_APP_MESSAGE);
            }
        } finally {
            this.currentPushData = null;
            this.currentLocalGraphicFile = null;
            this.currentIAMViewId = null;
            iamState.set(IAMState.IDLE);
        }
    }

    /**
     * The delegate is told first, then the message's own dismissEvent is recorded as the event
     * name; event data is read before the finally block clears the fields.
     */
    @Override
    public void onInAppMessageDismiss() {
        SLog.d(TAG, "In-app message dismissed.");
        try {
            if (SASCollector.getInstance().getMobileMessagingDelegate2() != null) {
                SASCollector.getInstance().getMobileMessagingDelegate2().dismissed();
            }
            Map<String, String> eventData = getEventData();
            SASCollector.getInstance().addAppEvent(this.currentPushData.dismissEvent, eventData);
        } finally {
            this.currentPushData = null;
            this.currentLocalGraphicFile = null;
            this.currentIAMViewId = null;
            iamState.set(IAMState.IDLE);
        }
    }

    /**
     * Asks the rendered message to dismiss itself rather than clearing state here. For the
     * overlay, dismissInApp calls back onInAppMessageDismiss, which resets the fields and state.
     */
    private void removeCurrentInAppMessage() {
        SLog.d(TAG, "Removing current in-app message.");
        Activity currentActivity = InternalSingleton.get().getCurrentActivity();

        if (currentActivity != null) {
            if (isJetpackActivity(currentActivity)) {
                FragmentActivity jetpackActivity = (FragmentActivity) currentActivity;
                Fragment currentJetpackInApp = jetpackActivity.getSupportFragmentManager().findFragmentByTag("sas.mobile.message.tag");
                if (currentJetpackInApp instanceof InAppFragmentInterface) {
                    ((InAppFragmentInterface) currentJetpackInApp).dismissInAppFragment();
                }
            } else {
                if (this.currentIAMViewId != null) {
                    NonFragmentWrapper currentInApp = (NonFragmentWrapper) currentActivity.findViewById(this.currentIAMViewId);
                    if (currentInApp != null) {
                        currentInApp.dismissInApp();
                    } else {
                        SLog.e(TAG, "No current in-app found by ID " + this.currentIAMViewId);
                    }
                } else {
                    SLog.d(TAG, "No in-app active.");
                }
            }
        } else {
            SLog.w(TAG, "No current activity, unable to remove current in-app message.");
        }
    }


    /**
     * Re-renders only while SHOW with data present. For example, after rotation the new activity
     * has no overlay with the stored id, so a new one is added, while the fragment path reuses the
     * restored fragment.
     */
    public void notifyActivityResume(Activity activity) {
        if (IAMState.SHOW == iamState.get() && currentPushData != null) {
            renderInAppMessage();
        }
    }

    /**
     * A configuration change never removes the message, so it survives rotation; otherwise removal
     * happens only when the option is set to true, and it defaults to false.
     */
    public void notifyActivityPaused(Activity activity) {
        if (!activity.isChangingConfigurations()) {
            if (Boolean.parseBoolean(InternalSingleton.get().getConfigurationOption("dismiss.in-app.on.activity.pause", Boolean.FALSE.toString()))) {
                this.removeCurrentInAppMessage();
            }
        } else {
            SLog.d(TAG, "Configuration change.");
        }
    }

}
