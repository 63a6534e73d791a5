/*
 * Binds the item_fullscreen_ci360_spot layout, whose FrameLayout root holds an ad view and a
 * WebView. inflate inflates the layout without attaching it, adds it to the parent only when
 * asked, and passes it to bind. bind needs both child ids and otherwise throws with the name of
 * the first one missing.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;
import com.ralnoro.mkt.mobile.sdk.ads.SASCollectorAd;

public final class ItemFullscreenCi360SpotBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The element at R.id.sas_ad_ci360Spot must be this ad view class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SASCollectorAd sasAdCi360Spot;

  @NonNull
  public final WebView wvBackupAd;

  private ItemFullscreenCi360SpotBinding(@NonNull FrameLayout rootView,
      @NonNull SASCollectorAd sasAdCi360Spot, @NonNull WebView wvBackupAd) {
    this.rootView = rootView;
    this.sasAdCi360Spot = sasAdCi360Spot;
    this.wvBackupAd = wvBackupAd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFullscreenCi360SpotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFullscreenCi360SpotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes LayoutParams; with attachToParent false the caller must add
    // getRoot() to a container itself.
    View root = inflater.inflate(R.layout.item_fullscreen_ci360_spot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFullscreenCi360SpotBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    missingId: {
      // sas_ad_ci360Spot is checked before wv_backup_ad, so if both are missing the message names
      // the ad view's id.
      id = R.id.sas_ad_ci360Spot;
      SASCollectorAd sasAdCi360Spot = rootView.findViewById(id);
      if (sasAdCi360Spot == null) {
        break missingId;
      }

      id = R.id.wv_backup_ad;
      WebView wvBackupAd = rootView.findViewById(id);
      if (wvBackupAd == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws ClassCastException.
      return new ItemFullscreenCi360SpotBinding((FrameLayout) rootView, sasAdCi360Spot, wvBackupAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
