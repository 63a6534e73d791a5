/*
 * Binds the views of the fragment_more layout into one object, so callers reach each child through
 * a typed final field instead of repeated lookups. A caller gets an instance from inflate, which
 * builds the layout and hands its root to bind, or calls bind directly on a view that already
 * holds this layout. bind looks up 44 child IDs in a fixed order and stops at the first one it
 * cannot find, throwing with that ID's resource name. Otherwise it passes every view to the
 * private constructor, so an instance exists only when all of them were found. Each field is set
 * once in the constructor and never reassigned.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class FragmentMoreBinding implements ViewBinding {
  /**
   * The layout's outermost view. It is private and reached through getRoot, which returns it with
   * its concrete LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as LinearLayout whatever its name suggests. The view with ID divider must be that
   * class or a subclass, or the implicit cast in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout divider;

  @NonNull
  public final ImageView imageView18;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imageView71;

  @NonNull
  public final ImageView imageView72;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMenuIcon;

  @NonNull
  public final ImageView ivMenuIcon1;

  @NonNull
  public final ImageView ivMenuIcon2;

  @NonNull
  public final LinearLayout llLogoutBtn;

  @NonNull
  public final LinearLayout llMenu2;

  @NonNull
  public final RelativeLayout rlAs;

  @NonNull
  public final RelativeLayout rlBackBtn;

  @NonNull
  public final RelativeLayout rlExp;

  @NonNull
  public final RelativeLayout rlHot;

  @NonNull
  public final RelativeLayout rlInboxBtn;

  @NonNull
  public final RelativeLayout rlList;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final RelativeLayout rlMenu;

  @NonNull
  public final RelativeLayout rlRank;

  @NonNull
  public final RelativeLayout rlRecordBtn;

  @NonNull
  public final RelativeLayout rlSet;

  @NonNull
  public final RelativeLayout rlSettingBtn;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RecyclerView rvMoreMenuList;

  @NonNull
  public final RecyclerView rvSubMenuList;

  @NonNull
  public final RecyclerView rvSubMenuList2;

  @NonNull
  public final ScrollView svMain;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView131;

  @NonNull
  public final TextView textView151;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView tvAname;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvHotline;

  @NonNull
  public final TextView tvMenuTitle;

  @NonNull
  public final TextView tvMenuTitle1;

  @NonNull
  public final TextView tvMenuTitle2;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnread;

  /**
   * Private, so a binding can only be built through bind. By the time this runs, every argument
   * has already been found in the hierarchy.
   */
  private FragmentMoreBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout divider,
      @NonNull ImageView imageView18, @NonNull ImageView imageView7, @NonNull ImageView imageView71,
      @NonNull ImageView imageView72, @NonNull ImageView ivBack, @NonNull ImageView ivMenuIcon,
      @NonNull ImageView ivMenuIcon1, @NonNull ImageView ivMenuIcon2,
      @NonNull LinearLayout llLogoutBtn, @NonNull LinearLayout llMenu2, @NonNull RelativeLayout rlAs,
      @NonNull RelativeLayout rlBackBtn, @NonNull RelativeLayout rlExp, @NonNull RelativeLayout rlHot,
      @NonNull RelativeLayout rlInboxBtn, @NonNull RelativeLayout rlList,
      @NonNull RelativeLayout rlMain, @NonNull RelativeLayout rlMenu, @NonNull RelativeLayout rlRank,
      @NonNull RelativeLayout rlRecordBtn, @NonNull RelativeLayout rlSet,
      @NonNull RelativeLayout rlSettingBtn, @NonNull RelativeLayout rlTop,
      @NonNull RecyclerView rvMoreMenuList, @NonNull RecyclerView rvSubMenuList,
      @NonNull RecyclerView rvSubMenuList2, @NonNull ScrollView svMain, @NonNull TextView textView10,
      @NonNull TextView textView11, @NonNull TextView textView131, @NonNull TextView textView151,
      @NonNull TextView textView6, @NonNull TextView tvAname, @NonNull TextView tvDate,
      @NonNull TextView tvHotline, @NonNull TextView tvMenuTitle,
      @NonNull TextView tvMenuTitle1, @NonNull TextView tvMenuTitle2, @NonNull TextView tvName,
      @NonNull TextView tvPhone, @NonNull TextView tvRank, @NonNull TextView tvTitle,
      @NonNull TextView tvUnread) {
    // Stores each argument unchanged. The fields therefore point at the same view objects that
    // live in the inflated hierarchy, and changes made through them show on screen.
    this.rootView = rootView;
    this.divider = divider;
    this.imageView18 = imageView18;
    this.imageView7 = imageView7;
    this.imageView71 = imageView71;
    this.imageView72 = imageView72;
    this.ivBack = ivBack;
    this.ivMenuIcon = ivMenuIcon;
    this.ivMenuIcon1 = ivMenuIcon1;
    this.ivMenuIcon2 = ivMenuIcon2;
    this.llLogoutBtn = llLogoutBtn;
    this.llMenu2 = llMenu2;
    this.rlAs = rlAs;
    this.rlBackBtn = rlBackBtn;
    this.rlExp = rlExp;
    this.rlHot = rlHot;
    this.rlInboxBtn = rlInboxBtn;
    this.rlList = rlList;
    this.rlMain = rlMain;
    this.rlMenu = rlMenu;
    this.rlRank = rlRank;
    this.rlRecordBtn = rlRecordBtn;
    this.rlSet = rlSet;
    this.rlSettingBtn = rlSettingBtn;
    this.rlTop = rlTop;
    this.rvMoreMenuList = rvMoreMenuList;
    this.rvSubMenuList = rvSubMenuList;
    this.rvSubMenuList2 = rvSubMenuList2;
    this.svMain = svMain;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView131 = textView131;
    this.textView151 = textView151;
    this.textView6 = textView6;
    this.tvAname = tvAname;
    this.tvDate = tvDate;
    this.tvHotline = tvHotline;
    this.tvMenuTitle = tvMenuTitle;
    this.tvMenuTitle1 = tvMenuTitle1;
    this.tvMenuTitle2 = tvMenuTitle2;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvRank = tvRank;
    this.tvTitle = tvTitle;
    this.tvUnread = tvUnread;
  }

  /**
   * Narrows ViewBinding.getRoot's View return type to LinearLayout, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent. The root gets no layout parameters from a container and is attached
   * nowhere, so the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because it is dereferenced for addView
   * below.
   */
  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than parent.
    // Passing parent still lets the root's layout attributes become LayoutParams suited to that
    // container.
    View root = inflater.inflate(R.layout.fragment_more, parent, false);
    // Attaching by hand after inflation keeps root pointing at the layout's view, which is what
    // bind needs as its starting point.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView and its descendants for each required ID. rootView must itself be a
   * LinearLayout, or the cast when building the binding fails after all lookups have succeeded.
   */
  @NonNull
  public static FragmentMoreBinding bind(@NonNull View rootView) {
    // id is written before every lookup. After an early exit from the block it still holds the ID
    // that was not found, so the error path can name it.
    int id;
    // A labeled block used as the single exit for every failed lookup. A break skips past the
    // return straight to the error path below, instead of repeating a throw 44 times.
    missingId: {
      // Lookups run in this fixed order and stop at the first null. If both divider and tv_unread
      // were absent, only divider would be reported.
      id = R.id.divider;
      LinearLayout divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.imageView18;
      // The assignment inserts a runtime cast to ImageView, so a view with this ID but a different
      // class fails with ClassCastException, not with the missing-view error.
      ImageView imageView18 = rootView.findViewById(id);
      if (imageView18 == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = rootView.findViewById(id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.imageView71;
      ImageView imageView71 = rootView.findViewById(id);
      if (imageView71 == null) {
        break missingId;
      }

      id = R.id.imageView72;
      ImageView imageView72 = rootView.findViewById(id);
      if (imageView72 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_menu_icon;
      ImageView ivMenuIcon = rootView.findViewById(id);
      if (ivMenuIcon == null) {
        break missingId;
      }

      id = R.id.iv_menu_icon1;
      ImageView ivMenuIcon1 = rootView.findViewById(id);
      if (ivMenuIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_menu_icon2;
      ImageView ivMenuIcon2 = rootView.findViewById(id);
      if (ivMenuIcon2 == null) {
        break missingId;
      }

      id = R.id.ll_logout_btn;
      LinearLayout llLogoutBtn = rootView.findViewById(id);
      if (llLogoutBtn == null) {
        break missingId;
      }

      id = R.id.ll_menu2;
      LinearLayout llMenu2 = rootView.findViewById(id);
      if (llMenu2 == null) {
        break missingId;
      }

      id = R.id.rl_as;
      RelativeLayout rlAs = rootView.findViewById(id);
      if (rlAs == null) {
        break missingId;
      }

      id = R.id.rl_back_btn;
      RelativeLayout rlBackBtn = rootView.findViewById(id);
      if (rlBackBtn == null) {
        break missingId;
      }

      id = R.id.rl_exp;
      RelativeLayout rlExp = rootView.findViewById(id);
      if (rlExp == null) {
        break missingId;
      }

      id = R.id.rl_hot;
      RelativeLayout rlHot = rootView.findViewById(id);
      if (rlHot == null) {
        break missingId;
      }

      id = R.id.rl_inbox_btn;
      RelativeLayout rlInboxBtn = rootView.findViewById(id);
      if (rlInboxBtn == null) {
        break missingId;
      }

      id = R.id.rl_list;
      RelativeLayout rlList = rootView.findViewById(id);
      if (rlList == null) {
        break missingId;
      }

      id = R.id.rl_main;
      RelativeLayout rlMain = rootView.findViewById(id);
      if (rlMain == null) {
        break missingId;
      }

      id = R.id.rl_menu;
      RelativeLayout rlMenu = rootView.findViewById(id);
      if (rlMenu == null) {
        break missingId;
      }

      id = R.id.rl_rank;
      RelativeLayout rlRank = rootView.findViewById(id);
      if (rlRank == null) {
        break missingId;
      }

      id = R.id.rl_record_btn;
      RelativeLayout rlRecordBtn = rootView.findViewById(id);
      if (rlRecordBtn == null) {
        break missingId;
      }

      id = R.id.rl_set;
      RelativeLayout rlSet = rootView.findViewById(id);
      if (rlSet == null) {
        break missingId;
      }

      id = R.id.rl_setting_btn;
      RelativeLayout rlSettingBtn = rootView.findViewById(id);
      if (rlSettingBtn == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = rootView.findViewById(id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.rv_moreMenuList;
      RecyclerView rvMoreMenuList = rootView.findViewById(id);
      if (rvMoreMenuList == null) {
        break missingId;
      }

      id = R.id.rv_subMenuList;
      RecyclerView rvSubMenuList = rootView.findViewById(id);
      if (rvSubMenuList == null) {
        break missingId;
      }

      id = R.id.rv_subMenuList2;
      RecyclerView rvSubMenuList2 = rootView.findViewById(id);
      if (rvSubMenuList2 == null) {
        break missingId;
      }

      id = R.id.sv_main;
      ScrollView svMain = rootView.findViewById(id);
      if (svMain == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = rootView.findViewById(id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = rootView.findViewById(id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView131;
      TextView textView131 = rootView.findViewById(id);
      if (textView131 == null) {
        break missingId;
      }

      id = R.id.textView151;
      TextView textView151 = rootView.findViewById(id);
      if (textView151 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = rootView.findViewById(id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.tv_aname;
      TextView tvAname = rootView.findViewById(id);
      if (tvAname == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_hotline;
      TextView tvHotline = rootView.findViewById(id);
      if (tvHotline == null) {
        break missingId;
      }

      id = R.id.tv_menu_title;
      TextView tvMenuTitle = rootView.findViewById(id);
      if (tvMenuTitle == null) {
        break missingId;
      }

      id = R.id.tv_menu_title1;
      TextView tvMenuTitle1 = rootView.findViewById(id);
      if (tvMenuTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_menu_title2;
      TextView tvMenuTitle2 = rootView.findViewById(id);
      if (tvMenuTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = rootView.findViewById(id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is the last required view. Getting past this check means no lookup returned null, so
      // none of the constructor's @NonNull arguments is null.
      id = R.id.tv_unread;
      TextView tvUnread = rootView.findViewById(id);
      if (tvUnread == null) {
        break missingId;
      }

      // The cast relies on the layout's top view being a LinearLayout. A root of any other type
      // fails here, even though every child was found.
      return new FragmentMoreBinding((LinearLayout) rootView, divider, imageView18, imageView7,
          imageView71, imageView72, ivBack, ivMenuIcon, ivMenuIcon1, ivMenuIcon2, llLogoutBtn,
          llMenu2, rlAs, rlBackBtn, rlExp, rlHot, rlInboxBtn, rlList, rlMain, rlMenu, rlRank,
          rlRecordBtn, rlSet, rlSettingBtn, rlTop, rvMoreMenuList, rvSubMenuList, rvSubMenuList2,
          svMain, textView10, textView11, textView131, textView151, textView6, tvAname, tvDate,
          tvHotline, tvMenuTitle, tvMenuTitle1, tvMenuTitle2, tvName, tvPhone, tvRank, tvTitle,
          tvUnread);
    }
    // Reached only through a break. getResourceName turns the integer held in id into its
    // package:type/entry name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, matching the null that findViewById
    // returned. The message is the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
