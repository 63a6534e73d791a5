/*
 * Keeps the app's geofences in step across an in-memory array, a JSON string stored under the key
 * "geofences" in a private shared-preferences file, and the Play services GeofencingClient.
 * setGeofences first loads the cache from preferences if it is empty. It then removes every cached
 * fence id from the client and only then registers the new fences, replaces the cache, and saves
 * the new JSON or deletes the key. restoreGeofences re-applies the stored set and clearGeofences
 * applies an empty one. getBeaconsForGeofence reads from the same cache, and registered fences
 * report their transitions as broadcasts to SASCollectorBroadcastReceiver.
 */
package com.ralnoro.mkt.mobile.sdk.loc;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.ralnoro.mkt.mobile.sdk.InternalSingleton;
import com.ralnoro.mkt.mobile.sdk.JsonHandler;
import com.ralnoro.mkt.mobile.sdk.SASCollectorBroadcastReceiver;
import com.ralnoro.mkt.mobile.sdk.domain.AppEnvironment;
import com.ralnoro.mkt.mobile.sdk.domain.SimpleBeacon;
import com.ralnoro.mkt.mobile.sdk.domain.SimpleGeofence;
import com.ralnoro.mkt.mobile.sdk.util.SLog;

import java.util.ArrayList;
import java.util.List;

public class GeofenceManager {

    public static final String TAG = GeofenceManager.class.getSimpleName();

    /**
     * Length zero means "not loaded yet", so each reader reloads from preferences whenever it is
     * empty; an empty stored set and an unloaded cache therefore look the same.
     */
    private SimpleGeofence[] cachedFences = new SimpleGeofence[0];

    private JsonHandler jsonHandler = new JsonHandler();

    /**
     * Collects the beacons of every cached fence whose id equals geofenceId. If several fences
     * share that id their lists are joined. The result is an empty list when nothing matches,
     * nothing is stored, or the stored JSON parses to null.
     */
    public List<SimpleBeacon> getBeaconsForGeofence(Context activityContext, String geofenceId) {
        List<SimpleBeacon> beacons = new ArrayList<SimpleBeacon>();
        // get the currently cached geofences or load from persistence
        if (cachedFences.length == 0) {
            // Same file and key that setGeofences writes, so this sees the last set saved there.
            SharedPreferences settings = activityContext.getSharedPreferences("com.ralnoro.mkt.mobile.sdk.SASCollector", Context.MODE_PRIVATE);
            String savedFences = settings.getString("geofences", null);
            if (savedFences != null) {
                SimpleGeofence[] restoredFences = jsonHandler.fromJson(savedFences, SimpleGeofence[].class);
                if (restoredFences != null) {
                    cachedFences = restoredFences;
                }
            }
        }
        for (SimpleGeofence geofence : cachedFences) {
            // Fences without a beacon list are skipped even when the id matches.
            if (geofence.getBeacons() != null && geofence.getId().equals(geofenceId)) {
                beacons.addAll(geofence.getBeacons());
            }
        }
        return beacons;
    }

    /**
     * The stored fences are handed to setGeofences, which loads the same ids into the cache,
     * removes them from the client and then adds them again; nothing happens when no JSON is
     * stored or it parses to null.
     */
    public void restoreGeofences(Context activityContext) {
        SharedPreferences settings = activityContext.getSharedPreferences("com.ralnoro.mkt.mobile.sdk.SASCollector", Context.MODE_PRIVATE);
        String savedFences = settings.getString("geofences", null);
        if (savedFences != null) {
            SimpleGeofence[] restoredFences = jsonHandler.fromJson(savedFences, SimpleGeofence[].class);
            if (restoredFences != null) {
                setGeofences(activityContext, restoredFences);
            }
        }
    }

    /**
     * An empty array makes setGeofences remove all cached ids from the client and delete the
     * stored key.
     */
    public void clearGeofences(Context context) {
        setGeofences(context, new SimpleGeofence[0]);
    }

