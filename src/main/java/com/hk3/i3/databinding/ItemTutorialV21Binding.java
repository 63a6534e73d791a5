/*
 * Binds the item_tutorial_v2_1 layout, whose only exposed view is its root. bind does no id
 * lookups and stores the root twice, once as rootView and once as introBackground.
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

public final class ItemTutorialV21Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout introBackground;

  private ItemTutorialV21Binding(@NonNull RelativeLayout rootView,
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
  public static ItemTutorialV21Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTutorialV21Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is added below, and that needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_tutorial_v2_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTutorialV21Binding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, before the cast below is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RelativeLayout throws ClassCastException at this cast.
    RelativeLayout introBackground = (RelativeLayout) rootView;

    return new ItemTutorialV21Binding((RelativeLayout) rootView, introBackground);
  }
}
