/*
 * Binds the registration layout, a RelativeLayout with a back ImageView, a nested RelativeLayout
 * and a WebView, to final fields. Construction runs from inflate to bind to the private
 * constructor. The constructor does no checks of its own, so bind is the only place that ensures
 * each field is non-null.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class GamerFragmentRegistrationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * A child RelativeLayout separate from rootView. Both have the same type, but only rootView is
   * obtained by casting the root rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout rlNavBar;

  @NonNull
  public final WebView wvContent;

  private GamerFragmentRegistrationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBack, @NonNull RelativeLayout rlNavBar, @NonNull WebView wvContent) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rlNavBar = rlNavBar;
    this.wvContent = wvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GamerFragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GamerFragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gamer_fragment_registration, parent, false);
    if (attachToParent) {
      // Adding the view here, instead of letting inflate attach it, keeps root pointing at the
      // inflated view itself. An inflater told to attach would return the parent instead.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GamerFragmentRegistrationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rl_nav_bar;
      RelativeLayout rlNavBar = rootView.findViewById(id);
      if (rlNavBar == null) {
        break missingId;
      }

      id = R.id.wv_content;
      WebView wvContent = rootView.findViewById(id);
      if (wvContent == null) {
        break missingId;
      }

      return new GamerFragmentRegistrationBinding((RelativeLayout) rootView, ivBack, rlNavBar,
          wvContent);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