    /**
     * Returns without touching the cache, preferences or the client when the environment is
     * missing or lacks Play services, so a requested clear or replace is then simply dropped.
     */
    @SuppressWarnings("MissingPermission")
    public void setGeofences(final Context context, final SimpleGeofence[] fences) {
        AppEnvironment appEnvironment = InternalSingleton.get().getAppEnvironment();
        if (appEnvironment == null || !appEnvironment.hasPlayServices()) {
            SLog.i(TAG, "Play services not available, unable to set geofences");
            return;
        }

        final SharedPreferences settings = context.getSharedPreferences("com.ralnoro.mkt.mobile.sdk.SASCollector", Context.MODE_PRIVATE);

        // If not already loaded, see if we have persisted fences
        if (cachedFences.length == 0) {
            String savedFences = settings.getString("geofences", null);
            if (savedFences != null) {
                SimpleGeofence[] restoredFences = jsonHandler.fromJson(savedFences, SimpleGeofence[].class);
                if (restoredFences != null) {
                    SLog.d(TAG, "Read " + restoredFences.length + " fences from persistence.");
                    cachedFences = restoredFences;
                }
            }
        }

        // Old ids are removed before new fences are added, and in this branch the add is only
        // issued from the removal callback.
        if (cachedFences.length > 0) {
            List<String> fenceIds = new ArrayList<String>();
            for (SimpleGeofence r : cachedFences) {
                fenceIds.add(r.getId());
            }
            SLog.d(TAG, "Removing " + fenceIds.size() + " existing fences.");
            GeofencingClient clr = LocationServices.getGeofencingClient(context);
            final Task<Void> task = clr.removeGeofences(fenceIds);
            task.addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    if (task.isSuccessful()) {
                        // The cache is emptied first so a null or empty fences argument leaves it
                        // empty with the key removed. The cache and preferences are updated as
                        // soon as applyNewGeofences is called, not when its add task finishes, so
                        // a failed add is only logged.
                        cachedFences = new SimpleGeofence[0];
                        SharedPreferences.Editor editor = settings.edit();
                        if (fences != null && fences.length > 0) {
                            applyNewGeofences(context, fences);
                            cachedFences = fences;
                            editor.putString("geofences", jsonHandler.toJson(cachedFences));
                        } else {
                            editor.remove("geofences");
                            SLog.d(TAG, "List of new fences is empty.");
                        }
                        editor.apply();
                    } else {
                        if (task.getException() != null) {
                            SLog.e(TAG, "Error clearing fences: (" + task.getException().getClass().getSimpleName() + ") " + task.getException().getMessage());
                        } else {
                            SLog.e(TAG, "Error clearing fences.");
                        }
                    }
                }
            });
        } else {
            // Nothing cached to remove, so the same replace-and-persist steps run at once without
            // waiting on a task.
            SLog.d(TAG, "No existing fences to remove.");
            cachedFences = new SimpleGeofence[0];
            SharedPreferences.Editor editor = settings.edit();
            if (fences != null && fences.length > 0) {
                applyNewGeofences(context, fences);
                cachedFences = fences;
                editor.putString("geofences", jsonHandler.toJson(fences));
            } else {
                editor.remove("geofences");
                SLog.d(TAG, "List of new fences is empty.");
            }
            editor.apply();
        }
    }

    /**
     * Puts every fence in one request, reading the optional "geofence.responsiveness" option once
     * for all of them. INITIAL_TRIGGER_ENTER makes a device already inside a fence get an enter
     * transition as soon as it is registered.
     */
    @SuppressWarnings("MissingPermission")
    private void applyNewGeofences(Context context, SimpleGeofence[] fences) {
        SLog.d(TAG, "Registering " + fences.length + " regions.");
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        Integer responsiveness = InternalSingleton.get().getIntegerConfigurationOption("geofence.responsiveness", null);
        for (SimpleGeofence f : fences) {
            builder.addGeofence(simpleGeofenceToGeofence(f, responsiveness));
        }
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);

        Intent gfIntent = new Intent(context, SASCollectorBroadcastReceiver.class);
        gfIntent.setAction(SASCollectorBroadcastReceiver.ACTION_GEOFENCE_TRANSITION);
        // Request code 0 with a fixed action yields the same PendingIntent on every call, and
        // FLAG_UPDATE_CURRENT refreshes it. FLAG_MUTABLE lets Play services add the geofencing
        // event data to the broadcast.
        PendingIntent geofencePendingIntent = PendingIntent.getBroadcast(context, 0, gfIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        GeofencingClient cli = LocationServices.getGeofencingClient(context);
        Task<Void> atask = cli.addGeofences(builder.build(), geofencePendingIntent);
        atask.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (!task.isSuccessful()) {
                    if (task.getException() != null) {
                        SLog.e(TAG, "Error adding geofences: (" + task.getException().getClass().getSimpleName() + ") " + task.getException().getMessage());
                    } else {
                        SLog.e(TAG, "Error adding geofences.");
                    }
                } else {
                    SLog.d(TAG, "Geofence registration complete.");
                }
            }
        });
    }

    /**
     * The fence id becomes the request id, so transitions can be matched back to SimpleGeofence
     * ids. Each fence watches both enter and exit and never expires, and responsiveness is set
     * only when the option is configured.
     */
    private Geofence simpleGeofenceToGeofence(SimpleGeofence f, Integer responsiveness) {
        Geofence.Builder builder = new Geofence.Builder();
        builder.setRequestId(f.getId())
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                .setCircularRegion(f.getLatitude(), f.getLongitude(), f.getRadius())
                .setExpirationDuration(Geofence.NEVER_EXPIRE);
        if (responsiveness != null) {
            builder.setNotificationResponsiveness(responsiveness);
        }
        return builder.build();
    }

}
