/*
 * Chooses between English and Traditional Chinese, applies the choice to the default Locale and
 * the Context's resources, and saves it through SharedPerferencesUtils. setInitLanguage decides
 * from the stored value, or from the system default when nothing is stored; switchLanguage toggles
 * based on the stored value; getCurrentLanguage and getLocale map the stored string back to codes
 * and Locale objects. Every write stores Locale.toString(), such as "en" or "zh_TW", which the
 * readers match by substring.
 */
package com.hk3.i3.Utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

public class LocaleManger {

    public LocaleManger() {

    }

    public static void setInitLanguage(Context context) {
        // In the following case where we don't have set the lanauge
        // then we need to check from system locale setting
        String locale = SharedPerferencesUtils.getCurrentLanguage(context);
        LogUtils.d("LANUGAE:", ":updateLanguage CN___" + TextUtils.isEmpty(locale));

        if (TextUtils.isEmpty(locale)) {
            Locale current = Locale.getDefault();
            // A default such as "en_GB" picks English; every other default, including "zh_CN" or
            // "ja_JP", reaches one of three branches that all pick Traditional Chinese.
            if (current.toString().toLowerCase().contains("en") || current.toString().contains("EN")) {
                updateLanguage(context, Locale.ENGLISH, "EN", true);
            } else {
                if (current.toString().contains("CN")) {
                    updateLanguage(context, Locale.TRADITIONAL_CHINESE, "TC", true);
                } else if (current.toString().contains("zh_")) {
                    updateLanguage(context, Locale.TRADITIONAL_CHINESE, "TC", true);
                } else {
                    updateLanguage(context, Locale.TRADITIONAL_CHINESE, "TC", true);
                }
            }
        } else {
            // if we have set the language,
            // then we need to refer locale to set Locale
            if (locale.toString().toLowerCase().contains("en") || locale.toString().contains("EN")) {
                updateLanguage(context, Locale.ENGLISH, "EN", true);
            } else {
                // if locale is simple chinese
                if (locale.equalsIgnoreCase(Locale.SIMPLIFIED_CHINESE.toString())) {
                    // A stored "zh_CN" also becomes Traditional Chinese and is saved again as
                    // "zh_TW".
                    updateLanguage(context, Locale.TRADITIONAL_CHINESE, "TC", true);
                } else if (locale.equalsIgnoreCase(Locale.TRADITIONAL_CHINESE.toString())) {
                    updateLanguage(context, Locale.TRADITIONAL_CHINESE, "TC", true);
                } else {
                    updateLanguage(context, Locale.TRADITIONAL_CHINESE, "TC", true);
                }
            }
        }
    }

    public static void updateLanguage(Context context, Locale locale, String localStr, Boolean isStore) {
        // The default Locale is set first; the Context's resources then get the same locale
        // through their shared Configuration.
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();

        config.setLocale(locale);
        resources.updateConfiguration(config, context.getResources().getDisplayMetrics());

        // isStore is a boxed Boolean, so null throws NullPointerException here; the stored value
        // is locale.toString(), e.g. "en" or "zh_TW".
        if (isStore)
            SharedPerferencesUtils.setCurrentLanguage(context, locale.toString());
    }

    public static Boolean switchLanguage(Context context) {
        // A stored "zh_TW" switches to English; anything else, including nothing stored, switches
        // to Traditional Chinese; the result is always true.
        boolean isSame = checkIsSameLanguage(context, Locale.TRADITIONAL_CHINESE);
        if (isSame) {
            LogUtils.d("LANUGAE:", ":updateLanguage EN");
            updateLanguage(context, Locale.ENGLISH, "EN", true);
        } else {
            LogUtils.d("LANUGAE:", ":updateLanguage TC");
            updateLanguage(context, Locale.TRADITIONAL_CHINESE, "TC", true);
        }
        return true;
    }

    public static boolean checkIsSameLanguage(Context context, Locale locale) {
        // compare the stored language with the given locale
        String langauge = SharedPerferencesUtils.getCurrentLanguage(context);
        if (TextUtils.isEmpty(langauge)) {
            return false;
        } else {
            // Case-insensitive, so "ZH_tw" matches Locale.TRADITIONAL_CHINESE.
            if (langauge.equalsIgnoreCase(locale.toString())) {
                return true;
            } else {
                return false;
            }

        }
    }

    public static String getCurrentLanguage(Context context, int type) {
        String current = SharedPerferencesUtils.getCurrentLanguage(context);
        // Type 1 gives locale-style codes and any other type gives short codes: "zh_TW" gives
        // "zh_TW" or "TC", "zh_CN" gives "zh_CN" or "SC", and anything else gives "en_US" or "EN".
        if (current.contains("TW")) {
            if (type == 1) {
                return "zh_TW";
            } else {
                return "TC";
            }
        } else if (current.contains("CN")) {
            if (type == 1) {
                return "zh_CN";
            } else {
                return "SC";
            }
        } else {
            if (type == 1) {
                return "en_US";
            } else {
                return "EN";
            }
        }
    }

    public static Locale getLocale(Context applicationContext) {
        String lang = getCurrentLanguage(applicationContext, 0);

        Locale locale;

        // "EN" maps to Locale.US; "TC" and "SC" both map to Traditional Chinese.
        if (lang.equals("EN")) {
            locale = Locale.US;
        } else {
            locale = Locale.TRADITIONAL_CHINESE;
        }
        return locale;
    }
}
