/*
 * Wraps R.layout.view_membership_detail_circle, whose tree is a single CircleProgressView, so the
 * binding only hands back that root through getRoot. inflate creates the view and delegates to
 * bind, which rejects null and casts the view to CircleProgressView.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;
import com.hk3.i3.View.CircleProgressView;

public final class ViewMembershipDetailCircleBinding implements ViewBinding {
  @NonNull
  private final CircleProgressView rootView;

  private ViewMembershipDetailCircleBinding(@NonNull CircleProgressView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CircleProgressView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMembershipDetailCircleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the view is left detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMembershipDetailCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout parameters; addView below requires it to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_membership_detail_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMembershipDetailCircleBinding bind(@NonNull View rootView) {
    // Casting null would succeed and no lookup would dereference it, so without this check a null
    // root could be stored and returned by getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a CircleProgressView.
    return new ViewMembershipDetailCircleBinding((CircleProgressView) rootView);
  }
}
