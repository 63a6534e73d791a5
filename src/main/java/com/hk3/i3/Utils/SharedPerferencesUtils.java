/*
 * Keeps the app's settings and login state in two Android SharedPreferences files, the config file
 * "sp" and the user file "user_sp", through static getter and setter pairs. Nearly every method
 * that takes a Context falls back to Application.getAppContext() when it is null, and many getters
 * then return an empty string, false or null if that is null too. Credentials, MSISDNs, the device
 * ID and the session token go through SecurityCache encryptString on write and decryptString on
 * read, so a value must be written and read through the matching pair. upgradeContentIfNeeded
 * rewrites keys from earlier layouts into the current one step by step. The biometric and
 * remember-me setters call one another, so turning one mode on switches the competing ones off or
 * is refused while a biometric mode is on.
 */
package com.hk3.i3.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.hk3.i3.Base.Application;
import com.hk3.i3.Utils.LocalObject.RecentLoginList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

@SuppressWarnings({"unused", "WeakerAccess"})
public class SharedPerferencesUtils {

    // Name of the config preferences file. The MSISDN, device ID, biometric flags, DT username and
    // most app settings live here, and cleanPrefence leaves it untouched.
    public static final String SHARE_PREFERENCES_CONFIG = "sp";
    // Name of the user preferences file. It holds passwords, the session token, tokens and the
    // remember-me flags, and it is the only file that cleanPrefence clears.
    public static final String SHARE_PREFERENCES_USERINFO = "user_sp";
    public static final String CURRENT_LANGUAGE_KEY = "CURRENT_LANGUAGE";
    public static final String TUTORIAL_KEY = "TUTORIAL";
    public static final String TUTORIAL_VERSION_KEY = "TUTORIAL_VERSION";
    public static final String FIRSTTIME_LOGIN_KEY = "FIRSTTIME_LOGIN";
    public static final String USAGE_SETTING = "USAGE_SETTING";
    public static final String REMEMBER_KEY = "REMEMBER";
    // Used in both files. Data at content version 0 keeps the MSISDN in the user file, and step 0
    // of upgradeContentIfNeeded moves it to the config file, where getMSISDN and setMSISDN read
    // and write it encrypted.
    public static final String MSISDN_KEY = "MSISDN";
    public static final String CUSTID_KEY = "CUSTID";
    public static final String PREPAIDUSER_KEY = "PREPAIDUSER";
    public static final String PREPAID_USERNAME_KEY = "PREPAID_USERNAME";
    public static final String RECENT_MSISDN_LIST_KEY = "RECENT_MSISDN_LIST";
    public static final String PUSH_NOTIFY_STATE = "PUSH_NOTIFY_STATE";
    public static final String FINGERPRINT_STATE = "FINGERPRINT_STATE";
    public static final String USAGEALERT_STATE = "USAGEALERT_STATE";


    public static final String TOUCHID_TOKEN_KEY = "TOUCHID_TOKEN_KEY";
    // Holds the encrypted password in the user file. Step 2 of the migration also copies a prepaid
    // password here in its stored form.
    public static final String PW_KEY = "PW";
    public static final String SESSION_TOKEN_KEY = "SESSION_TOKEN";
    // Stored and returned as plain text in the user file, with no SecurityCache step.
    public static final String PREFERENCES_KEY_IV = "PREFERENCES_KEY_IV";
    public static final String ENABLE_FINGER = "ENABLE_FINGER";
    public static final String CROP_KEY = "CROP";
    public static final String DEVICEID_KEY = "DEVICEID_KEY";
    public static final String LOCATION_PERMISSION_STATE = "LOCATION_PERMISSION_STATE";
    public static final String BLOCK_PUSH_NOTIFICATION = "BLOCK_PUSH_NOTIFICATION";
    public static final String AAID_KEY = "AAID_KEY";
    public static final String IS_SPLASH_SCREEN_MUTE = "IS_SPLASH_SCREEN_MUTE";
    public static final String IS_PLAY_INSTALL_REFERRER_PROCESSED = "IS_PLAY_INSTALL_REFERRER_PROCESSED";
    public static final String IS_PREPAID_BIOMETRICS_ENABLED_KEY = "IS_PREPAID_BIOMETRICS_ENABLED";
    public static final String IS_POSTPAID_BIOMETRICS_ENABLED_KEY = "IS_POSTPAID_BIOMETRICS_ENABLED";
    public static final String BIOMETRICS_USERNAME_KEY = "BIOMETRICS_USERNAME";
    public static final String BIOMETRICS_PASSWORD_KEY = "BIOMETRICS_PASSWORD";
    // Written encrypted to the user file. Step 0 of the migration fills it, and step 2 copies it
    // on and then removes it.
    public static final String PREPAID_PASSWORD_KEY = "PREPAID_PASSWORD";
    public static final String IS_PREPAID_REMEMBER_ME_ENABLED_KEY = "IS_PREPAID_REMEMBER_ME_ENABLED";
    public static final String IS_FAST_TRACK_PREPAID_KEY = "IS_FAST_TRACK_PREPAID";
    public static final String LAST_LOGIN_TYPE_KEY = "LAST_LOGIN_TYPE";
    public static final String IS_BIOMETRICS_ENABLED_KEY = "IS_BIOMETRICS_ENABLED";
    public static final String IS_DT_BIOMETRICS_ENABLED_KEY = "IS_DT_BIOMETRICS_ENABLED";
    public static final String DT_USERNAME_KEY = "DT_USERNAME";
    public static final String DT_PASSWORD_KEY = "DT_PASSWORD";
    public static final String IS_DT_REMEMBER_ME_ENABLED_KEY = "IS_DT_REMEMBER_ME_ENABLED";
    public static final String LAST_LOGIN_TIMESTAMP_KEY = "LAST_LOGIN_TIMESTAMP";
    public static final String LAST_DT_LOGIN_TIMESTAMP_KEY = "LAST_DT_LOGIN_TIMESTAMP";
    public static final String DEVICE_ID_KEY = "DEVICE_ID";
    public static final String BIOMETRIC_USER_TYPE_KEY = "BIOMETRIC_USER_TYPE";
    public static final String DT_USER_TYPE_KEY = "DT_USER_TYPE";
    public static final String TOKEN_1_KEY = "TOKEN_1";
    public static final String TOKEN_2_KEY = "TOKEN_2";
    // Key of the boolean that isBackgroundLocationReportDisabled reads from the config file. It
    // defaults to false when absent.
    public static final String IS_BACKGROUND_LOCATION_REPORT_DISABLED_KEY = "42487a96682259a954bee1e27b16d2fe";
    public static final String FCM_TOKEN_KEY = "FCM_TOKEN_KEY";
    public static final String TNC_VERSION_KEY = "TNC_VERSION";
    // Int in the config file that records which key layout the stored data follows. It is read and
    // then restamped by upgradeContentIfNeeded.
    public static final String CONTENT_VERSION_KEY = "CONTENT_VERSION";

