/*
 * Binds the first my3 menu button layout: an image view, a title text view and a red box text view
 * on a RelativeLayout root. The inflate overloads inflate the layout and hand the root to bind,
 * which finds the three children by ID and builds the binding only when all are present. A missing
 * child makes bind throw with the name of that ID.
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

public final class ItemMy3MenuBtnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivMenu1Btn;

  @NonNull
  public final AppCompatTextView tvMenu1Btn;

  @NonNull
  public final TextView tvRedBox;

  private ItemMy3MenuBtnBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivMenu1Btn,
      @NonNull AppCompatTextView tvMenu1Btn, @NonNull TextView tvRedBox) {
    this.rootView = rootView;
    this.ivMenu1Btn = ivMenu1Btn;
    this.tvMenu1Btn = tvMenu1Btn;
    this.tvRedBox = tvRedBox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMy3MenuBtnBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so it is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMy3MenuBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only shapes layout params; the explicit addView below
    // attaches the root and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_my3_menu_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMy3MenuBtnBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so on a break it names the first absent view in the order
    // iv_menu_1_btn, tv_menu_1_btn, tv_red_box.
    missingId: {
      id = R.id.iv_menu_1_btn;
      ImageView ivMenu1Btn = rootView.findViewById(id);
      if (ivMenu1Btn == null) {
        break missingId;
      }

      id = R.id.tv_menu_1_btn;
      AppCompatTextView tvMenu1Btn = rootView.findViewById(id);
      if (tvMenu1Btn == null) {
        break missingId;
      }

      id = R.id.tv_red_box;
      TextView tvRedBox = rootView.findViewById(id);
      if (tvRedBox == null) {
        break missingId;
      }

      // The root view is cast to RelativeLayout, so the layout's top element must be of that type.
      return new ItemMy3MenuBtnBinding((RelativeLayout) rootView, ivMenu1Btn, tvMenu1Btn,
          tvRedBox);
    }
    // Converts the integer ID held in id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
