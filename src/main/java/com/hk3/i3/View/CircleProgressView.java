/*
 * Draws a circular progress indicator on a square canvas. In ring mode it draws a gradient arc
 * that sweeps clockwise from the top in proportion to a 0–100 progress value, optionally with
 * round dots at both ends and a filled centre. Otherwise it draws a gradient-filled disc.
 * Progress, stroke widths and alphas have public setters, so ObjectAnimator can drive them by
 * property name ("progress", "InnerAlpha", "OuterRadius", "ProgressAlpha", "LoadingIcon"). Several
 * public methods chain such animators through their end callbacks into multi-step reveal
 * sequences, which also scale caller-supplied shadow images and fade caller-supplied text views. A
 * ProgressAnimationListener, if one is set, receives progress values and end-of-sequence notices.
 */
package com.hk3.i3.View;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.hk3.i3.Animation.AnimationHandler;
import com.hk3.i3.Animation.ProgressAnimationListener;
import com.hk3.i3.R;

import java.util.ArrayList;

/**
 * Only the XML-inflation constructor exists, so every instance needs an AttributeSet. Most visual
 * changes go through fields that onDraw reads on the next frame, so setters that do not invalidate
 * take effect only at the next redraw.
 */
public class CircleProgressView extends View {

    /**
     * The arc paint gets a new shader on every ring-mode draw. The arc, cap and indicator paints
     * start at alpha 0 and stay invisible until an alpha setter or animator raises them.
     */
    private Paint mBackgroundPaint, mCirclePaint,mStrokeCapPaint, mIndicaPaint;
    private RectF mRectF;
    /**
     * Percent value that setProgress caps at 100. No lower bound is applied, so a negative value
     * gives a negative sweep angle.
     */
    private float mProgress;
    /**
     * The larger of these two widths sets how far onMeasure insets mRectF from the view's edges.
     */
    private float mCircleWidth, backgroundStrokeWidth;
    private int mCircleColor, mTextColor, mIndicaColor;
    private int mTextSize;
    private int mBackgroundColor;
    private String mTextPrefix;
    private String mTextSuffix;
    private float mStartAngle;

    /**
     * Boxed flags. mProgressView chooses ring drawing (true, as set in setDefaultValues) or disc
     * drawing (false). mHomePage chooses whether the home-page views or the plain text views are
     * faded in.
     */
    private Boolean mProgressView= false;
    private Boolean mHomePage= false;
    /**
     * A non-zero ARGB value fills the inside of the ring. Zero means no fill, so fully transparent
     * black cannot be requested through this field.
     */
    public int customBackgroundColor;
    private boolean mIsStrokeCapEnabled = false;
    private RectF mStrokeCapRect = new RectF();
    private ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();
    /**
     * colors and colorPositions are passed together to SweepGradient and LinearGradient. Those
     * gradients require both arrays to have the same length when positions are given. The
     * setColors methods do not resize colorPositions, so callers must keep the two arrays in step.
     */
    private int[] colors;
    /**
     * These mirror the first and last entries of colors. onDraw reads the colors array, not these
     * fields.
     */
    private int endColor, startColor;
    private float[] colorPositions = {0, 1};
    private TextView mTextView;
    private boolean mIsTextEnabled = false;

    private int[] middleColors = new int[0];
    LinearLayout mLayout;
    public boolean isAnimatedInViewPager = false;
    private ProgressAnimationListener progressAnimationListener;
    private Interpolator mInterpolator;

    /**
     * Stroke width in pixels used for the arc and its end dots in onDraw. It defaults to 6dp, for
     * example 18px on a density-3.0 screen.
     */
    private float px;

