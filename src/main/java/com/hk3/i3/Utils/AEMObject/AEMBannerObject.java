/*
 * Maps a serializable list of banner items, each holding single-value wrappers, into a
 * `BannerObject` that `convertToBannerObject` builds with response code 1000. Each item becomes
 * one `BannerList` entry, with image paths prefixed by `Environment.server`. The entries are then
 * sorted by their numeric sequence, smallest first. Every item and every nested element must be
 * non-null, or the conversion throws a `NullPointerException`.
 */
package com.hk3.i3.Utils.AEMObject;

import com.hk3.i3.Utils.Environment;
import com.hk3.i3.Utils.Object.BannerObject;
import com.hk3.i3.Utils.Object.RcObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AEMBannerObject implements Serializable {
    /**
     * Stays null until filled, and `convertToBannerObject` loops over it with no null check, so it
     * must be set before conversion.
     */
    public List<Item> items = null;

    public static class Item implements Serializable {
        public Elements elements;

        public static class Elements implements Serializable {
            public Id id;
            public Image image;
            public ImageDesc imageDesc;
            public CtaUrl ctaUrl;
            public SortId sortID;

            public static class Id implements Serializable {
                public Integer value;
            }

            public static class Image implements Serializable {
                public String value;
            }

            public static class ImageDesc implements Serializable {
                public String value;
            }

            public static class CtaUrl implements Serializable {
                public String value;
            }

            public static class SortId implements Serializable {
                public Integer value;
            }
        }
    }

    public BannerObject convertToBannerObject() {
        BannerObject bannerObject = new BannerObject();
        bannerObject.rc = new RcObject();
        bannerObject.rc.rc = 1000;

        bannerObject.data = new BannerObject.DATA();
        bannerObject.data.bannerList = new ArrayList<>();
        for (AEMBannerObject.Item item : items) {
            BannerObject.BannerList bannerList = new BannerObject.BannerList();
            // String concatenation turns a null Integer into the text "null" instead of throwing.
            bannerList.id = "" + item.elements.id.value;
            bannerList.title = item.elements.imageDesc.value;
            // An empty or null image path leaves both image fields unset here, so no bare server
            // prefix is produced.
            if ((item.elements.image.value != null) && (!item.elements.image.value.isEmpty())) {
                // The same URL is used for both the EN and TC image fields.
                bannerList.imageBannerEN = Environment.server("https://aem.example") + item.elements.image.value;
                bannerList.imageBannerTC = Environment.server("https://aem.example") + item.elements.image.value;
            }
            bannerList.actionType = "URL";
            bannerList.actionValue = item.elements.ctaUrl.value;
            // A null sort ID becomes "null", which later fails to parse in the comparator.
            bannerList.sequence = "" + item.elements.sortID.value;
            bannerList.isSSOLogin = false;

            bannerObject.data.bannerList.add(bannerList);
        }

        Collections.sort(bannerObject.data.bannerList, new Comparator<BannerObject.BannerList>() {
            @Override
            public int compare(BannerObject.BannerList p1, BannerObject.BannerList p2) {
                int seq1 = 0;
                int seq2 = 0;

                // If the first parse fails, both values stay 0 and the entries compare equal. If
                // only the second fails, it counts as 0, so "3" against "null" gives 3 and the
                // unparsable entry sorts first.
                try {
                    seq1 = Integer.parseInt(p1.sequence);
                    seq2 = Integer.parseInt(p2.sequence);
                } catch (Exception e) {

                }
                // For sequences 2 and 5 this returns -3, so 2 comes first. `Collections.sort` is
                // stable, so equal sequences keep their input order.
                return seq1 - seq2; // Ascending
            }
        });

        return bannerObject;
    }
}
