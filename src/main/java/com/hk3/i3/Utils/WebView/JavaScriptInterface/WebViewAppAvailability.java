/*
 * Lets page JavaScript ask whether a package is installed, by trying to look it up through
 * PackageManager.
 */
package com.hk3.i3.Utils.WebView.JavaScriptInterface;

import android.content.Context;
import android.content.pm.PackageManager;
import android.webkit.JavascriptInterface;

public class WebViewAppAvailability {

    private Context context;

    public WebViewAppAvailability(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public boolean isAppInstalled(String packageName) {
        if (this.context == null) return false;

        PackageManager pm = this.context.getPackageManager();
        boolean installed = false;

        try {
            // Only the lookup's success matters; the returned info is unused. An unknown name
            // throws NameNotFoundException, which maps to false. On Android 11 and later, packages
            // hidden by package-visibility rules report false the same way.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }

        return installed;
    }
}
