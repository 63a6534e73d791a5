/*
 * Checks that CirclePageIndicator passes on the page changes of its pager. After setViewPager, a
 * listener given to setOnPageChangeListener must receive onPageSelected(2) when the pager itself
 * moves to page 2.
 */
package com.hk3.i3.View;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The home screen listens to its pager through the indicator, so the indicator must pass page changes on. */
@RunWith(RobolectricTestRunner.class)
public class CirclePageIndicatorTest {

    @Test
    public void pageChangesOfThePagerReachTheIndicatorsListener() {
        Context context = RuntimeEnvironment.getApplication();
        ViewPager pager = new ViewPager(context);
        // The adapter only reports three pages, which is enough for position 2 to be valid.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        final List<Integer> selected = new ArrayList<>();
        CirclePageIndicator indicator = new CirclePageIndicator(context);
        indicator.setViewPager(pager);
        // The listener is set after setViewPager, so the indicator must forward to a listener it
        // receives after it is attached.
        indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });

        // The pager has never been laid out, so ViewPager selects page 2 at once, without a
        // scroll, and dispatches onPageSelected at the same time.
        pager.setCurrentItem(2);

        // A single entry shows that the indicator forwards the change once, not twice.
        assertEquals(List.of(2), selected);
    }
}
