/*
 * Binds each string of the given list to the tvService text of one view-bound row, with one row
 * per element.
 */
package com.hk3.i3.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hk3.i3.databinding.ItemProvideBinding;

import java.util.ArrayList;

/**
 * List of the services a shop provides, one name per row (item_provide).
 */
public class StoreServiceAdapter extends RecyclerView.Adapter<StoreServiceAdapter.ViewHolder> {

    private ArrayList<String> serviceList;
    private Context context;

    public StoreServiceAdapter(Context context, ArrayList<String> serviceList) {
        this.context = context;
        // The caller's list itself is kept, not a copy, so the caller must call the adapter's
        // notify methods after changing it.
        this.serviceList = serviceList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(ItemProvideBinding.inflate(LayoutInflater.from(context), viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.binding.tvService.setText(serviceList.get(i));
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return serviceList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so onBindViewHolder can set the text on a recycled row without looking views up
         * again.
         */
        ItemProvideBinding binding;

        ViewHolder(ItemProvideBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
