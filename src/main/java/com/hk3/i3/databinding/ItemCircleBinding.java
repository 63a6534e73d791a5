/*
 * Binds the item_circle layout: a RelativeLayout root plus 15 child views, namely five images, two
 * linear and four relative containers, and four text views. Callers get an instance either from
 * inflate, which inflates detached and attaches only on request, or from bind on a view tree
 * inflated elsewhere. bind requires all 15 ids and either returns a fully populated binding or
 * throws naming the first missing one.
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

public final class ItemCircleBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns this exact view typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView ivIndicatorC;

  @NonNull
  public final ImageView ivInnerC;

  @NonNull
  public final ImageView ivOutterC;

  @NonNull
  public final ImageView ivRingC;

  @NonNull
  public final LinearLayout llBtnDataDetail;

  @NonNull
  public final LinearLayout llCircleDetaildata;

  @NonNull
  public final RelativeLayout rlCircle;

  @NonNull
  public final RelativeLayout rlCircleTxt;

  @NonNull
  public final RelativeLayout rlMainCircle;

  /**
   * bind fills this from R.id.rl_unlimted_circle, so renaming the field alone leaves the looked-up
   * id unchanged.
   */
  @NonNull
  public final RelativeLayout rlUnlimtedCircle;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView tvCircleData;

  @NonNull
  public final TextView tvCircleTotaldata;

  @NonNull
  public final TextView tvCircleUsed;

  /**
   * Private, so every instance comes from bind with all 15 views already found under the given
   * root.
   */
  private ItemCircleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView2,
      @NonNull ImageView ivIndicatorC, @NonNull ImageView ivInnerC, @NonNull ImageView ivOutterC,
      @NonNull ImageView ivRingC, @NonNull LinearLayout llBtnDataDetail,
      @NonNull LinearLayout llCircleDetaildata, @NonNull RelativeLayout rlCircle,
      @NonNull RelativeLayout rlCircleTxt, @NonNull RelativeLayout rlMainCircle,
      @NonNull RelativeLayout rlUnlimtedCircle, @NonNull TextView textView5,
      @NonNull TextView tvCircleData, @NonNull TextView tvCircleTotaldata,
      @NonNull TextView tvCircleUsed) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.ivIndicatorC = ivIndicatorC;
    this.ivInnerC = ivInnerC;
    this.ivOutterC = ivOutterC;
    this.ivRingC = ivRingC;
    this.llBtnDataDetail = llBtnDataDetail;
    this.llCircleDetaildata = llCircleDetaildata;
    this.rlCircle = rlCircle;
    this.rlCircleTxt = rlCircleTxt;
    this.rlMainCircle = rlMainCircle;
    this.rlUnlimtedCircle = rlUnlimtedCircle;
    this.textView5 = textView5;
    this.tvCircleData = tvCircleData;
    this.tvCircleTotaldata = tvCircleTotaldata;
    this.tvCircleUsed = tvCircleUsed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCircleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, which leaves the returned root unattached and without
    // parent-generated LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the inflated root; attaching, if wanted, is
    // done by hand on the next lines.
    View root = inflater.inflate(R.layout.item_circle, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here, because addView is called on
      // the parent without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCircleBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // The id left in id when this block is exited is the one reported below.
    missingId: {
      // imageView2 is checked first, so a layout without it fails before any other id is examined,
      // even if later ids are missing as well.
      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.iv_indicator_c;
      ImageView ivIndicatorC = rootView.findViewById(id);
      if (ivIndicatorC == null) {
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

      id = R.id.iv_ring_c;
      ImageView ivRingC = rootView.findViewById(id);
      if (ivRingC == null) {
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

      id = R.id.rl_unlimted_circle;
      RelativeLayout rlUnlimtedCircle = rootView.findViewById(id);
      if (rlUnlimtedCircle == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.tv_circle_data;
      TextView tvCircleData = rootView.findViewById(id);
      if (tvCircleData == null) {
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

      // Runs only after all 15 lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ItemCircleBinding((RelativeLayout) rootView, imageView2, ivIndicatorC, ivInnerC,
          ivOutterC, ivRingC, llBtnDataDetail, llCircleDetaildata, rlCircle, rlCircleTxt,
          rlMainCircle, rlUnlimtedCircle, textView5, tvCircleData, tvCircleTotaldata, tvCircleUsed);
    }
    // Converts the integer id back to its resource name so the message identifies the layout
    // element rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
