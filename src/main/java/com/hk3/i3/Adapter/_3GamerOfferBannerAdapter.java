/*
 * Shows offer banners as image cards loaded with Glide. Each card has a title, an optional second
 * title and a "claimed" overlay shown for banners marked claimed. The image and the overlay get
 * the same width-to-height ratio, taken from a size obtained for the banner URL with 1200 and 628
 * passed in. A tap anywhere on the item passes the banner to the listener.
 */
package com.hk3.i3.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentFrameLayout;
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
import com.hk3.i3.Utils.ValueUtils;

import java.util.ArrayList;

public class _3GamerOfferBannerAdapter extends RecyclerView.Adapter<_3GamerOfferBannerAdapter.ViewHolder> {

    private Context context;
    private ArrayList<Banner> bannerItemsList;
    private OnBannerClickListener listener;

    public _3GamerOfferBannerAdapter(Context context, ArrayList<Banner> bannerItemsList, OnBannerClickListener listener) {
        this.context = context;
        this.bannerItemsList = bannerItemsList == null ? new ArrayList<Banner>() : bannerItemsList;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.gamer_item_offer_banner, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Banner banner = bannerItemsList.get(position);

        {
            // These two numbers are passed with the URL to get a size, and they give a 1200:628
            // ratio of about 1.91.
            int defaultWidth = 1200;
            int defaultHeight = 628;
            Size size = ValueUtils.getImageSizeFromImageURL(banner.imageBanner, defaultWidth, defaultHeight);

            {
                PercentFrameLayout.LayoutParams layoutParams = (PercentFrameLayout.LayoutParams) holder.iv_image.getLayoutParams();
                layoutParams.height = 0;
                // A height of 0 makes PercentFrameLayout take the height from the width and this
                // ratio. A zero measured height would otherwise divide by zero, so it maps to
                // Float.MAX_VALUE instead.
                layoutParams.getPercentLayoutInfo().aspectRatio = (size.getHeight() != 0) ? 1f * size.getWidth() / size.getHeight() : Float.MAX_VALUE;
            }

            {
                // The claimed overlay uses the same ratio as the image, so it covers the same
                // area.
                PercentFrameLayout.LayoutParams layoutParams = (PercentFrameLayout.LayoutParams) holder.fl_claimed.getLayoutParams();
                layoutParams.height = 0;
                layoutParams.getPercentLayoutInfo().aspectRatio = (size.getHeight() != 0) ? 1f * size.getWidth() / size.getHeight() : Float.MAX_VALUE;
            }
        }

        // Resets the view before the load, so a recycled holder does not show the previous
        // banner's image or grey failure background while the new image loads.
        holder.iv_image.setBackgroundColor(Color.TRANSPARENT);
        holder.iv_image.setImageDrawable(null);

        Glide.with(context)
                .load(banner.imageBanner)
                .apply(new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A grey background marks a failed load. Returning false leaves Glide's
                        // own failure handling on the target in place.
                        holder.iv_image.setBackgroundColor(Color.parseColor("#555555"));
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide set the loaded drawable on the view as usual.
                        return false;
                    }
                })
                .into(holder.iv_image);

        holder.tv_title.setText(banner.title);

        // The second title shows only when it is non-null and non-empty. When hidden, its text is
        // also cleared, so a recycled holder drops the old text.
        if (banner.title2 != null && !banner.title2.isEmpty()) {
            holder.tv_title_2.setVisibility(View.VISIBLE);
            holder.tv_title_2.setText(banner.title2);
        } else {
            holder.tv_title_2.setVisibility(View.GONE);
            holder.tv_title_2.setText("");
        }

        holder.fl_claimed.setVisibility((banner.claimed) ? View.VISIBLE : View.GONE);
        // A missing or empty claimedTitle falls back to the _3gamer_claimed string.
        holder.tv_claimed_title.setText((banner.claimedTitle != null && !banner.claimedTitle.isEmpty()) ? banner.claimedTitle : context.getString(R.string._3gamer_claimed));

        holder.itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The whole item is clickable; with no listener, taps do nothing.
                if (listener != null) listener.onClick(banner);
            }
        });

        // The layout params above were changed in place, so a new layout pass is requested for
        // them to take effect.
        holder.iv_image.requestLayout();
        holder.fl_claimed.requestLayout();
    }

    @Override
    public int getItemCount() {
        return bannerItemsList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        TextView tv_title;
        TextView tv_title_2;
        FrameLayout fl_claimed;
        TextView tv_claimed_title;

        ViewHolder(View view) {
            super(view);
            iv_image = view.findViewById(R.id.iv_image);
            tv_title = view.findViewById(R.id.tv_title);
            tv_title_2 = view.findViewById(R.id.tv_title_2);
            fl_claimed = view.findViewById(R.id.fl_claimed);
            tv_claimed_title = view.findViewById(R.id.tv_claimed_title);
        }
    }
}
