/*
 * Holds typed references to a layout rooted at a CardView: an image container, a loading image and
 * its percent-sized container, a plan image, an info panel, and four text views. Either inflate
 * method inflates the layout and passes the root to bind. bind looks up all nine IDs in field-name
 * order, stops at the first one missing, and otherwise builds the binding through the private
 * constructor, so every field of a returned binding is non-null.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

/**
 * Only bind creates instances, so getRoot and all nine public fields are non-null and fixed to one
 * view tree.
 */
public final class RoamingFragmentV2ItemSearchResultPlan2Binding implements ViewBinding {
  /**
   * Typed as CardView, so callers can use card methods on getRoot without casting.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Typed as RelativeLayout here, while the search result header binding uses the same field name
   * and ID for a FrameLayout; code that handles both bindings must use their common ViewGroup
   * type.
   */
  @NonNull
  public final RelativeLayout flImageContainer;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivPlanImage;

  @NonNull
  public final LinearLayout llPlanInfo;

  @NonNull
  public final PercentFrameLayout pflLoadingContainer;

  @NonNull
  public final TextView tvBuyBtn;

  @NonNull
  public final TextView tvPlanDescription;

  @NonNull
  public final AppCompatTextView tvPlanName;

  @NonNull
  public final AppCompatTextView tvPlanStatus;

  private RoamingFragmentV2ItemSearchResultPlan2Binding(@NonNull CardView rootView,
      @NonNull RelativeLayout flImageContainer, @NonNull ImageView ivLoading,
      @NonNull ImageView ivPlanImage, @NonNull LinearLayout llPlanInfo,
      @NonNull PercentFrameLayout pflLoadingContainer, @NonNull TextView tvBuyBtn,
      @NonNull TextView tvPlanDescription, @NonNull AppCompatTextView tvPlanName,
      @NonNull AppCompatTextView tvPlanStatus) {
    this.rootView = rootView;
    this.flImageContainer = flImageContainer;
    this.ivLoading = ivLoading;
    this.ivPlanImage = ivPlanImage;
    this.llPlanInfo = llPlanInfo;
    this.pflLoadingContainer = pflLoadingContainer;
    this.tvBuyBtn = tvBuyBtn;
    this.tvPlanDescription = tvPlanDescription;
    this.tvPlanName = tvPlanName;
    this.tvPlanStatus = tvPlanStatus;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RoamingFragmentV2ItemSearchResultPlan2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoamingFragmentV2ItemSearchResultPlan2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below, so inflate always returns the card root; when it is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.roaming_fragment_v2_item_search_result_plan_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoamingFragmentV2ItemSearchResultPlan2Binding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The view found under fl_image_container must be a RelativeLayout or the implicit cast
      // throws ClassCastException; a missing view takes the break path instead.
      id = R.id.fl_image_container;
      RelativeLayout flImageContainer = rootView.findViewById(id);
      if (flImageContainer == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_plan_image;
      ImageView ivPlanImage = rootView.findViewById(id);
      if (ivPlanImage == null) {
        break missingId;
      }

      id = R.id.ll_plan_info;
      LinearLayout llPlanInfo = rootView.findViewById(id);
      if (llPlanInfo == null) {
        break missingId;
      }

      id = R.id.pfl_loading_container;
      PercentFrameLayout pflLoadingContainer = rootView.findViewById(id);
      if (pflLoadingContainer == null) {
        break missingId;
      }

      // tv_buy_btn resolves to a plain TextView here, while the plan row binding's tv_plan_buy_btn
      // resolves to AppCompatTextView.
      id = R.id.tv_buy_btn;
      TextView tvBuyBtn = rootView.findViewById(id);
      if (tvBuyBtn == null) {
        break missingId;
      }

      id = R.id.tv_plan_description;
      TextView tvPlanDescription = rootView.findViewById(id);
      if (tvPlanDescription == null) {
        break missingId;
      }

      id = R.id.tv_plan_name;
      AppCompatTextView tvPlanName = rootView.findViewById(id);
      if (tvPlanName == null) {
        break missingId;
      }

      id = R.id.tv_plan_status;
      AppCompatTextView tvPlanStatus = rootView.findViewById(id);
      if (tvPlanStatus == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast then requires the top element to be
      // a CardView, and a root of any other type throws ClassCastException here.
      return new RoamingFragmentV2ItemSearchResultPlan2Binding((CardView) rootView, flImageContainer,
          ivLoading, ivPlanImage, llPlanInfo, pflLoadingContainer, tvBuyBtn, tvPlanDescription,
          tvPlanName, tvPlanStatus);
    }
    // id holds the ID of the first missing view. getResourceName throws
    // Resources.NotFoundException if that ID is absent from these resources, in which case that
    // exception replaces the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
