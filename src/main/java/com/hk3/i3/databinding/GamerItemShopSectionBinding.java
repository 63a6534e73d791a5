/*
 * Holds references to the header LinearLayout, the RecyclerView and the left and right text views
 * of the gamer_item_shop_section layout, rooted at a RelativeLayout. Creation always ends in bind,
 * which checks the four IDs in order and throws with the resource name of the first missing ID.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class GamerItemShopSectionBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot typed as RelativeLayout, which is narrower than the View that
   * ViewBinding declares, so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout rlHeader;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final AppCompatTextView tvLeft;

  @NonNull
  public final AppCompatTextView tvRight;

  private GamerItemShopSectionBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout rlHeader, @NonNull RecyclerView rvList, @NonNull AppCompatTextView tvLeft,
      @NonNull AppCompatTextView tvRight) {
    this.rootView = rootView;
    this.rlHeader = rlHeader;
    this.rvList = rvList;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GamerItemShopSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GamerItemShopSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gamer_item_shop_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GamerItemShopSectionBinding bind(@NonNull View rootView) {
    int id;
    // Example: if rl_header is found but rv_list is not, the break leaves id equal to
    // R.id.rv_list, and tv_left and tv_right are never searched.
    missingId: {
      id = R.id.rl_header;
      LinearLayout rlHeader = rootView.findViewById(id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_left;
      AppCompatTextView tvLeft = rootView.findViewById(id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_right;
      AppCompatTextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a RelativeLayout, even if all four IDs were
      // found.
      return new GamerItemShopSectionBinding((RelativeLayout) rootView, rlHeader, rvList, tvLeft,
          tvRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
