/*
 * Binds a layout whose root is a LinearLayout containing a RelativeLayout with ID rl_location_item
 * and a TextView with ID tv_location. inflate builds the view tree and passes it to bind, which
 * checks both IDs before building the binding through the private constructor.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class RoamingFragmentV2ItemRoamLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlLocationItem;

  @NonNull
  public final TextView tvLocation;

  private RoamingFragmentV2ItemRoamLocationBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlLocationItem, @NonNull TextView tvLocation) {
    this.rootView = rootView;
    this.rlLocationItem = rlLocationItem;
    this.tvLocation = tvLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoamingFragmentV2ItemRoamLocationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoamingFragmentV2ItemRoamLocationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated row root rather than the parent, because attachment is done manually
    // below; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.roaming_fragment_v2_item_roam_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoamingFragmentV2ItemRoamLocationBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // If rl_location_item is absent, tv_location is never looked up and the error names
      // rl_location_item.
      id = R.id.rl_location_item;
      RelativeLayout rlLocationItem = rootView.findViewById(id);
      if (rlLocationItem == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      // Unlike the RelativeLayout roots of the neighbouring bindings, this root is cast to
      // LinearLayout, so getRoot returns a LinearLayout and a root of any other type throws
      // ClassCastException.
      return new RoamingFragmentV2ItemRoamLocationBinding((LinearLayout) rootView, rlLocationItem,
          tvLocation);
    }
    // The name comes from the resources of rootView, so it reflects the ID that failed in this
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
