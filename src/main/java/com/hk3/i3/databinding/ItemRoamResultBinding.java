/*
 * Binds the item_roam_result layout, keeping its LinearLayout root and six required children: two
 * RelativeLayouts, two TextViews and two AppCompatTextViews. Inflation goes through either inflate
 * overload and ends in bind. bind finds the children by id in a fixed order and constructs the
 * binding only when all six are present. A single missing child makes it throw an exception that
 * names that id.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class ItemRoamResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from rl_charge; rlPlan below comes from rl_plan.
   */
  @NonNull
  public final RelativeLayout rlCharge;

  @NonNull
  public final RelativeLayout rlPlan;

  @NonNull
  public final TextView tvCharge;

  /**
   * Declared as AppCompatTextView, unlike tvCharge and tvDaily, so the view with id tv_content
   * must be an AppCompatTextView.
   */
  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final TextView tvDaily;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so the only way to obtain an instance is bind, which guarantees all six references
   * are non-null.
   */
  private ItemRoamResultBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlCharge,
      @NonNull RelativeLayout rlPlan, @NonNull TextView tvCharge,
      @NonNull AppCompatTextView tvContent, @NonNull TextView tvDaily,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.rlCharge = rlCharge;
    this.rlPlan = rlPlan;
    this.tvCharge = tvCharge;
    this.tvContent = tvContent;
    this.tvDaily = tvDaily;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoamResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoamResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned view is the row root; addView below
    // attaches it only when requested.
    View root = inflater.inflate(R.layout.item_roam_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoamResultBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error below.
    int id;
    missingId: {
      // Lookups run rl_charge, rl_plan, tv_charge, tv_content, tv_daily, tv_title. With tv_charge
      // and tv_title both missing, the exception names tv_charge and tv_title is never looked up.
      id = R.id.rl_charge;
      RelativeLayout rlCharge = rootView.findViewById(id);
      if (rlCharge == null) {
        break missingId;
      }

      id = R.id.rl_plan;
      RelativeLayout rlPlan = rootView.findViewById(id);
      if (rlPlan == null) {
        break missingId;
      }

      id = R.id.tv_charge;
      TextView tvCharge = rootView.findViewById(id);
      if (tvCharge == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_daily;
      TextView tvDaily = rootView.findViewById(id);
      if (tvDaily == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // A tv_title view that is a plain TextView rather than an AppCompatTextView throws
      // ClassCastException at this assignment.
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemRoamResultBinding((LinearLayout) rootView, rlCharge, rlPlan, tvCharge,
          tvContent, tvDaily, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
