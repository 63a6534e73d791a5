/*
 * Binds the item_carousel_home_banner_view layout, whose CardView root also serves as cvBanner,
 * together with an ImageView and an AppCompatTextView found by ID. inflate builds the layout from
 * the resource and hands it to bind. bind throws a NullPointerException naming the first missing
 * child, so a returned instance has every field set.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class ItemCarouselHomeBannerViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cvBanner;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemCarouselHomeBannerViewBinding(@NonNull CardView rootView, @NonNull CardView cvBanner,
      @NonNull ImageView ivImage, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.cvBanner = cvBanner;
    this.ivImage = ivImage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarouselHomeBannerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarouselHomeBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_carousel_home_banner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarouselHomeBannerViewBinding bind(@NonNull View rootView) {
    // Look up each required child; a missing one breaks out to the error below.
    int id;
    missingId: {
      // cvBanner is the root itself, not a looked-up child, so it and getRoot() are one object.
      // This cast runs before any lookup, so a root that is not a CardView fails with
      // ClassCastException before any child is checked.
      CardView cvBanner = (CardView) rootView;

      id = R.id.iv_image;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // The result is assigned to AppCompatTextView, so a view under tv_title that is not one
      // throws ClassCastException here rather than being reported as missing.
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemCarouselHomeBannerViewBinding((CardView) rootView, cvBanner, ivImage, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
