/*
 * Lays out popular roaming destinations as buttons with a name and an icon. A null entry becomes a
 * text-only "more" button. Tapping a destination's inner layout opens plan search in the hosting
 * AdditionActivity with that location's id, name and colour code, so the context must be an
 * AdditionActivity. Separately, each item view reports taps, with its position, to a listener held
 * in a static field, so the last listener set applies to every instance of this adapter.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hk3.i3.Activity.AdditionActivity;
import com.hk3.i3.R;
import com.hk3.i3.Utils.Object.RoamLocationObject;
import com.hk3.i3.Utils.OnSingleClickListener;

import java.util.ArrayList;

public class RoamHotBtnListAdapter extends RecyclerView.Adapter<RoamHotBtnListAdapter.ViewHolder> {

    private ArrayList<RoamLocationObject.Location> hotLocationsList;
    private Context context;
    /**
     * Read by the static ViewHolder. While it is null, taps on item views are ignored.
     */
    private static ClickListener clickListener;

    public RoamHotBtnListAdapter(Context context, ArrayList<RoamLocationObject.Location> hotLocationsList) {
        this.context = context;
        this.hotLocationsList = hotLocationsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_hot_btn, viewGroup, false);
        return new ViewHolder(v, context);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        final RoamLocationObject.Location hotlocation = hotLocationsList.get(i);
        // a null entry stands for the "more" button
        if (hotlocation == null) {
            viewHolder.tv_hot_title.setText(context.getString(R.string.btn_more));
            viewHolder.iv_hot_icon.setVisibility(View.GONE);
            viewHolder.rl_hot_btn.setOnClickListener(null);
            // setOnClickListener(null) still leaves the view clickable, so clickable is switched
            // off after it; reversing the two calls would undo this. Setting a listener in the
            // other branch makes the layout clickable again.
            viewHolder.rl_hot_btn.setClickable(false);
        } else {
            viewHolder.tv_hot_title.setText(hotlocation.value);
            // Made visible again because a previous "more" binding on this recycled holder may
            // have hidden the icon. The icon is then loaded by Glide and scaled with fitCenter.
            viewHolder.iv_hot_icon.setVisibility(View.VISIBLE);
            Glide.with(context).load(hotlocation.locationIcon).apply(new RequestOptions().fitCenter()).into(viewHolder.iv_hot_icon);
            // Only a real location opens plan search; a recycled holder that later shows "more"
            // has this listener cleared.
            viewHolder.rl_hot_btn.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    ((AdditionActivity)context).openPlanSearch(hotlocation.id, hotlocation.value, null, hotlocation.detailPageColorCode);
                }
            });
        }

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_hot_title;
        ImageView iv_hot_icon;
        RelativeLayout rl_hot_btn;
        ViewHolder(View itemView, Context context) {
            super(itemView);
            // Installed once per created holder. The position is read at tap time, and the tap is
            // skipped when no listener is set or the holder has no position.
            itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if(clickListener == null){
                        return;
                    }
                    final int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    clickListener.onItemClick(position, v);
                }
            });
            tv_hot_title = itemView.findViewById(R.id.tv_hot_title);
            iv_hot_icon = itemView.findViewById(R.id.iv_hot_icon);
            rl_hot_btn = itemView.findViewById(R.id.rl_hot_btn);
        }
    }

    public interface ClickListener {
        void onItemClick(int position, View v);
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        RoamHotBtnListAdapter.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // Null entries are counted as well, so the "more" button takes a slot.
        return hotLocationsList.size();
    }
}
