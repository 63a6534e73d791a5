/*
 * ViewPager adapter that hands both its page count and its page views to HomeFragment. Each page
 * is the fragment's view for that position, added on instantiate and removed on destroy. Pages are
 * matched to those same view objects by identity.
 */
package com.hk3.i3.Adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.hk3.i3.Fragment.HomeFragment;

public class HomePagerAdapter3 extends PagerAdapter {
    private HomeFragment homeFragment;

    public HomePagerAdapter3(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return homeFragment.getNumOfViewsInViewPager();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The returned view must have no parent here, since addView on a view that already has one
        // throws.
        View v = homeFragment.getSpareViewInViewPager(position);
        container.addView(v);
        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
