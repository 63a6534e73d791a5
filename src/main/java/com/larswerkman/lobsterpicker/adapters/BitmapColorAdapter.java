/*
 * Treats each row of a decoded bitmap resource as one color position and each column in that row
 * as a shade. A transparent pixel marks where a row's shades end, so a gradient image with a
 * transparent background can give rows of different lengths.
 */
package com.larswerkman.lobsterpicker.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.larswerkman.lobsterpicker.ColorAdapter;

/**
 * {@link ColorAdapter} to make use of a gradient bitmap.
 * The background may be transparent for the given bitmap.
 */
public class BitmapColorAdapter implements ColorAdapter {
    private Bitmap bitmap;

    public BitmapColorAdapter(Context context, int bitmap) {
        this.bitmap = BitmapFactory.decodeResource(context.getResources(), bitmap);
    }

    /**
     * Reads the pixel at column shade of row position. While the pixel read is transparent, it
     * re-reads the row and steps shade down, and it returns the first opaque color it reads.
     */
    @Override public int color(int position, int shade) {
        int color = bitmap.getPixel(shade, position);
        while (color == Color.TRANSPARENT) {
            color = bitmap.getPixel(shade, position);
            shade--;
        }
        return color;
    }

    @Override public int size() {
        return bitmap.getHeight();
    }

    /**
     * Scans one full row and returns the index of its first transparent pixel. For a 10-pixel row
     * that is opaque in columns 0 to 6 and transparent from 7, the result is 7. A row with no
     * transparent pixel gives the full width.
     */
    @Override public int shades(int position) {
        int[] pixels = new int[bitmap.getWidth()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, position, bitmap.getWidth(), 1);
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] == Color.TRANSPARENT) {
                return i;
            }
        }
        return bitmap.getWidth();
    }
}
