/*
 * Lays out shop-section banners in rows of two, left and right. Row p holds the banners at indexes
 * 2p and 2p+1 of the flat list. Each filled slot loads its image with Glide and becomes clickable
 * for its own banner. If the image fails to load, the slot shows the banner's title as text
 * instead. A slot with no banner has its pending load cancelled and its click removed.
 */
package com.hk3.i3.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.hk3.i3.Fragment._3GamerHomeFragment.OnBannerClickListener;
import com.hk3.i3.R;
import com.hk3.i3.Utils.Object._3GamerHomeObject.Banner;
import com.hk3.i3.Utils.OnSingleClickListener;

import java.util.ArrayList;

public class _3GamerShopSectionBannerAdapter extends RecyclerView.Adapter<_3GamerShopSectionBannerAdapter.ViewHolder> {

    private Context context;
    private ArrayList<Banner> bannerItemsList;
    private OnBannerClickListener listener;

    public _3GamerShopSectionBannerAdapter(Context context, ArrayList<Banner> bannerItemsList, OnBannerClickListener listener) {
        this.context = context;
        this.bannerItemsList = bannerItemsList == null ? new ArrayList<Banner>() : bannerItemsList;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.gamer_item_shop_section_banner, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // each row shows up to two banners: left and right
        ArrayList<Banner> bannerList = new ArrayList<>();
        // Row p starts at flat index p*2. For example, row 1 begins at index 2.
        bannerList.add(bannerItemsList.get(position * 2));
        // The right banner is added only if it exists. With 5 banners, row 2 holds only index 4.
        if (position * 2 + 1 < bannerItemsList.size()) {
            bannerList.add(bannerItemsList.get(position * 2 + 1));
        }

        // Only the slots that have a banner are reset and bound. With one banner, the right slot
        // is cleared after the loop.
        for (int i = 0; i < bannerList.size(); i++) {
            final Banner banner = bannerList.get(i);
            final ImageView iv_image = holder.iv_images.get(i);
            final TextView tv_no_img = holder.tv_no_imgs.get(i);

            // Resets both views first, so a failure caption from an earlier bind on this holder
            // does not remain.
            tv_no_img.setText(null);
            tv_no_img.setVisibility(View.GONE);
            iv_image.setImageDrawable(null);
            iv_image.setVisibility(View.VISIBLE);

            Glide.with(context)
                    .load(banner.imageBanner)
                    .apply(new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // On failure, the image is hidden and the banner title is shown in its
                            // place.
                            tv_no_img.setText(banner.title);
                            tv_no_img.setVisibility(View.VISIBLE);
                            iv_image.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(holder.iv_images.get(i));

            // Each slot reports its own banner, not the row's.
            holder.iv_images.get(i).setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (listener != null) listener.onClick(banner);
                }
            });
        }

        for (int i = bannerList.size(); i < holder.iv_images.size(); i++) {
            // Clearing Glide cancels any request from an earlier bind, so a late load cannot fill
            // a slot that now has no banner.
            Glide.with(context).clear(holder.iv_images.get(i));
            holder.iv_images.get(i).setImageDrawable(null);
            // Removes the listener, so tapping an empty slot does nothing.
            holder.iv_images.get(i).setOnClickListener(null);
            holder.iv_images.get(i).setVisibility(View.VISIBLE);
            holder.tv_no_imgs.get(i).setText(null);
            holder.tv_no_imgs.get(i).setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Rounds up so a lone last banner still gets a row. For example, 5 banners give 3 rows, 4
        // give 2 and 0 give 0.
        return (int) Math.ceil(bannerItemsList.size() / 2.0);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Index 0 is the left slot and index 1 is the right, matching the order used to fill
         * bannerList. tv_no_imgs uses the same indexing.
         */
        ArrayList<ImageView> iv_images;
        ArrayList<TextView> tv_no_imgs;

        ViewHolder(View view) {
            super(view);
            iv_images = new ArrayList<ImageView>();
            iv_images.add((ImageView) view.findViewById(R.id.iv_image_left));
            iv_images.add((ImageView) view.findViewById(R.id.iv_image_right));
            tv_no_imgs = new ArrayList<TextView>();
            tv_no_imgs.add((TextView) view.findViewById(R.id.tv_no_img_left));
            tv_no_imgs.add((TextView) view.findViewById(R.id.tv_no_img_right));
        }
    }
}
