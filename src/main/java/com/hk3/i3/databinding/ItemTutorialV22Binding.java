/*
 * Binds the item_tutorial_v2_2 layout, which exposes only its root. bind looks up no children and
 * stores the same root object as both rootView and introBackground.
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

public final class ItemTutorialV22Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout introBackground;

  private ItemTutorialV22Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout introBackground) {
    this.rootView = rootView;
    this.introBackground = introBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTutorialV22Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTutorialV22Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the root is added to it below, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_tutorial_v2_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTutorialV22Binding bind(@NonNull View rootView) {
    // A null root stops here with the message rootView, so the cast below never sees null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting fails with ClassCastException if the layout's root is not a RelativeLayout.
    RelativeLayout introBackground = (RelativeLayout) rootView;

    return new ItemTutorialV22Binding((RelativeLayout) rootView, introBackground);
  }
}
