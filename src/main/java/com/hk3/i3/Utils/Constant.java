/*
 * Shared constants and small lookup helpers used across the Android app. They cover intent and
 * deep-link keys, request and result codes, analytics screen names and server endpoint strings.
 * Pure mapping functions turn roaming plan codes, country codes, customer class, white label and
 * network type into drawable, color and animation resource IDs. Every member is static, so a value
 * written to a non-final field is seen by all later readers in the process. Endpoint strings are
 * fixed from BASE_URL when the class loads, while the URL builder methods read BASE_URL on every
 * call. The theme helpers share one precedence: white label first, then customer class, then
 * network type.
 */
package com.hk3.i3.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.model.LatLng;
import com.hk3.i3.Base.Application;
import com.hk3.i3.R;
import com.hk3.i3.Utils.Object.AllMenuObject;
import com.hk3.i3.Utils.Object.AppConfigObject;
import com.hk3.i3.Utils.Object.DataUsageObject;
import com.hk3.i3.Utils.Object.StoreFilterObject;

import java.util.ArrayList;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

/**
 * Never instantiated by the shown code and used only through static members. The non-final static
 * fields (BASE_URL, splash values, inbox paging values, filter lists, dataUsageObject,
 * allMenuItems and others) are process-wide state shared by every screen, so a value set by one
 * caller is the value every later caller reads.
 */
public class Constant {

    /**
     * Holds whatever Environment.server returns for the given default host, and every API_
     * constant below starts with it. It is not final, but each API_ field copies its current value
     * once during class initialization, so reassigning BASE_URL later changes only the builder
     * methods such as getRoamingLocationIconURL, which concatenate it on each call. Static
     * initializers run in textual order, so this field must stay above every API_ constant that
     * uses it.
     */
    public static String BASE_URL = Environment.server("https://api.portal.example");

    /**
     * Full extra names carry a package-style prefix, so they stay distinct from the short one- and
     * two-letter KEY_ strings that follow, which are much more likely to repeat.
     */
    public static final String INTENT_EXTRAS_DEEP_LINK_ARGUMENTS = "hk.com.three.my3plus.intent.extra.DEEP_LINK_ARGUMENTS";
    public static final String INTENT_EXTRAS_PUSH_NOTIFICATION_MESSAGE = "hk.com.three.my3plus.intent.extra.PUSH_NOTIFICATION_MESSAGE";
    public static final String INTENT_EXTRAS_PUSH_NOTIFICATION_TITLE = "hk.com.three.my3plus.intent.extra.PUSH_NOTIFICATION_TITLE";
    /**
     * Several KEY_ constants below share one string: "u" (USERNAME, SHORT_URL), "v" (VERSION,
     * PREPAID_VERSION), "o" (3GAMER_OFFER_ID, REWARD_OPEN), "id" (STICKER_PACK_ID, REWARD_ID,
     * SHORT_MESSAGE_ID) and "l" (SHORT_LOGIN, SHORT_LOCATION_ID). Within a single map, bundle or
     * query, two members of such a group address the same entry, so they cannot carry different
     * values at the same time.
     */
    public static final String INTENT_EXTRAS_DEEP_LINK_ARGUMENTS_KEY_USERNAME = "u";
    public static final String INTENT_EXTRAS_DEEP_LINK_ARGUMENTS_KEY_PASSWORD = "p";
    public static final String INTENT_EXTRAS_DEEP_LINK_ARGUMENTS_KEY_VERSION = "v";
    public static final String INTENT_EXTRAS_DEEP_LINK_ARGUMENTS_KEY_URL = "url";
    public static final String INTENT_EXTRAS_DEEP_LINK_ARGUMENTS_KEY_PLAN_ID = "plan-id";
    public static final String INTENT_EXTRAS_DEEP_LINK_ARGUMENTS_KEY_LOCATION_ID = "location-id";
    /**
     * The keys wrapped in double underscores (ORIGINAL_URL, NEXT_HANDLER, FROM_HANDLER,
     * ALLOW_NEW_TAB, LOGIN_TRIED) cannot equal any of the short bare keys in this group, so values
     * stored under them never collide with those.
     */
    public static final String INTENT_EXTRAS_DEEP_LINK_ARGUMENTS_KEY_ORIGINAL_URL = "__original_url__";
    public static final String INTENT_EXTRAS_DEEP_LINK_ARGUMENTS_KEY_NEXT_HANDLER = "__next-handler__";
    public static final String INTENT_EXTRAS_DEEP_LINK_ARGUMENTS_KEY_FROM_HANDLER = "__from-handler__";
    public static final String INTENT_EXTRAS_DEEP_LINK_ARGUMENTS_KEY_METER_NAME = "n";
    public static final String INTENT_EXTRAS_DEEP_LINK_ARGUMENTS_KEY_CAMPAIGN_ID = "cid";
    public static final String INTENT_EXTRAS_DEEP_LINK_ARGUMENTS_KEY_STICKER_PACK_ID = "id";
    public static final String INTENT_EXTRAS_DEEP_LINK_ARGUMENTS_KEY_MESSAGE_ID = "message-id";
    public static final String INTENT_EXTRAS_DEEP_LINK_ARGUMENTS_KEY_3GAMER_OFFER_ID = "o";
    public static final String INTENT_EXTRAS_DEEP_LINK_ARGUMENTS_KEY_3GAMER_BANNER_ID = "b";
    public static final String INTENT_EXTRAS_DEEP_LINK_ARGUMENTS_KEY_REWARD_OPEN = "o";
    public static final String INTENT_EXTRAS_DEEP_LINK_ARGUMENTS_KEY_REWARD_ID = "id";
    public static final String INTENT_EXTRAS_DEEP_LINK_ARGUMENTS_KEY_REWARD_GROUP_ID = "gid";
    /**
     * LOGIN's string "login" is also the value of INTENT_EXTRAS_DEEP_LINK_DESTINATION_LOGIN below,
     * so the same text serves once as an argument key and once as a destination name.
     */
    public static final String INTENT_EXTRAS_DEEP_LINK_ARGUMENTS_KEY_LOGIN = "login";
    public static final String INTENT_EXTRAS_DEEP_LINK_ARGUMENTS_KEY_USER_TYPE = "t";
    public static final String INTENT_EXTRAS_DEEP_LINK_ARGUMENTS_KEY_NO_LOGOUT = "no";
    public static final String INTENT_EXTRAS_DEEP_LINK_ARGUMENTS_KEY_FORCE_LOGOUT = "fo";
    public static final String INTENT_EXTRAS_DEEP_LINK_ARGUMENTS_KEY_ALLOW_NEW_TAB = "__allow-new-tab__";
    public static final String INTENT_EXTRAS_DEEP_LINK_ARGUMENTS_KEY_3GAMER_JOIN_SHOW_ALERT = "a";
    public static final String INTENT_EXTRAS_DEEP_LINK_ARGUMENTS_KEY_LOGIN_TRIED = "__login-tried__";
    public static final String INTENT_EXTRAS_DEEP_LINK_ARGUMENTS_KEY_PREPAID_VERSION = "v";
    public static final String INTENT_EXTRAS_DEEP_LINK_ARGUMENTS_KEY_SHORT_URL = "u";
    public static final String INTENT_EXTRAS_DEEP_LINK_ARGUMENTS_KEY_SHORT_LOGIN = "l";
    public static final String INTENT_EXTRAS_DEEP_LINK_ARGUMENTS_KEY_SHORT_MESSAGE_ID = "id";
    public static final String INTENT_EXTRAS_DEEP_LINK_ARGUMENTS_KEY_SHORT_PLAN_ID = "p";
    public static final String INTENT_EXTRAS_DEEP_LINK_ARGUMENTS_KEY_SHORT_LOCATION_ID = "l";
    public static final String INTENT_EXTRAS_DEEP_LINK_ARGUMENTS_KEY_WEBVIEW_SELF_TAB = "self";
    public static final String INTENT_EXTRAS_DEEP_LINK_ARGUMENTS_KEY_WEBVIEW_NO_NAVIGATION = "nn";
    /**
     * The DESTINATION_ constants after this extra name are the string values it is compared
     * against. Matching is by exact String value, so "Home" would not equal DESTINATION_HOME.
     */
    public static final String INTENT_EXTRAS_DEEP_LINK_DESTINATION = "hk.com.three.my3plus.intent.extra.DEEP_LINK_DESTINATION";
    public static final String INTENT_EXTRAS_DEEP_LINK_DESTINATION_HOME = "home";
    public static final String INTENT_EXTRAS_DEEP_LINK_DESTINATION_QRCODE = "qrcode";
    public static final String INTENT_EXTRAS_DEEP_LINK_DESTINATION_BILL = "bill";
    public static final String INTENT_EXTRAS_DEEP_LINK_DESTINATION_VAS = "vas";
    public static final String INTENT_EXTRAS_DEEP_LINK_DESTINATION_POSTPAID = "postpaid";
    public static final String INTENT_EXTRAS_DEEP_LINK_DESTINATION_POSTPAID_LOGIN = "postpaid-login";
    public static final String INTENT_EXTRAS_DEEP_LINK_DESTINATION_PREPAID_LOGIN = "prepaid-login";
    public static final String INTENT_EXTRAS_DEEP_LINK_DESTINATION_PREPAID = "prepaid";
    public static final String INTENT_EXTRAS_DEEP_LINK_DESTINATION_BILL_USAGE = "bill-usage";
    public static final String INTENT_EXTRAS_DEEP_LINK_DESTINATION_REWARDS = "rewards";
    public static final String INTENT_EXTRAS_DEEP_LINK_DESTINATION_ADDRESS_PROOF = "addr-proof";
    public static final String INTENT_EXTRAS_DEEP_LINK_DESTINATION_ADDRESS_PROOF_LETTER = "addr-letter";
    public static final String INTENT_EXTRAS_DEEP_LINK_DESTINATION_STICKER = "sticker";
    public static final String INTENT_EXTRAS_DEEP_LINK_DESTINATION_3SHOP = "3shop";
    public static final String INTENT_EXTRAS_DEEP_LINK_DESTINATION_WEBVIEW = "webview";
    /**
     * "webview" and the one-letter "w" both name the web view destination; code that compares
     * against only one of the two constants will not match the other spelling.
     */
    public static final String INTENT_EXTRAS_DEEP_LINK_DESTINATION_SHORT_WEBVIEW = "w";
    public static final String INTENT_EXTRAS_DEEP_LINK_DESTINATION_ROAMING = "roaming";
    public static final String INTENT_EXTRAS_DEEP_LINK_DESTINATION_METER = "meter";
    public static final String INTENT_EXTRAS_DEEP_LINK_DESTINATION_I_AM_SMART_AUTH = "iamsmartauth";
    public static final String INTENT_EXTRAS_DEEP_LINK_DESTINATION_MORE = "more";
    public static final String INTENT_EXTRAS_DEEP_LINK_DESTINATION_MEMBER = "member";
    public static final String INTENT_EXTRAS_DEEP_LINK_DESTINATION_LOGIN = "login";
    public static final String INTENT_EXTRAS_DEEP_LINK_DESTINATION_INBOX = "inbox";
    public static final String INTENT_EXTRAS_DEEP_LINK_DESTINATION_SETTINGS = "settings";
    public static final String INTENT_EXTRAS_DEEP_LINK_DESTINATION_DATA_USAGE = "data-usage";
    public static final String INTENT_EXTRAS_DEEP_LINK_DESTINATION_MEMBER_OFFER = "member-offer";
    public static final String INTENT_EXTRAS_DEEP_LINK_DESTINATION_3GAMER = "gamer";
    public static final String INTENT_EXTRAS_DEEP_LINK_DESTINATION_3GAMER_OFFER = "gamer-offer";
    public static final String INTENT_EXTRAS_DEEP_LINK_DESTINATION_3GAMER_TOPIC = "gamer-topic";
    public static final String INTENT_EXTRAS_DEEP_LINK_DESTINATION_3GAMER_REGISTRATION = "gamer-join";
    public static final String INTENT_EXTRAS_DEEP_LINK_DESTINATION_3GAMER_SHOP = "gamer-shop";

    /**
     * One custom scheme per build environment, plus DEEP_LINK_SCHEME_STORE. The CUSTOM_LINK_
     * strings at the end of this block are built on that same "my3app" scheme.
     */
    public static final String DEEP_LINK_SCHEME = "my3";
    public static final String DEEP_LINK_SCHEME_DEV = "my3dev";
    public static final String DEEP_LINK_SCHEME_SIT = "my3sit";
    public static final String DEEP_LINK_SCHEME_UAT = "my3uat";
    public static final String DEEP_LINK_SCHEME_PREPRO = "my3prepro";
    public static final String DEEP_LINK_SCHEME_PRO = "my3pro";
    public static final String DEEP_LINK_SCHEME_STORE = "my3app";
    /**
     * NOT_HANDLED 0 and HANDLED 1 occupy the lowest bit. The two CUSTOM values are single higher
     * bits, so all of them can be OR-ed into one int and tested with AND without disturbing each
     * other.
     */
    public static final int DEEP_LINK_STATUS_NOT_HANDLED = 0;
    public static final int DEEP_LINK_STATUS_HANDLED = 1;
    /**
     * 16777216 equals 1 << 24 and 33554432 equals 1 << 25, matching the 24 and 25 in the names;
     * for example, HANDLED | CUSTOM_24 is 16777217, and ANDing that with CUSTOM_24 gives back
     * 16777216.
     */
    public static final int DEEP_LINK_STATUS_CUSTOM_24 = 16777216;
    public static final int DEEP_LINK_STATUS_CUSTOM_25 = 33554432;
    public static final String DEEP_LINK_TESTING_PAGE_URL = "https://dev.downloads.example/iosdownload/download/my3app/my3-deep-links.html";

    /**
     * The hosts "gamer", "prepaid" and "roaming" are the same strings as DESTINATION_3GAMER,
     * DESTINATION_PREPAID and DESTINATION_ROAMING above, so renaming one of those destinations
     * leaves these links pointing at the old text.
     */
    public static final String CUSTOM_LINK_GAMER = "my3app://gamer";
    public static final String CUSTOM_LINK_PREPAID = "my3app://prepaid";
    public static final String CUSTOM_LINK_ROAMING = "my3app://roaming";

