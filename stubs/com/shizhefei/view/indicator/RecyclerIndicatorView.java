// Stand-in for ViewPagerIndicator (com.shizhefei.view.indicator, served by no registry the build uses):
// a horizontal strip of the adapter's tabs; the selected tab is coloured by the transition
// listener and scrolled to the middle, a tap selects its page.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public class RecyclerIndicatorView extends RecyclerView {

    private IndicatorViewPager.IndicatorFragmentPagerAdapter tabs;
    private OnTransitionTextListener transitionListener;
    private ViewPager viewPager;
    private int currentItem;

    public RecyclerIndicatorView(Context context) {
        this(context, null);
    }

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        }
    }

    void bind(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    void setTabs(IndicatorViewPager.IndicatorFragmentPagerAdapter tabs) {
        this.tabs = tabs;
        setAdapter(new TabAdapter());
    }

    public void setOnTransitionListener(OnTransitionTextListener listener) {
        transitionListener = listener;
        refreshTabs();
    }

    public void setCurrentItem(int item, boolean anim) {
        currentItem = item;
        refreshTabs();
        post(() -> {
            View tab = getLayoutManager().findViewByPosition(currentItem);
            if (tab == null) {
                scrollToPosition(currentItem);
                return;
            }
            int dx = (tab.getLeft() + tab.getRight() - getWidth()) / 2;
            if (anim) {
                smoothScrollBy(dx, 0);
            } else {
                scrollBy(dx, 0);
            }
        });
    }

    private void refreshTabs() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    private class TabAdapter extends RecyclerView.Adapter<ViewHolder> {
        @Override
        public int getItemCount() {
            return tabs.getCount();
        }

        /** Each position has its own type, so a tab view is only reused for its own position. */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(tabs.getViewForTab(viewType, null, parent)) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            View tab = tabs.getViewForTab(position, holder.itemView, RecyclerIndicatorView.this);
            if (transitionListener != null) {
                transitionListener.onSelect(tab, position == currentItem);
            }
            tab.setOnClickListener(v -> {
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                }
            });
        }
    }
}
