/*
 * Holds typed references to the 32 child views of the fragment_roam_plan layout, each checked to
 * be present before the object exists, so callers never meet a null child. Callers get an instance
 * either from inflate, which builds the layout and then calls bind, or from bind on a view tree
 * they already have. Both routes end in the private constructor, which only stores the references.
 * bind looks each id up under the given root, casts the result to the field's type, and throws at
 * the first id it cannot find, so a partly filled binding is never returned. getRoot hands back
 * the outer LinearLayout for the fragment or parent to display.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

/**
 * Implementing ViewBinding lets code written against that interface reach the root through
 * getRoot. There is no mutable state: every field is final and set once by the constructor.
 */
public final class FragmentRoamPlanBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the interface's View return type
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout divider;

  @NonNull
  public final ImageView imageView16;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llTc;

  @NonNull
  public final RelativeLayout rlAfter;

  @NonNull
  public final RelativeLayout rlBackBtn;

  @NonNull
  public final RelativeLayout rlCapped;

  @NonNull
  public final RelativeLayout rlEuro;

  @NonNull
  public final RelativeLayout rlNetwork;

  @NonNull
  public final RelativeLayout rlTop;

  /**
   * The field type and the cast in bind must match the tag the layout uses for rl_wifi, here
   * LinearLayout; any other class there makes bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayout rlWifi;

  @NonNull
  public final TextView tvAfter;

  @NonNull
  public final TextView tvAppliedText;

  @NonNull
  public final TextView tvApplyBtn;

  @NonNull
  public final TextView tvCapped;

  @NonNull
  public final TextView tvCharge;

  @NonNull
  public final TextView tvDaily;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvEuro;

  @NonNull
  public final TextView tvMenuTitle;

  @NonNull
  public final TextView tvNetwork;

  @NonNull
  public final TextView tvNetworkDetail;

  @NonNull
  public final TextView tvNetworkRemark;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvRemarkTitle;

  @NonNull
  public final TextView tvSearchLocation;

  @NonNull
  public final TextView tvTcLink;

  @NonNull
  public final TextView tvTcTitle;

  @NonNull
  public final TextView tvTitleAfter;

  @NonNull
  public final TextView tvTitleCapped;

  @NonNull
  public final TextView tvTitleEuro;

  @NonNull
  public final TextView tvTitleNetwork;

  /**
   * Private, so the only way in is bind, which has already checked that every argument is
   * non-null. The parameters follow the same order as the fields and the lookups.
   */
  private FragmentRoamPlanBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout divider,
      @NonNull ImageView imageView16, @NonNull ImageView ivBack, @NonNull LinearLayout llTc,
      @NonNull RelativeLayout rlAfter, @NonNull RelativeLayout rlBackBtn,
      @NonNull RelativeLayout rlCapped, @NonNull RelativeLayout rlEuro,
      @NonNull RelativeLayout rlNetwork, @NonNull RelativeLayout rlTop,
      @NonNull LinearLayout rlWifi, @NonNull TextView tvAfter, @NonNull TextView tvAppliedText,
      @NonNull TextView tvApplyBtn, @NonNull TextView tvCapped, @NonNull TextView tvCharge,
      @NonNull TextView tvDaily, @NonNull TextView tvDetail, @NonNull TextView tvEuro,
      @NonNull TextView tvMenuTitle, @NonNull TextView tvNetwork,
      @NonNull TextView tvNetworkDetail, @NonNull TextView tvNetworkRemark,
      @NonNull TextView tvRemark, @NonNull TextView tvRemarkTitle,
      @NonNull TextView tvSearchLocation, @NonNull TextView tvTcLink, @NonNull TextView tvTcTitle,
      @NonNull TextView tvTitleAfter, @NonNull TextView tvTitleCapped,
      @NonNull TextView tvTitleEuro, @NonNull TextView tvTitleNetwork) {
    this.rootView = rootView;
    this.divider = divider;
    this.imageView16 = imageView16;
    this.ivBack = ivBack;
    this.llTc = llTc;
    this.rlAfter = rlAfter;
    this.rlBackBtn = rlBackBtn;
    this.rlCapped = rlCapped;
    this.rlEuro = rlEuro;
    this.rlNetwork = rlNetwork;
    this.rlTop = rlTop;
    this.rlWifi = rlWifi;
    this.tvAfter = tvAfter;
    this.tvAppliedText = tvAppliedText;
    this.tvApplyBtn = tvApplyBtn;
    this.tvCapped = tvCapped;
    this.tvCharge = tvCharge;
    this.tvDaily = tvDaily;
    this.tvDetail = tvDetail;
    this.tvEuro = tvEuro;
    this.tvMenuTitle = tvMenuTitle;
    this.tvNetwork = tvNetwork;
    this.tvNetworkDetail = tvNetworkDetail;
    this.tvNetworkRemark = tvNetworkRemark;
    this.tvRemark = tvRemark;
    this.tvRemarkTitle = tvRemarkTitle;
    this.tvSearchLocation = tvSearchLocation;
    this.tvTcLink = tvTcLink;
    this.tvTcTitle = tvTcTitle;
    this.tvTitleAfter = tvTitleAfter;
    this.tvTitleCapped = tvTitleCapped;
    this.tvTitleEuro = tvTitleEuro;
    this.tvTitleNetwork = tvTitleNetwork;
  }

  /**
   * Returns the same object that was passed to bind, cast to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root is inflated detached, so it gets no parent-derived layout params, and
   * the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentRoamPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoamPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params suited to it. Attaching is
    // always left to addView below, so the returned root is the layout's own root view and never
    // the parent.
    View root = inflater.inflate(R.layout.fragment_roam_plan, parent, false);
    if (attachToParent) {
      // Passing true for attachToParent with a null parent fails here with a NullPointerException,
      // so callers that pass true must also pass a parent.
      parent.addView(root);
    }
    // If a child is missing, bind throws after inflation, and by then the tree has already been
    // added to the parent when attachToParent was true.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a LinearLayout and that holds all 32 ids. findViewById
   * searches the root and its descendants, so an id may sit at any depth.
   */
  @NonNull
  public static FragmentRoamPlanBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    // The labeled block turns each failed lookup into a jump past the return to the error code
    // below; control leaves the block without returning only through one of these breaks. Example:
    // if the layout lacks tv_charge, the first fifteen lookups succeed, id is set to
    // R.id.tv_charge, the null check breaks, and the exception message names tv_charge.
    missingId: {
      id = R.id.divider;
      // If a view is found under this id but is of another class, the cast throws
      // ClassCastException instead of reaching the missing-id path; the same holds for every
      // lookup below.
      LinearLayout divider = (LinearLayout) rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.imageView16;
      ImageView imageView16 = (ImageView) rootView.findViewById(id);
      if (imageView16 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_tc;
      LinearLayout llTc = (LinearLayout) rootView.findViewById(id);
      if (llTc == null) {
        break missingId;
      }

      id = R.id.rl_after;
      RelativeLayout rlAfter = (RelativeLayout) rootView.findViewById(id);
      if (rlAfter == null) {
        break missingId;
      }

      id = R.id.rl_back_btn;
      RelativeLayout rlBackBtn = (RelativeLayout) rootView.findViewById(id);
      if (rlBackBtn == null) {
        break missingId;
      }

      id = R.id.rl_capped;
      RelativeLayout rlCapped = (RelativeLayout) rootView.findViewById(id);
      if (rlCapped == null) {
        break missingId;
      }

      id = R.id.rl_euro;
      RelativeLayout rlEuro = (RelativeLayout) rootView.findViewById(id);
      if (rlEuro == null) {
        break missingId;
      }

      id = R.id.rl_network;
      RelativeLayout rlNetwork = (RelativeLayout) rootView.findViewById(id);
      if (rlNetwork == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = (RelativeLayout) rootView.findViewById(id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.rl_wifi;
      LinearLayout rlWifi = (LinearLayout) rootView.findViewById(id);
      if (rlWifi == null) {
        break missingId;
      }

      id = R.id.tv_after;
      TextView tvAfter = (TextView) rootView.findViewById(id);
      if (tvAfter == null) {
        break missingId;
      }

      id = R.id.tv_applied_text;
      TextView tvAppliedText = (TextView) rootView.findViewById(id);
      if (tvAppliedText == null) {
        break missingId;
      }

      id = R.id.tv_apply_btn;
      TextView tvApplyBtn = (TextView) rootView.findViewById(id);
      if (tvApplyBtn == null) {
        break missingId;
      }

      id = R.id.tv_capped;
      TextView tvCapped = (TextView) rootView.findViewById(id);
      if (tvCapped == null) {
        break missingId;
      }

      id = R.id.tv_charge;
      TextView tvCharge = (TextView) rootView.findViewById(id);
      if (tvCharge == null) {
        break missingId;
      }

      id = R.id.tv_daily;
      TextView tvDaily = (TextView) rootView.findViewById(id);
      if (tvDaily == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = (TextView) rootView.findViewById(id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_euro;
      TextView tvEuro = (TextView) rootView.findViewById(id);
      if (tvEuro == null) {
        break missingId;
      }

      id = R.id.tv_menu_title;
      TextView tvMenuTitle = (TextView) rootView.findViewById(id);
      if (tvMenuTitle == null) {
        break missingId;
      }

      id = R.id.tv_network;
      TextView tvNetwork = (TextView) rootView.findViewById(id);
      if (tvNetwork == null) {
        break missingId;
      }

      id = R.id.tv_network_detail;
      TextView tvNetworkDetail = (TextView) rootView.findViewById(id);
      if (tvNetworkDetail == null) {
        break missingId;
      }

      id = R.id.tv_network_remark;
      TextView tvNetworkRemark = (TextView) rootView.findViewById(id);
      if (tvNetworkRemark == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = (TextView) rootView.findViewById(id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_remark_title;
      TextView tvRemarkTitle = (TextView) rootView.findViewById(id);
      if (tvRemarkTitle == null) {
        break missingId;
      }

      id = R.id.tv_search_location;
      TextView tvSearchLocation = (TextView) rootView.findViewById(id);
      if (tvSearchLocation == null) {
        break missingId;
      }

      id = R.id.tv_tc_link;
      TextView tvTcLink = (TextView) rootView.findViewById(id);
      if (tvTcLink == null) {
        break missingId;
      }

      id = R.id.tv_tc_title;
      TextView tvTcTitle = (TextView) rootView.findViewById(id);
      if (tvTcTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_after;
      TextView tvTitleAfter = (TextView) rootView.findViewById(id);
      if (tvTitleAfter == null) {
        break missingId;
      }

      id = R.id.tv_title_capped;
      TextView tvTitleCapped = (TextView) rootView.findViewById(id);
      if (tvTitleCapped == null) {
        break missingId;
      }

      id = R.id.tv_title_euro;
      TextView tvTitleEuro = (TextView) rootView.findViewById(id);
      if (tvTitleEuro == null) {
        break missingId;
      }

      id = R.id.tv_title_network;
      TextView tvTitleNetwork = (TextView) rootView.findViewById(id);
      if (tvTitleNetwork == null) {
        break missingId;
      }

      // Reached only after all 32 lookups returned non-null. The cast of rootView itself happens
      // only here, so a root that is not a LinearLayout throws ClassCastException at this point.
      return new FragmentRoamPlanBinding((LinearLayout) rootView, divider, imageView16, ivBack,
          llTc, rlAfter, rlBackBtn, rlCapped, rlEuro, rlNetwork, rlTop, rlWifi, tvAfter,
          tvAppliedText, tvApplyBtn, tvCapped, tvCharge, tvDaily, tvDetail, tvEuro, tvMenuTitle,
          tvNetwork, tvNetworkDetail, tvNetworkRemark, tvRemark, tvRemarkTitle, tvSearchLocation,
          tvTcLink, tvTcTitle, tvTitleAfter, tvTitleCapped, tvTitleEuro, tvTitleNetwork);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows a readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, so callers that want to catch a missing view
    // must catch that type. The message names only the first missing id, even when several are
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
