/*
 * Binds the segment_circle layout. inflate builds the RelativeLayout-rooted view tree and passes
 * it to bind. bind looks up four children by id (two LinearLayouts and two AppCompatTextViews),
 * stops with an exception at the first one missing, and otherwise hands them to the private
 * constructor. Only bind reaches that constructor, so each instance holds all four children
 * non-null alongside the root returned by getRoot.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class SegmentCircleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llAddBtn;

  @NonNull
  public final LinearLayout llAreaBelowCircle;

  @NonNull
  public final AppCompatTextView tvAddBtn;

  @NonNull
  public final AppCompatTextView tvMeterDesc;

  /**
   * Parameters come in adjacent pairs of the same type, so swapping two at the call in bind would
   * still compile while binding the wrong views.
   */
  private SegmentCircleBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llAddBtn,
      @NonNull LinearLayout llAreaBelowCircle, @NonNull AppCompatTextView tvAddBtn,
      @NonNull AppCompatTextView tvMeterDesc) {
    this.rootView = rootView;
    this.llAddBtn = llAddBtn;
    this.llAreaBelowCircle = llAreaBelowCircle;
    this.tvAddBtn = tvAddBtn;
    this.tvMeterDesc = tvMeterDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SegmentCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SegmentCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to derive layout params; attaching happens in addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.segment_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SegmentCircleBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id of the
    // lookup that failed.
    int id;
    // If ll_add_btn is present but ll_area_below_circle is not, the second check breaks out with
    // id still set to R.id.ll_area_below_circle, and that name appears in the exception.
    missingId: {
      id = R.id.ll_add_btn;
      LinearLayout llAddBtn = rootView.findViewById(id);
      if (llAddBtn == null) {
        break missingId;
      }

      id = R.id.ll_area_below_circle;
      LinearLayout llAreaBelowCircle = rootView.findViewById(id);
      if (llAreaBelowCircle == null) {
        break missingId;
      }

      id = R.id.tv_add_btn;
      AppCompatTextView tvAddBtn = rootView.findViewById(id);
      if (tvAddBtn == null) {
        break missingId;
      }

      id = R.id.tv_meter_desc;
      AppCompatTextView tvMeterDesc = rootView.findViewById(id);
      if (tvMeterDesc == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a non-RelativeLayout root throws
      // ClassCastException rather than the missing-view error.
      return new SegmentCircleBinding((RelativeLayout) rootView, llAddBtn, llAreaBelowCircle,
          tvAddBtn, tvMeterDesc);
    }
    // getResourceName gives the package:type/entry name of the failed id, which the message then
    // carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