    // Each step in upgradeContentIfNeeded moves contentVersion up by one, and a stored value above
    // this constant wipes both files. The method writes this value at the end of every run, so a
    // later change here needs a matching step for the previous value.
    public static final int MAX_CONTENT_VERSION = 3;

    public static final String PRIMARY_MSISDN_KEY = "PRIMARY_MSISDN";
    public static final String IS_SPLASH_SCREEN_VIDEO_ENABLED = "IS_SPLASH_SCREEN_VIDEO_ENABLED";

    // Both preference handles are opened before any step runs because the steps move keys between
    // the two files. Each step raises contentVersion, so the checks fall through in order: stored
    // 0 runs steps 0, 1 and 2, stored 2 runs only step 2, and stored 3 runs nothing. Every write
    // uses apply(), which updates the in-memory map at once, so a later step in the same call
    // reads values an earlier step wrote, such as the prepaid flag.
    public static void upgradeContentIfNeeded(Context context) {
        if (context == null) {
            context = Application.getAppContext();
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_USERINFO, Context.MODE_PRIVATE);
        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        // An absent key reads as 0, so a store that has never been stamped, including a fresh
        // install, goes through every migration step.
        int contentVersion = sp.getInt(CONTENT_VERSION_KEY, 0);

        // A stored version above 3 or below 0 cannot be migrated, so both preference files are
        // wiped. The CONTENT_VERSION_KEY putInt at the end then stamps the current version, so the
        // wipe happens only once.
        if (contentVersion > MAX_CONTENT_VERSION || contentVersion < 0) {
            sharedPreferences.edit().clear().apply();
            sp.edit().clear().apply();
        } else {
            if (contentVersion == 0) {
                // Step 0: the prepaid flag is read before it is removed and then rewritten into
                // the config file. Reversing the order would lose it, because the read would fall
                // to the false default.
                boolean isPrepaid = sharedPreferences.getBoolean(PREPAIDUSER_KEY, false);
                sharedPreferences.edit().remove(PREPAIDUSER_KEY).apply();
                sp.edit().putBoolean(PREPAIDUSER_KEY, isPrepaid).apply();

                if (isPrepaid) {
                    // move prepaid credentials to prepaid keys & decrypt msisdn
                    String msisdn = SecurityCache.getInstance(context).decryptString(sharedPreferences.getString(MSISDN_KEY, ""));
                    sharedPreferences.edit().remove(MSISDN_KEY).apply();
                    sp.edit().putString(PREPAID_USERNAME_KEY, msisdn).apply();

                    // The password is copied in its stored form and not decrypted.
                    // getPrepaidPassword applies the same decryptString that getPassword would
                    // have applied.
                    String pw = sharedPreferences.getString(PW_KEY, "");
                    sharedPreferences.edit().remove(PW_KEY).apply();
                    sharedPreferences.edit().putString(PREPAID_PASSWORD_KEY, pw).apply();

                    boolean remember = sharedPreferences.getBoolean(REMEMBER_KEY, false);
                    sharedPreferences.edit().remove(REMEMBER_KEY).apply();
                    sharedPreferences.edit().putBoolean(IS_PREPAID_REMEMBER_ME_ENABLED_KEY, remember).apply();

                    // Step 2 in this same call reads this value to choose which login timestamp to
                    // seed, and then removes the key.
                    sp.edit().putString(LAST_LOGIN_TYPE_KEY, "PREPAID").apply();
                } else {
                    // moved msisdn store to config preferences
                    String msisdn = sharedPreferences.getString(MSISDN_KEY, "");
                    sharedPreferences.edit().remove(MSISDN_KEY).apply();  // also remove previous data
                    sp.edit().putString(MSISDN_KEY, msisdn).apply();

                    sp.edit().putString(LAST_LOGIN_TYPE_KEY, "POSTPAID").apply();
                }

                contentVersion = 1;
            }

            if (contentVersion == 1) {
                // Step 1 forces the splash screen to muted, the same value isSplashScreenMuted
                // returns when the key is absent.
                sp.edit().putBoolean(IS_SPLASH_SCREEN_MUTE, true).apply();

                contentVersion = 2;
            }

            if (contentVersion == 2) {
                // migrate user type to new system
                boolean isPostpaidBiometricsEnabled = sp.getBoolean(IS_POSTPAID_BIOMETRICS_ENABLED_KEY, false);
                sp.edit().putBoolean(IS_BIOMETRICS_ENABLED_KEY, isPostpaidBiometricsEnabled).apply();
                sp.edit().putInt(BIOMETRIC_USER_TYPE_KEY, isPostpaidBiometricsEnabled ? Constant.My3LoginV3UserTypePostpaid : Constant.My3LoginV3UserTypeNone).apply();

                boolean isFastTrackPrepaid = sp.getBoolean(IS_FAST_TRACK_PREPAID_KEY, false);
                // The DT user type is seeded from the fast-track flag. It is read before the
                // deprecated key is removed at the end of this step.
                sp.edit().putInt(DT_USER_TYPE_KEY, isFastTrackPrepaid ? Constant.My3LoginV3UserTypeDTPrepaid : Constant.My3LoginV3UserTypeNone).apply();

                // For data starting at version 0, this reads the flag that step 0 wrote earlier in
                // this same call.
                boolean isPrepaid = sp.getBoolean(PREPAIDUSER_KEY, false);

                // Fast track takes priority: when both flags are true, only this branch runs and
                // the prepaid data is not copied into MSISDN_KEY.
                if (isFastTrackPrepaid) {
                    // move fast track prepaid data to new format
                    String username = sp.getString(PREPAID_USERNAME_KEY, "");
                    sp.edit().putString(DT_USERNAME_KEY, username).apply();

                    // The password is copied as its encrypted string, so getDTPassword can decrypt
                    // it with the same SecurityCache.
                    String pw = sharedPreferences.getString(PREPAID_PASSWORD_KEY, "");
                    sharedPreferences.edit().putString(DT_PASSWORD_KEY, pw).apply();

                    boolean isPrepaidRememberEnabled = sharedPreferences.getBoolean(IS_PREPAID_REMEMBER_ME_ENABLED_KEY, false);
                    sharedPreferences.edit().putBoolean(IS_DT_REMEMBER_ME_ENABLED_KEY, isPrepaidRememberEnabled).apply();

                    boolean isPrepaidBiometricsEnabled = sp.getBoolean(IS_PREPAID_BIOMETRICS_ENABLED_KEY, false);
                    sp.edit().putBoolean(IS_DT_BIOMETRICS_ENABLED_KEY, isPrepaidBiometricsEnabled).apply();
                    // When prepaid biometrics was on, type 8 overwrites the 1 or 0 written by the
                    // BIOMETRIC_USER_TYPE_KEY putInt above. Since 8 & 0xc is non-zero,
                    // isDTBiometricsEnabled can then return true.
                    if (isPrepaidBiometricsEnabled) {
                        sp.edit().putInt(BIOMETRIC_USER_TYPE_KEY, Constant.My3LoginV3UserTypeDTPrepaid).apply();
                    }
                } else if (isPrepaid) {
                    // move normal prepaid data to new format
                    String msisdn = SecurityCache.getInstance(context).encryptString(sp.getString(PREPAID_USERNAME_KEY, ""));
                    sp.edit().putString(MSISDN_KEY, msisdn).apply();

                    String pw = sharedPreferences.getString(PREPAID_PASSWORD_KEY, "");
                    // The stored ciphertext is copied as is, so getPassword decrypts it the same
                    // way getPrepaidPassword would have.
                    sharedPreferences.edit().putString(PW_KEY, pw).apply();

                    boolean isPrepaidRememberEnabled = sharedPreferences.getBoolean(IS_PREPAID_REMEMBER_ME_ENABLED_KEY, false);
                    sharedPreferences.edit().putBoolean(REMEMBER_KEY, isPrepaidRememberEnabled).apply();
                }

                // migrate last login timestamp to new system
                String lastLoginType = sp.getString(LAST_LOGIN_TYPE_KEY, "POSTPAID");
                if (lastLoginType.equalsIgnoreCase("PREPAID")) {
                    if (isFastTrackPrepaid) {
                        sp.edit().putLong(LAST_DT_LOGIN_TIMESTAMP_KEY, System.currentTimeMillis()).apply();
                    } else if (isPrepaid) {
                        sp.edit().putLong(LAST_LOGIN_TIMESTAMP_KEY, System.currentTimeMillis()).apply();
                    }
                } else if (lastLoginType.equalsIgnoreCase("POSTPAID")) {
                    sp.edit().putLong(LAST_LOGIN_TIMESTAMP_KEY, System.currentTimeMillis()).apply();
                }

                // remove deprecated keys
                sp.edit().remove(IS_PREPAID_BIOMETRICS_ENABLED_KEY).apply();
                sp.edit().remove(IS_POSTPAID_BIOMETRICS_ENABLED_KEY).apply();
                sp.edit().remove(PREPAID_USERNAME_KEY).apply();
                sharedPreferences.edit().remove(PREPAID_PASSWORD_KEY).apply();
                sharedPreferences.edit().remove(IS_PREPAID_REMEMBER_ME_ENABLED_KEY).apply();
                sp.edit().remove(IS_FAST_TRACK_PREPAID_KEY).apply();
                sp.edit().remove(LAST_LOGIN_TYPE_KEY).apply();
            }
        }

        // Runs after every branch, including the wipe, so the next call finds the current version
        // and does nothing.
        sp.edit().putInt(CONTENT_VERSION_KEY, MAX_CONTENT_VERSION).apply();
    }

