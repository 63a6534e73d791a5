/*
 * Holds direct references to the six child views of the gamer_item_shop_section_banner layout
 * under a RelativeLayout root: a left and a right set, each made of an ImageView, a
 * PercentFrameLayout and a text view. Both inflate overloads build the tree and hand it to bind.
 * bind resolves every child by ID, then either constructs the object or throws on the first one
 * missing. The references are final, so one instance stays tied to one inflated tree.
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

public final class GamerItemShopSectionBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivImageLeft;

  @NonNull
  public final ImageView ivImageRight;

  @NonNull
  public final PercentFrameLayout pflImageLeft;

  @NonNull
  public final PercentFrameLayout pflImageRight;

  @NonNull
  public final AppCompatTextView tvNoImgLeft;

  @NonNull
  public final AppCompatTextView tvNoImgRight;

  /**
   * Called only from bind, after all six lookups succeed. The arguments are positional and the
   * left and right pairs share types, so swapping a left view with a right one would still
   * compile.
   */
  private GamerItemShopSectionBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivImageLeft, @NonNull ImageView ivImageRight,
      @NonNull PercentFrameLayout pflImageLeft, @NonNull PercentFrameLayout pflImageRight,
      @NonNull AppCompatTextView tvNoImgLeft, @NonNull AppCompatTextView tvNoImgRight) {
    this.rootView = rootView;
    this.ivImageLeft = ivImageLeft;
    this.ivImageRight = ivImageRight;
    this.pflImageLeft = pflImageLeft;
    this.pflImageRight = pflImageRight;
    this.tvNoImgLeft = tvNoImgLeft;
    this.tvNoImgRight = tvNoImgRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GamerItemShopSectionBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GamerItemShopSectionBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than
    // parent, while parent still shapes the root's layout params. If attachToParent is true and
    // parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.gamer_item_shop_section_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GamerItemShopSectionBannerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it holding the first missing ID. Lookups
    // follow field order: if iv_image_left and tv_no_img_right are both absent, only iv_image_left
    // is reported.
    missingId: {
      id = R.id.iv_image_left;
      ImageView ivImageLeft = rootView.findViewById(id);
      if (ivImageLeft == null) {
        break missingId;
      }

      id = R.id.iv_image_right;
      ImageView ivImageRight = rootView.findViewById(id);
      if (ivImageRight == null) {
        break missingId;
      }

      id = R.id.pfl_image_left;
      PercentFrameLayout pflImageLeft = rootView.findViewById(id);
      if (pflImageLeft == null) {
        break missingId;
      }

      id = R.id.pfl_image_right;
      PercentFrameLayout pflImageRight = rootView.findViewById(id);
      if (pflImageRight == null) {
        break missingId;
      }

      id = R.id.tv_no_img_left;
      AppCompatTextView tvNoImgLeft = rootView.findViewById(id);
      if (tvNoImgLeft == null) {
        break missingId;
      }

      id = R.id.tv_no_img_right;
      AppCompatTextView tvNoImgRight = rootView.findViewById(id);
      if (tvNoImgRight == null) {
        break missingId;
      }

      return new GamerItemShopSectionBannerBinding((RelativeLayout) rootView, ivImageLeft,
          ivImageRight, pflImageLeft, pflImageRight, tvNoImgLeft, tvNoImgRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
