/*
 * Binds the whatsapp_activity_sticker_pack_list layout, a FrameLayout holding an error-message
 * text view and a RecyclerView of sticker packs, to fields. inflate builds the tree and passes it
 * to bind. bind finds both children by id, throws naming the first one missing, and otherwise
 * returns the binding.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class WhatsappActivityStickerPackListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView errorMessage;

  /**
   * Any RecyclerView or subclass at sticker_pack_list is accepted by bind.
   */
  @NonNull
  public final RecyclerView stickerPackList;

  private WhatsappActivityStickerPackListBinding(@NonNull FrameLayout rootView,
      @NonNull TextView errorMessage, @NonNull RecyclerView stickerPackList) {
    this.rootView = rootView;
    this.errorMessage = errorMessage;
    this.stickerPackList = stickerPackList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhatsappActivityStickerPackListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhatsappActivityStickerPackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for LayoutParams; the optional attach below keeps bind working
    // on the inflated root.
    View root = inflater.inflate(R.layout.whatsapp_activity_sticker_pack_list, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhatsappActivityStickerPackListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.error_message;
      // findViewById searches all descendants; a non-TextView at this id throws ClassCastException
      // instead of the missing-view error.
      TextView errorMessage = rootView.findViewById(id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.sticker_pack_list;
      RecyclerView stickerPackList = rootView.findViewById(id);
      if (stickerPackList == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException, even though
      // both children were found.
      return new WhatsappActivityStickerPackListBinding((FrameLayout) rootView, errorMessage,
          stickerPackList);
    }
    // id holds sticker_pack_list only if error_message was found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
