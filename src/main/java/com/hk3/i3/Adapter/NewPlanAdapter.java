/*
 * Supplies tabs and pages for an indicator view pager, with one usage page per meter. The meter
 * list is the one AppData holds when the adapter is created, and getCount, tab labels and page
 * creation all index into it, while plan types come from the constructor's typeList. Every page
 * fragment created is kept in the public fragments list so updateAllFragment can later tell each
 * one to redraw after a delay.
 */
package com.hk3.i3.Adapter;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.hk3.i3.Fragment.UsageItemFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.EnumUtils;
import com.hk3.i3.Utils.Object.DataUsageMetersObject;
import com.hk3.i3.Utils.ValueUtils;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;

public class NewPlanAdapter extends
        IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private ArrayList<EnumUtils.Plans> typeList;
    /**
     * Holds the list object AppData had when this adapter was constructed.
     */
    private ArrayList<DataUsageMetersObject.Meters> metersList = AppData.getInstance().metersArrayList;

    /**
     * Grows by one each time getFragmentForPage runs, and updateAllFragment walks all of its
     * entries.
     */
    public ArrayList<UsageItemFragment> fragments = new ArrayList<>();
    /**
     * The pending delayed update, or null when none is queued.
     */
    private Handler handler;

    public NewPlanAdapter(FragmentManager fragmentManager, ArrayList<EnumUtils.Plans> typeList
            , ArrayList<DataUsageMetersObject.Meters> metersList) {
        super(fragmentManager);
        this.typeList = typeList;
    }

    @Override
    public int getCount() {
        return metersList.size();
    }

    /**
     * Each tab is half the display wide. The first tab gets a quarter-width left margin and the
     * last a quarter-width right margin, so either end can sit centred. With a 1080 px display,
     * width is 540, margin 270 and side padding 108. A single tab matches position 0 first and
     * gets only the left margin.
     */
    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = LayoutInflater.from(container.getContext()).inflate(
                    R.layout.item_indicater, container, false);
        }

        TextView textView = (TextView) convertView;

        //Set plan type text
        if (metersList != null && metersList.size() > 0) {
            // Falls back to desc when name is null.
            String meterName = metersList.get(position).name;
            if (meterName == null) meterName = metersList.get(position).desc;
            textView.setText("" + meterName);
        } else {
            textView.setText("");
        }

        //Set margin
        int displayWidth = ValueUtils.getDisplayWidth(container.getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(displayWidth / 2, LinearLayout.LayoutParams.MATCH_PARENT);
        if (position == 0) {
            layoutParams.setMargins(displayWidth / 4, 0, 0, 0);
        } else if (position == metersList.size() - 1) {
            layoutParams.setMargins(0, 0, displayWidth / 4, 0);
        }
        layoutParams.gravity = Gravity.CENTER;
        textView.setLayoutParams(layoutParams);
        int tvPadding = displayWidth / 10;
        textView.setPadding(tvPadding, dipToPix(container.getContext(), 10), tvPadding, dipToPix(container.getContext(), 10));
        return convertView;
    }

    /**
     * index wraps position into the meter list, so 3 meters and position 4 give index 1. typeList
     * is read at the same index, so it needs at least as many entries as it is asked for.
     */
    @Override
    public UsageItemFragment getFragmentForPage(int position) {
        int index = position % metersList.size();
        UsageItemFragment host = UsageItemFragment.newInstance(position, typeList.get(index), metersList.get(index));
        fragments.add(host);
        return host;
    }

    /**
     * Cancels any pending run so that repeated calls produce a single update, 1500 ms after the
     * last call. The Handler is bound to the calling thread's looper.
     */
    public void updateAllFragment() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler = null;
                for (int i = 0; i < fragments.size(); i++) {
                    // An exception from one fragment is swallowed so the remaining fragments still
                    // update.
                    try {
                        fragments.get(i).updateCircle();
                    } catch (Exception ignored) {
                    }
                }
            }
        }, 1500);
    }

    public DataUsageMetersObject.Meters getMetersList(int selectIndex) {
        return metersList.get(selectIndex);
    }

    public EnumUtils.Plans getTypeList(int selectIndex) {
        return typeList.get(selectIndex);
    }

    /**
     * Returns the right edge of the drawn text in pixels, computed as bounds.left plus
     * bounds.width().
     */
    private int getTextWidth(TextView textView) {
        if (textView == null) {
            return 0;
        }
        Rect bounds = new Rect();
        String text = textView.getText().toString();
        textView.getPaint().getTextBounds(text, 0, text.length(), bounds);
        int width = bounds.left + bounds.width();
        return width;
    }

    /**
     * Converts dp to pixels with the display density, truncating the result, so at density 2.0, 10
     * dp gives 20 px.
     */
    public static int dipToPix(Context context, int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

}
