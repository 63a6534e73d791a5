/*
 * Handles work for the SDK on an IntentService worker thread, one intent at a time, dispatching on
 * the intent action. A new push message is parsed from JSON, logged as delivered under a spot id
 * built from the application id and the template, and routed to the in-app or push-notification
 * handler. An opened notification logs the action event named in its extras, then hands a
 * non-blank action link to the messaging delegate or else launches the app. A location update
 * reloads geofences around the reported position. Geofence transitions are handled by the
 * broadcast receiver, so that action here only logs an error.
 */
package com.ralnoro.mkt.mobile.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;

import com.google.android.gms.location.LocationResult;
import com.ralnoro.mkt.mobile.sdk.iam.PushData;
import com.ralnoro.mkt.mobile.sdk.iam.SASMobileMessagingDelegate2;
import com.ralnoro.mkt.mobile.sdk.tasks.LoadGeofencesTask;
import com.ralnoro.mkt.mobile.sdk.util.SLog;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings( {"WeakerAccess"} )
public class SASCollectorIntentService extends IntentService {

    public static final String TAG = SASCollectorIntentService.class.getSimpleName();

    public static final String ACTION_GEOFENCE_TRANSITION = SASCollectorIntentService.class.getName() + ".geofenceTransition";
    public static final String ACTION_LOCATION_UPDATE = SASCollectorIntentService.class.getName() + ".locationUpdate";

    // Push and notification action and extra names are built from the simple class name, unlike
    // the location and geofence actions. Senders must therefore use these constants rather than
    // rebuild the strings.
    public static final String ACTION_NEW_PUSH_MESSAGE = SASCollectorIntentService.class.getSimpleName() + ".newPushMessage";
    public static final String ACTION_NOTIFICATION_OPENED = SASCollectorIntentService.class.getSimpleName() + ".notificationOpened";

    public static final String EXTRA_DEVICE_ID = SASCollectorIntentService.class.getSimpleName() + ".deviceID";
    public static final String EXTRA_PUSH_TOKEN = SASCollectorIntentService.class.getSimpleName() + ".pushToken";
    public static final String EXTRA_PUSH_DATA = SASCollectorIntentService.class.getSimpleName() + ".pushData";

    public static final String EXTRA_NOTIFICATION_ID = SASCollectorIntentService.class.getSimpleName() + "notificationId";
    public static final String EXTRA_NOTIFICATION_TASK_ID = SASCollectorIntentService.class.getSimpleName() + "notificationTaskId";
    public static final String EXTRA_NOTIFICATION_CREATIVE_ID = SASCollectorIntentService.class.getSimpleName() + "notificationCreativeId";
    public static final String EXTRA_NOTIFICATION_EVENT_ID = SASCollectorIntentService.class.getSimpleName() + "notificationEventId";
    public static final String EXTRA_NOTIFICATION_SPOT_ID = SASCollectorIntentService.class.getSimpleName() + "notificationSpotId";
    public static final String EXTRA_NOTIFICATION_ACTION_EVENT_ID = SASCollectorIntentService.class.getSimpleName() + "notificationActionEventId";
    public static final String EXTRA_NOTIFICATION_ACTION_LINK = SASCollectorIntentService.class.getSimpleName() + "notificationActionLink";

    private SharedPreferences sharedPreferences = null;

    public SASCollectorIntentService() {

        super( SASCollectorIntentService.class.getSimpleName() );

    }

    @Override
    protected void onHandleIntent( Intent intent ) {

        // A null intent is logged and dropped before any preferences or handlers are touched.
        if ( intent == null ) {

            SLog.w( TAG, "Discarding null intent" );

            return;

        }

        SLog.d( TAG, "Handling action: " + intent.getAction() );

        if ( sharedPreferences == null ) {

            sharedPreferences = getSharedPreferences( MobileEventConstants.SHARED_PREFS_NAME, Context.MODE_PRIVATE );

        }

        String action = intent.getAction();

        if ( ACTION_GEOFENCE_TRANSITION.equals( action ) ) {

            SLog.e( TAG, "Unexpected geofence intent action." );

        }
        else if ( ACTION_NEW_PUSH_MESSAGE.equals( action ) ) {

            handleNewPushMessage( intent.getStringExtra( SASCollectorIntentService.EXTRA_PUSH_DATA ) );

        }
        else if ( ACTION_LOCATION_UPDATE.equals( action ) ) {

            handleLocationUpdate( intent );

        }
        else if ( ACTION_NOTIFICATION_OPENED.equals( action ) ) {

            String actionLink = intent.getStringExtra( SASCollectorIntentService.EXTRA_NOTIFICATION_ACTION_LINK );

            // Actions that match none of the branches are dropped without logging.
            handleNotificationOpened(
                    intent.getStringExtra( SASCollectorIntentService.EXTRA_NOTIFICATION_ACTION_EVENT_ID ),
                    intent.getStringExtra( SASCollectorIntentService.EXTRA_NOTIFICATION_CREATIVE_ID ),
                    intent.getStringExtra( SASCollectorIntentService.EXTRA_NOTIFICATION_TASK_ID ),
                    intent.getStringExtra( SASCollectorIntentService.EXTRA_NOTIFICATION_SPOT_ID ),
                    actionLink );

        }

    }