    /**
     * Activity result codes. A Java switch rejects duplicate case labels at compile time, so
     * constants that share a number cannot appear as separate cases of the same switch.
     */
    public static final int RESULT_LOGIN = 80;
    public static final int RESULT_LOGOUT = 79;
    public static final int RESULT_LOGIN_PREPAID = 83;
    public static final int RESULT_FAMILY_SWITCH = 84;
    public static final int RESULT_LOGIN_SETTING = 81;
    public static final int RESULT_LANG = 155;
    public static final int RESULT_BACK = 30;
    public static final int RESULT_HOMEPAGE = 601;
    public static final int RESULT_ROAMPAGE = 602;
    public static final int RESULT_MOREPAGE = 603;
    public static final int RESULT_MY3 = 603;
    /**
     * RESULT_LOGIN_EXPIRY holds the same number, 2004, as EXPIRY_CODE below, so a comparison
     * written against either constant accepts a value set from the other.
     */
    public static final int RESULT_LOGIN_EXPIRY = 2004;
    public static final int SERVER_UNDER_MAINTENANCE_AND_CLOSE_APP = 54389526;
    public static final int SYSTEM_ERROR = 9000;
    public static final int TOUCH_EXPIRY_CODE = 2005;
    public static final int EXPIRY_CODE = 2004;
    public static final int TEMP_ACCOUNT_CODE = 2022;
    /**
     * Request codes are consecutive and distinct, so a single onActivityResult can tell each page
     * apart by code. Codes sent from a fragment through FragmentActivity must fit in 16 bits (0 to
     * 65535). Every REQUEST_CODE_ and PERMISSION_REQUEST_CODE_ value in this class does.
     */
    public static final int REQUEST_CODE_MAIN_PAGE = 1323;
    public static final int REQUEST_CODE_ADDITION_PAGE = 1324;
    public static final int REQUEST_CODE_My3_CORDOVA_PAGE = 1325;
    public static final int REQUEST_CODE_REWARDS_QRCODE_SCAN_PAGE = 1326;
    public static final int REQUEST_CODE_ADDRESS_PROOF_QRCODE_SCAN_PAGE = 1327;
    public static final int RESULT_MY3_CORDOVA_CLOSE = 101;
    public static final int RESULT_MY3_CORDOVA_CLOSE_WITH_LANGUAGE_CHANGED = 102;
    /**
     * Permission request codes 7728 to 7732, one per flow. The same code must be passed to the
     * request and checked in onRequestPermissionsResult, or the result is not recognized.
     */
    public static final int PERMISSION_REQUEST_CODE_FOR_OPEN_LATEST_BILL = 7728;
    public static final int PERMISSION_REQUEST_CODE_FOR_USING_CAMERA_WITH_WEBVIEW = 7729;
    public static final int PERMISSION_REQUEST_CODE_FOR_DOWNLOADING_FILE_WITH_WEBVIEW = 7730;
    public static final int PERMISSION_REQUEST_CODE_FOR_LOCATION_WITH_WEBVIEW = 7731;
    public static final int PERMISSION_REQUEST_CODE_FOR_CAMERA_WITH_WEBVIEW = 7732;

    public static final int RESULT_MY3_CORDOVA_OPEN = 100;
    /**
     * Plain mutable ints, unlike the final codes around them: any assignment changes the value
     * every later reader sees.
     */
    public static int RESULT_RECEIVER_RESULT_CODE_YES = 1;
    public static int RESULT_RECEIVER_RESULT_CODE_NO = 0;

    public static final String SECRET_MESSAGE ="Very secret message";
    /**
     * "NO" and "YES" are compared as exact Strings wherever equals is used, so "yes" or "No" would
     * match neither constant.
     */
    public static final String notTRUE = "NO";
    public static final String isTRUE = "YES";
    public static final String FORGET_PW = "FORGET_PASSWORD";
    public static final String RESET_PW = "RESET_PASSWORD";


    /**
     * NATIVE_TARGET_ values are uppercase identifiers compared by exact String value; "usage"
     * would not match NATIVE_TARGET_USAGE.
     */
    public static final String NATIVE = "NATIVE";
    public static final String NATIVE_TARGET_USAGE = "USAGE";
    public static final String NATIVE_TARGET_BILL_USAGE = "BILL_USAGE";
    public static final String NATIVE_TARGET_STICKER = "STICKER";
    public static final String NATIVE_TARGET_ROAMING = "ROAMING";
    public static final String NATIVE_TARGET_STORE_LOCATION = "STORE_LOCATION";
    public static final String NATIVE_TARGET_SUPREME_OFFER = "SUPREME_OFFER";
    public static final String NATIVE_TARGET_INBOX = "INBOX";
    public static final String NATIVE_TARGET_SETTING = "SETTING";
    public static final String NATIVE_TARGET_LOGOUT = "LOGOUT";



    /**
     * Field, extra and parameter names. LOGIN_TYPE_MSISDN and LOGIN_TYPE_TOUCH are the two values
     * named for LOGIN_TYPE.
     */
    public static final String LOGIN_TYPE = "loginType";
    public static final String LOGIN_TYPE_MSISDN = "MSISDN";
    public static final String LOGIN_TYPE_TOUCH = "TOUCH";
    public static final String ITEMS = "items";
    public static final String TOKEN = "token";
    public static final String TOKEN_TYPE = "tokenType";
    public static final String MSISDN = "msisdn";
    public static final String PASSWORD = "password";
    /**
     * The name differs from the value: ALIASE is the string "Authorization", the standard HTTP
     * request header for credentials.
     */
    public static final String ALIASE = "Authorization";
    public static final String HTML = "html";
    public static final String GCM = "gcm";
    public static final String PAGE = "page";
    public static final String POSITION = "position";
    public static final String APPVER = "appver";
    public static final String API_VERS = "apiVers";
    public static final String CUSTID = "custId";
    public static final String CONTENT = "content";
    public static final String CRAZY = "CRAZY";
    public static final String IMMEDIATE = "IMMEDIATE";
    public static final String URL = "url";
    public static final String TARGET = "target";
    public static final String TITLE = "title";
    public static final String SIZE = "size";
    public static final String TYPE = "type";
    public static final String STATUS = "status";
    public static final String MENU_TYPE = "menuType";
    /**
     * ADDITIONAL_HTTP_HEADERS and ADDITIONAL_HTTP_COOKIES are only key names; what they hold is
     * set wherever the keys are used.
     */
    public static final String USE_HTML_TITLE = "useHTMLTitle";
    public static final String ADDITIONAL_HTTP_HEADERS = "additionalHttpHeaders";
    public static final String ADDITIONAL_HTTP_COOKIES = "additionalHttpCookies";
    /**
     * This is a custom offset ID of the form java.util.TimeZone.getTimeZone accepts. Such an ID is
     * a fixed offset eight hours ahead of GMT, with no daylight-saving changes.
     */
    public static final String TIMEZONE = "GMT+08:00";
    /**
     * Both date patterns end in a trailing space, so their formatted output ends in a space too.
     * The TW pattern puts the CJK year and day characters after the year and the day digits, with
     * the abbreviated month (MMM) between them.
     */
    public static final String DATE_FORMAT_TW ="yyyy年MMMdd日 ";
    public static final String DATE_FORMAT_US = "dd MMM yyyy ";
    /**
     * Formatted with SimpleDateFormat, "h" gives the hour 1 to 12 with no leading zero, "mm" gives
     * two-digit minutes and "a" gives the AM/PM marker with no space; for example, 15:05 becomes
     * 3:05PM in an English locale.
     */
    public static final String TIME_FORMAT = "h:mma";
    public static final String MALL = "THREE_MALL";
    public static final String PREPAID = "PREPAID";
    /**
     * These lowercase values are the same strings hard-coded in the keys array of
     * getStoreFilterList, whose switch uses these constants as case labels. Changing a value here
     * without changing the literal in that array leaves that filter's NAME unset.
     */
    public static final String supreme = "supreme";
    public static final String wifi = "wifi";
    public static final String simCardReplacement = "simCardReplacement";
    public static final String accountTransfer = "accountTransfer";
    public static final String serviceChange = "serviceChange";
    public static final String changeMobileNumber = "changeMobileNumber";
    public static final String inquiry = "inquiry";
    public static final String autoPay = "autoPay";
    public static final String payment = "payment";
    public static final String eSelfService = "eSelfService";
    public static final String networkServiceMobile = "networkServiceMobile";
    public static final String networkServiceFixed = "networkServiceFixed";
    /**
     * Unit labels compared as exact Strings; UNLIMITED is mixed case, so "unlimited" does not
     * equal it under equals.
     */
    public static final String MB = "MB";
    public static final String GB = "GB";
    public static final String UNLIMITED = "Unlimited";
    public static final String TEL_1036 = "1036";
    public static final String TEL_1037 = "1037";

    /**
     * Non-final, unlike most String keys here, so the key text can be reassigned at run time.
     */
    public static String TIMEOUT = "timeout";

    public static final String ROAM_USAGE_ADD_VALUE = "ROAM_USAGE_ADD_VALUE";
    public static final String ROAM_USAGE_RIC_ADD_VALUE = "ROAM_USAGE_RIC_ADD_VALUE";
    public static final String ROAM_USAGE_DAY_PASS_ADD_VALUE = "ROAM_USAGE_DAY_PASS_ADD_VALUE";
    public static final String ROAM_LOCATION = "roamLocation";
    public static final String ROAM_LOCATION_LIST = "roamLocationsList";
    public static final String ROAM_PLAN = "roamPlan";
    public static final String QRCODE_CONTENT = "QRCODE_CONTENT";
    public static final String LOCATION_ID = "locationId";
    public static final String LOCATION_VALUE = "locationValue";
    public static final String LOCAL_USAGE_ADD_VALUE = "LOCAL_USAGE_ADD_VALUE";
    public static final String PLAN_ID = "planId";
    public static final String USAGE_ALERT = "USAGE_ALERT";
    public static final String HOME = "HOME";
    public static final String THREE_ROAMING_URL = "THREE_ROAMING_URL";
    public static final String THREE_REWARDS = "THREE_REWARDS";
    public static final String THREE_SHORTCODE = "THREE_SHORTCODE";
    public static final String THREE_CARE_LINK = "3_CARE_LINK";
    public static final String EWALLET_URL = "EWALLET_URL";
    public static final String PAYMENT_METHODS_INFO_URL = "PAYMENT_METHODS_INFO_URL";
    public static final String BILL_DETAIL = "BILL_DETAIL";
    public static final String BILL_ONLINE_PAYMENT = "BILL_ONLINE_PAYMENT";

    /**
     * The constant name and its value differ: PROMOTION_LINK holds "REDEEM_DATA", so when tracing
     * uses, search for the constant rather than the value.
     */
    public static final String PROMOTION_LINK = "REDEEM_DATA";
    public static final String DETAILPAGECOLORCODE = "detailPageColorCode";
    public static final String CHATBOT = "CHATBOT";
    public static final String CHATBOT_ROAMING = "CHATBOT_ROAMING";
    public static final String WEB_VIEW_OPERATION_MODE = "webViewOperationMode";
    /**
     * A single tag shared by dialog fragments; with FragmentManager.findFragmentByTag it cannot
     * tell apart two fragments added under this same tag.
     */
    public static final String DIALOG_FRAGMENT_TAG = "myFragment";

    public static final String CI360_SPOT_REFRESH = "CI360_SPOT_REFRESH";
    public static final String CI360_FULL_SCREEN_SPOT = "CI360_FULL_SCREEN_SPOT";
    public static final String CI360_FULL_SCREEN_SPOT_REFRESH = "CI360_FULL_SCREEN_SPOT_REFRESH";
    public static final String CI360_IN_APP_MESSAGE_EVENT_ID = "CI360_IN_APP_MESSAGE_EVENT_ID";
    public static final String CI360_IN_APP_MESSAGE_REFRESH = "CI360_IN_APP_MESSAGE_REFRESH";

    public static final int ADDRESS_PROOF_LETTER_STATE_DISABLED = 0;
    public static final int ADDRESS_PROOF_LETTER_STATE_ENABLED = 1;
    public static final int ADDRESS_PROOF_LETTER_STATE_SENT = 2;

    /**
     * MIN -1 and MAX 4 sit just outside the four real buttons 0 to 3, so a valid index i satisfies
     * MIN < i < MAX. getBottomNavigationItemResourceID returns 0 for either bound.
     */
    public static final int BOTTOM_MENU_BUTTON_INDEX_MIN = -1;
    public static final int BOTTOM_MENU_BUTTON_INDEX_HOME = 0;
    public static final int BOTTOM_MENU_BUTTON_INDEX_3MALL = 1;
    public static final int BOTTOM_MENU_BUTTON_INDEX_MY3 = 2;
    public static final int BOTTOM_MENU_BUTTON_INDEX_SETTTINGS = 3;
    public static final int BOTTOM_MENU_BUTTON_INDEX_MAX = 4;

    /**
     * Single flags are Postpaid 1, Prepaid 2, DTPostpaid 4 and DTPrepaid 8, and each wider value
     * is their bitwise OR: NonDT 3 = 1 | 2, AnyPostpaid 5 = 1 | 4, AnyPrepaid 10 = 2 | 8, DT 12 =
     * 4 | 8, Any 15 = all four. For example, 8 & 10 is 8, non-zero, so DTPrepaid is inside
     * AnyPrepaid, while 8 & 5 is 0.
     */
    public static final int My3LoginV3UserTypeNone = 0;
    public static final int My3LoginV3UserTypePostpaid = 1;
    public static final int My3LoginV3UserTypePrepaid = 2;
    public static final int My3LoginV3UserTypeNonDT = 3;
    public static final int My3LoginV3UserTypeDTPostpaid = 4;
    public static final int My3LoginV3UserTypeAnyPostpaid = 5;
    public static final int My3LoginV3UserTypeDTPrepaid = 8;
    public static final int My3LoginV3UserTypeAnyPrepaid = 10;
    public static final int My3LoginV3UserTypeDT = 12;
    public static final int My3LoginV3UserTypeAny = 15;

    /**
     * 3600000 ms is one hour and 300000 ms is five minutes, so the after-failure minimum is twelve
     * times shorter than the normal one. These are non-final, so they can be changed at run time.
     */
    public static long MIN_INTERVAL_BETWEEN_CRAZY_AD_REQUESTS_MILLIS = 3600000L;
    public static long MIN_INTERVAL_BETWEEN_CRAZY_AD_REQUESTS_AFTER_FAILURE_MILLIS = 300000L;
    public static long MIN_INTERVAL_BETWEEN_RETENTION_BANNER_REQUESTS_MILLIS = 3600000L;
    public static long MIN_INTERVAL_BETWEEN_RETENTION_BANNER_REQUESTS_AFTER_FAILURE_MILLIS = 300000L;

    /**
     * Notification channel IDs. On Android 8 and later, a notification must name the ID of a
     * channel that has been created with exactly this string.
     */
    public static String NOTIFICATION_CHANNEL_ID_GENERAL = "GENERAL";
    public static String NOTIFICATION_CHANNEL_ID_INBOX = "INBOX";
    public static String NOTIFICATION_CHANNEL_ID_REMINDER = "REMINDER";

