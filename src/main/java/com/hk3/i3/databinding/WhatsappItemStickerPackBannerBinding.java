/*
 * Wraps the banner layout R.layout.whatsapp_item_sticker_pack_banner in typed fields so callers
 * can reach its views without repeated lookups. Both inflate overloads load the layout and pass
 * the root to bind. bind looks up nine child views by id in a fixed order and builds the holder
 * only when every one is found; otherwise it throws. The root must be a RelativeLayout, because
 * bind casts it to that type for getRoot.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hk3.i3.R;

public final class WhatsappItemStickerPackBannerBinding implements ViewBinding {
    /**
     * The view passed to bind, typed as RelativeLayout; getRoot returns it so the caller can place
     * the whole banner on screen.
     */
    private final RelativeLayout rootView;

    public final CardView cvImage;

    public final FrameLayout flContainer;

    public final FrameLayout flWhiteGradientLayer;

    public final LinearLayout llAddStickerPackBtn;

    public final PercentFrameLayout pflWindow;

    public final SimpleDraweeView sdvImage;

    public final TextView tvAddStickerPack;

    public final TextView tvExpandBtn;

    public final AppCompatTextView tvName;

    private WhatsappItemStickerPackBannerBinding(RelativeLayout rootView, CardView cvImage,
            FrameLayout flContainer, FrameLayout flWhiteGradientLayer, LinearLayout llAddStickerPackBtn,
            PercentFrameLayout pflWindow, SimpleDraweeView sdvImage, TextView tvAddStickerPack,
            TextView tvExpandBtn, AppCompatTextView tvName) {
        this.rootView = rootView;
        this.cvImage = cvImage;
        this.flContainer = flContainer;
        this.flWhiteGradientLayer = flWhiteGradientLayer;
        this.llAddStickerPackBtn = llAddStickerPackBtn;
        this.pflWindow = pflWindow;
        this.sdvImage = sdvImage;
        this.tvAddStickerPack = tvAddStickerPack;
        this.tvExpandBtn = tvExpandBtn;
        this.tvName = tvName;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root gets no container layout params and is never attached, so the
     * caller must add getRoot() to a hierarchy itself.
     */
    public static WhatsappItemStickerPackBannerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WhatsappItemStickerPackBannerBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false and attaching separately keeps the returned View as the layout root; with
        // true, LayoutInflater returns the parent instead, and bind would then search the wrong
        // tree.
        View root = inflater.inflate(R.layout.whatsapp_item_sticker_pack_banner, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    public static WhatsappItemStickerPackBannerBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // The order of these lookups decides which id is reported: if both cv_image and
            // tv_name are absent, only cv_image is named.
            id = R.id.cv_image;
            CardView cvImage = rootView.findViewById(id);
            if (cvImage == null) {
                break missingId;
            }

            id = R.id.fl_container;
            FrameLayout flContainer = rootView.findViewById(id);
            if (flContainer == null) {
                break missingId;
            }

            id = R.id.fl_white_gradient_layer;
            FrameLayout flWhiteGradientLayer = rootView.findViewById(id);
            if (flWhiteGradientLayer == null) {
                break missingId;
            }

            id = R.id.ll_add_sticker_pack_btn;
            LinearLayout llAddStickerPackBtn = rootView.findViewById(id);
            if (llAddStickerPackBtn == null) {
                break missingId;
            }

            id = R.id.pfl_window;
            PercentFrameLayout pflWindow = rootView.findViewById(id);
            if (pflWindow == null) {
                break missingId;
            }

            id = R.id.sdv_image;
            SimpleDraweeView sdvImage = rootView.findViewById(id);
            if (sdvImage == null) {
                break missingId;
            }

            id = R.id.tv_add_sticker_pack;
            TextView tvAddStickerPack = rootView.findViewById(id);
            if (tvAddStickerPack == null) {
                break missingId;
            }

            id = R.id.tv_expand_btn;
            TextView tvExpandBtn = rootView.findViewById(id);
            if (tvExpandBtn == null) {
                break missingId;
            }

            id = R.id.tv_name;
            AppCompatTextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the root is not a RelativeLayout, even when
            // all nine children were found.
            return new WhatsappItemStickerPackBannerBinding((RelativeLayout) rootView, cvImage,
                    flContainer, flWhiteGradientLayer, llAddStickerPackBtn, pflWindow, sdvImage,
                    tvAddStickerPack, tvExpandBtn, tvName);
        }
        // id still holds the last value assigned before the break; for example, it is
        // R.id.pfl_window when the first four lookups succeed and the fifth returns null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
