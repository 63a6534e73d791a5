/*
 * Shows reward banners as original-size images loaded with Glide, dims and marks the banners
 * already claimed, and hands the tapped banner object to the listener given at construction. A
 * null banner list becomes empty. While an image loads, the view shows a faint placeholder
 * background, which the Glide listener clears once the image is ready. If loading fails, the
 * placeholder stays. Requests are made with the application context, so they follow the
 * application's lifecycle rather than an activity's.
 */
package com.hk3.i3.Adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.hk3.i3.Base.Application;
import com.hk3.i3.Fragment.RewardListFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.Object.RewardBannerObject;
import com.hk3.i3.Utils.OnSingleClickListener;

import java.util.ArrayList;

public class RewardBannerAdapter extends RecyclerView.Adapter<RewardBannerAdapter.ViewHolder> {

    private ArrayList<RewardBannerObject.RewardBanner> banners;
    private RewardListFragment.RewardBannerListListener listener;
    public RewardBannerAdapter(RewardListFragment.RewardBannerListListener listener, ArrayList<RewardBannerObject.RewardBanner> banners) {
        this.listener = listener;
        this.banners = banners != null ? banners : new ArrayList<RewardBannerObject.RewardBanner>();
    }

    @Override
    public RewardBannerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reward_banner, parent, false);
        return new RewardBannerAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RewardBannerAdapter.ViewHolder holder, int position) {
        final RewardBannerObject.RewardBanner banner = banners.get(position);

        // Reset on every bind, so a recycled holder starts with the placeholder rather than the
        // transparent background left by its previous image.
        holder.iv_image.setBackgroundColor(Color.parseColor("#0CFFFFFF"));
        // SIZE_ORIGINAL in both dimensions loads the image at its own pixel size, not the view's
        // size.
        Glide.with(Application.getAppContext())
                .load(banner.imageURL)
                .apply(new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide continue its default failure handling. The
                        // placeholder background is left in place.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Clears the placeholder only once the image is ready. Returning false
                        // still lets Glide put the drawable into the view.
                        holder.iv_image.setBackgroundColor(Color.TRANSPARENT);
                        return false;
                    }
                })
                .into(holder.iv_image);

        // The claimed overlay and the colour filter are both set in both cases, so a recycled
        // holder never keeps a previous banner's claimed look.
        holder.fl_claimed.setVisibility(banner.claimed ? View.VISIBLE : View.GONE);

        // SRC_ATOP paints the colour over the image's visible pixels. #80000000 is
        // half-transparent black, which dims claimed banners. #00FFFFFF has zero alpha, so it
        // leaves the image unchanged.
        holder.iv_image.setColorFilter(Color.parseColor(banner.claimed ? "#80000000" : "#00FFFFFF"), PorterDuff.Mode.SRC_ATOP);

        holder.iv_image.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The listener receives the banner captured at bind time, whether or not it is
                // claimed.
                listener.onRewardBannerClick(banner);
            }
        });
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_image;
        FrameLayout fl_claimed;

        ViewHolder(View itemView) {
            super(itemView);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
            fl_claimed = (FrameLayout) itemView.findViewById(R.id.fl_claimed);
        }
    }
}
