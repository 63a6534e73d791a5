/*
 * Shows each sticker-pack banner as a card with a title, an animated image loaded by Fresco, an
 * add button and a gold or purple frame. onBindViewHolder takes the banner image's width-to-height
 * ratio and compares it with a fixed 720:420 window. Banners taller than that window can be
 * collapsed or expanded. The expanded state is kept per adapter position in a set that the click
 * handlers change. Each click calls notifyItemChanged, which rebinds the row so the new state is
 * drawn. Taps on the add button go to an OnBannerClickedListener.
 */
package com.hk3.i3.Adapter;

import android.content.Context;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hk3.i3.R;
import com.hk3.i3.Utils.Object.StickerObject.Banner;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.ValueUtils;

import java.util.ArrayList;
import java.util.HashSet;

public class WhatsAppStickerBannerAdapter extends RecyclerView.Adapter<WhatsAppStickerBannerAdapter.StickerPackViewHolder> {

    /**
     * Used only to look up the add-button strings during binding.
     */
    private Context context;

    private ArrayList<Banner> bannerList;
    private OnBannerClickedListener listener;

    /**
     * Adapter positions that are currently expanded. The state is keyed by index, not by banner,
     * so a position keeps its state even if the list contents under it change.
     */
    private HashSet<Integer> expandedPositions;

    //constructor

    public WhatsAppStickerBannerAdapter(Context context, ArrayList<Banner> bannerList, OnBannerClickedListener listener) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing.
        this.bannerList = bannerList == null ? new ArrayList<Banner>() : bannerList;
        this.listener = listener;
        expandedPositions = new HashSet<>();
    }

    @NonNull
    @Override
    public StickerPackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.whatsapp_item_sticker_pack_banner, parent, false);
        return new  StickerPackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final StickerPackViewHolder holder, final int position) {

        final Banner banner = bannerList.get(position);

        holder.tv_name.setText(banner.title);

        String urlString = banner.imageBanner;
        Size size = ValueUtils.getImageSizeFromImageURL(urlString, 720, 420);//(720x420)

        // Multiplying by 1f forces float division. For example, a 720x1080 image gives 0.667.
        float ratio = 1f * size.getWidth() / size.getHeight();
        // 720/420f is about 1.714, the fixed width-to-height ratio of the collapsed card.
        float collapsedRatio = 720/420f;//(720/420)

        // Only images relatively taller than 720:420 can be expanded. A 720x1080 image (0.667)
        // shows the button. A 1200x628 image (about 1.91) hides it and scales the gradient to zero
        // height, so the gradient stays invisible even though the collapsed branch below sets it
        // VISIBLE.
        if (ratio < collapsedRatio) {
            holder.tv_expand_btn.setVisibility(View.VISIBLE);
            holder.fl_white_gradient_layer.setScaleY(1f);
        } else {
            holder.tv_expand_btn.setVisibility(View.GONE);
            holder.fl_white_gradient_layer.setScaleY(0f);
        }

        {
            PercentFrameLayout.LayoutParams layoutParams = (PercentFrameLayout.LayoutParams) holder.cv_image.getLayoutParams();
            // A height of 0 lets PercentFrameLayout work out the card's height from its width and
            // aspectRatio.
            layoutParams.height = 0;

            //expanded
            if (expandedPositions.contains(position)) {

                // Expanded: the card takes the image's own ratio, so it is as tall as the image.
                layoutParams.getPercentLayoutInfo().aspectRatio = ratio;

                holder.tv_expand_btn.setText("▲");

                holder.fl_white_gradient_layer.setVisibility(View.GONE);

            //collapsed
            } else {

                // Collapsed: the card is held at 720:420, while fl_container below keeps the
                // image's full ratio. A taller image is therefore larger than the card.
                layoutParams.getPercentLayoutInfo().aspectRatio = collapsedRatio;

                holder.tv_expand_btn.setText("▼");

                holder.fl_white_gradient_layer.setVisibility(View.VISIBLE);
            }
        }

        {
            // The container always uses the image's full ratio, whatever the state. Only the
            // card's ratio changes on toggle.
            PercentFrameLayout.LayoutParams layoutParams = (PercentFrameLayout.LayoutParams) holder.fl_container.getLayoutParams();
            layoutParams.height = 0;
            layoutParams.getPercentLayoutInfo().aspectRatio = ratio;
        }

        // Toggles this position in the set, then rebinds it. Each bind attaches a new listener, so
        // the captured position is the one from the latest bind.
        holder.tv_expand_btn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (expandedPositions.contains(position)) {
                    expandedPositions.remove(position);
                } else {
                    expandedPositions.add(position);
                }
                notifyItemChanged(position);
            }
        });

        // Tapping the image does the same toggle as the arrow button.
        holder.cv_image.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (expandedPositions.contains(position)) {
                    expandedPositions.remove(position);
                } else {
                    expandedPositions.add(position);
                }
                notifyItemChanged(position);
            }
        });

        // Loads the banner URL through Fresco, with animations playing automatically.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(urlString)
                .setAutoPlayAnimations(true) //play gif
                .build();
        holder.sdv_image.setController(controller);

        holder.ll_add_sticker_pack_btn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // With no listener, taps on the add button are ignored.
                if (listener == null) {
                    return;
                }

                listener.onBannerClicked(banner);
            }
        });

        { //check if sticker pack is already added
            // The label reflects isAdded as it was at bind time; a change shows only after the row
            // is rebound.
            if (banner.isAdded) {
                holder.tv_add_sticker_pack.setText(context.getString(R.string.whatsapp_sticker_pack_is_added));
            } else {
                holder.tv_add_sticker_pack.setText(context.getString(R.string.add_whatsapp_sticker_pack));
            }
        }

        // Checking for null first means any style other than "gold", including null, gets the
        // purple button and frame.
        if (banner.style != null && banner.style.equals("gold")) {
            holder.ll_add_sticker_pack_btn.setBackgroundResource(R.drawable.btn_bg_h46_gold);
            holder.pfl_window.setBackgroundResource(R.drawable.sticker_bg_banner_gold_gradient_border);
        } else {
            holder.ll_add_sticker_pack_btn.setBackgroundResource(R.drawable.btn_bg_h46_purple);
            holder.pfl_window.setBackgroundResource(R.drawable.sticker_bg_banner_purple_gradient_border);
        }
    }

    @Override
    public int getItemCount() {
        return bannerList.size();
    }

    public interface OnBannerClickedListener {
        void onBannerClicked(Banner banner);
    }

    /**
     * Looks up the row's views once, so each bind only sets their content.
     */
    public static class StickerPackViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        CardView cv_image;
        FrameLayout fl_container;
        SimpleDraweeView sdv_image;
        TextView tv_expand_btn;
        LinearLayout ll_add_sticker_pack_btn;
        TextView tv_add_sticker_pack;
        FrameLayout fl_white_gradient_layer;
        PercentFrameLayout pfl_window;

        StickerPackViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            cv_image = view.findViewById(R.id.cv_image);
            fl_container = view.findViewById(R.id.fl_container);
            sdv_image = view.findViewById(R.id.sdv_image);
            tv_expand_btn = view.findViewById(R.id.tv_expand_btn);
            ll_add_sticker_pack_btn = view.findViewById(R.id.ll_add_sticker_pack_btn);
            tv_add_sticker_pack = view.findViewById(R.id.tv_add_sticker_pack);
            fl_white_gradient_layer = view.findViewById(R.id.fl_white_gradient_layer);
            pfl_window = view.findViewById(R.id.pfl_window);
        }
    }
}
