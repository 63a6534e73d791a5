/*
 * Gives typed access to every required view of the fragment_home_login layout through one
 * immutable object, so callers never call findViewById themselves. The inflate overloads build the
 * view tree from the layout and pass its root to bind. bind looks up each required id under that
 * root and wraps the two nested layouts in their own binding objects. It then either calls the
 * private constructor with every result or throws, naming the first id it could not find. After
 * construction the object only holds references to views that live in the inflated tree.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.hk3.i3.R;
import com.hk3.i3.Utils.ViewPageruration;
import com.hk3.i3.View.BotNewsView;
import com.hk3.i3.View.CirclePageIndicator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import pl.droidsonroids.gif.GifImageView;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * every field has therefore passed bind's null check before it is stored.
 */
public final class FragmentHomeLoginBinding implements ViewBinding {
  /**
   * The outer RelativeLayout handed to bind; getRoot exposes it, and rlMain holds this same
   * object.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is final and assigned once in the constructor, so a caller can keep
   * the binding for the life of the view tree without the references changing.
   */
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final WebView blankWebView;

  @NonNull
  public final BotNewsView botNewsView;

  @NonNull
  public final CollapsingToolbarLayout cpToolbar;

  @NonNull
  public final FrameLayout fl3supreme;

  @NonNull
  public final FrameLayout flCircleArea;

  @NonNull
  public final FrameLayout flTopbarDivider;

  @NonNull
  public final ImageView iv3icon;

  @NonNull
  public final ImageView iv3icon2;

  @NonNull
  public final ImageView iv3iconV2;

  @NonNull
  public final ImageView iv3supremeLogo;

  /**
   * Declared as GifImageView rather than ImageView, so callers can use the GIF library's API on
   * this view without casting.
   */
  @NonNull
  public final GifImageView ivAnimatedRank;

  @NonNull
  public final ImageView ivBtnIchat;

  @NonNull
  public final ImageView ivBtnLeft;

  @NonNull
  public final ImageView ivBtnRight;

  @NonNull
  public final ImageView ivBtnSpUser;

  @NonNull
  public final ImageView ivDownArrow;

  @NonNull
  public final ImageView ivHamMenuIcon;

  @NonNull
  public final ImageView ivInboxBell;

  @NonNull
  public final ImageView ivLogoutIcon;

  @NonNull
  public final ImageView ivMassMy3MenuBadge;

  @NonNull
  public final ImageView ivNobleMy3MenuBadge;

  @NonNull
  public final ImageView ivWallet;

  @NonNull
  public final ImageView ivWhiteLabelLogo;

  @NonNull
  public final LinearLayout llNew;

  @NonNull
  public final LinearLayout llUserstatus;

  @NonNull
  public final CoordinatorLayout mainContent;

  /**
   * Two Toolbar fields exist, maintoolbar and toolbar, bound from separate ids, so each refers to
   * a distinct view in the tree.
   */
  @NonNull
  public final Toolbar maintoolbar;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlArrow;

  @NonNull
  public final RelativeLayout rlBot;

  @NonNull
  public final RelativeLayout rlCollapsingToolBarContent;

  @NonNull
  public final RelativeLayout rlInboxBellBtn;

  /**
   * Not found by id: bind casts the root itself into this field, so rlMain and getRoot() return
   * the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final RelativeLayout rlPagerBtn;

  @NonNull
  public final RelativeLayout rlRank;

  @NonNull
  public final RelativeLayout rlRank2;

  @NonNull
  public final RelativeLayout rlTopComponent;

  @NonNull
  public final RelativeLayout rlTopbar;

  @NonNull
  public final RelativeLayout rlWalletBtn;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Holds a nested binding rather than a View; views inside the included layout are reached
   * through this object's own fields.
   */
  @NonNull
  public final FragmentHomeContentMainBinding scrollViewContent;

  @NonNull
  public final Space space;

  @NonNull
  public final ViewPager subMenuTopPager;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Another nested binding built from the view with id toolbar_header_view, in the same way as
   * scrollViewContent.
   */
  @NonNull
  public final WidgetHeaderViewTopBinding toolbarHeaderView;

  @NonNull
  public final AppCompatTextView tv3supremeTitle;

  @NonNull
  public final TextView tvInboxBellCount;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPullToRefresh;

