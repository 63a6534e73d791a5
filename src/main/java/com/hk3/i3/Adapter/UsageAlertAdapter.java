/*
 * Shows usage-alert options as rows with a tick mark and keeps track of which option values are
 * selected. Rows show each option's type, but selection is tracked by its value. The initial
 * selection comes from the AppData alert value list, keeping only the values also present in the
 * given alertList. Tapping a row toggles its value and redraws the list. getSelected returns the
 * current choice as one comma-joined string.
 */
package com.hk3.i3.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Object.AppConfigObject;
import com.hk3.i3.Utils.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;

public class UsageAlertAdapter extends RecyclerView.Adapter<UsageAlertAdapter.ViewHolder> {
    private Context context;
    private ArrayList<AppConfigObject.Data> itemList;
    private ArrayList<String> alertList;
    private List<String> selectedList;

    public UsageAlertAdapter(Context context, ArrayList<AppConfigObject.Data> itemList, ArrayList<String> alertList) {
        this.context = context;
        this.itemList = itemList;
        this.alertList = alertList;
        selectedList = new ArrayList<>();
        // Seeding happens once, in the constructor, so later changes to AppData's list or to
        // alertList do not affect the selection.
        setList();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_usage, parent, false);
        return new ViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int pos) {
        final AppConfigObject.Data item = itemList.get(pos);
        holder.tvValuee.setText(item.type);

        // The tick is driven only by selectedList, which setTrue changes and then redraws.
        if (selectedList.contains(item.value)) {
            holder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelect.setVisibility(View.GONE);
        }

        holder.rlItem.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                setTrue(item.value);
            }
        });
    }

    /**
     * For example, ["A","B"] gives "A,B", and an empty selection gives "". Values keep their order
     * in selectedList: seeded values follow AppData's list order, and toggled-on values are
     * appended.
     */
    public String getSelected() {
        return TextUtils.join(",", selectedList);
    }

    // Toggles the selection of a value
    private void setTrue(String value) {
        if (selectedList.contains(value)) {
            // Removing by a String argument removes the first equal element, not an element at an
            // index.
            selectedList.remove(value);
        } else {
            selectedList.add(value);
        }
        // The whole list is redrawn, which refreshes every row's tick to match selectedList.
        notifyDataSetChanged();
    }

    private void setList() {
        for (int i = 0; i < AppData.getInstance().getAlertValueList().size(); i++) {
            // A value is pre-selected only when it appears both in AppData's alert value list and
            // in alertList.
            if (alertList.contains(AppData.getInstance().getAlertValueList().get(i))) {
                selectedList.add(AppData.getInstance().getAlertValueList().get(i));
            }
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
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
}
