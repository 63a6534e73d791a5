/*
 * Binds the more-menu item layout: four image views, a RelativeLayout item container and a title
 * text view, all below a LinearLayout root. Both inflate overloads produce the root view and
 * delegate to bind, which checks every child by ID before building the binding. A binding
 * therefore never exists with any field null; a layout lacking one of the six IDs makes bind throw
 * instead.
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

public final class ItemMoreMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView ivIcon1;

  @NonNull
  public final ImageView ivIcon2;

  @NonNull
  public final ImageView ivMenuIcon;

  @NonNull
  public final RelativeLayout rlMenuItem;

  @NonNull
  public final AppCompatTextView tvMenuTitle;

  private ItemMoreMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView7,
      @NonNull ImageView ivIcon1, @NonNull ImageView ivIcon2, @NonNull ImageView ivMenuIcon,
      @NonNull RelativeLayout rlMenuItem, @NonNull AppCompatTextView tvMenuTitle) {
    this.rootView = rootView;
    this.imageView7 = imageView7;
    this.ivIcon1 = ivIcon1;
    this.ivIcon2 = ivIcon2;
    this.ivMenuIcon = ivMenuIcon;
    this.rlMenuItem = rlMenuItem;
    this.tvMenuTitle = tvMenuTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoreMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root stays detached and its layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoreMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; addView below does the
    // attaching, and it dereferences parent, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_more_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoreMenuBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order starting with imageView7, and id is overwritten before each
    // findViewById, so when both iv_icon1 and iv_menu_icon are absent the exception names
    // iv_icon1.
    missingId: {
      id = R.id.imageView7;
      ImageView imageView7 = rootView.findViewById(id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.iv_icon1;
      ImageView ivIcon1 = rootView.findViewById(id);
      if (ivIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_icon2;
      ImageView ivIcon2 = rootView.findViewById(id);
      if (ivIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_menu_icon;
      ImageView ivMenuIcon = rootView.findViewById(id);
      if (ivMenuIcon == null) {
        break missingId;
      }

      id = R.id.rl_menu_item;
      // findViewById returns its result typed by this assignment, so a view with this ID that is
      // not a RelativeLayout throws ClassCastException here rather than being reported as missing.
      RelativeLayout rlMenuItem = rootView.findViewById(id);
      if (rlMenuItem == null) {
        break missingId;
      }

      id = R.id.tv_menu_title;
      AppCompatTextView tvMenuTitle = rootView.findViewById(id);
      if (tvMenuTitle == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout, so the layout must have a LinearLayout as its top
      // element.
      return new ItemMoreMenuBinding((LinearLayout) rootView, imageView7, ivIcon1, ivIcon2,
          ivMenuIcon, rlMenuItem, tvMenuTitle);
    }
    // Only a break from the block above lands here; id then holds the ID whose lookup returned
    // null, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
