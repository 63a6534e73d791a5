/*
 * Wraps the item_sub_menu_top layout, exposing the same five kinds of child view as typed fields.
 * The inflate overloads create the tree and delegate to bind. bind finds each child by ID in a
 * fixed order and throws a NullPointerException naming the first ID it cannot find. Only bind
 * calls the private constructor, so an instance exists only when every child was found, and its
 * fields never change afterwards.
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

public final class ItemSubMenuTopBinding implements ViewBinding {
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

  private ItemSubMenuTopBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBadgeIcon,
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
  public static ItemSubMenuTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubMenuTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately false in the inflater call so the root gets the parent's
    // LayoutParams but is not added twice. Adding happens once below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_sub_menu_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubMenuTopBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_badge_icon;
      ImageView ivBadgeIcon = rootView.findViewById(id);
      if (ivBadgeIcon == null) {
        break missingId;
      }

      // Because checks stop at the first absent view, a layout missing both iv_sub and tv_sub
      // reports only iv_sub.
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

      // The root cast happens last, so a wrong root type surfaces as ClassCastException only when
      // all children exist.
      return new ItemSubMenuTopBinding((RelativeLayout) rootView, ivBadgeIcon, ivSub, llItem,
          tvBadge, tvSub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
