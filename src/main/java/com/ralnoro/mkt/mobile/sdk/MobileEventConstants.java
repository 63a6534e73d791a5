/*
 * Holds the string keys, event names and settings shared across the SDK. Event names (EVT_*) label
 * records queued through the collector, and EVT_DATA_* names are the attribute keys placed in each
 * event's value map. For example, the geofence receiver logs EVT_GEOFENCE_ENTER or
 * EVT_GEOFENCE_EXIT with EVT_DATA_GEOFENCE_REGION. SHARED_PREFS_NAME and the SHARED_PREFS_KEY_*
 * names address one private preferences file that the receiver and the intent service both open.
 * IAM_* values are matched against the template field of an incoming push message to choose how it
 * is shown.
 */
package com.ralnoro.mkt.mobile.sdk;

public class MobileEventConstants {
    public static final String PLATFORM = "Android";
    public static final String HTTP_CLIENT_AGENT = "SASCollector";
    /**
     * Request id of the special geofence whose exit triggers a reload of geofences around the exit
     * location. The receiver never logs enter or exit events for it, so no ordinary fence may use
     * this id.
     */
    public static final String GEOFENCE_INDEX_REGION = "INDEX";
    public static final double TABLET_MIN_SCREEN_SIZE = 6.5;

    /**
     * SimpleDateFormat-style pattern in which the Z is a quoted literal. The formatter writes the
     * letter Z whatever time zone is set on it, so the zone must be chosen by whoever formats with
     * it.
     */
    public static final String JSON_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    public static final String EVT_STARTUP = "startup";
    public static final String EVT_FOCUS = "focus";
    public static final String EVT_DEFOCUS = "defocus";
    public static final String EVT_GEOFENCE_ENTER = "enter_geofence";
    public static final String EVT_GEOFENCE_EXIT = "exit_geofence";
    public static final String EVT_BEACON_ENTER = "device_enter_beacon";
    public static final String EVT_LOAD = "load";
    public static final String EVT_IDENTITY = "identity";
    public static final String EVT_SPOT_CONTENT_REQUESTED = "spot_requested";
    /**
     * Logged by the intent service for every push message that parses and carries a template. It
     * is logged before the template is checked, so unrecognized templates are still counted as
     * delivered.
     */
    public static final String EVT_SPOT_CONTENT_DELIVERED = "spot_change";
    public static final String EVT_SPOT_CONTENT_DEFAULT_DELIVERED = "spot_default_delivered";
    public static final String EVT_SPOT_CONTENT_VIEWABLE = "spot_viewable";
    public static final String EVT_SPOT_CLOSED = "spot_closed";
    public static final String EVT_SPOT_CLICK_THROUGH = "spot_clicked";
    public static final String EVT_SPOT_CONTENT_FAILED = "spot_failed";
    public static final String EVT_CART = "cart";

    public static final String EVT_DATA_DEVICE_TYPE = "mobile_device_type";
    public static final String EVT_DATA_PLATFORM = "mobile_platform";
    public static final String EVT_DATA_PLATFORM_VERSION = "mobile_platform_version";
    public static final String EVT_DATA_SDK_VERSION = "mobile_sdk_version";
    public static final String EVT_DATA_DEVICE_LANGUAGE = "mobile_device_language";
    public static final String EVT_DATA_CARRIER_NAME = "mobile_carrier_name";
    public static final String EVT_DATA_MOBILE_COUNTRY_CODE = "mobile_country_code";
    public static final String EVT_DATA_MOBILE_NETWORK_CODE = "mobile_network_code";
    public static final String EVT_DATA_SCREEN_WIDTH = "mobile_screen_width";
    public static final String EVT_DATA_SCREEN_HEIGHT = "mobile_screen_height";
    public static final String EVT_DATA_DEVICE_MODEL = "mobile_device_model";
    public static final String EVT_DATA_DEVICE_MFG = "mobile_device_mfg";
    public static final String EVT_DATA_APP_VERSION = "mobile_app_version";
    public static final String EVT_DATA_APP_LANGUAGE = "mobile_app_language";

