/*
 * Holds a result code and one customer profile: identity, class, contract and expiry dates,
 * contact and QR data, plus wide, retention and money-back banner fields.
 */
package com.hk3.i3.Utils.Object;

import java.io.Serializable;

public class ProfileObject implements Serializable {
    public RcObject rc;
    public Profile data;

    public static class Profile implements Serializable {
        /**
         * The REQUIRED tags are comments only; nothing in this class checks them, so these fields
         * can still be null.
         */
        public String name;                 // REQUIRED
        public String msisdn;               // REQUIRED
        public String custClass;            // REQUIRED
        public String contractEndDate;
        public String expiredDate;          // REQUIRED
        public String directLine;
        public String assistantName;
        /**
         * customerClass is a separate field from custClass, and each is set on its own.
         */
        public String customerClass;
        public String qrCode;
        public String wideBannerImageUrl;
        public String wideBannerActionUrl;

        public String retentionBannerImageUrl;
        public String retentionBannerActionUrl;
        public String retentionBannerColor1;
        public String retentionBannerColor2;

        public String moneyBackEntryPoint;
        public String moneyBackStateA;
        public String moneyBackStateI;
    }
}
