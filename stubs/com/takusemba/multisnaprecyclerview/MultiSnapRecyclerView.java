// Stand-in for MultiSnapRecyclerView (com.takusemba.multisnaprecyclerview, served by no registry the build uses):
// a RecyclerView that settles on an item after each scroll or fling (androidx's LinearSnapHelper
// does the snapping) and reports the position it settled on.
package com.takusemba.multisnaprecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class MultiSnapRecyclerView extends RecyclerView {

    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private OnSnapListener onSnapListener;

    public MultiSnapRecyclerView(Context context) {
        this(context, null);
    }

    public MultiSnapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Items snap to the middle and attrs are ignored, but the library's view reads
        // msrv_gravity and msrv_snap_count from them.
        snapHelper.attachToRecyclerView(this);
    }

    public void setOnSnapListener(OnSnapListener listener) {
        onSnapListener = listener;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || onSnapListener == null || getLayoutManager() == null) {
            return;
        }
        View snapView = snapHelper.findSnapView(getLayoutManager());
        int position = snapView != null ? getChildAdapterPosition(snapView) : NO_POSITION;
        if (position != NO_POSITION) {
            onSnapListener.snapped(position);
        }
    }
}
