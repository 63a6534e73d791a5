/*
 * Wraps an inflated item_circle_3 layout so its RelativeLayout root and 22 child views are reached
 * through final fields instead of repeated findViewById calls. Both inflate overloads inflate the
 * layout detached, add it to the parent only on request, and pass the root to bind. bind is the
 * only caller of the private constructor. It either returns a binding whose fields all refer to
 * views inside that root, or throws naming the first id it could not find.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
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

public final class ItemCircle3Binding implements ViewBinding {
  /**
   * bind casts the view it receives to RelativeLayout, so the layout's top-level element must be a
   * RelativeLayout or the cast throws ClassCastException before any binding exists.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The element at R.id.cpv must be this app-defined progress view or a subclass, because bind
   * assigns the findViewById result to this type and a mismatch throws ClassCastException.
   */
  @NonNull
  public final CircleProgressView cpv;

  @NonNull
  public final FrameLayout flCurrent;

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
  public final RelativeLayout rlCurrent;

  @NonNull
  public final RelativeLayout rlMainCircle;

  @NonNull
  public final TextView textView5;

  /**
   * Typed as AppCompatTextView, so the element at tv_circle_name must be one or a subclass for the
   * lookup in bind to succeed.
   */
  @NonNull
  public final AppCompatTextView tvCircleName;

  @NonNull
  public final TextView tvCircleTotaldata;

  @NonNull
  public final TextView tvCircleUsed;

  @NonNull
  public final AppCompatTextView tvCurrent;

  @NonNull
  public final AppCompatTextView tvCurrent2;

  @NonNull
  public final TextView tvCutoff;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final WebView wvContent;

  /**
   * Does no checking of its own and only stores references; bind has already verified that every
   * argument is a non-null view under the same root.
   */
  private ItemCircle3Binding(@NonNull RelativeLayout rootView, @NonNull CircleProgressView cpv,
      @NonNull FrameLayout flCurrent, @NonNull ImageView imageView2, @NonNull ImageView ivInnerC,
      @NonNull ImageView ivOutterC, @NonNull LinearLayout llBtnDataDetail,
      @NonNull LinearLayout llCircleDetaildata, @NonNull RelativeLayout rlCircle,
      @NonNull RelativeLayout rlCircleShadow, @NonNull RelativeLayout rlCircleTxt,
      @NonNull RelativeLayout rlCurrent, @NonNull RelativeLayout rlMainCircle,
      @NonNull TextView textView5, @NonNull AppCompatTextView tvCircleName,
      @NonNull TextView tvCircleTotaldata, @NonNull TextView tvCircleUsed,
      @NonNull AppCompatTextView tvCurrent, @NonNull AppCompatTextView tvCurrent2,
      @NonNull TextView tvCutoff, @NonNull AppCompatTextView tvDesc, @NonNull TextView tvUnit,
      @NonNull WebView wvContent) {
    this.rootView = rootView;
    this.cpv = cpv;
    this.flCurrent = flCurrent;
    this.imageView2 = imageView2;
    this.ivInnerC = ivInnerC;
    this.ivOutterC = ivOutterC;
    this.llBtnDataDetail = llBtnDataDetail;
    this.llCircleDetaildata = llCircleDetaildata;
    this.rlCircle = rlCircle;
    this.rlCircleShadow = rlCircleShadow;
    this.rlCircleTxt = rlCircleTxt;
    this.rlCurrent = rlCurrent;
    this.rlMainCircle = rlMainCircle;
    this.textView5 = textView5;
    this.tvCircleName = tvCircleName;
    this.tvCircleTotaldata = tvCircleTotaldata;
    this.tvCircleUsed = tvCircleUsed;
    this.tvCurrent = tvCurrent;
    this.tvCurrent2 = tvCurrent2;
    this.tvCutoff = tvCutoff;
    this.tvDesc = tvDesc;
    this.tvUnit = tvUnit;
    this.wvContent = wvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes get no LayoutParams until the caller adds the
   * view to a container.
   */
  @NonNull
  public static ItemCircle3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCircle3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies LayoutParams and this call returns
    // the inflated root rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.item_circle_3, parent, false);
    // attachToParent set to true requires a non-null parent, since addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCircle3Binding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still naming the missing view, which
    // skips the return below and reaches the throw.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so a layout lacking both cpv
      // and tv_unit is reported as missing cpv only.
      id = R.id.cpv;
      CircleProgressView cpv = rootView.findViewById(id);
      if (cpv == null) {
        break missingId;
      }

      id = R.id.fl_current;
      FrameLayout flCurrent = rootView.findViewById(id);
      if (flCurrent == null) {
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

      id = R.id.rl_current;
      RelativeLayout rlCurrent = rootView.findViewById(id);
      if (rlCurrent == null) {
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
      AppCompatTextView tvCurrent = rootView.findViewById(id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tv_current_2;
      AppCompatTextView tvCurrent2 = rootView.findViewById(id);
      if (tvCurrent2 == null) {
        break missingId;
      }

      id = R.id.tv_cutoff;
      TextView tvCutoff = rootView.findViewById(id);
      if (tvCutoff == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = rootView.findViewById(id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.wv_content;
      WebView wvContent = rootView.findViewById(id);
      if (wvContent == null) {
        break missingId;
      }

      // Reached only when all 22 lookups returned non-null.
      return new ItemCircle3Binding((RelativeLayout) rootView, cpv, flCurrent, imageView2, ivInnerC,
          ivOutterC, llBtnDataDetail, llCircleDetaildata, rlCircle, rlCircleShadow, rlCircleTxt,
          rlCurrent, rlMainCircle, textView5, tvCircleName, tvCircleTotaldata, tvCircleUsed,
          tvCurrent, tvCurrent2, tvCutoff, tvDesc, tvUnit, wvContent);
    }
    // getResourceName turns the integer id into its package:type/entry form, so a missing tv_unit
    // gives a message ending in id/tv_unit; an id it cannot resolve raises
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception rather than returning null keeps bind's @NonNull result free of
    // null checks for callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
