/*
 * Holds a result code and a membership detail: HTML status text, banners and menu items that reuse
 * BannerObject.BannerList and AllMenuObject.Item, a spending list and cycle settings.
 */
package com.hk3.i3.Utils.Object;

import java.io.Serializable;
import java.util.ArrayList;

public class MembershipDetailObject implements Serializable {
    /*
        Note:
        1. maxNumOfCycle/ cyclesDuration
        2. menuList: Nullable
        3. spendingList: Nullable
        4. spendingList:0 -> empty(0)
        5. bannerList: Nullable
     */
    public RcObject rc;
    public MembershipDetail data;

    public static class MembershipDetail implements Serializable {
        public String bannerTitle;
        public String statusHTML;
        public String statusHTML2;
        public ArrayList<BannerObject.BannerList> bannerList;
        public ArrayList<Integer> spendingList;
        public ArrayList<AllMenuObject.Item> menuList;
        public String cyclesDuration;
        /**
         * These are primitive ints, so they read 0 when never set.
         */
        public int maxNumOfCycle;
        public int spendingRequired; // Default: 0

        /**
         * This is a primitive flag that reads false unless set.
         */
        public boolean isHotPickBanner;
    }
}
