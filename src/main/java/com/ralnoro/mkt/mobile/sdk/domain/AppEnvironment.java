/*
 * Probes the host app once and caches each answer in a boolean that a has* getter returns. Nothing
 * is rechecked later, so a permission granted after initialize is not seen. Every probe fails
 * closed: a missing package, class, library or service sets its flag to false instead of throwing.
 */
package com.ralnoro.mkt.mobile.sdk.domain;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.ralnoro.mkt.mobile.sdk.SASCollectorIntentService;

import java.util.Arrays;

/**
 * What the host app offers the SDK, found once at initialization: the permissions its manifest
 * declares or that are granted, the libraries on its class path, Play services, and whether the
 * SDK's intent service is registered.
 */
public class AppEnvironment {
    private boolean internetPermissions;
    private boolean bluetoothPermissions;
    private boolean gsonAvailable;
    private boolean jetpackFragments;
    private boolean playServices;
    private boolean sdkIntentService;

    public static AppEnvironment initialize(Application application) {
        AppEnvironment environment = new AppEnvironment();
        PackageManager packageManager = application.getPackageManager();
        try {
            // INTERNET is granted at install whenever the manifest asks for it.
            PackageInfo info = packageManager.getPackageInfo(application.getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest asks for none. The null check keeps
            // Arrays.asList from throwing a NullPointerException.
            environment.internetPermissions = info.requestedPermissions != null
                    && Arrays.asList(info.requestedPermissions).contains(Manifest.permission.INTERNET);
        } catch (PackageManager.NameNotFoundException e) {
            environment.internetPermissions = false;
        }
        // From Android 12 (VERSION_CODES.S), scanning needs the runtime BLUETOOTH_SCAN permission;
        // earlier versions use the install-time BLUETOOTH permission.
        String bluetooth = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? Manifest.permission.BLUETOOTH_SCAN : Manifest.permission.BLUETOOTH;
        // Only the permission chosen above is checked. On Android 12 and later, a granted
        // BLUETOOTH alone still gives false.
        environment.bluetoothPermissions = application.checkCallingOrSelfPermission(bluetooth) == PackageManager.PERMISSION_GRANTED;
        // Classes are looked up by name so the SDK can run without Gson or AndroidX on the class
        // path.
        environment.gsonAvailable = hasClass("com.google.gson.Gson");
        environment.jetpackFragments = hasClass("androidx.fragment.app.FragmentActivity");
        try {
            // Catching Throwable also covers NoClassDefFoundError when the Play services library
            // is absent. Any status other than SUCCESS, such as an update being required, counts
            // as unavailable.
            environment.playServices = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(application) == ConnectionResult.SUCCESS;
        } catch (Throwable noPlayServicesLibrary) {
            environment.playServices = false;
        }
        try {
            // getServiceInfo throws NameNotFoundException unless the app's merged manifest
            // declares SASCollectorIntentService. Flags 0 asks for no extra data.
            packageManager.getServiceInfo(new ComponentName(application, SASCollectorIntentService.class), 0);
            environment.sdkIntentService = true;
        } catch (PackageManager.NameNotFoundException e) {
            environment.sdkIntentService = false;
        }
        return environment;
    }

    private static boolean hasClass(String name) {
        try {
            // Class.forName also initializes the class, so its static initializers run during this
            // probe.
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public boolean hasInternetPermissions() {
        return internetPermissions;
    }

    public boolean hasBluetoothPermissions() {
        return bluetoothPermissions;
    }

    public boolean hasGSONAvailable() {
        return gsonAvailable;
    }

    public boolean hasJetpackFragments() {
        return jetpackFragments;
    }

    public boolean hasPlayServices() {
        return playServices;
    }

    public boolean hasSDKIntentService() {
        return sdkIntentService;
    }
}
