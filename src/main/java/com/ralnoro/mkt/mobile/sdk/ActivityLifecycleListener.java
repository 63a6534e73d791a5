package com.ralnoro.mkt.mobile.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnoro.mkt.mobile.sdk.util.SLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Determine current activity and application focus state.
 *
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    private final String TAG = ActivityLifecycleListener.class.getSimpleName();

    // Flag indicating whether the application has focus or not.
    private boolean appIsFocused = true;
    // Flag indicating whether to ignore the next activity reload.
    private boolean ignoreActivityReload = false;
    // Counter for tracking number of activities in fore ground.
    private AtomicInteger foregroundCounter = new AtomicInteger();
    // Current activity.
    private Activity currentActivity = null;

    /**
     * The context is not used.
     */
    public ActivityLifecycleListener(Context context) {
    }

    /**
     * Set the flag to ignore an activity reload.
     */
    public void ignoreActivityReload() {
        // Only set while focused, so the next start is skipped only during a reload in the
        // foreground.
        if (appIsFocused) {
            SLog.d(TAG, "Ignoring next activity load.");
            ignoreActivityReload = true;
        }
    }

    /**
     * @return The current application activity.
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Set the current activity and optionally initialize the foreground counter.
     *
     * @param activity        The new current activity
     * @param resetForeground Optionally reset the foreground counter.
     */
    public void setCurrentActivity(Activity activity, boolean resetForeground) {
        // Without a reset, only the activity reference changes and the counter is left as it is.
        currentActivity = activity;
        if (resetForeground) {
            foregroundCounter.set(0);
            // Counts the given activity as started, so a reset leaves exactly one foreground
            // activity and sends focus.
            onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        SLog.d(TAG, "Activity stopped: " + activity.getLocalClassName());
        if (!ignoreActivityReload) {
            // At zero the counter is not decremented, so an unmatched stop cannot push it below
            // zero, yet it still sends defocus.
            if ((foregroundCounter.get() == 0) || (foregroundCounter.decrementAndGet() == 0)) {
                currentActivity = null;
                appIsFocused = false;
                InternalSingleton.get().addAppEventInternal("defocus", null);
            }
            SLog.d(TAG, "Foreground counter : " + foregroundCounter.get());
        } else {
            SLog.d(TAG, "Ignoring due to activity reload.");
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        SLog.d(TAG, "Activity started: " + activity.getLocalClassName());
        // A skipped start clears the flag, and the matching stop before it was also skipped, so
        // the counter stays balanced through a reload.
        if (!ignoreActivityReload) {
            // Focus goes out only on the move from 0 to 1 foreground activities; starting one
            // activity over another sends nothing.
            if (foregroundCounter.incrementAndGet() == 1) {
                InternalSingleton.get().notifyFocus(currentActivity);
                appIsFocused = true;
                InternalSingleton.get().addAppEventInternal("focus", null);
            }
            SLog.d(TAG, "Foreground counter : " + foregroundCounter.get());
        } else {
            SLog.d(TAG, "Ignoring due to activity reload.");
            ignoreActivityReload = false;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        SLog.d(TAG, "Activity save instance state: %s", activity.getLocalClassName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        SLog.d(TAG, "Activity resumed: %s", activity.getLocalClassName());
        InternalSingleton.get().getMobileMessageHelper().notifyActivityResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        SLog.d(TAG, "Activity paused: %s", activity.getLocalClassName());
        InternalSingleton.get().getMobileMessageHelper().notifyActivityPaused(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        SLog.d(TAG, "Activity destroyed: %s", activity.getLocalClassName());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        SLog.d(TAG, "Activity created: %s", activity.getLocalClassName());
        Intent i = activity.getIntent();
        // Only activities opened from a notification carry this extra; other launches post no
        // event.
        if ((i != null) && (i.hasExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_ID))) {
            SLog.d(TAG,
                    "Notification click through Activity started for notification: "
                            + i.getIntExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_ID, 0));

            String openActionLink = i.getStringExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_ACTION_LINK);
            String actionEventId = i.getStringExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_ACTION_EVENT_ID);
            String creativeId = i.getStringExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_CREATIVE_ID);
            String taskId = i.getStringExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_TASK_ID);
            String spotId = i.getStringExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_SPOT_ID);
            handleNotificationOpened(actionEventId, creativeId, taskId, spotId, openActionLink);
        }
    }

    /**
     * Handle notification opened event.
     * <p>
     * Ensure action event ID provided before posting event.
     * Add provided creative ID, task ID, and spot ID to action event data.
     * Add action link to action event data if provided.
     *
     * @param actionEventId Event ID.
     * @param creativeId    Creative ID to be associated with the action event.
     * @param taskId        Task ID to be associated with the action event.
     * @param spotId        Spot ID to be associated with the action event.
     * @param actionLink    Action link to be associated with the action event.
     */
    private void handleNotificationOpened(String actionEventId, String creativeId, String taskId, String spotId, String actionLink) {
        // Without an action event id nothing is posted; the other values are added only when
        // present.
        if (actionEventId != null) {
            Map<String, String> eventData = new HashMap<>();
            if (creativeId != null)
                eventData.put("creative_id", creativeId);
            if (taskId != null)
                eventData.put("task_id", taskId);
            if (spotId != null)
                eventData.put("spot_id", spotId);
            if (actionLink != null)
                eventData.put("uri", actionLink);
            InternalSingleton.get().addAppEventInternal(actionEventId, eventData);
        } else {
            SLog.w(TAG, "No action event specified.");
        }
    }

}
