/*
 * Shows menu item labels in a list and forwards each tap to a listener, with the row's adapter
 * position and view. Callers use getURL and getLogout with that position to act on the item. The
 * listener is held in a static field, so it is shared by every instance of this adapter and the
 * last setOnItemClickListener call applies to all of them. Every tap calls it directly, so it must
 * be set before the first tap.
 */
package com.hk3.i3.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hk3.i3.R;
import com.hk3.i3.Utils.Object.AllMenuObject;

import java.util.ArrayList;

public class PrepaidMenuAdapter extends RecyclerView.Adapter<PrepaidMenuAdapter.ViewHolder> {

    private ArrayList<AllMenuObject.Item> prepaidMenuItemsList = new ArrayList<>();
    /**
     * The static ViewHolder reads this directly, which works only because the field is static.
     */
    private static ClickListener clickListener;

    public PrepaidMenuAdapter(ArrayList<AllMenuObject.Item> prepaidMenuItemsList) {
        this.prepaidMenuItemsList = prepaidMenuItemsList;
    }

    @Override
    public PrepaidMenuAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_prepaid_menu, viewGroup, false);
        return new PrepaidMenuAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        final AllMenuObject.Item menu = prepaidMenuItemsList.get(i);

        viewHolder.tv_title.setText(menu.label);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_title;
        RelativeLayout rl_item;
        ViewHolder(View itemView) {
            super(itemView);
            // The holder itself is the click listener, installed once when the view is created
            // rather than on every bind.
            itemView.setOnClickListener(this);
            tv_title = itemView.findViewById(R.id.tv_title);
            rl_item = itemView.findViewById(R.id.rl_menu_item);
        }
        @Override
        public void onClick(View v) {
            // The position is looked up at tap time, so it reflects any changes to the list since
            // binding. Taps on a holder with no position are ignored.
            final int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            clickListener.onItemClick(position, v);
        }
    }

    public interface ClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * Returns value for "URL" items and null for any other type. The position must be inside the
     * list, because get throws otherwise.
     */
    public String getURL(int position) {
        if (prepaidMenuItemsList.get(position).itemType.equals("URL")) {
            return prepaidMenuItemsList.get(position).value;
        }else {
            return null;
        }



    }

    /**
     * True only for a "NATIVE" item whose value is "LOGOUT". Like getURL, it needs an in-range
     * position.
     */
    public Boolean getLogout(int position){
        if (prepaidMenuItemsList.get(position).itemType.equals("NATIVE") && prepaidMenuItemsList.get(position).value.equals("LOGOUT")){
            return true;
        }else {
            return false;
        }
    }



    public void setOnItemClickListener(ClickListener clickListener) {
        PrepaidMenuAdapter.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows.
        return prepaidMenuItemsList == null ? 0 : prepaidMenuItemsList.size();
    }
}
