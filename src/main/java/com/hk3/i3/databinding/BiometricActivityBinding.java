/*
 * Wraps the biometric layout, a FrameLayout with no child views to reference, so the binding holds
 * only its root. inflate builds the tree and passes it to bind, which only checks the root for
 * null and casts it.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class BiometricActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private BiometricActivityBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BiometricActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BiometricActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.biometric_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BiometricActivityBinding bind(@NonNull View rootView) {
    // No child lookups happen here, so this explicit check is what rejects a null root with a
    // named exception before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BiometricActivityBinding((FrameLayout) rootView);
  }
}
