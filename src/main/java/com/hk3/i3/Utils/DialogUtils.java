/*
 * Builds and shows the app's alert dialogs, each through showAlertDialogWithAnimation, which fades
 * it in and records it as the current alert dialog. The right to show an alert is a static flag
 * with a counter. A caller claims it, shows its alert, then gives it back at once or after a
 * delay; a delayed give-up checks the counter so it cannot free a later claim. Most show methods
 * first check canShowOn and return silently when the context is not a live Activity.
 */
package com.hk3.i3.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.hk3.i3.Activity.AdditionActivity;
import com.hk3.i3.Activity.MainActivity;
import com.hk3.i3.Base.Application;
import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.R;
import com.hk3.i3.Utils.Object.RcObject;
import com.hk3.i3.View.LogoutDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The app's dialogs. Alerts that must not pile up (network, server and session errors) first claim
 * the one right to show an alert and give it back when the user has answered.
 */
public class DialogUtils {
    /**
     * Shared across the app, and read or written only under the DialogUtils class lock, through
     * synchronized static methods and blocks.
     */
    private static boolean rightClaimed = false;
    // Counts the claims, so that a delayed give-up only frees the claim it was made for.
    private static int claimCount = 0;
    /**
     * Weak, so keeping the last dialog here does not stop it, or its activity, from being freed.
     */
    private static WeakReference<Dialog> currentAlertDialog = new WeakReference<>(null);

    /**
     * Returns true only to a caller that finds the right free. Any further claim before a give-up
     * gets false.
     */
    public static synchronized boolean claimTheRightToShowAlertDialog() {
        if (rightClaimed) {
            return false;
        }
        rightClaimed = true;
        claimCount++;
        return true;
    }

    /**
     * Frees the right at once, whichever claim holds it.
     */
    public static synchronized void giveUpTheRightToShowAlertDialog() {
        rightClaimed = false;
    }

