/*
 * Binds the views of the fragment_bill_usage layout: a RelativeLayout root, a back icon, a
 * NestedScrollView, a SmartRefreshLayout, a content container, two TextViews and a nested binding
 * for an included segment. inflate builds the tree and hands it to bind. bind must find all seven
 * ids before the private constructor runs, so every field is non-null.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentBillUsageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final NestedScrollView nsvContainer;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlContent;

  /**
   * Holds a SegmentPay2Binding for the included view with id rl_segment_pay rather than the view
   * itself; that segment's views are reached through this nested binding.
   */
  @NonNull
  public final SegmentPay2Binding rlSegmentPay;

  @NonNull
  public final TextView tvPaymentMethods;

  @NonNull
  public final TextView tvViewOldBills;

  private FragmentBillUsageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull NestedScrollView nsvContainer, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RelativeLayout rlContent, @NonNull SegmentPay2Binding rlSegmentPay,
      @NonNull TextView tvPaymentMethods, @NonNull TextView tvViewOldBills) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.nsvContainer = nsvContainer;
    this.refreshLayout = refreshLayout;
    this.rlContent = rlContent;
    this.rlSegmentPay = rlSegmentPay;
    this.tvPaymentMethods = tvPaymentMethods;
    this.tvViewOldBills = tvViewOldBills;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBillUsageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBillUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false even when attachToParent is true; attaching happens next and
    // needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.fragment_bill_usage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBillUsageBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first one missing leaves the block with its id.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.nsv_container;
      NestedScrollView nsvContainer = (NestedScrollView) rootView.findViewById(id);
      if (nsvContainer == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = (RelativeLayout) rootView.findViewById(id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.rl_segment_pay;
      // Looked up as a plain View because the included layout is handed whole to
      // SegmentPay2Binding.bind below.
      View rlSegmentPay = rootView.findViewById(id);
      if (rlSegmentPay == null) {
        break missingId;
      }
      // Runs after the null check, so that bind never receives null; any checks it makes on the
      // included subtree happen here, before tv_payment_methods and tv_view_old_bills are looked
      // up.
      SegmentPay2Binding binding_rlSegmentPay = SegmentPay2Binding.bind(rlSegmentPay);

      id = R.id.tv_payment_methods;
      TextView tvPaymentMethods = (TextView) rootView.findViewById(id);
      if (tvPaymentMethods == null) {
        break missingId;
      }

      id = R.id.tv_view_old_bills;
      TextView tvViewOldBills = (TextView) rootView.findViewById(id);
      if (tvViewOldBills == null) {
        break missingId;
      }

      return new FragmentBillUsageBinding((RelativeLayout) rootView, ivBack, nsvContainer,
          refreshLayout, rlContent, binding_rlSegmentPay, tvPaymentMethods, tvViewOldBills);
    }
    // id is the first one that came back null; for example, if iv_back is found but the scroll
    // view is not, the message names nsv_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