    public static void setCurrentLanguage(Context context, String currentLanguage) {
        if (context == null) {
            context = Application.getAppContext();
        }

        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        sp.edit().putString(CURRENT_LANGUAGE_KEY, currentLanguage).apply();
    }

    // Returns an empty string when no context is available or no language has been saved.
    public static String getCurrentLanguage(Context context) {
        if (context == null) {
            context = Application.getAppContext();
        }

        if (context == null) {
            return "";
        }

        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        return sp.getString(CURRENT_LANGUAGE_KEY, "");
    }

    // The current terms version is a constant here. isTNCAccepted compares the stored version
    // against it.
    public static int getLatestTNCVersion() {
        return 1;
    }

    public static void acceptLatestTNCVersion(Context context) {
        acceptTNCVersion(context, getLatestTNCVersion());
    }

    // Passes the latest version to isTNCAccepted, which may first write an automatic acceptance
    // for existing users.
    public static boolean isLatestTNCAccepted(Context context) {
        return isTNCAccepted(context, getLatestTNCVersion());
    }

    public static void acceptTNCVersion(Context context, int tncVersion) {
        if (context == null) {
            context = Application.getAppContext();
        }

        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        sp.edit().putInt(TNC_VERSION_KEY, tncVersion).apply();
    }

    // Also has a side effect: when an existing user's saved version is older than the latest, the
    // method stores the latest version before comparing. For example, with the latest at 1, a
    // saved 0 and TUTORIAL_KEY false, it writes 1 and a check for 1 returns true. If TUTORIAL_KEY
    // is absent, it defaults to true, the user counts as new, and a saved 0 returns false.
    public static boolean isTNCAccepted(Context context, int tncVersion) {
        if (context == null) {
            context = Application.getAppContext();
        }

        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        int savedTncVersion = sp.getInt(TNC_VERSION_KEY, 0);

        boolean isNewUser = sp.getBoolean(TUTORIAL_KEY, true);
        if (!isNewUser && savedTncVersion < getLatestTNCVersion()) {
            // these are for existing users, always default them to accept previous versions
            savedTncVersion = getLatestTNCVersion();
            acceptLatestTNCVersion(context);
        }

        // Any request at or below the saved version passes, so accepting a higher version also
        // satisfies checks for lower ones.
        return savedTncVersion >= tncVersion;
    }

    // Current tutorial version. setTutorial stores it to mark the tutorial as seen, and
    // getTutorial compares the stored value against it.
    public static int getTutorialVersion() {
        return 4;
    }

    // The flag is inverted: passing true stores 0 so the tutorial shows again, and passing false
    // stores the current version, 4, so it counts as seen.
    public static void setTutorial(Context context, boolean tutorial) {
        if (context == null) {
            context = Application.getAppContext();
        }

        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);

        int value = tutorial ? 0 : getTutorialVersion();

