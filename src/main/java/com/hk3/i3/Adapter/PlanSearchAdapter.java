/*
 * Shows a list of plans as rows with a title, body text and an optional daily charge, and turns a
 * tap on a row into either a native plan page or an in-app browser page, then logs the tap with
 * Analytics.trackAction. The location and colour code given at construction are passed unchanged
 * to every opened plan page. The context must be an AdditionActivity, because the click handler
 * casts it to call openPlan or openInAppBrowser.
 */
package com.hk3.i3.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adobe.mobile.Analytics;
import com.hk3.i3.Activity.AdditionActivity;
import com.hk3.i3.R;
import com.hk3.i3.Utils.Object.PlanSearchObject;
import com.hk3.i3.Utils.OnSingleClickListener;

import java.util.ArrayList;
import java.util.HashMap;

public class PlanSearchAdapter extends RecyclerView.Adapter<PlanSearchAdapter.ViewHolder> {

    private String planId;
    private ArrayList<PlanSearchObject.Plan> planItemsList;
    private Context context;
    private String detailPageColorCode;
    /**
     * Passed to openPlan on native taps and also sent as the third analytics value on every tap.
     */
    private String location;

    public PlanSearchAdapter(Context context, ArrayList<PlanSearchObject.Plan> planItemsList, String planId, String location, String detailPageColorCode) {
        this.context = context;
        this.planId = planId;
        this.planItemsList = planItemsList;
        this.detailPageColorCode = detailPageColorCode;
        this.location = location;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_roam_result, viewGroup, false);
        return new PlanSearchAdapter.ViewHolder(v, context);
    }

    @Override
    public void onBindViewHolder(PlanSearchAdapter.ViewHolder viewHolder, final int i) {
        final PlanSearchObject.Plan plan = planItemsList.get(i);
        viewHolder.tvTitle.setText(plan.name);
        viewHolder.tvContent.setText(plan.content);
        // The charge block and its label are shown or hidden together. Both branches set
        // visibility, so a recycled row never keeps the previous plan's state. The test is on
        // dailyCharge, but the shown text comes from dailyChargeValue and dailyChargeLabel.
        if (plan.dailyCharge == null) {
            viewHolder.rlCharge.setVisibility(View.GONE);
            viewHolder.tvDaily.setVisibility(View.GONE);
        } else {
            viewHolder.rlCharge.setVisibility(View.VISIBLE);
            viewHolder.tvDaily.setVisibility(View.VISIBLE);
            viewHolder.tvCharge.setText(plan.dailyChargeValue);
            viewHolder.tvDaily.setText(plan.dailyChargeLabel);
        }
        viewHolder.rlPlan.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Only a targetType of exactly "NATIVE" opens the native plan page. Any other
                // value opens targetValue in the in-app browser, with plan.name as the title.
                if (plan.targetType.equals("NATIVE")) {
                    ((AdditionActivity)context).openPlan(plan, plan.id, location, detailPageColorCode);
                }else {
                    ((AdditionActivity) context).openInAppBrowser(plan.name, plan.targetValue, Boolean.TRUE);
                }
                // Runs after either branch, so every tap is logged. For example, roamingCode "X1"
                // and name "Day Pass" give "X1 - Select" and "Day Pass - Select".
                HashMap<String,Object> dataSet = new HashMap<String,Object>();
                dataSet.put("My3.ButtonName", plan.roamingCode + " - Select");
                dataSet.put("My3.ButtonName_1", plan.name+" - Select");
                dataSet.put("My3.ButtonName_2",location);
                dataSet.put("My3.ButtonClick","1");
                Analytics.trackAction("Roaming",dataSet);
            }
        });
    }



    @Override
    public int getItemCount() {
        return planItemsList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvTitle, tvContent, tvCharge, tvDaily;
        RelativeLayout rlPlan, rlCharge;
        ViewHolder(View itemView, Context context) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvCharge = itemView.findViewById(R.id.tv_charge);
            tvDaily = itemView.findViewById(R.id.tv_daily);
            rlPlan = itemView.findViewById(R.id.rl_plan);
            rlCharge = itemView.findViewById(R.id.rl_charge);
        }
    }
}
