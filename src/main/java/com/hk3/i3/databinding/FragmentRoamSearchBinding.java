/*
 * Binds the eight child views of the fragment_roam_search layout, the results RecyclerView among
 * them, to final typed fields that are all checked in one pass. inflate builds the layout and
 * hands its root to bind. bind looks up each id in field order, stops at the first it cannot find,
 * and otherwise passes every view to the private constructor. getRoot returns the outer
 * LinearLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class FragmentRoamSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout divider;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlBackBtn;

  @NonNull
  public final RelativeLayout rlTop;

  /**
   * Only the reference is held; this class sets no adapter or layout manager on the list.
   */
  @NonNull
  public final RecyclerView rvResultList;

  @NonNull
  public final TextView tvMenuTitle;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvSearchLocation;

  private FragmentRoamSearchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout divider,
      @NonNull ImageView ivBack, @NonNull RelativeLayout rlBackBtn, @NonNull RelativeLayout rlTop,
      @NonNull RecyclerView rvResultList, @NonNull TextView tvMenuTitle,
      @NonNull TextView tvResult, @NonNull TextView tvSearchLocation) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivBack = ivBack;
    this.rlBackBtn = rlBackBtn;
    this.rlTop = rlTop;
    this.rvResultList = rvResultList;
    this.tvMenuTitle = tvMenuTitle;
    this.tvResult = tvResult;
    this.tvSearchLocation = tvSearchLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoamSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoamSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching is left to addView below. Passing true
    // for attachToParent with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_roam_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoamSearchBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    // Example: with rv_resultList absent, the four earlier lookups pass, id holds
    // R.id.rv_resultList at the break, and the exception names that id. A view under rv_resultList
    // that is not a RecyclerView throws ClassCastException at the cast instead.
    missingId: {
      id = R.id.divider;
      LinearLayout divider = (LinearLayout) rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rl_back_btn;
      RelativeLayout rlBackBtn = (RelativeLayout) rootView.findViewById(id);
      if (rlBackBtn == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = (RelativeLayout) rootView.findViewById(id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.rv_resultList;
      RecyclerView rvResultList = (RecyclerView) rootView.findViewById(id);
      if (rvResultList == null) {
        break missingId;
      }

      id = R.id.tv_menu_title;
      TextView tvMenuTitle = (TextView) rootView.findViewById(id);
      if (tvMenuTitle == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = (TextView) rootView.findViewById(id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_search_location;
      TextView tvSearchLocation = (TextView) rootView.findViewById(id);
      if (tvSearchLocation == null) {
        break missingId;
      }

      // Reached only when all eight views were found. The cast of the root to LinearLayout can
      // still throw here.
      return new FragmentRoamSearchBinding((LinearLayout) rootView, divider, ivBack, rlBackBtn,
          rlTop, rvResultList, tvMenuTitle, tvResult, tvSearchLocation);
    }
    // Only the first missing id is reported, turned into its readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
