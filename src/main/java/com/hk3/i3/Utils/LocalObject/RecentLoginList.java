/*
 * Keeps a list of recent logins, newest first and capped at MAX_SIZE, where each entry is a number
 * with a default flag and a type. An addition goes to the front after any case-insensitive
 * duplicate is removed. When the list grows too long, non-default entries are dropped from the
 * back. checkData repairs a list that is null, holds invalid entries or is too long.
 * setDefaultLoginObject with true clears the flag on every other entry.
 */
package com.hk3.i3.Utils.LocalObject;

import java.io.Serializable;
import java.util.ArrayList;

public class RecentLoginList implements Serializable {

    public ArrayList<LoginObject> loginObjectList = new ArrayList<>();

    public final static int MAX_SIZE = 30;

    /**
     * Run this whenever the list may be null, because the other methods index it directly. The
     * loop walks backward so that removing index i never skips the entry that shifts into it.
     */
    public void checkData()
    {
        if (loginObjectList == null) {
            loginObjectList = new ArrayList<>();
            return ;
        }

        for (int i = loginObjectList.size() - 1; i >= 0; i--) {
            if (!loginObjectList.get(i).isValid()) {
                loginObjectList.remove(i);
            }
        }

        if (loginObjectList.size() > MAX_SIZE) {
            // Keeps the first 30 entries, which are the newest because additions insert at index
            // 0. Unlike the trim in addRecentLoginObject, this one ignores the default flag.
            loginObjectList = new ArrayList<>(loginObjectList.subList(0, MAX_SIZE));
        }
    }


    public void addRecentLoginObject(LoginObject loginObject) {
        if (loginObject == null || !loginObject.isValid()) {
            return ;
        }
        // Removing first means that re-adding a number moves it to the front. For example, adding
        // "a1" when "A1" sits at index 2 leaves one entry, at index 0.
        removeRecentLoginObject(loginObject.msisdn);
        loginObjectList.add(0, loginObject);
        // With isDefault true this clears every other entry's flag. With false it only resets the
        // matching entry, which is the one just inserted.
        setDefaultLoginObject(loginObject.msisdn, loginObject.isDefault);

        // Trims from the back but skips default entries, so a default login survives even when it
        // is the oldest. For example, 31 entries whose last one is default lose index 29 instead.
        if (loginObjectList.size() > MAX_SIZE) {
            for (int i = loginObjectList.size() - 1; i >= 0; i--) {
                if (!loginObjectList.get(i).isDefault) {
                    loginObjectList.remove(i);
                    if (loginObjectList.size() <= MAX_SIZE) {
                        break;
                    }
                }
            }
        }
    }

    public void removeRecentLoginObject(String msisdn) {
        if (msisdn == null) {
            return ;
        }
        for (int i = loginObjectList.size() - 1; i >= 0; i--) {
            // Assumes entries have a non-null msisdn, which isValid guarantees for anything added
            // through addRecentLoginObject. Every case-insensitive match is removed.
            if (loginObjectList.get(i).msisdn.equalsIgnoreCase(msisdn)) {
                loginObjectList.remove(i);
            }
        }
    }

    /**
     * Returns the first flagged entry from the front, or null when none is flagged.
     */
    public LoginObject getDefaultLoginObject() {
        for (int i = 0; i < loginObjectList.size(); i++) {
            LoginObject loginObject = loginObjectList.get(i);
            if (loginObject.isDefault) {
                return loginObject;
            }
        }
        return null;
    }

    public void setDefaultLoginObject(String msisdn, boolean isDefault) {
        for (int i = 0; i < loginObjectList.size(); i++) {
            LoginObject loginObject = loginObjectList.get(i);
            if (loginObject.msisdn.equalsIgnoreCase(msisdn)) {
                loginObject.isDefault = isDefault;
            }
            else if (isDefault) {
                loginObject.isDefault = false;
            }
        }
    }

    public LoginObject getLoginObject(String msisdn) {
        if (msisdn == null) {
            return null;
        }

        for (int i = 0; i < loginObjectList.size(); i++) {
            LoginObject loginObject = loginObjectList.get(i);
            // Calls equalsIgnoreCase on the argument, so an entry with a null msisdn doesn't
            // throw. The first match from the front wins.
            if (msisdn.equalsIgnoreCase(loginObject.msisdn)) {
                return loginObject;
            }
        }

        return null;
    }


    public static class LoginObject implements Serializable {
        public String msisdn;
        public boolean isDefault;
        public int type = LoginObject.LOGIN_OBJECT_TYPE_UNKNOWN;

        public final static int LOGIN_OBJECT_TYPE_UNKNOWN = 0;
        public final static int LOGIN_OBJECT_TYPE_POSTPAID = 1;
        public final static int LOGIN_OBJECT_TYPE_PREPAID = 2;
        public final static int LOGIN_OBJECT_TYPE_FAST_TRACK_PREPAID = 3;
        public final static int LOGIN_OBJECT_TYPE_DT_PREPAID = 3;
        public final static int LOGIN_OBJECT_TYPE_DT_POSTPAID = 4;
        public final static int LOGIN_OBJECT_TYPE_DT = 5;

        public final static int FIRST_LOGIN_OBJECT_TYPE = LoginObject.LOGIN_OBJECT_TYPE_UNKNOWN;
        public final static int LAST_LOGIN_OBJECT_TYPE = LoginObject.LOGIN_OBJECT_TYPE_DT;

        public LoginObject(String msisdn, boolean isDefault) {
            this.msisdn = msisdn;
            this.isDefault = isDefault;
            this.type = LoginObject.LOGIN_OBJECT_TYPE_UNKNOWN;
        }

        public LoginObject(String msisdn, boolean isDefault, int type) {
            this.msisdn = msisdn;
            this.isDefault = isDefault;
            this.type = type;
        }

        /**
         * Requires a non-empty msisdn and a type from 0 to 5. For example, type 6 or an empty
         * number fails, so checkData drops the entry and addRecentLoginObject ignores it.
         */
        public boolean isValid() {
            if (msisdn != null && msisdn.length() > 0 && type >= LoginObject.FIRST_LOGIN_OBJECT_TYPE && type <= LoginObject.LAST_LOGIN_OBJECT_TYPE) {
                return true;
            }
            return false;
        }

        @Override
        public String toString() {
            return msisdn;
        }

    }

}
