/*
 * Holds a result code and an active-plan status: summary strings plus a list of plans. Each plan
 * carries naming, pricing, status, dates, usage counters, add-value settings, a target, country
 * images and a buy link.
 */
package com.hk3.i3.Utils.Object;

import java.io.Serializable;
import java.util.ArrayList;

public class PlanActiveObject implements Serializable {
    public RcObject rc;
    public Status data;

    /**
     * Status.total is a String, while each PlanList.total below is an int.
     */
    public static class Status implements Serializable {
        public String total;
        public String statusmessage;
        public String availableFlag;
        public ArrayList<PlanList> planList;
    }

    public static class PlanList implements Serializable {
        public String code;
        public String name;
        public String amount;
        public String content;
        public String statusName;
        public String statusDesc;
        public String image;
        public String roamingCode;
        public String status;
        public String rank;
        public String sequence;
        public String startDate;
        public String endDate;
        public String activeDate;
        /**
         * usage and total are primitive ints, so both read 0 when unset and need no null check.
         */
        public int usage;
        public int total;
        public String addValueType;
        public String addValueTarget;
        /**
         * This is a boxed Boolean, so it may be null.
         */
        public Boolean allowAddValue;
        public String targetType;
        public String targetValue;
        /**
         * Each entry pairs a countryCode with an imageURL string.
         */
        public ArrayList<CountryImage> countryImageList;
        public String eligibleCountries;
        public String buyName;
        public String buyURL;
    }

    public static class CountryImage implements Serializable {
        public String countryCode;
        public String imageURL;
    }
}
