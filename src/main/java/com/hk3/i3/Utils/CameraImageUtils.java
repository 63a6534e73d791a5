/*
 * Opens the image Uri three times: once to read only its size, once to decode it with the chosen
 * sample size, and once to read its EXIF orientation. Each stream is closed by try-with-resources.
 * calculateInSampleSize turns the size into a power of two, and rotateImage returns a rotated copy
 * when the orientation calls for one.
 */
package com.hk3.i3.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads a photo the camera has written, sampled down while both sides stay at or above MAX_SIZE
 * px, and turned upright by its EXIF orientation.
 */
public class CameraImageUtils {
    /**
     * Lower bound in px for both sides after sampling. A photo already smaller than this is
     * decoded at full size.
     */
    private static final int MAX_SIZE = 1024;

    public static Bitmap handleSamplingAndRotationBitmap(Context context, Uri imageUri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixels are
        // loaded.
        options.inJustDecodeBounds = true;
        try (InputStream input = context.getContentResolver().openInputStream(imageUri)) {
            BitmapFactory.decodeStream(input, null, options);
        }

        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap;
        try (InputStream input = context.getContentResolver().openInputStream(imageUri)) {
            bitmap = BitmapFactory.decodeStream(input, null, options);
        }
        // decodeStream returns null for data it cannot decode; this line turns that into the
        // method's IOException.
        if (bitmap == null) throw new IOException("Cannot decode " + imageUri);

        int orientation;
        // Read from a fresh stream because the earlier ones were consumed and closed. A missing
        // tag counts as normal orientation.
        try (InputStream input = context.getContentResolver().openInputStream(imageUri)) {
            orientation = new ExifInterface(input).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        }
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateImage(bitmap, 90);
            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateImage(bitmap, 180);
            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateImage(bitmap, 270);
            // Normal and mirrored orientations return the bitmap as decoded.
            default:
                return bitmap;
        }
    }

    /**
     * The largest power of two that keeps both sides at or above MAX_SIZE after sampling.
     */
    private static int calculateInSampleSize(int width, int height) {
        int inSampleSize = 1;
        // For example, 4032x3024 at sample 2 gives 2016x1512, which is still at or above 1024. At
        // sample 4 the width would be 1008, so the loop stops at 2. A side under 2048 keeps the
        // sample at 1.
        while (width / (inSampleSize * 2) >= MAX_SIZE && height / (inSampleSize * 2) >= MAX_SIZE) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    private static Bitmap rotateImage(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The unrotated bitmap is recycled, so callers must use only the returned one.
        bitmap.recycle();
        return rotated;
    }
}
