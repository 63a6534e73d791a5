/*
 * Binds the promotion banner item layout, a RelativeLayout containing an image, its
 * PercentFrameLayout and an AppCompatTextView title, to final fields. inflate creates the tree,
 * optionally adds it to a parent, and passes the root to bind. bind finds the three children in
 * order and builds the instance only when all are present. A missing child throws
 * NullPointerException naming its resource id, and a root or child of the wrong class throws
 * ClassCastException.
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
import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class GamerItemPromotionBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final PercentFrameLayout pflImage;

  @NonNull
  public final AppCompatTextView tvTitle;

  private GamerItemPromotionBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivImage, @NonNull PercentFrameLayout pflImage,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.pflImage = pflImage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GamerItemPromotionBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GamerItemPromotionBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. Adding the view manually below keeps the
    // returned root as the inflated view rather than the parent.
    View root = inflater.inflate(R.layout.gamer_item_promotion_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GamerItemPromotionBannerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups stop at the first missing view. If pfl_image is absent, id still holds the pfl_image
    // id and tv_title is never searched.
    missingId: {
      id = R.id.iv_image;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.pfl_image;
      PercentFrameLayout pflImage = rootView.findViewById(id);
      if (pflImage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new GamerItemPromotionBannerBinding((RelativeLayout) rootView, ivImage, pflImage,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
