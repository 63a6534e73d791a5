/*
 * Lays out menu groups as cards, each holding a nested three-column grid of sub-menu buttons, with
 * sizes derived from the screen width read at construction. getMenuWidthPX caps a card at the
 * screen width minus 10dp on each side, or at 400dp, whichever is smaller. getMenuButtonSizePX
 * splits that width into three, and getMenuHeightPX turns the largest sub-menu count into grid
 * rows. Each bind builds a fresh grid and sub-adapter and passes down the listener stored by
 * setOnItemClickListener.
 */
package com.hk3.i3.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hk3.i3.R;
import com.hk3.i3.Utils.Object.AllMenuObject;
import com.hk3.i3.Utils.ValueUtils;

import java.util.ArrayList;

public class My3MenuAdapter extends RecyclerView.Adapter<My3MenuAdapter.ViewHolder> {

    private Context context;
    private int screenWidth;
    private My3SubMenuAdapter.ClickListener clickListener;
    private ArrayList<AllMenuObject.Item> menuList;

    public My3MenuAdapter(Context context, ArrayList<AllMenuObject.Item> list){
        this.context = context;
        // A null list becomes an empty one, so the size and loop calls below never see null.
        this.menuList = list == null ? new ArrayList<AllMenuObject.Item>() : list;
        // Read once, so later width changes are not seen by this instance.
        this.screenWidth = ValueUtils.getDisplayWidth(context);
    }

    public int getMenuWidthPX(){
        int margin = ValueUtils.dipToPix(context, 10);
        int maxWidth = ValueUtils.dipToPix(context, 400);
        // For example, a 1080px screen at density 3: margin 30, cap 1200, width min(1020, 1200) =
        // 1020.
        return Math.min(this.screenWidth - margin * 2, maxWidth);
    }

    public int getMenuHeightPX(){
        int maxSubMenuCount = 0;
        for(int i=0; i<this.menuList.size(); i++){
            if(this.menuList.get(i).subMenuList == null) continue;
            maxSubMenuCount = Math.max(maxSubMenuCount, this.menuList.get(i).subMenuList.size());
        }
        // Rows come from the largest group: 7 sub-items give ceil(7/3) = 3 rows, and no sub-items
        // give 0.
        int rowCount = (int)Math.ceil((double)maxSubMenuCount / 3);
        int priceRowHeight = 0;
        int margin = ValueUtils.dipToPix(context, 10);
        int padding = ValueUtils.dipToPix(context, 10);
        // With the example sizes: 340*3 + 30*2 + 96 + 30 = 1206px; priceRowHeight adds nothing.
        int height = priceRowHeight + getMenuButtonSizePX() * rowCount + margin * 2 + ValueUtils.dipToPix(context, 32) + padding;

        return height;
    }

    public int getMenuButtonSizePX(){
        // Rounds up, so 1021 gives 341, and three buttons may exceed the card width by up to 2px.
        return (int)Math.ceil(getMenuWidthPX() / 3.0);
    }

    @Override
    public My3MenuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my3_submenu, parent, false);
        return new My3MenuAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(My3MenuAdapter.ViewHolder holder, int position) {
        final AllMenuObject.Item item = this.menuList.get(position);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.context, 3);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        holder.rv_sub_menu.setLayoutManager(gridLayoutManager);
        // The listener is handed over at bind time, so setting it afterwards only reaches cards
        // bound later.
        My3SubMenuAdapter subMenuAdapter = new My3SubMenuAdapter(this.context, item.subMenuList, getMenuButtonSizePX());
        subMenuAdapter.setOnItemClickListener(clickListener);
        holder.rv_sub_menu.setAdapter(subMenuAdapter);

        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        ((RecyclerView.LayoutParams)layoutParams).width = getMenuWidthPX();
        // Centres the card: (1080 - 1020) * 0.5 = 30px on each side. The clamp keeps margins
        // non-negative.
        int margin = (int)((this.screenWidth - ((RecyclerView.LayoutParams)layoutParams).width) * 0.5);
        if(margin < 0)margin = 0;
        ((RecyclerView.LayoutParams)layoutParams).leftMargin = margin;
        ((RecyclerView.LayoutParams)layoutParams).rightMargin = margin;
    }

    @Override
    public int getItemCount() {
        return this.menuList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        RecyclerView rv_sub_menu;

        ViewHolder(View itemView){
            super(itemView);
            rv_sub_menu = itemView.findViewById(R.id.rv_sub_menu);
        }
    }

    public void setOnItemClickListener(My3SubMenuAdapter.ClickListener clickListener){
        this.clickListener = clickListener;
    }
}