    public static String LOCAL_BROADCAST_INTENT_ACTION_ADDRESS_PROOF_BOTTOM_SHEET_DISMISSED = "ADDRESS_PROOF_BOTTOM_SHEET_DISMISSED";
    public static String LOCAL_BROADCAST_INTENT_ACTION_ADDRESS_PROOF_LETTER_DID_RESEND = "ADDRESS_PROOF_LETTER_DID_RESEND";
    public static String LOCAL_BROADCAST_INTENT_ACTION_BOTTOM_MENU_HOME_CLICKED = "BOTTOM_MENU_HOME_CLICKED";
    public static String LOCAL_BROADCAST_INTENT_ACTION_CI360_FULLSCREEN_SPOT_DISMISSED = "CI360_FULLSCREEN_SPOT_DISMISSED";
    public static String LOCAL_BROADCAST_INTENT_ACTION_CI360_IN_APP_MESSAGE_DISMISSED = "CI360_IN_APP_MESSAGE_DISMISSED";
    public static String LOCAL_BROADCAST_INTENT_ACTION_CI360_IN_APP_MESSAGE_RECEIVED = "CI360_IN_APP_MESSAGE_RECEIVED";
    public static String LOCAL_BROADCAST_INTENT_ACTION_CRAZY_AD_CLOSED = "CRAZY_AD_CLOSED";
    public static String LOCAL_BROADCAST_INTENT_ACTION_INBOX_CONTENT_BACKEND_ADD = "INBOX_CONTENT_BACKEND_ADD";
    public static String LOCAL_BROADCAST_INTENT_ACTION_INBOX_CONTENT_USER_DELETE = "INBOX_CONTENT_USER_DELETE";
    public static String LOCAL_BROADCAST_INTENT_ACTION_INBOX_UNREAD_COUNT_CHANGED = "INBOX_UNREAD_COUNT_CHANGED";
    public static String LOCAL_BROADCAST_INTENT_ACTION_KEY_INBOX_CONTENT_DELETED_MESSAGE_ID = "MESSAGE_ID";
    /**
     * ON_ACTIVITY_RESULT and ON_REQUEST_PERMISSION_RESULT are plain action strings without a
     * package prefix. A receiver must register for exactly the same string to get these local
     * broadcasts.
     */
    public static String LOCAL_BROADCAST_INTENT_ACTION_ON_ACTIVITY_RESULT = "ON_ACTIVITY_RESULT";
    public static String LOCAL_BROADCAST_INTENT_ACTION_ON_REQUEST_PERMISSION_RESULT = "ON_REQUEST_PERMISSION_RESULT";
    public static String LOCAL_BROADCAST_INTENT_ACTION_POSTPAID_MSISDN_LOGIN_CHANGED = "POSTPAID_MSISDN_LOGIN_CHANGED";
    public static String LOCAL_BROADCAST_INTENT_EXTRA_KEY_ON_ACTIVITY_RESULT_INTENT_DATA = "INTENT";
    /**
     * Both REQUEST_CODE extra keys hold the same string "REQUEST_CODE", so on one Intent a
     * putExtra with either key replaces a value put with the other.
     */
    public static String LOCAL_BROADCAST_INTENT_EXTRA_KEY_ON_ACTIVITY_RESULT_REQUEST_CODE = "REQUEST_CODE";
    public static String LOCAL_BROADCAST_INTENT_EXTRA_KEY_ON_ACTIVITY_RESULT_RESULT_CODE = "RESULT_CODE";
    public static String LOCAL_BROADCAST_INTENT_EXTRA_KEY_ON_REQUEST_PERMISSION_RESULT_GRANT_RESULTS = "GRANT_RESULTS";
    public static String LOCAL_BROADCAST_INTENT_EXTRA_KEY_ON_REQUEST_PERMISSION_RESULT_PERMISSION = "PERMISSION";
    public static String LOCAL_BROADCAST_INTENT_EXTRA_KEY_ON_REQUEST_PERMISSION_RESULT_REQUEST_CODE = "REQUEST_CODE";

    // Screen names
    public static String ADDRESS_PROOF_SCREEN = "Address Proof Screen";
    public static String ADDRESS_PROOF_LETTER_SCREEN = "Address Proof Letter Screen";
    public static String ADDRESS_PROOF_ACCOUNT_SUSPENDED_SCREEN = "Address Proof - Account Suspended Screen";
    public static String ADDRESS_PROOF_ADDRESS_CHANGED_SCREEN = "Address Proof - Address Changed Screen";
    public static String ADDRESS_PROOF_ADDRESS_PROVED_SCREEN = "Address Proof - Address Proved Screen";
    public static String ADDRESS_PROOF_LETTER_RESENT_SCREEN = "Address Proof - Letter Resent Screen";
    public static String APAC_FUN_SHARING_SCREEN = "APAC Fun Sharing Screen";
    public static String BASIC_AIRTIME_SCREEN = "Basic Airtime Screen";
    public static String BILL_SCREEN = "Bill Screen";
    public static String BILL_USAGE_SCREEN = "Bill Usage Screen";
    public static String BIOMETRICS_ACTIVATION_SCREEN = "Biometrics Activation Screen";
    public static String CROSS_MONTH_SCREEN = "Cross Month Screen";
    public static String DATA_USAGE_ALERT_SCREEN = "Data Usage Alert Screen";
    public static String DATA_USAGE_DETAIL_SCREEN = "Data Usage Detail Screen";
    public static String FORGOT_PASSWORD_SCREEN = "Forgot Password Screen";
    public static String GAMIFIED_CHECKIN_POPUP_SCREEN = "Gamified Check-In Pop-Up Screen";
    public static String HEART_TO_HEART_AIRTIME_SCREEN = "Heart to Heart Airtime Screen";
    public static String HOME_SCREEN = "Home Screen";
    public static String HUTCHGO_SCREEN = "Hutchgo Screen";
    public static String ICHAT_SCREEN = "iChat Screen";
    public static String INBOX_SCREEN = "Inbox Screen";
    public static String INBOX_DETAIL_SCREEN = "Inbox Detail Screen";
    public static String IN_APP_WEBVIEW_SCREEN = "In App Webview Screen";
    public static String LOCAL_SOCIAL_MEDIA_SCREEN = "Local Social Media Screen";
    public static String LOGIN_SCREEN = "Login Screen";
    public static String LOGIN_OTP_SCREEN = "Login OTP Screen";
    public static String MEMBERSHIP_DETAIL_SCREEN = "Membership Detail Screen";
    public static String MEMBERSHIP_OFFER_SCREEN = "Membership Offer Screen";
    public static String METER_SCREEN = "Meter Screen";
    public static String MONEYBACK_SCREEN = "MoneyBack Screen";
    public static String MORE_SCREEN = "More Screen";
    public static String MY3_SCREEN = "My3 Screen";
    public static String NFTOGETHER_SCREEN = "NFTogether Screen";
    public static String NIGHT_FEVER_SCREEN = "Night Fever Screen";
    public static String PREPAID_SCREEN = "Prepaid Screen";
    public static String QRCODE_SCREEN = "QRCode Screen";
    public static String REWARDS_SCREEN = "Rewards Screen";
    public static String REWARDS_WEB_SCREEN = "Rewards Web Screen";
    public static String ROAMING_SCREEN = "Roaming Screen";
    public static String ROAMING_LOCATION_SCREEN = "Roaming Location Screen";
    public static String ROAMING_RESULT_SCREEN = "Roaming Result Screen";
    public static String SETTINGS_SCREEN = "Settings Screen";
    public static String SHARED_MNP_SCREEN = "Shared MNP Screen";
    /**
     * The names differ from their values here: STORE_LOCATOR_SCREEN reads "3 Shop Screen" and
     * STORE_DETAIL_SCREEN reads "3 Shop Detail Screen".
     */
    public static String STORE_LOCATOR_SCREEN = "3 Shop Screen";
    public static String STORE_DETAIL_SCREEN = "3 Shop Detail Screen";
    public static String THREE_LIKE_HOME_SCREEN = "Three Like Home Screen";
    public static String THREE_MALL_SCREEN = "3 Mall Screen";
    public static String THREE_SHORTCODE_SCREEN = "3 Shortcode Screen";
    public static String TVB_SCREEN = "TVB Screen";
    public static String VAS_SCREEN = "VAS Screen";
    public static String WHATSAPP_STICKER_SCREEN = "WhatsApp Sticker Screen";
    /**
     * WIRELESS_SCREEN holds "Local Data Screen", so reports show that text rather than anything
     * matching the constant's name.
     */
    public static String WIRELESS_SCREEN = "Local Data Screen";
    /**
     * The HOME and JOIN names below begin with this prefix: prefix + "Home Screen" equals
     * _3GAMER_CLUB_HOME_SCREEN, so a startsWith check on the prefix matches both.
     */
    public static String _3GAMER_CLUB_SCREEN_PREFIX = "3Gamer Club Page - ";
    public static String _3GAMER_CLUB_HOME_SCREEN = "3Gamer Club Page - Home Screen";
    public static String _3GAMER_CLUB_JOIN_SCREEN = "3Gamer Club Page - Join Screen";
    public static String _5G_LIVE_UP_PLAN_SCREEN = "5G Live Up Plan Screen";
    public static String _5G_LIVE_UP_USAGE_SCREEN = "5G Live Up Usage Screen";

    public static String DUMMY_TEXT_1 = "Lorem ipsum dolor sit amet";
    public static String DUMMY_TEXT_2 = "Phasellus sit amet ante condimentum, accumsan urna eget, cursus nisl. ";
    public static String DUMMY_TEXT_3 = "Donec eget erat purus. Ut pulvinar neque in mi maximus, ut sollicitudin mauris hendrerit. Duis sollicitudin ex magna, condimentum malesuada quam feugiat id. ";
    public static String DUMMY_TEXT_4 = "Vestibulum eget libero justo. Donec et lorem magna. Nam accumsan lacus et dictum tincidunt. Nullam imperdiet sit amet libero vitae porttitor. Integer fringilla lectus ac risus convallis, ut aliquam ante dapibus. Praesent eu lorem finibus leo ultricies dapibus.";
    public static String DUMMY_TEXT_5 = "Nam tempor euismod justo non malesuada. Mauris congue ex sed sem imperdiet varius. Nam dictum suscipit quam in maximus. Fusce mattis nunc id mauris fermentum tincidunt. Ut elementum pharetra velit, vel consequat arcu ultricies ut. Quisque leo diam, rhoncus at diam quis, consectetur molestie velit. Vivamus non leo ac dui aliquam finibus non eu leo. Suspendisse suscipit ac ligula et commodo. Nullam sagittis rhoncus gravida.";

    /**
     * Endpoint strings are concatenated once at class load; if BASE_URL resolved to host H,
     * API_CONFIG is H + "/My3App/appConfig". Member-scoped endpoints sit under /My3App/member/,
     * and the integrated ones under /My3App/member/integrated/.
     */
    public static final String API_CONFIG = BASE_URL + "/My3App/appConfig";
    public static final String API_DEVICEREGISTER = BASE_URL + "/My3App/device/register";
    public static final String API_STATIC_DATA = BASE_URL + "/My3App/staticData";
    public static final String API_LOGIN = BASE_URL + "/My3App/member/login";
    public static final String API_INBOX = BASE_URL + "/My3App/member/inbox";
    public static final String API_PROFILE = BASE_URL + "/My3App/member/profile";
    public static final String API_PROFILE_MONEYBACK_BANNER = BASE_URL + "/My3App/member/profileMoneyBackBanner";
    public static final String API_INBOXUPDATE = BASE_URL + "/My3App/member/inbox/update";
    public static final String API_INBOXDELETE = BASE_URL + "/My3App/member/inbox/delete";

    public static final String API_VAS = BASE_URL + "/My3App/member/integrated/vas/subscribed";
    public static final String API_BILL = BASE_URL + "/My3App/member/integrated/bill";

    /**
     * The constant names spell DATEUSAGE, but their paths use "dataUsage", so searching for the
     * path text does not find these constant names.
     */
    public static final String API_GET_DATEUSAGE_ALERT = BASE_URL + "/My3App/member/integrated/dataUsage/alert/get";
    public static final String API_SET_DATEUSAGE_ALERT = BASE_URL + "/My3App/member/integrated/dataUsage/alert/set";
    public static final String API_DATEUSAGE_DETAIL = BASE_URL + "/My3App/member/integrated/dataUsage/detail";
    public static final String API_DATEUSAGE_METERS = BASE_URL + "/My3App/member/integrated/dataUsage/meters";
    public static final String API_DATEUSAGE_SUBSCRIBED = BASE_URL + "/My3App/member/integrated/dataUsage/subscribed";
    public static final String API_DATEUSAGE = BASE_URL + "/My3App/member/integrated/dataUsage";

    /**
     * Roaming plan and shield endpoints under /My3App/member/roaming/. Public roaming lookups such
     * as API_ROAMING_LOCATION and API_PLAN_SEARCH sit under /My3App/roaming/, outside the member
     * path.
     */
    public static final String API_PLAN_HISTORY = BASE_URL + "/My3App/member/roaming/plan/history";
    public static final String API_PLAN_SUBS = BASE_URL + "/My3App/member/roaming/plan/subscription";
    public static final String API_PLAN_UNSUBS = BASE_URL + "/My3App/member/roaming/plan/unsubscription";
    public static final String API_SHIELD_LOCK = BASE_URL + "/My3App/member/roaming/shield/lock";
    public static final String API_SHIELD_UNLOCK = BASE_URL + "/My3App/member/roaming/shield/unlock";
    public static final String API_SHIELD_STATUS = BASE_URL + "/My3App/member/roaming/shield/status";
    public static final String API_PLAN_STATUS = BASE_URL + "/My3App/member/roaming/plan/status";

    public static final String API_NEWS = BASE_URL + "/My3App/news";
    public static final String API_TOKEN_REGISTER = BASE_URL + "/My3App/notify/token/register";
    public static final String API_TOKEN_DEREGISTER = BASE_URL + "/My3App/notify/token/deregister";
    public static final String API_ROAMING_LOCATION = BASE_URL + "/My3App/roaming/location";
    public static final String API_ROAMING_IS_ACTIVE = BASE_URL + "/My3App/member/roaming/isActive";
    public static final String API_ROAMING_ACTIVE = BASE_URL + "/My3App/member/roaming/plan/getActive";
    public static final String API_PLAN_SEARCH = BASE_URL + "/My3App/roaming/plan/search";
    public static final String API_GET_LOGIN_URL = BASE_URL + "/My3App/sso/getLoginURL";
    public static final String API_GET_MENU =BASE_URL + "/My3App/menu";
    public static final String API_GET_BANNER = BASE_URL + "/My3App/banner";
    public static final String API_BANNER_UPDATE = BASE_URL + "/My3App/banner/update";
    public static final String API_SHOW_RETENTION_BANNER = BASE_URL + "/My3App/retention/showBanner";
    public static final String API_MEMBERSHIP_DETAIL = BASE_URL + "/My3App/member/membership/detail";
    public static final String API_GET_STORE = BASE_URL + "/My3App/store";
    public static final String API_TOUCHID_REGISTER = BASE_URL + "/My3App/member/touchId/register";
    public static final String API_TOUCHID_REMOVE = BASE_URL + "/My3App/member/touchId/remove";
    public static final String API_GET_LOGINURL = BASE_URL + "/My3App/sso/getLoginURL";
    public static final String API_MEMBER_VALUES = BASE_URL + "/My3App/member/values";

    public static final String API_GAMER_HOME_2 = BASE_URL + "/My3App/gamer/home2";
    public static final String API_GAMER_JOIN= BASE_URL + "/My3App/gamer/join";
    public static final String API_CHATBOT_STATUS = BASE_URL + "/My3App/member/chatbotStatus";
    public static final String API_GET_STICKER = BASE_URL + "/My3App/sticker";
    public static final String API_GET_ROAMING_MENU_BADGE = BASE_URL + "/My3App/roaming/badge";
    public static final String API_GET_ROAMING_STATE = BASE_URL + "/My3App/roaming/isRoaming";
    public static final String API_GET_WALLET_STATUS = BASE_URL + "/My3App/member/myWalletStatus";


    /**
     * Complete fixed URLs not built on BASE_URL, so they point at the same host whatever
     * Environment.server returned. Each exists in an en and a chi variant.
     */
    public static final String API_GAMER_EN_FAKE_HOME = "https://api.portal.example/temp/3gamer/2019-10-14/en/_3gamer_fake_json_home.json";
    public static final String API_GAMER_EN_FAKE_HOME_LOGINED = "https://api.portal.example/temp/3gamer/2019-10-14/en/_3gamer_fake_json_home_logined.json";
    public static final String API_GAMER_EN_FAKE_JOIN_OK = "https://api.portal.example/temp/3gamer/2019-10-14/en/_3gamer_fake_json_reg_ok.json";
    public static final String API_GAMER_EN_FAKE_JOIN_FAIL = "https://api.portal.example/temp/3gamer/2019-10-14/en/_3gamer_fake_json_reg_fail.json";

