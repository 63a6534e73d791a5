/*
 * Gives typed access to the twelve child views of the segment_pay layout, whose root is a
 * RelativeLayout. Unlike segment_pay_2, it uses plain TextViews and adds two ImageViews, a
 * detail-button container and a balance field. inflate creates the view tree and delegates to
 * bind. bind can also wrap a tree inflated elsewhere, provided it contains every listed ID. The
 * lookups run in a fixed order, and the first ID not found aborts binding with an exception that
 * names it, so a partial binding is never returned.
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

public final class SegmentPayBinding implements ViewBinding {
  /**
   * The same object passed to bind, typed as RelativeLayout by the cast in bind and returned by
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names mirror the layout IDs, so imageView, imageView11 and textView5 map directly to
   * those IDs.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final LinearLayout llBtnPayDetail;

  @NonNull
  public final LinearLayout llOnlinepayBtn;

  @NonNull
  public final RelativeLayout rlPay;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvOnlinepayBtn;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvPaydate;

  @NonNull
  public final TextView tvTitlePay;

  @NonNull
  public final TextView tvTitlePaydate;

  private SegmentPayBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull ImageView imageView11, @NonNull LinearLayout llBtnPayDetail,
      @NonNull LinearLayout llOnlinepayBtn, @NonNull RelativeLayout rlPay,
      @NonNull TextView textView5, @NonNull TextView tvBalance, @NonNull TextView tvOnlinepayBtn,
      @NonNull TextView tvPay, @NonNull TextView tvPaydate, @NonNull TextView tvTitlePay,
      @NonNull TextView tvTitlePaydate) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.imageView11 = imageView11;
    this.llBtnPayDetail = llBtnPayDetail;
    this.llOnlinepayBtn = llOnlinepayBtn;
    this.rlPay = rlPay;
    this.textView5 = textView5;
    this.tvBalance = tvBalance;
    this.tvOnlinepayBtn = tvOnlinepayBtn;
    this.tvPay = tvPay;
    this.tvPaydate = tvPaydate;
    this.tvTitlePay = tvTitlePay;
    this.tvTitlePaydate = tvTitlePaydate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SegmentPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent. The layout's root LayoutParams are not resolved against any
    // container, and the result is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SegmentPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so LayoutParams can be built for it. Attaching is done separately,
    // so the inflated view, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.segment_pay, parent, false);
    // If attachToParent is true, a null parent causes a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SegmentPayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set
    // to the failing ID. For example, if the first four views resolve and rl_pay does not, id
    // equals R.id.rl_pay when control leaves the block.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView11;
      ImageView imageView11 = rootView.findViewById(id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.ll_btn_pay_detail;
      LinearLayout llBtnPayDetail = rootView.findViewById(id);
      if (llBtnPayDetail == null) {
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

      id = R.id.textView5;
      TextView textView5 = rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = rootView.findViewById(id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_onlinepay_btn;
      TextView tvOnlinepayBtn = rootView.findViewById(id);
      if (tvOnlinepayBtn == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      TextView tvPay = rootView.findViewById(id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tv_paydate;
      TextView tvPaydate = rootView.findViewById(id);
      if (tvPaydate == null) {
        break missingId;
      }

      id = R.id.tv_title_pay;
      TextView tvTitlePay = rootView.findViewById(id);
      if (tvTitlePay == null) {
        break missingId;
      }

      id = R.id.tv_title_paydate;
      TextView tvTitlePaydate = rootView.findViewById(id);
      if (tvTitlePaydate == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. A root that is not a RelativeLayout makes
      // the cast throw ClassCastException here.
      return new SegmentPayBinding((RelativeLayout) rootView, imageView, imageView11,
          llBtnPayDetail, llOnlinepayBtn, rlPay, textView5, tvBalance, tvOnlinepayBtn, tvPay,
          tvPaydate, tvTitlePay, tvTitlePaydate);
    }
    // getResourceName turns the stored ID into its full resource name, so the message identifies
    // exactly which view the layout lacks. Only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
