/*
 * Binds the item_tutorial_1 layout, exposing its root twice: once through getRoot and once as
 * introBackground. It also exposes five looked-up children. inflate builds the tree, attaches it
 * only on request, and delegates to bind. bind casts the root, then finds each child by ID in
 * order, throwing a NullPointerException naming the first absent ID. Only bind reaches the private
 * constructor, so a returned instance always has every view present.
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
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class ItemTutorial1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout introBackground;

  @NonNull
  public final ImageView ivGroup;

  @NonNull
  public final ImageView ivMid;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final RelativeLayout rl1;

  @NonNull
  public final TextView tvTitle;

  private ItemTutorial1Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout introBackground, @NonNull ImageView ivGroup, @NonNull ImageView ivMid,
      @NonNull ImageView ivPhone, @NonNull RelativeLayout rl1, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.introBackground = introBackground;
    this.ivGroup = ivGroup;
    this.ivMid = ivMid;
    this.ivPhone = ivPhone;
    this.rl1 = rl1;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTutorial1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTutorial1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root receives the parent's LayoutParams but is attached only by the addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_tutorial_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTutorial1Binding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // introBackground is not looked up; it is the root itself, so it and getRoot() return the
      // same object. This cast runs before any lookup, so a root of another type throws
      // ClassCastException even when children are missing.
      RelativeLayout introBackground = (RelativeLayout) rootView;

      id = R.id.iv_group;
      ImageView ivGroup = rootView.findViewById(id);
      if (ivGroup == null) {
        break missingId;
      }

      id = R.id.iv_mid;
      ImageView ivMid = rootView.findViewById(id);
      if (ivMid == null) {
        break missingId;
      }

      id = R.id.iv_phone;
      ImageView ivPhone = rootView.findViewById(id);
      if (ivPhone == null) {
        break missingId;
      }

      // rl_1 must resolve to a RelativeLayout; a view of another class with this ID throws
      // ClassCastException at this assignment.
      id = R.id.rl_1;
      RelativeLayout rl1 = rootView.findViewById(id);
      if (rl1 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The second cast of the same root cannot fail, since the first one already succeeded.
      return new ItemTutorial1Binding((RelativeLayout) rootView, introBackground, ivGroup, ivMid,
          ivPhone, rl1, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
