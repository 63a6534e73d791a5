// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, served by no registry the build uses):
// the header a SmartRefreshLayout shows above its content and tells of each pull and state change.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshHeader {

    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** Called once the layout knows the header's height; extendHeight is how much further it may be pulled. */
    void onInitialized(RefreshKernel kernel, int height, int extendHeight);

    boolean isSupportHorizontalDrag();

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    /** The finger pulls the header to offset; percent is offset / height. */
    void onPullingDown(float percent, int offset, int height, int extendHeight);

    /** The header moves to offset with no finger on it (settling, refreshing or closing). */
    void onReleasing(float percent, int offset, int height, int extendHeight);

    void onStartAnimator(RefreshLayout refreshLayout, int height, int extendHeight);

    /** Refreshing ended; returns how many milliseconds the header stays open before it closes. */
    int onFinish(RefreshLayout refreshLayout, boolean success);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
