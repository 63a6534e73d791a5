/*
 * Binds the my3 submenu item layout, which holds a single RecyclerView under a RelativeLayout
 * root. Both inflate overloads pass the inflated root to bind, which finds the RecyclerView by ID
 * and throws if it is absent.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class ItemMy3SubmenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvSubMenu;

  private ItemMy3SubmenuBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvSubMenu) {
    this.rootView = rootView;
    this.rvSubMenu = rvSubMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMy3SubmenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root stays detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMy3SubmenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; addView attaches the root afterwards and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_my3_submenu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMy3SubmenuBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break here always names rv_sub_menu in the exception.
    missingId: {
      id = R.id.rv_sub_menu;
      RecyclerView rvSubMenu = rootView.findViewById(id);
      if (rvSubMenu == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ItemMy3SubmenuBinding((RelativeLayout) rootView, rvSubMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
