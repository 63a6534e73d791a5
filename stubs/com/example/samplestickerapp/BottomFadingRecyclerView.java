// Stand-in for BottomFadingRecyclerView of WhatsApp's sticker sample app (com.example.samplestickerapp,
// source only, no artifact): a vertical list whose bottom edge fades out while more rows follow.
package com.example.samplestickerapp;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class BottomFadingRecyclerView extends RecyclerView {

    public BottomFadingRecyclerView(Context context) {
        this(context, null);
    }

    public BottomFadingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalFadingEdgeEnabled(true);
    }

    @Override
    protected float getTopFadingEdgeStrength() {
        return 0f;
    }
}
