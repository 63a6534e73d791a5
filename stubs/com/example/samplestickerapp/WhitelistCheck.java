// Stand-in for WhitelistCheck of WhatsApp's sticker sample app (com.example.samplestickerapp, source
// only, no artifact): whether WhatsApp (or WhatsApp Business) is installed, and whether an installed
// one reports a pack as added. WhatsApp is a device app: where it is absent, no pack is added.
package com.example.samplestickerapp;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

public class WhitelistCheck {

    private static final String CONSUMER_PACKAGE = "com.whatsapp";
    private static final String SMB_PACKAGE = "com.whatsapp.w4b";

    public static boolean isWhitelisted(Context context, String identifier) {
        PackageManager packageManager = context.getPackageManager();
        return (isWhatsAppConsumerAppInstalled(packageManager) && isAddedIn(context, CONSUMER_PACKAGE, identifier))
                || (isWhatsAppSmbAppInstalled(packageManager) && isAddedIn(context, SMB_PACKAGE, identifier));
    }

    /** Asks the installed WhatsApp's whitelist provider; no answer counts as not added. */
    private static boolean isAddedIn(Context context, String whatsAppPackage, String identifier) {
        Uri uri = new Uri.Builder().scheme("content").authority(whatsAppPackage + ".provider.sticker_whitelist_check")
                .appendPath("is_whitelisted")
                .appendQueryParameter("authority", StickerContentProvider.AUTHORITY)
                .appendQueryParameter("identifier", identifier).build();
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            return cursor != null && cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow("result")) == 1;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static boolean isWhatsAppConsumerAppInstalled(PackageManager packageManager) {
        return isInstalled(packageManager, CONSUMER_PACKAGE);
    }

    public static boolean isWhatsAppSmbAppInstalled(PackageManager packageManager) {
        return isInstalled(packageManager, SMB_PACKAGE);
    }

    private static boolean isInstalled(PackageManager packageManager, String packageName) {
        try {
            return packageManager.getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
