/*
 * Binds the membership-detail layout: a RelativeLayout root plus twenty-two descendants, among
 * them a refresh container, a custom nested scroll view, two RecyclerViews and two WebViews.
 * inflate builds the tree from R.layout.fragment_membership_detail and passes it to bind. bind
 * resolves each child in the order the fields are declared and fails on the first one absent. Only
 * then does the private constructor copy all twenty-three references into final fields. Callers
 * keep the binding and reach views through its fields and getRoot.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;
import com.hk3.i3.Utils.My3FragmentNestedScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.takusemba.multisnaprecyclerview.MultiSnapRecyclerView;

public final class FragmentMembershipDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flBgBottom;

  @NonNull
  public final FrameLayout flDecorator1;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMainCircleBg;

  /**
   * Typed as the app's own scroll view class, so the view at nsv_container must be that class or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final My3FragmentNestedScrollView nsvContainer;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlCircle;

  @NonNull
  public final RelativeLayout rlCycleDuration;

  @NonNull
  public final RelativeLayout rlDiamondBg;

  @NonNull
  public final RelativeLayout rlGoldBg;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RelativeLayout rlMainCircle;

  @NonNull
  public final RelativeLayout rlMainCircleBottom;

  @NonNull
  public final RelativeLayout rlMassBg;

  @NonNull
  public final RelativeLayout rlVas;

  @NonNull
  public final RecyclerView rvMenu;

  @NonNull
  public final MultiSnapRecyclerView rvVasList;

  @NonNull
  public final TextView tvCycleDuration;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVasHeader;

  /**
   * Both this and wvMembershipStatusDesc2 are required, with the separate IDs
   * wv_membership_status_desc and wv_membership_status_desc_2. A layout that has only one of them
   * fails bind.
   */
  @NonNull
  public final WebView wvMembershipStatusDesc;

  @NonNull
  public final WebView wvMembershipStatusDesc2;

  /**
   * Private and called only from bind, so each of the twenty-three arguments is known to be
   * non-null when stored.
   */
  private FragmentMembershipDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flBgBottom, @NonNull FrameLayout flDecorator1, @NonNull ImageView ivBack,
      @NonNull ImageView ivMainCircleBg, @NonNull My3FragmentNestedScrollView nsvContainer,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout rlCircle,
      @NonNull RelativeLayout rlCycleDuration, @NonNull RelativeLayout rlDiamondBg,
      @NonNull RelativeLayout rlGoldBg, @NonNull RelativeLayout rlHeader,
      @NonNull RelativeLayout rlMainCircle, @NonNull RelativeLayout rlMainCircleBottom,
      @NonNull RelativeLayout rlMassBg, @NonNull RelativeLayout rlVas, @NonNull RecyclerView rvMenu,
      @NonNull MultiSnapRecyclerView rvVasList, @NonNull TextView tvCycleDuration,
      @NonNull TextView tvTitle, @NonNull TextView tvVasHeader,
      @NonNull WebView wvMembershipStatusDesc, @NonNull WebView wvMembershipStatusDesc2) {
    this.rootView = rootView;
    this.flBgBottom = flBgBottom;
    this.flDecorator1 = flDecorator1;
    this.ivBack = ivBack;
    this.ivMainCircleBg = ivMainCircleBg;
    this.nsvContainer = nsvContainer;
    this.refreshLayout = refreshLayout;
    this.rlCircle = rlCircle;
    this.rlCycleDuration = rlCycleDuration;
    this.rlDiamondBg = rlDiamondBg;
    this.rlGoldBg = rlGoldBg;
    this.rlHeader = rlHeader;
    this.rlMainCircle = rlMainCircle;
    this.rlMainCircleBottom = rlMainCircleBottom;
    this.rlMassBg = rlMassBg;
    this.rlVas = rlVas;
    this.rvMenu = rvMenu;
    this.rvVasList = rvVasList;
    this.tvCycleDuration = tvCycleDuration;
    this.tvTitle = tvTitle;
    this.tvVasHeader = tvVasHeader;
    this.wvMembershipStatusDesc = wvMembershipStatusDesc;
    this.wvMembershipStatusDesc2 = wvMembershipStatusDesc2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMembershipDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root gets no layout params until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMembershipDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the layout root, not parent, reaches bind, while
    // parent still shapes the layout params. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_membership_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMembershipDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // id always holds the ID of the most recent lookup, so a break leaves it naming the missing
    // view. For example, a layout lacking both rl_vas and tv_title reports only rl_vas, because
    // rl_vas is checked first.
    missingId: {
      id = R.id.fl_bg_bottom;
      FrameLayout flBgBottom = rootView.findViewById(id);
      if (flBgBottom == null) {
        break missingId;
      }

      id = R.id.fl_decorator1;
      FrameLayout flDecorator1 = rootView.findViewById(id);
      if (flDecorator1 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_main_circle_bg;
      ImageView ivMainCircleBg = rootView.findViewById(id);
      if (ivMainCircleBg == null) {
        break missingId;
      }

      id = R.id.nsv_container;
      // findViewById is generic, so its result is cast to My3FragmentNestedScrollView on
      // assignment. A view of another class at nsv_container throws ClassCastException here rather
      // than giving null. The same holds for each typed lookup below.
      My3FragmentNestedScrollView nsvContainer = rootView.findViewById(id);
      if (nsvContainer == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_circle;
      RelativeLayout rlCircle = rootView.findViewById(id);
      if (rlCircle == null) {
        break missingId;
      }

      id = R.id.rl_cycle_duration;
      RelativeLayout rlCycleDuration = rootView.findViewById(id);
      if (rlCycleDuration == null) {
        break missingId;
      }

      id = R.id.rl_diamond_bg;
      RelativeLayout rlDiamondBg = rootView.findViewById(id);
      if (rlDiamondBg == null) {
        break missingId;
      }

      id = R.id.rl_gold_bg;
      RelativeLayout rlGoldBg = rootView.findViewById(id);
      if (rlGoldBg == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = rootView.findViewById(id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rl_main_circle;
      RelativeLayout rlMainCircle = rootView.findViewById(id);
      if (rlMainCircle == null) {
        break missingId;
      }

      id = R.id.rl_main_circle_bottom;
      RelativeLayout rlMainCircleBottom = rootView.findViewById(id);
      if (rlMainCircleBottom == null) {
        break missingId;
      }

      id = R.id.rl_mass_bg;
      RelativeLayout rlMassBg = rootView.findViewById(id);
      if (rlMassBg == null) {
        break missingId;
      }

      id = R.id.rl_vas;
      RelativeLayout rlVas = rootView.findViewById(id);
      if (rlVas == null) {
        break missingId;
      }

      id = R.id.rv_menu;
      RecyclerView rvMenu = rootView.findViewById(id);
      if (rvMenu == null) {
        break missingId;
      }

      id = R.id.rv_vas_list;
      MultiSnapRecyclerView rvVasList = rootView.findViewById(id);
      if (rvVasList == null) {
        break missingId;
      }

      id = R.id.tv_cycle_duration;
      TextView tvCycleDuration = rootView.findViewById(id);
      if (tvCycleDuration == null) {
        break missingId;
      }

      // FragmentMallBinding also looks up tv_title, with the same app-wide ID, but each search
      // stays inside its own rootView.
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_vas_header;
      TextView tvVasHeader = rootView.findViewById(id);
      if (tvVasHeader == null) {
        break missingId;
      }

      id = R.id.wv_membership_status_desc;
      WebView wvMembershipStatusDesc = rootView.findViewById(id);
      if (wvMembershipStatusDesc == null) {
        break missingId;
      }

      id = R.id.wv_membership_status_desc_2;
      WebView wvMembershipStatusDesc2 = rootView.findViewById(id);
      if (wvMembershipStatusDesc2 == null) {
        break missingId;
      }

      // The cast requires the bound view to be a RelativeLayout; otherwise ClassCastException
      // follows, even though all twenty-two children were found.
      return new FragmentMembershipDetailBinding((RelativeLayout) rootView, flBgBottom, flDecorator1,
          ivBack, ivMainCircleBg, nsvContainer, refreshLayout, rlCircle, rlCycleDuration,
          rlDiamondBg, rlGoldBg, rlHeader, rlMainCircle, rlMainCircleBottom, rlMassBg, rlVas,
          rvMenu, rvVasList, tvCycleDuration, tvTitle, tvVasHeader, wvMembershipStatusDesc,
          wvMembershipStatusDesc2);
    }
    // Reached only by break; getResourceName formats the ID as package:type/entry for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
