/*
 * Shows supreme-membership menu entries as buttons, each with a title, an icon and a background.
 * The title and the click action come from the item. The icon and the background depend on whether
 * the current customer class counts as gold or diamond. The customer class is read from AppData on
 * every bind, so a change of class shows only when rows are bound again. A click on a URL item
 * opens a web page in AdditionActivity. A click on a NATIVE item whose value is "SUPREME_OFFER"
 * opens the offer page. Any other item does nothing when clicked.
 */
package com.hk3.i3.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.hk3.i3.Activity.AdditionActivity;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.EnumUtils;
import com.hk3.i3.Utils.Object.AllMenuObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.ValueUtils;

import java.util.ArrayList;

public class SupremeMembershipMenuAdapter extends RecyclerView.Adapter<SupremeMembershipMenuAdapter.ViewHolder> {
    //<editor-fold desc="Fields">
    private Context context;
    private ArrayList<AllMenuObject.Item> menuList;
    //</editor-fold>

    //<editor-fold desc="[Constructor]">
    public SupremeMembershipMenuAdapter(Context context, ArrayList<AllMenuObject.Item> menuList) {
        this.context = context;
        // A null list becomes an empty list, so getItemCount returns 0 instead of throwing.
        this.menuList = menuList == null ? new ArrayList<>() : menuList;
    }
    //</editor-fold>

    //<editor-fold desc="onCreate onBindViewHolder getItemCount">
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.supreme_item_membership_menu_btn, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int pos) {
        AllMenuObject.Item item = menuList.get(pos);
        // The empty-string default is written back into the shared item, so later binds and the
        // click handler's "title" extra both see a non-null label.
        item.label = item.label == null ? "" : item.label;

        // Replace the "3supreme" text with the logo image
        int supremePosition = item.label.toLowerCase().indexOf("3supreme");
        // The search runs on a lower-cased copy, so any capitalisation matches, but only the first
        // occurrence is replaced.
        if (supremePosition >= 0) {
            ImageSpan imageSpan = new ImageSpan(context, R.drawable.supreme_logo_12dp, ImageSpan.ALIGN_BOTTOM); // see DynamicDrawableSpan
            SpannableStringBuilder ssb = new SpannableStringBuilder(item.label);
            // The span covers 8 characters, the length of "3supreme", so the logo replaces exactly
            // that text. For example, "Get 3Supreme Perks" gives index 4, and the span runs from 4
            // to 12.
            ssb.setSpan(imageSpan, supremePosition, supremePosition + 8, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            holder.tv_title.setText(ssb);
        }else{
            holder.tv_title.setText(item.label);
        }

        // Gold and diamond customers get the supreme button background; every other class gets the
        // mass background.
        if(Constant.isCustomerGoldOrDiamondClass(AppData.getInstance().customerClass)){
            holder.rl_bg.setBackgroundResource(R.drawable.supreme_bg_btn);
        }else{
            holder.rl_bg.setBackgroundResource(R.drawable.mass_bg_btn);
        }

        // menuIcon1 is the default icon, and menuIcon2 replaces it for gold and diamond customers,
        // using the same class check as the background.
        String icon = item.menuIcon1;
        if(Constant.isCustomerGoldOrDiamondClass(AppData.getInstance().customerClass)){
            icon = item.menuIcon2;
        }
        // SIZE_ORIGINAL makes Glide decode the image at its own pixel size instead of fitting it
        // to the ImageView's measured size.
        Glide.with(context)
                .load(icon)
                .apply(new RequestOptions()
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                .into(holder.iv_icon);

        holder.itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if(item.itemType.equals("URL")) {
                    if (item.value == null)
                        return;
                    if (!item.value.trim().startsWith("http://") && !item.value.trim().startsWith("https://"))
                        return;

                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("page", EnumUtils.Pages.WEB);
                    mBundle.putString("title", item.label);
                    mBundle.putString("url", item.value.trim());
                    mBundle.putBoolean("SSOLOGIN", item.isSSOLogin);
                    mBundle.putBoolean("useHTMLTitle", true);

                    Intent intent = new Intent(context, AdditionActivity.class);
                    Constant.setTransitionAnimationSet(intent, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
                    intent.putExtras(mBundle);
                    ValueUtils.startActivityForResultIfPossible(context, intent, Constant.REQUEST_CODE_ADDITION_PAGE, null);
                }else if(item.itemType.equals("NATIVE")){
                    if(item.value == null)
                        return;
                    if(item.value.equals("SUPREME_OFFER")){
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("page", EnumUtils.Pages.SUPREME_OFFER);

                        Intent intent = new Intent(context, AdditionActivity.class);
                        Constant.setTransitionAnimationSet(intent, Constant.TRANSITION_ANIMATION_SET_RIGHT);
                        intent.putExtras(mBundle);
                        ValueUtils.startActivityForResultIfPossible(context, intent, Constant.REQUEST_CODE_ADDITION_PAGE, null);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return menuList.size();
    }
    //</editor-fold>

    //<editor-fold desc="Static class - ViewHolder">
    public static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_icon;
        TextView tv_title;
        RelativeLayout rl_bg;

        ViewHolder(View view){
            super(view);
            rl_bg = (RelativeLayout) view.findViewById(R.id.rl_bg);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
        }
    }
    //</editor-fold>
}
