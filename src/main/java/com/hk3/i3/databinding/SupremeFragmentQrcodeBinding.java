/*
 * Wraps one layout whose root is a RelativeLayout and exposes fourteen of its descendant views as
 * final fields, so callers reach them without their own findViewById calls. Either inflate
 * overload inflates R.layout.supreme_fragment_qrcode and hands the new root to bind, and bind can
 * also be called directly on a view tree that already exists. bind looks up each required id in a
 * fixed order and either builds the binding or throws naming the first id it could not find. A
 * returned instance therefore has every field set to a non-null view, and none of them can be
 * reassigned afterwards.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.hk3.i3.R;

public final class SupremeFragmentQrcodeBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, cast to RelativeLayout; getRoot returns it so the
   * caller can place or show the whole tree.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flDecorator1;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDisclose;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ImageView ivWalletIcon;

  @NonNull
  public final LinearLayout llBrightness;

  @NonNull
  public final MaterialCardView mcvMyWallet;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RelativeLayout rlQrCodeBorder;

  /**
   * Typed as AppCompatSeekBar, so its progress is read and set through the standard SeekBar API
   * rather than a plain View.
   */
  @NonNull
  public final AppCompatSeekBar sbBrightness;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvMyWallet;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWalletCount;

  /**
   * Private so that the only way to get an instance is through bind, which has already checked
   * every view for null.
   */
  private SupremeFragmentQrcodeBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flDecorator1, @NonNull ImageView ivBack, @NonNull ImageView ivDisclose,
      @NonNull ImageView ivQrCode, @NonNull ImageView ivWalletIcon,
      @NonNull LinearLayout llBrightness, @NonNull MaterialCardView mcvMyWallet,
      @NonNull RelativeLayout rlHeader, @NonNull RelativeLayout rlQrCodeBorder,
      @NonNull AppCompatSeekBar sbBrightness, @NonNull TextView tvDesc, @NonNull TextView tvMyWallet,
      @NonNull TextView tvTitle, @NonNull TextView tvWalletCount) {
    this.rootView = rootView;
    this.flDecorator1 = flDecorator1;
    this.ivBack = ivBack;
    this.ivDisclose = ivDisclose;
    this.ivQrCode = ivQrCode;
    this.ivWalletIcon = ivWalletIcon;
    this.llBrightness = llBrightness;
    this.mcvMyWallet = mcvMyWallet;
    this.rlHeader = rlHeader;
    this.rlQrCodeBorder = rlQrCodeBorder;
    this.sbBrightness = sbBrightness;
    this.tvDesc = tvDesc;
    this.tvMyWallet = tvMyWallet;
    this.tvTitle = tvTitle;
    this.tvWalletCount = tvWalletCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupremeFragmentQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater has no container to build layout parameters for the
    // root, and the view stays detached until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupremeFragmentQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters; attaching is
    // always done by the explicit addView below instead. If attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.supreme_fragment_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If the layout lacks any required id, bind throws here, and with attachToParent true the root
    // has already been added to parent by then.
    return bind(root);
  }

  @NonNull
  public static SupremeFragmentQrcodeBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the throw. The label and the later String share a name legally because Java keeps labels
    // in a separate namespace. Lookups run in this order, so if both iv_back and tv_title were
    // absent, the break would happen at iv_back and the message would name that id.
    missingId: {
      id = R.id.fl_decorator1;
      FrameLayout flDecorator1 = rootView.findViewById(id);
      if (flDecorator1 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_disclose;
      ImageView ivDisclose = rootView.findViewById(id);
      if (ivDisclose == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = rootView.findViewById(id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.iv_wallet_icon;
      ImageView ivWalletIcon = rootView.findViewById(id);
      if (ivWalletIcon == null) {
        break missingId;
      }

      id = R.id.ll_brightness;
      LinearLayout llBrightness = rootView.findViewById(id);
      if (llBrightness == null) {
        break missingId;
      }

      id = R.id.mcv_my_wallet;
      MaterialCardView mcvMyWallet = rootView.findViewById(id);
      if (mcvMyWallet == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = rootView.findViewById(id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rl_qr_code_border;
      RelativeLayout rlQrCodeBorder = rootView.findViewById(id);
      if (rlQrCodeBorder == null) {
        break missingId;
      }

      id = R.id.sb_brightness;
      AppCompatSeekBar sbBrightness = rootView.findViewById(id);
      if (sbBrightness == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_my_wallet;
      TextView tvMyWallet = rootView.findViewById(id);
      if (tvMyWallet == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_wallet_count;
      TextView tvWalletCount = rootView.findViewById(id);
      if (tvWalletCount == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
      // the view given to bind is not a RelativeLayout.
      return new SupremeFragmentQrcodeBinding((RelativeLayout) rootView, flDecorator1, ivBack,
          ivDisclose, ivQrCode, ivWalletIcon, llBrightness, mcvMyWallet, rlHeader, rlQrCodeBorder,
          sbBrightness, tvDesc, tvMyWallet, tvTitle, tvWalletCount);
    }
    // id still holds the lookup that failed, and getResourceName turns it into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
