/*
 * Gives typed access to the views of the segment_pay_2 layout, whose root is a RelativeLayout. An
 * instance comes either from inflate, which builds the layout and passes the new view on, or from
 * bind with a view that is already inflated. bind looks up each of the nine child views by ID and
 * stops at the first absent one with an exception that names it. All references are final, so they
 * stay tied to the one view tree they were found in.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class SegmentPay2Binding implements ViewBinding {
  /**
   * Private and returned by getRoot. bind casts the view it was given, so this is the same object
   * passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivOutterC;

  @NonNull
  public final LinearLayout llOnlinepayBtn;

  @NonNull
  public final RelativeLayout rlPay;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final TextView tvGetLatestBill;

  @NonNull
  public final TextView tvOnlinepayBtn;

  @NonNull
  public final AppCompatTextView tvPay;

  @NonNull
  public final AppCompatTextView tvPaydate;

  @NonNull
  public final TextView tvTitlePay;

  /**
   * Private, so the only way to get an instance is bind, which checks that every argument is
   * non-null before calling this.
   */
  private SegmentPay2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView ivOutterC,
      @NonNull LinearLayout llOnlinepayBtn, @NonNull RelativeLayout rlPay,
      @NonNull AppCompatTextView tvDesc, @NonNull TextView tvGetLatestBill,
      @NonNull TextView tvOnlinepayBtn, @NonNull AppCompatTextView tvPay,
      @NonNull AppCompatTextView tvPaydate, @NonNull TextView tvTitlePay) {
    this.rootView = rootView;
    this.ivOutterC = ivOutterC;
    this.llOnlinepayBtn = llOnlinepayBtn;
    this.rlPay = rlPay;
    this.tvDesc = tvDesc;
    this.tvGetLatestBill = tvGetLatestBill;
    this.tvOnlinepayBtn = tvOnlinepayBtn;
    this.tvPay = tvPay;
    this.tvPaydate = tvPaydate;
    this.tvTitlePay = tvTitlePay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SegmentPay2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no LayoutParams from a container and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SegmentPay2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing false lets the inflater build LayoutParams from parent, yet it
    // returns the inflated view rather than parent. Adding the view by hand keeps that return
    // value.
    View root = inflater.inflate(R.layout.segment_pay_2, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SegmentPay2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first missing view's
    // ID. For example, if iv_outter_c, ll_onlinepay_btn and rl_pay are found but tv_desc is not,
    // the block exits there and the error names tv_desc.
    missingId: {
      id = R.id.iv_outter_c;
      ImageView ivOutterC = rootView.findViewById(id);
      if (ivOutterC == null) {
        break missingId;
      }

      id = R.id.ll_onlinepay_btn;
      LinearLayout llOnlinepayBtn = rootView.findViewById(id);
      if (llOnlinepayBtn == null) {
        break missingId;
      }

      id = R.id.rl_pay;
      RelativeLayout rlPay = rootView.findViewById(id);
      if (rlPay == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_get_latest_bill;
      TextView tvGetLatestBill = rootView.findViewById(id);
      if (tvGetLatestBill == null) {
        break missingId;
      }

      id = R.id.tv_onlinepay_btn;
      TextView tvOnlinepayBtn = rootView.findViewById(id);
      if (tvOnlinepayBtn == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      AppCompatTextView tvPay = rootView.findViewById(id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tv_paydate;
      AppCompatTextView tvPaydate = rootView.findViewById(id);
      if (tvPaydate == null) {
        break missingId;
      }

      id = R.id.tv_title_pay;
      TextView tvTitlePay = rootView.findViewById(id);
      if (tvTitlePay == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout. It runs only after
      // all nine lookups have succeeded.
      return new SegmentPay2Binding((RelativeLayout) rootView, ivOutterC, llOnlinepayBtn, rlPay,
          tvDesc, tvGetLatestBill, tvOnlinepayBtn, tvPay, tvPaydate, tvTitlePay);
    }
    // Turns the numeric ID into its readable resource name, so the message says which layout entry
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
