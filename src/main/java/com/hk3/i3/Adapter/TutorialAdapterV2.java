/*
 * Pages a tutorial through exactly seven fragments. Each fragment is built from its position
 * alone, always with an empty title string.
 */
package com.hk3.i3.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.hk3.i3.Fragment.TutorialFragmentV2;

public class TutorialAdapterV2 extends FragmentPagerAdapter {
    //<editor-fold desc="Fields">
    private String[] tutorialTitle;
    //</editor-fold>

    //<editor-fold desc="[Constructor]">
    public TutorialAdapterV2(FragmentManager fm, String[] tutorialTitle) {
        super(fm);
        this.tutorialTitle = tutorialTitle;
    }
    //</editor-fold>

    @Override
    public Fragment getItem(int position) {
        return TutorialFragmentV2.newInstance(position, "");
    }

    @Override
    public int getCount() {
        return 7;
    }
}