    /**
     * Redraws immediately so animators or callers can change the ring thickness frame by frame.
     */
    public void setPx(float px) {
        this.px = px;
        invalidate();
    }


    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }



    /**
     * Loads the theme gradient colours, applies defaults, lets XML attributes override them, then
     * builds the paints from the resulting values. Paints must be created after the attributes are
     * read, because they copy the colours and widths at creation time.
     */
    private void init(Context context, AttributeSet attrs) {
        mRectF = new RectF();
        // Converts 6dp to device pixels using the screen density.
        px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
        // Start value for the "OuterRadius" and "InnerRadius" width animations in the reveal
        // sequences.
        startWidth = this.getContext().getResources().getDimension(R.dimen.cricelestart);
        endColor = this.getContext().getResources().getColor(R.color.themecolor_start);
        startColor = this.getContext().getResources().getColor(R.color.themecolor_end);
        mIndicaColor = this.getContext().getResources().getColor(R.color.circle_indic);
        // The default gradient has two stops, matching the two-entry colorPositions on the next
        // line.
        colors = new int[]{startColor, endColor};
        colorPositions = new float[]{0f, 1f};
        // Defaults are set first so that every attributes.get* call below falls back to them when
        // the XML omits an attribute.
        setDefaultValues();

        // Load attributes
        final TypedArray attributes = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.CircularProgressView, 0, 0);

        try {
            // The text size is read as a plain int and later passed to TextView.setTextSize, which
            // treats it as sp.
            mProgress = attributes.getFloat(R.styleable.CircularProgressView_progress, mProgress);
            mCircleWidth = attributes.getDimension(R.styleable.CircularProgressView_circle_width, mCircleWidth);
            backgroundStrokeWidth = attributes.getDimension(R.styleable.CircularProgressView_background_width, backgroundStrokeWidth);
            mCircleColor = attributes.getInt(R.styleable.CircularProgressView_circle_color, mCircleColor);
            mBackgroundColor = attributes.getInt(R.styleable.CircularProgressView_back_round_color, mBackgroundColor) ;
            mTextColor = attributes.getInt(R.styleable.CircularProgressView_text_color, mTextColor);
            mTextSize = attributes.getInt(R.styleable.CircularProgressView_text_size, mTextSize);
            // getString returns null when the attribute is absent. The getters turn null into an
            // empty string for display.
            mTextPrefix = attributes.getString(R.styleable.CircularProgressView_text_prefix);
            mTextSuffix = attributes.getString(R.styleable.CircularProgressView_text_suffix);
        } finally {
            // Recycled in finally so the TypedArray is returned even if one of the reads throws.
            attributes.recycle();
        }
        mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackgroundPaint.setColor(mBackgroundColor);
        mBackgroundPaint.setStyle(Paint.Style.STROKE);
        mBackgroundPaint.setStrokeWidth(backgroundStrokeWidth);


        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setColor(mCircleColor);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(mCircleWidth);
        // The arc starts fully transparent and appears only when an alpha setter or the normal
        // animation raises it.
        mCirclePaint.setAlpha(0);

        mStrokeCapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mStrokeCapPaint.setStyle(Paint.Style.FILL);
        // No colour is set here because onDraw assigns the start-dot and end-dot colours on each
        // frame.
        mStrokeCapPaint.setAlpha(0);

        mIndicaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mIndicaPaint.setColor(mIndicaColor);
        mIndicaPaint.setStyle(Paint.Style.STROKE);
        mIndicaPaint.setStrokeWidth(mCircleWidth);
        mIndicaPaint.setAlpha(0);

        // Internal label that mirrors the progress value. showTextView and the progress animators'
        // update listeners write its text.
        mTextView = new TextView(context);
        mTextView.setVisibility(View.VISIBLE);
        mTextView.setTextSize(mTextSize);
        mTextView.setTextColor(mTextColor);

        mLayout = new LinearLayout(context);
        //add to linear layout
        mLayout.addView(mTextView);
        // Writes the initial text (the rounded progress with prefix and suffix) and hides the
        // label, because mIsTextEnabled is false after the defaults.
        showTextView(mIsTextEnabled);
    }

    /**
     * Stores the flag without invalidating, so the end dots appear or disappear on the next draw.
     */
    public void enableStrokeCap(boolean enable){
        mIsStrokeCapEnabled = enable;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse. Middle
     * colours are cleared, leaving two stops, so colorPositions must also have two entries.
     */
    public void setColors(String color1, String color2) {
        this.startColor = Color.parseColor(color1);
        this.endColor = Color.parseColor(color2);
        this.middleColors = new int[0];
        this.colors = new int[] {Color.parseColor(color1), Color.parseColor(color2)};
        invalidate();
    }

    /**
     * Builds the stop array as [color1, middle colours..., color2]. For example, three middle
     * colours give five stops, which then need five positions from setColorPositions. A null
     * middle array is treated as empty.
     */
    public void setColors(String color1, String color2, @Nullable String[] colors) {
        if (colors == null) {
            colors = new String[0];
        }
        this.startColor = Color.parseColor(color1);
        this.endColor = Color.parseColor(color2);
        this.middleColors = new int[colors.length];
        this.colors = new int[colors.length + 2];

        this.colors[0] = Color.parseColor(color1);
        this.colors[this.colors.length - 1] = Color.parseColor(color2);

        for (int i = 0; i < colors.length; i++) {
            this.middleColors[i] = Color.parseColor(colors[i]);
            this.colors[i + 1] = Color.parseColor(colors[i]);
        }

        invalidate();
    }

    public void setColors(@ColorInt int color1, @ColorInt int color2) {
        this.startColor = color1;
        this.endColor = color2;
        this.middleColors = new int[0];
        this.colors = new int[] {color1, color2};
        invalidate();
    }

    /**
     * Integer form of the method above, with the same stop layout and the same null handling.
     */
    public void setColors(@ColorInt int color1, @ColorInt int color2, @Nullable int[] colors) {
        if (colors == null) {
            colors = new int[0];
        }
        this.startColor = color1;
        this.endColor = color2;
        this.middleColors = new int[colors.length];
        this.colors = new int[colors.length + 2];

        this.colors[0] = color1;
        this.colors[this.colors.length - 1] = color2;

        for (int i = 0; i < colors.length; i++) {
            this.middleColors[i] = colors[i];
            this.colors[i + 1] = colors[i];
        }

        invalidate();
    }

    /**
     * Resets to exactly two stop positions, for use with two-colour gradients.
     */
    public void setColorPositions(float position0, float position1) {
        this.colorPositions = new float[] {position0, position1};
        invalidate();
    }

    /**
     * Builds [position0, positions..., position1]. For example, (0, 1, {0.5}) becomes {0, 0.5, 1},
     * which pairs with a three-colour array. Positions are fractions along the gradient.
     */
    public void setColorPositions(float position0, float position1, @Nullable float[] positions) {
        if (positions == null) {
            positions = new float[0];
        }

        this.colorPositions = new float[positions.length + 2];
        this.colorPositions[0] = position0;
        this.colorPositions[this.colorPositions.length - 1] = position1;

        for (int i = 0; i < positions.length; i++) {
            this.colorPositions[i + 1] = positions[i];
        }

        invalidate();
    }

    /**
     * Only the field is updated. super is not called, nothing is invalidated, and mBackgroundPaint
     * keeps the colour it was given in init.
     */
    @Override
    public void setBackgroundColor(int mBackgroundColor) {
        this.mBackgroundColor = mBackgroundColor;
    }

    /**
     * startUnlimitedAnimation and startNormalAnimation dereference these images without null
     * checks, so they must be linked before those methods run. Other shadow methods skip the work
     * when the images are absent.
     */
    public void setShadowImage(ImageView outer, ImageView inner) {
        this.mOuterShadow = outer;
        this.mInnerShadow = inner;
    }

    private TextView current,unit,max;
    private ImageView icon;
    private View date;
    private ImageView loadingIcon;
    /**
     * Views faded in by showText. Any of them may be null, in which case showText skips it.
     */
    public void setTextView(TextView textview,TextView unit,TextView max,View date){
        current = textview;
        this.unit = unit;
        this.max = max;
        this.date = date;
    }
    public void setIcon(ImageView icon){
        this.icon = icon;
    }


    /**
     * @brief 設定是否要顯示文字 且要更新文字
     * @Param isVisible 是否顯示文字
     */
    private void showTextView(boolean isVisible) {
        mTextView.setText( getTextPrefix()
                + String.valueOf(Math.round(mProgress))
                + getTextSuffix());

        if (isVisible) {
            mTextView.setVisibility(View.VISIBLE);
        }
        else {
            mTextView.setVisibility(View.GONE);
        }
        invalidate();
    }

    /**
     * Sets ring mode, zero progress, equal circle and background widths from the same dimension
     * resource, and a start angle at the top.
     */
    private void setDefaultValues() {
        mProgressView = true;
        mProgress = 0;
        mCircleWidth = this.getContext().getResources().getDimension(R.dimen.cricelestart);
        backgroundStrokeWidth = this.getContext().getResources().getDimension(R.dimen.cricelestart);
        mCircleColor = Color.BLACK;
        mTextColor = Color.BLACK;
        mBackgroundColor = Color.GRAY;
        // Canvas angles start at 3 o'clock and grow clockwise, so -90 puts the start of the arc at
        // 12 o'clock.
        mStartAngle = -90;
        mIsTextEnabled = false;
        mTextSize = 20;
    }

    private ImageView mOuterShadow;
    /**
     * Kept so that isNormalAnimationRunning and cancelNormalAnimation can reach the running shadow
     * animations.
     */
    private AnimatorSet mOuterShadowAnimatorSet;

    private ImageView mInnerShadow;
    private AnimatorSet mInnerShadowAnimatorSet;

    /**
     * Phase 1 and phase 2 of the progress sweep in startNormalAnimation.
     */
    private ObjectAnimator progressAnimator1;
    private ObjectAnimator progressAnimator2;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float sweepAngle;
        // onMeasure makes the view square, so x and y are the same centre offset.
        int x = this.getMeasuredWidth() / 2;
        int y = this.getMeasuredHeight() / 2;

        if(mProgressView){
            // SweepGradient starts at 3 o'clock. Rotating it by -90 about the centre moves colour
            // position 0 to 12 o'clock, where the arc starts at the default angle, so the colour
            // follows the progress.
            Matrix gradientMatrix = new Matrix();
            gradientMatrix.setRotate(-90, x, y);

            // Converts percent to degrees. For example, progress 25 gives a sweep of 90 degrees.
            sweepAngle = (mProgress * 360f) / 100f;

            SweepGradient gradient = new SweepGradient(x, y, colors, colorPositions);
            gradient.setLocalMatrix(gradientMatrix);
            mCirclePaint.setShader(gradient);
            // The arc's width comes from px on every frame. Any stroke width set on mCirclePaint
            // by other methods is replaced before the arc is drawn.
            mCirclePaint.setStrokeWidth(px);
            canvas.drawArc(mRectF, mStartAngle, sweepAngle, false, mCirclePaint);

            // Dots are skipped when nothing has been swept, so zero progress draws no stray dot.
            if(mIsStrokeCapEnabled && sweepAngle > 0) {
                float lineWidth = px;

                // A px-sized square centred on the top midpoint of mRectF, which is where the
                // stroke starts when the start angle is -90.
                mStrokeCapRect.set(
                        mRectF.centerX() - lineWidth / 2,
                        mRectF.top - lineWidth / 2,
                        mRectF.centerX() + lineWidth / 2,
                        mRectF.top + lineWidth / 2);

                int startColor = colors[0];

                // Maps progress onto the gradient span to pick the end-dot colour. With positions
                // {0, 1} and progress 50, the fraction is 0.5, giving the colour halfway between
                // the first and last colours. Middle colours are not taken into account here.
                int endColor = (int) mArgbEvaluator.evaluate(
                        (mProgress * 0.01f - colorPositions[0]) /
                                (colorPositions[colorPositions.length - 1] - colorPositions[0]),
                        colors[0], colors[colors.length - 1]);

                mStrokeCapPaint.setColor(startColor);
                // A 360-degree arc drawn with a FILL paint is a solid disc, so this draws the
                // round start dot.
                canvas.drawArc(mStrokeCapRect, 90, 360, false, mStrokeCapPaint);

                // Rotating the canvas by the sweep angle about the centre moves the same top
                // rectangle to the end of the arc. restore undoes the rotation so later drawing is
                // not rotated.
                canvas.save();
                canvas.rotate(sweepAngle, x, y);

                mStrokeCapPaint.setColor(endColor);
                canvas.drawArc(mStrokeCapRect, -90, 360, false, mStrokeCapPaint);
                canvas.restore();
            }

            // The radius is half the rect width minus half the stroke, which reaches the inner
            // edge of the arc. For example, a 288px rect with px 18 gives 144 − 9 = 135. The fill
            // is drawn after the arc.
            if (customBackgroundColor != 0) {

                Paint circlePaint = new Paint();
                circlePaint.setStyle(Paint.Style.FILL);
                circlePaint.setAntiAlias(true);
                circlePaint.setColor(customBackgroundColor);
                canvas.drawCircle(x, y, (mRectF.width() / 2 - px / 2), circlePaint);
            }

        }else {
            // Disc mode uses a vertical gradient from the bottom edge (y = height) to the top,
            // mirrored beyond those bounds. The radius subtracts half of mCircleWidth from half
            // the height.
            LinearGradient linearGradient = new LinearGradient(0, getHeight(), 0, 0, colors, colorPositions, Shader.TileMode.MIRROR);
            Paint circlePaint = new Paint();
            circlePaint.setStyle(Paint.Style.FILL);
            circlePaint.setAntiAlias(true);
            circlePaint.setShader(linearGradient);
            canvas.drawCircle(x, y, this.getHeight() /2 - mCircleWidth /2, circlePaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int min = Math.min(width, height);
        setMeasuredDimension(min, min);

        float drawWidth = mCircleWidth > backgroundStrokeWidth ? mCircleWidth : backgroundStrokeWidth;
        mRectF.set(0 + drawWidth / 2, 0 + drawWidth / 2, min - drawWidth / 2, min - drawWidth / 2);
    }

    /**
     * Switches between ring and disc drawing without invalidating.
     */
    public void setProgressView(Boolean circleProgressView) {
        mProgressView = circleProgressView;
    }

    public void setHomeProgress(Boolean homePage ) {
        mHomePage = homePage;
    }

    public float getCircleWidth() {
        return mCircleWidth;
    }

    /** 讓正圓的上下有有弧度
     * @param cap Round讓畫筆外框為半圓
     */
    public void setCirclePaintStrokeCap(Paint.Cap cap){
        mCirclePaint.setStrokeCap(cap);
    }
    /**
     * 設定進度環的寬度
     * @param circlerWidth
     */
    public void setCirclerWidth(float circlerWidth) {
        // requestLayout is needed because onMeasure computes the rect inset from mCircleWidth.
        mCircleWidth = circlerWidth;
        mCirclePaint.setStrokeWidth(mCircleWidth);
        mIndicaPaint.setStrokeWidth(mCircleWidth);
        this.requestLayout();
        invalidate();
    }

    /**
     * 設定背景環的寬度
     * @param backgroundStrokeWidth
     */
    public void setBackgroundWidth(float backgroundStrokeWidth) {
        // Also triggers a relayout, because the background width takes part in the same inset
        // choice.
        this.backgroundStrokeWidth = backgroundStrokeWidth;
        mBackgroundPaint.setStrokeWidth(this.backgroundStrokeWidth);
        this.requestLayout();
        invalidate();
    }

    public int getCircleColor() {
        return mCircleColor;
    }

    /**
     * In ring mode onDraw puts a shader on this paint, and the shader takes the place of the plain
     * colour when drawing.
     */
    public void setCircleColor(int circleColor) {
        mCircleColor = circleColor;
        mCirclePaint.setColor(mCircleColor);
        invalidate();
    }

    public Interpolator getInterpolator() {
        return mInterpolator;
    }

    /**
     * Used by the chained progress, alpha and pulse animators. When it is null, those animators
     * use FastOutSlowInInterpolator.
     */
    public void setInterpolator(Interpolator mInterpolator) {
        this.mInterpolator = mInterpolator;
    }

    /**
     * Returns an empty string for null so concatenation never shows "null".
     */
    public String getTextPrefix() {
        return mTextPrefix == null ? "" : mTextPrefix;
    }

    public void setTextPrefix(String prefix) {
        mTextPrefix = prefix;
        showTextView(mIsTextEnabled);
    }

    public String getTextSuffix() {
        return mTextSuffix == null ? "" : mTextSuffix;
    }

    public void setTextSuffix(String suffix) {
        mTextSuffix = suffix;
        showTextView(mIsTextEnabled);
    }

    public float getProgress() {
        return mProgress;
    }

    public int getTextSize(){
        return mTextSize;
    }

    public void setTextSize(int size){
        mTextSize = size;
        mTextView.setTextSize(mTextSize);
        invalidate();
    }

    public boolean isTextEnabled(){
        return mIsTextEnabled;
    }

    public void setTextEnabled(boolean enable){
        mIsTextEnabled = enable;
        showTextView(mIsTextEnabled);
    }

    public float getStartAngle() {
        return mStartAngle;
    }

    /**
     * Not invalidated here. The end dots are placed on the assumption that the arc starts at the
     * top, whatever this angle is.
     */
    public void setStartAngle(float startAngle) {
        mStartAngle = startAngle;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
        mTextView.setTextColor(mTextColor);
        invalidate();
    }

    /**
     * Each "progress" animator calls this once per frame. Values above 100 are stored as 100, but
     * the listener receives the raw argument: passing 130 stores 100 and reports 130.
     */
    public void setProgress(float progress) {
        // progress is capped at 100
        mProgress  = (progress <= 100) ?  progress : 100;
        showTextView(mIsTextEnabled);
        invalidate();
        if (progressAnimationListener != null) {
            progressAnimationListener.onValueChanged(progress);
        }
    }

    /**
     * Sets progress to zero without going through setProgress, and reports 0 to the listener.
     */
    public void resetProgress(){
        mProgress  = 0;
        showTextView(mIsTextEnabled);
        invalidate();
        if (progressAnimationListener != null){
            progressAnimationListener.onValueChanged(0);
        }
    }
    //set the width of circle of imageview progress
    public void setOuterRadius(float width){
        mBackgroundPaint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * Setter for the "InnerRadius" animated property.
     */
    public void setInnerRadius(float width){
        mCirclePaint.setStrokeWidth(width);
        mIndicaPaint.setStrokeWidth(width);
        invalidate();
    }
    //set the opacity of circle from imageview progress
    public void setOuterAlpha(int alpha){
        mBackgroundPaint.setAlpha(alpha);
        invalidate();
    }

    /**
     * Setter for the "InnerAlpha" animated property. It fades the arc, indicator and end dots
     * together, and also sets the outer shadow through ImageView's int alpha overload, which uses
     * the same 0 to 255 range.
     */
    public void setInnerAlpha(int alpha){
        mCirclePaint.setAlpha(alpha);
        mIndicaPaint.setAlpha(alpha);
        if(mOuterShadow != null) mOuterShadow.setAlpha(alpha);
        mStrokeCapPaint.setAlpha(alpha);
        invalidate();
    }

    /**
     * Returns the outer shadow to fully visible, opaque and unscaled. It does nothing when no
     * shadow is linked.
     */
    public void setNormalOuterShadow(){
        if (mOuterShadow == null) {
            return;
        }
        mOuterShadow.setVisibility(View.VISIBLE);
        mOuterShadow.setAlpha(1f);
        mOuterShadow.setScaleX(1f);
        mOuterShadow.setScaleY(1f);
        invalidate();
    }

    /**
     * Same reset as above, applied to the inner shadow.
     */
    public void setNormalInnerShadow(){
        if (mInnerShadow == null) {
            return;
        }
        mInnerShadow.setVisibility(View.VISIBLE);
        mInnerShadow.setAlpha(1f);
        mInnerShadow.setScaleX(1f);
        mInnerShadow.setScaleY(1f);
        invalidate();
    }

    /**
     * Setter for the "ProgressAlpha" animated property. Unlike setInnerAlpha, it leaves the shadow
     * images alone.
     */
    public void setProgressAlpha(int alpha){
        mCirclePaint.setAlpha(alpha);
        mStrokeCapPaint.setAlpha(alpha);
        invalidate();
    }

    /**
     * Setter for the "LoadingIcon" animated property used by repeatIcon. loadingIcon must already
     * have been set by setLoadingProgressWithAnimation.
     */
    public void setLoadingIcon(int alpha){
        loadingIcon.setAlpha(alpha);
        invalidate();
    }

    /**
     * Keeps the background ring transparent (0 to 0) for one second while the arc fades in from 0
     * to 255 over three seconds, starting after a 200ms delay.
     */
    public void setLimitedProgress(){
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "OuterAlpha", new int[]{0, 0});
        animator.setDuration(1000);
        animator.start();
        ObjectAnimator animator1 = ObjectAnimator.ofInt(this, "InnerAlpha", new int[]{0, 255});
        animator1.setStartDelay(200);
        animator1.setDuration(3000);
        animator1.start();
    }

    /**
     * With a single target value, ObjectAnimator reads the start value through getProgress, so the
     * animation runs from the current progress. A null interpolator falls back to
     * FastOutSlowInInterpolator.
     */
    public void startProgressAnimation(float progress, long duration, long startDelay, TimeInterpolator interpolator){
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "progress", new float[]{progress});
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator == null ? new FastOutSlowInInterpolator() : interpolator);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Among these, the reveal sequences use the start duration divided by 11 (100ms), the reset
     * duration times 3 (3000ms) and the rotation duration (1100ms).
     */
    private int inner_start_anim_duration = 1100;
    private int inner_reset_anim_duration = 1000;

    private int inner_alpha_duration = 1000;
    private int inner_rota_duration = 1100;
    private int inner_scale_duration = 1000;
    private int text_alpha_duration = 600;
    private int outer_alpha_duration = 1200;
    private int outer_scale_duration = 1200;

    // 進度動畫
    public void startSetPointRadius(final float proress){
        //向量動畫 ::指針進度
        ObjectAnimator pointRadius_Animator = ObjectAnimator.ofFloat(this, "progress", new float[]{proress});
        pointRadius_Animator.setDuration(inner_rota_duration);
        pointRadius_Animator.setInterpolator(mInterpolator == null ? new FastOutSlowInInterpolator() : mInterpolator);
        pointRadius_Animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mHomePage) {
                    showHomePageText();
                } else {
                    showText();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                clearAnimation();
                // Stores the final value with the same cap at 100 that setProgress applies,
                // without calling the listener again.
                mProgress = (proress <= 100) ? proress : 100;
                //向量動畫 寬度直徑
                ObjectAnimator pointRadius_Alpha_Animator = ObjectAnimator.ofInt(this, "pointRadius", new int[]{100});
                pointRadius_Alpha_Animator.setDuration(2000);
                pointRadius_Alpha_Animator.start();
                // Notifies the listener that this step has finished.
                if (progressAnimationListener != null) {
                    progressAnimationListener.onAnimationEnd();
                }
            }
            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        pointRadius_Animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Shows the frame's animated value rounded, so 57.4 displays as 57. The raw prefix
                // and suffix fields are used here, not their getters.
                mTextView.setText(  mTextPrefix
                        + String.valueOf(Math.round( Float.parseFloat((animation.getAnimatedValue()).toString())))
                        + mTextSuffix);
            }
        });
        pointRadius_Animator.start();
        // Runs right after start, so the listener receives the target value before the sweep
        // finishes. setProgress also reports each intermediate frame.
        if (progressAnimationListener!=null){
            progressAnimationListener.onValueChanged(proress);
        }
    }

    /**
     * Loaded from a dimension resource in init. It is the first value of both width animations in
     * the reveal sequences.
     */
    private float startWidth ;

    // set the current startanimatorset of circle animation
    public void setProgressWithAnimation(final float proress ,boolean textVisiable){

        ObjectAnimator animator = ObjectAnimator.ofInt(this, "OuterAlpha", new int[]{0, 0});
        // Holds the background ring at alpha 0 for 133 seconds.
        animator.setDuration(133000);
        animator.start();

        ObjectAnimator animator1 = ObjectAnimator.ofInt(this, "InnerAlpha", new int[]{0,255});
        animator1.setStartDelay(inner_start_anim_duration/11);
        animator1.setDuration(inner_reset_anim_duration * 3);
        animator1.start();

        if (mOuterShadow != null && mInnerShadow != null) {
            // Runs only when both shadow images are linked.
            AnimationHandler.scaleHanlde(mOuterShadow,mInnerShadow,0,1700);
        }

        //向量動畫 半徑環
        ObjectAnimator animator_width = ObjectAnimator.ofFloat(this, "OuterRadius", new float[]{startWidth, 13});
        animator_width.setStartDelay(500);
        animator_width.setDuration(600);
        animator_width.start();

        ObjectAnimator animator_width2 = ObjectAnimator.ofFloat(this, "InnerRadius", new float[]{startWidth,13});
        animator_width2.setStartDelay(200);
        animator_width2.setDuration(800);
        animator_width2.start();
        // The listener is added after start but before the animation can finish, so it still
        // receives the end callback.
        animator_width2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                clearAnimation();
                startSet100PointRadius( proress,textVisiable);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    //set the 100% point radius of circle
    public void startSet100PointRadius(final float proress ,final boolean textVisiable){
        ObjectAnimator prog100Animator = ObjectAnimator.ofFloat(this, "progress", new float[]{100});
        prog100Animator.setDuration(0);
        prog100Animator.setStartDelay(200);
        prog100Animator.setInterpolator(mInterpolator == null ? new FastOutSlowInInterpolator() : mInterpolator);
        prog100Animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                clearAnimation();
                if (textVisiable)startSetPointRadius( proress);
                if (progressAnimationListener != null) {
                    progressAnimationListener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                //do nothing
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        prog100Animator.start();
    }
    
    // set the current loadingIcon of circle animation
    public void setLoadingProgressWithAnimation(final float proress ,ImageView icon){
        loadingIcon = icon;
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "OuterAlpha", new int[]{0, 0});
        animator.setDuration(133000);
        animator.start();

        if (mOuterShadow != null && mInnerShadow != null) {
            AnimationHandler.scaleHanlde(mOuterShadow,mInnerShadow,0,1700);
        }

        //向量動畫 半徑環
        ObjectAnimator animator_width = ObjectAnimator.ofFloat(this, "OuterRadius", new float[]{startWidth,13});
        animator_width.setStartDelay(500);
        animator_width.setDuration(600);
        animator_width.start();


        ObjectAnimator animator_width2 = ObjectAnimator.ofFloat(this, "InnerRadius", new float[]{startWidth,13});
        animator_width2.setStartDelay(200);
        animator_width2.setDuration(800);
        animator_width2.start();
        animator_width2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                clearAnimation();
                // At about 1000ms the icon is shown, starts pulsing, and the full ring begins to
                // fade in.
                loadingIcon.setVisibility(VISIBLE);
                repeatIcon(true);
                startLoadingProgressTo100(proress);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }


    /**
     * Sets the ring to 100 at once, with its paint still at whatever alpha it has, then fades the
     * arc and dots from 0 to 255 over 800ms after a 400ms delay.
     */
    public void startLoadingProgressTo100(final float proress){
        setProgress(100);
        ObjectAnimator prog100Animator = ObjectAnimator.ofInt(this, "ProgressAlpha",new int[]{0,255});
        prog100Animator.setDuration(800);
        prog100Animator.setStartDelay(400);
        prog100Animator.setInterpolator(mInterpolator == null ? new FastOutSlowInInterpolator() : mInterpolator);
        prog100Animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                clearAnimation();

                if (progressAnimationListener != null) {
                    progressAnimationListener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                //do nothing
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        prog100Animator.start();
    }

    /**
     * The same sweep as startSetPointRadius: it fades the text in at the start, updates the label
     * each frame, caps the final value and notifies the listener at the end.
     */
    public void startLoadingProgress(final float proress){
        //向量動畫 ::指針進度
        ObjectAnimator pointRadius_Animator = ObjectAnimator.ofFloat(this, "progress", new float[]{proress});
        pointRadius_Animator.setDuration(inner_rota_duration);
        pointRadius_Animator.setInterpolator(mInterpolator == null ? new FastOutSlowInInterpolator() : mInterpolator);
        pointRadius_Animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mHomePage) {
                    showHomePageText();
                } else {
                    showText();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                clearAnimation();
                mProgress = (proress <= 100) ? proress : 100;
                //向量動畫 寬度直徑
                ObjectAnimator pointRadius_Alpha_Animator = ObjectAnimator.ofInt(this, "pointRadius", new int[]{100});
                pointRadius_Alpha_Animator.setDuration(2000);
                pointRadius_Alpha_Animator.start();
                if (progressAnimationListener != null) {
                    progressAnimationListener.onAnimationEnd();
                }
            }
            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        pointRadius_Animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mTextView.setText(  mTextPrefix
                        + String.valueOf(Math.round( Float.parseFloat((animation.getAnimatedValue()).toString())))
                        + mTextSuffix);
            }
        });
        pointRadius_Animator.start();
        if (progressAnimationListener!=null)progressAnimationListener.onValueChanged(proress);
    }

    /**
     * This pulses the loading icon between alpha 10 and 255, reversing every 500 ms. It runs
     * until cancelled.
     */
    public void repeatIcon(boolean repeat){
        // Listeners are removed before cancel because cancel fires onAnimationEnd, which would
        // otherwise notify the listener. This keeps at most one pulse running.
        if (loadingIconAnimator != null) {
            loadingIconAnimator.removeAllListeners();
            loadingIconAnimator.cancel();
        }
         // Drives setLoadingIcon through the "LoadingIcon" property name.
         ObjectAnimator animator = ObjectAnimator.ofInt(this, "LoadingIcon", new int[]{10, 255});
        animator.setDuration(500);
        // With REVERSE and INFINITE, each 500ms leg runs 10 to 255 and the next runs back to 10.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setInterpolator(mInterpolator == null ? new FastOutSlowInInterpolator() : mInterpolator);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                //do nothing
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // An infinite animator never ends on its own, so this runs only if the animator is
                // stopped while its listeners are still attached.
                clearAnimation();
                if (progressAnimationListener != null) {
                    progressAnimationListener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                //do nothing
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                //do nothing
            }
        });
        loadingIconAnimator = animator;
        animator.start();
    }

    private ObjectAnimator loadingIconAnimator;
    /**
     * Set when the view is detached while a pulse is running, so onAttachedToWindow knows to
     * restart it.
     */
    private boolean loadingIconPaused = false;

    @Override
    protected void onDetachedFromWindow() {
        // Stops the pulse without notifying the listener and drops the reference, so the animator
        // no longer holds the view after it leaves the window.
        if (loadingIconAnimator != null) {
            loadingIconAnimator.removeAllListeners();
            loadingIconAnimator.cancel();
            loadingIconAnimator = null;
            loadingIconPaused = true;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the pulse with a new animator, which begins at alpha 10 rather than resuming
        // where the old one stopped.
        if (loadingIconPaused) {
            loadingIconPaused = false;
            repeatIcon(true);
        }
    }

    public void showText(){
        showText(true);
    }

    /**
     * Each linked view that is null is skipped. When animate is true, the animators from
     * AnimationHandler.fadeHanlde are collected and returned so callers such as
     * startUnlimitedAnimation can cancel them. When animate is false, each view is set to full
     * alpha and the returned list is empty.
     */
    public ArrayList<ObjectAnimator> showText(boolean animate){
        ObjectAnimator objectAnimator;
        ArrayList<ObjectAnimator> arrayList = new ArrayList<>();
        if (icon != null){
            if (animate) {
                objectAnimator = AnimationHandler.fadeHanlde(icon, 0);
                arrayList.add(objectAnimator);
            } else {
                icon.setAlpha(1f);
            }
        }

        if(current != null) {
            if (animate) {
                objectAnimator = AnimationHandler.fadeHanlde(current, 100);
                arrayList.add(objectAnimator);
            } else {
                current.setAlpha(1f);
            }
        }

        if(unit != null) {
            if (animate) {
                objectAnimator = AnimationHandler.fadeHanlde(unit, 100);
                arrayList.add(objectAnimator);
            } else {
                unit.setAlpha(1f);
            }
        }
        if(max != null) {
            if (animate) {
                objectAnimator = AnimationHandler.fadeHanlde(max, 300);
                arrayList.add(objectAnimator);
            } else {
                max.setAlpha(1f);
            }
        }
        if(date != null) {
            if (animate) {
                objectAnimator = AnimationHandler.fadeHanlde(date, 500);
                arrayList.add(objectAnimator);
            } else {
                date.setAlpha(1f);
            }
        }

        return arrayList;
    }

    private View home_max, home_current, home_unit, home_cutoff, home_btn, home_name, home_desc;
    /**
     * Views faded in by showHomePageText when mHomePage is true. Any of them may be null.
     */
    public void setHomePageText(View home_current, View home_unit, View home_max, View home_cutoff, View home_btn, View home_name, View home_desc ){
        this.home_max =home_max;
        this.home_current =home_current;
        this.home_unit= home_unit;
        this.home_btn = home_btn;
        this.home_cutoff = home_cutoff;
        this.home_name =home_name;
        this.home_desc =home_desc;
    }

    public void showHomePageText(){
        showHomePageText(true);
    }

    /**
     * Like showText, but only views that are currently VISIBLE are touched, so GONE or INVISIBLE
     * views stay as they are.
     */
    public ArrayList<ObjectAnimator> showHomePageText(boolean animate){
        ObjectAnimator objectAnimator;
        ArrayList<ObjectAnimator> arrayList = new ArrayList<>();

        if(home_current != null && home_current.getVisibility() == VISIBLE){
            if (animate) {
                objectAnimator = AnimationHandler.fadeHanlde(home_current, 300);
                arrayList.add(objectAnimator);
            } else {
                home_current.setAlpha(1f);
            }
        }

        if(home_unit != null && home_unit.getVisibility() == VISIBLE){
            if (animate) {
                objectAnimator = AnimationHandler.fadeHanlde(home_unit, 300);
                arrayList.add(objectAnimator);
            } else {
                home_unit.setAlpha(1f);
            }
        }

        if(home_max != null && home_max.getVisibility() == VISIBLE){
            if (animate) {
                objectAnimator = AnimationHandler.fadeHanlde(home_max, 500);
                arrayList.add(objectAnimator);
            } else {
                home_max.setAlpha(1f);
            }
        }

        if(home_cutoff != null && home_cutoff.getVisibility() == VISIBLE){
            if (animate) {
                objectAnimator = AnimationHandler.fadeHanlde(home_cutoff, 600);
                arrayList.add(objectAnimator);
            } else {
                home_cutoff.setAlpha(1f);
            }
        }

        if(home_btn != null && home_btn.getVisibility() == VISIBLE){
            if (animate) {
                objectAnimator = AnimationHandler.fadeHanlde(home_btn, 700);
                arrayList.add(objectAnimator);
            } else {
                home_btn.setAlpha(1f);
            }
        }

        if(home_name != null && home_name.getVisibility() == VISIBLE){
            if (animate) {
                objectAnimator = AnimationHandler.fadeHanlde(home_name, 300);
                arrayList.add(objectAnimator);
            } else {
                home_name.setAlpha(1f);
            }
        }

        if(home_desc != null && home_desc.getVisibility() == VISIBLE){
            if (animate) {
                objectAnimator = AnimationHandler.fadeHanlde(home_desc, 300);
                arrayList.add(objectAnimator);
            } else {
                home_desc.setAlpha(1f);
            }
        }

        return arrayList;
    }

    public ProgressAnimationListener getProgressAnimationListener() {
        return progressAnimationListener;
    }

    /**
     * Holds a single listener, so each call replaces the previous one.
     */
    public void addAnimationListener(ProgressAnimationListener listener) {
        progressAnimationListener = listener;
    }

    /**
     * Text fade animators from the last startUnlimitedAnimation call, kept so they can be checked
     * and cancelled.
     */
    private ArrayList<ObjectAnimator> unlimitedAnimationReferences = new ArrayList<>();

    public boolean isUnlimitedAnimationRunning(){
        for (ObjectAnimator objectAnimator : unlimitedAnimationReferences) {
            if (objectAnimator.isRunning()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Cancels every recorded animator and empties the list, so a later isUnlimitedAnimationRunning
     * returns false.
     */
    public void cancelUnlimitedAnimation(){
        for (ObjectAnimator objectAnimator : unlimitedAnimationReferences) {
            objectAnimator.cancel();
        }
        unlimitedAnimationReferences.clear();
    }

    /**
     * Stops both the normal and unlimited animations, then shows the outer shadow at 96% scale
     * with the inner shadow hidden. Both shadows must be linked. If animatedInViewPager is false,
     * the text appears at once and no animators are recorded. The ring and progress are left
     * unchanged.
     */
    public void startUnlimitedAnimation(boolean animatedInViewPager){
        cancelNormalAnimation();
        cancelUnlimitedAnimation();
        this.mOuterShadow.setVisibility(VISIBLE);
        this.mInnerShadow.setVisibility(INVISIBLE);
        this.mOuterShadow.setScaleX(0.96f);
        this.mOuterShadow.setScaleY(0.96f);
        this.mOuterShadow.setAlpha(1f);

        if (mHomePage) {
            unlimitedAnimationReferences.addAll(showHomePageText(animatedInViewPager));
        } else {
            unlimitedAnimationReferences.addAll(showText(animatedInViewPager));
        }
    }

    /**
     * Returns true if either shadow set or either progress phase is running.
     */
    public boolean isNormalAnimationRunning(){
        if ((mOuterShadowAnimatorSet != null) && (mOuterShadowAnimatorSet.isRunning())) {
            return true;
        }

        if ((mInnerShadowAnimatorSet != null) && (mInnerShadowAnimatorSet.isRunning())) {
            return true;
        }

        if ((progressAnimator1 != null) && (progressAnimator1.isRunning())) {
            return true;
        }

        if ((progressAnimator2 != null) && (progressAnimator2.isRunning())) {
            return true;
        }
        return false;
    }

    /**
     * Cancelling phase 1 also runs its cancel callback, which clears the references. All four
     * fields are cleared here regardless.
     */
    public void cancelNormalAnimation(){

        if (mOuterShadowAnimatorSet != null) {
            mOuterShadowAnimatorSet.cancel();
        }

        if (mInnerShadowAnimatorSet != null) {
            mInnerShadowAnimatorSet.cancel();
        }

        if (progressAnimator1 != null) {
            progressAnimator1.cancel();
        }

        if (progressAnimator2 != null) {
            progressAnimator2.cancel();
        }

        mOuterShadowAnimatorSet = null;
        mInnerShadowAnimatorSet = null;
        progressAnimator1 = null;
        progressAnimator2 = null;
    }

    /**
     * Drops the references without cancelling anything, so isNormalAnimationRunning reports false
     * once a sequence has ended or been cancelled.
     */
    private void normalAnimationEnded(){
        mOuterShadowAnimatorSet = null;
        mInnerShadowAnimatorSet = null;
        progressAnimator1 = null;
        progressAnimator2 = null;
    }

    /**
     * Both shadow images must be linked. If fullAnimation is false, the final state is shown at
     * once. If it is true, a 1200ms sweep from 0 to 100 runs with the shadow reveal, then phase 2
     * settles on the target. For a target of 40, that is 0 to 100 over 1200ms, a 100ms pause, then
     * 100 to 40 over 900ms.
     */
    public void startNormalAnimation(final float progress, boolean fullAnimation){
        //cancel animation
        cancelNormalAnimation();
        cancelUnlimitedAnimation();


        if (!fullAnimation) {
            //out of screen
            this.mOuterShadow.setVisibility(VISIBLE);
            this.mOuterShadow.setAlpha(1f);
            this.mOuterShadow.setScaleX(1f);
            this.mOuterShadow.setScaleY(1f);

            this.mInnerShadow.setVisibility(VISIBLE);
            this.mInnerShadow.setAlpha(1f);
            this.mInnerShadow.setScaleX(1f);
            this.mInnerShadow.setScaleY(1f);

            // Makes the arc opaque at once. setProgress also reports the value to the listener.
            this.mCirclePaint.setAlpha(255);
            this.setProgress(progress);

            //show whole text immediately
            if (mHomePage) {
                showHomePageText(false);
            } else {
                showText(false);
            }
            return;
        }

        //in of screen
        this.mOuterShadow.setVisibility(VISIBLE);
        this.mInnerShadow.setVisibility(VISIBLE);

        // Hides the arc and resets progress before the reveal, so the first frame shows an empty
        // ring.
        this.mCirclePaint.setAlpha(0);
        this.setProgress(0f);

        //view appear
        mOuterShadowAnimatorSet = new AnimatorSet();
        // The outer shadow shrinks from 115% to full size while fading in from transparent.
        ObjectAnimator outerShadowScaleX = ObjectAnimator.ofFloat(mOuterShadow, "scaleX", new float[]{1.15f, 1f});
        outerShadowScaleX.setInterpolator(new AccelerateDecelerateInterpolator());
        ObjectAnimator outerShadowScaleY = ObjectAnimator.ofFloat(mOuterShadow, "scaleY", new float[]{1.15f, 1f});
        outerShadowScaleY.setInterpolator(new AccelerateDecelerateInterpolator());
        ObjectAnimator outerShadowAlpha = ObjectAnimator.ofFloat(mOuterShadow, "alpha", new float[]{0f, 1f});
        outerShadowAlpha.setInterpolator(new AccelerateInterpolator());
        mOuterShadowAnimatorSet.playTogether( outerShadowScaleX ,outerShadowScaleY, outerShadowAlpha);
        mOuterShadowAnimatorSet.setStartDelay(0);
        mOuterShadowAnimatorSet.setDuration(1200);
        mOuterShadowAnimatorSet.start();

        mInnerShadowAnimatorSet = new AnimatorSet();
        // The inner shadow grows from 90% to full size. Its alpha animates from 1 to 1, which
        // keeps it fully opaque throughout.
        ObjectAnimator innerShadowScaleX = ObjectAnimator.ofFloat(mInnerShadow, "scaleX", new float[]{0.9f, 1f});
        innerShadowScaleX.setInterpolator(new AccelerateDecelerateInterpolator());
        ObjectAnimator innerShadowScaleY = ObjectAnimator.ofFloat(mInnerShadow, "scaleY", new float[]{0.9f, 1f});
        innerShadowScaleY.setInterpolator(new AccelerateDecelerateInterpolator());
        ObjectAnimator innerShadowAlpha = ObjectAnimator.ofFloat(mInnerShadow, "alpha", new float[]{1f, 1f});
        innerShadowAlpha.setInterpolator(new AccelerateInterpolator());
        mInnerShadowAnimatorSet.playTogether( innerShadowScaleX ,innerShadowScaleY, innerShadowAlpha);
        mInnerShadowAnimatorSet.setStartDelay(0);
        mInnerShadowAnimatorSet.setDuration(1200);
        mInnerShadowAnimatorSet.start();

        //progress
        progressAnimator1 = ObjectAnimator.ofFloat(this, "progress", new float[]{0f, 100f});
        progressAnimator1.setStartDelay(0);
        progressAnimator1.setDuration(1200);
        progressAnimator1.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The arc becomes visible at the moment the sweep starts.
                mCirclePaint.setAlpha(255);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Phase 2 is started from phase 1's end callback.
                startNormalAnimation_phase2(progress);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                normalAnimationEnded();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        progressAnimator1.start();
    }

    private void startNormalAnimation_phase2(final float progress){

        // A single target value makes phase 2 start from the current progress, which is 100 after
        // phase 1.
        progressAnimator2 = ObjectAnimator.ofFloat(this, "progress", new float[]{progress});
        progressAnimator2.setStartDelay(100);
        progressAnimator2.setDuration(900);
        progressAnimator2.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimator2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                //show text
                if (mHomePage) {
                    // The text fades in as the sweep moves toward the target.
                    showHomePageText();
                } else {
                    showText();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clears the references so the normal animation reports as finished.
                normalAnimationEnded();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                normalAnimationEnded();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        progressAnimator2.start();
    }

}