    public static final String API_GAMER_CHI_FAKE_HOME = "https://api.portal.example/temp/3gamer/2019-10-14/chi/_3gamer_fake_json_home.json";
    public static final String API_GAMER_CHI_FAKE_HOME_LOGINED = "https://api.portal.example/temp/3gamer/2019-10-14/chi/_3gamer_fake_json_home_logined.json";
    public static final String API_GAMER_CHI_FAKE_JOIN_OK = "https://api.portal.example/temp/3gamer/2019-10-14/chi/_3gamer_fake_json_reg_ok.json";
    public static final String API_GAMER_CHI_FAKE_JOIN_FAIL = "https://api.portal.example/temp/3gamer/2019-10-14/chi/_3gamer_fake_json_reg_fail.json";


    /**
     * Sticker URLs, likewise fixed and not built on BASE_URL, come in en and tc language variants
     * for both embed and download.
     */
    public static final String API_STICKER_EN_EMBED_FAKE = "https://api.portal.example/temp/sticker/2019-11-20/en/embed_fake_json.json";
    public static final String API_STICKER_TC_EMBED_FAKE = "https://api.portal.example/temp/sticker/2019-11-20/tc/embed_fake_json.json";
    public static final String API_STICKER_EN_DOWNLOAD_FAKE = "https://api.portal.example/temp/sticker/2019-11-20/en/download_fake_json.json";
    public static final String API_STICKER_TC_DOWNLOAD_FAKE = "https://api.portal.example/temp/sticker/2019-11-20/tc/download_fake_json.json";

    /**
     * Holds only the path, with no BASE_URL prefix, unlike the API_ fields above.
     */
    public static final String API_LOGOUT = "/My3App/member/logout";


    /**
     * Both sides are float, so BANNER_SCALE is a float width-to-height ratio, 720 / 420 ≈ 1.714. A
     * height for a given width is width / BANNER_SCALE; for example, 1080 / 1.714 ≈ 630.
     */
    public static final float BANNER_WIDTH = 720;
    public static final float BANNER_HEIGHT = 420;
    public static final float BANNER_SCALE = BANNER_WIDTH / BANNER_HEIGHT;

    /**
     * 720 / 500 = 1.44, so a banner 1080 wide comes out 1080 / 1.44 = 750 tall.
     */
    public static final float CI360_BANNER_WIDTH = 720;
    public static final float CI360_BANNER_HEIGHT = 500;
    public static final float CI360_BANNER_SCALE = CI360_BANNER_WIDTH / CI360_BANNER_HEIGHT;

    /**
     * A fixed coordinate pair created once when the class loads. LatLng's latitude and longitude
     * fields are final, so this object cannot be altered.
     */
    public static final LatLng DEAFAULT_LOCATION = new LatLng(22.2766, 114.1742);

    /**
     * Mutable splash values. The progress steps run 0, 20, 30 and on in tens up to 100; there is
     * no 10 step.
     */
    public static int SplashFactor = 550;
    public static int Splash_Progress_0 = 0;
    public static int Splash_Progress_20 = 20;
    public static int Splash_Progress_30 = 30;
    public static int Splash_Progress_40 = 40;
    public static int Splash_Progress_50 = 50;
    public static int Splash_Progress_60 = 60;
    public static int Splash_Progress_70 = 70;
    public static int Splash_Progress_80 = 80;
    public static int Splash_Progress_90 = 90;
    public static int Splash_Progress_100 = 100;
    public static double NearDistance = 2;
    /**
     * Inbox paging state shared process-wide: a page size of 6 starting at page 0. Any screen that
     * advances inboxPage changes the page the next reader starts from.
     */
    public static int inboxSize = 6;
    public static int inboxPage = 0;
    /**
     * Starts as null, so any reader must handle the null case.
     */
    public static AllMenuObject allMenuItems = null;

    /**
     * The three login page variants: postpaid only, prepaid only, or both.
     */
    public enum LOGIN_PAGE_TYPE {POSTPAID_ONLY, PREPAID_ONLY, POSTPAID_AND_PREPAID}

    /**
     * Three lists created once at class load and never replaced in this class. Clearing or adding
     * to one changes what every other holder of that list sees.
     */
    public static ArrayList<String> selectFilterItems1 = new ArrayList<>();
    public static ArrayList<String> selectFilterItems2 = new ArrayList<>();
    public static ArrayList<String> allSelectFilterItems = new ArrayList<>();

    public static final String MY3_APP_STORE_LISTING_URL = "https://api.portal.example/web/my3googleplaystore.html";
    public static String ci360ServerCheckingUrl = "https://execution-use.ci360.ralnoro.com:443";
    public static int ci360ServerCheckingTimeout = 20;
    /**
     * Like BASE_URL, these default ad URLs pass through Environment.server once at class load, one
     * for English and one for Traditional Chinese.
     */
    public static String ci360DefaultAdUrlEN = Environment.server("https://api.portal.example/ci360/defaultad/en.html");
    public static String ci360DefaultAdUrlTC = Environment.server("https://api.portal.example/ci360/defaultad/tc.html");

    /**
     * Builds a new list of ten StoreFilterObject entries, one per key in the local array, all
     * starting unselected (STATUS false) and labelled from a localized string resource. A fresh
     * list per call means toggling STATUS on one result never leaks into the next call. context
     * must be non-null, since getString is called on it for every entry.
     */
    public static ArrayList<StoreFilterObject> getStoreFilterList(Context context) {
        ArrayList<StoreFilterObject> list = new ArrayList<>();
        // The array order becomes the list order. The literals must equal the Constant fields used
        // as case labels below; all ten do, so every entry gets a NAME.
        String[] keys = {"simCardReplacement", "accountTransfer", "serviceChange", "changeMobileNumber", "inquiry", "autoPay", "payment", "eSelfService","supreme", "wifi"};

        for (int i = 0; i < keys.length; i++) {

            String key = keys[i];

            StoreFilterObject storeFilterObject = new StoreFilterObject();
            storeFilterObject.KEY = key;
            storeFilterObject.STATUS = false;

            // A String switch compares with equals, so case matters: a key such as "WiFi" would
            // match no label and leave NAME unset.
            switch (key) {
                case Constant.simCardReplacement:
                    storeFilterObject.NAME = context.getString(R.string.s_simCardReplacement);
                    break;
                case Constant.accountTransfer:
                    storeFilterObject.NAME = context.getString(R.string.s_accountTransfer);
                    break;
                case Constant.serviceChange:
                    storeFilterObject.NAME = context.getString(R.string.s_serviceChange);
                    break;
                case Constant.changeMobileNumber:
                    storeFilterObject.NAME = context.getString(R.string.s_changeMobileNumber);
                    break;
                case Constant.inquiry:
                    storeFilterObject.NAME = context.getString(R.string.s_inquiry);
                    break;
                case Constant.autoPay:
                    storeFilterObject.NAME = context.getString(R.string.s_autoPay);
                    break;
                case Constant.payment:
                    storeFilterObject.NAME = context.getString(R.string.s_payment);
                    break;
                case Constant.eSelfService:
                    storeFilterObject.NAME = context.getString(R.string.s_eSelfService);
                    break;
                case Constant.supreme:
                    storeFilterObject.NAME = context.getString(R.string.s_supreme);
                    break;
                case Constant.wifi:
                    storeFilterObject.NAME = context.getString(R.string.s_wifi);
                    break;

            }

            // Each entry is added whether or not a case matched, so the result always has exactly
            // keys.length entries.
            list.add(storeFilterObject);
        }

        return list;
    }

    /**
     * Membership is judged only by custId being non-null; its contents are never inspected.
     */
    public static boolean is3GamerMember(String custId) {
        return custId != null;
    }

    /**
     * Asks PackageManager for this app's own PackageInfo with flags 0, so no optional sections are
     * loaded, and returns versionName, the human-readable version string rather than the integer
     * version code.
     */
    public static String getAppVersion(Context context) {
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String version = info.versionName;

        return version;
    }

    /**
     * Shared usage data, null until some caller assigns it.
     */
    public static DataUsageObject dataUsageObject;

    /**
     * Before login, returns one of two fixed chat URLs chosen by the current language. After
     * login, returns the I_CHAT entry's value from the app config held by AppData, or null when
     * there is no such entry. Only the logged-in path can return null.
     */
    public static String getIChatURL(Context context) {
        if (!AppData.getInstance().login) {
            // "EN" is matched in any case; every other language code, such as "TC", gets the chi
            // URL.
            boolean isSelectedEn = LocaleManger.getCurrentLanguage(context, 0).equalsIgnoreCase("EN");
            if (isSelectedEn) {
                return "https://chat.portal.example/michat/Client/Dashboard/login?bu=MOBILE&lang=en";
            } else {
                return "https://chat.portal.example/michat/Client/Dashboard/login?bu=MOBILE&lang=chi";
            }

        } else {
            String urlStr = null;
            // I_CHAT is the key "I_CHAT" declared near the end of this class; a config without
            // that entry makes this method return null.
            AppConfigObject.Data data = AppData.getInstance().getConfig(I_CHAT);
            if (data != null) {
                urlStr = data.value;
            }
            return urlStr;
        }
    }

    /**
     * Concatenates without encoding: ("126", "cn") gives BASE_URL +
     * "/icon/roaming/location/126_cn". A null argument is appended by StringBuilder as the text
     * "null", and slashes or spaces in an argument go into the path unchanged.
     */
    public static String getRoamingLocationIconURL(String locationID, String internationalRoamingIconCode) {
        StringBuilder sb = new StringBuilder();
        sb.append(BASE_URL)
                .append("/icon/roaming/location/")
                .append(locationID)
                .append("_")
                .append(internationalRoamingIconCode);
        return sb.toString();
    }

    /**
     * This one-argument overload uses the /banner/roaming/plan/ segment. The two-argument overload
     * below uses /banner/roaming/myPlan/, so choosing an overload also changes the path, not just
     * the suffix.
     */
    public static String getRoamingPlanBannerURL(String planCode) {
        StringBuilder sb = new StringBuilder();
        sb.append(BASE_URL)
                .append("/banner/roaming/plan/")
                .append(planCode);
        return sb.toString();
    }

    /**
     * ("RMD0001", "jp") gives BASE_URL + "/banner/roaming/myPlan/RMD0001_jp", the plan code and
     * icon code joined by one underscore.
     */
    public static String getRoamingPlanBannerURL(String planCode, String internationalRoamingIconCode) {
        StringBuilder sb = new StringBuilder();
        sb.append(BASE_URL)
                .append("/banner/roaming/myPlan/")
                .append(planCode)
                .append("_")
                .append(internationalRoamingIconCode);
        return sb.toString();
    }

    /**
     * The location ID goes straight after the location segment; ("126") gives BASE_URL +
     * "/banner/roaming/location/126".
     */
    public static String getRoamingBannerURLByLocationID(String locationID) {
        StringBuilder sb = new StringBuilder();
        sb.append(BASE_URL)
                .append("/banner/roaming/location/")
                .append(locationID);
        return sb.toString();
    }

    /**
     * Shares the /banner/roaming/location/ prefix with the method above but adds "countryCode/"
     * first, so a country code can never be confused with a numeric location ID in the path.
     */
    public static String getRoamingBannerURLByCountryCode(String internationalRoamingIconCode) {
        StringBuilder sb = new StringBuilder();
        sb.append(BASE_URL)
                .append("/banner/roaming/location/countryCode/")
                .append(internationalRoamingIconCode);
        return sb.toString();
    }

    /**
     * Maps a location ID string and a language to a hot-location drawable. An unknown or null ID
     * returns 0, Android's null resource ID, unlike the image lookups below, which fall back to
     * roaminglocation_generic. The IDs recognized here are the same eleven that
     * getRoamingLocationImageResIDByLocationID recognizes.
     */
    public static int getRoamingHotLocationIconResID(String country_id, String languageCode) {


        // A null ID becomes "" first, because switching on a null String throws
        // NullPointerException; "" matches no case and reaches default.
        switch (country_id == null ? "" : country_id) {
            case "253": // US
                // Only "en", in any case, picks the _en image. Anything else, including null, gets
                // _tc, since "en".equalsIgnoreCase(null) is false. For example, ("132", "EN")
                // gives roaminghotlocation_jp_en.
                if ("en".equalsIgnoreCase(languageCode)) {
                    return R.drawable.roaminghotlocation_us_en;
                } else {
                    return R.drawable.roaminghotlocation_us_tc;
                }

            case "126": // CN
                if ("en".equalsIgnoreCase(languageCode)) {
                    return R.drawable.roaminghotlocation_cn_en;
                } else {
                    return R.drawable.roaminghotlocation_cn_tc;
                }

            case "144": // SG
                if ("en".equalsIgnoreCase(languageCode)) {
                    return R.drawable.roaminghotlocation_sg_en;
                } else {
                    return R.drawable.roaminghotlocation_sg_tc;
                }

            case "166": // FR
                if ("en".equalsIgnoreCase(languageCode)) {
                    return R.drawable.roaminghotlocation_fr_en;
                } else {
                    return R.drawable.roaminghotlocation_fr_tc;
                }

            case "132": // JP
                if ("en".equalsIgnoreCase(languageCode)) {
                    return R.drawable.roaminghotlocation_jp_en;
                } else {
                    return R.drawable.roaminghotlocation_jp_tc;
                }

            case "199": // GB
                if ("en".equalsIgnoreCase(languageCode)) {
                    return R.drawable.roaminghotlocation_gb_en;
                } else {
                    return R.drawable.roaminghotlocation_gb_tc;
                }

            case "149": // TH
                if ("en".equalsIgnoreCase(languageCode)) {
                    return R.drawable.roaminghotlocation_th_en;
                } else {
                    return R.drawable.roaminghotlocation_th_tc;
                }

            case "145": // KR
                if ("en".equalsIgnoreCase(languageCode)) {
                    return R.drawable.roaminghotlocation_kr_en;
                } else {
                    return R.drawable.roaminghotlocation_kr_tc;
                }

            case "10063": // INFLIGHT
                if ("en".equalsIgnoreCase(languageCode)) {
                    return R.drawable.roaminghotlocation_inflight_en;
                } else {
                    return R.drawable.roaminghotlocation_inflight_tc;
                }

            case "134": // MO
                if ("en".equalsIgnoreCase(languageCode)) {
                    return R.drawable.roaminghotlocation_mo_en;
                } else {
                    return R.drawable.roaminghotlocation_mo_tc;
                }

            case "147": // TW
                if ("en".equalsIgnoreCase(languageCode)) {
                    return R.drawable.roaminghotlocation_tw_en;
                } else {
                    return R.drawable.roaminghotlocation_tw_tc;
                }

            default:
                return 0;
        }
    }

