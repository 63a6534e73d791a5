/*
 * Binds the activity_splash layout to four typed view fields plus its root: an image, a progress
 * bar, a toggle button and a video view. inflate builds the tree and passes its root to bind. bind
 * requires all four ids in order, throws on the first missing one with its resource name, and
 * otherwise builds an instance with every field non-null.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iv5gLogo;

  @NonNull
  public final ProgressBar progress;

  /**
   * Must be an AppCompatToggleButton in the inflated tree. A plain ToggleButton under this id
   * fails the typed assignment in bind.
   */
  @NonNull
  public final AppCompatToggleButton tbMuteButton;

  @NonNull
  public final VideoView videoview;

  /**
   * Private, so bind is the only path to an instance, after all four lookups have passed.
   */
  private ActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iv5gLogo,
      @NonNull ProgressBar progress, @NonNull AppCompatToggleButton tbMuteButton,
      @NonNull VideoView videoview) {
    this.rootView = rootView;
    this.iv5gLogo = iv5gLogo;
    this.progress = progress;
    this.tbMuteButton = tbMuteButton;
    this.videoview = videoview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the layout root for bind to cast. The parent still
    // informs the root's layout params.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Because each id is stored before its test, a break leaves id naming the first view that is
    // missing. For example, if progress is absent, the later checks are skipped and the message
    // ends in id/progress.
    missingId: {
      id = R.id.iv_5g_logo;
      ImageView iv5gLogo = rootView.findViewById(id);
      if (iv5gLogo == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tb_mute_button;
      AppCompatToggleButton tbMuteButton = rootView.findViewById(id);
      if (tbMuteButton == null) {
        break missingId;
      }

      id = R.id.videoview;
      VideoView videoview = rootView.findViewById(id);
      if (videoview == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a top element that is not a RelativeLayout throws
      // ClassCastException here.
      return new ActivitySplashBinding((RelativeLayout) rootView, iv5gLogo, progress, tbMuteButton,
          videoview);
    }
    // getResourceName converts the int id into its readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
