// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, served by no registry the build uses):
// the states a SmartRefreshLayout passes through, each reported to its header.
package com.scwang.smartrefresh.layout.constant;

/**
 * The library's enum also has PullDownCanceled, Loading and other states.
 */
public enum RefreshState {
    /** Closed. */
    None,
    /** Pulled down, less than the header's height: letting go closes it. */
    PullDownToRefresh,
    /** Pulled down past the header's height: letting go refreshes. */
    ReleaseToRefresh,
    Refreshing,
    /** finishRefresh was called; the header closes after the delay it asked for. */
    RefreshFinish
}