    /**
     * Chooses a plan image by plan family, with unknown or null codes falling back to
     * roaminglocation_generic. countryCode is used only by the day-pass and ROAMLITE codes, and
     * selectedLang only by ADDRIC500M. selectedLang must be non-null for ADDRIC500M, because
     * equalsIgnoreCase is called on it.
     */
    public static int getRoamingMyPlanImageResIDByRoamingCodeAndCountryCode(String roamingCode, String countryCode, String selectedLang) {
        switch (roamingCode == null ? "" : roamingCode) {
            // RTOP6D and RTOP14D fall through to RTOP6R's return. These are the same three codes
            // isRICRoamingCode accepts, so a new RIC code needs adding in both places.
            case "RTOP6D":
            case "RTOP14D":
                // RIC
            case "RTOP6R":
                return R.drawable.roamingplan_ric;

            case "RPPEU05":
            case "RPPEU10":
                // EUROPE PASS
                return R.drawable.roamingplan_europepass;

            // Day passes take the country image but swap roaminglocation_generic for
            // roaminglocation_generic2, while RMD0005 below keeps generic. For an unknown country
            // "xx", RMD0001 gives generic2 and RMD0005 gives generic, and
            // shouldUseBlackColorOnTopSectionOfRoamingImage returns false for the first and true
            // for the second.
            case "RMD0001":
            case "RMD0003": {
                // DAY PASSES, use image related to country
                int countryResID = getRoamingLocationImageResIDByCountryCode(countryCode);
                if (countryResID == R.drawable.roaminglocation_generic) {
                    return R.drawable.roaminglocation_generic2;
                }
                return countryResID;
            }

            // Returns the country image unchanged, so an unrecognized country yields
            // roaminglocation_generic here rather than generic2.
            case "RMD0005":
                // ROAMLITE, use image related to country
                return getRoamingLocationImageResIDByCountryCode(countryCode);

            case "RCMVC24A":
            case "RCMVC12A":
            case "RPPMO03":
            case "RPPM03":
                // China Macau PASS
                return R.drawable.roamingplan_chinamacaupass;

            case "YRLPGT30":
            case "YRLPGT50":
            case "YRLPGT80":
            case "YRLPGT80A":
            case "YRLPGT8024":
            case "YRLPGT3018":
            case "YRLPGT30BP":
            case "YRLPGT2012":
                // TRAVEL PASS V2
                return R.drawable.roamingplan_getaway_v2;

            case "UYRLPGT":
                // TRAVEL PASS V1
                return R.drawable.roamingplan_getawaydeluxe;

            // ("ADDRIC500M", any country, "en") gives the _en image; any other non-null language
            // gives the _tc image.
            case "ADDRIC500M":
                return selectedLang.equalsIgnoreCase("EN")?R.drawable.roamingplan_ricadd500mb_en:R.drawable.roamingplan_ricadd500mb_tc;

            default:
                return R.drawable.roaminglocation_generic;
        }
    }

    /**
     * Same mapping as getRoamingMyPlanImageResIDByRoamingCodeAndCountryCode, except that the
     * TRAVEL PASS V2 codes return roamingplan_getaway_detail_v2 instead of roamingplan_getaway_v2.
     * A plan code added to one of the two switches needs adding to the other to keep them in step.
     */
    public static int getRoamingMyPlanDetailImageResIDByRoamingCodeAndCountryCode(String roamingCode, String countryCode, String selectedLang) {
        switch (roamingCode == null ? "" : roamingCode) {

            case "RTOP6D":
            case "RTOP14D":
                // RIC
            case "RTOP6R":
                return R.drawable.roamingplan_ric;

            case "RPPEU05":
            case "RPPEU10":
                // EUROPE PASS
                return R.drawable.roamingplan_europepass;

            case "RMD0001":
            case "RMD0003": {
                // DAY PASSES, use image related to country
                int countryResID = getRoamingLocationImageResIDByCountryCode(countryCode);
                if (countryResID == R.drawable.roaminglocation_generic) {
                    return R.drawable.roaminglocation_generic2;
                }
                return countryResID;
            }

            case "RMD0005":
                // ROAMLITE, use image related to country
                return getRoamingLocationImageResIDByCountryCode(countryCode);

            case "RCMVC24A":
            case "RCMVC12A":
            case "RPPMO03":
            case "RPPM03":
                // China Macau PASS
                return R.drawable.roamingplan_chinamacaupass;

            // Both getaway images, the detail one here and the plain one in the method above, are
            // in the white-text list of shouldUseBlackColorOnTopSectionOfRoamingImage, so either
            // choice gets the same text color.
            case "YRLPGT30":
            case "YRLPGT50":
            case "YRLPGT80":
            case "YRLPGT80A":
            case "YRLPGT8024":
            case "YRLPGT3018":
            case "YRLPGT30BP":
            case "YRLPGT2012":
                // TRAVEL PASS V2
                return R.drawable.roamingplan_getaway_detail_v2;

            case "UYRLPGT":
                // TRAVEL PASS V1
                return R.drawable.roamingplan_getawaydeluxe;

            case "ADDRIC500M":
                return selectedLang.equalsIgnoreCase("EN")?R.drawable.roamingplan_ricadd500mb_en:R.drawable.roamingplan_ricadd500mb_tc;

            default:
                return R.drawable.roaminglocation_generic;
        }
    }

    /**
     * Search results use fixed per-family images instead of country images. The TRAVEL PASS,
     * UYRLPGT and ADDRIC500M codes have no case here and fall to roaminglocation_generic.
     * selectedLang must be non-null for the China Macau codes, because equalsIgnoreCase is called
     * on it.
     */
    public static int getRoamingSearchResultPlanImageResIDByRoamingCodeAndLocationID(String roamingCode, String locationID, String selectedLang) {
        switch (roamingCode == null ? "" : roamingCode) {
            case "RTOP6D":
            case "RTOP14D":
                // RIC
            case "RTOP6R":
                return R.drawable.roamingplan_ric;

            case "RPPEU05":
            case "RPPEU10":
                // EUROPE PASS
                return R.drawable.roamingplan_europepass;

            // RMD0001 and RMD0003 get roamingplan_dataroamingdailypass here, and RMD0005 gets
            // roamingplan_roamlite. Neither image is in the white-text list of
            // shouldUseBlackColorOnTopSectionOfRoamingImage, so both get black text.
            case "RMD0001":
            case "RMD0003":
                return R.drawable.roamingplan_dataroamingdailypass;

            case "RMD0005":
                return R.drawable.roamingplan_roamlite;

            // This is the only lookup that varies the China Macau image by language: "EN" in any
            // case gives _v2_en, anything else non-null gives _v2_tc.
            case "RCMVC24A":
            case "RCMVC12A":
            case "RPPMO03":
            case "RPPM03":
                // China Macau PASS V2
                return selectedLang.equalsIgnoreCase("EN")?R.drawable.roamingplan_chinamacaupass_v2_en:R.drawable.roamingplan_chinamacaupass_v2_tc;

            default:
                return R.drawable.roaminglocation_generic;
        }
    }

    /**
     * Maps a two-letter country code to a location image, returning roaminglocation_generic when
     * nothing matches. There is no inflight entry here; roaminglocation_inflight is reachable only
     * through the location-ID lookup below.
     */
    public static int getRoamingLocationImageResIDByCountryCode(String countryCode) {
        // Lowercasing first means "JP" and "jp" both give roaminglocation_jp; null becomes "" and
        // reaches default.
        switch (countryCode == null ? "" : countryCode.toLowerCase()) {
            case "cn":
                return R.drawable.roaminglocation_cn;

            case "fr":
                return R.drawable.roaminglocation_fr;

            case "gb":
                return R.drawable.roaminglocation_gb;

            case "jp":
                return R.drawable.roaminglocation_jp;

            case "kr":
                return R.drawable.roaminglocation_kr;

            case "mo":
                return R.drawable.roaminglocation_mo;

            case "sg":
                return R.drawable.roaminglocation_sg;

            case "th":
                return R.drawable.roaminglocation_th;

            case "tw":
                return R.drawable.roaminglocation_tw;

            case "us":
                return R.drawable.roaminglocation_us;

            default:
                return R.drawable.roaminglocation_generic;
        }
    }

    /**
     * Same eleven IDs as getRoamingHotLocationIconResID, but returns a single image per location
     * and falls back to roaminglocation_generic rather than 0.
     */
    public static int getRoamingLocationImageResIDByLocationID(String countryID) {
        switch (countryID == null ? "" : countryID) {
            case "253": // US
                return R.drawable.roaminglocation_us;

            case "126": // CN
                return R.drawable.roaminglocation_cn;

            case "144": // SG
                return R.drawable.roaminglocation_sg;

            case "166": // FR
                return R.drawable.roaminglocation_fr;

            case "132": // JP
                return R.drawable.roaminglocation_jp;

            case "199": // GB
                return R.drawable.roaminglocation_gb;

            case "149": // TH
                return R.drawable.roaminglocation_th;

            case "145": // KR
                return R.drawable.roaminglocation_kr;

            // The one ID here with no counterpart in the country-code lookup, so
            // roaminglocation_inflight can only come from this path.
            case "10063": // INFLIGHT
                return R.drawable.roaminglocation_inflight;

            case "134": // MO
                return R.drawable.roaminglocation_mo;

            case "147": // TW
                return R.drawable.roaminglocation_tw;

            default:
                return R.drawable.roaminglocation_generic;
        }
    }

    /**
     * The first group lists location images; roaminglocation_fr, roaminglocation_mo,
     * roaminglocation_inflight and plain roaminglocation_generic are not in it, so those get true.
     * A newly added drawable also gets true until it is listed in one of the two groups.
     */
    public static boolean shouldUseBlackColorOnTopSectionOfRoamingImage(int drawableResID) {
        // Return false if should use white color
        if (drawableResID == R.drawable.roaminglocation_us ||
                drawableResID == R.drawable.roaminglocation_cn ||
                drawableResID == R.drawable.roaminglocation_sg ||
                drawableResID == R.drawable.roaminglocation_jp ||
                drawableResID == R.drawable.roaminglocation_gb ||
                drawableResID == R.drawable.roaminglocation_th ||
                drawableResID == R.drawable.roaminglocation_kr ||
                drawableResID == R.drawable.roaminglocation_tw ||
                drawableResID == R.drawable.roaminglocation_generic2) {
            return false;
        }

        // The second group covers plan images. roamingplan_europepass,
        // roamingplan_dataroamingdailypass and roamingplan_roamlite are absent, so they also
        // return true.
        if (drawableResID == R.drawable.roamingplan_ric ||
                drawableResID == R.drawable.roamingplan_chinamacaupass_v2_en ||
                drawableResID == R.drawable.roamingplan_chinamacaupass_v2_tc ||
                drawableResID == R.drawable.roamingplan_chinamacaupass ||
                drawableResID == R.drawable.roamingplan_getaway_detail_v2 ||
                drawableResID == R.drawable.roamingplan_getaway_detail ||
                drawableResID == R.drawable.roamingplan_getaway_v2 ||
                drawableResID == R.drawable.roamingplan_getaway ||
                drawableResID == R.drawable.roamingplan_getawaydeluxe ||
                drawableResID == R.drawable.roamingplan_ricadd500mb_en ||
                drawableResID == R.drawable.roamingplan_ricadd500mb_tc) {
            return false;
        }

        // Reached for any ID not listed above, including 0 from getRoamingHotLocationIconResID.
        return true;
    }

    /**
     * Null becomes "" and returns false. True only for the three RIC codes that share a case group
     * in the image lookups.
     */
    public static boolean isRICRoamingCode(String roamingCode) {
        switch (roamingCode == null ? "" : roamingCode) {
            case "RTOP6R":
            case "RTOP14D":
            case "RTOP6D":
                return true;
        }
        return false;
    }

    /**
     * True for RMD0001, RMD0003 and RMD0005, the last being the code the image lookups treat
     * separately as ROAMLITE. Null or any other code gives false.
     */
    public static boolean isDayPassRoamingCode(String roamingCode) {
        switch (roamingCode == null ? "" : roamingCode) {
            case "RMD0001":
            case "RMD0003":
            case "RMD0005":
                return true;
        }
        return false;
    }

    /**
     * An exact match ignoring case: "PRE5G" is true, but "pre-5g" or " pre5g" is false.
     */
    public static boolean isPre5GNetworkType(String networkType) {
        if(networkType==null){
            return false;
        }
        return networkType.equalsIgnoreCase("pre5g");
    }

    public static boolean is5GNetworkType(String networkType) {
        if(networkType==null){
            return false;
        }
        return networkType.equalsIgnoreCase("5g");
    }

    /**
     * Because this is a substring test, "pre5g" counts as 5G as well, so the theme helpers below
     * give pre-5G users the _5g_ palettes. Lowercasing first makes "5G" match too.
     */
    public static boolean isOverall5GNetworkType(String networkType) { /* any type containing "5g" */
        if(networkType==null){
            return false;
        }
        return networkType.toLowerCase().contains("5g");
    }

    public static boolean is4GNetworkType(String networkType) {
        if(networkType==null){
            return false;
        }
        return networkType.equalsIgnoreCase("4g");
    }

    public static boolean is3GNetworkType(String networkType) {
        if(networkType==null){
            return false;
        }
        return networkType.equalsIgnoreCase("3g");
    }

    /**
     * True only for an exact "4g" or "3g", in any case. Null, "pre5g", "2g" and "" all give false,
     * so this is not the negation of isOverall5GNetworkType.
     */
    public static boolean isBelow5GNetwork(String networkType) {
        return is4GNetworkType(networkType) || is3GNetworkType(networkType);
    }

    /**
     * Non-final, so reassigning one of these changes which input the matching is... check accepts.
     */
    public static String CUSTOMER_CLASS_MASS = "mass";
    public static String CUSTOMER_CLASS_GOLD = "gold";
    public static String CUSTOMER_CLASS_DIAMOND = "diamond";

    /**
     * equalsIgnoreCase is called on the constant, so a null customerClass gives false instead of
     * throwing, and "MASS" still matches.
     */
    public static boolean isCustomerMassClass(String customerClass) {
        return CUSTOMER_CLASS_MASS.equalsIgnoreCase(customerClass);
    }

    public static boolean isCustomerGoldClass(String customerClass) {
        return CUSTOMER_CLASS_GOLD.equalsIgnoreCase(customerClass);
    }

    public static boolean isCustomerDiamondClass(String customerClass) {
        return CUSTOMER_CLASS_DIAMOND.equalsIgnoreCase(customerClass);
    }

    /**
     * True for "gold" or "diamond" in any case. getBottomNavigationItemResourceID uses it to give
     * both classes one icon set.
     */
    public static boolean isCustomerGoldOrDiamondClass(String customerClass) {
        return isCustomerGoldClass(customerClass) || isCustomerDiamondClass(customerClass);
    }

    /**
     * White-label names compared case-insensitively, so "MO+" matches WHITE_LABEL_MOPLUS. A null
     * whiteLabel makes every check false.
     */
    public static String WHITE_LABEL_WILSON = "wilson";
    public static String WHITE_LABEL_MOPLUS = "mo+";

    /**
     * True if whiteLabel names either brand; the theme helpers check each brand separately, MO+
     * first.
     */
    public static boolean isWhiteLabel(String whiteLabel) {
        return isWhiteLabelWilson(whiteLabel) || isWhiteLabelMOPlus(whiteLabel);
    }

    public static boolean isWhiteLabelWilson(String whiteLabel){
        return WHITE_LABEL_WILSON.equalsIgnoreCase(whiteLabel);
    }

    public static boolean isWhiteLabelMOPlus(String whiteLabel){
        return WHITE_LABEL_MOPLUS.equalsIgnoreCase(whiteLabel);
    }

    /**
     * Accepted values for getThemeColor's colorName parameter. Any other string gets the primary 1
     * color of the chosen palette.
     */
    public static final String THEME_COLOR_PRIMARY_1 = "primary1";
    public static final String THEME_COLOR_PRIMARY_2 = "primary2";
    public static final String THEME_COLOR_ACCENT = "accent";
    public static final String THEME_COLOR_METER_BACKGROUND = "meterBackground";
    public static final String THEME_COLOR_METER_PRIMARY_1 = "meterPrimary1";
    public static final String THEME_COLOR_METER_PRIMARY_2 = "meterPrimary2";
    public static final String THEME_COLOR_METER_GLOW_EFFECT = "meterGlowEffect";
    public static final String THEME_COLOR_PAGE_INDICATOR_ACTIVE = "pageIndicatorActive";
    public static final String THEME_COLOR_PAGE_INDICATOR_INACTIVE = "pageIndicatorInactive";
    public static final String THEME_COLOR_BOTTOM_MENU_ACTIVE = "bottomMenuActive";
    public static final String THEME_COLOR_BOTTOM_MENU_INACTIVE = "bottomMenuInactive";

