/*
 * Binds the activity_rewards_qrcode_scan layout to sixteen typed view fields plus its root. Its
 * first eight lookups use the same ids as the address-proof scan binding: the camera preview, the
 * five overlay frames and the two guidelines. Because R.id values are shared, those ids resolve to
 * the same ints in both layouts. inflate builds the tree and passes its root to bind. bind
 * requires every id in a fixed order and throws on the first absent one; otherwise it builds an
 * instance whose fields are all non-null.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class ActivityRewardsQrcodeScanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the CameraX PreviewView. A layout element of any other class under
   * camera_preview_view makes bind throw ClassCastException.
   */
  @NonNull
  public final PreviewView cameraPreviewView;

  @NonNull
  public final FrameLayout flBottomOverlay;

  @NonNull
  public final FrameLayout flLeftOverlay;

  @NonNull
  public final FrameLayout flRightOverlay;

  @NonNull
  public final FrameLayout flScanWindow;

  @NonNull
  public final FrameLayout flTopOverlay;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ConstraintLayout rlOverlay;

  @NonNull
  public final ScrollView svDetails;

  /**
   * Typed as AppCompatTextView, while tvDebug is a plain TextView. The view found under each id
   * must be an instance of that field's declared class, or the typed assignment in bind fails.
   */
  @NonNull
  public final AppCompatTextView tvAccountId;

  @NonNull
  public final TextView tvDebug;

  @NonNull
  public final AppCompatTextView tvInstruction;

  @NonNull
  public final AppCompatTextView tvMsisdn;

  @NonNull
  public final AppCompatTextView tvRewardCoupon;

  /**
   * Private, so instances exist only through bind, after all sixteen lookups have succeeded.
   */
  private ActivityRewardsQrcodeScanBinding(@NonNull RelativeLayout rootView,
      @NonNull PreviewView cameraPreviewView, @NonNull FrameLayout flBottomOverlay,
      @NonNull FrameLayout flLeftOverlay, @NonNull FrameLayout flRightOverlay,
      @NonNull FrameLayout flScanWindow, @NonNull FrameLayout flTopOverlay,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull ImageView ivClose, @NonNull ConstraintLayout rlOverlay,
      @NonNull ScrollView svDetails, @NonNull AppCompatTextView tvAccountId,
      @NonNull TextView tvDebug, @NonNull AppCompatTextView tvInstruction,
      @NonNull AppCompatTextView tvMsisdn, @NonNull AppCompatTextView tvRewardCoupon) {
    this.rootView = rootView;
    this.cameraPreviewView = cameraPreviewView;
    this.flBottomOverlay = flBottomOverlay;
    this.flLeftOverlay = flLeftOverlay;
    this.flRightOverlay = flRightOverlay;
    this.flScanWindow = flScanWindow;
    this.flTopOverlay = flTopOverlay;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.ivClose = ivClose;
    this.rlOverlay = rlOverlay;
    this.svDetails = svDetails;
    this.tvAccountId = tvAccountId;
    this.tvDebug = tvDebug;
    this.tvInstruction = tvInstruction;
    this.tvMsisdn = tvMsisdn;
    this.tvRewardCoupon = tvRewardCoupon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRewardsQrcodeScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: there is no parent, so the caller attaches the returned root itself, for
    // example through setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRewardsQrcodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that inflate returns the layout's root, which bind casts. Passing the
    // parent still yields fitting layout params for that root.
    View root = inflater.inflate(R.layout.activity_rewards_qrcode_scan, parent, false);
    if (attachToParent) {
      // A true flag with a null parent fails here, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRewardsQrcodeScanBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Every step records its id first, so a break reports the earliest missing view in this order.
    // For example, if both iv_close and tv_msisdn are absent, only iv_close appears in the
    // message.
    missingId: {
      id = R.id.camera_preview_view;
      // findViewById matches the root or any descendant, so a view nested deep inside the scroll
      // area or the overlay still satisfies its lookup.
      PreviewView cameraPreviewView = rootView.findViewById(id);
      if (cameraPreviewView == null) {
        break missingId;
      }

      id = R.id.fl_bottom_overlay;
      FrameLayout flBottomOverlay = rootView.findViewById(id);
      if (flBottomOverlay == null) {
        break missingId;
      }

      id = R.id.fl_left_overlay;
      FrameLayout flLeftOverlay = rootView.findViewById(id);
      if (flLeftOverlay == null) {
        break missingId;
      }

      id = R.id.fl_right_overlay;
      FrameLayout flRightOverlay = rootView.findViewById(id);
      if (flRightOverlay == null) {
        break missingId;
      }

      id = R.id.fl_scan_window;
      FrameLayout flScanWindow = rootView.findViewById(id);
      if (flScanWindow == null) {
        break missingId;
      }

      id = R.id.fl_top_overlay;
      FrameLayout flTopOverlay = rootView.findViewById(id);
      if (flTopOverlay == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = rootView.findViewById(id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = rootView.findViewById(id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rl_overlay;
      ConstraintLayout rlOverlay = rootView.findViewById(id);
      if (rlOverlay == null) {
        break missingId;
      }

      id = R.id.sv_details;
      // svDetails is required like the text views, and it is checked before them. A layout without
      // sv_details fails here even if the text views exist.
      ScrollView svDetails = rootView.findViewById(id);
      if (svDetails == null) {
        break missingId;
      }

      id = R.id.tv_account_id;
      AppCompatTextView tvAccountId = rootView.findViewById(id);
      if (tvAccountId == null) {
        break missingId;
      }

      id = R.id.tv_debug;
      TextView tvDebug = rootView.findViewById(id);
      if (tvDebug == null) {
        break missingId;
      }

      id = R.id.tv_instruction;
      AppCompatTextView tvInstruction = rootView.findViewById(id);
      if (tvInstruction == null) {
        break missingId;
      }

      id = R.id.tv_msisdn;
      AppCompatTextView tvMsisdn = rootView.findViewById(id);
      if (tvMsisdn == null) {
        break missingId;
      }

      id = R.id.tv_reward_coupon;
      AppCompatTextView tvRewardCoupon = rootView.findViewById(id);
      if (tvRewardCoupon == null) {
        break missingId;
      }

      // The root is cast, not searched. A top element that is not a RelativeLayout throws
      // ClassCastException only after all sixteen children were found.
      return new ActivityRewardsQrcodeScanBinding((RelativeLayout) rootView, cameraPreviewView,
          flBottomOverlay, flLeftOverlay, flRightOverlay, flScanWindow, flTopOverlay,
          guidelineLeft, guidelineRight, ivClose, rlOverlay, svDetails, tvAccountId, tvDebug,
          tvInstruction, tvMsisdn, tvRewardCoupon);
    }
    // getResourceName expands the int id into package:type/entry form, so the message names the
    // missing view by its layout id, for example ending in id/tv_reward_coupon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
