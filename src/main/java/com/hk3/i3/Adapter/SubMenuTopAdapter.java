/*
 * Pages the top-bar menu across a ViewPager, where each inner list of menuItemList becomes one
 * page with a four-column grid. SubMenuItemAdapter builds the grid cells from its top layout.
 * Pages are created in instantiateItem, removed in destroyItem and identified by their own view.
 */
package com.hk3.i3.Adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.hk3.i3.R;
import com.hk3.i3.Utils.Object.AllMenuObject;

import java.util.ArrayList;

public class SubMenuTopAdapter
        extends PagerAdapter
{
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<ArrayList<AllMenuObject.Item>> menuItemList;

    public SubMenuTopAdapter(Context context, ArrayList<ArrayList<AllMenuObject.Item>> menuItemList) {
        this.context = context;
        this.menuItemList = menuItemList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return menuItemList.size();
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.item_sub_menu_top_page, container, false);
        ArrayList<AllMenuObject.Item> list = menuItemList.get(position);

        ViewHolder viewHolder = new ViewHolder(view);

        viewHolder.rv_subMenuList.setHasFixedSize(true);

        // Passing true makes each cell use item_sub_menu_top.
        SubMenuItemAdapter subMenuItemAdapter = new SubMenuItemAdapter(context, list, true);
        viewHolder.rv_subMenuList.setAdapter(subMenuItemAdapter);
        // There are four columns per row, so a page of 6 items fills one row and two cells of a
        // second.
        viewHolder.rv_subMenuList.setLayoutManager(new GridLayoutManager(context, 4));

        container.addView(view);

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as changed on notifyDataSetChanged, so ViewPager discards the pages
        // and rebuilds them from the current list.
        return POSITION_NONE;
    }

    @Override
    public Parcelable saveState() {
        // Nothing is saved for restore, so pages are rebuilt through instantiateItem.
        return null;
    }

    /**
     * Used only to look up the page's grid RecyclerView.
     */
    public static class ViewHolder
            extends RecyclerView.ViewHolder
    {
        RecyclerView rv_subMenuList;

        ViewHolder(View v) {
            super(v);

            rv_subMenuList = v.findViewById(R.id.rv_subMenuList);
        }
    }
}
