/*
 * Holds typed references to the views of the item_tutorial_4 layout. The inflate overloads build
 * that layout and hand its root to bind, which looks up five child views by id, reuses the root as
 * introBackground and passes all of them to the private constructor. The fields are final and set
 * once, so the binding always points at the views it was built from.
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

public final class ItemTutorial4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout introBackground;

  @NonNull
  public final ImageView ivGroup;

  @NonNull
  public final RelativeLayout ivMid;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final RelativeLayout rl1;

  @NonNull
  public final TextView tvTitle;

  private ItemTutorial4Binding(@NonNull RelativeLayout rootView,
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
  public static ItemTutorial4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTutorial4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that fit it; attaching happens in
    // the next step, and attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_tutorial_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTutorial4Binding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break leaves id naming the first missing view, checked in
    // the order iv_group, iv_mid, iv_phone, rl_1, tv_title.
    missingId: {
      // This is the root cast to RelativeLayout, so introBackground and getRoot() return the same
      // object.
      RelativeLayout introBackground = (RelativeLayout) rootView;

      id = R.id.iv_group;
      ImageView ivGroup = rootView.findViewById(id);
      if (ivGroup == null) {
        break missingId;
      }

      id = R.id.iv_mid;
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

      return new ItemTutorial4Binding((RelativeLayout) rootView, introBackground, ivGroup, ivMid,
          ivPhone, rl1, tvTitle);
    }
    // Resolves the numeric id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