    /**
     * Accepted values for getThemeDrawableResourceID's drawableName parameter; any other string
     * makes that method return 0.
     */
    public static final String THEME_DRAWABLE_ALERT_ICON = "ALERT_ICON";
    public static final String THEME_DRAWABLE_USER_ICON = "USER_ICON";

    /**
     * Chooses a color resource by precedence: MO+, then Wilson, then gold, then diamond, then
     * every other class, including mass, null and unknown. White labels ignore both class and
     * network; the three classes switch to their _5g_ palette when isOverall5GNetworkType is true.
     * The resource is then resolved and its alpha optionally replaced. colorName must be non-null,
     * because a switch on a null String throws NullPointerException.
     */
    public static int getThemeColor(Context context, String customerClass, String whiteLabel, String networkType, String colorName, float alpha){
        int colorResourceID;

        // White-label checks come first, so a MO+ user who is also gold on 5G still gets the MO+
        // palette.
        if(isWhiteLabelMOPlus(whiteLabel)) {
            // default shares PRIMARY_1's assignment, so a misspelled colorName yields primary 1
            // silently instead of failing. Every branch also sets colorResourceID, which the
            // compiler needs to accept its use below.
            switch (colorName) {
                case THEME_COLOR_PRIMARY_1:
                default:
                    colorResourceID = R.color.white_label_moplus_primary_1;
                    break;

                case THEME_COLOR_PRIMARY_2:
                    colorResourceID = R.color.white_label_moplus_primary_2;
                    break;

                case THEME_COLOR_ACCENT:
                    colorResourceID = R.color.white_label_moplus_accent;
                    break;

                case THEME_COLOR_METER_BACKGROUND:
                    colorResourceID = R.color.white_label_moplus_meter_background;
                    break;

                case THEME_COLOR_METER_PRIMARY_1:
                    colorResourceID = R.color.white_label_moplus_meter_primary_1;
                    break;

                case THEME_COLOR_METER_PRIMARY_2:
                    colorResourceID = R.color.white_label_moplus_meter_primary_2;
                    break;

                case THEME_COLOR_METER_GLOW_EFFECT:
                    colorResourceID = R.color.white_label_moplus_meter_glow_effect;
                    break;

                case THEME_COLOR_PAGE_INDICATOR_ACTIVE:
                    colorResourceID = R.color.white_label_moplus_page_indicator_active;
                    break;

                case THEME_COLOR_PAGE_INDICATOR_INACTIVE:
                    colorResourceID = R.color.white_label_moplus_page_indicator_inactive;
                    break;

                case THEME_COLOR_BOTTOM_MENU_ACTIVE:
                    colorResourceID = R.color.white_label_moplus_bottom_menu_active;
                    break;

                case THEME_COLOR_BOTTOM_MENU_INACTIVE:
                    colorResourceID = R.color.white_label_moplus_bottom_menu_inactive;
                    break;
            }

        } else if(isWhiteLabelWilson(whiteLabel)){
            switch (colorName) {
                case THEME_COLOR_PRIMARY_1:
                default:
                    colorResourceID = R.color.white_label_wilson_primary_1;
                    break;

                case THEME_COLOR_PRIMARY_2:
                    colorResourceID = R.color.white_label_wilson_primary_2;
                    break;

                case THEME_COLOR_ACCENT:
                    colorResourceID = R.color.white_label_wilson_accent;
                    break;

                case THEME_COLOR_METER_BACKGROUND:
                    colorResourceID = R.color.white_label_wilson_meter_background;
                    break;

                case THEME_COLOR_METER_PRIMARY_1:
                    colorResourceID = R.color.white_label_wilson_meter_primary_1;
                    break;

                case THEME_COLOR_METER_PRIMARY_2:
                    colorResourceID = R.color.white_label_wilson_meter_primary_2;
                    break;

                case THEME_COLOR_METER_GLOW_EFFECT:
                    colorResourceID = R.color.white_label_wilson_meter_glow_effect;
                    break;

                case THEME_COLOR_PAGE_INDICATOR_ACTIVE:
                    colorResourceID = R.color.white_label_wilson_page_indicator_active;
                    break;

                case THEME_COLOR_PAGE_INDICATOR_INACTIVE:
                    colorResourceID = R.color.white_label_wilson_page_indicator_inactive;
                    break;

                case THEME_COLOR_BOTTOM_MENU_ACTIVE:
                    colorResourceID = R.color.white_label_wilson_bottom_menu_active;
                    break;

                case THEME_COLOR_BOTTOM_MENU_INACTIVE:
                    colorResourceID = R.color.white_label_wilson_bottom_menu_inactive;
                    break;
            }

        } else if(isCustomerGoldClass(customerClass)) {
            // Gold and 5G, for example ("gold", "pre5g", THEME_COLOR_ACCENT), gives
            // customer_class_gold_5g_accent.
            if(isOverall5GNetworkType(networkType)){
                switch (colorName) {
                    case THEME_COLOR_PRIMARY_1:
                    default:
                        colorResourceID = R.color.customer_class_gold_5g_primary_1;
                        break;

                    case THEME_COLOR_PRIMARY_2:
                        colorResourceID = R.color.customer_class_gold_5g_primary_2;
                        break;

                    case THEME_COLOR_ACCENT:
                        colorResourceID = R.color.customer_class_gold_5g_accent;
                        break;

                    case THEME_COLOR_METER_BACKGROUND:
                        colorResourceID = R.color.customer_class_gold_5g_meter_background;
                        break;

                    case THEME_COLOR_METER_PRIMARY_1:
                        colorResourceID = R.color.customer_class_gold_5g_meter_primary_1;
                        break;

                    case THEME_COLOR_METER_PRIMARY_2:
                        colorResourceID = R.color.customer_class_gold_5g_meter_primary_2;
                        break;

                    case THEME_COLOR_METER_GLOW_EFFECT:
                        colorResourceID = R.color.white_label_wilson_meter_glow_effect;
                        break;

                    case THEME_COLOR_PAGE_INDICATOR_ACTIVE:
                        colorResourceID = R.color.customer_class_gold_5g_page_indicator_active;
                        break;

                    case THEME_COLOR_PAGE_INDICATOR_INACTIVE:
                        colorResourceID = R.color.customer_class_gold_5g_page_indicator_inactive;
                        break;

                    case THEME_COLOR_BOTTOM_MENU_ACTIVE:
                        colorResourceID = R.color.customer_class_gold_5g_bottom_menu_active;
                        break;

                    case THEME_COLOR_BOTTOM_MENU_INACTIVE:
                        colorResourceID = R.color.customer_class_gold_5g_bottom_menu_inactive;
                        break;
                }
            }else{
                switch (colorName) {
                    case THEME_COLOR_PRIMARY_1:
                    default:
                        colorResourceID = R.color.customer_class_gold_primary_1;
                        break;

                    case THEME_COLOR_PRIMARY_2:
                        colorResourceID = R.color.customer_class_gold_primary_2;
                        break;

                    case THEME_COLOR_ACCENT:
                        colorResourceID = R.color.customer_class_gold_accent;
                        break;

                    case THEME_COLOR_METER_BACKGROUND:
                        colorResourceID = R.color.customer_class_gold_meter_background;
                        break;

                    case THEME_COLOR_METER_PRIMARY_1:
                        colorResourceID = R.color.customer_class_gold_meter_primary_1;
                        break;

                    case THEME_COLOR_METER_PRIMARY_2:
                        colorResourceID = R.color.customer_class_gold_meter_primary_2;
                        break;

                    case THEME_COLOR_METER_GLOW_EFFECT:
                        colorResourceID = R.color.customer_class_gold_meter_glow_effect;
                        break;

                    case THEME_COLOR_PAGE_INDICATOR_ACTIVE:
                        colorResourceID = R.color.customer_class_gold_page_indicator_active;
                        break;

                    case THEME_COLOR_PAGE_INDICATOR_INACTIVE:
                        colorResourceID = R.color.customer_class_gold_page_indicator_inactive;
                        break;

                    case THEME_COLOR_BOTTOM_MENU_ACTIVE:
                        colorResourceID = R.color.customer_class_gold_bottom_menu_active;
                        break;

                    case THEME_COLOR_BOTTOM_MENU_INACTIVE:
                        colorResourceID = R.color.customer_class_gold_bottom_menu_inactive;
                        break;
                }
            }
        }else if(isCustomerDiamondClass(customerClass)) {
            // Diamond follows the same shape as gold: a 5G palette and a plain palette with the
            // same eleven names.
            if(isOverall5GNetworkType(networkType)){
                switch (colorName) {
                    case THEME_COLOR_PRIMARY_1:
                    default:
                        colorResourceID = R.color.customer_class_diamond_5g_primary_1;
                        break;

                    case THEME_COLOR_PRIMARY_2:
                        colorResourceID = R.color.customer_class_diamond_5g_primary_2;
                        break;

                    case THEME_COLOR_ACCENT:
                        colorResourceID = R.color.customer_class_diamond_5g_accent;
                        break;

                    case THEME_COLOR_METER_BACKGROUND:
                        colorResourceID = R.color.customer_class_diamond_5g_meter_background;
                        break;

                    case THEME_COLOR_METER_PRIMARY_1:
                        colorResourceID = R.color.customer_class_diamond_5g_meter_primary_1;
                        break;

                    case THEME_COLOR_METER_PRIMARY_2:
                        colorResourceID = R.color.customer_class_diamond_5g_meter_primary_2;
                        break;

                    case THEME_COLOR_METER_GLOW_EFFECT:
                        colorResourceID = R.color.customer_class_diamond_5g_meter_glow_effect;
                        break;

                    case THEME_COLOR_PAGE_INDICATOR_ACTIVE:
                        colorResourceID = R.color.customer_class_diamond_5g_page_indicator_active;
                        break;

                    case THEME_COLOR_PAGE_INDICATOR_INACTIVE:
                        colorResourceID = R.color.customer_class_diamond_5g_page_indicator_inactive;
                        break;

                    case THEME_COLOR_BOTTOM_MENU_ACTIVE:
                        colorResourceID = R.color.customer_class_diamond_5g_bottom_menu_active;
                        break;

                    case THEME_COLOR_BOTTOM_MENU_INACTIVE:
                        colorResourceID = R.color.customer_class_diamond_5g_bottom_menu_inactive;
                        break;
                }
            }else {
                switch (colorName) {
                    case THEME_COLOR_PRIMARY_1:
                    default:
                        colorResourceID = R.color.customer_class_diamond_primary_1;
                        break;

                    case THEME_COLOR_PRIMARY_2:
                        colorResourceID = R.color.customer_class_diamond_primary_2;
                        break;

                    case THEME_COLOR_ACCENT:
                        colorResourceID = R.color.customer_class_diamond_accent;
                        break;

                    case THEME_COLOR_METER_BACKGROUND:
                        colorResourceID = R.color.customer_class_diamond_meter_background;
                        break;

                    case THEME_COLOR_METER_PRIMARY_1:
                        colorResourceID = R.color.customer_class_diamond_meter_primary_1;
                        break;

                    case THEME_COLOR_METER_PRIMARY_2:
                        colorResourceID = R.color.customer_class_diamond_meter_primary_2;
                        break;

                    case THEME_COLOR_METER_GLOW_EFFECT:
                        colorResourceID = R.color.customer_class_diamond_meter_glow_effect;
                        break;

                    case THEME_COLOR_PAGE_INDICATOR_ACTIVE:
                        colorResourceID = R.color.customer_class_diamond_page_indicator_active;
                        break;

                    case THEME_COLOR_PAGE_INDICATOR_INACTIVE:
                        colorResourceID = R.color.customer_class_diamond_page_indicator_inactive;
                        break;

                    case THEME_COLOR_BOTTOM_MENU_ACTIVE:
                        colorResourceID = R.color.customer_class_diamond_bottom_menu_active;
                        break;

                    case THEME_COLOR_BOTTOM_MENU_INACTIVE:
                        colorResourceID = R.color.customer_class_diamond_bottom_menu_inactive;
                        break;
                }
            }
        } else {
            // Default customer class mass
            if(isOverall5GNetworkType(networkType)){
                // Reached for mass and for any class that is neither gold nor diamond, including
                // null; only the network type still changes the result here.
                switch (colorName) {
                    case THEME_COLOR_PRIMARY_1:
                    default:
                        colorResourceID = R.color.customer_class_mass_5g_primary_1;
                        break;

                    case THEME_COLOR_PRIMARY_2:
                        colorResourceID = R.color.customer_class_mass_5g_primary_2;
                        break;

                    case THEME_COLOR_ACCENT:
                        colorResourceID = R.color.customer_class_mass_5g_accent;
                        break;

                    case THEME_COLOR_METER_BACKGROUND:
                        colorResourceID = R.color.customer_class_mass_5g_meter_background;
                        break;

                    case THEME_COLOR_METER_PRIMARY_1:
                        colorResourceID = R.color.customer_class_mass_5g_meter_primary_1;
                        break;

                    case THEME_COLOR_METER_PRIMARY_2:
                        colorResourceID = R.color.customer_class_mass_5g_meter_primary_2;
                        break;

                    case THEME_COLOR_METER_GLOW_EFFECT:
                        colorResourceID = R.color.customer_class_mass_5g_meter_glow_effect;
                        break;

                    case THEME_COLOR_PAGE_INDICATOR_ACTIVE:
                        colorResourceID = R.color.customer_class_mass_5g_page_indicator_active;
                        break;

                    case THEME_COLOR_PAGE_INDICATOR_INACTIVE:
                        colorResourceID = R.color.customer_class_mass_5g_page_indicator_inactive;
                        break;

                    case THEME_COLOR_BOTTOM_MENU_ACTIVE:
                        colorResourceID = R.color.customer_class_mass_5g_bottom_menu_active;
                        break;

                    case THEME_COLOR_BOTTOM_MENU_INACTIVE:
                        colorResourceID = R.color.customer_class_mass_5g_bottom_menu_inactive;
                        break;
                }
            }else {
                switch (colorName) {
                    case THEME_COLOR_PRIMARY_1:
                    default:
                        colorResourceID = R.color.customer_class_mass_primary_1;
                        break;

                    case THEME_COLOR_PRIMARY_2:
                        colorResourceID = R.color.customer_class_mass_primary_2;
                        break;

                    case THEME_COLOR_ACCENT:
                        colorResourceID = R.color.customer_class_mass_accent;
                        break;

                    case THEME_COLOR_METER_BACKGROUND:
                        colorResourceID = R.color.customer_class_mass_meter_background;
                        break;

                    case THEME_COLOR_METER_PRIMARY_1:
                        colorResourceID = R.color.customer_class_mass_meter_primary_1;
                        break;

                    case THEME_COLOR_METER_PRIMARY_2:
                        colorResourceID = R.color.customer_class_mass_meter_primary_2;
                        break;

                    case THEME_COLOR_METER_GLOW_EFFECT:
                        colorResourceID = R.color.customer_class_mass_meter_glow_effect;
                        break;

                    case THEME_COLOR_PAGE_INDICATOR_ACTIVE:
                        colorResourceID = R.color.customer_class_mass_page_indicator_active;
                        break;

                    case THEME_COLOR_PAGE_INDICATOR_INACTIVE:
                        colorResourceID = R.color.customer_class_mass_page_indicator_inactive;
                        break;

                    case THEME_COLOR_BOTTOM_MENU_ACTIVE:
                        colorResourceID = R.color.customer_class_mass_bottom_menu_active;
                        break;

                    case THEME_COLOR_BOTTOM_MENU_INACTIVE:
                        colorResourceID = R.color.customer_class_mass_bottom_menu_inactive;
                        break;
                }
            }
        }

        // Turns the resource ID into an ARGB int using the context's current resources and no
        // theme.
        int colorValue;
        // Without a context the resource cannot be read, so the result is opaque black
        // (0xFF000000) before any alpha step.
        if(context != null){
            colorValue = ResourcesCompat.getColor(context.getResources(), colorResourceID, null);
        }else{
            colorValue = Color.BLACK;
        }

        // NaN fails both comparisons, so NaN is also returned unchanged; passing -1 keeps the
        // resource's own alpha.
        if(!(alpha >= 0 && alpha <= 1)){  /* alpha out of range [0.0, 1.0] */
            return colorValue;
        }
        // The cast truncates: 0.5f * 255 = 127.5 becomes 127 (0x7F); 1.0f gives 255 and 0.0f gives
        // 0.
        int alphaIntValue = (int) (alpha * 255);
        alphaIntValue = Math.max(alphaIntValue, 0);
        alphaIntValue= Math.min(alphaIntValue, 255);

        // Only the top byte is replaced, so colorValue 0xFF123456 with alpha 0.5 returns
        // 0x7F123456; black with alpha 0 returns 0x00000000.
        return ((alphaIntValue & 0xff) << 24) | (colorValue & 0x00ffffff); /* set alpha value */
    }

