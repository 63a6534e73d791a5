/*
 * Wraps the roaming_fragment_v2_item_search_result_plan layout in one object whose public final
 * fields hold eight child views found by id. Both inflate overloads build the view tree and pass
 * its root to bind. bind looks up the children in a fixed sequence, stops and throws at the first
 * one that is absent, and otherwise passes them all to the private constructor. Because only bind
 * can construct the class, every instance holds non-null references for all fields, and getRoot
 * returns the RelativeLayout root that bind was given.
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
import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;
import com.hk3.i3.Utils.TopCropImageView;

public final class RoamingFragmentV2ItemSearchResultPlanBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows ViewBinding's View to
   * RelativeLayout so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout flImageContainer;

  @NonNull
  public final ImageView ivLoading;

  /**
   * The layout element with id iv_plan_image must be TopCropImageView or a subclass, because
   * assigning the result of findViewById here casts it and would throw ClassCastException for a
   * plain ImageView.
   */
  @NonNull
  public final TopCropImageView ivPlanImage;

  @NonNull
  public final LinearLayout llPlanInfo;

  @NonNull
  public final PercentFrameLayout pflLoadingContainer;

  @NonNull
  public final TextView tvBuyBtn;

  @NonNull
  public final AppCompatTextView tvPlanDescription;

  @NonNull
  public final AppCompatTextView tvPlanName;

  /**
   * Only stores the references it is given; all checking happens in bind, which is the only
   * caller.
   */
  private RoamingFragmentV2ItemSearchResultPlanBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout flImageContainer, @NonNull ImageView ivLoading,
      @NonNull TopCropImageView ivPlanImage, @NonNull LinearLayout llPlanInfo,
      @NonNull PercentFrameLayout pflLoadingContainer, @NonNull TextView tvBuyBtn,
      @NonNull AppCompatTextView tvPlanDescription, @NonNull AppCompatTextView tvPlanName) {
    this.rootView = rootView;
    this.flImageContainer = flImageContainer;
    this.ivLoading = ivLoading;
    this.ivPlanImage = ivPlanImage;
    this.llPlanInfo = llPlanInfo;
    this.pflLoadingContainer = pflLoadingContainer;
    this.tvBuyBtn = tvBuyBtn;
    this.tvPlanDescription = tvPlanDescription;
    this.tvPlanName = tvPlanName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoamingFragmentV2ItemSearchResultPlanBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout_ attributes take effect only once someone adds getRoot() to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoamingFragmentV2ItemSearchResultPlanBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params from parent while the
    // explicit addView below does the attaching; attachToParent true with a null parent fails at
    // that addView.
    View root = inflater.inflate(R.layout.roaming_fragment_v2_item_search_result_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoamingFragmentV2ItemSearchResultPlanBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id of the
    // lookup that failed; e.g. if only iv_plan_image is absent, the first two lookups succeed and
    // the message names iv_plan_image.
    int id;
    missingId: {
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
      TopCropImageView ivPlanImage = rootView.findViewById(id);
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

      id = R.id.tv_buy_btn;
      TextView tvBuyBtn = rootView.findViewById(id);
      if (tvBuyBtn == null) {
        break missingId;
      }

      id = R.id.tv_plan_description;
      AppCompatTextView tvPlanDescription = rootView.findViewById(id);
      if (tvPlanDescription == null) {
        break missingId;
      }

      id = R.id.tv_plan_name;
      AppCompatTextView tvPlanName = rootView.findViewById(id);
      if (tvPlanName == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups succeed, so a layout whose root is not a
      // RelativeLayout throws ClassCastException instead of the missing-view error.
      return new RoamingFragmentV2ItemSearchResultPlanBinding((RelativeLayout) rootView,
          flImageContainer, ivLoading, ivPlanImage, llPlanInfo, pflLoadingContainer, tvBuyBtn,
          tvPlanDescription, tvPlanName);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
