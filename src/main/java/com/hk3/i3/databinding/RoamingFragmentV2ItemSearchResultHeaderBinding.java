/*
 * Holds typed references to a RelativeLayout-rooted layout with an image container, a loading
 * image, a location image and a text view. Both inflate overloads end in bind, which looks up the
 * four IDs in order and reports the first absent one. The private constructor is reached only when
 * every lookup succeeds.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

/**
 * Its flImageContainer is a FrameLayout, while the plan binding below uses the same field name and
 * ID for a RelativeLayout, so code shared between the two can rely only on their common ViewGroup
 * type.
 */
public final class RoamingFragmentV2ItemSearchResultHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flImageContainer;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivLocationImage;

  @NonNull
  public final AppCompatTextView tvLocationName;

  private RoamingFragmentV2ItemSearchResultHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flImageContainer, @NonNull ImageView ivLoading,
      @NonNull ImageView ivLocationImage, @NonNull AppCompatTextView tvLocationName) {
    this.rootView = rootView;
    this.flImageContainer = flImageContainer;
    this.ivLoading = ivLoading;
    this.ivLocationImage = ivLocationImage;
    this.tvLocationName = tvLocationName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoamingFragmentV2ItemSearchResultHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoamingFragmentV2ItemSearchResultHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the row root itself is returned; manual attach below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.roaming_fragment_v2_item_search_result_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoamingFragmentV2ItemSearchResultHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Resolved as a FrameLayout; if the view with this ID in the layout is a different type, the
      // implicit cast throws ClassCastException.
      id = R.id.fl_image_container;
      FrameLayout flImageContainer = rootView.findViewById(id);
      if (flImageContainer == null) {
        break missingId;
      }

      // iv_loading is also an ID in the other plan layouts; each lookup is limited to this root,
      // so it finds only this layout's view.
      id = R.id.iv_loading;
      ImageView ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_location_image;
      ImageView ivLocationImage = rootView.findViewById(id);
      if (ivLocationImage == null) {
        break missingId;
      }

      id = R.id.tv_location_name;
      // Resolved as AppCompatTextView, so the view with this ID must be that class or a subclass
      // of it.
      AppCompatTextView tvLocationName = rootView.findViewById(id);
      if (tvLocationName == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout, the type getRoot promises to return.
      return new RoamingFragmentV2ItemSearchResultHeaderBinding((RelativeLayout) rootView,
          flImageContainer, ivLoading, ivLocationImage, tvLocationName);
    }
    // id still holds the ID of the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
