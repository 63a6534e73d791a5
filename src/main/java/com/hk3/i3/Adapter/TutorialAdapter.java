/*
 * Pages a tutorial through exactly four fragments. Each fragment is built from its position and
 * the title at that index. The title array must therefore hold at least four entries, or getItem
 * throws for the missing positions.
 */
package com.hk3.i3.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.hk3.i3.Fragment.TutorialFragment;

public class TutorialAdapter extends FragmentPagerAdapter {
    //<editor-fold desc="Fields">
    private String[] tutorialTitle;
    //</editor-fold>

    //<editor-fold desc="[Constructor]">
    public TutorialAdapter(FragmentManager fm, String[] tutorialTitle) {
        super(fm);
        this.tutorialTitle = tutorialTitle;
    }
    //</editor-fold>

    @Override
    public Fragment getItem(int position) {
        return TutorialFragment.newInstance(position, tutorialTitle[position]);
    }

    @Override
    public int getCount() {
        return 4;
    }
}
