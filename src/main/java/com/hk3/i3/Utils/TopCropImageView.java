package com.hk3.i3.Utils;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that scales its drawable uniformly to fill the padded frame and anchors it at the
 * top-left, so any overflow is cropped from the right or bottom.
 */
public class TopCropImageView extends ImageView {

    public TopCropImageView(Context context) {
        super(context);
        setup();
    }

    public TopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public TopCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    private void setup() {
        // MATRIX is required for the matrix set in setFrame to take effect; other scale types
        // would replace it.
        this.setScaleType(ScaleType.MATRIX);
        this.setAdjustViewBounds(false);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {

        // With no drawable there are no intrinsic sizes to scale against, so layout proceeds
        // unchanged.
        if (getDrawable() == null)
            return super.setFrame(l, t, r, b);

        // Get the current image matrix
        Matrix matrix = getImageMatrix();

        // Get the space available for the image
        int availableWidth = r - l - getPaddingLeft() - getPaddingRight();
        int availableHeight = b - t - getPaddingTop() - getPaddingBottom();
        // Get the size of the image to be scaled
        int myIntrinsicWidth = getDrawable().getIntrinsicWidth();
        int myIntrinsicHeight = getDrawable().getIntrinsicHeight();

        // Scale by height if the image is relatively wider, otherwise by width
        if (myIntrinsicWidth * availableHeight > myIntrinsicHeight * availableWidth) {
            // Calculate the necessary scale
            float myScaleFactor = (float) availableHeight / myIntrinsicHeight;

            // Performing the scale operation
            matrix.setScale(myScaleFactor, myScaleFactor);
            // Only a scale is set, with no translation, which is what keeps the image pinned to
            // the top.
            setImageMatrix(matrix);
        } else {
            float myScaleFactor = (float) availableWidth / myIntrinsicWidth;
            matrix.setScale(myScaleFactor, myScaleFactor);
            setImageMatrix(matrix);

        }

        // The matrix is computed from the new bounds before the frame is applied, so the first
        // draw at this size already uses it.
        return super.setFrame(l, t, r, b);
    }
}
