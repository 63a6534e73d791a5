/*
 * Binds the offers screen layout, whose RelativeLayout root holds an image, a TabLayout and a
 * ViewPager, to final fields. inflate builds the view tree and calls bind. bind fetches the three
 * views in declaration order and builds the instance only after all of them are found. A caller
 * may also call bind directly on a view it already inflated, as long as that root is a
 * RelativeLayout.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hk3.i3.R;

public final class GamerFragmentOffersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iv001;

  @NonNull
  public final TabLayout tlOfferNames;

  @NonNull
  public final ViewPager vpOfferContent;

  private GamerFragmentOffersBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iv001,
      @NonNull TabLayout tlOfferNames, @NonNull ViewPager vpOfferContent) {
    this.rootView = rootView;
    this.iv001 = iv001;
    this.tlOfferNames = tlOfferNames;
    this.vpOfferContent = vpOfferContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GamerFragmentOffersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater gives the root no LayoutParams from a container, so a caller
    // that adds it somewhere later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GamerFragmentOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gamer_fragment_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GamerFragmentOffersBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any failed lookup jumps past the constructor call, and a successful one returns from the
    // method. The throw below is therefore reached only while id holds the first missing view's
    // id. For example, if tl_offer_names is absent, id still holds the tl_offer_names id and
    // vp_offer_content is never searched.
    missingId: {
      id = R.id.iv_001;
      ImageView iv001 = rootView.findViewById(id);
      if (iv001 == null) {
        break missingId;
      }

      id = R.id.tl_offer_names;
      TabLayout tlOfferNames = rootView.findViewById(id);
      if (tlOfferNames == null) {
        break missingId;
      }

      id = R.id.vp_offer_content;
      ViewPager vpOfferContent = rootView.findViewById(id);
      if (vpOfferContent == null) {
        break missingId;
      }

      return new GamerFragmentOffersBinding((RelativeLayout) rootView, iv001, tlOfferNames,
          vpOfferContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
