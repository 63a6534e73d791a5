/*
 * Binds the item_tutorial_v2_7 layout, exposing only its root. inflate creates the layout, and
 * bind skips child lookups, checking the root for null and casting it.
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

public final class ItemTutorialV27Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ItemTutorialV27Binding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTutorialV27Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTutorialV27Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachToParent true needs a non-null parent
    // because addView is called on it.
    View root = inflater.inflate(R.layout.item_tutorial_v2_7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTutorialV27Binding bind(@NonNull View rootView) {
    // A null root throws here, and a root of any type other than RelativeLayout throws
    // ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemTutorialV27Binding((RelativeLayout) rootView);
  }
}
