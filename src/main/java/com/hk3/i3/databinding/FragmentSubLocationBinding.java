/*
 * Binds the fragment_sub_location layout, rooted at a LinearLayout, to five views found by ID: an
 * ImageView, two RelativeLayouts, a RecyclerView and a TextView. Both inflate overloads funnel
 * into bind, which either returns a binding with every field set or throws, so callers never see a
 * partly filled instance.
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

public final class FragmentSubLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlBackBtn;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RecyclerView rvSubLocationList;

  @NonNull
  public final TextView tvMenuTitle;

  private FragmentSubLocationBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull RelativeLayout rlBackBtn, @NonNull RelativeLayout rlTop,
      @NonNull RecyclerView rvSubLocationList, @NonNull TextView tvMenuTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rlBackBtn = rlBackBtn;
    this.rlTop = rlTop;
    this.rvSubLocationList = rvSubLocationList;
    this.tvMenuTitle = tvMenuTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root is returned detached and without
    // parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, which keeps the return value the layout root; the parent
    // only shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_sub_location, parent, false);
    // If true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubLocationBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to the missing view's ID, skipping the
    // constructor.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rl_back_btn;
      RelativeLayout rlBackBtn = rootView.findViewById(id);
      if (rlBackBtn == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = rootView.findViewById(id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.rv_subLocationList;
      RecyclerView rvSubLocationList = rootView.findViewById(id);
      if (rvSubLocationList == null) {
        break missingId;
      }

      id = R.id.tv_menu_title;
      TextView tvMenuTitle = rootView.findViewById(id);
      if (tvMenuTitle == null) {
        break missingId;
      }

      // The root is cast only after all five views are found; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new FragmentSubLocationBinding((LinearLayout) rootView, ivBack, rlBackBtn, rlTop,
          rvSubLocationList, tvMenuTitle);
    }
    // A missing list, for example, yields a message ending in id/rv_subLocationList, the name
    // getResourceName gives for that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
