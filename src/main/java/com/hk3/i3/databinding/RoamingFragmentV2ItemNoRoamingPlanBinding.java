/*
 * Holds typed references to the four views of a layout rooted at a RelativeLayout: two images, a
 * percent-sized container and a text view. Either inflate method inflates the layout and passes
 * the root to bind. bind looks up all four IDs, and only when each is present does it build the
 * binding through the private constructor.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

/**
 * Fields are final and set only by the constructor that bind calls, so they are non-null for the
 * binding's whole life.
 */
public final class RoamingFragmentV2ItemNoRoamingPlanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBgImage;

  @NonNull
  public final ImageView ivPlanImage;

  @NonNull
  public final PercentFrameLayout pflContainer;

  @NonNull
  public final TextView tvBuyNow;

  private RoamingFragmentV2ItemNoRoamingPlanBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBgImage, @NonNull ImageView ivPlanImage,
      @NonNull PercentFrameLayout pflContainer, @NonNull TextView tvBuyNow) {
    this.rootView = rootView;
    this.ivBgImage = ivBgImage;
    this.ivPlanImage = ivPlanImage;
    this.pflContainer = pflContainer;
    this.tvBuyNow = tvBuyNow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoamingFragmentV2ItemNoRoamingPlanBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoamingFragmentV2ItemNoRoamingPlanBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment to the inflater is always false so that the row root, not the parent, is
    // returned; when attachToParent is true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.roaming_fragment_v2_item_no_roaming_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoamingFragmentV2ItemNoRoamingPlanBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // iv_plan_image is also an ID in the plan row layout bound elsewhere; each binding searches
      // only its own root, so a shared ID does not mix views from different layouts.
      id = R.id.iv_bg_image;
      ImageView ivBgImage = rootView.findViewById(id);
      if (ivBgImage == null) {
        break missingId;
      }

      id = R.id.iv_plan_image;
      ImageView ivPlanImage = rootView.findViewById(id);
      if (ivPlanImage == null) {
        break missingId;
      }

      id = R.id.pfl_container;
      PercentFrameLayout pflContainer = rootView.findViewById(id);
      if (pflContainer == null) {
        break missingId;
      }

      id = R.id.tv_buy_now;
      TextView tvBuyNow = rootView.findViewById(id);
      if (tvBuyNow == null) {
        break missingId;
      }

      // Requires the root itself to be a RelativeLayout; any other type fails here with
      // ClassCastException even when all four IDs were found.
      return new RoamingFragmentV2ItemNoRoamingPlanBinding((RelativeLayout) rootView, ivBgImage,
          ivPlanImage, pflContainer, tvBuyNow);
    }
    // Reached only after a break, with id left at the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
