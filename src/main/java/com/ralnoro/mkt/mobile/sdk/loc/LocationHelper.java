/*
 * Obtains at most one location fix until resetState is called. syncLocation starts true and is
 * cleared once a request passes the context, flag, intent-service and fine-location checks. The
 * private lookup then uses the cheapest usable source. A GPS fix under a minute old goes straight
 * to LoadGeofencesTask. A network fix that is recent and accurate is sent to
 * SASCollectorIntentService. Otherwise a single update is requested from the location manager and
 * delivered to that service.
 */
package com.ralnoro.mkt.mobile.sdk.loc;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

import com.ralnoro.mkt.mobile.sdk.InternalSingleton;
import com.ralnoro.mkt.mobile.sdk.SASCollectorIntentService;
import com.ralnoro.mkt.mobile.sdk.domain.AppEnvironment;
import com.ralnoro.mkt.mobile.sdk.tasks.LoadGeofencesTask;
import com.ralnoro.mkt.mobile.sdk.util.SLog;

public class LocationHelper {
    private static final String TAG = LocationHelper.class.getSimpleName();

    private boolean syncLocation = true;    // whether the next request should perform a location update

    /**
     * Re-arms the helper so the next requestLocationUpdate performs a lookup again.
     */
    public void resetState() {
        syncLocation = true;
    }

    @SuppressWarnings("MissingPermission")
    public void requestLocationUpdate(Context activityContext) {
        if (activityContext == null) {
            SLog.e(TAG, "Null context provided to requestLocationUpdate");
            return;
        }
        if (!syncLocation) {
            SLog.d(TAG, "App is already resident, no location update.");
            return;
        }
        AppEnvironment appEnvironment = InternalSingleton.get().getAppEnvironment();
        if (!appEnvironment.hasSDKIntentService()) {
            SLog.e(TAG, "SASCollectorIntentService is not registered, unable to request location update.");
            return;
        }

        if (activityContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            SLog.e(TAG, "ACCESS_FINE_LOCATION permission is not granted, unable to request location update.");
            return;
        }
        // The flag is cleared before the lookup runs. If the lookup then stops early (no
        // permission on the current activity, or no provider), no retry happens until resetState.
        syncLocation = false;
        requestLocationUpdateViaLocationManager(activityContext);
    }

    @SuppressWarnings({"ResourceType", "deprecation"})
    private void requestLocationUpdateViaLocationManager(Context activityContext) {
        Activity act = InternalSingleton.get().getCurrentActivity();
        // A second permission check against the current activity, skipped when there is no current
        // activity.
        if (act != null && act.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            SLog.e(TAG, "Location permission not granted, unable request location update.");
            return;
        }
        SLog.d(TAG, "Requesting location update via location manager.");
        Intent locIntent = new Intent(activityContext, SASCollectorIntentService.class);
        locIntent.setAction(SASCollectorIntentService.ACTION_LOCATION_UPDATE);
        final LocationManager locationManager = (LocationManager) activityContext.getSystemService(Context.LOCATION_SERVICE);
        // use a cached location if it is less than a minute old
        Location lastGps = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // 60000 ms is one minute, so a GPS fix 45 s old is used and one 61 s old falls through.
        // GPS fixes have no accuracy limit and bypass the intent service.
        if (lastGps != null && System.currentTimeMillis() - lastGps.getTime() < 60000L) {
            SLog.d(TAG, "Using cached GPS location: " + lastGps.getAccuracy());
            InternalSingleton.exec(new LoadGeofencesTask(activityContext, lastGps));
        } else {
            Location lastNetwork = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            // A network fix must be under a minute old and have accuracy under 50 m; for example
            // 30 m is used, while 80 m falls through to a fresh request.
            if (lastNetwork != null && System.currentTimeMillis() - lastNetwork.getTime() < 60000L && lastNetwork.getAccuracy() < 50) {
                SLog.d(TAG, "Using cached Network location: " + lastNetwork.getAccuracy());
                // Uses the same extra key that the location manager uses for PendingIntent
                // updates, so the service receives cached and fresh fixes the same way.
                locIntent.putExtra(LocationManager.KEY_LOCATION_CHANGED, lastNetwork);
                activityContext.startService(locIntent);
            } else {
                Criteria crit = new Criteria();
                // A default Criteria sets no requirements, and enabledOnly true makes this null
                // when no provider is enabled.
                String bestProvider = locationManager.getBestProvider(crit, true);
                if (bestProvider != null) {
                    SLog.d(TAG, "Best provider is " + bestProvider);
                    PendingIntent locPendingIntent = PendingIntent.getService(activityContext, 0, locIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                    locationManager.requestSingleUpdate(crit, locPendingIntent);
                } else {
                    SLog.w(TAG, "No location provider available.");
                }
            }
        }
    }

}
