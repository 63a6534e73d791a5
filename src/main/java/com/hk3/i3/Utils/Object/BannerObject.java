/*
 * Holds banner results as a result code plus data with a banner list and a category list. Each
 * banner carries target, action, English and Chinese images, a start and end date and an ordering
 * value, all as strings except the boxed SSO flag.
 */
package com.hk3.i3.Utils.Object;

import java.io.Serializable;
import java.util.ArrayList;

public class BannerObject implements Serializable {
    /*
        Note:
        1. bannerType = image
        2. targetType = app action
        3. category = homeDiscover
     */

    public RcObject rc;
    public DATA data;

    public static class DATA implements Serializable {
        public ArrayList<BannerList> bannerList;
        public ArrayList<String> categoryList;
    }

    public static class BannerList implements Serializable {
        public String id;
        public String category;
        public String title;
        public String bannerType;
        public String targetType;
        public String targetId;
        public String content;
        public String imageBannerEN;
        public String imageBannerTC;
        public String actionType; // 1=Account, 2=Plan, 3=Roaming, 4=Store/Shop, 5=Event/News, 6=Configuration, 7=InternetSlider
        public String actionValue;
        public String startDate;
        public String endDate;
        /**
         * sequence is a String, so sorting it as text puts "10" before "2" unless it is parsed
         * first.
         */
        public String sequence;
        /**
         * This is a boxed Boolean, so it can be null as well as true or false.
         */
        public Boolean isSSOLogin;
    }
}
