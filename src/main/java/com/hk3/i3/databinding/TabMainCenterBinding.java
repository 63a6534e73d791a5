/*
 * Wraps R.layout.tab_main_center, whose whole tree is a single ImageView, so the binding has no
 * child fields and only exposes that root through getRoot.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class TabMainCenterBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private TabMainCenterBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabMainCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root, because no parent is supplied for attaching or for layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabMainCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters; addView below requires it to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.tab_main_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabMainCenterBinding bind(@NonNull View rootView) {
    // There are no child lookups to fail on a null view, and casting null succeeds, so this
    // explicit check is what keeps a null root from being stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not an ImageView.
    return new TabMainCenterBinding((ImageView) rootView);
  }
}
