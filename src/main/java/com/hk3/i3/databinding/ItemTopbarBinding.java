/*
 * Wraps the item_topbar layout, exposing six children as typed fields: three image views, two
 * RelativeLayout containers and a LinearLayout. Both inflate overloads build the tree and pass it
 * to bind. bind checks the IDs in declaration order and throws a NullPointerException carrying the
 * resource name of the first absent one. Otherwise it returns an instance built by the private
 * constructor, so every field is filled exactly once.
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
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class ItemTopbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout divider;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivLogout;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final RelativeLayout rlLeft;

  @NonNull
  public final RelativeLayout rlRight;

  private ItemTopbarBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout divider,
      @NonNull ImageView ivIcon, @NonNull ImageView ivLogout, @NonNull ImageView ivMenu,
      @NonNull RelativeLayout rlLeft, @NonNull RelativeLayout rlRight) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivIcon = ivIcon;
    this.ivLogout = ivLogout;
    this.ivMenu = ivMenu;
    this.rlLeft = rlLeft;
    this.rlRight = rlRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams during inflation, while attachment is done separately
    // below. Because of that, parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_topbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopbarBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.divider;
      // The LinearLayout target type drives findViewById's generic return. An element with this ID
      // of a different class therefore fails with ClassCastException instead of being reported as
      // missing.
      LinearLayout divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_logout;
      ImageView ivLogout = rootView.findViewById(id);
      if (ivLogout == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView ivMenu = rootView.findViewById(id);
      if (ivMenu == null) {
        break missingId;
      }

      // rl_left and rl_right are checked last, so with several views absent the error names an
      // earlier ID such as iv_menu first.
      id = R.id.rl_left;
      RelativeLayout rlLeft = rootView.findViewById(id);
      if (rlLeft == null) {
        break missingId;
      }

      id = R.id.rl_right;
      RelativeLayout rlRight = rootView.findViewById(id);
      if (rlRight == null) {
        break missingId;
      }

      // The root cast runs only after all six lookups, so a non-RelativeLayout root throws
      // ClassCastException here.
      return new ItemTopbarBinding((RelativeLayout) rootView, divider, ivIcon, ivLogout, ivMenu,
          rlLeft, rlRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
