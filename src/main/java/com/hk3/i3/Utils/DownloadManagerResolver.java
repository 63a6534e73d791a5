/*
 * Checks the enabled state of the system download manager package. Only when that state is one of
 * the three disabled ones does it show an alert whose settings button opens that package's details
 * page. resolve reports through its return value whether it took over, and
 * openDownloadManagerSettings falls back to the general app list when the details screen cannot be
 * opened.
 */
package com.hk3.i3.Utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.hk3.i3.R;

/**
 * Called when a download could not be queued. If the system's download manager is disabled, it
 * tells the user and offers its settings page, where it can be enabled again.
 */
public class DownloadManagerResolver {
    /**
     * Package of the system downloads provider, used both for the state check and for the settings
     * page.
     */
    private static final String DOWNLOAD_MANAGER_PACKAGE = "com.android.providers.downloads";

    /**
     * Returns true when the download manager is disabled and the dialog was shown, false when
     * there is nothing to resolve (enabled, or not found on the device).
     */
    public static boolean resolve(final Context context) {
        int state;
        try {
            // getApplicationEnabledSetting throws IllegalArgumentException for a package that is
            // not installed; that case counts as nothing to resolve.
            state = context.getPackageManager().getApplicationEnabledSetting(DOWNLOAD_MANAGER_PACKAGE);
        } catch (IllegalArgumentException e) {
            return false;
        }
        // DEFAULT and ENABLED states return false. Any disabled state, including disabled until
        // used, leads to the dialog.
        if (state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
            return false;
        }

        // Shown through DialogUtils, so it fades in and becomes the current alert dialog, but it
        // does not claim the right to show an alert.
        DialogUtils.showAlertDialogWithAnimation(new AlertDialog.Builder(context)
                .setMessage(R.string.download_failed)
                .setPositiveButton(R.string.go_to_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openDownloadManagerSettings(context);
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null));
        return true;
    }

    private static void openDownloadManagerSettings(Context context) {
        try {
            context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + DOWNLOAD_MANAGER_PACKAGE)));
        } catch (ActivityNotFoundException e) {
            // When no activity handles the per-package screen, the list of all apps opens instead,
            // from which the user can reach the download manager.
            context.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
        }
    }
}
