/*
 * Wraps the roaming_fragment_v2_my_roaming_plan_detail layout in an object holding the private
 * RelativeLayout root plus thirty-seven public final child views. Both inflate overloads build the
 * view tree and end in bind. bind looks up every child by id in a fixed sequence, gives up at the
 * first absent one with a NullPointerException naming it, and otherwise hands all of them to the
 * private constructor. Because nothing else can construct the class, a caller holding an instance
 * can use any field without a null check, and none of the references can be reassigned.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;
import com.hk3.i3.View.CircleProgressView;

public final class RoamingFragmentV2MyRoamingPlanDetailBinding implements ViewBinding {
  /**
   * Kept private and surfaced through getRoot, which narrows ViewBinding's View return type to
   * RelativeLayout so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * cpvBg and cpvFg are two separate CircleProgressView objects from ids cpv_bg and cpv_fg; each
   * layout element must be that custom class or a subclass, since the assignment in bind casts the
   * found view and would otherwise throw ClassCastException.
   */
  @NonNull
  public final CircleProgressView cpvBg;

  @NonNull
  public final CircleProgressView cpvFg;

  @NonNull
  public final FrameLayout flDecorator1;

  @NonNull
  public final FrameLayout flPlanBottomBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLoading;

  /**
   * Typed as plain ImageView here, while the search-result plan binding types its iv_plan_image as
   * TopCropImageView; each layout decides the concrete class behind the same id name, and this
   * field accepts any ImageView subclass.
   */
  @NonNull
  public final ImageView ivPlanImage;

  @NonNull
  public final LinearLayout llCpvMiddle2;

  @NonNull
  public final LinearLayout llLocation;

  @NonNull
  public final LinearLayout llPlanDescription;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final PercentFrameLayout pflLoadingContainer;

  @NonNull
  public final RelativeLayout rlCircle;

  @NonNull
  public final RelativeLayout rlDetailInfo;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RelativeLayout rlImageContainer;

  @NonNull
  public final RelativeLayout rlInfo;

  @NonNull
  public final RelativeLayout rlPlanStatus;

  /**
   * tcLeftTime and tcRightTime are TextClock widgets, separate from tvLeftTime and tvRightTime,
   * which bind looks up as plain TextViews under the ids tv_left_time and tv_right_time.
   */
  @NonNull
  public final TextClock tcLeftTime;

  @NonNull
  public final TextClock tcRightTime;

  @NonNull
  public final TextView tvCircleTitle;

  @NonNull
  public final TextView tvCpvDay;

  @NonNull
  public final TextView tvCpvDayUnit;

  @NonNull
  public final TextView tvCpvMiddle1;

  @NonNull
  public final TextView tvLeftLocation;

  @NonNull
  public final TextView tvLeftTime;

  @NonNull
  public final TextView tvPlanActivated;

  @NonNull
  public final TextView tvPlanBuyBtn;

  /**
   * This field, tvPlanName, tvPlanNameAboveImg and tvPlanStatus are typed AppCompatTextView, so
   * their layout elements must be that class or a subclass; the TextView fields accept either
   * kind.
   */
  @NonNull
  public final AppCompatTextView tvPlanContent;

  @NonNull
  public final TextView tvPlanCoverage;

  @NonNull
  public final AppCompatTextView tvPlanName;

  @NonNull
  public final AppCompatTextView tvPlanNameAboveImg;

  @NonNull
  public final AppCompatTextView tvPlanStatus;

  @NonNull
  public final TextView tvRightLocation;

  @NonNull
  public final TextView tvRightTime;

  @NonNull
  public final TextView tvTopName;

  /**
   * Parameters arrive in the order bind looks the views up. Several neighbours share a type (the
   * two CircleProgressViews, the two TextClocks, runs of TextViews), so swapped arguments would
   * still compile while binding the wrong views.
   */
  private RoamingFragmentV2MyRoamingPlanDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleProgressView cpvBg, @NonNull CircleProgressView cpvFg,
      @NonNull FrameLayout flDecorator1, @NonNull FrameLayout flPlanBottomBar,
      @NonNull ImageView ivBack, @NonNull ImageView ivLoading, @NonNull ImageView ivPlanImage,
      @NonNull LinearLayout llCpvMiddle2, @NonNull LinearLayout llLocation,
      @NonNull LinearLayout llPlanDescription, @NonNull LinearLayout llTime,
      @NonNull NestedScrollView nsvContent, @NonNull PercentFrameLayout pflLoadingContainer,
      @NonNull RelativeLayout rlCircle, @NonNull RelativeLayout rlDetailInfo,
      @NonNull RelativeLayout rlHeader, @NonNull RelativeLayout rlImageContainer,
      @NonNull RelativeLayout rlInfo, @NonNull RelativeLayout rlPlanStatus,
      @NonNull TextClock tcLeftTime, @NonNull TextClock tcRightTime, @NonNull TextView tvCircleTitle,
      @NonNull TextView tvCpvDay, @NonNull TextView tvCpvDayUnit, @NonNull TextView tvCpvMiddle1,
      @NonNull TextView tvLeftLocation, @NonNull TextView tvLeftTime,
      @NonNull TextView tvPlanActivated, @NonNull TextView tvPlanBuyBtn,
      @NonNull AppCompatTextView tvPlanContent, @NonNull TextView tvPlanCoverage,
      @NonNull AppCompatTextView tvPlanName, @NonNull AppCompatTextView tvPlanNameAboveImg,
      @NonNull AppCompatTextView tvPlanStatus, @NonNull TextView tvRightLocation,
      @NonNull TextView tvRightTime, @NonNull TextView tvTopName) {
    this.rootView = rootView;
    this.cpvBg = cpvBg;
    this.cpvFg = cpvFg;
    this.flDecorator1 = flDecorator1;
    this.flPlanBottomBar = flPlanBottomBar;
    this.ivBack = ivBack;
    this.ivLoading = ivLoading;
    this.ivPlanImage = ivPlanImage;
    this.llCpvMiddle2 = llCpvMiddle2;
    this.llLocation = llLocation;
    this.llPlanDescription = llPlanDescription;
    this.llTime = llTime;
    this.nsvContent = nsvContent;
    this.pflLoadingContainer = pflLoadingContainer;
    this.rlCircle = rlCircle;
    this.rlDetailInfo = rlDetailInfo;
    this.rlHeader = rlHeader;
    this.rlImageContainer = rlImageContainer;
    this.rlInfo = rlInfo;
    this.rlPlanStatus = rlPlanStatus;
    this.tcLeftTime = tcLeftTime;
    this.tcRightTime = tcRightTime;
    this.tvCircleTitle = tvCircleTitle;
    this.tvCpvDay = tvCpvDay;
    this.tvCpvDayUnit = tvCpvDayUnit;
    this.tvCpvMiddle1 = tvCpvMiddle1;
    this.tvLeftLocation = tvLeftLocation;
    this.tvLeftTime = tvLeftTime;
    this.tvPlanActivated = tvPlanActivated;
    this.tvPlanBuyBtn = tvPlanBuyBtn;
    this.tvPlanContent = tvPlanContent;
    this.tvPlanCoverage = tvPlanCoverage;
    this.tvPlanName = tvPlanName;
    this.tvPlanNameAboveImg = tvPlanNameAboveImg;
    this.tvPlanStatus = tvPlanStatus;
    this.tvRightLocation = tvRightLocation;
    this.tvRightTime = tvRightTime;
    this.tvTopName = tvTopName;
  }

  /**
   * Returns the same object bind received, cast to RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoamingFragmentV2MyRoamingPlanDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the root, so whoever later adds
    // getRoot() to a container supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoamingFragmentV2MyRoamingPlanDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to derive layout params; the explicit addView below does the attaching,
    // and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.roaming_fragment_v2_my_roaming_plan_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree contains all thirty-seven ids; findViewById searches the whole
   * subtree, so how deeply a child is nested does not matter, only that its id and class match.
   */
  @NonNull
  public static RoamingFragmentV2MyRoamingPlanDetailBinding bind(@NonNull View rootView) {
    // Assigned before each lookup and declared outside the block, so after a break it still
    // identifies the lookup that failed.
    int id;
    // Each failed check breaks out of this labelled block to the throw below; the block ends in a
    // return, so the throw runs only after a break.
    missingId: {
      // Lookups stop at the first null, so when several views are missing only the earliest in
      // this sequence is reported; e.g. if both rl_header and tv_top_name are absent, the error
      // names rl_header.
      id = R.id.cpv_bg;
      CircleProgressView cpvBg = rootView.findViewById(id);
      if (cpvBg == null) {
        break missingId;
      }

      id = R.id.cpv_fg;
      CircleProgressView cpvFg = rootView.findViewById(id);
      if (cpvFg == null) {
        break missingId;
      }

      id = R.id.fl_decorator1;
      FrameLayout flDecorator1 = rootView.findViewById(id);
      if (flDecorator1 == null) {
        break missingId;
      }

      id = R.id.fl_plan_bottom_bar;
      FrameLayout flPlanBottomBar = rootView.findViewById(id);
      if (flPlanBottomBar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_plan_image;
      ImageView ivPlanImage = rootView.findViewById(id);
      if (ivPlanImage == null) {
        break missingId;
      }

      id = R.id.ll_cpv_middle_2;
      LinearLayout llCpvMiddle2 = rootView.findViewById(id);
      if (llCpvMiddle2 == null) {
        break missingId;
      }

      id = R.id.ll_location;
      LinearLayout llLocation = rootView.findViewById(id);
      if (llLocation == null) {
        break missingId;
      }

      id = R.id.ll_plan_description;
      LinearLayout llPlanDescription = rootView.findViewById(id);
      if (llPlanDescription == null) {
        break missingId;
      }

      id = R.id.ll_time;
      LinearLayout llTime = rootView.findViewById(id);
      if (llTime == null) {
        break missingId;
      }

      // NestedScrollView is the androidx.core class, so the layout must use it or a subclass; a
      // framework ScrollView at this id would make the assignment throw ClassCastException.
      id = R.id.nsv_content;
      NestedScrollView nsvContent = rootView.findViewById(id);
      if (nsvContent == null) {
        break missingId;
      }

      // The pfl_loading_container and iv_loading ids also appear in the search-result plan
      // binding; each findViewById resolves them within its own layout tree.
      id = R.id.pfl_loading_container;
      PercentFrameLayout pflLoadingContainer = rootView.findViewById(id);
      if (pflLoadingContainer == null) {
        break missingId;
      }

      id = R.id.rl_circle;
      RelativeLayout rlCircle = rootView.findViewById(id);
      if (rlCircle == null) {
        break missingId;
      }

      id = R.id.rl_detail_info;
      RelativeLayout rlDetailInfo = rootView.findViewById(id);
      if (rlDetailInfo == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = rootView.findViewById(id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rl_image_container;
      RelativeLayout rlImageContainer = rootView.findViewById(id);
      if (rlImageContainer == null) {
        break missingId;
      }

      id = R.id.rl_info;
      RelativeLayout rlInfo = rootView.findViewById(id);
      if (rlInfo == null) {
        break missingId;
      }

      id = R.id.rl_plan_status;
      RelativeLayout rlPlanStatus = rootView.findViewById(id);
      if (rlPlanStatus == null) {
        break missingId;
      }

      id = R.id.tc_left_time;
      TextClock tcLeftTime = rootView.findViewById(id);
      if (tcLeftTime == null) {
        break missingId;
      }

      id = R.id.tc_right_time;
      TextClock tcRightTime = rootView.findViewById(id);
      if (tcRightTime == null) {
        break missingId;
      }

      id = R.id.tv_circle_title;
      TextView tvCircleTitle = rootView.findViewById(id);
      if (tvCircleTitle == null) {
        break missingId;
      }

      id = R.id.tv_cpv_day;
      TextView tvCpvDay = rootView.findViewById(id);
      if (tvCpvDay == null) {
        break missingId;
      }

      id = R.id.tv_cpv_day_unit;
      TextView tvCpvDayUnit = rootView.findViewById(id);
      if (tvCpvDayUnit == null) {
        break missingId;
      }

      id = R.id.tv_cpv_middle_1;
      TextView tvCpvMiddle1 = rootView.findViewById(id);
      if (tvCpvMiddle1 == null) {
        break missingId;
      }

      id = R.id.tv_left_location;
      TextView tvLeftLocation = rootView.findViewById(id);
      if (tvLeftLocation == null) {
        break missingId;
      }

      id = R.id.tv_left_time;
      TextView tvLeftTime = rootView.findViewById(id);
      if (tvLeftTime == null) {
        break missingId;
      }

      id = R.id.tv_plan_activated;
      TextView tvPlanActivated = rootView.findViewById(id);
      if (tvPlanActivated == null) {
        break missingId;
      }

      id = R.id.tv_plan_buy_btn;
      TextView tvPlanBuyBtn = rootView.findViewById(id);
      if (tvPlanBuyBtn == null) {
        break missingId;
      }

      id = R.id.tv_plan_content;
      AppCompatTextView tvPlanContent = rootView.findViewById(id);
      if (tvPlanContent == null) {
        break missingId;
      }

      id = R.id.tv_plan_coverage;
      TextView tvPlanCoverage = rootView.findViewById(id);
      if (tvPlanCoverage == null) {
        break missingId;
      }

      id = R.id.tv_plan_name;
      AppCompatTextView tvPlanName = rootView.findViewById(id);
      if (tvPlanName == null) {
        break missingId;
      }

      id = R.id.tv_plan_name_above_img;
      AppCompatTextView tvPlanNameAboveImg = rootView.findViewById(id);
      if (tvPlanNameAboveImg == null) {
        break missingId;
      }

      id = R.id.tv_plan_status;
      AppCompatTextView tvPlanStatus = rootView.findViewById(id);
      if (tvPlanStatus == null) {
        break missingId;
      }

      id = R.id.tv_right_location;
      TextView tvRightLocation = rootView.findViewById(id);
      if (tvRightLocation == null) {
        break missingId;
      }

      id = R.id.tv_right_time;
      TextView tvRightTime = rootView.findViewById(id);
      if (tvRightTime == null) {
        break missingId;
      }

      id = R.id.tv_top_name;
      TextView tvTopName = rootView.findViewById(id);
      if (tvTopName == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all children are found, so a layout with a
      // different root type fails with ClassCastException rather than the missing-view error.
      return new RoamingFragmentV2MyRoamingPlanDetailBinding((RelativeLayout) rootView, cpvBg, cpvFg,
          flDecorator1, flPlanBottomBar, ivBack, ivLoading, ivPlanImage, llCpvMiddle2, llLocation,
          llPlanDescription, llTime, nsvContent, pflLoadingContainer, rlCircle, rlDetailInfo,
          rlHeader, rlImageContainer, rlInfo, rlPlanStatus, tcLeftTime, tcRightTime, tvCircleTitle,
          tvCpvDay, tvCpvDayUnit, tvCpvMiddle1, tvLeftLocation, tvLeftTime, tvPlanActivated,
          tvPlanBuyBtn, tvPlanContent, tvPlanCoverage, tvPlanName, tvPlanNameAboveImg, tvPlanStatus,
          tvRightLocation, tvRightTime, tvTopName);
    }
    // getResourceName converts the numeric id into its package:type/entry form, so the message
    // ends with a readable id name such as tv_top_name instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced, so code that wants to
    // catch a layout mismatch must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