    // Frees the right after the delay, so that the next alert doesn't pop up as this one closes.
    public static void giveUpTheRightToShowAlertDialog(int delayMillis) {
        // The count is read at the time of the give-up, not when the Runnable runs.
        final int claim;
        synchronized (DialogUtils.class) {
            claim = claimCount;
        }
        // Posted to the main looper, so the release happens on the UI thread after delayMillis.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (DialogUtils.class) {
                    // For example, claim 3 schedules its release. If the right is freed and
                    // claimed again (count 4) before the delay ends, the Runnable sees 3 != 4 and
                    // leaves the new claim alone.
                    if (claim == claimCount) {
                        rightClaimed = false;
                    }
                }
            }
        }, delayMillis);
    }

    // True while an alert holds the right: a full-screen banner shown now would cover it.
    public static synchronized boolean willFullscreenBannerCoverAlertDialog() {
        return rightClaimed;
    }

    /**
     * Null if no dialog has been shown, or once the last one has been freed.
     */
    public static Dialog getCurrentAlertDialog() {
        return currentAlertDialog.get();
    }

    public static void setCurrentAlertDialog(Dialog dialog) {
        currentAlertDialog = new WeakReference<>(dialog);
    }

    public static AlertDialog showAlertDialogWithAnimation(AlertDialog.Builder builder) {
        return showAlertDialogWithAnimation(builder.create());
    }

    // Shows the dialog fading in.
    public static AlertDialog showAlertDialogWithAnimation(AlertDialog dialog) {
        // Shown first, then its window's decor view is set transparent and animated to opaque over
        // 200 ms. A dialog without a window is shown without the fade.
        dialog.show();
        if (dialog.getWindow() != null) {
            View decorView = dialog.getWindow().getDecorView();
            decorView.setAlpha(0f);
            decorView.animate().alpha(1f).setDuration(200).start();
        }
        currentAlertDialog = new WeakReference<Dialog>(dialog);
        return dialog;
    }

    // A dialog needs a live activity's window.
    private static boolean canShowOn(Context context) {
        // False for a non-Activity context and for an activity that ValueUtils reports as dead, so
        // the show methods do nothing in those cases.
        return context instanceof Activity && !ValueUtils.isActivityDead((Activity) context);
    }

    // An error from the server: its message, or the generic one; a session that ended (rc 2004) sends the user to log in again.
    public static void AlertDialogShow(final Context context, int rc, String message) {
        if (!canShowOn(context)) {
            return;
        }
        // Not cancelable, so the dialog closes only through its button.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(false);
        // The session-expired dialog needs loginExpired, which only MainActivity and
        // AdditionActivity provide here. In any other activity an expiry code falls through to the
        // plain message branch.
        if (rc == Constant.EXPIRY_CODE && (context instanceof MainActivity || context instanceof AdditionActivity)) {
            builder.setMessage(R.string.dialog_session_expired)
                    .setPositiveButton(R.string.btn_login, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (context instanceof MainActivity) {
                                ((MainActivity) context).loginExpired();
                            } else {
                                ((AdditionActivity) context).loginExpired();
                            }
                        }
                    });
        } else {
            // A null or empty message falls back to the generic server-error text.
            builder.setMessage(TextUtils.isEmpty(message) ? context.getString(R.string.dialog_server_error) : message)
                    .setPositiveButton(R.string.dialog_ok, null);
        }
        showAlertDialogWithAnimation(builder);
    }

    public static void alertDialogShow(Context context, RcObject rc) {
        // A null RcObject is passed on as rc 0 with a null message, so the plain branch shows the
        // generic server-error text.
        AlertDialogShow(context, rc == null ? 0 : rc.rc, rc == null ? null : rc.message);
    }

    public static void showSimpleAlertDialog(FragmentActivity activity, boolean cancelable, String message) {
        showSimpleAlertDialog(activity, cancelable, null, message);
    }

    public static void showSimpleAlertDialog(FragmentActivity activity, boolean cancelable, String title, String message) {
        showSimpleAlertDialog(activity, cancelable, title, message, null);
    }

    public static void showSimpleAlertDialog(FragmentActivity activity, boolean cancelable, String title, String message, String buttonTitle) {
        if (!canShowOn(activity)) {
            return;
        }
        showAlertDialogWithAnimation(new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(buttonTitle == null ? activity.getString(R.string.dialog_ok) : buttonTitle, null));
    }

    public static void QuitDialogShow(final Activity activity) {
        if (!canShowOn(activity)) {
            return;
        }
        showAlertDialogWithAnimation(new AlertDialog.Builder(activity)
                .setMessage(R.string.dialog_quit_app)
                .setPositiveButton(R.string.leave, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // finishAffinity closes this activity and those below it in the same task.
                        activity.finishAffinity();
                    }
                })
                .setNegativeButton(R.string.cancel, null));
    }

    // Asks before handing the number to the phone's dialler.
    public static void TelDialogShow(final Context context, final String number) {
        // An empty number shows no dialog.
        if (!canShowOn(context) || TextUtils.isEmpty(number)) {
            return;
        }
        showAlertDialogWithAnimation(new AlertDialog.Builder(context)
                .setMessage(number)
                .setPositiveButton(R.string.dialog_call, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.cancel, null));
    }

    public static void showLogOutDialog(FragmentActivity activity) {
        if (!canShowOn(activity)) {
            return;
        }
        new LogoutDialog(activity).show();
    }

    // Names the permissions that were refused and offers the app's settings page to allow them.
    public static void showPermissionResultDialog(final FragmentActivity activity, String[] permissions, int[] grantResults) {
        if (!canShowOn(activity)) {
            return;
        }
        PackageManager packageManager = activity.getPackageManager();
        ArrayList<String> refused = new ArrayList<>();
        // Walks both arrays together and stops at the shorter one, so mismatched lengths do not
        // throw.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            String label = permissions[i];
            try {
                // Uses the system's readable label when the permission is known; an unknown name
                // keeps the raw permission string. Two refusals, for example, become one message
                // with both labels joined by ", ".
                label = packageManager.getPermissionInfo(permissions[i], 0).loadLabel(packageManager).toString();
            } catch (PackageManager.NameNotFoundException e) {
                // keep the permission's name
            }
            refused.add(label);
        }
        // All granted, or empty arrays: no dialog is shown.
        if (refused.isEmpty()) {
            return;
        }
        showAlertDialogWithAnimation(new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.dialog_permission_refused, TextUtils.join(", ", refused)))
                .setPositiveButton(R.string.go_to_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's own details page in system settings.
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null)));
                    }
                })
                .setNegativeButton(R.string.cancel, null));
    }

    // Soft update: the user may go on; forced update: the dialog stays. True when a dialog is shown.
    public static boolean showAppUpdateDialogIfNecessary(FragmentActivity activity, DialogInterface.OnDismissListener onDismissListener) {
        // Delegates to a LoginV4Manager made only for this check, with the arguments 0, false and
        // false.
        return new LoginV4Manager(0, false, false, activity).showAppUpdateDialogIfNecessary(activity, onDismissListener);
    }

    // Opens the 3Care self-service page in the browser, signed in with the given number and password.
    public static void login3Care(Context context, String msisdn, String password) {
        // The link comes from the app config; a null value means nothing is opened.
        String url = AppData.getInstance().getConfig(Constant.THREE_CARE_LINK).value;
        if (url == null) {
            return;
        }
        // Inside one of the app's activities, the activity opens the page; from any other context
        // the Application does.
        if (context instanceof _AbstractActivity) {
            ((_AbstractActivity) context).openURLInExternalBrowserWithSilentLogin(url, msisdn, password);
        } else {
            Application.openURLInExternalBrowserWithSilentLogin(url, msisdn, password);
        }
    }
}
