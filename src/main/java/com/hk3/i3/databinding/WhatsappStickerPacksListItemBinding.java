/*
 * Holds typed references to the views of one R.layout.whatsapp_sticker_packs_list_item row. Each
 * inflate overload loads the layout and hands the root to bind. bind finds eight children by id in
 * a fixed order, then reuses the root itself as stickerStoreRowContainer. If any child is absent,
 * bind throws a NullPointerException naming the first missing id, so a successful binding never
 * holds a null field. The root must be a ConstraintLayout.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class WhatsappStickerPacksListItemBinding implements ViewBinding {
    /**
     * The same object as stickerStoreRowContainer; both are set from the view passed to bind.
     */
    private final ConstraintLayout rootView;

    public final ImageView addButtonOnList;

    public final ImageView stickerPackAnimationIndicator;

    public final TextView stickerPackFilesize;

    public final LinearLayout stickerPackInfo;

    public final TextView stickerPackListItemDot;

    public final TextView stickerPackPublisher;

    public final TextView stickerPackTitle;

    public final LinearLayout stickerPacksListItemImageList;

    /**
     * Not found by id but taken from the root cast in bind, so this field and getRoot() return the
     * same view.
     */
    public final ConstraintLayout stickerStoreRowContainer;

    private WhatsappStickerPacksListItemBinding(ConstraintLayout rootView, ImageView addButtonOnList,
            ImageView stickerPackAnimationIndicator, TextView stickerPackFilesize,
            LinearLayout stickerPackInfo, TextView stickerPackListItemDot,
            TextView stickerPackPublisher, TextView stickerPackTitle,
            LinearLayout stickerPacksListItemImageList, ConstraintLayout stickerStoreRowContainer) {
        this.rootView = rootView;
        this.addButtonOnList = addButtonOnList;
        this.stickerPackAnimationIndicator = stickerPackAnimationIndicator;
        this.stickerPackFilesize = stickerPackFilesize;
        this.stickerPackInfo = stickerPackInfo;
        this.stickerPackListItemDot = stickerPackListItemDot;
        this.stickerPackPublisher = stickerPackPublisher;
        this.stickerPackTitle = stickerPackTitle;
        this.stickerPacksListItemImageList = stickerPacksListItemImageList;
        this.stickerStoreRowContainer = stickerStoreRowContainer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the row is created detached and without container layout params; the
     * caller adds getRoot() where it belongs.
     */
    public static WhatsappStickerPacksListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WhatsappStickerPacksListItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // false is passed so the returned View is the row root, not the parent; the parent, when
        // given, still supplies the layout params.
        View root = inflater.inflate(R.layout.whatsapp_sticker_packs_list_item, parent, false);
        if (attachToParent) {
            // parent must be non-null here when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks eight required children one by one and, if all exist, wraps them together with the
     * root; the first null lookup jumps past the return to the error path.
     */
    public static WhatsappStickerPacksListItemBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // The order matters only for error reporting: a row missing both add_button_on_list
            // and sticker_pack_title reports add_button_on_list.
            id = R.id.add_button_on_list;
            ImageView addButtonOnList = rootView.findViewById(id);
            if (addButtonOnList == null) {
                break missingId;
            }

            id = R.id.sticker_pack_animation_indicator;
            ImageView stickerPackAnimationIndicator = rootView.findViewById(id);
            if (stickerPackAnimationIndicator == null) {
                break missingId;
            }

            id = R.id.sticker_pack_filesize;
            TextView stickerPackFilesize = rootView.findViewById(id);
            if (stickerPackFilesize == null) {
                break missingId;
            }

            id = R.id.sticker_pack_info;
            LinearLayout stickerPackInfo = rootView.findViewById(id);
            if (stickerPackInfo == null) {
                break missingId;
            }

            id = R.id.sticker_pack_list_item_dot;
            TextView stickerPackListItemDot = rootView.findViewById(id);
            if (stickerPackListItemDot == null) {
                break missingId;
            }

            id = R.id.sticker_pack_publisher;
            TextView stickerPackPublisher = rootView.findViewById(id);
            if (stickerPackPublisher == null) {
                break missingId;
            }

            id = R.id.sticker_pack_title;
            TextView stickerPackTitle = rootView.findViewById(id);
            if (stickerPackTitle == null) {
                break missingId;
            }

            id = R.id.sticker_packs_list_item_image_list;
            LinearLayout stickerPacksListItemImageList = rootView.findViewById(id);
            if (stickerPacksListItemImageList == null) {
                break missingId;
            }

            // Because this is the root rather than a looked-up child, its absence can never be
            // reported as a missing id; a wrong root type fails here with ClassCastException.
            ConstraintLayout stickerStoreRowContainer = (ConstraintLayout) rootView;

            return new WhatsappStickerPacksListItemBinding((ConstraintLayout) rootView,
                    addButtonOnList, stickerPackAnimationIndicator, stickerPackFilesize,
                    stickerPackInfo, stickerPackListItemDot, stickerPackPublisher, stickerPackTitle,
                    stickerPacksListItemImageList, stickerStoreRowContainer);
        }
        // For example, if the first three lookups succeed and sticker_pack_info is absent, id
        // equals R.id.sticker_pack_info, and getResourceName returns its full "package:type/entry"
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
