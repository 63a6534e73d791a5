/*
 * Lists store locations, each showing its address, phone number and distance, with three tap
 * targets. The phone number opens a call dialog, the marker icon moves the store map to the shop,
 * and the row opens the shop's detail. These taps assume the context is an AdditionActivity
 * holding a ShopFragment tagged "FRAGMENT_STORE".
 */
package com.hk3.i3.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.hk3.i3.Activity.AdditionActivity;
import com.hk3.i3.Fragment.ShopFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.DialogUtils;
import com.hk3.i3.Utils.Object.StoreObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.ValueUtils;

import java.util.ArrayList;

public class StoreAdapter extends RecyclerView.Adapter<StoreAdapter.ViewHolder> {
    private ArrayList<StoreObject.Shop> storeList;
    private Activity activity;
    private Context context;

    /**
     * The list is kept by reference, so later changes to it appear once the caller notifies the
     * adapter.
     */
    public StoreAdapter(Context context, Activity activity, ArrayList<StoreObject.Shop> storeList) {
        this.context = context;
        this.storeList = storeList;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_shop, viewGroup, false);
        return new ViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // The item is final so the click listeners below can capture the shop bound to this row.
        final StoreObject.Shop item = storeList.get(i);

        viewHolder.tvAddress.setText(item.address);
        viewHolder.tvPhone.setText(item.phone);
        viewHolder.tvPhone.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                DialogUtils.TelDialogShow(context, item.phone);
            }
        });

        // ValueUtils derives the distance text from the shop's latitude and longitude.
        viewHolder.tvDis.setText(ValueUtils.getDistance(context, item.latitude, item.longitude));
        viewHolder.ivMark.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The cast and lookup need the context to be an AdditionActivity whose store
                // fragment is registered under "FRAGMENT_STORE". The coordinates must be numeric
                // strings, because Double.parseDouble throws on anything else.
                ShopFragment fragment = (ShopFragment) ((AdditionActivity)context).getSupportFragmentManager().findFragmentByTag("FRAGMENT_STORE");
                fragment.goToShopMap(new LatLng(Double.parseDouble(item.latitude), Double.parseDouble(item.longitude)));
            }
        });
        // Tapping anywhere else on the row hands the whole shop object to the activity so it can
        // show the shop's details.
        viewHolder.rlShopItem.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ((AdditionActivity)context).openShopDetail(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return storeList.size();
    }

    /**
     * Caches the row's views once per inflation so binding does not repeat the lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvAddress;
        TextView tvPhone;
        TextView tvDis;
        ImageView ivMark;
        RelativeLayout rlShopItem;

        ViewHolder(View view, Context context) {
            super(view);
            tvAddress = (TextView) view.findViewById(R.id.tv_address);
            tvPhone = (TextView) view.findViewById(R.id.tv_phone);
            tvDis = (TextView) view.findViewById(R.id.tv_dis);
            ivMark = (ImageView) view.findViewById(R.id.iv_mark);
            rlShopItem = (RelativeLayout) view.findViewById(R.id.rl_shop_item);

        }
    }
}
