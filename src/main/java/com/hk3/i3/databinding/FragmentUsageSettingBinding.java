/*
 * Holds typed references to the views of the fragment_usage_setting layout so callers can reach
 * them without repeated lookups. An instance comes either from inflate, which builds the layout
 * from resources and then binds it, or from bind, which works on a root that is already inflated.
 * bind finds each required view by ID in a fixed order and hands them all to the private
 * constructor, so any instance that exists has every field filled. If an ID is not found, no
 * instance is made and a NullPointerException naming that ID is thrown instead.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

/**
 * Implements ViewBinding, whose contract is only getRoot; every other member is specific to this
 * layout.
 */
public final class FragmentUsageSettingBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it is typed LinearLayout because bind casts the
   * root view to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout divider;

  @NonNull
  public final LinearLayout dividerBot;

  @NonNull
  public final LinearLayout dividerMid;

  @NonNull
  public final LinearLayout dividerTop;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llUserstatus;

  @NonNull
  public final RelativeLayout rlAlert;

  @NonNull
  public final RelativeLayout rlBackBtn;

  @NonNull
  public final RelativeLayout rlData;

  @NonNull
  public final RelativeLayout rlLogoutBtn;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final RelativeLayout rlPannel;

  @NonNull
  public final RelativeLayout rlRemark;

  @NonNull
  public final RelativeLayout rlSetting;

  @NonNull
  public final RelativeLayout rlTop;

  /**
   * The binding supplies this list view but sets no adapter or layout manager on it; the caller
   * must attach both.
   */
  @NonNull
  public final RecyclerView rvUsageAlertList;

  @NonNull
  public final SeekBar sbUsage;

  @NonNull
  public final Switch swAlert;

  /**
   * Bound to the resource ID tv_, not tv, so search for tv_ when finding this view in the layout.
   */
  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvDataEnd;

  @NonNull
  public final TextView tvDataStart;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to build an instance; it stores the references it is given
   * and checks none of them, relying on bind to have rejected nulls first.
   */
  private FragmentUsageSettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout divider,
      @NonNull LinearLayout dividerBot, @NonNull LinearLayout dividerMid,
      @NonNull LinearLayout dividerTop, @NonNull ImageView imageView3, @NonNull ImageView ivBack,
      @NonNull LinearLayout llUserstatus, @NonNull RelativeLayout rlAlert,
      @NonNull RelativeLayout rlBackBtn, @NonNull RelativeLayout rlData,
      @NonNull RelativeLayout rlLogoutBtn, @NonNull RelativeLayout rlMain,
      @NonNull RelativeLayout rlPannel, @NonNull RelativeLayout rlRemark,
      @NonNull RelativeLayout rlSetting, @NonNull RelativeLayout rlTop,
      @NonNull RecyclerView rvUsageAlertList, @NonNull SeekBar sbUsage, @NonNull Switch swAlert,
      @NonNull TextView tv, @NonNull TextView tvDataEnd, @NonNull TextView tvDataStart,
      @NonNull TextView tvPhone, @NonNull TextView tvRemark, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.dividerBot = dividerBot;
    this.dividerMid = dividerMid;
    this.dividerTop = dividerTop;
    this.imageView3 = imageView3;
    this.ivBack = ivBack;
    this.llUserstatus = llUserstatus;
    this.rlAlert = rlAlert;
    this.rlBackBtn = rlBackBtn;
    this.rlData = rlData;
    this.rlLogoutBtn = rlLogoutBtn;
    this.rlMain = rlMain;
    this.rlPannel = rlPannel;
    this.rlRemark = rlRemark;
    this.rlSetting = rlSetting;
    this.rlTop = rlTop;
    this.rvUsageAlertList = rvUsageAlertList;
    this.sbUsage = sbUsage;
    this.swAlert = swAlert;
    this.tv = tv;
    this.tvDataEnd = tvDataEnd;
    this.tvDataStart = tvDataStart;
    this.tvPhone = tvPhone;
    this.tvRemark = tvRemark;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same object passed to bind as rootView; each public field was found at or under it
   * by findViewById.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout parameters from a
   * container; use the three-argument overload when those matter.
   */
  @NonNull
  public static FragmentUsageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent needs a non-null parent, because parent.addView is called on
   * it directly.
   */
  @NonNull
  public static FragmentUsageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent with attach false lets it build layout parameters suited to
    // that parent without adding the view. Attaching is done separately below so that root stays
    // the inflated layout itself; inflating with attach true would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_usage_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the top view of fragment_usage_setting. It must be a LinearLayout or the
   * final cast throws ClassCastException, and all twenty-five IDs must be found at or under it.
   */
  @NonNull
  public static FragmentUsageSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so when a lookup fails and the break leaves this block, id
    // still holds the ID that was not found. Lookups stop at the first failure, so only that one
    // ID is reported even when several are absent.
    missingId: {
      id = R.id.divider;
      // findViewById checks rootView and all its descendants; a view with this ID but of another
      // class fails the implicit cast with ClassCastException rather than taking the null path.
      LinearLayout divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider_bot;
      LinearLayout dividerBot = rootView.findViewById(id);
      if (dividerBot == null) {
        break missingId;
      }

      id = R.id.divider_mid;
      LinearLayout dividerMid = rootView.findViewById(id);
      if (dividerMid == null) {
        break missingId;
      }

      id = R.id.divider_top;
      LinearLayout dividerTop = rootView.findViewById(id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_userstatus;
      LinearLayout llUserstatus = rootView.findViewById(id);
      if (llUserstatus == null) {
        break missingId;
      }

      id = R.id.rl_alert;
      RelativeLayout rlAlert = rootView.findViewById(id);
      if (rlAlert == null) {
        break missingId;
      }

      id = R.id.rl_back_btn;
      RelativeLayout rlBackBtn = rootView.findViewById(id);
      if (rlBackBtn == null) {
        break missingId;
      }

      id = R.id.rl_data;
      RelativeLayout rlData = rootView.findViewById(id);
      if (rlData == null) {
        break missingId;
      }

      id = R.id.rl_logout_btn;
      RelativeLayout rlLogoutBtn = rootView.findViewById(id);
      if (rlLogoutBtn == null) {
        break missingId;
      }

      id = R.id.rl_main;
      RelativeLayout rlMain = rootView.findViewById(id);
      if (rlMain == null) {
        break missingId;
      }

      id = R.id.rl_pannel;
      RelativeLayout rlPannel = rootView.findViewById(id);
      if (rlPannel == null) {
        break missingId;
      }

      id = R.id.rl_remark;
      RelativeLayout rlRemark = rootView.findViewById(id);
      if (rlRemark == null) {
        break missingId;
      }

      id = R.id.rl_setting;
      RelativeLayout rlSetting = rootView.findViewById(id);
      if (rlSetting == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = rootView.findViewById(id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.rv_usageAlertList;
      RecyclerView rvUsageAlertList = rootView.findViewById(id);
      if (rvUsageAlertList == null) {
        break missingId;
      }

      id = R.id.sb_usage;
      SeekBar sbUsage = rootView.findViewById(id);
      if (sbUsage == null) {
        break missingId;
      }

      id = R.id.sw_alert;
      Switch swAlert = rootView.findViewById(id);
      if (swAlert == null) {
        break missingId;
      }

      id = R.id.tv_;
      TextView tv = rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_data_end;
      TextView tvDataEnd = rootView.findViewById(id);
      if (tvDataEnd == null) {
        break missingId;
      }

      id = R.id.tv_data_start;
      TextView tvDataStart = rootView.findViewById(id);
      if (tvDataStart == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = rootView.findViewById(id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, so the constructor never receives a null
      // view.
      return new FragmentUsageSettingBinding((LinearLayout) rootView, divider, dividerBot,
          dividerMid, dividerTop, imageView3, ivBack, llUserstatus, rlAlert, rlBackBtn, rlData,
          rlLogoutBtn, rlMain, rlPannel, rlRemark, rlSetting, rlTop, rvUsageAlertList, sbUsage,
          swAlert, tv, tvDataEnd, tvDataStart, tvPhone, tvRemark, tvTitle);
    }
    // Turns the numeric ID into its full resource name, in package:id/name form, so the message
    // shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
