/*
 * Binds the item_tutorial_v2_5 layout and exposes just its root. The inflate overloads build the
 * layout, and bind only checks and casts the root, since no child views are looked up.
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

public final class ItemTutorialV25Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ItemTutorialV25Binding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTutorialV25Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTutorialV25Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent just shapes the root's layout params; with attachToParent true it must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.item_tutorial_v2_5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTutorialV25Binding bind(@NonNull View rootView) {
    // A null root throws here, before the RelativeLayout cast, which throws ClassCastException for
    // any other root type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemTutorialV25Binding((RelativeLayout) rootView);
  }
}
