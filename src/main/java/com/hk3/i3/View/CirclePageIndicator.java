/*
 * Draws one dot per pager page and moves a filled dot with the scroll. It registers itself as the
 * pager's page listener, records currentPage and pageOffset from each event, redraws, and forwards
 * the event to the listener set here. Measuring and drawing both read the page count from the
 * pager's adapter every time.
 */
package com.hk3.i3.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots, one per page of a ViewPager; the filled dot follows the pager as it scrolls. It
 * listens to the pager itself and passes each page event on to the listener set here.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * In pixels; it starts at 3 dp and also sets the dot spacing.
     */
    private float radius;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;
    /**
     * Fraction from 0 to 1 of the way toward the next page; the filled dot is drawn that far
     * along.
     */
    private float pageOffset;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = 3 * getResources().getDisplayMetrics().density;
        pagePaint.setColor(0xFFBBBBBB);
        fillPaint.setColor(0xFFFFFFFF);
    }

    public void setFillColor(int fillColor) {
        fillPaint.setColor(fillColor);
        invalidate();
    }

    public void setPageColor(int pageColor) {
        pagePaint.setColor(pageColor);
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        // The measured size depends on the radius, so a new layout is requested.
        requestLayout();
        invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        // Setting the same pager again returns here, so the listener is never added twice.
        if (this.viewPager == viewPager) return;
        // Detaches from the previous pager so its events no longer move the dots.
        if (this.viewPager != null) this.viewPager.removeOnPageChangeListener(this);
        this.viewPager = viewPager;
        // The pager must not be null; a null pager throws here.
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        pageOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    private int getPageCount() {
        // With no pager or no adapter, zero dots are measured and nothing is drawn.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While scrolling, position is the left of the two visible pages. Halfway from page 1 to
        // page 2 gives position 1 and offset 0.5.
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
        if (listener != null) listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // A settled selection snaps the filled dot onto its page.
        currentPage = position;
        pageOffset = 0;
        invalidate();
        if (listener != null) listener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) listener.onPageScrollStateChanged(state);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // Dots are one diameter wide with one radius between them.
        int width = (int) Math.ceil(getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * radius);
        int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * radius);
        // resolveSize applies the parent's exact or at-most limits to the wanted size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) return;

        // Centre-to-centre distance: one diameter plus the one-radius gap used in onMeasure.
        float spacing = 3 * radius;
        float rowWidth = (count - 1) * spacing;
        int innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Centres the row inside the padding. For example, an inner width of 100, 4 pages and
        // radius 6 give a spacing of 18, a row width of 54, and a first centre at padding + 23.
        float firstX = getPaddingLeft() + (innerWidth - rowWidth) / 2f;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(firstX + i * spacing, y, radius, pagePaint);
        }
        // Drawn over the outlined dots. Page 1 with offset 0.5 and spacing 18 places it at firstX
        // + 27, halfway between dots 1 and 2.
        canvas.drawCircle(firstX + (currentPage + pageOffset) * spacing, y, radius, fillPaint);
    }
}
