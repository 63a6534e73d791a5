/*
 * Calls DownloadManagerResolver.resolve twice on one activity. First no downloads provider package
 * is installed, and resolve returns false with no dialog; then the package is installed through
 * the shadow package manager and disabled, and resolve returns true and shows a dialog. Clicking
 * its positive button must start the system app-details settings for that package.
 */
package com.hk3.i3.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.hk3.i3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A failed download blames a disabled download manager only when it is disabled, and then offers its settings. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerResolverTest {

    @Test
    public void aDisabledDownloadManagerGetsADialogThatOpensItsSettings() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The app theme is set before resolve builds its appcompat dialog on this activity.
        activity.setTheme(R.style.AppTheme);

        // Package absent: resolve reports false and shows nothing, so a failed download is not
        // blamed on a missing manager.
        assertFalse(DownloadManagerResolver.resolve(activity));
        assertEquals(null, ShadowDialog.getLatestDialog());

        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        downloads.applicationInfo = new ApplicationInfo();
        downloads.applicationInfo.packageName = downloads.packageName;
        // A PackageInfo with matching application package name is enough for the shadow package
        // manager to list it.
        shadowOf(activity.getPackageManager()).installPackage(downloads);
        // DISABLED_USER is the state a user sets by disabling the app in settings.
        activity.getPackageManager().setApplicationEnabledSetting("com.android.providers.downloads",
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER, 0);
        assertTrue(DownloadManagerResolver.resolve(activity));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's effect is posted, so the looper is idled before reading the started
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data URI names the package in the package:<name> form.
        assertEquals("package:com.android.providers.downloads", settings.getDataString());
    }
}