  @NonNull
  public final AppCompatTextView tvRank;

  @NonNull
  public final TextView tvWalletCount;

  @NonNull
  public final CirclePageIndicator viewPagerIndicator;

  /**
   * Typed as ViewPageruration, unlike subMenuTopPager, which is a plain ViewPager.
   */
  @NonNull
  public final ViewPageruration viewpager;

  /**
   * Every argument is positional, and many neighbours share a type, for example the run of
   * ImageView parameters. Swapping two same-typed arguments here or at the call in bind would
   * still compile but would point a field at the wrong view, so the two lists must stay in the
   * same order.
   */
  private FragmentHomeLoginBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull WebView blankWebView, @NonNull BotNewsView botNewsView,
      @NonNull CollapsingToolbarLayout cpToolbar, @NonNull FrameLayout fl3supreme,
      @NonNull FrameLayout flCircleArea, @NonNull FrameLayout flTopbarDivider,
      @NonNull ImageView iv3icon, @NonNull ImageView iv3icon2, @NonNull ImageView iv3iconV2,
      @NonNull ImageView iv3supremeLogo, @NonNull GifImageView ivAnimatedRank,
      @NonNull ImageView ivBtnIchat, @NonNull ImageView ivBtnLeft, @NonNull ImageView ivBtnRight,
      @NonNull ImageView ivBtnSpUser, @NonNull ImageView ivDownArrow,
      @NonNull ImageView ivHamMenuIcon, @NonNull ImageView ivInboxBell,
      @NonNull ImageView ivLogoutIcon, @NonNull ImageView ivMassMy3MenuBadge,
      @NonNull ImageView ivNobleMy3MenuBadge, @NonNull ImageView ivWallet,
      @NonNull ImageView ivWhiteLabelLogo, @NonNull LinearLayout llNew,
      @NonNull LinearLayout llUserstatus, @NonNull CoordinatorLayout mainContent,
      @NonNull Toolbar maintoolbar, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RelativeLayout rlArrow, @NonNull RelativeLayout rlBot,
      @NonNull RelativeLayout rlCollapsingToolBarContent, @NonNull RelativeLayout rlInboxBellBtn,
      @NonNull RelativeLayout rlMain, @NonNull RelativeLayout rlPagerBtn,
      @NonNull RelativeLayout rlRank, @NonNull RelativeLayout rlRank2,
      @NonNull RelativeLayout rlTopComponent, @NonNull RelativeLayout rlTopbar,
      @NonNull RelativeLayout rlWalletBtn, @NonNull NestedScrollView scrollView,
      @NonNull FragmentHomeContentMainBinding scrollViewContent, @NonNull Space space,
      @NonNull ViewPager subMenuTopPager, @NonNull Toolbar toolbar,
      @NonNull WidgetHeaderViewTopBinding toolbarHeaderView,
      @NonNull AppCompatTextView tv3supremeTitle, @NonNull TextView tvInboxBellCount,
      @NonNull TextView tvPhone, @NonNull TextView tvPullToRefresh, @NonNull AppCompatTextView tvRank,
      @NonNull TextView tvWalletCount, @NonNull CirclePageIndicator viewPagerIndicator,
      @NonNull ViewPageruration viewpager) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.blankWebView = blankWebView;
    this.botNewsView = botNewsView;
    this.cpToolbar = cpToolbar;
    this.fl3supreme = fl3supreme;
    this.flCircleArea = flCircleArea;
    this.flTopbarDivider = flTopbarDivider;
    this.iv3icon = iv3icon;
    this.iv3icon2 = iv3icon2;
    this.iv3iconV2 = iv3iconV2;
    this.iv3supremeLogo = iv3supremeLogo;
    this.ivAnimatedRank = ivAnimatedRank;
    this.ivBtnIchat = ivBtnIchat;
    this.ivBtnLeft = ivBtnLeft;
    this.ivBtnRight = ivBtnRight;
    this.ivBtnSpUser = ivBtnSpUser;
    this.ivDownArrow = ivDownArrow;
    this.ivHamMenuIcon = ivHamMenuIcon;
    this.ivInboxBell = ivInboxBell;
    this.ivLogoutIcon = ivLogoutIcon;
    this.ivMassMy3MenuBadge = ivMassMy3MenuBadge;
    this.ivNobleMy3MenuBadge = ivNobleMy3MenuBadge;
    this.ivWallet = ivWallet;
    this.ivWhiteLabelLogo = ivWhiteLabelLogo;
    this.llNew = llNew;
    this.llUserstatus = llUserstatus;
    this.mainContent = mainContent;
    this.maintoolbar = maintoolbar;
    this.refreshLayout = refreshLayout;
    this.rlArrow = rlArrow;
    this.rlBot = rlBot;
    this.rlCollapsingToolBarContent = rlCollapsingToolBarContent;
    this.rlInboxBellBtn = rlInboxBellBtn;
    this.rlMain = rlMain;
    this.rlPagerBtn = rlPagerBtn;
    this.rlRank = rlRank;
    this.rlRank2 = rlRank2;
    this.rlTopComponent = rlTopComponent;
    this.rlTopbar = rlTopbar;
    this.rlWalletBtn = rlWalletBtn;
    this.scrollView = scrollView;
    this.scrollViewContent = scrollViewContent;
    this.space = space;
    this.subMenuTopPager = subMenuTopPager;
    this.toolbar = toolbar;
    this.toolbarHeaderView = toolbarHeaderView;
    this.tv3supremeTitle = tv3supremeTitle;
    this.tvInboxBellCount = tvInboxBellCount;
    this.tvPhone = tvPhone;
    this.tvPullToRefresh = tvPullToRefresh;
    this.tvRank = tvRank;
    this.tvWalletCount = tvWalletCount;
    this.viewPagerIndicator = viewPagerIndicator;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Satisfies the ViewBinding contract; a fragment typically returns this view from onCreateView
    // after inflating.
    return rootView;
  }

  @NonNull
  public static FragmentHomeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to build layout params for the root, so the
    // root's layout_ attributes from the XML are not applied until some later addView supplies
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below. With true, LayoutInflater.inflate would
    // return the parent instead of the inflated root, and bind needs the root.
    View root = inflater.inflate(R.layout.fragment_home_login, parent, false);
    // Precondition: attachToParent true requires a non-null parent, since addView is then called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so a view tree from either path goes through the same
    // checks as a caller that binds an existing view.
    return bind(root);
  }

  /**
   * rootView must be the RelativeLayout root of this layout. The casts when rlMain is set and when
   * the binding is built throw ClassCastException for any other view class. Lookups search
   * rootView and all of its descendants.
   */
  @NonNull
  public static FragmentHomeLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A labeled block: any failed lookup breaks out past the return and falls through to the
    // throw, so only a run in which all lookups succeed returns a binding. Lookups run in this
    // fixed order, and when several views are missing only the first one reached is reported.
    missingId: {
      id = R.id.appbar;
      // findViewById infers its return type from this assignment. A view that has the id but is of
      // another class fails with ClassCastException here, not through the missing-id path.
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.blank_webView;
      WebView blankWebView = rootView.findViewById(id);
      if (blankWebView == null) {
        break missingId;
      }

      id = R.id.botNewsView;
      BotNewsView botNewsView = rootView.findViewById(id);
      if (botNewsView == null) {
        break missingId;
      }

      id = R.id.cp_toolbar;
      CollapsingToolbarLayout cpToolbar = rootView.findViewById(id);
      if (cpToolbar == null) {
        break missingId;
      }

      id = R.id.fl_3supreme;
      FrameLayout fl3supreme = rootView.findViewById(id);
      if (fl3supreme == null) {
        break missingId;
      }

      id = R.id.fl_circle_area;
      FrameLayout flCircleArea = rootView.findViewById(id);
      if (flCircleArea == null) {
        break missingId;
      }

      id = R.id.fl_topbar_divider;
      FrameLayout flTopbarDivider = rootView.findViewById(id);
      if (flTopbarDivider == null) {
        break missingId;
      }

      id = R.id.iv_3icon;
      ImageView iv3icon = rootView.findViewById(id);
      if (iv3icon == null) {
        break missingId;
      }

      id = R.id.iv_3icon2;
      ImageView iv3icon2 = rootView.findViewById(id);
      if (iv3icon2 == null) {
        break missingId;
      }

      id = R.id.iv_3icon_v2;
      ImageView iv3iconV2 = rootView.findViewById(id);
      if (iv3iconV2 == null) {
        break missingId;
      }

      id = R.id.iv_3supreme_logo;
      ImageView iv3supremeLogo = rootView.findViewById(id);
      if (iv3supremeLogo == null) {
        break missingId;
      }

      id = R.id.iv_animated_rank;
      GifImageView ivAnimatedRank = rootView.findViewById(id);
      if (ivAnimatedRank == null) {
        break missingId;
      }

      id = R.id.iv_btn_ichat;
      ImageView ivBtnIchat = rootView.findViewById(id);
      if (ivBtnIchat == null) {
        break missingId;
      }

      id = R.id.iv_btn_left;
      ImageView ivBtnLeft = rootView.findViewById(id);
      if (ivBtnLeft == null) {
        break missingId;
      }

      id = R.id.iv_btn_right;
      ImageView ivBtnRight = rootView.findViewById(id);
      if (ivBtnRight == null) {
        break missingId;
      }

      id = R.id.iv_btn_sp_user;
      ImageView ivBtnSpUser = rootView.findViewById(id);
      if (ivBtnSpUser == null) {
        break missingId;
      }

      id = R.id.iv_down_arrow;
      ImageView ivDownArrow = rootView.findViewById(id);
      if (ivDownArrow == null) {
        break missingId;
      }

      id = R.id.iv_ham_menu_icon;
      ImageView ivHamMenuIcon = rootView.findViewById(id);
      if (ivHamMenuIcon == null) {
        break missingId;
      }

      id = R.id.iv_inbox_bell;
      ImageView ivInboxBell = rootView.findViewById(id);
      if (ivInboxBell == null) {
        break missingId;
      }

      id = R.id.iv_logout_icon;
      ImageView ivLogoutIcon = rootView.findViewById(id);
      if (ivLogoutIcon == null) {
        break missingId;
      }

      id = R.id.iv_mass_my3_menu_badge;
      ImageView ivMassMy3MenuBadge = rootView.findViewById(id);
      if (ivMassMy3MenuBadge == null) {
        break missingId;
      }

      id = R.id.iv_noble_my3_menu_badge;
      ImageView ivNobleMy3MenuBadge = rootView.findViewById(id);
      if (ivNobleMy3MenuBadge == null) {
        break missingId;
      }

      id = R.id.iv_wallet;
      ImageView ivWallet = rootView.findViewById(id);
      if (ivWallet == null) {
        break missingId;
      }

      id = R.id.iv_white_label_logo;
      ImageView ivWhiteLabelLogo = rootView.findViewById(id);
      if (ivWhiteLabelLogo == null) {
        break missingId;
      }

      id = R.id.ll_new;
      LinearLayout llNew = rootView.findViewById(id);
      if (llNew == null) {
        break missingId;
      }

      id = R.id.ll_userstatus;
      LinearLayout llUserstatus = rootView.findViewById(id);
      if (llUserstatus == null) {
        break missingId;
      }

      id = R.id.main_content;
      CoordinatorLayout mainContent = rootView.findViewById(id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.maintoolbar;
      Toolbar maintoolbar = rootView.findViewById(id);
      if (maintoolbar == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_arrow;
      RelativeLayout rlArrow = rootView.findViewById(id);
      if (rlArrow == null) {
        break missingId;
      }

      id = R.id.rl_bot;
      RelativeLayout rlBot = rootView.findViewById(id);
      if (rlBot == null) {
        break missingId;
      }

      id = R.id.rl_collapsing_tool_bar_content;
      RelativeLayout rlCollapsingToolBarContent = rootView.findViewById(id);
      if (rlCollapsingToolBarContent == null) {
        break missingId;
      }

      id = R.id.rl_inbox_bell_btn;
      RelativeLayout rlInboxBellBtn = rootView.findViewById(id);
      if (rlInboxBellBtn == null) {
        break missingId;
      }

      // No lookup and no null check: the root is used directly, and id still holds
      // rl_inbox_bell_btn, which is overwritten before the next lookup.
      RelativeLayout rlMain = (RelativeLayout) rootView;

      // Example: if rl_pager_btn is absent, id is set to R.id.rl_pager_btn, findViewById returns
      // null, the break skips to the throw, and the message names that id.
      id = R.id.rl_pager_btn;
      RelativeLayout rlPagerBtn = rootView.findViewById(id);
      if (rlPagerBtn == null) {
        break missingId;
      }

      id = R.id.rl_rank;
      RelativeLayout rlRank = rootView.findViewById(id);
      if (rlRank == null) {
        break missingId;
      }

      id = R.id.rl_rank_2;
      RelativeLayout rlRank2 = rootView.findViewById(id);
      if (rlRank2 == null) {
        break missingId;
      }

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

      id = R.id.rl_wallet_btn;
      RelativeLayout rlWalletBtn = rootView.findViewById(id);
      if (rlWalletBtn == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.scrollViewContent;
      // Fetched as a plain View, because what the caller receives is the included layout's binding
      // rather than this view.
      View scrollViewContent = rootView.findViewById(id);
      if (scrollViewContent == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups. If a later id is missing, this
      // object is dropped along with everything else and nothing is returned.
      FragmentHomeContentMainBinding binding_scrollViewContent = FragmentHomeContentMainBinding.bind(scrollViewContent);

      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.subMenuTopPager;
      ViewPager subMenuTopPager = rootView.findViewById(id);
      if (subMenuTopPager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_header_view;
      View toolbarHeaderView = rootView.findViewById(id);
      if (toolbarHeaderView == null) {
        break missingId;
      }
      // Same pattern as scrollViewContent: the found view becomes the root passed to the included
      // layout's bind, and that binding is what the constructor stores.
      WidgetHeaderViewTopBinding binding_toolbarHeaderView = WidgetHeaderViewTopBinding.bind(toolbarHeaderView);

      id = R.id.tv_3supreme_title;
      AppCompatTextView tv3supremeTitle = rootView.findViewById(id);
      if (tv3supremeTitle == null) {
        break missingId;
      }

      id = R.id.tv_inbox_bell_count;
      TextView tvInboxBellCount = rootView.findViewById(id);
      if (tvInboxBellCount == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_pull_to_refresh;
      TextView tvPullToRefresh = rootView.findViewById(id);
      if (tvPullToRefresh == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      AppCompatTextView tvRank = rootView.findViewById(id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_wallet_count;
      TextView tvWalletCount = rootView.findViewById(id);
      if (tvWalletCount == null) {
        break missingId;
      }

      id = R.id.viewPagerIndicator;
      CirclePageIndicator viewPagerIndicator = rootView.findViewById(id);
      if (viewPagerIndicator == null) {
        break missingId;
      }

      // Last lookup. Only after it succeeds is every local variable non-null, which is what lets
      // the constructor call follow.
      id = R.id.viewpager;
      ViewPageruration viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter, and the argument order mirrors the
      // constructor's parameter list exactly.
      return new FragmentHomeLoginBinding((RelativeLayout) rootView, appbar, blankWebView,
          botNewsView, cpToolbar, fl3supreme, flCircleArea, flTopbarDivider, iv3icon, iv3icon2,
          iv3iconV2, iv3supremeLogo, ivAnimatedRank, ivBtnIchat, ivBtnLeft, ivBtnRight,
          ivBtnSpUser, ivDownArrow, ivHamMenuIcon, ivInboxBell, ivLogoutIcon, ivMassMy3MenuBadge,
          ivNobleMy3MenuBadge, ivWallet, ivWhiteLabelLogo, llNew, llUserstatus, mainContent,
          maintoolbar, refreshLayout, rlArrow, rlBot, rlCollapsingToolBarContent, rlInboxBellBtn,
          rlMain, rlPagerBtn, rlRank, rlRank2, rlTopComponent, rlTopbar, rlWalletBtn, scrollView,
          binding_scrollViewContent, space, subMenuTopPager, toolbar, binding_toolbarHeaderView,
          tv3supremeTitle, tvInboxBellCount, tvPhone, tvPullToRefresh, tvRank, tvWalletCount,
          viewPagerIndicator, viewpager);
    }
    // Reached only through a break, so id holds the resource id of the lookup that returned null.
    // getResourceName turns the int into its package:type/entry form, so a missing tv_phone yields
    // a name ending in id/tv_phone.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails right away while binding, so callers never receive a binding whose fields hold null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
