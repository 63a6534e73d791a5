/*
 * Holds typed references to the camera screen's views inside a FrameLayout root: a loader overlay
 * with its spinner, a container for the camera frame, picture and frame image views, and a video
 * view. inflate creates the tree from the camera layout, and bind looks up each child once and
 * stops at the first one that is absent. The constructor is private and only bind calls it, after
 * every check has passed, so every public field of a returned binding is non-null.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class CameraActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout cameraLoader;

  @NonNull
  public final ProgressBar cameraLoaderSpinner;

  @NonNull
  public final RelativeLayout frameCameraCont;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView frameView;

  @NonNull
  public final ImageView pictureView;

  @NonNull
  public final FrameLayout videoView;

  private CameraActivityBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout cameraLoader,
      @NonNull ProgressBar cameraLoaderSpinner, @NonNull RelativeLayout frameCameraCont,
      @NonNull FrameLayout frameContainer, @NonNull ImageView frameView,
      @NonNull ImageView pictureView, @NonNull FrameLayout videoView) {
    this.rootView = rootView;
    this.cameraLoader = cameraLoader;
    this.cameraLoaderSpinner = cameraLoaderSpinner;
    this.frameCameraCont = frameCameraCont;
    this.frameContainer = frameContainer;
    this.frameView = frameView;
    this.pictureView = pictureView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done once below, so the root is
    // added to parent a single time, and attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.camera_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order; if both camera_loader and video_view are missing, id still holds
    // camera_loader when the block breaks, so only that first missing ID is named in the
    // exception.
    missingId: {
      id = R.id.camera_loader;
      FrameLayout cameraLoader = rootView.findViewById(R.id.camera_loader);
      if (cameraLoader == null) {
        break missingId;
      }

      id = R.id.camera_loader_spinner;
      ProgressBar cameraLoaderSpinner = rootView.findViewById(R.id.camera_loader_spinner);
      if (cameraLoaderSpinner == null) {
        break missingId;
      }

      id = R.id.frame_camera_cont;
      RelativeLayout frameCameraCont = rootView.findViewById(R.id.frame_camera_cont);
      if (frameCameraCont == null) {
        break missingId;
      }

      // frameContainer and the root are the same FrameLayout object, so id is left unchanged here;
      // a failure after this point reports the ID of the view looked up next.
      FrameLayout frameContainer = (FrameLayout) rootView;

      id = R.id.frame_view;
      ImageView frameView = rootView.findViewById(R.id.frame_view);
      if (frameView == null) {
        break missingId;
      }

      id = R.id.picture_view;
      ImageView pictureView = rootView.findViewById(R.id.picture_view);
      if (pictureView == null) {
        break missingId;
      }

      id = R.id.video_view;
      FrameLayout videoView = rootView.findViewById(R.id.video_view);
      if (videoView == null) {
        break missingId;
      }

      return new CameraActivityBinding((FrameLayout) rootView, cameraLoader, cameraLoaderSpinner,
          frameCameraCont, frameContainer, frameView, pictureView, videoView);
    }
    // getResourceName turns the numeric ID into its full package:type/name string, and the failure
    // surfaces as a NullPointerException that carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
