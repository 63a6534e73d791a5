/*
 * Keeps the last toast in a static field so the next call can cancel it before showing its own.
 */
package com.hk3.i3.Utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows one toast at a time: a new one replaces the one on screen instead of queueing behind it.
 */
public class ToastUtils {
    private static Toast currentToast;

    public static void showToast(Context context, String message, int duration) {
        // With a null context nothing happens, and the toast already on screen stays.
        if (context == null) {
            return;
        }
        if (currentToast != null) {
            currentToast.cancel();
        }
        // The application context keeps the static field from holding on to an activity.
        currentToast = Toast.makeText(context.getApplicationContext(), message, duration);
        currentToast.show();
    }
}
