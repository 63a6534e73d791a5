// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, served by no registry the build uses):
// the layout as its header sees it when the header is initialised.
package com.scwang.smartrefresh.layout.api;

/**
 * Empty here, but the library's RefreshKernel has methods that a header uses to move the layout.
 */
public interface RefreshKernel {
}
