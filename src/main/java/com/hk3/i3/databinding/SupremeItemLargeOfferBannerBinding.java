/*
 * Binds R.layout.supreme_item_large_offer_banner, a RelativeLayout-rooted tree, to a CardView, an
 * ImageView and an AppCompatTextView. inflate builds the tree and delegates to bind, which either
 * returns a binding with all three views set or throws naming the first id it could not find.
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

public final class SupremeItemLargeOfferBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvImage;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * Private so that callers must go through bind, which guarantees no argument is null.
   */
  private SupremeItemLargeOfferBannerBinding(@NonNull RelativeLayout rootView,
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
  public static SupremeItemLargeOfferBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupremeItemLargeOfferBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because the root is added by the explicit
    // addView rather than by the inflater.
    View root = inflater.inflate(R.layout.supreme_item_large_offer_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupremeItemLargeOfferBannerBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // Checks cv_image, then iv_image, then tv_name; the first null breaks out to the throw with id
    // still set to that lookup.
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
      // findViewById is generic, so if the view with tv_name is not an AppCompatTextView the
      // assignment throws ClassCastException instead of returning null.
      AppCompatTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new SupremeItemLargeOfferBannerBinding((RelativeLayout) rootView, cvImage, ivImage,
          tvName);
    }
    // Names the failed id in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
