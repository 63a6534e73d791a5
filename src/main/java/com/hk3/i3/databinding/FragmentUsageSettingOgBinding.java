/*
 * Wraps the inflated fragment_usage_setting_og layout in an object whose public fields point
 * directly at its views. inflate builds the view tree and passes its root to bind; bind can also
 * be called on a root inflated elsewhere. bind fetches every required view by ID, one after
 * another, and creates the binding only when all of them are present. Otherwise it stops at the
 * first absent ID and throws a NullPointerException carrying that ID's resource name. Once built,
 * the fields are final and hold the same views for the life of the object.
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
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

/**
 * Only getRoot comes from ViewBinding; the public fields and static factories are particular to
 * this layout.
 */
public final class FragmentUsageSettingOgBinding implements ViewBinding {
  /**
   * Exposed through getRoot only; bind casts the root to LinearLayout before storing it here.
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
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLogout;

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

  @NonNull
  public final SeekBar sbUsage;

  @NonNull
  public final Switch swAlert;

  /**
   * Filled from the resource ID tv_, whose name differs from this field's.
   */
  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvDataEnd;

  @NonNull
  public final TextView tvDataStart;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotal;

  /**
   * Private so that instances come only from bind; it copies references without checking them,
   * because bind has already ensured none is null.
   */
  private FragmentUsageSettingOgBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout divider, @NonNull LinearLayout dividerBot,
      @NonNull LinearLayout dividerMid, @NonNull LinearLayout dividerTop,
      @NonNull ImageView ivBack, @NonNull ImageView ivLogout, @NonNull RelativeLayout rlAlert,
      @NonNull RelativeLayout rlBackBtn, @NonNull RelativeLayout rlData,
      @NonNull RelativeLayout rlLogoutBtn, @NonNull RelativeLayout rlMain,
      @NonNull RelativeLayout rlPannel, @NonNull RelativeLayout rlRemark,
      @NonNull RelativeLayout rlSetting, @NonNull RelativeLayout rlTop, @NonNull SeekBar sbUsage,
      @NonNull Switch swAlert, @NonNull TextView tv, @NonNull TextView tvData,
      @NonNull TextView tvDataEnd, @NonNull TextView tvDataStart, @NonNull TextView tvRemark,
      @NonNull TextView tvTitle, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.divider = divider;
    this.dividerBot = dividerBot;
    this.dividerMid = dividerMid;
    this.dividerTop = dividerTop;
    this.ivBack = ivBack;
    this.ivLogout = ivLogout;
    this.rlAlert = rlAlert;
    this.rlBackBtn = rlBackBtn;
    this.rlData = rlData;
    this.rlLogoutBtn = rlLogoutBtn;
    this.rlMain = rlMain;
    this.rlPannel = rlPannel;
    this.rlRemark = rlRemark;
    this.rlSetting = rlSetting;
    this.rlTop = rlTop;
    this.sbUsage = sbUsage;
    this.swAlert = swAlert;
    this.tv = tv;
    this.tvData = tvData;
    this.tvDataEnd = tvDataEnd;
    this.tvDataStart = tvDataStart;
    this.tvRemark = tvRemark;
    this.tvTitle = tvTitle;
    this.tvTotal = tvTotal;
  }

  /**
   * Gives back the object bind received as rootView; each field below was looked up at or under
   * this view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so the root's layout parameters are not resolved against any container and
   * the view is left unattached.
   */
  @NonNull
  public static FragmentUsageSettingOgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs parent to be non-null, because addView is then called on it.
   */
  @NonNull
  public static FragmentUsageSettingOgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the inflater can make layout parameters fitting
    // that parent, while root remains the layout's own top view. Adding it to the parent happens
    // afterwards in a separate step.
    View root = inflater.inflate(R.layout.fragment_usage_setting_og, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or the cast before the constructor throws ClassCastException,
   * and each of the twenty-four IDs must resolve at or under it.
   */
  @NonNull
  public static FragmentUsageSettingOgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID in id before looking it up, so breaking out of this labelled block
    // leaves id naming the view that failed. Because the first failure ends the search, later
    // absent IDs go unreported.
    missingId: {
      id = R.id.divider;
      // findViewById looks at rootView itself and all its descendants; a matching view of another
      // class throws ClassCastException on assignment instead of yielding null.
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

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_logout;
      ImageView ivLogout = rootView.findViewById(id);
      if (ivLogout == null) {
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

      id = R.id.tv_data;
      TextView tvData = rootView.findViewById(id);
      if (tvData == null) {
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

      id = R.id.tv_total;
      TextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      // Only reachable once all twenty-four lookups succeeded, so every argument is non-null.
      return new FragmentUsageSettingOgBinding((LinearLayout) rootView, divider, dividerBot,
          dividerMid, dividerTop, ivBack, ivLogout, rlAlert, rlBackBtn, rlData, rlLogoutBtn, rlMain,
          rlPannel, rlRemark, rlSetting, rlTop, sbUsage, swAlert, tv, tvData, tvDataEnd,
          tvDataStart, tvRemark, tvTitle, tvTotal);
    }
    // getResourceName gives the full package:id/name string, which makes the failure message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception replaces any partial result, so a binding is either complete or not created at
    // all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
