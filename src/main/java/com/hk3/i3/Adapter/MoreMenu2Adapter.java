/*
 * Shows menu items as rows with a trimmed label and up to three remote images loaded through
 * Glide, and forwards row taps to a registered listener. The item list and the listener are
 * static, so every instance of this class shares them. The last constructor call or
 * setOnItemClickListener call wins for all of them, and getItem reads whichever list was stored
 * last. The holder implements View.OnClickListener itself and looks up the tapped item through the
 * static getItem, because it holds no adapter reference.
 */
package com.hk3.i3.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hk3.i3.R;
import com.hk3.i3.Utils.Object.AllMenuObject;

import java.util.ArrayList;

public class MoreMenu2Adapter extends RecyclerView.Adapter<MoreMenu2Adapter.ViewHolder> {


    private Context context;
    /**
     * Static and shared by all instances. The initial empty list is replaced by each constructor
     * call.
     */
    private static ArrayList<AllMenuObject.Item> MoreMenuItemsList = new ArrayList<>();
    /**
     * Static, so setOnItemClickListener, although it writes through this, changes the listener for
     * every instance. It must be set before the first tap, since onClick calls it without a check.
     */
    private static ClickListener clickListener;

    public interface ClickListener {
        void onItemClick(int position, AllMenuObject.Item item);
    }

    public static class ViewHolder extends  RecyclerView.ViewHolder implements View.OnClickListener{
        TextView tv_menu_title;
        ImageView iv_menu_icon;
        RelativeLayout rl_menu_item;
        ImageView ivIcon1;
        ImageView ivIcon2;

        ViewHolder(View itemView, final Context context){
            super(itemView);
            // Registered once when the holder is created, not on every bind; the item is resolved
            // at tap time.
            itemView.setOnClickListener(this);
            tv_menu_title = (TextView)itemView.findViewById(R.id.tv_menu_title);
            iv_menu_icon = (ImageView)itemView.findViewById(R.id.iv_menu_icon);
            rl_menu_item = (RelativeLayout)itemView.findViewById(R.id.rl_menu_item);
            ivIcon1 = itemView.findViewById(R.id.iv_icon1);
            ivIcon2 = itemView.findViewById(R.id.iv_icon2);
        }

        @Override
        public void onClick(View v) {
            // A NO_POSITION result means the holder has left the data set, so the tap is dropped.
            int pos = getAdapterPosition();
            if(pos == RecyclerView.NO_POSITION){
                return;
            }
            else{
                clickListener.onItemClick(pos, MoreMenu2Adapter.getItem(pos));
            }
        }
    }

    public MoreMenu2Adapter(Context context, ArrayList<AllMenuObject.Item> list) {
        this.context = context;
        MoreMenuItemsList = list;
    }

    public void setOnItemClickListener(ClickListener clickListener){
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public MoreMenu2Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_menu, parent, false);
        return new MoreMenu2Adapter.ViewHolder(v, context);
    }

    @Override
    public void onBindViewHolder(@NonNull MoreMenu2Adapter.ViewHolder holder, int position) {
        AllMenuObject.Item item = MoreMenuItemsList.get(position);
        // Trimmed before display; label must be non-null or binding throws.
        holder.tv_menu_title.setText(item.label.trim());
        // Each image view is set to VISIBLE or GONE explicitly because recycled holders keep the
        // previous row's state. GONE removes the view's space when an item has no image.
        if (item.menuIcon1 != null) {
            holder.iv_menu_icon.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(item.menuIcon1)
                    .into(holder.iv_menu_icon);
        }
        else{
            holder.iv_menu_icon.setVisibility(View.GONE);
        }

        // menuLabel1 and menuLabel2 are loaded as images into the two small icon views, not shown
        // as text.
        if(item.menuLabel1 != null){
            holder.ivIcon1.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(item.menuLabel1)
                    .into(holder.ivIcon1);
        }
        else{
            holder.ivIcon1.setVisibility(View.GONE);
        }
        if(item.menuLabel2 != null){
            holder.ivIcon2.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(item.menuLabel2)
                    .into(holder.ivIcon2);
        }
        else{
            holder.ivIcon2.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return MoreMenuItemsList == null ? 0 : MoreMenuItemsList.size();
    }

    /**
     * Static so the holder can reach the data; it reads the list from the most recent constructor
     * call.
     */
    public static AllMenuObject.Item getItem(int position){
        return MoreMenuItemsList.get(position);
    }
}
