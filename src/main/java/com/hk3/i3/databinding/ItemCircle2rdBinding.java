/*
 * Binds the item_circle_2rd layout: a RelativeLayout root with 17 children found by ID, each
 * exposed as a final field. The children are a CircleProgressView, three ImageViews, two
 * LinearLayouts, four RelativeLayouts and seven text views, one of which is an AppCompatTextView.
 * The inflate methods build the view tree from the resource and pass its root to bind, which also
 * accepts views inflated elsewhere. bind returns only when every child is present; otherwise it
 * throws a NullPointerException naming the first missing ID.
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
import com.hk3.i3.View.CircleProgressView;

public final class ItemCircle2rdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as CircleProgressView, so a view of another class under R.id.cpv makes bind throw
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final CircleProgressView cpv;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView ivInnerC;

  @NonNull
  public final ImageView ivOutterC;

  @NonNull
  public final LinearLayout llBtnDataDetail;

  @NonNull
  public final LinearLayout llCircleDetaildata;

  @NonNull
  public final RelativeLayout rlCircle;

  @NonNull
  public final RelativeLayout rlCircleShadow;

  @NonNull
  public final RelativeLayout rlCircleTxt;

  @NonNull
  public final RelativeLayout rlMainCircle;

  @NonNull
  public final TextView textView5;

  /**
   * The only AppCompatTextView field; the other six text fields are plain TextView, so only this
   * one offers AppCompatTextView methods without a cast.
   */
  @NonNull
  public final AppCompatTextView tvCircleName;

  @NonNull
  public final TextView tvCircleTotaldata;

  @NonNull
  public final TextView tvCircleUsed;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvCutoff;

  @NonNull
  public final TextView tvUnit;

  /**
   * Takes the root and 17 children by position. Many share the TextView or RelativeLayout type, so
   * reordering these parameters without updating the call in bind would still compile but would
   * wire fields to the wrong views.
   */
  private ItemCircle2rdBinding(@NonNull RelativeLayout rootView, @NonNull CircleProgressView cpv,
      @NonNull ImageView imageView2, @NonNull ImageView ivInnerC, @NonNull ImageView ivOutterC,
      @NonNull LinearLayout llBtnDataDetail, @NonNull LinearLayout llCircleDetaildata,
      @NonNull RelativeLayout rlCircle, @NonNull RelativeLayout rlCircleShadow,
      @NonNull RelativeLayout rlCircleTxt, @NonNull RelativeLayout rlMainCircle,
      @NonNull TextView textView5, @NonNull AppCompatTextView tvCircleName,
      @NonNull TextView tvCircleTotaldata, @NonNull TextView tvCircleUsed,
      @NonNull TextView tvCurrent, @NonNull TextView tvCutoff, @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.cpv = cpv;
    this.imageView2 = imageView2;
    this.ivInnerC = ivInnerC;
    this.ivOutterC = ivOutterC;
    this.llBtnDataDetail = llBtnDataDetail;
    this.llCircleDetaildata = llCircleDetaildata;
    this.rlCircle = rlCircle;
    this.rlCircleShadow = rlCircleShadow;
    this.rlCircleTxt = rlCircleTxt;
    this.rlMainCircle = rlMainCircle;
    this.textView5 = textView5;
    this.tvCircleName = tvCircleName;
    this.tvCircleTotaldata = tvCircleTotaldata;
    this.tvCircleUsed = tvCircleUsed;
    this.tvCurrent = tvCurrent;
    this.tvCutoff = tvCutoff;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCircle2rdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCircle2rdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the inflater returns the RelativeLayout root that bind expects;
    // the parent is used only for layout params.
    View root = inflater.inflate(R.layout.item_circle_2rd, parent, false);
    // A true flag with a null parent throws NullPointerException from addView. The view is
    // attached before bind, so if bind then throws, the parent keeps the view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCircle2rdBinding bind(@NonNull View rootView) {
    // Look up each required child; a missing one breaks out to the error below.
    int id;
    // Checks run in field order from cpv through tv_unit, and id tracks the current one so a break
    // leaves it naming the absent view. For example, a layout lacking both tv_current and tv_unit
    // reports tv_current.
    missingId: {
      id = R.id.cpv;
      CircleProgressView cpv = rootView.findViewById(id);
      if (cpv == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.iv_inner_c;
      ImageView ivInnerC = rootView.findViewById(id);
      if (ivInnerC == null) {
        break missingId;
      }

      id = R.id.iv_outter_c;
      ImageView ivOutterC = rootView.findViewById(id);
      if (ivOutterC == null) {
        break missingId;
      }

      id = R.id.ll_btn_data_detail;
      LinearLayout llBtnDataDetail = rootView.findViewById(id);
      if (llBtnDataDetail == null) {
        break missingId;
      }

      id = R.id.ll_circle_detaildata;
      LinearLayout llCircleDetaildata = rootView.findViewById(id);
      if (llCircleDetaildata == null) {
        break missingId;
      }

      id = R.id.rl_circle;
      RelativeLayout rlCircle = rootView.findViewById(id);
      if (rlCircle == null) {
        break missingId;
      }

      id = R.id.rl_circle_shadow;
      RelativeLayout rlCircleShadow = rootView.findViewById(id);
      if (rlCircleShadow == null) {
        break missingId;
      }

      id = R.id.rl_circle_txt;
      RelativeLayout rlCircleTxt = rootView.findViewById(id);
      if (rlCircleTxt == null) {
        break missingId;
      }

      id = R.id.rl_main_circle;
      RelativeLayout rlMainCircle = rootView.findViewById(id);
      if (rlMainCircle == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.tv_circle_name;
      AppCompatTextView tvCircleName = rootView.findViewById(id);
      if (tvCircleName == null) {
        break missingId;
      }

      id = R.id.tv_circle_totaldata;
      TextView tvCircleTotaldata = rootView.findViewById(id);
      if (tvCircleTotaldata == null) {
        break missingId;
      }

      id = R.id.tv_circle_used;
      TextView tvCircleUsed = rootView.findViewById(id);
      if (tvCircleUsed == null) {
        break missingId;
      }

      id = R.id.tv_current;
      TextView tvCurrent = rootView.findViewById(id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tv_cutoff;
      TextView tvCutoff = rootView.findViewById(id);
      if (tvCutoff == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = rootView.findViewById(id);
      if (tvUnit == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all 17 lookups succeed, so a missing child
      // is reported ahead of a wrong root type.
      return new ItemCircle2rdBinding((RelativeLayout) rootView, cpv, imageView2, ivInnerC,
          ivOutterC, llBtnDataDetail, llCircleDetaildata, rlCircle, rlCircleShadow, rlCircleTxt,
          rlMainCircle, textView5, tvCircleName, tvCircleTotaldata, tvCircleUsed, tvCurrent,
          tvCutoff, tvUnit);
    }
    // The resource name is in package:type/entry form, so a missing tv_unit gives a message ending
    // in :id/tv_unit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
