package com.ralnoro.mkt.mobile.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ralnoro.mkt.mobile.sdk.iam.SASMobileMessagingDelegate2;

import java.util.List;
import java.util.Map;

/**
 * SASCollector is the primary interface to the SDK.  It exposes methods to initialize the SDK and to analyze specific
 * events.
 *
 */
@SuppressWarnings( {"unused", "WeakerAccess"} )
public class SASCollector {

    // Identity type values accepted by identity calls.
    public static final String IDENTITY_TYPE_EMAIL = "email_id";
    public static final String IDENTITY_TYPE_LOGIN = "login_id";
    public static final String IDENTITY_TYPE_CUSTOMER_ID = "customer_id";

    protected static final String TAG = SASCollector.class.getSimpleName();

    // Lazily created singleton; getInstance has no synchronization, so concurrent first calls can
    // each build an instance.
    private static SASCollector instance = null;

    // Package-private so only classes in this package, such as InternalSingleton, create
    // instances.
    SASCollector() {

    }

    // Always returns an InternalSingleton subclass; other SDK code casts the result to
    // InternalSingleton.
    public static SASCollector getInstance() {

        if ( instance == null ) {

            // Empty anonymous subclass of InternalSingleton.
            instance = new InternalSingleton() {
            };

        }

        return instance;

    }

    /**
     * Initialize the SASCollector SDK with a fully qualified application context.
     *
     * @param applicationContext fully qualified application context
     */
    public void initialize( final Context applicationContext ) {
    }

    /**
     * @return true if the SDK has been initialized
     */
    public boolean isInitialized() {
        // The base class reports false; behaviour comes from the subclass returned by getInstance.
        return false;
    }

    /**
     * Shutdown the SDK.
     */
    public void shutdown() {
    }

    /**
     * Sets the name of the tag server.  Useful for Branded Tag Server
     *
     * @param tagServer tag server host name (e.g. tags.example)
     */
    public void setTagServer( final String tagServer ) {
    }

    /**
     * @param resource drawable reference for the small icon for in app message
     */
    public void setMobileMessagingIcon( final int resource ) {
    }

    /**
     * @param resource color reference for small icon color for in app message
     */
    public void setMobileMessagingIconColor( final int resource ) {
    }


    /**
     * @return tag server host name
     */
    public String getTagServer() {
        // Base getters return null; callers must expect null when no subclass overrides them.
        return null;
    }

    /**
     * Set the application id for reporting.
     *
     * @param applicationId
     */
    public void setApplicationID( final String applicationId ) {
    }

    /**
     * @return current application id
     */
    public String getApplicationID() {
        return null;
    }

    /**
     * Set the application version for reporting.
     *
     * @param applicationVersion
     */
    public void setApplicationVersion( final String applicationVersion ) {
    }

    /**
     * @return current application version
     */
    public String getApplicationVersion() {
        return null;
    }

    /**
     * Set the tenant / domain id for reporting.
     *
     * @param tenantId
     */
    public void setTenantID( final String tenantId ) {
    }

    /**
     * @return current tenant / domain id
     */
    public String getTenantID() {
        return null;
    }

    /**
     * Set the Push Notification Channel Id
     *
     * @param pushNotificationChannelId
     */
    public void setPushNotificationChannelId( final String pushNotificationChannelId ) {
    }

    /**
     * Reset the unique ID for this device
     */
    public void resetDeviceID() {
    }

    /**
     * Get the unique ID for this device
     */
    public String getDeviceID() {
        return null;
    }

    /**
     * Provide identifiers for the customer and logs the identity event
     *
     * @param identityType
     * @param identityValue
     */
    public void identityWithType( final String identityType, final String identityValue ) {
    }

    /**
     * Provide identifiers for the customer and logs the identity event
     *
     * @param identityValue
     * @param identityType
     */
    public void identity( final String identityValue, final String identityType, final IdentityCallback identityCallback ) {
    }

