/*
 * Models a home-screen response as a tree of Serializable holders. DATA groups a member part,
 * three pages and a registration part, and the pages hold lists of sections, offers and banners.
 * Banner is the shared leaf type, reused by shop sections, shop and topic promotions, topic news
 * and offers. None of these classes has logic: every field is filled by whatever builds the object
 * and stays null if left unset.
 */
package com.hk3.i3.Utils.Object;

import java.io.Serializable;
import java.util.ArrayList;

public class _3GamerHomeObject implements Serializable {
    public static class DATA implements Serializable {
        public Member member;
        public ShopPage shopPage;
        public OfferPage offerPage;
        public TopicPage topicPage;
        public Registration registration;
    }

    public static class Registration implements Serializable {
        public String preHTML;
        public String postHTML;
    }

    public static class Member implements Serializable {
        public String type;
        public String greeting;
    }

    public static class ShopPage implements Serializable {
        public String name;
        public ArrayList<Section> sectionList;
        public ArrayList<Banner> promotionList;
    }

    public static class OfferPage implements Serializable {
        public String name;
        public ArrayList<Offer> offerList;
    }

    public static class TopicPage implements Serializable {
        public String name;
        public ArrayList<Banner> newsList;
        public ArrayList<Banner> promotionList;
        public String tncURL;
        public String newsTitle;
    }

    public static class Section implements Serializable {
        public String title;
        public String desc;
        public ArrayList<Banner> bannerList;
    }

    /**
     * The same type backs five different lists here. actionType and actionValue are free strings,
     * so which values are valid is decided by the code that reads them.
     */
    public static class Banner implements Serializable {
        public String bannerID;
        /**
         * These primitive booleans default to false when absent, unlike the String fields, which
         * default to null.
         */
        public boolean noBottomNav;
        public boolean isSSOLogin;
        public String title;
        public String title2;
        public String imageBanner;
        public String actionType;
        public String actionValue;
        public String lastModifiedDate;
        public boolean claimed;
        public String claimedTitle;
    }

    public static class Offer implements Serializable {
        public String offerID;
        public String title;
        public String name;
        public ArrayList<Banner> bannerList;
    }


    public RcObject rc;
    public DATA data;

}
