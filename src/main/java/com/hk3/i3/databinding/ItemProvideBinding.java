/*
 * Binds the item_provide layout, keeping its LinearLayout root and three required children. The
 * inflate methods inflate and then call bind, which looks each child up by id in turn and builds
 * the binding only when all are found. Otherwise it throws an exception naming the first missing
 * id.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class ItemProvideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the view with id rl_.
   */
  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final RelativeLayout rlCircle;

  @NonNull
  public final AppCompatTextView tvService;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ItemProvideBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rl,
      @NonNull RelativeLayout rlCircle, @NonNull AppCompatTextView tvService) {
    this.rootView = rootView;
    this.rl = rl;
    this.rlCircle = rlCircle;
    this.tvService = tvService;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProvideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProvideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout params here; adding to it happens separately
    // so that bind always receives the new root.
    View root = inflater.inflate(R.layout.item_provide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProvideBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error below.
    int id;
    missingId: {
      // If rl_ is missing, the later ids are not looked up at all.
      id = R.id.rl_;
      RelativeLayout rl = rootView.findViewById(id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.rl_circle;
      RelativeLayout rlCircle = rootView.findViewById(id);
      if (rlCircle == null) {
        break missingId;
      }

      id = R.id.tv_service;
      // The result is cast to AppCompatTextView, so a view with this id of another type fails with
      // ClassCastException rather than the missing-view error.
      AppCompatTextView tvService = rootView.findViewById(id);
      if (tvService == null) {
        break missingId;
      }

      return new ItemProvideBinding((LinearLayout) rootView, rl, rlCircle, tvService);
    }
    // id still holds whichever lookup failed last, which is the value named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
