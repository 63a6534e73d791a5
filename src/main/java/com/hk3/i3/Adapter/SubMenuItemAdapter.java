/*
 * Binds menu items to grid cells, and each cell shows a label, an optional badge and an icon. The
 * icon is picked from several per-item URLs according to the user's white label, customer class
 * and network type. Tapping a cell opens a native page for two special links and the in-app
 * browser for any other non-null value. The topbar flag is fixed at construction and chooses
 * between two cell layouts; all other state comes from the item and from the AppData singleton at
 * bind time.
 */
package com.hk3.i3.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hk3.i3.Activity.MainActivity;
import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.EnumUtils;
import com.hk3.i3.Utils.Object.AllMenuObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.ValueUtils;

import java.util.ArrayList;

public class SubMenuItemAdapter
        extends RecyclerView.Adapter<SubMenuItemAdapter.ViewHolder> {


    private Context context;
    /**
     * This value is unboxed in onCreateViewHolder, so it must not be null; true picks
     * item_sub_menu_top.
     */
    private Boolean topbar;
    private ArrayList<AllMenuObject.Item> Items = new ArrayList<>();
    /**
     * The caller's list is kept as the same reference, so getItemCount and binding read it
     * directly and later changes to it show up after a notify.
     */
    public SubMenuItemAdapter(Context context, ArrayList<AllMenuObject.Item> Items, Boolean topbar) {
        this.Items = Items;
        this.topbar = topbar;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
        int layoutResId = R.layout.item_sub_menu;
        if (topbar) layoutResId = R.layout.item_sub_menu_top;
        View v = LayoutInflater.from(viewgroup.getContext()).inflate(layoutResId, viewgroup, false);

        return new ViewHolder(v, topbar);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final AllMenuObject.Item menuItem = Items.get(position);

        holder.tv_sub.setText(menuItem.label);
        holder.tv_sub.setTextColor(Color.BLACK);

        // Icon depends on white label, customer class and network type
        String uri = menuItem.menuIcon1;
        // White-label checks come first and override class and network: MO Plus uses menuIcon5 and
        // Wilson uses menuIcon4. Otherwise class and network pick the icon; for example, a gold
        // customer on a network that is both overall-5G and pre-5G gets menuIconPre5GGold, one on
        // overall-5G only gets menuIcon5GGold, and one off 5G gets menuIcon2.
        if (Constant.isWhiteLabelMOPlus(AppData.getInstance().whiteLabel)) {
            uri = menuItem.menuIcon5;
        } else {
            if (Constant.isWhiteLabelWilson(AppData.getInstance().whiteLabel)) {
                uri = menuItem.menuIcon4;
            } else {
                if (Constant.isCustomerDiamondClass(AppData.getInstance().customerClass)) {
                    if (Constant.isOverall5GNetworkType(AppData.getInstance().networkType)) {
                        if (Constant.isPre5GNetworkType(AppData.getInstance().networkType)) {
                            uri = menuItem.menuIconPre5GDiamond;
                        } else {
                            uri = menuItem.menuIcon5GDiamond;
                        }
                    } else {
                        uri = menuItem.menuIcon3;
                    }
                } else {
                    if (Constant.isCustomerGoldClass(AppData.getInstance().customerClass)) {
                        if (Constant.isOverall5GNetworkType(AppData.getInstance().networkType)) {
                            if (Constant.isPre5GNetworkType(AppData.getInstance().networkType)) {
                                uri = menuItem.menuIconPre5GGold;
                            } else {
                                uri = menuItem.menuIcon5GGold;
                            }
                        } else {
                            uri = menuItem.menuIcon2;
                        }
                    } else {
                        // Customers who are neither diamond nor gold fall into this branch and get
                        // the mass icons, or menuIcon1 when off 5G.
                        if (Constant.isOverall5GNetworkType(AppData.getInstance().networkType)) {
                            if (Constant.isPre5GNetworkType(AppData.getInstance().networkType)) {
                                uri = menuItem.menuIconPre5GMass;
                            } else {
                                uri = menuItem.menuIcon5GMass;
                            }
                        } else {
                            uri = menuItem.menuIcon1;
                        }
                    }
                }
            }
        }

        // A null URL from the chosen field makes the icon INVISIBLE, which still keeps its space
        // in the layout.
        if (uri != null) {
            Glide.with(context)
                    .load(uri)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide handle the failure itself.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Scales the icon width to keep the drawable's aspect ratio at the
                            // view's current height; for example, a 120x60 drawable gives a ratio
                            // of 2, so a height of 40 yields a width of 80.
                            float ratio = drawable.getIntrinsicWidth() * 1.0f/ drawable.getIntrinsicHeight();
                            ViewGroup.LayoutParams layoutParams = holder.iv_sub.getLayoutParams();
                            layoutParams.width = (int) (layoutParams.height * ratio);
                            // Returning false lets Glide still place the drawable into iv_sub.
                            return false;
                        }
                    })
                    .into(holder.iv_sub);

            holder.iv_sub.setVisibility(View.VISIBLE);
        } else {
            holder.iv_sub.setVisibility(View.INVISIBLE);
        }


        holder.ll_item.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Roaming and gamer links open native pages, everything else the in-app browser
                if (menuItem.value == null) return;
                    // Links are matched by exact string. The casts below require context to be a
                    // MainActivity for these two links and an _AbstractActivity for the browser
                    // case.
                    if (menuItem.value.equals("my3app://roaming")) {
                        ((MainActivity) context).openAdditionPage(EnumUtils.Pages.ROAMING_V2,Constant.TRANSITION_ANIMATION_SET_RIGHT);
                    } else {
                        if (menuItem.value.equals("my3app://gamer")) {
                            ((MainActivity) context).openAdditionPage(EnumUtils.Pages._3GAMER,Constant.TRANSITION_ANIMATION_SET_RIGHT);
                        } else {
                            ((_AbstractActivity) context).openInAppBrowserOnNewActivity(menuItem.label, menuItem.value, menuItem.isSSOLogin);
                        }
                    }
            }
        });


        // The roaming item's badge comes from AppData.roamingMenuBadge rather than the item's own
        // badge, and it takes priority whenever that value is non-empty; an empty value falls
        // through to the item badge check.
        if(ValueUtils.areStringsEqual("my3app://roaming", menuItem.value) && !ValueUtils.isNullOrEmptyString(AppData.getInstance().roamingMenuBadge)){
            // Both badge views are hidden first because holders are recycled, so only the view
            // chosen below ends up visible.
            holder.tv_badge.setVisibility(View.GONE);
            holder.iv_badge_icon.setVisibility(View.GONE);
            // A non-zero resource id means the badge has an icon drawable; zero falls back to
            // showing text.
            if(ValueUtils.getNotificationBadgeResourceId(AppData.getInstance().roamingMenuBadge) != 0){
                holder.iv_badge_icon.setImageResource(ValueUtils.getNotificationBadgeResourceId(AppData.getInstance().roamingMenuBadge));
                holder.iv_badge_icon.setVisibility(View.VISIBLE);
            }else {
                holder.tv_badge.setText(ValueUtils.getNotificationBadgeText(AppData.getInstance().roamingMenuBadge));
                holder.tv_badge.setVisibility(View.VISIBLE);
            }
        }else if(!ValueUtils.isNullOrEmptyString(menuItem.badge)){
            holder.tv_badge.setVisibility(View.GONE);
            holder.iv_badge_icon.setVisibility(View.GONE);
            if(ValueUtils.getNotificationBadgeResourceId(menuItem.badge) != 0){
                holder.iv_badge_icon.setImageResource(ValueUtils.getNotificationBadgeResourceId(menuItem.badge));
                holder.iv_badge_icon.setVisibility(View.VISIBLE);
            }else {
                holder.tv_badge.setText(ValueUtils.getNotificationBadgeText(menuItem.badge));
                holder.tv_badge.setVisibility(View.VISIBLE);
            }

            // These defaults are used when the item's colour strings are missing or not valid hex:
            // parsing "#" plus the value throws, and the default stays.
            int bgColor = Color.RED;
            int fgColor = Color.WHITE;

            try {
                bgColor = Color.parseColor("#"+menuItem.badgeBgColor);
            } catch (Exception ignored) {}

            try {
                fgColor = Color.parseColor("#"+menuItem.badgeFgColor);
            } catch (Exception ignored) {}

            // Colours are applied only in this branch; the roaming branch leaves the text badge's
            // tint and text colour as they are.
            holder.tv_badge.getBackground().setTint(bgColor);
            holder.tv_badge.setTextColor(fgColor);
        }else{
            // When there is no badge at all, both views are hidden so that a recycled cell shows
            // none.
            holder.tv_badge.setVisibility(View.GONE);
            holder.iv_badge_icon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return Items.size();
    }

    /**
     * Both cell layouts must contain all five ids looked up here.
     */
    public static class ViewHolder
            extends RecyclerView.ViewHolder {
        TextView tv_sub;
        LinearLayout ll_item;
        ImageView iv_sub;
        TextView tv_badge;
        ImageView iv_badge_icon;

        ViewHolder(View v, Boolean top) {
            super(v);
            tv_sub = v.findViewById(R.id.tv_sub);
            ll_item = v.findViewById(R.id.ll_item);
            iv_sub = v.findViewById(R.id.iv_sub);
            tv_badge = v.findViewById(R.id.tv_badge);
            iv_badge_icon = v.findViewById(R.id.iv_badge_icon);
        }
    }
}
