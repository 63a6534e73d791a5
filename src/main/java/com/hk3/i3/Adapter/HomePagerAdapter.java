/*
 * ViewPager adapter over page views supplied by the caller. Only the page at index 1 is filled in,
 * with the bill's amount, description and due date. The setters store new data and call
 * notifyDataSetChanged. Because getItemPosition reports POSITION_NONE, each visible page is then
 * destroyed and re-instantiated, which runs this binding again.
 */
package com.hk3.i3.Adapter;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.hk3.i3.R;
import com.hk3.i3.Utils.LogUtils;
import com.hk3.i3.Utils.Object.BillObject;
import com.hk3.i3.Utils.Object.DataUsageObject;

import java.util.List;

public class HomePagerAdapter extends PagerAdapter {
    private List<View> mListViews;
    private DataUsageObject dataUsageItem;
    private BillObject billItem;

    public HomePagerAdapter(List<View> pager, BillObject paybill, DataUsageObject dataUsage) {
        this.mListViews = pager;
        this.billItem = paybill;
        this.dataUsageItem = dataUsage;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }

    public void setUsageData(DataUsageObject dataUsage){
        LogUtils.d("HomePagerAdapter", "setUsageData");
        this.dataUsageItem = dataUsage;
        notifyDataSetChanged();
    }

    public void setBillData(BillObject paybill){
        this.billItem = paybill;
        LogUtils.d("HomePagerAdapter", "setBillData");
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mListViews.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager treat every page as changed after notifyDataSetChanged.
        // Without it, pages already shown would keep stale bill text.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = mListViews.get(position);
        TextView tvAmount;
        TextView tvDate;
        TextView tvDesc;
        // The other pages are added exactly as supplied, with no binding.
        if(position == 1){
            tvAmount = v.findViewById(R.id.tv_pay);
            tvDate = v.findViewById(R.id.tv_paydate);
            tvDesc = v.findViewById(R.id.tv_desc);

            // If there is no bill or no bill data, the page's existing text is left as it was.
            if(billItem != null && billItem.data != null){
                String temp1 = fmt(billItem.data.currentBalance);
                tvAmount.setText("$"+temp1);
                tvDesc.setText(billItem.data.description_text);

                if(billItem.data.dueDate != null){
                    // The match is case-insensitive, so "immediate" also shows the localized text.
                    // Any other value is shown as received, and both are underlined.
                    if(billItem.data.dueDate.equalsIgnoreCase("IMMEDIATE")){
                        tvDate.setText(container.getContext().getString(R.string.txt_immediate));
                        tvDate.setPaintFlags(tvDate.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    }else {
                        tvDate.setText(billItem.data.dueDate);
                        tvDate.setPaintFlags(tvDate.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    }
                }else {
                    tvDate.setText("---");
                }
            }
        }
        // The same view object is added each time, so destroyItem must remove it from the
        // container before it can be added again.
        container.addView(v);
        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Parses the amount and prints it without a sign. Whole numbers get no decimals and others get
     * two, with " (CR)" added for negatives. For example, "-12.5" gives "12.50 (CR)" and "30"
     * gives "30". Text that cannot be parsed, including null, is returned unchanged.
     */
    public static String fmt(String str) {
        String temp = str;
        try {
            double d = Double.parseDouble(str);
            boolean showCR = d < 0;
            d = Math.abs(d);
            if (d == (long) d)
                temp = String.format("%d", (long) d);
            else
                temp = String.format("%.2f", d);
            if (showCR) temp += " (CR)";
        } catch (Exception n) {
        }
        return temp;
    }
}
