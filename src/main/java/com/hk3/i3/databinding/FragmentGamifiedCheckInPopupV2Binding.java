/*
 * Holds typed references to the nine views of the check-in popup layout under its RelativeLayout
 * root, so callers reach them without doing their own lookups. Callers either inflate the layout
 * through one of the two inflate methods, which both end in bind, or call bind directly on a view
 * tree they already have. bind looks up each view by id and throws if any one is absent, so a
 * binding object only ever exists with every field set.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.hk3.i3.R;

public final class FragmentGamifiedCheckInPopupV2Binding implements ViewBinding {
  /**
   * Root of the layout, reachable only through getRoot; every other field is a descendant found
   * under it by bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivCheckInBtn;

  @NonNull
  public final MaterialButton mbClose;

  @NonNull
  public final PercentFrameLayout pflBackground;

  @NonNull
  public final PercentFrameLayout pflForeground;

  @NonNull
  public final RelativeLayout rlBackground;

  @NonNull
  public final RelativeLayout rlForeground;

  @NonNull
  public final TextView tvForegroundMessage;

  @NonNull
  public final TextView tvForegroundTitle;

  private FragmentGamifiedCheckInPopupV2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBackground, @NonNull ImageView ivCheckInBtn,
      @NonNull MaterialButton mbClose, @NonNull PercentFrameLayout pflBackground,
      @NonNull PercentFrameLayout pflForeground, @NonNull RelativeLayout rlBackground,
      @NonNull RelativeLayout rlForeground, @NonNull TextView tvForegroundMessage,
      @NonNull TextView tvForegroundTitle) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivCheckInBtn = ivCheckInBtn;
    this.mbClose = mbClose;
    this.pflBackground = pflBackground;
    this.pflForeground = pflForeground;
    this.rlBackground = rlBackground;
    this.rlForeground = rlForeground;
    this.tvForegroundMessage = tvForegroundMessage;
    this.tvForegroundTitle = tvForegroundTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGamifiedCheckInPopupV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a container
    // and the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGamifiedCheckInPopupV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, even when a parent is given: the parent is
    // still used to resolve the root's layout attributes, and attaching is done by hand below so
    // the caller's flag alone decides it.
    View root = inflater.inflate(R.layout.fragment_gamified_check_in_popup_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a layout that lacks a required child throws only after the
    // root has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentGamifiedCheckInPopupV2Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The block ends in a return, so the only way to reach the code after it is a break, and id
    // then holds the id of the lookup that failed.
    missingId: {
      id = R.id.iv_background;
      ImageView ivBackground = rootView.findViewById(id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_check_in_btn;
      ImageView ivCheckInBtn = rootView.findViewById(id);
      if (ivCheckInBtn == null) {
        break missingId;
      }

      id = R.id.mb_close;
      MaterialButton mbClose = rootView.findViewById(id);
      if (mbClose == null) {
        break missingId;
      }

      id = R.id.pfl_background;
      PercentFrameLayout pflBackground = rootView.findViewById(id);
      if (pflBackground == null) {
        break missingId;
      }

      id = R.id.pfl_foreground;
      PercentFrameLayout pflForeground = rootView.findViewById(id);
      if (pflForeground == null) {
        break missingId;
      }

      id = R.id.rl_background;
      RelativeLayout rlBackground = rootView.findViewById(id);
      if (rlBackground == null) {
        break missingId;
      }

      id = R.id.rl_foreground;
      RelativeLayout rlForeground = rootView.findViewById(id);
      if (rlForeground == null) {
        break missingId;
      }

      id = R.id.tv_foregroundMessage;
      TextView tvForegroundMessage = rootView.findViewById(id);
      if (tvForegroundMessage == null) {
        break missingId;
      }

      id = R.id.tv_foregroundTitle;
      TextView tvForegroundTitle = rootView.findViewById(id);
      if (tvForegroundTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a tree whose root is another view type fails here
      // with a ClassCastException even when all nine children are found.
      return new FragmentGamifiedCheckInPopupV2Binding((RelativeLayout) rootView, ivBackground,
          ivCheckInBtn, mbClose, pflBackground, pflForeground, rlBackground, rlForeground,
          tvForegroundMessage, tvForegroundTitle);
    }
    // Turns the numeric id into its full resource name so the message names the view. For example,
    // if only mb_close were absent, id is R.id.mb_close at the break and the message ends with
    // that entry.
    String missingId = rootView.getResources().getResourceName(id);
    // A failed bind throws instead of returning null, which keeps the @NonNull return of bind and
    // of both inflate methods true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
