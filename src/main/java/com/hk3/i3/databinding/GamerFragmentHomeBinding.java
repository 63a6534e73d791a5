/*
 * Gives typed access to the views of the gamer_fragment_home layout, whose root is a
 * RelativeLayout. inflate creates the view tree and hands its root to bind, which looks up
 * fourteen required views by ID and passes them to the private constructor. Nothing is created
 * unless every lookup succeeds; the first absent ID ends the search with a NullPointerException
 * naming it.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hk3.i3.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Implements ViewBinding, so getRoot is its one shared method; the remaining members serve this
 * layout only.
 */
public final class GamerFragmentHomeBinding implements ViewBinding {
  /**
   * Stored after bind casts the root to RelativeLayout, and returned unchanged by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iv001;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivJoinBtn;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final LinearLayout llGreeting;

  /**
   * Pull-to-refresh container from the SmartRefreshLayout library; the binding only locates it and
   * sets no refresh listener.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final RelativeLayout rlNavBar;

  @NonNull
  public final RelativeLayout rlTitleHeader;

  /**
   * The binding does not link this TabLayout to vpHomeContent; a caller must do that, for example
   * with setupWithViewPager.
   */
  @NonNull
  public final TabLayout tlMenu;

  @NonNull
  public final AppCompatTextView tvGreeting;

  /**
   * Filled from the resource ID tv_greeting_2.
   */
  @NonNull
  public final AppCompatTextView tvGreeting2;

  @NonNull
  public final ViewPager vpHomeContent;

  /**
   * Private so only bind builds instances; it stores each reference without a null check.
   */
  private GamerFragmentHomeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iv001,
      @NonNull ImageView ivBack, @NonNull ImageView ivJoinBtn, @NonNull ImageView ivLogo,
      @NonNull ImageView ivMenu, @NonNull LinearLayout llGreeting,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout rlContent,
      @NonNull RelativeLayout rlNavBar, @NonNull RelativeLayout rlTitleHeader,
      @NonNull TabLayout tlMenu, @NonNull AppCompatTextView tvGreeting,
      @NonNull AppCompatTextView tvGreeting2, @NonNull ViewPager vpHomeContent) {
    this.rootView = rootView;
    this.iv001 = iv001;
    this.ivBack = ivBack;
    this.ivJoinBtn = ivJoinBtn;
    this.ivLogo = ivLogo;
    this.ivMenu = ivMenu;
    this.llGreeting = llGreeting;
    this.refreshLayout = refreshLayout;
    this.rlContent = rlContent;
    this.rlNavBar = rlNavBar;
    this.rlTitleHeader = rlTitleHeader;
    this.tlMenu = tlMenu;
    this.tvGreeting = tvGreeting;
    this.tvGreeting2 = tvGreeting2;
    this.vpHomeContent = vpHomeContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GamerFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against a
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, as parent.addView is then called on it.
   */
  @NonNull
  public static GamerFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the call returns the layout's own root rather than the parent;
    // when requested, attaching is done just below.
    View root = inflater.inflate(R.layout.gamer_fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, or the cast at the end throws ClassCastException, and all
   * fourteen IDs must be found at or under it.
   */
  @NonNull
  public static GamerFragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so after a break it names the view that was not found;
    // later IDs are not checked.
    missingId: {
      id = R.id.iv_001;
      ImageView iv001 = rootView.findViewById(id);
      if (iv001 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_join_btn;
      ImageView ivJoinBtn = rootView.findViewById(id);
      if (ivJoinBtn == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView ivMenu = rootView.findViewById(id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.ll_greeting;
      LinearLayout llGreeting = rootView.findViewById(id);
      if (llGreeting == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = rootView.findViewById(id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.rl_nav_bar;
      RelativeLayout rlNavBar = rootView.findViewById(id);
      if (rlNavBar == null) {
        break missingId;
      }

      id = R.id.rl_title_header;
      RelativeLayout rlTitleHeader = rootView.findViewById(id);
      if (rlTitleHeader == null) {
        break missingId;
      }

      id = R.id.tl_menu;
      TabLayout tlMenu = rootView.findViewById(id);
      if (tlMenu == null) {
        break missingId;
      }

      id = R.id.tv_greeting;
      AppCompatTextView tvGreeting = rootView.findViewById(id);
      if (tvGreeting == null) {
        break missingId;
      }

      id = R.id.tv_greeting_2;
      AppCompatTextView tvGreeting2 = rootView.findViewById(id);
      if (tvGreeting2 == null) {
        break missingId;
      }

      id = R.id.vp_home_content;
      ViewPager vpHomeContent = rootView.findViewById(id);
      if (vpHomeContent == null) {
        break missingId;
      }

      // Reached only when no lookup returned null, so the binding never holds a null view.
      return new GamerFragmentHomeBinding((RelativeLayout) rootView, iv001, ivBack, ivJoinBtn,
          ivLogo, ivMenu, llGreeting, refreshLayout, rlContent, rlNavBar, rlTitleHeader, tlMenu,
          tvGreeting, tvGreeting2, vpHomeContent);
    }
    // Converts the ID to its package:id/name resource name so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
