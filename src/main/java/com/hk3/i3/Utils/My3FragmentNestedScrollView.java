/*
 * A NestedScrollView that takes every nested pre-scroll and pre-fling for itself. Before a nested
 * child scrolls, this view scrolls vertically by the full dy and reports all of it consumed, and
 * vertical flings run here and are reported as handled, so the child moves only on its own.
 */
package com.hk3.i3.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public class My3FragmentNestedScrollView extends NestedScrollView {

    public My3FragmentNestedScrollView(Context context) {
        super(context);
    }

    public My3FragmentNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public My3FragmentNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        this.scrollBy(0, dy);
        // All of dy is marked consumed, even when scrollBy moves less at an edge; dx is ignored.
        consumed[1] = dy;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        this.fling((int)velocityY);
        return true;
    }


}
