/*
 * Binds the offer banner item layout to eight typed child views plus its RelativeLayout root. Both
 * inflate overloads produce the root and hand it to bind. bind resolves the eight ids in field
 * order and only then calls the private constructor, so no partial instance is ever built. Several
 * fields share a class but come from distinct ids, so each one refers to its own view.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class GamerItemOfferBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * flClaimed, ivClaimed and tvClaimedTitle come from three separate ids, and a layout missing any
   * one of them fails the whole bind.
   */
  @NonNull
  public final FrameLayout flClaimed;

  @NonNull
  public final ImageView ivClaimed;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final PercentFrameLayout pflImage;

  @NonNull
  public final RelativeLayout rlDesc;

  /**
   * Declared as a plain TextView, while tvTitle and tvTitle2 are AppCompatTextView. Each element's
   * class in the layout must match its field type, or bind throws ClassCastException.
   */
  @NonNull
  public final TextView tvClaimedTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTitle2;

  private GamerItemOfferBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flClaimed, @NonNull ImageView ivClaimed, @NonNull ImageView ivImage,
      @NonNull PercentFrameLayout pflImage, @NonNull RelativeLayout rlDesc,
      @NonNull TextView tvClaimedTitle, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvTitle2) {
    this.rootView = rootView;
    this.flClaimed = flClaimed;
    this.ivClaimed = ivClaimed;
    this.ivImage = ivImage;
    this.pflImage = pflImage;
    this.rlDesc = rlDesc;
    this.tvClaimedTitle = tvClaimedTitle;
    this.tvTitle = tvTitle;
    this.tvTitle2 = tvTitle2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GamerItemOfferBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GamerItemOfferBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gamer_item_offer_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GamerItemOfferBannerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The eight lookups run one after another and the first miss ends the search. If iv_image and
    // tv_title_2 are both absent, the exception names only iv_image.
    missingId: {
      id = R.id.fl_claimed;
      FrameLayout flClaimed = rootView.findViewById(id);
      if (flClaimed == null) {
        break missingId;
      }

      id = R.id.iv_claimed;
      ImageView ivClaimed = rootView.findViewById(id);
      if (ivClaimed == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.pfl_image;
      PercentFrameLayout pflImage = rootView.findViewById(id);
      if (pflImage == null) {
        break missingId;
      }

      id = R.id.rl_desc;
      RelativeLayout rlDesc = rootView.findViewById(id);
      if (rlDesc == null) {
        break missingId;
      }

      id = R.id.tv_claimed_title;
      TextView tvClaimedTitle = rootView.findViewById(id);
      if (tvClaimedTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // tv_title_2 is a separate id from tv_title, so the two title fields never resolve to the
      // same view.
      id = R.id.tv_title_2;
      AppCompatTextView tvTitle2 = rootView.findViewById(id);
      if (tvTitle2 == null) {
        break missingId;
      }

      // Argument order follows the constructor's parameters. Swapping ivClaimed and ivImage would
      // still compile, since both are ImageView, but each field would then hold the other view.
      return new GamerItemOfferBannerBinding((RelativeLayout) rootView, flClaimed, ivClaimed,
          ivImage, pflImage, rlDesc, tvClaimedTitle, tvTitle, tvTitle2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
