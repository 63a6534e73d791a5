/*
 * Binds the views of the fragment_setting layout to typed fields: dividers, icons, clickable rows,
 * one switch and text labels. inflate builds the tree from the layout and forwards its root to
 * bind, and bind can also be called directly on a tree inflated elsewhere. bind searches for 35
 * required views by ID in a fixed order. It throws a NullPointerException naming the first ID it
 * cannot find, and otherwise passes all of them to the private constructor. Unlike
 * FragmentSetting2Binding in this package, swFinger here is the platform Switch and there is no
 * swPush field.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class FragmentSettingBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. It is the same object bind received, after the cast
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The seven divider fields are typed LinearLayout, so each view under these IDs in the layout
   * must be a LinearLayout or a subclass. A plain View under one of them fails the cast on
   * assignment in bind.
   */
  @NonNull
  public final LinearLayout divider;

  @NonNull
  public final LinearLayout divider1;

  @NonNull
  public final LinearLayout divider18;

  @NonNull
  public final LinearLayout divider3;

  @NonNull
  public final LinearLayout divider5;

  @NonNull
  public final LinearLayout divider51;

  @NonNull
  public final LinearLayout divider8;

  /**
   * iv is filled from R.id.iv_, iv1 from R.id.iv_1, and so on. Field names differ from their IDs
   * by underscores, so match a field to the layout through the R.id constant used in bind, not
   * through the field name.
   */
  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView iv6;

  @NonNull
  public final ImageView iv7;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlBackBtn;

  @NonNull
  public final RelativeLayout rlFingerBtn;

  @NonNull
  public final RelativeLayout rlLangBtn;

  @NonNull
  public final RelativeLayout rlLogoutBtn;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final RelativeLayout rlPushBtn;

  @NonNull
  public final RelativeLayout rlResetpwBtn;

  @NonNull
  public final RelativeLayout rlTcBtn;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RelativeLayout rlVerBtn;

  @NonNull
  public final RelativeLayout rlWelcomeBtn;

  /**
   * This is android.widget.Switch, not the androidx SwitchCompat used by FragmentSetting2Binding.
   * A SwitchCompat placed under sw_finger would fail the cast in bind, because neither class
   * extends the other.
   */
  @NonNull
  public final Switch swFinger;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvMenuTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvTitle4;

  @NonNull
  public final TextView tvTitle41;

  @NonNull
  public final TextView tvTitle7;

  @NonNull
  public final TextView tvTitle8;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, so every instance comes from bind, which has already ensured that none of the 35
   * views is null. The constructor stores them as given, without checks.
   */
  private FragmentSettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout divider,
      @NonNull LinearLayout divider1, @NonNull LinearLayout divider18, @NonNull LinearLayout divider3,
      @NonNull LinearLayout divider5, @NonNull LinearLayout divider51,
      @NonNull LinearLayout divider8, @NonNull ImageView iv, @NonNull ImageView iv1,
      @NonNull ImageView iv2, @NonNull ImageView iv6, @NonNull ImageView iv7,
      @NonNull ImageView ivBack, @NonNull RelativeLayout rlBackBtn, @NonNull RelativeLayout rlFingerBtn,
      @NonNull RelativeLayout rlLangBtn, @NonNull RelativeLayout rlLogoutBtn,
      @NonNull RelativeLayout rlMain, @NonNull RelativeLayout rlPushBtn,
      @NonNull RelativeLayout rlResetpwBtn, @NonNull RelativeLayout rlTcBtn,
      @NonNull RelativeLayout rlTop, @NonNull RelativeLayout rlVerBtn,
      @NonNull RelativeLayout rlWelcomeBtn, @NonNull Switch swFinger, @NonNull TextView textView2,
      @NonNull TextView tvMenuTitle, @NonNull TextView tvTitle, @NonNull TextView tvTitle1,
      @NonNull TextView tvTitle2, @NonNull TextView tvTitle4, @NonNull TextView tvTitle41,
      @NonNull TextView tvTitle7, @NonNull TextView tvTitle8, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.divider = divider;
    this.divider1 = divider1;
    this.divider18 = divider18;
    this.divider3 = divider3;
    this.divider5 = divider5;
    this.divider51 = divider51;
    this.divider8 = divider8;
    this.iv = iv;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv6 = iv6;
    this.iv7 = iv7;
    this.ivBack = ivBack;
    this.rlBackBtn = rlBackBtn;
    this.rlFingerBtn = rlFingerBtn;
    this.rlLangBtn = rlLangBtn;
    this.rlLogoutBtn = rlLogoutBtn;
    this.rlMain = rlMain;
    this.rlPushBtn = rlPushBtn;
    this.rlResetpwBtn = rlResetpwBtn;
    this.rlTcBtn = rlTcBtn;
    this.rlTop = rlTop;
    this.rlVerBtn = rlVerBtn;
    this.rlWelcomeBtn = rlWelcomeBtn;
    this.swFinger = swFinger;
    this.textView2 = textView2;
    this.tvMenuTitle = tvMenuTitle;
    this.tvTitle = tvTitle;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.tvTitle4 = tvTitle4;
    this.tvTitle41 = tvTitle41;
    this.tvTitle7 = tvTitle7;
    this.tvTitle8 = tvTitle8;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the bound root itself, the view whose subtree all the other fields were found in.
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root gets no parent-specific layout params
    // and the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent lets the inflater build matching layout params while false keeps it
    // detached. The returned view is then the inflated root, which is the view bind expects,
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws NullPointerException here, before
      // bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns any failed lookup into a jump to the error path after it. id is
    // declared outside the block so that path can still read which ID failed.
    missingId: {
      // Dividers are checked first, then icons, rows, the switch and the labels. The search stops
      // at the first null, so a tree missing both divider3 and tv_title8 reports divider3 only.
      id = R.id.divider;
      LinearLayout divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider1;
      LinearLayout divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider18;
      LinearLayout divider18 = rootView.findViewById(id);
      if (divider18 == null) {
        break missingId;
      }

      id = R.id.divider3;
      LinearLayout divider3 = rootView.findViewById(id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider5;
      LinearLayout divider5 = rootView.findViewById(id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.divider51;
      LinearLayout divider51 = rootView.findViewById(id);
      if (divider51 == null) {
        break missingId;
      }

      id = R.id.divider8;
      LinearLayout divider8 = rootView.findViewById(id);
      if (divider8 == null) {
        break missingId;
      }

      // findViewById also matches the root itself, so an ID carried by rootView instead of a
      // descendant still satisfies its lookup.
      id = R.id.iv_;
      ImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv_1;
      ImageView iv1 = rootView.findViewById(id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv_2;
      ImageView iv2 = rootView.findViewById(id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv_6;
      ImageView iv6 = rootView.findViewById(id);
      if (iv6 == null) {
        break missingId;
      }

      id = R.id.iv_7;
      ImageView iv7 = rootView.findViewById(id);
      if (iv7 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rl_back_btn;
      RelativeLayout rlBackBtn = rootView.findViewById(id);
      if (rlBackBtn == null) {
        break missingId;
      }

      id = R.id.rl_finger_btn;
      RelativeLayout rlFingerBtn = rootView.findViewById(id);
      if (rlFingerBtn == null) {
        break missingId;
      }

      id = R.id.rl_lang_btn;
      RelativeLayout rlLangBtn = rootView.findViewById(id);
      if (rlLangBtn == null) {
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

      id = R.id.rl_push_btn;
      RelativeLayout rlPushBtn = rootView.findViewById(id);
      if (rlPushBtn == null) {
        break missingId;
      }

      id = R.id.rl_resetpw_btn;
      RelativeLayout rlResetpwBtn = rootView.findViewById(id);
      if (rlResetpwBtn == null) {
        break missingId;
      }

      id = R.id.rl_tc_btn;
      RelativeLayout rlTcBtn = rootView.findViewById(id);
      if (rlTcBtn == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = rootView.findViewById(id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.rl_ver_btn;
      RelativeLayout rlVerBtn = rootView.findViewById(id);
      if (rlVerBtn == null) {
        break missingId;
      }

      id = R.id.rl_welcome_btn;
      RelativeLayout rlWelcomeBtn = rootView.findViewById(id);
      if (rlWelcomeBtn == null) {
        break missingId;
      }

      id = R.id.sw_finger;
      Switch swFinger = rootView.findViewById(id);
      if (swFinger == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tv_menu_title;
      TextView tvMenuTitle = rootView.findViewById(id);
      if (tvMenuTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title1;
      TextView tvTitle1 = rootView.findViewById(id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_title2;
      TextView tvTitle2 = rootView.findViewById(id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_title4;
      TextView tvTitle4 = rootView.findViewById(id);
      if (tvTitle4 == null) {
        break missingId;
      }

      id = R.id.tv_title41;
      TextView tvTitle41 = rootView.findViewById(id);
      if (tvTitle41 == null) {
        break missingId;
      }

      id = R.id.tv_title7;
      TextView tvTitle7 = rootView.findViewById(id);
      if (tvTitle7 == null) {
        break missingId;
      }

      id = R.id.tv_title8;
      TextView tvTitle8 = rootView.findViewById(id);
      if (tvTitle8 == null) {
        break missingId;
      }

      // This is the last of the 35 checks; reaching the return below means none of them came back
      // null.
      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only after all child lookups pass. A root of another type
      // therefore fails with ClassCastException rather than the missing-view error.
      return new FragmentSettingBinding((LinearLayout) rootView, divider, divider1, divider18,
          divider3, divider5, divider51, divider8, iv, iv1, iv2, iv6, iv7, ivBack, rlBackBtn,
          rlFingerBtn, rlLangBtn, rlLogoutBtn, rlMain, rlPushBtn, rlResetpwBtn, rlTcBtn, rlTop,
          rlVerBtn, rlWelcomeBtn, swFinger, textView2, tvMenuTitle, tvTitle, tvTitle1, tvTitle2,
          tvTitle4, tvTitle41, tvTitle7, tvTitle8, tvVersion);
    }
    // id holds the ID of the lookup that broke out of the block, and getResourceName expands it
    // into its full resource name so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