        sp.edit().putInt(TUTORIAL_VERSION_KEY, value).apply();
    }

    // Returns true when the stored value differs from the current version. An absent key reads as
    // 0 and shows the tutorial, and so does a value saved under an older version after
    // getTutorialVersion is raised. Returns false when no context is available.
    public static boolean getTutorial(Context context) {
        if (context == null) {
            context = Application.getAppContext();
        }

        if (context == null) {
            return false;
        }

        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        int tutorial = sp.getInt(TUTORIAL_VERSION_KEY, 0);

        return getTutorialVersion() != tutorial;
    }

    // Only sets the flag to true. No method in this class writes false to FIRSTTIME_LOGIN_KEY.
    public static void firstTimeGCMReg(Context context) {
        if (context == null) {
            context = Application.getAppContext();
        }

        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        sp.edit().putBoolean(FIRSTTIME_LOGIN_KEY, true).apply();
    }

    public static Boolean getFirstTimeGCMReg(Context context) {
        if (context == null) {
            context = Application.getAppContext();
        }

        if (context == null) {
            return false;
        }

        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        return sp.getBoolean(FIRSTTIME_LOGIN_KEY, false);
    }

    // setting must be non-null, because ArrayList.addAll throws on null. The list is copied and
    // stored as a JSON string array in the config file.
    public static void setUsageAlertSetting(Context context, List<String> setting) {
        if (context == null) {
            context = Application.getAppContext();
        }

        Gson gson = new Gson();
        List<String> list = new ArrayList<>();
        list.addAll(setting);
        String json = gson.toJson(list);
        SharedPreferences sharedPerferences = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        sharedPerferences.edit().putString(USAGE_SETTING, json).apply();
    }

    // Returns null when no context is available. It returns an empty ArrayList when nothing is
    // stored, because Gson's fromJson yields null for a null string. Otherwise it returns a
    // fixed-size Arrays.asList view, on which add and remove throw UnsupportedOperationException.
    // Gson parse errors reach the caller.
    public static List<String> getUsageAlertSetting(Context context) {
        if (context == null) {
            context = Application.getAppContext();
        }

        if (context == null) {
            return null;
        }

        SharedPreferences sharedPerferences = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        List<String> list = new ArrayList<>();
        if (gson.fromJson(sharedPerferences.getString(USAGE_SETTING, null), String[].class) != null) {
            list = Arrays.asList(gson.fromJson(sharedPerferences.getString(USAGE_SETTING, null), String[].class));
        }
        return list;
    }

    // remember must be non-null because it is unboxed in the && test. The biometric checks always
    // use the application context, whatever context is passed in.
    public static void setRemember(Context context, Boolean remember) {
        if (context == null) {
            context = Application.getAppContext();
        }

        // Remember-me is forced off while either biometric mode is on. Turning it on turns DT
        // remember-me off, so only one of the two stays true. The enableDTRememberMe call below
        // passes false, and that path never calls back into setRemember, so there is no loop.
        remember = remember && !isDTBiometricsEnabled() && !isBiometricsEnabled();

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_USERINFO, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(REMEMBER_KEY, remember).apply();

        if (remember) {
            enableDTRememberMe(false);
        }
    }

    // Returns false when no context is available or the flag was never written.
    public static Boolean getRemember(Context context) {
        if (context == null) {
            context = Application.getAppContext();
        }

        if (context == null) {
            return false;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_USERINFO, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(REMEMBER_KEY, false);
    }

    // The ID is stored encrypted in the config file, so it must be read back through getDeviceID.
    public static void setDeviceID(Context context, String deviceId) {
        if (context == null) {
            context = Application.getAppContext();
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        deviceId = SecurityCache.getInstance(context).encryptString(deviceId);
        sharedPreferences.edit().putString(DEVICEID_KEY, deviceId).apply();
    }

    // A missing or empty stored value yields a fresh random UUID when generateIfEmpty is true, and
    // that UUID is saved before it is returned. Otherwise it yields an empty string. A stored
    // value is decrypted. For example, a first call with true creates and persists an ID, and
    // later calls return the same decrypted ID.
    public static String getDeviceID(Context context, boolean generateIfEmpty) {
        if (context == null) {
            context = Application.getAppContext();
        }

        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        String deviceId = sp.getString(DEVICEID_KEY, null);

        boolean regenerate = false;
        if (deviceId == null || deviceId.isEmpty()) {
            if (generateIfEmpty) {
                deviceId = UUID.randomUUID().toString();
                regenerate = true;
            } else {
                deviceId = "";
            }
        } else {
            deviceId = SecurityCache.getInstance(context).decryptString(deviceId);
        }

        // Only a newly generated ID is written back. An ID that was already stored is returned
        // without being re-encrypted or rewritten.
        if (regenerate) {
            setDeviceID(context, deviceId);
        }

        return deviceId;
    }

    // Always creates and stores an ID if none exists, so callers get a non-empty value when
    // generation succeeds.
    public static String getDeviceID(Context context) {
        return getDeviceID(context, true);
    }

    // Plain delegate to getMSISDN, which reads the config file.
    public static String getMSISDNCompat(Context context) {
        return getMSISDN(context);
    }

    public static String getPasswordCompat(Context context) {
        return getPassword(context);
    }

    // Stored encrypted in the user file, so cleanPrefence removes it.
    public static void setPassword(Context context, String password) {
        if (context == null) {
            context = Application.getAppContext();
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_USERINFO, Context.MODE_PRIVATE);
        password = SecurityCache.getInstance(context).encryptString(password);
        sharedPreferences.edit().putString(PW_KEY, password).apply();
    }

    // Returns an empty string only when no context is available. Otherwise it passes the stored
    // string, or an empty one when absent, through decryptString.
    public static String getPassword(Context context) {
        if (context == null) {
            context = Application.getAppContext();
        }

        if (context == null) {
            return "";
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_USERINFO, Context.MODE_PRIVATE);
        String password = sharedPreferences.getString(PW_KEY, "");
        return SecurityCache.getInstance(context).decryptString(password);
    }

    // The old value is decrypted and read before the write, because reading it afterwards would
    // always match the new value and suppress the broadcast.
    public static void setMSISDN(Context context, String MSISDN) {
        if (context == null) {
            context = Application.getAppContext();
        }

        String previousValue = getMSISDN(context);

        SharedPreferences sha = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        String encryptedMSISDN = SecurityCache.getInstance(context).encryptString(MSISDN);
        sha.edit().putString(MSISDN_KEY, encryptedMSISDN).apply();

        // A local broadcast goes out only when the plain-text value changes. Setting the same
        // MSISDN twice sends nothing the second time.
        if (!previousValue.equals(MSISDN)) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(Constant.LOCAL_BROADCAST_INTENT_ACTION_POSTPAID_MSISDN_LOGIN_CHANGED));
        }
    }

    public static String getMSISDN(Context context) {
        if (context == null) {
            context = Application.getAppContext();
        }

        if (context == null) {
            return "";
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        String MSISDN = sharedPreferences.getString(MSISDN_KEY, "");
        return SecurityCache.getInstance(context).decryptString(MSISDN);
    }

    // The customer ID is stored encrypted in the user file, next to the session token.
    public static void setCustId(Context context, String custId) {
        if (context == null) {
            context = Application.getAppContext();
        }

        SharedPreferences sha = context.getSharedPreferences(SHARE_PREFERENCES_USERINFO, Context.MODE_PRIVATE);
        custId = SecurityCache.getInstance(context).encryptString(custId);
        sha.edit().putString(CUSTID_KEY, custId).apply();
    }

    public static String getCustId(Context context) {
        if (context == null) {
            context = Application.getAppContext();
        }

        if (context == null) {
            return "";
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_USERINFO, Context.MODE_PRIVATE);
        String custId = sharedPreferences.getString(CUSTID_KEY, "");
        return SecurityCache.getInstance(context).decryptString(custId);
    }

    // Kept in the user file, unlike MSISDN_KEY, which is in the config file. cleanPrefence
    // therefore clears the primary MSISDN but keeps the login MSISDN.
    public static void setPrimaryMSISDN(Context context, String primaryMSISDN) {
        if (context == null) {
            context = Application.getAppContext();
        }

        SharedPreferences sha = context.getSharedPreferences(SHARE_PREFERENCES_USERINFO, Context.MODE_PRIVATE);
        primaryMSISDN = SecurityCache.getInstance(context).encryptString(primaryMSISDN);
        sha.edit().putString(PRIMARY_MSISDN_KEY, primaryMSISDN).apply();
    }

    public static String getPrimaryMSISDN(Context context) {
        if (context == null) {
            context = Application.getAppContext();
        }

        if (context == null) {
            return "";
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_USERINFO, Context.MODE_PRIVATE);
        String primaryMSISDN = sharedPreferences.getString(PRIMARY_MSISDN_KEY, "");
        return SecurityCache.getInstance(context).decryptString(primaryMSISDN);
    }

    public static void setCrop(Context context, Boolean isCrop) {
        if (context == null) {
            context = Application.getAppContext();
        }

        SharedPreferences sha = context.getSharedPreferences(SHARE_PREFERENCES_USERINFO, Context.MODE_PRIVATE);
        sha.edit().putBoolean(CROP_KEY, isCrop).apply();
    }

    public static Boolean getCrop(Context context) {
        if (context == null) {
            context = Application.getAppContext();
        }

        if (context == null) {
            return false;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_USERINFO, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(CROP_KEY, false);
    }

    // Encrypted before it is written to the user file. getSessionToken reverses this with
    // decryptString.
    public static void setSessionToken(Context context, String sessionToken) {
        if (context == null) {
            context = Application.getAppContext();
        }

        SharedPreferences sha = context.getSharedPreferences(SHARE_PREFERENCES_USERINFO, Context.MODE_PRIVATE);
        sessionToken = SecurityCache.getInstance(context).encryptString(sessionToken);
        sha.edit().putString(SESSION_TOKEN_KEY, sessionToken).apply();
    }

    public static String getSessionToken(Context context) {
        if (context == null) {
            context = Application.getAppContext();
        }

        if (context == null) {
            return "";
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_USERINFO, Context.MODE_PRIVATE);
        String sessionToken = sharedPreferences.getString(SESSION_TOKEN_KEY, "");
        return SecurityCache.getInstance(context).decryptString(sessionToken);
    }

    // Stored in the config file. setToFastTrackPrepaid(true) writes false here, and getUserType
    // reads it to pick prepaid or postpaid.
    public static void setPrepaid(Context context, Boolean isPrepaidUser) {
        if (context == null) {
            context = Application.getAppContext();
        }

        SharedPreferences sha = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        sha.edit().putBoolean(PREPAIDUSER_KEY, isPrepaidUser).apply();
    }

    public static Boolean getPrepaid(Context context) {
        if (context == null) {
            context = Application.getAppContext();
        }

        if (context == null) {
            return false;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(PREPAIDUSER_KEY, false);
    }

    // Stored and read back as plain text in the user file.
    public static void setPreferencesKeyIV(Context context, String key) {
        if (context == null) {
            context = Application.getAppContext();
        }

        SharedPreferences userPreference = context.getSharedPreferences(SHARE_PREFERENCES_USERINFO, Context.MODE_PRIVATE);
        userPreference.edit().putString(PREFERENCES_KEY_IV, key).apply();
    }

    public static String getPreferencesKeyIV(Context context) {
        if (context == null) {
            context = Application.getAppContext();
        }

        if (context == null) {
            return "";
        }

        SharedPreferences userPreference = context.getSharedPreferences(SHARE_PREFERENCES_USERINFO, Context.MODE_PRIVATE);
        return userPreference.getString(PREFERENCES_KEY_IV, "");
    }

    // A separate flag in the user file. None of the biometric methods in this class read it.
    public static void setEnableFinger(Context context, Boolean enableFinger) {
        if (context == null) {
            context = Application.getAppContext();
        }

        SharedPreferences sha = context.getSharedPreferences(SHARE_PREFERENCES_USERINFO, Context.MODE_PRIVATE);
        sha.edit().putBoolean(ENABLE_FINGER, enableFinger).apply();
    }

    public static Boolean getEnableFinger(Context context) {
        if (context == null) {
            context = Application.getAppContext();
        }

        if (context == null) {
            return false;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_USERINFO, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(ENABLE_FINGER, false);
    }

    // Encrypted before it is stored. Read it back through getTouchIdTokenKey.
    public static void setTouchIdToken(Context context, String touchIdTokenKey) {
        if (context == null) {
            context = Application.getAppContext();
        }

        SharedPreferences sha = context.getSharedPreferences(SHARE_PREFERENCES_USERINFO, Context.MODE_PRIVATE);
        touchIdTokenKey = SecurityCache.getInstance(context).encryptString(touchIdTokenKey);
        sha.edit().putString(TOUCHID_TOKEN_KEY, touchIdTokenKey).apply();
    }

    public static String getTouchIdTokenKey(Context context) {
        if (context == null) {
            context = Application.getAppContext();
        }

        if (context == null) {
            return "";
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_USERINFO, Context.MODE_PRIVATE);
        String tokenKey = sharedPreferences.getString(TOUCHID_TOKEN_KEY, "");
        return SecurityCache.getInstance(context).decryptString(tokenKey);
    }

    // Lives in the config file and defaults to false, so it survives cleanPrefence.
    public static void setPushNotifyState(Context context, Boolean lock) {
        if (context == null) {
            context = Application.getAppContext();
        }

        SharedPreferences sha = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        sha.edit().putBoolean(PUSH_NOTIFY_STATE, lock).apply();
    }

    public static Boolean getPushNotifyState(Context context) {
        if (context == null) {
            context = Application.getAppContext();
        }

        if (context == null) {
            return false;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(PUSH_NOTIFY_STATE, false);
    }

    // Lives in the user file, so cleanPrefence resets it to the false default.
    public static void setFingerprintState(Context context, Boolean lock) {
        if (context == null) {
            context = Application.getAppContext();
        }

        SharedPreferences sha = context.getSharedPreferences(SHARE_PREFERENCES_USERINFO, Context.MODE_PRIVATE);
        sha.edit().putBoolean(FINGERPRINT_STATE, lock).apply();
    }

    public static Boolean getFingerprintState(Context context) {
        if (context == null) {
            context = Application.getAppContext();
        }

        if (context == null) {
            return false;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_USERINFO, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(FINGERPRINT_STATE, false);
    }

    // Lives in the user file and defaults to false when read.
    public static void setUsagealertState(Context context, Boolean lock) {
        if (context == null) {
            context = Application.getAppContext();
        }

        SharedPreferences sha = context.getSharedPreferences(SHARE_PREFERENCES_USERINFO, Context.MODE_PRIVATE);
        sha.edit().putBoolean(USAGEALERT_STATE, lock).apply();
    }

    public static Boolean getUsagealertState(Context context) {
        if (context == null) {
            context = Application.getAppContext();
        }

        if (context == null) {
            return false;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_USERINFO, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(USAGEALERT_STATE, false);
    }

    // The whole object is serialized with Gson into one JSON string in the config file.
    public static void setRecentLoginList(Context context, RecentLoginList recentMsisdnList) {
        if (context == null) {
            context = Application.getAppContext();
        }

        SharedPreferences sha = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = gson.toJson(recentMsisdnList);
        sha.edit().putString(RECENT_MSISDN_LIST_KEY, json).apply();
    }

    // Never returns null. A missing value or a null parse gives a new list, and any exception
    // during parsing or checkData falls back to a new list. checkData runs on every returned list.
    public static RecentLoginList getRecentLoginList(Context context) {
        if (context == null) {
            context = Application.getAppContext();
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        try {
            Gson gson = new Gson();
            RecentLoginList msisdnList = gson.fromJson(sharedPreferences.getString(RECENT_MSISDN_LIST_KEY, null), RecentLoginList.class);
            if (msisdnList == null) {
                msisdnList = new RecentLoginList();
            }
            msisdnList.checkData();

            return msisdnList;

        } catch (Exception ex) {

            RecentLoginList recentLoginList = new RecentLoginList();
            recentLoginList.checkData();

            return recentLoginList;
        }
    }

    // An int in the config file. A never-written state reads as 0.
    public static void setLocationPermissionState(Context context, int state) {
        if (context == null) {
            context = Application.getAppContext();
        }

        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        sp.edit().putInt(LOCATION_PERMISSION_STATE, state).apply();
    }

    public static int getLocationPermissionState(Context context) {
        if (context == null) {
            context = Application.getAppContext();
        }

        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        return sp.getInt(LOCATION_PERMISSION_STATE, 0);
    }

    // Stored in the config file, so it survives cleanPrefence. It is read back by
    // isPushNotificationBlocked with a false default.
    public static void blockPushNotification(Context context, boolean block) {
        if (context == null) {
            context = Application.getAppContext();
        }

        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        sp.edit().putBoolean(BLOCK_PUSH_NOTIFICATION, block).apply();
    }

    public static Boolean isPushNotificationBlocked(Context context) {
        if (context == null) {
            context = Application.getAppContext();
        }

        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        return sp.getBoolean(BLOCK_PUSH_NOTIFICATION, false);
    }

    // Stored as plain text in the config file. An absent value reads as an empty string.
    public static void setAaid(Context context, String aaidString) {
        if (context == null) {
            context = Application.getAppContext();
        }

        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        sp.edit().putString(AAID_KEY, aaidString).apply();
    }

    public static String getAaid(Context context) {
        if (context == null) {
            context = Application.getAppContext();
        }

        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        return sp.getString(AAID_KEY, "");
    }

    public static void enableSplashScreenVideo(Context context, boolean enable) {
        // intentionally does nothing
    }

    // Returns true regardless of what was passed to enableSplashScreenVideo.
    public static boolean isSplashScreenVideoEnabled(Context context) {
        return true;
    }

    public static void muteSplashScreen(Context context, boolean mute) {
        if (context == null) {
            context = Application.getAppContext();
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(IS_SPLASH_SCREEN_MUTE, mute).apply();
    }

    // Defaults to true, so the splash screen counts as muted unless muteSplashScreen(false) has
    // been called.
    public static boolean isSplashScreenMuted(Context context) {
        if (context == null) {
            context = Application.getAppContext();
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_SPLASH_SCREEN_MUTE, true);
    }

    // A config-file flag that defaults to false when read. Passing false makes
    // isPlayInstallReferrerProcessed report false again.
    public static void processPlayInstallReferrer(Context context, boolean processed) {
        if (context == null) {
            context = Application.getAppContext();
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(IS_PLAY_INSTALL_REFERRER_PROCESSED, processed).apply();
    }

    public static boolean isPlayInstallReferrerProcessed(Context context) {
        if (context == null) {
            context = Application.getAppContext();
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_PLAY_INSTALL_REFERRER_PROCESSED, false);
    }

    // Clears only the user file, and uses commit(), which writes synchronously, rather than
    // apply(). Config-file data such as the MSISDN, device ID, biometric flags, user types and DT
    // username stays.
    public static void cleanPrefence(Context context) {
        if (context == null) {
            context = Application.getAppContext();
        }

        SharedPreferences userPreference = context.getSharedPreferences(SHARE_PREFERENCES_USERINFO, Context.MODE_PRIVATE);

        userPreference.edit().clear().commit();
    }

    // Enabling runs enableDTBiometrics(true), which switches off ordinary biometrics and both
    // remember-me flags. It then sets the DT user type so that isDTBiometricsEnabled can pass, and
    // clears the postpaid and prepaid remember flags again. Disabling only clears the DT flag and
    // leaves the user type as it was.
    public static void enablePrepaidBiometrics(Context context, boolean enable) {
        if (context == null) {
            context = Application.getAppContext();
        }

        // Kept where upgradeContentIfNeeded moved it: DT biometrics with user type 8.
        enableDTBiometrics(enable);

        if (enable) {
            setBiometricUserType(Constant.My3LoginV3UserTypeDTPrepaid);
            enablePostpaidBiometric(context, false);

            setRemember(context, false);
            enablePrepaidRememberMe(context, false);
        }
    }

    // The context is resolved but not used. The result comes only from the DT flag and the DT bits
    // of the biometric user type.
    public static boolean isPrepaidBiometricsEnabled(Context context) {
        if (context == null) {
            context = Application.getAppContext();
        }

        return isDTBiometricsEnabled();
    }

    // Enabling goes through enableBiometrics(true), which switches off DT biometrics and
    // remember-me, and then sets the postpaid user type. enablePrepaidBiometrics(false) only
    // clears the DT flag, so the two methods do not call each other in a loop.
    public static void enablePostpaidBiometric(Context context, boolean enable) {
        if (context == null) {
            context = Application.getAppContext();
        }

        // Kept where upgradeContentIfNeeded moved it: plain biometrics with user type 1.
        enableBiometrics(enable);

        if (enable) {
            setBiometricUserType(Constant.My3LoginV3UserTypePostpaid);
            enablePrepaidBiometrics(context, false);

            setRemember(context, false);
            enablePrepaidRememberMe(context, false);
        }
    }

    // Needs the general flag, a NonDT bit and the postpaid bit all present, because
    // isBiometricsEnabled already tests the NonDT mask.
    public static boolean isPostpaidBiometricsEnabled(Context context) {
        if (context == null) {
            context = Application.getAppContext();
        }

        return isBiometricsEnabled() && (getBiometricUserType() & Constant.My3LoginV3UserTypePostpaid) != 0;
    }

    // The username is stored as plain text in the config file, while setBiometricsPassword
    // encrypts the password in the same file.
    public static void setBiometricsUsername(Context context, String username) {
        if (context == null) {
            context = Application.getAppContext();
        }

        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        sp.edit().putString(BIOMETRICS_USERNAME_KEY, username).apply();
    }

    public static String getBiometricsUsername(Context context) {
        if (context == null) {
            context = Application.getAppContext();
        }

        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        return sp.getString(BIOMETRICS_USERNAME_KEY, "");
    }

    public static void setBiometricsPassword(Context context, String password) {
        if (context == null) {
            context = Application.getAppContext();
        }

        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        password = SecurityCache.getInstance(context).encryptString(password);
        sp.edit().putString(BIOMETRICS_PASSWORD_KEY, password).apply();
    }

    public static String getBiometricsPassword(Context context) {
        if (context == null) {
            context = Application.getAppContext();
        }

        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        String password = sp.getString(BIOMETRICS_PASSWORD_KEY, "");
        return SecurityCache.getInstance(context).decryptString(password);
    }

    // Stored as plain text in the config file. The matching password is encrypted in the user
    // file.
    public static void setPrepaidUsername(Context context, String username) {
        if (context == null) {
            context = Application.getAppContext();
        }

        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        sp.edit().putString(PREPAID_USERNAME_KEY, username).apply();
    }

    public static String getPrepaidUsername(Context context) {
        if (context == null) {
            context = Application.getAppContext();
        }

        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        return sp.getString(PREPAID_USERNAME_KEY, "");
    }

    public static void setPrepaidPassword(Context context, String password) {
        if (context == null) {
            context = Application.getAppContext();
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_USERINFO, Context.MODE_PRIVATE);
        password = SecurityCache.getInstance(context).encryptString(password);
        sharedPreferences.edit().putString(PREPAID_PASSWORD_KEY, password).apply();
    }

    public static String getPrepaidPassword(Context context) {
        if (context == null) {
            context = Application.getAppContext();
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_USERINFO, Context.MODE_PRIVATE);
        String password = sharedPreferences.getString(PREPAID_PASSWORD_KEY, "");
        return SecurityCache.getInstance(context).decryptString(password);
    }

    // The request is forced off while postpaid or prepaid biometrics are on. Unlike setRemember,
    // turning it on does not clear the other remember-me flags.
    public static void enablePrepaidRememberMe(Context context, boolean enable) {
        if (context == null) {
            context = Application.getAppContext();
        }

        enable = enable && !isPostpaidBiometricsEnabled(context) && !isPrepaidBiometricsEnabled(context);

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_USERINFO, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(IS_PREPAID_REMEMBER_ME_ENABLED_KEY, enable).apply();
    }

    public static boolean isPrepaidRememberMeEnabled(Context context) {
        if (context == null) {
            context = Application.getAppContext();
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_USERINFO, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_PREPAID_REMEMBER_ME_ENABLED_KEY, false);
    }

    // Passing true clears the prepaid flag, so getUserType then reports postpaid. Passing false
    // leaves the prepaid flag unchanged.
    public static void setToFastTrackPrepaid(Context context, boolean fastTrackPrepaid) {
        if (context == null) {
            context = Application.getAppContext();
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(IS_FAST_TRACK_PREPAID_KEY, fastTrackPrepaid).apply();

        if (fastTrackPrepaid) {
            setPrepaid(context, false);
        }
    }

    public static boolean isFastTrackPrepaid(Context context) {
        if (context == null) {
            context = Application.getAppContext();
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_FAST_TRACK_PREPAID_KEY, false);
    }

    public static void setLastLoginType(Context context, String type) {
        if (context == null) {
            context = Application.getAppContext();
        }

        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        sp.edit().putString(LAST_LOGIN_TYPE_KEY, type).apply();
    }

    // Defaults to "POSTPAID". Step 2 of upgradeContentIfNeeded removes this key, so after
    // migration this default is returned until setLastLoginType writes again.
    public static String getLastLoginType(Context context) {
        if (context == null) {
            context = Application.getAppContext();
        }

        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        return sp.getString(LAST_LOGIN_TYPE_KEY, "POSTPAID");
    }

    // Uses the application context directly, with no parameter or null check. Enabling switches
    // off DT biometrics, DT remember-me and remember-me. Each of those calls passes false, so none
    // of them calls back into this method.
    public static void enableBiometrics(boolean enable) {
        Context context = Application.getAppContext();

        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        sp.edit().putBoolean(IS_BIOMETRICS_ENABLED_KEY, enable).apply();

        if (enable) {
            enableDTBiometrics(false);

            enableDTRememberMe(false);
            setRemember(null, false);
        }
    }

    // The flag alone is not enough: the biometric user type must also share a bit with the NonDT
    // mask. A stored type of 0 therefore reads as disabled even when the flag is true.
    public static boolean isBiometricsEnabled() {
        Context context = Application.getAppContext();

        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        return sp.getBoolean(IS_BIOMETRICS_ENABLED_KEY, false) && ((getBiometricUserType() & Constant.My3LoginV3UserTypeNonDT) != 0);
    }

    // The mirror of enableBiometrics: enabling switches off ordinary biometrics and both
    // remember-me flags. Disabling writes only this flag.
    public static void enableDTBiometrics(boolean enable) {
        Context context = Application.getAppContext();

        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        sp.edit().putBoolean(IS_DT_BIOMETRICS_ENABLED_KEY, enable).apply();

        if (enable) {
            enableBiometrics(false);

            enableDTRememberMe(false);
            setRemember(null, false);
        }
    }

    // True only when the flag is set and the user type has a bit in the DT mask, which is why
    // enablePrepaidBiometrics sets the DT type after enabling.
    public static boolean isDTBiometricsEnabled() {
        Context context = Application.getAppContext();

        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        return sp.getBoolean(IS_DT_BIOMETRICS_ENABLED_KEY, false) && ((getBiometricUserType() & Constant.My3LoginV3UserTypeDT) != 0);
    }

    // Stored as plain text in the config file, so it survives cleanPrefence. The DT password is
    // kept encrypted in the user file.
    public static void setDTUsername(String username) {
        Context context = Application.getAppContext();

        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        sp.edit().putString(DT_USERNAME_KEY, username).apply();
    }

    public static String getDTUsername() {
        Context context = Application.getAppContext();

        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        return sp.getString(DT_USERNAME_KEY, "");
    }

    // Encrypted into the user file. Read it back through getDTPassword.
    public static void setDTPassword(String password) {
        Context context = Application.getAppContext();

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_USERINFO, Context.MODE_PRIVATE);
        password = SecurityCache.getInstance(context).encryptString(password);
        sharedPreferences.edit().putString(DT_PASSWORD_KEY, password).apply();
    }

    public static String getDTPassword() {
        Context context = Application.getAppContext();

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_USERINFO, Context.MODE_PRIVATE);
        String password = sharedPreferences.getString(DT_PASSWORD_KEY, "");
        return SecurityCache.getInstance(context).decryptString(password);
    }

    // The request is forced off while either biometric mode is on. When it stays on, it clears
    // remember-me through setRemember(false), which does not call back here.
    public static void enableDTRememberMe(boolean enable) {
        enable = enable && !isDTBiometricsEnabled() && !isBiometricsEnabled();

        Context context = Application.getAppContext();

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_USERINFO, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(IS_DT_REMEMBER_ME_ENABLED_KEY, enable).apply();

        if (enable) {
            setRemember(context, false);
        }
    }

    public static boolean isDTRememberMeEnabled() {
        Context context = Application.getAppContext();

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_USERINFO, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_DT_REMEMBER_ME_ENABLED_KEY, false);
    }


    // Stores the current time in epoch milliseconds. The getter returns 0 when nothing has been
    // saved.
    public static void saveLastLoginTimestamp() {
        Context context = Application.getAppContext();

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        sharedPreferences.edit().putLong(LAST_LOGIN_TIMESTAMP_KEY, System.currentTimeMillis()).apply();
    }

    public static long getLastLoginTimestamp() {
        Context context = Application.getAppContext();

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        return sharedPreferences.getLong(LAST_LOGIN_TIMESTAMP_KEY, 0);
    }

    // Stores the current time in epoch milliseconds under the DT key. getLastDTLoginTimestamp
    // returns 0 when nothing has been saved.
    public static void saveLastDTLoginTimestamp() {
        Context context = Application.getAppContext();

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        sharedPreferences.edit().putLong(LAST_DT_LOGIN_TIMESTAMP_KEY, System.currentTimeMillis()).apply();
    }

    public static long getLastDTLoginTimestamp() {
        Context context = Application.getAppContext();

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        return sharedPreferences.getLong(LAST_DT_LOGIN_TIMESTAMP_KEY, 0);
    }

    // The value is a bit field that the biometric checks test with & against Constant masks. This
    // call overwrites the whole value rather than adding a bit.
    public static void setBiometricUserType(int userType) {
        Context context = Application.getAppContext();

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(BIOMETRIC_USER_TYPE_KEY, userType).apply();
    }

    // Defaults to 0, which shares no bits with any mask, so both biometric checks read false until
    // a type is set.
    public static int getBiometricUserType() {
        Context context = Application.getAppContext();

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(BIOMETRIC_USER_TYPE_KEY, 0);
    }

    // Overwrites the whole DT user type in the config file. getDTUserType returns 0 when it is
    // absent.
    public static void setDTUserType(int userType) {
        Context context = Application.getAppContext();

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(DT_USER_TYPE_KEY, userType).apply();
    }

    public static int getDTUserType() {
        Context context = Application.getAppContext();

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(DT_USER_TYPE_KEY, 0);
    }

    // Fast-track users count as postpaid because setToFastTrackPrepaid clears the prepaid flag.
    public static int getUserType() {
        Context context = Application.getAppContext();

        // Only the prepaid or postpaid type is returned. No DT type comes from this method.
        return getPrepaid(context) ? Constant.My3LoginV3UserTypePrepaid : Constant.My3LoginV3UserTypePostpaid;
    }

    // Stored as plain text in the user file, unlike the session token, and cleared by
    // cleanPrefence.
    public static void setToken1(String token) {
        Context context = Application.getAppContext();

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_USERINFO, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(TOKEN_1_KEY, token).apply();
    }

    public static String getToken1() {
        Context context = Application.getAppContext();

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_USERINFO, Context.MODE_PRIVATE);
        return sharedPreferences.getString(TOKEN_1_KEY, "");
    }

    // Stored as plain text in the user file, like token 1. It reads back as an empty string when
    // absent.
    public static void setToken2(String token) {
        Context context = Application.getAppContext();

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_USERINFO, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(TOKEN_2_KEY, token).apply();
    }

    public static String getToken2() {
        Context context = Application.getAppContext();

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_USERINFO, Context.MODE_PRIVATE);
        return sharedPreferences.getString(TOKEN_2_KEY, "");
    }

    public static boolean isBackgroundLocationReportDisabled() {
        Context context = Application.getAppContext();

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_BACKGROUND_LOCATION_REPORT_DISABLED_KEY, false);
    }

    // Passing true makes isBackgroundLocationReportDisabled return true. The flag lives in the
    // config file, so it survives cleanPrefence.
    public static void disableBackgroundLocationReport(boolean disable) {
        Context context = Application.getAppContext();

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(IS_BACKGROUND_LOCATION_REPORT_DISABLED_KEY, disable).apply();
    }

    // Stored as plain text in the config file, so it survives cleanPrefence. getFcmToken returns
    // an empty string when none is saved.
    public static void setFcmToken(String token) {
        Context context = Application.getAppContext();

        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        sp.edit().putString(FCM_TOKEN_KEY, token).apply();
    }

    public static String getFcmToken() {
        Context context = Application.getAppContext();

        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        return sp.getString(FCM_TOKEN_KEY, "");
    }
}
