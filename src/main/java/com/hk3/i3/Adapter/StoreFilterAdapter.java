/*
 * Shows store filter options as a checklist and keeps a list of the selected filter keys in step
 * with each option's STATUS flag. On construction the selection is seeded from
 * Constant.selectFilterItems1, and matching options are marked selected. Each tap flips one option
 * and adds or removes its key, and getSelected hands the caller that working list.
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

import com.hk3.i3.R;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.Object.StoreFilterObject;
import com.hk3.i3.Utils.OnSingleClickListener;

import java.util.ArrayList;

public class StoreFilterAdapter extends RecyclerView.Adapter<StoreFilterAdapter.ViewHolder> {
    private ArrayList<StoreFilterObject> storeFilterObjects;
    /**
     * Working list of selected KEY values; setList replaces it, and after that only toggleStatus
     * changes it.
     */
    private ArrayList<String> tempSelectedList = new ArrayList<>();
    private Context context;

    public StoreFilterAdapter(Context context, ArrayList<StoreFilterObject> storeFilterObjects) {
        this.context = context;
        this.storeFilterObjects = storeFilterObjects;
        // Seeding must happen before the first bind so the initial check marks reflect the stored
        // selection.
        this.setList();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_usage, viewGroup, false);
        return new ViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        final StoreFilterObject item = storeFilterObjects.get(i);
        viewHolder.tvValuee.setText(item.NAME);
        // Visibility is set both ways because holders are recycled and may carry a previous row's
        // state.
        if (item.STATUS) {
            viewHolder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivSelect.setVisibility(View.GONE);
        }
        viewHolder.rlItem.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The bound position and item refer to the same object, so toggling by either one
                // gives the same result.
                toggleStatus(i, item);
            }
        });

    }


    @Override
    public int getItemCount() {
        return storeFilterObjects.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvValuee;
        RelativeLayout rlItem;
        ImageView ivSelect;

        ViewHolder(View view, Context context) {
            super(view);
            tvValuee = (TextView) view.findViewById(R.id.tv_value);
            rlItem = (RelativeLayout) view.findViewById(R.id.rl_item);
            ivSelect = (ImageView) view.findViewById(R.id.iv_select);

        }

    }

    /**
     * Returns the live list, not a copy, so later toggles change what a caller already holds.
     */
    public ArrayList<String> getSelected() {
        return tempSelectedList;
    }

    private void toggleStatus(int position, StoreFilterObject item) {
        if (item.STATUS) {
            storeFilterObjects.get(position).STATUS = false;
            // remove takes out only the first matching key.
            tempSelectedList.remove(item.KEY);
        } else {
            storeFilterObjects.get(position).STATUS = true;
            tempSelectedList.add(item.KEY);
        }
        // Only this row is redrawn, to update its check mark.
        notifyItemChanged(position);
    }

    private void setList() {
        // Copies the constant's entries into a new list, so toggles here leave
        // Constant.selectFilterItems1 unchanged.
        tempSelectedList = new ArrayList<>();
        for (int i = 0; i < Constant.selectFilterItems1.size(); i++) {
            tempSelectedList.add(Constant.selectFilterItems1.get(i));
        }

        //set the selected items to true
        for (int i = 0; i < tempSelectedList.size(); i++) {
            // Options are matched by KEY. Options missing from the stored selection keep whatever
            // STATUS they arrived with, and a stored key with no matching option stays in the list
            // without showing a check mark.
            for (int j = 0; j < storeFilterObjects.size(); j++) {
                if (tempSelectedList.get(i).equals(storeFilterObjects.get(j).KEY)) {
                    storeFilterObjects.get(j).STATUS = true;
                }
            }
        }

    }

}
