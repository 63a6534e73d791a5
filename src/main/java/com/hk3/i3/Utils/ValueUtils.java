/*
 * Static helpers that an Android app calls from many screens, with no instance state. They cover
 * distance from the device position held in AppData, usage-value formatting with KB/MB/GB scaling,
 * date and cutoff strings, screen metrics, version comparison, URL parsing, file operations,
 * clearing stored biometric settings, and deep-link handling. Deep links follow one path:
 * convertAppLinkToDeepLinkIfPossible rewrites an http(s) app link into a custom-scheme link, Uri
 * parses it, isValidDeepLinkScheme checks the scheme, convertDeepLinkDestination maps host
 * aliases, and convertDeepLinkArgs renames short query keys. AppData and SharedPerferencesUtils
 * hold the shared state that these helpers read or clear.
 */
package com.hk3.i3.Utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Size;
import android.util.TypedValue;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;

import androidx.biometric.BiometricManager;

import com.hk3.i3.Base.Application;
import com.hk3.i3.R;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URI;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValueUtils {
    static String TAG = "ValueUtils";

    /**
     * Returns a display string for the distance from the stored current position to the given
     * coordinates, or "-" when the position is unknown. Coordinates that do not parse throw
     * NumberFormatException to the caller.
     */
    public static String getDistance(Context context, String lat_str, String lon_str) {
        Double lat = Double.parseDouble(lat_str);
        Double lon = Double.parseDouble(lon_str);

        double lat1 = AppData.getInstance().Currentlatitude;
        double lon1 = AppData.getInstance().Currentlongitude;

        // Both -1 and 0 are treated as "no fix yet", so a real position at exactly 0 latitude or
        // longitude also yields "-".
        if (AppData.getInstance().Currentlatitude != -1 && AppData.getInstance().Currentlongitude != -1 && AppData.getInstance().Currentlatitude != 0 && AppData.getInstance().Currentlongitude != 0) {
            double theta = lon1 - lon;
            double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat))
                    + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat))
                    * Math.cos(deg2rad(theta));
            dist = Math.acos(dist);
            dist = rad2deg(dist);

            // Location.distanceBetween writes the ellipsoidal distance in metres into results[0],
            // so only the first slot is read.
            float[] results = new float[5];
            Location.distanceBetween(lat1, lon1, lat, lon, results);

            // A result of 1000 m or more is shown in km with one decimal (2345 m gives "2.3");
            // below that the metres keep one decimal (850 m gives "850.0"). String.format uses the
            // default locale, so the decimal separator can vary.
            if (results[0] / 1000 >= 1) {
                return String.format("%.1f", results[0] / 1000) + " " + context.getString(R.string.km);
            } else {
                return String.format("%.1f", results[0]) + " " + context.getString(R.string.m);
            }
        } else {
            return "-";
        }
    }

    /**
     * Returns the raw distance in metres from the stored position. Unlike getDistance it skips the
     * -1/0 unknown-position check and measures from whatever coordinates are stored.
     */
    public static float calculateDistance(String lat_str, String lon_str) {
        Double lat = Double.parseDouble(lat_str);
        Double lon = Double.parseDouble(lon_str);

        double lat1 = AppData.getInstance().Currentlatitude;
        double lon1 = AppData.getInstance().Currentlongitude;

        float[] results = new float[5];
        Location.distanceBetween(lat1, lon1, lat, lon, results);

        return results[0];
    }

    /**
     * True when the target lies within Constant.NearDistance, which is compared against
     * kilometres.
     */
    public static Boolean nearBy(String lat_str, String lon_str) {
        Double lat = Double.parseDouble(lat_str);
        Double lon = Double.parseDouble(lon_str);

        double lat1 = AppData.getInstance().Currentlatitude;
        double lon1 = AppData.getInstance().Currentlongitude;

        float[] results = new float[5];
        Location.distanceBetween(lat1, lon1, lat, lon, results);

        // The bound is inclusive: a distance exactly equal to NearDistance km counts as near.
        if (Constant.NearDistance >= results[0] / 1000)
            return true;

        return false;
    }

    /**
     * Builds a cutoff label from a string whose first whitespace-separated token goes into the
     * txt_d_cutoff resource and whose second token is a time of day. The result is that label
     * followed by the time as 24-hour HH:mm. A ParseException yields ""; input with fewer than two
     * tokens throws ArrayIndexOutOfBoundsException, which is not caught.
     */
    public static String getCutoff(Context context, String cutoff_str, Boolean cutoff_credit) {

        // "\\s+" splits on any run of whitespace, so several spaces between the parts still give
        // two tokens.
        String[] strs = cutoff_str.split("\\s+");

        SimpleDateFormat sdf_from = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat sdf_from_Date = new SimpleDateFormat("dd/MM/yyyy");
        try {


            // strs[1] must match HH:mm:ss; "18:30:00" parses to a Date whose time formats as
            // "18:30".
            Date date_time = sdf_from.parse(strs[1]);
            SimpleDateFormat sdf_to_withT = new SimpleDateFormat("HH:mm a", LocaleManger.getLocale(context));
            SimpleDateFormat sdf_to_withoutT = new SimpleDateFormat("HH:mm", LocaleManger.getLocale(context));

            String time_original = sdf_to_withT.format(date_time);
            Date current_date = sdf_from_Date.parse(sdf_from_Date.format(new Date()));
            // The whole input must also start with a dd/MM/yyyy date. If it does not, this parse
            // throws and the method returns "", even though the label itself only uses strs[0] and
            // the time.
            Date cutoff_Date = sdf_from_Date.parse(cutoff_str);

            // Only the day token and the 24-hour time reach the output; the other formatted values
            // are not part of the returned string.
            return context.getString(R.string.txt_d_cutoff, strs[0]) + " " + sdf_to_withoutT.format(date_time);


        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns a Calendar at local midnight of the given instant, so two times on the same calendar
     * day compare equal.
     */
    private static Calendar getDatePart(Date date) {
        Calendar cal = Calendar.getInstance();       // get calendar instance
        cal.setTime(date);                            // set cal to date
        cal.set(Calendar.HOUR_OF_DAY, 0);            // set hour to midnight
        cal.set(Calendar.MINUTE, 0);                 // set minute in hour
        cal.set(Calendar.SECOND, 0);                 // set second in minute
        cal.set(Calendar.MILLISECOND, 0);            // set millisecond in second

        return cal;                                  // return the date part
    }

    /**
     * Counts whole calendar days from start to end by truncating both to midnight. An end on or
     * before the start gives 0, and the loop runs once per day, so the cost grows with the span.
     */
    private static long daysBetween(Date startDate, Date endDate) {
        Calendar sDate = getDatePart(startDate);
        Calendar eDate = getDatePart(endDate);

        long daysBetween = 0;
        // Stepping with Calendar.add rather than dividing milliseconds keeps the count right
        // across daylight-saving shifts.
        while (sDate.before(eDate)) {
            sDate.add(Calendar.DAY_OF_MONTH, 1);
            daysBetween++;
        }
        return daysBetween;
    }

    /**
     * Formats a plan's cap as "/ value". Airtime plans append a unit that defaults to minutes;
     * other plans append a given unit or scale kilobyte counts. "Unlimited" in any letter case
     * becomes the localized word, other non-numeric text is kept as is, and null or empty gives
     * "".
     */
    public static String maxUnitConvert(Context context, EnumUtils.Plans plansType, String max_valueStr, String unit) {
        switch (plansType) {
            case basicAirtime:
                if (unit == null) {
                    unit = context.getString(R.string.txt_min);
                }

                // equalsIgnoreCase accepts a null argument, so a null cap skips both branches and
                // ends up as "" at the end.
                if ("Unlimited".equalsIgnoreCase(max_valueStr)) {
                    max_valueStr = context.getString(R.string.txt_unlimited);
                } else if (isNumericString(max_valueStr)) {
                    max_valueStr += (" " + unit);
                }
                break;
            case heartToHeartAirtime:
                if (unit == null) {
                    unit = context.getString(R.string.txt_min);
                }

                if ("Unlimited".equalsIgnoreCase(max_valueStr)) {
                    max_valueStr = context.getString(R.string.txt_unlimited);
                } else if (isNumericString(max_valueStr)) {
                    max_valueStr += (" " + unit);
                }
                break;
            // For non-airtime plans, a numeric value with no unit is taken to be kilobytes and
            // scaled by powers of 1024.
            default:
                if ("Unlimited".equalsIgnoreCase(max_valueStr)) {
                    max_valueStr = context.getString(R.string.txt_unlimited);
                } else if (isNumericString(max_valueStr)) {
                    if (unit != null) {
                        max_valueStr += (" " + unit);
                    } else {
                        double result = Double.parseDouble(max_valueStr);
                        NumberFormat numberFormat = NumberFormat.getNumberInstance();
                        numberFormat.setGroupingUsed(false);
                        // 1572864 / 1048576 = 1.5, giving "1.5" GB. Minimum one fraction digit
                        // makes 2 GB read "2.0", and maximum two caps 1.234 at "1.23".
                        // NumberFormat follows the default locale's decimal separator.
                        if (Math.abs(result) >= 1024 * 1024) {
                            numberFormat.setMaximumFractionDigits(2);
                            numberFormat.setMinimumFractionDigits(1);
                            max_valueStr = numberFormat.format(result / (1024 * 1024)) + " " + context.getString(R.string.txt_gb);
                        } else if (Math.abs(result) >= 1024) {
                            numberFormat.setMaximumFractionDigits(1);
                            numberFormat.setMinimumFractionDigits(0);
                            max_valueStr = numberFormat.format(result / 1024) + " " + context.getString(R.string.txt_mb);
                        } else {
                            // Below 1024 the value is rounded to a whole number, so 500.6 gives
                            // "501" KB.
                            max_valueStr = String.format("%d", Math.round(result)) + " " + context.getString(R.string.txt_kb);
                        }
                    }
                }

        }

        // The "/ " prefix is added only when there is something to show.
        if (max_valueStr != null && !max_valueStr.isEmpty()) {
            return "/ " + max_valueStr;
        } else {
            return "";
        }
    }

    /**
     * Scales a numeric kilobyte value with unitConvert and returns non-numeric text unchanged.
     * Zero is returned as "0" without scaling; getUnitString supplies the matching label.
     */
    public static String currentValueConvert(String value) {
        if (!isNumericString(value)) {
            return value;
        }
        double result = Double.parseDouble(value);
        // Short-circuit so zero never goes through NumberFormat and prints as a bare "0".
        if (result == 0) {
            return "0";
        }
        return unitConvert(result);
    }

    /**
     * Plan-aware variant: airtime values pass through untouched, while every other plan type is
     * scaled like the single-argument overload.
     */
    public static String currentValueConvert(EnumUtils.Plans plansType, String value) {
        switch (plansType) {
            case basicAirtime:
            case heartToHeartAirtime:
                return value;
            default:
                if (!isNumericString(value)) {
                    return value;
                }
                double result = Double.parseDouble(value);
                if (result == 0) {
                    return "0";
                }
                return unitConvert(result);
        }
    }


    /**
     * Scales a kilobyte count to the number part of a GB, MB or KB figure without the label. The
     * thresholds match maxUnitConvert and getUnitString, so the number and the label chosen
     * separately agree. Grouping is turned off so large values carry no thousands separators.
     */
    public static String unitConvert(double result) {
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setGroupingUsed(false);
        String tmpStr;

        // Math.abs lets negative values use the same tiers, for example -2048 gives "-2".
        if (Math.abs(result) >= 1024 * 1024) {
            numberFormat.setMaximumFractionDigits(2);
            numberFormat.setMinimumFractionDigits(1);
            tmpStr = numberFormat.format(result / (1024 * 1024));
        } else if (Math.abs(result) >= 1024) {
            numberFormat.setMaximumFractionDigits(1);
            numberFormat.setMinimumFractionDigits(0);
            tmpStr = numberFormat.format(result / 1024);
        } else {
            tmpStr = String.format("%d", Math.round(result));
        }
        return tmpStr;
    }

    /**
     * Unit label that goes with currentValueConvert. For airtime, unit defaults to minutes.
     * Elsewhere a non-null unit overrides the scale-based label.
     * Non-numeric input yields "".
     */
    public static String getUnitString(Context context, EnumUtils.Plans plansType, String value, String unit) {
        String tmpStr;

        switch (plansType) {
            case basicAirtime:
                if (isNumericString(value)) {
                    if (unit == null) {
                        unit = context.getString(R.string.txt_min);
                    }
                    tmpStr = unit;
                } else {
                    tmpStr = "";
                }
                break;
            case heartToHeartAirtime:
                if (isNumericString(value)) {
                    if (unit == null) {
                        unit = context.getString(R.string.txt_min);
                    }
                    tmpStr = unit;
                } else {
                    tmpStr = "";
                }
                break;
            default:
                if (!isNumericString(value)) {
                    tmpStr = "";
                } else if (unit != null) {
                    tmpStr = unit;
                } else {
                    double result = Double.parseDouble(value);

                    // |x| < 1024 gives KB, and |x/1024| >= 1024 (that is |x| >= 1048576) gives GB;
                    // anything between gives MB, mirroring unitConvert.
                    if (Math.abs(result) < 1024) {
                        tmpStr = context.getString(R.string.txt_kb);
                    } else if (Math.abs(result / 1024) >= 1024) {
                        tmpStr = context.getString(R.string.txt_gb);
                    } else {
                        tmpStr = context.getString(R.string.txt_mb);
                    }
                }
        }

        return tmpStr;
    }

    /**
     * Scale-only label for a numeric kilobyte value with no plan or unit override; non-numeric
     * input gives "".
     */
    public static String getUnitString(Context context, String value) {
        String tmpStr;

        if (!isNumericString(value)) {
            tmpStr = "";
        } else {
            double result = Double.parseDouble(value);

            if (Math.abs(result) < 1024) {
                tmpStr = context.getString(R.string.txt_kb);
            } else if (Math.abs(result / 1024) >= 1024) {
                tmpStr = context.getString(R.string.txt_gb);
            } else {
                tmpStr = context.getString(R.string.txt_mb);
            }
        }

        return tmpStr;
    }

    /**
     * Formats an epoch-millisecond string as a date in English or Traditional Chinese form, picked
     * by whether the current language code is exactly "EN". A 12-hour time is then appended. A
     * non-numeric input throws NumberFormatException.
     */
    public static String getDateString(Context context, String billDate_str) {
        String ret;

        if (LocaleManger.getCurrentLanguage(context, 0).equals("EN"))
            ret = new SimpleDateFormat("dd MMM yyyy ", Locale.US).format(new Date(Long.parseLong(billDate_str)));
        else
            ret = new SimpleDateFormat("yyyy年MMMdd日 ", Locale.TRADITIONAL_CHINESE).format(new Date(Long.parseLong(billDate_str)));

        // The time part always uses US locale with pattern "h:mma", so the AM/PM marker is in
        // English even for the Chinese date; the trailing space in both date patterns separates
        // the two parts.
        return ret + (new SimpleDateFormat("h:mma", Locale.US).format(new Date(Long.parseLong(billDate_str))));
    }

    /**
     * True when SSO has never run (ssoCallTime == -1) or when at least ssoRecallTime whole minutes
     * have passed. ssoCallTime is read as a System.nanoTime value; integer division drops partial
     * minutes, so 89 seconds counts as 1 minute.
     */
    public static boolean shouldCallSSO() {
        return (AppData.getInstance().ssoCallTime == -1) ||
                (((System.nanoTime() - AppData.getInstance().ssoCallTime) / 1000000000 / 60) >= AppData.getInstance().ssoRecallTime);
    }

    /**
     * Converts dp to pixels with the device density and truncates toward zero: 10 dp at density
     * 2.75 is 27.5, returned as 27. A null context falls back to the application context.
     */
    public static int dipToPix(Context context, int value) {
        if (context == null) {
            context = Application.getAppContext();
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public static int pixToDip(Context context, int value) {
        if (context == null) {
            context = Application.getAppContext();
        }
        // The int / float division yields a float, and floor rounds down: 27 px at density 2.75 is
        // 9.8, returned as 9.
        return (int) Math.floor(value / context.getResources().getDisplayMetrics().density);
    }

    /**
     * Reads the default display's metrics through the application context, so the caller's
     * Activity window does not affect the result.
     */
    public static int getDisplayWidth(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * getRealSize reports the full physical display size in pixels, which can be larger than the
     * metrics-based width and height above.
     */
    public static Point getDisplaySize(Context context) {
        Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point result = new Point();

        display.getRealSize(result);

        return result;
    }

    /**
     * Subtracts the cutout safe insets on API 28 and above. The view must be attached, and a
     * display without a cutout returns a null cutout, in which case nothing is subtracted.
     */
    public static Point getDisplaySizeMinusCutout(View referenceView) {
        Point result = getDisplaySize(referenceView.getContext());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DisplayCutout displayCutout = referenceView.getRootWindowInsets().getDisplayCutout();

            if (displayCutout != null) {
                // Both opposite insets are subtracted; with top 80 and bottom 0, a height of 2400
                // becomes 2320.
                result.x -= displayCutout.getSafeInsetLeft() + displayCutout.getSafeInsetRight();
                result.y -= displayCutout.getSafeInsetTop() + displayCutout.getSafeInsetBottom();
            }
        }

        return result;
    }

    /**
     * Looks up the platform's navigation_bar_height dimension by name and returns it in pixels, or
     * 0 when the resource is not found. It does not check whether a navigation bar is actually
     * shown.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        } else {
            return 0;
        }
    }

    /**
     * Any parse failure, including null, overflow past int range or a decimal point, gives false.
     */
    public static boolean isIntegerString(String input){
        try {
            Integer.parseInt( input );
            return true;
        } catch(Exception e){
            return false;
        }
    }

    /**
     * Double.parseDouble also accepts forms such as "NaN", "Infinity", "1e3", surrounding
     * whitespace and a trailing "d" or "f", so all of these count as numeric and reach the
     * Double.parseDouble calls in the formatters.
     */
    public static boolean isNumericString(String str) {
        try {
            Double.parseDouble(str);
            return true;
        } catch(Exception e){
            return false;
        }
    }

    /* Returns
     * -1 if appVersion < serverVersion
     * 1 if appVersion > serverVersion
     * 0 if appVersion = serverVersion
     * */

    public static int versionCompare(String appVersion, String serverVersion) {
        String[] v1Strings = appVersion.split("\\.");
        String[] v2Strings = serverVersion.split("\\.");

        int i = 0;

        for ( ; i < v1Strings.length && i < v2Strings.length && v1Strings[i].equals( v2Strings[i] ); i++ ) {
            // Only check i's condition and execute i++
        }

        // Now i has the first index where the two string arrays are
        // not equal anymore, or it reached end of one of the arrays

        // If the reason for the loop exit was that one of the
        // version arrays has reached the end, then see which
        // version array is shorter.

        if ( i < v1Strings.length && i < v2Strings.length ) {
            // Segments are compared as integers, so "1.10" beats "1.9" and "1.02" equals "1.2". A
            // non-numeric segment at the first differing position throws NumberFormatException to
            // the caller.
            return Integer.signum(Integer.valueOf( v1Strings[i] ).compareTo( Integer.valueOf( v2Strings[i] ) ));

        } else {
            // Either (1) both arrays have reached the end -> return 0
            // or (2) the first array has reached the end, but not the second one
            // (so first version is less than second one) -> return negative number
            // or (3) the second array has reached the end, but not the first one
            // (so the first version is larger) -> return positive number

            // Exactly one of these is guaranteed to be true.
            return Integer.signum( v1Strings.length - v2Strings.length );
        }
    }

    /**
     * Copies an object graph by Java-serializing it into memory and reading it back, so every
     * object reached must be Serializable. Any failure during the copy returns null.
     */
    public static Object deepClone(Object object) {
        ObjectOutputStream oos = null;
        ObjectInputStream ois = null;

        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bos);
            // flush before toByteArray so buffered serialization data is in the byte array that
            // the reader consumes.
            oos.writeObject(object);
            oos.flush();
            ByteArrayInputStream bin = new ByteArrayInputStream(bos.toByteArray());
            ois = new ObjectInputStream(bin);

            return ois.readObject();

        } catch (Exception e) {

            // NotSerializableException, ClassNotFoundException and other errors are all swallowed
            // here; callers see only null.
            return null;
        } finally {
            try {
                oos.close();
                ois.close();

            } catch (Exception e) {
/*nop*/
            }
        }
    }

    public static boolean isHttpOrHttpsURL(String urlString) {
        return URLUtil.isHttpUrl(urlString) || URLUtil.isHttpsUrl(urlString);
    }

    /**
     * Treats null, "", "0" and, in any letter case, "false", "nil", "null", "no" and "n" as false,
     * and any other text as true, including "off" or " ".
     */
    public static boolean isStringRepresentTrue(String val) {
        return val != null && !val.equals("") && !val.equals("0") && !val.equalsIgnoreCase("false") && !val.equalsIgnoreCase("nil") && !val.equalsIgnoreCase("null") && !val.equalsIgnoreCase("no") && !val.equalsIgnoreCase("n");
    }

    /**
     * Production-only conversion: test-environment app-link paths are left unchanged.
     */
    public static String convertAppLinkToDeepLinkIfPossible(String uriString) {
        return convertAppLinkToDeepLinkIfPossible(uriString, false);
    }

    /**
     * Rewrites an http or https app link on the app-link host into a custom-scheme deep link,
     * keeping everything after the recognized path prefix. A link with the host and
     * "/u/inbox?id=5" as path and query becomes the production scheme with "inbox?id=5". Other
     * input, null included, is returned unchanged.
     */
    public static String convertAppLinkToDeepLinkIfPossible(String uriString, boolean allowNonProductionEnvironment) {
        // App link to custom scheme deep link if a valid real app link is provided
        if (uriString != null) {
            String urlWithoutScheme = null;

            if (uriString.startsWith("http://")) {
                urlWithoutScheme = uriString.substring(7);

            } else if (uriString.startsWith("https://")) {
                urlWithoutScheme = uriString.substring(8);

            } else {
                return uriString;
            }

            //noinspection ConstantConditions
            if (urlWithoutScheme.startsWith("links.host.example")) {
                urlWithoutScheme = urlWithoutScheme.substring(18);

                // The specific path prefixes are tested before the generic "/u/". The environment
                // paths map to their own schemes only when allowNonProductionEnvironment is set;
                // otherwise they fall through and the input stays unchanged.
                if (urlWithoutScheme.startsWith("/my3_universal/")) {
                    uriString = "my3://" + urlWithoutScheme.substring(15);
                } else if (allowNonProductionEnvironment && urlWithoutScheme.startsWith("/u-dev/")) {
                    uriString = "my3dev://" + urlWithoutScheme.substring(7);
                } else if (allowNonProductionEnvironment && urlWithoutScheme.startsWith("/u-sit/")) {
                    uriString = "my3sit://" + urlWithoutScheme.substring(7);
                } else if (allowNonProductionEnvironment && urlWithoutScheme.startsWith("/u-uat/")) {
                    uriString = "my3uat://" + urlWithoutScheme.substring(7);
                } else if (allowNonProductionEnvironment && urlWithoutScheme.startsWith("/u-prepro/")) {
                    uriString = "my3prepro://" + urlWithoutScheme.substring(10);
                } else if (allowNonProductionEnvironment && urlWithoutScheme.startsWith("/u-pro/")) {
                    uriString = "my3pro://" + urlWithoutScheme.substring(7);
                } else if (urlWithoutScheme.startsWith("/u/")) {
                    uriString = "my3://" + urlWithoutScheme.substring(3);
                } else {
                    return uriString;
                }
            }
        }

        return uriString;
    }

    /**
     * True when the input, after production-only app-link conversion, parses with a scheme
     * accepted in production. Null input or a parse error gives false.
     */
    public static boolean isValidDeepLink(String deepLinkString) {
        // Incomplete URLs (appLink and deepLink) considered as invalid
        try {
            deepLinkString = convertAppLinkToDeepLinkIfPossible(deepLinkString);

            Uri deepLinkUri = Uri.parse(deepLinkString);
            String deepLinkScheme = deepLinkUri.getScheme();

            if (deepLinkScheme != null && isValidDeepLinkScheme(deepLinkScheme, false)) {
                return true;
            }

        } catch (Exception e) {
            return false;
        }

        return false;
    }

    /**
     * True for links that are valid only when test-environment app links and schemes are allowed,
     * and not valid in production.
     */
    public static boolean isEnvironmentIncompatibleDeepLink(String deepLinkString) {
        // Incomplete URLs (appLink and deepLink) considered as invalid
        try {
            String deepLinkStringNonProduction = convertAppLinkToDeepLinkIfPossible(deepLinkString, true);
            String deepLinkStringProduction = convertAppLinkToDeepLinkIfPossible(deepLinkString, false);

            Uri deepLinkUriNonProduction = Uri.parse(deepLinkStringNonProduction);
            Uri deepLinkUriProduction = Uri.parse(deepLinkStringProduction);

            String deepLinkSchemeNonProduction = deepLinkUriNonProduction.getScheme();
            String deepLinkSchemeProduction = deepLinkUriProduction.getScheme();

            boolean validToNonProduction = deepLinkSchemeNonProduction != null && isValidDeepLinkScheme(deepLinkSchemeNonProduction, true);
            boolean validToProduction = deepLinkSchemeProduction != null && isValidDeepLinkScheme(deepLinkSchemeProduction, false);

            // Equivalent to validToNonProduction && !validToProduction.
            return !(!validToNonProduction || validToProduction);

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True when the production destination lookup rejects the link but the lookup with
     * includeNonProductionEnvironment accepts it. In getDeepLinkDestinationFromURI that flag only
     * changes the result for the login destinations carrying a "p" argument.
     */
    public static boolean isInternalDeepLink(String deepLinkString) {
        String deepLinkDestination = getDeepLinkDestinationFromURI(deepLinkString);
        String deepLinkDestinationNonProduction = getDeepLinkDestinationFromURI(deepLinkString, true);

        return deepLinkDestination == null && deepLinkDestinationNonProduction != null;
    }

    /**
     * A link is meaningful when it resolves to one of the destinations whitelisted in
     * getDeepLinkDestinationFromURI.
     */
    public static boolean isMeaningfulDeepLink(String deepLinkString) {
        String deepLinkDestination = getDeepLinkDestinationFromURI(deepLinkString);

        return deepLinkDestination != null;
    }

    /**
     * Accepts the production scheme and two further app schemes in every case. The
     * test-environment schemes are accepted only when allowNonProductionEnvironment is true.
     */
    public static boolean isValidDeepLinkScheme(String scheme, boolean allowNonProductionEnvironment) {
        if (scheme == null) {
            return false;
        }

        if (scheme.equals("my3")) {
            return true;

        } else if (allowNonProductionEnvironment && scheme.equals("my3dev")) {
            return true;

        } else if (allowNonProductionEnvironment && scheme.equals("my3sit")) {
            return true;

        } else if (allowNonProductionEnvironment && scheme.equals("my3uat")) {
            return true;

        } else if (allowNonProductionEnvironment && scheme.equals("my3prepro")) {
            return true;

        } else if (allowNonProductionEnvironment && scheme.equals("my3pro")) {
            return true;

        } else if (scheme.equals("my3app")) {
            return true;

        } else if (scheme.equals("hk.com.three.my3plus")) {
            return true;

        } else {
            return false;
        }
    }

    public static String getDeepLinkDestinationFromURI(String deepLinkString) {
        return getDeepLinkDestinationFromURI(deepLinkString, false);
    }

    /**
     * Returns the whitelisted destination name for a deep link, or null. Null input, a parse
     * error, a rejected scheme, a missing host or an unknown host all give null.
     */
    public static String getDeepLinkDestinationFromURI(String deepLinkString, boolean includeNonProductionEnvironment) {
        try {
            // Conversion and the scheme check below always run in production mode;
            // includeNonProductionEnvironment only affects the login check further down.
            deepLinkString = convertAppLinkToDeepLinkIfPossible(deepLinkString);

            Uri deepLinkUri = Uri.parse(deepLinkString);
            String deepLinkScheme = deepLinkUri.getScheme();
            String deepLinkHost = deepLinkUri.getHost();

            if (deepLinkScheme != null && isValidDeepLinkScheme(deepLinkScheme, false)) {
                // An opaque form such as "scheme:inbox" has no host and is rejected here.
                if (deepLinkHost == null) {
                    return null;
                }

                // The alias is resolved before the whitelist test, so host "w" is accepted as
                // "webview".
                deepLinkHost = convertDeepLinkDestination(deepLinkHost);

                // Only these exact, case-sensitive host names are destinations; any other host
                // gives null.
                if (deepLinkHost.equals("inbox") || deepLinkHost.equals("webview")
                        || deepLinkHost.equals("data-usage") || deepLinkHost.equals("roaming")
                        || deepLinkHost.equals("more") || deepLinkHost.equals("settings")
                        || deepLinkHost.equals("3shop") || deepLinkHost.equals("home")
                        || deepLinkHost.equals("bill-usage") || deepLinkHost.equals("gamer")
                        || deepLinkHost.equals("gamer-join") || deepLinkHost.equals("gamer-topic")
                        || deepLinkHost.equals("gamer-offer") || deepLinkHost.equals("gamer-shop")
                        || deepLinkHost.equals("sticker") || deepLinkHost.equals("bill")
                        || deepLinkHost.equals("prepaid") || deepLinkHost.equals("rewards")
                        || deepLinkHost.equals("prepaid-login") || deepLinkHost.equals("postpaid-login")
                        || deepLinkHost.equals("qrcode") || deepLinkHost.equals("member-offer") || deepLinkHost.equals("member")
                        || deepLinkHost.equals("addr-proof") || deepLinkHost.equals("addr-letter")
                        || deepLinkHost.equals("postpaid") || deepLinkHost.equals("login")
                        || deepLinkHost.equals("vas") || deepLinkHost.equals("meter")
                        || deepLinkHost.equals("iamsmartauth")) {

                    // Query arguments are gathered and normalized only to inspect "p" for the
                    // login destinations; they are not returned.
                    Bundle args = new Bundle();

                    for (String key : deepLinkUri.getQueryParameterNames()) {
                        args.putString(key, deepLinkUri.getQueryParameter(key));
                    }

                    convertDeepLinkArgs(args, deepLinkHost);

                    // A login, prepaid-login or postpaid-login link with a "p" argument counts as
                    // a destination only when includeNonProductionEnvironment is true.
                    // convertDeepLinkArgs never renames "p" for these hosts, so the raw query
                    // value is what is checked.
                    boolean passHashRedirectionScreen = (deepLinkHost.equals("prepaid-login") || deepLinkHost.equals("postpaid-login") || deepLinkHost.equals("login")) && args.getString("p") != null;

                    if (!includeNonProductionEnvironment && passHashRedirectionScreen) {
                        return null;
                    }

                    return deepLinkHost;
                } else {
                    return null;
                }
            }

        } catch (Exception e) {
            return null;
        }

        return null;
    }

    /**
     * Maps the short alias "w" to "webview"; every other host, and null, passes through.
     */
    private static String convertDeepLinkDestination(String host) {
        if (host == null) {
            return host;
        }

        switch (host) {
            case "w":
                return "webview";

            default:
                return host;
        }
    }

    /**
     * Collects a deep link's query parameters into a Bundle with short keys expanded. Failures are
     * ignored, so the result may hold only the original URL.
     */
    public static Bundle getDeepLinkArgsFromURI(String deepLinkString) {
        Bundle result = new Bundle();

        try {
            // Stored before conversion and parsing so the untouched input is kept even when the
            // rest fails. A query key of the same name would overwrite it.
            result.putString("__original_url__", deepLinkString);

            deepLinkString = convertAppLinkToDeepLinkIfPossible(deepLinkString);

            Uri deepLinkUri = Uri.parse(deepLinkString);
            String deepLinkScheme = deepLinkUri.getScheme();
            String deepLinkHost = deepLinkUri.getHost();

            if (deepLinkScheme != null && isValidDeepLinkScheme(deepLinkScheme, false)) {
                for (String key : deepLinkUri.getQueryParameterNames()) {
                    result.putString(key, deepLinkUri.getQueryParameter(key));
                }

                // The host alias is resolved first so that "w" links get the webview key
                // expansion.
                convertDeepLinkArgs(result, convertDeepLinkDestination(deepLinkHost));
            }

        } catch (Exception ignored) {
        }

        return result;
    }

    /**
     * Expands single-letter query keys into the long names for the given destination and removes
     * the short key. When both forms are present, the long key's value wins. Destinations not
     * listed are left unchanged.
     */
    private static void convertDeepLinkArgs(Bundle args, String deepLinkDestination) {
        if (deepLinkDestination == null) {
            return;
        }

        switch (deepLinkDestination) {
            case "inbox":
                // With ?id=7 for inbox, the Bundle ends with message-id=7 and no "id" entry.
                if (args.containsKey("id")) {
                    if (!args.containsKey("message-id")) {
                        args.putString("message-id", args.getString("id"));
                    }

                    args.remove("id");
                }
                break;

            case "webview":
                if (args.containsKey("l")) {
                    if (!args.containsKey("login")) {
                        args.putString("login", args.getString("l"));
                    }

                    args.remove("l");
                }

                if (args.containsKey("u")) {
                    if (!args.containsKey("url")) {
                        args.putString("url", args.getString("u"));
                    }

                    args.remove("u");
                }
                break;

            case "roaming":
                if (args.containsKey("l")) {
                    if (!args.containsKey("location-id")) {
                        args.putString("location-id", args.getString("l"));
                    }

                    args.remove("l");
                }

                if (args.containsKey("p")) {
                    if (!args.containsKey("plan-id")) {
                        args.putString("plan-id", args.getString("p"));
                    }

                    args.remove("p");
                }
                break;

            case "prepaid":
                if (args.containsKey("l")) {
                    if (!args.containsKey("login")) {
                        args.putString("login", args.getString("l"));
                    }

                    args.remove("l");
                }

                if (args.containsKey("u")) {
                    if (!args.containsKey("url")) {
                        args.putString("url", args.getString("u"));
                    }

                    args.remove("u");
                }
                break;

            case "postpaid":
                if (args.containsKey("l")) {
                    if (!args.containsKey("login")) {
                        args.putString("login", args.getString("l"));
                    }

                    args.remove("l");
                }

                if (args.containsKey("u")) {
                    if (!args.containsKey("url")) {
                        args.putString("url", args.getString("u"));
                    }

                    args.remove("u");
                }
                break;

            case "home":
                if (args.containsKey("l")) {
                    if (!args.containsKey("login")) {
                        args.putString("login", args.getString("l"));
                    }

                    args.remove("l");
                }
                break;
        }
    }

    /**
     * Reads a text asset line by line in the given charset. Returns null on any IOException,
     * including an unsupported encoding name or a missing asset.
     */
    public static String readAssetFile(Context context, String filePath, String encoding) {
        try {
            InputStream inputStream = context.getAssets().open(filePath);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, encoding));
            // available() only sizes the builder's initial buffer; the builder still grows if the
            // text is longer.
            StringBuilder stringBuilder = new StringBuilder(inputStream.available());

            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips each line ending and a fixed '\n' is appended, so CRLF files
                // come back with LF, and a final newline is added even if the file lacked one.
                stringBuilder.append(line).append('\n');
            }

            return stringBuilder.toString();

        } catch (IOException e) {
            e.printStackTrace();

            return null;
        }
    }

    /**
     * Builds the session-identifying headers for web views that load backend pages: language,
     * session token, device ID, MSISDN and platform.
     */
    public static HashMap<String, String> getWebViewAdditionalHttpHeadersForMy3Backend(Context context) {
        HashMap<String, String> httpHeaders = new HashMap<>();

        httpHeaders.put("Accept-Language", LocaleManger.getCurrentLanguage(context, 0));
        httpHeaders.put("Session-Token", SharedPerferencesUtils.getSessionToken(context));
        httpHeaders.put("Device-ID", SharedPerferencesUtils.getDeviceID(context, false));
        httpHeaders.put("MSISDN", SharedPerferencesUtils.getMSISDN(context));
        httpHeaders.put("Platform", "android");

        return httpHeaders;
    }

    /**
     * Returns the backend headers only when isMy3BackendUrl accepts the URL; null or any other URL
     * gets an empty map, so session values are not sent to other hosts.
     */
    public static HashMap<String, String> getWebViewAdditionalHttpHeaders(Context context, String targetUrl) {
        if (targetUrl == null) {
            return new HashMap<>();
        }

        if (isMy3BackendUrl(targetUrl)) {
            return getWebViewAdditionalHttpHeadersForMy3Backend(context);
        }

        return new HashMap<>();
    }

    /**
     * Exact host match (ignoring case) over https. URLs with user-info are rejected, so a
     * form like "links.host.example@other" cannot pass. Unparseable input gives false.
     */
    private static boolean isMy3BackendUrl(String targetUrl) {
        try {
            URI uri = new URI(targetUrl);
            String scheme = uri.getScheme();
            String host = uri.getHost();

            if (scheme == null || host == null || uri.getRawUserInfo() != null) {
                return false;
            }

            if (!scheme.equals("https")) {
                return false;
            }

            return host.equalsIgnoreCase("links.host.example") || host.equalsIgnoreCase("links-uat.host.example");

        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Same five name/value pairs as the header map, built separately for use as cookies.
     */
    public static HashMap<String, String> getWebViewAdditionalHttpCookiesForMy3Backend(Context context) {
        HashMap<String, String> httpCookies = new HashMap<>();

        httpCookies.put("Accept-Language", LocaleManger.getCurrentLanguage(context, 0));
        httpCookies.put("Session-Token", SharedPerferencesUtils.getSessionToken(context));
        httpCookies.put("Device-ID", SharedPerferencesUtils.getDeviceID(context, false));
        httpCookies.put("MSISDN", SharedPerferencesUtils.getMSISDN(context));
        httpCookies.put("Platform", "android");

        return httpCookies;
    }

    /**
     * Applies the same host check as the header variant before handing out session values.
     */
    public static HashMap<String, String> getWebViewAdditionalHttpCookies(Context context, String targetUrl) {
        if (targetUrl == null) {
            return new HashMap<>();
        }

        if (isMy3BackendUrl(targetUrl)) {
            return getWebViewAdditionalHttpCookiesForMy3Backend(context);
        }

        return new HashMap<>();
    }

    public static Size getImageSizeFromImageURL(String urlString, int defaultWidth, int defaultHeight) {

        int width = defaultWidth;
        int height = defaultHeight;
        Size resultSize;


        if (urlString == null)
            return (new Size(width, height));

        try {

            String path = Uri.parse(urlString).getPath();

            if (path == null)
                return (new Size(width, height));

            int pos = path.lastIndexOf('/');

            if (pos == -1)
                return (new Size(width, height));

            String filename = path.substring(pos+1);
            // The last '@' is used, so '@' characters earlier in the name are ignored.
            pos = filename.lastIndexOf('@');

            if (pos == -1)
                return (new Size(width, height));

            String filenameExt = filename.substring(pos+1);

            // Cutting at the first '.' after the '@' drops the extension; a name without one uses
            // the rest of the string.
            pos = filenameExt.indexOf('.');

            if (pos == -1)
                pos = filenameExt.length();

            String filenameDims = filenameExt.substring(0, pos);

            // String.split drops trailing empty parts, so "2x" yields just ["2"] and the read of
            // splitted[1] throws.
            String[] splitted = filenameDims.split("x");

            width = Integer.parseInt(splitted[0]);
            height = Integer.parseInt((splitted[1]));

            resultSize = new Size(width, height);

        }
        catch (Exception e) {

            // The width may already have been parsed when the height fails, so "@2x.png" gives
            // width 2 with the default height.
            resultSize = new Size(width, height);

        }

        return resultSize;

    }

    /**
     * True for null, destroyed or finishing activities; callers use it to avoid touching an
     * activity that is going away.
     */
    public static boolean isActivityDead(Activity activity) {
        if (activity == null) {
            return true;
        }

        if (activity.isDestroyed()) {
            return true;
        }

        return activity.isFinishing();
    }

    /**
     * Only an Activity can receive a result. For other contexts requestCode is dropped, and a
     * non-Activity context may need FLAG_ACTIVITY_NEW_TASK on the intent. Returns false when no
     * activity could be started for the intent.
     */
    public static boolean startActivityForResultIfPossible(Context context, Intent intent, int requestCode, Bundle options) {
        try {
            // Only ActivityNotFoundException is turned into false; other exceptions from starting
            // the intent reach the caller.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode, options);

            } else {
                context.startActivity(intent, options);
            }
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * Deletes a file or a directory tree depth-first, children before the directory. It stops at
     * the first child that fails, leaving the rest in place and returning false. Null counts as
     * success.
     */
    public static boolean deleteFile(File file) {
        if (file == null) {
            return true;

        } else {
            if (file.isDirectory()) {
                File[] children = file.listFiles();

                if (children != null) {
                    for (File child : children) {
                        // A directory cannot be removed while it has entries, so every child must
                        // go first.
                        if (!deleteFile(child)) {
                            return false;
                        }
                    }
                }
            }

            return file.delete();
        }
    }

    /**
     * Copies bytes from src to dst in 1 KB chunks, overwriting dst. Any exception, such as a
     * missing source or an unwritable target, gives false.
     */
    public static boolean copyFile(File src, File dst) {
        try {

            InputStream in = new FileInputStream(src);

            FileOutputStream out = new FileOutputStream(dst, false);

            byte[] buffer = new byte[1024];

            int len;

            // read returns -1 at end of stream, which ends the loop.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }

            in.close();
            out.close();

            return true;

        }
        catch (Exception e) {

            return false;

        }
    }

    /**
     * Makes sure a directory exists at the path, creating parents as needed. If a regular file
     * occupies the path, it is deleted first.
     */
    public static void createDir(File file) {

        if (!file.isDirectory()) {

            if (!file.exists()) {

                file.mkdirs();

            }
            else if (!file.isDirectory()) {

                // mkdirs cannot succeed while a file holds the name, so the file is removed before
                // creating the directory.
                deleteFile(file);
                file.mkdirs();

            }
        }
    }

    /**
     * Uri.parse is lenient and rarely throws; the catch mainly covers a null input, which then
     * returns defaultScheme. The same pattern is used by the host, path and query getters below.
     */
    public static String getURLScheme(String urlStr, String defaultScheme) {
        String scheme = null;

        try {
            scheme = Uri.parse(urlStr).getScheme();

        } catch (Exception e) {
        }

        return (scheme != null) ? scheme : defaultScheme;
    }

    public static String getURLHost(String urlStr, String defaultHost) {
        String host = null;

        try {
            host = Uri.parse(urlStr).getHost();

        } catch (Exception e) {
        }

        return (host != null) ? host : defaultHost;
    }

    /**
     * Uri.getPort returns -1 when the URL has no explicit port, so defaultPort is returned only
     * when parsing throws, such as on null input.
     */
    public static int getURLPort(String urlStr, int defaultPort) {
        int port = defaultPort;

        try {
            port = Uri.parse(urlStr).getPort();

        } catch (Exception e) {
        }

        return port;
    }

    public static String getURLPath(String urlStr, String defaultPath) {
        String path = null;

        try {
            path = Uri.parse(urlStr).getPath();

        } catch (Exception e) {
        }

        return (path != null) ? path : defaultPath;
    }

    /**
     * Returns the first decoded value for key, or defaultValue when the key is absent or the URL
     * cannot be parsed.
     */
    public static String getQueryParameterValue(String urlStr, String key, String defaultValue) {
        String value = null;

        try {
            value = Uri.parse(urlStr).getQueryParameter(key);

        } catch (Exception e) {
        }

        return (value != null) ? value : defaultValue;
    }

    /**
     * Appends key=value when the key is missing. When it is present and forceOverride is set, the
     * query is rebuilt with the new value; otherwise the URL is only re-serialized. Opaque URIs
     * throw from getQueryParameterNames, and the original string is then returned.
     */
    public static String setQueryParameterValue(String urlStr, String key, String value, boolean forceOverride) {
        try {
            Uri url = Uri.parse(urlStr);
            Set<String> queryParameters = url.getQueryParameterNames();
            Uri.Builder builder = url.buildUpon();

            if (!queryParameters.contains(key)) {
                builder.appendQueryParameter(key, value);

            } else if (forceOverride) {
                // Rebuild the query so the existing parameters are not duplicated
                builder.clearQuery();

                for (String queryKey : queryParameters) {
                    // Each name is re-added once with its first value, so "?x=1&y=2" with x set to
                    // 9 becomes "?x=9&y=2", and repeated keys such as "x=1&x=2" collapse to one
                    // entry.
                    builder.appendQueryParameter(queryKey, queryKey.equals(key) ? value : url.getQueryParameter(queryKey));
                }
            }

            return builder.build().toString();

        } catch (Exception e) {
        }

        return urlStr;
    }

    /**
     * Case-sensitive scheme equality. A null first scheme throws inside the try and gives false; a
     * null second scheme also gives false.
     */
    public static boolean compareURLSchemes(String urlStr, String otherUrlStr) {
        try {
            String scheme = getURLScheme(urlStr, null);
            String otherScheme = getURLScheme(otherUrlStr, null);

            return scheme.equals(otherScheme);

        } catch (Exception e) {
        }

        return false;
    }

    public static boolean compareURLHosts(String urlStr, String otherUrlStr) {
        try {
            String host = getURLHost(urlStr, null);
            String otherHost = getURLHost(otherUrlStr, null);

            return host.equals(otherHost);

        } catch (Exception e) {
        }

        return false;
    }

    public static boolean compareURLPorts(String urlStr, String otherUrlStr) {
        try {
            // Different fallbacks (-2 and -3) keep two unparseable inputs from comparing equal,
            // while two URLs without explicit ports both report -1 and match.
            int port = getURLPort(urlStr, -2);
            int otherPort = getURLPort(otherUrlStr, -3);

            return port == otherPort;

        } catch (Exception e) {
        }

        return false;
    }

    public static boolean compareURLPath(String urlStr, String otherUrlStr) {
        try {
            String path = getURLPath(urlStr, null);
            String otherPath = getURLPath(otherUrlStr, null);

            return path.equals(otherPath);

        } catch (Exception e) {
        }

        return false;
    }

    public static String getSubdomainOfUrlWithRootDomain(String urlStr, String rootDomain) {
        if (rootDomain == null || rootDomain.length() == 0) {
            return null;
        }

        String host = getURLHost(urlStr, null);

        if (host == null || host.length() == 0) {
            return null;
        }

        host = host.toLowerCase();

        // Pattern.quote makes dots in rootDomain literal, and the optional group must end in a
        // dot, so "notexample.com" does not match "example.com".
        Pattern rootDomainPattern = Pattern.compile("^(.*\\.)?" + Pattern.quote(rootDomain) + "$", Pattern.CASE_INSENSITIVE);
        Matcher matcher = rootDomainPattern.matcher(host);

        if (matcher.matches()) {
            String subdomain = matcher.group(1);

            // group(1) is null when the optional prefix did not take part, which happens only when
            // the host equals the root.
            return (subdomain == null) ? "": subdomain;

        } else {
            return null;
        }
    }


    // Inserts a space after the first four characters of the number
    public static String getNewPhoneNumberWithSeparatorInMiddle(String phoneNumber, String middleSeparator) {
        // Null input, a null separator, or a number of four characters or fewer comes back
        // unchanged.
        String newPhoneNumber = phoneNumber;

        if (phoneNumber != null && phoneNumber.length() > 4 && middleSeparator != null) {
            newPhoneNumber = phoneNumber.substring(0, 4) + " " + phoneNumber.substring(4);
        }

        return newPhoneNumber;
    }

    /**
     * True for null or a zero-length string; whitespace-only text counts as non-empty.
     */
    public static boolean isNullOrEmptyString(String val) {
        if (val == null) {
            return true;
        }

        return val.isEmpty();
    }

    public static boolean areStringsEqual(String a, String b) {
        if (a == null && b == null) {
            return true;

        } else if (a == null || b == null) {
            return false;

        } else {
            return a.equals(b);
        }
    }

    /**
     * Clears every stored biometric login setting when biometrics are enabled but the saved state
     * can no longer support biometric login. The check runs only when at least one of the two
     * biometric options is on.
     */
    public static void disableBiometricsIfIssuesFound(Context context) {
        // Disable BIOMETRICS related setting if issues found
        boolean biometricOption = (SharedPerferencesUtils.isDTBiometricsEnabled() || SharedPerferencesUtils.isBiometricsEnabled());

        if (biometricOption) {
            BiometricManager biometricManager = BiometricManager.from(context);
            int biometricStatus = biometricManager.canAuthenticate();

            // BIOMETRIC_ERROR_NONE_ENROLLED is accepted too, so a device with hardware but nothing
            // enrolled keeps its settings.
            boolean biometricStatusValid = (biometricStatus == BiometricManager.BIOMETRIC_SUCCESS) || (biometricStatus == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED);

            // The settings survive only if all of these hold: a usable status, a non-empty saved
            // username and password, and a stored user type sharing at least one bit with
            // My3LoginV3UserTypeAny.
            if (!(biometricStatusValid
                    && !SharedPerferencesUtils.getBiometricsUsername(context).isEmpty()
                    && !SharedPerferencesUtils.getBiometricsPassword(context).isEmpty()
                    && (SharedPerferencesUtils.getBiometricUserType() & Constant.My3LoginV3UserTypeAny) != 0)) {
                SharedPerferencesUtils.enableDTBiometrics(false);
                SharedPerferencesUtils.enableBiometrics(false);
                SharedPerferencesUtils.setBiometricsUsername(context, null);
                SharedPerferencesUtils.setBiometricsPassword(context, null);
                SharedPerferencesUtils.setBiometricUserType(Constant.My3LoginV3UserTypeNone);
            }
        }
    }

    /**
     * Hides the soft keyboard for the activity's focused view. With nothing focused,
     * getCurrentFocus returns null and the resulting exception is swallowed, so the call does
     * nothing.
     */
    public static void closeKeyboard(Activity context){
        try{
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), 0);
        }catch (Exception ignored){

        }

    }

    /**
     * The badge value "exclamation" is shown as "!"; any other value, null included, is displayed
     * as given.
     */
    public static String getNotificationBadgeText(String input) {
        return "exclamation".equals(input) ? "!" : input;

    }

    /**
     * 0 means no drawable; only "exclamation" gets the alert icon.
     */
    public static int getNotificationBadgeResourceId(String input) {
        return "exclamation".equals(input) ? R.drawable.icon_alert : 0;
    }

    /**
     * Maps a plan type to the screen-name constant for its meter view; plan types not listed give
     * null.
     */
    public static String getMeterScreenName(EnumUtils.Plans planType) {
        switch (planType) {
            case basicAirtime:
                return Constant.BASIC_AIRTIME_SCREEN;
            case heartToHeartAirtime:
                return Constant.HEART_TO_HEART_AIRTIME_SCREEN;
            case wireless:
                return Constant.WIRELESS_SCREEN;
            case crossMonth:
                return Constant.CROSS_MONTH_SCREEN;
            case nightFever:
                return Constant.NIGHT_FEVER_SCREEN;
            case threeLikeHome:
                return Constant.THREE_LIKE_HOME_SCREEN;
            case sharedMNP:
                return Constant.SHARED_MNP_SCREEN;
            case tvb:
                return Constant.TVB_SCREEN;
            case localSocialMedia:
                return Constant.LOCAL_SOCIAL_MEDIA_SCREEN;
            case fiveGLiveUpPlan:
                return Constant._5G_LIVE_UP_PLAN_SCREEN;
            case fiveGLiveUpUsage:
                return Constant._5G_LIVE_UP_USAGE_SCREEN;
            case moneyBack:
                return Constant.MONEYBACK_SCREEN;
            case nfTogether:
                return Constant.NFTOGETHER_SCREEN;
            case hutchgo:
                return Constant.HUTCHGO_SCREEN;
            case apacFunSharing:
                return Constant.APAC_FUN_SHARING_SCREEN;
            default:
                return null;
        }
    }

    /**
     * Uses the given view's window token, so it works from any Context as long as the view is
     * attached; failures are swallowed.
     */
    public static void closeKeyboard(Context context, View focusedInputView){
        try{
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);

            imm.hideSoftInputFromWindow(focusedInputView.getWindowToken(), 0);
        }catch (Exception ignored){

        }

    }

    /**
     * Weighted sum of the red, green and blue channels scaled to 0..1 with the standard
     * relative-luminance weights, applied to the gamma-encoded values. Alpha is ignored: white
     * gives 1.0, pure red 0.2126 and black 0.
     */
    public static float getColorLuminance(int color) {
        return (float)((0.2126 * (Color.red(color)/255.0f) + (0.7152 * (Color.green(color)/255.0f)) + (0.0722 * (Color.blue(color)/255.0f))));
    }

    /**
     * Removes repeated occurrences of trimString from both ends. "--a--" trimmed by "-" gives "a",
     * and "ababXab" trimmed by "ab" gives "X". Null input or an empty trimString returns the
     * original.
     */
    public static String trimStringByString(String originalString, String trimString) {
        if (originalString != null && trimString != null && !trimString.isEmpty()) {
            int originalStringLength = originalString.length();
            int start = 0;

            // The empty-string check on trimString above keeps these loops from running forever,
            // since every string starts with "".
            while (originalString.substring(start, originalStringLength).startsWith(trimString)) {
                start += trimString.length();
            }

            // The end is trimmed against what remains after the front pass, so the two never
            // overlap: "ab" trimmed by "ab" gives "" rather than failing.
            while (originalString.substring(start, originalStringLength).endsWith(trimString)) {
                originalStringLength -= trimString.length();
            }

            return originalString.substring(start, originalStringLength);

        } else {
            return originalString;
        }
    }

    /**
     * Degree and radian conversions used by the spherical-law-of-cosines step in getDistance.
     */
    private static double deg2rad(double degree) {
        return (degree * Math.PI / 180.0);
    }

    private static double rad2deg(double rad) {
        return (rad * 180 / Math.PI);
    }

    /**
     * Generic null fallback: returns a unless it is null, in which case b is returned even if b is
     * null too.
     */
    public static <T> T returnBIfAIsNull(T a, T b) {
        return a == null ? b : a;
    }

}