    public static final String EVT_DATA_EVENT_ID = "event_id";
    public static final String EVT_DATA_FCID = "FCID";
    /**
     * Shares the value "uri" with EVT_DATA_URI, so putting both into one attribute map keeps only
     * the last one written.
     */
    public static final String EVT_DATA_LOAD_URI = "uri";
    public static final String EVT_DATA_URI = "uri";
    public static final String EVT_DATA_FLAGS = "flags";
    public static final String EVT_DATA_FLAG_NEW_LOAD = "nl";
    public static final String EVT_DATA_FLAG_NEW_SESSION = "ns";

    public static final String EVT_DATA_TASK_ID = "task_id";
    public static final String EVT_DATA_REC_GROUP = "rec_group";
    public static final String EVT_DATA_SPOT_ID = "spot_id";
    public static final String EVT_DATA_CREATIVE_ID = "creative_id";
    public static final String EVT_DATA_GEOFENCE_REGION = "geofence_id";
    public static final String EVT_DATA_BEACON_UUID = "beacon_uuid";
    public static final String EVT_DATA_BEACON_MAJOR = "beacon_major";
    public static final String EVT_DATA_BEACON_MINOR = "beacon_minor";
    public static final String EVT_DATA_VISITOR_STATE = "visitor_state";
    public static final String EVT_DATA_CART_TYPE = "cart_type";

    public static final String EVT_DATA_IDENTITY_TYPE = "logon_type";
    public static final String EVT_DATA_IDENTITY_VALUE = "logon_value";

    public static final String EVT_DATA_LATITUDE = "geo_latitude";
    public static final String EVT_DATA_LONGITUDE = "geo_longitude";

    public static final String VISITOR_STATE_NEW = "new";
    public static final String VISITOR_STATE_RETURNING = "returning";

    public static final String DEVICE_TYPE_TABLET = "tablet";
    public static final String DEVICE_TYPE_PHONE = "phone";

    public static final String DATA_TAG_REC_GROUP = "data-recgroup";
    public static final String DATA_TAG_TASK_ID = "data-taskid";
    public static final String DATA_TAG_CREATIVE_ID = "data-creativeid";

    /**
     * The two in-app templates are compared case-sensitively with equals, while
     * IAM_PUSH_NOTIFICATION is compared with equalsIgnoreCase.
     */
    public static final String IAM_TEMPLATE_SMALL = "creative.mobileInAppMessage.small";
    public static final String IAM_TEMPLATE_LARGE = "creative.mobileInAppMessage.large";
    public static final String IAM_PUSH_NOTIFICATION = "creative.pushNotification";

    /**
     * Name of the preferences file that both components open in MODE_PRIVATE; the keys below are
     * entries within it.
     */
    public static final String SHARED_PREFS_NAME = "com.ralnoro.mkt.mobile.sdk.SASCollector";

    public static final String SHARED_PREFS_KEY_DEVICE_ID = "device.id";
    public static final String SHARED_PREFS_KEY_PUSH_NOTIFICATION_CHANNEL_ID = "push.notification.channel.id";
    public static final String SHARED_PREFS_KEY_MOBILE_MESSAGE_ICON_RESOURCE = "mobile.message.icon.resource";
    public static final String SHARED_PREFS_KEY_MOBILE_MESSAGE_ICON_COLOR_RESOURCE = "mobile.message.icon.color.resource";
    public static final String SHARED_PREFS_KEY_LOCATION_PERMISSION_PROMPT_ENABLE = "location.permission.prompt.enable";
    public static final String SHARED_PREFS_KEY_LOCATION_MONITORING_DISABLED = "location.monitoring.disabled";
    /**
     * Holds the request id of the fence last entered. An enter for the same id logs no event, and
     * any exit removes the key.
     */
    public static final String SHARED_PREFS_KEY_CURRENT_FENCE = "current.fence";
    public static final String SHARED_PREFS_KEY_FENCES = "geofences";

}
