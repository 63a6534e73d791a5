/*
 * Binds the three AppCompatTextViews of the fragment_bottom_sheet_reward_redeemed layout, whose
 * root is a LinearLayout. inflate builds the tree, and bind must find tv_account_id, tv_msisdn and
 * tv_reward_coupon before the private constructor stores them.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class FragmentBottomSheetRewardRedeemedBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, unlike the RelativeLayout roots of the other bindings here, so getRoot
   * returns a LinearLayout and bind casts to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvAccountId;

  @NonNull
  public final AppCompatTextView tvMsisdn;

  @NonNull
  public final AppCompatTextView tvRewardCoupon;

  private FragmentBottomSheetRewardRedeemedBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvAccountId, @NonNull AppCompatTextView tvMsisdn,
      @NonNull AppCompatTextView tvRewardCoupon) {
    this.rootView = rootView;
    this.tvAccountId = tvAccountId;
    this.tvMsisdn = tvMsisdn;
    this.tvRewardCoupon = tvRewardCoupon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomSheetRewardRedeemedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSheetRewardRedeemedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false; a true attachToParent needs a non-null parent, and the root is
    // added to it before bind checks the three ids.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_reward_redeemed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetRewardRedeemedBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first one missing leaves the block with its id.
    int id;
    missingId: {
      id = R.id.tv_account_id;
      AppCompatTextView tvAccountId = (AppCompatTextView) rootView.findViewById(id);
      if (tvAccountId == null) {
        break missingId;
      }

      id = R.id.tv_msisdn;
      AppCompatTextView tvMsisdn = (AppCompatTextView) rootView.findViewById(id);
      if (tvMsisdn == null) {
        break missingId;
      }

      id = R.id.tv_reward_coupon;
      AppCompatTextView tvRewardCoupon = (AppCompatTextView) rootView.findViewById(id);
      if (tvRewardCoupon == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a LinearLayout; passing one of its children
      // instead throws ClassCastException here.
      return new FragmentBottomSheetRewardRedeemedBinding((LinearLayout) rootView, tvAccountId,
          tvMsisdn, tvRewardCoupon);
    }
    // If only tv_reward_coupon is missing, the first two lookups pass and the message names
    // id/tv_reward_coupon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