    /**
     * Returns icon set 4 for MO+, 3 for Wilson, 2 for gold or diamond and 1 for everyone else.
     * Network type never changes the result, because both network branches of each class give the
     * same icons. An unknown drawableName returns 0, and a null one throws NullPointerException in
     * the String switch.
     */
    public static int getThemeDrawableResourceID(String drawableName, String customerClass, String whiteLabel, String networkType){
        int drawableResourceID = 0;

        // White label wins over class here as in getThemeColor: a diamond MO+ user gets
        // alert_icon_4, not alert_icon_2.
        if(isWhiteLabelMOPlus(whiteLabel)){
            switch (drawableName){
                case THEME_DRAWABLE_ALERT_ICON:
                    drawableResourceID = R.drawable.alert_icon_4;
                    break;

                case THEME_DRAWABLE_USER_ICON:
                    drawableResourceID = R.drawable.user_icon_4;
                    break;

                // An unknown name leaves drawableResourceID at its initial 0, which the method
                // returns.
                default:
                    break;
            }

        } else if(isWhiteLabelWilson(whiteLabel)){
            switch (drawableName){
                case THEME_DRAWABLE_ALERT_ICON:
                    drawableResourceID = R.drawable.alert_icon_3;
                    break;

                case THEME_DRAWABLE_USER_ICON:
                    drawableResourceID = R.drawable.user_icon_3;
                    break;

                default:
                    break;
            }
        } else if(isCustomerDiamondClass(customerClass)){
            // Either network branch here gives alert_icon_2 and user_icon_2, the same result as
            // the gold branch below.
            if(isOverall5GNetworkType(networkType)){
                switch (drawableName){
                    case THEME_DRAWABLE_ALERT_ICON:
                        drawableResourceID = R.drawable.alert_icon_2;
                        break;

                    case THEME_DRAWABLE_USER_ICON:
                        drawableResourceID = R.drawable.user_icon_2;
                        break;

                    default:
                        break;
                }
            }else{
                switch (drawableName){
                    case THEME_DRAWABLE_ALERT_ICON:
                        drawableResourceID = R.drawable.alert_icon_2;
                        break;

                    case THEME_DRAWABLE_USER_ICON:
                        drawableResourceID = R.drawable.user_icon_2;
                        break;

                    default:
                        break;
                }
            }
        } else if(isCustomerGoldClass(customerClass)){
            if(isOverall5GNetworkType(networkType)){
                switch (drawableName){
                    case THEME_DRAWABLE_ALERT_ICON:
                        drawableResourceID = R.drawable.alert_icon_2;
                        break;

                    case THEME_DRAWABLE_USER_ICON:
                        drawableResourceID = R.drawable.user_icon_2;
                        break;

                    default:
                        break;
                }
            }else{
                switch (drawableName){
                    case THEME_DRAWABLE_ALERT_ICON:
                        drawableResourceID = R.drawable.alert_icon_2;
                        break;

                    case THEME_DRAWABLE_USER_ICON:
                        drawableResourceID = R.drawable.user_icon_2;
                        break;

                    default:
                        break;
                }
            }
        } else {
            // Default customer class mass
            if(isOverall5GNetworkType(networkType)){
                switch (drawableName){
                    case THEME_DRAWABLE_ALERT_ICON:
                        drawableResourceID = R.drawable.alert_icon_1;
                        break;

                    case THEME_DRAWABLE_USER_ICON:
                        drawableResourceID = R.drawable.user_icon_1;
                        break;

                    default:
                        break;

                }
            }else{
                switch (drawableName){
                    case THEME_DRAWABLE_ALERT_ICON:
                        drawableResourceID = R.drawable.alert_icon_1;
                        break;

                    case THEME_DRAWABLE_USER_ICON:
                        drawableResourceID = R.drawable.user_icon_1;
                        break;

                    default:
                        break;
                }
            }
        }

        return drawableResourceID;
    }

    /**
     * Returns a bottom-menu drawable for index 0 to 3. Any other index, including
     * BOTTOM_MENU_BUTTON_INDEX_MIN and MAX, leaves the result 0. The index is an int, so there is
     * no null case.
     */
    public static int getBottomNavigationItemResourceID(int menuItemId, String customerClass, String whiteLabel, String networkType) {
        int resourceID = 0;

        // White labels ignore network type: MO+ always gives the _d icons and Wilson the _c icons.
        if(isWhiteLabelMOPlus(whiteLabel)){
            switch (menuItemId){
                case BOTTOM_MENU_BUTTON_INDEX_HOME:
                    resourceID = R.drawable.menu_1d;
                    break;
                case BOTTOM_MENU_BUTTON_INDEX_3MALL:
                    resourceID = R.drawable.menu_9d;
                    break;
                case BOTTOM_MENU_BUTTON_INDEX_MY3:
                    resourceID = R.drawable.menu_7d;
                    break;
                case BOTTOM_MENU_BUTTON_INDEX_SETTTINGS:
                    resourceID = R.drawable.menu_8d;
                    break;
            }
        } else if(isWhiteLabelWilson(whiteLabel)){
            switch (menuItemId){
                case BOTTOM_MENU_BUTTON_INDEX_HOME:
                    resourceID = R.drawable.menu_1c;
                    break;
                case BOTTOM_MENU_BUTTON_INDEX_3MALL:
                    resourceID = R.drawable.menu_9c;
                    break;
                case BOTTOM_MENU_BUTTON_INDEX_MY3:
                    resourceID = R.drawable.menu_7c;
                    break;
                case BOTTOM_MENU_BUTTON_INDEX_SETTTINGS:
                    resourceID = R.drawable.menu_8c;
                    break;
            }
        } else if(isCustomerGoldOrDiamondClass(customerClass)){
            // Gold and diamond share one icon set, and 5G changes only the home icon: menu_1f
            // instead of menu_1b. For example, ("gold", no white label, "pre5g", index 0) gives
            // menu_1f.
            if(isOverall5GNetworkType(networkType)){
                switch (menuItemId){
                    case BOTTOM_MENU_BUTTON_INDEX_HOME:
                        resourceID = R.drawable.menu_1f;
                        break;
                    case BOTTOM_MENU_BUTTON_INDEX_3MALL:
                        resourceID = R.drawable.menu_9b;
                        break;
                    case BOTTOM_MENU_BUTTON_INDEX_MY3:
                        resourceID = R.drawable.menu_7b;
                        break;
                    case BOTTOM_MENU_BUTTON_INDEX_SETTTINGS:
                        resourceID = R.drawable.menu_8b;
                        break;
                }
            }else{
                switch (menuItemId){
                    case BOTTOM_MENU_BUTTON_INDEX_HOME:
                        resourceID = R.drawable.menu_1b;
                        break;
                    case BOTTOM_MENU_BUTTON_INDEX_3MALL:
                        resourceID = R.drawable.menu_9b;
                        break;
                    case BOTTOM_MENU_BUTTON_INDEX_MY3:
                        resourceID = R.drawable.menu_7b;
                        break;
                    case BOTTOM_MENU_BUTTON_INDEX_SETTTINGS:
                        resourceID = R.drawable.menu_8b;
                        break;
                }
            }
        } else {
            // Default customer class mass
            if(isOverall5GNetworkType(networkType)){
                // For mass and any other class, 5G likewise changes only home (menu_1e versus
                // menu_1); the other three icons are menu_9, menu_7 and menu_8 either way.
                switch (menuItemId){
                    case BOTTOM_MENU_BUTTON_INDEX_HOME:
                        resourceID = R.drawable.menu_1e;
                        break;
                    case BOTTOM_MENU_BUTTON_INDEX_3MALL:
                        resourceID = R.drawable.menu_9;
                        break;
                    case BOTTOM_MENU_BUTTON_INDEX_MY3:
                        resourceID = R.drawable.menu_7;
                        break;
                    case BOTTOM_MENU_BUTTON_INDEX_SETTTINGS:
                        resourceID = R.drawable.menu_8;
                        break;
                }
            }else{
                switch (menuItemId){
                    case BOTTOM_MENU_BUTTON_INDEX_HOME:
                        resourceID = R.drawable.menu_1;
                        break;
                    case BOTTOM_MENU_BUTTON_INDEX_3MALL:
                        resourceID = R.drawable.menu_9;
                        break;
                    case BOTTOM_MENU_BUTTON_INDEX_MY3:
                        resourceID = R.drawable.menu_7;
                        break;
                    case BOTTOM_MENU_BUTTON_INDEX_SETTTINGS:
                        resourceID = R.drawable.menu_8;
                        break;
                }
            }
        }
        // 0 here means no icon matched the index.
        return resourceID;
    }

    /**
     * A shared, mutable array: an element assigned through it is changed for every reader.
     */
    public static String[] PERMISSIONS_LOCATION = {
            ACCESS_FINE_LOCATION,
            ACCESS_COARSE_LOCATION,
    };

