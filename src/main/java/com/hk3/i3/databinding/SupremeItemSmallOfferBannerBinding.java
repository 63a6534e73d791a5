/*
 * Binds R.layout.supreme_item_small_offer_banner, whose root is a CardView, to a single ImageView.
 * inflate creates the tree and passes it to bind, which returns the binding or throws naming
 * iv_image if that view is absent.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class SupremeItemSmallOfferBannerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivImage;

  /**
   * Private so that instances only come from bind after the one lookup has succeeded.
   */
  private SupremeItemSmallOfferBannerBinding(@NonNull CardView rootView,
      @NonNull ImageView ivImage) {
    this.rootView = rootView;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SupremeItemSmallOfferBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached with no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupremeItemSmallOfferBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView below is called on it.
    View root = inflater.inflate(R.layout.supreme_item_small_offer_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupremeItemSmallOfferBannerBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // With a single lookup, a break here always reports R.id.iv_image.
    missingId: {
      id = R.id.iv_image;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      // Casting the root to CardView throws ClassCastException if bind was given a different kind
      // of view.
      return new SupremeItemSmallOfferBannerBinding((CardView) rootView, ivImage);
    }
    // Builds the error text from the resource name of id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
