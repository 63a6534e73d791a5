/*
 * Holds typed references to the views of the item_username_dropdown layout: a RelativeLayout root,
 * a FrameLayout separator and two AppCompatTextView labels. inflate creates the layout, and bind
 * finds fl_separator, txt_left and txt_right by id, failing on the first one that is absent,
 * before building the binding.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class ItemUsernameDropdownBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flSeparator;

  @NonNull
  public final AppCompatTextView txtLeft;

  @NonNull
  public final AppCompatTextView txtRight;

  private ItemUsernameDropdownBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flSeparator, @NonNull AppCompatTextView txtLeft,
      @NonNull AppCompatTextView txtRight) {
    this.rootView = rootView;
    this.flSeparator = flSeparator;
    this.txtLeft = txtLeft;
    this.txtRight = txtRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUsernameDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUsernameDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is added explicitly below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_username_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUsernameDropdownBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break carries the id of the first missing view; for
    // example, if txt_left is absent, txt_right is never searched and txt_left's name is reported.
    missingId: {
      id = R.id.fl_separator;
      FrameLayout flSeparator = rootView.findViewById(id);
      if (flSeparator == null) {
        break missingId;
      }

      id = R.id.txt_left;
      AppCompatTextView txtLeft = rootView.findViewById(id);
      if (txtLeft == null) {
        break missingId;
      }

      id = R.id.txt_right;
      AppCompatTextView txtRight = rootView.findViewById(id);
      if (txtRight == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout with any other root type throws
      // ClassCastException here.
      return new ItemUsernameDropdownBinding((RelativeLayout) rootView, flSeparator, txtLeft,
          txtRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
