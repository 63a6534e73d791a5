/*
 * Fills the layer with black at alpha 0x99 (153 of 255, about 60 percent opaque), so the activity
 * behind stays faintly visible.
 */
package com.ralnoro.mkt.mobile.sdk.iam;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

/**
 * The dimmed full-screen layer an in-app message sits on; the message is placed in it with
 * RelativeLayout rules.
 */
public class ShadeView extends RelativeLayout {
    public ShadeView(Context context) {
        super(context);
        setBackgroundColor(Color.argb(0x99, 0, 0, 0));
    }
}
