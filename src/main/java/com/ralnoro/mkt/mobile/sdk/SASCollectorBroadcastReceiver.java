/*
 * Receives system broadcasts for the location features. On boot completion it rebuilds the stored
 * geofences on a new thread; on a geofence transition it turns each triggering fence into a
 * reload, an enter or an exit. Leaving the index fence reloads geofences around the triggering
 * location. Other fences update the current-fence entry in shared preferences, start or skip
 * beacon scanning, call the app's geofence callback and queue an event. The context field is set
 * on each receive and read by the boot thread, and the preferences handle is opened once per
 * receiver instance.
 */
package com.ralnoro.mkt.mobile.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.ralnoro.mkt.mobile.sdk.domain.MobileEvent;
import com.ralnoro.mkt.mobile.sdk.domain.SimpleBeacon;
import com.ralnoro.mkt.mobile.sdk.loc.GeofenceManager;
import com.ralnoro.mkt.mobile.sdk.tasks.LoadGeofencesTask;
import com.ralnoro.mkt.mobile.sdk.util.SLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SASCollectorBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION_GEOFENCE_TRANSITION = SASCollectorBroadcastReceiver.class.getName() + "_GEOFENCE_TRANSITION";

    private final String TAG = SASCollectorBroadcastReceiver.class.getSimpleName();

    private Context context = null;
    private SharedPreferences sharedPreferences = null;

    @Override
    public void onReceive( Context context, Intent intent ) {

        // Saved in a field because the boot-time runnable reads it from another thread; every call
        // overwrites it.
        this.context = context;

        if ( Intent.ACTION_BOOT_COMPLETED.equals( intent.getAction() ) ) {

            SLog.d( TAG, "Boot Complete detected." );

            // Restoring runs on a plain thread so onReceive returns at once; nothing waits for it
            // to finish.
            new Thread( new Runnable() {

                @Override
                public void run() {

                    GeofenceManager geofenceManager = new GeofenceManager();
                    geofenceManager.restoreGeofences( SASCollectorBroadcastReceiver.this.context );

                }

            } ).start();

        }
        else if ( ACTION_GEOFENCE_TRANSITION.equals( intent.getAction() ) ) {

            final GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent( intent );

            // An event with an error stops here, so beacon scanning is not disabled and no
            // preferences change.
            if ( geofencingEvent.hasError() ) {

                SLog.e( TAG, "Error in geofencing event: " + geofencingEvent.getErrorCode() );

                return;

            }

            // handle the geofence transition
            handleGeofenceTransition( context, geofencingEvent );

        }
        else {

            SLog.w( TAG, "Unexpected intent action: " + intent.getAction() );

        }

    }

    private void handleGeofenceTransition( Context context, GeofencingEvent geofencingEvent ) {

        List<SimpleBeacon> beacons = null;

        if ( sharedPreferences == null ) {

            sharedPreferences = context.getSharedPreferences( MobileEventConstants.SHARED_PREFS_NAME, Context.MODE_PRIVATE );

        }

        // disable beacon scan for every geofence transition
        InternalSingleton.get().disableBeaconScan();

        // Beacon scanning has been stopped above, so after this event it runs again only if an
        // enter below finds beacons and Bluetooth permission.
        int geofenceTransition = geofencingEvent.getGeofenceTransition();

        List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();

        GeofenceManager geofenceManager = new GeofenceManager();

        if ( triggeringGeofences != null ) {

            for ( Geofence geofence : triggeringGeofences ) {

                SLog.d( TAG, "Geofence transition: " + geofence.getRequestId() + " " + geofenceTransition );

                String eventName = null;

                // check request id and process
                if ( geofence.getRequestId().equals( MobileEventConstants.GEOFENCE_INDEX_REGION ) ) {

                    // Only an exit from the index fence matters; it queues a load task with the
                    // triggering location. No event is logged for the index fence in either case.
                    if ( geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT ) {

                        Location location = geofencingEvent.getTriggeringLocation();

                        InternalSingleton.exec( new LoadGeofencesTask( InternalSingleton.get().getApplication(), location ) );

                    }

                }
                else {

                    switch ( geofenceTransition ) {

                        case ( Geofence.GEOFENCE_TRANSITION_ENTER ):

                            // ignore if already in this fence
                            String fenceId = sharedPreferences.getString( MobileEventConstants.SHARED_PREFS_KEY_CURRENT_FENCE, null );

                            // An enter is logged only when the stored fence differs. With "A"
                            // stored, entering "A" logs nothing, while entering "B" stores "B" and
                            // sets the enter event. Beacon lookup and the callback below still run
                            // for a repeated enter.
                            if ( ( fenceId == null ) || ( fenceId.equals( geofence.getRequestId() ) == false ) ) {

                                sharedPreferences.edit().putString( MobileEventConstants.SHARED_PREFS_KEY_CURRENT_FENCE, geofence.getRequestId() ).apply();

                                eventName = MobileEventConstants.EVT_GEOFENCE_ENTER;

                            }
                            else {

                                SLog.d( TAG, "Ignoring fence transition (%s) already in this fence.", geofence.getRequestId() );

                            }

                            // get beacons for this geofence
                            beacons = geofenceManager.getBeaconsForGeofence( context, geofence.getRequestId() );

                            if ( ( beacons != null ) && ( beacons.size() > 0 ) ) {
                                // Scanning starts only when an app environment exists and reports
                                // Bluetooth permission; otherwise the beacons found are logged and
                                // ignored.
                                if( InternalSingleton.get().getAppEnvironment() == null || !InternalSingleton.get().getAppEnvironment().hasBluetoothPermissions()) {
                                    SLog.i( TAG, "App does not have bluetooth permissions, beacon scanning disabled." );
                                }
                                else{
                                    ( ( InternalSingleton ) SASCollector.getInstance() ).enableBeaconScan( beacons, geofence.getRequestId() );
                                }
                            }
                            else {

                                SLog.d( TAG, "No beacons registered for region: " + geofence.getRequestId() );

                            }

                            // The callback fires on every enter of a non-index fence, including
                            // repeats that log no event.
                            if ( InternalSingleton.get().getGeofenceCallback() != null ) {

                                InternalSingleton.get().getGeofenceCallback().geofenceEntered( geofence.getRequestId() );

                            }

                            break;

                        case ( Geofence.GEOFENCE_TRANSITION_EXIT ):

                            // Removes the stored fence whatever its value. With "B" stored, an
                            // exit from "A" clears it, and the next enter of "B" is logged again.
                            sharedPreferences.edit().remove( MobileEventConstants.SHARED_PREFS_KEY_CURRENT_FENCE ).apply();

                            if ( InternalSingleton.get().getGeofenceCallback() != null ) {

                                InternalSingleton.get().getGeofenceCallback().geofenceExited( geofence.getRequestId() );

                            }

                            eventName = MobileEventConstants.EVT_GEOFENCE_EXIT;

                            break;

                        default:

                            // Other transition types, such as dwell, set no event name and so
                            // queue nothing.
                            SLog.d( TAG, "Discarding transition." );

                    }

                    if ( eventName != null ) {

                        // add event to queue
                        Map<String, String> eventValues = new HashMap<>();

                        eventValues.put( MobileEventConstants.EVT_DATA_GEOFENCE_REGION, geofence.getRequestId() );

                        // The event carries only the region id and is queued without starting a
                        // new session.
                        InternalSingleton.get().addAppEventInternal( new SASCollectorEvent( eventName, eventValues ), MobileEvent.SessionIndicator.NO_NEW_SESSION );

                    }

                }

            }

        }

    }

}
