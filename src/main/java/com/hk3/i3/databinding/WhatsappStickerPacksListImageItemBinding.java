/*
 * Wraps the SimpleDraweeView that is the root of R.layout.whatsapp_sticker_packs_list_image_item.
 * inflate loads the layout and bind casts the root, so both fields point to one view.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hk3.i3.R;

public final class WhatsappStickerPacksListImageItemBinding implements ViewBinding {
    private final SimpleDraweeView rootView;

    /**
     * Set from the root in bind, not found by id, so it is identical to getRoot().
     */
    public final SimpleDraweeView stickerPackListItemImage;

    private WhatsappStickerPacksListImageItemBinding(SimpleDraweeView rootView,
            SimpleDraweeView stickerPackListItemImage) {
        this.rootView = rootView;
        this.stickerPackListItemImage = stickerPackListItemImage;
    }

    @Override
    public SimpleDraweeView getRoot() {
        return rootView;
    }

    public static WhatsappStickerPacksListImageItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WhatsappStickerPacksListImageItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with false and then calling addView keeps root as the image view itself; the
        // cast in bind depends on that.
        View root = inflater.inflate(R.layout.whatsapp_sticker_packs_list_image_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A null root throws before the cast, and a root that is not a SimpleDraweeView throws
     * ClassCastException. No child lookup happens, so no missing-id error is possible.
     */
    public static WhatsappStickerPacksListImageItemBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        SimpleDraweeView view = (SimpleDraweeView) rootView;

        return new WhatsappStickerPacksListImageItemBinding((SimpleDraweeView) rootView, view);
    }
}
