/*
 * Binds the activity_address_proof_qrcode_scan layout to eleven typed view fields plus its root.
 * inflate builds the tree and hands its root to bind. bind looks up each required id in a fixed
 * order and stops at the first one that is absent, throwing with that id's resource name.
 * Otherwise bind builds the instance, so every reference it holds is non-null. The fields are
 * final and set once, so an instance stays tied to the tree it was bound to.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class ActivityAddressProofQrcodeScanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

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
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout rlOverlay;

  @NonNull
  public final TextView tvDebug;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityAddressProofQrcodeScanBinding(@NonNull RelativeLayout rootView,
      @NonNull PreviewView cameraPreviewView, @NonNull FrameLayout flBottomOverlay,
      @NonNull FrameLayout flLeftOverlay, @NonNull FrameLayout flRightOverlay,
      @NonNull FrameLayout flScanWindow, @NonNull FrameLayout flTopOverlay,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull ImageView ivBack, @NonNull ConstraintLayout rlOverlay, @NonNull TextView tvDebug) {
    this.rootView = rootView;
    this.cameraPreviewView = cameraPreviewView;
    this.flBottomOverlay = flBottomOverlay;
    this.flLeftOverlay = flLeftOverlay;
    this.flRightOverlay = flRightOverlay;
    this.flScanWindow = flScanWindow;
    this.flTopOverlay = flTopOverlay;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.ivBack = ivBack;
    this.rlOverlay = rlOverlay;
    this.tvDebug = tvDebug;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddressProofQrcodeScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: there is no parent, so the caller must place the returned tree, for
    // example by passing getRoot() to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddressProofQrcodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the layout's own root rather than the parent, and
    // bind needs that root to cast it. Passing the parent still gives the root matching layout
    // params.
    View root = inflater.inflate(R.layout.activity_address_proof_qrcode_scan, parent, false);
    if (attachToParent) {
      // Passing true with a null parent fails here, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddressProofQrcodeScanBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Each lookup stores its id before the null test, so after a break the id variable names
    // exactly the view that was not found. If several are missing, only the first one in this
    // order is reported.
    missingId: {
      id = R.id.camera_preview_view;
      // findViewById searches the root and all its descendants, so the view may sit at any depth.
      // A view of another class fails this typed assignment with ClassCastException rather than
      // failing the null check.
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
      // Guideline is a ConstraintLayout helper view, and it is found and required exactly like the
      // visible children.
      Guideline guidelineLeft = rootView.findViewById(id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = rootView.findViewById(id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rl_overlay;
      ConstraintLayout rlOverlay = rootView.findViewById(id);
      if (rlOverlay == null) {
        break missingId;
      }

      id = R.id.tv_debug;
      TextView tvDebug = rootView.findViewById(id);
      if (tvDebug == null) {
        break missingId;
      }

      // The root is cast, not looked up. If the layout's top element is not a RelativeLayout, this
      // cast throws ClassCastException after every child was found.
      return new ActivityAddressProofQrcodeScanBinding((RelativeLayout) rootView, cameraPreviewView,
          flBottomOverlay, flLeftOverlay, flRightOverlay, flScanWindow, flTopOverlay,
          guidelineLeft, guidelineRight, ivBack, rlOverlay, tvDebug);
    }
    // getResourceName turns the int id into its full package:type/entry name. A missing scan
    // window, for example, produces a message ending in id/fl_scan_window.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
