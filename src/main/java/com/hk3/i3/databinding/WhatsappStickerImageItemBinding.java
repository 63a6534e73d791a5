/*
 * Wraps the single SimpleDraweeView that is the root of R.layout.whatsapp_sticker_image_item.
 * inflate loads the layout and bind casts its root, so rootView and stickerPreview refer to the
 * same object.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hk3.i3.R;

public final class WhatsappStickerImageItemBinding implements ViewBinding {
    private final SimpleDraweeView rootView;

    /**
     * bind sets this from the root itself rather than from a child lookup, so it is always the
     * same instance that getRoot returns.
     */
    public final SimpleDraweeView stickerPreview;

    private WhatsappStickerImageItemBinding(SimpleDraweeView rootView,
            SimpleDraweeView stickerPreview) {
        this.rootView = rootView;
        this.stickerPreview = stickerPreview;
    }

    @Override
    public SimpleDraweeView getRoot() {
        return rootView;
    }

    public static WhatsappStickerImageItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WhatsappStickerImageItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.whatsapp_sticker_image_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * No ids are searched; a null root is rejected with the message "rootView", and a root of any
     * other view type fails the cast with ClassCastException.
     */
    public static WhatsappStickerImageItemBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        SimpleDraweeView view = (SimpleDraweeView) rootView;

        return new WhatsappStickerImageItemBinding((SimpleDraweeView) rootView, view);
    }
}
