/*
 * Binds the views of the fragment_prepaid_home layout, whose root is a DrawerLayout, to typed
 * final fields so callers can reach each child without doing their own lookups. Callers either
 * inflate the layout through one of the two inflate methods, which both end in bind, or pass an
 * already inflated root straight to bind. bind checks that every required child exists and stops
 * at the first missing one, throwing an error that carries its resource name. Because the
 * constructor is reachable only through bind, every instance holds non-null views.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class FragmentPrepaidHomeBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ProgressBar circleProgressBar;

  @NonNull
  public final LinearLayout divider;

  @NonNull
  public final LinearLayout divider1;

  /**
   * Not looked up by id: bind fills it with the root view itself, so this field and getRoot refer
   * to one DrawerLayout.
   */
  @NonNull
  public final DrawerLayout dlMenu;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout rlCircleLoading;

  @NonNull
  public final RelativeLayout rlCloseBtn;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RecyclerView rvMenuList;

  @NonNull
  public final WebView webview;

  /**
   * Private, so instances come only from bind, which has already rejected any null child. The
   * fields are stored as given and never reassigned.
   */
  private FragmentPrepaidHomeBinding(@NonNull DrawerLayout rootView,
      @NonNull ProgressBar circleProgressBar, @NonNull LinearLayout divider,
      @NonNull LinearLayout divider1, @NonNull DrawerLayout dlMenu, @NonNull ImageView imageView8,
      @NonNull ImageView ivClose, @NonNull ImageView ivLogo, @NonNull LinearLayout llMenu,
      @NonNull ProgressBar progress, @NonNull RelativeLayout rlCircleLoading,
      @NonNull RelativeLayout rlCloseBtn, @NonNull RelativeLayout rlTop,
      @NonNull RecyclerView rvMenuList, @NonNull WebView webview) {
    this.rootView = rootView;
    this.circleProgressBar = circleProgressBar;
    this.divider = divider;
    this.divider1 = divider1;
    this.dlMenu = dlMenu;
    this.imageView8 = imageView8;
    this.ivClose = ivClose;
    this.ivLogo = ivLogo;
    this.llMenu = llMenu;
    this.progress = progress;
    this.rlCircleLoading = rlCircleLoading;
    this.rlCloseBtn = rlCloseBtn;
    this.rlTop = rlTop;
    this.rvMenuList = rvMenuList;
    this.webview = webview;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrepaidHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrepaidHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params come from it, but attachment is always
    // false here and is done by addView below instead. If attachToParent is true with a null
    // parent, parent.addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_prepaid_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrepaidHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is assigned just before each lookup, so when a lookup returns null and the break leaves
    // this block, id still holds the resource id of that first missing view. For example, a layout
    // lacking iv_logo breaks right after iv_close is found, with id equal to R.id.iv_logo.
    missingId: {
      id = R.id.circleProgressBar;
      ProgressBar circleProgressBar = rootView.findViewById(R.id.circleProgressBar);
      if (circleProgressBar == null) {
        break missingId;
      }

      id = R.id.divider;
      LinearLayout divider = rootView.findViewById(R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider1;
      LinearLayout divider1 = rootView.findViewById(R.id.divider1);
      if (divider1 == null) {
        break missingId;
      }

      // The root itself is the drawer. This cast throws ClassCastException if the given view is
      // not a DrawerLayout, and it runs only after the three lookups above have succeeded.
      DrawerLayout dlMenu = (DrawerLayout) rootView;

      id = R.id.imageView8;
      ImageView imageView8 = rootView.findViewById(R.id.imageView8);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(R.id.iv_close);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(R.id.iv_logo);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll_menu;
      LinearLayout llMenu = rootView.findViewById(R.id.ll_menu);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(R.id.progress);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rl_circle_loading;
      RelativeLayout rlCircleLoading = rootView.findViewById(R.id.rl_circle_loading);
      if (rlCircleLoading == null) {
        break missingId;
      }

      id = R.id.rl_close_btn;
      RelativeLayout rlCloseBtn = rootView.findViewById(R.id.rl_close_btn);
      if (rlCloseBtn == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = rootView.findViewById(R.id.rl_top);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.rv_menuList;
      RecyclerView rvMenuList = rootView.findViewById(R.id.rv_menuList);
      if (rvMenuList == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = rootView.findViewById(R.id.webview);
      if (webview == null) {
        break missingId;
      }

      // Reached only when every lookup found its view.
      return new FragmentPrepaidHomeBinding((DrawerLayout) rootView, circleProgressBar, divider,
          divider1, dlMenu, imageView8, ivClose, ivLogo, llMenu, progress, rlCircleLoading,
          rlCloseBtn, rlTop, rvMenuList, webview);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // can itself throw Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
