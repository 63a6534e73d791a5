/*
 * Builds the attribute map added to reported events. The device, carrier and screen fields are
 * gathered once into a static cache. Each call copies that cache and then adds per-call language,
 * app version and visitor state. The first call made during a first session marks the visitor
 * "new" and clears the flag, so later calls say "returning".
 */
package com.ralnoro.mkt.mobile.sdk;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.LocaleList;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.ralnoro.mkt.mobile.sdk.util.SLog;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DeviceAndApplicationInfoHelper {
    private static final String TAG = DeviceAndApplicationInfoHelper.class.getSimpleName();

    public static Map<String, String> buildDeviceInfo(Context context) {

        // The cache is filled only on the first call; if that call has a null context, the carrier
        // and display fields stay out of every later map too.
        if (cachedDeviceInfo == null) {
            cachedDeviceInfo = new HashMap<>();

            SLog.i(TAG, "SDK Version: %s", BuildInfo.VERSION);
            cachedDeviceInfo.put("mobile_sdk_version", BuildInfo.VERSION);
            cachedDeviceInfo.put("mobile_platform", "Android");
            cachedDeviceInfo.put("mobile_platform_version", Build.VERSION.RELEASE);
            cachedDeviceInfo.put("mobile_device_model", Build.MODEL);
            cachedDeviceInfo.put("mobile_device_mfg", android.os.Build.MANUFACTURER);

            if (context != null) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    String networkOperatorName = telephonyManager.getNetworkOperatorName();
                    // Only a non-empty operator name is recorded.
                    if ((networkOperatorName != null) && (networkOperatorName.length() > 0))
                        cachedDeviceInfo.put("mobile_carrier_name", telephonyManager.getNetworkOperatorName());

                    String networkOperator = telephonyManager.getNetworkOperator();
                    if (networkOperator != null) {
                        try {
                            // getNetworkOperator returns MCC followed by MNC, so "310260" gives
                            // country code "310" and network code "260"; a string shorter than
                            // three characters throws here and is only logged.
                            String mcc = networkOperator.substring(0, 3);
                            String mnc = networkOperator.substring(3);
                            if ((mcc != null) && (mcc.length() > 0))
                                cachedDeviceInfo.put("mobile_country_code", mcc);
                            if ((mnc != null) && (mnc.length() > 0))
                                cachedDeviceInfo.put("mobile_network_code", mnc);
                        } catch (Exception e) {
                            SLog.w(TAG, "Invalid network operator: " + networkOperator);
                        }
                    }
                }

                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = windowManager.getDefaultDisplay();
                Point size = new Point();
                // getSize supplies the reported pixel width and height, while the metrics below
                // are used only to decide phone or tablet.
                display.getSize(size);

                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                // Pixels divided by dpi gives inches, e.g. 1920 px at 480 dpi is 4.0 and 1080 px
                // at 480 dpi is 2.25, for a diagonal of about 4.59 inches.
                float yInches = metrics.heightPixels / metrics.ydpi;
                float xInches = metrics.widthPixels / metrics.xdpi;
                double diagonalInches = Math.sqrt(Math.pow(yInches, 2) + Math.pow(xInches, 2));
                String deviceType = "phone";
                if (diagonalInches >= MobileEventConstants.TABLET_MIN_SCREEN_SIZE) {
                    deviceType = "tablet";
                }
                cachedDeviceInfo.put("mobile_device_type", deviceType);
                cachedDeviceInfo.put("mobile_screen_height", Integer.toString(size.y));
                cachedDeviceInfo.put("mobile_screen_width", Integer.toString(size.x));
            } else {
                SLog.w(TAG, "Context is null, unable to determine carrier or display data.");
            }

        }

        // Per-call values go into a copy, so the shared cache never holds language, version or
        // visitor state.
        Map<String, String> tempDeviceInfo = new HashMap<>();
        tempDeviceInfo.putAll(cachedDeviceInfo);
        //this is done to avoid error as locale is deprecated.
        if (null != context && null != context.getResources() && null != context.getResources().getConfiguration()) {
            Locale locale = null;
            // On API 24 and above, the first entry of the locale list is the user's primary
            // locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList locList = context.getResources().getConfiguration().getLocales();
                if (locList != null && locList.size() > 0) {
                    locale = locList.get(0);
                }
            } else {
                locale = context.getResources().getConfiguration().locale;
            }

            if (locale != null) {
                String lang = localeToString(context.getResources().getConfiguration().locale);
                // The same language string is written for both the app and the device language
                // keys.
                tempDeviceInfo.put("mobile_app_language", lang);
                tempDeviceInfo.put("mobile_device_language", lang);
            } else {
                SLog.w(TAG, "Unable to determine current locale.");
            }
        } else {
            SLog.w(TAG, "Unable to determine language from available context data.");
        }

        tempDeviceInfo.put("mobile_app_version", SASCollector.getInstance().getApplicationVersion());

        // Reading and then clearing the flag means only the first map built in a first session is
        // marked "new".
        if (InternalSingleton.get().getSessionData().isFirstSession()) {
            tempDeviceInfo.put("visitor_state", "new");
            InternalSingleton.get().getSessionData().setFirstSession(false);
        } else {
            tempDeviceInfo.put("visitor_state", "returning");
        }
        return tempDeviceInfo;
    }

    private static String localeToString(Locale locale) {
        if (locale == null) {
            return "";
        }

        // Only the lower-cased language part is kept, so "en_US" becomes "en"; a null locale gives
        // "".
        return locale.getLanguage().toLowerCase();
    }

    // This is done so expensive information is only queried and built once.
    private static Map<String, String> cachedDeviceInfo = null;
}
