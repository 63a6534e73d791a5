/*
 * Binds the shop layout, a RelativeLayout root containing an image, a LinearLayout, a
 * NestedScrollView, an inner RelativeLayout and a MultiSnapRecyclerView, to public final fields.
 * inflate produces the view tree, and bind resolves the five ids in a fixed order, stopping at the
 * first one not found. findViewById searches the whole subtree, so these views may sit at any
 * depth below the root. The binding keeps only references, and the views' own state stays in the
 * views.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;
import com.takusemba.multisnaprecyclerview.MultiSnapRecyclerView;

public final class GamerFragmentShopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iv001;

  @NonNull
  public final LinearLayout llSection;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final RelativeLayout rlContent;

  /**
   * Typed as the MultiSnapRecyclerView library class, so the layout element with this id must be
   * that class or a subclass. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MultiSnapRecyclerView rvPromotionBanners;

  private GamerFragmentShopBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iv001,
      @NonNull LinearLayout llSection, @NonNull NestedScrollView nsvContent,
      @NonNull RelativeLayout rlContent, @NonNull MultiSnapRecyclerView rvPromotionBanners) {
    this.rootView = rootView;
    this.iv001 = iv001;
    this.llSection = llSection;
    this.nsvContent = nsvContent;
    this.rlContent = rlContent;
    this.rvPromotionBanners = rvPromotionBanners;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GamerFragmentShopBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GamerFragmentShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gamer_fragment_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GamerFragmentShopBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The five lookups run in field order. If both ll_section and rv_promotion_banners are absent,
    // the exception names ll_section, because the search stops at the first miss.
    missingId: {
      id = R.id.iv_001;
      ImageView iv001 = rootView.findViewById(id);
      if (iv001 == null) {
        break missingId;
      }

      id = R.id.ll_section;
      LinearLayout llSection = rootView.findViewById(id);
      if (llSection == null) {
        break missingId;
      }

      id = R.id.nsv_content;
      NestedScrollView nsvContent = rootView.findViewById(id);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = rootView.findViewById(id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.rv_promotion_banners;
      MultiSnapRecyclerView rvPromotionBanners = rootView.findViewById(id);
      if (rvPromotionBanners == null) {
        break missingId;
      }

      return new GamerFragmentShopBinding((RelativeLayout) rootView, iv001, llSection, nsvContent,
          rlContent, rvPromotionBanners);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
