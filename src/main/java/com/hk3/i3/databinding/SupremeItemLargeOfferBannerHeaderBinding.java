/*
 * Binds R.layout.supreme_item_large_offer_banner_header, whose root is a LinearLayout, to one
 * ImageView and one TextView. inflate creates the tree and delegates to bind, and bind either
 * returns a binding holding both views or throws a NullPointerException naming whichever id was
 * absent first.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class SupremeItemLargeOfferBannerHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iv3supremeLogo;

  @NonNull
  public final TextView tvOffer;

  /**
   * Private so that every instance has passed bind's null checks.
   */
  private SupremeItemLargeOfferBannerHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iv3supremeLogo, @NonNull TextView tvOffer) {
    this.rootView = rootView;
    this.iv3supremeLogo = iv3supremeLogo;
    this.tvOffer = tvOffer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupremeItemLargeOfferBannerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent from which to derive layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupremeItemLargeOfferBannerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters; addView below attaches it and throws
    // NullPointerException if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.supreme_item_large_offer_banner_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupremeItemLargeOfferBannerHeaderBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // iv_3supreme_logo is checked before tv_offer, so if both are absent the error names the logo
    // id.
    missingId: {
      id = R.id.iv_3supreme_logo;
      ImageView iv3supremeLogo = rootView.findViewById(id);
      if (iv3supremeLogo == null) {
        break missingId;
      }

      id = R.id.tv_offer;
      TextView tvOffer = rootView.findViewById(id);
      if (tvOffer == null) {
        break missingId;
      }

      // ClassCastException results here if bind received a root that is not a LinearLayout.
      return new SupremeItemLargeOfferBannerHeaderBinding((LinearLayout) rootView, iv3supremeLogo,
          tvOffer);
    }
    // getResourceName gives the readable name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
