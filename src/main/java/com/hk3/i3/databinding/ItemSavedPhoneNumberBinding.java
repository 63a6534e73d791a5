/*
 * Binds the item_saved_phone_number layout: a RelativeLayout root with two required
 * AppCompatTextViews, txt_left and txt_right. Either inflate overload inflates and then calls
 * bind. bind looks up both ids and either returns the binding or throws naming the missing one.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class ItemSavedPhoneNumberBinding implements ViewBinding {
  /**
   * Exposed through getRoot with its RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from txt_left; the lookup result is cast to AppCompatTextView, so a view of another
   * type with that id throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView txtLeft;

  @NonNull
  public final AppCompatTextView txtRight;

  private ItemSavedPhoneNumberBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView txtLeft, @NonNull AppCompatTextView txtRight) {
    this.rootView = rootView;
    this.txtLeft = txtLeft;
    this.txtRight = txtRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSavedPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the row is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSavedPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because false is always passed, the view returned is the inflated root, which bind requires.
    View root = inflater.inflate(R.layout.item_saved_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSavedPhoneNumberBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error below.
    int id;
    missingId: {
      // txt_left is looked up first, so when both are missing the message names txt_left.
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

      // The root is cast to RelativeLayout; a root of another type throws ClassCastException here.
      return new ItemSavedPhoneNumberBinding((RelativeLayout) rootView, txtLeft, txtRight);
    }
    // Reached only after a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
