/*
 * Holds a result code and the money-back entry point plus two state strings, the same three fields
 * that ProfileObject.Profile carries.
 */
package com.hk3.i3.Utils.Object;

import java.io.Serializable;

public class ProfileMoneyBackBannerObject implements Serializable {
    public RcObject rc;
    public ProfileMoneyBackBanner data;

    public static class ProfileMoneyBackBanner implements Serializable {
        public String moneyBackEntryPoint;
        public String moneyBackStateA;
        public String moneyBackStateI;
    }
}
