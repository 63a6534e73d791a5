/*
 * The app implements this callback interface for push and in-app messages. The type tells action
 * which kind of message the taken link came from, and dismissed reports a message that was closed
 * without an action.
 */
package com.ralnoro.mkt.mobile.sdk.iam;

import android.content.Intent;

/**
 * The app's hook into mobile messages: it handles the links of taken actions, hears of dismissals
 * and may give the intent a notification opens.
 */
public interface SASMobileMessagingDelegate2 {

    enum SASMobileMessageType {PUSH_NOTIFICATION, IN_APP_MESSAGE}

    void action(String link, SASMobileMessageType type);

    void dismissed();

    /**
     * @return the intent to open for a notification whose first action has this link, or null for
     * the app's launch intent.
     */
    Intent getNotificationIntent(String link);
}
