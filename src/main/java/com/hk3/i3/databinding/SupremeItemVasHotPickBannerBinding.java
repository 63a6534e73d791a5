/*
 * Binds R.layout.supreme_item_vas_hot_pick_banner, a RelativeLayout-rooted tree, to a CardView, an
 * ImageView and an AppCompatTextView. inflate creates the tree and passes it to bind, which either
 * returns a binding with all three views present or throws a NullPointerException carrying the
 * name of the first absent id.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class SupremeItemVasHotPickBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvImage;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * Private so that the constructor only ever receives views bind has confirmed are non-null.
   */
  private SupremeItemVasHotPickBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cvImage, @NonNull ImageView ivImage, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.cvImage = cvImage;
    this.ivImage = ivImage;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupremeItemVasHotPickBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach getRoot() and no container layout
    // parameters are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupremeItemVasHotPickBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only guides layout parameters here; the root is attached by addView below, which
    // fails on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.supreme_item_vas_hot_pick_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupremeItemVasHotPickBannerBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // The first null among cv_image, iv_image and tv_name breaks out with id left on that lookup,
    // so the error names exactly one id.
    missingId: {
      id = R.id.cv_image;
      CardView cvImage = rootView.findViewById(id);
      if (cvImage == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_name;
      // Assigning the generic lookup to AppCompatTextView throws ClassCastException if tv_name is
      // some other view class.
      AppCompatTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new SupremeItemVasHotPickBannerBinding((RelativeLayout) rootView, cvImage, ivImage,
          tvName);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
