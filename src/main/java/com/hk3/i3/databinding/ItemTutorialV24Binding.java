/*
 * Binds the item_tutorial_v2_4 layout, which exposes only its root. bind performs no child lookups
 * and stores the root once as rootView and again as introBackground, so both fields hold one
 * object.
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

public final class ItemTutorialV24Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout introBackground;

  private ItemTutorialV24Binding(@NonNull RelativeLayout rootView,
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
  public static ItemTutorialV24Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTutorialV24Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only provides layout params; the addView call below needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_tutorial_v2_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTutorialV24Binding bind(@NonNull View rootView) {
    // A null root is rejected here with the message rootView, ahead of the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a RelativeLayout, otherwise this cast throws ClassCastException.
    RelativeLayout introBackground = (RelativeLayout) rootView;

    return new ItemTutorialV24Binding((RelativeLayout) rootView, introBackground);
  }
}
