// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, served by no registry the build uses):
// the pull-to-refresh layout as the fragments drive it.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    /** Whether a pull can start a refresh (autoRefresh is not affected). */
    void setEnableRefresh(boolean enabled);

    void setOnRefreshListener(OnRefreshListener listener);

    /** Opens the header and starts a refresh as if the user had pulled; false when one is already on. */
    boolean autoRefresh();

    /** Ends the current refresh: the header is told, then closes. */
    void finishRefresh();

    boolean isRefreshing();
}
