// Stand-in for androidx.percentlayout.widget.PercentLayoutHelper (androidx.percentlayout, served
// only by Google's Maven repository): the percentage sizes of a PercentFrameLayout child.
package androidx.percentlayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.hk3.i3.R;

public class PercentLayoutHelper {

    /**
     * Sizes of one child: widthPercent and heightPercent are fractions of the parent (negative when
     * unset); aspectRatio is width / height and gives the missing side when one side is 0.
     */
    public static class PercentLayoutInfo {
        public float widthPercent = -1f;
        public float heightPercent = -1f;
        public float aspectRatio;

        private int savedWidth, savedHeight;

        /**
         * Only width, height and aspect ratio are read in this stub. The androidx class also reads
         * and applies margin percentages for the left, top, right, bottom, start and end margins.
         */
        static PercentLayoutInfo read(Context context, AttributeSet attrs) {
            PercentLayoutInfo info = new PercentLayoutInfo();
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PercentLayout_Layout);
            info.widthPercent = a.getFraction(R.styleable.PercentLayout_Layout_layout_widthPercent, 1, 1, -1f);
            info.heightPercent = a.getFraction(R.styleable.PercentLayout_Layout_layout_heightPercent, 1, 1, -1f);
            info.aspectRatio = a.getFraction(R.styleable.PercentLayout_Layout_layout_aspectRatio, 1, 1, 0f);
            a.recycle();
            return info;
        }

        /** Writes the computed sizes into params for one measure pass; restore puts back the given ones. */
        void apply(ViewGroup.MarginLayoutParams params, int parentWidth, int parentHeight) {
            savedWidth = params.width;
            savedHeight = params.height;
            if (widthPercent >= 0) {
                params.width = Math.round(parentWidth * widthPercent);
            } else if (params.width == ViewGroup.LayoutParams.MATCH_PARENT && aspectRatio > 0) {
                params.width = Math.max(0, parentWidth - params.leftMargin - params.rightMargin);
            }
            if (heightPercent >= 0) {
                params.height = Math.round(parentHeight * heightPercent);
            }
            if (aspectRatio > 0) {
                if (params.height == 0 && params.width > 0) {
                    params.height = Math.round(params.width / aspectRatio);
                } else if (params.width == 0 && params.height > 0) {
                    params.width = Math.round(params.height * aspectRatio);
                }
            }
        }

        void restore(ViewGroup.LayoutParams params) {
            params.width = savedWidth;
            params.height = savedHeight;
        }
    }
}
