/*
 * Holds typed references to the views of the username dropdown row layout: a separator frame and
 * two text views on a RelativeLayout root. Both inflate overloads end in bind, and callers may
 * also hand an already inflated view to bind directly. bind looks up each child once by ID and
 * stores it in a final field, so later reads need no further lookups.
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

public final class ItemLoginV3UsernameDropdownBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flSeparator;

  @NonNull
  public final AppCompatTextView txtLeft;

  @NonNull
  public final AppCompatTextView txtRight;

  private ItemLoginV3UsernameDropdownBinding(@NonNull RelativeLayout rootView,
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
  public static ItemLoginV3UsernameDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoginV3UsernameDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params for the root,
    // while attaching is done separately below; a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_login_v3_username_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoginV3UsernameDropdownBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID of the lookup in progress, so a break leaves it at the first missing child,
    // e.g. txt_left when fl_separator was found but txt_left was not.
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

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ItemLoginV3UsernameDropdownBinding((RelativeLayout) rootView, flSeparator,
          txtLeft, txtRight);
    }
    // getResourceName turns the integer ID into its package:type/entry form so the exception
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
