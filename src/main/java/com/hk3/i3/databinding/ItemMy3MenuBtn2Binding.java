/*
 * Binds the second my3 menu button layout: an icon, a background RelativeLayout, a red box text
 * view and a title, under a RelativeLayout root. The inflate overloads build the view tree and
 * pass the root to bind, which resolves the four children by ID. Any missing child stops bind with
 * an exception naming it; otherwise the binding keeps all references for the lifetime of the view.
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

public final class ItemMy3MenuBtn2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RelativeLayout rlBg;

  @NonNull
  public final TextView tvRedBox;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemMy3MenuBtn2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView ivIcon,
      @NonNull RelativeLayout rlBg, @NonNull TextView tvRedBox,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.rlBg = rlBg;
    this.tvRedBox = tvRedBox;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMy3MenuBtn2Binding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMy3MenuBtn2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards keeps the parent's layout
    // params while leaving attachment to the caller's flag; a null parent is only valid when that
    // flag is false.
    View root = inflater.inflate(R.layout.item_my3_menu_btn_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMy3MenuBtn2Binding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break names the first missing child in the order
    // iv_icon, rl_bg, tv_red_box, tv_title.
    missingId: {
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

      id = R.id.tv_red_box;
      // tvRedBox is a plain TextView while tvTitle is an AppCompatTextView, and each assignment
      // casts the found view to its declared type, so changing a widget class in the layout also
      // needs a matching change here.
      TextView tvRedBox = rootView.findViewById(id);
      if (tvRedBox == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise this cast throws ClassCastException.
      return new ItemMy3MenuBtn2Binding((RelativeLayout) rootView, ivIcon, rlBg, tvRedBox, tvTitle);
    }
    // Resolves the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
