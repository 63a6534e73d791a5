/*
 * Wraps the item_sub_menu layout so callers get its five child views as typed fields instead of
 * looking each one up. Either inflate overload builds the view tree and passes it to bind. bind
 * looks up every child by ID, stops at the first one that is absent and throws with that ID's
 * resource name. Otherwise it returns an instance that holds the root and all five children. The
 * constructor is private and is called only from bind, so each field is set once and is non-null.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class ItemSubMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBadgeIcon;

  @NonNull
  public final ImageView ivSub;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final AppCompatTextView tvBadge;

  @NonNull
  public final AppCompatTextView tvSub;

  private ItemSubMenuBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBadgeIcon,
      @NonNull ImageView ivSub, @NonNull LinearLayout llItem, @NonNull AppCompatTextView tvBadge,
      @NonNull AppCompatTextView tvSub) {
    this.rootView = rootView;
    this.ivBadgeIcon = ivBadgeIcon;
    this.ivSub = ivSub;
    this.llItem = llItem;
    this.tvBadge = tvBadge;
    this.tvSub = tvSub;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets the parent's LayoutParams shape the root
    // without adding it. The view is added below only when asked, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_sub_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_badge_icon;
      ImageView ivBadgeIcon = rootView.findViewById(id);
      if (ivBadgeIcon == null) {
        break missingId;
      }

      // Lookups run in a fixed order, so when several views are absent the error names the first
      // one checked: iv_badge_icon before iv_sub, and so on.
      id = R.id.iv_sub;
      ImageView ivSub = rootView.findViewById(id);
      if (ivSub == null) {
        break missingId;
      }

      id = R.id.ll_item;
      LinearLayout llItem = rootView.findViewById(id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.tv_badge;
      AppCompatTextView tvBadge = rootView.findViewById(id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tv_sub;
      AppCompatTextView tvSub = rootView.findViewById(id);
      if (tvSub == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed. A root that is not a RelativeLayout
      // fails here with ClassCastException rather than with the missing-view error.
      return new ItemSubMenuBinding((RelativeLayout) rootView, ivBadgeIcon, ivSub, llItem, tvBadge,
          tvSub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
