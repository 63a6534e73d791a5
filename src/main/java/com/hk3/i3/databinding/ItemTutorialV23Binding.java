/*
 * Binds the item_tutorial_v2_3 layout, exposing only its root view. bind needs no id lookups and
 * keeps that root in two fields, rootView and introBackground, which are the same object.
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

public final class ItemTutorialV23Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout introBackground;

  private ItemTutorialV23Binding(@NonNull RelativeLayout rootView,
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
  public static ItemTutorialV23Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTutorialV23Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params without attaching it; attaching is explicit below
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_tutorial_v2_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTutorialV23Binding bind(@NonNull View rootView) {
    // A null root throws with the message rootView before any cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root type other than RelativeLayout throws ClassCastException at this cast.
    RelativeLayout introBackground = (RelativeLayout) rootView;

    return new ItemTutorialV23Binding((RelativeLayout) rootView, introBackground);
  }
}
