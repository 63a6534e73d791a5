/*
 * Robolectric shadow that replaces the two static GifViewUtils entry points so neither tries to
 * decode a GIF.
 */
package com.hk3.i3;

import android.net.Uri;
import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part for GifImageView: the GIF library decodes with its own native library, built for
 * Android devices only, which the host JVM cannot load. Here a GifImageView shows its image resource
 * as a plain ImageView does (the library's own fallback when a resource is not a GIF).
 */
@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class ShadowGifViewUtils {

    @Implementation
    protected static boolean setResource(ImageView view, boolean isSrc, int resId) {
        // Returning false tells the caller the resource was not handled as a GIF, so the view
        // keeps its plain ImageView behaviour.
        return false;
    }

    @Implementation
    protected static boolean setGifImageUri(ImageView imageView, Uri uri) {
        return false;
    }
}