    /**
     * Deprecated.  Use detachIdentity( detachIdentityCallback )
     * <p>
     * Detach the currently attached identities
     */
    @Deprecated
    public void detachIdentity() {
        // Delegates with a null callback, so no completion is reported.
        detachIdentity( null );
    }

    /**
     * Detach the currently attached identities
     */
    public void detachIdentity( final DetachIdentityCallback detachIdentityCallback ) {
    }

    /**
     * Shutdown the SDK and detach the currently attached identities
     */
    public void shutdownAndDetachIdentity( final DetachIdentityCallback detachIdentityCallback ) {
    }


    /**
     * Manually log a new page view.  Typically called from an Activity's onResume method
     *
     * @param pathName
     */
    public void newPage( final String pathName ) {
    }

    /**
     * Add a new event to the analytic stream
     *
     * @param event
     */
    public void addAppEvent( final SASCollectorEvent event ) {
    }

    /**
     * Add a new event to the analytic stream
     *
     * @param eventName
     * @param attributes
     */
    public void addAppEvent( final String eventName, final Map<String, String> attributes ) {
    }

    /**
     * Add a list of events to the analytic stream
     *
     * @param events
     */
    public void addAppEvents( final List<SASCollectorEvent> events ) {
    }

    /**
     * Handle Mobile Message in order to process specific mobile message
     *
     * @param data key/value map
     */
    public boolean handleMobileMessage( final Map<String, String> data ) {

        return false;
    }

    /**
     * Handle Mobile Message in order to process specific mobile message
     *
     * @param remoteMessageExtras
     */
    public boolean handleMobileMessage( final Bundle remoteMessageExtras ) {

        return false;
    }

    /**
     * Get scoped url to support cross-platform analytics with the SAS mobile SDKs
     *
     * @param originalURL
     */
    public String getDecoratedWebSessionURL( String originalURL ) {
        return null;
    }

    /**
     * returns scoped identities to support cross-platform analytics with the SAS mobile SDKs
     */
    public String getSessionBindingParameter() {

        return null;
    }

    /**
     * used to set the callback mechanism for beacon and geofence entry and exit
     *
     * @param geofenceCallback
     */
    public void setGeofenceCallback( final GeofenceCallback geofenceCallback ) {
    }

    /**
     * used to set the callback mechanism that verifies the delivery of an event to the event aggregator
     */
    public void setEventCallback( final EventCallback eventCallback ) {
    }

    /**
     * Set mobile message delegate 2
     *
     * @param mobileMessageDelegate
     */
    public void setMobileMessagingDelegate2( final SASMobileMessagingDelegate2 mobileMessageDelegate ) {
    }

    /**
     * @return mobile message delegate 2
     */
    public SASMobileMessagingDelegate2 getMobileMessagingDelegate2() {
        return null;
    }

    /**
     * Handle application environment configuration changes that affect change of device rotation
     *
     * @param newConfig
     */
    public void onConfigurationChanged( final Configuration newConfig ) {
    }

    /**
     * Activates the location tracking
     */
    public void startMonitoringLocation() {
    }

    /**
     * disables location monitoring
     *
     * @see #startMonitoringLocation
     */
    public void disableLocationMonitoring() {
    }

    /**
     * optional callback registration for third party mobile message manager / push notification receipt
     */
    public void registerForMobileMessages( final String pushRegistrationId ) {
    }

    // Reports whether detaching identities succeeded.
    public interface DetachIdentityCallback {

        public void onComplete( boolean success );

    }

    // Reports whether the identity call succeeded.
    public interface IdentityCallback {

        public void onComplete( boolean success );

    }

    // Receives geofence entries and exits and beacon discoveries, with the region id each one
    // concerns.
    public interface GeofenceCallback {

        /**
         * Beacon major and minor arrive as short.
         */
        public void beaconDiscovered( String geofenceRegionId, short beaconMajor, short beaconMinor );

        public void geofenceEntered( String geofenceRegionId );

        public void geofenceExited( String geofenceRegionId );

    }

    // Receives the id of each event confirmed as delivered.
    public interface EventCallback {

        public void eventDelivered( String eventId );

    }

}
