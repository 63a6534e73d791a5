/*
 * Binds the managed phone number row layout, which has two image views, a LinearLayout row and a
 * number text view under a RelativeLayout root. Each inflate overload inflates the layout and then
 * passes the root to bind. bind resolves every child by ID in a fixed order and either returns a
 * binding with all four references set or throws on the first ID it cannot find.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class ItemManagedPhoneNumberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBin;

  @NonNull
  public final ImageView ivDefault;

  @NonNull
  public final LinearLayout llRow;

  @NonNull
  public final AppCompatTextView txtNumber;

  private ItemManagedPhoneNumberBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBin,
      @NonNull ImageView ivDefault, @NonNull LinearLayout llRow,
      @NonNull AppCompatTextView txtNumber) {
    this.rootView = rootView;
    this.ivBin = ivBin;
    this.ivDefault = ivDefault;
    this.llRow = llRow;
    this.txtNumber = txtNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemManagedPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is created detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemManagedPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, because the root must first be
    // inflated with the parent's layout params and is then added with addView; a null parent with
    // attachToParent set fails at that call.
    View root = inflater.inflate(R.layout.item_managed_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemManagedPhoneNumberBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order iv_bin, iv_default, ll_row, txt_number, and id is reassigned
    // before each one, so only the first absent view is reported even if several are missing.
    missingId: {
      id = R.id.iv_bin;
      ImageView ivBin = rootView.findViewById(id);
      if (ivBin == null) {
        break missingId;
      }

      id = R.id.iv_default;
      ImageView ivDefault = rootView.findViewById(id);
      if (ivDefault == null) {
        break missingId;
      }

      id = R.id.ll_row;
      LinearLayout llRow = rootView.findViewById(id);
      if (llRow == null) {
        break missingId;
      }

      id = R.id.txt_number;
      AppCompatTextView txtNumber = rootView.findViewById(id);
      if (txtNumber == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so the layout's top element must be a
      // RelativeLayout or a ClassCastException is thrown.
      return new ItemManagedPhoneNumberBinding((RelativeLayout) rootView, ivBin, ivDefault, llRow,
          txtNumber);
    }
    // Reached only through a break, when a lookup returned null; the message carries the resource
    // name of the ID held in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
