/*
 * Renders menu entries as a grid of tappable buttons in a RecyclerView and reports taps through a
 * ClickListener set after construction. Each bind reads the customer class and unread inbox count
 * from the AppData singleton, so the icon variant, button background and inbox counter reflect
 * those values at bind time, not at construction. getItemViewType returns the third type for every
 * position, so onCreateViewHolder builds a ViewHolder3 sized from the constructor's buttonSize and
 * onBindViewHolder takes its third branch. Icons are loaded with Glide at their source size, and
 * the third branch also widens the icon view to match the image's aspect ratio.
 */
package com.hk3.i3.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.Object.AllMenuObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.ValueUtils;

import java.util.ArrayList;

public class My3SubMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_1 = 0;
    private static final int VIEW_TYPE_2 = 1;
    private static final int VIEW_TYPE_3 = 2;

    /**
     * Never null, because the constructor substitutes an empty list, so getItemCount returns 0
     * instead of throwing.
     */
    private ArrayList<AllMenuObject.Item> menuList;
    private Context context;
    /**
     * Outer square size handed to each ViewHolder3, which subtracts the root's margins from it.
     */
    private int buttonSize;
    /**
     * Optional, and each click handler checks it for null, so taps before setOnItemClickListener
     * is called are ignored.
     */
    private ClickListener clickListener;

    public My3SubMenuAdapter(Context context, ArrayList<AllMenuObject.Item> list, int buttonSize) {
        this.context = context;
        this.menuList = list != null ? list : new ArrayList<>();
        this.buttonSize = buttonSize;
    }

    /**
     * Inflates one of three layouts by view type, and any type other than the first two falls
     * through to the third, the only holder that needs buttonSize.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == VIEW_TYPE_1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my3_menu_btn, parent, false);
            viewHolder = new ViewHolder1(view);
        } else if (viewType == VIEW_TYPE_2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my3_menu_btn_2, parent, false);
            viewHolder = new ViewHolder2(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my3_menu_btn_3, parent, false);
            viewHolder = new ViewHolder3(view, buttonSize);
        }

        return viewHolder;
    }

    /**
     * Each branch picks the icon by customer class, sets the label and click handler, then decides
     * the badges. The click handler captures position and menuItem as they are at bind time.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        AllMenuObject.Item menuItem = menuList.get(position);
        if (viewType == VIEW_TYPE_1) {
            ViewHolder1 viewHolder = ((ViewHolder1) holder);
            // menuIcon2 replaces menuIcon1 only when Constant classifies the customer as gold or
            // diamond.
            String menuIcon = menuItem.menuIcon1;
            if (Constant.isCustomerGoldOrDiamondClass(AppData.getInstance().customerClass))
                menuIcon = menuItem.menuIcon2;
            // override(SIZE_ORIGINAL) makes Glide decode the image at its own dimensions instead
            // of fitting it to the view.
            Glide.with(context).load(menuIcon)
                    .apply(new RequestOptions().override(Target.SIZE_ORIGINAL)).into(viewHolder.iv_menu_1_btn);
            viewHolder.tv_menu_1_btn.setText(menuItem.label);

            holder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    if (clickListener == null) return;
                    clickListener.onItemClick(position, menuItem);
                }
            });

            // The null check runs before equals, so an item without a value skips the counter. The
            // counter shows only for the INBOX entry with a positive unread count, and the else
            // branch hides it again on recycled holders.
            if (menuItem.value != null && menuItem.value.equals("INBOX") && AppData.getInstance().inboxUnRead > 0) {
                viewHolder.tv_red_box.setVisibility(View.VISIBLE);
                // Prefixing an empty string passes text to setText, since an int alone would be
                // read as a string resource id.
                viewHolder.tv_red_box.setText("" + AppData.getInstance().inboxUnRead);
            } else {
                viewHolder.tv_red_box.setVisibility(View.GONE);
            }
        } else if (viewType == VIEW_TYPE_2) {
            ViewHolder2 viewHolder = ((ViewHolder2) holder);

            // The background drawable follows the same customer-class test as the icon.
            if (Constant.isCustomerGoldOrDiamondClass(AppData.getInstance().customerClass))
                viewHolder.rl_bg.setBackgroundResource(R.drawable.my3_menu_btn_gold);
            else
                viewHolder.rl_bg.setBackgroundResource(R.drawable.my3_menu_btn_mass);

            String menuIcon = menuItem.menuIcon1;
            if (Constant.isCustomerGoldOrDiamondClass(AppData.getInstance().customerClass))
                menuIcon = menuItem.menuIcon2;
            Glide.with(context).load(menuIcon)
                    .apply(new RequestOptions().override(Target.SIZE_ORIGINAL)).into(viewHolder.iv_icon);
            viewHolder.tv_title.setText(menuItem.label);

            holder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    if (clickListener == null) return;
                    clickListener.onItemClick(position, menuItem);
                }
            });

            if (menuItem.value != null && menuItem.value.equals("INBOX") && AppData.getInstance().inboxUnRead > 0) {
                viewHolder.tv_red_box.setVisibility(View.VISIBLE);
                viewHolder.tv_red_box.setText("" + AppData.getInstance().inboxUnRead);
            } else {
                viewHolder.tv_red_box.setVisibility(View.GONE);
            }
        } else {
            ViewHolder3 viewHolder = ((ViewHolder3) holder);

            if (Constant.isCustomerGoldOrDiamondClass(AppData.getInstance().customerClass))
                viewHolder.rl_bg.setBackgroundResource(R.drawable.my3_menu_btn_gold_v2);
            else
                viewHolder.rl_bg.setBackgroundResource(R.drawable.my3_menu_btn_mass_v2);

            String menuIcon = menuItem.menuIcon1;
            if (Constant.isCustomerGoldOrDiamondClass(AppData.getInstance().customerClass))
                menuIcon = menuItem.menuIcon2;
            Glide.with(context).load(menuIcon)
                    .apply(new RequestOptions().override(Target.SIZE_ORIGINAL))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false leaves failure handling to Glide's default
                            // behaviour.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Width-to-height ratio of the loaded drawable, made floating-point by
                            // the 1f factor. For example, a 200x100 drawable gives 2.0.
                            float whRatio = 1f * resource.getIntrinsicWidth() / resource.getIntrinsicHeight();
                            ViewGroup.LayoutParams lp = viewHolder.iv_icon.getLayoutParams();
                            // Keeps the layout height and derives the width from it, so height 60
                            // with ratio 2.0 gives width 120. Returning false lets Glide still
                            // place the drawable into the view.
                            lp.width = (int) (lp.height * whRatio);
                            return false;
                        }
                    }).into(viewHolder.iv_icon);

            viewHolder.tv_title.setText(menuItem.label);

            holder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    if (clickListener == null) return;
                    clickListener.onItemClick(position, menuItem);
                }
            });

            // Three exclusive badge states: the inbox counter, a server-supplied badge as icon or
            // text, or nothing. Every branch sets all three views so a recycled holder does not
            // keep the previous item's badge.
            if (ValueUtils.areStringsEqual(menuItem.value, "INBOX") && AppData.getInstance().inboxUnRead > 0) {
                viewHolder.tv_red_box.setVisibility(View.VISIBLE);
                viewHolder.tv_red_box.setText("" + AppData.getInstance().inboxUnRead);
                viewHolder.tv_badge.setVisibility(View.GONE);
                viewHolder.iv_badge_icon.setVisibility(View.GONE);
            } else if (!ValueUtils.isNullOrEmptyString(menuItem.badge)) {
                viewHolder.tv_red_box.setVisibility(View.GONE);

                // Both badge views are hidden first, then exactly one of them is shown below.
                viewHolder.tv_badge.setVisibility(View.GONE);
                viewHolder.iv_badge_icon.setVisibility(View.GONE);

                // A nonzero resource id from ValueUtils means the badge has a drawable, and
                // otherwise its text form goes into tv_badge.
                if (ValueUtils.getNotificationBadgeResourceId(menuItem.badge) != 0) {
                    viewHolder.iv_badge_icon.setImageResource(ValueUtils.getNotificationBadgeResourceId(menuItem.badge));
                    viewHolder.iv_badge_icon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_badge.setText(ValueUtils.getNotificationBadgeText(menuItem.badge));
                    viewHolder.tv_badge.setVisibility(View.VISIBLE);
                }

                // Opaque red and opaque white in ARGB, kept when the item's colours fail to parse.
                int bgColor = 0xFFFF0000;
                int fgColor = 0xFFFFFFFF;

                try {
                    // The stored colour is used without a leading '#', so "00FF00" becomes
                    // "#00FF00". A null or malformed value makes parseColor throw, and the default
                    // stays.
                    bgColor = Color.parseColor("#" + menuItem.badgeBgColor);
                } catch (Exception ignored) {
                }

                try {
                    fgColor = Color.parseColor("#" + menuItem.badgeFgColor);
                } catch (Exception ignored) {
                }

                // The tint goes onto tv_badge's background drawable, and it is applied even when
                // the icon badge is shown instead.
                viewHolder.tv_badge.getBackground().setTint(bgColor);
                viewHolder.tv_badge.setTextColor(fgColor);
            } else {
                viewHolder.tv_red_box.setVisibility(View.GONE);
                viewHolder.tv_badge.setVisibility(View.GONE);
                viewHolder.iv_badge_icon.setVisibility(View.GONE);
            }
        }
    }

    public static class ViewHolder1 extends RecyclerView.ViewHolder {
        ImageView iv_menu_1_btn;
        TextView tv_menu_1_btn;
        TextView tv_red_box;

        ViewHolder1(@NonNull View itemView) {
            super(itemView);
            iv_menu_1_btn = itemView.findViewById(R.id.iv_menu_1_btn);
            tv_menu_1_btn = itemView.findViewById(R.id.tv_menu_1_btn);
            tv_red_box = itemView.findViewById(R.id.tv_red_box);
        }
    }

    public static class ViewHolder2 extends RecyclerView.ViewHolder {
        RelativeLayout rl_bg;
        ImageView iv_icon;
        TextView tv_title;
        TextView tv_red_box;

        ViewHolder2(@NonNull View itemView) {
            super(itemView);
            rl_bg = itemView.findViewById(R.id.rl_bg);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_red_box = itemView.findViewById(R.id.tv_red_box);
        }
    }

    public static class ViewHolder3 extends RecyclerView.ViewHolder {
        RelativeLayout rl_bg;
        ImageView iv_icon;
        TextView tv_title;
        TextView tv_red_box;
        TextView tv_badge;
        RelativeLayout rl_root;
        ImageView iv_badge_icon;

        ViewHolder3(@NonNull View itemView, int w) {
            super(itemView);
            rl_bg = itemView.findViewById(R.id.rl_bg);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_red_box = itemView.findViewById(R.id.tv_red_box);
            tv_badge = itemView.findViewById(R.id.tv_badge);
            rl_root = itemView.findViewById(R.id.rl_root);
            iv_badge_icon = itemView.findViewById(R.id.iv_badge_icon);
            // Shrinks the root so that it plus its margins fills buttonSize on both axes, so w 300
            // with 10 px margins on each side gives a 280 by 280 root. The casts require the
            // root's layout params to be margin params.
            ViewGroup.LayoutParams layoutParams = rl_root.getLayoutParams();
            ((ViewGroup.MarginLayoutParams) layoutParams).width = w - ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin - ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin;
            ((ViewGroup.MarginLayoutParams) layoutParams).height = w - ((ViewGroup.MarginLayoutParams) layoutParams).topMargin - ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
        }
    }

    /**
     * Every position maps to VIEW_TYPE_3, so binding always takes the third branch.
     */
    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_3;
    }

    @Override
    public int getItemCount() {
        return menuList.size();
    }

    /**
     * Replaces any previous listener, and passing null stops click reporting.
     */
    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClick(int position, AllMenuObject.Item menuItem);
    }

}
