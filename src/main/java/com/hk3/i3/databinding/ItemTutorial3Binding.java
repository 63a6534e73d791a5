/*
 * Binds the item_tutorial_3 layout, exposing the root both through getRoot and as introBackground,
 * plus five looked-up children. inflate creates the tree, attaches it only on request, and hands
 * it to bind. bind casts the root first, then finds each child by ID in order. It throws a
 * NullPointerException naming the first absent ID, or builds the instance through the private
 * constructor with every field filled.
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

public final class ItemTutorial3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout introBackground;

  @NonNull
  public final ImageView ivGroup;

  /**
   * The iv_mid view is held as a RelativeLayout container, so callers cannot use ImageView methods
   * on it.
   */
  @NonNull
  public final RelativeLayout ivMid;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final RelativeLayout rl1;

  @NonNull
  public final TextView tvTitle;

  private ItemTutorial3Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout introBackground, @NonNull ImageView ivGroup,
      @NonNull RelativeLayout ivMid, @NonNull ImageView ivPhone, @NonNull RelativeLayout rl1,
      @NonNull TextView tvTitle) {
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
  public static ItemTutorial3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTutorial3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's LayoutParams but does not receive it here. The addView below
    // runs only on request and then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_tutorial_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTutorial3Binding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // introBackground is the root cast directly, so it is the same object getRoot returns. A
      // root of another type throws ClassCastException before any child is checked.
      RelativeLayout introBackground = (RelativeLayout) rootView;

      id = R.id.iv_group;
      ImageView ivGroup = rootView.findViewById(id);
      if (ivGroup == null) {
        break missingId;
      }

      id = R.id.iv_mid;
      // The generic findViewById result is cast to RelativeLayout at this assignment, so an iv_mid
      // element of another class throws ClassCastException.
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

      // The repeated root cast is safe because it already passed once above.
      return new ItemTutorial3Binding((RelativeLayout) rootView, introBackground, ivGroup, ivMid,
          ivPhone, rl1, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
