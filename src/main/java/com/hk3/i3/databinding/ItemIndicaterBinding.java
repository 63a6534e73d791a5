/*
 * Binds the item_indicater layout, whose root is itself an AppCompatTextView with no child views
 * to look up. inflate inflates it detached, attaches it only when asked, and passes it to bind.
 * bind just checks for null and casts.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class ItemIndicaterBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private ItemIndicaterBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndicaterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndicaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_indicater, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndicaterBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this explicit check is the only guard, and its message names
    // the parameter rather than a resource id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root element must be an AppCompatTextView or subclass, otherwise this cast throws
    // ClassCastException.
    return new ItemIndicaterBinding((AppCompatTextView) rootView);
  }
}
