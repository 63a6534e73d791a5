/*
 * Implements the SDK runtime behind the SASCollector facade. It holds configuration properties,
 * the device ID, session data and platform hooks, and turns public API calls into tasks on a
 * shared executor. initialize must succeed first. It resolves the Application, loads
 * SASCollector.properties, obtains or creates the device ID, initializes the event database,
 * starts the offline event thread and registers an activity lifecycle listener, and only then sets
 * the initialized flag, which most other methods check before doing any work. Events become
 * QueueEventTask instances, mobile messages are parsed from JSON and dispatched by template, and
 * beacon scans run as a fixed-rate job tracked in a static future.
 */
package com.ralnoro.mkt.mobile.sdk;

import com.hk3.i3.Utils.Environment;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.ralnoro.mkt.mobile.sdk.beacon.Beacon;
import com.ralnoro.mkt.mobile.sdk.beacon.BeaconScan;
import com.ralnoro.mkt.mobile.sdk.beacon.BeaconScanFactory;
import com.ralnoro.mkt.mobile.sdk.beacon.BeaconScanListener;
import com.ralnoro.mkt.mobile.sdk.database.EventsDataSource;
import com.ralnoro.mkt.mobile.sdk.domain.AppEnvironment;
import com.ralnoro.mkt.mobile.sdk.domain.MobileEvent;
import com.ralnoro.mkt.mobile.sdk.domain.SessionData;
import com.ralnoro.mkt.mobile.sdk.domain.SimpleBeacon;
import com.ralnoro.mkt.mobile.sdk.iam.MobileMessageHelper;
import com.ralnoro.mkt.mobile.sdk.iam.PushData;
import com.ralnoro.mkt.mobile.sdk.iam.SASMobileMessagingDelegate2;
import com.ralnoro.mkt.mobile.sdk.id.IDProvider;
import com.ralnoro.mkt.mobile.sdk.id.UUIDProvider;
import com.ralnoro.mkt.mobile.sdk.loc.GeofenceManager;
import com.ralnoro.mkt.mobile.sdk.loc.LocationHelper;
import com.ralnoro.mkt.mobile.sdk.offline.OfflineEventManager;
import com.ralnoro.mkt.mobile.sdk.tasks.BaseSASCollectorTask;
import com.ralnoro.mkt.mobile.sdk.tasks.CleanRemoteImagesTask;
import com.ralnoro.mkt.mobile.sdk.tasks.DetachIdentity;
import com.ralnoro.mkt.mobile.sdk.tasks.IdentityTask;
import com.ralnoro.mkt.mobile.sdk.tasks.QueueEventTask;
import com.ralnoro.mkt.mobile.sdk.tasks.SASCollectorExecutor;
import com.ralnoro.mkt.mobile.sdk.tasks.UpdateToken;
import com.ralnoro.mkt.mobile.sdk.util.SLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The internal SDK singleton and logic.
 */
public class InternalSingleton extends SASCollector implements BeaconScanListener {
    /** Property key to store the tag server URL. */
    private static final String PROPERTY_KEY_TAG_SERVER = "tag.server";
    /** Property key to store the current tenant. */
    private static final String PROPERTY_KEY_TENANT_ID = "tenant.id";
    /** Property key to store the current application ID. */
    private static final String PROPERTY_KEY_APPLICATION_ID = "application.id";
    /** Property key to store the current application version. */
    private static final String PROPERTY_KEY_APPLICATION_VERSION = "application.version";
    /** Property key to disable location flag. */
    private static final String PROPERTY_KEY_LOCATION_MONITORING_DISABLED = "location.monitoring.disabled";
    /** Property key for geofence responsiveness (ms). */
    public static final String PROPERTY_KEY_GEOFENCE_RESPONSIVENESS = "geofence.responsiveness";
    /** The minimum supported platform version. */
    public static final int RUNTIME_VERSION_MIN = Build.VERSION_CODES.M;
    /**
     * The application component.
     */
    private Application application = null;
    /** The activity listener. */
    private ActivityLifecycleListener activityListener = null;
    /** Atomic Boolean to track whether the SDK runtime has initialized successfully. */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    /** The cached device ID for this device. */
    private String deviceId = null;
    /** The ID generator for device identifiers. */
    private IDProvider idProvider = null;
    /** The current user session. */
    private SessionData sessionData = null;
    /** The SDK application environment. */
    private AppEnvironment appEnvironment = null;
    /** Singleton shared preferences. */
    private SharedPreferences sharedPreferences = null;
    /** The last received identity event. */
    private String lastIdentityType = null;
    /** The last received identity event. */
    private String lastIdentityValue = null;
    /** The common executor. */
    private SASCollectorExecutor executor;
    /** The base data directory for remote files */
    private File remoteFilesDir = null;

    /**
     * Created on the first call to getMobileMessageHelper and reused for every later call.
     */
    private MobileMessageHelper mobileMessageHelper;
    /**
     * Stays null until setMobileMessagingDelegate2 stores a value, and the getter returns it
     * unchanged.
     */
    private SASMobileMessagingDelegate2 mobileMessagingDelegate2;
    /**
     * Created lazily by getJsonHandler. handleMobileMessage builds its own JsonHandler and does
     * not use this field.
     */
    private JsonHandler jsonHandler;

    /**
     * Static, so one scan job is shared across instances. A non-null value means a scan is
     * scheduled. enableBeaconScan refuses to schedule a second job while it is set, and
     * disableBeaconScan cancels the job and clears the field.
     */
    private static ScheduledFuture<?> beaconScanFuture;

