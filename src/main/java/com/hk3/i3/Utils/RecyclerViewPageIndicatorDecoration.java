/*
 * Reserves indicatorHeight below every item through getItemOffsets. Then onDrawOver paints a
 * centred row of dots in that strip after the items are drawn. The active dot is either the fixed
 * staticActivePosition or, when that is -1, the item getPositionInView finds most in view. Sizes
 * in dp are turned into px with the system display density, read once when the class loads.
 */
package com.hk3.i3.Utils;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws one dot per item in a strip below a horizontal RecyclerView, the dot of the page in view
 * in the active colour. The strip's height is reserved under every item.
 */
public class RecyclerViewPageIndicatorDecoration extends RecyclerView.ItemDecoration {
    /**
     * Density of the system's default display, read once for all instances. At density 3.0, for
     * example, dots have a 9 px radius and sit 24 px apart.
     */
    private static final float DP = Resources.getSystem().getDisplayMetrics().density;
    private static final float DOT_RADIUS = 3 * DP;
    private static final float DOT_SPACING = 8 * DP;

    private int colorActive = 0xFF555555;
    private int colorInactive = 0xFFCCCCCC;
    /**
     * Kept in px; the default is 16 dp.
     */
    private int indicatorHeight = (int) (16 * DP);
    /**
     * A position at or above 0 is shown as active whatever is scrolled into view; -1 follows the
     * scroll.
     */
    private int staticActivePosition = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void setColorActive(int colorActive) {
        this.colorActive = colorActive;
    }

    public void setColorInactive(int colorInactive) {
        this.colorInactive = colorInactive;
    }

    /**
     * Height of the strip in dp.
     */
    public void setIndicatorHeight(int indicatorHeight) {
        // The cast truncates, so 10 dp at density 2.75 gives 27 px, not 27.5.
        this.indicatorHeight = (int) (indicatorHeight * DP);
    }

    public void setStaticActivePosition(int staticActivePosition) {
        this.staticActivePosition = staticActivePosition;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Applied to every item, so each item's slot keeps room at its bottom for the dots.
        outRect.bottom = indicatorHeight;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // No adapter, or fewer than two items, means no dots are drawn.
        if (itemCount < 2) return;

        int active = staticActivePosition >= 0 ? staticActivePosition : getPositionInView(parent);
        // Centred by the distance between the first and last dot centres. For example, 5 items at
        // density 2 span 4 x 16 = 64 px, so on a 1080 px wide list the first dot sits at 508 px.
        float totalWidth = (itemCount - 1) * DOT_SPACING;
        float x = (parent.getWidth() - totalWidth) / 2f;
        // Vertically centred in the strip at the bottom of the RecyclerView.
        float y = parent.getHeight() - indicatorHeight / 2f;
        for (int i = 0; i < itemCount; i++) {
            // NO_POSITION (-1) from getPositionInView matches no index, so then every dot is drawn
            // inactive.
            paint.setColor(i == active ? colorActive : colorInactive);
            c.drawCircle(x + i * DOT_SPACING, y, DOT_RADIUS, paint);
        }
    }

    /**
     * The first visible item, or the next one once the first is more than half scrolled away.
     */
    private int getPositionInView(RecyclerView parent) {
        // Only a LinearLayoutManager can report the first visible item here; any other layout
        // manager gives NO_POSITION.
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) return RecyclerView.NO_POSITION;
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View first = layoutManager.findViewByPosition(position);
        // A right edge left of half the width means over half the first item has scrolled off. For
        // example, a 1000 px item whose right edge is at 400 counts the next item as in view. With
        // no visible item the position stays NO_POSITION.
        if (first != null && first.getRight() < first.getWidth() / 2) {
            position++;
        }
        return position;
    }
}
