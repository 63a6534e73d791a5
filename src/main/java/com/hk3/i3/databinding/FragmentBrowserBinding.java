/*
 * Binds the views of the fragment_browser layout to typed, final fields so callers reach them
 * without their own lookups. Both inflate methods inflate the layout and pass its root to bind.
 * bind also works on a view inflated elsewhere: it finds each required id under the root in a
 * fixed order, then hands the results to the private constructor. The root must be a DrawerLayout,
 * and it is exposed both by getRoot and as dlSideMenu. The view at rl_bottom_v2 is held as a
 * WebviewNavigationBarBinding instead of a plain view.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;
import com.hk3.i3.Utils.VideoEnabledWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import pl.droidsonroids.gif.GifImageView;

/**
 * Instances hold only final references set once by the constructor, so a binding never changes
 * after bind returns.
 */
public final class FragmentBrowserBinding implements ViewBinding {
  /**
   * Same object as dlSideMenu, because bind casts the root for both.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ProgressBar circleProgressBar;

  @NonNull
  public final RelativeLayout dlMainContent;

  /**
   * Not looked up by id: bind casts the root view itself to DrawerLayout, so this field and
   * getRoot() return one instance.
   */
  @NonNull
  public final DrawerLayout dlSideMenu;

  @NonNull
  public final FrameLayout flBottomTopLine;

  @NonNull
  public final FrameLayout flHeaderBottomLine;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final GifImageView ivLoadingIndicator;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llPrepaidMenu;

  @NonNull
  public final RelativeLayout nonVideoLayout;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlBottom;

  /**
   * Holds a binding object for the view found at rl_bottom_v2, not the view itself, so that part
   * of the screen is reached through this object.
   */
  @NonNull
  public final WebviewNavigationBarBinding rlBottomV2;

  @NonNull
  public final RelativeLayout rlCancelBtn;

  @NonNull
  public final RelativeLayout rlCircleLoading;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RelativeLayout rlLeftBtn;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final RelativeLayout rlPrepaidMenuCloseBtn;

  @NonNull
  public final RelativeLayout rlRightBtn;

  @NonNull
  public final RelativeLayout rlSelect;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RecyclerView rvPrepaidMenuList;

  @NonNull
  public final AppCompatTextView tvHeaderTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final FrameLayout videoLayout;

  /**
   * Declared as the app's own VideoEnabledWebView, so the view at R.id.webview must be that class,
   * or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final VideoEnabledWebView webview;

  /**
   * Private, so only bind creates instances, and every argument has passed bind's null check or
   * cast.
   */
  private FragmentBrowserBinding(@NonNull DrawerLayout rootView,
      @NonNull ProgressBar circleProgressBar, @NonNull RelativeLayout dlMainContent,
      @NonNull DrawerLayout dlSideMenu, @NonNull FrameLayout flBottomTopLine,
      @NonNull FrameLayout flHeaderBottomLine, @NonNull ImageView imageView4,
      @NonNull ImageView imageView5, @NonNull ImageView imageView6, @NonNull ImageView ivBack,
      @NonNull GifImageView ivLoadingIndicator, @NonNull ImageView ivLogo,
      @NonNull LinearLayout llPrepaidMenu, @NonNull RelativeLayout nonVideoLayout,
      @NonNull ProgressBar progress, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RelativeLayout rlBottom, @NonNull WebviewNavigationBarBinding rlBottomV2,
      @NonNull RelativeLayout rlCancelBtn, @NonNull RelativeLayout rlCircleLoading,
      @NonNull RelativeLayout rlHeader, @NonNull RelativeLayout rlLeftBtn,
      @NonNull RelativeLayout rlMain, @NonNull RelativeLayout rlPrepaidMenuCloseBtn,
      @NonNull RelativeLayout rlRightBtn, @NonNull RelativeLayout rlSelect,
      @NonNull RelativeLayout rlTop, @NonNull RecyclerView rvPrepaidMenuList,
      @NonNull AppCompatTextView tvHeaderTitle, @NonNull AppCompatTextView tvTitle,
      @NonNull FrameLayout videoLayout, @NonNull VideoEnabledWebView webview) {
    this.rootView = rootView;
    this.circleProgressBar = circleProgressBar;
    this.dlMainContent = dlMainContent;
    this.dlSideMenu = dlSideMenu;
    this.flBottomTopLine = flBottomTopLine;
    this.flHeaderBottomLine = flHeaderBottomLine;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.ivBack = ivBack;
    this.ivLoadingIndicator = ivLoadingIndicator;
    this.ivLogo = ivLogo;
    this.llPrepaidMenu = llPrepaidMenu;
    this.nonVideoLayout = nonVideoLayout;
    this.progress = progress;
    this.refreshLayout = refreshLayout;
    this.rlBottom = rlBottom;
    this.rlBottomV2 = rlBottomV2;
    this.rlCancelBtn = rlCancelBtn;
    this.rlCircleLoading = rlCircleLoading;
    this.rlHeader = rlHeader;
    this.rlLeftBtn = rlLeftBtn;
    this.rlMain = rlMain;
    this.rlPrepaidMenuCloseBtn = rlPrepaidMenuCloseBtn;
    this.rlRightBtn = rlRightBtn;
    this.rlSelect = rlSelect;
    this.rlTop = rlTop;
    this.rvPrepaidMenuList = rvPrepaidMenuList;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvTitle = tvTitle;
    this.videoLayout = videoLayout;
    this.webview = webview;
  }

