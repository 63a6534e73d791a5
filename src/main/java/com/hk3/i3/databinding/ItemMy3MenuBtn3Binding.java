/*
 * Binds the third my3 menu button layout, which adds a badge icon and badge text to the icon,
 * background, red box and title of a RelativeLayout root. Both inflate overloads end in bind,
 * which looks up six children by ID and takes rlRoot straight from the root. The resulting binding
 * exposes the root twice, through getRoot and through rlRoot, and both refer to the same object.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class ItemMy3MenuBtn3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBadgeIcon;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RelativeLayout rlBg;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final AppCompatTextView tvBadge;

  @NonNull
  public final TextView tvRedBox;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemMy3MenuBtn3Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBadgeIcon, @NonNull ImageView ivIcon, @NonNull RelativeLayout rlBg,
      @NonNull RelativeLayout rlRoot, @NonNull AppCompatTextView tvBadge,
      @NonNull TextView tvRedBox, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivBadgeIcon = ivBadgeIcon;
    this.ivIcon = ivIcon;
    this.rlBg = rlBg;
    this.rlRoot = rlRoot;
    this.tvBadge = tvBadge;
    this.tvRedBox = tvRedBox;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMy3MenuBtn3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMy3MenuBtn3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens through addView below, which needs
    // parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_my3_menu_btn_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMy3MenuBtn3Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break reports the first missing view in the
    // order iv_badge_icon, iv_icon, rl_bg, tv_badge, tv_red_box, tv_title.
    missingId: {
      id = R.id.iv_badge_icon;
      ImageView ivBadgeIcon = rootView.findViewById(id);
      if (ivBadgeIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.rl_bg;
      RelativeLayout rlBg = rootView.findViewById(id);
      if (rlBg == null) {
        break missingId;
      }

      // rlRoot is the root view itself rather than a child, so no lookup or null check is needed
      // and id is left unchanged; a non-RelativeLayout root throws ClassCastException here before
      // the badge lookups run.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.tv_badge;
      AppCompatTextView tvBadge = rootView.findViewById(id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tv_red_box;
      TextView tvRedBox = rootView.findViewById(id);
      if (tvRedBox == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView and rlRoot are the same object, so changes made through either field affect the
      // same view.
      return new ItemMy3MenuBtn3Binding((RelativeLayout) rootView, ivBadgeIcon, ivIcon, rlBg, rlRoot,
          tvBadge, tvRedBox, tvTitle);
    }
    // Reached only through a break; the exception message names the resource held in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
