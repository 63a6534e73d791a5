/*
 * Pages a menu across a ViewPager, where each inner list of menuItemList becomes one page holding
 * a four-column grid. SubMenuItemAdapter fills the grid cells using its non-top layout. Pages are
 * inflated on demand and removed on destroy, and each page view acts as its own key.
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

public class SubMenuAdapter
        extends PagerAdapter
{
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<ArrayList<AllMenuObject.Item>> menuItemList;

    public SubMenuAdapter(Context context, ArrayList<ArrayList<AllMenuObject.Item>> menuItemList) {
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
        View view = inflater.inflate(R.layout.item_sub_menu_page, container, false);
        ArrayList<AllMenuObject.Item> list = menuItemList.get(position);

        ViewHolder viewHolder = new ViewHolder(view);

        viewHolder.rv_subMenuList.setHasFixedSize(true);

        // Passing false selects the item_sub_menu layout for each cell.
        SubMenuItemAdapter subMenuItemAdapter = new SubMenuItemAdapter(context, list, false);
        viewHolder.rv_subMenuList.setAdapter(subMenuItemAdapter);
        viewHolder.rv_subMenuList.setLayoutManager(new GridLayoutManager(context, 4));

        container.addView(view);

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    /**
     * Returning POSITION_NONE makes ViewPager treat every page as gone after notifyDataSetChanged,
     * so all pages are rebuilt from the current menuItemList.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Returning null saves no adapter state, so pages come back only through instantiateItem.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    /**
     * Used here only to find the page's grid RecyclerView inside instantiateItem.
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