    private void handleNewPushMessage( String pushData ) {

        SLog.d( TAG, "Push data: " + pushData );

        JsonHandler jsonHandler = new JsonHandler();

        // A null result, as for a failed parse, ends processing before any event is logged.
        PushData pushMessage = jsonHandler.fromJson( pushData, PushData.class );

        if ( pushMessage == null ) {

            SLog.w( TAG, "Failed to parse PushData from mobile message." );

            return;

        }

        if ( pushMessage.template == null ) {

            SLog.e( TAG, "No template specified on message." );

            return;

        }

        SLog.d( TAG, "Processing mobile message with template " + pushMessage.template );

        // For an application id "app1" and template "creative.pushNotification", the spot id is
        // "app1_creative.pushNotification"; a null application id is formatted as "null".
        String spotId = String.format( "%s_%s", SASCollector.getInstance().getApplicationID(), pushMessage.template );

        Map<String, String> eventValues = new HashMap<>();

        if ( pushMessage.creativeId != null ) {
            eventValues.put( MobileEventConstants.EVT_DATA_CREATIVE_ID, pushMessage.creativeId );
        }

        if ( pushMessage.taskId != null ) {
            eventValues.put( MobileEventConstants.EVT_DATA_TASK_ID, pushMessage.taskId );
        }

        eventValues.put( MobileEventConstants.EVT_DATA_SPOT_ID, spotId );

        // The delivery event is queued before the template is checked, so an unrecognized template
        // is still logged as delivered.
        InternalSingleton.get().addAppEventInternal( MobileEventConstants.EVT_SPOT_CONTENT_DELIVERED, eventValues );

        // handle message based on template
        if ( MobileEventConstants.IAM_TEMPLATE_LARGE.equals( pushMessage.template ) ||
                MobileEventConstants.IAM_TEMPLATE_SMALL.equals( pushMessage.template ) ) {

            // The in-app templates must match exactly; the raw JSON is passed along with the
            // parsed message.
            InternalSingleton.get().getMobileMessageHelper().handleInAppMessage( this, pushMessage, pushData );

        }
        else if ( MobileEventConstants.IAM_PUSH_NOTIFICATION.equalsIgnoreCase( pushMessage.template ) ) {

            // The push-notification template matches in any letter case and gets the same
            // attribute map used for the delivery event.
            InternalSingleton.get().getMobileMessageHelper().handlePushNotification( this, pushMessage, eventValues );

        }
        else {

            SLog.w( TAG, "Unrecognized message template %s", pushMessage.template );

        }

    }

    private void handleNotificationOpened( String actionEventId, String creativeId, String taskId, String spotId, String actionLink ) {

        // The event name itself comes from the notification. Without it no event is logged, but
        // the link or launch step below still runs. Only non-null extras become attributes.
        if ( actionEventId != null ) {

            Map<String, String> eventValues = new HashMap<>();

            if ( creativeId != null ) {
                eventValues.put( MobileEventConstants.EVT_DATA_CREATIVE_ID, creativeId );
            }

            if ( taskId != null ) {
                eventValues.put( MobileEventConstants.EVT_DATA_TASK_ID, taskId );
            }

            if ( spotId != null ) {
                eventValues.put( MobileEventConstants.EVT_DATA_SPOT_ID, spotId );
            }

            if ( actionLink != null ) {
                eventValues.put( MobileEventConstants.EVT_DATA_URI, actionLink );
            }

            InternalSingleton.get().addAppEventInternal( actionEventId, eventValues );

        }
        else {
            SLog.w( TAG, "No action event specified." );
        }

        // A link that is null or only whitespace, such as "  ", falls through to launching the
        // app. A non-blank link goes to the delegate, and if no delegate is set nothing is opened.
        if ( actionLink != null && actionLink.trim().length() != 0 ) {

            if ( SASCollector.getInstance().getMobileMessagingDelegate2() != null ) {

                SASCollector.getInstance().getMobileMessagingDelegate2().action( actionLink, SASMobileMessagingDelegate2.SASMobileMessageType.PUSH_NOTIFICATION );

            }

        }
        else {

            // open app
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage( getPackageName() );
            launchIntent.addFlags( Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT );
            startActivity( launchIntent );

        }

    }

    private void handleLocationUpdate( Intent intent ) {

        // The "location" extra is preferred; the most recent location of a LocationResult carried
        // in the intent is the fallback.
        Location location = intent.getExtras().getParcelable( "location" );

        // fall back to the location result
        if ( location == null && LocationResult.hasResult( intent ) ) {

            LocationResult locationResult = LocationResult.extractResult( intent );
            location = locationResult.getLastLocation();

        }

        // Without a location from either source the update is ignored.
        if ( location != null ) {

            SLog.d( TAG, "Location update: " + location );

            // Loading geofences for the new position is handed to InternalSingleton.exec rather
            // than done inline here.
            InternalSingleton.exec( new LoadGeofencesTask( InternalSingleton.get().getApplication(), location ) );

        }

    }

}
