/*
 * Builds JSON error payloads for page JavaScript from ErrorObject values. Each builder starts with
 * an OS entry, then copies an error's domain, code, message and user info under either plain keys
 * or platformError-prefixed keys. The combined builder writes both sets into one object. A null
 * domain or message becomes an empty string and null user info becomes an empty object, so those
 * entries are never JSON null for an error that is present. A null error only leaves out its own
 * group of keys.
 */
package com.hk3.i3.Utils.WebView.JavaScriptInterface;

import com.hk3.i3.Utils.LocalObject.ErrorObject;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewErrorUtils {
    // Global
    private static final String WEB_VIEWERROR_VALUE_ANDROID = "Android";
    private static final String WEB_VIEW_ERROR_KEY_OS = "OS";
    // Error
    private static final String WEB_VIEW_ERROR_KEY_ERROR_DOMAIN = "errorDomain";
    private static final String WEB_VIEW_ERROR_KEY_ERROR_CODE = "errorCode";
    private static final String WEB_VIEW_ERROR_KEY_ERROR_MESSAGE = "errorMessage";
    private static final String WEB_VIEW_ERROR_KEY_ERROR_USER_INFO = "errorUserInfo";
    // Platform Error
    private static final String WEB_VIEW_ERROR_KEY_PLATFORM_ERROR_DOMAIN = "platformErrorDomain";
    private static final String WEB_VIEW_ERROR_KEY_PLATFORM_ERROR_CODE = "platformErrorCode";
    private static final String WEB_VIEW_ERROR_KEY_PLATFORM_ERROR_MESSAGE = "platformErrorMessage";
    private static final String WEB_VIEW_ERROR_KEY_PLATFORM_ERROR_USER_INFO = "platformErrorUserInfo";

    /**
     * Example: an error with a null domain, code 5 and message "x" gives {OS:"Android",
     * errorDomain:"", errorCode:5, errorMessage:"x", errorUserInfo:{}}. A null error gives just
     * {OS:"Android"}.
     */
    public static JSONObject createJsonObjectWithError(ErrorObject error) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(WEB_VIEW_ERROR_KEY_OS, WEB_VIEWERROR_VALUE_ANDROID);

            if (error != null) {
                obj.put(WEB_VIEW_ERROR_KEY_ERROR_DOMAIN, error.domain != null ? error.domain : "");
                obj.put(WEB_VIEW_ERROR_KEY_ERROR_CODE, error.code);
                obj.put(WEB_VIEW_ERROR_KEY_ERROR_MESSAGE, error.message != null ? error.message : "");
                obj.put(WEB_VIEW_ERROR_KEY_ERROR_USER_INFO, error.userInfo != null ? error.userInfo : new JSONObject());
            }
            return obj;
        } catch (JSONException e) {
        }
        // Reached only if a put throws JSONException. The caller then gets an empty object,
        // without even the OS key.
        return new JSONObject();
    }

    /**
     * Same shape as createJsonObjectWithError, but under platform-prefixed keys, so both kinds can
     * sit in one payload without clashing.
     */
    public static JSONObject createJsonObjectWithPlatformError(ErrorObject error) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(WEB_VIEW_ERROR_KEY_OS, WEB_VIEWERROR_VALUE_ANDROID);

            if (error != null) {
                obj.put(WEB_VIEW_ERROR_KEY_PLATFORM_ERROR_DOMAIN, error.domain != null ? error.domain : "");
                obj.put(WEB_VIEW_ERROR_KEY_PLATFORM_ERROR_CODE, error.code);
                obj.put(WEB_VIEW_ERROR_KEY_PLATFORM_ERROR_MESSAGE, error.message != null ? error.message : "");
                obj.put(WEB_VIEW_ERROR_KEY_PLATFORM_ERROR_USER_INFO, error.userInfo != null ? error.userInfo : new JSONObject());
            }
            return obj;
        } catch (JSONException e) {
        }
        return new JSONObject();
    }

    /**
     * Either error may be null; with both null the result holds only the OS entry. Because the two
     * key sets are disjoint, neither group overwrites the other, so one object can report the
     * app-level and the platform-level cause together.
     */
    public static JSONObject createJsonObjectWithErrors(ErrorObject error, ErrorObject platformError) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(WEB_VIEW_ERROR_KEY_OS, WEB_VIEWERROR_VALUE_ANDROID);

            if (error != null) {
                obj.put(WEB_VIEW_ERROR_KEY_ERROR_DOMAIN, error.domain != null ? error.domain : "");
                obj.put(WEB_VIEW_ERROR_KEY_ERROR_CODE, error.code);
                obj.put(WEB_VIEW_ERROR_KEY_ERROR_MESSAGE, error.message != null ? error.message : "");
                obj.put(WEB_VIEW_ERROR_KEY_ERROR_USER_INFO, error.userInfo != null ? error.userInfo : new JSONObject());
            }

            if (platformError != null) {
                obj.put(WEB_VIEW_ERROR_KEY_PLATFORM_ERROR_DOMAIN, platformError.domain != null ? platformError.domain : "");
                obj.put(WEB_VIEW_ERROR_KEY_PLATFORM_ERROR_CODE, platformError.code);
                obj.put(WEB_VIEW_ERROR_KEY_PLATFORM_ERROR_MESSAGE, platformError.message != null ? platformError.message : "");
                obj.put(WEB_VIEW_ERROR_KEY_PLATFORM_ERROR_USER_INFO, platformError.userInfo != null ? platformError.userInfo : new JSONObject());
            }

            return obj;
        } catch (JSONException e) {
        }
        return new JSONObject();
    }
}
