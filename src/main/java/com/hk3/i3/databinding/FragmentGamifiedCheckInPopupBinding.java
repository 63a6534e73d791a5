/*
 * Binds the fragment_gamified_check_in_popup layout, whose root must be a RelativeLayout, to typed
 * fields. The fields cover a reminder checkbox, check-in and foreground images, a Lottie animation
 * view, a close button, and two PercentFrameLayout and RelativeLayout pairs. inflate produces the
 * root and bind looks up each id in a fixed order. bind throws on the first missing view, so a
 * returned binding always has every field set.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.hk3.i3.R;

public final class FragmentGamifiedCheckInPopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCheckBox cbReminder;

  @NonNull
  public final ImageView ivCheckInBtn;

  @NonNull
  public final ImageView ivForeground;

  /**
   * Must be a LottieAnimationView at R.id.lav_background, otherwise the typed assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final LottieAnimationView lavBackground;

  @NonNull
  public final MaterialButton mbClose;

  @NonNull
  public final PercentFrameLayout pflGround;

  @NonNull
  public final PercentFrameLayout pflUi;

  @NonNull
  public final RelativeLayout rlGround;

  @NonNull
  public final RelativeLayout rlUi;

  private FragmentGamifiedCheckInPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCheckBox cbReminder, @NonNull ImageView ivCheckInBtn,
      @NonNull ImageView ivForeground, @NonNull LottieAnimationView lavBackground,
      @NonNull MaterialButton mbClose, @NonNull PercentFrameLayout pflGround,
      @NonNull PercentFrameLayout pflUi, @NonNull RelativeLayout rlGround,
      @NonNull RelativeLayout rlUi) {
    this.rootView = rootView;
    this.cbReminder = cbReminder;
    this.ivCheckInBtn = ivCheckInBtn;
    this.ivForeground = ivForeground;
    this.lavBackground = lavBackground;
    this.mbClose = mbClose;
    this.pflGround = pflGround;
    this.pflUi = pflUi;
    this.rlGround = rlGround;
    this.rlUi = rlUi;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGamifiedCheckInPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly, so the returned root is always the layout's own. When
   * attachToParent is true, addView attaches it afterwards and requires a non-null parent.
   */
  @NonNull
  public static FragmentGamifiedCheckInPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_gamified_check_in_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all required ids. If an id is repeated, the match
   * findViewById reaches first is the one bound.
   */
  @NonNull
  public static FragmentGamifiedCheckInPopupBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is updated before every lookup, so a null result leaves it naming that view. Example: if
    // only rl_ui is missing, all earlier checks pass and id equals R.id.rl_ui at the break.
    missingId: {
      id = R.id.cb_reminder;
      MaterialCheckBox cbReminder = rootView.findViewById(id);
      if (cbReminder == null) {
        break missingId;
      }

      id = R.id.iv_check_in_btn;
      ImageView ivCheckInBtn = rootView.findViewById(id);
      if (ivCheckInBtn == null) {
        break missingId;
      }

      id = R.id.iv_foreground;
      ImageView ivForeground = rootView.findViewById(id);
      if (ivForeground == null) {
        break missingId;
      }

      id = R.id.lav_background;
      LottieAnimationView lavBackground = rootView.findViewById(id);
      if (lavBackground == null) {
        break missingId;
      }

      id = R.id.mb_close;
      MaterialButton mbClose = rootView.findViewById(id);
      if (mbClose == null) {
        break missingId;
      }

      id = R.id.pfl_ground;
      PercentFrameLayout pflGround = rootView.findViewById(id);
      if (pflGround == null) {
        break missingId;
      }

      id = R.id.pfl_ui;
      PercentFrameLayout pflUi = rootView.findViewById(id);
      if (pflUi == null) {
        break missingId;
      }

      id = R.id.rl_ground;
      RelativeLayout rlGround = rootView.findViewById(id);
      if (rlGround == null) {
        break missingId;
      }

      id = R.id.rl_ui;
      RelativeLayout rlUi = rootView.findViewById(id);
      if (rlUi == null) {
        break missingId;
      }

      // Runs only after all lookups succeed. The cast requires the root to be a RelativeLayout.
      return new FragmentGamifiedCheckInPopupBinding((RelativeLayout) rootView, cbReminder,
          ivCheckInBtn, ivForeground, lavBackground, mbClose, pflGround, pflUi, rlGround, rlUi);
    }
    // Reached only by a break out of the labelled block. The numeric id becomes a readable
    // resource name in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
