/*
 * Binds the item_tutorial_2 layout, exposing nine views: three LinearLayout groups, the root again
 * as introBackground, and five more children. inflate builds the tree, adds it to the parent only
 * on request, and calls bind. bind resolves g1, g2 and g3 first, then casts the root, then looks
 * up the rest. It stops with a NullPointerException naming the first absent ID. The constructor is
 * private and reached only after every lookup succeeds, so each field is non-null and fixed.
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
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class ItemTutorial2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout g1;

  @NonNull
  public final LinearLayout g2;

  @NonNull
  public final LinearLayout g3;

  @NonNull
  public final RelativeLayout introBackground;

  @NonNull
  public final ImageView ivGroup;

  /**
   * This field is a RelativeLayout container rather than an image view, so code using it must
   * treat it as a layout.
   */
  @NonNull
  public final RelativeLayout ivMid;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final RelativeLayout rl1;

  @NonNull
  public final TextView tvTitle;

  private ItemTutorial2Binding(@NonNull RelativeLayout rootView, @NonNull LinearLayout g1,
      @NonNull LinearLayout g2, @NonNull LinearLayout g3, @NonNull RelativeLayout introBackground,
      @NonNull ImageView ivGroup, @NonNull RelativeLayout ivMid, @NonNull ImageView ivPhone,
      @NonNull RelativeLayout rl1, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.g1 = g1;
    this.g2 = g2;
    this.g3 = g3;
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
  public static ItemTutorial2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTutorial2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root matching LayoutParams without attaching it. The
    // later addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_tutorial_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTutorial2Binding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.g1;
      LinearLayout g1 = rootView.findViewById(id);
      if (g1 == null) {
        break missingId;
      }

      id = R.id.g2;
      LinearLayout g2 = rootView.findViewById(id);
      if (g2 == null) {
        break missingId;
      }

      id = R.id.g3;
      LinearLayout g3 = rootView.findViewById(id);
      if (g3 == null) {
        break missingId;
      }

      // Here the root is cast only after g1, g2 and g3 are found. With a non-RelativeLayout root
      // and g1 absent, the caller gets the missing-view error for g1 rather than a
      // ClassCastException.
      RelativeLayout introBackground = (RelativeLayout) rootView;

      id = R.id.iv_group;
      ImageView ivGroup = rootView.findViewById(id);
      if (ivGroup == null) {
        break missingId;
      }

      id = R.id.iv_mid;
      // The iv_mid element must be a RelativeLayout or a subclass of it; any other class throws
      // ClassCastException at this assignment instead of being reported as missing.
      RelativeLayout ivMid = rootView.findViewById(id);
      if (ivMid == null) {
        break missingId;
      }

      id = R.id.iv_phone;
      ImageView ivPhone = rootView.findViewById(id);
      if (ivPhone == null) {
        break missingId;
      }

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

      // rootView and introBackground are passed as the same object, so either reference reaches
      // the background layout.
      return new ItemTutorial2Binding((RelativeLayout) rootView, g1, g2, g3, introBackground,
          ivGroup, ivMid, ivPhone, rl1, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
