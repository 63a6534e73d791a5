/*
 * Binds nine children of the fragment_rewards layout to typed fields under a LinearLayout root,
 * among them close and filter buttons, a SmartRefreshLayout, a TabLayout and a ViewPager. Both
 * inflate methods inflate the layout and hand the root to bind. bind resolves each child in a
 * fixed order and either builds the binding or throws, naming the first child it could not find.
 * Callers read the public fields directly; nothing here wires the tabs to the pager or sets
 * listeners.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.hk3.i3.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentRewardsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final MaterialButton btnFilter;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TabLayout tlMenu;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final ViewPager vpContent;

  /**
   * Private: bind is the only caller, and it runs after every child has been checked for null.
   */
  private FragmentRewardsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnClose,
      @NonNull MaterialButton btnFilter, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RelativeLayout rlContent, @NonNull RelativeLayout rlTop, @NonNull TabLayout tlMenu,
      @NonNull AppCompatTextView tvSubTitle, @NonNull AppCompatTextView tvTitle,
      @NonNull ViewPager vpContent) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnFilter = btnFilter;
    this.refreshLayout = refreshLayout;
    this.rlContent = rlContent;
    this.rlTop = rlTop;
    this.tlMenu = tlMenu;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching even when a parent is given, so the parent only supplies layout
    // params. addView below does the attaching, and a null parent with attachToParent true throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRewardsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookups run in the order btn_close, btn_filter, refreshLayout, rl_content, rl_top,
    // tl_menu, tv_sub_title, tv_title, vp_content, and id is updated before each one. So if both
    // tv_title and vp_content are absent, the break happens at tv_title and only that name is
    // reported.
    missingId: {
      id = R.id.btn_close;
      MaterialButton btnClose = rootView.findViewById(R.id.btn_close);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_filter;
      MaterialButton btnFilter = rootView.findViewById(R.id.btn_filter);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(R.id.refreshLayout);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = rootView.findViewById(R.id.rl_content);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = rootView.findViewById(R.id.rl_top);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tl_menu;
      TabLayout tlMenu = rootView.findViewById(R.id.tl_menu);
      if (tlMenu == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      AppCompatTextView tvSubTitle = rootView.findViewById(R.id.tv_sub_title);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager vpContent = rootView.findViewById(R.id.vp_content);
      if (vpContent == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only here, after all nine lookups, so a root of another type
      // yields ClassCastException rather than the missing-view message.
      return new FragmentRewardsBinding((LinearLayout) rootView, btnClose, btnFilter, refreshLayout,
          rlContent, rlTop, tlMenu, tvSubTitle, tvTitle, vpContent);
    }
    // Builds the message from the resource name of the id left by the failed lookup and reports it
    // as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
