/*
 * Binds the views of the fragment_setting_2 layout to typed fields, so callers reach each row,
 * switch and label without their own ID lookups. A binding comes from inflate, which builds the
 * view tree from the layout, or from bind, which takes a tree that is already inflated; both paths
 * end in bind. bind finds all 23 required child views by ID. If one is absent it throws a
 * NullPointerException naming the first missing ID; otherwise it hands every view to the private
 * constructor. The binding keeps the root and the found views and has no other state.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class FragmentSetting2Binding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot. It is the same view passed to bind, narrowed to
   * LinearLayout there.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field below holds the view with the matching ID found under the root when bind
   * ran. The fields are final, so a freshly inflated tree needs a new binding to reach its views.
   */
  @NonNull
  public final ImageView iv8;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout rlBackBtn;

  @NonNull
  public final RelativeLayout rlFingerBtn;

  @NonNull
  public final RelativeLayout rlInboxBtn;

  @NonNull
  public final RelativeLayout rlLangBtn;

  @NonNull
  public final RelativeLayout rlLogoutBtn;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final RelativeLayout rlManageNumberBtn;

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
   * Both switches are androidx SwitchCompat. The result of findViewById is cast to the declared
   * type on assignment in bind, so a view of another class under sw_finger or sw_push throws
   * ClassCastException there, not the missing-view error.
   */
  @NonNull
  public final SwitchCompat swFinger;

  @NonNull
  public final SwitchCompat swPush;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvMenuTitle;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvUnread;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, so bind is the only way to build a binding. The arguments are stored without checks
   * because bind has already rejected any null lookup.
   */
  private FragmentSetting2Binding(@NonNull LinearLayout rootView, @NonNull ImageView iv8,
      @NonNull ImageView ivBack, @NonNull ImageView ivClose, @NonNull RelativeLayout rlBackBtn,
      @NonNull RelativeLayout rlFingerBtn, @NonNull RelativeLayout rlInboxBtn,
      @NonNull RelativeLayout rlLangBtn, @NonNull RelativeLayout rlLogoutBtn,
      @NonNull RelativeLayout rlMain, @NonNull RelativeLayout rlManageNumberBtn,
      @NonNull RelativeLayout rlPushBtn, @NonNull RelativeLayout rlResetpwBtn,
      @NonNull RelativeLayout rlTcBtn, @NonNull RelativeLayout rlTop,
      @NonNull RelativeLayout rlVerBtn, @NonNull RelativeLayout rlWelcomeBtn,
      @NonNull SwitchCompat swFinger, @NonNull SwitchCompat swPush, @NonNull TextView textView2,
      @NonNull TextView tvMenuTitle, @NonNull TextView tvTitle2, @NonNull TextView tvUnread,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.iv8 = iv8;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.rlBackBtn = rlBackBtn;
    this.rlFingerBtn = rlFingerBtn;
    this.rlInboxBtn = rlInboxBtn;
    this.rlLangBtn = rlLangBtn;
    this.rlLogoutBtn = rlLogoutBtn;
    this.rlMain = rlMain;
    this.rlManageNumberBtn = rlManageNumberBtn;
    this.rlPushBtn = rlPushBtn;
    this.rlResetpwBtn = rlResetpwBtn;
    this.rlTcBtn = rlTcBtn;
    this.rlTop = rlTop;
    this.rlVerBtn = rlVerBtn;
    this.rlWelcomeBtn = rlWelcomeBtn;
    this.swFinger = swFinger;
    this.swPush = swPush;
    this.textView2 = textView2;
    this.tvMenuTitle = tvMenuTitle;
    this.tvTitle2 = tvTitle2;
    this.tvUnread = tvUnread;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root given to bind, so attaching it or reading its children acts on the bound
    // tree itself.
    return rootView;
  }

  @NonNull
  public static FragmentSetting2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes from the XML are not applied. Use the three-argument form when they
    // matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetting2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can make layout params that suit it. Passing false
    // stops the inflater from attaching, so attachment happens once, just below, and bind receives
    // the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_setting_2, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true. With a null parent this
      // call throws NullPointerException before any binding exists.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetting2Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, and a null result breaks out of this block
    // to the error path below. The return inside the block runs only when every lookup succeeds.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss. For example, if iv_back and
      // tv_version were both absent, the error names iv_back and tv_version is never searched.
      id = R.id.iv_8;
      ImageView iv8 = rootView.findViewById(id);
      if (iv8 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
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

      id = R.id.rl_inbox_btn;
      RelativeLayout rlInboxBtn = rootView.findViewById(id);
      if (rlInboxBtn == null) {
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

      id = R.id.rl_manage_number_btn;
      RelativeLayout rlManageNumberBtn = rootView.findViewById(id);
      if (rlManageNumberBtn == null) {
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
      SwitchCompat swFinger = rootView.findViewById(id);
      if (swFinger == null) {
        break missingId;
      }

      id = R.id.sw_push;
      SwitchCompat swPush = rootView.findViewById(id);
      if (swPush == null) {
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

      id = R.id.tv_title2;
      TextView tvTitle2 = rootView.findViewById(id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_unread;
      TextView tvUnread = rootView.findViewById(id);
      if (tvUnread == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout, so a tree whose top view is another type throws
      // ClassCastException here even when every child is present.
      return new FragmentSetting2Binding((LinearLayout) rootView, iv8, ivBack, ivClose, rlBackBtn,
          rlFingerBtn, rlInboxBtn, rlLangBtn, rlLogoutBtn, rlMain, rlManageNumberBtn, rlPushBtn,
          rlResetpwBtn, rlTcBtn, rlTop, rlVerBtn, rlWelcomeBtn, swFinger, swPush, textView2,
          tvMenuTitle, tvTitle2, tvUnread, tvVersion);
    }
    // id still holds the ID whose lookup failed, and getResourceName turns it into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