    /** Static runtime configuration defaults/overrides. */
    private Properties config;

    /**
     * Check the current platform version to ensure that mobile spots are supported.
     *
     * @return true if the current device's version is supported.
     */
    public static boolean checkVersion() {
        // RUNTIME_VERSION_MIN is Build.VERSION_CODES.M (API 23). A device reporting SDK_INT 22
        // logs an error and gets false, and initialize, registerForMobileMessages and
        // handleMobileMessage all stop there.
        if (Build.VERSION.SDK_INT < RUNTIME_VERSION_MIN) {
            Log.e(TAG, "Mobile spots not supported on Android OS Version: " + Build.VERSION.SDK_INT);
            return false;
        }

        return true;
    }

    /**
     * Singleton default constructor.
     */
    InternalSingleton() {
        // These objects must exist before initialize runs. The Properties start empty and are
        // filled by loadConfigurationOptions or the setters. The executor can later be replaced
        // through setCommonExecutor.
        sessionData = new SessionData();
        idProvider = new UUIDProvider();
        config = new Properties();
        executor = new SASCollectorExecutor();
    }

    /**
     * Returns null when the base singleton has not been created or is some other SASCollector
     * subclass. exec and the event helpers call methods on the result without checking, so they
     * rely on the registered instance being this class.
     */
    public static InternalSingleton get() {
        SASCollector instance = SASCollector.getInstance();
        if (instance == null) {
            SLog.e(TAG, "SASCollector instance not initialized.");
            return null;
        }

        if (instance instanceof InternalSingleton) {
            return (InternalSingleton) instance;
        } else {
            SLog.e(TAG, "Unexpected SASCollector class: " + instance.getClass().getName());
            return null;
        }
    }

    /**
     * This is a convenience method to execute a task on the singleton's common executor.
     * @param task The task to execute.
     */
    public static void exec(BaseSASCollectorTask task) {
        get().getCommonExecutor().execute(task);
    }

    /**
     * @param commonSASCollectorExecutor - Explicitly set the common executor.
     */
    public void setCommonExecutor(SASCollectorExecutor commonSASCollectorExecutor) {
        // Only tasks submitted after this call go to the new executor. If a beacon scan is already
        // scheduled, beaconScanFuture still refers to the job on the executor it was scheduled
        // with.
        this.executor = commonSASCollectorExecutor;
    }

    /**
     * @return The common executor. The common executor is used to execute the system tasks required for the
     * proper function of the SDK, such as {@link com.ralnoro.mkt.mobile.sdk.tasks.QueueEventTask}.
     */
    public SASCollectorExecutor getCommonExecutor() {
        return executor;
    }

    /**
     * Explicitly set a configuration option value, overriding any properties contained in a 'SASCollector.properties'
     * file located in the assets directory.
     * @param key configuration key
     * @param value configuration value
     */
    protected void setConfigurationOption(String key, String value) {
        // Whichever of this method and loadConfigurationOptions writes a key last wins. initialize
        // calls loadConfigurationOptions once during setup, so for a given key a setter value and
        // a file value override each other in call order.
        config.setProperty(key, value);
    }

    /**
     * Get a configured runtime property.
     * @param option - The option property.
     * @param defaultValue - the default value.
     * @return The value of the property or the default value if not specified.
     */
    public String getConfigurationOption(String option, String defaultValue) {
        // The default applies only when the key is absent. A key that is present always returns
        // its stored value.
        return config.getProperty(option, defaultValue);
    }

    /**
     * Get a configured runtime integer property.
     * @param option the option property.
     * @param defaultValue the default value.
     * @return the integer value or the default value if not specified.
     */
    public Integer getIntegerConfigurationOption(String option, Integer defaultValue) {
        // stringValue is declared outside the try so the catch block can log the bad text. For
        // example, beacon.frequency.seconds=abc logs an error, and enableBeaconScan falls back to
        // its default of 20.
        String stringValue = null;
        try {
            stringValue = config.getProperty(option, null);
            if(stringValue == null) {
                return defaultValue;
            }
            return Integer.parseInt(stringValue);
        } catch (NumberFormatException e) {
            SLog.e(TAG, "Error parsing expected integer in configuration property " + option + " " + stringValue);
            return defaultValue;
        }
    }

    /**
     * Load overridden configuration properties to the internal properties file. The passed in properties supersede
     * the existing properties in the config. All properties are trim()ed of white space.
     *
     * @param properties the properties defined to override the existing configuration.
     */
    protected void loadConfigurationOptions(Properties properties) {
        // Only keys whose values are Strings are visited. Each value is trimmed before it is
        // stored, and tag.server goes through Environment.server first. Keys missing from the
        // passed properties keep their current values.
        for (String propertyName : properties.stringPropertyNames()) {
            String value = properties.getProperty(propertyName).trim();
            // The app's server setting (Environment.server) also points the tag server at its host.
            this.config.setProperty(propertyName, propertyName.equals(PROPERTY_KEY_TAG_SERVER) ? Environment.server(value) : value);
        }
    }

