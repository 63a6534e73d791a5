/*
 * Binds the whatsapp_activity_sticker_pack_details layout to twelve typed fields under a
 * LinearLayout root. inflate builds the tree and hands its root to bind. bind finds each child by
 * id in a fixed order and stops at the first one missing with an exception naming it. Only when
 * all twelve exist does the private constructor store them. Two fields use library view classes,
 * SimpleDraweeView and BottomFadingRecyclerView, so the layout must place views of those classes
 * or subclasses at those ids.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.samplestickerapp.BottomFadingRecyclerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hk3.i3.R;

public final class WhatsappActivityStickerPackDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a FrameLayout, not a Button. The view at add_to_whatsapp_button must be a FrameLayout
   * or subclass, and callers treat it as a container.
   */
  @NonNull
  public final FrameLayout addToWhatsappButton;

  @NonNull
  public final TextView alreadyAddedText;

  @NonNull
  public final TextView author;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Typed as a plain View, so any view class at the divider id satisfies bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView packName;

  @NonNull
  public final TextView packSize;

  @NonNull
  public final SimpleDraweeView stickerDetailsExpandedSticker;

  @NonNull
  public final BottomFadingRecyclerView stickerList;

  @NonNull
  public final ImageView stickerPackAnimationIndicator;

  @NonNull
  public final TextView stickerPackDetailsTapToPreview;

  /**
   * tray_image must hold an ImageView or subclass; it is the last lookup, so its absence is
   * reported only after all other children are found.
   */
  @NonNull
  public final ImageView trayImage;

  private WhatsappActivityStickerPackDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout addToWhatsappButton, @NonNull TextView alreadyAddedText,
      @NonNull TextView author, @NonNull ConstraintLayout constraintLayout, @NonNull View divider,
      @NonNull TextView packName, @NonNull TextView packSize,
      @NonNull SimpleDraweeView stickerDetailsExpandedSticker,
      @NonNull BottomFadingRecyclerView stickerList,
      @NonNull ImageView stickerPackAnimationIndicator,
      @NonNull TextView stickerPackDetailsTapToPreview, @NonNull ImageView trayImage) {
    this.rootView = rootView;
    this.addToWhatsappButton = addToWhatsappButton;
    this.alreadyAddedText = alreadyAddedText;
    this.author = author;
    this.constraintLayout = constraintLayout;
    this.divider = divider;
    this.packName = packName;
    this.packSize = packSize;
    this.stickerDetailsExpandedSticker = stickerDetailsExpandedSticker;
    this.stickerList = stickerList;
    this.stickerPackAnimationIndicator = stickerPackAnimationIndicator;
    this.stickerPackDetailsTapToPreview = stickerPackDetailsTapToPreview;
    this.trayImage = trayImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhatsappActivityStickerPackDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhatsappActivityStickerPackDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root LayoutParams for the parent's type without
    // attaching it. The optional attach below keeps bind working on the layout root rather than
    // the parent.
    View root = inflater.inflate(R.layout.whatsapp_activity_sticker_pack_details, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhatsappActivityStickerPackDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.add_to_whatsapp_button;
      // findViewById searches rootView and every descendant, so children may be nested at any
      // depth. A view with this id but the wrong class throws ClassCastException at the
      // assignment, not the missing-view error.
      FrameLayout addToWhatsappButton = rootView.findViewById(id);
      if (addToWhatsappButton == null) {
        break missingId;
      }

      id = R.id.already_added_text;
      TextView alreadyAddedText = rootView.findViewById(id);
      if (alreadyAddedText == null) {
        break missingId;
      }

      id = R.id.author;
      TextView author = rootView.findViewById(id);
      if (author == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      // Because the target type is View, this lookup cannot fail on class; only absence stops
      // binding here.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.pack_name;
      TextView packName = rootView.findViewById(id);
      if (packName == null) {
        break missingId;
      }

      id = R.id.pack_size;
      TextView packSize = rootView.findViewById(id);
      if (packSize == null) {
        break missingId;
      }

      id = R.id.sticker_details_expanded_sticker;
      // SimpleDraweeView comes from an image-loading library; the layout must declare that class
      // or a subclass at this id.
      SimpleDraweeView stickerDetailsExpandedSticker = rootView.findViewById(id);
      if (stickerDetailsExpandedSticker == null) {
        break missingId;
      }

      id = R.id.sticker_list;
      // Only a BottomFadingRecyclerView or subclass at sticker_list passes this assignment. A
      // plain RecyclerView there throws ClassCastException.
      BottomFadingRecyclerView stickerList = rootView.findViewById(id);
      if (stickerList == null) {
        break missingId;
      }

      id = R.id.sticker_pack_animation_indicator;
      ImageView stickerPackAnimationIndicator = rootView.findViewById(id);
      if (stickerPackAnimationIndicator == null) {
        break missingId;
      }

      id = R.id.sticker_pack_details_tap_to_preview;
      TextView stickerPackDetailsTapToPreview = rootView.findViewById(id);
      if (stickerPackDetailsTapToPreview == null) {
        break missingId;
      }

      id = R.id.tray_image;
      ImageView trayImage = rootView.findViewById(id);
      if (trayImage == null) {
        break missingId;
      }

      // The root cast comes after all twelve lookups. A root that is not a LinearLayout is
      // detected only once every child is found, with ClassCastException instead of the
      // missing-view error.
      return new WhatsappActivityStickerPackDetailsBinding((LinearLayout) rootView,
          addToWhatsappButton, alreadyAddedText, author, constraintLayout, divider, packName,
          packSize, stickerDetailsExpandedSticker, stickerList, stickerPackAnimationIndicator,
          stickerPackDetailsTapToPreview, trayImage);
    }
    // id still holds the lookup that failed. For example, if only tray_image is absent, the eleven
    // earlier checks pass and the message names tray_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
