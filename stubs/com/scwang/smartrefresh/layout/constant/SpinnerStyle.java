// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, served by no registry the build uses):
// how a header moves while pulled; the stand-in layout moves it together with the content.
package com.scwang.smartrefresh.layout.constant;

/**
 * The library's SpinnerStyle also has Scale, FixedBehind, FixedFront and MatchLayout.
 */
public enum SpinnerStyle {
    Translate
}
