/*
 * Binds the item_prepaid_menu layout: a LinearLayout root with four required children found by id
 * in bind. The inflate overloads create the tree and call bind, and bind throws on the first child
 * it cannot find. Each field is final and refers to the very view found in the tree, not a copy of
 * it.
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

public final class ItemPrepaidMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout, so the view with id divider must be a LinearLayout. Otherwise the
   * implicit cast of the lookup result in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout divider;

  /**
   * Filled from the view with id iv_.
   */
  @NonNull
  public final ImageView iv;

  @NonNull
  public final RelativeLayout rlMenu;

  @NonNull
  public final TextView tvTitle;

  private ItemPrepaidMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout divider, @NonNull ImageView iv, @NonNull RelativeLayout rlMenu,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.iv = iv;
    this.rlMenu = rlMenu;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrepaidMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrepaidMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here makes the inflater return the new root itself; attaching, when asked, is done by
    // addView below.
    View root = inflater.inflate(R.layout.item_prepaid_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrepaidMenuBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error below.
    int id;
    missingId: {
      // Lookup order is divider, iv_, rl_menu, tv_title. When several are missing, the exception
      // names only the earliest in that order.
      id = R.id.divider;
      LinearLayout divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_;
      ImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.rl_menu;
      RelativeLayout rlMenu = rootView.findViewById(id);
      if (rlMenu == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new ItemPrepaidMenuBinding((LinearLayout) rootView, divider, iv, rlMenu, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
