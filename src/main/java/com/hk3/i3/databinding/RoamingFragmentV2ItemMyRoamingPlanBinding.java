/*
 * Holds typed references to the views of one plan row layout, so callers can set its text, images
 * and clocks without looking views up again. A caller either inflates the layout through one of
 * the two inflate methods, which both end in bind, or passes an already inflated root to bind
 * directly. bind resolves all twenty-two child views by resource ID, and it calls the private
 * constructor only once every one is found, so a returned binding never holds a null field. Every
 * field is final and set once, so a binding stays tied to the view tree it was built from.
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
import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

/**
 * Instances come only from bind, because the constructor is private; getRoot hands back the same
 * RelativeLayout that bind received, typed as that class.
 */
public final class RoamingFragmentV2ItemMyRoamingPlanBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flPlanBottomBar;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivPlanImage;

  @NonNull
  public final LinearLayout llLocation;

  @NonNull
  public final LinearLayout llPlanDescription;

  @NonNull
  public final LinearLayout llPlanDescriptionRight;

  @NonNull
  public final LinearLayout llStatus;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final PercentFrameLayout pflLoadingContainer;

  @NonNull
  public final RelativeLayout rlImageContainer;

  @NonNull
  public final TextClock tcLeftTime;

  /**
   * tc_left_time and tc_right_time are TextClock views with their own IDs, apart from the TextView
   * fields tvLeftTime and tvRightTime, so writing to one of these does not change the other.
   */
  @NonNull
  public final TextClock tcRightTime;

  @NonNull
  public final TextView tvLeftLocation;

  @NonNull
  public final TextView tvLeftTime;

  @NonNull
  public final TextView tvPlanActivated;

  @NonNull
  public final AppCompatTextView tvPlanBuyBtn;

  @NonNull
  public final AppCompatTextView tvPlanName;

  @NonNull
  public final AppCompatTextView tvPlanStatus;

  @NonNull
  public final TextView tvPlanStatusName;

  @NonNull
  public final TextView tvRightLocation;

  @NonNull
  public final TextView tvRightTime;

  @NonNull
  public final TextView tvTopName;

  /**
   * Stores each view exactly as bind resolved it and checks nothing itself; the non-null guarantee
   * depends on bind being the only caller.
   */
  private RoamingFragmentV2ItemMyRoamingPlanBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flPlanBottomBar, @NonNull ImageView ivLoading,
      @NonNull ImageView ivPlanImage, @NonNull LinearLayout llLocation,
      @NonNull LinearLayout llPlanDescription, @NonNull LinearLayout llPlanDescriptionRight,
      @NonNull LinearLayout llStatus, @NonNull LinearLayout llTime,
      @NonNull PercentFrameLayout pflLoadingContainer, @NonNull RelativeLayout rlImageContainer,
      @NonNull TextClock tcLeftTime, @NonNull TextClock tcRightTime,
      @NonNull TextView tvLeftLocation, @NonNull TextView tvLeftTime,
      @NonNull TextView tvPlanActivated, @NonNull AppCompatTextView tvPlanBuyBtn,
      @NonNull AppCompatTextView tvPlanName, @NonNull AppCompatTextView tvPlanStatus,
      @NonNull TextView tvPlanStatusName, @NonNull TextView tvRightLocation,
      @NonNull TextView tvRightTime, @NonNull TextView tvTopName) {
    this.rootView = rootView;
    this.flPlanBottomBar = flPlanBottomBar;
    this.ivLoading = ivLoading;
    this.ivPlanImage = ivPlanImage;
    this.llLocation = llLocation;
    this.llPlanDescription = llPlanDescription;
    this.llPlanDescriptionRight = llPlanDescriptionRight;
    this.llStatus = llStatus;
    this.llTime = llTime;
    this.pflLoadingContainer = pflLoadingContainer;
    this.rlImageContainer = rlImageContainer;
    this.tcLeftTime = tcLeftTime;
    this.tcRightTime = tcRightTime;
    this.tvLeftLocation = tvLeftLocation;
    this.tvLeftTime = tvLeftTime;
    this.tvPlanActivated = tvPlanActivated;
    this.tvPlanBuyBtn = tvPlanBuyBtn;
    this.tvPlanName = tvPlanName;
    this.tvPlanStatus = tvPlanStatus;
    this.tvPlanStatusName = tvPlanStatusName;
    this.tvRightLocation = tvRightLocation;
    this.tvRightTime = tvRightTime;
    this.tvTopName = tvTopName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoamingFragmentV2ItemMyRoamingPlanBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater does not turn the root's layout_width and layout_height
    // attributes into layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoamingFragmentV2ItemMyRoamingPlanBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutInflater can build layout params that suit it. Attachment is
    // always false here, so inflate returns the row root rather than the parent, and bind needs
    // that root to search and cast.
    View root = inflater.inflate(R.layout.roaming_fragment_v2_item_my_roaming_plan, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; otherwise addView is called on
      // null and throws NullPointerException.
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws only after the root has already been
    // added to the parent.
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere, provided it is a RelativeLayout and contains every required
   * ID.
   */
  @NonNull
  public static RoamingFragmentV2ItemMyRoamingPlanBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup jumps out of the labeled block with id still holding the ID that failed.
    // The success path returns from inside the block, so the code after it runs only on a miss.
    missingId: {
      // Lookups run in field-name order. If both iv_loading and tv_top_name are absent, only
      // iv_loading is reported, because the block exits at the first miss.
      id = R.id.fl_plan_bottom_bar;
      // findViewById searches rootView and its descendants. If the view found is not a
      // FrameLayout, the implicit cast throws ClassCastException instead of taking the
      // missing-view path.
      FrameLayout flPlanBottomBar = rootView.findViewById(id);
      if (flPlanBottomBar == null) {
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

      id = R.id.ll_plan_description_right;
      LinearLayout llPlanDescriptionRight = rootView.findViewById(id);
      if (llPlanDescriptionRight == null) {
        break missingId;
      }

      id = R.id.ll_status;
      LinearLayout llStatus = rootView.findViewById(id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.ll_time;
      LinearLayout llTime = rootView.findViewById(id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.pfl_loading_container;
      PercentFrameLayout pflLoadingContainer = rootView.findViewById(id);
      if (pflLoadingContainer == null) {
        break missingId;
      }

      id = R.id.rl_image_container;
      RelativeLayout rlImageContainer = rootView.findViewById(id);
      if (rlImageContainer == null) {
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
      AppCompatTextView tvPlanBuyBtn = rootView.findViewById(id);
      if (tvPlanBuyBtn == null) {
        break missingId;
      }

      id = R.id.tv_plan_name;
      AppCompatTextView tvPlanName = rootView.findViewById(id);
      if (tvPlanName == null) {
        break missingId;
      }

      id = R.id.tv_plan_status;
      AppCompatTextView tvPlanStatus = rootView.findViewById(id);
      if (tvPlanStatus == null) {
        break missingId;
      }

      id = R.id.tv_plan_status_name;
      TextView tvPlanStatusName = rootView.findViewById(id);
      if (tvPlanStatusName == null) {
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

      // The cast assumes the layout's top element is a RelativeLayout; a root of another type
      // passes every lookup above and then fails here with ClassCastException.
      return new RoamingFragmentV2ItemMyRoamingPlanBinding((RelativeLayout) rootView,
          flPlanBottomBar, ivLoading, ivPlanImage, llLocation, llPlanDescription,
          llPlanDescriptionRight, llStatus, llTime, pflLoadingContainer, rlImageContainer,
          tcLeftTime, tcRightTime, tvLeftLocation, tvLeftTime, tvPlanActivated, tvPlanBuyBtn,
          tvPlanName, tvPlanStatus, tvPlanStatusName, tvRightLocation, tvRightTime, tvTopName);
    }
    // id holds the ID at which the block was left. getResourceName turns it into the
    // package:type/entry form for the message, and it throws Resources.NotFoundException instead
    // if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception is used, so callers need no throws clause; the message names the
    // absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
