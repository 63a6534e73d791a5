/*
 * Warns about a slow 2G mobile connection at most once per process. The shared instance keeps the
 * presented flag, so after the warning has been shown once, every later call returns early.
 * checkNowAndPresentOnActivity checks the flag, the activity and the network, then claims the
 * app-wide dialog slot from DialogUtils; the dialog's dismiss listener hands that slot back.
 */
package com.hk3.i3.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.appcompat.app.AlertDialog;

import com.hk3.i3.R;

/**
 * Warns once per app run that the phone's mobile data is on a 2G network, which makes pages slow.
 */
public class Simple2GNetworkDetector {
    private static Simple2GNetworkDetector sharedInstance;
    private boolean presented = false;

    public static synchronized Simple2GNetworkDetector getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new Simple2GNetworkDetector();
        }
        return sharedInstance;
    }

    public void checkNowAndPresentOnActivity(Activity activity) {
        // The cheap checks run first, so the system network query runs only while nothing has been
        // shown and the activity is alive.
        if (presented || ValueUtils.isActivityDead(activity) || !isOn2G(activity)) {
            return;
        }
        // When another dialog holds the slot, this returns before presented is set, so a later
        // call can still show the warning.
        if (!DialogUtils.claimTheRightToShowAlertDialog()) {
            return;
        }
        // Set before the dialog is built, so a second call during the show animation returns at
        // the first check.
        presented = true;
        DialogUtils.showAlertDialogWithAnimation(new AlertDialog.Builder(activity)
                .setMessage(R.string.dialog_slow_2g_network)
                .setPositiveButton(R.string.dialog_ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs however the dialog closes, including the OK button, whose null
                        // listener still dismisses it, so the slot is always given back.
                        DialogUtils.giveUpTheRightToShowAlertDialog();
                    }
                }));
    }

    private static boolean isOn2G(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities nc = cm.getNetworkCapabilities(cm.getActiveNetwork());
        // Requires a cellular transport without Wi-Fi. With no active network the capabilities are
        // null, which counts as not on mobile data.
        boolean onMobileData = nc != null && nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) && !nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        // "UNKNOWN" never equals "2G", so an unreadable network type never triggers the warning.
        return onMobileData && "2G".equals(TelephonyNetworkReporter.networkGeneration(context));
    }
}
