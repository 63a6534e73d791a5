/*
 * Binds the item_reward_banner layout, whose root is a RelativeLayout, to four required children:
 * two FrameLayouts, an ImageView and a PercentFrameLayout. Both inflate overloads end in bind.
 * bind resolves the children by id in a fixed order and either returns a fully filled binding or
 * throws an exception naming the first id it could not find.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class ItemRewardBannerBinding implements ViewBinding {
  /**
   * The root type here is RelativeLayout, not LinearLayout, and getRoot returns it with that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as a FrameLayout, so the view with id cv_image must be a FrameLayout or a subclass of
   * it.
   */
  @NonNull
  public final FrameLayout cvImage;

  @NonNull
  public final FrameLayout flClaimed;

  @NonNull
  public final ImageView ivImage;

  /**
   * PercentFrameLayout comes from the androidx percentlayout library, which must be on the
   * classpath for this class to load.
   */
  @NonNull
  public final PercentFrameLayout pflWindow;

  private ItemRewardBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout cvImage, @NonNull FrameLayout flClaimed, @NonNull ImageView ivImage,
      @NonNull PercentFrameLayout pflWindow) {
    this.rootView = rootView;
    this.cvImage = cvImage;
    this.flClaimed = flClaimed;
    this.ivImage = ivImage;
    this.pflWindow = pflWindow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRewardBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRewardBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so the view returned is always the inflated root.
    // With attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_reward_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRewardBannerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error below.
    int id;
    missingId: {
      // Order is cv_image, fl_claimed, iv_image, pfl_window. If, say, fl_claimed and pfl_window
      // are both missing, the exception names fl_claimed.
      id = R.id.cv_image;
      FrameLayout cvImage = rootView.findViewById(id);
      if (cvImage == null) {
        break missingId;
      }

      id = R.id.fl_claimed;
      FrameLayout flClaimed = rootView.findViewById(id);
      if (flClaimed == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.pfl_window;
      PercentFrameLayout pflWindow = rootView.findViewById(id);
      if (pflWindow == null) {
        break missingId;
      }

      // The cast to RelativeLayout fails with ClassCastException if bind is given a root of
      // another type.
      return new ItemRewardBannerBinding((RelativeLayout) rootView, cvImage, flClaimed, ivImage,
          pflWindow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
