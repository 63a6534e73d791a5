package com.ralnoro.mkt.mobile.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;

public class ImageHandler {

  private final static String TAG = ImageHandler.class.getSimpleName();

  

  /**
   * Convert dip (density-independent pixels) to pixels for the current
   * device and return the resulting value.
   * 
   * @param context
   * @param dips
   * @return the number of pixels
   */
  public static int pixelsToDip( Context context, int dips ) {
    // Convert into number of pixels for the target device density
    final float scale = context.getResources( ).getDisplayMetrics( ).density;

    // Add 0.5f to round the count to the nearest whole pixel
    return (int) ( dips * scale + 0.5f );
  }

  /**
   * Loads the byte content of the file at imageURI, and scales a bitmap of the
   * contents to the appropriate size if the file is an image.
   * 
   * @param Context
   *          context
   * @param String
   *          imageURI
   * @param int width, int height
   * @return the decoded bitmap, or null if it could not be loaded
   */
  public static Bitmap loadAndScaleImage(Context context, String imageURI, int width, int height) {
    Bitmap bitmap = null;

    // Need to scale the image for the alert, based on the density of the
    // particular device
    if (imageURI != null) {
    try {
      float scale = context.getResources().getDisplayMetrics().density;
      // Target size is in physical pixels; 100 x 50 at density 1.5 becomes 150 x 75, truncated
      // rather than rounded.
      int scaledWidth = (int) (width * scale);
      int scaledHeight = (int) (height * scale);
      SLog.d(TAG,"Device density is %f, target size %d x %d", scale, scaledWidth, scaledHeight);

      File imageFile = new File(imageURI);
        
        // read the image bounds first, then decode a sampled bitmap
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions so the sample size can be chosen without
        // allocating the full bitmap.
        options.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(imageFile)) {
          BitmapFactory.decodeStream(in, null, options);
        }
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;

        SLog.d(TAG, "Image is %d x %d", imageWidth, imageHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = calculateInSampleSize(options, scaledWidth, scaledHeight);

        SLog.d(TAG, "Sampling at %d", options.inSampleSize);

        // The file is opened a second time because the first stream was consumed by the bounds
        // pass.
        try (FileInputStream in = new FileInputStream(imageFile)) {
          bitmap = BitmapFactory.decodeStream(in, null, options);
        }

        if (bitmap == null) {
          SLog.e(TAG, "Unable to decode graphic file: " + imageURI);
          return null;
        }

      } catch (Exception ex) {
        // Any failure, including a missing file, returns null rather than propagating.
        SLog.e(ex, TAG, "Error reading image file: " + ex.getMessage());
        return null;
      }
    } else {
      SLog.e(TAG, "Null filename.");
    }

    return bitmap;
  }

  public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
    // Raw height and width of image
    final int height = options.outHeight;
    final int width = options.outWidth;
    int inSampleSize = 1;

    // A sample size of 1 is kept when the image already fits within the requested size in both
    // dimensions.
    if (height > reqHeight || width > reqWidth) {
      final int halfHeight = height / 2;
      final int halfWidth = width / 2;

      // Calculate the largest inSampleSize value that is a power of 2 and
      // keeps both
      // height and width larger than the requested height and width.
      while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
        inSampleSize *= 2;
      }
    }

    return inSampleSize;
  }

}
