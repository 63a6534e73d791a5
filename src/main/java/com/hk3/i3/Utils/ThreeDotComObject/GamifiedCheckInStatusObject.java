/*
 * Holds a check-in status and decides whether its banner should be shown. The banner layout is
 * judged only by the file extension that ends each image URL. Calling markAsSeen flips the flag,
 * so later shouldShowBanner calls on this object return false.
 */
package com.hk3.i3.Utils.ThreeDotComObject;

import com.hk3.i3.Utils.ValueUtils;

import java.io.Serializable;

public class GamifiedCheckInStatusObject implements Serializable {
    public int code;
    public String message;
    public String backgroundImage;
    public String checkinImage;
    public String checkinButtonImage;
    public String showBanner;
    public String targetURL;
    public String dailyTips;
    public String tipsTitle;
    public String changeConfigURL;

    private boolean isLottieUrl(String url) {
        if (url == null) {
            return false;
        }
        // Case-sensitive, so a URL ending in ".JSON" does not count.
        return url.endsWith(".json");
    }

    private boolean isImageUrl(String url) {
        if (url == null) {
            return false;
        }
        // A URL with a query after the extension, such as "a.png?v=2", fails this check.
        return url.endsWith(".png") ||
                url.endsWith(".jpg") ||
                url.endsWith(".jpeg") ||
                url.endsWith(".gif") ||
                url.endsWith(".webp");
    }

    public boolean shouldShowBanner() {

        return ValueUtils.isStringRepresentTrue(showBanner) &&
                (isBannerV1() || isBannerV2());
    }

    public void markAsSeen() {
        showBanner = "N";
    }

    /**
     * V1 needs a .json background plus two image URLs; V2 needs an image background and button,
     * and ignores checkinImage.
     */
    public boolean isBannerV1() {
        return isLottieUrl(backgroundImage) && isImageUrl(checkinButtonImage) && isImageUrl(checkinImage);
    }

    public boolean isBannerV2() {
        return isImageUrl(backgroundImage) && isImageUrl(checkinButtonImage);
    }
}
