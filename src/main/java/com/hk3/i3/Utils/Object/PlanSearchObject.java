/*
 * Holds a result code and a flat list of plans. Each plan mixes general details, roaming charge
 * fields and extra target, network and region fields, and any group may be left unset.
 */
package com.hk3.i3.Utils.Object;

import java.io.Serializable;
import java.util.ArrayList;

public class PlanSearchObject implements Serializable {
    public RcObject rc;
    public ArrayList<Plan> data;

    public static class Plan implements Serializable {
        public String name; // only name and image is needed
        public String image;
        public String code;
        public String id;
        public String status;
        public String tncLink;
        public String content;
        /**
         * sequence is text, so it orders lexically unless parsed.
         */
        public String sequence;
        public String htmlDetail;

        // Plan
        public String dailyCharge;
        public String dailyChargeLabel;
        public String dailyChargeValue;
        public String thereafterCharge;
        public String cappedCharge;
        public String roamingCode; // this code is as same as code
        public String networkRemark;
        public String networkDetail;
        /**
         * This is a boxed Boolean that may be null besides true or false.
         */
        public Boolean allow3RoamWifi;

        // Hutchgo
        public String targetType;
        public String targetValue;
        public String network;
        public String content3;
        public String content2;
        public String euroZone; // Hutchgo
    }
}
