/*
 * Supplies ViewPager pages, one for each inner list of storeLists, and each page shows its shops
 * in a vertical RecyclerView backed by StoreAdapter. Each page also carries a reset-filter button,
 * which is shown only while Constant.allSelectFilterItems is non-empty. Tapping it empties the
 * shared filter lists in Constant and asks the ShopFragment tagged "FRAGMENT_STORE" to reload.
 * Pages are built fresh in instantiateItem and removed in destroyItem, and the page view itself
 * serves as the key object.
 */
package com.hk3.i3.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.hk3.i3.Activity.AdditionActivity;
import com.hk3.i3.Fragment.ShopFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.Object.StoreObject;
import com.hk3.i3.Utils.OnSingleClickListener;

import java.util.ArrayList;

public class StorePagerAdapter extends PagerAdapter {

    private LayoutInflater inflater;

    private Activity activity;
    /**
     * The outer index is the page position and each inner list holds the shops for that page;
     * getCount reads the outer size, so the page count follows this list.
     */
    private ArrayList<ArrayList<StoreObject.Shop>> storeLists;


    public StorePagerAdapter(Context context, Activity activity, ArrayList<ArrayList<StoreObject.Shop>> storeLists) {
        this.activity = activity;
        this.storeLists = storeLists;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewHolder holder = new ViewHolder();
        // attachToRoot is false because the view is added to the container explicitly just before
        // it is returned.
        View view = inflater.inflate(R.layout.segment_shoplist, container, false);
        holder.llResetFilteBtn = view.findViewById(R.id.ll_reset_filter_btn);
        holder.tvMsg = view.findViewById(R.id.tv_msg);
        if (Constant.allSelectFilterItems!=null && Constant.allSelectFilterItems.size()>0) {
            holder.llResetFilteBtn.setVisibility(View.VISIBLE);
        } else {
            holder.llResetFilteBtn.setVisibility(View.GONE);
        }
        holder.llResetFilteBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // All three shared filter lists are replaced with new empty ones before the
                // reload, so the reload sees no filter and rebuilt pages hide this button.
                Constant.allSelectFilterItems = new ArrayList<>();
                Constant.selectFilterItems1 = new ArrayList<>();
                Constant.selectFilterItems2 = new ArrayList<>();
                // Requires activity to be an AdditionActivity that holds the store fragment under
                // this tag.
                ShopFragment shopFragment = (ShopFragment) ((AdditionActivity) activity).getSupportFragmentManager().findFragmentByTag("FRAGMENT_STORE");
                shopFragment.reloadStores();
            }
        });
        holder.rl_list = view.findViewById(R.id.rv_shopList);
        ArrayList<StoreObject.Shop> list = storeLists.get(position);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(container.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        StoreAdapter mAdapter = new StoreAdapter(container.getContext(), activity, list);
        holder.rl_list.setAdapter(mAdapter);
        holder.rl_list.setLayoutManager(linearLayoutManager);
        // The not-found message appears only on the first page, and only when its list is empty;
        // for example, page 0 with zero shops shows it, while page 1 with zero shops does not.
        if (position == 0 && holder.rl_list.getAdapter().getItemCount() <= 0) {
            holder.tvMsg.setVisibility(View.VISIBLE);
            holder.tvMsg.setText(container.getContext().getString(R.string.gps_location_not_found));
        } else {
            holder.tvMsg.setVisibility(View.GONE);
        }
        container.addView(view);

        return view;
    }

    @Override
    public int getCount() {
        return storeLists.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private class ViewHolder {
        TextView tvMsg;

        RecyclerView rl_list;
        LinearLayout llResetFilteBtn;
    }
}