    /**
     * Get the base directory for remote files.
     * @return the directory. The directory may not exist until the SDK is initialized.
     */
    public File getRemoteFilesDir() {
        // Null until initialize reaches the cache-directory step. Only the path is built there,
        // and the directory is not created.
        return this.remoteFilesDir;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initialize(Context ctx) {
        // The call is logged before any checks, so even a null context or a rejected call leaves a
        // trace.
        SLog.api("initialize", ctx);

        // Both early returns here happen before super.initialize, so the base class is not told
        // about the call in these cases.
        if (ctx == null) {
            SLog.e(TAG, "Context is null, unable to initialize.");
            return;
        }

        if (!checkVersion()) {
            return;
        }

        // A repeated call only logs a warning, but it still falls through to super.initialize
        // below.
        if (!isInitialized()) {
            try {
                SLog.d(TAG, "SASCollector initializing (%s)", ctx);

                // An Activity yields its owning Application. Any other kind of context, such as a
                // Service, returns here from inside the try, which also skips super.initialize.
                if (ctx instanceof Activity) {
                    application = ((Activity) ctx).getApplication();
                } else if (ctx instanceof Application) {
                    application = (Application) ctx;
                } else {
                    SLog.e(TAG, "Context is neither Application nor Activity, unable to initialize.");
                    return;
                }

                // The environment and the shared preferences are assigned before the permission
                // and GSON checks. If a check below returns early, both stay set while the
                // initialized flag stays false.
                appEnvironment = AppEnvironment.initialize(application);

                sharedPreferences =
                        application.getSharedPreferences("com.ralnoro.mkt.mobile.sdk.SASCollector", Context.MODE_PRIVATE);

                // A missing internet permission or a missing GSON library ends setup without
                // setting the flag, so every guarded method keeps refusing work.
                if (!appEnvironment.hasInternetPermissions()) {
                    SLog.e(TAG, "SASCollector SDK failed to initialized: App does not have internet permissions.");
                    return;
                }

                if (!appEnvironment.hasGSONAvailable()) {
                    SLog.e(TAG, "GSON Parsing library not available, please include it in your project dependencies.");
                    return;
                }


                // The classpath copy is tried first and assets second. When neither exists,
                // assets.open throws an IOException that is caught below, and setup continues
                // using only values supplied through the setters.
                try {
                    // Try loading from classpath first
                    InputStream propertiesStream =
                            getClass().getClassLoader().getResourceAsStream("SASCollector.properties");
                    Properties properties = new Properties();
                    if (propertiesStream != null) {
                        SLog.i(TAG, "Loading configuration from classpath SASCollector.properties");
                        properties.load(propertiesStream);
                    } else {
                        // Try loading from assets directory
                        AssetManager assets = application.getAssets();
                        propertiesStream = assets.open("SASCollector.properties", AssetManager.ACCESS_STREAMING);
                        SLog.i(TAG, "Loading configuration from assets/SASCollector.properties");
                        properties.load(propertiesStream);
                    }

                    // Every loaded key and its raw, untrimmed value are written to the info log.
                    SLog.i(TAG, "Properties (" + properties.size() + "):");
                    for (String option : properties.stringPropertyNames()) {
                        SLog.i(TAG, option + "=" + properties.getProperty(option));
                    }

                    loadConfigurationOptions(properties);
                } catch (IOException e) {
                    SLog.e(TAG, "Unable to load SASCollector.properties configuration file.", e);
                }

                // Load fields from shared preferences
                deviceId = sharedPreferences.getString("device.id", null);
                // The device ID is looked up in three steps: the persisted value, then the
                // static.device.id option, then a freshly generated ID. A static ID is never
                // written to preferences, so it is read from configuration on every launch. In
                // that branch the first-session flag keeps whatever SessionData started with.
                if(deviceId == null) {
                    // See if static device ID is set
                    deviceId = getConfigurationOption("static.device.id", null);
                    if(deviceId == null) {
                        // apply() writes the new ID to preferences asynchronously. Only this
                        // generated branch marks the session as the device's first.
                        deviceId = idProvider.generateID();
                        SLog.d(TAG, "Generated new device ID: %s", deviceId);
                        sharedPreferences.edit().putString("device.id", deviceId).apply();
                        getSessionData().setFirstSession(true);
                    } else {
                        SLog.i(TAG, "Using static device ID: " + deviceId);
                    }
                }
                else {
                    // Device ID exists, therefore not first session
                    SLog.d(TAG, "DeviceID from SharedPreferences: %s", deviceId);
                    // A persisted ID means the SDK has run on this device before.
                    getSessionData().setFirstSession(false);
                }

                // Generate seed from the first and last two hex digits of the device ID
                int deviceIdSeed = (Integer.parseInt(deviceId.substring(0, 2), 16) << 8) |
                        (Integer.parseInt(deviceId.substring(deviceId.length() - 2), 16));
                // The seed joins the first two and the last two hex characters. For an ID starting
                // "3f" and ending "a7" it is (0x3f << 8) | 0xa7 = 0x3fa7 = 16295. An ID shorter
                // than two characters, or one without hex digits at both ends, throws in the
                // parse. The outer catch then leaves the SDK uninitialized.
                sessionData.setDeviceIdSeed(deviceIdSeed);
                // %04x prints the seed as four hex digits, for example 3fa7.
                SLog.d(TAG, "DeviceID seed is %04x", sessionData.getDeviceIdSeed());

                // Initialize database and THEN start the thread:
                EventsDataSource.initialize(application);

                // Start event thread after database is initialized the first time:
                new Thread(OfflineEventManager.getInstance(), "SASCollector Event Thread").start();

                // Register activity listener
                activityListener = new ActivityLifecycleListener(application);
                // Activity callbacks are registered before the flag is set, so the listener exists
                // whenever isInitialized returns true.
                application.registerActivityLifecycleCallbacks(activityListener);

                // Create location helper
                locationHelper = new LocationHelper();

                // The flag is set only after the database, the event thread, the listener and the
                // location helper exist. Methods guarded by isInitialized can therefore use them
                // without further checks.
                initialized.set(true);
                SLog.d(TAG, "SASCollector initialized.");

                // Notify listener for first activity
                if(ctx instanceof Activity) {
                    Activity activityContext = (Activity) ctx;
                    // The Activity used for setup is handed to the listener directly, because its
                    // own lifecycle callbacks happened before the listener was registered.
                    activityListener.setCurrentActivity(activityContext, true);
                }

                // Create the remote files directory
                File filesDirBase = new File(ctx.getCacheDir(), "sas");
                // Resolves to cache/sas/remote_files. CleanRemoteImagesTask is queued only after
                // the path is set, so getRemoteFilesDir is non-null when the task runs.
                remoteFilesDir = new File(filesDirBase, "remote_files");
                getCommonExecutor().execute(new CleanRemoteImagesTask());
            } catch (Exception e) {
                // Any exception in the setup steps lands here and clears the flag, so guarded
                // methods keep refusing work.
                initialized.set(false);
                SLog.e(TAG, "Error initializing SASCollector: " + e.getClass().getSimpleName() + " " + e.getMessage());
            }
        } else {
            SLog.w(TAG, "SASCollector already initialized.");
        }

        // Runs after every path that gets past the version check and does not return from inside
        // the try, including failed and repeated initialization.
        super.initialize(ctx);
    }

    /**
     * Created lazily, so the helper is built only when a message actually needs it.
     */
    public MobileMessageHelper getMobileMessageHelper() {
        if(mobileMessageHelper == null) {
            mobileMessageHelper = new MobileMessageHelper();
        }
        return mobileMessageHelper;
    }

    public JsonHandler getJsonHandler() {
        if(jsonHandler == null) {
            jsonHandler = new JsonHandler();
        }
        return jsonHandler;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getApplicationID() {
        // Null until the properties file or setApplicationID supplies a value.
        return getConfigurationOption(PROPERTY_KEY_APPLICATION_ID, null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setApplicationID(String id) {
        SLog.api("setApplicationID", id);

        // The ID is trimmed before it is stored, so surrounding whitespace never reaches later
        // lookups.
        setConfigurationOption(PROPERTY_KEY_APPLICATION_ID, id.trim());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getApplicationVersion() {
        // With no configured version, the installed package's versionCode is used, so versionCode
        // 42 yields "42". If the package lookup throws NameNotFoundException, "unknownVersion" is
        // returned. This path needs the application that initialize resolves.
        String version = getConfigurationOption(PROPERTY_KEY_APPLICATION_VERSION, null);

        if (version == null) {
            version = "unknownVersion";
            try {
                PackageInfo packageInfo =
                        application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
                version = "" + packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                // this should never happen
            }

        }

        return version;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setApplicationVersion(String version) {
        SLog.api("setApplicationVersion", version);

        // Unlike the other setters here, the value is stored without trimming.
        setConfigurationOption(PROPERTY_KEY_APPLICATION_VERSION, version);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTagServer() {
        return getConfigurationOption(PROPERTY_KEY_TAG_SERVER, null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setTagServer(String server) {
        SLog.api("setTagServer", server);

        // Stored trimmed under tag.server. This path does not go through Environment.server,
        // unlike values loaded from a properties file.
        setConfigurationOption(PROPERTY_KEY_TAG_SERVER, server.trim());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTenantID() {
        return getConfigurationOption(PROPERTY_KEY_TENANT_ID, null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setTenantID(String tenantID) {
        SLog.api("setTenantID", tenantID);

        // Trimmed before it is stored, like the application ID.
        setConfigurationOption(PROPERTY_KEY_TENANT_ID, tenantID.trim());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addAppEvent(String type, Map<String, String> payload) {
        SLog.api("addAppEvent", type, payload);

        // Public entry point. It logs the API call and then uses the same internal path as
        // SDK-generated events, with no session indicator.
        addAppEventInternal(new SASCollectorEvent(type, payload), MobileEvent.SessionIndicator.NONE);
    }

    /**
     * Add an event to the queue for collection.
     *
     * @param type - The type of the event to report.
     * @param payload - The payload of the event to report.
     */
    public void addAppEventInternal(String type, Map<String, String> payload) {
        // The internal overloads skip API logging. Each one wraps its input in a list and ends in
        // the List overload below.
        addAppEventInternal(Arrays.asList(new SASCollectorEvent(type, payload)), MobileEvent.SessionIndicator.NONE);
    }

    /**
     * Add an event to the queue for collection.
     *
     * @param event - The event to report.
     */
    public void addAppEventInternal(SASCollectorEvent event) {
        addAppEventInternal(Arrays.asList(event), MobileEvent.SessionIndicator.NONE);
    }

    /**
     * Add an event to the queue for collection.
     *
     * @param event - The events to report.
     * @param indicator The session indicator.
     */
    public void addAppEventInternal(SASCollectorEvent event, MobileEvent.SessionIndicator indicator) {
        addAppEventInternal(Arrays.asList(event), indicator);
    }

    /**
     * Add to the event queue for internal events
     *
     * @param events - The events to report.
     * @param indicator The session indicator.
     */
    public void addAppEventInternal(List<SASCollectorEvent> events, MobileEvent.SessionIndicator indicator) {
        // When the SDK is not initialized or the list is null, the events are dropped with a
        // warning. An empty list is still queued. exec routes the task through the registered
        // singleton's executor.
        if (isInitialized() && events != null) {
            QueueEventTask task = new QueueEventTask(events, indicator);
            exec(task);
        }
        else {
            SLog.w(TAG, "SASCollector is not initialized, discarding events");
        }
    }

    /**
     * Logs the API call and queues the single event with no session indicator.
     */
    @Override
    public void addAppEvent(SASCollectorEvent event) {
        SLog.api("addAppEvent", event);

        addAppEventInternal(event, MobileEvent.SessionIndicator.NONE);
    }

    /**
     * Logs the API call and passes the whole list through without copying it.
     */
    @Override
    public void addAppEvents(List<SASCollectorEvent> events) {
        SLog.api("addAppEvents", events);

        addAppEventInternal(events, MobileEvent.SessionIndicator.NONE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SLog.api("onConfigurationChanged", newConfig);

        // activityListener exists only after a successful initialize, which is why the call is
        // guarded.
        if (isInitialized()) {
            // A configuration change may come here if your app handles changes for orientation or size.
            // In this case we will tell the listener to ignore the next activity change since it is a reload.
            activityListener.ignoreActivityReload();
        }
    }

    /**
     * Checks to see if the SDK is currently initialized or not.
     *
     * @return true if initialized.
     */
    @Override
    public boolean isInitialized() {
        // Backed by an AtomicBoolean, so other threads see changes made by initialize and
        // shutdown.
        return initialized.get();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDeviceID() {
        // Null until initialize loads or generates an ID.
        return deviceId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void resetDeviceID() {
        SLog.api("resetDeviceID");

        // Generates and persists a new ID, marks a first session, clears the session data and
        // recomputes the seed in the same way initialize does. The identity memory is cleared as
        // well, so the same login can be sent again for the new device.
        if (isInitialized()) {
            SLog.d(TAG, "Resetting Device ID");
            deviceId = idProvider.generateID();
            SLog.d(TAG, "Generated new device ID: %s", deviceId);
            getSessionData().setFirstSession(true);
            sharedPreferences.edit().putString("device.id", deviceId).apply();

            sessionData.clear();

            // Generate seed from the first and last two hex digits of the device ID
            int deviceIdSeed = (Integer.parseInt(deviceId.substring(0, 2), 16) << 8) |
                    (Integer.parseInt(deviceId.substring(deviceId.length() - 2), 16));
            sessionData.setDeviceIdSeed(deviceIdSeed);

            lastIdentityType = null;
            lastIdentityValue = null;
        }
        else {
            SLog.w(TAG, "SASCollector is not initialized, device ID will not be reset.");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void identityWithType(String type, String value) {
        SLog.dapi("identityWithType", type, value);

        // Prevent duplicates
        if (lastIdentityType != null && lastIdentityValue != null &&
                lastIdentityValue.equals(value) && lastIdentityType.equals(type)) {
            // A call counts as a duplicate only if both type and value match the immediately
            // previous identity. Sending A, then B, then A again sends all three.
            SLog.w(TAG, "Discarding duplicate identity %s %s", type, value);
            return;
        }

        Map<String, String> data = new HashMap<String, String>();
        data.put("logon_type", type);
        data.put("logon_value", value);

        // The last identity is recorded before the event is queued. If the SDK is not initialized
        // the event is dropped, yet an identical repeat is still treated as a duplicate.
        lastIdentityType = type;
        lastIdentityValue = value;

        get().addAppEventInternal("identity", data);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void newPage(String value) {
        SLog.api("newPage", value);

        Map<String, String> data = new HashMap<String, String>();
        data.put("uri", value);
        // The URI is built only to validate the string. A relative value such as "home/page"
        // passes, while one containing a space throws URISyntaxException, is logged, and sends no
        // load event.
        try {
            new URI(value);
            get().addAppEventInternal("load", data);
        }
        catch (URISyntaxException e) {
            SLog.e(TAG, "Invalid URI (%s) :: %s", value, e.getMessage());
        }
    }

    /**
     * @return The session data.
     */
    public SessionData getSessionData() {
        return sessionData;
    }

    /**
     * @return The application environment.
     */
    public AppEnvironment getAppEnvironment() {
        return appEnvironment;
    }

    /**
     * @return The SDK application object.
     */
    public Application getApplication() {
        return application;
    }

    /**
     * @return The current running activity or null if app is in background.
     */
    public Activity getCurrentActivity() {
        // The listener is null before initialize, and in that case there is no current activity to
        // report.
        if(activityListener != null) {
            return activityListener.getCurrentActivity();
        }

        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void registerForMobileMessages(String token) {
        SLog.api("registerForMobileMessages", token);

        if (! checkVersion()) {
            return;
        }

        // The token, device ID and application ID are captured when this call runs and handed to
        // the UpdateToken task on the executor.
        if (isInitialized()) {
            getCommonExecutor().execute(new UpdateToken(token, getDeviceID(), getApplicationID()));
        } else {
            SLog.w(TAG, "SASCollector is not initialized, unable to register for mobile messages.");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setMobileMessagingIcon(int icon) {
        SLog.api("setMobileMessagingIcon", icon);

        if (isInitialized()) {
            // The icon resource ID is persisted in the SDK's private preferences. A call made
            // before initialize is not stored.
            sharedPreferences.edit().putInt("mobile.message.icon.resource", icon).apply();
        } else {
            SLog.w(TAG, "SASCollector is not initialized, unable to set mobile messaging icon.");
        }
    }

    @Override
    public void setMobileMessagingIconColor(int iconColor) {
        // Same persistence rule as the icon, under a separate key for the icon color.
        if (isInitialized()) {
            sharedPreferences.edit().putInt("mobile.message.icon.color.resource", iconColor).apply();
        } else {
            SLog.w(TAG, "SASCollector is not initialized, unable to set push notification icon color.");
        }
    }

    @Override
    public void setPushNotificationChannelId(String channelId) {
        SLog.api("setPushNotificationChannelId", channelId);

        if (isInitialized()) {
            // The channel ID is stored as given and is lost if the SDK is not initialized.
            sharedPreferences.edit().putString("push.notification.channel.id", channelId).apply();
        } else {
            SLog.w(TAG, "SASCollector is not initialized, unable to set push notificiation channel.");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean handleMobileMessage(Bundle extras) {
        SLog.api("handleMobileMessage", extras);

        // Only the MobileMessage extra is forwarded. If it is absent, the map holds a null value
        // and the Map overload returns false.
        return handleMobileMessage(Collections.singletonMap("MobileMessage", extras.getString("MobileMessage")));
    }

    /**
     * {@inheritDoc}
     * Handle the push data.
     */
    @Override
    public boolean handleMobileMessage(Map<String, String> data) {
        SLog.api("handleMobileMessage", data);

        // Returns true whenever a MobileMessage string parses, even if the template is missing or
        // unrecognized. It returns false when the platform is too old, the SDK is not initialized,
        // the field is absent, parsing yields null, or anything throws.
        if (! checkVersion()) {
            return false;
        }

        try {
            if (isInitialized()) {
                String mobileMessage = data.get("MobileMessage");
                if(mobileMessage != null) {
                    SLog.d(TAG, "Push data: " + mobileMessage);
                    PushData pushData = new JsonHandler().fromJson(mobileMessage, PushData.class);
                    if (pushData == null) {
                        SLog.w(TAG, "Failed to parse PushData from mobile message.");
                        return false;
                    }
                    if(pushData.template == null) {
                        SLog.e(TAG, "No template specified on message.");
                    }
                    else {
                        SLog.d(TAG, "Processing mobile message with template " + pushData.template);

                        // For application ID "myApp" and template "creative.pushNotification" the
                        // spot ID is "myApp_creative.pushNotification". The ID is read through the
                        // base singleton rather than this.
                        String spotId = String.format("%s_%s", SASCollector.getInstance().getApplicationID(), pushData.template);

                        Map<String, String> payload = new HashMap<>();

                        // Creative and task IDs are added only when the message carries them,
                        // while spot_id is always present.
                        if(pushData.creativeId != null) {
                            payload.put("creative_id", pushData.creativeId);
                        }

                        if(pushData.taskId != null) {
                            payload.put("task_id", pushData.taskId);
                        }

                        payload.put("spot_id", spotId);

                        // The in-app templates must match exactly, but the push template is
                        // compared without regard to case. In-app messages queue spot_change with
                        // no session indicator. Push notifications use NO_NEW_SESSION, so that
                        // event does not start a session.
                        if("creative.mobileInAppMessage.large".equals(pushData.template) ||
                                "creative.mobileInAppMessage.small".equals(pushData.template)) {
                            get().addAppEventInternal("spot_change", payload);
                            MobileMessageHelper helper = get().getMobileMessageHelper();
                            helper.handleInAppMessage(application, pushData, mobileMessage);
                        }
                        else if("creative.pushNotification".equalsIgnoreCase(pushData.template)) {
                            SASCollectorEvent spotEvent =
                                    new SASCollectorEvent("spot_change",
                                            payload);
                            get().addAppEventInternal(spotEvent, MobileEvent.SessionIndicator.NO_NEW_SESSION);
                            MobileMessageHelper helper = get().getMobileMessageHelper();
                            helper.handlePushNotification(application, pushData, payload);
                        }
                        else {
                            SLog.w(TAG, "Unrecognized message template %s", pushData.template);
                        }
                    }
                    return true;
                }
                else {
                    SLog.d(TAG, "Unrecognized bundle data for mobile message.");
                }
            } else {
                SLog.w(TAG, "SASCollector is not initialized, unable to process mobile message.");
            }
        } catch(Exception e) {
            // Exceptions from parsing, event queuing or the helpers are logged here and turned
            // into a false result.
            SLog.w(TAG, "Unexpected exception processing mobile message: " + e.getClass().getSimpleName() + " " + e.getMessage());
        }

        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setMobileMessagingDelegate2(SASMobileMessagingDelegate2 mobileMessagingDelegate2) {
        SLog.api("setMobileMessagingDelegate2", mobileMessagingDelegate2);

        // The delegate is stored without an initialization check, so it can be set before
        // initialize.
        this.mobileMessagingDelegate2 = mobileMessagingDelegate2;
    }

    /**
     * @return the mobile messaging delegate2 if set.
     */
    @Override
    public SASMobileMessagingDelegate2 getMobileMessagingDelegate2() {
        return this.mobileMessagingDelegate2;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void shutdown() {
        SLog.api("shutdown");

        // The flag is cleared first, so guarded calls stop at once and initialize may run again
        // later. The offline event thread is stopped and the activity callbacks are unregistered.
        // Geofences are cleared on the executor, and only when Play services are available.
        if (isInitialized()) {
            initialized.set(false);

            OfflineEventManager.getInstance().stop();

            // Unregister activity listener
            application.unregisterActivityLifecycleCallbacks(activityListener);

            if(appEnvironment != null && appEnvironment.hasPlayServices()) {
                getCommonExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SLog.d(TAG, "Clearing active geofences...");
                            GeofenceManager geofenceManager = new GeofenceManager();
                            geofenceManager.clearGeofences(application);
                            SLog.d(TAG, "Finished clearing active geofences.");
                        } catch(Exception e) {
                            SLog.w(TAG, "Error clearing geofences: " + e.getMessage());
                        }
                    }
                });
            } else {
                Log.d(TAG, "Play services not available, geofences will not be cleared.");
            }

            SLog.d(TAG, "Shutdown.");
        } else {
            SLog.w(TAG, "SASCollector is not initialized, ignoring request to shutdown.");
        }
    }

    /**
     * Assigned during initialize and used by the location methods and notifyFocus.
     */
    private LocationHelper locationHelper;

    @Override
    public void startMonitoringLocation() {
        SLog.api("startMonitoringLocation");

        if(isInitialized()) {
            // The enabled state is persisted before the update is requested, so later focus
            // changes in notifyFocus also request updates.
            sharedPreferences.edit().putBoolean(PROPERTY_KEY_LOCATION_MONITORING_DISABLED, false).apply();
            locationHelper.requestLocationUpdate(application);
        }
        else {
            SLog.w(TAG, "SASCollector is not initialized, ignoring request to start location monitoring.");
        }
    }

    @Override
    public void disableLocationMonitoring() {
        SLog.api("disableLocationMonitoring");

        if(isInitialized()) {
            // The disabled flag is persisted, location state is reset and any beacon scan is
            // cancelled. Unlike in shutdown, geofences are cleared on the calling thread.
            sharedPreferences.edit().putBoolean(PROPERTY_KEY_LOCATION_MONITORING_DISABLED, true).apply();
            locationHelper.resetState();
            disableBeaconScan();
            new GeofenceManager().clearGeofences(getApplication());
        }
        else {
            SLog.w(TAG, "SASCollector is not initialized, ignoring request to disable location monitoring.");
        }
    }

    public boolean getLocationMonitoringDisabled() {
        if(isInitialized()) {
            // Defaults to true when the key was never written, so monitoring stays off until
            // startMonitoringLocation runs.
            return sharedPreferences.getBoolean(PROPERTY_KEY_LOCATION_MONITORING_DISABLED, true);
        }
        else {
            SLog.w(TAG, "SASCollector is not initialized, unable to determine location monitoring flag");
            return true;
        }
    }

    public void notifyFocus(Activity activity) {
        // Called on activity focus. It re-requests a location update only while monitoring is
        // enabled and the helper exists.
        if(!getLocationMonitoringDisabled() && locationHelper != null) {
            locationHelper.requestLocationUpdate(activity);
        }
    }

    @Override
    public void detachIdentity(DetachIdentityCallback callback) {
        SLog.api("detachIdentity", callback);

        // Clears the identity memory so a later identity call is not discarded as a duplicate,
        // then queues DetachIdentity with true. shutdownAndDetachIdentity passes false instead.
        if (isInitialized()) {
            lastIdentityType = null;
            lastIdentityValue = null;
            getCommonExecutor().execute(new DetachIdentity(deviceId, true, callback));
        } else {
            SLog.w(TAG, "SASCollector is not initialized, unable to detach identity.");
        }
    }

    @Override
    public void shutdownAndDetachIdentity(DetachIdentityCallback callback) {
        SLog.api("shutdownAndDetachIdentity");

        if (! isInitialized()) {
            SLog.w(TAG, "SASCollector is not initialized, ignoring request to shutdown and unable to detach identity.");
            return;
        }

        // shutdown runs first and clears the flag. The executor is still used afterwards to run
        // the detach task with the cached device ID.
        shutdown();
        lastIdentityType = null;
        lastIdentityValue = null;
        getCommonExecutor().execute(new DetachIdentity(deviceId, false, callback));
    }

    /**
     * Enable beacon scan.
     *
     * @param beacons the list of beacons to report if spotted.
     * @param geofenceId the ID of the geofence the beacons are in - will supply this if event is reported.
     */
    public void enableBeaconScan(List<SimpleBeacon> beacons, String geofenceId) {
        SLog.d(TAG, "enableBeaconScan");

        // A scan is scheduled only when the SDK is initialized, a BluetoothManager and an adapter
        // exist, Bluetooth is on, and no scan is already tracked.
        if(isInitialized()) {
            BluetoothManager bluetoothManager = (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                SLog.w(TAG, "Unable to get BluetoothManager");
                return;
            }

            BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
            if (bluetoothAdapter == null) {
                SLog.w(TAG, "Unable to get BluetoothAdapter");
                return;
            }

            if (bluetoothAdapter.isEnabled()) {
                if (beaconScanFuture == null) {
                    final BeaconScan scanTask = BeaconScanFactory.newBeaconScan(beacons, geofenceId, this);
                    // beacon.frequency.seconds defaults to 20, giving 20 * 1000L = 20000 ms. The
                    // long literal keeps the product in long arithmetic. With an initial delay of
                    // 0 the first scan runs immediately.
                    long beaconScanFrequency =
                            getIntegerConfigurationOption("beacon.frequency.seconds", 20) * 1000L;
                    beaconScanFuture = executor.scheduleAtFixedRate(scanTask, 0, beaconScanFrequency, TimeUnit.MILLISECONDS);
                } else {
                    SLog.w(TAG, "Ignoring request to enable beacon scan, scan already in progress.");
                }
            } else {
                SLog.w(TAG, "Ignoring request to enable beacon scan, bluetooth is not enabled.");
            }
        }
        else {
            SLog.w(TAG, "Unable to enable beacon scan, SDK is not initialized");
        }
    }

    /**
     * Disable beacon scan.
     */
    public void disableBeaconScan() {
        SLog.d(TAG, "disableBeaconScan");
        // cancel(false) lets a scan that is already running finish. The field is cleared even if
        // cancel fails, so a new scan can be scheduled afterwards.
        if (beaconScanFuture != null) {
            if (! beaconScanFuture.cancel(false)) {
                SLog.e(TAG, "Failed to cancel beacon scan.");
            } else {
                SLog.d(TAG, "Beacon scan canceled");
            }
            beaconScanFuture = null;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void newBeaconInRange(String geofenceId, Beacon beacon) {
        // Major and minor are converted with toString, so the beacon must supply non-null values
        // for both.
        Map<String, String> payload = new HashMap<String, String>();
        payload.put("beacon_uuid", beacon.getUUID());
        payload.put("beacon_major", beacon.getMajor().toString());
        payload.put("beacon_minor", beacon.getMinor().toString());
        payload.put("geofence_id", geofenceId);
        SASCollectorEvent enterBeaconEvent =
                new SASCollectorEvent("device_enter_beacon",
                        payload);
        get().addAppEventInternal(enterBeaconEvent, MobileEvent.SessionIndicator.NO_NEW_SESSION);

        // Notify listener of beacon discovery
        if(geofenceCallback != null) {
            // The geofence callback is notified after the device_enter_beacon event is queued with
            // NO_NEW_SESSION, and only if a callback is set.
            geofenceCallback.beaconDiscovered(beacon.getUUID(), beacon.getMajor(), beacon.getMinor());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void identity(String value, String type, IdentityCallback callback) {
        // Unlike identityWithType, a duplicate is reported to the callback as success, and there
        // is no initialization check. A non-duplicate runs IdentityTask through the executor's
        // two-argument execute with true.
        SLog.api("identity", value, type, callback);

        // Prevent duplicates
        if (lastIdentityType != null && lastIdentityValue != null &&
                lastIdentityValue.equals(value) && lastIdentityType.equals(type)) {
            SLog.w(TAG, "Discarding duplicate identity %s %s", type, value);
            callback.onComplete(true); // Consider this a successful identity call
            return;
        }

        lastIdentityType = type;
        lastIdentityValue = value;

        // Schedule identity task on common executor
        IdentityTask task = new IdentityTask(getApplication(), value, type, getDeviceID(), callback);
        getCommonExecutor().execute(task, true);
    }

    /** The geofence callback (or null if not configured). */
    private GeofenceCallback geofenceCallback;

    /** The event callback (or null if not configured). */
    private EventCallback eventCallback;

    /**
     * Returns whatever setEventCallback stored, or null if it was never set.
     */
    public EventCallback getEventCallback() {
        return eventCallback;
    }

    public GeofenceCallback getGeofenceCallback() {
        return this.geofenceCallback;
    }

    @Override
    public void setGeofenceCallback(final GeofenceCallback geofenceCallback) {
        SLog.api("setGeofenceCallback");

        this.geofenceCallback = geofenceCallback;
    }

    @Override
    public void setEventCallback(final EventCallback eventCallback) {
        SLog.api("setEventCallback");

        this.eventCallback = eventCallback;
    }

    public void runOnUiThread(Runnable runnable) {
        Activity currentActivity = getCurrentActivity();
        // The runnable is dropped with a warning when there is no activity or the current one is
        // finishing or destroyed. Otherwise it is posted to that activity's UI thread.
        if (currentActivity == null || currentActivity.isFinishing() || currentActivity.isDestroyed()) {
            SLog.w(TAG, "Current Activity is not valid, unable to execute UI update.");
        } else {
            currentActivity.runOnUiThread(runnable);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDecoratedWebSessionURL(String targetURL) {
        String binding = getSessionBindingParameterValue();
        if(binding == null)
            return null; // no session binding available
        return Uri.parse(targetURL).buildUpon().appendQueryParameter("_ci_", binding).build().toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getSessionBindingParameter() {
        // There is no null check here. When the binding value is null, String.format renders it as
        // the text null and the result is "_ci_=null".
        return String.format("_ci_=%s", getSessionBindingParameterValue());
    }

    private String getSessionBindingParameterValue() {
        String deviceID = getDeviceID();
        if (deviceID == null) {
            SLog.w(TAG, "No device ID available, unable to create session binding parameter.");
            return null;
        }

        // Dashes are removed from the device ID, so "ab-cd" becomes "abcd".
        String formatedDeviceID = deviceID.replace("-", "");

        if (sessionData == null) {
            SLog.w(TAG, "No session available, unable to create session binding parameter.");
            return null;
        }

        String sessionID = sessionData.getCurrentSessionId();
        if (sessionID == null) {
            SLog.w(TAG, "No session ID available, unable to create session binding parameter.");
            return null;
        }

        long timeStampValueEpochMillis = System.currentTimeMillis();
        // Fields are joined with asterisks around a literal 0. Device "abcd", session "s1" and
        // time 1234 give "abcd*s1*0*1234". The timestamp is taken fresh on each call.
        return String.format("%s*%s*0*%s", formatedDeviceID, sessionID, timeStampValueEpochMillis);
    }
}
