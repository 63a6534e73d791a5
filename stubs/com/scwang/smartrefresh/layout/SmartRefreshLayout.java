// Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout (SmartRefreshLayout 1.x, served by
// no registry the build uses): pull to refresh. The layout holds a header (the child that is a
// RefreshHeader) above its content. Pulling the content down while it is at its top moves both;
// letting go past the header's height starts a refresh (OnRefreshListener.onRefresh) and keeps the
// header open until finishRefresh. The header is told every state change.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout, RefreshKernel {

    /** The finger moves this much further than the header: a pull of 100 px opens it 50 px. */
    private static final float DRAG_RATE = 0.5f;

    private RefreshHeader header;
    private View content;
    private OnRefreshListener onRefreshListener;
    private boolean enableRefresh = true;
    private RefreshState state = RefreshState.None;
    private int spinner;
    private int initializedHeight = -1;
    private final int touchSlop;
    private float downX, downY;
    private boolean dragging;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The first child that is a RefreshHeader is the header; the first other child is the content. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Footers and load-more are not handled: a RefreshFooter child becomes the content or is
        // ignored, where the library places it below the content.
        if (header == null && child instanceof RefreshHeader) {
            header = (RefreshHeader) child;
        } else if (content == null) {
            content = child;
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (header != null && header.getView() == child) {
            header = null;
            initializedHeight = -1;
        } else if (content == child) {
            content = null;
        }
    }

    /** How far the header must be pulled to refresh: its height, or 60dp when there is none. */
    private int headerHeight() {
        int height = header != null ? header.getView().getMeasuredHeight() : 0;
        return height > 0 ? height : DensityUtil.dp2px(60);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentHeight = 0;
        if (content != null) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams params = (MarginLayoutParams) content.getLayoutParams();
            contentHeight = content.getMeasuredHeight() + params.topMargin + params.bottomMargin;
        }
        if (header != null) {
            measureChildWithMargins(header.getView(), widthMeasureSpec, 0,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
        }
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (content != null) {
            MarginLayoutParams params = (MarginLayoutParams) content.getLayoutParams();
            int x = left + params.leftMargin, y = top + params.topMargin;
            content.layout(x, y, x + content.getMeasuredWidth(), y + content.getMeasuredHeight());
        }
        if (header != null) {
            View view = header.getView();
            // The header sits just above the top edge; moving by the spinner brings it in.
            view.layout(left, top - view.getMeasuredHeight(), left + view.getMeasuredWidth(), top);
            int height = headerHeight();
            if (height != initializedHeight) {
                initializedHeight = height;
                header.onInitialized(this, height, height);
            }
        }
        translate(spinner);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return handleTouch(ev, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return handleTouch(ev, false);
    }

    private boolean handleTouch(MotionEvent ev, boolean intercepting) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return !intercepting && canStartPull();
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging) {
                    if (dy > touchSlop && canStartPull() && (content == null || !content.canScrollVertically(-1))) {
                        dragging = true;
                        if (animator != null) {
                            animator.cancel();
                        }
                        downY += touchSlop;
                        dy -= touchSlop;
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        return false;
                    }
                }
                if (intercepting) {
                    return true;
                }
                int height = headerHeight();
                // The header moves half the finger's travel in a straight line, capped at twice
                // the header height; the library instead damps the pull along a curve toward a cap
                // of 2.5 header heights by default.
                int offset = Math.max(0, Math.min((int) (dy * DRAG_RATE), 2 * height));
                moveSpinner(offset, true);
                if (header != null && header.isSupportHorizontalDrag() && getWidth() > 0) {
                    int offsetX = (int) (ev.getX() - downX);
                    header.onHorizontalDrag(1f * offsetX / getWidth(), offsetX, getWidth());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                if (state == RefreshState.ReleaseToRefresh) {
                    startRefresh();
                } else {
                    animateSpinner(0);
                    setState(RefreshState.None);
                }
                return true;
            default:
                return dragging;
        }
    }

    private boolean canStartPull() {
        return enableRefresh && state == RefreshState.None;
    }

    private void moveSpinner(int offset, boolean byFinger) {
        translate(offset);
        int height = headerHeight();
        if (byFinger) {
            setState(offset >= height ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        }
        if (header == null) {
            return;
        }
        if (byFinger) {
            header.onPullingDown(1f * offset / height, offset, height, height);
        } else {
            header.onReleasing(1f * offset / height, offset, height, height);
        }
    }

    private void translate(int offset) {
        spinner = offset;
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (header != null) {
            header.getView().setTranslationY(offset);
        }
    }

    private void animateSpinner(int to) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(spinner, to);
        animator.setDuration(250);
        animator.addUpdateListener(a -> moveSpinner((Integer) a.getAnimatedValue(), false));
        animator.start();
    }

    private void setState(RefreshState newState) {
        if (newState == state) {
            return;
        }
        RefreshState oldState = state;
        state = newState;
        if (header != null) {
            header.onStateChanged(this, oldState, newState);
        }
    }

    private void startRefresh() {
        int height = headerHeight();
        animateSpinner(height);
        setState(RefreshState.Refreshing);
        if (header != null) {
            header.onStartAnimator(this, height, height);
        }
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    @Override
    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    @Override
    public boolean autoRefresh() {
        if (state != RefreshState.None) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public void finishRefresh() {
        if (state != RefreshState.Refreshing) {
            return;
        }
        setState(RefreshState.RefreshFinish);
        int delay = header != null ? header.onFinish(this, true) : 0;
        postDelayed(() -> {
            if (state == RefreshState.RefreshFinish) {
                animateSpinner(0);
                setState(RefreshState.None);
            }
        }, Math.max(0, delay));
    }

    @Override
    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /**
     * Plain MarginLayoutParams here; the library's own LayoutParams also read a background colour
     * and a spinner style from XML, which this stub never reads.
     */
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
