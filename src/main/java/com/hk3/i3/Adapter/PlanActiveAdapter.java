/*
 * Lists active plans in a RecyclerView, with one item_active_plan layout per PlanList entry.
 * onBindViewHolder fills seven label rows, reformats dates by the current language, hides rows
 * whose source value is null or negative, and shows a charge button for plans that allow adding
 * value. The button opens an in-app browser through the hosting activity, so the adapter's context
 * must be an _AbstractActivity.
 */
package com.hk3.i3.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.R;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.Object.PlanActiveObject;
import com.hk3.i3.Utils.OnSingleClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PlanActiveAdapter extends RecyclerView.Adapter<PlanActiveAdapter.ViewHolder> {

    private Context context;
    /**
     * Used as given, and getItemCount reads its size directly.
     */
    private ArrayList<PlanActiveObject.PlanList> planLists;

    public PlanActiveAdapter(Context context, ArrayList<PlanActiveObject.PlanList> planLists) {
        this.context = context;
        this.planLists = planLists;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llActiveBtn;
        RelativeLayout rlItem1, rlItem2, rlItem3, rlItem4, rlItem5, rlItem6, rlItem7;
        TextView tvContent1, tvContent2, tvContent3, tvContent4, tvContent5, tvContent6, tvContent7;

        ViewHolder(@NonNull View itemView, Context context) {
            super(itemView);
            llActiveBtn = itemView.findViewById(R.id.ll_add_value_btn);
            rlItem1 = itemView.findViewById(R.id.rl_item1);
            rlItem2 = itemView.findViewById(R.id.rl_item2);
            rlItem3 = itemView.findViewById(R.id.rl_item3);
            rlItem4 = itemView.findViewById(R.id.rl_item4);
            rlItem5 = itemView.findViewById(R.id.rl_item5);
            rlItem6 = itemView.findViewById(R.id.rl_item6);
            rlItem7 = itemView.findViewById(R.id.rl_item7);
            tvContent1 = itemView.findViewById(R.id.tv_content1);
            tvContent2 = itemView.findViewById(R.id.tv_content2);
            tvContent3 = itemView.findViewById(R.id.tv_content3);
            tvContent4 = itemView.findViewById(R.id.tv_content4);
            tvContent5 = itemView.findViewById(R.id.tv_content5);
            tvContent6 = itemView.findViewById(R.id.tv_content6);
            tvContent7 = itemView.findViewById(R.id.tv_content7);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_active_plan, parent, false);
        return new ViewHolder(view, context);
    }

    /**
     * Text is set on every field, and rlItem1 is never hidden.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        PlanActiveObject.PlanList item = planLists.get(position);

        holder.tvContent1.setText(item.name);
        // Dots become dashes and the plan_hktime string is appended. A null startDate leaves the
        // previous text, but its row is hidden further down.
        if (item.startDate != null)
            holder.tvContent2.setText(item.startDate.replace(".", "-") + " " + context.getString(R.string.plan_hktime));
        holder.tvContent3.setText(item.endDate);

        // Non-English languages get formatDate's yyyy年MM月dd日 form, while English turns yyyy.MM.dd
        // into yyyy-MM-dd. If endDate is null under English, replace throws and the raw text set
        // just above stays.
        try {
            if (!LocaleManger.getCurrentLanguage(context, 0).equals("EN")) {
                String time = "" + formatDate(context, "yyyy.MM.dd", item.endDate);
                holder.tvContent3.setText(time);
            } else {
                holder.tvContent3.setText(item.endDate.replace(".", "-"));
            }
        } catch (Exception ignored) {
        }

        holder.tvContent4.setText(item.activeDate);
        try {
            // A null activeDate throws here and is ignored, leaving the value set on the line
            // above.
            holder.tvContent4.setText(item.activeDate.replace(".", "-"));
        } catch (Exception ignored) {
        }

        holder.tvContent5.setText("$ " + item.amount);
        // Concatenation with an empty string hands setText text rather than a resource id.
        holder.tvContent6.setText("" + item.usage);
        holder.tvContent7.setText("" + item.total);

        // Each row's visibility is set on every bind, so a recycled holder shows the rows that
        // the current item has.
        holder.rlItem2.setVisibility(item.startDate == null ? View.GONE : View.VISIBLE);
        holder.rlItem3.setVisibility(item.endDate == null ? View.GONE : View.VISIBLE);
        holder.rlItem4.setVisibility(item.activeDate == null ? View.GONE : View.VISIBLE);
        holder.rlItem5.setVisibility(item.amount == null ? View.GONE : View.VISIBLE);
        holder.rlItem6.setVisibility(item.usage < 0 ? View.GONE : View.VISIBLE);
        holder.rlItem7.setVisibility(item.total < 0 ? View.GONE : View.VISIBLE);

        // The listener is set again on each bind, so a recycled holder opens the current item's
        // targetValue.
        if (item.allowAddValue) {
            holder.llActiveBtn.setVisibility(View.VISIBLE);
            holder.llActiveBtn.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    ((_AbstractActivity) context).openInAppBrowserOnNewActivity(context.getString(R.string.txt_chargenow), item.targetValue, true);
                }
            });
        } else {
            // As with the rows, the button's visibility follows the current item.
            holder.llActiveBtn.setVisibility(View.GONE);
        }

    }

    /**
     * 转换日期格式
     */
    public static String formatDate(Context context, String initDate, String date) {
        // Parses date with the caller's pattern and re-formats it with a fixed year-month-day
        // pattern that uses Chinese characters, both in the app's locale. A null or unparseable
        // date makes parse throw, and the input is returned unchanged.
        SimpleDateFormat format = new SimpleDateFormat(initDate, LocaleManger.getLocale(context));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", LocaleManger.getLocale(context));
        String formatDate = "";
        try {
            Date date1 = format.parse(date);
            formatDate = sdf.format(date1);
        } catch (Exception e) {
            formatDate = date;
        }
        return formatDate;
    }

    @Override
    public int getItemCount() {
        return planLists.size();
    }

}
