/*
 * Binds the item_ci360_spot layout: a CardView root, also exposed as cvCi360Spot, holding a
 * SASCollectorAd view and a WebView found by ID. The inflate methods build the layout and pass it
 * to bind, which also accepts views inflated elsewhere. bind returns only when both children
 * exist; otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;
import com.ralnoro.mkt.mobile.sdk.ads.SASCollectorAd;

public final class ItemCi360SpotBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cvCi360Spot;

  @NonNull
  public final SASCollectorAd sasAdCi360Spot;

  @NonNull
  public final WebView wvBackupAd;

  private ItemCi360SpotBinding(@NonNull CardView rootView, @NonNull CardView cvCi360Spot,
      @NonNull SASCollectorAd sasAdCi360Spot, @NonNull WebView wvBackupAd) {
    this.rootView = rootView;
    this.cvCi360Spot = cvCi360Spot;
    this.sasAdCi360Spot = sasAdCi360Spot;
    this.wvBackupAd = wvBackupAd;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCi360SpotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCi360SpotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the CardView itself. Passing the parent still gives
    // that root layout params of the parent's type.
    View root = inflater.inflate(R.layout.item_ci360_spot, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCi360SpotBinding bind(@NonNull View rootView) {
    // Look up each required child; a missing one breaks out to the error below.
    int id;
    missingId: {
      // The root is reused as cvCi360Spot and cast before any lookup, so a root that is not a
      // CardView fails with ClassCastException first.
      CardView cvCi360Spot = (CardView) rootView;

      // The ad view is looked up before the WebView, so if both are absent the error names
      // sas_ad_ci360Spot.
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

      return new ItemCi360SpotBinding((CardView) rootView, cvCi360Spot, sasAdCi360Spot, wvBackupAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
