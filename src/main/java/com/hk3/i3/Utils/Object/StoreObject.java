/*
 * Models a store-list response, an rc value plus a list of shops whose fields are kept as strings,
 * and turns a shop's service flags into display labels. getProvideList is the only logic: it reads
 * twelve flag fields of one Shop and looks up the string resource for each one that is set. Both
 * classes implement Serializable, so whole instances can go through Java serialization.
 */
package com.hk3.i3.Utils.Object;

import android.content.Context;

import com.hk3.i3.R;

import java.io.Serializable;
import java.util.ArrayList;

public class StoreObject implements Serializable {
    public RcObject rc;
    public ArrayList<Shop> data;

    /**
     * Labels come out in the fixed order of the checks below, not the order the fields are
     * declared. For example, a shop with only payment and wifi set to "YES" yields [payment label,
     * Wi-Fi label], and a shop with no flag set yields an empty list. The match is exact and
     * case-sensitive, so "yes" or "Y" counts as not offered. Every checked field must be non-null,
     * because equals is called on it.
     */
    public static ArrayList<String> getProvideList(Context context, Shop shop) {
        ArrayList<String> list = new ArrayList<>();
        if (shop.networkServiceMobile.equals("YES")) {
            list.add(context.getString(R.string.s_networkServiceMobile));
        }
        if (shop.networkServiceFixed.equals("YES")) {
            list.add(context.getString(R.string.s_networkServiceFixed));
        }
        if (shop.simCardReplacement.equals("YES")) {
            list.add(context.getString(R.string.s_simCardReplacement));
        }
        if (shop.accountTransfer.equals("YES")) {
            list.add(context.getString(R.string.s_accountTransfer));
        }
        if (shop.serviceChange.equals("YES")) {
            list.add(context.getString(R.string.s_serviceChange));
        }
        // reserve1 feeds the change-mobile-number label, and reserve2 further down feeds the
        // e-self-service label.
        if (shop.reserve1.equals("YES")) {
            list.add(context.getString(R.string.s_changeMobileNumber));
        }
        if (shop.inquiry.equals("YES")) {
            list.add(context.getString(R.string.s_inquiry));
        }
        if (shop.autoPay.equals("YES")) {
            list.add(context.getString(R.string.s_autoPay));
        }
        if (shop.payment.equals("YES")) {
            list.add(context.getString(R.string.s_payment));
        }
        if (shop.reserve2.equals("YES")) {
            list.add(context.getString(R.string.s_eSelfService));
        }
        if (shop.supreme.equals("YES")) {
            list.add(context.getString(R.string.s_supreme));
        }
        if (shop.wifi.equals("YES")) {
            list.add(context.getString(R.string.s_wifi));
        }
        return list;
    }
    public static class Shop implements Serializable {
        public String latitude;
        public String longitude;
        public String regionChi;
        public String address;
        public String region;
        public String sortID;
        public String serivceHoursHolidays;
        public String shopType;
        public String phone;
        public String reserve1;
        public String district;
        public String regionEng;
        public String shopID;
        public String payment;
        public String networkServiceFixed;
        public String supreme;
        public String serviceHoursNormal;
        public String wifi;
        public String accountTransfer;
        public String reserve2;
        public String reserve3;
        public String reserve4;
        public String reserve5;
        public String autoPay;
        public String serviceChange;
        public String serivceHoursSat;
        public String simCardReplacement;
        public String inquiry;
        public String networkServiceMobile;
        /**
         * Starts at -1 rather than the float default of 0.
         */
        public float distance = -1;

    }
}
