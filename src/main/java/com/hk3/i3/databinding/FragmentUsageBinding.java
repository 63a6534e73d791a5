/*
 * Binds the fragment_usage layout the same way FragmentUsage2Binding binds fragment_usage_2, with
 * the same field names, types and lookup order. inflate builds the view tree and passes it to
 * bind, which resolves each ID in turn and either returns a binding whose public fields are all
 * non-null or throws naming the first ID it could not find. The binding holds no state beyond
 * these final references, so it can be kept for as long as its views are in use.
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
import com.hk3.i3.View.CircleProgressView;

public final class FragmentUsageBinding implements ViewBinding {
  /**
   * The only field that is private; getRoot returns it under its LinearLayout type rather than as
   * a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleProgressView cpv;

  @NonNull
  public final ImageView imageView13;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView ivBtn;

  @NonNull
  public final ImageView ivInnerC;

  @NonNull
  public final ImageView ivLoadingIcon;

  @NonNull
  public final ImageView ivOutterC;

  @NonNull
  public final RelativeLayout rlAddvalueBtn;

  @NonNull
  public final RelativeLayout rlCircle;

  @NonNull
  public final RelativeLayout rlCircleShadow;

  @NonNull
  public final RelativeLayout rlRemindBtn;

  @NonNull
  public final RelativeLayout rlSolidCircle;

  @NonNull
  public final RelativeLayout rlTxt;

  @NonNull
  public final RelativeLayout rlUnlimtedCircle;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView tv13;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvDate;

  /**
   * Typed as ImageView although its name starts with tv, because bind casts the R.id.tv_icon
   * lookup to ImageView.
   */
  @NonNull
  public final ImageView tvIcon;

  @NonNull
  public final TextView tvMax;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvUnit;

  /**
   * Reachable only from bind; it performs no checks, relying on bind to pass non-null views for
   * every parameter.
   */
  private FragmentUsageBinding(@NonNull LinearLayout rootView, @NonNull CircleProgressView cpv,
      @NonNull ImageView imageView13, @NonNull ImageView iv, @NonNull ImageView ivBtn,
      @NonNull ImageView ivInnerC, @NonNull ImageView ivLoadingIcon, @NonNull ImageView ivOutterC,
      @NonNull RelativeLayout rlAddvalueBtn, @NonNull RelativeLayout rlCircle,
      @NonNull RelativeLayout rlCircleShadow, @NonNull RelativeLayout rlRemindBtn,
      @NonNull RelativeLayout rlSolidCircle, @NonNull RelativeLayout rlTxt,
      @NonNull RelativeLayout rlUnlimtedCircle, @NonNull TextView textView14,
      @NonNull TextView tv13, @NonNull TextView tvCurrent, @NonNull TextView tvDate,
      @NonNull ImageView tvIcon, @NonNull TextView tvMax, @NonNull TextView tvRemark,
      @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.cpv = cpv;
    this.imageView13 = imageView13;
    this.iv = iv;
    this.ivBtn = ivBtn;
    this.ivInnerC = ivInnerC;
    this.ivLoadingIcon = ivLoadingIcon;
    this.ivOutterC = ivOutterC;
    this.rlAddvalueBtn = rlAddvalueBtn;
    this.rlCircle = rlCircle;
    this.rlCircleShadow = rlCircleShadow;
    this.rlRemindBtn = rlRemindBtn;
    this.rlSolidCircle = rlSolidCircle;
    this.rlTxt = rlTxt;
    this.rlUnlimtedCircle = rlUnlimtedCircle;
    this.textView14 = textView14;
    this.tv13 = tv13;
    this.tvCurrent = tvCurrent;
    this.tvDate = tvDate;
    this.tvIcon = tvIcon;
    this.tvMax = tvMax;
    this.tvRemark = tvRemark;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUsageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for computing layout params; attach is forced to
    // false here, and the optional attach happens afterwards.
    View root = inflater.inflate(R.layout.fragment_usage, parent, false);
    // A true flag with a null parent makes parent.addView throw a NullPointerException before any
    // lookup runs; because addView comes before bind, a later bind failure leaves the view already
    // added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUsageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and stop at the first null; because id is set just before each
    // lookup, it identifies exactly that view when control leaves the block. Example: if
    // everything through tvDate is found but tv_icon is not, id is R.id.tv_icon and tv_max,
    // tv_remark and tv_unit are never looked up.
    missingId: {
      id = R.id.cpv;
      // The search covers rootView itself and all its descendants, so the first view carrying this
      // ID is the one stored.
      CircleProgressView cpv = rootView.findViewById(R.id.cpv);
      if (cpv == null) {
        break missingId;
      }

      id = R.id.imageView13;
      ImageView imageView13 = rootView.findViewById(R.id.imageView13);
      if (imageView13 == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = rootView.findViewById(R.id.iv);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv_btn;
      ImageView ivBtn = rootView.findViewById(R.id.iv_btn);
      if (ivBtn == null) {
        break missingId;
      }

      id = R.id.iv_inner_c;
      ImageView ivInnerC = rootView.findViewById(R.id.iv_inner_c);
      if (ivInnerC == null) {
        break missingId;
      }

      id = R.id.iv_loading_icon;
      ImageView ivLoadingIcon = rootView.findViewById(R.id.iv_loading_icon);
      if (ivLoadingIcon == null) {
        break missingId;
      }

      id = R.id.iv_outter_c;
      ImageView ivOutterC = rootView.findViewById(R.id.iv_outter_c);
      if (ivOutterC == null) {
        break missingId;
      }

      id = R.id.rl_addvalue_Btn;
      RelativeLayout rlAddvalueBtn = rootView.findViewById(R.id.rl_addvalue_Btn);
      if (rlAddvalueBtn == null) {
        break missingId;
      }

      id = R.id.rl_circle;
      RelativeLayout rlCircle = rootView.findViewById(R.id.rl_circle);
      if (rlCircle == null) {
        break missingId;
      }

      id = R.id.rl_circle_shadow;
      RelativeLayout rlCircleShadow = rootView.findViewById(R.id.rl_circle_shadow);
      if (rlCircleShadow == null) {
        break missingId;
      }

      id = R.id.rl_remind_btn;
      RelativeLayout rlRemindBtn = rootView.findViewById(R.id.rl_remind_btn);
      if (rlRemindBtn == null) {
        break missingId;
      }

      id = R.id.rl_solid_circle;
      RelativeLayout rlSolidCircle = rootView.findViewById(R.id.rl_solid_circle);
      if (rlSolidCircle == null) {
        break missingId;
      }

      id = R.id.rl_txt;
      RelativeLayout rlTxt = rootView.findViewById(R.id.rl_txt);
      if (rlTxt == null) {
        break missingId;
      }

      id = R.id.rl_unlimted_circle;
      RelativeLayout rlUnlimtedCircle = rootView.findViewById(R.id.rl_unlimted_circle);
      if (rlUnlimtedCircle == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = rootView.findViewById(R.id.textView14);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.tv13;
      TextView tv13 = rootView.findViewById(R.id.tv13);
      if (tv13 == null) {
        break missingId;
      }

      id = R.id.tv_current;
      TextView tvCurrent = rootView.findViewById(R.id.tv_current);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(R.id.tv_date);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_icon;
      ImageView tvIcon = rootView.findViewById(R.id.tv_icon);
      if (tvIcon == null) {
        break missingId;
      }

      id = R.id.tv_max;
      TextView tvMax = rootView.findViewById(R.id.tv_max);
      if (tvMax == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = rootView.findViewById(R.id.tv_remark);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = rootView.findViewById(R.id.tv_unit);
      if (tvUnit == null) {
        break missingId;
      }

      // Only reached after every lookup succeeded; the cast is the one remaining way this method
      // can fail.
      return new FragmentUsageBinding((LinearLayout) rootView, cpv, imageView13, iv, ivBtn,
          ivInnerC, ivLoadingIcon, ivOutterC, rlAddvalueBtn, rlCircle, rlCircleShadow, rlRemindBtn,
          rlSolidCircle, rlTxt, rlUnlimtedCircle, textView14, tv13, tvCurrent, tvDate, tvIcon,
          tvMax, tvRemark, tvUnit);
    }
    // Converts the ID into its resource name so the message is readable; an ID with no name makes
    // getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is used for the missing view, so callers catching layout errors must
    // catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
