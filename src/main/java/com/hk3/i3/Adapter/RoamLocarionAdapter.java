/*
 * Lists roaming locations by name and lets the user drill down through them. An entry of type
 * "COUNTRY" opens plan search in the hosting AdditionActivity, while any other type opens a
 * sub-location list built from its countryList. The same type check decides both whether the arrow
 * icon shows and what a tap does. The context must be an AdditionActivity, because the click
 * handler casts it.
 */
package com.hk3.i3.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hk3.i3.Activity.AdditionActivity;
import com.hk3.i3.R;
import com.hk3.i3.Utils.Object.RoamLocationObject;
import com.hk3.i3.Utils.OnSingleClickListener;

import java.util.ArrayList;

public class RoamLocarionAdapter extends RecyclerView.Adapter<RoamLocarionAdapter.ViewHolder> {
    private ArrayList<RoamLocationObject.Location> continentlist;
    private Context context;
    public RoamLocarionAdapter(Context context, ArrayList<RoamLocationObject.Location> continentlist){
        this.context = context;
        this.continentlist = continentlist;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_roam_location, viewGroup, false);
        return new RoamLocarionAdapter.ViewHolder(v, context);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        final RoamLocationObject.Location item = continentlist.get(i);

        viewHolder.tv_location.setText(item.value);

        // Both visibilities are set explicitly, so a recycled row never keeps the previous item's
        // arrow.
        if(item.type.equals("COUNTRY")){
            viewHolder.iv_next.setVisibility(View.GONE);
        }else {
            viewHolder.iv_next.setVisibility(View.VISIBLE);
        }
        viewHolder.rl_location_item.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Only the exact string "COUNTRY" counts as a country; every other type, including
                // null-free variants in a different case, is treated as a group with a
                // countryList.
                if(item.type.equals("COUNTRY")){
                    ((AdditionActivity)context).openPlanSearch(item.id, item.value, item.id, item.detailPageColorCode);
                }else {
                    ((AdditionActivity)context).openRoamSubLocation(item.countryList);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return continentlist == null ? 0 : continentlist.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_location;
        ImageView iv_next;
        RelativeLayout rl_location_item;
        ViewHolder(View itemView, Context context) {
            super(itemView);
            tv_location = itemView.findViewById(R.id.tv_location);
            iv_next = itemView.findViewById(R.id.iv_next);
            rl_location_item = itemView.findViewById(R.id.rl_location_item);
        }
    }
}
