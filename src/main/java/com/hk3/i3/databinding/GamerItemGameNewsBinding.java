/*
 * Binds the game-news list item layout to typed fields: an image, its PercentFrameLayout, the
 * item's RelativeLayout and a description text. bind resolves three children by id and takes the
 * fourth field from the root itself. It then builds the instance through the private constructor,
 * so every field is non-null once an instance exists.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class GamerItemGameNewsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivGameNewsImage;

  @NonNull
  public final PercentFrameLayout pflGameNewsImage;

  /**
   * Holds the same object as rootView, because bind sets it from the root rather than by a lookup.
   */
  @NonNull
  public final RelativeLayout rlGameNews;

  @NonNull
  public final AppCompatTextView tvGameNewsDesc;

  private GamerItemGameNewsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivGameNewsImage, @NonNull PercentFrameLayout pflGameNewsImage,
      @NonNull RelativeLayout rlGameNews, @NonNull AppCompatTextView tvGameNewsDesc) {
    this.rootView = rootView;
    this.ivGameNewsImage = ivGameNewsImage;
    this.pflGameNewsImage = pflGameNewsImage;
    this.rlGameNews = rlGameNews;
    this.tvGameNewsDesc = tvGameNewsDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GamerItemGameNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GamerItemGameNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gamer_item_game_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GamerItemGameNewsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_game_news_image;
      ImageView ivGameNewsImage = rootView.findViewById(id);
      if (ivGameNewsImage == null) {
        break missingId;
      }

      id = R.id.pfl_game_news_image;
      PercentFrameLayout pflGameNewsImage = rootView.findViewById(id);
      if (pflGameNewsImage == null) {
        break missingId;
      }

      // No id lookup here, since the root is this view and cannot be missing. id is left unchanged
      // and still holds the pfl_game_news_image id until the next assignment. The cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rlGameNews = (RelativeLayout) rootView;

      id = R.id.tv_game_news_desc;
      AppCompatTextView tvGameNewsDesc = rootView.findViewById(id);
      if (tvGameNewsDesc == null) {
        break missingId;
      }

      return new GamerItemGameNewsBinding((RelativeLayout) rootView, ivGameNewsImage,
          pflGameNewsImage, rlGameNews, tvGameNewsDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the full resource name, for example the
    // tv_game_news_desc entry when that text view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
