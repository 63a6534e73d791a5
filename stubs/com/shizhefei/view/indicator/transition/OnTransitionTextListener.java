// Stand-in for ViewPagerIndicator (com.shizhefei.view.indicator, served by no registry the build uses):
// colours a tab's text: one colour for the selected tab, another for the rest.
package com.shizhefei.view.indicator.transition;

import android.view.View;
import android.widget.TextView;

public class OnTransitionTextListener {

    private int selectColor;
    private int unSelectColor;

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    /**
     * Colours switch only when a tab is selected, but the library's listener blends the two
     * colours as the page scrolls.
     */
    public void onSelect(View tab, boolean selected) {
        if (tab instanceof TextView) {
            ((TextView) tab).setTextColor(selected ? selectColor : unSelectColor);
        }
    }
}
