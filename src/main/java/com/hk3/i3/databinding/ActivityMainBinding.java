/*
 * Binds the activity_main layout to twelve typed view fields plus its root. These are four
 * AppCompatButtons, the bottom navigation bar and several containers and images. inflate builds
 * the tree and hands its root to bind. bind checks each id in a fixed order and throws on the
 * first one that is absent, naming it by resource name. Otherwise bind passes every found view to
 * the private constructor, so each field is non-null once an instance exists.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.hk3.i3.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btn3mall;

  @NonNull
  public final AppCompatButton btnHome;

  @NonNull
  public final AppCompatButton btnMy3;

  @NonNull
  public final AppCompatButton btnSettings;

  @NonNull
  public final RelativeLayout disableLayer;

  @NonNull
  public final FrameLayout frameMainActivity;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView ivCrazy;

  /**
   * Typed as the AHBottomNavigation library widget. The view under menu_bar must be that class or
   * a subclass, or bind throws ClassCastException at its assignment.
   */
  @NonNull
  public final AHBottomNavigation menuBar;

  @NonNull
  public final RelativeLayout menuBottom;

  @NonNull
  public final RelativeLayout rlCloseBtn;

  @NonNull
  public final RelativeLayout rlCrazy;

  /**
   * Private, so bind is the only way to get an instance, and it has already null-checked every
   * argument.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton btn3mall,
      @NonNull AppCompatButton btnHome, @NonNull AppCompatButton btnMy3,
      @NonNull AppCompatButton btnSettings, @NonNull RelativeLayout disableLayer,
      @NonNull FrameLayout frameMainActivity, @NonNull ImageView imgClose, @NonNull ImageView ivCrazy,
      @NonNull AHBottomNavigation menuBar, @NonNull RelativeLayout menuBottom,
      @NonNull RelativeLayout rlCloseBtn, @NonNull RelativeLayout rlCrazy) {
    this.rootView = rootView;
    this.btn3mall = btn3mall;
    this.btnHome = btnHome;
    this.btnMy3 = btnMy3;
    this.btnSettings = btnSettings;
    this.disableLayer = disableLayer;
    this.frameMainActivity = frameMainActivity;
    this.imgClose = imgClose;
    this.ivCrazy = ivCrazy;
    this.menuBar = menuBar;
    this.menuBottom = menuBottom;
    this.rlCloseBtn = rlCloseBtn;
    this.rlCrazy = rlCrazy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that inflate returns this layout's root, not the parent. The parent
    // still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Attaching requires a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Each step assigns the id before testing, so a break leaves id set to the first view that is
    // missing in this order. Later ids are never checked.
    missingId: {
      id = R.id.btn_3mall;
      AppCompatButton btn3mall = rootView.findViewById(id);
      if (btn3mall == null) {
        break missingId;
      }

      id = R.id.btn_home;
      AppCompatButton btnHome = rootView.findViewById(id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.btn_my3;
      AppCompatButton btnMy3 = rootView.findViewById(id);
      if (btnMy3 == null) {
        break missingId;
      }

      id = R.id.btn_settings;
      AppCompatButton btnSettings = rootView.findViewById(id);
      if (btnSettings == null) {
        break missingId;
      }

      // Unlike the other ids, this one is camelCase. R.id names mirror the layout's android:id
      // values exactly, so renaming it on one side alone stops the build.
      id = R.id.disableLayer;
      RelativeLayout disableLayer = rootView.findViewById(id);
      if (disableLayer == null) {
        break missingId;
      }

      // R.id constants are shared across layouts, so this is the same value that
      // activity_addition's binding uses. Each binding finds the view in its own tree.
      id = R.id.frame_main_activity;
      FrameLayout frameMainActivity = rootView.findViewById(id);
      if (frameMainActivity == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.iv_crazy;
      ImageView ivCrazy = rootView.findViewById(id);
      if (ivCrazy == null) {
        break missingId;
      }

      id = R.id.menu_bar;
      AHBottomNavigation menuBar = rootView.findViewById(id);
      if (menuBar == null) {
        break missingId;
      }

      id = R.id.menu_bottom;
      RelativeLayout menuBottom = rootView.findViewById(id);
      if (menuBottom == null) {
        break missingId;
      }

      id = R.id.rl_close_btn;
      RelativeLayout rlCloseBtn = rootView.findViewById(id);
      if (rlCloseBtn == null) {
        break missingId;
      }

      id = R.id.rl_crazy;
      RelativeLayout rlCrazy = rootView.findViewById(id);
      if (rlCrazy == null) {
        break missingId;
      }

      // The root is cast rather than searched. If the layout's top element is not a
      // RelativeLayout, the cast throws ClassCastException even though every child was found.
      return new ActivityMainBinding((RelativeLayout) rootView, btn3mall, btnHome, btnMy3,
          btnSettings, disableLayer, frameMainActivity, imgClose, ivCrazy, menuBar, menuBottom,
          rlCloseBtn, rlCrazy);
    }
    // The message carries the full resource name, so a missing navigation bar is reported with a
    // name ending in id/menu_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
