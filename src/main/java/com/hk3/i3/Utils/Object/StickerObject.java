/*
 * Holds a result code and sticker data: raw metadata JSON text, a list of packs with version and
 * download URL, and a list of banners with title, image, style and added state.
 */
package com.hk3.i3.Utils.Object;

import java.io.Serializable;
import java.util.ArrayList;

public class StickerObject implements Serializable {
    public RcObject rc;
    public Data data;

    public static class Data implements Serializable {
        /**
         * The metadata stays a raw JSON string, so reading it needs a separate parse.
         */
        public String metaDataJSON;
        public ArrayList<Misc> miscList;
        public ArrayList<Banner> bannerList;
    }

    public static class Misc implements Serializable {
        public String version;
        public String packID;
        public String downloadURL;
    }

    public static class Banner implements Serializable {
        public String title;
        public String imageBanner;
        public String style;
        /**
         * This is a primitive flag that reads false unless set.
         */
        public boolean isAdded;
        public String packID;
    }
}
