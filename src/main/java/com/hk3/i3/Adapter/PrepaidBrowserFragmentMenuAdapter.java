/*
 * Lists menu items by label and reports each tap to a single listener as an adapter position. The
 * caller then asks getURL or getLogout for that position to decide what to do. A null list at
 * construction becomes an empty list, so the adapter shows no rows instead of failing. The
 * listener belongs to this instance and is read when the tap happens, so it may be set after rows
 * are bound.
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
import com.hk3.i3.Utils.OnSingleClickListener;

import java.util.ArrayList;

public class PrepaidBrowserFragmentMenuAdapter extends RecyclerView.Adapter<PrepaidBrowserFragmentMenuAdapter.ViewHolder> {

    private ArrayList<AllMenuObject.Item> prepaidMenuItemsList = new ArrayList<>();
    private ClickListener clickListener;

    public PrepaidBrowserFragmentMenuAdapter(ArrayList<AllMenuObject.Item> prepaidMenuItemsList) {
        this.prepaidMenuItemsList = prepaidMenuItemsList == null ? new ArrayList<AllMenuObject.Item>() : prepaidMenuItemsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.prepaid_browser_fragment_item_menu, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final AllMenuObject.Item menu = prepaidMenuItemsList.get(position);

        holder.tv_title.setText(menu.label);

        holder.itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (clickListener == null) {
                    return;
                }
                // The position is read at click time instead of being captured at bind, so inserts
                // or removals made after binding still report the current index. NO_POSITION means
                // the holder is being removed or the data changed before a layout pass, and the
                // tap is dropped.
                final int pos = holder.getAdapterPosition();

                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                clickListener.onItemClick(pos);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        RelativeLayout rl_item;

        ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            rl_item = itemView.findViewById(R.id.rl_menu_item);
        }

    }

    public interface ClickListener {
        void onItemClick(int position);
    }

    /**
     * Returns value only for items whose itemType is "URL". Any other type, and any position at or
     * beyond the list size, gives null.
     */
    public String getURL(int position) {

        if (position >= prepaidMenuItemsList.size()) {
            return null;
        }

        if (prepaidMenuItemsList.get(position).itemType.equals("URL")) {
            return prepaidMenuItemsList.get(position).value;
        } else {
            return null;
        }
    }

    /**
     * True only when itemType is "NATIVE" and value is "LOGOUT". A position at or beyond the size
     * gives false.
     */
    public Boolean getLogout(int position) {

        if (position >= prepaidMenuItemsList.size()) {
            return false;
        }

        if (prepaidMenuItemsList.get(position).itemType.equals("NATIVE") && prepaidMenuItemsList.get(position).value.equals("LOGOUT")) {
            return true;
        } else {
            return false;
        }
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return prepaidMenuItemsList == null ? 0 : prepaidMenuItemsList.size();
    }

}