    /**
     * Returns a new array on each call, with the same two permissions in the same order as
     * PERMISSIONS_LOCATION, so a caller may alter its copy without touching anyone else's.
     */
    public static String[] getLocationPermissionsForUpload() {
        return new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION};
    }

    /**
     * Each call builds a new LocationRequest, so tuning one caller's request never affects
     * another's. With the fused location provider, the fastest interval caps how often updates are
     * delivered even when other requests produce locations sooner. PRIORITY_HIGH_ACCURACY asks for
     * the most precise fix the device can give.
     */
    public static LocationRequest creatreLocationRequestForUpload() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(86400000L);        // 24 hours
        locationRequest.setFastestInterval(43200000L); // 12 hours
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return locationRequest;
    }

    /**
     * A double, so dividing by it is floating point: 1536 / UNIT_1024 is 1.5, whereas the int
     * expression 1536 / 1024 is 1.
     */
    public static final double UNIT_1024 = 1024.0;
    public static final int LOOPS_COUNT = 1000;
    public static final int pagerIndicatortRadius = 6;
    public static final int NEWS_SCROLL_DELAY = 6000;
    public static final int PAGE_TRANSITION_TIME = 10;

    /**
     * Request codes for location permission, GPS enabling and Play services resolution; each must
     * match the code later checked in the matching result callback.
     */
    public static final int LOCATION_SERVICES_PERMISSIONS_REQUEST = 99;
    public static final int GPS_ENABLE_REQUEST = 9407;
    public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    public static String TIMED_ACTION_SPLASH_SCREEN = "timed_action_splash_screen";
    public static String TIMED_ACTION_POSTPAID_LOGIN = "timed_action_postpaid_login";
    public static String TIMED_ACTION_HOME_BEFORE_LOGIN = "timed_action_home_before_login";
    public static String TIMED_ACTION_HOME_AFTER_LOGIN = "timed_action_home_after_login";

    public static final long ENABLE_TOUCH_DEFAULT_DELAY = 350;
    public static final long ENABLE_NAVIGATION_BACK_BUTTON_DEFAULT_DELAY = 350;

    public static final String IS_FROM_POSTPAID = "IS_FROM_POSTPAID";
    public static final String IS_FROM_SETTINGS = "IS_FROM_SETTINGS";

    public static final String KEY_NAME_NOT_INVALIDATED = "key_not_invalidated";
    public static final String SSO_LOGIN_EXPIRY_TIME = "SSO_LOGIN_EXPIRY_TIME";

    public static final String SSOLOGIN = "SSOLOGIN";
    public static final String PREFERRED_USERNAME = "PREFERRED_USERNAME";

    /**
     * A standard javax.crypto Cipher transformation string: RSA, ECB as the mode label the JCA
     * expects, and PKCS#1 v1.5 padding. With this padding, one encryption takes at most the key
     * size in bytes minus 11; a 2048-bit key allows 256 - 11 = 245 bytes.
     */
    public static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    public static final String DEFAULT_KEY_NAME = "default_key";

    public static final String LOGOUT = "LOGOUT";
    public static final String ALPHA_STRING = "#33";

    /**
     * Despite the constant's name, the value names the UTF-8 charset specifically, which
     * Charset.forName and String.getBytes accept.
     */
    public static final String UNICODE = "UTF-8";

    public static final String OTP = "otp";

    public static final String TYPE_URL = "URL";


    public static final String CLASS_DIAMOND_DESC_EN = "CLASS_DIAMOND_DESC_EN";
    public static final String CLASS_DIAMOND_DESC_TC = "CLASS_DIAMOND_DESC_TC";

    public static final String CLASS_GOLD_DESC_EN = "CLASS_GOLD_DESC_EN";
    public static final String CLASS_GOLD_DESC_TC = "CLASS_GOLD_DESC_TC";

    public static final String CLASS_SUPREME_EXECUTIVE_DIAMOND_DESC = "CLASS_SUPREME_EXECUTIVE_DIAMOND_DESC";
    public static final String CLASS_SUPREME_EXECUTIVE_GOLD_DESC = "CLASS_SUPREME_EXECUTIVE_GOLD_DESC";
    public static final String TITLE_SUPREME_EXECUTIVE_DESC = "TITLE_SUPREME_EXECUTIVE_DESC";

    //--api default config--
    public static final String ACTION_URL = "URL";
    /**
     * ACTION_URL holds "URL", the same string as TYPE_URL above, so a check against either
     * constant accepts the same value.
     */
    public static final String ACTION_HTML = "HTML";
    public static final String BANNER_TYPE = "bannerType";

    //--STORE--
    public static final String SHOP = "shop";
    public static final String SHOPLOCATION = "shopLocation";
    public static final String SHOPLIST = "storeList";
    public static final String SHOPLISTS = "storeLists";
    public static final String IS_BACKGROUND_LOCATION_REPORT_DISABLED = "IS_BACKGROUND_LOCATION_REPORT_DISABLED";
    /**
     * APP_CONFIG_TYPE_PREPAID and PREPAID both hold "PREPAID", so they are interchangeable in any
     * equals check.
     */
    public static final String APP_CONFIG_TYPE_PREPAID = "PREPAID";
    public static final String BROWSER_PREPAID = "browserPerpaid";

    /**
     * Each fragment tag's value is the same as its constant name, which keeps every tag distinct
     * for FragmentManager lookups and back-stack names.
     */
    public static final String FRAGMENT_HOME = "FRAGMENT_HOME";
    public static final String FRAGMENT_HOME_LOGIN = "FRAGMENT_HOME_LOGIN";
    public static final String FRAGMENT_TUTORIAL = "FRAGMENT_TUTORIAL";
    public static final String FRAGMENT_LOGIN_V2 = "FRAGMENT_LOGIN_V2";
    public static final String FRAGMENT_LOGIN_V3 = "FRAGMENT_LOGIN_V3";
    public static final String FRAGMENT_FORGOT_PASSWORD_V3 = "FRAGMENT_FORGOT_PASSWORD_V3";
    public static final String FRAGMENT_ENTER_OTP_V3 = "FRAGMENT_ENTER_OTP_V3";
    public static final String FRAGMENT_LOGIN = "FRAGMENT_LOGIN";
    public static final String FRAGMENT_PLAN_SEARCH = "FRAGMENT_PLAN_SEARCH";
    public static final String FRAGMENT_ROAM_SUB = "FRAGMENT_ROAM_SUB";
    public static final String FRAGMENT_ROAM = "FRAGMENT_ROAM";
    public static final String FRAGMENT_STORE_LIST = "FRAGMENT_STORE_LIST";
    public static final String FRAGMENT_STORE_MAP = "FRAGMENT_STORE_MAP";
    public static final String FRAGMENT_STORE_FILTER = "FRAGMENT_STORE_FILTER";
    public static final String FRAGMENT_NUMBER_MANAGER = "FRAGMENT_NUMBER_MANAGER";
    public static final String FRAGMENT_SHOP_DETAIL= "FRAGMENT_SHOP_DETAIL";
    public static final String FRAGMENT_NEWS = "FRAGMENT_NEWS";
    public static final String FRAGMENT_INBOX = "FRAGMENT_INBOX";
    public static final String FRAGMENT_INBOX_DETAIL = "FRAGMENT_INBOX_DETAIL";
    public static final String FRAGMENT_PREPAIDHOME = "FRAGMENT_PREPAIDHOME";
    public static final String FRAGMENT_BIO_REGISTER = "FRAGMENT_BIO_REGISTER";
    public static final String FRAGMENT_ACTIVATE_BIOMETRICS_V3 = "FRAGMENT_ACTIVATE_BIOMETRICS_V3";
    public static final String FRAGMENT_MY3 = "FRAGMENT_MY3";
    public static final String FRAGMENT_MENU = "FRAGMENT_MENU";
    public static final String FRAGMENT_ROAMING = "FRAGMENT_ROAMING";
    public static final String FRAGMENT_ROAMING_V2 = "FRAGMENT_ROAMING_V2";
    public static final String FRAGMENT_SUPREME_QRCODE = "FRAGMENT_SUPREME_QRCODE";
    public static final String FRAGMENT_SUPREME_OFFER = "FRAGMENT_SUPREME_OFFER";
    public static final String FRAGMENT_BILL_USAGE = "FRAGMENT_BILL_USAGE";
    public static final String FRAGMENT_BROWSER = "FRAGMENT_BROWSER";
    public static final String FRAGMENT_PLAN = "FRAGMENT_PLAN";
    public static final String FRAGMENT_ADDRESS_PROOF = "FRAGMENT_ADDRESS_PROOF";
    public static final String FRAGMENT_ADDRESS_PROOF_LETTER = "FRAGMENT_ADDRESS_PROOF_LETTER";
    public static final String FRAGMENT_REWARDS = "FRAGMENT_REWARDS";
    public static final String FRAGMENT_REWARDS_REDEEMED = "FRAGMENT_REWARDS_REDEEMED";
    public static final String FRAGMENT_3GAMER = "FRAGMENT_3GAMER";
    public static final String FRAGMENT_STORE = "FRAGMENT_STORE";
    public static final String FRAGMENT_TC = "FRAGMENT_TC";
    public static final String FRAGMENT_SETTING = "FRAGMENT_SETTING";
    public static final String FRAGMENT_SETTING_V2 = "FRAGMENT_SETTING_V2";
    public static final String FRAGMENT_MORE = "FRAGMENT_MORE";
    public static final String FRAGMENT_DATAUSAGE_USAGE = "FRAGMENT_DATAUSAGE_USAGE";
    public static final String FRAGMENT_DATAUSAGE_SETTING = "FRAGMENT_DATAUSAGE_SETTING";
    public static final String FRAGMENT_MEMBERSHIP_DETAIL= "FRAGMENT_MEMBERSHIP_DETAIL";
    public static final String FRAGMENT_WHATSAPP_STICKER = "FRAGMENT_WHATSAPP_STICKER";
    public static final String FRAGMENT_FULLSCREEN_CI360_BANNER = "FRAGMENT_FULLSCREEN_CI360_BANNER";

    public static final String MORE = "MORE";
    public static final String SELF_SERVICE = "SELF_SERVICE";
    public static final String ROAMING = "ROAMING";


    /**
     * The app-config key getIChatURL passes to AppData.getConfig when the user is logged in.
     */
    public static final String I_CHAT = "I_CHAT";
    public static final String ISREAD = "isRead";
    public static final String INBOX_IDS = "inboxIds";

    public static final String HOME_BEFORE_LOGIN = "HOME_BEFORE_LOGIN";
    public static final String AFTER_LOGIN= "AFTER_LOGIN";

    public static final String BACK_AFTER_DOWNLOAD = "backAfterDownload";

    public static final String EXPECTED_USER_TYPE = "EXPECTED_USER_TYPE";
    public static final String NO_BOTTOM_NAV = "noBottomNav";

    /**
     * Type indices passed as the type argument of getResIDOfTransitionAnimationSet. Their order,
     * enter, exit, pop enter and pop exit, is the parameter order of
     * FragmentTransaction.setCustomAnimations.
     */
    public static final int TRANSITION_ANIMATION_ENTER = 0;
    public static final int TRANSITION_ANIMATION_EXIT = 1;
    public static final int TRANSITION_ANIMATION_POP_ENTER = 2;
    public static final int TRANSITION_ANIMATION_POP_EXIT = 3;

    /**
     * Set values 0 to 9. Any other number is treated like SET_NONE and yields 0 for every type.
     */
    public static final int TRANSITION_ANIMATION_SET_NONE = 0;
    public static final int TRANSITION_ANIMATION_SET_LEFT = 1;
    public static final int TRANSITION_ANIMATION_SET_RIGHT = 2;
    public static final int TRANSITION_ANIMATION_SET_TOP = 3;
    public static final int TRANSITION_ANIMATION_SET_BOTTOM = 4;
    public static final int TRANSITION_ANIMATION_SET_LEFT_IN_ONLY = 5;
    public static final int TRANSITION_ANIMATION_SET_RIGHT_IN_ONLY = 6;
    public static final int TRANSITION_ANIMATION_SET_TOP_IN_ONLY = 7;
    public static final int TRANSITION_ANIMATION_SET_BOTTOM_IN_ONLY = 8;
    public static final int TRANSITION_ANIMATION_SET_FADE = 9;

    /**
     * Stores the four animation resource IDs as int extras under fixed keys. For SET_NONE, or any
     * unknown set, all four are 0, Android's null resource ID.
     */
    public static void setTransitionAnimationSet(Intent intent, int set) {
        intent.putExtra("com.hk3.i3.Base._AbstractActivity.EnterAnimation", getResIDOfTransitionAnimationSet(set, TRANSITION_ANIMATION_ENTER));
        intent.putExtra("com.hk3.i3.Base._AbstractActivity.ExitAnimation", getResIDOfTransitionAnimationSet(set, TRANSITION_ANIMATION_EXIT));
        intent.putExtra("com.hk3.i3.Base._AbstractActivity.PopEnterAnimation", getResIDOfTransitionAnimationSet(set, TRANSITION_ANIMATION_POP_ENTER));
        intent.putExtra("com.hk3.i3.Base._AbstractActivity.PopExitAnimation", getResIDOfTransitionAnimationSet(set, TRANSITION_ANIMATION_POP_EXIT));
    }

    /**
     * Passes the four IDs in setCustomAnimations' enter, exit, popEnter, popExit order. The
     * animations apply only to operations added to the transaction after this call, so call it
     * before add or replace; a 0 slot means no animation.
     */
    public static void setTransitionAnimationSet(FragmentTransaction fragmentTransaction, int set) {
        fragmentTransaction.setCustomAnimations(
                getResIDOfTransitionAnimationSet(set, Constant.TRANSITION_ANIMATION_ENTER),
                getResIDOfTransitionAnimationSet(set, Constant.TRANSITION_ANIMATION_EXIT),
                getResIDOfTransitionAnimationSet(set, Constant.TRANSITION_ANIMATION_POP_ENTER),
                getResIDOfTransitionAnimationSet(set, Constant.TRANSITION_ANIMATION_POP_EXIT));
    }

    /**
     * Reads two integer resources through the application context and returns the larger; for
     * example, 300 and 250 give 300. Any exception, such as a missing context or resource, gives 0
     * instead.
     */
    public static int getMaxTransitionAnimationDuration() {
        try {
            return Math.max(Application.getAppContext().getResources().getInteger(R.integer.transition_anim_duration_w),
                    Application.getAppContext().getResources().getInteger(R.integer.transition_anim_duration_h));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Adds a fixed 100 to the longest transition: 300 becomes 400, and a failed lookup gives 100.
     */
    public static int getMaxDeepLinkTransitionDelay() {
        return getMaxTransitionAnimationDuration() + 100;
    }

    /**
     * A fixed floor of 10, independent of any resource value.
     */
    public static int getMinDeepLinkTransitionDelay() {
        return 10;
    }

    /**
     * Maps an animation set and type to an anim resource. In the slide sets, the new screen enters
     * from one side and, on pop, exits back toward that side, while the old screen fades out and
     * back in. LEFT and RIGHT use the short stays and TOP and BOTTOM the long ones; for example,
     * (SET_RIGHT, POP_EXIT) gives exit_to_right. An unknown type returns 0.
     */
    public static int getResIDOfTransitionAnimationSet(int set, int type) {
        switch (set) {
            // default sits above SET_NONE and falls into its return, so an unknown set returns 0
            // just as NONE does.
            default:
            case Constant.TRANSITION_ANIMATION_SET_NONE:
                return 0;
            case Constant.TRANSITION_ANIMATION_SET_LEFT:
                switch (type) {
                    case Constant.TRANSITION_ANIMATION_ENTER: return R.anim.enter_from_left;
                    case Constant.TRANSITION_ANIMATION_EXIT: return R.anim.stay_short_fade_out;
                    case Constant.TRANSITION_ANIMATION_POP_ENTER: return R.anim.stay_short_fade_in;
                    case Constant.TRANSITION_ANIMATION_POP_EXIT: return R.anim.exit_to_left;
                    default: return 0;
                }
            case Constant.TRANSITION_ANIMATION_SET_RIGHT:
                switch (type) {
                    case Constant.TRANSITION_ANIMATION_ENTER: return R.anim.enter_from_right;
                    case Constant.TRANSITION_ANIMATION_EXIT: return R.anim.stay_short_fade_out;
                    case Constant.TRANSITION_ANIMATION_POP_ENTER: return R.anim.stay_short_fade_in;
                    case Constant.TRANSITION_ANIMATION_POP_EXIT: return R.anim.exit_to_right;
                    default: return 0;
                }
            case Constant.TRANSITION_ANIMATION_SET_TOP:
                switch (type) {
                    case Constant.TRANSITION_ANIMATION_ENTER: return R.anim.enter_from_top;
                    case Constant.TRANSITION_ANIMATION_EXIT: return R.anim.stay_long_fade_out;
                    case Constant.TRANSITION_ANIMATION_POP_ENTER: return R.anim.stay_long_fade_in;
                    case Constant.TRANSITION_ANIMATION_POP_EXIT: return R.anim.exit_to_top;
                    default: return 0;
                }
            case Constant.TRANSITION_ANIMATION_SET_BOTTOM:
                switch (type) {
                    case Constant.TRANSITION_ANIMATION_ENTER: return R.anim.enter_from_bottom;
                    case Constant.TRANSITION_ANIMATION_EXIT: return R.anim.stay_long_fade_out;
                    case Constant.TRANSITION_ANIMATION_POP_ENTER: return R.anim.stay_long_fade_in;
                    case Constant.TRANSITION_ANIMATION_POP_EXIT: return R.anim.exit_to_bottom;
                    default: return 0;
                }
            // The IN_ONLY sets keep the sliding entrance but return a plain stay for both pop
            // types, so going back plays no slide.
            case Constant.TRANSITION_ANIMATION_SET_LEFT_IN_ONLY:
                switch (type) {
                    case Constant.TRANSITION_ANIMATION_ENTER: return R.anim.enter_from_left;
                    case Constant.TRANSITION_ANIMATION_EXIT: return R.anim.stay_short_fade_out;
                    // POP_ENTER falls through to POP_EXIT's return, so both pop slots get
                    // R.anim.stay_short.
                    case Constant.TRANSITION_ANIMATION_POP_ENTER:
                    case Constant.TRANSITION_ANIMATION_POP_EXIT: return R.anim.stay_short;
                    default: return 0;
                }
            case Constant.TRANSITION_ANIMATION_SET_RIGHT_IN_ONLY:
                switch (type) {
                    case Constant.TRANSITION_ANIMATION_ENTER: return R.anim.enter_from_right;
                    case Constant.TRANSITION_ANIMATION_EXIT: return R.anim.stay_short_fade_out;
                    case Constant.TRANSITION_ANIMATION_POP_ENTER:
                    case Constant.TRANSITION_ANIMATION_POP_EXIT: return R.anim.stay_short;
                    default: return 0;
                }
            case Constant.TRANSITION_ANIMATION_SET_TOP_IN_ONLY:
                switch (type) {
                    case Constant.TRANSITION_ANIMATION_ENTER: return R.anim.enter_from_top;
                    case Constant.TRANSITION_ANIMATION_EXIT: return R.anim.stay_long_fade_out;
                    case Constant.TRANSITION_ANIMATION_POP_ENTER:
                    case Constant.TRANSITION_ANIMATION_POP_EXIT: return R.anim.stay_long;
                    default: return 0;
                }
            case Constant.TRANSITION_ANIMATION_SET_BOTTOM_IN_ONLY:
                switch (type) {
                    case Constant.TRANSITION_ANIMATION_ENTER: return R.anim.enter_from_bottom;
                    case Constant.TRANSITION_ANIMATION_EXIT: return R.anim.stay_long_fade_out;
                    case Constant.TRANSITION_ANIMATION_POP_ENTER:
                    case Constant.TRANSITION_ANIMATION_POP_EXIT: return R.anim.stay_long;
                    default: return 0;
                }
            // The new screen fades in over a long stay and fades out when popped, while the old
            // screen stays put in both directions, because EXIT falls through to POP_ENTER's
            // R.anim.stay_long.
            case Constant.TRANSITION_ANIMATION_SET_FADE:
                switch (type) {
                    case Constant.TRANSITION_ANIMATION_ENTER: return R.anim.fade_in;
                    case Constant.TRANSITION_ANIMATION_EXIT:
                    case Constant.TRANSITION_ANIMATION_POP_ENTER: return R.anim.stay_long;
                    case Constant.TRANSITION_ANIMATION_POP_EXIT: return R.anim.fade_out;
                    default: return 0;
                }
        }
    }

}
