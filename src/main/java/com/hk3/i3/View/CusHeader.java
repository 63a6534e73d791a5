/*
 * Supplies a pull-to-refresh header for the SmartRefresh layout: a LinearLayout holding one 30dp
 * ImageView whose drawable paints a ring of twelve rounded spokes in fading grey. The layout
 * drives it through the RefreshHeader callbacks. onStateChanged hides the image when the state
 * returns to None and shows it while pulling, armed for release or refreshing. onStartAnimator and
 * onFinish forward to the drawable's start and stop. The drawable's geometry follows its bounds,
 * so the spoke size scales with the ImageView.
 */
package com.hk3.i3.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class CusHeader extends LinearLayout implements com.scwang.smartrefresh.layout.api.RefreshHeader {
    private CusProgressDrawable mProgressDrawable;
    private ImageView mProgressView;

    public CusHeader(Context context) {
        super(context);
        initView(context);
    }

    public CusHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CusHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Bottom gravity pins the spinner to the header's lower edge whenever the header is taller
        // than its 60dp minimum.
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        mProgressDrawable = new CusProgressDrawable();
        mProgressView = new ImageView(context);
        mProgressView.setImageDrawable(mProgressDrawable);
        addView(mProgressView, DensityUtil.dp2px(30), DensityUtil.dp2px(30));
        setMinimumHeight(DensityUtil.dp2px(60));
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move down together with the content rather than stay fixed
        // behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
        //头部动画开始显示
        mProgressDrawable.start();
    }

    @Override
    public void onPullingDown(float percent, int offset, int height, int extendHeight) {
        //手指开始下拉
    }

    @Override
    public void onReleasing(float percent, int offset, int height, int extendHeight) {
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
        //手指开始横向拖动Header
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        //头部动画结束
        mProgressDrawable.stop();
        // The returned 10 is the delay in milliseconds the layout waits after finishing before it
        // closes the header.
        return 10;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // States not listed, such as the finishing states, leave the visibility as it was.
        switch (newState){
            case None:
                mProgressView.setVisibility(INVISIBLE);
                break;
            case PullDownToRefresh:
                //下拉
                mProgressView.setVisibility(VISIBLE);
                break;
            case ReleaseToRefresh:
                //释放刷新
                mProgressView.setVisibility(VISIBLE);
                break;
            case Refreshing:
                //刷新
                mProgressView.setVisibility(VISIBLE);
                break;
        }
    }
    /**
     * Draws a static spinner: start, stop and isRunning do nothing, so the picture changes only
     * when it is redrawn with new bounds or a new color.
     */
    public static class CusProgressDrawable extends Drawable implements Animatable{

        /**
         * With this at 1, draw paints min(12, floor(12 * 1)) = 12 spokes; a value of 0.5 would
         * give 6.
         */
        private float mProgressCenterUnitAngle = 1f;
        /**
         * A 360 degree rotation is a full turn, so at this value the spokes stay where the loop
         * puts them.
         */
        private int mProgressDegree = 360;
        private Paint mPaint;
        private Path mPath;

        public CusProgressDrawable(){
            mPath = new Path();
            mPaint = new Paint();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setAntiAlias(true);
            mPaint.setColor(0xffaaaaaa);
        }

        public void setColor(@ColorInt int color){
            mPaint.setColor(color);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect bounds = getBounds();
            int width = bounds.width();
            int height = bounds.height();
            // Integer division runs before the float widening, so an odd width of 91 puts the
            // centre at 45.0, not 45.5.
            float cx = width / 2;
            float cy = height / 2;
            canvas.save();
            canvas.rotate(mProgressDegree,cx,cy);
            // Spoke thickness is a twentieth of the width and never below 1px; for 90px bounds
            // smallRadius is 4 and largestRadius 20, so each spoke runs from x 70 to 86 with round
            // caps reaching 66 and 90.
            int smallRadius = Math.max(1, width /20);
            int largestRadius = smallRadius * 5;
            int count = Math.min(12, (int) Math.floor(12 * mProgressCenterUnitAngle));
            for (int i = 0; i < count; i++) {
                mPath.reset();
                mPath.addCircle(width - smallRadius, cy, smallRadius, Path.Direction.CW);
                mPath.addRect(width - largestRadius, cy - smallRadius, width - smallRadius, cy + smallRadius, Path.Direction.CW);
                mPath.addCircle(width - largestRadius, cy, smallRadius, Path.Direction.CW);
                // Opacity rises spoke by spoke: i = 0 gives 4*255/15 = 68 and i = 11 gives 255,
                // forming the fading tail; this also replaces any value given through setAlpha.
                mPaint.setAlpha((i + 4) * 255 / 15);
                // Rotating before drawing advances 30 degrees per spoke, so twelve spokes fill the
                // circle with the first at 30 degrees; the turns accumulate until the restore
                // below.
                canvas.rotate(30, cx, cy);
                canvas.drawPath(mPath, mPaint);
            }
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void start() {

        }

        @Override
        public void stop() {

        }

        @Override
        public boolean isRunning() {
            return false;
        }

        public int width() {
            return getBounds().width();
        }

        public int height() {
            return getBounds().height();
        }
    }
}
