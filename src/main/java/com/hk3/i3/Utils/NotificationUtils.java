/*
 * Posts and cancels notifications on the reminder channel; tapping one opens the splash screen
 * with optional deep-link extras parsed from a URI. updateUnreadInboxMessageCountNotification
 * chooses between showing and removing the fixed-id inbox notification, while the other two
 * methods act on any id. Both catch every exception and only print it, so callers never see
 * failures. All work uses the context from Application.getAppContext().
 */
package com.hk3.i3.Utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.hk3.i3.Activity.SplashActivity;
import com.hk3.i3.Base.Application;
import com.hk3.i3.R;

public class NotificationUtils
{
    /**
     * These ranges of notification ids and PendingIntent request codes are reserved for postpaid
     * reminders. The inbox notification's 2988 and 9873 lie below both ranges, so they cannot
     * collide with them.
     */
    public static final int MIN_DT_POSTPAID_REMINDER_NOTIFICATION_ID = 3000;
    public static final int MAX_DT_POSTPAID_REMINDER_NOTIFICATION_ID = 4000;
    public static final int MIN_DT_POSTPAID_REMINDER_REQUEST_CODE = 10000;
    public static final int MAX_DT_POSTPAID_REMINDER_REQUEST_CODE = 11000;

    private static final int UNREAD_INBOX_MESSAGE_COUNT_NOTIFICATION_ID = 2988;
    private static final int UNREAD_INBOX_MESSAGE_COUNT_NOTIFICATION_CONTENT_INTENT_REQUEST_CODE = 9873;

    /**
     * A count of zero or less removes the notification. A count of 3 shows the plural text chosen
     * for 3, with 3 formatted in, and 3 as the badge number. The id is fixed, so each call
     * replaces the earlier notification.
     */
    public static void updateUnreadInboxMessageCountNotification(int unreadMessageCount) {
        if (unreadMessageCount <= 0) {
            removeReminderNotification(UNREAD_INBOX_MESSAGE_COUNT_NOTIFICATION_ID);
        } else {
            Context context = Application.getAppContext();
            showReminderNotification(
                    UNREAD_INBOX_MESSAGE_COUNT_NOTIFICATION_ID,
                    UNREAD_INBOX_MESSAGE_COUNT_NOTIFICATION_CONTENT_INTENT_REQUEST_CODE,
                    context.getString(R.string.inbox),
                    context.getResources().getQuantityString(
                            R.plurals.you_have_unread_messages,
                            unreadMessageCount,
                            unreadMessageCount
                    ),
                    "my3://inbox",
                    unreadMessageCount);
        }
    }

    public static void removeReminderNotification(int notificationId) {
        try {
            NotificationManager notificationManager = (NotificationManager) Application.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // Cancelling an id that is not currently posted has no effect.
            notificationManager.cancel(notificationId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showReminderNotification(int notificationId, int requestCode, final String title, final String content, final String desUri, int badgeCount) {
        try {
            final Context context = Application.getAppContext();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            String channelId = Constant.NOTIFICATION_CHANNEL_ID_REMINDER;

            Intent resultIntent = new Intent(Application.getAppContext(), SplashActivity.class);

            // Extras are added only when the URI yields a non-empty destination, and args only
            // alongside it. A URI without a destination therefore opens the splash screen with no
            // deep link.
            String destination = ValueUtils.getDeepLinkDestinationFromURI(desUri);
            Bundle args = ValueUtils.getDeepLinkArgsFromURI(desUri);
            if (destination != null && !destination.isEmpty()) {
                resultIntent.putExtra("hk.com.three.my3plus.intent.extra.DEEP_LINK_DESTINATION", destination);
                if (args != null) {
                    resultIntent.putExtra("hk.com.three.my3plus.intent.extra.DEEP_LINK_ARGUMENTS", args);
                }
            }

            // NEW_TASK allows starting the activity from outside an activity, and CLEAR_TASK
            // discards the existing task so the app restarts from the splash screen.
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // Intents that differ only in extras count as equal for PendingIntent matching, so the
            // requestCode is what keeps notifications with different deep links from sharing one
            // PendingIntent.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(context, requestCode, resultIntent, PendingIntent.FLAG_IMMUTABLE);

            // The notification has low priority and setAutoCancel(false), so it stays after a tap
            // until removed through removeReminderNotification.
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context, channelId)
                            .setSmallIcon(R.mipmap.icon_3_v2)
                            .setContentTitle(title)
                            .setContentText(content)
                            .setStyle(new NotificationCompat.BigTextStyle()
                                    .bigText(content))
                            .setNumber(badgeCount)
                            .setPriority(NotificationCompat.PRIORITY_LOW)
                            .setAutoCancel(false)
                            // Set the intent that will fire when the user taps the notification
                            .setContentIntent(resultPendingIntent)
                            ;

            // Post a notification.
            notificationManager.notify(notificationId, mBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
