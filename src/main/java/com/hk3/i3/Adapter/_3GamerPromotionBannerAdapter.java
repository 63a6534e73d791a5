/*
 * Shows promotion banners as image tiles with a title, loaded with Glide at original size. A
 * failed load turns the tile's background grey. A tap on the item passes the banner to the shared
 * OnBannerClickListener. The right margin is set to zero on every tile except the last one.
 */
package com.hk3.i3.Adapter;

import android.content.Context;
import android.graphics.Color;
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

public class _3GamerPromotionBannerAdapter extends RecyclerView.Adapter<_3GamerPromotionBannerAdapter.ViewHolder> {

    private Context context;
    private ArrayList<Banner> bannerItemsList;
    private OnBannerClickListener listener;

    public _3GamerPromotionBannerAdapter(Context context, ArrayList<Banner> bannerItemsList, OnBannerClickListener listener) {
        this.context = context;
        this.bannerItemsList = bannerItemsList == null ? new ArrayList<Banner>() : bannerItemsList;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.gamer_item_promotion_banner, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final Banner banner = bannerItemsList.get(position);

        // Clears the leftover drawable and any grey failure background from an earlier bind before
        // the new load starts.
        holder.iv_image.setBackgroundColor(Color.TRANSPARENT);
        holder.iv_image.setImageDrawable(null);

        Glide.with(context)
                .load(banner.imageBanner)
                .apply(new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Turns the background grey on a failed load. Returning false keeps
                        // Glide's default failure handling.
                        holder.iv_image.setBackgroundColor(Color.parseColor("#555555"));
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(holder.iv_image);

        holder.tv_title.setText(banner.title);

        {
            // The params are changed in place on the item view.
            RecyclerView.LayoutParams layoutParams2 = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();

            // Only items before the last get a right margin of 0. With 4 banners, positions 0 to 2
            // are set to 0, and position 3's margin is not touched here.
            if (position != getItemCount() - 1) {
                layoutParams2.rightMargin = 0;
            }
        }

        holder.itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // With no listener, taps are ignored.
                if (listener != null) listener.onClick(banner);
            }
        });
    }

    @Override
    public int getItemCount() {
        return bannerItemsList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        TextView tv_title;

        ViewHolder(View view) {
            super(view);
            iv_image = view.findViewById(R.id.iv_image);
            tv_title = view.findViewById(R.id.tv_title);
        }
    }
}
