/*
 * Foreground service that, while running, takes a location fix about every 30 minutes and posts it
 * to the member-values API for a logged-in user. onCreate builds the fused client, the request and
 * the callback. onStartCommand shows an ongoing notification with a close action and schedules the
 * first request after 1 second. requestLocationWithDelay clears pending work and current updates,
 * then posts requestLocation. requestLocation checks permission and location settings before
 * asking for updates. Each result or loss of availability schedules the next cycle. The shared
 * handler and mDestroyed end the loop once onDestroy runs.
 */
package com.hk3.i3.Service;

import android.Manifest;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.hk3.i3.Activity.SplashActivity;
import com.hk3.i3.Base.Application;
import com.hk3.i3.R;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.Networking.API.ApiClient;
import com.hk3.i3.Utils.Networking.API.ApiInterface;
import com.hk3.i3.Utils.Object.RC_Object;
import com.hk3.i3.Utils.SharedPerferencesUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyLocationService extends Service {

    private static String TAG = "MyLocationService";

    private static int NOTIFICATION_ID = 9834;
    private static int CLOSE_ACTION_INTENT_REQUEST_CODE = 3823;
    private static int NOTIFICATION_CONTENT_INTENT_REQUEST_CODE = 8542;

    /**
     * The interval is in seconds and is multiplied by 1000 when posted: 1800 becomes 1,800,000 ms.
     */
    public static int TIME_INTERVAL_BETWEEN_LOCATIONS_IN_SECONDS = 1800;//30 minutes

    private FusedLocationProviderClient mFusedLocationClient;
    private LocationRequest mLocationRequest;
    private LocationCallback mLocationCallback;

    /**
     * All scheduling goes through this main-looper handler, so removeCallbacksAndMessages(null)
     * cancels any pending requestLocation.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The callbacks of asynchronous tasks can complete after onDestroy, so they check this flag
     * before scheduling more work.
     */
    private boolean mDestroyed = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void startMyLocationService() {
        try {
            Context appContext = Application.getAppContext();
            // From Android O, startForegroundService obliges the service to call startForeground
            // promptly, which onStartCommand does. Any exception from starting, such as a refused
            // background start, is printed and swallowed.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                appContext.startForegroundService(new Intent(appContext, MyLocationService.class));
            } else {
                appContext.startService(new Intent(appContext, MyLocationService.class));
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void stopMyLocationService() {
        try {
            Context appContext = Application.getAppContext();
            appContext.stopService(new Intent(appContext, MyLocationService.class));
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        mLocationRequest = Constant.creatreLocationRequestForUpload();

        // After a result, requestLocationWithDelay removes the updates and schedules the next
        // request. Each cycle therefore reports only the last location of one delivered batch
        // rather than streaming continuously.
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                Log.d(TAG, locationResult.toString());
                reportLocation(locationResult.getLastLocation());
                requestLocationWithDelay(TIME_INTERVAL_BETWEEN_LOCATIONS_IN_SECONDS);
            }

            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                // Losing availability restarts the wait. When availability holds, updates stay
                // active until a result arrives.
                if (!locationAvailability.isLocationAvailable()) {
                    requestLocationWithDelay(TIME_INTERVAL_BETWEEN_LOCATIONS_IN_SECONDS);
                }
            }
        };
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent contentIntent = new Intent(this, SplashActivity.class);

        // Tapping the notification opens SplashActivity with the 3shop deep-link destination.
        contentIntent.putExtra("hk.com.three.my3plus.intent.extra.DEEP_LINK_DESTINATION", "3shop");
        contentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent contentPendingIntent = PendingIntent.getActivity(this, NOTIFICATION_CONTENT_INTENT_REQUEST_CODE, contentIntent,  PendingIntent.FLAG_IMMUTABLE);

        String title = getString(R.string.three_shop);
        String content = getString(R.string.tap_for_knowing_the_nearest_3_shop);

        // The close action broadcasts to CloseActionReceiver, which stops this service.
        Intent closeIntent = new Intent(this, CloseActionReceiver.class);
        PendingIntent closePendingIntent = PendingIntent.getBroadcast(this, CLOSE_ACTION_INTENT_REQUEST_CODE, closeIntent, PendingIntent.FLAG_IMMUTABLE);


        Notification notification =
                new NotificationCompat.Builder(this, Constant.NOTIFICATION_CHANNEL_ID_GENERAL)
                        .setSmallIcon(R.mipmap.icon_3_v2)
                        .setOngoing(true)
                        .setPriority(NotificationCompat.PRIORITY_LOW)
                        .setContentIntent(contentPendingIntent)
                        .setContentTitle(title)
                        .setContentText(content)
                        .addAction(R.drawable.ic_close_black_24dp, getString(R.string.dialog_close), closePendingIntent)
                        .build();

        try {
            startForeground(NOTIFICATION_ID, notification);
            // The first fix is requested after 1 second rather than a full interval. A repeated
            // start command resets the schedule, because requestLocationWithDelay cancels what was
            // pending.
            requestLocationWithDelay(1);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        mDestroyed = true;
        // The flag is set before cleanup, so completion callbacks still in flight return without
        // posting new work.
        mHandler.removeCallbacksAndMessages(null);
        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        super.onDestroy();
    }

    private void requestLocationWithDelay(final long delayInSeconds) {
        // Clearing pending runnables and removing updates keeps at most one request cycle alive.
        // The next runnable is posted only once removal completes, whether it succeeded or failed,
        // so a new request does not overlap the old registration.
        mHandler.removeCallbacksAndMessages(null);
        Task<Void> task = mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        task.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (mDestroyed) {
                    return;
                }
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestLocation();
                    }
                }, Math.max(0, delayInSeconds) * 1000);
            }
        });
    }

    private boolean hasLocationPermission() {
        // Either coarse or fine location permission is enough.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestLocation () {
        if (!hasLocationPermission()) {
            // Without permission the service keeps running and checks again after a full interval.
            requestLocationWithDelay(TIME_INTERVAL_BETWEEN_LOCATIONS_IN_SECONDS);
            return;
        }

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);

        SettingsClient client = LocationServices.getSettingsClient(this);
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());

        task.addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                if (mDestroyed) {
                    return;
                }
                // Permission is checked again because it can be revoked while the settings check
                // is pending.
                if (!hasLocationPermission()) {
                    requestLocationWithDelay(TIME_INTERVAL_BETWEEN_LOCATIONS_IN_SECONDS);
                    return;
                }
                // Results are delivered on the main looper, the same thread as mHandler.
                mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                        mLocationCallback,
                        Looper.getMainLooper());
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Unsatisfied location settings, such as location being switched off, retry after
                // a full interval. mDestroyed is not checked here, but the completion listener in
                // requestLocationWithDelay checks it.
                requestLocationWithDelay(TIME_INTERVAL_BETWEEN_LOCATIONS_IN_SECONDS);
            }
        });
    }

    private void reportLocation(Location location) {
        if (location == null) {
            return;
        }
        String msisdn = SharedPerferencesUtils.getMSISDNCompat(this);
        //No reporting required for non-login user
        if (msisdn == null || msisdn.length() == 0) {
            return;
        }
        double lati = location.getLatitude();
        double longi = location.getLongitude();

        // Double.toString gives a plain decimal for ordinary coordinates, for example 22.3 becomes
        // "22.3". Magnitudes below 0.001 come out in scientific form, such as "1.0E-4".
        String lat = Double.toString(lati);
        String lng = Double.toString(longi);

        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> parameters = new HashMap<>();
        parameters.put("msisdn", msisdn);
        parameters.put("type", "TYPE_01");
        parameters.put("value1", lat);
        parameters.put("value2", lng);

        // The call carries the language, session token and device ID stored in preferences. It
        // runs asynchronously; the response code is only logged and a failure is only printed, so
        // the next fix simply sends a fresh report.
        Call<RC_Object> call = api.POST_MEMBER_VALUES(
                Constant.API_MEMBER_VALUES,
                LocaleManger.getCurrentLanguage(this, 0),
                SharedPerferencesUtils.getSessionToken(this),
                SharedPerferencesUtils.getDeviceID(this),
                parameters);

        call.enqueue(new Callback<RC_Object>() {
            @Override
            public void onResponse(Call<RC_Object> call, Response<RC_Object> response) {
                RC_Object object = response.body();
                if (object != null && object.rc != null) {
                    Log.d(TAG, "rc: " + object.rc.rc + ", message: " + object.rc.message);
                }
            }

            @Override
            public void onFailure(Call<RC_Object> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * The receiver is a static nested class, so the system can create it without a service
     * instance. It stops the service through the application context rather than the context it
     * receives.
     */
    public static class CloseActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            MyLocationService.stopMyLocationService();
        }
    }
}
