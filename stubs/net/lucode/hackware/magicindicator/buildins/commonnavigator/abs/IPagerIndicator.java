// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, served by no registry the build uses):
// the mark a CommonNavigator draws behind the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

/**
 * The library's indicator gets page indexes, scroll offsets and title positions, not a view.
 */
public interface IPagerIndicator {
    /** title is the selected title view (a sibling laid out in the same frame), or null. */
    void onPageSelected(View title);
}
