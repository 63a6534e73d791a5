/*
 * Binds the item_tutorial_v2_6 layout and exposes only its root. inflate builds the layout, and
 * bind does no id lookups, only a null check and a cast of the root.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class ItemTutorialV26Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ItemTutorialV26Binding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTutorialV26Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTutorialV26Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params alone; adding the root is done below and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_tutorial_v2_6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTutorialV26Binding bind(@NonNull View rootView) {
    // Null is rejected here, and any root that is not a RelativeLayout throws ClassCastException
    // at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemTutorialV26Binding((RelativeLayout) rootView);
  }
}
