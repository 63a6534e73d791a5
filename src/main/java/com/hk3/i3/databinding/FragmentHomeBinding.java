/*
 * Holds typed references to the home screen layout's views, from the app bar, toolbar and top-bar
 * buttons to the refresh container, scroll view and news list, under a RelativeLayout root.
 * inflate inflates the layout and hands the root to bind; bind can also be called on an existing
 * tree. bind looks up 21 views by id in a fixed order and stops at the first one that is missing,
 * reporting that view's resource name in an exception. One field, rlMain, is not looked up at all
 * but is the root itself, so it and getRoot return the same object.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.hk3.i3.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot and also stored a second time as rlMain.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final FrameLayout flSettingsBtn;

  @NonNull
  public final FrameLayout flTopbarDivider;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final ImageView iv3icon;

  @NonNull
  public final ImageView ivBtnIchat;

  @NonNull
  public final ImageView ivBtnSpUser;

  @NonNull
  public final LinearLayout llCi360SpotContainer;

  @NonNull
  public final LinearLayout llUpperRightLoginBtn;

  @NonNull
  public final CoordinatorLayout mainContent;

  /**
   * Refresh container from the SmartRefreshLayout library; bind only needs it to be present under
   * the root with the refreshLayout id.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlLoginBtn;

  /**
   * Same object as rootView: bind assigns it by casting the root rather than by searching for a
   * child, so it can never be the cause of a missing-view error.
   */
  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final RelativeLayout rlTopComponent;

  @NonNull
  public final RelativeLayout rlTopbar;

  @NonNull
  public final RecyclerView rvNewsList;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final AppCompatTextView textView13;

  @NonNull
  public final Toolbar toolbar;

  private FragmentHomeBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull FrameLayout flSettingsBtn,
      @NonNull FrameLayout flTopbarDivider, @NonNull ImageView imageView10,
      @NonNull ImageView imageView9, @NonNull ImageView iv3icon, @NonNull ImageView ivBtnIchat,
      @NonNull ImageView ivBtnSpUser, @NonNull LinearLayout llCi360SpotContainer,
      @NonNull LinearLayout llUpperRightLoginBtn, @NonNull CoordinatorLayout mainContent,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout rlLoginBtn,
      @NonNull RelativeLayout rlMain, @NonNull RelativeLayout rlTopComponent,
      @NonNull RelativeLayout rlTopbar, @NonNull RecyclerView rvNewsList,
      @NonNull NestedScrollView scrollView, @NonNull TextView textView12,
      @NonNull AppCompatTextView textView13, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.collapsingToolbar = collapsingToolbar;
    this.flSettingsBtn = flSettingsBtn;
    this.flTopbarDivider = flTopbarDivider;
    this.imageView10 = imageView10;
    this.imageView9 = imageView9;
    this.iv3icon = iv3icon;
    this.ivBtnIchat = ivBtnIchat;
    this.ivBtnSpUser = ivBtnSpUser;
    this.llCi360SpotContainer = llCi360SpotContainer;
    this.llUpperRightLoginBtn = llUpperRightLoginBtn;
    this.mainContent = mainContent;
    this.refreshLayout = refreshLayout;
    this.rlLoginBtn = rlLoginBtn;
    this.rlMain = rlMain;
    this.rlTopComponent = rlTopComponent;
    this.rlTopbar = rlTopbar;
    this.rvNewsList = rvNewsList;
    this.scrollView = scrollView;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the returned root has no layout params from a
    // container until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here even when a parent is given; the parent only supplies layout
    // params, and the addView below honours the caller's flag instead.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Returns only after bind has checked all required views, so an attached root can end up in
    // the parent even though this call then throws.
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The lookup order only decides which id is reported when more than one view is missing,
    // because the first failed lookup breaks out at once.
    missingId: {
      id = R.id.appbar;
      // findViewById searches the root and its descendants; the result is cast to the declared
      // type, so a view with this id but a different class would fail with a ClassCastException
      // rather than a null.
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.fl_settings_btn;
      FrameLayout flSettingsBtn = rootView.findViewById(id);
      if (flSettingsBtn == null) {
        break missingId;
      }

      id = R.id.fl_topbar_divider;
      FrameLayout flTopbarDivider = rootView.findViewById(id);
      if (flTopbarDivider == null) {
        break missingId;
      }

      id = R.id.imageView10;
      ImageView imageView10 = rootView.findViewById(id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = rootView.findViewById(id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.iv_3icon;
      ImageView iv3icon = rootView.findViewById(id);
      if (iv3icon == null) {
        break missingId;
      }

      id = R.id.iv_btn_ichat;
      ImageView ivBtnIchat = rootView.findViewById(id);
      if (ivBtnIchat == null) {
        break missingId;
      }

      id = R.id.iv_btn_sp_user;
      ImageView ivBtnSpUser = rootView.findViewById(id);
      if (ivBtnSpUser == null) {
        break missingId;
      }

      id = R.id.ll_ci360SpotContainer;
      LinearLayout llCi360SpotContainer = rootView.findViewById(id);
      if (llCi360SpotContainer == null) {
        break missingId;
      }

      id = R.id.ll_upper_right_login_btn;
      LinearLayout llUpperRightLoginBtn = rootView.findViewById(id);
      if (llUpperRightLoginBtn == null) {
        break missingId;
      }

      id = R.id.main_content;
      CoordinatorLayout mainContent = rootView.findViewById(id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_login_btn;
      RelativeLayout rlLoginBtn = rootView.findViewById(id);
      if (rlLoginBtn == null) {
        break missingId;
      }

      // rlMain is the root cast to RelativeLayout, with no id lookup and no null check; id still
      // holds rl_login_btn here, which does not matter because no break can happen on this step.
      RelativeLayout rlMain = (RelativeLayout) rootView;

      id = R.id.rl_top_component;
      RelativeLayout rlTopComponent = rootView.findViewById(id);
      if (rlTopComponent == null) {
        break missingId;
      }

      id = R.id.rl_topbar;
      RelativeLayout rlTopbar = rootView.findViewById(id);
      if (rlTopbar == null) {
        break missingId;
      }

      id = R.id.rv_newsList;
      RecyclerView rvNewsList = rootView.findViewById(id);
      if (rvNewsList == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = rootView.findViewById(id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView13;
      // Declared as AppCompatTextView while textView12 is a plain TextView, so the view with this
      // id must be an AppCompatTextView or a subclass of it.
      AppCompatTextView textView13 = rootView.findViewById(id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // All 22 references are passed in constructor order; the root is cast again here, the same
      // cast already made for rlMain.
      return new FragmentHomeBinding((RelativeLayout) rootView, appbar, collapsingToolbar,
          flSettingsBtn, flTopbarDivider, imageView10, imageView9, iv3icon, ivBtnIchat, ivBtnSpUser,
          llCi360SpotContainer, llUpperRightLoginBtn, mainContent, refreshLayout, rlLoginBtn,
          rlMain, rlTopComponent, rlTopbar, rvNewsList, scrollView, textView12, textView13, toolbar
          );
    }
    // Reached only through a break, with id set to the view that was not found. For example, if
    // toolbar were the only absent view, every earlier lookup succeeds, id is R.id.toolbar and the
    // message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    // A failed bind throws instead of returning null, which keeps the @NonNull return of bind and
    // of both inflate methods true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
