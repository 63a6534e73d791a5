/*
 * Builds the JSON payloads that report errors back through the Cordova bridge by turning
 * ErrorObject instances into flat objects that carry an OS field set to Android. The three static
 * builders share one shape. One fills the errorDomain, errorCode, errorMessage and errorUserInfo
 * group, one fills the platform-prefixed group, and the last fills both from two separate objects.
 * A null string becomes an empty string and a null userInfo becomes an empty object, so every key
 * in a written group has a non-null value.
 */
package org.solvafen.cordova.errorutils;

import com.hk3.i3.Utils.LocalObject.ErrorObject;

import org.json.JSONException;
import org.json.JSONObject;

public class CDVErrorUtils {

    /**
     * These are the keys for the primary error group. The platform keys below mirror them with a
     * prefix, so both groups can sit in one object without clashing.
     */
    private static final String CDV_ERROR_KEY_OS = "OS";
    private static final String CDV_ERROR_KEY_ERROR_DOMAIN = "errorDomain";
    private static final String CDV_ERROR_KEY_ERROR_CODE = "errorCode";
    private static final String CDV_ERROR_KEY_ERROR_MESSAGE = "errorMessage";
    private static final String CDV_ERROR_KEY_ERROR_USER_INFO = "errorUserInfo";
    private static final String CDV_ERROR_KEY_PLATFORM_ERROR_DOMAIN = "platformErrorDomain";
    private static final String CDV_ERROR_KEY_PLATFORM_ERROR_CODE = "platformErrorCode";
    private static final String CDV_ERROR_KEY_PLATFORM_ERROR_MESSAGE = "platformErrorMessage";
    private static final String CDV_ERROR_KEY_PLATFORM_ERROR_USER_INFO = "platformErrorUserInfo";

    private static final String CDV_ERROR_VALUE_ANDROID = "Android";


    /**
     * With a null errorObject the result holds only the OS entry, for example {"OS":"Android"}.
     */
    public static JSONObject createMessageWithError(ErrorObject errorObject) {
        JSONObject returnObject;
        try {

            returnObject = new JSONObject();
            returnObject.put(CDV_ERROR_KEY_OS, CDV_ERROR_VALUE_ANDROID);

            if (errorObject != null){
                returnObject.put(CDV_ERROR_KEY_ERROR_DOMAIN, errorObject.domain != null ? errorObject.domain : "");
                // The code is put without a fallback value, unlike the neighbouring fields.
                returnObject.put(CDV_ERROR_KEY_ERROR_CODE, errorObject.code);
                returnObject.put(CDV_ERROR_KEY_ERROR_MESSAGE, errorObject.message != null ? errorObject.message : "");
                returnObject.put(CDV_ERROR_KEY_ERROR_USER_INFO, errorObject.userInfo != null ? errorObject.userInfo : new JSONObject());
            }

        } catch (JSONException jsonException) {
            // If any put fails, the partly filled object is dropped and an empty one is returned,
            // without even the OS entry.
            returnObject = new JSONObject();
        }
        return returnObject;
    }

    /**
     * Works like createMessageWithError but writes the platform-prefixed keys, so the two kinds of
     * error are told apart by key name.
     */
    public static JSONObject createMessageWithPlatformError(ErrorObject errorObject) {
        JSONObject returnObject;
        try {

            returnObject = new JSONObject();
            returnObject.put(CDV_ERROR_KEY_OS, CDV_ERROR_VALUE_ANDROID);

            if (errorObject != null){
                returnObject.put(CDV_ERROR_KEY_PLATFORM_ERROR_DOMAIN, errorObject.domain != null ? errorObject.domain : "");
                returnObject.put(CDV_ERROR_KEY_PLATFORM_ERROR_CODE, errorObject.code);
                returnObject.put(CDV_ERROR_KEY_PLATFORM_ERROR_MESSAGE, errorObject.message != null ? errorObject.message : "");
                returnObject.put(CDV_ERROR_KEY_PLATFORM_ERROR_USER_INFO, errorObject.userInfo != null ? errorObject.userInfo : new JSONObject());
            }

        } catch (JSONException jsonException) {
            returnObject = new JSONObject();
        }
        return returnObject;
    }

    /**
     * Either argument may be null on its own terms. When both are null, only the OS entry is
     * written. When one is given, its group comes out as it would from the matching single-object
     * builder.
     */
    public static JSONObject createMessageWithErrors(ErrorObject errorObject, ErrorObject platformErrorObject) {
        JSONObject returnObject;
        try {

            returnObject = new JSONObject();
            returnObject.put(CDV_ERROR_KEY_OS, CDV_ERROR_VALUE_ANDROID);

            if (errorObject != null){
                returnObject.put(CDV_ERROR_KEY_ERROR_DOMAIN, errorObject.domain != null ? errorObject.domain : "");
                returnObject.put(CDV_ERROR_KEY_ERROR_CODE, errorObject.code);
                returnObject.put(CDV_ERROR_KEY_ERROR_MESSAGE, errorObject.message != null ? errorObject.message : "");
                returnObject.put(CDV_ERROR_KEY_ERROR_USER_INFO, errorObject.userInfo != null ? errorObject.userInfo : new JSONObject());
            }
            
            // The two key sets do not overlap, so writing this group after the primary one never
            // overwrites it.
            if (platformErrorObject != null){
                returnObject.put(CDV_ERROR_KEY_PLATFORM_ERROR_DOMAIN, platformErrorObject.domain != null ? platformErrorObject.domain : "");
                returnObject.put(CDV_ERROR_KEY_PLATFORM_ERROR_CODE, platformErrorObject.code);
                returnObject.put(CDV_ERROR_KEY_PLATFORM_ERROR_MESSAGE, platformErrorObject.message != null ? platformErrorObject.message : "");
                returnObject.put(CDV_ERROR_KEY_PLATFORM_ERROR_USER_INFO, platformErrorObject.userInfo != null ? platformErrorObject.userInfo : new JSONObject());
            }

        } catch (JSONException jsonException) {
            // A failure in either group drops both groups and the OS entry.
            returnObject = new JSONObject();
        }            
        return returnObject;
    }
}
