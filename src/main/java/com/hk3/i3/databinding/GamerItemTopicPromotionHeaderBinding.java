/*
 * Binds the gamer_item_topic_promotion_header layout, giving typed access to an ImageView and a
 * MultiSnapRecyclerView under a RelativeLayout root. inflate creates the tree, and bind looks up
 * both views in declaration order and throws naming the first ID that is absent.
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

import com.hk3.i3.R;
import com.takusemba.multisnaprecyclerview.MultiSnapRecyclerView;

public final class GamerItemTopicPromotionHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iv001;

  @NonNull
  public final MultiSnapRecyclerView rvPromotionBanners;

  private GamerItemTopicPromotionHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView iv001, @NonNull MultiSnapRecyclerView rvPromotionBanners) {
    this.rootView = rootView;
    this.iv001 = iv001;
    this.rvPromotionBanners = rvPromotionBanners;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GamerItemTopicPromotionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GamerItemTopicPromotionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, then adds the root itself only when asked.
    // Passing true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.gamer_item_topic_promotion_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GamerItemTopicPromotionHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_001;
      ImageView iv001 = rootView.findViewById(id);
      if (iv001 == null) {
        break missingId;
      }

      id = R.id.rv_promotion_banners;
      // findViewById is generic, so the result is cast on assignment. A view with ID
      // rv_promotion_banners that is not a MultiSnapRecyclerView throws ClassCastException here,
      // while a missing one returns null and takes the break.
      MultiSnapRecyclerView rvPromotionBanners = rootView.findViewById(id);
      if (rvPromotionBanners == null) {
        break missingId;
      }

      return new GamerItemTopicPromotionHeaderBinding((RelativeLayout) rootView, iv001,
          rvPromotionBanners);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