  /**
   * Returns the same view that was given to bind, typed as DrawerLayout.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not resolved against any
   * container and nothing is attached.
   */
  @NonNull
  public static FragmentBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters to the inflater. Attaching is done separately with
   * addView, and only when attachToParent is true. Passing true with a null parent throws a
   * NullPointerException at addView.
   */
  @NonNull
  public static FragmentBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, inflate would return the parent instead of the
    // layout's own root, and bind would then cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be a DrawerLayout containing every required id. Each assignment from
   * findViewById checks the view's type, so a view of the wrong class throws ClassCastException,
   * not the missing-view exception.
   */
  @NonNull
  public static FragmentBrowserBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is set before each lookup, so after a break it still names the view that failed. Example:
    // circleProgressBar and dl_main_content are found but fl_bottom_top_line returns null; the
    // block exits with id equal to R.id.fl_bottom_top_line.
    missingId: {
      id = R.id.circleProgressBar;
      ProgressBar circleProgressBar = rootView.findViewById(id);
      if (circleProgressBar == null) {
        break missingId;
      }

      id = R.id.dl_main_content;
      RelativeLayout dlMainContent = rootView.findViewById(id);
      if (dlMainContent == null) {
        break missingId;
      }

      // This cast runs after the first two lookups succeed. A root that is not a DrawerLayout but
      // has those two views fails here with a ClassCastException, before the remaining ids are
      // checked.
      DrawerLayout dlSideMenu = (DrawerLayout) rootView;

      id = R.id.fl_bottom_top_line;
      FrameLayout flBottomTopLine = rootView.findViewById(id);
      if (flBottomTopLine == null) {
        break missingId;
      }

      id = R.id.fl_header_bottom_line;
      FrameLayout flHeaderBottomLine = rootView.findViewById(id);
      if (flHeaderBottomLine == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = rootView.findViewById(id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = rootView.findViewById(id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = rootView.findViewById(id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_loading_indicator;
      GifImageView ivLoadingIndicator = rootView.findViewById(id);
      if (ivLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll_prepaid_menu;
      LinearLayout llPrepaidMenu = rootView.findViewById(id);
      if (llPrepaidMenu == null) {
        break missingId;
      }

      id = R.id.nonVideoLayout;
      RelativeLayout nonVideoLayout = rootView.findViewById(id);
      if (nonVideoLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      RelativeLayout rlBottom = rootView.findViewById(id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.rl_bottom_v2;
      View rlBottomV2 = rootView.findViewById(id);
      if (rlBottomV2 == null) {
        break missingId;
      }
      // The null check above guarantees this nested bind receives an actual view from the layout.
      WebviewNavigationBarBinding binding_rlBottomV2 = WebviewNavigationBarBinding.bind(rlBottomV2);

      id = R.id.rl_cancel_btn;
      RelativeLayout rlCancelBtn = rootView.findViewById(id);
      if (rlCancelBtn == null) {
        break missingId;
      }

      id = R.id.rl_circle_loading;
      RelativeLayout rlCircleLoading = rootView.findViewById(id);
      if (rlCircleLoading == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = rootView.findViewById(id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rl_left_btn;
      RelativeLayout rlLeftBtn = rootView.findViewById(id);
      if (rlLeftBtn == null) {
        break missingId;
      }

      id = R.id.rl_main;
      RelativeLayout rlMain = rootView.findViewById(id);
      if (rlMain == null) {
        break missingId;
      }

      id = R.id.rl_prepaid_menu_close_btn;
      RelativeLayout rlPrepaidMenuCloseBtn = rootView.findViewById(id);
      if (rlPrepaidMenuCloseBtn == null) {
        break missingId;
      }

      id = R.id.rl_right_btn;
      RelativeLayout rlRightBtn = rootView.findViewById(id);
      if (rlRightBtn == null) {
        break missingId;
      }

      id = R.id.rl_select;
      RelativeLayout rlSelect = rootView.findViewById(id);
      if (rlSelect == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = rootView.findViewById(id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.rv_prepaid_menu_list;
      RecyclerView rvPrepaidMenuList = rootView.findViewById(id);
      if (rvPrepaidMenuList == null) {
        break missingId;
      }

      id = R.id.tv_header_title;
      AppCompatTextView tvHeaderTitle = rootView.findViewById(id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.videoLayout;
      FrameLayout videoLayout = rootView.findViewById(id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.webview;
      VideoEnabledWebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for rootView, yielding
      // the same object already stored in dlSideMenu.
      return new FragmentBrowserBinding((DrawerLayout) rootView, circleProgressBar, dlMainContent,
          dlSideMenu, flBottomTopLine, flHeaderBottomLine, imageView4, imageView5, imageView6,
          ivBack, ivLoadingIndicator, ivLogo, llPrepaidMenu, nonVideoLayout, progress,
          refreshLayout, rlBottom, binding_rlBottomV2, rlCancelBtn, rlCircleLoading, rlHeader,
          rlLeftBtn, rlMain, rlPrepaidMenuCloseBtn, rlRightBtn, rlSelect, rlTop, rvPrepaidMenuList,
          tvHeaderTitle, tvTitle, videoLayout, webview);
    }
    // Runs only after a break. getResourceName turns the numeric id into its full resource name,
    // ending in id/ plus the entry name, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
