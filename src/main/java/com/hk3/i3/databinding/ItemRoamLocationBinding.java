/*
 * Binds the item_roam_location layout: a LinearLayout root holding a LinearLayout with id divider,
 * an ImageView, a RelativeLayout and a TextView. inflate creates the tree and passes its root to
 * bind. bind looks up the four ids in order and either constructs the binding or throws, naming
 * the id that was missing.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class ItemRoamLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must be a LinearLayout in the layout, because the lookup result is cast to this declared type.
   */
  @NonNull
  public final LinearLayout divider;

  @NonNull
  public final ImageView ivNext;

  /**
   * Filled from rl_location_item, a RelativeLayout inside the root.
   */
  @NonNull
  public final RelativeLayout rlLocationItem;

  @NonNull
  public final TextView tvLocation;

  private ItemRoamLocationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout divider, @NonNull ImageView ivNext,
      @NonNull RelativeLayout rlLocationItem, @NonNull TextView tvLocation) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivNext = ivNext;
    this.rlLocationItem = rlLocationItem;
    this.tvLocation = tvLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoamLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated row detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoamLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for the root, while false keeps it
    // from being added there during inflation.
    View root = inflater.inflate(R.layout.item_roam_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoamLocationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error below.
    int id;
    missingId: {
      // A missing view stops the lookups at that point, so with iv_next and tv_location both
      // absent only iv_next is reported.
      id = R.id.divider;
      LinearLayout divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = rootView.findViewById(id);
      if (ivNext == null) {
        break missingId;
      }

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

      // Each argument is the instance found in the tree, so changes made through the binding act
      // on the displayed views.
      return new ItemRoamLocationBinding((LinearLayout) rootView, divider, ivNext, rlLocationItem,
          tvLocation);
    }
    // Runs only after a break from the block above; on success the return inside the block skips
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
